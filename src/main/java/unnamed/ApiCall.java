package unnamed;

/**
 * Marks an SDK service interface: the SDK hands out its implementation by the interface's class.
 */
public interface ApiCall {
}
