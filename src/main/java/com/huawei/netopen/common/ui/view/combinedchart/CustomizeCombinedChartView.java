/*
 * Builds a combined line-and-bar chart view whose only change from the library chart is the
 * renderer: once the parent's init has run, the default combined renderer is replaced, so every
 * drawing pass goes through the custom one.
 */
package com.huawei.netopen.common.ui.view.combinedchart;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.CombinedChart;

import unnamed.CustomCombinedChartRenderer;

/**
 * 自定义 支持 折线和柱状混合图
 */
public class CustomizeCombinedChartView extends CombinedChart {

    public CustomizeCombinedChartView(Context context) {
        super(context);
    }

    public CustomizeCombinedChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomizeCombinedChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        super.init();
        // This must come after super.init(), which installs the library's default renderer and
        // sets up the animator and viewport handler passed in here.
        mRenderer = new CustomCombinedChartRenderer(this, mAnimator, mViewPortHandler);

    }

}
