/*
 * Holds a local token with its type, a timestamp and a period, and converts it to and from a JSON
 * object under the keys localToken, localTokenType, timeStamp and period. The type is written as
 * the enum constant's name and read back by name matching, with ONT as the fallback. Fields are
 * protected so subclasses such as LocalInfoEntity can add keys to the object returned by
 * super.toJSONObject().
 */
package com.huawei.netopen.common.entity;

import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.common.util.LocalTokenManager;

import unnamed.ParamUtils;
import androidx.annotation.Keep;
import unnamed.JsonConvertible;

public class LocalTokenEntity implements JsonConvertible {
    private static final String TAG = LocalTokenManager.class.getSimpleName();

    protected String localToken;

    protected LocalTokenManager.LocalTokenType localTokenType;

    protected long timeStamp;

    protected String period;

    public LocalTokenEntity() {
    }

    public LocalTokenEntity(String localToken, LocalTokenManager.LocalTokenType localTokenType) {
        this.localToken = localToken;
        this.localTokenType = localTokenType;
    }

    public LocalTokenEntity(JSONObject jsonObject) {
        this.localToken = ParamUtils.getStringOrEmpty(jsonObject, "localToken");
        this.localTokenType = getTokenType(ParamUtils.getStringOrEmpty(jsonObject, "localTokenType"));
        // With fastjson2's getLongValue, a missing timeStamp key reads as 0.
        this.timeStamp = jsonObject.getLongValue("timeStamp");
        this.period = ParamUtils.getStringOrEmpty(jsonObject, "period");
    }

    /**
     * Returns the first constant, in declaration order, whose name ends with the given text, so a
     * full name or a trailing part of one both match; ONT is returned when none does.
     */
    private static LocalTokenManager.LocalTokenType getTokenType(String name) {
        LocalTokenManager.LocalTokenType[] types = LocalTokenManager.LocalTokenType.values();
        for (LocalTokenManager.LocalTokenType type : types) {
            if (type.name().endsWith(name)) {
                return type;
            }
        }
        return LocalTokenManager.LocalTokenType.ONT;
    }

    @Keep
    public String getLocalToken() {
        return localToken;
    }

    @Keep
    public LocalTokenManager.LocalTokenType getLocalTokenType() {
        return localTokenType;
    }

    @Keep
    public String getPeriod() {
        return period;
    }

    @Keep
    public long getTimeStamp() {
        return timeStamp;
    }

    @Keep
    public void setPeriod(String period) {
        this.period = period;
    }

    @Keep
    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    @Override
    public JSONObject toJSONObject() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("localToken", localToken);
        // Writes name(), which getTokenType matches again on read.
        jsonObject.put("localTokenType", localTokenType.name());
        jsonObject.put("timeStamp", timeStamp);
        jsonObject.put("period", period);
        return jsonObject;
    }
}
