/*
 * Wraps the NAS file DAO behind a lazily created singleton and splits large requests into chunks
 * of 800 ids or rows. Id lists are either cut with subList or gathered into fresh lists that are
 * flushed at 800, and counted queries are read page by page at offsets that step by 800. Deletes
 * by id and the shared-status update run inside one database transaction taken from NasModule,
 * while inserts and reads are issued as separate calls. User-scoped queries take the current user
 * id from AccountManager.
 */
package unnamed;


import com.huawei.fttr.module.nas.model.NasFile;
import com.huawei.fttr.module.nas.model.paging.NasModule;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * 文件数据层接口
 *
 */
public class NasFileService extends BaseService {
    public static final String TAG = "NasFileService";

    /**
     * Created on first use by getInstance; because that method is synchronized, concurrent first
     * calls cannot build two instances.
     */
    public static NasFileService instance;

    /**
     * Taken from the inherited database field; field initializers run only after the BaseService
     * constructor has finished.
     */
    public final NasFileDao nasFileDao = database.getNasFileDao();

    public static synchronized NasFileService getInstance() {
        if (instance == null) {
            instance = new NasFileService();
        }
        return instance;
    }

    /**
     * 分批删除
     *
     * @param fidList FID集合
     */
    private void deleteInBatches(List<Long> fidList) {
        // 将fidList分割为多个批次
        int batchSize = (int) Math.ceil(fidList.size() / 800.0);
        // batchSize holds the number of batches, not their length: 1700 ids give ceil(2.125) = 3
        // batches covering indices 0-800, 800-1600 and 1600-1700, with Math.min capping the last
        // one.
        for (int i = 0; i < batchSize; i++) {
            List<Long> batchFids = fidList.subList(i * 800, Math.min(fidList.size(), (i + 1) * 800));
            nasFileDao.deleteByFid(batchFids);
        }
    }

    /**
     * 获取组织拷贝文件ID的文件数据列表
     *
     * @param ownerId 空间ID
     * @param copySrcIdList 待拷贝文件的原文件ID
     * @return 组织的文件数据列表
     */
    public List<NasFile> getCopyNasFiles(int ownerId, List<Long> copySrcIdList) {
        List<NasFile> copyNasFiles = new ArrayList<>();
        List<Long> copySrcIds = new ArrayList<>();
        // 根据文件拷贝ID批量查询文件
        for (Long copySrcId : copySrcIdList) {
            copySrcIds.add(copySrcId);
            // 集合超过800，分批查询
            if (copySrcIds.size() >= 800) {
                // Each full chunk of 800 source ids is queried and then replaced by a new list, so
                // 1700 ids produce queries of 800 and 800 here and one of 100 after the loop.
                copyNasFiles.addAll(nasFileDao.listLatestCopiesBySrc(ownerId, copySrcIds));
                copySrcIds = new ArrayList<>();
            }
        }
        // 如果 copySrcIds 不为空，处理剩余文件
        if (!copySrcIds.isEmpty()) {
            copyNasFiles.addAll(nasFileDao.listLatestCopiesBySrc(ownerId, copySrcIds));
        }
        // Logs how many source ids were passed in, not how many files were found.
        LogUtils.logVerbose(TAG, "getCopyNasFile count: " + copySrcIdList.size());
        return copyNasFiles;
    }

    public void deleteAll() {
        nasFileDao.deleteUnuploaded();
    }

    /**
     * 根据FID删除数据
     *
     * @param fid 删除的fid
     */
    public void deleteByFid(long fid) {
        nasFileDao.deleteByFid(Collections.singletonList(fid));
    }

    /**
     * 更新文件喜好字段
     *
     * @param fid 文件id
     * @param isFavor 喜好
     */
    public void updateFavor(long fid, boolean isFavor) {
        nasFileDao.updateFavorite(fid, isFavor);
    }

    /**
     * 全量插入文件数据
     *
     * @param allFileList 全部文件
     */
    public void batchAdd(List<NasFile> allFileList) {
        if (allFileList == null || allFileList.isEmpty()) {
            LogUtils.logVerbose(TAG, "fileList is empty");
            return;
        }
        int totalCount = allFileList.size();
        // 如果一次数据小于等于800，直接一起处理
        if (totalCount <= 800) {
            nasFileDao.insertAll(allFileList);
        } else {
            // Above 800 files the total splits into full batches plus a remainder: 1700 gives
            // surplusCount 100 and batchCount 3, while exactly 1600 gives surplusCount 0 and
            // batchCount 2.
            int surplusCount = totalCount % 800;
            int batchCount = (surplusCount == 0) ? (totalCount / 800)
                : (totalCount / 800) + 1;
            List<NasFile> batchList = null;
            LogUtils.logVerbose(TAG, "batchAddTask totalCount =" + totalCount);
            for (int index = 0; index < batchCount; index++) {
                // 最后一次插入的list，如果剩余的数据不够800就不需要切，否则会多切
                if (index + 1 == batchCount && surplusCount != 0) {
                    // Only the final batch is shortened, and only when there is a remainder; for
                    // 1700 files it covers indices 1600 to 1700.
                    batchList = allFileList.subList(index * 800,
                                                    index * 800 + surplusCount);
                } else {
                    batchList = allFileList.subList(index * 800,
                                                    (index + 1) * 800);
                }
                nasFileDao.insertAll(batchList);
            }
        }

    }

    /**
     * 根据FIDSet删除数据
     *
     * @param fidSet 删除的fid
     */
    public void deleteByFids(Set<Long> fidSet) {
        if (fidSet == null || fidSet.isEmpty()) {
            return;
        }
        // The set is copied into a list because the batched delete slices it with subList.
        deleteInTransaction(new ArrayList<>(fidSet));
    }

    /**
     * 根据FID查询文件
     *
     * @param fid 文件ID
     * @return 文件
     */
    public NasFile getByFid(long fid) {
        return nasFileDao.getFileById(fid);
    }

    /**
     * 分页查询文件摘要列表
     *
     */
    public List<FileSummary> getAllTasks() {
        // The count decides how many pages to fetch: 1700 pending files give 3 pages at offsets 0,
        // 800 and 1600, each limited to 800 rows, and a count of 0 returns an empty list without
        // paging.
        int count = nasFileDao.countPendingFiles(AccountManager.getInstance().getUserId());
        List<FileSummary> fileSummaryList = new ArrayList<>();
        if (count != 0) {
            int batchSize = (int) Math.ceil(count / 800.0);
            for (int i = 0; i < batchSize; i++) {
                fileSummaryList.addAll(nasFileDao.listFileSummaries(AccountManager.getInstance().getUserId(),
                                                                    i * 800, 800));
            }
        }
        return fileSummaryList;
    }

    public void deleteInTransaction(List<Long> fidList) {
        // All the batches run inside one transaction, so they are committed together as a single
        // unit.
        NasModule.getInstance().getAppDatabase().runInTransaction(() -> {
            deleteInBatches(fidList);
        });
    }

    /**
     * 修改共享文件隐藏表中共享文件的共享状态
     *
     * @param fidList fidList
     * @param isShared isShared
     */
    public void updateIsShared(final List<Long> fidList, boolean isShared) {
        NasModule.getInstance().getAppDatabase().runInTransaction(() -> {
            List<Long> fids = new ArrayList<>();
            for (Long fid : fidList) {
                fids.add(fid);
                // 集合达到800，分批更新
                if (fids.size() >= 800) {
                    nasFileDao.updateSharedStatus(fids, isShared);
                    fids = new ArrayList<>();
                }
            }
            // Sends the ids left over after the last full chunk; full chunks of 800 were already
            // sent inside the loop, all within the same transaction.
            nasFileDao.updateSharedStatus(fids, isShared);
        });
        LogUtils.logVerbose(TAG, "updateIsShared count:" + fidList.size());
    }

    /**
     * 根据FID列表批量查询文件
     *
     * @param fidList fidList
     * @return NasFiles
     */
    public List<NasFile> getByFids(List<Long> fidList) {
        List<NasFile> nasFileList = new ArrayList<>();
        List<Long> fids = new ArrayList<>();
        // 根据FID批量查询文件
        for (Long fid : fidList) {
            fids.add(fid);
            // 集合超过800，分批查询
            if (fids.size() >= 800) {
                nasFileList.addAll(nasFileDao.listFilesByFids(fids));
                fids = new ArrayList<>();
            }
        }
        // Queries the ids that remain after the last full chunk, and results are appended chunk
        // after chunk.
        nasFileList.addAll(nasFileDao.listFilesByFids(fids));
        LogUtils.logVerbose(TAG, "getByFid count:" + fidList.size());
        return nasFileList;
    }

    /**
     * 分页查询文件摘要列表
     *
     * @return 文件数据列表
     */
    public List<FileSummary> getTaskList() {
        // Uses the same paging as getAllTasks, but counts and lists summaries through the
        // other-owner queries for the current user.
        int count = nasFileDao.countOtherOwnerFiles(AccountManager.getInstance().getUserId());
        List<FileSummary> fileSummaryList = new ArrayList<>();
        if (count != 0) {
            int batchSize = (int) Math.ceil(count / 800.0);
            for (int i = 0; i < batchSize; i++) {
                fileSummaryList.addAll(nasFileDao.listOtherOwnerSummaries(AccountManager.getInstance().getUserId(),
                                                                          i * 800, 800));
            }
        }
        return fileSummaryList;
    }

    /**
     * 分页查询文件列表
     *
     * @return 文件列表
     */
    public List<NasFile> getAllNasFiles() {
        // The count and the page queries both use the current user's id; a total of 0 fetches no
        // pages.
        int total = nasFileDao.countNonTransferredFiles(AccountManager.getInstance().getUserId());
        int userId = AccountManager.getInstance().getUserId();
        List<NasFile> nasFileList = new ArrayList<>();
        if (total != 0) {
            int batchSize = (int) Math.ceil(total / 800.0);
            for (int i = 0; i < batchSize; i++) {
                nasFileList.addAll(nasFileDao.listFilesNotInTransfer(userId,
                                                                     i * 800, 800));
            }
        }
        return nasFileList;
    }
}
