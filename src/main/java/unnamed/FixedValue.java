/*
 * An IntValueSource that always returns the value given at construction; recycling it does
 * nothing.
 */
package unnamed;

final class FixedValue implements IntValueSource
{
    private final int value;
    public FixedValue(int value)
    {
        this.value = value;
    }

    @Override
    public int getValue()
    {
        return value;
    }

    @Override
    public void onRecycle()
    {
    }
}
