package unnamed;

import org.jetbrains.annotations.NotNull;

import android.content.Intent;

public interface NewIntentListenable {
    /**
     * The listener must not be null. Pair each add with removeOnNewIntentListener.
     */
    void addOnNewIntentListener(@NotNull Callback3<Intent> listener);

    void removeOnNewIntentListener(@NotNull Callback3<Intent> listener);
}
