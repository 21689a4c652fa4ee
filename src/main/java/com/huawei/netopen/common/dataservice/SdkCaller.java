/*
 * Runs one SDK request at a time and shares its outcome. While a request is pending, further
 * callSdk calls attach their callbacks to it instead of starting another. Each request gets a
 * rising invoke number, and a main-looper Handler posts a timeout tagged with that number.
 * Results, errors or timeouts carrying a number that is no longer current are ignored. Subclasses
 * supply invokeSdk, which should call handle or exception on the given InvokeCallback, otherwise
 * the timeout ends the request.
 */
package com.huawei.netopen.common.dataservice;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;

import java.util.List;

import unnamed.DeviceUpdateCallback;
import unnamed.NamedCallback;

public abstract class SdkCaller<T> {
    /**
     * 60 seconds, the default value of mSdkTimeOut.
     */
    private static final long DEF_SDK_TIMEOUT = 60 * 1000;

    private static final String TAG = "SdkCaller";

    private static final int TIME_OUT_MSG = 0;

    protected final String mCallerName;

    private final Handler mHandler;

    /**
     * Read at each callSdk, so a change affects only requests started afterwards.
     */
    protected long mSdkTimeOut = DEF_SDK_TIMEOUT;

    /**
     * Number of the latest request; it starts at 0, so the first request is 1.
     */
    protected int mInvokeCount;

    /**
     * Non-null exactly while a request is outstanding; onPostCallback and finishWithException
     * reset it.
     */
    private InvokeCallback mPendingCallback;

    public SdkCaller(final String name) {
        mCallerName = name;
        // Bound to the main looper, so timeouts are handled on the main thread whichever thread
        // called callSdk.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                handleTimeout(msg);
            }
        };
    }

    /**
     * Names "a" and "b" give "[ a  b ]"; a null or empty list gives "unknown".
     */
    private String formatCallerList(List<String> callerNameList) {
        if (callerNameList == null || callerNameList.isEmpty()) {
            return "unknown";
        }
        final StringBuilder builder = new StringBuilder();
        builder.append('[');
        for (String caller : callerNameList) {
            builder.append(' ').append(caller).append(' ');
        }
        builder.append(']');
        return builder.toString();
    }

    /**
     * msg.arg1 holds the invoke number, so a timeout from an older or already finished request
     * fails isCurrentInvoke and is dropped; a current one goes through the normal exception path.
     */
    private void handleTimeout(Message msg) {
        final int countNum = msg.arg1;
        if (!isCurrentInvoke(countNum)) {
            return;
        }
        final String callerList = formatCallerList(mPendingCallback.getCallerNames());
        Logger.error(TAG, "SdkCaller %s timeout at %s, caller list: %s.", mCallerName, countNum, callerList);
        mPendingCallback.exception(new ActionException(mCallerName, "time out"));
    }

    private boolean hasPendingCallback() {
        return mPendingCallback != null;
    }

    private boolean isCurrentInvoke(final int countNum) {
        return mPendingCallback != null && countNum == mInvokeCount;
    }

    private void finishWithException(InvokeCallback callback, ActionException exception) {
        mPendingCallback = null;
        mHandler.removeMessages(TIME_OUT_MSG);
        Logger.error(TAG, "%s receive exception for invoke count %s.[%s]",
                mCallerName, callback.invokeCount, exception);
    }

    public void callSdk(NamedCallback<T> callback) {
        if (hasPendingCallback()) {
            final String callerName = callback == null ? "unknown" : callback.getName();
            final String callerInfo = formatCallerList(mPendingCallback.getCallerNames());
            Logger.info(TAG, "%s cancel %s invoke sdk because of a pending callback %s existed, %s",
                    mCallerName, callerName, mInvokeCount, callerInfo);
            if (callback != null) {
                mPendingCallback.addCallback(callback);
            }
            return;
        }
        mInvokeCount += 1;
        mPendingCallback = new InvokeCallback(mInvokeCount, callback);
        Logger.verbose(TAG, "%s invoke sdk at count %s", mCallerName, mInvokeCount);
        // invokeSdk runs before the timeout is posted; if it answers synchronously the pending
        // state is already cleared, and handleTimeout later drops that timeout.
        invokeSdk(mPendingCallback);
        // Removes any earlier timeout before posting the one for this invoke.
        mHandler.removeMessages(TIME_OUT_MSG);
        Message timeOutMsg =
                Message.obtain(mHandler, TIME_OUT_MSG, mInvokeCount, 0);
        mHandler.sendMessageDelayed(timeOutMsg, mSdkTimeOut);
    }

    /**
     * 主动取消当前请求
     *
     * @param reason 取消理由
     */
    public void cancel(String reason) {
        // Goes through the normal exception path, which clears the pending state and timeout; with
        // nothing pending it does nothing.
        if (hasPendingCallback()) {
            mPendingCallback.exception(new ActionException("Request canceled:" + reason));
        }
    }

    protected abstract void invokeSdk(InvokeCallback callback);

    protected abstract void onPreCallback(final InvokeCallback callback, T value);

    /**
     * Resets the pending state and timeout after listeners ran; an override that skips this leaves
     * later callSdk calls attached to the finished request until its timeout fires.
     */
    protected void onPostCallback(final InvokeCallback callback, T value) {
        mPendingCallback = null;
        mHandler.removeMessages(TIME_OUT_MSG);
        callback.clearCallbacks();
        Logger.verbose(TAG, "%s receive call back for invoke count %s", mCallerName, callback.invokeCount);
    }

    /**
     * Remembers the invoke number it was made for, so handle and exception can tell whether they
     * belong to the current request.
     */
    public class InvokeCallback extends DeviceUpdateCallback<T> {

        private final int invokeCount;

        protected InvokeCallback(final int invokeCount, NamedCallback<T> callback) {
            this.invokeCount = invokeCount;
            if (callback != null) {
                addCallback(callback);
            }
        }

        @Override
        public void exception(ActionException exception) {
            if (!isCurrentInvoke(invokeCount)) {
                Logger.verbose(TAG, "Ignore %s'%s exception, current count %s ", mCallerName,
                        invokeCount, mInvokeCount);
                return;
            }
            // The pending state is cleared before listeners are notified, so a listener may call
            // callSdk again and start a new invoke.
            finishWithException(this, exception);
            super.exception(exception);
            clearCallbacks();
        }

        /**
         * Unlike exception, the pending state stays set while listeners run and is cleared
         * afterwards by onPostCallback.
         */
        @Override
        public void handle(T value) {
            if (!isCurrentInvoke(invokeCount)) {
                Logger.verbose(TAG, "Ignore %s'%s call back, current count %s ", mCallerName,
                        invokeCount, mInvokeCount);
                return;
            }
            onPreCallback(this, value);
            super.handle(value);
            onPostCallback(this, value);
        }
    }
}
