package unnamed;

import android.app.Activity;

/**
 * A module that is an entry into the app: its name and icon, and the screen it opens.
 */
public interface Tool extends Module {
    int getNameResId();

    int getIconResId();

    Class<? extends Activity> getActivityClass();
}
