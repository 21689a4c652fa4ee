/*
 * Static helpers behind the registration and login screens: they validate the entered username,
 * password pair and verification code, build the highlighted phone tip and the show/hide password
 * transformation, and store the logged-in account in shared preferences. Each validator stops at
 * the first failed rule and returns false, so a call reports at most one problem. Several failure
 * paths wipe the password char arrays before returning. isCheckInputValue and isValidUsernameInput
 * both reuse isInvalidUsernameInput for the username rule.
 */
package com.huawei.netopen.module.registeredusers.utils;

import android.app.Activity;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.text.style.ForegroundColorSpan;

import com.alibaba.fastjson2.JSON;
import com.huawei.netopen.common.R;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.globalconf.BaseApplication;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.utils.app.AreaUtil;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.utils.app.TransformBindAccountUtils;
import com.huawei.netopen.common.utils.security.PasswordComplexCheck;
import com.huawei.netopen.common.utils.security.SafeCleanPwdUtil;
import com.huawei.netopen.mobile.sdk.service.user.pojo.LoginInfo;

import java.util.Arrays;

/**
 * 注册登录util
 */
public final class RegisterLoginUtil {
    /**
     * Inclusive bounds on username length checked by isInvalidUsernameInput: 6 and 20 characters
     * pass, 5 and 21 fail.
     */
    public static final int USERNAME_MIN_LEN = 6;

    public static final int USERNAME_MAX_LEN = 20;

    private RegisterLoginUtil() {
    }

    /**
     * 生成发送验证码的提示文本，需要时在手机号前加上区号，并高亮显示手机号
     */
    public static SpannableString getPhone(Context context, String phone, String globalRoaming) {
        // With the area prefix on, globalRoaming "+86" and phone "13800000000" become "+86
        // 13800000000", and the span length below uses this combined text, so the prefix is
        // highlighted too.
        if (AreaUtil.isAddArea()) {
            phone = globalRoaming + " " + phone;
        }

        String sendPhoneTips = context.getString(R.string.find_password_phone_tips, phone);

        SpannableString spannableString = new SpannableString(sendPhoneTips);

        // The span covers the last phone.length() characters, so it marks the number only when the
        // tip resource puts the phone text at its end; for the 15-character example it runs from
        // length-15 to length.
        spannableString.setSpan(new ForegroundColorSpan(context.getColor(R.color.font_color)),
                sendPhoneTips.length() - phone.length(), sendPhoneTips.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * 获取密码可见状态的transformationMethod.
     */
    public static TransformationMethod getTransformationMethod(boolean bool) {
        // true returns the method that shows the text as typed; false returns the masking one that
        // draws each character as a dot.
        return bool ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance();
    }

    /**
     * 校验账户，密码和验证码框输入值是否符合规则
     */
    public static boolean isCheckInputValue(Activity activity, String username, char[] pwChars, char[] psw1Chars,
            String verifyValue) {
        // Checks run in a fixed order: username, password complexity, match, then verification
        // code, and the first failure ends the call with false.
        if (RegisterLoginUtil.isInvalidUsernameInput(activity, username)) {
            return false;
        }

        boolean isComplexValid = PasswordComplexCheck.checkPsdComplexValid(pwChars, activity);

        if (!isComplexValid) {
            SafeCleanPwdUtil.clearPwdChars(pwChars);
            return false;
        }

        // Arrays.equals compares length and every char, so a pair that differs only in length also
        // fails; both arrays are wiped before the toast.
        if (!Arrays.equals(pwChars, psw1Chars)) {

            SafeCleanPwdUtil.clearPwdChars(psw1Chars);

            SafeCleanPwdUtil.clearPwdChars(pwChars);

            ToastUtil.show(activity, R.string.error_twopw);

            return false;
        }
        if (TextUtils.isEmpty(verifyValue)) {

            SafeCleanPwdUtil.clearPwdChars(psw1Chars);

            SafeCleanPwdUtil.clearPwdChars(pwChars);

            ToastUtil.show(activity, R.string.error_verification_empty);

            return false;
        }

        // On success only the confirmation copy is wiped; pwChars keeps its content, so the caller
        // still holds the password.
        SafeCleanPwdUtil.clearPwdChars(psw1Chars);

        return true;
    }

    /**
     * 无效的用户名输入
     */
    public static boolean isInvalidUsernameInput(Activity activity, final String username) {
        // Returns true for an invalid name, the inverse of the other validators. TextUtils.isEmpty
        // also treats null as empty, so the length checks never see null.
        if (TextUtils.isEmpty(username)) {
            ToastUtil.show(activity, R.string.error_007);
            return true;
        }
        if (username.length() < RegisterLoginUtil.USERNAME_MIN_LEN || username.length() > RegisterLoginUtil.USERNAME_MAX_LEN) {
            ToastUtil.show(activity, R.string.error_127);
            return true;
        }
        return false;
    }

    /**
     * 判断手机号注册的验证码和密码复杂度是否有效
     */
    public static boolean isValidPhoneRegisterInfo(Activity activity, String verifyValue, char[] pwChars, String user) {
        // The code is checked before the password, so an empty code is reported even when the
        // password is also weak.
        if (TextUtils.isEmpty(verifyValue)) {
            ToastUtil.show(activity,R.string.error_verification_empty);
            return false;
        }

        if (!PasswordComplexCheck.checkPasswordComplexValid(user, pwChars, activity)) {
            SafeCleanPwdUtil.clearPwdChars(pwChars);
            return false;
        }

        return true;
    }

    /**
     * 校验新用户名输入是否有效且与原用户名不同
     */
    public static boolean isValidUsernameInput(Activity activity, String newUsername, String oldUsername) {
        // Past this point newUsername is non-null, because isInvalidUsernameInput rejects null, so
        // equals cannot throw.
        if (RegisterLoginUtil.isInvalidUsernameInput(activity, newUsername)) {
            return false;
        }

        // An unchanged name is rejected without a toast, unlike the empty and length cases.
        if (newUsername.equals(oldUsername)) {
            return false;
        }

        return true;
    }

    /**
     * 保存登录信息
     *
     * @param loginInfo 登录信息
     * @param isLoginByAuthenticate 是否第三方登录
     */
    public static void saveRegisterLoginInfo(LoginInfo loginInfo, boolean isLoginByAuthenticate) {
        // Each LoginInfo field goes under a fixed preference key, and readers must use the same
        // key strings.
        AppSharedPreferences.setString("phone", loginInfo.getPhone());
        AppSharedPreferences.setString("email", loginInfo.getEmail());
        AppSharedPreferences.setString("userAccount", loginInfo.getUserAccount());
        AppSharedPreferences.setString("bindAccount",
                TransformBindAccountUtils.transformEncryptString(loginInfo.getAccountBindInfo()));
        AppSharedPreferences.setBoolean("isThirdPartyLogin", isLoginByAuthenticate);
        AppSharedPreferences.setString("accountID", loginInfo.getAccountId());
        AppSharedPreferences.setString("nickName", loginInfo.getNickname());
        // Stored as the inverse: a home token marked invalid records the home as offline.
        AppSharedPreferences.setBoolean("nceHomeOnline", !loginInfo.isHomeTokenInvalid());
        AppSharedPreferences.setBoolean("homeGatewayScence", loginInfo.isHomeGatewayScence());
        // The gateway list is kept as one JSON string serialized with fastjson.
        AppSharedPreferences.setString("simpleFamilyData", JSON.toJSONString(loginInfo.getGatewayInfoList()));
        String newVersion = BaseApplication.getInstance().getPrivacyVersion();
        // The privacy version is written only when none is stored yet, so an existing
        // local_version survives later logins.
        if (TextUtils.isEmpty(AppSharedPreferences.getString("local_version"))) {
            AppSharedPreferences.setString("local_version", newVersion);
        }
        // Runs after all preferences are written and marks the local privacy statement as signed.
        ModuleFactory.getLoginModule().recordSignedLocalPrivacyStatement(true);
    }
}
