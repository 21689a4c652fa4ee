package unnamed;

import java.util.Iterator;

import kotlin.collections.CollectionsKt;
import org.jetbrains.annotations.NotNull;

/**
 * A sequence implementation that adds index values to elements of a source sequence.
 * This class transforms a sequence of elements into a sequence of IndexedValue objects,
 * where each element is paired with its position in the sequence.
 *
 * @param <T> the type of elements in the sequence
 */
public final class IndexingSequence<T> implements ItemIterable<IndexedValue<? extends T>> {
    @NotNull
    private final ItemIterable<T> source;

    /**
     * Creates a new IndexingSequence from the given source seq.
     *
     * @param source the source seq to be indexed
     */
    public IndexingSequence(@NotNull ItemIterable<? extends T> source) {
        // The cast is unchecked. It holds because source is only read from, never written to.
        this.source = (ItemIterable<T>)source;
    }

    /**
     * Returns an iterator over the sequence of indexed values.
     *
     * @return an IndexingIterator that provides elements paired with their indices
     */
    @Override
    @NotNull
    public Iterator<IndexedValue<? extends T>> iterator() {
        // Each iterator() call builds a new source iterator, so indexes restart at 0 on every
        // iteration.
        final class IndexingIterator implements Iterator<IndexedValue<? extends T>>, ReadOnlyMarker {
            private int index;
            private final Iterator<T> iterator;

            public final int getIndex() {
                return this.index;
            }

            public final void setIndex(final int index) {
                this.index = index;
            }

            @NotNull
            public final Iterator<T> getIterator() {
                return this.iterator;
            }

            // Creates a new IndexingIterator for the given source seq.
            IndexingIterator(@NotNull IndexingSequence<T> seq) {
                this.iterator = seq.source.iterator();
            }

            @Override
            public IndexedValue<T> next() {
                // Indexes start at 0. After Integer.MAX_VALUE elements the counter wraps negative,
                // and the overflow throws before the source is advanced.
                int index = this.index++;
                if (index < 0) {
                    CollectionsKt.throwIndexOverflow();
                }

                T item = this.iterator.next();
                return new IndexedValue<>(index, item);
            }

            @Override
            public boolean hasNext() {
                // Delegates directly, so no element is buffered.
                return this.iterator.hasNext();
            }

            @Override
            public void remove() {
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            }
        }
        // The local class declares the wildcard element type,
        // which matches the method's return type.
        return new IndexingIterator(this);
    }
}
