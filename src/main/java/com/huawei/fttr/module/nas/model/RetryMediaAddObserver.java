/*
 * Handles the server's replies to a retried batch add from retryFlushRunnable: reply data goes to
 * MediaOpModel.handleAddMediaResponse with isRetry true, so files that fail again stay in the
 * retry set.
 */
package com.huawei.fttr.module.nas.model;

import com.huawei.fttr.module.nas.NasUtil.http.BaseResponse;
import com.huawei.fttr.module.nas.NasUtil.http.ResponseObserver;

import java.util.List;

import unnamed.LogUtils;

/**
 * 重试媒体添加观察者
 */
class RetryMediaAddObserver extends ResponseObserver<NasFile> {

    /**
     * 媒体操作模型对象
     */
    private final MediaOpModel owner;

    /**
     * 文件列表
     */
    private final List fileList;

    /**
     * 构造函数，初始化观察者对象
     *
     * @param owner        媒体操作模型对象
     * @param inputList    输入列表
     * @param requestType  请求类型
     * @param fileList     文件列表
     */
    public RetryMediaAddObserver(MediaOpModel owner, List inputList,
                                 RequestType requestType, List fileList) {
        // retryFlushRunnable passes the same list as both inputList and fileList.
        super(inputList, requestType);
        this.owner = owner;
        this.fileList = fileList;
    }

    @Override
    public void onSliceFailure(Throwable throwable) {
        // Only logs; the files are still in retryFileSet and will come up again in a later retry
        // run.
        LogUtils.logInfoThrowable(MediaOpModel.getTag(), "list size is " + fileList.size()
                + ", retry mediaAddMlt error, exception: ", throwable);
    }

    @Override
    public void onSliceResponse(List<NasFile> successInputList, BaseResponse response) {
        // With isRetry true, successes leave retryFileSet, and failures are left in it without
        // being re-added.
        MediaOpModel.callHandleAddResponse(owner, response, fileList, true);
    }
}
