/*
 * Handles the GET_SSD_USER_INFO reply from NceRequestModel.getSsdUserInfo. An errCode other than
 * "0", a missing one included, reaches the callback as a NasActionException with that code.
 * Otherwise return_Parameter is decoded with GatewayBase64Utils.decodeString, and the resulting
 * string is handed over unparsed. An error signal from the request becomes code "-1" with the
 * throwable's message. The subscription is added to the model's CompositeDisposable so
 * clearDisposables can cancel it.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.huawei.fttr.module.nas.NasUtil.linkhomeUtil.ICommonLinkHomeService;
import com.huawei.fttr.module.nas.NasUtil.linkhomeUtil.NasActionException;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;

class SambaUserInfoObserver implements SingleObserver<String> {
    public final NceRequestModel model;

    /**
     * Raw Callback type; the caller's expected value type comes from the getSsdUserInfo signature.
     */
    public final ICommonLinkHomeService.Callback callback;

    public SambaUserInfoObserver(final NceRequestModel model, final ICommonLinkHomeService.Callback callback) {
        this.model = model;
        this.callback = callback;
    }

    @Override
    public void onSuccess(@NonNull String response) {
        JSONObject jsonObject = JSON.parseObject(response);
        String errCode = jsonObject.getString("errCode");
        LogUtils.logVerbose(NceRequestModel.getLogTag(), "getSambaUserInfo success errCode: " + errCode);
        if (!"0".equals(errCode)) {
            callback.exception(new NasActionException(errCode, ""));
            return;
        }
        String parameter = jsonObject.getString(NceRequestModel.RETURN_PARAMETER_KEY);
        callback.handle(GatewayBase64Utils.decodeString(parameter));
    }

    @Override
    public void onError(@NonNull Throwable throwable) {
        LogUtils.logInfoThrowable(NceRequestModel.getLogTag(), "getSambaUserInfo failed, ", throwable);
        callback.exception(new NasActionException("-1", throwable.getMessage()));
    }

    @Override
    public void onSubscribe(@NonNull Disposable disposable) {
        NceRequestModel.getDisposables(model).add(disposable);
    }
}
