package unnamed;

/**
 * Adds no members; it only narrows CipherParameters as a type.
 */
public interface AliasContract extends CipherParameters{
}
