/*
 * Builds a ToggleSource from a Context and a listener; the arguments and the result are all marked
 * not null.
 */
package unnamed;

import android.content.Context;
import org.jetbrains.annotations.NotNull;

public interface CacheFactory {
    @NotNull
    ToggleSource createDataSource(@NotNull Context context, @NotNull ToggleSource.ToggleListener listener);
}
