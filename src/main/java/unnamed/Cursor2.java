/*
 * Declares a generic cursor over T, whose next returns another Cursor2.
 */
package unnamed;

public interface Cursor2<T> {
    T current();
    void clear();
    Cursor2<T> next();
    void remove();
}
