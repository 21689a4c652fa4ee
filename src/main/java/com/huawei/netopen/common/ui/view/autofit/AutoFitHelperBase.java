/*
 * Shrinks a TextView's font until its text fits the width between the paddings in at most maxLines
 * lines, without going below a minimum size. autofitText first tests the maximum size, by total
 * text width for a single line or by line count otherwise. Only when that overflows does it
 * binary-search between zero and the maximum with searchTextSize. Every trial lays out the text
 * with one shared textPaint. The subclass sets maxTextSize and precision in its constructor,
 * before any fit can run.
 */
package com.huawei.netopen.common.ui.view.autofit;

import android.content.Context;
import android.content.res.Resources;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.method.TransformationMethod;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.TextView;

import com.huawei.netopen.common.utils.tools.Logger;

class AutoFitHelperBase {
    /**
     * 最小字号(8sp)
     */
    private static final int DEFAULT_MIN_SP = 8;

    /**
     * 默认行间距
     */
    private static final float DEFAULT_SPACING = 2.0f;

    private static final String TAG = "c";
    /**
     * text paint
     */
    protected final TextPaint textPaint;

    /**
     * 最大行数
     */
    protected int maxLines;

    /**
     * 精度
     */
    protected float precision;

    /**
     * 字体最大值
     */
    protected float maxTextSize;

    /**
     * 字体最小值
     */
    protected float minTextSize;

    AutoFitHelperBase(TextView textView) {
        Context context = textView.getContext();
        textPaint = new TextPaint();
        this.maxLines = AutoFitHelperFactory.getEffectiveMaxLines(textView);
        // 8 sp in pixels; at a scaled density of 3 this is 24 px.
        this.minTextSize = DEFAULT_MIN_SP * context.getResources().getDisplayMetrics().scaledDensity;
    }

    /**
     * Binary search over sizes in pixels; applyDimension with the PX unit returns the size
     * unchanged. targetHeightPixels is used as the wrapping width.
     */
    private float searchTextSize(CharSequence text, float targetHeightPixels,
                                 float low, float high, DisplayMetrics displayMetrics) {
        float mediumTextSize = (low + high) / 2.0f;
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, mediumTextSize,
                displayMetrics));
        int lineCount = 1;
        StaticLayout layout = null;
        // Single-line text is not laid out. lineCount stays 1, which equals maxLines, so the width
        // branch below decides.
        if (this.maxLines != 1) {
            layout = new StaticLayout(text, textPaint, (int) targetHeightPixels,
                    Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true);
            lineCount = layout.getLineCount();
        }
        Logger.debug(TAG, "low=%s high=%s mid=%s target=%s maxLines=%s lineCount=%s", low,
                high, mediumTextSize, targetHeightPixels, this.maxLines, lineCount);
        // Too many lines searches the lower half, for example from 0..40 with mid 20 to 0..20.
        // Once the range is narrower than precision, low is returned.
        if (lineCount > this.maxLines) {
            if (high - low < this.precision) {
                return low;
            }

            return searchTextSize(text, targetHeightPixels, low, mediumTextSize, displayMetrics);
        } else if (lineCount < maxLines) {
            return searchTextSize(text, targetHeightPixels, mediumTextSize, high, displayMetrics);
        } else {
            // When the line count matches, the widest line decides: wider than the target shrinks
            // the size, narrower grows it, and an exact match returns mid.
            float maxLineWidth = AutoFitHelperFactory
                    .measureMaxLineWidth(maxLines, textPaint, text, lineCount, layout);
            if (high - low < this.precision) {
                return low;
            } else if (maxLineWidth > targetHeightPixels) {
                return searchTextSize(text, targetHeightPixels, low, mediumTextSize, displayMetrics);
            } else if (maxLineWidth < targetHeightPixels) {
                return searchTextSize(text, targetHeightPixels, mediumTextSize, high, displayMetrics);
            } else {
                return mediumTextSize;
            }
        }
    }

    private int countLines(CharSequence text, float size, float textWidth, DisplayMetrics displayMetrics) {
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, size, displayMetrics));

        StaticLayout layout = new StaticLayout(text, textPaint,
                (int) textWidth, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true);
        return layout.getLineCount();
    }

    protected void autofitText(TextView textView, TextPaint textPaint) {
        // No fit is done without a finite, positive line limit.
        if (maxLines <= 0 || maxLines == Integer.MAX_VALUE) {
            return;
        }

        // The width left for the text. It is zero or less before the view is laid out, and the fit
        // then waits for a later layout change.
        int targetHeightPixels = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();

        if (targetHeightPixels <= 0) {
            return;
        }
        CharSequence text = textView.getText();
        TransformationMethod transformationMethod = textView.getTransformationMethod();
        // Measures the text as displayed, after the view's transformation.
        if (transformationMethod != null) {
            text = transformationMethod.getTransformation(text, textView);
        }
        Context context = textView.getContext();
        Resources resources = Resources.getSystem();

        float newTextSize = maxTextSize;
        if (context != null) {
            resources = context.getResources();
        }

        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        // The textPaint parameter shadows the field, but callers pass the field itself, so this
        // copy is what countLines and searchTextSize then resize.
        textPaint.set(textView.getPaint());
        textPaint.setTextSize(newTextSize);

        // && binds tighter than ||. A single-line text too wide at maxTextSize, or any text that
        // needs more than maxLines lines, starts the search over 0..maxTextSize; otherwise
        // maxTextSize is kept.
        if (maxLines == 1 && textPaint
                .measureText(text, 0, text.length()) > targetHeightPixels
                || countLines(text, newTextSize, targetHeightPixels, displayMetrics) > maxLines) {
            newTextSize = searchTextSize(text, targetHeightPixels, 0, newTextSize, displayMetrics);
        }

        // The result is raised to minTextSize even if the text then overflows.
        if (newTextSize < minTextSize) {
            newTextSize = minTextSize;
        }

        // Setting the size re-enters the helper through the view's setTextSize, which
        // AutoFitTextHelper ignores while isUpdating is set.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, newTextSize);
    }
}
