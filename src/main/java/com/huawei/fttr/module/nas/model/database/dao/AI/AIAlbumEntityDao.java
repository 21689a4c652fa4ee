/*
 * Declares the writes and reads for album rows. There are plain inserts and updates, and three
 * read queries that join each album to its parent's names and to a count of its non-deleted files.
 * There are also two bulk deletes. The two parent-filtered reads share one SQL text: one returns a
 * list that re-emits as the joined tables change, and the other returns a list once.
 */
package com.huawei.fttr.module.nas.model.database.dao.AI;

import androidx.room.Update;
import androidx.room.Query;
import androidx.room.Insert;
import androidx.room.Dao;
import androidx.lifecycle.LiveData;

import com.huawei.fttr.module.nas.model.database.entity.AI.AIAlbumEntity;
import com.huawei.fttr.module.nas.model.entity.AiAlbum;

import java.util.List;


@Dao
public interface AIAlbumEntityDao {

    /**
     * Conflict strategy 1 is replace, so a row whose key already exists is overwritten rather than
     * rejected.
     */
    @Insert(onConflict = 1)
    void insert(AIAlbumEntity albumEntity);

    @Insert(onConflict = 1)
    void insertAll(List<AIAlbumEntity> albumLists);

    @Update
    void update(AIAlbumEntity albumEntity);

    /**
     * Each album counts the distinct file ids in its association rows that are also non-deleted
     * NasFile rows. The inner join means an album with no such file produces no row. Albums with
     * negative ids are left out here.
     */
    @Query("select a.parentId, a.albumId, a.albumCNName, a.albumENName, a.coverFid, "
        + "a1.albumCNName as parentName, a1.albumENName as parentENName, "
        + "count(DISTINCT b.fid) as count "
        + "from AIAlbumEntity a left join AIAlbumEntity a1 on a.parentId = a1.albumId "
        + "left join aiassociationentity b on a.albumId = b.albumId "
        + "inner join NasFile n on b.fid = n.fid and n.isDeleted = 0 "
        + "where a.ownerId= :ownerId and a.albumId >= 0 "
        + "group by b.albumId")
    LiveData<List<AiAlbum>> getAiAlbumByOwnerId(int ownerId);

    @Query("select a.parentId, a.albumId, a.albumCNName, a.albumENName, a.coverFid, "
        + "a1.albumCNName as parentName, a1.albumENName as parentENName, "
        + "count(DISTINCT b.fid) as count "
        + "from AIAlbumEntity a left join AIAlbumEntity a1 on a.parentId = a1.albumId "
        + "left join aiassociationentity b on a.albumId = b.albumId "
        + "inner join NasFile n on b.fid = n.fid and n.isDeleted = 0 "
        + "where a.ownerId= :ownerId and a.parentId = :parentId "
        + "group by b.albumId")
    LiveData<List<AiAlbum>> getAiAlbumByParentId(int ownerId, int parentId);

    /**
     * Same query as getAiAlbumByParentId, but it returns the list once instead of as an
     * observable.
     */
    @Query("select a.parentId, a.albumId, a.albumCNName, a.albumENName, a.coverFid, "
        + "a1.albumCNName as parentName, a1.albumENName as parentENName, "
        + "count(DISTINCT b.fid) as count "
        + "from AIAlbumEntity a left join AIAlbumEntity a1 on a.parentId = a1.albumId "
        + "left join aiassociationentity b on a.albumId = b.albumId "
        + "inner join NasFile n on b.fid = n.fid and n.isDeleted = 0 "
        + "where a.ownerId= :ownerId and a.parentId = :parentId "
        + "group by b.albumId")
    List<AiAlbum> getAiAlbumsByParentId(int ownerId, int parentId);

    /**
     * Removes every album whose id is absent from the list and returns the number of rows removed.
     */
    @Query("delete from AIAlbumEntity where albumId not in (:albumIdList)")
    int clearNotInList(List<Long> albumIdList);

    @Query("DELETE FROM AIAlbumEntity")
    int clear();
}
