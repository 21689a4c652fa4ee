/*
 * Sends get and set requests for a device's WLAN radio settings, identified by MAC address. Each
 * method builds a JSON body with WlanRadioConverter and posts it through the given
 * BaseDelegateService to that service's configured server URL. Every method first checks its
 * arguments and, if the MAC is empty, the parameter object is null or its radio type is null,
 * reports ActionException "-5" through the callback without sending anything. Responses reach the
 * listener set on each Request, which converts them and hands the result to the callback.
 */
package unnamed;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import com.huawei.netopen.mobile.sdk.service.BaseDelegateService;

import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.network.Request;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wlan.GetWlanRadioInfoParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wlan.SetWlanRadioInfoParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wlan.SetWlanRadioInfoResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wlan.WlanRadioInfo;

import java.util.List;
import javax.inject.Inject;

/**
 * Wlan Radio Info Controller Class.
 */

public class WlanRadioController {

    /**
     * Builds the request packets and parses the responses for all three operations.
     */
    @NonNull
    private final WlanRadioConverter helper;

    @Inject
    @Keep
    public WlanRadioController(@NonNull WlanRadioConverter wlanRadioHelper) {
        // The annotation is backed by an explicit check, so a null converter fails at construction
        // rather than at the first request.
        if (wlanRadioHelper == null) {
            throw new IllegalArgumentException("helper is marked non-null but is null");
        }
        this.helper = wlanRadioHelper;
    }

    /**
     * Get the Wlan Radio Info.
     */
    public void getWlanRadioInfo(String deviceMac, GetWlanRadioInfoParam getWlanRadioInfoParam,
        Callback<SetWlanRadioInfoParam> callback, BaseDelegateService httpService) {
        // The callback is used here before anything else, so it must be non-null even when the
        // arguments are invalid.
        if (StringUtil.isEmpty(deviceMac) || (getWlanRadioInfoParam == null)
            || (getWlanRadioInfoParam.getWlanRadioType() == null)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        // getWlanRadioInfo and getWlanRadioInfoList send the same action and request name; they
        // differ only in how the listener parses the response.
        JSONObject paramsObject = helper.buildGetPacket("GET_WLAN_RADIO_INFO", deviceMac,
            getWlanRadioInfoParam);
        Request<SetWlanRadioInfoParam> request = new Request<SetWlanRadioInfoParam>(httpService,
            Request.Method.POST, httpService.getServerConfig()
            .getUrl(), paramsObject, callback).withMac(deviceMac)
            .withName("queryWlanRadioInfo");

        // The listener is set before sendRequest, so the response handler exists when the request
        // is dispatched; the response is parsed into a SetWlanRadioInfoParam.
        request.setListener(o -> {
            SetWlanRadioInfoParam result = helper.parseSetParam(o);
            callback.handle(result);
        });
        httpService.sendRequest(request);
    }

    /**
     * Get the list of Wlan Radio Info.
     */
    public void getWlanRadioInfoList(String deviceMac, GetWlanRadioInfoParam getWlanRadioInfoParam,
        Callback<List<WlanRadioInfo>> callback, BaseDelegateService httpService) {
        // Same validation as getWlanRadioInfo, with the same "-5" error code.
        if (StringUtil.isEmpty(deviceMac) || (getWlanRadioInfoParam == null)
            || (getWlanRadioInfoParam.getWlanRadioType() == null)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject paramsObject = helper.buildGetPacket("GET_WLAN_RADIO_INFO", deviceMac,
            getWlanRadioInfoParam);
        Request<List<WlanRadioInfo>> request = new Request<List<WlanRadioInfo>>(httpService, Request.Method.POST,
            httpService.getServerConfig().getUrl(), paramsObject, callback).withMac(deviceMac)
            .withName("queryWlanRadioInfo");

        request.setListener(o -> {
            // Parses the same query response as a list with one entry per radio.
            List<WlanRadioInfo> result = helper.parseRadioInfoList(o);
            callback.handle(result);
        });
        httpService.sendRequest(request);
    }

    /**
     * Set the Wlan Radio Info.
     */
    public void setWlanRadioInfo(String deviceMac, SetWlanRadioInfoParam setWlanRadioInfoParam,
        Callback<SetWlanRadioInfoResult> callback,
        BaseDelegateService httpService) {
        // Validates the set parameters the same way; the radio type must be present.
        if (StringUtil.isEmpty(deviceMac) || (setWlanRadioInfoParam == null)
            || (setWlanRadioInfoParam.getWlanRadioType() == null)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject paramsObject = helper.buildSetPacket("SET_WLAN_RADIO_INFO", deviceMac,
            setWlanRadioInfoParam);
        Request<SetWlanRadioInfoResult> request = new Request<SetWlanRadioInfoResult>(httpService,
            Request.Method.POST, httpService.getServerConfig()
            .getUrl(), paramsObject, callback).withMac(deviceMac)
            .withName("setWlanRadioInfo");
        // Recorded after validation and before sending, so only requests that are actually
        // dispatched are counted, including ones that later fail.
        Analytics.getInstance().trackEvent("SET_WLAN_RADIO_INFO");
        // The response body is not read: any response that reaches this listener produces a result
        // with success set to true.
        request.setListener(o -> {
            SetWlanRadioInfoResult setWlanRadioInfoResult = new SetWlanRadioInfoResult();
            setWlanRadioInfoResult.setSuccess(true);
            callback.handle(setWlanRadioInfoResult);
        });
        httpService.sendRequest(request);
    }
}
