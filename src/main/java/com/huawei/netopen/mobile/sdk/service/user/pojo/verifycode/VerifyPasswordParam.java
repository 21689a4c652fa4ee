/*
 * Holds an account name, a password and a BindType for a password check, and round-trips them
 * through an Android Parcel. writeToParcel and the protected Parcel constructor define one field
 * order that both must keep.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo.verifycode;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.netopen.mobile.sdk.service.user.pojo.account.BindType;

public class VerifyPasswordParam implements Parcelable {

    private String registerAccount;

    private String password;

    private BindType bindType;

    public VerifyPasswordParam() {
    }

    /**
     * Reads in the same order writeToParcel writes: the account, then the password, then the bind
     * type.
     */
    protected VerifyPasswordParam(Parcel in) {
        this.registerAccount = in.readString();
        this.password = in.readString();
        // readValue uses BindType's class loader and may yield null when no bind type was set.
        this.bindType = (BindType) in.readValue(BindType.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.registerAccount);
        dest.writeString(this.password);
        // writeValue, unlike writeString, can record the bind type object itself, including null.
        dest.writeValue(this.bindType);
    }

    public BindType getBindType() {
        return this.bindType;
    }

    public String getPassword() {
        return this.password;
    }

    public String getRegisterAccount() {
        return this.registerAccount;
    }

    public void setBindType(BindType bindType) {
        this.bindType = bindType;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setRegisterAccount(String registerAccount) {
        this.registerAccount = registerAccount;
    }

    /**
     * Android calls this to unmarshal instances; it goes through the Parcel constructor so the
     * field order lives in one place.
     */
    public static final Parcelable.Creator<VerifyPasswordParam> CREATOR = new Parcelable.Creator<VerifyPasswordParam>() {
        @Override
        public VerifyPasswordParam createFromParcel(Parcel source) {
            return new VerifyPasswordParam(source);
        }

        @Override
        public VerifyPasswordParam[] newArray(int size) {
            return new VerifyPasswordParam[size];
        }
    };
}
