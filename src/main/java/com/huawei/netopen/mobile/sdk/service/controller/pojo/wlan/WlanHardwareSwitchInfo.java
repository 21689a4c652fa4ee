/*
 * Holds a WLAN hardware switch flag with a current and a new radio type, built from a JSON object
 * or restored from an Android Parcel. The JSON constructor matches the "RadioType" and
 * "NewRadioType" strings against the values of RadioType and reads "Enable" as a boolean. Writing
 * and reading a Parcel must keep the same field order: the enable byte, then radioType, then
 * newRadioType.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo.wlan;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.RadioType;

import androidx.annotation.Keep;
import unnamed.ParamUtils;

public class WlanHardwareSwitchInfo implements Parcelable {

    /**
     * Android uses this to rebuild instances from a Parcel, delegating to the protected Parcel
     * constructor.
     */
    public static final Creator<WlanHardwareSwitchInfo> CREATOR = new Creator<WlanHardwareSwitchInfo>() {
        @Override
        public WlanHardwareSwitchInfo createFromParcel(Parcel parcel) {
            return new WlanHardwareSwitchInfo(parcel);
        }

        @Override
        public WlanHardwareSwitchInfo[] newArray(int i) {
            return new WlanHardwareSwitchInfo[i];
        }
    };

    private boolean wlanHardwareSwitchEnable;
    private RadioType radioType;
    private RadioType newRadioType;


    public WlanHardwareSwitchInfo() {
    }

    public WlanHardwareSwitchInfo(JSONObject param) {
        // Scans every RadioType and keeps the first whose value equals the "RadioType" string,
        // stopping at that match; if none matches, radioType stays null.
        RadioType[] radioTypes = RadioType.values();
        for (RadioType type : radioTypes) {
            if (type.getValue().equals(ParamUtils.getStringOrEmpty(param, "RadioType"))) {
                this.radioType = type;
                break;
            }
        }
        // The same scan for "NewRadioType", kept separate so the two keys can resolve to different
        // types.
        radioTypes = RadioType.values();
        for (RadioType type : radioTypes) {
            if (type.getValue().equals(ParamUtils.getStringOrEmpty(param, "NewRadioType"))) {
                this.newRadioType = type;
                break;
            }
        }
        // fastjson2 getBooleanValue returns a primitive, so a missing "Enable" key yields false.
        this.wlanHardwareSwitchEnable = param.getBooleanValue("Enable");
    }

    protected WlanHardwareSwitchInfo(Parcel in) {
        // Only a byte of 1 reads as true, which matches the 1 or 0 that writeToParcel writes.
        wlanHardwareSwitchEnable = in.readByte() == 1;
        // The RadioType class loader is passed so that readValue can restore the object that
        // writeValue stored.
        radioType = (RadioType) in.readValue(RadioType.class.getClassLoader());
        newRadioType = (RadioType) in.readValue(RadioType.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the Parcel constructor reads
        dest.writeByte((byte) (wlanHardwareSwitchEnable ? 1 : 0));
        dest.writeValue(radioType);
        dest.writeValue(newRadioType);
    }


    @Keep
    public RadioType getNewRadioType() {
        return newRadioType;
    }

    public RadioType getRadioType() {
        return radioType;
    }

    public boolean isEnable() {
        return wlanHardwareSwitchEnable;
    }


    @Keep
    public void setNewRadioType(RadioType newRadioType) {
        this.newRadioType = newRadioType;
    }

    public void setRadioType(RadioType radioType) {
        this.radioType = radioType;
    }

    /**
     * The argument must not be null, because it is unboxed into the primitive field.
     */
    public void setWlanHardwareSwitchEnable(Boolean wlanHardwareSwitchEnable) {
        this.wlanHardwareSwitchEnable = wlanHardwareSwitchEnable;
    }
}
