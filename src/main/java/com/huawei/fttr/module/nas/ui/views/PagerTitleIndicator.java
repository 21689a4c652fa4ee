/*
 * Draws a rounded pill under a row of title views that slides and stretches between neighbouring
 * titles while a ViewPager2 scrolls. bindViewPager keeps a copy of the title views and registers a
 * page callback. That callback writes position and positionOffset and invalidates the view. draw
 * reads both fields to blend the left and right edges of the current title toward the next one.
 * setPosition jumps to one title with a zero offset.
 */
package com.huawei.fttr.module.nas.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.huawei.fttr.module.nas.R;

import java.util.Arrays;

/**
 * viewpager标题栏的底部装饰
 */
public class PagerTitleIndicator extends View {
    /**
     * 圆角半径取高度的一半
     */
    public static final int HALF_DIVISOR = 2;

    /**
     * 包含了数值的 positionOffset，position，这样就可以动态获取目标控件位移和宽度值了
     */
    public float positionOffset;
    public int position;
    public View[] titleViews;

    public Paint paint;

    public PagerTitleIndicator(Context context) {
        super(context);
        initPaint();
    }

    public PagerTitleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public PagerTitleIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    public PagerTitleIndicator(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initPaint();
    }

    /**
     * Uses each title's getLeft, which is in its parent's coordinates, as an x position in this
     * view. With no titles it returns 0. At or past the last index it pins to the last title,
     * because there is no next title to blend toward.
     */
    private int getTargetLeft() {
        if (titleViews == null || titleViews.length == 0) {
            return 0;
        }
        if (position >= titleViews.length - 1) {
            return titleViews[titleViews.length - 1].getLeft();
        }
        View target = titleViews[position];
        View target2 = titleViews[position + 1];
        return interpolate(target.getLeft(), target2.getLeft());
    }

    private int getTargetRight() {
        if (titleViews == null || titleViews.length == 0) {
            return 0;
        }
        if (position >= titleViews.length - 1) {
            return titleViews[titleViews.length - 1].getRight();
        }
        View target = titleViews[position];
        View target2 = titleViews[position + 1];
        return interpolate(target.getRight(), target2.getRight());
    }

    /**
     * Linear blend by positionOffset. With start 100, end 300 and offset 0.25 it gives 100*0.75 +
     * 300*0.25 = 150, and the int cast then truncates.
     */
    public final int interpolate(int start, int end) {
        return (int) (start * (1 - positionOffset) + end * positionOffset);
    }

    public final void initPaint() {
        paint = new Paint();
        paint.setColor(getResources().getColor(R.color.nas_theme_orange_v3, null));
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        int height = getHeight();
        RectF rectF = new RectF(getTargetLeft(), 0f, getTargetRight(), height);
        // A corner radius of half the height, using integer division, rounds both ends into
        // semicircles. For example, a height of 9 gives a radius of 4.
        canvas.drawRoundRect(rectF, height / HALF_DIVISOR, height / HALF_DIVISOR, paint);
    }

    public void bindViewPager(ViewPager2 viewPager2, View... titleViews) {
        // Copies the array, so later writes to the caller's array don't move the pill. A null
        // argument leaves titleViews null, which both edge getters treat as having no titles.
        this.titleViews = titleViews == null ? null : Arrays.copyOf(titleViews, titleViews.length);
        viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // 更新当前位置对应的title
                PagerTitleIndicator.this.position = position;
                // ViewPager2 passes the fraction of the way from position toward position + 1,
                // from 0 up to just under 1.
                PagerTitleIndicator.this.positionOffset = positionOffset;
                // invalidate会触发draw的执行
                invalidate();
            }

        });
    }

    /**
     * Jumps the pill to one title without animation. The zero offset makes both edges equal that
     * title's own edges.
     */
    public void setPosition(int index) {
        this.position = index;
        this.positionOffset = 0;
        invalidate();
    }
}
