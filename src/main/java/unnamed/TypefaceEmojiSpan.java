package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.CharacterStyle;

import androidx.annotation.RestrictTo;

/**
 * Used to span the EmojiMetadata onto a TextView.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
@RequiresApi(19)
public final class TypefaceEmojiSpan extends EmojiSpan {

    /** Paint used to draw the indicator rect behind emoji characters. */
    private static @Nullable Paint debugPaint;

    /**
     * Creates a span given metadata.
     *
     * @param metadata The metadata to back the created span
     */
    public TypefaceEmojiSpan(@NonNull androidx.emoji2.text.n metadata) {
        super(metadata);
    }

    @Override
    public void draw(@NonNull Canvas canvas, @SuppressLint("UnknownNullness") CharSequence text,
            @IntRange(from = 0) int start, @IntRange(from = 0) int end, float x, int top, int y,
            int bottom, @NonNull Paint paint) {

        // Null only when paint is not a TextPaint and no other CharacterStyle spans cover the
        // range. Each later step then falls back to the plain paint.
        TextPaint paintWithSpans = getPaintWithSpans(text, start, end, paint);

        // draw bg color underneath the emoji based on provided spans.
        if (paintWithSpans != null && paintWithSpans.bgColor != 0) {
            // The emoji is drawn by this span rather than as text, so a BackgroundColorSpan is not
            // painted for it. The fill is drawn here, before the glyph, so the glyph ends up on
            // top.
            drawBackground(canvas, paintWithSpans, x, x + getWidth(), top, bottom);
        }

        // draw an indicator rect behind the emoji when the indicator is enabled
        if (androidx.emoji2.text.e.c().r()) {
            // The debug paint's color is read once, when it is first created, so later changes to
            // the debug color have no effect.
            canvas.drawRect(x, top, x + getWidth(), bottom, getDebugPaint());
        }

        getMetadata().a(canvas, x, y, paintWithSpans == null ? paint : paintWithSpans);
    }
    /**
     * Cached paint that is reused when applying character style spans in
     * {@link #getPaintWithSpans(CharSequence, int, int, Paint)}.
     */
    private @Nullable TextPaint cachedTextPaint;

    /**
     * Reads all {@link CharacterStyle} spans from given {@link Spanned} and applies them on to a
     * copy of {@link Paint}. The method helps to read spans such as
     * {@link android.text.style.BackgroundColorSpan} outside of TextView (namely in this class) to
     * set/draw effects that are supposed to be applied on the emoji.
     *
     * Do not abuse this method. Only allow implementers of {@link CharacterStyle} class.
     *
     * @return null or TextPaint that is ready to read span attributes from
     */
    //noinspection UnknownNullness
    private @Nullable TextPaint getPaintWithSpans(@Nullable CharSequence charSequence, int start,
            int end, Paint paint) {
        if (charSequence instanceof Spanned) {
            CharacterStyle[] spans = ((Spanned) charSequence).getSpans(start, end,
                    CharacterStyle.class);
            // If this span is the only CharacterStyle found, nothing else can change the paint, so
            // the merged copy is skipped.
            if (spans.length != 0 && (spans.length != 1 || spans[0] != this)) {
                TextPaint textPaint = cachedTextPaint;
                if (textPaint == null) {
                    textPaint = new TextPaint();
                    cachedTextPaint = textPaint;
                }
                // Reset from the incoming paint on every call so effects from an earlier draw do
                // not pile up in the cached instance.
                textPaint.set(paint);
                for (CharacterStyle characterStyle : spans) {
                    characterStyle.updateDrawState(cachedTextPaint);
                }
                // The same instance is returned and overwritten on every call, so callers must not
                // keep it past the current draw.
                return cachedTextPaint;
            }
        }

        if (paint instanceof TextPaint) {
            return (TextPaint) paint;
        } else {
            return null;
        }
    }

    /**
     * Returns the paint being used to draw debug rect
     */
    private static @NonNull Paint getDebugPaint() {
        if (debugPaint == null) {
            debugPaint = new TextPaint();
            debugPaint.setColor(androidx.emoji2.text.e.c().g());
            debugPaint.setStyle(Paint.Style.FILL);
        }
        return debugPaint;
    }

    /**
     * Draws background for the emoji glyph if the bgColor property is set on the paint object for
     * that range.
     *
     * @param textPaint the paint for emoji with all its spans applied.
     * @param x the left x coordinate for the emoji
     * @param end the x coordinate for the end of the emoji
     */
    void drawBackground(Canvas c, TextPaint textPaint, float x, float end, float top,
            float bottom) {
        // The color and style are restored afterwards because the caller draws the glyph with this
        // same paint.
        final int previousColor = textPaint.getColor();
        final Paint.Style previousStyle = textPaint.getStyle();

        textPaint.setColor(textPaint.bgColor);
        textPaint.setStyle(Paint.Style.FILL);

        c.drawRect(x, top, end, bottom, textPaint);
        textPaint.setStyle(previousStyle);
        textPaint.setColor(previousColor);
    }
}
