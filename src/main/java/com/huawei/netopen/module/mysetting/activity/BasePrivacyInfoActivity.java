/*
 * Base for screens that show a page in a WebView under a top bar whose left view finishes the
 * activity. bindViews must run first, because initWebView and loadLocalizedUrl use the web view it
 * finds. initWebView runs the configureWebView hook, then fits the page to the screen, enables
 * pinch zoom without on-screen controls, and turns off JavaScript, file, content and location
 * access.
 */
package com.huawei.netopen.module.mysetting.activity;

import android.annotation.SuppressLint;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.utils.app.PluginLanguageUtil;
import com.huawei.netopen.module.mysetting.R;

import java.util.Locale;

public abstract class BasePrivacyInfoActivity extends UIActivity
{
    
    private WebView webView;
    
    protected TextView tvTitle;
    
    protected ImageView ivLeft;
    
    protected void bindViews()
    {
        webView = findViewById(R.id.wv_show_thirdsdk);
        tvTitle = findViewById(com.huawei.netopen.common.R.id.iv_top_title);
        ivLeft = findViewById(com.huawei.netopen.common.R.id.iv_top_left);
        ivLeft.setOnClickListener(view -> finish());
    }
    
    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_thirdparty_sdk_list;
    }
    
    @SuppressLint("SetJavaScriptEnabled")
    protected void initWebView()
    {
        configureWebView(webView);
        WebSettings setting = webView.getSettings();
        setting.setDefaultTextEncodingName("utf-8");
        
        setting.setUseWideViewPort(true);
        setting.setLoadWithOverviewMode(true);
        setting.setSupportZoom(true);
        setting.setBuiltInZoomControls(true);
        setting.setDisplayZoomControls(false);
        
        setting.setSavePassword(false);
        setting.setAllowFileAccess(false);
        setting.setJavaScriptEnabled(false);
        setting.setAllowContentAccess(false);
        setting.setGeolocationEnabled(false);
        setting.setAllowFileAccessFromFileURLs(false);
        setting.setAllowUniversalAccessFromFileURLs(false);
    }
    
    // hook for subclasses to adjust the web view before its settings are applied
    protected void configureWebView(WebView webView)
    {
    
    }
    
    /**
     * url is a format string whose placeholder receives the plugin language key; Locale.ENGLISH
     * keeps the formatting independent of the device locale.
     */
    protected void loadLocalizedUrl(String url)
    {
        webView.loadUrl(String.format(Locale.ENGLISH, url, PluginLanguageUtil.getPluginLanguageKeyValue()));
    }

    /**
     * colorRes is ignored: the status bar always uses the gray activity background color.
     */
    @Override
    protected void setStatusBar(int colorRes, boolean fullScreen, boolean isTransparent) {
        super.setStatusBar(com.huawei.netopen.common.R.color.bg_activity_gray, fullScreen, isTransparent);
    }
}
