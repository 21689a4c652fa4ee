/*
 * Fetches cloud feature switches from the SDK service and turns each response into PreferenceStore
 * entries, mostly booleans that are true only when the server value is exactly "1", before passing
 * the raw map on to the caller's callback. The logged-in and not-logged-in fetches write
 * overlapping but different key sets, and on failure each resets only its own subset of keys to
 * false or "0". The not-logged-in fetch also starts an SMS login status query. Those answers are
 * kept per server in a size-bounded map that is mirrored into PreferenceStore, so
 * isSmsLoginEnabled can answer without a network call.
 */
package com.huawei.netopen.homenetwork.common.utils;

import android.text.TextUtils;

import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.common.globalconf.BaseApplication;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.system.pojo.GetCloudFeatureParam;
import com.huawei.netopen.common.utils.common.CommonServerIpUtil;
import com.huawei.netopen.module.core.utils.CallbackUtil;

import java.util.LinkedHashMap;
import java.util.Map;

import unnamed.DeviceSignalIconHelper;
import unnamed.PreferenceStore;

/**
 * 云特性开关查询与缓存工具
 */
public final class CloudFeatureUtil{
    public static final String SUPPORT_EMAIL_LOGIN = "supportEmailLogin";
    public static final String SUPPORT_WECHAT_LOGIN = "supportWeChatLogin";
    /**
     * Feature values count as enabled only on an exact match with "1"; a missing key yields null
     * and so reads as disabled.
     */
    public static final String ENABLED_VALUE = "1";
    private static final String CLASS_TAG = CloudFeatureUtil.class.getName();
    private static final String TRUE_VALUE = "true";
    private static final String EVALUATION_THRESHOLD_KEY = "evaluationThreshold";
    private static final String NEW_PARENT_CONTROL_KEY = "newParentControl";
    private static final String SUPPORT_UNBIND_THIRD_KEY = "supportUnbindThird";
    private static final int MAX_SMS_STATUS_CACHE_SIZE = 50;
    private static final String SMS_STATUS_MAP_KEY = "SERVER_SMS_STATUS_MAP";
    private static final String SMS_STATUS_SUFFIX = "_SMS_STATUS";
    /**
     * ENABLED_FLAG and DISABLED_FLAG are the only values this class writes into smsStatusCache,
     * one per server key.
     */
    private static final String ENABLED_FLAG = "1";
    private static final String DISABLED_FLAG = "0";

    /**
     * Seeded from the map persisted under SMS_STATUS_MAP_KEY and kept in insertion order; whenever
     * a later put makes it exceed MAX_SMS_STATUS_CACHE_SIZE, removeEldestEntry drops the
     * earliest-inserted server, while replacing the value of an existing key keeps that key's
     * original position.
     */
    private static final Map<String, String> smsStatusCache = new LinkedHashMap<String, String>(
            PreferenceStore.getMap(SMS_STATUS_MAP_KEY)) {
        @Override
        protected boolean removeEldestEntry(Map.Entry eldest) {
            return size() > MAX_SMS_STATUS_CACHE_SIZE;
        }
    };

    private CloudFeatureUtil() {
    }

    /**
     * 获取云特性
     *
     * @param callback 结果回调
     */
    public static void fetchCloudFeature(Callback<Map<String, String>> callback) {
        Logger.debug(CLASS_TAG, "callback Common getCloudFeature");
        ModuleFactory.getSDKService().getCloudFeature(new Callback<Map<String, String>>() {
            @Override
            public void handle(Map<String, String> obj) {
                Logger.info(CLASS_TAG, "getCloudFeature result: %s", obj.toString());
                // evaluationThreshold follows the same "1" rule, and when it is true
                // DeviceSignalIconHelper.queryThreshold is also started below with a null
                // callback.
                boolean supportEvaluationThreshold = ENABLED_VALUE.equals(obj.get(EVALUATION_THRESHOLD_KEY));
                // Stored as the raw string, which is null when the server omits the key.
                PreferenceStore.putString(
                        "NEW_PARENTAL_CONTROLS_CONFIG",
                        obj.get(NEW_PARENT_CONTROL_KEY));
                PreferenceStore.putBoolean("supportThreshold", supportEvaluationThreshold);
                // The containsKey check does not change the result, because "1".equals(null) is
                // already false; these flags and the TextUtils.equals ones below all store false
                // when the key is absent.
                PreferenceStore.putBoolean("supportMultipleGatewaysForOneGroup",
                        obj.containsKey("supportMultipleGatewaysForOneGroup") && ENABLED_VALUE.equals(obj.get("supportMultipleGatewaysForOneGroup")));

                if (supportEvaluationThreshold) {
                    DeviceSignalIconHelper.getInstance().queryThreshold(null);
                }
                PreferenceStore.putBoolean(
                        "supportEaiTunnelV2",
                        obj.containsKey("supportEaiTunnelV2") && ENABLED_VALUE.equals(obj.get("supportEaiTunnelV2")));
                PreferenceStore.putBoolean(
                        "supportIotBox",
                        obj.containsKey("supportIotBox") && ENABLED_VALUE.equals(obj.get("supportIotBox")));
                PreferenceStore.putBoolean(
                        "supportDevMaxSpeedSat",
                        obj.containsKey("supportDevMaxSpeedSat") && ENABLED_VALUE.equals(obj.get("supportDevMaxSpeedSat")));
                PreferenceStore.putBoolean("supportOntApUpgrade",
                        TextUtils.equals(ENABLED_VALUE, obj.get("supportOntApUpgrade")));
                PreferenceStore.putBoolean("supportBfttrGreensurf",
                        TextUtils.equals(ENABLED_VALUE, obj.get("supportBfttrGreensurf")));
                PreferenceStore.putBoolean("SUPPORT_NCE_MOTION_DETECT",
                        TextUtils.equals(ENABLED_VALUE, obj.get("SUPPORT_NCE_MOTION_DETECT")));
                // Unlike the other flags, supportIllegalDns is enabled by the string "true", so a
                // server value of "1" stores false.
                PreferenceStore.putBoolean("supportIllegalDns",
                        TextUtils.equals(TRUE_VALUE, obj.get("supportIllegalDns")));
                PreferenceStore.putBoolean("supportSlice",
                        TextUtils.equals(ENABLED_VALUE, obj.get("supportSlice")));
                PreferenceStore.putBoolean("SUPPORT_SECURITY_CENTER",
                        TextUtils.equals(ENABLED_VALUE, obj.get("SUPPORT_SECURITY_CENTER")));
                PreferenceStore.putBoolean("supportFttrStorage", TextUtils.equals(ENABLED_VALUE, obj.get("supportFttrStorage")));
                PreferenceStore.putBoolean("supportAppForcibleUpgrade", TextUtils.equals(ENABLED_VALUE, obj.get("supportAppForcibleUpgrade")));

                // registerType is read as a set of digits: containing "2" enables email login and
                // containing "4" enables WeChat login, so "2,4" enables both and "1" enables
                // neither; when it is null or empty, both stored login flags and the application's
                // email setting keep their earlier values.
                String registerType = obj.get("registerType");
                if (!StringUtils.isEmpty(registerType)) {
                    boolean supportEmailLogin = registerType.contains("2");
                    PreferenceStore.putBoolean(SUPPORT_EMAIL_LOGIN, supportEmailLogin);
                    BaseApplication.getInstance()
                            .setPlatformSupportEmail(supportEmailLogin);
                    PreferenceStore.putBoolean(SUPPORT_WECHAT_LOGIN, registerType.contains("4"));
                }
                // Preferences are written before the callback runs, so the caller can read the new
                // values inside handle.
                if (null != callback) {
                    callback.handle(obj);
                }
            }

            @Override
            public void exception(ActionException e) {
                // The failure path resets the keys listed here, but
                // supportMultipleGatewaysForOneGroup, supportEaiTunnelV2, supportIotBox,
                // supportDevMaxSpeedSat, supportOntApUpgrade and supportBfttrGreensurf are not
                // touched and keep the values from the last successful fetch.
                PreferenceStore.putString(
                        "NEW_PARENTAL_CONTROLS_CONFIG",
                        "0");
                PreferenceStore.putBoolean("supportThreshold", false);
                PreferenceStore.putBoolean("SUPPORT_NCE_MOTION_DETECT", false);
                PreferenceStore.putBoolean("supportIllegalDns",false);
                PreferenceStore.putBoolean("supportSlice",false);
                PreferenceStore.putBoolean("SUPPORT_SECURITY_CENTER",false);
                PreferenceStore.putBoolean("supportFttrStorage", false);
                PreferenceStore.putBoolean("supportAppForcibleUpgrade", false);
                PreferenceStore.putBoolean(SUPPORT_EMAIL_LOGIN, false);
                BaseApplication.getInstance()
                        .setPlatformSupportEmail(false);
                PreferenceStore.putBoolean(SUPPORT_WECHAT_LOGIN, false);
                Logger.error(CLASS_TAG, "getCloudFeature exception: %s ", e.toString());
                if (null != callback) {
                    callback.exception(e);
                }
            }
        });
    }

    /**
     * 未登录获取云特性
     *
     * @param getCloudFeatureParam GetCloudFeatureParam参数
     * @param callback             callback
     */
    public static void fetchCloudFeatureWithoutLogin(GetCloudFeatureParam getCloudFeatureParam, Callback<Map<String, String>> callback) {
        Logger.debug(CLASS_TAG, "callback Common getCloudFeatureWithoutLogin");
        ModuleFactory.getSDKService().getCloudFeatureWithoutLogin(getCloudFeatureParam, new Callback<Map<String, String>>() {
            @Override
            public void handle(Map<String, String> o) {
                Logger.info(CLASS_TAG, "getCloudFeatureWithoutLogin result: %s", o.toString());
                boolean supportEvaluationThreshold = ENABLED_VALUE.equals(o.get(EVALUATION_THRESHOLD_KEY));
                // supportUnbindThird is stored under the different key isSupportUnbindAccount.
                boolean supportUnbindThird = ENABLED_VALUE.equals(o.get(SUPPORT_UNBIND_THIRD_KEY));
                PreferenceStore.putBoolean("supportThreshold",
                        supportEvaluationThreshold);
                PreferenceStore.putBoolean("isSupportUnbindAccount",
                        supportUnbindThird);
                PreferenceStore.putString(
                        "NEW_PARENTAL_CONTROLS_CONFIG",
                        o.get(NEW_PARENT_CONTROL_KEY));
                // platModel and supportPrivacy are saved as raw strings that may be null when the
                // server omits them; the failure path below leaves them and isSupportUnbindAccount
                // unchanged.
                PreferenceStore.putString("platModel",
                        o.get("platModel"));
                PreferenceStore.putString("supportPrivacy",
                        o.get("supportPrivacy"));
                // Same registerType digit rule as in fetchCloudFeature; an empty value leaves the
                // earlier login flags in place.
                String registerType = o.get("registerType");
                if (!StringUtils.isEmpty(registerType)) {
                    boolean supportEmailLogin = registerType.contains("2");
                    PreferenceStore.putBoolean(SUPPORT_EMAIL_LOGIN, supportEmailLogin);
                    BaseApplication.getInstance()
                            .setPlatformSupportEmail(supportEmailLogin);
                    PreferenceStore.putBoolean(SUPPORT_WECHAT_LOGIN, registerType.contains("4"));
                }
                PreferenceStore.putBoolean(
                        "supportCancelPrivacyStatement",
                        TextUtils.equals(ENABLED_VALUE, o.get("supportCancelPrivacyStatement")));
                PreferenceStore.putBoolean("supportFttrStorage", TextUtils.equals(ENABLED_VALUE, o.get("supportFttrStorage")));
                PreferenceStore.putBoolean("supportAppForcibleUpgrade", TextUtils.equals(ENABLED_VALUE, o.get("supportAppForcibleUpgrade")));

                if (null != callback) {
                    callback.handle(o);
                }
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(CLASS_TAG, "getCloudFeatureWithoutLogin %s", e.toString());
                PreferenceStore.putBoolean("supportThreshold", false);
                PreferenceStore.putString(
                        "NEW_PARENTAL_CONTROLS_CONFIG",
                        "0");
                PreferenceStore.putBoolean(SUPPORT_EMAIL_LOGIN, false);
                BaseApplication.getInstance()
                        .setPlatformSupportEmail(false);
                PreferenceStore.putBoolean(SUPPORT_WECHAT_LOGIN, false);
                PreferenceStore.putBoolean("supportCancelPrivacyStatement", false);
                PreferenceStore.putBoolean("supportFttrStorage", false);
                PreferenceStore.putBoolean("supportAppForcibleUpgrade", false);
                if (null != callback) {
                    callback.exception(e);
                }
            }
        });
        // Issued right after the feature request is started and regardless of its outcome; the
        // ResultCallback created here is not linked to the caller's callback, so this query only
        // refreshes isSupportSmsLogin and the SMS cache.
        fetchSmsEnableStatus(new CallbackUtil.ResultCallback<>());
    }

    /**
     * 查询短信开关状态，优先使用缓存结果
     *
     * @param smsEnableCallback 获取结果回调
     */
    public static void isSmsLoginEnabled(Callback<Boolean> smsEnableCallback) {
        // The key depends on the server currently in use, so a cached answer for one server is
        // never returned for another.
        final String smsStatusKey = getSmsStatusKey();
        // On a cache hit the callback runs synchronously before this method returns, with true
        // only for a stored "1"; on a miss the answer comes from fetchSmsEnableStatus, which also
        // fills the cache.
        if (smsStatusCache.containsKey(smsStatusKey)) {
            smsEnableCallback.handle(ENABLED_FLAG.equals(smsStatusCache.get(smsStatusKey)));
        } else {
            fetchSmsEnableStatus(smsEnableCallback);
        }
    }

    /**
     * Keys are "<server in use>_SMS_STATUS", so switching server never reuses another server's answer.
     */
    private static String getSmsStatusKey() {
        return CommonServerIpUtil.getUsingServerIp() + SMS_STATUS_SUFFIX;
    }

    /**
     * 请求短信开关状态
     */
    public static void fetchSmsEnableStatus(Callback<Boolean> smsEnableCallback) {
        ModuleFactory.getUserSDKService().querySmsEnableStatus(new Callback<Boolean>() {
            @Override
            public void handle(Boolean result) {
                // The caller is notified before the cache is updated, so an isSmsLoginEnabled call
                // made from inside that callback can still miss the cache and start another
                // request.
                PreferenceStore.putBoolean("isSupportSmsLogin", result);
                smsEnableCallback.handle(result);

                // 已持有当前状态，不重复存储
                String smsStatusKey = getSmsStatusKey();
                // Worked case: the cache holds "1" and result is true, so ENABLED_FLAG.equals("1")
                // gives true, matches result, and nothing is written; if result is false, "0"
                // replaces the entry and the whole map is persisted again.
                if (smsStatusCache.containsKey(smsStatusKey)
                        && result.equals(ENABLED_FLAG.equals(smsStatusCache.get(smsStatusKey)))) {
                    return;
                }

                smsStatusCache.put(smsStatusKey, result ? ENABLED_FLAG : DISABLED_FLAG);
                // The entire cache is written under SMS_STATUS_MAP_KEY, which is what the static
                // initializer reads back the next time the class loads.
                PreferenceStore.putMap(SMS_STATUS_MAP_KEY, smsStatusCache);
            }

            @Override
            public void exception(ActionException e) {
                // A failed query stores false for isSupportSmsLogin but leaves smsStatusCache
                // alone, so isSmsLoginEnabled keeps returning any earlier cached answer for this
                // server.
                PreferenceStore.putBoolean("isSupportSmsLogin", false);
                smsEnableCallback.exception(e);
            }
        });
    }

}
