/*
 * Carries the latest privacy statement version and a download URL. It is built from a JSONObject,
 * rebuilt from a Parcel through CREATOR, or assembled with setters, and it is nested inside
 * SignedPrivacyStatementInfo. The Parcel constructor and writeToParcel must keep the same field
 * order: latestVersion first, then downloadUrl.
 */
package com.huawei.netopen.mobile.sdk.service.consumerapp.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson2.JSONObject;

import unnamed.ParamUtils;

/**
 * Common SignPrivacy Statement Result
 */
public class CommonSignPrivacyStatementResult implements Parcelable {
    /**
     * A downloadable URL address.
     */
    private String downloadUrl;

    /**
     * latestVersion  the latest privacy statement  version
     */
    private String latestVersion;

    /**
     * default constructor
     */
    public CommonSignPrivacyStatementResult() {
    }

    /**
     * Common SignPrivacy StatementResult constructor
     *
     * @param jsonData json Data for get the downloadUrl and  latest Version
     */
    public CommonSignPrivacyStatementResult(JSONObject jsonData) {
        // Both keys are read from the same JSON object that SignedPrivacyStatementInfo also hands
        // to SignedRecord.
        latestVersion = ParamUtils.getStringOrEmpty(jsonData, "latestVersion");
        downloadUrl = ParamUtils.getStringOrEmpty(jsonData, "downloadUrl");
    }

    /**
     * Reads in the order writeToParcel writes; swapping either side would swap the version and the
     * URL.
     */
    protected CommonSignPrivacyStatementResult(Parcel in) {
        latestVersion = in.readString();
        downloadUrl = in.readString();
    }

    /**
     * Android needs this static CREATOR to unparcel the type, including when
     * SignedPrivacyStatementInfo calls readParcelable on it.
     */
    public static final Creator<CommonSignPrivacyStatementResult> CREATOR = new Creator<CommonSignPrivacyStatementResult>() {
        @Override
        public CommonSignPrivacyStatementResult createFromParcel(Parcel in) {
            return new CommonSignPrivacyStatementResult(in);
        }

        @Override
        public CommonSignPrivacyStatementResult[] newArray(int size) {
            return new CommonSignPrivacyStatementResult[size];
        }
    };

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getLatestVersion() {
        return latestVersion;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setLatestVersion(String latestVersion) {
        this.latestVersion = latestVersion;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The write order here must stay aligned with the Parcel constructor.
        parcel.writeString(latestVersion);
        parcel.writeString(downloadUrl);
    }
}
