/*
 * Pairs a statement's latest version and download URL with the user's signed record. The JSON
 * constructor builds both parts from one JSON object. The Parcel path writes and reads the two
 * parts as nested Parcelables, in the same order.
 */
package com.huawei.netopen.mobile.sdk.service.consumerapp.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson2.JSONObject;

/**
 * SignedPrivacyStatementInfo
 */
public class SignedPrivacyStatementInfo implements Parcelable {

    /**
     * The nested objects are held by reference; getters return them directly, and setters replace
     * them.
     */
    private CommonSignPrivacyStatementResult commonSignPrivacyStatementResult;

    private SignedRecord signedRecord;

    public SignedPrivacyStatementInfo() {
    }

    public SignedPrivacyStatementInfo(JSONObject jsonData) {
        // Both parts read from the same object, so the keys latestVersion, downloadUrl, signedTime
        // and signedVersion are all expected at the same level.
        commonSignPrivacyStatementResult = new CommonSignPrivacyStatementResult(jsonData);
        signedRecord = new SignedRecord(jsonData);
    }

    /**
     * Each part is read with its own class loader, in the order writeToParcel writes them; a part
     * that was written as null comes back as null.
     */
    protected SignedPrivacyStatementInfo(Parcel in) {
        commonSignPrivacyStatementResult = in.readParcelable(CommonSignPrivacyStatementResult.class.getClassLoader());
        signedRecord = in.readParcelable(SignedRecord.class.getClassLoader());
    }

    public static final Creator<SignedPrivacyStatementInfo> CREATOR = new Creator<SignedPrivacyStatementInfo>() {
        @Override
        public SignedPrivacyStatementInfo createFromParcel(Parcel in) {
            return new SignedPrivacyStatementInfo(in);
        }

        @Override
        public SignedPrivacyStatementInfo[] newArray(int size) {
            return new SignedPrivacyStatementInfo[size];
        }
    };

    public SignedRecord getSignedRecord() {
        return signedRecord;
    }

    public CommonSignPrivacyStatementResult getCommonSignPrivacyStatementResult() {
        return commonSignPrivacyStatementResult;
    }

    public void setSignedRecord(SignedRecord signedRecord) {
        this.signedRecord = signedRecord;
    }

    public void setCommonSignPrivacyStatementResult(CommonSignPrivacyStatementResult commonSignPrivacyStatementResult) {
        this.commonSignPrivacyStatementResult = commonSignPrivacyStatementResult;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Writes the statement result first and the signed record second; the Parcel constructor
        // relies on this order.
        parcel.writeParcelable(commonSignPrivacyStatementResult, i);
        parcel.writeParcelable(signedRecord, i);
    }
}
