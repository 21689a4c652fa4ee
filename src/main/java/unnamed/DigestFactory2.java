/*
 * Factory contract that creates a DigestInstance from a FlagBase value.
 */
package unnamed;

public interface DigestFactory2
{

    public abstract DigestInstance create(FlagBase flagbase);
}
