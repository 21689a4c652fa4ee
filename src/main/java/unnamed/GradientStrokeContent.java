/*
 * Paints a Lottie stroke with a linear or radial gradient by putting a shader on the inherited
 * paint right before the base draw. Its color, start-point and end-point animations are built from
 * the stroke model and handed both to this content and to the layer. Built shaders are cached per
 * gradient type under a key made from the three animations' rounded values, so frames that share a
 * key reuse one shader. When a value callback for the gradient color property is set, it replaces
 * the animated colors.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.model.content.GradientType;

/**
 * Stroke content that paints the stroke with a linear or radial gradient.
 */
public class GradientStrokeContent extends BaseContent {
    private static final int CACHE_SIZE_DIVISOR = 32;
    private final GradientCache<LinearGradient> linearGradientCache = new GradientCache<>();
    private final GradientCache<RadialGradient> radialGradientCache = new GradientCache<>();
    private final RectF bounds = new RectF();
    private final String layerName;
    private final GradientType gradientType;
    private final boolean hidden;
    private final int colorStepCount;
    private final ig0<GradientColors, GradientColors> colorAnimation;
    private final ig0<PointF, PointF> startPointAnimation;
    private final ig0<PointF, PointF> endPointAnimation;
    @androidx.annotation.Nullable
    private StaticKeyframeAnimation valueCallback;

    public GradientStrokeContent(LottieDrawable lottieDrawable, com.airbnb.lottie.model.layer.a layer, com.airbnb.lottie.model.content.a stroke) {
        super(lottieDrawable, layer, stroke.b().toPaintCap(), stroke.g().toPaintJoin(),
                stroke.i(), stroke.k(), stroke.m(), stroke.h(), stroke.c());
        layerName = stroke.j();
        gradientType = stroke.f();
        hidden = stroke.n();

        // The value is divided by 32 and truncated, so 100 gives 3. Anything below 32 gives 0,
        // which makes every key from computeCacheKey equal 17.
        colorStepCount = (int) (lottieDrawable.W().d() / CACHE_SIZE_DIVISOR);
        colorAnimation = stroke.e().a();
        colorAnimation.a(this);
        layer.j(colorAnimation);
        startPointAnimation = stroke.l().a();
        startPointAnimation.a(this);
        layer.j(startPointAnimation);
        endPointAnimation = stroke.d().a();
        endPointAnimation.a(this);
        layer.j(endPointAnimation);
    }

    // Replaces the colors with those of the value callback, if one is set.
    private int[] resolveColors(int[] colors) {
        int[] dynamicColors;
        if (valueCallback != null) {
            Integer[] dynamicColorsArray = (Integer[]) valueCallback.h();
            if (colors.length == dynamicColorsArray.length) {
                dynamicColors = colors;
                for (int i = 0; i < colors.length; i++) {
                    dynamicColors[i] = dynamicColorsArray[i];
                }
            } else {
                dynamicColors = new int[dynamicColorsArray.length];
                for (int i = 0; i < dynamicColorsArray.length; i++) {
                    dynamicColors[i] = dynamicColorsArray[i];
                }
            }
        } else {
            dynamicColors = colors;
        }
        return dynamicColors;
    }

    /**
     * Each animation's f() value is scaled by colorStepCount and rounded, and the nonzero results
     * are multiplied into a hash that starts at 17. With colorStepCount 10 and values 0.25, 0 and
     * 1.0, the rounded terms are 3, 0 and 10. That gives 17*31*3 = 1581, then 1581*31*10 = 490110.
     */
    private int computeCacheKey() {
        int startPointProgress = Math.round(startPointAnimation.f() * colorStepCount);
        int endPointProgress = Math.round(endPointAnimation.f() * colorStepCount);
        int colorProgress = Math.round(colorAnimation.f() * colorStepCount);
        int hash = 17;
        // Zero terms are skipped so that a single zero does not collapse the key to 0.
        if (startPointProgress != 0) {
            hash = hash * 31 * startPointProgress;
        }
        if (endPointProgress != 0) {
            hash = hash * 31 * endPointProgress;
        }
        if (colorProgress != 0) {
            hash = hash * 31 * colorProgress;
        }
        return hash;
    }

    private LinearGradient getLinearGradient() {
        int gradientHash = computeCacheKey();

        // On a cache hit the animations' current values are not read at all.
        LinearGradient gradient = linearGradientCache.get(gradientHash);
        if (gradient != null) {
            return gradient;
        }

        PointF startPoint = startPointAnimation.h();
        PointF endPoint = endPointAnimation.h();
        GradientColors gradientColors = colorAnimation.h();
        int[] colors = resolveColors(gradientColors.getColors());
        float[] positions = gradientColors.getPositions();

        gradient = new LinearGradient(startPoint.x, startPoint.y, endPoint.x, endPoint.y, colors, positions, Shader.TileMode.CLAMP);
        linearGradientCache.put(gradientHash, gradient);

        return gradient;
    }

    private RadialGradient getRadialGradient() {
        int gradientHash = computeCacheKey();

        RadialGradient gradient = radialGradientCache.get(gradientHash);
        if (gradient != null) {
            return gradient;
        }

        PointF startPoint = startPointAnimation.h();
        PointF endPoint = endPointAnimation.h();
        GradientColors gradientColors = colorAnimation.h();
        int[] colors = resolveColors(gradientColors.getColors());
        float[] positions = gradientColors.getPositions();
        float x0 = startPoint.x;
        float y0 = startPoint.y;
        // The radius is the distance from the start point to the end point, so (0,0) to (3,4)
        // gives 5.
        float r = (float) Math.hypot(endPoint.x - x0, endPoint.y - y0);
        gradient = new RadialGradient(x0, y0, r, colors, positions, Shader.TileMode.CLAMP);
        radialGradientCache.put(gradientHash, gradient);

        return gradient;
    }

    @Override
    public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha, com.airbnb.lottie.utils.a parentBounds) {
        if (hidden) {
            return;
        }

        getBounds(bounds, parentMatrix, false);

        Shader gradient = gradientType == GradientType.LINEAR ? getLinearGradient() : getRadialGradient();

        // The shader is set before super.draw so it is already in place during the base draw.
        this.paint.setShader(gradient);

        super.draw(canvas, parentMatrix, parentAlpha, parentBounds);
    }

    @Override
    public String getName() {
        return layerName;
    }

    /**
     * Besides the base handling, a callback for the gradient color property replaces the
     * colors of this gradient; passing {@code null} removes it again.
     */
    @Override
    public <T> void addValueCallback(T colorFilter, @androidx.annotation.Nullable ValueCallback3<T> callback) {
        super.addValueCallback(colorFilter, callback);

        // Any earlier color callback animation is passed to layer.H before the field changes. A
        // new callback is hooked up the same way as the constructor's animations, and a null
        // callback just clears the field.
        if (colorFilter == wx6.L) {
            if (valueCallback != null) {
                layer.H(valueCallback);
            }

            if (callback == null) {
                valueCallback = null;
            } else {
                valueCallback = new StaticKeyframeAnimation(callback);
                valueCallback.a(this);
                layer.j(valueCallback);
            }
        }
    }
}
