/*
 * Implements the base controller service for a gateway. Most operations are one-line forwards to a
 * specialised delegate (gateway management, internet, WLAN radio, traffic, IP ping, local gateway,
 * expansion or hkCustomDelegate), each given the caller's arguments, its callback and the shared
 * controllerDelegateService. Four operations are built here instead: LAN info, EAI info, and
 * getting and setting the port property. Each checks its inputs, asks cmdWrapper for a JSON
 * command, wraps it in a POST Request aimed at the transmission URL from the SDK initial cache,
 * attaches a listener that turns the response into the result type, and hands the request to
 * controllerDelegateService.sendRequest. Every gateway operation returns void and answers through
 * its Callback, and the only instance state is the final, non-null, constructor-injected
 * collaborators.
 */
package com.huawei.netopen.mobile.sdk.impl.service.controller;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.huawei.netopen.common.util.CommonUtil;
import com.huawei.netopen.common.util.JsonUtil;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.BaseResult;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.network.Request;
import com.huawei.netopen.mobile.sdk.service.BaseDelegateService;
import com.huawei.netopen.mobile.sdk.service.controller.IBaseControllerService;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.portmapping.AddPortMappingResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.common.CpuInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.portmapping.DeletePortMappingResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.network.EaiInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.FactoryResetResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.GatewaySpeed;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.GatewayTimeDurationInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.network.GatewayTraffic;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.GetGatewayConfigStatusResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wlan.GetWlanRadioInfoParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wan.InternetWanInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.network.IpPingDiagnosticsInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.network.IpPingDiagnosticsResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.lan.LanEdgeOntInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.lan.LanInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.common.LedInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.LoginGatewayParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.LoginGatewayResultInner;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.common.MemoryInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.common.PPPoEAccount;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.portmapping.PortMappingInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.portmapping.PortMappingSwitchInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.lan.PortProperty;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.RebootResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.RefreshTopoResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.RenameResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.ScheduledRestartInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.SetGatewayAcsStartParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.SetGatewayAcsStartResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.SetGatewayConfigStatusParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.SetGatewayConfigStatusResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wan.SetInternetWanInfoResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.common.SetLedStatusResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.common.SetPPPoEAccountResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.portmapping.SetPortMappingSwitchResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wlan.SetWlanRadioInfoParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wlan.SetWlanRadioInfoResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.portmapping.SinglePortMapping;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.network.StartIpPingDiagnosticsResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.SuspectedRubbingLanDevice;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.SystemInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.UpLinkInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wan.WanBasicInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wan.WanDetailInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.WifiOptimizationParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wlan.WlanRadioInfo;
import com.huawei.netopen.mobile.sdk.wrapper.CmdWrapper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lombok.NonNull;
import lombok.RequiredArgsConstructor;

import javax.inject.Inject;
import unnamed.QuietFailure;
import unnamed.TrackedCall;

/**
 * BaseControllerService
 * <p> 基础控制器服务实现 </p>
 */
@RequiredArgsConstructor(onConstructor_ = {@Inject})
public class BaseControllerService implements IBaseControllerService {
	
	/**
	 * TAG
	 */
	private static final String TAG = BaseDelegateService.class.getSimpleName();
	
    /**
     * GatewayManageControllerDelegate
     */
    @NonNull
    private final GatewayManageControllerDelegate gatewayManageControllerDelegate;
    
    /**
     * InternetControllerDelegate
     */
    @NonNull
    private final InternetControllerDelegate internetControllerDelegate;
    
    /**
     * WlanRadioControllerDelegate
     */
    @NonNull
    private final WlanRadioControllerDelegate wlanRadioControllerDelegate;
    
    /**
     * GatewayTrafficControllerDelegate
     */
    @NonNull
    private final GatewayTrafficControllerDelegate gatewayTrafficControllerDelegate;
    
    /**
     * IpPingDelegate
     */
    @NonNull
    private final IpPingDelegate ipPingDelegate;
    
    /**
     * ControllerDelegateService
     */
    @NonNull
    private final ControllerDelegateService controllerDelegateService;
    
    /**
     * LocalGatewayControllerDelegate
     */
    @NonNull
    private final LocalGatewayControllerDelegate localGatewayControllerDelegate;
    
    /**
     * GatewayExpansionControllerDelegate
     */
    @NonNull
    private final GatewayExpansionControllerDelegate gatewayExpansionControllerDelegate;
    
    /**
     * HKCustomDelegate
     */
    @NonNull
    private final HKCustomDelegate hkCustomDelegate;
    
    /**
     * CmdWrapper
     */
    @NonNull
    private final CmdWrapper cmdWrapper;
    
    // Forwards to the gateway management delegate, passing controllerDelegateService along so the
    // delegate works against the same shared service instance as every other operation in this
    // class.
    @QuietFailure
    @TrackedCall
    @Override
    public void reboot(final String deviceId, final Callback<RebootResult> callback) {
        gatewayManageControllerDelegate.reboot(deviceId, callback, controllerDelegateService);
    }
    
    // Returns a fixed text, the same for every instance.
    @Override
    public String getDescription() {
        return "Base Controller Service.";
    }
    
    // The new name goes to the delegate as given; no emptiness check is made here, unlike the
    // locally built operations further down.
    @QuietFailure
    @TrackedCall
    @Override
    public void rename(final String deviceId, final String gatewayNewName, final Callback<RenameResult> callback) {
        gatewayManageControllerDelegate.rename(deviceId, gatewayNewName, callback, controllerDelegateService);
    }
    
    // Returns the fully qualified class name, the package path followed by BaseControllerService,
    // not the simple name.
    @Override
    public String getName() {
        return BaseControllerService.class.getName();
    }
    
    // The interface name says get but the delegate method is queryLedStatus; the result arrives as
    // a LedInfo through the callback.
    @QuietFailure
    @TrackedCall
    @Override
    public void getLedStatus(String deviceId, Callback<LedInfo> callback) {
        gatewayManageControllerDelegate.queryLedStatus(deviceId, callback, controllerDelegateService);
    }
    
    // The same LedInfo type read by getLedStatus is what this method sends, so a caller can read,
    // change and write it back.
    @QuietFailure
    @TrackedCall
    @Override
    public void setLedStatus(String deviceId, LedInfo ledInfo, Callback<SetLedStatusResult> callback) {
        gatewayManageControllerDelegate.setLedStatus(deviceId, ledInfo, callback, controllerDelegateService);
    }
    
    // Overload that lets the caller choose whether cached system info may be used; it is the only
    // interface method here without @QuietFailure and @TrackedCall, so whatever those annotations
    // add does not apply to it.
    @Override
    public void getSystemInfo(String deviceId, boolean useCache, Callback<SystemInfo> callback) {
        gatewayManageControllerDelegate.querySystemInfoCanUseCache(deviceId, callback, controllerDelegateService, useCache);
    }
    
    // Without a cache flag this overload calls querySystemInfo rather than
    // querySystemInfoCanUseCache, and it keeps the @QuietFailure and @TrackedCall annotations.
    @QuietFailure
    @TrackedCall
    @Override
    public void getSystemInfo(String deviceId, Callback<SystemInfo> callback) {
        gatewayManageControllerDelegate.querySystemInfo(deviceId, callback, controllerDelegateService);
    }
    
    // Still forwards to the delegate even though it is marked @Deprecated, so existing callers
    // keep working.
    @QuietFailure
    @TrackedCall
    @Override
    @Deprecated
    public void factoryReset(String deviceId, Callback<FactoryResetResult> callback) {
        gatewayManageControllerDelegate.factoryReset(deviceId, callback, controllerDelegateService);
    }
    
    // Reads the scheduled restart settings as a ScheduledRestartInfo, the same type that
    // setScheduledRestart accepts.
    @QuietFailure
    @TrackedCall
    @Override
    public void getScheduledRestart(String deviceId, Callback<ScheduledRestartInfo> callback) {
        gatewayManageControllerDelegate.getScheduledRestart(deviceId, callback, controllerDelegateService);
    }
    
    // The result is a plain BaseResult rather than a dedicated result type.
    @QuietFailure
    @TrackedCall
    @Override
    public void setScheduledRestart(String deviceId, ScheduledRestartInfo scheduledRestartInfo, Callback<BaseResult> callback) {
        gatewayManageControllerDelegate.setScheduledRestart(deviceId, scheduledRestartInfo, callback, controllerDelegateService);
    }
    
    // Gateway uptime-style duration info comes from the gateway management delegate, not the
    // traffic delegate.
    @QuietFailure
    @TrackedCall
    @Override
    public void getGatewayTimeDuration(String deviceId, Callback<GatewayTimeDurationInfo> callback) {
        gatewayManageControllerDelegate.queryGatewayTimeDuration(deviceId, callback, controllerDelegateService);
    }
    
    // CPU and memory usage go out as two separate delegate calls, so getting both costs two round
    // trips.
    @QuietFailure
    @TrackedCall
    @Override
    public void getCpuPercent(String deviceId, Callback<CpuInfo> callback) {
        gatewayManageControllerDelegate.queryCpuPercent(deviceId, callback, controllerDelegateService);
    }
    
    @QuietFailure
    @TrackedCall
    @Override
    public void getMemoryPercent(String deviceId, Callback<MemoryInfo> callback) {
        gatewayManageControllerDelegate.queryMemoryPercent(deviceId, callback, controllerDelegateService);
    }
    
    // Traffic and speed, below, both go through gatewayTrafficControllerDelegate.
    @QuietFailure
    @TrackedCall
    @Override
    public void getGatewayTraffic(String deviceId, Callback<GatewayTraffic> callback) {
        gatewayTrafficControllerDelegate.queryGatewayTraffic(deviceId, callback, controllerDelegateService);
    }
    
    // The WAN is chosen by wanName, so a gateway with several WANs needs one call for each.
    @QuietFailure
    @TrackedCall
    @Override
    public void getPPPoEAccount(String deviceId, String wanName, Callback<PPPoEAccount> callback) {
        internetControllerDelegate.queryPPPoEAccount(deviceId, wanName, callback, controllerDelegateService);
    }
    
    // Uplink info is read through the gateway management delegate.
    @QuietFailure
    @TrackedCall
    @Override
    public void getUplinkInfo(String deviceId, Callback<UpLinkInfo> callback) {
        gatewayManageControllerDelegate.queryUplinkInfo(deviceId, callback, controllerDelegateService);
    }
    
    // Returns the basic info of every WAN as a list; queryWanDetailInfoByName then takes one of
    // those names for the details.
    @QuietFailure
    @TrackedCall
    @Override
    public void queryAllWanBasicInfo(String deviceId, Callback<List<WanBasicInfo>> callback) {
        gatewayManageControllerDelegate.queryAllWanBasicInfo(deviceId, callback, controllerDelegateService);
    }
    
    @QuietFailure
    @TrackedCall
    @Override
    public void queryWanDetailInfoByName(String deviceId, String wanName, Callback<WanDetailInfo> callback) {
        gatewayManageControllerDelegate.queryWanDetailInfoByName(deviceId, wanName, callback, controllerDelegateService);
    }
    
    // The PPPoEAccount passed in is the same type that getPPPoEAccount returns.
    @QuietFailure
    @TrackedCall
    @Override
    public void setPPPoEAccount(String deviceId, PPPoEAccount pppoEAccount, Callback<SetPPPoEAccountResult> callback) {
        internetControllerDelegate.setPPPoEAccount(deviceId, pppoEAccount, callback, controllerDelegateService);
    }
    
    // The name arrives as a plain String through the callback, with no wrapper object.
    @QuietFailure
    @TrackedCall
    @Override
    public void getGatewayName(String deviceId, Callback<String> callback) {
        gatewayManageControllerDelegate.queryGatewayName(deviceId, callback, controllerDelegateService);
    }
    
    @QuietFailure
    @TrackedCall
    @Override
    public void getGatewaySpeed(String deviceId, Callback<GatewaySpeed> callback) {
        gatewayTrafficControllerDelegate.queryGatewaySpeed(deviceId, callback, controllerDelegateService);
    }
    
    // Goes to the expansion delegate, like the ACS, Wi-Fi optimisation, topology, LAN edge and
    // port-mapping operations.
    @QuietFailure
    @TrackedCall
    @Override
    public void querySuspectedRubbingLanDeviceList(String deviceId, Callback<List<SuspectedRubbingLanDevice>> callback) {
        gatewayExpansionControllerDelegate.querySuspectedRubbingLanDeviceList(deviceId, callback, controllerDelegateService);
    }
    
    @QuietFailure
    @TrackedCall
    @Override
    public void setGatewayAcsStart(String deviceId, SetGatewayAcsStartParam setGatewayAcsStartParam,
                                   Callback<SetGatewayAcsStartResult> callback) {
        gatewayExpansionControllerDelegate.setGatewayAcsStart(deviceId, setGatewayAcsStartParam, callback, controllerDelegateService);
    }
    
    // Optimisation parameters pass through unchanged; success is reported as a BaseResult.
    @QuietFailure
    @TrackedCall
    @Override
    public void startWifiOptimizationV2(String deviceId, WifiOptimizationParam optimizeParam, Callback<BaseResult> callback) {
        gatewayExpansionControllerDelegate.startWifiOptimizationV2(deviceId, optimizeParam, callback, controllerDelegateService);
    }
    
    @QuietFailure
    @TrackedCall
    @Override
    public void refreshTopo(String deviceId, Callback<RefreshTopoResult> callback) {
        gatewayExpansionControllerDelegate.refreshTopo(deviceId, callback, controllerDelegateService);
    }
    
    // Takes a localToken instead of a deviceId and is served by the local gateway delegate, as is
    // loginAssignedGateway.
    @QuietFailure
    @TrackedCall
    @Override
    public void queryOntSecurityCode(String localToken, Callback<String> callback) {
        localGatewayControllerDelegate.queryOntSecurityCode(localToken, callback, controllerDelegateService);
    }
    
    
    // portIndexArray picks which LAN ports are queried; the result holds a list of LanEdgeOntInfo.
    @QuietFailure
    @TrackedCall
    @Override
    public void getLanEdgeOntInfo(String deviceId, List<Integer> portIndexArray, Callback<List<LanEdgeOntInfo>> callback) {
        gatewayExpansionControllerDelegate.queryLanEdgeOntInfo(deviceId, portIndexArray, callback, controllerDelegateService);
    }
    
    // isNeedLogin is passed straight through to hkCustomDelegate, which handles it; this class
    // does no login step itself.
    @QuietFailure
    @TrackedCall
    @Override
    public void getGatewayConfigStatus(String deviceId, boolean isNeedLogin, Callback<GetGatewayConfigStatusResult> callback) {
        hkCustomDelegate.queryGatewayConfigStatus(deviceId, isNeedLogin, callback, controllerDelegateService);
    }
    
    @QuietFailure
    @TrackedCall
    @Override
    public void setGatewayConfigStatus(String deviceId, boolean isNeedLogin, SetGatewayConfigStatusParam param,
                                       Callback<SetGatewayConfigStatusResult> callback) {
        hkCustomDelegate.setGatewayConfigStatus(deviceId, isNeedLogin, param, callback, controllerDelegateService);
    }
    
    // Takes both a wanName and the isNeedLogin flag; setInternetWanInfo writes the same
    // InternetWanInfo type back.
    @QuietFailure
    @TrackedCall
    @Override
    public void getInternetWanInfo(String deviceId, String wanName, boolean isNeedLogin, Callback<InternetWanInfo> callback) {
        hkCustomDelegate.queryInternetWanInfo(deviceId, wanName, isNeedLogin, callback, controllerDelegateService);
    }
    
    @QuietFailure
    @TrackedCall
    @Override
    public void setInternetWanInfo(String deviceId, boolean isNeedLogin, InternetWanInfo internetWanInfo,
                                   Callback<SetInternetWanInfoResult> callback) {
        hkCustomDelegate.setInternetWanInfo(deviceId, isNeedLogin, internetWanInfo, callback, controllerDelegateService);
    }
    
    // Starting a ping and fetching its outcome are two separate calls; getIpPingDiagnosticsResult
    // reads the result by deviceId alone, with no handle from this call.
    @QuietFailure
    @TrackedCall
    @Override
    public void startIpPingDiagnostics(String deviceId, IpPingDiagnosticsInfo ipPingDiagnosticsInfo,
                                       Callback<StartIpPingDiagnosticsResult> callback) {
        ipPingDelegate.startIpPingDiagnostics(deviceId, ipPingDiagnosticsInfo, callback, controllerDelegateService);
    }
    
    @QuietFailure
    @TrackedCall
    @Override
    public void getIpPingDiagnosticsResult(String deviceId, Callback<IpPingDiagnosticsResult> callback) {
        ipPingDelegate.queryIpPingDiagnosticsResult(deviceId, callback, controllerDelegateService);
    }
    
    // Lists existing mappings; addPortMapping, deletePortMapping and setPortMappingSwitch change
    // them through the same delegate.
    @QuietFailure
    @TrackedCall
    @Override
    public void getPortMappingInfo(String deviceId, Callback<List<PortMappingInfo>> callback) {
        gatewayExpansionControllerDelegate.queryPortMappingInfo(deviceId, callback, controllerDelegateService);
    }
    
    @QuietFailure
    @TrackedCall
    @Override
    public void addPortMapping(String deviceId, SinglePortMapping singlePortMapping, Callback<AddPortMappingResult> callback) {
        gatewayExpansionControllerDelegate.addPortMapping(deviceId, singlePortMapping, callback, controllerDelegateService);
    }
    
    // Deletion takes a PortMappingSwitchInfo, the same type used to toggle a mapping, rather than
    // a SinglePortMapping.
    @QuietFailure
    @TrackedCall
    @Override
    public void deletePortMapping(String deviceId, PortMappingSwitchInfo portMappingSwitchInfo, Callback<DeletePortMappingResult> callback) {
        gatewayExpansionControllerDelegate.deletePortMapping(deviceId, portMappingSwitchInfo, callback, controllerDelegateService);
    }
    
    @QuietFailure
    @TrackedCall
    @Override
    public void setPortMappingSwitch(String deviceId, PortMappingSwitchInfo portMappingSwitchInfo,
                                     Callback<SetPortMappingSwitchResult> callback) {
        gatewayExpansionControllerDelegate.setPortMappingSwitch(deviceId, portMappingSwitchInfo, callback, controllerDelegateService);
    }
    
    // Both radio queries take the same GetWlanRadioInfoParam filter but return different shapes.
    @QuietFailure
    @TrackedCall
    @Override
    public void getWlanRadioInfo(String deviceId, GetWlanRadioInfoParam getWlanRadioInfoParam, Callback<List<WlanRadioInfo>> callback) {
        wlanRadioControllerDelegate.queryWlanRadioInfo(deviceId, getWlanRadioInfoParam, callback, controllerDelegateService);
    }
    
    // The result type is SetWlanRadioInfoParam, the same type setWlanRadioInfo accepts.
    @QuietFailure
    @TrackedCall
    @Override
    public void getWlanRadioAllInfo(String deviceId, GetWlanRadioInfoParam getWlanRadioInfoParam, Callback<SetWlanRadioInfoParam> callback) {
        wlanRadioControllerDelegate.queryWlanRadioAllInfo(deviceId, getWlanRadioInfoParam, callback, controllerDelegateService);
    }
    
    @QuietFailure
    @TrackedCall
    @Override
    public void setWlanRadioInfo(String deviceId, SetWlanRadioInfoParam setWlanRadioInfoParam, Callback<SetWlanRadioInfoResult> callback) {
        wlanRadioControllerDelegate.setWlanRadioInfo(deviceId, setWlanRadioInfoParam, callback, controllerDelegateService);
    }
    
    // Public but carries no @Override, so it is not part of the implemented interface, and it has
    // none of the @QuietFailure or @TrackedCall annotations; isInner is passed to the delegate
    // unchanged.
    public void loginAssignedGateway(final String localToken, final LoginGatewayParam loginGatewayParam, final boolean isInner,
                                     final Callback<LoginGatewayResultInner> callback) {
        localGatewayControllerDelegate.loginAssignedGateway(localToken, loginGatewayParam, isInner, callback, controllerDelegateService);
    }
    
    @Override
    @QuietFailure
    @TrackedCall
    public void getGatewayLanInfo(String deviceId, Callback<List<LanInfo>> callback) {
        // A missing or empty deviceId is reported through the callback with an ActionException
        // coded "-5" and returns before any command or request is built, so the callback itself
        // must not be null.
        if (CommonUtil.isParamsEmpty(deviceId)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        // The command is looked up by the key GET_ETHERNET_INFO_LIST and bound to this device.
        JSONObject command = cmdWrapper.getCommand("GET_ETHERNET_INFO_LIST", deviceId);
        // The builder calls attach the device id and a service name to the request before it is
        // sent.
        Request<List<LanInfo>> request = new Request<List<LanInfo>>(controllerDelegateService, Request.Method.POST,
                controllerDelegateService.getMobileSDKInitialCache().getTransmissionUrl(), command, callback).addDeviceId(deviceId).addServiceName(
                "getGatewayLanInfo");
        request.setResponseListener(response -> {
            // Starts as an empty list, so a response without entries still hands the callback a
            // list, never null.
            List<LanInfo> ethernetInfoList = new ArrayList<>();
            try {
                JSONArray ethernetInfoArray = response.getJSONArray("List");
                // An absent List key (fastjson returns null) or an empty array skips parsing and
                // keeps the empty list.
                if(ethernetInfoArray != null && ethernetInfoArray.size() != 0) {
                    // The array is turned back into text and parsed by fastjson into LanInfo
                    // objects, one per element.
                    ethernetInfoList = JSONArray.parseArray(ethernetInfoArray.toString(), LanInfo.class);
                }
            } catch (JSONException e) {
                Logger.error(TAG, "getGatewayLanInfo failed");
            }
            callback.handle(ethernetInfoList);
        });
        // Sending is the last step, after the listener is set, so the response is always handled
        // by the code above.
        controllerDelegateService.sendRequest(request);
    }
    
    @Override
    @QuietFailure
    @TrackedCall
    public void getEaiInfo(String deviceId, Callback<EaiInfo> callback) {
        // Same empty-deviceId guard and "-5" error code as getGatewayLanInfo.
        if (CommonUtil.isParamsEmpty(deviceId)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject command = cmdWrapper.getCommand("GET_EAI_INFO", deviceId);
        Request<EaiInfo> request = new Request<EaiInfo>(controllerDelegateService, Request.Method.POST,
                controllerDelegateService.getMobileSDKInitialCache().getTransmissionUrl(), command, callback).addDeviceId(deviceId).addServiceName(
                "getEaiInfo");
        // The EAIInfo field is read as a string and parsed by fastjson into an EaiInfo; unlike
        // getGatewayLanInfo there is no catch here, so a parse error is not turned into a logged
        // message.
        request.setResponseListener(response ->
                callback.handle(JSON.parseObject(JsonUtil.optString(response, "EAIInfo"), EaiInfo.class))
        );
        controllerDelegateService.sendRequest(request);
    }

    @Override
    @QuietFailure
    @TrackedCall
    public void setPortProperty(String deviceId, PortProperty portProperty, Callback<BaseResult> callback) {
        // Both the device id and the port property must be present; if either is empty the "-5"
        // error goes to the callback and nothing is sent.
        if (CommonUtil.isParamsEmpty(deviceId, portProperty)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        // The command is built by createSetPortProperty, which also receives the PortProperty,
        // rather than by the plain getCommand used elsewhere.
        JSONObject command = cmdWrapper.createSetPortProperty("SET_PORT_PROPERTY", deviceId, portProperty);
        // Built with the bare constructor; the device id and service name are set further down
        // instead of through the builder calls.
        Request<BaseResult> request = new Request<BaseResult>(controllerDelegateService, Request.Method.POST,
                controllerDelegateService.getMobileSDKInitialCache().getTransmissionUrl(), command, callback);
        // The response body is not read: any response that reaches this listener is reported as
        // success=true.
        request.setResponseListener(response -> {
            BaseResult result = new BaseResult();
            result.setSuccess(true);
            callback.handle(result);
        });
        // These setters must run before sendRequest below for the device id and service name to be
        // on the request when it is sent.
        request.setDeviceId(deviceId);
        request.setServiceName("setPortProperty");
        controllerDelegateService.sendRequest(request);
    }

    @Override
    @QuietFailure
    @TrackedCall
    public void getPortProperty(String deviceId, Callback<PortProperty> callback) {
        // A missing deviceId short-circuits with the "-5" error before any request is built.
        if (CommonUtil.isParamsEmpty(deviceId)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject command = cmdWrapper.getCommand("GET_PORT_PROPERTY", deviceId);
        Request<PortProperty> request = new Request<>(controllerDelegateService, Request.Method.POST,
                controllerDelegateService.getMobileSDKInitialCache().getTransmissionUrl(), command, callback).addDeviceId(deviceId).addServiceName("getPortProperty");
        request.setResponseListener(response -> {
            PortProperty property = new PortProperty();
            // The IPTV upstream port is copied as a string without parsing.
            String iptvUpPort = JsonUtil.optString(response, "IPTVUpPort");
            String mutiservicePortArray = JsonUtil.optString(response, "MutiServicePort");
            // The comma-separated port string is split into a fixed-size list, for example "1,2,3"
            // gives three entries, "1,,2" keeps an empty middle entry, "1,2," drops the trailing
            // empty entry and gives two, and an empty string gives a single empty entry.
            List<String> mutiServicePort = Arrays.asList(mutiservicePortArray.split(","));
            property.setIptvUpPort(iptvUpPort);
            property.setMutiServicePort(mutiServicePort);
            callback.handle(property);
        }

        );
        // Dispatch happens only after the listener is set, matching the other locally built
        // requests.
        controllerDelegateService.sendRequest(request);
    }
}
