/*
 * Draws a vertical bar chart with rounded-top bars, horizontal grid lines, and x-axis labels with
 * tick marks, on top of the value scale painted by paintStandardValue. Each onDraw reads spacing
 * dimensions and derives the plot height and a pixels-per-unit scale a from the last standard
 * value. It must then call setDataIntervalAndWith before paintTimeValue and paintData, since both
 * place columns using the pace and mCylinderWith it sets. Bar heights grow during an entry
 * animation: getBarRatio compares the shared progress mEnterAniCtr with a control point for each
 * column. attachLifeCycle restarts that animation on resume and zeroes it on pause.
 */
package com.huawei.netopen.module.ont.view;

import android.animation.AnimatorSet;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.annotation.RequiresApi;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.huawei.netopen.common.R;

import java.util.List;

public class BarChartViewS extends BaseBarChartViewS {
    /**
     * Corner radius as a share of bar width: a 12 px bar gets an 8 px radius.
     */
    private static final float ROUNDED_RADIAN_FACTOR = 0.666667F;

    /**
     * Label count that selects the day layout in setDataIntervalAndWith, where each bar takes
     * three fifths of its column slot.
     */
    private static final int DAY_DATA_LEN = 25;

    private static final int PACE_DIVIDE_FACTOR = 2;

    private static final int SPLIT_LINE_NUMBER = 5;

    /**
     * Exponent for the growth curve in getBarRatio; a cube root makes bars rise fast at first and
     * slow down near full height.
     */
    private static final float PACE_GROW_FACTOR = 0.333333F;

    /**
     * Tick lengths below the axis as fractions of mBottomTextHeight: short for unlabeled columns,
     * long for labeled ones.
     */
    private static final float SHORT_LEN = 0.25F;

    private static final float LONG_LEN = 0.4F;

    private static final float ONE_DATA_FIVE = 5F;

    private static final float ONE_DATA_SIX = 6F;

    private static final int WEEK_DATA_LEN = 7;

    private static final float X_TEXT_FLOAT_VALUE = 1.0F;

    private static final int NUM_ONE = 1;
    private static final int NUM_TWO = 2;
    private static final int NUM_THREE = 3;
    private static final int NUM_FOUR = 4;
    private static final String KEY_TOP = "top";

    /**
     * Gap between neighbouring bars; half of it sits before the first bar.
     */
    private float pace;

    private float mCylinderWith;

    private float mPaddingRight;

    private int mBarColor = Color.BLACK;

    //起点x坐标对应的组号（数组序号）
    public static final String KEY_START_X_NO = "startXNo";

    //不需要显示的的柱个数
    public static final String KEY_COUNT = "downCount";

    /**
     * Reused for every bar, so drawing allocates no rectangle per column.
     */
    private final RectF rectCommon = new RectF();

    public BarChartViewS(Context context) {
        super(context);
        init();
    }

    public BarChartViewS(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BarChartViewS(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @RequiresApi(api = 21)
    public BarChartViewS(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * 获取柱体高度的动画比例
     *
     * @param i 待动画展示列的下标
     * @param mAniCtrlDataList 各列的动画控制点
     * @return 比例
     */
    private float getBarRatio(int i, List<Float> mAniCtrlDataList) {
        // The last column, and any column without a next control point, is always drawn at full
        // height.
        if (i >= mAniCtrlDataList.size() - 1) {
            return 1.0F;
        }

        float xValThis = mAniCtrlDataList.get(i);
        // The window starts a fifth before this column's point and ends a fifth of the remaining
        // distance past the next point; with points 0.5 and 0.6 it runs from 0.4 to 0.68.
        xValThis -= xValThis / ONE_DATA_FIVE;

        float xValNext = mAniCtrlDataList.get(i + 1);
        xValNext += (X_TEXT_FLOAT_VALUE - xValNext) / ONE_DATA_FIVE;

        if (mEnterAniCtr < xValThis) {
            return 0;
        } else if (mEnterAniCtr >= xValNext || Math.abs(xValThis - xValNext) < 1e-6F) {
            return 1F;
        } else {
            // Progress 0.54 in the window 0.4 to 0.68 gives v = 0.5 and a ratio of about 0.79.
            float v = (mEnterAniCtr - xValThis) / (xValNext - xValThis);
            return (float) Math.pow(v, PACE_GROW_FACTOR);
        }
    }


    private void paintData(Canvas canvas, float mPaddingLeft, float a) {
        int size = mAccidentData.size();
        if (size > 0) {
            // Bar i starts at the left padding plus half a gap plus i steps, each step being one
            // gap and one bar width.
            float start = mPaddingLeft + pace / PACE_DIVIDE_FACTOR;
            float step = pace + mCylinderWith;
            for (int i = 0; i < size; i++) {
                rectCommon.left = start + i * step;
                rectCommon.right = rectCommon.left + mCylinderWith;
                float barRatio = getBarRatio(i, mAniCtrlDataList);
                float mData = mAccidentData.get(i).get(KEY_TOP) * barRatio;

                mData *= a;  // 缩放比例
                // Values taller than the plot are clamped to its top edge instead of drawing into
                // the padding.
                if (mData > mContentHeight) {
                    rectCommon.top = paddingTop;
                } else {
                    rectCommon.top = mContentHeight - mData + paddingTop;
                }
                rectCommon.bottom = mContentHeight + paddingTop;
                paintDataRect(canvas, rectCommon);
            }
        }
    }


    private void paintDataRect(Canvas canvas, RectF rect) {
        paintCommon.reset();
        paintCommon.setAntiAlias(true);
        paintCommon.setColor(mBarColor);
        paintCommon.setStyle(Paint.Style.FILL);
        // 确定圆角半径
        float rr = (rect.right - rect.left) * ROUNDED_RADIAN_FACTOR;
        Path p = new Path();
        p.addRoundRect(rect, new float[]{rr, rr, rr, rr, 0, 0, 0, 0}, Path.Direction.CCW);
        canvas.drawPath(p, paintCommon);
    }

    /**
     * 绘制水平刻度线
     *
     * @param mPaddingLeft 左边距
     */
    private void paintHorizontalLine(Canvas canvas, float mPaddingLeft, float a) {
        paintCommon.reset();
        paintCommon.setStyle(Paint.Style.STROKE);
        paintCommon.setAntiAlias(true);
        paintCommon.setStrokeWidth(1);
        paintCommon.setColor(getResources().getColor(R.color.bar_chart_horizon_line));
        for (int i = 0; i < mStandardValues.length; i++) {
            float yFloat;
            // With data, the line sits at its standard value times a below the top padding, so the
            // last value lands on the baseline; without data, a is the spacing between evenly
            // spread lines.
            if (isHaveData) {
                yFloat = a * mStandardValues[i];
                yFloat = yFloat + paddingTop;
            } else {
                yFloat = a * i;
                yFloat = yFloat + paddingTop;
            }
            canvas.drawLine(mPaddingLeft, yFloat, (getWidth()) - mPaddingRight, yFloat, paintCommon);
        }
    }

    /**
     * 绘制时间刻度
     *
     * @param mPaddingLeft mPaddingLeft
     */
    private void paintTimeValue(Canvas canvas, float mPaddingLeft) {
        paintCommon.reset();
        paintCommon.setAntiAlias(true);
        paintCommon.setColor(getResources().getColor(R.color.text_black_40_v3));
        paintCommon.setTextSize(resources.getDimension(R.dimen.bar_chart_x_text_size));
        paintCommon.setTextAlign(Paint.Align.CENTER);
        // 需要显示数据的标签在x轴上的位置坐标
        float stopAt = mContentHeight + mBottomTextHeight * X_TEXT_FLOAT_VALUE + paddingTop;
        if (timeValues != null) {
            // 第一个柱的中心x坐标
            float xValue;
            xValue = mPaddingLeft + pace / PACE_DIVIDE_FACTOR + mCylinderWith / 2;
            float step = pace + mCylinderWith;
            for (int i = 0; i < timeValues.length; i++) {
                // 控制是否需要显示数据的标签文字
                if (i % interval == 0 || i == timeValues.length - 1) {
                    canvas.drawText(timeValues[i], xValue + step * i, stopAt,
                            paintCommon);
                }

                paintXLine(canvas, xValue + step * i, i);
            }
        }
    }

    private void paintXLine(Canvas canvas, float startX, int i) {
        float startY = (mContentHeight + paddingTop);
        float endY;

        // Labeled columns get the long tick, except when interval is 1: every column is then
        // labeled, so all ticks stay short.
        if ((i % interval == 0 || i == timeValues.length - 1) && interval != 1) {
            endY = (startY + mBottomTextHeight * LONG_LEN);
        } else {
            endY = (startY + mBottomTextHeight * SHORT_LEN);
        }
        canvas.drawLine(startX, startY, startX, endY, paintCommon);

    }

    private void setDataIntervalAndWith(float mPaddingLeft) {
        pace = resources.getDimension(R.dimen.bar_chart_def_bar_interval);
        mCylinderWith = resources.getDimension(R.dimen.bar_chart_def_bar_width);

        // Without labels the default dimensions stay, since there is nothing to divide the width
        // by.
        if (null == timeValues || timeValues.length == 0) {
            return;
        }


        // Width available per column, gap plus bar; for 700 px and 7 labels this is 100 px.
        float groupWidthAll = (getWidth() - mPaddingLeft - mPaddingRight) / timeValues.length;

        if (timeValues.length == DAY_DATA_LEN) {
            // Day layout: the gap takes two fifths and the bar three fifths of the slot, filling
            // it exactly.
            pace = PACE_DIVIDE_FACTOR * groupWidthAll / (PACE_DIVIDE_FACTOR + NUM_THREE);
            mCylinderWith = (NUM_THREE * groupWidthAll) / (PACE_DIVIDE_FACTOR + NUM_THREE);
        } else if (timeValues.length == WEEK_DATA_LEN) {
            // Week layout: the gap takes four fifths and the bar one sixth of the slot, so a 100
            // px slot gives 80 px and about 16.7 px.
            pace = (PACE_DIVIDE_FACTOR * PACE_DIVIDE_FACTOR * groupWidthAll) / (PACE_DIVIDE_FACTOR
                    * PACE_DIVIDE_FACTOR + NUM_ONE);
            mCylinderWith = (NUM_ONE * groupWidthAll) / (PACE_DIVIDE_FACTOR + PACE_DIVIDE_FACTOR + NUM_TWO);
        }
    }

    /**
     * 绑定生命周期：恢复时播放入场动画，暂停时取消动画并重置
     */
    public void attachLifeCycle(Lifecycle mLifeCycle) {
        this.mLifeCycle = mLifeCycle;
        mLifeCycle.addObserver(new LifecycleObserver() {
            @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
            public void onResume() {
                playEnterAnimation();
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
            public void onPause() {
                // Pausing drops the progress to zero and stops the animator, then requests a
                // redraw, so bars show empty until the next resume replays the entry animation.
                mEnterAniCtr = 0.0F;
                // Copied to a local so the null check and cancel act on the same reference.
                AnimatorSet enterAnimator = mEnterAnimator;
                if (enterAnimator != null) {
                    enterAnimator.cancel();
                    mEnterAnimator = null;
                }
                postInvalidate();
            }
        });
        // When attached while not resumed, bars start at zero height and wait for ON_RESUME.
        if (this.mLifeCycle.getCurrentState() != Lifecycle.State.RESUMED) {
            mEnterAniCtr = 0F;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (resources == null) {
            resources = getResources();
        }
        if (paintCommon == null) {
            paintCommon = new Paint();
        }
        // 刻度文字垂直偏移
        mTextOffsetY = resources.getDimension(R.dimen.bar_chart_y_text_vertical_offset);
        // 刻度文字左边缘距离坐标左边的距离
        mTextMarginRightY = resources.getDimension(R.dimen.bar_chart_y_text_margin_right);
        mPaddingRight = resources.getDimension(R.dimen.bar_chart_padding_right);
        paddingTop = resources.getDimension(R.dimen.bar_chart_padding_top);
        float paddingBottom = resources.getDimension(R.dimen.bar_chart_padding_bottom);
        // 图标的内容部分（不包括文字等）的高度
        mContentHeight = this.getHeight() - mBottomTextHeight - paddingTop - paddingBottom;

        float a;
        // (view的高度 - 底部文字所占高度) 比上 柱子中的最大值，得到a。即 a 代表 为达到 数据实际高度 的比例
        float maxVal = mStandardValues[mStandardValues.length - 1];
        // A non-positive top value marks the chart as empty and a spreads the lines evenly, so 400
        // px over 5 values gives 100 px; otherwise a is pixels per unit, so 400 px over a maximum
        // of 100 gives 4.
        if (maxVal <= 0.0F) {
            a = mContentHeight / (mStandardValues.length - 1);
            isHaveData = false;
        } else {
            a = mContentHeight / maxVal;
            isHaveData = true;
        }

        //临时变量y_text_width,Y文字宽度
        float y_text_width = resources.getDimension(R.dimen.bar_chart_y_text_width);
        // 左边距：留出左侧刻度文字的位置
        float pl = resources.getDimension(R.dimen.bar_chart_padding_left);
        float mPaddingLeft = pl + y_text_width + mTextMarginRightY;
        // 画坐标轴、刻度及数据
        paintStandardValue(canvas, mPaddingLeft, a);
        // Must run before the two calls below, which read pace and mCylinderWith.
        setDataIntervalAndWith(mPaddingLeft);
        paintTimeValue(canvas, mPaddingLeft);
        paintHorizontalLine(canvas, mPaddingLeft, a);
        paintData(canvas, mPaddingLeft, a);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setBarColor(int color) {
        this.mBarColor = color;
    }

    /**
     * Used as a modulus when choosing which x labels and long ticks to draw.
     */
    public void setInterval(int interval) {
        this.interval = interval;
    }

    public void setStandardValues(float[] value) {
        // The array is cloned, so later changes to the caller's array do not reach the chart.
        this.mStandardValues = value.clone();
    }
}
