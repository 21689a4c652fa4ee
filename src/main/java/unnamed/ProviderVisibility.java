package unnamed;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.TimeInterpolator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.transition.TransitionValues;
import androidx.transition.Visibility;

import java.util.ArrayList;
import java.util.List;

/**
 * A Visibility transition whose animator combines the animators of a primary factory, an optional
 * secondary factory and any extra factories, all played together.
 */
abstract class ProviderVisibility<P extends AnimatorFactory> extends Visibility {

    private final List<AnimatorFactory> extraProviders = new ArrayList<>();
    private final P primaryProvider;

    @Nullable
    private AnimatorFactory secondaryProvider;

    protected ProviderVisibility(P primaryProvider, @Nullable AnimatorFactory secondaryProvider) {
        this.primaryProvider = primaryProvider;
        this.secondaryProvider = secondaryProvider;
    }

    /**
     * A null provider or a null animator is skipped, so the list holds only animators that will
     * actually play.
     */
    private static void collectAnimator(
            List<Animator> animatorSet, @Nullable AnimatorFactory provider, ViewGroup sceneRoot, View view, boolean isAppear) {
        if (provider == null) {
            return;
        }
        Animator animator =
                isAppear
                        ? provider.createAppearAnimator(sceneRoot, view)
                        : provider.createDisappearAnimator(sceneRoot, view);
        if (animator != null) {
            animatorSet.add(animator);
        }
    }

    /**
     * Animators are collected in this order: primary, then secondary, then extras in the order
     * they were added. If every factory is null or returns null, the set is empty.
     */
    private Animator createAnimator(@NonNull ViewGroup sceneRoot, @NonNull View view, boolean isAppear) {
        AnimatorSet animatorSet = new AnimatorSet();

        ArrayList<Animator> animators = new ArrayList<>();
        collectAnimator(animators, primaryProvider, sceneRoot, view, isAppear);
        collectAnimator(animators, secondaryProvider, sceneRoot, view, isAppear);
        for (AnimatorFactory provider : extraProviders) {
            collectAnimator(animators, provider, sceneRoot, view, isAppear);
        }

        // Resources are re-applied on every call because the resource ids and the interpolator
        // depend on isAppear.
        applyAnimationResources(sceneRoot.getContext(), isAppear);

        AnimatorSetHelper.playTogether(animatorSet, animators);
        return animatorSet;
    }

    private void applyAnimationResources(@NonNull Context context, boolean isAppear) {
        TransitionThemeHelper.applyAnimResource(this, context, getEnterAnimResId(isAppear));
        TransitionThemeHelper.applyInterpolatorResource(this, context, getExitAnimResId(isAppear), getInterpolator(isAppear));
    }

    @Override
    public Animator onAppear(
            ViewGroup sceneRoot,
            View view,
            TransitionValues startValues,
            TransitionValues endValues) {
        return createAnimator(sceneRoot, view, true);
    }

    @Override
    public Animator onDisappear(
            ViewGroup sceneRoot,
            View view,
            TransitionValues startValues,
            TransitionValues endValues) {
        return createAnimator(sceneRoot, view, false);
    }

    /**
     * Duplicates are kept, and each copy adds its own animator.
     */
    public void addExtraProvider(@NonNull AnimatorFactory provider) {
        extraProviders.add(provider);
    }

    public void clearExtraProviders() {
        extraProviders.clear();
    }

    /**
     * @param isAppear the direction of appear/disappear.
     */
    @NonNull
    TimeInterpolator getInterpolator(boolean isAppear) {
        return AnimationInterpolators.DEFAULT;
    }

    /**
     * @param isAppear the direction of appear/disappear.
     */
    @w20
    int getEnterAnimResId(boolean isAppear) {
        // 0 supplies no resource id. Subclasses override this to return one per direction.
        return 0;
    }

    /**
     * @param isAppear the direction of appear/disappear.
     */
    @w20
    int getExitAnimResId(boolean isAppear) {
        // 0 supplies no resource id. Subclasses override this to return one per direction.
        return 0;
    }

    @NonNull
    public P getPrimaryProvider() {
        return primaryProvider;
    }

    @Override
    public boolean isSeekingSupported() {
        return true;
    }

    @Nullable
    public AnimatorFactory getSecondaryProvider() {
        return secondaryProvider;
    }

    /**
     * Removes only the first equal entry. Returns false when the provider was never added.
     */
    public boolean removeExtraProvider(@NonNull AnimatorFactory provider) {
        return extraProviders.remove(provider);
    }

    public void setSecondaryProvider(@Nullable AnimatorFactory secondaryProvider) {
        this.secondaryProvider = secondaryProvider;
    }
}
