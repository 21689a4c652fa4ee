/*
 * Bundles the 2.4G and 5G hardware switch strings, the WiFi entry and timer lists, and two
 * dual-band flags into one Parcelable. writeToParcel writes the six fields in a fixed order, and
 * CREATOR reads them back in that same order through the setters. A change to one side must be
 * made on the other in the same position.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class WiFiInfoAll implements Parcelable {
    public static final Creator<WiFiInfoAll> CREATOR = new Creator<WiFiInfoAll>() {
        @Override
        public WiFiInfoAll createFromParcel(Parcel in) {
            WiFiInfoAll wiFiInfoAll = new WiFiInfoAll();
            // The two switch strings come first, then the two lists, then the two flags, matching
            // writeToParcel step for step.
            wiFiInfoAll.setGet2P4GHardwareSwitch(in.readString());
            wiFiInfoAll.setGet5GHardwareSwitch(in.readString());
            // readArrayList returns a raw list, and each element is rebuilt with the named class
            // loader; a list written as null reads back as null.
            wiFiInfoAll.setWifiInfoList(in.readArrayList(WifiInfo.class.getClassLoader()));
            wiFiInfoAll.setWifiTimerList(in.readArrayList(WifiTimer.class.getClassLoader()));
            // Only a byte of exactly 1 counts as true; writeToParcel writes only 1 or 0, so the
            // flags round-trip unchanged.
            wiFiInfoAll.setSetDualbandCombine(in.readByte() == 1);
            wiFiInfoAll.setSupportDualbandCombine(in.readByte() == 1);
            return wiFiInfoAll;
        }

        @Override
        public WiFiInfoAll[] newArray(int size) {
            return new WiFiInfoAll[size];
        }
    };

    /**
     * The hardware switch states are kept as raw strings, with no check on their values.
     */
    private String get2P4GHardwareSwitch;
    private String get5GHardwareSwitch;
    private List<WifiInfo> wifiInfoList;
    private List<WifiTimer> wifiTimerList;
    private boolean setDualbandCombine;
    private boolean supportDualbandCombine;

    public WiFiInfoAll() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * 获取2.4G无线硬件开关
     *
     * @return 2.4G无线硬件开关
     */
    public String getGet2P4GHardwareSwitch() {
        return get2P4GHardwareSwitch;
    }

    public void setGet2P4GHardwareSwitch(String get2P4GHardwareSwitch) {
        this.get2P4GHardwareSwitch = get2P4GHardwareSwitch;
    }

    /**
     * 获取5G无线硬件开关
     *
     * @return 5G无线硬件开关
     */
    public String getGet5GHardwareSwitch() {
        return get5GHardwareSwitch;
    }

    public void setGet5GHardwareSwitch(String get5GHardwareSwitch) {
        this.get5GHardwareSwitch = get5GHardwareSwitch;
    }

    /**
     * 获取wifi信息列表
     *
     * @return wifi信息列表
     */
    public List<WifiInfo> getWifiInfoList() {
        return wifiInfoList;
    }

    public void setWifiInfoList(List<WifiInfo> wifiInfoList) {
        this.wifiInfoList = wifiInfoList;
    }

    /**
     * 获取wifi定时信息列表
     *
     * @return wifi定时信息列表
     */
    public List<WifiTimer> getWifiTimerList() {
        return wifiTimerList;
    }

    public void setWifiTimerList(List<WifiTimer> wifiTimerList) {
        this.wifiTimerList = wifiTimerList;
    }

    public boolean isSetDualbandCombine() {
        return setDualbandCombine;
    }

    public void setSetDualbandCombine(boolean setDualbandCombine) {
        this.setDualbandCombine = setDualbandCombine;
    }

    public boolean isSupportDualbandCombine() {
        return supportDualbandCombine;
    }

    public void setSupportDualbandCombine(boolean supportDualbandCombine) {
        this.supportDualbandCombine = supportDualbandCombine;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(get2P4GHardwareSwitch);
        dest.writeString(get5GHardwareSwitch);
        // writeList writes each element with writeValue, so every WifiInfo and WifiTimer element
        // must be a type Parcel can write.
        dest.writeList(wifiInfoList);
        dest.writeList(wifiTimerList);
        dest.writeByte((byte) (setDualbandCombine ? 1 : 0));
        dest.writeByte((byte) (supportDualbandCombine ? 1 : 0));

    }
}
