/*
 * Implements GatewayApi by forwarding each call, with its arguments and callback, to the
 * GatewayService that the current configuration's service provider supplies. Results reach the
 * caller only through the callback; nothing is kept here. Two names differ from the service's:
 * findGatewayDevice goes to configureGateway, and modifyGateway goes to modifyGatewayDevice.
 */
package unnamed;

import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.gateway.pojo.GatewayDevice;
import com.huawei.netopen.mobile.sdk.service.gateway.pojo.GatewaySearchResult;
import com.huawei.netopen.mobile.sdk.service.gateway.pojo.SubnetInfo;

import java.util.List;
import java.util.Map;

public class GatewayApiDelegate extends AccessInsightServiceImpl implements GatewayApi {
    @Override
    public void getSubnetList(Callback<List<SubnetInfo>> callback) {
        // The service is looked up again on every call, so a change of current configuration takes
        // effect on the next request.
        ConfigManager.getCurrentConfig().getServiceProvider().getService(GatewayService.class).getSubnets(callback);
    }

    @Override
    public void searchGateways(JSONObject jsonObject, Callback<GatewaySearchResult> callback) {
        ConfigManager.getCurrentConfig().getServiceProvider().getService(GatewayService.class).searchGateways(jsonObject,callback);
    }

    @Override
    public void modifyGateway(GatewayDevice device, String newName, Callback<GatewayDevice> callback) {
        ConfigManager.getCurrentConfig().getServiceProvider().getService(GatewayService.class).modifyGatewayDevice(device,newName,callback);
    }

    @Override
    public void findGatewayDevice(Map<String, String> params, Callback<GatewayDevice> callback) {
        ConfigManager.getCurrentConfig().getServiceProvider().getService(GatewayService.class).configureGateway(params,callback);
    }

    @Override
    public void getSubnetInfo(Callback<SubnetInfo> callback) {
        ConfigManager.getCurrentConfig().getServiceProvider().getService(GatewayService.class).getSubnetInfo(callback);
    }
}
