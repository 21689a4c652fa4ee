/*
 * Extracts a zip archive into a directory in two passes. validateZipFile first reads the archive's
 * entry list with ZipFile and rejects any name that resolves outside the target. extractEntries
 * then streams the entries with ZipInputStream, checks each path again and limits the entry count
 * and the total bytes written. unzipFile ties the two together: it creates the target through
 * FileTransferManager, deletes it if extraction fails, and deletes the archive after every
 * extraction attempt.
 */
package unnamed;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import com.huawei.netopen.common.exception.ZipValidationException;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;
import javax.inject.Inject;

public class ZipExtractor {

    private static final String TAG = "zme";

    @NonNull
    private final FileTransferManager fileUtil;

    private static final int BUFFER_SIZE = 1024;

    /**
     * The count check runs before each entry, so the 10,001st entry throws.
     */
    private static final int MAX_FILE_COUNT = 10000;

    /**
     * 50 × 1024 × 1024 = 52,428,800 bytes, the default limit used by unzip and reported by
     * getMaxSize.
     */
    private static final long MAX_TOTAL_SIZE = 50L * 1024L * 1024L;

    @Keep
    @Inject
    public ZipExtractor(@NonNull FileTransferManager fileUtil) {
        // Rejects a null manager at run time as well, since the annotation alone does not stop
        // one.
        if (fileUtil == null) {
            throw new IllegalArgumentException("fileUtil is marked non-null but is null");
        }
        this.fileUtil = fileUtil;
    }

    @Keep
    public static long getMaxSize() {
        return MAX_TOTAL_SIZE;
    }

    /**
     * Resolves both paths canonically, so .. segments are applied before comparing. The separator
     * suffix stops a sibling such as /data/out2 from passing for target /data/out, and the exact
     * match accepts an entry that resolves to the target itself. For example, "../x" resolves
     * beside the target and returns false.
     */
    private boolean isPathInsideTarget(String targetDirectory, String fileName) throws IOException {
        File destFile = new File(targetDirectory, fileName);
        String destPath = destFile.getCanonicalPath();
        String targetDirPath = new File(targetDirectory).getCanonicalPath();
        if (!destPath.equals(targetDirPath) && !destPath.startsWith(targetDirPath + File.separator)) {
            SensitiveLogger.error(TAG, "File is outside extraction target directory");
            return false;
        }
        return true;
    }

    private void extractEntries(String targetDirectory, long maxSize, ZipInputStream zipInputStream) throws IOException {
        ZipEntry ze = zipInputStream.getNextEntry();
        // Both counters span the whole archive, so the byte limit applies to the sum of all files,
        // not to each file alone.
        int totalSize = 0;
        int count = 0;
        while (ze != null) {
            if (count >= MAX_FILE_COUNT) {
                throw new IOException("too many files");
            }
            String targetFile = FilePathUtils.getRealPath(targetDirectory + File.separator + ze.getName());
            if (!isPathInsideTarget(targetDirectory, ze.getName())) {
                throw new ZipValidationException(String.format(Locale.ENGLISH, "Path %s is out of %s.",
                        targetFile, targetDirectory));
            }
            // Directory entries are only created. File entries get their parent created first,
            // because an archive can hold a file without a separate entry for its directory.
            if (ze.isDirectory()) {
                fileUtil.createDirectory(targetFile);
            } else {
                byte[] buffer = new byte[BUFFER_SIZE];
                File file = new File(targetFile);
                fileUtil.createDirectory(file.getParent());
                // The zip stream stays open for the following entries, so only the output is closed here
                InputStream bis = new BufferedInputStream(zipInputStream);
                try (BufferedOutputStream fileOutputStream = new BufferedOutputStream(new FileOutputStream(file))) {
                    int len = bis.read(buffer);
                    while (len != -1) {
                        // The running total over all entries is compared before each chunk; once
                        // it exceeds maxSize, the next chunk throws.
                        if (totalSize > maxSize) {
                            throw new IOException("file too large");
                        }
                        fileOutputStream.write(buffer, 0, len);
                        totalSize += len;
                        len = bis.read(buffer);
                    }
                    fileOutputStream.flush();
                }
            }
            ze = zipInputStream.getNextEntry();
            // count rises only after an entry has been fully handled.
            count++;
        }
    }

    @NonNull
    @Keep
    public FileTransferManager getFileUtil() {
        return fileUtil;
    }

    /**
     * Extracts with the default MAX_TOTAL_SIZE limit.
     */
    public void unzip(@NonNull String compressedFilePath, @NonNull String targetDirectory)
            throws RuntimeException {
        if (compressedFilePath == null) {
            throw new IllegalArgumentException("compressedFilePath is marked non-null but is null");
        }
        if (targetDirectory == null) {
            throw new IllegalArgumentException("targetDirectory is marked non-null but is null");
        }
        unzipFile(compressedFilePath, targetDirectory, MAX_TOTAL_SIZE);
    }

    public void unzipFile(@NonNull String compressedFilePath, @NonNull String targetDirectory, long maxSize)
            throws IllegalArgumentException {
        if (compressedFilePath == null) {
            throw new IllegalArgumentException("compressedFilePath is marked non-null but is null");
        }
        if (targetDirectory == null) {
            throw new IllegalArgumentException("targetDirectory is marked non-null but is null");
        }
        // Validation runs outside the try, so a rejected archive throws ZipValidationException
        // directly; the archive is kept and no target directory is created.
        validateZipFile(compressedFilePath, targetDirectory, maxSize);
        try (FileInputStream fis = new FileInputStream(compressedFilePath);
             ZipInputStream zis = new ZipInputStream(fis)) {
            fileUtil.createDirectory(targetDirectory);
            extractEntries(targetDirectory, maxSize, zis);
        } catch (FileNotFoundException e) {
            // Any failure removes the partly extracted target directory and is rethrown as
            // IllegalArgumentException; only the not-found case drops the cause.
            fileUtil.deleteRecursively(new File(targetDirectory));
            throw new IllegalArgumentException("File not found error");
        } catch (Exception e) {
            fileUtil.deleteRecursively(new File(targetDirectory));
            throw new IllegalArgumentException("Failed to unzip", e);
        } finally {
            // Runs on success and failure alike, so the archive never survives an extraction
            // attempt.
            fileUtil.deleteRecursively(new File(compressedFilePath));
            SensitiveLogger.info(TAG, "unzipFile finish");
        }
    }

    /**
     * Checks the archive before anything is written: it must be a regular file, maxSize must be
     * positive, and every entry name in the archive's entry list must resolve inside the target.
     * An I/O error, including an archive ZipFile cannot open, becomes ZipValidationException with
     * the cause kept.
     */
    public void validateZipFile(@NonNull String compressedFilePath, @NonNull String targetDirectory, long maxSize)
            throws ZipValidationException {
        if (compressedFilePath == null) {
            throw new IllegalArgumentException("compressedFilePath is marked non-null but is null");
        }
        if (targetDirectory == null) {
            throw new IllegalArgumentException("targetDirectory is marked non-null but is null");
        }
        if (!fileUtil.isRegularFile(compressedFilePath)) {
            throw new ZipValidationException(String.format(Locale.ENGLISH, "Cannot open %s", compressedFilePath));
        }
        if (maxSize <= 0) {
            throw new ZipValidationException(String.format(Locale.ENGLISH, "Invalid maxSize: %d", maxSize));
        }
        try (ZipFile zf = new ZipFile(compressedFilePath)) {
            Enumeration<? extends ZipEntry> zipEntries = zf.entries();
            while (zipEntries.hasMoreElements()) {
                ZipEntry entry = zipEntries.nextElement();
                String targetFile = FilePathUtils.getRealPath(targetDirectory + File.separator + entry.getName());
                if (!isPathInsideTarget(targetDirectory, entry.getName())) {
                    throw new ZipValidationException(String.format(Locale.ENGLISH, "Path %s is out of %s.",
                            targetFile, targetDirectory));
                }
            }
        } catch (IOException e) {
            SensitiveLogger.error(TAG, "validateCompressedFile fail cause IOException");
            throw new ZipValidationException(String.format(Locale.ENGLISH,
                    "Failed to validate uncompressed file %s", compressedFilePath), e);
        }
    }
}
