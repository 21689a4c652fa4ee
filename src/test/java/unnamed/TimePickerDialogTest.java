package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.huawei.netopen.common.R;
import com.huawei.netopen.common.ui.view.picker.TimePicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The time picked in the dialog goes back to its caller on save, and nothing does on cancel.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TimePickerDialogTest {
    private int[] picked;

    private TimePickerDialog open(TimeSetting setting) {
        picked = null;
        TimePickerDialog dialog = new TimePickerDialog(RuntimeEnvironment.getApplication(), "Restart at",
            (view, hourOfDay, minute) -> picked = new int[] {hourOfDay, minute}, setting);
        dialog.show();
        return dialog;
    }

    @Test
    public void saveReturnsThePickedTime() {
        TimePickerDialog dialog = open(new TimeSetting(7, 30, true));
        TimePicker picker = dialog.findViewById(R.id.timePicker);
        assertEquals(7, (int) picker.getCurrentHour());
        assertEquals(30, (int) picker.getCurrentMinute());
        picker.setCurrentHour(22);
        picker.setCurrentMinute(5);

        dialog.findViewById(R.id.positive_btn).performClick();

        assertEquals(22, picked[0]);
        assertEquals(5, picked[1]);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void saveWithoutListenerOnlyCloses() {
        TimePickerDialog dialog = new TimePickerDialog(RuntimeEnvironment.getApplication(), "Restart at", null,
            new TimeSetting(7, 30, true));
        dialog.show();
        dialog.findViewById(R.id.positive_btn).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void cancelReturnsNothing() {
        TimePickerDialog dialog = open(new TimeSetting(23, 59, false));
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.negative_btn).performClick();
        assertEquals(null, picked);
        assertFalse(dialog.isShowing());
    }
}
