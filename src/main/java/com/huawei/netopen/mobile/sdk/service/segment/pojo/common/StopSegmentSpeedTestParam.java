/*
 * Holds the task ID and index list that identify a speed test to stop, and passes them across a
 * Parcel as taskId then indexList.
 */
package com.huawei.netopen.mobile.sdk.service.segment.pojo.common;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 停止分段测速请求参数实体
 *
 */
public class StopSegmentSpeedTestParam implements Parcelable {
  public static final Creator<StopSegmentSpeedTestParam> CREATOR = new Creator<StopSegmentSpeedTestParam>() {
    @Override
    public StopSegmentSpeedTestParam createFromParcel(Parcel in) {
      return new StopSegmentSpeedTestParam(in);
    }

    @Override
    public StopSegmentSpeedTestParam[] newArray(int size) {
      return new StopSegmentSpeedTestParam[size];
    }
  };

  private String taskId;

  /**
   * Kept as a single String, not a collection; any list format inside it is up to the caller.
   */
  private String indexList;

  public StopSegmentSpeedTestParam() {
  }

  /**
   * Must read taskId first and indexList second to mirror writeToParcel.
   */
  protected StopSegmentSpeedTestParam(Parcel in) {
    taskId = in.readString();
    indexList = in.readString();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public String getIndexList() {
    return indexList;
  }

  public String getTaskId() {
    return taskId;
  }

  public void setIndexList(String indexList) {
    this.indexList = indexList;
  }

  public void setTaskId(String taskId) {
    this.taskId = taskId;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(taskId);
    dest.writeString(indexList);
  }
}
