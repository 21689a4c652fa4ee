/*
 * Derives key bytes from a digest of fixedInfo, followed by the encoded counter and then extraInfo
 * when present. init must supply these through IvParameters before generateBytes runs. Each
 * generateBytes call produces one digest block and advances the counter.
 */
package unnamed;

import org.bouncycastle.crypto.DataLengthException;

public class KdfCounterGenerator
        implements KeyDerivationFunction {
    private final MessageDigester digest;
    private byte[] fixedInfo;
    private byte[] buffer;
    private int counter;
    private byte[] extraInfo;

    public KdfCounterGenerator(MessageDigester digest) {
        this.digest = digest;
        this.buffer = new byte[digest.getDigestSize()];
    }

    @Override
    public int generateBytes(byte[] output, int outOff, int len)
            throws DataLengthException, IllegalArgumentException {
        // Only checks that the output array has room. len must also not exceed the digest size, or
        // the later arraycopy throws.
        if (outOff + len > output.length) {
            throw new DataLengthException("output buffer too small");
        }
        this.digest.update(this.fixedInfo, 0, this.fixedInfo.length);

        // Post-increment: the current counter is hashed, then advanced. Starting at 1, the first
        // call hashes 1 and the next hashes 2, so their blocks differ.
        byte[] mem = ByteEncoding.intToBytes(this.counter++);
        this.digest.update(mem, 0, mem.length);

        if (this.extraInfo != null) {
            this.digest.update(this.extraInfo, 0, this.extraInfo.length);
        }
        this.digest.doFinal(this.buffer, 0);

        System.arraycopy(this.buffer, 0, output, outOff, len);
        // Zeroes the scratch block after copying so derived bytes do not stay in the buffer.
        ByteArrayUtil.clear(this.buffer);
        return len;
    }

    @Override
    public void init(KeyDerivationParameters param) {
        // Any other parameter type is rejected with IllegalArgumentException.
        if ((param instanceof IvParameters)) {
            IvParameters kParam = (IvParameters) param;

            this.fixedInfo = kParam.getFixedInfo();
            this.counter = kParam.getCounter();
            this.extraInfo = kParam.getExtraInfo();
        } else {
            throw new IllegalArgumentException("unkown parameters type");
        }
    }

    @Override
    public MessageDigester getDigest() {
        return this.digest;
    }
}
