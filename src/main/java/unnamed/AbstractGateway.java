package unnamed;

import com.huawei.netopen.common.globalconf.BuildConfigHelper;
import com.huawei.netopen.common.sdk.common.contract.ILanDeviceSDKService;
import com.huawei.netopen.mobile.sdk.AppType;
import com.huawei.netopen.mobile.sdk.BaseResult;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.SetVipSTAResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ap.APSystemInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ap.AccessPointInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ap.ApChannelInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ap.ApStbModel;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ap.ApTrafficInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ap.RebootApResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ap.WirelessAccessPoint;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.AddLanDeviceToBlackListResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.DeleteLanDeviceFromBlackListResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.DeviceTypeInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.LanDevice;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.LanDeviceBandWidth;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.LanDeviceTraffic;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.OKCDevInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.OKCWhiteInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.OKCWhiteListResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.RenameLanDeviceResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.SetLanDeviceBandWidthLimitResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.WifiDevice;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.lan.ApLanInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.lan.RealTimeSla;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.parentcontrol.SetAttachParentControlResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wlan.ApWlanNeighborInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wlan.GetWlanHardwareSwitchParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wlan.SetWlanHardwareSwitchParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wlan.SetWlanHardwareSwitchResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wlan.WlanHardwareSwitchInfo;

import java.util.List;
import java.util.Map;

/**
 * The SDK's calls on the devices and access points behind a gateway (LAN devices, black and white
 * lists, access points, WLAN switches). Each call looks the device controller service up again
 * and hands it the arguments and callback unchanged; the outcome reaches the callback.
 */
public class AbstractGateway extends DpiServiceProxy implements CoreApi {
    /**
     * The MAINTENANCE app type takes the service from ConfigManager's current config; every other
     * type from ServiceLocator, as the other proxies do.
     */
    private static DeviceControllerApi lanDevices() {
        if (AppType.MAINTENANCE.toString().equals(BuildConfigHelper.getAppType())) {
            return ConfigManager.getCurrentConfig().getServiceFactory().getService(DeviceControllerApi.class);
        }
        return ServiceLocator.getInstance().getServiceFactory().getService(DeviceControllerApi.class);
    }

    @Override
    public void getVipSta(String sessionId, Callback<List<String>> resultCallback) {
        lanDevices().getVipSta(sessionId, resultCallback);
    }

    @Override
    public void setVipSta(String sessionId, List<String> strings, Callback<SetVipSTAResult> resultCallback) {
        lanDevices().setVipSta(sessionId, strings, resultCallback);
    }

    @Override
    public void getAPSystemInfo(String sessionId, List<String> apIds, Callback<List<APSystemInfo>> callback) {
        lanDevices().getAPSystemInfo(sessionId, apIds, callback);
    }

    @Override
    public void setApStbPort(String sessionId, List<ApStbModel> ropSetApStbList, Callback<BaseResult> resultCallback) {
        lanDevices().setApStbPort(sessionId, ropSetApStbList, resultCallback);
    }

    @Override
    public void getAllApStbPort(String sessionId, Callback<List<ApStbModel>> resultCallback) {
        lanDevices().getAllApStbPort(sessionId, resultCallback);
    }

    @Override
    public void getValidApStbPort(String sessionId, Callback<List<ApStbModel>> resultCallback) {
        lanDevices().getValidApStbPort(sessionId, resultCallback);
    }

    @Override
    public void rebootAp(String sessionId, String apId, Callback<RebootApResult> resultCallback) {
        lanDevices().rebootAp(sessionId, apId, resultCallback);
    }

    @Override
    public void queryLanDeviceListEx(String sessionId, Callback<List<LanDevice>> resultCallback) {
        lanDevices().queryLanDeviceListEx(sessionId, resultCallback);
    }

    @Override
    public void renameLanDevice(String sessionId, LanDevice landevice, Callback<RenameLanDeviceResult> resultCallback) {
        lanDevices().renameLanDevice(sessionId, landevice, resultCallback);
    }

    @Override
    public void getDeviceTraffic(String sessionId, List<String> deviceIds, Callback<Map<String, LanDeviceTraffic>> resultCallback) {
        lanDevices().getDeviceTraffic(sessionId, deviceIds, resultCallback);
    }

    @Override
    public void getSpecifiedAPList(String sessionId, List<String> apIds, Callback<List<WirelessAccessPoint>> resultCallback) {
        lanDevices().getSpecifiedAPList(sessionId, apIds, resultCallback);
    }

    @Override
    public void getSpecifiedAPList(String sessionId, boolean ifExtendRange, List<String> apIds, Callback<List<WirelessAccessPoint>> resultCallback) {
        lanDevices().getSpecifiedAPList(sessionId, ifExtendRange, apIds, resultCallback);
    }

    @Override
    public void setLanDeviceBandWidthLimit(String sessionId, LanDeviceBandWidth deviceBandwidth, Callback<SetLanDeviceBandWidthLimitResult> resultCallback) {
        lanDevices().setLanDeviceBandWidthLimit(sessionId, deviceBandwidth, resultCallback);
    }

    @Override
    public void getLanDeviceBandWidthLimit(String sessionId, LanDevice deviceBandwidth, Callback<LanDeviceBandWidth> resultCallback) {
        lanDevices().getLanDeviceBandWidthLimit(sessionId, deviceBandwidth, resultCallback);
    }

    @Override
    public void addLanDeviceToBlackList(String sessionId, LanDevice deviceBandwidth, Callback<AddLanDeviceToBlackListResult> resultCallback) {
        lanDevices().addLanDeviceToBlackList(sessionId, deviceBandwidth, resultCallback);
    }

    @Override
    public void deleteLanDeviceFromBlackList(String sessionId, LanDevice deviceBandwidth, Callback<DeleteLanDeviceFromBlackListResult> resultCallback) {
        lanDevices().deleteLanDeviceFromBlackList(sessionId, deviceBandwidth, resultCallback);
    }

    @Override
    public void getApTrafficInfo(String sessionId, String apId, Callback<List<ApTrafficInfo>> resultCallback) {
        lanDevices().getApTrafficInfo(sessionId, apId, resultCallback);
    }

    @Override
    public void queryLanDeviceManufacturingInfoList(String sessionId, List<String> macs, Callback<List<DeviceTypeInfo>> resultCallback) {
        lanDevices().queryLanDeviceManufacturingInfoList(sessionId, macs, resultCallback);
    }

    @Override
    public void queryWifiDeviceList(String sessionId, Callback<List<WifiDevice>> resultCallback) {
        lanDevices().queryWifiDeviceList(sessionId, resultCallback);
    }

    @Override
    public void getOKCWhiteList(String sessionId, Callback<List<OKCWhiteInfo>> resultCallback) {
        lanDevices().getOKCWhiteList(sessionId, resultCallback);
    }

    @Override
    public void addOKCWhiteList(String sessionId, List<OKCWhiteInfo> okcWhiteList, Callback<OKCWhiteListResult> resultCallback) {
        lanDevices().addOKCWhiteList(sessionId, okcWhiteList, resultCallback);
    }

    @Override
    public void deleteOKCList(String sessionId, String[] macs, Callback<OKCWhiteListResult> resultCallback) {
        lanDevices().deleteOKCList(sessionId, macs, resultCallback);
    }

    @Override
    public void removeOfflineDevList(String sessionId, List<LanDevice> list, Callback<SetAttachParentControlResult> resultCallback) {
        lanDevices().removeOfflineDevList(sessionId, list, resultCallback);
    }

    @Override
    public void getOKCList(String sessionId, Callback<List<OKCDevInfo>> resultCallback) {
        lanDevices().getOKCList(sessionId, resultCallback);
    }

    @Override
    public void getApLanInfo(String sessionId, Callback<List<ApLanInfo>> resultCallback) {
        lanDevices().getApLanInfo(sessionId, resultCallback);
    }

    @Override
    public void getApWlanNeighborInfo(String sessionId, ApChannelInfo apChannelInfo, Callback<ApWlanNeighborInfo> resultCallback) {
        lanDevices().getApWlanNeighborInfo(sessionId, apChannelInfo, resultCallback);
    }

    @Override
    public void getWlanHardwareSwitch(String sessionId, GetWlanHardwareSwitchParam switchParam, Callback<List<WlanHardwareSwitchInfo>> resultCallback) {
        lanDevices().getWlanHardwareSwitch(sessionId, switchParam, resultCallback);
    }

    @Override
    public void getWifiSliceRealTimeSla(String deviceId, String apMac, Callback<List<RealTimeSla>> callback) {
        lanDevices().getWifiSliceRealTimeSla(deviceId, apMac, callback);
    }

    @Override
    public void getAccessPointList(String deviceId, String apMac, Callback<List<AccessPointInfo>> callback) {
        lanDevices().getAccessPointList(deviceId, apMac, callback);
    }

    @Override
    public void setWlanHardwareSwitch(String deviceId, SetWlanHardwareSwitchParam setWlanHardwareSwitchParam, Callback<SetWlanHardwareSwitchResult> callback) {
        lanDevices().setWlanHardwareSwitch(deviceId, setWlanHardwareSwitchParam, callback);
    }
}
