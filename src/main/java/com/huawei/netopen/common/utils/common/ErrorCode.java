/*
 * Turns error codes from remote calls into localized messages and, for password-change failures,
 * picks a toast and sometimes ends the session. getTempErrorCode normalizes a code, which is then
 * prefixed with "error_" and looked up by name among the app's string resources, so a resource
 * with a matching name is enough to give a code its own text. An unknown code falls back to a
 * caller default or to error_999. modifyFailed first tries a structured "error-info" payload in
 * the exception's detail args. Otherwise it walks a chain of code-or-message comparisons through
 * toastErrorMessage and toastErrorMessageV2, where the first match wins and the last step is the
 * generic lookup. Lock durations come from detail args in seconds or from the exception message in
 * milliseconds.
 */
package com.huawei.netopen.common.utils.common;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONException;
import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.common.CoreApplication;
import com.huawei.netopen.common.R;
import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.utils.app.IntentUtil;
import com.huawei.netopen.common.utils.app.LoginUtil;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.utils.app.WifiUtil;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import unnamed.CustomToastUtils;
import unnamed.JsonParser;

/**
 * home network error code
 * 
 * 
 */
public final class ErrorCode
{
    /**
     * Log tag passed to Logger by the methods here.
     */
    private static final String TAG = ErrorCode.class.getName();
    
    /**
     * 错误码：错误。
     */
    public static final String ERROR = "-1";
    /** 错误码：无错误。value is "0" */
    public static final String ERROR_OK = "0";
    
    /** 错误码：连接错误。value is "-3" */
    public static final String ERROR_CONNECTION_FAIL = "-3";
    
    /** 错误码：与FE连接超时错误码 */
    public static final String ERROR_TIME_OUT = "-2";

    /** 错误码:无效MAC地址错误码 */
    public static final String ERROR_INVALID_MAC = "016";

    /** 错误码:无效MAC地址错误码 */
    public static final String ERROR_INVALID_MAC_189 = "189";

    /** 错误码: email地址码 */
    public static final String EMAIL_ERROR_PREFIX = "email must match";
    /** 错误码: 手机号格式码 */
    public static final String PHOME_ERROR_PREFIX = "userPhone must match";
    public static final String ERROR_CODE_INTERFACE_NOT_EXIST = "404";

    /** 错误码:调用无权限接口错误 */
    public static final String ERROR_NO_PERMISSION = "HomeGatewayService.homegateway.no_permission";
    /** 协议未订阅 */
    public static final String FRAMEWORK_REMOTE_UNSUBSCRIBED = "framwork.remote.Unsubscribed";

    /** myontpppoeaccount错误码:网关无效 */
    public static final String ERROR_INEFFECTUAL_MAC = "016";

    /** myontpppoeaccount错误码:不相关的错误 */
    public static final String ERROR_UNDEFINED = "undefined";
    /** myontpppoeaccount错误码:PPPOE账号、密码错误码 */
    public static final String PPPOEACCOUNT_ERROR = "070";
    /** 错误码：用户在其他地点登录 */
    public static final String USER_IS_LOCKED = "105";
    /** 密码过期错误码 */
    public static final String PASS_IS_EXPRIRES = "104";
    /** 错误码：其它用户过期 */
    public static final String PSD_EXPIRE = "211";
    /** ONT 密码错误码 */
    public static final String ONT_USERNAME_PASSWORD_ERROR = "1";
    /** ONT 用户名密码错误码 */
    public static final String ERROR_UNAME_PWD_WRONG = "013";
    /** ONT Untrusted Certificates */
    public static final String UN_TRUST_CERTS_ERROR = "Untrusted Certificates";

    /**
     * Same text as UN_TRUST_CERTS_ERROR, so comparing a message against either gives the same
     * result.
     */
    public static final String ERROR_UNTRUSTED_CERT = "Untrusted Certificates";
    
    /**
     * Contains dots, so getErrorResId looks it up as
     * error_HomeGatewayAccessService_logCollect_offline.
     */
    public static final String ERROR_CODE_LOG_COLLECT_OFFLINE = "HomeGatewayAccessService.logCollect.offline";
    
    /** ONT 互斥错误码 */
    public static final String ERROR_CODE_LOG_COLLECT_CONFLICT = "HomeGatewayAccessService.logCollect.conflict";
    
    /**其它用户登录错误码*/
    public static final String ACCOUNT_EXSITS = "131";
    
    /** 错误码：软路由平台不支持该功能 */
    public static final String PLATFORM_NOT_SUPPORT = "HomeNetworkService.memoname.notSupportSta";
    
    /** PAAS平台特有错误码,第三方名用户错误码 */
    public static final String THIRD_PLATFORM_USER_ERROR = "LHConsumerService.thirdPlatformUser.invalid";
    
    /**
     * One of the codes in ERROR_CODE, so toastErrorMessage answers it with the shared
     * password-policy text error_0x02163dc1.
     */
    public static final String DIGIT_LETTER = "user.user.digit";
    
    /**
     * Also in ERROR_CODE, with the same shared message.
     */
    public static final String UPPER_LETTER = "user.user.upper.letter";
    
    /**
     * Also in ERROR_CODE, with the same shared message.
     */
    public static final String LOWER_LETTER = "user.user.lower.letter";
    
    /** 错误码：错误的家庭组id */
    public static final String INVALID_FAMILY_ID = "079";
    /** 错误码：空的家庭组id */
    public static final String NULL_FAMILY_ERROR = "080";
    /**错误码：超过最大创建家庭数目*/
    public static final String EXCEED_MAX_CREATE_FAMILY_NUM = "094";

    /**
     * The whitelist codes are dotted, so their messages live under resource names such as
     * error_LHWhiteListService_sn_exist.
     */
    public static final String WHITE_LIST_SN_EXIT = "LHWhiteListService.sn.exist";
    public static final String WHITE_LIST_MAC_INVALID = "LHWhiteListService.mac.invalid";
    public static final String WHITE_LIST_MAC_EXIT = "LHWhiteListService.mac.exist";
    public static final String WHITE_LIST_ONT_REGISTERED = "LHWhiteListService.ont.registered";
    public static final String WHITE_LIST_SN_REGION_AUTHFAIL = "LHWhiteListService.region.authFail";

    /** GestureSettingPwd */
    public static final String GESTURE_PSD_LOCK = "user.user.policy_violation_lock";
    /** GestureInputPwd */
    public static final String GESTURE_INPUT_PWD_EXPIRED = "user.pwd.expired";
    /** GestureSettingPwd */
    public static final String GESTURE_SETTING_PWD_ERROR = "user.login.user_or_value_invalid";
    /** GestureSettingPwd */
    public static final String GESTURE_LOGIN_PSD_LOCK = "user.login.user_or_value_invalid_lock";
    
    /**
     * GestureSettingPwd
     * 修改密码时新老密码差异位数不足
     * */
    public static final String POLICY_VIOLATION_SAME_DIFF = "user.user.value_policy_violation_min_new_old_pwddiffnum";

    /**
     * modifyFailed answers this value, found in either the code or the message, with
     * error_0x02163dc4.
     */
    public static final String POLICY_VIOLATION_REPEATE_HISTROY = "user.user.value_policy_violation_repeate_histroy";

    /**
     * GestureChangePwd 用户名或密码错误
     * */
    public static final String OLD_VALUE_ERROR = "user.user.old_value_error";
    
    /** 错误码：在软路由安装摄像头错误. */
    public static final String ERROR_032 = "032";
    
    /** 错误码：无访问权限. */
    public static final String ERROR_010 = "010";
    
    /** 错误码：设备信息错误. */
    public static final String ERROR_030 = "030";
    
    /** 错误码：用户名解码错误. */
    public static final String ERROR_013 = "013";
    
    /** 错误码：密码解码错误. */
    public static final String ERROR_014 = "014";

    /**
     * Plain numeric codes map directly to resource names, for example this one to error_190.
     */
    public static final String NO_AUTHORITY_ERROR_CODE = "190";

    public static final String NO_PURCHASE_APP = "251";

    public static final String CODE_271 = "271";

    public static final String ERROR_DEVICE_OFFLINE_30000118 = "30000118";
    
    /** 错误码:23.0接口不支持 */
    public static final String SERVICE_INVALID = "HomeGatewayService.service.invalid";
    
    /** 错误码:23.0接口不支持 */
    public static final String CMDTYPE_INVALID = "HomeGatewayService.cmdtype.invalid";
    
    /** 错误码：无权限看该视频，需要订阅该套餐 */
    public static final String ERROR_028 = "028";
    
    /** 错误码：云存储智能超时 */
    public static final String ERROR_249 = "249";
    
    /** 错误码：云存储智能超时 */
    public static final String ERROR_312 = "312";
    
    /** 错误码：要备份的路径不存在 */
    public static final String ERROR_CODE4 = "-4";
    
    /** 错误码：目标服务器路径不存在 */
    public static final String ERROR_CODE5 = "-5";
    
    /** 错误码： 设备不在线*/
    public static final String ERROR_CODE33 = "-33";
    
    /** 错误码： 远程备份太过频繁*/
    public static final String ERROR_CODE36 = "-36";

    /** 错误码： 密码错误,在不续租的情况下需要重新输入宽带账号密码重试*/
    public static final String ERROR_CODE206 = "-206";

    public static final String ONT_SSL_FAILED = "911";
    
    /** 宽带终端不支持绑定 */
    public static final String ERROR_NOT_SUPPORT_BINDING = "LHConsumerService.domainMigration.notSupportBinding";
    
    /** 错误码:用户名错误 */
    public static final String ERROR_USERNAME = "003";
    
    /** 错误码:badrequest 错误 */
    public static final String ERROR_PARAMERROR = "framwork.remote.Paramerror";
    
    /** 错误码:SystemError */
    public static final String ERROR_REMOTE_SYSTEM = "framwork.remote.SystemError";
    
    /** 错误码:密码错误码 */
    public static final String ERROR_WRONG_PASSWORD_KERNEL = "-97";
    
    /** wifi 连接繁忙 2900001*/
    public static final String ERROR_SET_WIFI_BUSY = "2900001";
    
    /** 宽带终端Lease过期错误码 */
    public static final String LICENCE_EXPIRE = "HomeGatewayService.licence.expire";
    
    /** 角色与账号不匹配*/
    public static final String ERROR_CODE_ACCOUNT_ROLE_MISMATCH = "LHConsumerService.login.accountRoleMismatch";
    
    /**
     * 参数错误
     */
    public static final String ERROR_INVALID_PARAM = "050";

    /**	
     * 新密码是弱口令，包含如aa，11，123等	
     */	
    public static final String POLICY_VIOLATION_WEAK_PSW="user.user.weak_psw";	

    /**
     * toastErrorMessage shows LHConsumerService_weakvalue_error for this code, the same name
     * getTempErrorCode would derive from it.
     */
    public static final String ERROR_CODE_PW_TOO_WEAK = "LHConsumerService.weakvalue.error";

    /**	
     * 旧密码错误，错误信息中带有剩余次数
     */	
    public static final String OLD_PAZZWORD_ERROR="116";
    /**
     * Prefix stripped from the first detail arg in getVerifyCodeErrorMsg to leave a seconds count,
     * for example "remainLocktime::125" becomes "125".
     */
    private static final String LOCK_ACCOUNT_KEYWORD = "remainLocktime::";
    /**
     * Used by getTempErrorCode: a code starting with MIDDLE_LINE has every MIDDLE_LINE turned into
     * UNDER_LINE.
     */
    private static final String MIDDLE_LINE = "-";
    private static final String UNDER_LINE = "_";
    /**
     * Every POINT in a code becomes UNDER_LINE before the resource lookup.
     */
    private static final String POINT = ".";
    /**
     * 邮件发送失败
     */
    public static final String EMAIL_SEND_FAILED = "165";


    /** 错误码:密码策略 ONT错误码  */
    public static final String  PAZZWORD_ERROR_0035014004  ="0035014004" ;

    /** 提示音配置失败 */
    public static final String  ERROR_256 = "256";
    
    /**
     * toastErrorMessage answers this code with error_contact_administrator.
     */
    public static final String POLICY_VIOLATION_CHANGE_VALUE="user.user.value_policy_violation_change_value";	
    /**
     * Listed in ERROR_CODE, which toastErrorMessage tests before toastErrorMessageV2 runs, so this
     * code gets the shared policy message.
     */
    public static final String POLICY_VIOLATION_ALPHABET="user.user.value_policy_violation_alphabet";	
    /**	
     * 密码更改过于频繁
     */	
    public static final String POLICY_VIOLATION_CHANGE_INTERVAL="user.user.value_policy_violation_change_interval";	
    /**
     * This and the length code are in ERROR_CODE and share the one policy message.
     */
    public static final String POLICY_VIOLATION_SPECIAL="user.user.value_policy_violation_special_char_count";	
    public static final String POLICY_VIOLATION_LENGTH="user.user.value_policy_violation_length";
    /**
     * toastErrorMessageV2 shows change_password_lock_tip for this code.
     */
    public static final String POLICY_VIOLATION_ERROR_FIVE_TIMES = "user.user.value_policy.erroveraccepttimes";
    /**
     * Shown through ToastUtil rather than CustomToastUtils, unlike the other policy codes.
     */
    public static final String ERROR_CODE_VIOLATION_CONTINUOUS_COUNT = "user.user.value_policy_violation_continuous_count";
    /**
     * toastErrorMessageV2 shows repeat_char_seq_tip for this code.
     */
    public static final String ERROR_CODE_VIOLATION_REPEAT_CHAR_SEQ = "user.user.value_policy_violation_repeat_char_seq";
    /**
     * toastErrorMessageV2 shows alpha_num_seq_tip for this code.
     */
    public static final String ERROR_CODE_VIOLATION_ALPHA_NUM_SEQ = "user.user.value_policy_violation_alpha_num_seq";
    /**
     * Same text as POLICY_VIOLATION_ALPHABET, so it matches the same values.
     */
    public static final String ERROR_CODE_VIOLATION_ALPHABET = "user.user.value_policy_violation_alphabet";

    /**
     * With matches() this accepts only strings made entirely of ASCII digits, including the empty
     * string; getLockTimeMsg checks it before parseInt, so "30000" passes while "-30000" or "30s"
     * do not.
     */
    public static final Pattern PATTERN_COMPILE = Pattern.compile("[0-9]*");

    /**	
     * 提示同一条密码策略信息的错误码
     */	
    private static final List<String> ERROR_CODE = new ArrayList<>(
            Arrays.asList(UPPER_LETTER,
                    LOWER_LETTER, DIGIT_LETTER,
                    POLICY_VIOLATION_SPECIAL, POLICY_VIOLATION_LENGTH,
                    POLICY_VIOLATION_ALPHABET));

    /**
     * 根据错误码获取清晰的错误信息文本
     *
     * @param code 错误码
     */
    public static String getErrorMsg(String code) {
        // Uses the application context and no default, so an unknown code yields the error_999
        // text.
        return getErrorMsg(CoreApplication.getInstance(), code, null);
    }
    
    /**
     * 根据错误码获取清晰的错误信息文本
     *
     * @param code 错误码
     * @param defaultMsg 默认错误信息
     * @return
     */
    public static String getErrorMsg(String code, String defaultMsg) {
        // Same lookup with the application context; defaultMsg replaces error_999 when the code
        // has no resource.
        return getErrorMsg(CoreApplication.getInstance(), code, defaultMsg);
    }
    
    /**
     * Resolves the code to a string resource by name; precedence is the code's own resource, then
     * a non-empty defaultMsg, then error_999.
     */
    public static String getErrorMsg(Context context, String code, String defaultMsg) {
        int oldId = getErrorResId(context, code);
        // An id of 0 means no resource named after the code exists; a non-empty default is
        // returned at once without touching resources.
        if (oldId == 0) {
            if (!TextUtils.isEmpty(defaultMsg)) {
                return defaultMsg;
            }
            oldId = R.string.error_999;
        }

        String err = "";
        Resources resources = context.getResources();
        try {
            err = resources.getString(oldId);
        } catch (Resources.NotFoundException e) {
            Logger.error(TAG, "getErrorMsg NotFoundException====>", e);
            if (!TextUtils.isEmpty(defaultMsg)) {
                err = defaultMsg;
            } else {
                err = resources.getString(R.string.error_999);
            }
        }
        return err;
    }

    
    /**
     * Only static helpers; no instances.
     */
    private ErrorCode() {
    }

    /**
     * Formats a lock duration in seconds as one rounded-up unit inside code_send_lock_by_account;
     * empty, negative or non-numeric input gives an empty string, which getVerifyCodeErrorMsg
     * treats as no result.
     */
    private static String getBriefTimeRemainBySeconds(Context mContext, String timeStr) {
        if (TextUtils.isEmpty(timeStr)) {
            return "";
        }

        String errorMsg = "";
        try {
            int timeCount = StringUtils.stringToInt(timeStr);
            if (timeCount < 0) {
                return "";
            }

            // Adding 3599 before integer division rounds up to whole hours: 3600 gives 7199/3600 =
            // 1 hour, 3601 gives 7200/3600 = 2 hours.
            if (timeCount >= 3600) {
                timeCount += 3599;
                int val = timeCount / 3600;
                errorMsg += val + mContext.getString(val > 1 ? R.string.hours : R.string.hour);
            } else if (timeCount >= 60) {
                // Same ceiling for minutes: 60 gives 119/60 = 1 minute, 61 gives 120/60 = 2
                // minutes, and 3599 gives 3658/60 = 60 minutes rather than switching to hours.
                timeCount += 59;
                int val = timeCount / 60;
                errorMsg += val + mContext.getString(val > 1 ? R.string.minutes : R.string.minute);
            } else {
                // Under a minute the seconds are shown as they are, with no singular form.
                errorMsg += timeCount + mContext.getString(R.string.second);
            }

            return String.format(mContext.getString(R.string.code_send_lock_by_account), errorMsg);
        } catch (NumberFormatException e) {
            Logger.error(TAG, "getBriefTimeRemainBySeconds NumberFormatException: %s", timeStr);
            return "";
        }
    }
    
    /**
     * 根据actionException获取错误信息
     * 
     * @param e 远程调用失败的异常
     * @return 错误码＋错误描述
     */
    public static String getErrorInfo(ActionException e) {
        // Builds a log line such as "errorCode=-5, errorMessage=...", not a user message.
        return ("errorCode=" + e.getErrorCode() + ", errorMessage=" + e.getErrorMessage());
    }

    /**
     * Unlike getErrorMsg it takes no default: an unknown code gives the error_999 text, and a
     * resource id that fails to load gives the normalized code itself, for example "_97".
     */
    public static String getErrorMsg2(Context context, String errCode) {
        int oldId;
        String err;
        errCode = getTempErrorCode(errCode);
        Resources resources = context.getResources();
        String errId = "error_" + errCode;
        // getIdentifier returns 0 when no string of that name exists in the app package.
        oldId = resources.getIdentifier(errId, "string", context.getPackageName());
        if (oldId == 0) {
            err = resources.getString(R.string.error_999);
        } else {
            try {
                err = resources.getString(oldId);
            } catch (Resources.NotFoundException e) {
                Logger.error(TAG, "NotFoundException====>", e);
                err = errCode;
            }
        }
        
        return err;
    }

    /**
     * Returns the string resource id for a code, or 0 if there is none; for example "-97" becomes
     * "error__97" and "HomeGatewayService.licence.expire" becomes
     * "error_HomeGatewayService_licence_expire". getErrorMsg and isErrorCodeExist build on this.
     */
    public static int getErrorResId(Context context, String errorCode) {
        errorCode = getTempErrorCode(errorCode);
        String errorIdStr = "error_" + errorCode;
        return context.getResources().getIdentifier(errorIdStr, "string", context.getPackageName());
    }
    
    /**
     * Maps a local login failure to text: for "1", "-1" and "-5", a non-empty message is read as a
     * lock time and an empty one gives account_pw_wrong; "-97" always takes the lock-time path;
     * any other code uses the generic lookup.
     */
    public static String getLocalLoginErrorMsg(Resources res, ActionException e) {
        String errorCode = e.getErrorCode();
        String err;
        
        if(TextUtils.equals(ONT_USERNAME_PASSWORD_ERROR, errorCode) || TextUtils.equals(ERROR, errorCode)){
            if (!TextUtils.isEmpty(e.getErrorMessage())) {
               err = getLockTimeMsg(res, e);
            } else {
                err = res.getString(R.string.account_pw_wrong);
            }
        } else if(TextUtils.equals(ERROR_CODE5, errorCode)){
        	if (!TextUtils.isEmpty(e.getErrorMessage())) {
                err = getLockTimeMsg(res, e);
            } else {
                err = res.getString(R.string.account_pw_wrong);
            }
        }else if(TextUtils.equals(ERROR_WRONG_PASSWORD_KERNEL, errorCode)){
           err =  getLockTimeMsg(res, e);
        }else{
            err = getErrorMsg(errorCode);
        }
        return err;
    }

    /**
     * Treats an all-digit message as milliseconds of lock time and shows whole seconds, for
     * example "90500" gives 90 in logo_lockErrorTime; any other message falls back to
     * account_pw_wrong.
     */
    private static String getLockTimeMsg(Resources res, ActionException e) {
        String err;
        String msg = e.getErrorMessage();
        if (PATTERN_COMPILE.matcher(msg).matches()) {
            err = String.format(Locale.ROOT, res.getString(R.string.logo_lockErrorTime),
                    String.valueOf(Integer.parseInt(msg) / 1000));
        } else {
            err = res.getString(R.string.account_pw_wrong);
        }
        return err;
    }

    /**
     * Normalizes a code into the suffix of a resource name; blank codes skip the replacements, and
     * a null code stays null, so callers then look up "error_null".
     */
    private static String getTempErrorCode(String errorCode) {
        String tempErrorCode = errorCode;
        if (!StringUtils.isBlank(tempErrorCode)) {
            // Only a leading dash triggers this step, and replace then converts every dash: "-206"
            // becomes "_206", while "12-3" is left unchanged.
            if (tempErrorCode.startsWith(MIDDLE_LINE)) {
                tempErrorCode = tempErrorCode.replace(MIDDLE_LINE, UNDER_LINE);
            }
        } 

        // "undefined" is mapped to "999" so it resolves to the generic error_999 message.
        if(ERROR_UNDEFINED.equals(tempErrorCode)){
            tempErrorCode = "999";
        }
        
        // For example "framwork.remote.Paramerror" becomes "framwork_remote_Paramerror".
        if (!StringUtils.isBlank(tempErrorCode) && tempErrorCode.contains(POINT)) {
            tempErrorCode = tempErrorCode.replace(POINT, UNDER_LINE);
        }

        return tempErrorCode;
    }
    
    /**
     * 获取验证码错误信息
     *
     * @param e
     * @return
     */
    public static String getVerifyCodeErrorMsg(ActionException e) {
        // Prefers a lock duration taken from the first detail arg ("remainLocktime::<seconds>")
        // and otherwise uses the code's own message; a null exception gives an empty string.
        if (e == null) {
            return "";
        }

        String err = "";
        Context mContext = CoreApplication.getInstance();
        String detailArgs = e.getDetailArgs();
        if (TextUtils.isEmpty(detailArgs)) {
            return getErrorMsg(mContext, e.getErrorCode(), null);
        }

        // A null or empty array falls back to the generic message.
        JSONArray detailArgsArray = JsonParser.parseArray(detailArgs);
        if (detailArgsArray == null || detailArgsArray.isEmpty()) {
            return getErrorMsg(mContext, e.getErrorCode(), null);
        }

        String data = detailArgsArray.getString(0);
        if (data == null) {
            return getErrorMsg(mContext, e.getErrorCode(), null);
        }
        
        // For example ["remainLocktime::125"] leaves "125", which rounds up to 3 minutes.
        data = data.replace(LOCK_ACCOUNT_KEYWORD, "");
        if (!TextUtils.isEmpty(data)) {
            err = getBriefTimeRemainBySeconds(mContext, data);
        }

        // An empty result from the duration formatter, as for a negative or non-numeric value,
        // also falls back to the generic message.
        return !TextUtils.isEmpty(err) ? err : getErrorMsg(mContext, e.getErrorCode(), null);
    }

    /**
     * Reads the nested payload through detailArgs[0], then "error-info", then "error-code"; each
     * missing level instead toasts the message for the outer errCode. Code "0035014004" also needs
     * the first "error-paras" entry's "error-para" to fill error_0035014004, and any other inner
     * code is looked up by the inner code, not the outer one.
     */
    private static void handleErrorInfoCase(UIActivity activity, String errCode, String detailArgs) {
        try {
            JSONArray detailArgsArray = JsonParser.parseArray(detailArgs);
            if (detailArgsArray == null || detailArgsArray.isEmpty()) {
                CustomToastUtils.showToast(activity, getErrorMsg(errCode));
                return;
            }

            String data = detailArgsArray.getString(0);
            JSONObject errorInfoJSON = JsonParser.parseObject(data);
            if (errorInfoJSON == null) {
                CustomToastUtils.showToast(activity, getErrorMsg(errCode));
                return;
            }
            
            errorInfoJSON = errorInfoJSON.getJSONObject("error-info");
            if (errorInfoJSON == null) {
                CustomToastUtils.showToast(activity, getErrorMsg(errCode));
                return;
            }
            
            String errorCode = errorInfoJSON.getString("error-code");
            if (errorCode == null) {
                CustomToastUtils.showToast(activity, getErrorMsg(errCode));
                return;
            }
            Logger.debug(TAG, "modifyPassword detailArgs errorCode = %s", errorCode);
            
            // Compared ignoring case; the parameter text is inserted with Locale.ENGLISH
            // formatting.
            if (PAZZWORD_ERROR_0035014004.equalsIgnoreCase(errorCode)) {
                JSONArray errorParasArray = errorInfoJSON.getJSONArray("error-paras");
                if (errorParasArray == null || errorParasArray.isEmpty()) {
                    CustomToastUtils.showToast(activity, getErrorMsg(errCode));
                    return;
                }
                
                String errorPara = errorParasArray.getJSONObject(0).getString("error-para");
                if (errorPara == null) {
                    CustomToastUtils.showToast(activity, getErrorMsg(errCode));
                    return;
                }

                String err = String.format(Locale.ENGLISH, activity.getString(R.string.error_0035014004), errorPara);
                CustomToastUtils.showToast(activity, err);
            } else {
                CustomToastUtils.showToast(activity, getErrorMsg(errorCode));
            }
        } catch (JSONException err) {
            CustomToastUtils.showToast(activity, getErrorMsg(errCode));
            Logger.error(TAG, "modifyFailed JSONException");
        }
    }
    
    /**
     * 是否存在错误码
     *
     * @param context 路由器首页的上下文
     * @param errorCode 完整的错误码
     * @return exist true 存在，false 不存在
     */
    public static boolean isErrorCodeExist(Context context, String errorCode) {
        // True when a string resource named after the normalized code exists in the context's
        // package.
        return getErrorResId(context, errorCode) != 0;
    }

    /**
     * Toasts the reason a password change failed. A payload containing "error-info" goes to
     * handleErrorInfoCase; otherwise each known value is matched against both the error code and
     * the error message, since either may carry it.
     */
    public static void modifyFailed(UIActivity activity, ActionException e) {
        String errCode = e.getErrorCode();
        String errorMessage = e.getErrorMessage();
        String detailArgs = e.getDetailArgs();
        
        // The literal text "null" is excluded as well as null and empty, and containing
        // "error-info" anywhere is enough to take the structured path.
        if (null != detailArgs && !TextUtils.isEmpty(detailArgs) && !"null".equalsIgnoreCase(detailArgs)
            && detailArgs.contains("error-info")) {
            handleErrorInfoCase(activity, errCode, detailArgs);
        } else {
            // A locked user is logged out: the stored login is cleared, user state is set to 1 and
            // the saved 5G index reset before the login screen opens as a single task.
            if(ErrorCode.USER_IS_LOCKED.equals(errCode) || ErrorCode.USER_IS_LOCKED.equals(errorMessage)){
                CustomToastUtils.showToast(activity, activity.getString(R.string.error_105));
                AppSharedPreferences.clearLogin();
                LoginUtil.getInstance().setUserState(1);
                WifiUtil.setOnt5gIndex(null);
                IntentUtil.startLoginActivitySingleTask(activity);
            }else if(POLICY_VIOLATION_SAME_DIFF.equals(errCode) || POLICY_VIOLATION_SAME_DIFF.equals(errorMessage)){
                CustomToastUtils.showToast(activity, activity.getString(R.string.value_policy_violation_min_new_old_pwddiffnum));
            }else if(POLICY_VIOLATION_REPEATE_HISTROY.equals(errCode) || POLICY_VIOLATION_REPEATE_HISTROY.equals(errorMessage)){
                CustomToastUtils.showToast(activity, activity.getString(R.string.error_0x02163dc4));
            }else if(OLD_PAZZWORD_ERROR.equals(errCode) || OLD_PAZZWORD_ERROR.equals(errorMessage)){
                // The message is split on "::" and the first character of the second part plus one
                // is shown as the remaining count, for example "116::2" gives 3; with no second
                // part the count is 0. Only one character is read, so "116::12" gives 2.
                String[] split = errorMessage == null ? new String[0] : errorMessage.split("::");
                int remainCount = 0;
                String remainStartCount = split.length > 1 ? split[1] : "";
                if (!remainStartCount.isEmpty()) {
                    remainCount = StringUtils.stringToInt(remainStartCount.substring(0, 1)) + 1;
                }

                CustomToastUtils.showToast(activity,
                        String.format(Locale.ENGLISH, activity.getString(R.string.old_pwd_error), remainCount));
            }else {
                // Values not matched here continue through toastErrorMessage.
                toastErrorMessage(activity, e);
            }
        }
    }

    /**
     * Second stage of the chain; checks run in order and the first match wins, otherwise
     * toastErrorMessageV2 continues.
     */
    private static void toastErrorMessage(UIActivity activity, ActionException e) {
        String errCode = e.getErrorCode();
        String errorMessage = e.getErrorMessage();
        if(POLICY_VIOLATION_WEAK_PSW.equals(errCode)||POLICY_VIOLATION_WEAK_PSW.equals(errorMessage)){
            CustomToastUtils.showToast(activity, activity.getString(R.string.error_user_weak_psw));
        }else if(ERROR_CODE_PW_TOO_WEAK.equals(errCode)||ERROR_CODE_PW_TOO_WEAK.equals(errorMessage)){
            CustomToastUtils.showToast(activity, activity.getString(R.string.LHConsumerService_weakvalue_error));
        }else if(ERROR_CODE.contains(errCode) || ERROR_CODE.contains(errorMessage)){
            CustomToastUtils.showToast(activity, activity.getString(R.string.error_0x02163dc1));
        }else if(OLD_VALUE_ERROR.equals(errCode) || OLD_VALUE_ERROR.equals(errorMessage)){
            CustomToastUtils.showToast(activity, activity.getString(R.string.error_0x02163dcc));
        }else if(POLICY_VIOLATION_CHANGE_INTERVAL.equals(errCode) || POLICY_VIOLATION_CHANGE_INTERVAL.equals(errorMessage)){
            CustomToastUtils.showToast(activity, activity.getString(R.string.value_policy_violation_change_interval));
        }else if(POLICY_VIOLATION_CHANGE_VALUE.equals(errCode) || POLICY_VIOLATION_CHANGE_VALUE.equals(errorMessage)){
            CustomToastUtils.showToast(activity, activity.getString(R.string.error_contact_administrator));
        }else {
            toastErrorMessageV2(activity, e);
        }
    }

    /**
     * Last stage; anything still unmatched is shown by the generic lookup on the error code alone,
     * ignoring the message.
     */
    private static void toastErrorMessageV2(UIActivity activity, ActionException e) {
        String errCode = e.getErrorCode();
        String errorMessage = e.getErrorMessage();
        if(POLICY_VIOLATION_ERROR_FIVE_TIMES.equals(errCode) || POLICY_VIOLATION_ERROR_FIVE_TIMES.equals(errorMessage)){
            CustomToastUtils.showToast(activity, activity.getString(R.string.change_password_lock_tip));
        }else if(ERROR_CODE_VIOLATION_CONTINUOUS_COUNT.equals(errCode) || ERROR_CODE_VIOLATION_CONTINUOUS_COUNT.equals(errorMessage)){
            // Uses ToastUtil here instead of CustomToastUtils.
            ToastUtil.show(activity, activity.getString(R.string.same_character_tip));
        }else if(ERROR_CODE_VIOLATION_REPEAT_CHAR_SEQ.equals(errCode) || ERROR_CODE_VIOLATION_REPEAT_CHAR_SEQ.equals(errorMessage)){
            CustomToastUtils.showToast(activity, activity.getString(R.string.repeat_char_seq_tip));
        }else if(POLICY_VIOLATION_ALPHABET.equals(errCode) || POLICY_VIOLATION_ALPHABET.equals(errorMessage)){
            CustomToastUtils.showToast(activity, activity.getString(R.string.alphabet_tip));
        }else if(ERROR_CODE_VIOLATION_ALPHA_NUM_SEQ.equals(errCode) || ERROR_CODE_VIOLATION_ALPHA_NUM_SEQ.equals(errorMessage)){
            CustomToastUtils.showToast(activity, activity.getString(R.string.alpha_num_seq_tip));
        }else {
            CustomToastUtils.showToast(activity, getErrorMsg(errCode));
        }
    }
}
