package unnamed;

/**
 * Told when the app goes to the background or comes back (see ReportEventDispatcher).
 */
public abstract class StateChangeListener {
    /**
     * Called on the main thread at each change between foreground and background.
     */
    public void onStateChanged() {
    }
}
