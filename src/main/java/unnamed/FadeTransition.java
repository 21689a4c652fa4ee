/*
 * Builds fade animators for views that appear or disappear. Both entry points read the view's
 * current alpha, treat 0 as fully opaque, and pass it with the alpha field to createFadeAnimator.
 * That method drives a 0-to-1 ValueAnimator and writes the mapped alpha to the view on each frame.
 */
package unnamed;

import androidx.annotation.FloatRange;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class FadeTransition implements AnimatorFactory {
    private float alpha = 0.35F;
    static final float DEFAULT_ALPHA = 0.35F;

    public FadeTransition() {
    }

    /**
     * start and end bound the segment that Interpolation.map receives along with the two alphas.
     * finalAlpha is written when the animator ends, and ValueAnimator also reports an end after a
     * cancel.
     */
    private static Animator createFadeAnimator(final View view, final float startAlpha, final float endAlpha, @FloatRange(from = 0.0D, to = 1.0D) final float start, @FloatRange(from = 0.0D, to = 1.0D) final float end, final float finalAlpha) {
        ValueAnimator animator = ValueAnimator.ofFloat(new float[]{0.0F, 1.0F});
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = (Float)animation.getAnimatedValue();
                float alpha = Interpolation.map(startAlpha, endAlpha, start, end, fraction);
                view.setAlpha(alpha);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.setAlpha(finalAlpha);
            }
        });
        return animator;
    }

    @Override
    @Nullable
    public Animator createAppearAnimator(@NonNull ViewGroup sceneRoot, @NonNull View view) {
        // Without this, a view at alpha 0 would fade in to 0. A view at alpha 0.6 fades from 0 to
        // 0.6 and rests at 0.6.
        float endAlpha = view.getAlpha() == 0.0F ? 1.0F : view.getAlpha();
        return createFadeAnimator(view, 0.0F, endAlpha, this.alpha, 1.0F, endAlpha);
    }

    @Override
    @Nullable
    public Animator createDisappearAnimator(@NonNull ViewGroup sceneRoot, @NonNull View view) {
        float startAlpha = view.getAlpha() == 0.0F ? 1.0F : view.getAlpha();
        // Ending on startAlpha rather than 0 gives the view back its original alpha once it has
        // faded out.
        return createFadeAnimator(view, startAlpha, 0.0F, 0.0F, this.alpha, startAlpha);
    }

    public float getAlpha() {
        return this.alpha;
    }

    public void setAlpha(@FloatRange(from = 0.0D, to = 1.0D) float alpha) {
        this.alpha = alpha;
    }
}
