/*
 * Maps a value and its int position to any Object.
 */
package unnamed;

@FunctionalInterface
public interface IndexedFunction<T> {
    Object apply(T value, int index);
}
