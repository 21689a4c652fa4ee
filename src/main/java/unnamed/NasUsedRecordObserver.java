/*
 * Observes the usage-statistics upload from NceRequestModel.reportUsageStatistics. The reply is a
 * status string. Anything other than SUCCESS_CODE, and any error signal, is only logged.
 * reportUsageStatistics clears the cached lists regardless of this outcome.
 */
package unnamed;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;

class NasUsedRecordObserver implements SingleObserver<String> {
    public final NceRequestModel model;

    public NasUsedRecordObserver(final NceRequestModel model) {
        this.model = model;
    }

    @Override
    public void onSuccess(@NonNull String response) {
        if (!BaseStringUtils.safeEquals(response, NceRequestModel.SUCCESS_CODE)) {
            LogUtils.logInfo(NceRequestModel.getLogTag(), "recordNasUsedToNce Failed, ErrorCode: " + response);
        }
    }

    @Override
    public void onError(@NonNull Throwable throwable) {
        LogUtils.logInfoThrowable(NceRequestModel.getLogTag(), "recordNasUsedToNce exception", throwable);
    }

    @Override
    public void onSubscribe(@NonNull Disposable disposable) {
        NceRequestModel.getDisposables(model).add(disposable);
    }
}
