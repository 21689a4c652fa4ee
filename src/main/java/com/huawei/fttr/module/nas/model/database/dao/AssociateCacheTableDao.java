package com.huawei.fttr.module.nas.model.database.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;

import com.huawei.fttr.module.nas.model.entity.AssociateCacheTable;
import com.huawei.fttr.module.nas.model.entity.AssociateCacheTable.TableType;

import java.util.List;

/**
 * associate cache table access object
 *
 */
@Dao
public interface AssociateCacheTableDao {

    /**
     * clear data from table
     */
    @Query("DELETE FROM AssociateCacheTable")
    void clear();

    /**
     * insert data to table
     *
     * @param table entity
     */
    @Insert
    void insert(AssociateCacheTable table);

    /**
     * insert data to table
     *
     * @param tableList entity list
     */
    @Insert
    void insertAll(List<AssociateCacheTable> tableList);

    /**
     * delete caches from table
     *
     * @param entity entity
     */
    @Delete
    void deleteCaches(List<AssociateCacheTable> entity);

    /**
     * delete data from table by id, origin path, type and account
     *
     * @param originPath origin path
     * @param idList id
     * @param tableType table type
     * @param ownerId the account
     */
    @Query("DELETE FROM AssociateCacheTable WHERE id in (:idList) and originPath = :originPath " +
        "and tableType = :tableType and ownerId = :ownerId")
    void delete(String originPath, List<Long> idList, TableType tableType, int ownerId);

    /**
     * delete data from table by origin list, type and account
     *
     * @param originPathList origin path list
     * @param tableType the table type
     * @param ownerId the account
     */
    @Query("DELETE FROM AssociateCacheTable WHERE originPath in (:originPathList) " +
        "and tableType = :tableType and ownerId = :ownerId")
    void deleteOriginListAssociation(List<String> originPathList, TableType tableType, int ownerId);

    /**
     * delete data from table by associateId
     *
     * @param associateId the association primary key
     */
    @Query("DELETE FROM AssociateCacheTable WHERE associateId = :associateId")
    void deleteByAssociateId(long associateId);

    /**
     * delete data from table by associateId list
     *
     * @param associateIds the association primary key list
     */
    @Query("DELETE FROM AssociateCacheTable WHERE associateId IN (:associateIds)")
    void deleteAssociationByIds(List<Long> associateIds);

    /**
     * get id by origin path and type and account
     *
     * @param originPath origin path
     * @param tableType table type
     * @param ownerId the account
     * @return id list
     */
    @Query("SELECT id FROM AssociateCacheTable WHERE originPath = :originPath and tableType = :tableType " +
        "and ownerId = :ownerId")
    List<Long> getIdByPathAndType(String originPath, TableType tableType, int ownerId);

    /**
     * get caches by origin path and type and account
     *
     * @param originPath origin path
     * @param tableType table type
     * @param ownerId the account
     * @return cache list
     */
    @Query("SELECT * FROM AssociateCacheTable WHERE originPath = :originPath and tableType = :tableType " +
        "and ownerId = :ownerId")
    List<AssociateCacheTable> getCacheByPathAndType(String originPath, TableType tableType, int ownerId);

    /**
     * get all data from table
     *
     * @param ownerId the account
     * @return data list
     */
    @Query("select * from AssociateCacheTable where ownerId = :ownerId")
    List<AssociateCacheTable> getAll(int ownerId);

    /**
     * get all data by type,
     *
     * @param tableType table type
     * @param ownerId the account
     * @return data list
     */
    @Query("select * from AssociateCacheTable where tableType = :tableType and ownerId = :ownerId")
    List<AssociateCacheTable> getAllByTable(TableType tableType, int ownerId);

    /**
     * get association id by origin path and type and account
     *
     * @param fileId file id
     * @param originPath origin path
     * @param tableType table type
     * @param ownerId the account
     * @return association id
     */
    @Query("select associateId from AssociateCacheTable where tableType = :tableType and originPath = "
        + ":originPath and id = :fileId and ownerId = :ownerId")
    long getAssociationIdById(long fileId, String originPath, TableType tableType, int ownerId);

    /**
     * get association type count
     *
     * @param tableType table type
     * @param ownerId the account
     * @return the type count
     */
    @Query("SELECT count(*) FROM AssociateCacheTable WHERE tableType = :tableType and ownerId = :ownerId")
    int getAssociationTypeCount(TableType tableType, int ownerId);
}
