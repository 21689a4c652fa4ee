/*
 * Adds an on/off flag to the start and end times inherited from TimeModel, and parcels the three
 * values. writeToParcel writes enabled as a 1/0 byte, then the start time, then the end time.
 * createFromParcel reads them back in that same order and decodes any nonzero byte as true.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.netopen.mobile.sdk.service.speedtest.pojo.TimeModel;

/**
 * Wifi定时开启和关闭
 */

public class WifiTimer extends TimeModel implements Parcelable {
    private boolean enabled;


    public boolean isEnabled(){
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte)(this.enabled ? 1 : 0));
        dest.writeString(getStartTime());
        dest.writeString(getEndTime());
    }

    public static final Parcelable.Creator<WifiTimer> CREATOR = new Parcelable.Creator<WifiTimer>() {
        @Override
        public WifiTimer createFromParcel(Parcel source) {
            // A fresh instance is filled through setters; the two time setters come from
            // TimeModel.
            WifiTimer target = new WifiTimer();
            target.setEnabled(source.readByte() != 0);
            target.setStartTime(source.readString());
            target.setEndTime(source.readString());
            return target;
        }

        @Override
        public WifiTimer[] newArray(int size) {
            return new WifiTimer[size];
        }
    };

}
