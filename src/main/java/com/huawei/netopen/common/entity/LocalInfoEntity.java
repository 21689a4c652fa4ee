/*
 * Extends the local token record with a local account name and carries it both ways through JSON.
 * The JSON constructor reads key localAccount after the parent reads its own keys, and
 * toJSONObject adds that key to the parent's object, so a round trip keeps the account.
 */
package com.huawei.netopen.common.entity;

import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.common.util.LocalTokenManager;

import unnamed.ParamUtils;
import androidx.annotation.Keep;

public class LocalInfoEntity extends LocalTokenEntity {
    private static final String TAG = LocalTokenManager.class.getSimpleName();

    private String localAccount;


    public LocalInfoEntity() {
    }

    public LocalInfoEntity(String localToken, LocalTokenManager.LocalTokenType localTokenType, String localAccount) {
        super(localToken, localTokenType);
        this.localAccount = localAccount;
    }

    public LocalInfoEntity(JSONObject jsonObject) {
        super(jsonObject);
        this.localAccount = ParamUtils.getStringOrEmpty(jsonObject, "localAccount");
    }

    @Keep
    public String getLocalAccount() {
        return localAccount;
    }

    @Override
    public JSONObject toJSONObject() {
        JSONObject jsonObject = super.toJSONObject();
        // The key must match the one read in the JSON constructor, or a written object would not
        // read back its account.
        jsonObject.put("localAccount", localAccount);
        return jsonObject;
    }
}
