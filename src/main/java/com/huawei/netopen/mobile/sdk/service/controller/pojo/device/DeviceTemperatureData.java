/*
 * Carries ten string values for one device: a MAC, a chip id, and a value and a threshold for each
 * of four chips. fastjson2 binds these values from JSON through the @JSONField key names. Because
 * the class is Parcelable, an instance can pass between Android components. The Parcel constructor
 * and writeToParcel must handle the fields in the same order, because a Parcel stores values by
 * position and not by name.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo.device;

import com.alibaba.fastjson2.annotation.JSONField;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

public class DeviceTemperatureData implements Parcelable {

    /**
     * The JSON key is the annotation name, such as "Mac", and not the Java field name, so renaming
     * a field does not change the JSON format it reads and writes.
     */
    @JSONField(name = "Mac")
    private String mac;

    @JSONField(name = "ChipId")
    private String chipId;

    @JSONField(name = "MainChip")
    private String mainChip;

    @JSONField(name = "MainChipThreshold")
    private String mainChipThreshold;

    @JSONField(name = "WiFiChip")
    private String wifiChip;

    @JSONField(name = "WiFiChipThreshold")
    private String wifiChipThreshold;

    @JSONField(name = "BosaChip")
    private String bosaChip;

    @JSONField(name = "BosaChipThreshold")
    private String bosaChipThreshold;

    @JSONField(name = "FpgaChip")
    private String fpgaChip;

    @JSONField(name = "FpgaChipThreshold")
    private String fpgaChipThreshold;

    /**
     * The public no-argument constructor is kept through code shrinking, so reflective creation
     * during JSON parsing can still find it; every field starts null.
     */
    @Keep
    public DeviceTemperatureData() {
    }

    /**
     * Reads ten strings in exactly the order writeToParcel wrote them; adding, removing or
     * reordering a field on one side only shifts every later value into the wrong field.
     */
    protected DeviceTemperatureData(Parcel in) {
        mac = in.readString();
        chipId = in.readString();
        mainChip = in.readString();
        mainChipThreshold = in.readString();
        wifiChip = in.readString();
        wifiChipThreshold = in.readString();
        bosaChip = in.readString();
        bosaChipThreshold = in.readString();
        fpgaChip = in.readString();
        fpgaChipThreshold = in.readString();
    }

    /**
     * Android looks up this public static field by the name CREATOR to rebuild single instances
     * and arrays from a Parcel.
     */
    public static final Creator<DeviceTemperatureData> CREATOR = new Creator<DeviceTemperatureData>() {
        @Override
        public DeviceTemperatureData createFromParcel(Parcel in) {
            return new DeviceTemperatureData(in);
        }

        @Override
        public DeviceTemperatureData[] newArray(int size) {
            return new DeviceTemperatureData[size];
        }
    };

    @Keep
    public String getBosaChip() {
        return bosaChip;
    }

    @Keep
    public String getBosaChipThreshold() {
        return bosaChipThreshold;
    }

    @Keep
    public String getChipId() {
        return chipId;
    }

    @Keep
    public String getFpgaChip() {
        return fpgaChip;
    }

    @Keep
    public String getFpgaChipThreshold() {
        return fpgaChipThreshold;
    }

    @Keep
    public String getMac() {
        return mac;
    }

    @Keep
    public String getMainChip() {
        return mainChip;
    }

    @Keep
    public String getMainChipThreshold() {
        return mainChipThreshold;
    }

    @Keep
    public String getWifiChip() {
        return wifiChip;
    }

    @Keep
    public String getWifiChipThreshold() {
        return wifiChipThreshold;
    }

    @Keep
    public void setBosaChip(String bosaChip) {
        this.bosaChip = bosaChip;
    }

    @Keep
    public void setBosaChipThreshold(String bosaChipThreshold) {
        this.bosaChipThreshold = bosaChipThreshold;
    }

    @Keep
    public void setChipId(String chipId) {
        this.chipId = chipId;
    }

    @Keep
    public void setFpgaChip(String fpgaChip) {
        this.fpgaChip = fpgaChip;
    }

    @Keep
    public void setFpgaChipThreshold(String fpgaChipThreshold) {
        this.fpgaChipThreshold = fpgaChipThreshold;
    }

    @Keep
    public void setMac(String mac) {
        this.mac = mac;
    }

    @Keep
    public void setMainChip(String mainChip) {
        this.mainChip = mainChip;
    }

    @Keep
    public void setMainChipThreshold(String mainChipThreshold) {
        this.mainChipThreshold = mainChipThreshold;
    }

    @Keep
    public void setWifiChip(String wifiChip) {
        this.wifiChip = wifiChip;
    }

    @Keep
    public void setWifiChipThreshold(String wifiChipThreshold) {
        this.wifiChipThreshold = wifiChipThreshold;
    }

    /**
     * Returns 0 because only strings are written and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument i is not used; a null field is written as a null string and read back as
     * null.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(mac);
        parcel.writeString(chipId);
        parcel.writeString(mainChip);
        parcel.writeString(mainChipThreshold);
        parcel.writeString(wifiChip);
        parcel.writeString(wifiChipThreshold);
        parcel.writeString(bosaChip);
        parcel.writeString(bosaChipThreshold);
        parcel.writeString(fpgaChip);
        parcel.writeString(fpgaChipThreshold);
    }
}
