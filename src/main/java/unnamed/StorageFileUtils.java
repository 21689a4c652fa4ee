package unnamed;

import android.os.Environment;
import android.text.TextUtils;

import com.huawei.fttr.module.nas.model.NasFile;

import java.io.File;
import java.io.IOException;
import java.net.FileNameMap;
import java.net.URLConnection;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public final class StorageFileUtils {
    public static final String FILE_SCHEME = "file://";

    public static final String VIDEO_TYPE = "video";
    public static final String AUDIO_TYPE = "audio";
    public static final String IMAGE_TYPE = "image";
    /**
     * 20 * 1024 * 1024 = 20,971,520 bytes. Larger files fail isValidFileWithSize whenever size is
     * checked.
     */
    public static final long MAX_FILE_SIZE = 20 * 1024 * 1024;

    // 常用图片拓展名包括：.jpg、.jpeg、.png、.gif、.bmp、.tif、.webp、.avif、.heic 和 .raw等。
    public static final Set<String> IMAGE_EXTENSIONS = Collections
        .unmodifiableSet(new HashSet<>(Arrays
                .asList(".xbm", ".tif", ".pjp", ".svgz", ".jpg", ".jpeg", ".ico", ".tiff",
                    ".png", ".gif", ".svg", ".jfif", ".webp", ".bmp", ".pjpeg", ".avif", ".psd", ".raw", ".eps", ".pcx", ".heic")));

    /**
     * ".rm" is in both the video and audio sets. getFileTypeFromExtension tests video first, so
     * ".rm" gives 2.
     */
    public static final Set<String> VIDEO_EXTENSIONS = Collections
            .unmodifiableSet(new HashSet<String>(Arrays
                    .asList(".mpg", ".mpeg", ".rm", ".avi", ".mov", ".wmv", ".asf", ".dat", ".asx", ".wvx", ".mpe", ".mp4")));

    public static final Set<String> AUDIO_EXTENSIONS = Collections
            .unmodifiableSet(new HashSet<String>(Arrays
                    .asList(".mp3", ".wma", ".rm", ".wav", ".mid", ".ape", ".flac", ".mpa")));

    public static final String TAG = StorageFileUtils.class.getName();

    /**
     * Cached after the first successful lookup. It stays null, and the lookup is retried on the
     * next call, if getCanonicalPath throws.
     */
    public static String storagePath = null;

    /**
     * Get external storage path.
     *
     * @return String of external storage path.
     */
    public static String getStoragePath() {
        if (storagePath == null) {
            try {
                storagePath = Environment.getExternalStorageDirectory().getCanonicalPath();
            } catch (IOException e) {
                LogUtils.logInfoThrowable(TAG, "getStoragePath exception, ", e);
            }
        }
        return storagePath;
    }


    /**
     * Get mime type of the nas file.
     *
     * @param nasFile nas file bean.
     * @return Mime type of the file.
     */
    public static String getNasFileMimeType(NasFile nasFile) {
        // Local files use the origin path, and remote files prefer the NAS path, then the file
        // name. If every choice is null, getMimeType receives null and returns "".
        String filePath = nasFile.isLocal() ? nasFile.getOriginPath() : (nasFile.getNasPath() != null ? nasFile.getNasPath()
                : (nasFile.getFileName() != null ? nasFile.getFileName() : null));
        return getMimeType(filePath);
    }

    /**
     * Recursive delete files and folder, if the file does not exist, do nothing.
     *
     * @param file File
     */
    public static void deleteRecursively(final File file) {
        if (file == null) {
            return;
        }
        // Children are deleted first because File.delete fails on a non-empty directory. If any
        // child cannot be removed, the directory is kept.
        if (file.exists() && file.isDirectory()) {
            File[] files = file.listFiles();
            if (files == null || files.length == 0) {
                file.delete();
            } else {
                for (File f : files) {
                    deleteRecursively(f);
                }
                // whether the directory can be deleted after delete all sub files or directories.
                String[] list = file.list();
                if (list == null || list.length == 0) {
                    file.delete();
                }
            }
        }
        // Only regular files reach this point. A failed delete is logged and not thrown.
        if (file.exists() && file.isFile()) {
            boolean deleted = file.delete();
            if (!deleted) {
                LogUtils.logVerbose(TAG, "File delete failed!");
            }
        }
    }

    /**
     * Check if the file is valid.
     *
     * @param file           to be checked.
     * @param checkNeedExist true if need exist else false.
     * @return true valid else false invalid.
     */
    public static boolean isValidFile(final File file, final boolean checkNeedExist) {
        return isValidFileWithSize(file, checkNeedExist, true);
    }

    /**
     * Check if the file is valid.
     *
     * @param file            to be checked.
     * @param checkExist      true if need exist else false.
     * @param needCheckFileSize check file size
     * @return true valid else false invalid.
     */
    public static boolean isValidFileWithSize(final File file, final boolean checkExist, boolean needCheckFileSize) {
        // With checkExist false a missing file passes. Its length() is 0, so the size check passes
        // as well.
        if (checkExist && !file.exists()) {
            return false;
        }
        try {
            String canonicalPath = file.getCanonicalPath();
            // Any canonical path containing ".." is rejected, including a file name such as
            // "a..b.jpg".
            if (canonicalPath.contains("..")) {
                return false;
            }
            if (needCheckFileSize && file.length() > MAX_FILE_SIZE) {
                return false;
            }
        } catch (IOException exception) {
            LogUtils.logInfo(TAG, exception.toString());
            return false;
        }
        return true;
    }

    /**
     * delete file by its local path.
     *
     * @param src file src path.
     * @return true or false.
     */
    public static boolean deleteFile(final String src) {
        // A null or empty path returns false without touching the file system. Otherwise
        // File.delete decides, and it returns false for a missing file or a non-empty directory.
        if (TextUtils.isEmpty(src)) {
            return false;
        }

        final File file = new File(src);
        return file.delete();
    }

    /**
     * Get file type.
     *
     * @param nasFile nas file bean.
     * @return the file type.
     * @see NasFile
     */
    public static int getNasFileType(NasFile nasFile) {
        return getFileTypeFromMime(getNasFileMimeType(nasFile));
    }

    /**
     * Get mime type by file path.
     *
     * @param path file's path.
     * @return the mime type, or an empty string for an empty path.
     */
    public static String getMimeType(String path) {
        // Returns "" for a null or empty path, but null when no type is known and the name does
        // not end in ".log".
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        FileNameMap fileNameMap = URLConnection.getFileNameMap();
        if (fileNameMap != null) {
            String mime = fileNameMap.getContentTypeFor(path);
            // When the map has no type for a ".log" name, text/plain is used.
            if (mime == null && path.endsWith(".log")) {
                mime = "text/plain";
            }
            return mime;
        }
        return "";
    }

    /**
     * Return the file type according to the file mime type: 1 for image, 2 for video,
     * 3 for audio and 0 for other files.
     *
     * @param mimeType the file content mime type.
     * @return the file type.
     */
    public static int getFileTypeFromMime(String mimeType) {
        // Only the MIME prefix is checked: "video/mp4" gives 2, "image/png" gives 1, and "" or
        // null gives 0.
        if (mimeType == null) {
            return 0;
        }
        if (mimeType.startsWith(VIDEO_TYPE)) {
            return 2;
        }
        if (mimeType.startsWith(AUDIO_TYPE)) {
            return 3;
        }
        if (mimeType.startsWith(IMAGE_TYPE)) {
            return 1;
        }
        return 0;
    }

    /**
     * Get file type by nas path.
     *
     * @param filePath nas path of file.
     * @return file type.
     */
    public static int getFileTypeFromName(String filePath) {
        String mimeType = getMimeType(filePath);
        return getFileTypeFromMime(mimeType);
    }

    /**
     * Judge the type of file by its suffix
     *
     * @param file file path name.
     * @return file type.
     */
    public static int getFileTypeFromExtension(String file) {
        //文件扩展名
        String fileExtension;
        // lastIndexOf 是把文件名中最后一个"."作为一个分隔符
        int subscript = file.lastIndexOf(".");

        // A path with no dot is type 0. Otherwise the extension includes the dot and is
        // lower-cased, so "clip.MP4" becomes ".mp4" and gives 2. Because lastIndexOf scans the
        // whole path, in "dir.v/file" the extension is ".v/file", which gives 0.
        if (subscript < 0) {
            return 0;
        } else {
            fileExtension = file.substring(subscript).toLowerCase(Locale.ENGLISH);
        }

        if (IMAGE_EXTENSIONS.contains(fileExtension)) {
            return 1;
        } else if (VIDEO_EXTENSIONS.contains(fileExtension)) {
            return 2;
        } else if (AUDIO_EXTENSIONS.contains(fileExtension)) {
            return 3;
        } else {
            return 0;
        }
    }
}
