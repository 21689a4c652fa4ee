/*
 * Holds the inputs for a verification code sent when binding an account: account, BindType,
 * AcctRole and language. Lombok's @Data generates the getters, setters, equals, hashCode and
 * toString, and CREATOR uses those setters to rebuild an instance. The parcel order is account,
 * bind type, role, language, and both writing and reading use it.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo.verifycode;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.netopen.mobile.sdk.service.user.pojo.AcctRole;
import com.huawei.netopen.mobile.sdk.service.user.pojo.account.BindType;

import lombok.Data;

/**
 * 校验验证码的入参的数据模型<br>
 *
 */
@Data
public class VerifyCodeForBindParam implements Parcelable {
    
    /**
     * 帐号
     */
    private String account;
    
    /**
     * 绑定类型
     */
    private BindType bindType;

    /**
     * 帐号角色
     */
    private AcctRole acctRole;
    
    /**
     * 语言
     */
    private String language;


    public VerifyCodeForBindParam() {
        // do nothing
    }

    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.account);
        // The bind type and the role go through writeValue, which also accepts null, and come back
        // through readValue with a cast.
        dest.writeValue(this.bindType);
        dest.writeValue(this.acctRole);
        dest.writeString(this.language);
    }

    public static final Creator<VerifyCodeForBindParam> CREATOR = new Creator<VerifyCodeForBindParam>() {

        @Override
        public VerifyCodeForBindParam createFromParcel(Parcel source) {
            // Fills a new instance in write order; each readValue call needs its type's class
            // loader to resolve the stored value.
            VerifyCodeForBindParam verifyCodeForBindParam = new VerifyCodeForBindParam();
            verifyCodeForBindParam.setAccount(source.readString());
            verifyCodeForBindParam.setBindType((BindType) source.readValue(BindType.class.getClassLoader()));
            verifyCodeForBindParam.setAcctRole((AcctRole) source.readValue(AcctRole.class.getClassLoader()));
            verifyCodeForBindParam.setLanguage(source.readString());
            return verifyCodeForBindParam;
        }

        @Override
        public VerifyCodeForBindParam[] newArray(int size) {
            return new VerifyCodeForBindParam[size];
        }
    };
}
