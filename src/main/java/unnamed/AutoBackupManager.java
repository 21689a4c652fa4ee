package unnamed;

import androidx.lifecycle.LiveData;

import com.huawei.fttr.module.nas.NasUtil.linkhomeUtil.ICommonLinkHomeService;
import com.huawei.fttr.module.nas.model.NasFile;
import com.huawei.fttr.module.nas.model.database.entity.BackupFolderEntity;
import com.huawei.fttr.module.nas.model.database.entity.FileInfo;
import com.huawei.fttr.module.nas.model.paging.NasModule;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The phone folders the user backs up to the storage automatically, kept per gateway and user,
 * and the run that queues their files for upload.
 */
public final class AutoBackupManager {
    private static final String TAG = "AutoBackupManager";

    private static final String LAST_ONT_MAC_KEY = "nasLastOntMaC";

    /**
     * Transfer type of a file backed up into a storage folder.
     */
    private static final int FILE_BACKUP_TASK_TYPE = 4;

    private static final AutoBackupManager INSTANCE = new AutoBackupManager();

    private final BackupFolderDao dao = NasModule.getInstance().getAppDatabase().getBackupFolderDao();

    private AutoBackupManager() {
    }

    public static AutoBackupManager getInstance() {
        return INSTANCE;
    }

    private static String getMac() {
        return PreferenceStore.getString(LAST_ONT_MAC_KEY);
    }

    private static int getOwnerId() {
        return AccountManager.getInstance().getUserId();
    }

    /**
     * The backup folders of the current gateway and user, kept up to date.
     */
    public LiveData<List<BackupFolderEntity>> getBackupFolders() {
        return dao.observeFolders(getMac(), getOwnerId());
    }

    public LiveData<List<BackupFolderEntity>> getEntitiesLiveData() {
        return getBackupFolders();
    }

    public void addBackupFolder(BackupFolderEntity entity) {
        NasThreadUtil.runInBackground(() -> dao.insert(entity));
    }

    /**
     * Registers the phone folder at folderPath as backed up into the storage folder fid. The
     * callback, when given, gets the new row's id.
     */
    public void addBackupFolder(String folderPath, long fid, ICommonLinkHomeService.Callback<Long> callback) {
        NasThreadUtil.runInBackground(() -> {
            BackupFolderEntity entity =
                new BackupFolderEntity(new File(folderPath).lastModified(), folderPath, getMac(), getOwnerId());
            entity.setFid(fid);
            Long id = dao.insert(entity);
            if (callback != null) {
                callback.handle(id);
            }
        });
    }

    public void deleteFolders(List<BackupFolderEntity> folders) {
        List<BackupFolderEntity> copy = new ArrayList<>(folders);
        NasThreadUtil.runInBackground(() -> dao.removeItems(copy));
    }

    /**
     * Queues the files lying directly in each backup folder for upload into its storage folder.
     * Files already stored or already queued are skipped by the transfer manager.
     */
    public void startFileBackup() {
        NasThreadUtil.runInBackground(() -> {
            List<NasFile> files = new ArrayList<>();
            for (BackupFolderEntity folder : dao.queryFolders(getMac(), getOwnerId())) {
                File[] children = new File(folder.getOriginPath()).listFiles();
                if (children == null) {
                    LogUtils.logVerbose(TAG, "backup folder unreadable");
                    continue;
                }
                for (File child : children) {
                    if (!child.isFile()) {
                        continue;
                    }
                    FileInfo info = new FileInfo();
                    info.setFileName(child.getName());
                    info.setOriginPath(child.getAbsolutePath());
                    info.setFileSize(child.length());
                    info.setModifyTime(child.lastModified());
                    info.setFileType(StorageFileUtils.getFileTypeFromName(child.getName()));
                    info.setParentId(folder.getFid());
                    files.add(info);
                }
            }
            LogUtils.logVerbose(TAG, "file backup candidates: " + files.size());
            if (!files.isEmpty()) {
                TransferClient.getInstance().backupFiles(files, FILE_BACKUP_TASK_TYPE);
            }
        });
    }
}
