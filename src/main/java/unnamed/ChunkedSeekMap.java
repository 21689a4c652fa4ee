/*
 * Maps playback times to byte offsets in a stream of fixed-size frames, each blockSize bytes and
 * samplesPerFrame samples long. The constructor derives the frame count and duration once, and
 * getSeekPoints turns a target time into a clamped frame index, returning that frame's time and
 * offset.
 */
package unnamed;

import androidx.media3.common.util.Util;

import androidx.media3.extractor.SeekMap;

import androidx.media3.extractor.SeekPoint;

final class ChunkedSeekMap implements SeekMap {

    private final SeekTableSpec format;
    private final int samplesPerFrame;
    private final long firstFrameOffset;
    private final long frameCountTotal;
    private final long durationUs;

    /**
     * @param format           The {@link SeekTableSpec} of the stream.
     * @param firstFrameOffset The offset of the first frame within the stream, in bytes.
     * @param streamLength     The end offset of the frame data, in bytes.
     */
    public ChunkedSeekMap(SeekTableSpec format, int samplesPerFrame, long firstFrameOffset, long streamLength) {
        this.format = format;
        this.samplesPerFrame = samplesPerFrame;
        this.firstFrameOffset = firstFrameOffset;
        // Integer division drops a trailing partial frame: 1000 bytes after the first frame with
        // blockSize 300 gives 3 frames.
        frameCountTotal = (streamLength - firstFrameOffset) / format.blockSize;
        durationUs = framesToUs(frameCountTotal);
    }

    private long framesToUs(long frames) {
        return Util.scaleLargeValue(frames * samplesPerFrame, 1000000L, format.frameRate);
    }

    @Override
    public SeekPoints getSeekPoints(long target) {
        // Floors to a frame index: with frameRate 8000 and samplesPerFrame 160, target 1,010,000
        // us gives frame 50 at 1,000,000 us, so frame 51 at 1,020,000 us is also returned.
        long targetFrames = (format.frameRate * target) / (samplesPerFrame * 1000000L);
        long frameNumber = Util.constrainValue(targetFrames, 0L, frameCountTotal - 1);
        long offset = firstFrameOffset + format.blockSize * frameNumber;
        long frameTime = framesToUs(frameNumber);
        SeekPoint seekPoint = new SeekPoint(frameTime, offset);

        // No second point is offered at the last frame, because the following frame would lie past
        // the data.
        if (frameTime < target && frameNumber != (frameCountTotal - 1)) {
            long secondOffset = firstFrameOffset + format.blockSize * (frameNumber + 1);
            long secondTime = framesToUs(frameNumber + 1);
            SeekPoint secondSeekPoint = new SeekPoint(secondTime, secondOffset);
            return new SeekPoints(seekPoint, secondSeekPoint);
        } else {
            return new SeekPoints(seekPoint);
        }
    }

    @Override
    public boolean isSeekable() {
        return true;
    }

    @Override
    public long getDurationUs() {
        return durationUs;
    }
}
