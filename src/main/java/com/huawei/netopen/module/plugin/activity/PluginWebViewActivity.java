/*
 * Hosts a plugin's HTML page in a DWebView and answers the native requests its JavaScript bridges
 * make. init runs applySecureFlag, language setup, initView (picks the WebViewClient), initData
 * (registers the Wi-Fi receiver, records the plugin name and base URL, wires the bridges through
 * initWebView and initHomeAssistant, then loads the page), initObserver and the GPS prompt, in
 * that order. Bridge calls such as selectPicture, openCamera and openFloatingWindow store one
 * shared CompletionHandler and start an activity; onActivityResult dispatches on the request code
 * and completes that handler. The Wi-Fi receiver times reconnects on the WifiTestService singleton
 * and refreshes its ping target, and onDestroy releases the observer, receiver, bridges and view.
 */
package com.huawei.netopen.module.plugin.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.DhcpInfo;
import android.net.Uri;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.common.contract.CommonCallbackUtil;
import com.huawei.netopen.common.contract.HandlerRegistry;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.dataservice.PermissionPresenter;
import com.huawei.netopen.common.dataservice.maintenance.MaintainBaseApplication;
import com.huawei.netopen.common.dsbridge.CompletionHandler;
import com.huawei.netopen.common.dsbridge.DWebView;
import com.huawei.netopen.common.dsbridge.WebViewActivity;
import com.huawei.netopen.common.globalconf.BaseApplication;
import com.huawei.netopen.common.globalconf.BuildConfigHelper;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.common.ui.dialog.FloatWindowManager;
import com.huawei.netopen.common.ui.statusbar.StatusBarCompat;
import com.huawei.netopen.common.utils.app.AppIdUtil;
import com.huawei.netopen.common.utils.app.BaseNetworkUtils;
import com.huawei.netopen.common.utils.app.ColorUtils;
import com.huawei.netopen.common.utils.app.DeviceUtil;
import com.huawei.netopen.common.utils.app.IntentUtil;
import com.huawei.netopen.common.utils.app.LanguageUtils;
import com.huawei.netopen.common.utils.app.ReportAppFunctionUtil;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.utils.common.IpUtils;
import com.huawei.netopen.common.utils.common.PropertyUtil;
import com.huawei.netopen.common.utils.eventnotify.EventId;
import com.huawei.netopen.common.utils.file.FileUtils;
import com.huawei.netopen.common.utils.tools.FormatTimeUtil;
import com.huawei.netopen.common.utils.tools.KeyboardUtil;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.utils.tools.StringUtils;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.common.StopSegmentSpeedTestParam;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Observer;
import java.util.Set;

import unnamed.ActionListener;
import unnamed.AppJSBridge;
import unnamed.ClickTracker;
import unnamed.MainThreadEventBus;
import unnamed.ImageUtil;
import unnamed.JsBridge;
import unnamed.NativeViewBridge;
import unnamed.NetworkDiagnosisJsBridge;
import unnamed.NetworkTestJsBridge;
import androidx.annotation.NonNull;
import unnamed.WifiTestService;

public class PluginWebViewActivity extends WebViewActivity implements HandlerRegistry {

    /**
     * Action codes passed to NativeViewBridge through actionHandler; handleAction switches on them
     * and ignores any other value.
     */
    private static final int ACTION_LOAD_URL = 4;

    private static final int ACTION_GO_BACK = 6;

    /**
     * Plugins, matched against the "name" extra, whose window gets FLAG_SECURE, which keeps the
     * page out of screenshots and non-secure displays.
     */
    private static final List<String> SECURE_PLUGIN_NAMES = Arrays.asList(
        "NETWORK_VISITOR", "INDEPENDENT_WIFI_SETTING", "PLUGIN_AP_WIFI_SETTING");

    /**
     * Plugins for which showGpsDialogIfNeeded never prompts to turn on location; a base URL
     * containing "dataInventory" is skipped too.
     */
    private static final Set<String> GPS_EXEMPT_PLUGINS = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(
        "HOME_REPORT_PLUGIN_NAME", "INTERNAL_PARENT_CONTROL", "NETWORK_VISITOR",
        "EAI_TUNNEL", "PLUGIN_KEY_DEVICE_UPGRADE", "PING_PLUGIN_BANDWIDTH_NAME",
        "SLICE_PLUGIN_NAME", "SECURE_INTERNET_ACCESS", "segmentTestSpeed",
        "PLUGIN_TITLE", "IOT_BOX", "PLUGIN_KEY_FAMILY_CARE",
        "COPILOTAI", "SCENE_DIAGNOSIS_PLUGIN_NAME", "WIFI_SIMULATION",
        "INDEPENDENT_WIFI_SETTING", "PLUGIN_KEY_VIP_EXPERIENCE", "PARENT_CONTROL",
        "PLUGIN_KEY_MONITOR_STORE")));

    /**
     * When pluginName equals this, ACTION_GO_BACK returns to the home or main screen instead of
     * stepping back through page history.
     */
    private static final String THEME_PAGE_NAME = "Theme";

    private static final String PATH_SEPARATOR = "/";

    private static final String LOG_TAG = "PluginWebViewActivity";

    private static final int REQUEST_CAMERA = 2;

    private static final int REQUEST_OVERLAY_PERMISSION = 65537;

    /**
     * Task id sent with the stop request when leaving the segment speed test page.
     */
    private static final String TASK_ID_NONE = "-1";

    private static final int REQUEST_PICTURE = 1;

    private static final int REQUEST_FLOATING_WINDOW = 3;

    private static final int IMAGE_QUALITY = 90;

    private static final String JPEG_BASE64_PREFIX = "data:image/jpeg;base64,";

    /**
     * Size limit handed with IMAGE_QUALITY to ImageUtil.compressImage for camera captures; 1572864
     * is 1.5 × 1024 × 1024.
     */
    private static final long MAX_IMAGE_SIZE = 1572864L;

    /**
     * Static, so every instance shares it: initData overwrites it with each new page URL, and
     * openUrl and the GPS check read whichever value was set last.
     */
    private static String baseUrl;

    private final ActionListener actionHandler = (action, url) -> handleAction(action, url);

    protected int wifiStateChangeCount;

    private DWebView webView;

    /**
     * The single pending JavaScript callback shared by selectPicture, openCamera and
     * openFloatingWindow; each call replaces the previous one, so only the latest request receives
     * an activity result.
     */
    private CompletionHandler completionHandler;

    private JsBridge jsBridge;

    /**
     * Capture target for the camera; stays null when external storage isn't mounted and is deleted
     * once completeCameraCapture has compressed it.
     */
    private File cameraFile;

    private WifiStateReceiver wifiStateReceiver;

    private String pageTitle;

    /**
     * Last invisible decor height in pixels; the layout listener compares against it so the page
     * hears only about changes.
     */
    private int keyboardHeight;

    private Observer refreshDeviceIdObserver;

    private AppJSBridge appJsBridge;

    /**
     * Set on DISCONNECTED or on an ASSOCIATED that starts an outage, cleared on COMPLETED, so each
     * outage gets one start time and one end time.
     */
    private boolean wifiDisconnected;

    private String pluginName;

    private boolean initialWifiState;

    private boolean isSliceApp;

    /**
     * Held while the overlay settings screen is open; answered by handleOverlayPermissionResult or
     * by the dialog's cancel button.
     */
    private Callback<Boolean> overlayPermissionCallback;

    public PluginWebViewActivity() {
        wifiStateChangeCount = 1;
        initialWifiState = true;
    }

    /**
     * Reads the "name" extra directly because pluginName is not assigned until initData, which
     * init runs afterwards.
     */
    private void applySecureFlag() {
        String pluginNameForWindow = getIntent().getStringExtra("name");
        if (SECURE_PLUGIN_NAMES.contains(pluginNameForWindow) && getWindow() != null) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
    }

    /**
     * Depends on pluginName set in initData. On Android 9 and later with location off, a confirm
     * opens the location settings with request code 49, and onActivityResult reloads the page if
     * location is then on.
     */
    private void showGpsDialogIfNeeded() {
        if (GPS_EXEMPT_PLUGINS.contains(pluginName)
                || (!StringUtils.isEmpty(baseUrl) && baseUrl.contains("dataInventory"))) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
                && !BaseNetworkUtils.isGpsOpen(this)) {
            DialogUtil.showCommonDialog(this, getString(com.huawei.netopen.common.R.string.open_gps_title),
                    getString(com.huawei.netopen.common.R.string.dialog_open_gps_message),
                    new AppCommonDialog.OnClickResultCallback() {
                        @Override
                        public void confirm() {
                            BaseNetworkUtils.openGps(PluginWebViewActivity.this, 49);
                        }
                    });
        }
    }

    /**
     * Maintenance builds get NetworkDiagnosisJsBridge and others NetworkTestJsBridge;
     * registerHandler and initHomeAssistant cast jsBridge to NetworkDiagnosisJsBridge, so they
     * need the maintenance branch.
     */
    private void initWebView() {
        WifiTestService.getInstance().initWifiManager(this);
        if (AppIdUtil.isMaintenance()) {
            jsBridge = new NetworkDiagnosisJsBridge(this);
        } else {
            jsBridge = new NetworkTestJsBridge(this);
        }
        DWebView.setWebContentsDebuggingEnabled(BuildConfigHelper.isDebug());
        appJsBridge = createAppJsBridge();
        // AppJSBridge is reachable from page script under that global name, while jsBridge is
        // registered through DWebView's own object registration with no namespace.
        webView.addJavascriptInterface(appJsBridge, "AppJSBridge");
        webView.addJavascriptObject(jsBridge, null);
        webView.disableJavascriptDialogBlock(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAllowContentAccess(false);
        webView.getSettings().setSavePassword(false);
        webView.getSettings().setGeolocationEnabled(false);
    }

    /**
     * Must run after initView, since the bridge is handed the already-found webView.
     */
    private AppJSBridge createAppJsBridge() {
        String deviceId = DeviceUtil.getDeviceId();
        NativeViewBridge nativeViewBridge = new NativeViewBridge(this, actionHandler);
        return new AppJSBridge(this, webView, deviceId, nativeViewBridge);
    }

    /**
     * Passes the lines from collectDeviceInfo to ImageUtil with the size and quality limits;
     * completeCameraCapture treats an empty return as failure.
     */
    private String compressImageFile(String path) {
        List<String> userInfo = collectDeviceInfo();
        return ImageUtil.compressImage(path, MAX_IMAGE_SIZE, IMAGE_QUALITY, userInfo);
    }

    /**
     * errorCode is the string "0" on success and "1" on failure; e.g. buildResult(true,
     * "data:image/jpeg;base64,AB") gives {"errorCode":"0","data":"data:image/jpeg;base64,AB"}.
     */
    private JSONObject buildResult(boolean success, String data) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("errorCode", success ? "0" : "1");
        jsonObject.put("data", data);
        return jsonObject;
    }

    @Override
    protected int getLayoutId() {
        return com.huawei.netopen.module.plugin.R.layout.activity_plugin_web_view;
    }

    private static String getDefaultIp(Context context) {
        // updateGatewayIp never adopts a gateway equal to this configured address.
        return PropertyUtil.getPropertiesValue(context, "default.ip");
    }

    /**
     * initView must come before initData, which uses webView, and initData must come before
     * showGpsDialogIfNeeded, which reads pluginName. With an empty "url" extra initData returns
     * before the bridges are created or any page is loaded.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        setSwipeBackEnable(false);
        applySecureFlag();
        LanguageUtils.initLanguage();
        initView();
        initData();
        initObserver();
        showGpsDialogIfNeeded();
    }

    public static String getBaseUrl() {
        return baseUrl;
    }

    /**
     * Builds, in order: the current time as "yyyy.MM.dd HH:mm", the stored mac if any, the PPPoE
     * account or a localized no-account text, and the stored account if any. With only an account
     * "u1" stored the list is [time, no-account text, "u1"], so it always holds two to four
     * entries.
     */
    private List<String> collectDeviceInfo() {
        List<String> userInfo = new ArrayList<>();
        userInfo.add(FormatTimeUtil.formatDataTime("yyyy.MM.dd HH:mm", new Date()));
        String mac = AppSharedPreferences.getString("mac");
        if (!TextUtils.isEmpty(mac)) {
            userInfo.add(mac);
        }
        String pppoe = AppSharedPreferences.getString("PPPoEAccount");
        if (!TextUtils.isEmpty(pppoe)) {
            userInfo.add(pppoe);
        } else {
            userInfo.add(getString(com.huawei.netopen.module.plugin.R.string.plugin_no_broadband_account));
        }
        String account = AppSharedPreferences.getString("account");
        if (!TextUtils.isEmpty(account)) {
            userInfo.add(account);
        }
        return userInfo;
    }

    /**
     * Hands the progress callback to the diagnosis bridge, then adds a global layout listener that
     * reports keyboard height to the page.
     */
    @Override
    public void registerHandler(CommonCallbackUtil.CompletionCallback progressCallback) {
        ((NetworkDiagnosisJsBridge) jsBridge).setProgressCallback(progressCallback);
        getWindow().getDecorView()
                .getRootView()
                .getViewTreeObserver()
                .addOnGlobalLayoutListener(() -> {
                    int decorViewInvisibleHeight = KeyboardUtil.getDecorViewInvisibleHeight(PluginWebViewActivity.this);
                    float keyboardHeight;
                    // The local float shadows the field and holds dp; for example 840 px at
                    // density 3.0 sends '280.0', while the field keeps pixels for the comparison
                    // below.
                    keyboardHeight = decorViewInvisibleHeight
                            / getResources().getDisplayMetrics().density;
                    if (this.keyboardHeight != decorViewInvisibleHeight) {
                        webView.loadUrl("javascript:keyboardHeightDidChange('" + keyboardHeight + "')");
                        this.keyboardHeight = decorViewInvisibleHeight;
                    }
                });
    }

    /**
     * Runs only when AppIdUtil.isLinkHomeAssistant() holds; registers this activity as the
     * application's common callback and gives the diagnosis bridge a Handler for incoming
     * messages.
     */
    private void initHomeAssistant() {
        if (!AppIdUtil.isLinkHomeAssistant()) {
            return;
        }
        MaintainBaseApplication.getInstance().setCommonCallback(this);
        NetworkDiagnosisJsBridge diagnosisJsBridge = (NetworkDiagnosisJsBridge) jsBridge;
        // Built on the thread running init, the main thread, so the page is called on the UI
        // thread; a non-empty String in msg.obj goes to the page's onReceicedMessage.
        diagnosisJsBridge.setUiHandler(new android.os.Handler(msg -> {
            String data = (String) msg.obj;
            if (!TextUtils.isEmpty(data)) {
                webView.loadUrl("javascript:onReceicedMessage('" + msg.obj + "')");
            }
            // Returning false lets the Handler's own handleMessage run after this callback.
            return false;
        }));
    }

    /**
     * Checks run in a fixed order: floating window, the Wi-Fi module's code or 18, picture, 49,
     * camera, overlay. A picture result with null data, a cancelled pick, falls through to the
     * -20001 error, as does any unmatched code when a handler is pending.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.info(LOG_TAG, "onActivityResult:" + requestCode);
        if (requestCode == REQUEST_FLOATING_WINDOW) {
            refreshFloatingWindowState();
            return;
        }
        if (requestCode == ModuleFactory.getWifiManagertModule().getRequestCode() || requestCode == 18) {
            // Posted to the view's queue; the page's startCheck then runs its check again.
            webView.post(() -> webView.evaluateJavascript("window.startCheck()"));
            return;
        }
        JSONObject jsonObject = new JSONObject();
        if (requestCode == REQUEST_PICTURE) {
            if (data != null) {
                // The page receives a file path in data.url, not image content, and a numeric
                // errorCode of 0.
                String filePath = FileUtils.getFilePathFromUri(this, data.getData());
                JSONObject urlObject = new JSONObject();
                urlObject.put("url", filePath);
                jsonObject.put("errorCode", 0);
                jsonObject.put("data", urlObject);
                completionHandler.complete(jsonObject);
                return;
            }
        } else if (requestCode == 49) {
            if (BaseNetworkUtils.isGpsOpen(this)) {
                webView.reload();
            }
            return;
        } else if (requestCode == REQUEST_CAMERA) {
            // A null cameraFile, external storage unmounted, leaves path null, which
            // completeCameraCapture reports as failure.
            String path = null;
            try {
                if (cameraFile != null) {
                    path = cameraFile.getCanonicalPath();
                }
            } catch (IOException e) {
                Logger.error(LOG_TAG, "onActivityResult get file path failed");
                completionHandler.complete(buildResult(false, ""));
                return;
            }
            completeCameraCapture(path);
            return;
        }
        if (requestCode == REQUEST_OVERLAY_PERMISSION) {
            handleOverlayPermissionResult();
            return;
        }
        if (completionHandler != null) {
            jsonObject.put("errorCode", -20001);
            jsonObject.put("errorMessage", "selected picture failed");
            completionHandler.complete(jsonObject);
        }
    }

    /**
     * Stores the current overlay permission under the key that onStop and onResume read, answers
     * "0" or "-1", then tells the page to refresh its switch.
     */
    private void refreshFloatingWindowState() {
        Logger.info(LOG_TAG, "requestCode == REQUEST_FLOATING_WINDOW_CODE " + Settings.canDrawOverlays(this));
        AppSharedPreferences.setBoolean("accelerateFloatingWindowState", Settings.canDrawOverlays(this));
        JSONObject result = new JSONObject();
        result.put("errorCode", Settings.canDrawOverlays(this) ? "0" : "-1");
        if (completionHandler != null) {
            completionHandler.complete(result);
        }
        webView.loadUrl("javascript:onSwitchStateRefresh()");
    }

    /**
     * Posted to the UI thread because WebView methods must run there and callers may be on other
     * threads.
     */
    private void handleAction(int action, String url) {
        runOnUiThread(() -> {
            String currentUrl = webView == null ? "" : webView.getUrl();
            switch (action) {
                case ACTION_LOAD_URL:
                    webView.loadUrl(url);
                    break;
                case ACTION_GO_BACK:
                    // Leaving the segment speed test page first asks the SDK to stop the test for
                    // the stored mac; StopSpeedTestCallback ignores the outcome.
                    if (!TextUtils.isEmpty(currentUrl) && currentUrl.contains("segmentTestSpeedv2")) {
                        StopSegmentSpeedTestParam params = new StopSegmentSpeedTestParam();
                        params.setTaskId(TASK_ID_NONE);
                        ModuleFactory.getSDKService()
                            .stopSegmentSpeedTest(AppSharedPreferences.getString("mac"), params,
                                new StopSpeedTestCallback(this));
                    }
                    if (THEME_PAGE_NAME.equals(pluginName)) {
                        Intent intent = IntentUtil.goHomeOrMain(this);
                        // CLEAR_TOP with SINGLE_TOP reuses an existing home instance and closes
                        // the activities stacked above it.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intent);
                    } else {
                        // SUPPORT_GREENSURF always finishes instead of walking back through
                        // history.
                        if (webView != null && webView.canGoBack() && !"SUPPORT_GREENSURF".equals(pluginName)) {
                            webView.goBack();
                        } else {
                            finish();
                        }
                    }
                    break;
                default:
                    break;
            }
        });
    }

    /**
     * Needs overlayPermissionCallback set by openAccelerateAlertWindow; a refusal also shows a
     * toast.
     */
    private void handleOverlayPermissionResult() {
        if (Settings.canDrawOverlays(PluginWebViewActivity.this)) {
            overlayPermissionCallback.handle(true);
        } else {
            overlayPermissionCallback.handle(false);
            ToastUtil.show(this,
                    getString(com.huawei.netopen.common.R.string.system_alert_window_permission_not_allowed));
        }
    }

    /**
     * The back key is handed to the page's goBack(); super.onKeyDown is never called and every key
     * returns false.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ClickTracker.getInstance().recordClick();
            webView.loadUrl("javascript:goBack()");
        }
        return false;
    }

    public static void setBaseUrl(String url) {
        baseUrl = url;
    }

    public void setWifiDisconnected(boolean wifiDisconnected) {
        this.wifiDisconnected = wifiDisconnected;
    }

    /**
     * DhcpInfo.gateway is an int that IpUtils.intToIp turns into text; the ping target changes
     * only when the gateway is non-empty, differs from the current target and differs from the
     * configured default IP.
     */
    private void updateGatewayIp() {
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null) {
            Logger.error(LOG_TAG, "updateIp:wifiManager = null");
            return;
        }

        DhcpInfo dhcpInfo = wifiManager.getDhcpInfo();
        if (dhcpInfo != null) {
            String gatewayIp = IpUtils.intToIp(dhcpInfo.gateway);
            String pingTarget = WifiTestService.getInstance().getPingTarget();
            if (!TextUtils.isEmpty(gatewayIp) && !TextUtils.equals(pingTarget, gatewayIp)
                    && !TextUtils.equals(getDefaultIp(this), gatewayIp)) {
                WifiTestService.getInstance().setPingTarget(gatewayIp);
            }
        }
    }

    /**
     * Opens the system picker for external images; the path arrives in onActivityResult under
     * REQUEST_PICTURE.
     */
    @Override
    public void selectPicture(CompletionHandler handler) {
        completionHandler = handler;
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, REQUEST_PICTURE);
    }

    /**
     * An empty path fails at once and leaves the file alone; otherwise the compressed result is
     * completed and the capture file is removed whether compression succeeded or not.
     */
    private void completeCameraCapture(String imagePath) {
        String result;
        if (TextUtils.isEmpty(imagePath)) {
            Logger.error(LOG_TAG, "file path is null");
            completionHandler.complete(buildResult(false, ""));
            return;
        }
        result = compressImageFile(imagePath);
        if (TextUtils.isEmpty(result)) {
            completionHandler.complete(buildResult(false, ""));
        } else {
            // Line breaks are stripped so the base64 text forms a single data URI after the JPEG
            // prefix.
            String newString = result.replaceAll("\r", "").replaceAll("\n", "");
            completionHandler.complete(buildResult(true, JPEG_BASE64_PREFIX + newString));
        }
        if (cameraFile != null && cameraFile.exists()) {
            cameraFile.delete();
        }
    }

    @Override
    public void openCamera(CompletionHandler<JSONObject> handler) {
        completionHandler = handler;
        // Cleared first so a file from an earlier capture is never reused when storage is now
        // unmounted.
        cameraFile = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            cameraFile = ImageUtil.createCameraImageFile(this);
        }
        try {
            startActivityForResult(ImageUtil.buildCameraIntent(cameraFile, this), REQUEST_CAMERA);
        } catch (ActivityNotFoundException exp) {
            Logger.error(LOG_TAG, "ActivityNotFoundException ");
            handler.complete(buildResult(false, ""));
        }
    }

    /**
     * The result is read back in refreshFloatingWindowState whatever the user chose on the
     * settings screen.
     */
    @Override
    public void openFloatingWindow(CompletionHandler<JSONObject> handler) {
        completionHandler = handler;
        Intent permissionIntent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + getPackageName()));
        startActivityForResult(permissionIntent, REQUEST_FLOATING_WINDOW);
    }

    /**
     * With permission already granted it answers true at once and stores nothing; otherwise it
     * stores the callback and explains the request first, confirm opening overlay settings and
     * cancel answering false.
     */
    @Override
    public void openAccelerateAlertWindow(Callback<Boolean> overlayPermissionCallback) {
        if (Settings.canDrawOverlays(this)) {
            overlayPermissionCallback.handle(true);
            return;
        }
        this.overlayPermissionCallback = overlayPermissionCallback;
        DialogUtil.showDialogWithRefuse(this, getString(com.huawei.netopen.common.R.string.notice),
                getString(com.huawei.netopen.common.R.string.agree),
                getString(com.huawei.netopen.common.R.string.apply_for_system_alert_window_permission),
                new AppCommonDialog.OnClickResultCallback() {
                    @Override
                    public void confirm() {
                        Logger.info(LOG_TAG, "apply for system alert window permission success");
                        Intent permissionIntent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                Uri.parse("package:" + getPackageName()));
                        startActivityForResult(permissionIntent, REQUEST_OVERLAY_PERMISSION);
                    }

                    @Override
                    public void cancel() {
                        PluginWebViewActivity.this.overlayPermissionCallback.handle(false);
                    }
                });
    }

    @Override
    public void closePage() {
        runOnUiThread(this::finish);
    }

    /**
     * Colors rejected by ColorUtils.checkColor are ignored; the "hideStatus" extra is passed
     * through to the placeholder call.
     */
    @Override
    public void setBarStyle(String color, boolean isBlackFont) {
        boolean isImplementSpace = getIntent().getBooleanExtra("hideStatus", false);
        boolean isColorToRgb = ColorUtils.checkColor(color);
        if (isColorToRgb) {
            runOnUiThread(() -> {
                StatusBarCompat.inertStatusBarPlaceHolder(PluginWebViewActivity.this,
                        findViewById(com.huawei.netopen.common.R.id.status_bar), Color.parseColor(color),
                        isImplementSpace);
                StatusBarCompat.translucentStatusBar(PluginWebViewActivity.this);
                StatusBarCompat.darkMode(PluginWebViewActivity.this, isBlackFont);
            });
        }
    }

    /**
     * Unlike ACTION_GO_BACK, this has no Theme or speed-test handling: history back if possible,
     * else finish.
     */
    @Override
    public void back() {
        runOnUiThread(() -> {
            ClickTracker.getInstance().recordClick();
            if (!webView.canGoBack()) {
                finish();
                return;
            }
            webView.goBack();
        });
    }

    @Override
    public void openUrl(String url) {
        String openUrl = StringUtils.getUrlPrefix(baseUrl) + url;
        if (openUrl.endsWith("history_notes.html")) {
            Intent intent = new Intent();
            intent.setClass(this, PluginWebViewActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("url", openUrl);
            if (!TextUtils.isEmpty(pluginName)) {
                bundle.putString("name", pluginName);
            }
            intent.putExtras(bundle);
            startActivity(intent);
            return;
        }
        webView.loadUrl("file://" + openUrl);
    }

    /**
     * The observer and receiver are released before the bridge and view are destroyed, so no later
     * event reaches them; child views are removed before destroy.
     */
    @Override
    protected void onDestroy() {
        MainThreadEventBus.getInstance().unregister(EventId.REFRESH_DEVICE_ID, refreshDeviceIdObserver);
        if (wifiStateReceiver != null) {
            unregisterReceiver(wifiStateReceiver);
            wifiStateReceiver = null;
        }
        if (jsBridge != null) {
            jsBridge.destroy();
        }
        if (webView != null) {
            webView.removeAllViews();
            webView.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
        Logger.info(LOG_TAG, "onStop");
        // For the slice app with the floating window enabled, the float window is shown on leaving
        // and flagged to query data natively; onResume clears that flag.
        if (isSliceApp && AppSharedPreferences.getBoolean("accelerateFloatingWindowState", false)) {
            FloatWindowManager.getInstance().showFloatWindow(this, false);
            FloatWindowManager.getInstance().isQueryDataByAndroid = true;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The speed test v2 bridge is told when the page leaves and returns to the foreground.
        if (TextUtils.equals("segmentTestSpeedv2", pluginName)) {
            jsBridge.onVisibilityChanged(false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.info(LOG_TAG, "onResume");
        if (TextUtils.equals("segmentTestSpeedv2", pluginName)) {
            jsBridge.onVisibilityChanged(true);
        }
        if (isSliceApp && AppSharedPreferences.getBoolean("accelerateFloatingWindowState", false)) {
            FloatWindowManager.getInstance().isQueryDataByAndroid = false;
        }
        // The float window is hidden only once FloatWindowManager reports alreadyGoDetailH5.
        if (isSliceApp && AppSharedPreferences.getBoolean("accelerateFloatingWindowState", false)
                && FloatWindowManager.getInstance().alreadyGoDetailH5) {
            FloatWindowManager.getInstance().hideFloatWindow();
        }
    }

    private void initView() {
        webView = findViewById(com.huawei.netopen.module.plugin.R.id.dwv_web);
        DWebView.setWebContentsDebuggingEnabled(BuildConfigHelper.isDebug());
        // When isWeFttr() holds, the "url" extra must be non-null because contains is called on
        // it.
        isSliceApp = AppIdUtil.isWeFttr() && getIntent().getStringExtra("url").contains("com.huawei.ifield.slice.app");
        if (isSliceApp) {
            webView.setWebViewClient(new FloatWindowManager.FloatWindowWebViewClient(this));
        } else {
            webView.setWebViewClient(new DefaultWebViewClient());
        }
    }

    /**
     * Returning false lets every navigation load inside this WebView instead of handing it to
     * another app.
     */
    private static class DefaultWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
            return false;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
            @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results are also passed to the PermissionPresenter singleton.
        PermissionPresenter.getInstance().onRequestPermissionsResult(requestCode, permissions, this);
    }

    private void initObserver() {
        // Device-id refresh events push the new id to appJsBridge; onDestroy unregisters this
        // observer.
        refreshDeviceIdObserver = (o, arg) -> {
            String deviceId = (String) arg;
            appJsBridge.refreshDeviceId(deviceId);
        };
        MainThreadEventBus.getInstance().register(EventId.REFRESH_DEVICE_ID, refreshDeviceIdObserver);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initData() {
        WifiTestService.getInstance().refreshKeys();
        wifiStateReceiver = new WifiStateReceiver();
        IntentFilter filter = new IntentFilter();
        // Network-state broadcasts only bump the counter; the supplicant-state broadcasts drive
        // the timing logic in WifiStateReceiver.
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
        registerReceiver(wifiStateReceiver, filter);
        String openUrl = getIntent().getStringExtra("url");
        pluginName = getIntent().getStringExtra("name");
        BaseApplication.getInstance().recordActivity(pluginName);
        ReportAppFunctionUtil.cacheUsedFunctionInfo(pluginName);
        if (TextUtils.isEmpty(openUrl)) {
            return;
        }
        setBaseUrl(openUrl);
        // pageTitle is the last path segment, e.g. ".../plugin/index.html" gives "index.html"; a
        // URL ending in "/" leaves it null.
        if (openUrl.contains(PATH_SEPARATOR)
                && (openUrl.lastIndexOf(PATH_SEPARATOR) + 1) < openUrl.length()) {
            pageTitle = openUrl.substring(openUrl.lastIndexOf(PATH_SEPARATOR) + 1);
        }
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                // Page alerts become a native dialog titled with pageTitle that can't be dismissed
                // without Ok; returning true tells the WebView the alert is handled, and
                // result.confirm lets the script continue.
                new AlertDialog.Builder(PluginWebViewActivity.this).setTitle(pageTitle)
                        .setMessage(message)
                        .setPositiveButton("Ok", (dialogInterface, i) -> result.confirm())
                        .setCancelable(false)
                        .create()
                        .show();
                return true;
            }
        });
        initWebView();
        initHomeAssistant();
        webView.loadUrl(openUrl);
    }

    /**
     * Only supplicant changes affect state. DISCONNECTED, then ASSOCIATED (skipped, outage already
     * open), then COMPLETED records the start at the disconnect and the end at completion, then
     * refreshes the destination MAC and gateway.
     */
    private class WifiStateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(android.content.Context context, Intent intent) {
            SupplicantState supplicantState = intent.getParcelableExtra(WifiManager.EXTRA_NEW_STATE);
            wifiStateChangeCount++;
            if (TextUtils.equals(intent.getAction(), WifiManager.SUPPLICANT_STATE_CHANGED_ACTION)) {
                if (supplicantState == SupplicantState.DISCONNECTED) {
                    wifiDisconnected = true;
                    long startTime = System.currentTimeMillis();
                    WifiTestService.getInstance().setStartTime(startTime);
                } else if (supplicantState == SupplicantState.ASSOCIATED) {
                    // An ASSOCIATED during an open outage or while WifiTestService reports
                    // switching is ignored, keeping the first start time.
                    if (wifiDisconnected || WifiTestService.getInstance().isSwitching()) {
                        return;
                    }
                    wifiDisconnected = true;
                    long startTime = System.currentTimeMillis();
                    WifiTestService.getInstance().setStartTime(startTime);
                } else if (supplicantState == SupplicantState.COMPLETED) {
                    if (wifiDisconnected) {
                        wifiDisconnected = false;
                        long endTime = System.currentTimeMillis();
                        WifiTestService.getInstance().setEndTime(endTime);
                        WifiTestService.getInstance().updateDestMac();
                        updateGatewayIp();
                    } else {
                        if (initialWifiState) {
                            initialWifiState = false;
                        }
                    }
                }
            }
        }
    }

}
