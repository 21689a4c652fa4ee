package unnamed;

/**
 * ranged counter
 *
 */
@Keep3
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
