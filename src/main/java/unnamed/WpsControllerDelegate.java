package unnamed;

import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.BaseResult;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.network.Request;
import com.huawei.netopen.mobile.sdk.service.BaseDelegateService;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.DisableWifiWpsResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.EnableWifiWpsResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.WifiWpsState;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.WifiWpsStateResult;

import java.util.function.Supplier;
import javax.inject.Inject;

/**
 * WPS on one SSID of the gateway: started with SET_WLAN_WPS_START, stopped with WPS_OFF, read with
 * GET_WLAN_WPS_STATUS (WpsStatus "ON"/"OFF", DevInfo the device that joined).
 */
public class WpsControllerDelegate {
    private final CommandPacketBuilder packets;

    @Inject
    public WpsControllerDelegate(CommandPacketBuilder packets) {
        this.packets = packets;
    }

    public void enableWifiWps(String deviceId, int ssidIndex, Callback<EnableWifiWpsResult> callback,
        BaseDelegateService service) {
        send(deviceId, ssidIndex, CommandPacketBuilder.SET_WLAN_WPS_START, callback, service,
            success(callback, EnableWifiWpsResult::new));
    }

    public void disableWifiWps(String deviceId, int ssidIndex, Callback<DisableWifiWpsResult> callback,
        BaseDelegateService service) {
        send(deviceId, ssidIndex, CommandPacketBuilder.WPS_OFF, callback, service,
            success(callback, DisableWifiWpsResult::new));
    }

    public void queryWifiWpsStatus(String deviceId, int ssidIndex, Callback<WifiWpsStateResult> callback,
        BaseDelegateService service) {
        send(deviceId, ssidIndex, CommandPacketBuilder.GET_WLAN_WPS_STATUS, callback, service, response -> {
            WifiWpsStateResult result = new WifiWpsStateResult();
            result.setWpsStatus("ON".equalsIgnoreCase(ParamUtils.getStringOrEmpty(response, "WpsStatus"))
                ? WifiWpsState.ON : WifiWpsState.OFF);
            result.setDevInfo(ParamUtils.getStringOrEmpty(response, "DevInfo"));
            callback.handle(result);
        });
    }

    private static <R extends BaseResult> ResponseListener success(Callback<R> callback, Supplier<R> results) {
        return response -> {
            R result = results.get();
            result.setSuccess(true);
            callback.handle(result);
        };
    }

    private void send(String deviceId, int ssidIndex, String cmdType, Callback<?> callback, BaseDelegateService service,
        ResponseListener listener) {
        if (SdkStringUtils.isEmpty(deviceId)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject packet = packets.newDevicePacket(deviceId);
        JSONObject command = CommandPacketBuilder.newCommandObject(cmdType);
        command.put("SSIDIndex", ssidIndex);
        packet.put("Parameter", Base64Utils.encode(command.toString()));
        Request<?> request = new Request<>(service, Request.Method.POST, service.getConfig().getUrl(), packet, callback)
            .withMac(deviceId).withName(cmdType);
        request.setListener(listener);
        service.sendRequest(request);
    }
}
