/*
 * Holds what is known about one LAN terminal (addresses, link, blacklist and AP flags, online
 * times, radio and model details) on top of the six speed fields inherited from
 * LanDeviceSpeedInfo, and moves it through an Android Parcel. writeToParcel lets the superclass
 * write its ints first, then appends this class's fields in a fixed order. The Parcel constructor
 * reads back in exactly that order, so a field added, removed or moved in one list must change the
 * same way in the other. Lombok generates most accessors and equals/hashCode from the fields
 * declared here; the blacklist and AP flags use the hand-written accessors at the end instead.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo.device;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.netopen.mobile.sdk.service.controller.pojo.network.SpeedupState;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.parentcontrol.BlackCauseType;

import lombok.AccessLevel;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;

/**
 * Lan的终端信息
 */
@Getter
@Setter
@EqualsAndHashCode
public class LanDevice extends LanDeviceSpeedInfo implements Parcelable {
    private String name;

    /**
     * 加速状态
     */
    private SpeedupState speedupState;

    /**
     * 终端ip
     */
    private String ip;

    /**
     * 终端mac
     */
    private String mac;

    private String connectInterface;

    /**
     * 信号强度
     */
    private long powerLevel;

    /**
     * 设备上线时长
     */
    private long onlineTime;

    /**
     * 接入AP的mac地址
     */
    private String apMac;

    /**
     * 是否在黑名单中
     */
    @Getter(AccessLevel.NONE)
    @Setter(AccessLevel.NONE)
    private boolean isInBlackList;

    /**
     * 终端在线状态
     */
    private boolean online = true;

    /**
     * 是否为AP设备
     */
    @Getter(AccessLevel.NONE)
    @Setter(AccessLevel.NONE)
    private boolean isApDevice;

    /**
     * 最后一次在线时间
     */
    private long lastOnlineTime;

    /**
     * 最后一次离线时间
     */
    private long lastOfflineTime;

    private String lanMac;

    /**
     * AP设备类型
     */
    private String apDeviceType;

    private BlackCauseType blackCause;

    /**
     * 天线数目
     */
    private String antennaNumber;
    /**
     * 无线类型
     */
    private String radioType;
    /**
     * wifi的名字
     */
    private String ssid;

    /**
     * 机型名称
     */
    private String model;

    private String dhcpName;

    private String deviceModelName;

    /**
     * As a boolean whose name starts with "is", Lombok gives this field the accessors
     * isMloConnect() and setMloConnect(boolean).
     */
    private boolean isMloConnect;

    private String standard;

    private String realRadioType;

    /**
     * Leaves every field at its Java default except online, which its initializer sets to true.
     */
    public LanDevice() {
    }

    /**
     * super(in) must run first because writeToParcel puts the superclass ints at the front of the
     * parcel; each read below pairs with the write at the same position.
     */
    protected LanDevice(Parcel in) {
        super(in);
        name = in.readString();
        // readValue pairs with writeValue, so a null speedupState comes back as null; the class
        // loader lets the parcel resolve the stored type.
        speedupState = (SpeedupState) in.readValue(SpeedupState.class.getClassLoader());
        ip = in.readString();
        mac = in.readString();
        connectInterface = in.readString();
        powerLevel = in.readLong();
        onlineTime = in.readLong();
        apMac = in.readString();
        // Booleans travel as one byte, and any nonzero byte reads as true.
        isInBlackList = in.readByte() != 0;
        // The parcel value replaces the default of true, so an offline device stays offline after
        // the round trip.
        online = in.readByte() != 0;
        isApDevice = in.readByte() != 0;
        lastOnlineTime = in.readLong();
        lastOfflineTime = in.readLong();
        lanMac = in.readString();
        apDeviceType = in.readString();
        blackCause = (BlackCauseType) in.readValue(BlackCauseType.class.getClassLoader());
        antennaNumber = in.readString();
        radioType = in.readString();
        ssid = in.readString();
        model = in.readString();
        dhcpName = in.readString();
        deviceModelName = in.readString();
        isMloConnect = in.readByte() != 0;
        standard = in.readString();
        realRadioType = in.readString();
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the superclass fields first so the layout matches the read order in the Parcel
        // constructor.
        super.writeToParcel(dest, flags);
        dest.writeString(name);
        dest.writeValue(speedupState);
        dest.writeString(ip);
        dest.writeString(mac);
        dest.writeString(connectInterface);
        dest.writeLong(powerLevel);
        dest.writeLong(onlineTime);
        dest.writeString(apMac);
        // Encodes the flag as byte 1 for true and 0 for false, e.g. a blacklisted device writes 1.
        dest.writeByte((byte) (isInBlackList ? 1 : 0));
        dest.writeByte((byte) (online ? 1 : 0));
        dest.writeByte((byte) (isApDevice ? 1 : 0));
        dest.writeLong(lastOnlineTime);
        dest.writeLong(lastOfflineTime);
        dest.writeString(lanMac);
        dest.writeString(apDeviceType);
        dest.writeValue(blackCause);
        dest.writeString(antennaNumber);
        dest.writeString(radioType);
        dest.writeString(ssid);
        dest.writeString(model);
        dest.writeString(dhcpName);
        dest.writeString(deviceModelName);
        dest.writeByte((byte) (isMloConnect ? 1 : 0));
        dest.writeString(standard);
        dest.writeString(realRadioType);
    }

    /**
     * Android uses this to rebuild a LanDevice, including its speed fields, from a parcel and to
     * allocate typed arrays.
     */
    public static final Creator<LanDevice> CREATOR = new Creator<LanDevice>() {
        @Override
        public LanDevice createFromParcel(Parcel in) {
            return new LanDevice(in);
        }

        @Override
        public LanDevice[] newArray(int size) {
            return new LanDevice[size];
        }
    };

    /**
     * Hand-written because the Lombok accessors for isApDevice are turned off, so callers use
     * isAp()/setAp().
     */
    public boolean isAp() {
        return this.isApDevice;
    }

    public void setAp(boolean ap) {
        isApDevice = ap;
    }

    /**
     * Like isAp(), this replaces the turned-off Lombok accessors for isInBlackList.
     */
    public boolean isBlackList() {
        return this.isInBlackList;
    }

    public void setBlackList(boolean blackList) {
        isInBlackList = blackList;
    }
}
