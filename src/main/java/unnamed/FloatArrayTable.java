package unnamed;

import java.nio.ByteBuffer;

public final class FloatArrayTable extends BufferVector {
    /**
     * Each element is 4 bytes wide, the size of a float.
     */
    public FloatArrayTable init(int i, ByteBuffer bb) {
        reset(i, 4, bb);
        return this;
    }

    /**
     * elementOffset turns index j into a byte offset within buffer.
     */
    public float getFloatAt(int j) {
        return buffer.getFloat(elementOffset(j));
    }
}
