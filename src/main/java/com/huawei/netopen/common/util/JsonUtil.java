package com.huawei.netopen.common.util;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;

import unnamed.JsonParser;
import unnamed.ParamUtils;

/**
 * Reading fields of server replies and turning reply text into data classes, with the rules of
 * ParamUtils and JsonParser.
 */
public final class JsonUtil {
    private JsonUtil() {
    }

    /**
     * The value under key as text; "" when the key is missing or null.
     */
    public static String optString(JSONObject params, String key) {
        return ParamUtils.getStringOrEmpty(params, key);
    }

    /**
     * The value under key of an org.json object as text; "" when the key is missing or null.
     */
    public static String getParameter(org.json.JSONObject params, String key) {
        if (params == null || params.isNull(key)) {
            return "";
        }
        return params.optString(key, "");
    }

    /**
     * The value under key as text; defaultValue when the key is missing or null.
     */
    public static String optString(JSONObject params, String key, String defaultValue) {
        return ParamUtils.getStringOrDefault(params, key, defaultValue);
    }

    /**
     * The array under key; an empty array when the key is missing or empty.
     */
    public static JSONArray getArrayParameter(JSONObject params, String key) {
        return ParamUtils.getArrayParameter(params, key);
    }

    /**
     * The object of type clazz the JSON text describes; null for empty text.
     */
    public static <T> T getJsonToJavaBean(String text, Class<T> clazz) {
        return JsonParser.parseObject(text, clazz);
    }

    /**
     * A new object with the keys of both; where both have a key, second's value is kept.
     */
    public static JSONObject mergeAll(JSONObject first, JSONObject second) {
        JSONObject merged = new JSONObject();
        if (first != null) {
            merged.putAll(first);
        }
        if (second != null) {
            merged.putAll(second);
        }
        return merged;
    }
}
