/*
 * Hosts a web page in a DWebView with a QuoteJsApi bridge, through which the page drives
 * navigation and status bar style. Each link the page opens becomes a new QuoteActivity stacked on
 * this one. A static list of weak references tracks live instances so finishAllInstances can close
 * them together. Instances register in onCreate and unregister in onDestroy, which also releases
 * the web view and the bridge. The back key is handed to the page's leftBack() function.
 */
package com.huawei.netopen.module.tools.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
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
import com.huawei.netopen.common.ui.statusbar.StatusBarCompat;
import com.huawei.netopen.common.utils.app.ColorUtils;
import com.huawei.netopen.common.utils.app.UrlParamUtils;
import com.huawei.netopen.common.utils.tools.StringUtils;
import com.huawei.netopen.module.tools.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.QuoteJsApi;

public class QuoteActivity extends WebViewActivity {
    /**
     * Weak references let finished activities be collected. onDestroy prunes entries whose
     * referent is gone along with the closing instance.
     */
    private static List<WeakReference<QuoteActivity>> activeInstances = new ArrayList<>();
    private DWebView webView;
    private String url;
    private QuoteJsApi jsBridge;

    @SuppressLint("SetJavaScriptEnabled")
    private void initData() {
        DWebView.setWebContentsDebuggingEnabled(BuildConfigHelper.isDebug());
        jsBridge = new QuoteJsApi(this, this);
        // The bridge is registered before loadUrl so the page can call it as soon as it loads.
        webView.addJavascriptObject(jsBridge, null);
        webView.disableJavascriptDialogBlock(true);
        webView.setVerticalScrollBarEnabled(false);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAllowContentAccess(false);
        webView.getSettings().setGeolocationEnabled(false);
        // The RTL parameter is written back into url itself, so getCurrentUrl and openUrl see the
        // modified address.
        url = UrlParamUtils.addRtl(url);
        webView.loadUrl(url);
    }

    private void initListener() {
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView webView, String url, String message, final JsResult result) {
                AlertDialog.Builder builder = new AlertDialog.Builder(QuoteActivity.this);
                // The dialog title is the last path segment, e.g. pages/quote.html gives
                // quote.html. Returning true tells the WebView the alert is handled here.
                if (url.length() > 0) {
                    builder.setTitle(url.substring(url.lastIndexOf('/') + 1)).setCancelable(false).setMessage(message)
                            .setPositiveButton("Ok", (dialog, which) -> result.confirm()).create().show();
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
    public String getCurrentUrl() {
        return url;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    protected void init(Bundle arg0) {
        setSwipeBackEnable(false);
        // The address comes from the url extra, which openUrl also sets when opening the next
        // page.
        url = getIntent().getStringExtra("url");
        webView = (DWebView) findViewById(R.id.dwv_web);
        DWebView.setWebContentsDebuggingEnabled(BuildConfigHelper.isDebug());
        // The chrome client is set before initData loads the page, so the first alerts already go
        // through it.
        initListener();
        initData();
    }

    /**
     * Finishes every registered instance that is still alive, including this one.
     */
    public void finishAllInstances() {
        for (WeakReference<QuoteActivity> reference : activeInstances) {
            QuoteActivity instance = reference.get();
            if (instance != null) {
                instance.finish();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activeInstances.add(new WeakReference<>(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // WeakReference has identity equality, so match on the referent
        Iterator<WeakReference<QuoteActivity>> iterator = activeInstances.iterator();
        while (iterator.hasNext()) {
            QuoteActivity instance = iterator.next().get();
            if (instance == null || instance == this) {
                iterator.remove();
            }
        }
        webView.removeAllViews();
        webView.destroy();
        if (jsBridge != null) {
            jsBridge.destroy();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // On the first press the page's leftBack() decides what back does and super is not
            // called; repeated presses reach super.
            webView.loadUrl("javascript:leftBack()");
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void openUrl(String arg0) {
        // arg0 is appended to the prefix that StringUtils.getUrlPrefix takes from the current url.
        final String absoluUrl = StringUtils.getUrlPrefix(url) + arg0;
        runOnUiThread(() -> {
            Intent intent = new Intent(this, QuoteActivity.class);
            intent.putExtra("url", absoluUrl);
            startActivity(intent);
            // closeLocal=true in the address finishes this page after the next one starts.
            // from=left slides the new page in from the left; otherwise it comes from the right.
            if (absoluUrl.contains("closeLocal=true")) {
                finish();
            }
            if (absoluUrl.contains("from=left")) {
                overridePendingTransition(com.huawei.netopen.common.R.anim.slide_from_left,
                        com.huawei.netopen.common.R.anim.slide_to_right);
            }
            else {
                overridePendingTransition(com.huawei.netopen.common.R.anim.slide_from_right,
                        com.huawei.netopen.common.R.anim.slide_to_left);
            }
        });
    }

    @Override
    public void setBarStyle(String color, boolean isBlackTxt) {
        // Colors rejected by ColorUtils.checkColor leave the bar unchanged. Otherwise the
        // placeholder color, translucency and text mode are applied through runOnUiThread, so they
        // run on the UI thread.
        if (ColorUtils.checkColor(color)) {
            runOnUiThread(() -> {
                StatusBarCompat.inertStatusBarPlaceHolder(this,
                        findViewById(com.huawei.netopen.common.R.id.status_bar), Color.parseColor(color));
                StatusBarCompat.translucentStatusBar(this);
                StatusBarCompat.darkMode(this, isBlackTxt);
            });
        }
    }
}
