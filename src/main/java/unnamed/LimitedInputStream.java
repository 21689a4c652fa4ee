/*
 * Wraps a stream so that after mark(n), reads, skips and available are capped at n bytes until
 * reset. remaining counts the bytes left; UNLIMITED (Integer.MIN_VALUE) means no cap, and reset
 * restores that state.
 */
package unnamed;

import androidx.annotation.NonNull;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public class LimitedInputStream extends FilterInputStream {

    private static final int UNLIMITED = Integer.MIN_VALUE;

    private static final int END_OF_STREAM = -1;

    private int remaining = UNLIMITED;

    public LimitedInputStream(@NonNull final InputStream in) {
        super(in);
    }

    @Override
    public int available() throws IOException {
        if (remaining == UNLIMITED) {
            return super.available();
        } // else
        return Math.min(remaining, super.available());
    }

    @Override
    public synchronized void mark(final int readLimit) {
        super.mark(readLimit);
        // The cap equals the mark's read limit; for example, mark(10) followed by reading 4 bytes
        // leaves remaining at 6.
        remaining = readLimit;
    }

    @Override
    public int read() throws IOException {
        // Once the cap is used up, this returns -1 without touching the wrapped stream.
        if (clampToRemaining(1) == END_OF_STREAM) {
            return END_OF_STREAM;
        } // else
        final int result = super.read();
        consumeRemaining(1);
        return result;
    }

    @Override
    public int read(@NonNull final byte[] buffer, final int byteOffset, final int byteCount) throws IOException {
        // The request is cut to the cap; for example, byteCount 100 with remaining 6 reads at most
        // 6. The cast cannot overflow because the result never exceeds byteCount.
        final int bytesToRead = (int) clampToRemaining(byteCount);
        if (bytesToRead == END_OF_STREAM) {
            return END_OF_STREAM;
        } // else
        final int bytesRead = super.read(buffer, byteOffset, bytesToRead);
        // When the wrapped stream returns -1 at its end, consumeRemaining ignores it, so the count
        // is not increased.
        consumeRemaining(bytesRead);
        return bytesRead;
    }

    @Override
    public synchronized void reset() throws IOException {
        super.reset();
        remaining = UNLIMITED;
    }

    @Override
    public long skip(final long byteCount) throws IOException {
        final long bytesToSkip = clampToRemaining(byteCount);
        if (bytesToSkip == END_OF_STREAM) {
            // Reports 0 bytes skipped, rather than -1, when the cap is used up.
            return 0;
        } // else
        final long skipped = super.skip(bytesToSkip);
        consumeRemaining(skipped);
        return skipped;
    }

    private void consumeRemaining(final long amount) {
        if (remaining != UNLIMITED && amount != END_OF_STREAM) {
            remaining -= amount;
        }
    }

    private long clampToRemaining(final long byteCount) {
        if (remaining == 0) {
            return END_OF_STREAM;
        } // else
        // With remaining 6, a request of 4 passes unchanged and a request of 9 becomes 6. Without
        // a cap, every request passes unchanged.
        return (remaining == UNLIMITED || byteCount <= remaining) ? byteCount : remaining;
    }
}
