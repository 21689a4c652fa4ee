package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds a JSON object one key at a time; toString gives its JSON text.
 */
public class JsonBuilder {
    private final JSONObject jsonObject = new JSONObject();

    public JsonBuilder putString(String key, String value) throws JSONException {
        jsonObject.put(key, value);
        return this;
    }

    public JsonBuilder putInt(String key, int value) throws JSONException {
        jsonObject.put(key, value);
        return this;
    }

    @Override
    public String toString() {
        return jsonObject.toString();
    }
}
