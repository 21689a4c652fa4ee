/*
 * Maps a value of type T to an optional code-and-long pair; @Keep shields it from shrinking.
 */
package unnamed;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

@Keep
public interface TargetPreloadStatusControl<T> {
    @Nullable
    MappedValue map(T value);

    public interface MappedValue {
        int getCode();

        long getValue();
    }
}
