/*
 * Describes one detail of a check result: the checked object, a description and the id of the
 * matching optimization measure. It converts between JSON, a Parcel and plain setters. CheckResult
 * builds these from the elements of its detail array and writes them back through toJSONObject.
 */
package com.huawei.netopen.mobile.sdk.service.diagnosis.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson2.JSONObject;

import unnamed.ParamUtils;
import unnamed.JsonConvertible;

/** 质量优化详情描述 */
public class CheckResultDetail implements JsonConvertible, Parcelable {
  public static final Parcelable.Creator<CheckResultDetail> CREATOR =
      new Parcelable.Creator<CheckResultDetail>() {
        @Override
        public CheckResultDetail createFromParcel(Parcel source) {
          CheckResultDetail checkResultDetail = new CheckResultDetail();
          // The reads follow the write order in writeToParcel (checkObject, description,
          // optimizationId); reordering either side swaps fields.
          checkResultDetail.setCheckObject(source.readString());
          checkResultDetail.setDescription(source.readString());
          checkResultDetail.setOptimizationId(source.readString());
          return checkResultDetail;
        }

        @Override
        public CheckResultDetail[] newArray(int size) {
          return new CheckResultDetail[size];
        }
      };

  /** 检测的对象 */
  private String checkObject;

  /** 详细描述 */
  private String description;

  /** 对应的优化措施id */
  private String optimizationId;

  public CheckResultDetail() {
  }

  /**
   * Each field is read with ParamUtils.getStringOrEmpty under the same key toJSONObject writes, so
   * a toJSONObject result fed back here restores the three values.
   */
  public CheckResultDetail(JSONObject checkResultDetailJson) {
    checkObject = ParamUtils.getStringOrEmpty(checkResultDetailJson, "checkObject");
    description = ParamUtils.getStringOrEmpty(checkResultDetailJson, "description");
    optimizationId = ParamUtils.getStringOrEmpty(checkResultDetailJson, "optimizationId");
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public String getCheckObject() {
    return checkObject;
  }

  public String getDescription() {
    return description;
  }

  public String getOptimizationId() {
    return optimizationId;
  }

  public void setCheckObject(String checkObject) {
    this.checkObject = checkObject;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public void setOptimizationId(String optimizationId) {
    this.optimizationId = optimizationId;
  }

  @Override
  public JSONObject toJSONObject() {
    JSONObject result = new JSONObject();
    result.put("checkObject", checkObject);
    result.put("description", description);
    result.put("optimizationId", optimizationId);
    return result;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Order must match createFromParcel.
    dest.writeString(checkObject);
    dest.writeString(description);
    dest.writeString(optimizationId);
  }
}
