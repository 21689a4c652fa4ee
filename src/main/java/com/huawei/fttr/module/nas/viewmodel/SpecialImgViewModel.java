/*
 * Serves a special album grid whose source depends on the album name and the sort type.
 * loadAlbumData builds the pager from pagingConfig and passes its output through mapWithSortLabel,
 * which writes a formatted date label onto each item. The last sort type is kept so that labels
 * are rebuilt only when the sort changes or a label is missing. Each load removes the owner's
 * observers from the previous stream before replacing it.
 */
package com.huawei.fttr.module.nas.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;
import androidx.paging.Pager;
import androidx.paging.PagingDataTransforms;

import com.huawei.fttr.module.nas.R;
import com.huawei.fttr.module.nas.model.NasFile;
import com.huawei.fttr.module.nas.model.database.entity.AlbumEntity;
import com.huawei.fttr.module.nas.model.paging.NasModule;

import unnamed.AppContextHolder;
import unnamed.LocalizedDateUtil;
import unnamed.NasFileDao;
import unnamed.NasThreadUtil;
import unnamed.AccountManager;
import unnamed.ao9;
import unnamed.xg6;
import unnamed.yn9;
import unnamed.zn9;

public class SpecialImgViewModel extends ViewModel {
    public static final int MAX_PAGE_SIZE = 1000;

    public NasFileDao nasFileDao;

    public LiveData<zn9<NasFile>> pagedData;

    public yn9 pagingConfig;

    public int lastSortType;

    public SpecialImgViewModel() {
        nasFileDao = NasModule.getInstance().getAppDatabase().getNasFileDao();
        // The second value is MAX_PAGE_SIZE / 10, which is 100.
        pagingConfig = new yn9(MAX_PAGE_SIZE, MAX_PAGE_SIZE / 10, false);
        lastSortType = -1;
    }

    /**
     * Album names are compared against localized resource strings, so the match follows the
     * current locale. The favourite name is checked first, then the video name, and any other
     * album pages all of the owner's files. A sort type of 0 picks pageFiles and any other value
     * picks getAll. The album name must not be null.
     */
    public LiveData<zn9<NasFile>> loadAlbumData(xg6 lifecycleOwner,
                                                AlbumEntity album, int sortType) {
        if (pagedData != null) {
            pagedData.removeObservers(lifecycleOwner);
        }
        int ownerId = AccountManager.getInstance().getOwnerId();
        Pager<Integer, NasFile> pager;
        if (album.getAlbumName().equals(AppContextHolder.getContext().getString(R.string.my_favor))) {
            pager = new Pager<>(pagingConfig, () -> nasFileDao.pageFavoriteFilesByModify(ownerId));
        } else if (album.getAlbumName().equals(AppContextHolder.getContext().getString(R.string.nas_video))) {
            pager = new Pager<>(pagingConfig, () -> nasFileDao.pageFilesByTypeModified(ownerId, 2));
        } else if (sortType == 0) {
            pager = new Pager<>(pagingConfig, () -> nasFileDao.pageFiles(ownerId));
        } else {
            pager = new Pager<>(pagingConfig, () -> nasFileDao.getAll(ownerId));
        }
        // lastSortType is updated only after the mapping is built, and the mapping reads the field
        // when each item is processed.
        pagedData = mapWithSortLabel(ao9.d(pager), sortType);
        lastSortType = sortType;
        return pagedData;
    }

    public final LiveData<zn9<NasFile>> mapWithSortLabel(LiveData<zn9<NasFile>> data, int sortType) {
        return Transformations.b(data, resource ->
                PagingDataTransforms.q(resource, NasThreadUtil.getExecutor(), item -> {
                    // The label is recomputed only when the item has none or the sort type differs
                    // from lastSortType at that moment; otherwise the existing label is kept.
                    if (sortType != lastSortType || item.lable() == null) {
                        long time = getSortTime(item, sortType);
                        item.setLastModifyDate(LocalizedDateUtil.formatDate(time));
                    }
                    return item;
                }));
    }

    /**
     * Sort type 1 selects modifyTime and 0 selects uploadTime; any other value, including -1,
     * falls back to deleteTime.
     */
    public final long getSortTime(NasFile item, int sortType) {
        long time;
        if (sortType == 1) {
            time = item.modifyTime;
        } else if (sortType == 0) {
            time = item.uploadTime;
        } else {
            time = item.deleteTime;
        }
        return time;
    }
}
