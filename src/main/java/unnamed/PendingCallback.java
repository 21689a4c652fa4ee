package unnamed;

/**
 * Waits for the value a web page returns to a call made into it; called on the main thread, once
 * per value the page sends.
 */
public interface PendingCallback {
    /**
     * @param data the value the page returned, or null
     */
    void resolve(Object data);
}
