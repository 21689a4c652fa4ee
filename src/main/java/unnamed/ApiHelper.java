package unnamed;

import androidx.annotation.NonNull;
import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.WifiInfo;

import javax.inject.Inject;

/**
 * Builds the gateway command packets that carry settings objects as they are.
 */
public class ApiHelper {
    @NonNull
    private final CommandPacketBuilder cmdWrapper;

    @Inject
    public ApiHelper(@NonNull CommandPacketBuilder cmdWrapper) {
        if (cmdWrapper == null) {
            throw new IllegalArgumentException("cmdWrapper is marked non-null but is null");
        }
        this.cmdWrapper = cmdWrapper;
    }

    /**
     * The command with the fields of info as its parameters.
     */
    public JSONObject buildInfoPacket(String cmdType, String deviceId, Object info) {
        return cmdWrapper.getCommonInfoPacket(cmdType, deviceId, info);
    }

    /**
     * Sets the Wi-Fi of one SSID; with reverse set, the enable flag is sent inverted.
     */
    public JSONObject buildWifiInfoPacket(String deviceId, int ssidIndex, WifiInfo wifiInfo, boolean reverse) {
        return cmdWrapper.buildSetWifiInfoPacket(deviceId, ssidIndex, wifiInfo, reverse);
    }
}
