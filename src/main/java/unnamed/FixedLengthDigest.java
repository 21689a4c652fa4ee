/*
 * Passes the given digest, with a constant 1, to BaseDigestGenerator.
 */
package unnamed;

public class FixedLengthDigest extends BaseDigestGenerator
{
    public FixedLengthDigest(Digest used_dig)
    {
        super(1, used_dig);
    }
}
