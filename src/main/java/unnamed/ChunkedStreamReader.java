/*
 * Abstract data source that reads in chunks, appends each chunk to a NasBuffer and keeps a running
 * byte total. Subclasses supply read, isEof and the chunk size limits. Both chunk helpers wrap
 * IOException in the unchecked SMBRuntimeException.
 */
package unnamed;

import com.huawei.fttr.module.nas.trans.commons.exception.SMBRuntimeException;

import java.io.Closeable;
import java.io.IOException;

public abstract class ChunkedStreamReader implements Closeable {
    /**
     * 64 * 1024 = 65536 bytes, the starting value of chunkSize.
     */
    public static final int DEFAULT_CHUNK_SIZE = 64 * 1024;

    public long bytesRead;
    public int chunkSize = DEFAULT_CHUNK_SIZE;

    // 表示当前数据源没有更多数据剩余
    public abstract boolean isEof();

    public abstract int read(byte[] buf) throws IOException;

    @Override
    public void close() throws IOException {
    }

    public abstract int getMaxChunkSize();

    public abstract void setChunkSize(int chunkSize);

    /**
     * Allocates a fresh chunkSize array, calls read once and appends exactly the count it returns,
     * so a short read adds fewer bytes than chunkSize.
     */
    public void readChunk(NasBuffer<?> buffer) {
        byte[] data = new byte[chunkSize];
        int numRead;
        try {
            numRead = read(data);
            buffer.putRawBytes(data, 0, numRead);
            bytesRead += numRead;
        } catch (IOException e) {
            throw new SMBRuntimeException(e);
        }
    }

    public void readChunks(NasBuffer<?> buffer, int nrChunks) {
        // One array is reused on every pass; an nrChunks of zero or less reads nothing.
        byte[] data = new byte[chunkSize];
        int numRead;
        int chunksRead = 0;
        while (chunksRead < nrChunks) {
            try {
                numRead = read(data);
                buffer.putRawBytes(data, 0, numRead);
                bytesRead += numRead;
                // Each read call counts as one chunk whatever its length, so the loop makes
                // exactly nrChunks read calls.
                chunksRead++;
            } catch (IOException e) {
                throw new SMBRuntimeException(e);
            }
        }
    }

    public long getBytesRead() {
        return bytesRead;
    }
}
