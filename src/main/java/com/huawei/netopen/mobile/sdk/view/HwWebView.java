/*
 * WebView subclass that loads only local file pages and javascript: URLs. It sets up JavaScript,
 * DOM storage, database and file access, and keeps one bridge object that page scripts can reach.
 * Settings apply to later loads, so initWebSettings belongs before the first loadUrl.
 */
package com.huawei.netopen.mobile.sdk.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.huawei.netopen.common.utils.tools.Logger;
import unnamed.AppWebViewClient;
import unnamed.AppJSBridge;

public class HwWebView extends WebView {

    /**
     * Set only by setJavascriptInterface, so getAppJsBridge returns null until a bridge is
     * registered.
     */
    private AppJSBridge appJsBridge;

    /**
     * HwWebView
     *
     * @param context  context
     */
    public HwWebView(Context context) {
        super(context);
    }


    /**
     * init webSettings
     */
    @SuppressLint({"SetJavaScriptEnabled", "NewApi"})
    public void initWebSettings() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(Boolean.TRUE);
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setAllowFileAccess(Boolean.TRUE);
        settings.setSupportZoom(Boolean.TRUE);
        settings.setDomStorageEnabled(Boolean.TRUE);
        settings.setAllowContentAccess(Boolean.FALSE);
        settings.setDatabaseEnabled(Boolean.TRUE);
        settings.setGeolocationEnabled(Boolean.FALSE);
        settings.setJavaScriptCanOpenWindowsAutomatically(Boolean.TRUE);
        setWebChromeClient(new WebChromeClient());
        // 添加appWebViewClient监听
        setWebViewClient(new AppWebViewClient());
        // Is not allow file query
        settings.setAllowFileAccessFromFileURLs(Boolean.FALSE);
        // Is not allow cross domain
        settings.setAllowUniversalAccessFromFileURLs(Boolean.FALSE);
        settings.setSavePassword(Boolean.FALSE);
    }

    /**
     * get app JsBridge
     *
     * @return appJsBridge
     */
    public AppJSBridge getAppJsBridge() {
        return this.appJsBridge;
    }

    /**
     * loadUrl
     *
     * @param url  url
     */
    @Override
    public void loadUrl(String url) {
        if (!url.startsWith("file://") && !url.startsWith("javascript:")) {
            Logger.error(HwWebView.class.getName(), "Only local webView is allowed");
            return;
        }
        super.loadUrl(url);
    }


    /**
     * set JavascriptInterface
     *
     * @param bridge  bridge
     */
    public void setJavascriptInterface(AppJSBridge bridge) {
        this.appJsBridge = bridge;
        // Page scripts see the bridge under the global name AppJSBridge, and a later call
        // overwrites the stored reference.
        addJavascriptInterface(bridge, "AppJSBridge");
    }
}
