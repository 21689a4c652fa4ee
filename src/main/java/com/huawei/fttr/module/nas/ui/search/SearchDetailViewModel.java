/*
 * Builds paged LiveData streams for NAS file lists: search results come from a
 * SearchResultPagingSource and album contents from a database DAO query. Both use pages of 20
 * without placeholders and are cached in the ViewModel's scope. Album pages then pass through
 * withDateHeaders, which adds a date HeaderItem before the first file and wherever neighbouring
 * files' formatted modify dates differ, plus a footer after the last item.
 */
package com.huawei.fttr.module.nas.ui.search;

import androidx.paging.PagingData;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;
import androidx.paging.Pager;
import androidx.paging.PagingDataTransforms;

import com.huawei.fttr.module.nas.model.NasFile;
import com.huawei.fttr.module.nas.model.paging.NasModule;

import androidx.paging.PagingLiveData;
import unnamed.NasThreadUtil;
import unnamed.SearchResultPagingSource;
import unnamed.HeaderItem;
import unnamed.LocalizedDateUtil;
import unnamed.NasListItem;
import androidx.paging.PagingConfig;

/**
 * 搜索页数据
 */
public class SearchDetailViewModel extends ViewModel {
    public final static int PAGE_SIZE = 20;

    /**
     * 加载搜索数据
     *
     * @param accountId 用户Id
     * @param query     搜索关键字
     * @param scale     搜索范围
     * @param filterTag 过滤类型
     */
    public LiveData<PagingData<NasFile>> loadSearchResults(int accountId, String query, int scale, String filterTag) {
        // Page size 20, prefetch distance 20 and no placeholders.
        PagingConfig config = new PagingConfig(PAGE_SIZE, PAGE_SIZE, false);
        // The factory lambda makes a fresh paging source each time the Pager needs one, as Paging
        // requires after an invalidation.
        Pager<Integer, NasFile> pager = new Pager<>(config, () -> new SearchResultPagingSource(accountId, query, scale, filterTag));
        // cachedIn keeps loaded pages in viewModelScope so observers share them; each call still
        // builds a new Pager.
        return PagingLiveData.cachedIn(PagingLiveData.getLiveData(pager), ViewModelKt.getViewModelScope(this));
    }

    /**
     * 加载相册文件
     *
     * @param albumId 相册Id
     */
    public LiveData<PagingData<NasListItem>> loadAlbumFiles(int albumId) {
        PagingConfig config = new PagingConfig(PAGE_SIZE, PAGE_SIZE, false);
        Pager<Integer, NasFile> pager = new Pager<>(config, () ->
                NasModule.getInstance().getAppDatabase().getNasFileDao().pageAlbumFilesDistinct(albumId));
        // Caching is applied before headers are added, so the header mapping runs again on each
        // emitted PagingData.
        return withDateHeaders(PagingLiveData.cachedIn(PagingLiveData.getLiveData(pager), ViewModelKt.getViewModelScope(this)));
    }

    public final LiveData<PagingData<NasListItem>> withDateHeaders(LiveData<PagingData<NasFile>> files) {
        return Transformations.map(files, pagingData ->
                PagingDataTransforms.insertSeparators(pagingData, NasThreadUtil.getExecutor(), (pre, next) -> {
                    // An empty list gets no separators; otherwise a header marked first goes above
                    // the first file.
                    if (pre == null) {
                        if (next == null) {
                            return null;
                        }
                        HeaderItem header = createDateHeader(next);
                        header.setFirst(true);
                        return header;
                    }
                    if (next == null) {
                        // A footer with empty text goes after the last item.
                        HeaderItem footer = new HeaderItem("");
                        footer.setFooter(true);
                        return footer;
                    }
                    NasFile preFile = (NasFile) pre;
                    NasFile nextFile = (NasFile) next;
                    // Both files get their formatted date stored as a side effect, and the
                    // comparison uses these strings, so files whose times format to the same date
                    // share one header.
                    preFile.setLastModifyDate(LocalizedDateUtil.formatDate(preFile.modifyTime));
                    nextFile.setLastModifyDate(LocalizedDateUtil.formatDate(nextFile.modifyTime));
                    if (!TextUtils.equals(preFile.getLastModifyDate(), nextFile.getLastModifyDate())) {
                        return createDateHeader(next);
                    }
                    return null;
                })
        );
    }

    public final HeaderItem createDateHeader(NasListItem item) {
        // The item must be a NasFile; any other NasListItem fails this cast.
        long date = ((NasFile) item).modifyTime;
        return new HeaderItem(LocalizedDateUtil.formatDate(date));
    }
}
