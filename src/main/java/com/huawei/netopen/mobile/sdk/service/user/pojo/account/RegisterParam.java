/*
 * Gathers what a registration request needs: account type and account, password, security code
 * with its session, separate email and phone verification data, a MAC, a tenant id, a role and
 * gateway login parameters. Lombok supplies the accessors that CREATOR uses to rebuild the object.
 * writeToParcel and createFromParcel must follow the same field order, and loginGatewayParam comes
 * last in both even though it is declared first.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo.account;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.LoginGatewayParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.AccountType;
import com.huawei.netopen.mobile.sdk.service.user.pojo.AcctRole;

import lombok.Getter;
import lombok.Setter;

/**
 * 注册账户入参类
 */
@Getter
@Setter
public class RegisterParam implements Parcelable {
    /**
     * 是否需要web终端登录参数
     */
    private LoginGatewayParam loginGatewayParam;
    /**
     * 注册会话ID
     */
    private String sessionId;
    /**
     * 注册的账号类型
     */
    private AccountType accountType;
    /**
     * 注册账号(email/ phone/ account)
     */
    private String account;
    /**
     * 注册密码
     */
    private String password;
    /**
     * 短信/邮箱验证码
     */
    private String securityCode;
    private String email;
    private String emailSecurityCode;
    /**
     * These fields start as empty strings, so unless they are set they parcel and read back as
     * empty strings. email and emailSecurityCode have no default and stay null.
     */
    private String emailSessionID = "";
    private String phone = "";
    private String phoneSecurityCode = "";
    private String phoneSessionID = "";
    private String mac = "";
    /**
     * 此处需填写当前登录用户所在业务域的租户，关联NUM关联用户（非云化商用场景），此参数传空。
     */
    private String tenantId = "";
    /**
     * 新增帐号使用的角色
     */
    private AcctRole acctRole;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.sessionId);
        dest.writeValue(this.accountType);
        dest.writeString(this.account);
        dest.writeString(this.password);
        dest.writeString(this.securityCode);
        dest.writeString(this.email);
        dest.writeString(this.emailSecurityCode);
        dest.writeString(this.emailSessionID);
        dest.writeString(this.phone);
        dest.writeString(this.phoneSecurityCode);
        dest.writeString(this.phoneSessionID);
        dest.writeString(this.mac);
        dest.writeString(this.tenantId);
        // The role is written as its string value rather than through writeValue, so acctRole must
        // be set before parceling because getValue is called on it directly.
        dest.writeString(acctRole.getValue());
        // writeValue carries a null gateway parameter through as null, so this field can be left
        // unset.
        dest.writeValue(this.loginGatewayParam);
    }

    public static final Creator<RegisterParam> CREATOR = new Creator<RegisterParam>() {
        @Override
        public RegisterParam createFromParcel(Parcel in) {
            RegisterParam param = new RegisterParam();
            param.setSessionId(in.readString());
            param.setAccountType(((AccountType) in.readValue(AccountType.class.getClassLoader())));
            param.setAccount(in.readString());
            param.setPassword(in.readString());
            param.setSecurityCode(in.readString());
            param.setEmail(in.readString());
            param.setEmailSecurityCode(in.readString());
            param.setEmailSessionID(in.readString());
            param.setPhone(in.readString());
            param.setPhoneSecurityCode(in.readString());
            param.setPhoneSessionID(in.readString());
            param.setMac(in.readString());
            param.setTenantId(in.readString());
            // Converts the string written by writeToParcel back into an AcctRole through its
            // factory method.
            param.setAcctRole(AcctRole.createAcctRole(in.readString()));
            param.setLoginGatewayParam((LoginGatewayParam) in.readValue(LoginGatewayParam.class.getClassLoader()));
            return param;
        }

        @Override
        public RegisterParam[] newArray(int size) {
            return new RegisterParam[size];
        }
    };

}
