/*
 * Chooses the drawable resource id that shows how a LAN device is connected and hands it to a
 * callback, possibly after an asynchronous query. loadSignalIcon returns fixed icons for offline
 * or interface-less devices and for LAN and PON links. For wireless links it compares the device's
 * signal value with good and poor thresholds for AP or station and for 5G or 2.4G. Thresholds come
 * from the cached "thresholdData" preference on local login, from a remote query when
 * "supportThreshold" is set, and from built-in defaults otherwise. The icon path and
 * getThresholdData share the thresholdQueried flag and that preference string.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.common.R;
import com.huawei.netopen.common.contract.CommonCallbackUtil;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.dataservice.LanDeviceManager;
import com.huawei.netopen.common.dsbridge.CompletionHandler;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.utils.app.LanDeviceUtil;
import com.huawei.netopen.common.utils.app.LoginUtil;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.LanDevice;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.MloStaInfo;
import com.huawei.netopen.mobile.sdk.service.system.pojo.EvaluationThreshold;

import java.util.Map;

/**
 * 连接类型图标的工具类
 *
 */
public final class DeviceSignalIconHelper {
    private static final String TAG = "gj3";

    private static final String LAN_INTERFACE = "LAN";

    private static final String PON_INTERFACE = "PON";

    private static volatile DeviceSignalIconHelper instance;

    /**
     * True only after a remote threshold query has succeeded, and false again after one fails;
     * while true, queryAndReport and getThresholdData read the cached preference instead of
     * querying.
     */
    private boolean thresholdQueried;

    private DeviceSignalIconHelper() {
    }

    /**
     * Parses the cached JSON on every call, so a value written by the last successful query is
     * picked up at once; a null parse result falls back to the default thresholds.
     */
    private void reportFromCache(LanDevice device, CommonCallbackUtil.IntCallback callback) {
        // 根据缓存的信号强度阈值来进行信号强度等级的设置，无缓存时使用默认阈值
        String cachedThreshold = AppSharedPreferences.getString("thresholdData");
        EvaluationThreshold threshold = com.alibaba.fastjson2.JSON.parseObject(cachedThreshold, EvaluationThreshold.class);
        callback.onCode(threshold == null ? getDefaultSignalIcon(device) : getSignalIcon(device, threshold));
    }

    /**
     * Queries remotely only until a query has succeeded; a failed query answers with default icons
     * and leaves the flag false, so the next call tries again.
     */
    private void queryAndReport(LanDevice device, CommonCallbackUtil.IntCallback callback) {
        if (thresholdQueried) {
            reportFromCache(device, callback);
            return;
        }
        queryThreshold(new CommonCallbackUtil.CommonCallback<EvaluationThreshold>() {
            @Override
            public void handle(EvaluationThreshold threshold) {
                AppSharedPreferences.setString("thresholdData", com.alibaba.fastjson2.JSON.toJSONString(threshold));
                callback.onCode(threshold == null ? getDefaultSignalIcon(device) : getSignalIcon(device, threshold));
            }

            @Override
            public void exception(ActionException exception) {
                callback.onCode(getDefaultSignalIcon(device));
            }
        });
    }

    /**
     * Builds the result passed to the CompletionHandler in getThresholdData: errorCode "0" on
     * success and "-1" on failure, with the threshold JSON or an empty string as data.
     */
    private JSONObject buildResponse(boolean success, String data) {
        JSONObject response = new JSONObject();
        response.put("errorCode", success ? "0" : "-1");
        response.put("data", data);
        return response;
    }

    /**
     * 使用默认信号强度阈值时的信号强度图标
     *
     * @param lanDevice 设备信息
     * @return 图标资源id
     */
    private int getDefaultSignalIcon(LanDevice lanDevice) {
        // A device counts as an AP if it flags itself as one or if LanDeviceFilter recognizes its AP
        // device type.
        boolean isApDevice = lanDevice.isAp() || LanDeviceFilter.isApLike(lanDevice.isAp(), lanDevice.getApDeviceType());
        boolean isSupported5G = AccessModeResolver.is5gConnected(lanDevice);
        long rssi = getSignalLevel(lanDevice);
        return chooseIconByThreshold(isApDevice, isSupported5G, lanDevice, rssi, null);
    }

    /**
     * Good is inclusive and poor is exclusive: with good -65 and poor -75, a value of -65 gives
     * wifi4_4, -70 gives wifi4_3, -75 still gives wifi4_3 and -76 gives wifi4_2.
     */
    private static int pickSignalIcon(long rssi, float good, float poor) {
        if (rssi >= good) {
            return R.drawable.wifi4_4;
        }
        if (rssi < poor) {
            return R.drawable.wifi4_2;
        }
        return R.drawable.wifi4_3;
    }

    private int getSignalIcon(LanDevice lanDevice, EvaluationThreshold threshold) {
        boolean isApDevice = lanDevice.isAp() || LanDeviceFilter.isApLike(lanDevice.isAp(), lanDevice.getApDeviceType());
        boolean isSupported5G = AccessModeResolver.is5gConnected(lanDevice);
        long rssi = getSignalLevel(lanDevice);
        return chooseIconByThreshold(isApDevice, isSupported5G, lanDevice, rssi, threshold);
    }

    /**
     * 获取单例对象
     *
     * @return 单例实例
     */
    public static synchronized DeviceSignalIconHelper getInstance() {
        // The method is synchronized, so only one instance is created even when several threads
        // make the first call at once.
        if (instance == null) {
            instance = new DeviceSignalIconHelper();
        }
        return instance;
    }

    private long getSignalLevel(LanDevice lanDevice) {
        Map<String, MloStaInfo> mloDeviceMap = LanDeviceManager.getInstance().getMloDeviceMap();
        // Devices absent from the MLO map use their reported power level, and so does every device
        // when the map is null.
        if (mloDeviceMap == null || !mloDeviceMap.containsKey(lanDevice.getMac())) {
            return lanDevice.getPowerLevel();
        }

        MloStaInfo mloStaInfo = mloDeviceMap.get(lanDevice.getMac());
        // For an MLO device the stronger of its two band readings counts, and a reading that does
        // not parse becomes 0: for "-60" and "-70" the result is -60.
        long mlo2GRssi = StringUtils.silentParseLong(mloStaInfo.getMlo2GRssi(), 0L);
        long mlo5GRssi = StringUtils.silentParseLong(mloStaInfo.getMlo5GRssi(), 0L);
        return Math.max(mlo5GRssi, mlo2GRssi);
    }

    private static int chooseIconByThreshold(boolean isAp, boolean supports5G, LanDevice lanDevice, long rssi,
            EvaluationThreshold threshold) {
        // Each threshold field falls back to its own built-in number when no threshold object is
        // given, so a null threshold yields the whole default set.
        float ap2gGood = threshold == null ? -66 : threshold.getApRepeaterSignalIntensity2p4gGood();
        float ap2gPoor = threshold == null ? -75 : threshold.getApRepeaterSignalIntensity2p4gPoor();
        float ap5gGood = threshold == null ? -65 : threshold.getApRepeaterSignalIntensity5gGood();
        float ap5gPoor = threshold == null ? -73 : threshold.getApRepeaterSignalIntensity5gPoor();
        float sta2gGood = threshold == null ? -65 : threshold.getWifiStaSignalIntensity2p4gGood();
        float sta2gPoor = threshold == null ? -75 : threshold.getWifiStaSignalIntensity2p4gPoor();
        float sta5gGood = threshold == null ? -65 : threshold.getWifiStaSignalIntensity5gGood();
        float sta5gPoor = threshold == null ? -72 : threshold.getWifiStaSignalIntensity5gPoor();

        if (isAp) {
            // MLO stations and 5G-connected devices are judged against the 5G pair; for example, a
            // default-threshold AP on 5G with -70 falls between -65 and -73 and gets wifi4_3.
            if (LanDeviceUtil.isMloSta(lanDevice) || supports5G) {
                return pickSignalIcon(rssi, ap5gGood, ap5gPoor);
            }
            return pickSignalIcon(rssi, ap2gGood, ap2gPoor);
        }
        if (LanDeviceUtil.isMloSta(lanDevice) || supports5G) {
            return pickSignalIcon(rssi, sta5gGood, sta5gPoor);
        }
        return pickSignalIcon(rssi, sta2gGood, sta2gPoor);
    }

    /**
     * 根据信号等级获取对应信号图标
     *
     * @param lanDevice  在线设备实体
     * @param iconSetter 图标回调
     */
    public void loadSignalIcon(LanDevice lanDevice, CommonCallbackUtil.IntCallback iconSetter) {
        // An MLO station passes this check even with an empty connect interface; any other device
        // needs a non-empty interface, and a null or offline device always gets wifi4_0.
        if (lanDevice == null || (!LanDeviceUtil.isMloSta(lanDevice) && TextUtils.isEmpty(lanDevice.getConnectInterface()))
                || !lanDevice.isOnline()) {
            iconSetter.onCode(R.drawable.wifi4_0);
            return;
        }

        String connectInterface = lanDevice.getConnectInterface();
        // LAN is tested before PON, so an interface string containing both gets the wired icon.
        if (connectInterface.contains(LAN_INTERFACE)) {
            iconSetter.onCode(R.drawable.wired_access);
            return;
        }

        if (connectInterface.contains(PON_INTERFACE)) {
            iconSetter.onCode(R.drawable.optical_fiber_access);
            return;
        }

        // 本地登录时根据缓存的信号强度阈值来进行信号强度等级的设置
        if (LoginUtil.isLocalLogin()) {
            reportFromCache(lanDevice, iconSetter);
            return;
        }

        // 查询信号强度阈值
        if (AppSharedPreferences.isBoolean("supportThreshold")) {
            queryAndReport(lanDevice, iconSetter);
        } else {
            // 不支持则根据默认的信号强度阈值来进行信号强度等级的设置
            iconSetter.onCode(getDefaultSignalIcon(lanDevice));
        }
    }

    public void queryThreshold(Callback<EvaluationThreshold> queryCallback) {
        Logger.debug(TAG, "invoke queryEvaluationThreshold ");
        ModuleFactory.getSDKService().queryEvaluationThreshold(new Callback<EvaluationThreshold>() {
            @Override
            public void handle(EvaluationThreshold threshold) {
                String thresholdStr = com.alibaba.fastjson2.JSON.toJSONString(threshold);
                // The flag is set before the cache write and before the caller's callback, so code
                // run from that callback already takes the cached path.
                thresholdQueried = true;
                AppSharedPreferences.setString("thresholdData", thresholdStr);
                if (queryCallback != null) {
                    queryCallback.handle(threshold);
                }
            }

            @Override
            public void exception(ActionException exception) {
                Logger.error(TAG, "invoke queryEvaluationThreshold exception", exception);
                // An error code containing the invalid-token marker also clears the stored client
                // id and token.
                if (exception.getErrorCode().contains("HomeGatewayService.token.invalid")) {
                    AppSharedPreferences.clearClientId();
                    AppSharedPreferences.clearToken();
                }
                thresholdQueried = false;
                if (queryCallback != null) {
                    queryCallback.exception(exception);
                }
            }
        });
    }

    /**
     * 获取信号质量评估参数
     *
     * @param completionHandler 结果回调
     */
    public void getThresholdData(CompletionHandler<JSONObject> completionHandler) {
        // Queries only when no query has succeeded yet and the login is not local; otherwise it
        // answers from the cache.
        if (!thresholdQueried && !LoginUtil.isLocalLogin()) {
            queryThreshold(new CommonCallbackUtil.CommonCallback<EvaluationThreshold>() {
                @Override
                public void handle(EvaluationThreshold thresholdData) {
                    String thresholdStr = com.alibaba.fastjson2.JSON.toJSONString(thresholdData);
                    AppSharedPreferences.setString("thresholdData", thresholdStr);
                    completionHandler.complete(buildResponse(true, thresholdStr));
                }

                @Override
                public void exception(ActionException actionException) {
                    Logger.error(TAG, actionException.toString());
                    completionHandler.complete(buildResponse(false, ""));
                }
            });
        } else {
            String cachedThreshold = AppSharedPreferences.getString("thresholdData");
            EvaluationThreshold threshold = com.alibaba.fastjson2.JSON.parseObject(cachedThreshold, EvaluationThreshold.class);
            // Success here means the cached JSON parsed to a non-null object, and the data is the
            // cached string itself, not a re-serialized copy.
            completionHandler.complete(buildResponse(threshold != null,
                    threshold == null ? "" : AppSharedPreferences.getString("thresholdData")));
        }
    }

}
