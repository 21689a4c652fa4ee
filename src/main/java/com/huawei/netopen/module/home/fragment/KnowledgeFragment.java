package com.huawei.netopen.module.home.fragment;

import org.jetbrains.annotations.Nullable;

import org.jetbrains.annotations.NotNull;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.dsbridge.DWebView;
import com.huawei.netopen.common.globalconf.BuildConfigHelper;
import com.huawei.netopen.common.plugin.WebJsApi;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.ui.statusbar.StatusBarCompat;
import com.huawei.netopen.common.utils.app.AppIdUtil;
import com.huawei.netopen.common.utils.app.LanguageUtils;
import com.huawei.netopen.common.utils.common.IpUtils;
import com.huawei.netopen.common.utils.tools.NetworkToolsUtils;
import com.huawei.netopen.module.home.R;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

import unnamed.PluginManager;

public class KnowledgeFragment extends Fragment {
    static final String LOG_TAG = "KnowledgeFragment";

    private View rootView;

    String currentUrl;

    View statusBarView;

    DWebView webView;

    private Set<String> allowedUrls;

    private final WebJsApi jsApi = new WebJsApi(new KnowledgeFragmentJsHandler(this));

    /**
     * Set to true by the handler when it opens the Case_Search plugin and flipped by
     * reloadIfSearchChanged when that plugin's metadata appears or disappears.
     */
    boolean caseSearchOpened;

    /**
     * Adds rtl=true with "&" when the URL already has a query and "?" otherwise, e.g.
     * "index.html?language=ar" becomes "index.html?language=ar&rtl=true"; null or empty gives "".
     */
    private String appendRtlParam(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        return url.contains("?") ? url + "&rtl=true" : url + "?rtl=true";
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setupWebChromeClient() {
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                // The alert is titled with the last path segment of the page URL and stays until
                // Ok is tapped, which confirms the result back to the page; returning true marks
                // the alert as handled here.
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                if (url.length() > 0) {
                    builder.setTitle(url.substring(url.lastIndexOf('/') + 1))
                            .setPositiveButton("Ok", (dialog, which) -> result.confirm()).setMessage(message)
                            .setCancelable(false).create().show();
                }
                return true;
            }
        });
    }

    private void bindViews() {
        statusBarView = rootView.findViewById(R.id.view_status_bar);
        webView = rootView.findViewById(R.id.dwv_web);
        DWebView.setWebContentsDebuggingEnabled(BuildConfigHelper.isDebug());
    }

    private void initAllowedUrls() {
        PluginManager pluginManager = ModuleFactory.getSDKService().getPluginManager();
        String pluginPath = pluginManager.getPluginPath();
        // Detail pages sit beside the plugin directory: the plugin path is cut at its last
        // separator, then the knowledge package folder is chosen by app variant.
        String dotMaintenancePluginContentPrefix = "file://"
                + pluginPath.substring(0, pluginManager.getPluginPath().lastIndexOf(File.separator))
                + (AppIdUtil.isMaintenance() ? "/com.huawei.ifield.knowledge/knowledge/html/" : "/com.huawei.ifield.knowledge.app/dist/");
        allowedUrls = new HashSet<>();
        String[] urlList = { "detail_fttr.html", "detail_fttr_install.html", "detail_slider.html",
                "detail_wifi_password.html", "detail_bind_gateway.html", "detail_business_fttr.html",
                "detail_construct_install.html", "detail_network_plan.html", "detail_faq.html",
                "detail_fttr_assistant.html" };
        for (int i = 0; i < 10; i++) {
            allowedUrls.add(dotMaintenancePluginContentPrefix + urlList[i]);
        }
    }

    /**
     * Needs initAllowedUrls to have run, since allowedUrls is null until then. The URL is cut just
     * after its first ".html" (5 characters), so prefix + "detail_faq.html?id=2" is checked as
     * prefix + "detail_faq.html" against the ten allowlisted pages; URLs without ".html" are
     * refused.
     */
    final boolean isAllowedDetailUrl(String url) {
        int htmlIndex = url.indexOf(".html");
        if (htmlIndex < 0) {
            return false;
        }

        String sanitizedUrl = url.substring(0, htmlIndex + 5);
        // 只允许访问预设的详情页
        return allowedUrls.contains(sanitizedUrl);
    }

    private void setupStatusBar() {
        // The cast requires the status bar view to sit in a LinearLayout; its height becomes the
        // device's status bar height.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) statusBarView.getLayoutParams();
        params.height = StatusBarCompat.getStatusBarHeight(getContext());
        statusBarView.setLayoutParams(params);
        statusBarView.setBackgroundColor(getResources().getColor(com.huawei.netopen.common.R.color.activity_gray_bg_v3, null));
    }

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
        webView.loadUrl(appendRtlParam(currentUrl));
    }

    public void goBackInWeb() {
        webView.loadUrl("javascript:goBack()");
    }

    public void reloadIfSearchChanged() {
        // Reloads only when the metadata's presence disagrees with the flag: a true flag with no
        // Case_Search metadata, or a false flag with metadata present, flips the flag and reloads.
        if (webView != null && (NetworkToolsUtils.getAppMetaByName("Case_Search") == null) == caseSearchOpened) {
            caseSearchOpened = !caseSearchOpened;
            webView.reload();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_knowledge, container, false);

        PluginManager pluginManager = ModuleFactory.getSDKService().getPluginManager();
        currentUrl = "file://" + pluginManager.getPluginPath()
            .substring(0, pluginManager.getPluginPath().lastIndexOf(File.separator))
            + (AppIdUtil.isMaintenance() ? "/com.huawei.ifield.knowledge/dist/index.html" : "/com.huawei.ifield.knowledge.app/dist/index.html")
            + "?language="
            + LanguageUtils
                    .getCurrentLocale(AppSharedPreferences.getString("LanguageType"))
                    .getLanguage()
            + "&IP=" + IpUtils.getIpAddress(getActivity());

        bindViews();
        setupStatusBar();
        setupWebChromeClient();
        initData();
        // Runs after loadUrl; openUrl can only admit detail pages once this has filled
        // allowedUrls.
        initAllowedUrls();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Child views are removed before destroy(), then the bridge object is released through its
        // own destroy().
        webView.removeAllViews();
        webView.destroy();

        if (jsApi != null) {
            jsApi.destroy();
        }
    }
}
