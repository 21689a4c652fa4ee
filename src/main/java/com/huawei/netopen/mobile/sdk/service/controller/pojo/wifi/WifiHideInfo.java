/*
 * Carries an SSID index and its hidden state, ON or OFF, as a Parcelable. writeToParcel writes the
 * index as an int and then the state with writeValue. CREATOR reads the int first, then reads the
 * state back with readValue and casts it to WifiHideStatus.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi;

import android.os.Parcel;
import android.os.Parcelable;

public class WifiHideInfo implements Parcelable {
    public static final Creator<WifiHideInfo> CREATOR = new Creator<WifiHideInfo>() {
        @Override
        public WifiHideInfo createFromParcel(Parcel in) {
            WifiHideInfo wifiHideInfo = new WifiHideInfo();
            // The int must be read before the state because writeToParcel writes it first.
            wifiHideInfo.setSsidIndex(in.readInt());
            // readValue returns the stored object, and the cast expects a WifiHideStatus at this
            // position; a null state written by writeValue comes back as null.
            wifiHideInfo.setWifiHideStatus((WifiHideStatus) in.readValue(WifiHideStatus.class.getClassLoader()));
            return wifiHideInfo;
        }

        @Override
        public WifiHideInfo[] newArray(int size) {
            return new WifiHideInfo[size];
        }
    };

    private int ssidIndex;
    private WifiHideStatus wifiHideStatus;

    public WifiHideInfo() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * 获取SSID索引
     *
     * @return SSID索引
     */
    public int getSsidIndex() {
        return ssidIndex;
    }

    public void setSsidIndex(int ssidIndex) {
        this.ssidIndex = ssidIndex;
    }

    /**
     * 获取wifi隐身状态
     *
     * @return wifi隐身状态 ON/OFF
     */
    public WifiHideStatus getWifiHideStatus() {
        return wifiHideStatus;
    }

    public void setWifiHideStatus(WifiHideStatus wifiHideStatus) {
        this.wifiHideStatus = wifiHideStatus;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(ssidIndex);
        dest.writeValue(wifiHideStatus);
    }

    /**
     * Hidden state of one SSID; it travels through the parcel as an object via writeValue, not as
     * an ordinal.
     */
    public enum WifiHideStatus {
        ON, OFF
    }
}
