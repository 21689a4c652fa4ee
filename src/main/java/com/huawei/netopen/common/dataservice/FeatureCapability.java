/*
 * Caches the gateway's feature list for the whole process and answers capability questions from
 * it. obtainFeatureCapability fetches the map through FeatureListManager and stores it in
 * mFeatureMap. It also saves the MLO and IoT sensing flags to shared preferences and sets
 * supportWiFiOptimize before it reports success. The synchronous isSupport* checks read
 * mFeatureMap directly, and most return false while it is null; the callback variants fetch first
 * when the map is null or empty. New parental control support is worked out from a preference
 * value, region checks, the feature map and a probe request, and the result is kept in
 * mNewParentCtrlState. Wi-Fi steering sensitivity is queried one request at a time; callers that
 * arrive during a query are queued and released by a timer.
 */
package com.huawei.netopen.common.dataservice;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.netopen.common.R;
import com.huawei.netopen.common.contract.CommonCallbackUtil;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.globalconf.BuildConfigHelper;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.utils.app.AppIdUtil;
import com.huawei.netopen.common.utils.app.DeviceUtil;
import com.huawei.netopen.common.utils.app.LoginUtil;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.utils.common.CloudFeatureUtil;
import com.huawei.netopen.common.utils.common.CommonServerIpUtil;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.BaseInternetControlConfig;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.SteeringSensitivity;
import com.huawei.netopen.mobile.sdk.service.devicefeature.pojo.DeviceFeature;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import androidx.annotation.NonNull;
import unnamed.WifiOptimizeChecker;

/**
 * 缓存设备能力集
 */
public final class FeatureCapability {
    public static final String SUPPORT_SEG_SPEED = "SUPPORT_SEG_SPEED";

    /**
     * 分压测速
     */
    public static final String SUPPORT_SEGMENT_SPEED_EVENT = "SUPPORT_SEGMENT_SPEED_EVENT";
    /**
     * 私有云接入能力
     */
    public static final String SUPPORT_EAI_TUNNEL_ABILITY = "SUPPORT_EAI_TUNNEL_ABILITY";
    public static final String SUPPORT_NEIGHBOR_INTERFERENCE = "SUPPORT_NEIGHBOR_INTERFERENCE";
    /**
     * 设备与私有云的连接能力
     */
    public static final String SUPPORT_EAI_TUNNEL = "SUPPORT_EAI_TUNNEL";
    /**
     * 查询接入设备数
     */
    public static final String SUPPORT_EAI_TUNNEL_EX_MAX_STA_NUM = "SUPPORT_EAI_TUNNEL_EX_MAX_STA_NUM";
    /**
     * 无线雷达能力
     */
    public static final String SUPPORT_WIFI_RADAR = "SupportWiFiRadar";
    public static final String SUPPORT_REFRESH_TOKEN = "SUPPORT_REFRESH_TOKEN";
    /**
     * 非法DNS地址
     */
    public static final String SUPPORT_ILLEGAL_DNS = "SUPPORT_ILLEGAL_DNS";
    /**
     * 清除cwmp连接会话
     */
    public static final String SUPPORT_CLR_SESSEION = "SUPPORT_CLR_SESSEION";
    public static final String SUPPORT_USER_SPEED_LIMIT = "SUPPORT_USER_SPEED_LIMIT";
    public static final String SUPPORT_AP_SPEED_LIMIT = "SUPPORT_AP_SPEED_LIMIT";
    public static final String SUPPORT_SSID_SPEED_LIMIT = "SUPPORT_SSID_SPEED_LIMIT";
    public static final String BSD_SYNC_MAIN_INDEX = "BSD_SYNC_MAIN_INDEX";
    public static final String NEW_PARENTAL_CTRL = "SUPPORT_NEWPARENTALCTRL";
    public static final String GREEN_SURFING = "SUPPORT_GREENSURF";
    public static final String SUPPORT_RADIO_OPTIMIZE = "SUPPORT_RADIO_OPTIMIZE";
    public static final String SUPPORT_GREEN_NET_EX = "SUPPORT_GREEN_NET_EX";
    /**
     * 组合宽带和单pon上下行
     */
    public static final String SUPPORT_COMBO_DOWN_PON = "SUPPORT_COMBO_DOWN_PON";
    public static final String SUPPORT_PPPOE_IP_REFRESH = "SUPPORT_PPPOE_IP_REFRESH";
    /**
     * 增强Wi-Fi能力
     */
    public static final String SUPPORT_WLAN_SUPER_NETWORK = "SUPPORT_WLAN_SUPER_NETWORK";
    /**
     * Read through isSupportFeatureCapability, which also copies its raw value into the
     * "wifi_mlo_connect_type" preference. SUPPORT_MLO_CAP, a separate key, is what cacheMloFeature
     * stores as a boolean.
     */
    public static final String SUPPORT_MLO_CONFIG = "SUPPORT_MLO";
    /**
     * The exact feature value that means "enabled" for SUPPORT_GUEST_WIFI in
     * isSupportFeatureCapability and for SUPPORT_GLOBAL_WIFI_TASK in isSupportConfigureVlan.
     */
    public static final String SUPPORT_FEATURE_CONFIG = "1";
    public static final String SUPPORT_SENSE_ACCEPTANCE = "SUPPORT_SENSE_ACCEPTANCE";
    public static final String SUPPORT_DELETE_SDC = "SUPPORT_SDC_DELETE";
    public static final String SUPPORT_MLO_CAP = "SUPPORT_MLO_CAP";
    /**
     * 云端安全上报类型
     */
    public static final String SUPPORT_SECURITY_INFO_REPORT = "SUPPORT_SECURITY_INFO_REPORT";
    public static final String SUPPORT_STB_CONFIG = "SUPPORT_SPECIFY_AP_IPTV_PORT";
    public static final String SUPPORT_NETWORK_CONFIG = "SUPPORT_NETWORK_CONFIG";
    public static final String SUPPORT_PORTAL_CFG = "SUPPORT_PORTAL_CFG";
    public static final String SUPPORT_INSENSIBLE_NETWORK_SETUP = "SUPPORT_INSENSIBLE_NETWORK_SETUP";
    /**
     * 设备负载能力
     */
    public static final String SUPPORT_DEVICE_LOAD_REPORT = "SUPPORT_DEVICE_LOAD_REPORT";
    /**
     * APP管理能力
     */
    public static final String SUPPORT_APP_MANAGE = "SUPPORT_APP_MANAGE";
    /**
     * 局域网PING测试
     */
    public static final String SUPPORT_PING_TEST = "SUPPORT_APP_PING";
    public static final String SUPPORT_IOT_SECURITY = "SUPPORT_IOT_SECURITY";
    /**
     * 安全生态模式能力
     */
    public static final String SUPPORT_IOT_BOX = "SUPPORT_IOT_BOX";
    public static final String SUPPORT_MAX_5G_USER = "SUPPORT_MAX_5G_USER";
    public static final String SUPPORT_GET_SINGLE_EDGE_ONT_OPTION = "SUPPORT_GET_SINGLE_EDGE_ONT_OPTION";
    /**
     * 替换AP
     */
    public static final String SUPPORT_REPLACE_AP = "SUPPORT_REPLACE_AP";
    /**
     * NCE云管上下载能力
     */
    public static final String SUPPORT_NCE_DOWNLOAD_CFG = "SUPPORT_NCE_DOWNLOAD_CFG";
    public static final String SUPPORT_NCE_UPLOAD_CFG = "SUPPORT_NCE_UPLOAD_CFG";
    /**
     * 语音电话数量
     */
    public static final String SUPPORT_VOICE_POTS_NUM = "SUPPORT_VOICE_POTS_NUM";
    /**
     * 参数智能调优
     */
    public static final int SCENARIO_OPTIMIZE_TYPE = 1;
    public static final int AUTO_OPTIMIZE_TYPE = 2;
    /**
     * Selectors passed to isSupportRadioFrequencyOptimize: 0 reads bit 0 of the
     * SUPPORT_RADIO_OPTIMIZE value, SCENARIO_OPTIMIZE_TYPE reads bit 1, and AUTO_OPTIMIZE_TYPE,
     * like any other number, reads bit 2.
     */
    public static final int RADIO_FREQUENCY_OPTIMIZE_TYPE = 0;
    public static final String SUPPORT_LOCAL_PORTAL = "SUPPORT_LOCAL_PORTAL";
    /**
     * 抗干扰优化能力
     */
    public static final String SUPPORT_OPTIMIZATION_CAPABILITY = "SupportOptimization";
    public static final String SUPPORT_NVR_SERVICE = "SUPPORT_NVR_SERVICE";
    public static final String SUPPORT_SDC_MANAGE_SERVICE = "SUPPORT_SDC_MANAGE_SERVICE";
    public static final String SUPPORT_STORAGE_SERVICE = "SUPPORT_STORAGE_SERVICE";
    /**
     * 批量操作SSID
     */
    public static final String SUPPORT_BATCH_SSID_OPERATION = "SUPPORT_BATCH_SSID_OPERATION";

    public static final String SUPPORT_SSID_VLAN = "SUPPORT_SSID_VLAN";
    public static final String SUPPORT_GUEST_SSID_INDEX = "SUPPORT_GUEST_SSID_INDEX";
    /**
     * 是否支持添加SSID
     */
    public static final String SUPPORT_ADD_SSID = "SUPPORT_ADD_SSID";
    public static final String SUPPORT_GUEST_WIFI = "SUPPORT_GUEST_WIFI";
    public static final String SUPPORT_IPS_SERVICE = "SUPPORT_IPS_SERVICE";
    public static final String SUPPORT_GET_SSID_PWD = "SUPPORT_GET_SSID_PWD";

    public static final String SUPPORT_INTELLIGENT_SPEEDLIMIT = "SUPPORT_INTELLIGENT_SPEEDLIMIT";
    /**
     * 切片Wi-Fi
     */
    public static final String SUPPORT_WIFI_SLICE = "SUPPORT_WIFI_SLICE";
    /**
     * 切片Wi-Fi SSID数量
     */
    public static final String SUPPORT_WIFI_SLICE_SSID_NUM = "SUPPORT_WIFI_SLICE_SSID_NUM";
    public static final String SUPPORT_SLICE_REAL_TIME_MEASUREMENT = "SUPPORT_SLICE_REAL_TIME_MEASUREMENT";
    /**
     * 支持vip用户
     */
    public static final String SUPPORT_VIP_STA = "SUPPORT_VIP_STA";
    /**
     * 策略组
     */
    public static final String SUPPORT_POLICY_GROUP = "SUPPORT_POLICY_GROUP";
    /**
     * Wi-Fi感知
     */
    public static final String SUPPORT_WIFI_SENSE = "SUPPORT_WIFI_SENSE";
    /**
     * 全局Wi-Fi定时任务
     */
    public static final String SUPPORT_GLOBAL_WIFI_TASK = "SUPPORT_GLOBAL_WIFI_TASK";
    public static final String SUPPORT_AUTO_REBOOT = "SUPPORT_AUTO_REBOOT";
    public static final String SUPPORT_SENSE_MNG_SERVICE = "SUPPORT_SENSE_MNG_SERVICE";
    /**
     * 记录网关是否支持新家长控制的键前缀
     */
    private static final String SUPPORT_NEW_PARENT_KEY = "SUPPORT_NEW_PARENT_KEY_";
    public static final String SUPPORT_NEWPARENTALCTRL_REWARD_TIME = "SUPPORT_NEWPARENTALCTRL_REWARD_TIME";
    public static final String SUPPORT_QUERY_WLAN_RADIO = "SUPPORT_QUERY_WLAN_RADIO";
    /**
     * 支持安全上报时的能力值
     */
    private static final String SUPPORT_SECURITY_REPORT_STR = "3";
    /**
     * 优化算法 1 代表 开启优化
     */
    private static final String INTERFERENCE_OPTIMIZE_VALUE = "1";
    /**
     * Features whose value is a count rather than a flag. isSupportFeatureCapability parses their
     * value as an int and treats anything above zero as supported, for example
     * SUPPORT_VOICE_POTS_NUM "2" gives true and "0" gives false.
     */
    private static final Set<String> EXPAND_FEATURE_CAPABILITY_LIST;
    /**
     * Milliseconds; used both as the first delay and as the repeat period of the sensitivity
     * waiter timer.
     */
    private static final long CHECK_CALLBACK_INTERVAL = 1000;
    private static final String TAG = FeatureCapability.class.getSimpleName();

    static {
        // The set is filled first and then wrapped read-only, so later code cannot change which
        // keys are parsed as counts.
        Set<String> capabilitySet = new HashSet<>();
        capabilitySet.addAll(Arrays.asList(SUPPORT_WIFI_SLICE, SUPPORT_AUTO_REBOOT, SUPPORT_NCE_DOWNLOAD_CFG,
                SUPPORT_NCE_UPLOAD_CFG, SUPPORT_VOICE_POTS_NUM, SUPPORT_GET_SINGLE_EDGE_ONT_OPTION,
                SUPPORT_NVR_SERVICE, SUPPORT_SLICE_REAL_TIME_MEASUREMENT,
                SUPPORT_SENSE_ACCEPTANCE));
        EXPAND_FEATURE_CAPABILITY_LIST = Collections.unmodifiableSet(capabilitySet);
    }

    /**
     * Callers waiting for a steering sensitivity query that is already running. The list's own
     * monitor also guards the creation and cancellation of wiFiSensitiveTimer.
     */
    private final Vector<Callback<Boolean>> wiFiSensitiveWaitCallbacks = new Vector<>();
    /**
     * Null until the first successful fetch. Some lookups use the map key and others match on
     * getFeatureName() of the values.
     */
    private Map<String, DeviceFeature> mFeatureMap;
    /**
     * When false, callbackFeatureCapability starts a background refetch after a negative cached
     * answer; a failed fetch sets it back to false.
     */
    private boolean isAcquireOntFeature;
    /**
     * Only the INIT state makes isSupportNewControl resolve support again; SUPPORT and NOT_SUPPORT
     * are returned as cached.
     */
    private NewParentControlState mNewParentCtrlState;
    /**
     * Decided at the end of each successful obtainFeatureCapability, or set from outside through
     * setSupportWiFiOptimize.
     */
    private Boolean supportWiFiOptimize;
    /**
     * Null means not yet known, which makes isSupportWiFiSensitive query the gateway.
     */
    private Boolean supportWiFiSensitive;
    private Timer wiFiSensitiveTimer;
    /**
     * Volatile because the timer thread reads it without taking the waiter lock.
     */
    private volatile boolean refreshingWiFiSensitive;
    /**
     * Loaded lazily from preferences. It maps a device ID to "true" or "false" for the sense
     * management feature.
     */
    private Map<String, String> iotFeatureMap;

    /**
     * 实例化单例对象
     */
    private static volatile FeatureCapability sInstance;

    private FeatureCapability() {
    }

    /**
     * Synchronized, so concurrent first calls create only one instance.
     */
    public static synchronized FeatureCapability getInstance() {
        if (sInstance == null) {
            sInstance = new FeatureCapability();
        }
        return sInstance;
    }

    private void addWaitWiFiSensitiveCallback(Callback<Boolean> callback) {
        synchronized (wiFiSensitiveWaitCallbacks) {
            addWaitWiFiSensitiveCallbackLocked(callback);
        }
    }

    /**
     * Must be called while holding wiFiSensitiveWaitCallbacks. Only one timer runs per batch of
     * waiters. It first fires after 1000 ms and then every 1000 ms, does nothing while the query
     * is still running, and then releases the whole batch at once.
     */
    private void addWaitWiFiSensitiveCallbackLocked(Callback<Boolean> callback) {
        wiFiSensitiveWaitCallbacks.add(callback);
        if (wiFiSensitiveTimer == null) {
            wiFiSensitiveTimer = new Timer();
            wiFiSensitiveTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // Polling keeps going until the query's handle or exception callback clears
                    // the flag.
                    if (refreshingWiFiSensitive) {
                        return;
                    }
                    List<Callback<Boolean>> waiters;
                    synchronized (wiFiSensitiveWaitCallbacks) {
                        // Cancelling and clearing the timer reference under the lock means a
                        // waiter that arrives later starts a fresh timer instead of joining a
                        // timer that is already cancelled.
                        wiFiSensitiveTimer.cancel();
                        wiFiSensitiveTimer = null;
                        // The queue is copied and cleared inside the lock, but the callbacks run
                        // outside it. A callback that queues itself again therefore cannot
                        // deadlock or change the list being iterated.
                        waiters = new Vector<>(wiFiSensitiveWaitCallbacks);
                        wiFiSensitiveWaitCallbacks.clear();
                    }
                    for (Callback<Boolean> callback : waiters) {
                        // Runs on the timer thread. The value can still be null, for example when
                        // the first query failed with the invalid command type code and no earlier
                        // value existed.
                        callback.handle(supportWiFiSensitive);
                    }
                }
            }, CHECK_CALLBACK_INTERVAL, CHECK_CALLBACK_INTERVAL);
        }
    }

    private void cacheMloFeature(Map<String, DeviceFeature> deviceFeatureMap) {
        DeviceFeature mloFeature = deviceFeatureMap.get(SUPPORT_MLO_CAP);
        // A missing entry is stored as false, so an earlier true for this gateway is overwritten
        // on every fetch.
        AppSharedPreferences.setBoolean(AppSharedPreferences.getGatewayKey("IS_SUPPORT_MLO_CAP"),
                mloFeature != null && mloFeature.hasFeature());
    }

    /**
     * How the "NEW_PARENTAL_CONTROLS_CONFIG" preference is handled: blank is treated as false but
     * the check goes on; "0" answers false at once without writing the per-MAC flag; "1" means
     * true; any other value means false. The feature map is consulted only when that result is
     * true or the server region has China capability.
     */
    private void callNewParentControlCapability(Callback<Boolean> callback) {
        String newParentalControlCfg = AppSharedPreferences.getString("NEW_PARENTAL_CONTROLS_CONFIG");
        boolean isSupportNewParentalCfg;
        if (StringUtils.isBlank(newParentalControlCfg)) {
            isSupportNewParentalCfg = false;
            Logger.info(TAG, "newParentalControlCfg is empty");
        } else if ("0".equals(newParentalControlCfg)) {
            Logger.info(TAG, "newParentalControlCfg is 0");
            callback.handle(false);
            return;
        } else {
            isSupportNewParentalCfg = "1".equals(newParentalControlCfg);
        }
        if (isShowSupportNewParentControl(isSupportNewParentalCfg)) {
            callbackFeatureCapability(NEW_PARENTAL_CTRL, new CommonCallbackUtil.CommonCallback<Boolean>() {
                @Override
                public void handle(Boolean value) {
                    Logger.info(TAG, "isSupportNewParentalCfg: %s, NEW_PARENTAL_CTRL value: %s", isSupportNewParentalCfg,
                            value);
                    // The persisted per-gateway flag is true only when the preference was "1" and
                    // the gateway reports NEW_PARENTAL_CTRL. Support found only through the probe
                    // is not persisted as true.
                    markDeviceIsSupportNewParent(isSupportNewParentalCfg && value);

                    if (!value) {
                        callback.handle(false);
                        return;
                    }

                    if (isSupportNewParentalCfg) {
                        Logger.info(TAG, "newParentalControlCfg is 1");
                        callback.handle(true);
                        return;
                    }

                    // The gateway reports the feature but the preference was not "1", so support
                    // depends on whether the gateway accepts the internet control list request.
                    checkNewParentControl(callback);
                }

                @Override
                public void exception(ActionException exception) {
                    markDeviceIsSupportNewParent(false);
                    Logger.error(TAG, "NEW_PARENTAL_CTRL %s ", exception.toString());
                    callback.exception(exception);
                }
            });
        } else {
            // An unknown ONT type is reported as an error rather than false. This makes
            // isSupportNewControl return to INIT so that a later call retries instead of caching
            // NOT_SUPPORT.
            if (DeviceUtil.isOntTypeEmpty()) {
                callback.exception(new ActionException("Ont Type is null"));
                return;
            }
            callback.handle(false);
        }
    }

    /**
     * Any successful response counts as support, whatever the list holds. Only the
     * "HomeGatewayService.cmdtype.invalid" error code means no support; every other error goes to
     * the caller.
     */
    private void checkNewParentControl(Callback<Boolean> callback) {
        String deviceMac = AppSharedPreferences.getString("mac");
        ModuleFactory.getUserSDKService().getInternetControlDeviceList(deviceMac,
                new Callback<List<BaseInternetControlConfig>>() {
                    @Override
                    public void handle(List<BaseInternetControlConfig> value) {
                        callback.handle(true);
                    }

                    @Override
                    public void exception(ActionException exception) {
                        Logger.error(TAG, "checkNewParentControl getInternetControlDeviceList %s", exception.toString());
                        if ("HomeGatewayService.cmdtype.invalid".equals(exception.getErrorCode())) {
                            callback.handle(false);
                        } else {
                            callback.exception(exception);
                        }
                    }
                });
    }

    private boolean isNewParentControlInitState() {
        return mNewParentCtrlState == NewParentControlState.INIT;
    }

    private boolean isShowSupportNewParentControl(boolean isSupportNewParentalCfg) {
        return isSupportNewParentalCfg || CommonServerIpUtil.isChinaRegionCapability();
    }

    private boolean isSupportNewParentControl() {
        return mNewParentCtrlState == NewParentControlState.SUPPORT;
    }

    /**
     * The key is the prefix plus the MAC in the "mac" preference. isDeviceSupportNewParent reads
     * it with the "LOCAL_ONT_MAC" preference, so it finds the flag only when both preferences hold
     * the same MAC.
     */
    private void markDeviceIsSupportNewParent(boolean isSupport) {
        AppSharedPreferences.setBoolean(SUPPORT_NEW_PARENT_KEY + AppSharedPreferences.getString("mac"),
                isSupport);
    }

    /**
     * Writes "true" or "false" for this device and saves the whole map again. A null feature map
     * leaves the stored entry for the device unchanged.
     */
    public void cacheIotFeature(String deviceId, Map<String, DeviceFeature> deviceFeatureMap) {
        if (deviceFeatureMap == null) {
            return;
        }
        DeviceFeature sensing = deviceFeatureMap.get(SUPPORT_SENSE_MNG_SERVICE);
        Map<String, String> iotFeatureMap = getIotFeatureMap();
        iotFeatureMap.put(deviceId, Boolean.toString(sensing != null && sensing.hasFeature()));
        AppSharedPreferences.putHashMapData("iot_feature_map_key", iotFeatureMap);
    }

    /**
     * Always refetches the feature list, ignores the Boolean passed to the fetch callback, and
     * answers from the refreshed map.
     */
    public void callbackAddSsidFeatureCapability(Callback<Boolean> callback) {
        obtainFeatureCapability(new Callback<Boolean>() {
            @Override
            public void handle(Boolean value) {
                callback.handle(isSupportAddSsid());
            }

            @Override
            public void exception(ActionException exception) {
                callback.exception(exception);
            }
        });
    }

    /**
     * 异步查询设备是否支持指定特性  --回调
     */
    public void callbackFeatureCapability(String featureName, Callback<Boolean> callback) {
        // With no cached features, the caller waits for a fetch. Otherwise the caller gets the
        // cached answer at once, and a negative answer also starts a background refetch with a
        // no-op callback, so that later calls see the newer list.
        if (mFeatureMap == null || mFeatureMap.isEmpty()) {
            obtainFeatureCapability(new CommonCallbackUtil.CommonCallback<Boolean>() {
                @Override
                public void handle(Boolean value) {
                    boolean supportFeature = isSupportFeatureCapability(featureName);
                    callback.handle(supportFeature);
                }

                @Override
                public void exception(ActionException exception) {
                    callback.exception(exception);
                }
            });
        } else {
            boolean supportFeature = isSupportFeatureCapability(featureName);
            if (!supportFeature && !isAcquireOntFeature) {
                obtainFeatureCapability(new CommonCallbackUtil.CommonCallback<>());
            }
            callback.handle(supportFeature);
        }
    }

    /**
     * 获取单个deviceFeature
     *
     * @param featureKey 设备特性名称
     * @return 设备特性
     */
    public DeviceFeature getDeviceFeature(String featureKey) {
        // Matches on each value's getFeatureName() rather than on the map key, and returns the
        // first match. A null map, an empty key or no match gives null.
        if (mFeatureMap == null || StringUtils.isEmpty(featureKey)) {
            Logger.error(TAG, "mFeatureMap or featureKey is null");
            return null;
        }
        Optional<DeviceFeature> featureOptional = mFeatureMap.values().stream()
                .filter(deviceFeature -> StringUtils.equals(deviceFeature.getFeatureName(), featureKey)).findFirst();
        return featureOptional.isPresent() ? featureOptional.get() : null;
    }

    /**
     * Returns the same map instance each time; cacheIotFeature and removeIotFeatureByDeviceId
     * change it in place and then persist it.
     */
    public Map<String, String> getIotFeatureMap() {
        if (iotFeatureMap == null) {
            iotFeatureMap = AppSharedPreferences.getHashMapData("iot_feature_map_key");
        }
        return iotFeatureMap;
    }

    /**
     * Parses SUPPORT_MAX_5G_USER as an int. A null map, a missing entry or an empty value gives 0.
     */
    public int getSupportFttrMaxUser() {
        if (mFeatureMap == null) {
            Logger.error(TAG, "mFeatureMap is null");
            return 0;
        }
        DeviceFeature deviceFeature = mFeatureMap.get(SUPPORT_MAX_5G_USER);
        boolean isEmpty = deviceFeature == null || StringUtils.isEmpty(deviceFeature.getFeatureValue());
        if (isEmpty) {
            Logger.error(TAG, "SUPPORT_MAX_5G_USER is null or empty");
            return 0;
        }
        return StringUtils.stringToInt(deviceFeature.getFeatureValue());
    }

    /**
     * Holds the result chosen in obtainFeatureCapability from WifiOptimizeChecker, or false when
     * scenario optimization is not supported.
     */
    public boolean getSupportWiFiOptimize() {
        return supportWiFiOptimize;
    }

    public boolean isDeviceSupportNewParent() {
        boolean isSupport =
                AppSharedPreferences.isBoolean(SUPPORT_NEW_PARENT_KEY + AppSharedPreferences.getString("LOCAL_ONT_MAC"));
        Logger.info(TAG, "isDeviceSupportNewParent: %s", isSupport);
        return isSupport;
    }

    /**
     * True both before the first fetch and after a fetch that returned no features.
     */
    public boolean isEmptyFeature() {
        return mFeatureMap == null || mFeatureMap.isEmpty();
    }

    public boolean isSupportAddSsid() {
        return isSupportFeatureCapability(SUPPORT_ADD_SSID);
    }

    public boolean isSupportApSpeedLimit() {
        return isSupportFeatureCapability(SUPPORT_AP_SPEED_LIMIT);
    }

    /**
     * Does not look at the feature map. It applies only to LinkHome builds that show the SDC
     * entry, and then needs local login or the stored "supportFttrStorage" flag.
     */
    public boolean isSupportCameraLive() {
        if (BuildConfigHelper.isShowSdcEntry() && AppIdUtil.isLinkHomeApp()) {
            boolean isLocalLogin = LoginUtil.isLocalLogin();
            boolean isSupportStorage = AppSharedPreferences.isBoolean("supportFttrStorage");
            Logger.info(TAG, "isSupportCameraLive localLogin=%s, supportFttrStorage=%s", isLocalLogin,
                    isSupportStorage);
            return isLocalLogin || isSupportStorage;
        }
        return false;
    }

    /**
     * A null map gives false and starts a background fetch. Otherwise only the first
     * SUPPORT_GLOBAL_WIFI_TASK entry decides: its value must be "1", and the cloud must support
     * SET_GLOBAL_WIFI_TASK or the login must be local.
     */
    public boolean isSupportConfigureVlan() {
        if (mFeatureMap == null) {
            Logger.error(TAG, "isSupportConfigureVlan: false, featureMap is null");
            obtainFeatureCapability(new CommonCallbackUtil.CommonCallback<>());
            return false;
        }
        for (Map.Entry<String, DeviceFeature> entry : mFeatureMap.entrySet()) {
            DeviceFeature deviceFeature = entry.getValue();
            if (!SUPPORT_GLOBAL_WIFI_TASK.equals(deviceFeature.getFeatureName())) {
                continue;
            }
            if (TextUtils.equals(deviceFeature.getFeatureValue(), SUPPORT_FEATURE_CONFIG)
                    && (CloudFeatureUtil.isCloudSupportCmd("SET_GLOBAL_WIFI_TASK")
                    || LoginUtil.isLocalLogin())) {
                return true;
            }
            break;
        }
        return false;
    }

    /**
     * The first entry whose name matches decides. Count features need a value above zero.
     * SUPPORT_MLO needs a value that is non-empty and not "0". NEW_PARENTAL_CTRL counts only in
     * China region builds. Guest Wi-Fi needs exactly "1". Any other key uses hasFeature(). No
     * match gives false. featureKey must not be null when the map has entries, because equals is
     * called on it.
     */
    public boolean isSupportFeatureCapability(String featureKey) {
        if (mFeatureMap == null) {
            Logger.error(TAG, "isSupportFeatureCapability mFeatureMap is null");
            return false;
        }

        for (Map.Entry<String, DeviceFeature> entry : mFeatureMap.entrySet()) {
            DeviceFeature deviceFeature = entry.getValue();
            if (!featureKey.equals(deviceFeature.getFeatureName())) {
                continue;
            }
            if (EXPAND_FEATURE_CAPABILITY_LIST.contains(featureKey)) {
                Logger.info(TAG, "isSupportFeatureCapability feature key:%s, value: %s", featureKey,
                        deviceFeature.getFeatureValue());
                return StringUtils.stringToInt(deviceFeature.getFeatureValue()) > 0;
            }
            if (TextUtils.equals(featureKey, SUPPORT_MLO_CONFIG)) {
                // A side effect of the check: every MLO query stores the raw value for later use,
                // even when the value is "0" or empty.
                AppSharedPreferences.setString("wifi_mlo_connect_type", deviceFeature.getFeatureValue());
                return !StringUtils.isEmpty(deviceFeature.getFeatureValue()) && !StringUtils.equals("0",
                        deviceFeature.getFeatureValue());
            }
            if (TextUtils.equals(featureKey, NEW_PARENTAL_CTRL)) {
                return BuildConfigHelper.isChinaRegion() ? deviceFeature.hasFeature() : false;
            }
            if (TextUtils.equals(featureKey, SUPPORT_GUEST_WIFI)) {
                return TextUtils.equals(deviceFeature.getFeatureValue(), SUPPORT_FEATURE_CONFIG);
            }
            return deviceFeature.hasFeature();
        }
        return false;
    }

    public boolean isSupportGreenSurfing() {
        return isSupportFeatureCapability(GREEN_SURFING);
    }

    /**
     * Looks up the map key directly. A missing entry or an empty value gives false; otherwise the
     * value must be exactly "1".
     */
    public boolean isSupportInterferenceOptimize() {
        if (mFeatureMap == null) {
            Logger.error(TAG, "mFeatureMap is null");
            return false;
        }
        DeviceFeature deviceFeature = mFeatureMap.get(SUPPORT_OPTIMIZATION_CAPABILITY);
        boolean isEmpty = deviceFeature == null || StringUtils.isEmpty(deviceFeature.getFeatureValue());
        if (isEmpty) {
            Logger.error(TAG, "SupportOptimization is null or empty");
            return false;
        }
        return TextUtils.equals(deviceFeature.getFeatureValue(), INTERFERENCE_OPTIMIZE_VALUE);
    }

    /**
     * Returns three outcomes. NOT_EXIST means the storage key is missing from the map. When the
     * key is present, isSupportFeatureCapability decides between SUPPORT and NOT_SUPPORT, and it
     * matches on feature name rather than on the key.
     */
    public void isSupportNasStorage(Callback<FeatureCapabilityStatus> callback) {
        if (mFeatureMap == null || mFeatureMap.isEmpty()) {
            obtainFeatureCapability(new Callback<Boolean>() {
                @Override
                public void handle(Boolean value) {
                    if (mFeatureMap != null && mFeatureMap.containsKey(SUPPORT_STORAGE_SERVICE)) {
                        callback.handle(isSupportFeatureCapability(SUPPORT_STORAGE_SERVICE)
                                ? FeatureCapabilityStatus.SUPPORT
                                : FeatureCapabilityStatus.NOT_SUPPORT);
                    } else {
                        callback.handle(FeatureCapabilityStatus.NOT_EXIST);
                    }
                }

                @Override
                public void exception(ActionException exception) {
                    Logger.error(TAG, "isSupportNasStorage exception", exception);
                    callback.exception(exception);
                }
            });
        } else {
            if (!mFeatureMap.containsKey(SUPPORT_STORAGE_SERVICE)) {
                callback.handle(FeatureCapabilityStatus.NOT_EXIST);
                return;
            }
            callback.handle(isSupportFeatureCapability(SUPPORT_STORAGE_SERVICE) ? FeatureCapabilityStatus.SUPPORT
                    : FeatureCapabilityStatus.NOT_SUPPORT);
        }
    }

    public void isSupportNewControl(Context context, boolean hasToast, CommonCallbackUtil.CommonCallback<Boolean> callback) {
        // Builds outside China always get false and leave mNewParentCtrlState untouched. From
        // INIT, the result is resolved and cached. A failure resets the state to INIT so that the
        // next call retries, and shows a toast when hasToast is set.
        if (!BuildConfigHelper.isChinaRegion()) {
            callback.handle(false);
        } else if (isNewParentControlInitState()) {
            Context currentContext = context;
            callNewParentControlCapability(new CommonCallbackUtil.CommonCallback<Boolean>() {
                @Override
                public void handle(Boolean value) {
                    setSupportNewParentControl(
                            value ? NewParentControlState.SUPPORT : NewParentControlState.NOT_SUPPORT);
                    callback.handle(value);
                }

                @Override
                public void exception(ActionException exception) {
                    setSupportNewParentControl(NewParentControlState.INIT);
                    Logger.error(TAG, exception.toString());
                    if (hasToast) {
                        ToastUtil.show(currentContext, currentContext.getString(R.string.operate_failed));
                    }
                    callback.exception(exception);
                }
            });
        } else {
            callback.handle(isSupportNewParentControl());
        }
    }

    public boolean isSupportPolicyGroup() {
        return isSupportFeatureCapability(SUPPORT_POLICY_GROUP);
    }

    /**
     * Expects mFeatureMap to be non-null, because it iterates the map without a check;
     * obtainFeatureCapability calls it only after assigning the map. Entries without hasFeature()
     * are skipped. A value that is not numeric makes Integer.parseInt throw NumberFormatException.
     */
    public boolean isSupportRadioFrequencyOptimize(int supportFeature) {
        for (Map.Entry<String, DeviceFeature> entry : mFeatureMap.entrySet()) {
            DeviceFeature deviceFeature = entry.getValue();
            if (!SUPPORT_RADIO_OPTIMIZE.equals(deviceFeature.getFeatureName()) || !deviceFeature.hasFeature()) {
                continue;
            }
            if (supportFeature == RADIO_FREQUENCY_OPTIMIZE_TYPE) {
                // SUPPORT_RADIO_OPTIMIZE is a bit field. Bit 0 means radio frequency optimization
                // and bit 1 means scenario optimization. Any other type reads bit 2. For "5"
                // (101): type 0 is true, type 1 gives (5>>1)&1 = 0 so false, and type 2 gives
                // (5>>2)&1 = 1 so true. For "12", (12>>2)&1 = 1, so type 2 is true.
                return (Integer.parseInt(deviceFeature.getFeatureValue()) & 1) == 1;
            }

            if (supportFeature == SCENARIO_OPTIMIZE_TYPE) {
                return (Integer.parseInt(deviceFeature.getFeatureValue()) >> 1 & 1) == 1;
            }

            if ((Integer.parseInt(deviceFeature.getFeatureValue()) >> 2 & 1) == 1) {
                return true;
            }
            // Only the first SUPPORT_RADIO_OPTIMIZE entry that has the feature is examined for bit
            // 2.
            break;
        }
        return false;
    }

    /**
     * Applies only to WeFttr builds that show the SDC entry. It requires the NVR service feature
     * together with local login or the stored "supportFttrStorage" flag.
     */
    public boolean isSupportSecurityMonitorCapability() {
        if (AppIdUtil.isWeFttr() && BuildConfigHelper.isShowSdcEntry()) {
            boolean isLocalLogin = LoginUtil.isLocalLogin();
            boolean supportFttrStorage = AppSharedPreferences.isBoolean("supportFttrStorage");
            boolean isSupportNvrService = isSupportFeatureCapability(SUPPORT_NVR_SERVICE);
            Logger.info(TAG, "isSupportSecurityMonitorCapability SUPPORT_FTTR_STORAGE:%s, SUPPORT_NVR_SERVICE:%s",
                    supportFttrStorage, isSupportNvrService);
            return (isLocalLogin || supportFttrStorage) && isSupportNvrService;
        }
        return false;
    }

    /**
     * Supported only when the value equals "3" exactly. A missing entry or an empty value gives
     * false.
     */
    public boolean isSupportSecurityReport() {
        if (mFeatureMap == null) {
            Logger.error(TAG, "mFeatureMap is null");
            return false;
        }
        DeviceFeature deviceFeature = mFeatureMap.get(SUPPORT_SECURITY_INFO_REPORT);
        boolean isEmpty = deviceFeature == null || StringUtils.isEmpty(deviceFeature.getFeatureValue());
        if (isEmpty) {
            Logger.error(TAG, "SUPPORT_SECURITY_INFO_REPORT is null or empty");
            return false;
        }
        return StringUtils.equals(deviceFeature.getFeatureValue(), SUPPORT_SECURITY_REPORT_STR);
    }

    public boolean isSupportSsidSpeedLimit() {
        return isSupportFeatureCapability(SUPPORT_SSID_SPEED_LIMIT);
    }

    public boolean isSupportSsidVlan() {
        return false;
    }

    public boolean isSupportWatchSsidPwd() {
        return isSupportFeatureCapability(SUPPORT_GET_SSID_PWD);
    }

    /**
     * A null map gives false and starts a background fetch. Otherwise the first
     * SUPPORT_WIFI_SLICE_SSID_NUM entry decides: its value is parsed with a default of 0 and must
     * be above zero, so "0" or an unparsable value gives false.
     */
    public boolean isSupportWiFiAccelerateDevice() {
        if (mFeatureMap == null) {
            Logger.error(TAG, "isSupportWiFiAccelerateDevice: false, featureMap is null");
            obtainFeatureCapability(new CommonCallbackUtil.CommonCallback<>());
            return false;
        }
        for (Map.Entry<String, DeviceFeature> entry : mFeatureMap.entrySet()) {
            DeviceFeature deviceFeature = entry.getValue();
            if (!SUPPORT_WIFI_SLICE_SSID_NUM.equals(deviceFeature.getFeatureName())) {
                continue;
            }
            return StringUtils.stringToInt(deviceFeature.getFeatureValue(), 0) > 0;
        }

        return false;
    }

    public void isSupportWiFiSensitive(@NonNull Callback<Boolean> callback, boolean isRefresh) {
        // A cached value is returned unless isRefresh is set. While a query is running, the caller
        // is queued and answered by the timer instead of starting a second request.
        if (supportWiFiSensitive != null && !isRefresh) {
            callback.handle(supportWiFiSensitive);
            return;
        }
        if (refreshingWiFiSensitive) {
            Logger.info(TAG, "refreshingWiFiSensitive");
            addWaitWiFiSensitiveCallback(callback);
            return;
        }
        // The flag is set before the request, so that callers arriving during the query are
        // queued.
        refreshingWiFiSensitive = true;
        // The query uses the gateway MAC from the "mac" preference. Any successful response means
        // the gateway supports steering sensitivity.
        ModuleFactory.getSDKService().querySteeringSensitivity(AppSharedPreferences.getString("mac"),
                new Callback<SteeringSensitivity>() {
                    @Override
                    public void handle(SteeringSensitivity value) {
                        supportWiFiSensitive = true;
                        refreshingWiFiSensitive = false;
                        callback.handle(supportWiFiSensitive);
                    }

                    @Override
                    public void exception(ActionException exception) {
                        // Only the invalid command type code leaves the value as it was, which is
                        // null on a first query. Every other error still counts as supported, for
                        // example a timeout code gives true.
                        if (!"HomeGatewayService.cmdtype.invalid".equals(exception.getErrorCode())) {
                            supportWiFiSensitive = true;
                        }
                        Logger.error(TAG, "querySteeringSensitivity failed", exception);
                        refreshingWiFiSensitive = false;
                        callback.handle(supportWiFiSensitive);
                    }
                });
    }

    /**
     * The handler assigns mFeatureMap before anything else, because
     * isSupportRadioFrequencyOptimize reads that field. The entity must be non-null, because
     * cacheMloFeature calls get on it. The callback always receives true, and only after
     * supportWiFiOptimize is set; failures arrive only through exception.
     */
    public void obtainFeatureCapability(Callback<Boolean> callback) {
        FeatureListManager.getInstance().request(DeviceUtil.getDeviceId(),
                new SdkCacheCaller.CallbackAdapter<Map<String, DeviceFeature>>(TAG) {
                    @Override
                    public void handle(Map<String, DeviceFeature> entity, boolean isFromCache, boolean isFinal) {
                        mFeatureMap = entity;
                        cacheMloFeature(entity);
                        cacheIotFeature(DeviceUtil.getDeviceId(), entity);
                        // getInstance() returns this same singleton, so the check reads the map
                        // that was just stored. When scenario optimization (bit 1) is supported,
                        // WifiOptimizeChecker decides supportWiFiOptimize, and a null result
                        // counts as false.
                        if (getInstance().isSupportRadioFrequencyOptimize(SCENARIO_OPTIMIZE_TYPE)) {
                            WifiOptimizeChecker.check(new CommonCallbackUtil.CommonCallback<Boolean>() {
                                @Override
                                public void handle(Boolean value) {
                                    supportWiFiOptimize = value != null && value;
                                    callback.handle(true);
                                }
                            });
                        } else {
                            supportWiFiOptimize = false;
                            callback.handle(true);
                        }
                    }

                    @Override
                    public void exception(ActionException exception) {
                        // Resetting the flag lets callbackFeatureCapability try a background
                        // refetch again on its next negative answer.
                        isAcquireOntFeature = false;
                        Logger.error(TAG, "getFeatureList %s", exception.toString());
                        callback.exception(exception);
                    }
                }, true);
    }

    /**
     * Removes the device's entry and saves the whole map again; an unknown deviceId just writes
     * the map back unchanged.
     */
    public void removeIotFeatureByDeviceId(String deviceId) {
        Map<String, String> iotFeatureMap = getIotFeatureMap();
        iotFeatureMap.remove(deviceId);
        AppSharedPreferences.putHashMapData("iot_feature_map_key", iotFeatureMap);
    }

    /**
     * Setting INIT makes the next isSupportNewControl call resolve support again.
     */
    public void setSupportNewParentControl(NewParentControlState mNewParentCtrlState) {
        this.mNewParentCtrlState = mNewParentCtrlState;
    }

    public void setSupportWiFiOptimize(Boolean supportWiFiOptimize) {
        this.supportWiFiOptimize = supportWiFiOptimize;
    }

    public void setSupportWiFiSensitive(Boolean supportWiFiSensitive) {
        this.supportWiFiSensitive = supportWiFiSensitive;
    }

    /**
     * INIT means not yet resolved; SUPPORT and NOT_SUPPORT are the cached answers that
     * isSupportNewControl returns directly.
     */
    public enum NewParentControlState {
        INIT, SUPPORT, NOT_SUPPORT
    }

    /**
     * NOT_EXIST means the gateway's feature map has no entry for the capability, which is
     * different from an entry that reports it as unsupported.
     */
    public enum FeatureCapabilityStatus {
        NOT_SUPPORT, SUPPORT, NOT_EXIST
    }
}
