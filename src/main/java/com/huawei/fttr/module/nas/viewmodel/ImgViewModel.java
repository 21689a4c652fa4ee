/*
 * Builds the paged and counted views of the NAS file table that the gallery screens show. A pager
 * is picked from a view type, the sort type and the album fields set beforehand. The raw NasFile
 * pages are then regrouped by inserting HeaderItem or SelectableListItem separators between
 * neighbours. Every load or observe method first removes the given owner's observers from the
 * stream it is about to replace, so callers must observe the returned LiveData again. The full
 * list of deleted files is loaded in blocking batches on a worker thread whenever the deleted
 * count changes.
 */
package com.huawei.fttr.module.nas.viewmodel;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;
import androidx.paging.Pager;
import androidx.paging.PagingDataTransforms;
import androidx.paging.PagingSource;

import com.huawei.fttr.module.nas.model.NasFile;
import com.huawei.fttr.module.nas.model.paging.NasModule;
import com.huawei.fttr.module.nas.model.transfer.TransferModel;
import com.huawei.fttr.module.nas.ui.albummanage.CustomLiveData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.ApModeChecker;
import unnamed.LocalizedDateUtil;
import unnamed.FileViewUtil;
import unnamed.HeaderItem;
import unnamed.NasListItem;
import unnamed.LogUtils;
import unnamed.NasFileDao;
import unnamed.SelectableListItem;
import unnamed.ShareModel;
import unnamed.NasThreadUtil;
import unnamed.AccountManager;
import androidx.paging.PagingLiveData;
import androidx.lifecycle.LifecycleOwner;
import androidx.paging.PagingConfig;
import androidx.paging.PagingData;

public class ImgViewModel extends ViewModel {
    /**
     * Number of rows each blocking query in queryNasFilesPage asks for, and the step between
     * offsets in loadAllNasFiles.
     */
    public static final int BATCH_SIZE = 1000;

    public static final String TAG = "NAS_Model";

    /**
     * Page size for every pager built here; PagingConfig(PAGE_SIZE) keeps the library defaults, so
     * the first load asks for three pages (300 rows) and prefetching starts 100 items from either
     * end.
     */
    public static final int PAGE_SIZE = 100;

    /**
     * The create*Source helpers test only for SORT_BY_UPLOAD_TIME, so every other value, including
     * SORT_BY_DELETE_TIME, picks their second query.
     */
    public static final int SORT_BY_MODIFY_TIME = 1;

    public static final int SORT_BY_UPLOAD_TIME = 0;

    public static final int SORT_BY_DELETE_TIME = 2;

    public final TransferModel transferManager = TransferModel.getInstance();

    public final ShareModel storage = ShareModel.getInstance();

    public LiveData<PagingData<NasFile>> allNasFiles;

    /**
     * Last stream built by loadPagedDataByFids; a later call drops the owner's observers from it
     * before replacing it.
     */
    public LiveData<PagingData<NasListItem>> pagedData;

    public LiveData<PagingData<NasFile>> trashPagedData;

    public final NasFileDao nasFileDao;

    // Sort type used for the current grid data
    public int lastSortType = -1;

    /**
     * Created once in the constructor and never replaced, so observers of the object returned by
     * observeDeletedFiles keep receiving each reload.
     */
    public CustomLiveData<List<NasFile>> deletedFiles;

    private LiveData<Integer> deletedCount;

    /**
     * Pager and list queries treat 0 and 10 as plain albums and any other value as an AI album,
     * while the count methods test only 0.
     */
    public int galleryType;

    public LiveData<Integer> photoCount;

    public LiveData<Integer> videoCount;

    public LiveData<Integer> backupTaskCount;

    /**
     * -1 means no album: type 4 then falls through to the all-files pager and the unfiltered
     * counts.
     */
    public long albumId;

    /**
     * Saved when a type 5 pager is built, so a later type 5 call to queryNasFilesPage reads the
     * ids the current grid was built from.
     */
    public List<Long> fidList;

    public long birthDay;

    public void setAlbumId(long albumId) {
        this.albumId = albumId;
    }

    /**
     * The stored value is multiplied by 1000 before it goes to LocalizedDateUtil.calculateAge with the
     * file's modify time.
     */
    public void setBirthDay(long birthDay) {
        this.birthDay = birthDay;
    }

    public void setGalleryType(int galleryType) {
        this.galleryType = galleryType;
    }

    public ImgViewModel() {
        deletedFiles = new CustomLiveData<>();
        nasFileDao = NasModule.getInstance().getAppDatabase().getNasFileDao();
    }

    /**
     * Passes no id list, so only types other than 5 get a meaningful pager here.
     */
    public LiveData<PagingData<NasListItem>> loadPagedData(int sortType, int type, LifecycleOwner lifecycleOwner) {
        return loadPagedDataByFids(sortType, type, lifecycleOwner, null);
    }

    /**
     * Headers come from birthDay as read when each separator is computed, so set it before the
     * pages load. Example: if two neighbours give the same age parts but different date labels, a
     * plain date header goes between them; if their ages differ, a header carrying both the date
     * and the age parts goes there instead.
     */
    public final LiveData<PagingData<NasListItem>> groupByBirthDay(LiveData<PagingData<NasFile>> gridData, int sortType) {
        return Transformations.map(gridData, resource ->
                PagingDataTransforms.insertSeparators(resource, NasThreadUtil.getExecutor(), (previousItem, nextItem) -> {
                    // If the previous data is null
                    if (previousItem == null) {
                        if (nextItem == null) {
                            return null;
                        }
                        // The very first item always opens with a birthday header, so the list
                        // starts with an age caption.
                        HeaderItem header = buildBirthDayHeader(birthDay, nextItem);
                        header.setFirst(true);
                        return header;
                    }
                    if (nextItem == null) {
                        // An empty footer closes the list after the last loaded item.
                        HeaderItem header = new HeaderItem("");
                        header.setFooter(true);
                        return header;
                    }
                    NasFile nextFile = (NasFile) nextItem;
                    NasFile previousFile = (NasFile) previousItem;
                    // Both labels must be current before the comparison below, because the labels
                    // are cached on the NasFile objects and may come from an older sort.
                    updateLastModifyDate(previousFile, sortType);
                    updateLastModifyDate(nextFile, sortType);
                    // Age parts are worked out from the modify time, whatever the sort type.
                    int[] afterAge = LocalizedDateUtil.getAgeParts(birthDay * 1000L, nextFile.modifyTime);
                    int[] beforeAge = LocalizedDateUtil.getAgeParts(birthDay * 1000L, previousFile.modifyTime);
                    if (isSameAge(afterAge, beforeAge)) {
                        if (!TextUtils.equals(previousFile.getLastModifyDate(), nextFile.getLastModifyDate())) {
                            return buildSortHeader(sortType, nextItem);
                        }
                    } else {
                        return buildBirthDayHeader(birthDay, nextItem);
                    }
                    return null;
                }));
    }

    /**
     * The owner id is read inside the factory, so every new paging source after an invalidation
     * uses the current account.
     */
    public LiveData<PagingData<NasFile>> loadNasFiles(LifecycleOwner lifecycleOwner) {
        if (allNasFiles != null) {
            allNasFiles.removeObservers(lifecycleOwner);
        }
        NasFileDao nasFileDao = NasModule.getInstance().getAppDatabase().getNasFileDao();
        PagingConfig pagingConfig = new PagingConfig(PAGE_SIZE);
        Pager<Integer, NasFile> pager = new Pager<>(pagingConfig, () ->
                nasFileDao.pageRecentFiles(AccountManager.getInstance().getOwnerId()));
        allNasFiles = PagingLiveData.getLiveData(pager);
        return allNasFiles;
    }

    /**
     * Only arrays of exactly three parts can match. When the first part is above zero, the first
     * two parts are enough: {1, 2, 5} and {1, 2, 9} count as the same age. When it is zero, all
     * three must match: {0, 3, 5} and {0, 3, 9} differ.
     */
    public final boolean isSameAge(int[] afterAge, int[] beforeAge) {
        if (afterAge.length != 3 || beforeAge.length != 3) {
            LogUtils.logInfo(TAG, "afterAge.length is " + afterAge.length +
                    ", beforeAge.length is " + beforeAge.length);
            return false;
        }
        if (afterAge[0] > 0 && afterAge[0] == beforeAge[0] && afterAge[1] == beforeAge[1]) {
            return true;
        }
        return Arrays.equals(afterAge, beforeAge);
    }

    public LiveData<Integer> observeBackupTaskCount(LifecycleOwner lifecycleOwner) {
        if (backupTaskCount != null) {
            backupTaskCount.removeObservers(lifecycleOwner);
        }
        backupTaskCount = NasModule.getInstance().getAppDatabase().getTransDao()
                .getBackupTaskCount(AccountManager.getInstance().getOwnerId());
        return backupTaskCount;
    }

    /**
     * Builds the pager, records the sort type and then chooses a grouping: type 5 gets only edge
     * headers, type 6 birthday groups, and every other type date groups, with an extra leading
     * item in AP mode for type 0.
     */
    public LiveData<PagingData<NasListItem>> loadPagedDataByFids(int sortType, int type, LifecycleOwner lifecycleOwner, List<Long> fids) {
        if (pagedData != null) {
            pagedData.removeObservers(lifecycleOwner);
        }
        Pager<Integer, NasFile> pager = createNasDataPager(sortType, type, fids);
        LiveData<PagingData<NasFile>> gridData = PagingLiveData.getLiveData(pager);
        // lastSortType changes here, before any page loads, so the cached labels that
        // updateLastModifyDate compares against use this sort.
        lastSortType = sortType;
        if (type == 5) {
            pagedData = mapDynamicGroups(gridData);
        } else if (type == 6) {
            pagedData = groupByBirthDay(gridData, sortType);
        } else {
            if (ApModeChecker.isApMode()) {
                pagedData = transformWithSource(gridData, sortType, type);
            } else {
                pagedData = groupByModifyDate(gridData, sortType);
            }
        }
        return pagedData;
    }

    /**
     * Both queries page file type 2, the same type code observeVideoCount counts.
     */
    public final PagingSource<Integer, NasFile> createOwnerPagingSource(int ownerId, int sortType) {
        if (sortType == SORT_BY_UPLOAD_TIME) {
            return nasFileDao.pageFilesByTypeModified(ownerId, 2);
        }
        return nasFileDao.pageFilesByType(ownerId, 2);
    }

    /**
     * Unlike loadNasFiles, the owner id is read once here, so each paging source this pager
     * creates, including those after an invalidation, keeps that owner.
     */
    public final Pager<Integer, NasFile> createNasDataPager(int sortType, int type, List<Long> fids) {
        PagingConfig pagingConfig = new PagingConfig(PAGE_SIZE);
        int ownerId = AccountManager.getInstance().getOwnerId();
        LogUtils.logVerbose(TAG, "getNasData, ownerId = "
                + ownerId + ", mAlbumId=" + albumId + ", " + "mGalleryType=" + galleryType);
        if (type == 3) {
            return new Pager<>(pagingConfig, () -> createOwnerTypedPagingSource(ownerId, sortType));
        } else if (type == 2) {
            return new Pager<>(pagingConfig, () -> createOwnerPagingSource(ownerId, sortType));
        } else if (type == 4 && albumId != -1L) {
            // Album with a known id
            if (galleryType == 0 || galleryType == 10) {
                return new Pager<>(pagingConfig, () -> createAlbumPagingSource(albumId, sortType));
            } else {
                return new Pager<>(pagingConfig, () -> createAlbumSource(albumId, sortType));
            }
        } else if (type == 5) {
            // Stores the ids for the blocking queries as well, so both paths read the same list.
            Pager<Integer, NasFile> pager = new Pager<>(pagingConfig, () -> createFidSource(fids));
            fidList = fids;
            return pager;
        } else if (type == 6) {
            // Type 6 always uses the plain album queries, whatever galleryType and albumId hold.
            return new Pager<>(pagingConfig, () -> createAlbumPagingSource(albumId, sortType));
        }
        return new Pager<>(pagingConfig, () -> createAllOwnerSource(ownerId, sortType));
    }

    /**
     * Counts file type 2 from the favourite, album or owner table, following the same type checks
     * as the pager.
     */
    public LiveData<Integer> observeVideoCount(LifecycleOwner lifecycleOwner, int type) {
        if (videoCount != null) {
            videoCount.removeObservers(lifecycleOwner);
        }
        int ownerId = AccountManager.getInstance().getOwnerId();
        NasFileDao nasFileDao = NasModule.getInstance().getAppDatabase().getNasFileDao();
        if (type == 3) {
            videoCount = nasFileDao.observeFavoriteCountByType(ownerId, 2);
        } else if (isAlbumSource(type)) {
            if (galleryType == 0) {
                videoCount = nasFileDao.observeAlbumCountByFileType(albumId, 2);
            } else {
                videoCount = nasFileDao.observeAiAlbumCountByFileType((int) albumId, 2);
            }
        } else {
            videoCount = nasFileDao.observeCountByType(ownerId, 2);
        }
        return videoCount;
    }

    /**
     * Type 6 counts as an album even with albumId -1, unlike the pager where type 4 also needs an
     * id.
     */
    public final boolean isAlbumSource(int type) {
        return (type == 4 && albumId != -1L) || type == 6;
    }

    public LiveData<Integer> observePhotoCount(LifecycleOwner lifecycleOwner, int type) {
        if (photoCount != null) {
            photoCount.removeObservers(lifecycleOwner);
        }
        int ownerId = AccountManager.getInstance().getOwnerId();
        NasFileDao nasFileDao = NasModule.getInstance().getAppDatabase().getNasFileDao();
        if (type == 3) {
            photoCount = nasFileDao.observeFavoriteCountByType(ownerId, 1);
        } else if (isAlbumSource(type)) {
            if (galleryType == 0) {
                photoCount = nasFileDao.observeAlbumCountByFileType(albumId, 1);
            } else {
                photoCount = nasFileDao.observeAiAlbumCountByFileType((int) albumId, 1);
            }
        } else {
            photoCount = nasFileDao.observeCountByType(ownerId, 1);
        }
        return photoCount;
    }

    /**
     * The owner id is read inside the factory, so a new source after invalidation uses the current
     * account.
     */
    public LiveData<PagingData<NasFile>> observeTrashPagedData(LifecycleOwner lifecycleOwner) {
        if (trashPagedData != null) {
            trashPagedData.removeObservers(lifecycleOwner);
        }
        Pager<Integer, NasFile> pager = new Pager<>(new PagingConfig(PAGE_SIZE),
                () -> nasFileDao.pageDeletedFiles(AccountManager.getInstance().getOwnerId()));
        trashPagedData = PagingLiveData.getLiveData(pager);
        // Marks the cached labels as stale for any later grid load that uses another sort type.
        lastSortType = SORT_BY_DELETE_TIME;
        return trashPagedData;
    }

    /**
     * For type 0 a second separator pass runs on the date-grouped list, so the SelectableListItem
     * sits before the first date header; other types return the date-grouped list unchanged.
     */
    public final LiveData<PagingData<NasListItem>> transformWithSource(LiveData<PagingData<NasFile>> gridItemRes, int sortType, int type) {
        LiveData<PagingData<NasListItem>> listItemRes = groupByModifyDate(gridItemRes, sortType);
        if (type != 0) {
            return listItemRes;
        }
        return Transformations.map(listItemRes, resource ->
                PagingDataTransforms.insertSeparators(resource, NasThreadUtil.getExecutor(), (previousItem, nextItem) -> {
                    // If the previous data is null, it is inserted only when there is data
                    if (previousItem == null) {
                        if (nextItem == null) {
                            return null;
                        } else {
                            return new SelectableListItem("");
                        }
                    }
                    return null;
                }));
    }

    public TransferModel getTransferManager() {
        return transferManager;
    }

    /**
     * Upload-time sort uses pageAlbumFiles; any other sort uses pageAlbumFilesUnique.
     */
    public final PagingSource<Integer, NasFile> createAlbumPagingSource(long albumId, int sortType) {
        if (sortType == SORT_BY_UPLOAD_TIME) {
            return nasFileDao.pageAlbumFiles(albumId);
        } else {
            return nasFileDao.pageAlbumFilesUnique(albumId);
        }
    }

    /**
     * Upload-time sort uses pageFavoriteFilesByModify; any other sort uses pageFavoriteFiles.
     */
    public final PagingSource<Integer, NasFile> createOwnerTypedPagingSource(int ownerId, int sortType) {
        if (sortType == SORT_BY_UPLOAD_TIME) {
            return nasFileDao.pageFavoriteFilesByModify(ownerId);
        } else {
            return nasFileDao.pageFavoriteFiles(ownerId);
        }
    }

    /**
     * Neighbouring items are never split, so the list is only bracketed by a first and a footer
     * header, both captioned "dynamic".
     */
    public final LiveData<PagingData<NasListItem>> mapDynamicGroups(LiveData<PagingData<NasFile>> gridData) {
        return Transformations.map(gridData, resource ->
                PagingDataTransforms.insertSeparators(resource, NasThreadUtil.getExecutor(), (previousItem, nextItem) -> {
                    // If the previous data is null
                    if (previousItem == null) {
                        if (nextItem == null) {
                            return null;
                        }
                        HeaderItem header = new HeaderItem("dynamic");
                        header.setFirst(true);
                        return header;
                    }
                    if (nextItem == null) {
                        HeaderItem header = new HeaderItem("dynamic");
                        header.setFooter(true);
                        return header;
                    }
                    return null;
                }));
    }

    /**
     * The first item gets its own date header and the end gets an empty last header. A new header
     * appears wherever two neighbouring date labels differ, so groups are exactly as fine as
     * LocalizedDateUtil.formatDate output.
     */
    public final LiveData<PagingData<NasListItem>> groupByModifyDate(LiveData<PagingData<NasFile>> gridData, int sortType) {
        return Transformations.map(gridData, resource ->
                PagingDataTransforms.insertSeparators(resource, NasThreadUtil.getExecutor(), (previousItem, nextItem) -> {
                    // If the previous data is null
                    if (previousItem == null) {
                        if (nextItem == null) {
                            return null;
                        } else {
                            HeaderItem header = buildSortHeader(sortType, nextItem);
                            header.setFirst(true);
                            return header;
                        }
                    }
                    if (nextItem == null) {
                        HeaderItem header = new HeaderItem("");
                        header.setFooter(true);
                        return header;
                    }

                    NasFile nextFile = (NasFile) nextItem;
                    NasFile previousFile = (NasFile) previousItem;
                    // Labels are computed lazily on both neighbours, since either file may be seen
                    // here for the first time.
                    updateLastModifyDate(previousFile, sortType);
                    updateLastModifyDate(nextFile, sortType);
                    if (!TextUtils.equals(previousFile.getLastModifyDate(), nextFile.getLastModifyDate())) {
                        return buildSortHeader(sortType, nextItem);
                    } else {
                        return null;
                    }
                }));
    }

    /**
     * Caches the formatted date on the file so that later separator passes reuse it. The date is
     * recomputed only when no label exists yet or when the sort type differs from lastSortType, as
     * read at this moment.
     */
    public final void updateLastModifyDate(NasFile file, int sortType) {
        if ((file != null) && (file.getLastModifyDate() == null || sortType != lastSortType)) {
            file.setLastModifyDate(LocalizedDateUtil.formatDate(FileViewUtil.getSortTime(file, sortType)));
        }
    }

    /**
     * Formats the time afresh instead of reading the cached label, so the header matches the sort
     * type it is given.
     */
    public final HeaderItem buildSortHeader(int sortType, NasListItem item) {
        long time = FileViewUtil.getSortTime((NasFile) item, sortType);
        return new HeaderItem(LocalizedDateUtil.formatDate(time));
    }

    public final HeaderItem buildBirthDayHeader(long birthDay, NasListItem nextItem) {
        NasFile file = (NasFile) nextItem;
        // The caption always uses the upload-time sort, while the age parts below use the modify
        // time.
        long time = FileViewUtil.getSortTime(file, SORT_BY_UPLOAD_TIME);
        String captionText = LocalizedDateUtil.formatDate(time);
        int[] age = LocalizedDateUtil.getAgeParts(birthDay * 1000L, file.getModifyTime());
        return new HeaderItem(captionText, age);
    }

    public ShareModel getStorage() {
        return storage;
    }

    /**
     * Runs the queries one after another and blocks; observeDeletedFiles calls it from
     * NasThreadUtil.execute. The round count is the ceiling of count / BATCH_SIZE. Example: count
     * 2500 gives 3 queries at offsets 0, 1000 and 2000, and count 0 gives an empty list.
     */
    public List<NasFile> loadAllNasFiles(int type, int count, int deleteFlag) {
        int ownerId = AccountManager.getInstance().getOwnerId();
        List<NasFile> result = new ArrayList<>();
        int round = count % BATCH_SIZE == 0 ? count / BATCH_SIZE : (count / BATCH_SIZE + 1);
        for (int i = 0; i < round; i++) {
            // Offsets step by BATCH_SIZE, and each query asks for a full batch, so the final round
            // may return fewer rows.
            List<NasFile> files = queryNasFilesPage(type, ownerId, i * BATCH_SIZE, deleteFlag);
            result.addAll(files);
        }
        return result;
    }

    /**
     * Picks the list query by the same type codes as the pager. Types 4 and 6 need a known albumId
     * here; without one they fall through to the owner-wide queries selected by deleteFlag.
     */
    public final List<NasFile> queryNasFilesPage(int type, int ownerId, int offset, int deleteFlag) {
        if (type == 3) {
            return nasFileDao.listFavoriteFilesPaged(ownerId, offset, BATCH_SIZE);
        } else if (type == 2) {
            return nasFileDao.listPhotoFiles(ownerId, offset, BATCH_SIZE);
        } else if ((type == 6 || type == 4) && albumId != -1L) {
            // Album with a known id
            if (galleryType == 0 || galleryType == 10) {
                return nasFileDao.listAlbumFilesPaged(albumId, offset, BATCH_SIZE);
            } else {
                return nasFileDao.listAiAlbumFilesPaged(albumId, offset, BATCH_SIZE);
            }
        } else if (type == 5) {
            return nasFileDao.listFilesByIdsPaged(fidList, offset, BATCH_SIZE);
        } else {
            if (deleteFlag == 0) {
                return nasFileDao.listFilesByDeletedState(deleteFlag, ownerId, offset, BATCH_SIZE);
            } else {
                return nasFileDao.listDeletedFilesPaged(ownerId, offset, BATCH_SIZE);
            }
        }
    }

    /**
     * Each emission of the deleted count reloads the whole list on a worker thread and posts it,
     * so a larger count means more blocking rounds.
     */
    public LiveData<List<NasFile>> observeDeletedFiles(LifecycleOwner lifecycleOwner) {
        if (deletedFiles != null) {
            deletedFiles.removeObservers(lifecycleOwner);
        }
        if (deletedCount != null) {
            deletedCount.removeObservers(lifecycleOwner);
        }
        deletedCount = nasFileDao.observeDeletedCount(AccountManager.getInstance().getOwnerId());
        // Observes with the given owner, so reloads stop when that owner's lifecycle ends.
        deletedCount.observe(lifecycleOwner, count ->
                NasThreadUtil.execute(() -> {
                    LogUtils.logVerbose(TAG, "all_deleted_data_size = " + count);
                    // Type 1 matches no specific branch in queryNasFilesPage and deleteFlag 1 is
                    // non-zero, so every round runs listDeletedFilesPaged for the current owner.
                    List<NasFile> files = loadAllNasFiles(SORT_BY_MODIFY_TIME, count, SORT_BY_MODIFY_TIME);
                    deletedFiles.postValue(files);
                }));
        return deletedFiles;
    }

    /**
     * Upload-time sort uses pageAiAlbumFiles; any other sort uses pageAlbumFilesDistinct.
     */
    public final PagingSource<Integer, NasFile> createAlbumSource(long albumId, int sortType) {
        if (sortType == SORT_BY_UPLOAD_TIME) {
            return nasFileDao.pageAiAlbumFiles(albumId);
        } else {
            return nasFileDao.pageAlbumFilesDistinct(albumId);
        }
    }

    public final PagingSource<Integer, NasFile> createFidSource(List<Long> fids) {
        return nasFileDao.pageFilesByFids(fids);
    }

    /**
     * Fallback source for the all-files grid: upload-time sort uses getAll, any other sort uses
     * pageFiles.
     */
    public final PagingSource<Integer, NasFile>
    createAllOwnerSource(int ownerId, int sortType) {
        if (sortType == SORT_BY_UPLOAD_TIME) {
            return nasFileDao.getAll(ownerId);
        } else {
            return nasFileDao.pageFiles(ownerId);
        }
    }
}
