package unnamed;

import com.huawei.netopen.mobile.sdk.BaseResult;

import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.maintenancepojo.GatewayHistoryTrafficInfo;
import com.huawei.netopen.mobile.sdk.service.controller.maintenancepojo.QueryGatewayHistoryTrafficConditionParam;
import com.huawei.netopen.mobile.sdk.service.controller.maintenancepojo.ReplaceEdgeOntInfo;
import com.huawei.netopen.mobile.sdk.service.controller.maintenancepojo.ReplaceEdgeOntResult;
import com.huawei.netopen.mobile.sdk.service.controller.maintenancepojo.SetPublicIpAddrParam;
import com.huawei.netopen.mobile.sdk.service.controller.maintenancepojo.SetPublicIpAddrResult;
import com.huawei.netopen.mobile.sdk.service.controller.maintenancepojo.WifiInterfaceInfo;

import java.util.List;

/**
 * 维护类接口
 */
public interface ControllerService extends ApiCall
{
    
    /**
     * 网关重启，需要传校验码
     * 
     * @param gatewayId
     *            网关编号
     * @param checkCode
     *            校验码
     * @param callback
     *            回调
     */
    void rebootGateway(String gatewayId, String checkCode, Callback<BaseResult> callback);
    
    /**
     * edgeont替换
     * 
     * @param edgeOntSn String 原始EdgeOnt的sn
     * @param softWareVersion string 原始EdgeOnt的softWareVersion
     * @param gatewayId string 待替换EdgeOnt的网关id
     * @param callback edgeont替换
     */
    void replaceEdgeOnt(String edgeOntSn, String softWareVersion, String gatewayId, Callback<ReplaceEdgeOntResult> callback);
    
    /**
     * 获取网关下的wifi射频信息
     * 
     * @param gatewayId
     *            网关id
     * @param callback
     *            回调
     */
    void getWifiInterfaceInfo(String gatewayId, Callback<WifiInterfaceInfo> callback);
    
    /**
     * 批量查询edgeont替换结果
     * @param accounts edgeont替换的account
     * @param callback List<ReplaceEdgeOntInfo>edgeont替换结果
     */
    void queryReplaceEdgeOntInfos(String gatewayId, List<Integer> accounts, Callback<List<ReplaceEdgeOntInfo>> callback);

    /**
     * 查询网关当天历史总流量
     * @param queryGatewayHistoryTrafficConditionParam 查询条件
     * @param callback 回调
     */
    void queryGatewayHistoryTraffic(String gatewayId, QueryGatewayHistoryTrafficConditionParam queryGatewayHistoryTrafficConditionParam, Callback<GatewayHistoryTrafficInfo> callback);

    /**
     * 手机端上报公网IP
     * @param param 上报公网IP
     * @param callback 回调
     */
    void setPublicIpAddress(String gatewayId, SetPublicIpAddrParam param, Callback<SetPublicIpAddrResult> callback);

    /**
     * 查询IPv6开关状态
     *
     * @param gatewayId 网关ID
     * @param callback  回调
     */
    void queryIPv6SwitchStatus(String gatewayId, Callback<Integer> callback);

    /**
     * 网关恢复出厂设置
     *
     * @param gatewayId 网关ID
     * @param checkCode 校验码
     * @param callback  回调
     */
    void resetGateway(String gatewayId, String checkCode, Callback<BaseResult> callback);

    /**
     * 设置IPv6的开关
     *
     * @param userId   用户id
     * @param param    开关参数
     * @param callback 回调
     */
    void setIPv6SwitchStatus(String userId, int param, Callback<BaseResult> callback);
}
