/*
 * Holds the outcome of an optimization: its ID, a status enum, and a failure reason. An instance
 * is built from camelCase JSON or from a Parcel, and written back with toJSONObject or
 * writeToParcel. The status lookup in the JSON constructor scans the enum constants instead of
 * calling valueOf. So a missing or unknown status leaves the field null instead of throwing,
 * unlike the band and quality parsing in the other classes.
 */
package com.huawei.netopen.mobile.sdk.service.diagnosis.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson2.JSONObject;

import unnamed.JsonConvertible;
import unnamed.ParamUtils;

/**
 * 优化结果
 */
public class OptimizationResult implements Parcelable, JsonConvertible {

    /**
     * Parcelable对象创建器
     */
    public static final Creator<OptimizationResult> CREATOR = new Creator<OptimizationResult>() {
        // Reads a string, an enum value and a string, in the same order writeToParcel writes them.
        // A null status written with writeValue reads back as null.
        @Override
        public OptimizationResult createFromParcel(Parcel parcel) {
            OptimizationResult optimizationResult = new OptimizationResult();
            optimizationResult.setOptimizationId(parcel.readString());
            optimizationResult.setOptimizationStatus((OptimizationStatus) parcel.readValue(OptimizationStatus.class.getClassLoader()));
            optimizationResult.setFailReason(parcel.readString());
            return optimizationResult;
        }

        @Override
        public OptimizationResult[] newArray(int size) {
            return new OptimizationResult[size];
        }
    };

    /**
     * 优化ID
     */
    private String optimizationId;

    /**
     * 优化状态
     */
    private OptimizationStatus optimizationStatus;

    /**
     * 失败原因
     */
    private String failReason;

    /**
     * 默认构造函数
     */
    public OptimizationResult() {
    }

    /**
     * 构造函数
     *
     * @param jsonObject json对象
     */
    public OptimizationResult(final JSONObject jsonObject) {
        this.optimizationId = ParamUtils.getStringOrEmpty(jsonObject, "optimizationId");
        // Compares each constant's name() with the JSON text, case-sensitively, and stops at the
        // first match. If nothing matches, including when the key is absent, optimizationStatus
        // stays null.
        for (OptimizationStatus optimizationStatus : OptimizationStatus.values()) {
            if (optimizationStatus.name().equals(ParamUtils.getStringOrEmpty(jsonObject, "optimizationStatus"))) {
                this.optimizationStatus = optimizationStatus;
                break;
            }
        }
        this.failReason = ParamUtils.getStringOrEmpty(jsonObject, "failReason");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getFailReason() {
        return failReason;
    }

    public String getOptimizationId() {
        return optimizationId;
    }

    public OptimizationStatus getOptimizationStatus() {
        return optimizationStatus;
    }

    public void setFailReason(final String failReason) {
        this.failReason = failReason;
    }

    public void setOptimizationId(final String optimizationId) {
        this.optimizationId = optimizationId;
    }

    public void setOptimizationStatus(final OptimizationStatus optimizationStatus) {
        this.optimizationStatus = optimizationStatus;
    }

    @Override
    public JSONObject toJSONObject() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("optimizationId", this.optimizationId);
        // The status is put as an enum object. For the constructor to recognise it again, it must
        // reach JSON as its constant name, which depends on fastjson2's enum serialization.
        jsonObject.put("optimizationStatus", this.optimizationStatus);
        jsonObject.put("failReason", this.failReason);
        return jsonObject;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.optimizationId);
        parcel.writeValue(this.optimizationStatus);
        parcel.writeString(this.failReason);
    }
}
