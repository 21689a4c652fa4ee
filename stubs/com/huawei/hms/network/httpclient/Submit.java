// Stand-in for the vendor network kit's call object (not served): runs one request once.
package com.huawei.hms.network.httpclient;

import java.io.IOException;

public abstract class Submit<T> {
    public abstract Response<T> execute() throws IOException;

    public abstract void cancel();

    public abstract boolean isCanceled();

    public abstract boolean isExecuted();

    public abstract Request request();

    /**
     * Timing of the request once it has been answered; null before.
     */
    public abstract RequestFinishedInfo getRequestFinishedInfo();
}
