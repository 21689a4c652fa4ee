/*
 * Reads bundled JSON text from the app's assets and reads values out of fastjson objects and
 * arrays. Errors and nulls become "" or an empty list, so callers need no null or exception
 * checks.
 */
package com.huawei.netopen.common.utils;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.huawei.netopen.common.utils.tools.Logger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class JsonUtil {

    private static final String TAG = JsonUtil.class.getName();

    private JsonUtil() {
    }

    /**
     * 读取asset目录下文件,获取assets资源目录下文件的内容
     *
     * @param fileName json文件名
     * @return json内容字符串
     */
    public static String getJson(Context context, String fileName) {
        // The file is read from the "localconfig/" asset folder as UTF-8. Lines are joined without
        // their line breaks. On a missing asset or read error, whatever was read so far, possibly
        // "", is returned.
        StringBuilder stringBuilder = new StringBuilder();
        try (BufferedReader bf = new BufferedReader(new InputStreamReader(context.getAssets().open("localconfig/" + fileName), StandardCharsets.UTF_8))) {
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            Logger.error(TAG, "getJson exception,", e);
        }
        return stringBuilder.toString();
    }

    /**
     * Returns "" for a null object, an absent key or a null value; otherwise the value as text.
     */
    public static String getParameter(JSONObject jsonObject, String key) {
        if (null == jsonObject) {
            return "";
        }
        if (jsonObject.containsKey(key)) {
            String value = jsonObject.getString(key);
            return value == null ? "" : value;
        }
        return "";
    }

    /**
     * A JSONException is logged with the input text. The list starts empty and a null parse result
     * is replaced by a new empty list, so the return value is never null.
     */
    public static <T> List<T> parseArray(String args, Class<T> clazz) {
        List<T> types = new ArrayList<>();
        try {
            types = JSON.parseArray(args, clazz);
        } catch (JSONException e) {
            Logger.error(TAG, "parseArray %s", args);
        }
        return types == null ? new ArrayList<>() : types;
    }
}
