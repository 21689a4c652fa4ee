/*
 * Feeds a Paging 3 list with NAS search results. Each load calls the search model's searchPhotos
 * on the IO scheduler and maps the returned map to one page. fileKey picks which entry of that map
 * supplies this source's files. pageOffset is state shared across loads: it starts at 0, grows by
 * each page's size, and becomes null once a request was made at or past the total count, which
 * tells Paging there is no next page. The key in LoadParams is never read, so pages always follow
 * this instance's own offset.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.paging.PagingSource;
import androidx.paging.PagingState;
import androidx.paging.rxjava3.RxPagingSource;

import com.huawei.fttr.module.nas.model.NasFile;
import com.huawei.fttr.module.nas.model.entity.SearchResultEntity;
import com.huawei.fttr.module.nas.model.search.SearchServiceModel;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.Collections;

public class SearchResultPagingSource extends RxPagingSource<Integer, NasFile> {
    public final int userId;
    public final String searchText;
    public int searchScale;
    /**
     * Offset for the next request, or null after the last page. It is mutated inside the map
     * callback, so loads are expected to run one after another.
     */
    public Integer pageOffset;
    public final String fileKey;

    public SearchResultPagingSource(int userId, String originText, int searchScale, String fileKey) {
        this.userId = userId;
        this.searchText = originText;
        this.searchScale = searchScale;
        this.fileKey = fileKey;
        this.pageOffset = 0;
    }

    @NonNull
    @Override
    public Single<PagingSource.LoadResult<Integer, NasFile>> loadSingle(@NonNull PagingSource.LoadParams<Integer> loadParams) {
        return SearchServiceModel.getInstance().searchPhotos(userId, searchText, pageOffset, searchScale)
                .subscribeOn(Schedulers.io())
                .<PagingSource.LoadResult<Integer, NasFile>>map(searchResultEntityMap -> {
                    if (searchResultEntityMap != null && searchResultEntityMap.containsKey(fileKey)) {
                        SearchResultEntity searchResultEntity = searchResultEntityMap.get(fileKey);
                        // The check uses the offset the request was made with. With 25 results
                        // served in pages of 10, 10 and 5, the offsets go 0, 10, 20, 25, and only
                        // the fourth load, at 25, returns a null next key.
                        if (pageOffset >= searchResultEntity.getAllSearchCount()) {
                            pageOffset = null;
                        } else {
                            pageOffset = pageOffset + searchResultEntity.getPageFileList().size();
                        }
                        // prevKey is null, so Paging never loads backwards. Integer.MIN_VALUE is
                        // the Page constructor's COUNT_UNDEFINED for both itemsBefore and
                        // itemsAfter.
                        return new PagingSource.LoadResult.Page<>(searchResultEntity.getPageFileList(), null, pageOffset, Integer.MIN_VALUE, Integer.MIN_VALUE);
                    }
                    // No results of this type: an empty last page.
                    return new PagingSource.LoadResult.Page<>(Collections.emptyList(), null, null, Integer.MIN_VALUE, Integer.MIN_VALUE);
                })
                .onErrorReturn(PagingSource.LoadResult.Error::new);
    }

    @Nullable
    @Override
    public Integer getRefreshKey(@NonNull PagingState<Integer, NasFile> state) {
        // A null refresh key does not matter here, because loadSingle ignores the key and reads
        // pageOffset.
        return null;
    }
}
