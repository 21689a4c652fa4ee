package unnamed;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

/**
 * Sets the brightness of one activity's window (not the system setting), as the player's vertical
 * swipe asks: 0 is darkest, 1 is brightest.
 */
public class BrightnessController {
    /**
     * The window's brightness when this controller was made; a negative value means the system
     * default.
     */
    public final float initialBrightness;

    public BrightnessController(Activity activity) {
        Window window = activity.getWindow();
        initialBrightness = window == null ? WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE
                : window.getAttributes().screenBrightness;
    }

    public void applyBrightness(float brightness, Activity activity) {
        Window window = activity.getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.screenBrightness = Math.max(0f, Math.min(1f, brightness));
        window.setAttributes(layoutParams);
    }
}
