package unnamed;

import android.content.res.Configuration;

/**
 * Registers and removes listeners typed on Configuration changes.
 */
public interface ConfigChangeSource {
    void addOnConfigurationChangedListener(@NotNull Callback3<Configuration> listener);

    void removeOnConfigurationChangedListener(@NotNull Callback3<Configuration> listener);
}
