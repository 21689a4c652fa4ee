package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.netopen.common.globalconf.BaseApplication;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.gateway.pojo.GatewayDevice;
import com.huawei.netopen.module.home.entry.HistoryEntity;
import com.huawei.netopen.module.home.entry.SearchRequestParam;
import com.huawei.netopen.module.home.entry.SearchResultItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Looks a gateway up on the cloud by what the user typed or picked (a MAC, a PPPoE account, an
 * SN or a memo name), and keeps the search history. Results and errors go to the SearchCallback.
 */
public class SearchController {
    private static final String TAG = "SearchController";

    /**
     * A device in this mode is managed through its own H5 page, not through the device screens.
     */
    private static final int TR369_DEVICE_MODE = 3;

    private final Context context;

    private final SearchCallback callback;

    public SearchController(Context context, SearchCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * With subnet notify on, a typed search runs as the screen's own paged search. Otherwise one
     * gateway is looked up: servers that search on any key (newer NCE, or AP fuzzy search) get
     * the text as COMMON, the others get it under the key of its type.
     *
     * @param param               what to look for and of which type
     * @param isFromHistory       the search was picked from the history list
     * @param subnetNotifyEnabled the server sends subnet results
     * @param apFuzzySearch       the server searches APs by any key
     * @param ontSearchEnabled    kept in the history entry of the gateway found
     */
    public void search(SearchRequestParam param, boolean isFromHistory, boolean subnetNotifyEnabled,
            boolean apFuzzySearch, boolean ontSearchEnabled) {
        if (subnetNotifyEnabled && !isFromHistory) {
            callback.onSearchSubmit(param.getSearchText());
            return;
        }
        Map<String, String> conditions = new HashMap<>();
        conditions.put(conditionKey(param.getTextType(), apFuzzySearch), conditionValue(param));
        callback.showWaiting();
        ModuleFactory.getMaintenanceSDKService().searchGatewayDevice(conditions, new Callback<GatewayDevice>() {
            @Override
            public void handle(GatewayDevice device) {
                callback.hideWaiting();
                if (device == null || TextUtils.isEmpty(device.getMac())) {
                    onFailure(param, new ActionException("-1", "gateway not found"));
                    return;
                }
                if (device.getDeviceMode() == TR369_DEVICE_MODE) {
                    callback.onDeviceSelected(device);
                    return;
                }
                SearchResultItem item = new SearchResultItem();
                item.setResult(device.getMac());
                item.setMac(device.getMac());
                item.setType(SearchResultItem.TYPE.MAC);
                item.setMatchType(typeOf(param.getTextType()));
                item.setManagedType(device.getManageType());
                HistoryEntity entity = new HistoryEntity(param.getTextFlag(), param.getTextType(), device.getMac(),
                        device.getDeviceMode());
                entity.setSearchOnt(ontSearchEnabled);
                callback.onSearchResult(Collections.singletonList(item), entity);
            }

            @Override
            public void exception(ActionException e) {
                callback.hideWaiting();
                onFailure(param, e);
            }
        });
    }

    private void onFailure(SearchRequestParam param, ActionException e) {
        Logger.error(TAG, "search gateway failed %s", e.getErrorCode());
        if (param.isSearchFromCopilot()) {
            callback.onCopilotSearchFailed();
        }
        String message = SearchHistoryCache.getErrorMessage(context, e);
        if (context != null) {
            ToastUtil.show(context, message);
        }
        callback.onSearchError(new SearchError(e.getErrorCode(), message));
    }

    private static String conditionKey(String textType, boolean apFuzzySearch) {
        if (apFuzzySearch || BaseApplication.getInstance().isNceNewVersion()) {
            return "COMMON";
        }
        switch (typeOf(textType)) {
            case MAC:
                return "MAC";
            case PPPOE:
                return "PPPOE_ACCOUNT";
            case SN:
                return "SN";
            default:
                return "COMMON";
        }
    }

    /**
     * A MAC is sent without colons and in upper case.
     */
    private static String conditionValue(SearchRequestParam param) {
        String text = param.getSearchText() == null ? "" : param.getSearchText().trim();
        if (typeOf(param.getTextType()) == SearchResultItem.TYPE.MAC) {
            return text.replace(":", "").toUpperCase(Locale.ENGLISH);
        }
        return text;
    }

    private static SearchResultItem.TYPE typeOf(String textType) {
        for (SearchResultItem.TYPE type : SearchResultItem.TYPE.values()) {
            if (type.getName().equals(textType)) {
                return type;
            }
        }
        return SearchResultItem.TYPE.DEFAULT;
    }

    public void saveHistory(HistoryEntity entity) {
        SearchHistoryCache.getInstance().add(entity);
    }

    /**
     * Hands the stored history to the screen.
     */
    public void refreshHistory() {
        callback.refreshList(new ArrayList<>(SearchHistoryCache.getInstance().getHistory()));
    }

    public void clearHistory() {
        SearchHistoryCache.getInstance().clear();
        refreshHistory();
    }
}
