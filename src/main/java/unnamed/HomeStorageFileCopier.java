/*
 * Submits copy tasks of type 7 for selected NAS files and, when the originals are to be removed,
 * records the current user's copied files in the associate cache table under their task group id.
 * copyFromHomeStorage must run first, because it stores the destination fields that buildCopyParam
 * and the completion handlers read. Control goes through an optional group id request to
 * copyFiles, which builds one parameter per file on a background thread and passes the array to
 * submitCopyTasks. The static methods clean up later: rows are grouped by group id, the group's
 * progress is queried, and then either the originals or only the rows are deleted.
 */
package unnamed;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.huawei.fttr.module.nas.NasUtil.http.BaseResponse;
import com.huawei.fttr.module.nas.NasUtil.http.ResponseObserver;
import com.huawei.fttr.module.nas.NasUtil.linkhomeUtil.ICommonLinkHomeService;
import com.huawei.fttr.module.nas.model.MediaOpModel;
import com.huawei.fttr.module.nas.model.NasFile;
import com.huawei.fttr.module.nas.model.database.dao.FileInfoDao;
import com.huawei.fttr.module.nas.model.database.dao.ParentIdFidPair;
import com.huawei.fttr.module.nas.model.database.entity.BatchTask;
import com.huawei.fttr.module.nas.model.database.entity.FileInfo;
import com.huawei.fttr.module.nas.model.entity.AssociateCacheTable;
import com.huawei.fttr.module.nas.model.entity.AssociateCacheTable.TableType;
import com.huawei.fttr.module.nas.model.nasRepo.FileManageModel;
import com.huawei.fttr.module.nas.model.paging.NasModule;
import com.huawei.fttr.module.nas.model.transfer.TransferSummary;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

public class HomeStorageFileCopier {
    public static final String TAG = "CopyFileFromHomeStorageUtil";

    /**
     * Method name sent with the batch request that adds the copy tasks.
     */
    public static final String TASK_ADD_MLT_METHOD = "taskAddMlt";

    public static final String FILE_TYPE = "file";

    public static final String MEDIA_TYPE = "media";

    public static final String NEIGHBOR_TYPE = "neighbor";

    /**
     * Chooses media or file as the source and destination type, and also drives the parent id
     * lookup, the kind of operation log and the association table type.
     */
    public boolean fromMedia;

    /**
     * When true, the destination type is neighbor and each task carries destSn and the formatted
     * destFilePath, with parentId sent as 0.
     */
    public boolean isNeighbor;

    public String destSn; // 目标家存ssdsn。

    public String destFilePath; // 目标家存路径。

    /**
     * Sent as the task's parentId only when isNeighbor is false.
     */
    public long parentId; // 目标目录id。

    /**
     * Receives a TransferSummary after each slice response and once more on completion.
     */
    public ICommonLinkHomeService.SimpleCallback<TransferSummary> callback;

    /**
     * When false, neither addGroupTask nor the completion handler writes association rows, so
     * originals are left alone; the copy tasks themselves always send deleteAfterCopy 0.
     */
    public boolean needDeleteOriginFile;

    public HomeStorageFileCopier(
            boolean fromMedia,
            boolean isNeighbor,
            ICommonLinkHomeService.SimpleCallback<TransferSummary> callback) {
        this.fromMedia = fromMedia;
        this.isNeighbor = isNeighbor;
        this.callback = callback;
    }

    public void copyFromHomeStorage(List<NasFile> selectList, String ssdSn, String filePath, long parentId,
                                    boolean needDeleteOriginFile) {
        this.destSn = ssdSn;
        this.destFilePath = filePath;
        this.parentId = parentId;
        this.needDeleteOriginFile = needDeleteOriginFile;
        if (selectList == null || selectList.isEmpty()) {
            LogUtils.logInfo(TAG, "copyFileFromHomeStorage selectList = null");
            return;
        }
        // With group id support, the copy starts only after requestGroupTaskId gets a response;
        // without it, tasks go out with no taskGroupId and addGroupTask creates a group for each
        // successful slice.
        if (OntAbilityModel.getInstance().isGetGroupIdSupported()) {
            requestGroupTaskId(selectList);
            return;
        }

        // 不支持获取任务组id时，直接复制
        copyFiles(selectList, null);
    }

    /**
     * A failed response or an error still copies, only with a null group id, so the per-slice
     * group path is used instead.
     */
    public final void requestGroupTaskId(List<NasFile> selectList) {
        FileManageRepo.getInstance().getGroupId().subscribe(new SingleObserver<BaseResponse>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                DisposableManager.getInstance().add(d);
            }

            @Override
            public void onSuccess(@NonNull BaseResponse response) {
                if (!response.isSuccess()) {
                    LogUtils.logInfo(TAG, "getGroupTaskId failed, errorCode is " + response.errorCode);
                    copyFiles(selectList, null);
                    return;
                }
                final JSONObject json = FastJsonUtils.parseJsonObject(response.data);
                if (!json.containsKey("groupId")) {
                    return;
                }
                // getLongValue yields a primitive long that is boxed here, so the groupId passed
                // on is never null.
                final Long groupId = json.getLongValue("groupId");
                copyFiles(selectList, groupId);
            }

            @Override
            public void onError(@NonNull Throwable e) {
                LogUtils.logInfoThrowable(TAG, "getGroupId failed, ", e);
                copyFiles(selectList, null);
            }
        });
    }

    /**
     * Only media copies need each file's record parent id; for files the map stays empty. Fids are
     * queried in chunks of at most 800, so 1,700 fids make queries for indices 0-800, 800-1600 and
     * 1600-1700.
     */
    public final Map<Long, Long> fetchParentIds(List<NasFile> selectList) {
        final Map<Long, Long> recordParentIds = new HashMap<>();

        if (fromMedia) {
            final FileInfoDao fileInfoDao = NasModule.getInstance().getAppDatabase().fileInfoDao();
            final List<Long> selectFids = selectList.stream().map(NasFile::getFid).collect(Collectors.toList());
            final List<ParentIdFidPair> fidParentMap = new ArrayList<>();
            for (int i = 0; i < selectFids.size(); i += 800) {
                final int end = Math.min(i + 800, selectFids.size());
                List<Long> subFids = selectFids.subList(i, end);
                fidParentMap.addAll(fileInfoDao.getParentIdsByFids(subFids));
            }
            for (ParentIdFidPair parentIdFidPair : fidParentMap) {
                // If a fid appears in more than one pair, the last pair read wins.
                recordParentIds.put(parentIdFidPair.getFid(), parentIdFidPair.getParentId());
            }
        }
        return recordParentIds;
    }

    /**
     * The source type follows fromMedia, while the destination type is neighbor whenever
     * isNeighbor is set; a media copy without neighbor goes media to media. A fid missing from
     * recordParentIds puts a null recordParentId.
     */
    public final JSONObject buildCopyParam(NasFile selectFile, Map<Long, Long> recordParentIds) {
        final String sourceType = fromMedia ? MEDIA_TYPE : FILE_TYPE;
        String destType = isNeighbor ? NEIGHBOR_TYPE : (fromMedia ? MEDIA_TYPE : FILE_TYPE);
        JSONObject copyParam = new JSONObject();
        copyParam.put("srcFileType", sourceType);
        if (fromMedia) {
            copyParam.put("recordParentId", recordParentIds.get(selectFile.getFid()));
        }
        copyParam.put("srcFileFid", selectFile.getFid());
        copyParam.put("destFileType", destType);
        // Source serial and path are always empty, so the source is named by fid alone.
        copyParam.put("srcFileSn", "");
        copyParam.put("srcFilePath", "");

        copyParam.put("destFileName", selectFile.getFileName());
        // Neighbor copies address the target by serial and path with parentId 0; other copies
        // leave both empty and use the parentId field.
        copyParam.put("destSn", isNeighbor ? destSn : "");
        copyParam.put("destFilePath", isNeighbor ? formatDestPath() : "");
        copyParam.put("parentId", isNeighbor ? 0L : parentId);
        copyParam.put("deleteAfterCopy", 0); // 标识copy任务完成后不需要删除源文件
        copyParam.put("destAlbumId", 0);
        return copyParam;
    }

    /**
     * Runs for each successful slice when no group id was obtained up front. The createId of the
     * first element in the slice response becomes the card index for a new group task, and the
     * returned taskGroupId then keys the association rows for that slice's files.
     */
    public final void addGroupTask(BaseResponse response, List<NasFile> selectFiles) {
        if (!needDeleteOriginFile) {
            return;
        }
        final JSONArray dataArray = FastJsonUtils.parseJsonArray(response.data);
        Integer cardIndex = ((JSONObject) dataArray.get(0)).getInteger("createId");
        Disposable addGroupTaskDisposable = TaskGroupRepo.getInstance().addGroupTask(cardIndex)
                .subscribe(addGroupTaskResponse -> {
            final JSONObject groupTaskJson = FastJsonUtils.parseJsonObject(addGroupTaskResponse.data);
            final Long groupTaskId = groupTaskJson.getLongValue("taskGroupId");
            insertAssociations(selectFiles, groupTaskId);
        }, e -> LogUtils.logInfoThrowable(TAG, "addGroupTask throwable: ", e));
        DisposableManager.getInstance().add(addGroupTaskDisposable);
    }

    /**
     * submitCopyTasks calls this before the batch request, so the counts cover the whole selection
     * rather than files already copied; files that are neither images nor videos are not counted
     * in the media log. Failures of the log call are only logged.
     */
    public final void addOperationLog(List<NasFile> successInputList) {
        if (!fromMedia) {
            // 添加文件复制任务日志
            Disposable fileLogDispose = LogQueryService.getInstance()
                    .addFileOperationLog(
                            // 复制操作
                            0, successInputList.size(),
                            0)
                    .subscribe(response -> {
                        if (!response.isSuccess()) {
                            LogUtils.logInfo(TAG,
                                    "add file operation log failed: errorCode = "
                                            + response.errorCode + ", operateType = " + 0);
                        }
                    }, e -> LogUtils.logInfoThrowable(TAG,
                            "add file operation log failed: operateType = " + 0, e));
            DisposableManager.getInstance().add(fileLogDispose);
        } else {
            // 添加照片复制任务日志
            Disposable mediaLogDispose = LogQueryService.getInstance()
                    .addMediaOperationLog(
                            // 复制操作。
                            0,
                            // 图片数量。
                            (int) successInputList.stream().filter(NasFile::isImage).count(),
                            // 视频数量。
                            (int) successInputList.stream().filter(NasFile::isVideo).count())
                    .subscribe(response -> {
                        if (!response.isSuccess()) {
                            LogUtils.logInfo(TAG,
                                    "add media operation log failed: errorCode = "
                                            + response.errorCode + ", operateType == " + 0);
                        }
                    }, e -> LogUtils.logInfoThrowable(TAG,
                            "add media operation log failed: operateType = " + 0, e));
            DisposableManager.getInstance().add(mediaLogDispose);
        }
    }

    /**
     * Slice results arrive through ResponseObserver callbacks on a subscription made on the io
     * scheduler, so the running count lives in an AtomicInteger shared by those callbacks.
     */
    public final void submitCopyTasks(
            List<NasFile> selectList,
            JSONArray copyParams,
            Long groupTaskId) {
        addOperationLog(selectList);
        final AtomicInteger successCopyCount = new AtomicInteger(0);

        FileManageRepo.getInstance().sendBatchRequest(TASK_ADD_MLT_METHOD, copyParams)
                .subscribeOn(Schedulers.io())
                .subscribe(new ResponseObserver<NasFile>(selectList, ResponseObserver.RequestType.UPDATE) {
                    @Override
                    public void onSliceResponse(List<NasFile> list, BaseResponse response) {
                        if (response.isSuccess()) {
                            // A null groupTaskId means the tasks were sent without a group, so a
                            // group is created for this slice alone.
                            if (groupTaskId == null) {
                                addGroupTask(response, list);
                            }
                        }
                        LogUtils.logVerbose(TAG,
                                "copyFileFromHomeStorageBySplit: copyFile success, "
                                        + "size: " + list.size()
                                        + " groupId: " + groupTaskId);
                        // The total grows by the slice size and is reported with zero failures so
                        // far, so after a four-file slice of ten the caller sees 10, 4 and 0.
                        int successCount = successCopyCount.addAndGet(list.size());
                        callback.handle(new TransferSummary(selectList.size(), successCount, 0L));
                    }

                    @Override
                    public void onSliceFailure(Throwable throwable) {
                        LogUtils.logInfoThrowable(TAG,
                                "copyFileFromHomeStorageBySplit: copyFile "
                                        + "failed ,exception: ", throwable);
                    }

                    @Override
                    public void onComplete() {
                        // The failed count is the rest of the selection: 10 selected with 7
                        // counted reports 10, 7 and 3.
                        callback.handle(new TransferSummary(selectList.size(),
                                successCopyCount.get(), selectList.size() - successCopyCount.get()));
                        LogUtils.logVerbose(TAG,
                                "copyFileFromHomeStorageBySplit: onComplete needDeleteOriginFile "
                                        + needDeleteOriginFile);
                        // With an up-front group id, the rows for the whole selection are written
                        // once here instead of per slice.
                        if (needDeleteOriginFile && groupTaskId != null) {
                            insertAssociations(selectList, groupTaskId);
                        }
                    }
                });
    }

    /**
     * Files owned by other users are skipped. Each row stores the fid as id and the group task id
     * in the albumId field, which deleteAssociations later groups by; the table type follows
     * fromMedia so cleanup picks media or file deletion.
     */
    public final void insertAssociations(List<NasFile> selectList, Long groupTaskId) {
        int ownerId = AccountManager.getInstance().getUserId();
        final TableType tableType = fromMedia
                ? TableType.MEDIA_TO_DELETE
                : TableType.FILE_TO_DELETE;
        List<AssociateCacheTable> tables = new ArrayList<>();
        for (NasFile nasFile : selectList) {
            // 只记录当前用户自己的文件
            if (nasFile.getOwnerId() != ownerId) {
                continue;
            }
            AssociateCacheTable table = new AssociateCacheTable();
            table.setId(nasFile.getFid());
            table.setAlbumId(groupTaskId);
            table.setTableType(tableType);
            table.setOwnerId(ownerId);
            tables.add(table);
        }
        NasModule.getInstance().getAppDatabase().getAssociateCacheTableDao().insertAll(tables);
    }

    /**
     * 批量添加复制任务。
     *
     * 根据传入列表，批量添加复制任务，然后在复制任务结束后，将未删除的原始文件记录下来。
     * @param selectList 文件数据列表。
     * @param groupTaskId 任务组id。
     */
    public final void copyFiles(List<NasFile> selectList, Long groupTaskId) {
        // All the work, including the database lookup in fetchParentIds, runs off the calling
        // thread.
        NasThreadUtil.runInBackground(() -> {
            Map<Long, Long> recordParentsId = fetchParentIds(selectList);
            JSONArray copyParams = new JSONArray();
            for (NasFile selectFile : selectList) {
                JSONObject copyParam = buildCopyParam(selectFile, recordParentsId);
                // The wrapper's taskPara holds the copy parameters serialized as a JSON string,
                // not as a nested object.
                JSONObject param = new JSONObject();
                // 任务类型 7：复制
                param.put("taskPara", String.valueOf(copyParam));
                param.put("taskType", 7);
                if (groupTaskId != null) {
                    param.put("taskGroupId", groupTaskId);
                }
                copyParams.add(param);
            }
            submitCopyTasks(selectList, copyParams, groupTaskId);
        });
    }

    /**
     * Drops the first character and appends a slash, so /photos/2 becomes photos/2/; null or empty
     * gives an empty string.
     */
    public final String formatDestPath() {
        if (destFilePath == null || destFilePath.equals("")) {
            return "";
        }

        // 去掉路径首字符，并以 / 结尾
        return destFilePath.substring(1) + "/";
    }

    /**
     * Loads the FileInfo rows for the stored fids and sends them to updateFileList; only on that
     * response are the cache updated and the file count refreshed for the parent of the first
     * file. The association rows are deleted right away, without waiting for that response.
     */
    public static void removeFileAssociations(List<AssociateCacheTable> tables) {
        List<FileInfo> parentFiles = NasModule.getInstance().getAppDatabase().fileInfoDao()
                .getFileInfoListByFids(tables.stream().map(AssociateCacheTable::getId)
                        .collect(Collectors.toList()));
        Disposable parentUpdateDispose = FileManageRepo.getInstance().updateFileList(parentFiles)
                .subscribe(response -> {
                    FileCacheManager.getInstance().updateFileInfos(parentFiles);
                    FileManageModel.getInstance().refreshFileCountAsync(parentFiles.get(0).getParentId());
                });
        DisposableManager.getInstance().add(parentUpdateDispose);

        // 最后删除关联表中的数据
        NasModule.getInstance().getAppDatabase().getAssociateCacheTableDao()
                .deleteAssociationByIds(tables.stream().map(AssociateCacheTable::getAssociateId)
                        .collect(Collectors.toList()));
    }

    /**
     * Loads the NasFile rows for the stored fids and starts deleteMedia on the main thread, with
     * an observer that ignores the result; the association rows are then deleted without waiting
     * for it.
     */
    public static void removeMediaAssociations(List<AssociateCacheTable> tables) {
        // 删除对应的媒体数据
        List<NasFile> nasFiles = NasModule.getInstance().getAppDatabase().getNasFileDao()
                .listFilesByFids(tables.stream().map(AssociateCacheTable::getId)
                        .collect(Collectors.toList()));
        NasThreadUtil.runOnMainThread(() -> MediaOpModel.getInstance().deleteMedia(nasFiles)
                .observeForever(tClipResource -> {
        }));

        // 最后删除关联表中的数据
        NasModule.getInstance().getAppDatabase().getAssociateCacheTableDao()
                .deleteAssociationByIds(tables.stream().map(AssociateCacheTable::getAssociateId)
                        .collect(Collectors.toList()));
    }

    /**
     * Reports true when the query result holds no tasks, false when this group's task has
     * failures, and true when its success count equals its total. A task still running without
     * failures, a failed response or an error never calls the callback, and only the first task
     * with a matching group id is checked.
     */
    public static void queryBatchTaskProgress(long taskGroupId, ICommonLinkHomeService.SimpleCallback<Boolean> callback) {
        Disposable disposable = BatchTaskModel.getInstance().queryTaskGroup(taskGroupId)
                .subscribe(response -> {
                    if (!response.isSuccess()) {
                        LogUtils.logInfo(TAG, "getBatchTaskProgress: errorCode " + response.errorCode);
                        return;
                    }
                    JSONObject json = FastJsonUtils.parseJsonObject(response.data);
                    String resultString = FastJsonUtils.getString(json, "QueryResult");
                    List<BatchTask> taskList = FastJsonUtils.parseList(resultString, BatchTask.class);
                    if (taskList == null || taskList.isEmpty()) {
                        callback.handle(true);
                        return;
                    }
                    for (BatchTask task : taskList) {
                        if (task.taskGroupId != taskGroupId) {
                            continue;
                        }
                        if (task.failedCount != 0) {
                            callback.handle(false);
                        }
                        if (task.successCount == task.allCount) {
                            callback.handle(true);
                        }
                        break;
                    }
                }, e -> LogUtils.logInfoThrowable(TAG,
                        "getBatchTaskProgress error ! ", e));
        DisposableManager.getInstance().add(disposable);
    }

    /**
     * Rows must have a non-null albumId, since Collectors.groupingBy rejects null keys; null rows
     * themselves are filtered out first. Each group's albumId is its group task id, and its rows
     * are handled only after queryBatchTaskProgress answers.
     */
    public static void deleteAssociations(List<AssociateCacheTable> dataToDelete, TableType tableType) {
        // 按AlbumId分组
        Map<Long, List<AssociateCacheTable>> groupByAlbumId = dataToDelete.stream().filter(Objects::nonNull)
                .collect(Collectors.groupingBy(AssociateCacheTable::getAlbumId,
                        HashMap::new,
                        Collectors.toList()));
        // 根据任务组id查询任务，判断复制任务是否成功
        for (Long albumId : groupByAlbumId.keySet()) {
            List<AssociateCacheTable> list = groupByAlbumId.get(albumId);
            if (list == null || list.isEmpty()) {
                continue;
            }
            // On success, media rows go through deleteInBatches and file rows through
            // removeFileAssociations; otherwise only the rows are removed and the originals stay.
            // A table type other than these two deletes nothing on success.
            queryBatchTaskProgress(albumId, isCopySuccess -> {

                // 复制任务全部成功
                if (isCopySuccess) {
                    if (tableType == TableType.MEDIA_TO_DELETE) {
                        deleteInBatches(list);
                    }

                    if (tableType == TableType.FILE_TO_DELETE) {
                        removeFileAssociations(list);
                    }
                } else {
                    // 只删除关联表数据
                    NasModule.getInstance().getAppDatabase().getAssociateCacheTableDao()
                            .deleteAssociationByIds(list.stream().map(AssociateCacheTable::getAssociateId)
                                    .collect(Collectors.toList()));
                }
            });
        }
    }

    /**
     * Splits the rows into batches of 800 for removeMediaAssociations: 1,750 rows give 3 batches
     * covering 0-800, 800-1600 and 1600-1750, and an empty list gives none.
     */
    public static void deleteInBatches(List<AssociateCacheTable> tables) {
        if (tables == null) {
            LogUtils.logInfo(TAG, "tables is null");
            return;
        }
        // 删除的总数目：
        int totalCount = tables.size();

        // 每次删除多少个：
        int oneBatchNum = 800;

        // 计算批次数：
        int batch = totalCount % oneBatchNum == 0 ? (totalCount / oneBatchNum)
                : ((totalCount / oneBatchNum) + 1);
        LogUtils.logVerbose(TAG, "batchDeleteTask totalCount =" + totalCount);

        // 开始删除：
        for (int i = 0; i < batch; i++) {
            List<AssociateCacheTable> toDeleteFiles;
            // Only the last batch can be partial, sized by the remainder, as in 1,750 % 800 = 150.
            if (i + 1 == batch && totalCount % oneBatchNum != 0) {
                // 取最后一次循环的批次：
                toDeleteFiles = tables.subList(i * oneBatchNum, i * oneBatchNum + totalCount % oneBatchNum);
            } else {
                // 取一整批：
                toDeleteFiles = tables.subList(i * oneBatchNum, (i + 1) * oneBatchNum);
            }
            removeMediaAssociations(toDeleteFiles);
        }
    }
}
