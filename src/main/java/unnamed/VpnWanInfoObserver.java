/*
 * Completes NceRequestModel.getVpnWanInfo. The reply is parsed as JSON. An errCode other than "0",
 * a missing one included, reaches the callback as a NasActionException with that code. Otherwise
 * return_Parameter is decoded with GatewayBase64Utils, parsed again, and the resulting JSONObject
 * is passed to the callback. An error signal becomes code "-1" with the throwable's message. The
 * subscription is tracked in the model's CompositeDisposable.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.huawei.fttr.module.nas.NasUtil.linkhomeUtil.IThirdCommonLinkHomeService;
import com.huawei.fttr.module.nas.NasUtil.linkhomeUtil.NasActionException;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;

class VpnWanInfoObserver implements SingleObserver<String> {
    public final NceRequestModel model;

    public final IThirdCommonLinkHomeService.Callback callback;

    public VpnWanInfoObserver(final NceRequestModel model, final IThirdCommonLinkHomeService.Callback callback) {
        this.model = model;
        this.callback = callback;
    }

    @Override
    public void onSuccess(@NonNull String response) {
        JSONObject jsonObject = JSON.parseObject(response);
        String errCode = jsonObject.getString("errCode");
        LogUtils.logVerbose(NceRequestModel.getLogTag(), "getVpnWanInfo success errCode:" + errCode);
        if (!"0".equals(errCode)) {
            callback.exception(new NasActionException(errCode, ""));
            return;
        }
        String parameter = jsonObject.getString(NceRequestModel.RETURN_PARAMETER_KEY);
        // Unlike the string-returning transmission observers, the decoded text is parsed here, so
        // the callback receives a JSONObject.
        JSONObject result = JSON.parseObject(GatewayBase64Utils.decodeString(parameter));
        callback.handle(result);
    }

    @Override
    public void onError(@NonNull Throwable throwable) {
        LogUtils.logInfoThrowable(NceRequestModel.getLogTag(), "getDeviceWanInfo failed, ", throwable);
        callback.exception(new NasActionException("-1", throwable.getMessage()));
    }

    @Override
    public void onSubscribe(@NonNull Disposable disposable) {
        NceRequestModel.getDisposables(model).add(disposable);
    }
}
