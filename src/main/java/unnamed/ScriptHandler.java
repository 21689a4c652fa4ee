package unnamed;

import androidx.annotation.Keep;
import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;

import javax.inject.Inject;

/**
 * Builds the packet that asks a gateway to run one of its named scripts (e.g. an application's
 * action) on the transmission path. The device packet carries the session of the device; its
 * encoded "Parameter" names the script as CmdType and lists the script's arguments in order.
 */
public class ScriptHandler {
    private final CommandPacketBuilder cmdWrapper;

    @Inject
    @Keep
    public ScriptHandler(CommandPacketBuilder cmdWrapper) {
        if (cmdWrapper == null) {
            throw new IllegalArgumentException("cmdWrapper is marked non-null but is null");
        }
        this.cmdWrapper = cmdWrapper;
    }

    /**
     * The packet for script on the gateway deviceId, with args in the order the script takes them.
     */
    public JSONObject callScript(String script, String deviceId, String... args) {
        JSONObject packet = cmdWrapper.newDevicePacket(deviceId);
        JSONObject parameter = new JSONObject();
        parameter.put("SequenceId", SequenceIds.next());
        parameter.put("CmdType", script);
        JSONArray arguments = new JSONArray();
        if (args != null) {
            for (String arg : args) {
                arguments.add(arg);
            }
        }
        parameter.put("Parameters", arguments);
        packet.put("Parameter", Base64Utils.encode(parameter.toString()));
        return packet;
    }
}
