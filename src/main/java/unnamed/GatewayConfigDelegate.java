/*
 * Sends gateway configuration commands. Each public method checks its inputs, builds a JSON
 * command packet with one of three injected builders, and wraps it in a named Request tagged with
 * the device MAC. It then attaches a listener that turns the response into a result and hands the
 * request to the given BaseDelegateService. Invalid input goes to the callback as ActionException
 * "-5" and nothing is sent. The penetrateGateway flag, applied by applyTransport before sending,
 * picks between the POST as built and a direct encrypted TCP request on port 27998; query methods
 * parse the response JSON, while set methods report success without reading it.
 */
package unnamed;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import com.huawei.netopen.mobile.sdk.service.BaseDelegateService;

import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.network.Request;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.GetGatewayConfigStatusResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.SetGatewayConfigStatusParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.SetGatewayConfigStatusResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.SetWebUserPasswordParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.SetWebUserPasswordResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wan.InternetWanInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wan.SetInternetWanInfoResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.EncryptMode;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.SetWifiInfoResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.WebPwdAndWifiInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.WebPwdAndWifiInfoResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.WifiInfo;
import javax.inject.Inject;

public class GatewayConfigDelegate {

    private static final String LOG_TAG = "v05";

    @NonNull
    public final CommandPacketBuilder cmdWrapper;

    @NonNull
    private final ApiHelper helper;

    @NonNull
    private final ApiWrapper wrapper;

    /**
     * Each dependency is checked explicitly, so a null argument fails here with
     * IllegalArgumentException rather than later at first use.
     */
    @Inject
    @Keep
    public GatewayConfigDelegate(@NonNull ApiHelper helper,
                       @NonNull ApiWrapper wrapper,
                       @NonNull CommandPacketBuilder cmdWrapper) {
        if (helper == null) {
            throw new IllegalArgumentException("helper is marked non-null but is null");
        }
        if (wrapper == null) {
            throw new IllegalArgumentException("wrapper is marked non-null but is null");
        }
        if (cmdWrapper == null) {
            throw new IllegalArgumentException("cmdWrapper is marked non-null but is null");
        }
        this.helper = helper;
        this.wrapper = wrapper;
        this.cmdWrapper = cmdWrapper;
    }

    /**
     * With penetrateGateway true the request goes out unchanged as the POST built by the caller;
     * with false it is switched to TCP on port 27998 with encryption on. These changes must happen
     * before sendRequest, which is why the send is done here too.
     */
    private void applyTransport(final boolean penetrateGateway, final Request<?> request, final BaseDelegateService baseService2) {
        if (!penetrateGateway) {
            request.setMethod(Request.Method.TCP);
            request.setPort(27998);
            request.setEncrypted(true);
        }
        baseService2.sendRequest(request);
    }

    public void queryGatewayConfigStatus(final String devMac,
                                         final boolean penetrateGateway,
                                         final Callback<GetGatewayConfigStatusResult> callback,
                                         final BaseDelegateService baseService2) {
        // A MAC that SdkStringUtils.isEmpty rejects stops the call before any packet is built; the
        // callback receives error code "-5" and nothing is sent.
        if (SdkStringUtils.isEmpty(devMac)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject cmdObj = wrapper.buildQueryConfigStatusPacket(devMac);
        Request<GetGatewayConfigStatusResult> request = new Request<>(baseService2,
                Request.Method.POST,
                baseService2.getRequestConfig().getRequestUrl(),
                cmdObj,
                callback).withMac(devMac).withName("queryGatewayConfigStatus");

        // The listener runs when a response arrives and maps its JSON text onto
        // GetGatewayConfigStatusResult before passing it to the callback.
        request.setListener(response -> {
            GetGatewayConfigStatusResult result = JsonParser.fromJson(response.toString(), GetGatewayConfigStatusResult.class);
            callback.handle(result);
        });

        applyTransport(penetrateGateway, request, baseService2);
    }

    public void queryInternetWanInfo(final String devMac,
                                     final String cmdType,
                                     final boolean penetrateGateway,
                                     final Callback<InternetWanInfo> callback,
                                     final BaseDelegateService baseService2) {
        if (SdkStringUtils.isEmpty(devMac)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        // cmdType is passed to the packet builder as given; unlike devMac, it is not checked here.
        JSONObject cmdObj = wrapper.buildQueryInternetWanPacket(devMac, cmdType);
        Request<InternetWanInfo> request = new Request<>(baseService2,
                Request.Method.POST,
                baseService2.getRequestConfig().getRequestUrl(),
                cmdObj,
                callback).withMac(devMac).withName("queryInternetWanInfo");

        request.setListener(response -> {
            InternetWanInfo result = JsonParser.fromJson(response.toString(), InternetWanInfo.class);
            callback.handle(result);
        });
        applyTransport(penetrateGateway, request, baseService2);
    }

    public void setGatewayConfigStatus(final String devMac,
                                       final boolean penetrateGateway,
                                       final SetGatewayConfigStatusParam param,
                                       final Callback<SetGatewayConfigStatusResult> callback,
                                       final BaseDelegateService baseService2) {
        // The order of the checks matters: param is tested for null before getConfigStatus is
        // called on it, so a missing param yields "-5" rather than a NullPointerException.
        if (SdkStringUtils.isEmpty(devMac) || param == null || param.getConfigStatus() == null) {
            callback.exception(new ActionException("-5"));
            return;
        }
        // Both param and its config status are null-checked. A null config status from
        // getConfigStatus() is reported as "-5".
        JSONObject cmdObj = wrapper.buildSetConfigStatusPacket(devMac, param.getConfigStatus().getValue());
        Request<SetGatewayConfigStatusResult> request = new Request<>(baseService2,
                Request.Method.POST,
                baseService2.getRequestConfig().getRequestUrl(),
                cmdObj,
                callback).withMac(devMac).withName("setGatewayConfigStatus");

        // The response body is not read: any response that reaches this listener is reported as
        // success.
        request.setListener(response -> {
            SetGatewayConfigStatusResult result = new SetGatewayConfigStatusResult();
            result.setSuccess(true);
            callback.handle(result);
        });

        applyTransport(penetrateGateway, request, baseService2);
    }

    public void setInternetWanInfo(final String devMac,
                                   final boolean penetrateGateway,
                                   final InternetWanInfo internetWanInfo,
                                   final Callback<SetInternetWanInfoResult> callback,
                                   final BaseDelegateService baseService2) {
        // Only the presence of internetWanInfo is checked; its fields are not inspected here.
        if (SdkStringUtils.isEmpty(devMac) || internetWanInfo == null) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject cmdObj = cmdWrapper.getCommonInfoPacket("SET_INTERNET_WAN_INFO", devMac, internetWanInfo);
        Request<SetInternetWanInfoResult> request = new Request<>(baseService2,
                Request.Method.POST,
                baseService2.getRequestConfig().getRequestUrl(),
                cmdObj,
                callback).withMac(devMac).withName("setInternetWanInfo");
        request.setListener(response -> {
            SetInternetWanInfoResult result = new SetInternetWanInfoResult();
            result.setSuccess(true);
            callback.handle(result);
        });
        applyTransport(penetrateGateway, request, baseService2);
    }

    public void setWebUserPassword(final String devMac,
                                   final boolean penetrateGateway,
                                   final SetWebUserPasswordParam param,
                                   final Callback<SetWebUserPasswordResult> callback,
                                   final BaseDelegateService baseService2) {
        if (SdkStringUtils.isEmpty(devMac) || param == null) {
            callback.exception(new ActionException("-5"));
            return;
        }
        // Uses the same common builder as setInternetWanInfo, with the param object as payload and
        // a different command name.
        JSONObject cmdObj = cmdWrapper.getCommonInfoPacket("SET_WEB_PASSWD", devMac, param);
        Request<SetWebUserPasswordResult> request = new Request<>(baseService2,
                Request.Method.POST,
                baseService2.getRequestConfig().getRequestUrl(),
                cmdObj,
                callback).withMac(devMac).withName("setWebUserPassword");

        // As in the other set methods, success is reported without inspecting the response.
        request.setListener(response -> {
            SetWebUserPasswordResult result = new SetWebUserPasswordResult();
            result.setSuccess(true);
            callback.handle(result);
        });

        applyTransport(penetrateGateway, request, baseService2);
    }

    public void setWebpwdAndWifiInfo(final String devMac,
                                     final boolean penetrateGateway,
                                     final WebPwdAndWifiInfo webPwdAndWifiInfo,
                                     final Callback<WebPwdAndWifiInfoResult> callback,
                                     final BaseDelegateService baseService2) {
        if (SdkStringUtils.isEmpty(devMac) || webPwdAndWifiInfo == null) {
            callback.exception(new ActionException("-5"));
            return;
        }
        // This command uses helper's generic info builder rather than cmdWrapper, though the
        // arguments have the same shape: command name, MAC, payload.
        JSONObject cmdObj = helper.buildInfoPacket("SET_WEBPWD_WIFI_INFO", devMac, webPwdAndWifiInfo);
        Request<WebPwdAndWifiInfoResult> request = new Request<>(baseService2,
                Request.Method.POST,
                baseService2.getRequestConfig().getRequestUrl(),
                cmdObj,
                callback).withMac(devMac).withName("setWebpwdAndWifiInfo");

        request.setListener(response -> {
            WebPwdAndWifiInfoResult result = new WebPwdAndWifiInfoResult();
            result.setSuccess(true);
            callback.handle(result);
        });

        applyTransport(penetrateGateway, request, baseService2);
    }

    /**
     * Unlike the methods above, this one has no penetrateGateway flag and always sends over
     * encrypted TCP on port 27998; fdsId is passed on to the packet builder.
     */
    public void setWifiInfoWithoutLogin(String devMac, int fdsId, WifiInfo wifiInfo, Callback<SetWifiInfoResult> callback, BaseDelegateService baseService2) {
        // A true result ends the call with nothing sent; this method does not notify the callback
        // itself in that case, so any error report must come from validateWifiInfo.
        if (WifiConfigController.validateWifiInfo(devMac, wifiInfo, callback)) return;
        // For open networks the password is blanked: a WifiInfo with encrypt OPEN and password
        // "abc" goes out with "". The caller's WifiInfo object is modified in place.
        wifiInfo.setPassword(EncryptMode.OPEN != wifiInfo.getEncrypt() ? wifiInfo.getPassword() : "");

        // The event is tracked before the packet is built, so it is recorded even if the request
        // later fails.
        Analytics.getInstance().track("SET_WIFI_INFO");

        JSONObject cmdObj = helper.buildWifiInfoPacket(devMac, fdsId, wifiInfo, false);
        // TCP is chosen at construction, and port and encryption are set before sendRequest,
        // matching what applyTransport does for the non-penetrating case.
        Request<SetWifiInfoResult> request = new Request<>(baseService2,
                Request.Method.TCP,
                baseService2.getRequestConfig().getRequestUrl(),
                cmdObj,
                callback).withMac(devMac).withName("setWifiInfoWithoutLogin");
        request.setPort(27998);
        request.setEncrypted(true);
        request.setListener(response -> {
            SetWifiInfoResult result = new SetWifiInfoResult();
            result.setSuccess(true);
            callback.handle(result);
        });
        baseService2.sendRequest(request);
    }
}
