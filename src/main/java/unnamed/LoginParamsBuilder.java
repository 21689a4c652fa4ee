/*
 * Builds the fastjson2 request bodies for password, verify-code and security-code logins, and for
 * token, auth-code and logged-in checks. Each builder starts a new JSONObject and fills it from
 * the caller's parameters, values stored in BaseSharedPreferences, the cached user info and the
 * SDK version from SdkUrlManager. UserWrapper decides whether credentials are encrypted and does
 * the encryption, using either a current or a legacy scheme chosen per call. The builders keep no
 * state between calls beyond the injected collaborators.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.mobile.sdk.service.user.pojo.AccountType;
import com.huawei.netopen.mobile.sdk.service.user.pojo.AcctRole;
import com.huawei.netopen.mobile.sdk.service.user.pojo.IsLoginedParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.LoginParam;
import javax.inject.Inject;

public class LoginParamsBuilder {

    private final static String TAG = "hv6";

    private final static String SDK_VERSION = "1.7.0";

    @NonNull
    private final BaseSharedPreferences prefs;

    @NonNull
    private final UserSdkCache userSdkCache;

    @NonNull
    private final SdkUrlManager util;

    @NonNull
    private final UserWrapper userWrapper;

    @NonNull
    private final TaskType aesUtil;

    /**
     * Each collaborator is checked explicitly, and a null one raises IllegalArgumentException
     * naming the parameter.
     */
    @Inject
    @Keep
    public LoginParamsBuilder(@NonNull BaseSharedPreferences baseSharedPreferences,
        @NonNull UserSdkCache userSDKCache, @NonNull SdkUrlManager util, @NonNull UserWrapper userWrapper,
        @NonNull TaskType aesEncryptionAndDecryptionUtil) {
        if (baseSharedPreferences == null) {
            throw new IllegalArgumentException("baseSharedPreferences is marked non-null but is null");
        }
        if (userSDKCache == null) {
            throw new IllegalArgumentException("userSDKCache is marked non-null but is null");
        }
        if (util == null) {
            throw new IllegalArgumentException("util is marked non-null but is null");
        }
        if (userWrapper == null) {
            throw new IllegalArgumentException("userWrapper is marked non-null but is null");
        }
        if (aesEncryptionAndDecryptionUtil == null) {
            throw new IllegalArgumentException("aesEncryptionAndDecryptionUtil is marked non-null but is null");
        }
        this.prefs = baseSharedPreferences;
        this.userSdkCache = userSDKCache;
        this.util = util;
        this.userWrapper = userWrapper;
        this.aesUtil = aesEncryptionAndDecryptionUtil;
    }

    public JSONObject buildLoginParams(LoginParam loginParam, boolean isNewAdminUser) {
        // 安全码
        if (TextUtils.isEmpty(loginParam.getPassword()) && TextUtils.isEmpty(loginParam.getVerifyCode())
                || !TextUtils.isEmpty(loginParam.getSecurityCode())) {
            // Because && binds tighter than ||, the security-code body is used when a security
            // code is present, or when both the password and the verify code are empty.
            return buildSecurityCodeLoginParams(loginParam);
        }
        JSONObject jsonObject = new JSONObject();
        String sdkVersion = util.getSdkVersion();
        // New admin users follow the current encryption switch and scheme, and all other users
        // follow the legacy ones. The same flag later picks encrypt(..., true) or legacyEncrypt
        // for the account and password.
        boolean isEncrypted =
                isNewAdminUser ? userWrapper.isEncryptEnabled() : userWrapper.isLegacyEncryptEnabled();
        if (isEncrypted) {
            if (isNewAdminUser) {
                userWrapper.putEncryptInfo(jsonObject);
            } else {
                userWrapper.putLegacyEncryptInfo(jsonObject);
            }
        }

        // Unlike the auth-code and logged-in bodies, ver here is read from preferences rather than
        // taken from SDK_VERSION.
        jsonObject.put("telIMEI", prefs.getString2("telIMEI"));
        jsonObject.put("ver", prefs.getString2("ver"));
        jsonObject.put("appType", "android");
        jsonObject.put("appVersion", loginParam.getAppVersion());
        jsonObject.put("sdkVersion", sdkVersion);
        jsonObject.put("gestureLogin", loginParam.isGestureLogin());
        // When the caller set no role, the family role's value is used instead.
        jsonObject.put("acctRole", loginParam.getAcctRole() != null ?
                loginParam.getAcctRole().getValue() : AcctRole.ACCT_ROLE_FAMILY.getValue());
        String systemId = loginParam.getSystemId();
        // systemId is sent only for users who are not new admins, and only when it is non-empty.
        if (!TextUtils.isEmpty(systemId) && !isNewAdminUser) {
            jsonObject.put("systemId", systemId);
        }
        // New admin users always log in with a password, even if a verify code is set. Other users
        // use a password only when no verify code is given. For example, a legacy user who
        // supplies verify code 123 takes the else branch.
        if ((isNewAdminUser || TextUtils.isEmpty(loginParam.getVerifyCode()))) {
            jsonObject.put("password",
                    isEncrypted ? (isNewAdminUser ? userWrapper.encrypt(loginParam.getPassword(), true) :
                            userWrapper.legacyEncrypt(loginParam.getPassword())) : loginParam.getPassword());
            jsonObject.put("account",
                    isEncrypted ? (isNewAdminUser ? userWrapper.encrypt(loginParam.getAccount(), true) :
                            userWrapper.legacyEncrypt(loginParam.getAccount())) : loginParam.getAccount());
        }
        else {
            jsonObject.put("verifyCode", loginParam.getVerifyCode());
            jsonObject.put("clientId", prefs.getString2("clientId"));
            jsonObject.put("passwordType", "verifyCode");
            // In the verify-code body the account is sent as given, never encrypted, and clientId
            // comes from preferences.
            jsonObject.put("account", loginParam.getAccount());
        }
        return jsonObject;
    }

    public JSONObject buildTokenParams() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("token", prefs.getString2("token"));
        jsonObject.put("clientId", prefs.getString2("clientId"));

        // accountType is added only when the cached user info has one.
        AccountType accountType = userSdkCache.getUserInfo().getAccountType();
        if (accountType != null) {
            jsonObject.put("accountType", accountType.getValue());
        }

        // The stored regId first goes through aesUtil.decrypt. Only a non-empty result is
        // re-encrypted with the current scheme and sent, together with the timestamp stored under
        // the key userWrapper supplies and the app package.
        String regId = aesUtil.decrypt(prefs.getString2("regId"));
        if (!StringUtils.isEmpty(regId)) {
            jsonObject.put("regId", userWrapper.encrypt(regId, true));
            jsonObject.put("timeStamp",
                    prefs.getString2(userWrapper.getTimeStampKey()));
            jsonObject.put("appPackage", prefs.getString2("appPackage"));
        }
        return jsonObject;
    }

    public JSONObject buildAuthCodeParams(String code) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("account", prefs.getString2("account"));
        jsonObject.put("telIMEI", prefs.getString2("telIMEI"));
        // Here ver is the fixed SDK_VERSION constant, not the stored preference used by the login
        // bodies.
        jsonObject.put("ver", SDK_VERSION);
        jsonObject.put("authCode", code);
        return jsonObject;
    }

    public JSONObject buildSecurityCodeLoginParams(LoginParam loginParam) {
        JSONObject jsonObject = new JSONObject();
        String sdkVersion = util.getSdkVersion();
        // This body always uses the current encryption switch and scheme, whatever the user type,
        // so the account and the security code are encrypted together or not at all.
        boolean isEncrypted = userWrapper.isEncryptEnabled();
        if (isEncrypted) {
            userWrapper.putEncryptInfo(jsonObject);
        }
        jsonObject.put("account",
                isEncrypted ? userWrapper.encrypt(loginParam.getAccount(), true) : loginParam.getAccount());
        jsonObject.put("securityCode",
                isEncrypted ? userWrapper.encrypt(loginParam.getSecurityCode(), true) : loginParam.getSecurityCode());
        jsonObject.put("sessionId", loginParam.getSessionId());

        jsonObject.put("telIMEI", prefs.getString2("telIMEI"));
        jsonObject.put("ver", prefs.getString2("ver"));
        jsonObject.put("appType", "android");
        jsonObject.put("appVersion", loginParam.getAppVersion());
        jsonObject.put("sdkVersion", sdkVersion);
        jsonObject.put("acctRole", loginParam.getAcctRole() != null ?
                loginParam.getAcctRole().getValue() : AcctRole.ACCT_ROLE_FAMILY.getValue());
        String loginType = loginParam.getLoginType();
        // loginType is included only when it is non-empty.
        if (StringUtils.isNotEmpty(loginType)) {
            jsonObject.put("loginType", loginType);
        }
        return jsonObject;
    }

    public JSONObject buildIsLoginedParams(IsLoginedParam isLoginedParam, boolean isNewUser) {
        JSONObject jsonObject = new JSONObject();
        String sdkVersion = util.getSdkVersion();

        jsonObject.put("token", prefs.getString2("token"));
        jsonObject.put("clientId", prefs.getString2("clientId"));
        jsonObject.put("telIMEI", prefs.getString2("telIMEI"));
        jsonObject.put("ver", SDK_VERSION);
        AccountType accountType = userSdkCache.getUserInfo().getAccountType();
        if (accountType != null) {
            jsonObject.put("accountType", accountType.getValue());
        }
        String appId = userSdkCache.getUserInfo().getAppId();
        if (StringUtils.isNotEmpty(appId)) {
            jsonObject.put("appId", appId);
        }
        // Here systemId comes from preferences and is sent only when isNewUser is true.
        // buildLoginParams, by contrast, sends the caller's systemId only for users who are not
        // new admins.
        String systemId = prefs.getString2("systemId");

        if (!TextUtils.isEmpty(systemId) && isNewUser) {
            jsonObject.put("systemId", systemId);
        }
        // Without an isLoginedParam the body carries only session and device fields, with no app
        // type, versions or role.
        if (null != isLoginedParam) {
            jsonObject.put("appType", "android");
            jsonObject.put("appVersion", isLoginedParam.getAppVersion());
            jsonObject.put("sdkVersion", sdkVersion);
            jsonObject.put("acctRole", isLoginedParam.getAcctRole() == null ?
                    AcctRole.ACCT_ROLE_FAMILY.getValue() : isLoginedParam.getAcctRole().getValue());
        }
        return jsonObject;
    }
}
