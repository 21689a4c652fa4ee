package unnamed;

import java.io.File;

/**
 * Looks for the su binary a rooted device has: on the usual system paths and on each directory of
 * the shell's PATH.
 */
public final class RootDetector {
    private static final String SU = "su";

    private static final String[] SU_DIRECTORIES = {
        "/system/bin/", "/system/xbin/", "/sbin/", "/system/sbin/", "/vendor/bin/", "/su/bin/",
        "/system/bin/.ext/", "/system/usr/we-need-root/", "/data/local/", "/data/local/bin/",
        "/data/local/xbin/", "/cache/", "/data/", "/dev/"
    };

    private RootDetector() {
    }

    /**
     * @return whether an su binary is present
     */
    public static boolean checkRootBinaries() {
        for (String directory : SU_DIRECTORIES) {
            if (new File(directory, SU).exists()) {
                return true;
            }
        }
        String path = System.getenv("PATH");
        if (path != null) {
            for (String directory : path.split(File.pathSeparator)) {
                if (!directory.isEmpty() && new File(directory, SU).exists()) {
                    return true;
                }
            }
        }
        return false;
    }
}
