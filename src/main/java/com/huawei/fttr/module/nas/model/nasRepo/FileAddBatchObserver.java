/*
 * Handles the reply to one batch add request sent by FileManageModel.fileAddRunnable. On a
 * successful reply it parses the data as a JSON array and passes it, with the batch that was sent,
 * to FileManageModel.updateLocalDbInfo, which fills an empty fid list. updateFileNames then
 * fetches names for exactly those fids, so the two calls must stay in that order. A failed reply
 * or an error is only logged, so the batch's associate cache rows stay in place for
 * retryPendingFiles.
 */
package com.huawei.fttr.module.nas.model.nasRepo;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.huawei.fttr.module.nas.NasUtil.http.BaseResponse;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import unnamed.DisposableManager;
import unnamed.LogUtils;

/**
 * 专门用于处理文件添加操作的Observer
 */
class FileAddBatchObserver implements SingleObserver<BaseResponse>
{
    /**
     * Same list object that was sent with the request; updateLocalDbInfo pairs its entries with
     * the reply array by index, so its order must not change.
     */
    private final List batch;

    private final FileManageModel model;

    public FileAddBatchObserver(FileManageModel model, List batch)
    {
        this.model = model;
        this.batch = batch;
    }

    @Override
    public void onSubscribe(@NonNull Disposable d)
    {
        DisposableManager.getInstance().add(d);
    }

    @Override
    public void onSuccess(@NonNull BaseResponse baseResponse)
    {
        // 获取返回结果
        if (!baseResponse.isSuccess())
        {
            LogUtils.logInfoFormat(FileManageModel.LOG_TAG, "addFileMlt failed, errorCode is ",
                    baseResponse.errorCode);
        }
        else
        {
            JSONArray jsonArray = JSON.parseArray(baseResponse.data);
            List<Long> fidList = new ArrayList<>();
            model.updateLocalDbInfo(jsonArray, batch, fidList);
            model.updateFileNames(fidList);
        }
    }

    @Override
    public void onError(@NonNull Throwable e)
    {
        LogUtils.logInfoThrowable(FileManageModel.LOG_TAG, "fileAddMlt error, exception: ", e);
    }
}
