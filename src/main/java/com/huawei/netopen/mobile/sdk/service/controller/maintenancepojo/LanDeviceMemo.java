/*
 * Holds a single memo name for a LAN device and can be passed as a Parcelable; writeToParcel
 * writes the name string and CREATOR reads it back into a new instance through setName.
 */
package com.huawei.netopen.mobile.sdk.service.controller.maintenancepojo;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

public class LanDeviceMemo implements Parcelable {
    
    private String name;
    
    public static final Parcelable.Creator<LanDeviceMemo> CREATOR = new Parcelable.Creator<LanDeviceMemo>() {
        @Override
        public LanDeviceMemo createFromParcel(Parcel source) {
            // Built empty, then filled through the setter; the class has only the implicit default
            // constructor.
            LanDeviceMemo lanDeviceMemo = new LanDeviceMemo();
            lanDeviceMemo.setName(source.readString());
            return lanDeviceMemo;
        }
        
        @Override
        public LanDeviceMemo[] newArray(int size) {
            return new LanDeviceMemo[size];
        }
    };
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The only parcelled value, so there is no ordering to keep; a null name reads back as
        // null.
        dest.writeString(name);
    }

    @Keep
    public String getName() {
        return name;
    }

    @Keep
    public void setName(String name) {
        this.name = name;
    }
}
