/*
 * LinearLayout subclass whose onMeasure runs the normal pass and then reports the same width and
 * height the superclass measured, so its size matches a plain LinearLayout.
 */
package com.huawei.netopen.homenetwork.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class LinearLayoutForRect extends LinearLayout {
    public LinearLayoutForRect(Context context) {
        super(context);
    }

    public LinearLayoutForRect(Context context, AttributeSet attributeset) {
        super(context, attributeset);
    }

    public LinearLayoutForRect(Context context, AttributeSet attributeset,
            int defStyle) {
        super(context, attributeset, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Passes both measured values through unchanged, so no aspect ratio is enforced here.
        setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight());
    }
}
