/*
 * Bundles the credentials and context of one login request (account, password, app version,
 * verification codes, session, role, login type and system id) and lets it be passed through a
 * Parcel. The fields are plain mutable state filled before the request is made. writeToParcel and
 * the CREATOR encode the ten fields in one fixed order that both must keep.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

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

    @Keep
    public String getAccount() {
        return account;
    }

    @Keep
    public void setAccount(String account) {
        this.account = account;
    }

    @Keep
    public String getPassword() {
        return password;
    }

    @Keep
    public void setPassword(String password) {
        this.password = password;
    }

    @Keep
    public String getAppVersion() {
        return appVersion;
    }

    @Keep
    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    @Keep
    public String getSecurityCode() {
        return securityCode;
    }

    @Keep
    public void setSecurityCode(String securityCode) {
        this.securityCode = securityCode;
    }

    @Keep
    public String getSessionId() {
        return sessionId;
    }

    @Keep
    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    @Keep
    public AcctRole getAcctRole() {
        return acctRole;
    }

    @Keep
    public void setAcctRole(AcctRole acctRole) {
        this.acctRole = acctRole;
    }

    @Keep
    public boolean isGestureLogin() {
        return gestureLogin;
    }

    @Keep
    public void setGestureLogin(boolean gestureLogin) {
        this.gestureLogin = gestureLogin;
    }

    @Keep
    public String getLoginType() {
        return loginType;
    }

    @Keep
    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    @Keep
    public String getSystemId() {
        return this.systemId;
    }

    @Keep
    public void setSystemId(String systemId) {
        this.systemId = systemId;
    }

    @Keep
    public String getVerifyCode() {
        return this.verifyCode;
    }

    @Keep
    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }


    /**
     * Restores the fields in the sequence writeToParcel writes them; reading out of order would
     * put one field's value into another.
     */
    public static final Creator<LoginParam> CREATOR = new Creator<LoginParam>() {
        @Override
        public LoginParam createFromParcel(Parcel in) {
            LoginParam loginParam = new LoginParam();
            loginParam.setAccount(in.readString());
            loginParam.setPassword(in.readString());
            loginParam.setAppVersion(in.readString());
            loginParam.setSecurityCode(in.readString());
            loginParam.setSessionId(in.readString());
            // The gesture flag is a single byte, 1 for true; any other byte reads as false.
            loginParam.setGestureLogin(in.readByte() == 1);
            // The role crosses the parcel as its string value, not as an object: a null string
            // restores a null role, and any other string is rebuilt by AcctRole.createAcctRole.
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
        dest.writeString(account);
        dest.writeString(password);
        dest.writeString(appVersion);
        dest.writeString(securityCode);
        dest.writeString(sessionId);
        // same order as createFromParcel: gesture flag before role
        dest.writeByte((byte) (gestureLogin ? 1 : 0));
        // A null role is written as a null string so the reader can detect it and skip
        // createAcctRole; otherwise getValue supplies the text that createAcctRole receives on the
        // reading side.
        dest.writeString(acctRole == null ? null : acctRole.getValue());
        dest.writeString(loginType);
        dest.writeString(systemId);
        dest.writeString(verifyCode);
    }
}
