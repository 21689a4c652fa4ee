/*
 * Forwards the outcome of a BaseResult operation to a web view bridge. Success sends the stored
 * success callback name with the frame name. Failure sends the failure callback name, the frame
 * name and the exception.
 */
package com.huawei.netopen.common.entity;

import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;

import com.huawei.netopen.mobile.sdk.BaseResult;
import unnamed.WebViewBridge;

public class CommonJsSettingResultCallback implements Callback<BaseResult> {
    private final WebViewBridge maintenanceJSBridge;

    private final String onSuccess;

    private final String frameName;

    private final String onFail;

    public CommonJsSettingResultCallback(WebViewBridge maintenanceJSBridge, String onSuccess, String frameName, String onFail) {
        this.maintenanceJSBridge = maintenanceJSBridge;
        this.onSuccess = onSuccess;
        this.frameName = frameName;
        this.onFail = onFail;
    }

    @Override
    public void handle(BaseResult value) {
        // The BaseResult value is not inspected, so every call to handle reports success to the
        // bridge.
        this.maintenanceJSBridge.sendSuccess(this.onSuccess, this.frameName);
    }

    @Override
    public void exception(ActionException exception) {
        this.maintenanceJSBridge.sendError(this.onFail, this.frameName, exception);
    }
}
