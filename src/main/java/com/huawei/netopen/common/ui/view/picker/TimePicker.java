/*
 * A concrete time picker that inflates its layout (from a style attribute or a default), looks up
 * the hour, minute and AM/PM views, and wires them through the base class setup methods. The AM/PM
 * control is either a button that toggles isAm or a two-value picker, whichever type the layout
 * supplies. Every hour change passes through setHourInternal, which turns a 0–23 hour into the
 * 1–12 display plus the AM/PM flag, and switching views with setIs24HourView resets the hour range
 * and keeps the same time of day. The hour and minute are saved and restored with TimerSavedState,
 * and accessibility events carry the selected time formatted for the current locale.
 */
package com.huawei.netopen.common.ui.view.picker;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.os.Parcelable;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.huawei.netopen.common.R;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Locale;

/**
 * A widget for selecting the time of day, in 24-hour mode or AM/PM mode. The hour and each of the minutes can be
 * edited by clicking on the up/down arrows of the spinner.
 */
public final class TimePicker extends BaseTimePicker {

    private static final boolean DEFAULT_ENABLED = true;

    private static final int MAX_24_HOUR = 23;

    /**
     * Reused scratch calendar; onPopulateAccessibilityEvent overwrites its hour and minute before
     * formatting, and it is rebuilt when the locale changes.
     */
    private Calendar calendar;

    /**
     * Kept as a field because its IME action changes with the view mode: Done in 24-hour view,
     * Next when the AM/PM control follows.
     */
    private final EditText minuteInput;

    private Locale locale;

    /**
     * Tracked here so setIsEnabled can skip updating the child views when the state does not
     * change.
     */
    private boolean enabled = DEFAULT_ENABLED;

    public TimePicker(Context context) {
        this(context, null);
    }

    public TimePicker(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.timePickerStyle);
    }

    public TimePicker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        locale = Locale.getDefault();
        calendar = Calendar.getInstance(locale);
        // A layout named by the internalLayout attribute replaces the default time_picker layout.
        TypedArray attributesArray = context.obtainStyledAttributes(attrs, R.styleable.TimePicker, defStyle, 0);
        int layoutResourceId = attributesArray.getResourceId(R.styleable.TimePicker_internalLayout,
                R.layout.time_picker);
        attributesArray.recycle();

        // Inflate layout from resource file.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(layoutResourceId, this, true);

        hourPicker = (NumberPicker) findViewById(R.id.hour);

        minutePicker = (NumberPicker) findViewById(R.id.minute);
        // The minute input is looked up inside the minute picker, so the layout must give it that
        // id.
        minuteInput = minutePicker.findViewById(R.id.np_number_picker_input);

        // hour.
        setupHourPicker();
        ((TextView) findViewById(R.id.divider)).setVisibility(GONE);

        EditText hourInput = hourPicker.findViewById(R.id.np_number_picker_input);
        hourInput.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        // Hardware keyboard or IME moves on to the next field, but touch does not put these inputs
        // into edit mode.
        hourInput.setFocusableInTouchMode(false);

        // minute.
        setupMinutePicker();
        minuteInput.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        minuteInput.setFocusableInTouchMode(false);

        DateFormatSymbols dfs = new DateFormatSymbols();
        // AM/PM labels come from the default locale, index 0 for AM and 1 for PM, and must be set
        // before setupAmPmView passes them to the picker.
        amPmStrings = dfs.getAmPmStrings();

        // am/pm.
        setupAmPmView();

        // update controls to initial state
        hourPicker.setMinValue(is24HourView() ? 0 : 1);
        // Overrides the range set in setupHourPicker: 1–12 in AM/PM view, 0–23 in 24-hour view.
        // is24Hour is still false here, so construction starts in AM/PM view.
        hourPicker.setMaxValue(is24HourView() ? MAX_24_HOUR : HALF_DAY_HOURS);

        // No formatter, so hours show as plain numbers while minutes keep two digits.
        hourPicker.setFormatter(null);

        // update the minute input's IME action here.
        minuteInput.setImeOptions(is24HourView() ? EditorInfo.IME_ACTION_DONE : EditorInfo.IME_ACTION_NEXT);

        // set to current time
        updateAmPmView();

        // Converts the current hour of day into the display hour and the AM/PM flag; for 15 this
        // gives 3 with PM.
        setHourInternal(calendar.get(Calendar.HOUR_OF_DAY), true);
        int currentMinute = calendar.get(Calendar.MINUTE);
        // The minute is written only when it differs, so no extra notification is sent.
        if (!Integer.valueOf(currentMinute).equals(minutePicker.getValue())) {
            minutePicker.setValue(currentMinute);
            notifyTimeChanged();
        }

        // enabled already starts at DEFAULT_ENABLED, so the guard in setIsEnabled leaves the child
        // views as they are.
        setIsEnabled(DEFAULT_ENABLED);

        // If not explicitly specified this view is important for accessibility.
        if (getImportantForAccessibility() == View.IMPORTANT_FOR_ACCESSIBILITY_AUTO) {
            setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        }
    }

    /**
     * Chooses 12- or 24-hour style for the spoken time so it matches what the picker shows.
     */
    private int getDateTimeFlag() {
        int flags = DateUtils.FORMAT_SHOW_TIME;
        if (is24Hour) {
            flags |= DateUtils.FORMAT_24HOUR;
        } else {
            flags |= DateUtils.FORMAT_12HOUR;
        }
        return flags;
    }

    private void setupAmPmView() {
        View amPm = findViewById(R.id.amPm);
        // The layout decides the AM/PM control: a Button toggles on click, and anything else is
        // cast to NumberPicker.
        if (amPm instanceof Button) {
            amPmPicker = null;
            amPmButton = (Button) amPm;
            amPmButton.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View button) {
                    button.requestFocus();
                    // A click on the button flips between AM and PM without changing the displayed
                    // hour.
                    isAm = !isAm;
                    updateAmPmView();
                    notifyTimeChanged();
                }
            });
        } else {
            amPmButton = null;
            amPmPicker = (NumberPicker) amPm;
            amPmPicker.setMinValue(0);
            amPmPicker.setMaxValue(1);
            // Labels map picker value 0 to AM and 1 to PM.
            amPmPicker.setDisplayedValues(amPmStrings);

            // Any value change flips isAm; with only two values every change is a switch between
            // AM and PM.
            amPmPicker.setOnValueChangedListener((picker, oldValue, newValue) -> {
                picker.requestFocus();
                isAm = !isAm;
                updateAmPmView();
                notifyTimeChanged();
            });

            EditText amPmInput = amPmPicker.findViewById(R.id.np_number_picker_input);
            // The AM/PM input is the last field, so its action ends entry.
            amPmInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
        }
    }

    /**
     * Sets the hour of day, converting it to the 12-hour display when not in 24 hour view.
     */
    private void setHourInternal(Integer newHour, boolean allowAutoAdvance) {
        // A null hour, or one equal to the current hour of day, changes nothing and sends no
        // notification.
        if (newHour == null || newHour.equals(getCurrentHour())) {
            return;
        }

        if (!is24HourView()) {
            // convert [0,23] ordinal to wall clock display
            if (newHour >= HALF_DAY_HOURS) {
                // From 12 to 23 is PM; 12 stays 12 and 13–23 become 1–11.
                isAm = false;
                if (newHour > HALF_DAY_HOURS) {
                    newHour = newHour - HALF_DAY_HOURS;
                }
            } else {
                isAm = true;
                // From 0 to 11 is AM; midnight (0) is shown as 12.
                if (newHour == 0) {
                    newHour = HALF_DAY_HOURS;
                }
            }
            updateAmPmView();
        }
        hourPicker.setValue(newHour);
        // setIs24HourView passes false, so a change of view mode does not notify.
        if (allowAutoAdvance) {
            notifyTimeChanged();
        }
    }

    private void setIsEnabled(boolean isEnabled) {
        if (enabled != isEnabled) {
            super.setEnabled(isEnabled);
            minutePicker.setEnabled(isEnabled);
            hourPicker.setEnabled(isEnabled);

            if (amPmPicker != null) {
                amPmPicker.setEnabled(isEnabled);
            } else {
                // Uses the button when there is no AM/PM picker; setupAmPmView always sets one of
                // the two.
                amPmButton.setEnabled(isEnabled);
            }
            enabled = isEnabled;
        }
    }

    @Override
    public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event) {
        onPopulateAccessibilityEvent(event);
        // Fills the event only with this view's own time text instead of letting each child add
        // its own, and true tells the framework the event is fully populated.
        return true;
    }

    @Override
    public int getBaseline() {
        // Text alignment follows the hour picker's baseline.
        return hourPicker.getBaseline();
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rebuilt only when the locale changes, so accessibility times are formatted for the new
        // locale.
        if (!newConfig.locale.equals(locale)) {
            locale = newConfig.locale;
            calendar = Calendar.getInstance(locale);
        }
    }

    @Override
    public void onInitializeAccessibilityEvent(AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(event);
        // Reports this picker's class name so accessibility services treat the whole widget as one
        // time picker.
        event.setClassName(TimePicker.class.getName());
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);
        info.setClassName(TimePicker.class.getName());
    }

    @Override
    public void onPopulateAccessibilityEvent(AccessibilityEvent event) {
        super.onPopulateAccessibilityEvent(event);

        // The hour comes as 0–23, so HOUR_OF_DAY is set directly; for 3 PM this sets 15.
        calendar.set(Calendar.HOUR_OF_DAY, getCurrentHour());
        calendar.set(Calendar.MINUTE, getCurrentMinute());

        String selectedDateUtterance = DateUtils.formatDateTime(getContext(),
                calendar.getTimeInMillis(), getDateTimeFlag());

        event.getText().add(selectedDateUtterance);
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // Expects the state written by onSaveInstanceState; any other Parcelable would fail this
        // cast.
        TimerSavedState savedState = (TimerSavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        // The saved 0–23 hour goes back through the same conversion as any other caller, which
        // sets the AM/PM flag too.
        setCurrentHour(savedState.getHour());

        int minute = savedState.getMinute();
        // Like the hour, the minute is written only when it differs from what is shown.
        if (!Integer.valueOf(minute).equals(getCurrentMinute())) {
            minutePicker.setValue(minute);
            notifyTimeChanged();
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        // Stores the hour as 0–23, so it restores correctly whichever view mode is active.
        return new TimerSavedState(superState, getCurrentHour(), getCurrentMinute());
    }

    /**
     * Set hour by ordinal in day.
     *
     * @param hour the current hour
     */
    public void setCurrentHour(Integer hour) {
        // Takes an hour of day in 0–23 and, unlike a change of view mode, sends a notification.
        setHourInternal(hour, true);
    }

    /**
     * Set the current minute.
     *
     * @param minute the current minute
     */
    public void setCurrentMinute(Integer minute) {
        // A null minute or an unchanged one is ignored, so no notification is sent.
        if (minute == null || minute.equals(getCurrentMinute())) {
            return;
        }
        minutePicker.setValue(minute);
        notifyTimeChanged();
    }

    @Override
    public void setEnabled(boolean enabled) {
        setIsEnabled(enabled);
    }

    /**
     * Set to 24 hour view showing {@link Calendar#HOUR_OF_DAY} [0-23], or to AM/PM view.
     *
     * @param is24HourValue true for 24 hour view,false for AM/PM view
     */
    public void setIs24HourView(Boolean is24HourValue) {
        // The Boolean is unboxed for this comparison, so it must not be null.
        if (is24Hour == is24HourValue) {
            return;
        }

        // cache the current hour
        int currentHour = getCurrentHour();

        // Set the 24 hour flag and refresh the spinner.
        is24Hour = is24HourValue;
        // The range has to change before setHourInternal writes the new value, so that values like
        // 0 or 13 fit in the picker.
        hourPicker.setMinValue(is24HourView() ? 0 : 1);
        hourPicker.setMaxValue(is24HourView() ? MAX_24_HOUR : HALF_DAY_HOURS);

        hourPicker.setFormatter(null);

        // set hour internal
        setHourInternal(currentHour, false);

        // In 24-hour view the minute input is the last field, so Done replaces Next.
        minuteInput.setImeOptions(is24HourView() ? EditorInfo.IME_ACTION_DONE : EditorInfo.IME_ACTION_NEXT);

        // Shows or hides the AM/PM control to match the new mode.
        updateAmPmView();
    }

}
