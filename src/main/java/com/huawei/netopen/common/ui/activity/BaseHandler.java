package com.huawei.netopen.common.ui.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Main-thread handler that passes its messages on to a callback it holds weakly, so a pending
 * message does not keep a finished activity or fragment alive.
 *
 * @param <T> the callback type
 */
public class BaseHandler<T extends BaseHandler.BaseHandlerCallBack> extends Handler {
    private final WeakReference<T> callbackRef;

    public BaseHandler(T callback) {
        super(Looper.getMainLooper());
        callbackRef = new WeakReference<>(callback);
    }

    @Override
    public void handleMessage(Message msg) {
        T callback = callbackRef.get();
        if (callback != null) {
            callback.callBack(msg);
        }
    }

    /**
     * Receiver of the messages of a BaseHandler.
     */
    public interface BaseHandlerCallBack {
        void callBack(Message msg);
    }
}
