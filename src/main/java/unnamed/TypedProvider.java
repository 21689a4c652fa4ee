package unnamed;

/**
 * Adds no members; it only fixes the provided type for dagger.internal.Provider.
 */
public interface TypedProvider<T> extends dagger.internal.Provider<T> {
}
