/*
 * Front end for NAS transfers. Most public methods queue work on NasThreadUtil background threads
 * and delegate queue operations to the TransferTaskDispatcher singleton, while counts are read
 * from TransDao for the current owner. Backups flow from backupFiles through prepareBackup and
 * startTransfer to createTransItems and then addTransTasks, which checks for duplicates a second
 * time under this object's lock. Downloads flow from downloadItems to createTransItems as type 1.
 * Task types 1 to 4 are reported as download, manual upload and two kinds of automatic backup.
 */
package unnamed;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;

import com.huawei.fttr.module.nas.NasUtil.http.HttpConfigurator;
import com.huawei.fttr.module.nas.R;
import com.huawei.fttr.module.nas.model.EventId;
import com.huawei.fttr.module.nas.model.NasFile;
import com.huawei.fttr.module.nas.model.database.dao.FileInfoDao;
import com.huawei.fttr.module.nas.model.database.entity.FileInfo;
import com.huawei.fttr.module.nas.model.nasreport.NasUsedReportModel;
import com.huawei.fttr.module.nas.model.paging.NasModule;
import com.huawei.fttr.module.nas.model.transfer.repo.TransDao;
import com.huawei.fttr.module.nas.model.transfer.repo.TransItem;
import com.huawei.fttr.module.nas.network.NetWorkManager;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

public class TransferClient {
    public static final String TAG = "TransferClient";

    /**
     * The field is volatile so that the double-checked locking in getInstance publishes a fully
     * built instance to other threads.
     */
    public static volatile TransferClient instance;

    /**
     * This is the page size for the paged path queries; each collect method reads ceil(count /
     * 2000) pages.
     */
    public static final int PAGE_SIZE = 2000;

    /**
     * The DAOs are fetched from NasModule's database when the instance is built, so NasModule has
     * to be ready before getInstance is first called.
     */
    public NasFileDao nasFileDao = NasModule.getInstance().getAppDatabase().getNasFileDao();

    public FileInfoDao fileInfoDao = NasModule.getInstance().getAppDatabase().fileInfoDao();

    public final TransferItemListener executor = new TaskListener();

    public final TransDao transDao = NasModule.getInstance().getAppDatabase().getTransDao();

    public static TransferClient getInstance() {
        if (instance == null) {
            synchronized (TransferClient.class) {
                if (instance == null) {
                    instance = new TransferClient();
                }
            }
        }
        return instance;
    }

    public static String getTag() {
        return TAG;
    }

    /**
     * Clears every task through the dispatcher's deleteAll on a background thread.
     */
    public void resetTransfers() {
        NasThreadUtil.runInBackground(() -> { TransferTaskDispatcher.getInstance().deleteAll(); });
    }

    /**
     * Builds one TransItem per file and gives each an add and upload time of the current millis
     * plus its index, so the times strictly increase in list order. All items are then passed to
     * the dispatcher's resumeTasks.
     */
    public void addUploadTasks(List<NasFile> nasFiles, int taskType, List<String> uploadPaths) {
        NasThreadUtil.runInBackground(() -> {
            List<TransItem> transItems = new ArrayList<>();
            long curTime = System.currentTimeMillis();
            for (int i = 0; i < nasFiles.size(); i++) {
                NasFile nasFile = nasFiles.get(i);
                long uploadStartTime = curTime + i;
                nasFile.setUploadTime(uploadStartTime);
                TransItem item = new TransItem(nasFile, taskType, true);

                item.addTime = uploadStartTime;
                // Only type 2 gets a URL here. If the matching uploadPaths entry is empty or null,
                // the file name alone is used; otherwise the URL is path, separator and name, for
                // example "dir" and "a.jpg" give "dir/a.jpg".
                if (taskType == 2) {
                    if (uploadPaths.size() > i && TextUtils.isEmpty(uploadPaths.get(i))) {
                        item.url = item.fileName;
                    } else {
                        item.url = uploadPaths.get(i) + File.separator + item.fileName;
                    }
                }
                transItems.add(item);
            }
            // Empty input skips the dispatcher call.
            if (!transItems.isEmpty()) {
                TransferTaskDispatcher.getInstance().resumeTasks(transItems);
            }
        });
    }

    /**
     * Logs the set size, then hands the IDs, type and finish flag to the dispatcher's
     * deleteReverse on a background thread.
     */
    public void removeTasksById(Set<String> idSet, int taskType, boolean isFinish) {
        NasThreadUtil.runInBackground(() -> {
            LogUtils.logVerbose(TAG,
                "idSet size is " + idSet.size() + ", taskType is " + taskType + ", isFinish is " + isFinish);
            TransferTaskDispatcher.getInstance().deleteReverse(idSet, taskType, isFinish);
        });
    }

    public LiveData<Integer> getLiveFinishedCount() {
        // Passes the fixed arguments 1 and 4 to getLiveCount; getLiveQueuedCount passes 2 and 4
        // for the same owner.
        return transDao.getLiveCount(AccountManager.getInstance().getOwnerId(), 1, 4);
    }

    public LiveData<Integer> getLiveRunCount(int taskType) {
        return transDao.getRunCount(AccountManager.getInstance().getOwnerId(), taskType);
    }

    /**
     * Hands the item to the dispatcher's pauseTask on a background thread.
     */
    public void retryItem(TransItem transItem) {
        NasThreadUtil.runInBackground(() -> { TransferTaskDispatcher.getInstance().pauseTask(transItem); });
    }

    /**
     * Asks MediaUploadRepo for upload info and branches on the response string. "12" runs a
     * batched space check that stops with a toast if it fails. "-1" or "-2" stops, showing the
     * offline toast only when HTTP is disconnected. Any other value goes straight on. Only types 3
     * and 4 then start a transfer.
     */
    public final void prepareBackup(final List<NasFile> nasFiles, final int taskType) {
        MediaUploadRepo.getInstance().getUploadInfos(nasFiles).subscribe(new SingleObserver<String>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                DisposableManager.getInstance().add(d);
            }

            @Override
            public void onSuccess(@NonNull String response) {
                if ("12".equals(response)) {
                    boolean result = MediaUploadRepo.getInstance().uploadInSeparateBatches(nasFiles);
                    if (!result) {
                        NasToastUtil.showToast(R.string.space_not_enough_backup);
                        return;
                    }
                } else if ("-2".equals(response) || "-1".equals(response)) {
                    if (!HttpConfigurator.isConnected()) {
                        NasToastUtil.showToast(R.string.net_status_tip_offline);
                    }
                    return;
                }

                // Type 3 also posts the file count on SYNC_TASK_COUNT. Both types pass reservedInt
                // 0 and reservedFlag false and differ only in uploadFile: false for type 3 and
                // true for type 4.
                if (taskType == 3) {
                    EventBus.getInstance().post(EventId.SYNC_TASK_COUNT, nasFiles.size());
                    startTransfer(TransferClient.this, nasFiles, taskType, 0, false, false);
                }

                if (taskType == 4) {
                    startTransfer(TransferClient.this, nasFiles, taskType, 0, false, true);
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                // Any error from the upload-info request is shown as the not-enough-space toast
                // and logged.
                NasToastUtil.showToast(R.string.space_not_enough_backup);
                LogUtils.logInfoThrowable(getTag(), "backupFiles getUploadInfos error,", e);
            }
        });
    }

    /**
     * This static bridge is called from the anonymous observer and forwards every argument to
     * createTransItems on the given client.
     */
    public static void startTransfer(TransferClient manager, List<? extends NasFile> nasFiles, int taskType,
        long reservedInt, boolean reservedFlag, boolean uploadFile) {
        manager.createTransItems(nasFiles, taskType, reservedInt, reservedFlag, uploadFile);
    }

    public LiveData<Integer> getLiveQueuedCount() {
        return transDao.getLiveCount(AccountManager.getInstance().getOwnerId(), 2, 4);
    }

    public LiveData<Integer> getUnfinishedCount(int taskType) {
        return transDao.getUnFinishCount(AccountManager.getInstance().getOwnerId(), taskType);
    }

    public void resumeItem(TransItem transItem) {
        NasThreadUtil.runInBackground(() -> { TransferTaskDispatcher.getInstance().resumeTask(transItem); });
    }

    public void pauseItems(List<TransItem> itemList) {
        if (itemList.isEmpty()) {
            return;
        }
        NasThreadUtil.runInBackground(() -> TransferTaskDispatcher.getInstance().deleteTasks(itemList));
    }

    public LiveData<Integer> getLiveRunningMediaCount() {
        return transDao.getRunMediaCount(AccountManager.getInstance().getOwnerId());
    }

    /**
     * Returns a plain int from a direct DAO call rather than LiveData, so the query runs on the
     * caller's thread.
     */
    public int getTotalRunNum() {
        return transDao.getTotalRunNum(AccountManager.getInstance().getOwnerId());
    }

    public void resumeAll() {
        // Enables transfers through the dispatcher's setTransferEnabled(true) on a background
        // thread.
        NasThreadUtil.runInBackground(() -> TransferTaskDispatcher.getInstance().setTransferEnabled(true));
    }

    /**
     * Reads every origin path stored in NasFileDao for the owner, page by page; repeated paths
     * collapse in the HashSet.
     */
    public final Set<String> collectNasOriginPaths(NasFileDao nasFileDao, int allOriginPathCount) {
        int ownerId = AccountManager.getInstance().getOwnerId();
        Set<String> allOriginPath = new HashSet<>();
        // This is a ceiling division: a count of 4500 gives 4500 / 2000 + 1 = 3 pages at offsets
        // 0, 2000 and 4000, a count of 4000 gives exactly 2, and a count of 0 reads nothing.
        int pageCount =
            allOriginPathCount % PAGE_SIZE == 0 ? allOriginPathCount / PAGE_SIZE : allOriginPathCount / PAGE_SIZE + 1;
        for (int i = 0; i < pageCount; i++) {
            int offset = i * PAGE_SIZE;
            List<String> allOriginPathPerPage = nasFileDao.getAllOriginPath(ownerId, offset, PAGE_SIZE);
            allOriginPath.addAll(allOriginPathPerPage);
        }
        return allOriginPath;
    }

    /**
     * Starts a new thread on each call instead of going through NasThreadUtil.
     */
    public void runTasksAsync(int taskType) {
        new Thread(() -> {
            // The new thread runs the dispatcher's pauseByType for the given type.
            TransferTaskDispatcher.getInstance().pauseByType(taskType);
        }).start();
    }

    /**
     * Uses the same paging as collectNasOriginPaths but reads FileInfoDao; it supplies the
     * duplicate set for backup types other than 3.
     */
    public final Set<String> collectFileOriginPaths(FileInfoDao fileInfoDao, int allOriginPathCount) {
        int ownerId = AccountManager.getInstance().getOwnerId();
        Set<String> allOriginPath = new HashSet<>();
        int pageCount =
            allOriginPathCount % PAGE_SIZE == 0 ? allOriginPathCount / PAGE_SIZE : allOriginPathCount / PAGE_SIZE + 1;
        for (int i = 0; i < pageCount; i++) {
            int offset = i * PAGE_SIZE;
            List<String> allOriginPathPerPage = fileInfoDao.getAllOriginPath(ownerId, offset, PAGE_SIZE);
            allOriginPath.addAll(allOriginPathPerPage);
        }
        return allOriginPath;
    }

    /**
     * Uses the same paging over the local paths already recorded in TransDao for the owner.
     */
    public final Set<String> collectLocalPaths(TransDao transDao, int allLocalPathCount) {
        int ownerId = AccountManager.getInstance().getOwnerId();
        Set<String> allLocalPath = new HashSet<>();
        int pageCount =
            allLocalPathCount % PAGE_SIZE == 0 ? allLocalPathCount / PAGE_SIZE : allLocalPathCount / PAGE_SIZE + 1;
        for (int i = 0; i < pageCount; i++) {
            int offset = i * PAGE_SIZE;
            List<String> allOriginPathPerPage = transDao.getAllLocalPath(ownerId, offset, PAGE_SIZE);
            allLocalPath.addAll(allOriginPathPerPage);
        }
        return allLocalPath;
    }

    public final void reportUsage(int taskType) {
        // Types 3 and 4 are reported as AutoBackup and type 2 as ManualUpload. Every other value,
        // including download type 1, is reported as ManualDownload.
        if (taskType == 3 || taskType == 4) {
            NasUsedReportModel.recordNasUsed("AutoBackup");
        } else if (taskType == 2) {
            NasUsedReportModel.recordNasUsed("ManualUpload");
        } else {
            NasUsedReportModel.recordNasUsed("ManualDownload");
        }
    }

    public void pauseTasks(int taskType) {
        // Deletes the unfinished tasks of this type through the dispatcher on a background thread.
        NasThreadUtil.runInBackground(() -> { TransferTaskDispatcher.getInstance().deleteUnFinishByType(taskType); });
    }

    public void clearRecords(int taskType, int finishedCount) {
        NasThreadUtil.runInBackground(() -> {
            // Clears records directly in TransDao without the dispatcher, passing finishedCount
            // through unchanged.
            transDao.clearRecord(AccountManager.getInstance().getOwnerId(), taskType, finishedCount);
            LogUtils.logVerbose("TransferModule", "removeAll taskType:" + taskType);
        });
    }

    public void restartTasks(int taskType) {
        // Starts every task of this type through the dispatcher's startAllByType on a background
        // thread.
        NasThreadUtil.runInBackground(() -> { TransferTaskDispatcher.getInstance().startAllByType(taskType); });
    }

    public void downloadFiles(List<? extends NasFile> nasFiles) {
        downloadItems(nasFiles, false);
    }

    /**
     * Null or empty input ends the background task at once. Type 3 is checked against NasFileDao
     * origin paths and every other type against FileInfoDao. After the duplicate filter,
     * SelectionManager's validity filter runs, and only a non-empty result reaches prepareBackup.
     */
    public void backupFiles(List<? extends NasFile> nasFiles, final int taskType) {
        NasThreadUtil.runInBackground(() -> {
            if (nasFiles == null || nasFiles.isEmpty()) {
                return;
            }
            Set<String> allOriginPath = new HashSet<>();
            if (taskType == 3) {
                int allOriginPathCount = nasFileDao.getAllOriginPathCount(AccountManager.getInstance().getOwnerId());
                allOriginPath = collectNasOriginPaths(nasFileDao, allOriginPathCount);
            } else {
                int allOriginPathCount = fileInfoDao.getAllOriginPathCount(AccountManager.getInstance().getOwnerId());
                allOriginPath = collectFileOriginPaths(fileInfoDao, allOriginPathCount);
            }
            int allLocalPathCount = transDao.getAllLocalPathCount(AccountManager.getInstance().getOwnerId());
            Set<String> allLocalPath = collectLocalPaths(transDao, allLocalPathCount);
            // allOriginPath is reassigned above, so it is copied into an effectively final
            // variable that the lambda below can capture.
            Set<String> finalAllOriginPath = allOriginPath;
            // skip files already backed up or already queued for transfer
            List<NasFile> nasFileList = nasFiles.stream()
                .filter(file -> !finalAllOriginPath.contains(file.getOriginPath())
                    && !allLocalPath.contains(file.getOriginPath()))
                .collect(Collectors.toList());
            if (nasFileList.isEmpty()) {
                LogUtils.logVerbose(TAG, "backup file list is empty");
                return;
            }
            List<NasFile> validFiles = SelectionManager.filterValidFiles(nasFileList);
            if (validFiles.isEmpty()) {
                LogUtils.logVerbose(TAG, "valid backup file list is empty");
                return;
            }
            LogUtils.logVerbose(TAG, "backupFiles size:" + validFiles.size());
            prepareBackup(validFiles, taskType);
        });
    }

    /**
     * Turns files into TransItems on a background thread and passes them, with the changed files,
     * to addTransTasks. For every type except 1 it overwrites each file's fid, state and owner and
     * builds a target URL under the SSD path. For type 1 it sets a local download path instead.
     */
    public final void createTransItems(List<? extends NasFile> nasFiles, int taskType, long reservedInt,
        boolean reservedFlag, boolean uploadFile) {
        NasThreadUtil.runInBackground(() -> {
            long fid;
            List<TransItem> transTaskList = new ArrayList<>(nasFiles.size());
            List<NasFile> nasFileList = new ArrayList<>();
            long curTime = System.currentTimeMillis();
            for (int i = 0; i < nasFiles.size(); i++) {
                // fid is the file's own fid only when reservedInt is -1, otherwise reservedInt
                // itself. It is read before the next lines overwrite nasFile.fid for non-download
                // types; both download and prepareBackup callers pass 0.
                fid = reservedInt == -1 ? nasFiles.get(i).fid : reservedInt;
                long uploadStartTime;
                NasFile nasFile = nasFiles.get(i);
                if (taskType != 1) {
                    // The new fid is the current millis plus the index, so files in one batch
                    // never share a value even within the same millisecond.
                    nasFile.fid = System.currentTimeMillis() + i;
                    nasFile.uploadState = 1;
                    nasFile.ownerId = AccountManager.getInstance().getOwnerId();
                }
                uploadStartTime = curTime + i;
                nasFile.uploadTime = uploadStartTime;
                // Each file gets a fresh random UUID string as its remote path.
                nasFile.remotePath = UUID.randomUUID().toString();

                TransItem item = new TransItem(nasFile, taskType);
                item.speed = -1;
                if (taskType == 4) {
                    // Type 4 files have to be FileInfo instances or this cast throws
                    // ClassCastException. reservedTime then holds the parent ID; other types store
                    // fid.
                    item.reservedTime = ((FileInfo) nasFile).getParentId();
                } else {
                    item.reservedTime = fid;
                }
                item.reservedFlag = reservedFlag;
                item.setUploadFile(uploadFile);
                item.addTime = uploadStartTime;

                if (taskType != 1) {
                    String path;
                    // reservedFlag takes priority and selects the coffer directory; otherwise
                    // uploadFile selects the file directory, and otherwise the media directory is
                    // used. Each sits under the SSD path for the file's usable SSD serial and ends
                    // with a separator, for example SSD path "/s" with reservedFlag gives
                    // "/s/coffer/".
                    if (item.reservedFlag) {
                        path = NasPathProvider.getInstance().getCofferPath(
                            DeviceInfoModel.getInstance().getSsdPath(nasFile.getUsableSsdSn())) + File.separator;
                    } else if (uploadFile) {
                        path = NasPathProvider.getInstance().getFilePath(
                            DeviceInfoModel.getInstance().getSsdPath(nasFile.getUsableSsdSn())) + File.separator;
                    } else {
                        path = NasPathProvider.getInstance().getMediaPath(
                            DeviceInfoModel.getInstance().getSsdPath(nasFile.getUsableSsdSn())) + File.separator;
                    }
                    // A unique name is built from the file name and the item ID, and the same name
                    // is written back to the file as its real name, so the file record and the URL
                    // agree.
                    String fileName = FileNameUtil.buildUniqueName(item.fileName, item.getId());
                    item.setUrl(path + fileName);
                    nasFile.setRealName(fileName);
                    // Type 3 needs the strict network check and type 4 the looser one. When the
                    // relevant check fails, the item is still created but with status 2.
                    if ((taskType == 3 && !NetWorkManager.getInstance().isNetworkUsableStrict()) || (
                        taskType == 4 && !NetWorkManager.getInstance().isNetworkUsable())) {
                        item.setStatus(2);
                    }
                } else {
                    String originalName = FileNameUtil.getDisplayName(item.fileName);
                    // Media downloads that are not neighbor items get a download-folder path whose
                    // name includes the fid. Neighbor items and file downloads append the display
                    // name to the item's existing local path.
                    if (!item.neighbor && !uploadFile) {
                        String fileName = FileNameUtil.appendFid(originalName, item.getFid());
                        item.setLocalPath(MediaFileUtil.getDownloadPath(fileName));
                    } else {
                        item.setLocalPath(item.getLocalPath() + File.separator + originalName);
                    }
                }
                nasFileList.add(nasFile);
                transTaskList.add(item);
            }
            // addTransTasks is synchronized, so batches from concurrent background tasks are
            // deduplicated and dispatched one at a time.
            addTransTasks(transTaskList, taskType, nasFileList, reservedFlag, uploadFile);
        });
    }

    public void resumeAllTasks() {
        NasThreadUtil.runInBackground(() -> TransferTaskDispatcher.getInstance().pauseAll());
    }

    /**
     * Repeats the single url once per file so that addUploadTasks sees an uploadPaths list of the
     * same length; addUploadTasks then queues its own background task.
     */
    public void uploadFilesTo(List<NasFile> nasFileList, int taskType, String url) {
        NasThreadUtil.runInBackground(() -> {
            List<String> urlList = new ArrayList<>();
            for (int i = 0; i < nasFileList.size(); i++) {
                urlList.add(url);
            }
            addUploadTasks(nasFileList, taskType, urlList);
        });
    }

    public void cancelAllTasks() {
        // Unlike most methods here, this calls the dispatcher's destroy directly on the caller's
        // thread.
        TransferTaskDispatcher.getInstance().destroy();
    }

    public void removeFinishedTasks() {
        NasThreadUtil.runInBackground(() -> TransferTaskDispatcher.getInstance().restartErrorTasks());
    }

    /**
     * For types 3 and 4 this repeats the duplicate check against stored origin paths and queued
     * local paths. The files are filtered by origin path and the items by local path, separately,
     * so the two lists can end with different sizes.
     */
    public final synchronized void addTransTasks(List<TransItem> transTaskList, int taskType,
        List<NasFile> nasFileList, boolean reservedFlag, boolean uploadFile) {
        boolean mediaFile;
        boolean auto;
        if (transTaskList.isEmpty()) {
            return;
        }
        if (taskType == 3 || taskType == 4) {
            Set<String> allOriginPath = new HashSet<>();
            if (taskType == 3) {
                int allOriginPathCount = nasFileDao.getAllOriginPathCount(AccountManager.getInstance().getOwnerId());
                allOriginPath = collectNasOriginPaths(nasFileDao, allOriginPathCount);
            } else {
                int allOriginPathCount = fileInfoDao.getAllOriginPathCount(AccountManager.getInstance().getOwnerId());
                allOriginPath = collectFileOriginPaths(fileInfoDao, allOriginPathCount);
            }
            int allLocalPathCount = transDao.getAllLocalPathCount(AccountManager.getInstance().getOwnerId());
            Set<String> allLocalPath = collectLocalPaths(transDao, allLocalPathCount);

            Set<String> finalAllOriginPath = allOriginPath;

            nasFileList = nasFileList.stream()
                .filter(file -> !finalAllOriginPath.contains(file.getOriginPath())
                    && !allLocalPath.contains(file.getOriginPath()))
                .collect(Collectors.toList());

            transTaskList = transTaskList.stream()
                .filter(item -> !finalAllOriginPath.contains(item.getLocalPath())
                    && !allLocalPath.contains(item.getLocalPath()))
                .collect(Collectors.toList());
        }

        if (!transTaskList.isEmpty()) {
            // The whole batch is judged media or not by its first remaining item; an empty list
            // counts as non-media.
            mediaFile = transTaskList.get(0).isMediaFile();
        } else {
            mediaFile = false;
        }
        // auto is true only for types 2, 3 and 4.
        auto = taskType == 2 || taskType == 3 || taskType == 4;
        LogUtils.logVerbose(TAG,
            "add trans nasFileList size:" + nasFileList.size() + ", transTaskList size:" + transTaskList.size());
        // Only media batches of those types with neither flag set are written to NasFileService.
        // Dispatch and usage reporting happen even when filtering left the item list empty.
        if (mediaFile && auto && !reservedFlag && !uploadFile) {
            NasFileService.getInstance().batchAdd(nasFileList);
        }
        TransferTaskDispatcher.getInstance().resumeTasks(transTaskList);
        reportUsage(taskType);
    }

    public void clearFinishedTasks() {
        NasThreadUtil.runInBackground(() -> TransferTaskDispatcher.getInstance().startAll());
    }

    public void restartAllTasks() {
        // Type 3 restarts only when the strict network check passes and type 4 only when the
        // looser one passes; types 2 and 1 always restart. Each call queues its own background
        // task.
        if (NetWorkManager.getInstance().isNetworkUsableStrict()) {
            restartTasks(3);
        }
        if (NetWorkManager.getInstance().isNetworkUsable()) {
            restartTasks(4);
        }
        restartTasks(2);
        restartTasks(1);
    }

    public void uploadToDirectory(List<NasFile> files, long reservedInt, boolean reservedFlag,
        boolean uploadFile) {
        // Uses the fixed upload type 2; a reservedInt of -1 makes each item's reservedTime the
        // file's own fid.
        createTransItems(files, 2, reservedInt, reservedFlag, uploadFile);
    }

    public TransferItemListener getExecutor() {
        return executor;
    }

    /**
     * Drops files already in the download queue, then shows at most one offline toast on the main
     * thread if any remaining file's SSD is unavailable, and posts ADD_DOWNLOAD_TASK. File
     * downloads then drop files on unavailable SSDs, and media downloads also drop files with a
     * local copy. The rest go to createTransItems as type 1 with reservedInt 0.
     */
    public void downloadItems(List<? extends NasFile> filterList, final boolean isFile) {
        NasThreadUtil.runInBackground(() -> {
            List<NasFile> nasFiles = filterDuplicates(filterList, isFile);
            for (NasFile nasFile : nasFiles) {
                if (DeviceInfoModel.getInstance().isFileSsdUnavailable(nasFile)) {
                    NasThreadUtil.runOnMainThread(
                        (Runnable) () -> NasToastUtil.showToast(R.string.exception_download_offline_resource_note));
                    // Stopping at the first unavailable file shows the toast once per call rather
                    // than once per file.
                    break;
                }
            }
            // The event is posted even when the filtering below leaves nothing to download.
            EventBus.getInstance().post(EventId.ADD_DOWNLOAD_TASK, Boolean.TRUE);
            List<NasFile> fileList = isFile ? nasFiles.stream().filter(
                elem -> !DeviceInfoModel.getInstance().isFileSsdUnavailable(elem)).collect(Collectors.toList())
                : filterNotInCoffer(nasFiles);
            LogUtils.logVerbose(TAG, "download size is " + fileList.size() + ", isFile=" + isFile);
            createTransItems(fileList, 1, 0L, false, isFile);
        });
    }

    public void deleteByFids(Set<Long> fids) {
        NasThreadUtil.runInBackground(() -> TransferTaskDispatcher.getInstance().deleteByFids(fids));
    }

    public LiveData<Integer> getLiveMediaCount(int fileType) {
        return transDao.getLiveMediaCount(AccountManager.getInstance().getOwnerId(), fileType);
    }

    public final List<NasFile> filterNotInCoffer(List<? extends NasFile> nasFiles) {
        // Keeps a file only if LocalMediaRepository reports no local copy and its SSD is
        // available.
        return nasFiles.stream().filter(nasFile -> !LocalMediaRepository.getInstance().hasLocalCopy(nasFile)
            && !DeviceInfoModel.getInstance().isFileSsdUnavailable(nasFile)).collect(Collectors.toList());
    }

    /**
     * Collects the local paths and fids of the items in the dispatcher's download queue. File
     * downloads compare origin path, separator and file name against the queued local paths, for
     * example "/a" and "x.txt" give "/a/x.txt". Media downloads compare fids instead.
     */
    public final List<NasFile> filterDuplicates(List<? extends NasFile> nasFiles, boolean isFile) {
        Set<String> queueLocalPath = new HashSet<>();
        Set<Long> queueFids = new HashSet<>();
        TransferTaskDispatcher.getInstance().getDownloadQueue().values().forEach(transItem -> {
            queueLocalPath.add(transItem.getLocalPath());
            queueFids.add(transItem.getFid());
        });
        List<NasFile> dupFilterList = new ArrayList<>();
        if (isFile) {
            for (NasFile file : nasFiles) {
                if (!queueLocalPath.contains(file.getOriginPath() + File.separator + file.fileName)) {
                    dupFilterList.add(file);
                }
            }
        } else {
            for (NasFile file : nasFiles) {
                if (!queueFids.contains(file.getFid())) {
                    dupFilterList.add(file);
                }
            }
        }
        return dupFilterList;
    }
}
