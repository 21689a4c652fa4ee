package unnamed;

import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.network.Request;
import com.huawei.netopen.mobile.sdk.service.BaseDelegateService;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.GetGuestWifiInfoParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.GuestWifiInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.SetGuestWifiInfoResult;
import javax.inject.Inject;

/**
 * The gateway's guest Wi-Fi: read with GET_GUEST_SSID, written with SET_GUEST_SSID.
 */
public class GuestWiFiControllerDelegate {
    private final GuestWifiPacketBuilder packets;

    private final GuestWifiParser parser;

    @Inject
    public GuestWiFiControllerDelegate(GuestWifiPacketBuilder packets, GuestWifiParser parser) {
        this.packets = packets;
        this.parser = parser;
    }

    public void getGuestWifiInfo(String deviceId, Callback<GuestWifiInfo> callback, BaseDelegateService service) {
        query(deviceId, "", callback, service);
    }

    /**
     * The guest Wi-Fi of the SSID index the parameter names.
     */
    public void getGuestWifiInfoWithParam(String deviceId, GetGuestWifiInfoParam param, Callback<GuestWifiInfo> callback,
        BaseDelegateService service) {
        if (param == null) {
            callback.exception(new ActionException("-5"));
            return;
        }
        query(deviceId, String.valueOf(param.getSsidIndex()), callback, service);
    }

    public void setGuestWifiInfo(String deviceId, GuestWifiInfo guestWifiInfo, Callback<SetGuestWifiInfoResult> callback,
        BaseDelegateService service) {
        if (HttpConnector.isAnyEmptyValue(deviceId, guestWifiInfo)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject packet = parser.buildSetGuestWifiRequest(deviceId, guestWifiInfo.getSsidIndex(),
            guestWifiInfo.getPassword(), guestWifiInfo);
        Request<?> request = new Request<>(service, Request.Method.POST, service.getConfig().getUrl(), packet, callback)
            .withMac(deviceId).withName("setGuestWifiInfo");
        request.setListener(response -> {
            SetGuestWifiInfoResult result = new SetGuestWifiInfoResult();
            result.setSuccess(true);
            callback.handle(result);
        });
        service.sendRequest(request);
    }

    private void query(String deviceId, String ssidIndex, Callback<GuestWifiInfo> callback, BaseDelegateService service) {
        if (SdkStringUtils.isEmpty(deviceId)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        Request<?> request = new Request<>(service, Request.Method.POST, service.getConfig().getUrl(),
            packets.queryGuestWifiInfoPacket(deviceId, ssidIndex), callback).withMac(deviceId).withName("getGuestWifiInfo");
        request.setListener(response -> callback.handle(parser.parseGuestWifiInfo(response)));
        service.sendRequest(request);
    }
}
