package com.huawei.netopen.common.dsbridge;

import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.mobile.sdk.Callback;

/**
 * What a page's JS bridge asks of the screen that hosts the page.
 */
public interface IWebView {
    void rotateScreen(String orientation);

    void openWebsiteUrl(String url);

    void openWebsiteUrl(String url, String title);

    void openPage(String path, String systemId);

    void openFloatingWindow(CompletionHandler<JSONObject> handler);

    void setBarStyle(String barBackgroundColor, boolean darkMode);

    void selectPicture(CompletionHandler<JSONObject> handler);

    void openCamera(CompletionHandler<JSONObject> handler);

    void onRefresh();

    void openAccelerateAlertWindow(Callback<Boolean> callback);

    void openUrl(String url);

    void reload();

    void back();

    void closePage();

    String getAppStyle();

    String getCurrentUrl();
}
