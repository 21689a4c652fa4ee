package unnamed;

import org.bouncycastle.crypto.DataLengthException;
import org.bouncycastle.util.Strings;

/**
 * Each update call is encoded as a separate element, and the output length in bits is
 * right-encoded into the sponge before output is produced.
 */
public class TupleHashDigest
        implements
            Xof,
            Digest
{
    private static final byte[] nameBytes = Strings.j("TupleHash");

    private final CShakeDigest sponge;
    private final int bitLength;
    private final int byteLength;

    private boolean lengthPending;

    public TupleHashDigest(int bitLength, byte[] customizationString)
    {
        // Output defaults to twice bitLength, so 128 gives 256 bits, or 32 bytes.
        this(bitLength, customizationString, bitLength * 2);
    }

    public TupleHashDigest(int bitLength, byte[] customizationString, int outputSize)
    {
        this.sponge = new CShakeDigest(bitLength, nameBytes, customizationString);
        this.bitLength = bitLength;
        // Rounds up to whole bytes, so 257 bits gives 33.
        this.byteLength = (outputSize + 7) / 8;

        reset();
    }

    public TupleHashDigest(TupleHashDigest digest)
    {
        this.sponge = new CShakeDigest(digest.sponge);
        this.bitLength = sponge.bitLength;
        // The output length is rederived as twice bitLength rather than read from digest, so 256
        // gives 64 bytes.
        this.byteLength = bitLength * 2 / 8;
        this.lengthPending = digest.lengthPending;
    }

    private void encodeLength(int byteSize)
    {
        // The length is encoded in bits, so 32 bytes becomes 256.
        byte[] lengthEnc = XofUtils.rightEncode(byteSize * 8L);

        sponge.update(lengthEnc, 0, lengthEnc.length);

        // Cleared so that the length is absorbed at most once until reset.
        lengthPending = false;
    }

    /**
     * Return the name of the algorithm the digest implements.
     *
     * @return the algorithm name.
     */
    @Override
    public String getAlgorithmName()
    {
        // Keeps whatever follows the first six characters of the sponge's name.
        return "TupleHash" + sponge.getAlgorithmName().substring(6);
    }

    /**
     * Return the size, in bytes, of the digest produced by this message digest.
     *
     * @return the size, in bytes, of the digest produced by this message digest.
     */
    @Override
    public int getDigestSize() {
        return byteLength;
    }

    /**
     * Update the message digest with a single byte.
     *
     * @param in the input byte to be entered.
     */
    @Override
    public void update(byte in)
            throws IllegalStateException {
        // Each byte becomes its own element, so two single-byte updates hash differently from one
        // two-byte update.
        byte[] bytes = XofUtils.encode(in);

        sponge.update(bytes, 0, bytes.length);
    }

    /**
     * Update the message digest with a block of bytes.
     *
     * @param in    the byte array containing the data.
     * @param inOff the offset into the byte array where the data starts.
     * @param len   the length of the data.
     */
    @Override
    public void update(byte[] in, int inOff, int len)
            throws DataLengthException, IllegalStateException {
        byte[] bytes = XofUtils.encode(in, inOff, len);

        sponge.update(bytes, 0, bytes.length);
    }

    /**
     * Close the digest, producing the final digest value. The doFinal call leaves the digest reset.
     *
     * @param out    the array the digest is to be copied into.
     * @param outOff the offset into the out array the digest is to start at.
     */
    @Override
    public int doFinal(byte[] out, int outOff)
            throws DataLengthException, IllegalStateException {
        if (lengthPending) {
            encodeLength(getDigestSize());
        }

        // Always writes getDigestSize bytes.
        int retValue = sponge.doFinal(out, outOff, getDigestSize());

        reset();

        return retValue;
    }

    /**
     * Return the size in bytes of the internal buffer the digest applies it's compression function to.
     *
     * @return byte length of the digests internal buffer.
     */
    @Override
    public int getByteLength() {
        return sponge.getByteLength();
    }

    /**
     * Reset the digest back to it's initial state.
     */
    @Override
    public void reset() {
        sponge.reset();
        lengthPending = true;
    }

    @Override
    public int squeeze(byte[] outBuf, int outOff, int outLen)
    {
        // Absorbs a zero length, so the output does not depend on how many bytes are requested.
        // There is no reset here, so repeated squeezes continue the same stream.
        if (lengthPending)
        {
            encodeLength(0);
        }

        return sponge.squeeze(outBuf, outOff, outLen);
    }

    @Override
    public int doFinal(byte[] outBuf, int outOff, int outLen)
    {
        // Absorbs getDigestSize, not outLen, even when the two differ.
        if (lengthPending)
        {
            encodeLength(getDigestSize());
        }

        int retValue = sponge.doFinal(outBuf, outOff, outLen);

        reset();

        return retValue;
    }
}
