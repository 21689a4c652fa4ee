/*
 * Handles the reply to the START_NAS transmission sent by NceRequestModel.startNas. After parsing,
 * an errCode other than "0" (a missing one included) reaches the callback as a NasActionException
 * with that code. Otherwise return_Parameter is decoded with GatewayBase64Utils.decodeString, and
 * the decoded string is passed on unparsed. An error signal from the request becomes code "-1"
 * with the throwable's message. The subscription is tracked in the model's CompositeDisposable.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.huawei.fttr.module.nas.NasUtil.linkhomeUtil.IThirdCommonLinkHomeService;
import com.huawei.fttr.module.nas.NasUtil.linkhomeUtil.NasActionException;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;

class IpsecInfoObserver implements SingleObserver<String> {
    public final NceRequestModel model;

    /**
     * Raw Callback type; the value type handed to handle is fixed only by the startNas signature.
     */
    public final IThirdCommonLinkHomeService.Callback callback;

    public IpsecInfoObserver(final NceRequestModel model, final IThirdCommonLinkHomeService.Callback callback) {
        this.model = model;
        this.callback = callback;
    }

    @Override
    public void onSuccess(@NonNull String response) {
        JSONObject jsonObject = JSON.parseObject(response);
        String errCode = jsonObject.getString("errCode");
        LogUtils.logVerbose(NceRequestModel.getLogTag(), "getIpsecInfo success errCode:" + errCode);
        if (!"0".equals(errCode)) {
            callback.exception(new NasActionException(errCode, ""));
            return;
        }
        String parameter = jsonObject.getString(NceRequestModel.RETURN_PARAMETER_KEY);
        callback.handle(GatewayBase64Utils.decodeString(parameter));
    }

    @Override
    public void onError(@NonNull Throwable throwable) {
        LogUtils.logInfoThrowable(NceRequestModel.getLogTag(), "getIpsecInfo failed, ", throwable);
        callback.exception(new NasActionException("-1", throwable.getMessage()));
    }

    @Override
    public void onSubscribe(@NonNull Disposable disposable) {
        NceRequestModel.getDisposables(model).add(disposable);
    }
}
