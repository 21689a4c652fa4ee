/*
 * Serves the JavaScript bridge calls that a page in a WebViewActivity makes. Most methods reply
 * once through their CompletionHandler with a JSON object carrying errorCode "0" or "-1" and,
 * where needed, a data payload. Many calls just forward to singletons such as
 * DeviceDiagnosticsManager, WifiTestService, ConnectedWifiHelper and LanDeviceService, whose
 * callback data is passed straight through. Alert and floating window state is kept in
 * AppSharedPreferences and in FloatWindowManager fields, and the page both writes and reads it.
 * WiFi change observing runs a WifiChangeObserverTask on a static Timer:
 * startObservingWiFiChangeStatus starts it, onVisibilityChanged toggles it, and
 * endObservingWiFiChangeStatus or destroy stops it.
 */
package unnamed;

import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.alibaba.fastjson2.JSONException;
import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.common.R;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.dataservice.LanDeviceService;
import com.huawei.netopen.common.dataservice.LanDeviceWrap;
import com.huawei.netopen.common.dataservice.OntInfoProvider;
import com.huawei.netopen.common.dsbridge.CompletionHandler;
import com.huawei.netopen.common.dsbridge.WebViewActivity;
import com.huawei.netopen.common.globalconf.BaseApplication;
import com.huawei.netopen.common.globalconf.BuildConfigHelper;
import com.huawei.netopen.common.ui.dialog.FloatWindowManager;
import com.huawei.netopen.common.utils.app.AppIdUtil;
import com.huawei.netopen.common.utils.app.ColorUtils;
import com.huawei.netopen.common.utils.common.CloudFeatureUtil;
import com.huawei.netopen.common.utils.common.CommonServerIpUtil;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.DeviceTypeInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.LanDevice;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Timer;

public class AccelerateJsBridge extends PrivacyBridge {
    /**
     * Result code strings put under errorCodeKey; the page compares them as strings, not numbers.
     */
    protected static final String errorCodeKey = "errorCode";
    protected static final String errorValueSuccess = "0";
    protected static final String errorValueFailed = "-1";
    private static final String TAG = "xx9";

    /**
     * 监听间隔 1秒
     */
    private static final int OBSERVE_INTERVAL_MS = 1000;

    /**
     * 设备未测量状态码
     */
    private static final int NOT_MEASURED = -2;

    /**
     * 获取失败状态码
     */
    public static final int FAILED_VALUE = -1;

    /**
     * Static, so one timer is shared by every bridge instance: starting or stopping observing on
     * any instance cancels whatever timer is current.
     */
    private static volatile Timer wifiChangeTimer;

    /**
     * Task of this instance; null whenever this instance is not observing, which
     * onVisibilityChanged relies on to do nothing.
     */
    private WifiChangeObserverTask wifiChangeTask;

    public AccelerateJsBridge(WebViewActivity activity) {
        super(activity);
    }

    /**
     * 关闭WiFi变化状态上报
     */
    @JavascriptInterface
    public void endObservingWiFiChangeStatus(Object object, CompletionHandler handler) {
        // Cancelling before replying means no further scheduled run follows the reply;
        // Timer.cancel does not interrupt a run already in progress.
        stopObserving();
        handler.complete();
        Logger.info(TAG, "endObservingWiFiChangeStatus");
    }

    /**
     * Can be called when nothing is running, because the null check makes it a no-op. A cancelled
     * Timer cannot be scheduled again, so the field is cleared and a fresh Timer is made on the
     * next start.
     */
    private void stopObserving() {
        if (Objects.nonNull(wifiChangeTimer)) {
            wifiChangeTimer.cancel();
            wifiChangeTimer = null;
        }
        wifiChangeTask = null;
    }

    @JavascriptInterface
    public void startBandWidthTest(final Object object, final CompletionHandler handler) {
        // The argument is cast to JSONObject, so the page must pass an object. The error argument
        // of the callback is dropped, and the page only ever sees the data value.
        DeviceDiagnosticsManager.getInstance().startSegmentSpeedTest((JSONObject) object, (data, error) -> handler.complete(data));
    }

    @JavascriptInterface
    public void getConnectWiFi(final Object object, final CompletionHandler handler) {
        JSONObject result = ConnectedWifiHelper.getInstance().getConnectWifiInfo();
        // 调用完成回调
        handler.complete(result);
    }

    @JavascriptInterface
    public void stopBandWidthTest(final Object object, final CompletionHandler handler) {
        DeviceDiagnosticsManager.getInstance().stopSegmentSpeedTest((JSONObject) object, (data, error) -> handler.complete(data));
    }

    @JavascriptInterface
    public void getBandWidthResult(final Object object, final CompletionHandler handler) {
        DeviceDiagnosticsManager.getInstance().querySegmentSpeedTestResult((JSONObject) object, (data, error) -> handler.complete(data));
    }

    /**
     * 网络诊断实现
     * 获取指定AP列表
     */
    @JavascriptInterface
    public void getSpecifiedAPList(final Object object, final CompletionHandler handler) {
        // The page's argument is ignored here; only the callback data is returned.
        DeviceDiagnosticsManager.getInstance().queryLanDeviceList((data, error) -> handler.complete(data));
    }

    /**
     * 网络诊断实现
     * 获取系统信息
     */
    @JavascriptInterface
    public void getSystemInfoCache(final Object object, final CompletionHandler handler) {
        DeviceDiagnosticsManager.getInstance().querySystemInfo((data, error) -> handler.complete(data));
    }

    /**
     * 网络诊断实现
     * 获取全屋lan设备缓存数据
     */
    @JavascriptInterface
    public void getAllLanDeviceCache(final Object object, final CompletionHandler handler) {
        DeviceDiagnosticsManager.getInstance().queryAllLanDevices((data, error) -> handler.complete(data));
    }

    /**
     * 网络诊断实现
     * 获取带宽测速配置信息
     */
    @JavascriptInterface
    public void getTestConfig(final Object object, final CompletionHandler handler) {
        DeviceDiagnosticsManager.getInstance().querySegmentSpeedTestConfig((data, error) -> handler.complete(data));
    }

    /**
     * 网络诊断实现
     * 获取信道信息
     */
    @JavascriptInterface
    public void getWlanNeighbor(final Object object, final CompletionHandler handler) {
        DeviceDiagnosticsManager.getInstance().queryApWlanNeighbors((data, error) -> handler.complete(data));
    }

    /**
     * 网络诊断实现
     * 获取厂商信息
     */
    @JavascriptInterface
    public void getLanDeviceManufacturingInfoCache(final Object object, final CompletionHandler handler) {
        // Unlike the other queries, the raw argument is handed over uncast.
        DeviceDiagnosticsManager.getInstance().queryDeviceTypes(object, (data, error) -> handler.complete(data));
    }

    @JavascriptInterface
    public void modifySetting(final Object object, final CompletionHandler handler) {
        // WifiTestService answers synchronously, so the reply is sent on the bridge call's own
        // thread.
        JSONObject result = WifiTestService.getInstance().modifySetting((JSONObject) object);
        handler.complete(result);
    }

    @JavascriptInterface
    public void getResource(final Object object, final CompletionHandler handler) {
        JSONObject result = WifiTestService.getInstance().getResource();
        handler.complete(result);
    }

    @JavascriptInterface
    public void getSetting(Object object, final CompletionHandler handler) {
        JSONObject result = WifiTestService.getInstance().getSetting();
        handler.complete(result);
    }

    /**
     * errorCode is always "0" here, even when status is false; the boolean is sent as a string.
     * For example, true gives {"errorCode":"0","data":{"status":"1"}}.
     */
    private static void completeWithStatus(CompletionHandler handler, boolean status) {
        JSONObject resultJson = new JSONObject();
        resultJson.put(errorCodeKey, errorValueSuccess);
        JSONObject dataJson = new JSONObject();
        dataJson.put("status", status ? "1" : "0");
        resultJson.put("data", dataJson);
        handler.complete(resultJson);
    }

    @JavascriptInterface
    public void getAlertWindowStatus(Object object, final CompletionHandler handler) {
        // Only this method guards against a missing handler; with none there is nowhere to reply,
        // so it just logs.
        if (handler == null) {
            Logger.error(TAG, "handler is null");
            return;
        }
        // The key goes through getGatewayKey, the same as in openAlertWindow and closeAlertWindow,
        // so all three share one stored flag.
        boolean alertWindowEnableStatus = AppSharedPreferences.isBoolean(AppSharedPreferences.getGatewayKey("ALERT_WINDOW_ENABLE_STATUS"));
        completeWithStatus(handler, alertWindowEnableStatus);
    }

    @JavascriptInterface
    public void openAlertWindow(Object object, final CompletionHandler handler) {
        // The reply waits for the activity's callback. On success the broadcast is sent, the
        // result is stored and echoed back. On failure the page gets false but the stored flag is
        // left as it was.
        webViewActivity.openAccelerateAlertWindow(new Callback<Boolean>() {
            @Override
            public void handle(Boolean result) {
                // 广播提醒窗口状态变化
                Intent intent = new Intent();
                // Sent for both a true and a false result; closeAlertWindow uses a separate action
                // name so receivers can tell the two apart.
                intent.setAction("intent.action.accelerate.alert");
                LocalBroadcastHelper.getInstance(BaseApplication.getInstance()).sendBroadcast(intent);
                AppSharedPreferences.setBoolean(AppSharedPreferences.getGatewayKey("ALERT_WINDOW_ENABLE_STATUS"), result);
                completeWithStatus(handler, result);
            }

            @Override
            public void exception(ActionException actionException) {
                Logger.error(TAG, "openAccelerateAlertWindow failed", actionException);
                completeWithStatus(handler, false);
            }
        });
    }

    @JavascriptInterface
    public void closeAlertWindow(Object object, final CompletionHandler handler) {
        // Stores false without checking any prior state, so closing twice gives the same result
        // and a second broadcast.
        AppSharedPreferences.setBoolean(AppSharedPreferences.getGatewayKey("ALERT_WINDOW_ENABLE_STATUS"), false);

        // 广播提醒窗口状态变化
        Intent intent = new Intent();
        intent.setAction("intent.action.accelerate.alert.close");
        LocalBroadcastHelper.getInstance(BaseApplication.getInstance()).sendBroadcast(intent);
        completeWithStatus(handler, false);
    }

    @JavascriptInterface
    public void getFloatingSwitchState(Object object, final CompletionHandler handler) {
        JSONObject result = new JSONObject();
        try {
            // switchState is the string "true" only when overlay permission is granted and the
            // stored flag is true. A flag that was never stored reads as false.
            JSONObject data = new JSONObject();
            // 首先判断是否授予权限，如果没有授予权限，固定返回false
            boolean isGetPermission = FloatWindowManager.getInstance().canDrawOverlays(webViewActivity);
            //获取悬浮窗开关状态
            data.put("switchState", String.valueOf((isGetPermission && AppSharedPreferences.getBoolean("accelerateFloatingWindowState", false))));
            result.put(errorCodeKey, errorValueSuccess);
            result.put("data", data);
            Logger.info(TAG, "getFloatingSwitchState data _ " + data.get("switchState"));
        } catch (JSONException e) {
            Logger.error(TAG, "getFloatingSwitchState JSONException", e);
            // The handler is still called, with errorCode "-1" and no data.
            result.put(errorCodeKey, errorValueFailed);
        }
        handler.complete(result);
    }

    @JavascriptInterface
    public void setFloatingSwithState(Object object, final CompletionHandler handler) {
        JSONObject jsonObject = (JSONObject) object;
        //获取当前悬浮窗开关状态
        String switchStateTemp = ParamUtils.getStringOrEmpty(jsonObject, "switchState");
        // Only the exact string "false" turns the window off. Any other value, including an empty
        // or missing one, takes the turn-on path.
        if (TextUtils.equals("false", switchStateTemp)) {
            //设置本地存储的悬浮窗开关状态
            AppSharedPreferences.setBoolean("accelerateFloatingWindowState", false);
            JSONObject result = new JSONObject();
            result.put(errorCodeKey, errorValueSuccess);
            // The reply goes out before the window is hidden, so the page does not wait for the
            // hide.
            handler.complete(result);
            //关闭悬浮窗
            FloatWindowManager.getInstance().hideFloatWindow();
        } else {
            // 如果当前没有授予权限，则弹出授权界面,
            if (!Settings.canDrawOverlays(webViewActivity)) {
                // Without permission, the handler is handed to the dialog and this method neither
                // replies nor changes the stored flag.
                FloatWindowManager.getInstance().showPermissionDialog(webViewActivity, handler);
            } else {
                //设置本地存储的悬浮窗开关状态
                AppSharedPreferences.setBoolean("accelerateFloatingWindowState", true);
                JSONObject result = new JSONObject();
                result.put(errorCodeKey, errorValueSuccess);
                handler.complete(result);
            }
        }
    }

    @JavascriptInterface
    public void getFloatingStaInfo(Object object, final CompletionHandler handler) {
        // The three strings come from preferences and the three live values from
        // FloatWindowManager fields; setFloatingStaInfo writes both.
        JSONObject result = new JSONObject();
        result.put(errorCodeKey, errorValueSuccess);
        JSONObject data = new JSONObject();
        data.put("staType", AppSharedPreferences.getString("floatingWindowDeviceType"));
        data.put("staName", AppSharedPreferences.getString("floatingWindowDeviceName"));
        data.put("staMac", AppSharedPreferences.getString("floatingWindowDeviceMac"));
        data.put("staDelay", FloatWindowManager.getInstance().timeDelay);
        data.put("staSpeedUp", FloatWindowManager.getInstance().accelerate);
        data.put("errCode", FloatWindowManager.getInstance().exceptionId);
        result.put("data", data);
        // 回调
        handler.complete(result);
    }

    @JavascriptInterface
    public void setFloatingStaInfo(Object object, final CompletionHandler handler) {
        Logger.info(TAG, "setFloatingStaInfo isQueryDataByAndroid:%s", FloatWindowManager.getInstance().isQueryDataByAndroid);
        JSONObject result = new JSONObject();
        result.put(errorCodeKey, errorValueSuccess);
        // The reply is always success and is sent before any processing, so the page never learns
        // whether its values were used.
        handler.complete(result);

        // 如果开启了安卓自身查询返回数据的能力，则舍弃h5上报的值
        if (FloatWindowManager.getInstance().isQueryDataByAndroid) {
            // When the native side queries its own data, nothing the page sent is stored, not even
            // the timestamp.
            return;
        }

        // From here the device strings and lastUpdateDataTime are saved before the measured values
        // are checked, so they update even in the not-measured case below.
        JSONObject jsonObject = (JSONObject) object;
        AppSharedPreferences.setString("floatingWindowDeviceType", ParamUtils.getStringOrEmpty(jsonObject, "staType"));
        AppSharedPreferences.setString("floatingWindowDeviceName", ParamUtils.getStringOrEmpty(jsonObject, "staName"));
        AppSharedPreferences.setString("floatingWindowDeviceMac", ParamUtils.getStringOrEmpty(jsonObject, "staMac"));

        // 刷新时间戳
        FloatWindowManager.getInstance().lastUpdateDataTime = System.currentTimeMillis();

        // A missing key reads as 0 with getIntValue, which counts as a measured value.
        int timeDelay = jsonObject.getIntValue("staDelay");
        int accelerate = jsonObject.getIntValue("staSpeedUp");
        String errorId = ParamUtils.getStringOrEmpty(jsonObject, "errCode");
        Logger.info(TAG, "refresh setFloatingStaInfo:staDelay:%s  staSpeedUp:%s errCode:%s", timeDelay, accelerate, errorId);

        // 如果设备没有测量,则隐藏悬浮窗
        if (timeDelay == NOT_MEASURED || accelerate == NOT_MEASURED) {
            // If either value is -2, the page is marked closed and the display refreshed. The old
            // delay, speed-up and error values in FloatWindowManager stay untouched.
            FloatWindowManager.getInstance().isAcceleratePageClose = true;
            FloatWindowManager.getInstance().refreshDisplay();
            return;
        }

        // The error id is kept only when the delay itself is -1. With staDelay -1 and errCode
        // "E1", exceptionId becomes "E1". With staDelay 35 it becomes "" whatever errCode holds.
        FloatWindowManager.getInstance().exceptionId = timeDelay == FAILED_VALUE ? errorId : "";
        FloatWindowManager.getInstance().timeDelay = timeDelay;
        FloatWindowManager.getInstance().accelerate = accelerate;
        // 刷新页面
        FloatWindowManager.getInstance().isAcceleratePageClose = false;
        FloatWindowManager.getInstance().updateDelayCounter(timeDelay, true);
        FloatWindowManager.getInstance().refreshDisplay();
    }

    @JavascriptInterface
    public void getServerInfo(Object object, final CompletionHandler handler) {
        // mac, clientId and token are read from preferences as stored; persist is added only for
        // maintenance builds, and the feature list values are fixed.
        String macString = AppSharedPreferences.getString("mac");
        JSONObject result = new JSONObject();
        try {
            JSONObject data = new JSONObject();

            data.put("scopeName", "MAC");
            data.put("scopeValue", macString);
            if (AppIdUtil.isMaintenance()) {
                data.put("persist", true);
            }
            JSONObject featureList = new JSONObject();
            featureList.put("isUserDefinedSpeedTest", true);
            featureList.put("speedTestDuration", 20);
            data.put("featureList", featureList);
            data.put("clientId", AppSharedPreferences.getString("clientId"));
            data.put("token", AppSharedPreferences.getString("token"));
            result.put(errorCodeKey, errorValueSuccess);
            result.put("data", data);
        } catch (JSONException e) {
            // On this path result is still empty, so the page gets {} with no errorCode, unlike
            // getFloatingSwitchState, which reports "-1".
            Logger.error(TAG, "getServerInfo JSONException");
        }
        handler.complete(result);
    }

    @JavascriptInterface
    public void getServerType(Object object, final CompletionHandler handler) {
        JSONObject result = new JSONObject();
        result.put(errorCodeKey, errorValueSuccess);
        result.put("serverType", CommonServerIpUtil.getServerType());
        handler.complete(result);
    }

    @JavascriptInterface
    public void getAppTarget(Object object, final CompletionHandler handler) {
        JSONObject result = new JSONObject();
        result.put(errorCodeKey, errorValueSuccess);
        // The target string is chosen only by isWefttrApp.
        result.put("target", AppIdUtil.isWefttrApp() ? "linkfirm" : "linkhome");

        result.put("system", "andriod");
        // Sent as the numeric SDK level, not as a release name.
        result.put("version", Build.VERSION.SDK_INT);
        result.put("isAssistant",  AppIdUtil.isMaintenance());
        result.put("applicationId",BuildConfigHelper.getPluginApplicationId());
        result.put("SUPPORT_GET_APP_CACHE", "1");
        // Uses the same connected WiFi info that getConnectWiFi returns, copying only its
        // RadioType and SSID entries.
        JSONObject connectInfo = ConnectedWifiHelper.getInstance().getConnectWifiInfo();
        result.put("radioType", ParamUtils.getStringOrEmpty(connectInfo, "RadioType"));
        result.put("wifiName", ParamUtils.getStringOrEmpty(connectInfo, "SSID"));
        // Locale.ROOT keeps the upper-casing the same whatever the device locale is.
        result.put("manufacture", Build.MANUFACTURER.toUpperCase(Locale.ROOT));

        // 回调
        handler.complete(result);
    }

    @JavascriptInterface
    public void isAssistant(Object object, final CompletionHandler handler) {
        // 是否是助手
        boolean isMaintenance = AppIdUtil.isMaintenance();

        // applicationId is added by either check below, and both write the same value, so their
        // order does not matter. A maintenance build without the custom color flag, or a Wefttr
        // build that is not maintenance, gets no applicationId.
        JSONObject result = new JSONObject();
        result.put("isAssistantFlag", isMaintenance);
        // 判断是否定制助手版本，刷新appId
        if (AppIdUtil.isCustomAssistantWithColor()) {
            result.put("applicationId", BuildConfigHelper.getPluginApplicationId());
        }
        // 非助手且非Wefttr版本，刷新appId
        if(!AppIdUtil.isMaintenance() && !AppIdUtil.isWefttrApp()) {
            result.put("applicationId", BuildConfigHelper.getPluginApplicationId());
        }
        result.put(errorCodeKey, errorValueSuccess);
        // 回调
        handler.complete(result);
    }

    @JavascriptInterface
    public void goBack(Object object,final CompletionHandler handler) {
        // No reply is sent; the handler is unused.
        webViewActivity.back();
    }

    @JavascriptInterface
    public void getRealTopo(final Object object, final CompletionHandler handler) {
        // Maintenance builds read the topology through RealTopoController, others through
        // OntInfoProvider; each gets the handler to reply with.
        if (AppIdUtil.isMaintenance()) {
            RealTopoController.getInstance(webViewActivity).loadTopo(handler);
        } else {
            OntInfoProvider.getInstance(webViewActivity).loadTopo(handler);
        }
    }

    @JavascriptInterface
    public void openUrl(Object object,final CompletionHandler handler) {
        JSONObject jsonObject = (JSONObject) object;
        String url = ParamUtils.getStringOrEmpty(jsonObject,"url");
        // No reply is sent to the page.
        webViewActivity.openUrl(url);
    }

    @JavascriptInterface
    public void queryAccessMode(Object object,final CompletionHandler handler) {
        JSONObject jsonObject = (JSONObject) object;
        String parentMac = ParamUtils.getStringOrEmpty(jsonObject,"parentMac");
        String ssid = ParamUtils.getStringOrEmpty(jsonObject,"SSID");
        JSONObject result = new JSONObject();
        result.put(errorCodeKey, errorValueSuccess);
        // A throwaway LanDevice is built only to feed AccessModeResolver: the SSID goes in as the
        // connect interface and parentMac as the AP MAC.
        LanDevice lanDevice = new LanDevice();
        lanDevice.setConnectInterface(ssid);
        lanDevice.setApMac(parentMac);
        result.put("radioType", AccessModeResolver.getRadioType(lanDevice));
        // 回调
        handler.complete(result);
    }


    @JavascriptInterface
    public void closePage(Object object, final CompletionHandler handler) {
        // destroy clears webViewActivity, so this call checks for null before closing.
        if (Objects.nonNull(webViewActivity)) {
            webViewActivity.closePage();
        }
    }

    @JavascriptInterface
    public void selectPig(Object object, final CompletionHandler handler) {
        webViewActivity.selectPicture(handler);
    }

    @JavascriptInterface
    public void queryStaList(Object object, final CompletionHandler handler) {
        LanDeviceService.getInstance().queryLanDeviceWrap(new Callback<LanDeviceWrap>() {
            @Override
            public void handle(LanDeviceWrap lanDeviceWrap) {
                ArrayList<LanDevice> staList = new ArrayList<>();
                ArrayList<String> macList = new ArrayList<>();
                // AP devices are skipped. staList and macList are filled in step, one MAC per kept
                // device.
                for (LanDevice lanDevice : lanDeviceWrap.getLanDeviceMap().values()) {
                    // 跳过AP设备
                    if (lanDevice.isAp()) {
                        continue;
                    }
                    staList.add(lanDevice);
                    macList.add(lanDevice.getMac());
                }
                // With no stations, the second query is skipped and data is an empty list.
                if (macList.isEmpty()) {
                    JSONObject result = new JSONObject();
                    result.put(errorCodeKey, errorValueSuccess);
                    result.put("data", new ArrayList<>());
                    // 回调
                    handler.complete(result);
                } else {
                    // 再次获取设备类型
                    fillManufacturingAndComplete(staList, macList, handler);
                }
            }

            @Override
            public void exception(ActionException e) {
                // On failure the page gets an empty object with no errorCode.
                Logger.error(TAG, "queryStaList ActionException ", e);
                // 回调
                handler.complete(new JSONObject());
            }
        });
    }

    /**
     * 填充厂商信息并完成回调
     */
    private void fillManufacturingAndComplete(ArrayList<LanDevice> staList, ArrayList<String> macList, final CompletionHandler handler) {
        // 将数据封装成map
        Map<String, JSONObject> staInfoMap = new HashMap<>();
        // Map keyed by MAC, so a later device with the same MAC replaces the earlier one.
        // Afterwards the manufacturing query is sent macList, or an empty list when the cloud
        // reports the newManufacture feature.
        for (LanDevice device : staList) {
            JSONObject staJson = new JSONObject();
            staJson.put("mac", device.getMac());
            staJson.put("onLine", device.isOnline());
            staJson.put("name", device.getName());
            staJson.put("model", device.getModel());
            staInfoMap.put(device.getMac(), staJson);
        }
        // 再次获取设备类型
        LanDeviceService.getInstance().queryLanDeviceManufacturingInfo(CloudFeatureUtil.nceIsSupportAndRemote("newManufacture") ? new ArrayList<>() : macList, new Callback<List<DeviceTypeInfo>>() {
            @Override
            public void handle(List<DeviceTypeInfo> results) {
                // Only results whose MAC is already in the map add deviceType and brand; results
                // for other MACs are ignored.
                for (DeviceTypeInfo deviceInfo : results) {
                    if (staInfoMap.containsKey(deviceInfo.getMac())) {
                        JSONObject staJson = staInfoMap.get(deviceInfo.getMac());
                        if (Objects.isNull(staJson)) {
                            continue;
                        }
                        staJson.put("deviceType", deviceInfo.getDeviceType());
                        staJson.put("brand", deviceInfo.getBrand());
                    }
                }
                // The success and failure paths both reply through sendResult, so a failed query
                // still returns the base station info with errorCode "0".
                sendResult();
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(TAG, "queryStaManufacturing ActionException ", e);
                // 回调
                sendResult();
            }

            private void sendResult() {
                JSONObject result = new JSONObject();
                result.put(errorCodeKey, errorValueSuccess);
                // The values come from a HashMap, so the station order is not fixed.
                result.put("data", staInfoMap.values());

                handler.complete(result);
            }
        });
    }

    @JavascriptInterface
    public void setBarStyle(Object object, final CompletionHandler handler) {
        //立即返回成功
        HashMap<String, Object> result = new HashMap<>();
        result.put(errorCodeKey, errorValueSuccess);
        // Unlike most methods, the reply is a JSON string, not an object, and it is sent before
        // the style is applied.
        handler.complete(com.alibaba.fastjson2.JSON.toJSONString(result));

        JSONObject jsonObject = (JSONObject) object;
        String barBackgroundColor = ParamUtils.getStringOrEmpty(jsonObject,"barBackgroundColor");
        // A missing isBarFontBlackColor reads as false.
        boolean isBarFontBlackColor = jsonObject.getBooleanValue("isBarFontBlackColor");
        webViewActivity.setBarStyle(barBackgroundColor,isBarFontBlackColor);
    }

    @JavascriptInterface
    public void getAppStyle(Object object, final CompletionHandler handler) {
        // The theme color int is turned into a hex string for the page.
        int packageMainColorValue = webViewActivity.getResources().getColor(R.color.theme_color);
        String packageMainColor =  ColorUtils.intToHex(packageMainColorValue);
        //立即返回成功
        HashMap<String, Object> result = new HashMap<>();
        result.put("backgroundColor", packageMainColor);
        result.put(errorCodeKey, errorValueSuccess);
        handler.complete(com.alibaba.fastjson2.JSON.toJSONString(result));
    }

    @JavascriptInterface
    public void getCloudThresholdData(Object object, final CompletionHandler handler) {
        // The handler is passed on, and the helper sends the reply.
        DeviceSignalIconHelper.getInstance().getThresholdData(handler);
    }

    @Override
    public void destroy() {
        // Clears the activity reference and stops any timer. Stopping the shared static timer also
        // ends observing started by another instance.
        webViewActivity = null;
        stopObserving();
    }

    @Override
    public void onVisibilityChanged(boolean isVisible) {
        // Only forwards visibility when this instance has started observing.
        if (Objects.isNull(wifiChangeTask)) {
            return;
        }
        wifiChangeTask.setVisible(isVisible);
    }

    @JavascriptInterface
    public void startObservingWiFiChangeStatus(Object object, final CompletionHandler handler) {
        // Stopping first means a repeated start leaves only one timer running. The task runs at
        // once and then every OBSERVE_INTERVAL_MS, 1000 ms, on the Timer's own thread, and keeps
        // the handler for its reports.
        stopObserving();
        wifiChangeTimer = new Timer();
        wifiChangeTask = new WifiChangeObserverTask(handler);
        wifiChangeTimer.schedule(wifiChangeTask, 0, OBSERVE_INTERVAL_MS);
        Logger.info(TAG, "startObservingWiFiChangeStatus");
    }
}
