/*
 * Holds the start and end of a time range and passes it between components as a Parcelable.
 * Setters clone what they receive and ignore null, getters hand out new Date objects, and an unset
 * date becomes the current time on its first read.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo.network;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public class GetHomeNetworkTrafficInfoListConfig implements Parcelable {
    private Date startTime;

    private Date endTime;

    public static final Creator<GetHomeNetworkTrafficInfoListConfig> CREATOR = new Creator<GetHomeNetworkTrafficInfoListConfig>() {
        @Override
        public GetHomeNetworkTrafficInfoListConfig createFromParcel(Parcel source) {
            GetHomeNetworkTrafficInfoListConfig getHomeNetworkTrafficInfoListConfig = new GetHomeNetworkTrafficInfoListConfig();
            getHomeNetworkTrafficInfoListConfig.setStartTime((Date) source.readValue(Date.class.getClassLoader()));
            getHomeNetworkTrafficInfoListConfig.setEndTime((Date) source.readValue(Date.class.getClassLoader()));
            return getHomeNetworkTrafficInfoListConfig;
        }

        @Override
        public GetHomeNetworkTrafficInfoListConfig[] newArray(int size) {
            return new GetHomeNetworkTrafficInfoListConfig[size];
        }
    };

    /**
     * Fills a missing end with the current time and stores it, so repeated calls return the same
     * instant; the returned Date is a new object, so callers cannot alter the stored one.
     */
    public Date getEndTime() {
        if (endTime == null) {
            endTime = new Date();
        }
        return new Date(endTime.getTime());
    }

    public Date getStartTime() {
        if (startTime == null) {
            startTime = new Date();
        }
        return new Date(startTime.getTime());
    }

    public void setEndTime(Date endTime) {
        if (endTime != null) {
            this.endTime = (Date) endTime.clone();
        }
    }

    public void setStartTime(Date startTime) {
        if (startTime != null) {
            this.startTime = (Date) startTime.clone();
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Goes through the getters, so an unset time is fixed at the moment of writing and reads back
     * as that instant.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.getStartTime());
        dest.writeValue(this.getEndTime());
    }
}
