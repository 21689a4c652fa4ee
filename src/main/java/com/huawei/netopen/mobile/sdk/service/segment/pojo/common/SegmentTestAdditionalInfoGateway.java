package com.huawei.netopen.mobile.sdk.service.segment.pojo.common;

import android.os.Parcel;

import java.util.List;

/**
 * SegmentTestAdditionalInfoGateway
 *
 */
public class SegmentTestAdditionalInfoGateway extends SegmentTestAdditionalInfo {
    private List<SegmentTestAdditionalWifiInfo> wifiInfoList;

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

    /**
     * Writes mac, device type, then the Wi-Fi list; any reader of this parcel must take the fields
     * in this same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.getMac());
        dest.writeValue(this.getDeviceType());
        dest.writeList(this.wifiInfoList);
    }
}
