/*
 * Hosts a plugin web page in a WebView created by the SDK service, below a native top bar. The
 * intent supplies the title, page name and URL; the URL is formatted with the page name, and the
 * view is created with the stored "mac" value. The page reports actions through
 * ActivityBridgeHandler to actionCallback, and these are replayed on the UI thread to hide the
 * bar, set the title, load a URL or go back. The Back key does not close the screen directly but
 * runs the page's goBack script.
 */
package com.huawei.netopen.homenetwork.login;

import com.huawei.netopen.common.utils.app.UrlParamUtils;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.huawei.netopen.R;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.homenetwork.common.utils.NavigationUtil;
import com.huawei.netopen.homenetwork.plugin.ActivityBridgeHandler;
import com.huawei.netopen.homenetwork.plugin.PluginActionListener;
import com.huawei.netopen.mobile.sdk.view.HwWebView;
import com.huawei.netopen.common.dsbridge.WebViewActivity;

import unnamed.LogUtil;
import unnamed.PreferenceStore;

public class PluginEntryActivity extends WebViewActivity implements View.OnClickListener {

    /**
     * Action codes the page sends through the bridge; 0x01 and 0x02 both hide the whole top bar.
     */
    private static final int ACTION_HIDE_PRIMARY_VIEW = 0x01;

    private static final int ACTION_HIDE_SECONDARY_VIEW = 0x02;

    private static final int ACTION_SET_TITLE = 0x03;

    private static final int ACTION_LOAD_URL = 0x04;

    private static final int ACTION_GO_BACK = 0x06;

    private static final String THEME_PAGE_NAME = "Theme";

    private String title;

    private String pageName;

    private FrameLayout contentContainer;

    private TextView tvMiddleTitle;

    private View topView;

    private HwWebView webView;

    private String url;

    /**
     * Handed to ActivityBridgeHandler; it only forwards, so every action passes through
     * postAction.
     */
    private final PluginActionListener actionCallback = (key, param) -> postAction(key, param);

    private void readIntentExtras() {
        Intent intent = getIntent();
        // Without extras, title and pageName stay null.
        if (null != intent && null != intent.getExtras()) {
            title = intent.getExtras().getString("title");
            pageName = intent.getExtras().getString("name");
            LogUtil.d(pageName);
        }
    }

    private void setupTopBar() {
        topView = findViewById(R.id.include_top_title);
        tvMiddleTitle = topView.findViewById(R.id.topdefault_centertitle);
        tvMiddleTitle.setText(title);

        topView.findViewById(R.id.topdefault_leftbutton).setOnClickListener(this);

        contentContainer = findViewById(R.id.fl_content_container);
        // Depends on pageName, so init must call readIntentExtras before setupTopBar.
        url = UrlParamUtils.formatParamUrl(this, pageName, getIntent().getStringExtra("URL"));

        createWebView();
    }

    private void createWebView() {
        String mac = PreferenceStore.getString("mac");
        webView = (HwWebView) ModuleFactory.getSDKService().createUrlWebView(this, mac, url, new ActivityBridgeHandler(this, actionCallback));
        // A null result leaves the container empty; onDestroy and onKeyDown skip a null webView.
        if (webView != null) {
            webView.getSettings().setAllowFileAccess(true);
            webView.getSettings().setSavePassword(false);
            contentContainer.addView(webView);
        }
    }

    private void handleAction(int action, final String param) {
        switch (action) {
            case ACTION_HIDE_PRIMARY_VIEW:
            case ACTION_HIDE_SECONDARY_VIEW:
                topView.setVisibility(View.GONE);
                break;
            case ACTION_SET_TITLE:
                if (tvMiddleTitle != null) {
                    tvMiddleTitle.setText(param);
                }
                break;
            case ACTION_LOAD_URL:
                webView.loadUrl(param);
                break;
            case ACTION_GO_BACK:
                // The Theme page brings the theme screen forward with CLEAR_TOP and SINGLE_TOP,
                // which reuses an existing instance and clears activities above it. Other pages
                // step back through their history, unless the page is SUPPORT_GREENSURF or has no
                // history, in which case the activity finishes.
                if (THEME_PAGE_NAME.equals(pageName)) {
                    Intent intent = NavigationUtil.createThemeIntent(this);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else {
                    if (null != webView && webView.canGoBack() && !"SUPPORT_GREENSURF".equals(pageName)) {
                        webView.goBack();
                    } else {
                        finish();
                    }
                }
                break;
        }
    }

    // Plugin callbacks may arrive off the main thread
    private void postAction(final int action, final String param) {
        runOnUiThread(() -> handleAction(action, param));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pluginentry;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setSwipeBackEnable(false);
        // Extras are read first because the top bar and URL set-up use the title and page name.
        readIntentExtras();
        setupTopBar();

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.topdefault_leftbutton) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != webView) {
            // The cache is cleared and the view is detached from its container before being
            // destroyed.
            webView.clearCache(true);
            contentContainer.removeView(webView);
            webView.destroy();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode && null != webView) {
            // The page script decides what Back does, usually by sending ACTION_GO_BACK; the
            // method returns false without calling super.
            webView.loadUrl("javascript:goBack()");
        }
        return false;
    }
}
