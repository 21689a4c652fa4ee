/*
 * Shows the bundled user agreement HTML in a WebView with JavaScript, file, content and
 * geolocation access all disabled. The navigation bar is hidden at start and again on each resume,
 * and swipe-back is turned off. The WebView is torn down before the activity is destroyed.
 */
package com.huawei.netopen.module.mysetting.activity;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.utils.app.ActivityUtil;
import com.huawei.netopen.module.mysetting.R;

/**
 * User Agreement
 */
public class UserAgreementActivity extends UIActivity {
    /**
     * Kept as a field so onDestroy can release the same WebView that initView loaded.
     */
    private WebView webView;

    @Override
    protected int getLayoutId() {
        return R.layout.user_agreement;
    }

    @Override
    protected void init(Bundle bundle) {
        ActivityUtil.hideNavigationBar(this);
        setSwipeBackEnable(false);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Repeated here so the bar is hidden after every return to the screen, not only at
        // creation.
        ActivityUtil.hideNavigationBar(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls return the newest one rather than
        // the launching intent.
        setIntent(intent);
    }

    @Override
    protected void onDestroy() {
        // Child views are removed and the WebView is destroyed before the superclass teardown
        // runs.
        webView.removeAllViews();
        webView.destroy();
        super.onDestroy();
    }

    @Override
    protected void setStatusBar(int colorId, boolean isFontDark, boolean isPlaceholder) {
        super.setStatusBar(com.huawei.netopen.common.R.color.bg_activity_gray, isFontDark, isPlaceholder);
    }

    private void initView() {
        findViewById(com.huawei.netopen.common.R.id.iv_top_left).setOnClickListener(view -> finish());
        webView = findViewById(R.id.wv_user_agreement_content);
        // Settings are applied before loadUrl so the agreement page loads with them already in
        // force.
        configureWebSettings();
        ((TextView) findViewById(com.huawei.netopen.common.R.id.iv_top_title)).setText(R.string.user_agreement);
        webView.loadUrl("file:///android_asset/useragreement/user_agreement.html");
    }

    private void configureWebSettings() {
        WebSettings setting = webView.getSettings();
        setting.setJavaScriptEnabled(false);
        setting.setAllowFileAccess(false);
        setting.setAllowContentAccess(false);
        setting.setGeolocationEnabled(false);
        setting.setSavePassword(false);
        setting.setAllowFileAccessFromFileURLs(false);
        setting.setAllowUniversalAccessFromFileURLs(false);
    }
}
