package com.huawei.netopen.homenetwork.controlv2.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Horizontal bar chart: one row per entry with its label, a bar as long as the value relative to
 * the largest value, and the value text with its unit after the bar. Values that are no number
 * count as 0.
 */
public class SimpleHistogram extends View {
    private static final float ROW_HEIGHT_DP = 32f;

    private static final float TEXT_SIZE_SP = 12f;

    private static final float LABEL_WIDTH_RATIO = 0.3f;

    private static final float UNIT_WIDTH_RATIO = 0.25f;

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final List<Double> values = new ArrayList<>();

    private final List<String> labels = new ArrayList<>();

    private final List<String> units = new ArrayList<>();

    public SimpleHistogram(Context context) {
        this(context, null);
    }

    public SimpleHistogram(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleHistogram(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        barPaint.setColor(Color.rgb(0x25, 0x7C, 0xFF));
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextSize(TEXT_SIZE_SP * getResources().getDisplayMetrics().scaledDensity);
    }

    /**
     * Replaces the rows; the three lists are read by index, so entry i of each describes one bar.
     * Rows past the shortest list are left out.
     */
    public void setData(List<String> newValues, List<String> newLabels, List<String> newUnits) {
        values.clear();
        labels.clear();
        units.clear();
        int count = Math.min(newValues.size(), Math.min(newLabels.size(), newUnits.size()));
        for (int i = 0; i < count; i++) {
            values.add(parse(newValues.get(i)));
            labels.add(newLabels.get(i));
            units.add(newUnits.get(i));
        }
        requestLayout();
        invalidate();
    }

    public int getBarCount() {
        return values.size();
    }

    private static double parse(String value) {
        try {
            return value == null ? 0d : Math.max(0d, Double.parseDouble(value.trim()));
        } catch (NumberFormatException e) {
            return 0d;
        }
    }

    private float rowHeight() {
        return ROW_HEIGHT_DP * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = (int) (values.size() * rowHeight()) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        double max = 0d;
        for (double value : values) {
            max = Math.max(max, value);
        }
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float labelWidth = width * LABEL_WIDTH_RATIO;
        float barSpace = width * (1f - LABEL_WIDTH_RATIO - UNIT_WIDTH_RATIO);
        float row = rowHeight();
        for (int i = 0; i < values.size(); i++) {
            float top = getPaddingTop() + i * row;
            float baseline = top + row / 2f - (textPaint.descent() + textPaint.ascent()) / 2f;
            float left = getPaddingLeft();
            canvas.drawText(labels.get(i) == null ? "" : labels.get(i), left, baseline, textPaint);
            float barLeft = left + labelWidth;
            float barLength = max <= 0d ? 0f : (float) (barSpace * values.get(i) / max);
            canvas.drawRect(barLeft, top + row / 4f, barLeft + barLength, top + row * 3f / 4f, barPaint);
            canvas.drawText(units.get(i) == null ? "" : units.get(i), barLeft + barLength + row / 4f, baseline, textPaint);
        }
    }
}
