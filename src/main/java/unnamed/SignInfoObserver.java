/*
 * Completes NceRequestModel.getSignInfo by handing the raw reply text to the callback, unparsed
 * and unchecked, so the caller must read any error fields itself. An error signal becomes a
 * NasActionException with code "-1" and the throwable's message. The subscription joins the
 * model's CompositeDisposable.
 */
package unnamed;

import com.huawei.fttr.module.nas.NasUtil.linkhomeUtil.ICommonLinkHomeService;
import com.huawei.fttr.module.nas.NasUtil.linkhomeUtil.NasActionException;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;

class SignInfoObserver implements SingleObserver<String> {
    public final NceRequestModel model;

    public final ICommonLinkHomeService.Callback callback;

    public SignInfoObserver(final NceRequestModel model, final ICommonLinkHomeService.Callback callback) {
        this.model = model;
        this.callback = callback;
    }

    @Override
    public void onSuccess(@NonNull String response) {
        callback.handle(response);
    }

    @Override
    public void onError(@NonNull Throwable throwable) {
        LogUtils.logInfoThrowable(NceRequestModel.getLogTag(), "getSignFromNce failed, ", throwable);
        callback.exception(new NasActionException("-1", throwable.getMessage()));
    }

    @Override
    public void onSubscribe(@NonNull Disposable disposable) {
        NceRequestModel.getDisposables(model).add(disposable);
    }
}
