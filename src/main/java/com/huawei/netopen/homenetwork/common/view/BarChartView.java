/*
 * Draws a mirrored traffic bar chart: each entry's up count rises from a central axis in the upper
 * half, and its down count hangs below a gap of bottomPadding in the lower half. setData parses
 * caller rows into x labels and float pairs, and setStandardValues supplies the scale ticks; the
 * last tick is the value that fills half the chart height. onDraw recomputes paddings, the
 * pixels-per-unit ratio and the bar geometry on every pass. It then draws value labels, x labels,
 * grid lines and bars in that order through one shared Paint, which each step resets first.
 */
package com.huawei.netopen.homenetwork.common.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.RequiresApi;

import com.huawei.linkhome.R;
import com.huawei.netopen.module.core.utils.LocaleUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 *
 * 流量统计直方图
 *
 */
public class BarChartView extends View {
    /**
     * Keys that setData reads from every input row; each count may be a number or a string that
     * uses a comma as its decimal separator.
     */
    public static final String KEY_UP_COUNT = "upCount";

    public static final String KEY_DOWN_COUNT = "downCount";

    public static final String KEY_START_X_NO = "startXNo";

    /**
     * Only these two label counts get a bar layout proportional to the view width in
     * setDataIntervalAndWith; any other count keeps the fixed 4dp spacing and 6dp bar width.
     */
    private static final int MONTH_BAR_COUNT = 25;

    private static final int WEEK_BAR_COUNT = 7;

    /**
     * Both factors are fifths of one bar slot; 25 bars use them as spacing 2/5 and bar 3/5, and 7
     * bars swap them.
     */
    private static final int BAR_SPACING_FACTOR = 2;

    private static final int BAR_WIDTH_FACTOR = 3;

    private static final float DEFAULT_VALUE_STEP = 5f;

    /**
     * Places the x labels 65% of the way down the gap that separates the two halves.
     */
    private static final float LABEL_OFFSET_RATIO = 0.65f;

    /**
     * Keys of the per-bar maps that setData builds in chartData and drawBars reads.
     */
    private static final String KEY_TOP = "top";

    private static final String KEY_BOTTOM = "bottom";

    private static final String DECIMAL_COMMA = ",";

    private static final String DECIMAL_POINT = ".";

    /**
     * Scale ticks. The default of six zeros makes onDraw fall back to spacing ticks by index
     * instead of by value.
     */
    private float[] standardValues;

    private float barSpacing;

    private float barWidth;

    private float topPadding;

    private float bottomPadding;

    private float leftPadding;

    private float chartHeight;

    private float lineOffset;

    private String[] labels;

    private Paint paint;

    private Resources resources;

    /**
     * Every interval-th x label is drawn. It must be positive, because drawLabels takes i %
     * interval.
     */
    private int interval;

    private List<HashMap<String, Object>> rawData = new ArrayList<HashMap<String, Object>>();

    private List<HashMap<String, Float>> chartData = new ArrayList<HashMap<String, Float>>();

    /**
     * Set by onDraw when the last tick is above zero; it selects value-based or index-based
     * placement for labels and grid lines.
     */
    private boolean isPositive;

    /**
     * Reused by drawBars and drawBar on every bar, so drawing allocates no rectangles.
     */
    private RectF barRect = new RectF();

    public BarChartView(Context context) {
        super(context);
        init();
    }

    public BarChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BarChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @RequiresApi(api = 21)
    public BarChartView(Context context,
            AttributeSet attrs,
            int defStyleAttr,
            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * 初始化参数
     */
    private void init() {
        paint = new Paint();
        interval = 1;
        standardValues = new float[] {
            0, 0, 0, 0, 0, 0
        };
        resources = getContext().getResources();
        // Set only here, and used both as the gap between the two halves and as space for the x
        // labels.
        bottomPadding = resources.getDimension(R.dimen.dm_20dp);
    }

    /**
     * 绘制标签文本
     *
     * @param canvas 画布
     * @param xCenter 起点横坐标
     */
    private void drawLabels(Canvas canvas, float xCenter) {
        paint.reset();
        paint.setAntiAlias(true);
        paint.setColor(Color.BLACK);
        paint.setTextSize(resources.getDimension(R.dimen.text_size8));
        paint.setTextAlign(Paint.Align.CENTER);
        if (labels != null) {
            for (int i = 0; i < labels.length; i++) {
                // Thins the labels but always keeps the last one; with 25 labels and interval 5,
                // the drawn indices are 0, 5, 10, 15, 20 and 24.
                if (i % interval != 0 && i != labels.length - 1) {
                    continue;
                }
                // Centres the text on bar i: the slot start plus half a bar width, the same x
                // formula drawBars uses.
                canvas.drawText(labels[i],
                    xCenter + i * barSpacing + i * barWidth + barWidth / 2,
                    topPadding + chartHeight / 2 + bottomPadding * LABEL_OFFSET_RATIO,
                    paint);
            }
        }
    }

    /**
     * 绘制数据条
     *
     * @param canvas 画布
     * @param xLeft 起点横坐标
     * @param ratio 比例
     */
    private void drawBars(Canvas canvas, float xLeft, float ratio) {
        int len = chartData.size();
        if (len > 0) {
            for (int i = 0; i < len; i++) {
                barRect.left = xLeft + i * barSpacing + i * barWidth;
                barRect.right = xLeft + i * barSpacing + i * barWidth + barWidth;
                // The up value converted to pixels; the branch below caps a bar that would exceed
                // half the height at topPadding.
                float topVal = chartData.get(i).get(KEY_TOP) * ratio;
                // 向上
                if (topVal > chartHeight / 2) {
                    barRect.top = topPadding;
                } else {
                    barRect.top = topPadding + chartHeight / 2 - topVal;
                }
                barRect.bottom = topPadding + chartHeight / 2;
                drawBar(canvas, true);

                float xAxis = chartHeight / 2;
                float botVal = chartData.get(i).get(KEY_BOTTOM);
                // The down bar starts below the gap under the axis and extends downward by the
                // down value times ratio.
                barRect.top = topPadding + xAxis + bottomPadding;
                barRect.bottom = barRect.top + botVal * ratio;

                // 向下
                drawBar(canvas, false);
            }
        }
    }

    /**
     * 画数据条paint
     *
     * @param canvas 画布
     * @param isUp 是否是向上的
     */
    private void drawBar(Canvas canvas, boolean isUp) {
        paint.reset();
        paint.setAntiAlias(true);
        if (isUp) {
            paint.setColor(Color.parseColor("#71D5C0"));
        } else {
            paint.setColor(Color.parseColor("#00b4e6"));
        }
        paint.setStyle(Paint.Style.FILL);
        // Zero corner radii make this a plain filled rectangle.
        canvas.drawRoundRect(barRect, 0.0f, 0.0f, paint);
    }

    /**
     * 绘制Y轴方向标签的数字
     *
     * @param canvas 画布
     * @param ratio 比例
     */
    private void drawValueLabels(Canvas canvas, float ratio) {
        this.paint.reset();
        this.paint.setAntiAlias(true);
        this.paint.setColor(Color.BLACK);
        this.paint.setTextSize(resources.getDimension(R.dimen.text_size10));
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < standardValues.length; i++) {
            // Index 0 is skipped, so the zero baseline gets no label.
            if (i != 0) {
                if (isPositive) {
                    // Each tick is labelled twice, above and below the gap. For example, with
                    // topPadding 10, chartHeight 200, ratio 2 and tick 25, the upper label sits at
                    // y 60 and the lower one at 110 + bottomPadding + 50.
                    canvas.drawText(LocaleUtils.formatFloat(standardValues[i]),
                        leftPadding,
                        topPadding + chartHeight / 2 - standardValues[i] * ratio,
                        this.paint);
                    canvas.drawText(LocaleUtils.formatFloat(standardValues[i]),
                        leftPadding,
                        topPadding + chartHeight / 2 + bottomPadding + standardValues[i] * ratio,
                        this.paint);
                } else {
                    // Without a positive scale, ticks are placed at i * ratio, so they stay evenly
                    // spaced whatever their values.
                    canvas.drawText(LocaleUtils.formatFloat(standardValues[i]),
                        leftPadding,
                        topPadding + chartHeight / 2 - i * ratio,
                        this.paint);
                    canvas.drawText(LocaleUtils.formatFloat(standardValues[i]),
                        leftPadding,
                        topPadding + chartHeight / 2 + bottomPadding + i * ratio,
                        this.paint);
                }
            }
        }
    }

    /**
     * 绘制网格线
     *
     * @param canvas 画布
     * @param leftPaddingAllText 起点横坐标
     * @param ratio 比例
     */
    private void drawGridLines(Canvas canvas, float leftPaddingAllText, float ratio) {
        this.paint.reset();
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setAntiAlias(true);
        this.paint.setStrokeWidth(1.0f);
        this.paint.setColor(Color.parseColor("#E4E4E4"));
        // 上半部分与下半部分的水平线
        for (int i = 0; i < standardValues.length * 2; i++) {
            float x;
            float y;
            float stopX;
            float stopY;
            Paint gridPaint;
            if (isPositive) {
                if (i < standardValues.length) {
                    x = leftPaddingAllText;
                    // Upper-half lines are measured down from topPadding.
                    y = topPadding + standardValues[i] * ratio;
                    stopX = leftPaddingAllText + getWidth();
                    stopY = topPadding + standardValues[i] * ratio;
                    gridPaint = this.paint;
                } else {
                    x = leftPaddingAllText;
                    // Lower-half lines reuse the same offsets, shifted past the upper half and the
                    // gap.
                    y = topPadding + standardValues[i - standardValues.length] * ratio + chartHeight / 2
                        + bottomPadding;
                    stopX = leftPaddingAllText + getWidth();
                    stopY = topPadding + standardValues[i - standardValues.length] * ratio + chartHeight / 2
                        + bottomPadding;
                    gridPaint = this.paint;
                }
            } else {
                if (i < standardValues.length) {
                    x = leftPaddingAllText;
                    y = topPadding + i * ratio;
                    stopX = leftPaddingAllText + getWidth();
                    stopY = topPadding + i * ratio;
                    gridPaint = this.paint;
                } else {
                    x = leftPaddingAllText;
                    y = topPadding + (i - standardValues.length) * ratio + chartHeight / 2 + bottomPadding;
                    stopX = leftPaddingAllText + getWidth();
                    stopY = topPadding + (i - standardValues.length) * ratio + chartHeight / 2 + bottomPadding;
                    gridPaint = this.paint;
                }
            }
            canvas.drawLine(x, y, stopX, stopY, gridPaint);
        }
    }

    /**
     * 获取最大长度的文本
     *
     * @return float文本宽度
     */
    private float getMaxText() {
        TextPaint textPaint = new TextPaint();
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(resources.getDimension(R.dimen.text_size10));
        float widthLongstStr = 0;
        for (int i = 0; i < standardValues.length; i++) {
            // Measures the plain float string, for example "25.0", at the same size
            // drawValueLabels uses, so the bars start to the right of the widest tick label.
            float cur = textPaint.measureText(standardValues[i] + "");
            if (cur > widthLongstStr) {
                widthLongstStr = cur;
            }
        }
        return widthLongstStr;
    }

    /**
     * 设置数据条间隔和数据条宽度
     *
     * @param leftPaddingAllText 起点横坐标
     */
    private void setDataIntervalAndWith(float leftPaddingAllText) {
        // These defaults remain when there are no labels or the label count is neither 25 nor 7.
        barSpacing = resources.getDimension(R.dimen.dm_4dp);
        barWidth = resources.getDimension(R.dimen.dm_6dp);
        if (labels == null || labels.length == 0) {
            return;
        }
        // 每条数据所占宽度 = (控件宽度 - 起点横坐标 - padding) / 数据条数
        float width = (this.getWidth() - leftPaddingAllText - resources.getDimension(R.dimen.dm_5dp)) / labels.length;
        if (labels.length == MONTH_BAR_COUNT) {
            // 25条数据时 2/5间隔 3/5数据条
            barSpacing = BAR_SPACING_FACTOR * width / 5;
            barWidth = BAR_WIDTH_FACTOR * width / 5;
        } else {
            if (labels.length != WEEK_BAR_COUNT) {
                return;
            }
            // 7条数据时 3/5间隔 2/5数据条
            barSpacing = BAR_WIDTH_FACTOR * width / 5;
            barWidth = BAR_SPACING_FACTOR * width / 5;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Falls back to creating these if they are still null when drawing starts.
        if (resources == null) {
            resources = this.getResources();
        }
        if (paint == null) {
            paint = new Paint();
        }
        this.leftPadding = this.resources.getDimension(R.dimen.dm_20dp);
        this.topPadding = this.resources.getDimension(R.dimen.dm_10dp);
        this.lineOffset = this.resources.getDimension(R.dimen.dm_2dp);
        // Height shared by both halves, after removing the gap, the top padding and a small
        // offset.
        float height = this.getHeight() - bottomPadding - topPadding - lineOffset;
        this.chartHeight = height;
        // The last tick sets the full-scale value of one half. With tick 50 and chartHeight 200,
        // value becomes 100 and ratio becomes 2, so a count of 50 fills exactly half. With all
        // zeros and six ticks, value becomes 5 × 2 = 10.
        float value = this.standardValues[this.standardValues.length - 1];
        if (value > 0) {
            this.isPositive = true;
        } else {
            value = (float) (this.standardValues.length - 1);
            this.isPositive = false;
        }
        value *= 2f;
        float ratio = this.chartHeight / value;
        drawValueLabels(canvas, ratio);
        // The x at which the grid and bars start: left padding plus the widest tick label.
        float leftPaddingAllText = leftPadding
            + resources.getDimension(R.dimen.dm_0dp)
            + getMaxText();
        this.setDataIntervalAndWith(leftPaddingAllText);
        // X labels are drawn only when the scale is value-based.
        if (this.isPositive) {
            this.drawLabels(canvas, leftPaddingAllText);
        }
        this.drawGridLines(canvas, leftPaddingAllText, ratio);
        this.drawBars(canvas, leftPaddingAllText, ratio);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = widthMeasureSpec;
        // The height is fixed at dm_300dp whatever heightMeasureSpec asks for.
        int height = (int) resources.getDimension(R.dimen.dm_300dp);

        setMeasuredDimension(width, height);
    }

    /**
     * 设置数据
     *
     * @param updateData 数据
     */
    public void setData(List<HashMap<String, Object>> updateData) {
        // Replaces all previous data. It does not request a redraw, so the caller triggers one.
        this.chartData.clear();
        rawData.clear();
        this.rawData.addAll(updateData);
        this.labels = new String[updateData.size()];
        for (int i = 0; i < updateData.size(); i++) {
            HashMap<String, Float> chartDataItem = new HashMap<String, Float>();
            // String.valueOf turns a missing label into "null" instead of throwing.
            this.labels[i] = String.valueOf(updateData.get(i).get(KEY_START_X_NO));
            String botValue = updateData.get(i).get(KEY_DOWN_COUNT).toString();
            String topValue = updateData.get(i).get(KEY_UP_COUNT).toString();
            // Turns a comma decimal such as "1,5" into "1.5" so that Float.parseFloat accepts it.
            if (botValue.contains(DECIMAL_COMMA)) {
                botValue = botValue.replace(DECIMAL_COMMA, DECIMAL_POINT);
            }
            // Throws if a count is missing or not numeric, which leaves the lists partly filled.
            float botValueFloat = Float.parseFloat(botValue);
            if (topValue.contains(DECIMAL_COMMA)) {
                topValue = topValue.replace(DECIMAL_COMMA, DECIMAL_POINT);
            }
            float topValueFloat = Float.parseFloat(topValue);
            chartDataItem.put(KEY_TOP, topValueFloat);
            chartDataItem.put(KEY_BOTTOM, botValueFloat);
            chartData.add(chartDataItem);
        }
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    /**
     * Stores a copy. The array must hold at least one element, because onDraw reads the last one.
     */
    public void setStandardValues(float[] standardValues) {
        this.standardValues = standardValues.clone();
    }
}
