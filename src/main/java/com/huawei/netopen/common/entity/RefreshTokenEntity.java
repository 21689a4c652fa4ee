/*
 * Holds a refresh token together with a period and a timestamp, and converts it to and from a
 * JSONObject. The keys are "refreshToken", "period" and "timeStamp". Lombok's @Data supplies
 * accessors, equals and hashCode, while the explicit toString replaces the generated one.
 */
package com.huawei.netopen.common.entity;

import com.alibaba.fastjson2.JSONObject;

import lombok.Data;
import unnamed.JsonConvertible;
import androidx.annotation.NonNull;
import unnamed.ParamUtils;

/**
 * 用于存储refreshToken自动登录相关信息的实体类
 */
@Data
public class RefreshTokenEntity implements JsonConvertible {

    private static final String TAG = RefreshTokenEntity.class.getSimpleName();

    private String refreshToken;

    private long period;

    private long timeStamp;

    public RefreshTokenEntity() {
    }

    /**
     * timeStamp is not set here and stays 0 until its setter is called.
     */
    public RefreshTokenEntity(String refreshToken, long period) {
        this.refreshToken = refreshToken;
        this.period = period;
    }

    /**
     * Reads the same three keys that toJSONObject writes, so an entity survives a round trip
     * through JSON.
     */
    public RefreshTokenEntity(JSONObject josnObject) {
        this.refreshToken = ParamUtils.getStringOrEmpty(josnObject, "refreshToken");
        // Missing numeric keys read as 0.
        this.period = josnObject.getLongValue("period");
        this.timeStamp = josnObject.getLongValue("timeStamp");
    }

    @Override
    public JSONObject toJSONObject() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("refreshToken", refreshToken);
        jsonObject.put("period", period);
        jsonObject.put("timeStamp", timeStamp);
        return jsonObject;
    }

    // refreshToken is left out so it never reaches logs
    @Override
    @NonNull
    public String toString() {
        return "RefreshTokenEntity{period=" + period + ", timeStamp=" + timeStamp + "}";
    }
}
