/*
 * Wraps an input stream and runs everything read through a Cipher, serving the output from a
 * buffer filled by fillBuffer. fillBuffer reads 512-byte chunks and feeds them to cipher.update
 * until some output appears; at end of input it calls doFinal exactly once, guarded by finalised.
 * Reads, available and skip all work only on the bytes already in the buffer. Closing also
 * finalises the cipher if that has not happened yet.
 */
package unnamed;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;

import org.bouncycastle.crypto.io.InvalidCipherTextIOException;

/**
 * An input stream that passes the data read through a cipher object.
 */
public class DecryptingInputStream extends FilterInputStream {
    private final byte[] inputBuf;
    private final Cipher cipher;

    /**
     * Set just before doFinal so the cipher is finalised at most once, whether that happens at end
     * of input or in close.
     */
    private boolean finalised;

    private byte[] buf;
    private int bufOff, bufEnd;

    /**
     * Constructor for the DecryptingInputStream.
     *
     * @param in the InputStream to be wrapped. It will be closed when the
     *           close() method is invoked.
     */
    public DecryptingInputStream(InputStream in, Cipher cipher) {
        super(in);
        this.inputBuf = new byte[512];
        this.finalised = false;
        this.cipher = cipher;
    }

    private byte[] finishCipher() throws InvalidCipherTextIOException {
        try {
            byte[] result = null;
            if (!finalised) {
                finalised = true;
                result = cipher.doFinal();
            }
            return result;
        } catch (GeneralSecurityException e) {
            throw new InvalidCipherTextIOException("Error finalising cipher", e);
        }
    }

    /**
     * Keeps reading while update returns null or empty output, so a chunk that the cipher holds
     * back does not look like end of stream. Returns -1 once finalised, or when doFinal produces
     * no bytes.
     */
    private int fillBuffer() throws IOException {
        if (finalised) {
            return -1;
        } else {
            bufOff = 0;
            bufEnd = 0;

            while (bufEnd == 0) {
                int chunkLen = in.read(inputBuf);
                if (chunkLen == -1) {
                    buf = finishCipher();
                    if (buf == null || buf.length == 0) {
                        return -1;
                    }

                    bufEnd = buf.length;
                    return bufEnd;
                }

                buf = cipher.update(inputBuf, 0, chunkLen);
                if (buf != null) {
                    bufEnd = buf.length;
                }
            }

            return bufEnd;
        }
    }

    /**
     * Counts only the decrypted bytes already buffered; it does not count unread input in the
     * wrapped stream.
     */
    public int available() throws IOException {
        return bufEnd - bufOff;
    }

    public int read() throws IOException {
        if (bufOff >= bufEnd) {
            if (fillBuffer() < 0) {
                return -1;
            }
        }

        return buf[bufOff++] & 255;
    }

    public int read(byte[] b, int off, int len) throws IOException {
        if (bufOff >= bufEnd) {
            if (fillBuffer() < 0) {
                return -1;
            }
        }

        // Can return fewer than len bytes, because it never refills the buffer in the middle of a
        // call.
        int toRead = Math.min(len, this.available());
        System.arraycopy(buf, bufOff, b, off, toRead);
        bufOff += toRead;
        return toRead;
    }

    public long skip(long n) throws IOException {
        if (n <= 0L) {
            return 0L;
        } else {
            // Skips only within the current buffer; when the buffer is empty it returns 0 without
            // reading more input.
            int skip = (int) Math.min(n, (long) this.available());
            bufOff += skip;
            return (long) skip;
        }
    }

    public boolean markSupported() {
        return false;
    }

    public void mark(int readLimit) {
    }

    public void reset() throws IOException {
    }

    /**
     * Close this input stream. The wrapped stream will be closed also.
     */
    public void close() throws IOException {
        try {
            this.in.close();
        } finally {
            // The finally block finalises the cipher even when closing the wrapped stream throws;
            // a failure from doFinal surfaces as InvalidCipherTextIOException.
            if (!finalised) {
                this.finishCipher();
            }
        }
        bufOff = 0;
        bufEnd = 0;
    }
}
