package unnamed;

import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.gateway.pojo.GatewaySearchResult;
import com.huawei.netopen.mobile.sdk.service.gateway.pojo.SubnetInfo;

/**
 * Part of the SDK entry interface: subnet calls of the maintenance SDK.
 */
public interface SubnetService {
    void querySubnetInfo(Callback<SubnetInfo> callback);

    void searchGateways(JSONObject reqParam, Callback<GatewaySearchResult> callback);
}
