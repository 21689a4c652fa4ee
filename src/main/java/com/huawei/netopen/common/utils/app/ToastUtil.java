/*
 * Shows toasts from the main thread, keeping one toast per static slot: normal, centered and
 * long-duration. Each show method cancels and clears its slot before showing, builds a new Toast
 * and sets the text. It then passes the toast to showToast, which guards against
 * IllegalStateException on older Android versions. Calls off the main thread or with a null
 * context do nothing, as do empty messages on the normal and long paths. show sends messages
 * longer than shortToastLength to showLong, and setShowDuration affects only normal and centered
 * toasts built afterwards.
 */
package com.huawei.netopen.common.utils.app;

import android.content.Context;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.huawei.netopen.common.utils.tools.Logger;

/**
 * toast 工具类
 *
 */
public final class ToastUtil {
    private static final String TAG = "ToastUtil";

    private static Toast sToast;

    private static Toast sCenterToast;

    /**
     * 长时间显示的toast
     */
    private static Toast sLongDurationToast;

    /**
     * Messages longer than 10 characters are routed to showLong; for example "Saved" (5) stays
     * short, while "Network error" (13) becomes a long toast.
     */
    private static int shortToastLength=10;

    /**
     * Read only when a normal or centered toast is created. Toasts that already exist keep the
     * duration they were built with.
     */
    private static boolean isLongDuration = false;

    private ToastUtil() {
    }

    public static synchronized void show(Context context, String message) {

        // Cancelling before the checks hides the previous toast even when this call then returns
        // early.
        ToastUtil.cancel();

        if (TextUtils.isEmpty(message) || !isMainThread()) {
            Logger.error(TAG, "resource tips is empty or context is not mainThread");
            return;
        }

        if (context == null) {
            Logger.error(TAG, "context is null while showing toast");
            return;
        }
        if (message.length()>shortToastLength){
            ToastUtil.showLong(context,message);
            return;
        }
        // cancel() has just cleared sToast, so a new toast is made on every call, using the
        // current duration setting.
        if (sToast == null) {
            int length = isLongDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
            sToast = Toast.makeText(context, "", length);
        }

        sToast.setText(message);
        showToast(sToast);
    }

    public static synchronized void showCenter(Context context, int resId) {
        if (context == null || !isMainThread()) {
            Logger.error(TAG, "context is null while showing toast or not mainThread");
            return;
        }
        // This clears sCenterToast, so the toast shown below is built fresh with Gravity.CENTER
        // and the current duration.
        ToastUtil.cancelCenterToast();
        if (sCenterToast != null) {
            sCenterToast.setText(resId);
        } else {
            int length = isLongDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
            sCenterToast = Toast.makeText(context, "", length);
            sCenterToast.setText(resId);
            // 设置Toast居中对齐
            sCenterToast.setGravity(Gravity.CENTER, 0, 0);
        }
        showToast(sCenterToast);
    }

    /**
     * Unlike show, an empty string is not rejected here and is displayed as is.
     */
    public static synchronized void showCenter(Context context, String resourceTips) {
        if (context == null || !isMainThread()) {
            Logger.error(TAG, "context is null while showing toast or not mainThread");
            return;
        }
        cancelCenterToast();
        if (sCenterToast != null) {
            sCenterToast.setText(resourceTips);
        } else {
            int length = isLongDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
            sCenterToast = Toast.makeText(context, "", length);
            sCenterToast.setText(resourceTips);
            // 设置Toast居中对齐
            sCenterToast.setGravity(Gravity.CENTER, 0, 0);
        }
        showToast(sCenterToast);
    }

    /**
     * Resolves the resource and delegates, so the length rule and main-thread check of
     * show(Context, String) apply.
     */
    public static synchronized void show(Context context, int resId) {
        if (context == null) {
            Logger.error(TAG, "toast show context is null");
            return;
        }
        ToastUtil.cancel();
        String message = context.getString(resId);
        show(context, message);
    }

    /**
     * Nulling the field makes the next show build a new Toast instead of reusing a cancelled one.
     */
    public static synchronized void cancel() {
        if (sToast == null) {
            return;
        }
        sToast.cancel();
        sToast = null;
    }

    public static synchronized void cancelCenterToast() {
        if (sCenterToast == null) {
            return;
        }
        sCenterToast.cancel();
        sCenterToast = null;
    }

    /**
     * 取消长时间显示的Toast
     */
    public static synchronized void cancelLongDurationToast() {
        if (sLongDurationToast == null) {
            return;
        }
        sLongDurationToast.cancel();
        sLongDurationToast = null;
    }


    /**
     * Compares thread ids, so the result is true only on the thread owning the main Looper.
     */
    private static boolean isMainThread() {
        return Looper.getMainLooper()
                .getThread()
                .getId() == Thread.currentThread()
                .getId();
    }

    /**
     * 设置Toast的显示时长，true为显示3.5秒，false为显示2秒
     *
     */
    public static void setShowDuration(boolean isLongDuration) {
        // Not synchronized and not applied to showLong, which always uses LENGTH_LONG.
        ToastUtil.isLongDuration = isLongDuration;
    }

    public static synchronized void showLong(Context context, String message) {
        cancelLongDurationToast();
        if (TextUtils.isEmpty(message) || !isMainThread()) {
            return;
        }

        if (context == null) {
            Logger.error(TAG, "context is null while showing toast");
            return;
        }

        // Fixed at LENGTH_LONG regardless of isLongDuration.
        int length = Toast.LENGTH_LONG;

        if (sLongDurationToast == null) {

            sLongDurationToast = Toast.makeText(context, "", length);
        }

        sLongDurationToast.setText(message);
        showToast(sLongDurationToast);
    }
    /**
     * 解决Toast显示异常的问题
     */
    private static void showToast(Toast toast) {
        // The SDK check comes first so getView is called only below Android 11. On older versions,
        // a toast whose view is not attached is shown inside a try, and IllegalStateException is
        // logged instead of crashing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R || toast.getView()
                .isAttachedToWindow()) {
            toast.show();
        } else {
            try {
                toast.show();
            } catch (IllegalStateException e) {
                Logger.error(TAG, "makeToast IllegalStateException error");
            }
        }
    }
}
