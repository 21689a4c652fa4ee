/*
 * Shows one knowledge detail page, whose URL comes from the "URL" intent extra, in a DWebView. Its
 * WebJsApi is bound to this activity, so the activity itself answers bridge calls such as back,
 * reload, getAppStyle, getCurrentUrl and setBarStyle. The bridge object is created in initData and
 * destroyed with the web view in onDestroy.
 */
package com.huawei.netopen.homenetwork.home.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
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
import com.huawei.netopen.homenetwork.R;

/**
 * 教育页面详情
 */
public class KnowledgeDetailActivity extends WebViewActivity {
    private DWebView webView;

    private WebJsApi jsApi;

    private String url;

    @SuppressLint("SetJavaScriptEnabled")
    private void initData() {
        DWebView.setWebContentsDebuggingEnabled(BuildConfigHelper.isDebug());
        // The bridge sends its calls back to this activity.
        jsApi = new WebJsApi(this);
        webView.addJavascriptObject(jsApi, null);
        webView.disableJavascriptDialogBlock(true);
        webView.setVerticalScrollBarEnabled(false);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAllowContentAccess(false);
        webView.getSettings().setGeolocationEnabled(false);
        // The rtl-processed URL is what loads and what getCurrentUrl later returns.
        url = UrlParamUtils.addRtl(url);
        webView.loadUrl(url);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initListener() {
        // Alerts appear as a non-cancelable dialog titled with the last path segment; Ok confirms
        // the JsResult, and returning true suppresses the default dialog.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                AlertDialog.Builder builder = new AlertDialog.Builder(KnowledgeDetailActivity.this);
                if (url.length() > 0) {
                    builder.setTitle(url.substring(url.lastIndexOf('/') + 1)).setMessage(message)
                            .setPositiveButton("Ok", (dialog, which) -> result.confirm())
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
        // The theme colour as a hex string made by ColorUtils.intToHex.
        return ColorUtils.intToHex(getResources().getColor(R.color.theme_color_v3, null));
    }

    @Override
    public String getCurrentUrl() {
        return url;
    }

    @Override
    protected int getLayoutId() {
        return com.huawei.netopen.module.home.R.layout.activity_knowledge_detail;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // url and webView must be set before initListener and initData use them.
        url = getIntent().getStringExtra("URL");
        webView = findViewById(R.id.dwv_web);
        DWebView.setWebContentsDebuggingEnabled(BuildConfigHelper.isDebug());
        initListener();
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Child views are removed before the web view is destroyed.
        webView.removeAllViews();
        webView.destroy();
        // jsApi is set only in initData, hence the null check.
        if (jsApi != null) {
            jsApi.destroy();
        }
    }

    @Override
    public void reload() {
        webView.reload();
    }

    @Override
    public void setBarStyle(String color, boolean isDark) {
        // Colours that fail checkColor are ignored, so Color.parseColor receives only checked
        // strings; the change is posted with runOnUiThread.
        if (ColorUtils.checkColor(color)) {
            this.runOnUiThread(() -> super.setStatusBar(Color.parseColor(color), isDark, false));
        }
    }
}
