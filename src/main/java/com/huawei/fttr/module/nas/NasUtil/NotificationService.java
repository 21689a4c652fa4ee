/*
 * Runs as a started, unbound service that shows a backup progress notification under id 1. Each
 * onStartCommand re-subscribes three LiveData counts from TransDao for the current user and task
 * types 3 and 4. It then either moves the service to the foreground with a fresh notification or
 * cancels that notification. Any count change calls updateNotificationProgress, which reads all
 * three values and refreshes the notification. Once the status-4 and status-3 counts add up to the
 * status-5 count, it removes the observers after 1.5 s. onDestroy removes the observers and
 * cancels the notification.
 */
package com.huawei.fttr.module.nas.NasUtil;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import androidx.lifecycle.LiveData;

import com.huawei.fttr.module.nas.R;
import com.huawei.fttr.module.nas.model.paging.NasModule;
import com.huawei.fttr.module.nas.model.transfer.repo.TransDao;

import java.util.Arrays;
import java.util.List;

import unnamed.AccountManager;
import unnamed.BackupProgressNotifier;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import unnamed.RomUtil;

/** 通知服务--后台备份时展示通知信息 */
public class NotificationService extends Service {
    /**
     * Set in onCreate, so the query methods must not run before it.
     */
    public TransDao transDao;
    // 只管「备份」相关的任务类型
    public List<Integer> backupTaskTypes;
    /**
     * Tied to the main looper, so the delayed observer removal runs on the main thread, where
     * LiveData requires observers to be added and removed.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Kept as fields so removeObservers can detach the exact LiveData and Observer pairs added by
     * the last observeCounts.
     */
    public LiveData<Integer> backupCountLiveData;
    public LiveData<Integer> runningTaskLiveData;
    public LiveData<Integer> pendingTaskLiveData;

    public Observer<Integer> backupCountObserver;
    public Observer<Integer> runningTaskObserver;
    public Observer<Integer> pendingTaskObserver;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null; // 不需要绑定
    }

    @Override
    public void onCreate() {
        super.onCreate();
        transDao = NasModule.getInstance().getAppDatabase().getTransDao();
        // Every query below filters on these two task types.
        backupTaskTypes = Arrays.asList(3, 4);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        removeObservers();

        // Id 1 is the id given to startForeground and cancelNotification, so this clears the same
        // notification.
        BackupProgressNotifier.getInstance().cancel(this, 1);
        BackupProgressNotifier.getInstance().setDeleted(false);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Runs on every start. observeCounts detaches the previous observers first, so repeated
        // starts don't stack callbacks.
        observeCounts();

        if (intent != null) {
            // The channel must exist before startForeground posts to it. Creating it again with
            // the same id is accepted by NotificationManager.
            createChannel();
            boolean hasBackupTask = intent.getBooleanExtra("HAS_BACKUP_TASK", false);
            if(hasBackupTask){
                startForegroundNotification();
            }else{
                cancelNotification();
            }
        } else {
            // The system restarts a START_STICKY service with a null intent, and in that case the
            // notification is cleared.
            cancelNotification();
        }
        return Service.START_STICKY;
    }


    /** 取消通知 */
    public final void cancelNotification() {
        BackupProgressNotifier.getInstance().cancel(this, 1);
    }

    /**
     * 构建通知
     *
     * @return 通知
     */
    public final Notification buildNotification() {
        return BackupProgressNotifier.buildNotification(this, BackupProgressNotifier.createCollapsedView(this)).build();
    }

    /** 创建通知通道 */
    public final void createChannel() {
        CharSequence nameCharSequence = getString(RomUtil.getChannelNameResId());
        String desc = getString(R.string.nas_channel_description);
        NotificationChannel channel =
                new NotificationChannel(ConstUtil.BACKUP_PROGRESS_CHANNEL_ID, nameCharSequence, NotificationManager.IMPORTANCE_DEFAULT);
        channel.setDescription(desc);
        // 通知不发出声音
        channel.setSound(null, null);

        NotificationManager notificationManager = getSystemService(NotificationManager.class);
        notificationManager.createNotificationChannel(channel);
    }

    /** 查询状态为5的备份任务数量 */
    public final LiveData<Integer> queryBackupCountLiveData() {
        // This status-5 count serves as the total in updateNotificationProgress.
        int fileStatus = 5;
        return transDao.getAllBackupCountByType(AccountManager.getInstance().getUserId(), backupTaskTypes, fileStatus);
    }

    /** 查询状态为4的备份任务数量 */
    public final LiveData<Integer> queryRunningTaskLiveData() {
        // This status-4 count is read as succTask in updateNotificationProgress.
        int fileStatus = 4;
        return transDao.getBackupAllTaskCount(AccountManager.getInstance().getUserId(), backupTaskTypes, fileStatus);
    }

    /** 查询状态为3的备份任务数量 */
    public final LiveData<Integer> queryPendingTaskLiveData() {
        // This status-3 count is read as failTask in updateNotificationProgress.
        int fileStatus = 3;
        return transDao.getBackupAllTaskCount(AccountManager.getInstance().getUserId(), backupTaskTypes, fileStatus);
    }

    public final void observeCounts() {
        // Detaches first so the old observers don't stay attached to the LiveData replaced below.
        removeObservers();
        backupCountLiveData = queryBackupCountLiveData();
        runningTaskLiveData = queryRunningTaskLiveData();
        pendingTaskLiveData = queryPendingTaskLiveData();

        backupCountObserver = integer -> updateNotificationProgress();
        runningTaskObserver = integer -> updateNotificationProgress();
        pendingTaskObserver = integer -> updateNotificationProgress();

        // observeForever ties the observer to no lifecycle, so these stay active until
        // removeObservers runs. It must be called on the main thread, which is where
        // onStartCommand runs.
        backupCountLiveData.observeForever(backupCountObserver);
        runningTaskLiveData.observeForever(runningTaskObserver);
        pendingTaskLiveData.observeForever(pendingTaskObserver);
    }

    public final void removeObservers() {
        // The null checks cover the first call, before any observer has been added.
        if (backupCountLiveData != null && backupCountObserver != null) {
            backupCountLiveData.removeObserver(backupCountObserver);
        }
        if (runningTaskLiveData != null && runningTaskObserver != null) {
            runningTaskLiveData.removeObserver(runningTaskObserver);
        }
        if (pendingTaskLiveData != null && pendingTaskObserver != null) {
            pendingTaskLiveData.removeObserver(pendingTaskObserver);
        }
    }

    /** 开始备份前台通知通知 */
    public final synchronized void startForegroundNotification() {
        // Reset before showing, as onDestroy also does.
        BackupProgressNotifier.getInstance().setDeleted(false);
        // Passed as the foreground service type mask, which this startForeground overload takes
        // only from Android Q on.
        final int flags = 1;
        Notification notification = buildNotification();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            startForeground(1, notification, flags);
        } else {
            // 兼容低版本 不支持 type
            startForeground(1, notification);
        }
    }

    /** 更新备份进度通知 */
    public final void updateNotificationProgress() {
        int totalTask = 0;
        int succTask = 0;
        int failTask =0;
        // getValue stays null until a LiveData delivers its first result, so a count not yet
        // loaded counts as 0. Each observer reads all three values, not just its own.
        if(backupCountLiveData.getValue() != null){
            totalTask = backupCountLiveData.getValue();
        }
        if(runningTaskLiveData.getValue() != null){
            succTask = runningTaskLiveData.getValue();
        }
        if(pendingTaskLiveData.getValue() != null){
            failTask = pendingTaskLiveData.getValue();
        }
        // When the total is 0, nothing is shown.
        if (totalTask > 0) {
            BackupProgressNotifier.getInstance().show(this, succTask, totalTask,failTask);
        }
        // 当进度达到100%时
        if (totalTask > 0 && totalTask == succTask + failTask) {
            // 使用Handler延迟执行操作
            mainHandler.postDelayed(
                    new Runnable() {
                        @Override
                        public void run() {
                            // With a total of 10, a status-4 count of 7 and a status-3 count of 3,
                            // 10 == 7 + 3 holds, so after 1500 ms all observers are removed. Later
                            // count changes then stop updating the notification until the next
                            // onStartCommand. Several callbacks may each schedule this removal,
                            // and removing an already removed observer has no further effect.
                            removeObserversFromService(NotificationService.this);
                        }
                    },
                    1500);
        }
    }

    /**
     * Static helper that the delayed Runnable calls with the enclosing instance. It only forwards
     * to removeObservers.
     */
    public static void removeObserversFromService(NotificationService service) {
        service.removeObservers();
    }
}
