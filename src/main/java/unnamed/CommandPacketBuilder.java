/*
 * Assembles the JSON requests sent to a network device, with one builder method per command shape.
 * Most builders start from newDevicePacket, which picks a starting object by whether the device
 * has a local token and then adds the stored identity fields. They then fill a separate parameter
 * object with a command type, a SequenceIds.next() result and command-specific fields, and store
 * its encoded text under Parameter. The injected preferences and token manager are the only shared
 * state; both are final fields. Builders with a try block log a JSONException through
 * SensitiveLogger and return the packet without Parameter. newCommandObject, newRpcRequest and
 * buildAuthPacket skip that encoding step.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

import androidx.annotation.Keep;

import javax.inject.Inject;


import androidx.annotation.VisibleForTesting;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONException;
import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.common.util.LocalTokenManager;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.InternetControlConfig;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ap.ApStbModel;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.appmanage.AppManageEnableStatus;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.appmanage.AppManageInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.appmanage.PolicyGroup;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.lan.LANNativeVlanInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.lan.PortProperty;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.vlan.PortVlanInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.vlan.RelationVlanInfor;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wan.WanBindRelation;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wan.WanInterfaceInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wan.WanRoutePolicy;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.WifiInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wlan.WlanMode;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Builds the JSON packets sent to a device. A device packet holds clientId, token and MAC at the
 * top level, and the command itself, with CmdType and SequenceId, as a JSON string passed through
 * Base64Utils under "Parameter".
 */
public class CommandPacketBuilder {
    /**
     * Command type strings, written under CmdType by the builders below or passed in by callers as
     * cmdType. Renaming a constant leaves packets unchanged, while editing its string changes the
     * CmdType the device receives.
     */
    public static final String QUERY_WAN_NUM = "QUERY_WAN_NUM";
    public static final String QUERY_WAN_INFO = "QUERY_WAN_INFO";
    public static final String QUERY_SYSTEM_INFO = "QUERY_SYSTEM_INFO";
    public static final String QUERY_AP_SYSTEM_INFO = "QUERY_AP_SYSTEM_INFO";
    public static final String QUERY_CPU_INFO = "QUERY_CPU_INFO";
    public static final String QUERY_MEM_INFO = "QUERY_MEM_INFO";
    public static final String QUERY_MANUFACTURING_INFO = "QUERY_MANUFACTURING_INFO"; // 查询设备出厂信息
    public static final String GET_USER_DEVICE = "GET_USER_DEVICE";
    public static final String GET_WLAN_RADIO_LIST = "GET_WLAN_RADIO_LIST";
    public static final String GET_WLAN_RADIO_OPTIMIZE = "GET_WLAN_RADIO_OPTIMIZE";
    public static final String SET_WLAN_RADIO_OPTIMIZE = "SET_WLAN_RADIO_OPTIMIZE";
    public static final String TRIGGER_WHOLE_NET_WIFI_CHANNEL_AUTO_SELECT =
            "TRIGGER_WHOLE_NET_WIFI_CHANNEL_AUTO_SELECT";
    public static final String SET_WIFI_OPTIMIZATION_V2 = "SET_WIFI_OPTIMIZATION_V2";
    public static final String GET_WLAN_RADIO_OPTIMIZE_RESULT = "GET_WLAN_RADIO_OPTIMIZE_RESULT";
    public static final String SET_LED_STATUS = "SET_LED_STATUS";
    public static final String WPS_OFF = "WPS_OFF";
    public static final String GET_WAN_LIST = "GET_WAN_LIST";
    public static final String GET_WAN_INFO = "GET_WAN_INFO";
    public static final String GET_WAN_DETAIL_LIST = "GET_WAN_DETAIL_LIST";
    public static final String GET_WAN_ROUTE_POLICY_LIST = "GET_WAN_ROUTE_POLICY_LIST";
    public static final String ADD_WAN_ROUTE_POLICY = "ADD_WAN_ROUTE_POLICY";
    public static final String DEL_WAN_ROUTE_POLICY = "DEL_WAN_ROUTE_POLICY";
    public static final String ADD_PORT_MAPPING = "ADD_PORT_MAPPING";
    public static final String DELETE_PORT_MAPPING = "DELETE_PORT_MAPPING";
    public static final String GET_APP_MANAGE_DEV = "GET_APP_MANAGE_DEV";
    public static final String SET_APP_MANAGE_DEV = "SET_APP_MANAGE_DEV";
    public static final String SET_PPPOE_ACCOUNT = "SET_PPPOE_ACCOUNT";
    public static final String GET_PPPOE_ACCOUNT = "GET_PPPOE_ACCOUNT";
    public static final String GET_TIME_DURATION = "GET_TIME_DURATION";
    public static final String START_IPERF_TEST_SERVER = "START_IPERF_TEST_SERVER";
    public static final String STOP_IPERF_TEST_TASK = "STOP_IPERF_TEST_TASK";
    public static final String GET_PON_TRAFFIC = "GET_PON_TRAFFIC";
    public static final String GET_AP_TRAFFIC_INFO = "GET_AP_TRAFFIC_INFO";
    public static final String GET_AP_LAN_PORT_INFO = "GET_AP_LAN_PORT_INFO";
    public static final String DEL_WAN_INTERFACE = "DEL_WAN_INTERFACE";
    public static final String GET_WLAN_WPS_STATUS = "GET_WLAN_WPS_STATUS";
    public static final String SET_WLAN_WPS_START = "SET_WLAN_WPS_START";
    public static final String GET_OKC_LIST = "GET_OKC_LIST";
    public static final String ADD_OKC_WHITELIST = "ADD_OKC_WHITELIST";
    public static final String DEL_OKC_WHITELIST = "DEL_OKC_WHITELIST";
    public static final String SET_OKC_WHITELIST = "SET_OKC_WHITELIST";
    public static final String GET_OKC_WHITELIST = "GET_OKC_WHITELIST";
    public static final String GET_INTERNET_WAN_INFO = "GET_INTERNET_WAN_INFO";
    public static final String SET_INTERNET_WAN_INFO = "SET_INTERNET_WAN_INFO";
    public static final String SET_HOUP_UPGRADE = "SET_HOUP_UPGRADE";
    public static final String SET_WLAN_HARDWARE_SWITCH = "SET_WLAN_HARDWARE_SWITCH";
    public static final String GET_WLAN_HARDWARE_SWITCH = "GET_WLAN_HARDWARE_SWITCH";
    public static final String SET_WIFI_HARDWARESWITCH = "SET_WIFI_HARDWARESWITCH";
    public static final String SET_WEBPWD_WIFI_INFO = "SET_WEBPWD_WIFI_INFO";
    public static final String SET_WEB_PASSWD = "SET_WEB_PASSWD";
    public static final String SET_HOUP_URL = "SET_HOUP_URL";
    public static final String ADD_WAN_INTERFACE = "ADD_WAN_INTERFACE";
    public static final String GET_ETHERNET_INFO_LIST = "GET_ETHERNET_INFO_LIST";
    public static final String GET_HOUP_UPGRADE_STATUS = "GET_HOUP_UPGRADE_STATUS";
    public static final String GET_ADOLESCENT_MODE = "GET_ADOLESCENT_MODE";

    /**
     * No builder in this class writes these parental-control command types directly; callers pass
     * them in as the cmdType argument.
     */
    public static final String ADD_NEWPARENTALCTRL_BY_DEV = "ADD_NEWPARENTALCTRL_BY_DEV";
    public static final String DELETE_NEWPARENTALCTRL_BY_DEV = "DELETE_NEWPARENTALCTRL_BY_DEV";
    public static final String SET_NEWPARENTALCTRL_BY_DEV = "SET_NEWPARENTALCTRL_BY_DEV";
    public static final String GET_NEWPARENTALCTRL_BY_DEV = "GET_NEWPARENTALCTRL_BY_DEV";
    public static final String GET_NEWPARENTALCTRL_DEVLIST = "GET_NEWPARENTALCTRL_DEVLIST";
    public static final String GET_NEWPARENTALCTRL_ONLINE_TIME_BY_DEV = "GET_NEWPARENTALCTRL_ONLINE_TIME_BY_DEV";
    public static final String GET_NEWPARENTALCTRL_TRAFFIC_BY_DEV = "GET_NEWPARENTALCTRL_TRAFFIC_BY_DEV";
    public static final String SET_NEWPARENTALCTRL_REWARD_TIME = "SET_NEWPARENTALCTRL_REWARD_TIME";
    public static final String SET_ATTCH_PARENTAL_CTRL = "SET_ATTCH_PARENTAL_CTRL";
    public static final String GET_ATTCH_PARENTAL_CTRL = "GET_ATTCH_PARENTAL_CTRL";

    public static final String SET_GUEST_SSID = "SET_GUEST_SSID";
    public static final String GET_GUEST_SSID = "GET_GUEST_SSID";

    public static final String GET_EAI_INFO = "GET_EAI_INFO";
    public static final String GET_WIFI_INFO = "GET_WIFI_INFO";
    public static final String SET_WIFI_INFO = "SET_WIFI_INFO";
    public static final String ADD_WLAN_SSID = "ADD_WLAN_SSID";
    public static final String DEL_WLAN_SSID = "DEL_WLAN_SSID";
    public static final String GET_REFRESH_TOKEN = "GET_REFRESH_TOKEN";
    public static final String GET_SSID_PASSWORD = "GET_SSID_PASSWORD";
    public static final String SET_ONT_ACS_START = "SET_ONT_ACS_START";
    public static final String SET_ONT_NAME = "SET_ONT_NAME";
    public static final String SET_VIP_STA = "SET_VIP_STA";
    public static final String GET_VIP_STA = "GET_VIP_STA";
    public static final String REMOVE_OFFLINE_DEVICE = "REMOVE_OFFLINE_DEVICE";
    public static final String LOCAL_TRIGGER_REGISTER_PLATFORM = "LOCAL_TRIGGER_REGISTER_PLATFORM";
    public static final String GET_EXTAP_INFO = "GET_EXTAP_INFO";
    public static final String GET_EXTAP_WIFI_INFO_ALL = "GET_EXTAP_WIFI_INFO_ALL";
    public static final String SET_EXTAP_REBOOT = "SET_EXTAP_REBOOT";
    public static final String SET_ATTCH_NAME = "SET_ATTCH_NAME";
    public static final String GET_ATTCH_NAME = "GET_ATTCH_NAME";
    public static final String GET_ATTACH_DEVICE_BANDWIDTH = "GET_ATTACH_DEVICE_BANDWIDTH";
    public static final String SET_ATTACH_DEVICE_BANDWIDTH = "SET_ATTACH_DEVICE_BANDWIDTH";
    public static final String SET_ATTACH_DEVICE_RIGHT = "SET_ATTACH_DEVICE_RIGHT";
    public static final String SET_WLAN_SSID_ENABLE = "SET_WLAN_SSID_ENABLE";
    public static final String SET_WLAN_SSID_DISABLE = "SET_WLAN_SSID_DISABLE";
    public static final String GET_PORT_MAPPING_INFO = "GET_PORT_MAPPING_INFO";
    public static final String START_IP_PING_DIAGNOSTICS = "START_IP_PING_DIAGNOSTICS";
    public static final String GET_IP_PING_DIAGNOSTICS_RESULT = "GET_IP_PING_DIAGNOSTICS_RESULT";
    public static final String GET_WLAN_ATTACH_INFO = "GET_WLAN_ATTACH_INFO";
    public static final String GET_WLAN_NEIGHBOR_LIST = "GET_WLAN_NEIGHBOR_LIST";
    public static final String GET_EDGE_ONU_ISOLATE = "GET_EDGE_ONU_ISOLATE";
    public static final String SET_EDGE_ONU_ISOLATE = "SET_EDGE_ONU_ISOLATE";
    public static final String GET_ONT_NAME = "GET_ONT_NAME";
    public static final String GET_PARENTAL_CTRL_TEMPLATES_LIST = "GET_PARENTAL_CTRL_TEMPLATES_LIST";
    public static final String GET_PARENTAL_CTRL_TEMPLATES_DETAIL_LIST = "GET_PARENTAL_CTRL_TEMPLATES_DETAIL_LIST";
    public static final String DEL_PARENTAL_CTRL_TEMPLATE = "DEL_PARENTAL_CTRL_TEMPLATE";
    public static final String GET_PARENTAL_CTRL_TEMPLATE = "GET_PARENTAL_CTRL_TEMPLATE";
    public static final String ADD_APP_MANAGE_DEV = "ADD_APP_MANAGE_DEV";
    public static final String GET_APP_MANAGE_LIST = "GET_APP_MANAGE_LIST";
    public static final String GET_APP_MANAGE_STATUS = "GET_APP_MANAGE_STATUS";
    public static final String SET_APP_MANAGE_STATUS = "SET_APP_MANAGE_STATUS";
    public static final String SET_HOUP_REBOOT_ONU = "SET_HOUP_REBOOT_ONU";
    public static final String GET_ONT_INTERNET_SPEED = "GET_ONT_INTERNET_SPEED";
    public static final String GET_WAN_BIND_LIST = "GET_WAN_BIND_LIST";
    public static final String SET_WAN_BIND = "SET_WAN_BIND";
    public static final String SET_HG_CONFIG_STATUS = "SET_HG_CONFIG_STATUS";
    public static final String GET_HG_CONFIG_STATUS = "GET_HG_CONFIG_STATUS";
    public static final String SET_HG_WIFI_TIMER = "SET_HG_WIFI_TIMER";
    public static final String HG_COMMAND_REBOOT = "HG_COMMAND_REBOOT";
    public static final String HG_LOCAL_RECOVERY = "HG_LOCAL_RECOVERY";
    public static final String GET_SERVICE = "GET_SERVICE";
    public static final String GET_SUSPECTED_RUBBING_DEVICE = "GET_SUSPECTED_RUBBING_DEVICE";
    public static final String GET_UPLINK_INFO = "GET_UPLINK_INFO";
    public static final String GET_STA_TRAFFIC = "GET_STA_TRAFFIC";
    public static final String SET_AP_AUTO_CHANNEL = "SET_AP_AUTO_CHANNEL";
    public static final String GET_WLAN_MLO_STA_INFO = "GET_WLAN_MLO_STA_INFO";
    public static final String GET_PORT_PROPERTY = "GET_PORT_PROPERTY";
    public static final String SET_PORT_PROPERTY = "SET_PORT_PROPERTY";
    public static final String GET_AP_INFO = "GET_AP_INFO";
    public static final String GET_LAN_PORT_INFO_LIST = "GET_LAN_PORT_INFO_LIST";
    public static final String GET_PPPOE_IP_REFRESH = "GET_PPPOE_IP_REFRESH";
    public static final String SET_PPPOE_IP_REFRESH = "SET_PPPOE_IP_REFRESH";
    public static final String REFRESH_ACCESS_TOKEN = "REFRESH_ACCESS_TOKEN";
    public static final String GET_DEVICE_TRAFFIC_STATS = "GET_DEVICE_TRAFFIC_STATS";
    public static final String REFRESH_TOPO = "REFRESH_TOPO";
    public static final String GET_WLAN_NEIGHBOR = "GET_WLAN_NEIGHBOR";
    public static final String GET_DEVICE_AUTO_REBOOT = "GET_DEVICE_AUTO_REBOOT";
    public static final String SET_DEVICE_AUTO_REBOOT = "SET_DEVICE_AUTO_REBOOT";
    public static final int DEFAULT_INTERVAL_SECONDS = 60;
    public static final String GET_DEVICE_TEMPERATURE_LIST = "GET_DEVICE_TEMPERATURE_LIST";
    public static final String GET_IOT_DEV_IN_SAFEBOX = "GET_IOT_DEV_IN_SAFEBOX";
    public static final String DEL_PARENTAL_CTRL_TEMPLATE_LIST = "DEL_PARENTAL_CTRL_TEMPLATE_LIST";
    public static final String GET_MLO_SSID_INFO = "GET_MLO_SSID_INFO";
    public static final String SET_MLO_SSID_INFO = "SET_MLO_SSID_INFO";
    public static final String SET_LAN_MODE = "SET_LAN_MODE";
    public static final String GET_LAN_MODE_LIST = "GET_LAN_MODE_LIST";
    public static final String GET_STEERING_SENSITIVITY = "GET_STEERING_SENSITIVITY";
    public static final String SET_STEERING_SENSITIVITY = "SET_STEERING_SENSITIVITY";
    public static final String SET_ATTACH_DEVICE_RIGHT_LIST = "SET_ATTACH_DEVICE_RIGHT_LIST";
    public static final String GET_AP_LED = "GET_AP_LED";
    public static final String SET_AP_LED = "SET_AP_LED";
    public static final String GET_AP_CHANNEL = "GET_AP_CHANNEL";
    public static final String SET_AP_STB_PORT = "SET_AP_STB_PORT";
    public static final String START_NAS = "START_NAS";
    public static final String GET_WAN_LOAD_BALANCE_ENABLE = "GET_WAN_LOAD_BALANCE_ENABLE";
    public static final String SET_WAN_LOAD_BALANCE_ENABLE = "SET_WAN_LOAD_BALANCE_ENABLE";
    public static final String GET_DEVICE_STORAGE_STATUS = "GET_DEVICE_STORAGE_STATUS";
    public static final String GET_IOT_DEV_ENABLE = "GET_IOT_DEV_ENABLE";
    public static final String GET_WLAN_SSID_INFO = "GET_WLAN_SSID_INFO";
    public static final String GET_AP_STB_PORT_STATUS = "GET_AP_STB_PORT_STATUS";
    public static final String GET_AP_STB_PORT_INFO = "GET_AP_STB_PORT_INFO";
    public static final String SET_AP_NATIVE_VLAN_INFO = "SET_AP_NATIVE_VLAN_INFO";
    public static final String GET_WIFI_ADV = "GET_WIFI_ADV";
    public static final String DEL_VLAN_ISOLATE_INFO = "DEL_VLAN_ISOLATE_INFO";
    public static final String GET_PORT_VLAN_INFO = "GET_PORT_VLAN_INFO";
    public static final String SET_PORT_VLAN_INFO = "SET_PORT_VLAN_INFO";
    public static final String GET_ILLEGAL_DNS_LICENSE_SWITCH = "GET_ILLEGAL_DNS_LICENSE_SWITCH";
    public static final String GET_WIFI_TRANSMITPOWER_LEVEL = "GET_WIFI_TRANSMITPOWER_LEVEL";
    public static final String SET_WIFI_TRANSMITPOWER_LEVEL = "SET_WIFI_TRANSMITPOWER_LEVEL";
    public static final String SET_WIFI_HIDE = "SET_WIFI_HIDE";
    public static final String GET_WIFI_HIDE = "GET_WIFI_HIDE";
    public static final String NOTIFY_STUN_INFO = "NOTIFY_STUN_INFO";
    public static final String GET_AP_UPLINK_INFO = "GET_AP_UPLINK_INFO";
    public static final String SET_DHCP_STATIC_IP = "SET_DHCP_STATIC_IP";
    public static final String GET_DHCP_STATIC_IP = "GET_DHCP_STATIC_IP";
    public static final String DELETE_DHCP_STATIC_IP = "DELETE_DHCP_STATIC_IP";
    /**
     * Unlike the upper-case command types, this one and GATEWAY_MANAGER_GET_ONT_SECURITY_CODE use
     * a dotted service.method form.
     */
    public static final String DEVICE_FEATURE_SERVICE_GET_FEATURE_LIST = "deviceFeatureService.getFeatureList";
    /**
     * Key for the integer written by buildEnablePacket. buildEnableStatusPacket writes a
     * lower-case enable key instead, so changing this constant affects only the former.
     */
    private static final String ENABLE_KEY = "Enable";
    public static final String USER_NAME_KEY = "UserName";
    /**
     * Field names for the Wi-Fi builders. WMMEnable through SyncApList are written by
     * addWifiFields, and the two speed keys also switch on the numeric check in putIfValid.
     */
    @VisibleForTesting
    protected static final String WMM_ENABLE_KEY = "WMMEnable";
    @VisibleForTesting
    protected static final String MAX_USERS_KEY = "MaxUsers";
    @VisibleForTesting
    protected static final String VLAN_ID_KEY = "VlanId";
    @VisibleForTesting
    protected static final String UP_SPEED_KEY = "UpSpeed";
    @VisibleForTesting
    protected static final String DOWN_SPEED_KEY = "DownSpeed";
    @VisibleForTesting
    protected static final String SYNC_AP_LIST_KEY = "SyncApList";
    /**
     * buildAddSsidPacket writes the password under this key. buildWifiInfoObject writes the same
     * text as a literal, so a change here reaches only the former.
     */
    @VisibleForTesting
    protected static final String PWD_KEY = "PWD";
    /**
     * buildWifiInfoObject writes its PowerLevel key as a literal, so this constant does not steer
     * that key.
     */
    @VisibleForTesting
    protected static final String POWER_LEVEL_KEY = "PowerLevel";
    public static final String GET_LAN_PON_PHYSICAL_INFO = "GET_LAN_PON_PHYSICAL_INFO";
    /**
     * AppManage is the parameter key used by buildAppManagePacket. applySsidIndexes uses literals
     * with the same text as POLICY_GROUP_KEY and SSID_LIST_KEY rather than these constants.
     */
    protected static final String APP_MANAGE_KEY = "AppManage";
    protected static final String POLICY_GROUP_KEY = "policyGroup";
    protected static final String SSID_LIST_KEY = "ssidList";
    /**
     * Tag passed to every SensitiveLogger.error call in this class.
     */
    private static final String LOG_TAG = "bh1";

    /**
     * 端口
     */
    public static final String GET_LAN_PON_PHYSICAL_INFO_EX = "GET_LAN_PON_PHYSICAL_INFO_EX";

    public static final String GATEWAY_MANAGER_GET_ONT_SECURITY_CODE = "gatewayManager.getOntSecurityCode";

    public static final String GET_LAN_NET_INFO_EX = "GET_LAN_NET_INFO_EX";
    public static final String GET_LAN_NET_INFO_EX2 = "GET_LAN_NET_INFO_EX2";

    public static final String SET_ATTCH_STA_NAME = "SET_ATTCH_STA_NAME";
    public static final String GET_WIFI_SLICE_REAL_TIME_SLA = "GET_WIFI_SLICE_REAL_TIME_SLA";
    public static final String SET_PORT_MAPPING_SWITCH = "SET_PORT_MAPPING_SWITCH";
    public static final String GET_NAS_SSD_STATUS = "GET_NAS_SSD_STATUS";
    public static final String GET_WIFI_INFO_ALL = "GET_WIFI_INFO_ALL";
    public static final String ON = "ON";
    public static final String OFF = "OFF";
    public static final String SET_LAN_NATIVE_VLAN = "SET_LAN_NATIVE_VLAN";
    public static final String GET_WLAN_RADIO_INFO = "GET_WLAN_RADIO_INFO";
    public static final String SET_WLAN_RADIO_INFO = "SET_WLAN_RADIO_INFO";
    public static final String GET_LAN_NATIVE_VLAN = "GET_LAN_NATIVE_VLAN";
    public static final String GET_SEGMENT_SPEED_DEV_LEVEL = "GET_SEGMENT_SPEED_DEV_LEVEL";
    public static final String SET_WAN_INFO = "SET_WAN_INFO";
    public static final String DEL_APP_MANAGE_DEV = "DEL_APP_MANAGE_DEV";
    public static final String GET_LAN_EDGE_ONT_INFO = "GET_LAN_EDGE_ONT_INFO";
    public static final String GET_LAN_EDGE_ONT_INFO_OPTION = "GET_LAN_EDGE_ONT_INFO_OPTION";
    public static final String GET_WLAN_SSID_INDEX = "GET_WLAN_SSID_INDEX";
    /**
     * Source of the clientId, token and telIMEI strings copied into packets. It is read on each
     * build call, not cached here.
     */
    @NotNull
    private final BaseSharedPreferences preferences;
    /**
     * Used only in newDevicePacket, and only to test whether the device has a local token. That
     * token itself is never copied into a packet.
     */
    @NotNull
    private final LocalTokenManager localTokenManager;

    /**
     * Built by dependency injection; Keep stops code shrinking from removing it. The explicit null
     * checks matter because NotNull annotations alone do not block a null at runtime, so a missing
     * dependency fails here with IllegalArgumentException rather than on a later build call.
     */
    @Inject
    @Keep
    public CommandPacketBuilder(@NotNull final BaseSharedPreferences baseSharedPreferences,
            @NotNull final LocalTokenManager localTokenManager) {
        if (baseSharedPreferences == null) {
            throw new IllegalArgumentException("baseSharedPreferences is marked non-null but is null");
        }
        if (localTokenManager == null) {
            throw new IllegalArgumentException("localTokenManager is marked non-null but is null");
        }
        this.preferences = baseSharedPreferences;
        this.localTokenManager = localTokenManager;
    }

    /**
     * Builds an unencoded command object holding SequenceId then CmdType, with no device fields
     * and no encoding, for the caller to extend. If it is later handed to wrapParameterPacket,
     * that method puts a second SequenceIds.next() result over the first.
     */
    public static JSONObject newCommandObject(String cmdType) {
        JSONObject command = new JSONObject();
        command.put("SequenceId", SequenceIds.next());
        command.put("CmdType", cmdType);
        return command;
    }

    /**
     * Request header for the RPC-style path. It has a fixed method Post1, a plugin name and
     * version 1.0, and the SequenceIds value goes under ID rather than SequenceId. It carries no
     * clientId, token, MAC or Parameter.
     */
    public static JSONObject newRpcRequest() {
        JSONObject request = new JSONObject();
        request.put("RPCMethod", "Post1");
        request.put("ID", SequenceIds.next());
        request.put("Plugin_Name", "plugin_manage_huawei_ont");
        request.put("Version", "1.0");
        return request;
    }

    /**
     * Shared starting point for the device builders. The local token only decides which object to
     * start from; the token field written afterwards comes from the stored preferences on both
     * branches. emptyPacket is allocated on every call but used only when a local token exists.
     */
    public JSONObject newDevicePacket(String deviceId) {
        JSONObject packet;
        JSONObject emptyPacket = new JSONObject();
        // Without a local token for the device, start from the base request packet.
        if (StringUtil.isEmpty(this.localTokenManager.getLocalToken(deviceId))) {
            packet = RequestBuilder.createBaseRequest();
        } else {
            packet = emptyPacket;
        }
        // put replaces existing keys, so any clientId, token or MAC already in the base request is
        // overwritten with these values on both branches.
        packet.put("clientId", this.preferences.getString("clientId"));
        packet.put("token", this.preferences.getString("token"));
        packet.put("MAC", deviceId);
        return packet;
    }

    /**
     * Minimal command whose parameter holds just SequenceId and CmdType, in that order. For
     * GET_WIFI_INFO the encoded text is that two-key object. The three methods after it only
     * delegate here, so they give identical output for the same arguments.
     */
    public JSONObject buildCommandPacket(String cmdType, String deviceId) {
        JSONObject packet = newDevicePacket(deviceId);
        JSONObject parameter = new JSONObject();
        parameter.put("SequenceId", SequenceIds.next());
        parameter.put("CmdType", cmdType);
        packet.put("Parameter", Base64Utils.encode(parameter.toString()));
        return packet;
    }

    public JSONObject buildCommandPacketAlt(String cmdType, String deviceId) {
        return buildCommandPacket(cmdType, deviceId);
    }

    public JSONObject createCommandPacket(String cmdType, String deviceId) {
        return buildCommandPacket(cmdType, deviceId);
    }

    public JSONObject buildSimpleCommandPacket(String cmdType, String deviceId) {
        return buildCommandPacket(cmdType, deviceId);
    }

    // With reverse set, the flag sent to the device is the inverse of the enable state.
    private static String getEnableValue(boolean reverse, WifiInfo wifiInfo) {
        // Worked cases: reverse false with enable true gives "1"; reverse true with enable true
        // gives "0"; reverse true with enable false gives "1".
        if (reverse) {
            if (wifiInfo.isEnable()) {
                return "0";
            }
            return "1";
        } else if (wifiInfo.isEnable()) {
            return "1";
        } else {
            return "0";
        }
    }

    // For SSID policies the policy group carries only the SSID indexes.
    private void applySsidIndexes(AppManageInfo appManageInfo, JSONObject appManageObject) throws JSONException {
        // Runs on the already serialized object, so it replaces the serialized ssidList, whatever
        // shape SsidInfo took, with a bare array of indexes. SSID entries with indexes 1 and 3
        // become [1,3]. A null list still yields an empty array.
        if (appManageInfo.getPolicyGroup() != null && PolicyGroup.PolicyType.SSID.equals(appManageInfo.getPolicyGroup().getPolicyType())) {
            JSONArray ssidIndexes = new JSONArray();
            List<PolicyGroup.SsidInfo> ssidList = appManageInfo.getPolicyGroup().getSsidList();
            if (ssidList != null) {
                for (PolicyGroup.SsidInfo ssidInfo : ssidList) {
                    ssidIndexes.add(ssidInfo.getSsidIndex());
                }
            }
            // The group is found by key in the serialized object, and if it is absent the lookup
            // gives null and nothing is changed. A JSONException here is logged and swallowed, so
            // the caller's catch never sees one from this step.
            try {
                JSONObject policyGroup = appManageObject.getJSONObject("policyGroup");
                if (policyGroup != null) {
                    policyGroup.put("ssidList", ssidIndexes);
                }
            } catch (JSONException e) {
                SensitiveLogger.error(LOG_TAG, "modifySSIDSettingParam failed");
            }
        }
    }

    /**
     * Sends the same fields as buildCommandPacket, but checks both arguments for null and puts
     * CmdType first. fastjson2's JSONObject keeps insertion order, so the encoded text lists
     * CmdType before SequenceId here and the reverse there.
     */
    public JSONObject buildDeviceCommandPacket(@NotNull String cmdType, @NotNull String deviceId) {
        if (cmdType == null) {
            throw new IllegalArgumentException("cmdType is marked non-null but is null");
        }
        if (deviceId == null) {
            throw new IllegalArgumentException("deviceId is marked non-null but is null");
        }
        JSONObject packet = newDevicePacket(deviceId);
        JSONObject parameter = new JSONObject();
        parameter.put("CmdType", cmdType);
        parameter.put("SequenceId", SequenceIds.next());
        packet.put("Parameter", Base64Utils.encode(parameter.toString()));
        return packet;
    }

    /**
     * Appends the optional Wi-Fi fields after the fixed ones from buildWifiInfoObject. Each goes
     * through putIfValid, so a null getter result leaves its key out. The SyncApList value is
     * first converted by fastjson2 into JSON form, so it nests as JSON data rather than as a bean.
     */
    private static void addWifiFields(WifiInfo wifiInfo, JSONObject wifiObject) throws JSONException {
        putIfValid(wifiObject, WMM_ENABLE_KEY, wifiInfo.getWMMEnable());
        putIfValid(wifiObject, MAX_USERS_KEY, wifiInfo.getMaxUsers());
        putIfValid(wifiObject, VLAN_ID_KEY, wifiInfo.getVlanId());
        putIfValid(wifiObject, UP_SPEED_KEY, wifiInfo.getUpSpeed());
        putIfValid(wifiObject, DOWN_SPEED_KEY, wifiInfo.getDownSpeed());
        putIfValid(wifiObject, SYNC_AP_LIST_KEY, com.alibaba.fastjson2.JSON.toJSON(wifiInfo.getSyncApList()));
    }

    // Skips null values and speed values that are not valid numbers.
    private static void putIfValid(JSONObject target, String key, Object value) {
        if (value != null) {
            // Keeps the value when the key is not a speed key, or when it is a speed key and
            // StringUtil.parseNumber of its text is not -1. WMMEnable with any non-null value is
            // kept; UpSpeed is kept only when that parse result differs from -1.
            if (!StringUtil.equalsAny(key, UP_SPEED_KEY, DOWN_SPEED_KEY) || StringUtil.parseNumber(value.toString()) != -1) {
                target.put(key, value);
            }
        }
    }

    /**
     * Shared body of buildMacCommand and its four lettered copies. The lower-case mac key names
     * the target, which is separate from the packet-level MAC that holds deviceId.
     */
    private JSONObject buildMacPacket(String cmdType, String deviceId, String mac) {
        JSONObject packet = newDevicePacket(deviceId);
        JSONObject parameter = new JSONObject();
        parameter.put("SequenceId", SequenceIds.next());
        parameter.put("CmdType", cmdType);
        parameter.put("mac", mac);
        packet.put("Parameter", Base64Utils.encode(parameter.toString()));
        return packet;
    }

    /**
     * Returns only the Wi-Fi fields, without CmdType or SequenceId; buildSetWifiInfoPacket adds
     * those. getEncrypt() must be non-null because its index is read without a check. The
     * password, DualbandCombine and AcsMode are optional.
     */
    public JSONObject buildWifiInfoObject(int ssidIndex, WifiInfo wifiInfo, boolean reverse) throws JSONException {
        JSONObject wifiObject = new JSONObject();
        // SSIDIndex and Channel are sent as strings rather than numbers, so index 2 becomes "2".
        wifiObject.put("SSIDIndex", String.valueOf(ssidIndex));
        wifiObject.put("SSID", wifiInfo.getSsid());
        if (wifiInfo.getPassword() != null) {
            wifiObject.put("PWD", wifiInfo.getPassword());
        }
        wifiObject.put("ENCRYPT", wifiInfo.getEncrypt().getIndex());
        // Power level is sent only when positive and is truncated toward zero. 2.7 becomes "2",
        // and 0.5 passes the test yet is sent as "0".
        if (wifiInfo.getPowerLevel() > 0.0) {
            wifiObject.put("PowerLevel", String.valueOf((int) wifiInfo.getPowerLevel()));
        }
        wifiObject.put("Channel", String.valueOf(wifiInfo.getChannel()));
        wifiObject.put("Enable", getEnableValue(reverse, wifiInfo));
        // Booleans are spelled as upper-case TRUE or FALSE here, while Enable uses "1" or "0" from
        // getEnableValue.
        wifiObject.put("SSIDAdvertisementEnabled", wifiInfo.isSsidAdvertisementEnabled() ? "TRUE" : "FALSE");
        wifiObject.put("Standard", wifiInfo.getStandard());
        wifiObject.put("AutoChannelEnable", wifiInfo.isAutoChannelEnable() ? "TRUE" : "FALSE");
        wifiObject.put("FrequencyWidth", wifiInfo.getFrequencyWidth());
        if (wifiInfo.getDualbandCombine() != null) {
            wifiObject.put("DualbandCombine", wifiInfo.getDualbandCombine().getValue());
        }
        if (wifiInfo.getAcsMode() != null) {
            wifiObject.put("AcsMode", wifiInfo.getAcsMode().getValue());
        }
        // The optional fields go last, after all fixed keys, so none of them displaces a fixed
        // value.
        addWifiFields(wifiInfo, wifiObject);
        return wifiObject;
    }

    /**
     * Fills the identity fields without calling newDevicePacket, so it never starts from the base
     * request, even when no local token exists, and it has no Parameter. Its PluginName key
     * differs from the Plugin_Name key in newRpcRequest.
     */
    public JSONObject buildAuthPacket(String deviceId) {
        JSONObject packet = new JSONObject();
        packet.put("clientId", this.preferences.getString("clientId"));
        packet.put("token", this.preferences.getString("token"));
        packet.put("MAC", deviceId);
        packet.put("PluginName", "plugin_manage_huawei_ont");
        return packet;
    }

    /**
     * Adds appId, taken from the stored telIMEI preference. buildNasStartPacket sends the same
     * stored string under UserName.
     */
    public JSONObject buildAppIdPacket(String cmdType, String deviceId) {
        JSONObject packet = newDevicePacket(deviceId);
        JSONObject parameter = new JSONObject();
        parameter.put("SequenceId", SequenceIds.next());
        parameter.put("CmdType", cmdType);
        parameter.put("appId", this.preferences.getString("telIMEI"));
        packet.put("Parameter", Base64Utils.encode(parameter.toString()));
        return packet;
    }

    /**
     * Writes its fields straight into the parameter instead of reusing buildWifiInfoObject. It has
     * no reverse option, so an enabled SSID is sent as "1". getRadioType() and getEncrypt() must
     * be non-null.
     */
    public JSONObject buildAddSsidPacket(String deviceId, WifiInfo wifiInfo) {
        JSONObject packet = newDevicePacket(deviceId);
        JSONObject parameter = new JSONObject();
        parameter.put("SequenceId", SequenceIds.next());
        parameter.put("CmdType", ADD_WLAN_SSID);
        parameter.put("MaxUsers", wifiInfo.getMaxUsers());
        parameter.put("Band", wifiInfo.getRadioType().getValue());
        parameter.put("Enable", wifiInfo.isEnable() ? "1" : "0");
        parameter.put("SSID", wifiInfo.getSsid());
        // Turns the boolean into TRUE or FALSE. The fixed English locale keeps that casing the
        // same whatever the device locale is.
        parameter.put("SSIDAdvertisementEnabled", String.valueOf(wifiInfo.isSsidAdvertisementEnabled()).toUpperCase(Locale.ENGLISH));
        parameter.put("ENCRYPT", wifiInfo.getEncrypt().getIndex());
        // Unlike buildWifiInfoObject, the password is put without a null check.
        parameter.put(PWD_KEY, wifiInfo.getPassword());
        // VlanId is sent only when non-empty, and DownSpeed only when non-zero. A down speed of
        // 512 goes out as "512", and 0 leaves the key out. This builder never sends an up speed.
        if (StringUtil.isNotEmpty(wifiInfo.getVlanId())) {
            parameter.put(VLAN_ID_KEY, wifiInfo.getVlanId());
        }
        if (wifiInfo.getDownSpeed() != 0) {
            parameter.put(DOWN_SPEED_KEY, String.valueOf(wifiInfo.getDownSpeed()));
        }
        packet.put("Parameter", Base64Utils.encode(parameter.toString()));
        return packet;
    }

    /**
     * The Wi-Fi object itself becomes the parameter, so the SSID fields sit at top level with
     * SequenceId and CmdType appended after them. A JSONException from buildWifiInfoObject
     * propagates to the caller, because it is not caught here.
     */
    public JSONObject buildSetWifiInfoPacket(String deviceId, int ssidIndex, WifiInfo wifiInfo, boolean reverse) {
        JSONObject packet = newDevicePacket(deviceId);
        JSONObject wifiObject = buildWifiInfoObject(ssidIndex, wifiInfo, reverse);
        wifiObject.put("SequenceId", SequenceIds.next());
        wifiObject.put("CmdType", SET_WIFI_INFO);
        packet.put("Parameter", Base64Utils.encode(wifiObject.toString()));
        return packet;
    }

    /**
     * Nests the MAC one level down, as AppManage.macAddr, instead of at top level as
     * buildMacPacket does.
     */
    public JSONObject buildAppManageMacPacket(@NotNull String cmdType, @NotNull String deviceId, @NotNull String macAddr) {
        if (cmdType == null) {
            throw new IllegalArgumentException("cmdType is marked non-null but is null");
        }
        if (deviceId == null) {
            throw new IllegalArgumentException("deviceId is marked non-null but is null");
        }
        if (macAddr == null) {
            throw new IllegalArgumentException("macAddr is marked non-null but is null");
        }
        JSONObject packet = newDevicePacket(deviceId);
        JSONObject parameter = new JSONObject();
        JSONObject appManage = new JSONObject();
        appManage.put("macAddr", macAddr);
        parameter.put("CmdType", cmdType);
        parameter.put("SequenceId", SequenceIds.next());
        parameter.put("AppManage", appManage);
        packet.put("Parameter", Base64Utils.encode(parameter.toString()));
        return packet;
    }

    /**
     * Reads only the connection type from the WAN info, and VLANMode is fixed at "0". A lanPort of
     * -1 leaves the LanPort key out, while any other value, including 0, is sent as a number.
     * getConnectionType() must be non-null.
     */
    public JSONObject buildWanInterfacePacket(@NotNull String cmdType, @NotNull String deviceId, @NotNull WanInterfaceInfo wanInterfaceInfo, int lanPort) {
        if (cmdType == null) {
            throw new IllegalArgumentException("cmdType is marked non-null but is null");
        }
        if (deviceId == null) {
            throw new IllegalArgumentException("deviceId is marked non-null but is null");
        }
        if (wanInterfaceInfo == null) {
            throw new IllegalArgumentException("wanInterfaceInfo is marked non-null but is null");
        }
        JSONObject packet = newDevicePacket(deviceId);
        JSONObject parameter = new JSONObject();
        parameter.put("CmdType", cmdType);
        parameter.put("SequenceId", SequenceIds.next());
        parameter.put("VLANMode", "0");
        if (lanPort != -1) {
            parameter.put("LanPort", lanPort);
        }
        parameter.put("ConnectionType", wanInterfaceInfo.getConnectionType().getValue());
        packet.put("Parameter", Base64Utils.encode(parameter.toString()));
        return packet;
    }

    /**
     * buildWanNamePacketAlt builds the same packet; both put CmdType before SequenceId.
     */
    public JSONObject buildWanNamePacket(String cmdType, String deviceId, String wanName) {
        JSONObject packet = newDevicePacket(deviceId);
        JSONObject parameter = new JSONObject();
        parameter.put("CmdType", cmdType);
        parameter.put("SequenceId", SequenceIds.next());
        parameter.put("WANName", wanName);
        packet.put("Parameter", Base64Utils.encode(parameter.toString()));
        return packet;
    }

    /**
     * Clears the lists that do not match the policy type, serializes the model with fastjson2,
     * parses it back, rewrites SSID entries to indexes and nests the result under AppManage.
     * clearUnusedPolicyFields changes the caller's AppManageInfo in place, so the dropped lists
     * are gone from that object after this call.
     */
    public JSONObject buildAppManagePacket(@NotNull String cmdType, @NotNull String deviceId, @NotNull AppManageInfo appManageInfo) {
        if (cmdType == null) {
            throw new IllegalArgumentException("cmdType is marked non-null but is null");
        }
        if (deviceId == null) {
            throw new IllegalArgumentException("deviceId is marked non-null but is null");
        }
        if (appManageInfo == null) {
            throw new IllegalArgumentException("appManageInfo is marked non-null but is null");
        }
        clearUnusedPolicyFields(appManageInfo);
        JSONObject packet = newDevicePacket(deviceId);
        String appManageJson = com.alibaba.fastjson2.JSON.toJSONString(appManageInfo);
        JSONObject parameter = new JSONObject();
        try {
            JSONObject appManage = JsonParser.toJsonObject(appManageJson);
            applySsidIndexes(appManageInfo, appManage);
            parameter.put("CmdType", cmdType);
            parameter.put("SequenceId", SequenceIds.next());
            parameter.put(APP_MANAGE_KEY, appManage);
            packet.put("Parameter", Base64Utils.encode(parameter.toString()));
            return packet;
        } catch (JSONException e) {
            SensitiveLogger.error(LOG_TAG, "createAddOrModifyDeviceAppManagePacket failed");
            return packet;
        }
    }

    // Keeps only the list that belongs to the policy type.
    private void clearUnusedPolicyFields(AppManageInfo appManageInfo) {
        PolicyGroup policyGroup = appManageInfo.getPolicyGroup();
        if (policyGroup != null) {
            // A MAC policy keeps its MAC list and nulls the SSID, VLAN and IP lists. The switch
            // dereferences the enum, so a group with a null policy type throws
            // NullPointerException. A type outside the four cases leaves the group untouched.
            switch (policyGroup.getPolicyType()) {
                case IP:
                    policyGroup.setMacList(null);
                    policyGroup.setSsidList(null);
                    policyGroup.setVlanList(null);
                    return;
                case MAC:
                    policyGroup.setSsidList(null);
                    policyGroup.setVlanList(null);
                    policyGroup.setIpList(null);
                    return;
                case SSID:
                    policyGroup.setVlanList(null);
                    policyGroup.setIpList(null);
                    policyGroup.setMacList(null);
                    return;
                case VLAN:
                    policyGroup.setIpList(null);
                    policyGroup.setMacList(null);
                    policyGroup.setSsidList(null);
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * A null list becomes an empty array. Otherwise the list is written to JSON text and parsed
     * back, giving a JSON array of its elements.
     */
    public JSONObject buildStaListPacket(String cmdType, String deviceId, List<String> staList) {
        JSONObject packet = newDevicePacket(deviceId);
        JSONObject parameter = new JSONObject();
        parameter.put("SequenceId", SequenceIds.next());
        parameter.put("CmdType", cmdType);
        parameter.put("staList", staList == null ? new JSONArray() : JsonParser.toJsonArray(com.alibaba.fastjson2.JSON.toJSONString(staList)));
        packet.put("Parameter", Base64Utils.encode(parameter.toString()));
        return packet;
    }

    /**
     * Sends both VLAN IDs from the relation object under portVlan and apNativeVlan, as the getters
     * return them.
     */
    public JSONObject buildVlanRelationPacket(@NotNull String cmdType, @NotNull String deviceId, @NotNull RelationVlanInfor relationVlanInfor) {
        if (cmdType == null) {
            throw new IllegalArgumentException("cmdType is marked non-null but is null");
        }
        if (deviceId == null) {
            throw new IllegalArgumentException("deviceId is marked non-null but is null");
        }
        if (relationVlanInfor == null) {
            throw new IllegalArgumentException("relationVlanInfor is marked non-null but is null");
        }
        JSONObject packet = newDevicePacket(deviceId);
        JSONObject parameter = new JSONObject();
        parameter.put("CmdType", cmdType);
        parameter.put("SequenceId", SequenceIds.next());
        parameter.put("portVlan", relationVlanInfor.getPortVlanId());
        parameter.put("apNativeVlan", relationVlanInfor.getApNativeVlanId());
        packet.put("Parameter", Base64Utils.encode(parameter.toString()));
        return packet;
    }

    /**
     * Takes cmdType last. The same four policy fields are copied whatever the command type.
     */
    public JSONObject buildRoutePolicyPacket(String deviceId, WanRoutePolicy wanRoutePolicy, String cmdType) {
        JSONObject packet = newDevicePacket(deviceId);
        JSONObject parameter = new JSONObject();
        parameter.put("SequenceId", SequenceIds.next());
        parameter.put("CmdType", cmdType);
        parameter.put("PolicyName", wanRoutePolicy.getPolicyName());
        parameter.put("IPAddress", wanRoutePolicy.getIpAddress());
        parameter.put("AddressMask", wanRoutePolicy.getAddressMask());
        parameter.put("WANName", wanRoutePolicy.getWanName());
        packet.put("Parameter", Base64Utils.encode(parameter.toString()));
        return packet;
    }

    /**
     * Delegates to buildMacPacket, as buildMacCommandAlt, B, C and D also do, so all five return
     * the same shape.
     */
    public JSONObject buildMacCommand(String cmdType, String deviceId, String mac) {
        return buildMacPacket(cmdType, deviceId, mac);
    }

    /**
     * CmdType is fixed to DEL_WLAN_SSID. The index is sent as text, so index 5 becomes "5", and
     * SSIDIndex comes first in the encoded text.
     */
    public JSONObject buildDelSsidPacket(String deviceId, int ssidIndex) {
        JSONObject packet = newDevicePacket(deviceId);
        JSONObject parameter = new JSONObject();
        parameter.put("SSIDIndex", String.valueOf(ssidIndex));
        parameter.put("SequenceId", SequenceIds.next());
        parameter.put("CmdType", DEL_WLAN_SSID);
        packet.put("Parameter", Base64Utils.encode(parameter.toString()));
        return packet;
    }

    /**
     * Copies the LAN port and WAN name from the relation. cmdType comes last in the argument list.
     */
    public JSONObject buildWanBindPacket(String deviceId, WanBindRelation wanBindRelation, String cmdType) {
        JSONObject packet = newDevicePacket(deviceId);
        JSONObject parameter = new JSONObject();
        parameter.put("SequenceId", SequenceIds.next());
        parameter.put("CmdType", cmdType);
        parameter.put("LanPort", wanBindRelation.getLanPort());
        parameter.put("WANName", wanBindRelation.getWanName());
        packet.put("Parameter", Base64Utils.encode(parameter.toString()));
        return packet;
    }

    /**
     * The mac field repeats deviceId, so the parameter and the packet-level MAC name the same
     * device.
     */
    public JSONObject buildScenarioPacket(String cmdType, String deviceId, String scenarioType) {
        JSONObject packet = newDevicePacket(deviceId);
        JSONObject parameter = new JSONObject();
        parameter.put("SequenceId", SequenceIds.next());
        parameter.put("CmdType", cmdType);
        parameter.put("mac", deviceId);
        parameter.put("ScenarioType", scenarioType);
        packet.put("Parameter", Base64Utils.encode(parameter.toString()));
        return packet;
    }

    /**
     * Repeats deviceId under mac, as buildScenarioPacket does. The sensitivity text goes through
     * StringUtil.parseInt with 1 as its second argument, so it is sent as a number rather than as
     * the caller's string.
     */
    public JSONObject buildSteeringSensitivityPacket(String cmdType, String deviceId, String sensitivity) {
        JSONObject packet = newDevicePacket(deviceId);
        JSONObject parameter = new JSONObject();
        parameter.put("SequenceId", SequenceIds.next());
        parameter.put("CmdType", cmdType);
        parameter.put("mac", deviceId);
        parameter.put("SteeringSensitivity", StringUtil.parseInt(sensitivity, 1));
        packet.put("Parameter", Base64Utils.encode(parameter.toString()));
        return packet;
    }

    /**
     * The serialized PortVlanInfo becomes the parameter itself, so its fields sit at top level.
     * CmdType and SequenceId are put after them and would replace fields with those names. On a
     * JSONException the packet is returned without Parameter.
     */
    public JSONObject buildPortVlanPacket(String deviceId, PortVlanInfo portVlanInfo, String cmdType) {
        JSONObject packet = newDevicePacket(deviceId);
        String portVlanJson = com.alibaba.fastjson2.JSON.toJSONString(portVlanInfo);
        try {
            JSONObject parameter = JsonParser.toJsonObject(portVlanJson);
            parameter.put("CmdType", cmdType);
            parameter.put("SequenceId", SequenceIds.next());
            packet.put("Parameter", Base64Utils.encode(parameter.toString()));
            return packet;
        } catch (JSONException e) {
            SensitiveLogger.error(LOG_TAG, "createSetPortVlanInfo failed");
            return packet;
        }
    }

    /**
     * Sends MutiServicePort as one comma-joined string. Elements "1" and "3" give "1,3," and the
     * trim below leaves "1,3". Each element is cast to String, so a list holding another type
     * throws ClassCastException.
     */
    public JSONObject buildPortPropertyPacket(String cmdType, String deviceId, PortProperty portProperty) {
        JSONObject packet = newDevicePacket(deviceId);
        JSONObject parameter = new JSONObject();
        parameter.put("SequenceId", SequenceIds.next());
        parameter.put("CmdType", cmdType);
        parameter.put("IPTVUpPort", portProperty.getIptvUpPort());
        StringBuilder sb = new StringBuilder();
        // Starts as the builder object itself and is replaced by a String only when at least one
        // element was appended. A null or empty list therefore passes the empty StringBuilder to
        // put.
        Object mutiServicePort = sb;
        if (portProperty.getMutiServicePort() != null) {
            for (int i = 0; i < portProperty.getMutiServicePort().size(); i++) {
                sb.append((String) portProperty.getMutiServicePort().get(i));
                sb.append(',');
            }
        }
        // Drop the trailing separator.
        if (sb.length() > 0) {
            mutiServicePort = sb.substring(0, sb.length() - 1);
        }
        parameter.put("MutiServicePort", mutiServicePort);
        packet.put("Parameter", Base64Utils.encode(parameter.toString()));
        return packet;
    }

    /**
     * Enable is sent as the given int, not as text.
     */
    public JSONObject buildEnablePacket(String deviceId, int enable, String cmdType) {
        JSONObject packet = newDevicePacket(deviceId);
        JSONObject parameter = new JSONObject();
        parameter.put("SequenceId", SequenceIds.next());
        parameter.put("CmdType", cmdType);
        parameter.put(ENABLE_KEY, enable);
        packet.put("Parameter", Base64Utils.encode(parameter.toString()));
        return packet;
    }

    /**
     * repairFlag is the string "true", not a JSON boolean.
     */
    public JSONObject buildRepairPacket(String cmdType, String deviceId) {
        JSONObject packet = newDevicePacket(deviceId);
        JSONObject parameter = new JSONObject();
        parameter.put("SequenceId", SequenceIds.next());
        parameter.put("CmdType", cmdType);
        parameter.put("repairFlag", "true");
        packet.put("Parameter", Base64Utils.encode(parameter.toString()));
        return packet;
    }

    /**
     * Uses the capitalised Mac key, unlike the lower-case mac key in buildMacPacket.
     */
    public JSONObject buildApMacPacket(@NotNull String cmdType, @NotNull String deviceId, @NotNull String apMac) {
        if (cmdType == null) {
            throw new IllegalArgumentException("cmdType is marked non-null but is null");
        }
        if (deviceId == null) {
            throw new IllegalArgumentException("deviceId is marked non-null but is null");
        }
        if (apMac == null) {
            throw new IllegalArgumentException("apMac is marked non-null but is null");
        }
        JSONObject packet = newDevicePacket(deviceId);
        JSONObject parameter = new JSONObject();
        parameter.put("CmdType", cmdType);
        parameter.put("SequenceId", SequenceIds.next());
        parameter.put("Mac", apMac);
        packet.put("Parameter", Base64Utils.encode(parameter.toString()));
        return packet;
    }

    /**
     * CmdType is fixed to START_NAS, and UserName is the stored telIMEI preference. The encoded
     * text lists SequenceId, then UserName, then CmdType.
     */
    public JSONObject buildNasStartPacket(String deviceId) {
        JSONObject packet = newDevicePacket(deviceId);
        JSONObject parameter = new JSONObject();
        parameter.put("SequenceId", SequenceIds.next());
        parameter.put(USER_NAME_KEY, this.preferences.getString("telIMEI"));
        parameter.put("CmdType", START_NAS);
        packet.put("Parameter", Base64Utils.encode(parameter.toString()));
        return packet;
    }

    /**
     * Generic form of the serialize-and-parse builders. Any bean's fields become top-level
     * parameter keys, and CmdType and SequenceId are put after them, replacing fields with the
     * same names. Only JSONException is caught; it is logged and the packet is returned without
     * Parameter.
     */
    public JSONObject getCommonInfoPacket(String cmdType, String deviceId, Object info) {
        JSONObject packet = newDevicePacket(deviceId);
        String infoJson = JSONObject.toJSONString(info);
        try {
            JSONObject parameter = JSONObject.parseObject(infoJson);
            parameter.put("CmdType", cmdType);
            parameter.put("SequenceId", SequenceIds.next());
            packet.put("Parameter", Base64Utils.encode(parameter.toString()));
            return packet;
        } catch (JSONException e) {
            SensitiveLogger.error(LOG_TAG, "getCommonInfoPacket failed");
            return packet;
        }
    }

    /**
     * Gives the same output as buildCommandPacket but takes deviceId first. Swapped arguments
     * would send the device ID as the command type.
     */
    public JSONObject buildSimplePacket(String deviceId, String cmdType) {
        JSONObject packet = newDevicePacket(deviceId);
        JSONObject parameter = new JSONObject();
        parameter.put("SequenceId", SequenceIds.next());
        parameter.put("CmdType", cmdType);
        packet.put("Parameter", Base64Utils.encode(parameter.toString()));
        return packet;
    }

    /**
     * LanPort is sent as a number. lanPort comes first in the argument list.
     */
    public JSONObject buildLanPortPacket(int lanPort, String deviceId, String cmdType) {
        JSONObject packet = newDevicePacket(deviceId);
        JSONObject parameter = new JSONObject();
        parameter.put("SequenceId", SequenceIds.next());
        parameter.put("CmdType", cmdType);
        parameter.put("LanPort", lanPort);
        packet.put("Parameter", Base64Utils.encode(parameter.toString()));
        return packet;
    }

    /**
     * Builds one List entry per AP, with the AP MAC as DestMac and its STB ports comma-joined. A
     * null or empty model list still sends one entry with both fields empty, not an empty List.
     */
    public JSONObject buildStbPortPacket(String cmdType, String deviceId, List<ApStbModel> apStbModels) {
        JSONObject packet = newDevicePacket(deviceId);
        JSONObject parameter = new JSONObject();
        JSONArray entries = new JSONArray();
        parameter.put("SequenceId", SequenceIds.next());
        parameter.put("CmdType", cmdType);
        if (apStbModels == null || apStbModels.isEmpty()) {
            JSONObject emptyEntry = new JSONObject();
            emptyEntry.put("DestMac", "");
            emptyEntry.put("StbPort", "");
            entries.add(emptyEntry);
        } else {
            // An AP with ports "1" and "2" gets StbPort "1,2". An AP whose port list is null or
            // empty gets the empty StringBuilder as StbPort, as in buildPortPropertyPacket.
            for (ApStbModel apStbModel : apStbModels) {
                JSONObject entry = new JSONObject();
                entry.put("DestMac", apStbModel.getApMac());
                StringBuilder sb = new StringBuilder();
                Object stbPort = sb;
                if (apStbModel.getStbPortList() != null) {
                    for (int i = 0; i < apStbModel.getStbPortList().size(); i++) {
                        sb.append((String) apStbModel.getStbPortList().get(i));
                        sb.append(',');
                    }
                }
                // Drop the trailing separator.
                if (sb.length() > 0) {
                    stbPort = sb.substring(0, sb.length() - 1);
                }
                entry.put("StbPort", stbPort);
                entries.add(entry);
            }
        }
        parameter.put("List", entries);
        packet.put("Parameter", Base64Utils.encode(parameter.toString()));
        return packet;
    }

    public JSONObject buildWanNamePacketAlt(String cmdType, String deviceId, String wanName) {
        JSONObject packet = newDevicePacket(deviceId);
        JSONObject parameter = new JSONObject();
        parameter.put("CmdType", cmdType);
        parameter.put("SequenceId", SequenceIds.next());
        parameter.put("WANName", wanName);
        packet.put("Parameter", Base64Utils.encode(parameter.toString()));
        return packet;
    }

    /**
     * Writes status.getValue() under the lower-case enable key, not under ENABLE_KEY.
     */
    public JSONObject buildEnableStatusPacket(@NotNull String cmdType, @NotNull String deviceId,
            @NotNull AppManageEnableStatus status) {
        if (cmdType == null) {
            throw new IllegalArgumentException("cmdType is marked non-null but is null");
        }
        if (deviceId == null) {
            throw new IllegalArgumentException("deviceId is marked non-null but is null");
        }
        if (status == null) {
            throw new IllegalArgumentException("status is marked non-null but is null");
        }
        JSONObject packet = newDevicePacket(deviceId);
        JSONObject parameter = new JSONObject();
        parameter.put("CmdType", cmdType);
        parameter.put("SequenceId", SequenceIds.next());
        parameter.put("enable", status.getValue());
        packet.put("Parameter", Base64Utils.encode(parameter.toString()));
        return packet;
    }

    /**
     * buildMacListPacketAlt and buildMacListPacketB build the same packet. buildMacJsonArray wraps
     * the list before the parameter is filled, so a null list fails before any SequenceIds value
     * is taken.
     */
    public JSONObject buildMacListPacket(String cmdType, String deviceId, List<String> macs) {
        JSONObject packet = newDevicePacket(deviceId);
        JSONObject parameter = new JSONObject();
        JSONArray macArray = buildMacJsonArray(macs);
        parameter.put("CmdType", cmdType);
        parameter.put("SequenceId", SequenceIds.next());
        parameter.put("macList", macArray);
        packet.put("Parameter", Base64Utils.encode(parameter.toString()));
        return packet;
    }

    public JSONObject buildMacListPacketAlt(String cmdType, String deviceId, List<String> macs) {
        JSONObject packet = newDevicePacket(deviceId);
        JSONObject parameter = new JSONObject();
        JSONArray macArray = buildMacJsonArray(macs);
        parameter.put("CmdType", cmdType);
        parameter.put("SequenceId", SequenceIds.next());
        parameter.put("macList", macArray);
        packet.put("Parameter", Base64Utils.encode(parameter.toString()));
        return packet;
    }

    /**
     * The heartbeat interval is fixed at 30 and sent as a number; the caller cannot set it.
     */
    public JSONObject buildHeartbeatPacket(String cmdType, String deviceId) {
        JSONObject packet = newDevicePacket(deviceId);
        JSONObject parameter = new JSONObject();
        parameter.put("CmdType", cmdType);
        parameter.put("SequenceId", SequenceIds.next());
        parameter.put("HeartbeatInterval", 30);
        packet.put("Parameter", Base64Utils.encode(parameter.toString()));
        return packet;
    }

    /**
     * A null list becomes empty, giving List: []. The entries pass through fastjson2 text and
     * back, so each LANNativeVlanInfo lands as a JSON object.
     */
    public JSONObject buildNativeVlanPacket(String deviceId, List<LANNativeVlanInfo> vlanInfos, String cmdType) {
        JSONObject packet = newDevicePacket(deviceId);
        JSONObject parameter = new JSONObject();
        if (vlanInfos == null) {
            vlanInfos = new ArrayList<>();
        }
        parameter.put("SequenceId", SequenceIds.next());
        parameter.put("CmdType", cmdType);
        parameter.put("List", com.alibaba.fastjson2.JSON.parseArray(com.alibaba.fastjson2.JSON.toJSONString(vlanInfos)));
        packet.put("Parameter", Base64Utils.encode(parameter.toString()));
        return packet;
    }

    /**
     * Sends the same List content as buildNativeVlanPacket, but parses it through JsonParser and
     * puts List before CmdType and SequenceId.
     */
    public JSONObject buildNativeVlanListPacket(String deviceId, List<LANNativeVlanInfo> vlanInfos, String cmdType) {
        JSONObject packet = newDevicePacket(deviceId);
        JSONObject parameter = new JSONObject();
        if (vlanInfos == null) {
            vlanInfos = new ArrayList<>();
        }
        parameter.put("List", JsonParser.toJsonArray(com.alibaba.fastjson2.JSON.toJSONString(vlanInfos)));
        parameter.put("CmdType", cmdType);
        parameter.put("SequenceId", SequenceIds.next());
        packet.put("Parameter", Base64Utils.encode(parameter.toString()));
        return packet;
    }

    /**
     * A null list becomes an empty vlanList. Entries stay strings, so ["10","20"] is sent as that
     * array.
     */
    public JSONObject buildVlanListPacket(String deviceId, List<String> vlanList, String cmdType) {
        JSONObject packet = newDevicePacket(deviceId);
        JSONObject parameter = new JSONObject();
        if (vlanList == null) {
            vlanList = new ArrayList<>();
        }
        parameter.put("SequenceId", SequenceIds.next());
        parameter.put("CmdType", cmdType);
        parameter.put("vlanList", JsonParser.toJsonArray(com.alibaba.fastjson2.JSON.toJSONString(vlanList)));
        packet.put("Parameter", Base64Utils.encode(parameter.toString()));
        return packet;
    }

    /**
     * Wraps each address in its own object, keeping list order and duplicates: ["a","b"] becomes
     * [{"mac":"a"},{"mac":"b"}]. A null list throws NullPointerException in the loop, so every
     * caller must pass a non-null list.
     */
    public JSONArray buildMacJsonArray(List<String> macs) {
        JSONArray macArray = new JSONArray();
        for (String mac : macs) {
            JSONObject macObject = new JSONObject();
            macObject.put("mac", mac);
            macArray.add(macObject);
        }
        return macArray;
    }

    /**
     * Builds the same parameter as buildCommandPacket. The try block only adds logging for a
     * JSONException raised while filling it.
     */
    public JSONObject buildTrafficStatsPacket(String cmdType, String deviceId) {
        JSONObject packet = newDevicePacket(deviceId);
        JSONObject parameter = new JSONObject();
        try {
            parameter.put("SequenceId", SequenceIds.next());
            parameter.put("CmdType", cmdType);
            packet.put("Parameter", Base64Utils.encode(parameter.toString()));
            return packet;
        } catch (JSONException e) {
            SensitiveLogger.error(LOG_TAG, "createQueryDeviceTrafficStats failed");
            return packet;
        }
    }

    /**
     * Null policies become an empty List. A JSONException while converting them is logged, and the
     * packet comes back without Parameter.
     */
    public JSONObject buildRouteDeletePacket(String cmdType, String deviceId, List<String> policies) {
        JSONObject packet = newDevicePacket(deviceId);
        try {
            JSONObject parameter = new JSONObject();
            parameter.put("SequenceId", SequenceIds.next());
            parameter.put("CmdType", cmdType);
            parameter.put("List", policies == null ? new JSONArray() : JsonParser.toJsonArray(com.alibaba.fastjson2.JSON.toJSONString(policies)));
            packet.put("Parameter", Base64Utils.encode(parameter.toString()));
            return packet;
        } catch (JSONException e) {
            SensitiveLogger.error(LOG_TAG, "createDeleteWanRoutePolicy failed");
            return packet;
        }
    }

    /**
     * Its output is identical to buildMacListPacket for the same arguments.
     */
    public JSONObject buildMacListPacketB(String cmdType, String deviceId, List<String> macs) {
        JSONObject packet = newDevicePacket(deviceId);
        JSONObject parameter = new JSONObject();
        JSONArray macArray = buildMacJsonArray(macs);
        parameter.put("CmdType", cmdType);
        parameter.put("SequenceId", SequenceIds.next());
        parameter.put("macList", macArray);
        packet.put("Parameter", Base64Utils.encode(parameter.toString()));
        return packet;
    }

    public JSONObject buildMacCommandAlt(String cmdType, String deviceId, String mac) {
        return buildMacPacket(cmdType, deviceId, mac);
    }

    public JSONObject buildMacCommandB(String cmdType, String deviceId, String mac) {
        return buildMacPacket(cmdType, deviceId, mac);
    }

    public JSONObject buildMacCommandC(String cmdType, String deviceId, String mac) {
        return buildMacPacket(cmdType, deviceId, mac);
    }

    public JSONObject buildMacCommandD(String cmdType, String deviceId, String mac) {
        return buildMacPacket(cmdType, deviceId, mac);
    }

    /**
     * Works like getCommonInfoPacket but serializes with fastjson2's JSON.toJSONString. The config
     * fields become top-level parameter keys.
     */
    public JSONObject buildInternetControlPacket(String cmdType, String deviceId, InternetControlConfig internetControlConfig) {
        JSONObject packet = newDevicePacket(deviceId);
        String configJson = com.alibaba.fastjson2.JSON.toJSONString(internetControlConfig);
        try {
            JSONObject parameter = JSONObject.parseObject(configJson);
            parameter.put("CmdType", cmdType);
            parameter.put("SequenceId", SequenceIds.next());
            packet.put("Parameter", Base64Utils.encode(parameter.toString()));
            return packet;
        } catch (JSONException e) {
            SensitiveLogger.error(LOG_TAG, "createSetInternetControlConfigPacket parse error");
            return packet;
        }
    }

    /**
     * Only the first three arguments are null-checked. rewardTime is put as given.
     */
    public JSONObject buildRewardTimePacket(@NotNull String cmdType, @NotNull String deviceId, @NotNull String staMac,
            String rewardTime) {
        if (cmdType == null) {
            throw new IllegalArgumentException("cmdType is marked non-null but is null");
        }
        if (deviceId == null) {
            throw new IllegalArgumentException("deviceId is marked non-null but is null");
        }
        if (staMac == null) {
            throw new IllegalArgumentException("staMac is marked non-null but is null");
        }
        JSONObject packet = newDevicePacket(deviceId);
        JSONObject parameter = new JSONObject();
        parameter.put("CmdType", cmdType);
        parameter.put("SequenceId", SequenceIds.next());
        parameter.put("mac", staMac);
        parameter.put("rewardTime", rewardTime);
        packet.put("Parameter", Base64Utils.encode(parameter.toString()));
        return packet;
    }

    /**
     * Copies LanPort and LanMode from the mode object, so wlanMode must be non-null.
     */
    public JSONObject buildWlanModePacket(WlanMode wlanMode, String deviceId, String cmdType) {
        JSONObject packet = newDevicePacket(deviceId);
        JSONObject parameter = new JSONObject();
        parameter.put("SequenceId", SequenceIds.next());
        parameter.put("CmdType", cmdType);
        parameter.put("LanPort", wlanMode.getLanPort());
        parameter.put("LanMode", wlanMode.getLanMode());
        packet.put("Parameter", Base64Utils.encode(parameter.toString()));
        return packet;
    }

    /**
     * Sends the URL text unchanged under HoupUrl.
     */
    public JSONObject buildHoupUrlPacket(String cmdType, String deviceId, String houpUrl) {
        JSONObject packet = newDevicePacket(deviceId);
        JSONObject parameter = new JSONObject();
        parameter.put("CmdType", cmdType);
        parameter.put("SequenceId", SequenceIds.next());
        parameter.put("HoupUrl", houpUrl);
        packet.put("Parameter", Base64Utils.encode(parameter.toString()));
        return packet;
    }

    /**
     * CmdType is fixed to GET_AP_UPLINK_INFO. Unlike buildMacJsonArray, addresses stay plain
     * strings under the capitalised MacList key, and a null list sends an empty array.
     */
    public JSONObject buildMacListUplinkPacket(String deviceId, List<String> macs) {
        JSONObject packet = newDevicePacket(deviceId);
        JSONObject parameter = new JSONObject();
        parameter.put("MacList", JsonParser.toJsonArray(com.alibaba.fastjson2.JSON.toJSONString(macs == null ? new ArrayList<>() : macs)));
        parameter.put("SequenceId", SequenceIds.next());
        parameter.put("CmdType", GET_AP_UPLINK_INFO);
        packet.put("Parameter", Base64Utils.encode(parameter.toString()));
        return packet;
    }

    /**
     * Wraps a parameter the caller built. CmdType and any other fields must already be in it,
     * because only SequenceId is added here. The caller's object is changed in place, and any
     * SequenceId it held is replaced by this call's SequenceIds.next() result.
     */
    public JSONObject wrapParameterPacket(String deviceId, JSONObject parameter) {
        JSONObject packet = newDevicePacket(deviceId);
        parameter.put("SequenceId", SequenceIds.next());
        packet.put("Parameter", Base64Utils.encode(parameter.toString()));
        return packet;
    }
}
