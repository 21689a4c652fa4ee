/*
 * Shows a bundled HTML page in a web view. initData binds the layout's web view and hands it to
 * setupWebView, which sets debugging, the script bridge and the file-access settings. The page
 * loads only if its URL passes UrlWhiteList. Otherwise the activity logs the refusal and closes
 * itself.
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

public class AboutActivity extends PluginWebViewActivity {
    public static final String TAG = "AboutActivity";
    public DWebView webView;
    public static final String PRIVACY_URL = "file://" + ResourceLocator.getInstance()
        .getPath("about/privacyStatement/dataInventory/dist/index.html");

    @SuppressLint("SetJavaScriptEnabled")
    public final void setupWebView() {
        // Web contents debugging is on only in debuggable builds, read from the FLAG_DEBUGGABLE
        // bit of the application flags.
        DWebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        webView.setJsBridgeEnabled(true);
        webView.setVerticalScrollBarEnabled(false);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setAllowContentAccess(false);
        settings.setGeolocationEnabled(false);
        // A URL that fails the white-list check loads nothing, and the activity finishes at once.
        if (UrlWhiteList.isWhiteListed(PRIVACY_URL)) {
            webView.loadUrl(PRIVACY_URL);
        } else {
            LogUtils.logInfo(TAG, "loadUrl error ! url is not in white list !");
            finish();
        }

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        webView = findViewById(R.id.about_webview);
        setupWebView();
    }

}
