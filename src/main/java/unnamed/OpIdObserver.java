/*
 * Turns the reply to an add-operation request into a result on a Single<Long> emitter. A
 * successful BaseResponse is parsed, and its "createId" is emitted as the operation id. An
 * unsuccessful reply, or a transport error, fails the emitter instead.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;
import com.huawei.fttr.module.nas.NasUtil.http.BaseResponse;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;

class OpIdObserver implements SingleObserver<BaseResponse> {
    public final TransferManager transferManager;
    public final SingleEmitter emitter;

    public OpIdObserver(final TransferManager transferManager, final SingleEmitter emitter) {
        this.transferManager = transferManager;
        this.emitter = emitter;
    }

    @Override
    public void onSuccess(@NonNull BaseResponse response) {
        if (!response.isSuccess()) {
            LogUtils.logInfo(TransferManager.getTag(), "getOpId failed, errorCode:" + response.errorCode);
            // The failure carries a fixed message; the server errorCode is only logged, so
            // subscribers never see it.
            emitter.onError(new Throwable("addDynamicsFailed"));
            return;
        }
        JSONObject jsonObject = FastJsonUtils.parseJsonObject(response.data);
        // getLongValue yields 0 when "createId" is absent, and notifyOperation treats an opId of 0
        // as "no dynamic to add".
        long opId = jsonObject.getLongValue("createId");
        emitter.onSuccess(opId);
    }

    @Override
    public void onError(@NonNull Throwable throwable) {
        LogUtils.logErrorThrowable(TransferManager.getTag(), "getOpId error", throwable);
        emitter.onError(throwable);
    }

    @Override
    public void onSubscribe(@NonNull Disposable d) {
        // The subscription is held by the global DisposableManager rather than by
        // TransferManager's own CompositeDisposable.
        DisposableManager.getInstance().add(d);
    }
}
