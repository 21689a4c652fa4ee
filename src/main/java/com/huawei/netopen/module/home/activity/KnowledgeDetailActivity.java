/*
 * Shows a knowledge-base page in a DWebView. init reads the page address from the "URL" intent
 * extra, installs a chrome client that turns JavaScript alerts into native dialogs, then
 * configures the web view, registers a WebJsApi object and loads the page. The overridden
 * WebViewActivity hooks close the screen, report the theme colour and current URL, reload the page
 * and recolour the status bar. onDestroy tears down the web view and the JS API object.
 */
package com.huawei.netopen.module.home.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.huawei.netopen.common.dsbridge.DWebView;
import com.huawei.netopen.common.dsbridge.WebViewActivity;
import com.huawei.netopen.common.globalconf.BuildConfigHelper;
import com.huawei.netopen.common.plugin.WebJsApi;
import com.huawei.netopen.common.utils.app.ColorUtils;
import com.huawei.netopen.common.utils.app.UrlParamUtils;
import com.huawei.netopen.module.home.R;

/**
 * 知识库页面
 *
 */
public class KnowledgeDetailActivity extends WebViewActivity {

    private DWebView webView;

    /**
     * Holds the raw extra until initData, then the addRtl-rewritten address that was loaded, which
     * is what getCurrentUrl returns.
     */
    private String currentUrl;

    private WebJsApi webJsApi;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_knowledge_detail;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        currentUrl = getIntent().getStringExtra("URL");
        webView = findViewById(R.id.dwv_web);

        DWebView.setWebContentsDebuggingEnabled(BuildConfigHelper.isDebug());

        // Listeners are installed first, so the chrome client is in place before loadUrl in
        // initData starts the page.
        initListener();
        initData();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initData() {
        DWebView.setWebContentsDebuggingEnabled(BuildConfigHelper.isDebug());

        webJsApi = new WebJsApi(this);
        webView.addJavascriptObject(webJsApi, null);

        webView.disableJavascriptDialogBlock(true);

        webView.setVerticalScrollBarEnabled(false);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAllowContentAccess(false);
        webView.getSettings().setGeolocationEnabled(false);

        // The address is rewritten by addRtl and stored back, so the loaded URL and getCurrentUrl
        // agree.
        currentUrl = UrlParamUtils.addRtl(currentUrl);
        webView.loadUrl(currentUrl);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initListener() {
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(KnowledgeDetailActivity.this);
                // The dialog title is the text after the last slash, for example "a/b/page.html"
                // gives "page.html". The dialog cannot be cancelled, so result.confirm runs
                // through the Ok button. Returning true tells the WebView the alert has been
                // handled.
                if (url.length() > 0) {
                    dialogBuilder.setTitle(url.substring(url.lastIndexOf('/') + 1))
                            .setMessage(message)
                            .setPositiveButton("Ok",
                                    (DialogInterface dialog, int which) -> result.confirm())
                            .setCancelable(false)
                            .create()
                            .show();
                }
                return true;
            }
        });
    }

    @Override
    public void back() {
        finish();
    }

    @Override
    public String getAppStyle() {
        // The theme colour resource is converted to a hex string with ColorUtils.
        return ColorUtils.intToHex( getResources().getColor(com.huawei.netopen.common.R.color.theme_color_v3, null));
    }

    @Override
    public String getCurrentUrl() {
        return this.currentUrl;
    }

    @Override
    public void reload() {
        webView.reload();
    }

    @Override
    public void setBarStyle(String style, boolean isColor) {

        // Only strings that pass checkColor reach Color.parseColor, which throws
        // IllegalArgumentException on unparseable input. The status-bar change is posted with
        // runOnUiThread, so it runs on the UI thread whichever thread calls this method.
        if (ColorUtils.checkColor(style)) {
            runOnUiThread(
                    () -> super.setStatusBar(Color.parseColor(style), isColor, false));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The web view's children are removed before it is destroyed. webJsApi is null-checked
        // because it is assigned only in initData.
        webView.removeAllViews();
        webView.destroy();
        if (webJsApi != null) {
            webJsApi.destroy();
        }
    }
}
