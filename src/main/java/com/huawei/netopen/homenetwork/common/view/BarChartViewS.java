/*
 * Draws an animated bar chart on top of the state kept by BaseBarChartViewS. On each draw, onDraw
 * recomputes the plot geometry from dimension resources, then draws the y labels, sets bar spacing
 * from the label count, and draws the x labels with ticks, the horizontal grid lines and finally
 * the bars. Each bar's height is its top value times the y unit derived from standardValues times
 * a per-bar factor computed from the shared animationProgress and cumulativeRatios, so bars grow
 * staggered in data order. bindLifecycle ties the animation to a Lifecycle: pausing collapses the
 * bars and resuming replays the growth.
 */
package com.huawei.netopen.homenetwork.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.annotation.RequiresApi;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.huawei.netopen.R;

import java.util.List;

/**
 * 带动画的柱状图视图
 *
 */
public class BarChartViewS extends BaseBarChartViewS{
    // 周
    private static final int WEEK_BAR_COUNT = 7;

    private static final int ONE_VALUE = 1;

    private static final int TWO_VALUE = 2;

    private static final int THREE_VALUE = 3;

    private static final int FOUR_VALUE = 4;

    private static final float CORNER_DIVISOR = 5f;

    private static final float BAR_WIDTH_DIVISOR = 6.0F;

    private static final float TICK_LENGTH_RATIO_LONG = 0.4f;

    private static final float TICK_LENGTH_RATIO_SHORT = 0.25f;

    private static final float UNIT_VALUE = 1f;

    private static final String TOP_KEY2 = "top";

    private static final int ONE_INT = 1;

    private static final int ZERO_INT = 0;

    private static final int TWO_INT = 2;

    private static final float CURVE_EXPONENT = 0.333333F;

    private static final float ROUND_RATIO = 0.666667F;

    private static final int FIVE_INT = 5;

    public static final String DOWN_COUNT_KEY2 = "downCount";

    public static final String START_X_NO_KEY2 = "startXNo";

    // 月
    private static final int LARGE_LABEL_COUNT = 25;

    /**
     * barInterval and barWidth are recomputed by setDataIntervalAndWith on every draw, so values
     * set elsewhere do not survive the next onDraw.
     */
    private float barInterval;

    private float barWidth;

    private float paddingRight;

    /**
     * Opaque black in ARGB until setBarColor is called; setBarColor does not invalidate, so a new
     * color appears on the next draw.
     */
    private int barColor = 0xFF000000;

    /**
     * One RectF is reused for every bar; drawBars overwrites all four edges before each drawBar
     * call, so nothing carries over between bars.
     */
    private final RectF barRect = new RectF();

    public BarChartViewS(Context context) {
        super(context);
        // Each constructor runs initChart, so paint, resources, interval, the default
        // standardValues and xTextHeight are set before the first measure or draw.
        initChart();
    }

    public BarChartViewS(Context context, AttributeSet attrs) {
        super(context, attrs);
        initChart();
    }

    public BarChartViewS(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initChart();
    }

    @RequiresApi(api = 21)
    public BarChartViewS(Context context, AttributeSet attrs, int defStyleAttr,
            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initChart();
    }

    /**
     * 计算柱状体缩放比例，非线性动画
     *
     * @param index 当前柱状体索引
     * @param percentageArray 累计占比
     * @return 柱状体高度缩放比例
     */
    private float computeBarScale(int index, List<Float> percentageArray) {
        // cumulativeRatios holds one more entry than there are bars, so index + 1 exists for every
        // bar; if the ratios are missing, the bar is shown at full height.
        if (index >= percentageArray.size() - 1) {
            return UNIT_VALUE;
        }
        float currentValue = percentageArray.get(index);
        float nextValue = percentageArray.get(index + 1);
        // Bar i animates over a window running from four fifths of its starting ratio to its
        // ending ratio plus a fifth of the distance left to 1, so neighbouring windows overlap;
        // two equal bars give ratios 0, 0.5 and 1, so bar 0 grows over progress 0 to 0.6 and bar 1
        // over 0.4 to 1.0.
        float left = currentValue - currentValue/FIVE_INT;
        float right = nextValue + (UNIT_VALUE - nextValue)/FIVE_INT;

        float currentProgress = animationProgress;
        // Before its window a bar has zero height and after it full height; the width check keeps
        // the division below from using a zero-width window.
        if (currentProgress < left) {
            return ZERO_INT;
        } else if (currentProgress >= right || Math.abs(left - right) < 1e-6f) {
            return UNIT_VALUE;
        }
        // Cube-root easing makes bars rise fast and slow near the top; in the example above, bar 0
        // at progress 0.3 gets (0.3 / 0.6)^(1/3), about 0.79 of its height.
        return (float) Math.pow(
                (animationProgress - left) / (right - left), CURVE_EXPONENT );
    }

    /**
     * 绘制一组柱状体
     *
     * @param startX 第一个柱状体left坐标
     * @param unitHeight 一个单位y的高度
     */
    private void drawBars(Canvas canvas, float startX, float unitHeight) {
        float left;

        int numBars = barDataList.size();
        if (numBars > 0) {
            // Bars start half a gap right of startX and repeat every gap plus bar width, the same
            // positions drawXLabels uses to center labels under them.
            left = startX + barInterval / 2;
            float colSpace = barInterval + barWidth;

            for (int i = 0; i < numBars; i++) {
                barRect.left = left + colSpace * i;
                barRect.right = barRect.left + barWidth;

                // In ratio mode unitHeight is pixels per y unit, so with standardValues 0 to 100
                // in steps of 20 and baseY 500, unitHeight is 5 and a full-scale top of 40 gives
                // 200 px; in index mode one unit equals one grid step.
                float lastHeight = barDataList.get(i).get(TOP_KEY2);
                // 根据动画进度调整高度
                lastHeight = lastHeight * computeBarScale(i, cumulativeRatios) * unitHeight;
                // Heights beyond baseY are clamped so the bar stops at the top padding.
                if (lastHeight > baseY) {
                    barRect.top = paddingTop;
                } else {
                    barRect.top = baseY - lastHeight + paddingTop;
                }
                // Each bar's bottom sits on the x axis at baseY + paddingTop.
                barRect.bottom = baseY + paddingTop;

                drawBar(canvas, barRect);
            }
        }
    }

    /**
     * Top corners are rounded with a radius of two thirds of the bar width, for example 8 px for a
     * 12 px bar, and the last four radii are zero so the bottom corners stay square on the axis.
     */
    private void drawBar(Canvas canvas, RectF barRect) {
        paint.reset();
        paint.setAntiAlias(true);
        paint.setColor(barColor);
        paint.setStyle(Paint.Style.FILL);

        //------------------ ↓↓↓↓ 画圆角 ↓↓↓↓ ----------------
        float radius = ROUND_RATIO * (barRect.right - barRect.left);
        Path path = new Path();
        float[] roundArray = new float[]{radius, radius, radius, radius,
                ZERO_INT, ZERO_INT, ZERO_INT, ZERO_INT};
        // 添加到路径中
        path.addRoundRect(barRect, roundArray, Path.Direction.CCW);
        //画出来
        canvas.drawPath(path, paint);
    }

    /**
     * 画水平分割线
     *
     * @param startX 线起始X坐标
     * @param unitHeight 一个单位高度
     */
    private void drawHorizontalGridLines(Canvas canvas, float startX,
                                         float unitHeight) {
        paint.reset();

        // 画线
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(UNIT_VALUE);
        paint.setColor(getResources().getColor(R.color.bar_chart_horizon_line));
        float y;
        for (int i = ZERO_INT; i < standardValues.length; i++) {
            y = (ratioMode ? standardValues[i] : i) * unitHeight
                    + paddingTop;
            canvas.drawLine(startX, y, getWidth() - paddingRight, y, paint);
        }
    }

    /**
     * 画x标签
     */
    private void drawXLabels(Canvas canvas, float startX) {
        paint.reset();

        paint.setAntiAlias(true);
        paint.setColor(getResources().getColor(R.color.text_black_40_v3));
        paint.setTextSize(resources.getDimension((R.dimen.bar_chart_x_text_size)));
        // 显示居中
        paint.setTextAlign(Paint.Align.CENTER);

        if (null != labels) {
            float tick = barInterval + barWidth;
            // x is the center of bar 0, so each label and tick is centered under its bar.
            float x = startX + barInterval / 2 + barWidth / 2;
            for (int i = ZERO_INT; i < labels.length; i++) {
                // Only every interval-th label plus the last one is drawn, for example indices 0,
                // 5, 10, 15, 20 and 24 for 25 labels with interval 5, while a tick is drawn for
                // every index; interval must not be 0, since i % interval would throw
                // ArithmeticException.
                if ((i % interval) == ZERO_INT || i == labels.length - ONE_INT) {
                    // The text baseline lies one xTextHeight below the x axis.
                    canvas.drawText(labels[i], x + tick * i,
                            baseY + xTextHeight * UNIT_VALUE + paddingTop, paint);
                }
                // The tick is drawn with the label paint as configured above, so it takes the
                // label color and the default hairline stroke.
                drawXTick(canvas, x + tick * i, i);
            }
        }
    }

    /**
     * 画x轴刻度
     */
    private void drawXTick(Canvas canvas, float x, int index) {
        float stopX;
        float startY;
        float stopY;

        startY = baseY + paddingTop;

        // Labelled positions get long ticks (0.4 of xTextHeight) and the rest short ones (0.25);
        // with interval 1 every position is labelled, so all ticks are short.
        if ((index % interval == ZERO_INT || index == labels.length - ONE_INT)
                && interval != ONE_INT) {
            stopY = baseY + paddingTop + xTextHeight * TICK_LENGTH_RATIO_LONG;
        } else {
            stopY = baseY + paddingTop + xTextHeight * TICK_LENGTH_RATIO_SHORT;
        }

        stopX = x;

        canvas.drawLine(x, startY, stopX, stopY, paint);
    }

    // 设置间隔和宽度
    private void setDataIntervalAndWith(float startX) {
        barInterval = resources.getDimension(R.dimen.bar_chart_def_bar_interval);
        barWidth = resources.getDimension(R.dimen.bar_chart_def_bar_width);
        // With no labels the dimension defaults stay; otherwise each label gets an equal share,
        // unitWidth, of the width between startX and the right padding, and only counts of 25 or 7
        // replace the defaults.
        if (labels == null || labels.length == ZERO_INT) {
            return;
        }
        // 标尺宽度
        float unitWidth = (getWidth() - startX - paddingRight) / labels.length;

        // 月报
        if (labels.length == LARGE_LABEL_COUNT) {
            // For 25 labels the share splits two fifths gap and three fifths bar, so unitWidth 20
            // gives an 8 px gap and a 12 px bar; for 7 labels the gap is four fifths and the bar
            // one sixth, so unitWidth 100 gives 80 and about 16.7, leaving the rest of each share
            // empty.
            barInterval = 2 * unitWidth / FIVE_INT;
            barWidth = THREE_VALUE * unitWidth / FIVE_INT;
        } else if (labels.length == WEEK_BAR_COUNT) {
            // 设置最小柱子距离
            barInterval = FOUR_VALUE * unitWidth / FIVE_INT;
            //修改柱子的宽度
            barWidth = UNIT_VALUE * unitWidth / BAR_WIDTH_DIVISOR;
        }

    }

    public void bindLifecycle(Lifecycle lifecycle) {
        // Must be called before any animation ends, because the end listener in startAnimation
        // reads lifecycle; each call adds another observer without removing earlier ones.
        this.lifecycle = lifecycle;
        this.lifecycle.addObserver(new LifecycleObserver() {
            @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
            public void onPause() {
                // On pause, progress returns to 0 and the running set is cancelled and dropped, so
                // the redraw shows empty bars until resume restarts the growth.
                animationProgress = ZERO_INT;
                if (animatorSet != null) {
                    animatorSet.cancel();
                    animatorSet = null;
                }
                postInvalidate();
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
            public void onResume() {
                startAnimation();
            }
        });
        // When the owner is not resumed, bars start hidden and appear through the animation
        // started on the next ON_RESUME; adding an observer to an already resumed Lifecycle
        // replays ON_RESUME at once.
        if (this.lifecycle.getCurrentState() != Lifecycle.State.RESUMED) {
            animationProgress = ZERO_INT;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (resources == null) {
            resources = getResources();
        }
        if (paint == null) {
            paint = new Paint();
        }

        yTextVerticalOffset = resources
                .getDimension(R.dimen.bar_chart_y_text_vertical_offset);
        yTextMarginRight = resources
                .getDimension((R.dimen.bar_chart_y_text_margin_right));
        paddingRight = resources
                .getDimension((R.dimen.bar_chart_padding_right));
        paddingTop = resources
                .getDimension((R.dimen.bar_chart_padding_top));
        // The view height minus the x-label band and both paddings gives baseY, the plot height;
        // height 600 with a 40 px label band, 20 px top and 40 px bottom padding gives 500.
        float padding_bottom = resources
                .getDimension(R.dimen.bar_chart_padding_bottom);

        // base_y
        baseY = getHeight() - xTextHeight - paddingTop - padding_bottom;

        // 一个Y轴单位的高度
        float unitHeight;
        float[] standardValues1 = this.standardValues;
        // The last standard value picks the mode: a positive value means ratio mode, where labels,
        // grid lines and bars sit at value * unitHeight; zero or less, as with the all-zero
        // default from initChart, means index mode, where last becomes length - 1, so six values
        // and baseY 500 give unitHeight 100.
        float last = standardValues1[standardValues1.length - ONE_INT];
        if(last <= ZERO_INT){
            last = this.standardValues.length - 1;
            ratioMode = false;
        }else{
            ratioMode = true;
        }
        unitHeight = baseY / last;

        float startX;
        float yTextWidth = resources.getDimension(R.dimen.bar_chart_y_text_width);
        // startX leaves room for the right-aligned y labels plus their right margin and the left
        // padding.
        startX = yTextWidth + resources.getDimension(R.dimen.bar_chart_padding_left) + yTextMarginRight;

        drawYLabels(canvas, startX, unitHeight);
        // This call must come before drawXLabels and drawBars, which both place items with
        // barInterval and barWidth, and drawYLabels relies on ratioMode having been set above.
        setDataIntervalAndWith(startX);
        drawXLabels(canvas, startX);
        drawHorizontalGridLines(canvas, startX, unitHeight);

        // 画一组Bar
        drawBars(canvas, startX, unitHeight);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Delegates to BaseBarChartViewS.onMeasure, which replaces the measured height with the
        // bar_chart_height dimension.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setBarColor(int barColor) {
        this.barColor = barColor;
    }

    public void setInterval(int interval) {
        // Controls which x labels are drawn and which ticks are long; a value of 0 makes drawing
        // throw.
        this.interval = interval;
    }

    public void setStandardValues(float[] standardValues) {
        // The array is cloned, so later edits by the caller do not change the chart; its last
        // entry decides ratio or index mode in onDraw, where an empty array would throw.
        this.standardValues = standardValues.clone();
    }

}
