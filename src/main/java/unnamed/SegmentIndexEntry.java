/*
 * Parses a flag-driven header from a byte buffer into an immutable entry. A 32-bit flags word
 * selects which optional fields follow, in the order granule, byte offset, a 100-byte table and a
 * skipped 4-byte field. If at least 24 bytes remain after those, channels and sample-rate index
 * come from a 24-bit word that follows 21 skipped bytes. getTimeUs converts the granule to
 * microseconds using the header's samples per frame and sample rate.
 */
package unnamed;

import androidx.annotation.Nullable;
import androidx.media3.common.C;
import androidx.media3.common.util.Util;

import androidx.media3.common.util.ParsableByteArray;

/* package */ final class SegmentIndexEntry {

  public final MpegAudioUtil.Header format;
  public final long granule;
  public final long byteOffset;
  @Nullable public final long[] seekTable;
  public final int channels;
  public final int sampleRateIndex;

  private SegmentIndexEntry(MpegAudioUtil.Header format, long granule, long byteOffset,
                            @Nullable long[] seekTable, int channels, int sampleRateIndex) {
    // Stores a new Header built from the argument rather than the caller's instance.
    this.format = new MpegAudioUtil.Header(format);
    this.granule = granule;
    this.byteOffset = byteOffset;
    this.seekTable = seekTable;
    this.channels = channels;
    this.sampleRateIndex = sampleRateIndex;
  }

  public static SegmentIndexEntry parse(MpegAudioUtil.Header format, ParsableByteArray buffer) {
    // Bit 0x01 gates the granule, 0x02 the byte offset, 0x04 the table and 0x08 a 4-byte field.
    // Absent values stay -1 or null. Reads must keep this order, because each read advances the
    // buffer.
    int flags = buffer.readInt();
    int granule = (flags & 0x01) != 0
        ? buffer.readUnsignedIntToInt() : -1 /* granule position not included */;
    long byteOffset = (flags & 0x02) != 0
        ? buffer.readUnsignedInt() : -1L /* byte offset not included */;
    long[] seekTable = (flags & 0x04) == 0x04
        ? new long[100] : null;
    for (int i = 0; seekTable != null && i < 100; i++) {
      seekTable[i] = buffer.readUnsignedByte();
    }

    if ((flags & 0x08) != 0) {
      buffer.skipBytes(4);
    }

    int channels = -1;
    int sampleRateIndex = -1;
    if (buffer.bytesLeft() >= 24) {
      buffer.skipBytes(21);
      int intData = buffer.readUnsignedInt24();
      // The upper 12 bits give channels and the lower 12 give the sample-rate index; for example,
      // 0x002001 yields 2 channels and index 1.
      channels = (intData & 0x00FFF000) >> 12;
      sampleRateIndex = (intData & 0x00000FFF);
    }

    return new SegmentIndexEntry(format, granule, byteOffset, seekTable, channels,
        sampleRateIndex);
  }

  public long getTimeUs() {
    // A missing (-1) or zero granule returns the sentinel Long.MIN_VALUE + 1 instead of a time.
    if (granule == -1 || granule == 0) {
      return -9223372036854775807L;
    }

    // Multiplies the granule by samples per frame, subtracts one, then scales that sample count to
    // microseconds at the header's sample rate. For example, granule 10 at 1152 samples per frame
    // and 44100 Hz gives 11519 samples, about 261201 µs.
    return Util.scaleLargeTimestamp(
        granule * format.samplesPerFrame - 1, C.MICROS_PER_SECOND, format.sampleRate);
  }

}
