/*
 * Keeps the local association table in step with the server. A full sync first reads the shared
 * association count, then requests every page of 1000 associations and inserts each page. It also
 * collects the returned ids, and when the received total equals the count it deletes local rows
 * whose ids were not returned and marks update 3 finished. An album sync pages the same way for
 * one album, with no cleanup and no flags. Adding files to an album sends the ids kept by
 * TransferManager.filterNewFids with an AlbumAddObserver, which calls syncAlbumAssociations on
 * completion. Each subscription is registered with DisposableManager.
 */
package unnamed;

import android.annotation.SuppressLint;

import com.huawei.fttr.module.nas.NasUtil.http.ResponseObserver;
import com.huawei.fttr.module.nas.model.database.DbSyncController;
import com.huawei.fttr.module.nas.model.database.entity.AssociationEntity;
import com.huawei.fttr.module.nas.model.paging.NasModule;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

public class AssociationSyncManager {
    // 关联搜索,一次大查询的条数
    private static final int ASSOCIATION_QUERY_BATCH_COUNT = 1000;

    public AssociationManager httpClient;
    public AssociationDao associationDao;

    public AssociationSyncManager() {
        httpClient = AssociationManager.getInstance();
        associationDao = NasModule.getInstance().getAppDatabase().getAssociationEntityDao();
    }

    /**
     * Static accessor that lets AlbumAddObserver reach the client of the manager it was given.
     */
    public static AssociationManager getHttpClient(AssociationSyncManager manager) {
        return manager.httpClient;
    }

    public static AssociationSyncManager getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * 同步所有关联信息到本地数据库
     */
    public void syncAssociations() {
        Disposable queryAssociationsObservable = httpClient.countSharedAssociations()
            .subscribe(countResponse -> {
                if (!countResponse.isSuccess()) {
                    LogUtils.logInfo("NasHttp", "queryAssociationCount error code is "
                        + countResponse.errorCode);
                    // Failure paths call only setUpdateFinishFlag(3, true); success paths also
                    // call markUpdateFinished(3, true) first.
                    DbSyncController.getInstance().setUpdateFinishFlag(3, true);
                    return;
                }
                // The count is read from the "count" field of the JSON in the response data.
                int count = BaseStringUtils.parseInt(FastJsonUtils.getString(
                    FastJsonUtils.parseJsonObject(countResponse.data), "count"));
                // With nothing on the server, every local row is stale, so the table is cleared
                // and the page loop is skipped.
                if (count == 0) {
                    // 直接清库
                    associationDao.clear();
                    // 标记update结束
                    DbSyncController.getInstance().markUpdateFinished(3, true);
                    DbSyncController.getInstance().setUpdateFinishFlag(3, true);
                    return;
                }

                // 计算批次数量
                int batches = count / ASSOCIATION_QUERY_BATCH_COUNT;

                // 同步查询
                Set<Long> associationIds = new HashSet<>();
                // The running total of received rows is shared by all page callbacks and compared
                // with count to detect the last page.
                AtomicInteger dataSize = new AtomicInteger();
                for (int i = 0; i <= batches; i++) {
                    // A copy of i for the lambda, used only in the failure log.
                    int position = i;
                    Disposable disposable = httpClient.queryAllAssociations(i * ASSOCIATION_QUERY_BATCH_COUNT, ASSOCIATION_QUERY_BATCH_COUNT)
                            .subscribe(response -> {
                                if (!response.isSuccess()) {
                                    LogUtils.logInfo("NasHttp", "queryAssociationByPage error code is "
                                            + response.errorCode + ", i is " + position);
                                    DbSyncController.getInstance().setUpdateFinishFlag(3, true);
                                    return;
                                }

                                // 遍历查询的结果
                                List<AssociationEntity> associationEntities =
                                        FastJsonUtils.parseList(FastJsonUtils.getString(
                                                FastJsonUtils.parseJsonObject(response.data),
                                                "QueryResult"), AssociationEntity.class);

                                // Page callbacks may run on different threads. The lock makes
                                // adding to the total, adding ids, inserting and the equality
                                // check one step per page, so only one page can see the total
                                // equal count.
                                synchronized (associationIds) {
                                dataSize.addAndGet(associationEntities.size());

                                associationIds.addAll(associationEntities.stream()
                                        .map(AssociationEntity::getAssociationId)
                                        .collect(Collectors.toSet()));

                                associationDao.insertAll(associationEntities);
                                // Cleanup and the finish marks run only when the total equals
                                // count exactly. For example, pages of 1000, 1000 and 500 for
                                // count 2500 reach it on whichever page arrives last.
                                if (dataSize.get() == count) {
                                    // Runs only after every id has been collected, so no current
                                    // row is deleted as stale.
                                    clearDirtyData(associationIds);
                                    // 标记update结束
                                    DbSyncController.getInstance().markUpdateFinished(3, true);
                                    DbSyncController.getInstance().setUpdateFinishFlag(3, true);
                                }
                                }
                            }, throwable -> {
                              LogUtils.logErrorThrowable("NasHttp", "queryAssociationByPage error:", throwable);
                              DbSyncController.getInstance().setUpdateFinishFlag(3, true);
                            });
                    DisposableManager.getInstance().add(disposable);
                }
            }, throwable -> {
                // 查询失败
                LogUtils.logErrorThrowable("NasHttp", "queryAssociationCount error:", throwable);
                DbSyncController.getInstance().setUpdateFinishFlag(3, true);
            });
        DisposableManager.getInstance().add(queryAssociationsObservable);
    }

    /**
     * 同步在相册内的文件
     *
     * @param albumNasId 相册ID
     */
    @SuppressLint("CheckResult")
    public void syncAlbumAssociations(long albumNasId) {
        // Ids of zero or below return before any request is sent.
        if (albumNasId <= 0) {
            return;
        }

        Disposable disposable = httpClient.countAssociations(albumNasId)
            .subscribe(countResponse -> {
                if (!countResponse.isSuccess()) {
                    LogUtils.logInfo("NasHttp",
                        "queryAssociationCount error, " + "error code is " + countResponse.errorCode);
                    return;
                }
                // There is no zero check here. Count 0 gives batches 0, so one page request at
                // offset 0 is still sent.
                int count = BaseStringUtils.parseInt(FastJsonUtils.getString(
                    FastJsonUtils.parseJsonObject(countResponse.data), "count"));
                // 计算批次数量
                int batches = count / ASSOCIATION_QUERY_BATCH_COUNT;

                // 同步查询
                for (int i = 0; i <= batches; i++) {
                    int position = i;
                    Disposable listAssociationDisposable = httpClient.
                        queryAssociations(i * ASSOCIATION_QUERY_BATCH_COUNT,
                            ASSOCIATION_QUERY_BATCH_COUNT, albumNasId).subscribe(response -> {
                            if (!response.isSuccess()) {
                                LogUtils.logInfo("NasHttp",
                                    "queryAssociationByPage error code is " + response.errorCode
                                        + ", i is " + position);
                                return;
                            }

                            // 遍历查询的结果
                            List<AssociationEntity> associationEntities =
                                FastJsonUtils.parseList(FastJsonUtils.getString(FastJsonUtils.parseJsonObject(response.data), "QueryResult"),
                                        AssociationEntity.class);
                            // Rows are only inserted; local rows for this album that the server no
                            // longer returns are left in place.
                            associationDao.insertAll(associationEntities);
                        },
                        throwable -> LogUtils.logErrorThrowable("NasHttp",
                            "queryAssociationByPage error:", throwable));
                    DisposableManager.getInstance().add(listAssociationDisposable);
                }
            }, throwable -> LogUtils.logErrorThrowable("NasHttp", "queryAssociationCount error:",
                throwable));
        DisposableManager.getInstance().add(disposable);

    }

    public void addFilesToAlbum(List<Long> nasFileIdList, long nasAlbumId) {
        // The filter and the request run on a NasThreadUtil worker, not on the caller's thread.
        NasThreadUtil.execute(() -> {
            if (nasFileIdList == null || nasFileIdList.isEmpty()) {
                return;
            }

            // The request is sent only for ids returned by filterNewFids, and an empty result ends
            // the task.
            List<Long> filesToAdd = TransferManager.filterNewFids(nasFileIdList, nasAlbumId);
            if (filesToAdd.isEmpty()) {
                return;
            }

            // The subscription is not kept; AlbumAddObserver handles completion, errors and the
            // album re-sync.
            httpClient.addAssociationsForAlbum(filesToAdd, nasAlbumId)
                .subscribe(new AlbumAddObserver(this, filesToAdd, ResponseObserver.RequestType.ADD,  nasAlbumId));
        });
    }

    /**
     * Deletes every local association id not in the given set, in chunks of 500. For example, 1200
     * stale ids give deletes of 500, 500, then a final 200.
     */
    public final void clearDirtyData(Set<Long> associationIds) {
        int pageLimit = 500;

        // 查询所有的关联id
        List<Long> ids = associationDao.findAllAssociationIds();
        List<Long> deleteCache = new ArrayList<>();

        // 遍历比对
        for (Long id : ids) {
            if (!associationIds.contains(id)) {
                deleteCache.add(id);
            }

            // The size check follows the add, so a chunk is flushed at exactly 500.
            if (deleteCache.size() >= pageLimit) {
                LogUtils.logDebug("NasHttp", "deleteCount:" + deleteCache.size());
                associationDao.deleteByIds(deleteCache);
                deleteCache = new ArrayList<>();
            }
        }

        LogUtils.logVerbose("NasHttp", "clearDirtyData last deleteCount:" + deleteCache.size());
        // The final delete runs even when the remainder is empty.
        associationDao.deleteByIds(deleteCache);
    }

    /**
     * INSTANCE is created when this nested class is first initialized, which happens on the first
     * access to its static members, not when AssociationSyncManager loads.
     */
    public static class SingletonHolder {
        public static final AssociationSyncManager INSTANCE = new AssociationSyncManager();

        public static AssociationSyncManager getInstance() {
            return INSTANCE;
        }
    }
}
