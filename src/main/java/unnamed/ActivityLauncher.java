package unnamed;

import android.content.Context;

/**
 * Opens one native screen that a plug-in page asks for by name.
 */
public interface ActivityLauncher {
    void launch(Context context);
}
