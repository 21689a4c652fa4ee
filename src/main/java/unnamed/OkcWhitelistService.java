/*
 * Runs five OKC device and whitelist operations as POST requests through a BaseDelegateService
 * supplied by the caller. The injected WhiteListPacketBuilder builds each packet from an operation
 * name and the device id. Every method first validates its input and, on failure, reports through
 * the callback and sends nothing. The two queries parse the reply's List array into objects, while
 * the add, delete and set calls log the raw reply and report success. Add and set also record
 * their operation name with Analytics before sending.
 */
package unnamed;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import com.huawei.netopen.mobile.sdk.service.BaseDelegateService;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONException;
import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.network.Request;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.OKCDevInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.OKCWhiteInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.OKCWhiteListResult;

import java.util.ArrayList;
import java.util.List;
import javax.inject.Inject;

public class OkcWhitelistService {
    /**
     * Every SensitiveLogger call in this class logs under this tag.
     */
    private static final String TAG = "cu8";
    @NonNull
    private final WhiteListPacketBuilder helper;

    @Inject
    @Keep
    public OkcWhitelistService(@NonNull WhiteListPacketBuilder helper) {
        // Fails at construction on a null builder instead of at the first request.
        if (helper == null) {
            throw new IllegalArgumentException("helper is marked non-null but is null");
        } else {
            this.helper = helper;
        }
    }

    public void getOkcList(String deviceId, Callback<List<OKCDevInfo>> callback, BaseDelegateService service) {
        if (SdkStringUtils.isEmpty(deviceId)) {
            // An empty device id is reported through the callback; no packet is built and no
            // request is sent.
            callback.exception(new ActionException("-5", "-5", ResultCodeMessages.getMessage("-5")));
        } else {
            JSONObject packet = helper.buildSequencePacket("GET_OKC_LIST", deviceId);
            Request<?> request = new Request<>(service, Request.Method.POST, service.getServerInfo().getServerUrl(), packet, callback).withMac(deviceId).withName("getOKCList");
            request.setListener(responseData -> {
                List<OKCDevInfo> okcDevInfoList = new ArrayList<>();

                try {
                    JSONArray array = responseData.getJSONArray("List");
                    // A reply with no List array yields an empty list, which is still delivered as
                    // a successful result.
                    if (array != null) {
                        for(int i = 0; i < array.size(); ++i) {
                            okcDevInfoList.add(new OKCDevInfo(array.getJSONObject(i)));
                        }
                    }
                } catch (JSONException e) {
                    SensitiveLogger.error(TAG, "queryOKCList parse json error");
                    callback.exception(new ActionException("-7"));
                    // Returning here stops handle from being called after exception has already
                    // reported the failure.
                    return;
                }
                callback.handle(okcDevInfoList);
            });
            service.sendRequest(request);
        }
    }

    public void queryOkcWhiteList(String deviceId, Callback<List<OKCWhiteInfo>> callback, BaseDelegateService service) {
        if (SdkStringUtils.isEmpty(deviceId)) {
            callback.exception(new ActionException("-5", "-5", ResultCodeMessages.getMessage("-5")));
        } else {
            JSONObject packet = helper.buildSequencePacket("GET_OKC_WHITELIST", deviceId);
            Request<?> request = new Request<>(service, Request.Method.POST, service.getServerInfo().getServerUrl(), packet, callback).withMac(deviceId).withName("queryOKCWhiteList");
            request.setListener(responseData -> {
                List<OKCWhiteInfo> okcWhiteInfoList = new ArrayList<>();

                try {
                    JSONArray array = responseData.getJSONArray("List");
                    // Same rules as getOkcList: a missing List gives an empty result, and a
                    // JSONException discards any partial entries and reports -7.
                    if (array != null) {
                        for(int i = 0; i < array.size(); ++i) {
                            okcWhiteInfoList.add(new OKCWhiteInfo(array.getJSONObject(i)));
                        }
                    }
                } catch (JSONException e) {
                    SensitiveLogger.error(TAG, "queryOKCWhiteList parse json error");
                    callback.exception(new ActionException("-7"));
                    return;
                }
                callback.handle(okcWhiteInfoList);
            });
            service.sendRequest(request);
        }
    }

    public void addOkcWhiteList(String deviceId, List<OKCWhiteInfo> okcList, Callback<OKCWhiteListResult> callback, BaseDelegateService service) {
        // All three conditions must hold; an empty device id, a null list or an empty list each
        // fall through to the error branch.
        if (!SdkStringUtils.isEmpty(deviceId) && okcList != null && !okcList.isEmpty()) {
            JSONObject packet = helper.buildWhiteListPacket("ADD_OKC_WHITELIST", deviceId, okcList);
            Request<?> request = new Request<>(service, Request.Method.POST, service.getServerInfo().getServerUrl(), packet, callback).withMac(deviceId).withName("addOKCWhiteList");
            // The record is made before the request is sent, so it counts attempts whether or not
            // the gateway accepts them.
            Analytics.getInstance().record("ADD_OKC_WHITELIST");
            request.setListener(responseData -> {
                // Success is reported for any reply that reaches this listener; the reply's
                // content is only logged, not inspected.
                SensitiveLogger.info(TAG, responseData.toString());
                OKCWhiteListResult whiteListResult = new OKCWhiteListResult();
                whiteListResult.setSuccess(true);
                callback.handle(whiteListResult);
            });
            service.sendRequest(request);
        } else {
            callback.exception(new ActionException("-5", "-5", ResultCodeMessages.getMessage("-5")));
        }
    }

    public void deleteOkcWhiteList(String deviceId, String[] macList, Callback<OKCWhiteListResult> callback, BaseDelegateService service) {
        // A null or zero-length MAC array is rejected just like an empty device id. Unlike add and
        // set, this call makes no Analytics record.
        if (!SdkStringUtils.isEmpty(deviceId) && macList != null && macList.length != 0) {
            JSONObject packet = helper.buildMacListPacket("DEL_OKC_WHITELIST", deviceId, macList);
            Request<?> request = new Request<>(service, Request.Method.POST, service.getServerInfo().getServerUrl(), packet, callback).withMac(deviceId).withName("deleteOKCList");
            request.setListener(responseData -> {
                SensitiveLogger.info(TAG, responseData.toString());
                OKCWhiteListResult whiteResult = new OKCWhiteListResult();
                whiteResult.setSuccess(true);
                callback.handle(whiteResult);
            });
            service.sendRequest(request);
        } else {
            callback.exception(new ActionException("-5", "-5", ResultCodeMessages.getMessage("-5")));
        }
    }

    public void setOkcWhiteList(String deviceId, List<OKCWhiteInfo> okcList, Callback<OKCWhiteListResult> callback, BaseDelegateService service) {
        // Differs from addOkcWhiteList only in the operation and request names, so the two share
        // validation, analytics and success handling.
        if (!SdkStringUtils.isEmpty(deviceId) && okcList != null && !okcList.isEmpty()) {
            JSONObject data = helper.buildWhiteListPacket("SET_OKC_WHITELIST", deviceId, okcList);
            Request<?> request = new Request<>(service, Request.Method.POST, service.getServerInfo().getServerUrl(), data, callback).withMac(deviceId).withName("setOKCWhiteList");
            Analytics.getInstance().record("SET_OKC_WHITELIST");
            request.setListener(responseData -> {
                SensitiveLogger.info(TAG, responseData.toString());
                OKCWhiteListResult whiteResult = new OKCWhiteListResult();
                whiteResult.setSuccess(true);
                callback.handle(whiteResult);
            });
            service.sendRequest(request);
        } else {
            callback.exception(new ActionException("-5", "-5", ResultCodeMessages.getMessage("-5")));
        }
    }
}
