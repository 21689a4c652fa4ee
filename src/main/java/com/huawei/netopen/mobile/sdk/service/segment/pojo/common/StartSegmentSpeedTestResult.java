/*
 * Carries the reply to a start request: a result string and a task ID. It is built from a
 * fastjson2 JSONObject response or rebuilt from a Parcel, and written back to a Parcel as result
 * then taskID.
 */
package com.huawei.netopen.mobile.sdk.service.segment.pojo.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson2.JSONObject;

import unnamed.ParamUtils;

/**
 * 启动分段测速请求参数响应实体
 *
 */
public class StartSegmentSpeedTestResult implements Parcelable {
  public static final Creator<StartSegmentSpeedTestResult> CREATOR = new Creator<StartSegmentSpeedTestResult>() {
    @Override
    public StartSegmentSpeedTestResult createFromParcel(Parcel in) {
      return new StartSegmentSpeedTestResult(in);
    }

    @Override
    public StartSegmentSpeedTestResult[] newArray(int size) {
      return new StartSegmentSpeedTestResult[size];
    }
  };

  private String result;

  private String taskID;

  public StartSegmentSpeedTestResult() {

  }

  /**
   * Reads result before taskID, matching the order in writeToParcel.
   */
  protected StartSegmentSpeedTestResult(Parcel in) {
    result = in.readString();
    taskID = in.readString();
  }

  /**
   * Takes the "Result" and "TaskID" keys of the response object through
   * ParamUtils.getStringOrEmpty and stores whatever string that returns.
   */
  public StartSegmentSpeedTestResult(JSONObject startSegmentSpeedTestResponse) {
    result = ParamUtils.getStringOrEmpty(startSegmentSpeedTestResponse, "Result");
    taskID = ParamUtils.getStringOrEmpty(startSegmentSpeedTestResponse, "TaskID");
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public String getResult() {
    return result;
  }

  public String getTaskID() {
    return taskID;
  }

  public void setResult(String result) {
    this.result = result;
  }

  public void setTaskID(String taskID) {
    this.taskID = taskID;
  }

  /**
   * Writes the two strings in the same order the Parcel constructor reads them.
   */
  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(result);
    dest.writeString(taskID);
  }
}
