/*
 * Lets the user choose a start time, an end time and repeat weekdays for one period, prefilled
 * from the caller's intent extras. Saving checks the weekday text and the time pair, then returns
 * the values under the same "startTime", "endTime", "weeks" and "position" keys, with result code
 * 1. Back finishes without a result. The weekday dialog updates selectedWeeks and the day text
 * that the save check reads.
 */
package com.huawei.netopen.homenetwork.controlv2;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.netopen.R;
import com.huawei.netopen.common.ui.dialog.CustomViewDialog;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.view.time.HourAndMinutePicker;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.common.utils.app.VersionCompareUtil;
import com.huawei.uikit.hwbutton.widget.HwButton;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import com.huawei.netopen.common.utils.tools.ControlUtil;
import unnamed.WeekdayPickerAdapter;

/**
 * 时间段设置
 */
public class TimePeriodSettingActivity extends UIActivity {

    private ImageView topLeftView;
    private ImageView topRightView;
    private TextView dayText;
    private HourAndMinutePicker startTimePicker;
    private HourAndMinutePicker endTimePicker;
    private HwButton saveButton;

    /**
     * -1 when no position was passed in, which is the add case.
     */
    private int position;
    private String startTime;
    private String endTime;

    /**
     * The current weekday choice; it seeds the dialog and is returned on save.
     */
    private List<String> selectedWeeks;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_time_period_setting;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Views are looked up before initFromIntent because it writes into the pickers and the day
        // text.
        setSwipeBackEnable(false);
        initViews();
        initFromIntent();
        bindListeners();
    }

    /**
     * 从Intent中获取数据并初始化
     */
    private void initFromIntent() {
        Intent intent = getIntent();
        startTime = intent.getStringExtra("startTime");
        endTime = intent.getStringExtra("endTime");
        startTimePicker.setTime(startTime);
        endTimePicker.setTime(endTime);
        position = intent.getIntExtra("position", -1);
        selectedWeeks = intent.getStringArrayListExtra("weeks");
        // Without a "weeks" extra, today is preselected. DAY_OF_WEEK runs from 1 (Sunday) to 7, so
        // a Monday gives 2 and picks WEEKDAYS index 1.
        if (selectedWeeks == null) {
            Calendar calendar = Calendar.getInstance();
            String currentDay = ControlUtil.WEEKDAYS.get(calendar.get(Calendar.DAY_OF_WEEK) - 1);
            selectedWeeks = new ArrayList<>();
            selectedWeeks.add(currentDay);
        }
        // The day text is rendered from the joined repeat string; saveTimePeriod refuses to save
        // while this text is empty.
        String daysStr = ControlUtil.getRepeatDay(selectedWeeks);
        dayText.setText(ControlUtil.getRepeatWeekdays(this, daysStr));
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        topLeftView = findViewById(R.id.iv_top_left);
        topRightView = findViewById(R.id.iv_top_right);
        topRightView.setImageResource(R.drawable.ic_public_confirms);
        topRightView.setVisibility(View.VISIBLE);
        TextView titleText = findViewById(R.id.iv_top_title);
        titleText.setText(R.string.parent_control_set_internet_access_period);
        dayText = findViewById(R.id.tv_day);
        startTimePicker = findViewById(R.id.start_time);
        endTimePicker = findViewById(R.id.end_time);
        saveButton = findViewById(R.id.btn_save);
        LinearLayout timePickerLayout = findViewById(R.id.ll_internet_period_time_picker);
        ControlUtil.setPadMarginsParams(this, timePickerLayout);
    }

    /**
     * 绑定事件监听
     */
    private void bindListeners() {
        topLeftView.setOnClickListener(this::onBackClick);
        // The top-right icon and the save button both run the same save path.
        topRightView.setOnClickListener(this::onTopRightClick);
        saveButton.setOnClickListener(this::onSaveClick);
        dayText.setOnClickListener(this::onDayClick);
    }

    /**
     * 处理返回操作
     */
    private void onBackClick(View view) {
        finish();
    }

    /**
     * 处理顶部右侧操作
     */
    private void onTopRightClick(View view) {
        saveTimePeriod();
    }

    /**
     * 处理保存操作
     */
    private void onSaveClick(View view) {
        saveTimePeriod();
    }

    /**
     * 处理日期选择操作
     */
    private void onDayClick(View view) {
        showWeekDialog();
    }

    /**
     * 显示星期选择对话框
     */
    private void showWeekDialog() {
        View weekView = View.inflate(this, R.layout.layout_duration_week, null);
        ListView weekListView = weekView.findViewById(R.id.lv_duration_week);
        // The dialog always lists the same seven abbreviations, Sun to Sat, in this order.
        ArrayList<String> weekTitles = new ArrayList<>(Arrays.asList("Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"));
        WeekdayPickerAdapter weekSelectAdapter = new WeekdayPickerAdapter(this, weekTitles);
        weekListView.setAdapter(weekSelectAdapter);
        // Preselects the current choice so the dialog opens showing what is already chosen.
        if (selectedWeeks != null) {
            weekSelectAdapter.setSelectedWeeks(selectedWeeks);
        }
        new CustomViewDialog.Builder(this).setTitle(R.string.parent_control_repetition).setCustomView(weekView)
                .setTitleGravity(Gravity.START).setGravity(Gravity.BOTTOM)
                .setPositiveText(R.string.confirm).setCancelable(true)
                .setNegativeText(R.string.cancel)
                .setPositiveClinkListener(() -> onWeekSelected(weekSelectAdapter)).build().show();
    }

    /**
     * 处理星期选择
     */
    private void onWeekSelected(WeekdayPickerAdapter adapter) {
        List<String> pickedWeeks = adapter.getSelectedWeeks();
        // An empty pick is rejected with a toast, and the previous selection and day text are
        // kept.
        if (pickedWeeks.isEmpty()) {
            ToastUtil.show(this, getString(R.string.select_one_at_lest));
            return;
        }
        selectedWeeks = pickedWeeks;
        String joinedDays = ControlUtil.getRepeatDay(selectedWeeks);
        dayText.setText(ControlUtil.getRepeatWeekdays(this, joinedDays));
    }

    /**
     * 保存时间段设置
     */
    private void saveTimePeriod() {
        // Refuses to save when the rendered day text is empty.
        if (TextUtils.isEmpty(dayText.getText())) {
            ToastUtil.show(this, R.string.select_one_at_lest);
            return;
        }
        startTime = startTimePicker.getTime();
        endTime = endTimePicker.getTime();
        // Identical times are rejected first; then any pair for which
        // VersionCompareUtil.compareTime returns false is rejected with the format-error message.
        if (TextUtils.equals(startTime, endTime)) {
            ToastUtil.show(this, R.string.time_can_not_same);
            return;
        }
        if (!VersionCompareUtil.compareTime(startTime, endTime)) {
            ToastUtil.show(this, R.string.parent_control_set_time_farmat_error);
            return;
        }
        Intent resultIntent = new Intent();
        resultIntent.putExtra("startTime", startTime);
        resultIntent.putExtra("endTime", endTime);
        resultIntent.putStringArrayListExtra("weeks", (ArrayList<String>) selectedWeeks);
        // Position is echoed only when one came in, so the caller can update the same row.
        if (position != -1) {
            resultIntent.putExtra("position", position);
        }
        finishWithResult(startTime, endTime, selectedWeeks, resultIntent);
    }

    /**
     * 完成并返回结果
     */
    protected void finishWithResult(String startTime, String endTime, List<String> selectedWeeks, Intent resultIntent) {
        // The caller reads the returned data only when it is non-null and does not check this
        // result code.
        setResult(1, resultIntent);
        finish();
    }

    /**
     * 更新按钮显示状态
     */
    protected void updateButtons(boolean stopFlag) {
        // Exactly one of the two save controls is visible: stopFlag true shows the bottom button,
        // false shows the top-right icon.
        topRightView.setVisibility(stopFlag ? View.GONE : View.VISIBLE);
        saveButton.setVisibility(stopFlag ? View.VISIBLE : View.GONE);
    }
}
