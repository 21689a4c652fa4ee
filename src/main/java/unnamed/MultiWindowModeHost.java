package unnamed;

import androidx.core.util.Consumer;
import org.jetbrains.annotations.NotNull;

/**
 * Accepts listeners for multi-window mode changes.
 */
public interface MultiWindowModeHost {

    /**
     * Adds a listener for multi-window mode changes.
     *
     * @param callback invoked when the multi-window mode changes
     */
    void addOnMultiWindowModeChangedListener(@NotNull Consumer<MultiWindowModeChangedInfo> callback);

    /**
     * Removes a listener for multi-window mode changes.
     *
     * @param callback invoked when the multi-window mode changes
     */
    void removeOnMultiWindowModeChangedListener(@NotNull Consumer<MultiWindowModeChangedInfo> callback);
}
