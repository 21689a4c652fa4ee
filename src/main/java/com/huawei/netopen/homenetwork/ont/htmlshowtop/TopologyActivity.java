/*
 * Displays a network topology web page, given by the "url" intent extra, and lets the page open
 * native device screens. init stores the context, installs an alert handler and a client that
 * shows the waiting screen on every page start, then registers two bridges and loads the URL with
 * the RTL parameter. The bridges are WebJsApi and an AppJSBridge built with the stored "mac"
 * preference. The waiting screen is dismissed in onRefresh. Device taps reach navigateTo through
 * openPage and are routed by device type, and an OK result from the station screen reloads the
 * topology.
 */
package com.huawei.netopen.homenetwork.ont.htmlshowtop;

import com.huawei.netopen.common.utils.app.UrlParamUtils;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.huawei.netopen.R;
import com.huawei.netopen.common.ui.statusbar.StatusBarCompat;
import com.huawei.netopen.common.utils.app.ColorUtils;
import unnamed.AppJSBridge;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.LanDevice;
import com.huawei.netopen.common.dsbridge.DWebView;
import com.huawei.netopen.common.dsbridge.WebViewActivity;

import unnamed.ApTipHelper;
import com.huawei.netopen.common.dataservice.LanDeviceManager;
import unnamed.PreferenceStore;

/**
 * Topology Activity
 */

public class TopologyActivity extends WebViewActivity {
    /**
     * Request code for the station detail screen; an OK result carrying it triggers reload.
     */
    private static final int REQUEST_CODE = 49;

    private DWebView webView;

    private WebJsApi jsApi;

    private String currentUrl;

    /**
     * Set to this activity in init and used as the owner of alert dialogs.
     */
    private Context context;

    private String title;

    @SuppressLint("SetJavaScriptEnabled")
    private void setupJsBridge() {
        jsApi = new WebJsApi(this);
        // Remote debugging of web contents is turned on only for debuggable builds.
        DWebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        webView.addJavascriptObject(jsApi, null);
        AppJSBridge appJSBridge = new AppJSBridge(this, webView, PreferenceStore.getString("mac"),
                null);
        // Page scripts reach this bridge under the name "AppJSBridge", next to the DWebView object
        // registered above.
        webView.addJavascriptInterface(appJSBridge, "AppJSBridge");
        webView.disableJavascriptDialogBlock(true);

        // JavaScript and file access are enabled, while content access, password saving and
        // geolocation are switched off before loading.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAllowContentAccess(false);
        webView.getSettings().setSavePassword(false);
        webView.getSettings().setGeolocationEnabled(false);
        currentUrl = UrlParamUtils.addRtl(currentUrl);
        webView.loadUrl(currentUrl);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setupWebClients() {
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                // The title is the text after the last '/'; a URL ending in '/' keeps the previous
                // title, which is null on the first alert.
                if (url.lastIndexOf('/') + 1 < url.length()) {
                    title = url.substring(url.lastIndexOf('/') + 1);
                }
                new AlertDialog.Builder(context).setTitle(title)
                        .setMessage(message)
                        .setPositiveButton("Ok", (dialog, which) -> result.confirm())
                        .setCancelable(false)
                        .create()
                        .show();
                // Returning true marks the alert as handled; the uncancellable dialog holds the
                // script until Ok confirms it.
                return true;
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Runs on every page start, including reloads, so each load shows the waiting
                // screen until onRefresh dismisses it.
                showWaitingScreen();
            }
        });
    }

    private void findWebView() {
        webView = findViewById(R.id.dwv_web);
        DWebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
    }

    private void goBackOrFinish() {
        if (!webView.canGoBack()) {
            finish();
        } else {
            webView.goBack();
        }
    }

    @Override
    public void onRefresh() {
        dismissWaitingScreen();
    }

    private void navigateTo(final String deviceType, final String mac) {
        Intent intent;
        switch (deviceType) {
            case "AP":
                intent = new Intent();
                // Targets are given by class name strings rather than class references.
                intent.setClassName(this, "com.huawei.netopen.module.ont.activity.ApManageActivity");
                intent.putExtra("mac", mac);
                LanDevice lanDevice = LanDeviceManager.getInstance()
                        .getLanDevice(mac);
                // A known device is attached to the intent; if ApTipHelper classifies it as a
                // station, openPage reroutes it as STA, which posts navigateTo again on the UI
                // thread.
                if (lanDevice != null) {
                    intent.putExtra("lanDevice", lanDevice);
                    if (ApTipHelper.isStaDevice(lanDevice)) {
                        openPage(mac, "STA");
                        return;
                    }
                }
                break;

            case "ONT":
                intent = new Intent();
                intent.setClassName(this, "com.huawei.netopen.homenetwork.ontmanage.OntManageActivity");
                break;

            case "STA":
                intent = new Intent();
                intent.setClassName(this, "com.huawei.netopen.homenetwork.sta.StaDetailActivity");
                intent.putExtra("translate_mac", mac);
                // The station screen is started for a result and returns early, skipping the
                // shared startActivity below.
                startActivityForResult(intent, REQUEST_CODE);
                return;

            default:
                // Unknown device types open nothing.
                return;
        }
        // Only the AP and ONT cases reach this point.
        startActivity(intent);
    }

    private void applyStatusBarStyle(String color, boolean darkText) {
        StatusBarCompat.inertStatusBarPlaceHolder(this, findViewById(R.id.status_bar), Color.parseColor(color));
        StatusBarCompat.translucentStatusBar(this);
        StatusBarCompat.darkMode(this, darkText);
    }

    @Override
    public void back() {
        runOnUiThread(this::goBackOrFinish);
    }

    @Override
    public String getAppStyle() {
        return ColorUtils.intToHex(getResources().getColor(R.color.theme_color));
    }

    @Override
    public String getCurrentUrl() {
        return currentUrl;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setSwipeBackEnable(false);
        context = this;
        currentUrl = getIntent().getStringExtra("url");
        findWebView();
        setupWebClients();
        setupJsBridge();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_topology;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the station screen reloads the topology.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE) {
            reload();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        webView.removeAllViews();
        webView.destroy();
        // jsApi is null if setupJsBridge never ran.
        if (jsApi != null) {
            jsApi.destroy();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While web history exists, the back key navigates the page instead of closing the
        // activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void openPage(final String mac, final String deviceType) {
        // Posted to the UI thread so navigateTo and the activity start run there.
        runOnUiThread(() -> navigateTo(deviceType, mac));
    }

    @Override
    public void reload() {
        webView.reload();
    }

    @Override
    public void setBarStyle(String color, boolean isDarkMode) {
        // Invalid colors are dropped silently, because Color.parseColor in applyStatusBarStyle
        // would throw on them.
        if (ColorUtils.checkColor(color)) {
            runOnUiThread(() -> applyStatusBarStyle(color, isDarkMode));
        }
    }
}
