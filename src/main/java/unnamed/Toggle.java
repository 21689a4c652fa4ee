package unnamed;

/**
 * A toggle interface, with methods for setting and querying the toggle state.
 */
public interface Toggle {

    /**
     * Changes the toggle state to the given enabled flag.
     *
     * @param enabled the new toggle state
     */
    boolean applyFlag(boolean enabled);

    /**
     * Returns whether the toggle state is enabled.
     */
    boolean isEnabled();
}
