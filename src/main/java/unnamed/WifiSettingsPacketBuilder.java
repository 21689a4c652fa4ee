/*
 * Builds JSON command packets that change or query Wi-Fi settings on a target device. Each method
 * starts from the packet that the injected CommandPacketBuilder's newDevicePacket returns, then
 * creates a named command object with the static newCommandObject and adds its fields. It then
 * turns the command into a JSON string, encodes that string with Base64Utils and stores the result
 * under "Parameter". If fastjson2 throws JSONException, the error is logged and the packet is
 * returned without that field, so callers receive a packet in either case.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import com.alibaba.fastjson2.JSONException;
import com.alibaba.fastjson2.JSONObject;
import javax.inject.Inject;

public class WifiSettingsPacketBuilder {
    /**
     * Log tag passed to SensitiveLogger for every JSON error in this class.
     */
    private static final String TAG = "j6e";
    @NonNull
    private final CommandPacketBuilder cmdWrapper;

    @Inject
    @Keep
    public WifiSettingsPacketBuilder(@NonNull CommandPacketBuilder cmdWrapper) {
        // Explicit null check, so a missing dependency fails at construction with
        // IllegalArgumentException rather than later inside a build method.
        if (cmdWrapper == null) {
            throw new IllegalArgumentException("cmdWrapper is marked non-null but is null");
        } else {
            this.cmdWrapper = cmdWrapper;
        }
    }

    public JSONObject buildQueryWifiHidePacket(String targetDevice, String radioIndex) {
        JSONObject packet = this.cmdWrapper.newDevicePacket(targetDevice);
        try {
            JSONObject command = CommandPacketBuilder.newCommandObject("GET_WIFI_HIDE");
            command.put("SSIDIndex", radioIndex);
            // The Parameter field carries the encoded JSON text of the command, not the command
            // object itself.
            packet.put("Parameter", Base64Utils.encode(command.toString()));
        } catch (JSONException e) {
            SensitiveLogger.error(TAG, "queryWifiHideStatusPacket parse json error");
        }
        return packet;
    }

    public JSONObject buildQueryWifiTimerPacket(String targetDevice) {
        JSONObject packet = this.cmdWrapper.newDevicePacket(targetDevice);
        try {
            // Query commands with no arguments send only the encoded command object.
            packet.put("Parameter", Base64Utils.encode(CommandPacketBuilder.newCommandObject("GET_SERVICE").toString()));
        } catch (JSONException e) {
            SensitiveLogger.error(TAG, "queryWifiTimerPacket parse json error");
        }
        return packet;
    }

    public JSONObject buildQueryTransmitPowerPacket(String targetDevice) {
        JSONObject packet = this.cmdWrapper.newDevicePacket(targetDevice);
        try {
            packet.put("Parameter", Base64Utils.encode(CommandPacketBuilder.newCommandObject("GET_WIFI_TRANSMITPOWER_LEVEL").toString()));
        } catch (JSONException e) {
            SensitiveLogger.error(TAG, "queryWifiTransmitPowerLevelPacket parse json error");
        }
        return packet;
    }

    public JSONObject buildSetHardwareSwitchPacket(String targetDevice, String bandType, String activeState) {
        JSONObject packet = this.cmdWrapper.newDevicePacket(targetDevice);
        try {
            JSONObject command = CommandPacketBuilder.newCommandObject("SET_WIFI_HARDWARESWITCH");
            command.put("radioType", bandType);
            // Sends a boolean that is true only when activeState is exactly "1"; "0", "true", any
            // other string or null all give false.
            command.put("enableState", TextUtils.equals(activeState, "1"));
            packet.put("Parameter", Base64Utils.encode(command.toString()));
        } catch (JSONException e) {
            SensitiveLogger.error(TAG, "setWifiHardwareSwitchPacket parse json error");
        }
        return packet;
    }

    public JSONObject buildSetWifiHidePacket(String targetDevice, String radioIndex, String isHidden) {
        JSONObject packet = this.cmdWrapper.newDevicePacket(targetDevice);
        try {
            JSONObject command = CommandPacketBuilder.newCommandObject("SET_WIFI_HIDE");
            command.put("SSIDIndex", radioIndex);
            // HideSSID is forwarded as the given string, unlike enableState in the hardware-switch
            // packet, which is converted to a boolean.
            command.put("HideSSID", isHidden);
            packet.put("Parameter", Base64Utils.encode(command.toString()));
        } catch (JSONException e) {
            SensitiveLogger.error(TAG, "setWifiHideStatusPacket parse json error");
        }
        return packet;
    }

    public JSONObject buildSetWifiTimerPacket(String targetDevice, String isActive, String hour, String minute) {
        JSONObject packet = this.cmdWrapper.newDevicePacket(targetDevice);
        try {
            JSONObject command = CommandPacketBuilder.newCommandObject("SET_HG_WIFI_TIMER");
            command.put("Enable", isActive);
            // The hour argument is written as StartTime and the minute argument as EndTime, both
            // as strings.
            command.put("StartTime", hour);
            command.put("EndTime", minute);
            packet.put("Parameter", Base64Utils.encode(command.toString()));
        } catch (JSONException e) {
            SensitiveLogger.error(TAG, "setWifiTimerPacket parse json error");
        }
        return packet;
    }

    public JSONObject buildSetTransmitPowerPacket(String deviceMac, String powerLevel) {
        // Same packet layout as the other methods; the device argument is named deviceMac here but
        // is passed to newDevicePacket in the same way.
        JSONObject packet = this.cmdWrapper.newDevicePacket(deviceMac);
        try {
            JSONObject command = CommandPacketBuilder.newCommandObject("SET_WIFI_TRANSMITPOWER_LEVEL");
            command.put("TransmitPowerLevel", powerLevel);
            packet.put("Parameter", Base64Utils.encode(command.toString()));
        } catch (JSONException e) {
            SensitiveLogger.error(TAG, "setWifiTransmitPowerLevelPacket parse json error");
        }
        return packet;
    }

}
