/*
 * Builds the request packet that asks a device for its PPPoE account. A device envelope from
 * CommandPacketBuilder gets a GET_PPPOE_ACCOUNT command that carries the device's local token and
 * the WAN name. That command is serialized to a string, Base64-encoded and stored under Parameter.
 */
package unnamed;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import com.alibaba.fastjson2.JSONException;
import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.common.util.LocalTokenManager;
import javax.inject.Inject;

public class PppoeAccountPacketBuilder {
    private static final String TAG;

    @NonNull
    private final CommandPacketBuilder cmdWrapper;

    @NonNull
    private final LocalTokenManager tokenManager;

    @Inject
    @Keep
    public PppoeAccountPacketBuilder(@NonNull CommandPacketBuilder cmdWrapper, @NonNull LocalTokenManager tokenManager) {
        // Null dependencies are rejected at construction with IllegalArgumentException, so the
        // builder methods can use them without checks.
        if (cmdWrapper == null) {
            throw new IllegalArgumentException("cmdWrapper is marked non-null but is null");
        } else if (tokenManager == null) {
            throw new IllegalArgumentException("localTokenManager is marked non-null but is null");
        } else {
            this.cmdWrapper = cmdWrapper;
            this.tokenManager = tokenManager;
        }
    }

    public JSONObject buildPppoeAccountPacket(String deviceId, String wanName) {
        // The envelope is created outside the try, so it is returned even when filling the command
        // fails.
        JSONObject packet = cmdWrapper.newDevicePacket(deviceId);

        try {
            JSONObject devicePacket = CommandPacketBuilder.newCommandObject("GET_PPPOE_ACCOUNT");
            devicePacket.put("Token", tokenManager.getLocalToken(deviceId));
            devicePacket.put("WANName", wanName);
            packet.put("Parameter", Base64Utils.encode(devicePacket.toString()));
        } catch (JSONException e) {
            // On a JSON error, only a fixed message is logged, with no token or device data, and
            // the envelope is returned as built so far.
            SensitiveLogger.error(TAG, "queryPPPoEAccountPacket parse json error");
        }

        return packet;
    }

    static {
        TAG = "ut5";
    }
}
