/*
 * Static factories for 250 ms animators that use Easings.emphasized(): integer value animators,
 * alpha fades toward 0 or 255, and a combined X and Y scale of a view. Nothing is started here;
 * callers add listeners and start the returned animators.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.Interpolator;
import androidx.annotation.NonNull;

public class ScaleAnimations {
  private static final int DURATION_MS = 250;
  private static final int ALPHA_MIN = 0;
  private static final int ALPHA_MAX = 255;

  private ScaleAnimations() {
  }

  public static ValueAnimator createIntAnimator(int start, int end) {
    ValueAnimator animator = ValueAnimator.ofInt(start, end);
    animator.setInterpolator(Easings.emphasized());
    animator.setDuration(DURATION_MS);
    return animator;
  }

  /**
   * createFadeAnimator(128, true) animates 128 to 0; with false it animates 128 to 255.
   */
  public static ValueAnimator createFadeAnimator(int alpha, boolean fadeOut) {
    int endAlpha = fadeOut ? ALPHA_MIN : ALPHA_MAX;
    return createIntAnimator(alpha, endAlpha);
  }

  /**
   * Each axis starts from the view's current scale, so a new call picks up from wherever an
   * interrupted animation stopped, and setAutoCancel cancels a running animator on the same view
   * and property when this one starts.
   */
  public static @NonNull Animator createScaleAnimator(@NonNull View view, float newScale) {
    Interpolator easing = Easings.emphasized();

    ObjectAnimator animatorScaleX = ObjectAnimator.ofFloat(
        view, "scaleX", view.getScaleX(), newScale);
    animatorScaleX.setInterpolator(easing);
    animatorScaleX.setDuration(DURATION_MS);
    animatorScaleX.setAutoCancel(true);

    ObjectAnimator animatorScaleY = ObjectAnimator.ofFloat(
        view, "scaleY", view.getScaleY(), newScale);
    animatorScaleY.setInterpolator(easing);
    animatorScaleY.setDuration(DURATION_MS);
    animatorScaleY.setAutoCancel(true);

    AnimatorSet scaleAnimatorSet = new AnimatorSet();
    scaleAnimatorSet.playTogether(animatorScaleX, animatorScaleY);
    return scaleAnimatorSet;
  }
}
