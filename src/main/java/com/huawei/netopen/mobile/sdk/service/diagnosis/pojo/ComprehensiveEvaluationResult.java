/*
 * Holds a comprehensive Wi-Fi evaluation: an id, user and device info, and a map from test group
 * (before and after) to per-band evaluation results. It converts among three forms. The JSON
 * constructor and toJSONObject use camelCase keys with the group enum name as map key.
 * cloudJson2Instance fills an existing instance from a cloud response with hyphenated keys, and
 * toCloudJSONObject builds the cloud form. Every constructor first runs RootComponent injection,
 * so the injected preferences exist before toCloudJSONObject reads the account. The parcel form
 * carries only the id, userInfo and the map.
 */
package com.huawei.netopen.mobile.sdk.service.diagnosis.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONException;
import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.common.util.BaseSharedPreferences;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import unnamed.ParamUtils;
import unnamed.SensitiveLogger;
import javax.inject.Inject;
import unnamed.GeneratedCode;
import unnamed.CloudConvertible;
import unnamed.RootComponent;
import unnamed.JsonConvertible;
import unnamed.StringUtils;
import unnamed.ConfigManager;

/**
 * 综合评估结果
 */
public class ComprehensiveEvaluationResult implements Parcelable, JsonConvertible, CloudConvertible {
  /**
   * Key shared by the JSON constructor and toJSONObject.
   */
  private static final String USER_INFO = "userInfo";

  private static final String TAG = ComprehensiveEvaluationResult.class.getName();

  public static final Parcelable.Creator<ComprehensiveEvaluationResult> CREATOR =
      new Parcelable.Creator<ComprehensiveEvaluationResult>() {
        @Override
        public ComprehensiveEvaluationResult createFromParcel(Parcel source) {
          // The no-arg constructor goes through ConfigManager injection, so parcel-restored
          // instances get baseSharedPreferences.
          ComprehensiveEvaluationResult result = new ComprehensiveEvaluationResult();
          // Reads follow writeToParcel's order: id, userInfo, map. A null id was written as 0, so
          // it comes back as 0L rather than null.
          result.setId(source.readLong());
          result.setUserInfo((ComprehensiveEvaluationUserInfo) source.readValue(
              ComprehensiveEvaluationUserInfo.class.getClassLoader()));
          result.setEvaluationResultList(
              source.readHashMap(SingleFrequencyBandEvaluationResult.class.getClassLoader()));
          return result;
        }

        @Override
        public ComprehensiveEvaluationResult[] newArray(int size) {
          return new ComprehensiveEvaluationResult[size];
        }
      };

  /**
   * Filled by injection in every constructor, the JSONObject one included. toCloudJSONObject
   * reads it.
   */
  @Inject
  protected BaseSharedPreferences baseSharedPreferences;

  /**
   * Filled by the JSON constructor and cloudJson2Instance. writeToParcel does not write it, so
   * instances built by CREATOR have it null.
   */
  private String evaluationResultId;

  private Long id;

  private ComprehensiveEvaluationUserInfo userInfo;

  private Map<WiFiTestGroup, SingleFrequencyBandEvaluationResult> evaluationResultList;

  /**
   * Set only through setFloorPlanInfo; none of the constructors or parsers read it. toJSONObject
   * emits it only when it is non-null.
   */
  private WiFiTestFloorPlan floorPlanInfo;

  /**
   * Resolves the component from ConfigManager and delegates to the injecting constructor.
   */
  public ComprehensiveEvaluationResult() {
    this(ConfigManager.getRootComponent());
  }

  protected ComprehensiveEvaluationResult(@androidx.annotation.NonNull RootComponent rootComponent) {
    if (rootComponent == null) {
      throw new IllegalArgumentException("component is marked non-null but is null");
    }
    rootComponent.inject(this);
  }

  public ComprehensiveEvaluationResult(JSONObject comprehensiveEvaluationResultJson) throws JSONException {
    // Injection runs before any parsing, so the preferences are in place even if parsing later
    // throws.
    this(ConfigManager.getRootComponent());
    // getLong yields a Long, which stays null when the key is absent.
    this.id = comprehensiveEvaluationResultJson.getLong("id");
    evaluationResultId = ParamUtils.getStringOrEmpty(comprehensiveEvaluationResultJson, "evaluationResultId");
    // userInfo is always non-null after this constructor. Its ids stay null only when the userInfo
    // object is missing from the JSON.
    ComprehensiveEvaluationUserInfo userInfo = new ComprehensiveEvaluationUserInfo();
    if (comprehensiveEvaluationResultJson.getJSONObject(USER_INFO) != null) {
      userInfo.setUserId(ParamUtils.getStringOrEmpty(comprehensiveEvaluationResultJson.getJSONObject(USER_INFO), "userId"));
      userInfo.setDeviceId(
          ParamUtils.getStringOrEmpty(comprehensiveEvaluationResultJson.getJSONObject(USER_INFO), "deviceId"));
    }
    this.userInfo = userInfo;
    // Only the DONE_BEFORE and DONE_AFTER entries are read; other keys are ignored, and the map
    // may end up empty but never null.
    evaluationResultList = new HashMap<>();
    JSONObject evaluationResultListJson = comprehensiveEvaluationResultJson.getJSONObject("evaluationResultList");
    if (evaluationResultListJson != null
        && evaluationResultListJson.containsKey(WiFiTestGroup.DONE_BEFORE.name())) {
      JSONObject jsonObject = evaluationResultListJson.getJSONObject(WiFiTestGroup.DONE_BEFORE.name());
      if (jsonObject != null) {
        SingleFrequencyBandEvaluationResult singleFrequencyBandEvaluationResult =
            new SingleFrequencyBandEvaluationResult(jsonObject);
        evaluationResultList.put(WiFiTestGroup.DONE_BEFORE, singleFrequencyBandEvaluationResult);
      }
    }
    if (evaluationResultListJson != null
        && evaluationResultListJson.containsKey(WiFiTestGroup.DONE_AFTER.name())) {
      JSONObject jsonObject = evaluationResultListJson.getJSONObject(WiFiTestGroup.DONE_AFTER.name());
      if (jsonObject != null) {
        SingleFrequencyBandEvaluationResult singleFrequencyBandEvaluationResult =
            new SingleFrequencyBandEvaluationResult(jsonObject);
        evaluationResultList.put(WiFiTestGroup.DONE_AFTER, singleFrequencyBandEvaluationResult);
      }
    }
  }

  /**
   * Mutates this instance and returns it for chaining. Null input leaves every field as it was.
   * test-date is taken as seconds: a value of 5 becomes new Date(5000) milliseconds.
   */
  public ComprehensiveEvaluationResult cloudJson2Instance(JSONObject notCloudResultJson) {
    try {
      if (notCloudResultJson != null) {
        evaluationResultId = ParamUtils.getStringOrEmpty(notCloudResultJson, "evaluation-result-id");
        // User and device ids are stored only into an existing userInfo; when it is null, as after
        // the no-arg constructor, they are dropped.
        if (userInfo != null) {
          userInfo.setUserId(ParamUtils.getStringOrEmpty(notCloudResultJson, "user-id"));
          userInfo.setDeviceId(ParamUtils.getStringOrEmpty(notCloudResultJson, "device-id"));
        }
        JSONArray evaluationResults = notCloudResultJson.getJSONArray("evaluation-group-lists");
        if (evaluationResults != null) {
          for (int i = 0; i < evaluationResults.size(); i++) {
            JSONObject evaluationResult = evaluationResults.getJSONObject(i);
            String id = ParamUtils.getStringOrEmpty(evaluationResult, "id");
            String evaluationScore = ParamUtils.getStringOrEmpty(evaluationResult, "evaluation-score");
            long timestamp = evaluationResult.getLongValue("test-date");
            SingleFrequencyBandEvaluationResult singleFrequencyBandEvaluationResult =
                new SingleFrequencyBandEvaluationResult();
            // An empty id becomes 0L. A non-numeric id, or a score that is empty or not an
            // integer, throws NumberFormatException. That ends the loop, and entries already
            // stored are kept.
            singleFrequencyBandEvaluationResult.setId(StringUtils.isEmpty(id) ? 0L : Long.parseLong(id));
            singleFrequencyBandEvaluationResult.setEvaluationScore(Integer.parseInt(evaluationScore));
            singleFrequencyBandEvaluationResult.setTestDate(new Date(timestamp * 1000));
            // The map is created lazily, because instances from the no-arg constructor start
            // without one.
            if (evaluationResultList == null) {
              evaluationResultList = new HashMap<>();
            }
            // A group other than these two names builds a result that is then discarded. A
            // repeated group overwrites the earlier entry.
            if (ParamUtils.getStringOrEmpty(evaluationResult, "group").equals("DONE_BEFORE")) {
              evaluationResultList.put(WiFiTestGroup.DONE_BEFORE, singleFrequencyBandEvaluationResult);
            } else if (ParamUtils.getStringOrEmpty(evaluationResults.getJSONObject(i), "group").equals("DONE_AFTER")) {
              evaluationResultList.put(WiFiTestGroup.DONE_AFTER, singleFrequencyBandEvaluationResult);
            }
          }
        }
      }
    } catch (JSONException e) {
      // Both catches only log; the partly filled instance is still returned.
      SensitiveLogger.error("ComprehensiveEvaluationResult", "cloudJson2Instance JSONException");
    } catch (NumberFormatException e) {
      SensitiveLogger.errorWithThrowable("ComprehensiveEvaluationResult", "cloudJson2Instance NumberFormatException", e);
    }
    return this;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @GeneratedCode
  public BaseSharedPreferences getBaseSharedPreferences() {
    return baseSharedPreferences;
  }

  @GeneratedCode
  public String getEvaluationResultId() {
    return evaluationResultId;
  }

  @GeneratedCode
  public Map<WiFiTestGroup, SingleFrequencyBandEvaluationResult> getEvaluationResultList() {
    return evaluationResultList;
  }

  @GeneratedCode
  public WiFiTestFloorPlan getFloorPlanInfo() {
    return floorPlanInfo;
  }

  @GeneratedCode
  public Long getId() {
    return id;
  }

  @GeneratedCode
  public ComprehensiveEvaluationUserInfo getUserInfo() {
    return userInfo;
  }

  @GeneratedCode
  public void setBaseSharedPreferences(BaseSharedPreferences baseSharedPreferences) {
    this.baseSharedPreferences = baseSharedPreferences;
  }

  @GeneratedCode
  public void setEvaluationResultId(String evaluationResultId) {
    this.evaluationResultId = evaluationResultId;
  }

  @GeneratedCode
  public void setEvaluationResultList(
      Map<WiFiTestGroup, SingleFrequencyBandEvaluationResult> evaluationResultList) {
    this.evaluationResultList = evaluationResultList;
  }

  @GeneratedCode
  public void setFloorPlanInfo(WiFiTestFloorPlan floorPlanInfo) {
    this.floorPlanInfo = floorPlanInfo;
  }

  @GeneratedCode
  public void setId(Long id) {
    this.id = id;
  }

  @GeneratedCode
  public void setUserInfo(ComprehensiveEvaluationUserInfo userInfo) {
    this.userInfo = userInfo;
  }

  @Override
  public JSONObject toCloudJSONObject() {
    // The cloud form nests all fields under a single evaluation-result object.
    JSONObject evaluationResult = new JSONObject();
    JSONObject evaluationResultParam = new JSONObject();
    evaluationResultParam.put("id", id);
    // Requires userInfo, evaluationResultList and the injected preferences to be non-null. The
    // no-arg constructor leaves the first two null until they are set.
    evaluationResultParam.put("user-id", userInfo.getUserId());
    evaluationResultParam.put("device-id", userInfo.getDeviceId());
    // Reads the stored account through the injected preferences.
    evaluationResultParam.put("test-user", baseSharedPreferences.getString("account"));
    JSONArray jsonArray = new JSONArray();
    for (Map.Entry<WiFiTestGroup, SingleFrequencyBandEvaluationResult> resultEntry : evaluationResultList.entrySet()) {
      JSONObject frequency = resultEntry.getValue().toCloudJSONObject();
      // Each per-band entry carries its group name under group, the same field cloudJson2Instance
      // reads back.
      frequency.put("group", resultEntry.getKey().name());
      jsonArray.add(frequency);
    }
    evaluationResultParam.put("evaluation-group-lists", jsonArray);
    evaluationResult.put("evaluation-result", evaluationResultParam);
    return evaluationResult;
  }

  @Override
  public JSONObject toJSONObject() {
    JSONObject result = new JSONObject();
    result.put("id", id);
    result.put("evaluationResultId", evaluationResultId);
    // userInfo and evaluationResultList must be non-null here as well.
    result.put(USER_INFO, userInfo.toJSONObject());
    if (floorPlanInfo != null) {
      result.put("floorPlanInfo", floorPlanInfo.toJSONObject());
    }
    JSONObject evaluationResultListJson = new JSONObject();
    for (Map.Entry<WiFiTestGroup, SingleFrequencyBandEvaluationResult> resultEntry : evaluationResultList.entrySet()) {
      JSONObject frequency = resultEntry.getValue().toJSONObject();
      // Map keys are written as enum names, the same keys the JSON constructor looks up.
      evaluationResultListJson.put(resultEntry.getKey().name(), frequency);
    }
    result.put("evaluationResultList", evaluationResultListJson);
    return result;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // A null id is sent as 0.
    dest.writeLong(id == null ? 0L : id);
    dest.writeValue(userInfo);
    // Pairs with readHashMap in CREATOR.
    dest.writeMap(evaluationResultList);
  }
}
