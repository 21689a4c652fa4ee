/*
 * Iterates a long counter over the inclusive range lowerBound to upperBound; subclasses read the
 * value through getCurrent and guard with checkInRange.
 */
package unnamed;

import androidx.annotation.Keep;
import java.util.NoSuchElementException;

@Keep
public abstract class BoundedLongIterator implements ChunkIterator {
    private final long lowerBound;
    private final long upperBound;
    private long current;

    public BoundedLongIterator(long lowerBound, long upperBound) {
        this.lowerBound = lowerBound;
        this.upperBound = upperBound;
        reset();
    }

    protected final void checkInRange() {
        if (current < lowerBound || current > upperBound) {
            throw new NoSuchElementException();
        }
    }

    @Override
    public boolean isEnded() {
        return current > upperBound;
    }

    protected final long getCurrent() {
        return current;
    }

    @Override
    public boolean next() {
        current++;
        return !isEnded();
    }

    @Override
    public void reset() {
        // Starts one below the lower bound so the first next() lands on it. For bounds 3..5,
        // next() returns true at 3, 4 and 5 and false at 6, and a lowerBound above upperBound
        // yields no values.
        current = lowerBound - 1;
    }

}
