package com.huawei.netopen.common.ui.view.picker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The time wheel of the time dialogs: an hour of the day shown in 24-hour or AM/PM form, and the
 * hour that is read back from it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TimePickerTest {
    private static TimePicker newPicker() {
        return new TimePicker(ApplicationProvider.getApplicationContext());
    }

    @Test
    public void afternoonHourIsKeptInBothForms() {
        TimePicker picker = newPicker();
        picker.setIs24HourView(true);
        picker.setCurrentHour(15);
        picker.setCurrentMinute(7);
        assertEquals(15, picker.getCurrentHour());
        assertEquals(7, picker.getCurrentMinute());

        picker.setIs24HourView(false);
        assertFalse(picker.is24HourView());
        assertEquals(15, picker.getCurrentHour());
    }

    @Test
    public void midnightAndNoonInAmPmForm() {
        TimePicker picker = newPicker();
        picker.setIs24HourView(false);
        picker.setCurrentHour(0);
        assertEquals(0, picker.getCurrentHour());
        picker.setCurrentHour(12);
        assertEquals(12, picker.getCurrentHour());
    }
}
