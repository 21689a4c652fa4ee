/*
 * Builds gateway query packets. Each method takes a base packet for the device serial number from
 * CommandPacketBuilder and stores under Parameter the Base64 of a command object naming the query.
 * On a JSON error the failure is logged and the packet is still returned.
 */
package unnamed;

import androidx.annotation.NonNull;
import javax.inject.Inject;

import androidx.annotation.Keep;

import com.alibaba.fastjson2.JSONException;
import com.alibaba.fastjson2.JSONObject;

public class GatewayPacketBuilder {
    private static final String TAG = "eu4";

    @NonNull
    private final CommandPacketBuilder cmdWrapper;

    @Inject
    @Keep
    public GatewayPacketBuilder(@NonNull CommandPacketBuilder cmdWrapper) {
        if (cmdWrapper == null) {
            throw new IllegalArgumentException("cmdWrapper is marked non-null but is null");
        }
        this.cmdWrapper = cmdWrapper;
    }

    public JSONObject buildSpeedPacket(String deviceSN) {
        JSONObject jsonObject = this.cmdWrapper.newDevicePacket(deviceSN);
        try {
            // The command object is turned into JSON text first, and that text is what gets
            // Base64-encoded.
            jsonObject.put("Parameter", Base64Utils.encode(CommandPacketBuilder.newCommandObject("GET_ONT_INTERNET_SPEED").toString()));
        } catch (JSONException exception) {
            SensitiveLogger.error(TAG, "queryGatewaySpeedPacket parse json error");
        }
        return jsonObject;
    }

    public JSONObject buildTrafficPacket(String deviceSN) {
        JSONObject jsonObject = this.cmdWrapper.newDevicePacket(deviceSN);
        try {
            // Same layout as the speed packet; only the command name and the log text differ.
            jsonObject.put("Parameter", Base64Utils.encode(CommandPacketBuilder.newCommandObject("GET_PON_TRAFFIC").toString()));
        } catch (JSONException exception) {
            SensitiveLogger.error(TAG, "queryGatewayTrafficPacket parse json error");
        }
        return jsonObject;
    }
}
