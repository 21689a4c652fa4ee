/*
 * Holds three duration settings as strings, for tests toward an access point, the home gateway and
 * the internet, and can be filled from a JSON object, from a Parcel or through setters. Values are
 * neither parsed nor checked here, so any string, including a null passed to a setter, is kept as
 * given.
 */
package com.huawei.netopen.mobile.sdk.service.segment.pojo.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson2.JSONObject;

import unnamed.ParamUtils;

public class DurationConfigInfo implements Parcelable {
    public static final Creator<DurationConfigInfo> CREATOR = new Creator<DurationConfigInfo>() {
        @Override
        public DurationConfigInfo createFromParcel(final Parcel in) {
            return new DurationConfigInfo(in);
        }

        @Override
        public DurationConfigInfo[] newArray(final int size) {
            return new DurationConfigInfo[size];
        }
    };
    private String durationToAp;
    private String durationToHomegateway;
    private String durationToInternet;

    public DurationConfigInfo() {

    }

    /**
     * Reads internet, then home gateway, then access point, the order writeToParcel writes them,
     * which differs from the order the fields are declared in. Changing the order on only one side
     * would swap the values.
     */
    public DurationConfigInfo(Parcel in) {
        this.durationToInternet = in.readString();
        this.durationToHomegateway = in.readString();
        this.durationToAp = in.readString();
    }

    /**
     * Each value is looked up in the given JSON object under a key with the same name as its
     * field, through ParamUtils.getStringOrEmpty.
     */
    public DurationConfigInfo(JSONObject jsonObject) {

        this.durationToInternet = ParamUtils.getStringOrEmpty(jsonObject, "durationToInternet");
        this.durationToHomegateway = ParamUtils.getStringOrEmpty(jsonObject, "durationToHomegateway");
        this.durationToAp = ParamUtils.getStringOrEmpty(jsonObject, "durationToAp");
    }

    public String getDurationToAp() {
        return durationToAp;
    }

    public String getDurationToHomegateway() {
        return durationToHomegateway;
    }

    public String getDurationToInternet() {
        return durationToInternet;
    }

    public void setDurationToAp(final String durationToAp) {
        this.durationToAp = durationToAp;
    }

    public void setDurationToHomegateway(final String durationToHomegateway) {
        this.durationToHomegateway = durationToHomegateway;
    }

    public void setDurationToInternet(final String durationToInternet) {
        this.durationToInternet = durationToInternet;
    }

    /**
     * The Parcel constructor depends on this write order.
     */
    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(this.durationToInternet);
        dest.writeString(this.durationToHomegateway);
        dest.writeString(this.durationToAp);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
