/*
 * Gathers the string and int literals that other code uses as key names, header names and fixed
 * values, so each spelling is written once. Every field is a compile-time constant, so javac
 * copies its value into each class that reads it, and an edited value reaches those callers only
 * after they are recompiled. Some names share one value and some values differ only by letter
 * case, which matters because string keys are matched exactly.
 */
package unnamed;

public final class ApiParamKeys {
    /**
     * With the constructor private and the class final, no instance or subclass can exist; the
     * members are reached only as static fields.
     */
    private ApiParamKeys() {
    }

    public static final String ONLY_PWD_AUTH = "OnlyPwdAuth";

    public static final String WIFI_TEST_SETTING = "WIFI_TEST_SETTING";

    public static final String CHECK_PASSWD_PARAM = "CHECK_PASSWD_PARAM";

    public static final String TEMP_TOKEN = "tempToken";

    public static final String TEMP_CLIENT_ID = "tempClientId";

    public static final String NO_VERIFY_BIND_ONT_ENABLE = "NoVerifyBindOntEnable";

    /**
     * Holds the same text as SET_PLUGIN_PARAMETER_VALUES; both names refer to one key, so editing
     * one value without the other splits them apart.
     */
    public static final String SET_PARAMETER_VALUES_REQUEST = "SetPlug-inParameterValues";

    public static final String PLUGIN_MANAGE_HUAWEI_ONT = "plugin_manage_huawei_ont";

    public static final String BACKUP_SERVER_IP = "backupServerIp";

    public static final String INITIAL_CONFIG = "initialConfig";

    public static final String ADMIN_ACCOUNT = "adminAccount";

    /**
     * A one-character string, not an int: "2".equals(Integer.valueOf(2)) is false, so a number has
     * to be turned into text before it is compared with this.
     */
    public static final String TWO = "2";

    public static final String ONT_SECURITY_CODE = "ontSecurityCode";

    public static final String ERROR_CODE = "error_code";

    /**
     * ID_LOWER and ID_KEY differ only in case; since string and JSON key lookups compare exactly,
     * "id" and "ID" read different fields.
     */
    public static final String ID_LOWER = "id";

    public static final String MODEL = "model";

    public static final String ENV = "env";

    /**
     * Text of a JSON object with no members; parsing it gives an empty object, not null.
     */
    public static final String EMPTY_JSON = "{}";

    /**
     * Same text as LIST_KEY; the two constants name one field and can be used interchangeably.
     */
    public static final String LIST_VALUE = "List";

    public static final String OPTIX_PACKAGE = "com.huawei.optix.optixstarproxy";

    public static final String STATUS = "Status";

    public static final String PARAMETER = "Parameter";

    /**
     * Same text as MAC_KEY, while MAC holds the upper-case form, which a case-sensitive lookup
     * treats as another key.
     */
    public static final String MAC_LOWER = "mac";

    public static final String ACCOUNT = "account";

    public static final String REQ_TYPE = "reqType";

    /**
     * Camel-case form; CLIENT_ID_SNAKE holds the snake-case form, and a lookup with one never
     * finds a value stored under the other.
     */
    public static final String CLIENT_ID = "clientId";

    public static final String TOKEN = "token";

    public static final String TEL_IMEI = "telIMEI";

    public static final String PASSWORD = "password";

    public static final String EXPERIENCE_FLAG = "EXPERIENCE_FLAG";

    public static final String VERSION_1_0 = "1.0";

    public static final String OS_ANDROID = "android";

    public static final String APP_VERSION = "appVersion";

    public static final String REALM = "realm";

    public static final String APP_ID = "appId";

    public static final String APP_TYPE = "appType";

    public static final String SDK_VERSION = "sdkVersion";

    /**
     * The HTTP standard matches header field names regardless of case, so for this and the next
     * three constants the letter case does not change which header a server reads, unlike the
     * case-sensitive keys elsewhere in this class.
     */
    public static final String X_HW_TOKEN = "X-HW-TOKEN";

    public static final String X_HW_ID = "X-HW-ID";

    public static final String X_SUB_APP_ID = "x-sub-app-id";

    public static final String COOKIE = "Cookie";

    /**
     * Differs from ERROR_CODE in both case and separator, so errCode and error_code are separate
     * keys.
     */
    public static final String ERR_CODE = "errCode";

    public static final String ERR_DESC = "errDesc";

    public static final String ID_KEY = "ID";

    /**
     * Same text as TYPE_PARAM.
     */
    public static final String TYPE_KEY = "type";

    public static final String STATE = "state";

    public static final String SYMBOLIC_NAME = "symbolicName";

    public static final String VENDOR_LOWER = "vendor";

    public static final String SYSTEM_ID = "systemId";

    /**
     * Same text as FAMILY_ID; FAMILY_ID_LOWER ends in "Id" rather than "ID", so it names a
     * different key despite the similar constant name.
     */
    public static final String FAMILY_ID_KEY = "familyID";

    public static final String TASK_ID = "TaskID";

    public static final String TRANSMIT_POWER_LEVEL = "TransmitPowerLevel";

    public static final String DEVICE_LIST = "deviceList";

    public static final String ENABLE = "enable";

    public static final String SSID_LOWER = "ssid";

    public static final String INFO = "Info";

    public static final String LIST_KEY = "List";

    public static final String CMD_TYPE = "CmdType";

    public static final String SEQUENCE_ID = "SequenceId";

    public static final String SPEEDUP = "Speedup";

    /**
     * Upper-case form of SSID_LOWER; the two never match each other in an exact lookup.
     */
    public static final String SSID = "SSID";

    public static final String PROJECT_ID = "projectId";

    public static final String LOID = "LOID";

    public static final String PARAMETER_LOWER = "parameter";

    public static final String FAIL_CODE = "FailCode";

    public static final String FAIL_REASON = "FailReason";

    public static final String PPPOE_ACCOUNT = "pppoeAccount";

    public static final String DEVICE_ID = "deviceID";

    public static final String ATTACH_MAC = "attachMAC";

    public static final String FAMILY_ID = "familyID";

    public static final String NAME = "Name";

    public static final String SESSION_ID = "sessionId";

    public static final String INTERNET_ACCESS_RIGHT = "InternetAccessRight";

    public static final String VERSION = "Version";

    public static final String CLIENT_SECRET = "client_secret";

    public static final String LOCAL_TOKEN = "local_token";

    public static final String MAC_LIST = "MACList";

    public static final String MAC = "MAC";

    public static final String PHONE = "phone";

    public static final String TOKEN_NAME = "Token";

    public static final String TEMPLATE_NAME_LIST = "TemplateNameList";

    public static final String DIAL_MODE = "DialMode";

    public static final String VLAN_MODE = "VLANMode";

    public static final String WAN_NAME = "WANName";

    public static final String SSID_INDEX = "SSIDIndex";

    public static final String BIND_SEARCH = "BIND_SEARCH";

    /**
     * Boolean.parseBoolean ignores case, so this and TRUE_LOWER both parse to true, while
     * String.equals treats them as different; FALSE_STRING, FALSE_LOWER and ZERO all parse to
     * false, as does any text that is not some case of "true".
     */
    public static final String TRUE_STRING = "TRUE";

    public static final String ENCRYPT = "ENCRYPT";

    public static final String POST1 = "Post1";

    public static final String BLACK_LIST = "BlackList";

    public static final String TEMPLATE_NAME = "TemplateName";

    public static final String EXCEPTION_ID = "exceptionId";

    public static final String LINK_ONT_MAC = "LINK_ONT_MAC";

    public static final String GESTURE_LOGIN = "gestureLogin";

    public static final String DOMAIN = "domain";

    public static final String DEVICE_TYPE = "devict_type";

    public static final String ACCT_ROLE = "acctRole";

    public static final String CLIENT_ID_SNAKE = "client_id";

    public static final String ACCOUNT_NAME = "Account";

    public static final String PASSWORD_NAME = "Password";

    public static final String PHONE_APP_URL = "PhoneAppURL";

    public static final String IS_INTELL_ONT = "isIntellONT";

    public static final String TENANT_INFO = "tenantInfo";

    public static final String CONN_FAIL_REASON = "ConnFailReason";

    public static final String NUM = "Num";

    public static final String ONT_NAME = "ontName";

    public static final String VENDOR = "Vendor";

    public static final String CHANNEL = "Channel";

    public static final String IDLE_TIME = "IdleTime";

    public static final String PLATFORM_ID = "PlatformID";

    public static final String START_TIME = "StartTime";

    public static final String END_TIME = "EndTime";

    public static final String MULTI_PACK = "MultiPack";

    /**
     * A text label, not a number: Double.parseDouble on it throws NumberFormatException because of
     * the trailing letter.
     */
    public static final String BAND_2_4G = "2.4G";

    public static final String REPEAT_DAY = "RepeatDay";

    public static final String CLOUD_STATUS = "CloudStatus";

    public static final String LED_STATUS = "LEDStatus";

    public static final String DEST_MAC = "DestMac";

    public static final String CONNECTION_TYPE = "ConnectionType";

    /**
     * Snake-case counterpart of ACCESS_TOKEN; an exact lookup with one never returns a value
     * stored under the other.
     */
    public static final String ACCESS_TOKEN_SNAKE = "access_token";

    public static final String REFRESH_TOKEN = "refreshToken";

    public static final String PLUGIN_NAME = "Plugin_Name";

    public static final String KERNEL_PACKAGE = "com.huawei.smarthome.kernel";

    public static final String KERNEL_DRIVER_PACKAGE = "com.huawei.smarthome.kernel.driver";

    public static final String ALIAS_NAME = "AliasName";

    public static final String SN = "SN";

    public static final String REFRESH_TOKEN_MAP = "refresh_token_map";

    public static final String LOCAL_TOKEN_MAP = "local_token_map";

    public static final String LOCAL_TOKEN_MAP_ALL = "local_token_map_all";

    public static final String MAC_FAMILY_ID_MAP = "MAC_FAMILYID_MAP";

    public static final String RETURN_CLIENT_ID = "returnClientId";

    public static final String RETURN_TOKEN = "returnToken";

    public static final String IS_SUPPORT_MLO_CAP = "IS_SUPPORT_MLO_CAP";

    public static final String ACCOUNT_ID_AND_MAC = "ACCOUNT_ID_AND_MAC";

    public static final String THIRD_TOKEN = "thirdToken";

    public static final String ACCOUNT_ID = "accountID";

    public static final String TENANT_INFO_JSON = "TENANTINFO_JSON";

    public static final String CHALLENGE_CODE = "ChallengeCode";

    public static final String INIT_CONFIG_STATUS = "InitConfigStatus";

    public static final String FAMILY_NAME = "familyName";

    public static final String EMPTY = "";

    public static final String SLASH = "/";

    public static final String COLON = ":";

    public static final String MISSION_TYPE = "missionType";

    public static final String PLUGIN_LIST = "pluginList";

    public static final String PLUGIN_NAME_CAMEL = "pluginName";

    public static final String SECURITY_CODE = "securityCode";

    public static final int DEFAULT_LENGTH = 8;

    public static final String ACCESS_TOKEN = "accessToken";

    public static final String FAMILY_ID_LOWER = "familyId";

    /**
     * A second name for the text also held by SET_PARAMETER_VALUES_REQUEST.
     */
    public static final String SET_PLUGIN_PARAMETER_VALUES = "SetPlug-inParameterValues";

    public static final String FALSE_LOWER = "false";

    public static final String FALSE_STRING = "FALSE";

    public static final String ZERO = "0";

    /**
     * Every Java platform must support the UTF-8 charset, so Charset.forName with this name does
     * not throw UnsupportedCharsetException at runtime.
     */
    public static final String UTF_8_CHARSET = "UTF-8";

    public static final String TRUE_LOWER = "true";

    public static final String LOCAL_USER_NAME_KEY = "LOCAL_USER_NAME";

    public static final String LOCAL_USER_PWD_KEY = "LOCAL_USER_PWD";

    public static final String LOGIN_BEAN_KEY = "LOGIN_BEAN";

    public static final int CONST_28 = 28;

    public static final int CONST_29 = 29;

    public static final int ERROR_30112 = 30112;

    /**
     * The product is folded at compile time, so callers see the int 30000.
     */
    public static final int DEFAULT_TIMEOUT = 30 * 1000;

    /**
     * 23 here and 22 below are the well-known TCP ports for Telnet and SSH respectively.
     */
    public static final int TELNET_PORT = 23;

    public static final int SSH_PORT = 22;

    /**
     * Capitalised form of MODEL; an exact lookup with one does not find a value stored under the
     * other.
     */
    public static final String MODEL_NAME = "Model";

    public static final String PHONE_MAC = "phoneMac";

    public static final String SN_LOWER = "sn";

    public static final String PLAT_CONN_STATUS = "PlatConnStatus";

    /**
     * Same text as MAC_LOWER.
     */
    public static final String MAC_KEY = "mac";

    public static final String RADIO_TYPE = "radioType";

    public static final String ADMIN_ACCOUNT_ID = "adminAccountId";

    public static final String VER = "ver";

    public static final String RETURN_PARAMETER = "return_Parameter";

    public static final String DURATION = "Duration";

    public static final String SERVER_IP = "SERVERIP";

    public static final String URL_FILTER_ENABLE = "UrlFilterEnable";

    public static final String URL_FILTER_POLICY = "UrlFilterPolicy";

    public static final String URL_FILTER_LIST = "UrlFilterList";

    public static final String ACCOUNT_TYPE = "accountType";

    public static final String SEX = "sex";

    public static final String RPC_METHOD = "RPCMethod";

    public static final String EMAIL = "email";

    public static final String XCONNECT_BACKUP_SERVER_IP = "xconnectBackupServerIp";

    /**
     * Same text as TYPE_KEY; both read the same key.
     */
    public static final String TYPE_PARAM = "type";

}
