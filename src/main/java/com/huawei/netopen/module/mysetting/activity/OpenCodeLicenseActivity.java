/*
 * Shows the bundled open-source license page from the app assets in a WebView, with a back arrow
 * that closes the screen. The WebView is set to fit the page to the screen width, allow pinch zoom
 * without on-screen buttons and run JavaScript, while file, content and geolocation access are
 * turned off.
 */
package com.huawei.netopen.module.mysetting.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.module.mysetting.R;

/**
 * 开源协议
 *
 */

public class OpenCodeLicenseActivity extends UIActivity implements View.OnClickListener {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_open_code_license;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void init(Bundle savedInstanceState) {
        TextView mHeadTitle = findViewById(com.huawei.netopen.common.R.id.iv_top_title);
        mHeadTitle.setText(R.string.open_source_license);
        findViewById(com.huawei.netopen.common.R.id.iv_top_left).setOnClickListener((v) -> finish());
        WebView webView = findViewById(R.id.hwv_show_license);
        webView.loadUrl("file:///android_asset/opensourcesoftwarenotice/license.html");
        WebSettings webSettings = webView.getSettings();
        webSettings.setDefaultTextEncodingName("utf-8");
        // A wide viewport together with overview mode scales the page to the screen width when it
        // loads.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        // Built-in zoom stays on for pinch gestures while the on-screen zoom buttons are hidden.
        webSettings.setDisplayZoomControls(false);
        webSettings.setSavePassword(false);
        webSettings.setAllowFileAccess(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowContentAccess(false);
        webSettings.setGeolocationEnabled(false);
        //防止盗取文件漏洞
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
    }

    /**
     * Closes the screen only for the view with id iv_top_white_leftbutton and ignores other views.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_top_white_leftbutton) {
            finish();
        }

    }
}
