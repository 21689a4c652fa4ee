package unnamed;

import android.app.Activity;

import com.huawei.netopen.common.utils.app.ToastUtil;

/**
 * Back on a first screen (sign-in) leaves the app only when pressed twice: the first press shows
 * the exit tip, a second one within 2 s moves the app to the background.
 */
public final class BackKeyHelper {
    private static final long EXIT_INTERVAL = 2000;

    private static long lastBackPressTime;

    private BackKeyHelper() {
    }

    public static void handleBack(Activity activity) {
        long now = System.currentTimeMillis();
        if (now - lastBackPressTime > EXIT_INTERVAL) {
            lastBackPressTime = now;
            ToastUtil.show(activity, activity.getString(com.huawei.linkhome.R.string.exit_tip));
        } else {
            activity.moveTaskToBack(true);
        }
    }
}
