package unnamed;

import com.huawei.netopen.mobile.sdk.BaseResult;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.SetVipSTAResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ap.APSystemInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ap.AccessPointInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ap.ApChannelInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ap.ApStbModel;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ap.ApTrafficInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ap.ApUpgradeInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ap.ApUpgradeParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ap.ApUpgradeResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ap.IsApNeededUpgradeParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ap.RebootApResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ap.SetApChannelAutoResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ap.WirelessAccessPoint;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.AddLanDeviceToBlackListResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.DeleteLanDeviceFromBlackListResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.DeviceTypeInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.LanDevice;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.LanDeviceBandWidth;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.LanDeviceCount;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.LanDeviceLevel;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.LanDeviceName;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.LanDeviceTraffic;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.OKCDevInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.OKCWhiteInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.OKCWhiteListResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.RenameLanDeviceResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.SetLanDeviceBandWidthLimitResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.WifiDevice;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.dhcp.DHCPIpInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.dhcp.DeleteDHCPStaticIPResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.dhcp.SetOrAddDHCPStaticIPResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.lan.ApLanInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.lan.ApLanPortInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.lan.RealTimeSla;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.parentcontrol.SetAttachParentControlResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wlan.ApWlanNeighborInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wlan.GetWlanHardwareSwitchParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wlan.SetWlanHardwareSwitchParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wlan.SetWlanHardwareSwitchResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wlan.WlanHardwareSwitchInfo;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.common.StaBaseInfo;

import java.util.List;
import java.util.Map;

/**
 * The SDK's calls on the devices and access points behind a gateway: LAN devices, black and
 * white lists, access points, DHCP and WLAN switches. Every call is asynchronous: it takes the
 * gateway's device id first and reports through the callback.
 */
public interface DeviceControllerApi extends ApiCall {
    String getServiceName();

    String getName();

    void queryLanDeviceList(String deviceId, Callback<List<LanDevice>> callback);

    void queryLanDeviceCount(String deviceId, Callback<LanDeviceCount> callback);

    void getLanDeviceBlackList(String deviceId, Callback<List<LanDevice>> callback);

    void queryLanDeviceLevel(String deviceId, StaBaseInfo staBaseInfo, Callback<List<LanDeviceLevel>> callback);

    void addLanDeviceToBlackList(String deviceId, LanDevice lanDevice, Callback<AddLanDeviceToBlackListResult> callback);

    void getOKCWhiteList(String deviceId, Callback<List<OKCWhiteInfo>> callback);

    void getLanDeviceName(String deviceId, List<String> lanDeviceMacList, Callback<Map<String, LanDeviceName>> callback);

    void getLanDeviceBandWidthLimit(String deviceId, LanDevice lanDevice, Callback<LanDeviceBandWidth> callback);

    void setLanDeviceBandWidthLimit(String deviceId, LanDeviceBandWidth lanDeviceBandWidth, Callback<SetLanDeviceBandWidthLimitResult> callback);

    void queryWifiDeviceList(String deviceId, Callback<List<WifiDevice>> callback);

    void queryLanDeviceListEx(String deviceId, Callback<List<LanDevice>> callback);

    void queryLanDeviceListByFlag(String deviceId, boolean all, Callback<List<LanDevice>> callback);

    void setLanDeviceToBlackList(String deviceId, List<LanDevice> deviceList, Boolean isAdd, Callback<AddLanDeviceToBlackListResult> callback);

    void removeOfflineDevList(String deviceId, List<LanDevice> removeList, Callback<SetAttachParentControlResult> callback);

    void queryLanDeviceManufacturingInfoList(String deviceId, List<String> macList, Callback<List<DeviceTypeInfo>> callback);

    void getVipSta(String deviceId, Callback<List<String>> callback);

    void getWifiSliceRealTimeSla(String deviceId, String apMac, Callback<List<RealTimeSla>> callback);

    void setVipSta(String deviceId, List<String> staList, Callback<SetVipSTAResult> callback);

    void getSpecifiedAPList(String deviceId, boolean isNeedRadioInfo, List<String> apMacList, Callback<List<WirelessAccessPoint>> callback);

    void getSpecifiedAPList(String deviceId, List<String> apMacList, Callback<List<WirelessAccessPoint>> callback);

    void getWirelessAccessPointList(String deviceId, Callback<List<WirelessAccessPoint>> callback);

    void getApTrafficInfo(String deviceId, String apMac, Callback<List<ApTrafficInfo>> callback);

    void setApChannelAuto(String deviceId, ApChannelInfo apChannelInfo, Callback<SetApChannelAutoResult> callback);

    void getAccessPointList(String deviceId, String apMac, Callback<List<AccessPointInfo>> callback);

    void isApNeededUpgrade(String deviceId, IsApNeededUpgradeParam isApNeededUpgradeParam, Callback<List<ApUpgradeInfo>> callback);

    void apUpgrade(String deviceId, ApUpgradeParam apUpgradeParam, Callback<ApUpgradeResult> callback);

    void queryWlanNeighborInfoList(String deviceId, List<String> macList, Callback<List<ApWlanNeighborInfo>> callback);

    void getApWlanNeighborInfo(String deviceId, ApChannelInfo apChannelInfo, Callback<ApWlanNeighborInfo> callback);

    void rebootAp(String deviceId, String apMac, Callback<RebootApResult> callback);

    void getAPSystemInfo(String deviceId, List<String> macList, Callback<List<APSystemInfo>> callback);

    void setApStbPort(String deviceId, List<ApStbModel> apStbModels, Callback<BaseResult> callback);

    void getAllApStbPort(String deviceId, Callback<List<ApStbModel>> callback);

    void getValidApStbPort(String deviceId, Callback<List<ApStbModel>> callback);

    void getApLanInfo(String deviceId, Callback<List<ApLanInfo>> callback);

    void getOKCList(String deviceId, Callback<List<OKCDevInfo>> callback);

    void setOKCWhiteList(String deviceId, List<OKCWhiteInfo> okcWhiteInfoList, Callback<OKCWhiteListResult> callback);

    void addOKCWhiteList(String deviceId, List<OKCWhiteInfo> okcWhiteInfoList, Callback<OKCWhiteListResult> callback);

    void setOrAddDHCPStaticIp(String deviceId, DHCPIpInfo dhcpIpInfo, Callback<SetOrAddDHCPStaticIPResult> callback);

    void renameLanDevice(String deviceId, LanDevice lanDevice, Callback<RenameLanDeviceResult> callback);

    void deleteLanDeviceFromBlackList(String deviceId, LanDevice lanDevice, Callback<DeleteLanDeviceFromBlackListResult> callback);

    void deleteOKCList(String deviceId, String[] macList, Callback<OKCWhiteListResult> callback);

    void getDeviceTraffic(String deviceId, List<String> macList, Callback<Map<String, LanDeviceTraffic>> callback);

    void getDHCPStaticIPList(String deviceId, List<String> macList, Callback<List<DHCPIpInfo>> callback);

    void deleteDHCPStaticIp(String deviceId, List<String> macList, Callback<DeleteDHCPStaticIPResult> callback);

    void getWlanHardwareSwitch(String deviceId, GetWlanHardwareSwitchParam getWlanHardwareSwitchParam, Callback<List<WlanHardwareSwitchInfo>> callback);

    void setWlanHardwareSwitch(String deviceId, SetWlanHardwareSwitchParam setWlanHardwareSwitchParam, Callback<SetWlanHardwareSwitchResult> callback);

    void queryApLanPortInfo(String deviceId, String apMac, Callback<ApLanPortInfo> callback);
}
