package com.huawei.sdc.utils;

import android.content.Context;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

/**
 * a tool class, solve toast frequent pop-up
 */
public final class ToastUtil {
    private static final String TAG = "ToastUtil";

    /**
     * Each toast slot is nulled on cancel and rebuilt on the next show.
     */
    private static Toast sToast;

    private static Toast sLongDurationToast;

    private static Toast sCenterToast;

    /**
     * Read only when a toast is created. showLong always uses LENGTH_LONG.
     */
    private static boolean isLongDuration;

    /**
     * Tips longer than this many characters go to showLong, so an 11-character tip shows as a long
     * toast.
     */
    private static int shortToastLength = 10;

    private ToastUtil() {
    }

    /**
     * cancel toast
     */
    public static synchronized void cancel() {
        if (sToast == null) {
            return;
        }
        sToast.cancel();
        sToast = null;
    }

    /**
     * cancel toast
     */
    public static synchronized void cancelCenterToast() {
        if (sCenterToast == null) {
            return;
        }
        sCenterToast.cancel();
        sCenterToast = null;
    }

    /**
     * cancel toast
     */
    public static synchronized void cancelLongDurationToast() {
        if (sLongDurationToast == null) {
            return;
        }
        sLongDurationToast.cancel();
        sLongDurationToast = null;
    }

    /**
     * is mainThread
     *
     * @return true if the current thread is the main thread
     */
    private static boolean isMainThread() {
        if (Looper.getMainLooper()
                .getThread()
                .getId() == Thread.currentThread()
                .getId()) {
            return true;
        }
        return false;
    }

    /**
     * set show duration
     *
     * @param longDuration longDuration
     */
    public static void setShowDuration(boolean longDuration) {
        isLongDuration = longDuration;
    }

    /**
     * show short toast according to resource id.
     *
     * @param context context
     * @param resId resId
     */
    public static synchronized void show(Context context, int resId) {
        if (context == null) {
            MyLogUtils.processLog(TAG + "toast show context is null");
            return;
        }

        cancel();
        String string = context.getString(resId);
        show(context, string);
    }

    /**
     * shows a short message by a string.
     *
     * @param context context
     * @param tips    tips
     */
    public static synchronized void show(Context context, String tips) {
        // Cancels first, so an empty tip or a call off the main thread still clears the current
        // short toast before returning.
        cancel();
        if (TextUtils.isEmpty(tips) || !isMainThread()) {
            MyLogUtils.processLog(TAG + "resource tips is empty or context is not mainThread");
            return;
        }
        if (context == null) {
            MyLogUtils.processLog(TAG + "context is null while showing toast");
            return;
        }

        if (tips.length() > shortToastLength) {
            showLong(context, tips);
            return;
        }

        // cancel() above has just nulled sToast, so a new toast is made on every call.
        if (sToast == null) {
            sToast = Toast.makeText(context, null, isLongDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        }

        sToast.setText(tips);
        showToast(sToast);
    }

    /**
     * shows a short message at the center by a resourceId.
     *
     * @param context context
     * @param resId   resId
     */
    public static synchronized void showCenter(Context context, int resId) {
        if (context == null || !isMainThread()) {
            MyLogUtils.processLog(TAG + "context is null while showing toast or not mainThread");
            return;
        }

        // The current center toast is cancelled and nulled, so the else branch below always builds
        // a new, centered one.
        cancelCenterToast();

        if (sCenterToast != null) {
            sCenterToast.setText(resId);
        } else {
            sCenterToast = Toast.makeText(context, null, isLongDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
            sCenterToast.setText(resId);
            sCenterToast.setGravity(Gravity.CENTER, 0, 0);
        }
        showToast(sCenterToast);
    }

    /**
     * shows a short message at the center by a string.
     *
     * @param context context
     * @param tips    tips
     */
    public static synchronized void showCenter(Context context, String tips) {
        if (context == null || !isMainThread()) {
            MyLogUtils.processLog(TAG + "context is null while showing toast or not mainThread");
            return;
        }

        cancelCenterToast();

        if (sCenterToast != null) {
            sCenterToast.setText(tips);
        } else {
            sCenterToast = Toast.makeText(context, null, isLongDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
            sCenterToast.setText(tips);
            sCenterToast.setGravity(Gravity.CENTER, 0, 0);
        }
        showToast(sCenterToast);
    }

    /**
     * shows a long message by a string.
     *
     * @param context context
     * @param tips    tips
     */
    public static synchronized void showLong(Context context, String tips) {
        // Long toasts use their own slot, so cancelling here leaves short and center toasts
        // showing.
        cancelLongDurationToast();
        if (TextUtils.isEmpty(tips) || !isMainThread()) {
            return;
        }
        if (context == null) {
            MyLogUtils.processLog(TAG + "context is null while showing toast");
            return;
        }

        if (sLongDurationToast == null) {
            sLongDurationToast = Toast.makeText(context, null, Toast.LENGTH_LONG);
        }

        sLongDurationToast.setText(tips);
        showToast(sLongDurationToast);
    }

    /**
     * Every caller has already checked for the main thread; this only guards the show call.
     */
    private static void showToast(Toast toast) {
        // below android 11, a toast whose view is not attached to a window is shown guarded against IllegalStateException
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R || toast.getView().isAttachedToWindow()) {
            toast.show();
        } else {
            try {
                toast.show();
            } catch (IllegalStateException exception) {
                MyLogUtils.processLog(TAG  + "makeToast IllegalStateException error");
            }
        }
    }
}
