/*
 * Holds a reusable direct ByteBuffer in native byte order, taken from and returned to a Recycler
 * pool. prepare sizes the buffer and records ptr in timeUs. grow enlarges it and keeps its
 * contents and position. reset clears it for reuse, and recycle hands this object back to its
 * pool.
 */
package unnamed;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

@Keep
public class PooledDirectBuffer extends PooledResource {
  private final Recycler<PooledDirectBuffer> pool;
  @Nullable
  public ByteBuffer buffer;

  public PooledDirectBuffer(Recycler<PooledDirectBuffer> pool) {
    this.pool = pool;
  }

  @Override
  public void reset() {
    super.reset();
    if (this.buffer != null) {
      ((Buffer) this.buffer).clear();
    }
  }

  @Override
  public void recycle() {
    this.pool.release(this);
  }

  public ByteBuffer grow(int newCapacity) {
    ByteBuffer oldBuffer = Checks.checkNotNull(this.buffer);
    // The new capacity must be at least the old limit so every byte up to the limit fits. Example:
    // with limit 100 and position 40, grow(256) copies 100 bytes and leaves position 40 and limit
    // 256.
    Checks.checkArgument(newCapacity >= oldBuffer.limit());
    ByteBuffer newBuffer = ByteBuffer.allocateDirect(newCapacity).order(ByteOrder.nativeOrder());
    int position = oldBuffer.position();
    ((Buffer) oldBuffer).position(0);
    newBuffer.put(oldBuffer);
    ((Buffer) newBuffer).position(position);
    ((Buffer) newBuffer).limit(newCapacity);
    this.buffer = newBuffer;
    return newBuffer;
  }

  public ByteBuffer prepare(long ptr, int size) {
    this.timeUs = ptr;
    // The buffer is reused when its capacity suffices, e.g. capacity 1024 for size 512; older
    // bytes stay and only position and limit are reset.
    if (this.buffer == null || this.buffer.capacity() < size) {
      this.buffer = ByteBuffer.allocateDirect(size).order(ByteOrder.nativeOrder());
    }

    ((Buffer) this.buffer).position(0);
    ((Buffer) this.buffer).limit(size);
    return this.buffer;
  }
}
