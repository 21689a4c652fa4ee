package unnamed;

/**
 * equipped with methods to add random seeds
 */
public interface RandomSeedSink
{
    /**
     * Adds the whole array as seed material.
     */
    void addSeed(byte[] seed);

    /**
     * Uses only sLength bytes of seed, starting at seedOff.
     */
    void addSeedRange(byte[] seed, final int seedOff, final int sLength);

    void setSeedLong(long seedVal);

    void nextBytes(byte[] bytes);
}
