package unnamed;

import android.content.Intent;

public interface NewIntentListenable {
    /**
     * The listener must not be null. Pair each add with removeOnNewIntentListener.
     */
    void addOnNewIntentListener(@NotNullValue Callback3<Intent> listener);

    void removeOnNewIntentListener(@NotNullValue Callback3<Intent> listener);
}
