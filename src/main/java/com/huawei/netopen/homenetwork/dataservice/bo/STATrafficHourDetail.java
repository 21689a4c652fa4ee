package com.huawei.netopen.homenetwork.dataservice.bo;

import java.io.Serializable;

/**
 * One traffic sample, built from each TerminalNetEQ record; a field holds 0 when its source value
 * was empty.
 */
public class STATrafficHourDetail implements Serializable {
    /**
     * Keep this value fixed so instances serialized earlier still deserialize after compatible
     * changes.
     */
    private static final long serialVersionUID = 1599852545419546638L;
    /** 在线时间 */
    private long              onelineTime;
    /** 时间点 */
    private long              timePoint;
    /** 上传流量，单位byte */
    private long              upByte;
    /** 下载流量，单位byte */
    private long              downByte;

    /**
     * No range checks: zero or negative values are stored as given.
     */
    public STATrafficHourDetail(long onelineTime, long timePoint, long upByte, long downByte) {
        super();
        this.onelineTime = onelineTime;
        this.timePoint = timePoint;
        this.upByte = upByte;
        this.downByte = downByte;
    }

    /**
     * 取 downByte
     * 
     * @return 返回 downByte
     */
    public long getDownByte() {
        return downByte;
    }

    /**
     * 取 onelineTime
     * 
     * @return 返回 onelineTime
     */
    public long getOnelineTime() {
        return onelineTime;
    }

    /**
     * 取 timePoint
     * 
     * @return 返回 timePoint
     */
    public long getTimePoint() {
        return timePoint;
    }

    /**
     * 取 upByte
     * 
     * @return 返回 upByte
     */
    public long getUpByte() {
        return upByte;
    }

    /**
     * 设置 downByte
     * 
     * @param downByte
     */
    public void setDownByte(long downByte) {
        this.downByte = downByte;
    }

    /**
     * 设置 onelineTime
     * 
     * @param onelineTime
     */
    public void setOnelineTime(long onelineTime) {
        this.onelineTime = onelineTime;
    }

    /**
     * 设置 timePoint
     * 
     * @param timePoint
     */
    public void setTimePoint(long timePoint) {
        this.timePoint = timePoint;
    }

    /**
     * 设置 upByte
     * 
     * @param upByte
     */
    public void setUpByte(long upByte) {
        this.upByte = upByte;
    }

}
