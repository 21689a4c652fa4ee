package com.huawei.netopen.homenetwork.controlv2.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Locale;

/**
 * Picks a daily online duration as two wheels, hours 0-24 and minutes 0-59; the duration reads
 * and writes as a number of minutes.
 */
public class DurationHourAndMinutePicker extends LinearLayout {
    private static final int MAX_HOUR = 24;

    private static final int MAX_MINUTE = 59;

    private static final int MINUTES_PER_HOUR = 60;

    private static final NumberPicker.Formatter TWO_DIGITS = value -> String.format(Locale.ENGLISH, "%02d", value);

    private NumberPicker hourPicker;

    private NumberPicker minutePicker;

    public DurationHourAndMinutePicker(Context context) {
        this(context, null);
    }

    public DurationHourAndMinutePicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DurationHourAndMinutePicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        hourPicker = createPicker(context, MAX_HOUR);
        minutePicker = createPicker(context, MAX_MINUTE);
        TextView separator = new TextView(context);
        separator.setText(":");
        addView(hourPicker);
        addView(separator);
        addView(minutePicker);
    }

    private NumberPicker createPicker(Context context, int maxValue) {
        NumberPicker picker = new NumberPicker(context);
        picker.setMinValue(0);
        picker.setMaxValue(maxValue);
        picker.setFormatter(TWO_DIGITS);
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        return picker;
    }

    /**
     * The chosen duration in minutes.
     */
    public int getTime() {
        return hourPicker.getValue() * MINUTES_PER_HOUR + minutePicker.getValue();
    }

    /**
     * Shows the given duration in minutes; a negative value shows 0, and anything past the
     * wheels shows the largest duration they hold.
     */
    public void setTime(int minutes) {
        int value = Math.max(0, minutes);
        int hours = Math.min(MAX_HOUR, value / MINUTES_PER_HOUR);
        int rest = hours == MAX_HOUR && value / MINUTES_PER_HOUR > MAX_HOUR ? MAX_MINUTE : value % MINUTES_PER_HOUR;
        hourPicker.setValue(hours);
        minutePicker.setValue(rest);
    }
}
