package unnamed;

import androidx.activity.result.ActivityResultRegistry;

/**
 * 用于访问ActivityResultRegistry
 */
public interface ActivityRegistryOwner {
    /**
     * Implementations must never return null.
     */
    @NotNull
    ActivityResultRegistry getActivityResultRegistry();
}
