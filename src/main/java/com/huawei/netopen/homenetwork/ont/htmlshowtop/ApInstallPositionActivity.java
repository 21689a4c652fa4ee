/*
 * Hosts a web page, given by the "url" intent extra, in a DWebView that is bridged to native code
 * through WebJsApi. init reads the URL, then setupWebView installs an alert handler, registers the
 * bridge, enables JavaScript and loads the URL after UrlParamUtils adds its RTL parameter. The
 * page drives the activity through the overridden back, openPage, reload and setBarStyle methods.
 * Each of these except reload posts its work with runOnUiThread. An OK result from the station
 * detail screen reloads the page.
 */
package com.huawei.netopen.homenetwork.ont.htmlshowtop;

import com.huawei.netopen.common.utils.app.UrlParamUtils;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.huawei.netopen.R;
import com.huawei.netopen.common.ui.statusbar.StatusBarCompat;
import com.huawei.netopen.common.utils.app.ColorUtils;
import com.huawei.netopen.module.ont.activity.ApManageActivity;
import com.huawei.netopen.homenetwork.ontmanage.OntManageActivity;
import com.huawei.netopen.homenetwork.sta.StaDetailActivity;
import com.huawei.netopen.common.dsbridge.DWebView;
import com.huawei.netopen.common.dsbridge.WebViewActivity;


/**
 * ap Install Position Activity
 */
public class ApInstallPositionActivity extends WebViewActivity {

    /**
     * Request code for the station detail screen; an OK result carrying it triggers reload.
     */
    private static final int REQUEST_CODE = 49;

    private DWebView webView;

    private WebJsApi jsApi;

    /**
     * URL of the page; addRtl rewrites it before loading, and the page reads it back through
     * getCurrentUrl.
     */
    private String currentUrl;

    /**
     * Alert dialog title, kept between alerts.
     */
    private String title;

    @SuppressLint("SetJavaScriptEnabled")
    private void setupWebView() {
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                // The title is the text after the last '/', so a URL ending in "/b.html" gives
                // "b.html"; a URL ending in '/' keeps the previous title, which is null on the
                // first alert.
                if (url.lastIndexOf('/') + 1 < url.length()) {
                    title = url.substring(url.lastIndexOf('/') + 1);
                }
                new AlertDialog.Builder(ApInstallPositionActivity.this).setTitle(title)
                        .setMessage(message)
                        .setPositiveButton("Ok", (dialog, which) -> result.confirm())
                        .setCancelable(false)
                        .create()
                        .show();
                // Returning true marks the alert as handled here; the dialog cannot be cancelled,
                // so the script waits until Ok calls result.confirm().
                return true;
            }
        });

        jsApi = new WebJsApi(this);
        // Remote debugging of web contents is turned on only for debuggable builds.
        DWebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        webView.addJavascriptObject(jsApi, null);
        webView.disableJavascriptDialogBlock(true);

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setAllowContentAccess(false);
        currentUrl = UrlParamUtils.addRtl(currentUrl);
        webView.loadUrl(currentUrl);
    }

    private void findWebView() {
        webView = findViewById(R.id.dwv_web);
        DWebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
    }

    private void goBackOrFinish() {
        // Back first walks the web history and closes the activity only when there is none.
        if (!webView.canGoBack()) {
            finish();
        } else {
            webView.goBack();
        }
    }

    private void openTargetPage(String deviceType, String mac) {
        Intent intent;
        // Unknown device types do nothing. Only STA is started for a result, so only returning
        // from the station screen can reload the page.
        switch (deviceType) {
            case "AP":
                intent = new Intent(this, ApManageActivity.class);
                // The AP screen takes the address under "mac", while the station screen takes it
                // under "translate_mac".
                intent.putExtra("mac", mac);
                startActivity(intent);
                break;

            case "ONT":
                intent = new Intent(this, OntManageActivity.class);
                startActivity(intent);
                break;

            case "STA":
                intent = new Intent(this, StaDetailActivity.class);
                intent.putExtra("translate_mac", mac);
                startActivityForResult(intent, REQUEST_CODE);
                break;

            default:
                break;
        }
    }

    private void applyStatusBarStyle(String color, boolean darkText) {
        // Color.parseColor throws on malformed strings, which is why setBarStyle checks the color
        // before posting this.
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
        currentUrl = getIntent().getStringExtra("url");
        findWebView();
        setupWebView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ap_install_position;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE) {
            reload();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        webView.removeAllViews();
        webView.destroy();
        // jsApi is null if setupWebView never ran.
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
    public void openPage(String mac, String deviceType) {
        runOnUiThread(() -> openTargetPage(deviceType, mac));
    }

    /**
     * Requests from the page to open a URL are ignored here.
     */
    @Override
    public void openUrl(String restUrl) {
        //nothing
    }

    @Override
    public void reload() {
        webView.reload();
    }

    @Override
    public void setBarStyle(String color, boolean isDarkMode) {
        // Invalid colors are dropped silently, with no style change.
        if (ColorUtils.checkColor(color)) {
            runOnUiThread(() -> applyStatusBarStyle(color, isDarkMode));
        }
    }
}
