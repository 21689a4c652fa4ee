/*
 * Declares one method that turns an implementing object into a fastjson2 JSONObject.
 */
package unnamed;

import com.alibaba.fastjson2.JSONObject;

public interface CloudConvertible {
    JSONObject toCloudJSONObject();
}
