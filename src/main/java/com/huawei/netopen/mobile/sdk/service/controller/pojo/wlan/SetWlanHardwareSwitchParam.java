/*
 * Parcelable request carrying a MAC, a radio type and an on/off state. writeToParcel writes the
 * MAC, then the radio type as a generic value, then the state as one byte. CREATOR reads them back
 * in that same order into a fresh instance through the setters. The two sides must stay in step,
 * since a parcel holds no field names.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo.wlan;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.RadioType;

/**
 * set WLAN hardware switch params
 */
public class SetWlanHardwareSwitchParam implements Parcelable {
    public static final Creator<SetWlanHardwareSwitchParam> CREATOR = new Creator<SetWlanHardwareSwitchParam>() {
        @Override
        public SetWlanHardwareSwitchParam createFromParcel(Parcel source) {
            SetWlanHardwareSwitchParam setWlanHardwareSwitchParam = new SetWlanHardwareSwitchParam();
            setWlanHardwareSwitchParam.setMac(source.readString());
            setWlanHardwareSwitchParam.setRadioType((RadioType) source.readValue(RadioType.class.getClassLoader()));
            // Any nonzero byte reads as true, which matches the 1 written for an enabled state.
            setWlanHardwareSwitchParam.setEnableState(source.readByte() != 0);
            return setWlanHardwareSwitchParam;
        }

        @Override
        public SetWlanHardwareSwitchParam[] newArray(int size) {
            return new SetWlanHardwareSwitchParam[size];
        }
    };

    private String mac;

    private boolean enableState;

    private RadioType radioType;

    public String getMac() {
        return mac;
    }

    public RadioType getRadioType() {
        return radioType;
    }

    public boolean isEnableState() {
        return enableState;
    }

    public void setEnableState(boolean enableState) {
        this.enableState = enableState;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setRadioType(RadioType radioType) {
        this.radioType = radioType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mac);
        dest.writeValue(this.radioType);
        // The flag is stored as byte 1 for true and 0 for false, which createFromParcel decodes.
        dest.writeByte((byte) (this.enableState ? 1 : 0));
    }
}
