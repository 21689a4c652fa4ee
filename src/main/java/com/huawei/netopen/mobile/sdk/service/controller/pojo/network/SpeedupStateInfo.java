/*
 * Wraps a single SpeedupState so it can be passed between Android components as a Parcelable.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo.network;

import android.os.Parcel;
import android.os.Parcelable;

public class SpeedupStateInfo implements Parcelable {
    /**
     * 网络加速开关状态
     */
    private SpeedupState speedupState;

    public static final Creator<SpeedupStateInfo> CREATOR = new Creator<SpeedupStateInfo>() {
        @Override
        public SpeedupStateInfo createFromParcel(Parcel source) {
            SpeedupStateInfo speedupStateInfo = new SpeedupStateInfo();
            // readValue returns the enum object written by writeValue, or null if none was set,
            // and the cast relies on the writer having stored a SpeedupState.
            speedupStateInfo.setSpeedupState((SpeedupState) source.readValue(SpeedupState.class.getClassLoader()));
            return speedupStateInfo;
        }

        @Override
        public SpeedupStateInfo[] newArray(int size) {
            return new SpeedupStateInfo[size];
        }
    };

    public SpeedupState getSpeedupState() {
        return speedupState;
    }

    public void setSpeedupState(SpeedupState speedupState) {
        this.speedupState = speedupState;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue keeps a null state null on the reading side, unlike a one-byte encoding.
        dest.writeValue(this.speedupState);
    }
}
