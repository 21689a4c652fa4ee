/*
 * Holds one Wi-Fi radio's load figures as a Parcelable: radio band, number of sub-devices,
 * interference percent, idle percent, interference and loss. The Parcel constructor and
 * writeToParcel use the same six-step order, with the radio type first through readValue and
 * writeValue and then five strings. Because five adjacent fields are all strings, a mismatch in
 * order between the two methods is not detected and silently shifts values between fields.
 */
package com.huawei.netopen.mobile.sdk.service.segment.pojo.common;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * SegmentTestAdditionalWifiInfo
 *
 */
public class SegmentTestAdditionalWifiInfo implements Parcelable {
    /**
     * create SegmentTestAdditionalWifiInfo object
     */
    public static final Creator<SegmentTestAdditionalWifiInfo> CREATOR = new Creator<SegmentTestAdditionalWifiInfo>() {
        @Override
        public SegmentTestAdditionalWifiInfo createFromParcel(Parcel in) {
            return new SegmentTestAdditionalWifiInfo(in);
        }

        @Override
        public SegmentTestAdditionalWifiInfo[] newArray(int size) {
            return new SegmentTestAdditionalWifiInfo[size];
        }
    };

    private String idlePercent;

    private String interference;

    private String interferencePercent;

    private String loss;

    private SegmentTestDeviceRadioType radioType;

    private String subDeviceNum;

    /**
     * SegmentTestAdditionalWifiInfo
     */
    public SegmentTestAdditionalWifiInfo() {
    }

    protected SegmentTestAdditionalWifiInfo(Parcel in) {
        // The radio type is read first, matching writeToParcel. The cast holds only if that slot
        // holds a radio type enum or null.
        radioType = (SegmentTestDeviceRadioType) in.readValue(SegmentTestDeviceRadioType.class.getClassLoader());
        // From here on, five strings are read in the order sub-device count, interference percent,
        // idle percent, interference, loss.
        subDeviceNum = in.readString();
        interferencePercent = in.readString();
        idlePercent = in.readString();
        interference = in.readString();
        loss = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getIdlePercent() {
        return idlePercent;
    }

    public String getInterference() {
        return interference;
    }

    public String getInterferencePercent() {
        return interferencePercent;
    }

    public String getLoss() {
        return loss;
    }

    public SegmentTestDeviceRadioType getRadioType() {
        return radioType;
    }

    public String getSubDeviceNum() {
        return subDeviceNum;
    }

    public void setIdlePercent(String idlePercent) {
        this.idlePercent = idlePercent;
    }

    public void setInterference(String interference) {
        this.interference = interference;
    }

    public void setInterferencePercent(String interferencePercent) {
        this.interferencePercent = interferencePercent;
    }

    public void setLoss(String loss) {
        this.loss = loss;
    }

    public void setRadioType(SegmentTestDeviceRadioType radioType) {
        this.radioType = radioType;
    }

    public void setSubDeviceNum(String subDeviceNum) {
        this.subDeviceNum = subDeviceNum;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written through writeValue so that an unset radio type (null) survives the round trip.
        dest.writeValue(radioType);
        dest.writeString(subDeviceNum);
        dest.writeString(interferencePercent);
        dest.writeString(idlePercent);
        dest.writeString(interference);
        // Loss must stay last here and in the Parcel constructor. Adding a field means inserting
        // it at the same position in both places.
        dest.writeString(loss);
    }
}
