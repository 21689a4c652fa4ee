/*
 * Abstract web-page activity that fills SessionController with placeholders: apart from getToken
 * and getAccount, each callback only logs a warning naming the concrete class through
 * getSimpleName. Subclasses override the callbacks they actually use, since the defaults do
 * nothing else.
 */
package com.huawei.fttr.module.nas.ui.appservice.H5pluginComponent;

import com.huawei.fttr.module.nas.R;

import org.json.JSONObject;

import com.huawei.netopen.common.utils.app.ColorUtils;
import unnamed.JsResponseCallback;
import unnamed.LogUtils;
import unnamed.SessionController;

public abstract class WebViewActivity extends UIActivity implements SessionController {
    public static final String TAG = "WebViewActivity";

    @Override
    public void login(String mac, String type) {
        LogUtils.logWarnFormat(TAG, "%s is openPage.", this.getClass().getSimpleName());
    }

    @Override
    public void start() {
        LogUtils.logWarnFormat(TAG, "%s is onRefresh.", this.getClass().getSimpleName());
    }

    @Override
    public void startWith(String targetUrl) {
        LogUtils.logWarnFormat(TAG, "%s is openUrl.", this.getClass().getSimpleName());
    }

    @Override
    public void stop() {
        LogUtils.logWarnFormat(TAG, "%s is reload.", this.getClass().getSimpleName());
    }

    @Override
    public void reset() {
        LogUtils.logWarnFormat(TAG, "%s is back.", this.getClass().getSimpleName());
    }

    /**
     * Returns the module theme colour from resources as a hex string made by ColorUtils.intToHex.
     */
    @Override
    public String getToken() {
        return ColorUtils.intToHex(getResources().getColor(R.color.nas_theme_color, null));
    }

    @Override
    public void refresh() {
        LogUtils.logWarnFormat(TAG, "%s is closePage.", this.getClass().getSimpleName());
    }

    /**
     * Always returns null after logging a warning, so callers must handle a missing value.
     */
    @Override
    public String getAccount() {
        LogUtils.logWarn(TAG, "get current url");
        return null;
    }

    @Override
    public void requestInfo(JsResponseCallback<JSONObject> handler) {
        LogUtils.logWarnFormat(TAG, "%s is selectPicture.", this.getClass().getSimpleName());
    }

    @Override
    public void setFlag(String barBackgroundColor, boolean barFontColor) {
        LogUtils.logWarnFormat(TAG, "%s is setBarStyle.", this.getClass().getSimpleName());
    }
}
