package unnamed;

import com.google.gson.Gson;

/**
 * Objects as JSON text, for report fields.
 */
public class ObjectSerializer {
    private static final Gson GSON = new Gson();

    public String serialize(Object value) {
        return GSON.toJson(value);
    }
}
