package unnamed;

import com.alibaba.fastjson2.JSONObject;

/**
 * A plugin model object that can give its current state as JSON.
 */
public interface JsonSerializable {
    JSONObject getModelData();

    default JSONObject toJson() {
        return getModelData();
    }
}
