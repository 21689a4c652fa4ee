/*
 * Holds a fixed request code of 200 and a back-handling method that takes an activity and a flag.
 */
package unnamed;

import android.app.Activity;

public class BackPageNavigator {

    public static final Integer REQUEST_CODE = 200;

    public void handleBack(Activity activity, boolean isBackPage) {
    }
}
