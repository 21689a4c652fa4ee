/*
 * Runs gateway and device management commands, such as port settings, STB port mapping, LAN info,
 * VIP stations and per-device internet control, by sending command packets to
 * "rest/TransmissionOnt?" with GET. Nearly every public method follows the same path: check the
 * SDK-wide init flag in MobileSDKInitalCache, check the key arguments, build a JSON packet with
 * CmdWrapper, wrap it in a Request, attach a listener that maps the reply JSON to the result type,
 * and hand it to the inherited sendRequest. Each result or failure goes to the caller's Callback,
 * through handle or exception. The class keeps no state of its own between calls; the exceptions
 * are checkPasswdByGateWay and getHomeNetworkTrafficInfoList, which report code -8 at once.
 */
package com.huawei.netopen.mobile.sdk.impl.service.controller;

import com.huawei.netopen.common.cache.MobileSDKInitalCache;
import com.huawei.netopen.common.util.CommonUtil;
import com.huawei.netopen.common.util.JsonUtil;
import com.huawei.netopen.common.util.StringUtils;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.BaseResult;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.network.Request;
import com.huawei.netopen.mobile.sdk.network.http.Response;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.BaseInternetControlConfig;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.DeleteInternetControlConfigResult;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.DeviceOnlineTimeInfo;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.DeviceTrafficInfo;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.InternetControlConfig;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.SetInternetControlConfigResult;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.SetVipSTAResult;
import com.huawei.netopen.mobile.sdk.service.controller.IControllerService;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.lan.ApLanInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ap.ApStbModel;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.CheckGatewayPasswordParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.CheckGatewayPwdResultInnner;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.network.EaiInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.network.GetHomeNetworkTrafficInfoListConfig;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.network.HomeNetworkDayTrafficInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.lan.LanInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.lan.PortProperty;
import com.huawei.netopen.mobile.sdk.wrapper.CmdWrapper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * No fields are declared here, so each call builds its own packet, Request and listener; the only
 * shared state read is the init flag in MobileSDKInitalCache.
 */
public class ControllerService extends BaseControllerService implements IControllerService {

    /**
     * Shared body of getAllApStbPort and getValidApStbPort, which differ only in the command
     * string passed as cmd; both get the same parsing of the reply into ApStbModel entries.
     */
    private void requestApStbPortList(final String deviceId, final String cmd, final Callback<List<ApStbModel>> callback) {
        // The init check comes before the argument check, so an uninitialized SDK reports -9 even
        // when deviceId is also empty; both checks return before any packet is built.
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }

        if (CommonUtil.isParamsEmpty(deviceId)) {
            callback.exception(new ActionException("-5"));
            return;
        }

        JSONObject json = CmdWrapper.getGetCommond(cmd, deviceId);
        // The integer 7126 is passed here and by getApLanInfo, getGatewayLanInfo, getPortProperty,
        // setApStbPort and setPortProperty, while the other requests pass 0; keep the value
        // matched to its command when copying this pattern.
        Request<JSONObject> request = new Request<>(this, 7126, Request.Method.GET, "rest/TransmissionOnt?", json, callback, deviceId);

        request.setResponseListener(new Response.Listener<JSONObject>() {

            @Override
            public void onSuccess(JSONObject data) {
                // A reply with no "List" array is treated as an empty list, so the callback
                // receives an empty result instead of an error.
                JSONArray params = data.optJSONArray("List");
                if (null == params) {
                    params = new JSONArray();
                }

                List<ApStbModel> apStbsList = new ArrayList<>();

                // Each array entry becomes one ApStbModel, in array order, holding its "DestMac"
                // as the AP MAC and its "StbPort" string split into ports.
                for (int i = 0; i < params.length(); i++) {
                    ApStbModel apStb = new ApStbModel();
                    try {
                        apStb.setApMac(params.getJSONObject(i).optString("DestMac"));
                        // The port field is a comma-separated string: "1,3" becomes ["1", "3"]; a
                        // missing field reads as "" and, since "".split(",") returns one empty
                        // element, gives the list [""] rather than an empty list. Arrays.asList
                        // returns a fixed-size list, so callers cannot add or remove ports from
                        // it.
                        apStb.setStbPortList(Arrays.asList(params.getJSONObject(i).optString("StbPort").split(",")));
                    } catch (JSONException e) {
                        // If any entry cannot be read as a JSON object, the whole reply fails with
                        // -7: entries parsed so far are dropped and handle is never called for
                        // this request.
                        callback.exception(new ActionException("-7"));
                        return;
                    }

                    apStbsList.add(apStb);
                }
                callback.handle(apStbsList);

            }

            @Override
            public void onError(ActionException e) {
                callback.exception(e);
            }
        });

        sendRequest(request);
    }

    /**
     * Adds a device to internet control; the full reply body, not a nested field, is mapped onto
     * InternetControlConfig.
     */
    @Override
    public void addDeviceToInternetControl(final String gatewaySn, final String deviceSn,
                                           final Callback<InternetControlConfig> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }

        // Both serial numbers must pass the emptiness check; otherwise the caller gets -5 and
        // nothing is sent.
        if (CommonUtil.isParamsEmpty(gatewaySn, deviceSn)) {
            callback.exception(new ActionException("-5"));
            return;
        }

        String cmd = "ADD_NEWPARENTALCTRL_BY_DEV";
        JSONObject data = CmdWrapper.createAddDeviceToInternetControlPacket(cmd, gatewaySn, deviceSn);
        // For the serial-number methods gatewaySn fills the last Request argument, where the
        // deviceId-based methods pass deviceId.
        Request<JSONObject> request = new Request<>(this, 0, Request.Method.GET,
                "rest/TransmissionOnt?", data, callback, gatewaySn);
        request.setResponseListener(new Response.Listener<JSONObject>() {
            @Override
            public void onError(ActionException e) {
                callback.exception(e);
            }

            @Override
            public void onSuccess(JSONObject data) {
                // The reply object is turned back into text so JsonUtil can bind it to the bean
                // class.
                InternetControlConfig config = JsonUtil.getJsonToJavaBean(data.toString(),
                        InternetControlConfig.class);
                callback.handle(config);
            }
        });
        sendRequest(request);
    }

    /**
     * Fails with -8 straight away, without the init check, argument checks or any request, so the
     * inner callback always takes its exception path.
     */
    @Override
    protected void checkPasswdByGateWay(final CheckGatewayPasswordParam gatewayPwdParam,
                                        final Callback<CheckGatewayPwdResultInnner> innerCallback) {
        innerCallback.exception(new ActionException("-8"));
    }

    /**
     * Removes the internet control config for one device on the gateway; the reply body is not
     * read.
     */
    @Override
    public void deleteInternetControlConfig(final String gatewaySn, final String deviceSn,
                                            final Callback<DeleteInternetControlConfigResult> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }

        if (CommonUtil.isParamsEmpty(gatewaySn, deviceSn)) {
            callback.exception(new ActionException("-5"));
            return;
        }

        String cmd = "DELETE_NEWPARENTALCTRL_BY_DEV";
        JSONObject data = CmdWrapper.createDeleteInternetControlConfigPacket(cmd, gatewaySn, deviceSn);
        Request<JSONObject> request = new Request<>(this, 0, Request.Method.GET,
                "rest/TransmissionOnt?", data, callback, gatewaySn);
        request.setResponseListener(new Response.Listener<JSONObject>() {
            @Override
            public void onError(ActionException e) {
                callback.exception(e);
            }

            @Override
            public void onSuccess(JSONObject data) {
                // Success is set without looking at the reply content, so any reply that reaches
                // onSuccess counts as a completed delete; failures arrive only through onError.
                DeleteInternetControlConfigResult deleteInternetControlConfigResult = new DeleteInternetControlConfigResult();
                deleteInternetControlConfigResult.setSuccess(true);
                callback.handle(deleteInternetControlConfigResult);
            }
        });
        sendRequest(request);

    }

    /**
     * Uses the GET_AP_STB_PORT_INFO command; getValidApStbPort uses GET_AP_STB_PORT_STATUS with
     * the same parsing.
     */
    @Override
    public void getAllApStbPort(final String deviceId, final Callback<List<ApStbModel>> callback) {
        requestApStbPortList(deviceId, "GET_AP_STB_PORT_INFO", callback);
    }

    /**
     * Reads the "PortInfoList" array from the reply and binds each element to ApLanInfo with
     * fastjson.
     */
    @Override
    public void getApLanInfo(final String deviceId, final Callback<List<ApLanInfo>> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }

        if (CommonUtil.isParamsEmpty(deviceId)) {
            callback.exception(new ActionException("-5"));
            return;
        }

        JSONObject json = CmdWrapper.getGetCommond("GET_LAN_PORT_INFO_LIST", deviceId);

        Request<JSONObject> request = new Request<>(this, 7126, Request.Method.GET, "rest/TransmissionOnt?", json, callback, deviceId);

        request.setResponseListener(new Response.Listener<JSONObject>() {

            @Override
            public void onSuccess(JSONObject data) {
                List<ApLanInfo> apPortList = new ArrayList<>();

                JSONArray listObj = data.optJSONArray("PortInfoList");
                // A missing or empty array ends with the empty ArrayList already built, so the
                // callback never receives null from this path.
                if (null == listObj || listObj.length() == 0) {
                    callback.handle(apPortList);
                    return;
                }

                // The org.json array is turned into text so fastjson can bind it; the list
                // fastjson returns replaces the empty placeholder.
                apPortList = com.alibaba.fastjson.JSONObject.parseArray(listObj.toString(), ApLanInfo.class);

                callback.handle(apPortList);

            }

            @Override
            public void onError(ActionException e) {
                callback.exception(e);
            }
        });

        sendRequest(request);

    }

    /**
     * Per-device online time statistics; like getDeviceTrafficStatistics, the whole reply body is
     * bound to the result bean.
     */
    @Override
    public void getDeviceOnlineTimeStatistics(final String gatewaySn, final String deviceSn,
                                              final Callback<DeviceOnlineTimeInfo> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }

        if (CommonUtil.isParamsEmpty(gatewaySn, deviceSn)) {
            callback.exception(new ActionException("-5"));
            return;
        }

        String cmd = "GET_NEWPARENTALCTRL_ONLINE_TIME_BY_DEV";
        JSONObject data = CmdWrapper.createGetDeviceOnlineTimeStatisticsPacket(cmd, gatewaySn, deviceSn);
        Request<JSONObject> request = new Request<>(this, 0, Request.Method.GET,
                "rest/TransmissionOnt?", data, callback, gatewaySn);
        request.setResponseListener(new Response.Listener<JSONObject>() {
            @Override
            public void onError(ActionException e) {
                callback.exception(e);
            }

            @Override
            public void onSuccess(JSONObject data) {
                DeviceOnlineTimeInfo deviceOnlineTimeInfo = JsonUtil.getJsonToJavaBean(data.toString(),
                        DeviceOnlineTimeInfo.class);
                callback.handle(deviceOnlineTimeInfo);
            }
        });
        sendRequest(request);
    }

    /**
     * Per-device traffic statistics, built and parsed in the same way as
     * getDeviceOnlineTimeStatistics but with its own command and packet builder.
     */
    @Override
    public void getDeviceTrafficStatistics(final String gatewaySn, final String deviceSn,
                                           final Callback<DeviceTrafficInfo> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }

        if (CommonUtil.isParamsEmpty(gatewaySn, deviceSn)) {
            callback.exception(new ActionException("-5"));
            return;
        }

        String cmd = "GET_NEWPARENTALCTRL_TRAFFIC_BY_DEV";
        JSONObject data = CmdWrapper.createGetDeviceTrafficStatisticsPacket(cmd, gatewaySn, deviceSn);
        Request<JSONObject> request = new Request<>(this, 0, Request.Method.GET,
                "rest/TransmissionOnt?", data, callback, gatewaySn);
        request.setResponseListener(new Response.Listener<JSONObject>() {
            @Override
            public void onError(ActionException e) {
                callback.exception(e);
            }

            @Override
            public void onSuccess(JSONObject data) {
                DeviceTrafficInfo deviceTrafficInfo = JsonUtil.getJsonToJavaBean(data.toString(),
                        DeviceTrafficInfo.class);
                callback.handle(deviceTrafficInfo);
            }
        });
        sendRequest(request);
    }

    /**
     * The reply carries the EAI data as JSON text in the "EAIInfo" string field, which is parsed a
     * second time into EaiInfo.
     */
    @Override
    public void getEaiInfo(final String deviceId, final Callback<EaiInfo> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }

        if (CommonUtil.isParamsEmpty(deviceId)) {
            callback.exception(new ActionException("-5"));
            return;
        }

        String cmd = "GET_EAI_INFO";
        JSONObject json = CmdWrapper.getGetCommond(cmd, deviceId);
        Request<JSONObject> request = new Request<>(this, 0, Request.Method.GET, "rest/TransmissionOnt?", json, callback, deviceId);

        request.setResponseListener(new Response.Listener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                // optString yields "" when the field is missing instead of throwing, so that case
                // goes on to JsonUtil rather than to the -7 path used elsewhere.
                String eaiInfoStr = data.optString("EAIInfo");
                EaiInfo eai = JsonUtil.getJsonToJavaBean(eaiInfoStr, EaiInfo.class);
                callback.handle(eai);
            }

            @Override
            public void onError(ActionException e) {
                callback.exception(e);
            }
        });
        sendRequest(request);
    }

    /**
     * Same flow as getApLanInfo, but sends GET_ETHERNET_INFO_LIST, reads the "List" array and
     * binds to LanInfo.
     */
    @Override
    public void getGatewayLanInfo(final String deviceId, final Callback<List<LanInfo>> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }

        if (CommonUtil.isParamsEmpty(deviceId)) {
            callback.exception(new ActionException("-5"));
            return;
        }

        JSONObject json = CmdWrapper.getGetCommond("GET_ETHERNET_INFO_LIST", deviceId);
        Request<JSONObject> request = new Request<>(this, 7126, Request.Method.GET, "rest/TransmissionOnt?", json, callback, deviceId);

        request.setResponseListener(new Response.Listener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                List<LanInfo> lanList = new ArrayList<>();
                JSONArray listObj = data.optJSONArray("List");

                // Missing or empty "List" gives the caller an empty list, matching getApLanInfo.
                if (null == listObj || listObj.length() == 0) {
                    callback.handle(lanList);
                    return;
                }

                lanList = com.alibaba.fastjson.JSONObject.parseArray(listObj.toString(), LanInfo.class);

                callback.handle(lanList);

            }

            @Override
            public void onError(ActionException e) {
                callback.exception(e);
            }
        });

        sendRequest(request);

    }

    /**
     * Reports -8 at once for every input; no init check, argument check or request happens.
     */
    @Override
    public void getHomeNetworkTrafficInfoList(final String gatewaySn,
                                              final GetHomeNetworkTrafficInfoListConfig config,
                                              final Callback<List<HomeNetworkDayTrafficInfo>> callback) {
        callback.exception(new ActionException("-8"));
    }

    /**
     * Reads the internet control config of one device; the whole reply body is bound to
     * InternetControlConfig, as in addDeviceToInternetControl.
     */
    @Override
    public void getInternetControlConfig(final String gatewaySn, final String deviceSn,
                                         final Callback<InternetControlConfig> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }

        if (CommonUtil.isParamsEmpty(gatewaySn, deviceSn)) {
            callback.exception(new ActionException("-5"));
            return;
        }

        String cmd = "GET_NEWPARENTALCTRL_BY_DEV";
        JSONObject dataParams = CmdWrapper.createGetInternetControlConfigPacket(cmd, gatewaySn, deviceSn);
        Request<JSONObject> request = new Request<>(this, 0, Request.Method.GET,
                "rest/TransmissionOnt?", dataParams, callback, gatewaySn);
        request.setResponseListener(new Response.Listener<JSONObject>() {
            @Override
            public void onError(ActionException e) {
                callback.exception(e);
            }

            @Override
            public void onSuccess(JSONObject data) {
                InternetControlConfig config = JsonUtil.getJsonToJavaBean(data.toString(),
                        InternetControlConfig.class);
                callback.handle(config);
            }
        });
        sendRequest(request);
    }

    /**
     * Lists the devices under internet control on a gateway, taken from the "devList" array of the
     * reply.
     */
    @Override
    public void getInternetControlDeviceList(final String gatewaySn,
                                             final Callback<List<BaseInternetControlConfig>> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }

        // Unlike the other methods, this check uses StringUtils.isEmpty and attaches the message
        // "invalid parameter" to the -5 code.
        if (StringUtils.isEmpty(gatewaySn)) {
            callback.exception(new ActionException("-5", "invalid parameter"));
            return;
        }

        String cmd = "GET_NEWPARENTALCTRL_DEVLIST";
        JSONObject dataParams = CmdWrapper.getGetCommond(cmd, gatewaySn);
        Request<JSONObject> request = new Request<>(this, 0, Request.Method.GET,
                "rest/TransmissionOnt?", dataParams, callback, gatewaySn);
        request.setResponseListener(new Response.Listener<JSONObject>() {
            @Override
            public void onError(ActionException e) {
                callback.exception(e);
            }

            @Override
            public void onSuccess(JSONObject data) {
                try {
                    // getJSONArray throws JSONException when "devList" is missing or not an array,
                    // and fastjson binding failures are runtime exceptions; both are caught below
                    // and reported as -7, so the caller never gets a partial list.
                    List<BaseInternetControlConfig> configList = com.alibaba.fastjson.JSONArray
                            .parseArray(data.getJSONArray("devList").toString(), BaseInternetControlConfig.class);
                    callback.handle(configList);
                } catch (JSONException | RuntimeException e) {
                    callback.exception(new ActionException("-7"));
                }
            }
        });
        sendRequest(request);
    }

    /**
     * Reads the IPTV uplink port and the multi-service port list of the device.
     */
    @Override
    public void getPortProperty(final String deviceId, final Callback<PortProperty> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }

        if (CommonUtil.isParamsEmpty(deviceId)) {
            callback.exception(new ActionException("-5"));
            return;
        }

        String cmd = "GET_PORT_PROPERTY";
        JSONObject json = CmdWrapper.getGetCommond(cmd, deviceId);

        Request<JSONObject> request = new Request<>(this, 7126, Request.Method.GET, "rest/TransmissionOnt?", json, callback, deviceId);

        request.setResponseListener(new Response.Listener<JSONObject>() {

            @Override
            public void onSuccess(JSONObject data) {
                PortProperty portProperty = new PortProperty();
                // Missing fields read as "": IPTVUpPort then stays "" and MutiServicePort becomes
                // the one-element list [""]; "2,4" would give ["2", "4"].
                String iptvProperty = data.optString("IPTVUpPort");
                List<String> mutiServiceList = Arrays.asList(data.optString("MutiServicePort").split(","));
                portProperty.setIptvUpPort(iptvProperty);
                portProperty.setMutiServicePort(mutiServiceList);
                callback.handle(portProperty);

            }

            @Override
            public void onError(ActionException e) {
                callback.exception(e);
            }
        });

        sendRequest(request);

    }

    /**
     * Uses the GET_AP_STB_PORT_STATUS command through the shared helper, so replies and failures
     * are handled as in getAllApStbPort.
     */
    @Override
    public void getValidApStbPort(final String deviceId, final Callback<List<ApStbModel>> callback) {
        requestApStbPortList(deviceId, "GET_AP_STB_PORT_STATUS", callback);
    }

    /**
     * Reads the VIP station list of the device from the "staList" array of the reply.
     */
    @Override
    public void getVipSta(final String deviceId, final Callback<List<String>> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }

        if (CommonUtil.isParamsEmpty(deviceId)) {
            callback.exception(new ActionException("-5"));
            return;
        }

        JSONObject json = CmdWrapper.getGetCommond("GET_VIP_STA", deviceId);
        Request<JSONObject> request = new Request<>(this, 0, Request.Method.GET, "rest/TransmissionOnt?", json, callback, deviceId);

        request.setResponseListener(new Response.Listener<JSONObject>() {

            @Override
            public void onSuccess(JSONObject data) {
                JSONArray params;

                try {
                    // Unlike requestApStbPortList, a missing array here is an error: getJSONArray
                    // throws and the caller gets -7 instead of an empty list.
                    params = data.getJSONArray("staList");
                } catch (JSONException e) {
                    callback.exception(new ActionException("-7"));
                    return;
                }

                // Each array element is bound to a String by fastjson, and the result goes to
                // handle as is.
                List<String> vipStaList = com.alibaba.fastjson.JSONArray.parseArray(params.toString(), String.class);

                callback.handle(vipStaList);

            }

            @Override
            public void onError(ActionException e) {
                callback.exception(e);
            }
        });

        sendRequest(request);
    }

    /**
     * Only deviceId is checked; apStbInfoList is handed to CmdWrapper as given, so its contents
     * are not checked here.
     */
    @Override
    public void setApStbPort(final String deviceId, final List<ApStbModel> apStbInfoList,
                             final Callback<BaseResult> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }

        if (CommonUtil.isParamsEmpty(deviceId)) {
            callback.exception(new ActionException("-5"));
            return;
        }

        JSONObject json = CmdWrapper.createSetApStbPort("SET_AP_STB_PORT", deviceId, apStbInfoList);
        Request<JSONObject> request = new Request<>(this, 7126, Request.Method.GET, "rest/TransmissionOnt?", json, callback, deviceId);

        request.setResponseListener(new Response.Listener<JSONObject>() {

            @Override
            public void onSuccess(JSONObject data) {
                // The reply is not read: any reply that reaches onSuccess gives a BaseResult with
                // success set to true.
                BaseResult result = new BaseResult();
                result.setSuccess(true);
                callback.handle(result);
            }

            @Override
            public void onError(ActionException e) {
                callback.exception(e);
            }
        });

        sendRequest(request);
    }

    /**
     * Sends a full internet control config for a device on the gateway; the config object goes
     * through the emptiness check together with gatewaySn.
     */
    @Override
    public void setInternetControlConfig(final String gatewaySn, final InternetControlConfig config,
                                         final Callback<SetInternetControlConfigResult> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }

        if (CommonUtil.isParamsEmpty(gatewaySn, config)) {
            callback.exception(new ActionException("-5"));
            return;
        }

        String cmd = "SET_NEWPARENTALCTRL_BY_DEV";
        JSONObject dataParams = CmdWrapper.createSetInternetControlConfigPacket(cmd, gatewaySn, config);
        Request<JSONObject> request = new Request<>(this, 0, Request.Method.GET,
                "rest/TransmissionOnt?", dataParams, callback, gatewaySn);
        request.setResponseListener(new Response.Listener<JSONObject>() {
            @Override
            public void onError(ActionException e) {
                callback.exception(e);
            }

            @Override
            public void onSuccess(JSONObject data) {
                // Success is reported without reading the reply, in the same way as the other set
                // methods.
                SetInternetControlConfigResult setInternetControlConfigResult = new SetInternetControlConfigResult();
                setInternetControlConfigResult.setSuccess(true);
                callback.handle(setInternetControlConfigResult);
            }
        });
        sendRequest(request);
    }

    /**
     * Writes the port property of the device; both deviceId and portProperty must pass the
     * emptiness check before CmdWrapper builds the packet.
     */
    @Override
    public void setPortProperty(final String deviceId, final PortProperty portProperty,
                                final Callback<BaseResult> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }

        if (CommonUtil.isParamsEmpty(deviceId, portProperty)) {
            callback.exception(new ActionException("-5"));
            return;
        }

        String cmd = "SET_PORT_PROPERTY";
        JSONObject json = CmdWrapper.createSetPortProperty(cmd, deviceId, portProperty);

        Request<JSONObject> request = new Request<>(this, 7126, Request.Method.GET, "rest/TransmissionOnt?", json, callback, deviceId);

        request.setResponseListener(new Response.Listener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                // Any reply that reaches onSuccess is reported as success; the reply body is
                // ignored.
                BaseResult result = new BaseResult();
                result.setSuccess(true);
                callback.handle(result);
            }

            @Override
            public void onError(ActionException e) {
                callback.exception(e);
            }
        });

        sendRequest(request);

    }

    /**
     * gatewaySn and vipList need not be final because only callback is used inside the anonymous
     * listener; the other two are used only before the request is built.
     */
    @Override
    public void setVipSta(String gatewaySn, List<String> vipList, final Callback<SetVipSTAResult> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }

        // Only the gateway serial number is checked; vipList reaches CmdWrapper as given, whether
        // empty or null.
        if (CommonUtil.isParamsEmpty(gatewaySn)) {
            callback.exception(new ActionException("-5"));
            return;
        }

        JSONObject json = CmdWrapper.createSetVipStaPacket("SET_VIP_STA", gatewaySn, vipList);
        Request<JSONObject> request = new Request<>(this, 0, Request.Method.GET,
                "rest/TransmissionOnt?", json, callback, gatewaySn);
        request.setResponseListener(new Response.Listener<JSONObject>() {
            @Override
            public void onError(ActionException e) {
                callback.exception(e);
            }

            @Override
            public void onSuccess(JSONObject data) {
                // A successful reply is turned into SetVipSTAResult with success set to true; its
                // body is not read.
                SetVipSTAResult setVipSTAResult = new SetVipSTAResult();
                setVipSTAResult.setSuccess(true);
                callback.handle(setVipSTAResult);
            }
        });
        sendRequest(request);

    }
}
