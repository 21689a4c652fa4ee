/*
 * Reads text assets and wraps fastjson2 parsing so that failures are logged and a fallback value
 * is returned instead of an exception. Each helper is stateless and independent of the others.
 */
package com.huawei.netopen.common.utils.common;

import android.content.Context;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONException;
import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.common.utils.tools.Logger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import unnamed.ParamUtils;

/**
 * json parse
 *
 */
public final class JsonUtil {

	private static final String TAG = JsonUtil.class.getName();

	private JsonUtil() {

	}

	/**
	 * 获取配置文件数据
	 * 
	 * @param context
	 * @param fileName
	 * @return
	 */
	public static String getJson(Context context, String fileName) {
		// Concatenates the asset's lines without line separators; an IOException while opening or
		// reading is logged, and whatever was read so far, possibly an empty string, is returned.
		StringBuilder stringBuilder = new StringBuilder();
	    // try-with-resources closes the reader and the asset stream on every path.
	    try (BufferedReader bf = new BufferedReader(
	        new InputStreamReader(context.getAssets().open(fileName), StandardCharsets.UTF_8))) {
	        String line = bf.readLine();
	        while (line != null) {
	            stringBuilder.append(line);
	            line = bf.readLine();
	        }
	    } catch (IOException e) {
	        Logger.error(TAG, "getJson exception");
	    }
	    return stringBuilder.toString();
	}
	
    /**
     * 获取JSON参数
     * @param map
     * @param parameter
     * @return
     */
    public static String getParameter(JSONObject map, String parameter) {
        // A null map and a missing key both give an empty string; present keys go through
        // ParamUtils.getStringOrEmpty.
        if (map == null) {
            return "";
        }
        return map.containsKey(parameter) ? ParamUtils.getStringOrEmpty(map, parameter)
            : "";
    }
	
    /**
     * 解析成列表
     * 
     * @param json
     * @param clazz
     * @param <T>
     * @return
     */
    public static <T> List<T> parseArray(String json, Class<T> clazz) {
        List<T> list = new ArrayList<>();
        try {
            // If parsing throws JSONException, the empty list created above is returned.
            list = JSONArray.parseArray(json, clazz);
        } catch (JSONException e) {
            Logger.error(TAG, "parseArray JSONException");
        }
        return list;
    }

    /**
     * 解析成Map
     * 
     * @param json
     * @return
     */
    public static JSONObject parseObject(String json) {
        JSONObject jsonObject = new JSONObject();
        try {
            // On JSONException the empty JSONObject created above is returned.
            jsonObject = JSONObject.parseObject(json);
        } catch (JSONException e) {
            Logger.error(TAG, "parseObject JSONException");
        }
        return jsonObject;
    }
}
