/*
 * Screen that shows the user-experience improvement text from a bundled HTML asset. init hides the
 * navigation bar, turns off swipe-back and then calls initView, which wires the back button and
 * title, locks down the WebView settings and loads a page chosen by language and app type.
 */
package com.huawei.netopen.common.ui.activity;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.huawei.netopen.common.R;
import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.utils.app.ActivityUtil;
import com.huawei.netopen.common.utils.app.AppIdUtil;
import com.huawei.netopen.common.utils.app.PluginLanguageUtil;

/**
 * 用户体验改进计划
 *
 */
public class UserExpImproveActivity extends UIActivity {

    /**
     * The placeholder takes the language key plus an optional app-type suffix.
     */
    private static final String privacyExperienceUrlFormat = "file:///android_asset/privacy/experience/index_%s.html";

    private void initView() {
        // The top-left icon acts as a back button that closes this screen.
        findViewById(R.id.iv_top_left).setOnClickListener((v) -> {
            this.finish();
        });

        ((TextView) findViewById(R.id.iv_top_title)).setText(getString(R.string.user_experience_service_suffix));
        WebView experienceWebView = findViewById(R.id.wv_user_experience_content);
        WebSettings webSettings = experienceWebView.getSettings();
        webSettings.setJavaScriptEnabled(false);

        //禁止访问系统文件
        webSettings.setAllowFileAccess(false);

        //禁止webContent访问URI
        webSettings.setAllowContentAccess(false);

        //禁用地理位置功能
        webSettings.setGeolocationEnabled(false);

        //禁用密码保存功能
        webSettings.setSavePassword(false);

        //禁止从URL访问文件
        webSettings.setAllowFileAccessFromFileURLs(false);

        //禁止文件URL访问任意来源
        webSettings.setAllowUniversalAccessFromFileURLs(false);

        String languages = PluginLanguageUtil.getPluginLanguageKeyValue();
        // Maintenance builds add no suffix and other builds add "_consumer"; for a language key
        // such as en this gives index_en_consumer.html, or index_en.html in a maintenance build.
        String apkType = AppIdUtil.isMaintenance() ? "" : "_consumer";
        experienceWebView.loadUrl(String.format(privacyExperienceUrlFormat, languages + apkType));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_experience;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        ActivityUtil.hideNavigationBar(this);
        // Swipe-back is turned off before the views are wired.
        setSwipeBackEnable(false);
        initView();
    }
}
