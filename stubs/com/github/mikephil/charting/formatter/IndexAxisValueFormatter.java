// Stand-in for the open-source chart library (not served by Maven Central): only the members the app calls.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Labels an axis by index: the value rounded is the index into the given labels; outside them the
 * label is empty.
 */
public class IndexAxisValueFormatter implements IAxisValueFormatter {
    private final List<String> values = new ArrayList<>();

    public IndexAxisValueFormatter(Collection<String> values) {
        if (values != null) {
            this.values.addAll(values);
        }
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        int index = Math.round(value);
        if (index < 0 || index >= values.size()) {
            return "";
        }
        return values.get(index);
    }
}
