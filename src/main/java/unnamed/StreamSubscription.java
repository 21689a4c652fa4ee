package unnamed;

/**
 * A subscription, which can be canceled or request items.
 */
public interface StreamSubscription {

    /**
     * Requests permission to deliver {@code items} number of items.
     *
     * @param items the number of items that may be delivered.
     */
    void request(long items);


    /**
     * Requests to stop sending data.
     */
    void cancel();
}
