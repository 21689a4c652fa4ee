package unnamed;

import androidx.room.Query;
import androidx.room.Insert;
import androidx.room.Delete;
import androidx.room.Dao;
import androidx.lifecycle.LiveData;

import com.huawei.fttr.module.nas.model.database.entity.BackupFolderEntity;

import java.util.List;

@Dao
public interface BackupFolderDao {

    @Insert(onConflict = 1)
    Long insert(BackupFolderEntity backupFolder);

    @Delete
    void removeItems(List<BackupFolderEntity> entities);

    @Query("update BackupFolderEntity set fid = :fid where backupFolderId = :id")
    void updateFolderId(long fid, long id);

    /**
     * Emits the list again whenever the table changes; queryFolders returns the same rows once.
     */
    @Query("select * from BackupFolderEntity where mac = :mac and ownerId = :ownerId")
    LiveData<List<BackupFolderEntity>> observeFolders(String mac, int ownerId);

    @Query("select * from BackupFolderEntity where mac = :mac and ownerId = :ownerId")
    List<BackupFolderEntity> queryFolders(String mac, int ownerId);

    /**
     * A row matches only paths below a listed path, after a '/' separator. For example, "/a/b"
     * matches "/a/b/x", but not "/a/b" or "/a/bc". A row
     * matching several listed paths is returned once per match. mac and ownerId filter only the
     * outer rows.
     */
    @Query("select back.backupFolderId, back.folderName, back.backupFolderName, back.modifyTime, back.originPath, back.fid, back.mac, back.ownerId from BackupFolderEntity back inner join (select originPath as originPath from BackupFolderEntity where originPath in (:list)) tmp on back.originPath like tmp.originPath || '/' || '%'" + "and mac = :mac and ownerId = :ownerId")
    List<BackupFolderEntity> queryRelatedFolders(List<String> list, String mac, int ownerId);

    /**
     * Counts across all mac and ownerId values.
     */
    @Query("select count(*) from BackupFolderEntity where originPath in ( :list)")
    int countByOriginPaths(List<String> list);
}
