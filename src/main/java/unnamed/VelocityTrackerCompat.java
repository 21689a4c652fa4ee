/*
 * Adds per-axis velocity queries to VelocityTracker across Android versions. On API 34 and above,
 * every axis query goes to the platform through VelocityTrackerApi34. Below that, X and Y come
 * from the platform tracker. Events from one input source are also fed to a
 * FallbackVelocityTracker kept per tracker in TRACKER_FALLBACKS, and that fallback answers the
 * other axes. Callers must route addMovement, the velocity computation, clear and recycle through
 * this class so the two trackers stay in step.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import android.os.Build;
import android.view.MotionEvent;
import android.view.VelocityTracker;

import androidx.annotation.RestrictTo;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * VelocityTracker兼容实现
 *
 */
public final class VelocityTrackerCompat
{
    /**
     * Source-retention annotation, so it is discarded at compile time and leaves nothing in the
     * class file.
     */
    @Retention(RetentionPolicy.SOURCE)
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
    public @interface RestrictedLibraryGroupPrefix
    {
    }

    /**
     * Weak keys let an entry vanish once its VelocityTracker is garbage-collected; the
     * synchronized wrapper makes each single get, put or remove atomic.
     */
    private static Map<VelocityTracker, FallbackVelocityTracker> TRACKER_FALLBACKS = Collections.synchronizedMap(new WeakHashMap<VelocityTracker, FallbackVelocityTracker>());

    private VelocityTrackerCompat()
    {
    }

    /**
     * 往VelocityTracker中添加Motion
     * 
     * @param velocityTracker
     *            速度跟踪器
     * @param ev
     *            Motion事件
     */
    public static void addMovement(@NonNull VelocityTracker velocityTracker, @NonNull MotionEvent ev)
    {
        // The platform tracker always sees the event, whatever the API level or source.
        velocityTracker.addMovement(ev);

        if (Build.VERSION.SDK_INT < 34)
        {
            // API 34以下，旋转编码器输入源(4194304)的速度由兼容跟踪器计算。
            if (ev.getSource() != 4194304)
            {
                return;
            }

            // The fallback is created on the first matching event, so a tracker that never sees
            // this source never gets an entry.
            if (!TRACKER_FALLBACKS.containsKey(velocityTracker))
            {
                TRACKER_FALLBACKS.put(velocityTracker, new FallbackVelocityTracker());
            }
            FallbackVelocityTracker fallbackTracker = TRACKER_FALLBACKS.get(velocityTracker);

            fallbackTracker.addMovement(ev);
        }
    }

    /**
     * 清除当前速度跟踪器
     * 
     * @param velocityTracker
     *            速度跟踪器
     */
    public static void clearTracker(@NonNull VelocityTracker velocityTracker)
    {
        velocityTracker.clear();
        // Removing the fallback discards its history too; the next matching event creates a new
        // one.
        removeFallbackTracker(velocityTracker);
    }

    /**
     * 计算当前速度，不限制最大值。
     * 
     * @param velocityTracker
     *            速度跟踪器
     * @param units
     *            间隔单位，数值1表示以1像素/毫秒为单位，数值1000以像素/秒为单位。
     */
    public static void computeCurrentVelocity(@NonNull VelocityTracker velocityTracker, int units)
    {
        // Float.MAX_VALUE as the maximum leaves velocities effectively unclamped.
        computeCurrentVelocityWithMax(velocityTracker, units, Float.MAX_VALUE);
    }

    /**
     * 计算当前速度，并且限制在最大值范围内。
     * 
     * @param velocityTracker
     *            速度跟踪器
     * @param units
     *            间隔单位，数值1表示以1像素/毫秒为单位
     *            数值1000以像素/秒为单位。
     * @param maxVelocity
     *            以特定的时间间隔单位来计算的最大速度。
     */
    public static void computeCurrentVelocityWithMax(@NonNull VelocityTracker velocityTracker, int units, float maxVelocity)
    {
        velocityTracker.computeCurrentVelocity(units, maxVelocity);
        // The fallback is given the same units and cap as the platform tracker.
        FallbackVelocityTracker fallbackTracker = getFallbackTracker(velocityTracker);
        if (fallbackTracker != null)
        {
            fallbackTracker.computeCurrentVelocity(units, maxVelocity);
        }
    }

    /**
     * 使用当前的指针ID，检索轴向上的移动速度。
     * 
     * @param velocityTracker
     *            速度跟踪器
     * @param axis
     *            Motion事件的轴，
     *            {@link MotionEvent#AXIS_X} and {@link MotionEvent#AXIS_Y}
     * @return 特定轴的移动速度。
     */
    public static float getAxisVelocity(@NonNull VelocityTracker velocityTracker, int axis)
    {
        if (Build.VERSION.SDK_INT >= 34)
        {
            return VelocityTrackerApi34.getAxisVelocity(velocityTracker, axis);
        }
        else if (axis == 0)
        {
            return velocityTracker.getXVelocity();
        }
        else if (axis == 1)
        {
            return velocityTracker.getYVelocity();
        }
        else
        {
            FallbackVelocityTracker fallbackTracker = getFallbackTracker(velocityTracker);
            if (fallbackTracker != null)
            {
                return fallbackTracker.getAxisVelocity(axis);
            }
            else
            {
                // With no event from the fallback source since the tracker was created, cleared or
                // recycled, there is no fallback and the result is 0.
                return 0.0F;
            }
        }
    }

    /**
     * 检索轴向上的移动速度。
     * 
     * @param velocityTracker
     *            速度跟踪器
     * @param axis
     *            Motion事件的轴，
     *            {@link MotionEvent#AXIS_X} and {@link MotionEvent#AXIS_Y}
     * @param id
     *            速度跟踪器的指针ID
     * @return 给定指针ID和轴的移动速度。
     */
    public static float getAxisVelocityWithId(@NonNull VelocityTracker velocityTracker, int axis, int id)
    {
        if (Build.VERSION.SDK_INT >= 34)
        {
            return VelocityTrackerApi34.getAxisVelocityWithId(velocityTracker, axis, id);
        }
        else
        {
            if (axis == 0)
            {
                return velocityTracker.getXVelocity(id);
            }
            else if (axis == 1)
            {
                return velocityTracker.getYVelocity(id);
            }
            else
            {
                // Below API 34 the fallback is not consulted per pointer, so axes other than 0 and
                // 1 always give 0 here.
                return 0.0F;
            }
        }
    }

    @Nullable
    private static FallbackVelocityTracker getFallbackTracker(VelocityTracker velocityTracker)
    {
        // Returns null when this tracker has no fallback entry.
        return TRACKER_FALLBACKS.get(velocityTracker);
    }

    /**
     * 获取X轴方向上的移动速度。
     * 
     * @param velocityTracker
     *            速度跟踪器
     * @param id
     *            速度跟踪器的指针ID
     * @return 给定指针ID和X轴的移动速度。
     * @deprecated 使用{@link #getAxisVelocityWithId(VelocityTracker, int, int)}方法，指定类型为
     *             {@link MotionEvent#AXIS_X}。
     */
    @Deprecated
    public static float getLegacyXVelocity(VelocityTracker velocityTracker, int id)
    {
        // Calls the platform directly, with no API check or fallback.
        return velocityTracker.getXVelocity(id);
    }

    /**
     * 获取Y轴方向上的移动速度。
     * 
     * @param velocityTracker
     *            速度跟踪器
     * @param id
     *            速度跟踪器的指针ID
     * @return 给定指针ID和Y轴的移动速度。
     * @deprecated 使用{@link #getAxisVelocityWithId(VelocityTracker, int, int)}方法，指定类型为
     *             {@link MotionEvent#AXIS_Y}。
     */
    @Deprecated
    public static float getLegacyYVelocity(VelocityTracker velocityTracker, int id)
    {
        return velocityTracker.getYVelocity(id);
    }

    /**
     * 检查速度跟踪器是否支持给定的轴。
     * 
     * @param velocityTracker
     *            速度跟踪器
     * @param axis
     *            Motion事件的轴，
     *            {@link MotionEvent#AXIS_X} and {@link MotionEvent#AXIS_Y}
     * @return 如果轴被支持，则返回'true'，否则返回'false'。
     */
    public static boolean isAxisSupported(@NonNull VelocityTracker velocityTracker, int axis)
    {
        if (Build.VERSION.SDK_INT >= 34)
        {
            return VelocityTrackerApi34.isAxisSupported(velocityTracker, axis);
        }
        // Below API 34 support is a fixed set, 26, 0 and 1, whatever the tracker has seen.
        return axis == 26 || axis == 0 || axis == 1;
    }

    /**
     * 回收速度跟踪器，并移除其兼容跟踪器。
     * 
     * @param velocityTracker
     *            速度跟踪器
     */
    public static void recycleTracker(@NonNull VelocityTracker velocityTracker)
    {
        velocityTracker.recycle();
        // The platform tracker is recycled first, then its entry is removed so no fallback
        // outlives it in the map.
        removeFallbackTracker(velocityTracker);
    }

    private static void removeFallbackTracker(VelocityTracker velocityTracker)
    {
        TRACKER_FALLBACKS.remove(velocityTracker);
    }

    /**
     * Keeps the API 34 calls in a separate class that is reached only after an SDK_INT check.
     */
    @RequiresApi(34)
    private static class VelocityTrackerApi34
    {
        @RequiresApiMarker
        static float getAxisVelocity(VelocityTracker velocityTracker, int axis)
        {
            return velocityTracker.getAxisVelocity(axis);
        }

        @RequiresApiMarker
        static float getAxisVelocityWithId(VelocityTracker velocityTracker, int axis, int id)
        {
            return velocityTracker.getAxisVelocity(axis, id);
        }

        @RequiresApiMarker
        static boolean isAxisSupported(VelocityTracker velocityTracker, int axis)
        {
            return velocityTracker.isAxisSupported(axis);
        }
    }
}
