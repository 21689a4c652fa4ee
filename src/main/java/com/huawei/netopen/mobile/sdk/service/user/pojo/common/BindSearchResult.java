/*
 * Holds the outcome of a gateway bind search: MAC, status, failure reason, model, vendor,
 * challenge code, phone app URL and a password-only flag. Only deviceMac is written to and read
 * from a Parcel. After unparcelling, every other string is null and onlyPwdAuth is false.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo.common;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 绑定网关参数信息
 *
 */
public class BindSearchResult implements Parcelable {
    public static final Creator<BindSearchResult> CREATOR = new Creator<BindSearchResult>() {
        @Override
        public BindSearchResult createFromParcel(Parcel in) {
            // Unlike the other Parcelables here, the creator builds the object through the
            // no-argument constructor and a setter. It reads exactly the one string that
            // writeToParcel writes.
            BindSearchResult bindSearchResult = new BindSearchResult();
            bindSearchResult.setDeviceMac(in.readString());
            return bindSearchResult;
        }

        @Override
        public BindSearchResult[] newArray(int size) {
            return new BindSearchResult[size];
        }
    };

    private String deviceMac;

    private String status;

    private String failReason;

    private String model;

    private String vendor;

    private String challengeCode;

    private String phoneAppUrl;

    /**
     * Defaults to false and is not parcelled, so it is lost when the object crosses a Parcel.
     */
    private boolean onlyPwdAuth;

    public String getChallengeCode() {
        return challengeCode;
    }

    public String getDeviceMac() {
        return deviceMac;
    }

    public void setDeviceMac(String deviceMac) {
        this.deviceMac = deviceMac;
    }

    public String getFailReason() {
        return failReason;
    }

    public String getModel() {
        return model;
    }

    public String getPhoneAppUrl() {
        return phoneAppUrl;
    }

    public String getStatus() {
        return status;
    }

    public String getVendor() {
        return vendor;
    }

    public boolean isOnlyPwdAuth() {
        return onlyPwdAuth;
    }

    public void setChallengeCode(String challengeCode) {
        this.challengeCode = challengeCode;
    }

    public void setFailReason(String failReason) {
        this.failReason = failReason;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setOnlyPwdAuth(boolean onlyPwdAuth) {
        this.onlyPwdAuth = onlyPwdAuth;
    }

    public void setPhoneAppUrl(String phoneAppUrl) {
        this.phoneAppUrl = phoneAppUrl;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setVendor(String vendor) {
        this.vendor = vendor;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes only the MAC. Adding a field needs a matching read in createFromParcel, placed at
        // the same position in the sequence.
        dest.writeString(this.deviceMac);
    }
}
