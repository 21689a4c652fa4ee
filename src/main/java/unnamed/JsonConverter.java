package unnamed;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * JSON text to objects and lists; empty or broken text gives null, or an empty list.
 */
public final class JsonConverter {
    private JsonConverter() {
    }

    public static <T> List<T> parseList(String json, Class<T> type) {
        if (json == null || json.trim().isEmpty()) {
            return new ArrayList<>();
        }
        try {
            List<T> list = JSON.parseArray(json, type);
            return list == null ? new ArrayList<>() : list;
        } catch (JSONException e) {
            return new ArrayList<>();
        }
    }

    public static <T> T fromJson(String json, Class<T> type) {
        if (json == null || json.trim().isEmpty()) {
            return null;
        }
        try {
            return JSON.parseObject(json, type);
        } catch (JSONException e) {
            return null;
        }
    }

    public static String toJson(Object value) {
        return JSON.toJSONString(value);
    }
}
