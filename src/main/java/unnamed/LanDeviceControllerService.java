/*
 * Gives the app one object for controller operations on a gateway: LAN and Wi-Fi device lists,
 * blacklists, the OKC whitelist, access points, DHCP static IPs, WLAN hardware switches and AP
 * STB/LAN ports. Most public methods pass their arguments, plus the shared
 * controllerDelegateService, on to one of five injected delegates. Five private methods build
 * their requests here instead. Each of them checks deviceId, builds a POST to the configured URL
 * with a packet from cmdWrapper, attaches a response listener, then sends. Every result and error
 * reaches the caller through its Callback, not through a return value.
 */
package unnamed;

import com.huawei.netopen.mobile.sdk.BaseResult;

import androidx.annotation.Keep;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONException;
import com.alibaba.fastjson2.JSONReader;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.network.Request;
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import lombok.NonNull;

/**
 * Holds no mutable state of its own: every field is final and set once by the injected
 * constructor, so one instance can serve many calls.
 */
public class LanDeviceControllerService implements DeviceControllerApi {
    /**
     * Handles the OKC list and whitelist calls: query, get, set, add and delete.
     */
    @NonNull
    private final OkcWhitelistService okcDeviceDelegate;

    /**
     * Builds the command packets sent as request bodies by the private senders below; each packet
     * gets a command name and the deviceId.
     */
    @NonNull
    private final CommandPacketBuilder cmdWrapper;

    /**
     * Handles the device-level queries and changes: lists, counts, names, bandwidth limits,
     * traffic, VIP stations, SLA data and renaming.
     */
    @NonNull
    private final DeviceManager lanDeviceDelegate;

    /**
     * Handles every blacklist read and change, whether single-device or batch.
     */
    @NonNull
    private final BlackListControllerDelegate blackListDelegate;

    /**
     * Passed into every delegate call and used directly here for the request URL
     * (getRequestConfig) and for sendRequest. Every operation in this class therefore goes through
     * this one sender.
     */
    @NonNull
    private final ControllerDelegateService controllerDelegateService;

    /**
     * Handles offline-device removal, WLAN neighbour info, DHCP static IPs and WLAN hardware
     * switches.
     */
    @NonNull
    private final GatewayApiService gatewayExpansionDelegate;

    /**
     * Handles access point listing, traffic, channel, upgrade, reboot and system-info calls.
     */
    @NonNull
    private final ApService apManageDelegate;

    /**
     * Returns fixed display text, unlike getName, which returns the fully qualified class name.
     */
    @Override
    public String getServiceName() {
        return "Lan Device Controller Service";
    }

    @Inject
    @Keep
    public LanDeviceControllerService(@NonNull OkcWhitelistService okcDeviceControllerDelegate, @NonNull DeviceManager lanDeviceControllerDelegate,
                                      @NonNull BlackListControllerDelegate blackListControllerDelegate, @NonNull ControllerDelegateService controllerDelegateService,
                                      @NonNull GatewayApiService gatewayExpansionControllerDelegate, @NonNull ApService apManageControllerDelegate, @NonNull CommandPacketBuilder cmdWrapper) {
        this.okcDeviceDelegate = okcDeviceControllerDelegate;
        this.lanDeviceDelegate = lanDeviceControllerDelegate;
        this.blackListDelegate = blackListControllerDelegate;
        this.controllerDelegateService = controllerDelegateService;
        this.gatewayExpansionDelegate = gatewayExpansionControllerDelegate;
        this.apManageDelegate = apManageControllerDelegate;
        this.cmdWrapper = cmdWrapper;
    }

    /**
     * Returns the runtime class name, so it tracks renames or package moves automatically.
     */
    @Override
    public String getName() {
        return LanDeviceControllerService.class.getName();
    }

    /**
     * Pure forwarding: this method and most of the public ones below add no validation of their
     * own and leave empty or null arguments to the delegate.
     */
    @Traced
    @FailedInQuiet
    @Override
    public void queryLanDeviceList(String deviceId, Callback<List<LanDevice>> callback) {
        lanDeviceDelegate.queryLanDeviceList(deviceId, callback, this.controllerDelegateService);
    }

    @Traced
    @FailedInQuiet
    @Override
    public void queryLanDeviceCount(String deviceId, Callback<LanDeviceCount> callback) {
        lanDeviceDelegate.queryLanDeviceCount(deviceId, callback, this.controllerDelegateService);
    }

    @Traced
    @FailedInQuiet
    @Override
    public void getLanDeviceBlackList(String deviceId, Callback<List<LanDevice>> callback) {
        blackListDelegate.getLanDeviceBlackList(deviceId, callback, this.controllerDelegateService);
    }

    @Traced
    @FailedInQuiet
    @Override
    public void queryLanDeviceLevel(String deviceId, StaBaseInfo staBaseInfo, Callback<List<LanDeviceLevel>> callback) {
        lanDeviceDelegate.queryLanDeviceLevel(deviceId, staBaseInfo, callback, this.controllerDelegateService);
    }

    @Traced
    @FailedInQuiet
    @Override
    public void addLanDeviceToBlackList(String deviceId, LanDevice lanDevice, Callback<AddLanDeviceToBlackListResult> callback) {
        blackListDelegate.addLanDeviceToBlackList(deviceId, lanDevice, callback, this.controllerDelegateService);
    }

    /**
     * The public name getOKCWhiteList maps to the delegate's queryOkcWhiteList, not to a method of
     * the same name.
     */
    @Traced
    @FailedInQuiet
    @Override
    public void getOKCWhiteList(String deviceId, Callback<List<OKCWhiteInfo>> callback) {
        this.okcDeviceDelegate.queryOkcWhiteList(deviceId, callback, this.controllerDelegateService);
    }

    @Traced
    @FailedInQuiet
    @Override
    public void getLanDeviceName(String deviceId, List<String> lanDeviceMacList, Callback<Map<String, LanDeviceName>> callback) {
        lanDeviceDelegate.queryLanDeviceName(deviceId, lanDeviceMacList, callback, this.controllerDelegateService);
    }

    @Traced
    @FailedInQuiet
    @Override
    public void getLanDeviceBandWidthLimit(String deviceId, LanDevice lanDevice, Callback<LanDeviceBandWidth> callback) {
        lanDeviceDelegate.getLanDeviceBandWidthLimit(deviceId, lanDevice, callback, this.controllerDelegateService);
    }

    @Traced
    @FailedInQuiet
    @Override
    public void setLanDeviceBandWidthLimit(String deviceId, LanDeviceBandWidth lanDeviceBandWidth, Callback<SetLanDeviceBandWidthLimitResult> callback) {
        lanDeviceDelegate.setLanDeviceBandWidthLimit(deviceId, lanDeviceBandWidth, callback, this.controllerDelegateService);
    }

    @Traced
    @FailedInQuiet
    @Override
    public void queryWifiDeviceList(String deviceId, Callback<List<WifiDevice>> callback) {
        lanDeviceDelegate.queryWifiDeviceList(deviceId, callback, this.controllerDelegateService);
    }

    /**
     * The name pairs are crossed: this public "Ex" method calls the delegate's
     * queryLanDeviceListBasic, while queryLanDeviceListByFlag below calls the delegate's
     * queryLanDeviceListEx.
     */
    @Traced
    @FailedInQuiet
    @Override
    public void queryLanDeviceListEx(String deviceId, Callback<List<LanDevice>> callback) {
        lanDeviceDelegate.queryLanDeviceListBasic(deviceId, callback, this.controllerDelegateService);
    }

    @Override
    public void queryLanDeviceListByFlag(String deviceId, boolean all, Callback<List<LanDevice>> callback) {
        lanDeviceDelegate.queryLanDeviceListEx(deviceId, callback, this.controllerDelegateService, all);
    }

    /**
     * isAdd is a boxed Boolean passed through as is, so a null value reaches the blacklist
     * delegate unchecked.
     */
    @Traced
    @FailedInQuiet
    @Override
    public void setLanDeviceToBlackList(String deviceId, List<LanDevice> deviceList, Boolean isAdd, Callback<AddLanDeviceToBlackListResult> callback) {
        blackListDelegate.setLanDeviceToBlackList(deviceId, deviceList, isAdd, callback, this.controllerDelegateService);
    }

    /**
     * Sent to the gateway delegate rather than the device delegate. The callback's result type is
     * SetAttachParentControlResult, not a device-specific type.
     */
    @Traced
    @FailedInQuiet
    @Override
    public void removeOfflineDevList(String deviceId, List<LanDevice> removeList, Callback<SetAttachParentControlResult> callback) {
        gatewayExpansionDelegate.removeOfflineDevices(deviceId, removeList, callback, this.controllerDelegateService);
    }

    @Traced
    @FailedInQuiet
    @Override
    public void queryLanDeviceManufacturingInfoList(String deviceId, List<String> macList, Callback<List<DeviceTypeInfo>> callback) {
        this.lanDeviceDelegate.queryLanDeviceManufacturingInfoList(deviceId, macList, callback, this.controllerDelegateService);
    }

    @Traced
    @FailedInQuiet
    @Override
    public void getVipSta(String deviceId, Callback<List<String>> callback) {
        this.lanDeviceDelegate.getVipSta(deviceId, callback, this.controllerDelegateService);
    }

    @Override
    public void getWifiSliceRealTimeSla(String deviceId, String apMac, Callback<List<RealTimeSla>> callback) {
        this.lanDeviceDelegate.getWifiSliceRealTimeSla(deviceId, apMac, callback, this.controllerDelegateService);
    }

    /**
     * One of the methods that builds its own request instead of delegating; see sendSetVipSta.
     */
    @Traced
    @FailedInQuiet
    @Override
    public void setVipSta(String deviceId, List<String> staList, Callback<SetVipSTAResult> callback) {
        sendSetVipSta(deviceId, staList, callback);
    }

    @Traced
    @FailedInQuiet
    @Override
    public void getSpecifiedAPList(String deviceId, boolean isNeedRadioInfo, List<String> apMacList, Callback<List<WirelessAccessPoint>> callback) {
        this.apManageDelegate.querySpecifiedApList(deviceId, isNeedRadioInfo, apMacList, callback, this.controllerDelegateService);
    }

    /**
     * Convenience overload that fixes isNeedRadioInfo to true and reuses the annotated
     * four-argument version.
     */
    @Override
    public void getSpecifiedAPList(String deviceId, List<String> apMacList, Callback<List<WirelessAccessPoint>> callback) {
        getSpecifiedAPList(deviceId, true, apMacList, callback);
    }

    @Traced
    @FailedInQuiet
    @Override
    public void getWirelessAccessPointList(String deviceId, Callback<List<WirelessAccessPoint>> callback) {
        this.apManageDelegate.queryWirelessAccessPointList(deviceId, callback, this.controllerDelegateService);
    }

    @Traced
    @FailedInQuiet
    @Override
    public void getApTrafficInfo(String deviceId, String apMac, Callback<List<ApTrafficInfo>> callback) {
        this.apManageDelegate.queryApTrafficInfo(deviceId, apMac, callback, this.controllerDelegateService);
    }

    @Traced
    @FailedInQuiet
    @Override
    public void setApChannelAuto(String deviceId, ApChannelInfo apChannelInfo, Callback<SetApChannelAutoResult> callback) {
        this.apManageDelegate.setApChannelAuto(deviceId, apChannelInfo, callback, this.controllerDelegateService);
    }

    /**
     * Sends the SET_VIP_STA command with the station list and reports success as soon as any
     * response reaches the listener; the response body is never read.
     */
    private void sendSetVipSta(String deviceId, List<String> staList, final Callback<SetVipSTAResult> callback) {
        // Fails fast with code -5 through the callback, without building or sending a request,
        // when the deviceId check does not pass; the return keeps the callback from firing twice.
        if (HttpConnector.isAnyEmptyValue(deviceId)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        // The callback is handed to the Request as well as captured by the listener below. The
        // request is tagged with deviceId via withMac and named "setVipSta".
        Request request = new Request<>(this.controllerDelegateService, Request.Method.POST, this.controllerDelegateService.getRequestConfig().getUrl(),
                this.cmdWrapper.buildStaListPacket("SET_VIP_STA", deviceId, staList), callback).withMac(deviceId).withName("setVipSta");
        // The usage event is recorded when the request is built, before it is sent, so it counts
        // attempts whether or not the gateway later answers.
        Analytics.getInstance().record("SET_VIP_STA");
        // The listener is attached before sendRequest hands the request off. A SetVipSTAResult
        // with success true is created for each response.
        request.setListener(response -> {
            SetVipSTAResult result = new SetVipSTAResult();
            result.setSuccess(true);
            callback.handle(result);
        });
        this.controllerDelegateService.sendRequest(request);
    }

    @Traced
    @FailedInQuiet
    @Override
    public void getAccessPointList(String deviceId, String apMac, Callback<List<AccessPointInfo>> callback) {
        this.apManageDelegate.queryAccessPointList(deviceId, apMac, callback, this.controllerDelegateService);
    }

    @Traced
    @FailedInQuiet
    @Override
    public void isApNeededUpgrade(String deviceId, IsApNeededUpgradeParam isApNeededUpgradeParam, Callback<List<ApUpgradeInfo>> callback) {
        this.apManageDelegate.queryApNeededUpgrade(deviceId, isApNeededUpgradeParam, callback, this.controllerDelegateService);
    }

    @Traced
    @FailedInQuiet
    @Override
    public void apUpgrade(String deviceId, ApUpgradeParam apUpgradeParam, Callback<ApUpgradeResult> callback) {
        this.apManageDelegate.upgradeAp(deviceId, apUpgradeParam, callback, this.controllerDelegateService);
    }

    @Traced
    @FailedInQuiet
    @Override
    public void queryWlanNeighborInfoList(String deviceId, List<String> macList, Callback<List<ApWlanNeighborInfo>> callback) {
        this.gatewayExpansionDelegate.getWlanNeighborInfos(deviceId, macList, callback, this.controllerDelegateService);
    }

    @Traced
    @FailedInQuiet
    @Override
    public void getApWlanNeighborInfo(String deviceId, ApChannelInfo apChannelInfo, Callback<ApWlanNeighborInfo> callback) {
        this.gatewayExpansionDelegate.getApWlanNeighborInfo(deviceId, apChannelInfo, callback, this.controllerDelegateService);
    }

    @Traced
    @FailedInQuiet
    @Override
    public void rebootAp(String deviceId, String apMac, Callback<RebootApResult> callback) {
        this.apManageDelegate.rebootAp(deviceId, apMac, callback, this.controllerDelegateService);
    }

    @Traced
    @FailedInQuiet
    @Override
    public void getAPSystemInfo(String deviceId, List<String> macList, Callback<List<APSystemInfo>> callback) {
        this.apManageDelegate.queryApSystemInfo(deviceId, macList, callback, this.controllerDelegateService);
    }

    /**
     * Delegates to the private sendSetApStbPort, which follows the same send-and-report-success
     * pattern as setVipSta.
     */
    @Traced
    @FailedInQuiet
    @Override
    public void setApStbPort(String deviceId, List<ApStbModel> apStbModels, Callback<BaseResult> callback) {
        sendSetApStbPort(deviceId, apStbModels, callback);
    }

    /**
     * Reads the configured STB port list by calling queryApStbModels with the GET_AP_STB_PORT_INFO
     * command.
     */
    @Traced
    @FailedInQuiet
    @Override
    public void getAllApStbPort(String deviceId, Callback<List<ApStbModel>> callback) {
        queryApStbModels(deviceId, "GET_AP_STB_PORT_INFO", callback);
    }

    /**
     * Shared by getAllApStbPort and getValidApStbPort, which differ only in the command name
     * passed as apStbPortInfo. Both are sent under the request name "queryApStbModel" and parsed
     * the same way, into one ApStbModel per entry of the "List" array.
     */
    private void queryApStbModels(String deviceId, String apStbPortInfo, Callback<List<ApStbModel>> callback) {
        if (HttpConnector.isAnyEmptyValue(deviceId)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        // The command name becomes the packet's only command-specific content; apart from
        // deviceId, no other parameters are sent.
        Request request = new Request<>(this.controllerDelegateService, Request.Method.POST, this.controllerDelegateService.getRequestConfig().getUrl(),
                this.cmdWrapper.buildSimpleCommandPacket(apStbPortInfo, deviceId), callback).withMac(deviceId).withName("queryApStbModel");
        request.setListener(response -> {
                    List<ApStbModel> apStbModelList = new ArrayList<>();
                    try {
                        JSONArray ListArray = response.getJSONArray("List");
                        // A missing "List" key gives the caller Collections.emptyList(), which
                        // cannot be modified. The return skips the final handle, so the callback
                        // fires only once.
                        if (ListArray == null) {
                            callback.handle(Collections.emptyList());
                            return;
                        }
                        // Entries are converted in array order, so the result keeps the order the
                        // gateway sent.
                        for (int i = 0; i < ListArray.size(); i++) {
                            final ApStbModel apStbModel = new ApStbModel();
                            apStbModel.setApMac(ParamUtils.getStringOrEmpty(ListArray.getJSONObject(i), "DestMac"));
                            // StbPort is one comma-separated string; for example "1,3" becomes the
                            // list ["1", "3"]. Arrays.asList gives a fixed-size list, so callers
                            // cannot add to or remove from it.
                            apStbModel.setStbPortList(Arrays.asList(ParamUtils.getStringOrEmpty(ListArray.getJSONObject(i), "StbPort").split(",")));
                            apStbModelList.add(apStbModel);
                        }
                    } catch (JSONException e) {
                        SensitiveLogger.error(LanDeviceControllerService.class.getName(), "LanDeviceControllerService parse json error");
                        callback.exception(new ActionException("-7"));
                        return;
                    }
                    // Reached only when "List" is present: the caller gets a mutable ArrayList,
                    // which is empty when the array had no entries.
                    callback.handle(apStbModelList);
                }
        );
        this.controllerDelegateService.sendRequest(request);
    }

    /**
     * Same pattern as sendSetVipSta: check deviceId, build the packet with buildStbPortPacket,
     * record the event, and report BaseResult success on any response without reading it.
     */
    private void sendSetApStbPort(String deviceId, List<ApStbModel> apStbModels, Callback<BaseResult> callback) {
        if (HttpConnector.isAnyEmptyValue(deviceId)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        Request request = new Request<>(this.controllerDelegateService, Request.Method.POST, this.controllerDelegateService.getRequestConfig().getUrl(),
                this.cmdWrapper.buildStbPortPacket("SET_AP_STB_PORT", deviceId, apStbModels), callback).withMac(deviceId).withName("setApStbPort");
        // Recorded before sending, so the count includes requests that later fail.
        Analytics.getInstance().record("SET_AP_STB_PORT");
        request.setListener(response -> {
            BaseResult result = new BaseResult();
            result.setSuccess(true);
            callback.handle(result);
        });
        this.controllerDelegateService.sendRequest(request);
    }

    /**
     * Same parser as getAllApStbPort, but sends GET_AP_STB_PORT_STATUS.
     */
    @Traced
    @FailedInQuiet
    @Override
    public void getValidApStbPort(String deviceId, Callback<List<ApStbModel>> callback) {
        queryApStbModels(deviceId, "GET_AP_STB_PORT_STATUS", callback);
    }

    @Traced
    @FailedInQuiet
    @Override
    public void getApLanInfo(String deviceId, Callback<List<ApLanInfo>> callback) {
        queryApLanInfo(deviceId, callback);
    }

    /**
     * Sends GET_LAN_PORT_INFO_LIST and maps each "PortInfoList" element onto ApLanInfo with
     * fastjson2, not with a hand-written field mapping like queryApStbModels uses.
     */
    private void queryApLanInfo(String deviceId, Callback<List<ApLanInfo>> callback) {
        if (HttpConnector.isAnyEmptyValue(deviceId)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        Request request = new Request<>(this.controllerDelegateService, Request.Method.POST, this.controllerDelegateService.getRequestConfig().getUrl(),
                this.cmdWrapper.buildSimpleCommandPacket("GET_LAN_PORT_INFO_LIST", deviceId), callback).withMac(deviceId).withName("getApLanInfo");
        request.setListener(response -> {
            List<ApLanInfo> apLanInfoList = new ArrayList<>();
            try {
                // The local variable is named JSONArray, which shadows the imported type inside
                // this lambda; the calls below act on the instance.
                JSONArray JSONArray = response.getJSONArray("PortInfoList");
                // Unlike queryApStbModels, a missing array and an empty array both return the same
                // mutable empty ArrayList.
                if (JSONArray == null || JSONArray.size() == 0) {
                    callback.handle(apLanInfoList);
                    return;
                }
                // SupportSmartMatch lets fastjson2 match JSON keys to ApLanInfo fields loosely,
                // for example ignoring case, so small differences in key spelling still bind.
                apLanInfoList = JSONArray.toJavaList(ApLanInfo.class, JSONReader.Feature.SupportSmartMatch);
            } catch (JSONException e) {
                SensitiveLogger.error(LanDeviceControllerService.class.getName(), "getApLanInfo parse json error");
                callback.exception(new ActionException("-7"));
                return;
            }
            callback.handle(apLanInfoList);
        });
        this.controllerDelegateService.sendRequest(request);
    }

    @Traced
    @FailedInQuiet
    @Override
    public void getOKCList(String deviceId, Callback<List<OKCDevInfo>> callback) {
        this.okcDeviceDelegate.getOkcList(deviceId, callback, this.controllerDelegateService);
    }

    @Traced
    @FailedInQuiet
    @Override
    public void setOKCWhiteList(String deviceId, List<OKCWhiteInfo> okcWhiteInfoList, Callback<OKCWhiteListResult> callback) {
        this.okcDeviceDelegate.setOkcWhiteList(deviceId, okcWhiteInfoList, callback, this.controllerDelegateService);
    }

    @Traced
    @FailedInQuiet
    @Override
    public void addOKCWhiteList(String deviceId, List<OKCWhiteInfo> okcWhiteInfoList, Callback<OKCWhiteListResult> callback) {
        this.okcDeviceDelegate.addOkcWhiteList(deviceId, okcWhiteInfoList, callback, this.controllerDelegateService);
    }

    @Traced
    @FailedInQuiet
    @Override
    public void setOrAddDHCPStaticIp(String deviceId, DHCPIpInfo dhcpIpInfo, Callback<SetOrAddDHCPStaticIPResult> callback) {
        this.gatewayExpansionDelegate.setOrAddDhcpStaticIp(deviceId, dhcpIpInfo, callback, this.controllerDelegateService);
    }

    @Traced
    @FailedInQuiet
    @Override
    public void renameLanDevice(String deviceId, LanDevice lanDevice, Callback<RenameLanDeviceResult> callback) {
        this.lanDeviceDelegate.renameLanDevice(deviceId, lanDevice, callback, this.controllerDelegateService);
    }

    @Traced
    @FailedInQuiet
    @Override
    public void deleteLanDeviceFromBlackList(String deviceId, LanDevice lanDevice, Callback<DeleteLanDeviceFromBlackListResult> callback) {
        this.blackListDelegate.deleteLanDeviceFromBlackList(deviceId, lanDevice, callback, this.controllerDelegateService);
    }

    /**
     * Takes a String array where the other OKC methods take a List, and passes it to the
     * delegate's deleteOkcWhiteList unchanged.
     */
    @Traced
    @FailedInQuiet
    @Override
    public void deleteOKCList(String deviceId, String[] macList, Callback<OKCWhiteListResult> callback) {
        this.okcDeviceDelegate.deleteOkcWhiteList(deviceId, macList, callback, this.controllerDelegateService);
    }

    @Traced
    @FailedInQuiet
    @Override
    public void getDeviceTraffic(String deviceId, List<String> macList, Callback<Map<String, LanDeviceTraffic>> callback) {
        this.lanDeviceDelegate.queryDeviceTraffic(deviceId, macList, callback, this.controllerDelegateService);
    }

    @Traced
    @FailedInQuiet
    @Override
    public void getDHCPStaticIPList(String deviceId, List<String> macList, Callback<List<DHCPIpInfo>> callback) {
        this.gatewayExpansionDelegate.getDhcpStaticIpList(deviceId, macList, callback, this.controllerDelegateService);
    }

    @Traced
    @FailedInQuiet
    @Override
    public void deleteDHCPStaticIp(String deviceId, List<String> macList, Callback<DeleteDHCPStaticIPResult> callback) {
        this.gatewayExpansionDelegate.deleteDhcpStaticIp(deviceId, macList, callback, this.controllerDelegateService);
    }

    @Traced
    @FailedInQuiet
    @Override
    public void getWlanHardwareSwitch(String deviceId, GetWlanHardwareSwitchParam getWlanHardwareSwitchParam, Callback<List<WlanHardwareSwitchInfo>> callback) {
        this.gatewayExpansionDelegate.getWlanHardwareSwitch(deviceId, getWlanHardwareSwitchParam, callback, this.controllerDelegateService);
    }

    @Traced
    @FailedInQuiet
    @Override
    public void setWlanHardwareSwitch(String deviceId, SetWlanHardwareSwitchParam setWlanHardwareSwitchParam, Callback<SetWlanHardwareSwitchResult> callback) {
        this.gatewayExpansionDelegate.setWlanHardwareSwitch(deviceId, setWlanHardwareSwitchParam, callback, this.controllerDelegateService);
    }

    @Traced
    @FailedInQuiet
    @Override
    public void queryApLanPortInfo(@NonNull String deviceId, @NonNull String apMac, @NonNull Callback<ApLanPortInfo> callback) {
        requestApLanPortInfo(deviceId, apMac, callback);
    }

    /**
     * Only deviceId goes through the emptiness check; apMac is put into the packet as given.
     */
    private void requestApLanPortInfo(String deviceId, String apMac, Callback<ApLanPortInfo> callback) {
        if (HttpConnector.isAnyEmptyValue(deviceId)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        // Unlike the other private senders, this request gets no withName, and no usage event is
        // recorded.
        Request request = new Request<>(this.controllerDelegateService, Request.Method.POST, this.controllerDelegateService.getRequestConfig().getUrl(),
                this.cmdWrapper.buildApMacPacket("GET_AP_LAN_PORT_INFO", deviceId, apMac), callback).withMac(deviceId);
        // The response is turned back into text and parsed into one ApLanPortInfo. No
        // JSONException is caught here, so a parse failure does not call callback.exception.
        request.setListener(response -> callback.handle((ApLanPortInfo) JsonParser.parseObject(response.toString(), ApLanPortInfo.class)));
        this.controllerDelegateService.sendRequest(request);
    }
}
