/*
 * Holds request constants and one helper: the application port read from resources, a classifier
 * for user names, the LoginType code enum, regular expression strings in Matches and the string
 * keys in Params. checkRegisterNameType tests the phone pattern first, then the email pattern, and
 * otherwise returns the account-name type, so the order of those tests decides the result. PORT is
 * read from CoreApplication resources when RestUtil is initialized, so the application instance
 * must already exist before the first call to checkRegisterNameType. Params.getRegisterStepKey
 * builds its key from the value stored under the userAccount entry in AppSharedPreferences.
 */
package com.huawei.netopen.common.utils.app;

import com.huawei.netopen.common.CoreApplication;
import com.huawei.netopen.common.R;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.mobile.sdk.service.user.pojo.account.UserNameTpye;

/**
 * 请求工具类
 *
 */
public final class RestUtil {
    /**
     * 默认参数编码
     */
    public static final String DEFAULT_PARAMS_ENCODING = "UTF-8";

    /**
     * 创建请求URL时携带的端口号
     */
    public static final String PORT = CoreApplication.getInstance().getResources().getString(R.string.APP_PORT);

    /**
     * Private so RestUtil is used only through its static members and nested types.
     */
    private RestUtil() {
    }

    /**
     * 根据正则表达式判断用户名类型
     *
     * @param userName 用户名
     * @return 账号类型
     */
    public static String checkRegisterNameType(String userName) {
        return userName.matches(Matches.CHECK_WORLD_PHONENUMBER)
            ? UserNameTpye.PHONE_NUMBER.getValue()
            : userName.matches(Matches.CHECK_EMAIL) ? UserNameTpye.EMAIL.getValue()
            : UserNameTpye.ACCOUNT_NAME.getValue();
    }

    /**
     * 登录方式
     */
    public enum LoginType {
        /**
         * Each constant's code is set explicitly, so getValue is independent of ordinal().
         * Reordering or inserting constants keeps existing codes; SMS always gives "2" and
         * EMAIL_PASSCODE gives "5".
         */
        MOBILE("0"),

        ACCOUNT("1"),

        SMS("2"),

        LOCAL("3"),

        EMAIL("4"),

        EMAIL_PASSCODE("5");

        private final String value;

        LoginType(final String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * 常用正则字符串
     */
    public static final class Matches {
        /**
         * 正则 :匹配界面的IP
         */
        public static final String PATTERN_IP =
            "^((2[0-4]\\d|25[0-5]|[1-9]?\\d|1\\d{2})\\.){3}(2[0-4]\\d|25[0-5]|[1-9]?\\d|1\\d{2})$";

        /**
         * Accepts exactly 11 digits: a three-digit prefix from the listed set, then 8 more digits,
         * with both ends anchored. For example "13812345678" matches through the 1[358][0-9]
         * branch, while "12012345678" fails because no branch allows a second digit of 2.
         */
        public static final String PHONE_NUMBER_VERIFICATION = "^(1[358][0-9]|17[678]|19[89]|166|14[57])[0-9]{8}$";

        /**
         * Three alternatives, each anchored only at the start. '+' or '00' then 8 to 14 digits
         * with a non-zero first digit; a leading 0 then 6 to 10 digits; or 7 to 11 digits starting
         * 1-9. With String.matches the whole input must fit one alternative. With Matcher.find,
         * trailing text after a valid prefix would still count as a match.
         */
        public static final String CHECK_WORLD_PHONENUMBER =
            "(^(\\+|00)[1-9]\\d{7,13})|(^0[1-9]\\d{5,9})|(^[1-9]\\d{6,10})";

        /**
         * 检测邮箱
         */
        public static final String CHECK_EMAIL = "^[A-Za-z0-9_\\.-]+@[a-zA-Z0-9_-]+(\\.[a-zA-Z0-9_-]+)+$";

        /**
         * 正则 : 特殊符号字符
         */
        public static final String SPECIAL_CHAR =
            "[`~!@#$%^&*()=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？-]";
    }

    /**
     * SharedPrefences 索引工具枚举
     */
    public static final class Params {
        /**
         * Each constant is an exact key string and keys compare as written, including case.
         * Changing a value means entries written under the old string are no longer found through
         * the constant.
         */
        public static final String TOKEN = "token";

        /**
         * A separate key from TOKEN ("token"), so the two values are stored and read
         * independently.
         */
        public static final String ACCESS_TOKEN = "accessToken";

        /**
         * OLD_SERVERIP and SERVERIP are two distinct keys, so one can hold the previous server
         * address while the other holds the current one.
         */
        public static final String OLD_SERVERIP = "OLD_SERVERIP";

        public static final String SERVERIP = "SERVERIP";

        public static final String CLIENTID = "clientId";

        // 第三方登录
        public static final String ACCOUNT = "account";

        /**
         * Distinct from ACCOUNT_ID ("accountID") and USER_ACCOUNT ("userAccount"); each names its
         * own entry.
         */
        public static final String KEY_USER_ID = "userId";

        /**
         * getRegisterStepKey reads the literal "userAccount" rather than this constant. Changing
         * this value alone makes the two refer to different entries.
         */
        public static final String USER_ACCOUNT = "userAccount";

        /**
         * 当前网关是否新core 1=是
         */
        public static final String IS_NEW_NCE_PLATFORM = "isNewNcePlatform";

        public static final String APP_SECRET = "appSecret";

        public static final String USER_EMAIL = "email";

        public static final String CHALLENGE_CODE = "ChallengeCode";

        /**
         * 登录方式的key
         */
        public static final String LOGIN_TYPE = "LOGIN_TYPE";

        /**
         * 存放本地登录tokenId
         */
        public static final String LOCAL_TOKEN = "local_token";

        /**
         * NEW_NAME ("name"), NIKE_NAME ("NIKE_NAME") and CLOUD_NIKENAME ("nickName") are three
         * different keys, so a value written under one is not visible under the others.
         */
        public static final String NEW_NAME = "name";

        public static final String SERVER_NAME = "SERVER_NAME";

        /**
         * 本地输入服务器ip和温馨提醒界面输入服务器Ip地址
         */
        public static final String INPUT_SERVER_IP = "INPUT_SERVER_IP";

        public static final String WIFI_SETTING = "wifi_setting";

        public static final String IS_OPENED = "isopened";

        /**
         * MAC地址
         */
        public static final String MAC = "MAC";

        /**
         * 自定义视图传递mac key值
         */
        public static final String MAC_FOR_PLUGIN_JUMP = "MAC_FOR_PLUGIN_JUMP";

        /**
         * 设备序列号
         */
        public static final String DEVICE_SN = "sn";

        public static final String IS_ALWAYS_UP_DOWN = "IS_ALWAYS_UP_DOWN";

        /**
         * 存储该token携带的账号是否是默认账号
         */
        public static final String IS_DEFAULT_ACCOUNT = "isDefaultAccount";

        public static final String AREA_NAME = "AREA_NAME";

        /**
         * 上个页面mac地址
         */
        public static final String LAST_CLOUD_MAC = "last_cloud_mac";

        public static final String NEW_SWITCH_ACCOUNT_ID = "new_switch_account_id";

        /**
         * The key text differs from the constant name. Any code that spells the key by hand
         * instead of using this constant must match this exact text.
         */
        public static final String IS_USER_MANAGER = "isUserManger";

        /**
         * 平台类型
         */
        public static final String PLATFORM_TYPE = "platModel";

        /**
         * 自注册账号类型 是否是手机号
         */
        public static final String LOGIN_PHONE_NUMBER = "loginPhoneNum";

        /**
         * 第三方登录的用户名
         */
        public static final String LOGIN_USERNAME = "loginUserName";

        /**
         * 是否是从登录流程进入
         */
        public static final String IS_FROM_LOGIN = "isFromLogin";

        /**
         * 是否是第三方登录
         */
        public static final String IS_THIRD_PARTY_LOGIN = "isThirdPartyLogin";

        /**
         * 切换账号是否需要验证原密码
         */
        public static final String IS_PWD_AUTH = "isPwdAuth";

        /**
         * 是否支持检查白名单接口 1是 0否
         */
        public static final String NCE_SUPPORT_CHECK_GATEWAY_WHITE_LIST = "checkGatewayExistInWhiteList";

        /**
         * 是否支持云网关的扫描输入 1 是 0否
         */
        public static final String NCE_SUPPORT_SCAN_INPUT = "nceSupportScanInput";

        /**
         * A separate key from NCE_SUPPORT_SCAN_INPUT ("nceSupportScanInput"); reading one does not
         * return what was stored under the other.
         */
        public static final String SUPPORT_SCAN_INPUT = "supportScanInput";

        /**
         * 是否支持云网关的白名单配置 1 是 0否
         */
        public static final String NCE_WHITE_LIST_SWITCH = "nceWhiteListSwitch";

        public static final String FAMILY_NAME = "familyName";

        /**
         * The key ends in upper-case "ID". BEFORE_FAMILY_ID is a separate entry, so both family
         * ids can be kept at once.
         */
        public static final String FAMILY_ID = "familyID";

        public static final String BEFORE_FAMILY_ID = "beforeFamilyID";

        public static final String MODEL = "Model";

        public static final String NIKE_NAME = "NIKE_NAME";

        /**
         * 注册步骤，按用户账号区分. The account is read at each call, so the key follows the account
         * signed in now.
         */
        public static String getRegisterStepKey() {
            // The account value is appended with no separator. For example, a stored userAccount
            // of "13800000000" gives "register_step13800000000", so each account keeps its own
            // step entry.
            return "register_step" + AppSharedPreferences.getString("userAccount");
        }

        public static final String BIND_ACCOUNT_KEY = "bindAccount";

        public static final String FAMILY_WALLPAPER = "familyWallpaper";

        public static final String STATUS_DONE = "Done";

        public static final String STATUS_PENDING = "Pending";

        public static final String ONT_NAME = "ontName";

        public static final String CLOUD_FAMILY_DATA = "CLOUD_FAMILY_DATA";

        public static final String SIMPLE_FAMILY_DATA = "simpleFamilyData";

        /**
         * 存储从服务端desc数据，未翻译数据
         */
        public static final String CLOUD_APP_DATA = "CLOUD_DATA_APP";

        /**
         * MAC的key值
         */
        public static final String CLOUD_MAC = "mac";

        /**
         * 绑定ONT列表
         */
        public static final String BIND_ONT_LIST = "bindONTList";

        /**
         * 存储登录账号，用于返回登录界面时自动填充
         */
        public static final String TY_ACCOUNT = "tyAccount";

        /**
         * PPPOE账号
         */
        public static final String PPPOE_ACCOUNT = "PPPoEAccount";

        /**
         * 绑定的PPPOE账号列表
         */
        public static final String BIND_PPPOE_LIST = "bindPPPoEList";

        /**
         * 绑定的家庭列表
         */
        public static final String BIND_FAMILY_LIST = "bindFamilyList";

        /**
         * 账号头像URL
         */
        public static final String ACCOUNT_HEAD_IMAGE_URL = "headImageUrl";

        /**
         * Key text uses upper-case "ID", unlike KEY_USER_ID ("userId"); the two are independent
         * entries.
         */
        public static final String ACCOUNT_ID = "accountID";

        public static final String ACCOUNT_REMAIN_TIME = "accountRemainTime";

        /**
         * 是否支持私有云
         */
        public static final String SUPPORT_IOT_BOX = "supportIotBox";

        /**
         * 是否支持私有云V2
         */
        public static final String SUPPORT_IOT_BOX_V2 = "supportIotBoxV2";

        /**
         * 是否支持在线开通功能
         */
        public static final String SUPPORT_PRE_RECORD_DEVICE_V2 = "supportPreRecordDeviceV2";

        /**
         * 是否支持绿网冲浪
         */
        public static final String SUPPORT_BFTTR_GREENSURF = "supportBfttrGreensurf";

        public static final String SUPPORT_PERSONAL_LIST = "supportPersonalList";

        /**
         * 快速登录sessionId是否有效
         */
        public static final String SESSION_ALIVE = "sessionAlive";

        /**
         * 是否支持手势登录
         */
        public static final String SUPPORT_GESTURE_LOGIN = "supportGestureLogin";

        /**
         * 功能列表标识
         */
        public static final String SUPPORT_FUNCTION_DETAIL = "supportFunctionDetail";

        /**
         * 能力集字段
         */
        public static final String SUPPORT_SET_WIFI_OPTIMIZATION_V2 = "SET_WIFI_OPTIMIZATION_V2";

        /**
         * 能力集字段,V10GE标识
         */
        public static final String SUPPORT_VIP_ACCELERATION = "support10GE";

        /**
         * 能力集字段,是否支持移动侦测
         */
        public static final String SUPPORT_NCE_MOTION_DETECT = "SUPPORT_NCE_MOTION_DETECT";

        /**
         * 能力集字段,是否支持收集sta设备信息
         */
        public static final String SUPPORT_COLLECT_STA_INFO = "SUPPORT_COLLECT_STA_INFO";

        /**
         * 能力集字段,是否支持一个组下多个网关
         */
        public static final String SUPPORT_MULTIPLE_GATEWAYS = "supportMultipleGatewaysForOneGroup";

        /**
         * 跳过设置手势密码页面的时间
         */
        public static final String SKIP_SETTING_GESTURE_TIME = "SKIP_SETTING_GESTURE_TIME";

        /**
         * Wi-Fi SSID名称
         */
        public static final String WIFI_SSID_NAME = "wifiSsidName";

        public static final String WIFI_SSID_PSD = "wifiSsidPsd";

        /**
         * 是否支持切片
         */
        public static final String SUPPORT_SLICE = "supportSlice";

        /**
         * 是否支持户型图V2
         */
        public static final String SUPPORT_HOUSE_MODELV2 = "supportHouseModelV2";

        /**
         * WebSocket广播标识
         */
        public static final String WEB_SOCKET_SERVICE = "com.huawei.netopen.homenetwork.common.service.WEBSOCKETSERVICE";

        /**
         * 能力集字段,家庭关怀策略
         */
        public static final String SUPPORT_GET_FAMILY_CARE_POLICY = "GET_FAMILY_CARE_POLICY";

        /**
         * 退出系统时，跳转页面
         */
        public static final String SKIP_TYPE_V2 = "skipTypeV2";

        /**
         * 平台连接状态
         */
        public static final String PLAT_CONN_STATUS = "PlatConnStatus";

        /**
         * 是否支持设备最大速率
         */
        public static final String SUPPORT_PING_PLUGIN_BANDWIDTH = "supportDevMaxSpeedSat";

        /**
         * 本地登录
         */
        public static final String LOCAL_LOGIN = "LOCAL_LOGIN";

        public static final String NCE_SUPPORT_LOG_COLLECT = "logCollect";

        /**
         * 第一次登录强制设备绑定
         */
        public static final String FORCE_BINDING_ON_FIRST_LOGIN = "forceBindingOnFirstLogin";

        /**
         * DEVICE_MANUFACTURING_INFO and QUERY_MANUFACTURING_INFO_KEY hold different strings, so
         * they address different entries.
         */
        public static final String DEVICE_MANUFACTURING_INFO = "DeviceManufacturingInfo";

        public static final String QUERY_MANUFACTURING_INFO_KEY = "QUERY_MANUFACTURING_INFO";

        /**
         * TOPO_MANUFACTURING_INFO and TOPO_MANU_FACTURING_INFO hold the same string, so writing
         * through either name changes the single entry both names read.
         */
        public static final String TOPO_MANUFACTURING_INFO = "TopoManufacturingInfo";

        public static final String TOPO_MANU_FACTURING_INFO = "TopoManufacturingInfo";

        public static final String CURRENT_ONT_TYPE = "currentOntType";

        public static final String SUPPORT_UNBIND_ACCOUNT = "isSupportUnbindAccount";

        public static final String SUPPORT_THIRD_PARTY_LOGIN = "isSupportThirdPartyLogin";

        public static final String SUPPORT_CANCEL_PRIVACY_STATEMENT = "supportCancelPrivacyStatement";

        /**
         * ONT基本信息
         */
        public static final String BASE_ONT_INFO = "baseOntInfo";

        public static final String REMOTE_SELECTED_FAMILY = "remoteSelectedFamilyData";

        public static final String NCE_HOME_ON_LINE = "nceHomeOnline";

        public static final String BARCODE_INFO = "barcode_info";

        public static final String NCE_HOME_GATE_SCENCE = "homeGatewayScence";

        /**
         * 5G SSID索引
         */
        public static final String WIFI_5G_SSID_INDEX = "5gSsidIndex";

        /**
         * 加速悬浮窗当前开关状态,用于判断是否重置网络
         */
        public static final String ACCELERATE_FLOATING_WINDOW_STATE = "accelerateFloatingWindowState";

        /**
         * 切换页面时缓存的本地设备名称
         */
        public static final String FLOATING_WINDOW_DEVICE_NAME = "floatingWindowDeviceName";

        /**
         * 切换页面时缓存的本地设备mac
         */
        public static final String FLOATING_WINDOW_DEVICE_MAC = "floatingWindowDeviceMac";

        /**
         * 切换页面是缓存的设备是否为本地
         */
        public static final String FLOATING_WINDOW_DEVICE_TYPE = "floatingWindowDeviceType";

        /**
         * 跳转类型
         */
        public static final String SKIP_TYPE = "skipType";

        /**
         * 创建用户账号
         */
        public static final String CREATE_USER_ACCOUNT = "createUserAccount";

        /**
         * 是否支持绿色上网
         */
        public static final String SUPPORT_GREEN_NET = "supportGreenNet";

        /**
         * 编辑插件卡片
         */
        public static final String EDIT_PUGIN_CARD = "editPuginCard";

        /**
         * 是否支持内置户型覆盖仿真
         */
        public static final String NCE_SUPPORT_WIFI_SIMULATION = "builtInHouseCoverageSimulation";

        /**
         * 是否支持Wi-Fi雷达
         */
        public static final String SUPPORT_WIFI_RADAR = "supportWifiRadar";

        /**
         * 新的家长控制配置
         */
        public static final String NEW_PARENTAL_CONTROLS_CONFIG = "NEW_PARENTAL_CONTROLS_CONFIG";

        /**
         * 是否支持安全中心
         */
        public static final String SUPPORT_SECURITY_CENTER = "SUPPORT_SECURITY_CENTER";

        /**
         * 是否支持查询所有设备特性集
         */
        public static final String SUPPORT_QUERY_ALL_DEVICE_FEATURES = "supportQueryAllDeviceFeatures";

        public static final String SET_PORTAL_GLOBAL = "SET_PORTAL_GLOBAL";

        /**
         * sta记录阈值和推送
         */
        public static final String THRESHOLD_DATA = "thresholdData";

        /**
         * 用户反馈界面-用户手机号
         */
        public static final String FEEDBACK_USER_PHONE = "feedback_user_phone";

        /**
         * A separate key from FEEDBACK_USER_PHONE ("feedback_user_phone"), so the feedback phone
         * number is stored apart from this one.
         */
        public static final String PHONE = "phone";

        /**
         * ONT是否支持预配置嵌套父网关
         */
        public static final String SUPPORT_ONT_BIND_SUBNET = "supportOntBindSubnet";

        public static final String NCE_SUPPORT_UPDATE_SUBNET = "nceSupportUpdateSubnet";

        /**
         * 是否支持查看网关版本升级
         */
        public static final String SUPPORT_ONT_AP_UPGRADE = "supportOntApUpgrade";

        /**
         * 是否支持EAI隧道
         */
        public static final String SUPPORT_EAI_TUNNEL = "supportEaiTunnelV2";

        /**
         * 是否支持EAI隧道DNS解析
         */
        public static final String SUPPORT_EAI_TUNNEL_DNS = "supportEaiTunnelDns";

        /**
         * 本地模式
         */
        public static final String LOCAL_MODE = "LOCAL_MODE";

        /**
         * 本地模式局域网连接的mac地址
         */
        public static final String LOCAL_ONT_MAC = "LOCAL_ONT_MAC";

        /**
         * 是否支持备份恢复
         */
        public static final String NCE_SUPPORT_BACKUP_RESTORE = "nceSupportBackupRestore";

        /**
         * 是否支持模糊搜索
         */
        public static final String NCE_SUPPORT_FUZZY_SEARCH = "supportFuzzySearch";

        /**
         * 模糊搜索版本号
         */
        public static final String NCE_SUPPORT_FUZZY_SEARCH_VERSION = "fuzzySearchVersion";

        /**
         * 是否支持AP模糊搜索
         */
        public static final String NCE_SUPPORT_AP_FUZZY_SEARCH = "supportApFuzzySearch";

        /**
         * Note the casing: "nickName" here versus "NIKE_NAME" for NIKE_NAME; lookups must use the
         * constant that matches the entry written.
         */
        public static final String CLOUD_NIKENAME = "nickName";

        /**
         * 是否支持Portal
         */
        public static final String NCE_SUPPORT_BACKUP_PORTAL = "portalEnable";

        /**
         * 隐私协议政策
         */
        public static final String PLATFORM_SUPPORT_PRIVACY = "supportPrivacy";

        /**
         * 是否支持上传户型图，自定义底图
         */
        public static final String NCE_SUPPORT_CUSTOM_HOUSE_SIMULATION = "supportUploadHouseModel";

        public static final String SUPPORT_AICO_STANDARD_EDITION = "supportAicoStandardEdition";

        /**
         * 是否支持FTTO故障诊断
         */
        public static final String SUPPORT_FTTO_FAULT_DIAGNOSIS = "supportFttoFaultDiagnosis";

        /**
         * 是否支持新增智能精灵快捷入口
         */
        public static final String SUPPORT_COPILOT = "supportCopilot";

        /**
         * 是否支持离线消息推送
         */
        public static final String NCE_SUPPORT_OFFLINE_MESSAGE_PUSH = "supportOfflineMessagePush";

        /**
         * 是否支持用户健康度上报开关
         */
        public static final String NCE_SUPPORT_ONT_HEALTH_REPORT = "healthReport";

        /**
         * 是否支持光端链路验收
         */
        public static final String SUPPORT_OPTICALSOCKET_ACCEPTANCE = "supportOpticalSocketAcceptance";

        /**
         * 是否支持非法dns查询能力
         */
        public static final String SUPPORT_ILLEGAL_DNS = "supportIllegalDns";

        /**
         * 是否支持软件强制升级
         */
        public static final String SUPPORT_APP_FORCIBLE_UPGRADE = "supportAppForcibleUpgrade";

        /**
         * 是否支持FTTR存储
         */
        public static final String SUPPORT_FTTR_STORAGE = "supportFttrStorage";

        /**
         * 是否支持阈值配置
         */
        public static final String SUPPORT_THRESHOLD = "supportThreshold";

        public static final String ENABLE_CMCC = "enableCmcc";

        public static final String INIT_CONFIG_STATUS = "initConfigStatus;";

        public static final String INSTALL_AP = "install_ap";

        public static final String ONLY_RESET_PW = "onlyResetPassword";

        public static final String TRANSPORT_NAME = "transportName";
    }
}
