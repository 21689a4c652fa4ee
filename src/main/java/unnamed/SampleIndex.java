/*
 * Declares a sample count, a timestamp per position, a lookup from time to index, and cue
 * retrieval.
 */
package unnamed;

import androidx.media3.common.text.Cue;

import java.util.List;

@KeepName
public interface SampleIndex {

    int size();

    long getTimestamp(int position);

    int findIndex(long positionMs);

    List<Cue> getEntriesAt(long wrappedSampleIndex);
}
