/*
 * Builds JSON command packets for a gateway identified by its serial number. Each method starts
 * from the authenticated packet that CommandPacketBuilder makes for the target and creates a
 * command object with a fixed command name. It adds any arguments and stores the object's JSON
 * text, Base64-encoded, under the Parameter key. A JSONException is only logged, and the packet is
 * returned anyway, possibly lacking Parameter.
 */
package unnamed;

import androidx.annotation.Keep;
import javax.inject.Inject;

import com.alibaba.fastjson2.JSONException;
import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.ScheduledRestartInfo;

public class GatewayManagePacketBuilder {

    /**
     * Tag passed to SensitiveLogger for every JSON error logged here.
     */
    private static final String TAG = "xt4";

    @androidx.annotation.NonNull
    private final CommandPacketBuilder cmdWrapper;

    @Inject
    @Keep
    public GatewayManagePacketBuilder(@androidx.annotation.NonNull CommandPacketBuilder cmdWrapper) {

        // Checked by hand so that a null builder fails at construction instead of on the first
        // packet request.
        if (cmdWrapper == null) {
            throw new IllegalArgumentException("cmdWrapper is marked non-null but is null");
        }

        this.cmdWrapper = cmdWrapper;
    }

    public JSONObject factoryResetPacket(String targetSn) {
        // Built outside the try, so any exception from buildAuthPacket reaches the caller; the
        // HG_LOCAL_RECOVERY command carries no arguments.
        JSONObject packet = cmdWrapper.buildAuthPacket(targetSn);

        try {
            JSONObject paramObj = CommandPacketBuilder.newCommandObject("HG_LOCAL_RECOVERY");
            // The command object is serialized to JSON text and Base64-encoded before nesting, so
            // it travels as a single string field.
            packet.put("Parameter", Base64Utils.encode(paramObj.toString()));
        } catch (JSONException e) {
            SensitiveLogger.error(TAG, "factoryResetPacket parse json error");
        }

        return packet;
    }

    public JSONObject getScheduledRestartPacket(String targetSn) {
        JSONObject packet = cmdWrapper.buildAuthPacket(targetSn);

        try {
            JSONObject paramObj = CommandPacketBuilder.newCommandObject(
                    "GET_DEVICE_AUTO_REBOOT");
            // Mac is sent as an empty string rather than left out; the query has no other
            // arguments.
            paramObj.put("Mac", "");
            packet.put("Parameter", Base64Utils.encode(paramObj.toString()));
        } catch (JSONException e) {
            // Logs only the method name, not the exception, and still returns the packet.
            SensitiveLogger.error(TAG, "getScheduledRestartPacket parse json error");
        }

        return packet;
    }

    public JSONObject queryAllWanBasicInfoPacket(String targetSn) {
        JSONObject packet = cmdWrapper.buildAuthPacket(targetSn);

        try {
            JSONObject paramObj = CommandPacketBuilder.newCommandObject(
                    "QUERY_WAN_NUM");
            // Sends only QUERY_WAN_NUM; the name-based QUERY_WAN_INFO request is built separately
            // below.
            packet.put("Parameter", Base64Utils.encode(paramObj.toString()));
        } catch (JSONException e) {
            SensitiveLogger.error(TAG, "queryAllWanBasicInfoPacket parse json error");
        }

        return packet;
    }

    public JSONObject queryCpuPercentPacket(String targetSn) {
        JSONObject packet = cmdWrapper.buildAuthPacket(targetSn);

        try {
            JSONObject paramObj = CommandPacketBuilder.newCommandObject(
                    "QUERY_CPU_INFO");
            // No arguments; only the command name QUERY_CPU_INFO goes into Parameter.
            packet.put("Parameter", Base64Utils.encode(paramObj.toString()));
        } catch (JSONException e) {
            SensitiveLogger.error(TAG, "queryCpuPercentPacket parse json error");
        }

        return packet;
    }

    public JSONObject queryGatewayNamePacket(String targetSn) {
        JSONObject packet = cmdWrapper.buildAuthPacket(targetSn);

        try {
            // Pairs by command name with SET_ONT_NAME in renamePacket; sends no arguments.
            JSONObject paramObj = CommandPacketBuilder.newCommandObject("GET_ONT_NAME");
            packet.put("Parameter", Base64Utils.encode(paramObj.toString()));
        } catch (JSONException e) {
            SensitiveLogger.error(TAG, "queryGatewayNamePacket parse json error");
        }

        return packet;
    }

    public JSONObject queryGatewayTimeDurationPacket(String targetSn) {
        JSONObject packet = cmdWrapper.buildAuthPacket(targetSn);

        try {
            // GET_TIME_DURATION is sent with no arguments.
            JSONObject paramObj = CommandPacketBuilder.newCommandObject(
                    "GET_TIME_DURATION");
            packet.put("Parameter", Base64Utils.encode(paramObj.toString()));
        } catch (JSONException e) {
            SensitiveLogger.error(TAG, "queryGatewayTimeDurationPacket parse json error");
        }

        return packet;
    }

    public JSONObject queryLedStatusPacket(String targetSn) {
        JSONObject packet = cmdWrapper.buildAuthPacket(targetSn);

        try {
            // The LED status query sends the command GET_SERVICE, not an LED-specific name, with
            // no arguments.
            JSONObject paramObj = CommandPacketBuilder.newCommandObject("GET_SERVICE");
            packet.put("Parameter", Base64Utils.encode(paramObj.toString()));
        } catch (JSONException e) {
            SensitiveLogger.error(TAG, "queryLedStatusPacket parse json error");
        }

        return packet;
    }

    public JSONObject queryMemoryPercentPacket(String targetSn) {
        JSONObject packet = cmdWrapper.buildAuthPacket(targetSn);

        try {
            // QUERY_MEM_INFO with no arguments, following the same shape as queryCpuPercentPacket.
            JSONObject paramObj = CommandPacketBuilder.newCommandObject(
                    "QUERY_MEM_INFO");
            packet.put("Parameter", Base64Utils.encode(paramObj.toString()));
        } catch (JSONException e) {
            SensitiveLogger.error(TAG, "queryMemoryPercentPacket parse json error");
        }

        return packet;
    }

    public JSONObject querySystemInfoPacket(String targetSn) {
        JSONObject packet = cmdWrapper.buildAuthPacket(targetSn);

        try {
            // QUERY_SYSTEM_INFO is sent with no arguments.
            JSONObject paramObj = CommandPacketBuilder.newCommandObject(
                    "QUERY_SYSTEM_INFO");
            packet.put("Parameter", Base64Utils.encode(paramObj.toString()));
        } catch (JSONException e) {
            SensitiveLogger.error(TAG, "querySystemInfoPacket parse json error");
        }

        return packet;
    }

    public JSONObject queryUplinkInfoPacket(String targetSn) {
        JSONObject packet = cmdWrapper.buildAuthPacket(targetSn);

        try {
            // GET_UPLINK_INFO is sent with no arguments.
            JSONObject paramObj = CommandPacketBuilder.newCommandObject(
                    "GET_UPLINK_INFO");
            packet.put("Parameter", Base64Utils.encode(paramObj.toString()));
        } catch (JSONException e) {
            SensitiveLogger.error(TAG, "queryUplinkInfoPacket parse json error");
        }

        return packet;
    }

    public JSONObject queryWanDetailInfoByNamePacket(String targetSn, String wanName) {
        JSONObject packet = cmdWrapper.buildAuthPacket(targetSn);

        try {
            JSONObject paramObj = CommandPacketBuilder.newCommandObject(
                    "QUERY_WAN_INFO");
            // wanName is stored as given, with no check for null or empty.
            paramObj.put("WANName", wanName);
            packet.put("Parameter", Base64Utils.encode(paramObj.toString()));
        } catch (JSONException e) {
            SensitiveLogger.error(TAG,
                                  "queryWanDetailInfoByNamePacket parse json error");
        }

        return packet;
    }

    public JSONObject rebootPacket(String targetSn) {
        JSONObject packet = cmdWrapper.buildAuthPacket(targetSn);

        try {
            // Same packet shape as factoryResetPacket; only the command name HG_COMMAND_REBOOT
            // differs.
            JSONObject paramObj = CommandPacketBuilder.newCommandObject("HG_COMMAND_REBOOT");
            packet.put("Parameter", Base64Utils.encode(paramObj.toString()));
        } catch (JSONException e) {
            SensitiveLogger.error(TAG, "rebootPacket parse json error");
        }

        return packet;
    }

    public JSONObject renamePacket(String targetSn, String gatewayNickname) {
        JSONObject packet = cmdWrapper.buildAuthPacket(targetSn);

        try {
            JSONObject paramObj = CommandPacketBuilder.newCommandObject("SET_ONT_NAME");
            // The nickname is stored under Name as given, without validation.
            paramObj.put("Name", gatewayNickname);
            packet.put("Parameter", Base64Utils.encode(paramObj.toString()));
        } catch (JSONException e) {
            SensitiveLogger.error(TAG, "renamePacket parse json error");
        }

        return packet;
    }

    public JSONObject setLedStatusPacket(String targetSn, String ledStatus) {
        JSONObject packet = cmdWrapper.buildAuthPacket(targetSn);

        try {
            JSONObject paramObj = CommandPacketBuilder.newCommandObject(
                    "SET_LED_STATUS");
            // ledStatus is sent verbatim under LEDStatus; its allowed values are not checked here.
            paramObj.put("LEDStatus", ledStatus);
            packet.put("Parameter", Base64Utils.encode(paramObj.toString()));
        } catch (JSONException e) {
            SensitiveLogger.error(TAG, "setLedStatusPacket parse json error");
        }

        return packet;
    }

    public JSONObject setScheduledRestartPacket(String targetSn, ScheduledRestartInfo scheduledRestartInfo) {
        JSONObject packet = cmdWrapper.buildAuthPacket(targetSn);

        try {
            JSONObject paramObj = CommandPacketBuilder.newCommandObject(
                    "SET_DEVICE_AUTO_REBOOT");
            // Mac is empty here, as in getScheduledRestartPacket.
            paramObj.put("Mac", "");
            // Each field is copied straight from ScheduledRestartInfo; a null scheduledRestartInfo
            // throws NullPointerException, which the JSONException catch does not handle.
            paramObj.put("Enable", scheduledRestartInfo.getEnable());
            paramObj.put("ForceActive", scheduledRestartInfo.getForceActive());
            paramObj.put("Time", scheduledRestartInfo.getTime());
            paramObj.put("Day", scheduledRestartInfo.getDay());
            paramObj.put("ForceFlow", scheduledRestartInfo.getForceFlow());

            packet.put("Parameter", Base64Utils.encode(paramObj.toString()));
        } catch (JSONException e) {
            SensitiveLogger.error(TAG,
                                  "setScheduledRestartPacket parse json error");
        }

        return packet;
    }

}
