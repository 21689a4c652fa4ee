/*
 * Groups one radio type, its on/off flag and the WiFi entries that belong to it, so the group can
 * pass through an Android Parcel. writeToParcel writes the list, then the flag, then the radio
 * type's string value. The protected Parcel constructor reads the same fields back in that order
 * through CREATOR. The two methods must keep the same field order, or the fields are read back
 * wrong.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import unnamed.SdkStringUtils;

public class RadioWifiInfo implements Parcelable {
    public static final Creator<RadioWifiInfo> CREATOR = new Creator<RadioWifiInfo>() {
        @Override
        public RadioWifiInfo createFromParcel(Parcel in) {
            return new RadioWifiInfo(in);
        }

        @Override
        public RadioWifiInfo[] newArray(int size) {
            return new RadioWifiInfo[size];
        }
    };
    private RadioType radioType;
    private boolean enable;
    private List<WifiInfo> wifiInfoList;

    public RadioWifiInfo() {
    }

    protected RadioWifiInfo(Parcel in) {
        // The list must be read first because writeToParcel writes it first; WifiInfo.CREATOR
        // rebuilds each element.
        wifiInfoList = in.createTypedArrayList(WifiInfo.CREATOR);
        // The flag travels as one byte, 1 for true and 0 for false, so any nonzero byte reads back
        // as true.
        enable = in.readByte() != 0;
        String radioTypeStr = in.readString();
        RadioType[] radioTypes = RadioType.values();
        for (RadioType radioType : radioTypes) {
            // The radio type travels as the string from RadioType.getValue. A null or empty
            // string, or one that no constant matches, leaves radioType null, so a null written by
            // writeToParcel comes back as null.
            if (SdkStringUtils.isNotEmpty(radioTypeStr) && radioTypeStr.equals(radioType.getValue())) {
                this.radioType = radioType;
                break;
            }
        }
    }

    public RadioType getRadioType() {
        return radioType;
    }

    public void setRadioType(RadioType radioType) {
        this.radioType = radioType;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public List<WifiInfo> getWifiInfoList() {
        return wifiInfoList;
    }

    public void setWifiInfoList(List<WifiInfo> wifiInfoList) {
        this.wifiInfoList = wifiInfoList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(wifiInfoList);
        dest.writeByte((byte) (enable ? 1 : 0));
        // A null radio type is written as a null string so that it round-trips as null.
        dest.writeString(radioType == null ? null : radioType.getValue());
    }
}
