/*
 * Supplies a Digest instance each time get is called.
 */
package unnamed;

public interface DigestSupplier
{
    Digest get();
}
