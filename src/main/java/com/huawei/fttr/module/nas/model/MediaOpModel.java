/*
 * Runs media operations against the server and mirrors the results in local tables: batch adds,
 * retries of failed adds, deletes, mark-deleted and restore, rename, and album and dynamic-photo
 * associations for newly added files. Files wait in pendingAddQueue until flushAddRunnable sends
 * up to 250 of them that share the first file's appOpId. Failed adds go to retryFileSet, which
 * retryFlushRunnable drains after checking local rows and the server for copies that already
 * exist. Each accepted server fid goes through saveUploadedFid, which replaces the local id or
 * parks the pair in pendingFidMap while updateDisabled is set. Update requests report through
 * LiveValue objects that hold a TransferSummary or a (success, fail) pair.
 */
package com.huawei.fttr.module.nas.model;

import android.annotation.SuppressLint;
import android.util.Pair;

import androidx.lifecycle.LiveData;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.huawei.fttr.module.nas.NasUtil.ConstUtil;
import com.huawei.fttr.module.nas.NasUtil.http.BaseResponse;
import com.huawei.fttr.module.nas.NasUtil.http.ResponseObserver;
import com.huawei.fttr.module.nas.NasUtil.linkhomeUtil.ICommonLinkHomeService;
import com.huawei.fttr.module.nas.model.database.dao.AssociateCacheTableDao;
import com.huawei.fttr.module.nas.model.database.entity.AssociationEntity;
import com.huawei.fttr.module.nas.model.entity.AssociateCacheTable;
import com.huawei.fttr.module.nas.model.paging.NasModule;
import com.huawei.fttr.module.nas.model.transfer.TransferSummary;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

import unnamed.AssociationDao;
import unnamed.AssociationManager;
import unnamed.AssociationSyncManager;
import unnamed.DisposableManager;
import unnamed.EventBus;
import unnamed.FastJsonUtils;
import unnamed.LiveValue;
import unnamed.LocalMediaRepository;
import unnamed.LogQueryService;
import unnamed.LogUtils;
import unnamed.MediaUploadRepo;
import unnamed.NasFileDao;
import unnamed.NasFileService;
import unnamed.NasMediaApi;
import unnamed.OperationApi;
import unnamed.BaseStringUtils;
import unnamed.NasThreadUtil;
import unnamed.AccountManager;

/**
 * 执行媒体文件相关操作的业务层
 */
public class MediaOpModel {
    /**
     * 服务端文件id的最大位数
     */
    public static final int FID_LENGTH_LIMIT = 10;

    /**
     * 执行单个操作结果回调的对象
     */
    public static LiveValue<Integer> resultLiveData;

    /**
     * TAG
     */
    public static final String TAG = MediaOpModel.class.getSimpleName();

    /**
     * INSTANCE
     */
    public static final MediaOpModel INSTANCE = new MediaOpModel();

    /**
     * 待添加的文件列表
     */
    public final ConcurrentLinkedQueue<NasFile> pendingAddQueue = new ConcurrentLinkedQueue();

    /**
     * 是否禁止修改fid
     */
    public boolean updateDisabled = false;

    /**
     * 待替换的本地fid和服务端fid
     */
    public final Map<Long, Long> pendingFidMap = new ConcurrentHashMap<>();

    /**
     * 添加次数
     */
    public int addRetryCount = 0;
    /**
     * 批量添加待添加文件的任务
     */
    public final Runnable flushAddRunnable = () -> {
        // isFrequentAdd returns true for an empty queue or while throttling is active, and this
        // run then sends nothing; the call also raises addRetryCount.
        if (isFrequentAdd()) {
            return;
        }
        // A flush that goes ahead resets the throttle counter, so the next isFrequentAdd round
        // counts from one again.
        addRetryCount = 0;
        List<NasFile> list = new ArrayList<>();
        AtomicInteger count = new AtomicInteger();
        // The first item is always taken; after that only items with the same appOpId are taken,
        // up to 250. Others stay queued for a later flush. Example: a queue holding A, A, B, A by
        // appOpId yields the batch [A, A, A] and leaves B. Removing during iteration is allowed
        // because ConcurrentLinkedQueue iterators are weakly consistent and never throw
        // ConcurrentModificationException.
        pendingAddQueue.iterator().forEachRemaining(item -> {
            // 每个批次不能超过250个文件
            if (count.get() < 250 && (list.size() == 0 || item.getAppOpId().equals(list.get(0).getAppOpId()))) {
                list.add(item);
                count.getAndIncrement();
                pendingAddQueue.remove(item);
            }
        });
        // The queue can be emptied by another thread between the isFrequentAdd check and this
        // point, so an empty batch is possible here.
        if (list.isEmpty()) {
            LogUtils.logVerbose(TAG, "list is isEmpty");
            return;
        }
        LogUtils.logVerbose(TAG, "mediaAddMlt count:" + list.size());
        // The same list is passed as the observer's input list and its file list, so reply indices
        // in handleAddMediaResponse line up with this batch.
        MediaUploadRepo.getInstance().addMediaBatch(list)
                .subscribe(new MediaAddObserver(this, list,
                        ResponseObserver.RequestType.ADD, list));
    };

    /**
     * 重试的文件列表
     */
    public final Set<NasFile> retryFileSet = Collections.synchronizedSet(new HashSet<>());

    /**
     * 重试任务
     */
    public final Runnable retryFlushRunnable = () -> {
        // Selection works as in flushAddRunnable: at most 250 files, all with the first file's
        // appOpId.
        List<NasFile> list = new ArrayList<>();
        AtomicInteger count = new AtomicInteger();
        // 250张照片限制
        synchronized (retryFileSet) {
            // Chosen files stay in retryFileSet at this point; they leave it only when found to
            // exist already or when a retried add returns a positive createId.
            retryFileSet.iterator().forEachRemaining(item -> {
                if (count.get() < 250 && (list.size() == 0 || item.getAppOpId().equals(list.get(0).getAppOpId()))) {
                    list.add(item);
                    count.getAndIncrement();
                    pendingAddQueue.remove(item);
                }
            });
        }
        if (list.isEmpty()) {
            LogUtils.logVerbose(TAG, "retry list is isEmpty");
            return;
        }
        JSONArray jsonArray = new JSONArray();
        // 存放存在的重复图片id，批量删除
        List<Long> repeatMedias = new ArrayList<>();
        // The loop walks backwards so that list.remove(i) shifts only entries that were already
        // visited.
        for (int i = list.size() - 1; i >= 0; i--) {
            NasFile nasFile = list.get(i);
            // A local row with a server-length fid for the same name means the file is already on
            // the server. The file leaves the retry set, and its local-only duplicate rows are
            // collected in repeatMedias.
            if (checkExistingMedia(nasFile, repeatMedias)) {
                LogUtils.logVerbose(TAG, "media is exist:" + BaseStringUtils.maskFileName(nasFile.getRealName()));
                retryFileSet.remove(nasFile);
                list.remove(i);
                continue;
            }
            // Files with a blank realName are left out of the name query but stay in list.
            if (BaseStringUtils.isBlank(nasFile.realName)) {
                continue;
            }
            JSONObject info = new JSONObject();
            info.put("realName", nasFile.realName);
            jsonArray.add(info);
        }
        // All local duplicates found in this pass are deleted by fid in one DAO call.
        if (!repeatMedias.isEmpty()) {
            LogUtils.logVerbose(TAG, "retryMediaAddRunnable deleteByFid:" + repeatMedias.size());
            NasModule.getInstance().getAppDatabase().getNasFileDao().deleteByFid(repeatMedias);
        }
        // When no name went into the query, the run stops here, and even blank-name files still in
        // list are not added in this run.
        if (jsonArray.isEmpty()) {
            LogUtils.logVerbose(TAG, "jsonArray isEmpty");
            return;
        }
        // The server is asked which of these names it already has. Each returned file is matched
        // to the first list entry with the same realName; that entry leaves list and retryFileSet
        // and gets the server fid through saveUploadedFid.
        Disposable disposable = NasMediaApi.markSharedAndGetInfoMlt(jsonArray)
                .subscribe(nasFiles -> {
                    for (NasFile nasFile : nasFiles) {
                        for (int i = 0; i < list.size(); i++) {
                            NasFile nasFileInList = list.get(i);
                            if (nasFile.getRealName().equals(nasFileInList.getRealName())) {
                                retryFileSet.remove(nasFileInList);
                                list.remove(i);
                                LogUtils.logDebug(TAG, "nasFile is exist:" + nasFile.getRealName() + ",fid:" + nasFile.getFid());
                                saveUploadedFid(nasFileInList, nasFile.getFid());
                                break;
                            }
                        }
                    }
                    if (list.isEmpty()) {
                        return;
                    }
                    // Whatever is left is added again on a worker thread. RetryMediaAddObserver
                    // passes isRetry true, so a file that fails again stays in retryFileSet
                    // instead of being re-queued.
                    NasThreadUtil.execute(() -> {
                        LogUtils.logVerbose(TAG, "retry mediaAddMlt count:" + list.size());
                        MediaUploadRepo.getInstance()
                                .addMediaBatch(list)
                                .subscribe(new RetryMediaAddObserver(this, list,
                                        ResponseObserver.RequestType.ADD, list));
                    });
                }, e -> LogUtils.logInfoThrowable(TAG, "retryMediaAddRunnable error", e));
        // The subscription is kept with DisposableManager rather than held by this object.
        DisposableManager.getInstance().add(disposable);
    };

    /**
     * nasFileDao
     */
    public final NasFileDao nasFileDao = NasModule.getInstance().getAppDatabase().getNasFileDao();

    /**
     * associateCacheTable
     */
    public final AssociateCacheTableDao associateCacheTableDao = NasModule.getInstance()
            .getAppDatabase()
            .getAssociateCacheTableDao();

    /**
     * associationEntityDao
     */
    public final AssociationDao associationEntityDao = NasModule.getInstance()
            .getAppDatabase()
            .getAssociationEntityDao();

    /**
     * 禁止修改fid
     */
    public void setUpdateDisabled(boolean updateDisabled) {
        // Setting the flag to the value it already has does nothing, so repeated calls start no
        // extra replacement pass.
        if (this.updateDisabled == updateDisabled) {
            return;
        }
        this.updateDisabled = updateDisabled;
        // Only a change to enabled while pairs are waiting triggers replacement; disabling only
        // blocks later saveUploadedFid calls from replacing ids directly.
        if (updateDisabled || pendingFidMap.isEmpty()) {
            return;
        }
        // Each pair is applied as local fid to server fid and then removed. The ConcurrentHashMap
        // iterator is weakly consistent, so a pair added during the loop may be missed; it then
        // waits for the next change to enabled.
        NasThreadUtil.execute(() -> {
            Iterator<Map.Entry<Long, Long>> iterator = pendingFidMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<Long, Long> nextItem = iterator.next();
                nasFileDao.replaceFileId(nextItem.getKey(), nextItem.getValue());
                iterator.remove();
            }
        });
    }

    /**
     * 检查本地数据库中是否已有同名的服务端文件，如果有，收集本地的重复数据
     *
     * @param nasFile nasFile
     * @param delList 本地数据中的重复file
     * @return boolean
     */
    public final boolean checkExistingMedia(NasFile nasFile, List<Long> delList) {
        // Every local row sharing this realName is checked, whatever its fid.
        List<NasFile> list = nasFileDao.listFilesByRealName(nasFile.getRealName());
        List<Long> existingFiles = new ArrayList<>();
        long serverFid = 0;
        for (NasFile file : list) {
            // A fid of at most FID_LENGTH_LIMIT digits counts as a server id, and a longer one as
            // local. Example: 1234567890 has 10 digits and is a server id; 12345678901 has 11 and
            // goes to existingFiles. A fid of 0 passes the length test but leaves serverFid at 0,
            // so it does not count as found.
            if (String.valueOf(file.fid).length() <= FID_LENGTH_LIMIT) {
                serverFid = file.fid;
                continue;
            }
            existingFiles.add(file.fid);
        }
        // Local duplicates are reported only when a server copy exists; otherwise delList is left
        // as it was.
        if (serverFid != 0) {
            delList.addAll(existingFiles);
        }
        return serverFid != 0;
    }

    /**
     * 构建 JSON 数组，用于删除文件的请求参数
     *
     * @param fileList 文件列表
     * @return 构建的 JSON 数组
     */
    @NonNull
    public static JSONArray buildFidArray(List<NasFile> fileList) {
        // Every entry carries isDeleted 2 and no deleteTime, unlike the entries built by
        // buildDeleteStateArray.
        JSONArray jsonArray = new JSONArray();
        for (NasFile nasFile : fileList) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("fid", nasFile.fid);
            jsonObject.put("isDeleted", 2);
            jsonArray.add(jsonObject);
        }
        return jsonArray;
    }

    /**
     * 获取单例对象
     *
     * @return MediaOpModel
     */
    public static MediaOpModel getInstance() {
        return MediaOpModel.INSTANCE;
    }

    /**
     * 获取日志TAG
     *
     * @return TAG
     */
    public static String getTag() {
        return TAG;
    }

    /**
     * 处理批量添加媒体文件的结果
     *
     * @param model    媒体操作模型对象
     * @param response 添加请求的响应
     * @param nasFiles 文件列表
     * @param isRetry  是否为重试操作
     */
    public static void callHandleAddResponse(MediaOpModel model, BaseResponse response, List nasFiles,
                                             boolean isRetry) {
        // A static bridge that lets MediaAddObserver and RetryMediaAddObserver reach the instance
        // method through their owner.
        model.handleAddMediaResponse(response, nasFiles, isRetry);
    }

    /**
     * 获取结果LiveData对象
     *
     * @return LiveValue<Integer>
     */
    public static LiveValue<Integer> getResultLiveData() {
        // The value is null until createResultLiveData has run at least once.
        return MediaOpModel.resultLiveData;
    }

    /**
     * 根据传递的nasFile列表删除媒体文件
     *
     * @param fileList 文件列表
     * @return LiveData<TransferSummary>
     */
    public LiveData<TransferSummary> deleteMedia(List<NasFile> fileList) {
        // The observer changes this one summary object and posts it again, so LiveData observers
        // always see the same instance with updated counts.
        TransferSummary summary = new TransferSummary(fileList.size(), 0, 0);

        final LiveValue<TransferSummary> liveData = new LiveValue<>(summary);

        // The request is subscribed on a new thread, and its callbacks run on the io scheduler.
        NasMediaApi.updateMediaMltBody(buildFidArray(fileList))
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.newThread())
                .observeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .subscribe(createDeleteObserver(fileList, summary, liveData));
        // The LiveData is returned at once, holding the starting summary; counts arrive later
        // through postValue.
        return liveData;
    }

    /**
     * 创建删除操作的ResponseObserver
     *
     * @param fileList  文件列表
     * @param summary   传输摘要
     * @param liveData  传输摘要的LiveData对象
     * @return 删除操作的ResponseObserver
     */
    public final ResponseObserver<NasFile> createDeleteObserver(List<NasFile> fileList, TransferSummary summary,
                                                                LiveValue<TransferSummary> liveData) {
        return new ResponseObserver<NasFile>(fileList, ResponseObserver.RequestType.UPDATE) {
            @Override
            public void onSliceResponse(List<NasFile> successInputList, BaseResponse response) {
                // A slice reply that is not a success only records its error code; those files end
                // up in the fail count computed in onComplete.
                if (!response.isSuccess()) {
                    LogUtils.logInfo(TAG, "getDeleteMediaObserver error ! error code = " + response.errorCode);
                    summary.handleErrorCode(response.errorCode);
                    return;
                }

                // finishCount adds up across slices; failCount is set only in onError or
                // onComplete.
                summary.finishCount += successInputList.size();
                // The successful items returned by the server are written back to the local file
                // table.
                nasFileDao.insertFiles(successInputList);
                liveData.postValue(summary);
                // The origin paths of the deleted files are used to drop their album and op-info
                // cache rows for the current user, so addMediaToAlbums and
                // addDynamicPhotoAssociation no longer find them.
                List<String> listPaths =
                        successInputList.stream().map(NasFile::getOriginPath).collect(Collectors.toList());
                associateCacheTableDao.deleteOriginListAssociation(listPaths, AssociateCacheTable.TableType.ALBUM_TABLE,
                        AccountManager.getInstance().getUserId());
                associateCacheTableDao.deleteOriginListAssociation(listPaths,
                        AssociateCacheTable.TableType.OP_INFO_TABLE, AccountManager.getInstance().getUserId());
            }

            @Override
            public void onSliceFailure(Throwable throwable) {
                LogUtils.logInfoThrowable(TAG, "deleteMedia: media update failed, exception: ",
                        throwable);
                // The error code is found by matching the text "errorCode=10" inside the exception
                // message.
                if (throwable.getMessage() != null && throwable.getMessage().contains("errorCode=10")) {
                    summary.handleErrorCode(10);
                }
            }

            @Override
            public void onError(Throwable ex) {
                super.onError(ex);
                LogUtils.logInfoThrowable(TAG, "deleteMedia error: ", ex);
                if (ex.getMessage() != null && ex.getMessage().contains("errorCode=10")) {
                    summary.handleErrorCode(10);
                }
                // A stream error counts the whole list as failed while finishCount keeps its
                // value. Example: 620 files with 250 finished post finish 250 and fail 620.
                summary.failCount = fileList.size();
                liveData.postValue(summary);
            }

            @Override
            public void onComplete() {
                super.onComplete();
                // Without an error, every file not finished is a failure. Example: 620 total with
                // 500 finished gives failCount 120.
                if (!hasError()) {
                    summary.failCount = summary.totalCount - summary.finishCount;
                }
                liveData.postValue(summary);
            }
        };
    }

    /**
     * 根据传递的nasFile列表删除媒体文件
     *
     * @param fileList 文件列表
     * @param updateCallback 错误码回调接口
     * @return 成功和失败数量
     */
    public LiveData<Pair<Integer, Integer>> deleteMediaReturnNum(List<NasFile> fileList,
                                                                 ICommonLinkHomeService.Callback<Integer> updateCallback) {
        LiveValue<Pair<Integer, Integer>> livedata = new LiveValue<>();
        // Uses the same isDeleted 2 payload as deleteMedia and removeMedia.
        JSONArray jsonArray = buildFidArray(fileList);

        // The operation log is sent on a worker thread and does not hold up or change the request.
        logMediaOperation(fileList, 5);

        // Results arrive per slice as (success, fail) pairs, so a consumer must add them up to get
        // the totals.
        submitDeleteMedia(fileList, jsonArray, livedata, updateCallback);
        return livedata;
    }

    /**
     * 提交删除媒体文件请求
     *
     * @param fileList 文件列表
     * @param jsonArray 请求参数
     * @param livedata 更新结果LiveData对象
     * @param updateCallback 错误码回调接口
     */
    public final void submitDeleteMedia(List<NasFile> fileList,
                                        JSONArray jsonArray,
                                        LiveValue<Pair<Integer, Integer>> livedata,
                                        ICommonLinkHomeService.Callback<Integer> updateCallback) {
        NasMediaApi.updateMediaMlt(jsonArray)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.newThread())
                .observeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .subscribe(new ResponseObserver<NasFile>(fileList, ResponseObserver.RequestType.UPDATE) {
                    @Override
                    public void onSliceResponse(List<NasFile> successInputList, BaseResponse response) {
                        MediaOpModel.this.handleUpdateResult(successInputList, response, updateCallback, fileList,
                                livedata);
                    }

                    @Override
                    public void onSliceFailure(Throwable throwable) {
                        LogUtils.logInfoThrowable(TAG, "deleteMediaReturnNum: media update failed, exception: ",
                                throwable);
                        // Error code 10 reaches the callback as well as the posted fail count
                        // below.
                        if (throwable.getMessage() != null && throwable.getMessage().contains("errorCode=10")) {
                            updateCallback.handle(10);
                        }

                        // The slice position is parsed from the message text. Example:
                        // "{currentSlice=2, totalSlice=3}" loses its braces, splits on commas into
                        // "currentSlice=2" and " totalSlice=3", and the text after "=" gives 2 and
                        // 3. A value that is not a number is logged and leaves that counter at 0.
                        int currentSlice = 0;
                        int totalSlice = 0;
                        if (throwable.getMessage() != null) {
                            String subMessage = throwable.getMessage().replace("{", "").replace("}", "");
                            String[] array = subMessage.split(",");
                            for (String item : array) {
                                try {
                                    if (item.contains("currentSlice")) {
                                        currentSlice = Integer.parseInt(item.split("=")[1]);
                                    }
                                    if (item.contains("totalSlice")) {
                                        totalSlice = Integer.parseInt(item.split("=")[1]);
                                    }
                                } catch (NumberFormatException e) {
                                    LogUtils.logInfoThrowable(TAG, "PhotoRepoUpdate parseInt error !", e);
                                }
                            }
                        }
                        // On the last slice the fail count is the size of that last slice.
                        // Otherwise it is a full 250. Example: 620 files make slices of 250,
                        // 250 and 120, so a failed last slice posts (0, 120). When neither value
                        // is found, 0 equals 0 and the slice is treated as the last.
                        if (currentSlice == totalSlice) {
                            livedata.postValue(new Pair<>(0, lastSliceSize(fileList.size())));
                        } else {
                            livedata.postValue(new Pair<>(0, 250));
                        }
                    }

                    @Override
                    public void onError(Throwable ex) {
                        // A stream error posts nothing to livedata; only the error-code callback
                        // learns of it.
                        super.onError(ex);
                        if (ex.getMessage() != null && ex.getMessage().contains("errorCode=10")) {
                            updateCallback.handle(10);
                        }
                        LogUtils.logInfoThrowable(TAG, "deleteMedia error: ", ex);
                    }
                });
    }

    /**
     * 处理更新结果
     *
     * @param successInputList 成功输入列表
     * @param response 响应
     * @param updateCallback 错误码回调接口
     * @param fileList 文件列表
     * @param livedata 更新结果LiveData对象
     */
    public final void handleUpdateResult(List<NasFile> successInputList,
                                         BaseResponse response,
                                         ICommonLinkHomeService.Callback<Integer> updateCallback,
                                         List<NasFile> fileList,
                                         LiveValue<Pair<Integer, Integer>> livedata) {
        // A failed slice reply goes only to the callback; nothing is posted, so that slice's files
        // show up in neither count.
        if (!response.isSuccess()) {
            LogUtils.logInfo(TAG, "PhotoRepoUpdate error ! error code = " + response.errorCode);
            updateCallback.handle(response.errorCode);
            return;
        }
        // Successful items are written back to the local file table before their cache rows are
        // removed.
        nasFileDao.insertFiles(successInputList);

        // Clears the album and op-info cache rows of the deleted files for the current user, as
        // createDeleteObserver does.
        List<String> listPaths =
                successInputList.stream().map(NasFile::getOriginPath).collect(Collectors.toList());
        associateCacheTableDao.deleteOriginListAssociation(listPaths, AssociateCacheTable.TableType.ALBUM_TABLE,
                AccountManager.getInstance().getUserId());
        associateCacheTableDao.deleteOriginListAssociation(listPaths, AssociateCacheTable.TableType.OP_INFO_TABLE,
                AccountManager.getInstance().getUserId());

        // The fail count is the slice size minus the successes. Example: 620 files in slices of
        // 250, 250 and 120; a last slice with 100 successes posts (100, 20), and an earlier slice
        // with 240 successes posts (240, 10).
        if (response.isLastSlice()) {
            int res = lastSliceSize(fileList.size());
            livedata.postValue(new Pair<>(successInputList.size(), res - successInputList.size()));
        } else {
            livedata.postValue(new Pair<>(successInputList.size(), 250 - successInputList.size()));
        }
    }

    /**
     * The size of the last 250-file slice of count files: the remainder, or a full 250.
     */
    private static int lastSliceSize(int count) {
        // Example: 500 files give 250, not 0, and 0 files also give 250.
        return count % 250 == 0 ? 250 : count % 250;
    }

    /**
     * 标记媒体文件为删除或正常状态
     *
     * @param fileList 待标记的文件列表
     * @param isDelete 文件状态 0：正常，1：删除
     * @return LiveData<TransferSummary>
     */
    public LiveData<TransferSummary> markMediaDeleted(List<NasFile> fileList, int isDelete) {
        TransferSummary summary = new TransferSummary(fileList.size(), 0, 0);

        // 使用 LiveData 观察文件被标记为已删除或未删除的变化
        final LiveValue<TransferSummary> liveData = new LiveValue<>(summary);

        // A restore (isDelete 0) keeps deleteTime at 0; a delete (isDelete 1) stamps the current
        // time in milliseconds. Any other value returns null with no log entry and no request.
        long deleteTime = 0;
        // 处理标记删除或未删除的动作
        if (isDelete == 1) {
            deleteTime = System.currentTimeMillis();
        } else if (isDelete != 0) {
            return null;
        }

        // The log's operation type is 1 when marking deleted and 3 when marking normal.
        logMediaOperation(fileList, isDelete == 1
                ? 1
                : 3);

        submitMarkDeleted(fileList, isDelete, summary, deleteTime, liveData);

        return liveData;
    }

    /**
     * 提交标记媒体文件的删除或未删除状态
     *
     * @param fileList 文件列表
     * @param isDelete 文件状态 0：正常，1：删除
     * @param summary 传输摘要
     * @param deleteTime 删除时间戳
     * @param liveData 传输摘要的LiveData对象
     */
    public final void submitMarkDeleted(List<NasFile> fileList,
                                        int isDelete,
                                        TransferSummary summary,
                                        long deleteTime,
                                        LiveValue<TransferSummary> liveData) {
        JSONArray jsonArray = buildDeleteStateArray(fileList, isDelete, deleteTime);
        // Only subscribeOn is set here, so callbacks run on whichever thread the source emits on.
        NasMediaApi.updateMediaMlt(jsonArray)
                .subscribeOn(Schedulers.io())
                .subscribe(new ResponseObserver<NasFile>(fileList, ResponseObserver.RequestType.UPDATE) {
                    @Override
                    public void onSliceResponse(List<NasFile> successInputList, BaseResponse response) {
                        // A reply that is not a success records its error code, and its files
                        // count as failed in onComplete.
                        if (!response.isSuccess()) {
                            LogUtils.logInfo(TAG, "getDeleteMediaObserver error ! error code = " + response.errorCode);
                            summary.handleErrorCode(response.errorCode);
                            return;
                        }

                        // finishCount grows by the successful items of each slice.
                        summary.finishCount += successInputList.size();

                        // 更新 NasFile 对象的删除状态和删除时间
                        successInputList.forEach(nasFile -> {
                            // Each successful item gets the new state and time in memory, and the
                            // local media mapping is updated from it.
                            nasFile.setDeleted(isDelete);
                            nasFile.setDeleteTime(deleteTime);
                            LocalMediaRepository.getInstance().updateLocalMapping(nasFile);
                        });

                        // The successful items' rows are then removed from the local file table.
                        nasFileDao.deleteFiles(successInputList);

                        liveData.postValue(summary);
                    }

                    @Override
                    public void onSliceFailure(Throwable throwable) {
                        LogUtils.logInfoThrowable(TAG, "markDelete: media update failed, isDelete: "
                                                             + isDelete + " ,exception: ", throwable);
                        // As in createDeleteObserver, code 10 is found by matching text in the
                        // message.
                        if (throwable.getMessage() != null && throwable.getMessage().contains("errorCode=10")) {
                            summary.handleErrorCode(10);
                        }
                    }

                    @Override
                    public void onError(Throwable ex) {
                        super.onError(ex);
                        LogUtils.logInfoThrowable(TAG, "markDelete error: ", ex);
                        if (ex.getMessage() != null && ex.getMessage().contains("errorCode=10")) {
                            summary.handleErrorCode(10);
                        }
                        // A stream error marks every file as failed, whatever finishCount holds.
                        summary.failCount = fileList.size();
                        liveData.postValue(summary);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // Example: 30 total with 28 finished and no error gives failCount 2.
                        if (!hasError()) {
                            summary.failCount = summary.totalCount - summary.finishCount;
                        }
                        liveData.postValue(summary);
                    }
                });
    }

    /**
     * 构建 JSON 数组，用于标记媒体文件的删除或未删除状态的请求参数
     *
     * @param fileList 文件列表
     * @param isDelete 文件状态 0：正常，1：删除
     * @param deleteTime 删除时间戳
     * @return 构建的 JSON 数组
     */
    public final JSONArray buildDeleteStateArray(List<NasFile> fileList, int isDelete, long deleteTime) {
        JSONArray jsonArray = new JSONArray();

        // 将每个文件的状态信息存入 JSON 数组
        for (NasFile nasFile : fileList) {
            // Each entry carries the fid, the target state and the shared deleteTime; the same
            // timestamp is sent for every file in the call.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("fid", nasFile.fid);
            jsonObject.put("isDeleted", isDelete);
            jsonObject.put("deleteTime", deleteTime);

            jsonArray.add(jsonObject);
        }
        return jsonArray;
    }

    /**
     * 将媒体文件的添加请求加入待处理队列
     *
     * @param nasFile 待添加的媒体文件请求
     */
    public void enqueueForAdd(NasFile nasFile) {
        // Queuing only; nothing is sent until flushAddRunnable runs.
        pendingAddQueue.offer(nasFile);
    }

    /**
     * 重试队列
     *
     * @param nasFile nasFile
     */
    public void addToRetryQueue(NasFile nasFile) {
        // A set, so adding the same NasFile again (by its equals) keeps one entry.
        retryFileSet.add(nasFile);
    }

    /**
     * 清空重试集合
     */
    public void clearRetryQueue() {
        // Clears only the retry set; pendingAddQueue and pendingFidMap keep their contents.
        retryFileSet.clear();
    }

    /**
     * 创建新的结果LiveData对象
     */
    public final LiveData<Integer> createResultLiveData() {
        // Replaces the shared static holder, so anyone still holding an older LiveValue gets no
        // more renameMedia results.
        MediaOpModel.resultLiveData = new LiveValue<>();
        return MediaOpModel.resultLiveData;
    }

    /**
     * 检查当前是否频繁添加操作
     *
     * @return boolean
     */
    public final boolean isFrequentAdd() {
        // An empty queue counts as frequent so that flushAddRunnable returns before any database
        // query.
        if (pendingAddQueue.isEmpty()) {
            return true;
        }
        // The counter goes up on every check with a non-empty queue and is reset only when a flush
        // proceeds.
        addRetryCount++;
        int addCount = addRetryCount;
        // Reads the current user's running transfer count (the 2 is passed as given) to pick the
        // throttle level.
        int runMediaNum = NasModule.getInstance()
                .getAppDatabase()
                .getTransDao()
                .getRunMediaNum(AccountManager.getInstance().getUserId(), 2);
        LogUtils.logDebug(TAG, "isFrequentAdd addCount:" + addCount + ",runNum:" + runMediaNum);
        // Under 10 running transfers, every flush proceeds. From 10 to 49, the first check is
        // skipped and the second (count 2) proceeds. At 50 or more, three checks are skipped and
        // the fourth proceeds.
        if (runMediaNum < 10) {
            return false;
        }
        // 如果任务少于50
        if (runMediaNum < 50) {
            // 检查添加次数是否大于等于2次
            return addCount < 2;
        }
        // 任务不少于50时，检查添加次数是否大于等于4次
        return addCount < 4;
    }

    /**
     * 为文件添加动态照片关联关系
     *
     * @param originPath 当前文件路径
     * @param fid        文件的ID
     */
    public void addDynamicPhotoAssociation(String originPath, long fid) {
        // Op-info cache rows stored for this origin path and the current user hold the
        // associations waiting for the file's server fid.
        List<AssociateCacheTable> caches = associateCacheTableDao.getCacheByPathAndType(originPath,
                AssociateCacheTable.TableType.OP_INFO_TABLE, AccountManager.getInstance().getUserId());
        // With no cached rows there is nothing to send and no DYNAMIC_CHANGE event is posted.
        if (caches == null || caches.isEmpty()) {
            return;
        }
        OperationApi.getInstance()
                .addAssociatedFiles(caches, fid)
                .subscribe(new ResponseObserver<AssociateCacheTable>(caches,
                        ResponseObserver.RequestType.ADD) {
                    @Override
                    public void onSliceResponse(List<AssociateCacheTable> successInputList, BaseResponse response) {
                        // Only cache rows in successful slices are deleted; rows in failed slices
                        // stay for a later call with the same path.
                        associateCacheTableDao.deleteCaches(successInputList);
                    }

                    @Override
                    public void onSliceFailure(Throwable throwable) {
                        LogUtils.logInfoThrowable(TAG, "addDynamicPhotoList error, exception: ", throwable);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // The event is posted on completion whether or not any slice succeeded.
                        EventBus.getInstance().post(EventId.DYNAMIC_CHANGE);
                    }
                });
    }

    /**
     * 处理批量添加媒体文件的结果
     *
     * @param nasFiles nasFiles
     * @param response 添加请求的响应
     * @param isRetry  是否为重试操作
     */
    public final void handleAddMediaResponse(BaseResponse response, List<NasFile> nasFiles, boolean isRetry) {
        // The i-th result in the reply data belongs to the i-th file in nasFiles, so the order of
        // the batch list must match the request.
        final JSONArray array = FastJsonUtils.parseJsonArray(response.data);
        for (int index = 0; index < array.size(); index++) {
            JSONObject json = array.getJSONObject(index);
            // getLongValue returns 0 for a missing createId, so a missing id counts as a failure
            // just like a value of 0 or below.
            long fid = json.getLongValue("createId");
            NasFile nasFile = nasFiles.get(index);
            if (fid <= 0) {
                LogUtils.logInfo(TAG, "addMedia fail, isRetry: " + isRetry
                        + ", nasFile:" + BaseStringUtils.maskFileName(nasFile.getRealName()));
                // 加入重试队列
                if (!isRetry) {
                    addToRetryQueue(nasFile);
                }
            } else {
                // A successful retry takes the file out of the retry set; a first-time success was
                // never in it.
                if (isRetry) {
                    LogUtils.logDebug(TAG, "addMedia success, isRetry: " + isRetry + ", fid=" + fid);
                    retryFileSet.remove(nasFile);
                }
                saveUploadedFid(nasFile, fid);
            }
        }
    }

    /**
     * 保存服务端生成的文件id，并处理专辑和动态照片的关联
     *
     * @param nasFile nasFile
     * @param fid     fid
     */
    public final void saveUploadedFid(NasFile nasFile, long fid) {
        // A row with this server fid already exists, so no id is replaced and no association is
        // added. If nasFile still has a local-length fid, it is inserted as it is.
        if (nasFileDao.getFileById(fid) != null) {
            LogUtils.logInfo(TAG, "updateMedia Exception: " + fid + "is exist in database," + "nasFile:"
                    + nasFile);
            if (String.valueOf(nasFile.fid).length() > FID_LENGTH_LIMIT) {
                nasFileDao.insertFile(nasFile);
            }
            return;
        }
        try {
            // The old local fid is captured before the object is given the server fid, since
            // replaceFileId and pendingFidMap both need it.
            long removeFid = nasFile.fid;
            // The in-memory object gets uploadState 0 and an empty appOpId along with the server
            // fid.
            nasFile.uploadState = 0;
            nasFile.setAppOpId("");
            nasFile.fid = fid;
            // While updates are disabled, the pair waits in pendingFidMap until
            // setUpdateDisabled(false) applies it.
            if (updateDisabled) {
                // 如果当前不允许修改文件id，把后端生成的id先保存，等允许修改时进行替换
                pendingFidMap.put(removeFid, fid);
            } else {
                // 允许修改文件id，直接替换
                nasFileDao.replaceFileId(removeFid, fid);
            }
            // 添加到专辑
            addMediaToAlbums(nasFile.originPath, nasFile.fid);
            // 添加动态照片关联关系
            addDynamicPhotoAssociation(nasFile.originPath, nasFile.fid);
        } catch (Exception e) {
            // Exceptions from the DAO or from the association calls are logged and not passed on.
            LogUtils.logInfoThrowable(TAG, "updateMedia Exception: ", e);
        }
    }

    /**
     * 重命名媒体文件
     *
     * @param nasFile        nasFile
     * @param fid            文件的唯一标识
     * @param newMediaRealName 新的媒体文件名
     */
    public void renameMedia(NasFile nasFile, long fid, String newMediaRealName) {
        // onSubscribe keeps no Disposable, so this request cannot be cancelled from here.
        NasMediaApi.renameMedia(nasFile, fid, newMediaRealName).subscribe(new SingleObserver<BaseResponse>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
            }

            @SuppressLint("CheckResult")
            @Override
            public void onSuccess(@NonNull BaseResponse response) {
                // A failed rename posts the server's error code and leaves the local row
                // unchanged.
                if (!response.isSuccess()) {
                    LogUtils.logInfo(TAG, "renameMedia failed, errorCode is " + response.errorCode);
                    resultLiveData.postValue(response.errorCode);
                    return;
                }

                String originPath = nasFile.getOriginPath();
                // 在 originPath 非空且不等于空字符的时候，更新 originPath
                if (originPath != null && !originPath.isEmpty()) {
                    // 截取原路径中文件名之前的部分
                    String newOriginPath = originPath.substring(0, originPath.lastIndexOf(47) + 1);
                    // The new path keeps everything up to and including the last char 47 in the
                    // old path and appends the new name. When that char is missing, lastIndexOf
                    // gives -1, the prefix is empty, and the path becomes just the new name.
                    nasFileDao.updateFileNameAndPath(fid, newMediaRealName, newOriginPath + newMediaRealName);
                    // The error code from a successful response is posted as the result value in
                    // both branches.
                    resultLiveData.postValue(response.errorCode);
                } else {
                    // With no origin path, only the name changes and null is passed for the path.
                    nasFileDao.updateFileNameAndPath(fid, newMediaRealName, null);
                    resultLiveData.postValue(response.errorCode);
                }
            }

            @Override
            public void onError(@NonNull Throwable ex) {
                LogUtils.logInfoThrowable(TAG, "renameMedia failed", ex);
                // A transport error posts ConstUtil.MINUS_ONE_INTEGER instead of a server code.
                resultLiveData.postValue(ConstUtil.MINUS_ONE_INTEGER);
            }
        });
    }

    /**
     * 把文件添加到缓存中记录的专辑
     *
     * @param originPath originPath
     * @param fid        文件标识
     */
    public void addMediaToAlbums(String originPath, long fid) {
        // Album ids cached for this path and the current user are the albums the file still has to
        // join.
        List<Long> cacheList = associateCacheTableDao.getIdByPathAndType(originPath,
                AssociateCacheTable.TableType.ALBUM_TABLE, AccountManager.getInstance().getUserId());
        if (cacheList.isEmpty()) {
            return;
        }
        AssociationManager.getInstance()
                .addAssociations(fid, cacheList)
                .subscribe(new ResponseObserver<Long>(cacheList, ResponseObserver.RequestType.ADD) {
                    @Override
                    public void onError(Throwable ex) {
                        super.onError(ex);
                        // The ids are handed to removeIds whether the request ends in an error or
                        // completes.
                        AssociationManager.getInstance().removeIds(cacheList);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        AssociationManager.getInstance().removeIds(cacheList);
                    }

                    @Override
                    public void onSliceResponse(List<Long> successInputList, BaseResponse response) {
                        // Cache rows are deleted only for album ids in successful slices, so
                        // failed ones remain for a later call.
                        associateCacheTableDao.delete(originPath, successInputList,
                                AssociateCacheTable.TableType.ALBUM_TABLE, AccountManager.getInstance().getUserId());

                        JSONArray array = FastJsonUtils.parseJsonArray(response.data);
                        // The reply array must match successInputList entry for entry;
                        // addNasFileToAlbum checks the sizes.
                        addNasFileToAlbum(array, fid, successInputList);
                    }

                    @Override
                    public void onSliceFailure(Throwable throwable) {
                        LogUtils.logInfoThrowable(TAG, "addAlbumList error, exception: ", throwable);
                    }
                });
    }

    /**
     * 把服务器返回的专辑关联数据保存到数据库中
     *
     * @param array       服务器返回的数据
     * @param fid         文件标识
     * @param albumIdList 相册标识
     */
    public final void addNasFileToAlbum(JSONArray array, long fid, List<Long> albumIdList) {
        // An empty or size-mismatched reply cannot be paired with album ids, so a full association
        // sync runs instead. Example: 3 album ids but 2 results triggers the sync.
        if (array.size() == 0 || albumIdList.size() == 0 || array.size() != albumIdList.size()) {
            LogUtils.logInfo(TAG, "addNasFileToAlbum return size is not match with albumList size");
            AssociationSyncManager.getInstance().syncAssociations();
            return;
        }
        List<AssociationEntity> entities = new ArrayList<>();
        for (int i = 0; i < array.size(); i++) {
            JSONObject json = array.getJSONObject(i);
            long createId = json.getLongValue("createId");
            // A createId of -1 marks a failed link and is skipped; other values become rows
            // (createId, fid, albumId) paired by index.
            if (createId != -1) {
                entities.add(new AssociationEntity(createId, fid, albumIdList.get(i)));
            } else {
                LogUtils.logInfo(TAG, "updateLocalAssociationEntity error, fid:" + fid + ", albumId: " + albumIdList.get(
                        i));
            }
        }
        // Rows are written in one call after the loop.
        associationEntityDao.insertAll(entities);
    }

    /**
     * 清空待添加队列，并把需要重试的文件加入重试集合
     */
    public void checkRetry() {
        // Runs on a worker thread because getAllNasFiles reads storage.
        NasThreadUtil.execute(() -> {
            // The pending queue is emptied before repopulating the retry set, so files are not
            // sent through both paths.
            pendingAddQueue.clear();
            LogUtils.logVerbose(TAG, "checkRetry start");
            // Every file returned by NasFileService goes into the retry set; the set keeps a
            // single entry for equal files.
            for (NasFile nasFile : NasFileService.getInstance().getAllNasFiles()) {
                addToRetryQueue(nasFile);
            }
        });
    }

    /**
     * 添加照片操作日志
     *
     * @param fileList 文件
     * @param opeType  操作类型
     */
    public void logMediaOperation(List<? extends NasFile> fileList, int opeType) {
        NasThreadUtil.execute(() -> {
            // 统计图片和视频的数量
            int imageCount = (int) fileList.stream().filter(NasFile::isImage).count();
            int videoCount = (int) fileList.stream().filter(NasFile::isVideo).count();
            Disposable disposable = LogQueryService.getInstance()
                    .addMediaOperationLog(opeType, imageCount, videoCount)
                    .subscribe(response -> {
                        if (!response.isSuccess()) {
                            LogUtils.logInfo(
                                    "OperationLog",
                                    "add media operation log failed: errorCode == " + response.errorCode
                                            + ", operateType == " + opeType);
                        }
                    }, e -> LogUtils.logInfoThrowable(
                            "OperationLog",
                            "add media operation log failed: operateType == " + opeType,
                            e));
            // A failed log call is only logged and never affects the media operation.
            DisposableManager.getInstance().add(disposable);
        });
    }

    /**
     * 恢复媒体文件
     *
     * @param fileList 文件列表
     * @param updateCallback 错误码回调接口
     * @return 恢复结果
     */
    public LiveData<Pair<Integer, Integer>> restoreMediaReturnNum(List<NasFile> fileList,
                                                                  ICommonLinkHomeService.Callback<Integer> updateCallback) {
        LiveValue<Pair<Integer, Integer>> livedata = new LiveValue<>();

        // The payload matches buildDeleteStateArray(fileList, 0, 0): every file back to state 0
        // with deleteTime 0.
        JSONArray jsonArray = new JSONArray();
        for (NasFile nasFile : fileList) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("fid", nasFile.fid);
            jsonObject.put("isDeleted", 0);
            jsonObject.put("deleteTime", 0L);
            jsonArray.add(jsonObject);
        }

        // Logged as operation type 3, as markMediaDeleted does for isDelete 0.
        logMediaOperation(fileList, 3);

        // deleteTime 0 is passed so markRestored sets the same value locally as the payload sends.
        submitRestoreMedia(fileList, jsonArray, 0, livedata, updateCallback);
        return livedata;
    }

    /**
     * 提交恢复媒体文件请求
     *
     * @param fileList 文件列表
     * @param jsonArray 请求参数
     * @param deleteTime 删除时间
     * @param livedata 成功和失败数量
     * @param updateCallback 错误码回调接口
     */
    public final void submitRestoreMedia(List<NasFile> fileList,
                                         JSONArray jsonArray,
                                         long deleteTime,
                                         LiveValue<Pair<Integer, Integer>> livedata,
                                         ICommonLinkHomeService.Callback<Integer> updateCallback) {
        NasMediaApi.updateMediaMlt(jsonArray).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .subscribe(new ResponseObserver<NasFile>(fileList, ResponseObserver.RequestType.UPDATE) {
                    @Override
                    public void onSliceResponse(List<NasFile> successInputList, BaseResponse response) {
                        // markRestored runs before handleRestoreResponse checks
                        // response.isSuccess, so the in-memory state and local mapping are updated
                        // for every slice reply.
                        markRestored(successInputList, deleteTime);
                        MediaOpModel.this.handleRestoreResponse(successInputList, response, updateCallback, fileList,
                                livedata);
                    }

                    @Override
                    public void onSliceFailure(Throwable throwable) {
                        LogUtils.logInfoThrowable(TAG, "restoreMediaReturnNum: media update failed ,exception: ",
                                throwable);
                        if (throwable.getMessage() != null && throwable.getMessage().contains("errorCode=10")) {
                            updateCallback.handle(10);
                        }

                        // Parses currentSlice and totalSlice from the message and posts the fail
                        // count in the same way as submitDeleteMedia.
                        int currentSlice = 0;
                        int totalSlice = 0;
                        if (throwable.getMessage() != null) {
                            String subMessage = throwable.getMessage().replace("{", "").replace("}", "");
                            String[] array = subMessage.split(",");
                            for (String item : array) {
                                try {
                                    if (item.contains("currentSlice")) {
                                        currentSlice = Integer.parseInt(item.split("=")[1]);
                                    }
                                    if (item.contains("totalSlice")) {
                                        totalSlice = Integer.parseInt(item.split("=")[1]);
                                    }
                                } catch (NumberFormatException e) {
                                    LogUtils.logInfoThrowable(TAG, "restoreMediaListUpdate parseInt error !", e);
                                }
                            }
                        }
                        if (currentSlice == totalSlice) {
                            livedata.postValue(new Pair<>(0, lastSliceSize(fileList.size())));
                        } else {
                            livedata.postValue(new Pair<>(0, 250));
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        if (throwable.getMessage() != null && throwable.getMessage().contains("errorCode=10")) {
                            updateCallback.handle(10);
                        }
                        // Only the callback hears of a stream error; nothing is posted to
                        // livedata.
                        LogUtils.logInfoThrowable(TAG, "markDelete error: ", throwable);
                    }
                });
    }

    /**
     * 本地标记已恢复文件
     */
    public static void markRestored(List<NasFile> successInputList, long deleteTime) {
        // 遍历成功输入列表，更新删除状态和删除时间
        successInputList.forEach(nasFile -> {
            // Sets the in-memory state to 0 and uses the caller's deleteTime, which
            // restoreMediaReturnNum passes as 0.
            nasFile.setDeleted(0);
            nasFile.setDeleteTime(deleteTime);
            // 更新本地映射关系
            LocalMediaRepository.getInstance().updateLocalMapping(nasFile);
        });
    }

    /**
     * 处理响应结果
     *
     * @param successInputList 成功输入列表
     * @param response 响应
     * @param updateCallback 错误码回调接口
     * @param fileList 文件列表
     * @param livedata 成功和失败数量
     */
    public final void handleRestoreResponse(List<NasFile> successInputList,
                                            BaseResponse response,
                                            ICommonLinkHomeService.Callback<Integer> updateCallback,
                                            List<NasFile> fileList,
                                            LiveValue<Pair<Integer, Integer>> livedata) {
        if (!response.isSuccess()) {
            LogUtils.logInfo(TAG, "restoreMediaListUpdate error ! error code = " + response.errorCode);
            updateCallback.handle(response.errorCode);
            return;
        }
        // After a successful slice, the restored files' rows are removed from the local file
        // table.
        nasFileDao.deleteFiles(successInputList);
        // Same per-slice arithmetic as handleUpdateResult; a failed reply posts nothing and only
        // calls the callback.
        if (response.isLastSlice()) {
            int res = lastSliceSize(fileList.size());
            livedata.postValue(new Pair<>(successInputList.size(), res - successInputList.size()));
        } else {
            livedata.postValue(new Pair<>(successInputList.size(), 250 - successInputList.size()));
        }
    }

    /**
     * 删除完全删除的文件
     *
     * @param fileList 文件列表
     * @return livedata 回调成功失败数量
     */
    public LiveData<TransferSummary> removeMedia(List<NasFile> fileList) {
        TransferSummary summary = new TransferSummary(fileList.size(), 0, 0);

        final LiveValue<TransferSummary> liveData = new LiveValue<>(summary);

        // Uses the same isDeleted 2 payload as deleteMedia; unlike deleteMedia, this path also
        // logs operation type 5 and calls updateMediaMlt.
        JSONArray jsonArray = buildFidArray(fileList);

        logMediaOperation(fileList, 5);

        NasMediaApi.updateMediaMlt(jsonArray)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.newThread())
                .observeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .subscribe(createDeleteObserver(fileList, summary, liveData));
        // The counts then follow createDeleteObserver: finish per slice, and fail set on error or
        // completion.
        return liveData;
    }
}
