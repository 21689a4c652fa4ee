package com.huawei.netopen.common.dsbridge;

/**
 * Answer of an asynchronous JS bridge call: the page's callback receives the values passed here.
 *
 * @param <T> type of the value sent back to the page
 */
public interface CompletionHandler<T> {
    /**
     * Ends the call without a value.
     */
    void complete();

    /**
     * Ends the call with its value.
     */
    void complete(T retValue);

    /**
     * Sends an intermediate value; the call stays open for more.
     */
    void setProgressData(T value);
}
