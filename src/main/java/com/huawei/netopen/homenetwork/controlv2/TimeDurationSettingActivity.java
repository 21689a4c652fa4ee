/*
 * Lets the user pick a duration and the days it applies to, then hands both back to the caller as
 * result extras. initData presets the picker and the selected day from the list entry at the
 * passed position, and the day dialog can replace the selected days. The confirm button returns
 * the picked minutes, sent as -1 above TimeDurationActivity.MAX_DURATION_MINUTES, along with the
 * days joined by ControlUtil.getRepeatDay. selectedDays is the state shared by these three steps.
 */
package com.huawei.netopen.homenetwork.controlv2;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.netopen.R;
import com.huawei.netopen.common.ui.dialog.CustomViewDialog;
import com.huawei.netopen.common.utils.JsonUtil;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.homenetwork.controlv2.view.DurationHourAndMinutePicker;
import com.huawei.netopen.mobile.sdk.service.auto.pojo.SingleDayTimeDurationConfig;
import com.huawei.netopen.module.core.activity.UIActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.huawei.netopen.common.utils.tools.ControlUtil;
import unnamed.WeekdayPickerAdapter;

/**
 * TimeDuration Activity in Setting
 *
 */
public class TimeDurationSettingActivity extends UIActivity {

    /**
     * Day names chosen for this edit; it starts with the single day of the opened row and is
     * replaced as a whole by the dialog.
     */
    private List<String> selectedDays = new ArrayList<>();

    private DurationHourAndMinutePicker picker;

    private TextView dayText;

    private ImageView backView;

    private ImageView confirmView;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_setting_time_duration;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setSwipeBackEnable(false);
        initViews();
        initListeners();
        initData();
    }

    private void initViews() {
        backView = findViewById(R.id.iv_top_left);
        confirmView = findViewById(R.id.iv_top_right);
        confirmView.setImageResource(R.drawable.ic_public_confirms);
        confirmView.setVisibility(View.VISIBLE);

        TextView title = findViewById(R.id.iv_top_title);
        title.setText(R.string.set_internet_access_duration);

        picker = findViewById(R.id.time);
        dayText = findViewById(R.id.tv_day);
    }

    private void initListeners() {
        backView.setOnClickListener(v -> onBackClick(v));
        dayText.setOnClickListener(v -> onDayClick(v));
        confirmView.setOnClickListener(v -> onConfirmClick(v));
    }

    private void initData() {
        Intent intent = getIntent();
        int position = intent.getIntExtra("position", 0);
        List<SingleDayTimeDurationConfig> durationConfigs = JsonUtil.parseArray(intent.getStringExtra("durationCfg"), SingleDayTimeDurationConfig.class);
        // A missing or unparsable list, or a position outside it, leaves the picker at its default
        // and no day selected.
        if (null == durationConfigs || durationConfigs.isEmpty() || position < 0 || position >= durationConfigs.size()) {
            return;
        }
        picker.setTime(StringUtils.stringToInt(durationConfigs.get(position).getDuration()));
        selectedDays.clear();
        selectedDays.add(durationConfigs.get(position).getDay());
        dayText.setText(ControlUtil.getRepeatWeekdays(this, durationConfigs.get(position).getDay()));
    }

    private void onBackClick(View v) {
        finish();
    }

    private void onDayClick(View v) {
        showDayDialog();
    }

    private void onConfirmClick(View v) {
        Intent intent = new Intent();

        int time = picker.getTime();
        // A picked time of, say, 700 exceeds 650 and is sent as -1, while 650 itself is sent
        // unchanged.
        intent.putExtra("minutes", time > TimeDurationActivity.MAX_DURATION_MINUTES ? -1 : time);
        intent.putExtra("days", ControlUtil.getRepeatDay(selectedDays));
        // TimeDurationActivity acts on any result that carries data, whatever the result code;
        // leaving through the back button sends no data.
        setResult(1, intent);
        finish();
    }

    private void showDayDialog() {
        View view = View.inflate(this, R.layout.layout_duration_week, null);
        ListView weekListView = view.findViewById(R.id.lv_duration_week);
        // All seven days are offered as options, and the current selection is marked separately
        // just below.
        ArrayList<String> checkedDays = new ArrayList<>(Arrays.asList(new String[] { "Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat" }));
        final WeekdayPickerAdapter weekDayAdapter = new WeekdayPickerAdapter(this, checkedDays);
        weekListView.setAdapter(weekDayAdapter);
        if (selectedDays != null) {
            weekDayAdapter.setSelectedWeeks(selectedDays);
        }
        CustomViewDialog dialog = new CustomViewDialog.Builder(this)
                .setTitle(R.string.parent_control_repetition)
                .setTitleGravity(Gravity.START)
                .setCustomView(view)
                .setGravity(Gravity.BOTTOM)
                .setPositiveText(R.string.confirm)
                .setCancelable(true)
                .setNegativeText(R.string.cancel)
                .setPositiveClinkListener(() -> applySelectedDays(weekDayAdapter))
                .build();
        dialog.show();
    }

    private void applySelectedDays(WeekdayPickerAdapter adapter) {
        // The selection is replaced before the empty check, so confirming with no day ticked keeps
        // an empty selection while the label still shows the previous days.
        selectedDays = adapter.getSelectedWeeks();
        if (selectedDays.isEmpty()) {
            ToastUtil.show(this, getString(R.string.select_one_at_lest));
            return;
        }
        String days = ControlUtil.getRepeatDay(selectedDays);
        dayText.setText(ControlUtil.getRepeatWeekdays(this, days));
    }
}
