/*
 * Holds a Wi-Fi interface's enabled flag and channel number and passes them as a Parcelable. The
 * flag is stored as one byte ahead of the channel int, and CREATOR reads them back in that order
 * into a new instance through the setters.
 */
package com.huawei.netopen.mobile.sdk.service.controller.maintenancepojo;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

public class WifiInterfaceInfo implements Parcelable {
    
    /**
     * Stored as given with no range check.
     */
    private int channel;
    
    private boolean enable;
    
    public static final Parcelable.Creator<WifiInterfaceInfo> CREATOR = new Parcelable.Creator<WifiInterfaceInfo>() {
        @Override
        public WifiInterfaceInfo createFromParcel(Parcel in) {
            WifiInterfaceInfo wifiInterfaceInfo = new WifiInterfaceInfo();
            // Any non-zero byte reads back as enabled; the byte must be read before the int, as
            // writeToParcel writes it first.
            wifiInterfaceInfo.setEnable(in.readByte() != 0);
            wifiInterfaceInfo.setChannel(in.readInt());
            return wifiInterfaceInfo;
        }
        
        @Override
        public WifiInterfaceInfo[] newArray(int size) {
            return new WifiInterfaceInfo[size];
        }
    };
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes 1 for enabled and 0 for disabled as a single byte, then the channel;
        // createFromParcel relies on this order.
        dest.writeByte((byte) (enable ? 1 : 0));
        dest.writeInt(channel);
    }

    @Keep
    public int getChannel() {
        return channel;
    }

    @Keep
    public boolean isEnable() {
        return enable;
    }

    @Keep
    public void setChannel(int channel) {
        this.channel = channel;
    }

    @Keep
    public void setEnable(boolean enable) {
        this.enable = enable;
    }
}
