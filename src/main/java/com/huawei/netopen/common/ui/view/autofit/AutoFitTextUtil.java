package com.huawei.netopen.common.ui.view.autofit;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.method.SingleLineTransformationMethod;
import android.text.method.TransformationMethod;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.huawei.netopen.common.R;

/**
 * Util for {@link AutoFitTextView}.
 */
final class AutoFitTextUtil {
    private AutoFitTextUtil() {

    }

    /**
     * Create a AutoFitHelper
     *
     * @param textView TextView to attach to
     */
    public static AutoFitHelper create(TextView textView) {
        return create(textView, null, 0);
    }

    /**
     * Creates a AutoFitHelper configured from the attributes of the {@code textView}
     *
     * @param textView      TextView to attach to
     * @param attrs         AttributeSet
     */
    public static AutoFitHelper create(TextView textView, AttributeSet attrs) {
        return create(textView, attrs, 0);
    }

    /**
     * Creates a AutoFitHelper configured from the attributes of the {@code textView}
     *
     * @param textView      TextView to attach to
     * @param attrs         AttributeSet
     * @param defStyleAttrs 0 to use default style
     */
    public static AutoFitHelper create(TextView textView, AttributeSet attrs, int defStyleAttrs) {
        boolean isAutoFit = true;
        AutoFitHelper helper = new AutoFitHelper(textView);
        if (attrs != null) {
            Context context = textView.getContext();
            // Defaults come from the helper, so attributes left out of the XML keep the helper's
            // own values. The cast drops the fraction, so 12.7 becomes 12.
            int minTextSize = (int) helper.getMinTextSize();
            float precision = helper.getPrecision();

            // Read attributes
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.AutoFitTextView, defStyleAttrs, 0);
            isAutoFit = ta.getBoolean(R.styleable.AutoFitTextView_isAutoFit, true);
            // This is read as a pixel size, which is why it is applied below with COMPLEX_UNIT_PX.
            minTextSize = ta.getDimensionPixelSize(R.styleable.AutoFitTextView_minTextSize, minTextSize);
            precision = ta.getFloat(R.styleable.AutoFitTextView_precision, precision);
            // The TypedArray must be recycled once read, and before the values are applied.
            ta.recycle();

            // Apply attributes
            helper.setMinTextSize(TypedValue.COMPLEX_UNIT_PX, minTextSize)
                    .setPrecision(precision);
        }
        // Auto-fit is on unless the attribute turns it off, including when no attributes are
        // given.
        helper.setEnabled(isAutoFit);
        return helper;
    }

    /**
     * A single-line transformation counts as one line, whatever maxLines says.
     */
    static int getMaxLines(TextView textView) {
        TransformationMethod method = textView.getTransformationMethod();
        int lines = -1;
        if (method instanceof SingleLineTransformationMethod) {
            lines = 1;
        } else {
            lines = textView.getMaxLines();
        }
        return lines;
    }

    static float getMaxLineWidth(int maxLines, TextPaint textPaint, CharSequence concatLine, int pixelLetterCount, StaticLayout staticLayout) {
        float maxLineWidth = 0;
        // One line means the whole text is measured as it stands, with no layout.
        if (maxLines == 1) {
            maxLineWidth = textPaint.measureText(concatLine, 0, concatLine.length());
        } else if (staticLayout != null) {
            for (int lineIndex = 0; lineIndex < pixelLetterCount; lineIndex++) {
                maxLineWidth = staticLayout.getLineWidth(lineIndex) > maxLineWidth ? staticLayout.getLineWidth(lineIndex) : maxLineWidth;
            }
        }
        return maxLineWidth;
    }
}
