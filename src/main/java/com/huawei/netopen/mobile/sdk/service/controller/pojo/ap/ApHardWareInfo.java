/*
 * Parcelable holder for seven AP hardware strings: uuid, manufacturer OUI, serial number, hardware
 * version, device type, device status and uptime. Callers either build an instance with the no-arg
 * constructor and setters, or Android rebuilds one from a Parcel through CREATOR and the protected
 * constructor. A round trip depends on writeToParcel and the Parcel constructor handling the
 * strings in the same order, which here is declaration order.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo.ap;

import android.os.Parcel;
import android.os.Parcelable;

public class ApHardWareInfo implements Parcelable {

    private String uuid;

    private String manufacturerOUI;

    private String serialNumber;

    private String hardwareVersion;

    private String deviceType;

    private String deviceStatus;

    /**
     * Stored as a String, so it is written and read with writeString like every other field.
     */
    private String upTime;

    /**
     * Parcel strings carry no names, only positions, so this read order must mirror writeToParcel
     * line for line. Swapping two lines would silently swap values, for example serialNumber with
     * hardwareVersion.
     */
    protected ApHardWareInfo(Parcel in) {
        uuid = in.readString();
        manufacturerOUI = in.readString();
        serialNumber = in.readString();
        hardwareVersion = in.readString();
        deviceType = in.readString();
        deviceStatus = in.readString();
        upTime = in.readString();
    }

    /**
     * Android uses this to rebuild single instances from a Parcel and to allocate typed arrays
     * when unparcelling collections.
     */
    public static final Creator<ApHardWareInfo> CREATOR = new Creator<ApHardWareInfo>() {
        @Override
        public ApHardWareInfo createFromParcel(Parcel in) {
            return new ApHardWareInfo(in);
        }

        @Override
        public ApHardWareInfo[] newArray(int size) {
            return new ApHardWareInfo[size];
        }
    };

    /**
     * Used when building an instance field by field through the setters.
     */
    public ApHardWareInfo() {
    }


    public String getDeviceStatus() {
        return deviceStatus;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getHardwareVersion() {
        return hardwareVersion;
    }

    public String getManufacturerOUI() {
        return manufacturerOUI;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public String getUpTime() {
        return upTime;
    }

    public String getUuid() {
        return uuid;
    }

    public void setDeviceStatus(String deviceStatus) {
        this.deviceStatus = deviceStatus;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setHardwareVersion(String hardwareVersion) {
        this.hardwareVersion = hardwareVersion;
    }

    public void setManufacturerOUI(String manufacturerOUI) {
        this.manufacturerOUI = manufacturerOUI;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public void setUpTime(String upTime) {
        this.upTime = upTime;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    /**
     * Returns 0 because only strings are written and no file descriptors are carried.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * writeString also accepts null, and the matching readString in the Parcel constructor returns
     * null for it, so unset fields come back unset.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uuid);
        dest.writeString(manufacturerOUI);
        dest.writeString(serialNumber);
        dest.writeString(hardwareVersion);
        dest.writeString(deviceType);
        dest.writeString(deviceStatus);
        dest.writeString(upTime);
    }
}
