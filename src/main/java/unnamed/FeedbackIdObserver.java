/*
 * Completes NceRequestModel.submitFeedback. The reply is parsed as JSON and only its feedbackID
 * field goes to the callback. No error code is checked, so a body without that field hands null to
 * the callback. An error signal becomes a NasActionException with code "-1". The subscription
 * joins the model's CompositeDisposable.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.huawei.fttr.module.nas.NasUtil.linkhomeUtil.ICommonLinkHomeService;
import com.huawei.fttr.module.nas.NasUtil.linkhomeUtil.NasActionException;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;

class FeedbackIdObserver implements SingleObserver<String> {
    public final NceRequestModel model;

    public final ICommonLinkHomeService.Callback callback;

    public FeedbackIdObserver(final NceRequestModel model, final ICommonLinkHomeService.Callback callback) {
        this.model = model;
        this.callback = callback;
    }

    @Override
    public void onSuccess(@NonNull String response) {
        LogUtils.logVerbose(NceRequestModel.getLogTag(), "getFeedBackId success");
        JSONObject jsonObject = JSON.parseObject(response);
        String feedbackId = jsonObject.getString("feedbackID");
        callback.handle(feedbackId);
    }

    @Override
    public void onError(@NonNull Throwable throwable) {
        LogUtils.logInfoThrowable(NceRequestModel.getLogTag(), "getFeedBackId failed, ", throwable);
        callback.exception(new NasActionException("-1", throwable.getMessage()));
    }

    @Override
    public void onSubscribe(@NonNull Disposable disposable) {
        NceRequestModel.getDisposables(model).add(disposable);
    }
}
