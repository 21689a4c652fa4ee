/*
 * Builds a PairedTransition from a ScaleTransition, with both enter and exit scale set to 0.85,
 * and a DefaultTransitionInterpolator. The enabled flag is passed to the ScaleTransition and also
 * kept for isEnabled. Static helpers are used because both objects must exist before the
 * superclass constructor runs.
 */
package unnamed;

import androidx.annotation.RequiresApi;

/**
 * <p>
 * Provides scaling functionality.
 *
 */
@RequiresApi(21)
public final class ScaledTransitionProvider extends PairedTransition<ScaleTransition> {
    private static final float SCALE_FACTOR = 0.85F;

    private final boolean enabled;

    public ScaledTransitionProvider(boolean enabled) {
        super(createTransition(enabled), createInterpolator());
        this.enabled = enabled;
    }

    private static ScaleTransition createTransition(boolean enabled) {
        ScaleTransition t = new ScaleTransition(enabled);
        t.setExitScale(SCALE_FACTOR);
        t.setEnterScale(SCALE_FACTOR);
        return t;
    }

    private static TransitionInterpolator createInterpolator() {
        return new DefaultTransitionInterpolator();
    }

    public boolean isEnabled() {
        return enabled;
    }
}
