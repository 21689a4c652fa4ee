/*
 * AlertDialog holding a custom time picker layout. The constructor seeds the picker from a
 * TimeSetting and wires its own save and cancel text views; save passes the picker and its current
 * hour and minute to the listener, if any, then dismisses. Hour, minute and 24-hour mode are saved
 * into and restored from the instance state bundle under fixed keys.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.huawei.netopen.common.R;
import com.huawei.netopen.common.ui.view.picker.TimePicker;

public class TimePickerDialog extends AlertDialog implements DialogInterface.OnClickListener {
    private static final String KEY_HOUR = "hour";

    private static final String KEY_MINUTE = "minute";

    private static final String KEY_IS24HOUR = "is24hour";

    private final TimePicker timePicker;

    private final OnTimeSetListener listener;

    public interface OnTimeSetListener {
        void onTimeSet(TimePicker view, int hourOfDay, int minute);
    }

    public TimePickerDialog(Context context, String title, OnTimeSetListener callBack, TimeSetting calendar) {
        // Theme 0 lets AlertDialog resolve its default dialog theme.
        this(context, title, 0, callBack, calendar);
    }

    public TimePickerDialog(Context context, String title, int theme, OnTimeSetListener callBack, TimeSetting calendar) {
        super(context, theme);
        this.listener = callBack;
        setIcon(0);
        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.time_picker_dialog, null);
        setView(view);

        timePicker = view.findViewById(R.id.timePicker);
        // Forced left-to-right so the picker's columns keep their order under right-to-left
        // locales.
        timePicker.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        int hour = calendar.getHour();
        int minute = calendar.getMinute();
        boolean is24Hour = calendar.is24Hour();
        // 24-hour mode is set before hour and minute, the same order onRestoreInstanceState uses.
        timePicker.setIs24HourView(is24Hour);
        timePicker.setCurrentHour(hour);
        timePicker.setCurrentMinute(minute);
        TextView titleTv = view.findViewById(R.id.title);
        titleTv.setText(title);
        TextView btnSave = view.findViewById(R.id.positive_btn);
        TextView btnCancel = view.findViewById(R.id.negative_btn);
        // Dismisses after a save even when no listener was given.
        btnSave.setOnClickListener(v -> {
            timePicker.clearFocus();
            if (listener != null) {
                listener.onTimeSet(timePicker, timePicker.getCurrentHour(), timePicker.getCurrentMinute());
            }
            dismiss();
        });
        btnCancel.setOnClickListener(v -> dismiss());
    }

    /**
     * Focus is cleared only when a listener exists; onClick and onStop both go through here.
     */
    private void clearPickerFocus() {
        if (listener != null) {
            timePicker.clearFocus();
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        clearPickerFocus();
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // A null or empty bundle leaves the picker as it is.
        if (savedInstanceState == null || savedInstanceState.isEmpty()) {
            return;
        }
        // Bundle.getInt returns 0 for a missing key, so a non-empty bundle lacking these keys
        // resets the picker to hour 0, minute 0.
        int hour = savedInstanceState.getInt(KEY_HOUR);
        int minute = savedInstanceState.getInt(KEY_MINUTE);
        timePicker.setIs24HourView(savedInstanceState.getBoolean(KEY_IS24HOUR));
        timePicker.setCurrentHour(hour);
        timePicker.setCurrentMinute(minute);
    }

    @Override
    public Bundle onSaveInstanceState() {
        // The three keys written here are the ones onRestoreInstanceState reads back.
        Bundle state = super.onSaveInstanceState();
        state.putInt(KEY_HOUR, timePicker.getCurrentHour());
        state.putInt(KEY_MINUTE, timePicker.getCurrentMinute());
        state.putBoolean(KEY_IS24HOUR, timePicker.is24HourView());
        return state;
    }

    @Override
    protected void onStop() {
        super.onStop();
        clearPickerFocus();
    }
}
