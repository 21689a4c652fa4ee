package com.huawei.netopen.common.view.time;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Locale;

/**
 * Picks a time of day as two wheels, hours 00-23 and minutes 00-59; the time reads and writes as
 * "HH:mm".
 */
public class HourAndMinutePicker extends LinearLayout {
    private static final int MAX_HOUR = 23;

    private static final int MAX_MINUTE = 59;

    private static final NumberPicker.Formatter TWO_DIGITS = value -> String.format(Locale.ENGLISH, "%02d", value);

    private NumberPicker hourPicker;

    private NumberPicker minutePicker;

    public HourAndMinutePicker(Context context) {
        this(context, null);
    }

    public HourAndMinutePicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HourAndMinutePicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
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
        picker.setWrapSelectorWheel(true);
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        return picker;
    }

    /**
     * The selected time as "HH:mm".
     */
    public String getTime() {
        return String.format(Locale.ENGLISH, "%02d:%02d", hourPicker.getValue(), minutePicker.getValue());
    }

    /**
     * Selects the time given as "H:mm" or "HH:mm" (seconds after it are ignored); anything else
     * leaves the selection as it was.
     */
    public void setTime(String time) {
        if (time == null) {
            return;
        }
        String[] parts = time.trim().split(":");
        if (parts.length < 2) {
            return;
        }
        try {
            int hour = Integer.parseInt(parts[0].trim());
            int minute = Integer.parseInt(parts[1].trim());
            if (hour < 0 || hour > MAX_HOUR || minute < 0 || minute > MAX_MINUTE) {
                return;
            }
            hourPicker.setValue(hour);
            minutePicker.setValue(minute);
        } catch (NumberFormatException e) {
            return;
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        hourPicker.setEnabled(enabled);
        minutePicker.setEnabled(enabled);
    }
}
