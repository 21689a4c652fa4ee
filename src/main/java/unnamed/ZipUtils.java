/*
 * Packs files and images into zip archives and extracts archives into a folder. Extraction first
 * scans the archive to count its entries and total uncompressed bytes. It then walks the entries
 * again, keeps only names whose canonical path stays under the working directory, turns each into
 * a relative path and writes it below the target folder. An IOException during extraction starts
 * the whole extraction again through retryUnzip, bounded by the shared static retryCount. Packing
 * walks the given paths recursively and adds only .log files listed by name in a set, while bitmap
 * packing re-encodes each image as JPEG under a sanitized name.
 */
package unnamed;

import android.graphics.Bitmap;

import com.huawei.netopen.common.utils.file.FileUtil;
import com.huawei.netopen.common.utils.tools.ImageLoader;
import com.huawei.netopen.common.utils.tools.Logger;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public final class ZipUtils {
    private static final String LOG_TAG = "ane";
    /**
     * Equals 20 × 1024 × 1024 bytes; the over-limit log message in unzipFolder shows the same
     * number.
     */
    public static final int MAX_FILE_SIZE = 20971520;

    private static final int SMALL_BUFFER_SIZE = 512;

    private static final int BUFFER_SIZE = 1024;

    private static final int JPEG_QUALITY = 100;

    private static final int MAX_RETRY_COUNT = 3;

    /**
     * Shared by all calls: counts nested retries of unzipFolder and goes back to 0 when a retry
     * chain ends, whether it succeeded or ran out.
     */
    private static int retryCount = 0;

    /**
     * Equals 50 × 1024 × 1024 bytes.
     */
    public static final int MAX_TOTAL_SIZE = 52428800;

    /**
     * The most entries exceedsZipSizeLimit accepts before it reports the archive as too large.
     */
    private static final int MAX_FILE_COUNT = 10000;



    private ZipUtils() {}

    // Rejects entry names that resolve outside outputDir.
    private static boolean isPathInside(String filePath, String outputDir) {
        // Names containing a literal "../" are refused without touching the file system.
        if (filePath.contains("../")) {
            return false;
        }
        try {
            // getCanonicalPath removes "." and ".." parts and resolves symbolic links, so the
            // prefix test compares real locations; e.g. outputDir "." in /cwd with name "a/b"
            // gives /cwd/a/b, which starts with /cwd.
            String resolvedPath = (new File(outputDir, filePath)).getCanonicalPath();
            String canonicalOutputPath = (new File(outputDir)).getCanonicalPath();
            return resolvedPath.startsWith(canonicalOutputPath);
        } catch (IOException e) {
            Logger.error(ZipUtils.LOG_TAG, "File is outside extraction target directory.");
            return false;
        }
    }

    private static void retryUnzip(String zipFile, String outFolder, int maxNormalZipSize) {
        Logger.error(ZipUtils.LOG_TAG, "unZipFolder exception");
        // Starting from 0, each failed attempt raises the counter before recursing, so one chain
        // runs the extraction at most four times, the first call plus three retries: the count
        // goes 0, 1, 2, 3, and the next failure sees 3 and stops.
        if (retryCount < MAX_RETRY_COUNT) {
            retryCount = retryCount + 1;
            unzipFolder(zipFile, outFolder, maxNormalZipSize);
        }
        // This also runs after the nested call returns, so every frame of the chain leaves the
        // counter at 0 for the next independent unzip.
        retryCount = 0;
    }

    public static String sanitizeFileName(String fileName) {
        // Keeps only ASCII letters, digits and dots, e.g. "my photo-1.jpg" becomes "myphoto1.jpg";
        // the pattern is compiled again on each call.
        Pattern pattern = Pattern.compile("[^a-zA-Z0-9.]");
        Matcher matcher = pattern.matcher(fileName);
        return matcher.replaceAll("").trim();
    }

    // Returns true when the uncompressed size exceeds the limit or the archive holds too many entries.
    private static boolean exceedsZipSizeLimit(String zipFile, int maxNormalZipSize) {
        try {
            long totalSize = 0L;
            int fileCount = 0;
            // Counts the bytes actually decompressed, so the result does not depend on the sizes
            // written in the entry headers.
            ZipInputStream zipInputStream = new ZipInputStream(new BufferedInputStream(FileStreams.newInputStream(zipFile)));
            // A hand-written form of try-with-resources: once opened, the stream is closed on
            // every exit, including the early returns, and if the body threw, a failure while
            // closing is attached as suppressed so the first exception is the one rethrown.
            Throwable primaryException = null;

            try {
                while (zipInputStream.getNextEntry() != null) {
                    // fileCount counts entries already read in full, so this trips as soon as
                    // the 10001st entry is reached.
                    if (fileCount >= MAX_FILE_COUNT) {
                        Logger.error(ZipUtils.LOG_TAG, "too many files");
                        return true;
                    }

                    byte[] buffer = new byte[512];
                    // read returns -1 at the end of the current entry, and the next getNextEntry
                    // moves on to the following one.
                    int bytesRead = zipInputStream.read(buffer, 0, 512);

                    while (bytesRead != -1) {
                        totalSize += bytesRead;
                        // Checked after every chunk so reading stops as soon as the sum passes the
                        // limit; e.g. with a limit of 1000 and two 600-byte entries, the total
                        // goes 512, 600, then 1112 in the second entry, which returns true.
                        if (totalSize > (long) maxNormalZipSize) {
                            return true;
                        }

                        bytesRead = zipInputStream.read(buffer, 0, 512);
                    }

                    ++fileCount;
                }
            } catch (Throwable t) {
                primaryException = t;
                throw t;
            } finally {
                if (primaryException != null) {
                    try {
                        zipInputStream.close();
                    } catch (Throwable suppressed) {
                        primaryException.addSuppressed(suppressed);
                    }
                } else {
                    zipInputStream.close();
                }

            }
        } catch (FileNotFoundException e) {
            Logger.error(ZipUtils.LOG_TAG, "getZipFileNormalSize FileNotFoundException");
        } catch (IOException e) {
            Logger.error(ZipUtils.LOG_TAG, "getZipFileNormalSize IOException");
        }

        return false;
    }

    public static boolean zipFiles(List<String> fileList, String zipPath, Set<String> validFileSuffix) {
        File file = new File(zipPath);
        // The archive's parent folder is created if it is missing; if creation fails, the method
        // returns false before anything is written.
        if (file.getParentFile() != null && !file.getParentFile().exists() && !file.getParentFile().mkdirs()) {
            Logger.error(ZipUtils.LOG_TAG, "zipFile mkdirs failure");
            return false;
        } else if (!FileUtil.checkFile(file, false)) {
            return false;
        } else {
            try {
                ZipOutputStream outputStream = new ZipOutputStream(FileStreams.newOutputStream(zipPath));
                Throwable primaryException = null;

                try {
                    // Each path is split into its parent folder and its name, so entry names start
                    // at the file's or folder's own name; paths that do not exist are skipped
                    // without error.
                    for (String filePath : fileList) {
                        File file2 = new File(filePath);
                        if (file2.exists()) {
                            addToZip(file2.getAbsoluteFile().getParent(), file2.getName(), outputStream, validFileSuffix);
                        }
                    }
                } catch (Throwable t) {
                    primaryException = t;
                    throw t;
                } finally {
                    if (primaryException != null) {
                        try {
                            outputStream.close();
                        } catch (Throwable suppressed) {
                            primaryException.addSuppressed(suppressed);
                        }
                    } else {
                        outputStream.close();
                    }

                }

                // Returns true even when no entry was added, e.g. when no path exists or no file
                // passes the .log filter.
                return true;
            } catch (IOException e) {
                Logger.error(ZipUtils.LOG_TAG, e.getMessage());
                return false;
            }
        }
    }

    /**
     * The path of an entry below the working directory, e.g. "a/b.txt" for "/cwd/a/b.txt".
     */
    private static String toEntryPath(String canonicalPath) throws IOException {
        // The base is the process working directory, recomputed on each call.
        String base = new File(".").getCanonicalPath();
        // Paths outside the working directory come back unchanged.
        if (!canonicalPath.startsWith(base)) {
            return canonicalPath;
        }
        String entryPath = canonicalPath.substring(base.length());
        // Strips any number of leading separators left after cutting off the base prefix.
        while (entryPath.startsWith(File.separator)) {
            entryPath = entryPath.substring(File.separator.length());
        }
        return entryPath;
    }

    /**
     * Applies the same containment test as isPathInside, but a path outside outputDir throws
     * IllegalStateException; that is not an IOException, so unzipFolder's catch does not retry it
     * and it reaches the caller.
     */
    private static String resolveCanonicalPath(String zipFilePath, String outputDir) throws IOException {
        File file = new File(outputDir, zipFilePath);
        String canonicalPath = file.getCanonicalPath();
        String canonicalOutputPath = (new File(outputDir)).getCanonicalPath();
        if (!canonicalPath.startsWith(canonicalOutputPath)) {
            throw new IllegalStateException("File is outside target directory.");
        } else {
            return canonicalPath;
        }
    }

    public static void unzipFolder(String zipFile, String unzipFolderPath, int maxNormalZipSize) {
        File srcFile = new File(zipFile);
        // If FileUtil.checkFile rejects the source or the size scan reports it too large, the
        // method returns without extracting and without signalling the caller.
        if (FileUtil.checkFile(srcFile, true)) {
            if (exceedsZipSizeLimit(zipFile, maxNormalZipSize)) {
                Logger.error(ZipUtils.LOG_TAG, "file size is over %s or number of files is over %s", new Object[]{20971520, MAX_FILE_COUNT});
            } else {
                try {
                    // A second, separate pass: the archive is opened afresh, because
                    // exceedsZipSizeLimit closed its own stream.
                    ZipInputStream zipInputStream = new ZipInputStream(FileStreams.newInputStream(zipFile));
                    Throwable primaryException = null;

                    try {
                        for (ZipEntry zipEntry = zipInputStream.getNextEntry(); zipEntry != null; zipEntry = zipInputStream.getNextEntry()) {
                            // Entries whose names escape the working directory are skipped, and
                            // the loop moves on to the next entry.
                            if (!isPathInside(zipEntry.getName(), ".")) {
                                continue;
                            } else {
                                // Resolves the name against the working directory and strips that
                                // prefix back off, which normalizes it; e.g. "docs/./a.txt" in
                                // /cwd becomes /cwd/docs/a.txt, then "docs/a.txt", and is written
                                // below unzipFolderPath.
                                String filename = toEntryPath(resolveCanonicalPath(zipEntry.getName(), "."));
                                if (zipEntry.isDirectory()) {
                                    File folder = new File(unzipFolderPath + File.separator + filename);
                                    // The mkdirs result is only logged; it is also false when the
                                    // folder already exists.
                                    Logger.info(ZipUtils.LOG_TAG, "folder->,state: %s", new Object[]{folder.mkdirs()});
                                } else {
                                    String filePath = unzipFolderPath + File.separator + filename;
                                    File file = new File(filePath);
                                    if (!FileUtil.checkFile(file, false)) {
                                        // This is break, not continue: a rejected output path
                                        // stops extraction of all remaining entries, and the
                                        // finally blocks still close the streams.
                                        break;
                                    }

                                    // Parent folders are created here because a file entry may
                                    // come before an entry for its folder, or without one.
                                    if (!file.exists() && file.getParentFile() != null) {
                                        Logger.info(ZipUtils.LOG_TAG, "file.getParentFile()->,state: %s", new Object[]{file.getParentFile().mkdirs()});
                                    }

                                    OutputStream outputStream = FileStreams.newOutputStream(file.getCanonicalPath());
                                    Throwable writeException = null;

                                    try {
                                        byte[] buffer = new byte[1024];
                                        // read returns -1 at the end of the current entry, so only
                                        // this entry's bytes are copied.
                                        int len = zipInputStream.read(buffer);

                                        while (len != -1) {
                                            outputStream.write(buffer, 0, len);
                                            outputStream.flush();
                                            len = zipInputStream.read(buffer);
                                        }
                                    } catch (Throwable inner) {
                                        writeException = inner;
                                        throw inner;
                                    } finally {
                                        if (outputStream != null) {
                                            if (writeException != null) {
                                                try {
                                                    outputStream.close();
                                                } catch (Throwable suppressed) {
                                                    writeException.addSuppressed(suppressed);
                                                }
                                            } else {
                                                outputStream.close();
                                            }
                                        }

                                    }
                                }
                            }
                        }
                    } catch (Throwable outer) {
                        primaryException = outer;
                        throw outer;
                    } finally {
                        if (primaryException != null) {
                            try {
                                zipInputStream.close();
                            } catch (Throwable suppressed) {
                                primaryException.addSuppressed(suppressed);
                            }
                        } else {
                            zipInputStream.close();
                        }

                    }
                } catch (IOException e) {
                    retryUnzip(zipFile, unzipFolderPath, maxNormalZipSize);
                }

            }
        }
    }

    /**
     * Recursively adds fullPath plus filePath, and uses filePath as the entry name, so nested
     * files keep their path relative to fullPath; e.g. fullPath /data with filePath logs/a.log
     * gives the entry logs/a.log.
     */
    private static void addToZip(String fullPath, String filePath, ZipOutputStream zipOutputStream, Set<String> validFileSuffix) throws IOException {
        File file = new File(fullPath + File.separator + filePath);
        // Paths that FileUtil.checkFile rejects are skipped silently, whether file or folder.
        if (FileUtil.checkFile(file, true)) {
            if (file.isFile()) {
                // Only .log files whose bare file name is itself a member of validFileSuffix are
                // added; e.g. "app.log" is kept only if the set holds "app.log".
                if (filePath.endsWith(".log")) {
                    // With no separator, lastIndexOf returns -1 and the whole filePath is used.
                    String fileName = filePath.substring(filePath.lastIndexOf(File.separator) + 1);
                    if (validFileSuffix.contains(fileName)) {
                        InputStream inputStream = FileStreams.newInputStream(file.getCanonicalPath());
                        Throwable primaryException = null;

                        try {
                            zipOutputStream.putNextEntry(new ZipEntry(filePath));
                            byte[] buffer = new byte[1024];
                            int size = inputStream.read(buffer);

                            while (size != -1) {
                                zipOutputStream.write(buffer, 0, size);
                                size = inputStream.read(buffer);
                            }

                            zipOutputStream.closeEntry();
                        } catch (Throwable t) {
                            primaryException = t;
                            throw t;
                        } finally {
                            if (inputStream != null) {
                                if (primaryException != null) {
                                    try {
                                        inputStream.close();
                                    } catch (Throwable suppressed) {
                                        primaryException.addSuppressed(suppressed);
                                    }
                                } else {
                                    inputStream.close();
                                }
                            }

                        }
                    }
                }
            } else {
                // file.list returns null when the folder cannot be read or the path is not a
                // directory, and the folder is then left out.
                String[] fileList = file.list();
                if (fileList == null) {
                    Logger.error(ZipUtils.LOG_TAG, "zip failed.");
                    return;
                }

                // Empty folders get no entry at all in the archive.
                if (fileList.length <= 0) {
                    Logger.error(ZipUtils.LOG_TAG, "zip Empty.");
                    return;
                }

                for (String fileName : fileList) {
                    // Children are addressed relative to the same fullPath, so the entry name
                    // grows by one segment per level.
                    addToZip(fullPath, filePath + File.separator + fileName, zipOutputStream, validFileSuffix);
                }
            }

        }
    }

    public static boolean zipBitmaps(List<String> bitmapPaths, String bitmapZipPath) {
        File file = new File(bitmapZipPath);
        if (file.getParentFile() != null && !file.getParentFile().exists() && !file.getParentFile().mkdirs()) {
            Logger.error(ZipUtils.LOG_TAG, "zipFile mkdirs failure");
            return false;
        } else if (!FileUtil.checkFile(file, false)) {
            return false;
        } else {
            try {
                ZipOutputStream outputStream = new ZipOutputStream(FileStreams.newOutputStream(bitmapZipPath));
                Throwable primaryException = null;

                try {
                    for (String bitmapPath : bitmapPaths) {
                        File imageFile = new File(bitmapPath);
                        Bitmap bitmap = ImageLoader.getInstance().getFullScreenBitmap(bitmapPath);
                        // A null bitmap means the image is skipped without error.
                        if (bitmap == null) {
                            continue;
                        }

                        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                        Throwable entryException = null;

                        try {
                            // Every image is stored as JPEG at quality 100, whatever its source
                            // format.
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
                            // The entry takes the sanitized source name, extension included, e.g.
                            // "shot 1.png" becomes "shot1.png" though it now holds JPEG data; two
                            // sources that sanitize to the same name make putNextEntry throw a
                            // ZipException, so the method returns false.
                            ZipEntry zipEntry = new ZipEntry(sanitizeFileName(imageFile.getName()));
                            outputStream.putNextEntry(zipEntry);
                            // The whole encoded image is held in memory before it is written to
                            // the entry.
                            outputStream.write(byteArrayOutputStream.toByteArray());
                            outputStream.closeEntry();
                        } catch (Throwable inner) {
                            entryException = inner;
                            throw inner;
                        } finally {
                            if (entryException != null) {
                                try {
                                    byteArrayOutputStream.close();
                                } catch (Throwable suppressed) {
                                    entryException.addSuppressed(suppressed);
                                }
                            } else {
                                byteArrayOutputStream.close();
                            }

                        }
                    }
                } catch (Throwable outer) {
                    primaryException = outer;
                    throw outer;
                } finally {
                    if (primaryException != null) {
                        try {
                            outputStream.close();
                        } catch (Throwable suppressed) {
                            primaryException.addSuppressed(suppressed);
                        }
                    } else {
                        outputStream.close();
                    }

                }

                // Returns true once the stream has closed, even if every bitmap was skipped.
                return true;
            } catch (IOException e) {
                Logger.error(ZipUtils.LOG_TAG, e.toString());
                return false;
            }
        }
    }
}
