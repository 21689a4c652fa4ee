/*
 * Runs one-shot and repeating callbacks on the main thread through a Handler, tied to a Lifecycle
 * it observes. Each task is posted as a Message whose what is the task id and whose obj is the
 * task. handleMessage runs the callback and reposts it after the returned period, but only while
 * the lifecycle is RESUMED. onPause drops pending messages but keeps the tasks in mRunningTask,
 * onResume reposts them with their initial delay, and onDestroy finishes them all. A cancel from
 * inside a running callback only sets a flag, and handleMessage completes the removal when the
 * callback returns.
 */
package com.huawei.netopen.module.ont.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.huawei.netopen.common.utils.tools.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Handler的周期调用器
 */
@Deprecated
public class PeriodInvoker implements LifecycleObserver {
    private static final String TAG = PeriodInvoker.class.getSimpleName();

    /**
     * Returned from callback() to mean the task must not repeat.
     */
    private static final int INVALID_FLAG = -1;

    private final String mName;

    private final Lifecycle mLifecycle;

    /**
     * Tasks added and not yet finished, including paused ones with no message pending.
     */
    private final List<DelayTask> mRunningTask;

    /**
     * Bound to the main looper, so every task callback runs on the main thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(final Message msg) {
            PeriodInvoker.this.handleMessage(msg);
        }
    };

    /**
     * Incremented for each task created, so ids start at 0 and are unique within one invoker; they
     * double as Message.what for removeMessages.
     */
    private int mNextTaskId;

    public PeriodInvoker(String name, Lifecycle lifecycle) {
        mName = name;
        mLifecycle = lifecycle;
        mLifecycle.addObserver(this);
        mRunningTask = new ArrayList<>();
    }

    private void handleMessage(Message msg) {
        DelayTask delayTask = (DelayTask) msg.obj;
        // A one-shot task always returns INVALID_FLAG here; a periodic one returns its period
        // unless it was cancelled during its own callback.
        int periodInMs = delayTask.callback();

        if (periodInMs >= 0 && !delayTask.isCancelled) {
            // Outside RESUMED the task is neither reposted nor removed; it stays in mRunningTask
            // until onResume posts it again.
            if (mLifecycle.getCurrentState() == Lifecycle.State.RESUMED) {
                // 还在执行中，只有在任务执行过程中不取消，才需要提交下次定时任务
                final Message tnext = Message.obtain(mHandler, msg.what, delayTask);
                mHandler.sendMessageDelayed(tnext, periodInMs);
            }
        } else {
            // This step also completes a cancel that cancelTask deferred because it was called
            // from inside the callback.
            mRunningTask.remove(delayTask);
            delayTask.onTaskFinish();
        }
    }

    public int addPeriodTask(ICallback callback, int periodInMs) {
        return addTask(callback, 0, periodInMs);
    }

    public int addTask(ICallback callback, int delayInMs, int periodInMs) {
        DelayTask delayTask;
        // A period of 0 or less makes a one-shot task. E.g. addPeriodTask(cb, 1000) runs cb at
        // once with count 1, then every 1000 ms with counts 2, 3 and so on.
        if (periodInMs <= 0) {
            delayTask = new DelayTask(delayInMs, callback);
        } else {
            delayTask = new PeriodTask(delayInMs, callback, periodInMs);
        }
        mRunningTask.add(delayTask);

        // Outside RESUMED the task is only listed; onResume posts it later.
        if (mLifecycle.getCurrentState() == Lifecycle.State.RESUMED) {
            final Message tnext = Message.obtain(mHandler, delayTask.mTaskId, delayTask);
            mHandler.sendMessageDelayed(tnext, delayTask.mDelayInMs);
        }
        return delayTask.mTaskId;
    }

    public void cancelTask(int taskId) {
        for (int i = 0; i < mRunningTask.size(); i++) {
            DelayTask delayTask = mRunningTask.get(i);
            if (delayTask.mTaskId == taskId) {
                delayTask.isCancelled = true;
                // isCallBacking is true only while the task's own callback runs. In that case the
                // task stays listed and handleMessage removes it after the callback returns, so
                // onTaskFinish runs once either way.
                if (!delayTask.isCallBacking) {
                    mHandler.removeMessages(delayTask.mTaskId);
                    mRunningTask.remove(i);
                    delayTask.onTaskFinish();
                }
                break;
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        // Walking backwards keeps index-based removal from skipping entries.
        for (int i = mRunningTask.size() - 1; i >= 0; i--) {
            DelayTask delayTask = mRunningTask.get(i);
            mHandler.removeMessages(delayTask.mTaskId);
            mRunningTask.remove(i);
            delayTask.onTaskFinish();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        // The tasks stay listed, so a pause finishes none of them.
        for (DelayTask delayTask : mRunningTask) {
            mHandler.removeMessages(delayTask.mTaskId);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        // Each task restarts with its initial delay, not its period, so a task added with
        // addPeriodTask runs at once after every resume. removeMessages first keeps a task from
        // being queued twice.
        for (DelayTask delayTask : mRunningTask) {
            final Message tnext = Message.obtain(mHandler, delayTask.mTaskId, delayTask);
            mHandler.removeMessages(delayTask.mTaskId);
            mHandler.sendMessageDelayed(tnext, delayTask.mDelayInMs);
        }
    }

    private class PeriodTask extends DelayTask {
        /**
         * mInvokeCount starts at 1 and is passed, then incremented, on each call, so the callback
         * sees 1, 2, 3 and so on.
         */
        int mPeriodInMs;

        int mInvokeCount;

        PeriodTask(int delayInMs, ICallback callback, int periodInMs) {
            super(delayInMs, callback);
            mPeriodInMs = periodInMs;
            mInvokeCount = 1;
        }

        @Override
        protected int callback() {
            Logger.verbose(TAG, "%s 's %s period %s task is running %s.", mName, mTaskId, mPeriodInMs, mInvokeCount);
            isCallBacking = true;
            mCallback.callback(mTaskId, mInvokeCount++);
            isCallBacking = false;
            // A cancel during the callback makes this return INVALID_FLAG, so handleMessage
            // removes the task instead of reposting it.
            if (isCancelled) {
                return INVALID_FLAG;
            }
            return mPeriodInMs;
        }
    }

    private class DelayTask {
        int mTaskId;

        int mDelayInMs;

        ICallback mCallback;

        boolean isCancelled;

        boolean isCallBacking;

        DelayTask(int delayInMs, ICallback callback) {
            // Uses the enclosing invoker's counter and name, which requires DelayTask to be an
            // inner class.
            mTaskId = mNextTaskId++;
            mDelayInMs = delayInMs;
            mCallback = callback;
        }

        protected int callback() {
            Logger.info(TAG, "%s 's %s delay task is running.", mName, mTaskId);
            isCallBacking = true;
            mCallback.callback(mTaskId, 1);
            isCallBacking = false;
            // One-shot tasks stop after a single call, made with invokeCount 1.
            return INVALID_FLAG;
        }

        protected void onTaskFinish() {
            Logger.info(TAG, "%s 's %s task finished.", mName, mTaskId);
        }
    }

    /**
     * Called on the main thread with the task id returned by addTask and the 1-based invocation
     * count.
     */
    public interface ICallback {
        void callback(int taskId, int invokeCount);
    }
}
