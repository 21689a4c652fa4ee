/*
 * Downloads one migration item from an SMB disk share to local storage. handleTask first checks
 * that the share and its connection are up. checkRemoteFile then confirms that the remote file
 * exists and that no local file with the same name exists. Only then does downloadToFile stream
 * the file in 64 KiB chunks into a ".temp" file and rename it when done. Status 1 means
 * transferring, 2 means done and 3 means failed, with errorReason 1, 2 or 3. Each outcome is saved
 * through the DAO, reported to the listener and passed to the task client's updateItem.
 */
package unnamed;

import android.media.MediaScannerConnection;

import com.huawei.fttr.module.nas.R;
import com.huawei.fttr.module.nas.model.database.dao.MigrationTansItemDao;
import com.huawei.fttr.module.nas.model.paging.NasModule;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.RandomAccessFile;
import java.util.EnumSet;
import java.util.Set;
import com.hierynomus.msdtyp.AccessMask;
import com.hierynomus.msfscc.FileAttributes;
import com.hierynomus.mssmb2.SMB2CreateDisposition;
import com.hierynomus.mssmb2.SMB2CreateOptions;
import com.hierynomus.mssmb2.SMB2ShareAccess;
import com.hierynomus.smbj.share.DiskShare;

public class FileDownloadTask implements MigrationTransferController {
    /**
     * 65536 bytes are read from the share per loop pass.
     */
    public static final int BUFFER_SIZE = 64 * 1024;

    public static final int NO_VALUE = -1;

    public final SmbConnectionManager client = SmbConnectionManager.getInstance();

    public final ConnectionCallback listener;

    /**
     * These open options are used with FILE_OPEN, so a remote file that is missing makes openFile
     * fail instead of being created.
     */
    public Set<AccessMask> accessMasks = EnumSet.of(AccessMask.GENERIC_ALL);

    public Set<FileAttributes> fileAttributes = EnumSet.of(FileAttributes.FILE_ATTRIBUTE_NORMAL);

    public Set<SMB2CreateOptions> createOptions = EnumSet.of(SMB2CreateOptions.FILE_NON_DIRECTORY_FILE);

    /**
     * The DAO stores the item after each status change.
     */
    public MigrationTansItemDao migrationDao = NasModule.getInstance().getAppDatabase().getMigrationTransDao();

    public FileDownloadTask(ConnectionCallback listener) {
        this.listener = listener;
    }

    @Override
    public void handleTask(MigrationTask task) {
        LogUtils.logVerbose("NAS_Data", "start task " + BaseStringUtils.maskFileName(task.getItem().getName()));
        MigrationTransItem item = task.getItem();
        // An isShared value of 1 selects the shared form of the share info built from the item's
        // SSD serial. The returned share may be null, and isConnected checks for that.
        DiskShare diskShare = this.client.getOrConnectShare(this.client.buildDiskShareInfo(item.getIsShared() == 1, item.getSsdSn(), false));
        try {
            // A share that is down, or that throws while being checked, is recorded as errorReason
            // 2 with status 3.
            if (!isConnected(diskShare)) {
                item.setErrorReason(2);
                item.setStatus(3);
                updateItem(item);
                this.listener.onConnectionError(item, ExtendedStringUtils.getStringResource(R.string.network_connect_failed));
                task.getClient().updateItem(item);
                return;
            }
        } catch (Exception e) {
            item.setErrorReason(2);
            item.setStatus(3);
            updateItem(item);
            this.listener.onConnectionError(item, ExtendedStringUtils.getStringResource(R.string.network_connect_failed));
            task.getClient().updateItem(item);
            return;
        }
        // checkRemoteFile has already saved and reported its own outcome, so this method only
        // needs to stop.
        if (!checkRemoteFile(item, diskShare, task)) {
            LogUtils.logInfo("NAS_Data", "check failed");
            return;
        }
        downloadToFile(item, task, diskShare);
    }

    /**
     * For example, "/data/x.mp4" becomes "/data/x.mp4.temp".
     */
    public final String tempPath(String destFilePath) {
        return destFilePath + ".temp";
    }

    public final void updateItem(MigrationTransItem item) {
        this.migrationDao.updateItem(item);
    }

    public final void downloadToFile(MigrationTransItem item, MigrationTask task, DiskShare diskShare) {
        // The destination is the local directory, then the separator, then the item name. For
        // example, "/sdcard/Download" and "a.jpg" give "/sdcard/Download/a.jpg".
        String destFilePath = item.getLocalPath() + File.separator + item.getName();
        String srcFilePath = item.getUrl();
        String tempFilePath = tempPath(destFilePath);
        // try-with-resources closes both the remote handle and the local file on every exit path,
        // including before the rename below.
        try (com.hierynomus.smbj.share.File smbFile = diskShare.openFile(srcFilePath, this.accessMasks, this.fileAttributes, SMB2ShareAccess.ALL, SMB2CreateDisposition.FILE_OPEN, this.createOptions);
             RandomAccessFile file = new RandomAccessFile(tempFilePath, "rw")) {
            byte[] buffer = new byte[BUFFER_SIZE];
            item.setStatus(1);
            // Resumes at the saved transferSize. The local write position and the remote read
            // offset use the same value, so both stay in step. With transferSize 131072, both
            // start at byte 131072.
            file.seek(item.getTransferSize());
            // The loop runs only while the status stays 1. Setting any other status ends the
            // transfer at the next chunk.
            while (1 == item.getStatus()) {
                int readCount = smbFile.read(buffer, item.getTransferSize(), 0, buffer.length);
                if (-1 == readCount) {
                    break;
                }
                file.write(buffer, 0, readCount);
                item.setTransferSize(item.getTransferSize() + ((long) readCount));
                this.listener.onBytesSent((long) readCount);
                // The loop stops once the recorded fileSize is reached, even if the remote file
                // has more bytes. transferSize is then capped at fileSize.
                if (item.getTransferSize() >= item.getFileSize()) {
                    item.setTransferSize(item.getFileSize());
                    LogUtils.logVerbose("NAS_Data", BaseStringUtils.maskFileName(item.getName()) + " file download finish");
                    break;
                }
            }
            // A transfer stopped by a status change skips this block. The temp file and
            // transferSize are kept, and a later call resumes from them.
            if (1 == item.getStatus()) {
                item.setStatus(2);
                renameTempFile(tempFilePath, destFilePath);
                item.setLocalPath(destFilePath);
                updateItem(item);
                LogUtils.logVerbose("NAS_Data", "download finish path:" + BaseStringUtils.maskFilePath(item.getUrl()));
                // Asks the media scanner to index the finished file so that media apps can see it.
                MediaScannerConnection.scanFile(AppContextHolder.getContext(), new String[]{destFilePath}, null, null);
                this.listener.onConnectionStateChanged(item);
            }
        } catch (FileNotFoundException e) {
            item.setStatus(3);
            item.setErrorReason(1);
            updateItem(item);
            this.listener.onConnectionError(item, ExtendedStringUtils.getStringResource(R.string.storage_device_not_found));
            task.getClient().updateItem(item);
        } catch (Exception e) {
            item.setStatus(3);
            item.setTransferSize(0);
            item.setErrorReason(2);
            updateItem(item);
            this.listener.onConnectionError(item, e.getMessage());
            File tempFile = new File(tempFilePath);
            if (tempFile.exists()) {
                boolean isDelete = tempFile.delete();
                LogUtils.logVerbose("NAS_Data", "file is " + BaseStringUtils.maskFilePath(tempFile.getPath()) + ", isDeleted is " + isDelete);
            }
            task.getClient().updateItem(item);
        }
    }

    /**
     * The result of the rename is only logged. downloadToFile then sets the final local path
     * whether or not the rename worked.
     */
    public final void renameTempFile(String srcFilePath, String destFilePath) {
        boolean isRename;
        File src = new File(srcFilePath);
        if (!src.exists()) {
            LogUtils.logInfo("TransferModule" + Thread.currentThread().getId(), "local temp file not exist: " + BaseStringUtils.maskFileName(srcFilePath));
        } else if (!src.renameTo(new File(destFilePath))) {
            isRename = false;
            LogUtils.logVerbose("TransferModule" + Thread.currentThread().getId(), "file is " + BaseStringUtils.maskFilePath(src.getPath()) + ", isRename is " + isRename);
        } else {
            isRename = true;
            LogUtils.logVerbose("TransferModule" + Thread.currentThread().getId(), "file is " + BaseStringUtils.maskFilePath(src.getPath()) + ", isRename is " + isRename);
        }
    }

    /**
     * Returns true only when the share reports it is connected and so does the connection
     * underneath its session.
     */
    public final boolean isConnected(DiskShare diskShare) {
        if (diskShare == null || !diskShare.isConnected()) {
            return false;
        }
        return diskShare.getTreeConnect().getSession().getConnection().isConnected();
    }

    /**
     * Returns true only when the remote file exists and no local file has the target name. A local
     * file that already exists is recorded as done (status 2) without a listener call. An
     * exception while probing the remote file is treated as a missing remote file, with
     * errorReason 3.
     */
    public final boolean checkRemoteFile(MigrationTransItem item, DiskShare diskShare, MigrationTask task) {
        String remotePath = item.getUrl();
        try {
            if (!diskShare.fileExists(remotePath)) {
                this.listener.onConnectionError(item, ExtendedStringUtils.getStringResource(R.string.remote_file_not_exist));
                item.setStatus(3);
                item.setErrorReason(3);
                updateItem(item);
                LogUtils.logInfo("NAS_Data", "downloadFile not exist:" + BaseStringUtils.maskFilePath(remotePath));
                task.getClient().updateItem(item);
                return false;
            }
        } catch (Exception e) {
            item.setStatus(3);
            item.setErrorReason(3);
            updateItem(item);
            LogUtils.logInfo("NAS_Data", "downloadFile not exist:" + BaseStringUtils.maskFilePath(remotePath));
            this.listener.onConnectionError(item, e.getMessage());
            task.getClient().updateItem(item);
            return false;
        }
        String localPath = item.getLocalPath() + File.separator + item.getName();
        File localFile = new File(localPath);
        if (!localFile.exists()) {
            return true;
        }
        item.setStatus(2);
        updateItem(item);
        LogUtils.logInfo("NAS_Data", "download file local exist: " + BaseStringUtils.maskFilePath(localPath));
        return false;
    }
}
