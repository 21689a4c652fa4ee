/*
 * Reserves vertical space equal to the system status bar height so content below it is not
 * covered. The height is read once from the platform "status_bar_height" dimension while the view
 * is built, and the use_type attribute picks how it is applied. In fixed mode onMeasure forces the
 * view's own height to that value; in padding mode the constructor sets it as top padding and
 * normal LinearLayout measuring proceeds.
 */
package com.huawei.netopen.homenetwork.main.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.huawei.netopen.R;

/**
 * statusBar占位，以防view被statusBar挡住
 */
public class StatusBarHeightView extends LinearLayout {
    /**
     * 填充方式：固定高度
     */
    private static final int USE_TYPE_FIXED = 0;

    private static final int USE_TYPE_PADDING = 1;

    /**
     * 状态栏高度
     */
    private int statusBarHeight;

    /**
     * 填充方式 0: FIXED 1: PADDING
     */
    private int useType;

    public StatusBarHeightView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);
    }

    public StatusBarHeightView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs);
    }

    // 初始化相关的属性和样式
    private void initAttributes(@Nullable AttributeSet attrs) {
        // getIdentifier returns 0 when the dimension is not found, so statusBarHeight then stays 0
        // and neither mode reserves any space.
        int statusBarId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (statusBarId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(statusBarId);
        }
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.StatusBarHeightView);
            // Without attrs, or without use_type in XML, useType stays 0, which is the fixed mode.
            useType = typedArray.getInt(R.styleable.StatusBarHeightView_use_type, USE_TYPE_FIXED);
            typedArray.recycle();
        }
        if (useType == USE_TYPE_PADDING) {
            // Replaces any top padding from XML with the status bar height; left, right and bottom
            // padding are kept.
            setPadding(getPaddingLeft(), statusBarHeight, getPaddingRight(), getPaddingBottom());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (useType == USE_TYPE_FIXED) {
            // Height is set straight to statusBarHeight, ignoring heightMeasureSpec, and
            // super.onMeasure is skipped, so children get no measure pass in this mode.
            setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), statusBarHeight);
        }
        else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

}
