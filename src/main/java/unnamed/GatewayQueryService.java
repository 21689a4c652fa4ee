/*
 * Sends the gateway speed and traffic queries as POST requests through a BaseDelegateService
 * supplied by the caller. Each method rejects an empty device id through the callback without
 * sending anything. Otherwise it builds the payload with the injected GatewayPacketBuilder and
 * tags the request with the device id and a name. A listener then maps the JSON reply into a
 * result object and passes it to callback.handle.
 */
package unnamed;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import com.huawei.netopen.mobile.sdk.service.BaseDelegateService;

import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.network.Request;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.GatewaySpeed;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.network.GatewayTraffic;
import javax.inject.Inject;

public class GatewayQueryService {
    @NonNull
    private final GatewayPacketBuilder wrapper;

    @Inject
    @Keep
    public GatewayQueryService(@NonNull GatewayPacketBuilder wrapper) {
        // The explicit null check makes a missing builder fail at construction rather than on the
        // first query.
        if (wrapper == null) {
            throw new IllegalArgumentException("wrapper is marked non-null but is null");
        } else {
            this.wrapper = wrapper;
        }
    }

    public void getGatewaySpeed(String deviceId, Callback<GatewaySpeed> callback, BaseDelegateService service) {
        if (SdkStringUtils.isEmpty(deviceId)) {
            // The error goes to the callback instead of being thrown, and no request is built.
            callback.exception(new ActionException("-5", "-5", ResultCodeMessages.getMessage("-5")));
        } else {
            JSONObject payload = this.wrapper.buildSpeedPacket(deviceId);
            Request<GatewaySpeed> request = new Request<>(service, Request.Method.POST, service.getServerInfo().getServerUrl(), payload, callback).withMac(deviceId).withName("queryGatewaySpeed");
            request.setListener((responseData) -> {
                GatewaySpeed gatewaySpeed = new GatewaySpeed();
                // fastjson2's getIntValue yields 0 for a missing key, so an absent speed field
                // becomes 0 rather than an error.
                gatewaySpeed.setUsSpeed(responseData.getIntValue("UpSpeed"));
                gatewaySpeed.setDsSpeed(responseData.getIntValue("DownSpeed"));
                callback.handle(gatewaySpeed);
            });
            service.sendRequest(request);
        }
    }

    public void getGatewayTraffic(String deviceId, Callback<GatewayTraffic> callback, BaseDelegateService service) {
        if (SdkStringUtils.isEmpty(deviceId)) {
            // Same rejection as in getGatewaySpeed, but the exception carries only the code,
            // without the looked-up message.
            callback.exception(new ActionException("-5"));
        } else {
            JSONObject payload = this.wrapper.buildTrafficPacket(deviceId);
            Request<GatewayTraffic> request = new Request<>(service, Request.Method.POST, service.getServerInfo().getServerUrl(), payload, callback).withMac(deviceId).withName("queryGatewayTraffic");
            request.setListener((responseData) -> {
                String traffic = ParamUtils.getParameter(responseData, "Traffic");
                // The first slash-separated part becomes the upstream total and the second the
                // downstream total, so "10/20" sets 10 and 20. With fewer than two parts both
                // totals keep their defaults, while the speeds are still filled in.
                String[] dsAndUs = traffic.split("/");
                GatewayTraffic gatewayTraffic = new GatewayTraffic();
                if (dsAndUs.length >= 2) {
                    gatewayTraffic.setUsTraffic(SdkStringUtils.parseLong(dsAndUs[0]));
                    gatewayTraffic.setDsTraffic(SdkStringUtils.parseLong(dsAndUs[1]));
                }

                gatewayTraffic.setUpSpeed(responseData.getLongValue("UpSpeed"));
                gatewayTraffic.setDownSpeed(responseData.getLongValue("DownSpeed"));
                callback.handle(gatewayTraffic);
            });
            service.sendRequest(request);
        }
    }
}
