/*
 * Turns gateway management calls into POST requests sent to the transmission URL from the caller's
 * delegate service: port mappings, DHCP static IPs, WLAN hardware switches, topology refresh, ACS
 * start, Wi-Fi optimisation and neighbor or device queries. Each public method follows the same
 * path. It checks its arguments and reports an ActionException through the callback without
 * sending anything if they fail, then builds a JSON packet with the helper or the wrapper. It then
 * creates a Request tagged with the device ID, attaches a response listener and passes the request
 * to delegateService.sendRequest. Set-style operations report success as soon as a response
 * reaches the listener, while query operations parse the response and report "-7" when parsing
 * throws a JSONException.
 */
package com.huawei.netopen.mobile.sdk.impl.service.controller;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.huawei.netopen.common.util.CommonUtil;
import com.huawei.netopen.common.util.ErrorCode;
import com.huawei.netopen.common.util.JsonUtil;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.util.ReportAppFunctionSdkUtil;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.BaseResult;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.impl.service.controller.helper.GatewayExpansionHelper;
import com.huawei.netopen.mobile.sdk.impl.service.controller.wrapper.GatewayExpansionWrapper;
import com.huawei.netopen.mobile.sdk.network.Request;
import com.huawei.netopen.mobile.sdk.service.BaseDelegateService;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.portmapping.AddPortMappingResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ap.ApChannelInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wlan.ApWlanNeighborInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.dhcp.DHCPIpInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.dhcp.DeleteDHCPStaticIPResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.portmapping.DeletePortMappingResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wlan.GetWlanHardwareSwitchParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.LanDevice;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.lan.LanEdgeOntInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.portmapping.PortMappingInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.portmapping.PortMappingSwitchInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.RefreshTopoResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.parentcontrol.SetAttachParentControlResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.SetGatewayAcsStartParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.SetGatewayAcsStartResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.dhcp.SetOrAddDHCPStaticIPResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.portmapping.SetPortMappingSwitchResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wlan.SetWlanHardwareSwitchParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wlan.SetWlanHardwareSwitchResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.portmapping.SinglePortMapping;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.SuspectedRubbingLanDevice;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.TriggerWholeNetWifiChannelAutoSelectResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.WifiOptimizationParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wlan.WlanHardwareSwitchInfo;

import java.util.ArrayList;
import java.util.List;

import lombok.NonNull;

import org.apache.commons.lang3.StringUtils;

import javax.inject.Inject;

public class GatewayExpansionControllerDelegate {
    /**
     * Log tag; it is the fully qualified class name, so log lines can be traced to this delegate.
     */
    private static final String TAG = GatewayExpansionControllerDelegate.class.getName();
    /**
     * Radio type value compared in setWlanHardwareSwitch; together with the literal "2.4G" it
     * forms the only accepted pair of radio values there.
     */
    private static final String WIFI_5G = "5G";

    @NonNull
    private final GatewayExpansionHelper helper;

    /**
     * Builds the packets for the operations whose command is not passed in by this class; like
     * helper, it is final and set once by the injected constructor.
     */
    @NonNull
    private final GatewayExpansionWrapper wrapper;

    /**
     * Injected constructor; both collaborators are required, and Lombok inserts null checks for
     * the annotated parameters before the assignments run.
     */
    @Inject
    public GatewayExpansionControllerDelegate(@NonNull GatewayExpansionHelper helper,
            @NonNull GatewayExpansionWrapper wrapper) {
        this.helper = helper;
        this.wrapper = wrapper;
    }

    /**
     * Add port mapping information of an ONT
     *
     * @param netId     ONT ID
     * @param singlePortMapping single port mapping information
     * @param callback  called with the operation result when the action was finished.
     */

    public void addPortMapping(String netId, SinglePortMapping singlePortMapping,
            final Callback<AddPortMappingResult> callback, BaseDelegateService delegateService) {
        // An empty or null netId or a missing mapping stops here with "-5"; no packet is built and
        // no request is sent, so the callback sees exactly one outcome.
        if (StringUtils.isEmpty(netId) || singlePortMapping == null) {
            callback.exception(new ActionException("-5"));
            return;
        }
        // The helper receives the command name as its first argument; the wrapper-based methods
        // further down don't pass one.
        final JSONObject params = helper.setPortMappingPacket(
                "ADD_PORT_MAPPING", netId, singlePortMapping);
        // The same callback goes into the Request and into the listener below; addDeviceId(netId)
        // ties the request to the target gateway, and the service name labels the operation.
        Request request = new Request<>(delegateService, Request.Method.POST,
                delegateService.getMobileSDKInitialCache().getTransmissionUrl(), params,
                callback).addDeviceId(netId).addServiceName("addPortMapping");
        // The response body isn't read; any response that reaches this listener is reported as
        // success.
        request.setResponseListener(response -> {
            AddPortMappingResult result = new AddPortMappingResult();
            result.setSuccess(true);
            callback.handle(result);
        });
        // Sending must come last, after the listener is set, so the response has a handler when it
        // arrives.
        delegateService.sendRequest(request);
    }

    /**
     * Delete  the DHCP static ip information
     *
     * @param netId      microate ONT ID
     * @param deviceList delete static information device MAC list
     * @param callback   called with the operation result when the action was finished
     */
    public void deleteDHCPStaticIp(String netId, List<String> deviceList,
            final Callback<DeleteDHCPStaticIPResult> callback, BaseDelegateService delegateService) {
        // Only netId is checked; deviceList may be null or empty and is passed to the helper
        // unchanged.
        if (StringUtils.isEmpty(netId)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        // The same helper builder serves both delete and query (see queryDHCPStaticIPList), with
        // only the command string differing.
        final JSONObject params = helper.setDHCPStaticIPPacket(
                "DELETE_DHCP_STATIC_IP", netId, deviceList);

        Request request = new Request<>(delegateService, Request.Method.POST,
                delegateService.getMobileSDKInitialCache().getTransmissionUrl(), params,
                callback).addDeviceId(netId).addServiceName("deleteDHCPStaticIp");
        request.setResponseListener(response -> {
            DeleteDHCPStaticIPResult result = new DeleteDHCPStaticIPResult();
            result.setSuccess(true);
            callback.handle(result);
        });
        delegateService.sendRequest(request);
    }

    /**
     * delete Lan side single PortMapping
     *
     * @param netId        ONT ID
     * @param portMappingInfo the information of PortMapping that you want to delete
     * @param callback         called with the delete result
     */
    public void deletePortMapping(String netId, PortMappingSwitchInfo portMappingInfo,
            final Callback<DeletePortMappingResult> callback, BaseDelegateService delegateService) {
        if (StringUtils.isEmpty(netId) || portMappingInfo == null) {
            callback.exception(new ActionException("-5"));
            return;
        }
        // The numeric port mapping index is converted to text for the packet, for example index 3
        // becomes "3"; the WAN name is passed as given.
        JSONObject packet = wrapper.deletePortMappingPacket(netId,
                portMappingInfo.getWanName(), String.valueOf(portMappingInfo.getPortMappingIndex()));
        Request request = new Request<>(delegateService, Request.Method.POST,
                delegateService.getMobileSDKInitialCache().getTransmissionUrl(), packet,
                callback).addDeviceId(netId).addServiceName("deletePortMapping");
        request.setResponseListener(response -> {
            DeletePortMappingResult result = new DeletePortMappingResult();
            result.setSuccess(true);
            callback.handle(result);
        });
        delegateService.sendRequest(request);
    }

    /**
     * Query wireless base station neighbor information
     *
     * @param netId           ONT ID
     * @param apChannelInfo   ap info
     * @param callback        ap info callback
     */
    public void queryApWlanNeighborInfo(String netId, ApChannelInfo apChannelInfo,
            final Callback<ApWlanNeighborInfo> callback, BaseDelegateService delegateService) {
        // The radio type is dereferenced on the next statement, so a null radio type must be
        // rejected here; the AP MAC is not checked and may be null.
        if (StringUtils.isEmpty(netId) || apChannelInfo == null || apChannelInfo.getRadioType() == null) {
            callback.exception(new ActionException("-5"));
            return;
        }
        // getValue() supplies the radio type's string form for the packet.
        JSONObject packet = wrapper.queryApWlanNeighborInfoPacket(netId,
                apChannelInfo.getRadioType().getValue(), apChannelInfo.getApMac());
        Request request = new Request<>(delegateService, Request.Method.POST,
                delegateService.getMobileSDKInitialCache().getTransmissionUrl(), packet,
                callback).addDeviceId(netId).addServiceName("queryApWlanNeighborInfo");
        request.setResponseListener(response -> {
            try {
                // Parsing is left to the helper; a JSONException from it is turned into "-7"
                // instead of escaping the listener.
                callback.handle(helper.getApWlanNeighborInfo(response));
            } catch (JSONException e) {
                callback.exception(new ActionException("-7",
                        "queryApWlanNeighborInfo error"));
            }
        });
        delegateService.sendRequest(request);
    }

    /**
     * Query the DHCP static IP list
     *
     * @param netId         ONT ID
     * @param deviceList    DeviceList The mac List
     * @param callback      callback return the DHCP static IP list.
     */
    public void queryDHCPStaticIPList(String netId, List<String> deviceList,
            final Callback<List<DHCPIpInfo>> callback, BaseDelegateService delegateService) {
        // deviceList is not checked, so a null or empty MAC list is sent as built by the helper.
        if (StringUtils.isEmpty(netId)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        final JSONObject params = helper.setDHCPStaticIPPacket("GET_DHCP_STATIC_IP",
                netId, deviceList);
        Request request = new Request<>(delegateService, Request.Method.POST,
                delegateService.getMobileSDKInitialCache().getTransmissionUrl(), params,
                callback).addDeviceId(netId).addServiceName("getDHCPStaticIPList");
        // The list starts empty, so a response without a "List" array still yields an empty list
        // rather than null.
        request.setResponseListener(response -> {
            List<DHCPIpInfo> dhcpIpInfoList = new ArrayList<>();
            try {
                // Each element of the "List" array becomes one DHCPIpInfo holding its "Mac" and
                // "IpAddr" values, for example two array entries give a two-item list in the same
                // order.
                JSONArray jsonArrayList = response.getJSONArray("List");
                if (jsonArrayList != null) {
                    for (int index = 0; index < jsonArrayList.size(); index++) {
                        DHCPIpInfo order = new DHCPIpInfo();
                        order.setMac(JsonUtil.getParameter(jsonArrayList.getJSONObject(index),
                                "Mac"));
                        order.setIpAddr(JsonUtil.getParameter(jsonArrayList.getJSONObject(index),
                                "IpAddr"));
                        dhcpIpInfoList.add(order);
                    }
                }
            } catch (JSONException e) {
                Logger.error(TAG, "callbackGetDHCPStaticIPList error");
                callback.exception(new ActionException("-7",
                        "callbackGetDHCPStaticIPList error"));
                // On a parse error, the entries collected so far are discarded and only the
                // exception is reported; returning here keeps handle from also being called.
                return;
            }
            callback.handle(dhcpIpInfoList);
        });
        delegateService.sendRequest(request);
    }

    /**
     * Query the whole network info
     *
     * @param netId ONT ID
     * @param mac     ONTID list
     * @param callback  callback
     */
    public void queryLanEdgeOntInfo(String netId, List<Integer> mac,
            final Callback<List<LanEdgeOntInfo>> callback, BaseDelegateService delegateService) {
        // This check, unlike most others, builds the exception with an explicit code and the
        // message looked up through ErrorCode.
        if (StringUtils.isEmpty(netId)) {
            callback.exception(
                    new ActionException("-5",
                            "-5",
                            ErrorCode.getErrorMessage("-5")));
            return;
        }
        // The integer list named mac is handed to the helper unchanged; a null list is not
        // rejected.
        final JSONObject params = helper.getLanEdgeOntInfo(
                "GET_LAN_EDGE_ONT_INFO", netId, mac);

        Request request = new Request<>(delegateService, Request.Method.POST,
                delegateService.getMobileSDKInitialCache().getTransmissionUrl(),
                params, callback).addDeviceId(netId).addServiceName("queryLanEdgeOntInfo");
        request.setResponseListener(response -> {
            List<LanEdgeOntInfo> lanEdgeOntInfoList = new ArrayList<>();
            try {
                JSONArray jsonArrayList = response.getJSONArray("List");
                // Both a missing array and an empty array keep the empty ArrayList created above,
                // so the callback never receives null from this path.
                if (jsonArrayList != null && jsonArrayList.size() != 0) {
                    // fastjson maps each array element onto a LanEdgeOntInfo by field names,
                    // replacing the empty list with the parsed one.
                    lanEdgeOntInfoList = JSON.parseArray(jsonArrayList.toString(), LanEdgeOntInfo.class);
                }
            } catch (JSONException e) {
                Logger.error(TAG, "callbackQueryLanEdgeOntInfo error");
                callback.exception(new ActionException("-7",
                        "callbackQueryLanEdgeOntInfo error"));
                // Returning after the exception prevents the handle call below from also running
                // for the same response.
                return;
            }
            callback.handle(lanEdgeOntInfoList);
        });
        delegateService.sendRequest(request);
    }

    /**
     * Query Lan side current port mapping
     *
     * @param netId ONT ID
     * @param callback  callback return current port mapping.
     */
    public void queryPortMappingInfo(String netId, final Callback<List<PortMappingInfo>> callback,
            BaseDelegateService delegateService) {
        if (StringUtils.isEmpty(netId)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject packet = wrapper.queryPortMappingInfoPacket(netId);
        Request request = new Request<>(delegateService, Request.Method.POST,
                delegateService.getMobileSDKInitialCache().getTransmissionUrl(), packet,
                callback).addDeviceId(netId).addServiceName("queryPortMappingInfo");
        request.setResponseListener(response -> {
            try {
                // The helper turns the response into the list of current port mappings; any
                // JSONException becomes "-7" and is also logged.
                callback.handle(helper.getPortMappingInfoList(response));
            } catch (JSONException e) {
                Logger.error(TAG, "callbackGetPortMappingInfo error");
                callback.exception(new ActionException("-7",
                        "callbackGetPortMappingInfo error"));
            }
        });
        delegateService.sendRequest(request);
    }

    /**
     * Query the suspected rubbing lan device list
     *
     * @param netId  ONT ID
     * @param callback callback return the suspected rubbing lan devices
     */
    public void querySuspectedRubbingLanDeviceList(String netId,
            final Callback<List<SuspectedRubbingLanDevice>> callback, BaseDelegateService delegateService) {
        if (StringUtils.isEmpty(netId)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        // The packet needs only the netId; the matching device list comes back in the response and
        // is parsed by the helper.
        JSONObject packet = wrapper.querySuspectedRubbingLanDeviceListPacket(netId);
        Request request = new Request<>(delegateService, Request.Method.POST,
                delegateService.getMobileSDKInitialCache().getTransmissionUrl(), packet, callback)
                .addDeviceId(netId).addServiceName("querySuspectedRubbingLanDeviceList");
        request.setResponseListener(response -> {
            try {
                callback.handle(helper.getSuspectedRubbingLanDeviceList(response));
            } catch (JSONException e) {
                Logger.error(TAG, "querySuspectedRubbingLanDeviceList is fail");
                callback.exception(new ActionException("-7",
                        "querySuspectedRubbingLanDeviceList is fail"));
            }
        });
        delegateService.sendRequest(request);
    }

    /**
     * Query the wireless optical cat
     *
     * @param netId           ONT ID
     * @param getWlanHardwareSwitchParam radioType wlan type
     * @param callback        WlanHardware status
     */
    public void queryWlanHardwareSwitch(String netId,
            GetWlanHardwareSwitchParam getWlanHardwareSwitchParam,
            final Callback<List<WlanHardwareSwitchInfo>> callback, BaseDelegateService delegateService) {
        // Both the parameter object and its radio type must be present, because the helper reads
        // the radio type while building the packet.
        if (StringUtils.isEmpty(netId) || getWlanHardwareSwitchParam == null
                || getWlanHardwareSwitchParam.getRadioType() == null) {
            callback.exception(
                    new ActionException("-5",
                            "-5",
                            ErrorCode.getErrorMessage("-5")));
            return;
        }
        // The whole parameter object goes to the helper, which selects the fields it needs for the
        // "GET_WLAN_HARDWARE_SWITCH" command.
        JSONObject params = helper.getWlanHardwareSwitchPacket(
                "GET_WLAN_HARDWARE_SWITCH", netId, getWlanHardwareSwitchParam);
        Request request = new Request<>(delegateService, Request.Method.POST,
                delegateService.getMobileSDKInitialCache().getTransmissionUrl(), params,
                callback).addDeviceId(netId).addServiceName("queryWlanHardwareSwitch");
        request.setResponseListener(response -> {
            try {
                callback.handle(helper.getWlanHardwareSwitchInfoList(response));
            } catch (JSONException e) {
                callback.exception(new ActionException("-7",
                        "queryWlanHardwareSwitch error"));
            }
        });
        delegateService.sendRequest(request);
    }

    /**
     * Query the whole network and ap Wi-Fi signal information
     *
     * @param netId           ONT ID
     * @param deviceIdList    ap DeviceIdList
     * @param callback        ApWlanNeighborInfo
     */
    public void queryWlanNeighborInfoList(String netId, List<String> deviceIdList,
            final Callback<List<ApWlanNeighborInfo>> callback, ControllerDelegateService delegateService) {
        if (StringUtils.isEmpty(netId)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        // deviceIdList is passed through without a null or empty check.
        JSONObject packet = wrapper.queryWlanNeighborInfoListPacket(netId, deviceIdList);
        Request request = new Request<>(delegateService, Request.Method.POST,
                delegateService.getMobileSDKInitialCache().getTransmissionUrl(), packet,
                callback).addDeviceId(netId);
        // The helper converts the response into one ApWlanNeighborInfo per entry; a JSONException
        // becomes "-7" without logging.
        request.setResponseListener(response -> {
            try {
                callback.handle(helper.getWlanNeighborInfoList(response));
            } catch (JSONException e) {
                callback.exception(new ActionException("-7",
                        "queryWlanNeighborInfoList error"));
            }
        });
        delegateService.sendRequest(request);
    }

    /**
     * Refresh Topo info structure
     *
     * @param netId     ONT ID
     * @param callback  refresh Topo info callback
     */
    public void refreshTopo(String netId, final Callback<RefreshTopoResult> callback,
            BaseDelegateService delegateService) {
        if (StringUtils.isEmpty(netId)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        // The packet carries only the netId; the listener below reports success without reading
        // the response.
        JSONObject packet = wrapper.refreshTopoPacket(netId);
        Request request = new Request<>(delegateService, Request.Method.POST,
                delegateService.getMobileSDKInitialCache().getTransmissionUrl(), packet,
                callback).addDeviceId(netId).addServiceName("refreshTopo");
        request.setResponseListener(response -> {
            RefreshTopoResult result = new RefreshTopoResult();
            result.setSuccess(true);
            callback.handle(result);
        });
        delegateService.sendRequest(request);
    }

    /**
     * Remove all offline device lists
     *
     * @param netId      microation ONT ID
     * @param devInfoList    Removed device information
     * @param callback   called with the remove result when the action was finished
     */
    public void removeOfflineDevList(String netId, List<LanDevice> devInfoList,
            final Callback<SetAttachParentControlResult> callback, BaseDelegateService delegateService) {
        // The CommonUtil check covers both netId and devInfoList, so a missing device list also
        // fails with "-5".
        if (CommonUtil.isParamsEmpty(netId, devInfoList)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        // Note the argument order: the device list comes before the netId, unlike the other helper
        // builders.
        final JSONObject params = helper.setRemoveOfflineDevList(
                "REMOVE_OFFLINE_DEVICE", devInfoList, netId);

        Request request = new Request<>(delegateService, Request.Method.POST,
                delegateService.getMobileSDKInitialCache().getTransmissionUrl(), params,
                callback).addDeviceId(netId).addServiceName("removeOfflineDevList");
        // The function use is recorded before sending, so it is cached even when the request later
        // fails.
        ReportAppFunctionSdkUtil.getInstance().cacheUsedFunctionInfo("REMOVE_OFFLINE_DEVICE");
        request.setResponseListener(response -> {
            SetAttachParentControlResult result = new SetAttachParentControlResult();
            result.setSuccess(true);
            callback.handle(result);
        });
        delegateService.sendRequest(request);
    }

    /**
     * Set up enabling gateway acs
     *
     * @param netId     ONT ID
     * @param param     wlanType param
     * @param callback  return result
     */
    public void setGatewayAcsStart(String netId, SetGatewayAcsStartParam param,
            final Callback<SetGatewayAcsStartResult> callback, BaseDelegateService delegateService) {
        // Both the parameter and its radio type are required, since the radio type value is read
        // on the next statement.
        if (StringUtils.isEmpty(netId) || param == null || param.getRadioType() == null) {
            callback.exception(new ActionException("-5"));
            return;
        }
        // Only the radio type's string value reaches the packet; the rest of the parameter object
        // is not used.
        JSONObject packet = wrapper.setGatewayAcsStartPacket(netId, param.getRadioType().getValue());
        Request request = new Request<>(delegateService, Request.Method.POST,
                delegateService.getMobileSDKInitialCache().getTransmissionUrl(), packet,
                callback).addDeviceId(netId).addServiceName("setGatewayAcsStart");
        ReportAppFunctionSdkUtil.getInstance().cacheUsedFunctionInfo("SET_ONT_ACS_START");
        request.setResponseListener(response -> {
            SetGatewayAcsStartResult result = new SetGatewayAcsStartResult();
            result.setSuccess(true);
            callback.handle(result);
        });
        delegateService.sendRequest(request);
    }

    /**
     * Add DHCP static IP
     *
     * @param netId     ONT ID
     * @param dhcpIpInfo   dhcpIpInfo
     * @param callback     DHCP static IP result
     */
    public void setOrAddDHCPStaticIp(String netId, DHCPIpInfo dhcpIpInfo,
            final Callback<SetOrAddDHCPStaticIPResult> callback, BaseDelegateService delegateService) {
        if (StringUtils.isEmpty(netId) || dhcpIpInfo == null) {
            callback.exception(new ActionException("-5"));
            return;
        }
        // The MAC and IP are taken from dhcpIpInfo without checks of their own, so null fields are
        // passed on as they are.
        JSONObject packet = wrapper.setOrAddDHCPStaticIpPacket(netId, dhcpIpInfo.getMac(),
                dhcpIpInfo.getIpAddr());

        Request request = new Request<>(delegateService, Request.Method.POST,
                delegateService.getMobileSDKInitialCache().getTransmissionUrl(), packet,
                callback).addDeviceId(netId).addServiceName("setOrAddDHCPStaticIp");
        request.setResponseListener(response -> {
            SetOrAddDHCPStaticIPResult result = new SetOrAddDHCPStaticIPResult();
            result.setSuccess(true);
            callback.handle(result);
        });
        delegateService.sendRequest(request);
    }

    /**
     * Set the port mapping switch
     *
     * @param netId     ONT ID
     * @param portMappingSwitchInfo portMappingSwitchInfo
     * @param callback  return result.
     */
    public void setPortMappingSwitch(String netId, PortMappingSwitchInfo portMappingSwitchInfo,
            final Callback<SetPortMappingSwitchResult> callback, BaseDelegateService delegateService) {
        if (StringUtils.isEmpty(netId) || portMappingSwitchInfo == null) {
            callback.exception(new ActionException("-5"));
            return;
        }
        // The boolean flag is sent as text: true becomes "1" and false becomes "0".
        String enable =
                portMappingSwitchInfo.isEnable() ? "1" : "0";
        // The WAN name and index identify the mapping the same way as in deletePortMapping, so one
        // PortMappingSwitchInfo can drive both calls.
        JSONObject packet = wrapper.setPortMappingSwitchPacket(netId, portMappingSwitchInfo.getWanName(),
                String.valueOf(portMappingSwitchInfo.getPortMappingIndex()), enable);
        Request request = new Request<>(delegateService, Request.Method.POST,
                delegateService.getMobileSDKInitialCache().getTransmissionUrl(), packet,
                callback).addDeviceId(netId).addServiceName("setPortMappingSwitch");
        request.setResponseListener(response -> {
            SetPortMappingSwitchResult result = new SetPortMappingSwitchResult();
            result.setSuccess(true);
            callback.handle(result);
        });
        delegateService.sendRequest(request);
    }

    /**
     * Setting the wireless optical cat
     *
     * @param netId              ONT ID
     * @param setWlanHardwareSwitchParam setWlanHardwareSwitchParam
     * @param callback           Set the return result of the hardware switch
     */
    public void setWlanHardwareSwitch(String netId,
            SetWlanHardwareSwitchParam setWlanHardwareSwitchParam,
            final Callback<SetWlanHardwareSwitchResult> callback, BaseDelegateService delegateService) {
        // The parameter and radio type are checked before netId so that getRadioType() is never
        // called on a null parameter.
        if (setWlanHardwareSwitchParam == null || setWlanHardwareSwitchParam.getRadioType() == null || StringUtils.isEmpty(
                netId)) {
            callback.exception(
                    new ActionException("-5",
                            "-5",
                            ErrorCode.getErrorMessage("-5")));
            return;
        }
        // Only the values "5G" and "2.4G" pass; any other radio value, for example one whose
        // string is neither, fails with "-5" before a packet is built or usage is recorded.
        if (!TextUtils.equals(setWlanHardwareSwitchParam.getRadioType().getValue(), WIFI_5G) && !TextUtils.equals(
                setWlanHardwareSwitchParam.getRadioType().getValue(), "2.4G")) {
            callback.exception(
                    new ActionException("-5",
                            "-5",
                            ErrorCode.getErrorMessage("-5")));
            return;
        }
        // The packet is built only after both checks above, so the helper always gets a non-null
        // parameter with one of the two accepted radio values.
        JSONObject params = helper.setWlanHardwareSwitchPacket(
                "SET_WLAN_HARDWARE_SWITCH", netId,
                setWlanHardwareSwitchParam);

        Request request = new Request<>(delegateService, Request.Method.POST,
                delegateService.getMobileSDKInitialCache().getTransmissionUrl(), params,
                callback).addDeviceId(netId).addServiceName("setWlanHardwareSwitch");
        // Usage is cached under the same name as the command constant, before the request is sent.
        ReportAppFunctionSdkUtil.getInstance()
                .cacheUsedFunctionInfo("SET_WLAN_HARDWARE_SWITCH");
        request.setResponseListener(response -> {
            SetWlanHardwareSwitchResult result = new SetWlanHardwareSwitchResult();
            result.setSuccess(true);
            callback.handle(result);
        });
        delegateService.sendRequest(request);
    }

    /**
     * One-click optimization
     *
     * @param netId           ONT ID
     * @param wifiOptimizationParam Wi-Fi optimization param
     * @param callback        return result
     */
    public void startWifiOptimizationV2(String netId, WifiOptimizationParam wifiOptimizationParam,
            final Callback<BaseResult> callback, BaseDelegateService delegateService) {
        // Only netId is validated; a null wifiOptimizationParam is handed to the wrapper as is.
        if (StringUtils.isEmpty(netId)) {
            callback.exception(new ActionException("-5"));
            return;
        }

        // The wrapper builds the packet from the whole optimisation parameter object.
        JSONObject packet = wrapper.setWifiOptimizationV2Packet(netId, wifiOptimizationParam);
        Request request = new Request<>(delegateService, Request.Method.POST,
                delegateService.getMobileSDKInitialCache().getTransmissionUrl(), packet,
                callback).addDeviceId(netId).addServiceName("startWifiOptimizationV2");
        // Usage is recorded ahead of sending, regardless of the outcome of the request.
        ReportAppFunctionSdkUtil.getInstance()
                .cacheUsedFunctionInfo("SET_WIFI_OPTIMIZATION_V2");
        request.setResponseListener(response -> {
            BaseResult result = new BaseResult();
            result.setSuccess(true);
            callback.handle(result);
        });
        delegateService.sendRequest(request);
    }

    /**
     * Start Wi-Fi whole network channel selection
     *
     * @param netId     ONT Id
     * @param callback  return result
     */
    public void triggerWholeNetWifiChannelAutoSelect(String netId,
            final Callback<TriggerWholeNetWifiChannelAutoSelectResult> callback,
            BaseDelegateService delegateService) {
        if (StringUtils.isEmpty(netId)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        // No extra parameters are needed; the trigger applies to the network identified by netId.
        JSONObject packet = wrapper.triggerWholeNetWifiChannelAutoSelectPacket(netId);
        Request request = new Request<>(delegateService, Request.Method.POST,
                delegateService.getMobileSDKInitialCache().getTransmissionUrl(), packet,
                callback).addDeviceId(netId).addServiceName("triggerWholeNetWifiChannelAutoSelect");
        // Success is reported on any response; the response isn't checked to see whether the
        // channel selection finished.
        request.setResponseListener(response -> {
            TriggerWholeNetWifiChannelAutoSelectResult result = new TriggerWholeNetWifiChannelAutoSelectResult();
            result.setSuccess(true);
            callback.handle(result);
        });
        delegateService.sendRequest(request);
    }
}
