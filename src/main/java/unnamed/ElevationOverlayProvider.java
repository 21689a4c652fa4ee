/*
 * Tints a surface color more the higher an element sits. getOverlayAlphaFraction turns an
 * elevation in pixels into an alpha fraction on a logarithmic curve. compositeOverlay layers the
 * overlay color over the opaque background at that fraction, optionally adds a faint accent, then
 * restores the background's own alpha. The IfEnabled variants do this only when the feature flag
 * is on and the background matches the theme surface color. The ForView variants first add the
 * absolute elevation of the view's parents.
 */
package unnamed;

import androidx.annotation.NonNull;
import com.google.android.material.resources.MaterialAttributes;

import com.google.android.material.color.MaterialColors;

import androidx.annotation.ColorInt;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.google.android.material.R;

public class ElevationOverlayProvider {

    private static final float LOG_SCALE_FACTOR = 4.5f;

    private static final float LOG_OFFSET = 2.0f;

    /**
     * Math.round(5.1f) is 5, so the accent is layered at an alpha of 5 out of 255.
     */
    private static final int ACCENT_ALPHA = Math.round(5.1f);

    private final boolean enabled;

    private final int overlayColor;

    private final int accentColor;

    private final int surfaceColor;

    private final float displayDensity;

    public ElevationOverlayProvider(@NonNull Context context) {
        // Each theme attribute falls back to false or 0 when it cannot be resolved; the display
        // density is later used to turn pixel elevation into dp.
        this(
                MaterialAttributes.resolveBoolean(context, R.attr.elevationOverlayEnabled, false),
                MaterialColors.getColor(context, R.attr.elevationOverlayColor, 0),
                MaterialColors.getColor(context, R.attr.elevationOverlayAccentColor, 0),
                MaterialColors.getColor(context, R.attr.colorSurface, 0),
                context.getResources().getDisplayMetrics().density);
    }

    public ElevationOverlayProvider(
            boolean enabled,
            @ColorInt int overlayColor,
            @ColorInt int accentColor,
            @ColorInt int surfaceColor,
            float displayDensity) {
        this.enabled = enabled;
        this.overlayColor = overlayColor;
        this.accentColor = accentColor;
        this.surfaceColor = surfaceColor;
        this.displayDensity = displayDensity;
    }

    /**
     * The background's alpha is forced to 255 before comparing, so a translucent version of the
     * surface color still counts as the surface.
     */
    private boolean isSurfaceColor(@ColorInt int backgroundColor) {
        return ColorMath.setAlphaComponent(backgroundColor, 255) == surfaceColor;
    }

    public int getOverlayAlpha(float elevation) {
        float alphaFraction = getOverlayAlphaFraction(elevation);
        // Example: a fraction of 0.0924 gives round(23.56) = 24.
        int alpha = Math.round(alphaFraction * 255);

        return alpha;
    }

    public float getOverlayAlphaFraction(float elevation) {
        // Zero or negative elevation, or a non-positive density, gives no overlay. Example:
        // density 2 and elevation 8 px give 4 dp; log1p(4) ≈ 1.609, so (4.5 × 1.609 + 2) / 100 ≈
        // 0.0924. The cap at 1 only matters for very large elevations.
        if (displayDensity <= 0 || elevation <= 0) {
            return 0;
        }

        float dp = elevation / displayDensity;
        float alphaFraction = (LOG_SCALE_FACTOR * (float) Math.log1p(dp) + LOG_OFFSET) / 100f;

        return Math.min(alphaFraction, 1f);
    }

    @ColorInt
    public int compositeOverlay(@ColorInt int backgroundColor, float elevation) {
        float overlayAlphaFraction = getOverlayAlphaFraction(elevation);
        int backgroundAlpha = Color.alpha(backgroundColor);
        int backgroundOpaque = ColorMath.setAlphaComponent(backgroundColor, 255);
        int compositeColor = MaterialColors.layer(backgroundOpaque, overlayColor, overlayAlphaFraction);
        // The accent is added only when some overlay was applied and an accent color is set; the
        // accent's own alpha is replaced by ACCENT_ALPHA.
        if (overlayAlphaFraction > 0.0f && accentColor != 0) {
            int accentOpaque = ColorMath.setAlphaComponent(accentColor, ACCENT_ALPHA);
            compositeColor = MaterialColors.layer(compositeColor, accentOpaque);
        }

        // The background's original alpha is put back, so a translucent background stays equally
        // translucent.
        return ColorMath.setAlphaComponent(compositeColor, backgroundAlpha);
    }

    @ColorInt
    public int compositeOverlayForView(
            @ColorInt int backgroundColor, float elevation, @NonNull View child) {
        return compositeOverlay(
                backgroundColor, elevation + getParentAbsoluteElevation(child));
    }

    @ColorInt
    public int compositeOverlayIfEnabled(@ColorInt int backgroundColor, float elevation) {
        if (enabled && isSurfaceColor(backgroundColor)) {
            return compositeOverlay(backgroundColor, elevation);
        } else {
            return backgroundColor;
        }
    }

    @ColorInt
    public int compositeOverlayIfEnabledForView(
            @ColorInt int backgroundColor, float elevation, @NonNull View child) {
        return compositeOverlayIfEnabled(
                backgroundColor, elevation + getParentAbsoluteElevation(child));
    }

    @ColorInt
    public int compositeSurfaceColor(float elevation) {
        return compositeOverlayIfEnabled(surfaceColor, elevation);
    }

    @ColorInt
    public int compositeSurfaceColorForView(float elevation, @NonNull View child) {
        return compositeSurfaceColor(elevation + getParentAbsoluteElevation(child));
    }

    public float getParentAbsoluteElevation(@NonNull View view) {
        return WindowUtils.getParentAbsoluteElevation(view);
    }

    @ColorInt
    public int getOverlayColor() {
        return overlayColor;
    }

    @ColorInt
    public int getSurfaceColor() {
        return surfaceColor;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
