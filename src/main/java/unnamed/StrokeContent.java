/*
 * Draws a Lottie shape stroke whose paint color follows a color animation and may pass through a
 * color filter supplied by a value callback; the other stroke settings and the drawing itself come
 * from BaseContent. A hidden stroke draws nothing, callbacks for LottieProperty.b go to the color
 * animation, and those for K swap the filter animation.
 */
package unnamed;

import androidx.annotation.Nullable;
import com.airbnb.lottie.LottieProperty;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.model.content.ShapeStroke;
import com.airbnb.lottie.model.layer.BaseLayer;

public class StrokeContent extends BaseContent {

    private final BaseLayer layer;
    private final String name;
    private final boolean hidden;
    private final BaseKeyframeAnimation<Integer, Integer> colorAnimation;
    @Nullable
    private BaseKeyframeAnimation<ColorFilter, ColorFilter> colorFilterAnimation;

    public StrokeContent(final LottieDrawable lottieDrawable, final BaseLayer layer, final ShapeStroke shapeStroke) {
        super(lottieDrawable, layer, shapeStroke.b().toPaintCap(), shapeStroke.e().toPaintJoin(), shapeStroke.g(), shapeStroke.i(), shapeStroke.j(), shapeStroke.f(), shapeStroke.d());
        this.layer = layer;
        this.name = shapeStroke.h();
        this.hidden = shapeStroke.k();
        (this.colorAnimation = shapeStroke.c().a()).a(this);
        layer.j(this.colorAnimation);
    }

    @Override
    public void draw(final Canvas canvas, final Matrix matrix, final int n, @Nullable final com.airbnb.lottie.utils.a effect) {
        if (this.hidden) {
            return;
        }
        // The cast assumes the color animation is a ColorValueAnimation; any other kind throws
        // ClassCastException.
        this.paint.setColor(((ColorValueAnimation)this.colorAnimation).getIntValue());
        if (this.colorFilterAnimation != null) {
            this.paint.setColorFilter(this.colorFilterAnimation.h());
        }
        super.draw(canvas, matrix, n, effect);
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public <T> void addValueCallback(final T t, @Nullable final ValueCallback3<T> valueCallback3) {
        super.addValueCallback(t, valueCallback3);
        if (t == LottieProperty.b) {
            this.colorAnimation.o((ValueCallback3<Integer>)valueCallback3);
        }
        else if (t == LottieProperty.K) {
            // The old filter animation is handed to layer.H before it is replaced, and the new one
            // goes to layer.j, the same call the constructor makes for the color animation.
            final BaseKeyframeAnimation<ColorFilter, ColorFilter> colorFilterAnimation = this.colorFilterAnimation;
            if (colorFilterAnimation != null) {
                this.layer.H(colorFilterAnimation);
            }
            if (valueCallback3 == null) {
                this.colorFilterAnimation = null;
            }
            else {
                (this.colorFilterAnimation = new StaticKeyframeAnimation<ColorFilter, ColorFilter>((ValueCallback3<ColorFilter>)valueCallback3)).a(this);
                this.layer.j(this.colorFilterAnimation);
            }
        }
    }
}
