package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson2.JSONException;
import com.alibaba.fastjson2.JSONObject;

/**
 * Every builder starts from the device packet for the target, then Base64-encodes a command object
 * into its "Parameter" field. On a JSONException the error is logged and the packet is still
 * returned, possibly without "Parameter", so callers never receive null from here.
 */
public class WifiSettingsPacketBuilder {
    private static final String TAG = "j6e";
    @NonNull2
    private final CommandPacketBuilder cmdWrapper;

    @Inject
    @Keep2
    public WifiSettingsPacketBuilder(@NonNull2 CommandPacketBuilder cmdWrapper) {
        // Rejects a null builder at construction rather than at the first packet build.
        if (cmdWrapper == null) {
            throw new IllegalArgumentException("cmdWrapper is marked non-null but is null");
        } else {
            this.cmdWrapper = cmdWrapper;
        }
    }

    public JSONObject buildQueryWifiHidePacket(String targetDevice, String radioIndex) {
        JSONObject jSONObject = this.cmdWrapper.newDevicePacket(targetDevice);
        try {
            JSONObject jSONObject2 = CommandPacketBuilder.newCommandObject("GET_WIFI_HIDE");
            // radioIndex is sent as given under "SSIDIndex"; no range or format check is done
            // here.
            jSONObject2.put("SSIDIndex", radioIndex);
            jSONObject.put("Parameter", Base64Utils.encode(jSONObject2.toString()));
        } catch (JSONException e) {
            SensitiveLogger.error(TAG, "queryWifiHideStatusPacket parse json error");
        }
        return jSONObject;
    }

    public JSONObject buildQueryWifiTimerPacket(String targetDevice) {
        JSONObject jSONObject = this.cmdWrapper.newDevicePacket(targetDevice);
        try {
            jSONObject.put("Parameter", Base64Utils.encode(CommandPacketBuilder.newCommandObject("GET_SERVICE").toString()));
        } catch (JSONException e) {
            SensitiveLogger.error(TAG, "queryWifiTimerPacket parse json error");
        }
        return jSONObject;
    }

    public JSONObject buildQueryTransmitPowerPacket(String targetDevice) {
        JSONObject jSONObject = this.cmdWrapper.newDevicePacket(targetDevice);
        try {
            jSONObject.put("Parameter", Base64Utils.encode(CommandPacketBuilder.newCommandObject("GET_WIFI_TRANSMITPOWER_LEVEL").toString()));
        } catch (JSONException e) {
            SensitiveLogger.error(TAG, "queryWifiTransmitPowerLevelPacket parse json error");
        }
        return jSONObject;
    }

    public JSONObject buildSetHardwareSwitchPacket(String targetDevice, String bandType, String activeState) {
        JSONObject jSONObject = this.cmdWrapper.newDevicePacket(targetDevice);
        try {
            JSONObject jSONObject2 = CommandPacketBuilder.newCommandObject("SET_WIFI_HARDWARESWITCH");
            jSONObject2.put("radioType", bandType);
            // Only the exact string "1" becomes true; null, "0" or any other value is sent as
            // false.
            jSONObject2.put("enableState", TextUtils.equals(activeState, "1"));
            jSONObject.put("Parameter", Base64Utils.encode(jSONObject2.toString()));
        } catch (JSONException e) {
            SensitiveLogger.error(TAG, "setWifiHardwareSwitchPacket parse json error");
        }
        return jSONObject;
    }

    public JSONObject buildSetWifiHidePacket(String targetDevice, String radioIndex, String isHidden) {
        JSONObject jSONObject = this.cmdWrapper.newDevicePacket(targetDevice);
        try {
            JSONObject jSONObject2 = CommandPacketBuilder.newCommandObject("SET_WIFI_HIDE");
            jSONObject2.put("SSIDIndex", radioIndex);
            jSONObject2.put("HideSSID", isHidden);
            jSONObject.put("Parameter", Base64Utils.encode(jSONObject2.toString()));
        } catch (JSONException e) {
            SensitiveLogger.error(TAG, "setWifiHideStatusPacket parse json error");
        }
        return jSONObject;
    }

    public JSONObject buildSetWifiTimerPacket(String targetDevice, String isActive, String hour, String minute) {
        JSONObject jSONObject = this.cmdWrapper.newDevicePacket(targetDevice);
        try {
            JSONObject jSONObject2 = CommandPacketBuilder.newCommandObject("SET_HG_WIFI_TIMER");
            // Values pass through as strings without checks: hour goes to "StartTime" and minute
            // to "EndTime".
            jSONObject2.put("Enable", isActive);
            jSONObject2.put("StartTime", hour);
            jSONObject2.put("EndTime", minute);
            jSONObject.put("Parameter", Base64Utils.encode(jSONObject2.toString()));
        } catch (JSONException e) {
            SensitiveLogger.error(TAG, "setWifiTimerPacket parse json error");
        }
        return jSONObject;
    }

    public JSONObject buildSetTransmitPowerPacket(String deviceMac, String powerLevel) {
        JSONObject jSONObject = this.cmdWrapper.newDevicePacket(deviceMac);
        try {
            JSONObject jSONObject2 = CommandPacketBuilder.newCommandObject("SET_WIFI_TRANSMITPOWER_LEVEL");
            // powerLevel is sent as given; no range check happens before encoding.
            jSONObject2.put("TransmitPowerLevel", powerLevel);
            jSONObject.put("Parameter", Base64Utils.encode(jSONObject2.toString()));
        } catch (JSONException e) {
            SensitiveLogger.error(TAG, "setWifiTransmitPowerLevelPacket parse json error");
        }
        return jSONObject;
    }

}
