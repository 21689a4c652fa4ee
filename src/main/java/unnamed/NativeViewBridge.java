/*
 * Serves a web page's bridge calls with native data and actions. It answers queries about the app,
 * device, Wi-Fi and network, picks a localized properties file for a plugin, sets the status bar
 * color, and passes window actions such as showing or hiding the title bar, opening a video or
 * closing the page to the ActionListener as numeric codes. Topology and local-network results are
 * returned through the given callbacks. Several bridge methods only log or return a constant, and
 * their callbacks are never invoked.
 */
package unnamed;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.common.R;
import com.huawei.netopen.common.dataservice.OntInfoProvider;
import com.huawei.netopen.common.dataservice.PermissionPresenter;
import com.huawei.netopen.common.dsbridge.CompletionHandler;
import com.huawei.netopen.common.dsbridge.WebViewActivity;
import com.huawei.netopen.common.entity.ScannerResult;
import com.huawei.netopen.common.entity.StorageFile;
import com.huawei.netopen.common.globalconf.BuildConfigHelper;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.common.ui.statusbar.StatusBarCompat;
import com.huawei.netopen.common.utils.app.AppIdUtil;
import com.huawei.netopen.common.utils.app.ColorUtils;
import com.huawei.netopen.common.utils.app.DeviceUtil;
import com.huawei.netopen.common.utils.app.PluginLanguageUtil;
import com.huawei.netopen.common.utils.file.FileUtil;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.webviewbridge.AppViewInterface;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.network.LocalNetworkInfo;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.NativeWifiInfo;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.AppMeta;
import com.huawei.netopen.module.plugin.activity.PluginEntryActivity;

import java.io.File;
import java.util.List;
import java.util.Locale;

public class NativeViewBridge extends AppViewInterface {

    private static final String TAG = "e3e";

    private static final String DEFAULT_STATUS_BAR_COLOR = "#ffffff";

    private final WebViewActivity activity;

    /**
     * Receives every window action as a code plus a string argument; it is the only way this
     * bridge changes the hosting screen's layout.
     */
    private final ActionListener nativeHandler;

    /**
     * Compared with each AppMeta name in openAppStore to find the shop plugin.
     */
    private static final String APP_STORE_NAME = "Shop";

    /**
     * Codes sent to nativeHandler: 1 hides the title bar, 2 shows it, 3 sets it from a function
     * id, 4 opens the video viewer with a URL, 6 closes the page.
     */
    private static final int ACTION_CODE_ONE = 1;
    private static final int ACTION_CODE_TWO = 2;
    private static final int ACTION_CODE_THREE = 3;
    private static final int ACTION_CODE_FOUR = 4;
    private static final int ACTION_CODE_SIX = 6;

    public NativeViewBridge(WebViewActivity activity, ActionListener nativeHandler) {
        this.activity = activity;
        this.nativeHandler = nativeHandler;

    }

    @Override
    public String getPluginResource(String url) {
        String replaceLanguage = PluginLanguageUtil.getPluginLanguageKeyValue();
        String tempUrl;
        if (DeviceUtil.isUseFttrString()) {
            tempUrl = url.replace("resource", "resource_fttr") + "resource_" + replaceLanguage + ".properties";
            if (!new File(tempUrl).exists()) {
                tempUrl = url + "resource_" + replaceLanguage + ".properties";
            }
        } else {
            tempUrl = url + ("resource_" + PluginLanguageUtil.getReplaceLanguage(activity, replaceLanguage) + ".properties");
        }
        // Shared final fallback: the unmapped key first, then the English file, which is used
        // without an existence check.
        if (!new File(tempUrl).exists()) {
            tempUrl = url + ("resource_" + replaceLanguage + ".properties");
            if (!new File(tempUrl).exists()) {
                tempUrl = url + "resource_en_US.properties";
            }
        }
        return FileUtil.getPropertiesResourceString(tempUrl);
    }

    /**
     * openUrl, callJsMethod and hasPermission take no action and always return false.
     */
    @Override
    public boolean openUrl(String url) {
        return false;
    }

    @Override
    public boolean callJsMethod(String url, JSONObject paramJson) {
        return false;
    }

    @Override
    public boolean hasPermission(String url) {
        return false;
    }

    @Override
    public boolean openVideoViewer(String url, String callback) {
        nativeHandler.onAction(ACTION_CODE_FOUR, url);
        return false;
    }

    @Override
    public boolean shouldOverrideUrl(WebView view, String url) {
        return true;
    }

    @Override
    public String getAppTarget() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("errorCode", "0");
        jsonObject.put("target", AppIdUtil.isWefttrApp() ? "linkfirm" : "linkhome");
        jsonObject.put("system", "andriod");
        jsonObject.put("version", Build.VERSION.SDK_INT);
        jsonObject.put("isAssistant", AppIdUtil.isMaintenance());
        jsonObject.put("applicationId", BuildConfigHelper.getPluginApplicationId());
        JSONObject ssidObject = ConnectedWifiHelper.getInstance().getConnectWifiInfo();
        jsonObject.put("wifiName", ParamUtils.getStringOrEmpty(ssidObject, "SSID"));
        jsonObject.put("radioType", ParamUtils.getStringOrEmpty(ssidObject, "RadioType"));
        jsonObject.put("isDoubleBridge", Boolean.TRUE);
        jsonObject.put("manufacture", Build.MANUFACTURER.toUpperCase(Locale.ROOT));
        return jsonObject.toString();
    }

    @Override
    public String getAppStyle() {
        // The theme color resource is returned as a hex string for the page.
        return ColorUtils.intToHex(activity.getColor(R.color.theme_color));
    }

    @Override
    public boolean setBarStyle(String color, boolean isDarkMode) {
        if (TextUtils.isEmpty(color)) {
            return false;
        }
        String finalColor = color;
        applyStatusBarColor(finalColor, isDarkMode);
        return true;
    }

    @Override
    public boolean closeActivityPage() {
        nativeHandler.onAction(ACTION_CODE_SIX, "");
        return true;
    }

    @Override
    public boolean isBatelcoVersion() {
        // True only when the application id is exactly this fixed value.
        return BuildConfigHelper.getApplicationId().equals("com.example.smartwifi");
    }

    @Override
    public boolean hideActivityTitleBar() {
        nativeHandler.onAction(ACTION_CODE_ONE, "");
        return true;
    }

    @Override
    public boolean showActivityTitleBar() {
        nativeHandler.onAction(ACTION_CODE_TWO, "");
        return true;
    }

    @Override
    public boolean setActivityTitleBar(String functionID) {
        nativeHandler.onAction(ACTION_CODE_THREE, functionID);
        return true;
    }

    @Override
    public void listStorageFiles(Callback<List<StorageFile>> fileFunc) {
        Logger.debug(TAG, "chooseFiles");
    }

    @Override
    public void chooseImages(Callback<List<String>> imageFunc) {
        Logger.info(TAG, "chooseImages end, non");

    }

    @Override
    public void fetchStringListByKey(String fileType, Callback<List<String>> fileFunc) {
        Logger.debug(TAG, "chooseWifiTestFiles");
    }

    @Override
    public String getImgFileList(String imgUrl) {
        if (TextUtils.isEmpty(imgUrl)) {
            Logger.info(TAG, "getImgFileList url is empty");
            return "";
        }
        if (imgUrl.contains("resource/")) {
            imgUrl = imgUrl.replace("resource/", "segmentTestSpeed/image");
        }
        return OntInfoProvider.getInstance(activity).getImgFileList(imgUrl).toString();
    }

    @Override
    public void sendDataBack(String debugInfo) {
        Logger.info(TAG, "sendDataBack end, non");
    }

    @Override
    public void scanQrCode(Callback<ScannerResult> scannerResultFunc) {
        Logger.debug(TAG, "scan");
    }

    @Override
    public void queryRealTopo(Callback<JSONObject> fetchTopoFunc) {
        fetchTopology(fetchTopoFunc);
    }

    @Override
    public void judgeLocalNetwork(Callback<LocalNetworkInfo> callback) {
        PermissionPresenter.getInstance()
                .checkLocationPermission(activity, new PermissionPresenter.CommonPermissionCallback() {
                    @Override
                    public void refused() {
                        Logger.error(TAG, "judgeLocalNetwork checkLocationPermission refused");
                        LocalNetworkInfo localNetworkInfo = new LocalNetworkInfo();
                        localNetworkInfo.setLocalNetworkStatus(LocalNetworkInfo.LocalNetworkStatus.NO);
                        localNetworkInfo.setLoginGatewayStatus(LocalNetworkInfo.NeedLoginGateway.NO);
                        callback.handle(localNetworkInfo);
                    }

                    @Override
                    public void accept() {
                        LocalNetworkInfo localNetworkInfo = WifiTestService.getInstance().judgeOntWifiConnection();
                        Logger.info(TAG, "judgeLocalNetwork callback result: %s", com.alibaba.fastjson2.JSON.toJSONString(localNetworkInfo));
                        callback.handle(localNetworkInfo);
                    }
                });
    }

    @Override
    public void fetchNativeWifiInfo(Callback<NativeWifiInfo> callback) {
        Logger.info(TAG, "switchWifi end, non");
    }

    @Override
    public boolean openActivity(ActivityTarget target) {
        if (target == ActivityTarget.APP_STORE) {
            openAppStore();
        }
        return false;
    }

    @Override
    public void sign(Callback<String> sendEmailFunc) {

    }

    /**
     * The color is checked before Color.parseColor, which throws on a string it cannot parse. The
     * view work is posted with runOnUiThread, so it runs on the main thread whichever thread calls
     * this.
     */
    private void applyStatusBarColor(String color, boolean dartBarText) {
        if (!ColorUtils.checkColor(color)) {
            color = DEFAULT_STATUS_BAR_COLOR;
        }
        // A separate effectively-final copy is needed because color may be reassigned above and
        // the lambda captures it.
        String finalColor = color;
        activity.runOnUiThread(() -> {
            View statusBar = activity.findViewById(R.id.status_bar);
            int colorInt = Color.parseColor(finalColor);
            StatusBarCompat.inertStatusBarPlaceHolder(activity, statusBar, colorInt);
            StatusBarCompat.translucentStatusBar(activity);
            StatusBarCompat.darkMode(activity, dartBarText);
        });
    }

    /**
     * Opens the first app whose name is exactly "Shop". A null or empty app list, or no match,
     * shows the dialog instead.
     */
    private void openAppStore() {
        List<AppMeta> appList = ModuleFactory.getSDKService().getAppList();
        if (appList == null || appList.isEmpty()) {
            showGoToAppStoreDialog();
            return;
        }
        for (AppMeta appMeta : appList) {
            if (APP_STORE_NAME.equals(appMeta.getName())) {
                openShopPlugin(appMeta);
                return;
            }
        }
        showGoToAppStoreDialog();
    }

    private void showGoToAppStoreDialog() {
        // An information dialog with a single confirm button and no listener, so dismissing it
        // does nothing else.
        DialogUtil.showDialogWithoutNegative(activity,
                activity.getString(R.string.coziest_tip),
                activity.getString(com.huawei.netopen.module.plugin.R.string.tip_goto_appstoredesc),
                activity.getString(R.string.tip_knowit),
                null);
    }

    private void openShopPlugin(AppMeta appMeta) {
        // PluginEntryActivity receives the shop's title and name as extras.
        Intent shopIntent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("title", appMeta.getTitle());
        bundle.putString("name", appMeta.getName());
        shopIntent.putExtras(bundle);
        shopIntent.setClass(activity, PluginEntryActivity.class);

        activity.startActivity(shopIntent);
    }

    /**
     * Maintenance builds load topology from RealTopoController and others from OntInfoProvider. A
     * null result is replaced with an empty JSON object, so the callback never receives null. The
     * no-argument completion and progress updates are ignored.
     */
    public void fetchTopology(Callback<JSONObject> callback) {
        (AppIdUtil.isMaintenance() ? RealTopoController.getInstance(activity) : OntInfoProvider.getInstance(activity))
                .loadTopo(new CompletionHandler<JSONObject>() {
            @Override
            public void complete() {
            }

            @Override
            public void complete(JSONObject retValue) {
                if (retValue == null) {
                    callback.handle(new JSONObject());
                    Logger.debug(TAG, "getRealTopo complete retValue is empty");
                } else {
                    callback.handle(retValue);
                }
            }

            @Override
            public void setProgressData(JSONObject value) {
            }
        });
    }
}
