/*
 * Builds animation interpolators from path curves. Each public method forwards to the nested API
 * 21 class, which returns an Android PathInterpolator. The curves run from (0,0) to (1,1) and map
 * animation time to progress.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import androidx.annotation.DoNotInline;

import android.graphics.Path;
import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;

public final class InterpolatorCompat {
    /**
     * Quadratic curve with one control point at (controlX1, controlY1).
     */
    @NonNull
    public static Interpolator createInterpolator(final float controlX1, final float controlY1) {
        return Api21Impl.createInterpolator(controlX1, controlY1);
    }
    
    /**
     * Cubic curve with two control points, as used for CSS-style easing, e.g. (0.4, 0, 0.2, 1).
     */
    @NonNull
    public static Interpolator createCubicInterpolator(final float controlX1, final float controlY1, final float controlX2, final float controlY2) {
        return Api21Impl.createCubicInterpolator(controlX1, controlY1, controlX2, controlY2);
    }
    
    /**
     * The path must start at (0,0), end at (1,1), and give only one y for each x, or
     * PathInterpolator throws IllegalArgumentException.
     */
    @NonNull
    public static Interpolator createPathInterpolator(@NonNull final Path path) {
        return Api21Impl.createPathInterpolator(path);
    }
    
    private InterpolatorCompat() {
    }
    
    /**
     * The calls that need API 21 are kept in this class so they sit apart from the public entry
     * points.
     */
    @RequiresApi(21)
    static class Api21Impl
    {
        private Api21Impl() {
        }
        
        @DoNotInline
        static Interpolator createInterpolator(final float controlX1, final float controlY1) {
            return new PathInterpolator(controlX1, controlY1);
        }
        
        @DoNotInline
        static Interpolator createCubicInterpolator(final float controlX1, final float controlY1, final float controlX2, final float controlY2) {
            return new PathInterpolator(controlX1, controlY1, controlX2, controlY2);
        }
        
        @DoNotInline
        static Interpolator createPathInterpolator(final Path path) {
            return new PathInterpolator(path);
        }
    }
}
