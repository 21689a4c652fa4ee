/*
 * Performs file operations on an SMB disk share for a storage device chosen by serial number:
 * listing a directory, moving, renaming, deleting and creating folders. Each operation looks up
 * the device address with DeviceInfoModel.getSsdIp and gets a DiskShare from SmbConnectionManager
 * with a ShareConnectionInfo built the same way. A listing turns each directory entry into a
 * NasFile, then fills in folder counts and sizes in parallel on NasThreadUtil threads and waits
 * for them before calling back. Connection state is posted on EventBus as SAMBA_CONN_FAILED: true
 * on failure, and false after a listing succeeds.
 */
package unnamed;

import android.text.TextUtils;

import com.huawei.fttr.module.nas.NasUtil.FileManageUtil;
import com.huawei.fttr.module.nas.model.EventId;
import com.huawei.fttr.module.nas.model.NasFile;
import com.huawei.fttr.module.nas.model.NetNeighborModel;

import java.io.File;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import com.hierynomus.msdtyp.AccessMask;
import com.hierynomus.msdtyp.FileTime;
import com.hierynomus.msfscc.FileAttributes;
import com.hierynomus.msfscc.fileinformation.FileBasicInformation;
import com.hierynomus.msfscc.fileinformation.FileIdBothDirectoryInformation;
import com.hierynomus.mssmb2.SMB2CreateDisposition;
import com.hierynomus.mssmb2.SMB2CreateOptions;
import com.hierynomus.mssmb2.SMB2ShareAccess;
import com.hierynomus.smbj.share.Directory;
import com.hierynomus.smbj.share.DiskShare;

public class NasSmbFileManager {
    public static final String TAG = "NAS_Data";

    /**
     * The constructor sets these through initDefaults. createDirectory reads defaultAccessMask
     * when it reopens a new folder to stamp its times.
     */
    public Set<AccessMask> defaultAccessMask;
    public Set<FileAttributes> defaultFileAttributes;
    public Set<SMB2CreateOptions> defaultCreateOptions;

    public NasSmbFileManager() {
        initDefaults();
    }

    /**
     * INSTANCE is built when this holder class is first initialized, which the JVM does once and
     * thread-safely on the first getInstance call. The constructor is public, so separate
     * instances can still be created.
     */
    public static class InstanceHolder {
        public static final NasSmbFileManager INSTANCE = new NasSmbFileManager();

        public static NasSmbFileManager getInstance() {
            return INSTANCE;
        }
    }

    public static NasSmbFileManager getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * When no address is known for sn, the device's reachability is checked first. An unreachable
     * device yields an empty list and a SAMBA_CONN_FAILED true event.
     */
    public void listFiles(String sn, String dirSmbPath, ThumbnailLoadUtil.ResultHandler<List<NasFile>> callback) {
        String smbRootPath = DeviceInfoModel.getInstance().getSsdIp(sn);
        if (TextUtils.isEmpty(smbRootPath)) { // 根据sn未查到smb服务地址时，先查询网上邻居信息
            NetNeighborModel.getInstance().queryNeighborStatus(result -> {
                if (result == null) { // 设备不可达
                    LogUtils.logInfo(TAG, "netNeighborInfo is null");
                    ArrayList<NasFile> emptyFile = new ArrayList<>();
                    EventBus.getInstance().post(EventId.SAMBA_CONN_FAILED, true);
                    callback.handle(emptyFile);
                } else { // 设备可达
                    // A reachable device goes on to loadDirectoryListing, which looks up the
                    // address for sn again on its own.
                    loadDirectoryListing(dirSmbPath, sn, callback);
                }
            });
        } else {
            loadDirectoryListing(dirSmbPath, sn, callback);
        }
    }

    /**
     * Moves the entries into destPath one at a time: folders through moveItem and files through
     * moveFile. The callback therefore gets one onSuccess or onFailure per entry. A null or empty
     * list returns without calling the callback at all.
     */
    public void moveFiles(List<NasFile> fileList, String destPath, FileOperationCallback callback) {
        if (fileList == null || fileList.isEmpty()) {
            LogUtils.logInfo(TAG, "fileList is empty or destPath is empty");
            return;
        }
        for (int i = 0; i < fileList.size(); i++) {
            NasFile nasFile = fileList.get(i);
            if (nasFile.isFolder()) {
                moveItem(nasFile, nasFile.getSmbPath(), destPath, callback);
            } else {
                moveFile(nasFile, destPath, callback);
            }
        }
    }

    /**
     * The checks run in order. A null path fails at once. A folder whose parent already is
     * destPathDir counts as moved and is reported with onSuccess(null, null) instead of the
     * NasFile. Otherwise the directory is renamed on the share.
     */
    public void moveItem(NasFile nasFile, String sourcePathDir, String destPathDir, FileOperationCallback callback) {
        if (sourcePathDir == null || destPathDir == null) {
            callback.onFailure("move fail");
            return;
        }

        if (isAlreadyInFolder(sourcePathDir, destPathDir)) {
            callback.onSuccess(null, null);
            return;
        }

        if (moveDirectoryOnShare(nasFile.getUsableSsdSn(), sourcePathDir, destPathDir)) {
            callback.onSuccess(nasFile, null);
        } else {
            callback.onFailure("move fail:");
        }
    }

    /**
     * Paths that FileManageUtil.isFileWithoutExtension accepts are removed as directories with
     * recursive set to true; all others are removed as single files. Any exception, including one
     * raised while connecting, returns false.
     */
    public boolean deleteFile(String sn, String smbPath) {
        if (TextUtils.isEmpty(smbPath) || TextUtils.isEmpty(sn)) {
            LogUtils.logVerbose(TAG, "delete smb file failed, path or sn is empty");
            return false;
        }
        try {
            DiskShare smbShare = SmbConnectionManager.getInstance().getOrConnectShare(new ShareConnectionInfo(DeviceInfoModel.getInstance().getSsdIp(sn), true, true));
            if (FileManageUtil.isFileWithoutExtension(smbPath)) {
                smbShare.rmdir(smbPath, true);
            } else {
                smbShare.rm(smbPath);
            }
            LogUtils.logDebug(TAG, "delete smb file:" + BaseStringUtils.maskFilePath(smbPath));
            return true;
        } catch (Exception e) {
            LogUtils.logInfoThrowable(TAG, "delete smb file failed,", e);
            return false;
        }
    }

    /**
     * result.success is true only when the folder was newly created. result.message holds "exsit" when it
     * already existed, or the exception message on failure.
     */
    public OperationResult<Boolean> createDirectory(String sn, String dirName) {
        OperationResult<Boolean> result = new OperationResult<>();
        try {
            DiskShare diskShare = SmbConnectionManager.getInstance().getOrConnectShare(new ShareConnectionInfo(DeviceInfoModel.getInstance().getSsdIp(sn), true, true));
            if (diskShare == null) {
                LogUtils.logInfo(TAG, "createDirectory diskShare = null");
                result.success = false;
                return result;
            }
            // ensureDirectory logs and swallows its own errors. If creation fails, the
            // openDirectory call below throws, and the catch sets success back to false.
            if (!diskShare.folderExists(dirName)) {
                ensureDirectory(diskShare, dirName);
                result.success = true;
                // Reopens the new folder and sets its creation, access, write and change times to
                // now, keeping its current attributes. If this step throws, the result also ends
                // with success false.
                try (Directory directoryV2 = diskShare.openDirectory(dirName, defaultAccessMask, null,
                    SMB2ShareAccess.ALL, SMB2CreateDisposition.FILE_OPEN, null)) {
                    FileTime now = FileTime.ofEpochMillis(System.currentTimeMillis());
                    directoryV2.setFileInformation(new FileBasicInformation(now, now, now, now,
                        directoryV2.getFileInformation().getBasicInformation().getFileAttributes()));
                }
                LogUtils.logVerbose(TAG, "createDirectory success:" + BaseStringUtils.maskFilePath(dirName));
            } else {
                result.success = false;
                result.message = "exsit";
                LogUtils.logVerbose(TAG, "createDirectory folder exist");
            }
            return result;
        } catch (Exception e) {
            result.success = false;
            result.message = e.getMessage();
            LogUtils.logInfo(TAG, "createDirectory error:" + result.message);
            return result;
        }
    }

    /**
     * Returns false when no share is available or when folderExists throws. The connection is made
     * before the try, so an exception from getOrConnectShare reaches the caller.
     */
    public boolean folderExists(String sn, String folderPath) {
        boolean exists = false;
        DiskShare diskShare = SmbConnectionManager.getInstance().getOrConnectShare(new ShareConnectionInfo(DeviceInfoModel.getInstance().getSsdIp(sn), true, true));
        if (diskShare == null) {
            return false;
        }
        try {
            exists = diskShare.folderExists(folderPath);
        } catch (Exception e) {
            LogUtils.logInfoThrowable(TAG, "folderExists error:", e);
        }
        return exists;
    }

    /**
     * Asks the share for the path's standard information. A missing share, or any exception such
     * as a path that does not exist, yields false.
     */
    public boolean isDirectory(String sn, String f) {
        boolean bDirectory;
        try {
            DiskShare diskShare = SmbConnectionManager.getInstance().getOrConnectShare(
                new ShareConnectionInfo(DeviceInfoModel.getInstance().getSsdIp(sn), true, true));
            if (diskShare == null) {
                return false;
            }
            return diskShare.getFileInformation(f).getStandardInformation().isDirectory();
        } catch (Exception e) {
            LogUtils.logInfo(TAG, "exception is " + e);
            bDirectory = false;
        }
        return bDirectory;
    }

    // 只重命名文件名（不重命名后缀名）
    public OperationResult<String> renameFile(NasFile nasFile, String newName) {
        OperationResult<String> result = new OperationResult<>();
        String sn = nasFile.getUsableSsdSn();
        DiskShare share = SmbConnectionManager.getInstance().getOrConnectShare(
            new ShareConnectionInfo(DeviceInfoModel.getInstance().getSsdIp(sn), true, true));
        // The file is opened with FILE_NON_DIRECTORY_FILE, so a folder path fails here and lands
        // in the catch. A null share also surfaces there as an exception, giving success false.
        try (com.hierynomus.smbj.share.File smbFile = share.openFile(nasFile.getSmbPath(), EnumSet.of(AccessMask.MAXIMUM_ALLOWED),
                EnumSet.of(FileAttributes.FILE_ATTRIBUTE_NORMAL),
                EnumSet.of(SMB2ShareAccess.FILE_SHARE_READ, SMB2ShareAccess.FILE_SHARE_WRITE,
                    SMB2ShareAccess.FILE_SHARE_DELETE), SMB2CreateDisposition.FILE_OPEN,
                EnumSet.of(SMB2CreateOptions.FILE_NON_DIRECTORY_FILE))) {
            String oldFileName = nasFile.getFileName();
            // The extension is everything from the last dot. With fileName "photo.jpg" and newName
            // "trip" the result is "trip.jpg". A name with no dot gets newName alone, and ".cfg"
            // is kept whole as the extension, giving "trip.cfg".
            int lastPointIdx = oldFileName.lastIndexOf('.');
            String newFileName = newName + (lastPointIdx < 0 ? "" : oldFileName.substring(lastPointIdx));
            String oldSmbPath = nasFile.getSmbPath();
            // Keeps the parent part up to the last slash, so "/docs/photo.jpg" becomes
            // "/docs/trip.jpg". The leading slash is dropped before rename, giving
            // "docs/trip.jpg", and true lets the rename replace an existing target.
            String newSmbPath = oldSmbPath.substring(0, oldSmbPath.lastIndexOf('/') + 1) + newFileName;
            smbFile.rename(newSmbPath.substring(1), true);
            result.success = true;
            // nasFile changes only after rename returns, so on failure it keeps its old name and
            // path.
            nasFile.setFileName(newFileName);
            nasFile.setSmbPath(newSmbPath);
        } catch (Exception e) {
            LogUtils.logInfo(TAG, "rename file name failed");
            result.success = false;
            result.message = e.toString();
        }
        return result;
    }

    /**
     * Renames the directory at path to name inside the same parent and replaces any existing
     * target. For example, "/photos/old" with name "new" becomes "photos/new", without the leading
     * slash. Any exception, including a null share, gives success false with the exception text as
     * message.
     */
    public OperationResult<String> renameAlbum(String sn, String path, String name) {
        OperationResult<String> result = new OperationResult<>();
        String keepPath = sn;
        DiskShare share = SmbConnectionManager.getInstance().getOrConnectShare(
            new ShareConnectionInfo(DeviceInfoModel.getInstance().getSsdIp(keepPath), true, true));
        try (Directory dir = share.openDirectory(path, EnumSet.of(AccessMask.DELETE, AccessMask.GENERIC_WRITE), null,
                EnumSet.of(SMB2ShareAccess.FILE_SHARE_READ, SMB2ShareAccess.FILE_SHARE_WRITE, SMB2ShareAccess.FILE_SHARE_DELETE),
                SMB2CreateDisposition.FILE_OPEN, null)) {
            dir.rename(
                path.substring(1, path.lastIndexOf('/') + 1) + name,
                true);
            result.success = true;
        } catch (Exception e) {
            result.success = false;
            result.message = e.toString();
            LogUtils.logInfoThrowable(TAG, "renameAlbum failed", e);
        }
        return result;
    }

    /**
     * 初始化NAS SMB文件管理器默认属性
     */
    public final void initDefaults() {
        defaultAccessMask = EnumSet.of(AccessMask.GENERIC_ALL);
        defaultFileAttributes = EnumSet.of(FileAttributes.FILE_ATTRIBUTE_NORMAL);
        defaultCreateOptions = EnumSet.of(SMB2CreateOptions.FILE_DIRECTORY_FILE);
    }

    /**
     * 加载指定目录的文件列表并处理文件夹信息，然后通过回调返回结果
     *
     * @param dirSmbPath 目标目录的SMB路径
     * @param sn         设备的SN标识
     * @param callback   文件列表加载完成后的回调接口，返回文件列表结果
     */
    public final void loadDirectoryListing(String dirSmbPath, String sn, ThumbnailLoadUtil.ResultHandler<List<NasFile>> callback) {
        List<FileIdBothDirectoryInformation> fileList;
        ArrayList<NasFile> result = new ArrayList<>();
        try {
            DiskShare diskShare = SmbConnectionManager.getInstance().getOrConnectShare(new ShareConnectionInfo(
                DeviceInfoModel.getInstance().getSsdIp(sn), true, true));
            // A missing share and a failed list both post SAMBA_CONN_FAILED true and hand back an
            // empty list.
            if (diskShare == null) {
                LogUtils.logInfo(TAG, "diskShare is null");
                EventBus.getInstance().post(EventId.SAMBA_CONN_FAILED, true);
                callback.handle(result);
                return;
            }
            fileList = diskShare.list(dirSmbPath);
        } catch (Exception e) {
            LogUtils.logInfoThrowable(TAG, "listSingleLayer error: ", e);
            EventBus.getInstance().post(EventId.SAMBA_CONN_FAILED, true);
            callback.handle(result);
            return;
        }
        // 分离文件夹和文件
        String bucketName = MediaFileUtil.getFileName(dirSmbPath);
        ArrayList<NasFile> folders = new ArrayList<>();
        for (FileIdBothDirectoryInformation fileInfo : fileList) {
            if (isIgnoredName(fileInfo.getFileName())) {
                continue;
            }
            // toNasFile adds every entry not ignored, file or folder, to result. It returns the
            // NasFile only for folders, which are gathered for the stats pass.
            NasFile nasFile = toNasFile(dirSmbPath, result, sn, bucketName, fileInfo);
            if (nasFile != null) {
                folders.add(nasFile);
            }
        }
        // 轻查询处理文件夹信息
        CountDownLatch latch = new CountDownLatch(folders.size());
        for (NasFile folder : folders) {
            NasThreadUtil.execute(() -> {
                updateFolderStats(folder);
                latch.countDown();
            });
        }
        try {
            latch.await();
        } catch (InterruptedException e) {
            LogUtils.logInfoThrowable(TAG, "await error: ", e);
        }
        // The success event and the callback run on the thread that called this method.
        EventBus.getInstance().post(EventId.SAMBA_CONN_FAILED, false);
        callback.handle(result);
    }

    /**
     * Builds a NasFile from one directory entry and always appends it to result. It returns the
     * NasFile for folders and null for files. An entry is a folder when its attributes have the
     * FILE_ATTRIBUTE_DIRECTORY bit set; it gets type 4 and keeps the raw end-of-file size until
     * updateFolderStats replaces it. The path joins the directory and the name with
     * File.separator, so "/media" and "a.mp4" give "/media/a.mp4".
     */
    public final NasFile toNasFile(String dirSmbPath, List<NasFile> result, String sn, String bucketName, FileIdBothDirectoryInformation fileInfo) {
        long rawFileSize = fileInfo.getEndOfFile();
        long accessTime = fileInfo.getLastAccessTime().toEpochMillis();
        long modifyTime = fileInfo.getLastWriteTime().toEpochMillis();
        long uploadTime = fileInfo.getCreationTime().toEpochMillis();
        long fileAttributes = fileInfo.getFileAttributes();
        // 解析文件属性
        boolean isFolder = ((fileAttributes & FileAttributes.FILE_ATTRIBUTE_DIRECTORY.getValue()) != 0);
        NasFile nasFile = new NasFile();
        nasFile.setFileName(fileInfo.getFileName());
        nasFile.setBucketName(bucketName);
        nasFile.setSsdSn(sn);
        nasFile.setLastModifyDate(LocalizedDateUtil.formatDisplayDate(modifyTime));
        nasFile.setFileSize(rawFileSize);
        nasFile.setDuration(accessTime);
        nasFile.setUploadTime(uploadTime);
        nasFile.setModifyTime(modifyTime);
        nasFile.setRealName(fileInfo.getFileName());
        nasFile.setSmbPath(dirSmbPath + File.separator + fileInfo.getFileName());
        nasFile.setNeighbor(true);
        if (isFolder) {
            nasFile.setFileType(4);  // 4表示文件夹
            result.add(nasFile);
            return nasFile;
        } else {
            nasFile.setFileType(StorageFileUtils.getNasFileType(nasFile));
            result.add(nasFile);
        }
        return null;
    }

    // 更新文件夹的统计信息（文件数量和总大小）
    public final void updateFolderStats(NasFile folder) {
        List<FileIdBothDirectoryInformation> files = new ArrayList<>();
        try {
            String sn = folder.getUsableSsdSn();
            DiskShare diskShare = SmbConnectionManager.getInstance().getOrConnectShare(new ShareConnectionInfo(
                DeviceInfoModel.getInstance().getSsdIp(sn), true, true));
            if (diskShare == null) {
                LogUtils.logInfo(TAG, "diskShare is null");
                return;
            }
            files = diskShare.list(folder.getSmbPath());
        } catch (Exception e) {
            LogUtils.logInfo(TAG, "list file failed");
        }
        // If the listing fails, files is still the empty list, so the folder keeps the values set
        // by toNasFile.
        if (files == null || files.isEmpty()) {
            return;
        }
        // Counts only direct entries, minus ignored names, and sums the sizes of direct non-folder
        // children; contents of subfolders are not added. For ".", "..", "a.txt" (10 bytes) and
        // folder "sub", the count is 4 - 2 = 2 and the size is 10.
        int fileCount = files.size();
        long totalSize = 0;
        for (FileIdBothDirectoryInformation file : files) {
            if (isIgnoredName(file.getFileName())) {
                fileCount--;
                continue;
            }
            long fileAttributes = file.getFileAttributes();
            boolean isFolder = ((fileAttributes & FileAttributes.FILE_ATTRIBUTE_DIRECTORY.getValue()) != 0);
            if (!isFolder) {
                totalSize += file.getEndOfFile();
            }
        }
        folder.setNeighborFileCount(fileCount);
        folder.setFileSize(totalSize);
    }

    /**
     * Moves one file by renaming it to destPath plus its current name, replacing any existing file
     * there. destPath "/docs" and "x.pdf" give "docs/x.pdf" once the leading slash is dropped.
     * Each outcome calls userCallback once, and a null share ends in the catch as a failure.
     */
    public final void moveFile(NasFile nasFile, String destPath, FileOperationCallback userCallback) {
        String sn = nasFile.getUsableSsdSn();
        DiskShare share = SmbConnectionManager.getInstance().getOrConnectShare(
            new ShareConnectionInfo(DeviceInfoModel.getInstance().getSsdIp(sn), true, true));
        try (com.hierynomus.smbj.share.File smbFile = share.openFile(nasFile.getSmbPath(), EnumSet.of(AccessMask.MAXIMUM_ALLOWED),
            EnumSet.of(FileAttributes.FILE_ATTRIBUTE_NORMAL),
            EnumSet.of(SMB2ShareAccess.FILE_SHARE_READ, SMB2ShareAccess.FILE_SHARE_WRITE,
                SMB2ShareAccess.FILE_SHARE_DELETE),
            SMB2CreateDisposition.FILE_OPEN,
            EnumSet.of(SMB2CreateOptions.FILE_NON_DIRECTORY_FILE))) {
            String fileName = nasFile.getFileName();
            smbFile.rename((destPath + File.separator + fileName).substring(1), true);
            userCallback.onSuccess(nasFile, null);
        } catch (Exception e) {
            LogUtils.logInfo(TAG, "smb moveFile failed");
            userCallback.onFailure("move fail: " + nasFile.fileName);
        }
    }

    /**
     * Moves sourcePathDir under destPathDir and keeps its last path segment, so "/a/b" moved into
     * "/c" is renamed to "c/b". The destination folder is created first if it is missing. A null
     * share, or a failed open or rename, returns false.
     */
    public final boolean moveDirectoryOnShare(String sn, String sourcePathDir, String destPathDir) {
        String dirName = sourcePathDir.substring(sourcePathDir.lastIndexOf("/") + 1);
        DiskShare diskShare = SmbConnectionManager.getInstance().getOrConnectShare(new ShareConnectionInfo(
            DeviceInfoModel.getInstance().getSsdIp(sn), true, true));
        if (diskShare == null) {
            LogUtils.logInfo(TAG, "diskShare is null");
            return false;
        }
        String destPath = resolveDestinationPath(sn, diskShare, dirName, destPathDir);
        try (Directory directoryV2 = diskShare.openDirectory(sourcePathDir, EnumSet.of(AccessMask.GENERIC_ALL),
                null, SMB2ShareAccess.ALL, SMB2CreateDisposition.FILE_OPEN, null)) {
            LogUtils.logVerbose(TAG, "sour path is " + BaseStringUtils.maskFilePath(sourcePathDir)
                + ", and destFileName is " + BaseStringUtils.maskFileName(destPath));
            directoryV2.rename(destPath.substring(1), true);
        } catch (Exception e) {
            LogUtils.logInfo(TAG, "dir exception" + e);
            return false;
        }
        return true;
    }

    /**
     * True when the parent of originalPath is exactly mvPathFolder: "/a/b" with "/a" compares
     * against "/a" + "/b". originalPath must contain a slash, because a lastIndexOf result of -1
     * makes substring throw StringIndexOutOfBoundsException.
     */
    public final boolean isAlreadyInFolder(String originalPath, String mvPathFolder) {
        return originalPath.equals(mvPathFolder.concat(originalPath.substring(originalPath.lastIndexOf("/"))));
    }

    /**
     * Creates destPathDir when it does not exist. When it exists but is not a directory, the
     * method only logs and still returns the path. The result is destPathDir + "/" + dirName.
     */
    public final String resolveDestinationPath(String sn, DiskShare diskShare, String dirName, String destPathDir) {
        if (folderExists(sn, destPathDir)) {
            if (!isDirectory(sn, destPathDir)) {
                LogUtils.logInfo(TAG, "Cannot move file. Destination "
                    + "[" + BaseStringUtils.maskFilePath(destPathDir) + "]"
                    + " is not a folder.");
            }
        } else {
            ensureDirectory(diskShare, destPathDir);
        }
        return destPathDir + "/" + dirName;
    }

    /**
     * Errors are only logged, so callers learn of a failed creation only when later operations on
     * the path fail.
     */
    public final void ensureDirectory(DiskShare diskShare, String destPathDir) {
        try {
            if (!diskShare.folderExists(destPathDir)) {
                SmbDirectoryCreator.create(diskShare, destPathDir);
            }
        } catch (Exception e) {
            LogUtils.logInfoThrowable(TAG, "create dir failed, ", e);
        }
    }

    /**
     * Filters out the "." and ".." entries and any name that contains ".temp" anywhere, such as
     * "a.temp" or "b.temporary".
     */
    public static boolean isIgnoredName(String fileName) {
        return fileName.equals(".") || fileName.equals("..") || fileName.contains(".temp");
    }

    /**
     * Receives the outcome of moveItem and moveFile. onSuccess gets the moved NasFile, or null
     * when the folder was already in place, and customArg is always null.
     */
    public interface FileOperationCallback<T, K> {
        void onSuccess(T data, K customArg);

        void onComplete();

        void onFailure(String errorMsg);
    }
}
