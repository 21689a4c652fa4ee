package unnamed;

import android.content.Context;

import com.huawei.netopen.common.CoreApplication;
import com.huawei.netopen.common.datacache.AppSharedPreferences;

import java.util.Map;

/**
 * The app's key-value settings store ("common" preferences), reached either statically or through
 * one of its accessors, which all give the same store. Values are read and written through
 * AppSharedPreferences, so both see the same entries.
 */
public final class PreferenceStore {
    private static final PreferenceStore INSTANCE = new PreferenceStore();

    private static final String SN_KEY_PREFIX = "sdc_sn_";

    private PreferenceStore() {
    }

    public static PreferenceStore getInstance() {
        return INSTANCE;
    }

    public static PreferenceStore defaultInstance() {
        return INSTANCE;
    }

    public static PreferenceStore getDefault() {
        return INSTANCE;
    }

    public static PreferenceStore getSharedPrefs() {
        return INSTANCE;
    }

    public static PreferenceStore getSharedStore() {
        return INSTANCE;
    }

    public static PreferenceStore getSharedInstance() {
        return INSTANCE;
    }

    public static PreferenceStore getSystemPrefs() {
        return INSTANCE;
    }

    public static PreferenceStore getCommon() {
        return INSTANCE;
    }

    public static PreferenceStore getCommonStore() {
        return INSTANCE;
    }

    public static PreferenceStore getGlobal() {
        return INSTANCE;
    }

    public static PreferenceStore getGlobalStore() {
        return INSTANCE;
    }

    public static PreferenceStore userStore() {
        return INSTANCE;
    }

    public static PreferenceStore getUserStore() {
        return INSTANCE;
    }

    public static PreferenceStore getUserInstance() {
        return INSTANCE;
    }

    public static PreferenceStore deviceStore() {
        return INSTANCE;
    }

    public static PreferenceStore getDeviceStore() {
        return INSTANCE;
    }

    public static PreferenceStore loginStore() {
        return INSTANCE;
    }

    public static PreferenceStore vpnStore() {
        return INSTANCE;
    }

    public static PreferenceStore getSecureStore() {
        return INSTANCE;
    }

    public static PreferenceStore getPreferences() {
        return INSTANCE;
    }

    public static PreferenceStore getTokenPreferences() {
        return INSTANCE;
    }

    public static PreferenceStore getAuthStore() {
        return INSTANCE;
    }

    public static PreferenceStore getCacheStore() {
        return INSTANCE;
    }

    public static PreferenceStore getAbilityStore() {
        return INSTANCE;
    }

    public static PreferenceStore getApStore() {
        return INSTANCE;
    }

    public static PreferenceStore getUserConfig() {
        return INSTANCE;
    }

    public static PreferenceStore getAppConfig() {
        return INSTANCE;
    }

    // ---- strings ----

    public static String getString(String key) {
        return AppSharedPreferences.getString(key);
    }

    /**
     * The value stored under key whatever its type: a number or flag (putInt, putLong, putBoolean)
     * as its text, a string as getString reads it.
     */
    public static String get(String key) {
        Object value = CoreApplication.getInstance().getSharedPreferences(AppSharedPreferences.COMMON,
            Context.MODE_PRIVATE).getAll().get(key);
        return value == null || value instanceof String ? getString(key) : String.valueOf(value);
    }

    public static String getValue(String key) {
        return getString(key);
    }

    public static String getStringValue(String key) {
        return getString(key);
    }

    public static String getPlainString(String key) {
        return getString(key);
    }

    public static String readString(String key) {
        return getString(key);
    }

    public static String queryString(String key) {
        return getString(key);
    }

    public static void putString(String key, String value) {
        AppSharedPreferences.setString(key, value);
    }

    public static void put(String key, String value) {
        putString(key, value);
    }

    public static void save(String key, String value) {
        putString(key, value);
    }

    public static void saveString(String key, String value) {
        putString(key, value);
    }

    public static void setString(String key, String value) {
        putString(key, value);
    }

    public static void writeString(String key, String value) {
        putString(key, value);
    }

    public static void putValue(String key, String value) {
        putString(key, value);
    }

    /**
     * The auth store: the storage module's names NCE_TOKEN and CLIENT_ID are the platform session
     * the app keeps as "token" and "clientId" once signed in.
     */
    public static String getAuthValue(String key) {
        if ("NCE_TOKEN".equals(key)) {
            return getString("token");
        }
        return getString("CLIENT_ID".equals(key) ? "clientId" : key);
    }

    public static String getDeviceValue(String key) {
        return getString(key);
    }

    public static String getCacheValue(String key) {
        return getString(key);
    }

    public static void putCacheValue(String key, String value) {
        putString(key, value);
    }

    /** A device's serial number, cached under its MAC address. */
    public static String getCachedSn(String mac) {
        return getString(SN_KEY_PREFIX + mac);
    }

    public static void saveSn(String mac, String sn) {
        putString(SN_KEY_PREFIX + mac, sn);
    }

    /**
     * Stores the value under key in the preferences file of the given family.
     */
    public static void putFamilyString(String familyId, String key, String value) {
        AppSharedPreferences.setStringByName(familyId, key, value);
    }

    public static String getEncryptedString(String key) {
        return AppSharedPreferences.getDecryptString(key);
    }

    public static String getSecureString(String key) {
        return getEncryptedString(key);
    }

    public static void putEncryptedString(String key, String value) {
        AppSharedPreferences.setEncryptString(key, value);
    }

    // ---- booleans ----

    /**
     * A missing key reads as false.
     */
    public static boolean getBoolean(String key) {
        return AppSharedPreferences.isBoolean(key);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return AppSharedPreferences.getBoolean(key, defaultValue);
    }

    public static boolean readBoolean(String key) {
        return getBoolean(key);
    }

    public static boolean isEnabled(String key) {
        return getBoolean(key);
    }

    public static void setBoolean(String key, boolean value) {
        putBoolean(key, value);
    }

    public static void putBoolean(String key, boolean value) {
        AppSharedPreferences.setBoolean(key, value);
    }

    public static void saveBoolean(String key, boolean value) {
        putBoolean(key, value);
    }

    public static void putFlag(String key, boolean value) {
        putBoolean(key, value);
    }

    // ---- numbers ----

    /**
     * A missing key reads as 0.
     */
    public static int getInt(String key) {
        return AppSharedPreferences.getInt(key);
    }

    public static void putInt(String key, int value) {
        AppSharedPreferences.setInt(key, value);
    }

    /**
     * A missing key reads as 0.
     */
    public static long getLong(String key) {
        return AppSharedPreferences.getLong(key);
    }

    public static long getNumber(String key) {
        return getLong(key);
    }

    public static void putLong(String key, long value) {
        AppSharedPreferences.setLong(key, value);
    }

    // ---- maps ----

    /**
     * Never null; empty when nothing is stored under key.
     */
    public static Map<String, String> getMap(String key) {
        return AppSharedPreferences.getHashMapData(key);
    }

    public static void putMap(String key, Map<String, String> map) {
        AppSharedPreferences.putHashMapData(key, map);
    }

    // ---- keys ----

    public static boolean contains(String key) {
        return AppSharedPreferences.contains(key);
    }

    public static void remove(String key) {
        AppSharedPreferences.remove(key);
    }

    /**
     * Clears the stored login state: family, token, device, cloud and last login entries.
     */
    public static void clear() {
        AppSharedPreferences.clearLogin();
    }

    public static void clearLoginData() {
        AppSharedPreferences.clearLogin();
    }

    /**
     * Clears the entries of the current family and gateway.
     */
    public static void clearFamilyCache() {
        AppSharedPreferences.clearFamilyInfo();
    }
}
