/*
 * Declares paired add and remove methods for non-null Consumer listeners that accept a
 * Configuration object.
 */
package unnamed;

import androidx.core.util.Consumer;

import android.content.res.Configuration;
import org.jetbrains.annotations.NotNull;

public interface ConfigChangeSource {
    void addOnConfigurationChangedListener(@NotNull Consumer<Configuration> listener);

    void removeOnConfigurationChangedListener(@NotNull Consumer<Configuration> listener);
}
