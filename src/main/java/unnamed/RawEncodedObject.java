/*
 * Keeps a private copy of encoded bytes with key options, passing true to the superclass; both
 * getters return a fresh copy.
 */
package unnamed;

public class RawEncodedObject
    extends KeyWithOptions
{
    private byte[] encodedBytes;

    public RawEncodedObject(KeyOptions options, byte[] encodedBytes)
    {
        super(true, options);

        this.encodedBytes = ByteArrayUtil.copyOf(encodedBytes);
    }

    public byte[] getEncodedBytes()
    {
        return ByteArrayUtil.copyOf(encodedBytes);
    }

    public byte[] getEncoded()
    {
        return ByteArrayUtil.copyOf(encodedBytes);
    }
}
