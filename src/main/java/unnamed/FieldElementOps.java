package unnamed;

/**
 * Keeps a copy of a field element and multiplies values by it in place.
 */
public class FieldElementOps implements LongArrayCallback
{
    private final long[] scratch = new long[4];

    @Override
    public void onInputLongs(long[] a)
    {
        // Input must arrive before output; this stored copy is the multiplier for every later
        // output.
        LongFieldMath.copy(a, scratch);
    }

    @Override
    public void onOutputLongs(long[] a)
    {
        LongFieldMath.multiply(a, scratch, a);
    }
}
