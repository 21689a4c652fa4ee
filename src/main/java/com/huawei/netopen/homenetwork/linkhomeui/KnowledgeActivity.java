/*
 * Loads the knowledge plugin's local index.html from the plugin disk directory into a DWebView and
 * exposes a WebJsApi to the page's scripts. init builds the start URL and finds the view, installs
 * an alert handler, configures and loads the page, then fills the allowlist of detail pages. The
 * script call openUrl resolves a relative path against the current page's base and starts
 * KnowledgeDetailActivity only for allowlisted pages. openWebsiteUrl starts
 * ProductLiteratureActivity only for the one URL read from the KNOWLEDGE_WHITE_NAME property. The
 * script callbacks move to the UI thread before touching the view or starting activities.
 */
package com.huawei.netopen.homenetwork.linkhomeui;

import com.huawei.netopen.common.utils.app.UrlParamUtils;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.netopen.R;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.utils.app.ColorUtils;
import com.huawei.netopen.common.utils.common.IpUtils;
import com.huawei.netopen.common.utils.common.PropertyUtil;
import com.huawei.netopen.common.globalconf.BaseApplication;
import com.huawei.netopen.homenetwork.home.KnowledgeDetailActivity;
import com.huawei.netopen.homenetwork.home.ProductLiteratureActivity;
import com.huawei.netopen.homenetwork.home.fragment.WebJsCallback;
import com.huawei.netopen.common.plugin.WebJsApi;
import unnamed.PluginManager;
import com.huawei.netopen.common.dsbridge.DWebView;
import com.huawei.netopen.common.dsbridge.WebViewActivity;

import java.io.File;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.UrlBuilder;

/**
 * Shows the local knowledge plugin page in a web view and opens its detail pages.
 */
public class KnowledgeActivity extends WebViewActivity {
    private static final String TAG = KnowledgeActivity.class.getSimpleName();

    private static final Pattern BASE_URL_PATTERN = Pattern.compile(".*\\.+.*?/{1}");

    private Set<String> allowedUrls;

    private View toolbarView;

    private TextView titleView;

    private ImageView backButton;

    private String currentUrl;

    private DWebView webView;

    private final WebJsApi jsApi = new WebJsApi(new WebJsCallback() {
        @Override
        public void back() {
            runOnUiThread(() -> goBack());
        }

        @Override
        public String getCurrentUrl() {
            return currentUrl;
        }

        @Override
        public String getAppStyle() {
            return ColorUtils.intToHex(getResources().getColor(R.color.theme_color_v3));
        }

        @Override
        public void openUrl(String url) {
            // The '#' fragment is cut first, because its "/detail/..." slashes would otherwise end
            // the match just after "index.html". If nothing matches, the base is empty and url
            // alone must be allowlisted.
            Matcher matcher = BASE_URL_PATTERN.matcher(currentUrl.split("#", 2)[0]);
            String baseUrl = matcher.find() ? matcher.group() : "";
            String detailUrl = baseUrl + url;
            if (isAllowedUrl(detailUrl)) {
                runOnUiThread(() -> openDetail(detailUrl));
            }
        }

        @Override
        public void openWebsiteUrl(String url) {
            // Only an exact match with the configured property value opens the literature page;
            // anything else is dropped silently.
            if (!TextUtils.equals(url,
                    PropertyUtil.getPropertiesValue(BaseApplication.getInstance().getBaseContext(),
                            "KNOWLEDGE_WHITE_NAME"))) {
                return;
            }
            runOnUiThread(() -> openProductLiterature(url));
        }

        @Override
        public void setBarStyle(String style, boolean enable) {

        }

        @Override
        public void reload() {
            runOnUiThread(() -> webView.reload());
        }

        // Steps back through the web view's history first and closes the activity only when there
        // is no history left.
        private void goBack() {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
        }

        private void openDetail(String url) {
            Intent intent = new Intent(KnowledgeActivity.this, KnowledgeDetailActivity.class);
            intent.putExtra("URL", url);
            KnowledgeActivity.this.startActivity(intent);
        }

        private void openProductLiterature(String url) {
            Intent intent = new Intent(KnowledgeActivity.this, ProductLiteratureActivity.class);
            intent.putExtra("URL", url);
            KnowledgeActivity.this.startActivity(intent);
        }
    });

    /**
     * Example: a detailType of "faq" appends "#/detail/faq/false". It runs after addRtl, so the
     * fragment stays at the end of the URL.
     */
    private void appendDetailType() {
        String detailType = getIntent().getStringExtra("detailType");
        if (!TextUtils.isEmpty(detailType)) {
            currentUrl += "#/detail/" + detailType + "/false";
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setupWebView() {
        DWebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        webView.addJavascriptObject(jsApi, null);
        webView.disableJavascriptDialogBlock(true);
        webView.setVerticalScrollBarEnabled(false);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAllowContentAccess(false);
        webView.getSettings().setGeolocationEnabled(false);
        currentUrl = UrlParamUtils.addRtl(currentUrl);
        appendDetailType();
        webView.loadUrl(currentUrl);
    }

    private void setupChromeClient() {
        //Set web chrome client
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                AlertDialog.Builder builder = new AlertDialog.Builder(KnowledgeActivity.this);
                if (url.length() > 0) {
                    builder.setTitle(url.substring(url.lastIndexOf('/') + 1)).setMessage(message)
                            .setPositiveButton("Ok", (dialog, which) -> result.confirm()).setCancelable(false)
                            .create().show();
                }
                return true;
            }
        });
    }

    private void initWebView() {
        PluginManager pluginManager = ModuleFactory.getSDKService().getPluginManager();
        String baseUrl = "file://"
                + pluginManager.getDiskDir().substring(0, pluginManager.getDiskDir().lastIndexOf(File.separator))
                + "/com.huawei.ifield.knowledge.app/dist/index.html";
        // The device's IP address is passed to the page as the IP query parameter.
        currentUrl = baseUrl + "?IP=" + IpUtils.getIpAddress(this);
        webView = findViewById(R.id.dwv_web);
        DWebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
    }

    /**
     * Builds the exact set of ten detail pages that openUrl may open, under the same plugin root
     * that initWebView uses.
     */
    private void initAllowedUrls() {
        PluginManager pluginManager = ModuleFactory.getSDKService().getPluginManager();
        String baseUrl = "file://"
                + pluginManager.getDiskDir().substring(0, pluginManager.getDiskDir().lastIndexOf(File.separator))
                + "/com.huawei.ifield.knowledge.app/dist/";
        allowedUrls = new HashSet<>();
        String[] urlPaths = {"detail_fttr.html", "detail_fttr_install.html", "detail_slider.html",
                "detail_wifi_password.html", "detail_bind_gateway.html", "detail_business_fttr.html",
                "detail_construct_install.html", "detail_network_plan.html", "detail_faq.html",
                "detail_fttr_assistant.html"};
        for (String path : urlPaths) {
            allowedUrls.add(baseUrl + path);
        }
    }

    /**
     * Keeps the URL only up to and including the first ".html", so a query or fragment after it is
     * ignored. Example: ".../detail_faq.html#/x" is checked as ".../detail_faq.html"; a URL with
     * no ".html" is rejected.
     */
    private boolean isAllowedUrl(String detailUrl) {
        int index = detailUrl.indexOf(".html");
        if (index < 0) {
            return false;
        }
        String url = detailUrl.substring(0, index + 5);
        return url.length() <= detailUrl.length() && allowedUrls.contains(url);
    }

    @Override
    protected void setStatusBar(int colorId, boolean hasStatusBar, boolean isTransparent) {
        // Ignores the requested values and always uses the gray background with a status bar,
        // taking the placeholder flag from the isPlaceholderStatusBar field.
        super.setStatusBar(R.color.bg_activity_gray, true, isPlaceholderStatusBar);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_linkhome_knowledge;
    }

    @Override
    protected void init(Bundle savedInstanceState) {

        // Order matters: initWebView sets webView and currentUrl, which the chrome client and
        // setupWebView then use.
        initWebView();
        setupChromeClient();
        setupWebView();
        initAllowedUrls();
    }


}
