package unnamed;

/**
 * Source of the current connectivity snapshot and connected state.
 */
public interface NetworkStatusSource {
    @os8
    ListHead getSnapshot();

    boolean isConnected();
}
