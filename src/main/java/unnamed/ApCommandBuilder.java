package unnamed;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONException;
import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ap.ApChannelInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ap.ApLedInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ap.LotApInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ap.QueryApChannelInfoParam;

import java.util.Collections;
import java.util.List;
import javax.inject.Inject;

/**
 * The Class ApCommandBuilder.
 */
public class ApCommandBuilder {
    private static final String TAG = "dq";

    /**
     * KEY_RF_BAND
     */
    public static final String KEY_RF_BAND = "RFBand";

    /**
     * KEY_CHANNEL
     */
    public static final String KEY_CHANNEL = "Channel";

    /**
     * 获取ap vlan列表
     */
    public static final String KEY_VLAN_LIST = "VlanList";

    /**
     * 设置ap vlan隔离状态
     */
    public static final String KEY_VLAN_ISOLATE = "VlanIsolate";

    public static final String CMD_GET_AP_NATIVE_VLAN_INFO = "GET_AP_NATIVE_VLAN_INFO";

    public static final String CMD_GET_AP_NATIVE_VLAN_INFO_BY_AP = "GET_AP_NATIVE_VLAN_INFO_BY_AP";

    public static final String CMD_GET_VLAN_ISOLATION_ENABLE = "GET_VLAN_ISOLATION_ENABLE";

    public static final String CMD_SET_VLAN_ISOLATION_ENABLE = "SET_VLAN_ISOLATION_ENABLE";

    public static final String CMD_GET_PORT_VLAN_ISOLATE = "GET_PORT_VLAN_ISOLATE";

    public static final String CMD_SET_PORT_VLAN_ISOLATE = "SET_PORT_VLAN_ISOLATE";

    public static final String CMD_SET_AP_CHANNEL = "SET_AP_CHANNEL";

    /**
     * Supplies the outer envelope of every packet here. It uses newDevicePacket for the builders
     * up to buildPortVlanIsolatePacket, buildAuthPacket from buildGetExtApInfoPacket on, and
     * buildSimpleCommandPacket for buildRawPacket.
     */
    @NonNull
    private final CommandPacketBuilder cmdWrapper;

    /**
     * Read only for the per-device MLO capability flag.
     */
    @NonNull
    private final BaseSharedPreferences baseSharedPreferences;

    /**
     * Nulls are rejected here, at injection time, instead of failing as a NullPointerException on
     * the first build call.
     */
    @Inject
    @Keep
    public ApCommandBuilder(@NonNull CommandPacketBuilder cmdWrapper, @NonNull BaseSharedPreferences baseSharedPreferences) {
        if (cmdWrapper == null) {
            throw new IllegalArgumentException("cmdWrapper is marked non-null but is null");
        }
        if (baseSharedPreferences == null) {
            throw new IllegalArgumentException("baseSharedPreferences is marked non-null but is null");
        }
        this.cmdWrapper = cmdWrapper;
        this.baseSharedPreferences = baseSharedPreferences;
    }

    /**
     * query ap channel information packet
     *
     * @param cmdType        the command type
     * @param deviceId       the master deviceId
     * @param apChannelParam the apChannelParam
     * @return the JSONObject
     */
    public JSONObject buildQueryApChannelPacket(String cmdType, String deviceId, QueryApChannelInfoParam apChannelParam) {
        // Every builder follows this shape. A parameter object holds SequenceId (a fresh
        // SequenceIds.next() per packet) and CmdType, and is serialised and Base64-encoded into
        // the packet's "Parameter" field. Put every field before the encode line, because later
        // changes to parameter never reach the packet.
        JSONObject packet = cmdWrapper.newDevicePacket(deviceId);
        JSONObject parameter = new JSONObject();
        parameter.put("SequenceId", SequenceIds.next());
        parameter.put("CmdType", cmdType);
        parameter.put("MAC", apChannelParam.getApMac());
        // A null getRadioType() throws NullPointerException here.
        parameter.put(KEY_RF_BAND, apChannelParam.getRadioType().getValue());
        packet.put("Parameter", Base64Utils.encode(parameter.toString()));
        return packet;
    }

    /**
     * add macs to macList packet
     *
     * @param cmdType  the command type
     * @param deviceId the master deviceId
     * @param macs     the macs
     * @return the JSONObject
     */
    public JSONObject buildMacListPacket(String cmdType, String deviceId, List<String> macs) {
        JSONObject packet = cmdWrapper.newDevicePacket(deviceId);
        JSONObject parameter = new JSONObject();
        parameter.put("SequenceId", SequenceIds.next());
        parameter.put("CmdType", cmdType);
        List<String> safeMacs;
        // A null list is sent as an empty macList array, so callers may pass null.
        if (macs == null) {
            safeMacs = Collections.emptyList();
        } else {
            safeMacs = macs;
        }
        parameter.put("macList", JsonParser.toJsonArray(com.alibaba.fastjson2.JSON.toJSONString(safeMacs)));
        packet.put("Parameter", Base64Utils.encode(parameter.toString()));
        return packet;
    }

    /**
     * add vlanList to Parameter of packet
     *
     * @param cmdType  the command type
     * @param deviceId the master deviceId
     * @param vlan     vlan list
     * @return the JSONObject
     */
    public JSONObject buildVlanListPacket(String cmdType, String deviceId, List<String> vlan) {
        JSONObject packet = cmdWrapper.newDevicePacket(deviceId);
        JSONObject parameter = new JSONObject();
        parameter.put("SequenceId", SequenceIds.next());
        parameter.put("CmdType", cmdType);
        List<String> safeMacs;
        // Same null handling as buildMacListPacket. The variable holds VLAN strings, which are
        // sent under the lowercase key "vlanList".
        if (vlan == null) {
            safeMacs = Collections.emptyList();
        } else {
            safeMacs = vlan;
        }
        parameter.put("vlanList", JsonParser.toJsonArray(com.alibaba.fastjson2.JSON.toJSONString(safeMacs)));
        packet.put("Parameter", Base64Utils.encode(parameter.toString()));
        return packet;
    }

    /**
     * add vlan id list to packet
     *
     * @param cmdType  the command type
     * @param deviceId the master deviceId
     * @param vlanIds  the vlanIds
     * @return the JSONObject
     */
    public JSONObject buildVlanIdListPacket(String cmdType, String deviceId, List<Integer> vlanIds) {
        JSONObject packet = cmdWrapper.newDevicePacket(deviceId);
        JSONObject parameter = new JSONObject();
        parameter.put("SequenceId", SequenceIds.next());
        parameter.put("CmdType", cmdType);
        List<Integer> safeMacs;
        // Integer VLAN ids go under KEY_VLAN_LIST ("VlanList"), not the "vlanList" of
        // buildVlanListPacket. JSON keys are case-sensitive, so the two are not interchangeable.
        if (vlanIds == null) {
            safeMacs = Collections.emptyList();
        } else {
            safeMacs = vlanIds;
        }
        parameter.put(KEY_VLAN_LIST, JsonParser.toJsonArray(com.alibaba.fastjson2.JSON.toJSONString(safeMacs)));
        packet.put("Parameter", Base64Utils.encode(parameter.toString()));
        return packet;
    }

    /**
     * build a simple command packet
     *
     * @param deviceId deviceId
     * @param cmdType  command type
     * @return build json
     */
    public JSONObject buildRawPacket(String deviceId, String cmdType) {
        // No Parameter or SequenceId is added here; the whole packet comes from
        // buildSimpleCommandPacket.
        return cmdWrapper.buildSimpleCommandPacket(cmdType, deviceId);
    }

    /**
     * 设置单个ap频段信道
     *
     * @param deviceId      deviceId
     * @param apChannelInfo apChannelInfo of ap
     * @return build json
     */
    public JSONObject buildSetApChannelPacket(@NonNull String deviceId, @NonNull ApChannelInfo apChannelInfo) {
        // Unlike the other builders, this one checks its arguments. It also fixes CmdType to
        // CMD_SET_AP_CHANNEL, so callers cannot choose the command.
        if (deviceId == null) {
            throw new IllegalArgumentException("deviceId is marked non-null but is null");
        }
        if (apChannelInfo == null) {
            throw new IllegalArgumentException("apChannelInfo is marked non-null but is null");
        }
        JSONObject packet = cmdWrapper.newDevicePacket(deviceId);
        JSONObject parameter = new JSONObject();
        parameter.put("SequenceId", SequenceIds.next());
        parameter.put("CmdType", CMD_SET_AP_CHANNEL);
        parameter.put("MAC", apChannelInfo.getApMac());
        parameter.put(KEY_RF_BAND, apChannelInfo.getRadioType().getValue());
        parameter.put(KEY_CHANNEL, apChannelInfo.getChannel());
        packet.put("Parameter", Base64Utils.encode(parameter.toString()));
        return packet;
    }

    /**
     * 设置单个ap指示灯
     *
     * @param cmdType    the command type
     * @param deviceId   deviceId
     * @param apLedParam apLedParam
     * @return build json
     */
    public JSONObject buildSetApLedPacket(String cmdType, String deviceId, ApLedInfo apLedParam) {
        JSONObject packet = cmdWrapper.newDevicePacket(deviceId);
        JSONObject parameter = new JSONObject();
        parameter.put("SequenceId", SequenceIds.next());
        parameter.put("CmdType", cmdType);
        parameter.put("MAC", apLedParam.getApMac());
        // Only an exact "ON" becomes "1"; any other status value, including null, becomes "0". A
        // null getLedStatus() throws instead.
        parameter.put("LEDStatus", "ON".equals(apLedParam.getLedStatus().getValue()) ? "1" : "0");
        packet.put("Parameter", Base64Utils.encode(parameter.toString()));
        return packet;
    }

    /**
     * 设置或添加lot ap信息
     *
     * @param cmdType    the command type
     * @param deviceId   deviceId
     * @param apLotParam apLotParam
     * @return build json
     */
    public JSONObject buildSetLotApInfoPacket(String cmdType, String deviceId, LotApInfo apLotParam) {
        JSONObject packet = cmdWrapper.newDevicePacket(deviceId);
        try {
            // The whole LotApInfo becomes the parameter, and SequenceId and CmdType are then put
            // on top, replacing any fields of the same name. On JSONException the error is logged
            // and the packet is returned without a Parameter field.
            JSONObject parameter = JsonParser.toJsonObject(com.alibaba.fastjson2.JSON.toJSONString(apLotParam));
            parameter.put("SequenceId", SequenceIds.next());
            parameter.put("CmdType", cmdType);
            packet.put("Parameter", Base64Utils.encode(parameter.toString()));
        } catch (JSONException e) {
            SensitiveLogger.error(TAG, "createSetOrAddLotApInfo failed");
        }
        return packet;
    }

    /**
     * 设置ap的VLAN隔离
     *
     * @param cmdType     the command type
     * @param deviceId    deviceId
     * @param vlanList    vlanList
     * @param vlanIsolate vlanIsolate
     * @return build json
     */
    public JSONObject buildVlanIsolatePacket(String cmdType, String deviceId, List<Integer> vlanList, int vlanIsolate) {
        JSONObject packet = cmdWrapper.newDevicePacket(deviceId);
        JSONObject parameter = new JSONObject();
        parameter.put("SequenceId", SequenceIds.next());
        parameter.put("CmdType", cmdType);
        parameter.put(KEY_VLAN_LIST, JsonParser.toJsonArray(com.alibaba.fastjson2.JSON.toJSONString(vlanList)));
        // vlanIsolate is sent as given; no range is checked here.
        parameter.put(KEY_VLAN_ISOLATE, vlanIsolate);
        packet.put("Parameter", Base64Utils.encode(parameter.toString()));
        return packet;
    }

    /**
     * 设置vlan是否启用隔离特性
     *
     * @param cmdType  the command type
     * @param deviceId deviceId
     * @param enable   0 or 1
     * @return build json
     */
    public JSONObject buildSetVlanIsolationEnablePacket(String cmdType, String deviceId, int enable) {
        JSONObject packet = cmdWrapper.newDevicePacket(deviceId);
        JSONObject parameter = new JSONObject();
        parameter.put("SequenceId", SequenceIds.next());
        parameter.put("CmdType", cmdType);
        parameter.put("Enable", enable);
        packet.put("Parameter", Base64Utils.encode(parameter.toString()));
        return packet;
    }


    /**
     * get AP is vlan port or not
     *
     * @param cmdType  the command type
     * @param deviceId deviceId
     * @param macs     the macs of ap
     * @return build json
     */
    public JSONObject buildPortVlanIsolatePacket(String cmdType, String deviceId, List<String> macs) {
        JSONObject packet = cmdWrapper.newDevicePacket(deviceId);
        JSONObject parameter = new JSONObject();
        parameter.put("CmdType", cmdType);
        // Here MAC is an array of all given addresses, unlike the single "MAC" string of the other
        // commands. macs must not be null, since the loop throws NullPointerException on null. An
        // empty list sends an empty array.
        JSONArray macArray = new JSONArray();
        for (String mac : macs) {
            macArray.add(mac);
        }
        parameter.put("MAC", macArray);
        parameter.put("SequenceId", SequenceIds.next());
        packet.put("Parameter", Base64Utils.encode(parameter.toString()));
        return packet;
    }

    /**
     * Build get extAp info packet
     *
     * @param deviceId        the device id
     * @param queryDeviceInfo the ap macs; system info is queried for the first one
     * @param queryRadioInfo  the query radio info
     * @return the packet JSON
     */
    public JSONObject buildGetExtApInfoPacket(String deviceId, List<String> queryDeviceInfo, boolean queryRadioInfo) {
        JSONObject packet = cmdWrapper.buildAuthPacket(deviceId);
        JSONObject parameter = new JSONObject();
        parameter.put("SequenceId", SequenceIds.next());
        parameter.put("CmdType", "GET_EXTAP_INFO");
        String deviceMac = "";
        boolean systemInfo = false;
        // Only the first MAC is used. With a null or empty list, MAC is sent as "" and
        // QuerySystemInfo as false. With ["A", "B"], only "A" is queried, with QuerySystemInfo
        // true.
        if (null != queryDeviceInfo && !queryDeviceInfo.isEmpty()) {
            deviceMac = queryDeviceInfo.get(0);
            systemInfo = true;
        }
        parameter.put("QueryRadioInfo", queryRadioInfo);
        parameter.put("QuerySystemInfo", systemInfo);
        parameter.put("MAC", deviceMac);
        // The flag is read from the key "IS_SUPPORT_MLO_CAP" followed by the deviceId, e.g.
        // "IS_SUPPORT_MLO_CAPD1" for device "D1". It is false when that key was never stored.
        parameter.put("QueryMultiMLOData", baseSharedPreferences.getBoolean("IS_SUPPORT_MLO_CAP" + deviceId, false));
        packet.put("Parameter", Base64Utils.encode(parameter.toString()));
        return packet;
    }

    /**
     * Query access point list packet json object.
     *
     * @param deviceId the device id
     * @param cmdType  the ap mac, skipped when blank
     * @return the json object
     */
    public JSONObject buildQueryApListPacket(String deviceId, String cmdType) {
        JSONObject packet = cmdWrapper.buildAuthPacket(deviceId);
        // If building the parameter throws JSONException, the error is logged and the envelope is
        // returned without a Parameter field. The same holds for the try blocks below.
        try {
            JSONObject parameter = CommandPacketBuilder.newCommandObject("GET_AP_INFO");
            // cmdType carries the AP MAC here, and the lowercase "mac" key is left out entirely
            // when isBlank is true. JSON keys are case-sensitive, so keep "mac" and "MAC" as each
            // command writes them.
            if (!SdkStringUtils.isBlank(cmdType)) {
                parameter.put("mac", cmdType);
            }
            packet.put("Parameter", Base64Utils.encode(parameter.toString()));
        } catch (JSONException e) {
            SensitiveLogger.error(TAG, "queryAccessPointListPacket parse json error");
        }
        return packet;
    }

    /**
     * buildQueryApTrafficPacket queryApTrafficInfo
     *
     * @param deviceId the device id
     * @param cmdType  the ap mac
     * @return the JSONObject
     */
    public JSONObject buildQueryApTrafficPacket(String deviceId, String cmdType) {
        JSONObject packet = cmdWrapper.buildAuthPacket(deviceId);
        try {
            JSONObject parameter = CommandPacketBuilder.newCommandObject("GET_AP_TRAFFIC_INFO");
            // cmdType is sent as the "MAC" value with no blank check.
            parameter.put("MAC", cmdType);
            packet.put("Parameter", Base64Utils.encode(parameter.toString()));
        } catch (JSONException e) {
            SensitiveLogger.error(TAG, "queryApTrafficInfoPacket parse json error");
        }
        return packet;
    }

    /**
     * Query ap wifi packet json object.
     *
     * @param deviceId the device id
     * @param cmdType  the ap mac
     * @return the json object
     */
    public JSONObject buildQueryApWifiPacket(String deviceId, String cmdType) {
        JSONObject packet = cmdWrapper.buildAuthPacket(deviceId);
        try {
            JSONObject parameter = CommandPacketBuilder.newCommandObject("GET_EXTAP_WIFI_INFO_ALL");
            // Lowercase "mac" here, as in GET_AP_INFO.
            parameter.put("mac", cmdType);
            packet.put("Parameter", Base64Utils.encode(parameter.toString()));
        } catch (JSONException e) {
            SensitiveLogger.error(TAG, "queryApWifiInfoPacket parse json error");
        }
        return packet;
    }

    /**
     * Build query wireless access point list packet json object.
     *
     * @param deviceId the device id
     * @return the json object
     */
    public JSONObject buildQueryWirelessApListPacket(String deviceId) {
        JSONObject packet = cmdWrapper.buildAuthPacket(deviceId);
        try {
            // The GET_EXTAP_INFO command object is encoded with no MAC, carrying only the MLO query flag.
            JSONObject parameter = CommandPacketBuilder.newCommandObject("GET_EXTAP_INFO");
            parameter.put("QueryMultiMLOData", baseSharedPreferences.getBoolean("IS_SUPPORT_MLO_CAP" + deviceId, false));
            packet.put("Parameter", Base64Utils.encode(parameter.toString()));
        } catch (JSONException e) {
            SensitiveLogger.error(TAG, "queryWirelessAccessPointListPacket parse json error");
        }
        return packet;
    }

    /**
     * Build reboot ap packet json object.
     *
     * @param deviceId the device id
     * @param cmdType  the ap mac
     * @return the json object
     */
    public JSONObject buildRebootApPacket(String deviceId, String cmdType) {
        JSONObject packet = cmdWrapper.buildAuthPacket(deviceId);
        try {
            JSONObject parameter = CommandPacketBuilder.newCommandObject("SET_EXTAP_REBOOT");
            // cmdType is sent as the MAC of the AP to reboot, with no blank check.
            parameter.put("MAC", cmdType);
            packet.put("Parameter", Base64Utils.encode(parameter.toString()));
        } catch (JSONException e) {
            SensitiveLogger.error(TAG, "rebootApPacket parse json error");
        }
        return packet;
    }

    /**
     * Build set ap channel auto packet json object.
     *
     * @param deviceId the device id
     * @param cmdType  the ap mac
     * @param rfBands  the rf bands
     * @param mode     the mode
     * @return the json object
     */
    public JSONObject buildSetApAutoChannelPacket(String deviceId, String cmdType, String rfBands, String mode) {
        JSONObject packet = cmdWrapper.buildAuthPacket(deviceId);
        try {
            JSONObject parameter = CommandPacketBuilder.newCommandObject("SET_AP_AUTO_CHANNEL");
            // rfBands and mode are passed through as strings without validation.
            parameter.put("MAC", cmdType);
            parameter.put("RFBands", rfBands);
            parameter.put("Mode", mode);
            packet.put("Parameter", Base64Utils.encode(parameter.toString()));
        } catch (JSONException e) {
            SensitiveLogger.error(TAG, "setApChannelAutoPacket parse json error");
        }
        return packet;
    }
}
