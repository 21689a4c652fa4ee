/*
 * Carries a MAC and a radio type as an Android Parcelable. CREATOR rebuilds an instance by reading
 * the fields in the same order that writeToParcel wrote them: the MAC string first, then the radio
 * type as a generic value.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo.wlan;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.RadioType;

/**
 * get WLAN hardware switch params
 */
public class GetWlanHardwareSwitchParam implements Parcelable {
    public static final Creator<GetWlanHardwareSwitchParam> CREATOR = new Creator<GetWlanHardwareSwitchParam>() {
        @Override
        public GetWlanHardwareSwitchParam createFromParcel(Parcel source) {
            GetWlanHardwareSwitchParam getWlanHardwareSwitchScheduleParam = new GetWlanHardwareSwitchParam();
            getWlanHardwareSwitchScheduleParam.setMac(source.readString());
            // readValue uses the RadioType class loader so that the value written by writeValue
            // can be rebuilt; a null radio type comes back as null.
            getWlanHardwareSwitchScheduleParam.setRadioType((RadioType) source
                    .readValue(RadioType.class.getClassLoader()));
            return getWlanHardwareSwitchScheduleParam;
        }

        @Override
        public GetWlanHardwareSwitchParam[] newArray(int size) {
            return new GetWlanHardwareSwitchParam[size];
        }
    };

    private String mac;

    private RadioType radioType;

    public String getMac() {
        return mac;
    }

    public RadioType getRadioType() {
        return radioType;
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
        // The write order must match createFromParcel, because the parcel holds no field names;
        // swapping these two writes would misread the data.
        dest.writeString(this.mac);
        dest.writeValue(this.radioType);
    }
}
