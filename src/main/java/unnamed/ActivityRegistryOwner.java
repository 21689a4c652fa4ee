/*
 * Gives access to an ActivityResultRegistry, which implementers must return non-null.
 */
package unnamed;

import androidx.activity.result.ActivityResultRegistry;
import org.jetbrains.annotations.NotNull;

/**
 * 用于访问ActivityResultRegistry
 */
public interface ActivityRegistryOwner {
    @NotNull
    ActivityResultRegistry getActivityResultRegistry();
}
