/*
 * Stores app settings in Android SharedPreferences, mostly in the file named "common", with an
 * in-memory LRU cache in front of its string values. setString puts the plaintext in the cache and
 * writes the file. When the key looks sensitive (tokens, client ids, local user credentials, JWT,
 * phone, email, cookie), it writes the value encrypted through the injected aesUtil. getString2
 * answers from the cache and on a miss reads the file, decrypts by the same key test and caches
 * the result. The map helpers build on that string path, while int, long, boolean and the
 * ...ByName methods go straight to the file and bypass both the cache and encryption.
 */
package com.huawei.netopen.common.util;

import android.content.Context;
import android.util.LruCache;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.inject.Singleton;
import androidx.annotation.Keep;
import javax.inject.Inject;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import unnamed.ParamUtils;
import unnamed.SdkConfig;
import unnamed.SensitiveLogger;
import unnamed.SdkStringUtils;
import unnamed.TaskType;
import unnamed.JsonParser;
import androidx.annotation.VisibleForTesting;

/**
 * SharedPreferences存储工具类，敏感键对应的值加密存储，并带有内存缓存
 */
@Singleton
public class BaseSharedPreferences {
    /**
     * 默认的共享文件名
     */
    public static final String SHARED_PREF_NAME = "common";

    /**
     * ont支持SSL的标识
     */
    public static final String ONT_SUPPORT_SSL_KEY = "OntSupportSSL";

    /**
     * Ont是否绑定的标识
     */
    public static final String IS_ONT_BIND_SEARCH_KEY = "IsOntBindsearch";

    /**
     * 本地是否为Mobile onlt
     */
    public static final String IS_MOBILE_ONT_KEY = "IsMobileOnt";

    /**
     * 是否授权成功的标识
     */
    public static final String IS_AUTH_KEY = "is_auth";

    /**
     * 标记是否完整同步了插件
     */
    public static final String IS_SYNC_PLUGINS_KEY = "is_sync_plugins";

    /**
     * BaseSharePreference中使用的键值
     */
    public static final String BASE_PREF_KEY = "BaseSharePreferenceKey";

    /**
     * ssl公钥证书的key
     */
    public static final String HTTPS_CERTIFICATE_KEY = "https_certificate";

    /**
     * Returned by getLong when the key is empty or absent.
     */
    protected static final long DEFAULT_LONG = 0;

    /**
     * Default for getBooleanByName, which has no caller-supplied default.
     */
    protected static final boolean DEFAULT_BOOLEAN = false;

    /**
     * Returned for empty or absent string keys; readStoredValue also yields it for keys missing
     * from the file.
     */
    protected static final String DEFAULT_STRING = "";

    private static final String TAG = BaseSharedPreferences.class.getName();

    private static final String COOKIE_KEY = "COOKIE";

    /**
     * LruCache counts each entry as size 1 unless sizeOf is overridden, so this caps the cache at
     * 1000 keys.
     */
    private static final int CACHE_SIZE = 1000;

    private static final int ENTRY_LIMIT = 10;

    private static final String EMPTY_KEY_MESSAGE = "The validated character sequence is empty";

    private static final String JWT_KEY = "JWT";

    private static final String CLIENT_ID_KEY = "clientid";

    private static final String PHONE_KEY = "phone";

    private static final String EMAIL_KEY = "email";

    /**
     * Holds plaintext string values of the "common" file keyed by preference key; not final so
     * that setCache can swap it out.
     */
    private LruCache<String, String> cache = new LruCache<>(CACHE_SIZE);

    @NonNull
    private final SdkConfig mobileSdkInitialCache;

    /**
     * Encrypts in setString and decrypts in readStoredValue; both pick the path through
     * isSensitiveKey, so changing that test changes how values already on disk are read back.
     */
    @NonNull
    private final TaskType aesUtil;

    @Inject
    @Keep
    public BaseSharedPreferences(@NonNull TaskType aesUtil,
                                 @NonNull SdkConfig mobileSdkInitialCache) {
        // The explicit checks make a missing dependency fail at construction instead of on the
        // first read or write.
        if (aesUtil == null) {
            throw new IllegalArgumentException("aesUtil is marked non-null but is null");
        }
        if (mobileSdkInitialCache == null) {
            throw new IllegalArgumentException("mobileSDKInitialCache is marked non-null but is null");
        }
        this.aesUtil = aesUtil;
        this.mobileSdkInitialCache = mobileSdkInitialCache;
    }

    /**
     * 清理缓存
     */
    public void clearCache() {
        // Only memory is cleared; the file keeps its values, and the next getString2 re-reads and
        // decrypts them.
        cache.evictAll();
    }

    /**
     * 根据指定的键，查询并返回Map
     *
     * @param key key string for SharedPreferences
     * @return 查询到的Map数据
     */
    public Map<String, String> getHashMapData(String key) {
        // An empty map is returned for an empty key, an absent value or an empty stored value.
        Map<String, String> map = new HashMap<>();
        if (SdkStringUtils.isEmpty(key)) {
            SensitiveLogger.error(TAG, "getHashMapData fail cause key is null");
            return map;
        }

        String value = getString2(key);
        if (SdkStringUtils.isNotEmpty(value)) {
            // The stored form is a JSON array of objects whose keys are merged into one map, later
            // objects overwriting earlier ones; "[{\"a\":\"1\"},{\"a\":\"2\",\"b\":\"3\"}]" gives
            // {a=2, b=3}.
            JSONArray jsonArray = JsonParser.parseArray(value);
            for (int i = 0; i < jsonArray.size(); i++) {
                JSONObject itemObject = jsonArray.getJSONObject(i);
                // Objects with no keys give no name list and are skipped.
                JSONArray nameArray = itemObject.keySet().isEmpty() ? null : new JSONArray(new ArrayList<>(itemObject.keySet()));
                if (nameArray != null) {
                    map.putAll(toStringMap(nameArray, itemObject));
                }
            }
        }
        return map;
    }

    /**
     * 根据键获取相应的值，指定默认值
     *
     * @param key          键字段
     * @param defaultValue 默认值
     * @return 查询结果
     */
    public int getInt(String key, int defaultValue) {
        if (SdkStringUtils.isEmpty(key)) {
            SensitiveLogger.errorFormat(TAG, "getInt fail cause key is null and return %d", defaultValue);
            return defaultValue;
        } else {
            // Read straight from the file, without the cache and never decrypted.
            return mobileSdkInitialCache.getContext().getSharedPreferences(SHARED_PREF_NAME,
                    Context.MODE_PRIVATE)
                    .getInt(key, defaultValue);
        }
    }

    /**
     * 根据键获取相应的值
     *
     * @param key 键字段
     * @return 查询结果
     */
    public long getLong(String key) {
        if (SdkStringUtils.isEmpty(key)) {
            SensitiveLogger.error(TAG, "getLong fail cause key is null");
            return DEFAULT_LONG;
        } else {
            return mobileSdkInitialCache.getContext().getSharedPreferences(SHARED_PREF_NAME,
                    Context.MODE_PRIVATE)
                    .getLong(key, DEFAULT_LONG);
        }
    }

    /**
     * 根据键获取相应的值
     *
     * @param key 键字段
     * @return 查询结果
     */
    public String getString(String key) {
        // Plain alias of getString2, sharing its cache and decryption.
        return getString2(key);
    }

    /**
     * 根据键获取相应的值
     *
     * @param key 键字段
     * @return 查询结果
     */
    public String getString2(String key) {
        if (SdkStringUtils.isEmpty(key)) {
            return DEFAULT_STRING;
        } else {
            // The cache is filled first, so the value always comes from the cache; a key missing
            // from the file yields "".
            readStoredValueIfNull(key);
            return cache.get(key);
        }
    }

    /**
     * 获取指定存储名与键对应的值
     *
     * @param sharedPreferencesName 存储名
     * @param key                   键
     * @return 查询结果
     */
    public String getStringByName(String sharedPreferencesName, @NonNull String key) {
        if (key == null) {
            throw new IllegalArgumentException("key is marked non-null but is null");
        }
        if (SdkStringUtils.isEmpty(key) || SdkStringUtils.isEmpty(sharedPreferencesName)) {
            SensitiveLogger.error(TAG, "getStringByName fail cause key or sharedPreferencesName is null");
            return DEFAULT_STRING;
        } else {
            // Returns the raw stored text; for a sensitive key written by setString into "common",
            // this is what aesUtil.encrypt produced, not the plaintext.
            return mobileSdkInitialCache.getContext().getSharedPreferences(sharedPreferencesName,
                    Context.MODE_PRIVATE)
                    .getString(key, DEFAULT_STRING);
        }
    }

    /**
     * 获取LruCahce
     *
     * @return LruCache
     */
    @Keep
    @VisibleForTesting
    protected LruCache<String, String> getCache() {
        return cache;
    }

    /**
     * 从指定的sharedPreference中获取boolean数据
     *
     * @param sharedPreferencesName sharedPreference名
     * @param key                   boolean key
     * @return boolean数据， 如果sharedPreferencesName和key任意为空，则返回false
     */
    public boolean getBooleanByName(String sharedPreferencesName, @NonNull String key) {
        if (key == null) {
            throw new IllegalArgumentException("key is marked non-null but is null");
        }
        // An empty file name or key falls back to false in getBooleanFromPrefs.
        return getBooleanFromPrefs(sharedPreferencesName, key, DEFAULT_BOOLEAN);
    }

    /**
     * 根据键获取相应的值，指定默认值
     *
     * @param key          键字段
     * @param defaultValue 默认值
     *                     <p>
     *                     return 查询结果
     */
    public boolean getBoolean2(String key, boolean defaultValue) {
        // Reads the "common" file directly; the default also comes back for an empty key.
        return getBooleanFromPrefs(SHARED_PREF_NAME, key, defaultValue);
    }

    /**
     * Same as getBoolean2; callers read the value under this name too.
     */
    public boolean getBoolean(String key, boolean defaultValue) {
        return getBoolean2(key, defaultValue);
    }

    /**
     * 存储Map
     *
     * @param key           key string for SharedPreferences
     * @param entryTimesMap the Map to be store
     */
    public void putHashMapData(String key, Map<String, String> entryTimesMap) {
        // Unlike the getters, an empty key throws instead of returning quietly.
        if (SdkStringUtils.isEmpty(key)) {
            SensitiveLogger.error(TAG, "putHashMapData fail cause key is null");
            throw new IllegalArgumentException(EMPTY_KEY_MESSAGE);
        }

        // A null map stores "[{}]", which getHashMapData reads back as an empty map.
        JSONObject group = new JSONObject();
        if (entryTimesMap != null) {
            for (Map.Entry<String, String> entry : entryTimesMap.entrySet()) {
                group.put(entry.getKey(), entry.getValue());
            }
        }

        // A single object is wrapped in an array to match the form getHashMapData parses; {a=1} is
        // stored as [{"a":"1"}].
        JSONArray jsonArray = new JSONArray();
        jsonArray.add(group);
        // Going through setString updates the cache and encrypts the JSON when the key is
        // sensitive.
        setString(key, jsonArray.toString());
    }

    /**
     * 删除某一项数据
     *
     * @param key the key of item
     */
    public void remove(String key) {
        if (SdkStringUtils.isEmpty(key)) {
            SensitiveLogger.error(TAG, "remove failed cause key is null");
            throw new IllegalArgumentException(EMPTY_KEY_MESSAGE);
        }
        // The cache entry goes first so that a later getString2 cannot return the removed value;
        // apply then updates memory at once and writes to disk asynchronously.
        if (cache.get(key) != null) {
            cache.remove(key);
        }
        mobileSdkInitialCache.getContext().getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE).edit()
                .remove(key)
                .apply();
    }

    /**
     * 存入boolean数据到指定的sharedPreference中
     *
     * @param sharedPreferencesName sharedPreference名
     * @param key                   boolean key
     * @param value                 boolean数据
     */
    public void setBooleanByName(String sharedPreferencesName, String key, boolean value) {
        if (SdkStringUtils.isEmpty(key) || SdkStringUtils.isEmpty(sharedPreferencesName)) {
            SensitiveLogger.error(TAG, "setBoolean fail cause key or sharedPreferencesName is null");
            throw new IllegalArgumentException(EMPTY_KEY_MESSAGE);
        } else {
            // Stored plain in the named file; no cache entry is involved.
            mobileSdkInitialCache.getContext().getSharedPreferences(sharedPreferencesName, Context.MODE_PRIVATE)
                    .edit()
                    .putBoolean(key, value)
                    .apply();
        }
    }

    /**
     * 存入布尔值 如果没有插件名 使用默认的SHARED_PREF_NAME
     * <code>common</code>
     *
     * @param key   key值
     * @param value 布尔值
     * @throws IllegalArgumentException 参数key不合法
     */
    public void setBoolean(String key, boolean value) {
        // Throws IllegalArgumentException for an empty key, as setBooleanByName does.
        setBooleanByName(SHARED_PREF_NAME, key, value);
    }

    /**
     * 存储整型
     *
     * @param key   key
     * @param value 值
     */
    public void setInt(String key, int value) {
        if (SdkStringUtils.isEmpty(key)) {
            SensitiveLogger.error(TAG, "setInt fail cause key is null");
            throw new IllegalArgumentException(EMPTY_KEY_MESSAGE);
        }

        // Goes to the file only, so it never touches the string cache.
        mobileSdkInitialCache.getContext().getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE).edit()
                .putInt(key, value)
                .apply();
    }

    /**
     * 存储字符串
     *
     * @param key   key
     * @param value 值
     */
    public void setString(String key, @Nullable String value) {
        if (SdkStringUtils.isEmpty(key)) {
            SensitiveLogger.error(TAG, "setString fail cause key is null");
            throw new IllegalArgumentException(EMPTY_KEY_MESSAGE);
        }

        // The cache takes the plaintext before encryption, so later getString2 calls return it
        // without decrypting. A null value is not put into the cache and drops any cached entry.
        if (value != null) {
            cache.put(key, value);
        } else {
            cache.remove(key);
        }
        // "userPhone" lowercases to contain "phone" and is encrypted, while "IsMobileOnt" is
        // stored unchanged.
        InputType inputType = classifyKey(key);
        String valueOut = encryptIfSensitive(inputType, value);

        // For a non-sensitive key a null value reaches putString, which SharedPreferences treats
        // as removing the entry.
        mobileSdkInitialCache.getContext().getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE).edit()
                .putString(key, valueOut)
                .apply();
    }

    /**
     * 向指定SharedPreference存入String数据，若没有该sharedPreference则会自动创建
     *
     * @param sharedPreferencesName sharedPreference名字
     * @param key                   String key
     * @param value                 String  value
     */
    public void setStringByName(String sharedPreferencesName, @NonNull String key, @Nullable String value) {
        if (key == null) {
            throw new IllegalArgumentException("key is marked non-null but is null");
        }
        if (SdkStringUtils.isEmpty(key) || SdkStringUtils.isEmpty(sharedPreferencesName)) {
            SensitiveLogger.error(TAG, "setStringByName fail cause key or sharedPreferencesName is null");
            throw new IllegalArgumentException(EMPTY_KEY_MESSAGE);
        } else {
            // Written plain and without touching the cache; for the "common" file, getString2 may
            // keep returning an older cached value and would run a sensitive key's plain text
            // through decrypt on a cache miss.
            mobileSdkInitialCache.getContext().getSharedPreferences(sharedPreferencesName, Context.MODE_PRIVATE)
                    .edit()
                    .putString(key, value)
                    .apply();
        }
    }

    /**
     * 设置缓存
     *
     * @param cache 缓存
     */
    @VisibleForTesting
    @Keep
    protected void setCache(LruCache<String, String> cache) {
        // Replaces the whole cache, so entries held by the previous instance are no longer
        // consulted.
        this.cache = cache;
    }

    // 以下为私有方法

    private InputType classifyKey(@NonNull String key) {
        if (key == null) {
            throw new IllegalArgumentException("key is marked non-null but is null");
        }
        // An empty key stays OTHER; the public callers reject empty keys before reaching here.
        InputType type = InputType.OTHER;
        if (SdkStringUtils.isNotEmpty(key) && isSensitiveKey(key)) {
            type = InputType.SENSITIVE;
        }
        return type;
    }

    private String encryptIfSensitive(InputType type, String value) {
        // OTHER values are written exactly as given.
        return type == InputType.SENSITIVE ? aesUtil.encrypt(value) : value;
    }

    private Map<String, String> toStringMap(JSONArray nameArray, JSONObject itemObject) {
        Map<String, String> map = new HashMap<>();
        for (int j = 0; j < nameArray.size(); j++) {
            // Each name in the list is looked up in the same object, and its value is read as a
            // string through ParamUtils.
            String usrId = nameArray.getString(j);
            String num = ParamUtils.getString(itemObject, usrId);
            map.put(usrId, num);
        }
        return map;
    }

    private void readStoredValueIfNull(String key) {
        // An empty cached string counts as a miss, so keys that are absent or stored as "" are
        // re-read from the file on every get.
        if (SdkStringUtils.isEmpty(cache.get(key))) {
            InputType inputType = classifyKey(key);
            String storedValue = readStoredValue(key, inputType);
            // The decrypted plaintext is cached, the same form that setString caches.
            cache.put(key, storedValue);
        }
    }

    private String readStoredValue(String key, InputType type) {
        if (!mobileSdkInitialCache.getContext()
                .getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE)
                .contains(key)) {
            return DEFAULT_STRING;
        }
        String encryptedValue = mobileSdkInitialCache.getContext()
                .getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE)
                .getString(key, DEFAULT_STRING);

        return type == InputType.SENSITIVE ? aesUtil.decrypt(encryptedValue) : encryptedValue;
    }

    private boolean isUserCredentialKey(String key) {
        return "LOCAL_USER_PWD".equals(key)
                || "LOCAL_USER_NAME".equals(key);
    }

    private boolean isSensitiveKey(String key) {
        // The match is exact for "local_token_map_all", "LOCAL_USER_PWD" and "LOCAL_USER_NAME". It
        // is case-insensitive for "token", "clientid", "phone" and "email", while "JWT" and
        // "cookie"/"COOKIE" must appear in exactly that case; for example "refresh_token_map" and
        // "ClientId" are sensitive.
        return "local_token_map_all".equals(key)
                || isTokenKey(key.toLowerCase(Locale.ROOT))
                || isUserCredentialKey(key)
                || key.contains(JWT_KEY)
                || key.toLowerCase(Locale.ENGLISH).contains(PHONE_KEY)
                || key.toLowerCase(Locale.ENGLISH).contains(EMAIL_KEY)
                || key.contains(COOKIE_KEY.toLowerCase(Locale.ENGLISH)) || key.contains(
                COOKIE_KEY.toUpperCase(Locale.ENGLISH));
    }

    private boolean isTokenKey(String key) {
        return key.contains("token") || key.contains(CLIENT_ID_KEY);
    }

    /**
     * Shared by getBooleanByName and getBoolean2; reads the named file with no cache.
     */
    private boolean getBooleanFromPrefs(String fileName, @NonNull String key,
                                        boolean defaultVal) {
        if (key == null) {
            throw new IllegalArgumentException("key is marked non-null but is null");
        }
        if (SdkStringUtils.isEmpty(fileName) || SdkStringUtils.isEmpty(key)) {
            SensitiveLogger.error(TAG, "isTrue fail cause key is null return false");
            return defaultVal;
        } else {
            return mobileSdkInitialCache.getContext().getSharedPreferences(fileName,
                    Context.MODE_PRIVATE)
                    .getBoolean(key, defaultVal);
        }
    }

    /**
     * Outcome of classifyKey, deciding whether setString encrypts and readStoredValue decrypts.
     */
    private enum InputType {
        SENSITIVE, OTHER
    }
}
