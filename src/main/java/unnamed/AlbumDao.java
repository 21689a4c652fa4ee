package unnamed;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import com.huawei.fttr.module.nas.model.database.entity.AlbumEntity;
import com.huawei.fttr.module.nas.model.database.entity.AssociationAlbumEntity;
import java.util.List;

/**
 * Room access to the AlbumEntity table; AlbumDaoImpl carries the SQL of each method.
 */
@Dao
public interface AlbumDao {
    void insert(AlbumEntity albumEntity);

    void insertAll(List<AlbumEntity> albumLists);

    int updateAssociations(List<AssociationAlbumEntity> associationAlbumInfo);

    void update(AlbumEntity entity);

    int deleteByShared(boolean isShare);

    int clear();

    void deleteById(long albumId);

    int deleteByIds(List<Long> idList);

    void updateAlbumName(String newAlbumName, long albumId);

    void updateCoverFid(long fid, long albumId);

    List<Long> findIdsNotIn(List<Long> albumIdList);

    LiveData<List<AlbumEntity>> getNonSharedAlbumsByType(int albumType);

    AlbumEntity getAlbumById(long albumId);

    long getCreateTime(long albumId);

    long queryMediaCount(long albumId);

    LiveData<List<AlbumEntity>> getNonSharedAlbumsExcluding(long albumId);

    LiveData<List<AlbumEntity>> getNonSharedAlbumsByOwner(int ownerId);

    LiveData<List<AlbumEntity>> getSharedAlbums(boolean isShared);

    LiveData<AlbumEntity> observeAlbumById(long albumId);

    String queryAlbumName(String albumName, boolean isShared);
}
