/*
 * Pairs a media3 TrackGroup with a list of selected track indices, checked to lie within the
 * group. It converts to and from a Bundle under two short keys. Equality and hash code use the
 * group and the ordered index list.
 */
package unnamed;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;
import androidx.media3.common.util.Util;

import androidx.media3.common.util.Assertions;

import androidx.media3.common.TrackGroup;

import android.os.Bundle;

import com.google.common.collect.ImmutableList;
import com.google.common.primitives.Ints;

import java.util.Collections;
import java.util.List;

public final class TrackSelectionOverride {
    public final TrackGroup trackGroup;
    public final ImmutableList<Integer> trackIndices;

    /**
     * Max-radix strings of 0 and 1, so the keys are "0" and "1".
     */
    private static final String FIELD_TRACK_GROUP = Util.intToStringMaxRadix(0);
    private static final String FIELD_TRACK_INDICES = Util.intToStringMaxRadix(1);

    public TrackSelectionOverride(TrackGroup trackGroup, int trackIndex) {
        this(trackGroup, ImmutableList.of(trackIndex));
    }

    public TrackSelectionOverride(TrackGroup trackGroup, List<Integer> trackIndices) {
        // An empty list is allowed. Otherwise the smallest and largest index must fall in [0,
        // length): with length 3, [0, 2] passes and [3] throws. Duplicates are not rejected.
        if(!trackIndices.isEmpty() && (Collections.min(trackIndices) < 0 || Collections.max(trackIndices) >= trackGroup.length)) {
            throw new IndexOutOfBoundsException();
        }

        this.trackGroup = trackGroup;
        // The stored list is immutable, so the override cannot change after construction.
        this.trackIndices = ImmutableList.copyOf(trackIndices);
    }

    @Keep
    public static TrackSelectionOverride fromBundle(Bundle bundle) {
        // A missing group or index array fails checkNotNull. The indices go through the same range
        // check as the constructor.
        TrackGroup trackGroup = TrackGroup.fromBundle(Assertions.checkNotNull(bundle.getBundle(FIELD_TRACK_GROUP)));
        return new TrackSelectionOverride(trackGroup, Ints.asList(Assertions.checkNotNull(bundle.getIntArray(FIELD_TRACK_INDICES))));
    }

    public int getLength() {
        return this.trackGroup.length;
    }

    @Keep
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putBundle(FIELD_TRACK_GROUP, this.trackGroup.toBundle());
        bundle.putIntArray(FIELD_TRACK_INDICES, Ints.toArray(this.trackIndices));
        return bundle;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if(this == obj) {
            return true;
        }
        // Requires the exact class, not a subclass.
        if(obj != null && TrackSelectionOverride.class == obj.getClass()) {
            TrackSelectionOverride other = (TrackSelectionOverride)obj;
            return this.trackGroup.equals(other.trackGroup) && this.trackIndices.equals(other.trackIndices);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Multiplies the index-list hash by 31 (0x1F) before adding the group hash.
        return this.trackGroup.hashCode() + this.trackIndices.hashCode() * 0x1F;
    }
}
