/*
 * Hosts a plugin web page in a DWebView. The static launchers put the URL and any token, host or
 * isEdit extras into the Intent. initData reads them back, wires the JS bridge and chrome client,
 * and loads the URL only if UrlWhiteList accepts it; otherwise the activity finishes. For the test
 * URL the window is marked secure and cookies and cache are cleared. A redirect back to that URL
 * that carries code= lifts the secure flag and hands the code to OfflineDownloadCloudPluginUtil.
 * Window insets fill mHeight, which setFlag uses later, and loadFailed steers back navigation.
 */
package com.huawei.fttr.module.nas.ui.appservice.cloudDisk;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.huawei.fttr.module.nas.NasUtil.linkhomeUtil.LinkHomeServiceHelper;
import com.huawei.fttr.module.nas.R;
import com.huawei.fttr.module.nas.addOn.cloudDiskOfflineDownLoad.OfflineDownloadCloudPluginUtil;
import com.huawei.fttr.module.nas.ui.appservice.H5pluginComponent.DWebView;
import com.huawei.fttr.module.nas.ui.appservice.H5pluginComponent.WebViewActivity;

import java.util.Map;

import com.huawei.netopen.common.utils.app.ColorUtils;
import unnamed.LogUtils;
import unnamed.UrlPrefixHelper;
import unnamed.UrlWhiteList;
import unnamed.StatusBarUtil;
import unnamed.WebPageJsBridge;

public class PluginWebViewActivity extends WebViewActivity {
    public static final String TAG = "PluginWebViewActivity";
    public String url;
    public DWebView mDwvWeb;
    public FrameLayout mViewContent;
    /**
     * Holds the top system window inset from the insets listener. It stays 0 until insets are
     * first dispatched.
     */
    public int mHeight;
    /**
     * Set only for main-frame load errors and never cleared, so one failure makes back close the
     * activity.
     */
    public boolean loadFailed;


    public WebPageJsBridge mJsBridge;

    /**
     * Builds the same Intent as actionStart, but has no null-context guard.
     */
    public static void launch(Context context, String url) {
        Intent intent = new Intent(context, PluginWebViewActivity.class);
        intent.putExtra("URL", url);
        context.startActivity(intent);
    }

    public static void actionStart(Context context, String url) {
        if (context == null) {
            LogUtils.logInfo(TAG, "Context is null");
            return;
        }
        Intent intent = new Intent(context, PluginWebViewActivity.class);
        intent.putExtra("URL", url);
        context.startActivity(intent);
    }

    /**
     * tokenMap must not be null. A missing key stores a null extra, and setupWebView then passes
     * that null to setToken or setHost.
     */
    public static void actionStartWithToken(Context context, String url, Map<String, String> tokenMap) {
        if (context == null) {
            LogUtils.logInfo(TAG, "actionStart Context is null");
            return;
        }
        Intent intent = new Intent(context, PluginWebViewActivity.class);
        intent.putExtra("URL", url);
        intent.putExtra("token", tokenMap.get("token"));
        intent.putExtra("host", tokenMap.get("host"));
        context.startActivity(intent);
    }

    /**
     * isEdit is read later, only when an authorization code is intercepted. It defaults to false
     * when the other launchers are used.
     */
    public static void actionStartForEdit(Context context, String url, boolean isEdit) {
        if (context == null) {
            LogUtils.logInfo(TAG, "Context is null");
            return;
        }
        Intent intent = new Intent(context, PluginWebViewActivity.class);
        intent.putExtra("URL", url);
        intent.putExtra("isEdit", isEdit);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_plugin_view;
    }

    @Override
    public String getAccount() {
        return url;
    }

    /**
     * These overrides of the parent hooks reload the page for stop and close the activity for
     * refresh.
     */
    @Override
    public void stop() {
        mDwvWeb.reload();
    }

    @Override
    public void refresh() {
        finish();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        url = getIntent().getStringExtra("URL");
        mDwvWeb = findViewById(R.id.dwv_web);
        mViewContent = findViewById(R.id.viewContent);

        StatusBarUtil.setStatusBarColor(this, R.color.nas_bg_linkhome_start);
        showTitleBar(false);
        DWebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        // The chrome client and insets listener are set before setupWebView, because setupWebView
        // may finish the activity when the URL is rejected.
        setupChromeClient();
        setupWebView();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setupWebView() {

        DWebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);

        // The activity is passed both as the SessionController and as the Activity. Without
        // actionStartWithToken the token and host are null.
        CommonCloudDiskJsApi dwvApi = new NasPluginJsApi(this, this);
        dwvApi.setToken(getIntent().getStringExtra("token"));
        dwvApi.setHost(getIntent().getStringExtra("host"));
        // Kept so onDestroy can detach the bridge.
        mJsBridge = dwvApi;


        mDwvWeb.addJavascriptObject(dwvApi, null);

        // 不使用圆形加载条
        mDwvWeb.setHideProgress(true);

        mDwvWeb.setVerticalScrollBarEnabled(false);
        mDwvWeb.getSettings().setJavaScriptEnabled(true);
        mDwvWeb.getSettings().setAllowFileAccess(true);
        mDwvWeb.getSettings().setAllowContentAccess(false); // 配置是否可以访问 contentProvider 数据
        mDwvWeb.getSettings().setGeolocationEnabled(false);

        // 清除cookie
        CookieManager.getInstance().removeAllCookies(b -> LogUtils.logVerbose(TAG, "removeAllCookies:" + b));

        // A URL with no "http" anywhere in it, such as a bare path, is completed by
        // UrlPrefixHelper. One containing "https" is left as is.
        if (!url.contains("http")) {
            url = UrlPrefixHelper.completeUrl(url);
        }

        // The whitelist sees the completed URL, not the raw extra.
        if (UrlWhiteList.isWhiteListed(url)) {
            LogUtils.logVerboseFormat(TAG, "mDwvWeb.loadUrl...url= %s", LogUtils.desensitize(url));

            // The secure flag blocks screenshots while this page is shown, and
            // shouldOverrideUrlLoading lifts it again. The cookie clear here is a second one,
            // started without a callback.
            if (url.contains("https://127.0.0.1:8443/test")) {
                if (getWindow() != null) {
                    // 禁止截屏
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
                }
                // 清除cookie
                CookieManager.getInstance().removeAllCookies(null);
                // 清除缓存
                mDwvWeb.clearCache(true);
            }
            mDwvWeb.loadUrl(url);
            // The client that watches for main-frame errors and the code redirect is installed
            // only on this whitelisted path.
            setupWebViewClient();

        } else {
            LogUtils.logInfo(TAG, "initData: url is not in white list !");
            finish();
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setupChromeClient() {
        setupInsetsListener();
        mDwvWeb.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(final WebView webview, final String strUrl, String message, final JsResult result) {
                AlertDialog.Builder builder = new AlertDialog.Builder(PluginWebViewActivity.this);
                if (strUrl.length() > 0) {
                    builder.setTitle(strUrl.substring(strUrl.lastIndexOf('/') + 1)).setMessage(message).
                            setPositiveButton("Ok", (dialog, which) -> result.confirm()).
                            setCancelable(false).create().show();
                }
                return true;
            }
        });
    }

    public final void setupInsetsListener() {
        getWindow().getDecorView().setOnApplyWindowInsetsListener((v, insets) -> {
            mHeight = insets.getSystemWindowInsetTop();
            int bottomBar = insets.getSystemWindowInsetBottom();
            // The bottom inset becomes padding so content clears the navigation bar, while the top
            // inset is kept for the status bar view.
            mViewContent.setPadding(0, 0, 0, bottomBar);
            LogUtils.logVerbose(TAG, "height:" + mHeight + ", barHeight:" + bottomBar);
            return insets;
        });
    }

    public final void setupWebViewClient() {
        mDwvWeb.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);

                // Errors for subresources such as images are ignored, so they do not change back
                // behaviour.
                if (request.isForMainFrame()) {
                    loadFailed = true;
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();
                // Only a navigation that contains both the test URL and "code=" is intercepted.
                // Returning true stops the WebView from loading that redirect itself.
                if (url.contains("https://127.0.0.1:8443/test") && url.contains("code=")) {

                    if (extractCode(url) != null) {
                        // 取消禁止截屏
                        if (getWindow() != null) {
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
                        }


                        boolean isEdit = getIntent().getBooleanExtra("isEdit", false);
                        // The extracted code and test URL are passed on, with isEdit from the
                        // launch Intent.
                        OfflineDownloadCloudPluginUtil.syncTokenToNasPlugin(PluginWebViewActivity.this, extractCode(url), "https://127.0.0.1:8443/test", isEdit);
                        return true;

                    } else {
                        LogUtils.logInfo(TAG, "can not get code");
                        finish();

                    }
                }
                return false;
            }

        });
    }

    /**
     * Takes the text after the first "code=" up to "&state". "x?code=ab&state=s" gives "ab",
     * "x?code=ab" gives "ab", and "x?code=ab&y=1" gives "ab&y=1". The result is null when "code="
     * is absent.
     */
    public final String extractCode(String url) {
        String codeKey = "code=";
        String stateKey = "&state";
        int codeIndex = url.indexOf(codeKey);
        if (codeIndex != -1) {
            String afterCode = url.substring(codeIndex + codeKey.length());
            int stateIndex = afterCode.indexOf(stateKey);
            if (stateIndex != -1) {
                return afterCode.substring(0, stateIndex);
            }
            return afterCode;
        }

        return null;
    }

    @Override
    public void onBackPressed() {
        // The test page, or a failed main-frame load, closes the activity. Otherwise back stays
        // inside the web content while it has history to go back to.
        if (url.contains("https://127.0.0.1:8443/test")) {
            super.onBackPressed();
        } else if (!loadFailed) {
            if (mDwvWeb.getUrl() != null && mDwvWeb.getUrl().startsWith("file")) {
                // 本地页面由页面自身处理返回
                mDwvWeb.loadUrl("javascript:goBack()");
            } else if (mDwvWeb.canGoBack()) {
                mDwvWeb.goBack();
            } else {
                // When the page has no history left, back falls through and closes the activity.
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        // removeAllViews runs before destroy, and the null check covers a destroy that comes
        // before initData.
        super.onDestroy();
        if (mDwvWeb != null) {
            mDwvWeb.removeAllViews();
            mDwvWeb.destroy();
        }
        if (mJsBridge != null) {
            // Detaches the JS bridge that was created in setupWebView.
            mJsBridge.detach();
        }

        Configuration configuration = getResources().getConfiguration();
        // Sets the locale on the resources' configuration object to LinkHomeServiceHelper's
        // current locale.
        configuration.setLocale(LinkHomeServiceHelper.getInstance().getCurrentLocale());

    }

    @Override
    public void setFlag(String barBackgroundColor, boolean barFontColor) {
        LogUtils.logVerbose(TAG, "statusBar barBackgroundColor:" + barBackgroundColor);

        // Strings that checkColor rejects are skipped before Color.parseColor would see them.
        if (ColorUtils.checkColor(barBackgroundColor)) {
            // The UI thread is needed because setFlag may be called from the JS bridge.
            runOnUiThread(() -> {
                View statusBarView = findViewById(R.id.status_bar);
                StatusBarUtil.setBackgroundColor(statusBarView, Color.parseColor(barBackgroundColor));
                StatusBarUtil.initStatusBar(this);
                StatusBarUtil.setStatusBarFontColor(this, barFontColor);
                ViewGroup.LayoutParams layoutParams = statusBarView.getLayoutParams();
                // The status bar view takes the top inset stored by the insets listener. It is 0
                // if no insets have arrived yet.
                layoutParams.height = mHeight;
                LogUtils.logVerbose(TAG, "statusBar height:" + mHeight);
                statusBarView.setLayoutParams(layoutParams);
            });
        }

    }

    /**
     * 回到前台后刷新网盘文件
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mDwvWeb != null) {
            // onResume also runs right after the first start, so the page's refreshNetDiskFile is
            // called then as well as on every return to the foreground.
            mDwvWeb.loadUrl("javascript:refreshNetDiskFile()");
        }
    }


}
