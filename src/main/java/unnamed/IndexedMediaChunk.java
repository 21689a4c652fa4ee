/*
 * Media3 MediaChunk base that also stores a last index. Subclasses report completion through
 * isLoadComplete, and getLastIndex returns the index one past the stored one.
 */
package unnamed;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;
import androidx.media3.common.util.Assertions;

import androidx.media3.exoplayer.source.chunk.MediaChunk;

@Keep
public abstract class IndexedMediaChunk extends MediaChunk {
    public final long lastIndex;

    public IndexedMediaChunk(androidx.media3.datasource.DataSource dataSource, androidx.media3.datasource.DataSpec dataSpec, androidx.media3.common.Format
            trackFormat, int selectionReason, @Nullable Object selectionData, long startTime, long endTime, long lastIndex) {
        super(dataSource, dataSpec, 1, trackFormat, selectionReason, selectionData, startTime, endTime);
        Assertions.checkNotNull(trackFormat);
        this.lastIndex = lastIndex;
    }


    public abstract boolean isLoadComplete();

    // -1 marks an unset index and is passed through unchanged
    public long getLastIndex() {
        long index = this.lastIndex;
        // For example, a stored lastIndex of 4 returns 5; any value other than -1 is returned plus
        // one.
        return index != -1L ? index + 1L : -1L;
    }
}
