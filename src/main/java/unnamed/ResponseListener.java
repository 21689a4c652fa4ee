package unnamed;

import com.alibaba.fastjson2.JSONObject;

/**
 * Receives the parsed reply of a request whose Status (or errCode) was success.
 */
public interface ResponseListener {
    void onResponse(JSONObject response);
}
