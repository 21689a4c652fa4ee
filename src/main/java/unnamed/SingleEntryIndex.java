/*
 * Index over exactly one group of cues that starts at time 0 and has no end.
 */
package unnamed;

import androidx.media3.common.util.Assertions;

import androidx.media3.common.text.Cue;

import java.util.Collections;
import java.util.List;

final class SingleEntryIndex implements SampleIndex {
    private final List<Cue> entries;

    public SingleEntryIndex(List<Cue> entries) {
        this.entries = entries;
    }

    @Override
    public int findIndex(long time) {
        // For a negative time the next entry is index 0; from time 0 on there is no later entry,
        // so the result is -1.
        return time < 0 ? 0 : -1;
    }

    @Override
    public List<Cue> getEntriesAt(long time) {
        return time >= 0 ? this.entries : Collections.emptyList();
    }

    @Override
    public long getTimestamp(int index) {
        // Only index 0 exists, and any other index fails the assertion.
        Assertions.checkArgument(index == 0);
        return 0;
    }

    @Override
    public int size() {
        return 1;
    }
}
