/*
 * Room DAO for the TransItem table, where most queries are scoped to one ownerId. Status numbers
 * follow TransItem's constants: below 4 is unfinished, below 2 is pending or active, and 5 is
 * cancelled. taskType 1 to 4 are download, upload, backup and export. PagingSource and LiveData
 * results re-query when the table changes, while the other methods run synchronously. Each
 * offset/limit list query has a count query with the same filter.
 */
package com.huawei.fttr.module.nas.model.transfer.repo;

import androidx.room.RewriteQueriesToDropUnusedColumns;
import androidx.room.Update;
import androidx.room.Query;
import androidx.room.Insert;
import androidx.room.Delete;
import androidx.room.Dao;
import androidx.lifecycle.LiveData;
import androidx.paging.PagingSource;

import java.util.Collection;
import java.util.List;
import java.util.Set;


@Dao
public interface TransDao {
    /**
     * Orders by status ascending (pending, active, paused, failed), then rows with speed above 0
     * before stalled ones, including speed -1, then oldest addTime first.
     */
    @Query("select * from TransItem where ownerId = :ownerId and status < 4 and taskType = :type order by status asc, case when speed > 0 then 0 else 1 end asc, addTime asc")
    PagingSource<Integer, TransItem> getUnFinishTasks(int ownerId, int type);
    @Query("select * from TransItem where ownerId= :ownerId and status = 4 and taskType = :type order by addTime desc")
    PagingSource<Integer, TransItem> getFinishTasks(int ownerId, int type);
    @Query("select count(*) from transitem where ownerId = :ownerId and status < 4 and taskType = :taskType")
    LiveData<Integer> getUnFinishCount(int ownerId, int taskType);
    /**
     * Counts unfinished rows of every task type, unlike getUnFinishCount, which counts one type.
     */
    @Query("select count(*) from TransItem where status < 4 and ownerId = :ownerId")
    int getUploadItemCount(int ownerId);
    /**
     * SQLite reads 'limit a, b' as offset a and count b, so :offset rows are skipped and at most
     * :limit are returned, oldest first.
     */
    @Query("select * from TransItem where status < 4 and ownerId = :ownerId order by addTime asc limit :offset, :limit")
    List<TransItem> getUploadItem(int ownerId, int offset, int limit);
    /**
     * Conflict strategy 1 is Room's REPLACE, so an item whose id already exists overwrites the
     * stored row.
     */
    @Insert(onConflict = 1)
    void insertItems(List<TransItem> items);
    /**
     * Returns the number of rows deleted; removeItems matches by the primary key id instead.
     */
    @Query("delete from transitem where fid in (:fidList)")
    int deleteByFids(List<Long> fidList);
    @Delete
    int removeItems(List<TransItem> items);
    /**
     * Moves pending and active rows (0 or 1) of every task type to the given status, leaving
     * paused, failed and finished rows unchanged.
     */
    @Query("update transitem set status = :status where ownerId = :ownerId  and (status = 1 or status = 0)")
    void pauseAll(int ownerId, int status);
    @Query("update transitem set status = :status where ownerId = :ownerId and taskType = :taskType and (status = 1 or status = 0)")
    void pauseAll(int ownerId, int taskType, int status);
    /**
     * Moves paused and failed rows (2 or 3) to the given status; the overload below limits it to
     * one taskType.
     */
    @Query("update transitem set status = :status where ownerId = :ownerId  and (status = 2 or status = 3)")
    void resumeAll(int ownerId, int status);
    @Query("update transitem set status = :status where ownerId = :ownerId and taskType = :taskType and (status = 2 or status = 3)")
    void resumeAll(int ownerId, int taskType, int status);
    /**
     * Deletes the type's finished rows except those whose id is in keepSet.
     */
    @Query("delete from transitem where ownerId = :ownerId and taskType = :taskType and status = 4 and id not in (:keepSet)")
    void removeReverseFinish(int ownerId, Collection<String> keepSet, int taskType);
    @Query("delete from transitem where ownerId = :ownerId and taskType = :taskType and status != 4")
    void deleteUnFinishByType(int ownerId, int taskType);
    @Query("delete from transitem where ownerId = :ownerId and taskType = :taskType and status = :status")
    void clearRecord(int ownerId, int taskType, int status);
    /**
     * Counts pending or active rows with fileType 0; getRunMediaNum counts fileType 1 or 2, the
     * values TransItem.isMediaFile treats as media.
     */
    @Query("select count(fid) from transitem where ownerId = :ownerId and status < 2 and taskType = :taskType and fileType = 0")
    int getRunFileNum(int ownerId, int taskType);
    @Query("select count(fid) from transitem where ownerId = :ownerId and status < 2 and taskType = :taskType and fileType < 3 and fileType > 0")
    int getRunMediaNum(int ownerId, int taskType);
    @Query("select count(id) from transitem where ownerId = :ownerId and status < 2")
    int getTotalRunNum(int ownerId);
    @Query("select count(*) from transitem where ownerId = :ownerId and status = :status and taskType = :taskType")
    LiveData<Integer> getLiveCount(int ownerId, int status, int taskType);
    /**
     * Writes only the progress column, so the rest of the stored row stays as it is.
     */
    @Query("update TransItem set progress = :progress where id = :id")
    void updateProgress(int progress, String id);
    @Query("select count(*) from transitem where ownerId = :ownerId and status < 2 and taskType = :taskType")
    LiveData<Integer> getRunCount(int ownerId, int taskType);
    /**
     * Unfinished backup rows (taskType 3) from the given albums; descending status lists failed
     * and paused before active and pending.
     */
    @Query("select * from TransItem where ownerId = :ownerId and taskType = 3 and status < 4 and album in (:albums) order by status desc limit :offset, :limit")
    List<TransItem> getBackupByAlbum(int ownerId, Set<String> albums, int offset, int limit);
    @Query("select count(*) from TransItem where ownerId = :ownerId and taskType = 3 and status < 4 and album in (:albums)")
    int getBackupTaskCountByAlbum(int ownerId, Set<String> albums);
    /**
     * True when the table holds any row at all, for any owner.
     */
    @Query("SELECT EXISTS (SELECT 1 FROM TransItem LIMIT 1)")
    LiveData<Boolean> existTransferData();
    @Update
    void updateItem(TransItem item);
    @Update
    void updateItems(List<TransItem> item);
    /**
     * This is a LIKE folder match, so a path matches itself and what lies under it but not longer
     * siblings such as "/a/bc" for "/a/b", and any % or _ in localPath acts as a wildcard.
     */
    @Query("delete FROM TransItem where localPath || '/' like :localPath || '/%' and taskType = :taskType and status != 4 and ownerId = :ownerId")
    void deleteByLocalPath(String localPath, int taskType, int ownerId);
    @Query("DELETE FROM TransItem where ownerId = :ownerId")
    void deleteAllTask(int ownerId);
    @Query("select count(*) from transitem where ownerId = :ownerId and status = :status and taskType in (:typeList)")
    LiveData<Integer> getBackupAllTaskCount(int ownerId, List<Integer> typeList, int status);
    /**
     * Counts rows whose status is below currentStatus, so passing 4 counts unfinished rows and
     * passing 2 counts pending or active ones.
     */
    @Query("select count(*) from transitem where ownerId = :ownerId and taskType in (:typeList) and status < :currentStatus")
    LiveData<Integer> getAllBackupCountByType(int ownerId, List<Integer> typeList, int currentStatus);
    /**
     * Joins rows to the BackupFolderEntity folders named in parentPaths with the same '/'-suffixed
     * LIKE as deleteByLocalPath, so each folder matches itself and everything under it.
     * RewriteQueriesToDropUnusedColumns lets Room drop the joined originPath column from select *.
     */
    @RewriteQueriesToDropUnusedColumns
    @Query("select * from TransItem trans inner join (select originPath from BackupFolderEntity where originPath in( :parentPaths)) tmp1 on trans.localPath || '/' like tmp1.originPath || '/%' and taskType = :taskType and status != 4 and ownerId = :ownerId limit :offset, :limit")
    List<TransItem> getByLocalPathList(List<String> parentPaths, int taskType, int ownerId, int offset, int limit);
    @Query("select count(*) from TransItem trans inner join (select originPath from BackupFolderEntity where originPath in( :parentPaths)) tmp1 on trans.localPath || '/' like tmp1.originPath || '/%' and taskType = :taskType and status != 4 and ownerId = :ownerId")
    int getByLocalPathListCount(List<String> parentPaths, int taskType, int ownerId);
    @Query("update TransItem set status = :status where id = :id")
    void updateStatus(int status,String id);
    /**
     * Marks the row finished and sets progress to PROGRESS_40 in one statement.
     */
    @Query("update TransItem set progress = 40, status = 4 where id = :id")
    void finishItem(String id);
    @Query("select * from TransItem where ownerId = :ownerId and taskType = 3 and status < 4 order by status desc limit :offset, :limit")
    List<TransItem> getAllBackup(int ownerId, int offset, int limit);

    @Query("select count(*) from TransItem where ownerId = :ownerId and taskType = 3 and status < 4")
    int getAllBackupTaskCount(int ownerId);

    @Query("SELECT COUNT(*) FROM TransItem WHERE ownerId = :ownerId AND (taskType = 3 OR taskType = 4) AND status < 4")
    LiveData<Integer> getBackupTaskCount(int ownerId);

    /**
     * Parameters bind by name, so the (limit, offset) order here need not match the SQL; cancelled
     * rows are left out.
     */
    @Query("select localPath from transitem where ownerId = :ownerId and status != 5 limit :offset, :limit")
    List<String> getAllLocalPath(int ownerId, int limit, int offset);

    @Query("select count(*) from transitem where ownerId = :ownerId and status != 5")
    int getAllLocalPathCount(int ownerId);

    /**
     * Status below 3 counts pending, active and paused rows, leaving out failed, finished and
     * cancelled ones.
     */
    @Query("select count(*) from transitem where ownerId = :ownerId and status < 3")
    LiveData<Integer> getNoErrorTaskCount(int ownerId);

    @Query("select count(*) from TransItem where ownerId = :ownerId")
    int getNoPauseTaskCount(int ownerId);

    @Query("select count(*) from transitem where ownerId = :ownerId and taskType = :taskType and status != 5")
    LiveData<Integer> getCountByType(int ownerId, int taskType);

    /**
     * Upload or backup rows in the given status with fileType 1 or 2 and isUploadFile false, which
     * Room stores as 0.
     */
    @Query("select count(*) from transitem where ownerId = :ownerId and status = :status and(taskType = 2 or taskType = 3) and fileType < 3 and fileType > 0 and isUploadFile = 0")
    LiveData<Integer> getLiveMediaCount(int ownerId, int status);

    @Query("select count(*) from transitem where ownerId = :ownerId and status < 2 and(taskType = 2 or taskType = 3) and fileType < 3 and fileType > 0 and isUploadFile = 0")
    LiveData<Integer> getRunMediaCount(int ownerId);

    @Query("select count(*) from TransItem where status < 4 and (taskType = 1 or taskType = 2 )and ownerId = :ownerId")
    int getAllUploadAndDownloadItemCount(int ownerId);

    @Query("delete from transitem")
    void clear();


}
