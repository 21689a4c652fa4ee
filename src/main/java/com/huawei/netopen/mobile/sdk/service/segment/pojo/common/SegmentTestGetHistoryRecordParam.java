/*
 * Bundles the filters for a history-record query (MAC, time window, paging by limit and offset,
 * dimension, dimension device and test type) and carries them across a Parcel. The start and end
 * dates are copied on set and on get, so callers never share a Date instance with the object. The
 * Parcel constructor reads the eight fields in the exact order writeToParcel writes them.
 */
package com.huawei.netopen.mobile.sdk.service.segment.pojo.common;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

/**
 * query segmentTestSpeedTestRecord list params
 *
 */
public class SegmentTestGetHistoryRecordParam implements Parcelable {
    /**
     * create SegmentTestGetHistoryRecordParam object
     */
    public static final Creator<SegmentTestGetHistoryRecordParam> CREATOR = new Creator<SegmentTestGetHistoryRecordParam>() {
        @Override
        public SegmentTestGetHistoryRecordParam createFromParcel(Parcel in) {
            return new SegmentTestGetHistoryRecordParam(in);
        }

        @Override
        public SegmentTestGetHistoryRecordParam[] newArray(int size) {
            return new SegmentTestGetHistoryRecordParam[size];
        }
    };

    private String dimension;

    private String dimensionDeviceId;

    private Date endTime;

    private int limit;

    private String mac;

    private int offset;

    private Date startTime;

    /**
     * Defaults to "0" for objects made with the no-argument constructor. The Parcel constructor
     * overwrites it with whatever value was written, including null.
     */
    private String testType = "0";

    /**
     * SegmentTestGetHistoryRecordParam
     */
    public SegmentTestGetHistoryRecordParam() {
    }

    /**
     * The read order is mac, start, end, limit, offset, dimension, dimension device id, test type.
     * It must match writeToParcel step for step because the strings and ints are not tagged with
     * names.
     */
    protected SegmentTestGetHistoryRecordParam(Parcel in) {
        mac = in.readString();
        // Dates travel through readValue and writeValue as Serializable values, so a null date
        // round-trips as null.
        startTime = (Date) in.readValue(Date.class.getClassLoader());
        endTime = (Date) in.readValue(Date.class.getClassLoader());
        limit = in.readInt();
        offset = in.readInt();
        dimension = in.readString();
        dimensionDeviceId = in.readString();
        testType = in.readString();
    }

    /**
     * Returns a clone so that changing the returned Date cannot alter this object's time window.
     * Null stays null.
     */
    private Date getDate(Date date) {
        return date != null ? (Date) date.clone() : null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getDimension() {
        return dimension;
    }

    public String getDimensionDeviceId() {
        return dimensionDeviceId;
    }

    /**
     * Limit and offset, by contrast, are plain ints that default to 0 when never set.
     */
    public Date getEndTime() {
        return getDate(endTime);
    }

    public int getLimit() {
        return limit;
    }

    public String getMac() {
        return mac;
    }

    public int getOffset() {
        return offset;
    }

    public Date getStartTime() {
        return getDate(startTime);
    }

    public String getTestType() {
        return testType;
    }

    public void setDimension(String dimension) {
        this.dimension = dimension;
    }

    public void setDimensionDeviceId(String dimensionDeviceId) {
        this.dimensionDeviceId = dimensionDeviceId;
    }

    /**
     * Clones the incoming date so that a caller later changing its own Date cannot move this
     * query's end time.
     */
    public void setEndTime(Date endTime) {
        this.endTime = (endTime != null) ? (Date) endTime.clone() : null;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    /**
     * Same defensive copy as setEndTime. For example, if a caller reuses one Date for both bounds,
     * each bound still keeps its own copy.
     */
    public void setStartTime(Date startTime) {
        this.startTime = (startTime != null) ? (Date) startTime.clone() : null;
    }

    public void setTestType(String testType) {
        this.testType = testType;
    }

    /**
     * Mirrors the Parcel constructor's order exactly. Inserting a field requires the same
     * insertion point in both methods.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mac);
        dest.writeValue(startTime);
        dest.writeValue(endTime);
        dest.writeInt(limit);
        dest.writeInt(offset);
        dest.writeString(dimension);
        dest.writeString(dimensionDeviceId);
        dest.writeString(testType);
    }
}
