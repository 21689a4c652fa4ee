package unnamed;

import androidx.room.Dao;
import com.huawei.fttr.module.nas.model.database.entity.AssociationEntity;
import com.huawei.fttr.module.nas.model.database.entity.SubAlbumEntity;
import io.reactivex.rxjava3.core.Observable;
import java.util.List;

/**
 * Room access to the AssociationEntity table; AssociationDaoImpl carries the SQL of each method.
 */
@Dao
public interface AssociationDao {
    void insert(AssociationEntity associationEntity);

    int deleteByIds(List<Long> idList);

    int findAssociationId(long albumId, long fid);

    void clear();

    List<Long> findFidsByAlbumId(long albumId);

    List<SubAlbumEntity> findSubAlbums();

    List<Long> findAssociationIdsByFids(List<Long> fid, long albumId);

    Observable<List<SubAlbumEntity>> observeSubAlbums();

    List<Long> findAllAssociationIds();

    int deleteByAssociationIds(List<Long> associationIdList);

    void insertAll(List<AssociationEntity> associationEntityList);

    int deleteByAlbumId(long albumId);
}
