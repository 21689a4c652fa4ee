/*
 * Image view that keeps ImageView's normal width measurement and then forces the height to match
 * it, so the view is always square.
 */
package com.huawei.netopen.common.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ImageViewForRect extends ImageView {
    public ImageViewForRect(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ImageViewForRect(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageViewForRect(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Replaces the height just measured, so the width spec alone decides the side length.
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
    }
}
