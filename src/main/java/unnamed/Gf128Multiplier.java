/*
 * Stores two longs from the input call and passes each output array to Gf128Math.multiply with
 * them, using that array as the destination.
 */
package unnamed;

public class Gf128Multiplier
    implements LongArrayCallback
{
    private final long[] state = new long[2];

    @Override
    public void onInputLongs(long[] longs)
    {
        Gf128Math.copy(longs, state);
    }

    @Override
    public void onOutputLongs(long[] longs)
    {
        Gf128Math.multiply(longs, state, longs);
    }
}
