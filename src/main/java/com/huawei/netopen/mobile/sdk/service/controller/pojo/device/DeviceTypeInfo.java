/*
 * Describes one device with seven strings and one boolean, and passes between Android components
 * as a Parcelable. No field has a @JSONField name, so any JSON binding uses the default property
 * names. The Parcel constructor and writeToParcel must keep the same field order, with the boolean
 * in the fifth slot.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo.device;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

public class DeviceTypeInfo implements Parcelable {
    private String mac;
    private String deviceType;
    private String brand;
    private String operatingSystem;
    /**
     * Stays false until setAp is called or a parcel supplies a nonzero byte.
     */
    private boolean isApDevice;
    private String wiFiBands;
    private String model;
    private String labelType;

    /**
     * Creates an empty instance: every string field starts null and isApDevice starts false.
     */
    public DeviceTypeInfo() {

    }

    /**
     * The order must match writeToParcel: four strings, one byte for the boolean, then three
     * strings.
     */
    protected DeviceTypeInfo(Parcel in) {
        this.mac = in.readString();
        this.deviceType = in.readString();
        this.brand = in.readString();
        this.operatingSystem = in.readString();
        // Any nonzero byte reads as true.
        this.isApDevice = in.readByte() != 0;
        this.wiFiBands = in.readString();
        this.model = in.readString();
        this.labelType = in.readString();
    }

    /**
     * Android finds this static CREATOR field by name when it unparcels instances or arrays of
     * this type.
     */
    public static final Creator<DeviceTypeInfo> CREATOR = new Creator<DeviceTypeInfo>() {
        @Override
        public DeviceTypeInfo createFromParcel(Parcel in) {
            return new DeviceTypeInfo(in);
        }

        @Override
        public DeviceTypeInfo[] newArray(int size) {
            return new DeviceTypeInfo[size];
        }
    };

    @Keep
    public String getBrand() {
        return brand;
    }

    @Keep
    public String getDeviceType() {
        return deviceType;
    }

    @Keep
    public String getLabelType() {
        return labelType;
    }

    @Keep
    public String getMac() {
        return mac;
    }

    @Keep
    public String getModel() {
        return model;
    }

    @Keep
    public String getOperatingSystem() {
        return operatingSystem;
    }

    @Keep
    public String getWiFiBands() {
        return wiFiBands;
    }

    /**
     * These accessor names do not follow the field name isApDevice, and unlike the other accessors
     * they carry no Keep.
     */
    public boolean isAp() {
        return isApDevice;
    }

    /**
     * Setting the flag here changes the byte that writeToParcel writes in the fifth slot.
     */
    public void setAp(boolean ap) {
        isApDevice = ap;
    }

    @Keep
    public void setBrand(String brand) {
        this.brand = brand;
    }

    @Keep
    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    @Keep
    public void setLabelType(String labelType) {
        this.labelType = labelType;
    }

    @Keep
    public void setMac(String mac) {
        this.mac = mac;
    }

    @Keep
    public void setModel(String model) {
        this.model = model;
    }

    @Keep
    public void setOperatingSystem(String operatingSystem) {
        this.operatingSystem = operatingSystem;
    }

    @Keep
    public void setWiFiBands(String wiFiBands) {
        this.wiFiBands = wiFiBands;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.mac);
        parcel.writeString(this.deviceType);
        parcel.writeString(this.brand);
        parcel.writeString(this.operatingSystem);
        // Parcel has no boolean slot here, so the flag is stored as one byte, 1 for true and 0 for
        // false.
        parcel.writeByte((byte) (this.isApDevice ? 1 : 0));
        parcel.writeString(this.wiFiBands);
        parcel.writeString(this.model);
        parcel.writeString(this.labelType);
    }
}
