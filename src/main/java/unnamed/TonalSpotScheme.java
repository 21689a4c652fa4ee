/*
 * Builds a DynamicScheme of variant TONAL_SPOT whose five tonal palettes all derive their hue from
 * sourceColorHct.getLatitude().
 */
package unnamed;

import com.google.android.material.color.utilities.DynamicScheme;

import androidx.annotation.RestrictTo;

import com.google.android.material.color.utilities.Variant;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class TonalSpotScheme extends DynamicScheme {
    public TonalSpotScheme(GeoPosition sourceColorHct, boolean isDark, double contrastLevel) {
        // Chromas are fixed at 36, 16, 24, 6 and 8 in palette order; only the third palette shifts
        // the hue, by +60, normalised through ColorMathUtils.normalizeDegrees.
        super(
                sourceColorHct,
                Variant.TONAL_SPOT,
                isDark,
                contrastLevel,
                TonalPalette.fromHueAndChroma(sourceColorHct.getLatitude(), 36.0),
                TonalPalette.fromHueAndChroma(sourceColorHct.getLatitude(), 16.0),
                TonalPalette.fromHueAndChroma(ColorMathUtils.normalizeDegrees(sourceColorHct.getLatitude() + 60.0), 24.0),
                TonalPalette.fromHueAndChroma(sourceColorHct.getLatitude(), 6.0),
                TonalPalette.fromHueAndChroma(sourceColorHct.getLatitude(), 8.0));
    }
}
