/*
 * A text view that draws its compound drawables at the size given by the drawable_width and
 * drawable_height attributes rather than their intrinsic size. The constructor reads both sizes,
 * and when both are positive it passes the drawables already set back through the overridden
 * setCompoundDrawablesWithIntrinsicBounds, which sizes each one through applyDrawableSize.
 */
package com.huawei.fttr.module.nas.NasUtil.UiUtil;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.huawei.fttr.module.nas.R;

import androidx.annotation.Nullable;

public class TextViewDrawable extends AppCompatTextView {
    /**
     * Pixel size from getDimension; 0 when the attribute is absent, which means the intrinsic size
     * is used.
     */
    public float mDrawableWidth;

    public float mDrawableHeight;

    public TextViewDrawable(Context context) {
        this(context, null);
    }

    public TextViewDrawable(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The superclass constructor can set the XML drawables through the override while both sizes
     * are still 0, so they are sized again once the sizes are known.
     */
    public TextViewDrawable(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TextViewDrawable);
        mDrawableWidth = a.getDimension(R.styleable.TextViewDrawable_drawable_width, 0f);
        mDrawableHeight = a.getDimension(R.styleable.TextViewDrawable_drawable_height, 0f);
        a.recycle();
        if (mDrawableWidth > 0 && mDrawableHeight > 0) {
            Drawable[] drawables = getCompoundDrawables();
            setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1], drawables[2], drawables[3]);
        }
    }

    /**
     * Each axis is chosen on its own: width 48 with height unset and an intrinsic height of 24
     * gives bounds of 48 by 24. A null slot is passed through so it stays empty.
     */
    public Drawable applyDrawableSize(Drawable drawable) {
        if (drawable == null) {
            return drawable;
        }
        int width = mDrawableWidth > 0 ? (int)mDrawableWidth : drawable.getIntrinsicWidth();
        int height = mDrawableHeight > 0 ? (int)mDrawableHeight : drawable.getIntrinsicHeight();
        drawable.setBounds(0, 0, width, height);
        return drawable;
    }

    /**
     * Every call, from XML or from code, gets the custom size instead of the intrinsic bounds.
     */
    @Override
    public void setCompoundDrawablesWithIntrinsicBounds(@Nullable Drawable left, @Nullable Drawable top,
        @Nullable Drawable right, @Nullable Drawable bottom) {
        setCompoundDrawables(applyDrawableSize(left), applyDrawableSize(top), applyDrawableSize(right),
            applyDrawableSize(bottom));
    }
}
