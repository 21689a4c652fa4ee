/*
 * Receives the QUERY_SYSTEM_INFO reply from NceRequestModel.querySystemInfo, which has already
 * moved it to the Android main thread. After the errCode check, return_Parameter is decoded with
 * GatewayBase64Utils, parsed as JSON, and only its LanIPAddr string goes to the callback. A
 * non-zero code reaches the callback as a NasActionException with that code, and an error signal
 * does so with code "-1". The subscription joins the model's CompositeDisposable.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.huawei.fttr.module.nas.NasUtil.linkhomeUtil.ICommonLinkHomeService;
import com.huawei.fttr.module.nas.NasUtil.linkhomeUtil.NasActionException;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;

class OntIpObserver implements SingleObserver<String> {
    public final NceRequestModel model;

    public final ICommonLinkHomeService.Callback callback;

    public OntIpObserver(final NceRequestModel model, final ICommonLinkHomeService.Callback callback) {
        this.model = model;
        this.callback = callback;
    }

    @Override
    public void onSuccess(@NonNull String response) {
        JSONObject jsonObject = JSON.parseObject(response);
        String errCode = jsonObject.getString("errCode");
        LogUtils.logVerbose(NceRequestModel.getLogTag(), "getOntIp success errCode:" + errCode);
        // The constant is compared first, so a reply with no errCode is also treated as failure
        // and reported with a null code.
        if (!"0".equals(errCode)) {
            callback.exception(new NasActionException(errCode, ""));
            return;
        }
        JSONObject parameter = JSON.parseObject(GatewayBase64Utils.decodeString(jsonObject.getString(NceRequestModel.RETURN_PARAMETER_KEY)));
        callback.handle(parameter.getString("LanIPAddr"));
    }

    @Override
    public void onError(@NonNull Throwable throwable) {
        LogUtils.logInfoThrowable(NceRequestModel.getLogTag(), "getOntIp failed, ", throwable);
        callback.exception(new NasActionException("-1", throwable.getMessage()));
    }

    @Override
    public void onSubscribe(@NonNull Disposable disposable) {
        NceRequestModel.getDisposables(model).add(disposable);
    }
}
