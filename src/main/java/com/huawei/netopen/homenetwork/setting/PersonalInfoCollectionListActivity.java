/*
 * Shows the personal-information collection list as a bundled HTML page in a WebView, choosing the
 * page by the current plugin language, with a titled top bar whose top-left icon closes the
 * screen. The WebView is configured before the page loads: it fits the page width, allows pinch
 * zoom without on-screen controls and runs JavaScript, with file, content, geolocation and
 * password saving turned off.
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

/**
 * 个人信息收集清单
 *
 */
public class PersonalInfoCollectionListActivity extends UIActivity implements View.OnClickListener {

    @Override
    protected int getLayoutId() {
        // The layout is shared with the third-party SDK list screen, which is why the WebView id
        // below is wv_show_thirdsdk.
        return R.layout.activity_thirdparty_sdk_list;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void init(Bundle savedInstanceState) {
        TextView titleView = findViewById(R.id.iv_top_title);
        titleView.setText(R.string.personal_info_collection_list);
        titleView.setGravity(RoleUtil.isStartTitle() ? Gravity.START : Gravity.CENTER);

        findViewById(R.id.iv_top_left).setOnClickListener(v -> onBackClick(v));

        WebView webView = findViewById(R.id.wv_show_thirdsdk);
        WebSettings param = webView.getSettings();
        param.setDefaultTextEncodingName("utf-8");// 设置编码方式
        param.setUseWideViewPort(true);
        param.setLoadWithOverviewMode(true);
        param.setSupportZoom(true);
        // Built-in zoom gives pinch gestures, and the next call hides the zoom buttons.
        param.setBuiltInZoomControls(true);
        param.setDisplayZoomControls(false);
        param.setSavePassword(false);
        param.setAllowFileAccess(false);
        param.setJavaScriptEnabled(true);
        param.setAllowContentAccess(false);
        param.setGeolocationEnabled(false);
        // The asset file name comes from the plugin language key, e.g. a key of "en" loads
        // index_en.html. Locale.ENGLISH keeps the formatting independent of the device locale.
        String url = String.format(Locale.ENGLISH, "file:///android_asset/personalinfocollection/index_%s.html", PluginLanguageUtil.getPluginLanguageKeyValue());
        webView.loadUrl(url);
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
