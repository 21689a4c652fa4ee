/*
 * Lets the user choose a start time, an end time and the weekdays on which a period repeats. init
 * looks up the views, fills the pickers and the repeat text from the starting Intent's extras,
 * then wires the buttons. The top confirm icon and the bottom save button both run confirmSetting,
 * which validates the choice and hands it to saveTimePeriod. By default saveTimePeriod returns
 * result code 1 with an Intent holding the times, the weeks and any position, then closes;
 * subclasses override it to store the period elsewhere.
 */
package com.huawei.netopen.module.home.mainpage;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.ui.dialog.CustomViewDialog;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.utils.app.VersionCompareUtil;
import com.huawei.netopen.common.utils.tools.ControlUtil;
import com.huawei.netopen.common.view.time.HourAndMinutePicker;
import com.huawei.netopen.module.home.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import unnamed.WeekdayPickerAdapter;

public class TimePeriodSettingActivity extends UIActivity {
    private ImageView leftButton;

    private ImageView confirmButton;

    private Button saveButton;

    private HourAndMinutePicker startPicker;

    private HourAndMinutePicker endPicker;

    private TextView repeatText;

    private String startTime;

    private String endTime;

    /**
     * The caller's "position" extra, or -1 when it is absent; it is echoed back in the result only
     * when it is not -1.
     */
    private int position;

    /**
     * Starts from the "weeks" extra, or from today's day alone, and is replaced only by a
     * non-empty picker selection.
     */
    private List<String> selectedWeeks;

    private void initData() {
        Intent intent = getIntent();
        this.startTime = intent.getStringExtra("startTime");
        this.endTime = intent.getStringExtra("endTime");
        startPicker.setTime(this.startTime);
        endPicker.setTime(this.endTime);
        this.position = intent.getIntExtra("position", -1);
        this.selectedWeeks = intent.getStringArrayListExtra("weeks");
        if (this.selectedWeeks == null) {
            Calendar cal = Calendar.getInstance();
            // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting one
            // gives an index from 0 to 6. On a Wednesday, 4 - 1 gives index 3 into
            // ControlUtil.WEEKDAYS.
            String today = ControlUtil.WEEKDAYS.get(cal.get(Calendar.DAY_OF_WEEK) - 1);
            selectedWeeks = new ArrayList<>();
            selectedWeeks.add(today);
        }
        // confirmSetting later treats an empty repeat text as no day being selected.
        String repeatDay = ControlUtil.getRepeatDay(selectedWeeks);
        repeatText.setText(ControlUtil.getRepeatWeekdays(this, repeatDay));
    }

    private void initViews() {
        leftButton = findViewById(R.id.iv_top_left);
        // The confirm icon is shown by default; setSaveButtonMode can swap it for the bottom save
        // button.
        confirmButton = findViewById(com.huawei.netopen.common.R.id.iv_top_right);
        confirmButton.setImageResource(com.huawei.netopen.common.R.drawable.ic_public_confirms);
        confirmButton.setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.iv_top_title))
                .setText(com.huawei.netopen.common.R.string.parent_control_set_internet_access_period);
        repeatText = findViewById(R.id.tv_day);
        startPicker = findViewById(R.id.start_time);
        endPicker = findViewById(R.id.end_time);
        saveButton = findViewById(R.id.btn_save);

        ControlUtil.setPadMarginsParams(TimePeriodSettingActivity.this,
                (LinearLayout) findViewById(R.id.ll_internet_period_time_picker));
    }

    /**
     * Checks, in order, that the repeat text is not empty, that the freshly read picker times
     * differ, and that VersionCompareUtil.compareTime accepts the pair. It stops with a toast at
     * the first failed check.
     */
    private void confirmSetting() {
        if (TextUtils.isEmpty(repeatText.getText())) {
            ToastUtil.show(this, com.huawei.netopen.common.R.string.select_one_at_lest);
            return;
        }
        startTime = startPicker.getTime();
        endTime = endPicker.getTime();

        if (TextUtils.equals(startTime, endTime)) {
            ToastUtil.show(this, com.huawei.netopen.common.R.string.time_can_not_same);
            return;
        }
        if (!VersionCompareUtil.compareTime(startTime, endTime)) {
            ToastUtil.show(this, com.huawei.netopen.common.R.string.parent_control_set_time_farmat_error);
            return;
        }

        Intent intent = new Intent();
        intent.putExtra("startTime", startTime);
        intent.putExtra("endTime", endTime);
        intent.putStringArrayListExtra("weeks", (ArrayList<String>) selectedWeeks);
        // The position is added only when the caller supplied one, so callers that never sent it
        // get no position extra back.
        if (position != -1) {
            intent.putExtra("position", position);
        }
        saveTimePeriod(startTime, endTime, selectedWeeks, intent);
    }

    private void showWeekPicker() {
        final View view = View.inflate(this, R.layout.layout_duration_week, null);
        final ListView weekList = view.findViewById(R.id.lv_duration_week);
        // Offers seven fixed day abbreviations, from Sun to Sat in that order.
        final ArrayList<String> weeks = new ArrayList<>(Arrays.asList("Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"));
        final WeekdayPickerAdapter adapter = new WeekdayPickerAdapter(this, weeks);
        weekList.setAdapter(adapter);

        List<String> tempList;
        // 勾选当前已选的日期
        if (selectedWeeks != null) {
            tempList = selectedWeeks;
            adapter.setSelectedWeeks(tempList);
        }

        new CustomViewDialog.Builder(this).setTitle(com.huawei.netopen.common.R.string.parent_control_repetition)
                .setCustomView(view)
                .setTitleGravity(Gravity.START)
                .setGravity(Gravity.BOTTOM)
                .setPositiveText(com.huawei.netopen.common.R.string.confirm)
                .setCancelable(true)
                .setNegativeText(com.huawei.netopen.common.R.string.cancel)
                .setPositiveClinkListener(() -> {
                    final List<String> selected = adapter.getSelectedWeeks();
                    // An empty choice is refused with a toast, and the previous selection and
                    // repeat text are kept.
                    if (selected.isEmpty()) {
                        ToastUtil.show(this, getString(com.huawei.netopen.common.R.string.select_one_at_lest));
                        return;
                    }
                    // The adapter's list replaces the selection, and the repeat text is rebuilt
                    // the same way as in initData.
                    selectedWeeks = selected;
                    String repeatDay = ControlUtil.getRepeatDay(selectedWeeks);
                    repeatText.setText(ControlUtil.getRepeatWeekdays(this, repeatDay));
                })
                .build()
                .show();
    }

    private void setViewsListeners() {
        leftButton.setOnClickListener(v -> finish());
        confirmButton.setOnClickListener(v -> confirmSetting());
        saveButton.setOnClickListener(v -> confirmSetting());
        repeatText.setOnClickListener(v -> showWeekPicker());
    }

    /**
     * The separate time and week arguments are there for overriding classes; this default uses
     * only the data Intent.
     */
    protected void saveTimePeriod(String startTime, String endTime, List<String> weekList, Intent data) {
        setResult(1, data);
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_time_period_setting;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setSwipeBackEnable(false);
        // initViews must run before initData and setViewsListeners, because both use the views it
        // looks up.
        initViews();
        initData();
        setViewsListeners();
    }

    /**
     * true shows the bottom save button and hides the top confirm icon, and false does the
     * reverse. Both buttons call the same confirmSetting.
     */
    protected void setSaveButtonMode(boolean isSaveVisible) {
        confirmButton.setVisibility(isSaveVisible ? View.GONE : View.VISIBLE);
        saveButton.setVisibility(isSaveVisible ? View.VISIBLE : View.GONE);
    }
}
