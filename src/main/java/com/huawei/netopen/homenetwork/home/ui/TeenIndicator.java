/*
 * Draws a row or column of page markers for a ViewPager, painting the marker at currentPosition in
 * the selected color. The style picks the shape: all circles, all rounded rectangles, or circles
 * with the selected page drawn as a wider rounded rectangle. The constructor reads dimensions and
 * colors from XML attributes. setViewPager then supplies the page count, which drives the size
 * from onMeasure and the draw loops, and registers for page selection, after which onPageSelected
 * updates currentPosition and requests a redraw. The view is hidden when the count is one or less
 * at construction or when setViewPager reads it.
 */
package com.huawei.netopen.homenetwork.home.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.homenetwork.R;

import androidx.annotation.Nullable;

/**
 * 页面指示器
 */
public class TeenIndicator extends View implements ViewPager.OnPageChangeListener {
    /**
     * 普通圆点
     */
    public static final int STYLE_CIRCLE = 0;

    /**
     * 长方形
     */
    public static final int STYLE_RECT = 1;

    /**
     * 普通圆点到长方形
     */
    public static final int STYLE_CIRCLE_RECT = 2;

    /**
     * 横向
     */
    public static final int ORIENTATION_HORIZONTAL = 0;

    /**
     * 纵向
     */
    public static final int ORIENTATION_VERTICAL = 1;

    private static final String LOG_TAG = "UIndicator";

    private Context context;

    /**
     * Measured size computed in onMeasure from count and the item dimensions; the draw methods use
     * it to center markers across the other axis.
     */
    private int viewWidth;

    private int viewHeight;

    /**
     * Page count read from the adapter in setViewPager; it is zero until then.
     */
    private int count = 0;

    /**
     * Index of the selected marker, kept within 0..count-1 while count is positive; it becomes -1
     * when clampPosition runs with count 0.
     */
    private int currentPosition = 0;

    private Paint normalPaint;

    private Paint selectedPaint;

    private ColorStateList normalColor;

    private ColorStateList selectedColor;

    private int spacing;

    private ViewPager viewPager;

    // normal
    /**
     * 方向
     */
    private int orientation = ORIENTATION_HORIZONTAL;

    /**
     * 样式
     */
    private int style = STYLE_CIRCLE;

    private int circleRadius = 0;

    // rect
    /**
     * 矩形宽度
     */
    private int rectItemWidth = 0;

    /**
     * 矩形高度
     */
    private int rectItemHeight = 0;

    /**
     * 矩形圆角角度
     */
    private int rectCorner = 0;

    // circle_rect
    /**
     * 圆点半径
     */
    private int circleRectRadius = 0;

    /**
     * 长方形宽度
     */
    private int circleRectItemWidth = 0;

    /**
     * 长方形高度
     */
    private int circleRectItemHeight = 0;

    /**
     * 长方形圆角角度
     */
    private int circleRectCorner = 0;

    /**
     * Reused for every rounded rectangle, so onDraw allocates nothing.
     */
    private RectF rectF;

    /**
     * 构造函数
     *
     * @param context context
     */
    public TeenIndicator(Context context) {
        this(context, null);
    }

    /**
     * 构造函数
     *
     * @param context 上下文
     * @param attrs attrs
     */
    public TeenIndicator(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 构造
     *
     * @param context  context
     * @param attrs    attrs
     * @param defStyle defStyle
     */
    public TeenIndicator(Context context, @Nullable AttributeSet attrs, int defStyle) {
        // readAttributes must run before initPaints, which reads the two color lists it fills.
        super(context, attrs, defStyle);
        this.context = context;
        readAttributes(attrs);
        initPaints();
        clampPosition();
    }

    /**
     * Pulls currentPosition back to the last index when it is past the end, and hides the
     * indicator when there is one page or none. Example: count 3 and position 5 give position 2.
     */
    private void clampPosition() {
        if (currentPosition >= count) {
            currentPosition = count - 1;
        }
        setVisibility(count > 1 ? View.VISIBLE : View.GONE);
    }

    /**
     * Lays out markers so that the selected rectangle takes the place of one circle. Example with
     * radius 3, spacing 6, rectangle width 9 and position 1: page 0 is a circle centered at x 3,
     * the rectangle spans x 12 to 21, and page 2 is centered at 3 + 6 + 12 + 9 = 30, which leaves
     * a 6-pixel gap after the rectangle.
     */
    private void drawHorizontalCircleRect(Canvas canvas) {
        int left;
        for (int i = 0; i < count; i++) {
            // Left edge of the rectangle: every earlier marker is a circle of width 2r followed by
            // one spacing.
            left = (circleRectRadius * 2 + spacing) * currentPosition;
            if (currentPosition == i) {
                int top = (viewHeight - circleRectItemHeight) / 2;
                rectF.set(left, top, left + circleRectItemWidth, top + circleRectItemHeight);
                canvas.drawRoundRect(rectF, circleRectCorner, circleRectCorner, selectedPaint);
            } else {
                // Circle center y, vertically centered in the measured height.
                int top = (viewHeight - circleRectRadius * 2) / 2 + circleRectRadius;
                if (currentPosition < i) {
                    // Circles after the selected one are shifted by the rectangle width in place
                    // of one circle diameter; the value is a center x, not a left edge.
                    left = circleRectRadius + (i - 1) * circleRectRadius * 2 + spacing * i + circleRectItemWidth;
                } else {
                    left = circleRectRadius + circleRectRadius * 2 * i + spacing * i;
                }
                canvas.drawCircle(left, top, circleRectRadius, normalPaint);
            }
        }
    }

    /**
     * Vertical counterpart of drawHorizontalCircleRect: the rectangle takes one circle's slot
     * along y, and circles after it are shifted down by its height instead of one diameter.
     */
    private void drawVerticalCircleRect(Canvas canvas) {
        int top;
        for (int i = 0; i < count; i++) {
            if (currentPosition == i) {
                int left = (viewWidth - circleRectItemWidth) / 2;
                top = currentPosition * (circleRectRadius * 2 + spacing);
                rectF.set(left, top, left + circleRectItemWidth, top + circleRectItemHeight);
                canvas.drawRoundRect(rectF, circleRectCorner, circleRectCorner, selectedPaint);
            } else {
                int left = (viewWidth - circleRectRadius * 2) / 2 + circleRectRadius;
                if (currentPosition < i) {
                    top = circleRectRadius + (i - 1) * circleRectRadius * 2 + spacing * i + circleRectItemHeight;
                } else {
                    top = circleRectRadius + circleRectRadius * 2 * i + spacing * i;
                }
                canvas.drawCircle(left, top, circleRectRadius, normalPaint);
            }
        }
    }

    private void drawHorizontal(Canvas canvas) {
        int left;
        switch (style) {
            case STYLE_CIRCLE:
                // Integer division, so with an odd height the circles sit half a pixel above
                // center.
                float top = viewHeight / 2;
                for (int i = 0; i < count; i++) {
                    // Center x steps by one diameter plus spacing, so radius 3 and spacing 6 give
                    // centers 3, 15 and 27.
                    left = circleRadius + i * circleRadius * 2 + spacing * i;
                    canvas.drawCircle(left, top, circleRadius, i == currentPosition ? selectedPaint : normalPaint);
                }
                break;
            case STYLE_RECT:
                for (int i = 0; i < count; i++) {
                    // Rectangles are aligned to the top edge, not centered vertically.
                    left = i * rectItemWidth + spacing * i;
                    rectF.set(left, 0, left + rectItemWidth, rectItemHeight);
                    canvas.drawRoundRect(rectF, rectCorner, rectCorner, i == currentPosition ? selectedPaint : normalPaint);
                }
                break;
            case STYLE_CIRCLE_RECT:
                drawHorizontalCircleRect(canvas);
                break;
            default:
                Logger.error(LOG_TAG, "error style");
        }
    }

    private void drawVertical(Canvas canvas) {
        int top;
        switch (style) {
            case STYLE_CIRCLE:
                float left = viewWidth / 2;
                for (int i = 0; i < count; i++) {
                    top = circleRadius + i * circleRadius * 2 + spacing * i;
                    canvas.drawCircle(left, top, circleRadius, i == currentPosition ? selectedPaint : normalPaint);
                }
                break;
            case STYLE_RECT:
                for (int i = 0; i < count; i++) {
                    top = i * rectItemHeight + spacing * i;
                    // Each rectangle is centered horizontally in the measured width.
                    left = (viewWidth - rectItemWidth) / 2;
                    rectF.set(left, top, left + rectItemWidth, top + rectItemHeight);
                    canvas.drawRoundRect(rectF, rectCorner, rectCorner, i == currentPosition ? selectedPaint : normalPaint);
                }
                break;
            case STYLE_CIRCLE_RECT:
                drawVerticalCircleRect(canvas);
                break;
            default:
                Logger.error(LOG_TAG, "error style");
        }
    }

    /**
     * Defaults apply when an attribute is absent. Most defaults are converted from dp, but the two
     * corner defaults, 3 and 9, are used as pixels.
     */
    private void readAttributes(AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.IndicatorView);
        normalColor = ta.getColorStateList(R.styleable.IndicatorView_normal_color);
        selectedColor = ta.getColorStateList(R.styleable.IndicatorView_selected_color);
        spacing = ta.getDimensionPixelSize(R.styleable.IndicatorView_spacing, dpToPx(6));
        orientation = ta.getInt(R.styleable.IndicatorView_orientation, ORIENTATION_HORIZONTAL);
        style = ta.getInt(R.styleable.IndicatorView_indicator_style, STYLE_CIRCLE);

        circleRadius = ta.getDimensionPixelSize(R.styleable.IndicatorView_circle_circle_radius, dpToPx(3));

        rectCorner = ta.getDimensionPixelSize(R.styleable.IndicatorView_rect_rect_corner, 3);
        rectItemHeight = ta.getDimensionPixelSize(R.styleable.IndicatorView_rect_rect_itemHeight, dpToPx(36));
        rectItemWidth = ta.getDimensionPixelSize(R.styleable.IndicatorView_rect_rect_itemWidth, dpToPx(12));

        circleRectCorner = ta.getDimensionPixelSize(R.styleable.IndicatorView_circle_rect_corner, 9);
        circleRectRadius = ta.getDimensionPixelSize(R.styleable.IndicatorView_circle_rect_radius, dpToPx(3));
        circleRectItemHeight = ta.getDimensionPixelSize(R.styleable.IndicatorView_circle_rect_itemHeight, dpToPx(6));
        circleRectItemWidth = ta.getDimensionPixelSize(R.styleable.IndicatorView_circle_rect_itemWidth, dpToPx(9));
        // The TypedArray is recycled only after every value has been read.
        ta.recycle();
    }

    private void initPaints() {
        normalPaint = new Paint();
        selectedPaint = new Paint();
        // Only the default color of each state list is used. Without the attribute, selected
        // markers are red and the others gray.
        selectedPaint.setColor(selectedColor == null ? Color.RED : selectedColor.getDefaultColor());
        selectedPaint.setAntiAlias(true);
        selectedPaint.setStyle(Paint.Style.FILL);
        normalPaint.setColor(normalColor == null ? Color.GRAY : normalColor.getDefaultColor());
        normalPaint.setAntiAlias(true);
        normalPaint.setStyle(Paint.Style.FILL);
        rectF = new RectF();
    }

    /**
     * 设置ViewPager
     *
     * @param viewPager ViewPager
     */
    public void setViewPager(ViewPager viewPager) {
        // The page count is read once, here. Later adapter changes are not picked up. With a
        // count of 0 the modulo below is skipped.
        this.viewPager = viewPager;
        PagerAdapter pagerAdpater = this.viewPager.getAdapter();
        if (null != pagerAdpater) {
            count = pagerAdpater.getCount();
            requestLayout();
            invalidate();
            currentPosition = count > 0 ? viewPager.getCurrentItem() % count : 0;
            clampPosition();
        }
        // Registered even when there is no adapter yet; count is then left unchanged, and
        // onPageSelected updates the position only while count is positive.
        viewPager.addOnPageChangeListener(this);
    }

    /**
     * dp 转 px
     *
     * @param dp dp
     * @return px
     */
    public int dpToPx(float dp) {
        // Multiplies by the screen density and adds 0.5 before truncating, which rounds to the
        // nearest pixel: 6 dp at density 2.75 gives 16.5 + 0.5 = 17.
        return (int) (getContext().getResources().getDisplayMetrics().density * dp + 0.5F);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Any orientation value other than horizontal is drawn vertically.
        if (orientation == ORIENTATION_HORIZONTAL) {
            drawHorizontal(canvas);
        } else {
            drawVertical(canvas);
        }
    }

    /**
     * The main-axis size comes only from count and the item dimensions and ignores the measure
     * spec; the cross axis takes the larger of the spec size and one marker. Example for
     * horizontal circles with count 3, radius 9 and spacing 18: width is 18 * 2 + 3 * 2 * 9 = 90.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        switch (style) {
            case STYLE_CIRCLE:
                if (orientation == ORIENTATION_HORIZONTAL) {
                    viewHeight = Math.max(height, circleRadius * 2);
                    viewWidth = spacing * (count - 1) + count * 2 * circleRadius;
                } else {
                    viewWidth = Math.max(width, circleRadius * 2);
                    viewHeight = spacing * (count - 1) + count * circleRadius * 2;
                }

                break;
            case STYLE_RECT:
                if (orientation == ORIENTATION_HORIZONTAL) {
                    viewWidth = rectItemWidth * count + spacing * (count - 1);
                    viewHeight = Math.max(height, rectItemHeight);
                } else {
                    viewHeight = rectItemHeight * count + spacing * (count - 1);
                    viewWidth = Math.max(width, rectItemWidth);
                }
                break;
            case STYLE_CIRCLE_RECT:
                if (orientation == ORIENTATION_HORIZONTAL) { // horizontal
                    // One rectangle plus count - 1 circle diameters and count - 1 spacings; the
                    // cross axis fits whichever is taller, the rectangle or a circle.
                    viewWidth = circleRectItemWidth + (count - 1) * circleRectRadius * 2 + (count - 1) * spacing;
                    viewHeight = Math.max(height, Math.max(circleRectItemHeight, circleRectRadius * 2));
                } else { // vertical
                    viewWidth = Math.max(width, Math.max(circleRectItemWidth, circleRectRadius * 2));
                    viewHeight = circleRectItemHeight + (count - 1) * circleRectRadius * 2 + (count - 1) * spacing;
                }
                break;
            default:
                // With an unknown style, the previous viewWidth and viewHeight are reused
                // (initially 0).
                Logger.error(LOG_TAG, "error type");
        }
        setMeasuredDimension(viewWidth, viewHeight);
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
        // do nothing
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
        // do nothing
    }

    /**
     * The position argument is not used. The pager's current item is read and reduced modulo
     * count, so item 7 with count 3 selects marker 1, and postInvalidate requests the redraw.
     */
    @Override
    public void onPageSelected(int position) {
        if (null != viewPager) {
            PagerAdapter pagerAdpater = viewPager.getAdapter();
            if (null != pagerAdpater && count > 0) {
                currentPosition = viewPager.getCurrentItem() % count;
            }
        }
        postInvalidate();
    }
}
