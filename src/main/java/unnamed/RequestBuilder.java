package unnamed;

import com.alibaba.fastjson2.JSONObject;

/**
 * Envelopes of the commands sent to the gateway's kernel plug-in over the local channel: an RPC
 * header, and the command as Base64 of its JSON text under "Parameter".
 */
public final class RequestBuilder {
    private RequestBuilder() {
    }

    /**
     * The RPC header alone; the caller adds the encoded command as "Parameter".
     */
    /**
     * The kernel command that changes the gateway's local admin password; the local token of the
     * session goes with it.
     */
    public static JSONObject buildModifyPassword(String oldPassword, String newPassword) {
        JSONObject command = CommandPacketBuilder.newCommandObject("MODIFY_PASSWD_PARAM");
        command.put("OldPassword", oldPassword);
        command.put("NewPassword", newPassword);
        JSONObject params = newParams();
        params.put("Parameter", Base64Utils.encode(command.toString()));
        return params;
    }

    public static JSONObject newParams() {
        JSONObject params = new JSONObject();
        params.put("ID", SequenceIds.next());
        params.put("RPCMethod", "SetPlug-inParameterValues");
        params.put("Plugin_Name", "com.huawei.smarthome.kernel");
        params.put("Version", "1.0");
        return params;
    }

    public static JSONObject createBaseRequest() {
        return newParams();
    }

    /**
     * The BIND_SEARCH command that binds the gateway's search port.
     */
    public static JSONObject buildRequest() {
        JSONObject command = new JSONObject();
        command.put("CmdType", "BIND_SEARCH");
        command.put("SequenceId", SequenceIds.next());
        JSONObject params = newParams();
        params.put("Parameter", Base64Utils.encode(command.toString()));
        return params;
    }
}
