package unnamed;

/**
 * An interface to transfer a callback result.
 */
public interface ResultCallback {
    /**
     * Inform callback of success result.
     */
    void onSuccess();

    /**
     * Inform callback of failure result.
     */
    void onFailure();
}
