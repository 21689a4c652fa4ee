/*
 * In-memory stream where writes append to a GrowableBuffer and reads consume from a separate
 * readPosition cursor that only moves forward, so bytes come back in the order written.
 */
package unnamed;

import lombok.SneakyThrows;

public class ByteBufferStream extends BufferedStream {
    private GrowableBuffer buffer;
    private int readPosition;
    public ByteBufferStream(int capacity) {
        buffer = new GrowableBuffer(capacity);
    }

    @Override
    public int read(byte[] buf, int off, int len) {
        byte[] internalBuf = buffer.getBuffer();
        // The request is clamped to the unread bytes: with count 10, position 7 and len 5, three
        // bytes are copied and 3 is returned. With nothing unread it returns 0, not -1.
        if(len > buffer.getCount() - readPosition){
            len = buffer.getCount() - readPosition;
        }
        if(len > 0){
            System.arraycopy(internalBuf, readPosition, buf, off, len);
            readPosition += len;
        }
        return len;
    }

    @Override
    @SneakyThrows
    public void write(byte[] buf, int off, int len) {
        buffer.write(buf, off, len);
    }

    public int getSize(){
        return buffer.size();
    }
}
