/*
 * Holds a MAC string and a device type for one device and is Parcelable.
 * SegmentTestAdditionalInfoAP extends it with uplink and Wi-Fi data.
 */
package com.huawei.netopen.mobile.sdk.service.segment.pojo.common;

import android.os.Parcel;
import android.os.Parcelable;

public class SegmentTestAdditionalInfo implements Parcelable {

    private String mac;
    private SegmentTestSpeedRecordDeviceType deviceType;

    public SegmentTestAdditionalInfo() {

    }

    /**
     * Reads mac and then deviceType, matching writeToParcel. The subclass constructor calls this
     * first and reads its own fields afterward, so these two reads must stay first in both
     * layouts.
     */
    protected SegmentTestAdditionalInfo(Parcel in) {
        mac = in.readString();
        deviceType = (SegmentTestSpeedRecordDeviceType) in.readValue(
                SegmentTestSpeedRecordDeviceType.class.getClassLoader());
    }

    public static final Creator<SegmentTestAdditionalInfo> CREATOR = new Creator<SegmentTestAdditionalInfo>() {
        @Override
        public SegmentTestAdditionalInfo createFromParcel(Parcel in) {
            return new SegmentTestAdditionalInfo(in);
        }

        @Override
        public SegmentTestAdditionalInfo[] newArray(int size) {
            return new SegmentTestAdditionalInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public SegmentTestSpeedRecordDeviceType getDeviceType() {
        return deviceType;
    }

    public String getMac() {
        return mac;
    }

    public void setDeviceType(SegmentTestSpeedRecordDeviceType deviceType) {
        this.deviceType = deviceType;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    /**
     * SegmentTestAdditionalInfoAP repeats these two writes through the getters instead of calling
     * this method, so any change to this layout must be copied there.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mac);
        dest.writeValue(deviceType);
    }
}
