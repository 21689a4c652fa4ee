/*
 * Carries the account, new password and old password for a change-password request, and lets them
 * cross processes as a Parcelable. The creator rebuilds the object through the setters, reading
 * strings in the same order writeToParcel wrote them.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo.account;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 修改密码入参类
 */
public class ModifyPasswordParam implements Parcelable {
    /**
     * 修改密码（邮箱/手机号/账号）
     */
    private String account;
    /**
     * 新的密码
     */
    private String password;
    /**
     * 原始密码
     */
    private String oldPassword;

    public String getAccount() {
        return account;
    }

    public String getOldPassword() {
        return oldPassword;
    }

    public String getPassword() {
        return password;
    }

    public void setAccount(final String account) {
        this.account = account;
    }

    public void setOldPassword(final String oldPassword) {
        this.oldPassword = oldPassword;
    }

    public void setPassword(final String password) {
        this.password = password;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is account, new password, then old password. Because both passwords are plain
        // strings, swapping two writes without swapping the matching reads would silently exchange
        // the new and old passwords.
        dest.writeString(this.account);
        dest.writeString(this.password);
        dest.writeString(this.oldPassword);
    }

    public static final Creator<ModifyPasswordParam> CREATOR = new Creator<ModifyPasswordParam>() {
        @Override
        public ModifyPasswordParam createFromParcel(Parcel in) {
            ModifyPasswordParam param = new ModifyPasswordParam();
            param.setAccount(in.readString());
            param.setPassword(in.readString());
            param.setOldPassword(in.readString());
            return param;
        }

        @Override
        public ModifyPasswordParam[] newArray(int size) {
            return new ModifyPasswordParam[size];
        }
    };
}
