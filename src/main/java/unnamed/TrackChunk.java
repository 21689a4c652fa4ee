package unnamed;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;
import androidx.media3.common.util.Assertions;

/** A media chunk with start and end offsets that writes into a shared output holder. */
@Keep
public abstract class TrackChunk extends IndexedMediaChunk {

  /**
   * sampleOffsetUs and endOffsetUs become startUs and endUs, separate from the chunk start and end
   * times passed to super.
   */
  public TrackChunk(
      androidx.media3.datasource.b dataSource,
      androidx.media3.datasource.d dataSpec,
      androidx.media3.common.d trackFormat,
      int trackSelectionReason,
      @Nullable Object trackSelectionData,
      long chunkStartTimeUs,
      long chunkEndTimeUs,
      long sampleOffsetUs,
      long endOffsetUs,
      long chunkIndex) {
    super(
        dataSource,
        dataSpec,
        trackFormat,
        trackSelectionReason,
        trackSelectionData,
        chunkStartTimeUs,
        chunkEndTimeUs,
        chunkIndex);
    this.startUs = sampleOffsetUs;
    this.endUs = endOffsetUs;
  }

  /** Returns the sample index for the given track number in the current chunk. */
  public final int getSampleIndex(int trackIndex) {
    // Fails through checkNotNull until setTrackHolder has been called.
    return Assertions.checkNotNull(sampleIndices)[trackIndex];
  }

  /**
   * Sets the output holder and records its current write indices.
   *
   * @param trackHolder The holder with the track outputs.
   */
  public void setTrackHolder(MediaChunkOutputs trackHolder) {
    this.trackHolder = trackHolder;
    // Taken when the holder is set, so these indices mark where this chunk's samples begin in each
    // track.
    this.sampleIndices = trackHolder.getWriteIndices();
  }

  /**
   * Returns the bundle containing the output.
   */
  protected final MediaChunkOutputs getTrackHolder() {
    return Assertions.checkNotNull(trackHolder);
  }

  /** The initial sample indices in each track for the current chunk. */
  private int[] sampleIndices;
  private MediaChunkOutputs trackHolder;

  /** The start offset of the current chunk. */
  public final long startUs;

  /** The end offset of the current chunk. */
  public final long endUs;
}
