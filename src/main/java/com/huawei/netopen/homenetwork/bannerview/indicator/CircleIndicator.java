/*
 * Draws a horizontal row of filled dots, one per page, with the dot at the current index in the
 * active color and the rest in the inactive color. setPageState stores the page count and index
 * and requests layout. onMeasure then sizes the view to fit every dot and records the vertical
 * center, and onDraw paints the dots left to right from that shared state. With one page or none,
 * neither sizing nor drawing happens, so the indicator stays blank. onPageSelected moves the
 * highlight and onPageScrolled only repaints.
 */
package com.huawei.netopen.homenetwork.bannerview.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import unnamed.BannerUtils;

public class CircleIndicator extends View implements PageIndicator {
    /**
     * Both sizes are 10 dp, so the current page differs only by color, though measuring and
     * drawing read each size separately.
     */
    private static final int normalSize = (int) BannerUtils.dp2px(10);
    private static final int selectedSize = (int) BannerUtils.dp2px(10);
    private static final int spacing = (int) BannerUtils.dp2px(5);
    private static final int activeColor = 0xFFFFFFFF;
    private static final int inactiveColor = 0xFF889EB3;
    private static final int minPageCount = 1;
    private int normalRadius;
    private int selectedRadius;
    private int pageCount;
    private int currentIndex;
    private int centerY;
    private Paint paint = new Paint();

    public CircleIndicator(Context context) {
        this(context, null);
    }

    public CircleIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setAntiAlias(true);
        paint.setColor(inactiveColor);
        // The radii are recomputed in onMeasure and are not read when drawing, which takes each
        // radius from getSize instead.
        normalRadius = getSize(false) / 2;
        selectedRadius = getSize(true) / 2;
        paint.setStyle(Paint.Style.FILL);
    }

    private int getColor(boolean isActive) {
        return isActive ? activeColor : inactiveColor;
    }

    private int getSize(boolean selected) {
        return selected ? selectedSize : normalSize;
    }

    @Override
    public void setPageState(int totalPage, int selectedPosition) {
        pageCount = totalPage;
        currentIndex = selectedPosition;
        requestLayout();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A single page gets no dots, and centerY stays unset until a measure pass sees more than
        // one page.
        if (pageCount <= minPageCount) {
            return;
        }
        // Each dot is centered half its size past originX, which then moves on by its size plus
        // spacing: with sizes of 10 and spacing of 5, three dots get centers at 5, 20 and 35.
        float originX = 0;
        for (int i = 0; i < pageCount; i++) {
            paint.setColor(getColor(currentIndex == i));
            float radius = getSize(currentIndex == i) / 2;
            canvas.drawCircle(originX + radius, centerY, radius, paint);
            originX += getSize(currentIndex == i) + spacing;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // With one page or fewer, the default measurement from super stands.
        if (pageCount <= minPageCount) {
            return;
        }
        normalRadius = getSize(false) / 2;
        selectedRadius = getSize(true) / 2;
        // Half the larger dot, so circles of either size fit inside the measured height.
        centerY = Math.max(normalRadius, selectedRadius);
        // Width holds one selected dot, pageCount - 1 normal dots and one gap between each pair:
        // for 3 pages, 10 + 2×5 + 2×10 = 40 units. Height is the larger dot size.
        setMeasuredDimension((selectedSize + ((pageCount - 1) * spacing)) + (normalSize * (pageCount - 1)), Math.max(getSize(false), getSize(true)));
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        // Only the index changes and the count stays as last set, so a repaint is enough and no
        // layout is requested.
        currentIndex = position;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

}
