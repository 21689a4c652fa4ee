/*
 * Hosts a plugin's HTML page in a DWebView, taking the page URL and plugin name from the launching
 * intent's "url" and "name" extras, and exposes two JavaScript bridges to it. Calls from the page
 * arrive through the bridge handler and the overridden page methods, and each one is posted to the
 * UI thread before it touches the WebView or finishes the activity. A Wi-Fi broadcast receiver
 * records disconnect and reconnect times in the shared WifiConnectHelper and refreshes the stored
 * gateway IP after a reconnect. The picture picker and the location settings screen are started
 * for a result, and onActivityResult answers the stored completion handler or reloads the page.
 */
package com.huawei.netopen.homenetwork.plugin;

import unnamed.CallbackLogger;
import com.huawei.netopen.common.utils.app.UrlParamUtils;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.net.DhcpInfo;
import android.net.Uri;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.fastjson.JSONObject;
import com.huawei.netopen.R;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.common.ui.statusbar.StatusBarCompat;
import com.huawei.netopen.common.utils.app.ColorUtils;
import com.huawei.netopen.common.utils.common.IpUtils;
import com.huawei.netopen.common.utils.common.PropertyUtil;
import unnamed.AppJSBridge;
import com.huawei.netopen.homenetwork.common.utils.NavigationUtil;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.common.StopSegmentSpeedTestParam;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.common.StopSegmentSpeedTestResult;
import com.huawei.netopen.common.dsbridge.CompletionHandler;
import com.huawei.netopen.common.dsbridge.DWebView;
import com.huawei.netopen.common.dsbridge.WebViewActivity;
import com.huawei.netopen.module.core.utils.LocaleUtils;
import com.huawei.netopen.module.core.utils.LocationHelper;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.FilePathUtil;
import unnamed.ActivityManagerHelper;
import unnamed.PreferenceStore;
import unnamed.WifiConnectHelper;

/**
 * Web view page, used to load html.
 */

public class PluginWebViewActivity extends WebViewActivity {
    /**
     * Key code for back key
     */
    private static final int KEYCODE_BACK = 4;

    /**
     * Action code for close js action
     */
    private static final int ACTION_CLOSE = 6;

    /**
     * When pluginName equals this value, the close action goes to the home screen instead of
     * stepping back in the web history.
     */
    private static final String PLUGIN_NAME_THEME = "Theme";

    /**
     * Request code for selecting picture action
     */
    private static final int REQUEST_PICK_PICTURE = 1;

    /**
     * Request code for opening the location settings
     */
    private static final int REQUEST_OPEN_GPS = 49;

    /**
     * Matched as a substring of the loaded web URL in handleJsAction, but as an exact plugin name
     * in onPause and onResume.
     */
    private static final String SPEED_TEST_PLUGIN_2 = "segmentTestSpeedv2";

    private static final String TAG = PluginWebViewActivity.class.getSimpleName();

    /**
     * Pattern to transform url
     */
    private static final Pattern URL_PREFIX_PATTERN = Pattern.compile(".*\\.+.*?/{1}");

    /**
     * Key for url
     */
    private static final String URL_KEY = "url";

    /**
     * Plugins that do not ask for the location service
     */
    private static final Set<String> LOCATION_FREE_PLUGINS = Collections.unmodifiableSet(new HashSet<>(Arrays.asList("HOME_REPORT_PLUGIN_NAME",
            "INTERNAL_PARENT_CONTROL",
            "SLICE_PLUGIN_NAME",
            "SECURE_INTERNET_ACCESS",
            "segmentTestSpeed")));

    /**
     * Used to cut the page title out of the URL and as its last path segment.
     */
    private static final String PATH_SEPARATOR = "/";

    /**
     * Current url
     */
    private static String currentUrl;

    /**
     * Set by selectPicture and answered once in onActivityResult; a second selection replaces the
     * earlier handler.
     */
    private CompletionHandler completionHandler;

    /**
     * Created only in initWebSettings, so it stays null when the intent lacks a URL or a plugin
     * name.
     */
    private JsBridgeObject mJsBridgeObject;

    /**
     * WebView
     */
    private DWebView mWebView;

    /**
     * Registered in loadPageFromIntent; onDestroy unregisters it and nulls it, so it is never
     * unregistered twice.
     */
    private WifiStateReceiver wifiReceiver;

    /**
     * Becomes true when the receiver records a disconnect and is cleared on the next COMPLETED
     * supplicant state, which triggers reconnect handling; it can also be set from outside through
     * setPendingConnect.
     */
    private boolean pendingConnect;
    /**
     * Starts at 1 and is incremented once for every broadcast the receiver gets, whichever of its
     * two actions it carries.
     */
    protected int stateChangeCount = 1;

    /**
     * Plugin name
     */
    private String pluginName;

    /**
     * Page title
     */
    private String pageTitle;

    /**
     * Passed to ActivityBridgeHandler so that page actions reach dispatchJsAction, which moves
     * them onto the UI thread.
     */
    private final PluginActionListener jsCallback = this::dispatchJsAction;

    /**
     * Cleared by the first COMPLETED supplicant state that arrives while no disconnect is pending.
     */
    private boolean firstStateChange = true;

    /**
     * Set current url
     *
     * @param url url
     */
    public static void setCurrentUrl(final String url) {
        // The field is static, so the most recently opened plugin page sets the URL for every
        // instance, and openUrl derives its path prefix from it.
        currentUrl = url;
    }

    /**
     * update gateway ip
     */
    private void updateGatewayIp() {
        // Reads the DHCP gateway as an int and converts it to dotted text; it is called only from
        // the receiver's reconnect branch.
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
        if (wifiManager != null) {
            DhcpInfo dhcpInfo = wifiManager.getDhcpInfo();
            if (dhcpInfo != null) {
                String newIp = IpUtils.intToIp(dhcpInfo.gateway);
                String lastIp = WifiConnectHelper.getInstance().getGatewayIp();
                // The stored IP changes only when the new value is non-empty, differs from the
                // last stored one and differs from the "default.ip" property, so a gateway that
                // reports the configured default never overwrites a real address.
                if (!TextUtils.isEmpty(newIp) && !TextUtils.equals(lastIp, newIp) && !TextUtils.equals(getDefaultIp(PluginWebViewActivity.this), newIp)) {
                    WifiConnectHelper.getInstance().setGatewayIp(newIp);
                }
            }
        } else {
            Logger.error(TAG, "updateIp:wifiManager = null");
        }
    }

    /**
     * Show gps dialog if needed.
     */
    private void showGpsDialogIfNeeded() {
        // Plugins in this set never get the prompt; a null name is simply not found, so the dialog
        // logic still runs.
        if (LOCATION_FREE_PLUGINS.contains(pluginName)) {
            return;
        }

        // The prompt appears only on API 28 and above with location off; confirming opens the
        // settings for REQUEST_OPEN_GPS, and onActivityResult reloads the page if location was
        // turned on there.
        if (Build.VERSION.SDK_INT >= 28 && !LocationHelper.isLocationEnabled(this)) {
            DialogUtil.showCommonDialog(this, this.getString(R.string.open_gps_title), this.getString(R.string.dialog_open_gps_message),
                    new AppCommonDialog.OnClickResultCallback() {
                        @Override
                        public void confirm() {
                            LocationHelper.openLocationSetting(PluginWebViewActivity.this, REQUEST_OPEN_GPS);
                        }
                    });
        }
    }

    /**
     * init view
     */
    private void initViews() {
        this.mWebView = findViewById(R.id.dwv_web);

        /* 开启调试模式 */
        DWebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);

        // PluginWebViewClient keeps link navigation inside this WebView.
        mWebView.setWebViewClient(new PluginWebViewClient());
    }

    /**
     * Initialize web view settings
     */
    private void initWebSettings() {
        // Both bridges must be attached before loadUrl, so the page sees them as soon as it starts
        // running.
        mJsBridgeObject = new JsBridgeObject(this);

        DWebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);

        AppJSBridge appJSBridge = createJsBridge();
        // The standard interface is registered under the name "AppJSBridge", while the DWebView
        // object is added with a null namespace.
        mWebView.addJavascriptInterface(appJSBridge, "AppJSBridge");
        mWebView.addJavascriptObject(mJsBridgeObject, null);

        mWebView.disableJavascriptDialogBlock(true);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setAllowFileAccess(true);
        mWebView.getSettings().setAllowContentAccess(false);

        mWebView.getSettings().setSavePassword(false);
    }

    private AppJSBridge createJsBridge() {
        // The gateway MAC saved under the "mac" preference; handleJsAction uses the same key for
        // the speed test stop request.
        String mac = PreferenceStore.getString("mac");
        return new AppJSBridge(this, mWebView, mac, new ActivityBridgeHandler(this, jsCallback));
    }

    /**
     * Get current url.
     *
     * @return url
     */
    public static String getCurrentUrl() {
        return currentUrl;
    }

    /**
     * 获取设备默认的IP
     *
     * @return 默认IP
     */
    private static String getDefaultIp(Context mContext) {
        // Read from the "default.ip" property through PropertyUtil; updateGatewayIp compares new
        // gateway IPs against it.
        return PropertyUtil.getPropertiesValue(mContext, "default.ip");
    }

    /**
     * Load page from intent data.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void loadPageFromIntent() {
        // The helper's state is reset before the receiver starts feeding it events.
        WifiConnectHelper.getInstance().initState();
        wifiReceiver = new WifiStateReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
        // The receiver is registered before the extras are checked, so it runs even when no page
        // is loaded.
        registerReceiver(wifiReceiver, filter);

        String url = getIntent().getStringExtra(URL_KEY);
        pluginName = getIntent().getStringExtra("name");
        CallbackLogger.debug(TAG, pluginName);
        // Without both extras nothing loads and no bridges are attached.
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(pluginName)) {
            setCurrentUrl(url);

            // The title is the last path segment, e.g. "/a/b/index.html" gives "index.html"; a URL
            // ending in "/" or without one leaves pageTitle null.
            if (url.contains(PATH_SEPARATOR) && url.lastIndexOf(PATH_SEPARATOR) + 1 < url.length()) {
                pageTitle = url.substring(url.lastIndexOf(PATH_SEPARATOR) + 1);
            }

            // 设置WebChromeClient
            this.mWebView.setWebChromeClient(new WebChromeClient() {
                @Override
                public boolean onJsAlert(final WebView view, String url, String message, JsResult result) {
                    // Shows page alerts as a native dialog that cannot be cancelled, so the only
                    // way out is Ok, which confirms the JsResult; returning true tells the WebView
                    // the alert was handled.
                    new AlertDialog.Builder(PluginWebViewActivity.this).setTitle(pageTitle).setMessage(message)
                            .setPositiveButton("Ok", (dialog, which) -> result.confirm()).setCancelable(false).create()
                            .show();
                    return true;
                }
            });

            // Must follow initViews, which assigns mWebView, and precede loadUrl.
            initWebSettings();
            // currentUrl keeps the raw intent URL, and only the loaded URL carries the parameters
            // added by UrlParamUtils.
            url = UrlParamUtils.formatParamUrl(this, pluginName, url);

            //加载页面到webView中
            this.mWebView.loadUrl(url);
        }
    }

    private static class PluginWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
            // Below Android O the URL is loaded into the same view by hand and reported as
            // handled; on O and later, returning false lets the WebView load it itself.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                view.loadUrl(url);
                return true;
            }
            return false;
        }
    }

    /**
     * ActivityManagerHelper is notified before the WebView steps back in its history or the
     * activity finishes.
     */
    private void goBackOrFinish() {

        ActivityManagerHelper.getInstance().notifyBack();

        if (!mWebView.canGoBack()) {
            finish();
        } else {
            // 返回前一个页面
            mWebView.goBack();
        }

    }

    /**
     * Action 6 closes the plugin page and action 4 reloads the plugin home page whose URL is
     * passed in data; every other action is ignored.
     */
    private void handleJsAction(int action, String data) {
        String webUrl = mWebView == null ? "" : mWebView.getUrl();
        switch (action) {
            case ACTION_CLOSE:  // return native app
                // Leaving the v2 speed test page asks the SDK to stop the segment speed test with
                // task id "-1"; both callbacks are empty, so the result and any failure are
                // ignored.
                if (!TextUtils.isEmpty(webUrl) && webUrl.contains(SPEED_TEST_PLUGIN_2)) {
                    StopSegmentSpeedTestParam stopSegmentSpeedTestParam = new StopSegmentSpeedTestParam();
                    stopSegmentSpeedTestParam.setTaskId("-1");
                    ModuleFactory.getSDKService()
                            .stopSegmentSpeedTest(PreferenceStore.getString("mac"), stopSegmentSpeedTestParam,
                                    new Callback<StopSegmentSpeedTestResult>() {
                                        @Override
                                        public void handle(StopSegmentSpeedTestResult stopSegmentSpeedTestResult) {
                                        }

                                        @Override
                                        public void exception(ActionException exception) {
                                        }
                                    });
                }
                // CLEAR_TOP with SINGLE_TOP brings an existing home activity to the front and
                // removes the activities above it, including this one.
                if (PLUGIN_NAME_THEME.equals(pluginName)) {
                    Intent intent = NavigationUtil.getHomeIntent(this);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                } else {
                    if (mWebView != null && mWebView.canGoBack()) {
                        mWebView.goBack();
                    } else {
                        finish();
                    }
                }

                break;
            case KEYCODE_BACK:  // return to home page of plugin
                mWebView.loadUrl(data);
                break;
            default:
                break;
        }
    }

    private void applyStatusBarStyle(String color, boolean onScreen, boolean model) {
        // Color.parseColor throws on an invalid string, which is why setBarStyle checks the color
        // before posting this.
        StatusBarCompat.inertStatusBarPlaceHolder(this, findViewById(R.id.status_bar), Color.parseColor(color),
                onScreen);
        StatusBarCompat.translucentStatusBar(this);
        // A true model switches the status bar to dark mode, and false switches it back to light
        // mode.
        if (model) {
            StatusBarCompat.darkMode(this, true);
        } else {
            StatusBarCompat.darkMode(this, false);
        }
    }

    /**
     * Bridge calls can arrive off the main thread, and WebView methods have to run on the UI
     * thread.
     */
    private void dispatchJsAction(int action, String data) {
        runOnUiThread(() -> handleJsAction(action, data));
    }

    @Override
    public void back() {
        runOnUiThread(() -> goBackOrFinish());

    }

    @Override
    public void closePage() {
        runOnUiThread(this::finish);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_plugin_web_view;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The order matters: initViews sets mWebView, loadPageFromIntent needs it and sets
        // pluginName, and the GPS check reads pluginName.
        setSwipeBackEnable(false);
        LocaleUtils.updateLanguage();
        initViews();
        loadPageFromIntent();
        showGpsDialogIfNeeded();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A picked image answers {"errorCode":0,"data":{"url":path}}; a pick with no data, and any
        // request code other than the GPS one, falls through to the -20001 failure reply below.
        if (requestCode == REQUEST_PICK_PICTURE) {
            if (data != null) {
                Uri selectImage = data.getData();
                String selectImagePath = FilePathUtil.getPath(this, selectImage);

                JSONObject retData = new JSONObject();
                JSONObject urlData = new JSONObject();
                urlData.put(URL_KEY, selectImagePath);
                retData.put("errorCode", 0);
                retData.put("data", urlData);
                this.completionHandler.complete(retData);
                return;
            }
        } else if (requestCode == REQUEST_OPEN_GPS) {
            // The page reloads only if location was actually turned on; either way no reply goes
            // to the completion handler.
            if (LocationHelper.isLocationEnabled(this)) {
                mWebView.reload();
            }
            return;
        }

        JSONObject retData = new JSONObject();
        retData.put("errorCode", -20001);
        retData.put("errorMessage", "selected picture failed");
        this.completionHandler.complete(retData);
    }

    @Override
    protected void onDestroy() {
        if (wifiReceiver != null) {
            unregisterReceiver(wifiReceiver);
            wifiReceiver = null;
        }
        // The bridge object exists only when a page was loaded.
        if (null != mJsBridgeObject) {
            mJsBridgeObject.destroy();
        }
        // Child views are removed before destroy, and the base class is torn down last.
        mWebView.removeAllViews();
        mWebView.destroy();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // KEYCODE_BACK equals KeyEvent.KEYCODE_BACK (4), so the back key is handed to the page's
        // goBack() script; the method reports no key as handled.
        if (keyCode == KEYCODE_BACK) {
            ActivityManagerHelper.getInstance().notifyBack();
            mWebView.loadUrl("javascript:goBack()");
        }
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // For the v2 speed test plugin, observing is switched off while paused and back on in
        // onResume.
        if (TextUtils.equals(SPEED_TEST_PLUGIN_2, pluginName)) {
            mJsBridgeObject.setObservingTaskBackground(false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (TextUtils.equals(SPEED_TEST_PLUGIN_2, pluginName)) {
            mJsBridgeObject.setObservingTaskBackground(true);
        }
    }

    /**
     * Open url in the page
     *
     * @param url url to open
     */
    @Override
    public void openUrl(final String url) {
        String urlPrefix;

        // The prefix runs up to the first "/" after the last dot that has a slash after it, e.g.
        // "/sd/plug/demo.v1/index.html" gives "/sd/plug/demo.v1/"; with no match the URL is used
        // unchanged, and currentUrl must already be set.
        Matcher matchUrl = URL_PREFIX_PATTERN.matcher(currentUrl);
        if (matchUrl.find()) {
            urlPrefix = matchUrl.group();
        } else {
            urlPrefix = "";
        }

        String finalUrl = urlPrefix + url;
        if (finalUrl.endsWith("history_notes.html")) {
            final Intent intent = new Intent();
            intent.setClass(this, PluginWebViewActivity.class);

            Bundle bundle = new Bundle();
            bundle.putString(URL_KEY, finalUrl);

            if (!TextUtils.isEmpty(pluginName)) {
                bundle.putString("name", pluginName);
            }

            intent.putExtras(bundle);
            startActivity(intent);
        } else {
            //加载页面到webView中
            this.mWebView.loadUrl("file://" + finalUrl);
        }

    }

    @Override
    public void selectPicture(final CompletionHandler completionHandler) {
        // The handler is kept so that onActivityResult can answer it with the picked image path or
        // a failure.
        this.completionHandler = completionHandler;
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, REQUEST_PICK_PICTURE);
    }

    @Override
    public void setBarStyle(String color, boolean model) {
        // The "hideStatus" extra is passed on as the onScreen flag of the status bar placeholder.
        boolean onScreen = getIntent().getBooleanExtra("hideStatus", false);
        // Colors that fail the check are ignored without any reply.
        if (ColorUtils.checkColor(color)) {
            runOnUiThread(() -> applyStatusBarStyle(color, onScreen, model));
        }
    }

    public void setPendingConnect(boolean pendingConnect) {
        this.pendingConnect = pendingConnect;
    }

    private class WifiStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // EXTRA_NEW_STATE comes only with the supplicant action, so for network-state
            // broadcasts this is null and only the counter changes.
            SupplicantState supl_state = intent.getParcelableExtra(WifiManager.EXTRA_NEW_STATE);

            stateChangeCount++;

            // DISCONNECTED records a disconnect. ASSOCIATED records one unless a disconnect is
            // already pending or the helper ignores disconnects. COMPLETED while one is pending
            // records the reconnect and updates the gateway IP. Every other state returns without
            // recording anything.
            if (TextUtils.equals(intent.getAction(), WifiManager.SUPPLICANT_STATE_CHANGED_ACTION)) {
                // SupplicantState.COMPLETED：认证完成
                // SupplicantState.ASSOCIATED：关联AP成功，但未完成身份验证
                // SupplicantState.DISCONNECTED：未连接AP
                if (supl_state != SupplicantState.DISCONNECTED) {
                    if (supl_state != SupplicantState.ASSOCIATED) {
                        if (supl_state == SupplicantState.COMPLETED) {
                            if (pendingConnect) {
                                pendingConnect = false;
                                WifiConnectHelper.getInstance().setReconnectedTime(System.currentTimeMillis());
                                WifiConnectHelper.getInstance().onReconnected();
                                updateGatewayIp();
                                return;
                            }
                            if (firstStateChange) {
                                firstStateChange = false;
                                return;
                            }
                        }
                        return;
                    }
                    if (pendingConnect || WifiConnectHelper.getInstance().isDisconnectIgnored()) {
                        return;
                    }
                }
                // Setting the flag here makes the next COMPLETED state count as a reconnect, and
                // the disconnect time stored below lets the helper work out how long the link was
                // down.
                pendingConnect = true;
                long recordConnectTime = System.currentTimeMillis();
                WifiConnectHelper.getInstance().setDisconnectedTime(recordConnectTime);
            }
        }
    }
}
