/*
 * Wraps a single WifiSwitch so it can cross process boundaries as a Parcelable. writeToParcel
 * writes the switch with writeValue. CREATOR builds a fresh instance and reads the value back with
 * the WifiSwitch class loader, then casts it.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi;

import android.os.Parcel;
import android.os.Parcelable;

public class SyncWifiSwitchInfo implements Parcelable {
    public static final Creator<SyncWifiSwitchInfo> CREATOR = new Creator<SyncWifiSwitchInfo>() {
        @Override
        public SyncWifiSwitchInfo createFromParcel(Parcel in) {
            SyncWifiSwitchInfo syncWifiSwitchInfo = new SyncWifiSwitchInfo();
            // readValue needs the WifiSwitch class loader to rebuild the stored object; the cast
            // fails if the parcel holds some other type at this position.
            syncWifiSwitchInfo.setWifiSwitch((WifiSwitch) in.readValue(WifiSwitch.class.getClassLoader()));
            return syncWifiSwitchInfo;
        }

        @Override
        public SyncWifiSwitchInfo[] newArray(int size) {
            return new SyncWifiSwitchInfo[size];
        }
    };
    private WifiSwitch wifiSwitch;

    @Override
    public int describeContents() {
        return 0;
    }

    public WifiSwitch getWifiSwitch() {
        return wifiSwitch;
    }

    public void setWifiSwitch(WifiSwitch wifiSwitch) {
        this.wifiSwitch = wifiSwitch;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.wifiSwitch);
    }
}
