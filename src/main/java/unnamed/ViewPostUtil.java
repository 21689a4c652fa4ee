package unnamed;

import android.view.View;

/**
 * Posting to a view's message queue: runnables, redraws and the next animation frame.
 */
public final class ViewPostUtil {
    private ViewPostUtil() {
    }

    public static void post(View view, Runnable runnable) {
        view.post(runnable);
    }

    public static void postDelayed(View view, Runnable runnable, long delayMillis) {
        view.postDelayed(runnable, delayMillis);
    }

    /**
     * Redraws the view on the next animation frame.
     */
    public static void postInvalidate(View view) {
        view.postInvalidateOnAnimation();
    }

    public static void postInvalidateOnAnimation(View view) {
        view.postInvalidateOnAnimation();
    }

    public static int getLayoutDirection(View view) {
        return view.getLayoutDirection();
    }
}
