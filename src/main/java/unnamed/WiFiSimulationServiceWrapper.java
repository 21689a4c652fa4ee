package unnamed;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONException;
import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.QueryHouseModelParam;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.QueryStringParam;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.QueryWiFiSimulationDevicesParam;
import com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo.StartWiFiSimulationParamV2;

/**
 * Builds the request parameters of the Wi-Fi simulation calls that do not send their param as it is.
 */
public class WiFiSimulationServiceWrapper {
    /**
     * Paging of the house and history queries: limit, offset and, when set, the filter's query
     * string.
     */
    public JSONObject pagedParams(int limit, int offset, QueryStringParam filter) {
        JSONObject params = new JSONObject();
        params.put("limit", limit);
        params.put("offset", offset);
        if (filter != null) {
            params.put("filter", filter.toQueryString());
        }
        return params;
    }

    /**
     * Paging of the device query: limit and offset.
     */
    public JSONObject deviceQueryParams(QueryWiFiSimulationDevicesParam param) {
        JSONObject params = new JSONObject();
        params.put("limit", param.getLimit());
        params.put("offset", param.getOffset());
        return params;
    }

    /**
     * The house model named by its id, with the house and file types as their string values.
     */
    public JSONObject houseModelParams(QueryHouseModelParam param) {
        JSONObject params = new JSONObject();
        params.put("houseId", param.getHouseId());
        if (param.getHouseType() != null) {
            params.put("houseType", param.getHouseType().getValue());
        }
        if (param.getFileType() != null) {
            params.put("fileType", param.getFileType().getValue());
        }
        return params;
    }

    /**
     * The v2 start body: the param serialized as a whole (house data, grid size, devices).
     */
    public JSONObject startV2Params(StartWiFiSimulationParamV2 param) throws JSONException {
        return JsonParser.toJsonObject(JSON.toJSONString(param));
    }
}
