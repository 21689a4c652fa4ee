package unnamed;

import androidx.lifecycle.LiveData;

import com.huawei.fttr.module.nas.model.database.entity.BackupFolderEntity;

import java.util.List;

@w92
public interface BackupFolderDao {

    @hq5(onConflict = 1)
    Long insert(BackupFolderEntity backupFolder);

    @lm2
    void removeItems(List<BackupFolderEntity> entities);

    @iaa("update BackupFolderEntity set fid = :fid where backupFolderId = :id")
    void updateFolderId(long fid, long id);

    /**
     * Emits the list again whenever the table changes; queryFolders returns the same rows once.
     */
    @iaa("select * from BackupFolderEntity where mac = :mac and ownerId = :ownerId")
    LiveData<List<BackupFolderEntity>> observeFolders(String mac, int ownerId);

    @iaa("select * from BackupFolderEntity where mac = :mac and ownerId = :ownerId")
    List<BackupFolderEntity> queryFolders(String mac, int ownerId);

    /**
     * In LIKE, '_' matches exactly one character, so a row matches only paths strictly longer than
     * a listed path. For example, "/a/b" matches "/a/bc" and "/a/b/x", but not "/a/b". A row
     * matching several listed paths is returned once per match. mac and ownerId filter only the
     * outer rows.
     */
    @iaa("select back.backupFolderId, back.folderName, back.backupFolderName, back.modifyTime, back.originPath, back.fid, back.mac, back.ownerId from BackupFolderEntity back inner join (select originPath as originPath from BackupFolderEntity where originPath in (:list)) tmp on back.originPath like tmp.originPath || '_' || '%'" + "and mac = :mac and ownerId = :ownerId")
    List<BackupFolderEntity> queryRelatedFolders(List<String> list, String mac, int ownerId);

    /**
     * Counts across all mac and ownerId values.
     */
    @iaa("select count(*) from BackupFolderEntity where originPath in ( :list)")
    int countByOriginPaths(List<String> list);
}
