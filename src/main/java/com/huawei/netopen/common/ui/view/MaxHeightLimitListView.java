/*
 * List view whose height is capped by the maxHeight attribute, which is read in pixels at
 * construction and applied in onMeasure by swapping in an AT_MOST spec.
 */
package com.huawei.netopen.common.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ListView;

import com.huawei.netopen.common.R;

public class MaxHeightLimitListView extends ListView
{
    private static final int NO_HEIGHT_LIMIT = -1;

    /**
     * Pixel cap used when the attribute is absent; a value of -1 or below turns the cap off.
     */
    private float maxHeight = 100;

    public MaxHeightLimitListView(Context context)
    {
        this(context, null);
    }

    public MaxHeightLimitListView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public MaxHeightLimitListView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightLimitListView, 0, defStyleAttr);
        int count = attributes.getIndexCount();
        for (int i = 0; i < count; i++) {
            int attr = attributes.getIndex(i);
            if (attr == R.styleable.MaxHeightLimitListView_maxHeight) {
                maxHeight = attributes.getDimension(attr, NO_HEIGHT_LIMIT);
            }
        }
        attributes.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // The cap applies only when it is not above the parent's size. With maxHeight 300 and 800
        // offered, the list gets at most 300; with 200 offered, the parent's spec passes through
        // unchanged.
        if (maxHeight <= heightSize && maxHeight > NO_HEIGHT_LIMIT) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(Float.valueOf(maxHeight).intValue(), MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
