/*
 * Receives the JSON response of a function licence detail request and turns it into a callback
 * result. A transport error is logged and passed on. A body whose code is not "0" becomes an
 * ActionException carrying that code. Otherwise the data field is parsed into a list of
 * FuncLicenseDetail and handed to the callback.
 */
package com.huawei.netopen.mobile.sdk.service.system.resplistener;

import android.text.TextUtils;

import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.network.http.Response;
import com.huawei.netopen.mobile.sdk.service.system.pojo.FuncLicenseDetail;

import java.util.List;

import androidx.annotation.NonNull;
import unnamed.JsonParser;
import unnamed.ParamUtils;
import unnamed.SensitiveLogger;

public class GetFuncLicenseDetailListener implements Response.Listener<JSONObject> {
    private static final String TAG = "GetFuncLicenseDetailListener";

    @NonNull
    private final Callback<List<FuncLicenseDetail>> callback;

    /**
     * Rejects a null callback when the listener is built, so neither result path has to check it
     * later.
     */
    public GetFuncLicenseDetailListener(@NonNull Callback<List<FuncLicenseDetail>> callback) {
        if (callback == null) {
            throw new IllegalArgumentException("callback is marked non-null but is null");
        }
        this.callback = callback;
    }

    @Override
    public void onError(ActionException actionException) {
        SensitiveLogger.errorFormat(TAG, "GetFuncLicenseDetail failed: %s -- %s", actionException.getErrorCode(), actionException.getErrorMessage());
        callback.exception(actionException);
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        String retCode = ParamUtils.getStringOrEmpty(jsonObject, "code");
        // Only the exact string "0" counts as success. A code such as "-1" goes to
        // callback.exception, and the data field is never parsed.
        if (!TextUtils.equals(retCode, "0")) {
            callback.exception(new ActionException(retCode));
            return;
        }

        List<FuncLicenseDetail> response = JsonParser.parseList(ParamUtils.getStringOrEmpty(jsonObject, "data"), FuncLicenseDetail.class);
        callback.handle(response);
    }
}
