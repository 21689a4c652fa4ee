/*
 * Static key-value cache over app preferences, built on one BaseSharedPreferences instance fetched
 * from the SDK service. A few members (contains, getLong, setLong and the two-argument boolean
 * helpers) open an Android SharedPreferences file directly instead. Scoped keys are made by
 * appending the stored accountID or mac to a base key, and clearRelateCache later deletes every
 * key in the COMMON file that contains such an id. Logout and login-reset paths either remove keys
 * or overwrite them with an empty string. Maps are kept as a JSON array holding one object, and
 * setting IS_GUIDED to true also starts several app services.
 */
package com.huawei.netopen.common.datacache;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONException;
import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.common.CoreApplication;
import com.huawei.netopen.common.dataservice.DeviceTypeManager;
import com.huawei.netopen.common.globalconf.BaseApplication;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.common.utils.app.AppStartupHelper;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.common.utils.tools.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import unnamed.CodecUtil;
import unnamed.AesStrings;
import androidx.annotation.NonNull;
import unnamed.JsonParser;
import unnamed.ParamUtils;
import unnamed.SdkStringUtils;

/**
 * 介绍：SharePreference 工具类
 *
 */
public final class AppSharedPreferences {

    public static final String FIRST_COMING = "firstComing"; // 是否是第一次打开登录APP
    public static final String IS_GUIDED = "isGuided"; // 引导页是否已经点击进入H5或者云平台
    public static final String IS_SELECT_AREA = "isSelectedArea"; // 是否选择了区域
    public static final String REBOOT_AUTH = "rebootDevice"; // 重启设备权限码
    public static final String WIFI_SETTING_AUTH = "wifiSetting"; // WiFi设置权限码
    public static final String EAI_TUNNEL = "local_zip_eai_tunnel";
    public static final String SUPPORT_GESTURE_STATUS = "supportGestureStatus"; // 是否支持手势
    public static final String SUPPORT_GESTURE_ACCOUNT = "supportGestureAccount"; // 支持手势的account
    public static final String PRESET_PLUGIN = "presetPlugin"; // 预制插件信息
    public static final String LAST_OPTIMIZATION_TIME = "_lastOptimizationTime";
    public static final String BACKUP_IP = "backup_ip"; // 存储备份ip
    public static final String PHONE_AREA_ID = "phone_area_id";
    public static final String AREA_ID = "area_id";
    public static final String DEVICE_NUM = "DEVICE_NUM";
    public static final String FIRST_INITIALIZED_SDK = "firstInitializedSDK";
    private static final String SIGN_PRIVACY_TIME = "sign_privacy_time";
    public static final String IS_SHOW_GUIDE = "show_guide"; // 是否展示引导卡片
    public static final String LANGUAGE_TYPE = "LanguageType";
    public static final String VERSION_UPDATE_MSG_HAS_READ = "version_update_msg_has_read";
    public static final String VERSION_UPDATE_END_TIME = "version_update_end_time";
    public static final String VERSION_UPDATE_INFO = "version_update_info";
    public static final String VERSION_UPDATE_RECEIVE_TIME = "version_update_receive_time";
    public static final String HBB_HANDLE_REPAIR_TASK = "hbb_handle_repair_task"; // 记录是否处理hbb升级失败任务
    public static final String HBB_SEARCH_NOT_MATCH = "hbb_search_not_match";
    public static final String HBB_REPAIR_TASK_DIALOG = "hbb_repair_task_dialog";
    public static final String HBB_REPAIR_TASK_COUNT = "hbb_repair_task_count"; // 升级失败任务
    public static final String LOCAL_ZIP_AP_INSTALL = "local_zip_apinstall";
    public static final String LOCAL_ZIP_AP_SEARCH = "local_zip_apSearch";
    public static final String LOCAL_ZIP_WIFI_SETTING_V2 = "local_zip_wifiSetting_v2";
    public static final String LOCAL_ZIP_TOPO = "local_zip_topo";
    public static final String LOCAL_ZIP_DATA_INVENTORY = "local_zip_dataInventory";
    public static final String LOCAL_ZIP_PARENT_CONTROL = "local_zip_parent_control";
    public static final String LOCAL_ZIP_NET_WORK_SETUP = "local_zip_networkSetup";
    public static final String LOCAL_ZIP_AP_WIFI_SETTING = "local_zip_ap_wifi_setting"; // AP的wifi设置
    public static final String LOCAL_ZIP_ONT_HEALTH_REPORT = "local_zip_ont_health_report"; // ONT体检
    public static final String LOCAL_ZIP_IOT_BOX = "local_zip_iot_box";
    public static final String LOCAL_ZIP_GUEST_WIFI = "local_zip_guest_wifi";
    public static final String LOCAL_ZIP_WIFI_SIMULATION = "local_zip_wifiSimulation";
    public static final String LOCAL_ZIP_VOICE_DIAGNOSIS = "local_zip_voiceDiagnosis";
    public static final String LOCAL_ZIP_VOICE_COPILOTAI = "local_zip_copilotai";
    public static final String LOCAL_ZIP_VIP_EXPERIENCE = "local_zip_experience";
    public static final String LOCAL_ZIP_KNOWLEDGE = "local_zip_knowledge";
    public static final String LOCAL_ZIP_QUOTE = "local_zip_quote";

    public static final String VERSIONCODE = "versionCode";
    public static final String COMMON = "common";
    public static final String SDC_CARD_CACHE_KEY = "SDC_CARD_CACHE_KEY";
    public static final String HAS_NAS_DEVICE = "hasNasDevice";
    public static final String IS_SUPPORT_NAS_CLOUD = "isSupportNasCloud";
    public static final String IS_SUPPORT_NAS_DEVICE = "isSupportNasDevice";
    public static final String NAS_SSD_STATUS = "nasSsdStatus"; // NAS设备中SSD的状态
    public static final String ONT_SUPPORT_SSL = "OntSupportSSL";
    public static final String NEED_QUERY_MARKET_PLUGIN = "IsInstallMarketPlugins";
    public static final String WIFI_MLO_CONNECT_TYPE = "wifi_mlo_connect_type";
    public static final String IOT_FEATURE_MAP_KEY = "iot_feature_map_key";
    public static final String COPILOT_SEARCH_ONT = "copilot_search_ont";

    public static final String IS_SUPPORT_SMS_LOGIN = "isSupportSmsLogin";
    public static final String IS_SUPPORT_MANAGE_CONTROL = "isSupportManageControl";
    public static final String IS_SUPPORT_ACCESS_FAILURE = "isSupportAccessFailure";
    public static final String SCAN_CODE_HISTORY_TYPE = "scan_code_history_type";
    public static final String SCAN_CODE_HISTORY_TYPE_AP = "scan_code_history_type_ap";
    public static final String IS_SUPPORT_AP_REPLACE_CMD = "IS_SUPPORT_AP_REPLACE_CMD"; // 是否支持AP换机换网
    public static final String COPILOT_AI_LICENSE_STATUS = "COPILOT_AI_LICENSE_STATUS"; // co-pilot license
    public static final String SCENE_DIAGNOSIS_LICENSE_STATUS = "SCENE_DIAGNOSIS_LICENSE_STATUS"; // 场景诊断 license
    public static final String IS_SUPPORT_ACCESS_SLOW = "isSupportAccessSlow"; // 是否支持云平台访问慢
    public static final String MESSAGE_DEVICE_INFO = "message_device_info";

    public static final String NEED_SIGN_PRIVACY = "need_sign_privacy"; // 是否需要签署隐私文件
    private static final String IS_ONT_NEED_UPDATE = "isOntNeedUpdate";
    private static final String EMPTY_STR = "";
    private static final String TAG = AppSharedPreferences.class.getSimpleName();
    /**
     * Resolved once when the class is initialised, so the SDK service behind ModuleFactory must be
     * ready before any member of this class is first used; every method that goes through it
     * shares this one instance.
     */
    private static final BaseSharedPreferences BASE_SHARED_PREFERENCES = ModuleFactory.getSDKService().getBaseSharedPreferences();

    /**
     * Only static members, so instances are blocked.
     */
    private AppSharedPreferences() {
    }

    /**
     * 退出登录后删除和用户账号相关的缓存信息
     */
    public static void clearAccountInfoAfterClose() {
        // accountID is read before it is removed below, because clearRelateCache needs the id to
        // find the keys built from it.
        String accountId = BASE_SHARED_PREFERENCES.getString2("accountID");
        if (!StringUtils.isEmpty(accountId)) {
            AppSharedPreferences.clearRelateCache(accountId);
        }
        String tel = BASE_SHARED_PREFERENCES.getString2("userAccount");
        if (!StringUtils.isEmpty(tel)) {
            // The tip flag is stored per phone number, for example userAccount "abc" gives the key
            // "BIND_PHONE_TIPSabc", so it has to be removed while the account value is still
            // readable.
            BASE_SHARED_PREFERENCES.remove("BIND_PHONE_TIPS" + tel);
        }
        BASE_SHARED_PREFERENCES.remove("accountID");
        BASE_SHARED_PREFERENCES.remove("telIMEI");
        BASE_SHARED_PREFERENCES.remove("sign_privacy_time");
        BASE_SHARED_PREFERENCES.remove("userAccount");
        BASE_SHARED_PREFERENCES.remove("beforeFamilyID"); //退出登录后清理beforeFamilyID
        BASE_SHARED_PREFERENCES.remove("ACCOUNT_ID_AND_MAC");
        BASE_SHARED_PREFERENCES.remove("local_token_map_all");
        BASE_SHARED_PREFERENCES.setString(AppSharedPreferences.getAccountKey("familyInfo"), EMPTY_STR);
        // These go through this class's remove, which delegates to the same shared preferences
        // object as the lines above.
        AppSharedPreferences.remove(AppSharedPreferences.NAS_SSD_STATUS);
        AppSharedPreferences.remove(AppSharedPreferences.HAS_NAS_DEVICE);
        AppSharedPreferences.remove(AppSharedPreferences.IS_SUPPORT_NAS_CLOUD);
        AppSharedPreferences.remove(AppSharedPreferences.IS_SUPPORT_NAS_DEVICE);
    }

    /**
     * 清除切换家庭信息
     */
    private static void clearChangeFamilyInfo() {
        BASE_SHARED_PREFERENCES.setString("new_switch_account_id", EMPTY_STR);
    }

    /**
     * 清除clientId和头像地址
     */
    public static void clearClientId() {
        BASE_SHARED_PREFERENCES.setString("clientId", EMPTY_STR);
        BASE_SHARED_PREFERENCES.setString("headImageUrl", EMPTY_STR);
    }

    /**
     * 清除云信息
     */
    private static void clearCloudInfo() {
        BASE_SHARED_PREFERENCES.setString("CLOUD_FAMILY_DATA", EMPTY_STR);
        BASE_SHARED_PREFERENCES.setString("CLOUD_DATA_APP", EMPTY_STR);
    }

    /**
     * 清除连接缓存
     */
    private static void clearConnect() {
        BASE_SHARED_PREFERENCES.setString("LOGIN_TYPE", EMPTY_STR);
    }

    /**
     * 清除设备信息
     */
    private static void clearDevInfo() {
        BASE_SHARED_PREFERENCES.setString("OntLength", EMPTY_STR);
        BASE_SHARED_PREFERENCES.setString("CustomSceneList", EMPTY_STR);
        BASE_SHARED_PREFERENCES.setString("message_device_info", EMPTY_STR);
    }

    /**
     * 清除家庭信息
     */
    public static void clearFamilyInfo() {
        // Both MACs are read before they are blanked further down, so that clearRelateCache can
        // still find keys built from them, such as those made by getGatewayKey.
        String lastCloudMac = BASE_SHARED_PREFERENCES.getString2("last_cloud_mac");
        if (!StringUtils.isEmpty(lastCloudMac)) {
            AppSharedPreferences.clearRelateCache(lastCloudMac);
        }

        String mac = BASE_SHARED_PREFERENCES.getString2("mac");
        if (!StringUtils.isEmpty(mac)) {
            AppSharedPreferences.clearRelateCache(mac);
        }
        BASE_SHARED_PREFERENCES.setString("QUERY_MANUFACTURING_INFO", EMPTY_STR);
        BASE_SHARED_PREFERENCES.setString("baseOntInfo", EMPTY_STR);
        BASE_SHARED_PREFERENCES.setString("familyID", EMPTY_STR);
        BASE_SHARED_PREFERENCES.setString("LOCAL_ONT_MAC", EMPTY_STR);
        BASE_SHARED_PREFERENCES.setString("SN", EMPTY_STR);
        BASE_SHARED_PREFERENCES.setString("LINK_ONT_MAC", EMPTY_STR);
        BASE_SHARED_PREFERENCES.setString("bindONTList", EMPTY_STR);
        BASE_SHARED_PREFERENCES.setString("bindFamilyList", EMPTY_STR);
        BASE_SHARED_PREFERENCES.setString("bindPPPoEList", EMPTY_STR);
        BASE_SHARED_PREFERENCES.setString("familyName", EMPTY_STR);
        BASE_SHARED_PREFERENCES.setString("PPPoEAccount", EMPTY_STR);
        BASE_SHARED_PREFERENCES.setString("mac", EMPTY_STR);
        BASE_SHARED_PREFERENCES.setString("last_cloud_mac", EMPTY_STR);
        BASE_SHARED_PREFERENCES.setString("MAC_FOR_PLUGIN_JUMP", EMPTY_STR);
        BASE_SHARED_PREFERENCES.setString("nickName", EMPTY_STR);
        BASE_SHARED_PREFERENCES.setString("Model", EMPTY_STR);
        BASE_SHARED_PREFERENCES.setString("ChallengeCode", EMPTY_STR);
        BASE_SHARED_PREFERENCES.setString("isUserManger", EMPTY_STR);
        BASE_SHARED_PREFERENCES.setString("ontName", EMPTY_STR);
        // This flag is reset to false as a boolean rather than an empty string, so later boolean
        // reads return false.
        BASE_SHARED_PREFERENCES.setBoolean("isThirdPartyLogin", false);
        BASE_SHARED_PREFERENCES.setString("bindAccount", EMPTY_STR);
        BASE_SHARED_PREFERENCES.setString("remoteSelectedFamilyData", EMPTY_STR);
        BASE_SHARED_PREFERENCES.setString("currentOntType", EMPTY_STR);
        BASE_SHARED_PREFERENCES.setString("feedback_user_phone", EMPTY_STR);
    }

    /**
     * 清除本地登录回退信息
     */
    private static void clearLocalLoginInfo() {
        BASE_SHARED_PREFERENCES.setString("LOCAL_MODE", EMPTY_STR);
        BASE_SHARED_PREFERENCES.setString("phone", EMPTY_STR);
        BASE_SHARED_PREFERENCES.setString("account", EMPTY_STR);
    }

    /**
     * 清除SharePreference缓存信息
     */
    public static void clearLogin() {
        // Runs the private clear helpers one after another; unlike clearAccountInfoAfterClose it
        // keeps accountID and userAccount.
        Logger.info(TAG, "clearLogin");
        DeviceTypeManager.getInstance().clearmData();
        clearFamilyInfo();
        clearToken();
        clearTyInfo();
        clearUpdateInfo();
        clearDevInfo();
        clearCloudInfo();
        clearChangeFamilyInfo();
        clearClientId();
        clearConnect();
        clearLocalLoginInfo();
        clearNceSystemInfo();
    }

    /**
     * 清除NCE信息
     */
    private static void clearNceSystemInfo() {
        BASE_SHARED_PREFERENCES.setString("systemId", EMPTY_STR);
    }

    /**
     * 删除key中包含mac的缓存<br>
     *
     * @param mac
     */
    private static void clearRelateCache(@NonNull String mac) {
        // An empty mac must be rejected, because every key contains the empty string and the loop
        // below would then delete every entry.
        if (SdkStringUtils.isEmpty(mac)) {
            Logger.error(TAG, "clearRelateCache key is null or empty");
            return;
        }
        Context applicationContext = BaseApplication.getInstance().getApplicationContext();
        if (applicationContext == null) {
            Logger.error(TAG, "applicationContext is null");
            return;
        }
        // Scans only the file named by COMMON, opened directly instead of through
        // BASE_SHARED_PREFERENCES.
        SharedPreferences sharedPreferences = applicationContext.getSharedPreferences(AppSharedPreferences.COMMON,
            Context.MODE_PRIVATE);
        if (sharedPreferences == null) {
            Logger.error(TAG, "sharedPreferences is null");
            return;
        }
        Map<String, ?> all = sharedPreferences.getAll();
        if (all == null || all.isEmpty()) {
            Logger.error(TAG, "sharedPreferences all is empty");
            return;
        }
        Set<? extends Map.Entry<String, ?>> entries = all.entrySet();
        for (Map.Entry<String, ?> next : entries) {
            // The substring test is case-sensitive, and equalsIgnoreCase adds only keys that equal
            // the mac as a whole: with mac "AA:BB", "topoAA:BB" and "aa:bb" are removed but
            // "topoaa:bb" is kept.
            if (next.getKey().contains(mac) || next.getKey().equalsIgnoreCase(mac)) {
                // Each matching key is removed and applied in its own edit, so any keys removed
                // before a failure stay removed.
                sharedPreferences.edit().remove(next.getKey()).apply();
            }
        }
    }

    /**
     * 清除token
     */
    public static void clearToken() {
        BASE_SHARED_PREFERENCES.setString("token", EMPTY_STR);
    }

    /**
     * sessionAlive is reset through setLong, which writes straight to the COMMON file, while
     * 5gSsidIndex goes through the shared preferences object.
     */
    private static void clearTyInfo() {
        BASE_SHARED_PREFERENCES.setString("accessToken", EMPTY_STR);
        BASE_SHARED_PREFERENCES.setString("tyAccount", EMPTY_STR);
        BASE_SHARED_PREFERENCES.setString("appSecret", EMPTY_STR);
        setLong("sessionAlive", 0L);
        setInt("5gSsidIndex", 0);
    }

    /**
     * 清空升级信息
     */
    private static void clearUpdateInfo() {
        BASE_SHARED_PREFERENCES.setStringByName("isUpdate", "isCheckUpdate", EMPTY_STR);
        // Reset to the text "false" rather than emptied, so readers that compare against "false"
        // see a defined value.
        BASE_SHARED_PREFERENCES.setString(IS_ONT_NEED_UPDATE, "false");
        BASE_SHARED_PREFERENCES.setString("IS_ALWAYS_UP_DOWN", EMPTY_STR);
    }

    /**
     * 查看SharePreference中是否包含某个key<br>
     *
     * @param key
     * @return boolean 是否包含key
     */
    public static boolean contains(String key) {
        // Looks in the COMMON file directly, not through BASE_SHARED_PREFERENCES.
        return CoreApplication.getInstance().getSharedPreferences(AppSharedPreferences.COMMON, Context.MODE_PRIVATE).contains(key);
    }

    /**
     * 按用户分账号存储
     *
     * @param key
     * @return
     */
    public static String getAccountKey(String key) {
        // An empty or null key gives "" instead of the bare account id. Otherwise the stored
        // accountID is appended: key "familyInfo" with accountID "u1" gives "familyInfou1". When
        // getString returns "" the result is just the key.
        if (TextUtils.isEmpty(key)) {
            return EMPTY_STR;
        }
        return key.concat(AppSharedPreferences.getString("accountID"));
    }

    /**
     * 获取boolean<br>
     *
     * @param key
     * @param defaultValue
     * @return boolean
     */
    public static boolean getBoolean(String key, boolean defaultValue) {
        return BASE_SHARED_PREFERENCES.getBoolean2(key, defaultValue);
    }

    /**
     * 获取decrypt string, decode and decrypt<br>
     *
     * @param key
     * @return String
     */
    public static String getDecryptString(String key) {
        // Reads the raw stored text and passes it through CodecUtil.decrypt; values written by
        // setEncryptString are passed through AesStrings.encryptString.
        String value = BASE_SHARED_PREFERENCES.getString2(key);
        return CodecUtil.decrypt(value);
    }

    /**
     * Builds a gateway-scoped key the same way getAccountKey builds account keys, by appending the
     * stored mac: "topo" with mac "m1" gives "topom1". Keys made this way contain the mac, so
     * clearRelateCache(mac) in clearFamilyInfo matches them.
     */
    public static String getGatewayKey(String key) {
        if (TextUtils.isEmpty(key)) {
            return EMPTY_STR;
        }

        return key.concat(AppSharedPreferences.getString("mac"));
    }

    /**
     * 获取HashMap<br>
     *
     * @param key
     * @return Map<String, String> 对应的HashMap, 初始化值，非null
     */
    public static Map<String, String> getHashMapData(String key) {
        // The result is never null: a missing value or a JSON error leaves it empty.
        Map<String, String> recordsHashMap = new HashMap<>();
        String SharePreferencesData = AppSharedPreferences.getString(key);
        JSONArray data;
        try {
            // Expects an array of objects, the shape putHashMapData writes. If several objects
            // repeat a key, the later object's value wins.
            data = JsonParser.parseArray(SharePreferencesData);
            for (int i = 0; i < data.size(); i++) {
                JSONObject jsonObject = data.getJSONObject(i);
                // Copies the object's keys into an indexable array so the loop can walk them by
                // position.
                JSONArray jsonArray = new JSONArray(new ArrayList<>(jsonObject.keySet()));
                for (int j = 0; j < jsonArray.size(); j++) {
                    String jsonKey = jsonArray.getString(j);
                    String jsonValue = ParamUtils.getRequiredParameter(jsonObject, jsonKey);
                    recordsHashMap.put(jsonKey, jsonValue);
                }
            }
        } catch (JSONException e) {
            Logger.debug(TAG, "getHashMapData JSONException");
        }
        return recordsHashMap;
    }

    /**
     * 获取long<br>
     *
     * @param key
     * @return long
     */
    public static long getLong(String key) {
        // Reads the COMMON file directly and returns 0 for a missing key, matching setLong, which
        // writes to that same file.
        return CoreApplication.getInstance().getSharedPreferences(AppSharedPreferences.COMMON, Context.MODE_PRIVATE).getLong(key, 0L);
    }

    /**
     * 放入HashMap<br>
     *
     * @param key
     * @param map
     */
    public static void putHashMapData(String key, Map<String, String> map) {
        // An empty or null key is logged and ignored, with nothing written.
        if (StringUtils.isEmpty(key)) {
            Logger.error(TAG, "putHashMapData error, key is null");
            return;
        }
        // All entries go into one object wrapped in a one-element array, so {a=1, b=2} is stored
        // as [{"a":"1","b":"2"}] and an empty map as [{}]. The whole stored value is replaced, not
        // merged.
        JSONArray data = new JSONArray();
        Iterator<Map.Entry<String, String>> iterator;
        iterator = map.entrySet().iterator();
        JSONObject jsonObject = new JSONObject();
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            try {
                jsonObject.put(entry.getKey(), entry.getValue());
            } catch (JSONException e) {
                Logger.debug(TAG, "putHashMapData JSONException");
            }
        }
        data.add(jsonObject);
        AppSharedPreferences.setString(key, data.toString());
    }

    /**
     * 删除key<br>
     *
     * @param key
     */
    public static void remove(String key) {
        BASE_SHARED_PREFERENCES.remove(key);
    }

    /**
     * 设置 encrypt string, encode and encrypt<br>
     *
     * @param key
     * @param value
     */
    public static void setEncryptString(String key, String value) {
        // The value is encrypted with AesStrings before storing; getDecryptString reads it back
        // through CodecUtil.
        BASE_SHARED_PREFERENCES.setString(key, AesStrings.encryptString(value));
    }

    /**
     * 设置int<br>
     *
     * @param key
     * @param value
     */
    public static void setInt(String key, int value) {
        BASE_SHARED_PREFERENCES.setInt(key, value);
    }

    /**
     * 设置long<br>
     *
     * @param key
     * @param value
     */
    public static void setLong(String key, long value) {
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a getLong right after sees the new value.
        CoreApplication.getInstance().getSharedPreferences(AppSharedPreferences.COMMON, Context.MODE_PRIVATE).edit().putLong(key, value).apply();
    }

    /**
     * 按名称设置string<br>
     *
     * @param key
     * @param value
     * @param cookie
     */
    public static void setStringByName(String key, String value, String cookie) {
        BASE_SHARED_PREFERENCES.setStringByName(key, value, cookie);
    }

    /**
     * 获取int
     *
     * @param key
     * @return
     */
    public static int getInt(String key) {
        // Returns 0 for a missing key.
        return getInt(key, 0);
    }

    public static String getString(String key) {
        // Returns "" without reading storage while the SDK initial cache has no context, which
        // also makes getAccountKey and getGatewayKey return the bare key and getHashMapData parse
        // an empty string.
        if (ModuleFactory.getSDKService().getMobileSDKInitialCache().getContext() == null) { // 登录缓存不存在时不返回用户信息
            return "";
        }
        return BASE_SHARED_PREFERENCES.getString2(key);
    }

    /**
     * 获取int
     * @param key
     * @param defaultValue
     * @return
     */
    public static int getInt(String key, int defaultValue) {
        return BASE_SHARED_PREFERENCES.getInt(key, defaultValue);
    }

    /**
     * 获取boolean，默认false
     *
     * @param key
     * @return
     */
    public static boolean isBoolean(String key) {
        // Returns false for a missing key.
        return getBoolean(key, false);
    }

    /**
     * 设置布尔
     *
     * @param key
     * @param value
     */
    public static void setBoolean(String key, boolean value) {
        // The value is stored first. Each time IS_GUIDED is set to true, the four startup helpers
        // then run in this order. Any other key, or false, is only stored.
        BASE_SHARED_PREFERENCES.setBoolean(key, value);
        if (IS_GUIDED.equals(key) && value) {
            Context context = BaseApplication.getInstance().getApplicationContext();
            AppStartupHelper.initWeixinLogin(context);
            AppStartupHelper.startSpeedTestProvider(context);
            AppStartupHelper.downloadPrivacyStatementIfNeeded(context);
            AppStartupHelper.initProviders(BaseApplication.getInstance());
        }
    }

    public static void setString(String key, String value) {
        BASE_SHARED_PREFERENCES.setString(key, value);
    }

    /**
     * Reads the named preferences file directly and returns false for a missing key.
     */
    public static boolean isBoolean(String preferencesName,String key) {
        return CoreApplication.getInstance().getSharedPreferences(preferencesName, Context.MODE_PRIVATE).getBoolean(key, false);
    }

    public static void setString(String key,String preferencesName, String value) {
        setStringByName(key, preferencesName, value);
    }

    /**
     * Reads through the shared preferences object's named-file lookup, unlike
     * isBoolean(preferencesName, key), which opens the file itself.
     */
    public static String getString(String preferencesName,String key) {
        return BASE_SHARED_PREFERENCES.getStringByName(preferencesName, key);
    }

    /**
     * Writes straight to the named file and, unlike setBoolean(key, value), never runs the startup
     * helpers, even for IS_GUIDED.
     */
    public static void setBoolean(String preferencesName,String key,boolean value) {
        CoreApplication.getInstance().getSharedPreferences(preferencesName, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }
}
