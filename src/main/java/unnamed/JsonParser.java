package unnamed;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONException;
import com.alibaba.fastjson2.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * JSON text to fastjson2 objects and back. Untyped parsing of empty or malformed text throws
 * JSONException; typed list parsing of empty text gives an empty list.
 */
public final class JsonParser {
    private JsonParser() {
    }

    // ---- text to JSONObject ----

    /**
     * Parses text that must hold a JSON object.
     *
     * @throws JSONException when the text is empty or not a JSON object
     */
    public static JSONObject parseObject(String text) {
        if (text == null || text.trim().isEmpty()) {
            throw new JSONException("empty json text");
        }
        JSONObject object = JSON.parseObject(text);
        if (object == null) {
            throw new JSONException("not a json object: " + text);
        }
        return object;
    }

    public static JSONObject parse(String text) {
        return parseObject(text);
    }

    public static JSONObject parseJsonObject(String text) {
        return parseObject(text);
    }

    public static JSONObject toJsonObject(String text) {
        return parseObject(text);
    }

    public static JSONObject parseParams(String text) {
        return parseObject(text);
    }

    public static Map<String, Object> toMap(String text) {
        return parseObject(text);
    }

    /**
     * Parses any JSON value: object, array, string, number, boolean or null.
     */
    public static Object parseJson(String text) {
        return JSON.parse(text);
    }

    /**
     * The JSON text re-serialised in compact form.
     */
    public static String format(String text) {
        return JSON.toJSONString(JSON.parse(text));
    }

    public static String toJsonString(String text) {
        return format(text);
    }

    // ---- text to JSONArray ----

    /**
     * Parses text that must hold a JSON array.
     *
     * @throws JSONException when the text is empty or not a JSON array
     */
    public static JSONArray parseArray(String text) {
        if (text == null || text.trim().isEmpty()) {
            throw new JSONException("empty json text");
        }
        JSONArray array = JSON.parseArray(text);
        if (array == null) {
            throw new JSONException("not a json array: " + text);
        }
        return array;
    }

    public static JSONArray toJsonArray(String text) {
        return parseArray(text);
    }

    // ---- typed ----

    /**
     * The object of type clazz the text describes; null for empty text.
     */
    public static <T> T parseObject(String text, Class<T> clazz) {
        return JSON.parseObject(text, clazz);
    }

    public static <T> T parse(String text, Class<T> clazz) {
        return parseObject(text, clazz);
    }

    public static <T> T fromJson(String text, Class<T> clazz) {
        return parseObject(text, clazz);
    }

    public static <T> T parseBean(String text, Class<T> clazz) {
        return parseObject(text, clazz);
    }

    /**
     * The elements of type clazz of the JSON array text; an empty list for empty text.
     */
    public static <T> List<T> parseArray(String text, Class<T> clazz) {
        if (text == null || text.trim().isEmpty()) {
            return new ArrayList<>();
        }
        List<T> list = JSON.parseArray(text, clazz);
        return list == null ? new ArrayList<>() : list;
    }

    public static <T> List<T> parseList(String text, Class<T> clazz) {
        return parseArray(text, clazz);
    }

    public static <T> List<T> fromJsonList(String text, Class<T> clazz) {
        return parseArray(text, clazz);
    }

    // ---- fields ----

    /**
     * The array under key; an empty array when the key is missing or null.
     */
    public static JSONArray getJSONArray(JSONObject object, String key) {
        JSONArray array = object.getJSONArray(key);
        return array == null ? new JSONArray() : array;
    }

    public static JSONArray getArray(JSONObject object, String key) {
        return getJSONArray(object, key);
    }

    public static JSONArray getArrayField(JSONObject object, String key) {
        return getJSONArray(object, key);
    }

    /**
     * The array under key, or null when the key is missing or not an array.
     */
    public static JSONArray optJSONArray(JSONObject object, String key) {
        Object value = object.get(key);
        return value instanceof JSONArray ? (JSONArray) value : null;
    }
}
