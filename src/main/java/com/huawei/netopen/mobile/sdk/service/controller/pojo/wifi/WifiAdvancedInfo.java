/*
 * Pairs a radio type with a frequency width so the pair can travel as a Parcelable. writeToParcel
 * writes radioType and then frequencyWidth with writeValue. CREATOR reads them back in the same
 * order with readValue and the matching class loaders, then casts each value to its field type.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi;

import android.os.Parcel;
import android.os.Parcelable;

public class WifiAdvancedInfo implements Parcelable {
    public static final Creator<WifiAdvancedInfo> CREATOR = new Creator<WifiAdvancedInfo>() {
        @Override
        public WifiAdvancedInfo createFromParcel(Parcel in) {
            WifiAdvancedInfo wifiAdvancedInfo = new WifiAdvancedInfo();
            // Read order must match the write order below; swapping the two reads would cast a
            // FrequencyWidth value to RadioType and fail.
            wifiAdvancedInfo.setRadioType((RadioType) in.readValue(RadioType.class.getClassLoader()));
            wifiAdvancedInfo.setFrequencyWidth((FrequencyWidth) in.readValue(FrequencyWidth.class.getClassLoader()));
            return wifiAdvancedInfo;
        }

        @Override
        public WifiAdvancedInfo[] newArray(int size) {
            return new WifiAdvancedInfo[size];
        }
    };

    private RadioType radioType;

    private FrequencyWidth frequencyWidth;

    public RadioType getRadioType() {
        return radioType;
    }

    public void setRadioType(RadioType radioType) {
        this.radioType = radioType;
    }

    public FrequencyWidth getFrequencyWidth() {
        return frequencyWidth;
    }

    public void setFrequencyWidth(FrequencyWidth frequencyWidth) {
        this.frequencyWidth = frequencyWidth;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue also accepts null, so unset fields round-trip as null.
        dest.writeValue(radioType);
        dest.writeValue(frequencyWidth);
    }
}
