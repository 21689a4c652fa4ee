/*
 * Thin instance wrappers over java.io.File that build a File from a path, check whether it exists
 * and read its length.
 */
package unnamed;

import java.io.File;

class FileSystemHelper {
    public boolean exists(File file) {
        return file.exists();
    }
    public File toFile(String filePath) {
        return new File(filePath);
    }

    public long fileLength(File file) {
        return file.length();
    }
}
