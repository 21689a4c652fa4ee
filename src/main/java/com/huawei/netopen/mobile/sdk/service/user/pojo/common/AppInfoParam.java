/*
 * A Parcelable carrying the app type and app version. appType starts as "android" and has no
 * setter, while appVersion is set by the caller. Both strings are written and read in the same
 * fixed order.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo.common;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 请求方法参数类
 *
 */
public class AppInfoParam implements Parcelable {
    public static final Parcelable.Creator<AppInfoParam> CREATOR = new Parcelable.Creator<AppInfoParam>() {
        @Override
        public AppInfoParam createFromParcel(Parcel source) {
            return new AppInfoParam(source);
        }

        @Override
        public AppInfoParam[] newArray(int size) {
            return new AppInfoParam[size];
        }
    };

    /**
     * The no-argument constructor keeps this default, but the Parcel constructor overwrites it
     * with whatever was written.
     */
    private String appType = "android";

    private String appVersion;

    /**
     * Reads appVersion first and then appType, mirroring writeToParcel. Swapping the order on one
     * side only would exchange the two values after unparcelling.
     */
    protected AppInfoParam(Parcel in) {
        this.appVersion = in.readString();
        this.appType = in.readString();
    }

    public AppInfoParam() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getAppType() {
        return this.appType;
    }

    public String getAppVersion() {
        return this.appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must stay the same as the reads in the Parcel constructor.
        dest.writeString(this.appVersion);
        dest.writeString(this.appType);
    }
}
