package unnamed;

import com.huawei.netopen.mobile.sdk.service.gateway.pojo.GatewayDevice;
import com.huawei.netopen.module.home.adapter.SearchTypePopWindowAdapter;
import com.huawei.netopen.module.home.entry.HistoryEntity;
import com.huawei.netopen.module.home.entry.SearchInfoParam;
import com.huawei.netopen.module.home.entry.SearchResultItem;

import java.util.List;

/**
 * What a gateway search screen is told by its SearchController.
 */
public interface SearchCallback {
    /**
     * Runs the paged search of the screen's own parameters.
     */
    void search(String content, SearchInfoParam param);

    void onDeviceSelected(GatewayDevice device);

    void onResultItem(SearchResultItem resultItem);

    void onSearchError(SearchError error);

    /**
     * The gateway found; entity is the history entry for it.
     */
    void onSearchResult(List<SearchResultItem> list, HistoryEntity entity);

    SearchTypePopWindowAdapter.SearchTypeEnum getSearchType();

    void onUnsupportedDevice();

    void onSearchSubmit(String content);

    void showWaiting();

    void hideWaiting();

    void refreshList(List<HistoryEntity> list);

    void onCopilotSearchFailed();
}
