/*
 * Builds JSON command packets for speed-limit operations. Each builder first asks the injected
 * CommandPacketBuilder for an outer packet, passing a target string. It then fills a separate
 * payload object with a CmdType, a SequenceId from SequenceIds.next() and the operation's fields.
 * That payload is serialized, Base64-encoded and stored under the outer packet's Parameter key.
 * The only shared dependency is the injected wrapper, and each builder call takes one new sequence
 * ID.
 */
package unnamed;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONException;
import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.speedlimit.GlobalSpeedLimit;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.speedlimit.NewGlobalSpeedLimit;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.speedlimit.SetApSpeedLimitParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.speedlimit.SpeedLimit;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.speedlimit.SpeedLimitPolicy;

import java.util.Iterator;
import java.util.List;
import javax.inject.Inject;

public class SpeedLimitCommandBuilder {
    /**
     * Log tag passed to SensitiveLogger when building an AP speed-limit packet fails.
     */
    private static final String TAG="rbc";
    /**
     * Values for the payload's CmdType field. createSetApSpeedLimitPacket and
     * createGlobalApSpeedLimitPacket write their command literal themselves. The other builders
     * take the command string as their first argument.
     */
    public static final String SET_USER_SPEED_LIMIT_POLICY="SET_USER_SPEED_LIMIT_POLICY";
    public static final String GET_USER_SPEED_LIMIT_POLICY="GET_USER_SPEED_LIMIT_POLICY";
    public static final String DEL_USER_SPEED_LIMIT_POLICY="DEL_USER_SPEED_LIMIT_POLICY";
    public static final String SET_GLOBAL_SPEED_LIMIT="SET_GLOBAL_SPEED_LIMIT";
    public static final String GET_GLOBAL_SPEED_LIMIT="GET_GLOBAL_SPEED_LIMIT";
    public static final String SET_USER_SPEED_LIMIT="SET_USER_SPEED_LIMIT";
    public static final String GET_USER_SPEED_LIMIT="GET_USER_SPEED_LIMIT";
    public static final String DEL_USER_SPEED_LIMIT="DEL_USER_SPEED_LIMIT";
    public static final String GET_GLOBAL_AP_SPEED_LIMIT="GET_GLOBAL_AP_SPEED_LIMIT";
    public static final String SET_GLOBAL_AP_SPEED_LIMIT="SET_GLOBAL_AP_SPEED_LIMIT";
    public static final String SET_AP_SPEED_LIMIT="SET_AP_SPEED_LIMIT";
    public static final String GET_AP_SPEED_LIMIT="GET_AP_SPEED_LIMIT";
    public static final String DEL_AP_SPEED_LIMIT="DEL_AP_SPEED_LIMIT";
    @NonNull
    private final CommandPacketBuilder cmdWrapper;
    
    @Inject
    @Keep
    public SpeedLimitCommandBuilder(@NonNull final CommandPacketBuilder cmdWrapper) {
        // The @NonNull annotation is not enforced at runtime, so this explicit check rejects null
        // with IllegalArgumentException. Without it, the builders would fail later when they first
        // use cmdWrapper.
        if (cmdWrapper != null) {
            this.cmdWrapper = cmdWrapper;
            return;
        }
        throw new IllegalArgumentException("cmdWrapper is marked non-null but is null");
    }
    
    /**
     * The first argument becomes CmdType and the second selects the outer packet. The MAC list is
     * sent as a JSON array.
     */
    public JSONObject createMacListPacket(final String s, final String s2, final List<String> list) {
        final JSONObject newDevicePacket = this.cmdWrapper.newDevicePacket(s2);
        final JSONObject jsonObject = new JSONObject();
        jsonObject.put("CmdType", s);
        jsonObject.put("SequenceId", SequenceIds.next());
        // A null list becomes an empty JSON array. Any other list is serialized to JSON text and
        // parsed back into a JSONArray that can be embedded.
        jsonObject.put("macList", list == null ? new JSONArray() : JsonParser.parseArray(JSON.toJSONString(list)));
        // The payload is stored as one Base64 string rather than as nested JSON, so a receiver
        // must decode Parameter before reading CmdType or SequenceId.
        newDevicePacket.put("Parameter", Base64Utils.encode(jsonObject.toString()));
        return newDevicePacket;
    }
    
    public JSONObject createIdPacket(final String s, final String s2, final String s3) {
        final JSONObject newDevicePacket = this.cmdWrapper.newDevicePacket(s2);
        final JSONObject jsonObject = new JSONObject();
        jsonObject.put("CmdType", s);
        jsonObject.put("SequenceId", SequenceIds.next());
        // The ID string must hold a decimal integer. For example, "12" is sent as the number 12.
        // Any text that is not an integer, or null, throws NumberFormatException before anything
        // is stored in the packet.
        jsonObject.put("id", Integer.parseInt(s3));
        newDevicePacket.put("Parameter", Base64Utils.encode(jsonObject.toString()));
        return newDevicePacket;
    }
    
    public JSONObject createMacCollectionPacket(final String s, final String s2, final List<String> collection) {
        final JSONObject newDevicePacket = this.cmdWrapper.newDevicePacket(s2);
        final JSONObject jsonObject = new JSONObject();
        final JSONArray jsonArray = new JSONArray();
        // The list's iterator is taken directly, so the list must be non-null. Elements are copied
        // into the array in iteration order.
        final Iterator<String> iterator = collection.iterator();
        while (iterator.hasNext()) {
            jsonArray.add(iterator.next());
        }
        jsonObject.put("macList", jsonArray);
        jsonObject.put("CmdType", s);
        jsonObject.put("SequenceId", SequenceIds.next());
        newDevicePacket.put("Parameter", Base64Utils.encode(jsonObject.toString()));
        return newDevicePacket;
    }
    
    public JSONObject createSetApSpeedLimitPacket(final String s, final SetApSpeedLimitParam setApSpeedLimitParam) {
        final JSONObject newDevicePacket = this.cmdWrapper.newDevicePacket(s);
        try {
            // Serializing the parameter object and parsing the text back yields a mutable
            // JSONObject holding its properties. CmdType and SequenceId are then added beside
            // those properties.
            final JSONObject parameter = JsonParser.parseObject(JSON.toJSONString(setApSpeedLimitParam));
            parameter.put("CmdType", "SET_AP_SPEED_LIMIT");
            parameter.put("SequenceId", SequenceIds.next());
            newDevicePacket.put("Parameter", Base64Utils.encode(parameter.toString()));
        }
        catch (final JSONException ex) {
            SensitiveLogger.error(TAG, "createSetApSpeedLimitPacket JSONException");
        }
        return newDevicePacket;
    }
    
    /**
     * The CmdType is fixed here. The payload keys are globalLimitSwitch, upRate and downRate,
     * unlike the keys written by createGlobalSpeedLimitPacket.
     */
    public JSONObject createGlobalApSpeedLimitPacket(final String s, final GlobalSpeedLimit globalSpeedLimit) {
        final JSONObject newDevicePacket = this.cmdWrapper.newDevicePacket(s);
        final JSONObject jsonObject = new JSONObject();
        jsonObject.put("CmdType", "SET_GLOBAL_AP_SPEED_LIMIT");
        jsonObject.put("SequenceId", SequenceIds.next());
        // The boolean switch is sent as an integer: true becomes 1 and false becomes 0.
        jsonObject.put("globalLimitSwitch", globalSpeedLimit.isGlobalLimit() ? 1 : 0);
        jsonObject.put("upRate", globalSpeedLimit.getUploadLimit());
        jsonObject.put("downRate", globalSpeedLimit.getDownloadLimit());
        newDevicePacket.put("Parameter", Base64Utils.encode(jsonObject.toString()));
        return newDevicePacket;
    }
    
    /**
     * Same shape as createGlobalApSpeedLimitPacket, but the command comes from the caller and the
     * keys are globalLimit, uploadLimit and downloadLimit.
     */
    public JSONObject createGlobalSpeedLimitPacket(final String s, final String s2, final GlobalSpeedLimit globalSpeedLimit) {
        final JSONObject newDevicePacket = this.cmdWrapper.newDevicePacket(s2);
        final JSONObject jsonObject = new JSONObject();
        jsonObject.put("CmdType", s);
        jsonObject.put("SequenceId", SequenceIds.next());
        jsonObject.put("globalLimit", globalSpeedLimit.isGlobalLimit() ? 1 : 0);
        jsonObject.put("uploadLimit", globalSpeedLimit.getUploadLimit());
        jsonObject.put("downloadLimit", globalSpeedLimit.getDownloadLimit());
        newDevicePacket.put("Parameter", Base64Utils.encode(jsonObject.toString()));
        return newDevicePacket;
    }
    
    /**
     * Adds maximum limits and up and down bandwidth to the fields written by
     * createGlobalSpeedLimitPacket. It keeps the same 1/0 encoding for the switch.
     */
    public JSONObject createNewGlobalSpeedLimitPacket(final String s, final String s2, final NewGlobalSpeedLimit newGlobalSpeedLimit) {
        final JSONObject newDevicePacket = this.cmdWrapper.newDevicePacket(s2);
        final JSONObject jsonObject = new JSONObject();
        jsonObject.put("CmdType", s);
        jsonObject.put("SequenceId", SequenceIds.next());
        jsonObject.put("globalLimit", newGlobalSpeedLimit.isGlobalLimit() ? 1 : 0);
        jsonObject.put("uploadLimit", newGlobalSpeedLimit.getUploadLimit());
        jsonObject.put("downloadLimit", newGlobalSpeedLimit.getDownloadLimit());
        jsonObject.put("downloadMaxLimit", newGlobalSpeedLimit.getDownloadMaxLimit());
        jsonObject.put("uploadMaxLimit", newGlobalSpeedLimit.getUploadMaxLimit());
        jsonObject.put("upBandwidth", newGlobalSpeedLimit.getUpBandwidth());
        jsonObject.put("downBandwidth", newGlobalSpeedLimit.getDownBandwith());
        newDevicePacket.put("Parameter", Base64Utils.encode(jsonObject.toString()));
        return newDevicePacket;
    }
    
    public JSONObject createSpeedLimitPolicyPacket(final String s, final String s2, final SpeedLimitPolicy speedLimitPolicy) {
        final JSONObject newDevicePacket = this.cmdWrapper.newDevicePacket(s2);
        final JSONObject jsonObject = new JSONObject();
        jsonObject.put("CmdType", s);
        jsonObject.put("SequenceId", SequenceIds.next());
        // The id key is written only for a non-empty policy ID. A policy without one produces a
        // payload with no id, alongside its time range and week list.
        if (!SdkStringUtils.isEmpty(speedLimitPolicy.getPolicyId())) {
            jsonObject.put("id", SdkStringUtils.parseNumber(speedLimitPolicy.getPolicyId()));
        }
        jsonObject.put("startTime", speedLimitPolicy.getStartTime());
        jsonObject.put("endTime", speedLimitPolicy.getEndTime());
        jsonObject.put("weekList", speedLimitPolicy.getWeekList());
        newDevicePacket.put("Parameter", Base64Utils.encode(jsonObject.toString()));
        return newDevicePacket;
    }
    
    /**
     * Combines the MAC-list handling of createMacListPacket with the upload and download speeds
     * taken from the SpeedLimit.
     */
    public JSONObject createUserSpeedLimitPacket(final String s, final String s2, final SpeedLimit speedLimit, final List<String> list) {
        final JSONObject newDevicePacket = this.cmdWrapper.newDevicePacket(s2);
        final JSONObject jsonObject = new JSONObject();
        jsonObject.put("CmdType", s);
        jsonObject.put("SequenceId", SequenceIds.next());
        jsonObject.put("macList", list == null ? new JSONArray() : JsonParser.parseArray(JSON.toJSONString(list)));
        jsonObject.put("upLimitSpeed", speedLimit.getUpLimitSpeed());
        jsonObject.put("downLimitSpeed", speedLimit.getDownLimitSpeed());
        newDevicePacket.put("Parameter", Base64Utils.encode(jsonObject.toString()));
        return newDevicePacket;
    }
}
