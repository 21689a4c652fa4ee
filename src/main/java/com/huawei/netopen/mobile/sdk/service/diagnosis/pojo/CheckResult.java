/*
 * Holds the outcome of one diagnosis check item (item id, status, score, failure reason and a list
 * of detail entries) and moves it between JSON and Android Parcel form. The JSON constructor reads
 * each field, maps the status text onto CheckStatus, and builds each detail through
 * CheckResultDetail's JSON constructor. toJSONObject writes the same keys back. writeToParcel and
 * CREATOR must keep one field order: item id, status, score, reason, then the detail list.
 */
package com.huawei.netopen.mobile.sdk.service.diagnosis.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONException;
import com.alibaba.fastjson2.JSONObject;

import java.util.ArrayList;
import java.util.List;

import unnamed.ParamUtils;
import unnamed.SensitiveLogger;
import unnamed.JsonConvertible;

public class CheckResult implements JsonConvertible, Parcelable {
  /**
   * Key shared by the four status comparisons in the JSON constructor and by toJSONObject, so both
   * sides agree on it.
   */
  private static final String CHECK_STATUS = "checkStatus";

  public static final Parcelable.Creator<CheckResult> CREATOR =
      new Parcelable.Creator<CheckResult>() {
        @Override
        public CheckResult createFromParcel(Parcel source) {
          CheckResult checkResult = new CheckResult();
          checkResult.setCheckItemId(source.readString());
          // readValue rebuilds whatever writeValue wrote, using CheckStatus's class loader to
          // resolve it; each read here must stay in the same position as its write in
          // writeToParcel.
          checkResult.setCheckStatus((CheckStatus) source.readValue(CheckStatus.class.getClassLoader()));
          checkResult.setScore(source.readInt());
          checkResult.setFailReason(source.readString());
          // Pairs with writeList in writeToParcel; the detail elements are resolved through
          // CheckResultDetail's class loader.
          checkResult.setCheckResultDetailList(
              source.readArrayList(CheckResultDetail.class.getClassLoader()));

          return checkResult;
        }

        @Override
        public CheckResult[] newArray(int size) {
          return new CheckResult[size];
        }
      };

  private String checkItemId;

  private CheckStatus checkStatus;

  private int score;

  private String failReason;

  private List<CheckResultDetail> checkResultDetailList;

  public CheckResult() {
  }

  public CheckResult(JSONObject checkResultJson) {
    checkItemId = ParamUtils.getStringOrEmpty(checkResultJson, "checkItemId");
    // The status text must match one of the four names exactly; any other value leaves checkStatus
    // null.
    if (ParamUtils.getStringOrEmpty(checkResultJson, CHECK_STATUS).equals("NOTSTARTED")) {
      checkStatus = CheckStatus.NOTSTARTED;
    } else if (ParamUtils.getStringOrEmpty(checkResultJson, CHECK_STATUS).equals("CHECKING")) {
      checkStatus = CheckStatus.CHECKING;
    } else if (ParamUtils.getStringOrEmpty(checkResultJson, CHECK_STATUS).equals("SUCCESS")) {
      checkStatus = CheckStatus.SUCCESS;
    } else if (ParamUtils.getStringOrEmpty(checkResultJson, CHECK_STATUS).equals("FAILED")) {
      checkStatus = CheckStatus.FAILED;
    }
    // fastjson2's getIntValue gives 0 when the key is missing, so an absent score reads as 0.
    score = checkResultJson.getIntValue("score");
    failReason = ParamUtils.getStringOrEmpty(checkResultJson, "failReason");
    // The list is built locally and assigned only after the try block. A JSONException partway
    // through keeps the details read so far, and the field is still non-null.
    List<CheckResultDetail> checkResultList = new ArrayList<>();
    try {
      JSONArray checkResultDetailJsonArray = checkResultJson.getJSONArray("checkResultDetailList");
      if (checkResultDetailJsonArray != null) {
        for (int i = 0; i < checkResultDetailJsonArray.size(); i++) {
          // Null array elements are skipped rather than passed to the CheckResultDetail
          // constructor.
          if (checkResultDetailJsonArray.getJSONObject(i) != null) {
            checkResultList.add(new CheckResultDetail(checkResultDetailJsonArray.getJSONObject(i)));
          }
        }
      }
    } catch (JSONException e) {
      // The failure is only logged; construction goes on with whatever details were collected.
      SensitiveLogger.error(CheckResult.class.getSimpleName(), "checkResult error");
    }
    checkResultDetailList = checkResultList;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public String getCheckItemId() {
    return checkItemId;
  }

  public List<CheckResultDetail> getCheckResultDetailList() {
    return checkResultDetailList;
  }

  public CheckStatus getCheckStatus() {
    return checkStatus;
  }

  public String getFailReason() {
    return failReason;
  }

  public int getScore() {
    return score;
  }

  public void setCheckItemId(String checkItemId) {
    this.checkItemId = checkItemId;
  }

  public void setCheckResultDetailList(List<CheckResultDetail> checkResultDetailList) {
    this.checkResultDetailList = checkResultDetailList;
  }

  public void setCheckStatus(CheckStatus checkStatus) {
    this.checkStatus = checkStatus;
  }

  public void setFailReason(String failReason) {
    this.failReason = failReason;
  }

  public void setScore(int score) {
    this.score = score;
  }

  @Override
  public JSONObject toJSONObject() {
    JSONObject result = new JSONObject();
    result.put("checkItemId", checkItemId);
    result.put(CHECK_STATUS, checkStatus);
    result.put("score", score);
    result.put("failReason", failReason);
    JSONArray checkResultDetailJsonArray = new JSONArray();
    // A null list, or null entries within it, still produce a valid output: an empty or shorter
    // checkResultDetailList array.
    if (checkResultDetailList != null) {
      for (CheckResultDetail checkResultDetail : checkResultDetailList) {
        if (checkResultDetail != null) {
          checkResultDetailJsonArray.add(checkResultDetail.toJSONObject());
        }
      }
    }
    result.put("checkResultDetailList", checkResultDetailJsonArray);
    return result;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(checkItemId);
    dest.writeValue(checkStatus);
    dest.writeInt(score);
    dest.writeString(failReason);
    // A null list is passed to writeList as is, and CREATOR reads it back with readArrayList.
    dest.writeList(checkResultDetailList);
  }
}
