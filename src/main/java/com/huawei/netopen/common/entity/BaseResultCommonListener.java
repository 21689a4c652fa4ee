/*
 * Adapts a JSON response listener to a Callback of BaseResult. On success it hands the callback a
 * new BaseResult marked successful, and on error it passes the ActionException through unchanged.
 */
package com.huawei.netopen.common.entity;

import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.network.http.Response;

import com.huawei.netopen.mobile.sdk.BaseResult;

public class BaseResultCommonListener implements Response.Listener<JSONObject> {
    private final Callback<BaseResult> callback;

    public BaseResultCommonListener(Callback<BaseResult> callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(JSONObject responseObj) {
        // The response object is never read, so any successful reply counts as success.
        BaseResult baseResult = new BaseResult();
        baseResult.setSuccess(true);
        callback.handle(baseResult);
    }

    @Override
    public void onError(ActionException e) {
        callback.exception(e);
    }
}
