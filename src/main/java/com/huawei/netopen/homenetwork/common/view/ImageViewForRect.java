/*
 * Makes an ImageView square. It runs the normal measurement and then reports the measured width as
 * the height too, so the height follows the width the parent allows.
 */
package com.huawei.netopen.homenetwork.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

// 确保为正方形的ImageView
public class ImageViewForRect extends ImageView {
    public ImageViewForRect(Context context) {
        super(context);
    }

    public ImageViewForRect(Context context, AttributeSet attributeset) {
        super(context, attributeset);
    }

    public ImageViewForRect(Context context, AttributeSet attributeset, int defStyle) {
        super(context, attributeset, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // For example a measured width of 200 px gives 200 by 200, whatever height the superclass
        // computed.
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
    }
}
