/*
 * Holds the inputs for a verification code used in password recovery: SendType, FindType, account,
 * AcctRole and language. Lombok's @Data generates the accessors, equals, hashCode and toString,
 * and CREATOR relies on the generated setters. Parcels carry the fields in the order send type,
 * find type, account, role, language, and both directions must keep that order.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo.verifycode;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.netopen.mobile.sdk.service.user.pojo.AcctRole;
import com.huawei.netopen.mobile.sdk.service.user.pojo.account.FindType;

import lombok.Data;

/**
 * 校验验证码的入参的数据模型<br>
 *
 */
@Data
public class VerifyCodeForFindpwdParam implements Parcelable {
    
    /**
     * 用于发送站内信和短信的类型
     */
    private SendType sendType;
    
    /**
     * 找回密码的方式
     */
    private FindType findType;
    
    /**
     * 帐号
     */
    private String account;

    /**
     * 账号角色
     */
    private AcctRole acctRole;
    
    /**
     * 语言
     */
    private String language;


    public VerifyCodeForFindpwdParam() {
        // do nothing
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The three typed fields use writeValue, which also records null, while the account and
        // the language are written as plain strings.
        dest.writeValue(this.sendType);
        dest.writeValue(this.findType);
        dest.writeString(this.account);
        dest.writeValue(this.acctRole);
        dest.writeString(this.language);
    }

    public static final Creator<VerifyCodeForFindpwdParam> CREATOR = new Creator<VerifyCodeForFindpwdParam>() {
        @Override
        public VerifyCodeForFindpwdParam createFromParcel(Parcel source) {
            // Reads back in write order. Each readValue result is cast to its field type, so a
            // parcel with a different layout fails with ClassCastException or yields wrong values.
            VerifyCodeForFindpwdParam verifyCodeForFindpwdParam = new VerifyCodeForFindpwdParam();
            verifyCodeForFindpwdParam.setSendType((SendType) source.readValue(SendType.class.getClassLoader()));
            verifyCodeForFindpwdParam.setFindType((FindType) source.readValue(FindType.class.getClassLoader()));
            verifyCodeForFindpwdParam.setAccount(source.readString());
            verifyCodeForFindpwdParam.setAcctRole((AcctRole) source.readValue(AcctRole.class.getClassLoader()));
            verifyCodeForFindpwdParam.setLanguage(source.readString());
            return verifyCodeForFindpwdParam;
        }

        @Override
        public VerifyCodeForFindpwdParam[] newArray(int size) {
            return new VerifyCodeForFindpwdParam[size];
        }
    };
}
