/*
 * Delivers the family-list reply from NceRequestModel.getFamilyInfo to its callback as a parsed
 * JSONObject. No error code is checked, so whatever body comes back is passed on in full. Only an
 * error signal from the request becomes a NasActionException with code "-1". The subscription is
 * added to the model's CompositeDisposable.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.huawei.fttr.module.nas.NasUtil.linkhomeUtil.ICommonLinkHomeService;
import com.huawei.fttr.module.nas.NasUtil.linkhomeUtil.NasActionException;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;

class FamilyInfoObserver implements SingleObserver<String> {
    public final NceRequestModel model;

    public final ICommonLinkHomeService.Callback callback;

    public FamilyInfoObserver(final NceRequestModel model, final ICommonLinkHomeService.Callback callback) {
        this.model = model;
        this.callback = callback;
    }

    @Override
    public void onSuccess(@NonNull String response) {
        LogUtils.logVerbose(NceRequestModel.getLogTag(), "getFamilyInfo success");
        JSONObject jsonObject = JSON.parseObject(response);
        callback.handle(jsonObject);
    }

    @Override
    public void onError(@NonNull Throwable throwable) {
        LogUtils.logInfoThrowable(NceRequestModel.getLogTag(), "getFamilyInfo failed, ", throwable);
        callback.exception(new NasActionException("-1", throwable.getMessage()));
    }

    @Override
    public void onSubscribe(@NonNull Disposable disposable) {
        NceRequestModel.getDisposables(model).add(disposable);
    }
}
