/*
 * Carries one scored test item: a score, the total it is out of, and a text appraisal. Instances
 * come from a JSON object, a Parcel or the setters, and go out as JSON or to a Parcel; the cloud
 * JSON form is the same object as the app form.
 */
package com.huawei.netopen.mobile.sdk.service.diagnosis.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson2.JSONObject;

import unnamed.CloudConvertible;
import unnamed.JsonConvertible;
import unnamed.ParamUtils;

/**
 * 数据结果
 */
public class TestItemResult implements Parcelable, JsonConvertible, CloudConvertible {
    /**
     * Reads total, score and appraise in the order writeToParcel writes them. Total and score are
     * both ints, so swapping them would exchange the values without any error.
     */
    public static final Creator<TestItemResult> CREATOR = new Creator<TestItemResult>() {
        @Override
        public TestItemResult createFromParcel(Parcel parcel) {
            TestItemResult value = new TestItemResult();
            value.setTotal(parcel.readInt());
            value.setScore(parcel.readInt());
            value.setAppraise(parcel.readString());
            return value;
        }

        @Override
        public TestItemResult[] newArray(int i) {
            return new TestItemResult[i];
        }
    };

    /**
     * 评价
     */
    private String appraise;

    /**
     * 得分
     */
    private int score;

    /**
     * 总分
     */
    private int total;

    public TestItemResult() {
    }

    /**
     * With fastjson2 a missing total or score becomes 0; for example {score:80} gives score 80 out
     * of total 0.
     */
    public TestItemResult(JSONObject jsonObject) {
        this.total = jsonObject.getIntValue("total");
        this.score = jsonObject.getIntValue("score");
        this.appraise = ParamUtils.getStringOrEmpty(jsonObject, "appraise");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getAppraise() {
        return appraise;
    }

    public int getScore() {
        return score;
    }

    public int getTotal() {
        return total;
    }

    public void setAppraise(String appraise) {
        this.appraise = appraise;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Delegates to toJSONObject, so both forms share the keys total, score and appraise.
     */
    @Override
    public JSONObject toCloudJSONObject() {
        return toJSONObject();
    }

    @Override
    public JSONObject toJSONObject() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("total", this.total);
        jsonObject.put("score", this.score);
        jsonObject.put("appraise", this.appraise);
        return jsonObject;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.total);
        parcel.writeInt(this.score);
        parcel.writeString(this.appraise);
    }
}
