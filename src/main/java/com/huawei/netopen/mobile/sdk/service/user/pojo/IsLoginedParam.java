/*
 * The request for checking whether a user is logged in. It carries the app version and an optional
 * account role and can be passed as an Android Parcelable. The role goes into the Parcel as its
 * string code after the version, and the protected Parcel constructor reads both back in the same
 * order.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import androidx.annotation.NonNull;

/**
 * 查询是否已经登录Model
 */
@Getter
@Setter
@NoArgsConstructor
public class IsLoginedParam implements Parcelable {
    /**
     * 应用版本号
     */
    private String appVersion;

    /**
     * 帐号类型(0:Family,1:Business)
     */
    private AcctRole acctRole;

    protected IsLoginedParam(@NonNull Parcel in) {
        this.appVersion = in.readString();
        String role = in.readString();
        // The null check keeps an absent role absent. Without it, createAcctRole would turn a null
        // into ACCT_ROLE_FAMILY. For example, a written "1" is read back as BUSINESS, and a
        // written null stays null.
        this.acctRole = role == null ? null : AcctRole.createAcctRole(role);
    }

    public static final Parcelable.Creator<IsLoginedParam> CREATOR = new Parcelable.Creator<IsLoginedParam>() {
        @Override
        public IsLoginedParam createFromParcel(Parcel in) {
            return new IsLoginedParam(in);
        }

        @Override
        public IsLoginedParam[] newArray(int size) {
            return new IsLoginedParam[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeString(this.appVersion);
        // Writes the role code rather than the enum, so the constructor's createAcctRole call can
        // rebuild it. Any code it does not recognise would come back as FAMILY.
        dest.writeString(this.acctRole == null ? null : this.acctRole.getValue());
    }
}
