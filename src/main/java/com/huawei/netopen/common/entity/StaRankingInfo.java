/*
 * Accumulates per-device totals under a fixed MAC address: online time, received bytes and sent
 * bytes. Repeated add calls sum samples into those totals. For example, addDownByte(100) followed
 * by addUpByte(50) twice makes getAllTraffic return 200.
 */
package com.huawei.netopen.common.entity;

/**
 * 用户排名，连接时间，历史流量，实时流量的类。
 */
public class StaRankingInfo {
    /**
     * The MAC address is fixed at construction; only the device name can change later.
     */
    private final String mMac;

    private long mOnlineTime;

    private long mDownByte;

    private long mUpByte;

    private String deviceName;

    public StaRankingInfo(String mac, String deviceName) {
        mMac = mac;
        this.deviceName = deviceName;
    }

    public void addDownByte(long byteRcv) {
        mDownByte += byteRcv;
    }

    public void addOnlineTime(long onlineTime) {
        mOnlineTime += onlineTime;
    }

    public void addUpByte(long byteSend) {
        mUpByte += byteSend;
    }

    public long getAllTraffic() {
        return mDownByte + mUpByte;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public long getDownByte() {
        return mDownByte;
    }

    public String getStaMac() {
        return mMac;
    }

    public long getStaOnlineTime() {
        return mOnlineTime;
    }

    public long getUpByte() {
        return mUpByte;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }
}
