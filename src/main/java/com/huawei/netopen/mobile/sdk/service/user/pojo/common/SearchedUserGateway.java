/*
 * Holds the details returned for a gateway found in a user search and lets Android pass them
 * between components as a Parcelable. The details are MAC, vendor, model, serial numbers,
 * connection and setup status, authentication and binding flags, and phone app URLs. writeToParcel
 * flattens the fifteen values in a fixed order, and CREATOR rebuilds a new instance through the
 * setters by reading them back in that same order, so both lists must change together. The four
 * booleans travel as ints 1 or 0. Two URL fields carry fastjson2 names so that JSON keys with a
 * capital first letter map onto them.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo.common;

import com.alibaba.fastjson2.annotation.JSONField;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

/**
 * Searched user gateway
 *
 */
public class SearchedUserGateway implements Parcelable {
    /**
     * Rebuilds an instance from a parcel; Android looks this field up by the name CREATOR, so it
     * must stay public static final.
     */
    public static final Parcelable.Creator<SearchedUserGateway> CREATOR = new Parcelable.Creator<SearchedUserGateway>() {
        @Override
        public SearchedUserGateway createFromParcel(Parcel parcel) {
            // Starts from a default-constructed object and fills it by setters in exactly the
            // write order: strings at positions 1-3, 6-8 and 10-14, and ints at 4, 5, 9 and 15.
            // Reading one value out of order shifts every later value into the wrong field.
            SearchedUserGateway searchedUserGateway = new SearchedUserGateway();
            searchedUserGateway.setDeviceMac(parcel.readString());
            searchedUserGateway.setVendor(parcel.readString());
            searchedUserGateway.setModel(parcel.readString());
            // A flag is true only when the int read is exactly 1; a 0, or any other number, gives
            // false.
            searchedUserGateway.setOnlyPwdAuth(1 == parcel.readInt());
            searchedUserGateway.setSupportNoVerifyBindOnt(1 == parcel.readInt());
            searchedUserGateway.setPlatConnStatus(parcel.readString());
            searchedUserGateway.setConnFailReason(parcel.readString());
            searchedUserGateway.setInitConfigStatus(parcel.readString());
            searchedUserGateway.setMultiPack(1 == parcel.readInt());
            searchedUserGateway.setDeviceSn(parcel.readString());
            searchedUserGateway.setChallengeCode(parcel.readString());
            searchedUserGateway.setSerialNumber(parcel.readString());
            searchedUserGateway.setPhoneAppUrl(parcel.readString());
            searchedUserGateway.setPhoneAppUrlIpV6(parcel.readString());
            searchedUserGateway.setBindStatus(1 == parcel.readInt());
            return searchedUserGateway;
        }

        // Used by Android to size arrays of this type when unparcelling; every slot starts as
        // null.
        @Override
        public SearchedUserGateway[] newArray(int size) {
            return new SearchedUserGateway[size];
        }
    };

    private String deviceMac;

    private String vendor;

    private String model;

    private boolean onlyPwdAuth;

    private boolean supportNoVerifyBindOnt;

    private String platConnStatus;

    private String connFailReason;

    private String initConfigStatus;

    /**
     * Exposed through isMultiPack and setMultiPack rather than through accessors named after the
     * field.
     */
    private boolean isSupportMultiPack;

    private String deviceSn;

    private String challengeCode;

    private String serialNumber;

    /**
     * fastjson2 reads and writes this field under the JSON key PhoneAppUrl instead of phoneAppUrl;
     * the IPv6 URL below works the same way.
     */
    @JSONField(name = "PhoneAppUrl")
    private String phoneAppUrl;

    @JSONField(name = "PhoneAppUrlIpV6")
    private String phoneAppUrlIpV6;

    private boolean bindStatus;

    public String getChallengeCode() {
        return challengeCode;
    }

    public String getConnFailReason() {
        return connFailReason;
    }

    public String getDeviceMac() {
        return deviceMac;
    }

    public String getDeviceSn() {
        return deviceSn;
    }

    public String getInitConfigStatus() {
        return initConfigStatus;
    }

    public String getModel() {
        return model;
    }

    @Keep
    public String getPhoneAppUrl() {
        return phoneAppUrl;
    }

    @Keep
    public String getPhoneAppUrlIpV6() {
        return phoneAppUrlIpV6;
    }

    public String getPlatConnStatus() {
        return platConnStatus;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public String getVendor() {
        return vendor;
    }

    @Keep
    public boolean isBindStatus() {
        return bindStatus;
    }

    public boolean isMultiPack() {
        return this.isSupportMultiPack;
    }

    public boolean isOnlyPwdAuth() {
        return onlyPwdAuth;
    }

    public boolean isSupportNoVerifyBindOnt() {
        return supportNoVerifyBindOnt;
    }

    @Keep
    public void setBindStatus(boolean bindStatus) {
        this.bindStatus = bindStatus;
    }

    public void setChallengeCode(String challengeCode) {
        this.challengeCode = challengeCode;
    }

    public void setConnFailReason(String connFailReason) {
        this.connFailReason = connFailReason;
    }

    public void setDeviceMac(String deviceMac) {
        this.deviceMac = deviceMac;
    }

    public void setDeviceSn(String deviceSn) {
        this.deviceSn = deviceSn;
    }

    public void setInitConfigStatus(String initConfigStatus) {
        this.initConfigStatus = initConfigStatus;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setMultiPack(boolean isSupportMultiPack) {
        this.isSupportMultiPack = isSupportMultiPack;
    }

    public void setOnlyPwdAuth(boolean onlyPwdAuth) {
        this.onlyPwdAuth = onlyPwdAuth;
    }

    @Keep
    public void setPhoneAppUrl(String phoneAppUrl) {
        this.phoneAppUrl = phoneAppUrl;
    }

    @Keep
    public void setPhoneAppUrlIpV6(String phoneAppUrlIpV6) {
        this.phoneAppUrlIpV6 = phoneAppUrlIpV6;
    }

    public void setPlatConnStatus(String platConnStatus) {
        this.platConnStatus = platConnStatus;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public void setSupportNoVerifyBindOnt(boolean supportNoVerifyBindOnt) {
        this.supportNoVerifyBindOnt = supportNoVerifyBindOnt;
    }

    public void setVendor(String vendor) {
        this.vendor = vendor;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // This order is the read order in CREATOR; each boolean is written as 1 for true and 0 for
        // false.
        out.writeString(this.deviceMac);
        out.writeString(this.vendor);
        out.writeString(this.model);
        out.writeInt(this.onlyPwdAuth ? 1 : 0);
        out.writeInt(this.supportNoVerifyBindOnt ? 1 : 0);
        out.writeString(this.platConnStatus);
        out.writeString(this.connFailReason);
        out.writeString(this.initConfigStatus);
        out.writeInt(this.isSupportMultiPack ? 1 : 0);
        out.writeString(this.deviceSn);
        out.writeString(this.challengeCode);
        out.writeString(this.serialNumber);
        out.writeString(this.phoneAppUrl);
        out.writeString(this.phoneAppUrlIpV6);
        out.writeInt(this.bindStatus ? 1 : 0);
    }
}
