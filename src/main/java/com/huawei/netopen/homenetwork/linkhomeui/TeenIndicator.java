/*
 * Draws a row or column of page markers for a ViewPager and highlights the current page.
 * Attributes read at construction fix the colors, spacing, orientation, one of three styles and
 * their sizes. setViewPager then takes the page count from the adapter and registers this view as
 * page listener, and onPageSelected updates currentPosition and redraws. onMeasure computes the
 * size from the count and stores it in measuredWidth and measuredHeight, which onDraw reuses to
 * center markers on the cross axis. The view hides itself when there are fewer than two pages.
 */
package com.huawei.netopen.homenetwork.linkhomeui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.huawei.netopen.R;
import com.huawei.netopen.common.utils.tools.Logger;

/**
 * ViewPager 页面指示器
 *
 */
public class TeenIndicator extends View implements ViewPager.OnPageChangeListener {
    private final static String TAG = "UIndicator";

    /**
     * 水平
     */
    public static final int ORIENTATION_HORIZONTAL = 0x0;

    /**
     * 垂直
     */
    public static final int ORIENTATION_VERTICAL = 0x1;

    /**
     * 圆形 Indicator.
     */
    public static final int STYLE_CIRCLE = 0x0;

    /**
     * 矩形 Indicator.
     */
    public static final int STYLE_RECT = 0x1;

    /**
     * 圆点滑动到矩形的 Indicator.
     */
    public static final int STYLE_CIRCLE_RECT = 0x2;

    private ViewPager viewPager;

    private Paint selectedPaint;

    private Paint normalPaint;

    /**
     * Only each list's default color is used, once, when the paints are created.
     */
    private ColorStateList selectedColors;

    private ColorStateList normalColors;

    private int orientation = ORIENTATION_HORIZONTAL;

    private int indicatorStyle = STYLE_CIRCLE;

    private Context context;

    private int circleRadius = 0;

    private int rectItemWidth = 0;

    private int rectItemHeight = 0;

    private int rectCorner = 0;

    private int circleRectItemWidth = 0;

    private int circleRectItemHeight = 0;

    private int circleRectCorner = 0;

    private int circleRectRadius = 0;

    /**
     * Page count taken from the adapter in setViewPager; it is not read again when the adapter's
     * count later changes.
     */
    private int itemCount = 0;

    /**
     * Index of the highlighted marker, kept below itemCount by updateVisibility and by the modulo
     * in setViewPager and onPageSelected.
     */
    private int currentPosition = 0;

    private int spacing;

    private RectF rectF;

    /**
     * Sizes computed in onMeasure and read by onDraw, so drawing depends on a prior measure pass.
     */
    private int measuredHeight;

    private int measuredWidth;

    /**
     * Creates a new instance of TeenIndicator
     *
     * @param context the context
     */
    public TeenIndicator(Context context) {
        this(context, null);
    }

    /**
     * Creates a new instance of TeenIndicator
     *
     * @param context the context
     * @param attrs   the attrs
     */
    public TeenIndicator(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Creates a new instance of TeenIndicator
     *
     * @param context the context
     * @param attrs the attrs
     * @param defStyleAttr the defStyleAttr
     */
    public TeenIndicator(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Attributes must be read before initPaints, which takes the paint colors from them.
        readAttributes(attrs);
        initPaints();
        updateVisibility();
    }

    /**
     * Clamps currentPosition to the last page and hides the view for zero or one page. With
     * itemCount 0 the clamp gives -1, which matches no marker, but the view is gone in that case.
     */
    private void updateVisibility() {
        if (currentPosition >= itemCount) {
            currentPosition = itemCount - 1;
        }

        setVisibility(itemCount <= 1 ? View.GONE : View.VISIBLE);
    }

    private void readAttributes(AttributeSet attrs) {
        TypedArray typedArray = this.context.obtainStyledAttributes(attrs, R.styleable.Indicator);
        selectedColors = typedArray.getColorStateList(R.styleable.Indicator_selected_color);
        normalColors = typedArray.getColorStateList(R.styleable.Indicator_normal_color);
        spacing = typedArray
                .getDimensionPixelSize(R.styleable.Indicator_spacing, dpToPx(6));

        orientation = typedArray.getInt(R.styleable.Indicator_orientation, ORIENTATION_HORIZONTAL);
        indicatorStyle = typedArray.getInt(R.styleable.Indicator_indicator_style, STYLE_CIRCLE);

        circleRadius = typedArray
                .getDimensionPixelSize(R.styleable.Indicator_circle_circle_radius,  dpToPx(3));

        // Unlike the other sizes, the two corner defaults, 3 and 9, are raw pixels rather than dp.
        rectCorner = typedArray
                .getDimensionPixelSize(R.styleable.Indicator_rect_rect_corner, 3);
        rectItemHeight = typedArray
                .getDimensionPixelSize(R.styleable.Indicator_rect_rect_itemHeight,  dpToPx(36));
        rectItemWidth = typedArray
                .getDimensionPixelSize(R.styleable.Indicator_rect_rect_itemWidth,  dpToPx(12));

        circleRectCorner = typedArray
                .getDimensionPixelSize(R.styleable.Indicator_circle_rect_corner, 9);
        circleRectRadius = typedArray
                .getDimensionPixelSize(R.styleable.Indicator_circle_rect_radius,  dpToPx(3));
        circleRectItemHeight = typedArray
                .getDimensionPixelSize(R.styleable.Indicator_circle_rect_itemHeight,  dpToPx(6));
        circleRectItemWidth = typedArray
                .getDimensionPixelSize(R.styleable.Indicator_circle_rect_itemWidth,
                        dpToPx(9));
        typedArray.recycle();
    }

    private void initPaints() {
        normalPaint = new Paint();
        normalPaint.setStyle(Paint.Style.FILL);
        normalPaint.setAntiAlias(true);
        // Falls back to gray for normal and red for selected markers when the color attribute is
        // missing.
        normalPaint.setColor(normalColors == null ? Color.GRAY : normalColors.getDefaultColor());

        selectedPaint = new Paint();
        selectedPaint.setStyle(Paint.Style.FILL);
        selectedPaint.setAntiAlias(true);
        selectedPaint.setColor(selectedColors == null ? Color.RED : selectedColors.getDefaultColor());

        rectF = new RectF();
    }

    /**
     * set the view pager
     *
     * @param viewPager the view pager
     */
    public void setViewPager(ViewPager viewPager) {
        // With a null adapter, itemCount, position and visibility stay unchanged, but the page
        // listener is still added.
        this.viewPager = viewPager;

        PagerAdapter adapter = viewPager.getAdapter();
        if (adapter != null) {
            itemCount = adapter.getCount();

            requestLayout();
            invalidate();
            // The current item is reduced modulo itemCount; the zero check avoids an
            // ArithmeticException.
            currentPosition = itemCount == 0 ? 0 : viewPager.getCurrentItem() % itemCount;
            updateVisibility();
        }

        viewPager.addOnPageChangeListener(this);
    }

    /**
     * dp转px
     * @param dp the dp
     * @return the px
     */
    public int dpToPx(float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 6 dp at density 2.75 gives
        // 16.5 + 0.5, truncated to 17 px.
        return (int) (dp * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (orientation == ORIENTATION_HORIZONTAL) {

            if (indicatorStyle == STYLE_CIRCLE) {
                // Integer division happens before the float conversion, so an odd height drops the
                // half pixel.
                float cy = measuredHeight / 2;

                for (int j = 0; j < itemCount; j++) {
                    // Each marker advances by one diameter plus spacing: with radius 6 and spacing
                    // 12, centers fall at 6, 30 and 54.
                    float cx = j * circleRadius * 2 + j * spacing + circleRadius;
                    canvas.drawCircle(cx, cy, circleRadius,
                            j == currentPosition ? selectedPaint : normalPaint);

                }
            } else if (indicatorStyle == STYLE_RECT) {
                for (int j = 0; j < itemCount; j++) {
                    float left = j * rectItemWidth + j * spacing;
                    float right = left + rectItemWidth;
                    rectF.set(left, 0, right, rectItemHeight);
                    canvas.drawRoundRect(rectF, rectCorner, rectCorner,
                            j == currentPosition ? selectedPaint : normalPaint);

                }
            } else if (indicatorStyle == STYLE_CIRCLE_RECT) {
                for (int j = 0; j < itemCount; j++) {
                    // Left edge of the selected rounded rect, reached after one dot diameter plus
                    // one spacing per earlier marker; computed on every pass but used only by the
                    // selected item.
                    int left = currentPosition * (circleRectRadius * 2 + spacing);
                    if (currentPosition == j) {
                        int top = (measuredHeight - circleRectItemHeight) / 2;
                        rectF.set(left, top, left + circleRectItemWidth, top + circleRectItemHeight);

                        canvas.drawRoundRect(rectF, circleRectCorner, circleRectCorner, selectedPaint);
                    } else {
                        float cy = (measuredHeight - circleRectRadius * 2) / 2 + circleRectRadius;
                        // Dots after the selected item shift because the rect of width
                        // circleRectItemWidth replaces one dot diameter. With radius 6, spacing
                        // 12, width 18 and currentPosition 1, the rect spans 24 to 42 and the dot
                        // at j = 2 centers at 12 + 24 + 18 + 6 = 60, so its left edge 54 keeps the
                        // 12 px gap.
                        float cx = (currentPosition < j)
                                ? ((j - 1) * circleRectRadius * 2 + j * spacing + circleRectItemWidth
                                + circleRectRadius)
                                : (j * circleRectRadius * 2 + j * spacing + circleRectRadius);
                        canvas.drawCircle(cx, cy, circleRectRadius, normalPaint);
                    }
                }
            } else {
                Logger.error(TAG, "error style");
            }
        } else {
            if (indicatorStyle == STYLE_CIRCLE) {
                float cx = measuredWidth / 2;

                for (int j = 0; j < itemCount; j++) {
                    float cy = j * circleRadius * 2 + j * spacing + circleRadius;
                    canvas.drawCircle(cx, cy, circleRadius,
                            j == currentPosition ? selectedPaint : normalPaint);
                }
            } else if (indicatorStyle == STYLE_RECT) {
                for (int j = 0; j < itemCount; j++) {
                    float top = j * rectItemHeight + j * spacing;
                    float bottom = top + rectItemHeight;
                    // Centered across the measured width.
                    float left = (measuredWidth - rectItemWidth) / 2;
                    float right = left + rectItemWidth;
                    rectF.set(left, top, right, bottom);
                    canvas.drawRoundRect(rectF, rectCorner, rectCorner,
                            j == currentPosition ? selectedPaint : normalPaint);
                }
            } else if (indicatorStyle == STYLE_CIRCLE_RECT) {
                for (int j = 0; j < itemCount; j++) {
                    if (currentPosition == j) {
                        // Vertical mirror of the horizontal circle-rect case, with
                        // circleRectItemHeight taking the item width's place along the main axis.
                        int top = currentPosition * (circleRectRadius * 2 + spacing);
                        int left = (measuredWidth - circleRectItemWidth) / 2;
                        int right = left + circleRectItemWidth;
                        int bottom = top + circleRectItemHeight;
                        rectF.set(left, top, right, bottom);
                        canvas.drawRoundRect(rectF, circleRectCorner, circleRectCorner, selectedPaint);
                    } else {
                        float cx = (measuredWidth - circleRectRadius * 2) / 2 + circleRectRadius;
                        float cy = (currentPosition < j)
                                ? ((j - 1) * circleRectRadius * 2 + j * spacing + circleRectItemHeight
                                + circleRectRadius)
                                : (j * circleRectRadius * 2 + j * spacing + circleRectRadius);
                        canvas.drawCircle(cx, cy, circleRectRadius, normalPaint);
                    }
                }
            } else {
                Logger.error(TAG, "error style");
            }
        }
    }

    /**
     * The main-axis length comes from the marker count; the cross axis takes the larger of the
     * spec size and the marker size, whatever the spec mode. For three horizontal circles with
     * radius 6 and spacing 12, width = 36 + 24 = 60. An unknown style logs an error and keeps the
     * sizes stored earlier.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);
        int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
        if (indicatorStyle == STYLE_CIRCLE) {
            if (orientation == ORIENTATION_HORIZONTAL) {
                measuredWidth = circleRadius * 2 * itemCount + (itemCount - 1) * spacing;
                measuredHeight = Math.max(heightSize, circleRadius * 2);

            } else {
                measuredHeight = circleRadius * 2 * itemCount + (itemCount - 1) * spacing;
                measuredWidth = Math.max(widthSize, circleRadius * 2);

            }
        } else if (indicatorStyle == STYLE_RECT) {
            if (orientation == ORIENTATION_HORIZONTAL) {
                measuredWidth = rectItemWidth * itemCount + (itemCount - 1) * spacing;
                measuredHeight = Math.max(heightSize, rectItemHeight);
            } else {
                measuredHeight = rectItemHeight * itemCount + (itemCount - 1) * spacing;
                measuredWidth = Math.max(widthSize, rectItemWidth);
            }

        } else if (indicatorStyle == STYLE_CIRCLE_RECT) {
            if (orientation == ORIENTATION_HORIZONTAL) {
                // One selected rect plus itemCount - 1 dots: with 3 items, radius 6, width 18 and
                // spacing 12 this gives 24 + 18 + 24 = 66, the last dot's right edge in onDraw.
                measuredWidth = circleRectRadius * 2 * (itemCount - 1) + circleRectItemWidth + (itemCount - 1) * spacing;
                measuredHeight = Math.max(heightSize, Math.max(circleRectItemHeight, circleRectRadius * 2));
            } else {
                measuredHeight = circleRectRadius * 2 * (itemCount - 1) + circleRectItemHeight + (itemCount - 1) * spacing;
                measuredWidth = Math.max(widthSize, Math.max(circleRectItemWidth, circleRectRadius * 2));
            }
        } else {
            Logger.error(TAG, "error type");
        }

        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    /**
     * Scroll progress is ignored, so the highlight jumps only when a page is selected.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Reads getCurrentItem rather than the position argument and reduces it modulo itemCount; the
     * zero check avoids division by zero. postInvalidate schedules the redraw and may be called
     * off the UI thread.
     */
    @Override
    public void onPageSelected(int position) {
        if (viewPager != null && viewPager.getAdapter() != null && itemCount != 0) {
            this.currentPosition = viewPager.getCurrentItem() % itemCount;
        }
        postInvalidate();
    }
}
