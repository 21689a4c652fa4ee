package com.huawei.netopen.common.webviewbridge;

import android.webkit.WebView;

import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.common.entity.ScannerResult;
import com.huawei.netopen.common.entity.StorageFile;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.network.LocalNetworkInfo;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.NativeWifiInfo;

import java.util.List;

/**
 * Bridge contract a WebView host implements. Most operations are abstract. The few with bodies
 * supply a fallback, so a subclass overrides only what it supports.
 */
public abstract class AppViewInterface {

    /**
     * By default this fails the callback with ActionException("-8") instead of never invoking it,
     * so a caller waiting on the result always hears back. fetchStringResult and
     * fetchNativeWifiInfo behave the same way.
     */
    public void fetchStringList(Callback<List<String>> callback) {
        callback.exception(new ActionException("-8"));
    }

    public abstract void fetchStringListByKey(String key, Callback<List<String>> callback);

    public abstract String getDeviceToken();

    public abstract String getLocalizedText(String key);

    public abstract String getSessionId();

    public abstract String getStoredValue(String key);

    public abstract boolean isLoggedIn();

    public abstract boolean isNetworkAvailable();

    public abstract boolean isReady();

    public abstract void listStorageFiles(Callback<List<StorageFile>> callback);

    public abstract boolean openActivity(ActivityTarget activityTarget);

    public abstract boolean openUrl(String url);

    public abstract boolean callJsMethod(String method, JSONObject params);

    public abstract boolean copyToClipboard(String text);

    public abstract boolean saveSetting(String key, String value);

    public abstract boolean shouldOverrideUrl(WebView webView, String url);

    public abstract void fetchJsonData(Callback<JSONObject> callback);

    public abstract void fetchLocalNetworkInfo(Callback<LocalNetworkInfo> callback);

    public abstract void scanQrCode(Callback<ScannerResult> callback);

    /**
     * Does nothing by default; page events are ignored unless a subclass overrides this.
     */
    public void onPageEvent(String type) {
    }

    public abstract boolean hasPermission(String permission);

    public abstract boolean setFlag(String key, boolean value);

    public abstract boolean isDarkMode();

    public void fetchStringResult(Callback<String> callback) {
        callback.exception(new ActionException("-8"));
    }

    public enum ActivityTarget {
        APP_STORE,
        MY_NETWORK,
        SMART_DEVCIE,
        FIND_SMART_DEVICE,
        MY_HOME_DEVICE,
        MY_HOME_ONLINE_DEVICE,
        MY_HOME_OFFLINE_DEVICE
    }

    public void fetchNativeWifiInfo(Callback<NativeWifiInfo> callback) {
        callback.exception(new ActionException("-8"));
    }
}
