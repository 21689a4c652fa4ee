/*
 * Defines the native side of a bridge between a WebView page and the app. Subclasses implement
 * page navigation, title and status bar control, URL handling, permission checks, QR scanning,
 * storage and topology queries, and calls into JavaScript. Quick operations return a boolean or
 * String directly. Slower ones deliver their result or failure later through a Callback. Only the
 * four methods with bodies here may be left without an override.
 */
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

public abstract class AppViewInterface {

    public abstract void listStorageFiles(Callback<List<StorageFile>> callback);

    /**
     * By default this fails the callback with ActionException("-8") instead of never invoking it,
     * so a caller waiting on the result always hears back. sign and fetchNativeWifiInfo behave
     * the same way.
     */
    public void chooseImages(Callback<List<String>> callback) {
        callback.exception(new ActionException("-8"));
    }

    public abstract void fetchStringListByKey(String key, Callback<List<String>> callback);

    public abstract boolean closeActivityPage();

    public abstract String getAppStyle();

    public abstract String getAppTarget();

    public abstract String getImgFileList(String path);

    public abstract String getPluginResource(String path);

    public abstract boolean hideActivityTitleBar();

    public abstract boolean isBatelcoVersion();

    public abstract void judgeLocalNetwork(Callback<LocalNetworkInfo> callback);

    public abstract boolean openActivity(ActivityTarget activityTarget);

    public abstract boolean openUrl(String url);

    /**
     * Arguments arrive as one fastjson2 JSONObject rather than separate values, so any number of
     * named parameters can travel under a single method name.
     */
    public abstract boolean callJsMethod(String method, JSONObject params);

    public abstract boolean hasPermission(String permission);

    public abstract boolean openVideoViewer(String url, String mode);

    /**
     * Unlike the other methods, this one receives the WebView itself, so an implementation can
     * inspect or act on that view when choosing its boolean result.
     */
    public abstract boolean shouldOverrideUrl(WebView webView, String url);

    public abstract void queryRealTopo(Callback<JSONObject> callback);

    public abstract void scanQrCode(Callback<ScannerResult> callback);

    /**
     * Does nothing by default; data sent back is ignored unless a subclass overrides this.
     */
    public void sendDataBack(String data) {
    }

    public abstract boolean setActivityTitleBar(String title);

    public abstract boolean setBarStyle(String color, boolean isBarFontBlack);

    public abstract boolean showActivityTitleBar();

    public void sign(Callback<String> callback) {
        callback.exception(new ActionException("-8"));
    }

    /**
     * These are the values accepted by openActivity; since that method is abstract, which screen
     * each constant leads to is decided entirely by the implementing subclass.
     */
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
