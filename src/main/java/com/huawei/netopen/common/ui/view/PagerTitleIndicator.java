/*
 * Draws a rounded pill that tracks the selected tab of a ViewPager. bindViewPager stores the tab
 * views and registers a page-scroll listener that records the current page and the scroll offset,
 * then redraws. draw then blends the pill's left and right edges between the current tab and the
 * next one.
 */
package com.huawei.netopen.common.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.huawei.netopen.common.R;

import java.util.Arrays;

/**
 * PagerTitleIndicator
 */

public class PagerTitleIndicator extends View {
    private static final int DEFAULT_SPLIT = 2;

    private Paint paint;

    private View[] tabViews;

    private int currentPosition;

    private float positionOffset;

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
     * Linear blend by positionOffset: begin 0, end 200 and offset 0.25 give 50.
     */
    private int interpolate(int begin, int end) {
        return (int) (begin * (1 - positionOffset) + end * positionOffset);
    }

    private void initPaint() {
        this.paint = new Paint();
        this.paint.setColor(getResources().getColor(R.color.theme_color_v3, null));
    }

    /**
     * Null or empty tabs give 0. At the last tab or beyond there is no next tab to blend toward,
     * so that tab's own left edge is used.
     */
    private int getTargetLeft() {
        if (tabViews == null || tabViews.length == 0) {
            return 0;
        }
        if (currentPosition >= tabViews.length - 1) {
            return tabViews[tabViews.length - 1].getLeft();
        }
        int before = tabViews[currentPosition].getLeft();
        int after = tabViews[currentPosition + 1].getLeft();
        return interpolate(before, after);
    }

    private int getTargetRight() {
        if (tabViews == null || tabViews.length == 0) {
            return 0;
        }
        if (currentPosition >= tabViews.length - 1) {
            return tabViews[tabViews.length - 1].getRight();
        }
        int before = tabViews[currentPosition].getRight();
        int after = tabViews[currentPosition + 1].getRight();
        return interpolate(before, after);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        int height = getHeight();
        int targetLeft = getTargetLeft();
        int targetRight = getTargetRight();
        RectF rect = new RectF(targetLeft, 0, targetRight, height);
        // A corner radius of half the height rounds the ends fully: a view 40 px tall gets radius
        // 20.
        int radius = height / DEFAULT_SPLIT;
        canvas.drawRoundRect(rect, radius, radius, paint);
    }

    public void bindViewPager(ViewPager viewPager, View... titleViews) {
        // getLeft and getRight are relative to each tab's parent, so the pill lines up only where
        // that parent shares this view's x coordinates. Each call adds another listener, and
        // earlier ones stay registered.
        this.tabViews = titleViews == null ? null : Arrays.copyOf(titleViews, titleViews.length);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {
                // position is the page at the left of the scroll, and offset is its progress from
                // 0 to 1 toward the next page.
                currentPosition = position;
                positionOffset = offset;
                invalidate();
            }
        });
    }
}
