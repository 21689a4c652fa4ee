/*
 * Drives a view through a back gesture. updateProgress scales the view and, when it is a
 * ViewGroup, counter-scales its children; startBackAnimation slides it off by its full on-screen
 * width; resetAnimation animates its scale back to 1. Event bookkeeping goes through the base
 * class: updateBackEvent and consumeBackEvent gate the work by returning null, and
 * cancelBackProgress only passes an event to storeBackEvent. Three dimension resources are read
 * once at construction and set how far each axis may scale.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.RestrictTo;

import com.google.android.material.R;

/**
 * Scales a side container and its children while a back gesture is in progress and slides the
 * container out when the gesture completes.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class BackProgressAnimator2 extends BackProgressBase<View> {

    /**
     * Pixel distances read from resources; updateBackProgress divides them by the view's width or
     * height to turn them into scale ratios.
     */
    private final float maxScaleXShrinkDistance;
    private final float maxScaleXGrowDistance;
    private final float maxScaleYDistance;


    public BackProgressAnimator2(@NonNull View b) {
        super(b);
        Resources resources = b.getResources();
        maxScaleXShrinkDistance = resources.getDimension(
                R.dimen.m3_back_progress_side_container_max_scale_x_distance_shrink);
        maxScaleXGrowDistance = resources.getDimension(
                R.dimen.m3_back_progress_side_container_max_scale_x_distance_grow);
        maxScaleYDistance = resources.getDimension(
                R.dimen.m3_back_progress_side_container_max_scale_y_distance);
    }


    /**
     * Passes gravity and the view's layout direction to getAbsoluteGravity, then is true only when
     * every bit of flag is set in the result; with flag 3, both low bits must be present.
     */
    private boolean hasGravity(@GravityValue int gravity, @GravityValue int flag) {
        return (GravityHelper.getAbsoluteGravity(gravity, ViewPostUtil.getLayoutDirection(view)) & flag)
                == flag;
    }

    /**
     * Returns the left margin when fromEdge is true and the right margin otherwise; returns 0 when
     * the layout params carry no margins, so the slide distance is then the scaled width alone.
     */
    private int getEdgeMargin(boolean fromEdge) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) layoutParams;
            return fromEdge ? marginParams.leftMargin : marginParams.rightMargin;
        }
        return 0;
    }

    public void resetAnimation() {
        // Returns without animating when the base class yields no event.
        if (super.consumeBackEvent() == null) {
            return;
        }
        AnimatorSet resetAnimator = new AnimatorSet();
        resetAnimator.playTogether(
                ObjectAnimator.ofFloat(view, View.SCALE_X, 1),
                ObjectAnimator.ofFloat(view, View.SCALE_Y, 1));

        // For children only the Y scale is animated back to 1, while the container gets both axes.
        if (view instanceof ViewGroup) {
            ViewGroup container = (ViewGroup) view;
            for (int i = 0; i < container.getChildCount(); i++) {
                resetAnimator.playTogether(ObjectAnimator.ofFloat(container.getChildAt(i), View.SCALE_Y, 1));
            }
        }
        // Runs over the base class's cancelDuration.
        resetAnimator.setDuration(cancelDuration);
        resetAnimator.start();
    }

    public void startBackAnimation(@NonNull BackEvent m3BackEvent, @GravityValue int swipeEdge,
                                   @Nullable Animator.AnimatorListener listener,
                                   @Nullable ValueAnimator.AnimatorUpdateListener updateListener) {
        // Swipe edge 0 counts as the left edge; the end listener keeps this value and re-applies
        // progress 0 with it.
        boolean swipeFromLeftEdge = m3BackEvent.getSwipeEdge() == 0;
        boolean swipeFromStart = hasGravity(swipeEdge, 3);
        // The slide distance is the width times the current X scale, plus the margin on the swipe
        // side. For example, width 300 at scale 1.04 with margin 16 gives 328, made negative when
        // swiping from the start.
        float containerFullWidth = view.getWidth() * view.getScaleX() + getEdgeMargin(
                swipeFromStart);
        float translationX = swipeFromStart ? -containerFullWidth : containerFullWidth;
        ObjectAnimator translateOutAnimator = ObjectAnimator.ofFloat(view, View.TRANSLATION_X,
                translationX);

        if (updateListener != null) {
            translateOutAnimator.addUpdateListener(updateListener);
        }

        translateOutAnimator.setInterpolator(new SlideInterpolator());
        // The duration is interpolated between hideDurationMax and hideDurationMin by the event's
        // progress.
        translateOutAnimator.setDuration(ColorMathUtils.interpolate(hideDurationMax, hideDurationMin,
                m3BackEvent.getProgress()));
        translateOutAnimator.addListener(
                new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // After the slide the translation is cleared and the scaling is re-applied
                        // for progress 0.
                        view.setTranslationX(0);
                        updateBackProgress(0, swipeFromLeftEdge, swipeEdge);
                    }
                });

        // The caller's listener is added after the internal one.
        if (listener != null) {
            translateOutAnimator.addListener(listener);
        }
        translateOutAnimator.start();
    }

    /**
     * Only hands the event to the base class's storeBackEvent; no view property changes here.
     */
    public void cancelBackProgress(@NonNull BackEvent m3BackEvent) {
        super.storeBackEvent(m3BackEvent);
    }

    @VisibleForTesting
    public void updateBackProgress(float progress, boolean backEventLeftEdge, @GravityValue int touchSideEdge) {
        // Raw progress is reshaped by interpolateProgress before any scale is derived from it.
        progress =
                interpolateProgress(progress);
        boolean leftGravity = hasGravity(touchSideEdge, 3);
        // sameEdge is true when the gesture's edge matches the view's gravity side. It chooses
        // between the grow and shrink distances on X, and decides whether children are
        // counter-scaled on X.
        boolean sameEdge = leftGravity
                == backEventLeftEdge;
        int width = view.getWidth();
        int height = view.getHeight();
        // A view with no size yet would make the ratios below divide by zero, so nothing is
        // changed.
        if (width <= 0 || height <= 0) {
            return;
        }

        float maxXDistanceDifferent = sameEdge ? maxScaleXGrowDistance : -maxScaleXShrinkDistance;
        // The ratios turn pixel distances into scale fractions. For example, a 24px grow distance
        // on a 400px wide view gives 0.06; on the opposite edge the shrink distance gives a
        // negative ratio.
        float maxScaleXRatio = maxXDistanceDifferent / width;
        float maxScaleYRatio = maxScaleYDistance / height;
        // Make container scale relative to the touch side
        view.setPivotX(leftGravity ? 0 : width);
        float scaleX = ColorMathUtils.lerp(0.0f, maxScaleXRatio, progress);
        // X scale moves away from 1 by scaleX, up on the same edge and down on the other, while Y
        // scale is 1 minus scaleY.
        view.setScaleX(1 + scaleX);
        float scaleY = ColorMathUtils.lerp(0.0f, maxScaleYRatio, progress);
        view.setScaleY(1 - scaleY);

        // Make container children pivots towards the edge and scale relative to the container's scale
        if (view instanceof ViewGroup) {
            ViewGroup container = (ViewGroup) view;
            for (int i = 0; i < container.getChildCount(); i++) {
                View child = container.getChildAt(i);
                // In child coordinates, -getLeft() is the container's left edge, width -
                // getRight() + getWidth() is its right edge and -getTop() is its top. A
                // left-gravity container therefore scales its children about its right edge, and
                // any other about its left edge.
                child.setPivotX(leftGravity ? width - child.getRight() + child.getWidth() : -child.getLeft());
                child.setPivotY(-child.getTop());
                // Scale x smaller than 1 so that the child looks the same even when the container is
                // scaled
                float childScaleX = sameEdge ? 1 - scaleX : 1;
                // For example, scaleX 0.03 and scaleY 0.02 on the same edge give a child X scale
                // of 0.97 and a Y scale of 1.03 / 0.98 * 0.97, about 1.019. The zero check avoids
                // a division by zero when scaleY is exactly 1.
                float childScaleY = (1 - scaleY) != 0 ? (1 + scaleX) / (1 - scaleY) * childScaleX : 1;
                child.setScaleX(childScaleX);
                child.setScaleY(childScaleY);
            }
        }
    }

    public void updateProgress(@NonNull BackEvent m3BackEvent, @GravityValue int swipeEdge) {
        // Skips all scaling when the base class returns null for the event.
        if (super.updateBackEvent(m3BackEvent) == null) {
            return;
        }
        boolean backEventLeftEdge = m3BackEvent.getSwipeEdge() == 0;
        updateBackProgress(m3BackEvent.getProgress(), backEventLeftEdge, swipeEdge);
    }
}
