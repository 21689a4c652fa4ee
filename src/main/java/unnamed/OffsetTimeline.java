package unnamed;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;
import kotlin.jvm.internal.Intrinsics;

import androidx.media3.common.text.Cue;

import java.util.List;

/**
 * {@link SampleIndex} which applies an offset to an underlying {@link SampleIndex}.
 * 应用偏移量到{@link SampleIndex}的底层{@link SampleIndex}
 */
@Keep
abstract public class OffsetTimeline extends PooledResource implements SampleIndex {

  /**
   * The underlying {@link SampleIndex}.
   * 底层的{@link SampleIndex}
   */
  @Nullable
  private SampleIndex source;

  /**
   * Offset value applied to the timestamps of the entries of the underlying {@link #source}.
   * 应用于底层{@link #source}条目时间戳的偏移值
   */
  private long offset;

  @Override
  public int findIndex(long timestampMillis) {
    // Source times are outer times minus the offset, and getTimestamp adds it back, so both
    // directions agree. With offset 1000, a query at 1500 looks up 500 in the source.
    return Intrinsics.checkNotNull(source).findIndex(timestampMillis - offset);
  }

  @Override
  public List<Cue> getEntriesAt(long timestampMillis) {
    return Intrinsics.checkNotNull(source).getEntriesAt(timestampMillis - offset);
  }

  @Override
  public long getTimestamp(int index) {
    return Intrinsics.checkNotNull(source).getTimestamp(index) + offset;
  }

  @Override
  public int size() {
    return Intrinsics.checkNotNull(source).size();
  }

  @Override
  public void clear() {
    super.clear();
    source = null;
  }

  public void initialize(long startTimeMs, SampleIndex source, long subsampleOffsetUs) {
    this.timeUs = startTimeMs;
    this.source = source;
    // Long.MAX_VALUE means no separate offset was given, so the start time is used as the offset.
    this.offset = subsampleOffsetUs == Long.MAX_VALUE ? startTimeMs : subsampleOffsetUs;
  }
}
