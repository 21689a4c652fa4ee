/*
 * Shows toasts only from the main thread. Text longer than maxShortLength goes to a long toast and
 * shorter text to a short one; each is a single cached Toast whose text is replaced on reuse. A
 * toast requested within 1000 ms of the last one shown is dropped. The delete-failure helpers
 * build a message from string resources and pass it through showToast. The public show methods
 * synchronize on the class, so the cached toasts and lastShowTime change under one lock.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.huawei.sdc.R;
import com.huawei.sdc.utils.MyLogUtils;

/**
 * 基于toast的UI提示工具
 *
 */
public final class ThrottledToastUtils {
    private static final String TAG = "c1d";

    // texts longer than this are shown with the long toast
    private static int maxShortLength = 10;
    private static long lastShowTime;

    private static Toast shortToast;
    private static Toast longToast;
    private static Toast activityToast;
    private static boolean longDuration;

    public static final boolean DEBUG = true;

    private ThrottledToastUtils() {
    }

    // whether it is in the main thread.
    private static boolean isMainThread() {
        // Compares the thread id of the main looper's thread with that of the calling thread.
        return Looper.getMainLooper().getThread().getId() == Thread.currentThread().getId();
    }

    public static synchronized void showResourceToast(Context context, int resId) {
        if (context == null) {
            MyLogUtils.processLog("toast show context is null");
            return;
        }

        // resId is resolved here; an unknown id makes getString throw Resources.NotFoundException.
        showToast(context, context.getString(resId));
    }

    public static synchronized void showToast(Context context, String text) {
        // Empty text, or a call from off the main thread, is dropped before context is checked.
        if (TextUtils.isEmpty(text) || !isMainThread()) {
            MyLogUtils.processLog("resource tips is empty or context is not mainThread");
            return;
        }

        if (context == null) {
            MyLogUtils.processLog("context is null while showing toast");
            return;
        }

        // With maxShortLength 10, "Saved" (5 chars) uses the short toast and "Delete failed" (13
        // chars) uses the long one.
        if (text.length() > maxShortLength) {
            showLongToast(context, text);
            return;
        }

        if (shortToast == null) {
            // Built once with the first context passed and reused for later texts; its duration is
            // fixed at creation from longDuration.
            shortToast = Toast.makeText(context, (CharSequence) null, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        }

        shortToast.setText(text);
        showThrottled(shortToast);
    }

    /**
     * 显示删除失败
     *
     * @param context 外层上下文
     */
    public static void showDeleteFailed(Activity context, boolean isDefaultFolderFailed) {
        // context is dereferenced directly here, so a null Activity throws instead of being
        // logged.
        String tips = context.getString(R.string.delete_failed);
        if (isDefaultFolderFailed) {
            tips += ", " + context.getString(R.string.cannot_delete_default_folder);
        }
        showToast(context, tips);
    }

    /**
     * 显示部分删除失败
     *
     * @param context 外层上下文
     */
    public static void showPartialDeleteFailed(Activity context, boolean isDefaultFolderFailed, boolean isMovedInOtherTerminal) {
        // The default-folder case wins over the moved-elsewhere case when both flags are set.
        if (isDefaultFolderFailed) {
            showToast(context, context.getString(R.string.partial_delete_failed)
                    + ", " + context.getString(R.string.cannot_delete_default_folder));
        } else if (isMovedInOtherTerminal) {
            showToast(context, context.getString(R.string.delete_already));
        } else {
            showToast(context, context.getString(R.string.partial_delete_failed));
        }
    }

    public static synchronized void showLongToast(Context context, String text) {
        // Unlike showToast, rejected text returns here without logging.
        if (TextUtils.isEmpty(text) || !isMainThread()) {
            return;
        }

        if (context == null) {
            MyLogUtils.processLog("context is null while showing toast");
            return;
        }

        if (longToast == null) {
            // Cached like the short toast, but always created with the long duration.
            longToast = Toast.makeText(context, (CharSequence) null, Toast.LENGTH_LONG);
        }

        longToast.setText(text);
        showThrottled(longToast);
    }

    private static void showThrottled(Toast toast) {
        //  Toast showing is throttled to one toast per 1000ms
        if ((System.currentTimeMillis() - lastShowTime) <= 1000) {
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R || toast.getView().isAttachedToWindow()) {
            // 30版本以上或者此Toast已经展示在屏幕上
            toast.show();
        } else {
            // Older versions show the toast inside a try, so an IllegalStateException is logged
            // rather than propagated.
            try {
                toast.show();
            } catch (IllegalStateException e) {
                MyLogUtils.processLog("makeToast IllegalStateException error");
            }
        }

        // Only toasts that passed the throttle update the timestamp, so dropped requests do not
        // extend the quiet period.
        lastShowTime = System.currentTimeMillis();
    }
}
