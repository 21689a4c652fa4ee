/*
 * Value that carries an ignore flag and an Identifier. Equality and hashing use the identity
 * alone.
 */
package unnamed;

public class FlaggedValue extends FlagBase
{
    private Identifier identity;

    protected FlaggedValue(boolean ignore, Identifier identity)
    {
        super(ignore);
        this.identity = identity;
    }

    @Override
    public boolean equals(Object o)
    {
        if (!(o instanceof FlaggedValue))
        {
            return false;
        }

        FlaggedValue other = (FlaggedValue)o;

        // The ignore flag is not compared, so two values differing only in it are equal.
        return identity == null ? other.getIdentity() == null : identity.equals(other.getIdentity());
    }

    public Identifier getIdentity()
    {
        return identity;
    }

    @Override
    public int hashCode()
    {
        // Consistent with equals: a null identity always hashes to 1.
        return identity != null ? 1 ^ identity.hashCode() : 1;
    }
}
