/*
 * Keeps a growable table for one track that pairs each value passed to addSample with the flush
 * count current at that call, and uses it for seeking and for passing sample bytes to a
 * TrackOutput. After setSize, callers repeat read until it returns true. The finished sample is
 * stamped with sampleIndex times the per-sample duration, and it is marked sync when sampleIndex
 * equals a recorded flush count. matchesTag compares chunk tags built from a two-digit number and
 * a type marker.
 */
package unnamed;

import androidx.media3.common.util.Assertions;

import androidx.media3.extractor.SeekMap;

import androidx.media3.extractor.TrackOutput;

import androidx.media3.extractor.ExtractorInput;

import androidx.media3.extractor.SeekPoint;

import java.io.IOException;
import java.util.Arrays;

/**
 * 采样表
 *
 */
final class Mp4SampleTable {
    /**
     * Starting capacity of both tables; addSample grows them by half when full, so 512 becomes 768
     * and then 1152.
     */
    private static final int BUFFER_SIZE = 512;

    private static final int TYPE_1_MARKER = 1651965952;

    private static final int TYPE_2_MARKER = 1667497984;

    private static final int TYPE_2_SECOND_MARKER = 1650720768;

    protected final TrackOutput output;

    private final long durationUs;

    private final int timescale;

    private final int firstTag;

    private final int secondTag;

    private long[] timesUs;

    private int[] offsets;

    private int sampleCount;

    private int sampleIndex;

    private int flushCount;

    private int baseSize;

    private int remainingSize;

    public Mp4SampleTable(int number, int type, long durationUs, int timescale,
                             TrackOutput output) {
        // Only types 1 and 2 are accepted. For type 1, secondTag is -1, so matchesTag relies on
        // firstTag alone unless the tag passed is -1.
        Assertions.checkArgument(type == 1 || type == 2);
        this.durationUs = durationUs;
        this.timescale = timescale;
        this.output = output;
        this.firstTag = encodeTag(number, type == 2 ? TYPE_2_MARKER : TYPE_1_MARKER);
        this.secondTag = type == 2 ? encodeTag(number, TYPE_2_SECOND_MARKER) : -1;
        timesUs = new long[BUFFER_SIZE];
        offsets = new int[BUFFER_SIZE];
    }

    private static int encodeTag(int number, int type) {
        int formatCode = number / 10;
        int channelIdentifier = number % 10;
        // The tens digit becomes a character in the low byte and the units digit a character in
        // the next byte, OR'd into the marker: 12 gives '1' (0x31) | '2' (0x32) << 8, so 0x3231 |
        // marker.
        return (formatCode + '0') | (channelIdentifier + '0') << 8 | type;
    }

    private long sampleDurationAt(int index) {
        // Multiplies before dividing, so integer division truncates only once: durationUs 3000 and
        // timescale 90 give 33 for index 1 but 100 for index 3.
        return durationUs * index / timescale;
    }

    private SeekPoint buildEntry(int index) {
        // The point's time is the entry's flush count times the per-sample duration, and its
        // position is the value stored by addSample.
        return new SeekPoint(offsets[index] * getSampleDurationUs(), timesUs[index]);
    }

    public void advance() {
        sampleIndex++;
    }

    public void addSample(long timeUs) {
        if (sampleCount == offsets.length) {
            timesUs = Arrays.copyOf(timesUs, timesUs.length * 3 / 2);
            offsets = Arrays.copyOf(offsets, offsets.length * 3 / 2);
        }
        timesUs[sampleCount] = timeUs;
        // Offsets never decrease because flushCount only grows, which keeps the binary searches in
        // hasSyncSample and getSeekPoints valid.
        offsets[sampleCount] = flushCount;
        sampleCount++;
    }

    public void trim() {
        timesUs = Arrays.copyOf(timesUs, sampleCount);
        offsets = Arrays.copyOf(offsets, sampleCount);
    }

    public long getLastTimeUs() {
        return sampleDurationAt(sampleIndex);
    }

    public long getSampleDurationUs() {
        return sampleDurationAt(1);
    }

    public SeekMap.SeekPoints getSeekPoints(long timeUs) {
        // Turns the time into a flush ordinal and takes the last entry at or below it. An exact
        // match gives one point; otherwise the next entry is added if the array has one, and that
        // bound equals sampleCount only after trim.
        int targetSampleOrdinal = (int) (timeUs / getSampleDurationUs());
        int leftSampleIndex = ArraySearch.floorIndex(offsets, targetSampleOrdinal, true, true);
        if (offsets[leftSampleIndex] == targetSampleOrdinal) {
            return new SeekMap.SeekPoints(buildEntry(leftSampleIndex));
        }
        SeekPoint leftSampleSeekPoint = buildEntry(leftSampleIndex);
        int rightIndex = leftSampleIndex + 1;
        if (rightIndex < timesUs.length) {
            return new SeekMap.SeekPoints(leftSampleSeekPoint, buildEntry(rightIndex));
        }
        return new SeekMap.SeekPoints(leftSampleSeekPoint);
    }

    public boolean matchesTag(int tag) {
        return firstTag == tag || secondTag == tag;
    }

    public void incrementFlush() {
        flushCount++;
    }

    public boolean isType1() {
        return (firstTag & 0x62770000) == TYPE_1_MARKER;
    }

    public boolean hasSyncSample() {
        return Arrays.binarySearch(offsets, sampleIndex) >= 0;
    }

    public boolean isType2() {
        return (firstTag & 0x63640000) == TYPE_2_MARKER;
    }

    public boolean read(ExtractorInput input) throws IOException {
        // Requires setSize first and writes at most the bytes still owed. Metadata is emitted only
        // once the sample is complete and its size is positive.
        remainingSize -= output.sampleData(input, remainingSize, false);
        boolean remainingBytesEmpty = remainingSize == 0;
        if (remainingBytesEmpty) {
            if (baseSize > 0) {
                output.sampleMetadata(getLastTimeUs(), hasSyncSample() ? 1 : 0, baseSize, 0, null);
            }
            advance();
        }
        return remainingBytesEmpty;
    }

    public void setSize(int sampleSizeBytes) {
        baseSize = sampleSizeBytes;
        remainingSize = sampleSizeBytes;
    }

    public void seek(long timeUs) {
        if (sampleCount == 0) {
            sampleIndex = 0;
            return;
        }
        // Finds the last entry whose stored value is at or below timeUs and resumes from that
        // entry's flush count; with no samples it restarts at zero.
        sampleIndex = offsets[ArraySearch.floorIndexLong(timesUs, timeUs, true, true)];
    }
}
