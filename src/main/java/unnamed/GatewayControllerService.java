package unnamed;

import com.huawei.netopen.mobile.sdk.BaseResult;

import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.DeviceTemperatureData;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.DeviceTrafficStats;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.DeviceUpgradeStatus;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.UserDevice;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.SafeBoxDevInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.SetHoupRebootOnuResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.SetHoupUpgradeResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.SetHoupUrlResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.lan.LANNativeVlanInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.lan.SetLanNativeVlanInfoResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.vlan.DeleteVlanIsolateInfoResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.vlan.PortVlanInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.vlan.RelationVlanInfor;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.vlan.SetOrAddPortVlanInfoResult;

import java.util.List;
import java.util.Map;

/**
 * Every method returns void, so each result reaches the caller only through the Callback passed
 * in.
 */
public interface GatewayControllerService extends ApiCall {

    /**
     * Sets the VLAN information of a gateway LAN port.
     */
    void setPortVlanInfo(String deviceId, PortVlanInfo portVlanInfor, Callback<SetOrAddPortVlanInfoResult> callback);

    /**
     * query upgrade running status
     */
    void queryUpgradeStatus(String gwSn, List<String>list, Callback<List<DeviceUpgradeStatus>> deviceUpgradeStatusCallback);

    /**
     * To query device's total, receive and transmit traffic
     * @param sn : gateway sn
     * @param gatewayTrafficCallback : call back of traffic stats list
     */
    void queryTrafficStats(String sn, Callback<Map<String, List<DeviceTrafficStats>>> gatewayTrafficCallback);

    /**
     * Deletes a VLAN isolation relation on the gateway.
     */
    void deleteVlanIsolate(String deviceId, RelationVlanInfor relationVlanInfor, Callback<DeleteVlanIsolateInfoResult> callback);

    /**
     * Sets the native VLAN of LAN ports.
     */
    void setLanNativeVlan(String deviceId, List<LANNativeVlanInfo> lanNativeVlanInfo, Callback<SetLanNativeVlanInfoResult> callback);

    /**
     * Queries the native VLAN of LAN ports.
     */
    void queryLanNativeVlan(String deviceId, List<LANNativeVlanInfo> lanNativeVlanInfo, Callback<List<LANNativeVlanInfo>> callback);

    /**
     * Asks the gateway with serial sn about the operation named operationName and reports a
     * BaseResult to the listener.
     */
    void queryCmdEnableStatus(String sn, String operationName, Callback<BaseResult> queryCmdEnableStatusListener);


    /**
     * Reboots the given ONU devices.
     */
    void rebootOnu(String sn, List<String> onuList, Callback<SetHoupRebootOnuResult> callback);

    /**
     * Starts the upgrade for the given ids.
     */
    void setHoupUpgrade(String sn, List<String> idList, Callback<SetHoupUpgradeResult> callback);

    /**
     * Sets the upgrade url.
     */
    void setHoupUrl(String sn, String url, Callback<SetHoupUrlResult> callback);


    /**
     * Queries the devices in the safe box.
     */
    void queryDevListInSafeBox(String gatewaySn, Callback<List<SafeBoxDevInfo>> callback);

    /**
     * Sets the IPv6 switch status.
     */
    void setIPv6SwitchStatus(String gatewaySn, int status, Callback<BaseResult> callback);

    /**
     * query gateway temperature list
     */
    void queryGatewayTemperatureList(String gatewaySn, Callback<List<DeviceTemperatureData>> callback);
    /**
     * Queries the IPv6 switch status.
     */
    void queryIPv6SwitchStatus(String gatewaySn, Callback<Integer> callback);

    /**
     * Queries the VLAN information of the given ports.
     */
    void queryPortVlanInfor(String sn, List<String> ports, Callback<List<PortVlanInfo>> callback);

    /**
     * Queries the user device list.
     */
    void queryUserDeviceList(String sn, Callback<List<UserDevice>> callback);




    /**
     * Name the service is registered under.
     */
    String getName();

    String getServiceDescription();
}
