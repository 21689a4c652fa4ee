/*
 * Finds the gateway on the current Wi-Fi network through the SDK and keeps the last result in a
 * process-wide singleton for ten seconds, so repeated lookups within that window are answered
 * without a new search. Callers pass a callback that receives the gateway, or null when Wi-Fi is
 * down or nothing is found. An optional bindStatusCallback also gets the bind status whenever a
 * gateway is returned. As a BroadcastReceiver, the same instance drops the cache and searches
 * again when the Wi-Fi supplicant reaches the completed state.
 */
package com.huawei.netopen.homenetwork.login.registerv6.data.delegate;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.SupplicantState;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.user.pojo.common.SearchedUserGateway;
import com.huawei.netopen.module.core.utils.CallbackUtil;
import com.huawei.netopen.module.core.utils.LocationHelper;

import java.util.List;

public final class SearchGatewayDelegate extends BroadcastReceiver {
    private static final String TAG = SearchGatewayDelegate.class.getName();

    private static final SearchGatewayDelegate INSTANCE = new SearchGatewayDelegate();

    /**
     * Last gateway found; together with lastSearchTime it forms the ten-second cache that
     * searchGateway checks before searching.
     */
    private SearchedUserGateway gateway;

    private long lastSearchTime;

    private static final int SEARCH_CACHE_MS = 10000;

    /**
     * Gets the bind status alongside each gateway result. It stays null until
     * setBindStatusCallback is called and is then reused by every later search.
     */
    private Callback<Boolean> bindStatusCallback;

    private SearchGatewayDelegate() {}

    public static SearchGatewayDelegate getInstance() {
        return INSTANCE;
    }

    public void setBindStatusCallback(@NonNull Callback<Boolean> bindStatusCallback) {
        this.bindStatusCallback = bindStatusCallback;
    }

    /**
     * 搜索网关
     *
     * @param context  context
     * @param callback callback
     */
    public void searchGateway(@NonNull Context context, @NonNull Callback<SearchedUserGateway> callback) {
        if (!LocationHelper.isWifiConnected(context)) {
            gateway = null;
            callback.handle(null);
            return;
        }
        // The cache is used only while the age is under SEARCH_CACHE_MS. A gateway stored at 0 ms
        // is reused for a call at 9,999 ms, but a call at 10,000 ms searches again.
        if (gateway != null && System.currentTimeMillis() - lastSearchTime < SEARCH_CACHE_MS) {
            callback.handle(gateway);
            if (bindStatusCallback != null) {
                bindStatusCallback.handle(gateway.isBindStatus());
            }
            return;
        }
        ModuleFactory.getSDKService().searchGateway(new Callback<List<SearchedUserGateway>>() {
            @Override
            public void handle(List<SearchedUserGateway> gatewayList) {
                if (gatewayList == null || gatewayList.isEmpty()) {
                    Logger.error(TAG, "Search gateway success but found 0 gateway");
                    callback.handle(null);
                    return;
                }
                // Picks the first entry with a non-empty MAC. This local shadows the cached field,
                // which is why the store below writes through SearchGatewayDelegate.this.
                SearchedUserGateway gateway = null;
                for (SearchedUserGateway userGateway : gatewayList) {
                    if (userGateway != null && !StringUtils.isEmpty(userGateway.getDeviceMac())) {
                        gateway = userGateway;
                        break;
                    }
                }
                if (null == gateway) {
                    Logger.error(TAG, "searchGateway returns null");
                    callback.exception(new ActionException("-1"));
                    return;
                }

                if (bindStatusCallback != null) {
                    bindStatusCallback.handle(gateway.isBindStatus());
                }
                lastSearchTime = System.currentTimeMillis();
                SearchGatewayDelegate.this.gateway = gateway;
                callback.handle(gateway);
            }

            @Override
            public void exception(ActionException e) {
                // Here the name refers to the cached field, so a failed search also clears the
                // cache.
                gateway = null;
                callback.exception(e);
            }
        });
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only the COMPLETED supplicant state triggers a refresh; other transitions are ignored.
        // The cache is cleared first so searchGateway cannot answer from the old entry.
        if (TextUtils.equals(intent.getAction(), "android.net.wifi.supplicant.STATE_CHANGE")) {
            // When the extra is absent the value is null, which never equals COMPLETED, so the
            // broadcast is ignored.
            SupplicantState supl_state = intent.getParcelableExtra("newState");
            if (supl_state == SupplicantState.COMPLETED) {
                gateway = null;
                Logger.info(TAG, "start refresh searchGateway");
                searchGateway(context, new CallbackUtil.ResultCallback<>());
            }
        }
    }
}
