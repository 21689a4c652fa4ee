/*
 * Turns a JSON response into a DeleteFeedbackResult for a callback. Any successful response,
 * whatever its content, yields a result with success set to true. An error is logged with its
 * throwable under this class's simple name, then passed to the callback.
 */
package com.huawei.netopen.common.entity;

import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.network.http.Response;
import com.huawei.netopen.mobile.sdk.service.system.pojo.DeleteFeedbackResult;

import unnamed.SensitiveLogger;

public class DeleteFeedbackListener implements Response.Listener<JSONObject> {
    private static final String TAG = DeleteFeedbackListener.class.getSimpleName();

    private final Callback<DeleteFeedbackResult> callback;

    public DeleteFeedbackListener(Callback<DeleteFeedbackResult> callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(JSONObject responseObj) {
        DeleteFeedbackResult baseResult = new DeleteFeedbackResult();
        baseResult.setSuccess(true);
        this.callback.handle(baseResult);
    }

    @Override
    public void onError(ActionException e) {
        // Logging happens before the callback, so the error is recorded even if the callback
        // itself throws.
        SensitiveLogger.errorWithThrowable(TAG, "ActionException", e);
        this.callback.exception(e);
    }
}
