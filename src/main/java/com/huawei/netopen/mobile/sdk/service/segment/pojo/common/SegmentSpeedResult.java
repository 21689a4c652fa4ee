/*
 * Holds a list of GetSegmentSpeedResult entries with two status strings and a task id, and passes
 * between Android components as a Parcelable. The Parcel constructor reads the list and then the
 * three strings in the order writeToParcel writes them, so change both sides together.
 */
package com.huawei.netopen.mobile.sdk.service.segment.pojo.common;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class SegmentSpeedResult implements Parcelable {

    private List<GetSegmentSpeedResult> segmentSpeedResultList;

    private String staInternetStartUpStatus;

    private String ontStartUpStatus;

    private String ontTaskId;

    protected SegmentSpeedResult(Parcel in) {
        // createTypedArrayList uses GetSegmentSpeedResult.CREATOR for every element, so each entry
        // comes back as that exact type. A null list written by writeTypedList comes back null.
        segmentSpeedResultList = in.createTypedArrayList(GetSegmentSpeedResult.CREATOR);
        staInternetStartUpStatus = in.readString();
        ontStartUpStatus = in.readString();
        ontTaskId = in.readString();
    }

    public SegmentSpeedResult() {
    }

    /**
     * Android finds this field by name when unparceling; newArray returns an array of nulls.
     */
    public static final Creator<SegmentSpeedResult> CREATOR = new Creator<SegmentSpeedResult>() {
        @Override
        public SegmentSpeedResult createFromParcel(Parcel in) {
            return new SegmentSpeedResult(in);
        }

        @Override
        public SegmentSpeedResult[] newArray(int size) {
            return new SegmentSpeedResult[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public String getOntStartUpStatus() {
        return ontStartUpStatus;
    }

    public String getOntTaskId() {
        return ontTaskId;
    }

    public List<GetSegmentSpeedResult> getSegmentSpeedResultList() {
        return segmentSpeedResultList;
    }

    public String getStaInternetStartUpStatus() {
        return staInternetStartUpStatus;
    }

    public void setOntStartUpStatus(String ontStartUpStatus) {
        this.ontStartUpStatus = ontStartUpStatus;
    }

    public void setOntTaskId(String ontTaskId) {
        this.ontTaskId = ontTaskId;
    }

    public void setSegmentSpeedResultList(List<GetSegmentSpeedResult> segmentSpeedResultList) {
        this.segmentSpeedResultList = segmentSpeedResultList;
    }

    public void setStaInternetStartUpStatus(String staInternetStartUpStatus) {
        this.staInternetStartUpStatus = staInternetStartUpStatus;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Unlike writeList, writeTypedList stores no class names, so a subclass element would be
        // read back through the base CREATOR.
        dest.writeTypedList(segmentSpeedResultList);
        dest.writeString(staInternetStartUpStatus);
        dest.writeString(ontStartUpStatus);
        dest.writeString(ontTaskId);
    }
}
