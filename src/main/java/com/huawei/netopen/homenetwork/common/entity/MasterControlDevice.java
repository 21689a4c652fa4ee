/*
 * Holds a controlled smart device's identity, status, versions, attribute maps and tags, and
 * passes it between Android components as a Parcelable. Its only constructor reads a Parcel.
 * Instances are therefore rebuilt through CREATOR from data that writeToParcel produced, then
 * updated with setters. The Parcel constructor and writeToParcel must keep the same field order
 * and types, or every later field is read wrongly.
 */
package com.huawei.netopen.homenetwork.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;
import java.util.Map;

/**
 * 智能设备，受控设备
 */
public class MasterControlDevice implements Parcelable {
    
    private String mac;
    
    private String deviceName;
    
    private String deviceType;
    
    private String type;
    
    private String status;
    
    /**
     * Each map is one attribute entry with string keys and values. The list is written with
     * writeList and read back with readArrayList.
     */
    private List<Map<String, String>> attributes;
    
    private List<String> tags;
    
    private boolean online;
    
    private boolean smart;
    
    private boolean enabled;
    
    private String softwareVersion;
    
    private String hardwareVersion;
    
    /**
     * Copied through the parcel unchanged. The setter is the only other way it changes.
     */
    private long lastRefreshTime;
    
    /**
     * Mirrors writeToParcel field by field. Each boolean is a single byte, and any nonzero value
     * means true.
     */
    public MasterControlDevice(Parcel in) {
        deviceName = in.readString();
        mac = in.readString();
        deviceType = in.readString();
        softwareVersion = in.readString();
        hardwareVersion = in.readString();
        status = in.readString();
        lastRefreshTime = in.readLong();
        type = in.readString();
        online = in.readByte() != 0;
        smart = in.readByte() != 0;
        // Parcel rebuilds both lists as new ArrayList objects, not the originals. A list written
        // as null comes back null.
        attributes = in.readArrayList(Map.class.getClassLoader());
        tags = in.readArrayList(String.class.getClassLoader());
        enabled = in.readByte() != 0;
    }
    
    public String getMac() {
        return mac;
    }
    
    public void setLastRefreshTime(long lastRefreshTime) {
        this.lastRefreshTime = lastRefreshTime;
    }
    
    public void setMac(String mac) {
        this.mac = mac;
    }
    
    public void setAttributes(List<Map<String, String>> attributes) {
        this.attributes = attributes;
    }
    
    public void setOnline(boolean online) {
        this.online = online;
    }
    
    public String getDeviceType() {
        return deviceType;
    }
    
    public void setTags(List<String> tags) {
        this.tags = tags;
    }
    
    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }
    
    public void setSmart(boolean smart) {
        this.smart = smart;
    }
    
    public String getSoftwareVersion() {
        return softwareVersion;
    }
    
    public void setSoftwareVersion(String softwareVersion) {
        this.softwareVersion = softwareVersion;
    }
    
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
    
    public String getHardwareVersion() {
        return hardwareVersion;
    }
    
    public void setHardwareVersion(String hardwareVersion) {
        this.hardwareVersion = hardwareVersion;
    }
    
    public String getStatus() {
        return status;
    }
    
    public void setStatus(String status) {
        this.status = status;
    }
    
    public boolean isOnline() {
        return online;
    }
    
    public void setType(String type) {
        this.type = type;
    }
    
    public boolean isSmart() {
        return smart;
    }
    
    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }
    
    public long getLastRefreshTime() {
        return lastRefreshTime;
    }
    
    public String getType() {
        return type;
    }
    
    public List<Map<String, String>> getAttributes() {
        return attributes;
    }
    
    public List<String> getTags() {
        return tags;
    }
    
    public boolean isEnabled() {
        return enabled;
    }
    
    public String getDeviceName() {
        return deviceName;
    }
    
    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }
    
    /**
     * Any new field must go at the same position here and in the Parcel constructor. The three
     * booleans are each written as one byte, 1 or 0. flags is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(deviceName);
        dest.writeString(mac);
        dest.writeString(deviceType);
        dest.writeString(softwareVersion);
        dest.writeString(hardwareVersion);
        dest.writeString(status);
        dest.writeLong(lastRefreshTime);
        dest.writeString(type);
        dest.writeByte((byte) (online ? 1 : 0));
        dest.writeByte((byte) (smart ? 1 : 0));
        dest.writeList(attributes);
        dest.writeList(tags);
        dest.writeByte((byte) (enabled ? 1 : 0));
    }
    
    /**
     * Factory the framework uses to rebuild instances. createFromParcel delegates to the Parcel
     * constructor, so that constructor's read order governs.
     */
    public static final Creator<MasterControlDevice> CREATOR = new Creator<MasterControlDevice>() {
        @Override
        public MasterControlDevice createFromParcel(Parcel in) {
            return new MasterControlDevice(in);
        }
        
        @Override
        public MasterControlDevice[] newArray(int size) {
            return new MasterControlDevice[size];
        }
    };
}
