package unnamed;

import java.io.ByteArrayOutputStream;

/**
 * The "digest" is the raw input bytes, so getDigestSize grows with each update.
 */
public class BufferingDigest implements Digest {
    /**
     * The byte buffer.
     */
    private ZeroingBuffer buffer = new ZeroingBuffer();

    @Override
    public void update(byte value) {
        buffer.write(value);
    }

    @Override
    public void update(byte[] input, int offset, int length) {
        buffer.write(input, offset, length);
    }

    @Override
    public String getAlgorithmName() {
        return "NULL";
    }

    @Override
    public int doFinal(byte[] out, int outOff) {
        // The size is read before reset sets the count to zero; out needs size bytes free from
        // outOff.
        int size = buffer.size();
        buffer.copyTo(out, outOff);

        reset();

        return size;
    }

    @Override
    public int getDigestSize() {
        return buffer.size();
    }

    @Override
    public void reset() {
        buffer.reset();
    }

    private static class ZeroingBuffer extends ByteArrayOutputStream {
        ZeroingBuffer() {
        }

        /**
         * Copy the contents of the buffer into buf.
         *
         * @param buf the target byte array
         * @param off the offset of the byte array
         */
        void copyTo(byte[] buf, int off) {
            System.arraycopy(super.buf, 0, buf, off, size());
        }

        /**
         * Reset the buffer.
         */
        @Override
        public void reset() {
            // super.reset only rewinds the count, so earlier bytes would otherwise stay in buf.
            super.reset();

            // Zero the byte array.
            ByteArrayUtil.clear(buf);
        }
    }
}
