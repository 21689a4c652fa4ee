/*
 * Carries a single optimization ID through JSON output and a Parcel round trip. There is no JSON
 * constructor, so instances come from the implicit no-argument constructor plus setOptimizationId,
 * or from CREATOR.
 */
package com.huawei.netopen.mobile.sdk.service.diagnosis.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson2.JSONObject;

import unnamed.JsonConvertible;

/**
 * 优化信息
 */
public class OptimizationInfo implements JsonConvertible, Parcelable {

    /**
     * Parcelable对象创建器
     */
    public static final Creator<OptimizationInfo> CREATOR = new Creator<OptimizationInfo>() {
        // Reads back the one string that writeToParcel writes. A null ID survives the round trip,
        // because writeString and readString both carry null.
        @Override
        public OptimizationInfo createFromParcel(Parcel parcel) {
            OptimizationInfo optimizationInfo = new OptimizationInfo();
            optimizationInfo.setOptimizationId(parcel.readString());
            return optimizationInfo;
        }

        @Override
        public OptimizationInfo[] newArray(int size) {
            return new OptimizationInfo[size];
        }
    };

    /**
     * TAG
     */
    private static final String TAG = OptimizationInfo.class.getSimpleName();

    /**
     * 优化ID
     */
    private String optimizationId;

    @Override
    public int describeContents() {
        return 0;
    }

    public String getOptimizationId() {
        return optimizationId;
    }

    public void setOptimizationId(final String optimizationId) {
        this.optimizationId = optimizationId;
    }

    @Override
    public JSONObject toJSONObject() {
        JSONObject jsonObject = new JSONObject();
        // Uses the key "optimizationId", which matches the key OptimizationResult reads.
        jsonObject.put("optimizationId", optimizationId);
        return jsonObject;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(optimizationId);
    }
}
