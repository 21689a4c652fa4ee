/*
 * Static helpers for reading typed values out of fastjson2 JSON objects and for form-encoding
 * string maps. Readers fall into two groups. The int, long, boolean and required-string readers
 * throw JSONException when a key is missing or, for the typed ones, null. The string, array and
 * object readers fall back to an empty value. Many public names simply delegate to getParameter,
 * getArrayParameter or getJSONObjectParameter, so each group shares one set of rules.
 */
package unnamed;

import androidx.annotation.NonNull;
import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONException;
import com.alibaba.fastjson2.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class ParamUtils {
    private ParamUtils() {
    }

    private static final String TAG = "a46";

    public static String encodeParams(@NonNull Map<String, String> params, @NonNull String paramsEncoding)
            throws UnsupportedEncodingException {
        if (params == null) {
            throw new IllegalArgumentException("params is marked non-null but is null");
        }
        if (paramsEncoding == null) {
            throw new IllegalArgumentException("paramsEncoding is marked non-null but is null");
        }
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Keys and values are each URL-encoded and joined as key=value&. For example, {a:
                // "x y"} gives "a=x+y&", and the trailing '&' is cut below. Pair order follows the
                // map's iteration order.
                sb.append(URLEncoder.encode(entry.getKey(), paramsEncoding));
                sb.append('=');
                String value = entry.getValue();
                sb.append(URLEncoder.encode(value, paramsEncoding));
                sb.append('&');
            }
            String sbStr = sb.toString();
            // An empty map leaves the builder empty, so "" is returned without trimming.
            return sbStr.length() > 0 ? sbStr.substring(0, sbStr.length() - 1) : sbStr;
        } catch (UnsupportedEncodingException uee) {
            SensitiveLogger.errorWithThrowable(TAG, "", uee);
            throw uee;
        }
    }

    public static JSONArray getArrayParameter(@NonNull JSONObject params, String key) {
        if (params == null) {
            throw new IllegalArgumentException("params is marked non-null but is null");
        }
        JSONArray defArray = new JSONArray();
        // A missing key or null value reads as "", which the check below treats like an absent
        // array.
        String result = getStringOrEmpty(params, key);
        try {
            // The key must exist and its text form must be neither empty nor the literal "null".
            // Otherwise an empty array is returned.
            if (params.containsKey(key) && SdkStringUtils.isNotEmpty(result)
                    && !"null".equals(result)) {
                return params.getJSONArray(key);
            }
        } catch (JSONException e) {
            SensitiveLogger.error(TAG, "getArrayParameter JSONException");
            // If the stored value cannot be read as a JSONArray, its text form is parsed again
            // with JsonParser instead.
            return JsonParser.parseArray(result);
        }
        return defArray;
    }

    public static boolean getBooleanParameter(JSONObject params, String key) {
        if (!params.containsKey(key))
        {
            throw new JSONException("JSONException");
        }
        // The boxed getter is checked first because the primitive getter alone cannot tell a null
        // value apart from false.
        Boolean value = params.getBoolean(key);
        if (value == null) {
            throw new JSONException("JSONException");
        }
        return params.getBooleanValue(key);
    }

    public static int getIntParameter(JSONObject params, String key) {
        if (!params.containsKey(key))
        {
            throw new JSONException("JSONException");
        }
        // A null value is rejected here rather than read through getIntValue, so a
        // present-but-null key throws just like a missing one.
        Integer integer = params.getInteger(key);
        if (integer == null) {
            throw new JSONException("JSONException");
        }
        return params.getIntValue(key);
    }

    public static JSONObject getJSONObjectParameter(@NonNull JSONObject params, String key) {
        if (params == null) {
            throw new IllegalArgumentException("params is marked non-null but is null");
        }
        JSONObject result = new JSONObject();
        try {
            if (params.containsKey(key)) {
                // When the key is absent or reading it throws, the fresh empty object is returned.
                result = params.getJSONObject(key);
            }
        } catch (JSONException e) {
            SensitiveLogger.error(TAG, "getJobParam JSONException");
        }

        return result;
    }

    public static long getLongParameter(JSONObject params, String key) {
        if (!params.containsKey(key)) {
            throw new JSONException("JSONException");
        }
        // Same missing-or-null rule as the int reader, applied to long values.
        Long longValue = params.getLong(key);
        if (longValue == null) {
            throw new JSONException("JSONException");
        }
        return params.getLongValue(key);
    }

    public static String getParameter(JSONObject params, String key) {
        String defaultReturnValue = "";
        try {
            // Checking containsKey here means the missing-key throw in getRequiredParameter is
            // never reached from this path. A null params also yields "".
            if (params != null && params.containsKey(key)) {
                return getRequiredParameter(params, key);
            }
        } catch (JSONException e) {
            SensitiveLogger.error(TAG, "getParameter JSONException");
        }

        return defaultReturnValue;
    }

    public static String getRequiredParameter(JSONObject params, String key) {
        if (!params.containsKey(key)) {
            throw new JSONException("JSONException");
        }

        // A present key whose value is null gives "" rather than an exception.
        return getStringOrEmpty(params, key);
    }

    public static Map<String, String> toStringMap(JSONObject objects) {
        Map<String, String> resultMap = new HashMap<>();
        // A null object gives an empty map.
        if (objects != null) {
            Set<String> keySet = objects.keySet();
            for (String key : keySet) {
                String value;
                try {
                    // String.valueOf turns a null value into the text "null". If reading a value
                    // throws ClassCastException, that key maps to "" instead.
                    value = String.valueOf(objects.get(key));
                } catch (ClassCastException ex) {
                    SensitiveLogger.errorWithThrowable(TAG, "ClassCastException ", ex);
                    value = "";
                }
                resultMap.put(key, value);
            }
        }
        return resultMap;
    }

    public static JSONObject copyInto(@NonNull JSONObject obj1, @NonNull JSONObject obj2) {
        if (obj1 == null) {
            throw new IllegalArgumentException("obj1 is marked non-null but is null");
        }
        if (obj2 == null) {
            throw new IllegalArgumentException("obj2 is marked non-null but is null");
        }
        // Every key of obj1 overwrites the same key in obj2. obj2 is changed in place and
        // returned.
        for (String key : obj1.keySet()) {
            obj2.put(key, obj1.get(key));
        }
        return obj2;
    }

    public static String getStringAt(JSONArray strings,int index) {
        if (strings == null){
            return "";
        }
        // Indexes past the end give "". For example, size 3 and index 3 gives 3 > 2.
        if (index > strings.size() - 1){
            return "";
        }
        String result = strings.getString(index);
        if (result == null){
            return "";
        }
        return result;
    }

    public static String getStringOrEmpty(JSONObject params, String key) {
        return getStringOrDefault(params, key, "");
    }

    public static String getStringOrDefault(JSONObject params, String key, String defValue) {
        String paramValue;
        // Both a missing key and a stored null give defValue.
        if (params != null && params.containsKey(key)) {
            paramValue = params.getString(key);
            if (paramValue == null) {
                paramValue = defValue;
            }
        } else {
            paramValue = defValue;
        }
        return paramValue;
    }

    /**
     * Same as getParameter: never throws, and a missing key gives "".
     */
    public static String getString(JSONObject params, String key) {
        return getParameter(params, key);
    }

    public static String optValue(JSONObject params, String key) {
        // Delegates to getParameter, so it never throws and a missing key gives "".
        return getParameter(params, key);
    }

    /**
     * Same as getArrayParameter: a missing or empty value gives an empty array.
     */
    public static JSONArray getJSONArray(@NonNull JSONObject params, String key) {
        return getArrayParameter(params, key);
    }

    public static JSONArray getJsonArray(@NonNull JSONObject params, String key) {
        // Delegates to getArrayParameter, with the same empty-array fallback.
        return getArrayParameter(params, key);
    }

    /**
     * Same as getJSONObjectParameter: a missing key gives an empty object.
     */
    public static JSONObject getJSONObject(@NonNull JSONObject params, String key) {
        return getJSONObjectParameter(params, key);
    }
}
