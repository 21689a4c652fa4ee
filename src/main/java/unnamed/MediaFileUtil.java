/*
 * Builds local paths for files downloaded from NAS storage, and creates the directories and files
 * they need. The root is the public Download folder plus a subfolder chosen by
 * ApModeChecker.isApMode(). Normal downloads go under a media-type subfolder picked from the
 * remote path, while shared downloads go to a temp folder under the root. A separate share folder
 * lives in the app's private files directory, and its path is cached in a static field.
 * clearTempDirs empties both the temp folder and the share folder.
 */
package unnamed;

import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.huawei.fttr.module.nas.model.paging.NasModule;

import java.io.File;
import java.io.IOException;

public class MediaFileUtil {
    /**
     * 日志TAG
     */
    public static final String TAG = "MediaFileUtil";

    /**
     * 默认根目录
     */
    public static final String DOWNLOAD_ROOT = "/storage/emulated/0/Download/";

    /**
     * 获取目录名
     */
    public static final String SMART_HOME_DIR = "SmartHome";

    /**
     * 获取目录名
     */
    public static final String LINK_HOME_DIR = "linkhome";

    /**
     * 获取目录名
     */
    public static final String NAS_SHARE_DIR = "nas_share_file";

    /**
     * Subfolder of the download root that receives shared downloads; clearTempDirs empties it.
     */
    public static final String NAS_TEMP_DIR = "nas_temp";

    /**
     * Filled lazily by getShareFileDirPath. It stays null while resolving the path fails, so each
     * later call tries again.
     */
    public static String cachedDirPath;

    /**
     * 获取下载文件
     *
     * @param remoteFilePath 远端文件路径
     * @param isShare 是否分享
     * @return 下载对象
     */
    public static File getDownloadFile(String remoteFilePath, boolean isShare) {
        // The file name is the last path segment of the remote path, normalized by FileNameUtil.
        String destFileName = FileNameUtil.normalizeFileName(getFileName(remoteFilePath));
        String destFilePath;
        if (isShare) {
            destFilePath = getTempDirPath();
        } else {
            String dirName = getMediaDirectoryName(remoteFilePath);
            // An empty dirName means no media folder matched. Example: in non-AP mode,
            // "/nas/Music/a.mp3" maps to /storage/emulated/0/Download/linkhome/Music.
            destFilePath = dirName.isEmpty() ? getDownloadRootPath() : getDownloadRootPath() + File.separator + dirName;
        }
        // deleteFirst is true, so an existing file at the destination is replaced by an empty one;
        // the result is null if that replacement throws.
        return getOrCreateFile(destFilePath, destFileName, true);
    }

    /**
     * 清理文件夹内部文件
     */
    public static void clearTempDirs() {
        clearDir(getTempDirPath());
        clearDir(getShareFileDirPath());
    }

    /**
     * Deletes only the direct children of the folder. Non-empty subfolders and files whose delete
     * fails stay, and the result of each delete is ignored. A blank path, for example a share
     * folder path that could not be resolved, returns early.
     */
    public static void clearDir(String dirPath) {
        if (BaseStringUtils.isBlank(dirPath)) {
            LogUtils.logInfo(TAG, "path is blank");
            return;
        }
        File dir = new File(dirPath);
        if (dir.exists() && dir.isDirectory()) {
            File[] files = dir.listFiles();
            if (files == null) {
                LogUtils.logVerbose(TAG, "clearDir: file is null !");
                return;
            }
            for (File file : files) {
                file.delete();
            }
        } else {
            LogUtils.logVerbose(TAG, "dir not exist or not a directory:" + dirPath);
        }
    }

    /**
     * 根据文件路径来获取文件名
     *
     * @param filePath 文件路径
     * @return 文件名
     */
    public static String getFileName(String filePath) {
        // TextUtils.isEmpty treats null and "" alike, so both give "".
        if (TextUtils.isEmpty(filePath)) {
            return "";
        } else {
            // Example: "/a/b.txt" gives "b.txt", while a trailing slash as in "/a/b/" gives "".
            if (filePath.contains("/")) {
                int lastIndex = filePath.lastIndexOf("/");
                filePath = filePath.substring(lastIndex + 1);
            }
            return filePath;
        }
    }

    /**
     * 获取下载根目录路径
     *
     * @return 根路径
     */
    public static String getDownloadRootPath() {
        // The mode is checked on every call, so the root can differ between calls if the mode
        // changes.
        if (ApModeChecker.isApMode()) {
            return DOWNLOAD_ROOT + SMART_HOME_DIR;
        }
        return DOWNLOAD_ROOT + LINK_HOME_DIR;
    }

    /**
     * 获取下载路径
     *
     * @param dirName 缩小范围的文件目录
     * @return 下载路径
     */
    public static String getDownloadPath(String dirName) {
        // Creates the root if it is missing but not the returned subfolder, and appends dirName
        // unchanged.
        File localRootPathFile = new File(getDownloadRootPath());
        if (!localRootPathFile.exists()) {
            localRootPathFile.mkdirs();
        }
        StringBuilder intendLocalDirPathBuilder = new StringBuilder();
        intendLocalDirPathBuilder.append(getDownloadRootPath()).append(File.separator).append(dirName);
        return intendLocalDirPathBuilder.toString();
    }

    /**
     * 获取临时文件夹路径
     *
     * @return 临时文件夹路径
     */
    public static String getTempDirPath() {
        // Creates the temp folder on every call where it is missing, so callers can write to it
        // right away.
        String tempDirPath = getDownloadRootPath() + File.separator + NAS_TEMP_DIR;
        File dir = new File(tempDirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return tempDirPath;
    }

    public static String getRootDirName() {
        if (ApModeChecker.isApMode()) {
            return SMART_HOME_DIR;
        } else {
            return LINK_HOME_DIR;
        }
    }

    /**
     * The path is resolved once and then reused. If getCanonicalPath throws, the cache keeps its
     * blank value and that value is returned.
     */
    public static String getShareFileDirPath() {
        if (BaseStringUtils.isBlank(cachedDirPath)) {
            try {
                cachedDirPath = NasModule.getInstance().getAppContext().getFilesDir().getCanonicalPath() + File.separator + NAS_SHARE_DIR;
                File dir = new File(cachedDirPath);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
            } catch (IOException e) {
                LogUtils.logInfo(TAG, "getShareFileDirPath error ! ");
            }
        }
        return cachedDirPath;
    }

    /**
     * Checks are case-sensitive substring matches in a fixed order, so the first listed name found
     * anywhere in the path wins. For example, "/Pictures/Screenshots/a.png" returns Pictures.
     * Screenshots and Audiobooks are checked only on API 29 and later, and only after every older
     * name fails.
     */
    public static String getMediaDirectoryName(String remoteFilePath) {
        if (remoteFilePath.contains(Environment.DIRECTORY_MUSIC)) {
            return Environment.DIRECTORY_MUSIC;
        } else if (remoteFilePath.contains(Environment.DIRECTORY_PODCASTS)) {
            return Environment.DIRECTORY_PODCASTS;
        } else if (remoteFilePath.contains(Environment.DIRECTORY_RINGTONES)) {
            return Environment.DIRECTORY_RINGTONES;
        } else if (remoteFilePath.contains(Environment.DIRECTORY_ALARMS)) {
            return Environment.DIRECTORY_ALARMS;
        } else if (remoteFilePath.contains(Environment.DIRECTORY_NOTIFICATIONS)) {
            return Environment.DIRECTORY_NOTIFICATIONS;
        } else if (remoteFilePath.contains(Environment.DIRECTORY_PICTURES)) {
            return Environment.DIRECTORY_PICTURES;
        } else if (remoteFilePath.contains(Environment.DIRECTORY_MOVIES)) {
            return Environment.DIRECTORY_MOVIES;
        } else if (remoteFilePath.contains(Environment.DIRECTORY_DCIM)) {
            return Environment.DIRECTORY_DCIM;
        } else if (remoteFilePath.contains(Environment.DIRECTORY_DOCUMENTS)) {
            return Environment.DIRECTORY_DOCUMENTS;
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                if (remoteFilePath.contains(Environment.DIRECTORY_SCREENSHOTS)) {
                    return Environment.DIRECTORY_SCREENSHOTS;
                } else if (remoteFilePath.contains(Environment.DIRECTORY_AUDIOBOOKS)) {
                    return Environment.DIRECTORY_AUDIOBOOKS;
                }
            }

            return "";
        }
    }

    /**
     * Creates missing parent folders. With deleteFirst, an existing file is deleted and recreated
     * empty, and failures there are only logged. A file that does not exist is not created, so the
     * returned File may point to nothing. Null is returned only when createNewFile throws.
     */
    public static File getOrCreateFile(String filePath, String fileName, boolean deleteFirst) {
        File parentDir = new File(filePath);
        if (!parentDir.exists()) {
            parentDir.mkdirs();
        }
        File downloadFile = new File(parentDir, fileName);
        try {
            if (deleteFirst && downloadFile.exists()) {
                if (!downloadFile.delete()) {
                    LogUtils.logInfo("NAS_Data", "delete old file fail");
                }

                if (!downloadFile.createNewFile()) {
                    LogUtils.logInfo("NAS_Data", "create new file fail");
                }
            }
        } catch (IOException e) {
            LogUtils.logInfoThrowable("NAS_Data", "getDownloadFile fail:", e);
            downloadFile = null;
        }
        return downloadFile;
    }
}
