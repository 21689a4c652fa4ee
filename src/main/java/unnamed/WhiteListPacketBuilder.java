/*
 * Builds white-list command packets for a device. Each method takes a base packet for the serial
 * number from CommandPacketBuilder and fills a parameter object with the command type, a sequence
 * id from SequenceIds.next and any list. It then stores the Base64 of that object's JSON text as
 * Parameter. The three methods differ only in what they carry: entry objects, plain MAC strings or
 * no list at all.
 */
package unnamed;

import androidx.annotation.NonNull;
import javax.inject.Inject;

import androidx.annotation.Keep;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.OKCWhiteInfo;

import java.util.List;

public class WhiteListPacketBuilder {
    private static final String TAG = "eu8";

    @NonNull
    private final CommandPacketBuilder cmdWrapper;

    @Inject
    @Keep
    public WhiteListPacketBuilder(@NonNull CommandPacketBuilder cmdWrapper) {
        if (cmdWrapper == null) {
            throw new IllegalArgumentException("cmdWrapper is marked non-null but is null");
        }
        this.cmdWrapper = cmdWrapper;
    }

    public JSONObject buildWhiteListPacket(String cmdType, String deviceSN, List<OKCWhiteInfo> infos) {
        JSONObject item = new JSONObject();
        JSONObject jsonObject = this.cmdWrapper.newDevicePacket(deviceSN);
        JSONArray jsonArray = new JSONArray();
        // A null or empty list still yields an empty List array, so the key is always present.
        if (infos != null && !infos.isEmpty()) {
            for (OKCWhiteInfo info : infos) {
                JSONObject object = new JSONObject();
                object.put("MacAddr", info.getMacAddr());
                object.put("Type", info.getType());
                // The Band key takes its value from getBind.
                object.put("Band", info.getBind());
                object.put("Kind", info.getKind());
                jsonArray.add(object);
            }
        }
        item.put("CmdType", cmdType);
        item.put("List", jsonArray);
        item.put("SequenceId", SequenceIds.next());
        // Parameter holds encoded text, not a nested JSON object, so the receiver must decode it
        // before reading the fields.
        jsonObject.put("Parameter", Base64Utils.encode(item.toString()));
        return jsonObject;
    }

    public JSONObject buildMacListPacket(String cmdType, String deviceSN, String[] deviceMacList) {
        JSONObject parameter = new JSONObject();
        JSONObject jsonObject = this.cmdWrapper.newDevicePacket(deviceSN);
        JSONArray jsonArray = new JSONArray();
        // As above, a missing or empty MAC array produces an empty MACList.
        if (deviceMacList != null && deviceMacList.length != 0) {
            for (String mac : deviceMacList) {
                jsonArray.add(mac);
            }
        }
        parameter.put("MACList", jsonArray);
        parameter.put("CmdType", cmdType);
        parameter.put("SequenceId", SequenceIds.next());
        jsonObject.put("Parameter", Base64Utils.encode(parameter.toString()));
        return jsonObject;
    }

    /**
     * Carries only the command type and a sequence id, for commands that need no list.
     */
    public JSONObject buildSequencePacket(String cmdType, String deviceSN) {
        JSONObject parameter = new JSONObject();
        JSONObject jsonObject = this.cmdWrapper.newDevicePacket(deviceSN);
        parameter.put("SequenceId", SequenceIds.next());
        parameter.put("CmdType", cmdType);
        jsonObject.put("Parameter", Base64Utils.encode(parameter.toString()));
        return jsonObject;
    }
}
