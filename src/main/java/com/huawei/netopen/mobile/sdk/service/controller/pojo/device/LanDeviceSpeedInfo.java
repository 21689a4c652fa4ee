/*
 * Holds a terminal's measured up and down speeds, its limit speeds and its wireless negotiated
 * rates as ints, and parcels them in a fixed order of six ints. LanDevice extends this class and
 * writes these six ints ahead of its own fields, so changing the order here shifts every LanDevice
 * field read after them.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo.device;

import android.os.Parcel;
import android.os.Parcelable;

import lombok.Getter;
import lombok.Setter;

/**
 * 终端速率信息
 */
@Getter
@Setter
public class LanDeviceSpeedInfo implements Parcelable {

    /**
     * 上行速率
     */
    private int upSpeed;

    /**
     * 下行速率
     */
    private int downSpeed;

    /**
     * 上行限速速率
     */
    private int upLimitSpeed;

    /**
     * 下行限速速率
     */
    private int downLimitSpeed;

    /**
     * 无线下行协商速率
     */
    private int downLinkNegotiationRate;

    /**
     * 无线上行协商速率
     */
    private int upLinkNegotiationRate;

    public LanDeviceSpeedInfo() {
    }

    /**
     * Protected so subclasses can read the speed fields before their own; the read order must
     * match writeToParcel.
     */
    protected LanDeviceSpeedInfo(Parcel in) {
        upSpeed = in.readInt();
        downSpeed = in.readInt();
        upLimitSpeed = in.readInt();
        downLimitSpeed = in.readInt();
        downLinkNegotiationRate = in.readInt();
        upLinkNegotiationRate = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order: upSpeed, downSpeed, upLimitSpeed, downLimitSpeed, downLinkNegotiationRate,
        // upLinkNegotiationRate.
        dest.writeInt(upSpeed);
        dest.writeInt(downSpeed);
        dest.writeInt(upLimitSpeed);
        dest.writeInt(downLimitSpeed);
        dest.writeInt(downLinkNegotiationRate);
        dest.writeInt(upLinkNegotiationRate);
    }

    /**
     * Builds only the base type; LanDevice declares its own CREATOR for the full object.
     */
    public static final Creator<LanDeviceSpeedInfo> CREATOR = new Creator<LanDeviceSpeedInfo>() {
        @Override
        public LanDeviceSpeedInfo createFromParcel(Parcel in) {
            return new LanDeviceSpeedInfo(in);
        }

        @Override
        public LanDeviceSpeedInfo[] newArray(int size) {
            return new LanDeviceSpeedInfo[size];
        }
    };
}
