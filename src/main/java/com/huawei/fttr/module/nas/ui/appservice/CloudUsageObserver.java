/*
 * Forwards the usage query result to the emitter of queryCloudUsageInfo. Success passes through; a
 * failure is logged and passed on as an error, which fails the zip in queryDiskInfo. The
 * subscription joins the fragment's static disposables, so onDestroy disposes it.
 */
package com.huawei.fttr.module.nas.ui.appservice;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;

import unnamed.LogUtils;

class CloudUsageObserver implements SingleObserver<String> {
    private final AppServiceFragment fragment;

    private final SingleEmitter emitter;

    CloudUsageObserver(final AppServiceFragment fragment, final SingleEmitter emitter) {
        this.fragment = fragment;
        this.emitter = emitter;
    }

    @Override
    public void onSuccess(@NonNull String result) {
        emitter.onSuccess(result);
    }

    @Override
    public void onError(@NonNull Throwable e) {
        LogUtils.logInfoThrowable(AppServiceFragment.getLogTag(), "query cloudUsageInfo (by token) error", e);
        emitter.onError(e);
    }

    @Override
    public void onSubscribe(@NonNull Disposable d) {
        AppServiceFragment.getDisposables().add(d);
    }
}
