/*
 * Singleton that finds the home gateway on the current Wi-Fi network through the SDK, keeps the
 * chosen gateway for ten seconds, and reports its bind status to an optional NFC callback.
 * searchGateway returns null and clears the cache when the phone is off Wi-Fi. It reuses the
 * cached gateway when the cache is recent and its MAC matches the "mac" preference. Otherwise it
 * runs an SDK search, and a successful search updates currentGateway and recentUpdateTime. These
 * fields are plain, unsynchronized state.
 */
package com.huawei.netopen.common.dataservice;

import android.content.Context;

import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.utils.app.BaseNetworkUtils;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.user.pojo.common.SearchedUserGateway;

import java.util.List;

import androidx.annotation.NonNull;

/**
 * singleton
 */
public final class SearchGatewayDelegate {
    /**
     * Reuse window in milliseconds.
     */
    private static final int SEARCH_RESULT_TIME_INTERVAL = 10000;

    private static final String TAG = SearchGatewayDelegate.class.getName();

    private static final SearchGatewayDelegate INSTANCE = new SearchGatewayDelegate();

    private SearchedUserGateway currentGateway;

    /**
     * Wall-clock time in milliseconds of the last successful search; 0 before the first one.
     */
    private long recentUpdateTime;

    /**
     * Only one NFC callback is kept; registering a new one replaces the old one.
     */
    private Callback<Boolean> showNfcCallback;

    private SearchGatewayDelegate() {
    }

    public static SearchGatewayDelegate getInstance() {
        return INSTANCE;
    }

    public SearchedUserGateway getCurrentGateway() {
        return currentGateway;
    }

    public void registerShowNfcBindCallback(@NonNull Callback<Boolean> callback) {
        showNfcCallback = callback;
    }

    public void searchGateway(@NonNull final Context context, @NonNull final Callback<SearchedUserGateway> callback) {
        // if phone is not in wifi network, clear gateway info.
        if (!BaseNetworkUtils.isWifiNetwork(context)) {
            currentGateway = null;
            callback.handle(null);
            return;
        }

        // reuse the gateway info of the same gateway found within the last 10 seconds.
        if (currentGateway != null &&
            System.currentTimeMillis() - recentUpdateTime < SEARCH_RESULT_TIME_INTERVAL &&
            currentGateway.getDeviceMac().equals(AppSharedPreferences.getString("mac"))) {
            callback.handle(currentGateway);

            if (showNfcCallback != null) {
                showNfcCallback.handle(currentGateway.isBindStatus());
            }
            return;
        }

        ModuleFactory.getSDKService()
            .searchGateway(new Callback<List<SearchedUserGateway>>() {
                @Override
                public void handle(List<SearchedUserGateway> searchedUserGateways) {
                    // An empty result reports null but, unlike the off-Wi-Fi path, leaves
                    // currentGateway as it was.
                    if (searchedUserGateways == null || searchedUserGateways.isEmpty()) {
                        Logger.error(TAG, "Search gateway success but found 0 gateway");
                        callback.handle(null);
                        return;
                    }

                    SearchedUserGateway latestGateway = null;
                    // take the first gateway that has a MAC address
                    for (SearchedUserGateway gateway : searchedUserGateways) {
                        if (gateway != null && !StringUtils.isEmpty(gateway.getDeviceMac())) {
                            latestGateway = gateway;
                            break;
                        }
                    }

                    // When no entry has a MAC, the failure is reported as an exception with code
                    // "-1" rather than as a null result.
                    if (latestGateway == null) {
                        Logger.error(TAG, "searchGateway returns null");
                        callback.exception(new ActionException("-1"));
                        return;
                    }

                    // The NFC callback is notified before the main callback.
                    if (showNfcCallback != null) {
                        Logger.info(TAG, "NFC isBindStatus %s", latestGateway.isBindStatus());
                        showNfcCallback.handle(latestGateway.isBindStatus());
                    }

                    // The timestamp and the gateway are updated together, so the reuse check never
                    // pairs a new time with an old gateway.
                    recentUpdateTime = System.currentTimeMillis();
                    currentGateway = latestGateway;
                    callback.handle(latestGateway);
                }

                @Override
                public void exception(ActionException e) {
                    // A failed search clears the cached gateway, so the next call searches again.
                    currentGateway = null;
                    callback.exception(e);
                }
            });
    }

    /**
     * Leaves recentUpdateTime unchanged, so reuse of this gateway still depends on when the last
     * search finished.
     */
    public void setCurrentGateway(SearchedUserGateway currentGateway) {
        this.currentGateway = currentGateway;
    }
}
