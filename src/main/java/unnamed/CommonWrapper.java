package unnamed;

import com.alibaba.fastjson2.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The common parts of the requests the SDK's platform services build.
 */
public class CommonWrapper {
    /**
     * A new map for one request's own headers, which the caller fills; the transport adds the
     * session's.
     */
    public Map<String, String> getHeaders() {
        return new HashMap<>();
    }

    /**
     * A new body for one request, which the caller fills with its own fields.
     */
    public JSONObject buildBody() {
        return new JSONObject();
    }

    public JSONObject createBaseParams() {
        return buildBody();
    }

    /**
     * A new map for a request about one gateway: it names the gateway's MAC.
     */
    public Map<String, String> getMacParams(String mac) {
        Map<String, String> params = getHeaders();
        params.put("mac", mac);
        return params;
    }

    public Map<String, String> createBaseParamMap() {
        return getHeaders();
    }
}
