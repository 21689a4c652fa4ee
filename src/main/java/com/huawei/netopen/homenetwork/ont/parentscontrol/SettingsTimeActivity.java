/*
 * Edits the list of daily internet-access periods for a parental-control template. Periods are
 * added, edited and deleted through PickTimeDialog and a confirm dialog, and each change is
 * written straight into the segments list shared with ControlTimeAdapter. In edit mode the
 * finished list is returned to the caller. Otherwise it is stored on the incoming ControlTemplate,
 * which is passed on to ForbidWebActivity, and a success from that step is passed back up the
 * chain.
 */
package com.huawei.netopen.homenetwork.ont.parentscontrol;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.huawei.netopen.R;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.ui.dialog.PickTimeDialog;
import com.huawei.netopen.module.ont.entry.ControlTemplate;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.parentcontrol.ControlSegment;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.parentcontrol.RepeatMode;
import com.huawei.netopen.module.core.activity.UIActivity;

import java.util.ArrayList;
import java.util.List;

import com.huawei.netopen.module.ont.adapter.ControlTimeAdapter;
import com.huawei.netopen.module.ont.util.WeekUtil;

public class SettingsTimeActivity extends UIActivity {
    /**
     * Holds the edit-mode result; its value matches the "time_list" key read as input.
     */
    public static final String EXTRA_TIME_LIST = "time_list";

    private ListView segmentListView;

    private TextView nextButton;

    private ImageView addButton;

    /**
     * The working list shared with the adapter; every change here needs notifyDataSetChanged to
     * appear on screen.
     */
    private List<ControlSegment> segments;

    private ControlTimeAdapter segmentAdapter;

    private ControlTemplate template;

    /**
     * Comes from the intent and may be null, in which case the screen starts with no periods.
     */
    private List<ControlSegment> initialSegments;

    private boolean isEdit;

    /**
     * The position is fixed at long-press time, and confirming removes that index from the list.
     */
    private void showDeleteDialog(final int position) {
        DialogUtil.showCommonDialog(this, R.string.notice, R.string.delete_time,
                new AppCommonDialog.OnClickResultCallback() {
                    @Override
                    public void confirm() {
                        segments.remove(position);
                        segmentAdapter.notifyDataSetChanged();
                    }
                });
    }

    private void showAddTimeDialog() {
        // The limit of eight is checked only when adding; edits change a period in place, so the
        // count stays the same.
        if (segments.size() >= 8) {
            ToastUtil.show(this, getString(R.string.maximum_of_8_times));
            return;
        }
        // A new period opens at 07:00 to 23:00 with no days selected.
        PickTimeDialog dialog = PickTimeDialog.newInstance("07:00", "23:00", new ArrayList<>());
        dialog.setOnTimeSelectListener((start, end, days1) -> onTimeAdded(start, end, days1));
        dialog.show(getSupportFragmentManager(), "show");
    }

    private void showEditTimeDialog(ControlSegment segment, final int position) {
        // The dialog is prefilled from the segment, with its stored day value converted by
        // WeekUtil into the dialog's list form.
        PickTimeDialog dialog = PickTimeDialog.newInstance(segment.getStartTime(), segment.getEndTime(),
                WeekUtil.getTimeWeekList(segment.getDayOfWeeks()));
        dialog.setOnTimeSelectListener((start, end, days1) -> onTimeUpdated(position, start, end, days1));
        dialog.show(getSupportFragmentManager(), "show");
    }

    private void initAdapter() {
        segments = new ArrayList<>();
        if (initialSegments != null && !initialSegments.isEmpty()) {
            segments.addAll(initialSegments);
        }
        segmentAdapter = new ControlTimeAdapter(this, segments, true);
        segmentListView.setAdapter(segmentAdapter);
    }

    private void bindListeners() {
        addButton.setOnClickListener(this::onAddClick);
        nextButton.setOnClickListener(this::onNextClick);
        segmentListView.setOnItemClickListener(this::onItemClick);
        segmentListView.setOnItemLongClickListener(this::onItemLongClick);
    }

    private void initViews() {
        ((TextView) findViewById(R.id.iv_top_title)).setText(R.string.parent_control_set_internet_access_period);
        ((ImageView) findViewById(R.id.iv_top_left)).setOnClickListener(this::onBackClick);
        addButton = findViewById(R.id.iv_top_right);
        addButton.setImageResource(R.drawable.ic_public_add);
        addButton.setVisibility(View.VISIBLE);
        segmentListView = findViewById(R.id.devices_list);
        nextButton = findViewById(R.id.btn_next);
        initialSegments = getIntent().getParcelableArrayListExtra("time_list");
        isEdit = getIntent().getBooleanExtra("is_edit", false);
        template = getIntent().getParcelableExtra("template");
        nextButton.setText(getString(isEdit ? R.string.confirm : R.string.next));
    }

    /**
     * At least one period is required. In edit mode a copy goes back to the caller; otherwise the
     * template is completed and forwarded with request code 2000.
     */
    private void goNext() {
        if (segments == null || segments.isEmpty()) {
            ToastUtil.show(SettingsTimeActivity.this,
                    getString(R.string.parent_control_set_internet_access_period));
            return;
        }
        if (isEdit) {
            // An ArrayList copy is needed for putExtra's parcelable-list overload.
            ArrayList<ControlSegment> temp = new ArrayList<>(segments);
            Intent intent = new Intent();
            intent.putExtra(EXTRA_TIME_LIST, temp);
            setResult(RESULT_OK, intent);
            finish();
            return;
        }
        // The template comes from the "template" extra that SelectDevicesActivity sets in create
        // mode.
        template.getTemplate().setControlList(segments);

        Intent intent = new Intent(this, ForbidWebActivity.class);
        template.getTemplate().setEnable(true);
        intent.putExtra("template", template);
        startActivityForResult(intent, 2000);
    }

    private void onTimeUpdated(int position, String startTime, String endTime, List<Integer> days) {
        // Changes the existing segment object in place instead of replacing it in the list.
        ControlSegment segment = segments.get(position);
        fillSegment(segment, startTime, endTime, days);
        segmentAdapter.notifyDataSetChanged();
    }

    private void onAddClick(View view) {
        showAddTimeDialog();
    }

    private void onNextClick(View view) {
        goNext();
    }

    private void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter item at the clicked position is the same object as segments.get(position),
        // which onTimeUpdated later edits.
        showEditTimeDialog((ControlSegment) parent.getAdapter().getItem(position), position);
    }

    private boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        showDeleteDialog(position);
        return true;
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onTimeAdded(String startTime, String endTime, List days) {
        ControlSegment segment = new ControlSegment();
        fillSegment(segment, startTime, endTime, days);
        segments.add(segment);
        segmentAdapter.notifyDataSetChanged();
    }

    /**
     * Shared by add and edit so that both set the repeat mode and the days the same way.
     */
    private void fillSegment(final ControlSegment segment, final String startTime, final String endTime,
                             final List<Integer> days) {
        segment.setStartTime(startTime);
        segment.setEndTime(endTime);
        // No days selected gives NO_REPEAT; for example, picking two weekdays gives WEEKLY with
        // those two days converted by WeekUtil.
        segment.setRepeatMode(days.isEmpty() ? RepeatMode.NO_REPEAT : RepeatMode.WEEKLY);
        segment.setDayOfWeeks(WeekUtil.getDayOfWeeks(days));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_settings_time;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setSwipeBackEnable(false);
        initViews();

        initAdapter();
        bindListeners();
        initAdapter();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A success from ForbidWebActivity ends the whole flow, so this screen also reports
        // RESULT_OK and closes.
        if (resultCode == RESULT_OK && requestCode == 2000) {
            setResult(RESULT_OK);
            finish();
        }
    }

}
