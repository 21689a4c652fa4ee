package unnamed;

import android.content.Context;

/**
 * Start-up of the storage module's app-wide helpers: keeps the application context for them.
 * Safe to call more than once.
 */
public final class AppInitializer {
    private AppInitializer() {
    }

    public static void init(Context context) {
        if (context == null) {
            return;
        }
        AppContextHolder.init(context.getApplicationContext() != null ? context.getApplicationContext() : context);
    }
}
