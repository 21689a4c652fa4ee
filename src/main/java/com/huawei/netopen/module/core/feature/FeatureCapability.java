/*
 * A process-wide singleton that answers whether the connected gateway supports named capabilities,
 * using a feature map that loadFeatureList fetches through FeatureListManager for the MAC held in
 * PreferenceStore. Synchronous checks such as isFeatureSupported read the cached map and return
 * false while it is null, whereas checkFeatureSupport loads the map first when it is empty.
 * initNewParentControl combines a stored config string, a region flag, the NEW_PARENTAL_CTRL
 * feature and a device-list query into a state that later calls answer from. refreshWifiOptimize
 * and refreshWifiSensitive cache boolean results. While a query is running, they park extra
 * callers on a one-second timer that hands them the cached value once the query ends.
 */
package com.huawei.netopen.module.core.feature;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.dataservice.FeatureListManager;
import com.huawei.netopen.common.dataservice.SdkCacheCaller;
import com.huawei.netopen.common.utils.app.DeviceUtil;
import com.huawei.netopen.common.utils.common.CommonServerIpUtil;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.BaseInternetControlConfig;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.SteeringSensitivity;
import com.huawei.netopen.mobile.sdk.service.devicefeature.pojo.DeviceFeature;
import com.huawei.netopen.module.core.R;
import com.huawei.netopen.module.core.utils.CallbackUtil;

import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import unnamed.WifiOptimizeChecker;
import unnamed.PreferenceStore;

public final class FeatureCapability
{
    /**
     * Only SUPPORT_GUEST_WIFI compares its feature value to this string in isFeatureSupported.
     */
    public static final String VALUE_ENABLED = "1";

    public static final String FEATURE_ADD_SSID = "SUPPORT_ADD_SSID";

    public static final String FEATURE_GUEST_SSID_INDEX = "SUPPORT_GUEST_SSID_INDEX";

    public static final String FEATURE_ILLEGAL_DNS = "SUPPORT_ILLEGAL_DNS";

    public static final String FEATURE_IPS_SERVICE = "SUPPORT_IPS_SERVICE";

    /**
     * 查询指定ssid的密码信息
     */
    public static final String FEATURE_GET_SSID_PWD = "SUPPORT_GET_SSID_PWD";

    public static final String FEATURE_WIFI_SLICE = "SUPPORT_WIFI_SLICE";

    public static final String FEATURE_STORAGE_SERVICE = "SUPPORT_STORAGE_SERVICE";

    public static final String FEATURE_SSID_VLAN = "SUPPORT_SSID_VLAN";

    public static final String FEATURE_QUERY_WLAN_RADIO = "SUPPORT_QUERY_WLAN_RADIO";

    public static final String FEATURE_SSID_SPEED_LIMIT = "SUPPORT_SSID_SPEED_LIMIT";

    public static final String FEATURE_AP_SPEED_LIMIT = "SUPPORT_AP_SPEED_LIMIT";

    /**
     * App manage capability.
     */
    public static final String FEATURE_APP_MANAGE = "SUPPORT_APP_MANAGE";

    public static final String FEATURE_POLICY_GROUP = "SUPPORT_POLICY_GROUP";

    /**
     * Reward Time capability.
     */
    public static final String FEATURE_REWARD_TIME = "SUPPORT_NEWPARENTALCTRL_REWARD_TIME";

    public static final String FEATURE_GUEST_WIFI = "SUPPORT_GUEST_WIFI";

    public static final String FEATURE_USER_SPEED_LIMIT = "SUPPORT_USER_SPEED_LIMIT";

    public static final String FEATURE_INTELLIGENT_SPEED_LIMIT = "SUPPORT_INTELLIGENT_SPEEDLIMIT";

    /**
     * To indicate whether IPTV Port specification is supported or not.
     */
    public static final String FEATURE_IPTV_PORT = "SUPPORT_SPECIFY_AP_IPTV_PORT";

    /**
     * To indicate whether network config is supported or not.
     */
    public static final String FEATURE_NETWORK_CONFIG = "SUPPORT_NETWORK_CONFIG";

    public static final String FEATURE_AUTO_REBOOT = "SUPPORT_AUTO_REBOOT";

    public static final String FEATURE_NEW_PARENTAL_CTRL = "SUPPORT_NEWPARENTALCTRL";

    public static final String FEATURE_SEG_SPEED = "SUPPORT_SEG_SPEED";

    public static final String FEATURE_VIP_STA = "SUPPORT_VIP_STA";

    public static final String FEATURE_SEGMENT_SPEED_EVENT = "SUPPORT_SEGMENT_SPEED_EVENT";

    public static final String FEATURE_GREENSURF = "SUPPORT_GREENSURF";

    public static final String FEATURE_GREEN_NET_EX = "SUPPORT_GREEN_NET_EX";

    /** 无线优化 **/
    public static final String FEATURE_RADIO_OPTIMIZE = "SUPPORT_RADIO_OPTIMIZE";

    public static final String FEATURE_EAI_TUNNEL = "SUPPORT_EAI_TUNNEL";

    /** IOT盒子 **/
    public static final String FEATURE_IOT_BOX = "SUPPORT_IOT_BOX";

    /** iot安全 **/
    public static final String FEATURE_IOT_SECURITY = "SUPPORT_IOT_SECURITY";

    public static final String FEATURE_WIFI_SENSE = "SUPPORT_WIFI_SENSE";

    public static final String FEATURE_WLAN_SUPER_NETWORK = "SUPPORT_WLAN_SUPER_NETWORK";

    /**
     * Each option selects one bit of the SUPPORT_RADIO_OPTIMIZE value in isRadioOptimizeSupported:
     * bit 0, bit 1 or bit 2; any other option number also tests bit 2.
     */
    public static final int RADIO_OPTION_0 = 0;

    public static final int RADIO_OPTION_1 = 1;

    public static final int RADIO_OPTION_2 = 2;

    /**
     * Concatenated with a gateway MAC to form the preference key under which new parental-control
     * support is cached per device.
     */
    private static final String NEW_PARENT_KEY_PREFIX = "SUPPORT_NEW_PARENT_KEY_";

    private static final String LOG_TAG = FeatureCapability.class.getSimpleName();

    /**
     * Created lazily by getInstance under the class lock; volatile so other threads see the
     * assignment.
     */
    private static volatile FeatureCapability INSTANCE = null;

    /**
     * Used both as the first delay and as the period of the callback timers, so waiting callers
     * are checked once a second.
     */
    private static final long TIMER_DELAY_MS = 1000;

    /**
     * Null until the first load answers; lookups scan the values by featureName rather than using
     * the map keys.
     */
    private Map<String, DeviceFeature> featureMap;

    /**
     * Callers that arrived while a sensitivity query was running; drained by the sensitiveTimer
     * task.
     */
    private final Vector<Callback<Boolean>> sensitiveCallbacks = new Vector<>();

    private final Vector<Callback<Boolean>> optimizeCallbacks = new Vector<>();

    /**
     * Starts null, which isInitState does not treat as INIT, so initNewParentControl only queries
     * after setNewParentControlState(INIT) has been called.
     */
    private NewParentControlState newParentControlState;

    /**
     * Set only through the setter and cleared when a load fails; checkFeatureSupport reloads in
     * the background when a feature is missing and this is false.
     */
    private boolean featureListLoaded;

    /**
     * Null means no answer yet; callbacks can receive that null if the first query ends with the
     * unsupported-command error.
     */
    private Boolean wifiSensitiveSupport;

    private Boolean wifiOptimizeSupport;

    /**
     * Volatile because the timer threads poll these flags without taking the lock.
     */
    private volatile boolean refreshingWiFiSensitive;

    private volatile boolean refreshingWiFiOptimize;

    /**
     * Non-null exactly while a timer is scheduled; guarded by the instance lock so at most one
     * timer of each kind runs.
     */
    private Timer sensitiveTimer;

    private Timer optimizeTimer;

    private FeatureCapability()
    {
    }

    private boolean isInitState()
    {
        return newParentControlState == NewParentControlState.INIT;
    }

    /**
     * True when the stored config said "1" or the region capability check passes, so the region
     * alone can trigger the feature query.
     */
    private boolean isParentalCtrlEnabled(boolean newParentalControlCfg)
    {
        return newParentalControlCfg || CommonServerIpUtil.isChinaRegionCapability();
    }

    private boolean isSupportState()
    {
        return newParentControlState == NewParentControlState.SUPPORT;
    }

    /**
     * Keyed by the "mac" preference; isDeviceSupportNewParent reads it back with a key built from
     * "LOCAL_ONT_MAC".
     */
    private void cacheNewParentSupport(boolean isNewParent)
    {
        String mac = PreferenceStore.getString("mac");
        String key = NEW_PARENT_KEY_PREFIX.concat(mac);
        PreferenceStore.putBoolean(key, isNewParent);
    }

    /**
     * Synchronized so concurrent callers share one timer. Each tick returns early while a refresh
     * is running; once it has finished, the tick cancels the timer, takes the waiting callbacks
     * and calls each with the current wifiOptimizeSupport. A callback queued after that starts a
     * new timer.
     */
    private synchronized void queueOptimizeCallback(Callback<Boolean> callback)
    {
        // 先缓存回调
        optimizeCallbacks.add(callback);

        if (optimizeTimer == null)
        {
            optimizeTimer = new Timer();
            optimizeTimer.schedule(new TimerTask()
            {
                @Override
                public void run()
                {
                    if (refreshingWiFiOptimize)
                    {
                        // 如果取值还没有结束，不能执行回调，否则获取到的值为 null
                        return;
                    }

                    List<Callback<Boolean>> waiters;
                    // The list is copied and cleared under the lock, and the callbacks run outside
                    // it, so a callback that queues again cannot deadlock and is not lost.
                    synchronized (FeatureCapability.this)
                    {
                        optimizeTimer.cancel();
                        optimizeTimer = null;
                        waiters = new Vector<>(optimizeCallbacks);
                        optimizeCallbacks.clear();
                    }

                    for (Callback<Boolean> callback : waiters)
                    {
                        callback.handle(wifiOptimizeSupport);
                    }
                }
            }, TIMER_DELAY_MS, TIMER_DELAY_MS);
        }
    }

    /**
     * Same scheme as queueOptimizeCallback, applied to the sensitivity query and
     * wifiSensitiveSupport.
     */
    private synchronized void queueSensitiveCallback(Callback<Boolean> callback)
    {
        // 先缓存回调
        sensitiveCallbacks.add(callback);

        if (sensitiveTimer == null)
        {
            sensitiveTimer = new Timer();
            sensitiveTimer.schedule(new TimerTask()
            {
                @Override
                public void run()
                {
                    if (refreshingWiFiSensitive)
                    {
                        // 如果取值还没有结束，不能执行回调，否则获取到的值为 null
                        return;
                    }

                    List<Callback<Boolean>> waiters;
                    synchronized (FeatureCapability.this)
                    {
                        sensitiveTimer.cancel();
                        sensitiveTimer = null;
                        waiters = new Vector<>(sensitiveCallbacks);
                        sensitiveCallbacks.clear();
                    }

                    for (Callback<Boolean> callback : waiters)
                    {
                        callback.handle(wifiSensitiveSupport);
                    }
                }
            }, TIMER_DELAY_MS, TIMER_DELAY_MS);
        }
    }

    /**
     * Config "0" answers false at once. "1" sets the config flag; blank or any other value clears
     * it. If the flag or the region capability holds, the feature is queried: feature plus flag
     * gives true, feature from the region path alone goes on to checkInternetControlDevices, and
     * no feature gives false. Otherwise an empty ONT type is reported as an exception, else false.
     * Example: blank config in a region-enabled build with the feature present ends in the
     * device-list query.
     */
    private void checkNewParentalControl(final Callback<Boolean> callback)
    {
        String newParentalControlCfg = PreferenceStore.getString("NEW_PARENTAL_CONTROLS_CONFIG");
        boolean isSupportNewParentalCfg;
        if (StringUtils.isBlank(newParentalControlCfg))
        {
            Logger.info(LOG_TAG, "newParentalControlCfg is empty");
            isSupportNewParentalCfg = false;
        }
        else if ("0".equals(newParentalControlCfg))
        {
            Logger.info(LOG_TAG, "newParentalControlCfg is 0");
            callback.handle(Boolean.FALSE);
            return;
        }
        else
        {
            isSupportNewParentalCfg = "1".equals(newParentalControlCfg);
        }

        if (isParentalCtrlEnabled(isSupportNewParentalCfg))
        {
            final boolean isNewParentalCfg = isSupportNewParentalCfg;
            // 查询新家长配置项
            checkFeatureSupport(FEATURE_NEW_PARENTAL_CTRL, new CallbackUtil.ResultCallback<Boolean>()
            {
                @Override
                public void handle(Boolean newParentalControl)
                {
                    Logger.info(LOG_TAG, "isSupportNewParentalCfg: %s, NEW_PARENTAL_CTRL value: %s",
                            isNewParentalCfg, newParentalControl);

                    // The cached flag is true only when the config said "1" and the feature is
                    // present; the region-only path caches false even if the device query later
                    // succeeds.
                    cacheNewParentSupport(isNewParentalCfg && newParentalControl);

                    if (newParentalControl)
                    {
                        if (!isNewParentalCfg)
                        {
                            checkInternetControlDevices(callback);
                        }
                        else
                        {
                            Logger.info(LOG_TAG, "newParentalControlCfg is 1");
                            callback.handle(Boolean.TRUE);
                        }
                    }
                    else
                    {
                        callback.handle(Boolean.FALSE);
                    }
                }

                @Override
                public void exception(ActionException e)
                {
                    cacheNewParentSupport(false);
                    Logger.error(LOG_TAG, "NEW_PARENTAL_CTRL %s ", e.toString());
                    callback.exception(e);
                }
            });
        }
        else
        {
            // With neither config nor region enabled, an unknown ONT type becomes an error instead
            // of a plain false, so initNewParentControl stays in INIT and can retry.
            if (DeviceUtil.isOntTypeEmpty())
            {
                callback.exception(new ActionException("Ont Type is null"));
            }
            else
            {
                callback.handle(Boolean.FALSE);
            }
        }
    }

    /**
     * Any successful reply means support, whatever the list holds. The unsupported-command error
     * code maps to false, and every other error goes to the caller's exception path.
     */
    private void checkInternetControlDevices(final Callback<Boolean> callback)
    {
        String mac = PreferenceStore.getString("mac");
        ModuleFactory.getUserSDKService().getInternetControlDeviceList(mac, new Callback<List<BaseInternetControlConfig>>()
        {
            @Override
            public void handle(List<BaseInternetControlConfig> baseInternetControlConfigs)
            {
                callback.handle(Boolean.TRUE);
            }

            @Override
            public void exception(ActionException e)
            {
                Logger.error(LOG_TAG, "checkNewParentControl getInternetControlDeviceList %s",
                        e.toString());

                // 返回 HomeGatewayService.cmdtype.invalid 时不提示错误，转为不支持新家长
                if ("HomeGatewayService.cmdtype.invalid".equals(e.getErrorCode()))
                {
                    callback.handle(Boolean.FALSE);
                }
                else
                {
                    callback.exception(e);
                }
            }
        });
    }

    public static synchronized FeatureCapability getInstance()
    {
        if (INSTANCE == null)
        {
            INSTANCE = new FeatureCapability();
        }
        return INSTANCE;
    }

    public boolean isAddSsidSupported()
    {
        return isFeatureSupported(FEATURE_ADD_SSID);
    }

    public boolean isApSpeedLimitSupported()
    {
        return isFeatureSupported(FEATURE_AP_SPEED_LIMIT);
    }

    public boolean isAppManageSupported()
    {
        return isFeatureSupported(FEATURE_APP_MANAGE);
    }

    /**
     * 判断是否支持指定特性
     *
     * @return 支持与否
     */
    public boolean isFeatureSupported(String feature)
    {
        if (featureMap == null)
        {
            Logger.error(LOG_TAG, "isSupportFeatureCapability mFeatureMap is null");
            return false;
        }

        // 在mFeatureMap中查找featureName
        for (Map.Entry<String, DeviceFeature> entry : featureMap.entrySet())
        {
            DeviceFeature deviceFeature = entry.getValue();
            // 判断featureName是否相同
            if (feature.equals(deviceFeature.getFeatureName()))
            {
                // Three features depend on their value: WIFI_SLICE and AUTO_REBOOT need an integer
                // value above 0, and GUEST_WIFI needs exactly VALUE_ENABLED. Every other feature
                // uses hasFeature. Only the first entry with a matching name is considered.
                if (TextUtils.equals(feature, FEATURE_WIFI_SLICE))
                {
                    Logger.info(LOG_TAG, "FeatureCapability.SUPPORT_ILLEGAL_DNS value: %s", deviceFeature.getFeatureValue());
                    return StringUtils.stringToInt(deviceFeature.getFeatureValue()) > 0;
                }
                else if (TextUtils.equals(feature, FEATURE_AUTO_REBOOT))
                {
                    Logger.info(LOG_TAG, "FeatureCapability.SUPPORT_AUTO_REBOOT value: %s", deviceFeature.getFeatureValue());
                    return StringUtils.stringToInt(deviceFeature.getFeatureValue()) > 0;
                }
                else if (TextUtils.equals(feature, FEATURE_GUEST_WIFI))
                {
                    return TextUtils.equals(deviceFeature.getFeatureValue(), VALUE_ENABLED);
                }

                // 都不符合，featureName相同，featureValue无意义
                return deviceFeature.hasFeature();
            }
        }

        return false;
    }

    public boolean isGreenSurfSupported()
    {
        return isFeatureSupported(FEATURE_GREENSURF);
    }

    public boolean isGuestSsidIndexSupported()
    {
        return isFeatureSupported(FEATURE_GUEST_SSID_INDEX);
    }

    /**
     * 初始化家长控制标识，查询是否支持新家长
     *
     * @param isToast
     *            是否需要toast输出
     * @param callback
     *            初始化结果
     */
    public void initNewParentControl(final Context context, final boolean isToast,
            final CallbackUtil.ResultCallback<Boolean> callback)
    {
        // From INIT a query runs. Success stores SUPPORT or NOT_SUPPORT, so later calls answer
        // from the else branch without querying. Failure puts the state back to INIT so the next
        // call retries.
        if (isInitState())
        {
            checkNewParentalControl(new CallbackUtil.ResultCallback<Boolean>()
            {
                @Override
                public void handle(Boolean isNewParent)
                {
                    setNewParentControlState(isNewParent ? NewParentControlState.SUPPORT : NewParentControlState.NOT_SUPPORT);
                    callback.handle(isNewParent);
                }

                @Override
                public void exception(ActionException e)
                {
                    setNewParentControlState(NewParentControlState.INIT);
                    Logger.error(LOG_TAG, e.toString());

                    if (isToast)
                    {
                        ToastUtil.show(context, context.getString(R.string.operate_failed));
                    }

                    callback.exception(e);
                }
            });
        }
        else
        {
            callback.handle(isSupportState());
        }
    }

    public boolean isRewardTimeSupported()
    {
        return isFeatureSupported(FEATURE_REWARD_TIME);
    }

    public boolean isPolicyGroupSupported()
    {
        return isFeatureSupported(FEATURE_POLICY_GROUP);
    }

    /**
     * Takes the first SUPPORT_RADIO_OPTIMIZE entry whose hasFeature is true, parses its value as
     * an int and tests one bit. Example: value "6" (binary 110) gives false for option 0 and true
     * for options 1 and 2. Expects featureMap to have been set by loadFeatureList, and returns
     * false when no entry matches.
     */
    public boolean isRadioOptimizeSupported(int option)
    {
        boolean support = false;
        for (Map.Entry<String, DeviceFeature> entry : featureMap.entrySet())
        {
            DeviceFeature deviceFeature = entry.getValue();
            if (FEATURE_RADIO_OPTIMIZE.equals(deviceFeature.getFeatureName()) && deviceFeature.hasFeature())
            {
                // featureValue 按位表示各选项是否支持
                if (option == RADIO_OPTION_0)
                {
                    support = (Integer.parseInt(deviceFeature.getFeatureValue()) & 0x01) == 1;
                }
                else if (option == RADIO_OPTION_1)
                {
                    support = (Integer.parseInt(deviceFeature.getFeatureValue()) >> 1 & 0x01) == 1;
                }
                else
                {
                    support = (Integer.parseInt(deviceFeature.getFeatureValue()) >> 2 & 0x01) == 1;
                }
                break;
            }
        }
        return support;
    }

    public boolean isSsidSpeedLimitSupported()
    {
        return isFeatureSupported(FEATURE_SSID_SPEED_LIMIT);
    }

    public boolean isFeatureDisabled()
    {
        return false;
    }

    public boolean isGetSsidPwdSupported()
    {
        return isFeatureSupported(FEATURE_GET_SSID_PWD);
    }

    /**
     * With a cached value, the callback is called at once. If a query is already running, it is
     * also queued, so it can be called twice: first with the cache, then with the result.
     * Otherwise a new check starts and calls the callback again when it ends, and a null result is
     * stored as false.
     */
    public void refreshWifiOptimize(final @NonNull Callback<Boolean> callback)
    {
        Boolean temp = wifiOptimizeSupport;
        if (temp != null)
        {
            // 先返回缓存结果，保证快速响应
            callback.handle(temp);
        }

        // 正在查询，不重复取值
        if (refreshingWiFiOptimize)
        {
            Logger.info(LOG_TAG, "refreshingWiFiOptimize");
            queueOptimizeCallback(callback);
            return;
        }

        refreshingWiFiOptimize = true;

        WifiOptimizeChecker.check(new CallbackUtil.ResultCallback<Boolean>()
        {
            @Override
            public void handle(Boolean isOptimizeSupported)
            {
                wifiOptimizeSupport = isOptimizeSupported != null && isOptimizeSupported;
                refreshingWiFiOptimize = false;
                callback.handle(wifiOptimizeSupport);
            }
        });
    }

    /**
     * isRefresh true skips the immediate cached answer, so the caller waits for a fresh result;
     * in-flight handling matches refreshWifiOptimize.
     */
    public void refreshWifiSensitive(final @NonNull Callback<Boolean> callback, boolean isRefresh)
    {
        Boolean temp = wifiSensitiveSupport;
        if (temp != null && !isRefresh)
        {
            // 先返回缓存结果，保证快速响应
            callback.handle(temp);
        }

        // 正在查询，不重复取值
        if (refreshingWiFiSensitive)
        {
            Logger.info(LOG_TAG, "refreshingWiFiSensitive");
            queueSensitiveCallback(callback);
            return;
        }

        refreshingWiFiSensitive = true;

        ModuleFactory.getSDKService().querySteeringSensitivity(PreferenceStore.getString("mac"), new Callback<SteeringSensitivity>()
        {
            @Override
            public void handle(SteeringSensitivity output)
            {
                // Any successful reply counts as support; the content of SteeringSensitivity is
                // not examined.
                wifiSensitiveSupport = Boolean.TRUE;
                refreshingWiFiSensitive = false;
                callback.handle(wifiSensitiveSupport);
            }

            @Override
            public void exception(ActionException e)
            {
                // For the unsupported-command error the previous value is kept, so it stays null
                // on a first query and the callback receives null.
                if (!"HomeGatewayService.cmdtype.invalid".equals(e.getErrorCode()))
                {
                    // 除命令不支持外的错误，均视为支持
                    wifiSensitiveSupport = Boolean.TRUE;
                }

                Logger.error(LOG_TAG, "querySteeringSensitivity failed", e);
                refreshingWiFiSensitive = false;
                callback.handle(wifiSensitiveSupport);
            }
        });
    }

    /**
     * Whatever the request answers, the map is stored and the callback gets TRUE, even when
     * isSucceeded is false. Then, if bit 1 of the radio-optimize value is set, a background WiFi
     * optimize check starts. Its running flag makes refreshWifiOptimize queue callers until the
     * check ends; without that bit the cached value becomes false. This method never sets
     * featureListLoaded to true.
     */
    public void loadFeatureList(Callback<Boolean> callback)
    {
        String mac = PreferenceStore.getString("mac");
        FeatureListManager.getInstance().request(mac, new SdkCacheCaller.CallbackAdapter<Map<String, DeviceFeature>>(LOG_TAG)
        {
            @Override
            public void handle(Map<String, DeviceFeature> map, boolean isSucceeded, boolean isFeatureListLoaded)
            {
                featureMap = map;
                callback.handle(Boolean.TRUE);

                // 获取特性列表之后就查询WiFi优化能力
                if (FeatureCapability.getInstance().isRadioOptimizeSupported(RADIO_OPTION_1))
                {
                    refreshingWiFiOptimize = true;
                    WifiOptimizeChecker.check(new CallbackUtil.ResultCallback<Boolean>()
                    {
                        @Override
                        public void handle(Boolean isOptimizeSupported)
                        {
                            wifiOptimizeSupport = isOptimizeSupported != null && isOptimizeSupported;
                            refreshingWiFiOptimize = false;
                        }
                    });
                }
                else
                {
                    wifiOptimizeSupport = Boolean.FALSE;
                }
            }

            @Override
            public void exception(ActionException e)
            {
                featureListLoaded = false;
                Logger.error(LOG_TAG, "getFeatureList %s", e.toString());
                callback.exception(e);
            }
        }, true);
    }

    public void setFeatureListLoaded(boolean featureListLoaded)
    {
        this.featureListLoaded = featureListLoaded;
    }

    public void setNewParentControlState(NewParentControlState newParentControlState)
    {
        this.newParentControlState = newParentControlState;
    }

    public void setWifiOptimizeSupport(Boolean wifiOptimizeSupport)
    {
        this.wifiOptimizeSupport = wifiOptimizeSupport;
    }

    public void setWifiSensitiveSupport(Boolean wifiSensitiveSupport)
    {
        this.wifiSensitiveSupport = wifiSensitiveSupport;
    }

    /**
     * 判断接口是否支持指定特性
     *
     * @param feature
     *            特性
     */
    public void checkFeatureSupport(final String feature, final Callback<Boolean> callback)
    {
        if (featureMap == null || featureMap.isEmpty())
        {
            loadFeatureList(new CallbackUtil.ResultCallback<Boolean>()
            {
                @Override
                public void handle(Boolean isSucceeded)
                {
                    boolean result = isFeatureSupported(feature);
                    callback.handle(result);
                }

                @Override
                public void exception(ActionException e)
                {
                    callback.exception(e);
                }
            });
        }
        else
        {
            boolean isSupport = isFeatureSupported(feature);

            // 特性不支持且特性列表未加载时，重新获取特性列表
            if (!isSupport && !featureListLoaded)
            {
                loadFeatureList(new CallbackUtil.ResultCallback<Boolean>());
            }

            callback.handle(isSupport);
        }
    }

    /**
     * Returns the flag that cacheNewParentSupport wrote only when the "LOCAL_ONT_MAC" preference
     * holds the same MAC as the "mac" preference used there.
     */
    public boolean isDeviceSupportNewParent()
    {
        String key = NEW_PARENT_KEY_PREFIX.concat(PreferenceStore.getString("LOCAL_ONT_MAC"));
        boolean isNewParent = PreferenceStore.getBoolean(key);
        Logger.info(LOG_TAG, "isDeviceSupportNewParent: %s", isNewParent);
        return isNewParent;
    }

    public boolean isFeatureListLoaded()
    {
        return featureListLoaded;
    }

    /**
     * INIT means initNewParentControl must query; the other two states are answered without a
     * query.
     */
    public enum NewParentControlState
    {
        INIT, SUPPORT, NOT_SUPPORT
    }
}
