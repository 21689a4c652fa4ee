/*
 * Adapts the capability POST result to the emitter of queryCapability's Single. Success passes the
 * string through. A failure is logged and replaced by JSON whose "response" sets autoUploadEnable,
 * autoUploadEncryptEnable and isSupportAutoUploadFolder to 0, so updateAutoBackup treats all
 * backup as off and the zip in queryDiskInfo still succeeds. Each subscription joins the
 * fragment's static disposables.
 */
package com.huawei.fttr.module.nas.ui.appservice;

import com.alibaba.fastjson.JSONObject;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;

import unnamed.LogUtils;

class CapabilityObserver implements SingleObserver<String> {
    private final AppServiceFragment fragment;

    private final SingleEmitter emitter;

    CapabilityObserver(final AppServiceFragment fragment, final SingleEmitter emitter) {
        this.fragment = fragment;
        this.emitter = emitter;
    }

    @Override
    public void onSuccess(@NonNull String result) {
        emitter.onSuccess(result);
    }

    @Override
    public void onError(@NonNull Throwable e) {
        LogUtils.logInfoThrowable(AppServiceFragment.getLogTag(), "get capability error", e);
        final JSONObject emptyResponse = new JSONObject();
        emptyResponse.put("autoUploadEnable", 0);
        emptyResponse.put("autoUploadEncryptEnable", 0);
        emptyResponse.put("isSupportAutoUploadFolder", 0);
        final JSONObject responseData = new JSONObject();
        responseData.put("response", emptyResponse);
        emitter.onSuccess(responseData.toJSONString());
    }

    @Override
    public void onSubscribe(@NonNull Disposable d) {
        AppServiceFragment.getDisposables().add(d);
    }
}
