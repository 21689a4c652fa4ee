/*
 * Fetches feature switches from the cloud platform through the SDK service and stores each one as
 * a flag or string in AppSharedPreferences, where other code reads it later. There are two fetch
 * paths. callbackFeatureWithoutLogin runs before login. The two callbackCommonCloudFeature
 * overloads run after it: one takes a caller callback, the other takes an isClearCache flag. Each
 * path parses the returned string map into stored values and, on failure, resets some of the
 * stored flags to false. The class also keeps static state: the cloud command list read by
 * isCloudSupportCmd, and a per-server SMS status cache mirrored into preferences. The license,
 * slice and scene-diagnosis queries follow the same pattern of writing flags from SDK callbacks.
 */
package com.huawei.netopen.common.utils.common;

import android.text.TextUtils;

import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.common.constants.ModuleName;
import com.huawei.netopen.common.contract.CommonCallbackUtil;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.dataservice.maintenance.MaintainBaseApplication;
import com.huawei.netopen.common.globalconf.BaseApplication;
import com.huawei.netopen.common.globalconf.BuildConfigHelper;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.sdk.entry.FuncNameEnum;
import com.huawei.netopen.common.utils.app.AppIdUtil;
import com.huawei.netopen.common.utils.app.LoginUtil;
import com.huawei.netopen.common.utils.eventnotify.EventId;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.system.pojo.FuncLicenseDetail;
import com.huawei.netopen.mobile.sdk.service.system.pojo.GetCloudFeatureParam;
import com.huawei.netopen.mobile.sdk.service.system.pojo.GetFuncLicenseDetailParam;
import com.huawei.netopen.mobile.sdk.service.system.pojo.GetSceneDiagnosisFeatureParam;
import com.huawei.netopen.mobile.sdk.service.system.pojo.GetSceneDiagnosisFeatureResult;
import com.huawei.netopen.mobile.sdk.service.system.pojo.HwMigrateModel;
import com.huawei.netopen.mobile.sdk.service.system.pojo.SceneType;
import com.huawei.netopen.mobile.sdk.service.system.pojo.SceneTypeStatus;
import com.huawei.netopen.mobile.sdk.service.wifiacceleration.pojo.SliceServiceStatus;
import com.huawei.netopen.support.ModuleManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import unnamed.DeviceSignalIconHelper;
import unnamed.MainThreadEventBus;
import unnamed.JsonParser;

/**
 * Static-only holder; the private constructor below prevents instances, and all state lives in
 * static fields and in AppSharedPreferences.
 */
public final class CloudFeatureUtil {

    public static final String TRADITIONAL_ONT = "EMS";

    /**
     * Used both as the key read from the server's feature map and as the preference key its parsed
     * boolean is stored under.
     */
    public static final String IS_GLOBAL_NCE_DEPLOYMENT = "globalNceDeployment";

    /**
     * Serves as both server map key and preference key, parsed with nceIsSupport in the post-login
     * path.
     */
    public static final String NEW_MANUFACTURE = "newManufacture";

    /**
     * Server map key and preference key, written by both the pre-login and post-login paths.
     */
    public static final String SUPPORT_PHONE_SMS_REGISTER = "supportPhoneSmsRegistrationV2";

    /**
     * Server map key and preference key, written by both the pre-login and post-login paths and
     * reset to false by both failure handlers.
     */
    public static final String SUPPORT_EMAIL_PASSCODE_LOGIN = "supportEmailPasscodeLogin";

    /**
     * Preference key only; its value comes from querySliceEnable, not from the feature map.
     */
    public static final String SUPPORT_WIFI_ACCELERATE_CLOUD = "supportWiFiAccelerateCloud";

    /**
     * 微信登录开关标识
     */
    public static final String SUPPORT_WECHAT_LOGIN_KEY = "supportWeChatLogin";

    /**
     * 邮箱登录开关标识
     */
    public static final String SUPPORT_EMAIL_LOGIN_KEY = "supportEmailLogin";

    /**
     * Server value meaning enabled; compared with TextUtils.equals, so a key missing from the map
     * yields false.
     */
    public static final String SUPPORT_FEATURE = "1";

    /**
     * Server map key for the threshold switch; its parsed result is stored under the preference
     * key "supportThreshold", not under this name.
     */
    private static final String EVALUATION_THRESHOLD = "evaluationThreshold";

    /**
     * String forms of the SMS status kept in serverSmsStatusMap, because the map is persisted as
     * strings.
     */
    private static final String STATUS_ENABLE = "1";

    private static final String STATUS_DISABLE = "0";

    /**
     * Appended to the server IP to form one cache key per server, for example "<ip>_SMS_STATUS".
     */
    private static final String SMS_STATUS_SUFFIX = "_SMS_STATUS";

    /**
     * Preference key under which the whole serverSmsStatusMap is saved and from which it is
     * reloaded at class load.
     */
    private static final String SERVER_SMS_STATUS_MAP = "SERVER_SMS_STATUS_MAP";

    /**
     * Read only in the pre-login path and stored under "isSupportUnbindAccount".
     */
    private static final String SUPPORT_UNBIND_THIRD = "supportUnbindThird";

    /**
     * Its raw string value, not a boolean, is stored as "NEW_PARENTAL_CONTROLS_CONFIG".
     */
    private static final String NEW_PARENT_CONTROL = "newParentControl";

    private static final String TAG = CloudFeatureUtil.class.getName();

    /**
     * Server map key whose value is a JSON array string of command names, parsed by
     * preProcessorCloudCmdList.
     */
    private static final String CMD_TYPE_LIST = "cmdTypeList";

    /**
     * Server map key whose JSON list is re-serialized and stored under the same preference key.
     */
    private static final String CMCC_ADDR_LIST = "cmccAddrList";

    /**
     * Accepted as enabled by nceIsSupport alongside "1"; supportIllegalDns is the one flag that
     * accepts only this value.
     */
    private static final String SUPPORT_BOOLEAN_FEATURE = "true";

    private static final int MAX_MAP_SIZE = 50;

    /**
     * Seeded from preferences when the class loads. Insertion-ordered, so removeEldestEntry drops
     * the earliest inserted server key when a put pushes the size past MAX_MAP_SIZE, keeping at
     * most 50 entries after any put. Re-putting an existing key does not change its position.
     */
    private static final Map<String, String> serverSmsStatusMap = new LinkedHashMap<String, String>(
            AppSharedPreferences.getHashMapData(SERVER_SMS_STATUS_MAP)) {
        @Override
        protected boolean removeEldestEntry(Map.Entry eldest) {
            return size() > MAX_MAP_SIZE;
        }
    };

    /**
     * Replaced as a whole after each successful callback-based callbackCommonCloudFeature. Until
     * then it is empty, so isCloudSupportCmd returns false for every command.
     */
    private static List<String> cmdList = new ArrayList<>();

    private CloudFeatureUtil() {
    }

    /**
     * Failure path of the callback-based post-login fetch: writes false, or an empty parental
     * config, for a set of flags so values from an earlier success do not linger, then logs the
     * exception.
     */
    private static void doWithFeatureException(ActionException exception) {
        // 判断是否支持儿童家长控制功能
        AppSharedPreferences.setString("NEW_PARENTAL_CONTROLS_CONFIG", "");
        AppSharedPreferences.setBoolean("supportThreshold", false);
        AppSharedPreferences.setBoolean("SUPPORT_NCE_MOTION_DETECT", false);
        AppSharedPreferences.setBoolean("supportIllegalDns", false);
        AppSharedPreferences.setBoolean("supportSlice", false);
        AppSharedPreferences.setBoolean("SUPPORT_SECURITY_CENTER", false);
        AppSharedPreferences.setBoolean("supportFttrStorage", false);
        AppSharedPreferences.setBoolean("supportAppForcibleUpgrade", false);
        AppSharedPreferences.setBoolean("supportGreenNet", false);
        AppSharedPreferences.setBoolean("supportIotBoxV2", false);
        AppSharedPreferences.setBoolean("SUPPORT_COLLECT_STA_INFO", false);
        AppSharedPreferences.setBoolean(SUPPORT_EMAIL_LOGIN_KEY, false);
        // The application-level email flag is cleared together with the stored preference.
        BaseApplication.getInstance().setPlatformSupportEmail(false);
        AppSharedPreferences.setBoolean(SUPPORT_WECHAT_LOGIN_KEY, false);
        AppSharedPreferences.setBoolean("supportPersonalList", false);
        AppSharedPreferences.setBoolean("supportScanInput", false);
        AppSharedPreferences.setBoolean("supportEaiTunnelDns", false);
        AppSharedPreferences.setBoolean(SUPPORT_PHONE_SMS_REGISTER, false);
        AppSharedPreferences.setBoolean(SUPPORT_EMAIL_PASSCODE_LOGIN, false);
        AppSharedPreferences.setBoolean(NEW_MANUFACTURE, false);
        AppSharedPreferences.setBoolean(IS_GLOBAL_NCE_DEPLOYMENT, false);
        AppSharedPreferences.setBoolean("support10GE", false);
        AppSharedPreferences.setBoolean("supportFttoFaultDiagnosis", false);
        Logger.error(TAG, "getCloudFeature exception: %s ", exception.toString());
    }

    /**
     * 获取云特性开关列表
     *
     * @param callback the callback
     */
    public static void callbackCommonCloudFeature(Callback<Map<String, String>> callback) {
        // Post-login fetch for callers that need the raw map. Preferences are updated before the
        // caller's callback runs, so the callback can read the new flags.
        Logger.debug(TAG, "callback Common getCloudFeature");
        ModuleFactory.getSDKService().getCloudFeature(new Callback<Map<String, String>>() {
            @Override
            public void handle(Map<String, String> map) {
                // Only the exact string "1" counts here, unlike nceIsSupport; a threshold value of
                // "true" or "2" gives false on this path.
                boolean supportThreshold = "1".equals(map.get(EVALUATION_THRESHOLD));
                // 判断是否支持儿童家长控制功能
                AppSharedPreferences.setString("NEW_PARENTAL_CONTROLS_CONFIG",
                        map.get(NEW_PARENT_CONTROL));
                AppSharedPreferences.setBoolean("supportThreshold", supportThreshold);
                AppSharedPreferences.setBoolean("supportMultipleGatewaysForOneGroup",
                        TextUtils.equals(SUPPORT_FEATURE, map.get("supportMultipleGatewaysForOneGroup")));
                AppSharedPreferences.setBoolean(SUPPORT_PHONE_SMS_REGISTER,
                        nceIsSupport(map.get(SUPPORT_PHONE_SMS_REGISTER)));
                AppSharedPreferences.setBoolean(SUPPORT_EMAIL_PASSCODE_LOGIN,
                        nceIsSupport(map.get(SUPPORT_EMAIL_PASSCODE_LOGIN)));
                AppSharedPreferences.setBoolean(NEW_MANUFACTURE,
                        nceIsSupport(map.get(NEW_MANUFACTURE)));
                AppSharedPreferences.setBoolean(IS_GLOBAL_NCE_DEPLOYMENT,
                        nceIsSupport(map.get(IS_GLOBAL_NCE_DEPLOYMENT)));
                AppSharedPreferences.setBoolean("support10GE", nceIsSupport(map.get("support10GE")));

                // The signal-threshold query is made only when the platform reports the threshold
                // feature.
                if (supportThreshold) {
                    DeviceSignalIconHelper.getInstance().queryThreshold(null);
                }
                // The remaining flags are written before the command list and address list, so
                // everything is stored before the caller is notified.
                doWithCommonCloudFeature(map);
                // The parsed command list replaces the old one. A response without cmdTypeList
                // empties it, so isCloudSupportCmd then answers false for every command.
                cmdList = preProcessorCloudCmdList(map);
                // Unlike the command list, the stored CMCC address list is left unchanged when the
                // response omits it.
                preHwMigrateModelList(map);
                // The caller callback is optional; with null, only the preferences are updated.
                if (callback != null) {
                    callback.handle(map);
                }
            }

            @Override
            public void exception(ActionException exception) {
                // Flags are reset before the exception is forwarded, so the caller sees the
                // cleared state.
                doWithFeatureException(exception);
                if (callback != null) {
                    callback.exception(exception);
                }
            }
        });
    }

    /**
     * Continuation of doWithCommonCloudFeature; it only sets the FTTO diagnosis flag from the same
     * map.
     */
    private static void continueDoCommonCloudFeature(Map<String, String> map) {
        // 是否支持FTTO故障诊断
        AppSharedPreferences.setBoolean("supportFttoFaultDiagnosis",
                nceIsSupport(map.get("supportFttoFaultDiagnosis")));
    }

    /**
     * Keys are tested three ways. Equality to "1" is used for most; supportIllegalDns must equal
     * "true"; nceIsSupport accepts "1", "true" or a positive integer. For a value of "2",
     * supportSlice becomes false but supportPersonalList becomes true.
     */
    private static void doWithCommonCloudFeature(Map<String, String> map) {
        AppSharedPreferences.setBoolean("supportEaiTunnelV2",
                StringUtils.equals(SUPPORT_FEATURE, map.get("supportEaiTunnelV2")));
        AppSharedPreferences.setBoolean("supportIotBox",
                StringUtils.equals(SUPPORT_FEATURE, map.get("supportIotBox")));
        AppSharedPreferences.setBoolean("supportDevMaxSpeedSat",
                StringUtils.equals(SUPPORT_FEATURE, map.get("supportDevMaxSpeedSat")));
        AppSharedPreferences.setBoolean("supportOntApUpgrade",
                TextUtils.equals(SUPPORT_FEATURE, map.get("supportOntApUpgrade")));
        AppSharedPreferences.setBoolean("supportBfttrGreensurf",
                TextUtils.equals(SUPPORT_FEATURE, map.get("supportBfttrGreensurf")));
        AppSharedPreferences.setBoolean("SUPPORT_NCE_MOTION_DETECT",
                TextUtils.equals(SUPPORT_FEATURE, map.get("SUPPORT_NCE_MOTION_DETECT")));
        AppSharedPreferences.setBoolean("supportIllegalDns",
                TextUtils.equals(SUPPORT_BOOLEAN_FEATURE, map.get("supportIllegalDns")));
        AppSharedPreferences.setBoolean("supportSlice",
                TextUtils.equals(SUPPORT_FEATURE, map.get("supportSlice")));
        AppSharedPreferences.setBoolean("SUPPORT_SECURITY_CENTER",
                TextUtils.equals(SUPPORT_FEATURE, map.get("SUPPORT_SECURITY_CENTER")));
        AppSharedPreferences.setBoolean("supportFttrStorage",
                TextUtils.equals(SUPPORT_FEATURE, map.get("supportFttrStorage")));
        AppSharedPreferences.setBoolean("supportAppForcibleUpgrade",
                TextUtils.equals(SUPPORT_FEATURE, map.get("supportAppForcibleUpgrade")));
        AppSharedPreferences.setBoolean("supportGreenNet",
                TextUtils.equals(SUPPORT_FEATURE, map.get("supportGreenNet")));
        AppSharedPreferences.setBoolean("supportIotBoxV2",
                TextUtils.equals(SUPPORT_FEATURE, map.get("supportIotBoxV2")));
        AppSharedPreferences.setBoolean("SUPPORT_COLLECT_STA_INFO",
                TextUtils.equals(SUPPORT_FEATURE, map.get("SUPPORT_COLLECT_STA_INFO")));
        AppSharedPreferences.setBoolean("supportPersonalList",
                nceIsSupport(map.get("supportPersonalList")));
        AppSharedPreferences.setBoolean("supportScanInput",
                nceIsSupport(map.get("supportScanInput")));
        AppSharedPreferences.setBoolean("supportEaiTunnelDns",
                nceIsSupport(map.get("supportEaiTunnelDns")));
        AppSharedPreferences.setBoolean("supportOfflineMessagePush",
                nceIsSupport(map.get("supportOfflineMessagePush")));
        AppSharedPreferences.setBoolean("enableCmcc",
                nceIsSupport(map.get("enableCmcc")));
        AppSharedPreferences.setBoolean("forceBindingOnFirstLogin",
                nceIsSupport(map.get("forceBindingOnFirstLogin")));
        // The registration type is matched by characters, not parsed. A value of "1,2" turns email
        // login on (only if the build also supports email) and WeChat login off. An empty or
        // missing value leaves all three login settings as they were.
        String registerType = map.get("registerType");
        if (!StringUtils.isEmpty(registerType)) {
            boolean isSupportEmailLogin = registerType.contains("2");
            AppSharedPreferences.setBoolean(SUPPORT_EMAIL_LOGIN_KEY, isSupportEmailLogin
                    && BuildConfigHelper.isSupportEmail());
            // The platform email flag records the server's answer alone, ignoring the build
            // setting that gates the stored preference.
            BaseApplication.getInstance().setPlatformSupportEmail(isSupportEmailLogin);
            AppSharedPreferences.setBoolean(SUPPORT_WECHAT_LOGIN_KEY, registerType.contains("4"));
        }
        continueDoCommonCloudFeature(map);
    }

    /**
     * 查询Slice状态
     */
    public static void querySliceEnable() {
        // Runs only for the WeFttr app. The query uses the gateway MAC stored under
        // "last_cloud_mac".
        if (AppIdUtil.isWeFttr()) {
            ModuleFactory.getSDKService()
                    .querySliceEnable(AppSharedPreferences.getString("last_cloud_mac"),
                            new Callback<SliceServiceStatus>() {
                                @Override
                                public void handle(SliceServiceStatus status) {
                                    // Stores whether SSID slicing is enabled. On failure the error
                                    // is only logged and the previous stored value stays.
                                    AppSharedPreferences.setBoolean(SUPPORT_WIFI_ACCELERATE_CLOUD, status.isSsidSliceEnabled());
                                }

                                @Override
                                public void exception(ActionException e) {
                                    Logger.error(TAG, "querySliceEnable failed", e);
                                }
                            });
        }
    }

    /**
     * Sets both license flags to the same value in one call.
     */
    private static void batchChangeLicenseStatus(boolean isLicenseOk) {
        AppSharedPreferences.setBoolean("SCENE_DIAGNOSIS_LICENSE_STATUS", isLicenseOk);
        AppSharedPreferences.setBoolean("COPILOT_AI_LICENSE_STATUS", isLicenseOk);
    }

    /**
     * invoke query license status interface
     */
    public static void refreshFuncLicenseDetail() {
        // The license query is made only in the common build and outside the WeFttr app; otherwise
        // both licenses are treated as granted.
        if (BuildConfigHelper.isCommon() && !AppIdUtil.isWefttrApp()) {
            GetFuncLicenseDetailParam param = new GetFuncLicenseDetailParam();
            param.setFuncName(FuncNameEnum.SCENE_DIAGNOSIS.getFuncName());
            if (AppIdUtil.isMaintenance()) {
                // The maintenance app asks for both functions in one request by joining their
                // names with a comma.
                param.setFuncName(param.getFuncName().concat(",").concat(FuncNameEnum.COPILOT_AI.getFuncName()));
            }
            ModuleFactory.getSDKService().getFuncLicenseDetail(param, new Callback<List<FuncLicenseDetail>>() {
                @Override
                public void handle(List<FuncLicenseDetail> list) {
                    // An empty or null result revokes both licenses.
                    if (list == null || list.isEmpty()) {
                        Logger.error(TAG, "getFuncLicenseDetail result is empty");
                        batchChangeLicenseStatus(false);
                        return;
                    }

                    // A function missing from the returned list keeps the default of true, so only
                    // listed entries can revoke a license.
                    boolean sceneDiagnosisLicenseStatus = true;
                    boolean copilotAiLicenseStatus = true;
                    for (FuncLicenseDetail item : list) {
                        Logger.info(TAG, "getFuncLicense status: %s = %s", item.getFuncName(), item.getFuncStatus());
                        if (FuncNameEnum.SCENE_DIAGNOSIS.getFuncName().equals(item.getFuncName())) {
                            // A status counts as licensed when it converts to a positive integer,
                            // for example "1" gives true and "0" gives false.
                            sceneDiagnosisLicenseStatus = com.huawei.netopen.common.utils.tools.StringUtils
                                    .stringToInt(item.getFuncStatus()) > 0;
                        } else if (FuncNameEnum.COPILOT_AI.getFuncName().equals(item.getFuncName())) {
                            copilotAiLicenseStatus = com.huawei.netopen.common.utils.tools.StringUtils
                                    .stringToInt(item.getFuncStatus()) > 0;
                        }
                    }
                    AppSharedPreferences.setBoolean("SCENE_DIAGNOSIS_LICENSE_STATUS",
                            sceneDiagnosisLicenseStatus);
                    AppSharedPreferences.setBoolean("COPILOT_AI_LICENSE_STATUS",
                            copilotAiLicenseStatus);
                }

                @Override
                public void exception(ActionException e) {
                    Logger.error(TAG, "getFuncLicenseDetail failed: ", e);
                    // For error codes "-2" and "-3" the stored flags are left as they were. Any
                    // other failure grants both licenses.
                    if (!"-2".equals(e.getErrorCode())
                            && !"-3".equals(e.getErrorCode())) {
                        batchChangeLicenseStatus(true);
                    }
                }
            });
        } else {
            batchChangeLicenseStatus(true);
        }
    }

    /**
     * 登录前获取云特性开关
     */
    public static void callbackFeatureWithoutLogin(GetCloudFeatureParam param, Callback<Map<String, String>> callback) {
        // Pre-login fetch. On success it records the current server as the last one that answered,
        // stores flags and the CMCC address list, then notifies the optional callback.
        Logger.debug(TAG, "callback Common getCloudFeatureWithoutLogin");
        ModuleFactory.getSDKService().getCloudFeatureWithoutLogin(param, new Callback<Map<String, String>>() {
            @Override
            public void handle(Map<String, String> map) {
                // Saves the server IP that just answered. The exception handler compares against
                // it to decide whether cached flags still belong to the current server.
                AppSharedPreferences.setString("LAST_SUCCESS_SERVER_IP",
                        AppSharedPreferences.getString("SERVERIP"));
                Logger.info(TAG, "getCloudFeatureWithoutLogin result: %s", map.toString());
                // Unlike the callback-based post-login path, threshold support here goes through
                // nceIsSupport, so "true" or a positive number also count.
                final boolean supportThreshold = nceIsSupport(map.get(EVALUATION_THRESHOLD));
                final boolean isUnBind = nceIsSupport(map.get(SUPPORT_UNBIND_THIRD));
                AppSharedPreferences.setBoolean("supportThreshold", supportThreshold);
                AppSharedPreferences.setBoolean("isSupportUnbindAccount", isUnBind);
                AppSharedPreferences.setBoolean(IS_GLOBAL_NCE_DEPLOYMENT,
                        nceIsSupport(map.get(IS_GLOBAL_NCE_DEPLOYMENT)));
                doWithFeatureWithoutLogin(map);
                preHwMigrateModelList(map);
                if (callback != null) {
                    callback.handle(map);
                }
            }

            @Override
            public void exception(ActionException exception) {
                Logger.error(TAG, "getCloudFeatureWithoutLogin %s", exception.toString());
                // Flags are cleared only when the failing server differs from the last one that
                // answered. A failed retry against the same server keeps the flags it reported
                // before.
                if (!TextUtils.equals(AppSharedPreferences.getString("LAST_SUCCESS_SERVER_IP"),
                        AppSharedPreferences.getString("SERVERIP"))) {
                    AppSharedPreferences.setBoolean("supportThreshold", false);
                    // 判断是否支持儿童家长控制功能
                    AppSharedPreferences.setString("NEW_PARENTAL_CONTROLS_CONFIG", "");
                    AppSharedPreferences.setBoolean(SUPPORT_EMAIL_LOGIN_KEY, false);
                    BaseApplication.getInstance().setPlatformSupportEmail(false);
                    AppSharedPreferences.setBoolean(SUPPORT_WECHAT_LOGIN_KEY, false);
                    AppSharedPreferences.setBoolean("supportFttrStorage", false);
                    AppSharedPreferences.setBoolean("supportAppForcibleUpgrade", false);
                    AppSharedPreferences.setBoolean("SUPPORT_COLLECT_STA_INFO", false);
                    AppSharedPreferences.setBoolean("supportPersonalList", false);
                    AppSharedPreferences.setBoolean("supportScanInput", false);
                    AppSharedPreferences.setBoolean(SUPPORT_PHONE_SMS_REGISTER, false);
                    AppSharedPreferences.setBoolean(SUPPORT_EMAIL_PASSCODE_LOGIN, false);
                    AppSharedPreferences.setBoolean("supportFunctionDetail", false);
                    AppSharedPreferences.setBoolean(IS_GLOBAL_NCE_DEPLOYMENT, false);
                }
                if (callback != null) {
                    callback.exception(exception);
                }
            }
        });
        // Sits outside the feature callbacks, so the SMS status query is issued whether the
        // feature request succeeds or fails.
        querySmsEnableStatus(new CommonCallbackUtil.CommonCallback<Boolean>());
    }

    /**
     * Post-login fetch without a caller callback. Success goes to handleWithMap; failure is logged
     * and, only when isClearCache is true, resets the maintenance-side flags.
     */
    public static void callbackCommonCloudFeature(boolean isClearCache) {
        Logger.debug(TAG, "callback Common getCloudFeature");
        ModuleFactory.getSDKService().getCloudFeature(new Callback<Map<String, String>>() {
            @Override
            public void handle(Map<String, String> map) {
                handleWithMap(map);
            }

            @Override
            public void exception(ActionException actionException) {
                Logger.error(TAG, "getCloudFeature exception: %s ", actionException.toString());
                // With isClearCache false, a failure keeps every previously stored flag.
                if (!isClearCache) {
                    return;
                }
                AppSharedPreferences.setBoolean("isNewNcePlatform", false);
                AppSharedPreferences.setBoolean("nceWhiteListSwitch", false);
                AppSharedPreferences.setBoolean("nceSupportScanInput", false);
                AppSharedPreferences.setBoolean("supportPreRecordDeviceV2", false);
                AppSharedPreferences.setBoolean("supportThreshold", false);
                AppSharedPreferences.setBoolean("checkGatewayExistInWhiteList", false);
                AppSharedPreferences.setBoolean("builtInHouseCoverageSimulation", false);
                AppSharedPreferences.setBoolean("supportUploadHouseModel", false);
                AppSharedPreferences.setBoolean("logCollect", false);
                AppSharedPreferences.setBoolean("supportFuzzySearch", false);
                AppSharedPreferences.setBoolean("fuzzySearchVersion", false);
                AppSharedPreferences.setBoolean("supportApFuzzySearch", false);
                // Listeners are told both features are off so they refresh without re-reading
                // preferences.
                MainThreadEventBus.getInstance().post(EventId.SUPPORT_AP_FUZZY_SEARCH, false);
                MainThreadEventBus.getInstance().post(EventId.SUPPORT_SUBNET_NOTIFY, false);
                AppSharedPreferences.setBoolean("portalEnable", false);
                AppSharedPreferences.setBoolean("supportOntApUpgrade", false);
                AppSharedPreferences.setBoolean("supportAppForcibleUpgrade", false);
                AppSharedPreferences.setBoolean("supportGestureLogin", false);
                AppSharedPreferences.setBoolean("supportPersonalList", false);
                AppSharedPreferences.setBoolean("supportScanInput", false);
                AppSharedPreferences.setBoolean("supportEaiTunnelDns", false);
                AppSharedPreferences.setBoolean("supportFunctionDetail", false);
                AppSharedPreferences.setBoolean("supportCopilot", false);
                AppSharedPreferences.setBoolean("supportAicoStandardEdition", false);
                AppSharedPreferences.setBoolean("supportQueryAllDeviceFeatures", false);
                AppSharedPreferences.setBoolean("supportWifiRadar", false);
            }
        });
    }

    /**
     * Stores the pre-login subset of switches. platModel and supportPrivacy are saved as raw
     * strings, so a missing key is saved as null.
     */
    private static void doWithFeatureWithoutLogin(Map<String, String> map) {
        // 判断是否支持儿童家长控制功能
        AppSharedPreferences.setString("NEW_PARENTAL_CONTROLS_CONFIG",
                map.get(NEW_PARENT_CONTROL));
        AppSharedPreferences.setString("platModel", map.get("platModel"));
        AppSharedPreferences.setString("supportPrivacy",
                map.get("supportPrivacy"));
        String registerType = map.get("registerType");
        if (!StringUtils.isEmpty(registerType)) {
            boolean isSupportEmailLogin = registerType.contains("2");
            AppSharedPreferences.setBoolean(SUPPORT_EMAIL_LOGIN_KEY,
                    isSupportEmailLogin && BuildConfigHelper.isSupportEmail());
            BaseApplication.getInstance().setPlatformSupportEmail(isSupportEmailLogin);
            AppSharedPreferences.setBoolean(SUPPORT_WECHAT_LOGIN_KEY, registerType.contains("4"));
        }
        AppSharedPreferences.setBoolean("supportCancelPrivacyStatement",
                TextUtils.equals(SUPPORT_FEATURE, map.get("supportCancelPrivacyStatement")));
        AppSharedPreferences.setBoolean("supportFttrStorage",
                TextUtils.equals(SUPPORT_FEATURE, map.get("supportFttrStorage")));
        AppSharedPreferences.setBoolean("supportAppForcibleUpgrade",
                TextUtils.equals(SUPPORT_FEATURE, map.get("supportAppForcibleUpgrade")));
        AppSharedPreferences.setBoolean("SUPPORT_COLLECT_STA_INFO",
                TextUtils.equals(SUPPORT_FEATURE, map.get("SUPPORT_COLLECT_STA_INFO")));
        AppSharedPreferences.setBoolean("supportPersonalList",
                nceIsSupport(map.get("supportPersonalList")));
        AppSharedPreferences.setBoolean("supportScanInput",
                nceIsSupport(map.get("supportScanInput")));
        AppSharedPreferences.setBoolean("supportEaiTunnelDns",
                nceIsSupport(map.get("supportEaiTunnelDns")));
        AppSharedPreferences.setBoolean(SUPPORT_PHONE_SMS_REGISTER,
                nceIsSupport(map.get(SUPPORT_PHONE_SMS_REGISTER)));
        AppSharedPreferences.setBoolean(SUPPORT_EMAIL_PASSCODE_LOGIN,
                nceIsSupport(map.get(SUPPORT_EMAIL_PASSCODE_LOGIN)));
        AppSharedPreferences.setBoolean("supportFunctionDetail",
                nceIsSupport(map.get("supportFunctionDetail")));
        AppSharedPreferences.setBoolean("supportOfflineMessagePush",
                nceIsSupport(map.get("supportOfflineMessagePush")));
        AppSharedPreferences.setBoolean("enableCmcc",
                nceIsSupport(map.get("enableCmcc")));
        AppSharedPreferences.setBoolean("forceBindingOnFirstLogin",
                nceIsSupport(map.get("forceBindingOnFirstLogin")));
    }

    /**
     * Continuation of handleWithMap; every value here goes through nceIsSupport.
     */
    private static void continueHandleWithMap(Map<String, String> map) {
        AppSharedPreferences.setBoolean("fuzzySearchVersion", nceIsSupport(map.get("fuzzySearchVersion")));
        AppSharedPreferences.setBoolean("supportOntBindSubnet", nceIsSupport(map.get("supportOntBindSubnet")));
        AppSharedPreferences.setBoolean("supportPersonalList", nceIsSupport(map.get("supportPersonalList")));
        AppSharedPreferences.setBoolean("supportScanInput", nceIsSupport(map.get("supportScanInput")));
        AppSharedPreferences.setBoolean("supportEaiTunnelDns", nceIsSupport(map.get("supportEaiTunnelDns")));
        AppSharedPreferences.setBoolean("supportFunctionDetail", nceIsSupport(map.get("supportFunctionDetail")));
        AppSharedPreferences.setBoolean("supportCopilot", nceIsSupport(map.get("supportCopilot")));
        AppSharedPreferences.setBoolean("supportAicoStandardEdition", nceIsSupport(map.get("supportAicoStandardEdition")));
        AppSharedPreferences.setBoolean("supportQueryAllDeviceFeatures", nceIsSupport(map.get("supportQueryAllDeviceFeatures")));
        AppSharedPreferences.setBoolean("supportWifiRadar", nceIsSupport(map.get("supportWifiRadar")));
    }

    /**
     * Parses the map for the maintenance-side flags. emsAccess drives both a preference and the
     * application-level new-version flag.
     */
    private static void handleWithMap(Map<String, String> map) {
        AppSharedPreferences.setBoolean("isNewNcePlatform", nceIsSupport(map.get("emsAccess")));
        MaintainBaseApplication.getInstance().setNceNewVersion(nceIsSupport(map.get("emsAccess")));
        AppSharedPreferences.setBoolean("nceWhiteListSwitch",
                nceIsSupport(map.get("whitelistSwitch")));
        AppSharedPreferences.setBoolean("nceSupportScanInput",
                nceIsSupport(map.get("preRecordDevice")));
        AppSharedPreferences.setBoolean("supportPreRecordDeviceV2",
                nceIsSupport(map.get("supportPreRecordDeviceV2")));
        AppSharedPreferences.setBoolean("nceSupportBackupRestore",
                nceIsSupport(map.get("supportBackupAndRestoreConfigFile")));
        boolean supportThreshold = nceIsSupport(map.get(EVALUATION_THRESHOLD));
        AppSharedPreferences.setBoolean("supportThreshold", supportThreshold);
        // As in the other post-login path, the threshold query runs only when the feature is
        // reported.
        if (supportThreshold) {
            DeviceSignalIconHelper.getInstance().queryThreshold(null);
        }
        AppSharedPreferences.setBoolean("nceSupportUpdateSubnet",
                nceIsSupport(map.get("updateSubnet")));
        AppSharedPreferences.setBoolean("checkGatewayExistInWhiteList",
                nceIsSupport(map.get("checkGatewayExistInWhiteList")));
        AppSharedPreferences.setBoolean("builtInHouseCoverageSimulation",
                nceIsSupport(map.get("builtInHouseCoverageSimulation")));
        AppSharedPreferences.setBoolean("logCollect", nceIsSupport(map.get("logCollect")));
        AppSharedPreferences.setBoolean("supportUploadHouseModel",
                nceIsSupport(map.get("supportUploadHouseModel")));
        AppSharedPreferences.setBoolean("supportFuzzySearch",
                nceIsSupport(map.get("supportFuzzySearch")));
        AppSharedPreferences.setBoolean("supportApFuzzySearch",
                nceIsSupport(map.get("supportApFuzzySearch")));
        AppSharedPreferences.setBoolean("portalEnable", nceIsSupport(map.get("portalEnable")));
        AppSharedPreferences.setBoolean("supportOntApUpgrade",
                nceIsSupport(map.get("supportOntApUpgrade")));
        AppSharedPreferences.setBoolean("supportOpticalSocketAcceptance",
                nceIsSupport(map.get("supportOpticalSocketAcceptance")));
        AppSharedPreferences.setBoolean("supportGestureLogin",
                nceIsSupport(map.get("supportGestureLogin")));
        AppSharedPreferences.setBoolean("supportAppForcibleUpgrade",
                nceIsSupport(map.get("supportAppForcibleUpgrade")));
        // The subnet notification event is driven by the supportFuzzySearch value, not by a
        // separate key.
        MainThreadEventBus.getInstance().post(EventId.SUPPORT_SUBNET_NOTIFY, nceIsSupport(map.get("supportFuzzySearch")));
        AppSharedPreferences.setBoolean("supportHouseModelV2",
                nceIsSupport(map.get("supportHouseModelV2")));
        AppSharedPreferences.setBoolean("healthReport",
                nceIsSupport(map.get("healthReport")));
        // Reads back the preference written a few steps earlier, so it must stay after the
        // supportApFuzzySearch write.
        MainThreadEventBus.getInstance().post(EventId.SUPPORT_AP_FUZZY_SEARCH,
                AppSharedPreferences.isBoolean("supportApFuzzySearch"));
        continueHandleWithMap(map);
    }

    /**
     * 判断是否支持特性
     *
     * @param value 返回值
     * @return 是否 boolean
     */
    public static boolean nceIsSupport(String value) {
        // A value counts as supported when it equals "true" or "1", or is a run of digits above
        // zero. "1", "true" and "3" give true; "0", "abc" and "-1" give false.
        return StringUtils.equalsAny(value, SUPPORT_BOOLEAN_FEATURE, SUPPORT_FEATURE)
                || isSupportFeatureByVersion(value);
    }

    /**
     * 根据开关标识，判断是否支持特性且远程登录
     *
     * @param key 开关Key
     * @return 是否支持
     */
    public static boolean nceIsSupportAndRemote(String key) {
        // Local login always yields false, whatever the stored flag says; a missing flag also
        // yields false.
        return !LoginUtil.isLocalLogin() && AppSharedPreferences.getBoolean(key, false);
    }

    /**
     * 登录前独立查询短信状态
     *
     * @param callback 回调
     */
    public static void querySmsEnableStatus(Callback<Boolean> callback) {
        // The callback must not be null, because it is called directly in both branches.
        ModuleFactory.getUserSDKService().querySmsEnableStatus(new Callback<Boolean>() {
            @Override
            public void handle(Boolean aBoolean) {
                AppSharedPreferences.setBoolean("isSupportSmsLogin", aBoolean);
                // The caller is notified before the cache is updated. A change is recorded under
                // the current server's key only when the answer differs from the cached one.
                callback.handle(aBoolean);
                // sms 记录开关变化
                final String key = generateServerSmsStatusKey();
                // Skips the preference write when the cached value already matches. For example, a
                // cached "1" and an answer of true return here.
                if (serverSmsStatusMap.containsKey(key) && aBoolean
                        .equals(STATUS_ENABLE.equals(serverSmsStatusMap.get(key)))) {
                    return;
                }
                // Stores "1" or "0" and persists the whole map. A new key may evict the oldest
                // server entry once there are more than 50.
                serverSmsStatusMap.put(key, !aBoolean ? STATUS_DISABLE : STATUS_ENABLE);
                AppSharedPreferences.putHashMapData(SERVER_SMS_STATUS_MAP, serverSmsStatusMap);
            }

            @Override
            public void exception(ActionException exception) {
                // On failure SMS login is marked unsupported, but the per-server cache is left
                // untouched.
                AppSharedPreferences.setBoolean("isSupportSmsLogin", false);
                callback.exception(exception);
            }
        });
    }

    /**
     * 获取下配置是否支持短信
     *
     * @param callback 上层
     */
    public static void checkServerSmsEnableStatus(Callback<Boolean> callback) {
        // A cached server answer is returned at once without a network call; only an unknown
        // server triggers querySmsEnableStatus, which then fills the cache.
        final String key = generateServerSmsStatusKey();
        if (serverSmsStatusMap.containsKey(key)) {
            callback.handle(STATUS_ENABLE.equals(serverSmsStatusMap.get(key)));
        } else {
            querySmsEnableStatus(callback);
        }
    }

    /**
     * 生成key
     *
     * @return serverip_SMS_STATUS
     */
    private static String generateServerSmsStatusKey() {
        // Keyed by the server IP in use, so switching servers neither reads nor overwrites another
        // server's cached status.
        return CommonServerIpUtil.getUsingServerIp() + SMS_STATUS_SUFFIX;
    }

    /**
     * 解析cmd列表
     *
     * @param resultMap sdk返回结果集合
     * @return cmd列表
     */
    private static List<String> preProcessorCloudCmdList(Map<String, String> resultMap) {
        // A null or empty map, or a missing command list, gives an empty list from
        // Collections.emptyList.
        if (resultMap == null || resultMap.isEmpty() || StringUtils.isEmpty(resultMap.get(CMD_TYPE_LIST))) {
            return Collections.emptyList();
        }
        return JsonUtil.parseArray(resultMap.get(CMD_TYPE_LIST), String.class);
    }

    /**
     * 判断该cmd是否为云端指令
     *
     * @param cmd 待判断的cmd
     * @return true 是云端指令，false 非云端指令
     */
    public static boolean isCloudSupportCmd(String cmd) {
        // Null and empty input give false. Otherwise the trimmed command must match an entry
        // exactly, so " reboot " matches "reboot".
        if (cmd == null || StringUtils.isEmpty(cmd)) {
            return false;
        }
        return cmdList.contains(cmd.trim());
    }

    /**
     * 根据版本号判断该功能是否支持
     *
     * @param version 功能版本号
     * @return 功能开关
     */
    private static boolean isSupportFeatureByVersion(String version) {
        // Only digit-only strings are considered, so "1.0" and "-1" give false. A digit string too
        // long for int makes Integer.parseInt throw NumberFormatException.
        return !StringUtils.isEmpty(version) && version.matches("[0-9]+") && Integer.parseInt(version) > 0;
    }

    /**
     * 是否支持离线消息推送
     *
     * @return true，平台开关开启且已安装推送模块；否则false
     */
    public static boolean isSupportOfflineMessagePush() {
        // True only when the platform switch is stored as on and a provider for the message-push
        // module is registered.
        final boolean isSupportEnabled = AppSharedPreferences.isBoolean("supportOfflineMessagePush");
        final boolean isPushModuleInstalled = ModuleManager.getInstance().getProvider(
                ModuleName.MESSAGE_PUSH.getModuleName()) != null;
        return isSupportEnabled && isPushModuleInstalled;
    }

    /**
     * 解析hwMigrateModel
     *
     * @param resultMap 返回结果集合
     */
    private static void preHwMigrateModelList(Map<String, String> resultMap) {
        // When the address list is absent the stored value is left as it was. Otherwise the JSON
        // is parsed into HwMigrateModel objects and written back as a JSON string.
        if (resultMap == null || resultMap.isEmpty() || StringUtils.isEmpty(resultMap.get(CMCC_ADDR_LIST))) {
            return;
        }
        AppSharedPreferences.setString(CMCC_ADDR_LIST,
                JSONObject.toJSONString(JsonParser.parseList(resultMap.get(CMCC_ADDR_LIST), HwMigrateModel.class)));
    }

    /**
     * 查询场景诊断特性
     *
     * @param param    入参
     * @param callback 返回监听回调
     */
    public static void getSceneDiagnosisFeature(GetSceneDiagnosisFeatureParam param, Callback<Boolean> callback) {
        // Reports true to the callback if either network-access scene is supported. Both per-scene
        // flags are also stored for later reads.
        ModuleFactory.getSDKService().getSceneDiagnosisFeature(param, new Callback<GetSceneDiagnosisFeatureResult>() {
            @Override
            public void handle(GetSceneDiagnosisFeatureResult result) {
                // An empty or missing status list stores both flags as false and answers false.
                if (result.getStatusList() == null || result.getStatusList().isEmpty()) {
                    Logger.error(TAG, "GetSceneDiagnosisFeatureResult is empty");
                    AppSharedPreferences.setBoolean("isSupportAccessSlow", false);
                    AppSharedPreferences.setBoolean("isSupportAccessFailure", false);
                    callback.handle(false);
                    return;
                }
                boolean isSupportAccessSlow = false;
                boolean isSupportAccessFailure = false;
                // Scene types not in the list stay false. If a type appears more than once, the
                // last entry wins.
                for (SceneTypeStatus typeFeature : result.getStatusList()) {
                    if (typeFeature.getSceneType() == SceneType.NETWORK_ACCESS_FAILURE) {
                        isSupportAccessFailure = typeFeature.isSupport();
                    }
                    if (typeFeature.getSceneType() == SceneType.NETWORK_ACCESS_SLOW) {
                        isSupportAccessSlow = typeFeature.isSupport();
                    }
                }
                AppSharedPreferences.setBoolean("isSupportAccessSlow", isSupportAccessSlow);
                AppSharedPreferences.setBoolean("isSupportAccessFailure", isSupportAccessFailure);
                Logger.info(TAG, "isSupportAccessFailure = %s, isSupportAccessSlow = %s", isSupportAccessFailure,
                        isSupportAccessSlow);
                callback.handle(isSupportAccessFailure || isSupportAccessSlow);
            }

            @Override
            public void exception(ActionException actionException) {
                Logger.error(TAG, "getSceneDiagnosisFeature failed ", actionException);
                // On failure both flags are cleared before the exception is forwarded.
                AppSharedPreferences.setBoolean("isSupportAccessSlow", false);
                AppSharedPreferences.setBoolean("isSupportAccessFailure", false);
                callback.exception(actionException);
            }
        });
    }
}
