/*
 * Request for saving a speed record: a MAC plus one record-info object, carried across a Parcel.
 * The Parcel constructor reads the MAC and then the record info, the same order writeToParcel
 * writes them.
 */
package com.huawei.netopen.mobile.sdk.service.segment.pojo.common;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * save segmentTestSpeedRecord param
 */
public class SegmentTestSaveRecordParam implements Parcelable {
    /**
     * create SegmentTestSaveRecordParam object
     */
    public static final Creator<SegmentTestSaveRecordParam> CREATOR = new Creator<SegmentTestSaveRecordParam>() {
        @Override
        public SegmentTestSaveRecordParam createFromParcel(Parcel in) {
            return new SegmentTestSaveRecordParam(in);
        }

        @Override
        public SegmentTestSaveRecordParam[] newArray(int size) {
            return new SegmentTestSaveRecordParam[size];
        }
    };

    private String mac;

    /**
     * The nested record info is stored by reference: setter and getter hand out the same instance,
     * so changes made through either side show in the other.
     */
    private SegmentTestSpeedSaveRecordInfo segmentTestSpeedSaveRecordInfo;

    /**
     * create SegmentTestSaveRecordParam object
     */
    public SegmentTestSaveRecordParam() {
    }

    protected SegmentTestSaveRecordParam(Parcel in) {
        mac = in.readString();
        // readValue rebuilds the nested object through its own CREATOR, found with the supplied
        // class loader. A null record info written earlier reads back as null.
        segmentTestSpeedSaveRecordInfo = (SegmentTestSpeedSaveRecordInfo) in.readValue(SegmentTestSpeedSaveRecordInfo.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getMac() {
        return mac;
    }

    public SegmentTestSpeedSaveRecordInfo getSegmentTestSpeedSaveRecordInfo() {
        return segmentTestSpeedSaveRecordInfo;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setSegmentTestSpeedSaveRecordInfo(SegmentTestSpeedSaveRecordInfo segmentTestSpeedSaveRecordInfo) {
        this.segmentTestSpeedSaveRecordInfo = segmentTestSpeedSaveRecordInfo;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mac);
        // writeValue tags the value as Parcelable and delegates to the nested object's
        // writeToParcel, so that class's field order decides the rest of the stream.
        dest.writeValue(segmentTestSpeedSaveRecordInfo);
    }
}
