/*
 * Holds the client id, refresh token and renew flag for a token refresh request, and serialises
 * itself into a JSON object for sending.
 */
package com.huawei.netopen.mobile.sdk.service.user.maintenancepojo;

import com.alibaba.fastjson2.annotation.JSONField;

import com.alibaba.fastjson2.JSONException;
import com.alibaba.fastjson2.JSONObject;
import com.alibaba.fastjson2.JSON;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import unnamed.JsonParser;
import org.jetbrains.annotations.NotNull;

/**
 * 刷新token参数
 */
@AllArgsConstructor
@NoArgsConstructor
@Data
public class RefreshTokenParam  {
    private String clientId;

    private String refreshToken;

    /**
     * Fixes the JSON key as isRenew instead of leaving it to the name derived from the generated
     * accessor.
     */
    @JSONField(name = "isRenew")
    private boolean isRenew;

    /**
     * 创建jsonObject
     *
     * @return jsonObject
     * @throws JSONException json异常
     */
    public JSONObject createJsonPacket() throws JSONException {
       // Converts the object to a JSON string and parses that string back, so the packet holds the
       // same keys the serializer would emit, including isRenew.
       return JsonParser.toJsonObject(JSON.toJSONString(this));
    }

    // clientId and refreshToken are left out of the string form
    @Override
    @NotNull
    public String toString() {
        return "RefreshTokenParam{, isRenew=" + isRenew + "}";
    }
}
