/*
 * Holds the user id and device id of an evaluation. It converts to JSON and to a Parcel, and
 * ComprehensiveEvaluationResult embeds it in both forms.
 */
package com.huawei.netopen.mobile.sdk.service.diagnosis.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson2.JSONObject;

import unnamed.JsonConvertible;

public class ComprehensiveEvaluationUserInfo implements Parcelable, JsonConvertible {
  public static final Parcelable.Creator<ComprehensiveEvaluationUserInfo> CREATOR =
      new Parcelable.Creator<ComprehensiveEvaluationUserInfo>() {
        @Override
        public ComprehensiveEvaluationUserInfo createFromParcel(Parcel source) {
          ComprehensiveEvaluationUserInfo userInfo = new ComprehensiveEvaluationUserInfo();
          // The user id is read first, then the device id, matching writeToParcel.
          userInfo.setUserId(source.readString());
          userInfo.setDeviceId(source.readString());
          return userInfo;
        }

        @Override
        public ComprehensiveEvaluationUserInfo[] newArray(int size) {
          return new ComprehensiveEvaluationUserInfo[size];
        }
      };

  private String deviceId;

  private String userId;

  @Override
  public int describeContents() {
    return 0;
  }

  public String getDeviceId() {
    return deviceId;
  }

  public String getUserId() {
    return userId;
  }

  public void setDeviceId(String deviceId) {
    this.deviceId = deviceId;
  }

  public void setUserId(String userId) {
    this.userId = userId;
  }

  @Override
  public JSONObject toJSONObject() {
    JSONObject jsonObject = new JSONObject();
    // The keys match the ones the ComprehensiveEvaluationResult JSON constructor reads from its
    // userInfo object.
    jsonObject.put("userId", userId);
    jsonObject.put("deviceId", deviceId);
    return jsonObject;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(userId);
    dest.writeString(deviceId);
  }
}
