/*
 * Collects input into 4-byte words and hands each full word to the subclass through processWord,
 * counting every byte fed in. finish pads with one 0x80 byte and then zeros up to the next word
 * boundary. It then passes the pre-padding bit length to processLength and calls processBlock; the
 * hash state itself lives in subclasses. encodeState and the byte-array constructor save and
 * restore the partial word, its offset and the count.
 */
package unnamed;

import org.bouncycastle.crypto.CryptoServicePurpose;

/**
 * Base implementation of an MD4 family style digest.
 */
public abstract class BlockDigestBase implements ItemCounter, mo7 {
    private static final int BLOCK_SIZE = 64;

    private final byte[] buffer = new byte[4];
    protected final CryptoServicePurpose purpose;
    private int bufferOffset;
    private long byteCount;

    protected BlockDigestBase() {
        this(CryptoServicePurpose.ANY);
    }

    protected BlockDigestBase(CryptoServicePurpose purpose) {
        this.purpose = purpose;
        bufferOffset = 0;
    }

    /**
     * Copy constructor.
     *
     * @param other the digest to copy
     */
    protected BlockDigestBase(BlockDigestBase other) {
        purpose = other.purpose;
        copyIn(other);
    }

    protected BlockDigestBase(byte[] encodedState) {

        // The last byte holds the ordinal of the purpose; the rest mirrors the encodeState layout.
        purpose = CryptoServicePurpose.values()[encodedState[encodedState.length - 1]];
        System.arraycopy(encodedState, 0, buffer, 0, buffer.length);

        bufferOffset = lm9.a(encodedState, 4);
        byteCount = lm9.d(encodedState, 8);
    }

    protected void copyIn(BlockDigestBase digest) {
        System.arraycopy(digest.buffer, 0, this.buffer, 0, digest.buffer.length);
        this.bufferOffset = digest.bufferOffset;
        this.byteCount = digest.byteCount;
    }

    /**
     * Returns the block size of the digest.
     *
     * @return block length in bytes.
     */
    @Override
    public int getCount() {
        // Reports the 64-byte block size, not the size of the 4-byte word buffer.
        return BLOCK_SIZE;
    }

    protected abstract CryptoParameters createCopy();

    @Override
    public void update(byte in) {
        buffer[bufferOffset++] = in;

        if (bufferOffset == buffer.length) {
            processWord(buffer, 0);
            bufferOffset = 0;
        }

        byteCount++;
    }

    @Override
    public void update(byte[] input, int inOff, int len) {
        //
        // fill the current word
        //
        int i = 0;
        // A negative length counts as zero, so nothing is read or counted.
        len = Math.max(0, len);

        if (bufferOffset != 0) {
            while (i < len) {
                buffer[bufferOffset++] = input[i + inOff];
                if (bufferOffset == 4) {
                    processWord(buffer, 0);
                    bufferOffset = 0;
                    i++;
                    break;
                }
                i++;
            }
        }

        //
        // process whole words.
        //
        int limit = ((len - i) & ~3) + i;

        for (; i < limit; i += 4) {
            processWord(input, inOff + i);
        }

        //
        // load in the remainder.
        //
        while (i < len) {
            buffer[bufferOffset++] = input[i + inOff];
            i++;
        }

        byteCount += len;
    }

    public void finish() {
        // Taken before padding, because update also counts the pad bytes.
        long bitLength = (byteCount << 3);

        //
        // add the pad bytes.
        //
        byte nextByte = (byte) 128;
        // Example: one byte buffered gives 0x80 plus two zeros; none buffered gives 0x80 plus
        // three zeros.
        do {
            update(nextByte);
            nextByte = 0;
        }
        while (bufferOffset != 0);

        processLength(bitLength);

        processBlock();
    }

    @Override
    public void reset() {
        // Clears only the state held here; subclass hash state is not touched.
        byteCount = 0;

        bufferOffset = 0;
        for (int i = 0; i < buffer.length; i++) {
            buffer[i] = 0;
        }
    }

    protected void encodeState(byte[] state) {

        System.arraycopy(buffer, 0, state, 0, bufferOffset); // 0-3
        lm9.h(bufferOffset, state, 4); // 4-7
        lm9.D(byteCount, state, 8);  // 8-15
    }

    protected abstract void processWord(byte[] in, int inOff);

    protected abstract void processLength(long bitLength);

    protected abstract void processBlock();
}
