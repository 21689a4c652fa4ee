package unnamed;

/**
 * Callback notified of a failure.
 */
public interface ErrorCallback
{
    /**
     * Notifies the callback of a failure, i.e. an exception being thrown.
     *
     * @param exception the thrown exception
     */
    void onFailure(Exception exception);
}
