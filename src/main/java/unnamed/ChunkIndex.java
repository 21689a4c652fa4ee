package unnamed;

import androidx.annotation.Keep;
import androidx.media3.common.util.Util;

import androidx.media3.extractor.SeekMap;

import androidx.media3.extractor.SeekPoint;

import java.util.Arrays;

/**
 * Defines the sizes, offsets, durations and timestamps of chunks within a media stream.
 */
@Keep
public final class ChunkIndex implements SeekMap {

  /**
   * The number of chunks.
   */
  public final int chunkCount;

  /**
   * The size of each chunk, in bytes.
   */
  public final int[] sizes;

  /**
   * The offset of each chunk, in bytes.
   */
  public final long[] offsets;

  /**
   * The duration of each chunk, in microseconds.
   */
  public final long[] durationsUs;

  /**
   * The start time of each chunk, in microseconds.
   */
  public final long[] timesUs;

  /**
   * All fields are arrays of length {@code chunkCount}.
   *
   * @param sizes      {@code Chunk} sizes in bytes.
   * @param offsets    {@code Chunk} offsets in bytes.
   * @param durationsUs  {@code Chunk} durations in microseconds.
   * @param timesUs      {@code Chunk} timestamps in microseconds.
   */
  public ChunkIndex(int[] sizes, long[] offsets, long[] durationsUs, long[] timesUs) {
    // Arrays are kept by reference and must all have sizes.length entries. Only sizes sets
    // chunkCount.
    this.sizes = sizes;
    this.offsets = offsets;
    this.durationsUs = durationsUs;
    this.timesUs = timesUs;
    chunkCount = sizes.length;

    if (chunkCount > 0) {
      // The duration ends where the last chunk ends: a start of 8,000,000 µs plus a duration of
      // 2,000,000 µs gives 10,000,000 µs. With no chunks it is 0.
      totalDurationUs = durationsUs[chunkCount - 1] + timesUs[chunkCount - 1];
    } else {
      totalDurationUs = 0;
    }
  }

  /**
   * 从timesUs中查询与targetTimeUs最近的value值的索引
   *
   * @param targetTimeUs 目标时间，单位微秒
   */
  public int findChunkIndex(long targetTimeUs) {
    return Util.binarySearchFloor(timesUs, targetTimeUs, true, true);
  }

  @Override
  public SeekMap.SeekPoints getSeekPoints(long timeUs) {
    int chunkIndex = findChunkIndex(timeUs);
    SeekPoint seekPoint =
            new SeekPoint(
                    timesUs[chunkIndex],
                    offsets[chunkIndex]);
    // One point is enough when the found chunk starts at or after timeUs, or when it is the last
    // chunk. Otherwise the next chunk's start is offered as well.
    if (seekPoint.timeUs >= timeUs || chunkIndex == chunkCount - 1) {
      return new SeekMap.SeekPoints(seekPoint);
    }
    SeekPoint secondSeekPoint =
            new SeekPoint(
                    timesUs[chunkIndex + 1],
                    offsets[chunkIndex + 1]);
    return new SeekMap.SeekPoints(seekPoint, secondSeekPoint);
  }

  @Override
  public boolean isSeekable() {
    return true;
  }

  private final long totalDurationUs;

  @Override
  public long getDurationUs() {
    return totalDurationUs;
  }

  @Override
  public String toString() {
    return "ChunkIndex(length="
            + chunkCount
            + ", sizes="
            + Arrays.toString(sizes)
            + ", offsets="
            + Arrays.toString(offsets)
            + ", timeUs="
            + Arrays.toString(timesUs)
            + ", durationsUs="
            + Arrays.toString(durationsUs)
            + ")";
  }

}
