/*
 * Wraps a single device count so it can travel through a Parcel as one int.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo.device;

import android.os.Parcel;
import android.os.Parcelable;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class LanDeviceCount implements Parcelable {
    private int count;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(count);
    }

    public static final Parcelable.Creator<LanDeviceCount> CREATOR = new Parcelable.Creator<LanDeviceCount>() {
        @Override
        public LanDeviceCount createFromParcel(Parcel in) {
            // Uses the implicit no-arg constructor and then sets the count, which is the only
            // value in the parcel.
            LanDeviceCount lanDeviceCount = new LanDeviceCount();
            lanDeviceCount.setCount(in.readInt());
            return lanDeviceCount;
        }

        @Override
        public LanDeviceCount[] newArray(int size) {
            return new LanDeviceCount[size];
        }
    };

}
