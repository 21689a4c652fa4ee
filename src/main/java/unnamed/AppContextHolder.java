package unnamed;

import android.app.Application;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;

/**
 * Gives the storage code the application context without passing it around. The context is the
 * one set by init, or else the running Application.
 */
public final class AppContextHolder {
    private static final String TAG = "AppContextHolder";

    private static volatile Context appContext;

    private AppContextHolder() {
    }

    public static void init(Context context) {
        if (context != null) {
            appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    public static Context getContext() {
        Context context = appContext;
        if (context == null) {
            context = currentApplication();
            appContext = context;
        }
        return context;
    }

    public static Context getAppContext() {
        return getContext();
    }

    public static Context getInstance() {
        return getContext();
    }

    public static Context get() {
        return getContext();
    }

    /**
     * The context whose theme and locale resolve resources for display text.
     */
    public static Context ThemeResolver() {
        return getContext();
    }

    public static Context getThemeResolver() {
        return getContext();
    }

    public static int getScreenWidth() {
        Context context = getContext();
        if (context == null) {
            return 0;
        }
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    private static Context currentApplication() {
        try {
            Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            return app instanceof Application ? (Application) app : null;
        } catch (ReflectiveOperationException e) {
            Log.w(TAG, "no running application");
            return null;
        }
    }
}
