/*
 * Turns a local-network check result into a page reply. Success adds the network and gateway-login
 * status to the caller's JSON object and sends it to the success function. Failure is logged and
 * sent as an errCode/errMsg reply to the error function.
 */
package unnamed;

import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.network.LocalNetworkInfo;

class LocalNetworkCallback implements Callback<LocalNetworkInfo> {

    final WebJsBridge bridge;

    final JSONObject object;

    final String successCallback;

    final String errorCallback;

    final String callbackId;

    LocalNetworkCallback(final WebJsBridge bridge, final JSONObject object, final String successCallback,
            final String errorCallback, final String callbackId) {
        this.bridge = bridge;
        this.object = object;
        this.successCallback = successCallback;
        this.errorCallback = errorCallback;
        this.callbackId = callbackId;
    }

    @Override
    public void handle(LocalNetworkInfo info) {
        // A null result still gets a reply, sent without the two fields, for example "{}" when the
        // object started empty.
        if (null != info) {
            this.object.put("localNetworkStatus", info.getLocalNetworkStatus());
            this.object.put("needLoginGateway", info.getLoginGatewayStatus());
        }
        this.bridge.sendCallback(this.successCallback, "", this.object.toString());
    }

    @Override
    public void exception(ActionException exception) {
        SensitiveLogger.errorWithThrowable(WebJsBridge.TAG, "judgeLocalNetwork exception", exception);
        this.bridge.sendError(this.errorCallback, this.callbackId, exception);
    }


}
