/*
 * Decides whether a versioned load state should replace the previous one. The higher version wins
 * and the lower one loses outright.
 */
package unnamed;

import androidx.paging.LoadType;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;

public final class PagingLoadStateComparator {
   /**
    * Only equal versions reach shouldUpdateLoadState. With versions 4 and 4, the states and the
    * load type decide; with 5 against 4, the method returns true without looking at them.
    */
   public static final boolean isNewer(@NotNull VersionedLoadState current, @NotNull VersionedLoadState previous, @NotNull LoadType loadType) {
      Intrinsics.checkNotNullParameter(current, "<this>");
      Intrinsics.checkNotNullParameter(previous, "previous");
      Intrinsics.checkNotNullParameter(loadType, "loadType");
      if (current.getVersion() > previous.getVersion()) {
         return true;
      } else if (current.getVersion() < previous.getVersion()) {
         return false;
      } else {
         return PagingUtilsKt.shouldUpdateLoadState(current.getLoadState(), previous.getLoadState(), loadType);
      }
   }
}
