/*
 * Hosts a DWebView topology page with two script bridges: a WebJsApi object and a
 * SegmentSpeedJsBridge named "AppJSBridge", which gets the stored "mac". It overrides
 * WebViewActivity hooks to open native ONT, STA or AP screens, move back in history, reload, and
 * style the status bar. init looks up the view, installs the clients, then configures and loads.
 * Every page start shows a waiting screen, which only onRefresh dismisses. JS alerts appear as
 * native dialogs titled with the last path segment of the alerting URL.
 */
package com.huawei.netopen.module.plugin.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.dsbridge.DWebView;
import com.huawei.netopen.common.dsbridge.WebViewActivity;
import com.huawei.netopen.common.globalconf.BuildConfigHelper;
import com.huawei.netopen.common.plugin.WebJsApi;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.ui.statusbar.StatusBarCompat;
import com.huawei.netopen.common.utils.app.ColorUtils;
import com.huawei.netopen.common.utils.app.UrlParamUtils;
import com.huawei.netopen.module.plugin.R;

import unnamed.OntModule;
import unnamed.SegmentSpeedJsBridge;

public class TopologyActivity extends WebViewActivity {
    /**
     * Together with RESULT_OK, makes onActivityResult reload the page.
     */
    private static final int REQUEST_CODE_RELOAD = 0x31;

    private DWebView webView;

    private String url;

    /**
     * The activity itself, kept for the alert dialog because inside the anonymous chrome client
     * "this" is the client.
     */
    private Context context;

    /**
     * Keeps the last alert title: a URL ending in "/" leaves it unchanged, so the first such alert
     * has a null title.
     */
    private String title;

    private WebJsApi jsApi;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_topology;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setSwipeBackEnable(false);
        context = this;
        url = getIntent().getStringExtra("url");
        // initView must assign webView before the other two use it. initListener runs before
        // initData so the first loadUrl already fires onPageStarted and shows the waiting screen.
        initView();
        initListener();
        initData();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initData() {
        jsApi = new WebJsApi(this);
        DWebView.setWebContentsDebuggingEnabled(BuildConfigHelper.isDebug());
        webView.addJavascriptObject(jsApi, null);
        SegmentSpeedJsBridge segmentSpeedBridge = new SegmentSpeedJsBridge(this, webView, AppSharedPreferences.getString("mac"), null);
        // Page scripts reach this object as window.AppJSBridge, alongside the DSBridge object
        // above.
        webView.addJavascriptInterface(segmentSpeedBridge, "AppJSBridge");
        webView.disableJavascriptDialogBlock(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAllowContentAccess(false);
        webView.getSettings().setSavePassword(false);
        webView.getSettings().setGeolocationEnabled(false);
        // The adjusted URL overwrites the field, so getCurrentUrl returns the address that was
        // actually loaded.
        url = UrlParamUtils.addRtl(url);
        webView.loadUrl(url);

    }

    @SuppressLint("ClickableViewAccessibility")
    private void initListener() {
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                // For a URL ending in "/topo.html", the text after the last '/' gives the title
                // "topo.html". When '/' is the last character, index+1 equals the length and the
                // title is kept.
                if (url.lastIndexOf('/') + 1 < url.length()) {
                    title = url.substring(url.lastIndexOf('/') + 1);
                }
                new AlertDialog.Builder(context).setTitle(title).setMessage(message).setPositiveButton("Ok",
                        (dialog, which) -> result.confirm()).setCancelable(false).create().show();
                return true;
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Runs for every page start, including reloads and history steps.
                showWaitingScreen();
            }
        });

    }

    private void initView() {
        webView = findViewById(R.id.dwv_web);
        // Remote debugging of web contents is on only in debug builds.
        DWebView.setWebContentsDebuggingEnabled(BuildConfigHelper.isDebug());
    }

    @Override
    public void onRefresh() {
        dismissWaitingScreen();
    }

    @Override
    public void reload() {
        webView.reload();
    }

    @Override
    public void openPage(String id, String type) {
        // Runs on the UI thread because it starts activities. An unknown type is ignored, and the
        // ONT screen does not use the id.
        runOnUiThread(() -> {
            OntModule ontModule = ModuleFactory.getOntModule();
            switch (type) {
                case "ONT":
                    ontModule.gotoOntManageActivity(this);
                    break;
                case "STA":
                    ontModule.gotoStaManageActivity(this, id);
                    break;
                case "AP":
                    ontModule.gotoApManageActivity(this, id);
                    break;
                default:
                    break;
            }
        });
    }

    @Override
    public void back() {
        runOnUiThread(() -> {
            // Finishes only when there is no web history left to go back to.
            if (!webView.canGoBack()) {
                finish();
            } else {
                webView.goBack();
            }
        });
    }

    @Override
    public String getAppStyle() {
        // Resource theme colour converted to a hex string by ColorUtils.
        return ColorUtils.intToHex(getResources().getColor(com.huawei.netopen.common.R.color.theme_color));
    }

    @Override
    public String getCurrentUrl() {
        // Returns the URL loaded in initData, not the address after later in-page navigation.
        return url;
    }

    @Override
    public void setBarStyle(String color, boolean white) {
        super.setBarStyle(color, white);
        // The superclass always sees the call, but the status bar changes only for colours that
        // ColorUtils.checkColor accepts, since Color.parseColor would throw on others.
        if (ColorUtils.checkColor(color)) {
            runOnUiThread(() -> {
                //设置状态栏颜色
                StatusBarCompat.inertStatusBarPlaceHolder(this, findViewById(com.huawei.netopen.common.R.id.status_bar), Color.parseColor(color));
                StatusBarCompat.translucentStatusBar(this);
                StatusBarCompat.darkMode(this, white);
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_RELOAD) {
            reload();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Child views are removed before destroy; the WebJsApi is released afterwards if it was
        // created.
        webView.removeAllViews();
        webView.destroy();
        if (jsApi != null) {
            jsApi.destroy();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through web history and is consumed; with no history, super handles it and
        // the activity closes.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
