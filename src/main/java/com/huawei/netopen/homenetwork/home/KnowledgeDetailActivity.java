/*
 * Shows the web page given in the "URL" intent extra inside a DWebView and lets the page call back
 * into the activity through a WebJsApi object. init reads the URL and finds the view, installs the
 * chrome client, then initWebView sets up the bridge and settings, adds the RTL parameter and
 * loads the page. The WebViewActivity hooks (back, reload, getCurrentUrl, setBarStyle,
 * getAppStyle) are answered from this activity's own state. onDestroy releases the view and the JS
 * API object that initWebView created.
 */
package com.huawei.netopen.homenetwork.home;

import com.huawei.netopen.common.utils.app.UrlParamUtils;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.huawei.netopen.R;
import com.huawei.netopen.common.utils.app.ColorUtils;
import com.huawei.netopen.module.home.fragment.KnowledgeFragment;
import com.huawei.netopen.common.plugin.WebJsApi;
import com.huawei.netopen.common.dsbridge.DWebView;
import com.huawei.netopen.common.dsbridge.WebViewActivity;


public class KnowledgeDetailActivity extends WebViewActivity {

    private static final String TAG = KnowledgeFragment.class.getSimpleName();

    private DWebView webView;

    private WebJsApi jsApi;

    /**
     * Starts as the raw intent extra; after initWebView it holds the address returned by
     * UrlParamUtils.addRtl, which is what getCurrentUrl reports.
     */
    private String currentUrl;

    @Override
    public void back() {
        finish();
    }

    @Override
    public String getCurrentUrl() {
        return currentUrl;
    }

    @Override
    public void reload() {
        webView.reload();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_knowledge_detail;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // 初始化当前URL
        currentUrl = getIntent().getStringExtra("URL");
        webView = findViewById(R.id.dwv_web);
        // The bit test is nonzero only when the app carries the debuggable flag, so web contents
        // debugging is on only in such builds.
        DWebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        // The chrome client is installed before initWebView calls loadUrl, so alerts from the
        // first page load already reach the handler below.
        setupWebChromeClient();
        initWebView();
    }

    @SuppressLint({"SetJavaScriptEnabled"})
    private void initWebView() {
        // 开启WebView调试功能
        DWebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        // 添加JS API
        jsApi = new WebJsApi(this);
        // Registers jsApi with a null namespace argument; onDestroy destroys this same instance.
        webView.addJavascriptObject(jsApi, null); // 添加JS API对象
        webView.disableJavascriptDialogBlock(true); // 禁用JS对话框拦截
        webView.setVerticalScrollBarEnabled(false); // 设置滚动条不显示
        WebSettings webSettings = webView.getSettings(); // 设置webView的webSettings
        webSettings.setJavaScriptEnabled(true);  // 设置支持JS
        webSettings.setAllowFileAccess(true); // 允许访问文件
        webSettings.setAllowContentAccess(false); // 关闭 Content访问权限
        webSettings.setGeolocationEnabled(false); // 不允许获取地理位置
        // The adjusted address is stored back into currentUrl before loading, so getCurrentUrl
        // returns what was actually loaded.
        currentUrl = UrlParamUtils.addRtl(currentUrl);
        webView.loadUrl(currentUrl);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        webView.removeAllViews();
        webView.destroy();
        // jsApi is set only in initWebView, so the check covers the activity being destroyed
        // before that ran.
        if (jsApi != null) {
            jsApi.destroy();
        }
    }

    @Override
    public void setBarStyle(String color, boolean darkMode) {
        // Only strings accepted by ColorUtils.checkColor reach Color.parseColor, which throws on
        // unparsable input; runOnUiThread lets this be called from any thread.
        if (ColorUtils.checkColor(color)) {
            runOnUiThread(() -> applyStatusBarColor(color, darkMode));
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setupWebChromeClient() {
        webView.setWebChromeClient(new WebChromeClient() {

            // 处理JS弹窗
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                AlertDialog.Builder builder = new AlertDialog.Builder(KnowledgeDetailActivity.this);
                // The title is the text after the last '/', e.g. "docs/help/page.html" gives
                // "page.html"; with no '/' lastIndexOf returns -1 and the whole URL is used. The
                // dialog cannot be cancelled, so result.confirm runs only from the Ok button, and
                // returning true tells WebView the alert is handled here.
                if (url.length() > 0) {
                    builder.setTitle(url.substring(url.lastIndexOf('/') + 1)).setMessage(message)
                            .setPositiveButton("Ok", (dialog, which) -> result.confirm()).setCancelable(false).create().show();
                }
                return true;
            }
        });
    }

    private void applyStatusBarColor(String color, boolean darkMode) {
        super.setStatusBar(Color.parseColor(color), darkMode, false);
    }

    @Override
    public String getAppStyle() {
        // Converts the theme_color_v3 resource value to a hex string for callers of getAppStyle.
        return ColorUtils.intToHex(getResources().getColor(R.color.theme_color_v3, null));
    }
}
