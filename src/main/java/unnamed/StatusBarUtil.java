package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

/**
 * Colours the status bar of an activity and picks dark or light icons on it.
 */
public final class StatusBarUtil {
    private StatusBarUtil() {
    }

    /**
     * Whether the app is showing its night theme.
     */
    public static boolean isDarkMode(Context context) {
        if (context == null) {
            return false;
        }
        int mode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return mode == Configuration.UI_MODE_NIGHT_YES;
    }

    public static void setStatusBarColor(Activity activity, int colorRes) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(activity, colorRes));
    }

    /**
     * Colours the status bar; with drawBehind the content is laid out under it, and the caller
     * pads its header by getStatusBarHeight.
     */
    public static void setStatusBarColor(Activity activity, int colorRes, boolean drawBehind) {
        setStatusBarColor(activity, colorRes);
        if (drawBehind && activity != null) {
            View decor = activity.getWindow().getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }

    /**
     * Colours a view that stands in for the status bar in the layout.
     */
    public static void setStatusBarColor(View statusBarView, int color) {
        setBackgroundColor(statusBarView, color);
    }

    public static void setBackgroundColor(View view, int color) {
        if (view != null) {
            view.setBackgroundColor(color);
        }
    }

    /**
     * Lays the content out under a transparent status bar.
     */
    public static void setStatusBarTranslucent(Activity activity) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(android.graphics.Color.TRANSPARENT);
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    public static void initStatusBar(Activity activity) {
        setStatusBarTranslucent(activity);
    }

    /**
     * light: a light status bar, drawn with dark icons and text.
     */
    public static void setLightStatusBar(Activity activity, boolean light) {
        if (activity == null) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (light) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }

    public static void setStatusBarLightMode(Activity activity, boolean light) {
        setLightStatusBar(activity, light);
    }

    public static void setStatusBarDarkFont(Activity activity, boolean darkFont) {
        setLightStatusBar(activity, darkFont);
    }

    public static void setStatusBarDarkText(Activity activity, boolean darkText) {
        setLightStatusBar(activity, darkText);
    }

    public static void setStatusBarTextDark(Activity activity, boolean darkText) {
        setLightStatusBar(activity, darkText);
    }

    public static void setDarkStatusBarText(Activity activity, boolean darkText) {
        setLightStatusBar(activity, darkText);
    }

    public static void setDarkText(Activity activity, boolean darkText) {
        setLightStatusBar(activity, darkText);
    }

    public static void setStatusBarDarkMode(Activity activity, boolean darkIcons) {
        setLightStatusBar(activity, darkIcons);
    }

    public static void setStatusBarFontColor(Activity activity, boolean darkFont) {
        setLightStatusBar(activity, darkFont);
    }

    /**
     * Height of the navigation bar, 0 when the platform defines none.
     */
    public static int getNavigationBarHeight() {
        Resources resources = Resources.getSystem();
        int id = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    public static int getStatusBarHeight() {
        Resources resources = Resources.getSystem();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
