package unnamed;

/**
 * Reply channel of a bridge method called from a web page: the page's callback gets progress values
 * while the work runs and one final value when it completes.
 *
 * @param <T> type of the values sent back to the page
 */
public interface JsResponseCallback<T> {
    /**
     * Sends an intermediate value; the page's callback stays registered.
     *
     * @param value value sent to the page
     */
    void progress(T value);

    /**
     * Ends the call with no value.
     */
    void complete();

    /**
     * Ends the call with its result.
     *
     * @param value result sent to the page
     */
    void complete(T value);

    /**
     * Ends the call with its result; the same as {@link #complete(Object)}.
     *
     * @param value result sent to the page
     */
    default void respond(T value) {
        complete(value);
    }
}
