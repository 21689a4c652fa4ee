/*
 * Base View for a bar chart that turns input maps into parsed counts and x labels, then draws a Y
 * scale and plays an enter animation. setData parses each map's count into mAccidentData and its
 * label into timeValues. It then rebuilds mAniCtrlDataList as running totals divided by the grand
 * total. Subclasses must call init before the view is measured or drawn, because it loads the
 * resources, paint and default scale that onMeasure and paintStandardValue read. mLifeCycle must
 * be set before playEnterAnimation finishes. The animation itself only moves mEnterAniCtr from 0
 * to 1 and requests redraws.
 */
package com.huawei.netopen.module.ont.view;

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

import androidx.lifecycle.Lifecycle;

import com.huawei.netopen.common.R;
import com.huawei.netopen.common.utils.app.LanguageUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;


/**
 * 柱状图
 */
public class BaseBarChartViewS extends View {
    /**
     * Key under which each setData input map holds its count; the value may be any object whose
     * text parses as a float.
     */
    public static final String KEY_COUNT = "downCount";

    /**
     * Key for each input map's x label, copied as text into timeValues at the same index on every
     * setData call.
     */
    public static final String KEY_START_X_NO = "startXNo";

    private static final int ENTER_ANIMATION_DURATION = 1500;

    private static final int ENTER_ANIMATION_DELAY = 350;

    private static final String KEY_TOP = "top";

    private static final String STR_COMMA = ",";

    private static final String STR_ENGLISH_COMMA = ".";

    /**
     * One map per bar, in input order, each holding only the parsed count under KEY_TOP.
     */
    protected final List<HashMap<String, Float>> mAccidentData = new ArrayList<>();

    /**
     * Holds one more entry than mAccidentData: a leading 0 followed by running totals divided by
     * the grand total, so the last entry is 1 unless every count is zero.
     */
    protected final List<Float> mAniCtrlDataList = new ArrayList<>();

    protected Paint paintCommon;

    protected Resources resources;

    protected float mContentHeight;

    protected float paddingTop;

    protected float mTextMarginRightY;

    protected float mTextOffsetY;

    /**
     * Animation progress from 0 to 1; it starts at 1 so the chart is complete if no enter
     * animation ever runs.
     */
    protected float mEnterAniCtr = 1f;

    protected AnimatorSet mEnterAnimator;

    protected float mBottomTextHeight;

    /**
     * 标准刻度
     */
    protected float[] mStandardValues;

    /**
     * Read when the enter animation ends, so it must be set before playEnterAnimation is called;
     * nothing in this class assigns it.
     */
    protected Lifecycle mLifeCycle;

    protected String[] timeValues;

    protected int interval;

    /**
     * Chooses how paintStandardValue places labels: by index when false, by value when true.
     */
    protected boolean isHaveData;

    @androidx.annotation.RequiresApi(api = 21)
    public BaseBarChartViewS(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public BaseBarChartViewS(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BaseBarChartViewS(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseBarChartViewS(Context context) {
        super(context);
    }

    /**
     * Reads the value under the given key as text and swaps a comma for a dot, so "12,5" parses to
     * 12.5; a missing key or text that is not a number throws.
     */
    private float getCount(Map<String, Object> map, String downCount) {
        String count = map.get(downCount).toString();
        if (count.contains(STR_COMMA)) {
            count = count.replace(STR_COMMA, STR_ENGLISH_COMMA);
        }
        return Float.parseFloat(count);
    }

    /**
     * A value whose fractional part is below 0.000001, such as 3.0, is cut to an int and printed
     * as "3.00"; any other value goes through LanguageUtils.applyPattern.
     */
    private String getTextY(float y) {
        if (y % 1 < 0.000001f) {
            return new DecimalFormat("0.00").format((int) y);
        } else {
            return LanguageUtils.applyPattern(y);
        }
    }

    private void setAniCtrlData() {
        mAniCtrlDataList.clear();
        double total = 0.0d;
        float mHeight;
        // The leading zero lets entry i+1 be built from entry i, so counts 1 and 3 give 0, 1, 4
        // before scaling.
        mAniCtrlDataList.add(0f);
        for (int i = 0; i < mAccidentData.size(); i++) {
            mHeight = mAccidentData.get(i).get(KEY_TOP);
            total += mHeight;
            mHeight += mAniCtrlDataList.get(i);
            mAniCtrlDataList.add(mHeight);
        }
        boolean zero = false;
        // A near-zero total would make the division below blow up, so every entry is set to 0
        // instead; with the total of 4 above, the list becomes 0, 0.25, 1.
        if (Math.abs(total) < 0.000001f) {
            zero = true;
        }

        for (int i = 0; i < mAniCtrlDataList.size(); i++) {
            if (zero) {
                mAniCtrlDataList.set(i, 0f);
            } else {
                mHeight = (float) (mAniCtrlDataList.get(i) / total);
                mAniCtrlDataList.set(i, mHeight);
            }
        }
    }

    /**
     * No constructor here calls this, so a subclass must call it before onMeasure or
     * paintStandardValue, which read resources and paintCommon; mStandardValues starts as six
     * zeros.
     */
    protected void init() {
        paintCommon = new Paint();
        interval = 1;
        mStandardValues = new float[]{0, 0, 0, 0, 0, 0};
        resources = getContext().getResources();
        mBottomTextHeight = resources.getDimension(R.dimen.bar_chart_x_text_height);
    }

    /**
     * Keeps the width the parent allowed but always fixes the height to the bar_chart_height
     * dimension.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(getMeasuredWidth(),
                (int) resources.getDimension(R.dimen.bar_chart_height));
    }

    /**
     * Draws each standard value right-aligned at x minus mTextMarginRightY, measured up from the
     * baseline mContentHeight plus paddingTop, and the first label is always "0.00". Without data
     * the labels sit i times intervalHeight apart. With data, intervalHeight is pixels per unit,
     * so value 2 with intervalHeight 10 lands 20 px above the baseline.
     */
    protected void paintStandardValue(final Canvas canvas, final float x, float intervalHeight) {
        float y;
        paintCommon.reset();
        paintCommon.setAntiAlias(true);
        paintCommon.setColor(getResources().getColor(R.color.text_black_40_v3));
        paintCommon.setTextSize(resources.getDimension(R.dimen.bar_chart_y_text_size));
        paintCommon.setTextAlign(Paint.Align.RIGHT);
        for (int i = 0; i < mStandardValues.length; i++) {
            String text;

            if (i != 0) {
                text = getTextY(mStandardValues[i]);
            } else {
                text = "0.00";
            }
            y = i * intervalHeight;
            if (isHaveData){
                y = intervalHeight * mStandardValues[i];
            }
            canvas.drawText(text, x - mTextMarginRightY,
                    mContentHeight + paddingTop - y + mTextOffsetY,
                    paintCommon);
        }
    }

    public void playEnterAnimation() {
        // Cancels the earlier run so two animators never write mEnterAniCtr at once.
        if (mEnterAnimator != null) {
            mEnterAnimator.cancel();
        }

        ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
        animator.setDuration(ENTER_ANIMATION_DURATION);
        animator.addUpdateListener((animation) -> {
            mEnterAniCtr = (float) animation.getAnimatedValue();
            postInvalidate();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The chart is left complete only if the lifecycle is still resumed; otherwise it
                // is hidden.
                if (mLifeCycle.getCurrentState() == Lifecycle.State.RESUMED) {
                    mEnterAniCtr = 1f;
                } else {
                    mEnterAniCtr = 0f;
                }
                postInvalidate();
            }
        });

        // Reset before starting so no progress shows during the 350 ms delay.
        mEnterAniCtr = 0f;

        // A 0-to-0 animator that only waits, played ahead of the real one by playSequentially.
        ValueAnimator delayAni = ValueAnimator.ofFloat(0, 0);
        delayAni.setDuration(ENTER_ANIMATION_DELAY);

        mEnterAnimator = new AnimatorSet();
        mEnterAnimator.playSequentially(delayAni, animator);
        mEnterAnimator.start();
    }

    public void setData(List<HashMap<String, Object>> mDataList) {
        // Replaces any previous data and labels, then rebuilds the cumulative fractions; it
        // neither redraws nor restarts the animation.
        mAccidentData.clear();
        timeValues = new String[mDataList.size()];
        for (int i = 0; i < mDataList.size(); i++) {
            HashMap<String, Object> data = mDataList.get(i);
            timeValues[i] = String.valueOf(data.get(KEY_START_X_NO));
            HashMap<String, Float> map = new HashMap<>();
            map.put(KEY_TOP, getCount(data, KEY_COUNT));
            mAccidentData.add(map);
        }
        setAniCtrlData();
    }
}
