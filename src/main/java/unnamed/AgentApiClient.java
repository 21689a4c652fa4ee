/*
 * Sends authorized command calls over the client's HTTP layer: each send method asks NasHttpClient
 * for a request on CAPI_PATH, attaches an empty JSON object as parameters plus a command type,
 * creates an authorized call and returns it as a Single of BaseResponse. The two methods differ
 * only in that command type. One shared instance is reached through getInstance.
 */
package unnamed;

import com.alibaba.fastjson2.JSONObject;
import com.huawei.vpn.http.BaseResponse;

import io.reactivex.rxjava3.core.Single;

public class AgentApiClient {
    private static final String TAG = "qq2";

    public static final String CAPI_PATH = "/capi";

    private static final int RETRY_LIMIT = 8;

    private static final String ACTION_GET_SSD_INFO = "HuaweiAgent_GetSsdInfo";
    private static final String ACTION_NAS_GET_SSD_INFO = "HuaweiAgent_nasGetSsdInfo";
    public static final String HEARTBEAT = "heartbeat";
    private static final String UPDATE_DB = "updateDb";
    private static final String GET_TASK_STATUS = "GetTaskStatus";
    public static final String HARDWARE_INFO = "HardwareInfo";

    private static final int MODE_ONE = 1;
    private static final int MODE_TWO = 2;

    /**
     * The JVM initializes this holder class once, on the first getInstance call, so every caller
     * gets the same instance without explicit locking.
     */
    private static class InstanceHolder {
        private static final AgentApiClient INSTANCE = new AgentApiClient();

        static AgentApiClient getInstance() {
            return INSTANCE;
        }
    }

    private AgentApiClient() {
    }

    public static AgentApiClient getInstance() {
        return InstanceHolder.getInstance();
    }


    public Single<BaseResponse> sendHeartbeat() {
        return NasHttpClient.getInstance()
                .buildRequest(CAPI_PATH)
                .setParams(new JSONObject())
                .setCmdType(HEARTBEAT)
                .createAuthorizedCall()
                .toBaseResponseSingle();
    }


    public Single<BaseResponse> sendUpdateDb() {
        return NasHttpClient.getInstance()
                .buildRequest(CAPI_PATH)
                .setParams(new JSONObject())
                .setCmdType(UPDATE_DB)
                .createAuthorizedCall()
                .toBaseResponseSingle();
    }

}
