/*
 * Describes one test endpoint set: download URL and port, upload URL and port, and a URL type, all
 * kept as strings. It is filled either from a fastjson2 JSONObject, by looking up five fixed keys
 * through ParamUtils.getStringOrEmpty, or from a Parcel. writeToParcel emits the same five strings
 * in the order the Parcel constructor reads them. That lets InternetSpeedTestConfigInfo carry a
 * list of these as a typed list.
 */
package com.huawei.netopen.mobile.sdk.service.segment.pojo.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson2.JSONObject;

import unnamed.ParamUtils;

public class InternetTestUrlInfo implements Parcelable {
    public static final Creator<InternetTestUrlInfo> CREATOR = new Creator<InternetTestUrlInfo>() {
        @Override
        public InternetTestUrlInfo createFromParcel(Parcel in) {
            return new InternetTestUrlInfo(in);
        }

        @Override
        public InternetTestUrlInfo[] newArray(int size) {
            return new InternetTestUrlInfo[size];
        }
    };
    private String downloadUrl;
    private String downloadPort;
    private String uploadUrl;
    private String uploadPort;
    private String urlType;

    public InternetTestUrlInfo() {}

    /**
     * The key names here must match the JSON document exactly. Ports are stored as the returned
     * strings, not as numbers.
     */
    public InternetTestUrlInfo(JSONObject data) {
        downloadUrl = ParamUtils.getStringOrEmpty(data, "downloadUrl");
        downloadPort = ParamUtils.getStringOrEmpty(data, "downloadPort");
        uploadUrl = ParamUtils.getStringOrEmpty(data, "uploadUrl");
        uploadPort = ParamUtils.getStringOrEmpty(data, "uploadPort");
        urlType = ParamUtils.getStringOrEmpty(data, "urlType");
    }

    /**
     * Five string slots in fixed order. Reordering them without changing writeToParcel to match
     * would put a port into a URL field rather than fail.
     */
    protected InternetTestUrlInfo(Parcel in) {
        downloadUrl = in.readString();
        downloadPort = in.readString();
        uploadUrl = in.readString();
        uploadPort = in.readString();
        urlType = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(downloadUrl);
        dest.writeString(downloadPort);
        dest.writeString(uploadUrl);
        dest.writeString(uploadPort);
        dest.writeString(urlType);
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    /**
     * The setters accept any string, including null or empty. No URL or port check happens here.
     */
    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getDownloadPort() {
        return downloadPort;
    }

    public void setDownloadPort(String downloadPort) {
        this.downloadPort = downloadPort;
    }

    public String getUploadUrl() {
        return uploadUrl;
    }

    public void setUploadUrl(String uploadUrl) {
        this.uploadUrl = uploadUrl;
    }

    public String getUploadPort() {
        return uploadPort;
    }

    public void setUploadPort(String uploadPort) {
        this.uploadPort = uploadPort;
    }

    public String getUrlType() {
        return urlType;
    }

    public void setUrlType(String urlType) {
        this.urlType = urlType;
    }
}
