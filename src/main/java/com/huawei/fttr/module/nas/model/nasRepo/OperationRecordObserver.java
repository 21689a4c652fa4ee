/*
 * Connects a sliced updateFidsOperation request to the SingleEmitter created in
 * FileManageModel.updateOperationRecord. Each successful slice writes the operate record for its
 * fids to the local table and adds their number to successCount. onComplete then emits an
 * errorCode=10 error if any slice failure mentioned that code, a bare error if no fid succeeded,
 * and otherwise success carrying hasError(). onError passes the stream error on to the emitter.
 */
package com.huawei.fttr.module.nas.model.nasRepo;

import com.huawei.fttr.module.nas.NasUtil.http.BaseResponse;
import com.huawei.fttr.module.nas.NasUtil.http.ResponseObserver;

import io.reactivex.rxjava3.core.SingleEmitter;

import java.util.List;

import unnamed.LogUtils;

class OperationRecordObserver extends ResponseObserver<Long>
{
    private final SingleEmitter emitter;

    private int successCount = 0;

    private final long userId;

    private final long operateTime;

    private final int operateType;

    private final FileManageModel model;

    /**
     * Set by any slice failure whose message contains errorCode=10; onComplete checks it first, so
     * it wins even when other slices succeeded.
     */
    private boolean hasErrorCode10;

    public OperationRecordObserver(FileManageModel fileManageModel, List dataArray, RequestType requestType, long userId, long operateTime, int operateType, SingleEmitter emitter)
    {
        super(dataArray, requestType);
        this.model = fileManageModel;
        this.userId = userId;
        this.operateTime = operateTime;
        this.operateType = operateType;
        this.emitter = emitter;
    }

    @Override
    public void onSliceFailure(Throwable dataList)
    {
        if (dataList.getMessage() != null && dataList.getMessage().contains("errorCode=10"))
        {
            hasErrorCode10 = true;
        }
        LogUtils.logInfoThrowable(FileManageModel.LOG_TAG, "updateOperationRecord failed, exception: ", dataList);
    }

    @Override
    public void onSliceResponse(List<Long> fidList, BaseResponse dataList)
    {
        model.fileInfoDao.updateOperateRecord(fidList, userId, operateTime, operateType);
        successCount += fidList.size();
    }

    @Override
    public void onComplete()
    {
        super.onComplete();

        if (hasErrorCode10)
        {
            emitter.onError(new Throwable("errorCode=" + 10));
        }

        // 失败
        else if (successCount == 0)
        {
            emitter.onError(new Throwable());
        }

        // 成功
        else
        {
            emitter.onSuccess(hasError());
        }
    }

    @Override
    public void onError(Throwable e)
    {
        super.onError(e);
        emitter.onError(e);
    }
}
