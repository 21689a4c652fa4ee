/*
 * Holds the common inputs for requesting a verification code (account, account type, bound MAC
 * address and mail language) and moves them across Android Parcels. GetVerifyCodeParam extends it
 * without adding fields. writeToParcel and CREATOR.createFromParcel must keep the same order:
 * account, account type, MAC, language.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo.verifycode;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.netopen.mobile.sdk.service.user.pojo.AccountType;

/**
 * 公共传入参数信息数据模型
 *
 */
public class CommonVerifyCodeParam implements Parcelable {

    /**
     * 帐号
     */
    private String account;
    
    /**
     * 帐号类型
     */
    private AccountType accountType;

    /**
     * 帐号绑定的MAC地址
     */
    private String mac;

    /**
     * 邮件语言
     */
    private String language;

    /**
     * 默认的构造方法
     */
    public CommonVerifyCodeParam() {
        // do nothing
    }
    
    public String getAccount() {
        return account;
    }
    
    public AccountType getAccountType() {
        return accountType;
    }
    
    public String getLanguage() {
        return language;
    }
    
    public String getMac() {
        return mac;
    }
    
    public void setAccount(String account) {
        this.account = account;
    }
    
    public void setAccountType(AccountType accountType) {
        this.accountType = accountType;
    }
    
    public void setLanguage(String language) {
        this.language = language;
    }
    
    public void setMac(String mac) {
        this.mac = mac;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.account);
        // The account type goes through writeValue, which also accepts null, and is read back with
        // readValue plus a cast.
        dest.writeValue(this.accountType);
        dest.writeString(this.mac);
        dest.writeString(this.language);
    }

    public static final Creator<CommonVerifyCodeParam> CREATOR = new Creator<CommonVerifyCodeParam>() {
        @Override
        public CommonVerifyCodeParam createFromParcel(Parcel source) {
            // Builds an empty instance and fills it through the setters in write order; reordering
            // either side shifts every later field.
            CommonVerifyCodeParam commonVerifyCodeParam = new CommonVerifyCodeParam();
            commonVerifyCodeParam.setAccount(source.readString());
            // readValue needs a class loader that can resolve AccountType, and the cast fails if
            // the parcel holds a different type at this position.
            commonVerifyCodeParam.setAccountType((AccountType) source.readValue(AccountType.class.getClassLoader()));
            commonVerifyCodeParam.setMac(source.readString());
            commonVerifyCodeParam.setLanguage(source.readString());
            return commonVerifyCodeParam;
        }

        @Override
        public CommonVerifyCodeParam[] newArray(int size) {
            return new CommonVerifyCodeParam[size];
        }
    };
}
