/*
 * Runs a query every two seconds on a worker thread and passes each result to an observer on the
 * UI thread. Pausing and teardown follow the owner's lifecycle. startPolling must come first: it
 * creates the handler and the poll runnable and registers the lifecycle observer, after which
 * onResume posts the first poll. Each poll reschedules itself until onDestroy nulls the handler
 * and the runnable.
 */
package com.huawei.fttr.module.nas.ui;

import android.os.Handler;

import unnamed.LogUtils;
import unnamed.NasThreadUtil;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Observer;
import androidx.lifecycle.LifecycleOwner;

/**
 * 周期性轮询任务，随生命周期暂停、恢复和停止
 */
public class CyclicqueryTask<T> implements DefaultLifecycleObserver {
    public static final String TAG = "CyclicqueryTask";

    public static final int POLL_INTERVAL_MS = 2000; // 2 秒轮询一次

    /**
     * The no-argument Handler binds to the looper of the thread that creates it; startPolling
     * replaces it.
     */
    public Handler handler = new Handler();
    public Runnable pollTask;
    /**
     * Starts as true, so polls do no work until onResume.
     */
    public boolean paused = true;
    public String taskName = "";

    /**
     * 立刻触发一次请求
     */
    public void runPollNow() {
        // Removing first keeps a pending delayed poll from also firing, so only one chain runs.
        handler.removeCallbacks(pollTask);
        handler.post(pollTask);
    }

    @Override
    public void onResume(LifecycleOwner owner) {
        paused = false;
        handler.removeCallbacks(pollTask);
        handler.post(pollTask);
        LogUtils.logVerbose(TAG, taskName + " onResume");
    }

    @Override
    public void onPause(LifecycleOwner owner) {
        paused = true;
        handler.removeCallbacks(pollTask);
        LogUtils.logVerbose(TAG, taskName + " onPause");
    }

    /**
     * 开始轮询，并绑定到 owner 的生命周期
     *
     * @param taskName 任务名，用于日志
     * @param owner 生命周期所有者
     * @param liveData 接收每次查询结果的观察者
     * @param task 每次轮询执行的任务
     */
    public void startPolling(String taskName, LifecycleOwner owner, Observer<? super T> liveData,
                             Task2<T> task) {
        LogUtils.logVerbose(TAG, taskName + "startCyclicTask");
        this.taskName = taskName;
        handler = new Handler();
        // The handler only dispatches the poll; the query itself runs on a worker thread.
        pollTask = () -> NasThreadUtil.runOnWorkerThread(() -> executeAndPublish(liveData, task));
        owner.getLifecycle().addObserver(this);
    }

    /**
     * Synchronized, so two polls never overlap on this instance.
     */
    public final synchronized void executeAndPublish(Observer<? super T> liveData, Task2<T> task) {
        // A poll that was already running when onPause removed callbacks reposts itself here but
        // does no work until resumed.
        if (paused) {
            scheduleNextPoll();
            return;
        }
        T result = task.execute();
        NasThreadUtil.runOnUiThread(() -> {
            // The handler is null after onDestroy, so results arriving after destruction are
            // dropped.
            if (handler != null) {
                liveData.onChanged(result);
            }
        });
        scheduleNextPoll();
    }

    private void scheduleNextPoll() {
        // Local copies are used because onDestroy can null these fields while this runs on a
        // worker thread.
        Handler h = handler;
        Runnable next = pollTask;
        if (h != null && next != null) {
            h.postDelayed(next, POLL_INTERVAL_MS);
        }
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        LogUtils.logVerbose(TAG, taskName + " onDestroy");
        paused = true;
        handler.removeCallbacks(pollTask);
        // With both fields null, scheduleNextPoll stops posting, which ends the chain.
        handler = null;
        pollTask = null;
    }

    /**
     * CyclicqueryTask 需要触发的任务
     *
     * @param <T> 泛型
     */
    public interface Task2<T> {
        /**
         * 执行一次查询
         *
         * @return 查询结果
         */
        public T execute();
    }
}
