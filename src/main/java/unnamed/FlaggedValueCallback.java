package unnamed;

/**
 * A flagged value callback
 */
@FunctionalInterface
public interface FlaggedValueCallback<T>
{
    /**
     * Has a single method, so a lambda can serve as the callback.
     */
    void onValue(T value, boolean isPersist);
}
