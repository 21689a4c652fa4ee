package unnamed;

import androidx.annotation.Keep;

/**
 * ranged counter
 *
 */
@Keep
public interface RangedCounter {
    /**
     * count
     *
     * @return count
     */
    public long getCount();

    /**
     * reset
     */
    public void reset();

    /**
     * set range
     *
     * @param minimum minimum
     * @param maximum maximum
     */
    public void setRange(final long minimum, final long maximum);
}
