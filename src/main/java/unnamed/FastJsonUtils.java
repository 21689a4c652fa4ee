/*
 * Wraps fastjson lookups and parsing so that a null object, blank text, missing key, null value or
 * JSONException never reaches the caller as an exception. Each failure is logged through
 * ModuleFacade under TAG and replaced by a fallback: the caller's default, an empty string, a
 * fresh empty JSONArray or JSONObject, an empty list, or null from parseObject. getInt and
 * getString delegate to their default-taking variants with 0 and "", and getJsonArray uses
 * getString to test the value before fetching the array.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import java.util.Collections;
import java.util.List;

public class FastJsonUtils {
    public static final String TAG = "com.huawei.fttr.module.nas.NasUtil.FastJsonUtils";

    public static int getInt(JSONObject params, String key) {
        return getIntWithDefault(params, key, 0);
    }

    /**
     * Checks run in a fixed order (object, key, presence, value), and the first failure returns
     * defaultValue. A present value is read as text and handed to parseIntOrDefault with the same
     * default, so a stored 42 and a stored "42" both take the parse path.
     */
    public static int getIntWithDefault(JSONObject params, String key, int defaultValue) {
        if (params == null) {
            ModuleFacade.logWarning(TAG, "getInt error ! jsonObject = null !");
            return defaultValue;
        }
        if (TextUtils.isEmpty(key)) {
            ModuleFacade.logWarning(TAG, "getInt error ! key is invalid");
            return defaultValue;
        }
        if (!params.containsKey(key)) {
            ModuleFacade.logWarning(TAG, "getInt error ! key is not contains jsonObject!");
            return defaultValue;
        }
        String value = params.getString(key);
        if (value != null) {
            return BaseStringUtils.parseIntOrDefault(value, defaultValue);
        }
        ModuleFacade.logWarning(TAG, "getInt error ! value = null !");
        return defaultValue;
    }

    /**
     * A new empty JSONArray is returned for blank text, for a parse error and for a null parse
     * result, so callers never receive null.
     */
    public static JSONArray parseJsonArray(String json) {
        if(!BaseStringUtils.isBlank(json)) {
            try {
                JSONArray jsonArray = JSON.parseArray(json);
                return jsonArray == null ? new JSONArray() : jsonArray;
            } catch (JSONException e) {
                ModuleFacade.logException(FastJsonUtils.TAG, "parseArray error ! JSONException", e);
            }
        } else {
            ModuleFacade.logWarning(FastJsonUtils.TAG, "parseArray error ! text = null");
        }

        return new JSONArray();
    }

    /**
     * A key mapped to JSON null passes containsKey but yields null from getString, so it is logged
     * separately and still returns defaultValue. Unlike getIntWithDefault, the key itself is not
     * checked for emptiness.
     */
    public static String optString(JSONObject params, String key, String defaultValue) {
        if (params == null) {
            ModuleFacade.logWarning(TAG, "optString error ! jsonObject = null !");
            return defaultValue;
        }
        if (!params.containsKey(key)) {
            ModuleFacade.logWarning(TAG, "optString error ! key is not contains jsonObject!");
            return defaultValue;
        }
        String result = params.getString(key);
        if (result != null) {
            return result;
        }
        ModuleFacade.logWarning(TAG, "optString error ! value = null !");
        return defaultValue;
    }

    /**
     * The fallback is Collections.emptyList(), which is immutable, so callers that add to the
     * result must copy it first.
     */
    public static <T> List<T> parseList(String json, Class<T> clazz) {
        if(!BaseStringUtils.isBlank(json)) {
            try {
                return JSON.parseArray(json, clazz);
            } catch (JSONException e) {
                ModuleFacade.logException(FastJsonUtils.TAG, "parseArray error ! JSONException", e);
            }
        } else {
            ModuleFacade.logWarning(FastJsonUtils.TAG, "parseArray error ! text = null");
        }
        return Collections.emptyList();
    }

    public static JSONArray getJsonArray(JSONObject jsonObject, String key) {
        if (jsonObject == null) {
            ModuleFacade.logWarning(TAG, "getJSONArray error ! params = null !");
        } else {
            // getString returns "" for a missing key or a null value, so the blank test below also
            // filters those cases. getString itself logs a warning when the key is absent.
            String results = getString(jsonObject, key);
            try {
                if (jsonObject.containsKey(key) && !BaseStringUtils.isBlank(results)) {
                    // Whatever getJSONArray returns for a present key with non-blank text is
                    // passed through unchanged, and a JSONException falls through to the empty
                    // array.
                    return jsonObject.getJSONArray(key);
                }
            } catch (JSONException e) {
                ModuleFacade.logException(TAG, "getJSONArray error ! JSONException", e);
            }
        }
        return new JSONArray();
    }

    public static JSONObject parseJsonObject(String json) {
        if(!BaseStringUtils.isBlank(json)) {
            try {
                JSONObject jsonObject = JSON.parseObject(json);
                return jsonObject == null ? new JSONObject() : jsonObject;
            } catch (JSONException e) {
                ModuleFacade.logException(FastJsonUtils.TAG, "parseObject error ! JSONException", e);
            }
        } else {
            ModuleFacade.logWarning(FastJsonUtils.TAG, "parseObject error ! text = null");
        }

        return new JSONObject();
    }

    /**
     * Unlike the other parsers, this one returns null on blank text or a parse error, so callers
     * must null-check the result.
     */
    public static <T> T parseObject(String json, Class<T> clazz) {
        if(!BaseStringUtils.isBlank(json)) {
            try {
                return JSON.parseObject(json, clazz);
            } catch (JSONException e) {
                ModuleFacade.logException(FastJsonUtils.TAG, "parseObject error ! JSONException", e);
            }
        } else {
            ModuleFacade.logWarning(FastJsonUtils.TAG, "parseObject error ! text = null");
        }

        return null;
    }

    public static JSONObject getJsonObject(JSONObject jsonObject, String key) {
        // This empty object is returned on every path except a present key, including a null
        // input, a missing key and a JSONException.
        JSONObject result = new JSONObject();
        if (jsonObject == null) {
            ModuleFacade.logWarning(TAG, "getJSONObject error ! jsonObject = null !");
        } else {
            try {
                if (jsonObject.containsKey(key)) {
                    return jsonObject.getJSONObject(key);
                }
                ModuleFacade.logWarning(TAG, "getJSONObject error ! key is not in jsonObject !");
            } catch (JSONException e) {
                ModuleFacade.logException(TAG, "getJSONObject error ! JSONException", e);
            }
        }

        return result;
    }

    /**
     * The result is never null: a missing key or a null value gives "".
     */
    public static String getString(JSONObject params, String key) {
        return optString(params, key, "");
    }

}
