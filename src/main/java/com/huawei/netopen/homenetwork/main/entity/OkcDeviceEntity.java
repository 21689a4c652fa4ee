/*
 * Device record holding an id, name, model, MAC, IP, last online time, remark and enabled flag,
 * which can be passed in a Parcel. writeToParcel and the private Parcel constructor share a fixed
 * order: the enabled byte first, then five strings, then the long time, then the remark. Changing
 * one side without the other shifts every later field.
 */
package com.huawei.netopen.homenetwork.main.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * okc设备
 */
public class OkcDeviceEntity implements Parcelable {
    private static final int STATE_ON = 1;
    private static final int STATE_OFF = 0;
    private String deviceId;
    private String deviceName;
    private String deviceModel;
    private String macAddress;
    private String ipAddress;
    private long lastOnlineTime;
    private String remark;
    /**
     * Defaults to true for entities built with the no-argument constructor. The other fields start
     * as null or 0.
     */
    private boolean enabled = true;

    public OkcDeviceEntity() {
    }

    /**
     * Private, so parcels are decoded only through CREATOR. Any nonzero byte reads as enabled,
     * which agrees with the 1 or 0 that writeToParcel writes.
     */
    private OkcDeviceEntity(Parcel in) {
        enabled = in.readByte() != 0;
        deviceId = in.readString();
        deviceName = in.readString();
        deviceModel = in.readString();
        macAddress = in.readString();
        ipAddress = in.readString();
        // The long is copied as is, with no unit conversion; it holds whatever value was given to
        // setLastOnlineTime.
        lastOnlineTime = in.readLong();
        remark = in.readString();
    }

    /**
     * Android looks up this field to rebuild OkcDeviceEntity objects and arrays from a Parcel.
     */
    public static final Creator<OkcDeviceEntity> CREATOR = new Creator<OkcDeviceEntity>() {
        @Override
        public OkcDeviceEntity createFromParcel(Parcel in) {
            return new OkcDeviceEntity(in);
        }

        @Override
        public OkcDeviceEntity[] newArray(int size) {
            return new OkcDeviceEntity[size];
        }
    };

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public String getMacAddress() {
        return macAddress;
    }

    @Override
    public int describeContents() {
        return 0;
    }


    public String getDeviceId() {
        return deviceId;
    }

    public long getLastOnlineTime() {
        return lastOnlineTime;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public String getRemark() {
        return remark;
    }


    public String getDeviceName() {
        return deviceName;
    }

    public boolean isEnabled() {
        return enabled;
    }


    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setLastOnlineTime(long lastOnlineTime) {
        this.lastOnlineTime = lastOnlineTime;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Enabled goes first, as one byte of 1 or 0, to match the first read in the Parcel
        // constructor.
        dest.writeByte((byte) (enabled ? STATE_ON : STATE_OFF));
        dest.writeString(deviceId);
        dest.writeString(deviceName);
        dest.writeString(deviceModel);
        dest.writeString(macAddress);
        dest.writeString(ipAddress);
        dest.writeLong(lastOnlineTime);
        dest.writeString(remark);
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
