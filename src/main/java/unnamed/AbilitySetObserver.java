/*
 * Turns the reply to the request sent by NceRequestModel.getAbilitySet into a result for the
 * caller's callback. The body is parsed with fastjson. An errCode other than "0" goes to the
 * callback as a NasActionException carrying that code. Otherwise the features field is passed on
 * as a JSONObject. An error signal from the request becomes code "-1" with the throwable's
 * message. Each subscription is registered in the model's CompositeDisposable, so
 * NceRequestModel.clearDisposables can cancel it.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.huawei.fttr.module.nas.NasUtil.linkhomeUtil.ICommonLinkHomeService;
import com.huawei.fttr.module.nas.NasUtil.linkhomeUtil.NasActionException;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;

class AbilitySetObserver implements SingleObserver<String> {
    public final NceRequestModel model;

    /**
     * Wall-clock millis taken before the request was built; used only for the elapsed time in the
     * success log.
     */
    public final long startTime;

    /**
     * The Callback type is raw, so handle accepts any object; the caller's expected type comes
     * from the getAbilitySet signature.
     */
    public final ICommonLinkHomeService.Callback callback;

    public AbilitySetObserver(final NceRequestModel model, final long startTime,
            final ICommonLinkHomeService.Callback callback) {
        this.model = model;
        this.startTime = startTime;
        this.callback = callback;
    }

    @Override
    public void onSuccess(@NonNull String response) {
        long endTime = System.currentTimeMillis();
        JSONObject jsonObject = JSON.parseObject(response);
        String errCode = jsonObject.getString("errCode");
        LogUtils.logVerbose(NceRequestModel.getLogTag(), "getAbilitySet success errCode: "
                + errCode + ", speed " + (endTime - startTime));
        // The constant is compared first, so a body with no errCode also counts as failure and is
        // reported with a null code.
        if (!"0".equals(errCode)) {
            callback.exception(new NasActionException(errCode, ""));
            return;
        }
        // The features value is taken as text and parsed a second time into a JSONObject before it
        // is handed on.
        JSONObject featureList = JSON.parseObject(jsonObject.getString("features"));
        callback.handle(featureList);
    }

    @Override
    public void onError(@NonNull Throwable throwable) {
        LogUtils.logInfoThrowable(NceRequestModel.getLogTag(), "getAbilitySet failed, ", throwable);
        callback.exception(new NasActionException("-1", throwable.getMessage()));
    }

    @Override
    public void onSubscribe(@NonNull Disposable disposable) {
        NceRequestModel.getDisposables(model).add(disposable);
    }
}
