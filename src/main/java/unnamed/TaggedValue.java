package unnamed;

public final class TaggedValue
{
    final public byte tag;

    final public int length;

    /**
     * Default-constructs empty tagged value.
     */
    public TaggedValue()
    {
        // The no-argument form gives tag 0 and length 0; both fields are final.
        this((byte) 0, 0);
    }

    /**
     * Constructs tagged value from passed values.
     */
    public TaggedValue(byte tag, int length)
    {
        this.tag = tag;
        this.length = length;
    }
}
