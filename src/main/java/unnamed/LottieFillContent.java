/*
 * Fills the union of sibling path contents with an animated color and opacity, plus an optional
 * blur and color filter, as one drawable piece of a layer. The constructor builds keyframe
 * animations from the shape fill, subscribes this object to each one and hands each to the owning
 * layer. Any value change only invalidates the drawable, so current values are read again in the
 * next draw. setContents collects the path providers once, and both draw and getBounds rebuild one
 * shared scratch path from them on every call. addValueCallback can later override color, opacity,
 * blur radius or color filter.
 */
package unnamed;

import androidx.annotation.Nullable;
import com.airbnb.lottie.animation.keyframe.ColorKeyframeAnimation;

import com.airbnb.lottie.animation.content.Content;

import androidx.media3.common.util.TraceUtil;

import androidx.core.graphics.PathUtils;

import com.airbnb.lottie.model.KeyPath;

import com.airbnb.lottie.LottieProperty;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;

import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.airbnb.lottie.LottieDrawable;

import java.util.ArrayList;
import java.util.List;

public class LottieFillContent implements Content, BaseKeyframeAnimation.UpdateListener, CombinedInterface {
    /**
     * Scratch path shared by draw and getBounds; each call resets it and re-adds every collected
     * path, so its contents only hold during a single call.
     */
    private final Path path = new Path();

    /**
     * One paint whose color, mask filter, color filter and shadow are rewritten on each draw.
     */
    private final Paint paint = new AntiAliasPaint(1);

    private final com.airbnb.lottie.model.layer.a layer;

    private final String contentName;

    /**
     * Path sources taken from setContents; draw and getBounds merge them in list order.
     */
    private final List<PathProvider> contents = new ArrayList<>();

    /**
     * Color and opacity animations are created together or not at all; both stay null when the
     * shape fill lacks either value.
     */
    private final BaseKeyframeAnimation<Integer,Integer> colorAnimation;

    private final BaseKeyframeAnimation<Integer,Integer> opacityAnimation;

    /**
     * Set only through addValueCallback with COLOR_FILTER; while it is null, draw leaves the
     * paint's color filter untouched.
     */
    @Nullable
    private BaseKeyframeAnimation<ColorFilter,ColorFilter> colorFilterAnimation;

    /**
     * Created here when the layer's x() is non-null, or later by a BLUR_RADIUS value callback.
     */
    @Nullable
    private BaseKeyframeAnimation<Float,Float> blurRadiusAnimation;

    private final LottieDrawable drawable;

    private final boolean hidden;

    /**
     * Each animation created here gets this object as its listener and is passed to baseLayer.j,
     * so its changes reach onValueChanged.
     */
    public LottieFillContent(LottieDrawable lottieDrawable, com.airbnb.lottie.model.layer.a baseLayer, ShapeFill shapeFill) {
        layer = baseLayer;
        contentName = shapeFill.getName();
        hidden = shapeFill.isHidden();
        drawable = lottieDrawable;
        if (baseLayer.x() != null) {
            final BaseKeyframeAnimation<Float,Float> createAnimation = baseLayer.x().a().a();
            blurRadiusAnimation = createAnimation;
            createAnimation.addUpdateListener(this);
            baseLayer.j(blurRadiusAnimation);
        }
        if ((shapeFill.getColor() != null) && (shapeFill.getOpacity() != null)) {
            // The fill type is set only in this branch, so a fill without color or opacity keeps
            // the path's default fill type.
            path.setFillType(shapeFill.getFillType());
            final BaseKeyframeAnimation<Integer,Integer> createAnimation2 = shapeFill.getColor().createAnimation();
            colorAnimation = createAnimation2;
            createAnimation2.addUpdateListener(this);
            baseLayer.j(colorAnimation);
            final BaseKeyframeAnimation<Integer,Integer> createAnimation3 = shapeFill.getOpacity().createAnimation();
            opacityAnimation = createAnimation3;
            createAnimation3.addUpdateListener(this);
            baseLayer.j(opacityAnimation);
        } else {
            colorAnimation = null;
            opacityAnimation = null;
        }
    }

    @Override
    public void onValueChanged() {
        // Only schedules a redraw; draw reads the new values itself.
        drawable.invalidateSelf();
    }

    @Override
    public void setContents(List<Drawable2> contentsBefore, List<Drawable2> contentsAfter) {
        for (int i = 0; i < contentsAfter.size(); i++) {
            Drawable2 content = contentsAfter.get(i);
            if (content instanceof PathProvider) {
                contents.add((PathProvider) content);
            }
        }
    }

    @Override
    public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha, @Nullable com.airbnb.lottie.utils.a shadowRenderer) {
        // A hidden fill draws nothing, and no trace section is opened.
        if (hidden) {
            return;
        }
        if (TraceUtil.isEnabled()) {
            TraceUtil.beginSection("FillContent#draw");
        }
        int color = ((ColorKeyframeAnimation) this.colorAnimation).getIntValue();
        // Opacity is a percentage, so 50 becomes 0.5.
        float value = this.opacityAnimation.getValue().intValue() / 100.0f;
        // alpha is the parent alpha scaled by the fill opacity, combined with the fill color's RGB
        int alpha = PathUtils.clamp((int) (parentAlpha * value), 0, 255);
        // The computed alpha replaces the color's own alpha byte: parentAlpha 200 with opacity 50
        // gives 100 (0x64), so color 0xFF336699 is drawn as 0x64336699.
        paint.setColor(alpha << 24 | color & 0xffffff);
        BaseKeyframeAnimation<ColorFilter,ColorFilter> baseKeyframeAnimation = colorFilterAnimation;
        if (baseKeyframeAnimation != null) {
            paint.setColorFilter(baseKeyframeAnimation.getValue());
        }
        BaseKeyframeAnimation<Float,Float> baseKeyframeAnimation2 = blurRadiusAnimation;
        if (baseKeyframeAnimation2 != null) {
            float floatValue = baseKeyframeAnimation2.getValue().floatValue();
            // A zero radius removes the mask filter; a new filter is asked from the layer only
            // when the radius differs from the last drawn one, so an unchanged nonzero radius
            // keeps the current filter.
            if (floatValue == 0.0f) {
                paint.setMaskFilter(null);
            } else if (floatValue != lastBlurRadius) {
                BlurMaskFilter filter = layer.y(floatValue);
                paint.setMaskFilter(filter);
            }
            // Stored even when zero, so radii 0, 5, 5 across three frames build just one filter,
            // at the second frame.
            lastBlurRadius = floatValue;
        }
        if (shadowRenderer != null) {
            // The shadow gets the fill opacity scaled to 0–255, ignoring parentAlpha: opacity 40
            // gives 102.
            shadowRenderer.c((int) (255.0f * value), paint);
        } else {
            // Without a shadow renderer, a shadow layer left from an earlier frame is removed.
            paint.clearShadowLayer();
        }
        // Paths are added already transformed by parentMatrix, so the canvas draws them without a
        // further transform.
        path.reset();
        for (int i = 0; i < contents.size(); i++) {
            path.addPath((contents.get(i)).getPath(), parentMatrix);
        }
        canvas.drawPath(path, paint);
        if (TraceUtil.isEnabled()) {
            TraceUtil.endSection("FillContent#draw");
        }
    }

    @Override
    public void getBounds(RectF outBounds, Matrix parentMatrix, boolean applyParents) {
        path.reset();
        for (int i = 0; i < contents.size(); i++) {
            path.addPath((contents.get(i)).getPath(), parentMatrix);
        }
        path.computeBounds(outBounds, false);

        outBounds.set(outBounds.left - 1.0f, outBounds.top - 1.0f, outBounds.right + 1.0f, outBounds.bottom + 1.0f);
    }

    /**
     * Blur radius from the previous draw; it starts at 0, so the first nonzero radius always
     * builds a filter.
     */
    float lastBlurRadius;

    @Override
    public String getName() {
        return contentName;
    }

    @Override
    public <T> void addValueCallback(T property, @Nullable ValueCallback3<T> callback) {
        if (property == LottieProperty.COLOR) {
            colorAnimation.setValueCallback((ValueCallback3<Integer>) callback);
            return;
        }
        if (property == LottieProperty.OPACITY) {
            opacityAnimation.setValueCallback((ValueCallback3<Integer>) callback);
            return;
        }
        if (property == LottieProperty.COLOR_FILTER) {
            BaseKeyframeAnimation<ColorFilter,ColorFilter> baseKeyframeAnimation = colorFilterAnimation;
            if (baseKeyframeAnimation != null) {
                layer.H(baseKeyframeAnimation);
            }
            if (callback == null) {
                colorFilterAnimation = null;
                return;
            }
            StaticKeyframeAnimation staticKeyframeAnimation = new StaticKeyframeAnimation(callback);
            colorFilterAnimation = staticKeyframeAnimation;
            staticKeyframeAnimation.addUpdateListener(this);
            layer.j(colorFilterAnimation);
            return;
        }
        if (property == LottieProperty.BLUR_RADIUS) {
            BaseKeyframeAnimation<Float,Float> baseKeyframeAnimation2 = blurRadiusAnimation;
            if (baseKeyframeAnimation2 != null) {
                baseKeyframeAnimation2.setValueCallback((ValueCallback3<Float>) callback);
                return;
            }
            StaticKeyframeAnimation staticKeyframeAnimation2 = new StaticKeyframeAnimation(callback);
            blurRadiusAnimation = staticKeyframeAnimation2;
            staticKeyframeAnimation2.addUpdateListener(this);
            layer.j(blurRadiusAnimation);
        }
    }

    @Override
    public void resolveKeyPath(KeyPath keyPath, int keyPathDepth, List<KeyPath> accumulator, KeyPath currentPartialKeyPath) {
        // Key-path matching is delegated to a helper, with this content passed as the candidate.
        PathUtils.resolveKeyPath(keyPath, keyPathDepth, accumulator, currentPartialKeyPath, this);
    }
}
