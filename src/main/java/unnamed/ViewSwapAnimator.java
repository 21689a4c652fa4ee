package unnamed;

import com.google.errorprone.annotations.CanIgnoreReturnValue;

import org.jetbrains.annotations.NotNull;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.RestrictTo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class ViewSwapAnimator {

  private final View fromView;
  private final View toView;
  private final List<AnimatorListenerAdapter> listeners;

  private final List<View> sharedViews;

  @MayBeNull private ValueAnimator.AnimatorUpdateListener updateListener;
  /**
   * Duration and both modes are 0 until set. Each animator reads them when it is built, so setters
   * called after create*Animator do not change animators already returned.
   */
  private long duration;
  private int startMode;
  private int endMode;

  /**
   * ViewSwapAnimator animates between the bounds of two views.
   *
   * @param fromView the view to animate from
   * @param toView the view to animate to
   */
  public ViewSwapAnimator(@NotNull View fromView, @NotNull View toView) {
    this.fromView = fromView;
    this.toView = toView;
    listeners = new ArrayList<>();
    sharedViews = new ArrayList<>();
  }

  private void addListeners(Animator animator, List<AnimatorListenerAdapter> listeners) {
    for (AnimatorListenerAdapter l : listeners) {
      animator.addListener(l);
    }
  }

  /**
   * The bounds, alpha and size animators run together with the same duration. The showing flag is
   * passed to each interpolator.
   */
  private AnimatorSet createSetAnimator(boolean showing) {
    AnimatorSet set = new AnimatorSet();
    set.playTogether(
        createBoundsAnimator(showing), createAlphaAnimator(showing), createSizeAnimator(showing));
    return set;
  }

  private Animator createSizeAnimator(boolean showing) {
    // Example: from left 0 and right 100, to left 20 and right 90, this gives (20-0)+(100-90)=30.
    // The animator then runs from 30 down to 0 for the shared views.
    float scaleNumerator =
        (toView.getLeft() - fromView.getLeft()) + (fromView.getRight() - toView.getRight());
    ValueAnimator animator = ValueAnimator.ofFloat(scaleNumerator, 0f);
    animator.addUpdateListener(ViewAnimatorListeners.translationListener(sharedViews));
    animator.setDuration(duration);
    animator.setInterpolator(ReversibleInterpolator.of(showing, MotionInterpolators.MOVE));
    return animator;
  }

  private Animator createBoundsAnimator(boolean showing) {
    Rect startBounds = ViewBoundsUtils.getBounds(fromView, startMode);
    Rect endBounds = ViewBoundsUtils.getBounds(toView, endMode);
    // viewBounds starts as a copy of startBounds. The same instance goes to the evaluator and is
    // read by the listener that applies bounds to toView.
    Rect viewBounds = new Rect(startBounds);

    ValueAnimator animator =
        ValueAnimator.ofObject(new BoundsEvaluator(viewBounds), startBounds, endBounds);
    animator.addUpdateListener(
        updatedAnimation -> ViewBoundsUtils.setBounds(toView, viewBounds));
    // The optional listener is attached only to the bounds animator, after the listener that sets
    // toView's bounds.
    if (updateListener != null) {
      animator.addUpdateListener(updateListener);
    }
    animator.setDuration(duration);
    animator.setInterpolator(ReversibleInterpolator.of(showing, MotionInterpolators.MOVE));
    return animator;
  }

  private Animator createAlphaAnimator(boolean showing) {
    // Only toView's child views fade, from 0 to 1.
    List<View> views = ViewBoundsUtils.getChildViews(toView);
    ValueAnimator fadeAnimator = ValueAnimator.ofFloat(0f, 1f);
    fadeAnimator.addUpdateListener(ViewAnimatorListeners.alphaListener(views));
    fadeAnimator.setDuration(duration);
    fadeAnimator.setInterpolator(ReversibleInterpolator.of(showing, MotionInterpolators.FADE));
    return fadeAnimator;
  }

  /** Add shared views that are moved along during bounds transitions */
  @CanIgnoreReturnValue
  @NotNull
  public ViewSwapAnimator addSharedViews(@NotNull Collection<View> views) {
    sharedViews.addAll(views);
    return this;
  }

  /** Add shared views that are moved along during bounds transitions */
  @CanIgnoreReturnValue
  @NotNull
  public ViewSwapAnimator addSharedViewArray(@NotNull View... views) {
    Collections.addAll(sharedViews, views);
    return this;
  }

  /** Add listeners for the returned animators */
  @CanIgnoreReturnValue
  @NotNull
  public ViewSwapAnimator addListener(@NotNull AnimatorListenerAdapter listener) {
    listeners.add(listener);
    return this;
  }

  /**
   * Create an animator that will hide the views
   *
   * @return an animator that can be started
   */
  @NotNull
  public Animator createHideAnimator() {
    Animator animator = createSetAnimator(/* showing= */ false);

    animator.addListener(
        new AnimatorListenerAdapter() {
          @Override
          public void onAnimationEnd(Animator animation) {
            // toView is hidden only when the hide animation ends, so it stays visible while
            // animating.
            toView.setVisibility(View.GONE);
          }
        });
    // Caller listeners are added after the visibility listener and to every animator created.
    addListeners(animator, listeners);
    return animator;
  }

  /** Create an animator that will show the views */
  @NotNull
  public Animator createShowAnimator() {
    Animator animator = createSetAnimator(/* showing= */ true);

    animator.addListener(
        new AnimatorListenerAdapter() {
          @Override
          public void onAnimationStart(Animator animation) {
            // toView is made visible at start so the whole show animation is seen.
            toView.setVisibility(View.VISIBLE);
          }
        });
    addListeners(animator, listeners);
    return animator;
  }

  /** Set an update listener for the transition */
  @CanIgnoreReturnValue
  @NotNull
  public ViewSwapAnimator setUpdateListener(
      @MayBeNull ValueAnimator.AnimatorUpdateListener updateListener) {
    this.updateListener = updateListener;
    return this;
  }

  /** Set the mode used to compute the start bounds from the first view */
  @CanIgnoreReturnValue
  @NotNull
  public ViewSwapAnimator setStartMode(int startMode) {
    this.startMode = startMode;
    return this;
  }

  /** Set the duration of the transition */
  @CanIgnoreReturnValue
  @NotNull
  public ViewSwapAnimator setDuration(long duration) {
    this.duration = duration;
    return this;
  }

  /** Set the mode used to compute the end bounds from the second view */
  @CanIgnoreReturnValue
  @NotNull
  public ViewSwapAnimator setEndMode(int endMode) {
    this.endMode = endMode;
    return this;
  }
}
