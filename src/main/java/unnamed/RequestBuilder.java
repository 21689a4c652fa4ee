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
