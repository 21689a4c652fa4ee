/*
 * Holds when a privacy statement was signed and which version was signed, both as strings. It is
 * built from JSON, restored from a Parcel through CREATOR, or set directly, and
 * SignedPrivacyStatementInfo nests it. The Parcel constructor and writeToParcel share the order
 * time, then version.
 */
package com.huawei.netopen.mobile.sdk.service.consumerapp.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson2.JSONObject;

import unnamed.ParamUtils;

/**
 * SignedRecord
 */
public class SignedRecord implements Parcelable {

    /**
     * A string here, unlike the long signedTime in SignatureStatusInfo, so the value is kept as
     * given and not parsed.
     */
    private String signedTime;

    private String signedVersion;

    public SignedRecord() {
    }

    public SignedRecord(JSONObject jsonData) {
        // These keys are read from the same JSON object that also feeds
        // CommonSignPrivacyStatementResult.
        signedTime = ParamUtils.getStringOrEmpty(jsonData, "signedTime");
        signedVersion = ParamUtils.getStringOrEmpty(jsonData, "signedVersion");
    }

    /**
     * Reads in the same order writeToParcel writes, time first, then version.
     */
    protected SignedRecord(Parcel in) {
        signedTime = in.readString();
        signedVersion = in.readString();
    }

    public static final Creator<SignedRecord> CREATOR = new Creator<SignedRecord>() {
        @Override
        public SignedRecord createFromParcel(Parcel in) {
            return new SignedRecord(in);
        }

        @Override
        public SignedRecord[] newArray(int size) {
            return new SignedRecord[size];
        }
    };

    public String getSignedTime() {
        return signedTime;
    }

    public String getSignedVersion() {
        return signedVersion;
    }

    public void setSignedTime(String signedTime) {
        this.signedTime = signedTime;
    }

    public void setSignedVersion(String signedVersion) {
        this.signedVersion = signedVersion;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Keep this order aligned with the Parcel constructor, or the two values come back
        // swapped.
        parcel.writeString(signedTime);
        parcel.writeString(signedVersion);
    }
}
