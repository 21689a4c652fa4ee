/*
 * Drives a seek by repeated interpolation. startSeek builds a SearchState from the seek map's
 * whole range. Each searchForPosition call estimates a point, skips to it or asks the caller to
 * seek there, and lets the TimestampSearcher report whether the target is above, below or at that
 * point. Overestimates and underestimates shrink the state's bounds and re-interpolate. The loop
 * ends when the target is found, nothing is found, or the bounds are within minimumRange, and
 * finishSeek then clears the state and releases the searcher. The same seek map also answers
 * getSeekPoints with one interpolated point, without any search.
 */
package unnamed;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;
import androidx.media3.common.util.Util;

import androidx.media3.common.util.Assertions;

import androidx.media3.extractor.PositionHolder;

import androidx.media3.extractor.SeekMap;

import androidx.media3.extractor.ExtractorInput;

import androidx.media3.extractor.SeekPoint;

import java.io.IOException;

@Keep
public abstract class BinarySearchSeeker {

    /**
     * Largest forward gap, 256 KiB, that skipTo covers by reading through the input; anything
     * farther ahead, or behind the read position, makes the caller seek instead.
     */
    private static final long MAX_SKIP_BYTES = 256 * 1024;

    private final int minimumRange;
    protected final BinarySearchSeekMap seekMap;
    protected final TimestampSearcher searcher;
    /**
     * Non-null only between startSeek and finishSeek; searchForPosition requires it, and isSeeking
     * reports on it.
     */
    @Nullable
    protected SearchState searchState;

    /**
     * The bounds and approxBytesPerFrame are stored once in the seek map, and every new search
     * state starts from that full range.
     */
    protected BinarySearchSeeker(TimeConverter timeConverter, TimestampSearcher searcher, long durationUs, long floorPosition, long ceilingPosition, long floorTimeUs, long ceilingTimeUs, long approxBytesPerFrame, int minimumSearchRange) {
        this.searcher = searcher;
        this.minimumRange = minimumSearchRange;
        seekMap = new BinarySearchSeekMap(timeConverter, durationUs, floorPosition, ceilingPosition, floorTimeUs, ceilingTimeUs, approxBytesPerFrame);
    }

    protected static class SearchState {

        /**
         * Target exactly as passed to startSeek; startSeek compares against this unconverted value
         * to decide whether to keep the current state.
         */
        private final long timeUs;
        /**
         * Converted target from the time converter; it is both the value interpolated against the
         * bounds and the value handed to the searcher.
         */
        private final long targetPosition;
        private final long endPositionHint;
        private long estimatedPosition;
        private long lowerTimeUs;
        private long upperTimeUs;
        private long lowerPosition;
        private long upperPosition;

        protected SearchState(long targetTimeUs, long targetPosition, long floorPosition, long ceilingPosition, long floorTimeUs, long ceilingTimeUs, long approxBytesPerFrame) {
            this.timeUs = targetTimeUs;
            this.targetPosition = targetPosition;
            this.lowerPosition = floorPosition;
            this.upperPosition = ceilingPosition;
            this.lowerTimeUs = floorTimeUs;
            this.upperTimeUs = ceilingTimeUs;
            this.endPositionHint = approxBytesPerFrame;
            this.estimatedPosition = interpolatePosition(targetPosition, floorPosition, ceilingPosition, floorTimeUs, ceilingTimeUs, approxBytesPerFrame);
        }

        /**
         * Maps targetTimeUs linearly from the range position1..position2 onto timeUs1..timeUs2. It
         * then pulls the result back by approxBytesPerFrame plus one twentieth of the interpolated
         * offset, and clamps it to timeUs1..timeUs2 - 1. Example: target 150, position1 100,
         * position2 200, timeUs1 1000, timeUs2 3000, approxBytesPerFrame 10 gives a ratio of 20
         * and an offset of 1000, so 1000 + 1000 - 10 - 50 = 1940.
         */
        protected static long interpolatePosition(long targetTimeUs, long position1, long position2, long timeUs1, long timeUs2, long approxBytesPerFrame) {
            // When either range spans one unit or less there is nothing to interpolate, so the low
            // end timeUs1 is returned; this also keeps the division below from dividing by zero.
            if (timeUs1 + 1 >= timeUs2 || position1 + 1 >= position2) {
                return timeUs1;
            } else {
                // The ratio is computed as a float, so very large spans lose precision before the
                // cast back to long.
                long interpolatedPosition = (long) ((targetTimeUs - position1) * ((float) (timeUs2 - timeUs1) / (position2 - position1)));
                return Util.clamp(interpolatedPosition + timeUs1 - approxBytesPerFrame - (interpolatedPosition / 20), timeUs1, timeUs2 - 1L);
            }
        }

        private long getUpperTimeUs() {
            return this.upperTimeUs;
        }

        private long getLowerTimeUs() {
            return this.lowerTimeUs;
        }

        private long getEstimatedPosition() {
            return this.estimatedPosition;
        }

        private long getTimeUs() {
            return this.timeUs;
        }

        private long getSeekPosition() {
            return this.targetPosition;
        }

        private void updateEstimate() {
            this.estimatedPosition = interpolatePosition(this.targetPosition, this.lowerPosition, this.upperPosition, this.lowerTimeUs, this.upperTimeUs, this.endPositionHint);
        }

        /**
         * Replaces the upper bound and recomputes the estimate, so the next loop pass probes
         * inside the narrowed range.
         */
        private void setUpper(long position, long timeUs) {
            this.upperPosition = position;
            this.upperTimeUs = timeUs;
            this.updateEstimate();
        }

        /**
         * Same as setUpper, for the lower side.
         */
        private void setLower(long position, long timeUs) {
            this.lowerPosition = position;
            this.lowerTimeUs = timeUs;
            this.updateEstimate();
        }
    }

    public static final class SearchResult {
        public static final int TYPE_FOUND = 0;
        public static final int TYPE_OVERESTIMATED = -1;
        public static final int TYPE_UNDERESTIMATED = -2;
        public static final int TYPE_NOT_FOUND = -3;
        /**
         * Sentinel of type TYPE_NOT_FOUND, with time Long.MIN_VALUE + 1 and position -1;
         * searchForPosition answers it by ending the seek at the current estimate.
         */
        public static final SearchResult NO_TIMESTAMP = new SearchResult(-3, -9223372036854775807L, -1L);
        private final int type;
        private final long timeUs;
        private final long position;

        private SearchResult(int type, long timeUs, long position) {
            this.type = type;
            this.timeUs = timeUs;
            this.position = position;
        }

        public static SearchResult overestimatedResult(long timeUs, long position) {
            return new SearchResult(-1, timeUs, position);
        }

        public static SearchResult foundResult(long position) {
            // A found result carries only a position; its time is the same sentinel as
            // NO_TIMESTAMP.
            return new SearchResult(0, -9223372036854775807L, position);
        }

        public static SearchResult underestimatedResult(long timeUs, long position) {
            return new SearchResult(-2, timeUs, position);
        }
    }

    /**
     * Converter for formats whose seek target needs no mapping: the value passed in is used
     * unchanged.
     */
    public static final class IdentityTimeConverter implements TimeConverter {
        @Override
        public long convert(long timeUs) {
            return timeUs;
        }
    }

    protected interface TimeConverter {
        long convert(long timeUs);
    }

    protected interface TimestampSearcher {
        SearchResult searchForTimestamp(ExtractorInput input, long timeUs) throws IOException;

        /**
         * Called by finishSeek after every seek, found or not; the default does nothing.
         */
        default void release() {
        }
    }

    public static class BinarySearchSeekMap implements SeekMap {

        private final TimeConverter timeConverter;
        private final long durationUs;
        private final long startPosition;
        private final long endPosition;
        private final long startTimeUs;
        private final long endTimeUs;
        private final long offset;

        public BinarySearchSeekMap(TimeConverter timeConverter, long durationUs, long startPosition, long endPosition, long startTimeUs, long endTimeUs, long offset) {
            this.timeConverter = timeConverter;
            this.durationUs = durationUs;
            this.startPosition = startPosition;
            this.endPosition = endPosition;
            this.startTimeUs = startTimeUs;
            this.endTimeUs = endTimeUs;
            this.offset = offset;
        }

        @Override
        public SeekPoints getSeekPoints(long timeUs) {
            // Interpolates across the whole stored range on every call, with no search, and pairs
            // the result with the requested time as a single seek point.
            long position = SearchState.interpolatePosition(this.timeConverter.convert(timeUs), this.startPosition, this.endPosition, this.startTimeUs, this.endTimeUs, this.offset);
            return new SeekPoints(new SeekPoint(timeUs, position));
        }

        @Override
        public boolean isSeekable() {
            return true;
        }

        @Override
        public long getDurationUs() {
            return this.durationUs;
        }

        public long convertToTime(long timeUs) {
            return this.timeConverter.convert(timeUs);
        }
    }

    public final SeekMap getSeekMap() {
        return this.seekMap;
    }

    /**
     * Runs one search step per loop pass and returns only when the input must be moved or the seek
     * ends. It returns 0 when the input already sits at the chosen position, and 1 when
     * seekPositionHolder has been filled, matching Extractor's RESULT_CONTINUE and RESULT_SEEK.
     * Throws if startSeek was not called or the seek already finished.
     */
    public int searchForPosition(ExtractorInput input, PositionHolder seekPositionHolder) throws IOException {
        while (true) {
            SearchState searchState = Assertions.checkNotNull(this.searchState);

            long lower = searchState.getLowerTimeUs();
            long upper = searchState.getUpperTimeUs();
            long position = searchState.getEstimatedPosition();

            // The bounds are close enough together, so searching stops and settles on the lower
            // bound.
            if (upper - lower <= (long) this.minimumRange) {
                this.finishSeek(false, lower);
                return this.resolvePosition(input, lower, seekPositionHolder);
            }

            // A target behind the read position, or more than MAX_SKIP_BYTES ahead, cannot be
            // reached by skipping. The caller is told to seek there and call again, and the state
            // is kept for that next call.
            if (!this.skipTo(input, position)) {
                return this.resolvePosition(input, position, seekPositionHolder);
            }

            // Peeking restarts from the new read position, so the searcher examines data at the
            // estimate rather than where an earlier peek stopped.
            input.resetPeekPosition();

            BinarySearchSeeker.SearchResult result = this.searcher.searchForTimestamp(input, searchState.getSeekPosition());

            switch (result.type) {
                case SearchResult.TYPE_FOUND -> {
                    // The skip result is ignored here: if the position is out of skipping reach,
                    // resolvePosition below asks for a seek instead.
                    this.skipTo(input, result.position);
                    this.finishSeek(true, result.position);
                    return this.resolvePosition(input, result.position, seekPositionHolder);
                }
                // An overestimate or underestimate narrows one side and loops again with a fresh
                // estimate, without touching the input until the next skip.
                case SearchResult.TYPE_OVERESTIMATED -> searchState.setUpper(result.timeUs, result.position);
                case SearchResult.TYPE_UNDERESTIMATED -> searchState.setLower(result.timeUs, result.position);
                // No timestamp was found in the probed data, so the seek settles for the current
                // estimate.
                case SearchResult.TYPE_NOT_FOUND -> {
                    this.finishSeek(false, position);
                    return this.resolvePosition(input, position, seekPositionHolder);
                }
                default -> throw new IllegalStateException("Invalid case");
            }
        }
    }

    public final boolean isSeeking() {
        return this.searchState != null;
    }

    /**
     * Clears the state before notifying, so isSeeking is already false inside onSeekFinished; the
     * searcher is released once per finished seek.
     */
    protected final void finishSeek(boolean foundTargetFrame, long resultPosition) {
        this.searchState = null;
        this.searcher.release();
        this.onSeekFinished(foundTargetFrame, resultPosition);
    }

    protected void onSeekFinished(boolean foundTargetFrame, long resultPosition) {
    }

    /**
     * Example: position 5000 with the input at 5000 returns 0; with the input at 4000 it stores
     * 5000 in the holder and returns 1.
     */
    protected final int resolvePosition(ExtractorInput input, long position, PositionHolder seekPositionHolder) {
        if (position == input.getPosition()) {
            return 0;
        } else {
            seekPositionHolder.position = position;
            return 1;
        }
    }

    /**
     * Calling again with the same time keeps the existing state and any narrowing already done; a
     * different time restarts from the full range.
     */
    public final void startSeek(long timeUs) {
        if (this.searchState == null || this.searchState.getTimeUs() != timeUs) {
            this.searchState = this.createSearchState(timeUs);
        }
    }

    protected final boolean skipTo(ExtractorInput input, long position) throws IOException {
        long bytesToSkip = position - input.getPosition();
        // The int cast cannot overflow, because the gap is at most MAX_SKIP_BYTES.
        if (bytesToSkip >= 0L && bytesToSkip <= MAX_SKIP_BYTES) {
            input.skipFully((int) bytesToSkip);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Subclasses may override this to start from narrower bounds. The default takes the whole
     * range from the seek map and stores the original seek time for startSeek's comparison.
     */
    protected SearchState createSearchState(long seekTimeUs) {
        return new SearchState(seekTimeUs, this.seekMap.convertToTime(seekTimeUs), this.seekMap.startPosition, this.seekMap.endPosition, this.seekMap.startTimeUs, this.seekMap.endTimeUs, this.seekMap.offset);
    }
}
