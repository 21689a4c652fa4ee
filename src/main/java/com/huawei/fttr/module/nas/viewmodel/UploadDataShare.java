/*
 * Holds the shared state of the upload and share screens and drives the upload of selected media
 * into NAS albums. The single instance keeps LiveData for the file list, the upload task count and
 * file infos, plus the selection and share flag. uploadToAlbum is the entry point: it may first
 * create a share operation, then classifyAndUpload sorts the selected files. Files already stored
 * are linked to the album at once. Files still uploading are written to the associate cache. Files
 * not yet backed up go through uploadUnBackedFiles, which checks upload info before handing them
 * to the transfer client and reporting media counts.
 */
package com.huawei.fttr.module.nas.viewmodel;

import android.annotation.SuppressLint;

import com.huawei.fttr.module.nas.NasUtil.http.HttpConfigurator;
import com.huawei.fttr.module.nas.NasUtil.linkhomeUtil.LinkHomeServiceHelper;
import com.huawei.fttr.module.nas.R;
import com.huawei.fttr.module.nas.model.EventId;
import com.huawei.fttr.module.nas.model.NasFile;
import com.huawei.fttr.module.nas.model.database.dao.AI.AIAlbumEntityDao;
import com.huawei.fttr.module.nas.model.database.dao.AssociateCacheTableDao;
import com.huawei.fttr.module.nas.model.database.entity.FileInfo;
import com.huawei.fttr.module.nas.model.database.entity.UploadAlbumEntity;
import com.huawei.fttr.module.nas.model.entity.AiAlbum;
import com.huawei.fttr.module.nas.model.entity.AssociateCacheTable;
import com.huawei.fttr.module.nas.model.entity.PushNotification;
import com.huawei.fttr.module.nas.model.paging.NasModule;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import unnamed.ApModeChecker;
import unnamed.AssociationSyncManager;
import unnamed.LocalizedDateUtil;
import unnamed.DisposableManager;
import unnamed.FastJsonUtils;
import unnamed.LocalMediaRepository;
import unnamed.LogQueryService;
import unnamed.LogUtils;
import unnamed.MediaUploadRepo;
import unnamed.NasDynamicManager;
import unnamed.EventBus;
import unnamed.NasFileDao;
import unnamed.NasFileService;
import androidx.lifecycle.MutableLiveData;
import unnamed.OperationApi;
import unnamed.NasThreadUtil;
import unnamed.NasToastUtil;
import unnamed.TransferManager;
import unnamed.TransferClient;
import unnamed.AccountManager;

/**
 * Only one instance exists, built through Holder. Its LiveData fields are public but can be
 * swapped by reset, so readers should fetch them through the getters.
 */
public class UploadDataShare {
    public static final String TAG = "UploadDataShare";

    /**
     * A fid with more than this many decimal digits counts as an upload still in progress, not a
     * finished backup. For example, 12345678901 has 11 digits, so it counts as in progress.
     */
    public static final int MAX_LOCAL_FID_LENGTH = 10;

    /**
     * Row limit per DAO query when whole tables are read page by page.
     */
    public static final int PAGE_SIZE = 2000;

    /**
     * Shared by every caller because it is static; reportMediaCounts adds to it and getDisposables
     * exposes it for clearing.
     */
    public static final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * These DAOs are fetched when the class is first loaded, so NasModule's database must be ready
     * before any static member here is touched.
     */
    public static final NasFileDao nasFileDao = NasModule.getInstance().getAppDatabase().getNasFileDao();

    public static final AIAlbumEntityDao aiAlbumEntityDao = NasModule.getInstance().getAppDatabase().getAIAlbumEntityDao();

    public static final AssociateCacheTableDao associateCacheTableDao =
            NasModule.getInstance().getAppDatabase().getAssociateCacheTableDao();

    public MutableLiveData<List<NasFile>> nasFilesLiveData =
            new MutableLiveData<>();

    /**
     * Index set by setPosition; reset sets it back to 0.
     */
    public int selectedPosition;

    /**
     * Cleared in place by reset. classifyAndUpload takes its own parameter of the same name and
     * does not read this field.
     */
    public List<NasFile> selectedNasFiles = new ArrayList<>();

    public boolean shareEnabled = true;

    // 上传任务的个数
    public MutableLiveData<Integer> taskCountLiveData = new MutableLiveData<>(0);

    public MutableLiveData<List<FileInfo>> fileInfosLiveData = new MutableLiveData<>();

    // 上传任务跟踪
    public TransferManager uploadTracker = new TransferManager();

    /**
     * The nested holder class idiom: mInstance is built when Holder is first initialized, and
     * class initialization makes that happen only once.
     */
    public static final class Holder {
        public static final UploadDataShare mInstance = new UploadDataShare();

        public static UploadDataShare getInstance() {
            return mInstance;
        }
    }

    public static UploadDataShare getInstance() {
        return Holder.getInstance();
    }

    private UploadDataShare() {
    }

    /**
     * 获取云相册列表及各相册中的文件
     *
     * @return 上传相册列表
     */
    public List<UploadAlbumEntity> getUploadAlbums() {
        // Albums are read for the current account with parent id 2. Each is wrapped together with
        // all of its files.
        List<AiAlbum> aiAlbumList = aiAlbumEntityDao.getAiAlbumsByParentId(AccountManager.getInstance().getAccountId(), 2);
        List<UploadAlbumEntity> uploadAlbumList = new ArrayList<>();
        for (AiAlbum aiAlbum : aiAlbumList) {
            UploadAlbumEntity uploadAlbumEntity = new UploadAlbumEntity(aiAlbum);
            // The album's stored count sets how many pages loadAlbumFiles reads.
            List<NasFile> nasFiles = loadAlbumFiles(aiAlbum.getAlbumId(), aiAlbum.getCount());
            // Fills the display date of each file from its modify time before the list is attached
            // to the album entity.
            nasFiles.stream().forEach(nasFile -> nasFile.setLastModifyDate(LocalizedDateUtil.formatDisplayDate(nasFile.getModifyTime())));
            uploadAlbumEntity.setNasFiles(nasFiles);
            uploadAlbumList.add(uploadAlbumEntity);
        }
        return uploadAlbumList;
    }

    public final List<NasFile> loadAlbumFiles(int albumId, int totalCount) {
        List<NasFile> allAlbumFiles = new ArrayList<>();
        // 向上取整
        int pageCount = (totalCount + PAGE_SIZE - 1) / PAGE_SIZE;
        // The ceiling division gives the page count. For example, totalCount 4001 gives
        // (4001+1999)/2000 = 3 pages at offsets 0, 2000 and 4000. A count of 0 or less runs no
        // query and returns an empty list.
        for (int i = 0; i < pageCount; i++) {
            List<NasFile> nasFiles = nasFileDao.listAlbumFilesPaged(albumId, i * PAGE_SIZE, PAGE_SIZE);
            allAlbumFiles.addAll(nasFiles);
        }
        return allAlbumFiles;
    }

    /**
     * Reads every file of the current account with deleted state 0, in pages of PAGE_SIZE.
     */
    public final List<NasFile> loadNasFiles() {
        int accountId = AccountManager.getInstance().getAccountId();
        List<NasFile> allNasFiles = new ArrayList<>();
        int totalCount = nasFileDao.countActiveFiles(AccountManager.getInstance().getAccountId());
        // 分页数量
        int pageCount = totalCount / PAGE_SIZE + 1;
        // The page count is count/2000+1, so at least one query always runs. For example, a count
        // of 4000 gives 3 queries, and the last one starts at offset 4000.
        for (int i = 0; i < pageCount; i++) {
            List<NasFile> nasFiles = nasFileDao.listFilesByDeletedState(0,
                    accountId, i * PAGE_SIZE, PAGE_SIZE);
            allNasFiles.addAll(nasFiles);
        }
        return allNasFiles;
    }

    public MutableLiveData<List<NasFile>> getNasFilesLiveData() {
        return nasFilesLiveData;
    }

    public void setPosition(int position) {
        this.selectedPosition = position;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public MutableLiveData<Integer> getTaskCountLiveData() {
        return taskCountLiveData;
    }

    public MutableLiveData<List<FileInfo>> getFileInfosLiveData() {
        return fileInfosLiveData;
    }

    /**
     * A null task count is treated as no uploads.
     */
    public boolean hasUploadingTasks() {
        return taskCountLiveData.getValue() == null ? false
                : taskCountLiveData.getValue() > 0;
    }

    public void setShareEnabled(boolean shareEnabled) {
        this.shareEnabled = shareEnabled;
    }

    public boolean isShareEnabled() {
        return shareEnabled;
    }

    /**
     * The LiveData objects are replaced, not cleared. Observers attached to the old instances get
     * no further updates, so they must fetch them again through the getters.
     */
    public void reset() {
        // 重置上传列表
        nasFilesLiveData = new MutableLiveData<>();
        selectedPosition = 0;
        selectedNasFiles.clear();
        // 重置上传任务数量
        taskCountLiveData = new MutableLiveData<>(0);
        fileInfosLiveData = new MutableLiveData<>();
    }

    /**
     * 如果是共享，选择file至对应相册,并记录相册关联信息,增量更新相册
     *
     * @param albumId 相册id
     * @param isShare 是否共享
     * @param opId    动态id
     */
    public final void classifyAndUpload(List<NasFile> selectedNasFiles, long albumId, boolean isShare, long opId) {
        List<NasFile> uploadedList = new ArrayList<>();
        List<NasFile> uploadingList = new ArrayList<>();
        List<NasFile> unBackedList = new ArrayList<>();

        // Loads the whole active file table once so each selected file can be matched by path in
        // constant time.
        List<NasFile> allNasFiles = loadNasFiles();

        // When two files share a path, HashMap.put keeps the later one from the table.
        Map<String, NasFile> originPathMap = new HashMap<>();
        Map<String, NasFile> remotePathMap = new HashMap<>();
        // 通过本地的路径可以找到对应的存储文件id
        for (NasFile nasFile : allNasFiles) {
            originPathMap.put(nasFile.originPath, nasFile);
            remotePathMap.put(nasFile.remotePath, nasFile);
        }

        for (NasFile nasFile : selectedNasFiles) {
            NasFile existFile = null;
            // fid 0 means the file has no stored id, so it is matched by its local path. A long
            // fid is matched by remote path to find its current record. Any other fid is taken as
            // already stored.
            if (nasFile.fid == 0) {
                existFile = originPathMap.get(nasFile.getOriginPath());
            } else if (String.valueOf(nasFile.fid).length() > MAX_LOCAL_FID_LENGTH) {
                existFile = remotePathMap.get(nasFile.remotePath);
            } else {
                existFile = nasFile;
            }
            // 1.区分：已同步和未同步
            if (Objects.isNull(existFile)) {
                unBackedList.add(nasFile);
                continue;
            }
            // The sort depends on the matched record's fid, not the selected one. A short fid goes
            // to uploadedList; a fid longer than MAX_LOCAL_FID_LENGTH goes to uploadingList.
            List<NasFile> targetList;
            // 2.区分：已同步中，上传成功和上传中
            if (String.valueOf(existFile.fid).length() > MAX_LOCAL_FID_LENGTH) {
                targetList = uploadingList;
            } else {
                targetList = uploadedList;
            }
            targetList.add(existFile);
        }
        LogUtils.logVerbose(TAG, "selected size=" + selectedNasFiles.size() + ","
                + "uploaded size=" + uploadedList.size() + ","
                + "uploading size=" + uploadingList.size() + ","
                + "unBacked size=" + unBackedList.size());
        // 向给定的相册ID关联已同步的文件列表，同时更新文件的共享状态和发布动态
        if (albumId != 0) {
            // Only finished files have final ids, so only they are linked to the album now. The
            // others are linked later through the cache.
            List<Long> uploadedFileIds = uploadedList.stream().map(file -> file.fid).collect(Collectors.toList());
            // 增量更新相册
            AssociationSyncManager.getInstance().addFilesToAlbum(uploadedFileIds, albumId);
            // Share state and dynamic photos need a real operation id. When uploadToAlbum fails to
            // create one it passes 0, and the files are only linked to the album.
            if (isShare && opId != 0) {
                // 批量更新文件的共享状态
                NasFileService.getInstance().updateIsShared(uploadedFileIds, true);
                // 通过opId添加多个动态图片
                NasDynamicManager.getInstance().addDynamicPhotoList(opId, uploadedFileIds, albumId);
            }
        }
        // Cache rows for in-progress files come before the new uploads start. Both calls do
        // nothing for their lists when albumId is 0.
        saveAssociateCache(albumId, isShare, opId, uploadingList);
        uploadUnBackedFiles(albumId, isShare, opId, unBackedList);
    }

    /**
     * Writes album-link rows for the given files. When sharing with a valid opId, it also writes
     * operation rows. With albumId 0 nothing is written.
     */
    public final void saveAssociateCache(long albumId, boolean isShare, long opId,
                                         List<NasFile> fileList) {
        if (albumId != 0) {
            List<AssociateCacheTable> cacheAlbumTabList =
                    AssociateCacheTable.convToCacheAlbumTable(fileList, albumId,
                            AssociateCacheTable.TableType.ALBUM_TABLE);
            associateCacheTableDao.insertAll(cacheAlbumTabList);
            if (isShare && opId != 0) {
                List<AssociateCacheTable> cacheOpInfoTabList =
                        AssociateCacheTable.convToCacheOpInfoTable(fileList, albumId, opId,
                                AssociateCacheTable.TableType.OP_INFO_TABLE);
                associateCacheTableDao.insertAll(cacheOpInfoTabList);
            }
        }
    }

    public final void uploadUnBackedFiles(long albumId, boolean isShare, long opId,
                                          List<NasFile> unBackedList) {
        // An empty list skips the upload-info request entirely.
        if (unBackedList.isEmpty()) {
            LogUtils.logVerbose(TAG, "unBackedList is empty");
            return;
        }
        MediaUploadRepo.getInstance().getUploadInfos(unBackedList).subscribe(new SingleObserver<String>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                // The subscription is registered with DisposableManager so it can be disposed from
                // outside this class.
                DisposableManager.getInstance().add(d);
            }

            @SuppressLint("CheckResult")
            @Override
            public void onSuccess(@NonNull String errorCode) {
                // For code "12", the files are retried through uploadInSeparateBatches. A false
                // result shows the disk-space toast and stops. A true result falls through to the
                // normal upload below.
                if ("12".equals(errorCode)) {
                    if (!MediaUploadRepo.getInstance().uploadInSeparateBatches(unBackedList)) {
                        NasToastUtil.showToast(R.string.disk_space_not_enough);
                        return;
                    }
                } else if ("-2".equals(errorCode)) {
                    // Codes "-1" and "-2" always stop here. The offline toast shows only when the
                    // network check reports no connection. Any code not listed proceeds to upload.
                    boolean res = HttpConfigurator.isNetworkConnected();
                    if (!res) {
                        NasToastUtil.showToast(R.string.net_status_tip_offline);
                    }
                    return;
                } else if ("-1".equals(errorCode)) {
                    boolean res = HttpConfigurator.isNetworkConnected();
                    if (!res) {
                        NasToastUtil.showToast(R.string.net_status_tip_offline);
                    }
                    return;
                }
                EventBus.getInstance().post(EventId.SYNC_TASK_COUNT, unBackedList.size());
                // The shared flag is set on each file before the cache save and transfer below, so
                // the objects passed on carry it.
                for (NasFile nasFile : unBackedList) {
                    nasFile.setShared(isShare ? 1 : 0);
                }
                // Cache rows are written before the transfer starts, so each queued file already
                // has its album and operation links recorded.
                saveAssociateCache(albumId, isShare, opId, unBackedList);
                TransferClient.getInstance().uploadToDirectory(unBackedList, 0L, false, false);
                EventBus.getInstance().post(EventId.ADD_UPLOAD_TASK, false);

                // Each file is counted as an image or a video by its own predicate. Files that are
                // neither fall in no count.
                long totalPictureSize = unBackedList.stream().filter(NasFile::isImage).count();
                long totalVideoSize = unBackedList.stream().filter(NasFile::isVideo).count();
                reportMediaCounts(totalPictureSize, totalVideoSize);
            }

            @Override
            public void onError(@NonNull Throwable e) {
                // Posts the same ADD_UPLOAD_TASK event as the success path, then shows the
                // disk-space toast for any error.
                EventBus.getInstance().post(EventId.ADD_UPLOAD_TASK, false);
                NasToastUtil.showToast(R.string.disk_space_not_enough);
                LogUtils.logErrorThrowable(TAG, "getUploadInfos error, ", e);
            }
        });
    }

    public final void reportMediaCounts(long totalPictureSize, long totalVideoSize) {
        // The counts are cast to int, with operation type 0. A failed result is only logged, with
        // its error code.
        Disposable subscribe =
                LogQueryService.getInstance().addMediaOperationLog(0, (int)totalPictureSize, (int)totalVideoSize)
                    .subscribe(
                    result -> {
                        if (!result.isSuccess()) {
                            LogUtils.logInfo("OperationLog", "add media operation log "
                                    + "failed: errorCode == " + result.errorCode
                                    + ", operateType == 0");
                        }
                    },
                    error -> {
                        LogUtils.logErrorThrowable("OperationLog", "add media operation "
                                + "log failed: operateType == 0", error);
                    });
        disposables.add(subscribe);
    }

    /**
     * 上传文件到某个已存在的相册
     *
     * @param nasFiles 上传的本地文件列表
     * @param albumId  相册id
     * @param action   相册名，上传相关动态中用到
     * @param isShare  是否共享
     * @param desc     操作描述，上传相关动态中用到
     */
    public void uploadToAlbum(List<NasFile> nasFiles, long albumId, String action,
        boolean isShare, String desc) {
        // The work runs on a background thread; when sharing, the operation request is made from
        // there.
        NasThreadUtil.runInBackground(() -> {
            // 判断是否需要创建动态
            if (isShare) {
                long opTime = System.currentTimeMillis();
                // The current time is sent as the operation time. The response's createId becomes
                // the opId used for share state and dynamic photos.
                Disposable subscribe = OperationApi.getInstance()
                        .addOperation(albumId, opTime, desc).subscribe(
                                result -> {
                                    if (result.isSuccess()) {
                                        long createId = FastJsonUtils.parseJsonObject(result.data)
                                                .getLongValue("createId");
                                        classifyAndUpload(nasFiles, albumId, true, createId);
                                        // The AP-mode notification goes to other members only
                                        // after the files have been classified under a real
                                        // operation.
                                        boolean isAPMode = ApModeChecker.isApMode();
                                        if (isAPMode) {
                                            PushNotification pushNotification =
                                                    NasDynamicManager.getInstance().buildPushNotification(action);
                                            LinkHomeServiceHelper.getInstance()
                                                    .sharedAlbumUploadedNotifyOtherMemberWith(pushNotification);
                                        }
                                    } else {
                                        // When the operation fails, is rejected or throws, the
                                        // files are still linked to the album with opId 0. So they
                                        // are not marked shared and no dynamic photos are added.
                                        classifyAndUpload(nasFiles, albumId, true, 0L);
                                    }
                                },
                                throwable -> {
                                    LogUtils.logErrorThrowable("Nas_Http",
                                            "addDynamics failed, ", throwable);
                                    classifyAndUpload(nasFiles, albumId, true, 0L);
                                });
                DisposableManager.getInstance().add(subscribe);
            } else {
                classifyAndUpload(nasFiles, albumId, false, 0L);
            }
        });
    }


    /**
     * Like uploadUnBackedFiles, but the files are never shared: no operation id is used, and
     * albumId and two true flags are passed to the transfer client.
     */
    public void uploadUnBackedFilesToAlbum(List<NasFile> unBackedList, long albumId) {
        if (unBackedList.isEmpty()) {
            LogUtils.logVerbose(TAG, "unBackedList is empty");
            return;
        }
        MediaUploadRepo.getInstance().getUploadInfos(unBackedList).subscribe(new SingleObserver<String>() {

            @Override
            public void onSubscribe(@NonNull Disposable d) {
                DisposableManager.getInstance().add(d);
            }

            @SuppressLint("CheckResult")
            @Override
            public void onSuccess(@NonNull String errorCode) {
                // The error codes are handled as in uploadUnBackedFiles: "12" may go on through
                // batches, while "-1" and "-2" stop.
                if ("12".equals(errorCode)) {
                    if (!MediaUploadRepo.getInstance().uploadInSeparateBatches(unBackedList)) {
                        NasToastUtil.showToast(R.string.disk_space_not_enough);
                        return;
                    }
                } else if ("-2".equals(errorCode)) {
                    boolean res = HttpConfigurator.isNetworkConnected();
                    if (!res) {
                        NasToastUtil.showToast(R.string.net_status_tip_offline);
                    }
                    return;
                } else if ("-1".equals(errorCode)) {
                    boolean res = HttpConfigurator.isNetworkConnected();
                    if (!res) {
                        NasToastUtil.showToast(R.string.net_status_tip_offline);
                    }
                    return;
                }
                EventBus.getInstance().post(EventId.SYNC_TASK_COUNT, unBackedList.size());
                for (NasFile nasFile : unBackedList) {
                    nasFile.setShared(0);
                }
                // Album-link cache rows are written first. No operation rows are written because
                // isShare is false.
                saveAssociateCache(albumId, false, 0L, unBackedList);
                TransferClient.getInstance().uploadToDirectory(unBackedList, albumId, true, true);
                long totalPictureSize = unBackedList.stream().filter(nasFile1 -> nasFile1.isImage()).count();
                long totalVideoSize = unBackedList.stream().filter(nasFile1 -> nasFile1.isVideo()).count();

                reportMediaCounts(totalPictureSize, totalVideoSize);
            }

            @Override
            public void onError(@NonNull Throwable e) {
                // Unlike uploadUnBackedFiles, no ADD_UPLOAD_TASK event is posted on error.
                NasToastUtil.showToast(R.string.disk_space_not_enough);
                LogUtils.logErrorThrowable(TAG, "getUploadInfos error, ", e);
            }
        });
    }

    /**
     * 筛选出本地路径未同步的文件列表
     *
     * @param selectedNasFiles 所有的文件列表
     * @return 返回未同步的文件列表
     */
    public static List<NasFile> filterNotSynced(List<NasFile> selectedNasFiles) {
        // Keeps only files whose local path LocalMediaRepository does not know, and keeps their
        // input order.
        List<NasFile> unBackedList = new ArrayList<>();
        for (NasFile nasFile : selectedNasFiles) {
            boolean isSynced = LocalMediaRepository.getInstance().isLocalPathKnown(nasFile.getOriginPath());
            if (!isSynced) {
                unBackedList.add(nasFile);
            }
        }
        return unBackedList;
    }

    /**
     * Returns the static container itself, so disposing it cancels pending media-count reports
     * from every caller.
     */
    public static CompositeDisposable getDisposables() {
        return disposables;
    }

    public static String getTag() {
        return TAG;
    }
}
