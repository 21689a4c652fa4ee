/*
 * Lets callers add and remove non-null Consumer callbacks, each of which receives an Intent.
 */
package unnamed;

import androidx.core.util.Consumer;

import org.jetbrains.annotations.NotNull;

import android.content.Intent;

public interface NewIntentListenable {
    void addOnNewIntentListener(@NotNull Consumer<Intent> listener);

    void removeOnNewIntentListener(@NotNull Consumer<Intent> listener);
}
