/*
 * Defines how byte ranges are encoded into EncodedBuffer objects, with optional flags.
 */
package unnamed;

public interface BufferEncoder {
    void release(EncodedBuffer buffer);

    EncodedBuffer encode(byte[] data, int offset, int length);

    EncodedBuffer encode(byte[] data, int offset, int length, int flags);
}
