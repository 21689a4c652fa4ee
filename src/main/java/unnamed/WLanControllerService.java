/*
 * Carries out WAN, WLAN and LAN/PON operations on a gateway. Each call becomes a JSON command
 * packet that is posted to the controller's server URL. Every method first validates its inputs;
 * rejected input is reported through the callback as "-5". It then builds a packet with
 * CommandPacketBuilder, or with WlanCommandFactory for the two PON port queries, and wraps it in a
 * Request tagged with the device index and usually an operation name. A listener turns the
 * response JSONObject into the callback's result type, and ControllerDelegateService.sendRequest
 * sends the request. Setter methods report success without reading the response body, and the
 * query methods map either one response field or the whole response onto a result object.
 */
package unnamed;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import com.huawei.netopen.mobile.sdk.BaseResult;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONException;
import com.alibaba.fastjson2.JSONObject;
import com.alibaba.fastjson2.JSONReader;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.network.Request;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ap.ApUplinkInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.lan.LanPONPhysicalInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wan.SetWanInformationResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wan.WanBindRelation;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wan.WanDetailList;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wan.WanInformation;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wan.WanInterfaceInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wan.WanManagerInfor;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wan.WanNameListInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wan.WanRoutePolicy;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.SetRadioOptimizeResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.SetSteeringSensitivityResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.SteeringSensitivity;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.WifiInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wlan.AddWlanSsidResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wlan.DeleteWlanSsidResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wlan.RadioOptimizeResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wlan.ScenarioConfig;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wlan.ScenarioType;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wlan.WlanMode;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wlan.WlanRadioInfo;

import java.util.ArrayList;
import java.util.List;
import javax.inject.Inject;

/**
 * All three fields are final and set only by the constructor. The methods read them but never
 * change them, and no per-call data is kept on the instance between calls.
 */
public class WLanControllerService implements WLanController {

    /**
     * Used for three things in every method: it is passed as the first Request argument, it
     * supplies the POST URL through getServerConfig().getUrl(), and it sends each finished
     * request.
     */
    @NonNull
    private final ControllerDelegateService controllerService;

    /**
     * Builds the command packet for every method except the two PON physical-info queries. Its
     * builders take the command name, the device index and the payload in differing argument
     * orders, so check each call when adding a method.
     */
    @NonNull
    private final CommandPacketBuilder cmdWrapper;

    /**
     * Used only by queryLanPONPhysicalInfo and queryLanPONPhysicalInfoEx, which pass it a command
     * name, the device index and a port list.
     */
    @NonNull
    private final WlanCommandFactory expansionHelper;

    @Inject
    @Keep
    public WLanControllerService(@NonNull final ControllerDelegateService controllerDelegateService,
        @NonNull final CommandPacketBuilder cmdWrapper,
        @NonNull final WlanCommandFactory gatewayExpansionHelper) {
        this.controllerService = controllerDelegateService;
        this.cmdWrapper = cmdWrapper;
        this.expansionHelper = gatewayExpansionHelper;
    }

    /**
     * query wan route policy list 查询WAN路由转发规则列表
     *
     * @param index controller index
     * @param callback wan route policy list
     */
    @Override
    public void queryWanRoutePolicyList(final String index, final Callback<List<WanRoutePolicy>> callback) {
        // 安全入参校验
        if (HttpConnector.isAnyEmptyValue(index)) {
            // An index rejected by HttpConnector.isAnyEmptyValue ends the call here with code "-5"
            // on the callback. No packet is built and nothing is sent; later methods follow the
            // same pattern.
            callback.exception(new ActionException("-5"));
            return;
        }

        // This query has no other parameters, so the packet carries only the command name and the
        // device index.
        final JSONObject requestData = cmdWrapper.buildCommandPacket("GET_WAN_ROUTE_POLICY_LIST", index);

        // The callback is handed to the Request and is also captured by the listener below. The
        // listener is the only place in this method that delivers a successful result.
        final Request<List<WanRoutePolicy>> request =
            new Request<List<WanRoutePolicy>>(controllerService, Request.Method.POST,
                controllerService.getServerConfig().getUrl(), requestData, callback).withMac(index).withName("queryWanRoutePolicyList");
        request.setListener(response -> {
            // The List field is read as a string, not as a JSONArray, so that the emptiness checks
            // below can work on text.
            String value = ParamUtils.getString(response, "List");
            // A List value that fails SdkStringUtils.isValid is reported as "-7", the code this
            // class uses for unusable response data.
            if (!SdkStringUtils.isValid(value)) {
                callback.exception(new ActionException("-7"));
                return;
            }
            // A value that passes isValid but is empty is replaced with "[]", so parseList gets an
            // empty JSON array text and the caller receives an empty list instead of an error.
            if (SdkStringUtils.isEmpty(value)) {
                value = "[]";
            }
            callback.handle(JsonParser.parseList(value, WanRoutePolicy.class));
        });
        // Sending is the last step, after the listener is attached, so the response goes through
        // the conversion above.
        controllerService.sendRequest(request);
    }

    /**
     * Set the enable status of wan load balance 设置WAN负载均衡使能开关
     *
     *
     * @param index controller index
     * @param isEnable enable status
     * @param callback isSuccess
     */
    @Override
    public void setWanLoadBalanceEnable(final String index, final int isEnable, final Callback<BaseResult> callback) {
        // 安全入参校验
        if (HttpConnector.isAnyEmptyValue(index)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        // buildEnablePacket takes the device index first and the command name last, the reverse of
        // buildCommandPacket. isEnable is passed through unchecked, so any int value goes into the
        // packet.
        JSONObject requestData =
            cmdWrapper.buildEnablePacket(index, isEnable, "SET_WAN_LOAD_BALANCE_ENABLE");

        final Request<BaseResult> request =
            new Request<BaseResult>(controllerService, Request.Method.POST,
                controllerService.getServerConfig().getUrl(), requestData,
                callback).withName("setWanLoadBalanceEnable").withMac(index);

        // The response body is never read, so any response that reaches this listener counts as
        // success. The new flag value is not echoed back; queryWanLoadBalanceEnable reads it.
        request.setListener(response -> {
            final BaseResult baseResult = new BaseResult();
            baseResult.setSuccess(true);
            callback.handle(baseResult);
        });
        controllerService.sendRequest(request);
    }

    /**
     * query wan bind on some lan 查询LAN口绑定的WAN名称
     *
     * @param index controller index
     * @param lanIndex lan index
     * @param callback wan bind on some lan
     */
    @Override
    public void queryWanBindList(@NonNull final String index, int lanIndex,
        @NonNull final Callback<List<String>> callback) {
        // Only the device index is validated. lanIndex is an int and goes into the packet with any
        // value, including negative ones.
        if (HttpConnector.isAnyEmptyValue(index)) {
            callback.exception(new ActionException("-5"));
            return;
        }

        // Argument order here is LAN index, then device index, then command name.
        JSONObject requestData = cmdWrapper.buildLanPortPacket(lanIndex, index, "GET_WAN_BIND_LIST");

        final Request<List<String>> request =
            new Request<List<String>>(controllerService, Request.Method.POST,
                controllerService.getServerConfig().getUrl(), requestData,
                callback).withName("queryWanBindList").withMac(index);
        // The List string goes straight to parseList with String elements. Unlike
        // queryWanRoutePolicyList, there is no "-7" check or "[]" substitution, so the result for
        // an empty List comes from JsonParser.parseList alone.
        request.setListener(
            baseResult -> callback.handle(JsonParser.parseList(ParamUtils.getString(baseResult, "List"), String.class)));
        controllerService.sendRequest(request);
    }

    /**
     * query wan information 查询WAN连接信息
     *
     * @param index controller index
     * @param wanIndex wan nameIndex to query
     * @param callback WanInfor wan information
     */
    @Override
    public void queryWanInformation(final String index, final String wanIndex,
        final Callback<WanManagerInfor> callback) {
        // 安全入参校验
        if (SdkStringUtils.isEmpty(index) || wanIndex == null) {
            // The index must be non-empty, but wanIndex is checked only for null, so an empty WAN
            // name passes and is sent.
            callback.exception(new ActionException("-5"));
            return;
        }
        // buildWanNamePacket takes command, device index and WAN name in that order;
        // deleteWanInterface builds its packet the same way.
        final JSONObject requestData = cmdWrapper.buildWanNamePacket("GET_WAN_INFO", index, wanIndex);

        final Request<WanManagerInfor> request =
            new Request<WanManagerInfor>(controllerService, Request.Method.POST,
                controllerService.getServerConfig().getUrl(),
                requestData, callback).withMac(index).withName("queryWanInformation");
        // The whole response, not one sub-field, is written back to text and mapped onto
        // WanManagerInfor, so that class's fields correspond to the response's top-level keys.
        request.setListener(response -> callback.handle(
            JsonParser.parseObject(response.toString(), WanManagerInfor.class)));
        controllerService.sendRequest(request);
    }

    /**
     * delete wan route 删除WAN路由转发规则配置
     *
     * @param index controller index
     * @param key wan key
     * @param callback isSuccess
     */
    @Override
    public void deleteWanRoutePolicy(String index, List<String> key, Callback<BaseResult> callback) {
        // Both the device index and the key list go through isAnyEmptyValue before anything is
        // built.
        if (HttpConnector.isAnyEmptyValue(index, key)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        // The keys become the only entry of an immutable map, for example {List=[k1, k2]}, and
        // getCommonInfoPacket uses that map as the payload.
        final JSONObject requestData = cmdWrapper.getCommonInfoPacket("DEL_WAN_ROUTE_POLICY", index, java.util.Collections.singletonMap("List", key));
        final Request<BaseResult> request =
            new Request<BaseResult>(controllerService, Request.Method.POST,
                controllerService.getServerConfig().getUrl(), requestData,
                callback).withName("deleteWanRoutePolicy").withMac(index);
        // Success is reported without inspecting the response.
        request.setListener(response -> {
            final BaseResult result = new BaseResult();
            result.setSuccess(true);
            callback.handle(result);
        });
        controllerService.sendRequest(request);
    }

    /**
     * add wan route 添加WAN路由转发规则配置
     *
     * @param index controller index
     * @param params wan route
     * @param callback wan route index
     */
    @Override
    public void addWanRoutePolicy(final String index, final WanRoutePolicy params,
        final Callback<String> callback) {

        // A null WanRoutePolicy is rejected here together with the index, so
        // buildRoutePolicyPacket is never called with null params from this method.
        if (HttpConnector.isAnyEmptyValue(index, params)) {
            callback.exception(new ActionException("-5"));
            return;
        }

        // Argument order is device index, policy, then command name.
        final JSONObject requestData = cmdWrapper.buildRoutePolicyPacket(index, params, "ADD_WAN_ROUTE_POLICY");
        final Request<String> request = new Request<String>(controllerService, Request.Method.POST,
                controllerService.getServerConfig().getUrl(), requestData, callback).withName("addWanRoutePolicy").withMac(index);
        request.setListener(baseResult -> {
            // The caller receives the response's Index field as a string; the interface's Javadoc
            // calls it the route index.
            callback.handle(ParamUtils.getString(baseResult, "Index"));
        });
        controllerService.sendRequest(request);
    }

    /**
     * set wanInformation WAN调参
     *
     * @param index controller index
     * @param params wan Information to set
     * @param callback isSuccess
     */
    @Override
    public void setWanInformation(
        final String index, final WanInformation params, final Callback<SetWanInformationResult> callback) {
        // 安全入参校验
        if (SdkStringUtils.isEmpty(index) || params == null) {
            // A null WanInformation is rejected here, and no field inside it is checked before it
            // is sent.
            callback.exception(new ActionException("-5"));
            return;
        }
        // The whole WanInformation object is passed as the payload of the common packet.
        final JSONObject requestData = cmdWrapper.getCommonInfoPacket("SET_WAN_INFO", index, params);
        final Request<SetWanInformationResult> request =
            new Request<SetWanInformationResult>(controllerService, Request.Method.POST,
                controllerService.getServerConfig().getUrl(),
                requestData, callback).withMac(index).withName("setWanInformation");
        // Only the success flag of the SetWanInformationResult is set; the rest of the object
        // keeps its defaults.
        request.setListener(response -> {
            final SetWanInformationResult baseResult = new SetWanInformationResult();
            baseResult.setSuccess(true);
            callback.handle(baseResult);
        });
        controllerService.sendRequest(request);
    }

    /**
     * query wan list 查询WAN名称列表
     *
     * @param index controller index
     * @param connectionType wan connectionType
     * @param callback wan names
     */
    @Override
    public void queryWanListInfo(final String index, final String connectionType,
        final Callback<WanNameListInfo> callback) {
        // 安全入参校验
        if (SdkStringUtils.isEmpty(index) || SdkStringUtils.isEmpty(connectionType)) {
            // Both the index and connectionType must be non-empty for the request to go out.
            callback.exception(new ActionException("-5"));

            return;
        }
        // The packet is built from the command name and the device index alone.
        final JSONObject requestData = cmdWrapper.buildCommandPacket("GET_WAN_LIST", index);

        final Request<WanNameListInfo> request =
            new Request<WanNameListInfo>(controllerService, Request.Method.POST,
                controllerService.getServerConfig().getUrl(),
                requestData, callback).withMac(index).withName("queryWanListInfo");
        // As in queryWanInformation, the full response text is mapped onto WanNameListInfo.
        request.setListener(response -> callback.handle(
            JsonParser.parseObject(response.toString(), WanNameListInfo.class)));
        controllerService.sendRequest(request);

    }

    /**
     * query wlan mode list 查询WLan模式列表
     *
     * @param index controller index
     * @param callback wlan mode list
     */
    @Override
    public void queryWlanModeList(@NonNull final String index, @NonNull final Callback<List<String>> callback) {
        // 安全入参校验
        if (SdkStringUtils.isEmpty(index)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        // The command sent is GET_LAN_MODE_LIST, built from the index alone.
        final JSONObject requestData = cmdWrapper.buildCommandPacket("GET_LAN_MODE_LIST", index);

        final Request<List<String>> request =
            new Request<List<String>>(controllerService, Request.Method.POST,
                controllerService.getServerConfig().getUrl(), requestData,
                callback).withMac(index).withName("queryWlanModeList");
        request.setListener(response -> {
            try {
                // A JSONException while reading List, such as a value that is not an array, is
                // reported as "-7", as is a missing List. A non-empty array is converted into a
                // list of strings, and an empty List yields an empty list.
                final JSONArray jsonArray = response.getJSONArray("List");
                if (jsonArray == null) {
                    callback.exception(new ActionException("-7"));
                    return;
                }
                if (jsonArray.size() != 0) {
                    callback.handle(JSONArray.parseArray(jsonArray.toString(), String.class));
                    return;
                }
                // An empty List produces a new ArrayList rather than a parsed result, so a
                // successful call always hands the caller a non-null list.
                callback.handle(new ArrayList<>());
            } catch (final JSONException ex) {
                callback.exception(new ActionException("-7"));
            }
        });
        controllerService.sendRequest(request);
    }

    /**
     * add interface 添加WAN连接
     *
     * @param index controller index
     * @param params wan Interface Information
     * @param lanPort lan port
     * @param callback wan name
     */
    @Override
    @FailedInQuiet
    @Traced
    public void addWanInterface(@NonNull final String index, @NonNull final WanInterfaceInfo params,
        final int lanPort, final Callback<String> callback) {
        // These throws happen before any path that uses the callback. A null index or params
        // therefore reaches the caller as IllegalArgumentException, while empty values fall
        // through to the "-5" check below.
        if (index == null) {
            throw new IllegalArgumentException("deviceId is marked non-null but is null");
        }
        if (params == null) {
            throw new IllegalArgumentException("wanInterfaceInfo is marked non-null but is null");
        }

        // A WanInterfaceInfo without a connection type is rejected with "-5" even when the other
        // checks pass.
        if (HttpConnector.isAnyEmptyValue(index, params) || params.getConnectionType() == null) {
            callback.exception(new ActionException("-5"));
            return;
        }
        // lanPort is passed to the packet builder unchecked, together with the full
        // WanInterfaceInfo.
        final JSONObject requestData = cmdWrapper
            .buildWanInterfacePacket("ADD_WAN_INTERFACE", index, params, lanPort);
        // This request is tagged with the device index only; unlike most methods here, it gets no
        // withName.
        final Request<String> request =
            new Request<String>(controllerService, Request.Method.POST,
                controllerService.getServerConfig().getUrl(), requestData,
                callback).withMac(index);
        request.setListener(response -> {
            // The caller receives the WANName field, which the Javadoc describes as the name of
            // the new WAN connection.
            final String wanName = ParamUtils.getString(response, "WANName");
            callback.handle(wanName);
        });
        controllerService.sendRequest(request);
    }

    /**
     * delete wan interface 删除WAN连接
     *
     * @param index controller index
     * @param wanName wan name
     * @param callback isSuccess
     */
    @Override
    public void deleteWanInterface(final String index, final String wanName, final Callback<BaseResult> callback) {

        // 安全入参校验
        if (SdkStringUtils.isEmpty(index) || wanName == null) {
            // wanName is checked only for null, so an empty name is sent.
            callback.exception(new ActionException("-5"));
            return;
        }

        final JSONObject requestData = cmdWrapper.buildWanNamePacket("DEL_WAN_INTERFACE", index, wanName);
        // The request name is spelled deleteWanInterFace, with a capital F, which matters when
        // searching for it by name.
        final Request<BaseResult> request = new Request<BaseResult>(controllerService, Request.Method.POST,
            controllerService.getServerConfig().getUrl(), requestData, callback).withMac(index).withName("deleteWanInterFace");
        // Success is reported without reading the response.
        request.setListener(response -> {
            final BaseResult baseResult = new BaseResult();
            baseResult.setSuccess(true);
            callback.handle(baseResult);
        });
        controllerService.sendRequest(request);
    }

    /**
     * set wifi mode 设置WLan模式
     *
     * @param index controller index
     * @param wlanMode wlan mode
     * @param callback isSuccess
     */
    @Override
    public void setWlanMode(@NonNull final String index, @NonNull final WlanMode wlanMode,
        @NonNull final Callback<BaseResult> callback) {
        if (index == null) {
            throw new IllegalArgumentException("deviceId is marked non-null but is null");
        }
        if (wlanMode == null) {
            throw new IllegalArgumentException("wlanMode is marked non-null but is null");
        }
        // The callback is null-checked as well, because the "-5" path below calls
        // callback.exception and would otherwise fail on a null callback.
        if (callback == null) {
            throw new IllegalArgumentException("callback is marked non-null but is null");
        }

        if (HttpConnector.isAnyEmptyValue(index, wlanMode)) {
            callback.exception(new ActionException("-5"));
            return;
        }

        // The WlanMode object is the payload of a SET_LAN_MODE command.
        JSONObject requestData = cmdWrapper.getCommonInfoPacket("SET_LAN_MODE", index, wlanMode);
        final Request<BaseResult> request = new Request<BaseResult>(controllerService, Request.Method.POST,
            controllerService.getServerConfig().getUrl(), requestData, callback).withName("setWlanMode").withMac(index);
        request.setListener(response -> {
            final BaseResult result = new BaseResult();
            result.setSuccess(true);
            callback.handle(result);
        });
        controllerService.sendRequest(request);
    }

    /**
     * query radio optimize result 查询无线吞吐量优化结果
     *
     * @param index device id
     * @param callback result status type of RadioOptimizeResult
     */
    @Override
    @FailedInQuiet
    @Traced
    public void queryRadioOptimizeResult(final String index, final Callback<RadioOptimizeResult> callback) {
        if (SdkStringUtils.isEmpty(index)) {
            callback.exception(new ActionException("-5"));
            return;
        }

        // The command and the device index are the only inputs to this query.
        final JSONObject requestData = cmdWrapper.buildCommandPacket("GET_WLAN_RADIO_OPTIMIZE_RESULT", index);
        final Request<RadioOptimizeResult> request =
            new Request<RadioOptimizeResult>(controllerService, Request.Method.POST,
                controllerService.getServerConfig().getUrl(),
                requestData, callback).withName("queryRadioOptimizeResult").withMac(index);
        // The whole response is mapped onto RadioOptimizeResult, so its fields follow the
        // response's top-level keys.
        request.setListener(response -> callback.handle(
            JsonParser.parseObject(response.toString(), RadioOptimizeResult.class)));
        controllerService.sendRequest(request);
    }

    /**
     * query steering sensitivity 查询负载均衡调参
     *
     * @param index device id
     * @param callback result type of SteeringSensitivity
     */
    @Override
    @FailedInQuiet
    @Traced
    public void querySteeringSensitivity(final String index, final Callback<SteeringSensitivity> callback) {
        if (SdkStringUtils.isEmpty(index)) {
            callback.exception(new ActionException("-5"));
            return;
        }

        final JSONObject requestData = cmdWrapper.buildCommandPacket("GET_STEERING_SENSITIVITY", index);
        final Request<SteeringSensitivity> request =
            new Request<SteeringSensitivity>(controllerService, Request.Method.POST,
                controllerService.getServerConfig().getUrl(), requestData, callback).withMac(index).withName("querySteeringSensitivity");
        request.setListener(response -> {
            SteeringSensitivity steeringSensitivity = new SteeringSensitivity();
            // fastjson2's getIntValue returns 0 when SteeringSensitivity is missing or null. For
            // example, {"SteeringSensitivity":2} leads to createSensitivityByValue(2), and an
            // empty response leads to createSensitivityByValue(0).
            SteeringSensitivity.Sensitivity sensitive = SteeringSensitivity.Sensitivity.createSensitivityByValue(
                response.getIntValue("SteeringSensitivity"));
            // Only the sensitivity field of the new SteeringSensitivity is filled from the
            // response.
            steeringSensitivity.setSensitivity(sensitive);
            callback.handle(steeringSensitivity);
        });
        controllerService.sendRequest(request);
    }

    /**
     * query radio list 查询无线协议信息列表
     *
     * @param index device id
     * @param callback result type of WlanRadioInfo list
     */
    @Override
    @FailedInQuiet
    @Traced
    public void queryWlanRadioList(final String index, final Callback<List<WlanRadioInfo>> callback) {
        if (SdkStringUtils.isEmpty(index)) {
            callback.exception(new ActionException("-5"));
            return;
        }

        final JSONObject requestData = cmdWrapper.buildCommandPacket("GET_WLAN_RADIO_LIST", index);
        final Request<List<WlanRadioInfo>> request =
            new Request<List<WlanRadioInfo>>(controllerService, Request.Method.POST,
                controllerService.getServerConfig().getUrl(), requestData, callback).withMac(index).withName("queryWlanRadioList");
        // Each element of the List string is parsed into a WlanRadioInfo, with no empty-value
        // substitution.
        request.setListener(response -> callback.handle(JsonParser.parseList(
            ParamUtils.getString(response, "List"), WlanRadioInfo.class)));
        controllerService.sendRequest(request);
    }

    /**
     * query radio optimize 查询无线优化场景
     *
     * @param index device id
     * @param callback result type of ScenarioConfig
     */
    @Override
    @FailedInQuiet
    @Traced
    public void queryRadioOptimize(final String index, final Callback<ScenarioConfig> callback) {
        if (SdkStringUtils.isEmpty(index)) {
            callback.exception(new ActionException("-5"));
            return;
        }

        final JSONObject requestData = cmdWrapper.buildCommandPacket("GET_WLAN_RADIO_OPTIMIZE", index);
        final Request<ScenarioConfig> request = new Request<ScenarioConfig>(controllerService, Request.Method.POST,
            controllerService.getServerConfig().getUrl(), requestData, callback).withMac(index).withName("queryRadioOptimize");
        request.setListener(response -> {
            ScenarioConfig scenarioConfig = new ScenarioConfig();
            // ScenarioType arrives as a string, and createScenarioTypeByValue maps it to the enum.
            // This is the reverse of setRadioOptimize, which sends scenario.getValue().
            String scenarioTypeValue = ParamUtils.getString(response, "ScenarioType");
            ScenarioType scenarioType = ScenarioType.createScenarioTypeByValue(scenarioTypeValue);
            scenarioConfig.setScenarioType(scenarioType);
            callback.handle(scenarioConfig);
        });
        controllerService.sendRequest(request);
    }

    /**
     * add wlan ssid 添加WLAN
     *
     * @param index device id
     * @param wlanSsid wlan ssid info
     * @param callback isSuccess
     */
    @Override
    @FailedInQuiet
    @Traced
    public void addWlanSsid(final String index, final WifiInfo wlanSsid, final Callback<AddWlanSsidResult> callback) {

        // A WifiInfo without a radio type is rejected with "-5" along with empty index or SSID
        // input.
        if (HttpConnector.isAnyEmptyValue(index, wlanSsid) || wlanSsid.getRadioType() == null) {
            callback.exception(new ActionException("-5"));
            return;
        }
        // The whole WifiInfo and the device index go to buildAddSsidPacket.
        final JSONObject requestData = cmdWrapper.buildAddSsidPacket(index, wlanSsid);

        final Request<AddWlanSsidResult> request = new Request<AddWlanSsidResult>(controllerService,
            Request.Method.POST, controllerService.getServerConfig().getUrl(), requestData, callback).withName("addWlanSsid").withMac(index);
        // The operation is recorded once for each call that passes validation, before sending, so
        // it is counted whether or not the request later succeeds.
        Analytics.getInstance().recordOperation("ADD_WLAN_SSID");
        request.setListener(response -> {
            final AddWlanSsidResult result = new AddWlanSsidResult();
            result.setSuccess(true);
            callback.handle(result);
        });
        controllerService.sendRequest(request);

    }

    /**
     * delete wlan ssid 删除WLAN
     *
     * @param index device id
     * @param ssidIndex ssidIndex
     * @param callback isSuccess
     */
    @Override
    @FailedInQuiet
    @Traced
    public void deleteWlanSsid(final String index, final int ssidIndex, final Callback<DeleteWlanSsidResult> callback) {

        // Only the index is checked. ssidIndex is an int and is sent with whatever value it has.
        if (HttpConnector.isAnyEmptyValue(index)) {
            callback.exception(new ActionException("-5"));

            return;
        }
        final JSONObject requestData = cmdWrapper.buildDelSsidPacket(index, ssidIndex);

        final Request<DeleteWlanSsidResult> request = new Request<DeleteWlanSsidResult>(controllerService,
            Request.Method.POST, controllerService.getServerConfig().getUrl(), requestData, callback).withName("deleteWlanSsid").withMac(index);
        // As in addWlanSsid, analytics is recorded before the request is sent.
        Analytics.getInstance().recordOperation("DEL_WLAN_SSID");
        request.setListener(response -> {
            final DeleteWlanSsidResult result = new DeleteWlanSsidResult();
            result.setSuccess(true);
            callback.handle(result);
        });
        controllerService.sendRequest(request);
    }

    /**
     * set radio optimize <br> 设置无线优化场景<br>
     *
     * @param index device id
     * @param callback result type of setRadio
     */
    @Override
    @FailedInQuiet
    @Traced
    public void setRadioOptimize(final String index, final ScenarioType scenario,
        final Callback<SetRadioOptimizeResult> callback) {
        if (HttpConnector.isAnyEmptyValue(index, scenario)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        // The packet carries the enum's value from getValue(), not the enum itself, so the two
        // ends agree on that value's form.
        final JSONObject requestData =
            cmdWrapper.buildScenarioPacket("SET_WLAN_RADIO_OPTIMIZE", index, scenario.getValue());

        final Request<SetRadioOptimizeResult> request = new Request<SetRadioOptimizeResult>(controllerService,
            Request.Method.POST, controllerService.getServerConfig().getUrl(), requestData, callback).withMac(index).withName("setRadioOptimize");
        // Recorded only after validation and the packet build, just before sending.
        Analytics.getInstance().recordOperation("SET_WLAN_RADIO_OPTIMIZE");

        request.setListener(response -> {
            final SetRadioOptimizeResult result = new SetRadioOptimizeResult();
            result.setSuccess(true);
            callback.handle(result);
        });
        controllerService.sendRequest(request);
    }

    /**
     * set set steering sensitivity 设置负载均衡调参<br>
     *
     * @param index device id
     * @param callback result type of setSteeringSensitivity
     */
    @Override
    @FailedInQuiet
    @Traced
    public void setSteeringSensitivity(final String index, final SteeringSensitivity steering,
        final Callback<SetSteeringSensitivityResult> callback) {
        if (HttpConnector.isAnyEmptyValue(index, steering)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        // The sensitivity value is converted with String.valueOf; for example, a value of 2 is
        // sent as "2". querySteeringSensitivity reads it back as an int.
        final JSONObject requestData = cmdWrapper.buildSteeringSensitivityPacket("SET_STEERING_SENSITIVITY", index,
            String.valueOf(steering.getSensitivity().getValue()));

        final Request<SetSteeringSensitivityResult> request = new Request<SetSteeringSensitivityResult>(
            controllerService, Request.Method.POST, controllerService.getServerConfig().getUrl(), requestData, callback).withName("setSteeringSensitivity").withMac(index);
        // Counted for each validated call, before any response arrives.
        Analytics.getInstance().recordOperation("SET_STEERING_SENSITIVITY");
        request.setListener(response -> {
            final SetSteeringSensitivityResult result = new SetSteeringSensitivityResult();
            result.setSuccess(true);
            callback.handle(result);
        });
        controllerService.sendRequest(request);
    }

    /**
     * query lan pon physical info PON口物理信息查询
     *
     * @param index device id
     * @param portIndexArray port list you want to query
     * @param callback result status type of LanPONPhysicalInfo
     */
    @Override
    @FailedInQuiet
    @Traced
    public void queryLanPONPhysicalInfo(final String index, final List<Integer> portIndexArray,
        final Callback<List<LanPONPhysicalInfo>> callback) {
        // Only the index is validated. The port list, null or empty, is handed to the builder
        // unchanged.
        if (HttpConnector.isAnyEmptyValue(index)) {
            callback.exception(new ActionException("-5"));

            return;
        }
        // WlanCommandFactory builds the packet from the command, the device index and the
        // requested ports.
        final JSONObject requestData =
            expansionHelper.buildPortCommand("GET_LAN_PON_PHYSICAL_INFO", index, portIndexArray);

        final Request<List<LanPONPhysicalInfo>> request = new Request<List<LanPONPhysicalInfo>>(controllerService,
            Request.Method.POST, controllerService.getServerConfig().getUrl(), requestData, callback).withMac(index).withName("queryLanPONPhysicalInfo");
        request.setListener(response -> {
            // The result starts empty, so a missing or empty List yields an empty list on the
            // callback rather than an error.
            List<LanPONPhysicalInfo> phyInfoList = new ArrayList();
            try {
                JSONArray jsonArray = response.getJSONArray("List");
                if (jsonArray != null && jsonArray.size() != 0) {
                    // fastjson2's SupportSmartMatch lets response keys bind to LanPONPhysicalInfo
                    // fields despite differences in case or separator characters.
                    phyInfoList =
                        jsonArray.toJavaList(LanPONPhysicalInfo.class, JSONReader.Feature.SupportSmartMatch);
                }
            } catch (JSONException ex) {
                // The log line is a fixed message with no response content, and "-7" follows, so a
                // parse failure never yields a partial list.
                SensitiveLogger.error(WLanControllerService.class.getSimpleName(), "queryLanPONPhysicalInfo parse json error");
                callback.exception(new ActionException("-7"));
                return;
            }
            callback.handle(phyInfoList);
        });
        controllerService.sendRequest(request);
    }

    /**
     * query lan pon physical info PON口物理信息查询
     *
     * @param index device id
     * @param portList port list you want to query
     * @param callback result status type of LanPONPhysicalInfo
     */
    @Override
    @FailedInQuiet
    @Traced
    public void queryLanPONPhysicalInfoEx(final String index, final List<Integer> portList,
        final Callback<List<LanPONPhysicalInfo>> callback) {
        if (HttpConnector.isAnyEmptyValue(index)) {
            callback.exception(new ActionException("-5"));

            return;
        }
        // This uses the same builder as queryLanPONPhysicalInfo but a different command. The
        // response groups physical entries under each port, unlike the flat list above.
        final JSONObject requestData =
            expansionHelper.buildPortCommand("GET_LAN_PON_PHYSICAL_INFO_EX", index, portList);

        final Request<List<LanPONPhysicalInfo>> request =
            new Request<List<LanPONPhysicalInfo>>(controllerService, Request.Method.POST,
                controllerService.getServerConfig().getUrl(), requestData, callback).withMac(index).withName("queryLanPONPhysicalInfoEx");
        request.setListener(response -> {
            List<LanPONPhysicalInfo> phyInfoList = new ArrayList();
            JSONArray jsonArray = response.getJSONArray("List");
            // A missing or empty List returns an empty list at once, without entering the loop.
            if (jsonArray == null || jsonArray.isEmpty()) {
                callback.handle(phyInfoList);
                return;
            }

            // Flattens per-port groups into one list. For example,
            // [{PortIndex:"1",PhyInfo:[a,b]},{PortIndex:"2",PhyInfo:[]}] yields a and b, each
            // marked with port "1".
            for (int i = 0; i < jsonArray.size(); i++) {
                JSONObject portItem = jsonArray.getJSONObject(i);
                // Null elements of List are skipped rather than failing the whole response.
                if (portItem == null) {
                    continue;
                }
                // fastjson2's getString returns null when PortIndex is absent, and that null is
                // then copied into each of the port's entries.
                String portIndex = portItem.getString("PortIndex");
                JSONArray phyInfoJArray = portItem.getJSONArray("PhyInfo");
                // A port with no PhyInfo or an empty one adds nothing to the result.
                if (phyInfoJArray == null || phyInfoJArray.isEmpty()) {
                    continue;
                }

                // Same smart field matching as the non-Ex query.
                List<LanPONPhysicalInfo> perPortPhyList =
                    phyInfoJArray.toJavaList(LanPONPhysicalInfo.class, JSONReader.Feature.SupportSmartMatch);
                if (perPortPhyList == null || perPortPhyList.isEmpty()) {
                    continue;
                }

                // Each entry is stamped with its port index, because PhyInfo items do not carry it
                // inside the group.
                for (LanPONPhysicalInfo phyInfo : perPortPhyList) {
                    phyInfo.setPortIndex(portIndex);
                }
                // Entries are appended in response order: port by port, and within a port in
                // PhyInfo order.
                phyInfoList.addAll(perPortPhyList);
            }
            callback.handle(phyInfoList);
        });
        controllerService.sendRequest(request);
    }

    /**
     * query ap uplink info 智能组网查询AP的上行信息
     *
     * @param index device id
     * @param macList ap mac list
     * @param callback result status
     */
    @Override
    @FailedInQuiet
    @Traced
    public void queryApUplinkInfo(final String index, final List<String> macList,
        final Callback<List<ApUplinkInfo>> callback) {
        // Only the index is checked. macList, null or empty, is passed to the builder as given.
        if (SdkStringUtils.isEmpty(index)) {
            callback.exception(new ActionException("-5"));

            return;
        }
        final JSONObject requestData = cmdWrapper.buildMacListUplinkPacket(index, macList);
        final Request<List<ApUplinkInfo>> request = new Request<List<ApUplinkInfo>>(controllerService,
            Request.Method.POST, controllerService.getServerConfig().getUrl(), requestData, callback).withName("queryApUplinkInfo").withMac(index);
        request.setListener(response -> {
            String listStr = ParamUtils.getString(response, "List");
            // An empty or missing List is turned into "[]", so parseList sees an empty array text
            // and the caller gets an empty list.
            if (SdkStringUtils.isEmpty(listStr)) {
                listStr = "[]";
            }
            callback.handle(JsonParser.parseList(listStr, ApUplinkInfo.class));
        });
        controllerService.sendRequest(request);
    }

    /**
     * query wan detail list 查询WAN详细信息列表
     *
     * @param wanIndex device id
     * @param callback wan detail list
     */
    @Override
    public void queryWanDetailList(String wanIndex, Callback<List<WanDetailList>> callback) {
        // Despite its name, wanIndex is the device index: it is the value validated here and
        // passed to withMac.
        if (HttpConnector.isAnyEmptyValue(wanIndex)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        // buildSimplePacket takes the device index first and the command name second.
        final JSONObject requestData = cmdWrapper.buildSimplePacket(wanIndex, "GET_WAN_DETAIL_LIST");

        // The request name is queryWanList rather than this method's name, which matters when
        // searching for it by name.
        final Request<List<WanDetailList>> request = new Request<List<WanDetailList>>(controllerService,
            Request.Method.POST, controllerService.getServerConfig().getUrl(), requestData, callback).withName("queryWanList").withMac(wanIndex);
        request.setListener(baseResult -> {
            // The List string is parsed directly, with no "-7" check or "[]" substitution.
            callback.handle(JsonParser.parseList(ParamUtils.getString(baseResult, "List"), WanDetailList.class));
        });
        controllerService.sendRequest(request);
    }

    /**
     * Sends SET_WAN_BIND built from the device index, which arrives as wanIndex, and the
     * WanBindRelation payload. Success is reported without reading the response.
     */
    @Override
    public void setWanBindRelation(String wanIndex, WanBindRelation wanBindRelation, Callback<BaseResult> callback) {
        if (HttpConnector.isAnyEmptyValue(wanIndex, wanBindRelation)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        // Argument order is device index, relation, then command name.
        final JSONObject requestData = cmdWrapper.buildWanBindPacket(wanIndex, wanBindRelation, "SET_WAN_BIND");

        final Request<BaseResult> request = new Request<BaseResult>(controllerService, Request.Method.POST,
            controllerService.getServerConfig().getUrl(), requestData, callback).withName("setWanBindRelation").withMac(wanIndex);
        request.setListener(baseResult -> {
            final BaseResult result = new BaseResult();
            result.setSuccess(true);
            callback.handle(result);
        });
        controllerService.sendRequest(request);
    }

    /**
     * query the enable status of wan load balance 查询WAN负载均衡使能开关
     *
     * @param index controller index
     * @param callback enable status
     */
    @Override
    public void queryWanLoadBalanceEnable(final String index, final Callback<Integer> callback) {
        if (HttpConnector.isAnyEmptyValue(index)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        final JSONObject requestData = cmdWrapper.buildCommandPacket("GET_WAN_LOAD_BALANCE_ENABLE", index);

        final Request<Integer> request = new Request<Integer>(controllerService, Request.Method.POST,
            controllerService.getServerConfig().getUrl(), requestData, callback).withName("queryWanLoadBalanceEnable").withMac(index);
        // Enable is read as text and converted with Integer.valueOf; for example, "1" yields 1. A
        // non-numeric value makes Integer.valueOf throw NumberFormatException inside the listener
        // instead of reaching the callback.
        request.setListener(response -> callback.handle(Integer.valueOf(ParamUtils.getString(response, "Enable"))));
        controllerService.sendRequest(request);
    }

    /**
     * Returns a fixed text that does not depend on any device or request.
     */
    @Override
    public String getDescription() {
        return "WLan Controller Service";
    }

    /**
     * Returns the fully qualified class name, unnamed.WLanControllerService, so the name follows
     * any rename or move of the class.
     */
    @Override
    public String getName() {
        return WLanControllerService.class.getName();
    }
}
