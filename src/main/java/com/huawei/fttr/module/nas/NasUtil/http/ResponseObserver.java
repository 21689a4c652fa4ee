package com.huawei.fttr.module.nas.NasUtil.http;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Follows a request whose items were sent in slices of ApiRequest.MAX_BATCH_SIZE, one reply per
 * slice. A successful reply is handed to onSliceResponse with the items of its slice; a failed
 * reply or a failed call goes to onSliceFailure, a failed reply with the message
 * "errorCode=N". onComplete comes once, after the last reply or a failure of the whole call.
 *
 * @param <T> the type of the items sent
 */
public abstract class ResponseObserver<T> implements Observer<BaseResponse>, SingleObserver<BaseResponse> {
    /**
     * Whether the items are added on the device or change items it has.
     */
    public enum RequestType {
        ADD,
        UPDATE
    }

    private final List<T> inputList;

    private final RequestType requestType;

    private boolean error;

    private boolean completed;

    protected ResponseObserver(List<T> inputList, RequestType requestType) {
        this.inputList = inputList == null ? Collections.emptyList() : inputList;
        this.requestType = requestType;
    }

    public abstract void onSliceResponse(List<T> sliceInputs, BaseResponse response);

    public abstract void onSliceFailure(Throwable throwable);

    public RequestType getRequestType() {
        return requestType;
    }

    public List<T> getInputList() {
        return inputList;
    }

    /**
     * Whether any slice failed so far.
     */
    public boolean hasError() {
        return error;
    }

    @Override
    public void onSubscribe(@NonNull Disposable disposable) {
    }

    @Override
    public void onNext(@NonNull BaseResponse response) {
        if (response.isSuccess()) {
            onSliceResponse(sliceOf(response), response);
        } else {
            error = true;
            onSliceFailure(new Throwable("errorCode=" + response.errorCode));
        }
    }

    /**
     * A request sent whole answers once.
     */
    @Override
    public void onSuccess(@NonNull BaseResponse response) {
        onNext(response);
        onComplete();
    }

    @Override
    public void onError(@NonNull Throwable throwable) {
        error = true;
        onSliceFailure(throwable);
        onComplete();
    }

    @Override
    public void onComplete() {
        completed = true;
    }

    public boolean isCompleted() {
        return completed;
    }

    /**
     * The items a reply stands for: all of them for a request sent whole, else the reply's slice.
     */
    private List<T> sliceOf(BaseResponse response) {
        if (response.lastIndex <= 0) {
            return inputList;
        }
        int from = Math.min(response.index * ApiRequest.MAX_BATCH_SIZE, inputList.size());
        int to = Math.min(from + ApiRequest.MAX_BATCH_SIZE, inputList.size());
        return new ArrayList<>(inputList.subList(from, to));
    }
}
