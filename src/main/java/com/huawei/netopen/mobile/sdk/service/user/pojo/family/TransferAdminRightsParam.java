/*
 * Carries a session id, a verify code and an account id across processes in a Parcel. Unlike the
 * other params, it reads the parcel in a protected constructor that CREATOR calls directly.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo.family;

import android.os.Parcel;
import android.os.Parcelable;

public class TransferAdminRightsParam implements Parcelable {

    private String sessionId;

    private String verifyCode;

    private String accountId;

    public TransferAdminRightsParam() {
    }

    /**
     * Reads sessionId, then verifyCode, then accountId, which is the order writeToParcel writes
     * them.
     */
    protected TransferAdminRightsParam(Parcel dest) {
        sessionId = dest.readString();
        verifyCode = dest.readString();
        accountId = dest.readString();
    }

    public static final Creator<TransferAdminRightsParam> CREATOR = new Creator<TransferAdminRightsParam>() {
        public TransferAdminRightsParam createFromParcel(Parcel source) {
            // All parcel decoding is left to the protected constructor, so the field order is kept
            // in just that constructor and writeToParcel.
            return new TransferAdminRightsParam(source);
        }

        public TransferAdminRightsParam[] newArray(int size) {
            return new TransferAdminRightsParam[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    public String getAccountId() {
        return accountId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    public void writeToParcel(Parcel dest, int flags) {
        // Changing this order without changing the constructor would swap values between fields on
        // read.
        dest.writeString(this.sessionId);
        dest.writeString(this.verifyCode);
        dest.writeString(this.accountId);
    }
}
