/*
 * Declares paired add and remove methods for non-null Consumer listeners that each receive an
 * Integer value.
 */
package unnamed;

import androidx.core.util.Consumer;
import org.jetbrains.annotations.NotNull;

public interface TrimMemoryOwner {
    void addOnTrimMemoryListener(@NotNull Consumer<Integer> listener);

    void removeOnTrimMemoryListener(@NotNull Consumer<Integer> listener);
}
