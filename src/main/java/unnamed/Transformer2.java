package unnamed;

import androidx.annotation.RestrictTo;
import org.jetbrains.annotations.NotNull;

/**
 * Provides capabilities to transform {@link WindowInfoTrackerCompat}
 *
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public interface Transformer2 {

    /**
     * Transforms the given {@link WindowInfoTrackerCompat}.
     *
     * @param windowLayoutInfo the object that is needed to be transformed
     * @return the transformed value
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    @NotNull
    WindowInfoTrackerCompat transform(@NotNull WindowInfoTrackerCompat windowLayoutInfo);
}
