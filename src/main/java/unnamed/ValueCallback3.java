package unnamed;

import androidx.annotation.RestrictTo;

/**
 * Supplies a value for an animated property.
 * <p>
 * Override {@link #getValue(KeyframeValueInterpolator)} to return either a
 * constant value or one calculated from the animation progress.
 * <p>
 * {@link #setValue(Object)} lets you set the value manually.
 */
public class ValueCallback3<T> {
    @androidx.annotation.Nullable
    protected T value;
    private final KeyframeValueInterpolator<T> valueInterpolator = new KeyframeValueInterpolator<>();
    @androidx.annotation.Nullable
    private ig0<?, ?> animation;

    public ValueCallback3() {
        value = null;
    }

    public ValueCallback3(@androidx.annotation.Nullable T value) {
        this.value = value;
    }

    /**
     * Override this to return a value based on the current keyframe state.
     * By default the value set on this callback is returned.
     *
     * @param keyframeInfo Contains the keyframe state.
     */
    @androidx.annotation.Nullable
    public T getValue(KeyframeValueInterpolator<T> keyframeInfo) {
        return value;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    @androidx.annotation.Nullable
    public final T getInterpolatedValue(float startFrame, float endFrame, T startValue,
                                        T endValue, float interpolatedKeyframeProgress, float overallProgress, float duration) {
        // One interpolator instance is reused and refilled on every call. The object passed to
        // getValue is overwritten by the next call, so it must not be kept.
        return getValue(valueInterpolator.set(startFrame, endFrame, startValue, endValue, interpolatedKeyframeProgress, overallProgress, duration));
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public final void setAnimation(@androidx.annotation.Nullable ig0<?, ?> animation) {
        this.animation = animation;
    }

    /**
     * The animation is notified through l() only if setAnimation gave one; otherwise only the
     * stored value changes.
     */
    public final void setValue(@androidx.annotation.Nullable T value) {
        this.value = value;
        if (this.animation != null) {
            this.animation.l();
        }
    }
}
