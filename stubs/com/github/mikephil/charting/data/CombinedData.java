// Stand-in for the open-source chart library (not served by Maven Central): only the members the app calls.
package com.github.mikephil.charting.data;

/**
 * Lines and bars in one chart.
 */
public class CombinedData {
    private LineData lineData;

    private BarData barData;

    public void setData(LineData data) {
        lineData = data;
    }

    public void setData(BarData data) {
        barData = data;
    }

    public LineData getLineData() {
        return lineData;
    }

    public BarData getBarData() {
        return barData;
    }

    public float getXMin() {
        float min = Float.MAX_VALUE;
        if (lineData != null && !lineData.getDataSets().isEmpty()) {
            min = Math.min(min, lineData.getXMin());
        }
        if (barData != null && !barData.getDataSets().isEmpty()) {
            min = Math.min(min, barData.getXMin());
        }
        return min == Float.MAX_VALUE ? 0f : min;
    }

    public float getXMax() {
        float max = -Float.MAX_VALUE;
        if (lineData != null && !lineData.getDataSets().isEmpty()) {
            max = Math.max(max, lineData.getXMax());
        }
        if (barData != null && !barData.getDataSets().isEmpty()) {
            max = Math.max(max, barData.getXMax());
        }
        return max == -Float.MAX_VALUE ? 0f : max;
    }
}
