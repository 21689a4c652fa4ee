/*
 * Static helpers for file work in the Android app: compressing, encoding and saving images,
 * finding and clearing screenshot folders, deleting trees, reading properties resources, and
 * choosing which log files to upload. The class keeps no mutable state; every method works only on
 * its arguments, the file system and the application context. Log selection is a two-step path:
 * getSortedListFiles builds newest-first lists of ".log" files per directory, and
 * getMergeLogFileNames takes those lists and picks names under a count and size budget through
 * isAddFile. Saving a screenshot runs saveQuoteScreenShotPicture, then saveScreenShotPicture,
 * which resolves the folder with getScreenshotFilePath and checks the name with isInSecureDir
 * before writing.
 */
package com.huawei.netopen.common.utils.file;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.common.CoreApplication;
import com.huawei.netopen.common.globalconf.BaseApplication;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.common.utils.security.SecurityUtils;
import com.huawei.netopen.common.utils.tools.Logger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Properties;
import java.util.Set;
import java.util.stream.Collectors;

import unnamed.Base64Utils;
import unnamed.FileStreams;

/**
 * 文件工具类
 *
 */
public final class FileUtil {
    /**
     * Log tag; the fully qualified class name is used for every log call here.
     */
    private static final String TAG = FileUtil.class.getName();

    /**
     * 5 * 1024 * 1024 = 5,242,880 bytes; the literal limit in checkFile is ten times this value.
     */
    public static final int MAX_CRASH_LOG_SIZE = 5 * 1024 * 1024;

    /**
     * Suffix that getSortedListFiles requires of a file name before it treats the file as a log.
     */
    private static final String LOG_FILE_SUFFIX = ".log";

    private static final int BASE64_OFFSET = 256;

    /**
     * Upper bound on how many names getMergeLogFileNames may return, enforced in isAddFile.
     */
    private static final int MAX_LOG_FILE_COUNT = 10;

    /**
     * 45 * 1024 * 1024 = 47,185,920 bytes, the combined size budget enforced in isAddFile.
     */
    private static final int MAX_LOG_SIZE = 45 * 1024 * 1024;

    public static final String FILE_SCHEME = "file://";

    /**
     * All members are static, so the class is not meant to be instantiated.
     */
    private FileUtil() {
    }

    /**
     * 图片压缩，直到低于指定的大小为止。如果压缩后的大小还是不能低于指定的大小，那么返回的是一个Optional.empty()对象；
     * 
     * @param inImgPath 匹配图片路径
     * @param outImgPath 压缩后图片路径
     * @param maxSizeInKb 设定的压缩目标大小
     * @return 压缩得到的文件
     */
    // CHECKSTYLE:OFF
    @SuppressWarnings("deprecation")
    public static Optional<File> compressImageFile(final String inImgPath, final String outImgPath,
        final int maxSizeInKb) {
        // CHECKSTYLE:ON
        FileOutputStream fos = null;
        Bitmap bitmap = null;
        try {
            // A null bitmap means the input could not be decoded, for example a missing file or an
            // unsupported format.
            bitmap = BitmapFactory.decodeFile(inImgPath);
            if (bitmap == null) {
                Logger.error(TAG, "Error decodeFile to bitmap");
                return Optional.empty();
            }
            File outputImg = new File(outImgPath);
            File outputImgParentFile = outputImg.getParentFile();
            // Parent directories are created only when missing; a null parent means a bare file
            // name relative to the working directory.
            if (outputImgParentFile != null && !outputImgParentFile.exists() && !outputImgParentFile.mkdirs()) {
                Logger.error(TAG, "saveTempPicture mkdirs failure");
                return Optional.empty();
            }
            fos = new FileOutputStream(outputImg);

            // The first pass is at full quality; the file is re-encoded only if that result is too
            // large.
            int imageQuality = 100;
            bitmap.compress(Bitmap.CompressFormat.JPEG, imageQuality, fos);
            fos.flush();

            // Quality halves each pass: 100, 50, 25, 12, 6, 3, 1, 0. The loop ends once the file
            // fits or after the pass at quality 0, and the file is returned either way, even if it
            // is still above the limit.
            while (outputImg.length() > maxSizeInKb * 1024 && imageQuality > 0) {
                // The stream is closed and the file deleted so the next compress call writes a
                // fresh file instead of appending to the old bytes.
                fos.close();
                outputImg.delete();
                fos = new FileOutputStream(outputImg);
                imageQuality = imageQuality / 2;
                bitmap.compress(Bitmap.CompressFormat.JPEG, imageQuality, fos);
                fos.flush();
            }
            fos.close();
            bitmap.recycle();
            return Optional.of(outputImg);
        } catch (IOException e) {
            Logger.error(TAG, "compressImageFile IOException");
            return Optional.empty();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    Logger.error(TAG, "Error closing FileOutputStream");
                }
            }
            if (bitmap != null) {
                bitmap.recycle();
            }
        }
    }

    public static void updateMediaDataBase(File file) {
        // Asks the media scanner to index this single file so it shows up in gallery-style apps.
        final Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(file));

        CoreApplication.getInstance().getApplicationContext().sendBroadcast(intent);
    }

    private static boolean sdCardIsAvailable() {
        // "mounted" is the value Environment reports when external storage is readable and
        // writable.
        String status = Environment.getExternalStorageState();
        if (!StringUtils.equals("mounted", status)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 创建文件
     *
     * @param fileName 要创建的文件名称
     */
    public static void createFile(final String fileName) {
        // Does nothing when external storage is not mounted; no error is logged in that case.
        if (sdCardIsAvailable()) {
            File myDir = new File(Environment.getExternalStorageDirectory() + File.separator + "smartHome");
            // The raw name goes through SecurityUtils.safePath before it is joined to the
            // smartHome directory.
            String formatName = SecurityUtils.safePath(fileName);
            File file = new File(myDir + File.separator + formatName);
            if (!myDir.exists()) {
                if (!myDir.mkdirs()) {
                    // 如果myDir创建失败
                    Logger.error(TAG, "mkdirs directory failed!");
                    return;
                }
            }
            // An existing file is left untouched; only a missing one is created, empty.
            if (!file.exists()) {
                try {
                    final boolean isNewFile = file.createNewFile();
                    Logger.info(TAG, "createFile, Create file %s", isNewFile);
                } catch (IOException e) {
                    Logger.error(TAG, "Create file occur an IOException");
                    return;
                }
            }
        }
    }

    /**
     * 删除所有的截屏
     */
    public static void deleteDir() {
        // getScreenshotPath creates the directory if it is missing, so the checks below mostly
        // apply when creation failed.
        final File dir = new File(getScreenshotPath());
        if (!dir.exists() || !dir.isDirectory()) {
            return;
        }
        File[] file = dir.listFiles();
        // An empty directory returns here, so it is left in place; only a non-empty screenshot
        // directory is removed itself.
        if (file == null || file.length == 0) {
            return;
        }
        for (File f : file) {
            if (f.isFile()) {
                boolean state = f.delete();
                Logger.error(TAG, " delete,state:%s", state);
            } else if (f.isDirectory()) {
                // Subdirectories are emptied and removed through deleteDirFile before the parent
                // is deleted, because File.delete only removes empty directories.
                deleteDirFile(f);
            }
        }
        boolean state = dir.delete();
        Logger.error(TAG, " delete,state:%s", state);
    }

    /**
     * 清空目录下的内容
     *
     * @param dir 待删除的目录
     */
    public static void deleteDirFile(final File dir) {
        // A null, missing or non-directory argument is ignored.
        if (dir == null || !dir.exists() || !dir.isDirectory()) {
            return;
        }

        File[] files = dir.listFiles();
        // An empty directory returns before the final delete, so empty directories are not removed
        // by this method.
        if (files == null || files.length == 0) {
            return;
        }

        for (File file : files) {
            if (file.isFile()) {
                boolean state = file.delete();
                Logger.error(TAG, " delete,state: %s", state);
            } else {
                // Recursion goes depth-first, so children are removed before their parent's delete
                // at the end.
                FileUtil.deleteDirFile(file);
            }
        }

        boolean state = dir.delete();
        Logger.error(TAG, " delete,state: %s", state);
    }

    /**
     * 得到文件夹下面的绝对路径
     *
     * @param dirPath 文件夹目录
     * @return 该目录下所有文件的路径集合
     */
    public static List<String> getAllFiles(final String dirPath) {
        File file = new File(dirPath);
        List<String> lstFile = new ArrayList<>();
        // Only direct regular files are listed; subdirectories are neither returned nor descended
        // into.
        if (file.exists()) {
            File[] files = file.listFiles();
            if (files != null) {
                for (File f : files) {
                    if (f.isFile()) {
                        try {
                            lstFile.add(f.getCanonicalPath());
                        } catch (IOException e) {
                            // A file whose canonical path cannot be resolved is skipped and the
                            // rest are still collected.
                            Logger.error(TAG, "IOException");
                        }
                    }
                }
            }
        }
        return lstFile;
    }

    /**
     * 返回app保存数据的路径
     * 
     * @return 返回app保存数据的路径
     */
    public static String getAppSavePath() {
        // Fallback used when the external cache directory is unavailable: the relative path
        // "linkhome/".
        String path = "linkhome" + File.separator;
        final String fileSepar = File.separator;
        String dataDir = null;
        try {
            File cacheDir = CoreApplication.getInstance().getApplicationContext().getExternalCacheDir();
            if (cacheDir != null) {
                dataDir = cacheDir.getCanonicalPath();
            }
        } catch (IOException e) {
            Logger.error(TAG, "getAppSavePath with IOException");
        }
        if (dataDir != null) {
            // A canonical path normally has no trailing separator, so one is appended to let
            // callers join a file name directly.
            if (dataDir.endsWith(fileSepar)) {
                path = dataDir;
            } else {
                path = dataDir + fileSepar;
            }
        }
        return path;
    }

    /**
     * 根据优先级获取日志列表
     *
     * @param logFiles Collection
     * @param crashFiles Collection
     * @param exceptionFiles List
     * @param anrFiles List
     * @return Collection 同时不超过45 M 和 10 个文件的set集合
     */
    public static Set<String> getMergeLogFileNames(final List<File> logFiles, final List<File> crashFiles,
        final List<File> exceptionFiles, final List<File> anrFiles) {
        // 因为log文件的处理需要优先处理
        // CHECKSTYLE:OFF
        Set<String> mergeLogFileSet = new HashSet<>();
        // CHECKSTYLE:ON
        long totalSize = 0;
        // 所有log文件
        for (File file : logFiles) {
            // A file that does not fit ends the whole selection; later, smaller files are not
            // tried.
            if (!isAddFile(file, mergeLogFileSet, totalSize)) {
                return mergeLogFileSet;
            }
            totalSize += file.length();
        }
        // crashLog/exception/anr 各选最新的一个
        if (!crashFiles.isEmpty()) {
            if (!isAddFile(crashFiles.get(0), mergeLogFileSet, totalSize)) {
                return mergeLogFileSet;
            }
            totalSize += crashFiles.get(0).length();
        }
        if (!exceptionFiles.isEmpty()) {
            if (!isAddFile(exceptionFiles.get(0), mergeLogFileSet, totalSize)) {
                return mergeLogFileSet;
            }
            totalSize += exceptionFiles.get(0).length();
        }
        if (!anrFiles.isEmpty()) {
            if (!isAddFile(anrFiles.get(0), mergeLogFileSet, totalSize)) {
                return mergeLogFileSet;
            }
            totalSize += anrFiles.get(0).length();
        }
        // These calls mutate the caller's crashFiles list, so it must be a modifiable list such as
        // the one getSortedListFiles returns.
        crashFiles.addAll(exceptionFiles);
        crashFiles.addAll(anrFiles);
        // Arguments are compared in reverse, giving descending lastModified order, so the newest
        // remaining error files are taken first.
        Collections.sort(crashFiles, (sourceLastModifyFile, lastModifyFile) -> Long.compare(
            lastModifyFile.lastModified(), sourceLastModifyFile.lastModified()));
        for (File file : crashFiles) {
            // 已添加过的文件不需要在错误日志里面再加
            if (mergeLogFileSet.contains(file.getName())) {
                continue;
            }
            if (!isAddFile(file, mergeLogFileSet, totalSize)) {
                return mergeLogFileSet;
            }
            totalSize += file.length();
        }
        return mergeLogFileSet;
    }

    /**
     * 此方法用于解析插件的.properties文件为JsonObject
     *
     * @param sourceName 源名称
     * @return JsonObject
     * @throws IOException 文件异常
     */
    // CHECKSTYLE:OFF
    public static JSONObject getPropertiesResourceJsonObject(final String sourceName) throws IOException {
        try (
            // CHECKSTYLE:ON
            BufferedReader br = new BufferedReader(
                new InputStreamReader(FileStreams.openStream(sourceName), Charset.defaultCharset()));) {

            Properties prop = new Properties();
            prop.load(br);
            Set<Object> keySet = prop.keySet();
            JSONObject json = new JSONObject();
            // Properties.load only stores String keys, so the raw cast cannot meet a non-String
            // key.
            for (String key : (Set<String>)(Set)keySet) {
                json.put(key, prop.getProperty(key));
            }
            return json;
        }
    }

    /**
     * 此方法用于解析插件properties文件为String
     *
     * @param sourceName 资源文件名称
     * @return Json元素
     */
    public static String getPropertiesResourceString(final String sourceName) {
        String str = "";
        try {
            // Returns "" when the resource cannot be opened or read, so callers cannot tell a
            // failure from an empty result.
            str = getPropertiesResourceJsonObject(sourceName).toString();
        } catch (IOException ex) {
            Logger.error(TAG, "getPluginResource IOException");
        }
        return str;
    }

    /**
     * 此方法用于解析插件properties文件，根据key返回value值
     *
     * @param sourceName 资源名称
     * @param key 键值
     * @return Json元素
     */
    public static String getPropertiesValue(final String sourceName, final String key) {
        try (Reader reader = FileStreams.openReader(sourceName);) {
            Properties prop = new Properties();
            prop.load(reader);
            Set<Object> keySet = prop.keySet();
            // Returns "" both when the key is absent and when reading fails.
            if (keySet.contains(key)) {
                return prop.getProperty(key);
            }
        } catch (IOException ex) {
            Logger.error(TAG, "parsePluginTitle catch e", ex);
        }
        return "";
    }

    private static String getScreenshotFilePath() {

        try {
            File dir = Environment.getExternalStorageDirectory();
            final String dcim = dir.getCanonicalPath();
            // 不同系统截图保存的目录不同,需要区分写;采用先查找现有的再创建的模式,已有的不需要额外创建
            String oppoPath = dcim + "/DCIM/Screenshots";
            File file = new File(oppoPath);
            if (!file.exists()) {
                oppoPath = dcim + "/Pictures/Screenshots";
                file = new File(oppoPath);
                if (!file.exists()) {
                    final boolean state = file.mkdirs();
                    Logger.error(TAG, "getScreenshotFilePath:file mkdirs=%s", state);
                }
            }
            return oppoPath;
        } catch (IOException ex) {
            Logger.error(TAG, "getScreenshotFilePath exception");
        }
        // Returned when the storage root cannot be canonicalized; saveScreenShotPicture then
        // rejects the empty path in isInSecureDir and returns null.
        return "";
    }

    /**
     * Get path of screenshot
     *
     * @return Path of screenshot
     */
    public static String getScreenshotPath() {
        String path;
        // linkHome/screenshot
        try {
            // This app-private cache folder is the one deleteDir clears; saveScreenShotPicture
            // writes to the public folder from getScreenshotFilePath instead.
            path = BaseApplication.getInstance().getExternalCacheDir().getCanonicalPath() + File.separator + "screenshot" + File.separator;
        } catch (IOException e) {
            Logger.error(TAG, "getScreenshotPath IOException");
            // Fallback when canonicalization fails: the same layout under the external storage
            // root.
            path = Environment.getExternalStorageDirectory() + File.separator + "linkHome" + File.separator + "screenshot" + File.separator;
        }
        final File file = new File(path);
        if (!file.exists()) {
            final boolean state = file.mkdirs();
            Logger.error(TAG, "getScreenshotPath:state=%s", state);
        }
        // 路径以分隔符结尾,调用方可直接拼接文件名
        return  path;
    }

    /**
     * 获取目录下按修改时间倒序排列的Log文件
     *
     * @param logFilePath 符合条件的文件存放路径
     * @return 日志文件列表
     */
    public static List<File> getSortedListFiles(final String logFilePath) {
        File logDir = new File(logFilePath);
        if (!logDir.exists() || !logDir.isDirectory()) {
            return new ArrayList<>(0);
        }
        File[] allLogFiles = logDir.listFiles();
        if (allLogFiles == null || allLogFiles.length == 0) {
            return new ArrayList<>(0);
        }
        // Keeps non-directory entries whose names end in ".log"; other files in the folder are
        // ignored.
        List<File> logFiles = Arrays
            .stream(allLogFiles).filter(filePath -> !filePath.isDirectory()
                && filePath.getName().endsWith(LOG_FILE_SUFFIX))
            .collect(Collectors.toList());
        // Comparator arguments are reversed for newest first; modification times 100, 300, 200
        // sort as 300, 200, 100.
        Collections.sort(logFiles, (sourceLastModifyFile, lastModifyFile) -> Long.compare(
            lastModifyFile.lastModified(), sourceLastModifyFile.lastModified()));
        return logFiles;
    }

    /**
     * 图片转BASE64编码
     *
     * @param path 图片路径
     * @return BASE64编码后的字符串
     */
    public static String imageEncodeBase64(final String path) {
        String result = "";
        // A null or empty path returns "" without touching the file system.
        if (TextUtils.isEmpty(path)) {
            Logger.error(TAG, "file path is empty");
            return result;
        }
        try (InputStream in = new FileInputStream(path)) {
            // For a FileInputStream, available() is the number of unread bytes, so the buffer is
            // sized to the whole file and filled by one read.
            byte[] data = new byte[in.available()];
            int byteNumber = in.read(data);
            if (byteNumber < -1) {
                return result;
            }
            result = Base64Utils.encode(data);
        } catch (IOException ioe) {
            Logger.error(TAG, "encode Base64 failed");
        }
        return result;
    }

    /**
     * Adds the name only while fewer than 10 names are held and the new total stays within
     * 47,185,920 bytes. For example, 44 MB already taken plus a 2 MB file is 46 MB and is refused.
     * A false result makes getMergeLogFileNames return at once.
     */
    private static boolean isAddFile(final File logFile, final Set<String> logFileNames, final long totalSize) {
        if (logFileNames.size() >= MAX_LOG_FILE_COUNT || (totalSize + logFile.length()) > MAX_LOG_SIZE) {
            return false;
        }
        logFileNames.add(logFile.getName());
        Logger.info(TAG, "upload log file name:%s, totalCount=%s, totalSize=%s", logFile.getName(), logFileNames.size(),
            totalSize + logFile.length());
        return true;
    }

    /**
     * 判断指定的文件列表是否存在一个文件
     *
     * @param filePathList 文件路径列表
     * @return 只要有一个存在就返回true，否则为false
     */
    public static boolean isExistFile(final List<String> filePathList) {
        // Stops at the first existing path; an empty list returns false.
        for (String filePath : filePathList) {
            final File file = new File(filePath);
            if (file.exists()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断后续文件路径是否仍在父文件夹路径中
     *
     * @param destDirectory 父路径
     * @param destFileName 后续路径文件名
     * @return 是否位于父路径
     */
    public static boolean isInSecureDir(final String destDirectory, final String destFileName) {
        // An empty directory, or one containing "../", is refused before any path resolution.
        if (TextUtils.isEmpty(destDirectory) || destDirectory.contains("../")) {
            return false;
        }

        // An empty file name resolves to the directory itself, which counts as inside.
        if (TextUtils.isEmpty(destFileName)) {
            return true;
        }

        try {
            final File file = new File(destDirectory, destFileName);
            String dirPath = new File(destDirectory).getCanonicalPath();
            // 比较时带上分隔符,避免同名前缀的兄弟目录被误判为在目标文件夹内
            String dirPrefix = dirPath.endsWith(File.separator) ? dirPath : dirPath + File.separator;
            // Example with dir "/a/b": name "../bc/x" becomes "/a/bc/x", which fails the prefix
            // "/a/b/". Name "." becomes "/a/b", which also fails because it lacks the trailing
            // separator.
            return file.getCanonicalPath().startsWith(dirPrefix);
        } catch (IOException e) {
            Logger.error(TAG, "File is outside extraction target directory.");
            return false;
        }
    }

    /**
     * 保存QuoteScreenshot的图片
     *
     * @param imgString 图片的base64格式字符
     * @param fileName 文件名
     * @return 图片的路径
     */
    public static String saveQuoteScreenShotPicture(final String imgString, final String fileName) {
        if (imgString == null) {
            return null;
        }
        // Expects a data-URI style "header,payload". With "abc," the trailing empty part is
        // dropped by split, so the length is 1 and null is returned.
        if (imgString.split(",").length <= 1) {
            return null;
        }
        // Only the text between the first and second commas is kept; anything after a later comma
        // is dropped.
        final String imgData = imgString.split(",")[1];
        return saveScreenShotPicture(imgData, fileName);
    }

    /**
     * 保存截屏到本地
     *
     * @param imgString 图片的base64格式字符
     * @param fileName 文件名
     * @return 图片的路径
     */
    public static String saveScreenShotPicture(final String imgString, final String fileName) {
        if (imgString == null) {
            return null;
        }
        // 首先判断是否存在这个目录,没有则创建目录
        final String filePath = getScreenshotFilePath();
        // Rejects names that escape the screenshot folder, such as ones with "../", and also
        // rejects the empty folder path returned on failure.
        if (!isInSecureDir(filePath, fileName)) {
            Logger.error(TAG, "fileName is not secure");
            return null;
        }

        try {
            byte[] b = Base64Utils.decode(imgString);
            for (int i = 0; i < b.length; ++i) {
                if (b[i] < 0) {
                    b[i] += BASE64_OFFSET;
                }
            }
            File file = new File(filePath, fileName);
            if (!file.exists()) {
                final boolean isNewFile = file.createNewFile();
                Logger.info(TAG, "saveScreenShotPicture, Create file %s", isNewFile);
            }
            // FileOutputStream truncates an existing file, so a same-named screenshot is
            // overwritten.
            try (FileOutputStream outputStream = new FileOutputStream(file);) {
                outputStream.write(b);
                outputStream.flush();
            } catch (FileNotFoundException e) {
                Logger.error(TAG, "FileNotFoundException");
                return null;
            }
            // The returned path is the folder joined with the unchanged fileName, not a canonical
            // path.
            return filePath + File.separator + fileName;
        } catch (IOException e) {
            Logger.error(TAG, "file IOException");
            return null;
        }
    }

    /**
     * 保存到文件工具类
     *
     * @param imgString 图片
     * @param fileName 保存文件路径
     * @return 保存的文件路径
     */
    public static String saveTempPicture(final String imgString, final String fileName) {
        if (imgString == null) {
            Logger.error(TAG, "imgString is null");
            return "";
        }

        // Here fileName is a full target path, not a name inside a fixed folder; its parents are
        // created as needed.
        File pictureFile = new File(fileName);
        File pictureParentFiles = pictureFile.getParentFile();
        if (pictureParentFiles != null) {
            if (!pictureParentFiles.exists() && !pictureParentFiles.mkdirs()) {
                Logger.error(TAG, "saveTempPicture mkdirs failure");
                return "";
            }
        }
        try {
            byte[] b = Base64Utils.decode(imgString);
            for (int i = 0; i < b.length; ++i) {
                if (b[i] < 0) {
                    b[i] += BASE64_OFFSET;
                }
            }

            // File creation is skipped when the parent still does not exist; the stream open below
            // would then fail and return "".
            if (!pictureFile.exists() && (pictureParentFiles == null || pictureParentFiles.exists())) {
                final boolean isNewFile = pictureFile.createNewFile();
                Logger.info(TAG, "saveScreenShotPicture, Create file %s", isNewFile);
            }
            try (FileOutputStream outputStream = new FileOutputStream(pictureFile);) {

                outputStream.write(b);
                outputStream.flush();
            } catch (FileNotFoundException e) {
                Logger.error(TAG, "FileNotFoundException");
                return "";
            }
            // On success the caller's own path is returned unchanged; every failure returns ""
            // rather than null.
            return fileName;
        } catch (IOException e) {
            Logger.error(TAG, "file IOException");
            return "";
        }
    }

    /**
     * 删除文件或目录(含目录下的内容)
     *
     * @param desc 待删除的文件或目录
     */
    public static void deleteFile(final File desc) {
        // A null argument is ignored; failures to delete directories are not logged, only failures
        // for files.
        if (desc != null) {
            if (desc.exists() && desc.isDirectory()) // 查看目录下是否有文件
            {
                File[] files = desc.listFiles();
                if (files == null || files.length == 0) {
                    desc.delete();
                } else {
                    for (File f : files) {
                        deleteFile(f);
                    }

                    // The listing is read again after the recursive deletes, and the directory is
                    // removed only if nothing is left in it.
                    String[] list = desc.list();
                    if (list == null || list.length == 0) {
                        desc.delete();
                    }
                }

            }
            if (desc.exists() && desc.isFile()) {
                if (!desc.delete()) {
                    Logger.info(TAG, "File delete failed!");
                }
            }
        }
    }

    /**
     * The two-argument form always applies the size check.
     */
    public static boolean checkFile(File file, boolean isCheckFile) {
        return checkFile(file, isCheckFile, true);
    }

    public static boolean checkFile(File file, boolean isCheckFile, boolean isCheckFileSize) {
        if (isCheckFile && !file.exists()) {
            return false;
        }
        // 验证大小
        if (isCheckFileSize && file.length() > 5242880 * 10) {
            return false;
        }
        return true;
    }

    /**
     * 删除指定路径的文件
     *
     * @param filePath 文件路径
     * @return 操作是否成功
     */
    public static boolean deleteFile(String filePath) {
        // Returns false for a null or empty path. Otherwise it returns File.delete's result, which
        // is false for a missing file or a non-empty directory.
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }
        File file = new File(filePath);
        return file.delete();
    }
}
