// Stand-in for the open-source chart library (not served by Maven Central): only the members the app calls.
package com.github.mikephil.charting.data;

/**
 * Bar series of a chart, with the bar width in x units.
 */
public class BarData extends ChartData<BarDataSet> {
    private float barWidth = 0.85f;

    public void setBarWidth(float barWidth) {
        this.barWidth = barWidth;
    }

    public float getBarWidth() {
        return barWidth;
    }
}
