/*
 * Queries and changes a device's Wi-Fi settings, addressed by MAC: hide status, timer, transmit
 * power and radio switch. Each method first validates its inputs and reports bad ones through
 * callback.exception with code "-5", returning without sending. Otherwise it builds a JSON packet
 * with WifiSettingsPacketBuilder and wraps it in a POST Request to the service's configured URL. A
 * listener turns the response into a result for callback.handle, and the request goes out through
 * the service passed in. Every setter also records an analytics event before sending.
 */
package unnamed;

import javax.inject.Inject;

import com.huawei.netopen.mobile.sdk.service.BaseDelegateService;

import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.network.Request;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.PowerLevel;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.RadioType;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.SetWiFiRadioSwtichResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.SetWifiHideStatusResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.SetWifiTimerResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.SetWifiTransmitPowerLevelResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.WifiHideInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.WifiTimer;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.WifiTransmitPowerLevel;

import java.util.HashMap;
import java.util.Map;

public class WifiSettingsService {

    @androidx.annotation.NonNull
    private final WifiSettingsPacketBuilder wrapper;

    @Inject
    @GeneratedCode
    public WifiSettingsService(@androidx.annotation.NonNull WifiSettingsPacketBuilder wrapper) {
        // The annotation is not enforced at run time, so the null check rejects a missing builder
        // at construction.
        if (wrapper == null) {
            throw new IllegalArgumentException("wrapper is marked non-null but is null");
        }
        this.wrapper = wrapper;
    }

    public void queryWifiHideStatus(final String mac, final int ssidIndex, final Callback<WifiHideInfo> callback, final BaseDelegateService service) {
        // Bad input is reported through the callback, not thrown, so callers see errors and
        // results on the same asynchronous path.
        if (SdkStringUtils.isEmpty(mac)) {
            callback.exception(new ActionException(
                    "-5",
                    "-5",
                    ResultCodeMessages.getMessage("-5")));
            return;
        }
        // ssidIndex goes into the packet as a string and is also attached to the request as an int
        // parameter under "ssidIndex".
        JSONObject packet = wrapper.buildQueryWifiHidePacket(mac, String.valueOf(ssidIndex));
        Map<Object, Object> map = new HashMap<>();
        map.put("ssidIndex", ssidIndex);
        Request request = new Request<>(service, Request.Method.POST, service.getConfig().getUrl(), packet, callback).withMac(mac).withName("getWifiHideStatus");
        request.setParams(map);
        request.setListener(
                response -> {
                    // Any HideSSID value other than "1", including a missing one, maps to OFF
                    // below.
                    String hide = ParamUtils.getParameter(response, "HideSSID");
                    WifiHideInfo wifiHideInfo = new WifiHideInfo();
                    // The SSID index comes from the method argument, not from the response.
                    wifiHideInfo.setSsidIndex(ssidIndex);
                    // 1：不广播，即隐藏；0：广播，即非隐藏。
                    wifiHideInfo.setWifiHideStatus("1".equals(hide) ? WifiHideInfo.WifiHideStatus.ON : WifiHideInfo.WifiHideStatus.OFF);
                    callback.handle(wifiHideInfo);
                }
        );
        service.sendRequest(request);
    }

    public void queryWifiTimer(final String mac, final Callback<WifiTimer> callback, final BaseDelegateService service) {
        if (SdkStringUtils.isEmpty(mac)) {
            callback.exception(new ActionException(
                    "-5",
                    "-5",
                    ResultCodeMessages.getMessage("-5")));
            return;
        }

        JSONObject packet = wrapper.buildQueryWifiTimerPacket(mac);
        Request request = new Request<>(service, Request.Method.POST, service.getConfig().getUrl(), packet, callback).withMac(mac).withName("queryWifiTimer");
        request.setListener(
                response -> {
                    WifiTimer wifiTimer = new WifiTimer();
                    String startTime = ParamUtils.getParameter(response, "wifiStartTime");
                    String endTime = ParamUtils.getParameter(response, "wifiEndTime");
                    String wifiEnable = ParamUtils.getParameter(response, "wifiEnable");
                    // Start and end times are passed through as the response gives them, without
                    // parsing.
                    wifiTimer.setStartTime(startTime);
                    wifiTimer.setEndTime(endTime);
                    // Only "1" means enabled; any other value, or none, gives false.
                    wifiTimer.setEnabled("1".equals(wifiEnable));
                    callback.handle(wifiTimer);
                }
        );
        service.sendRequest(request);
    }

    public void queryTransmitPowerLevel(final String mac, final Callback<WifiTransmitPowerLevel> callback, final BaseDelegateService service) {
        if (SdkStringUtils.isEmpty(mac)) {
            callback.exception(new ActionException(
                    "-5",
                    "-5",
                    ResultCodeMessages.getMessage("-5")));
            return;
        }

        JSONObject packet = wrapper.buildQueryTransmitPowerPacket(mac);
        Request request = new Request<>(service, Request.Method.POST, service.getConfig().getUrl(), packet, callback).withMac(mac).withName("getWifiTransmitPowerLevel");
        request.setListener(
                response -> {
                    String powerLevel = ParamUtils.getParameter(response, "TransmitPowerLevel");
                    WifiTransmitPowerLevel wifiTransmitPowerLevel = new WifiTransmitPowerLevel();
                    wifiTransmitPowerLevel.setPowerLevel(PowerLevel.createPowerLevel(powerLevel));
                    callback.handle(wifiTransmitPowerLevel);
                }
        );
        service.sendRequest(request);
    }

    public void setWifiRadioSwitch(final String mac, final String band, final boolean radioSwitch, final Callback<SetWiFiRadioSwtichResult> callback, final BaseDelegateService service) {
        // This method validates band only; band must be non-empty and accepted by RadioType.
        if (SdkStringUtils.isEmpty(band)) {
            callback.exception(new ActionException(
                    "-5",
                    "-5",
                    ResultCodeMessages.getMessage("-5")));
            return;
        }

        // A null from RadioType.createRadioType rejects the band; the raw band string, not the
        // RadioType, is what goes into the packet.
        if (RadioType.createRadioType(band, false) == null) {
            callback.exception(new ActionException(
                    "-5",
                    "-5",
                    ResultCodeMessages.getMessage("-5")));
            return;
        }

        String radioSwitchParam = radioSwitch ? "1" : "0";
        JSONObject packet = wrapper.buildSetHardwareSwitchPacket(mac, band, radioSwitchParam);
        Request request = new Request<>(service, Request.Method.POST, service.getConfig().getUrl(), packet, callback).withMac(mac).withName("setWifiHardwareSwitch");
        // The event is recorded once the request is built, before it is sent, so it is tracked
        // whatever the outcome.
        Analytics.getInstance().track("SET_WIFI_HARDWARESWITCH");
        request.setListener(
                response -> {
                    // The response is not read; any response that reaches this listener is
                    // reported as success.
                    SetWiFiRadioSwtichResult result = new SetWiFiRadioSwtichResult();
                    result.setSuccess(true);
                    callback.handle(result);
                }
        );
        service.sendRequest(request);
    }

    public void setWifiHideStatus(final String mac, final WifiHideInfo wifiHideInfo, final Callback<SetWifiHideStatusResult> callback, final BaseDelegateService service) {
        if (SdkStringUtils.isEmpty(mac)) {
            callback.exception(new ActionException(
                    "-5",
                    "-5",
                    ResultCodeMessages.getMessage("-5")));
            return;
        }

        // A null status is rejected so the ON/OFF mapping below never sees null.
        if (wifiHideInfo == null || wifiHideInfo.getWifiHideStatus() == null) {
            callback.exception(
                    new ActionException("-5", "-5", ResultCodeMessages.getMessage("-5")));
            return;
        }
        // ON is sent as "1" and OFF as "0", the same encoding the query reads back.
        String hide = wifiHideInfo.getWifiHideStatus() == WifiHideInfo.WifiHideStatus.ON ? "1" : "0";
        // The SSID index is taken from wifiHideInfo and sent as a string.
        JSONObject packet = wrapper.buildSetWifiHidePacket(mac, String.valueOf(wifiHideInfo.getSsidIndex()), hide);
        Request request = new Request<>(service, Request.Method.POST, service.getConfig().getUrl(), packet, callback).withMac(mac).withName("setWifiHideStatus");
        Analytics.getInstance().track("SET_WIFI_HIDE");

        request.setListener(
                response -> {
                    SetWifiHideStatusResult result = new SetWifiHideStatusResult();
                    result.setSuccess(true);
                    callback.handle(result);
                }
        );
        service.sendRequest(request);
    }

    public void setWifiTimer(final String mac, final WifiTimer wifiTimer, final Callback<SetWifiTimerResult> callback, final BaseDelegateService service) {
        // Start and end times must be non-empty, but their format is not checked here.
        if (SdkStringUtils.isEmpty(mac)
                || wifiTimer == null
                || SdkStringUtils.isEmpty(wifiTimer.getStartTime())
                || SdkStringUtils.isEmpty(wifiTimer.getEndTime())) {
            callback.exception(new ActionException(
                    "-5",
                    "-5",
                    ResultCodeMessages.getMessage("-5")));
            return;
        }

        // The boolean is sent as "1" or "0", mirroring how queryWifiTimer reads wifiEnable.
        String wifiEnable = wifiTimer.isEnabled() ? "1" : "0";
        JSONObject packet = wrapper.buildSetWifiTimerPacket(mac, wifiEnable, wifiTimer.getStartTime(), wifiTimer.getEndTime());
        Request request = new Request<>(service, Request.Method.POST, service.getConfig().getUrl(), packet, callback).withMac(mac).withName("setWifiTimer");
        Analytics.getInstance().track("SET_HG_WIFI_TIMER");

        request.setListener(
                response -> {
                    SetWifiTimerResult result = new SetWifiTimerResult();
                    result.setSuccess(true);
                    callback.handle(result);
                }
        );
        service.sendRequest(request);
    }

    public void setWifiTransmitPowerLevel(final String mac, final WifiTransmitPowerLevel wifiTransmitPowerLevel, final Callback<SetWifiTransmitPowerLevelResult> callback, final BaseDelegateService service) {
        // A null power level is rejected so getValue below cannot be called on null.
        if (SdkStringUtils.isEmpty(mac)
                || wifiTransmitPowerLevel == null
                || wifiTransmitPowerLevel.getPowerLevel() == null) {
            callback.exception(new ActionException(
                    "-5",
                    "-5",
                    ResultCodeMessages.getMessage("-5")));
            return;
        }

        // The packet carries the PowerLevel's getValue result, not the enum itself.
        JSONObject packet = wrapper.buildSetTransmitPowerPacket(mac, wifiTransmitPowerLevel.getPowerLevel().getValue());
        Request request = new Request<>(service, Request.Method.POST, service.getConfig().getUrl(), packet, callback).withMac(mac).withName("setWifiTransmitPowerLevel");
        Analytics.getInstance().track("SET_WIFI_TRANSMITPOWER_LEVEL");
        request.setListener(
                response -> {
                    SetWifiTransmitPowerLevelResult result = new SetWifiTransmitPowerLevelResult();
                    result.setSuccess(true);
                    callback.handle(result);
                }
        );
        service.sendRequest(request);
    }
}
