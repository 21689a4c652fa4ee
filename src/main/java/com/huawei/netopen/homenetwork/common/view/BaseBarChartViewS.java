/*
 * Holds the data, layout state and animation shared by bar chart subclasses. setData turns a list
 * of maps into x labels and per-bar values, then computes cumulativeRatios, the running share of
 * the total reached after each bar. startAnimation moves animationProgress from 0 to 1 after a
 * short delay and requests a redraw on each frame, and subclasses combine progress and ratios to
 * scale the bars. drawYLabels and onMeasure supply the y-axis text and a fixed view height.
 */
package com.huawei.netopen.homenetwork.common.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.RequiresApi;
import androidx.lifecycle.Lifecycle;

import com.huawei.netopen.R;
import com.huawei.netopen.module.core.utils.LocaleUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * bar通用支持
 *
 */
public class BaseBarChartViewS extends View {

    //标尺文字垂直偏移量(y轴)
    protected float yTextVerticalOffset;

    //y轴文字右边距离
    protected float yTextMarginRight;

    // Top padding
    protected float paddingTop;

    // y轴0刻度所在y坐标
    protected float baseY;

    // 标尺文字高度
    protected float xTextHeight;

    // 标尺文字间隔
    protected int interval;

    // y轴标尺值，即类似一个网格的横坐标，这几个值影响了bar的高度
    protected float[] standardValues;

    // x轴标尺文字
    protected String[] labels;

    protected Resources resources;

    /**
     * Set by the subclass on each draw; when true, y labels are offset by value * unitHeight
     * instead of index * unitHeight.
     */
    protected boolean ratioMode ;

    // 画笔
    protected Paint paint;

    // 柱形的数据
    protected final List<HashMap<String, Float>> barDataList = new ArrayList<>();

    // 动画相关
    private static final int SHORT_ANIMATION_DELAY = 350;

    private static final int ANIMATION_DURATION = 1500;

    protected AnimatorSet animatorSet;

    protected Lifecycle lifecycle;

    /**
     * One more entry than barDataList: 0 followed by each bar's running total divided by the grand
     * total, so the last entry is 1 unless all values are zero.
     */
    protected final List<Float> cumulativeRatios = new ArrayList<>();

    /**
     * Starts at 1, so bars are drawn at full height until an animation or a lifecycle event lowers
     * it.
     */
    protected float animationProgress = 1.0F;

    private static final String TOP_KEY = "top";

    public static final String DOWN_COUNT_KEY = "downCount";

    public static final String START_X_NO_KEY = "startXNo";

    private static final String COMMA = ",";

    private static final String DOT = ".";

    public BaseBarChartViewS(Context context) {
        super(context);
    }

    public BaseBarChartViewS(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseBarChartViewS(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = 21)
    public BaseBarChartViewS(Context context, AttributeSet attrs, int defStyleAttr,
            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    private float parseFloatValue(Map<String, Object> item, String key) {
        // A missing key makes item.get return null, and calling toString on it throws
        // NullPointerException.
        String value = item.get(key).toString().toString();
        // A decimal comma is turned into a dot before parsing, so "12,5" reads as 12.5; text that
        // is still not a number throws NumberFormatException.
        if (value.contains(COMMA)) {
            value = value.replace(COMMA, DOT);
        }
        return Float.parseFloat(value);
    }

    private String formatValue(float val) {
        // Whole numbers print without decimals, for example 40.0 as "40", while values such as 2.5
        // go through LocaleUtils.formatFloat.
        if (val % 1f < 1e-6f) {
            return String.valueOf((int) val);
        } else {
            return LocaleUtils.formatFloat(val);
        }
    }

    /**
     * 画y标尺文字
     *
     * @param startX 标尺x坐标起始位置
     * @param unitHeight 一个单位y的高度
     */
    protected void drawYLabels(Canvas canvas, float startX, float unitHeight) {
        paint.reset();

        paint.setAntiAlias(true);
        paint.setColor(getResources().getColor(R.color.text_black_40_v3));
        paint.setTextSize(resources.getDimension(R.dimen.bar_chart_y_text_size));

        // 默认显示位置居左显示，此处设置居右显示
        paint.setTextAlign(Paint.Align.RIGHT);
        float offset;
        for (int i = 0; i < standardValues.length; i++) {
            String yLabel;
            // The first label is always "0", whatever standardValues[0] holds.
            if (i == 0) {
                yLabel = "0";
            } else {
                yLabel = formatValue(standardValues[i]);
            }
            offset = i * unitHeight;
            // In ratio mode, standardValues[i] = 40 with unitHeight 5 puts the label 200 px above
            // the axis, and yTextVerticalOffset then shifts the baseline.
            if(ratioMode){
                offset = unitHeight * standardValues[i];
            }
            canvas.drawText(yLabel, startX - yTextMarginRight,
                    baseY + paddingTop - offset + yTextVerticalOffset, paint);
        }
    }

    private void applyAnimatedValue(ValueAnimator animation) {
        // Runs on every frame of the main animator; the redraw lets the subclass rescale the bars
        // with the new progress.
        animationProgress = (float) animation.getAnimatedValue();
        postInvalidate();
    }

    /**
     * 计算累计占比
     */
    private void computeCumulativeRatios() {
        cumulativeRatios.clear();
        cumulativeRatios.add(0f);
        double downTotal = 0f;
        for (int i = 0; i < barDataList.size(); i++) {
            float value = barDataList.get(i).get(TOP_KEY);
            downTotal += value;
            // value becomes the previous running total plus this bar, so values 1 and 3 give 0, 1,
            // 4 before scaling.
            value += cumulativeRatios.get(i);
            cumulativeRatios.add(value);
        }
        // When the total is zero, every ratio is set to 0 rather than divided; otherwise 0, 1, 4
        // become 0, 0.25, 1.
        boolean isCurrentZero = Math.abs(downTotal) < 1e-6f;
        for (int i = 0; i < cumulativeRatios.size() ; i++) {
            if (isCurrentZero) {
                cumulativeRatios.set(i, 0f);
            } else {
                double ratio = cumulativeRatios.get(i) / downTotal;
                cumulativeRatios.set(i, (float) ratio);
            }
        }
    }

    protected void initChart() {
        paint = new Paint();
        interval = 1;
        // All zeros put BarChartViewS into index mode until setStandardValues supplies a positive
        // last value.
        standardValues = new float[]{0f, 0f, 0f, 0f, 0f, 0f};

        resources = getContext().getResources();
        xTextHeight = resources.getDimension(R.dimen.bar_chart_x_text_height);
    }

    public void startAnimation() {
        // Cancelling the previous set lets a restart replace an animation that is still running.
        if (animatorSet != null) {
            animatorSet.cancel();
        }

        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
        valueAnimator.setDuration(ANIMATION_DURATION);

        // 添加监听器
        valueAnimator.addUpdateListener(this::applyAnimatedValue);
        // 添加动画结束监听器
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            // Ending while not resumed leaves the bars hidden; reading lifecycle here requires
            // bindLifecycle to have been called.
            @Override
            public void onAnimationEnd(Animator animation) {
                // 结束后重置动画进度
                animationProgress = lifecycle
                        .getCurrentState() == Lifecycle.State.RESUMED
                        ? 1f
                        : 0f;
                postInvalidate();
            }
        });

        // Progress drops to 0 at once, and the delay animator has no update listener, so bars stay
        // hidden for the 350 ms delay before the 1500 ms growth.
        animationProgress = 0f;
        ValueAnimator delayAnimator = ValueAnimator.ofFloat(0f, 0f);
        delayAnimator.setDuration(SHORT_ANIMATION_DELAY);
        // 按顺序播放动画
        animatorSet = new AnimatorSet();
        animatorSet.playSequentially(delayAnimator, valueAnimator);
        animatorSet.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The width stays as measured, but the height is always the bar_chart_height dimension,
        // whatever the parent requested.
        setMeasuredDimension(getMeasuredWidth(), (int)resources.getDimension(R.dimen.bar_chart_height));
    }

    public void setData(List<HashMap<String, Object>> data) {
        barDataList.clear();
        // Labels and values are rebuilt together, so after a completed call labels.length equals
        // barDataList.size().
        labels = new String[data.size()];
        for (int i = 0; i < data.size(); i++) {
            Map<String, Object> item = data.get(i);

            // A missing startXNo becomes the label "null" through String.valueOf.
            labels[i] = String.valueOf(item.get(START_X_NO_KEY));
            //下行的流量值
            HashMap<String, Float> barData = new HashMap<>();
            barData.put(TOP_KEY, parseFloatValue(item, DOWN_COUNT_KEY));
            barDataList.add(barData);
        }
        // setData neither invalidates nor starts the animation, so the new data appears on the
        // next draw.
        computeCumulativeRatios();
    }

}
