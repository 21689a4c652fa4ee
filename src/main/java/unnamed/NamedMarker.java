/*
 * A named sentinel: cast turns the sentinel itself into null and passes any other value through an
 * unchecked cast, and toString wraps the name in angle brackets.
 */
package unnamed;

import androidx.annotation.Nullable;
import kotlin.jvm.JvmField;
import org.jetbrains.annotations.NotNull;

public final class NamedMarker {
    @JvmField
    @NotNull
    public final String value;

    public NamedMarker(@NotNull String value) {
        this.value = value;
    }

    public final <T> T cast(@Nullable Object value) {
        return value == this ? null : (T) value;
    }

    @Override
    @NotNull
    public String toString() {
        return "<" + value + ">";
    }
}
