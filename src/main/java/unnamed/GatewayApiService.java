/*
 * Sends commands to a gateway identified by its serial number sn and reports the outcome through
 * an SDK Callback. Each public method follows the same path. It checks its inputs and reports
 * error "-5" before anything is sent. It builds a JSON packet with one of two injected factories
 * and wraps it in a POST Request to the service's configured URL, tagged with sn and, in most
 * methods, a request name. It sets a response listener and then sends. Query methods parse the
 * response and map JSONException to error "-7". Set, add, delete and trigger methods ignore the
 * response body and report a result with success set to true.
 */
package unnamed;

import javax.inject.Inject;

import com.huawei.netopen.mobile.sdk.service.BaseDelegateService;

import com.huawei.netopen.mobile.sdk.BaseResult;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONException;
import com.alibaba.fastjson2.JSONObject;
import com.alibaba.fastjson2.JSONReader;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.network.Request;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ap.ApChannelInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.LanDevice;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.SuspectedRubbingLanDevice;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.dhcp.DHCPIpInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.dhcp.DeleteDHCPStaticIPResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.dhcp.SetOrAddDHCPStaticIPResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.RefreshTopoResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.SetGatewayAcsStartParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.SetGatewayAcsStartResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.lan.LanEdgeOntInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.parentcontrol.SetAttachParentControlResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.portmapping.AddPortMappingResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.portmapping.DeletePortMappingResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.portmapping.PortMappingInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.portmapping.PortMappingSwitchInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.portmapping.SetPortMappingSwitchResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.portmapping.SinglePortMapping;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.RadioType;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.TriggerWholeNetWifiChannelAutoSelectResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.WifiOptimizationParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wlan.ApWlanNeighborInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wlan.GetWlanHardwareSwitchParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wlan.SetWlanHardwareSwitchParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wlan.SetWlanHardwareSwitchResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wlan.WlanHardwareSwitchInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 终端或者网关的一些api接口
 */
public class GatewayApiService {
    private static final String TAG = "ys4";

    private static final String FREQ_5G = "5G";

    /**
     * Builds packets from a command-type string plus parameters, and parses every query response
     * this class handles.
     */
    @androidx.annotation.NonNull
    private final WlanCommandFactory helper;

    /**
     * Builds packets from explicit field values; in this class it is never used to parse
     * responses.
     */
    @androidx.annotation.NonNull
    private final CommandPacketFactory wrapper;

    @Inject
    @GeneratedCode
    public GatewayApiService(@androidx.annotation.NonNull WlanCommandFactory helper,
        @androidx.annotation.NonNull CommandPacketFactory wrapper) {
        // The explicit checks make a missing factory fail at construction instead of at the first
        // request.
        if (helper == null) {
            throw new IllegalArgumentException("helper is marked non-null but is null");
        }
        if (wrapper == null) {
            throw new IllegalArgumentException("wrapper is marked non-null but is null");
        }
        this.helper = helper;
        this.wrapper = wrapper;
    }

    /**
     * 查询端口映射信息
     */
    public void getPortMappingInfo(String sn, Callback<List<PortMappingInfo>> handler,
        BaseDelegateService service) {
        // An empty serial number is rejected before any packet is built: the callback gets "-5"
        // and no request is sent.
        if (StringUtils.isEmpty(sn)) {
            handler.exception(new ActionException("-5"));
            return;
        }

        JSONObject packet = wrapper.buildQueryPortMappingInfoPacket(sn);
        Request request =
            new Request(service, Request.Method.POST, service.getConfig().getUrl(), packet, handler).withMac(sn)
                .withName("queryPortMappingInfo");
        // The listener runs when the response arrives. Only JSONException from parsing is turned
        // into "-7"; other exceptions are not caught here.
        request.setListener(response -> {
            try {
                handler.handle(helper.parsePortMappingInfos(response));
            } catch (JSONException e) {
                SensitiveLogger.error(TAG, "callbackGetPortMappingInfo error");
                handler.exception(new ActionException("-7", "callbackGetPortMappingInfo error"));
            }
        });
        // The listener is attached before sending, so the response always has a handler.
        service.sendRequest(request);
    }

    /**
     * 获取嫌疑终端列表
     */
    public void getSuspectedRubbingLanDevices(String sn,
        Callback<List<SuspectedRubbingLanDevice>> handler, BaseDelegateService service) {
        if (StringUtils.isEmpty(sn)) {
            handler.exception(new ActionException("-5"));
            return;
        }

        // The packet is built from sn alone; the query takes no filter.
        JSONObject packet = wrapper.buildQuerySuspectedRubbingLanDevicePacket(sn);
        Request request =
            new Request(service, Request.Method.POST, service.getConfig().getUrl(), packet, handler).withMac(sn)
                .withName("querySuspectedRubbingLanDeviceList");
        request.setListener(response -> {
            try {
                // The helper turns the response into the device list that is handed straight to
                // the callback.
                handler.handle(helper.parseSuspectedRubbingLanDevices(response));
            } catch (JSONException e) {
                SensitiveLogger.error(TAG, "querySuspectedRubbingLanDeviceList is fail");
                handler.exception(new ActionException("-7",
                    "querySuspectedRubbingLanDeviceList is fail"));
            }
        });
        service.sendRequest(request);
    }

    /**
     * 获取射频开关列表
     */
    public void getWlanHardwareSwitch(String sn, GetWlanHardwareSwitchParam param,
        Callback<List<WlanHardwareSwitchInfo>> handler, BaseDelegateService service) {
        // Besides sn, param and its radio type are required. This variant adds a message from
        // ResultCodeMessages to the "-5" error.
        if (StringUtils.isEmpty(sn) || param == null || param.getRadioType() == null) {
            handler.exception(new ActionException("-5", "-5", ResultCodeMessages.getMessage("-5")));
            return;
        }

        // The command-type string selects which operation the helper encodes.
        JSONObject packet = helper.buildGetHardwareSwitchCommand("GET_WLAN_HARDWARE_SWITCH", sn, param);
        Request request = new Request(service, Request.Method.POST, service.getConfig().getUrl(), packet, handler).withMac(sn)
            .withName("queryWlanHardwareSwitch");
        request.setListener(response -> {
            try {
                handler.handle(helper.parseWlanHardwareSwitchInfos(response));
            } catch (JSONException e) {
                handler.exception(new ActionException("-7", "queryWlanHardwareSwitch error"));
            }
        });
        service.sendRequest(request);
    }

    /**
     * 获取终端邻居信息
     */
    public void getWlanNeighborInfos(String sn, List<String> macs,
        Callback<List<ApWlanNeighborInfo>> handler, ControllerDelegateService service) {
        if (StringUtils.isEmpty(sn)) {
            handler.exception(new ActionException("-5"));
            return;
        }

        // macs is not validated here and is passed to the wrapper as given.
        JSONObject packet = wrapper.buildQueryWlanNeighborListPacket(sn, macs);
        // This request is given no name, unlike the other methods here.
        Request request =
            new Request(service, Request.Method.POST, service.getConfig().getUrl(), packet, handler).withMac(sn);
        request.setListener(response -> {
            try {
                handler.handle(helper.parseApWlanNeighborInfos(response));
            } catch (JSONException e) {
                handler.exception(new ActionException("-7", "queryWlanNeighborInfoList error"));
            }
        });
        service.sendRequest(request);
    }

    /**
     * 刷新拓扑
     */
    public void refreshTopo(String sn, Callback<RefreshTopoResult> handler, BaseDelegateService service) {
        if (StringUtils.isEmpty(sn)) {
            handler.exception(new ActionException("-5"));
            return;
        }

        JSONObject packet = wrapper.buildRefreshTopoPacket(sn);
        Request request =
            new Request(service, Request.Method.POST, service.getConfig().getUrl(), packet, handler).withMac(sn)
                .withName("refreshTopo");
        request.setListener(response -> {
            // The response content is not inspected: any response that reaches the listener is
            // reported as success.
            RefreshTopoResult result = new RefreshTopoResult();
            result.setSuccess(true);
            handler.handle(result);
        });
        service.sendRequest(request);
    }

    /**
     * 删除离线设备
     */
    public void removeOfflineDevices(String sn, List<LanDevice> devList,
        Callback<SetAttachParentControlResult> handler, BaseDelegateService service) {
        // sn and devList are checked in one call, and either one being empty rejects the request
        // with "-5".
        if (HttpConnector.isAnyEmptyValue(sn, devList)) {
            handler.exception(new ActionException("-5"));
            return;
        }

        JSONObject packet = helper.buildLanDeviceListCommand("REMOVE_OFFLINE_DEVICE", devList, sn);
        Request request =
            new Request(service, Request.Method.POST, service.getConfig().getUrl(), packet, handler).withMac(sn)
                .withName("removeOfflineDevList");
        // The event is recorded before sending, so it is counted whether or not the request later
        // succeeds.
        Analytics.getInstance().record("REMOVE_OFFLINE_DEVICE");
        request.setListener(response -> {
            SetAttachParentControlResult result = new SetAttachParentControlResult();
            result.setSuccess(true);
            handler.handle(result);
        });
        service.sendRequest(request);
    }

    /**
     * 设置ontAcs
     */
    public void setGatewayAcsStart(String sn, SetGatewayAcsStartParam param, Callback<SetGatewayAcsStartResult> handler,
        BaseDelegateService service) {
        // Only sn and the radio type are checked here.
        if (StringUtils.isEmpty(sn) || param.getRadioType() == null) {
            handler.exception(new ActionException("-5"));
            return;
        }

        // Only the radio type's value goes into the packet; other fields of param are not read.
        JSONObject packet = wrapper.buildSetGatewayAcsStartPacket(sn, param.getRadioType().getValue());
        Request request =
            new Request(service, Request.Method.POST, service.getConfig().getUrl(), packet, handler).withMac(sn)
                .withName("setGatewayAcsStart");
        Analytics.getInstance().record("SET_ONT_ACS_START");
        request.setListener(response -> {
            SetGatewayAcsStartResult result = new SetGatewayAcsStartResult();
            result.setSuccess(true);
            handler.handle(result);
        });
        service.sendRequest(request);

    }

    /**
     * 设置静态ip地址
     */
    public void setOrAddDhcpStaticIp(String sn, DHCPIpInfo dhcpIpInfo,
        Callback<SetOrAddDHCPStaticIPResult> handler, BaseDelegateService service) {
        if (StringUtils.isEmpty(sn) || dhcpIpInfo == null) {
            handler.exception(new ActionException("-5"));
            return;
        }

        // Only the MAC and IP address are taken from dhcpIpInfo.
        JSONObject packet = wrapper.buildSetDhcpStaticIpPacket(sn, dhcpIpInfo.getMac(), dhcpIpInfo.getIpAddr());
        Request request =
            new Request(service, Request.Method.POST, service.getConfig().getUrl(), packet, handler).withMac(sn)
                .withName("setOrAddDHCPStaticIp");
        request.setListener(response -> {
            SetOrAddDHCPStaticIPResult result = new SetOrAddDHCPStaticIPResult();
            result.setSuccess(true);
            handler.handle(result);
        });
        service.sendRequest(request);
    }

    /**
     * 设置端口映射开关
     */
    public void setPortMappingSwitch(String sn, PortMappingSwitchInfo param,
        Callback<SetPortMappingSwitchResult> handler, BaseDelegateService service) {
        if (StringUtils.isEmpty(sn) || param == null) {
            handler.exception(new ActionException("-5"));
            return;
        }

        // The boolean is encoded as a string flag: true becomes "1" and false becomes "0".
        String enable = param.isEnable() ? "1" : "0";

        JSONObject packet =
            wrapper.buildSetPortMappingSwitchPacket(sn, param.getWanName(),
                String.valueOf(param.getPortMappingIndex()), enable);
        Request request =
            new Request(service, Request.Method.POST, service.getConfig().getUrl(), packet, handler).withMac(sn)
                .withName("setPortMappingSwitch");
        request.setListener(response -> {
            SetPortMappingSwitchResult result = new SetPortMappingSwitchResult();
            result.setSuccess(true);
            handler.handle(result);
        });
        service.sendRequest(request);
    }

    /**
     * 设置射频开关
     */
    public void setWlanHardwareSwitch(String sn, SetWlanHardwareSwitchParam param,
        Callback<SetWlanHardwareSwitchResult> handler, BaseDelegateService service) {
        if (param == null || param.getRadioType() == null || StringUtils.isEmpty(sn)) {
            handler.exception(new ActionException("-5", "-5",
                ResultCodeMessages.getMessage("-5")));
            return;
        }

        // The radio type is rebuilt from its value, and a null result is treated as invalid input.
        // Both rejection paths report the same "-5" error with its message.
        RadioType radioType = RadioType.createRadioType(param.getRadioType().getValue(), false);
        if (radioType == null) {
            handler.exception(new ActionException("-5", "-5",
                ResultCodeMessages.getMessage("-5")));
            return;
        }

        // The helper gets the whole param, not just the radio type.
        JSONObject packet = helper.buildSetHardwareSwitchCommand("SET_WLAN_HARDWARE_SWITCH", sn, param);
        Request request =
            new Request(service, Request.Method.POST, service.getConfig().getUrl(), packet, handler)
                .withMac(sn)
                .withName("setWlanHardwareSwitch");
        // Recorded after validation passes but before the response, so rejected input is never
        // counted.
        Analytics.getInstance().record("SET_WLAN_HARDWARE_SWITCH");
        request.setListener(response -> {
            SetWlanHardwareSwitchResult result = new SetWlanHardwareSwitchResult();
            result.setSuccess(true);
            handler.handle(result);
        });
        service.sendRequest(request);
    }

    /**
     * 开始Wi-Fi优化
     */
    public void startWifiOptimization(String sn, WifiOptimizationParam param, Callback<BaseResult> handler,
        BaseDelegateService service) {
        // Only sn is validated; param goes to the wrapper as given.
        if (StringUtils.isEmpty(sn)) {
            handler.exception(new ActionException("-5"));
            return;
        }

        JSONObject packet = wrapper.buildSetWifiOptimizationPacket(sn, param);
        Request request =
            new Request(service, Request.Method.POST, service.getConfig().getUrl(), packet, handler).withMac(sn)
                .withName("startWifiOptimizationV2");
        // Recorded on every valid call, before any response arrives.
        Analytics.getInstance().record("SET_WIFI_OPTIMIZATION_V2");
        request.setListener(response -> {
            BaseResult result = new BaseResult();
            result.setSuccess(true);
            handler.handle(result);
        });
        service.sendRequest(request);
    }


    /**
     * 触发全网络层Wi-Fi无线信道自动优选动作
     */
    public void triggerWholeNetWifiChannelAutoSelect(String sn, Callback<TriggerWholeNetWifiChannelAutoSelectResult> handler,
        BaseDelegateService service) {
        if (StringUtils.isEmpty(sn)) {
            handler.exception(new ActionException("-5"));
            return;
        }

        // The packet carries only sn, so the trigger applies to the whole network rather than to
        // one radio or AP.
        JSONObject packet = wrapper.buildTriggerWholeNetWifiChannelAutoSelectPacket(sn);
        Request request =
            new Request(service, Request.Method.POST, service.getConfig().getUrl(), packet, handler).withMac(sn)
                .withName("triggerWholeNetWifiChannelAutoSelect");
        request.setListener(response -> {
            TriggerWholeNetWifiChannelAutoSelectResult result = new TriggerWholeNetWifiChannelAutoSelectResult();
            result.setSuccess(true);
            handler.handle(result);
        });
        service.sendRequest(request);
    }

    /**
     * 添加端口映射
     */
    public void addPortMapping(String sn, SinglePortMapping portMappingInfo,
        Callback<AddPortMappingResult> handler, BaseDelegateService service) {
        if (StringUtils.isEmpty(sn) || portMappingInfo == null) {
            handler.exception(new ActionException("-5"));
            return;
        }


        // The helper encodes the full port-mapping entry under the "ADD_PORT_MAPPING" command
        // type.
        JSONObject packet = helper.buildPortMappingCommand("ADD_PORT_MAPPING", sn, portMappingInfo);
        Request request =
            new Request(service, Request.Method.POST, service.getConfig().getUrl(), packet, handler).withMac(sn)
                .withName("addPortMapping");
        request.setListener(response -> {
            AddPortMappingResult result = new AddPortMappingResult();
            result.setSuccess(true);
            handler.handle(result);
        });
        service.sendRequest(request);
    }

    /**
     * 删除静态ip设置
     */
    public void deleteDhcpStaticIp(String sn, List<String> macs,
        Callback<DeleteDHCPStaticIPResult> handler, BaseDelegateService service) {
        if (StringUtils.isEmpty(sn)) {
            handler.exception(new ActionException("-5"));
            return;
        }

        // Uses the same helper builder as the static-IP query below and differs only in the
        // command type; macs is not validated.
        JSONObject packet = helper.buildMacListCommand("DELETE_DHCP_STATIC_IP", sn, macs);
        Request request =
            new Request(service, Request.Method.POST, service.getConfig().getUrl(), packet, handler).withMac(sn)
                .withName("deleteDHCPStaticIp");
        request.setListener(response -> {
            DeleteDHCPStaticIPResult result = new DeleteDHCPStaticIPResult();
            result.setSuccess(true);
            handler.handle(result);
        });
        service.sendRequest(request);
    }

    /**
     * 删除端口映射
     */
    public void deletePortMapping(String sn, PortMappingSwitchInfo param,
        Callback<DeletePortMappingResult> handler, BaseDelegateService service) {
        if (StringUtils.isEmpty(sn) || param == null) {
            handler.exception(new ActionException("-5"));
            return;
        }

        JSONObject packet =
            wrapper.buildDeletePortMappingPacket(sn, param.getWanName(),
                String.valueOf(param.getPortMappingIndex()));
        Request request =
            new Request(service, Request.Method.POST, service.getConfig().getUrl(), packet, handler).withMac(sn)
                .withName("deletePortMapping");
        request.setListener(response -> {
            DeletePortMappingResult result = new DeletePortMappingResult();
            result.setSuccess(true);
            handler.handle(result);
        });
        service.sendRequest(request);
    }

    /**
     * 查询网关的单个频段的邻居信息
     */
    public void getApWlanNeighborInfo(String gatewaySn, ApChannelInfo info,
        Callback<ApWlanNeighborInfo> handler, BaseDelegateService service) {
        // info and its radio type are required besides the serial number; the AP MAC is not
        // checked here.
        if (StringUtils.isEmpty(gatewaySn) || info == null || info.getRadioType() == null) {
            handler.exception(new ActionException("-5"));
            return;
        }

        // The packet targets one band, given by the radio type's value, on the AP named by its
        // MAC.
        JSONObject packet = wrapper.buildQueryApWlanNeighborInfoPacket(gatewaySn,
            info.getRadioType().getValue(), info.getApMac());
        Request request =
            new Request(service, Request.Method.POST, service.getConfig().getUrl(), packet, handler).withMac(gatewaySn)
                .withName("queryApWlanNeighborInfo");
        request.setListener(response -> {
            try {
                // The single-object parser is used here, unlike the list parser in
                // getWlanNeighborInfos.
                handler.handle(helper.parseApWlanNeighborInfo(response));
            } catch (JSONException e) {
                handler.exception(new ActionException("-7", "queryApWlanNeighborInfo error"));
            }
        });
        service.sendRequest(request);
    }

    /**
     * 查询dhcp静态地址
     */
    public void getDhcpStaticIpList(String sn, List<String> macs,
        Callback<List<DHCPIpInfo>> handler, BaseDelegateService service) {
        if (StringUtils.isEmpty(sn)) {
            handler.exception(new ActionException("-5"));
            return;
        }

        JSONObject packet = helper.buildMacListCommand("GET_DHCP_STATIC_IP", sn, macs);
        Request request =
            new Request(service, Request.Method.POST, service.getConfig().getUrl(), packet, handler).withMac(sn)
                .withName("getDHCPStaticIPList");
        request.setListener(response -> {
            // The list starts empty, so a response without a "List" array yields an empty list
            // rather than an error.
            List<DHCPIpInfo> dhcpStaticList = new ArrayList<>();
            try {
                JSONArray dhcpStaticInfo = response.getJSONArray("List");
                if (dhcpStaticInfo != null) {
                    for (int i = 0; i < dhcpStaticInfo.size(); i++) {
                        DHCPIpInfo temp = new DHCPIpInfo();
                        // Each entry is read by the field names "Mac" and "IpAddr"; other
                        // DHCPIpInfo fields keep their defaults.
                        temp.setMac(
                            ParamUtils.getParameter(dhcpStaticInfo.getJSONObject(i), "Mac"));

                        temp.setIpAddr(
                            ParamUtils.getParameter(dhcpStaticInfo.getJSONObject(i), "IpAddr"));
                        dhcpStaticList.add(temp);
                    }
                }
            } catch (JSONException e) {
                SensitiveLogger.error(TAG, "callbackGetDHCPStaticIPList error");
                handler.exception(new ActionException("-7", "callbackGetDHCPStaticIPList error"));
                // The return keeps handle from also being called after exception has reported the
                // failure.
                return;
            }
            handler.handle(dhcpStaticList);
        });
        service.sendRequest(request);
    }

    /**
     * 获取LAN及边缘ONT的信息
     */
    public void getLanEdgeOntInfo(String sn, List<Integer> ports,
        Callback<List<LanEdgeOntInfo>> handler, BaseDelegateService service) {
        if (StringUtils.isEmpty(sn)) {
            handler.exception(new ActionException("-5", "-5",
                ResultCodeMessages.getMessage("-5")));
            return;
        }

        // ports is passed to the helper as given, with no check.
        JSONObject packet = helper.buildPortCommand("GET_LAN_EDGE_ONT_INFO", sn, ports);
        Request request =
            new Request(service, Request.Method.POST, service.getConfig().getUrl(), packet, handler).withMac(sn)
                .withName("queryLanEdgeOntInfo");
        request.setListener(response -> {
            List<LanEdgeOntInfo> list = new ArrayList<>();
            try {
                JSONArray array = response.getJSONArray("List");
                // A missing or empty "List" leaves the empty ArrayList, so the callback always
                // gets a non-null list.
                if (array != null && array.size() != 0) {
                    // SupportSmartMatch lets JSON keys match LanEdgeOntInfo properties despite
                    // differences in case or separators.
                    list = array.toJavaList(LanEdgeOntInfo.class, JSONReader.Feature.SupportSmartMatch);
                }
            } catch (JSONException e) {
                SensitiveLogger.error(TAG, "callbackQueryLanEdgeOntInfo error");
                handler.exception(new ActionException("-7", "callbackQueryLanEdgeOntInfo error"));
                return;
            }
            handler.handle(list);
        });
        service.sendRequest(request);
    }

    /**
     * 获取LAN及边缘ONT的信息
     */
    public void getLanEdgeOntInfoOptimized(String sn, String macs,
        List<Integer> ports,
        Callback<List<LanEdgeOntInfo>> handler, BaseDelegateService service) {
        if (StringUtils.isEmpty(sn)) {
            handler.exception(new ActionException("-5", "-5",
                ResultCodeMessages.getMessage("-5")));
            return;
        }

        // Unlike getLanEdgeOntInfo, macs here is a single String, and the command type has an
        // _OPTION suffix.
        JSONObject packet = helper.buildMacPortCommand("GET_LAN_EDGE_ONT_INFO_OPTION", sn, macs, ports);
        Request request =
            new Request(service, Request.Method.POST, service.getConfig().getUrl(), packet, handler).withMac(sn)
                .withName("queryLanEdgeOntInfoOptimze");
        request.setListener(response -> {
            List<LanEdgeOntInfo> list = new ArrayList<>();
            try {
                // This response nests the list one level deeper, under "lanGetEdgeONTInfo"; if
                // that object is missing, array is null and the empty list is returned.
                JSONObject edgeOntInfo = response.getJSONObject("lanGetEdgeONTInfo");
                JSONArray array = edgeOntInfo == null ? null : edgeOntInfo.getJSONArray("List");
                if (array != null && array.size() != 0) {
                    // The array is written back to text and parsed by JsonParser, not converted
                    // with toJavaList as in getLanEdgeOntInfo.
                    list = JsonParser.parseArray(array.toString(), LanEdgeOntInfo.class);
                }
            } catch (JSONException e) {
                SensitiveLogger.error(TAG, "callbackQueryLanEdgeOntInfoOptimze error");
                handler.exception(new ActionException("-7",
                        "callbackQueryLanEdgeOntInfoOptimze error"));
                return;
            }
            handler.handle(list);
        });
        service.sendRequest(request);
    }

}
