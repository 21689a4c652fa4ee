/*
 * Declares writes, deletes and a cover lookup over rows that link a file id to an album id.
 */
package com.huawei.fttr.module.nas.model.database.dao.AI;

import androidx.room.Query;
import androidx.room.Insert;
import androidx.room.Dao;
import com.huawei.fttr.module.nas.model.database.entity.AI.AIAssociationEntity;

import java.util.List;


@Dao
public interface AIAssociationEntityDao {

    @Insert(onConflict = 1)
    void insert(AIAssociationEntity associationEntity);

    @Insert(onConflict = 1)
    void insertAll(List<AIAssociationEntity> associationEntityList);

    @Query("DELETE FROM AIAssociationEntity")
    void clear();

    /**
     * Picks the highest file id linked to the album; this query does not filter out deleted files.
     */
    @Query("SELECT fid FROM AIAssociationEntity WHERE albumId = :albumId ORDER BY fid DESC limit 1")
    long getAIAlbumCoverId(long albumId);

    /**
     * Keeps only the associations whose ids are in the list and returns the number removed.
     */
    @Query("DELETE FROM AIAssociationEntity where associationId not in (:associationList)")
    int clearNotInList(List<Long> associationList);
}
