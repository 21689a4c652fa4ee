/*
 * Single-method callback that receives a Context marked non-null.
 */
package unnamed;

import android.content.Context;
import org.jetbrains.annotations.NotNull;

public interface ContextAvailableListener {
    void onContextAvailable(@NotNull Context context);
}
