/*
 * Draws a line chart of up to two series, upload at index 0 and download at index 1, each with a
 * vertical gradient fill beneath it. Data, x labels, y labels and a unit arrive through setters,
 * and none of them requests a redraw. onDraw computes the baseline from the view height, then
 * calls drawCoordinate, drawLabels and drawCurve in that order, because the first sets the spacing
 * fields the other two read. attachLifeCycle ties an enter animation to the host lifecycle.
 * mEnterAniCtr, written by the animation and read by drawCurve, limits how many points of each
 * series are drawn.
 */
package com.huawei.netopen.module.ont.view;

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

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.huawei.netopen.common.R;
import com.huawei.netopen.common.utils.app.NetworkUtils;
import com.huawei.netopen.module.ont.util.ChartUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleObserver;

/**
 * 折线图
 */
public class CurveChartView extends View {
    /**
     * Threshold below which a float counts as zero, used both for the all-zero data check and for
     * grid lines that would coincide with the baseline.
     */
    private static final float VISIBLE_DIFFERENT_SIZE = 0.0000001f;

    /**
     * In day mode only x labels at indices 0, 3, 6 and so on are drawn.
     */
    private static final int X_DATA_INTERVAL = 3;

    /**
     * getDownData needs exactly this many series, since download data is the second one.
     */
    private static final int VALID_DATA_SIZE = 2;

    /**
     * The unit label sits 5.7 steps above the baseline, just over the top Y label at step 5 when
     * there are six labels.
     */
    private static final float SPACE_X_MULTIPLY_FACTOR = 5.7f;

    private static final float GRADIENT_PAINT_STROKE_WIDTH = 1.5f;

    private static final float CURVE_PAINT_STROKE_WIDTH = 1.5f;

    private static final int ENTER_ANIMATION_DURATION = 1500;

    private static final int ENTER_ANIMATION_DELAY = 350;

    private static final float ENTER_ANIMATOR_POW_NUMBER = 3f;

    private static final int LABEL_X_OFFSET = 10;

    private static final int LABEL_Y_OFFSET = 15;

    /**
     * Grid lines are drawn for steps 1 to 5; step 0 is the axis line drawn by drawCoordinate.
     */
    private static final int LINE_NUM = 6;

    private static final int DEFAULT_TEXT_SIZE = 10;

    private static final int LABEL_Y_SIZE_LIMIT = 2;

    private static final int DIVIDE_HALF = 2;

    private static final int SCALE_NUM_THREE = 3;

    private static final int HALF_NUM = 2;

    private static final int PADDING_START = 50;

    private static final int REDUCE_HEIGHT = 20;

    /**
     * Index 0 colours the upload series and index 1 the download series; drawCurve picks by series
     * index, so a third series would index past these two entries.
     */
    private final Integer[] mColors = {
            getResources().getColor(R.color.curvechart_upload_line_v5),
            getResources().getColor(R.color.curvechart_download_line_v5)};

    /**
     * Gradient top colours, matched to mColors by series index.
     */
    private final Integer[] mFillColors = {
            getResources().getColor(R.color.curvechart_upload_shadow_v2),
            getResources().getColor(R.color.curvechart_download_shadow_v2)};

    private final List<Integer> mColorList = Arrays.asList(mColors);

    private final List<Integer> mFillColorList = Arrays.asList(mFillColors);

    private Paint mLinePaint;

    private Paint mTextPaint;

    private Paint mCurvePaint;

    private Paint mGradientPaint;

    private Path mPath;

    private List<String> mLabelsX;

    /**
     * Never null: init fills it with 0 to 5, and setYLabels only replaces its contents.
     */
    private List<Float> mLabelsY;

    /**
     * Outer list is the series, inner list one value per x label; setDatas stores the caller's
     * list by reference.
     */
    private List<List<Float>> mDataList;

    private String mUnit = "";

    /**
     * Fraction of each series' points that drawCurve draws, from 0 to 1.
     */
    private float mEnterAniCtr = 1f;

    private int mScaleTextSize = DEFAULT_TEXT_SIZE;

    private Lifecycle mLifeCycle;

    /**
     * Left edge of the plot, recomputed on each onDraw.
     */
    private float startX;

    /**
     * Baseline y in pixels, recomputed on each onDraw.
     */
    private float startY;

    /**
     * Pixel gap between neighbouring x positions, set in drawCoordinate.
     */
    private float spaceX;

    private float spaceY;

    /**
     * Value of the first Y label, which maps to the baseline.
     */
    private float beginY;

    /**
     * Value gap between the first two Y labels; one such gap equals spaceY pixels on screen.
     */
    private float spaceDenominatorY;

    private AnimatorSet mEnterAnimator;

    /**
     * When true, drawText draws only every third x label.
     */
    private boolean isDayStatistic;

    public CurveChartView(Context context) {
        this(context, null);
    }

    public CurveChartView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CurveChartView(Context context, @Nullable AttributeSet attrs,
                          int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Reads the text size attribute and builds all paints before any draw can happen.
        init(context, attrs);
    }

    /**
     * Must run first in onDraw because it sets spaceX, spaceY, beginY and spaceDenominatorY for
     * the rest of the pass.
     */
    private void drawCoordinate(Canvas canvas) {
        // The width minus startX minus an 80 px right margin is split into one gap fewer than the
        // labels; with width 1080 and startX 80, 24 labels give 920 / 23 = 40 px.
        if (mLabelsX != null && !mLabelsX.isEmpty()) {
            // X坐标为0点的时候就会报错
            spaceX = ((getWidth() - startX) - 80f) /
                    (mLabelsX.size() - 1);
        }

        if (mLabelsY != null && !mLabelsY.isEmpty()) {
            // One vertical step per Y label. The curve is scaled by the gap between the first two
            // labels. That gap is only updated when there are at least two labels, so otherwise
            // the last value is kept.
            spaceY = (startY - mScaleTextSize) / mLabelsY.size();
            beginY = mLabelsY.get(0);
            if (mLabelsY.size() >= LABEL_Y_SIZE_LIMIT) {
                spaceDenominatorY = Math.abs(mLabelsY.get(1) - mLabelsY.get(0));
            }
        }

        // Axis line along the baseline, from startX plus the text size to the right edge minus
        // (text size / 2, integer division) times 3, which is 45 px for size 30.
        canvas.drawLine(startX + mScaleTextSize,
                startY,
                getWidth() - (mScaleTextSize / DIVIDE_HALF) * SCALE_NUM_THREE,
                startY,
                mLinePaint);
    }

    /**
     * For each series, skips it if all values are zero, builds points for the revealed prefix, and
     * strokes them in that series' colour. It then fills beneath them with a gradient that runs
     * from the series fill colour at the top of the view to transparent at the baseline.
     */
    private void drawCurve(Canvas canvas) {
        if (mDataList != null) {
            for (int i = 0; i < mDataList.size(); i++) {
                List<Float> datas = mDataList.get(i);
                float sum = 0f;
                // 检验数据是否有效，全部为0则为无效数据
                for (Float data : datas) {
                    sum += data;
                    // Stops at the first non-zero running sum, so the whole series is scanned only
                    // while the sum stays zero.
                    if (!isZero(sum)) {
                        break;
                    }
                }

                // 数据无效不处理
                if (isZero(sum)) {
                    continue;
                }
                List<ChartUtil.Point> pointList = new ArrayList<>();
                // At progress 0.5 a 24-point series draws j from 0 to 11, which is 12 points, so
                // the curve grows left to right; at 0 the list stays empty.
                for (int j = 0; j < datas.size() * mEnterAniCtr; j++) {
                    ChartUtil.Point point = new ChartUtil.Point();
                    // x matches the x label positions in drawText, both offset by the text size.
                    point.setPointX(startX + spaceX * j + mScaleTextSize);
                    // A value is placed by its distance from beginY in label steps: with labels 0
                    // to 5, spaceY 53.3 and baseline 350, a value of 2.5 lands at 350 - 2.5 * 53.3
                    // = 216.7.
                    point.setPointY(startY - (datas.get(j) - beginY) * (spaceY / spaceDenominatorY));
                    pointList.add(point);
                }
                mCurvePaint.setColor(mColorList.get(i));
                ChartUtil.drawScrollLine(canvas, pointList, mCurvePaint);

                // 从顶部到startY的纵向渐变
                LinearGradient gradient =
                        new LinearGradient(0,
                                0,
                                0,
                                startY,
                                new int[]{mFillColorList.get(i), Color.TRANSPARENT},
                                null,
                                Shader.TileMode.REPEAT);
                mGradientPaint.setShader(gradient);
                ChartUtil.drawShadow(canvas, pointList, mGradientPaint, startY);
            }
        }
    }

    /**
     * Builds the grid path, draws the x labels, then draws the Y labels and the unit; the grid is
     * stroked last with the axis paint.
     */
    private void drawLabels(Canvas canvas) {
        // 画坐标网格
        mPath.reset();
        for (int i = 1; i < LINE_NUM; i++) {
            float y = startY - i * spaceY;
            // A near-zero step would put the line on the axis, so that line is left out.
            if (Math.abs(y - startY) > VISIBLE_DIFFERENT_SIZE) {
                mPath.moveTo(startX + mScaleTextSize, y);
                mPath.lineTo(getWidth() - (mScaleTextSize / DIVIDE_HALF) * SCALE_NUM_THREE, y);
            }
        }
        // 画x轴坐标刻度
        drawText(canvas);
        // 画y轴坐标刻度
        if (mLabelsY != null) {
            // The text of the largest value is measured as the widest label; with centred text,
            // drawing at half its width puts that label's left edge at x = 0.
            String stat = NetworkUtils.getStat(Collections.max(mLabelsY), mUnit);
            Rect rect = new Rect();
            mTextPaint.getTextBounds(stat, 0, stat.length(), rect);
            int xStartPoint = rect.width() / HALF_NUM;
            for (int i = 0; i < mLabelsY.size(); i++) {
                // Label i sits i steps above the baseline, on the matching grid line.
                float y = startY - i * spaceY;
                canvas.drawText(NetworkUtils.getStat(mLabelsY.get(i), mUnit), xStartPoint, y, mTextPaint);
            }
            // y轴单位
            float unitY = startY - SPACE_X_MULTIPLY_FACTOR * spaceY;
            // startX is the text size plus 50, so this works out to 60 px whatever the text size.
            int unitX = (int) (startX + LABEL_X_OFFSET - mScaleTextSize);
            canvas.drawText(mUnit, unitX, unitY, mTextPaint);
            canvas.drawPath(mPath, mLinePaint);
        }
    }

    private void drawText(Canvas canvas) {
        if (mLabelsX != null) {
            for (int i = 0; i < mLabelsX.size(); i++) {
                float x = startX + i * spaceX;
                // text为null不进行后续的操作
                if (mLabelsX.get(i) == null) {
                    continue;
                }
                // 按天统计时每隔3个显示一个坐标
                if (isDayStatistic && i % X_DATA_INTERVAL != 0) {
                    continue;
                }
                String text = mLabelsX.get(i);
                canvas.drawText(text, x + mScaleTextSize, startY + LABEL_Y_OFFSET + mScaleTextSize, mTextPaint);
            }
        }
    }

    /**
     * The scaleTextSize attribute is read as an integer pixel value, falling back to
     * ChartUtil.sp2px of 10, and recycle runs in finally even if reading throws. The paints are
     * then set up: axis lines as 1 px strokes, text centred, the curve as a 1.5 stroke, and a fill
     * paint for the gradient.
     */
    private void init(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CurveChartView);
        try {
            mScaleTextSize =
                    ta.getInt(
                            R.styleable.CurveChartView_scaleTextSize, ChartUtil.sp2px(getContext(), mScaleTextSize));
        } finally {
            ta.recycle();
        }
        mLinePaint = new Paint();
        mTextPaint = new Paint();
        mCurvePaint = new Paint();
        mGradientPaint = new Paint();
        mPath = new Path();
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setStrokeWidth(1);
        mLinePaint.setColor(getResources().getColor(R.color.curvechart_AXIS));
        mLinePaint.setAntiAlias(true);
        mTextPaint.setStrokeWidth(1);
        mTextPaint.setTextSize(mScaleTextSize);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setAntiAlias(true);
        mTextPaint.setColor(getResources().getColor(R.color.curvechart_AXIS_value));
        mCurvePaint.setStyle(Paint.Style.STROKE);
        mCurvePaint.setStrokeWidth(CURVE_PAINT_STROKE_WIDTH);
        mCurvePaint.setColor(Color.BLUE);
        mCurvePaint.setAntiAlias(true);
        mGradientPaint.setStyle(Paint.Style.FILL);
        mGradientPaint.setStrokeWidth(GRADIENT_PAINT_STROKE_WIDTH);
        mGradientPaint.setAntiAlias(true);
        // Default scale of 0 to 5 so drawing works before setYLabels is ever called.
        mLabelsY =
                new ArrayList<>(
                        Arrays.asList(
                                0.00f, 1.00f, 2.00f, 3.00f, 4.00f, 5.00f));
    }

    private boolean isZero(float value) {
        return Math.abs(value) < VISIBLE_DIFFERENT_SIZE;
    }

    // 处理动画
    public void attachLifeCycle(Lifecycle lifecycle) {
        // init animator data;
        mLifeCycle = lifecycle;
        // If the lifecycle is already resumed, androidx brings the new observer up to date by
        // dispatching ON_RESUME, so the animation starts at once.
        mLifeCycle.addObserver(
                new LifecycleObserver() {
                    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
                    public void onResume() {
                        playEnterAnimation();
                    }

                    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
                    public void onPause() {
                        // On pause the curve is hidden and the running animation dropped, so the
                        // next resume replays it from the start.
                        mEnterAniCtr = 0f;
                        if (mEnterAnimator != null) {
                            mEnterAnimator.cancel();
                            mEnterAnimator = null;
                        }
                        postInvalidate();
                    }
                });
        // Keeps the curve hidden until a resume plays the animation.
        if (mLifeCycle.getCurrentState() != Lifecycle.State.RESUMED) {
            mEnterAniCtr = 0f;
        }
    }

    public float getDownData() {
        // Download data is the second series, so any count other than two series gives 0.
        if (mDataList == null || mDataList.size() != VALID_DATA_SIZE) {
            return 0f;
        } else {
            int totalSize = 0;
            for (Float data : mDataList.get(1)) {
                // Only values above 0.000001 are counted, and that count goes to
                // ChartUtil.getAverage together with the whole series.
                if (data > 0.000001f) {
                    totalSize++;
                }
            }
            return ChartUtil.getAverage(mDataList.get(1), totalSize);
        }
    }

    public float getUpData() {
        // Upload data is the first series, so one series is enough here.
        if (mDataList == null || mDataList.isEmpty()) {
            return 0f;
        } else {
            int totalSize = 0;
            for (Float data : mDataList.get(0)) {
                if (data > 0.000001f) {
                    totalSize++;
                }
            }
            return ChartUtil.getAverage(mDataList.get(0), totalSize);
        }
    }

    /**
     * startX and startY are recalculated each pass from the text size and view height; with height
     * 400 and text size 30 the baseline is 400 - 30 - 20 = 350.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        startX = mScaleTextSize + PADDING_START;
        startY = getHeight() - mScaleTextSize - REDUCE_HEIGHT;
        drawCoordinate(canvas);
        drawLabels(canvas);
        drawCurve(canvas);
    }

    public void playEnterAnimation() {
        // Cancels an earlier run so two animators never write mEnterAniCtr at once.
        if (mEnterAnimator != null) {
            mEnterAnimator.cancel();
        }

        ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
        animator.setDuration(ENTER_ANIMATION_DURATION);
        // Linear progress makes the revealed point count grow at a steady rate.
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(animation -> {
            mEnterAniCtr = (float) animation.getAnimatedValue();
            postInvalidate();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // mLifeCycle is read here, so attachLifeCycle must have run before the animation
                // ends; the curve stays fully drawn only while the lifecycle is resumed.
                if (mLifeCycle.getCurrentState() == Lifecycle.State.RESUMED) {
                    mEnterAniCtr = 1f;
                } else {
                    mEnterAniCtr = 0f;
                }
                postInvalidate();
            }
        });

        // Hides the curve during the 350 ms lead-in.
        mEnterAniCtr = 0f;

        // A 0-to-0 animator used only as the delay before the reveal.
        ValueAnimator delayAni = ValueAnimator.ofFloat(0, 0);
        delayAni.setDuration(ENTER_ANIMATION_DELAY);

        mEnterAnimator = new AnimatorSet();
        mEnterAnimator.playSequentially(delayAni, animator);
        mEnterAnimator.start();
    }

    /**
     * 需要注意：使用setDatas()方法时，必须同时使用setXLabels()方法，否则无法计算横坐标间距
     *
     * @param dataList 格式[[上行数据], [下行数据]]
     */
    public void setDatas(List<List<Float>> dataList) {
        // Stores the caller's list without copying or redrawing; x spacing comes from mLabelsX, so
        // there should be one x label per point.
        mDataList = dataList;
    }

    public void setDay(boolean day) {
        isDayStatistic = day;
    }

    /**
     * 需要注意：使用setXLabels()方法，必须同时使用setDatas()方法，否则数据无效不显示
     *
     * @param labelsX x轴坐标
     */
    public void setXLabels(List<String> labelsX) {
        // Stored by reference; the label count sets spaceX, and the text at each index is drawn
        // below the point with the same index.
        mLabelsX = labelsX;
    }

    public void setYLabelUnit(String unit) {
        // Passed with each Y value to NetworkUtils.getStat to form the label text, and also drawn
        // on its own above the top label.
        mUnit = unit;
    }

    public void setYLabels(List<Float> labelsY) {
        // Null, empty, or a list whose last value is 0 leaves the current labels unchanged, so the
        // default 0 to 5 scale stays in place.
        if (labelsY == null || labelsY.isEmpty() || labelsY.get(labelsY.size() - 1) == 0f) {
            return;
        }
        // Copies the values into the view's own list, so later edits to the caller's list do not
        // change the chart.
        mLabelsY.clear();
        mLabelsY.addAll(labelsY);
    }
}
