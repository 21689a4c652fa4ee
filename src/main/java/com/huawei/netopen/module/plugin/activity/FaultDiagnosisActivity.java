/*
 * Runs a fault diagnosis web page and links it to native screens. init reads the system info and
 * builds the page address from the "url" and "name" extras. initView then sets up the DWebView
 * with two bridges: a WebJsApi on this activity, and a SegmentSpeedJsBridge exposed as
 * "AppJSBridge" whose NativeViewBridge reports back through resultCallback. When the page asks
 * openPage for a native screen, that screen is started for a result, and on return
 * onActivityResult calls window.startCheck() so the page checks again. Back presses go to the
 * page's goBack() script, and the activity closes through closePage or the close code in
 * onCheckResult.
 */
package com.huawei.netopen.module.plugin.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;

import com.huawei.netopen.common.accessmanage.AccessUtil;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.dsbridge.DWebView;
import com.huawei.netopen.common.dsbridge.WebViewActivity;
import com.huawei.netopen.common.globalconf.BuildConfigHelper;
import com.huawei.netopen.common.plugin.WebJsApi;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.ui.statusbar.StatusBarCompat;
import com.huawei.netopen.common.utils.app.ColorUtils;
import com.huawei.netopen.common.utils.app.UrlParamUtils;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.SystemInfo;
import com.huawei.netopen.module.plugin.R;

import unnamed.ActionListener;
import unnamed.NativeViewBridge;
import unnamed.SegmentSpeedJsBridge;

public class FaultDiagnosisActivity extends WebViewActivity {
    /**
     * Package-visible so ParentControlCallback logs under the same tag.
     */
    static final String TAG = "FaultDiagnosisActivity";

    private DWebView webView;
    private String url;
    /**
     * Request code for every screen that openPage starts. ParentControlCallback uses the literal
     * 1, which matches it.
     */
    private static final int SUB_PAGE_REQUEST_CODE = 0x1;
    /**
     * The only code that onCheckResult acts on.
     */
    private static final int CLOSE_CODE = 6;
    private WebJsApi jsApi;
    /**
     * Held as a field so one listener instance goes to NativeViewBridge, forwarding (requestCode,
     * result) to onCheckResult.
     */
    private final ActionListener resultCallback = this::onCheckResult;
    /**
     * Read from the "system_info" extra in init and passed on to the Wi-Fi setting screen in
     * openPage.
     */
    private SystemInfo systemInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_plugin_web_view;
    }

    @Override
    public void reload() {
        webView.reload();
    }

    @Override
    protected void init(Bundle bundle) {
        setSwipeBackEnable(false);
        systemInfo = getIntent().getParcelableExtra("system_info");
        url = UrlParamUtils.formatParamUrl(this, getIntent().getExtras().getString("name"),
                getIntent().getStringExtra("url"));
        initView();
    }

    @Override
    public void setBarStyle(String style, boolean dark) {
        if (ColorUtils.checkColor(style)) {
            runOnUiThread(() -> {
                StatusBarCompat.inertStatusBarPlaceHolder(this,
                        findViewById(com.huawei.netopen.common.R.id.status_bar), Color.parseColor(style));
                StatusBarCompat.translucentStatusBar(this);
                StatusBarCompat.darkMode(this, dark);
            });
        }
    }

    /**
     * 子页面返回结果处理
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes 1 and 1112 both restart the check whatever the result code, so even a cancelled
        // sub-page reruns window.startCheck(). Other codes are ignored.
        switch (requestCode) {
            case SUB_PAGE_REQUEST_CODE:
            case 1112:
                webView.evaluateJavascript("window.startCheck()");
                break;
            default:
                break;
        }
    }

    @SuppressLint({"SetJavaScriptEnabled"})
    private void initView() {
        webView = findViewById(R.id.dwv_web);
        jsApi = new WebJsApi(this);
        DWebView.setWebContentsDebuggingEnabled(BuildConfigHelper.isDebug());
        webView.addJavascriptObject(jsApi, null);
        webView.disableJavascriptDialogBlock(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAllowContentAccess(false);

        // Password saving and geolocation are turned off for this page.
        webView.getSettings().setSavePassword(false);
        webView.getSettings().setGeolocationEnabled(false);

        // The stored "mac" value goes to the segment speed bridge. Page scripts reach that bridge
        // by the name "AppJSBridge", so renaming it breaks them.
        String mac = AppSharedPreferences.getString("mac");
        SegmentSpeedJsBridge segmentSpeedJsBridge = new SegmentSpeedJsBridge(this, webView, mac,
                new NativeViewBridge(this, resultCallback));
        webView.addJavascriptInterface(segmentSpeedJsBridge, "AppJSBridge");
        webView.loadUrl(url);

    }

    private void onCheckResult(int requestCode, String result) {
        switch (requestCode) {
            case CLOSE_CODE:
                // Only CLOSE_CODE (6) finishes the activity, posted to the UI thread as in
                // closePage. Other codes are ignored.
                runOnUiThread(() -> finish());
                break;
            default:
                break;
        }
    }

    @Override
    public void closePage() {
        runOnUiThread(() -> finish());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        webView.removeAllViews();
        webView.destroy();
        if (jsApi != null) {
            jsApi.destroy();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false without calling super means the back key never closes this activity
        // directly; the page decides through goBack().
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            webView.loadUrl("javascript:goBack()");
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void back() {
        runOnUiThread(() -> webView.loadUrl("javascript:goBack()"));
    }

    @Override
    public String getAppStyle() {
        return ColorUtils.intToHex(getResources().getColor(com.huawei.netopen.common.R.color.theme_color));
    }

    @Override
    public String getCurrentUrl() {
        return url;
    }

    @Override
    public void openPage(String mac, String type) {
        runOnUiThread(() -> {
            // Keys are lower case, unlike ApInstallPositionActivity. "sta" passes the MAC as
            // "translate_mac". "wifiConfig" swaps in an alternate Wi-Fi setting class when
            // BuildConfigHelper reports that build variant. "parentCtr" first asks AccessUtil
            // whether the new parental control is supported, and ParentControlCallback picks the
            // screen.
            switch (type) {
                case "sta":
                    Intent intent = new Intent(this, ModuleFactory.getOntModule().getStaDetailClass());
                    intent.putExtra("translate_mac", mac);
                    startActivityForResult(intent, SUB_PAGE_REQUEST_CODE);
                    break;
                case "wifiConfig":
                    Intent intentWiFiSetting = new Intent(this, ModuleFactory.getWifiManagertModule().getWiFiSettingClass());
                    if (BuildConfigHelper.isClaro()) {
                        intentWiFiSetting = new Intent(this,
                                ModuleFactory.getWifiManagertModule().getClaroWiFiSettingClass());
                    }
                    intentWiFiSetting.putExtra("system_info", systemInfo);
                    startActivityForResult(intentWiFiSetting, SUB_PAGE_REQUEST_CODE);
                    break;
                case "wifiSwitch":
                    Intent channelIntent = new Intent(this, ModuleFactory.getWifiManagertModule().getWifiSwitchClass());
                    startActivityForResult(channelIntent, SUB_PAGE_REQUEST_CODE);
                    break;
                case "parentCtr":
                    AccessUtil.getAccessClass().isSupportNewControl(this, true, new ParentControlCallback(this, mac));
                    break;
                default:
                    Logger.error(TAG, "The type is not supported.");
                    break;
            }
        });
    }
}
