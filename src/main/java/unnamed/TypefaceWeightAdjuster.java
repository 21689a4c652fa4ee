/*
 * Applies the configuration's system font weight adjustment to a typeface and returns a new
 * typeface, or null when no adjustment applies.
 */
package unnamed;

import org.jetbrains.annotations.Nullable;

import org.jetbrains.annotations.NotNull;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Build;

import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class TypefaceWeightAdjuster {
    private TypefaceWeightAdjuster() {
    }

    @Nullable
    public static Typeface adjustTypefaceForContext(
            @NotNull Context context, @NotNull Typeface typeface) {
        return adjustTypefaceForConfiguration(context.getResources().getConfiguration(), typeface);
    }

    /**
     * Returns null below API 31, when the adjustment is undefined or zero, or when typeface is
     * null. Otherwise it adds the adjustment to the weight, clamps the result to 1..1000 and keeps
     * italic. For example, weight 400 with adjustment 300 gives 700, and 900 plus 300 clamps to
     * 1000.
     */
    @Nullable
    public static Typeface adjustTypefaceForConfiguration(
            @NotNull Configuration configuration, @NotNull Typeface typeface) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (configuration.fontWeightAdjustment != Configuration.FONT_WEIGHT_ADJUSTMENT_UNDEFINED
                    && configuration.fontWeightAdjustment != 0
                    && typeface != null) {
                return Typeface.create(
                        typeface,
                        androidx.core.math.MathUtils.clamp(typeface.getWeight() + configuration.fontWeightAdjustment, 1, 1000),
                        typeface.isItalic());
            }
        }
        return null;
    }
}
