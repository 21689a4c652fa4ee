package unnamed;

/**
 * A native object a plug-in web page calls; the screen tells it when the page is shown or hidden
 * and lets it go when the screen closes.
 */
public interface JsBridge {
    default void onVisibilityChanged(boolean isVisible) {
    }

    /**
     * Stops what the bridge started for the page (tests, listeners, timers).
     */
    void destroy();
}
