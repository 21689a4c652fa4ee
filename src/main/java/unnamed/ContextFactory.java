package unnamed;

import android.content.Context;

import dagger.assisted.AssistedFactory;

/**
 * Makes the Wi-Fi helper bound to a given context.
 */
@AssistedFactory
public interface ContextFactory {
    WifiJoinHelper create(Context context);
}
