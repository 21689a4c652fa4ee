/*
 * Exposes native data and actions to a web page as dsbridge methods, each taking the script's
 * message and a CompletionHandler. Several methods build a JSON answer whose errorCode is "0".
 * Others pass on what DeviceInfoCache, SettingManager, FeatureManager or WifiInfoProvider produce,
 * often from an asynchronous callback. queryStaList chains two queries: it gathers non-AP devices,
 * then queryStaManufacturing adds type and brand from a second lookup before answering. A Timer
 * runs a PluginLoader task every second while Wi-Fi change observation is on. Starting, ending and
 * destroy all cancel it, and destroy also clears mActivity, which closePage checks before use.
 */
package com.huawei.netopen.homenetwork.plugin;

import android.os.Build;
import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.huawei.netopen.R;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.util.JsonUtil;
import com.huawei.netopen.common.utils.app.ColorUtils;
import com.huawei.netopen.homenetwork.ont.htmlshowtop.RealTopoProvider;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.DeviceTypeInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.LanDevice;
import com.huawei.netopen.common.dsbridge.CompletionHandler;
import com.huawei.netopen.common.dsbridge.WebViewActivity;
import com.huawei.netopen.module.core.feature.FeatureManager;
import com.huawei.netopen.module.core.utils.AreaTypes;
import com.huawei.netopen.common.utils.app.AreaUtil;
import com.huawei.netopen.module.core.utils.RoleUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

import unnamed.ConnectModeFormatter;
import unnamed.WifiInfoProvider;
import unnamed.LanDeviceManager2;
import com.huawei.netopen.common.dataservice.LanDeviceWrap;
import unnamed.SettingManager;

public class PluginJsApi {
    /**
     * Key of the status field in answers. ERROR_CODE_ZERO is the value every answer built in this
     * class puts under it.
     */
    protected static final String ERROR_CODE = "errorCode";

    protected static final String DEFAULT_ERROR_CODE = "-1";

    protected static final String ERROR_CODE_ZERO = "0";

    private static final String TAG = PluginJsApi.class.getSimpleName();

    /**
     * Period in milliseconds between PluginLoader runs; the first run has no delay.
     */
    private static final int WIFI_CHANGE_OBSERVE_INTERVAL = 1000;

    /**
     * Non-null only from startObservingWiFiChangeStatus until the next cancelTimer.
     */
    private Timer wiFiChangeObserverTimer;

    protected WebViewActivity mActivity;

    /**
     * Kept so that setObservingTaskBackground can reach the task that is running.
     */
    private PluginLoader wiFiChangeTimerTask;

    public PluginJsApi(WebViewActivity mActivity) {
        this.mActivity = mActivity;
    }

    /**
     * Timer.cancel stops future runs. Clearing both fields lets the next start begin fresh and
     * makes setObservingTaskBackground a no-op.
     */
    private void cancelTimer() {
        if (wiFiChangeObserverTimer != null) {
            wiFiChangeObserverTimer.cancel();
            wiFiChangeObserverTimer = null;
        }
        wiFiChangeTimerTask = null;
    }

    /**
     * Example: with devices A and B and a type lookup that reports A as "Phone" and B as "AP", the
     * answer lists A with deviceType and brand, and B with only mac, onLine and name.
     */
    private void queryStaManufacturing(ArrayList<LanDevice> allDevices, ArrayList<String> staMacList, CompletionHandler handler) {
        // Keyed by MAC, so a later device with the same MAC replaces the earlier entry.
        final Map<String, JSONObject> deviceMap = new HashMap<>();
        for (LanDevice deviceInfo : allDevices) {
            JSONObject itemMap = new JSONObject();
            itemMap.put("mac", deviceInfo.getMac());
            itemMap.put("onLine", deviceInfo.isOnline());
            itemMap.put("name", deviceInfo.getName());
            deviceMap.put(deviceInfo.getMac(), itemMap);
        }
        LanDeviceManager2.getInstance().queryDeviceTypeInfo(staMacList, new Callback<List<DeviceTypeInfo>>() {
            @Override
            public void handle(List<DeviceTypeInfo> output) {
                for (DeviceTypeInfo deviceTypeInfo : output) {
                    // Router and AP results, and MACs not in the map, leave entries without type
                    // or brand.
                    if (!"Router".equals(deviceTypeInfo.getDeviceType()) && !"AP".equals(deviceTypeInfo.getDeviceType()) && deviceMap.containsKey(
                            deviceTypeInfo.getMac())) {
                        JSONObject itemMap = deviceMap.get(deviceTypeInfo.getMac());
                        if (itemMap == null) {
                            continue;
                        }
                        itemMap.put("deviceType", deviceTypeInfo.getDeviceType());
                        itemMap.put("brand", deviceTypeInfo.getBrand());
                    }
                }
                // The answer is the same shape whether the lookup succeeds or fails, always with
                // errorCode "0".
                completeWithResult();
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(TAG, "queryStaManufacturing ActionException ", e);
                completeWithResult();
            }

            private void completeWithResult() {
                JSONObject result = new JSONObject();
                result.put(ERROR_CODE, ERROR_CODE_ZERO);
                // values() of a HashMap has no defined order, so the page cannot rely on device
                // order.
                result.put("data", deviceMap.values());
                handler.complete(result);
            }
        });
    }

    @JavascriptInterface
    public void closePage(Object msg, CompletionHandler<Object> handler) {
        if (mActivity != null) {
            // After destroy mActivity is null, and the request does nothing.
            mActivity.closePage();
        }
    }

    public void destroy() {
        mActivity = null;
        cancelTimer();
    }

    @JavascriptInterface
    public void endObservingWiFiChangeStatus(Object msg, CompletionHandler<Object> handler) {
        cancelTimer();
        // Completes with no data, whether or not a timer was running.
        handler.complete();
        Logger.info(TAG, "endObservingWiFiChangeStatus");
    }

    @JavascriptInterface
    public void getAllLanDeviceCache(Object msg, CompletionHandler<Object> handler) {
        DeviceInfoCache.getInstance().getAllLanDevices((data, appendField) -> handler.complete(data));
    }

    @JavascriptInterface
    public void getAppStyle(Object object, CompletionHandler<Object> handler) {
        // Unlike most answers here, this one is sent as a serialized JSON string, not an object.
        String themeColor = ColorUtils.intToHex(mActivity.getResources().getColor(R.color.theme_color));
        HashMap<String, String> result = new HashMap<>();
        result.put("backgroundColor", themeColor);
        result.put(ERROR_CODE, ERROR_CODE_ZERO);
        handler.complete(JSON.toJSONString(result));
    }

    @JavascriptInterface
    public void getAppTarget(Object object, CompletionHandler<Object> handler) {
        JSONObject result = new JSONObject();
        result.put(ERROR_CODE, ERROR_CODE_ZERO);
        // The target name depends on RoleUtil.isLinkFirm().
        result.put("target", RoleUtil.isLinkFirm() ? "linkfirm" : "linkhome");
        result.put("system", "andriod");
        result.put("version", Build.VERSION.SDK_INT);
        result.put("isAssistant", false);
        result.put("applicationId", AreaUtil.getApplicationId());
        result.put("SUPPORT_GET_APP_CACHE", "1");

        // 传递wifi名称和无线类型
        JSONObject wifi = WifiInfoProvider.getInstance().getCurrentWifi();
        // SSID and RadioType are read from the current-Wi-Fi object that getConnectWiFi also
        // returns whole.
        result.put("wifiName", JsonUtil.optString(wifi, "SSID"));
        result.put("radioType", JsonUtil.optString(wifi, "RadioType"));
        handler.complete(result);
    }

    @JavascriptInterface
    public void getBandWidthResult(Object msg, CompletionHandler<Object> handler) {
        // The page must send a JSON object; any other message type fails this cast with
        // ClassCastException.
        JSONObject jsObject = (JSONObject) msg;
        DeviceInfoCache.getInstance().getBandWidth(jsObject, (data, appendField) -> handler.complete(data));
    }

    @JavascriptInterface
    public void getCloudThresholdData(Object msg, CompletionHandler<Object> handler) {
        // The handler is passed on, so FeatureManager completes it.
        FeatureManager.getInstance().getCloudThreshold(handler);
    }

    @JavascriptInterface
    public void getConnectWiFi(Object msg, CompletionHandler<Object> handler) {
        handler.complete(WifiInfoProvider.getInstance().getCurrentWifi());
    }

    @JavascriptInterface
    public void getLanDeviceManufacturingInfoCache(Object msg, CompletionHandler<Object> handler) {
        DeviceInfoCache.getInstance().getLanDeviceManufacturingInfo(msg, (data, appendField) -> handler.complete(data));
    }

    @JavascriptInterface
    public void getRealTopo(Object msg, CompletionHandler<Object> handler) {
        // RealTopoProvider bound to this activity loads the topology and completes the handler.
        RealTopoProvider.of(mActivity).load(handler);
    }

    @JavascriptInterface
    public void getResource(Object msg, CompletionHandler<Object> handler) {
        handler.complete(SettingManager.getInstance().getResource());
    }

    @JavascriptInterface
    public void getServerType(Object msg, CompletionHandler<Object> handler) {
        JSONObject result = new JSONObject();
        result.put(ERROR_CODE, ERROR_CODE_ZERO);
        result.put("serverType", AreaTypes.getServerType());
        handler.complete(result);
    }

    @JavascriptInterface
    public void getSetting(Object msg, CompletionHandler<Object> handler) {
        handler.complete(SettingManager.getInstance().getSetting());
    }

    @JavascriptInterface
    public void getSpecifiedAPList(Object msg, CompletionHandler<Object> handler) {
        DeviceInfoCache.getInstance().getSpecifiedApList((data, appendField) -> handler.complete(data));
    }

    @JavascriptInterface
    public void getSystemInfoCache(Object msg, CompletionHandler<Object> handler) {
        DeviceInfoCache.getInstance().getSystemInfo((data, appendField) -> handler.complete(data));
    }

    @JavascriptInterface
    public void getTestConfig(Object msg, CompletionHandler<Object> handler) {
        DeviceInfoCache.getInstance().getTestConfig((data, appendField) -> handler.complete(data));
    }

    @JavascriptInterface
    public void getUserInfo(Object msg, CompletionHandler<Object> handler) {
        handler.complete(SettingManager.getInstance().getUserInfo());
    }

    @JavascriptInterface
    public void getWlanNeighbor(Object msg, CompletionHandler<Object> handler) {
        DeviceInfoCache.getInstance().getWlanNeighbor((data, appendField) -> handler.complete(data));
    }

    @JavascriptInterface
    public void goBack(Object msg, CompletionHandler<Object> handler) {
        mActivity.back();
    }

    @JavascriptInterface
    public void isAssistant(Object object, CompletionHandler<Object> handler) {
        JSONObject result = new JSONObject();
        // The flag is the string "false" here, while getAppTarget sends isAssistant as the boolean
        // false.
        result.put("isAssistantFlag", "false");
        result.put("applicationId", AreaUtil.getApplicationId());
        result.put(ERROR_CODE, ERROR_CODE_ZERO);
        handler.complete(result);
    }

    @JavascriptInterface
    public void modifySetting(Object msg, CompletionHandler<Object> handler) {
        // modifySetting receives the message as a JSON object, and its return value is the answer.
        JSONObject jsonMsg = (JSONObject) msg;
        handler.complete(SettingManager.getInstance().modifySetting(jsonMsg));
    }

    @JavascriptInterface
    public void openUrl(Object msg, CompletionHandler<Object> handler) {
        // Only the "url" field of the message is used.
        String url = JsonUtil.optString((JSONObject) msg, "url");
        mActivity.openUrl(url);
    }

    @JavascriptInterface
    public void queryAccessMode(Object msg, CompletionHandler<Object> handler) {
        JSONObject jsonMsg = (JSONObject) msg;

        // The SSID field fills connectInterface on a throwaway LanDevice that also holds the AP
        // MAC, just so ConnectModeFormatter can derive the radio type.
        String parentMac = JsonUtil.optString(jsonMsg, "parentMac");
        String connectInterface = JsonUtil.optString(jsonMsg, "SSID");
        JSONObject result = new JSONObject();
        result.put(ERROR_CODE, ERROR_CODE_ZERO);
        LanDevice device = new LanDevice();
        device.setConnectInterface(connectInterface);
        device.setApMac(parentMac);
        result.put("radioType", ConnectModeFormatter.format(device));
        handler.complete(result);
    }

    @JavascriptInterface
    public void queryStaList(Object msg, CompletionHandler<Object> handler) {
        LanDeviceManager2.getInstance().queryLanDevices(new Callback<LanDeviceWrap>() {
            @Override
            public void handle(LanDeviceWrap output) {
                ArrayList<LanDevice> allDevices = new ArrayList<>();
                ArrayList<String> staMacList = new ArrayList<>();
                // Example: a map with two APs and three stations yields three MACs for the
                // manufacturing lookup.
                Map<String, LanDevice> resoure = output.getLanDeviceMap();
                for (LanDevice deviceInfo : resoure.values()) {
                    // AP entries are skipped so that only station devices reach the second query.
                    if (!deviceInfo.isAp()) {
                        allDevices.add(deviceInfo);
                        staMacList.add(deviceInfo.getMac());
                    }
                }
                // With no stations the second query is skipped, and the page gets empty data with
                // errorCode "0".
                if (staMacList.isEmpty()) {
                    JSONObject result = new JSONObject();
                    result.put(ERROR_CODE, ERROR_CODE_ZERO);
                    result.put("data", new ArrayList<>());
                    handler.complete(result);
                    return;
                }
                queryStaManufacturing(allDevices, staMacList, handler);
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(TAG, "queryStaList ActionException ", e);
                // On failure the page gets an empty object with no errorCode field.
                handler.complete(new JSONObject());
            }
        });
    }

    @JavascriptInterface
    public void selectPig(Object msg, CompletionHandler<Object> handler) {
        mActivity.selectPicture(handler);
    }

    @JavascriptInterface
    public void setBarStyle(Object msg, CompletionHandler<Object> handler) {
        // Success goes back before the style is applied, whether or not the activity accepts the
        // colour.
        HashMap<String, String> result = new HashMap<>();
        result.put(ERROR_CODE, ERROR_CODE_ZERO);
        handler.complete(JSON.toJSONString(result));

        JSONObject barStyle = (JSONObject) msg;
        String backgroundColor = JsonUtil.optString(barStyle, "barBackgroundColor");
        // fastjson's getBooleanValue yields false when the key is missing.
        boolean isBarFontBlackColor = barStyle.getBooleanValue("isBarFontBlackColor");
        mActivity.setBarStyle(backgroundColor, isBarFontBlackColor);
    }

    public void setObservingTaskBackground(boolean background) {
        // Does nothing when no observation is running.
        if (wiFiChangeTimerTask == null) {
            return;
        }
        wiFiChangeTimerTask.setBackground(background);
    }

    @JavascriptInterface
    public void startBandWidthTest(Object msg, CompletionHandler<Object> handler) {
        JSONObject jsObject = (JSONObject) msg;
        DeviceInfoCache.getInstance().startBandWidthTest(jsObject, (data, appendField) -> handler.complete(data));
    }

    @JavascriptInterface
    public void startObservingWiFiChangeStatus(Object object, CompletionHandler<Object> handler) {
        // Cancelling first keeps at most one timer alive, so a second start replaces the first
        // task and its handler.
        cancelTimer();
        wiFiChangeObserverTimer = new Timer();
        wiFiChangeTimerTask = new PluginLoader(handler);
        // Runs at once, then every WIFI_CHANGE_OBSERVE_INTERVAL ms, until cancelTimer.
        wiFiChangeObserverTimer.schedule(wiFiChangeTimerTask, 0, WIFI_CHANGE_OBSERVE_INTERVAL);
        Logger.info(TAG, "startObservingWiFiChangeStatus");
    }

    @JavascriptInterface
    public void stopBandWidthTest(Object msg, CompletionHandler<Object> handler) {
        // Like startBandWidthTest, this needs a JSON object message and hands it to
        // DeviceInfoCache unchanged.
        JSONObject jsObject = (JSONObject) msg;
        DeviceInfoCache.getInstance().stopBandWidthTest(jsObject, (data, appendField) -> handler.complete(data));
    }
}
