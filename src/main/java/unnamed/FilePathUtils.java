package unnamed;

import java.io.File;
import java.io.IOException;

/**
 * Paths that web pages hand to the app, made real before the app reads files under them.
 */
public final class FilePathUtils {
    private FilePathUtils() {
    }

    /**
     * The canonical form of path: "." and ".." steps and links resolved. A path ending in a
     * separator keeps it, so a directory path can still be joined with a file name. Empty text,
     * or a path that can't be resolved, gives "".
     */
    public static String getRealPath(String path) {
        if (path == null || path.isEmpty()) {
            return "";
        }
        try {
            String realPath = new File(path).getCanonicalPath();
            if (path.endsWith("/") && !realPath.endsWith("/")) {
                realPath = realPath + "/";
            }
            return realPath;
        } catch (IOException e) {
            return "";
        }
    }
}
