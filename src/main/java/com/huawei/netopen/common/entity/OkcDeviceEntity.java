/*
 * Carries one OKC device's MAC, type, band, kind, signal strength, state text, online time and
 * online flag, and lets Android pass it between components as a Parcelable. writeToParcel and the
 * private Parcel constructor must keep the same field order and types, because the parcel has no
 * keys. CREATOR is the entry point that rebuilds instances from that stream.
 */
package com.huawei.netopen.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class OkcDeviceEntity implements Parcelable {
    /**
     * Byte codes for the online flag in the parcel. Reading treats any non-zero byte as online,
     * not just 1.
     */
    private static final int ONLINE = 1;

    private static final int OFFLINE = 0;

    private String mac;

    /**
     * A device built with the no-arg constructor counts as online until setOnline(false) is
     * called.
     */
    private boolean isOnlineState = true;

    private String type;

    private String band;

    private String kind;

    private String rssi;

    private String state;

    private long onlineTime;

    public OkcDeviceEntity() {

    }

    private OkcDeviceEntity(Parcel in) {
        // Read order mirrors writeToParcel: flag byte, five strings, the long online time, then
        // state last. Inserting a field in one method without the other shifts every later read
        // onto the wrong value.
        isOnlineState = in.readByte() != 0;
        mac = in.readString();
        type = in.readString();
        band = in.readString();
        kind = in.readString();
        rssi = in.readString();
        onlineTime = in.readLong();
        state = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (isOnlineState ? ONLINE : OFFLINE));
        dest.writeString(mac);
        dest.writeString(type);
        dest.writeString(band);
        dest.writeString(kind);
        dest.writeString(rssi);
        dest.writeLong(onlineTime);
        dest.writeString(state);
    }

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

    public String getBand() {
        return band;
    }

    public String getKind() {
        return kind;
    }

    public String getOkcDeviceMac() {
        return mac;
    }

    public long getOnlineTime() {
        return onlineTime;
    }

    public String getRssi() {
        return rssi;
    }

    public String getState() {
        return state;
    }

    public String getType() {
        return type;
    }

    public boolean isOnline() {
        return isOnlineState;
    }

    public void setBand(String band) {
        this.band = band;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public void setOkcDeviceMac(String mac) {
        this.mac = mac;
    }

    public void setOnline(boolean online) {
        isOnlineState = online;
    }

    public void setOnlineTime(long onlineTime) {
        this.onlineTime = onlineTime;
    }

    public void setRssi(String rssi) {
        this.rssi = rssi;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setType(String type) {
        this.type = type;
    }
}
