package unnamed;

import android.content.Context;

/**
 * Receives a Context, declared non-null, when one becomes available.
 */
public interface ContextAvailableListener {
    void onContextAvailable(@NotNull Context context);
}
