/*
 * The body of a save-record request: dimension, dimension device ID, a list of sub-records and a
 * test type that defaults to "0". The Parcel constructor and writeToParcel handle only three of
 * these fields, in the order device ID, sub-record list, test type. The dimension is not part of
 * the Parcel stream.
 */
package com.huawei.netopen.mobile.sdk.service.segment.pojo.common;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * segmentTestSpeedSaveRecodeInfo
 *
 */
public class SegmentTestSpeedSaveRecordInfo implements Parcelable {
    /**
     * create SegmentTestSpeedSaveRecordInfo object
     */
    public static final Creator<SegmentTestSpeedSaveRecordInfo> CREATOR = new Creator<SegmentTestSpeedSaveRecordInfo>() {
        @Override
        public SegmentTestSpeedSaveRecordInfo createFromParcel(Parcel in) {
            return new SegmentTestSpeedSaveRecordInfo(in);
        }

        @Override
        public SegmentTestSpeedSaveRecordInfo[] newArray(int size) {
            return new SegmentTestSpeedSaveRecordInfo[size];
        }
    };

    /**
     * Because the dimension is not written to the Parcel, it is null in any object built by the
     * Parcel constructor.
     */
    private SegmentSpeedTestDimension dimension;

    private String dimensionDeviceId;

    private List<SegmentTestSpeedSubRecordInfo> subRecordList;

    /**
     * The "0" default applies only to the no-argument constructor. The parcel read replaces it
     * with whatever string was written.
     */
    private String testType = "0";

    /**
     * SegmentTestSpeedSaveRecordInfo
     */
    public SegmentTestSpeedSaveRecordInfo() {
    }

    /**
     * Reads the same three fields in the same order as writeToParcel. A new field must go at the
     * same position in both methods.
     */
    protected SegmentTestSpeedSaveRecordInfo(Parcel in) {
        dimensionDeviceId = in.readString();
        // This typed read matches writeTypedList in writeToParcel and builds each element through
        // the sub-record CREATOR.
        subRecordList = in.createTypedArrayList(SegmentTestSpeedSubRecordInfo.CREATOR);
        testType = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public SegmentSpeedTestDimension getDimension() {
        return dimension;
    }

    public String getDimensionDeviceId() {
        return dimensionDeviceId;
    }

    public List<SegmentTestSpeedSubRecordInfo> getSubRecordList() {
        return subRecordList;
    }

    public String getTestType() {
        return testType;
    }

    public void setDimension(SegmentSpeedTestDimension dimension) {
        this.dimension = dimension;
    }

    public void setDimensionDeviceId(String dimensionDeviceId) {
        this.dimensionDeviceId = dimensionDeviceId;
    }

    public void setSubRecordList(List<SegmentTestSpeedSubRecordInfo> subRecordList) {
        this.subRecordList = subRecordList;
    }

    public void setTestType(String testType) {
        this.testType = testType;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(dimensionDeviceId);
        // Writes the list without per-element class tags, which is why the reader needs the
        // sub-record CREATOR rather than a class loader.
        dest.writeTypedList(subRecordList);
        dest.writeString(testType);
    }
}
