package unnamed;

import com.hierynomus.smbj.share.DiskShare;

/**
 * Creates a folder on a share together with every missing parent folder, like mkdir -p.
 */
public final class SmbDirectoryCreator {
    private SmbDirectoryCreator() {
    }

    public static void create(DiskShare share, String path) {
        StringBuilder current = new StringBuilder();
        for (String part : path.split("[/\\\\]")) {
            if (part.isEmpty()) {
                continue;
            }
            if (current.length() > 0) {
                current.append('\\');
            }
            current.append(part);
            if (!share.folderExists(current.toString())) {
                share.mkdir(current.toString());
            }
        }
    }
}
