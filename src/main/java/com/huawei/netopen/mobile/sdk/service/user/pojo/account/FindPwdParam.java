/*
 * Holds a forgotten-password reset request: how the account is identified, the account itself, the
 * new password, the security code with its session id, and the account role. Lombok @Data
 * generates the accessors that CREATOR uses. The hand-written toString replaces the generated one.
 * writeToParcel and createFromParcel must agree on field order, or values land in the wrong
 * fields.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo.account;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.netopen.mobile.sdk.service.user.pojo.AcctRole;

import lombok.Data;
import androidx.annotation.NonNull;

/**
 * 找回密码请求参数类
 */
@Data
public class FindPwdParam implements Parcelable {
    private FindType findType;
    /**
     * 创建安全验证码的sessionId
     */
    private String sessionId;
    /**
     * 账户，可以为邮箱/手机号
     */
    private String account;
    /**
     * 新密码
     */
    private String newPassword;
    /**
     * 安全验证码
     */
    private String securityCode;
    /**
     * 帐号角色
     */
    private AcctRole acctRole;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Leaves out the password, security code and session id.
     */
    @Override
    @NonNull
    public String toString() {
        return "FindPwdParam{findType=" + findType + ", account=" + account + ", acctRole=" + acctRole + "}";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Enum fields go through writeValue, which also carries null, while string fields use
        // writeString, so the read side must use readValue for exactly these two slots.
        dest.writeValue(this.findType);
        dest.writeString(this.sessionId);
        dest.writeString(this.account);
        dest.writeString(this.newPassword);
        dest.writeString(this.securityCode);
        dest.writeValue(this.acctRole);
    }

    public static final Creator<FindPwdParam> CREATOR = new Creator<FindPwdParam>() {
        @Override
        public FindPwdParam createFromParcel(Parcel in) {
            FindPwdParam param = new FindPwdParam();
            param.setFindType(((FindType) in.readValue(FindType.class.getClassLoader())));
            param.setSessionId(in.readString());
            param.setAccount(in.readString());
            param.setNewPassword(in.readString());
            param.setSecurityCode(in.readString());
            // The role is read last, matching its position in writeToParcel; the class loader lets
            // readValue resolve the AcctRole class.
            param.setAcctRole(((AcctRole) in.readValue(AcctRole.class.getClassLoader())));
            return param;
        }

        @Override
        public FindPwdParam[] newArray(int size) {
            return new FindPwdParam[size];
        }
    };
}
