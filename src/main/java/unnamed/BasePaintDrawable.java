/*
 * Keeps in one protected Paint the fill style, anti-aliasing, color, alpha and color filter, which
 * the Drawable setters change in place.
 */
package unnamed;

import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * Base class for paint drawables
 *
 */
public abstract class BasePaintDrawable extends Drawable {

    protected Paint paint;

    protected BasePaintDrawable() {
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        // Opaque light grey until setColor replaces it.
        paint.setColor(0xffaaaaaa);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Deprecated
    @Override
    public int getOpacity() {
        // Reports translucent whatever the color or alpha.
        return PixelFormat.TRANSLUCENT;
    }

    /**
     * Set the color value
     *
     * @param color color value
     */
    public void setColor(int color) {
        // Paint takes alpha from the color's top byte, overriding any earlier setAlpha.
        paint.setColor(color);
    }
}
