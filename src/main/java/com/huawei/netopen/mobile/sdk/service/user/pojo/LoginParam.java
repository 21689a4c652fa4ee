package com.huawei.netopen.mobile.sdk.service.user.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.Keep2;

/**
 * Login request parameters, passed between components as a Parcelable.
 */
public class LoginParam implements Parcelable {
    /**
     * 用户登录账号
     */
    private String account;
    /**
     * 登录密码
     */
    private String password;
    /**
     * app版本号
     */
    private String appVersion;
    /**
     * 图形验证码
     */
    private String securityCode;
    /**
     * 会话ID
     */
    private String sessionId;
    /**
     * 角色
     */
    private AcctRole acctRole;

    /**
     * 是否是手势密码登录
     */
    private boolean gestureLogin;

    /**
     * 登录类型
     */
    private String loginType;

    private String systemId;

    /**
     * 手机验证码验证
     */
    private String verifyCode;

    @Keep2
    public String getAccount() {
        return account;
    }

    @Keep2
    public void setAccount(String account) {
        this.account = account;
    }

    @Keep2
    public String getPassword() {
        return password;
    }

    @Keep2
    public void setPassword(String password) {
        this.password = password;
    }

    @Keep2
    public String getAppVersion() {
        return appVersion;
    }

    @Keep2
    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    @Keep2
    public String getSecurityCode() {
        return securityCode;
    }

    @Keep2
    public void setSecurityCode(String securityCode) {
        this.securityCode = securityCode;
    }

    @Keep2
    public String getSessionId() {
        return sessionId;
    }

    @Keep2
    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    @Keep2
    public AcctRole getAcctRole() {
        return acctRole;
    }

    @Keep2
    public void setAcctRole(AcctRole acctRole) {
        this.acctRole = acctRole;
    }

    @Keep2
    public boolean isGestureLogin() {
        return gestureLogin;
    }

    @Keep2
    public void setGestureLogin(boolean gestureLogin) {
        this.gestureLogin = gestureLogin;
    }

    @Keep2
    public String getLoginType() {
        return loginType;
    }

    @Keep2
    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    @Keep2
    public String getSystemId() {
        return this.systemId;
    }

    @Keep2
    public void setSystemId(String systemId) {
        this.systemId = systemId;
    }

    @Keep2
    public String getVerifyCode() {
        return this.verifyCode;
    }

    @Keep2
    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }


    public static final Creator<LoginParam> CREATOR = new Creator<LoginParam>() {
        @Override
        public LoginParam createFromParcel(Parcel in) {
            // Reads the ten values in the order writeToParcel writes them. Changing one side
            // without the other shifts every later field.
            LoginParam loginParam = new LoginParam();
            loginParam.setAccount(in.readString());
            loginParam.setPassword(in.readString());
            loginParam.setAppVersion(in.readString());
            loginParam.setSecurityCode(in.readString());
            loginParam.setSessionId(in.readString());
            // The gesture flag is a single byte. Only 1 reads back as true.
            loginParam.setGestureLogin(in.readByte() == 1);
            // The role travels as the string from AcctRole.getValue() and is rebuilt here with
            // AcctRole.createAcctRole.
            String role = in.readString();
            loginParam.setAcctRole(role == null ? null : AcctRole.createAcctRole(role));
            loginParam.setLoginType(in.readString());
            loginParam.setSystemId(in.readString());
            loginParam.setVerifyCode(in.readString());
            return loginParam;
        }

        @Override
        public LoginParam[] newArray(int size) {
            return new LoginParam[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The sequence is account, password, app version, security code, session ID, gesture flag,
        // role, login type, system ID and verify code. It must stay identical to createFromParcel.
        dest.writeString(account);
        dest.writeString(password);
        dest.writeString(appVersion);
        dest.writeString(securityCode);
        dest.writeString(sessionId);
        // same order as createFromParcel: gesture flag before role
        dest.writeByte((byte) (gestureLogin ? 1 : 0));
        dest.writeString(acctRole == null ? null : acctRole.getValue());
        dest.writeString(loginType);
        dest.writeString(systemId);
        dest.writeString(verifyCode);
    }
}
