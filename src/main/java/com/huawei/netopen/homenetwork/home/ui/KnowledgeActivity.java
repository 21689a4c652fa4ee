/*
 * Shows the knowledge web app from a local plugin folder in a DWebView, bridged to JavaScript
 * through WebJsApi and KnowledgeJsCallback. init builds the index URL with the device IP, installs
 * the alert handler, configures and loads the page, then fills allowedUrls.
 * KnowledgeJsCallback.openUrl checks that set before opening KnowledgeDetailActivity. webView and
 * url are package-private so the callback can read them.
 */
package com.huawei.netopen.homenetwork.home.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.huawei.netopen.common.dsbridge.DWebView;
import com.huawei.netopen.common.dsbridge.WebViewActivity;
import com.huawei.netopen.common.globalconf.BuildConfigHelper;
import com.huawei.netopen.common.plugin.WebJsApi;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.utils.app.UrlParamUtils;
import com.huawei.netopen.common.utils.common.IpUtils;
import com.huawei.netopen.homenetwork.R;

import java.io.File;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Pattern;

import unnamed.PluginManager;

/**
 * 教育页面
 */
public class KnowledgeActivity extends WebViewActivity {
    /**
     * path匹配规则
     */
    static final Pattern PATH_PATTERN = Pattern.compile(".*\\.+.*?/{1}");

    /**
     * webView
     */
    DWebView webView;

    /**
     * 当前页面url
     */
    String url;

    /**
     * Full file URLs of the detail pages openUrl may launch; null until loadAllowedUrls runs.
     */
    private Set<String> allowedUrls;

    /**
     * Bridge object whose calls are answered by KnowledgeJsCallback for this activity.
     */
    private final WebJsApi jsApi = new WebJsApi(new KnowledgeJsCallback(this));

    @SuppressLint("SetJavaScriptEnabled")
    private void initData() {
        DWebView.setWebContentsDebuggingEnabled(BuildConfigHelper.isDebug());
        webView.addJavascriptObject(jsApi, null);
        webView.disableJavascriptDialogBlock(true);
        webView.setVerticalScrollBarEnabled(false);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAllowContentAccess(false);
        webView.getSettings().setGeolocationEnabled(false);

        // 添加配置项rtl
        url = UrlParamUtils.addRtl(url);
        // 于id匹配的详情页
        appendDetailType();

        webView.loadUrl(url);
    }

    private void initListener() {
        // JavaScript alerts appear as a non-cancelable dialog titled with the last path segment of
        // the page URL; Ok confirms the JsResult. Returning true suppresses the WebView's own
        // dialog.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                AlertDialog.Builder builder = new AlertDialog.Builder(KnowledgeActivity.this);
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

    private void initViews() {
        PluginManager pluginManager = ModuleFactory.getSDKService().getPluginManager();
        final String indexPath = "file://"
                + pluginManager.getPluginPath()
                        .substring(0, pluginManager.getPluginPath().lastIndexOf(File.separator))
                + "/com.huawei.ifield.knowledge.app/dist/index.html";
        url = indexPath + "?IP=" + IpUtils.getIpAddress(this);
        webView = findViewById(R.id.dwv_web);
        DWebView.setWebContentsDebuggingEnabled(BuildConfigHelper.isDebug());
    }

    private void appendDetailType() {
        String detailType = getIntent().getStringExtra("detailType");
        if (!TextUtils.isEmpty(detailType)) {
            // Example: detailType "faq" opens the route "#/detail/faq/false".
            url += "#/detail/" + detailType + "/false";
        }
    }

    private void loadAllowedUrls() {
        PluginManager pluginManager = ModuleFactory.getSDKService().getPluginManager();
        // Uses the same base folder as initViews, with "dist/" so that each of the ten detail page
        // names below becomes a full URL.
        final String indexPath = "file://"
                + pluginManager.getPluginPath()
                        .substring(0, pluginManager.getPluginPath().lastIndexOf(File.separator))
                + "/com.huawei.ifield.knowledge.app/dist/";
        allowedUrls = new HashSet<>();
        final String[] detailArr = {"detail_fttr.html",
            "detail_fttr_install.html",
            "detail_slider.html",
            "detail_wifi_password.html",
            "detail_bind_gateway.html",
            "detail_business_fttr.html",
            "detail_construct_install.html",
            "detail_network_plan.html",
            "detail_faq.html",
            "detail_fttr_assistant.html",};
        for (String subUrl : detailArr) {
            allowedUrls.add(indexPath + subUrl);
        }
    }

    final boolean isAllowedUrl(String url) {
        int pos = url.indexOf(".html");
        if (pos < 0) {
            return false;
        }
        // 5 is the length of ".html".
        pos += 5;
        return pos >= 0 && pos <= url.length() && allowedUrls.contains(url.substring(0, pos));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_linkhome_knowledge;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // initViews must come first, because the listener and initData use webView and url.
        initViews();
        initListener();
        initData();
        loadAllowedUrls();
    }

    @Override
    protected void setStatusBar(int colorResId, boolean fontBlack, boolean cancelOffsetStatusBarHeight) {
        // The caller's colour and font choice are ignored; the bar is gray with dark text, and
        // isPlaceholderStatusBar comes from the parent.
        super.setStatusBar(R.color.bg_activity_gray, true, isPlaceholderStatusBar);
    }
}
