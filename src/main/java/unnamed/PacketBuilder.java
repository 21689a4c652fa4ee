/*
 * Builds device command packets as JSON objects for a given device id. Each create method starts
 * from the wrapper's newDevicePacket and builds a command object named by one of the command
 * constants. It adds its arguments, serializes the command to text, Base64-encodes it and stores
 * it under the Parameter key. A JSONException is logged under TAG and the packet is returned
 * anyway, without the Parameter entry, because that put is the last step of each try block.
 */
package unnamed;

import androidx.annotation.Keep;
import javax.inject.Inject;
import org.jetbrains.annotations.NotNull;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONException;
import com.alibaba.fastjson2.JSONObject;

import java.util.List;

/**
 * 报文封装
 */
public class PacketBuilder {
    /**
     * 协议版本
     */
    public static final int PROTOCOL_VERSION = 2;
    /**
     * 报文分隔符
     */
    public static final String SEPARATOR = "/";

    public static final int ACTION_VERSION = 2;
    /**
     * 获取终端WLAN信息
     */
    public static final String WLAN_INFO_COMMAND = "GET_WLAN_INTF_INFO";

    /**
     * Command names passed to newCommandObject by the create methods below.
     */
    private static final String PON_HISTORY_COMMAND = "GET_PON_HISTORY_TRAFFIC";
    private static final String PASSWD_AUTH_COMMAND = "SET_ONT_PASSWD_AUTH";
    private static final String CLOUD_ADDRESS_COMMAND = "LOCAL_SET_CLOUD_ADDRESS";
    private static final String IPV6_ENABLE_GET_COMMAND = "GET_LAN_IPV6_ENABLE";
    private static final String IPV6_ENABLE_SET_COMMAND = "SET_LAN_IPV6_ENABLE";

    // 换边替换/清除/查询
    private static final String REPLACE_EDGE_ONT_COMMAND = "REPLACE_EDGE_ONT";
    private static final String QUERY_EDGE_ONT_COMMAND = "QUERY_REPLACE_EDGE_ONT";
    private static final String DEL_EDGE_ONT_COMMAND = "DEL_REPLACE_EDGE_ONT";

    /**
     * Log tag shared by every error log in this class.
     */
    private static final String TAG = "o27";

    /**
     * 包装器
     */
    @NotNull
    private final CommandPacketBuilder wrapper;

    @Inject
    @Keep
    public PacketBuilder(@NotNull CommandPacketBuilder cmdWrapper) {
        // Rejects null up front with IllegalArgumentException, so the create methods can call
        // wrapper without checking it.
        if (cmdWrapper == null) {
            throw new IllegalArgumentException("cmdWrapper is marked non-null but is null");
        }
        this.wrapper = cmdWrapper;
    }

    /**
     * 清除换边ONT配置
     *
     * @param id     id
     * @param taskId 任务Id
     * @return 报文
     */
    public JSONObject createDeleteReplaceEdgeOntPacket(String id, String taskId) {
        // The outer packet comes from the wrapper for the device id; only the encoded command is
        // added here.
        JSONObject packet = wrapper.newDevicePacket(id);
        try {
            JSONObject cmd = CommandPacketBuilder.newCommandObject(DEL_EDGE_ONT_COMMAND);
            // taskId is stored as a single string under TaskId, whereas the query packet sends an
            // array of integers under the same key.
            cmd.put("TaskId", taskId);
            packet.put("Parameter", Base64Utils.encode(cmd.toString()));
        } catch (JSONException e) {
            SensitiveLogger.errorWithThrowable(TAG, "JSONException", e);
        }
        return packet;
    }

    /**
     * 查询换边ONT配置
     *
     * @param id         id
     * @param taskIdList 任务id列表
     * @return 报文
     */
    public JSONObject createQueryReplaceEdgeOntPacket(String id, List<Integer> taskIdList) {
        JSONObject packet = wrapper.newDevicePacket(id);
        try {
            JSONObject cmd = CommandPacketBuilder.newCommandObject(QUERY_EDGE_ONT_COMMAND);
            JSONArray taskIdArrays = new JSONArray();
            // A null list still yields an empty TaskId array rather than leaving the key out, and
            // list order is kept.
            if (taskIdList != null) {
                for (Integer taskId : taskIdList) {
                    taskIdArrays.add(taskId);
                }
            }
            cmd.put("TaskId", taskIdArrays);
            // Storing the Base64 text means the command reaches the packet as a string rather than
            // as a nested JSON object.
            packet.put("Parameter", Base64Utils.encode(cmd.toString()));
        } catch (JSONException e) {
            SensitiveLogger.errorWithThrowable(TAG, "JSONException", e);
        }
        return packet;
    }

    /**
     * 换边ONT配置
     *
     * @param id     id
     * @param oldMac oldMac
     * @param newMac newMac
     * @return 报文
     */
    public JSONObject createReplaceEdgeOntPacket(String id, String oldMac, String newMac) {
        JSONObject packet = wrapper.newDevicePacket(id);
        try {
            JSONObject cmd = CommandPacketBuilder.newCommandObject(REPLACE_EDGE_ONT_COMMAND);
            // Both MAC strings are passed through as given, with no format check made here.
            cmd.put("OldMac", oldMac);
            cmd.put("NewMac", newMac);
            packet.put("Parameter", Base64Utils.encode(cmd.toString()));
        } catch (JSONException e) {
            SensitiveLogger.errorWithThrowable(TAG, "JSONException", e);
        }
        return packet;
    }

    /**
     * @param id    id
     * @param start 开始
     * @param num   数量
     * @return 报文
     */
    public JSONObject createGetGatewayHistoryTrafficPacket(String id, String start, String num) {
        JSONObject packet = wrapper.newDevicePacket(id);
        try {
            JSONObject cmd = CommandPacketBuilder.newCommandObject(PON_HISTORY_COMMAND);
            // Start and Num stay the strings received, with no numeric parsing or range check.
            cmd.put("Start", start);
            cmd.put("Num", num);
            packet.put("Parameter", Base64Utils.encode(cmd.toString()));
        } catch (JSONException e) {
            // Only a message is logged here, without the exception itself, unlike the
            // errorWithThrowable calls.
            SensitiveLogger.error(TAG, "createGetGatewayHistoryTrafficPacket jsonException");
        }
        return packet;
    }

    /**
     * @param id            id
     * @param adminPassword 密码
     * @return 组装JSON
     */
    public JSONObject createSetOntPasswdAuthPacket(String id, String adminPassword) {
        JSONObject packet = wrapper.newDevicePacket(id);
        try {
            JSONObject cmd = CommandPacketBuilder.newCommandObject(PASSWD_AUTH_COMMAND);
            // The password goes into the command object and so is carried inside the Base64
            // Parameter value.
            cmd.put("Password", adminPassword);
            packet.put("Parameter", Base64Utils.encode(cmd.toString()));
        } catch (JSONException e) {
            SensitiveLogger.error(TAG, "createGetGatewayHistoryTrafficPacket jsonException");
        }
        return packet;
    }

    /**
     * 修改平台域名地址
     *
     * @param id              设备id
     * @param domain          域名地址
     * @param modifyPreconfig 写预配
     * @return 修改平台域名地址报文
     */
    public JSONObject createSetPlatAddressPacket(String id, String domain, int modifyPreconfig) {
        JSONObject packet = wrapper.newDevicePacket(id);
        try {
            JSONObject cmd = CommandPacketBuilder.newCommandObject(CLOUD_ADDRESS_COMMAND);
            cmd.put("Domain", domain);
            // modifyPreconfig is stored as a JSON number, whereas createSetIPv6SwitchPacket turns
            // its int into a string.
            cmd.put("ModifyPreconfig", modifyPreconfig);
            packet.put("Parameter", Base64Utils.encode(cmd.toString()));
        } catch (JSONException e) {
            SensitiveLogger.errorWithThrowable(TAG, "createSetPlatAddressPacket JSONException", e);
        }
        return packet;
    }

    /**
     * @param id id
     * @return 组装JSON
     */
    public JSONObject createGetIPv6SwitchStatusPacket(String id) {
        JSONObject packet = wrapper.newDevicePacket(id);
        try {
            JSONObject cmd = CommandPacketBuilder.newCommandObject(IPV6_ENABLE_GET_COMMAND);
            // This command carries no fields beyond what newCommandObject sets.
            packet.put("Parameter", Base64Utils.encode(cmd.toString()));
        } catch (JSONException e) {
            SensitiveLogger.error(TAG, "createQueryIPv6SwitchStatusPacket jsonException");
        }
        return packet;
    }

    /**
     * 设置网关IPv6开关
     *
     * @param id     id
     * @param enable  0：关闭，1：打开
     * @return 设置网关IPv6开关报文
     */
    public JSONObject createSetIPv6SwitchPacket(String id, int enable) {
        JSONObject packet = wrapper.newDevicePacket(id);
        try {
            JSONObject cmd = CommandPacketBuilder.newCommandObject(IPV6_ENABLE_SET_COMMAND);
            // The int is sent as text, so enable 1 becomes "1". Values other than 0 or 1 pass
            // through unchecked.
            cmd.put("Enable", String.valueOf(enable));
            packet.put("Parameter", Base64Utils.encode(cmd.toString()));
        } catch (JSONException e) {
            SensitiveLogger.error(TAG, "createQueryIPv6SwitchStatusPacket jsonException");
        }
        return packet;
    }

}
