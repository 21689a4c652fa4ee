/*
 * Issues Wi-Fi, MLO, global Wi-Fi task and portal requests for one device per call. Most methods
 * check deviceId and other inputs, report bad input through callback.exception with code "-5", and
 * return. Otherwise they build the JSON body with WifiPacketBuilder and wrap it in a Request to
 * the service's base URL, tagged with the device MAC and usually a name. A listener turns the
 * response into the callback's result, and the request goes out through the given
 * BaseDelegateService or ControllerDelegateService. WifiService parses the richer replies and
 * carries out setWifiInfo, with LocalTokenManager choosing its path.
 */
package unnamed;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import com.huawei.netopen.mobile.sdk.service.BaseDelegateService;

import dagger.assisted.AssistedInject;

import com.huawei.netopen.common.util.ThreadUtils;

import com.huawei.netopen.mobile.sdk.BaseResult;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.common.util.LocalTokenManager;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.network.Request;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.privatenetwork.GlobalPortalResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.privatenetwork.GlobalWiFiTaskResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.privatenetwork.PortalLogoResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.privatenetwork.PrivateNetworkOperateType;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.privatenetwork.PrivateNetworkWiFiInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.privatenetwork.SetGlobalWiFiTaskResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.DisableWifiResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.EnableWifiResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.EncryptMode;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.FrequencyWidth;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.MloStaInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.MloSwitchState;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.SetWifiInfoListResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.SetWifiInfoResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.WiFiInfoAll;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.WifiAdvancedInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.WifiInfo;

import java.util.List;

public class WifiConfigController {

    /**
     * Sends setWifiInfo through one of two paths and parses SSID lists, Wi-Fi info, passwords and
     * MLO station replies. Several of these parsers deliver straight into the callback.
     */
    @NonNull
    private final WifiService helper;
    /**
     * Builds the JSON body of every request this class sends itself.
     */
    @NonNull
    private final WifiPacketBuilder wrapper;
    /**
     * Consulted only by setWifiInfo to pick the delivery path.
     */
    @NonNull
    private final LocalTokenManager localTokenManager;
    /**
     * Adds the experience-type header for queryWifiInfoAll and queryWifiInfoAllNew only.
     */
    @NonNull
    private final RequestHeaderBuilderHelper minifttoCacheRequestHeaderBuilderHelper;
    /**
     * Runs the per-entry tasks of setWifiInfoList.
     */
    @NonNull
    private final ThreadUtils threadUtils;

    @AssistedInject
    @Keep
    public WifiConfigController(@NonNull WifiService helper,
                               @NonNull WifiPacketBuilder wrapper,
                               @NonNull LocalTokenManager localTokenManager,
                               @NonNull ThreadUtils threadUtils,
                               @NonNull RequestHeaderBuilderHelper minifttoCacheRequestHeaderBuilderHelper) {
        if (helper == null) {
            throw new IllegalArgumentException("helper is marked non-null but is null");
        }
        if (wrapper == null) {
            throw new IllegalArgumentException("wrapper is marked non-null but is null");
        }
        if (localTokenManager == null) {
            throw new IllegalArgumentException("localTokenManager is marked non-null but is null");
        }
        if (threadUtils == null) {
            throw new IllegalArgumentException("threadUtils is marked non-null but is null");
        }
        if (minifttoCacheRequestHeaderBuilderHelper == null) {
            throw new IllegalArgumentException("minifttoCacheRequestHeaderBuilderHelper is marked non-null but is null");
        }
        this.helper = helper;
        this.wrapper = wrapper;
        this.localTokenManager = localTokenManager;
        this.threadUtils = threadUtils;
        this.minifttoCacheRequestHeaderBuilderHelper = minifttoCacheRequestHeaderBuilderHelper;
    }

    public void setWifiInfo(String deviceId, int radioId, WifiInfo wifi, Callback<SetWifiInfoResult> callback, BaseDelegateService baseService) {
        // validateWifiInfo has already sent the exception when it returns true, so this method
        // only returns.
        if (validateWifiInfo(deviceId, wifi, callback)) {
            return;
        }

        // This mutates the caller's WifiInfo. An OPEN network is sent with an empty password; for
        // any other mode the password is reassigned unchanged.
        wifi.setPassword(EncryptMode.OPEN == wifi.getEncrypt() ? "" : wifi.getPassword());
        // With no local token for the device, the feature-checked path is used; with one, the
        // NearWay path. Both receive the same arguments and callback.
        if (!localTokenManager.hasLocalToken(deviceId)) {
            helper.setWifiInfoAfterFeatureCheck(deviceId, radioId, wifi, callback, baseService);
        } else {
            helper.setWifiInfoNearWay(deviceId, radioId, wifi, callback, baseService);
        }
    }

    /**
     * Returns true after reporting an error, and callers must then stop. An empty deviceId yields
     * an ActionException with a message. A null wifi or encrypt mode, an empty SSID or a negative
     * power level yields a bare "-5". Example: power level -1 is rejected and 0 passes. The
     * callback must be non-null whenever input is rejected.
     */
    public static boolean validateWifiInfo(String deviceId, WifiInfo wifi, Callback<SetWifiInfoResult> callback) {
        if (SdkStringUtils.isEmpty(deviceId)) {
            callback.exception(new ActionException("-5", "-5", ResultCodeMessages.getMessage("-5")));
            return true;
        } else if (wifi == null || wifi.getEncrypt() == null
            || SdkStringUtils.isEmpty(wifi.getSsid())
            || wifi.getPowerLevel() < 0) {
            callback.exception(new ActionException("-5"));
            return true;
        }
        return false;
    }

    public void enableWifi(String deviceId, int ssidIndex, Callback<EnableWifiResult> callback, BaseDelegateService baseService) {
        if (SdkStringUtils.isEmpty(deviceId)) {
            callback.exception(new ActionException("-5", "-5", ResultCodeMessages.getMessage("-5")));
            return;
        }

        // ssidIndex travels as a decimal string; for example, 2 becomes "2".
        JSONObject requestPacket = wrapper.enableWifiPacket(deviceId, String.valueOf(ssidIndex));

        // The request posts to the service's base URL. withMac tags it with deviceId and withName
        // labels it for the service.
        Request<EnableWifiResult> request = new Request<>(baseService, Request.Method.POST, baseService.getBaseInfo().getUrl(), requestPacket, callback);
        request.withMac(deviceId).withName("enableWifi");
        // The analytics event is recorded before sending, so it counts attempts whether or not the
        // request succeeds.
        Analytics.getInstance().onEvent("SET_WLAN_SSID_ENABLE");
        // Any response that reaches this listener is reported as success; the response body is not
        // inspected.
        request.setListener(response -> {
            EnableWifiResult disableWifiResult = new EnableWifiResult();
            disableWifiResult.setSuccess(true);
            callback.handle(disableWifiResult);
        });

        // Nothing is returned. The outcome reaches the caller only through the callback.
        baseService.sendRequest(request);
    }

    public void getMloInfo(String deviceId, Callback<MloSwitchState> callback, BaseDelegateService baseService) {
        if (SdkStringUtils.isEmpty(deviceId)) {
            callback.exception(new ActionException("-5", "-5", ResultCodeMessages.getMessage("-5")));
            return;
        }

        JSONObject requestPacket = wrapper.getMloSsidInfoPacket(deviceId);

        Request<MloSwitchState> request = new Request<>(baseService, Request.Method.POST, baseService.getBaseInfo().getUrl(), requestPacket, callback);
        request.withMac(deviceId).withName("getMloInfo");
        request.setListener(response -> {
            // Only the first element of the List array is parsed. With a null or empty array the
            // callback receives null, so callers must accept a null state; extra elements are
            // ignored.
            JSONArray jsonArray = ParamUtils.getArrayParameter(response, "List");
            MloSwitchState mloState = null;
            if (jsonArray != null && jsonArray.size() > 0) {
                mloState = JsonParser.parseObject(jsonArray.get(0).toString(), MloSwitchState.class);
            }
            callback.handle(mloState);
        });

        baseService.sendRequest(request);
    }


    public void setMloInfo(String deviceId, MloSwitchState mloInfo, Callback<Boolean> callback, BaseDelegateService baseService) {
        // A null mloInfo is rejected together with an empty deviceId, using the same "-5" error
        // with a message.
        if (SdkStringUtils.isEmpty(deviceId) || mloInfo == null) {
            callback.exception(new ActionException("-5", "-5", ResultCodeMessages.getMessage("-5")));
            return;
        }

        JSONObject requestPacket = wrapper.setMloInfoPacket(deviceId, mloInfo);

        Request<Boolean> request = new Request<>(baseService, Request.Method.POST, baseService.getBaseInfo().getUrl(), requestPacket, callback);
        request.withMac(deviceId).withName("setMloInfo");
        // Yields true only when errCode is exactly "0". Any other value, null included, yields
        // false through handle rather than exception.
        request.setListener(response -> callback.handle("0".equals(ParamUtils.getParameter(response, "errCode"))));

        baseService.sendRequest(request);
    }


    /**
     * Mirrors enableWifi with the disable packet and event name, and success is likewise assumed
     * from any response.
     */
    public void disableWifi(String deviceId, int ssidIndex, Callback<DisableWifiResult> callback, BaseDelegateService baseService) {
        if (SdkStringUtils.isEmpty(deviceId)) {
            callback.exception(new ActionException("-5", "-5", ResultCodeMessages.getMessage("-5")));
            return;
        }

        JSONObject requestPacket = wrapper.disableWifiPacket(deviceId, String.valueOf(ssidIndex));

        Request<DisableWifiResult> request = new Request<>(baseService, Request.Method.POST, baseService.getBaseInfo().getUrl(), requestPacket, callback);
        request.withMac(deviceId).withName("disableWifi");
        Analytics.getInstance().onEvent("SET_WLAN_SSID_DISABLE");
        request.setListener(response -> {
            DisableWifiResult disableWifiResult = new DisableWifiResult();
            disableWifiResult.setSuccess(true);
            callback.handle(disableWifiResult);
        });

        baseService.sendRequest(request);
    }

    /**
     * Unlike its neighbours, this method does not check deviceId. The callback receives the
     * SsidIndex value exactly as ParamUtils.getParameter returns it.
     */
    public void querySsidIndexFor5G(String deviceId, String ssidIndexForSearch, Callback<String> callback, BaseDelegateService baseService) {
        JSONObject params = wrapper.querySsidIndexFor5gPacket(deviceId, ssidIndexForSearch);
        Request<String> queryIndexRequest = new Request<>(baseService, Request.Method.POST, baseService.getBaseInfo().getUrl(), params, callback);
        queryIndexRequest.withMac(deviceId).withName("querySsidIndexFor5G");

        queryIndexRequest.setListener(response -> callback.handle(ParamUtils.getParameter(response, "SsidIndex")));

        baseService.sendRequest(queryIndexRequest);
    }

    public void queryWifiInfo(String deviceId, int index, Callback<WifiInfo> callback, BaseDelegateService baseService) {
        if (SdkStringUtils.isEmpty(deviceId)) {
            callback.exception(new ActionException("-5", "-5", ResultCodeMessages.getMessage("-5")));
            return;
        }

        JSONObject requestPacket = wrapper.queryWifiInfoPacket(deviceId, String.valueOf(index));

        Request<WifiInfo> request = new Request<>(baseService, Request.Method.POST, baseService.getBaseInfo().getUrl(), requestPacket, callback);
        request.withMac(deviceId).withName("queryWifiInfo");

        // Full WifiInfo parsing is delegated. queryWifiStatus sends the same packet but keeps only
        // the Enable field.
        request.setListener(response -> callback.handle(helper.buildWifiInfo(response)));

        baseService.sendRequest(request);
    }

    public void queryWifiStatus(String deviceId, int index, Callback<WifiInfo> callback, BaseDelegateService baseService) {
        if (SdkStringUtils.isEmpty(deviceId)) {
            callback.exception(new ActionException("-5", "-5", ResultCodeMessages.getMessage("-5")));
            return;
        }

        JSONObject requestPacket = wrapper.queryWifiInfoPacket(deviceId, String.valueOf(index));

        Request<WifiInfo> request = new Request<>(baseService, Request.Method.POST, baseService.getBaseInfo().getUrl(), requestPacket, callback);
        request.withMac(deviceId).withName("queryWifiStatus");

        // Only the enable flag is filled: it is true when Enable is exactly "1", and false for
        // "0", null or any other value. Every other WifiInfo field keeps its default.
        request.setListener(response -> {
            WifiInfo wifiInfo = new WifiInfo();
            wifiInfo.setEnable("1".equals(ParamUtils.getParameter(response, "Enable")));
            callback.handle(wifiInfo);
        });

        baseService.sendRequest(request);
    }

    public void queryWlanSsid(String deviceId, List<String> pathList, String cmd, Callback<List<WifiInfo>> callback, BaseDelegateService baseService) {
        if (SdkStringUtils.isEmpty(deviceId)) {
            callback.exception(new ActionException("-5", "-5", ResultCodeMessages.getMessage("-5")));
            return;
        }

        JSONObject requestPacket = wrapper.queryWlanSsidInfoPacket(deviceId, pathList, cmd);

        Request<List<WifiInfo>> request = new Request<>(baseService, Request.Method.POST, baseService.getBaseInfo().getUrl(), requestPacket, callback);
        request.withMac(deviceId).withName("queryWlanSsid");

        // The listener never calls handle itself. parseSsidList is given the callback and delivers
        // the list.
        request.setListener(response -> helper.parseSsidList(response, callback));

        baseService.sendRequest(request);
    }

    /**
     * Unlike the other methods, bad input here throws IllegalArgumentException to the caller
     * instead of going through the callback. The checks run in order: null deviceId, null
     * callback, null service, then empty deviceId.
     */
    public void queryGuestSsidIndex(@NonNull String deviceId, @NonNull Callback<JSONObject> callback, @NonNull ControllerDelegateService controllerDelegateService) {
        if (deviceId == null) {
            throw new IllegalArgumentException("deviceId is marked non-null but is null");
        } else if (callback == null) {
            throw new IllegalArgumentException("callback is marked non-null but is null");
        } else if (controllerDelegateService == null) {
            throw new IllegalArgumentException("controllerDelegateService is marked non-null but is null");
        } else if (SdkStringUtils.isEmpty(deviceId)) {
            throw new IllegalArgumentException("queryGuestSsidIndex invalid param");
        } else {
            JSONObject params = wrapper.queryGuestSsidIndexPacket(deviceId);
            Request<JSONObject> request = new Request<>(controllerDelegateService, Request.Method.POST, controllerDelegateService.getBaseInfo().getUrl(), params, callback);
            // The request is tagged with setDeviceId rather than withMac and gets no name. The raw
            // response JSON is passed to the callback unchanged.
            request.setDeviceId(deviceId);
            request.setListener(result -> callback.handle(result));
            controllerDelegateService.sendRequest(request);
        }
    }

    public void setWifiInfoList(String deviceId, List<WifiInfo> wifiInfoList, Callback<SetWifiInfoListResult> callback, BaseDelegateService baseService) {
        if (SdkStringUtils.isEmpty(deviceId)) {
            callback.exception(new ActionException("-5", "-5", ResultCodeMessages.getMessage("-5")));
            return;
        }
        // An empty list is rejected, so past this check at least one task always starts.
        if (wifiInfoList == null || wifiInfoList.isEmpty()) {
            callback.exception(new ActionException("-5", "-5", ResultCodeMessages.getMessage("-5")));
            return;
        }
        // One SetWifiInfoTask is started per entry, each given the list size and this controller.
        // The method returns right after handing them to threadUtils, without waiting. Example:
        // three entries start three tasks, each told the total is 3. Null entries are not filtered
        // out.
        for (WifiInfo wifi : wifiInfoList) {
            threadUtils.execute(new SetWifiInfoTask(wifiInfoList.size(), deviceId, wifi, callback, baseService, this));
        }

    }

    public void setGlobalWifiTask(String deviceId, PrivateNetworkOperateType operationType, PrivateNetworkWiFiInfo globalWiFiTask, Callback<SetGlobalWiFiTaskResult> callback, BaseDelegateService baseService) {
        // Rejects the call when HttpConnector.isAnyEmptyValue reports any of the three arguments
        // as empty, with a bare "-5" error.
        if (HttpConnector.isAnyEmptyValue(deviceId, operationType, globalWiFiTask)) {
            callback.exception(new ActionException("-5"));
            return;
        }

        JSONObject params = wrapper.setGlobalWifiTaskPacket(deviceId, operationType, globalWiFiTask);
        Request<SetGlobalWiFiTaskResult> request = new Request<>(baseService, Request.Method.POST, baseService.getBaseInfo().getUrl(), params, callback);
        request.withMac(deviceId).withName("setGlobalWiFiTask");

        // Only the TaskId string is copied into the result; all other response fields are dropped.
        request.setListener(jsonObject -> {
            SetGlobalWiFiTaskResult result = new SetGlobalWiFiTaskResult();
            result.setTaskId(jsonObject.getString("TaskId"));
            callback.handle(result);
        });

        baseService.sendRequest(request);
    }

    public void queryGlobalWifiTask(String deviceId, String taskID, Callback<GlobalWiFiTaskResult> callback, ControllerDelegateService controllerDelegateService) {
        // Both deviceId and taskID must pass the emptiness check before a request is built.
        if (HttpConnector.isAnyEmptyValue(deviceId, taskID)) {
            callback.exception(new ActionException("-5"));
            return;
        }

        JSONObject params = wrapper.queryGlobalWifiTaskPacket(deviceId, taskID);
        Request<GlobalWiFiTaskResult> request = new Request<>(controllerDelegateService, Request.Method.POST, controllerDelegateService.getBaseInfo().getUrl(), params, callback);
        request.withMac(deviceId).withName("getGlobalWiFiTask");

        // The whole response is serialized back to text and bound to GlobalWiFiTaskResult by
        // JsonParser.
        request.setListener(jsonObject -> callback.handle(JsonParser.parseObject(jsonObject.toString(), GlobalWiFiTaskResult.class)));

        controllerDelegateService.sendRequest(request);
    }

    public void queryGlobalWifiDetails(String deviceId, List<String> ssidIndexes, Callback<List<PrivateNetworkWiFiInfo>> callback, ControllerDelegateService controllerDelegateService) {
        // Only deviceId is validated. ssidIndexes goes to the packet builder as given, null or
        // empty included.
        if (HttpConnector.isAnyEmptyValue(deviceId)) {
            callback.exception(new ActionException("-5"));
            return;
        }

        JSONObject parma = wrapper.getGlobalWifiDetailInfoPacket(deviceId, ssidIndexes);
        Request<List<PrivateNetworkWiFiInfo>> request = new Request<>(controllerDelegateService, Request.Method.POST, controllerDelegateService.getBaseInfo().getUrl(), parma, callback);
        request.withMac(deviceId).withName("queryGlobalWiFiDetailInfo");

        // The SsidInfoList field is read as a string and parsed as a JSON array of
        // PrivateNetworkWiFiInfo.
        request.setListener(jsonObject ->
            callback.handle(JsonParser.parseArray(jsonObject.getString("SsidInfoList"), PrivateNetworkWiFiInfo.class))
        );

        controllerDelegateService.sendRequest(request);
    }

    public void setPortalLogo(String deviceId, PortalLogoResult logo, Callback<PortalLogoResult> callback, ControllerDelegateService controllerDelegateService) {
        if (HttpConnector.isAnyEmptyValue(deviceId, logo)) {
            callback.exception(new ActionException("-5"));
            return;
        }

        JSONObject params = wrapper.getPortalLogoPacket(deviceId, logo);
        Request<PortalLogoResult> request = new Request<>(controllerDelegateService, Request.Method.POST, controllerDelegateService.getBaseInfo().getUrl(), params, callback);
        // No request name is set here, unlike most methods in this class.
        request.withMac(deviceId);

        request.setListener(jsonObject -> callback.handle(JsonParser.parseObject(jsonObject.toString(), PortalLogoResult.class)));

        controllerDelegateService.sendRequest(request);
    }

    /**
     * Shared by queryWifiInfoAll and queryWifiInfoAllWithoutLogin. It returns true after reporting
     * the "-5" error with a message, and the caller then returns.
     */
    private boolean rejectEmptyDeviceId(String deviceId, Callback<WiFiInfoAll> callback) {
        if (SdkStringUtils.isEmpty(deviceId)) {
            callback.exception(new ActionException("-5", "-5", ResultCodeMessages.getMessage("-5")));
            return true;
        }
        return false;
    }

    public void queryWifiInfoAll(String deviceId, Callback<WiFiInfoAll> callback, BaseDelegateService baseService) {
        if (rejectEmptyDeviceId(deviceId, callback)) return;

        JSONObject requestPacket = wrapper.queryWifiInfoAllPacket(deviceId);

        Request<WiFiInfoAll> request = new Request<>(baseService, Request.Method.POST, baseService.getBaseInfo().getUrl(), requestPacket, callback);
        request.withMac(deviceId).withName("queryWiFiInfoAll");
        // The experience-type header must be applied before sendRequest so that it goes out with
        // this request.
        minifttoCacheRequestHeaderBuilderHelper.applyExperienceType(request.getHeader());

        request.setListener(response -> helper.parseWifiInfoAll(response, callback));

        baseService.sendRequest(request);
    }

    public void queryWifiInfoAllNew(String deviceId, Callback<WiFiInfoAll> callback, ControllerDelegateService controllerDelegateService) {
        if (SdkStringUtils.isEmpty(deviceId)) {
            callback.exception(new ActionException("-5"));
            return;
        }

        // Uses the encrypted packet variant and the controller service. An empty deviceId gets a
        // bare "-5" without a message.
        JSONObject requestPacket = wrapper.queryWifiInfoAllEncryptedPacket(deviceId);

        Request<WiFiInfoAll> request = new Request<>(controllerDelegateService, Request.Method.POST, controllerDelegateService.getBaseInfo().getUrl(), requestPacket, callback);
        request.withMac(deviceId).withName("queryWiFiInfoAllNew");
        minifttoCacheRequestHeaderBuilderHelper.applyExperienceType(request.getHeader());

        request.setListener(response -> helper.parseWifiInfoAll(response, callback));

        controllerDelegateService.sendRequest(request);
    }

    public void queryWifiInfoAllWithoutLogin(String deviceId, Callback<WiFiInfoAll> callback, BaseDelegateService baseService) {
        if (rejectEmptyDeviceId(deviceId, callback)) return;

        JSONObject requestPacket = wrapper.queryWifiInfoAllPacket(deviceId);

        // Goes over TCP instead of POST and adds no experience-type header.
        Request<WiFiInfoAll> request = new Request<>(baseService, Request.Method.TCP, baseService.getBaseInfo().getUrl(), requestPacket, callback);
        request.withMac(deviceId).withName("queryWiFiInfoAllWithoutLogin");
        // The TCP request targets port 27998 and is flagged as encrypted, unlike the POST
        // requests, which set neither.
        request.setPort(27998);
        request.setEncrypted(true);

        request.setListener(response -> helper.parseWifiInfoAll(response, callback));

        baseService.sendRequest(request);
    }

    /**
     * There is no deviceId check and no request name. WifiService.parseWifiPasswords delivers the
     * result into the callback.
     */
    public void queryWifiPasswords(String deviceId, Callback<WiFiInfoAll> callback, BaseDelegateService baseService) {
        JSONObject requestPacket = wrapper.queryWifiPwdPacket(deviceId);

        Request<WiFiInfoAll> request = new Request<>(baseService, Request.Method.POST, baseService.getBaseInfo().getUrl(), requestPacket, callback);
        request.withMac(deviceId).setListener(response -> helper.parseWifiPasswords(response, callback));
        baseService.sendRequest(request);
    }

    public void queryMloStaInfo(String deviceId, Callback<List<MloStaInfo>> callback, BaseDelegateService baseService) {
        if (SdkStringUtils.isEmpty(deviceId)) {
            callback.exception(new ActionException("-5", "-5", ResultCodeMessages.getMessage("-5")));
            return;
        }

        JSONObject requestPacket = wrapper.getWlanMloStaInfoPacket(deviceId);

        Request<List<MloStaInfo>> request = new Request<>(baseService, Request.Method.POST, baseService.getBaseInfo().getUrl(), requestPacket, callback);
        request.withMac(deviceId).withName("getWlanMloStaInfo");

        // parseMloStaList receives the callback and delivers the station list itself.
        request.setListener(response -> helper.parseMloStaList(response, callback));

        baseService.sendRequest(request);
    }

    public void queryWifiAdvancedInfo(String deviceId, WifiAdvancedInfo WifiAdvancedInfo, Callback<WifiAdvancedInfo> callback, BaseDelegateService baseService) {
        // The radio type is required because only its value goes into the packet.
        if (SdkStringUtils.isEmpty(deviceId) || WifiAdvancedInfo == null || WifiAdvancedInfo.getRadioType() == null) {
            callback.exception(new ActionException("-5"));
            return;
        }

        JSONObject params = wrapper.queryWifiAdvInfoPacket(deviceId, WifiAdvancedInfo.getRadioType().getValue());
        Request<WifiAdvancedInfo> queryWIFIAdvInfoRequest = new Request<>(baseService, Request.Method.POST, baseService.getBaseInfo().getUrl(), params, callback);
        queryWIFIAdvInfoRequest.withMac(deviceId).withName("queryWifiAdvInfo");

        // Builds a fresh WifiAdvancedInfo that holds only the frequency width from the
        // FrequencyWidth field. The caller's object is never changed.
        queryWIFIAdvInfoRequest.setListener(response -> {
            WifiAdvancedInfo wifiAdvancedInfo = new WifiAdvancedInfo();
            wifiAdvancedInfo.setFrequencyWidth(FrequencyWidth.createFrequencyWidth(ParamUtils.getParameter(response, "FrequencyWidth")));
            callback.handle(wifiAdvancedInfo);
        });

        baseService.sendRequest(queryWIFIAdvInfoRequest);
    }

    public void setPortalGlobal(String deviceId, GlobalPortalResult globalPortal, Callback<BaseResult> callback, ControllerDelegateService controllerDelegateService) {
        if (HttpConnector.isAnyEmptyValue(deviceId, globalPortal)) {
            callback.exception(new ActionException("-5"));
            return;
        }


        JSONObject params = wrapper.setPortalGlobalPacket(deviceId, globalPortal);
        Request<BaseResult> request = new Request<>(controllerDelegateService, Request.Method.POST, controllerDelegateService.getBaseInfo().getUrl(), params, callback);
        request.withMac(deviceId);

        // The whole response is bound to BaseResult.
        request.setListener(jsonObject -> callback.handle(JsonParser.parseObject(jsonObject.toString(), BaseResult.class)));

        controllerDelegateService.sendRequest(request);
    }

    public void queryGlobalPortal(String deviceId, Callback<GlobalPortalResult> callback, ControllerDelegateService controllerDelegateService) {
        if (HttpConnector.isAnyEmptyValue(deviceId)) {
            callback.exception(new ActionException("-5"));
            return;
        }

        JSONObject params = wrapper.getPortalGlobalPacket(deviceId);
        Request<GlobalPortalResult> request = new Request<>(controllerDelegateService, Request.Method.POST, controllerDelegateService.getBaseInfo().getUrl(), params, callback);
        request.withMac(deviceId);

        // The whole response is bound to GlobalPortalResult, and no request name is set.
        request.setListener(jsonObject -> callback.handle(JsonParser.parseObject(jsonObject.toString(), GlobalPortalResult.class)));

        controllerDelegateService.sendRequest(request);
    }

    public void uploadPortalLogo(String deviceId, PortalLogoResult logo, Callback<BaseResult> callback, ControllerDelegateService controllerDelegateService) {
        if (HttpConnector.isAnyEmptyValue(deviceId, logo)) {
            callback.exception(new ActionException("-5"));
            return;
        }

        JSONObject params = wrapper.setPortalLogoPacket(deviceId, logo);
        Request<BaseResult> request = new Request<>(controllerDelegateService, Request.Method.POST, controllerDelegateService.getBaseInfo().getUrl(), params, callback);
        request.withMac(deviceId);

        // The whole response is bound to BaseResult, and no request name is set.
        request.setListener(jsonObject -> callback.handle(JsonParser.parseObject(jsonObject.toString(), BaseResult.class)));

        controllerDelegateService.sendRequest(request);
    }

}
