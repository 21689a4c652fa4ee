/*
 * Immutable holder of two ints and an enabled flag, built only through ofEnabled or ofDisabled,
 * which differ only in the flag they set.
 */
package unnamed;

import androidx.annotation.RequiresApi;

import android.os.Build;

@RequiresApi(Build.VERSION_CODES.LOLLIPOP)
class ValueFlagPair {
    final int primary;
    final int secondary;
    final boolean enabled;

    private ValueFlagPair(int primary, int secondary, boolean enabled) {
        this.primary = primary;
        this.secondary = secondary;
        this.enabled = enabled;
    }

    static ValueFlagPair ofEnabled(int primary, int secondary) {
        return new ValueFlagPair(primary, secondary, true);
    }

    static ValueFlagPair ofDisabled(int primary, int secondary) {
        return new ValueFlagPair(primary, secondary, false);
    }
}
