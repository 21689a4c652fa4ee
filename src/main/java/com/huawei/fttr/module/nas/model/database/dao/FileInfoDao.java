/*
 * Defines the Room data access for the FileInfo table, whose rows are keyed by fid and linked into
 * a tree through parentId. Rows are either removed outright (clear, deleteByFid, deleteFileList)
 * or only flagged through isDeleted; listings also split rows by isShared and isCoffer. Most paged
 * listings come with a matching count query, so a caller can size the list and then fetch pages
 * with limit and offset. Several recent-operation queries come in pairs: a LiveData form that Room
 * refreshes when the table changes, and a synchronous form. A folder's subFileCount is either
 * written by the caller or recomputed from its current children.
 */
package com.huawei.fttr.module.nas.model.database.dao;

import androidx.room.Update;
import androidx.room.Query;
import androidx.room.Insert;
import androidx.room.Delete;
import androidx.room.Dao;
import androidx.lifecycle.LiveData;

import com.huawei.fttr.module.nas.model.NasFile;
import com.huawei.fttr.module.nas.model.database.entity.FileInfo;

import java.util.List;

import unnamed.ApiMarker;

/**
 * FileInfoDao
 */
@Dao
public interface FileInfoDao {

    /**
     * 新增一个文件数据
     *
     * @param fileInfo fileInfo
     */
    @Insert(onConflict = 1)
    void insertFile(FileInfo fileInfo);

    /**
     * 新增多个文件数据
     *
     * @param fileInfoList fileInfos
     */
    @Insert(onConflict = 1)
    void insertFileList(List<FileInfo> fileInfoList);

    /**
     * 删除所有文件数据
     */
    @Query("delete from FileInfo")
    void clear();

    /**
     * 获取文件信息
     *
     * @param fid fid
     * @return fileInfo
     */
    @Query("select * from FileInfo where fid = :fid")
    FileInfo getFileInfoByFid(long fid);

    /**
     * 获取文件信息列表
     *
     * @param fids fid集合
     * @return list
     */
    @Query("SELECT * FROM FileInfo where fid in (:fids)")
    List<FileInfo> getFileInfoListByFids(List<Long> fids);

    /**
     * 文件重命名
     *
     * @param fid      fid
     * @param fileName fileName
     */
    @Query("update FileInfo set fileName = :fileName where fid = :fid")
    void renameFile(long fid, String fileName);

    /**
     * 删除文件
     *
     * @param fidList 删除的文件列表
     */
    @Query("DELETE FROM FileInfo where fid in (:fidList)")
    void deleteByFid(List<Long> fidList);

    /**
     * 文件移动
     *
     * @param fidList      fidList
     * @param destParentId destParentId
     * @param isShared     共享状态
     * @param isCoffer     是否存入密码保护箱
     */
    @Query("update FileInfo set parentId = :destParentId, isShared = :isShared, isCoffer = :isCoffer where fid in (:fidList)")
    void moveFile(List<Long> fidList, long destParentId, int isShared, boolean isCoffer);

    /**
     * 更新子文件数量
     *
     * @param fid           fid
     * @param subFileCount subFileCount
     */
    @Query("update FileInfo set subFileCount = :subFileCount where fid = :fid")
    void updateFileCount(long fid, int subFileCount);

    /**
     * 更新文件最后一次操作信息
     *
     * @param fidList     fidList
     * @param currentUser currentUser
     * @param opTime      opTime
     * @param opType      opType
     */
    @Query("update FileInfo set lastOpUser = :currentUser, lastOpTime = :opTime, lastOpeType = :opType  where fid in (:fidList)")
    void updateOperateRecord(List<Long> fidList, long currentUser, long opTime, int opType);


    /**
     * 查询我的文件，不包含共享文件夹，按照parentId升序排列
     *
     * @param ownerId ownerId
     * @return fileInfo
     */
    @Query("select * from FileInfo where ownerId = :ownerId and isShared = 0 and isCoffer = :isCoffer order by parentId asc")
    LiveData<List<FileInfo>> getMyFileList(int ownerId, boolean isCoffer);

    /**
     * 查询密码保护箱的文件数量
     * @return 文件数量
     */
    @Query("select count(*) from FileInfo where isCoffer = 1 and isDeleted = 0")
    int getSecretBoxFileCount();

    /**
     * 分页查询parentId下我的文件，按是否密码保护箱过滤
     *
     * @param ownerId ownerId
     * @param parentId parentId
     * @param isDeleted isDeleted
     * @param isCoffer 是否密码保护箱
     * @return List
     */
    @Query("select * from FileInfo where parentId = :parentId and ownerId = :ownerId and isDeleted = :isDeleted and isCoffer = :isCoffer LIMIT :limit OFFSET :offset")
    List<FileInfo> getMyFileListByParentId(int ownerId, long parentId, int isDeleted, boolean isCoffer, int limit, int offset);

    /**
     * 查询parentId下我的文件数量
     *
     * @param ownerId ownerId
     * @param parentId parentId
     * @param isDeleted isDeleted
     * @param isCoffer 是否密码保护箱
     * @return 文件数量
     */
    @Query("select count(*) from FileInfo where parentId = :parentId and ownerId = :ownerId and isDeleted = :isDeleted and isCoffer = :isCoffer")
    int getMyFileListByParentIdCount(int ownerId, long parentId, int isDeleted, boolean isCoffer);

    /**
     * 查询我的文件数量，不包含共享文件夹
     *
     * @param ownerId ownerId
     * @param parentId parentId
     * @return 文件数量
     */
    @Query("select COUNT(*) from FileInfo where ownerId = :ownerId and parentId =:parentId and isShared = 0 and isCoffer = :isCoffer")
    int getMyFileListByParentIdCount(int ownerId, long parentId, boolean isCoffer);

    /**
     * 获取parentId对应的fileList
     *
     * @param parentId parentId
     * @param isCoffer 是否密码保护箱
     * @return List
     */
    @Query("select * from FileInfo where parentId = :parentId and isDeleted = :isDeleted and isCoffer = :isCoffer LIMIT :limit OFFSET :offset")
    List<FileInfo> getFileListByParentId(long parentId, int isDeleted, boolean isCoffer, int limit, int offset);

    /**
     * 获取parentId对应的文件数量
     *
     * @param parentId parentId
     * @param isCoffer 是否密码保护箱
     * @return 文件数量
     */
    @Query("select count(*) from FileInfo where parentId = :parentId and isDeleted = :isDeleted and isCoffer = :isCoffer")
    int getFileListByParentIdCount(long parentId, int isDeleted, boolean isCoffer);

    /**
     * 获取parentId对应的fileList
     *
     * @param parentId parentId
     * @return List
     */
    @ApiMarker
    @Query("select * from FileInfo where fileType = 4 and parentId = :parentId and isDeleted = 0")
    List<NasFile> getFoldersByParentId(long parentId);

    /**
     * 根据父级id和文件名称查询指定文件夹信息
     * @param parentId parentId
     * @param fileName fileName
     * @return FileInfo
     */
    @Query("select * from FileInfo where parentId = :parentId and fileName = :fileName and isDeleted = 0 and fileType = 4")
    FileInfo getByFileName(long parentId, String fileName);

    /**
     * 获取parentId对应的fileList
     *
     * @param parentId parentId
     * @param isDeleted isDeleted
     * @return List
     */
    @Query("select * from FileInfo where parentId = :parentId and isDeleted = :isDeleted")
    List<FileInfo> getFileInfosByParentId(long parentId, int isDeleted);

    /**
     * 获取parentId对应的文件名列表
     *
     * @param parentId parentId
     * @param isDeleted isDeleted
     * @return List
     */
    @Query("select fileName from FileInfo where parentId = :parentId and isDeleted = :isDeleted")
    List<String> getFileNameList(long parentId, int isDeleted);

    /**
     * 更新文件删除状态
     *
     * @param fidList   fidList
     * @param isDeleted isDeleted
     */
    @Query("update FileInfo SET isDeleted = :isDeleted where fid in (:fidList)")
    void updateFileDeleteStatus(List<Long> fidList, int isDeleted);

    /**
     * Marks the listed rows deleted or restored and records the time and the acting user in one
     * statement; lastOpTime and lastOpeType are left unchanged, unlike updateOperateRecord. An
     * empty fidList makes the IN clause match nothing, so no row changes.
     */
    @Query("update FileInfo SET isDeleted = :isDeleted, deleteTime = :time, lastOpUser = :ownerId where fid in (:fidList)")
    void updateFileDeleteStatusByOpUser(List<Long> fidList, int isDeleted, long time, int ownerId);


    /**
     * Room binds the boolean as 0 or 1, so true stores 1; the read queries here test isShared = 0
     * or isShared > 0, and moveFile writes it as an int.
     */
    @Query("update FileInfo SET isShared = :isShared where fid in (:fidList)")
    void updateFileShareStatus(List<Long> fidList, boolean isShared);

    /**
     * Counts only the direct children that are not flagged deleted; getSubFileCountByParentIds,
     * below, also counts deleted rows.
     */
    @Query("select count(fid) from FileInfo where parentId = :parentId and isDeleted = 0")
    int getCountByParentId(long parentId);

    /**
     * Counts the direct children of every listed parent, deleted rows included; because IN tests
     * membership, a parent listed twice is not counted twice.
     */
    @Query("select count(*) from FileInfo where parentId in (:parentIds)")
    int getSubFileCountByParentIds(List<Long> parentIds);

    /**
     * The recursive CTE starts from the direct children of parentId and repeatedly joins rows
     * whose parentId is an fid already found, so descendants at every depth are counted, deleted
     * rows included. For example, children A and B plus a grandchild C under A give 3. The level
     * column is computed but not used in the result.
     */
    @Query("WITH RECURSIVE file_hierarchy AS (SELECT fid, parentId, 1 AS level FROM FileInfo WHERE parentId = :parentId UNION ALL SELECT f.fid, f.parentId, fh.level + 1 FROM FileInfo f JOIN file_hierarchy fh ON f.parentId = fh.fid)SELECT COUNT(fh.fid) as numFiles FROM file_hierarchy fh;")
    int getAllSubFileCount(long parentId);

    /**
     * 根据parentId和realName获取文件数量
     *
     * @param parentId parentId
     * @param realName realName
     * @return int
     */
    @Query("select count(*) from FileInfo where parentId = :parentId and realName = :realName and isDeleted = 0")
    int getCountByRealName(long parentId, String realName);

    /**
     * Only one fid is returned even if several rows share the name under this parent, and fileType
     * is not checked, unlike getByFileName.
     */
    @Query("select fid from FileInfo where parentId = :parentId and fileName = :fileName and isDeleted = 0")
    long getFidByFileName(long parentId, String fileName);

    /**
     * Lists the owner's deleted, non-shared rows a page at a time; getDeletedFileListCount gives
     * the total for the same filter.
     */
    @Query("select * from FileInfo where ownerId = :ownerId and isDeleted = 1 and isShared = 0 LIMIT :limit OFFSET :offset")
    List<FileInfo> getDeletedFileList(int ownerId, int limit, int offset);

    /**
     * Uses the same filter as getDeletedFileList, so the two stay consistent for paging.
     */
    @Query("select count(*) from FileInfo where ownerId = :ownerId and isDeleted = 1 and isShared = 0")
    int getDeletedFileListCount(int ownerId);

    /**
     * Shared counterpart of getDeletedFileList: any positive isShared value counts as shared.
     */
    @Query("select * from FileInfo where ownerId = :ownerId and isDeleted = 1 and isShared > 0 LIMIT :limit OFFSET :offset")
    List<FileInfo> getDeletedShareFileList(int ownerId, int limit, int offset);

    /**
     * Uses the same filter as getDeletedShareFileList, so it returns that list's total size.
     */
    @Query("select count(*) from FileInfo where ownerId = :ownerId and isDeleted = 1 and isShared > 0")
    int getDeletedShareFileListCount(int ownerId);

    /**
     * Returns the 20 most recent operations on visible, non-shared, non-coffer rows; rows with
     * lastOpUser 0 carry no operation record and are skipped.
     */
    @Query("select * from FileInfo where isShared = 0 and isDeleted = 0 and isCoffer = 0 and lastOpUser != 0 order by lastOpTime desc limit 20")
    LiveData<List<FileInfo>> getOperationRecord();

    /**
     * Runs the same query as getOperationRecord but returns a snapshot at once instead of an
     * observable result.
     */
    @Query("select * from FileInfo where isShared = 0 and isDeleted = 0 and isCoffer = 0 and lastOpUser != 0 order by lastOpTime desc limit 20")
    List<FileInfo> getOperationRecordSync();

    /**
     * Shared counterpart of getOperationRecord, using the isShared > 0 test.
     */
    @Query("select * from FileInfo where isShared > 0 and isDeleted = 0 and isCoffer = 0 and lastOpUser != 0 order by lastOpTime desc limit 20")
    LiveData<List<FileInfo>> getShareOperationRecord();

    /**
     * Synchronous snapshot of the getShareOperationRecord query.
     */
    @Query("select * from FileInfo where isShared > 0 and isDeleted = 0 and isCoffer = 0 and lastOpUser != 0 order by lastOpTime desc limit 20")
    List<FileInfo> getShareOperationRecordSync();

    /**
     * In SQLite, LIMIT a, b skips a rows and returns up to b, so offset 40 with limit 20 yields
     * rows 41 to 60. There is no ORDER BY, so the order of pages depends on how SQLite scans the
     * table.
     */
    @Query("select originPath from FileInfo where ownerId = :ownerId limit :offset, :limit")
    List<String> getAllOriginPath(int ownerId, int offset, int limit);

    /**
     * Returns the total row count for the owner, used to page through getAllOriginPath.
     */
    @Query("select count(*) from FileInfo where ownerId = :ownerId")
    int getAllOriginPathCount(int ownerId);

    /**
     * This overload differs from the int isDeleted version by its boolean third parameter;
     * here offset comes before limit in the signature.
     */
    @Query("select * from FileInfo where ownerId = :ownerId and isDeleted = 0 and parentId =:parentId and isCoffer = :isCoffer order by modifyTime desc limit :offset, :limit")
    List<FileInfo> getMyFileListByParentId(int ownerId,long parentId, boolean isCoffer, int offset,int limit);

    /**
     * Lists the owner's visible rows of every fileType except 4, newest modifyTime first, paged
     * with SQLite's offset-then-count LIMIT form.
     */
    @Query("select * from FileInfo where ownerId = :ownerId and isDeleted = 0 and fileType != 4 and isCoffer = :isCoffer order by modifyTime desc limit :offset, :limit")
    List<FileInfo> getMyFileExcludeFolderList(int ownerId, boolean isCoffer, int offset,int limit);

    /**
     * Uses the same filter as getMyFileExcludeFolderList, without the paging.
     */
    @Query("select COUNT(*) from FileInfo where ownerId = :ownerId and isDeleted = 0 and fileType != 4 and isCoffer = :isCoffer")
    int getMyFilesExcludeFolderCount(int ownerId, boolean isCoffer);

    /**
     * Room matches each entity to a row by its primary key and overwrites every column; entities
     * with no matching row are skipped.
     */
    @Update
    void updateFileInfo(List<FileInfo> fileInfoList);

    /**
     * Removes rows by the entities' primary keys, regardless of their isDeleted flag.
     */
    @Delete
    void deleteFileList(List<FileInfo> fileList);

    /**
     * Overwrites only originPath for one fid; an unknown fid changes nothing.
     */
    @Query("update FileInfo set originPath = :originPath where fid = :fid")
    void updateOriginPath(long fid, String originPath);

    /**
     * Counts visible rows with this name under the parent, of any fileType, so a nonzero result
     * shows the name is already in use there.
     */
    @Query("select count(*) from FileInfo where parentId = :parentId and fileName = :fileName and isDeleted = 0")
    int getCountByFileName(long parentId, String fileName);

    /**
     * Searches all of the owner's visible rows, whatever their parent, so if the same name appears
     * in two folders only one fid comes back. ownerId is a long here but an int elsewhere in this
     * DAO.
     */
    @Query("select fid from FileInfo where ownerId = :ownerId and fileName = :fileName and isDeleted = 0")
    long getIdByFileName(long ownerId, String fileName);

    /**
     * Stores the flag in isBackup for a single row.
     */
    @Query("update FileInfo set isBackup = :isOpen where fid = :fid")
    void setDualDiskBackup(long fid, boolean isOpen);

    /**
     * Rows flagged deleted are excluded, so a deleted fid yields no parent.
     */
    @Query("select parentId from FileInfo where fid = :fid and isDeleted = 0")
    long getParentIdByFid(long fid);

    /**
     * Rows missing from the table or flagged deleted are left out, so the result can be shorter
     * than fids and follows no set order.
     */
    @Query("SELECT fid, parentId FROM FileInfo WHERE fid IN (:fids) AND isDeleted = 0")
    List<ParentIdFidPair> getParentIdsByFids(List<Long> fids);

    /**
     * Recomputes subFileCount from the live, non-deleted children instead of trusting a value from
     * the caller as updateFileCount does. The unqualified isDeleted in the subquery resolves to
     * the child row.
     */
    @Query("UPDATE FileInfo SET subFileCount = (SELECT COUNT(*) FROM FileInfo AS child WHERE child.parentId = :fid AND isDeleted = 0) WHERE fid = :fid")
    void updateSubFileCount(long fid);

    /**
     * Orders by fid so pages do not overlap or skip rows between calls. Deleted rows are included
     * here, unlike in batchGetFileInfosByParentIds.
     */
    @Query("select * from FileInfo where parentId in (:parentIds) order by fid limit :offset, :limit")
    List<FileInfo> batchGetByParentIds(List<Long> parentIds, int offset, int limit);

    /**
     * Pages the children of several parents with the given isDeleted value;
     * getFileCountByParentIds gives the total for the same filter.
     */
    @Query("select * from FileInfo where parentId in (:parentIds) and isDeleted = :isDeleted order by fid limit :offset, :limit")
    List<FileInfo> batchGetFileInfosByParentIds(List<Long> parentIds, int isDeleted, int offset, int limit);

    /**
     * Uses the same filter as batchGetFileInfosByParentIds, so it gives that query's total size.
     */
    @Query("select count(*) from FileInfo where parentId in (:parentIds) and isDeleted = :isDeleted")
    int getFileCountByParentIds(List<Long> parentIds, int isDeleted);

    /**
     * Walks every descendant of parentId with a recursive CTE, then keeps only visible,
     * non-shared, non-coffer rows with operation type 3, returning the 20 most recent as LiveData.
     */
    @Query("WITH RECURSIVE file_hierarchy AS (SELECT fid, parentId FROM FileInfo WHERE parentId = :parentId UNION ALL SELECT f.fid, f.parentId FROM FileInfo f JOIN file_hierarchy fh ON f.parentId = fh.fid)SELECT fi.* FROM FileInfo fi JOIN file_hierarchy fh ON fi.fid = fh.fid WHERE fi.isShared = 0 AND fi.isDeleted = 0 AND fi.isCoffer = 0 AND fi.lastOpUser != 0 AND fi.lastOpeType = 3 ORDER BY fi.lastOpTime DESC LIMIT 20")
    LiveData<List<FileInfo>> getOperationRecordByParentId(long parentId);

    /**
     * Lists rows of fileType 4 with subFileCount computed live by a correlated subquery, counting
     * non-deleted children, so the stored column is not used. Each selected column maps back onto
     * a FileInfo field. The outer rows are not filtered by isDeleted, and with no ORDER BY the
     * page order is not fixed.
     */
    @Query("SELECT f1.parentId,\n" +
            "(SELECT COUNT(*) FROM FileInfo f2 WHERE f2.parentId = f1.fid and f2.isDeleted = 0) AS subFileCount,\n" +
            "f1.isCoffer,\n" +

            "f1.lastOpUser,\n" +
            "f1.lastOpTime,\n" +
            "f1.lastOpeType,\n" +

            "f1.mediaId,\n" +
            "f1.copySrcId,\n" +
            "f1.fid,\n" +
            "f1.ownerId,\n" +
            "f1.isLocal,\n" +
            "f1.fileName,\n" +
            "f1.originPath,\n" +
            "f1.uploadState,\n" +
            "f1.remotePath,\n" +
            "f1.createTime,\n" +
            "f1.modifyTime,\n" +
            "f1.uploadTime,\n" +
            "f1.fileSize,\n" +
            "f1.fileType,\n" +
            "f1.bucketName,\n" +
            "f1.isFavor,\n" +
            "f1.isShared,\n" +
            "f1.duration,\n" +
            "f1.isDeleted,\n" +
            "f1.deleteTime,\n" +
            "f1.ssdSn,\n" +
            "f1.backSsdSn,\n" +
            "f1.realName,\n" +
            "f1.appOpId,\n" +
            "f1.isBackup, \n" +
            "f1.recycleCount, \n" +
            "f1.cloudStatus \n" +
            "FROM \n" +
            "FileInfo f1 \n" +
            "WHERE f1.fileType = 4 \n" +
            "LIMIT :limit OFFSET :offset")
    List<FileInfo> getFileInfoWithSubFileCount(int limit, int offset);
}
