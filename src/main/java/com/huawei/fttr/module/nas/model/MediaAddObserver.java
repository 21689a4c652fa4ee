/*
 * Handles the server's replies to a first batch add of media files from flushAddRunnable: reply
 * data goes to MediaOpModel.handleAddMediaResponse with isRetry false, and a failure puts the
 * files into the owner's retry set.
 */
package com.huawei.fttr.module.nas.model;

import com.huawei.fttr.module.nas.NasUtil.http.BaseResponse;
import com.huawei.fttr.module.nas.NasUtil.http.ResponseObserver;

import java.util.List;

import unnamed.LogUtils;

/**
 * 媒体添加观察者
 */
class MediaAddObserver extends ResponseObserver<NasFile> {

    /**
     * 媒体操作模型对象
     */
    private final MediaOpModel owner;

    /**
     * 文件列表
     */
    private final List fileList;

    /**
     * 初始化一个新的媒体添加观察者对象
     *
     * @param owner       媒体操作模型对象
     * @param inputList   输入列表
     * @param requestType 请求类型
     * @param fileList    文件列表
     */
    public MediaAddObserver(MediaOpModel owner, List inputList, RequestType requestType,
                            List fileList) {
        // inputList and fileList are the same list when built by flushAddRunnable.
        super(inputList, requestType);
        this.owner = owner;
        this.fileList = fileList;
    }

    @Override
    public void onSliceFailure(Throwable throwable) {
        LogUtils.logInfoThrowable(MediaOpModel.getTag(), "mediaAddMlt error, exception: ", throwable);
        // Every file of the batch is queued for retry, not only those of the failing slice, so
        // retryFlushRunnable later checks each one against local rows and the server before adding
        // it again.
        for (NasFile nasFile : (List<NasFile>) fileList) {
            owner.addToRetryQueue(nasFile);
        }
    }

    @Override
    public void onSliceResponse(List<NasFile> successInputList, BaseResponse response) {
        // isRetry false makes files whose result has no positive createId go to the retry set.
        MediaOpModel.callHandleAddResponse(owner, response, fileList, false);
    }
}
