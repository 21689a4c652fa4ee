/*
 * Builds JSON command packets for a gateway device identified by its serial number. Each builder
 * gets an envelope packet from the injected CommandPacketBuilder and builds an inner command
 * object. It serializes that object to JSON text and stores the Base64 encoding under "Parameter".
 * All builders except buildSetEnablePacket start from buildAuthPacket and newCommandObject; that
 * one uses newDevicePacket and fills in CmdType and SequenceId itself. Where a JSONException is
 * caught, it is logged under TAG and the packet is returned without "Parameter". The builder is
 * the only instance state.
 */
package unnamed;

import androidx.annotation.NonNull;
import javax.inject.Inject;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONException;
import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.WifiOptimizationParam;

import java.util.List;

/**
 * 网关命令封装工厂类，用于对业务请求单独封包，返回封包结果
 */
public class CommandPacketFactory {
    /**
     * Used as the log tag for every error logged by this class.
     */
    private static final String TAG = "ct4";

    @NonNull
    private final CommandPacketBuilder cmdWrapper;

    @Inject
    @GeneratedCode
    public CommandPacketFactory(@NonNull CommandPacketBuilder cmdWrapper) {
        // @NonNull is not enforced at runtime, so this check makes a null builder fail at
        // construction instead of on the first packet build.
        if (cmdWrapper == null) {
            throw new IllegalArgumentException("cmdWrapper is marked non-null but is null");
        }
        this.cmdWrapper = cmdWrapper;
    }

    /**
     * 查询AP的WLAN邻居信息
     */
    public JSONObject buildQueryApWlanNeighborInfoPacket(String devSn, String radioType, String mac) {
        // The envelope comes from cmdWrapper, and the command fields travel only inside
        // "Parameter" as Base64 of their JSON text. The receiver must decode it to read radioType
        // and MAC.
        JSONObject packet = cmdWrapper.buildAuthPacket(devSn);
        try {
            JSONObject queryJson = CommandPacketBuilder.newCommandObject("GET_WLAN_NEIGHBOR");
            queryJson.put("radioType", radioType);
            queryJson.put("MAC", mac);
            packet.put("Parameter", Base64Utils.encode(queryJson.toString()));
        } catch (JSONException e) {
            SensitiveLogger.error(TAG, "queryApWlanNeighborInfoPacket parse json error");
        }
        return packet;
    }

    /**
     * 同网设备查询
     */
    public JSONObject buildQueryWlanNeighborListPacket(String devSn, List<String> allMacList) {
        JSONObject packet = cmdWrapper.buildAuthPacket(devSn);
        try {
            JSONObject queryJson = CommandPacketBuilder.newCommandObject("GET_WLAN_NEIGHBOR_LIST");
            JSONArray macArray = new JSONArray();
            // A null list leaves out "MacList" entirely, while an empty list sends an empty array.
            // The list ["a","b"] becomes "MacList":["a","b"] in the order given.
            if (allMacList != null) {
                for (String macObj : allMacList) {
                    macArray.add(macObj);
                }
                queryJson.put("MacList", macArray);
            }
            packet.put("Parameter", Base64Utils.encode(queryJson.toString()));
        } catch (JSONException e) {
            SensitiveLogger.error(TAG, "setOrAddDHCPStaticIpPacket parse json error");
        }
        return packet;
    }

    /**
     * 刷新拓扑
     */
    public JSONObject buildRefreshTopoPacket(String devSn) {
        JSONObject packet = cmdWrapper.buildAuthPacket(devSn);
        try {
            JSONObject refreshJson = CommandPacketBuilder.newCommandObject("REFRESH_TOPO");
            packet.put("Parameter", Base64Utils.encode(refreshJson.toString()));
        } catch (JSONException e) {
            SensitiveLogger.error(TAG, "refreshTopoPacket parse json error");
        }
        return packet;
    }

    /**
     * 设置Wi-Fi功能开关
     */
    public JSONObject buildSetEnablePacket(String cmdType, String devSn, int enable) {
        // This builder uses newDevicePacket instead of buildAuthPacket and has no catch, so any
        // exception reaches the caller. The caller picks the command through cmdType, and each
        // call takes a new SequenceId. enable is sent as text, so 1 becomes "Enable":"1".
        JSONObject packet = cmdWrapper.newDevicePacket(devSn);
        JSONObject setJson = new JSONObject();
        setJson.put("CmdType", cmdType);
        setJson.put("SequenceId", SequenceIds.next());
        setJson.put("Enable", String.valueOf(enable));
        packet.put("Parameter", Base64Utils.encode(setJson.toString()));
        return packet;
    }

    /**
     * 查询端口映射信息
     */
    public JSONObject buildQueryPortMappingInfoPacket(String devSn) {
        JSONObject packet = cmdWrapper.buildAuthPacket(devSn);
        try {
            JSONObject queryJson = CommandPacketBuilder.newCommandObject("GET_PORT_MAPPING_INFO");
            packet.put("Parameter", Base64Utils.encode(queryJson.toString()));
        } catch (JSONException e) {
            SensitiveLogger.error(TAG, "queryPortMappingInfoPacket parse json error");
        }
        return packet;
    }

    /**
     * 设置端口映射规则开关
     */
    public JSONObject buildSetPortMappingSwitchPacket(String devSn, String WANName, String juid, String enableState) {
        JSONObject packet = cmdWrapper.buildAuthPacket(devSn);
        try {
            JSONObject setJson = CommandPacketBuilder.newCommandObject("SET_PORT_MAPPING_SWITCH");
            setJson.put("WANName", WANName);
            // juid is sent as given under the key portMappingIndex.
            setJson.put("portMappingIndex", juid);
            // enableState is passed through unchanged, so the caller must supply the exact text
            // the gateway expects.
            setJson.put("enableState", enableState);
            packet.put("Parameter", Base64Utils.encode(setJson.toString()));
        } catch (JSONException e) {
            SensitiveLogger.error(TAG, "setPortMappingSwitchPacket parse json error");
        }
        return packet;
    }

    /**
     * 删除端口映射规则
     */
    public JSONObject buildDeletePortMappingPacket(String devSn, String WANName, String juid) {
        JSONObject packet = cmdWrapper.buildAuthPacket(devSn);
        try {
            JSONObject deleteJson = CommandPacketBuilder.newCommandObject("DELETE_PORT_MAPPING");
            deleteJson.put("WANName", WANName);
            deleteJson.put("portMappingIndex", juid);
            packet.put("Parameter", Base64Utils.encode(deleteJson.toString()));
        } catch (JSONException e) {
            SensitiveLogger.error(TAG, "deletePortMappingPacket parse json error");
        }
        return packet;
    }

    /**
     * 触发网关开始ACS
     */
    public JSONObject buildSetGatewayAcsStartPacket(String devSn, String radioType) {
        JSONObject packet = cmdWrapper.buildAuthPacket(devSn);
        try {
            JSONObject setJson = CommandPacketBuilder.newCommandObject("SET_ONT_ACS_START");
            setJson.put("radioType", radioType);
            packet.put("Parameter", Base64Utils.encode(setJson.toString()));
        } catch (JSONException e) {
            SensitiveLogger.error(TAG, "setGatewayAcsStartPacket parse json error");
        }
        return packet;
    }

    /**
     * 设置WiFi优化参数
     */
    public JSONObject buildSetWifiOptimizationPacket(String devSn, WifiOptimizationParam param) {
        JSONObject packet = cmdWrapper.buildAuthPacket(devSn);
        // There is no catch here. fastjson2 turns param into JSON text, and the resulting map is
        // merged at the top level of the command object. A field of param named like a key already
        // set by newCommandObject replaces that key, following putAll semantics.
        JSONObject setJson = CommandPacketBuilder.newCommandObject("SET_WIFI_OPTIMIZATION_V2");
        setJson.putAll(JsonParser.toMap(com.alibaba.fastjson2.JSON.toJSONString(param)));
        packet.put("Parameter", Base64Utils.encode(setJson.toString()));
        return packet;
    }

    /**
     * 设置DHCP静态IP地址
     */
    public JSONObject buildSetDhcpStaticIpPacket(String devSn, String macAdress, String staticIP) {
        JSONObject packet = cmdWrapper.buildAuthPacket(devSn);
        try {
            JSONObject staticIpObject = CommandPacketBuilder.newCommandObject("SET_DHCP_STATIC_IP");
            // The MAC key here is "Mac", while the neighbor query uses "MAC". JSON keys are
            // case-sensitive, so each spelling must stay as it is.
            staticIpObject.put("Mac", macAdress);
            staticIpObject.put("IpAddr", staticIP);
            packet.put("Parameter", Base64Utils.encode(staticIpObject.toString()));
        } catch (JSONException e) {
            SensitiveLogger.error(TAG, "setOrAddDHCPStaticIpPacket parse json error");
        }
        return packet;
    }

    /**
     * 查询疑似蹭网的设备
     */
    public JSONObject buildQuerySuspectedRubbingLanDevicePacket(String devSn) {
        JSONObject packet = cmdWrapper.buildAuthPacket(devSn);
        try {
            JSONObject queryJson = CommandPacketBuilder.newCommandObject("GET_SUSPECTED_RUBBING_DEVICE");
            packet.put("Parameter", Base64Utils.encode(queryJson.toString()));
        } catch (JSONException e) {
            SensitiveLogger.error(TAG, "querySuspectedRubbingLanDeviceListPacket parse json error");
        }
        return packet;
    }

    /**
     * 触发网关WiFi信道全网自动选择
     */
    public JSONObject buildTriggerWholeNetWifiChannelAutoSelectPacket(String devSn) {
        JSONObject packet = cmdWrapper.buildAuthPacket(devSn);
        try {
            // The command carries no fields beyond those set by newCommandObject; only the device
            // serial selects the target.
            JSONObject queryJsonObject = CommandPacketBuilder.newCommandObject("TRIGGER_WHOLE_NET_WIFI_CHANNEL_AUTO_SELECT");
            packet.put("Parameter", Base64Utils.encode(queryJsonObject.toString()));
        } catch (JSONException e) {
            SensitiveLogger.error(TAG, "triggerWholeNetWifiChannelAutoSelectPacket parse json error");
        }
        return packet;
    }
}
