/*
 * Shows a plugin web page that the SDK builds with createUrlWebView, placed in a container below a
 * title bar. The title and plugin name come from intent extras. UrlParamUtils formats the "URL"
 * extra with the name, and the stored "mac" preference goes to the SDK. A NativeViewBridge reports
 * numeric action codes through the callback field to handleAction, which runs each one on the UI
 * thread. The hardware back key is forwarded to the page as a call to its goBack() function.
 */
package com.huawei.netopen.module.plugin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.dsbridge.WebViewActivity;
import com.huawei.netopen.common.globalconf.BaseApplication;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.utils.app.IntentUtil;
import com.huawei.netopen.common.utils.app.ReportAppFunctionUtil;
import com.huawei.netopen.common.utils.app.UrlParamUtils;
import com.huawei.netopen.mobile.sdk.view.HwWebView;
import com.huawei.netopen.module.plugin.R;

import unnamed.ActionListener;
import unnamed.NativeViewBridge;

public class PluginEntryActivity extends WebViewActivity implements View.OnClickListener {
    /**
     * Action codes received through the bridge callback; codes without a case below, such as 5,
     * fall to the default branch and are ignored.
     */
    private static final int ACTION_HIDE_LOADING = 1;

    private static final int ACTION_HIDE_PROGRESS = 2;

    private static final int ACTION_SET_TITLE = 3;

    private static final int ACTION_LOAD_URL = 4;

    private static final int ACTION_BACK = 6;

    private static final String THEME_PAGE_NAME = "Theme";

    private View titleBar;

    private HwWebView webView;

    private String name;

    private String title;

    private String url;

    private TextView titleText;

    private FrameLayout container;

    /**
     * Method reference created with the instance, so it exists before initWebView hands it to
     * NativeViewBridge.
     */
    private final ActionListener callback = this::handleAction;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pluginentry;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setSwipeBackEnable(false);
        // initData must run first, because initView reads title and name.
        initData();
        initView();
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null && intent.getExtras() != null) {
            title = intent.getExtras().getString("title");
            name = intent.getExtras().getString("name");
            // Only reached when extras exist; otherwise name stays null and nothing is recorded or
            // reported.
            BaseApplication.getInstance().recordActivity(name);
            ReportAppFunctionUtil.cacheUsedFunctionInfo(name);
        }
    }

    private void initView() {
        titleBar = findViewById(R.id.include_top_title);
        titleText = titleBar.findViewById(com.huawei.netopen.common.R.id.topdefault_centertitle);
        titleText.setText(title);
        titleBar.findViewById(com.huawei.netopen.common.R.id.topdefault_leftbutton).setOnClickListener(this);

        container = findViewById(R.id.fl_content_container);

        url = UrlParamUtils.formatParamUrl(this, name, getIntent().getStringExtra("URL"));
        initWebView();
    }

    private void initWebView() {
        String mac = AppSharedPreferences.getString("mac");
        webView = (HwWebView) ModuleFactory.getSDKService().createUrlWebView(this, mac, url, new NativeViewBridge(this, callback));
        // A null result leaves the container empty; onKeyDown, the back action and onDestroy then
        // skip the web view.
        if (webView != null) {
            webView.getSettings().setAllowFileAccess(true);
            webView.getSettings().setSavePassword(false);
            container.addView(webView);
        }
    }

    private void handleAction(int action, String arg) {
        // Each branch touches views, so every action is posted to the UI thread.
        runOnUiThread(() -> {
            switch (action) {
                // Both codes hide the whole title bar, not a separate loading or progress view.
                case ACTION_HIDE_LOADING:
                case ACTION_HIDE_PROGRESS:
                    titleBar.setVisibility(View.GONE);
                    break;
                case ACTION_SET_TITLE:
                    if (titleText != null) {
                        titleText.setText(arg);
                    }
                    break;
                case ACTION_LOAD_URL:
                    webView.loadUrl(arg);
                    break;
                case ACTION_BACK:
                    // The Theme page returns home: CLEAR_TOP with SINGLE_TOP reuses an existing
                    // home activity and removes activities above it. Other pages step back in web
                    // history, except "SUPPORT_GREENSURF", which always finishes like a page with
                    // no history.
                    if (THEME_PAGE_NAME.equals(name)) {
                        Intent intent = IntentUtil.goHomeOrMain(this);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intent);
                    } else if (webView != null && webView.canGoBack() && !"SUPPORT_GREENSURF".equals(name)) {
                        webView.goBack();
                    } else {
                        finish();
                    }
                    break;
                default:
                    break;
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == com.huawei.netopen.common.R.id.topdefault_leftbutton) {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode && webView != null) {
            // Lets the page script decide what back means. Every key returns false without calling
            // super, so no default key handling runs.
            webView.loadUrl("javascript:goBack()");
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            // clearCache(true) also deletes disk cache files; the view is detached from the
            // container before it is destroyed.
            webView.clearCache(true);
            container.removeView(webView);
            webView.destroy();
        }
    }
}
