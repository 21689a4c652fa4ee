/*
 * Pairs a device MAC and memo name with a boolean flag and carries them as a Parcelable.
 * writeToParcel and createFromParcel share a fixed field order, with the flag encoded as an int.
 */
package com.huawei.netopen.mobile.sdk.service.controller.maintenancepojo;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

public class LanDeviceMemoName implements Parcelable {
    
    private String mac;
    
    private String name;
    
    /**
     * False until set, including on objects built by createFromParcel before setSta runs.
     */
    private boolean sta;
    
    public static final Parcelable.Creator<LanDeviceMemoName> CREATOR = new Parcelable.Creator<LanDeviceMemoName>() {
        @Override
        public LanDeviceMemoName createFromParcel(Parcel source) {
            LanDeviceMemoName lanDeviceMemoName = new LanDeviceMemoName();
            // Order is name, then mac, then sta, matching writeToParcel. Name and mac are strings, so
            // swapping one side swaps the values without notice.
            lanDeviceMemoName.setName(source.readString());
            lanDeviceMemoName.setMac(source.readString());
            // Any non-zero int reads back as true; writeToParcel only ever emits 1 or 0.
            lanDeviceMemoName.setSta(source.readInt() != 0);
            return lanDeviceMemoName;
        }
        
        @Override
        public LanDeviceMemoName[] newArray(int size) {
            return new LanDeviceMemoName[size];
        }
    };
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order name, mac, sta is the contract with createFromParcel.
        dest.writeString(name);
        dest.writeString(mac);
        // The boolean is stored as an int, 1 for true and 0 for false, which createFromParcel maps
        // back.
        dest.writeInt(sta ? 1 : 0);
    }

    @Keep
    public String getMac() {
        return mac;
    }

    @Keep
    public String getName() {
        return name;
    }

    @Keep
    public boolean isSta() {
        return sta;
    }

    @Keep
    public void setMac(String mac) {
        this.mac = mac;
    }

    @Keep
    public void setName(String name) {
        this.name = name;
    }

    @Keep
    public void setSta(boolean sta) {
        this.sta = sta;
    }
    
}
