/*
 * Holds a per-owner migration queue in the MigrationTransItem table, driven by an integer status.
 * nextTransItems takes the oldest status 0 items, leaving out excluded names; updateItem writes
 * back their new state. Status 3 items can be listed, counted and reset to 0 with startAllError,
 * and status 2 items are purged.
 */
package com.huawei.fttr.module.nas.model.database.dao;

import androidx.room.Update;
import androidx.room.Query;
import androidx.room.Insert;
import androidx.room.Dao;
import java.util.List;
import java.util.Set;

import unnamed.MigrationTransItem;

/**
 * 迁移任务
 */
@Dao
public interface MigrationTansItemDao {
    /**
     * 新增迁移任务
     *
     * @param items 迁移任务列表
     */
    @Insert(onConflict = 1)
    void insertItems(List<MigrationTransItem> items);

    /**
     * 删除所有项
     */
    @Query("delete from MigrationTransItem")
    void clear();

    /**
     * 下一个需要迁移的任务
     *
     * @param ownerId  所有者id
     * @param isSecret isSecret
     * @param set      需排除的名称集合
     * @param limit    数量上限
     * @return 迁移任务
     */
    @Query("select * from MigrationTransItem where ownerId = :ownerId and status = 0 and isSecret = :isSecret and name not in (:set) order by addTime asc limit :limit")
    List<MigrationTransItem> nextTransItems(int ownerId, int isSecret, Set<String> set, int limit);

    /**
     * 更新item状态
     *
     * @param item 迁移任务
     */
    @Update
    void updateItem(MigrationTransItem item);

    /**
     * Removes status 2 items for every owner at once.
     */
    @Query("DELETE FROM MigrationTransItem where status = 2")
    void deleteFinishTransItem();

    /**
     * Parameters are bound by name, so the SQL still skips offset rows and returns up to limit,
     * newest first.
     */
    @Query("select * from MigrationTransItem where ownerId = :ownerId and  status = 3 order by addTime desc limit :offset, :limit")
    List<MigrationTransItem> getAllError(int ownerId,int limit, int offset);

    /**
     * Uses the same filter as getAllError, so it gives that list's total size.
     */
    @Query("select  COUNT(*) from MigrationTransItem where ownerId = :ownerId and  status = 3")
    int getAllErrorCount(int ownerId);


    //（1）错误重试
    //（2）全部重试
    @Query("update MigrationTransItem set status = 0 where ownerId = :ownerId and status = 3")
    void startAllError(int ownerId);

    /**
     * Lists every item of the owner in any status, newest addTime first.
     */
    @Query("SELECT  * FROM MigrationTransItem where ownerId = :ownerId order by addTime desc limit :offset, :limit")
    List<MigrationTransItem> getMigrationTask(int ownerId,int offset, int limit);

    /**
     * Gives the total for paging getMigrationTask.
     */
    @Query("SELECT COUNT(*) FROM MigrationTransItem where ownerId = :ownerId")
    int getMigrationTaskCount(int ownerId);

}
