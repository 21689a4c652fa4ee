package unnamed;

/**
 * Hears the number of coded devices in a list and how many of them are online.
 */
public interface CounterListener {
    void onCountsChanged(int total, int online);
}
