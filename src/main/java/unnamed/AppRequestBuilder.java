package unnamed;

import com.alibaba.fastjson2.JSONObject;
import javax.inject.Inject;

/**
 * The parameters of the platform's requests about the gateway's plug-in apps.
 */
public class AppRequestBuilder {
    @Inject
    public AppRequestBuilder() {
    }

    /**
     * An operation (path, e.g. install or uninstall) on the gateway's plug-in app named deviceId.
     */
    public JSONObject buildAppOperationParams(String deviceId, String path) {
        JSONObject params = new JSONObject();
        params.put("deviceId", deviceId);
        params.put("operation", path);
        return params;
    }
}
