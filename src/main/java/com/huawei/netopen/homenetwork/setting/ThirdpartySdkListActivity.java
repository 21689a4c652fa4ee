/*
 * Shows a title bar and a WebView that loads a bundled HTML asset page picked by the plugin
 * language key. The title alignment follows a role setting, and both back handlers close the
 * screen. The WebView can fit and zoom the page and run JavaScript, but file, content and
 * geolocation access are turned off.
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
import com.huawei.netopen.common.utils.app.PluginLanguageUtil;
import com.huawei.netopen.module.core.utils.RoleUtil;

import java.util.Locale;

public class ThirdpartySdkListActivity extends UIActivity implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        // Only the view with id iv_top_white_leftbutton closes the screen here; any other view
        // routed to this listener is ignored.
        if (v.getId() == R.id.iv_top_white_leftbutton) {
            finish();
        }
    }

    private void finishOnClick(View v) {
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_thirdparty_sdk_list;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void init(Bundle savedInstanceState) {
        TextView titleView = this.findViewById(R.id.iv_top_title);
        titleView.setText(R.string.third_sdk_list);
        // Aligns the title to the start edge when RoleUtil asks for it, and centres it otherwise.
        titleView.setGravity(RoleUtil.isTitleAlignStart()
                        ? Gravity.START
                        : Gravity.CENTER);

        this.findViewById(R.id.iv_top_left).setOnClickListener(v -> finishOnClick(v));

        WebView webView = findViewById(R.id.wv_show_thirdsdk);
        WebSettings webSettings = webView.getSettings();
        webSettings.setDefaultTextEncodingName("utf-8");
        // Wide viewport plus overview mode make the page lay out at its declared width and start
        // zoomed out to fit the screen.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
        // Pinch zoom is allowed, but the on-screen zoom buttons stay hidden.
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setSavePassword(false);
        // File access, content access and geolocation stay off even though JavaScript is enabled.
        webSettings.setAllowFileAccess(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowContentAccess(false);
        webSettings.setGeolocationEnabled(false);

        // Locale.ENGLISH keeps the format stable; a language key of "en" gives the asset path
        // thirdpartysdk/index_en.html.
        webView.loadUrl(String.format(Locale.ENGLISH, "file:///android_asset/thirdpartysdk/index_%s.html", PluginLanguageUtil.getPluginLanguageKeyValue()));
    }

}
