/*
 * Builds the per-device packet that asks a device for guest Wi-Fi SSID information by wrapping a
 * GET_GUEST_SSID command.
 */
package unnamed;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import com.alibaba.fastjson2.JSONException;
import com.alibaba.fastjson2.JSONObject;
import javax.inject.Inject;

public class GuestWifiPacketBuilder {
    private static final String logTag = "a05";

    @NonNull
    private final CommandPacketBuilder cmdWrapper;

    @Inject
    @Keep
    public GuestWifiPacketBuilder(@NonNull CommandPacketBuilder cmdWrapper) {
        // Rejects a null builder at construction, so the packet methods can use it without
        // checking.
        if (cmdWrapper == null) {
            throw new IllegalArgumentException("cmdWrapper is marked non-null but is null");
        } else {
            this.cmdWrapper = cmdWrapper;
        }
    }

    public JSONObject queryGuestWifiInfoPacket(String deviceSn, String index) {
        JSONObject packet = cmdWrapper.newDevicePacket(deviceSn);

        try {
            JSONObject parameter = CommandPacketBuilder.newCommandObject("GET_GUEST_SSID");

            // SSIDIndex is added only for a non-empty index; otherwise the command carries no
            // index.
            if (SdkStringUtils.isNotEmpty(index)) {
                parameter.put("SSIDIndex", index);
            }

            // The command is serialized to a string and Base64-encoded into the packet's Parameter
            // entry.
            packet.put("Parameter", Base64Utils.encode(parameter.toString()));

            return packet;
        } catch (JSONException e) {
            SensitiveLogger.error(logTag, "queryGuestWifiInfoPacket is fail");
            return packet;
        }
    }

}
