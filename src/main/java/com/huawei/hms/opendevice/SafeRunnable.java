/*
 * Wraps a Runnable so that running it does nothing for a null task and logs, instead of
 * rethrowing, any Throwable the task throws.
 */
package com.huawei.hms.opendevice;

import android.util.Log;

public class SafeRunnable implements Runnable {
    private static final String TAG = "HmsPushThreads";

    private final Runnable task;

    public SafeRunnable(Runnable task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (task == null) {
            return;
        }
        try {
            task.run();
        } catch (Throwable ignore) {
            Log.e(TAG, "exception in task run");
        }
    }
}
