/*
 * Immutable pair of an int value and an enabled flag, with equality and hashing over both fields.
 */
package unnamed;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

/**
 * 状态model
 *
 */
@Keep
public final class ItemState {
    /**
     * Shared disabled state whose value is 0.
     */
    public static final ItemState DEFAULT = new ItemState(false);

    public final int value;

    public final boolean enabled;

    public ItemState(boolean enabled) {
        // A state built from the flag alone gets value 0.
        this(0, enabled);
    }

    public ItemState(int value, boolean enabled) {
        this.value = value;
        this.enabled = enabled;
    }

    @Override
    public boolean equals(@Nullable Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }

        ItemState that = (ItemState) object;
        return value == that.value && enabled == that.enabled;
    }

    @Override
    public int hashCode() {
        // Puts the flag in the low bit, so value 3 gives 7 when enabled and 6 when disabled, which
        // agrees with equals on both fields.
        return (value << 1) + (enabled ? 1 : 0);
    }
}
