package unnamed;

/**
 * Adds no members; it only fixes the provided type for Provider4.
 */
public interface TypedProvider<T> extends Provider4<T> {
}
