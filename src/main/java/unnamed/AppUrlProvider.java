package unnamed;

import android.content.Context;

import java.io.File;

/**
 * Where the app's installed web plugins lie: the folder that holds one folder per plugin (the
 * "plugins" folder of the app's files), given without a trailing separator and without a scheme.
 */
public final class AppUrlProvider {
    private static final String PLUGIN_ROOT = "plugins";

    private AppUrlProvider() {
    }

    public static String getBaseUrl() {
        Context context = ModuleFacade.getContext();
        if (context == null) {
            return PLUGIN_ROOT;
        }
        return context.getFilesDir().getAbsolutePath() + File.separator + PLUGIN_ROOT;
    }
}
