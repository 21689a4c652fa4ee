package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import androidx.annotation.RequiresApi;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
import android.view.RoundedCorner;
import android.view.View;
import android.view.WindowInsets;

import androidx.annotation.RestrictTo;

import com.google.android.material.R;
import com.google.android.material.internal.ClippableRoundedCornerLayout;

/**
 * Shrinks the view toward MIN_SCALE_FACTOR and shifts it while a back gesture runs, then animates
 * back to scale 1 and translation 0. Bounds and the start touch are recorded when the gesture
 * starts and cleared after finish or cancel.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class BackProgressAnimator extends BackProgressBase<View> {

    /**
     * At full progress the view is drawn at 90% of its size.
     */
    private static final float MIN_SCALE_FACTOR = 0.9f;
    private final float minEdgeGap;
    private final float maxTranslationY;
    @Nullable
    private Rect viewBounds;
    @Nullable
    private Rect relativeBounds;
    /**
     * Despite its name, this holds the touch Y recorded at back start; vertical translation is
     * measured from it.
     */
    private float progress;
    /**
     * Computed once and cached; resetState does not clear it, so the first computed value is
     * reused.
     */
    @Nullable
    private Integer cornerRadius;

    /**
     * A BackProgressAnimator measures and records the original state of a view, performs scale and
     * translation.
     *
     * @param targetView the view to animate
     */
    public BackProgressAnimator(@NonNull View targetView) {
        super(targetView);
        Resources res = targetView.getResources();
        minEdgeGap = res.getDimension(R.dimen.m3_back_progress_main_container_min_edge_gap);
        maxTranslationY = res.getDimension(R.dimen.m3_back_progress_main_container_max_translation_y);
    }

    @NonNull
    private ValueAnimator createCornerAnimator(ClippableRoundedCornerLayout contentContainer) {
        ValueAnimator valueAnimator =
                ValueAnimator.ofFloat(contentContainer.getCornerRadius(), getTargetCornerRadius());
        valueAnimator.addUpdateListener(
                animation -> contentContainer.updateCornerRadius((Float) animation.getAnimatedValue()));
        return valueAnimator;
    }

    @NonNull
    private AnimatorSet createResetAnimator(@Nullable View clickedView) {
        AnimatorSet animatorSet = new AnimatorSet();
        // Scale defaults to 1 and translation to 0.
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, View.SCALE_X, 1f),
                ObjectAnimator.ofFloat(view, View.SCALE_Y, 1f),
                ObjectAnimator.ofFloat(view, View.TRANSLATION_X, 0f),
                ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, 0f));
        // The clicked view is hidden during progress and only shown again when the reset finishes.
        animatorSet.addListener(
                new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (clickedView != null) {
                            clickedView.setVisibility(View.VISIBLE);
                        }
                    }
                });
        return animatorSet;
    }

    private int getMaxRoundedCornerRadius() {
        // RoundedCorner insets exist only from API 31, so earlier versions report 0.
        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            return 0;
        }
        WindowInsets insets = view.getRootWindowInsets();
        // Root insets are null when the view is not attached, which also yields 0.
        if (insets != null) {
            int largestTopCornerRadius =
                    Math.max(
                            getCornerRadius(insets, RoundedCorner.POSITION_TOP_LEFT),
                            getCornerRadius(insets, RoundedCorner.POSITION_TOP_RIGHT));

            int largestBottomCornerRadius =
                    Math.max(
                            getCornerRadius(insets, RoundedCorner.POSITION_BOTTOM_LEFT),
                            getCornerRadius(insets, RoundedCorner.POSITION_BOTTOM_RIGHT));
            return Math.max(largestTopCornerRadius, largestBottomCornerRadius);
        }
        return 0;
    }

    @RequiresApi(31)
    private int getCornerRadius(WindowInsets insets, int position) {
        RoundedCorner roundedCorner = insets.getRoundedCorner(position);
        return roundedCorner != null ? roundedCorner.getRadius() : 0;
    }

    private boolean isAtTopOfScreen() {
        int[] locations = new int[2];
        view.getLocationOnScreen(locations);
        // Index 1 is the screen Y, so only a view flush with the top edge counts.
        return locations[1] == 0;
    }

    private void resetState() {
        progress = 0f;
        viewBounds = null;
        relativeBounds = null;
    }

    /**
     * finish back progress
     *
     * @param clickedView view
     */
    public void finishBackProgress(@Nullable View clickedView) {
        // When the base class returns null, nothing is animated and the recorded state is kept.
        if (super.finishBackEvent() == null) {
            return;
        }
        AnimatorSet animatorSet = createResetAnimator(clickedView);
        if (view instanceof ClippableRoundedCornerLayout) {
            // Joins the same set so the corner animation shares the duration set below.
            animatorSet.playTogether(createCornerAnimator((ClippableRoundedCornerLayout) view));
        }
        animatorSet.setDuration(duration);
        animatorSet.start();
        // State is cleared as soon as the animation starts; the reset animators do not read these
        // fields.
        resetState();
    }

    /**
     * cancel backprogress
     *
     * @param backDuration animator duration
     * @param clickedView the view that is backing
     */
    public void cancelBackProgress(long backDuration, @Nullable View clickedView) {
        // Unlike finish, cancel does not consult the base class and does not animate the corner
        // radius.
        AnimatorSet animatorSet = createResetAnimator(clickedView);
        animatorSet.setDuration(backDuration);
        animatorSet.start();
        resetState();
    }

    /**
     * Returns the target corner radius for the view.
     *
     * <p>This method calculates the target corner radius based on whether the view is at the top of
     * the screen or not. If the view is at the top of the screen, the target corner radius is set to
     * the maximum rounded corner radius for the view. If the view is not at the top of the screen,
     * the target corner radius is set to 0.
     *
     * @return The target corner radius for the view.
     */
    public int getTargetCornerRadius() {
        if (cornerRadius == null) {
            cornerRadius = isAtTopOfScreen() ? getMaxRoundedCornerRadius() : 0;
        }
        return cornerRadius;
    }

    @Nullable
    public Rect getRelativeBounds() {
        return relativeBounds;
    }

    @Nullable
    public Rect getViewBounds() {
        return viewBounds;
    }

    /**
     * Records the start state of the view for a back progress animation.
     *
     * @param touchY    The y-coordinate of the touch that triggered the animation.
     * @param clickedView The view that is being clicked.
     */
    @VisibleForTesting
    public void recordStartState(float touchY, @Nullable View clickedView) {
        viewBounds = WindowUtils.getViewBounds(view);
        if (clickedView != null) {
            relativeBounds = WindowUtils.getRelativeBounds(view, clickedView);
        }
        // Stored as the reference point for the vertical delta in applyBackProgress.
        progress = touchY;
    }

    /**
     * Record the original state of the view.
     *
     * @param event      touch event
     * @param clickedView starting view
     */
    public void onBackStarted(@NonNull BackEvent event, @Nullable View clickedView) {
        // The base event is recorded before the start state.
        super.startBackEvent(event);
        recordStartState(event.getTouchY(), clickedView);
    }

    /**
     * scale and translate the view
     *
     * @param backProgress     backProgress
     * @param isExpandingFromLeftEdge isExpandingFromLeftEdge
     * @param touchY     touchY
     * @param cornerRadius    cornerRadius
     */
    @VisibleForTesting
    public void applyBackProgress(float backProgress, boolean isExpandingFromLeftEdge,
                           float touchY, float cornerRadius) {
        float progress = interpolateProgress(backProgress);
        float viewWidth = view.getWidth();
        float viewHeight = view.getHeight();
        // Zero-sized views are skipped; the height is used as a divisor below.
        if (viewWidth <= 0 || viewHeight <= 0) {
            return;
        }
        float scale =
                ColorMathUtils.lerp(
                        /* start= */ 1f, /* stop= */ MIN_SCALE_FACTOR, progress);
        // Example: width 400, minEdgeGap 8 gives (400 - 360) / 2 - 8 = 12 at full progress. It is
        // clamped to 0 when the gap exceeds the margin.
        float translationX =
                ColorMathUtils.lerp(
                        /* start= */ 0f,
                        /* stop= */ Math.max(
                                0, ((viewWidth - viewWidth * MIN_SCALE_FACTOR) / 2F) - minEdgeGap),
                        progress);
        translationX *= isExpandingFromLeftEdge ? 1 : -1;
        // Uses the current scale, so the limit grows with progress, and it never exceeds
        // maxTranslationY.
        float translationYLimit =
                Math.min(
                        Math.max(
                                0, ((viewHeight - viewHeight * scale) / 2F - minEdgeGap)),
                        maxTranslationY);
        float deltaY = touchY - this.progress;
        float donePercentage = Math.abs(deltaY) / viewHeight;
        // Signum of 0 yields 0, so a touch at the start Y causes no vertical shift.
        float directionY = Math.signum(deltaY);
        float translationY =
                ColorMathUtils.lerp(/* start= */ 0f, /* stop= */ translationYLimit, donePercentage)
                        * directionY;
        view.setScaleX(scale);
        view.setScaleY(scale);
        view.setTranslationX(translationX);
        view.setTranslationY(translationY);

        // The radius moves from the target radius at progress 0 to the given cornerRadius at
        // progress 1.
        if (view instanceof ClippableRoundedCornerLayout) {
            ((ClippableRoundedCornerLayout) view)
                    .updateCornerRadius(ColorMathUtils.lerp(getTargetCornerRadius(), cornerRadius, progress));
        }
    }

    /**
     * on back progressed
     * @param backEvent {@link BackEvent}
     * @param clickedView the view that is backing
     * @param cornerRadius corner radius
     */
    public void onBackProgressed(@NonNull BackEvent backEvent, @Nullable View clickedView,
                                 float cornerRadius) {
        if (super.updateBackEvent(backEvent) == null) {
            return;
        }
        // The check avoids repeating the visibility change on every progress event.
        if (clickedView != null && clickedView.getVisibility() != View.INVISIBLE) {
            clickedView.setVisibility(View.INVISIBLE);
        }
        // Swipe edge 0 is treated as expanding from the left edge.
        applyBackProgress(
                backEvent.getProgress(),
                backEvent.getSwipeEdge() == 0,
                backEvent.getTouchY(),
                cornerRadius);
    }
}
