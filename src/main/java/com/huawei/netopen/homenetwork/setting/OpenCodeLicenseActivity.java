/*
 * Shows the bundled open-source license page in a WebView under a titled top bar, and tapping the
 * top-left icon closes the screen. The page is loaded from the app's assets, and the WebView is
 * set up to fit the page width, allow pinch zoom and run JavaScript, with file, content,
 * geolocation and password saving turned off.
 */
package com.huawei.netopen.homenetwork.setting;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.huawei.netopen.R;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.module.core.utils.RoleUtil;

/**
 * 开源软件许可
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
        TextView titleView = findViewById(R.id.iv_top_title);
        titleView.setText(R.string.open_source_license);
        // Title alignment follows RoleUtil: start-aligned when isStartTitle is true, otherwise
        // centred.
        titleView.setGravity(RoleUtil.isStartTitle() ? Gravity.START : Gravity.CENTER);

        findViewById(R.id.iv_top_left).setOnClickListener(v -> onBackClick(v));
        WebView webView = findViewById(R.id.hwv_show_license);
        // 加载网页资源
        webView.loadUrl("file:///android_asset/opensourcesoftwarenotice/license.html");
        WebSettings param = webView.getSettings();
        param.setDefaultTextEncodingName("utf-8");// 设置编码方式
        // A wide viewport with overview mode scales the page to fit the screen width.
        param.setUseWideViewPort(true);
        param.setLoadWithOverviewMode(true);
        param.setSupportZoom(true);
        param.setBuiltInZoomControls(true);
        // Pinch zoom works, but the on-screen zoom buttons stay hidden.
        param.setDisplayZoomControls(false);
        param.setSavePassword(false);
        param.setAllowFileAccess(false);
        param.setJavaScriptEnabled(true);
        param.setAllowContentAccess(false);
        param.setGeolocationEnabled(false);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.iv_top_white_leftbutton) {
            finish();
        }

    }

    private void onBackClick(View view) {
        finish();
    }
}
