/*
 * Completes NceRequestModel.updateSignDisclaimer. The Boolean result is ignored: any success
 * value, whether true or false, makes the callback receive "0". Only an error signal becomes a
 * NasActionException, with code "-1" and the throwable's message. The subscription is added to the
 * model's CompositeDisposable so that clearDisposables can cancel it.
 */
package unnamed;

import com.huawei.fttr.module.nas.NasUtil.linkhomeUtil.ICommonLinkHomeService;
import com.huawei.fttr.module.nas.NasUtil.linkhomeUtil.NasActionException;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;

class SignDisclaimerUpdateObserver implements SingleObserver<Boolean> {
    public final NceRequestModel model;

    public final ICommonLinkHomeService.Callback callback;

    public SignDisclaimerUpdateObserver(final NceRequestModel model, final ICommonLinkHomeService.Callback callback) {
        this.model = model;
        this.callback = callback;
    }

    @Override
    public void onSuccess(@NonNull Boolean response) {
        callback.handle("0");
    }

    @Override
    public void onError(@NonNull Throwable throwable) {
        LogUtils.logInfoThrowable(NceRequestModel.getLogTag(), "updateSignDisclaimerStateToNce failed, ", throwable);
        callback.exception(new NasActionException("-1", throwable.getMessage()));
    }

    @Override
    public void onSubscribe(@NonNull Disposable disposable) {
        NceRequestModel.getDisposables(model).add(disposable);
    }
}
