/*
 * Adds NAS media files to an album and removes them, keeping the local album and association
 * tables, a TransferSummary LiveData and a status LiveData in step with the server. addToAlbum
 * splits the selection into the current user's files and others' files. In parallel, it works out
 * which of the others' files were already copied and obtains an operation id. It then links the
 * user's own files by direct association requests and submits copy tasks for the rest. Copy tasks
 * are tracked as BatchTask groups, polled every 5 s on a main-looper Handler until each group has
 * all its files succeeded or failed. The static remove methods delete associations on the server,
 * then drop the local rows and reset the album cover if the cover file was removed.
 */
package unnamed;

import androidx.lifecycle.Observer;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.huawei.fttr.module.nas.NasUtil.ConstUtil;
import com.huawei.fttr.module.nas.NasUtil.http.BaseResponse;
import com.huawei.fttr.module.nas.NasUtil.http.ResponseObserver;
import com.huawei.fttr.module.nas.model.EventId;
import com.huawei.fttr.module.nas.model.NasFile;
import com.huawei.fttr.module.nas.model.database.DbSyncController;
import com.huawei.fttr.module.nas.model.database.entity.AlbumEntity;
import com.huawei.fttr.module.nas.model.database.entity.BatchTask;
import com.huawei.fttr.module.nas.model.paging.NasModule;
import com.huawei.fttr.module.nas.model.transfer.TransferSummary;
import com.huawei.fttr.module.nas.ui.albummanage.CustomLiveData;
import com.huawei.fttr.module.nas.ui.albummanage.MoveFileDialog;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

public class TransferManager {
    public static final AssociationManager httpApi = AssociationManager.getInstance();
    public static final AlbumDao albumEntityDao = NasModule.getInstance().getAppDatabase().getAlbumEntityDao();
    public static final AssociationDao associationEntityDao = NasModule.getInstance().getAppDatabase().getAssociationEntityDao();
    /**
     * One static container shared by every TransferManager instance; several static and instance
     * methods add their subscriptions to it.
     */
    public static final CompositeDisposable disposables = new CompositeDisposable();
    public static final String TAG = TransferManager.class.getSimpleName();
    /**
     * This is both the delay before the first status poll after copy tasks are submitted and the
     * delay between later polls.
     */
    public static final int POLL_INTERVAL_MS = 5000;
    /**
     * Of these status values, the shown code posts only STATUS_FINISHED and STATUS_ERROR.
     */
    public static final int STATUS_IDLE = 0;
    public static final int STATUS_RUNNING = 1;
    public static final int STATUS_PAUSED = 2;
    public static final int STATUS_FINISHED = 3;
    public static final int STATUS_ERROR = 4;
    /**
     * Set lazily by ensureHandler with double-checked locking. It is volatile so that a thread
     * skipping the lock still sees the fully built Handler.
     */
    public volatile Handler handler;
    public final CustomLiveData<TransferSummary> summaryLiveData = new CustomLiveData<>();
    public final LiveValue<Integer> statusLiveData = new LiveValue<>();
    /**
     * Filled by splitNasFiles. markCopiedFiles later appends copies that already exist to this
     * list, so it holds fids to associate directly.
     */
    public final List<NasFile> myNasFiles = new ArrayList<>();
    /**
     * Starts as others' files from splitNasFiles. markCopiedFiles and addRemainingOtherFiles
     * shrink it, and the copy and failure counts are taken from its size.
     */
    public final List<NasFile> otherNasFiles = new ArrayList<>();
    public int retryCount;
    /**
     * Task groups still being polled. handleTaskStatusMessage replaces it with the server's
     * unfinished groups after each poll, so old counts serve as the base for the next progress
     * delta.
     */
    public Set<BatchTask> batchTasks = new HashSet<>();

    /**
     * Deletes the given association ids through a slice-based ResponseObserver. Local rows, the
     * cover and the dialog are handled only after all slices finish.
     */
    public static void removeNasFilesFromAlbum(List<NasFile> selectFileList, long albumId,
                                               MoveFileDialog removeFileDialog, List<Long> associationIdList) {
        httpApi.deleteAssociations(associationIdList).subscribe(
                new ResponseObserver<Long>(associationIdList, ResponseObserver.RequestType.ADD) {
                    // Remembers whether any slice reported error code 10. If one did, onComplete
                    // leaves the error shown in the dialog and skips all local cleanup.
                    public int deleteErrorCode = 0;

                    @Override
                    public void onSliceFailure(Throwable throwable) {
                        // A thrown slice failure is recognised as code 10 only by the text
                        // "errorCode=10" in its exception message.
                        if (throwable.getMessage() != null && throwable.getMessage().contains("errorCode=10")) {
                            deleteErrorCode = 10;
                            NasThreadUtil.runOnUiThread(() -> removeFileDialog.showErrorResult(TransferSummary.TRANSFER_ERROR_DES.ERROR_DELETE_ERROR_CODE_10));
                        }
                        // A failed REMOVE_FROM_ALBUM event is posted for every thrown slice
                        // failure, whatever its code.
                        EventNotifier.getInstance().postEvent(EventId.REMOVE_FROM_ALBUM, false);
                        LogUtils.logErrorThrowable(TAG, "removeFromAlbum failed, errorCode is ", throwable);
                    }

                    @Override
                    public void onSliceResponse(List<Long> list, BaseResponse response) {
                        if (!response.isSuccess()) {
                            LogUtils.logInfo(TAG, "removeFromAlbum error ! error code = " + response.errorCode);
                            if (response.errorCode == 10) {
                                deleteErrorCode = response.errorCode;
                                NasThreadUtil.runOnUiThread(() -> removeFileDialog.showErrorResult(TransferSummary.TRANSFER_ERROR_DES.ERROR_DELETE_ERROR_CODE_10));
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // Only code 10 blocks this branch; other slice failures still reach the
                        // success event and the local deletion below.
                        if (deleteErrorCode != 10) {
                            dismissDialogStatic(removeFileDialog);
                            EventNotifier.getInstance().postEvent(EventId.REMOVE_FROM_ALBUM, true);
                            // 移除的文件包含封面时，重置相册封面
                            AlbumEntity albumEntity = getAlbumEntityDao().getAlbumById(albumId);
                            // The cover is reset to ThumbnailLoadUtil.ZERO_ID if any selected
                            // file's fid equals the album's coverFid.
                            if (selectFileList.stream().anyMatch(nasFile ->
                                    albumEntity.getCoverFid() == nasFile.getFid())) {
                                getAlbumEntityDao().updateCoverFid(ThumbnailLoadUtil.ZERO_ID, albumId);
                            }
                            // Local association rows are removed only after the server calls
                            // complete, so a failed code-10 run leaves them intact.
                            associationEntityDao.deleteByIds(associationIdList);
                            EventNotifier.getInstance().notifyEvent(EventId.DYNAMIC_CHANGE);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        // A whole-request error shows the code-10 message or dismisses the dialog;
                        // unlike onComplete, it touches no local rows.
                        handleRemoveFailure(throwable, removeFileDialog);
                    }
                });
    }

    public static AlbumDao getAlbumEntityDao() {
        return albumEntityDao;
    }

    /**
     * Single-file variant. The association lookup runs on a background thread, because the DAO is
     * queried synchronously.
     */
    public static void removeFromAlbum(long sourceFid, long albumId, MoveFileDialog moveFileDialog) {
        NasThreadUtil.runInBackground(() -> {
            List<Long> associationIds = associationEntityDao.findAssociationIdsByFids(java.util.Collections.singletonList(sourceFid), albumId);
            // With no association for this file there is nothing to delete on the server, so the
            // dialog is just dismissed and no event is posted.
            if (associationIds.size() == 0) {
                dismissDialog(moveFileDialog);
                return;
            }

            // The response handler and the error handler both end by showing the code-10 error or
            // dismissing the dialog, so the dialog is always closed or updated.
            Disposable disposable = httpApi.deleteAssociations(associationIds)
                    .subscribe(response -> handleRemoveResponse(sourceFid, albumId, moveFileDialog,
                            associationIds, response), throwable -> {
                        if (throwable.getMessage() != null && throwable.getMessage().contains("errorCode=10")) {
                            NasThreadUtil.runOnUiThread(() -> moveFileDialog.showErrorResult(TransferSummary.TRANSFER_ERROR_DES.ERROR_DELETE_ERROR_CODE_10));
                        } else {
                            dismissDialog(moveFileDialog);
                        }
                        LogUtils.logErrorThrowable("NasHttp", "removeFromAlbum error:", throwable);
                    });
            disposables.add(disposable);
        });
    }

    /**
     * On failure, code 10 keeps the dialog open with its error and any other code dismisses it;
     * both post a failed event and leave local rows untouched.
     */
    public static void handleRemoveResponse(long sourceFid, long albumId, MoveFileDialog moveFileDialog,
                                            List<Long> associationIds, BaseResponse response) {
        if (!response.isSuccess()) {
            if (response.errorCode == 10) {
                NasThreadUtil.runOnUiThread(() -> moveFileDialog.showErrorResult(TransferSummary.TRANSFER_ERROR_DES.ERROR_DELETE_ERROR_CODE_10));
            } else {
                dismissDialog(moveFileDialog);
            }
            EventNotifier.getInstance().postEvent(EventId.REMOVE_FROM_ALBUM, false);
            LogUtils.logInfo("NasHttp", "removeFromAlbum failed, errorCode is " + response.errorCode);
            return;
        }
        dismissDialog(moveFileDialog);
        EventNotifier.getInstance().postEvent(EventId.REMOVE_FROM_ALBUM, true);
        // 移除的文件是封面时，重置相册封面
        if (sourceFid == albumEntityDao.getAlbumById(albumId).getCoverFid()) {
            albumEntityDao.updateCoverFid(ThumbnailLoadUtil.ZERO_ID, albumId);
        }
        associationEntityDao.deleteByIds(associationIds);
    }

    /**
     * Null-safe, so callers may pass no dialog.
     */
    public static void dismissDialog(MoveFileDialog moveFileDialog) {
        if (moveFileDialog != null) {
            moveFileDialog.dismissDialog();
        }
    }

    /**
     * Does the same code-10 versus dismiss split as the response path, but starts from a thrown
     * exception's message text.
     */
    public static void handleRemoveFailure(Throwable throwable, MoveFileDialog moveFileDialog) {
        LogUtils.logErrorThrowable(TAG, "removeFromAlbum failed, errorCode is ", throwable);
        if (throwable.getMessage() != null && throwable.getMessage().contains("errorCode=10")) {
            NasThreadUtil.runOnUiThread(() -> moveFileDialog.showErrorResult(TransferSummary.TRANSFER_ERROR_DES.ERROR_DELETE_ERROR_CODE_10));
        } else {
            dismissDialog(moveFileDialog);
        }
    }

    public static void removeFilesFromAlbum(List<NasFile> selectFileList, long albumId,
                                            MoveFileDialog removeFileDialog) {
        // Bad input is rejected before any background work; for example, albumId 0 or an empty
        // list only dismisses the dialog and logs.
        if (selectFileList == null || selectFileList.isEmpty() || albumId <= 0) {
            dismissDialog(removeFileDialog);
            LogUtils.logInfo("NasHttp", "removeFromAlbum param error");
            return;
        }
        NasThreadUtil.runInBackground(() -> {
            // The fids are collected in selection order and turned into association ids by one DAO
            // query scoped to the album.
            List<Long> fidList = selectFileList.stream()
                    .map(NasFile::getFid)
                    .collect(Collectors.toList());
            List<Long> associationIdList = associationEntityDao.findAssociationIdsByFids(fidList, albumId);
            removeNasFilesFromAlbum(selectFileList, albumId, removeFileDialog, associationIdList);
        });
    }

    public static AssociationManager getHttpApi() {
        return httpApi;
    }

    public static String getTag() {
        return TAG;
    }

    /**
     * Returns the fids of allFids not yet linked to the album, keeping input order and any
     * duplicates. For example, allFids [5, 7, 9] with the album holding [7] gives [5, 9].
     */
    public static List<Long> filterNewFids(List<Long> allFids, long albumId) {
        List<Long> existingFids = associationEntityDao.findFidsByAlbumId(albumId);
        Set<Long> existingFidsSet = new HashSet<>(existingFids);
        return allFids.stream()
                .filter(fid -> !existingFidsSet.contains(fid))
                .collect(Collectors.toList());
    }

    public static CompositeDisposable getDisposables() {
        return disposables;
    }

    /**
     * Static alias of dismissDialog, used from the anonymous observer in removeNasFilesFromAlbum.
     */
    public static void dismissDialogStatic(MoveFileDialog moveFileDialog) {
        dismissDialog(moveFileDialog);
    }

    // 分离我自己上传和别人创建的文件
    public final void splitNasFiles(List<NasFile> nasFiles) {
        // Both lists are cleared first, so each call replaces the previous split instead of
        // appending to it.
        myNasFiles.clear();
        otherNasFiles.clear();
        // A file counts as "mine" only when its ownerId equals the current account's userId.
        int myUserId = AccountManager.getInstance().getUserId();
        for (NasFile file : nasFiles) {
            if (file.getOwnerId() == myUserId) {
                myNasFiles.add(file);
            } else {
                otherNasFiles.add(file);
            }
        }
    }

    public void addToAlbum(List<NasFile> nasFiles, AlbumEntity album) {
        LogUtils.logVerbose(TAG, "addToAlbum size:" + nasFiles.size()
                + ",album:" + album.getAlbumName());
        // A fresh summary sized to the selection is published before background work starts, and
        // later progress updates mutate this same object.
        TransferSummary transferSummary = new TransferSummary(nasFiles.size(), 0L, 0L);
        summaryLiveData.setValue(transferSummary);
        NasThreadUtil.runInBackground(() -> {
            // The split must happen before zip subscribes, because checkOperatorId reads
            // otherNasFiles when it runs.
            splitNasFiles(nasFiles);

            // zip waits for both the copy check and the op id. The combiner folds a false check or
            // a negative opId into the sentinel -1.
            Disposable disposable = Single.zip(checkOperatorId(), createOpId(album), (filterCopyOk, opId) -> {
                LogUtils.logVerbose(TAG,
                        "filterCopyOk:" + String.valueOf(filterCopyOk) + ",opId:" + String.valueOf(opId));
                if (!filterCopyOk || opId < 0) {
                    return ConstUtil.MINUS_ONE_INTEGER;
                }
                return opId;
            }).subscribe(number -> {
                long opId = number.longValue();
                // The sentinel arrives as -1, so any false check or negative opId ends here and
                // marks every file as failed.
                if (opId == ConstUtil.MINUS_ONE_INTEGER.intValue()) {
                    LogUtils.logInfo(TAG, "addToAlbum failed");
                    markTransferFailed(transferSummary);
                    return;
                }
                LogUtils.logVerbose(TAG, "my size:" + myNasFiles.size() +
                        ",other size:" + otherNasFiles.size());
                // Own files, including already-copied files that markCopiedFiles moved into
                // myNasFiles, are linked directly. The rest go through copy tasks.
                addMyNasFiles(album, opId);
                addRemainingOtherFiles(album.getAlbumId(), opId);
            }, throwable -> {
                LogUtils.logErrorThrowable(TAG, "addToAlbum error:", throwable);
                // Error code 10 is recorded as the failure description before all files are marked
                // failed.
                if (NasToastUtil.isErrorCode10(throwable)) {
                    transferSummary.errorDes = TransferSummary.TRANSFER_ERROR_DES.ERROR_DELETE_ERROR_CODE_10;
                }
                markTransferFailed(transferSummary);
            });
            TransferManager.getDisposables().add(disposable);
        });
    }

    public final void addAssociations(List<Long> successInputList, AlbumEntity album, long opId) {
        // Reads the summary that addToAlbum published, so progress from both the association and
        // copy paths adds to one object.
        TransferSummary transferSummary = summaryLiveData.getValue();
        httpApi.addAssociationsForAlbum(successInputList, album.getAlbumId())
                .subscribe(new ResponseObserver<Long>(successInputList, ResponseObserver.RequestType.ADD) {
                    // Fids confirmed by successful slices. Only these are sent to notifyOperation,
                    // and their count decides how many inputs count as failed.
                    public final List<Long> addedIdList = new ArrayList<>();

                    @Override
                    public void onSliceFailure(Throwable throwable) {
                        if (throwable.getMessage() != null && throwable.getMessage().contains("errorCode=10")) {
                            transferSummary.handleErrorCode(10);
                        }
                        LogUtils.logErrorThrowable(TAG, "addAssociationAndOp failed, exception: ",
                                throwable);
                    }

                    @Override
                    public void onSliceResponse(List<Long> fidList, BaseResponse response) {
                        // A failed slice is only recorded in the summary; its fids are not counted
                        // here and are counted as failed in onComplete or onError.
                        if (!response.isSuccess()) {
                            LogUtils.logInfo(TAG, "addNasFileToAlbum error ! error code = "
                                    + response.errorCode);
                            transferSummary.handleErrorCode(response.errorCode);
                            return;
                        }
                        addedIdList.addAll(fidList);
                        transferSummary.timestamp = response.timestamp;
                        // Each successful slice adds its size to finishCount right away.
                        updateTransferProgress(fidList.size(), 0);
                        // 共享相册中添加的文件设为共享文件
                        if (album.isShared()) {
                            // Files added to a shared album are also flagged as shared through
                            // NasFileService.
                            NasFileService.getInstance().updateIsShared(fidList, true);
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // onComplete and onError both call removeIds with this album id.
                        getHttpApi().removeIds(Collections.singletonList(album.getAlbumId()));
                        notifyOperation(opId, album.getAlbumId(), addedIdList);
                        // Anything requested but not confirmed is counted as failed once, at the
                        // end; for example, 10 requested and 7 added gives 3 failed.
                        updateTransferProgress(0, successInputList.size() - addedIdList.size());
                        DbSyncController.getInstance().updateDate();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        LogUtils.logErrorThrowable(TAG, "addAssociationAndOp error: ", throwable);
                        if (throwable.getMessage() != null && throwable.getMessage().contains("errorCode=10")) {
                            transferSummary.handleErrorCode(10);
                        }
                        getHttpApi().removeIds(Collections.singletonList(album.getAlbumId()));
                        // The same failed count as onComplete, but notifyOperation and the date
                        // update are skipped.
                        updateTransferProgress(0, successInputList.size() - addedIdList.size());
                    }
                });
    }

    /**
     * Handler callback for each status poll. It returns true so the Handler treats the message as
     * handled. An empty batchTasks ends polling without posting any status.
     */
    public final boolean handleTaskStatusMessage(Message msg) {
        List<Long> taskIds = new ArrayList<>();
        for (BatchTask task : batchTasks) {
            taskIds.add(Long.valueOf(task.taskGroupId));
        }
        if (taskIds.isEmpty()) {
            return true;
        }
        Disposable disposable = BatchTaskModel.getInstance().getTaskGroupInfos(taskIds)
                .subscribe(response -> {
                    // An unsuccessful reply returns without rescheduling, so polling stops with no
                    // status posted.
                    if (!response.isSuccess()) {
                        LogUtils.logInfo(TAG, "getTaskStatusTimer: errorCode " + response.errorCode);
                        return;
                    }
                    List<BatchTask> tasks = FastJsonUtils.parseList(response.data, BatchTask.class);
                    Iterator<BatchTask> taskIterator = tasks.iterator();
                    while (taskIterator.hasNext()) {
                        BatchTask newTask = taskIterator.next();
                        for (BatchTask oldTask : batchTasks) {
                            // Progress is the change in counts since the last poll; for example,
                            // old successCount 3 and new 8 gives 5 more finished.
                            if (newTask.taskGroupId == oldTask.taskGroupId) {
                                updateTransferProgress(newTask.successCount - oldTask.successCount,
                                        newTask.failedCount - oldTask.failedCount);
                                // A group is done once successCount plus failedCount reaches
                                // allCount. It is removed, so it neither stays in batchTasks nor
                                // is polled again.
                                if (newTask.allCount == newTask.successCount + newTask.failedCount) {
                                    taskIterator.remove();
                                }
                            }
                        }
                    }
                    // FINISHED is posted only when every returned group is done, and the sync date
                    // is then updated.
                    if (tasks.isEmpty()) {
                        statusLiveData.postValue(STATUS_FINISHED);
                        DbSyncController.getInstance().updateDate();
                        return;
                    }
                    // Keeping the new objects makes their counts the base for the next delta.
                    batchTasks = new HashSet<>(tasks);
                    // Reschedules itself on the same handler; this needs ensureHandler to have
                    // already run, which copyMediaToMedia does before the first poll.
                    handler.sendMessageDelayed(Message.obtain(handler), POLL_INTERVAL_MS);
                }, throwable -> {
                    statusLiveData.postValue(STATUS_ERROR);
                    LogUtils.logErrorThrowable(TAG, "getTaskStatusTimer: throwable ", throwable);
                });
        disposables.add(disposable);
        return true;
    }

    /**
     * Adds to the shared summary in place and reposts it with postValue, which may be called from
     * background threads. It does nothing without a summary or when both deltas sum to zero.
     */
    public final void updateTransferProgress(int finishCount, int failCount) {
        TransferSummary summary = summaryLiveData.getValue();
        if (summary == null || finishCount + failCount == 0) {
            return;
        }
        summary.finishCount += (long) finishCount;
        summary.failCount += (long) failCount;
        summaryLiveData.postValue(summary);
    }

    public final void addRemainingOtherFiles(long albumId, long opId) {
        // Despite its name, this holds the list size before filtering. The drop in size is the
        // number already in the album.
        int alreadyAddedSize = otherNasFiles.size();
        List<Long> existingFids = associationEntityDao.findFidsByAlbumId(albumId);
        Set<Long> existingFidsSet = new HashSet<>(existingFids);
        otherNasFiles.removeIf(nasFile -> existingFidsSet.contains(nasFile.getFid()));

        // Others' files already linked to the album count as finished; for example, 6 others with
        // 2 already present gives +2 and leaves 4 to copy.
        updateTransferProgress(alreadyAddedSize - otherNasFiles.size(), 0);
        // 剩余文件已经全部添加，直接返回。否则执行复制
        if (otherNasFiles.isEmpty()) {
            LogUtils.logVerbose(TAG, "all otherNasFiles has added");
            return;
        }
        fetchGroupId(albumId, opId);
    }

    public final void fetchCopiedFilesFromRemote(@NonNull SingleEmitter<Boolean> emitter) {
        // Others' fids are grouped into bodies of up to 250, and all bodies are queried in
        // parallel.
        List<JSONArray> requestBodies = buildCopyRequests();
        AtomicInteger completeCount = new AtomicInteger(0);

        // Requires at least one body; checkOperatorId ensures this by calling here only when
        // otherNasFiles is non-empty.
        for (JSONArray body : requestBodies) {
            Disposable disposable = NasMediaApi.getMediaInfoMlt(body, false).subscribe(
                    copyNasfileList -> {
                        markCopiedFiles(copyNasfileList);
                        // The emitter succeeds only when the last body's reply arrives; the
                        // AtomicInteger counts replies that may come in any order.
                        if (completeCount.incrementAndGet() == requestBodies.size()) {
                            emitter.onSuccess(true);
                        }
                    }, throwable -> {
                        LogUtils.logErrorThrowable(TAG, "getCopiedNasFilesFromRemote error", throwable);
                        // One failed body fails the whole check, which makes addToAlbum mark every
                        // file as failed.
                        emitter.onError(throwable);
                    });
            TransferManager.getDisposables().add(disposable);
        }
    }

    /**
     * Synchronized because several parallel query replies call it and edit the two shared lists.
     */
    public final synchronized void markCopiedFiles(List<NasFile> copyNasfileList) {
        Set<Long> alreadyCopiedFids = new HashSet<>();
        for (NasFile nasFile : copyNasfileList) {
            // Entries with fid 0 are skipped and do not move their source out of otherNasFiles.
            if (nasFile.getFid() != 0) {
                myNasFiles.add(nasFile);
                alreadyCopiedFids.add(nasFile.getCopySrcId());
            }
        }
        // Each found copy's copySrcId removes its source; for example, copy fid 42 with copySrcId
        // 7 adds 42 to myNasFiles and drops fid 7 from otherNasFiles.
        otherNasFiles.removeIf(nasFile -> alreadyCopiedFids.contains(nasFile.getFid()));
    }

    public final Single<Long> createOpId(AlbumEntity album) {
        return Single.create(emitter -> {
            // A non-shared album gets opId 0 with no request, and notifyOperation later skips
            // dynamics for 0.
            if (!album.isShared()) {
                emitter.onSuccess(0L);
                return;
            }
            // The album id, the current time and an empty string are passed to addOperation;
            // OpIdObserver parses the reply.
            OperationApi.getInstance().addOperation(album.getAlbumId(),
                    System.currentTimeMillis(), "")
                    .subscribe(new OpIdObserver(this, emitter));
        });
    }

    public final Single<Boolean> checkOperatorId() {
        return Single.create(emitter -> {
            // 仅仅添加自己的文件，直接返回true
            if (otherNasFiles.isEmpty()) {
                emitter.onSuccess(true);
                return;
            }
            BaseResponse baseResponse = DbSyncController.queryOperatorId();
            // A null reply, a failed reply or empty data fails the check, and zip then fails
            // addToAlbum.
            if (baseResponse == null || !baseResponse.isSuccess() || TextUtils.isEmpty(baseResponse.data)) {
                LogUtils.logInfo(TAG, "query operatorId error");
                emitter.onError(new Throwable("queryOperatorIdError"));
                return;
            }
            JSONObject json = FastJsonUtils.parseJsonObject(baseResponse.data);
            JSONObject response = FastJsonUtils.getJsonObject(json, "response");
            // fastjson's getIntValue yields 0 when the key is absent.
            int maxOperatorId = response.getIntValue("maxOperatorId");
            int lastOperatorId = PreferenceStore.getInstance().getInt("operatorId");
            LogUtils.logVerbose(TAG, "maxOperatorId:" + maxOperatorId
                    + ",operatorId:" + lastOperatorId);
            // operatorId 与服务端一致时从本地查询已复制的文件，否则从远端查询
            if (lastOperatorId != 0 && lastOperatorId == maxOperatorId) {
                checkCopiedFromServer(emitter);
            } else {
                fetchCopiedFilesFromRemote(emitter);
            }
        });
    }

    public final void addGroupTask(int createId, int fileCount) {
        // Creates a task group for a copy task's createId; the reply's success flag is not
        // checked, only its taskGroupId.
        Disposable disposable = TaskGroupRepo.getInstance().addGroupTask(createId).subscribe(response -> {
            JSONObject json = FastJsonUtils.parseJsonObject(response.data);
            int taskGroupId = json.getIntValue("taskGroupId");
            // A taskGroupId of 0 is not tracked, so those files are never polled.
            if (taskGroupId != 0) {
                BatchTask batchTask = new BatchTask();
                batchTask.taskGroupId = taskGroupId;
                batchTasks.add(batchTask);
            }
        }, throwable -> {
            LogUtils.logErrorThrowable(TAG, "addGroupTask throwable: ", throwable);
            // On error, the slice's files are added as finished (first argument), not as failed.
            updateTransferProgress(fileCount, 0);
        });
        disposables.add(disposable);
    }

    public final Handler ensureHandler() {
        if (handler == null) {
            synchronized (this) {
                if (handler == null) {
                    // The Handler runs on the main looper, so each poll starts on the main thread
                    // and calls handleTaskStatusMessage.
                    handler = new Handler(Looper.getMainLooper(), this::handleTaskStatusMessage);
                }
            }
        }
        return handler;
    }

    public final void fetchGroupId(long albumId, long opId) {
        // 不支持 getGroupId 时 groupId 传0
        if (!OntAbilityModel.getInstance().isGetGroupIdSupported()) {
            copyMediaToMedia(albumId, opId, 0);
            return;
        }

        // A non-zero group id is added to batchTasks before copy tasks are submitted, so the first
        // poll includes it.
        FileManageRepo.getInstance().getGroupId()
                .subscribe(new SingleObserver<BaseResponse>() {
                    @Override
                    public void onSuccess(@NonNull BaseResponse response) {
                        if (!response.isSuccess()) {
                            LogUtils.logInfo(TAG, "getGroupId failed, errorCode:" + response.errorCode);
                            // Without a group id no copy is attempted, so every remaining others'
                            // file is counted as failed.
                            updateTransferProgress(0, otherNasFiles.size());
                            return;
                        }
                        JSONObject responseObj = FastJsonUtils.parseJsonObject(response.data);
                        int groupId = responseObj.getIntValue("groupId");
                        if (groupId != 0) {
                            BatchTask batchTask = new BatchTask();
                            batchTask.taskGroupId = groupId;
                            batchTasks.add(batchTask);
                        }
                        copyMediaToMedia(albumId, opId, groupId);
                    }

                    @Override
                    public void onError(@NonNull Throwable throwable) {
                        LogUtils.logErrorThrowable(TAG, "getGroupId error", throwable);
                        updateTransferProgress(0, otherNasFiles.size());
                    }

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        DisposableManager.getInstance().add(d);
                    }
                });
    }

    public final List<JSONArray> buildCopyRequests() {
        List<JSONArray> requestBodies = new ArrayList<>();
        JSONArray bodyArray = new JSONArray();
        for (NasFile nasFile : otherNasFiles) {
            // A new body starts whenever the current size is a multiple of 250, including before
            // the first file. The initial empty array is never added. For example, 600 files give
            // bodies of 250, 250 and 100, and no files give an empty list.
            if (bodyArray.size() % 250 == 0) {
                bodyArray = new JSONArray();
                requestBodies.add(bodyArray);
            }
            JSONObject copySrcId = new JSONObject();
            copySrcId.put("copySrcId", nasFile.getFid());
            copySrcId.put("isDeleted", 0);
            copySrcId.put("orderBy", "fid");
            copySrcId.put("isDesc", 1);
            bodyArray.add(copySrcId);
        }
        return requestBodies;
    }

    public final void copyMediaToMedia(long albumId, long opId, int groupId) {
        // Counts the files of accepted slices; the copy tasks themselves finish later and are
        // reported through polling.
        AtomicInteger addSuccessCount = new AtomicInteger(0);
        TransferSummary transferSummary = summaryLiveData.getValue();
        FileManageRepo.getInstance().addMediaCopyTasks(otherNasFiles, albumId, opId, groupId)
                .subscribe(new ResponseObserver<NasFile>(otherNasFiles, ResponseObserver.RequestType.ADD) {
                    @Override
                    public void onSliceFailure(Throwable throwable) {
                        if (throwable.getMessage() != null && throwable.getMessage().contains("errorCode=10")) {
                            transferSummary.handleErrorCode(10);
                        }
                        LogUtils.logErrorThrowable(TAG, "copyMediaToMedia onSliceError: ",
                                throwable);
                    }

                    @Override
                    public void onSliceResponse(List<NasFile> successInputList, BaseResponse baseResponse) {
                        if (!baseResponse.isSuccess()) {
                            if (baseResponse.errorCode == 10) {
                                transferSummary.handleErrorCode(10);
                            }
                            LogUtils.logInfo(TAG, "copyMediaToMedia onSliceResponse failed, errorCode is " +
                                    baseResponse.errorCode);
                            return;
                        }
                        addSuccessCount.addAndGet(successInputList.size());
                        // Any successful slice sets the summary timestamp to 1.
                        transferSummary.timestamp = 1L;
                        List<JSONObject> createIds = FastJsonUtils.parseList(baseResponse.data, JSONObject.class);
                        // Only the first createId of the reply is used. A missing one, or 0, means
                        // no group task and no polling for this slice.
                        if (createIds == null || createIds.isEmpty() ||
                                createIds.get(0).getIntValue("createId") == 0) {
                            LogUtils.logInfoFormat(TAG, "copyMediaToMedia createIds: is ", createIds);
                            return;
                        }
                        addGroupTask(createIds.get(0).getIntValue("createId"), successInputList.size());
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        AssociationSyncManager.getInstance().syncAlbumAssociations(albumId);
                        // Files not accepted by any slice count as failed; for example, 300 others
                        // with 250 accepted gives 50 failed.
                        updateTransferProgress(0, otherNasFiles.size() - addSuccessCount.get());
                        // ensureHandler runs before Message.obtain(handler) reads the field, so
                        // the handler exists when the first poll is scheduled 5 s later.
                        ensureHandler().sendMessageDelayed(Message.obtain(handler), POLL_INTERVAL_MS);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        LogUtils.logErrorThrowable(TAG, "copyMediaToMedia, onError: ", throwable);
                        if (throwable.getMessage() != null && throwable.getMessage().contains("errorCode=10")) {
                            transferSummary.handleErrorCode(10);
                        }
                        // Unlike onComplete, this path neither syncs associations nor starts
                        // polling.
                        updateTransferProgress(0, otherNasFiles.size() - addSuccessCount.get());
                    }
                });
    }

    public LiveData<Integer> getStatusLiveData() {
        return statusLiveData;
    }

    public CustomLiveData<TransferSummary> getSummaryLiveData() {
        return summaryLiveData;
    }

    public final void notifyOperation(long opId, long finalAlbumId, List<Long> addedIds) {
        // opId 0 comes from a non-shared album or a missing createId, and no dynamic is added for
        // it.
        if (opId != 0) {
            // 添加动态
            NasDynamicManager.getInstance().addDynamicPhotoList(opId, addedIds, finalAlbumId);
        }
    }

    /**
     * For a shared album, every shared album is observed and albumId is ignored. Otherwise,
     * non-shared albums except albumId are observed.
     */
    public void observeAlbums(androidx.lifecycle.LifecycleOwner lifecycleOwner, Observer<List<AlbumEntity>> observer,
                              boolean isShare, long albumId) {
        (isShare ? albumEntityDao.getSharedAlbums(true) : albumEntityDao.getNonSharedAlbumsExcluding(albumId))
                .observe(lifecycleOwner, observer);
    }

    public final void addMyNasFiles(AlbumEntity album, long opId) {
        List<Long> fidList = myNasFiles.stream()
                .map(NasFile::getFid)
                .collect(Collectors.toList());
        // The filtering reads the album's current associations synchronously, so this must stay
        // off the main thread, as addToAlbum's callback is.
        List<Long> filteredFids = filterNewFids(fidList, album.getAlbumId());

        // Own files already in the album count as finished; for example, 5 own with 2 present
        // gives +2, and 3 are sent.
        updateTransferProgress(myNasFiles.size() - filteredFids.size(), 0);
        // 没有需要添加的文件，直接返回。否则执行添加
        if (filteredFids.isEmpty()) {
            LogUtils.logVerbose(TAG, "all myNasFiles has added");
            return;
        }
        addAssociations(filteredFids, album, opId);
    }

    public final void markTransferFailed(TransferSummary transferSummary) {
        // All files are marked failed whatever progress was recorded before; the summary is
        // reposted and ERROR status is set.
        transferSummary.failCount = transferSummary.totalCount;
        summaryLiveData.postValue(transferSummary);
        statusLiveData.postValue(STATUS_ERROR);
    }

    public final void checkCopiedFromServer(@NonNull SingleEmitter<Boolean> emitter) {
        // Copies owned by the current user are looked up synchronously through NasFileService for
        // these source fids. They are then marked with the same rules as the remote path.
        List<Long> otherNasFids = otherNasFiles.stream().map(NasFile::getFid).collect(Collectors.toList());
        int myUserId = AccountManager.getInstance().getUserId();
        List<NasFile> copyNasFiles = NasFileService.getInstance().getCopyNasFiles(myUserId, otherNasFids);
        markCopiedFiles(copyNasFiles);
        emitter.onSuccess(true);
    }
}
