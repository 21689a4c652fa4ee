package com.huawei.netopen.homenetwork.controlv2;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.huawei.netopen.homenetwork.controlv2.view.DurationHourAndMinutePicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;

import unnamed.WeekListConverter;
import unnamed.WeekdayPickerAdapter;

/**
 * Rules the control time pages rest on: the week list forms, the day picker's selection and the
 * duration wheels.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ControlTimeRulesTest {
    @Test
    public void weekListGoesToTheGatewayCommaSeparatedAndBackSpaceSeparated() {
        assertEquals("Mon,Wed", WeekListConverter.joinWeekList(Arrays.asList("Mon", " ", "Wed")));
        assertEquals("Mon Wed", WeekListConverter.formatWeekList("Mon,Wed"));
        assertEquals("", WeekListConverter.formatWeekList(null));
        assertEquals("", WeekListConverter.joinWeekList(null));
    }

    @Test
    public void pickedDaysComeBackInWeekOrderAndUnknownDaysAreIgnored() {
        WeekdayPickerAdapter adapter = new WeekdayPickerAdapter(RuntimeEnvironment.getApplication(),
            Arrays.asList("Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"));
        adapter.setSelectedWeeks(Arrays.asList("Fri", "Holiday", "Mon"));
        assertEquals(Arrays.asList("Mon", "Fri"), adapter.getSelectedWeeks());
        adapter.setSelectedWeeks(null);
        assertEquals(Collections.emptyList(), adapter.getSelectedWeeks());
    }

    @Test
    public void durationWheelsHoldMinutesUpToADay() {
        DurationHourAndMinutePicker picker = new DurationHourAndMinutePicker(RuntimeEnvironment.getApplication());
        picker.setTime(135);
        assertEquals(135, picker.getTime());
        picker.setTime(-5);
        assertEquals(0, picker.getTime());
        picker.setTime(24 * 60 + 90);
        assertEquals(24 * 60 + 59, picker.getTime());
    }
}
