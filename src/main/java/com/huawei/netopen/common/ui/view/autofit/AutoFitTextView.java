/*
 * Creates its fitting helper from the XML attributes in every constructor and registers itself as
 * the helper's listener. It forwards line-limit and text-size changes to the helper, which then
 * refits or records the new original size.
 */
package com.huawei.netopen.common.ui.view.autofit;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 自动调整字体大小的文本控件，简单说就是该控件的字体会根据控件宽度和文字长度自动调整大小，防止超出宽度或文字过少
 *
 */
public class AutoFitTextView extends AppCompatTextView implements AutoFitTextHelper.AutoFitListener {
    /**
     * Null while the super constructor runs, which can call the overridden setters below before
     * initAutoFit assigns it; hence their null checks.
     */
    private AutoFitTextHelper helper;

    /**
     * AutoFitTextView
     *
     * @param context Context
     */
    public AutoFitTextView(Context context) {
        super(context);
        initAutoFit(null, 0);
    }

    /**
     * AutoFitTextView
     *
     * @param context Context
     * @param attrs   AttributeSet
     */
    public AutoFitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAutoFit(attrs, 0);
    }

    /**
     * AutoFitTextView
     *
     * @param context  Context
     * @param attrs    AttributeSet
     * @param defStyle int
     */
    public AutoFitTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAutoFit(attrs, defStyle);
    }

    @Override
    public void onAutoFitSizeChanged(float oldSize, float newSize) {
    }

    private void initAutoFit(AttributeSet attrs, int defStyle) {
        helper = AutoFitHelperFactory.createHelperFromAttrs(this, attrs, defStyle)
                .addListener(this);
    }

    @Override
    public void setLines(int lines) {
        super.setLines(lines);
        if (helper != null) {
            helper.setMaxLines(lines);
        }
    }

    @Override
    public void setMaxLines(int maxLines) {
        super.setMaxLines(maxLines);
        if (helper != null) {
            helper.setMaxLines(maxLines);
        }
    }

    @Override
    public void setTextSize(int unit, float size) {
        // When this call comes from the helper's own fit, onTextSizeSet ignores it.
        super.setTextSize(unit, size);
        if (helper != null) {
            helper.onTextSizeSet(unit, size);
        }
    }
}
