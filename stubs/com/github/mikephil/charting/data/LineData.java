// Stand-in for the open-source chart library (not served by Maven Central): only the members the app calls.
package com.github.mikephil.charting.data;

/**
 * Line series of a chart.
 */
public class LineData extends ChartData<LineDataSet> {
}
