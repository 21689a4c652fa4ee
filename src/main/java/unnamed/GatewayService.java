/*
 * Declares gateway operations on top of ApiCall. No method returns a value: each delivers its
 * result through the Callback it is given. The results are a search result, subnet info, a list of
 * subnets, or a gateway device.
 */
package unnamed;

import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.gateway.pojo.GatewayDevice;
import com.huawei.netopen.mobile.sdk.service.gateway.pojo.GatewaySearchResult;
import com.huawei.netopen.mobile.sdk.service.gateway.pojo.SubnetInfo;

import java.util.List;
import java.util.Map;

public interface GatewayService extends ApiCall {
    void searchGateways(JSONObject reqParam, Callback<GatewaySearchResult> callback);

    void getSubnetInfo(Callback<SubnetInfo> callback);

    void getSubnets(Callback<List<SubnetInfo>> callback);

    void modifyGatewayDevice(GatewayDevice gatewayDevice, String str, Callback<GatewayDevice> callback);

    void configureGateway(Map<String, String> map, Callback<GatewayDevice> callback);
}
