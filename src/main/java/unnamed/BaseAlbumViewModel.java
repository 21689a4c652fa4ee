/*
 * Serves as the shared view-model base for album pages: it mirrors the local album table into
 * albumsLiveData and cachedAlbums, refreshes that table from the remote album service page by
 * page, and runs create, rename, delete and share-conversion requests. Their outcomes are posted
 * on the event bus or returned as LiveData. Remote calls are RxJava subscriptions handed to
 * DisposableManager, and local writes go through the album, file and association DAOs. Share
 * conversion and large deletes hand off to a batch task; conversion progress is polled every
 * RETRY_DELAY_MS on mainHandler while isActive holds, and retryCount caps query errors at
 * MAX_RETRY_COUNT per conversion. Subclasses decide through isShareAlbum which kind of album the
 * list queries, name checks and table rewrites target.
 */
package unnamed;

import androidx.lifecycle.Observer;

import androidx.lifecycle.LifecycleOwner;
import androidx.paging.PagingConfig;
import androidx.paging.PagingData;
import androidx.paging.PagingLiveData;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;
import androidx.paging.Pager;
import androidx.paging.PagingDataTransforms;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.huawei.fttr.module.nas.NasUtil.http.BaseResponse;
import com.huawei.fttr.module.nas.NasUtil.linkhomeUtil.ICommonLinkHomeService;
import com.huawei.fttr.module.nas.NasUtil.linkhomeUtil.NasActionException;
import com.huawei.fttr.module.nas.R;
import com.huawei.fttr.module.nas.model.EventId;
import com.huawei.fttr.module.nas.model.NasFile;
import com.huawei.fttr.module.nas.model.database.DbSyncController;
import com.huawei.fttr.module.nas.model.database.entity.AlbumEntity;
import com.huawei.fttr.module.nas.model.database.entity.AssociationAlbumEntity;
import com.huawei.fttr.module.nas.model.database.entity.SubAlbumEntity;
import com.huawei.fttr.module.nas.model.nasreport.NasUsedReportModel;
import com.huawei.fttr.module.nas.model.paging.NasModule;
import com.huawei.fttr.module.nas.model.transfer.TransferSummary;
import com.huawei.fttr.module.nas.ui.albummanage.CustomLiveData;
import com.huawei.fttr.module.nas.ui.photomanage.UploadPersonalFileActivity;
import com.huawei.fttr.module.nas.ui.share.UploadShareFileActivity;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Function;
import java.util.stream.Collectors;

/**
 * 相册Model基类
 */
abstract public class BaseAlbumViewModel extends ViewModel {

    /**
     * ＴＡＧ
     */
    public static final String TAG = "BaseAlbumViewModel";

    /**
     * 相册列表LiveData
     */
    public final MediatorLiveData<List<AlbumEntity>> albumsLiveData = new MediatorLiveData<>();

    /**
     * 缓存选中相册LiveData
     */
    public CustomLiveData<AlbumEntity> selectedAlbumLiveData = new CustomLiveData<>();

    /**
     * 当前选中相册的本地数据源
     */
    private LiveData<AlbumEntity> selectedAlbumSource;

    /**
     * 相册列表
     */
    public List<AlbumEntity> cachedAlbums = new ArrayList<>();

    /**
     * 相册远程服务
     */
    public AlbumApi albumRemoteService = AlbumApi.getInstance();

    /**
     * 相册Dao
     */
    public AlbumDao albumDao = NasModule
            .getInstance()
            .getAppDatabase()
            .getAlbumEntityDao();

    /**
     * 文件Dao
     */
    public NasFileDao nasFileDao = NasModule
            .getInstance()
            .getAppDatabase()
            .getNasFileDao();

    /**
     * 关联Dao
     */
    public AssociationDao associationDao = NasModule
            .getInstance()
            .getAppDatabase()
            .getAssociationEntityDao();

    /**
     * 主线程Handler
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * 状态标记
     */
    public boolean isActive = true;

    /**
     * 重试次数
     */
    public int retryCount = 0;

    /**
     * 最大重试次数
     */
    public static final int MAX_RETRY_COUNT = 3;

    /**
     * 重试时间 ms
     */
    public static final int RETRY_DELAY_MS = 5000;

    /**
     * 错误码--10
     */
    public static final String ERROR_CODE_10 = "errorCode=10";

    /**
     * 名字验证器
     */
    public final Map<Function<String, Boolean>, Integer> nameValidators = new LinkedHashMap<>();

    /**
     * @Description : 判断相册名是否已存在
     * @param title 相册名
     *
     * @return boolean
     */
    public boolean hasAlbumNamed(String title) {
        // Compares against cachedAlbums, which only updateAlbumList fills, so until observeAlbums
        // has delivered a list every name counts as free; the match is exact and case-sensitive,
        // and a null title throws NullPointerException.
        for (AlbumEntity info : cachedAlbums) {
            if (title.equals(info.getAlbumName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * @return boolean
     * @Description : 判断两个文件的显示修改日期是否不同
     * @param lastNasFile 上一个文件
     * @param nasFile 当前文件
     */
    public final boolean isModifyTimeChanged(DateHolder lastNasFile, DateHolder nasFile) {
        // Two NasFile values are compared only by their formatted display date, so files from
        // different times of the same displayed day count as unchanged; if either side is anything
        // else, such as a date separator, the result is true.
        if (lastNasFile instanceof NasFile && nasFile instanceof NasFile) {
            String lastDate = LocalizedDateUtil.formatDisplayDate(((NasFile) lastNasFile).getModifyTime());
            String nowDate = LocalizedDateUtil.formatDisplayDate(((NasFile) nasFile).getModifyTime());
            return !lastDate.equals(nowDate);
        } else {
            return true;
        }
    }

    /**
     * @Description : 根据相册ID查询本地文件列表
     * @param albumId 相册ID
     */
    public LiveData<PagingData<DateHolder>> getNasFilesByAlbumId(long albumId) {
        LogUtils.logVerbose(TAG, "getNasFilesByAlbumId, input albumId is " + albumId);
        // 分页配置(每页100条记录，预取距离100，不启用占位符)
        int prefetchDistance = 100;
        PagingConfig config = new PagingConfig(100, prefetchDistance, false);

        // 创建本地数据源（直接访问数据库）
        Pager<Integer, NasFile> pager = new Pager<>(
                config,
                () -> nasFileDao.pageAlbumFilesUnique(albumId)
        );
        // 按修改日期插入分隔项
        return Transformations.map(
                PagingLiveData.getLiveData(pager),
                pagingData -> PagingDataTransforms.insertSeparators(
                        pagingData,
                        NasThreadUtil.getMainExecutor(),
                        (oldVO, newVO) ->
                        {
                            // After the last item there is no following item, so no separator is
                            // added at the end.
                            if (newVO == null) {
                                return null;
                            }
                            // For the first item oldVO is null, so it always gets a header; after
                            // that a header appears only where the displayed date changes.
                            // Example: files dated A, A, B yield header A, file, file, header B,
                            // file.
                            if (oldVO != null && !isModifyTimeChanged(oldVO, newVO)) {
                                return null;
                            }
                            /*
                             * 获取当前DB分页查出来的DateHolder数据文件的修改时间
                             */
                            return new DateHolder.DateValue(LocalizedDateUtil.formatDisplayDate(((NasFile) newVO).getModifyTime()));
                        }
                )
        );
    }

    /**
     * @Description :保存排序方式
     * @param albumId 相册ID
     * @param sortType 排序方式
     */
    public static void saveSortType(String albumId, int sortType) {
        // The key is a fixed prefix followed by the album id; getSortType must build it the same
        // way or it reads a different entry.
        String sortKey = "YWxidW1JZA==" + albumId;
        PreferenceStore.getSharedStore().putInt(sortKey, sortType);
    }

    /**
     * @Description :获取排序方式
     * @param albumId 相册ID
     */
    public static int getSortType(String albumId) {
        // Built exactly as in saveSortType, so both methods address the same preference entry for
        // each album.
        String sortKey = "YWxidW1JZA==" + albumId;
        return PreferenceStore.getSharedStore().getInt(sortKey);
    }

    /**
     * @Description : 添加日志操作
     * @param operaType 日志类型
     * @param operaDesc 操作描述
     */
    public static void reportOperation(int operaType, String operaDesc) {
        //上报operation需求
        Disposable disposable = LogQueryService.getInstance()
                .addOperation(operaType, 1)
                .subscribe(rsp -> {
                    // The outcome is only logged; the caller gets no result and cannot tell
                    // whether the report succeeded.
                    if (!rsp.isSuccess()) {
                        LogUtils.logInfoFormat(TAG, operaDesc + " add operation failed, errorCode is ", rsp.errorCode);
                    }
                }, throwable -> LogUtils.logInfoThrowable(TAG, operaDesc + "add operation error,", throwable));
        // The subscription is handed to DisposableManager instead of being kept here, as with
        // every other request in this class.
        DisposableManager.getInstance().add(disposable);
    }

    /**
     * @Description 更新相册列表
     * @param albumList 相册实体列表
     */
    private void updateAlbumList(List<AlbumEntity> albumList) {
        // Runs as the MediatorLiveData source callback on the main thread, hence setValue;
        // cachedAlbums is replaced first so name checks made by observers already see the new
        // list.
        cachedAlbums.clear();
        cachedAlbums.addAll(albumList);
        albumsLiveData.setValue(albumList);
    }

    public final void addAlbumLocal(AlbumEntity info) {
        LogUtils.logVerbose("NAS_Model", "add album :"
                + BaseStringUtils.maskFileName(info.getAlbumName()));
        // Writes only the local row; no remote call is made here.
        albumDao.insert(info);
    }

    /**
     * @Description : 上报删除相册操作
     */
    public final void reportDeleteAlbumOperation() {
        // Shared by both delete paths, each calling it only after the server accepted the
        // deletion.
        reportOperation(1, "deleteAlbum");
    }

    /**
     * Decides which album kind this view model lists, clears on refresh, checks duplicate names
     * against and records for share deletion.
     */
    public abstract boolean isShareAlbum();

    public LiveData<TransferSummary> convertToShareAlbum(AlbumEntity selectedAlbum) {
        // The callbacks below mutate and re-post this same object.
        TransferSummary result = new TransferSummary(1, 0, 0);
        // 使用LiveValue 轮询
        LiveValue<TransferSummary> conversionProgress = new LiveValue<>(result);

        // Both are reset so a conversion started after stopPolling can poll again and gets its
        // full MAX_RETRY_COUNT query errors.
        isActive = true; // 确保活动状态
        retryCount = 0; // 重置重试计数器

        // 转换为共享相册
        Disposable subscribe =
                albumRemoteService.updateAlbumEntity(selectedAlbum)
                        .subscribe(rsp -> {
                            if (rsp.isSuccess()) {
                                // The batch task id is read from the createId field of the first
                                // element of the response data array.
                                long taskId = FastJsonUtils.parseJsonArray(rsp.data)
                                        .getJSONObject(0)
                                        .getLongValue("createId");
                                BatchTaskModel.getInstance().addGroupTask(taskId);
                                // 启动状态定时器
                                BatchTaskModel.getInstance().startStatusTimer();
                                // 启动轮询
                                pollBatchTaskProgress(taskId, conversionProgress);
                            } else {
                                LogUtils.logVerbose(
                                        TAG,
                                        "convertToShareAlbumMlt failed, errorCode is: "
                                                + rsp.errorCode);
                                // On a rejected request the error code is recorded on the summary
                                // and a single failure is counted.
                                result.handleErrorCode(rsp.errorCode);
                                result.failCount = 1;
                            }
                            // 发送初始进度
                            conversionProgress.postValue(result);
                        }, throwable -> {
                            // 更新失败数为所有图片数量
                            result.failCount = selectedAlbum.getMediaCount();
                            // A thrown error carries no response code, so error 10 is recognised
                            // only by the ERROR_CODE_10 text inside the exception message.
                            if (throwable.getMessage() != null && throwable.getMessage()
                                    .contains(ERROR_CODE_10)) {
                                result.handleErrorCode(10);
                            }
                            // Posted with postValue because the callback may run off the main
                            // thread.
                            conversionProgress.postValue(result);
                            LogUtils.logInfoThrowable(TAG, "convertToShareAlbumMlt error:", throwable);
                        });
        DisposableManager.getInstance().add(subscribe);
        // Returned at once holding the initial summary; callers observe later updates from the
        // callbacks and polling.
        return conversionProgress;
    }

    public void renameAlbumRemote(long albumId, String newName) {
        // The request is subscribed from a background thread; callers learn the result only
        // through the MODIFY_ALBUM_NAME event, carrying the new name on success and an empty
        // string on failure.
        NasThreadUtil.runInBackground(() -> {
            Disposable subscribe =
                    albumRemoteService.renameAlbum(albumId, newName)
                            .subscribe(rsp -> {
                                if (!rsp.isSuccess()) {
                                    LogUtils.logInfo("NasHttp", "modifyAlbumName error:" + rsp.errorCode);
                                    // When the common handler has already dealt with the error no
                                    // event is posted at all, so listeners waiting for a result
                                    // receive none.
                                    if (!NasToastUtil.handleCommonError(rsp)) {
                                        EventBus.getInstance()
                                                .post(EventId.MODIFY_ALBUM_NAME, "");
                                    }
                                } else {
                                    // The local row is renamed only after the server accepted the
                                    // new name.
                                    EventBus.getInstance().post(EventId.MODIFY_ALBUM_NAME, newName);
                                    //修改本地数据库相册名
                                    albumDao.updateAlbumName(newName, albumId);
                                }
                            }, throwable -> {
                                LogUtils.logInfoThrowable("NasHttp", "modifyAlbumName error:", throwable);
                                EventBus.getInstance()
                                        .post(EventId.MODIFY_ALBUM_NAME, "");
                            });
            DisposableManager.getInstance().add(subscribe);
            // The rename is reported right after subscribing, before and regardless of the
            // server's answer.
            reportOperation(6, "rename");
        });
    }

    public final void deleteAlbumLocal(long albumId) {
        // Removes the album row and then its association rows as two separate DAO calls.
        albumDao.deleteById(albumId);
        associationDao.deleteByAlbumId(albumId);
    }

    /**
     * Each call starts another independent subscription; debounce waits until the association
     * table has been quiet for one second and then handles only the latest list.
     */
    @SuppressLint("CheckResult")
    public final void syncAssociationEntities() {
        // 1. 监听相册关联表数据
        Disposable disposable = associationDao.observeSubAlbums()
                // 1秒防抖
                .debounce(1, TimeUnit.SECONDS)
                 // 在后台线程执行数据库或网络请求（IO线程）
                .subscribeOn(Schedulers.io())
                .subscribe(associationList -> {
                    // Album ids from the emission are passed to findIdsNotIn; for each id it
                    // returns, an entry holding that album's current media count and zero for the
                    // other two values is appended to the emitted list itself.
                    List<Long> albumIds = associationList.stream().map(SubAlbumEntity::getAlbumId)
                            .collect(Collectors.toList());
                    List<Long> missingIds = albumDao.findIdsNotIn(albumIds);
                    for (Long albumId : missingIds) {
                        long mediaCount = albumDao.queryMediaCount(albumId);
                        associationList.add(new SubAlbumEntity(0L, 0, albumId, mediaCount));
                    }

                    // Each entry is copied into an AssociationAlbumEntity and all are written in
                    // one updateAssociations call, whose return count is only logged.
                    List<AssociationAlbumEntity> list = new ArrayList<>();
                    for (SubAlbumEntity entity : associationList) {
                        list.add(new AssociationAlbumEntity(
                                entity.getLastCreateTimeFid(),
                                entity.getLastCreateTimeOriginPath(),
                                entity.getMediaCount(),
                                entity.getAlbumId()));
                    }
                    int i = albumDao.updateAssociations(list);
                    LogUtils.logVerbose(TAG, "time task Executing, successCount is " + i
                            + ",size:" + associationList.size());
                });
        DisposableManager.getInstance().add(disposable);
    }

    public AlbumEntity getAlbum(long albumId) {
        // Reads the album directly from the DAO, not from cachedAlbums.
        return albumDao.getAlbumById(albumId);
    }

    /**
     * @Description : 调度批量任务进度轮询
     * @param taskId task id
     * @param progress progress
     */
    public final void scheduleBatchProgressPoll(long taskId,
            LiveValue<TransferSummary> progress) {
        // Each poll is delayed by RETRY_DELAY_MS on the main looper; once stopPolling clears
        // isActive nothing new is queued.
        if (isActive) {
            mainHandler.postDelayed(() -> pollBatchTaskProgress(taskId, progress),
                    RETRY_DELAY_MS);
        }
    }

    public final void pollBatchTaskProgress(long taskId, LiveValue<TransferSummary> progress) {
        // One query returns all subtasks of the batch, so the counts are rebuilt from their
        // statuses on every answer rather than accumulated.
        Disposable disposable = BatchTaskModel.getInstance()
                .queryTask(taskId)
                .subscribe(rsp -> {
                    if (!rsp.isSuccess()) {
                        LogUtils.logInfo(TAG, "getBatchTaskProgress: errorCode " + rsp.errorCode);
                        // A rejected query ends polling: nothing is rescheduled and retryCount is
                        // not touched.
                        return;
                    }
                    List<JSONObject> taskList = FastJsonUtils.parseList(rsp.data, JSONObject.class);
                    int completedTasks = 0;
                    int failedTasks = 0;
                    // 统计完成和失败的任务数量
                    for (JSONObject task : taskList) {
                        int status = task.getIntValue("taskStatus");
                        if (status == 3) {
                            // 任务完成
                            completedTasks++;
                        } else if (status == 2) {
                            // 任务失败
                            failedTasks++;
                        }
                    }
                    // 获取当前进度
                    TransferSummary currentResult = progress.getValue();
                    // 更新进度LiveData
                    currentResult.finishCount = completedTasks;
                    // The summary already held by progress is mutated in place and re-posted.
                    currentResult.failCount = failedTasks;
                    // Polling continues until every subtask is finished or failed; any other
                    // status counts as still running. Example: 5 subtasks with 3 finished and 1
                    // failed give 4, not 5, so the next poll is queued 5000 ms later; 4 finished
                    // and 1 failed end it.
                    progress.postValue(currentResult);
                    // 检查是否所有任务都完成
                    if (completedTasks + failedTasks != taskList.size()) {
                        // 任务未全部完成，调度下一次轮询
                        scheduleBatchProgressPoll(taskId, progress);
                    }
                }, throwable -> {
                    LogUtils.logInfoThrowable(TAG, "getBatchTaskProgress error ! ", throwable);
                    // retryCount is reset only by convertToShareAlbum, so the limit of 3 counts
                    // all query errors of one conversion: the first two errors reschedule, the
                    // third stops polling.
                    retryCount++;
                    // 达到最大重试次数时停止重试
                    if (retryCount < MAX_RETRY_COUNT) {
                        scheduleBatchProgressPoll(taskId, progress);
                    }
                });
        DisposableManager.getInstance().add(disposable);
    }

    /**
     * @Description : 停止轮询
     */
    public void stopPolling() {
        // Clearing isActive stops later rescheduling and removing all callbacks drops any poll
        // already queued; a query already in flight still posts its result but cannot queue
        // another.
        isActive = false;
        mainHandler.removeCallbacksAndMessages(null);
    }

    /**
     * @Description : 删除相册
     * @param albumEntity 相册实体
     */
    public void deleteAlbumEntity(AlbumEntity albumEntity) {
        // One result object is created per deletion, filled by whichever path runs, and posted
        // with the DELETE_ALBUM event.
        AlbumDeleteResult result =  new AlbumDeleteResult();
        result.setAlbumId(albumEntity.getAlbumId());

        NasThreadUtil.runInBackground(() -> {
            // Example: with async tasks supported, an album of 2001 items takes the batch path,
            // while 2000 items, or no async support, use the direct delete.
            boolean isSupportMlt = OntAbilityModel.getInstance().isAsyncTaskSupported();
            if (isSupportMlt && albumEntity.getMediaCount() > 2000) {
                deleteAlbumMlt(albumEntity, result);
            } else {
                deleteAlbum(albumEntity.getAlbumId(), result);
            }
        });
    }

    /**
     * @Description : 删除相册
     * @param albumEntity 相册 entity
     */
    public final void deleteAlbumMlt(AlbumEntity albumEntity, AlbumDeleteResult result) {
        // 删除相册
        Disposable disposable =
                albumRemoteService.deleteAlbumEntity(albumEntity)
                        .subscribe(rsp -> {
                            // deleteType 1 tags the results this batch path posts, whether the
                            // request succeeds, is rejected or throws.
                            if (!rsp.isSuccess()) {
                                result.setSuccess(false);
                                result.setErrorCode(rsp.errorCode);
                                LogUtils.logInfo(TAG, "deleteAlbumByMlt error, errorCode is " + rsp.errorCode);
                                EventBus.getInstance().post(EventId.DELETE_ALBUM, fillResult(result, rsp, 1));
                            } else {
                                // The batch task id comes from createId of the first element of
                                // the response data array, as in convertToShareAlbum.
                                long createId = FastJsonUtils.parseJsonArray(rsp.data)
                                        .getJSONObject(0)
                                        .getLongValue("createId");
                                BatchTaskModel.getInstance().addGroupTask(createId);
                                BatchTaskModel.getInstance().startStatusTimer();
                                // Local rows are removed once the server has accepted the batch
                                // task, without waiting for the task to finish.
                                deleteAlbumLocal(albumEntity.getAlbumId());
                                EventBus.getInstance().post(EventId.DELETE_ALBUM, fillResult(result, rsp, 1));
                                reportDeleteAlbumOperation();
                            }
                        }, throwable -> {
                            LogUtils.logInfoThrowable(TAG, "deleteAlbumByMlt error:", throwable);
                            EventBus.getInstance().post(EventId.DELETE_ALBUM, fillFailedResult(result, 1));
                        });
        DisposableManager.getInstance().add(disposable);
    }

    /**
     * @Description : 删除相册
     * @param albumId 相册ID
     */
    public final void deleteAlbum(long albumId, AlbumDeleteResult result) {
        // 删除相册
        Disposable disposable =
                albumRemoteService.deleteAlbum(albumId)
                        .subscribe(rsp -> {
                            if (!rsp.isSuccess()) {
                                LogUtils.logInfo(TAG, "deleteAlbum error, errorCode is " + rsp.errorCode);
                                if (!NasToastUtil.handleCommonError(rsp)) {
                                    EventBus.getInstance().post(EventId.DELETE_ALBUM, fillResult(result, rsp, rsp.errorCode));
                                } else {
                                    EventBus.getInstance().post(EventId.DELETE_ALBUM, fillResult(result, rsp, 0));
                                }
                            } else {
                                // The event is posted before the local rows are deleted.
                                EventBus.getInstance().post(EventId.DELETE_ALBUM, fillResult(result, rsp, 0));
                                // 本地相册删除
                                deleteAlbumLocal(albumId);
                                // Share usage is recorded only when this subclass handles shared
                                // albums.
                                if (isShareAlbum()) {
                                    // 共享相册埋点
                                    NasUsedReportModel.recordNasUsed("ShareAlbumDelete");
                                }
                                reportDeleteAlbumOperation();
                            }
                        }, throwable -> {
                            LogUtils.logInfoThrowable(TAG, "deleteAlbum error:", throwable);
                            EventBus.getInstance().post(EventId.DELETE_ALBUM, fillFailedResult(result, 0));
                        });
        DisposableManager.getInstance().add(disposable);
    }

    /**
     * Marks a failure that has no server response: error code and task group id are zeroed and
     * only the delete type is kept.
     */
    public final AlbumDeleteResult fillFailedResult(AlbumDeleteResult result, int deleteType) {
        result.setSuccess(false);
        result.setErrorCode(0);
        result.setTaskGroupId(0);
        result.setDeleteType(deleteType);
        return result;
    }

    /**
     * Copies success, error code and task group id from the response; the same object is returned
     * so the call can be written inside the post.
     */
    public final AlbumDeleteResult fillResult(AlbumDeleteResult result, BaseResponse rsp, int deleteType) {
        result.setSuccess(rsp.isSuccess());
        result.setErrorCode(rsp.errorCode);
        result.setTaskGroupId(rsp.taskGroupId);
        result.setDeleteType(deleteType);
        return result;
    }

    /**
     * @Description 刷新相册列表
     */
    public void refreshAlbumList() {
        // Asks first for the album count, then fetches all albums in pages of 1000 and replaces
        // the local rows of this album kind in one transaction.
        Disposable disposable = albumRemoteService.countAlbums()
                .subscribe(countResponse -> {
                    if (!countResponse.isSuccess()) {
                        // Every failure path, here and in the page callbacks, posts EMPTY_ALBUM
                        // and sets the update finish flag while leaving the local table unchanged.
                        EventBus.getInstance().postEvent(EventId.EMPTY_ALBUM);
                        LogUtils.logInfo("NasHttp", "queryAlbumCount error, error code is "
                                + countResponse.errorCode);
                        DbSyncController.getInstance().setUpdateFinishFlag(1, true);
                        return;
                    }
                    // The count is read from the count field of the response data object.
                    int count = BaseStringUtils.parseInt(FastJsonUtils.getString(FastJsonUtils.parseJsonObject(
                            countResponse.data), "count"));
                    // A count of zero deletes the local albums of this kind and marks the update
                    // finished without any page request.
                    if (count == 0) {
                        // 未查询到相册
                        albumDao.deleteByShared(isShareAlbum());
                        EventBus.getInstance().postEvent(EventId.EMPTY_ALBUM);
                        DbSyncController.getInstance()
                                .markUpdateFinished(1, true);
                        DbSyncController.getInstance().setUpdateFinishFlag(1, true);
                        return;
                    }
                    // Pages are requested for indexes 0 through count / 1000. Example: count 2500
                    // gives pageCount 2 and three requests at offsets 0, 1000 and 2000; count 2000
                    // also gives three requests.
                    int pageCount = count / 1000;
                    List<AlbumEntity> albumList = new ArrayList<>();
                    // Counts completed page callbacks; it reaches pageCount + 1 only when every
                    // page succeeded, since failing pages return before incrementing.
                    AtomicInteger finishedPages = new AtomicInteger();
                    // 查询相册列表
                    for (int i = 0; i <= pageCount; i++) {
                        Single<BaseResponse> rspSingle =
                                albumRemoteService.queryAlbums(i * 1000,
                                        1000);
                        // The page index is captured for the callback's log line.
                        int finalI = i;
                        // The page subscriptions are started in a loop without waiting for each
                        // other, so their callbacks may arrive in any order.
                        Disposable disposable2 = rspSingle.subscribe(httpResponse -> {
                            if (!httpResponse.isSuccess()) {
                                EventBus.getInstance().postEvent(EventId.EMPTY_ALBUM);
                                LogUtils.logInfo("NasHttp", "queryAlbumListByPage error, error code is "
                                        + httpResponse.errorCode + ", i is " + finalI);
                                DbSyncController.getInstance().setUpdateFinishFlag(1, true);
                                return;
                            }
                            // Albums are parsed from the QueryResult field, and each fills its
                            // opUuid before being stored.
                            List<AlbumEntity> albumEntity = FastJsonUtils.parseList(
                                    FastJsonUtils.getString(JSON.parseObject(
                                            httpResponse.data), "QueryResult"), AlbumEntity.class);
                            for (AlbumEntity info : albumEntity) {
                                info.parseOpUuid();
                            }
                            // The local table is rewritten only in the callback that completes
                            // the last outstanding page, with every page in albumList, and only if
                            // the list is not empty.
                            boolean isLastPage;
                            // The lock makes appending and counting one step, so exactly one
                            // callback sees the final count and does the rewrite.
                            synchronized (albumList) {
                                albumList.addAll(albumEntity);
                                isLastPage = finishedPages.incrementAndGet() == pageCount + 1;
                            }
                            //更新相册数据
                            if (isLastPage && !albumList.isEmpty()) {
                                // 清空相册请求
                                if (PreferenceStore.getCommonStore().contains("fullUpdateBabyAlbum")) {
                                    // The fullUpdateBabyAlbum flag is set to false only when the
                                    // preference already exists; it is never created here.
                                    PreferenceStore.getCommonStore().putBoolean("fullUpdateBabyAlbum", false);
                                }
                                // Delete and insert run in one transaction, so observers of the
                                // table do not see it empty in between.
                                NasModule.getInstance().getAppDatabase()
                                        .runInTransaction(() -> {
                                    albumDao.deleteByShared(isShareAlbum());
                                    albumDao.insertAll(albumList);
                                });
                                DbSyncController.getInstance()
                                        .markUpdateFinished(1, true);
                                DbSyncController.getInstance().setUpdateFinishFlag(1, true);
                            }
                        }, throwable -> {
                            EventBus.getInstance().postEvent(EventId.EMPTY_ALBUM);
                            LogUtils.logInfoThrowable("NasHttp", "queryAlbumListByPage error:", throwable);
                            DbSyncController.getInstance().setUpdateFinishFlag(1, true);
                        });
                        DisposableManager.getInstance().add(disposable2);
                    }
                }, throwable -> {
                    EventBus.getInstance().postEvent(EventId.EMPTY_ALBUM);
                    LogUtils.logInfoThrowable("NasHttp", "queryAlbumCount error:", throwable);
                    DbSyncController.getInstance().setUpdateFinishFlag(1, true);
                });
        DisposableManager.getInstance().add(disposable);
    }

    /**
     * @Description : 观察本地相册列表，并同步子相册关联数据
     * @param lifecycle 生命周期
     * @param observer 观察者
     */
    public void observeAlbums(LifecycleOwner lifecycle, Observer<List<AlbumEntity>> observer) {
        // 1. 监听 Room 数据变化
        LiveData<List<AlbumEntity>> localSource =
                albumDao.getSharedAlbums(isShareAlbum());
        // 2. 转换数据到 LiveData
        albumsLiveData.addSource(localSource,this::updateAlbumList);
        // 3. 观察转换后的数据
        albumsLiveData.observe(lifecycle, observer);
        // 4. 同步子相册数据
        syncAssociationEntities();
    }

    /**
     * @Description : 观察缓存相册
     * @param lifecycle 生命周期
     * @param observer 观察者
     * @param albumId 相册ID
     */
    public void observeAlbum(LifecycleOwner lifecycle, Observer<AlbumEntity> observer, long albumId) {
        LogUtils.logVerbose(TAG, "observeAlbum:" + albumId);
        // Observers left on this lifecycle from a previously selected album are removed first, so
        // switching albums neither stacks observers nor lets the old source keep posting.
        selectedAlbumLiveData.removeObservers(lifecycle);
        if (selectedAlbumSource != null) {
            selectedAlbumSource.removeObservers(lifecycle);
        }
        // The source is kept in selectedAlbumSource so the next call can detach it.
        LiveData<AlbumEntity> localSource = albumDao.observeAlbumById(albumId);
        selectedAlbumSource = localSource;
        localSource.observe(lifecycle, value -> {
            // Null values and rows with another id are ignored, so selectedAlbumLiveData keeps its
            // last album.
            if (value != null) {
                LogUtils.logVerbose(TAG, "value albumId=" + value.getAlbumId());
                if (value.getAlbumId() == albumId) {
                    // postValue delivers on a later main-loop pass, even when called from the main
                    // thread.
                    selectedAlbumLiveData.postValue(value);
                }
            }
        });
        selectedAlbumLiveData.observe(lifecycle, observer);
    }

    /**
     * @Description : 更新相册的opUuid
     * @param albumId 相册ID
     * @param opUuid opUuid
     * @param callback 回调
     */
    public void queryAlbumInfo(long albumId, String opUuid, ICommonLinkHomeService.Callback<BaseResponse> callback) {
        // The result goes only to the callback: a response reaches handle, and a thrown error
        // becomes a NasActionException with code -1 and the throwable's message.
        Disposable disposable = albumRemoteService.updateOpUuid(albumId, opUuid)
                .subscribe(callback::handle,
                        throwable -> callback.exception(new NasActionException("-1", throwable.getMessage())));
        DisposableManager.getInstance().add(disposable);
    }

    /**
     * @Description : 验证相册名
     * @param title 相册名
     */
    public int validateAlbumName(String title) {
        // Rules are built on the first call and reused, so the duplicate-name message is fixed by
        // isShareAlbum at that time.
        if (nameValidators.isEmpty()) {
            // isBlank 为空
            nameValidators.put(BaseStringUtils::isBlank, R.string.empty_album_name_tip);
            // 包含不允许的字符
            nameValidators.put(value -> !FileNameVerificationUtil.matchesAllowedChars(value), R.string.nas_feedback_problem_desc_invalid);
            // 与系统相册重名
            nameValidators.put(AlbumNameUtil::isSystemAlbumName, R.string.default_album_same_name);
            // 与已有相册重名
            nameValidators.put(this::hasAlbumNamed,
                    isShareAlbum() ? R.string.share_album_hasExist : R.string.album_create_hasExist);
        }
        // 遍历验证规则
        for (Map.Entry<Function<String, Boolean>, Integer> entry : nameValidators.entrySet()) {
            // LinkedHashMap keeps insertion order, so the first failing rule wins. Example: a
            // blank title returns the empty-name tip before the character, system-name or
            // duplicate checks run; a title passing all four returns 0.
            if (entry.getKey().apply(title)) {
                return entry.getValue();
            }
        }
        // 验证通过
        return 0;
    }

    /**
     * @Description : 创建相册
     * @param nasActivity activity
     * @param albumName 相册名
     * @param isShareAlbum 是否是共享相册
     * @param isJumpUploadPage 是否跳转上传文件界面
     */
    public void createAlbum(Activity nasActivity, String albumName, boolean isShareAlbum,
            boolean isJumpUploadPage) {
        // The creation time is taken before the request and reused for the local row, so both
        // carry the same value.
        long createTime = System.currentTimeMillis();
        Disposable disposable =
                albumRemoteService.createAlbum(createTime, albumName, isShareAlbum)
                        .subscribe(httpResponse -> {
                            if (!httpResponse.isSuccess()) {
                                LogUtils.logInfo("NasHttp", "createAlbum error, errorCode is " + httpResponse.errorCode);
                                // A toast is shown only when the common error handler did not
                                // already handle the response.
                                if (!NasToastUtil.handleCommonError(httpResponse)) {
                                    NasToastUtil.showToast(R.string.nas_operate_failed);
                                }
                            } else {
                                reportOperation(0, "createAlbum");
                                //获取相册id
                                long createId = ExtendedStringUtils.parseLong(FastJsonUtils.getString(
                                        FastJsonUtils.parseJsonObject(httpResponse.data), "createId"));
                                // The local row is inserted right away with the id returned by the
                                // server, without waiting for a list refresh.
                                AlbumEntity request = new AlbumEntity(createId, createTime, albumName, isShareAlbum, 0);
                                addAlbumLocal(request);
                                NasToastUtil.showToast(R.string.mkdir_success);
                                if (isJumpUploadPage) {
                                    if (isShareAlbum) {
                                        // Navigation and finish calls are posted to the main
                                        // thread so they run there whatever thread delivers the
                                        // response.
                                        NasThreadUtil.runOnMainThread(
                                                () -> {
                                                    UploadShareFileActivity.startPhotoUpload(
                                                        nasActivity, createId, albumName);
                                                });
                                        NasUsedReportModel.recordNasUsed("ShareAlbumAdd");
                                    } else {
                                        // 跳转到上传文件页面
                                        NasThreadUtil.runOnMainThread(
                                                () -> {
                                                    UploadPersonalFileActivity.start(
                                                        nasActivity, request);
                                                });
                                    }
                                }
                                // Only the personal-album flow closes the creating activity; after
                                // a shared album is created it stays open.
                                if (!isShareAlbum) {
                                    // 关闭创建相册页面
                                    NasThreadUtil.runOnMainThread(nasActivity::finish);
                                }
                            }
                        }, throwable -> {
                            LogUtils.logInfoThrowable("NasHttp", "createAlbum error:", throwable);
                            NasToastUtil.showToast(R.string.nas_operate_failed);
                        });
        DisposableManager.getInstance().add(disposable);
    }

    /**
     * @Description : 宝宝相册添加
     * @param nasActivity 当前界面
     * @param albumName 相册名
     * @param opUuid opUuid
     * @param isJumpUploadPage 是否跳转界面
     */
    public void createBabyAlbum(Activity nasActivity, String albumName, String opUuid,
                                boolean isJumpUploadPage) {
        long createTime = System.currentTimeMillis();
        Disposable disposable =
                albumRemoteService.createBabyAlbum(createTime, albumName, opUuid)
                        .subscribe(httpResponse -> {
                            if (!httpResponse.isSuccess()) {
                                LogUtils.logInfo(TAG, "createBabyAlbum error, errorCode is " + httpResponse.errorCode);
                                if (!NasToastUtil.handleCommonError(httpResponse)) {
                                    NasToastUtil.showToast(R.string.nas_operate_failed);
                                }
                            } else {
                                reportOperation(0, "createBabyAlbum");
                                //获取相册id
                                long createId = ExtendedStringUtils.parseLong(FastJsonUtils.getString(
                                        FastJsonUtils.parseJsonObject(httpResponse.data),
                                        "createId"));
                                // Baby albums are stored with the opUuid that was sent in the
                                // request.
                                AlbumEntity albumEntity = new AlbumEntity(createId, createTime, albumName, opUuid);
                                addAlbumLocal(albumEntity);
                                NasToastUtil.showToast(R.string.mkdir_success);
                                // Unlike createAlbum, this finishes the activity after every
                                // success, whether or not it opens the upload page.
                                NasThreadUtil.runOnMainThread(() -> {
                                    if (isJumpUploadPage) {
                                        // 跳转到上传文件页面
                                        UploadPersonalFileActivity.start(nasActivity, albumEntity);
                                    }
                                    // 关闭创建相册页面
                                    nasActivity.finish();
                                });
                            }
                        }, throwable -> {
                            LogUtils.logInfoThrowable(TAG, "createBabyAlbum error:", throwable);
                            NasToastUtil.showToast(R.string.nas_operate_failed);
                        });
        DisposableManager.getInstance().add(disposable);
    }

    /**
     * @Description : 相册转换
     * @param selectedAlbum 相册实例
     */
    public abstract LiveData<TransferSummary> convertAlbum(AlbumEntity selectedAlbum);

    /**
     * Starts converting a large album to a shared one and returns its progress, polled by this
     * singleton so that it goes on when the page is left.
     */
    public LiveData<TransferSummary> observeBigAlbumConvert(AlbumEntity albumEntity) {
        // Same as convertToShareAlbum: it resets isActive and retryCount and returns a new
        // progress LiveData on each call.
        return convertToShareAlbum(albumEntity);
    }

    /**
     * The user sent the running conversion to the background: polling goes on in this view
     * model and the batch task status timer, only the page stops showing it.
     */
    public void runConvertInBackground() {
        // Only logs; polling state is left untouched.
        LogUtils.logVerbose(TAG, "convert continues in background");
    }

    /**
     * Keeps the album list sources active while the page is shown.
     */
    public void observeTasks(LifecycleOwner lifecycle, Observer<List<AlbumEntity>> observer) {
        // Adds another observer on albumsLiveData without adding a source, so it receives lists
        // only once observeAlbums has connected the local table.
        albumsLiveData.observe(lifecycle, observer);
    }
}
