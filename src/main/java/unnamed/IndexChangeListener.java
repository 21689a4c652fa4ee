/*
 * Callback told about a range of items, given by start and end indices, that were moved or
 * removed.
 */
package unnamed;

public interface IndexChangeListener {
    void onItemsMoved(int start, int end);

    void onItemsRemoved(int start, int end);
}
