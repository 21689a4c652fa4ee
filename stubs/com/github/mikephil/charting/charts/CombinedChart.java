// Stand-in for the open-source chart library (not served by Maven Central): only the members the app calls.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.List;

/**
 * A chart of bars and lines over a shared x axis; each series is scaled to its y axis.
 */
public class CombinedChart extends View {
    private static final float LABEL_AREA = 40f;

    private static final int DEFAULT_HEIGHT = 480;

    private final Description description = new Description();

    private final Legend legend = new Legend();

    private final XAxis xAxis = new XAxis();

    private final YAxis axisLeft = new YAxis(YAxis.AxisDependency.LEFT);

    private final YAxis axisRight = new YAxis(YAxis.AxisDependency.RIGHT);

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private CombinedData data;

    private boolean touchEnabled = true;

    private boolean drawGridBackground;

    private boolean drawBarShadow;

    private float visibleXRangeMaximum = Float.MAX_VALUE;

    private float phaseX = 1f;

    public CombinedChart(Context context) {
        super(context);
    }

    public CombinedChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CombinedChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setData(CombinedData data) {
        this.data = data;
        invalidate();
    }

    public CombinedData getData() {
        return data;
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    public void setDrawBarShadow(boolean enabled) {
        drawBarShadow = enabled;
    }

    public void setVisibleXRangeMaximum(float maxXRange) {
        visibleXRangeMaximum = maxXRange;
        invalidate();
    }

    /**
     * Draws the series from left to right over the duration.
     */
    public void animateX(int durationMillis, Easing.EasingFunction easing) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(animation -> {
            float fraction = (float) animation.getAnimatedValue();
            phaseX = easing == null ? fraction : easing.getInterpolation(fraction);
            invalidate();
        });
        animator.start();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return touchEnabled && super.onTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(heightMeasureSpec) : DEFAULT_HEIGHT;
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null) {
            return;
        }
        float left = LABEL_AREA;
        float right = getWidth() - LABEL_AREA;
        float top = LABEL_AREA / 2;
        float bottom = getHeight() - LABEL_AREA;
        if (right <= left || bottom <= top) {
            return;
        }
        if (drawGridBackground) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0xFFF0F0F0);
            canvas.drawRect(left, top, right, bottom, paint);
        }
        xAxis.calculate(data.getXMin(), data.getXMax());
        float xMin = xAxis.getAxisMinimum();
        float xMax = Math.min(xAxis.getAxisMaximum(), xMin + visibleXRangeMaximum);
        calculateY(axisLeft);
        calculateY(axisRight);
        drawGrid(canvas, left, right, top, bottom);
        BarData barData = data.getBarData();
        if (barData != null) {
            for (BarDataSet set : barData.getDataSets()) {
                YAxis axis = set.getAxisDependency() == YAxis.AxisDependency.LEFT ? axisLeft : axisRight;
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getColor());
                for (BarEntry entry : set.getEntries()) {
                    float half = barData.getBarWidth() / 2;
                    float x1 = mapX(entry.getX() - half, xMin, xMax, left, right);
                    float x2 = mapX(entry.getX() + half, xMin, xMax, left, right);
                    if (x1 > left + (right - left) * phaseX) {
                        continue;
                    }
                    if (drawBarShadow) {
                        paint.setAlpha(0x30);
                        canvas.drawRect(x1, top, x2, bottom, paint);
                        paint.setAlpha(0xFF);
                    }
                    canvas.drawRect(x1, mapY(entry.getY(), axis, top, bottom), x2, bottom, paint);
                }
            }
        }
        LineData lineData = data.getLineData();
        if (lineData != null) {
            for (LineDataSet set : lineData.getDataSets()) {
                drawLine(canvas, set, xMin, xMax, left, right, top, bottom);
            }
        }
        drawLabels(canvas, xMin, xMax, left, right, bottom);
    }

    private void calculateY(YAxis axis) {
        float min = Float.MAX_VALUE;
        float max = -Float.MAX_VALUE;
        if (data.getBarData() != null) {
            for (BarDataSet set : data.getBarData().getDataSets()) {
                if (set.getAxisDependency() == axis.getAxisDependency() && set.getEntryCount() > 0) {
                    min = Math.min(min, set.getYMin());
                    max = Math.max(max, set.getYMax());
                }
            }
        }
        if (data.getLineData() != null) {
            for (LineDataSet set : data.getLineData().getDataSets()) {
                if (set.getAxisDependency() == axis.getAxisDependency() && set.getEntryCount() > 0) {
                    min = Math.min(min, set.getYMin());
                    max = Math.max(max, set.getYMax());
                }
            }
        }
        axis.calculate(min == Float.MAX_VALUE ? 0f : min, max == -Float.MAX_VALUE ? 1f : max);
    }

    private void drawGrid(Canvas canvas, float left, float right, float top, float bottom) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1f);
        for (YAxis axis : new YAxis[] {axisLeft, axisRight}) {
            if (!axis.isEnabled()) {
                continue;
            }
            if (axis.isDrawGridLinesEnabled()) {
                paint.setColor(axis.getGridColor());
                int count = axis.getLabelCount();
                for (int i = 0; i < count; i++) {
                    float y = bottom - (bottom - top) * i / (count - 1);
                    canvas.drawLine(left, y, right, y, paint);
                }
            }
            if (axis.isDrawAxisLineEnabled()) {
                paint.setColor(axis.getAxisLineColor());
                float x = axis == axisLeft ? left : right;
                canvas.drawLine(x, top, x, bottom, paint);
            }
        }
        if (xAxis.isEnabled() && xAxis.isDrawAxisLineEnabled()) {
            paint.setColor(xAxis.getAxisLineColor());
            canvas.drawLine(left, bottom, right, bottom, paint);
        }
    }

    private void drawLine(Canvas canvas, LineDataSet set, float xMin, float xMax, float left, float right,
            float top, float bottom) {
        List<Entry> entries = set.getEntries();
        if (entries.isEmpty()) {
            return;
        }
        YAxis axis = set.getAxisDependency() == YAxis.AxisDependency.LEFT ? axisLeft : axisRight;
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(set.getColor());
        paint.setStrokeWidth(set.getLineWidth());
        Path path = new Path();
        float limit = left + (right - left) * phaseX;
        for (int i = 0; i < entries.size(); i++) {
            float x = mapX(entries.get(i).getX(), xMin, xMax, left, right);
            if (x > limit) {
                break;
            }
            float y = mapY(entries.get(i).getY(), axis, top, bottom);
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
            if (set.isDrawCirclesEnabled()) {
                canvas.drawCircle(x, y, set.getLineWidth() * 2, paint);
            }
        }
        canvas.drawPath(path, paint);
    }

    private void drawLabels(Canvas canvas, float xMin, float xMax, float left, float right, float bottom) {
        if (!xAxis.isEnabled()) {
            return;
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(xAxis.getTextColor());
        paint.setTextSize(xAxis.getTextSize() * getResources().getDisplayMetrics().density);
        for (int index = (int) Math.ceil(xMin); index <= xMax; index++) {
            String label = xAxis.getFormattedLabel(index);
            if (label == null || label.isEmpty()) {
                continue;
            }
            float x = mapX(index, xMin, xMax, left, right) - paint.measureText(label) / 2;
            canvas.drawText(label, x, bottom + paint.getTextSize(), paint);
        }
    }

    private static float mapX(float x, float xMin, float xMax, float left, float right) {
        float span = xMax - xMin;
        return span <= 0 ? left : left + (x - xMin) / span * (right - left);
    }

    private static float mapY(float y, YAxis axis, float top, float bottom) {
        float span = axis.getAxisMaximum() - axis.getAxisMinimum();
        float clamped = Math.max(axis.getAxisMinimum(), Math.min(axis.getAxisMaximum(), y));
        return span <= 0 ? bottom : bottom - (clamped - axis.getAxisMinimum()) / span * (bottom - top);
    }
}
