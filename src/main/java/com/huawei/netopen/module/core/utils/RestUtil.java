/*
 * Holds shared string constants and one classifying helper: a charset name, a port string read
 * from app resources when the class is initialized, regular expressions for phone numbers, emails,
 * mobile numbers, special characters and IPv4 addresses, a long list of fixed key names, and a
 * login-type enum carrying string codes. getUserNameType tests a user name against the phone
 * pattern and then the email pattern, and returns the value of the matching UserNameTpye.
 * SettingKeys.getRegisterStepKey is the only key built at call time, from the account currently
 * held in PreferenceStore. All other members are constants.
 */
package com.huawei.netopen.module.core.utils;

import com.huawei.netopen.mobile.sdk.service.user.pojo.account.UserNameTpye;
import com.huawei.netopen.module.core.CoreApplication;
import com.huawei.netopen.R;

import unnamed.PreferenceStore;

/**
 * RestUtil
 *
 */
public final class RestUtil
{
    /**
     * CHARSET_NAME
     */
    public static final String CHARSET_NAME = "UTF-8";

    /**
     * APP_PORT
     */
    public static final String APP_PORT = CoreApplication.getInstance()
            .getResources()
            .getString(R.string.APP_PORT);

    /**
     * Holds only static members and nested types, so it is never instantiated. APP_PORT is read
     * from resources when this class is first initialized, so CoreApplication.getInstance() must
     * already return the running application by then.
     */
    private RestUtil()
    {

    }

    /**
     * 校验账号类型
     *
     * @param userName          userName
     * @return UserNameTpye的值
     */
    public static String getUserNameType(String userName)
    {
        // Holds the chosen category; each branch below assigns it exactly once, so it is
        // definitely assigned before getValue is called.
        UserNameTpye userNameTpyeEnum;
        // String.matches must match the whole input, so trailing text makes the test fail even
        // though the alternatives carry only a leading ^. Phone format is tried first:
        // "+12345678901" fits the first alternative ('+', leading digit 1, then ten digits, inside
        // the 7 to 13 range), "0123456" the second and "1234567" the third. A null userName throws
        // NullPointerException here.
        if (userName.matches(ValidationPatterns.PHONE_NUMBER_REGEX))
        {
            // Any of the three alternatives leads here: the first allows a '+' or '00' prefix
            // followed by 8 to 14 digits, the second a leading 0 with 7 to 11 digits in total, and
            // the third 7 to 11 digits that do not start with 0.
            userNameTpyeEnum = UserNameTpye.PHONE_NUMBER;
        }
        else if (userName.matches(ValidationPatterns.EMAIL_REGEX))
        {
            userNameTpyeEnum = UserNameTpye.EMAIL;
        }
        else
        {
            // Fallback for everything else, including an empty string and names with spaces or
            // other characters outside both patterns.
            userNameTpyeEnum = UserNameTpye.ACCOUNT_NAME;
        }

        // Returns the enum's value rather than the constant itself, so callers receive the string
        // form defined by UserNameTpye.
        return userNameTpyeEnum.getValue();
    }

    /**
     * 校验Pattern
     */
    public static final class ValidationPatterns
    {
        /**
         * PHONE_NUMBER_REGEX
         */
        public static final String PHONE_NUMBER_REGEX = "(^(\\+|00)[1-9]\\d{7,13})|(^0[1-9]\\d{5,9})|(^[1-9]\\d{6,10})";

        /**
         * EMAIL_REGEX
         */
        public static final String EMAIL_REGEX = "^[A-Za-z0-9_\\.-]+@[a-zA-Z0-9_-]+(\\.[a-zA-Z0-9_-]+)+$";

        /**
         * MOBILE_NUMBER_REGEX
         */
        public static final String MOBILE_NUMBER_REGEX = "^(1[358][0-9]|17[678]|19[89]|166|14[57])[0-9]{8}$";

        /**
         * SPECIAL_CHARS_REGEX
         */
        public static final String SPECIAL_CHARS_REGEX =
                "[`~!@#$%^&*()=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？-]";

        /**
         * IP_ADDRESS_REGEX
         */
        public static final String IP_ADDRESS_REGEX =
                "^((2[0-4]\\d|25[0-5]|[1-9]?\\d|1\\d{2})\\.){3}(2[0-4]\\d|25[0-5]|[1-9]?\\d|1\\d{2})$";
    }

    /**
     * SettingKeys
     */
    public static final class SettingKeys
    {
        /**
         * LOGIN_PHONE_NUM
         */
        public static final String LOGIN_PHONE_NUM = "loginPhoneNum";

        /**
         * FEEDBACK_USER_PHONE
         */
        public static final String FEEDBACK_USER_PHONE = "feedback_user_phone";

        /**
         * LOGIN_USER_NAME
         */
        public static final String LOGIN_USER_NAME = "loginUserName";

        /**
         * QUERY_MANUFACTURING_INFO_KEY
         */
        public static final String QUERY_MANUFACTURING_INFO_KEY = "QUERY_MANUFACTURING_INFO";

        /**
         * NICKNAME_KEY
         */
        public static final String NICKNAME_KEY = "NIKE_NAME";

        /**
         * PARENTAL_CONTROLS_CONFIG
         */
        public static final String PARENTAL_CONTROLS_CONFIG = "NEW_PARENTAL_CONTROLS_CONFIG";

        /**
         * MAC
         */
        public static final String MAC_UPPER = "MAC";

        /**
         * mac
         */
        public static final String MAC_LOWER = "mac";

        /**
         * Unlike most neighbours this key has no Javadoc. Like them it is a fixed literal, so
         * changing the text changes every lookup made through this constant.
         */
        public static final String LAST_CLOUD_MAC = "last_cloud_mac";

        /**
         * PHONE
         */
        public static final String PHONE = "phone";

        /**
         * EMAIL
         */
        public static final String EMAIL = "email";

        /**
         * DONE
         */
        public static final String DONE_STATUS = "Done";

        /**
         * Pending
         */
        public static final String PENDING_STATUS = "Pending";

        /**
         * IS_DEFAULT_ACCOUNT
         */
        public static final String IS_DEFAULT_ACCOUNT = "isDefaultAccount";

        /**
         * IS_ALWAYS_UP_DOWN
         */
        public static final String IS_ALWAYS_UP_DOWN_KEY = "IS_ALWAYS_UP_DOWN";

        /**
         * A fixed literal like the others; any code that reads or writes through this constant
         * depends on its exact text.
         */
        public static final String ONLY_RESET_PASSWORD = "onlyResetPassword";

        /**
         * OLD_SERVERIP
         */
        public static final String OLD_SERVER_IP_KEY = "OLD_SERVERIP";

        /**
         * IS_PWD_AUTH
         */
        public static final String IS_PWD_AUTH = "isPwdAuth";

        /**
         * INPUT_SERVER_IP
         */
        public static final String INPUT_SERVER_IP_KEY = "INPUT_SERVER_IP";

        /**
         * IS_FROM_LOGIN
         */
        public static final String IS_FROM_LOGIN = "isFromLogin";

        /**
         * BARCODE_INFO
         */
        public static final String BARCODE_INFO = "barcode_info";

        /**
         * 注册步骤，按当前用户账号区分. The account is read at each call, so the key follows the account
         * signed in now.
         */
        public static String getRegisterStepKey() {
            // Rebuilt on every call from PreferenceStore under "userAccount", the same text as
            // USER_ACCOUNT below, so each account gets its own key: account "u1" gives
            // "register_stepu1". Java string concatenation turns a null result into the text
            // "null", so every call made with no stored account yields the one shared key
            // "register_stepnull".
            return "register_step" + PreferenceStore.get("userAccount");
        }

        /**
         * WIFI_SETTING
         */
        public static final String WIFI_SETTING_KEY = "wifi_setting";

        /**
         * INSTALL_AP
         */
        public static final String INSTALL_AP_KEY = "install_ap";

        /**
         * CLOUD_DATA_APP
         */
        public static final String CLOUD_DATA_APP_KEY = "CLOUD_DATA_APP";

        /**
         * LOCAL_ONT_MAC
         */
        public static final String LOCAL_ONT_MAC_KEY = "LOCAL_ONT_MAC";

        /**
         * LOCAL_LOGIN
         */
        public static final String LOCAL_LOGIN_KEY = "LOCAL_LOGIN";

        /**
         * LOCAL_MODE
         */
        public static final String LOCAL_MODE_KEY = "LOCAL_MODE";

        /**
         * LOGIN_TYPE
         */
        public static final String LOGIN_TYPE_KEY = "LOGIN_TYPE";

        /**
         * SERVERIP
         */
        public static final String SERVER_IP = "SERVERIP";

        /**
         * SERVER_NAME
         */
        public static final String SERVER_NAME_KEY = "SERVER_NAME";

        /**
         * CLOUD_FAMILY_DATA
         */
        public static final String CLOUD_FAMILY_DATA_KEY = "CLOUD_FAMILY_DATA";

        /**
         * AREA_NAME
         */
        public static final String AREA_NAME_KEY = "AREA_NAME";

        /**
         * SUPPORT_BFTTR_GREENSURF
         */
        public static final String SUPPORT_BFTTR_GREENSURF = "supportBfttrGreensurf";

        /**
         * 阈值数据
         */
        public static final String THRESHOLD_DATA = "thresholdData";

        /**
         * 是否支持阈值
         */
        public static final String SUPPORT_THRESHOLD = "supportThreshold";

        /**
         * PPPOE_ACCOUNT
         */
        public static final String PPPOE_ACCOUNT = "PPPoEAccount";

        /**
         * ACCOUNT
         */
        public static final String ACCOUNT = "account";

        /**
         * WEBSOCKET_SERVICE_ACTION
         */
        public static final String WEBSOCKET_SERVICE_ACTION =
                "com.huawei.netopen.homenetwork.common.service.WEBSOCKETSERVICE";

        /**
         * CREATE_USER_ACCOUNT
         */
        public static final String CREATE_USER_ACCOUNT = "createUserAccount";

        /**
         * CLIENT_ID
         */
        public static final String CLIENT_ID = "clientId";

        /**
         * CHALLENGE_CODE
         */
        public static final String CHALLENGE_CODE = "ChallengeCode";

        /**
         * APP_SECRET
         */
        public static final String APP_SECRET = "appSecret";

        /**
         * TOKEN
         */
        public static final String TOKEN = "token";

        /**
         * ACCESS_TOKEN
         */
        public static final String ACCESS_TOKEN = "accessToken";

        /**
         * FAMILY_NAME
         */
        public static final String FAMILY_NAME = "familyName";

        /**
         * FAMILY_WALLPAPER
         */
        public static final String FAMILY_WALLPAPER = "familyWallpaper";

        /**
         * SKIP_TYPE
         */
        public static final String SKIP_TYPE = "skipType";

        /**
         * A separate literal from SKIP_TYPE above, so values stored under the two keys never
         * overwrite each other.
         */
        public static final String SKIP_TYPE_V2 = "skipTypeV2";

        /**
         * IS_THIRD_PARTY_LOGIN
         */
        public static final String IS_THIRD_PARTY_LOGIN = "isThirdPartyLogin";

        /**
         * IS_SUPPORT_THIRD_PARTY_LOGIN
         */
        public static final String IS_SUPPORT_THIRD_PARTY_LOGIN = "isSupportThirdPartyLogin";

        /**
         * IS_SUPPORT_UNBIND_ACCOUNT
         */
        public static final String IS_SUPPORT_UNBIND_ACCOUNT = "isSupportUnbindAccount";

        /**
         * HEAD_IMAGE_URL
         */
        public static final String HEAD_IMAGE_URL = "headImageUrl";

        /**
         * BIND_ACCOUNT
         */
        public static final String BIND_ACCOUNT = "bindAccount";

        /**
         * ACCOUNT_ID
         */
        public static final String ACCOUNT_ID = "accountID";

        /**
         * NICK_NAME
         */
        public static final String NICK_NAME = "nickName";

        /**
         * IS_SUPPORT_NO_VERIFY_BIND_ONT
         */
        public static final String IS_SUPPORT_NO_VERIFY_BIND_ONT = "isSupportNoVerifyBindOnt";

        /**
         * SUPPORT_IOT_BOX
         */
        public static final String SUPPORT_IOT_BOX = "supportIotBox";

        /**
         * Has no Javadoc, unlike the keys around it; its text is used exactly as written.
         */
        public static final String SUPPORT_FTTR_STORAGE = "supportFttrStorage";

        /**
         * PLAT_CONN_STATUS
         */
        public static final String PLAT_CONN_STATUS = "PlatConnStatus";

        /**
         * PLAT_MODEL
         */
        public static final String PLAT_MODEL = "platModel";

        /**
         * FAMILY_ID
         */
        public static final String FAMILY_ID = "familyID";

        /**
         * 5GINDEX
         */
        public static final String SSID_5G_INDEX = "5gSsidIndex";

        /**
         * currentOntType
         */
        public static final String CURRENT_ONT_TYPE = "currentOntType";

        /**
         * ONTNAME
         */
        public static final String ONT_NAME = "ontName";

        /**
         * 是否为用户管理
         */
        public static final String IS_USER_MANAGER = "isUserManger";

        /**
         * 是否开关打开
         */
        public static final String IS_OPENED = "isopened";

        /**
         * DEVICE_MANUFACTURING_INFO
         */
        public static final String DEVICE_MANUFACTURING_INFO = "DeviceManufacturingInfo";

        /**
         * TOPO_MANUFACTURING_INFO
         */
        public static final String TOPO_MANUFACTURING_INFO = "TopoManufacturingInfo";

        /**
         * SessionAlive
         */
        public static final String SESSION_ALIVE = "sessionAlive";

        /**
         * BEFORE_FAMILY_ID
         */
        public static final String BEFORE_FAMILY_ID = "beforeFamilyID";

        /**
         * REMOTE_SELECTED_FAMILY_DATA
         */
        public static final String REMOTE_SELECTED_FAMILY_DATA = "remoteSelectedFamilyData";

        /**
         * NEW_SWITCH_ACCOUNT_ID
         */
        public static final String NEW_SWITCH_ACCOUNT_ID = "new_switch_account_id";

        /**
         * ACCOUNT_REMAIN_TIME
         */
        public static final String ACCOUNT_REMAIN_TIME = "accountRemainTime";

        /**
         * SUPPORT_NCE_MOTION_DETECT
         */
        public static final String SUPPORT_NCE_MOTION_DETECT_KEY = "SUPPORT_NCE_MOTION_DETECT";

        /**
         * SUPPORT_SECURITY_CENTER
         */
        public static final String SUPPORT_SECURITY_CENTER_KEY = "SUPPORT_SECURITY_CENTER";

        /**
         * EDIT_PLUGIN_CARD
         */
        public static final String EDIT_PLUGIN_CARD = "editPuginCard";

        /**
         * BIND_PPPOE_LIST
         */
        public static final String BIND_PPPOE_LIST = "bindPPPoEList";

        /**
         * SUPPORT_CANCEL_PRIVACY_STATEMENT
         */
        public static final String SUPPORT_CANCEL_PRIVACY_STATEMENT = "supportCancelPrivacyStatement";

        /**
         * SUPPORT_APP_FORCIBLE_UPGRADE
         */
        public static final String SUPPORT_APP_FORCIBLE_UPGRADE = "supportAppForcibleUpgrade";

        /**
         * INIT_CONFIG_STATUS
         */
        public static final String INIT_CONFIG_STATUS = "initConfigStatus;";

        /**
         * SUPPORT_SLICE
         */
        public static final String SUPPORT_SLICE = "supportSlice";

        /**
         * BASE_ONT_INFO
         */
        public static final String BASE_ONT_INFO = "baseOntInfo";

        /**
         * TY_ACCOUNT
         */
        public static final String TY_ACCOUNT = "tyAccount";

        /**
         * MODEL
         */
        public static final String MODEL = "Model";

        /**
         * NAME
         */
        public static final String NAME = "name";

        /**
         * SERIAL_NUMBER
         */
        public static final String SERIAL_NUMBER = "sn";

        /**
         * SUPPORT_ILLEGAL_DNS
         */
        public static final String SUPPORT_ILLEGAL_DNS = "supportIllegalDns";

        /**
         * SUPPORT_DEV_MAX_SPEED_SAT
         */
        public static final String SUPPORT_DEV_MAX_SPEED_SAT = "supportDevMaxSpeedSat";

        /**
         * SUPPORT_MULTIPLE_GATEWAYS
         */
        public static final String SUPPORT_MULTIPLE_GATEWAYS = "supportMultipleGatewaysForOneGroup";

        /**
         * BIND_FAMILY_LIST
         */
        public static final String BIND_FAMILY_LIST = "bindFamilyList";

        /**
         * BIND_ONT_LIST
         */
        public static final String BIND_ONT_LIST = "bindONTList";

        /**
         * SUPPORT_EAI_TUNNEL_V2
         */
        public static final String SUPPORT_EAI_TUNNEL_V2 = "supportEaiTunnelV2";

        /**
         * SUPPORT_ONT_AP_UPGRADE
         */
        public static final String SUPPORT_ONT_AP_UPGRADE = "supportOntApUpgrade";

        /**
         * SUPPORT_PRIVACY
         */
        public static final String SUPPORT_PRIVACY = "supportPrivacy";

        /**
         * USER_ACCOUNT
         */
        public static final String USER_ACCOUNT = "userAccount";
    }

    /**
     * 登录类型
     */
    public enum LoginType
    {

        /**
         * 手机号
         */
        MOBILE("0"),

        /**
         * 账号
         */
        ACCOUNT("1"),

        /**
         * 短信验证码登录
         */
        SMS("2");

        /**
         * The code given to the constructor; final, so each constant keeps the same string for the
         * life of the process.
         */
        private final String value;

        /**
         * Enum constructors are implicitly private, so only the three constants above call it,
         * with "0", "1" and "2".
         */
        LoginType(String value)
        {
            this.value = value;
        }

        /**
         * Returns the string code, so SMS.getValue() gives "2". name() and ordinal() give "SMS"
         * and 2 instead, and neither is this code.
         */
        public String getValue()
        {
            return value;
        }

    }

}
