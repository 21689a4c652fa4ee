/*
 * Edits the list of time segments for a parental-control template. Segments arrive under TIME_LIST
 * and are copied into mControlTimes, the list ControlTimeAdapter shows. The add button, row taps
 * and long presses open PickTimeDialog or a delete confirmation, change that list, then notify the
 * adapter. Next either returns the segments in edit mode or stores them on the incoming
 * ControlTemplate and moves on to ForbidWebActivity, whose OK result closes this screen as well.
 */
package com.huawei.netopen.module.ont.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.common.ui.dialog.PickTimeDialog;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.parentcontrol.ControlSegment;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.parentcontrol.RepeatMode;
import com.huawei.netopen.module.ont.R;
import com.huawei.netopen.module.ont.adapter.ControlTimeAdapter;
import com.huawei.netopen.module.ont.entry.ControlTemplate;
import com.huawei.netopen.module.ont.util.WeekUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import androidx.annotation.Nullable;

/**
 * 选择家长控制时间
 */
public class SettingsTimeActivity extends UIActivity {

    /**
     * Extra key for the incoming segments and for the edit-mode result.
     */
    public static final String TIME_LIST = "time_list";

    private ListView mDevicesListView;

    /**
     * Template from the device screen; only the non-edit path reads it, and that path dereferences
     * it.
     */
    private ControlTemplate mControlTemplate;

    private TextView mBtnNext;

    /**
     * Working list given to mAdapter; every add, edit and delete goes through it.
     */
    private List<ControlSegment> mControlTimes;

    private ControlTimeAdapter mAdapter;

    private ImageView mIvTopRight;

    /**
     * Segments as received from the intent; null when the extra is absent.
     */
    private List<ControlSegment> mControlSegments;

    private boolean isEdit;

    /**
     * Opens the picker preloaded with the tapped segment's start, end and weekdays; the chosen
     * values overwrite that segment in place.
     */
    private void editSelectedTime(ControlSegment node, int position) {
        PickTimeDialog pickTimeDialog = PickTimeDialog.newInstance(node.getStartTime(), node.getEndTime(),
                WeekUtil.getTimeWeekList(node.getDayOfWeeks()));
        pickTimeDialog.setOnTimeSelectListener((startTime, endTime, week) -> {
            setTimeInfo(mControlTimes.get(position), startTime, endTime, week);
            mAdapter.notifyDataSetChanged();
        });
        pickTimeDialog.show(getSupportFragmentManager(), "show");
    }

    /**
     * Copies the received segments into a new list, so additions and removals leave the intent's
     * list alone, while the segment objects themselves are the same references.
     */
    private void initAdapter() {
        mControlTimes = new ArrayList<>();
        if (mControlSegments != null && !mControlSegments.isEmpty()) {
            mControlTimes.addAll(mControlSegments);
        }
        mAdapter = new ControlTimeAdapter(this, mControlTimes, true);
        mDevicesListView.setAdapter(mAdapter);
    }

    private void initListener() {
        mIvTopRight.setOnClickListener(v -> showPickTimeDialog());
        mBtnNext.setOnClickListener(v -> jumpActivity());
        // Row taps edit a segment and long presses offer deletion; returning true consumes the
        // long press so no tap follows.
        mDevicesListView.setOnItemClickListener(
                (parent, view, position, id) -> editSelectedTime((ControlSegment) parent.getAdapter().getItem(position),
                        position));
        mDevicesListView.setOnItemLongClickListener((parent, view, position, id) -> {
            showDeleteTimeDialog(position);
            return true;
        });
    }

    private void initView() {
        TextView tvTitle = findViewById(com.huawei.netopen.common.R.id.iv_top_title);
        tvTitle.setText(com.huawei.netopen.common.R.string.parent_control_set_internet_access_period);

        ImageView ivTopLeft = findViewById(com.huawei.netopen.common.R.id.iv_top_left);
        ivTopLeft.setOnClickListener(v -> finish());
        mIvTopRight = findViewById(com.huawei.netopen.common.R.id.iv_top_right);
        mIvTopRight.setImageResource(com.huawei.netopen.common.R.drawable.ic_public_add);
        mIvTopRight.setVisibility(View.VISIBLE);

        mDevicesListView = findViewById(R.id.devices_list);
        mBtnNext = findViewById(R.id.btn_next);
        // Intent extras are read here, so initAdapter must run after initView.
        mControlSegments = getIntent().getParcelableArrayListExtra(TIME_LIST);
        isEdit = getIntent().getBooleanExtra(SelectDevicesActivity.IS_EDIT, false);
        mControlTemplate = getIntent().getParcelableExtra(SelectDevicesActivity.TEMPLATE);

        mBtnNext.setText(isEdit ? getString(com.huawei.netopen.common.R.string.confirm)
                : getString(com.huawei.netopen.common.R.string.next));
    }

    private void jumpActivity() {
        // At least one segment is required on both paths.
        if (mControlTimes == null || mControlTimes.isEmpty()) {
            ToastUtil.show(this, getString(R.string.ctr_empty_internet_access_period));
            return;
        }
        if (isEdit) {
            // mControlTimes is declared as List, which Intent.putExtra does not accept, so it is
            // copied into an ArrayList.
            ArrayList<ControlSegment> segments = new ArrayList<>(mControlTimes);
            Intent intent = new Intent();
            intent.putExtra(TIME_LIST, segments);
            setResult(RESULT_OK, intent);
            finish();
            return;
        }

        // Non-edit path: the segments are attached to the template, which is passed on under the
        // same TEMPLATE key.
        mControlTemplate.getTemplate().setControlList(mControlTimes);

        Intent intent = new Intent(this, ForbidWebActivity.class);
        mControlTemplate.getTemplate().setEnable(true);
        intent.putExtra(SelectDevicesActivity.TEMPLATE, mControlTemplate);
        startActivityForResult(intent, 2000);
    }

    /**
     * An empty weekday list makes a one-off segment (NO_REPEAT), and any chosen day makes it
     * WEEKLY. Example: choosing two days yields WEEKLY with the two days WeekUtil maps them to.
     */
    private void setTimeInfo(ControlSegment node, String startTime, String endTime, List<Integer> week) {
        node.setStartTime(startTime);
        node.setEndTime(endTime);
        RepeatMode repeatMode = week.isEmpty() ? RepeatMode.NO_REPEAT : RepeatMode.WEEKLY;
        node.setRepeatMode(repeatMode);
        Set<ControlSegment.DayOfWeek> dayOfWeeks = WeekUtil.getDayOfWeeks(week);
        node.setDayOfWeeks(dayOfWeeks);
    }

    /**
     * Removal happens only on confirm; position indexes mControlTimes directly because that list
     * was given to the adapter.
     */
    private void showDeleteTimeDialog(final int position) {
        DialogUtil.showCommonDialog(this, com.huawei.netopen.common.R.string.notice,
                com.huawei.netopen.common.R.string.delete_time, new AppCommonDialog.OnClickResultCallback() {
                    @Override
                    public void confirm() {
                        mControlTimes.remove(position);
                        mAdapter.notifyDataSetChanged();
                    }
                });
    }

    private void showPickTimeDialog() {
        // At most eight segments: with eight already present, adding is refused.
        if (mControlTimes.size() >= 8) {
            ToastUtil.show(this, getString(R.string.maximum_of_8_times));
            return;
        }
        // A new segment starts at 07:00 to 23:00 with no weekdays, so it will not repeat unless
        // days are picked.
        PickTimeDialog pickTimeDialog = PickTimeDialog.newInstance("07:00", "23:00", new ArrayList<Integer>());
        pickTimeDialog.setOnTimeSelectListener((startTime, endTime, week) -> {
            ControlSegment node = new ControlSegment();
            setTimeInfo(node, startTime, endTime, week);
            mControlTimes.add(node);
            mAdapter.notifyDataSetChanged();
        });
        pickTimeDialog.show(getSupportFragmentManager(), "show");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_settings_time;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setSwipeBackEnable(false);
        initView();
        initAdapter();
        initListener();
        initAdapter();
    }

    /**
     * An OK result from ForbidWebActivity (request 2000) is passed back and this screen closes,
     * unwinding to the device screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 2000) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
