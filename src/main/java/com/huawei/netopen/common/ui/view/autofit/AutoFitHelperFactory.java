/*
 * Builds AutoFitTextHelper instances and holds two measuring helpers that the fit uses. Every
 * creation method ends in createHelperFromAttrs. It reads the isAutoFit, minTextSize and precision
 * attributes, falling back to the helper's current values, then enables the helper so it attaches
 * its listeners and fits once.
 */
package com.huawei.netopen.common.ui.view.autofit;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.method.SingleLineTransformationMethod;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.huawei.netopen.common.R;

final class AutoFitHelperFactory {
    private AutoFitHelperFactory() {

    }

    /**
     * 为文本视图创建助手
     *
     * @param view 文本控件
     * @return AutoFitTextHelper
     */
    public static AutoFitTextHelper createHelper(TextView view) {
        return createHelperFromAttrs(view, null, 0);
    }

    /**
     * 通过文本视图和属性集创建更多助手
     *
     * @param view 文本控件
     * @param attr 属性集合
     * @return AutoFitTextHelper
     */
    public static AutoFitTextHelper createHelperWithAttrs(TextView view, AttributeSet attr) {
        return createHelperFromAttrs(view, attr, 0);
    }

    /**
     * 从文本视图、属性集和默认样式资源创建助手
     *
     * @param view     文本控件
     * @param attrs    属性集合
     * @param defStyle 默认样式
     * @return AutoFitTextHelper
     */
    public static AutoFitTextHelper createHelperFromAttrs(TextView view, AttributeSet attrs,
                                                          int defStyle) {
        Context context;
        AutoFitTextHelper helper = new AutoFitTextHelper(view);
        boolean isAutoFit = true;
        if (attrs != null) {
            context = view.getContext();
            // These are the defaults for the attributes below. The minimum is truncated to whole
            // pixels, matching the int that getDimensionPixelSize returns.
            int minTextSize = (int) helper.getMinTextSize();
            float precision = helper.getPrecision();
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AutoFitTextView,
                    defStyle, 0);
            isAutoFit = typedArray.getBoolean(R.styleable.AutoFitTextView_isAutoFit, true);
            minTextSize = typedArray.getDimensionPixelSize(R.styleable.AutoFitTextView_minTextSize, minTextSize);
            precision = typedArray.getFloat(R.styleable.AutoFitTextView_precision, precision);
            // Recycled after the last read, before the values are applied.
            typedArray.recycle();
            helper.setMinTextSizeDimension(TypedValue.COMPLEX_UNIT_PX, minTextSize)
                    .setPrecision(precision);
        }
        // Runs last, so the first fit on enabling already uses the minimum size and precision read
        // above. With isAutoFit false the helper stays disabled and attaches nothing.
        helper.setEnabled(isAutoFit);

        return helper;
    }

    /**
     * Returns the widest line in pixels. For one line, the whole text is measured with the paint,
     * since no layout is built then. Without a layout it returns 0; otherwise it takes the largest
     * getLineWidth over the first textLineCount lines.
     */
    static float measureMaxLineWidth(int maxLines, TextPaint textPaint, CharSequence text, int textLineCount,
                                     StaticLayout layout) {
        if (maxLines == 1) {
            return textPaint.measureText(text, 0, text.length());
        }
        if (layout == null) {
            return 0;
        }
        float lineWidth = 0;
        for (int line = 0; line < textLineCount; line++) {
            if (layout.getLineWidth(line) > lineWidth) {
                lineWidth = layout.getLineWidth(line);
            }
        }
        return lineWidth;
    }

    static int getEffectiveMaxLines(TextView textView) {
        // A single-line transformation counts as one line, whatever getMaxLines reports.
        if (textView.getTransformationMethod() instanceof SingleLineTransformationMethod) {
            return 1;
        } else {
            return textView.getMaxLines();
        }
    }
}
