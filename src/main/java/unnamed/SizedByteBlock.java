package unnamed;

import org.bouncycastle.crypto.CipherParameters;

/**
 * Pairs a data block with the parameters it belongs to. Only the data must be non-null; context
 * may be null.
 */
public class SizedByteBlock
    implements CipherParameters
{
    private CipherParameters context;
    private byte[] data;

    public SizedByteBlock(CipherParameters context, byte[] data)
    {
        if (data == null)
        {
            throw new NullPointerException("'context' cannot be null");
        }

        this.context = context;
        this.data = ByteArrayUtil.copy(data);
    }

    /**
     * copies all the data into out buffer
     */
    public void copyTo(byte[] buf, int off, int size)
    {
        // The size must equal the data length exactly; buf needs room from off to off + size.
        if (data.length != size)
        {
            throw new IllegalArgumentException("len");
        }

        System.arraycopy(data, 0, buf, off, size);
    }

    /** returns a copy of the data */
    public byte[] toArray()
    {
        return ByteArrayUtil.copy(data);
    }

    public int length()
    {
        return data.length;
    }

    /** returns the parameters this data belongs to */
    public CipherParameters getContext()
    {
        return context;
    }

}
