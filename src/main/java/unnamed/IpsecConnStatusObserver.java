/*
 * Observes the connection-status report sent by NceRequestModel.reportIpsecConnStatus. It holds no
 * callback. A reply whose errorCode is not "0", and any error signal, are only logged, so the
 * caller never learns the outcome. The subscription is added to the model's CompositeDisposable.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;

class IpsecConnStatusObserver implements SingleObserver<String> {
    public final NceRequestModel model;

    public IpsecConnStatusObserver(final NceRequestModel model) {
        this.model = model;
    }

    @Override
    public void onSuccess(@NonNull String response) {
        JSONObject jsonObject = JSON.parseObject(response);
        // This reply is read under the key errorCode, unlike the errCode key the transmission
        // observers read.
        String errCode = jsonObject.getString("errorCode");
        LogUtils.logVerbose(NceRequestModel.getLogTag(), "putIpsecConnStatus success errCode:" + errCode);
        if (!BaseStringUtils.safeEquals(errCode, "0")) {
            LogUtils.logInfo(NceRequestModel.getLogTag(), "putIpsecConnStatus Failed, ErrorCode: " + errCode);
        }
    }

    @Override
    public void onError(@NonNull Throwable throwable) {
        LogUtils.logInfoThrowable(NceRequestModel.getLogTag(), "putIpsecConnStatus exception", throwable);
    }

    @Override
    public void onSubscribe(@NonNull Disposable disposable) {
        NceRequestModel.getDisposables(model).add(disposable);
    }
}
