/*
 * Converts a JSON response into a GetSceneDiagnosisFeatureResult. The "data" field is read as a
 * string, parsed into a list of SceneTypeStatus items and wrapped in a result handed to the
 * callback. Errors are logged with their throwable and then passed on unchanged.
 */
package com.huawei.netopen.common.entity;

import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.network.http.Response;
import com.huawei.netopen.mobile.sdk.service.system.pojo.GetSceneDiagnosisFeatureResult;
import com.huawei.netopen.mobile.sdk.service.system.pojo.SceneTypeStatus;

import java.util.List;

import unnamed.JsonParser;
import androidx.annotation.NonNull;
import unnamed.ParamUtils;
import unnamed.SensitiveLogger;

public class GetSceneDiagnosisFeatureListener implements Response.Listener<JSONObject> {
    private static final String TAG = GetSceneDiagnosisFeatureListener.class.getSimpleName();

    @NonNull
    private final Callback<GetSceneDiagnosisFeatureResult> callback;

    /**
     * Rejects a null callback at construction, so onSuccess and onError can call it without
     * checks.
     */
    public GetSceneDiagnosisFeatureListener(@NonNull Callback<GetSceneDiagnosisFeatureResult> callback) {
        if (callback == null) throw new IllegalArgumentException("callback is marked non-null but is null");
        this.callback = callback;
    }

    @Override
    public void onSuccess(JSONObject responseObj) {
        // The data field is read as text and parsed separately by JsonParser, rather than
        // navigated as a nested JSON object.
        String data = ParamUtils.getStringOrEmpty(responseObj, "data");
        List<SceneTypeStatus> statusList = JsonParser.parseList(data, SceneTypeStatus.class);
        // The result carries only the status list. Unlike the delete and BaseResult listeners, no
        // success flag is set here.
        GetSceneDiagnosisFeatureResult statusResult = new GetSceneDiagnosisFeatureResult();
        statusResult.setStatusList(statusList);
        this.callback.handle(statusResult);
    }

    @Override
    public void onError(ActionException exception) {
        SensitiveLogger.errorWithThrowable(TAG, "GetSceneDiagnosisFeature failed", exception);
        this.callback.exception(exception);
    }
}
