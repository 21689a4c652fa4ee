package unnamed;

import androidx.annotation.Nullable;
import kotlin.jvm.internal.Intrinsics;

import androidx.paging.LoadType;
import org.jetbrains.annotations.NotNull;

public final class PagingUtilsKt {
    /**
     * Decides whether {@code this} hint should replace {@code other} for the given load type.
     *
     * @param other The other (or incoming) hint.
     * @param loadType The target load type to inspect.
     *
     * @return `true` if we should set the new, `false` otherwise.
     */
    public static final boolean shouldUpdateLoadState(@NotNull LoadHint $this$shouldUpdateLoadState, @Nullable LoadHint other, @NotNull LoadType loadType) {
        Intrinsics.checkNotNullParameter($this$shouldUpdateLoadState, "<this>");
        Intrinsics.checkNotNullParameter(loadType, "loadType");
        // Rules apply in this order. A null other always gives true. An Access hint over an
        // Initial other gives true, and the reverse gives false. Differing first or last original
        // page offsets give true. Otherwise the result is true only when other's
        // presentedItemsBeyondAnchor for loadType is strictly greater than this hint's, so a tie
        // gives false.
        if (other == null) {
            return true;
        }
        if (other instanceof LoadHint.Initial && $this$shouldUpdateLoadState instanceof LoadHint.Access) {
            return true;
        }
        if ($this$shouldUpdateLoadState instanceof LoadHint.Initial && other instanceof LoadHint.Access) {
            return false;
        }
        if ($this$shouldUpdateLoadState.getOriginalPageOffsetFirst() != other.getOriginalPageOffsetFirst()) {
            return true;
        }
        if ($this$shouldUpdateLoadState.getOriginalPageOffsetLast() != other.getOriginalPageOffsetLast()) {
            return true;
        }
        return other.presentedItemsBeyondAnchor(loadType) > $this$shouldUpdateLoadState.presentedItemsBeyondAnchor(loadType);
    }
}
