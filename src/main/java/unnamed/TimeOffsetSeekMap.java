/*
 * Wraps another ExtractorOutput and passes track() and endTracks() through unchanged. seekMap()
 * instead passes on a ForwardingSeekMap whose getSeekPoints adds timeOffsetUs to the byte position
 * of both seek points and leaves their times unchanged. For example, a point at position 1000 with
 * an offset of 500 is reported at position 1500.
 */
package unnamed;

import androidx.annotation.Keep;
import androidx.media3.extractor.ForwardingSeekMap;

import androidx.media3.extractor.SeekMap;

import androidx.media3.extractor.ExtractorOutput;

import androidx.media3.extractor.TrackOutput;

import androidx.media3.extractor.SeekPoint;

@Keep
public final class TimeOffsetSeekMap implements ExtractorOutput {

    private final long timeOffsetUs;
    private final ExtractorOutput seekMap;

    public TimeOffsetSeekMap(final long timeOffsetUs, final ExtractorOutput seekMap) {
        this.timeOffsetUs = timeOffsetUs;
        this.seekMap = seekMap;
    }

    @Override
    public TrackOutput track(int id, int type) {
        return seekMap.track(id, type);
    }

    @Override
    public void seekMap(SeekMap seekMap) {
        this.seekMap.seekMap(new ForwardingSeekMap(seekMap) {
            @Override
            public SeekMap.SeekPoints getSeekPoints(long timeUs) {
                // Inside the anonymous class, seekMap names the method's SeekMap parameter, not
                // the wrapped output field, which is why the outer call uses this.seekMap.
                final SeekMap.SeekPoints points = seekMap.getSeekPoints(timeUs);
                return new SeekMap.SeekPoints(
                        new SeekPoint(points.first.timeUs, points.first.position + timeOffsetUs),
                        new SeekPoint(points.second.timeUs, points.second.position + timeOffsetUs)
                );
            }
        });
    }

    @Override
    public void endTracks() {
        this.seekMap.endTracks();
    }
}
