package unnamed;

import com.alibaba.fastjson2.JSONObject;

/**
 * An object that can be converted to a JSONObject.
 */
public interface JsonConvertible {

    /**
     * Returns a JSONObject representing this object.
     *
     * @return The JSONObject representing this object
     */
    JSONObject toJSONObject();
}
