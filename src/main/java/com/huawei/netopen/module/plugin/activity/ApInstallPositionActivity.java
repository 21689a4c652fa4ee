/*
 * Shows a web page from the "url" intent extra in a DWebView and wires it to native code. init
 * reads the address and runs initView before initData, because initData configures the web view
 * that initView looks up. initData registers a WebJsApi built on this activity, turns on
 * JavaScript and routes page alerts to native dialogs. The overridden callbacks let the page
 * change the status bar, go back, reload and open ONT, AP or station screens, each switched onto
 * the UI thread. Back navigation steps through page history before closing the activity.
 */
package com.huawei.netopen.module.plugin.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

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

public class ApInstallPositionActivity extends WebViewActivity {
    /**
     * Only a RESULT_OK result that carries this request code makes the page reload.
     */
    private static final int RELOAD_REQUEST_CODE = 0x31;
    private DWebView webView;
    private String url;

    /**
     * Alert dialog title, kept from the last alert whose URL had text after its final slash.
     */
    private String pageTitle;
    private WebJsApi jsApi;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ap_install_position;
    }

    @Override
    protected void init(Bundle bundle) {
        setSwipeBackEnable(false);
        url = getIntent().getStringExtra("url");
        initView();
        initData();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initData() {
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                if (url.lastIndexOf('/') + 1 < url.length()) {
                    pageTitle = url.substring(url.lastIndexOf('/') + 1);
                }
                // The dialog cannot be cancelled, so Ok is the only way out and result.confirm()
                // always runs, which releases the page script waiting on the alert. Returning true
                // stops the WebView from showing its own dialog.
                new AlertDialog.Builder(ApInstallPositionActivity.this).setTitle(pageTitle).setMessage(message)
                    .setPositiveButton("Ok", (DialogInterface dialog, int which) -> result.confirm()).setCancelable(false)
                    .create()
                    .show();
                return true;
            }
        });
        jsApi = new WebJsApi(this);
        DWebView.setWebContentsDebuggingEnabled(BuildConfigHelper.isDebug());
        webView.addJavascriptObject(jsApi, null);
        webView.disableJavascriptDialogBlock(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAllowContentAccess(false);
        // The field is overwritten with the adjusted address before loading, so getCurrentUrl
        // returns the address actually loaded.
        url = UrlParamUtils.addRtl(url);
        webView.loadUrl(url);
    }

    private void initView() {
        webView = findViewById(R.id.dwv_web);
        DWebView.setWebContentsDebuggingEnabled(BuildConfigHelper.isDebug());
    }

    @Override
    public void setBarStyle(String style, boolean dark) {
        // Colors that fail ColorUtils.checkColor are ignored before they reach Color.parseColor,
        // which throws IllegalArgumentException on strings it cannot parse. View changes are
        // posted to the UI thread.
        if (ColorUtils.checkColor(style)) {
            runOnUiThread(() -> {
                StatusBarCompat.inertStatusBarPlaceHolder(this,
                        findViewById(com.huawei.netopen.common.R.id.status_bar), Color.parseColor(style));
                StatusBarCompat.translucentStatusBar(this);
                StatusBarCompat.darkMode(this, dark);
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == RELOAD_REQUEST_CODE) {
                reload();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Child views are removed before the web view is destroyed, and the JS API is released
        // last.
        webView.removeAllViews();
        webView.destroy();
        if(jsApi != null) {
            jsApi.destroy();
        }
    }

    @Override
    public void openUrl(String url) {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false without calling super means the back key only steps back in page history
        // and the activity stays open. With no history, the default back handling runs.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void back() {
        // Page-triggered back follows the back key rule: step back in history, or finish when
        // there is none.
        runOnUiThread(() -> {
            if (!webView.canGoBack()) {
                finish();
            } else {
                webView.goBack();
            }
        });
    }

    @Override
    public String getAppStyle() {
        return ColorUtils.intToHex(getResources().getColor(com.huawei.netopen.common.R.color.theme_color));
    }

    @Override
    public void reload() {
        webView.reload();
    }

    @Override
    public String getCurrentUrl() {
        return url;
    }

    @Override
    public void openPage(String mac, String type) {
        runOnUiThread(() -> {
            OntModule ontModule = ModuleFactory.getOntModule();
            // Type keys are upper case and matched exactly. "ONT" ignores mac, and any other value
            // does nothing.
            switch (type) {
                case "ONT":
                    ontModule.gotoOntManageActivity(this);
                    break;
                case "AP":
                    ontModule.gotoApManageActivity(this, mac);
                    break;
                case "STA":
                    ontModule.gotoStaManageActivity(this, mac);
                    break;
                default:
                    break;

            }
        });

    }
}
