package unnamed;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import com.alibaba.fastjson2.JSONException;
import com.alibaba.fastjson2.JSONObject;
import javax.inject.Inject;

/**
 * Facade to build query ping diag packet conveniently
 */
public class PingDiagnosticsQuery {
    private static final String logTag = "dv5";

    @NonNull
    private final CommandPacketBuilder cmdWrapper;

    @Keep
    @Inject
    public PingDiagnosticsQuery(@NonNull CommandPacketBuilder cmdWrapper) {
        if (cmdWrapper == null) {
            throw new IllegalArgumentException("cmdWrapper is marked non-null but is null");
        }
        this.cmdWrapper = cmdWrapper;
    }

    /**
     * Build packet to query the ip ping diagnostics result on the specified device
     *
     * @param deviceId The target device
     * @return The device packet carrying the encoded query command
     */
    public JSONObject queryPingDiagnostics(String deviceId) {
        // Root
        JSONObject devicePacket = cmdWrapper.newDevicePacket(deviceId);

        // The command is serialized and Base64-encoded into Parameter. On a JSONException the
        // error is only logged, and the device packet is returned without Parameter.
        try {
            JSONObject pingDiagnosticsResultQueryPacket = CommandPacketBuilder.newCommandObject("GET_IP_PING_DIAGNOSTICS_RESULT");
            devicePacket.put("Parameter", Base64Utils.encode(pingDiagnosticsResultQueryPacket.toString()));
            return devicePacket;
        } catch (JSONException e) {
            SensitiveLogger.debug(logTag, "queryIpPingDiagnosticsResultPacket parse json error");
        }
        return devicePacket;
    }
}
