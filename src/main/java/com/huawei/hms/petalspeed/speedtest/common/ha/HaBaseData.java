/*
 * Builds an ordered string-to-string map of analytics fields, seeded in the constructor with the
 * app package, app version, SDK version, a fixed "android" SDK type, OS release, device model and
 * brand. Callers chain the put overloads, which turn numbers into strings by concatenation and
 * drop null keys with a verbose log instead of storing them. get hands out the same live map, and
 * toString copies it into a JSON object.
 */
package com.huawei.hms.petalspeed.speedtest.common.ha;

import android.os.Build;

import com.huawei.hms.petalspeed.speedtest.common.log.LogManager;
import com.huawei.hms.petalspeed.speedtest.common.utils.ContextHolder;
import com.huawei.hms.petalspeed.speedtest.common.version.Version;
import com.huawei.hms.petalspeed.speedtest.common.version.VersionManger;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * ha base data
 */
public abstract class HaBaseData {
    public static final String APP_PACKAGE = "appPackage";
    public static final String APP_VERSION = "appVersion";
    public static final String SDK_VERSION = "sdkVersion";
    public static final String SDK_TYPE = "sdkType";
    public static final String SYSTEM_VERSION = "osVersion";
    public static final String MODEL = "model";
    public static final String BRAND = "brand";
    public static final String TAG = "HaBaseData";

    /**
     * put double data
     *
     * @param name name
     * @param result data
     * @return HaBaseData
     */
    public HaBaseData put(String name, double result) {
        // A null key is logged and dropped; otherwise the double is stored in its Java string
        // form, e.g. 1.5 becomes "1.5".
        if (name == null) {
            LogManager.v(TAG, "key = null : value = " + result);
            return this;
        }
        params.put(name, result + "");
        return this;
    }

    /**
     * put float data
     *
     * @param name name
     * @param result data
     * @return HaBaseData
     */
    public HaBaseData put(String name, float result) {
        if (name == null) {
            LogManager.v(TAG, "key = null : value = " + result);
            return this;
        }
        params.put(name, result + "");
        return this;
    }

    /**
     * put long data
     *
     * @param name name
     * @param value data
     * @return HaBaseData
     */
    public HaBaseData put(String name, long value) {
        if (name == null) {
            LogManager.v(TAG, "key = null : value = " + value);
            return this;
        }
        params.put(name, value + "");
        return this;
    }

    /**
     * put string data
     *
     * @param name name
     * @param result data
     * @return HaBaseData
     */
    public HaBaseData put(String name, String result) {
        // Unlike the numeric overloads, a null value is also rejected, so this path never stores a
        // null value.
        if (name == null || result == null) {
            LogManager.v(TAG, "key = " + name + " : value = " + result);
            return this;
        }
        params.put(name, result);
        return this;
    }

    /**
     * put map data
     *
     * @param result data
     * @return HaBaseData
     */
    public HaBaseData put(LinkedHashMap<String, String> result) {
        // A null or empty map is ignored; otherwise its entries overwrite existing keys of the
        // same name, including the seeded base fields.
        if (result == null || result.isEmpty()) {
            LogManager.v(TAG, "data is null");
            return this;
        }

        params.putAll(result);
        return this;
    }

    /**
     * Insertion-ordered, so the base fields come first; the reference is final but the contents
     * stay mutable and are shared with callers of get.
     */
    public final LinkedHashMap<String, String> params;

    /**
     * constructor
     */
    public HaBaseData() {
        params = new LinkedHashMap<>();
        // Construction needs ContextHolder to already hold a context, because getPackageName is
        // called on it directly.
        params.put(APP_PACKAGE, ContextHolder.getContext().getPackageName());
        params.put(APP_VERSION, VersionManger.getVersionName());
        params.put(SDK_VERSION, Version.getVersionName());
        params.put(SDK_TYPE, "android");
        params.put(SYSTEM_VERSION, Build.VERSION.RELEASE);
        params.put(MODEL, Build.MODEL);
        params.put(BRAND, Build.BRAND);
    }

    /**
     * get ha data
     *
     * @return LinkedHashMap
     */
    public LinkedHashMap<String, String> get() {
        // Returns the live map, not a copy, so a caller's changes are seen by later puts and by
        // toString.
        return params;
    }

    /**
     * 如果数据为默认则不上报（数据为mock则不上报），如果数据不为默认则上报
     *
     * @param category 字段名称
     * @param value 当前值
     * @param mock 对应类型的默认值
     * @return HaBaseData
     */
    public HaBaseData putIfNotDefault(String category, long value, long mock) {
        // For example, value -1 with mock -1 leaves the map untouched, while value 5 with mock -1
        // stores "5".
        if (value == mock) {
            return this;
        }
        return put(category, value);
    }

    @Override
    public String toString() {
        JSONObject jsonObject = new JSONObject();
        LinkedHashMap<String, String> data = get();
        // The try wraps the whole loop, so a JSONException stops the copy and the JSON holds only
        // the entries copied before it.
        try {
            for (Map.Entry<String, String> map : data.entrySet()) {
                jsonObject.put(map.getKey(), map.getValue());
            }
        } catch (JSONException e) {
            LogManager.w(TAG, "catch JSONException", e);
        }
        return jsonObject.toString();
    }
}
