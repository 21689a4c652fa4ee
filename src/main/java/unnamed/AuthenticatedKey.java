package unnamed;

public class AuthenticatedKey
    extends Asn1OctetString
{
    final byte[] encoded;


	public AuthenticatedKey(NtruParameterSet parameterSet, byte[] ntruPublicKey)
    {
        super(true, parameterSet);

        this.encoded = ByteArrays.copy(ntruPublicKey);

    }

    /**
     * @return a copy of the key bytes.
     */
    public byte[] getKeyBytes()
    {
        return ByteArrays.copy(encoded);
    }
    /**
     * @return a copy of the key bytes.
     */
    public byte[] getEncoded()
    {
        // Delegates to getKeyBytes, so both accessors return the same bytes and change together.
        return getKeyBytes();
    }

}
