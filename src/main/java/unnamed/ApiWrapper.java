package unnamed;

import androidx.annotation.NonNull;
import com.alibaba.fastjson2.JSONObject;

import javax.inject.Inject;

/**
 * Builds the gateway command packets for the gateway's setup state and its internet WAN.
 */
public class ApiWrapper {
    private static final String INIT_CONFIG_STATUS_KEY = "InitConfigStatus";

    @NonNull
    private final CommandPacketBuilder cmdWrapper;

    @Inject
    public ApiWrapper(@NonNull CommandPacketBuilder cmdWrapper) {
        if (cmdWrapper == null) {
            throw new IllegalArgumentException("cmdWrapper is marked non-null but is null");
        }
        this.cmdWrapper = cmdWrapper;
    }

    /**
     * Asks the gateway whether its first-time setup is done.
     */
    public JSONObject buildQueryConfigStatusPacket(String deviceId) {
        return cmdWrapper.buildCommandPacket(CommandPacketBuilder.GET_HG_CONFIG_STATUS, deviceId);
    }

    /**
     * Tells the gateway its first-time setup state, under the key the gateway reports it by.
     */
    public JSONObject buildSetConfigStatusPacket(String deviceId, String configStatus) {
        JSONObject info = new JSONObject();
        info.put(INIT_CONFIG_STATUS_KEY, configStatus);
        return cmdWrapper.getCommonInfoPacket(CommandPacketBuilder.SET_HG_CONFIG_STATUS, deviceId, info);
    }

    /**
     * Asks the gateway for its internet WAN with the given command.
     */
    public JSONObject buildQueryInternetWanPacket(String deviceId, String cmdType) {
        return cmdWrapper.buildCommandPacket(cmdType, deviceId);
    }
}
