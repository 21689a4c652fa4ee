/*
 * Seeks by binary search over byte positions, using sample numbers as timestamps. A target time
 * becomes the last sample at or before it, and each probe reads the sample number of a frame found
 * in the stream. The searcher keeps one SampleNumberHolder, which FrameReader.checkFrame fills
 * when it recognises a frame.
 */
package unnamed;

import androidx.media3.extractor.ExtractorInput;

import java.io.IOException;

/** Seeks in a stream by binary search over its frames. */
final class FrameBinarySearchSeeker extends BinarySearchSeeker {

  /** Creates a new {@link FrameBinarySearchSeeker}. */
  public FrameBinarySearchSeeker(
      StreamMetadata streamMetadata, int trackId, long startPosition, long endPosition) {
    // The last argument floors the minimum frame size at 6 bytes, matching the searcher's own
    // step.
    super(
        timeUs -> getSampleNumber(streamMetadata, timeUs),
        new TimestampSeeker(streamMetadata, trackId),
        streamMetadata.getDurationUs(),
        0L,
        streamMetadata.totalSamples,
        startPosition,
        endPosition,
        streamMetadata.getApproxBytesPerFrame(),
        Math.max(6, streamMetadata.minFrameSize));
  }

  /** Returns the last sample number whose time is at or before {@code timeUs}. */
  private static long getSampleNumber(StreamMetadata streamMetadata, long timeUs) {
    // Worked case: times 0, 10, 20 and timeUs 15 give low 0, high 2; mid 1 (10 <= 15) sets low 1;
    // mid 2 (20 > 15) sets high 1; the result is 1.
    long low = 0;
    long high = streamMetadata.totalSamples - 1;
    while (low < high) {
      // Rounding mid up guarantees that low = mid moves forward, so the loop cannot spin forever.
      long mid = low + (high - low + 1) / 2;
      if (streamMetadata.getSampleTimeUs(mid) <= timeUs) {
        low = mid;
      } else {
        high = mid - 1;
      }
    }
    return Math.max(0, low);
  }

  private static final class TimestampSeeker implements BinarySearchSeeker.TimestampSearcher {

    private final StreamMetadata streamMetadata;
    private final int trackId;
    private final FrameReader.SampleNumberHolder packetState;

    private TimestampSeeker(StreamMetadata streamMetadata, int trackId) {
      this.streamMetadata = streamMetadata;
      this.trackId = trackId;
      this.packetState = new FrameReader.SampleNumberHolder();
    }

    @Override
    public BinarySearchSeeker.SearchResult searchForTimestamp(
        ExtractorInput input, long targetTimestamp) throws IOException {
      long inputPosition = input.getPosition();
      long startTimestamp = findTimestamp(input);
      long timestampSearchEndPosition = input.getPeekPosition();

      // Look for the following frame, at least one minimal frame size further on.
      input.advancePeekPosition(Math.max(6, streamMetadata.minFrameSize));
      long startTimestamp2 = findTimestamp(input);
      long timestampSearchEndPosition2 = input.getPeekPosition();

      // The target lies between two successive frames, so the position just after the first frame
      // is the answer.
      if (startTimestamp <= targetTimestamp && startTimestamp2 > targetTimestamp) {
        return BinarySearchSeeker.SearchResult.foundResult(timestampSearchEndPosition);
      }
      if (startTimestamp2 <= targetTimestamp) {
        return BinarySearchSeeker.SearchResult.underestimatedResult(
            startTimestamp2, timestampSearchEndPosition2);
      }
      return BinarySearchSeeker.SearchResult.overestimatedResult(startTimestamp, inputPosition);
    }

    private long findTimestamp(ExtractorInput input) throws IOException {
      // Advances one byte at a time until a frame is recognised or fewer than 6 bytes remain.
      while (input.getPeekPosition() < input.getLength() - 6L
          && !FrameReader.checkFrame(input, streamMetadata, trackId, packetState)) {
        input.advancePeekPosition(1);
      }
      if (input.getPeekPosition() >= input.getLength() - 6L) {
        // No frame was found before the end of the input.
        input.advancePeekPosition((int) (input.getLength() - input.getPeekPosition()));
        return streamMetadata.totalSamples;
      }
      return packetState.sampleNumber;
    }
  }
}
