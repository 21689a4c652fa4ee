/*
 * Extends the MAC and device-type record with an uplink info object and a list of Wi-Fi info
 * entries, and keeps its own Parcel layout.
 */
package com.huawei.netopen.mobile.sdk.service.segment.pojo.common;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class SegmentTestAdditionalInfoAP extends SegmentTestAdditionalInfo {

    private SegmentTestAdditionalUpLinkInfo upLinkInfo;

    private List<SegmentTestAdditionalWifiInfo> wifiInfoList;

    public SegmentTestAdditionalInfoAP() {

    }

    /**
     * This hides the parent's CREATOR. When an instance is written with writeValue, the recorded
     * class name makes the reader pick this CREATOR, which lets a list of the parent type hold
     * these entries.
     */
    public static final Parcelable.Creator<SegmentTestAdditionalInfoAP> CREATOR =
            new Parcelable.Creator<SegmentTestAdditionalInfoAP>() {
                @Override
                public SegmentTestAdditionalInfoAP createFromParcel(Parcel in) {
                    return new SegmentTestAdditionalInfoAP(in);
                }

                @Override
                public SegmentTestAdditionalInfoAP[] newArray(int size) {
                    return new SegmentTestAdditionalInfoAP[size];
                }
            };

    /**
     * super(in) consumes mac and deviceType first; this constructor then reads the uplink object
     * and the list, and a null list comes back null.
     */
    protected SegmentTestAdditionalInfoAP(Parcel in) {
        super(in);
        upLinkInfo = (SegmentTestAdditionalUpLinkInfo) in.readValue(
                SegmentTestAdditionalUpLinkInfo.class.getClassLoader());
        wifiInfoList = in.readArrayList(SegmentTestAdditionalWifiInfo.class.getClassLoader());
    }

    public SegmentTestAdditionalUpLinkInfo getUpLinkInfo() {
        return upLinkInfo;
    }

    public List<SegmentTestAdditionalWifiInfo> getWifiInfoList() {
        return wifiInfoList;
    }

    @Override
    public int describeContents() {
        return 0;
    }


    public void setUpLinkInfo(SegmentTestAdditionalUpLinkInfo upLinkInfo) {
        this.upLinkInfo = upLinkInfo;
    }

    public void setWifiInfoList(List<SegmentTestAdditionalWifiInfo> wifiInfoList) {
        this.wifiInfoList = wifiInfoList;
    }

    /**
     * Writes the parent's two fields in the parent's order before its own two, mirroring the
     * constructor; flags is unused.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getMac());
        dest.writeValue(getDeviceType());
        dest.writeValue(upLinkInfo);
        dest.writeList(wifiInfoList);
    }
}
