/*
 * Holds one byte array, copied in or concatenated from five parts, and returns fixed slices of it:
 * bytes 0–31, 32–39, a body of twice the parameter set's size from byte 40, the rest before the
 * last 32 bytes, and those last 32. getDecoded returns a digest of the whole array.
 */
package unnamed;

public class EncodedKeyParameters
    extends KeyParametersBase
{

    private final byte[] data;

    public EncodedKeyParameters(ParameterSet digest, byte[] data)
    {
        super(true, digest);
        this.data = ByteArrayUtil.copy(data);
    }

    public EncodedKeyParameters(ParameterSet digest, byte[] s, byte[] PrngBuf, byte[] t, byte[] R, byte[] hpk)
    {
        super(true, digest);
        // Parts go end to end in argument order; the getters slice by fixed offsets, not by these
        // parts' lengths.
        data = new byte[s.length + PrngBuf.length + t.length + R.length + hpk.length];
        System.arraycopy(s, 0, data, 0, s.length);
        System.arraycopy(PrngBuf, 0, data, s.length, PrngBuf.length);
        System.arraycopy(t, 0, data, s.length + PrngBuf.length, t.length);
        System.arraycopy(R, 0, data, s.length + PrngBuf.length + t.length, R.length);
        System.arraycopy(hpk, 0, data, s.length + PrngBuf.length + t.length + R.length, hpk.length);
    }

    public byte[] getBodyTail()
    {
        // With a parameter-set size of 16 the body ends at byte 72, so this returns bytes 72 up to
        // length − 32.
        return ByteArrayUtil.copyOfRange(data, 40 + (2 * getParameterSet().getSize()),
            data.length - 32);
    }

    public byte[] getEncoded()
    {
        return ByteArrayUtil.copy(data);
    }

    public byte[] getNonce()
    {
        return ByteArrayUtil.copyOfRange(data, 32, 40);
    }

    public byte[] getHeader()
    {
        return ByteArrayUtil.copyOfRange(data, 0, 32);
    }

    public byte[] getBody()
    {
        return ByteArrayUtil.copyOfRange(data, 40, 40 + (2 * getParameterSet().getSize()));
    }

    public byte[] getKeyBytes()
    {
        return ByteArrayUtil.copy(data);
    }

    public byte[] getTrailer()
    {
        return ByteArrayUtil.copyOfRange(data, data.length - 32, data.length);
    }

    public byte[] getDecoded()
    {
        HashEngine digest = getParameterSet().getHashEngine();
        byte[] rv = new byte[digest.getOutputSize()];
        digest.update(data);
        digest.doFinal(rv, 0);
        return rv;
    }
}
