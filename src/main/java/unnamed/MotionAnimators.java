package unnamed;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;
import com.huawei.uikit.hwanimations.R;

/**
 * Built-in {@link android.animation.ValueAnimator} animations.
 *
 */
public class MotionAnimators {
    /** Cubic linear interpolator ValueAnimator running time. */
    private static final long DURATION_MS = 350;

    /** Animator minimum value. */
    private static final float MIN_PROGRESS = 0f;

    /** Animator maximum value. */
    private static final float MAX_PROGRESS = 1.0f;

    /**
     * Holds only static factories, so it is never instantiated.
     */
    private MotionAnimators() {
    }

    /**
     * Create a <b>cubic(0.33/0.33)</b> ValueAnimator.
     *
     * @param context Resources dependency context.
     * @param reverse Animation state.
     * @return Created valueAnimator.
     */
    public static ValueAnimator createCubic33Animator(@NonNull Context context, boolean reverse) {
        // Reverse swaps the endpoints, so the value runs from 1 to 0 instead of from 0 to 1.
        ValueAnimator animator = ValueAnimator.ofFloat(reverse ? MAX_PROGRESS : MIN_PROGRESS,
            reverse ? MIN_PROGRESS : MAX_PROGRESS);

        animator.setInterpolator(AnimationUtils.loadInterpolator(context,
            R.interpolator.cubic_bezier_interpolator_type_33_33));
        // Both factories use the same 350 ms, so animators built here and started together also
        // end together.
        animator.setDuration(DURATION_MS);
        return animator;
    }

    /**
     * Create a <b>cubic(0.20/0.80)</b> ValueAnimator.
     *
     * @param context Resources dependency context.
     * @param reverse Animation state.
     * @return Created valueAnimator.
     */
    public static ValueAnimator createCubic20Animator(@NonNull Context context, boolean reverse) {
        ValueAnimator animator = ValueAnimator.ofFloat(reverse ? MAX_PROGRESS : MIN_PROGRESS,
            reverse ? MIN_PROGRESS : MAX_PROGRESS);

        animator.setInterpolator(AnimationUtils.loadInterpolator(context,
            R.interpolator.cubic_bezier_interpolator_type_20_80));
        animator.setDuration(DURATION_MS);
        return animator;
    }

    /**
     * Create an animator set combined with ValueAnimator.<br>
     * Cubic(0.20/0.80) + Cubic(0.33/0.33)
     *
     * @param context Resources dependency context.
     * @param reverse   Animation state.
     * @param alphaUpdateListener Alpha animator listener.
     * @param scaleUpdateListener Scale animator listener.
     * @return Combined AnimatorSet.
     */
    public static AnimatorSet createPairedAnimatorSet(@NonNull Context context, boolean reverse,
        @NonNull ValueAnimator.AnimatorUpdateListener alphaUpdateListener,
        @NonNull ValueAnimator.AnimatorUpdateListener scaleUpdateListener) {
        ValueAnimator alphaAnimator = createCubic20Animator(context, reverse);
        // A null listener is skipped rather than added, so either update callback may be left out.
        if (alphaUpdateListener != null) {
            alphaAnimator.addUpdateListener(alphaUpdateListener);
        }
        ValueAnimator scaleAnimator = createCubic33Animator(context, reverse);
        if (scaleUpdateListener != null) {
            scaleAnimator.addUpdateListener(scaleUpdateListener);
        }
        AnimatorSet sets = new AnimatorSet();
        // Both animators start at once and last 350 ms, so the set ends when both reach the same
        // end value.
        sets.playTogether(scaleAnimator, alphaAnimator);
        return sets;
    }
}
