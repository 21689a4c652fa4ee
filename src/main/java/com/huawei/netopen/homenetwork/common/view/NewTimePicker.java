/*
 * Lets the user pick an hour and minute with two number pickers plus an AM/PM control, which is
 * either a button or a two-value spinner depending on the inflated layout. The hour picker holds
 * 0–23 in 24-hour mode and 1–12 otherwise, with isAm supplying the half of the day; getCurrentHour
 * and setHourInternal convert between that pair and a 0–23 hour. Picker listeners, the AM/PM
 * control and the setters that notify all end in notifyTimeChanged, which sends an accessibility
 * event and calls the optional listener. Hour and minute survive view recreation through
 * SavedState, and a locale-specific Calendar is kept only for building the spoken time text.
 */
package com.huawei.netopen.homenetwork.common.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.os.Parcel;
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
import android.widget.FrameLayout;
import android.widget.TextView;

import com.huawei.linkhome.R;
import com.huawei.netopen.NetopenR.Styleable;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Locale;

@TargetApi(16)
public class NewTimePicker extends FrameLayout {

    /**
     * Used as the literal true throughout, for enabled state, focusability, the AM flag and return
     * values.
     */
    private static final boolean FLAG_ENABLED = true;

    private static final int HOURS_IN_HALF_DAY = 12;

    /**
     * After setupAmPmView only one of amPmButton and amPmSpinner is non-null; code that touches
     * the AM/PM control tests amPmSpinner to decide which one to use.
     */
    private Button amPmButton;

    /**
     * The locale's AM and PM names, indexed by Calendar.AM (0) and Calendar.PM (1); they are also
     * the spinner's displayed values.
     */
    private final String[] amPmStrings;

    private final NumberPicker hourPicker;

    private final EditText minuteInput;

    private final NumberPicker minutePicker;

    private OnTimeChangedListener onTimeChangedListener;

    private boolean enabled = FLAG_ENABLED;

    private boolean is24HourView;

    /**
     * Only meaningful in 12-hour mode, where it combines with the hour picker value to give the
     * 0–23 hour.
     */
    private boolean isAm;

    /**
     * Replaced by setCurrentLocale; onPopulateAccessibilityEvent overwrites its hour and minute
     * each time it formats the spoken time.
     */
    private Calendar calendar;
    private Locale locale;
    private NumberPicker amPmSpinner;

    public NewTimePicker(final Context context) {
        this(context, null);
    }

    public NewTimePicker(final Context context, final AttributeSet attrs) {
        this(context, attrs, R.attr.timePickerStyle);
    }

    /**
     * Order matters: the locale is set first so calendar exists for the reads below, amPmStrings
     * is filled before setupAmPmView hands it to the spinner, and setupAmPmView runs before
     * updateAmPmView, which dereferences whichever control it chose.
     */
    public NewTimePicker(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        setCurrentLocale(Locale.getDefault());
        final TypedArray Attributes = context.obtainStyledAttributes(attrs, Styleable.TimePicker, defStyle,
                0);
        // Index 0 of the styled attributes names the layout to inflate, falling back to
        // time_picker; that layout must contain the hour, divider, minute and amPm ids used below.
        final int layoutResourceId = Attributes.getResourceId(0, R.layout.time_picker);
        Attributes.recycle();
        final LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attaching the inflated views to this one is what lets the findViewById calls below find
        // them.
        inflater.inflate(layoutResourceId, this, true);
        this.hourPicker = this.findViewById(R.id.hour);
        final TextView textView = this.findViewById(R.id.divider);
        final EditText textField = (EditText) this.hourPicker.findViewById(R.id.np__numberpicker_input);
        this.minutePicker = this.findViewById(R.id.minute);
        this.minuteInput = (EditText) this.minutePicker.findViewById(R.id.np__numberpicker_input);
        // Provisional range only; updateHourRange below replaces it with 0–23 or 1–12.
        this.hourPicker.setMaxValue(20);
        this.hourPicker.setMinValue(0);
        this.hourPicker.setFocusable(FLAG_ENABLED);
        this.hourPicker.setFocusableInTouchMode(FLAG_ENABLED);
        this.hourPicker.setOnValueChangedListener((picker, oldVal, newVal) -> onHourChanged(picker, oldVal, newVal));
        textView.setVisibility(GONE);
        textField.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        // The edit fields inside both pickers offer Next on the keyboard and are not focused by
        // touch.
        textField.setFocusableInTouchMode(false);
        this.minutePicker.setMinValue(0);
        this.minutePicker.setMaxValue(59);
        this.minutePicker.setOnLongPressUpdateInterval(100);
        this.minutePicker.setFormatter(NumberPicker.getTwoDigitFormatter());
        this.minutePicker.setOnValueChangedListener((picker, oldVal, newVal) -> onMinuteChanged(picker, oldVal, newVal));
        this.minuteInput.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        this.minuteInput.setFocusableInTouchMode(false);
        final DateFormatSymbols dfs = new DateFormatSymbols();
        this.amPmStrings = dfs.getAmPmStrings();
        this.setupAmPmView();
        this.updateHourRange();
        this.updateImeOptions();
        this.updateAmPmView();
        // Seeds the pickers from the calendar's current time; no listener can be set yet, so
        // passing false only skips the accessibility event.
        this.setHourInternal((Integer) this.calendar.get(Calendar.HOUR_OF_DAY), false);
        final Integer currentMinute = this.calendar.get(Calendar.MINUTE);
        final Integer minute = this.minutePicker.getValue();
        // The minute is written and reported only when it differs from the picker, the same rule
        // setCurrentMinute follows.
        if (currentMinute != null && !currentMinute.equals(minute)) {
            this.minutePicker.setValue(currentMinute);
            this.notifyTimeChanged();
        }
        this.setEnabled(this.isEnabled());
        // Only the automatic default is raised to yes; an importance set explicitly in XML or code
        // is left alone.
        if (this.getImportantForAccessibility() == IMPORTANT_FOR_ACCESSIBILITY_AUTO) {
            this.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_YES);
        }
    }

    /**
     * Runs for every minute change, not just wraps: 59→0 moves the hour forward and 0→59 moves it
     * back, while other steps only reach the notification at the end. In 12-hour mode, landing on
     * 12 going forward or on 11 going back crosses noon or midnight, so AM/PM flips; e.g. 11:59 AM
     * stepping to :00 gives picker 12 and PM, read back as hour 12.
     */
    private void onMinutePickerWrapped(final int oldVal, final int newVal) {
        final int minValue = this.minutePicker.getMinValue();
        final int maxValue = this.minutePicker.getMaxValue();
        if (oldVal == maxValue && newVal == minValue) {
            Integer hour = this.hourPicker.getValue() + 1;
            if (!this.is24HourView() && hour == HOURS_IN_HALF_DAY) {
                this.isAm = !this.isAm;
                this.updateAmPmView();
            }
            this.hourPicker.setValue(hour);
        } else if (oldVal == minValue && newVal == maxValue) {
            Integer hour = this.hourPicker.getValue() - 1;
            if (!this.is24HourView() && hour == HOURS_IN_HALF_DAY - 1) {
                this.isAm = !this.isAm;
                this.updateAmPmView();
            }
            this.hourPicker.setValue(hour);
        }
        this.notifyTimeChanged();
    }

    /**
     * Each click flips the half of the day while the hour picker keeps its value, so 3 AM becomes
     * 3 PM (hour 15).
     */
    private void onAmPmClicked(final View view) {
        view.requestFocus();
        this.isAm = !this.isAm;
        this.updateAmPmView();
        this.notifyTimeChanged();
    }

    /**
     * With only two spinner values any change means the other half of the day, so isAm is flipped
     * instead of being read from newVal.
     */
    private void onAmPmSpinnerChanged(final NumberPicker picker, final int oldVal, final int newVal) {
        picker.requestFocus();
        this.isAm = !this.isAm;
        this.updateAmPmView();
        this.notifyTimeChanged();
    }

    /**
     * In 12-hour mode a 0–23 hour becomes a picker value plus isAm: 0 becomes 12 AM, 1–11 stay AM,
     * 12 stays 12 PM and 13–23 drop by 12 as PM, e.g. 15 gives picker 3 and PM. Null, or an hour
     * equal to getCurrentHour, changes nothing and sends no notification.
     */
    private void setHourInternal(final Integer hour, final boolean notifyTimeChanged) {
        if ((hour != null) && !hour.equals(this.getCurrentHour())) {
            Integer currentHour = hour;
            if (!this.is24HourView()) {
                if (hour >= HOURS_IN_HALF_DAY) {
                    this.isAm = false;
                    if (hour > HOURS_IN_HALF_DAY) {
                        currentHour = hour - HOURS_IN_HALF_DAY;
                    }
                } else {
                    this.isAm = FLAG_ENABLED;
                    if (hour == 0) {
                        currentHour = HOURS_IN_HALF_DAY;
                    }
                }
                this.updateAmPmView();
            }
            this.hourPicker.setValue(currentHour);
            if (notifyTimeChanged) {
                this.notifyTimeChanged();
            }
        }
    }

    /**
     * The layout decides the control type: a Button toggles on click, and anything else is cast to
     * NumberPicker and given the values 0 and 1, shown as the AM/PM strings.
     */
    private void setupAmPmView() {
        View ampm = findViewById(R.id.amPm);
        if (ampm instanceof Button) {
            amPmSpinner = null;
            amPmButton = (Button) ampm;
            amPmButton.setOnClickListener(v -> onAmPmClicked(v));
        } else {
            amPmButton = null;
            amPmSpinner = (NumberPicker) ampm;
            amPmSpinner.setMinValue(0);
            amPmSpinner.setMaxValue(1);
            amPmSpinner.setDisplayedValues(amPmStrings);
            amPmSpinner.setOnValueChangedListener((picker, oldVal, newVal) -> onAmPmSpinnerChanged(picker, oldVal, newVal));
            final EditText timePicker_amPmInput = amPmSpinner.findViewById(R.id.np__numberpicker_input);
            // The AM/PM field is the last input in 12-hour mode, so its keyboard action is Done.
            timePicker_amPmInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
        }
    }

    private void onMinuteChanged(final NumberPicker picker, final int oldVal, final int newVal) {
        this.onMinutePickerWrapped(oldVal, newVal);
    }

    /**
     * Must run whenever the mode changes and before the hour is rewritten, so the picker accepts
     * the new value: 0–23 in 24-hour mode, 1–12 otherwise.
     */
    private void updateHourRange() {
        if (this.is24HourView()) {
            this.hourPicker.setMinValue(0);
            this.hourPicker.setMaxValue(HOURS_IN_HALF_DAY * 2 - 1);
        } else {
            this.hourPicker.setMinValue(1);
            this.hourPicker.setMaxValue(HOURS_IN_HALF_DAY);
        }
        this.hourPicker.setFormatter(null);
    }

    /**
     * In 12-hour mode a step between 11 and 12 in either direction crosses noon or midnight, so
     * AM/PM flips; e.g. 11 PM stepping up to 12 becomes 12 AM, which getCurrentHour reads as 0.
     * Steps such as 12→1 keep the half of the day.
     */
    private void onHourChanged(final NumberPicker picker, final int oldVal, final int newVal) {
        if (!this.is24HourView()) {
            if ((oldVal == HOURS_IN_HALF_DAY - 1 && newVal == HOURS_IN_HALF_DAY)
                    || (oldVal == HOURS_IN_HALF_DAY && newVal == HOURS_IN_HALF_DAY - 1)) {
                this.isAm = !this.isAm;
                this.updateAmPmView();
            }
        }
        this.notifyTimeChanged();
    }

    /**
     * In 24-hour mode the minute is the last field, so it gets Done; otherwise Next leads on to
     * the AM/PM control.
     */
    private void updateImeOptions() {
        if (this.is24HourView()) {
            this.minuteInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
        } else {
            this.minuteInput.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        }
    }

    private void updateAmPmView() {
        if (this.is24HourView()) {
            if (amPmSpinner != null) {
                amPmSpinner.setVisibility(View.GONE);
            } else {
                amPmButton.setVisibility(View.GONE);
            }
        } else {
            // The Calendar constant serves both as the spinner value and as the index into
            // amPmStrings.
            int index = this.isAm ? Calendar.AM : Calendar.PM;
            if (amPmSpinner != null) {
                amPmSpinner.setValue(index);
                amPmSpinner.setVisibility(View.VISIBLE);
            } else {
                amPmButton.setText(amPmStrings[index]);
                amPmButton.setVisibility(View.VISIBLE);
            }
        }
        this.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_SELECTED);
    }

    /**
     * The listener, if set, always gets the hour as 0–23, whatever the display mode.
     */
    private void notifyTimeChanged() {
        this.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_SELECTED);
        if (this.onTimeChangedListener != null) {
            this.onTimeChangedListener.onTimeChanged(NewTimePicker.this, this.getCurrentHour(),
                    this.getCurrentMinute());
        }
    }

    /**
     * An unchanged locale keeps the existing calendar; a new locale gets a fresh Calendar.
     */
    private void setCurrentLocale(final Locale locale) {
        if (locale.equals(this.locale)) {
            return;
        }
        this.locale = locale;
        this.calendar = Calendar.getInstance(locale);
    }

    public boolean is24HourView() {
        return this.is24HourView;
    }

    @Override
    public boolean dispatchPopulateAccessibilityEvent(final AccessibilityEvent event) {
        // Adds only this view's own spoken time, not the child pickers' text, and returns true to
        // report the event as populated.
        this.onPopulateAccessibilityEvent(event);
        return FLAG_ENABLED;
    }

    @Override
    public int getBaseline() {
        // A parent that aligns baselines uses the hour picker's baseline.
        return this.hourPicker.getBaseline();
    }

    /**
     * In 12-hour mode the % 12 maps picker 12 to 0, so 12 AM gives 0 and 12 PM gives 12, and PM
     * adds 12; e.g. picker 7 with PM gives 19.
     */
    public Integer getCurrentHour() {
        final int currentHour = this.hourPicker.getValue();
        if (this.is24HourView()) {
            return currentHour;
        } else {
            if (this.isAm) {
                return currentHour % HOURS_IN_HALF_DAY;
            }
            return currentHour % HOURS_IN_HALF_DAY + HOURS_IN_HALF_DAY;
        }
    }

    public Integer getCurrentMinute() {
        return this.minutePicker.getValue();
    }

    @Override
    public boolean isEnabled() {
        return this.enabled;
    }

    @Override
    protected void onConfigurationChanged(final Configuration newConfiguration) {
        super.onConfigurationChanged(newConfiguration);
        // A changed locale replaces only the calendar used for spoken time; the pickers and AM/PM
        // strings keep their values.
        this.setCurrentLocale(newConfiguration.locale);
    }

    @Override
    public void onInitializeAccessibilityEvent(final AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(event);
        event.setClassName(NewTimePicker.class.getName());
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(final AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);
        info.setClassName(NewTimePicker.class.getName());
    }

    /**
     * Writes the current hour and minute into the shared calendar, leaving its other fields as
     * they were, then formats only the time in 12- or 24-hour form as the event text.
     */
    @Override
    public void onPopulateAccessibilityEvent(final AccessibilityEvent event) {
        super.onPopulateAccessibilityEvent(event);
        int flags = DateUtils.FORMAT_SHOW_TIME;
        if (this.is24HourView) {
            flags |= DateUtils.FORMAT_24HOUR;
        } else {
            flags |= DateUtils.FORMAT_12HOUR;
        }
        this.calendar.set(Calendar.HOUR_OF_DAY, this.getCurrentHour());
        this.calendar.set(Calendar.MINUTE, this.getCurrentMinute());
        final String selectedDateUtterance = DateUtils.formatDateTime(this.getContext(),
                this.calendar.getTimeInMillis(), flags);
        event.getText().add(selectedDateUtterance);
    }

    @Override
    protected void onRestoreInstanceState(final Parcelable state) {
        // The cast expects the state built by onSaveInstanceState. The hour goes through
        // setCurrentHour and the minute follows the same changed-only rule, so each notifies only
        // when its value differs.
        final SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());
        this.setCurrentHour(ss.getHour());
        final Integer minute = ss.getMinute();
        if (!minute.equals(this.getCurrentMinute())) {
            this.minutePicker.setValue(minute);
            this.notifyTimeChanged();
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        final Parcelable superState = super.onSaveInstanceState();
        // The hour is saved as 0–23, so restoring in either display mode gives the same time.
        return new SavedState(superState, this.getCurrentHour(), this.getCurrentMinute());
    }

    public void setCurrentHour(final Integer currentHour) {
        this.setHourInternal(currentHour, FLAG_ENABLED);
    }

    public void setCurrentMinute(final Integer currentMinute) {
        if (currentMinute != null && !currentMinute.equals(this.getCurrentMinute())) {
            this.minutePicker.setValue(currentMinute);
            this.notifyTimeChanged();
        }
    }

    @Override
    public void setEnabled(final boolean enabled) {
        // An unchanged value returns before any child is touched; the field is stored only after
        // the children are updated.
        if (this.enabled == enabled) {
            return;
        }
        super.setEnabled(enabled);
        this.minutePicker.setEnabled(enabled);
        this.hourPicker.setEnabled(enabled);
        if (amPmSpinner != null) {
            amPmSpinner.setEnabled(enabled);
        } else {
            amPmButton.setEnabled(enabled);
        }

        this.enabled = enabled;
    }

    public void setIs24HourView(final Boolean is24HourView) {
        if (this.is24HourView == is24HourView) {
            return;
        }
        // The hour is read as 0–23 before the flag flips, because getCurrentHour interprets the
        // picker value by that flag. E.g. at 3 PM currentHour is 15; the range widens to 0–23,
        // setHourInternal sees picker 3 ≠ 15 and sets 15. A null argument throws when it is
        // unboxed in the comparison above.
        final int currentHour = this.getCurrentHour();
        this.is24HourView = is24HourView;
        this.updateHourRange();
        this.setHourInternal(currentHour, false);
        this.updateImeOptions();
        this.updateAmPmView();
    }

    public void setOnTimeChangedListener(final OnTimeChangedListener onTimeChangedListener) {
        this.onTimeChangedListener = onTimeChangedListener;
    }

    /**
     * Gets the hour as 0–23 and the minute after user changes and after setters that notify.
     */
    public interface OnTimeChangedListener {

        void onTimeChanged(NewTimePicker view, int hour, int minute);
    }

    /**
     * Carries the hour (0–23) and minute across recreation; writeToParcel writes hour then minute,
     * and the Parcel constructor must read them back in that same order.
     */
    private static class SavedState extends BaseSavedState {

        private final int hour;

        private final int minute;

        SavedState(final Parcelable superState, final int hour, final int minute) {
            super(superState);
            this.hour = hour;
            this.minute = minute;
        }

        private SavedState(final Parcel in) {
            super(in);
            this.hour = in.readInt();
            this.minute = in.readInt();
        }

        public int getHour() {
            return this.hour;
        }

        public int getMinute() {
            return this.minute;
        }

        @Override
        public void writeToParcel(final Parcel dest, final int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(this.hour);
            dest.writeInt(this.minute);
        }

        /**
         * Parcelable requires this public static CREATOR to rebuild the state from a parcel.
         */
        public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {

            @Override
            public SavedState createFromParcel(final Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(final int size) {
                return new SavedState[size];
            }
        };
    }
}
