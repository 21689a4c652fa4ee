/*
 * Shows a bundled HTML list of third-party SDKs in a WebView and picks the asset file by the
 * plugin language key. JavaScript is on for that page while file, content, universal and
 * geolocation access stay off. Zoom works by gesture without on-screen controls.
 */
package com.huawei.netopen.module.mysetting.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.utils.app.PluginLanguageUtil;
import com.huawei.netopen.module.mysetting.R;

import java.util.Locale;

/**
 * ThirdpartySdkListActivity
 */
public class ThirdpartySdkListActivity extends UIActivity implements View.OnClickListener {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_thirdparty_sdk_list;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void init(Bundle bundle) {
        ((TextView) findViewById(com.huawei.netopen.common.R.id.iv_top_title)).setText(R.string.third_sdk_list);
        findViewById(com.huawei.netopen.common.R.id.iv_top_left).setOnClickListener(v -> finish());
        WebView webView = findViewById(R.id.wv_show_thirdsdk);
        WebSettings settings = webView.getSettings();
        settings.setDefaultTextEncodingName("utf-8");
        settings.setUseWideViewPort(true); // Settings the view to a wide view port makes it zoomable with the zooming controls or gestures
        settings.setLoadWithOverviewMode(true); // Display the web page content in a reduced browser region is mainly applied to displaying whole web pages
        settings.setSupportZoom(true); // Support zoom function
        settings.setBuiltInZoomControls(true);
        // Built-in zoom stays active for pinch gestures while the on-screen zoom buttons are
        // hidden.
        settings.setDisplayZoomControls(false);
        settings.setSavePassword(false);
        settings.setAllowFileAccess(false);
        // JavaScript is the only capability turned on here. The page comes from the android_asset
        // path, which WebView serves even with file access disabled.
        settings.setJavaScriptEnabled(true);
        settings.setAllowContentAccess(false);
        settings.setGeolocationEnabled(false);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        // The language key fills the file name, e.g. key "en" loads thirdpartysdk/index_en.html.
        // Locale.ENGLISH keeps the formatting independent of the device locale.
        webView.loadUrl(String.format(Locale.ENGLISH, "file:///android_asset/thirdpartysdk/index_%s.html", PluginLanguageUtil.getPluginLanguageKeyValue()));
    }

    @Override
    public void onClick(View v) {
        // Matches only the view id iv_top_white_leftbutton; the back arrow bound in init closes
        // the screen through its own lambda.
        if (v.getId() == R.id.iv_top_white_leftbutton) {
            finish();
        }
    }

    @Override
    protected void setStatusBar(int colorId, boolean isFontDark, boolean isPlaceholder) {
        // Keeps the caller's font and placeholder choices and sets only the background color.
        super.setStatusBar(com.huawei.netopen.common.R.color.bg_activity_gray, isFontDark, isPlaceholder);
    }
}
