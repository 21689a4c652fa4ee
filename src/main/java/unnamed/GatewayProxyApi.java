package unnamed;

import com.huawei.netopen.mobile.sdk.BaseResult;

import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.DeviceTemperatureData;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.UserDevice;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.CheckGatewayPasswordParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.CheckGatewayPasswordResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.LogoutGatewayResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.vlan.PortVlanInfo;

import java.util.List;

/**
 * All calls are asynchronous and return nothing; results and failures arrive through the Callback.
 * setIPv6SwitchStatus takes the gateway SN first and the status second, unlike the order in its
 * comment. queryCmdEnableStatus receives its list as a single String. queryIPv6SwitchStatus
 * reports the status as an Integer. logoutGateway takes no gateway identifier at all.
 * queryUserDeviceList and queryPortVlanInfor deliver lists, and the port IDs are passed as
 * strings.
 */
public interface GatewayProxyApi {
    /**
     * Query UserDevice List
     *
     * @param customerId customerId
     * @param callback   Result callback
     */
    void queryUserDeviceList(String customerId, Callback<List<UserDevice>> callback);

    /**
     * @param deviceId SN of a device.
     * @param callback callback to external
     */
    void queryGatewayTemperatureList(String deviceId, Callback<List<DeviceTemperatureData>> callback);

    /**
     * Check the gateway password
     *
     * @param checkGatewayPasswordParam {@link CheckGatewayPasswordParam} Request parameters
     * @param callback                  {@link CheckGatewayPasswordResult} Execution result
     */
    void checkGatewayPassword(CheckGatewayPasswordParam checkGatewayPasswordParam,
                              Callback<CheckGatewayPasswordResult> callback);

    /**
     * Query the VLAN configuration of the device port.
     *
     * @param apGWID    The gateway SN.
     * @param portIDs   The numbers of the port whose VLAN configuration is to be queried.
     * @param callback  The query callback.
     */
    void queryPortVlanInfor(String apGWID, List<String> portIDs, final Callback<List<PortVlanInfo>> callback);

    /**
     * Query the command enable status.
     *
     * @param sn     sn
     * @param cmdEnableInfoList      Request parameters
     * @param callback {@link BaseResult} Execution result
     */
    void queryCmdEnableStatus(String sn, String cmdEnableInfoList, Callback<BaseResult> callback);

    /**
     * Query the status of the IPv6 function.
     *
     * @param gatewaySN The device gateway SN.
     * @param callback  Callback for obtaining the query result
     */
    void queryIPv6SwitchStatus(String gatewaySN, Callback<Integer> callback);

    /**
     * Enable or disable the IPv6 function.
     *
     * @param ipv6SwitchStatus The IPv6 switch status.
     * @param gatewaySN        The device gateway SN.
     * @param callback         Callback for obtaining the execution result
     */
    void setIPv6SwitchStatus(String gatewaySN, int ipv6SwitchStatus, Callback<BaseResult> callback);

    /**
     * Log out from the gateway.
     *
     * @param callback The callback for obtaining the execution result.
     */
    void logoutGateway(Callback<LogoutGatewayResult> callback);
}
