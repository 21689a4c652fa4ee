/*
 * Reads 16-bit values from a buffer-backed table; setBuffer rebinds it and returns this.
 */
package unnamed;

import java.nio.ByteBuffer;

public final class ShortTable extends BufferedTable {
    public ShortTable setBuffer(int vtableOffset, ByteBuffer bb) {
        reset(vtableOffset, 2, bb);
        return this;
    }

    public short readShort(int offset) {
        return byteBuffer.getShort(elementOffset(offset));
    }

    public int readUnsignedShort(int offset) {
        // Masking drops sign extension, so a stored -1 reads as 65535.
        return readShort(offset) & 0xFFFF;
    }
}
