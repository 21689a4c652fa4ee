package unnamed;

/**
 * Switches of optional features read by the helpers.
 */
public final class FeatureFlags {
    /**
     * Whether the optional helper features are on.
     */
    public static final boolean ENABLED = true;

    private FeatureFlags() {
    }
}
