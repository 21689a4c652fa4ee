package unnamed;

import androidx.room.Update;
import androidx.room.Query;
import androidx.room.Insert;
import androidx.room.Delete;
import androidx.room.Dao;
import androidx.lifecycle.LiveData;
import androidx.paging.PagingSource;

import com.huawei.fttr.module.nas.model.NasFile;
import com.huawei.fttr.module.nas.model.database.entity.SubAlbumEntity;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

/**
 * Dao access of {@link NasFile} table
 */
@Dao
public interface NasFileDao {
    /**
     * 分页大小
     */
    int PAGE_SIZE = 100;

    /**
     * List items
     *
     * @param ownerId owner id
     * @param cloudStatus cloud status
     * @param offset offset
     * @param limit page size
     * @return page objects
     */
    @Query("select * from nasfile where isShared = 0 and isDeleted = 0 and ownerId = :ownerId and uploadState = 0 "
        + "and cloudStatus = :cloudStatus and fileType != 0 order by modifyTime desc limit :offset, :limit")
    List<NasFile> listPendingFilesPaged(int ownerId, int cloudStatus, int offset, int limit);

    @Query("select * from nasfile where isShared = 1 and isDeleted = 0 order by modifyTime desc limit :offset, :limit")
    List<NasFile> queryShared(int offset, int limit);

    @Query("select * from nasfile where isDeleted = 0 and ownerId = :ownerId and cloudStatus = :cloudStatus "
        + "order by modifyTime desc limit :offset, :limit")
    List<NasFile> queryByCloudStatus(int offset, int limit, int ownerId, int cloudStatus);

    @Query("select * from nasfile where isDeleted = 0 and ownerId = :ownerId order by modifyTime desc "
        + "limit :offset, :limit")
    List<NasFile> queryAll(int offset, int limit, int ownerId);

    /**
     * Room binds by parameter name, so limit comes second in the signature while the SQL takes
     * offset first. In SQLite "limit a, b" skips a rows and returns b: offset 200, limit 100
     * returns rows 201 to 300. Unlike listUnuploadedFiles, this includes shared rows and fileType
     * 0.
     */
    @Query("select * from nasfile where isDeleted = 0 and ownerId = :ownerId and uploadState = 0 "
        + "order by modifyTime desc limit :offset, :limit")
    List<NasFile> listUnsharedFiles(int ownerId, int limit, int offset);

    /**
     * List files of file type 2
     *
     * @param ownerId owner id
     * @return page objects
     */
    @Query("select * from NasFile where ownerId = :ownerId and fileType = 2 and isDeleted = 0 order by modifyTime desc " +
        "limit :offset, :limit")
    List<NasFile> listPhotoFiles(int ownerId, int offset, int limit);

    /**
     * Update original path
     *
     * @param fid file id
     * @param originPath original path
     */
    @Query("update NasFile set originPath = :originPath where fid = :fid")
    void updateOriginPath(long fid, String originPath);

    /**
     * Delete a file
     *
     * @param file file data
     */
    @Delete
    void insertFile(NasFile file);

    /**
     * Get file by fid
     *
     * @param fid file id
     * @return file data
     */
    @Query("SELECT * FROM NasFile WHERE fid = :fid")
    NasFile getFileById(long fid);

    /**
     * Get file by fid
     *
     * @param fid file id
     * @return file data
     */
    @Query("SELECT * FROM NasFile WHERE fid = :fid and isDeleted = 0")
    NasFile getActiveFileById(long fid);

    /**
     * Get file by originPath
     *
     * @param originPath original path
     * @return file data
     */
    @Query("SELECT * FROM NasFile WHERE ownerId = :ownerId and originPath = :originPath and isDeleted = 0")
    NasFile getFileByOriginPath(int ownerId, String originPath);

    /**
     * Get file by fid
     *
     * @param fid file id
     * @return deleted status
     */
    @Query("select isDeleted from NasFile where fid = :fid")
    boolean isFileDeleted(long fid);

    /**
     * Update shared status
     *
     * @param fids list of file id
     * @param isShared shared status
     */
    @Query("update NasFile set isShared = :isShared where fid in (:fids)")
    void updateSharedStatus(List<Long> fids, boolean isShared);

    /**
     * Update favorite status
     *
     * @param id file id
     * @param isFavor favorite status
     */
    @Query("update NasFile set isFavor = :isFavor where fid = :id")
    void updateFavorite(long id, boolean isFavor);

    /**
     * Count files by file name
     *
     * @param input file name
     * @param ownerId user id
     * @return file count
     */
    @Query("SELECT COUNT(*) FROM NasFile WHERE fileName LIKE '%' || :input || '%' and ownerId = :ownerId and isDeleted = 0;")
    LiveData<Integer> observeSearchCount(String input, int ownerId);


    /**
     * Update file name and path by fid
     *
     * @param fid file id
     * @param fileName file name
     * @param originPath file path
     */
    @Query("update NasFile set fileName = :fileName, originPath = :originPath where fid = :fid")
    void updateFileNameAndPath(long fid, String fileName, String originPath);

    /**
     * Only the four most recently uploaded active rows. The LiveData re-queries whenever the
     * NasFile table changes.
     */
    @Query("select * from NasFile where ownerId = :ownerId and isDeleted = 0 and uploadState == 0 "
        + "order by uploadTime desc limit 4")
    LiveData<List<NasFile>> observeRecentFiles(int ownerId);

    /**
     * The 100 cap is a literal in the SQL and is not tied to PAGE_SIZE, so changing that constant
     * does not change this cap.
     */
    @Query("select * from NasFile where ownerId = :ownerId and isDeleted = 0 and uploadState == 0 "
        + "order by uploadTime desc limit 100")
    LiveData<List<NasFile>> observeUploadedFiles(int ownerId);

    /**
     * Ordered by uploadTime. pageFavoriteFilesByModify pages the same rows ordered by modifyTime.
     */
    @Query("select * from NasFile where ownerId = :ownerId and isFavor = 1 and isDeleted = 0 order by uploadTime desc")
    PagingSource<Integer, NasFile> pageFavoriteFiles(int ownerId);

    /**
     * Uses the same filter as the favorite paging queries, so the count matches their total.
     */
    @Query("select COUNT(*) FROM NasFile where ownerId = :ownerId and isFavor = 1 and isDeleted = 0")
    LiveData<Integer> observeFavoriteCount(int ownerId);

    @Query("select * from NasFile where ownerId = :ownerId and isFavor = 1 and isDeleted = 0 order by modifyTime desc")
    PagingSource<Integer, NasFile> pageFavoriteFilesByModify(int ownerId);

    /**
     * An offset slice of the rows that pageFavoriteFilesByModify pages. Rows inserted between
     * calls shift later pages.
     */
    @Query("select * from NasFile where ownerId = :ownerId and isFavor = 1 and isDeleted = 0 order by modifyTime desc "
        + "limit :offset, :limit")
    List<NasFile> listFavoriteFilesPaged(int ownerId, int offset, int limit);

    /**
     * Uses the same fileType 2 filter as listPhotoFiles.
     */
    @Query("select COUNT(*) FROM NasFile where ownerId = :ownerId and fileType = 2 and isDeleted = 0")
    LiveData<Integer> observePhotoCount(int ownerId);

    /**
     * Pages over at most 100 rows, because the query itself carries limit 100.
     */
    @Query("select * from NasFile where ownerId = :ownerId and isDeleted = 0 and uploadState == 0 order by uploadTime desc limit 100")
    PagingSource<Integer, NasFile> pageRecentFiles(int ownerId);

    /**
     * There is no isDeleted filter, so deleted rows are returned too. Room expands the list into
     * one bind argument per id, so a very long list can exceed SQLite's host parameter limit.
     */
    @Query("SELECT * FROM NasFile where fid in (:fidList)")
    List<NasFile> listFilesByFids(List<Long> fidList);

    /**
     * Includes deleted rows. getAllOriginPathCount counts the same set, so the two together page
     * through every path of the owner.
     */
    @Query("select originPath from nasfile where ownerId = :ownerId limit :offset, :limit")
    List<String> getAllOriginPath(int ownerId, int offset, int limit);

    /**
     * List items that in album
     *
     * @param albumId album id
     * @return page objects
     */
    @Query("select * from NasFile where isDeleted = 0 and fid in (select distinct fid from AssociationEntity where albumId = :albumId) order by modifyTime desc")
    PagingSource<Integer, NasFile> pageAlbumFilesUnique(long albumId);


    /**
     * Returns the same files as pageAlbumFilesUnique, ordered by uploadTime instead of modifyTime.
     */
    @Query("select * from NasFile where isDeleted = 0 and fid in (select distinct fid from AssociationEntity where albumId = :albumId) order by uploadTime desc")
    PagingSource<Integer, NasFile> pageAlbumFiles(long albumId);

    /**
     * List items that in album
     *
     * @param albumId album id
     * @return page objects
     */
    @Query("select distinct n.* from nasfile n left join aiassociationentity a on n.fid = a.fid where n.isDeleted = 0 and a.albumId = :albumId order by n.modifyTime desc")
    PagingSource<Integer, NasFile> pageAlbumFilesDistinct(long albumId);

    /**
     * IN only tests membership, so a file associated with the album several times is counted once.
     */
    @Query("select count(*) from NasFile where isDeleted = 0 and fid in (select distinct fid from AssociationEntity where albumId = :albumId) order by modifyTime desc")
    LiveData<Integer> observeAlbumCount(long albumId);

    /**
     * Reads AssociationEntity. observeAiAlbumCountByFileType gives the same count over
     * aiassociationentity.
     */
    @Query("select count(*) from NasFile where isDeleted = 0 and fileType = :fileType and fid in (select fid from AssociationEntity where albumId = :albumId) order by modifyTime desc")
    LiveData<Integer> observeAlbumCountByFileType(long albumId, int fileType);

    @Query("select count(*) from NasFile where isDeleted = 0 and fileType = :fileType and fid in (select fid from aiassociationentity where albumId = :albumId) order by modifyTime desc")
    LiveData<Integer> observeAiAlbumCountByFileType(int albumId, int fileType);

    /**
     * Counts every fileType, unlike observeAiAlbumCountByFileType.
     */
    @Query("select count(*) from NasFile where isDeleted = 0 and fid in (select fid from AiAssociationEntity where albumId = :albumId) order by modifyTime desc")
    LiveData<Integer> observeAiAlbumCount(int albumId);

    /**
     * List items that in album
     *
     * @param albumId album id
     * @return page objects
     */
    @Query("select * from NasFile where isDeleted = 0 and fid in (select fid from AssociationEntity where albumId = :albumId) order by modifyTime desc limit :offset, :limit")
    List<NasFile> listAlbumFilesPaged(long albumId, int offset, int limit);

    /**
     * List items that in album
     *
     * @param albumId album id
     * @return page objects
     */
    @Query("select * from NasFile where isDeleted = 0 and fid in (select fid from aiassociationentity where albumId = :albumId) order by modifyTime desc limit :offset, :limit")
    List<NasFile> listAiAlbumFilesPaged(long albumId, int offset, int limit);

    /**
     * Ordered by modifyTime. pageFilesByType returns the same rows ordered by uploadTime.
     */
    @Query("select * from NasFile where ownerId = :ownerId and fileType = :type and isDeleted = 0 order by modifyTime desc")
    PagingSource<Integer, NasFile> pageFilesByTypeModified(int ownerId, int type);

    /**
     * List items by file ids
     *
     * @param fidList file ids
     * @return page objects
     */
    @Query("SELECT * FROM NasFile where fid in (:fidList) and isDeleted = 0")
    PagingSource<Integer, NasFile> pageFilesByFids(List<Long> fidList);

    /**
     * List items
     *
     * @param ownerId owner id
     * @return page objects
     */
    @Query("SELECT * FROM NasFile where isDeleted = 0 and ownerId = :ownerId and fileType != 0 order by modifyTime desc")
    PagingSource<Integer, NasFile> getAll(int ownerId);

    /**
     * Returns the same rows as getAll, ordered by uploadTime. Rows with fileType 0 stay excluded.
     */
    @Query("SELECT * FROM NasFile where isDeleted = 0 and ownerId = :ownerId and fileType != 0 order by uploadTime desc")
    PagingSource<Integer, NasFile> pageFiles(int ownerId);

    /**
     * An unbounded list of the rows pageFiles pages. Every change to NasFile re-emits the whole
     * list.
     */
    @Query("SELECT * FROM NasFile where ownerId=:ownerId and isDeleted = 0 and fileType != 0 order by uploadTime desc")
    LiveData<List<NasFile>> observeFiles(int ownerId);

    /**
     * Counts shared and unshared rows of every fileType. countPendingNonShared narrows this to
     * isShared = 0.
     */
    @Query("select count(*) from nasfile where isDeleted = 0 and ownerId = :ownerId and uploadState = 0")
    int countPendingFiles(int ownerId);

    @Query("select count(*) from NasFile where ownerId = :ownerId and isDeleted = 0 and uploadState = 0 and isShared = 0")
    int countPendingNonShared(int ownerId);

    /**
     * Same filter as listPendingFilesPaged, without the cloudStatus condition.
     */
    @Query("select * from nasfile where isShared = 0 and isDeleted = 0 and ownerId = :ownerId and uploadState = 0 and fileType != 0 order by modifyTime desc " +
        "limit :offset, :limit")
    List<NasFile> listUnuploadedFiles(int ownerId, int offset, int limit);

    /**
     * Not limited to one owner: shared rows of every owner are returned.
     */
    @Query("select * from nasfile where isShared > 0 and isDeleted = 0 and uploadState = 0 order by modifyTime desc " +
        "limit :offset, :limit")
    List<NasFile> listSharedFiles(int offset, int limit);

    /**
     * onConflict 1 is REPLACE. A row with an existing key is deleted and the new object is
     * inserted in its place.
     */
    @Insert(onConflict = 1)
    void insertAll(List<NasFile> files);

    @Update
    void insertFiles(List<? extends NasFile> files);

    /**
     * Matches rows by primary key. Objects with no stored row are ignored.
     */
    @Delete
    void deleteFiles(List<NasFile> files);

    /**
     * Removes rows whatever their isDeleted state. Returns the number of rows removed, which is 0
     * for ids not present.
     */
    @Query("DELETE FROM NasFile where fid in (:fidList)")
    int deleteByFid(List<Long> fidList);

    /**
     * Counts across all owners.
     */
    @Query("SELECT COUNT(*) FROM NasFile where isShared = 0 and isDeleted = 0")
    int getCount();

    /**
     * Removes every row of every owner.
     */
    @Query("DELETE FROM NasFile")
    void clear();

    /**
     * List deleted items
     *
     * @param ownerId owner id
     * @return page objects
     */
    @Query("SELECT * FROM NasFile where ownerId = :ownerId and isDeleted = 1 and length(fid) <= 10 order by deleteTime desc")
    PagingSource<Integer, NasFile> pageDeletedFiles(int ownerId);

    /**
     * List files by real name
     *
     * @param realName real name
     * @return file data
     */
    @Query("select * from NasFile where realName = :realName")
    List<NasFile> listFilesByRealName(String realName);

    /**
     * List items
     *
     * @param fids file ids
     * @return file data
     */
    @Query("SELECT * FROM NasFile WHERE fid IN (:fids) AND isDeleted = 0")
    List<NasFile> listFilesByIds(List<Long> fids);

    /**
     * List items
     *
     * @param fidList file ids
     * @return file data
     */
    @Query("SELECT * FROM NasFile where fid in (:fidList) and isDeleted = 0 limit :offset, :limit")
    List<NasFile> listFilesByIdsPaged(List<Long> fidList, int offset, int limit);

    /**
     * Count items
     *
     * @param fidList file ids
     * @return file count
     */
    @Query("SELECT COUNT(*) FROM NasFile where fid in (:fidList) and isDeleted = 0")
    LiveData<Integer> countFilesByIds(List<Long> fidList);

    /**
     * Count files by file name and shared status
     *
     * @param input file name
     * @param isShare shared status
     * @return file count
     */
    @Query("SELECT COUNT(*) FROM NasFile WHERE fileName LIKE '%' || :input || '%' and isShared = :isShare and isDeleted = 0;")
    LiveData<Integer> countSearchSharedFiles(String input, boolean isShare);

    /**
     * list deleted files
     *
     * @param ownerId    userId
     * @param isDeleted  isDeleted
     * @param offset     offset
     * @param limit      limit
     * @return page objects
     */
    @Query("SELECT * FROM NasFile where isDeleted = :isDeleted and ownerId = :ownerId and fileType != 0 order by modifyTime desc limit :offset, :limit")
    List<NasFile> listFilesByDeletedState(int isDeleted, int ownerId, int offset, int limit);

    /**
     * Counts the rows listFilesByDeletedState returns, using the same filters. isDeleted is the
     * first argument here as well.
     */
    @Query("select COUNT(*) FROM NasFile where isDeleted = :isDeleted and ownerId = :ownerId and fileType != 0 ")
    LiveData<Integer> observeCountByDeletedState(int isDeleted, int ownerId);

    /**
     * Find files by file names
     *
     * @param input file name
     * @param limit page size
     * @param offset offset
     * @return page objects
     */
    @Query("SELECT * FROM NasFile WHERE fileName LIKE '%' || :input || '%' " +
        " AND isShared =:isShare AND isDeleted = 0 ORDER BY modifyTime DESC LIMIT :limit OFFSET :offset")
    LiveData<List<NasFile>> searchFilesByName(String input, int limit, int offset, boolean isShare);

    /**
     * Find files of an owner by file names
     *
     * @param input file name
     * @param limit page size
     * @param offset offset
     * @param ownerId owner id
     * @return page objects
     */
    @Query("SELECT * FROM NasFile WHERE fileName LIKE '%' || :input || '%' AND ownerId = :ownerId "
        + " AND isDeleted = 0 ORDER BY modifyTime DESC LIMIT :limit OFFSET :offset")
    LiveData<List<NasFile>> searchOwnerFilesByName(String input, int limit, int offset, int ownerId);

    /**
     * List files by original paths
     *
     * @param ownerId user id
     * @param originPaths original paths
     * @return file data
     */
    @Query("SELECT * FROM NasFile WHERE ownerId = :ownerId and originPath in (:originPaths) and isDeleted = 0")
    List<NasFile> listFilesByOriginPaths(int ownerId, List<String> originPaths);

    /**
     * Includes every fileType and every shared state.
     */
    @Query("SELECT COUNT(*) FROM NasFile where ownerId = :ownerId and isDeleted = 0")
    int countActiveFiles(int ownerId);

    /**
     * The owner's undeleted pictures and videos of that name (the media library is their one folder).
     */
    @Query("SELECT COUNT(*) FROM NasFile where ownerId = :ownerId and fileName = :fileName and isDeleted = 0")
    int countActiveFilesByName(int ownerId, String fileName);

    /**
     * Returns 0 both when the row is missing and when it is marked deleted.
     */
    @Query("SELECT COUNT(*) FROM NasFile where fid = :fid AND isDeleted = 0")
    int countActiveFileById(long fid);

    /**
     * Only fids whose text form has at most ten characters count, the same rule pageDeletedFiles
     * uses. 1234567890 is counted; 12345678901 is not.
     */
    @Query("select COUNT(*) FROM NasFile where isDeleted = 1 and length(fid) <= 10 and ownerId = :ownerId")
    LiveData<Integer> observeDeletedCount(int ownerId);

    /**
     * Returns the rows observeDeletedCount counts, ordered by modifyTime, while pageDeletedFiles
     * orders by deleteTime.
     */
    @Query("SELECT * FROM NasFile where isDeleted = 1 and length(fid) <= 10 and ownerId = :ownerId order by modifyTime desc limit :offset, :limit")
    List<NasFile> listDeletedFilesPaged(int ownerId, int offset, int limit);

    /**
     * Takes only fids longer than ten characters, the opposite of the deleted-file queries. The
     * left join keeps files with no transfer row (status null) and those with status 4. A file
     * with several such rows appears once per row.
     */
    @Query("select n.* from nasfile n left join transitem t on n.fid = t.fid where n.ownerId = :ownerId and length(n.fid) > 10 and (t.status = 4 or t.status is null) order by modifyTime desc limit :offset, :limit")
    List<NasFile> listFilesNotInTransfer(int ownerId, int offset, int limit);

    /**
     * Drop items whose upload state is 0
     */
    @Query("DELETE FROM NasFile where uploadState = 0")
    void deleteUnuploaded();

    /**
     * List deleted items
     *
     * @return page objects
     */
    @Query("SELECT * FROM NasFile where isDeleted = 1 and length(fid) <= 10 order by deleteTime desc")
    List<NasFile> listDeletedFiles();

    /**
     * Replace the id of a file
     *
     * @param fid new file id
     * @param randomUUID current file id
     */
    @Query("UPDATE NasFile SET fid = :fid, uploadState = 0, isLocal = 0 where fid = :randomUUID")
    void replaceFileId(long fid, long randomUUID);

    @Update
    void deleteFile(NasFile file);

    /**
     * list latest copies according to copy source id list
     *
     * @param ownerId owner id
     * @param copySrcId copy source id list
     * @return page objects
     */
    @Query("SELECT * FROM (SELECT * FROM NasFile WHERE ownerid = :ownerId AND isDeleted = 0 AND copySrcId IN (:copySrcId) ORDER BY fid DESC) GROUP BY copySrcId")
    List<NasFile> listLatestCopiesBySrc(int ownerId, List<Long> copySrcId);

    /**
     * Get summary of all media files
     *
     * @param ownerId owner id
     * @return media summary
     */
    @Query("select COUNT(*) as mediaCount, "
        + "fid as lastCreateTimeFid, "
        + "originPath as lastCreateTimeOriginPath, "
        + "MAX(modifyTime) as createTime, "
        + "0 as albumId"
        + " from NasFile where isDeleted = 0 and ownerId = :ownerId and fileType != 0")
    LiveData<SubAlbumEntity> observeMediaSummary(int ownerId);

    /**
     * Get sub albums of photo
     *
     * @param ownerId owner id
     * @return photo summary
     */
    @Query("select COUNT(*) as mediaCount, "
            + "fid as lastCreateTimeFid, "
            + "originPath as lastCreateTimeOriginPath, "
            + "MAX(modifyTime) as createTime, "
            + "0 as albumId"
            + " from NasFile where fileType = 2 and isDeleted = 0 and ownerId = :ownerId;")
    LiveData<SubAlbumEntity> observePhotoSummary(int ownerId);

    /**
     * Get summary of favorite files
     *
     * @param ownerId owner id
     * @return favorite summary
     */
    @Query("select COUNT(*) as mediaCount, "
            + "fid as lastCreateTimeFid, "
            + "originPath as lastCreateTimeOriginPath, "
            + "MAX(modifyTime) as createTime, "
            + "0 as albumId"
            + " from NasFile where isFavor = 1 and isDeleted = 0 and ownerId = :ownerId;")
    LiveData<SubAlbumEntity> observeFavoriteSummary(int ownerId);

    /**
     * The favorite subset of observeCountByType.
     */
    @Query("SELECT count(*) FROM NasFile where ownerId = :ownerId and isDeleted = 0 and isFavor = 1 and fileType = :fileType")
    LiveData<Integer> observeFavoriteCountByType(int ownerId, int fileType);

    @Query("SELECT count(*) FROM NasFile where ownerId = :ownerId and isDeleted = 0 and fileType = :fileType")
    LiveData<Integer> observeCountByType(int ownerId, int fileType);

    /**
     * Returns rows of every owner except the given one. It pages with countOtherOwnerSummaries'
     * total from countOtherOwnerFiles.
     */
    @Query("select fid, originPath, fileName from NasFile where isDeleted = 0 and ownerId != :ownerId limit :offset, :limit")
    List<FileSummary> listOtherOwnerSummaries(int ownerId, int offset, int limit);

    /**
     * The albumId condition in the where clause drops files without a matching association.
     * distinct collapses a file linked more than once.
     */
    @Query("select distinct n.* from nasfile n left join aiassociationentity a on n.fid = a.fid where n.isDeleted = 0 and a.albumId = :albumId order by n.uploadTime desc")
    PagingSource<Integer, NasFile> pageAiAlbumFiles(long albumId);

    /**
     * Counts deleted rows too, matching getAllOriginPath.
     */
    @Query("select count(*) from nasfile where ownerId = :ownerId")
    int getAllOriginPathCount(int ownerId);

    /**
     * FileSummary carries only fid, originPath and fileName. No other NasFile column is loaded.
     */
    @Query("select fid, originPath, fileName from NasFile where ownerId = :ownerId and uploadState = 0 and isDeleted = 0 limit :offset, :limit")
    List<FileSummary> listFileSummaries(int ownerId, int offset, int limit);

    /**
     * Emits the full path list again each time NasFile changes.
     */
    @Query("select originPath from NasFile where ownerId = :ownerId and isDeleted = 0")
    Observable<List<String>> observeOriginPaths(int ownerId);

    @Query("select originPath from nasfile where ownerId = :ownerId and isDeleted = 0")
    List<String> listOriginPaths(int ownerId);

    @Query("select * from NasFile where ownerId = :ownerId and fileType = :type and isDeleted = 0 order by uploadTime desc")
    PagingSource<Integer, NasFile> pageFilesByType(int ownerId, int type);

    /**
     * The total for paging through listOtherOwnerSummaries.
     */
    @Query("select count(*) from nasfile where isDeleted = 0 and ownerId != :ownerId")
    int countOtherOwnerFiles(int ownerId);

    /**
     * Uses the same join and filters as listFilesNotInTransfer, so a file with several matching
     * transfer rows is counted once per row.
     */
    @Query("select count(*) from nasfile n left join transitem t on n.fid = t.fid where n.ownerId = :ownerId and length(n.fid) > 10 and (t.status = 4 or t.status is null)")
    int countNonTransferredFiles(int ownerId);
}
