package com.huawei.netopen.mobile.sdk.service.controller.pojo.device;

import com.alibaba.fastjson2.annotation.JSONField;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.Keep2;

/**
 * Holds one device's chip temperatures and their thresholds. Every value stays a String exactly as
 * set, so callers must parse before comparing a reading to its threshold.
 */
public class DeviceTemperatureData implements Parcelable {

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

    @Keep2
    public DeviceTemperatureData() {
    }

    /**
     * Reads the ten strings in exactly the order writeToParcel writes them. Reordering, adding or
     * removing a field on only one side shifts every later value into the wrong field.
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
     * Android finds this static field by the name CREATOR when unparceling, so it must stay
     * public, static and named exactly so.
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

    @Keep2
    public String getBosaChip() {
        return bosaChip;
    }

    @Keep2
    public String getBosaChipThreshold() {
        return bosaChipThreshold;
    }

    @Keep2
    public String getChipId() {
        return chipId;
    }

    @Keep2
    public String getFpgaChip() {
        return fpgaChip;
    }

    @Keep2
    public String getFpgaChipThreshold() {
        return fpgaChipThreshold;
    }

    @Keep2
    public String getMac() {
        return mac;
    }

    @Keep2
    public String getMainChip() {
        return mainChip;
    }

    @Keep2
    public String getMainChipThreshold() {
        return mainChipThreshold;
    }

    @Keep2
    public String getWifiChip() {
        return wifiChip;
    }

    @Keep2
    public String getWifiChipThreshold() {
        return wifiChipThreshold;
    }

    @Keep2
    public void setBosaChip(String bosaChip) {
        this.bosaChip = bosaChip;
    }

    @Keep2
    public void setBosaChipThreshold(String bosaChipThreshold) {
        this.bosaChipThreshold = bosaChipThreshold;
    }

    @Keep2
    public void setChipId(String chipId) {
        this.chipId = chipId;
    }

    @Keep2
    public void setFpgaChip(String fpgaChip) {
        this.fpgaChip = fpgaChip;
    }

    @Keep2
    public void setFpgaChipThreshold(String fpgaChipThreshold) {
        this.fpgaChipThreshold = fpgaChipThreshold;
    }

    @Keep2
    public void setMac(String mac) {
        this.mac = mac;
    }

    @Keep2
    public void setMainChip(String mainChip) {
        this.mainChip = mainChip;
    }

    @Keep2
    public void setMainChipThreshold(String mainChipThreshold) {
        this.mainChipThreshold = mainChipThreshold;
    }

    @Keep2
    public void setWifiChip(String wifiChip) {
        this.wifiChip = wifiChip;
    }

    @Keep2
    public void setWifiChipThreshold(String wifiChipThreshold) {
        this.wifiChipThreshold = wifiChipThreshold;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Write order must mirror the Parcel constructor field by field. Null fields are written as
     * null and read back as null.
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
