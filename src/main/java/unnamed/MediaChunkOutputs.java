/*
 * Gives a chunk extractor one output per track type, using trackIds and sampleQueues as parallel
 * arrays: the queue at index i serves type trackIds[i]. A type with no match is logged and gets a
 * DiscardingTrackOutput. The other two methods apply to the queues in array order.
 */
package unnamed;

import androidx.annotation.Keep;
import androidx.media3.extractor.DiscardingTrackOutput;

import androidx.media3.extractor.TrackOutput;

@Keep
public final class MediaChunkOutputs implements ChunkExtractor.TrackOutputProvider {

    private static final String TAG = "BaseMediaChunkOutput";

    private final int[] trackIds;
    private final androidx.media3.exoplayer.source.SampleQueue[] sampleQueues;

    /**
     * The arrays are kept as given and are not copied; track() reads sampleQueues at positions
     * found in trackIds.
     */
    public MediaChunkOutputs(
        final int[] trackIds,
        final androidx.media3.exoplayer.source.SampleQueue[] sampleQueues) {
        this.trackIds = trackIds;
        this.sampleQueues = sampleQueues;
    }

    public int[] getWriteIndices() {
        final int[] writeIndices = new int[sampleQueues.length];
        for (int i = 0; i < sampleQueues.length; i++) {
            // Entry i of the result holds queue i's J() value, in the same order as sampleQueues.
            writeIndices[i] = sampleQueues[i].J();
        }
        return writeIndices;
    }

    @Override
    public TrackOutput track(int id, int type) {
        for (int i = 0; i < trackIds.length; i++) {
            // The id argument is not used. The first entry whose type matches wins, so with
            // duplicate types in trackIds the later queues are never returned.
            if (type == trackIds[i]) {
                return sampleQueues[i];
            }
        }
        AppLog.error(TAG, "Unmatched track of type: " + type);
        return new DiscardingTrackOutput();
    }

    public void setStartTimeUs(final long startTimeUs) {
        for (androidx.media3.exoplayer.source.SampleQueue sampleQueue : sampleQueues) {
            sampleQueue.c0(startTimeUs);
        }
    }
}
