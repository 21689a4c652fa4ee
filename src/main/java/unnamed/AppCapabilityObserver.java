/*
 * Completes the capability fetch started by NceRequestModel.fetchAppCapability. On success the raw
 * reply text is cached under appCapability. After success or failure alike, the usage report is
 * sent next through runReport. The subscription joins the model's CompositeDisposable.
 */
package unnamed;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;

class AppCapabilityObserver implements SingleObserver<String> {
    public final NceRequestModel model;

    public AppCapabilityObserver(final NceRequestModel model) {
        this.model = model;
    }

    @Override
    public void onSuccess(@NonNull String response) {
        // The cached text is what addBaseInfo later parses to decide whether detail records go
        // into the report.
        PreferenceStore.getCacheStore().putCacheValue("appCapability", response);
        NceRequestModel.runReport(model);
    }

    @Override
    public void onError(@NonNull Throwable throwable) {
        LogUtils.logWarnThrowableAlt(NceRequestModel.getLogTag(), "getAppCapability failed, ", throwable);
        NceRequestModel.runReport(model);
    }

    @Override
    public void onSubscribe(@NonNull Disposable disposable) {
        NceRequestModel.getDisposables(model).add(disposable);
    }
}
