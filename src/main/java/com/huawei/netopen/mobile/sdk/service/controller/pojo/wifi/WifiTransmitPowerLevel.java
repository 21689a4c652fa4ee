/*
 * Wraps a single PowerLevel so that it can be passed through an Android Parcel. writeToParcel
 * stores it with writeValue, which records a type tag and also handles null. createFromParcel
 * reads it back with PowerLevel's class loader and casts the result.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 无线功率实体类
 */
public class WifiTransmitPowerLevel implements Parcelable {
    /**
     * 功率
     */
    private PowerLevel powerLevel;

    public WifiTransmitPowerLevel() {
    }

    /**
     * @return 返回 powerLevel
     */
    public PowerLevel getPowerLevel() {
        return powerLevel;
    }

    /**
     * @param powerLevel 对powerLevel进行赋值
     */
    public void setPowerLevel(PowerLevel powerLevel) {
        this.powerLevel = powerLevel;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.powerLevel);
    }

    public static final Parcelable.Creator<WifiTransmitPowerLevel> CREATOR = new Parcelable.Creator<WifiTransmitPowerLevel>() {
        @Override
        public WifiTransmitPowerLevel createFromParcel(Parcel source) {
            WifiTransmitPowerLevel target = new WifiTransmitPowerLevel();
            // The cast throws ClassCastException if the parcel holds a different type at this
            // position.
            target.setPowerLevel((PowerLevel) source.readValue(PowerLevel.class.getClassLoader()));
            return target;
        }

        @Override
        public WifiTransmitPowerLevel[] newArray(int size) {
            return new WifiTransmitPowerLevel[size];
        }
    };
}
