/*
 * Carries one device's MAC with its upstream and downstream bandwidth as ints, and passes them
 * through a Parcel. Writing and reading both follow the order mac, usBandwidth, dsBandwidth.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo.device;

import android.os.Parcel;
import android.os.Parcelable;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class LanDeviceBandWidth implements Parcelable {
    private String mac;
    private int usBandwidth;
    private int dsBandwidth;

    public LanDeviceBandWidth() {
    }

    /**
     * Stores the values exactly as given, with no range check.
     */
    public LanDeviceBandWidth(String mac, int usBandwidth, int dsBandwidth) {
        this.mac = mac;
        this.usBandwidth = usBandwidth;
        this.dsBandwidth = dsBandwidth;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the reads in CREATOR.createFromParcel.
        dest.writeString(this.mac);
        dest.writeInt(this.usBandwidth);
        dest.writeInt(this.dsBandwidth);
    }

    public static final Creator<LanDeviceBandWidth> CREATOR = new Creator<LanDeviceBandWidth>() {
        @Override
        public LanDeviceBandWidth createFromParcel(Parcel in) {
            // Rebuilds through the no-arg constructor and setters instead of a Parcel constructor.
            LanDeviceBandWidth bandWidth = new LanDeviceBandWidth();
            bandWidth.setMac(in.readString());
            bandWidth.setUsBandwidth(in.readInt());
            bandWidth.setDsBandwidth(in.readInt());
            return bandWidth;
        }

        @Override
        public LanDeviceBandWidth[] newArray(int size) {
            return new LanDeviceBandWidth[size];
        }
    };

}
