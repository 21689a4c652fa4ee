/*
 * Hosts a diagnosis web page in a DWebView and lets the page's script drive native screens. init
 * reads the system info and builds the page address from the launching intent, then initWebView
 * registers a WebJsApi and an AppJSBridge named "AppJSBridge" and loads the page. Page requests
 * such as openPage, back, closePage and setBarStyle are posted to the UI thread with
 * runOnUiThread. Native screens are started with REQUEST_CODE, and when one returns the page's
 * window.startCheck() runs again. The back key and back() both pass navigation to the page's
 * goBack() function instead of closing the activity.
 */
package com.huawei.netopen.homenetwork.plugin;

import com.huawei.netopen.common.utils.app.UrlParamUtils;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;

import com.huawei.netopen.R;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.ui.statusbar.StatusBarCompat;
import com.huawei.netopen.common.utils.app.ColorUtils;
import unnamed.AppJSBridge;
import com.huawei.netopen.homenetwork.common.utils.ParentControlRouter;
import com.huawei.netopen.common.plugin.WebJsApi;
import com.huawei.netopen.module.ont.activity.DevicesControlActivity;
import com.huawei.netopen.module.wifimanager.activity.WifiInfoNewActivity;
import com.huawei.netopen.module.wifimanager.activity.WifiSettingNewActivity;
import com.huawei.netopen.module.wifimanager.activity.WifiTimerSwitchActivity;
import com.huawei.netopen.homenetwork.sta.StaDetailActivity;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.SystemInfo;
import com.huawei.netopen.common.dsbridge.DWebView;
import com.huawei.netopen.common.dsbridge.WebViewActivity;
import com.huawei.netopen.common.utils.app.AreaUtil;
import com.huawei.netopen.module.core.utils.CallbackUtil;

import unnamed.NewControlStatusService;
import com.huawei.netopen.common.dataservice.LanDeviceManager;
import unnamed.PreferenceStore;

public class FaultDiagnosisActivity extends WebViewActivity {
    /**
     * finishOnCode closes the activity only for a result code equal to this value and ignores
     * every other code.
     */
    private static final int FINISH_CODE = 6;

    /**
     * openNativePage starts each of its native screens with this code, and onActivityResult
     * matches it to rerun the page check.
     */
    private static final int REQUEST_CODE = 1;

    private static final String TAG = FaultDiagnosisActivity.class.getSimpleName();

    /**
     * Passed to ActivityBridgeHandler in initWebView so that bridge results reach finishOnCode.
     */
    private final PluginActionListener resultCallback = this::finishOnCode;

    private DWebView webView;

    private WebJsApi webJsApi;

    private String url;

    private SystemInfo systemInfo;

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        webView = findViewById(R.id.dwv_web);
        webJsApi = new WebJsApi(this);
        // Remote debugging of web contents follows the app's debuggable flag, so it is on only in
        // debuggable builds.
        DWebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        webView.addJavascriptObject(webJsApi, null);
        webView.disableJavascriptDialogBlock(true);

        // 允许执行JS
        webView.getSettings().setJavaScriptEnabled(true);
        // 允许访问文件
        webView.getSettings().setAllowFileAccess(true);
        // 禁止访问ContentProvider
        webView.getSettings().setAllowContentAccess(false);
        // 禁止密码记录
        webView.getSettings().setSavePassword(false);
        // 禁止地理位置信息
        webView.getSettings().setGeolocationEnabled(false);

        // AppJSBridge receives the MAC stored under the "mac" preference key.
        String macAddress = PreferenceStore.getString("mac");
        AppJSBridge handleJSBridge = new AppJSBridge(this, webView, macAddress, new ActivityBridgeHandler(this, resultCallback));
        webView.addJavascriptInterface(handleJSBridge, "AppJSBridge");
        // url must already be set here; init assigns it before calling initWebView.
        webView.loadUrl(url);
    }

    private void goBackPage() {
        // Back navigation is left to the page's own goBack function.
        webView.loadUrl("javascript:goBack()");
    }

    private void openNativePage(String url, String macAddress) {
        Intent intent;

        // Despite its name, url is a page-type key here; an unknown key is logged and no screen
        // starts.
        switch (url) {
            case "parentCtr":
                // checkStatus answers through a callback, so this case returns at once and starts
                // its own screen from there instead of reaching the shared startActivityForResult
                // below.
                NewControlStatusService.getInstance().checkStatus(this, true, new CallbackUtil.ResultCallback<Boolean>() {
                    @Override
                    public void handle(Boolean useRouter) {
                        // If the LAN device manager has no entry for this MAC, no screen opens.
                        if (LanDeviceManager.getInstance()
                                .getDevice(macAddress) == null) {
                            Logger.error(TAG, "The device does not exist.");
                            return;
                        }
                        if (useRouter) {
                            ParentControlRouter.openControl(FaultDiagnosisActivity.this, false, true, macAddress);
                        } else {
                            Intent intent = new Intent(FaultDiagnosisActivity.this, DevicesControlActivity.class);
                            intent.putExtra("mac", macAddress);
                            startActivityForResult(intent, REQUEST_CODE);
                        }
                    }
                });
                return;
            case "wifiConfig":
                intent = new Intent(this, WifiSettingNewActivity.class);
                // In special areas WifiInfoNewActivity replaces the settings screen, and both
                // receive the system_info taken from the launching intent.
                if (AreaUtil.isSpecialArea()) {
                    intent = new Intent(this, WifiInfoNewActivity.class);
                }
                intent.putExtra("system_info", systemInfo);
                break;
            case "sta":
                intent = new Intent(this, StaDetailActivity.class);
                intent.putExtra("translate_mac", macAddress);
                break;
            case "wifiSwitch":
                intent = new Intent(this, WifiTimerSwitchActivity.class);
                break;
            default:
                Logger.error(TAG, "The type is not supported.");
                return;
        }
        // Only wifiConfig, sta and wifiSwitch reach this call.
        startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * Color.parseColor rejects malformed strings, so setBarStyle filters the value with
     * ColorUtils.checkColor before posting this.
     */
    private void applyStatusBarStyle(String barColor, boolean isBlackFont) {
        // 状态栏-占位View添加到ContentView中
        StatusBarCompat.inertStatusBarPlaceHolder(this, findViewById(R.id.status_bar), Color.parseColor(barColor));
        StatusBarCompat.translucentStatusBar(this);
        StatusBarCompat.darkMode(this, isBlackFont);
    }

    private void finishOnCode(int resultCode, String accessToken) {
        // Example: code 6 posts finish to the UI thread, and a code such as 1 returns with no
        // effect.
        if (resultCode != FINISH_CODE) {
            return;
        }

        runOnUiThread(this::finish);
    }

    @Override
    public void back() {
        runOnUiThread(this::goBackPage);
    }

    @Override
    public void closePage() {
        runOnUiThread(this::finish);
    }

    @Override
    public String getAppStyle() {
        // The theme colour resource is converted to a hex string for the page.
        return ColorUtils.intToHex(getResources().getColor(R.color.theme_color));
    }

    @Override
    public String getCurrentUrl() {
        return url;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_plugin_web_view;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setSwipeBackEnable(false);
        // The value is null if the intent has no system_info, and it is passed on unchanged to the
        // Wi-Fi screens.
        systemInfo = getIntent().getParcelableExtra("system_info");
        // The page address comes from the "name" and "URL" extras, combined by UrlParamUtils.
        url = UrlParamUtils.formatParamUrl(this, getIntent().getExtras()
                .getString("name"), getIntent().getStringExtra("URL"));
        initWebView();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return from a screen started here reruns window.startCheck() on the page, whatever
        // its result code.
        if (requestCode == REQUEST_CODE) {
            webView.evaluateJavascript("window.startCheck()");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        webView.removeAllViews();
        webView.destroy();

        // The null check covers a destroy that happens before initWebView has created the
        // WebJsApi.
        if (webJsApi != null) {
            webJsApi.destroy();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // super.onKeyDown is skipped, so the activity does not close itself. The page's
            // goBack() decides, and the page can call closePage to leave.
            webView.loadUrl("javascript:goBack()");
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void openPage(String macAddress, String type) {
        // openPage receives (macAddress, type) but openNativePage takes (type, macAddress), so the
        // arguments are swapped here on purpose.
        runOnUiThread(() -> openNativePage(type, macAddress));
    }

    @Override
    public void reload() {
        webView.reload();
    }

    @Override
    public void setBarStyle(String backgroundColor, boolean isBarFontBlackColor) {
        // An invalid colour is dropped without any notice to the page.
        if (!ColorUtils.checkColor(backgroundColor)) {
            return;
        }
        runOnUiThread(() -> applyStatusBarStyle(backgroundColor, isBarFontBlackColor));
    }
}
