/*
 * Builds an MP3 seek table from a VBRI header and answers time-to-position and position-to-time
 * queries from it. parse spreads the table's entries evenly over the computed duration and adds up
 * byte offsets. It returns null for a non-positive frame count or for an entry size outside 1 to
 * 4. Queries snap to the table entry at or before the requested value.
 */
package unnamed;

import androidx.annotation.Nullable;
import androidx.media3.common.util.Util;

import androidx.media3.extractor.mp3.Seeker;

import androidx.media3.extractor.SeekMap;

import androidx.media3.common.util.ParsableByteArray;

import androidx.media3.extractor.SeekPoint;

final class VbriSeeker implements Seeker {
    private static final String TAG = "VbriSeeker";
    private final long dataEndPosition;
    private final long durationUs;
    private final int frameCount;
    private final long[] timesUs;
    private final long[] positions;

    private VbriSeeker(long[] timesUs, long[] positions, long durationUs, long dataEndPosition, int frameCount) {
        this.timesUs = timesUs;
        this.positions = positions;
        this.durationUs = durationUs;
        this.dataEndPosition = dataEndPosition;
        this.frameCount = frameCount;
    }

    @Nullable
    public static VbriSeeker parse(long inputLength, long position, MpegAudioUtil.Header mpegAudioHeader,
            ParsableByteArray frame) {
        frame.skipBytes(10);
        int numFrames = frame.readInt();
        if (numFrames <= 0) {
            return null;
        }
        int sampleRate = mpegAudioHeader.sampleRate;
        // Duration is frames times samples per frame over the sample rate, using 1152 samples at
        // 32 kHz and above and 576 below; 1000 frames at 44100 Hz give about 26.12 s.
        long durationUs = Util.scaleLargeTimestamp(numFrames, (sampleRate >= 32000 ? 1152 : 576) * 1000000L,
                sampleRate);
        int entryCount = frame.readUnsignedShort();
        int scale = frame.readUnsignedShort();
        int entrySize = frame.readUnsignedShort();
        frame.skipBytes(2);
        // Offsets never point before the end of the frame holding this header, so the first entry
        // resolves to the first audio frame after it.
        long minPosition = position + mpegAudioHeader.frameSize;
        long[] timesUs = new long[entryCount];
        long[] positions = new long[entryCount];
        long currentPosition = position;
        int index = 0;
        while (index < entryCount) {
            // Each position is stored before its entry's size is added, so entry i marks where
            // segment i starts; 4 entries over 26.12 s give times 0, 6.53, 13.06 and 19.59 s.
            timesUs[index] = (index * durationUs) / entryCount;
            positions[index] = Math.max(currentPosition, minPosition);
            if (entrySize == 1) {
                currentPosition += (long) frame.readUnsignedByte() * scale;
            } else if (entrySize == 2) {
                currentPosition += (long) frame.readUnsignedShort() * scale;
            } else if (entrySize == 3) {
                currentPosition += (long) frame.readUnsignedInt24() * scale;
            } else if (entrySize != 4) {
                return null;
            } else {
                currentPosition += (long) frame.readUnsignedIntToInt() * scale;
            }
            index++;
        }
        // -1 means the input length is unknown; a mismatch is only logged, and the summed offset
        // is still used as the data end.
        if (inputLength != -1 && inputLength != currentPosition) {
            AppLog.warn(TAG, "VBRI data size mismatch: " + inputLength + ", " + currentPosition);
        }
        return new VbriSeeker(timesUs, positions, durationUs, currentPosition, mpegAudioHeader.frameCount);
    }

    @Override
    public SeekMap.SeekPoints getSeekPoints(long timeUs) {
        // The floor search returns the last entry at or before timeUs; a second point is added
        // only when that entry is earlier than timeUs and a later entry exists.
        int index = Util.binarySearchFloor(this.timesUs, timeUs, true, true);
        SeekPoint seekPoint = new SeekPoint(this.timesUs[index], this.positions[index]);
        if (seekPoint.timeUs >= timeUs || index == this.timesUs.length - 1) {
            return new SeekMap.SeekPoints(seekPoint);
        }
        int nextIndex = index + 1;
        return new SeekMap.SeekPoints(seekPoint, new SeekPoint(this.timesUs[nextIndex], this.positions[nextIndex]));
    }

    @Override
    public boolean isSeekable() {
        return true;
    }

    @Override
    public long getDataEndPosition() {
        return this.dataEndPosition;
    }

    @Override
    public long getTimeUs(long position) {
        // Maps a byte offset back to the time of the last entry starting at or before it, without
        // interpolation.
        return this.timesUs[Util.binarySearchFloor(this.positions, position, true, true)];
    }

    @Override
    public int getFrameCount() {
        return this.frameCount;
    }

    @Override
    public long getDurationUs() {
        return this.durationUs;
    }
}
