package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.widget.RemoteViews;

import com.huawei.fttr.module.nas.NasUtil.ConstUtil;
import com.huawei.fttr.module.nas.R;

/**
 * The storage's backup progress notification (nas_notification on the backup channel), as the
 * backup's NotificationService posts, updates and cancels it. A cancelled notification stays
 * away (show does nothing) until setDeleted(false) lets it be shown again.
 */
public final class BackupProgressNotifier {
    /** The id the NotificationService posts its notification under. */
    private static final int NOTIFICATION_ID = 1;

    private static final BackupProgressNotifier INSTANCE = new BackupProgressNotifier();

    private volatile boolean deleted;

    private BackupProgressNotifier() {
    }

    public static BackupProgressNotifier getInstance() {
        return INSTANCE;
    }

    public static RemoteViews createCollapsedView(Context context) {
        return new RemoteViews(context.getPackageName(), R.layout.nas_notification);
    }

    public static Notification.Builder buildNotification(Context context, RemoteViews view) {
        return new Notification.Builder(context, ConstUtil.BACKUP_PROGRESS_CHANNEL_ID)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setCustomContentView(view)
                .setOnlyAlertOnce(true);
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    /**
     * Shows the backup's progress: the tasks done (succeeded or failed) of the total.
     */
    public void show(Context context, int succTask, int totalTask, int failTask) {
        if (deleted) {
            return;
        }
        int done = succTask + failTask;
        RemoteViews view = createCollapsedView(context);
        view.setTextViewText(R.id.status_text, context.getString(R.string.backing_up));
        view.setTextViewText(R.id.completed_text, done + "/" + totalTask);
        view.setProgressBar(R.id.upload_task_schedule, totalTask, done, false);
        context.getSystemService(NotificationManager.class)
                .notify(NOTIFICATION_ID, buildNotification(context, view).build());
    }

    public void cancel(Context context, int notificationId) {
        deleted = true;
        context.getSystemService(NotificationManager.class).cancel(notificationId);
    }
}
