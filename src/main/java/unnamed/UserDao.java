/*
 * Room data access interface for UserEntity rows: batch insert, bulk and per-uid delete, and
 * lookups of type, count and nickname keyed by either id or uid.
 */
package unnamed;

import androidx.room.Query;
import androidx.room.Insert;
import androidx.room.Dao;
import androidx.lifecycle.LiveData;

import com.huawei.fttr.module.nas.model.database.entity.UserEntity;

import java.util.List;
import java.util.Set;

@Dao
public interface UserDao {
    @Insert(onConflict = 1)
    public void insertAll(List<UserEntity> userEntityList);


    /**
     * Room re-emits through LiveData when the table changes; getSortedUsers below does the same,
     * ordered by userType.
     */
    @Query("select * from UserEntity")
    public LiveData<List<UserEntity>> getAll();

    @Query("select * from UserEntity Order By userType")
    public LiveData<List<UserEntity>> getSortedUsers();

    @Query("DELETE FROM UserEntity")
    public void clear();

    @Query("DELETE FROM UserEntity where uid =:uid")
    void deleteByUid(Long uid);

    @Query("select userType from UserEntity where id = :id")
    int getUserTypeById(String id);

    /**
     * Returns 0 when no row has this id, which makes it a simple existence check.
     */
    @Query("select count(*) from UserEntity where id = :id")
    int countByUserId(String id);

    @Query("select nickname from UserEntity where id = :id")
    String getNickNameById(String id);

    @Query("select nickName from UserEntity where uid = :uid")
    String getNickNameByUid(long uid);

    /**
     * Room expands the set into the IN list, and the result holds one nickname per matching row.
     */
    @Query("select nickName from UserEntity where uid in (:uids)")
    List<String> getNickNames(Set<Long> uids);

}
