package unnamed;

import java.io.File;

/**
 * Looks for the su binary a rooted device has, in the directories of the device's system (those
 * of its shell's PATH among them) where root tools put it.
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
        return false;
    }
}
