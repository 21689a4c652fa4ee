/*
 * Keeps the hour, minute and AM/PM controls of a time picker consistent; the widgets themselves
 * are assigned by a subclass before it calls the setup methods. Listeners on the hour and minute
 * pickers flip isAm when the hour crosses between 11 and 12, and carry the hour forward or back
 * when the minute wraps. updateAmPmView shows that flag on whichever AM/PM widget exists, and
 * getCurrentHour combines the displayed hour with isAm into a 0–23 value. Each change ends in an
 * accessibility selection event.
 */
package com.huawei.netopen.common.ui.view.picker;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.Button;
import android.widget.FrameLayout;

/**
 *<pre>
 * a time picker with hour and minute .
 *</pre>
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class BaseTimePicker extends FrameLayout {

    /**
     * Hours in half a day; the boundary where AM and PM switch in 12-hour view.
     */
    protected static final int HALF_DAY_HOURS = 12;

    protected NumberPicker hourPicker;

    protected NumberPicker minutePicker;

    protected String[] amPmStrings;

    /**
     * In 12-hour view, decides whether the displayed hour is before or after noon; it is ignored
     * in 24-hour view.
     */
    protected boolean isAm;

    private final static int MAX_MINUTE = 59;

    private static final int HOUR_PICKER_MAX = 20;

    private final static int LONG_PRESS_INTERVAL = 100;

    protected NumberPicker amPmPicker;

    protected Button amPmButton;

    /**
     * Read only through is24HourView; the base class never sets it, so it stays false until a
     * subclass changes it.
     */
    protected boolean is24Hour;

    public BaseTimePicker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    // overflow incrementation of minute.

    private void adjustHourOnMinuteWrap(int oldValue, int newValue) {

        // The range is read from the picker rather than assumed, so the wrap check follows
        // whatever bounds setupMinutePicker or a subclass set.
        int minValue = minutePicker.getMinValue();

        int maxValue = minutePicker.getMaxValue();

        // Hour++ when minute wraps from maxValue to minValue; Hour-- when minute wraps from minValue to maxValue.
        // To detect the particular move, use the annotated oldValue and newValue.
        if ((oldValue == maxValue) && (newValue == minValue)) {
            // A jump from the largest minute to the smallest, such as 59 to 0, moves the hour
            // forward by one.
            int newHour = hourPicker.getValue() + 1;
            // In 12-hour view, reaching 12 from 11 (for example 11:59 to 12:00) crosses noon or
            // midnight, so the AM/PM flag flips.
            if (!is24HourView() && newHour == HALF_DAY_HOURS) {
                isAm = !isAm;
                updateAmPmView();
            }

            hourPicker.setValue(newHour);
        } else if (oldValue == minValue && newValue == maxValue) {
            int newHour = hourPicker.getValue() - 1;
            // Going back from 12 to 11 through a minute wrap (12:00 to 11:59) crosses the same
            // boundary the other way.
            if (!is24HourView() && newHour == HALF_DAY_HOURS - 1) {
                isAm = !isAm;
                updateAmPmView();
            }
            hourPicker.setValue(newHour);
        }
        // Sent for every minute change, not only for wraps.
        notifyTimeChanged();
    }

    /**
     * Notify that the time changed.
     */
    protected void notifyTimeChanged() {
        // Subclasses can override this; the base version only announces the new selection to
        // accessibility services.
        sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_SELECTED);
    }

    /**
     * Get time is 24 hour view
     *
     * @return true if time  is 24 hour view
     */
    public boolean is24HourView() {
        return is24Hour;
    }

    protected void setupHourPicker() {
        hourPicker.setMaxValue(HOUR_PICKER_MAX);
        hourPicker.setMinValue(0);
        hourPicker.setFocusable(true);
        hourPicker.setFocusableInTouchMode(true);

        // In 24-hour view the hour needs no AM/PM handling; otherwise only a step between 11 and
        // 12, in either direction, flips isAm.
        hourPicker.setOnValueChangedListener((picker, oldValue, newValue) -> {
            if (is24HourView()) {
                notifyTimeChanged();
                return;
            }

            if ((oldValue == HALF_DAY_HOURS - 1 && newValue == HALF_DAY_HOURS)
                    || (oldValue == HALF_DAY_HOURS && newValue == HALF_DAY_HOURS - 1)) {
                isAm = !isAm;
                updateAmPmView();
            }
            notifyTimeChanged();
        });
    }

    /**
     * Get current hour
     *
     * @return The current hour in the range (0-23).
     */
    public int getCurrentHour() {
        // In 12-hour view the picker shows 1–12, so 12 is mapped to 0 before the PM offset: 12 AM
        // gives 0, 12 PM gives 12, 3 PM gives 3 % 12 + 12 = 15.
        int currentHour = hourPicker.getValue();
        if (is24HourView()) {
            return currentHour;
        } else if (isAm) {
            return currentHour % HALF_DAY_HOURS;
        }
        return (currentHour % HALF_DAY_HOURS) + HALF_DAY_HOURS;
    }

    protected void setupMinutePicker() {
        minutePicker.setMinValue(0);
        minutePicker.setMaxValue(MAX_MINUTE);
        minutePicker.setOnLongPressUpdateInterval(LONG_PRESS_INTERVAL);
        minutePicker.setFormatter(NumberPicker.getTwoDigitFormatter());
        // Each minute change goes through the wrap check, which also sends the change
        // notification.
        minutePicker.setOnValueChangedListener((picker, oldValue, newValue) -> {
            adjustHourOnMinuteWrap(oldValue, newValue);
        });
    }

    /**
     * Get current minute
     *
     * @return The current minute
     */
    public int getCurrentMinute() {
        return minutePicker.getValue();
    }

    /**
     * Expects exactly one of amPmPicker and amPmButton to be set; when amPmPicker is null,
     * amPmButton is used without a null check.
     */
    protected void updateAmPmView() {
        if (is24HourView()) {
            if (amPmPicker != null) {
                amPmPicker.setVisibility(View.GONE);
            } else {
                amPmButton.setVisibility(View.GONE);
            }
        } else {
            // Index 0 is AM and 1 is PM, matching the order of amPmStrings and the 0–1 range of
            // the AM/PM picker.
            int index = isAm ? 0 : 1;

            // change pm/am label of picker
            if (amPmPicker != null) {
                amPmPicker.setValue(index);

                amPmPicker.setVisibility(View.VISIBLE);
            } else {
                // Guards against a shorter label array, in which case the button keeps its old
                // text.
                if (index < amPmStrings.length) {
                    amPmButton.setText(amPmStrings[index]);
                }
                amPmButton.setVisibility(View.VISIBLE);
            }
        }

        sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_SELECTED);
    }

}
