/*
 * Keeps the local file table, the file cache and the server in step for file operations, through
 * one shared instance. Adds go through a queue: enqueueFile stores an associate cache row and
 * queues the FileInfo, fileAddRunnable sends up to 250 entries per run when the running-transfer
 * count allows, FileAddBatchObserver and updateLocalDbInfo store the confirmed ones, and
 * retryPendingFiles with retryAddFile retries rows still waiting. Move, copy, delete and restore
 * send slices through ResponseObserver and report progress in a TransferSummary posted to a
 * per-call LiveValue, the shared LiveData or EventBus. Server-side group operations are then
 * polled every 5000 ms; all polls share one failed-query counter and the isRetryEnabled flag that
 * stopRetries clears. A full load counts and pages both file sets and, once both are in, creates
 * and cleans the special folders and refreshes the cache.
 */
package com.huawei.fttr.module.nas.model.nasRepo;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.huawei.fttr.module.nas.NasUtil.FileManageUtil;
import com.huawei.fttr.module.nas.NasUtil.http.BaseResponse;
import com.huawei.fttr.module.nas.NasUtil.http.ResponseObserver;
import com.huawei.fttr.module.nas.R;
import com.huawei.fttr.module.nas.model.EventId;
import com.huawei.fttr.module.nas.model.NasFile;
import com.huawei.fttr.module.nas.model.MediaOpModel;
import com.huawei.fttr.module.nas.model.database.DbSyncController;
import com.huawei.fttr.module.nas.model.database.dao.AssociateCacheTableDao;
import com.huawei.fttr.module.nas.model.database.dao.FileInfoDao;
import com.huawei.fttr.module.nas.model.database.entity.BackupFolderEntity;
import com.huawei.fttr.module.nas.model.database.entity.BatchTask;
import com.huawei.fttr.module.nas.model.database.entity.FileInfo;
import com.huawei.fttr.module.nas.model.entity.AssociateCacheTable;
import com.huawei.fttr.module.nas.model.paging.NasModule;
import com.huawei.fttr.module.nas.model.transfer.TransferSummary;
import com.huawei.fttr.module.nas.ui.albummanage.CustomLiveData;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import unnamed.ApModeChecker;
import unnamed.AccountManager;
import unnamed.AutoBackupManager;
import unnamed.BackupFolderDao;
import unnamed.BatchTaskModel;
import unnamed.ThumbnailLoadUtil;
import unnamed.DisposableManager;
import unnamed.EventBus;
import unnamed.FastJsonUtils;
import unnamed.FeatureManager;
import unnamed.FileAddTask;
import unnamed.FileCacheManager;
import unnamed.FileManageRepo;
import unnamed.FileNameUtil;
import unnamed.LiveValue;
import unnamed.LogQueryService;
import unnamed.LogUtils;
import unnamed.MediaDataUtil;
import unnamed.NasFileUtils;
import unnamed.OntAbilityModel;
import unnamed.PhotoBackupViewModel;
import unnamed.PreferenceStore;
import unnamed.ExtendedStringUtils;
import unnamed.BaseStringUtils;
import unnamed.NasThreadUtil;
import unnamed.NasToastUtil;
import unnamed.DbTaskScheduler;

/**
 * 文件Model，用来处理文件管理相关的逻辑
 */

public class FileManageModel
{
    /**
     * Package-private so FileAddBatchObserver and OperationRecordObserver log under the same tag
     * as this class.
     */
    static final String LOG_TAG = "FileManageModel";

    /**
     * Page size for searchFile and loadFilePage. loadAllFiles divides by the literal 1000.0 to get
     * its page count, so the two values must stay equal or the page offsets will skip or repeat
     * rows.
     */
    private static final int PAGE_SIZE = 1000;

    /**
     * Internal names of the special folders that initSpecialFolders and cleanupSpecialFolders
     * create or remove; they are matched against file names stored in the local table.
     */
    private static final String FILE_BACKUP_FOLDER_NAME = "file_backup_folder";

    private static final String PLUGIN_MANAGE_NAME = "plugin_manage";

    private static final String INTERNET_NEIGHBOR_NAME = "internet_neighbor";

    /**
     * Upper bound on retryAddFile attempts per associateId. Attempts are counted in retryCounts
     * before any lookup, so five calls use up the budget whatever their outcome, and the sixth
     * returns at once until clearCache or a success removes the count.
     */
    private static final int MAX_RETRY_COUNT = 5;

    /**
     * Delay in milliseconds between progress queries in scheduleTaskPoll and
     * scheduleBatchProgress; both post on mainHandler, so stopRetries can cancel them.
     */
    private static final int RETRY_DELAY_MILLIS = 5000;

    /**
     * Maps each special folder's internal name to the string resource shown for it.
     * getAllFolderNames builds its set from both the keys and the resolved strings, and
     * getFolderNameResMap hands out this same mutable map.
     */
    private static final Map<String, Integer> FOLDER_NAME_TO_RES_ID = new HashMap<String, Integer>()
    {
        {
            put(FILE_BACKUP_FOLDER_NAME, R.string.file_backup_folder);
            put(PLUGIN_MANAGE_NAME, R.string.plugin_manage);
            put(INTERNET_NEIGHBOR_NAME, R.string.nas_internet_neibor);
            put("cloud_wo_folder", R.string.cloud_wo_folder);
            put("cloud_189_download_folder", R.string.nas_tianyi_cloud_download);
            put("cloud_hw_folder", R.string.huawei_cloud_disk);
            put("download_center_folder", R.string.nas_offline_download_center);
        }
    };

    // 定义一个枚举类型
    public enum Operation
    {
        GET_FILE_COUNT,
        GET_FILE_LIST,
        ADD_FILE,
        DELETE_FILE,
        BIN_RECOVER,
        BIN_DELETE,
        RENAME_FILE,
        CLEAR_OPE_RECORD,
        DUAL_DISK,
        SEARCH_FILE
    }

    // 文件操作结果, 供UI层观察
    public static class OperationResult
    {
        /**
         * Names the call that produced the result; code holds the server errorCode in the failure
         * posts of setDualDiskBackup, loadFilePage and renameFile.
         */
        private final Operation operation;
        private final int code;
        private final boolean isAllFile;

        public OperationResult(Operation operation, int code, boolean isAllFile)
        {
            this.operation = operation;
            this.code = code;
            this.isAllFile = isAllFile;
        }

        /**
         * Leaves isAllFile false, the form used by every post in this class.
         */
        public OperationResult(Operation operation, int code)
        {
            this.operation = operation;
            this.code = code;
            isAllFile = false;
        }

        public int getCode()
        {
            return code;
        }

        public Operation getOperation()
        {
            return operation;
        }

        public boolean isAllFile()
        {
            return isAllFile;
        }

        public static final int NO_ERROR_CODE = 0;

        public static final int UNKNOWN_CODE = -1;
    }

    // 文件操作结果的liveData
    private final CustomLiveData<OperationResult> operationResultLiveData = new CustomLiveData<>();

    // 已入队待添加文件的realName列表
    private final Set<String> pendingFileNames = new HashSet<>();

    // 连续失败次数记录
    private final Map<Long, Integer> retryCounts = new ConcurrentHashMap<>();

    // 关联缓存中需要重试的associateId列表
    private final Set<Long> pendingAssociateIds = new HashSet<>();

    /**
     * Long-lived summary stream, written only by moveOutFile and its error path.
     * submitFileOperation, deleteFilesWithoutGroup and moveFile declare locals of the same name
     * that shadow it, so their progress never lands here.
     */
    private final CustomLiveData<TransferSummary> transferSummaryLiveData = new CustomLiveData<>();

    /**
     * Package-private so OperationRecordObserver can write operate records through the same DAO.
     */
    final FileInfoDao fileInfoDao;

    private final BackupFolderDao backupFolderDao;

    /**
     * Sends operation log entries for addOperationLog and renameFile; their replies are only
     * logged.
     */
    private final LogQueryService operationLogger;

    // 批处理任务进度查询的最大重试次数
    private static final int MAX_PROGRESS_RETRY_COUNT = 3;

    /**
     * Table of add requests the server has not yet confirmed. enqueueFile writes a row;
     * updateLocalDbInfo, retryAddFile and retryPendingFiles delete a row once the file is known to
     * exist.
     */
    private final AssociateCacheTableDao associateCacheTableDao;

    /**
     * Finished page counts for the two loads, indexed by the isDeleted value 0 or 1 passed to
     * loadAllFiles. A value of -1 marks that load as done, and onLoadFinished waits until both
     * read -1. Example: 2500 rows give 3 pages, and the third page to finish brings the count to 3
     * and calls onLoadFinished.
     */
    private final AtomicInteger[] loadCounters = new AtomicInteger[] {new AtomicInteger(0), new AtomicInteger(0)};

    /**
     * Set inside initSpecialFolders under the class lock, but only once hasOperatorFlag is true,
     * so until then each call repeats the folder checks; resetFolderInitialized clears it.
     */
    private boolean isFolderInitialized = false;

    /**
     * Runs delayed progress polls on the main thread; stopRetries removes every callback and
     * message queued on it.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Failed-query counter shared by pollTaskProgress and queryBatchTaskProgress.
     * submitFileOperation and deleteFilesWithoutGroup reset it to 0, which also resets the budget
     * of any poll still running; polling stops once it reaches MAX_PROGRESS_RETRY_COUNT.
     */
    private int retryCount = 0;

    /**
     * Checked only when the next poll would be scheduled. stopRetries sets it false, and a new
     * submitFileOperation or deleteFilesWithoutGroup sets it true again.
     */
    private boolean isRetryEnabled = true;

    // 定义待处理文件队列，线程安全的队列
    private final ConcurrentLinkedQueue<FileInfo> pendingFileQueue = new ConcurrentLinkedQueue<>();

    // 添加计数器跟踪连续添加尝试次数
    private int addAttemptCount = 0;

    // 定义处理线程
    public final Runnable fileAddRunnable = () ->
    {
        // 控制添加频率
        if (shouldThrottleAdd())
        {
            // Skips this run when the queue is empty or the running-transfer count still calls for
            // a pause; the attempt counter is cleared just below, and only on a run that goes
            // ahead.
            return;
        }

        // 重置计数器
        addAttemptCount = 0;

        // 从队列中取出文件信息并处理
        int currentCount = 0;
        // Collects at most 250 entries; anything beyond stays queued for a later run. Example:
        // with 600 queued, three runs send 250, 250 and 100.
        List<FileInfo> maxCountArray = new ArrayList<>();
        while (!pendingFileQueue.isEmpty() && currentCount < 250)
        {
            FileInfo fileInfo = pendingFileQueue.poll();
            // Entries with a blank realName are dropped and only logged; they are never sent, and
            // the cache row enqueueFile wrote for them is left in place.
            if (fileInfo != null && !BaseStringUtils.isBlank(fileInfo.getRealName()))
            {
                maxCountArray.add(fileInfo);
                currentCount++;
            }
            else
            {
                LogUtils.logInfo(LOG_TAG, "nod add fileAddRunnable:" + fileInfo);
            }
        }

        // Every polled entry was dropped, so no request is sent.
        if (maxCountArray.isEmpty())
        {
            LogUtils.logVerbose(LOG_TAG, "file list is isEmpty");
            return;
        }


        // 批量添加文件
        LogUtils.logVerbose(LOG_TAG, "fileAddMlt count:" + maxCountArray.size());
        // The batch list goes to the observer together with the request, so the reply array can be
        // matched back to it by index.
        FileManageRepo.getInstance()
                .addFiles(maxCountArray)
                .subscribe(new FileAddBatchObserver(this, maxCountArray));
    };

    /**
     * Only InstanceHolder calls this, so every DAO comes from the database NasModule holds at the
     * first getInstance call.
     */
    private FileManageModel()
    {
        fileInfoDao = NasModule.getInstance().getAppDatabase().fileInfoDao();
        backupFolderDao = NasModule.getInstance().getAppDatabase().getBackupFolderDao();
        operationLogger = LogQueryService.getInstance();
        associateCacheTableDao = NasModule.getInstance().getAppDatabase().getAssociateCacheTableDao();
    }

    /**
     * Delegates to InstanceHolder, whose static field is created on first access; the JVM runs
     * that class initialization once, so callers on any thread get the same instance.
     */
    public static FileManageModel getInstance()
    {
        return InstanceHolder.getInstance();
    }

    /**
     * Tries once more to get a confirmed fid for a file whose batch add was not confirmed, keyed
     * by its associate cache row. The checks run in this order: attempt limit, local table by
     * parent and realName, server lookup by parent and fileName, and only then a fresh single-file
     * add. It uses the replies of queryFileSync and addFilesSync directly, so the calling thread
     * waits for both.
     */
    public void retryAddFile(FileInfo fileInfo, long associateId)
    {
        // The attempt is counted before any lookup, so a failed server query also uses one.
        // Example: calls one to five store counts 1 to 5; the sixth reads 5 and returns.
        Integer retryCount = retryCounts.get(associateId);
        if (retryCount == null)
        {
            retryCount = 0;
        }
        if (retryCount >= MAX_RETRY_COUNT)
        {
            return;
        }
        // 更新重试次数
        int nextRetryCount = retryCount + 1;
        retryCounts.put(associateId, nextRetryCount);

        // A local row with the same parent and realName means the file is already stored, so the
        // cache row and the counter are dropped without any request.
        int count = fileInfoDao.getCountByRealName(fileInfo.getParentId(), fileInfo.getRealName());
        if (count > 0)
        {
            LogUtils.logDebug(LOG_TAG, "already exists: parentId=" + fileInfo.getParentId()
                    + ", Realname=" + BaseStringUtils.maskFileName(fileInfo.getRealName()));
            associateCacheTableDao.deleteByAssociateId(associateId);
            retryCounts.remove(associateId);
            return;
        }

        // The server lookup uses fileName, while the local check above uses realName.
        BaseResponse getFileResponse = FileManageRepo.getInstance()
                .queryFileSync(fileInfo.getParentId(), fileInfo.getFileName());

        // A null, failed or empty reply ends this attempt but keeps the cache row, so a later pass
        // can try again until the limit is reached.
        if (getFileResponse == null
                || !getFileResponse.isSuccess()
                || TextUtils.isEmpty(getFileResponse.data))
        {
            LogUtils.logInfo(LOG_TAG, "getFileListByName failed, fileInfo:"
                    + BaseStringUtils.maskFileName(fileInfo.getFileName()));
            return;
        }

        JSONObject jsonObject = FastJsonUtils.parseJsonObject(getFileResponse.data);
        String queryResult = FastJsonUtils.getString(jsonObject, "QueryResult");
        List<FileInfo> fileInfoList = FastJsonUtils.parseList(queryResult, FileInfo.class);

        // 文件已经添加
        if (fileInfoList != null && fileInfoList.size() > 0)
        {
            // Any match means the server already holds the file. Only the first entry is stored,
            // with remotePath set to its fid, the same way loadFilePage treats paged rows.
            FileInfo remoteFileInfo = fileInfoList.get(0);
            associateCacheTableDao.deleteByAssociateId(associateId);
            StringBuilder builder = new StringBuilder();
            builder.append("retry getFid success, ");
            builder.append("parentId:").append(remoteFileInfo.getParentId());
            builder.append(",fileName:").append(BaseStringUtils.maskFileName(remoteFileInfo.getFileName()));
            LogUtils.logDebug(LOG_TAG, builder.toString());
            remoteFileInfo.setRemotePath(String.valueOf(remoteFileInfo.getFid()));

            // 数据入库
            fileInfoDao.insertFile(remoteFileInfo);
            refreshFileCountAsync(remoteFileInfo.getParentId());
            retryCounts.remove(associateId);
        }
        else
        {
            // 将fileInfo添加到服务端试试
            List<FileInfo> fileInfos = Collections.singletonList(fileInfo);
            // Nothing was found on the server, so the file is added again on its own. On a bad
            // reply the cache row and the count stay for the next attempt.
            BaseResponse addResponse = FileManageRepo.getInstance().addFilesSync(fileInfos);
            if (addResponse == null
                    || !addResponse.isSuccess()
                    || TextUtils.isEmpty(addResponse.data))
            {
                StringBuilder builder = new StringBuilder();
                builder.append("retry getFid failed, ");
                builder.append("parentId:").append(fileInfo.getParentId());
                builder.append(",fileName:").append(BaseStringUtils.maskFileName(fileInfo.getFileName()));
                builder.append(",retryCount=").append(nextRetryCount);
                LogUtils.logTrace(LOG_TAG, builder.toString());
                return;
            }

            // From here the add counts as done. The cache row is removed, the fid from the reply's
            // response array is written into the same FileInfo object, and that object is inserted
            // and its parent recounted.
            associateCacheTableDao.deleteByAssociateId(associateId);
            JSONObject resObj = FastJsonUtils.parseJsonObject(addResponse.data);
            JSONArray fidObjects = FastJsonUtils.getJsonArray(resObj, "response");
            // 解析fId
            MediaDataUtil.fillFileIds(fileInfos, fidObjects);

            // 数据入库
            fileInfoDao.insertFile(fileInfo);
            // 刷新父目录文件数
            refreshFileCountAsync(fileInfo.getParentId());
            retryCounts.remove(associateId);
            LogUtils.logDebug(LOG_TAG, "addFile success, fid=" + fileInfo.getFid());
        }
    }

    /**
     * Makes sure the sub folders under plugin_manage match the three ability flags: each enabled
     * flag calls ensureFolder, which records an existing folder's fid or creates the folder. It
     * runs when plugin_manage already exists and again from createFolder right after plugin_manage
     * is made. Folders whose flag is off are not removed here; cleanupSpecialFolders deletes
     * cloud_wo_folder and cloud_hw_folder when they are empty.
     */
    private void ensureDefaultFolders(long pluginManageFolderId)
    {
        if (OntAbilityModel.getInstance().isOperatorOnEnabled())
        {
            ensureFolder(pluginManageFolderId, "cloud_wo_folder");
        }
        if (OntAbilityModel.getInstance().isVipOnlyOperator())
        {
            ensureFolder(pluginManageFolderId, "cloud_hw_folder");
        }
        if (OntAbilityModel.getInstance().isBaiduCloudAvailable())
        {
            ensureFolder(pluginManageFolderId, "download_center_folder");
        }
    }

    /**
     * Queues the next pollTaskProgress on the main looper 5000 ms later; once stopRetries has
     * cleared isRetryEnabled, no further query is queued.
     */
    private void scheduleTaskPoll(long groupTaskId, LiveValue<TransferSummary> summaryLiveData)
    {
        if (isRetryEnabled)
        {
            // 延迟发送下一次查询
            mainHandler.postDelayed(() -> pollTaskProgress(groupTaskId, summaryLiveData), RETRY_DELAY_MILLIS);
        }
    }

    /**
     * Records the fid of a newly created cloud or download folder in PreferenceStore under the
     * folder name, the same bookkeeping ensureFolder does for a folder that already exists. Other
     * names, such as file_backup_folder or internet_neighbor, are ignored. download_center_folder
     * also posts DOWNLOAD_FOLDER_ID_CHANGE with the new fid. The file name must not be null.
     */
    public static void onSpecialFolderCreated(FileInfo fileInfo)
    {
        String folderName = fileInfo.getFileName();
        if (folderName.equals("cloud_wo_folder")
                || folderName.equals("cloud_189_download_folder")
                || folderName.equals("cloud_hw_folder")
                || folderName.equals("download_center_folder"))
        {
            PreferenceStore.getInstance().putLong(folderName, fileInfo.getFid());

            if ("download_center_folder".equals(folderName))
            {
                EventBus.getInstance().post(EventId.DOWNLOAD_FOLDER_ID_CHANGE, fileInfo.getFid());
            }
        }
    }

    /**
     * Returns both the internal names and their localized texts in one read-only set, so a caller
     * can recognise a special folder by either form. Example: both plugin_manage and the text of
     * R.string.plugin_manage are members.
     */
    public static Set<String> getAllFolderNames() {
        return Collections.unmodifiableSet(
                Stream.concat(
                        FOLDER_NAME_TO_RES_ID.keySet().stream(),
                        FOLDER_NAME_TO_RES_ID.values().stream()
                                .map(ExtendedStringUtils::getStringResource)
                ).collect(Collectors.toSet())
        );
    }

    /**
     * retryPendingFiles skips cache rows whose associateId is in this set, and adds the id itself
     * before it submits a FileAddTask.
     */
    public void addPendingAssociateId(Long associateId)
    {
        pendingAssociateIds.add(associateId);
    }

    /**
     * Lets retryPendingFiles submit the row again on its next pass.
     */
    public void removePendingAssociateId(Long associateId)
    {
        pendingAssociateIds.remove(associateId);
    }

    /**
     * Moves the given files into currFolderInfo on the server in slices and mirrors each confirmed
     * slice in the local table. The single TransferSummary is posted to EventBus MOVE_OUT_FILE and
     * to the shared transferSummaryLiveData at the start and at the end, and to the LiveData alone
     * after every slice. The operation log entry with type 10 is sent before the request, whatever
     * its outcome.
     */
    public void moveOutFile(List<FileInfo> successInputList, FileInfo currFolderInfo)
    {
        final long timestamp = System.currentTimeMillis();
        TransferSummary transferSummary = new TransferSummary(successInputList.size(), 0L, 0L);
        EventBus.getInstance().post(EventId.MOVE_OUT_FILE, transferSummary);
        // 添加操作记录
        addOperationLog(successInputList, 10);

        // 先更新UI层的状态
        transferSummaryLiveData.postValue(transferSummary);

        Observable<BaseResponse> single = FileManageRepo.getInstance().moveFiles(successInputList, currFolderInfo, timestamp);
        single.subscribeOn(Schedulers.io()).subscribe(
                new ResponseObserver<FileInfo>(successInputList, ResponseObserver.RequestType.UPDATE)
                {
                    @Override
                    public void onSliceResponse(List<FileInfo> successInputList, BaseResponse response)
                    {
                        // Error code 10 is noted on the summary, yet the slice still counts as
                        // finished below.
                        if (response.errorCode == 10)
                        {
                            transferSummary.handleErrorCode(10);
                        }

                        transferSummary.finishCount += successInputList.size();
                        transferSummary.timestamp = response.timestamp;

                        // 获取所有需要更新的fid
                        List<Long> fidList = successInputList.stream()
                                .map(FileInfo::getFid)
                                .collect(Collectors.toList());

                        // 在事务中更新所有DB数据
                        NasModule.getInstance().getAppDatabase().runInTransaction(() ->
                        {
                            // The rows are written first so that moveFile and updateOperateRecord,
                            // which select by fid, find every moved file; the transaction applies
                            // all three writes together or none of them.
                            updateLocalRecords(successInputList, fidList, currFolderInfo, timestamp);
                        });

                        // 刷新源目录和目标目录的文件计数
                        FileInfo first = successInputList.get(0);
                        // Only the first file's parent is recounted, so the list is expected to
                        // come from one folder; the target folder is recounted as well.
                        refreshFileCountAsync(first.getParentId());
                        refreshFileCountAsync(currFolderInfo.getFid());

                        // 更新UI层的状态
                        transferSummaryLiveData.postValue(transferSummary);
                    }

                    // Passes false as the coffer flag, where moveFile passes the target folder's
                    // isCoffer value; operate type 5 is stored with the shared timestamp.
                    private void updateLocalRecords(List<FileInfo> successInputList, List<Long> fidList, FileInfo currFolderInfo, long timestamp)
                    {
                        // 先插入所有记录
                        fileInfoDao.insertFileList(successInputList);
                        fileInfoDao.moveFile(fidList, currFolderInfo.getFid(), currFolderInfo.getShared(), false);
                        fileInfoDao.updateOperateRecord(fidList, AccountManager.getInstance().getUserId(), timestamp, 5);
                    }

                    @Override
                    public void onSliceFailure(Throwable e)
                    {
                        // Slice failures only flag error code 10; failCount is worked out later in
                        // onComplete or onError.
                        handleOperationError(e, transferSummary);
                        LogUtils.logInfoThrowable(LOG_TAG, "moveOutFile failed, exception: ", e);
                    }

                    @Override
                    public void onComplete()
                    {
                        super.onComplete();

                        // When ResponseObserver reports no error, whatever did not finish counts
                        // as failed. Example: 10 files with 8 confirmed give failCount 2.
                        if (!hasError())
                        {
                            transferSummary.failCount = transferSummary.totalCount - transferSummary.finishCount;
                        }

                        EventBus.getInstance().post(EventId.MOVE_OUT_FILE, transferSummary);

                        // 更新UI层的状态
                        transferSummaryLiveData.postValue(transferSummary);
                    }

                    @Override
                    public void onError(Throwable e)
                    {
                        super.onError(e);
                        // A stream error marks the whole list as failed, including files from
                        // slices that finished earlier.
                        handleMoveOutError(e, transferSummary, successInputList);
                    }
                });
    }

    /**
     * Looks for the text errorCode=10 in the exception message; a null message leaves the summary
     * unchanged.
     */
    private void handleOperationError(Throwable e, TransferSummary transferSummary)
    {
        if (e.getMessage() != null && e.getMessage().contains("errorCode=10"))
        {
            transferSummary.handleErrorCode(10);
        }
    }

    /**
     * Unlike handleOperationError, it also sets failCount to the whole list and posts to both
     * EventBus and the shared LiveData.
     */
    private void handleMoveOutError(Throwable e, TransferSummary transferSummary, List<FileInfo> successInputList)
    {
        if (e.getMessage() != null && e.getMessage().contains("errorCode=10"))
        {
            transferSummary.handleErrorCode(10);
        }

        transferSummary.failCount = successInputList.size();
        // 使用 EventBus 通知状态变化
        EventBus.getInstance().post(EventId.MOVE_OUT_FILE, transferSummary);
        // 更新UI层的状态
        transferSummaryLiveData.postValue(transferSummary);
    }

    /**
     * Restore counterpart of handleMoveOutError: it marks every file as failed and posts only to
     * the LiveValue of that restore call.
     */
    private void handleRestoreError(Throwable e, TransferSummary transferSummary, List<FileInfo> fileInfoList,
                                    LiveValue<TransferSummary> liveData)
    {
        if (e.getMessage() != null && e.getMessage().contains("errorCode=10"))
        {
            transferSummary.handleErrorCode(10);
        }
        LogUtils.logInfoThrowable(LOG_TAG, "deleteFile error: ", e);
        transferSummary.failCount = fileInfoList.size();
        liveData.postValue(transferSummary);
    }


    /**
     * Marks the files as deleted state 1 on the server with one shared time, and returns a
     * LiveValue made for this call, so concurrent calls report separately. Each confirmed slice
     * updates the caller's FileInfo objects in place, then the file cache, which through
     * updateDeleteState also covers the contents of any folder in the slice. Operation log type 1
     * is sent before the request.
     */
    public LiveData<TransferSummary> moveToRecyclerBin(List<FileInfo> successInputList)
    {
        final int total = successInputList.size();
        TransferSummary transferSummary = new TransferSummary(total, 0L, 0L);
        LiveValue<TransferSummary> transferSummaryLiveValue = new LiveValue<>(transferSummary);
        final long updateTime = System.currentTimeMillis();

        addOperationLog(successInputList, 1);

        Observable<BaseResponse> single = FileManageRepo.getInstance().markFilesDeleted(successInputList, 1, updateTime);
        single.subscribeOn(Schedulers.io()).subscribe(new ResponseObserver<FileInfo>(successInputList,
                ResponseObserver.RequestType.UPDATE)
        {
            @Override
            public void onSliceResponse(List<FileInfo> successList, BaseResponse response)
            {
                transferSummary.finishCount += successList.size();

                // 更新本地库内fileInfo信息
                successList.forEach(fileInfo ->
                {
                    // The objects come from the caller's list, so the caller sees the new flags.
                    fileInfo.setDeleted(1);
                    fileInfo.setDeleteTime(updateTime);
                    fileInfo.setLastOpUser(AccountManager.getInstance().getUserId());
                });

                // needRefreshOpInfo true sends the fids to updateOperateInfo with updateTime; the
                // first item's parent is then recounted.
                updateDeleteState(successList, 1, updateTime, true);

                transferSummaryLiveValue.postValue(transferSummary);
            }

            @Override
            public void onSliceFailure(Throwable e)
            {
                handleOperationError(e, transferSummary);
                LogUtils.logInfoThrowable(LOG_TAG, "moveToRecyclerBin failed, exception: ", e);
            }

            @Override
            public void onComplete()
            {
                super.onComplete();

                if (!hasError())
                {
                    transferSummary.failCount = transferSummary.totalCount - transferSummary.finishCount;
                }

                transferSummaryLiveValue.postValue(transferSummary);
            }

            @Override
            public void onError(Throwable e)
            {
                super.onError(e);
                handleOperationError(e, transferSummary);

                LogUtils.logWarnThrowable(LOG_TAG, "moveToRecyclerBin error: ", e);
                // On a stream error every file counts as failed, regardless of slices already
                // counted.
                transferSummary.failCount = successInputList.size();
                transferSummaryLiveValue.postValue(transferSummary);
            }
        });

        return transferSummaryLiveValue;
    }

    /**
     * 从回收站恢复文件
     */
    public LiveData<TransferSummary> restoreFromRecycler(List<FileInfo> fileInfos)
    {
        // Clears the deleted state on the server (state 0, time 0). For each confirmed slice it
        // resets the flags in memory, updates the cache for the files and for the children of
        // restored folders, rewrites the rows and recounts each distinct parent. Operation log
        // type 3 is sent first.
        TransferSummary transferSummary = new TransferSummary(fileInfos.size(), 0L, 0L);
        LiveValue<TransferSummary> liveValue = new LiveValue<>(transferSummary);
        addOperationLog(fileInfos, 3);

        FileManageRepo.getInstance().markFilesDeleted(fileInfos, 0, 0L).subscribeOn(Schedulers.io()).subscribe(
                new ResponseObserver<FileInfo>(fileInfos, ResponseObserver.RequestType.UPDATE)
                {
                    @Override
                    public void onSliceFailure(Throwable e)
                    {
                        LogUtils.logInfoThrowable(LOG_TAG, "restoreFromRecycler failed, exception: ", e);
                        handleOperationError(e, transferSummary);
                    }

                    @Override
                    public void onSliceResponse(List<FileInfo> successList, BaseResponse response)
                    {
                        transferSummary.finishCount += successList.size();
                        // A set, so files from one folder cause only one recount of that folder.
                        Set<Long> parentIds = new HashSet<>();
                        successList.forEach(fileInfo ->
                        {
                            fileInfo.setDeleted(0);
                            fileInfo.setDeleteTime(0L);
                            fileInfo.setLastOpUser(AccountManager.getInstance().getUserId());
                            parentIds.add(fileInfo.getParentId());
                        });
                        ArrayList<Long> updateFidList = new ArrayList<>();
                        // The fids of the files and, through queryChildFolders with argument 1, of
                        // the folders' children get state 0 and time 0 in the file cache.
                        collectDeleteFids(successList, 0, updateFidList);
                        FileCacheManager.getInstance().updateOperateInfo(updateFidList, 0, 0L);
                        NasModule.getInstance().getAppDatabase().runInTransaction(() ->
                        {
                            // The rows are written again with the reset flags before the recounts
                            // are requested, so the new counts can include the restored files.
                            fileInfoDao.insertFileList(successList);
                            for (Long parentId : parentIds)
                            {
                                refreshFileCountAsync(parentId);
                            }
                        });
                        liveValue.postValue(transferSummary);
                    }

                    @Override
                    public void onComplete()
                    {
                        super.onComplete();

                        if (!hasError())
                        {
                            transferSummary.failCount = transferSummary.totalCount - transferSummary.finishCount;
                        }
                        liveValue.postValue(transferSummary);
                    }

                    @Override
                    public void onError(Throwable e)
                    {
                        super.onError(e);
                        handleRestoreError(e, transferSummary, fileInfos, liveValue);
                    }
                });
        return liveValue;
    }

    /**
     * Runs the search on a new thread and calls handler on an io thread, never the main thread.
     * Each call asks for PAGE_SIZE rows starting at offset. A failed reply or an error gives the
     * handler an empty list, so callers cannot tell "no match" from a failure.
     */
    @SuppressLint("CheckResult")
    public void searchFile(String searchWord, int offset, int isShared, long parentId,
                           ThumbnailLoadUtil.ResultHandler<List<FileInfo>> handler)
    {
        FileManageRepo.getInstance().searchFiles(searchWord, offset, PAGE_SIZE, isShared, parentId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io())
                .subscribe(new SingleObserver<BaseResponse>()
                {
                    @Override
                    public void onSubscribe(@NonNull Disposable d)
                    {
                        DisposableManager.getInstance().add(d);
                    }

                    @Override
                    public void onSuccess(@NonNull BaseResponse baseResponse)
                    {
                        if (!baseResponse.isSuccess())
                        {
                            LogUtils.logInfoFormat(LOG_TAG, "searchFile failed, errorCode is ", baseResponse.errorCode);
                            handler.handle(Collections.emptyList());
                            return;
                        }
                        JSONObject jsonObject = FastJsonUtils.parseJsonObject(baseResponse.data);
                        String queryResult = FastJsonUtils.getString(jsonObject, "QueryResult");
                        List<FileInfo> fileInfoList = FastJsonUtils.parseList(queryResult, FileInfo.class);
                        handler.handle(fileInfoList);
                    }

                    @Override
                    public void onError(@NonNull Throwable e)
                    {
                        LogUtils.logInfoThrowable(LOG_TAG, "searchFileList failed ", e);
                        handler.handle(Collections.emptyList());
                    }
                });
    }

    /**
     * 清理特殊文件夹
     */
    public void cleanupSpecialFolders()
    {
        // Uses the same gate as initSpecialFolders, so nothing is removed until ability data and
        // the folder sync are both done.
        if (!OntAbilityModel.getInstance().isAbilityFinished() || !DbSyncController.getInstance().isFolderUpdated()) {
            return;
        }

        // 获取 plugin_manage 文件夹的 fid
        long pluginManageFid = fileInfoDao.getFidByFileName(-1L, PLUGIN_MANAGE_NAME);
        // plugin_manage is missing from the local table, so nothing is cleaned, not even
        // cloud_189_download_folder at the root.
        if (pluginManageFid == 0L)
        {
            return;
        }

        // Each special folder is removed only when its ability flag is off, and deleteEmptyFolder
        // additionally requires that it have no sub files.
        if (!OntAbilityModel.getInstance().isOperatorOnEnabled())
        {
            deleteEmptyFolder(pluginManageFid, "cloud_wo_folder");
        }

        if (!OntAbilityModel.getInstance().isOperatorMemberEnabled())
        {
            deleteEmptyFolder(-1L, "cloud_189_download_folder");
        }

        if (!OntAbilityModel.getInstance().isVipOnlyOperator())
        {
            deleteEmptyFolder(pluginManageFid, "cloud_hw_folder");
        }
        // cloud_189_folder is removed whenever it is present, even when it is not empty.
        deleteEmptyFolder(pluginManageFid, "cloud_189_folder");
        // plugin_manage is recounted after its children are removed, so the empty check below for
        // AP mode sees the new count.
        fileInfoDao.updateSubFileCount(pluginManageFid);
        // 如果是ap模式，删除 plugin_manage 文件夹
        if (ApModeChecker.isApMode())
        {
            deleteEmptyFolder(-1L, PLUGIN_MANAGE_NAME);
        }
    }

    /**
     * 删除空文件夹
     * @param parentId 父目录id
     * @param fileName 文件夹名称
     */
    private void deleteEmptyFolder(long parentId, String fileName)
    {
        // 获取指定文件夹
        FileInfo fileInfo = fileInfoDao.getByFileName(parentId, fileName);
        // Only cloud_189_folder skips the empty check; any other name needs a stored sub file
        // count of 0.
        if (fileInfo != null && (("cloud_189_folder".equals(fileName)) || fileInfo.getSubFileCount() == 0)) {
            List<Long> fidList = new ArrayList<>();
            fidList.add(fileInfo.getFid());
            // The local row is removed first, then the server is told state 2 in the background. A
            // server failure is only logged, and the local row is not restored.
            fileInfoDao.deleteByFid(fidList);
            List<FileInfo> nasFileList = new ArrayList<>();
            nasFileList.add(fileInfo);
            FileManageRepo.getInstance().markFilesDeleted(nasFileList, 2, System.currentTimeMillis())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new ResponseObserver<FileInfo>(nasFileList, ResponseObserver.RequestType.UPDATE)
                    {
                        @Override
                        public void onSliceResponse(List<FileInfo> successList, BaseResponse response)
                        {
                        }

                        @Override
                        public void onSliceFailure(Throwable dataList)
                        {
                            LogUtils.logInfoThrowable(LOG_TAG, "deleteFile failed, exception: ", dataList);
                        }

                        @Override
                        public void onError(Throwable e)
                        {
                        }

                        @Override
                        public void onComplete()
                        {
                        }
                    });
        }
    }

    /**
     * 刷新指定目录的子文件数量
     * @param parentId 父目录id
     */
    private void refreshSubFileCount(long parentId)
    {
        // Skips a folder that is gone from the table or not in state 0, so counts are kept only
        // for live folders. Otherwise it stores the number of rows directly under the folder.
        NasFile nasFile = fileInfoDao.getFileInfoByFid(parentId);
        // 指定目录已被删除
        if (nasFile == null || nasFile.isDeleted() != 0)
        {
            return;
        }
        // 获取父目录下的文件总数
        int subFileCount = fileInfoDao.getCountByParentId(parentId);
        // 更新父目录下的文件数量
        fileInfoDao.updateFileCount(parentId, subFileCount);
    }

    /**
     * Ids -1, -2 and -3 are skipped. On the main thread the recount moves to a background thread
     * so the database work stays off it; on any other thread it runs at once on the caller's
     * thread.
     */
    public void refreshFileCountAsync(long fid)
    {
        // 负数fid为虚拟根目录，无需刷新
        if (fid != -1L && fid != -2L && fid != -3L)
        {
            if (NasThreadUtil.isMainThread())
            {
                NasThreadUtil.runOnBackground(() -> refreshSubFileCount(fid));
                return;
            }
            refreshSubFileCount(fid);
        }
    }

    /**
     * Count from getAllSubFileCount, used by checkLargeFolder to spot folders with 2000 or more
     * entries.
     */
    private int getSubFileCount(long folderId)
    {
        return fileInfoDao.getAllSubFileCount(folderId);
    }

    /**
     * Same as the four-argument form, with no target folder.
     */
    public LiveValue<TransferSummary> submitFileOperation(List<FileInfo> fileList, long groupTaskId, int operationType)
    {
        return submitFileOperation(fileList, null, groupTaskId, operationType);
    }

    /**
     * Resubmits add requests whose cache rows for the current user are still waiting. For each row
     * it gives one pass of grace to a name still queued, drops rows whose file now exists locally,
     * skips ids already submitted, and submits a FileAddTask for the rest. The limit check runs
     * after each increment, so it stops after the 51st submission; leftover rows wait for the next
     * call.
     */
    public void retryPendingFiles()
    {
        List<AssociateCacheTable> negCacheTables =
                associateCacheTableDao.getAllByTable(AssociateCacheTable.TableType.FILE_TABLE,
                        AccountManager.getInstance().getUserId());
        int normalCount = 0;
        for(int i = 0; i < negCacheTables.size(); i++)
        {
            // Rows whose stored text does not parse are skipped but not deleted, so they are read
            // again on every pass.
            FileInfo fileInfoData = FastJsonUtils.parseObject(negCacheTables.get(i).getOriginPath(),
                    FileInfo.class);
            if(fileInfoData == null)
            {
                LogUtils.logInfo(LOG_TAG,"parseObject error ! file info = null");
                continue;
            }
            final String queryPath = fileInfoData.getRealName();
            // The name is removed when it is seen, so a file still waiting gets exactly one pass
            // of grace. Example: a file enqueued before pass 1 and still unconfirmed is skipped at
            // pass 1 and submitted at pass 2.
            if (pendingFileNames.contains(queryPath))
            {
                // 文件仍在添加队列中，不需要重试
                pendingFileNames.remove(queryPath);
                continue;
            }

            final long associateId = negCacheTables.get(i).getAssociateId();
            StringBuilder builder = new StringBuilder();
            builder.append("retryAddFile, ");
            builder.append("parentId:").append(fileInfoData.getParentId());
            builder.append(",realName:").append(BaseStringUtils.maskFileName(fileInfoData.getRealName()));
            builder.append("fileName").append(BaseStringUtils.maskFileName(fileInfoData.getFileName()));
            LogUtils.logVerbose(LOG_TAG, builder.toString());

            // A local row with the same parent and realName means the add already went through, so
            // the cache row is removed.
            int count = fileInfoDao.getCountByRealName(fileInfoData.getParentId(), fileInfoData.getRealName());
            if (count > 0)
            {
                LogUtils.logVerbose(LOG_TAG, "retryAddFile fileInfo is exist:filename:" +
                        BaseStringUtils.maskFileName(fileInfoData.getFileName()) +
                        "realname:" + BaseStringUtils.maskFileName(fileInfoData.getRealName()));

                associateCacheTableDao.deleteByAssociateId(associateId);
                continue;
            }

            // An id already submitted is not queued again until removePendingAssociateId or
            // clearCache drops it.
            if (pendingAssociateIds.contains(negCacheTables.get(i).getAssociateId()))
            {
                continue;
            }

            pendingAssociateIds.add(negCacheTables.get(i).getAssociateId());
            DbTaskScheduler.getInstance().submitTask(new FileAddTask(fileInfoData, negCacheTables.get(i).getAssociateId()));
            normalCount++;
            // normalCount is checked after each submission, so at most 51 tasks go out per call.
            if (normalCount > 50)
            {
                break;
            }
        }
    }

    /**
     * Forgets only the in-memory retry state. Queued FileInfo entries and the cache table rows are
     * kept, so the next retryPendingFiles pass treats every row as fresh.
     */
    public void clearCache()
    {
        pendingFileNames.clear();
        retryCounts.clear();
        pendingAssociateIds.clear();
    }

    /**
     * Runs the steps that follow a finished file sync: the special folders are made and cleaned
     * up, then the cache is reloaded from the table.
     */
    public void reloadFiles()
    {
        // Both folder steps return early until ability data and the folder sync are finished, so
        // an earlier call only refreshes the cache.
        initSpecialFolders();
        cleanupSpecialFolders();
        FileCacheManager.getInstance().refreshCache();
    }

    /**
     * Tells the file screens that the file table changed.
     */
    public void notifyFileChanged()
    {
        EventBus.getInstance().postEmpty(EventId.FILE_LOAD_RESULT);
    }

    /**
     * Restarts the full load of both file sets, optionally after wiping the local file table. The
     * counters are zeroed before the loads start, because a -1 left over from a previous load
     * would let onLoadFinished treat the other set as done before it is.
     */
    public void resetAll(boolean isNeedRefresh)
    {
        if (isNeedRefresh)
        {
            fileInfoDao.clear();
        }
        PreferenceStore.getCommonStore().putInt("operatorId", 0);
        loadCounters[0].set(0);
        loadCounters[1].set(0);
        loadAllFiles(0);
        loadAllFiles(1);
    }

    /**
     * 带批处理任务号的批量文件操作
     */
    public LiveValue<TransferSummary> submitFileOperation(List<FileInfo> fileList,
                                                          FileInfo currFolderInfo,
                                                          long groupTaskId,
                                                          int operationType)
    {
        // Starts a fresh progress poll: it re-enables scheduling and resets the shared
        // failed-query counter.
        isRetryEnabled = true;
        retryCount = 0;
        final List<FileInfo> maxCountArray = fileList;
        final int total = maxCountArray.size();
        TransferSummary transferSummary = new TransferSummary(total, 0L, 0L);

        LiveValue<TransferSummary> transferSummaryLiveData = new LiveValue<>(transferSummary);

        // Tasks are registered on the server under groupTaskId. Slices only record a failed reply;
        // the summary counts come from pollTaskProgress afterwards.
        Observable<BaseResponse> single = FileManageRepo.getInstance().addFileOperationTasks(maxCountArray, currFolderInfo, operationType, groupTaskId);

        single.subscribe(new ResponseObserver<FileInfo>(maxCountArray, ResponseObserver.RequestType.ADD) {
            @Override
            public void onSliceResponse(List<FileInfo> successInputList, BaseResponse baseResponse) {
                if (!baseResponse.isSuccess()) {
                    LogUtils.logInfo(LOG_TAG, "UpdateFileByMltWithGroupId onSliceResponse failed, errorCode is " + baseResponse.errorCode);
                    transferSummary.handleErrorCode(baseResponse.errorCode);
                    // A failed slice sets failCount to the whole list, not just the slice;
                    // pollTaskProgress later replaces it with the server's counts when it finds
                    // the group.
                    transferSummary.failCount = maxCountArray.size();
                }
            }

            @Override
            public void onSliceFailure(Throwable e) {
                if (e.getMessage() != null && e.getMessage().contains("errorCode=10")) {
                    transferSummary.handleErrorCode(10);
                }
                LogUtils.logInfoThrowable(LOG_TAG, "UpdateFileByMltWithGroupId failed, exception: ", e);
            }

            @Override
            public void onComplete() {
                // Runs after the last slice, whatever the slice results. The group is marked
                // incomplete, the status timer starts, and a poll of this group begins that
                // repeats every 5000 ms.
                BatchTaskModel.getInstance().markGroupIncomplete(groupTaskId);
                BatchTaskModel.getInstance().startStatusTimer();
                pollTaskProgress(groupTaskId, transferSummaryLiveData);
            }
        });
        return transferSummaryLiveData;
    }

    /**
     * Delete with no target folder and no group id; progress comes from queryBatchTaskProgress.
     */
    public LiveData<TransferSummary> deleteFiles(List<FileInfo> successInputList, int operationType)
    {
        return deleteFilesWithoutGroup(successInputList, null, operationType);
    }

    /**
     * Stops both kinds of poll: the flag blocks new schedules, and removing the callbacks cancels
     * polls already waiting. A query already sent still updates its LiveValue once.
     */
    public void stopRetries()
    {
        isRetryEnabled = false;
        mainHandler.removeCallbacksAndMessages(null);
    }

    /**
     * The name is recorded and the cache row written before the entry is queued. This way
     * updateLocalDbInfo can find the row when the batch reply comes back, and retryPendingFiles
     * knows the file is still waiting.
     */
    public void enqueueFile(FileInfo fileInfo)
    {
        pendingFileNames.add(fileInfo.getRealName());
        associateCacheTableDao.insert(new AssociateCacheTable(fileInfo));
        // 将文件信息添加到队列
        pendingFileQueue.offer(fileInfo);
    }

    /**
     * 批量删除文件
     */
    public LiveData<TransferSummary> deleteFilesWithoutGroup(List<FileInfo> fileList,
                                                     FileInfo currFolderInfo,
                                                     int operationType)
    {
        // Like submitFileOperation, this restarts the poll state. Group id 0 lets the server
        // create the ids; they are gathered from each slice's createId values and polled together
        // at the end.
        isRetryEnabled = true;
        retryCount = 0;
        final List<FileInfo> maxCountArray = fileList;
        final int total = maxCountArray.size();

        List<Long> groupTaskIds = new ArrayList<>();
        TransferSummary transferSummary = new TransferSummary(total, 0L, 0L);

        LiveValue<TransferSummary> transferSummaryLiveData = new LiveValue<>(transferSummary);

        Observable<BaseResponse> single = FileManageRepo.getInstance().addFileOperationTasks(maxCountArray, currFolderInfo, operationType,
                0L);
        single.subscribe(
                new ResponseObserver<FileInfo>(fileList, ResponseObserver.RequestType.ADD)
                {
                    @Override
                    public void onSliceResponse(List<FileInfo> successInputList, BaseResponse baseResponse)
                    {
                        if (!baseResponse.isSuccess())
                        {
                            LogUtils.logInfo(LOG_TAG,
                                    "deleteFileByMltWithNoGroupId onSliceResponse failed, errorCode is " + baseResponse.errorCode);
                            // A failed reply marks the whole list as failed and adds no ids.
                            transferSummary.handleErrorCode(baseResponse.errorCode);
                            transferSummary.failCount = fileList.size();
                            return;
                        }

                        List<JSONObject> successArray = FastJsonUtils.parseList(baseResponse.data, JSONObject.class);
                        // 如果成功，则处理返回的createId
                        if (successArray == null
                                || successArray.isEmpty()
                                || successArray.get(0).getLong("createId") == 0L)
                        {
                            // Reached when the list is null or empty, or when its first createId
                            // is 0; only the first entry is checked, and no ids are added.
                            LogUtils.logInfoFormat(LOG_TAG, "deleteFileByMltWithNoGroupId createIds: is ", successArray);
                            return;
                        }

                        // 处理成功
                        for (JSONObject object : successArray)
                        {
                            Long createId = object.getLong("createId");
                            // groupTaskIds is a list, so this check keeps each id only once.
                            // Example: slices returning 7, 7 and 8 give [7, 8].
                            if (!groupTaskIds.contains(createId))
                            {
                                groupTaskIds.add(createId);

                                BatchTaskModel.getInstance().addGroupTask(createId);
                            }
                        }
                    }

                    @Override
                    public void onSliceFailure(Throwable e)
                    {
                        if (e.getMessage() != null && e.getMessage().contains("errorCode=10"))
                        {
                            transferSummary.handleErrorCode(10);
                        }

                        // 处理失败
                        LogUtils.logInfoThrowable(LOG_TAG, "deleteFileByMltWithNoGroupId failed, exception: ", e);
                    }

                    @Override
                    public void onComplete()
                    {
                        // Starts polling with the ids gathered so far, even when no slice produced
                        // one.
                        BatchTaskModel.getInstance().startStatusTimer();

                        queryBatchTaskProgress(groupTaskIds, transferSummaryLiveData);
                    }
                });
        return transferSummaryLiveData;
    }

    // 带进度显示的复制文件/拷贝至文件夹操作单独接口返回处理
    @SuppressLint("CheckResult")
    public LiveData<TransferSummary> copyFile(List<? extends NasFile> successInputList, FileInfo currFolderInfo)
    {

        // Starts server copy tasks into currFolderInfo. Each confirmed slice counts as finished
        // and registers its first createId as a group task for the status timer. The elements must
        // really be FileInfo, since the list is cast without a check and read as FileInfo in the
        // callbacks.
        final int total = successInputList.size();
        TransferSummary transferSummary = new TransferSummary(total, 0L, 0L);
        LiveValue<TransferSummary> liveValue = new LiveValue<>(transferSummary);

        Observable<BaseResponse> single = FileManageRepo.getInstance().addFileCopyTasks((List<FileInfo>) successInputList, currFolderInfo);

        single.subscribeOn(Schedulers.io()).subscribe(
                new ResponseObserver<FileInfo>((List<FileInfo>) successInputList, ResponseObserver.RequestType.UPDATE)
                {
                    @Override
                    public void onSliceResponse(List<FileInfo> successInputList, BaseResponse response)
                    {
                        // A failed reply is only logged, not counted, and code 10 is noted;
                        // through onComplete it ends up in failCount.
                        if (!response.isSuccess())
                        {
                            if (response.errorCode == 10)
                            {
                                transferSummary.handleErrorCode(10);
                            }
                            LogUtils.logInfo(LOG_TAG, "copyToFile onSliceResponse failed, errorCode is " + response.errorCode);
                            return;
                        }

                        transferSummary.finishCount += successInputList.size();
                        transferSummary.timestamp = response.timestamp;
                        // Progress is posted before the createId is read, so it goes out even when
                        // no id comes back.
                        liveValue.postValue(transferSummary);

                        List<JSONObject> createIds = FastJsonUtils.parseList(response.data, JSONObject.class);
                        if (createIds == null || createIds.isEmpty() || createIds.get(0).getLongValue("createId") == 0L)
                        {
                            LogUtils.logInfoFormat(LOG_TAG, "copyToFile createIds: is ", createIds);
                            return;
                        }
                        // Only the first createId of a slice is registered, unlike
                        // deleteFilesWithoutGroup, which keeps every id.
                        BatchTaskModel.getInstance().addGroupTask(createIds.get(0).getLongValue("createId"));
                    }

                    @Override
                    public void onSliceFailure(Throwable e)
                    {
                        handleOperationError(e, transferSummary);
                        LogUtils.logInfoThrowable(LOG_TAG, "copyFile failed, exception: ", e);
                    }

                    @Override
                    public void onComplete()
                    {
                        super.onComplete();

                        if (!hasError())
                        {
                            transferSummary.failCount = transferSummary.totalCount - transferSummary.finishCount;
                        }
                        liveValue.postValue(transferSummary);

                        LogUtils.logVerbose(LOG_TAG, "copyMediaToFile success");
                        // The log kind is chosen from the first item alone: file type 1 or 2 goes
                        // to the media log, anything else to addOperationLog with type 0. The list
                        // must not be empty.
                        if (successInputList.get(0).getFileType() == 1 || successInputList.get(0).getFileType() == 2)
                        {
                            MediaOpModel.getInstance().logMediaOperation(successInputList, 0);
                        }
                        else
                        {
                            addOperationLog(successInputList, 0);
                        }
                        EventBus.getInstance().post(EventId.CLICK_OPERATION_BTN, true);

                        BatchTaskModel.getInstance().startStatusTimer();
                    }

                    @Override
                    public void onError(Throwable e)
                    {
                        super.onError(e);
                        handleOperationError(e, transferSummary);
                        // On a stream error all files count as failed.
                        transferSummary.failCount = successInputList.size();
                        liveValue.postValue(transferSummary);

                        LogUtils.logInfoThrowable(LOG_TAG, "copyMediaToFile failed", e);
                    }
                });
        return liveValue;
    }

    /**
     * Same delay and stop rule as scheduleTaskPoll, for a list of group ids.
     */
    private void scheduleBatchProgress(List<Long> groupTaskIds, LiveValue<TransferSummary> liveData)
    {
        // 检查是否启用重试
        if (isRetryEnabled)
        {
            // 延迟发送下一次查询
            mainHandler.postDelayed(() -> queryBatchTaskProgress(groupTaskIds, liveData), RETRY_DELAY_MILLIS);
        }
    }

    /**
     * 查询对应任务组的状态并根据需要启动后续查询
     *
     * @param groupTaskIds 任务组id
     * @param liveData     用于ui界面显示的任务接口
     */
    private void queryBatchTaskProgress(List<Long> groupTaskIds, LiveValue<TransferSummary> liveData)
    {
        // The summary object is read once, changed in place and re-posted, so every poll updates
        // the object the caller already holds.
        TransferSummary value = liveData.getValue();
        Disposable disposable = BatchTaskModel.getInstance().queryTaskInfos(groupTaskIds).subscribe(baseResponse ->
        {
            // 检查响应结果
            if (!baseResponse.isSuccess())
            {
                // A failed reply uses one of the shared failed-query tries, and the third failure
                // ends polling. Successful replies never reset the counter.
                LogUtils.logInfo(LOG_TAG, "getBatchTaskProgress: errorCode " + baseResponse.errorCode);
                retryCount++;
                if (retryCount < MAX_PROGRESS_RETRY_COUNT)
                {
                    scheduleBatchProgress(groupTaskIds, liveData);
                }
                return;
            }

            // 获取BatchTask
            List<JSONObject> batchTaskList = FastJsonUtils.parseList(baseResponse.data, JSONObject.class);

            int successCount = 0;
            int failCount = 0;

            // 遍历所有任务，统计成功和失败的数量
            for (JSONObject task : batchTaskList)
            {
                // Only status 3 counts as success and status 2 as failure; any other status is
                // treated as still running.
                final int taskStatus = task.getIntValue("taskStatus");
                // 成功
                if (taskStatus == 3)
                {
                    successCount++;
                }
                // 失败
                else if (taskStatus == 2)
                {
                    failCount++;
                }
            }

            // 更新成功和失败数量并发布结果
            value.finishCount = successCount;
            // The counts are replaced, not added, because every reply reports all tasks again.
            value.failCount = failCount;
            liveData.postValue(value);

            // 如果失败或成功的数量加起来不等于总任务数量，继续调度进度查询
            if (failCount + successCount != batchTaskList.size())
            {
                // Polls again until every task has status 2 or 3. Example: 5 tasks, three at 3,
                // one at 2 and one at 1, give 4, so another query goes out 5000 ms later. An empty
                // reply list ends polling.
                scheduleBatchProgress(groupTaskIds, liveData);
            }
        }, e ->
        {
            // 处理错误
            LogUtils.logInfoThrowable(LOG_TAG, "getBatchTaskProgress error ! ", e);
            retryCount++;
            if (retryCount < MAX_PROGRESS_RETRY_COUNT)
            {
                scheduleBatchProgress(groupTaskIds, liveData);
            }
        });
        DisposableManager.getInstance().add(disposable);
    }

    /**
     * 轮询获取指定批任务进度信息并刷新UI显示
     *
     * @param groupTaskId 批处理任务号
     * @param liveData    用于ui界面显示的任务接口
     */
    private void pollTaskProgress(long groupTaskId, LiveValue<TransferSummary> liveData)
    {
        // Queries the status of one group; the reply's QueryResult list is searched for the entry
        // with this taskGroupId.
        Disposable disposable = BatchTaskModel.getInstance().queryTask(groupTaskId).subscribe(baseResponse ->
        {
            // 检查响应结果
            if (!baseResponse.isSuccess())
            {
                LogUtils.logInfo(LOG_TAG, "getBatchTaskProgress: errorCode " + baseResponse.errorCode);
                // Counts toward the shared limit of three failed queries.
                retryCount++;
                if (retryCount < MAX_PROGRESS_RETRY_COUNT)
                {
                    scheduleTaskPoll(groupTaskId, liveData);
                }
                return;
            }

            // 获取BatchTask
            JSONObject observationObject = FastJsonUtils.parseJsonObject(baseResponse.data);
            String queryResult = FastJsonUtils.getString(observationObject, "QueryResult");
            List<BatchTask> batchTaskList = FastJsonUtils.parseList(queryResult, BatchTask.class);

            // 遍历BatchTask，获取成功和失败的数量
            for (BatchTask task : batchTaskList)
            {
                // Only the matching entry is used; when none matches, no next poll is scheduled
                // and polling ends.
                if (task.taskGroupId == groupTaskId)
                {
                    TransferSummary value = liveData.getValue();
                    value.finishCount = task.successCount;
                    value.failCount = task.failedCount;
                    liveData.postValue(value);
                    // Done once the success and failure counts add up to allCount. Example:
                    // allCount 10 with 6 successes and 1 failure gives 7, so polling goes on.
                    if (task.successCount + task.failedCount == task.allCount)
                    {
                        return;
                    }
                    scheduleTaskPoll(groupTaskId, liveData);
                    break;
                }
            }
        }, e ->
        {
            // 处理错误
            LogUtils.logInfoThrowable(LOG_TAG, "getBatchTaskProgress error ! ", e);
            retryCount++;
            if (retryCount < MAX_PROGRESS_RETRY_COUNT)
            {
                scheduleTaskPoll(groupTaskId, liveData);
            }
        });
        DisposableManager.getInstance().add(disposable);
    }

    /**
     * Moves files into currFolderInfo on the server in slices and mirrors each confirmed slice in
     * the local table with the target's share and coffer flags. With fileFlag set, every progress
     * report goes to EventBus MOVE_IN_SECRET, and the returned LiveValue is never posted. The
     * elements must really be FileInfo because of the unchecked cast.
     */
    @SuppressLint("CheckResult")
    public LiveData<TransferSummary> moveFile(List<? extends NasFile> successInputList, FileInfo currFolderInfo, boolean fileFlag)
    {
        // One time value shared by the request and the local operate record.
        final long updateTime = System.currentTimeMillis();
        final int total = successInputList.size();
        TransferSummary transferSummary = new TransferSummary(total, 0L, 0L);

        LiveValue<TransferSummary> transferSummaryLiveData = new LiveValue<>(transferSummary);

        if (fileFlag) {
            EventBus.getInstance().post(EventId.MOVE_IN_SECRET, transferSummary);
        }

        // 添加操作记录
        addOperationLog(successInputList, 10);

        Observable<BaseResponse> single = FileManageRepo.getInstance().moveFiles((List<FileInfo>) successInputList, currFolderInfo, updateTime);
        single.subscribeOn(Schedulers.io()).subscribe(
                new ResponseObserver<FileInfo>((List<FileInfo>) successInputList, ResponseObserver.RequestType.UPDATE)
                {
                    @Override
                    public void onSliceResponse(List<FileInfo> successList, BaseResponse response)
                    {
                        transferSummary.finishCount += successList.size();
                        transferSummary.timestamp = response.timestamp;
                        // Codes 31 and 10 set error descriptions and any other code is ignored;
                        // the slice counts as finished either way.
                        if(response.errorCode == 31)
                        {
                            transferSummary.setErrorDes(TransferSummary.TRANSFER_ERROR_DES.ERROR_FILE_CHANGE);
                        }
                        else if(response.errorCode == 10)
                        {
                            transferSummary.setErrorDes(TransferSummary.TRANSFER_ERROR_DES.ERROR_DELETE_ERROR_CODE_10);
                        }
                        // 获取所有需要更新的fid
                        List<Long> fidList = successList.stream()
                                .map(FileInfo::getFid)
                                .collect(Collectors.toList());

                        // 在事务中更新所有DB数据
                        NasModule.getInstance().getAppDatabase().runInTransaction(() ->
                        {
                            // 先插入所有记录
                            fileInfoDao.insertFileList(successList);
                            // Unlike moveOutFile, this stores the target's isCoffer value.
                            fileInfoDao.moveFile(fidList, currFolderInfo.getFid(),
                                    currFolderInfo.getShared(), currFolderInfo.isCoffer());
                            fileInfoDao.updateOperateRecord(fidList, AccountManager.getInstance().getUserId(), updateTime, 5);
                        });

                        // The share flags of moved items and everything below them change only
                        // when the target is public and the first moved item is not. The check
                        // looks at the first item alone and runs outside the transaction.
                        if(currFolderInfo.isPublicFile() && !successList.get(0).isPublicFile()) {
                            updateShareStatusFor(successList, currFolderInfo.isPublicFile());
                        }

                        // 刷新文件计数
                        FileInfo first = successList.get(0);
                        refreshFileCountAsync(first.getParentId());
                        refreshFileCountAsync(currFolderInfo.getFid());

                        // 发布进度更新
                        if (fileFlag)
                        {
                            EventBus.getInstance().post(EventId.MOVE_IN_SECRET, transferSummary);
                        }
                        else
                        {
                            transferSummaryLiveData.postValue(transferSummary);
                        }
                    }

                    @Override
                    public void onSliceFailure(Throwable e)
                    {
                        // Reads the error code from the message text: braces are removed, the text
                        // is split on commas, and each part holding errorCode is split on =.
                        // Example: {errorCode=31,msg=x} yields 31 and the ERROR_FILE_CHANGE
                        // description. A value that is not a number is logged and skipped.
                        if (e.getMessage() != null)
                        {
                            // 从异常信息中解析错误码
                            for (String item : e.getMessage().replace("{", "").replace("}", "").split(","))
                            {
                                if (item.contains("errorCode"))
                                {
                                    try
                                    {
                                        if (Integer.valueOf(item.split("=")[1]).intValue() == 31)
                                        {
                                            transferSummary.setErrorDes(TransferSummary.TRANSFER_ERROR_DES.ERROR_FILE_CHANGE);
                                        }
                                        else if (Integer.valueOf(item.split("=")[1]).intValue() == 10)
                                        {
                                            transferSummary.handleErrorCode(10);
                                        }
                                    }
                                    catch (NumberFormatException exception)
                                    {
                                        LogUtils.logInfoThrowable(LOG_TAG, "moveFile failed, valueOf error: ", exception);
                                    }
                                }
                            }
                        }
                        LogUtils.logInfoThrowable(LOG_TAG, "moveFile failed, exception: ", e);
                    }

                    @Override
                    public void onComplete()
                    {
                        super.onComplete();

                        // Same rule as in moveOutFile: unfinished files count as failed only when
                        // ResponseObserver reports no error.
                        if (!hasError())
                        {
                            transferSummary.failCount = transferSummary.totalCount - transferSummary.finishCount;
                        }

                        if (fileFlag)
                        {
                            EventBus.getInstance().post(EventId.MOVE_IN_SECRET, transferSummary);
                        }
                        else
                        {
                            transferSummaryLiveData.postValue(transferSummary);
                        }
                    }

                    @Override
                    public void onError(Throwable e)
                    {
                        super.onError(e);
                        handleMoveInFailure(e, transferSummaryLiveData, transferSummary, successInputList, fileFlag);
                    }
                });

        return transferSummaryLiveData;
    }

    /**
     * Marks the whole list as failed and reports on the same channel that fileFlag chose for
     * progress.
     */
    private void handleMoveInFailure(Throwable e, LiveValue<TransferSummary> transferSummaryLiveData,
                                     TransferSummary transferSummary, List<? extends NasFile> successInputList,
                                     boolean fileFlag) {
        if (e.getMessage() != null && e.getMessage().contains("errorCode=10")) {
            transferSummary.handleErrorCode(10);
        }

        transferSummary.failCount = successInputList.size();
        if (fileFlag) {
            EventBus.getInstance().post(EventId.MOVE_IN_SECRET, transferSummary);
        } else {
            transferSummaryLiveData.postValue(transferSummary);
        }
    }

    /**
     * Fetches the current names for new fids and updates the name and path caches. The fids are
     * packed as objects with a fid key into arrays of 250, and each array is sent as its own
     * request, so a failed chunk is only logged and does not hold back the rest. Example: 600 fids
     * give arrays of 250, 250 and 100; an empty list sends nothing.
     */
    void updateFileNames(List<Long> fidList)
    {
        List<JSONArray> slice = new ArrayList<>();
        JSONArray fileJsonArray = new JSONArray();
        int index = 0;
        for (Long fid : fidList)
        {
            // Opens a new array at indexes 0, 250, 500 and so on.
            if (index % 250 == 0)
            {
                fileJsonArray = new JSONArray();
                slice.add(fileJsonArray);
            }
            JSONObject fileJsonObj = new JSONObject();
            fileJsonObj.put("fid", fid);
            fileJsonArray.add(fileJsonObj);
            ++index;
        }

        for (JSONArray array : slice)
        {
            Disposable disposable = FileManageRepo.queryFileInfoList(array)
                    .subscribe(fileInfos ->
                    {
                        FileCacheManager.getInstance().updateFileNameCache(fileInfos);
                        FileCacheManager.getInstance().updatePathCache(fileInfos);
                    }, e ->
                    {
                        LogUtils.logInfoThrowable(LOG_TAG, "update file name error", e);
                    });
            DisposableManager.getInstance().add(disposable);
        }
    }

    /**
     * Counts entries of type 0 and type 1 with countByType and sends them as the file and folder
     * counts of one log entry with operateType. The caller does not wait for the request, and its
     * reply is only logged.
     */
    public void addOperationLog(List<? extends NasFile> successInputList, int operateType)
    {
        int fileNum = NasFileUtils.countByType(successInputList, 0);
        int dirNum = NasFileUtils.countByType(successInputList, 1);
        Disposable disposable = operationLogger.addOperationLog(operateType, fileNum, dirNum)
                .subscribe(response ->
                {
                    if (!response.isSuccess())
                    {
                        String text ="add file operation log failed: errorCode == " + response.errorCode + ", operateType == 1";
                        LogUtils.logInfo("OperationLog", text);
                    }

                }, e ->
                {
                    LogUtils.logInfoThrowable("OperationLog", "add file operation log failed: operateType == 1", e);
                });

        DisposableManager.getInstance().add(disposable);
    }

    /**
     * Returns the static map itself, not a copy, so a change made by a caller would affect every
     * later lookup.
     */
    public Map<String, Integer> getFolderNameResMap() {
        return FOLDER_NAME_TO_RES_ID;
    }

    public CustomLiveData<OperationResult> getOperationResultLiveData()
    {
        return operationResultLiveData;
    }

    public CustomLiveData<TransferSummary> getTransferSummaryLiveData()
    {
        return transferSummaryLiveData;
    }

    /**
     * Asks the server for a new group id and returns a LiveValue made for this call. A failed
     * reply, a reply without groupId and an error all post 0, so callers must treat 0 as "no id".
     */
    public LiveData<Long> getGroupTaskId()
    {
        LiveValue<Long> groupIdLiveData = new LiveValue<>();
        FileManageRepo.getInstance().getGroupId().subscribe(new SingleObserver<BaseResponse>()
        {
            @Override
            public void onSubscribe(@NonNull Disposable d)
            {
                DisposableManager.getInstance().add(d);
            }

            @Override
            public void onSuccess(@NonNull BaseResponse baseResponse)
            {
                if (!baseResponse.isSuccess())
                {
                    LogUtils.logInfo(LOG_TAG, "getGroupTaskId failed, errorCode is " + baseResponse.errorCode);
                    groupIdLiveData.postValue(0L);
                    return;
                }
                JSONObject jsonObject = FastJsonUtils.parseJsonObject(baseResponse.data);
                if (jsonObject.containsKey("groupId"))
                {
                    groupIdLiveData.postValue(jsonObject.getLongValue("groupId"));
                    return;
                }
                groupIdLiveData.postValue(0L);
            }

            @Override
            public void onError(@NonNull Throwable e)
            {
                LogUtils.logInfoThrowable(LOG_TAG, "getGroupId failed, ", e);
                groupIdLiveData.postValue(0L);
            }
        });
        return groupIdLiveData;
    }

    /**
     * 分批处理列表数据
     *
     * @param list      待处理的 Long 列表
     * @param batchSize 每批的数量
     * @return 分批后的列表
     */
    private List<List<Long>> partitionList(List<Long> list, int batchSize)
    {
        List<List<Long>> partitions = new ArrayList<>();
        int size = list.size();
        // subList returns views of the input, not copies. Example: 1700 ids with size 800 give
        // [0,800), [800,1600) and [1600,1700); an empty list gives no parts.
        for (int i = 0; i < size; i += batchSize)
        {
            partitions.add(list.subList(i, Math.min(size, i + batchSize)));
        }
        return partitions;
    }

    /**
     * Breadth-first walk below parentFolder. Rows returned by getFileInfosByParentId with argument
     * 1 are collected, rows returned with argument 0 are queued and walked, and queued entries
     * that are not folders are skipped. The start folder itself is not in the result.
     */
    private List<FileInfo> collectAllSubFiles(FileInfo parentFolder)
    {
        LinkedList<FileInfo> folderQueue = new LinkedList<>();
        folderQueue.offer(parentFolder);
        List<FileInfo> allFiles = new ArrayList<>();
        while (!folderQueue.isEmpty())
        {
            FileInfo currentFolder = folderQueue.poll();
            if (currentFolder == null || !currentFolder.isFolder())
            {
                continue;
            }
            allFiles.addAll(fileInfoDao.getFileInfosByParentId(currentFolder.getFid(), 1));
            List<FileInfo> subFolders = fileInfoDao.getFileInfosByParentId(currentFolder.getFid(), 0);
            if (subFolders.isEmpty())
            {
                continue;
            }
            folderQueue.addAll(subFolders);
        }
        return allFiles;
    }

    /**
     * Flattens a list into result. Plain files are added as they are; for a folder, the results of
     * collectAllSubFiles go through this method again before the folder itself is added, so
     * contents always come before their folder.
     */
    private void collectFilesRecursive(List<FileInfo> nasFiles, List<FileInfo> result)
    {
        for (FileInfo child : nasFiles)
        {
            if (!child.isFolder())
            {
                // 文件
                result.add(child);
            }
            else
            {
                // 子文件夹，递归查询
                List<FileInfo> subResults = collectAllSubFiles(child);
                collectFilesRecursive(subResults, result);
                result.add(child);
            }
        }
    }

    /**
     * 彻底删除文件
     */
    public LiveData<TransferSummary> deleteFile(List<FileInfo> fileList, boolean isOperation, boolean isDirectDelete)
    {
        // Removes files for good (state 2) and, for each confirmed slice, drops them and
        // everything found under their folders from the file cache. When isOperation is set, log
        // type 4 is sent for a direct delete and type 5 otherwise.
        TransferSummary transferSummary = new TransferSummary(fileList.size(), 0L, 0L);
        LiveValue<TransferSummary> liveValue = new LiveValue<>(transferSummary);
        if (isOperation)
        {
            addOperationLog(fileList, isDirectDelete ? 4 : 5);
        }
        FileManageRepo.getInstance().markFilesDeleted(fileList, 2, System.currentTimeMillis()).subscribeOn(Schedulers.io()).subscribe(
                new ResponseObserver<FileInfo>(fileList, ResponseObserver.RequestType.UPDATE)
                {
                    @Override
                    public void onSliceFailure(Throwable e)
                    {
                        handleOperationError(e, transferSummary);
                        LogUtils.logInfoThrowable(LOG_TAG, "deleteFile failed, exception: ", e);
                    }

                    @Override
                    public void onSliceResponse(List<FileInfo> successList, BaseResponse response)
                    {
                        transferSummary.finishCount += successList.size();
                        ArrayList<FileInfo> deleteList = new ArrayList<>();
                        // The tree walk runs database queries inside the slice callback; its
                        // result, with contents listed before their folders, goes to
                        // deleteFileInfos.
                        collectFilesRecursive(successList, deleteList);
                        FileCacheManager.getInstance().deleteFileInfos(deleteList);
                        // Only a direct delete recounts a parent, and only the first file's
                        // parent.
                        if (isDirectDelete)
                        {
                            refreshFileCountAsync(successList.get(0).getParentId());
                        }
                        liveValue.postValue(transferSummary);
                    }

                    @Override
                    public void onComplete()
                    {
                        super.onComplete();

                        if (!hasError())
                        {
                            transferSummary.failCount = transferSummary.totalCount - transferSummary.finishCount;
                        }
                        liveValue.postValue(transferSummary);
                    }

                    @Override
                    public void onError(Throwable e)
                    {
                        super.onError(e);
                        LogUtils.logInfoThrowable(LOG_TAG, "deleteFile error: ", e);
                        handleOperationError(e, transferSummary);
                        transferSummary.failCount = fileList.size();
                        liveValue.postValue(transferSummary);
                    }
                });
        return liveValue;
    }

    /**
     * 更新文件夹及其子文件的共享状态
     */
    private void updateShareStatusFor(List<FileInfo> folderList, boolean isShared)
    {
        // Walks the given items and, for folders, every row found under them, breadth-first. All
        // visited fids, including the starting ones, get the share flag in one DAO call.
        LinkedList<FileInfo> queue = new LinkedList<>(folderList);
        List<Long> fidList = new ArrayList<>();
        while (!queue.isEmpty())
        {
            FileInfo fileInfo = queue.poll();
            if (fileInfo == null)
            {
                continue;
            }
            fidList.add(fileInfo.getFid());
            if (!fileInfo.isFolder())
            {
                continue;
            }
            List<FileInfo> subFiles = fileInfoDao.getFileInfosByParentId(fileInfo.getFid(), 0);
            if (subFiles != null && !subFiles.isEmpty())
            {
                queue.addAll(subFiles);
                continue;
            }
            LogUtils.logVerbose(LOG_TAG, "subFileList is empty");
        }
        fileInfoDao.updateFileShareStatus(fidList, isShared);
    }

    /**
     * Wraps the sliced request in a Single. Single.create defers the work, so nothing is sent
     * until the result is subscribed, and each subscription sends the request again.
     * OperationRecordObserver writes the local records per slice and ends the Single.
     */
    public Single<Boolean> updateOperationRecord(List<Long> fidList, long userId, long operateTime, int operateType)
    {
        return Single.create(emitter -> FileManageRepo.getInstance()
                .updateFidsOperation(fidList, userId, operateTime, operateType)
                .subscribeOn(Schedulers.io())
                .subscribe(new OperationRecordObserver(this, fidList, ResponseObserver.RequestType.UPDATE, userId,
                        operateTime, operateType, emitter)));
    }

    /**
     * A failed reply posts a DUAL_DISK result with its errorCode. Success updates FileManageUtil
     * and the local row but posts no result, and an error is only logged.
     */
    public void setDualDiskBackup(long fid, boolean isDualDiskBackup)
    {

        Single<BaseResponse> single = FileManageRepo.getInstance().setFileBackup(fid, isDualDiskBackup);
        single.subscribe(new SingleObserver<BaseResponse>()
        {
            @Override
            public void onSubscribe(@NonNull Disposable d)
            {
                DisposableManager.getInstance().add(d);
            }

            @Override
            public void onSuccess(@NonNull BaseResponse baseResponse)
            {
                if (!baseResponse.isSuccess())
                {
                    LogUtils.logInfoFormat(LOG_TAG, "setDualDiskBackup failed, errorCode is ", baseResponse.errorCode);
                    int errorCode = baseResponse.errorCode;
                    operationResultLiveData.postValue(new OperationResult(Operation.DUAL_DISK, errorCode));
                    return;
                }
                FileManageUtil.getInstance().setDualDiskBackUp(isDualDiskBackup);
                fileInfoDao.setDualDiskBackup(fid, isDualDiskBackup);
            }

            @Override
            public void onError(@NonNull Throwable e)
            {
                LogUtils.logInfoThrowable(LOG_TAG, "setDualDiskBackup failed", e);
            }
        });

    }

    /**
     * Moves files into a shared folder by adding them again under it. Each FileInfo is changed in
     * place to take the share folder as parent, its share and coffer flags, the current time, and
     * one appOpId for the whole batch. On success the fids from the reply are filled in and the
     * rows stored. Progress goes to EventBus MOVE_TO_SHARE; a failed reply is posted only when its
     * code is 10.
     */
    public void moveFileToShare(List<? extends NasFile> fileList, FileInfo shareInfo)
    {
        final long timestamp = System.currentTimeMillis();
        TransferSummary transferSummary = new TransferSummary(fileList.size(), 0L, 0L);
        // 更新文件信息
        List<FileInfo> successList = new ArrayList<>();
        String appOpId = FileNameUtil.generateName();
        for (NasFile file : fileList)
        {
            // Elements must really be FileInfo; any other NasFile fails this cast.
            FileInfo fileInfo = (FileInfo) file;
            fileInfo.setShared(shareInfo.isShared);
            fileInfo.setModifyTime(timestamp);
            fileInfo.setLastOpeType(0);
            fileInfo.setLastOpTime(timestamp);
            fileInfo.setLastOpUser(AccountManager.getInstance().getUserId());
            fileInfo.setCoffer(shareInfo.isCoffer());
            fileInfo.setParentId(shareInfo.getFid());
            fileInfo.setAppOpId(appOpId);
            successList.add(fileInfo);
        }

        Single<BaseResponse> single = FileManageRepo.getInstance().addFiles(successList);

        single.subscribe(new SingleObserver<BaseResponse>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                DisposableManager.getInstance().add(d);
            }

            @Override
            public void onSuccess(@NonNull BaseResponse baseResponse) {
                if (!baseResponse.isSuccess()) {
                    LogUtils.logInfoFormat(LOG_TAG, "moveFileToShare failed, errorCode is ", baseResponse.errorCode);
                    transferSummary.failCount = fileList.size();
                    if(baseResponse.errorCode == 10)
                    {
                        transferSummary.handleErrorCode(10);
                        EventBus.getInstance().post(EventId.MOVE_TO_SHARE, transferSummary);
                    }
                    return;
                }

                // 更新progress
                transferSummary.finishCount = fileList.size();

                // 回填fid
                JSONArray array = FastJsonUtils.parseJsonArray(baseResponse.data);
                // fillFileIds writes the reply's ids into the same objects before they are stored.
                MediaDataUtil.fillFileIds(successList, array);

                // 更新DB中对应数据
                fileInfoDao.insertFileList(successList);

                // 刷新文件计数
                refreshFileCountAsync(shareInfo.getFid());

                // 发布进度更新
                EventBus.getInstance().post(EventId.MOVE_TO_SHARE, transferSummary);
            }

            @Override
            public void onError(@NonNull Throwable e) {
                LogUtils.logInfoThrowable(LOG_TAG, "moveFileToShare failed", e);
                transferSummary.failCount = fileList.size();
                EventBus.getInstance().post(EventId.MOVE_TO_SHARE, transferSummary);
            }
        });
    }

    /**
     * Lets the next initSpecialFolders run its folder checks again.
     */
    public void resetFolderInitialized()
    {
        isFolderInitialized = false;
    }

    /**
     * 检查大量子文件目录
     *
     * @param nasFiles 判断列表
     */
    public LiveValue<Boolean> checkLargeFolder(List<FileInfo> nasFiles)
    {
        // Runs the check off the calling thread and posts the answer later. The answer is true as
        // soon as one folder in the list has 2000 or more sub files by getAllSubFileCount, and
        // non-folders are skipped. Example: folders with 150 and 2300 give true once the second is
        // checked.
        LiveValue<Boolean> isDeleteFileByMltLiveData = new LiveValue<>();
        NasThreadUtil.runOnBackground(() ->
        {
            boolean isDeleteFileByMlt = false;
            for (NasFile nasFile : nasFiles)
            {
                if (!nasFile.isFolder())
                {
                    continue;
                }
                FileInfo fileInfo = (FileInfo) nasFile;
                int folderSubCount = getSubFileCount(fileInfo.getFid());
                LogUtils.logVerbose(LOG_TAG, " SubFileCount = " + folderSubCount);
                if (folderSubCount >= 2000)
                {
                    isDeleteFileByMlt = true;
                    break;
                }
            }
            LogUtils.logVerbose(LOG_TAG, "isDeleteFileByMlt isLargeFolder = " + isDeleteFileByMlt);
            isDeleteFileByMltLiveData.postValue(isDeleteFileByMlt);
        });
        return isDeleteFileByMltLiveData;
    }

    /**
     * Counts one file set on the server (isDeleted 0 or 1, which also picks the loadCounters
     * slot), then requests every page of it at once. A zero count finishes the set straight away.
     * A failed count posts FILE_LOAD_RESULT and sets the update finish flag but does not mark this
     * set done, so onLoadFinished does not run for this load.
     */
    private void loadAllFiles(int isDeleted)
    {
        FileManageRepo.getInstance().countFiles(isDeleted)
                .subscribe(new SingleObserver<BaseResponse>()
                {
                    @Override
                    public void onSubscribe(@NonNull Disposable d)
                    {
                        DisposableManager.getInstance().add(d);
                    }

                    @Override
                    public void onSuccess(@NonNull BaseResponse baseResponse)
                    {
                        // 检查响应结果
                        if (!baseResponse.isSuccess())
                        {
                            EventBus.getInstance().postEmpty(EventId.FILE_LOAD_RESULT);
                            LogUtils.logInfoFormat(LOG_TAG, "getFileCount failed, errorCode is ", baseResponse.errorCode);
                            DbSyncController.getInstance().setUpdateFinishFlag(2, true);
                            return;
                        }

                        // 解析JSON对象，获取totalFiles值
                        JSONObject jsonObject = FastJsonUtils.parseJsonObject(baseResponse.data);
                        int totalFiles = jsonObject.getIntValue("count");

                        // 如果totalFiles为0，则无需加载文件，直接结束
                        if (totalFiles == 0)
                        {
                            onLoadFinished(isDeleted);
                            return;
                        }

                        // 计算需要加载的页数
                        int totalPages = (int) Math.ceil(totalFiles / 1000.0);
                        // 初始化加载计数器
                        loadCounters[isDeleted].set(0);

                        // All pages are requested together and may finish in any order. Example:
                        // 2500 rows give 3 pages at offsets 0, 1000 and 2000.
                        for (int i = 0; i < totalPages; i++)
                        {
                            loadFilePage(i * PAGE_SIZE, totalPages, isDeleted);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e)
                    {
                        EventBus.getInstance().postEmpty(EventId.FILE_LOAD_RESULT);
                        DbSyncController.getInstance().setUpdateFinishFlag(2, true);
                        LogUtils.logInfoThrowable(LOG_TAG, "queryAllFileByParentId failed", e);
                    }
                });
    }

    private void loadFilePage(int offset, int totalPages, int isDeleted)
    {
        FileManageRepo.getInstance().queryFiles(offset, PAGE_SIZE, isDeleted)
                .subscribe(new SingleObserver<BaseResponse>()
                {
                    @Override
                    public void onSubscribe(@NonNull Disposable d)
                    {
                        DisposableManager.getInstance().add(d);
                    }

                    @Override
                    public void onSuccess(@NonNull BaseResponse baseResponse)
                    {
                        if (!baseResponse.isSuccess())
                        {
                            LogUtils.logInfoFormat(LOG_TAG, "getFileList failed, errorCode is ", baseResponse.errorCode);

                            EventBus.getInstance().postEmpty(EventId.FILE_LOAD_RESULT);

                            int errorCode = baseResponse.errorCode;
                            operationResultLiveData.postValue(new OperationResult(Operation.GET_FILE_LIST, errorCode));
                            DbSyncController.getInstance().setUpdateFinishFlag(2, true);
                        }
                        else
                        {
                            // 获取files
                            JSONObject jsonObject = FastJsonUtils.parseJsonObject(baseResponse.data);
                            String queryResult = FastJsonUtils.getString(jsonObject, "QueryResult");
                            List<FileInfo> fileInfoList = FastJsonUtils.parseList(queryResult, FileInfo.class);
                            // Rows in state 2 are not stored, and remotePath is set to the fid, as
                            // retryAddFile does.
                            List<FileInfo> collect = fileInfoList.stream()
                                    .filter(file -> file.isDeleted() != 2)
                                    .collect(Collectors.toList());
                            collect.forEach(fileInfo -> fileInfo.setRemotePath(String.valueOf(fileInfo.fid)));
                            // 更新数据库
                            fileInfoDao.insertFileList(collect);
                            // 更新状态
                            int curCount = loadCounters[isDeleted].incrementAndGet();
                            // The page that brings the count up to totalPages ends the set. A
                            // failed page never counts, so its set does not finish in this load.
                            if (curCount >= totalPages)
                            {
                                onLoadFinished(isDeleted);
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e)
                    {
                        // 处理错误
                        EventBus.getInstance().postEmpty(EventId.FILE_LOAD_RESULT);
                        DbSyncController.getInstance().setUpdateFinishFlag(2, true);
                        LogUtils.logInfoThrowable(LOG_TAG, "queryFileListByPaging failed", e);
                    }
                });
    }

    /**
     * Marks one set as done and, when the other set is also done, runs the post-load steps once.
     * It is synchronized because the two sets can finish on different threads; without the lock
     * both could set -1, each see the other as done, and run the steps twice. Example: set 0 ends
     * first and waits; set 1 ends, sees -1 in slot 0, and runs them.
     */
    private synchronized void onLoadFinished(int isDeleted)
    {
        loadCounters[isDeleted].set(-1);
        // 未删除和回收站文件都加载完成
        if (loadCounters[1 - isDeleted].get() == -1)
        {
            DbSyncController.getInstance().markUpdateFinished(2, true); // 2 表示文件
            // 初始化特殊文件夹
            initSpecialFolders();
            cleanupSpecialFolders();
            FileCacheManager.getInstance().refreshCache();

            FeatureManager.getInstance().refresh();

            PhotoBackupViewModel.setCanBackupFile(true);
            DbSyncController.getInstance().setUpdateFinishFlag(2, true);
        }
    }

    /**
     * Applies a state change to the cached FileInfo for fid; ids of 0 or less and fids missing
     * from the cache are ignored. needRefreshOpInfo is false, so the cache flags change but the
     * operate info does not, except for state 2, which removes the entries.
     */
    public void updateDeleteStatus(long fid, int isDeleted)
    {
        if (fid <= 0L)
        {
            return;
        }
        FileInfo localFileInfo = FileCacheManager.getInstance().getFileInfo(fid);
        if (localFileInfo == null)
        {
            return;
        }
        updateDeleteState(Collections.singletonList(localFileInfo), isDeleted, 0L, false);
    }

    public void initSpecialFolders()
    {
        // Waits until ability data and the folder sync are done; cleanupSpecialFolders uses the
        // same gate.
        if (!OntAbilityModel.getInstance().isAbilityFinished() || !DbSyncController.getInstance().isFolderUpdated())
        {
            return;
        }
        synchronized (FileManageModel.class)
        {
            // The flag is set only once hasOperatorFlag is true, so earlier calls still run every
            // check; the checks below run outside the lock.
            if (isFolderInitialized)
            {
                return;
            }
            if (OntAbilityModel.getInstance().hasOperatorFlag())
            {
                isFolderInitialized = true;
            }
        }
        // file_backup_folder
        ensureFolderExists(-1L, FILE_BACKUP_FOLDER_NAME, false);

        // AP mode makes cloud_189_download_folder at the root instead of plugin_manage, and in
        // that mode cleanupSpecialFolders removes plugin_manage when it is empty.
        if (ApModeChecker.isApMode())
        {
            ensureFolder(-1L, "cloud_189_download_folder");
        }
        else
        {
            ensureFolderExists(-1L, PLUGIN_MANAGE_NAME, false);
        }

        // internet_neighbor
        ensureFolderExists(-2L, INTERNET_NEIGHBOR_NAME, true);
    }

    /**
     * Same as updateDeleteStatus, but with a FileInfo the caller already holds, so the cache
     * lookup is skipped.
     */
    public void applyDeleteState(FileInfo fileInfo, int isDeleted)
    {
        if (fileInfo.fid <= 0L)
        {
            return;
        }
        updateDeleteState(Collections.singletonList(fileInfo), isDeleted, 0L, false);
    }

    /**
     * Stores the backup folder entity first to get its local id, then creates the folder on the
     * server and, on success, links the entity to the new fid. A failed add shows an error toast
     * and leaves the entity stored without that link.
     */
    public void createBackupFolder(long parentID, BackupFolderEntity backupFolderEntity)
    {
        FileInfo fileInfo = FileManageUtil.buildFolderInfo(new FileInfo((int) parentID, 0, UUID.randomUUID().toString()),
                backupFolderEntity.getBackupFolderName(),
                false);
        fileInfo.setRealName(FileNameUtil.generateName());
        List<FileInfo> fileInfos = Collections.singletonList(fileInfo);

        long backId = backupFolderDao.insert(backupFolderEntity);
        backupFolderEntity.setBackupFolderId(backId);
        Disposable disposable = FileManageRepo.getInstance()
                .addFiles(fileInfos)
                .subscribe(addFolderResponse -> {
                    if (!addFolderResponse.isSuccess())
                    {
                        LogUtils.logInfoFormat(LOG_TAG,"createFolder failed, errorCode is ",
                                addFolderResponse.errorCode);
                        NasToastUtil.showError(addFolderResponse);
                        return;
                    }
                    // 更新fid
                    JSONArray array = FastJsonUtils.parseJsonArray(addFolderResponse.data);
                    MediaDataUtil.fillFileIds(fileInfos, array);
                    // 数据入库
                    fileInfoDao.insertFileList(fileInfos);
                    backupFolderDao.updateFolderId(backupFolderEntity.getBackupFolderId(), fileInfos.get(0).fid);
                    // 刷新父目录文件数
                    refreshFileCountAsync(fileInfo.getParentId());

                }, error -> LogUtils.logInfoThrowable(LOG_TAG,"createFolder failed", error));
        DisposableManager.getInstance().add(disposable);
    }

    /**
     * Adds one folder on the server with a fresh realName and, on success, stores it with the
     * returned fid and recounts its parent. Creating plugin_manage then makes sure its sub folders
     * exist; any other name goes to onSpecialFolderCreated, which records only the cloud and
     * download folders. A failed reply shows an error toast.
     */
    public void createFolder(FileInfo fileInfo)
    {
        fileInfo.setRealName(FileNameUtil.generateName());
        List<FileInfo> fileInfos = Collections.singletonList(fileInfo);

        Disposable disposable = FileManageRepo.getInstance()
                .addFiles(fileInfos)
                .subscribe(addFolderResponse -> {
                    if (!addFolderResponse.isSuccess())
                    {
                        LogUtils.logInfoFormat(LOG_TAG,"createFolder failed, errorCode is ",
                                addFolderResponse.errorCode);
                        NasToastUtil.showError(addFolderResponse);
                        return;
                    }
                    // 更新fid
                    JSONArray array = FastJsonUtils.parseJsonArray(addFolderResponse.data);
                    MediaDataUtil.fillFileIds(fileInfos, array);
                    // 数据入库
                    fileInfoDao.insertFileList(fileInfos);
                    // 刷新父目录文件数
                    refreshFileCountAsync(fileInfo.getParentId());
                    if (fileInfo.getFileName().equals(PLUGIN_MANAGE_NAME))
                    {
                        ensureDefaultFolders(fileInfos.get(0).getFid());
                    }
                    else {
                        onSpecialFolderCreated(fileInfo);
                    }
                }, error -> LogUtils.logInfoThrowable(LOG_TAG,"createFolder failed", error));
        DisposableManager.getInstance().add(disposable);
    }

    /**
     * Works like createFolder, then hands folderPath and the new fid to AutoBackupManager as a
     * backup folder; no special-folder step runs.
     */
    public void createFolderWithPath(long parentID, String folderName, String folderPath)
    {
        FileInfo fileInfo = FileManageUtil.buildFolderInfo(new FileInfo((int) parentID, 0, UUID.randomUUID().toString()),
                folderName, false);
        fileInfo.setRealName(FileNameUtil.generateName());
        List<FileInfo> fileInfos = Collections.singletonList(fileInfo);

        Disposable disposable = FileManageRepo.getInstance()
                .addFiles(fileInfos)
                .subscribe(addFolderResponse -> {
                    if (!addFolderResponse.isSuccess())
                    {
                        LogUtils.logInfo(LOG_TAG,"createFolder failed, errorCode is "
                                + addFolderResponse.errorCode);
                        NasToastUtil.showError(addFolderResponse);
                        return;
                    }
                    // 更新fid
                    JSONArray array = FastJsonUtils.parseJsonArray(addFolderResponse.data);
                    MediaDataUtil.fillFileIds(fileInfos, array);
                    // 数据入库
                    fileInfoDao.insertFileList(fileInfos);
                    refreshFileCountAsync(fileInfo.getParentId());

                    AutoBackupManager.getInstance().addBackupFolder(folderPath, fileInfos.get(0).getFid(), null);
                }, error -> LogUtils.logInfoThrowable(LOG_TAG,"createFolder failed", error));
        DisposableManager.getInstance().add(disposable);
    }

    /**
     * A fid of 0 means the folder is not in the local table, so it is created; for a new
     * plugin_manage, the success path of createFolder adds the sub folders. An existing
     * plugin_manage gets its sub folder check here.
     */
    private void ensureFolderExists(long parentId, String folderName, boolean isShared)
    {
        long fid = fileInfoDao.getFidByFileName(parentId, folderName);
        if (fid == 0L)
        {
            FileInfo fileInfo = new FileInfo((int)parentId, isShared ? 1 : 0, UUID.randomUUID().toString());
            fileInfo = FileManageUtil.buildFolderInfo(fileInfo, folderName, isShared);
            createFolder(fileInfo);
        }
        else if (folderName.equals(PLUGIN_MANAGE_NAME))
        {
            // 确保 plugin_manage 下的子文件夹存在
            ensureDefaultFolders(fid);
        }
    }

    /**
     * Records an existing folder's fid in PreferenceStore under its name, and posts
     * DOWNLOAD_FOLDER_ID_CHANGE for download_center_folder. A missing folder is created, and the
     * onSpecialFolderCreated call in createFolder then does the same recording with the new fid.
     */
    private void ensureFolder(long parentId, String folderName)
    {
        long fid = fileInfoDao.getFidByFileName(parentId, folderName);
        if (fid != 0L)
        {
            PreferenceStore.getInstance().putLong(folderName, fid);
            if ("download_center_folder".equals(folderName))
            {
                EventBus.getInstance().post(EventId.DOWNLOAD_FOLDER_ID_CHANGE, fid);
            }
            return;
        }

        FileInfo fileInfo = new FileInfo((int)parentId, 0, UUID.randomUUID().toString());
        fileInfo = FileManageUtil.buildFolderInfo(fileInfo, folderName, false);

        createFolder(fileInfo);
    }

    /**
     * Renames on the server with one timestamp. On success it updates the local name, stores
     * operate type 2 with that same timestamp, and sends log type 6 counting one folder or one
     * file. A failed reply shows an error toast and posts a RENAME_FILE result; an error is only
     * logged.
     */
    public void renameFile(long fid, long parentId, String newName, boolean isFolder)
    {
        final long timestamp = System.currentTimeMillis();
        FileManageRepo.getInstance().renameFile(fid, parentId, timestamp, newName).subscribe(new SingleObserver<BaseResponse>()
        {
            @Override
            public void onSubscribe(@NonNull Disposable d)
            {
                DisposableManager.getInstance().add(d);
            }

            @Override
            @SuppressLint("CheckResult")
            public void onSuccess(@NonNull BaseResponse baseResponse)
            {
                if (!baseResponse.isSuccess())
                {
                    LogUtils.logInfo(LOG_TAG, "renameFile failed, errorCode is " + baseResponse.errorCode);
                    NasToastUtil.showError(baseResponse);

                    operationResultLiveData.postValue(new OperationResult(Operation.RENAME_FILE, baseResponse.errorCode));
                    return;
                }
                NasToastUtil.showToast(R.string.rename_success);
                fileInfoDao.renameFile(fid, newName);
                List<Long> successInputList = new ArrayList<>();
                successInputList.add(fid);
                fileInfoDao.updateOperateRecord(successInputList, AccountManager.getInstance().getUserId(), timestamp, 2);
                Disposable disposable = operationLogger.addOperationLog(6, isFolder ? 0 : 1, isFolder ? 1 : 0)
                        .subscribe(response ->
                        {
                            if (!response.isSuccess())
                            {
                                String text ="add file operation log failed: errorCode == " + response.errorCode + ", operateType == 6";
                                LogUtils.logInfo("OperationLog", text);

                            }

                        }, e ->
                        {
                            LogUtils.logInfoThrowable("OperationLog", "add file operation log failed: operateType == 6", e);
                        });
                DisposableManager.getInstance().add(disposable);
            }

            @Override
            public void onError(@NonNull Throwable e)
            {
                LogUtils.logInfoThrowable(LOG_TAG, "renameFile failed", e);
            }
        });
    }

    /** 更新数据库中对应的删除状态 */
    public void updateDeleteState(List<FileInfo> successInputList, int isDeleted, long updateTime, boolean needRefreshOpInfo)
    {
        // Collects the fids of the items and of everything below their folders, updates the file
        // cache for the given state, and recounts the first item's parent; the list must not be
        // empty.
        ArrayList<Long> updateFidList = new ArrayList<>();
        collectDeleteFids(successInputList, isDeleted, updateFidList);
        batchUpdateDeleteInfo(updateFidList, isDeleted, updateTime, needRefreshOpInfo);
        FileInfo first = successInputList.get(0);
        refreshFileCountAsync(first.getParentId());
    }

    /**
     *  更新数据库中对应数据的删除状态
     *
     * @param updateFidList 更新的id列表
     * @param isDeleted 状态
     */
    private void batchUpdateDeleteInfo(List<Long> updateFidList, int isDeleted,
                                       long updateTime, boolean needRefreshOpInfo) {
        LogUtils.logDebug(LOG_TAG,"batchUpDateDeleteInfo size:"
                + updateFidList.size()
                + ", deleted:" + isDeleted);

        // State 2 removes the entries from the cache. Otherwise needRefreshOpInfo chooses between
        // updateOperateInfo with the time, as moveToRecyclerBin uses, and updateFlags, as
        // updateDeleteStatus uses.
        if (isDeleted == 2)
        {
            // 彻底删除
            FileCacheManager.getInstance().removeFromCache(updateFidList);
            return;
        }

        if (needRefreshOpInfo) {
            FileCacheManager.getInstance().updateOperateInfo(updateFidList, isDeleted, updateTime);
            return;
        }

        FileCacheManager.getInstance().updateFlags(updateFidList, isDeleted);
    }

    /**
     * 遍历收集要更新的id
     *
     * @param successInputList 已经删除或者恢复的数据
     * @param folderList 要更新的id
     */
    private void collectDeleteFids(List<FileInfo> successInputList, int isDeleted, List<Long> folderList) {
        // A null or empty level ends the recursion.
        if (successInputList == null || successInputList.isEmpty()) {
            return;
        }

        // Every item's fid is collected, and folders also go into folderMftList so the next level
        // can be fetched.
        List<Long> folderMftList = new ArrayList<>();
        for (int i = 0; i < successInputList.size(); i++) {
            // 更新文件夹下对应数据
            if (successInputList.get(i).isFolder()) {
                folderMftList.add(successInputList.get(i).fid);
            }
            // 更新文件本身
            folderList.add(successInputList.get(i).fid);
        }

        // 递归遍历所有子文件
        if (!folderMftList.isEmpty()) {

            // The child query depends on the state: state 0 asks queryChildFolders with 1, state 1
            // asks it with 0, and any other state uses queryAllChildFolders. Example: if folder A
            // holds file f and folder B, and B holds g, the result grows to A, then f and B, then
            // g.
            List<FileInfo> fileList;
            // 删除/恢复 分别处理
            if (isDeleted == 0) {
                fileList = FileCacheManager.getInstance().queryChildFolders(folderMftList, 1);
            } else if (isDeleted == 1) {
                fileList = FileCacheManager.getInstance().queryChildFolders(folderMftList, 0);
            } else {
                fileList = FileCacheManager.getInstance().queryAllChildFolders(folderMftList);
            }

            // 返回有可能为空
            collectDeleteFids(fileList, isDeleted, folderList);
        }
    }

    /**
     * Holder class whose static INSTANCE is built on first access; the JVM runs class
     * initialization once, so no lock is needed.
     */
    public static class InstanceHolder
    {
        private static final FileManageModel INSTANCE = new FileManageModel();

        public static FileManageModel getInstance()
        {
            return INSTANCE;
        }
    }

    /**
     * 判断是否应该限制添加操作
     */
    private boolean shouldThrottleAdd() {
        // 检查队列是否为空
        if (pendingFileQueue.isEmpty()) {
            // An empty queue skips the run without using an attempt.
            return true;
        }

        // 增加尝试计数
        addAttemptCount++;

        // 查询当前上传任务数量并调整添加频率
        int filesCount = NasModule.getInstance().getAppDatabase().getTransDao().getRunFileNum(
                AccountManager.getInstance().getUserId(), 2);

        // Below 10 running transfers every run sends. From 10 to 49 a run sends once the counter
        // reaches 2, so every second run; at 50 or more, every fourth run. Example: with 30
        // running, the first run counts 1 and waits, the second counts 2 and sends, and
        // fileAddRunnable then resets the counter.
        if (filesCount < 10) {
            // 任务数少于10，立即添加
            return false;
        } else if (filesCount < 50) {
            // 任务数10-49，每2轮添加一次
            return addAttemptCount < 2;
        } else {
            // 任务数50及以上，每4轮添加一次
            return addAttemptCount < 4;
        }
    }

    /**
     * Matches the add reply to the sent batch by index: entry i belongs to fileInfoList item i, so
     * the reply must not be longer than the batch. Entries with a createId above 0 are confirmed:
     * their cache rows are deleted in groups of 800, their fids go into the caller's fidList, and
     * the files are stored with those fids. Other entries are only logged and keep their cache
     * rows for retryPendingFiles. Example: createIds [11, 0, 13] store items 0 and 2 with fids 11
     * and 13.
     */
    void updateLocalDbInfo(JSONArray jsonArray, List<FileInfo> fileInfoList, List<Long> fidList)
    {
        List<Long> associateIdList = new ArrayList<>();
        List<FileInfo> addedFileList = new ArrayList<>();
        // 获取fid并分页更新DB
        for (int i = 0; i < jsonArray.size(); i++)
        {
            JSONObject object = jsonArray.getJSONObject(i);
            if (object == null)
            {
                // A null entry is skipped, but the index still advances, so later entries keep
                // their pairing.
                LogUtils.logInfo(LOG_TAG,"updateLocalDbInfo getJSONObject error ! object = null !");
                continue;
            }
            long fid = object.getLongValue("createId");
            FileInfo fileInfo = fileInfoList.get(i);
            if (fid > 0L)
            {
                // 删除关联DB表中已添加成功的记录
                String content = JSON.toJSONString(fileInfo);
                // The cache row is found by the JSON text of the FileInfo, so this lookup runs
                // before any of its fields change in the loop below.
                long associationIdById = associateCacheTableDao.getAssociationIdById(fileInfo.getParentId(), content,
                        AssociateCacheTable.TableType.FILE_TABLE,
                        AccountManager.getInstance().getUserId());
                associateIdList.add(associationIdById);
                fidList.add(fid);
                addedFileList.add(fileInfo);
            }
            else
            {
                StringBuilder builder = new StringBuilder();
                builder.append("addFile fail, ");
                builder.append("fid=").append(fid).append(", ");
                builder.append("fileInfo:").append(fileInfo);
                LogUtils.logInfo(LOG_TAG, builder.toString());
            }
        }
        // Deletes up to 800 ids per call. Example: 1700 ids take three calls.
        List<List<Long>> partitioned = partitionList(associateIdList, 800);
        for (List<Long> associationIds : partitioned)
        {
            if (!associationIds.isEmpty())
            {
                associateCacheTableDao.deleteAssociationByIds(associationIds);
            }
        }
        List<FileInfo> successInputList = new ArrayList<>();
        // fidList and addedFileList were filled together, so index i pairs them; fidList must be
        // empty on entry for this to hold.
        for (int i = 0; i < fidList.size(); i++)
        {
            long fid = fidList.get(i);
            FileInfo fileInfo = addedFileList.get(i);
            // uploadState and appOpId are cleared and the confirmed fid is set before the rows are
            // stored.
            fileInfo.uploadState = 0;
            fileInfo.setAppOpId("");
            fileInfo.fid = fid;
            successInputList.add(fileInfo);
        }
        if (!successInputList.isEmpty())
        {
            fileInfoDao.insertFileList(successInputList);
        }
    }
}
