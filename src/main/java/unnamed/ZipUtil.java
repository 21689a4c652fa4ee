/*
 * Extracts a zip archive into a directory, with size and path checks. unzip first validates the
 * file, then measures the total uncompressed bytes with isZipTooLarge, then streams each entry.
 * Entries whose resolved path leaves the target are skipped, directories are created, and files
 * are written by extractFile. An IOException during extraction restarts the whole unzip up to
 * MAX_RETRY_COUNT times, counted in a static field.
 */
package unnamed;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public final class ZipUtil {
    public static final String TAG = "com.huawei.fttr.module.nas.commonUtils.ZipUtil";

    /**
     * 20 MiB, or 20,971,520 bytes, of decompressed data across all entries.
     */
    public static final long MAX_ZIP_SIZE = 20 * 1024L * 1024L;

    public static final int BUFFER_SIZE_SMALL = 512;

    public static final int BUFFER_SIZE = 1024;

    public static final int MAX_RETRY_COUNT = 3;

    /**
     * Static and shared by every unzip call; reset to 0 whenever an attempt that failed returns.
     */
    public static int retryCount = 0;

    public static boolean isZipTooLarge(String filePath) {
        try (ZipInputStream zis = new ZipInputStream(new BufferedInputStream(FileStreams.newInputStream(filePath)))) {
            ZipEntry ze;
            long totalSize = 0L;
            // Counts bytes actually read rather than declared entry sizes, and stops as soon as
            // the running total passes the limit.
            while ((ze = zis.getNextEntry()) != null && totalSize <= MAX_ZIP_SIZE) {
                byte[] buffer = new byte[BUFFER_SIZE_SMALL];
                int len;
                while ((len = zis.read(buffer, 0, BUFFER_SIZE_SMALL)) != -1) {
                    totalSize += len;
                    if (totalSize > MAX_ZIP_SIZE) {
                        return true;
                    }
                }
            }
        } catch (FileNotFoundException e) {
            // A missing or unreadable archive is reported as not too large.
            LogUtils.logInfo(TAG, "getZipFileNormalSize FileNotFoundException");
            return false;
        } catch (IOException e) {
            LogUtils.logInfo(TAG, "getZipFileNormalSize IOException");
            return false;
        }
        return false;
    }

    public static boolean isEntryInside(String entryPath, String targetDir) {
        // 0. Check for directory traversal patterns
        if (entryPath.contains("../")) {
            return false;
        }
        // Resolves both paths with getCanonicalPath, which collapses . and .. segments and follows
        // symbolic links, then requires the entry path to start with the directory path. A failure
        // to resolve counts as outside.
        try {
            File targetFile = new File(targetDir, entryPath);
            String canonicalTargetPath = targetFile.getCanonicalPath();
            File targetDirectory = new File(targetDir);
            String canonicalDirectoryPath = targetDirectory.getCanonicalPath();
            // Checks if its within the target directory
            return canonicalTargetPath.startsWith(canonicalDirectoryPath);
        } catch (IOException e) {
            LogUtils.logInfo(TAG, "File is outside extraction target directory.");
            return false;
        }
    }

    /**
     * Writes the rest of the current zip entry to outPathString/szName, creating parent
     * directories and the file when missing. Returns false when FileUtils rejects the path or a
     * write fails, which stops unzip. Errors from creating the file propagate as IOException.
     */
    public static boolean extractFile(final String outPathString, String szName, ZipInputStream inZip) throws IOException {
        String filePath = outPathString + File.separator + szName;
        final File file = new File(filePath);
        if (!FileUtils.isValidFile(file, false)) {
            return false;
        }
        if (!file.exists()) {
            if (file.getParentFile() != null) {
                boolean state = file.getParentFile().mkdirs();
                LogUtils.logVerboseFormat(TAG, "file.getParentFile()->,state: %s", state);
            }
            boolean state = file.createNewFile();
            LogUtils.logVerboseFormat(TAG, "Create the file:,state %s", state);
        }
        int len;
        byte[] buffer = new byte[BUFFER_SIZE];
        try (OutputStream out = FileStreams.newOutputStream(file.getCanonicalPath())) {
            // inZip.read returns -1 at the end of the current entry, not the end of the archive,
            // so one call copies exactly one entry.
            while ((len = inZip.read(buffer)) != -1) {
                out.write(buffer, 0, len);
                out.flush();
            }
        } catch (IOException e) {
            LogUtils.logInfoThrowable(TAG, "out stream error: ", e);
            return false;
        }
        return true;
    }

    /**
     * Same canonical prefix test as isEntryInside, but it returns the canonical path. On failure
     * it throws IllegalStateException, which is unchecked and so not caught by unzip's IOException
     * handler.
     */
    public static String getCanonicalEntryPath(String entryName, String targetDir) throws IOException {
        String canonicalPath;
        File targetFile = new File(targetDir, entryName);
        canonicalPath = targetFile.getCanonicalPath();
        File targetDirectory = new File(targetDir);
        String canonicalTargetPath = targetDirectory.getCanonicalPath();
        if (!canonicalPath.startsWith(canonicalTargetPath)) {
            throw new IllegalStateException("File is outside target directory.");
        }
        return canonicalPath;
    }

    public static void unzip(final String zipFileString, final String outPathString) {
        final File file = new File(zipFileString);
        // isValidFile with true checks the archive itself; an invalid file ends unzip without a
        // log entry.
        if (!FileUtils.isValidFile(file, true)) {
            return;
        }
        if (isZipTooLarge(zipFileString)) {
            LogUtils.logInfoFormat(TAG, "file size is over %s", MAX_ZIP_SIZE);
            return;
        }
        try (ZipInputStream inZip = new ZipInputStream(FileStreams.newInputStream(zipFileString))) {
            ZipEntry zipEntry = inZip.getNextEntry();
            while (zipEntry != null) {
                if (!isEntryInside(zipEntry.getName(), outPathString)) {
                    // skipping to next zip entry because current is outside target directory.
                    zipEntry = inZip.getNextEntry();
                    continue;
                }
                final String canonicalEntryPath = getCanonicalEntryPath(zipEntry.getName(), outPathString);
                // Cutting the canonical target prefix keeps the leading separator: target
                // /data/out and entry a/b.txt give /a/b.txt. That name is sanitised before being
                // joined onto outPathString again.
                final String szName = PathSanitizer.sanitize(
                        canonicalEntryPath.substring(new File(outPathString).getCanonicalPath().length()));
                if (zipEntry.isDirectory()) {
                    File folder = new File(outPathString + File.separator + szName);
                    boolean state = folder.mkdirs();
                    LogUtils.logVerboseFormat(TAG, "folder->,state: %s", state);
                } else {
                    // The first file that fails to extract stops the whole unzip; entries already
                    // written stay on disk.
                    if (!extractFile(outPathString, szName, inZip)) {
                        return;
                    }
                }
                zipEntry = inZip.getNextEntry();
            }
        } catch (IOException e) {
            LogUtils.logInfoThrowable(TAG, "IOException exception = ", e);
            // Each retry restarts from the first entry and rewrites files already extracted. With
            // a limit of 3, the archive is attempted at most four times before the counter is
            // reset.
            if (retryCount < MAX_RETRY_COUNT) {
                retryCount++;
                unzip(zipFileString, outPathString);
            }
            retryCount = 0;
        }
    }
}
