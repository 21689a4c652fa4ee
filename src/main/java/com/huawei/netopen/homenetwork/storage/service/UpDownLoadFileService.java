/*
 * Runs file upload and download tasks from the shared TaskManager lists in the background, driven
 * by local broadcasts. TaskActionReceiver turns add, pause, resume and delete actions into state
 * changes on those lists and, for add and resume, calls dispatchTasks. dispatchTasks starts at
 * most one worker loop at a time, guarded by the dispatching flag on BaseApplication. The loop
 * keeps executing tasks while TaskManager reports pending work or pendingTaskRefresh is set.
 * onDestroy rewrites stored upload rows, clears the lists and unregisters the receiver.
 */
package com.huawei.netopen.homenetwork.storage.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.os.IBinder;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.huawei.netopen.common.globalconf.BaseApplication;
import com.huawei.netopen.homenetwork.common.db.DatabaseHelper;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.homenetwork.common.utils.StringUtils;
import com.huawei.netopen.common.utils.common.ThreadUtils;
import com.huawei.netopen.homenetwork.storage.task.TaskManager;

public class UpDownLoadFileService extends Service {
    private static final String TAG = UpDownLoadFileService.class.getName();
    /**
     * Passed as position when no particular task is wanted; -1 fails both the position == 0 and
     * position > 0 tests, so only the scanning loops run.
     */
    private static final int NO_POSITION = -1;
    public boolean serviceRunning = true;
    /**
     * Written by the receiver and read and cleared by the worker thread; volatile so the worker
     * sees updates. Add and resume set it, which keeps the loop alive for one more pass even when
     * hasPendingTasks is false.
     */
    public volatile boolean pendingTaskRefresh = false;
    private TaskManager taskManager;
    private TaskActionReceiver taskActionReceiver;

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is only started.
        return null;
    }

    @Override
    public void onCreate() {
        Logger.debug("---" + TAG, "UpDownLoadFileService  start，onCreate is called");
        // Publishes this instance on the application object before the receiver is registered.
        BaseApplication.getInstance().setFileService(this);
        taskManager = TaskManager.getInstance();
        taskActionReceiver = new TaskActionReceiver();
        IntentFilter taskActionFilter = new IntentFilter();
        taskActionFilter.addAction("action_add_down_task");
        taskActionFilter.addAction("action_add_up_task");
        taskActionFilter.addAction("action_pause_task");
        taskActionFilter.addAction("action_resume_task");
        taskActionFilter.addAction("action_delete_task");
        // LocalBroadcastManager only delivers intents sent through it within this process, so only
        // in-app senders reach the receiver.
        LocalBroadcastManager.getInstance(this).registerReceiver(taskActionReceiver, taskActionFilter);
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Upload rows stored with taskState 0 are rewritten to 1 before the database is closed;
        // the update has to come first, because it needs the open database.
        SQLiteDatabase database = DatabaseHelper.getInstance().getDatabase();
        ContentValues values = new ContentValues();
        values.put("taskState", Integer.valueOf(1));
        database.update("TB_UPLOAD_TASK", values, "taskState=?", new String[]{String.valueOf(0)});
        DatabaseHelper.getInstance().closeDatabase();
        // TaskManager is a singleton that outlives this service, so its lists are emptied here to
        // keep a later service instance from seeing stale tasks.
        taskManager.uploadTasks.clear();
        taskManager.downloadTasks.clear();
        taskManager.taskCache.clear();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(taskActionReceiver);
        serviceRunning = false;
        // Resets the application-wide flag so a later dispatchTasks call, on this or a new
        // instance, can start a loop again.
        BaseApplication.getInstance().setTaskDispatching(false);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.debug("---" + TAG, "onStartCommand is called，" + " task count=" + TaskManager.getInstance().downloadTasks.size());
        // The system passes a null intent when it restarts a sticky service; an empty Intent is
        // substituted before the default handling.
        if (intent != null) {
            return super.onStartCommand(intent, flags, startId);
        } else {
            return super.onStartCommand(new Intent(), flags, startId);
        }
    }

    /**
     * Synchronized on the service so checking and setting the dispatching flag is atomic with the
     * reset in the finally block. A call made while a loop is running returns at once; the loop
     * then relies on pendingTaskRefresh to make another pass.
     */
    private synchronized void dispatchTasks(final int position, final String taskType) {
        if (!BaseApplication.getInstance().isTaskDispatching()) {
            BaseApplication.getInstance().setTaskDispatching(true);
            ThreadUtils.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        TaskManager taskManager = UpDownLoadFileService.this.taskManager;
                        // Each pass clears the refresh flag first, so a broadcast arriving
                        // mid-pass sets it again and forces one more pass.
                        while (taskManager.hasPendingTasks()
                                || UpDownLoadFileService.this.pendingTaskRefresh) {
                            if (UpDownLoadFileService.this.pendingTaskRefresh) {
                                UpDownLoadFileService.this.pendingTaskRefresh = false;
                            }
                            // 指定位置的下载任务直接执行
                            if ("DownloadTask".equals(taskType)
                                    && ((position == 0 && !UpDownLoadFileService.this.taskManager.downloadTasks.isEmpty()
                                    && UpDownLoadFileService.this.taskManager.downloadTasks.get(0).getState() == 2)
                                    || (position > 0 && position < UpDownLoadFileService.this.taskManager.downloadTasks.size()))) {
                                UpDownLoadFileService.this.taskManager.downloadTasks.get(position)
                                        .execute();
                            }

                            // Only a positive upload position is run directly; position 0 is left
                            // to the scan below, which accepts state 1 or 2.
                            if (position > 0 && "UploadTask".equals(taskType)
                                    && position < UpDownLoadFileService.this.taskManager.uploadTasks.size()) {
                                UpDownLoadFileService.this.taskManager.uploadTasks.get(position)
                                        .execute();
                            }

                            // 执行第一个状态为 1 的下载任务
                            if ("DownloadTask".equals(taskType)) {
                                for (int i = 0; i < UpDownLoadFileService.this.taskManager.downloadTasks
                                        .size(); i++) {
                                    if (UpDownLoadFileService.this.taskManager.downloadTasks
                                            .get(i).getState() == 1) {
                                        UpDownLoadFileService.this.taskManager.downloadTasks
                                                .get(i).execute();
                                        break;
                                    }
                                }

                                // 执行第一个状态为 1 的上传任务
                                for (int i = 0; i < UpDownLoadFileService.this.taskManager.uploadTasks
                                        .size(); i++) {
                                    if (UpDownLoadFileService.this.taskManager.uploadTasks
                                            .get(i).getState() == 1) {
                                        UpDownLoadFileService.this.taskManager.uploadTasks
                                                .get(i).execute();
                                        break;
                                    }
                                }
                            }
                            // 执行第一个状态为 1 或 2 的上传任务
                            if ("UploadTask".equals(taskType)) {
                                // Whichever upload comes first in the list with state 1 or 2 is
                                // run, so an earlier state-2 task wins over a later state-1 one.
                                for (int i = 0; i < UpDownLoadFileService.this.taskManager.uploadTasks
                                        .size(); i++) {
                                    if (UpDownLoadFileService.this.taskManager.uploadTasks
                                            .get(i).getState() == 1) {
                                        UpDownLoadFileService.this.taskManager.uploadTasks
                                                .get(i).execute();
                                        break;
                                    } else if (UpDownLoadFileService.this.taskManager.uploadTasks
                                            .get(i).getState() == 2) {
                                        UpDownLoadFileService.this.taskManager.uploadTasks
                                                .get(i).execute();
                                        break;
                                    }
                                }

                                // 执行第一个状态为 1 的下载任务
                                for (int i = 0; i < UpDownLoadFileService.this.taskManager.downloadTasks
                                        .size(); i++) {
                                    if (UpDownLoadFileService.this.taskManager.downloadTasks
                                            .get(i).getState() == 1) {
                                        UpDownLoadFileService.this.taskManager.downloadTasks
                                                .get(i).execute();
                                        break;
                                    }
                                }
                            }
                        }
                    } finally {
                        // The flag is cleared under the same lock as dispatchTasks, so a
                        // concurrent call either returns early or starts a fresh loop.
                        synchronized (UpDownLoadFileService.this) {
                            BaseApplication.getInstance().setTaskDispatching(false);
                        }
                        // Covers the window between the loop's last condition check and the reset.
                        // If an add broadcast set the refresh flag there and its dispatchTasks
                        // returned early, the work is picked up here. NO_POSITION keeps a
                        // position-specific task from being run again, and taskType carries over.
                        if (UpDownLoadFileService.this.pendingTaskRefresh) {
                            dispatchTasks(NO_POSITION, taskType);
                        }
                    }
                }
            });
        }
    }

    /**
     * Every action except the two add actions returns early, so the closing log line is reached
     * only for those.
     */
    private class TaskActionReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            String logInfo = "";
            // The refresh flag is set before dispatching so that an already running loop also
            // makes another pass.
            if (StringUtils.isEqual(action, "action_add_down_task")) {
                UpDownLoadFileService.this.pendingTaskRefresh = true;
                dispatchTasks(NO_POSITION, "DownloadTask");
                logInfo = "UpDownLoadFileService receive a broadcast, the action is DownloadTask.";
            } else if (StringUtils.isEqual(action, "action_add_up_task")) {
                UpDownLoadFileService.this.pendingTaskRefresh = true;
                dispatchTasks(NO_POSITION, "UploadTask");
                logInfo = "UpDownLoadFileService receive a broadcast, the action is UploadTask.";
            } else if (StringUtils.isEqual(action, "action_pause_task")) {
                // The position defaults to 0 when the extra is absent; out-of-range positions are
                // ignored. Pausing only sets state 0 and does not dispatch.
                int position = intent.getIntExtra("position", 0);
                Logger.debug(TAG, "UpDownLoadFileService receive a broadcast, the action is ACTION_PAUSE_TASK.");
                String taskType = intent.getStringExtra("taskType");
                if ("DownloadTask".equals(taskType)
                        && UpDownLoadFileService.this.taskManager.downloadTasks.size() > position) {
                    UpDownLoadFileService.this.taskManager.downloadTasks.get(position).setState(0);
                }
                if ("UploadTask".equals(taskType)
                        && UpDownLoadFileService.this.taskManager.uploadTasks.size() > position) {
                    UpDownLoadFileService.this.taskManager.uploadTasks.get(position).setState(0);
                }
                return;
            } else if (StringUtils.isEqual(action, "action_resume_task")) {
                UpDownLoadFileService.this.pendingTaskRefresh = true;
                int position = intent.getIntExtra("position", 0);
                Logger.debug(TAG, "UpDownLoadFileService receive a broadcast, the action is ACTION_RESUME_TASK.");
                // A nonzero completed size marks the task as resumed; for uploads it is also
                // copied into the task. A zero size clears resumed on uploads, while downloads
                // keep their previous value.
                long oldSize = intent.getLongExtra("taskCompleteSize", 0);
                String taskType = intent.getStringExtra("taskType");
                if ("DownloadTask".equals(taskType)
                        && UpDownLoadFileService.this.taskManager.downloadTasks.size() > position) {
                    UpDownLoadFileService.this.taskManager.downloadTasks.get(position).setState(1);
                    if (oldSize != 0) {
                        UpDownLoadFileService.this.taskManager.downloadTasks.get(position).resumed = true;
                    }
                }
                if ("UploadTask".equals(taskType)
                        && UpDownLoadFileService.this.taskManager.uploadTasks.size() > position) {
                    if(oldSize != 0) {
                        UpDownLoadFileService.this.taskManager.uploadTasks.get(position).setState(1);
                        UpDownLoadFileService.this.taskManager.uploadTasks.get(position).resumed = true;
                        UpDownLoadFileService.this.taskManager.uploadTasks.get(position).setCompleteSize(oldSize);

                    } else{
                        UpDownLoadFileService.this.taskManager.uploadTasks.get(position).resumed = false;
                        UpDownLoadFileService.this.taskManager.uploadTasks.get(position).setState(1);
                    }
                }
                // Passing the real position lets the worker execute that task directly on each
                // pass.
                dispatchTasks(position, taskType);
                return;
            } else if (StringUtils.isEqual(action, "action_delete_task")) {
                int position = intent.getIntExtra("position", 0);
                Logger.debug(TAG, "UpDownLoadFileService receive a broadcast, the action is ACTION_DELETE_TASK.");
                String taskType = intent.getStringExtra("taskType");
                if ("DownloadTask".equals(taskType)
                        && UpDownLoadFileService.this.taskManager.downloadTasks.size() > position) {
                    // Removing shifts every later task down by one, so positions held by senders
                    // now point at different tasks.
                    UpDownLoadFileService.this.taskManager.downloadTasks.get(position).setState(4);
                    UpDownLoadFileService.this.taskManager.downloadTasks.remove(position);
                }
                if ("UploadTask".equals(taskType)
                        && UpDownLoadFileService.this.taskManager.uploadTasks.size() > position) {
                    UpDownLoadFileService.this.taskManager.uploadTasks.get(position).setState(4);
                    UpDownLoadFileService.this.taskManager.uploadTasks.remove(position);
                }
                return;
            } else {
                // Actions outside the five registered ones are logged and otherwise ignored.
                Logger.debug("---UpDownLoadFileService receive a  broadcast, the action is unknown.", "");
                return;
            }
            Logger.debug(TAG, logInfo);
        }
    }

}
