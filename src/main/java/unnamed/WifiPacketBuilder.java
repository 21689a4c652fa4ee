/*
 * Builds JSON request packets for Wi-Fi, guest SSID, MLO and portal commands addressed to one
 * device. Each method starts from cmdWrapper.newDevicePacket(deviceId) and fills a command object.
 * It turns that object into a string, Base64-encodes it with Base64Utils and stores the result
 * under "Parameter" before returning the packet. Most methods catch JSONException and log a fixed
 * message; if the exception occurs before the put, the caller receives the packet without the
 * encoded command. The four portal methods have no catch, so their exceptions reach the caller.
 * The class keeps no state besides the injected cmdWrapper, so each call builds a fresh packet and
 * calls need no particular order.
 */
package unnamed;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONException;
import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.privatenetwork.GlobalPortalResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.privatenetwork.PortalLogoResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.privatenetwork.PrivateNetworkOperateType;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.privatenetwork.PrivateNetworkWiFiInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.MloSwitchState;

import java.util.List;
import javax.inject.Inject;

public class WifiPacketBuilder {
    @VisibleForTesting
    private static final String CMD_GET_GUEST_SSID_INDEX = "GET_GUEST_SSID_INDEX";
    /**
     * These public command names are used two ways here: CMD_QUERY_GLOBAL_WIFI_TASK,
     * CMD_GET_GLOBAL_WIFI_DETAIL_INFO, CMD_GET_PORTAL_LOGO and CMD_GET_PORTAL_GLOBAL are passed to
     * newCommandObject. CMD_SET_GLOBAL_WIFI_TASK, CMD_SET_PORTAL_GLOBAL and CMD_SET_PORTAL_LOGO
     * are written straight into a "CmdType" field.
     */
    public static final String CMD_SET_GLOBAL_WIFI_TASK = "SET_GLOBAL_WIFI_TASK";
    public static final String CMD_QUERY_GLOBAL_WIFI_TASK = "QUERY_GLOBAL_WIFI_TASK";
    public static final String CMD_GET_GLOBAL_WIFI_DETAIL_INFO = "GET_GLOBAL_WIFI_DETAIL_INFO";

    public static final String CMD_GET_PORTAL_LOGO  = "GET_PORTAL_LOGO";
    public static final String CMD_SET_PORTAL_LOGO  = "SET_PORTAL_LOGO";
    public static final String CMD_GET_PORTAL_GLOBAL  = "GET_PORTAL_GLOBAL";
    public static final String CMD_SET_PORTAL_GLOBAL  = "SET_PORTAL_GLOBAL";
    /**
     * Tag passed to every SensitiveLogger.error call in this class.
     */
    private static final String LOG_TAG = "d8e";

    /**
     * Source of the outer device packet in every method; set once by the constructor and never
     * replaced.
     */
    @NonNull
    private final CommandPacketBuilder cmdWrapper;

    @Inject
    @Keep
    public WifiPacketBuilder(@NonNull CommandPacketBuilder cmdWrapper) {
        if (cmdWrapper == null) {
            throw new IllegalArgumentException("cmdWrapper is marked non-null but is null");
        }
        this.cmdWrapper = cmdWrapper;
    }

    /**
     * 查询guest网络ssid index包
     *
     * @param deviceId 设备id
     */
    public JSONObject queryGuestSsidIndexPacket(@NonNull String deviceId) {
        // This is the only method that rejects a null deviceId itself; the others pass deviceId to
        // newDevicePacket unchecked.
        if (deviceId == null) {
            throw new IllegalArgumentException("deviceId is marked non-null but is null");
        }
        JSONObject packet = cmdWrapper.newDevicePacket(deviceId);
        try {
            JSONObject command = CommandPacketBuilder.newCommandObject(CMD_GET_GUEST_SSID_INDEX);

            // The command travels as Base64 text of its JSON string, not as a nested object, so
            // the receiver has to decode and parse "Parameter" before reading the command.
            packet.put("Parameter", Base64Utils.encode(command.toString()));
        } catch (JSONException exception) {
            SensitiveLogger.error(LOG_TAG, "createQueryGuestSsidIndexPacket json exception");
        }
        return packet;
    }

    /**
     *  关闭wifi开关
     * @param deviceId 设备id
     * @param ssidIndex ssidIndex
     */
    public JSONObject disableWifiPacket(String deviceId, String ssidIndex) {
        JSONObject packet = cmdWrapper.newDevicePacket(deviceId);
        try {
            JSONObject command = CommandPacketBuilder.newCommandObject("SET_WLAN_SSID_DISABLE");
            // The index is sent exactly as given; disableWifiPacket and enableWifiPacket differ
            // only in the command name.
            command.put("SSIDIndex", ssidIndex);
            packet.put("Parameter", Base64Utils.encode(command.toString()));
        } catch (JSONException exception) {
            SensitiveLogger.error(LOG_TAG, "disableWifiPacket parse json error");
        }
        return packet;
    }

    /**
     *  打开wifi开关
     * @param deviceId 设备id
     * @param ssidIndex ssidIndex
     */
    public JSONObject enableWifiPacket(String deviceId, String ssidIndex) {
        JSONObject packet = cmdWrapper.newDevicePacket(deviceId);
        try {
            JSONObject command = CommandPacketBuilder.newCommandObject("SET_WLAN_SSID_ENABLE");
            command.put("SSIDIndex", ssidIndex);
            packet.put("Parameter", Base64Utils.encode(command.toString()));
        } catch (JSONException exception) {
            SensitiveLogger.error(LOG_TAG, "enableWifiPacket parse json error");
        }
        return packet;
    }

    /**
     * 查询门户全局开关
     * @param deviceId deviceId
     * @return JSONObject
     */
    public JSONObject getPortalGlobalPacket(String deviceId) {
        JSONObject packet = cmdWrapper.newDevicePacket(deviceId);
        // No try block here, so a JSONException from building or encoding the command propagates
        // to the caller.
        packet.put("Parameter",
                Base64Utils.encode(CommandPacketBuilder.newCommandObject(CMD_GET_PORTAL_GLOBAL).toString()));
        return packet;
    }

    /**
     * 查询门户logo
     * @param deviceId deviceId
     * @param portalLogoResult PortalLogoResult
     * @return JSONObject
     */
    public JSONObject getPortalLogoPacket(String deviceId, PortalLogoResult portalLogoResult) {
        JSONObject packet = cmdWrapper.newDevicePacket(deviceId);
        JSONObject command = CommandPacketBuilder.newCommandObject(CMD_GET_PORTAL_LOGO);
        command.put("Index", portalLogoResult.getIndex());
        // An id of -1 leaves "Id" out: a result with index 2 and id -1 yields a command with
        // "Index" only, while id 5 adds "Id": 5.
        if (portalLogoResult.getId() != -1) {
            command.put("Id", portalLogoResult.getId());
        }
        packet.put("Parameter", Base64Utils.encode(command.toString()));
        return packet;
    }

    /**
     * 查询添加wifi结果包
     *
     * @param deviceId 设备id
     */
    public JSONObject queryGlobalWifiTaskPacket(String deviceId, String taskId) {
        JSONObject packet = cmdWrapper.newDevicePacket(deviceId);
        try {
            JSONObject command = CommandPacketBuilder.newCommandObject(CMD_QUERY_GLOBAL_WIFI_TASK);
            command.put("TaskId", taskId);
            packet.put("Parameter", Base64Utils.encode(command.toString()));
        } catch (JSONException exception) {
            SensitiveLogger.error(LOG_TAG, "getGlobalWiFiTaskPacket parse json error");
        }
        return packet;
    }

    /**
     * 查询mlo ssid信息
     *
     * @param deviceId 设备id
     */
    public JSONObject getMloSsidInfoPacket(String deviceId) {
        JSONObject packet = cmdWrapper.newDevicePacket(deviceId);
        try {
            packet.put("Parameter", Base64Utils.encode(CommandPacketBuilder.newCommandObject(
                            "GET_MLO_SSID_INFO").toString()));
        } catch (JSONException exception) {
            SensitiveLogger.error(LOG_TAG, "getMloSsidInfoPacket parse json error");
        }
        return packet;
    }

    /**
     * 向设备发送private network任务指令
     *
     * @param deviceId      设备id
     * @param operateType   任务类型
     * @param wiFiBaseInfo  wifi基础信息
     */
    public JSONObject setGlobalWifiTaskPacket(String deviceId, PrivateNetworkOperateType operateType,
                                              PrivateNetworkWiFiInfo wiFiBaseInfo) {
        JSONObject packet = cmdWrapper.newDevicePacket(deviceId);
        try {
            JSONObject command = new JSONObject();
            JSONArray array = new JSONArray();
            // The PrivateNetworkWiFiInfo bean is serialised to a JSON string and parsed back, so
            // the fields can be edited by key. The removals below rely on the bean serialising
            // under the names SSIDIndex, UpSpeed and DownSpeed.
            JSONObject baseJSONObject = JsonParser.parseObject(JSONArray.toJSONString(wiFiBaseInfo));
            // The operation is sent as the enum constant's name, such as "ADD" or "MOD".
            baseJSONObject.put("Oper", operateType.name());
            // 修改场景下 vlan信息为空给个空对象
            if (wiFiBaseInfo.getVlanInfo() == null && operateType == PrivateNetworkOperateType.MOD) {
                baseJSONObject.put("VlanInfo", new JSONObject());
            }
            // 添加场景下 ssidIndex置空
            if (operateType == PrivateNetworkOperateType.ADD) {
                // For ADD the index is removed whatever value it had.
                baseJSONObject.remove("SSIDIndex");
            }
            // 上下行速率为-1时不传递上下行速率字段
            if (wiFiBaseInfo.getUpSpeed() == -1L) {
                baseJSONObject.remove("UpSpeed");
            }
            if (wiFiBaseInfo.getDownSpeed() == -1L) {
                baseJSONObject.remove("DownSpeed");
            }
            // The list always carries exactly one SSID entry per packet.
            array.add(baseJSONObject);
            command.put("SsidInfoList", array);
            // The command starts as an empty JSONObject rather than one from newCommandObject, so
            // "SequenceId" and "CmdType" are written here explicitly; each call draws a new value
            // from SequenceIds.next().
            command.put("SequenceId", SequenceIds.next());
            command.put("CmdType", CMD_SET_GLOBAL_WIFI_TASK);
            packet.put("Parameter", Base64Utils.encode(command.toString()));
        } catch (JSONException exception) {
            SensitiveLogger.error(LOG_TAG, "getSetGlobalWiFiTaskPacket parse json error");
        }
        return packet;
    }

    /**
     * 设置门户全局数据
     * @param deviceId deviceId
     * @param portalResult GlobalPortalResult
     * @return JSONObject
     */
    public JSONObject setPortalGlobalPacket(String deviceId, GlobalPortalResult portalResult) {
        JSONObject packet = cmdWrapper.newDevicePacket(deviceId);
        // Also built from an empty JSONObject; this one adds "CmdType" but no "SequenceId", and
        // has no catch, so a JSONException reaches the caller.
        JSONObject command = new JSONObject();
        command.put("Enable", portalResult.getEnable());
        command.put("Protocol", portalResult.getProtocol());
        command.put("Description", portalResult.getDescription());
        command.put("RedirectUrl", portalResult.getRedirectUrl());
        command.put("CmdType", CMD_SET_PORTAL_GLOBAL);
        packet.put("Parameter", Base64Utils.encode(command.toString()));
        return packet;
    }

    /**
     * 配置logo
     * @param deviceId deviceId
     * @param portalLogoResult PortalLogoResult
     * @return JSONObject
     */
    public JSONObject setPortalLogoPacket(String deviceId, PortalLogoResult portalLogoResult) {
        JSONObject packet = cmdWrapper.newDevicePacket(deviceId);
        JSONObject command = new JSONObject();
        // Unlike getPortalLogoPacket, "Id" is written even when it is -1, alongside the slice
        // count, size and buffer taken straight from the result.
        command.put("Id", portalLogoResult.getId());
        command.put("Index", portalLogoResult.getIndex());
        command.put("Slices", portalLogoResult.getSlices());
        command.put("Size", portalLogoResult.getSize());
        command.put("Buf", portalLogoResult.getBuf());
        command.put("CmdType", CMD_SET_PORTAL_LOGO);
        packet.put("Parameter", Base64Utils.encode(command.toString()));
        return packet;
    }

    /**
     * 查询mlo sta信息
     *
     * @param deviceId 设备id
     */
    public JSONObject getWlanMloStaInfoPacket(String deviceId) {
        JSONObject packet = cmdWrapper.newDevicePacket(deviceId);
        try {
            JSONObject command = CommandPacketBuilder.newCommandObject("GET_WLAN_MLO_STA_INFO");
            command.put("DestMac", "");
            command.put("MAC", "");
            packet.put("Parameter", Base64Utils.encode(command.toString()));
        } catch (JSONException exception) {
            SensitiveLogger.error(LOG_TAG, "getWlanMloStaInfoPacket parse json error");
        }
        return packet;
    }

    /**
     * 查询wifi详细配置包
     *
     * @param deviceId 设备id
     * @param ssidIndex ssidIndex
     */
    public JSONObject getGlobalWifiDetailInfoPacket(String deviceId, List<String> ssidIndex) {
        JSONObject packet = cmdWrapper.newDevicePacket(deviceId);
        try {
            JSONObject command = CommandPacketBuilder.newCommandObject(CMD_GET_GLOBAL_WIFI_DETAIL_INFO);
            // The list is stored as-is and comes out as a JSON array when the command is turned
            // into a string; a null list is stored as null.
            command.put("SSIDIndexList", ssidIndex);
            packet.put("Parameter", Base64Utils.encode(command.toString()));
        } catch (JSONException exception) {
            SensitiveLogger.error(LOG_TAG, "getGlobalWiFiTaskPacket parse json error");
        }
        return packet;
    }

    /**
     * 发送包获取5GSsidIndex
     *
     * @return 包含5GssidIndex的包
     */
    public JSONObject querySsidIndexFor5gPacket(String deviceId, String mac) {
        JSONObject packet = cmdWrapper.newDevicePacket(deviceId);
        try {
            JSONObject command = CommandPacketBuilder.newCommandObject("GET_WLAN_SSID_INDEX");
            command.put("Mac", mac);
            packet.put("Parameter", Base64Utils.encode(command.toString()));
        } catch (JSONException exception) {
            SensitiveLogger.error(LOG_TAG, "querySsidIndexFor5GByDevice parse json error");
        }
        return packet;
    }

    /**
     * 查询全频段wifi信息
     *
     * @param deviceId 设备id
     * @return 入参
     */
    public JSONObject queryWifiInfoAllPacket(String deviceId) {
        JSONObject packet = cmdWrapper.newDevicePacket(deviceId);
        try {
            packet.put("Parameter",
                    Base64Utils.encode(CommandPacketBuilder.newCommandObject("GET_WIFI_INFO_ALL").toString()));
        } catch (JSONException exception) {
            SensitiveLogger.error(LOG_TAG, "queryWiFiInfoAllPacket parse json error");
        }
        return packet;
    }

    /**
     * 查询全频段wifi信息，密码加密返回
     *
     * @param deviceId 设备id
     * @return 入参
     */
    public JSONObject queryWifiInfoAllEncryptedPacket(String deviceId) {
        JSONObject packet = cmdWrapper.newDevicePacket(deviceId);
        try {
            JSONObject command = CommandPacketBuilder.newCommandObject("GET_WIFI_INFO_ALL");
            // The only difference from queryWifiInfoAllPacket is these two fields, each fixed at
            // 1.
            command.put("EncryptedPsd", 1);
            command.put("WifiTimer", 1);
            packet.put("Parameter", Base64Utils.encode(command.toString()));
        } catch (JSONException exception) {
            SensitiveLogger.error(LOG_TAG, "queryWiFiInfoAllPacket parse json error");
        }
        return packet;
    }

    /**
     * 查询wifi密码指令包
     *
     * @param deviceId 设备Id
     */
    public JSONObject queryWifiPwdPacket(String deviceId) {
        JSONObject packet = cmdWrapper.newDevicePacket(deviceId);
        JSONArray jsonArray = new JSONArray();
        try {
            JSONObject command = CommandPacketBuilder.newCommandObject("GET_SSID_PASSWORD");
            // The array is created empty and never filled, so "SSIDIndex" is always sent as [].
            command.put("SSIDIndex", jsonArray);
            packet.put("Parameter", Base64Utils.encode(command.toString()));
        } catch (JSONException exception) {
            SensitiveLogger.error(LOG_TAG, "queryWiFiPwdPacket parse json error");
        }
        return packet;
    }

    /**
     * 查询详情信息指令包
     *
     * @param deviceId 设备id
     * @param radioType 高级设置类型
     */
    public JSONObject queryWifiAdvInfoPacket(String deviceId, String radioType) {
        JSONObject packet = cmdWrapper.newDevicePacket(deviceId);
        try {
            JSONObject command = CommandPacketBuilder.newCommandObject("GET_WIFI_ADV");
            command.put("RadioType", radioType);
            packet.put("Parameter", Base64Utils.encode(command.toString()));
        } catch (JSONException exception) {
            SensitiveLogger.error(LOG_TAG, "queryWifiAdvInfoPacket parse json error");
        }
        return packet;
    }

    /**
     * 查询详情信息指令包
     *
     * @param deviceId 设备id
     * @param ssidIndex wlanInstance
     */
    public JSONObject queryWifiInfoPacket(String deviceId, String ssidIndex) {
        JSONObject packet = cmdWrapper.newDevicePacket(deviceId);
        try {
            JSONObject command = CommandPacketBuilder.newCommandObject("GET_WIFI_INFO");
            command.put("SSIDIndex", ssidIndex);
            packet.put("Parameter", Base64Utils.encode(command.toString()));
        } catch (JSONException exception) {
            SensitiveLogger.error(LOG_TAG, "queryWifiInfoPacket parse json error");
        }
        return packet;
    }

    /**
     * 查询详情信息指令包
     *  @param deviceId 设备id
     * @param ssidIndexList wlanInstance
     * @param destMac 目标mac
     */
    public JSONObject queryWlanSsidInfoPacket(String deviceId, List<String> ssidIndexList, String destMac) {
        JSONObject packet = cmdWrapper.newDevicePacket(deviceId);
        try {
            JSONObject command = CommandPacketBuilder.newCommandObject("GET_WLAN_SSID_INFO");
            command.put("DestMac", destMac);
            JSONArray ssidIndexArry = new JSONArray();
            // Copies the indexes into a JSONArray in list order; an empty list sends [], and a
            // null list throws a NullPointerException, which the JSONException catch does not
            // handle.
            for (String ssidIndex : ssidIndexList) {
                ssidIndexArry.add(ssidIndex);
            }
            command.put("SSIDIndex", ssidIndexArry);
            packet.put("Parameter", Base64Utils.encode(command.toString()));
        } catch (JSONException exception) {
            SensitiveLogger.error(LOG_TAG, "queryWifiInfoPacket parse json error");
        }
        return packet;
    }

    /**
     * 设置mlo
     * @param deviceId deviceId
     * @return JSONObject
     */
    public JSONObject setMloInfoPacket(String deviceId, MloSwitchState mloSwitchState) {
        JSONObject packet = cmdWrapper.newDevicePacket(deviceId);
        try {
            JSONObject command = CommandPacketBuilder.newCommandObject("SET_MLO_SSID_INFO");
            // All seven MLO fields are copied from mloSwitchState without checks, so null getter
            // values are written as they are.
            command.put("Inst", mloSwitchState.getInst());
            command.put("Enable", mloSwitchState.getEnable());
            command.put("BandInfo", mloSwitchState.getBandInfo());
            command.put("SSIDIndexList", mloSwitchState.getSsidIndexList());
            command.put("SSID", mloSwitchState.getSsid());
            command.put("Mode", mloSwitchState.getMode());
            command.put("Password", mloSwitchState.getPassword());
            packet.put("Parameter", Base64Utils.encode(command.toString()));
        } catch (JSONException exception) {
            SensitiveLogger.error(LOG_TAG, "setMloInfoPacket parse json error");
        }
        return packet;
    }
}
