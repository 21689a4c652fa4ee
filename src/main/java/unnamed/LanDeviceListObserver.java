/*
 * Turns the GET_LAN_NET_INFO_EX2 reply from NceRequestModel.queryLanDeviceList into a list of
 * LanDevice objects. After the errCode check, return_Parameter is decoded, parsed as JSON, and its
 * AttachDevInfo string is passed to the static bridge parseDevicesFrom. That bridge runs
 * parseLanDeviceList on the model. A non-zero or missing code, or an error signal, goes to the
 * callback as a NasActionException instead. The subscription joins the model's
 * CompositeDisposable.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.huawei.fttr.module.nas.NasUtil.linkhomeUtil.ICommonLinkHomeService;
import com.huawei.fttr.module.nas.NasUtil.linkhomeUtil.NasActionException;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;

class LanDeviceListObserver implements SingleObserver<String> {
    public final NceRequestModel model;

    public final ICommonLinkHomeService.Callback callback;

    public LanDeviceListObserver(final NceRequestModel model, final ICommonLinkHomeService.Callback callback) {
        this.model = model;
        this.callback = callback;
    }

    @Override
    public void onSuccess(@NonNull String response) {
        JSONObject jsonObject = JSON.parseObject(response);
        String errCode = jsonObject.getString("errCode");
        LogUtils.logVerbose(NceRequestModel.getLogTag(), "queryLanDeviceList success errCode:" + errCode);
        if (!"0".equals(errCode)) {
            callback.exception(new NasActionException(errCode, ""));
            return;
        }
        String parameter = jsonObject.getString(NceRequestModel.RETURN_PARAMETER_KEY);
        JSONObject result = JSON.parseObject(GatewayBase64Utils.decodeString(parameter));
        String attachDevInfo = result.getString("AttachDevInfo");
        // An empty or missing AttachDevInfo yields an empty list, not null. Records with fewer
        // than eight colon-separated fields are dropped.
        callback.handle(NceRequestModel.parseDevicesFrom(model, attachDevInfo));
    }

    @Override
    public void onError(@NonNull Throwable throwable) {
        LogUtils.logInfoThrowable(NceRequestModel.getLogTag(), "queryLanDeviceList failed, ", throwable);
        callback.exception(new NasActionException("-1", throwable.getMessage()));
    }

    @Override
    public void onSubscribe(@NonNull Disposable disposable) {
        NceRequestModel.getDisposables(model).add(disposable);
    }
}
