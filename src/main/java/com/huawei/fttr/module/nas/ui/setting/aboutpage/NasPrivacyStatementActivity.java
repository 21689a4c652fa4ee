/*
 * Opens the same bundled web page as AboutActivity, but at a hash route for the privacy statement.
 * initData binds the web view. setupWebView sets debugging, the script bridge and file access,
 * then loads the URL only if UrlWhiteList accepts it, and otherwise finishes the activity.
 */
package com.huawei.fttr.module.nas.ui.setting.aboutpage;

import android.annotation.SuppressLint;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.webkit.WebSettings;

import com.huawei.fttr.module.nas.R;
import com.huawei.fttr.module.nas.ui.appservice.H5pluginComponent.DWebView;
import com.huawei.fttr.module.nas.ui.appservice.cloudDisk.PluginWebViewActivity;

import unnamed.LogUtils;
import unnamed.UrlWhiteList;
import unnamed.ResourceLocator;

public class NasPrivacyStatementActivity extends PluginWebViewActivity {
    /**
     * Uses AboutActivity's simple name, so log lines from this screen carry the tag
     * "AboutActivity".
     */
    public static final String TAG = AboutActivity.class.getSimpleName();
    public DWebView webView;
    /**
     * The hash route and query are part of the string given to ResourceLocator, so the white-list
     * check on the full URL includes them.
     */
    public static final String PRIVACY_URL = "file://" + ResourceLocator.getInstance()
        .getPath("about/privacyStatement/dataInventory/dist/index.html#/privacyStatement?isPrivacy=true");

    @SuppressLint("SetJavaScriptEnabled")
    private void setupWebView() {
        // Debugging of page contents follows the debuggable flag of the application, so release
        // builds keep it off.
        DWebView.setWebContentsDebuggingEnabled(
            (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        webView.setJsBridgeEnabled(true);
        webView.setVerticalScrollBarEnabled(false);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setAllowContentAccess(false);
        settings.setGeolocationEnabled(false);
        // If the check fails, nothing loads and the screen closes straight away, with only an info
        // log to show why.
        if (UrlWhiteList.isWhiteListed(PRIVACY_URL)) {
            webView.loadUrl(PRIVACY_URL);
        } else {
            LogUtils.logInfo(TAG, "loadUrl error ! url is not in white list !");
            finish();
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        webView = findViewById(R.id.nas_privacy_webview);
        setupWebView();
    }
}
