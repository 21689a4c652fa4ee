/*
 * A LinearLayout that takes the height of the system status bar. The constructors read the
 * platform status_bar_height dimension and the use_type attribute. With use_type 0, onMeasure
 * forces the measured height to the status bar height. With use_type 1, that height becomes the
 * top padding and measurement follows LinearLayout.
 */
package com.huawei.netopen.module.home.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.huawei.netopen.common.R;

import androidx.annotation.Nullable;

/**
 * 状态栏高度View.
 * use_type为0时以状态栏高度作为自身高度，为1时以状态栏高度作为顶部内边距
 */
public class StatusBarHeightView extends LinearLayout {

    private static final int USE_TYPE_MEASURE = 0;

    private static final int USE_TYPE_PADDING = 1;

    private int statusBarHeight;

    private int useType;

    public StatusBarHeightView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);
    }

    public StatusBarHeightView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs);
    }

    private void initAttributes(@Nullable AttributeSet attrs) {
        // getIdentifier returns 0 when the resource is absent, which leaves the height at 0.
        int StatusBarHeightId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (StatusBarHeightId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(StatusBarHeightId);
        }
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.StatusBarHeightView);
            // The default is USE_TYPE_MEASURE. Without attrs, useType also stays 0.
            useType = typedArray.getInt(R.styleable.StatusBarHeightView_use_type, USE_TYPE_MEASURE);
            typedArray.recycle();
        }
        if (useType == USE_TYPE_PADDING) {
            // Only the top padding changes, and only once at construction, so a later setPadding
            // call replaces it.
            setPadding(getPaddingLeft(), statusBarHeight, getPaddingRight(), getPaddingBottom());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (useType == USE_TYPE_MEASURE) {
            // Width follows the normal spec rules, while the height ignores the spec and uses the
            // status bar height alone.
            setMeasuredDimension(View.getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), statusBarHeight);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
