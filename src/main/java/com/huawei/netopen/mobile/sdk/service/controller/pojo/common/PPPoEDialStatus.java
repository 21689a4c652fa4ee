/*
 * Reports dial results for two connections side by side: an unsuffixed set and a set suffixed 1,
 * each with a connected flag, a WANStatus and a DialReason. The two sets are independent fields
 * with identical accessors; nothing here links or validates them. Parceling writes the six values
 * in a fixed order that CREATOR reads back, with booleans as single bytes and the object values
 * through writeValue.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.netopen.mobile.sdk.service.controller.pojo.wan.WANStatus;

/**
 * PPPoE拨号状态
 */
public class PPPoEDialStatus implements Parcelable {
    /**
     * 解析函数
     */
    public static final Parcelable.Creator<PPPoEDialStatus> CREATOR = new Creator<PPPoEDialStatus>() {
        @Override
        public PPPoEDialStatus createFromParcel(Parcel source) {
            PPPoEDialStatus pppoeDialStatus = new PPPoEDialStatus();
            // Booleans come back from one byte: any nonzero byte is true, matching the 1 or 0
            // written by writeToParcel.
            pppoeDialStatus.setConnectionStatus(source.readByte() != 0);
            // readValue needs the class loader of the written type to rebuild it; a null written
            // by writeValue comes back null.
            pppoeDialStatus.setWanStatus((WANStatus) source.readValue(WANStatus.class.getClassLoader()));
            pppoeDialStatus.setDialReason((DialReason) source.readValue(DialReason.class.getClassLoader()));
            // Second set starts here, read in the same flag, WAN status, reason order as the
            // first.
            pppoeDialStatus.setConnectionStatus1(source.readByte() != 0);
            pppoeDialStatus.setWanStatus1((WANStatus) source.readValue(WANStatus.class.getClassLoader()));
            pppoeDialStatus.setDialReason1((DialReason) source.readValue(DialReason.class.getClassLoader()));
            return pppoeDialStatus;
        }

        @Override
        public PPPoEDialStatus[] newArray(int size) {
            return new PPPoEDialStatus[size];
        }
    };

    private boolean connectionStatus;

    private WANStatus wanStatus;

    private DialReason dialReason;

    private boolean connectionStatus1;

    /**
     * Declared before wanStatus1, but the parcel order follows writeToParcel, where wanStatus1
     * precedes dialReason1; field order has no effect on parceling.
     */
    private DialReason dialReason1;

    private WANStatus wanStatus1;

    public PPPoEDialStatus() {}

    /**
     * 获取拨号原因
     *
     * @return 拨号原因
     */
    public DialReason getDialReason() {
        return dialReason;
    }

    /**
     * 获取拨号原因
     *
     * @return 拨号原因
     */
    public DialReason getDialReason1() {
        return dialReason1;
    }

    /**
     * 获取wan配置
     *
     * @return wan配置状态
     */
    public WANStatus getWanStatus() {
        return wanStatus;
    }

    /**
     * 获取wan配置
     *
     * @return wan配置状态
     */
    public WANStatus getWanStatus1() {
        return wanStatus1;
    }

    /**
     * 是否连接
     *
     * @return 是否连接
     */
    public boolean isConnectionStatus() {
        return connectionStatus;
    }

    /**
     * 是否连接
     *
     * @return 是否连接
     */
    public boolean isConnectionStatus1() {
        return connectionStatus1;
    }

    /**
     * 设置是否连接
     *
     * @param connectionStatus 是否连接
     */
    public void setConnectionStatus(boolean connectionStatus) {
        this.connectionStatus = connectionStatus;
    }

    /**
     * 设置是否连接
     *
     * @param connectionStatus1 是否连接
     */
    public void setConnectionStatus1(boolean connectionStatus1) {
        this.connectionStatus1 = connectionStatus1;
    }

    /**
     * 设置拨号原因
     *
     * @param dialReason 拨号原因
     */
    public void setDialReason(DialReason dialReason) {
        this.dialReason = dialReason;
    }

    /**
     * 设置拨号原因
     *
     * @param dialReason1 拨号原因
     */
    public void setDialReason1(DialReason dialReason1) {
        this.dialReason1 = dialReason1;
    }

    /**
     * 设置wan配置状态
     *
     * @param wanStatus wan配置状态
     */
    public void setWanStatus(WANStatus wanStatus) {
        this.wanStatus = wanStatus;
    }

    /**
     * 设置wan配置状态
     *
     * @param wanStatus1 wan配置状态
     */
    public void setWanStatus1(WANStatus wanStatus1) {
        this.wanStatus1 = wanStatus1;
    }

    @Override
    public String toString() {
        // Prints all six fields, calling toString on the WAN status and reason values; null values
        // print as "null".
        return "PPPoEDialStatus [connectionStatus=" + connectionStatus + ", wanStatus=" + wanStatus + ", dialReason="
            + dialReason + ", connectionStatus1=" + connectionStatus1 + ", wanStatus1=" + wanStatus1 + ", dialReason1="
            + dialReason1 + "]";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Six writes in the order CREATOR reads; reordering either side shifts every later value
        // into the wrong field and can make the casts in createFromParcel fail.
        dest.writeByte((byte) (connectionStatus ? 1 : 0));
        dest.writeValue(wanStatus);
        dest.writeValue(dialReason);
        dest.writeByte((byte) (connectionStatus1 ? 1 : 0));
        dest.writeValue(wanStatus1);
        dest.writeValue(dialReason1);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
