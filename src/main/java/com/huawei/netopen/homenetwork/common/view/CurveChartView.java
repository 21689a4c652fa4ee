/*
 * Draws one or two data series as curves with gradient fills above a baseline, with a horizontal
 * grid and x and y labels, and animates the curves growing from left to right. Callers supply
 * series, labels and the unit through setters. Each onDraw recomputes the left padding, the
 * baseline, the x and y steps, the value origin and the per-label delta from the view size and the
 * current labels. It then draws the axis, grid and labels, and the curves last. animProgress is
 * shared by the animators, the lifecycle observer and drawCurves, and it decides how many points
 * of each series appear. bindLifecycle must be called before playAnimation, because the
 * animation's end listener reads the bound lifecycle.
 */
package com.huawei.netopen.homenetwork.common.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.huawei.netopen.R;
import unnamed.GatewayNetworkUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Graph view
 *
 */
public class CurveChartView extends View {
    private static final int PLOT_LEFT_PADDING = 50;

    private static final int ANIMATION_DURATION = 1500;

    private static final int RESET_DURATION = 350;

    private static final int DAY_LABEL_STEP = 3;

    private static final int SMALL_GAP = 6;

    private static final int LABEL_GAP = 10;

    private static final int TICK_GAP = 2;

    private static final int GRID_STEP = 3;

    private static final float CURVE_STROKE_WIDTH = 1.5f;

    private static final float FILL_STROKE_WIDTH = 1.5f;

    private static final int BOTTOM_PADDING = 20;

    private static final int TEXT_STROKE = 2;

    private static final int SHADOW_GAP = 2;

    private static final float EPSILON = 0.0000001f;

    private static final float DAY_MARKER_SCALE = 3.0f;

    private static final int X_LABEL_OFFSET = 15;

    private static final float Y_LABEL_FACTOR = 5.7f;

    private static final int Y_LABEL_GAP = 10;

    private static final int ITEM_GAP = 2;

    /**
     * Colors are picked by series position: series 0 takes the first entry and series 1 the
     * second, so drawCurves supports at most two series.
     */
    private final Integer[] lineColors = {getResources().getColor(R.color.curvechart_upload_line_v5),
            getResources().getColor(R.color.curvechart_download_line_v5)};

    private final Integer[] shadowColors = {getResources().getColor(R.color.curvechart_upload_shadow_v2),
            getResources().getColor(R.color.curvechart_download_shadow_v2)};

    private final List<Integer> lineColorList = Arrays.asList(lineColors);

    private final List<Integer> shadowColorList = Arrays.asList(shadowColors);

    private Paint axisPaint;

    private Paint textPaint;

    private Paint linePaint;

    private Paint fillPaint;

    private float paddingLeft;

    private float baselineY;

    private float xStep;

    private float yStep;

    private float valueDelta;

    private float minValue;

    private List<List<Float>> datas;

    private List<String> xLabels;

    private List<Float> yLabels;

    private boolean dayMode;

    private Path gridPath;

    private Lifecycle lifecycle;

    private AnimatorSet animatorSet;

    /**
     * Fraction from 0 to 1 of each series that is drawn: 1 shows the full curves and 0 shows none.
     */
    private float animProgress = 1f;

    /**
     * Serves both as the label text size in pixels and as a repeated margin in the layout math.
     * initPaints replaces it with the scaleTextSize attribute or 10 dp.
     */
    private int yUnitSize = 10;

    private String yUnit = "";

    public CurveChartView(Context context) {
        this(context, null);
    }

    public CurveChartView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CurveChartView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints(context, attrs);
    }

    private void drawAxis(Canvas canvas) {
        if (!(xLabels == null || xLabels.isEmpty())) {
            // Spreads the labels across the width, minus the left padding and an 80 px right
            // margin. Example: width 1080, paddingLeft 80 and 13 labels give (1080-80-80)/12 =
            // 76.67 px per step.
            xStep = (getWidth() - paddingLeft - 80.0f) / (xLabels.size() - 1);
        }

        if (!(yLabels == null || yLabels.isEmpty())) {
            // Splits the height from the baseline up to a top margin of yUnitSize into one band
            // per label. For example, six labels over 600 px give bands of 100 px.
            yStep = (baselineY - yUnitSize) / yLabels.size();
            // The first label is the value plotted on the baseline, and every point is measured
            // from it.
            minValue = yLabels.get(0);
            // valueDelta is refreshed only when there are at least two labels; otherwise the
            // earlier value stays.
            if (yLabels.size() > 1) {
                valueDelta = Math.abs(yLabels.get(1) - yLabels.get(0));
            }
        }
        // The right end uses integer division: a yUnitSize of 11 gives 11/2*3 = 15 px from the
        // right edge, not 16.5. The grid lines share these x ends.
        canvas.drawLine(paddingLeft + yUnitSize, baselineY, getWidth() - yUnitSize / 2 * 3, baselineY,
                axisPaint);
    }

    private void drawCurves(Canvas canvas) {
        if (datas == null) {
            return;
        }
        for (int i = 0; i < datas.size(); i++) {
            List<Float> data = datas.get(i);
            List<CurveChartHelper.ChartPoint> points = new ArrayList<>();

            // only the animated part of the curve is drawn
            for (int j = 0; j < data.size() * animProgress; j++) {
                CurveChartHelper.ChartPoint point = new CurveChartHelper.ChartPoint();
                point.setX(j * xStep + paddingLeft + yUnitSize);
                // Treats one label spacing (valueDelta) as one yStep. Example: labels 0, 10, 20…,
                // yStep 100 and value 15 give a point 15*(100/10) = 150 px above the baseline.
                point.setY(baselineY - (data.get(j) - minValue) * (yStep / valueDelta));
                points.add(point);
            }

            linePaint.setColor(lineColorList.get(i));

            CurveChartHelper.drawCurve(canvas, points, linePaint);

            // The gradient runs from the top of the view down to the baseline and fades the
            // series' shadow color to transparent, so each series needs its own shader.
            Shader mShader = new LinearGradient(0, 0, 0, baselineY,
                    new int[] {shadowColorList.get(i), Color.TRANSPARENT}, null, Shader.TileMode.REPEAT);

            fillPaint.setShader(mShader);

            CurveChartHelper.drawShadow(canvas, points, fillPaint, baselineY);
        }
    }

    private void drawGridAndLabels(Canvas canvas) {
        gridPath.reset();
        // Adds up to five grid lines, at 1 to 5 bands above the baseline; the baseline itself
        // comes from drawAxis.
        for (int i = 1; i < GRID_STEP * 2; i++) {
            float gridY = baselineY - i * yStep;
            // Skips a line that would sit on the baseline, which happens when yStep is zero or
            // nearly so.
            if (Math.abs(gridY - baselineY) > EPSILON) {
                gridPath.moveTo(paddingLeft + yUnitSize, gridY);
                gridPath.lineTo(getWidth() - yUnitSize / 2 * 3, gridY);
            }
        }
        drawXLabels(canvas);
        if (yLabels != null) {
            int labelStartX;
            // yLabels is never empty here: it starts with six zeros and setYLabels ignores empty
            // input, so Collections.max cannot throw.
            String maxNumText = GatewayNetworkUtils.formatValue(Collections.max(yLabels),yUnit) ;
            Rect boundsRect = new Rect();
            textPaint.getTextBounds(maxNumText,0,maxNumText.length(),boundsRect);
            int rectWidth = (int)( boundsRect.width()/2);

            // textPaint centers its text, so placing each label at half the widest label's width
            // makes that label start at x = 0.
            labelStartX = rectWidth;

            for (int i = 0; i < yLabels.size(); i++) {
                float y = baselineY - i * yStep;
                String text = GatewayNetworkUtils.formatValue(yLabels.get(i),yUnit) ;
                canvas.drawText(text, labelStartX, y, textPaint);
            }

            // The unit text sits 5.7 bands above the baseline, just above the top grid line at 5
            // bands.
            float rectangleOriginalRad = baselineY - yStep * Y_LABEL_FACTOR;
            int yunitLeftWidth = (int) (paddingLeft + LABEL_GAP - yUnitSize);
            canvas.drawText(yUnit, yunitLeftWidth, rectangleOriginalRad, textPaint);
            canvas.drawPath(gridPath, axisPaint);
        }
    }

    private void drawXLabels(Canvas canvas) {
        if (xLabels == null) {
            return;
        }
        for (int i = 0; i < xLabels.size(); i++) {
            float xLabelX = paddingLeft + i * xStep;
            if (xLabels.get(i) == null) {
                continue;
            }
            // In day mode only indices 0, 3, 6… get text; the skipped labels still keep their
            // step.
            if (dayMode && i % DAY_LABEL_STEP != 0) {
                continue;
            }
            String text = xLabels.get(i);
            // Adding yUnitSize centers each label under the curve point with the same index, whose
            // x is also paddingLeft + yUnitSize + i * xStep.
            canvas.drawText(text, xLabelX + yUnitSize, baselineY + X_LABEL_OFFSET + yUnitSize, textPaint);
        }
    }

    private void initPaints(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CurveChartView);
        try {
            // The attribute is read as a plain integer in pixels; the default converts 10 dp
            // through CurveChartHelper.dpToPx.
            yUnitSize = ta.getInt(R.styleable.CurveChartView_scaleTextSize,
                CurveChartHelper.dpToPx(getContext(), yUnitSize));
        } finally {
            ta.recycle();
        }
        axisPaint = new Paint();
        textPaint = new Paint();
        linePaint = new Paint();
        fillPaint = new Paint();
        gridPath = new Path();

        axisPaint.setStyle(Paint.Style.STROKE);
        axisPaint.setStrokeWidth(TEXT_STROKE / 2f);
        axisPaint.setColor(getResources().getColor(R.color.curvechart_AXIS));
        axisPaint.setAntiAlias(true);

        textPaint.setStrokeWidth(TEXT_STROKE / 2f);
        textPaint.setTextSize(yUnitSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setAntiAlias(true);
        textPaint.setColor(getResources().getColor(R.color.curvechart_AXIS_value));

        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(CURVE_STROKE_WIDTH);
        linePaint.setColor(Color.BLUE);
        linePaint.setAntiAlias(true);

        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setStrokeWidth(FILL_STROKE_WIDTH);
        fillPaint.setAntiAlias(true);
        // Six zero labels let the first onDraw compute yStep and a maximum before setYLabels is
        // called. The list is mutable because setYLabels refills it in place.
        yLabels = new ArrayList<Float>(Arrays.asList(0f, 0f, 0f, 0f, 0f, 0f));
    }

    private void onAnimatedValue(ValueAnimator animation) {
        animProgress = (float) animation.getAnimatedValue();
        postInvalidate();
    }

    public void bindLifecycle(Lifecycle lifecycle) {
        this.lifecycle = lifecycle;
        // Pausing clears the curves and drops the animation; resuming replays it from empty.
        this.lifecycle.addObserver(new LifecycleObserver() {
            @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
            public void onPause() {
                animProgress = 0.0f;
                if (animatorSet != null) {
                    animatorSet.cancel();
                    animatorSet = null;
                }
                postInvalidate();
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
            public void onResume() {
                playAnimation();
            }
        });
        // Binding while the owner is not resumed keeps the curves hidden until ON_RESUME starts
        // the animation.
        if (this.lifecycle.getCurrentState() != Lifecycle.State.RESUMED) {
            animProgress = 0.0f;
        }
    }

    public float getDownData() {
        float downData = 0;
        // Runs only when exactly two series exist. It counts the samples of series 1 that are
        // above 1e-6 and passes that count to CurveChartHelper.getAverage; for example, [0, 4, 2]
        // gives a count of 2.
        if (datas != null && datas.size() == 2) {
            int index = 0;
            for (float j : datas.get(1)) {
                if (j > 1E-6f) {
                    index++;
                }
            }
            downData = CurveChartHelper.getAverage(datas.get(1), index);
        }
        return downData;
    }

    public float getUpData() {
        float upData = 0;
        // Uses series 0 whenever any series exist and counts samples the same way as getDownData.
        if (datas != null && !datas.isEmpty()) {
            int index = 0;
            for (float j : datas.get(0)) {
                if (j > 1E-6f) {
                    index++;
                }
            }
            upData = CurveChartHelper.getAverage(datas.get(0), index);
        }
        return upData;
    }

    /**
     * Graph Animation
     *
     */
    public void playAnimation() {
        // Cancels a running sequence so that two animations never write animProgress at once.
        if (animatorSet != null) {
            animatorSet.cancel();
        }

        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1f);
        valueAnimator.setDuration(ANIMATION_DURATION);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addUpdateListener(valueAnimator1 -> CurveChartView.this.onAnimatedValue(valueAnimator1));
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Leaves the curves full only if the owner is still resumed when the run ends;
                // otherwise they stay hidden.
                animProgress = lifecycle.getCurrentState() == Lifecycle.State.RESUMED ? 1.0f : 0.0f;
                postInvalidate();
            }
        });

        animProgress = 0.0f;
        // A 0-to-0 animator lasting 350 ms works as a hold on the empty plot before the 1500 ms
        // linear growth.
        ValueAnimator set = ValueAnimator.ofFloat(0,0);
        set.setDuration(RESET_DURATION);

        animatorSet = new AnimatorSet();
        animatorSet.playSequentially(set,valueAnimator);
        animatorSet.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Padding and baseline are recomputed on every frame, so size changes take effect.
        // drawAxis must run first because the steps it sets feed the grid and the curves.
        paddingLeft = yUnitSize + 50 ;

        baselineY = getHeight() - yUnitSize - BOTTOM_PADDING;

        drawAxis(canvas);
        drawGridAndLabels(canvas);
        drawCurves(canvas);
    }

    public void setDatas(List<List<Float>> datas) {
        // Only stores the reference and does not redraw; callers must invalidate or call
        // playAnimation afterwards.
        this.datas = datas;
    }

    public void setDay(boolean isDay) {
        this.dayMode = isDay;
    }

    public void setXLabels(List<String> xLabels) {
        this.xLabels = xLabels;
    }

    public void setYLabelUnit(String yLabelUnit) {
        this.yUnit = yLabelUnit;
    }

    public void setYLabels(List<Float> yLabels) {
        if (yLabels == null || yLabels.isEmpty()) {
            return;
        }
        // Refills the existing list in place so it stays non-empty; null or empty input keeps the
        // previous labels.
        this.yLabels.clear();
        this.yLabels.addAll(yLabels);
    }

}
