/*
 * Keeps the local album, media, file and association tables in step with the device's operation
 * journal, and also copies that journal into a local operation log. updateDate asks the device for
 * its range of operator ids and compares it with the id stored after the last sync. If the stored
 * id is missing or out of range, it runs a full reload. Otherwise runUpdateAddDate fetches the
 * newer operations in batches, sorts their ids into pending insert and delete sets, deletes the
 * removed rows locally and refetches the changed rows per table. Each table refetch sets one slot
 * of operatorUpdateFlags, and once all four are set checkUpdateComplete stores maxOperatorId as
 * the new local id. The operation-log path (startOperationSync, queryAllOperation, syncOperateLog,
 * mergeAndInsert) pages through the journal and groups entries by app operation id with per-type
 * counts, guarded by the syncing flag and the firstOperationGet preference.
 */
package com.huawei.fttr.module.nas.model.database;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.huawei.fttr.module.nas.NasUtil.http.BaseResponse;
import com.huawei.fttr.module.nas.NasUtil.http.HttpConfigurator;
import com.huawei.fttr.module.nas.model.EventId;
import com.huawei.fttr.module.nas.model.database.entity.AlbumEntity;
import com.huawei.fttr.module.nas.model.database.entity.AssociationAlbumEntity;
import com.huawei.fttr.module.nas.model.database.entity.FileInfo;
import com.huawei.fttr.module.nas.model.database.entity.Operation;
import com.huawei.fttr.module.nas.model.database.entity.SubAlbumEntity;
import com.huawei.fttr.module.nas.model.entity.OperateLogEntity;
import com.huawei.fttr.module.nas.model.nasRepo.FileManageModel;
import com.huawei.fttr.module.nas.model.paging.AppDatabase;
import com.huawei.fttr.module.nas.model.paging.NasModule;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import unnamed.LogUtils;
import unnamed.PersonAlbumViewModel;
import unnamed.NasThreadUtil;
import unnamed.AssociationSyncManager;
import unnamed.NasPathProvider;
import unnamed.NasMediaApi;
import unnamed.BaseStringUtils;
import unnamed.LocalMediaRepository;
import unnamed.EventBus;
import unnamed.FeatureManager;
import unnamed.FileManageRepo;
import unnamed.OntAbilityModel;
import unnamed.PhotoBackupViewModel;
import unnamed.FastJsonUtils;
import unnamed.FileCacheManager;
import unnamed.FavorHelper;
import unnamed.AssociationManager;
import unnamed.AccountManager;
import unnamed.PreferenceStore;
import unnamed.AlbumApi;
import unnamed.NasFileService;

public class DbSyncController {
    public static final String TAG = "DbSyncController";

    /**
     * 表名
     */
    public static final String TABLE_ALBUM = "album";

    /**
     * Operation table name whose fids are routed into mediaIds and mediaDelIds during incremental
     * updates.
     */
    public static final String TABLE_MEDIA = "media";

    /**
     * Operation table name whose fids are routed into fileIds and fileDelIds during incremental
     * updates.
     */
    public static final String TABLE_FILE = "file";

    /**
     * 清除缓存的类型
     */

    /**
     * 全量清除所有内容
     */
    public static final int CLEAR_TYPE_FULL = 0;

    /**
     * 部分清除所有内容
     */
    public static final int CLEAR_TYPE_PARTIAL = 1;

    /**
     * 更新所有内容
     */
    public static final int CLEAR_TYPE_UPDATE = 2;

    /**
     * 分批大小
     */
    public static final int BATCH_SIZE_SMALL = 250;

    /**
     * A fileType value of 0 is counted as a plain file by accumulateCount, exactly like
     * FILE_TYPE_OTHER.
     */
    public static final int FILE_TYPE_GENERIC = 0;

    /**
     * 媒体文件
     */
    public static final int FILE_TYPE_PHOTO = 1;

    /**
     * A fileType value of 2 increments the video count of an operation log entry.
     */
    public static final int FILE_TYPE_VIDEO = 2;

    /**
     * 其他文件
     */
    public static final int FILE_TYPE_OTHER = 3;

    /**
     * 错误重试节流阈值(10秒)
     */
    public static final int ERROR_THROTTLE_MS = 10000;

    /**
     * 操作日志同步定时器延迟(30秒)
     */
    public static final int TIMER_DELAY_MS = 30000;

    /**
     * 更新标志位
     */
    public final Boolean[] operatorUpdateFlags = {false, false, false, false};

    /**
     * One slot per refetched table, read only by allFlagsDone. updateAllData clears them all, and
     * they are set through setUpdateFinishFlag. Until every slot is true again, later full reloads
     * are held back.
     */
    public final Boolean[] updateFinishFlags = {false, false, false, false};

    /**
     * 最大操作ID
     */
    public int maxOperatorId;

    /**
     * 最小操作ID
     */
    public int minOperatorId;

    /**
     * 定时器
     */
    public Timer timer;

    /**
     * Time of the last full reload in milliseconds. Zero means none has run yet, which lets the
     * first updateAllData call through unconditionally.
     */
    public long lastUpdateTime;

    /**
     * True while an operation-log fetch is in flight. Every exit path of startOperationSync,
     * queryAllOperation and queryPageLimitOperation sets it back to false, and it stops
     * startOperationSync from starting a second overlapping fetch.
     */
    public boolean syncing = false;

    /**
     * 分页大小
     */
    public static final int PAGE_SIZE = 1000;

    /**
     * Operation type codes as sent by the device. Types 0, 1, 2, 5 and 6 add to the per-type
     * counts in the operation log, and 4, 7, 8 and 10 force a full reload during incremental
     * updates.
     */
    public static final int OPERATION_TYPE_NONE = 0;

    public static final int OPERATION_TYPE_DELETE = 1;

    public static final int OPERATION_TYPE_UPDATE = 2;

    public static final int OPERATION_TYPE_RESET = 4;

    public static final int OPERATION_TYPE_MOVE = 5;

    public static final int OPERATION_TYPE_MODIFY = 6;

    public static final int OPERATION_TYPE_SHARE = 7;

    public static final int OPERATION_TYPE_SHARE_CANCEL = 8;

    public static final int OPERATION_TYPE_RENAME = 9;

    public static final int OPERATION_TYPE_COPY = 10;

    /**
     * Batch operations are kept in the log without counting the first entry's file type. Later
     * entries with the same app operation id still add counts.
     */
    public static final int OPERATION_TYPE_BATCH = 15;

    public static final String OPERATION_QUERY_CMD = "operationQuery";

    public static final String OPERATION_VIEW_QUERY_CMD = "operationViewQuery";

    public static final String OPERATION_VIEW_COUNT_CMD = "operationViewCount";

    public static final String FORMAT_KEY = "format";

    public static final String OPERATOR_ID_QUERY_CMD = "operatorIdQuery";

    public static final String DEV_NAME_KEY = "devName";

    public static final String FILE_TYPE_KEY = "fileType";

    public static final String APP_TIME_KEY = "appTime";

    public static final String APP_OP_ID_KEY = "appOpId";

    public static final String NEW_IS_COFFER_KEY = "newIsCoffer";

    public static final String COVER_FID_KEY = "coverFid";

    public static final String PARENT_ID_KEY = "parentId";

    public static final String NAME_KEY = "name";

    /**
     * Lazily created singleton. release sets it back to null so that the next getInstance builds a
     * fresh controller.
     */
    public static DbSyncController instance;

    /**
     * Static, so it is shared by every controller instance. Each subscription made here is added
     * to it so callers can dispose all pending requests at once.
     */
    public static final CompositeDisposable DISPOSABLES = new CompositeDisposable();

    /**
     * Pending id sets filled by dispatchOperation during one incremental update. Each table has an
     * insert-or-refetch set and a delete set, and clearPendingSets empties all eight before a new
     * round.
     */
    public final Set<Long> albumIds = new HashSet<>();

    public final Set<Long> albumDelIds = new HashSet<>();

    public final Set<Long> fileIds = new HashSet<>();

    public final Set<Long> fileDelIds = new HashSet<>();

    public final Set<Long> mediaIds = new HashSet<>();

    public final Set<Long> mediaDelIds = new HashSet<>();

    public final Set<Long> associationIds = new HashSet<>();

    public final Set<Long> associationDelIds = new HashSet<>();

    /**
     * Only operations on these tables are copied into the operation log by syncOperateLog. The
     * association table is routed for incremental updates but is not in this set.
     */
    public static final Set<String> TABLE_NAMES = new HashSet<String>() {
        {
            add(TABLE_ALBUM);
            add(TABLE_MEDIA);
            add(TABLE_FILE);
            add("format");
        }
    };

    public final AppDatabase appDatabase;

    /**
     * Takes the database from NasModule at construction, so the module must be initialised before
     * the first getInstance call.
     */
    public DbSyncController() {
        this.appDatabase = NasModule.getInstance().getAppDatabase();
    }

    public static CompositeDisposable getDisposables() {
        return DISPOSABLES;
    }

    /**
     * Synchronized so that concurrent first callers share one instance instead of each creating
     * their own.
     */
    public static synchronized DbSyncController getInstance() {
        if (instance == null) {
            instance = new DbSyncController();
        }
        return instance;
    }

    /**
     * Blocking request for the device's current operator id range. updateDate reads minOperatorId
     * and maxOperatorId from the "response" object of its data, and calls this from a background
     * task.
     */
    public static BaseResponse queryOperatorId() {
        JSONObject resJson = new JSONObject();
        return HttpConfigurator.getInstance().setPath("/capi")
                .setCmdType(OPERATOR_ID_QUERY_CMD)
                .addParaWithoutOpId(resJson)
                .newAuthCall().executeForBaseResponse();
    }

    /**
     * Entry point for the one-shot timer set by scheduleTimer. It starts the operation-log fetch
     * on the given controller.
     */
    public static void startSyncFromTimer(DbSyncController dbSyncController) {
        dbSyncController.startOperationSync();
    }

    /**
     * An entry with a blank app operation id cannot be grouped or merged. An update entry with no
     * changed attributes has nothing to record, so both kinds are dropped.
     */
    public final boolean isInvalidLog(OperateLogEntity entity) {
        if (BaseStringUtils.isBlank(entity.getAppOpId())) {
            return true;
        }
        return entity.getOperType() == OPERATION_TYPE_UPDATE && BaseStringUtils.isBlank(entity.getUpdateAttributes());
    }

    public final boolean isSyncTable(String tableName) {
        return TABLE_NAMES.contains(tableName);
    }

    /**
     * Besides emptying the log table, this resets the per-device firstOperationGet marker to 0,
     * which allows startOperationSync to fetch the whole journal again.
     */
    public final void clearOperateLog() {
        this.appDatabase.getOperateLogDao().clear();
        PreferenceStore.getCommon().putInt(NasPathProvider.getInstance().getMac() + "firstOperationGet", 0);
    }

    /**
     * The stored operator id is reset to 0 first, so the next updateDate takes the full-reload
     * path. The four synced tables and the AI tables are always emptied.
     */
    public void clearDatabase(int clearType) {
        LogUtils.info(TAG, "clear Database start, clearType:" + clearType);
        PreferenceStore.getDefault().putInt("operatorId", 0);
        this.appDatabase.getAlbumEntityDao().clear();
        this.appDatabase.fileInfoDao().clear();
        this.appDatabase.getAssociationEntityDao().clear();
        this.appDatabase.getAIAlbumEntityDao().clear();
        this.appDatabase.getAIAssociationEntityDao().clear();

        // The full clear also drops transfers, users, NAS files, the association cache and the
        // operation log. The partial clear keeps users and the log. Any other type only removes
        // NAS file rows not yet uploaded.
        if (clearType == CLEAR_TYPE_FULL) {
            this.appDatabase.getTransDao().clear();
            this.appDatabase.getUserEntityDao().clear();
            this.appDatabase.getNasFileDao().clear();
            this.appDatabase.getAssociateCacheTableDao().clear();
            clearOperateLog();
        } else if (clearType == CLEAR_TYPE_PARTIAL) {
            this.appDatabase.getTransDao().clear();
            this.appDatabase.getNasFileDao().clear();
            this.appDatabase.getAssociateCacheTableDao().clear();
        } else {
            this.appDatabase.getNasFileDao().deleteUnuploaded();
        }
        LogUtils.info(TAG, "clear Database end");
    }

    /**
     * Indexes above 3 are ignored, since the array has four slots.
     */
    public void setUpdateFinishFlag(int index, Boolean flag) {
        LogUtils.info(TAG, "setUpdateFinishFlag index = " + index);
        if (index <= 3) {
            updateFinishFlags[index] = flag;
        }
    }

    /**
     * Slot indexes follow the update methods: 0 media, 1 album, 2 file, 3 association. The
     * completion check is skipped while maxOperatorId is 0, because no server range is known to
     * store then.
     */
    public void markUpdateFinished(int index, Boolean flag) {
        if (index <= 3) {
            operatorUpdateFlags[index] = flag;
        }
        if (flag && maxOperatorId != 0) {
            checkUpdateComplete();
        }
        // A finished album refresh (slot 1) also triggers the baby-album refresh when that
        // preference is on.
        if (flag && index == 1) {
            updateBabyAlbum();
        }
    }

    /**
     * Slot 2 is set by updateFile and refreshFileManage, so this reports whether the file table
     * has been brought up to date.
     */
    public boolean isFolderUpdated() {
        return operatorUpdateFlags[2];
    }

    public LiveData<Boolean> hasTransferData() {
        return this.appDatabase.getTransDao().existTransferData();
    }

    /**
     * Fetches one page of the journal with the given offset and limit and maps the response body
     * to a list of Operation objects. The url argument selects the command, either the plain
     * operation query or the view query.
     */
    public static Single<List<Operation>> queryOperations(int start, int pageSize, String url) {
        JSONObject resJson = new JSONObject();
        resJson.put("offset", start);
        resJson.put("limit", pageSize);
        return HttpConfigurator.getInstance().newRequest()
                .setCmdType(url)
                .addParaWithoutOpId(resJson)
                .newAuthCall().toBeanSingle(new TypeReference<List<Operation>>() {
                });
    }

    /**
     * The response data carries a "count" field that startOperationSync reads to size the
     * view-query paging.
     */
    public final Single<BaseResponse> queryOperationViewCount() {
        JSONObject resJson = new JSONObject();
        return HttpConfigurator.getInstance().newRequest()
                .setCmdType(OPERATION_VIEW_COUNT_CMD)
                .addParaWithoutOpId(resJson)
                .newAuthCall().toBaseResponseSingle();
    }

    public final void updateBabyAlbum() {
        if (PreferenceStore.getDefault().getBoolean("fullUpdateBabyAlbum")) {
            PersonAlbumViewModel.getInstance().refreshAlbumList();
        }
    }

    /**
     * Splits the count into pages of PAGE_SIZE and fires every page at once. For example, a count
     * of 2500 gives ceil(2.5) = 3 pages. Zero or a negative count means nothing to fetch, so the
     * sync ends immediately.
     */
    public final void queryAllOperation(int operateCount, int startOperatorId, String url) {
        LogUtils.info(TAG, "queryAllOperation count is " + operateCount);
        int operateSize = (int) Math.ceil(operateCount / (double) (PAGE_SIZE));
        if (operateSize <= 0) {
            syncing = false;
            return;
        }
        AtomicInteger hasReturnCount = new AtomicInteger(0);
        AtomicInteger pageReturnCount = new AtomicInteger(0);
        // View queries page from offset 0 (0, 1000, 2000), while plain queries start at the given
        // operator id. With startOperatorId 40 the offsets are 40, 1040 and 2040.
        for (int i = 0; i < operateSize; i++) {
            int startId;
            if (TextUtils.equals(url, OPERATION_VIEW_QUERY_CMD)) {
                startId = i * PAGE_SIZE;
            } else {
                startId = i * PAGE_SIZE + startOperatorId;
            }
            int finalStart = startId;
            Disposable disposable = queryOperations(startId, PAGE_SIZE, url)
                    .subscribe(res -> {
                        // Responses can arrive in any order, so the last page is recognised by
                        // counting responses rather than by its offset. Failed requests go to the
                        // error handler and are not counted here.
                        boolean lastPage = pageReturnCount.incrementAndGet() >= operateSize;
                        if (res == null || res.isEmpty()) {
                            LogUtils.warn(TAG, "queryOperation failed, start:" + finalStart);
                            if (lastPage) {
                                syncing = false;
                            }
                            return;
                        }
                        hasReturnCount.addAndGet(res.size());
                        LogUtils.info(TAG, "hasReturnCount count is " + hasReturnCount);
                        syncOperateLog(res);
                        // Once the received entries reach the expected count, the full journal is
                        // marked as fetched for this device. From then on, startOperationSync
                        // returns early and handleOperations appends new batches directly.
                        if (hasReturnCount.get() >= operateCount) {
                            PreferenceStore.getCommon().putInt(NasPathProvider.getInstance().getMac() + "firstOperationGet", 1);
                            syncing = false;
                        } else if (lastPage) {
                            syncing = false;
                        }
                    }, ex -> {
                        LogUtils.error(TAG, "queryAllOperation error, start:" + finalStart + ",ex:", ex);
                        syncing = false;
                    });
            DISPOSABLES.add(disposable);
        }
    }

    /**
     * The support flag is cached per device MAC and firmware version, and only the string "1"
     * counts as supported.
     */
    public final boolean isLogEnhancedSupported() {
        final String value = PreferenceStore.getCommon().getString(NasPathProvider.getInstance().getMac() + OntAbilityModel.getCachedVersion() + "logEnhancedSupport");
        return "1".equals(value);
    }

    /**
     * The view query is only used for its first page. With a count of 1500, it loads entries
     * 0–999, takes the last operId, say 4999, and pages the remaining range with the plain query
     * from 5000 up to maxOperatorId.
     */
    public final void queryPageLimitOperation(int count) {
        LogUtils.info(TAG, "queryPageLimitOperation count is " + count);
        if (count > PAGE_SIZE) {
            Disposable disposable = queryOperations(0, PAGE_SIZE, OPERATION_VIEW_QUERY_CMD)
                    .subscribe(operations -> {
                        if (operations == null || operations.isEmpty()) {
                            LogUtils.warn(TAG, "queryPageLimitOperation operations is empty ! ");
                            syncing = false;
                            return;
                        }
                        syncOperateLog(operations);
                        final Operation operation = operations.get(operations.size() - 1);
                        int startOperationId = operation.getOperId() + 1;
                        LogUtils.info(TAG, "queryPageLimitOperation startOperationId " + startOperationId);
                        queryAllOperation(maxOperatorId - startOperationId, startOperationId, OPERATION_QUERY_CMD);
                    }, err -> {
                        LogUtils.error(TAG, "queryPageLimitOperation error ! ex:", err);
                        syncing = false;
                    });
            DISPOSABLES.add(disposable);
        } else {
            queryAllOperation(count, 0, OPERATION_VIEW_QUERY_CMD);
        }
    }

    /**
     * Splits the ids into JSON arrays of at most BATCH_SIZE_SMALL objects, each holding the id
     * under the given key. For example, 600 ids give arrays of 250, 250 and 100. An empty set
     * gives an empty list.
     */
    public final List<JSONArray> buildBatchArrays(final Set<Long> ids, final String key) {
        final List<JSONArray> batchArrays = new ArrayList<>();
        JSONArray current = null;
        int count = 0;
        for (Long id : ids) {
            if (count % BATCH_SIZE_SMALL == 0) {
                current = new JSONArray();
                batchArrays.add(current);
            }
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(key, id);
            current.add(jsonObject);
            count++;
        }
        return batchArrays;
    }

    /**
     * Posts the load event and hands the grouping work to the background executor, so the lock
     * covers only that hand-off and not the database writes.
     */
    public final synchronized void syncOperateLog(List<Operation> operations) {
        EventBus.getInstance().postValue(EventId.PHOTO_LOAD_RESULT, "success");
        LogUtils.info(TAG, "start syncOperateLog, operation size is " + operations.size());
        NasThreadUtil.execute(() -> {
            Map<String, OperateLogEntity> operateLogMap = new HashMap<>();
            for (Operation operation : operations) {
                if (operation == null) {
                    continue;
                }
                // Entries for tables outside TABLE_NAMES, or owned by another user, are left out
                // of the log.
                if (!isSyncTable(operation.getTableName())
                        || operation.getOwnerId() != AccountManager.getInstance().getUserId()) {
                    continue;
                }
                String str = operation.getValueByKey(FILE_TYPE_KEY);
                // A missing fileType leaves the type at -1, which accumulateCount ignores, so such
                // entries add no count.
                int type = -1;
                if (!BaseStringUtils.isBlank(str)) {
                    type = BaseStringUtils.parseInt(str);
                }
                final String appOpId = operation.getValueByKey(APP_OP_ID_KEY);
                // Several journal entries can share one app operation id. The first valid one
                // creates the log entry and each later one only adds its file type to that entry's
                // counts, whatever its operation type.
                if (operateLogMap.containsKey(appOpId)) {
                    accumulateCount(type,operateLogMap.get(appOpId));
                    continue;
                }
                OperateLogEntity operLog = new OperateLogEntity(operation);
                if (isInvalidLog(operLog)) {
                    continue;
                }
                // Types 4 (reset), 3 and anything above 10 other than 15 fall to the default
                // branch and are not logged.
                switch (operLog.getOperType()) {
                    case OPERATION_TYPE_NONE:
                    case OPERATION_TYPE_DELETE:
                    case OPERATION_TYPE_UPDATE:
                        accumulateCount(type, operLog);
                        operateLogMap.put(operLog.getAppOpId(), operLog);
                        break;
                    case OPERATION_TYPE_BATCH:
                        operateLogMap.put(operLog.getAppOpId(), operLog);
                        break;
                    case OPERATION_TYPE_MOVE:
                    case OPERATION_TYPE_MODIFY:
                        accumulateCount(type, operLog);
                        operateLogMap.put(operLog.getAppOpId(), operLog);
                        break;
                    case OPERATION_TYPE_SHARE:
                    case OPERATION_TYPE_SHARE_CANCEL:
                    case OPERATION_TYPE_RENAME:
                    case OPERATION_TYPE_COPY:
                        operateLogMap.put(operLog.getAppOpId(), operLog);
                        break;
                    default:
                        break;
                }
            }
            // Runs after the whole list is grouped, so each app operation id is written once per
            // call.
            mergeAndInsert(operateLogMap);
        });
    }

    /**
     * Type 4 counts as a folder. Types 0 and 3 count as files. Any other value, including the -1
     * used for a missing fileType, leaves the counts unchanged.
     */
    public final void accumulateCount(int type, OperateLogEntity operLog) {
        switch (type) {
            case FILE_TYPE_PHOTO:
                operLog.setPhotoNum(operLog.getPhotoNum() + 1);
                break;
            case FILE_TYPE_VIDEO:
                operLog.setVideoNum(operLog.getVideoNum() + 1);
                break;
            case FILE_TYPE_OTHER:
            case FILE_TYPE_GENERIC:
                operLog.setFileNum(operLog.getFileNum() + 1);
                break;
            case 4:
                operLog.setFolderNum(operLog.getFolderNum() + 1);
                break;
            default:
                break;
        }
    }

    /**
     * Reads the whole log in pages of 2000 and keys it by app operation id. For example, 4500 rows
     * give 3 pages at offsets 0, 2000 and 4000, and 0 rows give no query at all.
     */
    public final Map<String, OperateLogEntity> queryOperateLogMap() {
        int operateLogCount = appDatabase.getOperateLogDao().count();
        int pageSize = 2000;
        int pageCount = operateLogCount % pageSize == 0 ? operateLogCount / pageSize : operateLogCount / pageSize + 1;
        List<OperateLogEntity> operateLogList = new ArrayList<>();
        for (int i = 0; i < pageCount; i++) {
            operateLogList.addAll(appDatabase.getOperateLogDao().queryPage(i * pageSize, pageSize));
        }
        Map<String, OperateLogEntity> operateLogMap = new HashMap<>();
        for (OperateLogEntity log : operateLogList) {
            operateLogMap.put(log.getAppOpId(), log);
        }
        return operateLogMap;
    }

    public final void resetFinishFlags() {
        Arrays.fill(updateFinishFlags, false);
    }

    public final void resetUpdateFlags() {
        Arrays.fill(operatorUpdateFlags, false);
    }

    /**
     * clearDatabase zeroes the stored operator id, so the updateDate that follows always takes the
     * full-reload path or reloads after a failed range query.
     */
    public void clearAndUpdate(int clearType) {
        clearDatabase(clearType);
        updateDate();
    }

    /**
     * The fetch runs only if log enhancement is supported, no fetch is in flight, and the journal
     * has not yet been fully fetched for this device. The stored log is cleared first, so the
     * fetch rebuilds it from scratch.
     */
    public final void startOperationSync() {
        if (!isLogEnhancedSupported() || syncing || PreferenceStore.getCommon().getInt(NasPathProvider.getInstance().getMac() + "firstOperationGet") == 1) {
            return;
        }
        syncing = true;
        clearOperateLog();
        // Both ids being 0 means no server range is known, for example after a failed operator id
        // query, so there is nothing to page through.
        if (!((minOperatorId == maxOperatorId) && (minOperatorId == 0))) {
            if (OntAbilityModel.getInstance().isOperationViewSupported()) {
                Disposable disposable = queryOperationViewCount()
                        .subscribe(response -> {
                            if (response.isSuccess()) {
                                JSONObject content = JSON.parseObject(response.data);
                                final int count = content.getInteger("count");
                                queryPageLimitOperation(count);
                            } else {
                                syncing = false;
                            }
                        }, err -> {
                            LogUtils.error(TAG, "queryOperationViewCount error !", err);
                            syncing = false;
                        });
                DISPOSABLES.add(disposable);
            } else {
                // Without view support, the whole range from minOperatorId to maxOperatorId is
                // paged with the plain query.
                queryAllOperation(maxOperatorId - minOperatorId, minOperatorId, OPERATION_QUERY_CMD);
            }
        } else {
            LogUtils.warn(TAG, "minOperatorId is " + minOperatorId);
            syncing = false;
        }
    }

    public void updateDate() {
        LogUtils.info(TAG, "updateDate start");
        NasThreadUtil.execute(() -> {
            BaseResponse response = queryOperatorId();
            // The stored id is the maxOperatorId saved by the last completed sync, and 0 means no
            // sync has completed yet.
            int operatorId = PreferenceStore.getDefault().getInt("operatorId");
            if (response == null || !response.isSuccess() || TextUtils.isEmpty(response.data)) { //请求失败
                LogUtils.warn(TAG, "queryOperatorId error" + response);
                // With no server range known, a full reload is only forced when there is no local
                // data state at all. Zeroing the ids also makes markUpdateFinished skip the
                // completion check.
                minOperatorId = maxOperatorId = 0;
                if (operatorId == 0) {
                    updateAllData();
                }
            } else { //请求成功
                JSONObject content = FastJsonUtils.getJsonObject(FastJsonUtils.parseJsonObject(response.data), "response");
                minOperatorId = content.getIntValue("minOperatorId");
                maxOperatorId = content.getIntValue("maxOperatorId");
                LogUtils.info(TAG, "minOperatorId:" + minOperatorId + ",maxOperatorId:" + maxOperatorId + ",operatorId:" + operatorId);
                // A mismatch clears the four table slots, since they track the update round
                // starting now. For example, with a range of 100–900, a stored id of 500 updates
                // incrementally from 500, while 50 or 950 triggers a full reload.
                if (operatorId == 0 || operatorId != maxOperatorId) {
                    resetUpdateFlags();
                    if (operatorId == 0 || operatorId < minOperatorId || operatorId > maxOperatorId) {
                        // 本地操作ID不在服务端范围内，全量更新
                        updateAllData();
                    } else { // 增量更新
                        runUpdateAddDate(operatorId);
                    }
                } else { // 本地操作ID已是最新
                    // Already current: backups are allowed, the one-time folder recount runs if it
                    // never completed, and the UI is refreshed without fetching any operations.
                    PhotoBackupViewModel.setCanBackupMedia(true);
                    PhotoBackupViewModel.setCanBackupFile(true);
                    if (PreferenceStore.getCommon().getInt(NasPathProvider.getInstance().getMac() + "firstUpdateAllFolderSubFileCount") != 1) {
                        FileCacheManager.getInstance().updateAllFolderSubFileCount();
                    }
                    // The journal copy has not been fetched yet, so the fetch is deferred by the
                    // 30-second timer.
                    if (PreferenceStore.getCommon().getInt(NasPathProvider.getInstance().getMac() + "firstOperationGet") == 0) {
                        scheduleTimer();
                    }
                    EventBus.getInstance().post(EventId.INCREMENT_UPDATE_SUCCESS);
                    EventBus.getInstance().postValue(EventId.PHOTO_LOAD_RESULT, "success");
                    FeatureManager.getInstance().refresh();
                    refreshFileManage();
                    updateBabyAlbum();
                }
            }
        });
    }

    /**
     * Fetches the journal from the stored id up to maxOperatorId in batches of 250. With a stored
     * id of 480 and a max of 1000, that is ceil(520/250) = 3 batches starting at 480, 730 and 980,
     * all requested concurrently.
     */
    @SuppressLint("CheckResult")
    public final void runUpdateAddDate(int operatorId) {
        LogUtils.info(TAG, "updateAddDate start,maxOperatorId:" + maxOperatorId + ",operatorId:" + operatorId);
        // The pending sets are shared fields, so they are emptied before new ids are collected.
        clearPendingSets();
        int batchCount = (int) Math.ceil((maxOperatorId - operatorId) / (double) BATCH_SIZE_SMALL);
        AtomicInteger hasReturnCount = new AtomicInteger();
        AtomicBoolean success = new AtomicBoolean(true);
        for (int i = 0; i < batchCount; i++) {
            int start = operatorId + i * BATCH_SIZE_SMALL;
            Disposable disposable = queryOperations(start, BATCH_SIZE_SMALL, OPERATION_QUERY_CMD)
                    .subscribe(res -> {
                        // Once any batch has failed or forced a full reload, responses still in
                        // flight are ignored.
                        if (!success.get()) {
                            return;
                        }
                        // Each batch is also offered to the operation log before its entries are
                        // applied.
                        handleOperations(res);
                        hasReturnCount.getAndIncrement();
                        // An empty batch is treated as a failure, and the whole update restarts
                        // from the range query.
                        if (res == null || res.isEmpty()) {
                            LogUtils.warn(TAG, "queryOperation failed, start:" + start);
                            success.set(false);
                            updateDate();
                        } else {
                            for (Operation operation : res) {
                                // Entries that are unshared and owned by another user do not
                                // affect the local tables.
                                if (operation.getShare() == 0 && operation.getOwnerId() != AccountManager.getInstance().getUserId()) {
                                    continue;
                                }
                                switch (operation.getOperType()) {
                                    // These types cannot be replayed from ids alone, so the
                                    // incremental round stops and a full reload runs instead.
                                    case OPERATION_TYPE_RESET:
                                    case OPERATION_TYPE_SHARE:
                                    case OPERATION_TYPE_SHARE_CANCEL:
                                    case OPERATION_TYPE_COPY:
                                        success.set(false);
                                        updateAllData();
                                        return;
                                    default:
                                        dispatchOperation(operation);
                                }
                            }
                            // Pending changes are applied only once every batch has returned
                            // successfully, so a partial round never writes.
                            if (hasReturnCount.get() == batchCount && success.get()) {
                                applyPendingChanges();
                            }
                        }
                    }, ex -> {
                        LogUtils.error(TAG, "queryOperation error, start:" + start + ",ex:", ex);
                        success.set(false);
                        updateDate();
                    });
            DISPOSABLES.add(disposable);
        }
    }

    /**
     * Unknown table names are ignored, so their operations change nothing locally.
     */
    public final void dispatchOperation(Operation operation) {
        switch (operation.getTableName()) {
            case TABLE_ALBUM:
                routeOperation(operation, albumIds, albumDelIds);
                break;
            case TABLE_MEDIA:
                routeOperation(operation, mediaIds, mediaDelIds);
                break;
            case TABLE_FILE:
                routeOperation(operation, fileIds, fileDelIds);
                break;
            case "association":
                routeOperation(operation, associationIds, associationDelIds);
                break;
            default:
                break;
        }
    }

    /**
     * Deletes go into the delete set. For the association table, an update also counts as a
     * delete. Every other operation marks the id for refetching.
     */
    public final void routeOperation(Operation operation, Set<Long> albumInsSet, Set<Long> albumDelSet) {
        if (operation.getOperType() == OPERATION_TYPE_DELETE
                || (operation.getOperType() == OPERATION_TYPE_UPDATE
                && operation.getTableName().equals("association"))) {
            albumDelSet.add(operation.getFid());
        } else {
            albumInsSet.add(operation.getFid());
        }
    }

    public final void clearPendingSets() {
        albumIds.clear();
        albumDelIds.clear();
        fileIds.clear();
        fileDelIds.clear();
        mediaIds.clear();
        mediaDelIds.clear();
        associationIds.clear();
        associationDelIds.clear();
    }

    /**
     * Until the first full journal fetch is done, new batches only arm the deferred fetch.
     * Afterwards, they are appended to the log directly.
     */
    public final void handleOperations(List<Operation> operations) {
        if (!isLogEnhancedSupported()) {
            return;
        }
        if (PreferenceStore.getCommon().getInt(NasPathProvider.getInstance().getMac() + "firstOperationGet") == 0) {
            scheduleTimer();
        } else {
            syncOperateLog(operations);
        }
    }

    /**
     * A one-shot task fires after 30 seconds. Because the field stays set after it fires, later
     * calls do nothing until release clears it.
     */
    public final void scheduleTimer() {
        if (timer == null) {
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    startSyncFromTimer(DbSyncController.this);
                }
            }, 30000L);
        }
    }

    /**
     * Cancels any pending timer and drops the singleton. DISPOSABLES is static and is not touched
     * here.
     */
    public void release() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        instance = null;
    }

    /**
     * Deletions must run first, because removePendingIds also strips deleted ids from the refetch
     * sets that updateAllModules reads.
     */
    public final void applyPendingChanges() {
        removePendingIds();
        updateAllModules();
    }

    /**
     * Marks the file slot done before reloading, so the completion check sees it even though no
     * file rows were refetched.
     */
    public final void refreshFileManage() {
        markUpdateFinished(2, true);
        FileManageModel.getInstance().reloadFiles();
        FileManageModel.getInstance().notifyFileChanged();
    }

    public final void updateAllModules() {
        updateMedia();
        updateAlbum();
        updateFile();
        updateAssociation();
    }

    /**
     * With no changed albums, the slot is marked done at once. Otherwise ids are fetched in
     * batches of 250, and the slot is marked once every batch has returned.
     */
    public final void updateAlbum() {
        LogUtils.info(TAG, "updateAlbum start:" + albumIds.size());
        if (albumIds.isEmpty()) {
            markUpdateFinished(1, true);
            return;
        }
        final List<JSONArray> batchArrays = buildBatchArrays(albumIds, "albumId");
        // A one-element array lets the lambdas update the last error time. It is created per call,
        // so the 10-second throttle only spans the batches of this one update.
        final long albumUpdateTime[] = {0};
        AtomicInteger hasReturnCount = new AtomicInteger();
        for (JSONArray array : batchArrays) {
            Disposable disposable = AlbumApi.getAlbumInfoMulti(array)
                    .subscribe(albumRes -> {
                        LogUtils.debug(TAG, "albumGetMlt size:" + albumRes.size());
                        for (AlbumEntity e : albumRes) {
                            e.parseOpUuid();
                        }
                        appDatabase.getAlbumEntityDao().insertAll(albumRes);
                        hasReturnCount.getAndIncrement();
                        if (hasReturnCount.get() == batchArrays.size()) {
                            markUpdateFinished(1, true);
                        }
                        // After each batch, the association summary (latest item and media count)
                        // of every sub album in the changed set is copied onto its album row.
                        List<SubAlbumEntity> subAlbumEntities = appDatabase.getAssociationEntityDao().findSubAlbums().stream().
                                filter(s-> {return albumIds.contains(s.getAlbumId());}).collect(Collectors.toList());
                        List<AssociationAlbumEntity> associationAlbumEntities = new ArrayList<>();
                        for (SubAlbumEntity subAlbumEntity : subAlbumEntities) {
                            AssociationAlbumEntity associationAlbum = new AssociationAlbumEntity(subAlbumEntity.getLastCreateTimeFid(),
                                    subAlbumEntity.getLastCreateTimeOriginPath(),
                                    subAlbumEntity.getMediaCount(), subAlbumEntity.getAlbumId());
                            associationAlbumEntities.add(associationAlbum);
                        }
                        appDatabase.getAlbumEntityDao().updateAssociations(associationAlbumEntities);
                    }, ex -> {
                        LogUtils.error(TAG, "albumGetMlt error", ex);
                        long currentTime = System.currentTimeMillis();
                        // The first error, or one more than 10 s after the last handled error,
                        // falls back to reloading the album list. Errors in between are only
                        // logged.
                        if ((albumUpdateTime[0] == 0 || (currentTime - albumUpdateTime[0]) > ERROR_THROTTLE_MS)) {
                            albumUpdateTime[0] = currentTime;
                            PersonAlbumViewModel.getInstance().refreshAlbumList();
                        }
                    });
            DISPOSABLES.add(disposable);
        }
    }

    /**
     * With no changed files, file backup is allowed and the slot is marked done. Otherwise files
     * are refetched in batches, with missing files removed and folder child counts kept current.
     */
    public final void updateFile() {
        LogUtils.info(TAG, "updateFile start:" + fileIds.size());
        if (fileIds.isEmpty()) {
            PhotoBackupViewModel.setCanBackupFile(true);
            markUpdateFinished(2, true);
            return;
        }
        final List<JSONArray> batchArrays = buildBatchArrays(fileIds, "fid");
        final long fileUpdateTime[] = {0};
        AtomicInteger hasReturnCount = new AtomicInteger();
        // A value of 1 means folder child counts were already fully computed once, so each batch
        // adjusts them incrementally. Otherwise one full recount runs after the last batch.
        final int completeUpdate =
                PreferenceStore.getCommon().getInt(NasPathProvider.getInstance().getMac() + "firstUpdateAllFolderSubFileCount");
        for (JSONArray fArray : batchArrays) {
            Disposable disposable = FileManageRepo.queryFileInfoList(fArray)
                    .subscribe(infoList -> {
                        LogUtils.info(TAG, "fileGetMlt size:" + infoList.size());

                        // 返回fid为0的文件已不存在，按请求中的fid删除本地记录
                        List<Long> fids = IntStream.range(0, infoList.size())
                                .filter(i -> infoList.get(i).getFid() == 0)
                                .mapToObj(i -> fArray.getJSONObject(i).getLongValue("fid"))
                                .collect(Collectors.toList());
                        // The old rows are read before deletion so that the counts of their parent
                        // folders can be reduced afterwards.
                        List<FileInfo> oldFileInfoList = FileCacheManager.getInstance().queryByFids(fids);
                        FileCacheManager.getInstance().deleteByFids(fids);
                        FileCacheManager.getInstance().updateFolderSubFileCount(oldFileInfoList);

                        // Despite its name, this list holds the files that still exist, with a
                        // non-zero fid. They are inserted or updated.
                        List<FileInfo> invalidInfoList =
                                infoList.stream().filter(file -> file.getFid() != 0).collect(Collectors.toList());
                        LogUtils.info(TAG, "fileGetMlt valid size:" + invalidInfoList.size());
                        FileCacheManager.getInstance().insertOrUpdate(invalidInfoList);
                        if (completeUpdate == 1) {
                            FileCacheManager.getInstance().updateFolderSubFileCount(invalidInfoList);
                        }
                        hasReturnCount.getAndIncrement();
                        if (hasReturnCount.get() == batchArrays.size()) {
                            if (completeUpdate == 0) {
                                FileCacheManager.getInstance().updateAllFolderSubFileCount();
                            }
                            markUpdateFinished(2, true);
                            FileManageModel.getInstance().notifyFileChanged();
                            FeatureManager.getInstance().refresh();
                            PhotoBackupViewModel.setCanBackupFile(true);
                        }
                    }, ex -> {
                        LogUtils.error(TAG, "fileGetMlt error", ex);
                        long currentTime = System.currentTimeMillis();
                        // Throttled like the album errors. Within each 10-second window of this
                        // update, the first failure resets the file manager state.
                        if ((fileUpdateTime[0] == 0 || (currentTime - fileUpdateTime[0]) > ERROR_THROTTLE_MS)) {
                            fileUpdateTime[0] = currentTime;
                            FileManageModel.getInstance().resetAll(true);
                        }
                    });
            DISPOSABLES.add(disposable);
        }
    }

    /**
     * Media ids are refetched in batches. After the last batch, media backup is allowed again and
     * the media-update event is posted.
     */
    public final void updateMedia() {
        LogUtils.info(TAG, "updateMedia start:" + mediaIds.size());
        if (mediaIds.isEmpty()) {
            PhotoBackupViewModel.setCanBackupMedia(true);
            markUpdateFinished(0, true);
            return;
        }
        final List<JSONArray> batchArrays = buildBatchArrays(mediaIds, "fid");
        final long mediaUpdateTime[] = {0};
        AtomicInteger hasReturnCount = new AtomicInteger();
        for (JSONArray array : batchArrays) {
            Disposable disposable = NasMediaApi.markSharedAndGetInfoMlt(array)
                    .subscribe(mediaList -> {
                        LogUtils.debug(TAG, "mediaGetMlt size:" + mediaList.size());
                        // Each batch's records are added through the file service as soon as they
                        // arrive, not after all batches.
                        NasFileService.getInstance().batchAdd(mediaList);
                        hasReturnCount.getAndIncrement();
                        if (hasReturnCount.get() == batchArrays.size()) {
                            PhotoBackupViewModel.setCanBackupMedia(true);
                            LocalMediaRepository.getInstance().clearTypeUpdateFlag();
                            markUpdateFinished(0, true);
                            EventBus.getInstance().post(EventId.UPDATE_MEDIA_DB);
                        }
                    }, ex -> {
                        LogUtils.error(TAG, "mediaGetMlt error", ex);
                        long currentTime = System.currentTimeMillis();
                        if ((mediaUpdateTime[0] == 0 || (currentTime - mediaUpdateTime[0]) > ERROR_THROTTLE_MS)) {
                            mediaUpdateTime[0] = currentTime;
                            // A media refetch failure falls back to a full media refresh,
                            // throttled to once per 10 seconds for this update.
                            new FavorHelper().refreshMedia();
                        }
                    });
            DISPOSABLES.add(disposable);
        }
    }

    /**
     * Changed associations are refetched in batches and stored. After the last batch, slot 3 is
     * marked done.
     */
    public final void updateAssociation() {
        LogUtils.info(TAG, "updateAssociation start:" + associationIds.size());
        if (associationIds.isEmpty()) {
            markUpdateFinished(3, true);
            return;
        }
        final List<JSONArray> associationBArrays = buildBatchArrays(associationIds, "associationId");
        final long associationUpdateTime[] = {0};
        AtomicInteger hasReturnCount = new AtomicInteger();
        for (JSONArray array : associationBArrays) {
            Disposable disposable = AssociationManager.getAssociationInfos(array)
                    .subscribe(associationRes -> {
                        LogUtils.debug(TAG, "associationGetMlt size:" + associationRes.size());
                        appDatabase.getAssociationEntityDao().insertAll(associationRes);
                        hasReturnCount.getAndIncrement();
                        if (hasReturnCount.get() == associationBArrays.size()) {
                            markUpdateFinished(3, true);
                        }
                    }, ex -> {
                        LogUtils.error(TAG, "associationGetMlt error", ex);
                        long currentTime = System.currentTimeMillis();
                        if ((associationUpdateTime[0] == 0 || (currentTime - associationUpdateTime[0]) > ERROR_THROTTLE_MS)) {
                            associationUpdateTime[0] = currentTime;
                            // A failed batch falls back to a full association sync, throttled to
                            // once per 10 seconds for this update.
                            AssociationSyncManager.getInstance().syncAssociations();
                        }
                    });
            DISPOSABLES.add(disposable);
        }
    }

    /**
     * Reloads every table from scratch, but keeps the operator id stored so far apart from zeroing
     * it in clearDatabase.
     */
    public final void updateAllData() {
        long currentTime = System.currentTimeMillis();
        LogUtils.info(TAG, "updateAllDate:" + (currentTime - lastUpdateTime) + ",maxOperatorId:" + maxOperatorId);
        // Because && binds tighter than ||, the first call always runs. Later calls need both more
        // than 10 s since the last reload and every finish slot set again.
        if (lastUpdateTime == 0 || (currentTime - lastUpdateTime) > ERROR_THROTTLE_MS && allFlagsDone()) {
            resetFinishFlags();
            // The stored operator id becomes 0 here, so later updateDate calls keep choosing the
            // full path until checkUpdateComplete stores a new one.
            clearDatabase(CLEAR_TYPE_UPDATE);
            lastUpdateTime = currentTime;
            new FavorHelper().refreshMedia();
            PersonAlbumViewModel.getInstance().refreshAlbumList();
            AssociationSyncManager.getInstance().syncAssociations();
            FileManageModel.getInstance().resetAll(true);
        }
    }

    /**
     * Returns true only when all four finish slots are true. An all-false array, as left by
     * resetFinishFlags, returns false.
     */
    public final boolean allFlagsDone() {
        for (Boolean value : updateFinishFlags) {
            if (!value) {
                return false;
            }
        }
        return true;
    }

    /**
     * Synchronized because the four table updates finish on different callbacks and each may
     * trigger this check. Only when all four slots are true is maxOperatorId saved as the local
     * position.
     */
    public final synchronized void checkUpdateComplete() {
        for (Boolean value : operatorUpdateFlags) {
            if (!value) {
                return;
            }
        }
        LogUtils.info(TAG, "updateOperatorId:" + maxOperatorId);
        PreferenceStore.getDefault().putInt("operatorId", maxOperatorId);
        EventBus.getInstance().post(EventId.INCREMENT_UPDATE_SUCCESS);
        // After the first completed sync, the journal copy is fetched right away if it has never
        // been fetched.
        if (PreferenceStore.getCommon().getInt(NasPathProvider.getInstance().getMac() + "firstOperationGet") == 0) {
            startOperationSync();
        }
    }

    /**
     * Each deleted id is taken out of its refetch set so it is not requested again, and then its
     * rows are removed locally. An id that was updated and then deleted in the same round ends up
     * only deleted.
     */
    public final void removePendingIds() {
        for (Long id : mediaDelIds) {
            mediaIds.remove(id);
        }
        NasFileService.getInstance().deleteByFids(mediaDelIds);
        for (Long id : albumDelIds) {
            albumIds.remove(id);
        }
        appDatabase.getAlbumEntityDao().deleteByIds(new ArrayList<>(albumDelIds));
        for (Long id : fileDelIds) {
            fileIds.remove(id);
        }
        FileCacheManager.getInstance().deleteByIds(fileDelIds);
        for (Long id : associationDelIds) {
            associationIds.remove(id);
        }
        appDatabase.getAssociationEntityDao().deleteByIds(new ArrayList<>(associationDelIds));
    }

    /**
     * For each new entry whose app operation id is already stored, the stored photo, video, file
     * and folder counts are added to it. The written entry therefore carries the combined totals.
     */
    public final void mergeAndInsert(Map<String, OperateLogEntity> operateLogMap) {
        Map<String, OperateLogEntity> operateLogEntityMap = queryOperateLogMap();
        for (Map.Entry<String, OperateLogEntity> item : operateLogMap.entrySet()) {
            if (operateLogEntityMap.containsKey(item.getKey())) {
                item.getValue().setPhotoNum(item.getValue().getPhotoNum() +
                        operateLogEntityMap.get(item.getKey()).getPhotoNum());
                item.getValue().setVideoNum(item.getValue().getVideoNum() +
                        operateLogEntityMap.get(item.getKey()).getVideoNum());
                item.getValue().setFileNum(item.getValue().getFileNum() +
                        operateLogEntityMap.get(item.getKey()).getFileNum());
                item.getValue().setFolderNum(item.getValue().getFolderNum() +
                        operateLogEntityMap.get(item.getKey()).getFolderNum());
            }
        }
        List<OperateLogEntity> operLogList = new ArrayList<>(operateLogMap.values());
        appDatabase.getOperateLogDao().insertAll(operLogList);
    }
}
