package com.huawei.hms.petalspeed.speedtest.common.utils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * JSON text to objects; null for text that does not parse.
 */
public final class GsonUtil {
    private static final Gson GSON = new Gson();

    private GsonUtil() {
    }

    public static <T> T fromStringToBean(String json, Class<T> type) {
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            return GSON.fromJson(json, type);
        } catch (JsonParseException | IllegalStateException e) {
            return null;
        }
    }

    public static String toJson(Object value) {
        return GSON.toJson(value);
    }
}
