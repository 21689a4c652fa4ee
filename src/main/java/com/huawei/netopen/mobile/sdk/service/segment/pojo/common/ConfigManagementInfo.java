/*
 * Carries the segment speed test configuration as two nested objects, one for test durations and
 * one for internet speed test settings, and moves them between Android components in a Parcel.
 * writeToParcel and the Parcel constructor must handle the two fields in the same order, duration
 * first, or each read would get the other's data.
 */
package com.huawei.netopen.mobile.sdk.service.segment.pojo.common;

import android.os.Parcel;
import android.os.Parcelable;

public class ConfigManagementInfo implements Parcelable {
    private DurationConfigInfo durationConfiginfo;

    private InternetSpeedTestConfigInfo internetSpeedTestConfigInfo;

    /**
     * CREATOR lets the Android framework rebuild instances from a Parcel by handing it to the
     * Parcel constructor.
     */
    public static final Creator<ConfigManagementInfo> CREATOR = new Creator<ConfigManagementInfo>() {
        @Override
        public ConfigManagementInfo createFromParcel(final Parcel in) {
            return new ConfigManagementInfo(in);
        }

        @Override
        public ConfigManagementInfo[] newArray(final int size) {
            return new ConfigManagementInfo[size];
        }
    };

    public ConfigManagementInfo() {

    }

    /**
     * Each readValue is given the nested class's own class loader so the stored object's class can
     * be resolved. The reads follow the order writeToParcel writes in.
     */
    public ConfigManagementInfo(Parcel in) {

        this.durationConfiginfo = ((DurationConfigInfo) in.readValue(DurationConfigInfo.class.getClassLoader()));

        this.internetSpeedTestConfigInfo = (InternetSpeedTestConfigInfo) in.readValue(InternetSpeedTestConfigInfo.class.getClassLoader());

    }

    public DurationConfigInfo getDurationConfiginfo() {
        return durationConfiginfo;
    }

    public InternetSpeedTestConfigInfo getInternetSpeedTestConfigInfo() {
        return internetSpeedTestConfigInfo;
    }

    public void setDurationConfiginfo(final DurationConfigInfo durationConfiginfo) {
        this.durationConfiginfo = durationConfiginfo;
    }

    public void setInternetSpeedTestConfigInfo(final InternetSpeedTestConfigInfo internetSpeedTestConfigInfo) {
        this.internetSpeedTestConfigInfo = internetSpeedTestConfigInfo;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {

        dest.writeValue(durationConfiginfo);
        dest.writeValue(internetSpeedTestConfigInfo);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
