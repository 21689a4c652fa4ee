/*
 * Carries one task id string, settable through its accessors, and can cross Android component
 * boundaries as a Parcelable.
 */
package com.huawei.netopen.mobile.sdk.service.segment.pojo.common;

import android.os.Parcel;
import android.os.Parcelable;

public class GetSegmentSpeedResultParam implements Parcelable {
    /**
     * Android rebuilds instances through this field.
     */
    public static final Creator<GetSegmentSpeedResultParam> CREATOR = new Creator<GetSegmentSpeedResultParam>() {
        @Override
        public GetSegmentSpeedResultParam createFromParcel(Parcel in) {
            return new GetSegmentSpeedResultParam(in);
        }

        @Override
        public GetSegmentSpeedResultParam[] newArray(int size) {
            return new GetSegmentSpeedResultParam[size];
        }
    };
    private String taskId;

    public GetSegmentSpeedResultParam() {
    }

    /**
     * Reads the single string slot that writeToParcel writes. A null id survives the round trip as
     * null.
     */
    protected GetSegmentSpeedResultParam(Parcel in) {
        taskId = in.readString();
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(taskId);
    }
}
