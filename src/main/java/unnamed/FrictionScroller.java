/*
 * Scroller with both position and zoom friction fixed at 0.85, built from a ScrollerConfig and a
 * DefaultAnimatorFactory passed to ProviderVisibility.
 */
package unnamed;

public final class FrictionScroller extends ProviderVisibility<ScrollerConfig> {
    private final boolean bounceEnabled;

    private static final float FRICTION = 0.85f;

    private static ScrollerConfig createConfig(boolean enabled) {
        ScrollerConfig config = new ScrollerConfig(enabled);
        config.setPositionFriction(FRICTION);
        config.setZoomFriction(FRICTION);

        return config;
    }

    private static AnimatorFactory createInterpolator() {
        return new DefaultAnimatorFactory();
    }

    /**
     * @param enableBouncing Whether bouncing is enabled.
     */
    public FrictionScroller(boolean enableBouncing) {
        super(createConfig(enableBouncing), createInterpolator());
        // Kept here as well as in the config so isBounceEnabled can answer without reading it
        // back.
        this.bounceEnabled = enableBouncing;
    }

    /** Returns whether bouncing is enabled. */
    public boolean isBounceEnabled() {
        return bounceEnabled;
    }
}
