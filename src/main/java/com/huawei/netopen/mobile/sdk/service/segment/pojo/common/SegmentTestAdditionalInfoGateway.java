/*
 * Holds the per-Wi-Fi-radio details for a gateway on top of the inherited MAC and device type, and
 * moves them through an Android Parcel. The Parcel constructor lets the base class read its fields
 * through super(in) and then reads the list. writeToParcel writes the base fields through the
 * inherited getters and then the list, so both sides keep the inherited part first.
 */
package com.huawei.netopen.mobile.sdk.service.segment.pojo.common;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * SegmentTestAdditionalInfoGateway
 *
 */
public class SegmentTestAdditionalInfoGateway extends SegmentTestAdditionalInfo {
    private List<SegmentTestAdditionalWifiInfo> wifiInfoList;

    public SegmentTestAdditionalInfoGateway() {

    }

    public static final Parcelable.Creator<SegmentTestAdditionalInfoGateway> CREATOR =
            new Parcelable.Creator<SegmentTestAdditionalInfoGateway>() {
                @Override
                public SegmentTestAdditionalInfoGateway createFromParcel(Parcel in) {
                    return new SegmentTestAdditionalInfoGateway(in);
                }

                @Override
                public SegmentTestAdditionalInfoGateway[] newArray(int size) {
                    return new SegmentTestAdditionalInfoGateway[size];
                }
            };

    protected SegmentTestAdditionalInfoGateway(Parcel in) {
        super(in);
        // The class loader is needed so that each list element comes back as a
        // SegmentTestAdditionalWifiInfo rather than failing to unparcel. A list written as null
        // reads back as null.
        wifiInfoList = in.readArrayList(SegmentTestAdditionalWifiInfo.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public List<SegmentTestAdditionalWifiInfo> getWifiInfoList() {
        return wifiInfoList;
    }

    public void setWifiInfoList(List<SegmentTestAdditionalWifiInfo> wifiInfoList) {
        this.wifiInfoList = wifiInfoList;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Mac and device type go first, ahead of the list, so that the super(in) read in the
        // Parcel constructor sees them before the list.
        dest.writeString(this.getMac());
        dest.writeValue(this.getDeviceType());
        // writeList writes each element through Parcel.writeValue, which accepts these elements
        // because SegmentTestAdditionalWifiInfo is Parcelable.
        dest.writeList(this.wifiInfoList);
    }
}
