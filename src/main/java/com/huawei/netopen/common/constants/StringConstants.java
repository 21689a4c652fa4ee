package com.huawei.netopen.common.constants;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 字符常量类
 *
 */
public final class StringConstants {

    public static final String HYPHEN = "-";

    public static final String STRING_0 = "0";

    public static final String STRING_1 = "1";

    public static final String STRING_2 = "2";

    public static final String STRING_3 = "3";

    public static final String STRING_10 = "10";

    public static final String STRING_20 = "20";

    public static final String STRING_30 = "30";

    public static final String STRING_60 = "60";

    public static final String STRING_092 = "092";

    public static final String STRING_101 = "101";

    public static final String STRING_144 = "144";

    public static final String STRING_163 = "163";

    public static final String STRING_165 = "165";

    public static final String STRING_166 = "166";

    public static final String STRING_189 = "189";

    public static final String STRING_276 = "276";

    public static final String STRING_403 = "403";

    public static final String STRING_304 = "304";

    public static final String START_SYMBOL = "*";

    public static final String AIT_SYMBOL = "@";

    public static final String PARENTHESES_LEFT = "(";

    public static final String PARENTHESES_RIGHT = ")";

    public static final String PERCENT_SIGN = "%";

    public static final String PLUS = "+";

    public static final String COLON_STR = ":";

    public static final String COMMA = ",";

    public static final String DOUBLE_QUOTATION_MARKS = "\"";

    public static final String SPACE_STR = " ";

    public static final String BRAND_UNKNOWN = "--";

    public static final String DEFAULT_EMPTY_STR = "";

    public static final String SLASH = "/";

    public static final String NULL = "null";

    public static final String VPN_STATE_ACTION = "intent.action.vpn.state.change";

    public static final String EMAIL_PATTERN = "^([a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)*\\.[a-zA-Z0-9]{2,6})?$";

    public static final String WEBSITE_URL =
            "(https?|ftp|file):\\/\\/[-A-Za-z0-9+&@#/%?=~_|!:,.;]+[-A-Za-z0-9+&@#/%=~_|]";

    public static final String MODEL_SAAS = "SaaS";

    public static final String MODEL_OP = "OP";

    public static final String DOMAIN = "DOMAIN";

    public static final Pattern EMOJI = Pattern.compile("[^\\u0000-\\uFFFF]|[\\uD83C\\uDC00-\\uD83C\\uDFFF]|[\\uD83D\\uDC00-\\uD83D\\uDFFF]|[\\u2600-\\u27ff]",
            Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

    public static final String TENANTINFO_JSON = "KEY_TENANT_INFO";

    public static final String TENANT_TYPE = "tenantType";

    public static final Pattern CHINESE_PATTERN = Pattern.compile("[\\u4E00-\\u9FA5]");

    public static final String MBPS = "Mbps";

    public static final String SPEED_ZERO = "0.00";

    public static final String SPEED_NULL = "- -";

    public static final String TEXT_NULL = "- -";

    public static final String TRUE = "true";

    public static final String FONT_MEDIUM = "sans-serif-medium";

    public static final String INTENT_ACTION_TRUST_SERVER = "intent.action.trust_server";

    public static final String INTENT_ACTION_UNTRUST_SERVER = "intent.action.untrust_server";

    public static final String LAST_SUCCESS_SERVER_IP = "LAST_SUCCESS_SERVER_IP";

    public static final String NET_DETECTION_TOOL = "NET_DETECTION_TOOL";

    public static final String PLUGIN_ONE_CLICK_ACCEPT = "ACCEPT_NAME";

    public static final String OPTICAL_POWER_NAME = "OPTICAL_TITLE";

    public static final String QUERY_POOR_QUALITY_DATA_NAME = "POOR_TITLE";

    public static final String PLUGIN_KEY_MOTION_DETETION = "PLUGIN_KEY_MOTION_DETETION";

    public static final String PLUGIN_KEY_DEVICE_UPGRADE = "PLUGIN_KEY_DEVICE_UPGRADE";

    public static final String PLUGIN_WIFI_INTERFERENCE = "wifidisturbReport";

    public static final String PLUGIN_WIFI_EVALUATION = "WIFI_EVALUATION";

    public static final String PLUGIN_QUICK_SPEED_TEST = "QUICK_SPEED_TEST";

    public static final String PLUGIN_SEGMENT_SPEED_TEST = "segmentTestSpeed";

    public static final String PLUGIN_SEGMENT_SPEED_TEST_V2 = "segmentTestSpeedv2";

    public static final String IMAGE = "segmentTestSpeed/image";

    public static final String PLUGIN_AUTOTITLE = "PLUGIN_AUTOTITLE";

    public static final String PLUGIN_SUPER_UPLINK = "superUplink";

    public static final String PLUGIN_SUPER_UPLINKVIP = "superUplinkVip";

    public static final String PLUGIN_SUPER_VIP = "superVip";

    public static final String PLUGIN_WIFI_MANAGE = "WIFI_MANAGE";

    public static final String PLUGIN_LINK_QUALITY = "LINK_QUALITY";

    public static final String WIFI_SENSITIVITY = "WIFI_SENSITIVITY";

    public static final String PLUGIN_WIFI_EVALUATION_V3 = "WIFI_EVALUATION_V3";

    public static final String INTENT_KEY_MAIN_TYPE = "main_type";

    public static final String MAIN_ACTIVITY = "main_activity";

    public static final String CONTACT = "contact";

    public static final String NETWORK_SPEED_TEST = "NETWORK_SPEED_TEST";

    public static final String WIFI_POWER = "WIFI_POWER";

    public static final String SLICE_PLUGIN_NAME = "SLICE_PLUGIN_NAME";

    public static final String REPORT = "REPORT";

    public static final String WIFI_SIGNAL_TEST = "wifisignalstrengthquery";

    public static final String APP_CONTROL = "APP_CONTROL";

    public static final String NETWORK_TOPO = "NETWORK_TOPO";

    public static final String NETWORK_CONFIG = "NETWORK_CONFIG";

    public static final String NETWORK_REPORT = "NETWORK_REPORT";

    public static final String PARENT_CONTROL = "PARENT_CONTROL";

    public static final String WIFI_OPTIMIZE = "WIFI_OPTIMIZE";

    public static final String CIRCLE_WIFI = "CIRCLE_WIFI";

    public static final String WIFI_TIMER = "WIFI_TIMER";

    public static final String NETWORK_ACC = "NETWORK_ACCELERATION";

    public static final String REPEATED_INVITE = "Don't advice again.";

    public static final String SERVICE_PROVISIONING = "SERVICE_PROVISIONING";

    public static final String QUICK_ACCEPTANCE_NAME = "ACCEPT_TITLE";

    public static final String PLUGIN_DEVICE_LOAD_REPORT = "PLUGIN_DEVICE_LOAD_REPORT";

    public static final String PORT_LOOPBACK_EVENT = "PORT_LOOPBACK_EVENT";

    public static final String KEY_QUICK_ACCEPTANCE_VALUE = "quickAcceptance";

    public static final String KEY_NEW_QUICK_ACCEPTANCE_VALUE = "quickAcceptancev2";

    public static final String KEY_WIFI_EVALUATION_VALUE = "wifiEvaluation";

    public static final String KEY_WIFI_DISTURB_REPORT_VALUE = "wifidisturbReport";

    public static final String APP_STORE = "appstore";

    public static final String HOMEINSIGHT = "HomeInsight";

    public static final String FAULT_DIAGNOSIS = "faultdiagnosis";

    public static final String EAI_TUNNEL = "EAI_TUNNEL";

    public static final String EDUCATION = "education";

    public static final String VIDEO = "video";

    public static final String SOCIAL = "social";

    public static final String GAME = "game";

    public static final String FINANCE = "finance";

    public static final String PAYMENT = "payment";

    public static final String OFFICE = "office";

    public static final String OTHERS = "others";

    public static final String LOCAL_VERSION = "local_version";

    public static final String DOWNLOAD_VERSION = "download_version";

    public static final String DOWNLOAD_URL = "download_en_url";

    // 版本更新信息过期时间为7天
    public static final int VERSION_UPDATE_MSG_TIMEOUT = 7 * 24 * 60 * 60 * 1000;

    public static final String VERSION_UPDATE_MSG_KEY = "version_update_msg_key";

    public static final String OTHER_PROBLEM = "otherProblem";

    public static final String NETWORK_PROBLEM = "networkProblem";

    public static final String DEVICE_PROBLEM = "deviceProblem";

    public static final String APP_PROBLEM = "appProblem";

    public static final String MAC_UPPER = "MAC";

    public static final String MAC_MAX = "MAC";

    public static final String NAME = "name";

    public static final String NAME_MAX = "name";

    public static final String SUPPORT_EMAIL = "SupportEmail";

    public static final String DATA = "data";

    public static final String PATTERN_MAC = "^([0-9a-fA-F]{12})|([0-9a-fA-F]{2}(:[0-9a-fA-F]{2}){5})$";

    public static final String PLUGIN_DISTRIBUTED_TEST = "DISTRIBUTED_TEST";

    public static final String PLUGIN_CASE_SEARCH = "Case_Search";

    public static final String ROUTER = "Router";

    public static final String ACCESS_PON_TYPE = "ACCESS_PON_TYPE";

    public static final String ONT_TYPE = "ontType";

    public static final String MOTION_DETECTION_AGREEMENT =
            "file:///android_asset/motionDetectionAgreement/index_%s.html";

    public static final String DEVICE_TYPE_FILTER = "^[A-Za-z0-9_-]{1,32}";

    public static final String DEFAULT_MAC = "000000000000";

    // 默认密文显示文本
    public static final String DEFAULT_PAZZ_TEXT = "••••••";

    public static final String DEVICE_TYPE = "deviceType";

    public static final String DEVICE_TYPE_HG8031W5 = "HG8031W5";

    public static final String DEVICE_TYPE_K572 = "K572";

    public static final String DEVICE_TYPE_V564 = "V564";

    public static final String DEVICE_TYPE_K662D = "K662d";

    public static final String DEVICE_TYPE_K562E = "K562e";

    public static final String DEVICE_TYPE_K153 = "K153";

    public static final String DEVICE_TYPE_K662R = "K662R";

    public static final String DEVICE_TYPE_K662W = "K662w";

    public static final String DEVICE_TYPE_WA8011V = "WA8011V";

    public static final String DEVICE_TYPE_WA8011V5 = "WA8011V5";

    public static final String DEVICE_TYPE_WA8021V5 = "WA8021V5";

    public static final String DEVICE_TYPE_K562 = "K562";

    public static final String DEVICE_TYPE_B671 = "B671";

    public static final String DEVICE_TYPE_B675 = "B675";

    //TELMEX应用配网支持的设备
    public static final List<String> TELMEX_AP_CONFIG_LIST =
            Collections.unmodifiableList(Arrays.asList(DEVICE_TYPE_WA8021V5, DEVICE_TYPE_K572,
                    StringConstants.DEVICE_TYPE_K562_20, StringConstants.DEVICE_TYPE_K562E_10));

    public static final String PAGE_FLAG = "pageFlag";

    public static final String DEVICE_ENTITY = "device_entity";

    public static final String DEVICE_INSTALL_ENTER = "device_install_enter";

    public static final String INSTALL_DEVICE = "INSTALL_DEVICE";

    public static final String TOPO = "/com.huawei.ifield.topo.app/dist/index.html";

    public static final String AP_INSTALLATION_LOCATION = "/com.huawei.ifield.apinstall.app/dist/index.html";

    public static final String MAINTAIN_AP_INSTALLATION_LOCATION = "/com.huawei.ifield.apinstall/dist/index.html";

    public static final String AP_SEARCH = "/com.huawei.ifield.apSearch/dist/index.html";

    public static final String KNOWLEDGE_URL = "/com.huawei.ifield.knowledge.app/dist/index.html";

    public static final String MAINTAIN_KNOWLEDGE_URL = "/com.huawei.ifield.knowledge/dist/index.html";

    public static final String FEEDBACK_ERROR_CODE = "framwork.remote.Paramerror";

    public static final String USER_LIMIT = "USER_LIMIT";

    public static final String SPEED_LIMIT = "SPEED_LIMIT";

    public static final String SSID_LIMIT = "SSID_LIMIT";

    public static final String PERIOD_LIMIT = "PERIOD_LIMIT";

    public static final String APP_STRATEGY_VLAN = "vlan";

    public static final String APP_STRATEGY_SSID = "ssid";

    public static final String DEVICE_TYPE_K562E_10 = "K562e-10";

    public static final String DEVICE_TYPE_K562_20 = "K562-20";

    public static final String SRC_OBJ = "SourceObjects";

    public static final String SRC_OBJ_UUID = "SourceObjectsUuid";

    public static final String AP = "AP";

    public static final String AP_LIMIT = "AP_LIMIT";

    public static final String APP_MANAGE_STATUS = "AppManageStatus";

    public static final String APP_MANAGE_IS_ADD = "isAddOperate";

    public static final String APP_MANAGE_STRATEGY_TYPE = "strategyType";

    public static final String APP_MANAGE_DESCRIPTION = "description";

    public static final String NICKNAME = "nickname";

    public static final String APP_CLASS_DATA = "class";

    public static final String APP_PERIOD_DATA = "period";

    public static final String TENANT_NAME = "tenantName";

    public static final String TENANT_ID = "tenantId";

    public static final String CONN_SUCCESS = "SUCCESS";

    public static final String NEW_MAC = "NEW_MAC";

    public static final String OLD_MAC = "OLD_MAC";

    public static final String CAMERA_MAC = "cameraMac";

    public static final String BIND = "bind";

    public static final String WEIXIN_BIND = "weixinBind";

    public static final String THIRD_BIND_FLAG = "8";

    public static final String DEV_NAME = "DevName";

    public static final String AP_NAME = "apName";

    public static final String RENAME_FILTER = "[<>\\[\\]()/\\\\\".*|:&\\n]";

    public static final String INTENT_GESTURE_LOGIN = "INTENT_GESTURE_LOGIN";

    public static final String BIND_EMAIL = "BindEmail";

    public static final String BIND_PHONE = "BindPhone";

    public static final String FROM_REPLACE_AP = "FROM_REPLACE_AP";

    public static final String SCAN_CODE = "scanCode";

    //跳转至应用配网界面标志
    public static final String IS_NEED_GOTO_NETWORK_SETTING = "IS_NEED_GOTO_NETWORK_SETTING";

    public static final String CHOOSED_SUBNET = "choosed_subnet";

    public static final String CURRENT_CONNECT_WIFI_IP = "CURRENT_CONNECT_WIFI_IP";

    public static final String CURRENT_CONNECT_WIFI_MAC = "CURRENT_CONNECT_WIFI_MAC";

    public static final String CONNECT_WIFI = "connect_wifi";

    public static final String SECURE_INTERNET_ACCESS = "SECURE_INTERNET_ACCESS";

    public static final String INTERNET_PROTECTION = "INTERNET_PROTECTION";

    public static final String STA_DETAILS = "STA_DETAIL";

    public static final String AP_DETAILS = "AP_DETAIL";

    public static final String ONT_DETAILS = "ONT_DETAILS";

    public static final String TR369_MANAGEMENT = "TR369_MANAGEMENT";

    public static final String PARENT_CARE_AGREEMENT =
            "file:///android_asset/familyCareAgreement/index_%s.html";

    public static final String LINKHOME_HEBEI_BABY_PRIVACY =
            "file:///android_asset/linkhomeHebeiBabyPrivacy/index_%s.html";

    public static final String SIGN_PRIVACY_VERSION = "SIGN_PRIVACY_VERSION";

    public static final String LOCAL_PRIVACY_VERSION = "local_privacy_version";

    public static final String SIGN_VERSION = "sign_privacy_version";

    public static final String SIGN_TIME = "sign_privacy_time";

    public static final String KEY_SHOW_PERSONAL_PRIVACY_STATEMENT = "isShowPersonalPrivacy";

    public static final String KEY_SHOW_PRIVACY_CHECK = "isShowCheck";

    public static final String KEY_SHOW_PRIVACY_BUTTON = "isShowBtn";

    public static final String KEY_LOCAL_PRIVACY = "isLocalPrivacy";

    public static final String APP_MANAGE_DATA_IS_CHANGED = "dataIsChanged";

    public static final String HAS_OPENED_APP = "hasOpenedApp";

    public static final String HAS_ACC_APP = "hasAccApp";

    public static final String QUERY_PW = "query_password";

    public static final String FAMILY_STORAGE_PERSONAL_DATA_KEY = "familyStoragePersonalDataList";

    public static final String PRIVACY_NOTIFY = "file:///android_asset/privacy/html/notify_%s.html";

    public static final String PRIVATE_NOTIFY =
            "file:///android_asset/privacy/html/notify_%s.html?System=android";

    public static final String PRIVATE_PRIVACY = "file:///android_asset/privacy/html/index_%s.html";

    public static final String BACKUP_UPLINK_CHANGED = "BACKUP_UPLINK_CHANGED";

    public static final String BACKUP_UPLINK_RECOVERED = "BACKUP_UPLINK_RECOVERED";

    public static final String BACKUP_UPLINK_FROM = "From";

    public static final String BACKUP_UPLINK_TO = "To";

    public static final String BACKUP_UPLINK_LAST_UPLINK_DURATION = "LastUplinkDuration";

    public static final String AP_CONFIG_JUMP_AP_INSTALL_FLAG =
            "AP_CONFIG_JUMP_AP_INSTALL_FLAG";

    public static final String WLAN_OKC_FOUND = "WLAN_OKC_FOUND";

    public static final String WLAN_OKC_SUCCESS = "WLAN_OKC_SUCCESS";

    public static final String WLAN_OKC_FAILED = "WLAN_OKC_FAILED";

    public static final String WLAN_OKC_OFFLINE = "WLAN_OKC_OFFLINE";

    public static final String EXTERNAP_OFFLINE = "EXTERNAP_OFFLINE";

    public static final String EXTERNAP_ONLINE = "EXTERNAP_ONLINE";

    public static final String NVR_DISK_PULL_OUT = "NVR_DISK_PULL_OUT";

    public static final String NVR_DISK_REPLACE = "NVR_DISK_REPLACE";

    public static final String SDC_FALLGROUND_EVENT = "SDC_FALLGROUND_EVENT";

    public static final String TELMEX_CONFIG_FINISH_EVENT = "TELMEX_CONFIG_FINISH_EVENT";

    public static final String GATEWAY_ONLINE = "GATEWAY_ONLINE";

    public static final String INTENT_SHOW_EXPIRED_TIP = "INTENT_SHOW_EXPIRED_TIP";

    public static final String INTENT_EXPIRED_DAYS = "INTENT_EXPIRED_DAYS";

    public static final String XCONNECT_SERVER = "xConnectServer";

    public static final String XCONNECT_SERVER2 = "xConnectServer2";

    public static final String KEY_TITLE = "title";

    public static final String KEY_URL = "url";

    public static final String KEY_PING = "ping";

    public static final String IOT_BOX = "IOT_BOX";

    public static final String IOT_BOX_PATH = "/com.huawei.ifield.iotBox.app/dist/index.html";

    public static final String PLUGIN_VIP_USER_FAULT = "VIP_USER_FAULT";

    public static final String HAS_BIND_DIALOG_SHOW = "hasBindDialogShow";

    public static final String LAST_BIND_DIALOG_SHOW_TIME = "lastBindDialogShowTime";

    public static final String HAS_UPDATE_DIALOG_SHOW = "hasUpdateDialogShow";

    public static final String LAST_UPDATE_DIALOG_SHOW_TIME = "lastUpdateDialogShowTime";

    public static final String LAST_TIP_NAS_BIND_TIME = "lastTipNasBindTime";

    public static final String IS_WIFI_CONNECT = "isWiFiConnect";

    public static final String IS_NCE_FAULT = "isNceFault";

    public static final String IS_HAVE_NO_PASSWORD = "hasNoPassword";

    public static final String OPEN_ALERT_WINDOW_ACTION = "intent.action.accelerate.alert";

    public static final String CLOSE_ALERT_WINDOW_ACTION = "intent.action.accelerate.alert.close";

    public static final String INTENT_KEY_OKC = "intent_key_okc.Entity";

    public static final String INTENT_ACTION_OKC_NEWS_ENTITY =
            "intent.action.okc.news.Entity";

    public static final String CHANGED_NAME = "changedName";

    public static final String WIFISIMULATION_URL =
            "/com.huawei.ifield.wifiSimulation/dist/index.html";

    public static final String IS_FROM_JUMP = "isFromJump";

    public static final String IS_FROM_RESUME = "IS_FROM_RESUME";

    public static final String PERSONAL_INFO_COLLECTION_LIST =
            "file:///android_asset/personalinfocollection/index_%s.html";

    public static final String THIRDPARTY_SDK_LIST =
            "file:///android_asset/thirdpartysdk/index_%s.html";

    public static final String OPEN_SOURCES =
            "file:///android_asset/opensourcesoftwarenotice/license.html";

    public static final String FILE_PATH = "file://";

    public static final String EVENT_NVR_DISK_FAULT = "EVENT_NVR_DISK_FAULT";

    public static final String COPILOTAI= "COPILOTAI";

    public static final String IS_SHOW_COPILOT_VIEW = "IS_SHOW_COPILOT_VIEW";

    public static final String PLUGIN_AP_WIFI_SETTING_FILE_PATH =
            "/com.huawei.ifield.apWifiSetting/dist/index.html";

    public static final String PLUGIN_DATA_INVENTORY_PATH =
            "/com.huawei.ifield.dataInventory.app/dist/index.html";

    public static final String SUPPORT_OKC_FLAG = "1";

    public static final String SYSTEM_INFO = "system_info";

    public static final String ALERT_WINDOW_ENABLE_STATUS = "ALERT_WINDOW_ENABLE_STATUS";

    public static final String GREEN_SURFING = "SUPPORT_GREENSURF";

    public static final String SUPPORT_PRIVACY = "1";

    public static final String CHINA_PHONE_PREFIX = "+86";

    public static final String NEW_PHONE = "new_phone";

    public static final String NEW_EMAIL = "new_email";

    public static final String TYPE = "type";

    public static final String REGISTER_TYPE = "registerType";

    public static final String REGISTER_LOGIN = "registerLogin";

    public static final String EMAIL_REGISTER_LOGIN = "emailRegisterLogin";

    public static final String LOGIN_EMAIL_ACCOUNT = "LOGIN_EMAIL_ACCOUNT";

    public static final String FAMILY_INFO = "familyInfo";

    public static final String IS_DEMO_LOGIN = "isFromTrial";

    public static final String MAC = "mac";

    public static final String TYPE_TERMINAL = "sta";

    public static final String TYPE_FTTR = "gateway";

    public static final String DOWNLOAD = "download";

    public static final String SCAN_MAC = "scanMac";

    public static final String SCAN_TYPE = "scanType";

    public static final String PARENT_CONTROL_PATH =
            "/com.huawei.ifield.parentControl.app/dist/index.html";

    public static final String EAI_TUNNEL_PATH =
            "/com.huawei.ifield.eaiTunnel.app/dist/index.html";

    public static final String NETWORK_VISITOR = "NETWORK_VISITOR";

    public static final String NETWORK_VISITOR_PATH =
            "/com.huawei.ifield.guestWiFi.app/dist/index.html";

    public static final String PLUGIN_VOICE_DIANOGSIS =
            "/com.huawei.ifield.voiceDiagnosis/dist/index.html";

    public static final String VIP_USER_FAULT = "VIP_USER_FAULT";

    public static final String AREA_ID = "area_id";

    public static final String VOICE_DIAGNOSIS = "VOICE_DIAGNOSIS";

    public static final String IS_NEED_SHOW_AP_INSTALL_DIALOG = "IS_NEED_SHOW_AP_INSTALL_DIALOG";

    public static final String IS_NEED_ADD_NOTIFICATION = "isNeedAddNotification";

    public static final String ORIGINAL_5G_WIFI_INDEX = "ORIGINAL_5G_WIFI_INDEX";

    public static final String ON_AGENT = "onAgent";

    public static final String GET_TOP_INFO = "getTopoInfo";

    public static final String ADD_HOME_GATEWAY_WHITELIST = "addHomegatewayWhiteList";

    public static final String ERROR_CODE = "errorCode";

    public static final String ERROR_CODE_6 = "-6";

    public static final String ERROR_CODE_97 = "-97";

    public static final String ERROR_NAT_FAILED = "NAT_TRAVERSAL_FAILED";

    public static final String ERROR_HANDSHAKE_FAILED = "HANDSHAKE_FAILED";

    public static final String ERROR_START_NAS_FAILED = "CONFIG_IPSEC_FAILED";

    public static final String ERROR_P2P_CONN_FAILED = "NAS_P2P_CONNECTION_FAILED ";

    public static final String ERROR_006 = "006";

    public static final String PASSWORD_EXPIRED = "password_expired";

    public static final String SESSION_ID = "SessionId";

    public static final String FROM = "from";

    public static final String WIFI_MANAGEMENT = "WIFI_MANAGEMENT";

    public static final String IS_NEED_SET_PASSWORD = "isNeedSetPassword";

    public static final String SELECTED_AREA_RESULT = "selected_area_result";

    public static final String SELECTED_AREA_DEFAULT = "selected_area_default";

    public static final String IS_SUPPORT_VIP_ACC = "isSupportVipAcc";

    public static final String ISONLINE = "isOnline";

    public static final String ONE_CLICK_DIAGNOSIS = "PLUGIN_TITLE";

    public static final String WIFI_SETTING = "WIFI_SETTING";

    public static final String INTERNAL_PARENT_CONTROL = "INTERNAL_PARENT_CONTROL";

    public static final String HOME_REPORT_PLUGIN_NAME = "HOME_REPORT_PLUGIN_NAME";

    // nas设备类型
    public static final String NAS_DEVICE_TYPE = "nasDeviceType";

    public static final String PLUGIN_VIP_EXPERIENCE =
            "/com.huawei.ifield.vipExperience.app/dist/index.html";

    public static final String HOME_PUBLIC_IP_ADDR = "home_public_ip_addr";

    public static final String EXPERIENCE_ASSURANCE_POTENTIAL_CUSTOMER =
            "EXPERIENCE_ASSURANCE_POTENTIAL_CUSTOMER";

    public static final String STRING_TOKEN_INVALID = "HomeGatewayService.token.invalid";

    public static final List<String> LOGIN_INVALID_ERROR_CODE =
            Collections.unmodifiableList(Arrays.asList(STRING_189, STRING_403, STRING_TOKEN_INVALID));

    public static final String STRING_ACROSS_TENANT = "across tenant";

    public static final String AGREE_TO_USER_EXPERIENCE = "isAgreeWithUserExp";

    public static final String NOTIFY_SENSE_HEALTH_DETECT = "NOTIFY_SENSE_HEALTH_DETECT";

    public static final String EXTRA_DATA = "okcCapability";

    public static final String NOTIFY_WIFI_RADAR_MOVEMENT_DETECT =
            "NOTIFY_WIFI_RADAR_MOVEMENT_DETECT";

    public static final String NOTIFY_WIFI_SENSE_BLIND_DETECT = "NOTIFY_WIFI_SENSE_BLIND_DETECT";

    public static final String NOTIFY_WIFI_SENSE_MOVEMENT_DETECT = "NOTIFY_WIFI_SENSE_MOVEMENT_DETECT";

    public static final String NOTIFY_WIFI_SENSE_SDC_DETECT = "NOTIFY_WIFI_SENSE_SDC_DETECT";

    public static final String ACTIVITY_CAN_SWIPE_BACK = "swipe_back_enable";

    public static final String JOIN_FAMILY = "JOIN_FAMILY_ACTIVELY";

    public static final String JOIN_ENTERPRISE = "JOIN_ENTERPRISE_ACTIVELY";

    public static final String JOIN_FAMILY_SELF = "JOIN_FAMILY_ACTIVELY_SELF_CONTENT";

    public static final String JOIN_ENTERPRISE_SELF =
            "JOIN_ENTERPRISE_ACTIVELY_SELF_CONTENT";

    private StringConstants() {}

}
