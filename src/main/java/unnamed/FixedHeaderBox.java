package unnamed;

import androidx.media3.common.util.ParsableByteArray;

/**
 * Provides parsing utilities for a fixed header box.
 *
 */
/* package */ final class FixedHeaderBox implements Box {

  /**
   * Flag bit checked by {@link #isSynchronized()}.
   */
  private static final int SYNCHRONIZED_FLAG = 0x10;

  /**
   * First value read from the header.
   */
  public final int hasFlagBit;

  /**
   * Flag bits.
   */
  public final int flags;

  /**
   * The number of samples.
   */
  public final int sampleCount;

  /**
   * Duration value read from the header.
   */
  public final int duration;

  /**
   * @param hasFlagBit  First value read from the header.
   * @param flags       Flag bits.
   * @param sampleCount The number of samples.
   * @param duration    Duration value.
   */
  private FixedHeaderBox(int hasFlagBit, int flags, int sampleCount, int duration) {
    this.hasFlagBit = hasFlagBit;
    this.flags = flags;
    this.sampleCount = sampleCount;
    this.duration = duration;
  }

  /**
   * Returns new instance of fixed header by parsing the headers of the given buffer.
   *
   * @param buffer {@link ParsableByteArray} with the loaded data.
   * @return new instance of {@code FixedHeaderBox}
   */
  public static  FixedHeaderBox parseHeader(ParsableByteArray buffer) {
    // Consumes 40 bytes from the current position: the int at 0, flags at 12, sample count at 16
    // and duration at 24, then 12 trailing bytes are skipped.
    int hasFlagBit = buffer.readInt();

    buffer.skipBytes(8);
    int flags = buffer.readInt();

    int sampleCount = buffer.readInt();

    buffer.skipBytes(4);
    int duration = buffer.readInt();

    buffer.skipBytes(12);
    return new FixedHeaderBox(hasFlagBit, flags, sampleCount, duration);
  }

  /**
   * Returns whether flag indicates samples are synchronous.
   */
  public boolean isSynchronized() {
    // True only when bit 0x10 is set; for example, flags 0x13 give true and 0x0F give false.
    return (flags & SYNCHRONIZED_FLAG) == SYNCHRONIZED_FLAG;
  }

  @Override
  public int getType() {
    return 1751742049;
  }
}
