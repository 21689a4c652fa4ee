/*
 * Reacts to swipe-back gestures on an activity: when a swipe starts it makes the activity window
 * translucent by calling hidden Activity methods through reflection, and when the swipe fully
 * completes it finishes the activity with no exit animation. The activity is held only weakly, so
 * each callback that uses it first checks that it still exists. The threshold and state callbacks
 * only log.
 */
package com.huawei.netopen.common.ui.swapback;

import android.app.Activity;
import android.app.ActivityOptions;

import androidx.annotation.NonNull;

import com.huawei.netopen.common.utils.tools.Logger;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class SwipeBackAdapter implements SwipeBackLayout.FullSwipeListener {
    private static final String TAG = SwipeBackAdapter.class.getSimpleName();

    /**
     * Weak so that the swipe layout holding this listener does not keep the activity in memory;
     * get() may return null once the activity is gone.
     */
    private final WeakReference<Activity> mActivity;

    SwipeBackAdapter(@NonNull Activity activity) {
        mActivity = new WeakReference<>(activity);
    }

    @Override
    public void onSwipeThresholdReached() {
        Logger.info(TAG, "onScrollOverThreshold");
    }

    @Override
    public void onSwipeStateChanged(int state, float scrollPercent) {
        Logger.info(TAG, "onScrollStateChange");
    }

    @Override
    public void onSwipeFullyComplete() {
        Activity activity = mActivity.get();
        // The isFinishing check keeps a repeated callback from finishing the activity twice, and
        // passing zero for both animations turns off the window exit transition.
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
            activity.overridePendingTransition(0, 0);
        }
    }

    @Override
    public void onSwipeStarted() {
        Activity activity = mActivity.get();
        if (activity != null) {
            convertToTranslucent(activity);
        }
    }

    /**
     * only used in the function of onEdgeTouch()
     *
     * @param activity activity instance
     */
    private static void convertToTranslucent(Activity activity) {
        // Reads the activity's options through the hidden getActivityOptions, finds the nested
        // listener type by its name, then calls convertToTranslucent with a null listener and
        // those options; a reflection failure is only logged, and the window stays as it was.
        try {
            Method getActivityOptions = Activity.class.getDeclaredMethod("getActivityOptions");
            getActivityOptions.setAccessible(true);
            Object options = getActivityOptions.invoke(activity);

            Method convertToTranslucent;
            Class<?>[] classes = Activity.class.getDeclaredClasses();
            Class<?> translucentConversionListenerClazz = null;
            for (Class clazz : classes) {
                if (clazz.getSimpleName().contains("TranslucentConversionListener")) {
                    translucentConversionListenerClazz = clazz;
                    break;
                }
            }
            convertToTranslucent = Activity.class.getDeclaredMethod("convertToTranslucent", translucentConversionListenerClazz,
                    ActivityOptions.class);
            convertToTranslucent.setAccessible(true);
            convertToTranslucent.invoke(activity, null, options);
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            Logger.error(TAG, "convertActivityToTranslucentAfterLOLIPOP failed", e);
        }
    }
}
