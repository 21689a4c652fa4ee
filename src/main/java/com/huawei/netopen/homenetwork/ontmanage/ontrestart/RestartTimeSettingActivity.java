/*
 * Edits the restart weekdays and time and saves them through RestartTimeViewModel. init loads the
 * stored day flags and RestartTimeInfo from RestartSettingStore and builds the picker and weekday
 * list from them. Day taps and the select-all row both change the selectedDays array in place and
 * keep the select-all box in step. Confirm sends the picker time and that array to the view model,
 * whose LiveData drive the waiting screen, the error toasts and closing the page.
 */
package com.huawei.netopen.homenetwork.ontmanage.ontrestart;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.netopen.R;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.view.time.HourAndMinutePicker;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.module.core.utils.ErrorMessageUtil;

import unnamed.RestartSettingStore;
import unnamed.RestartTimeInfo;

public class RestartTimeSettingActivity extends UIActivity {
    private static final RestartSettingStore settingsProvider = RestartSettingStore.getInstance();

    private RestartTimeViewModel viewModel;

    private HourAndMinutePicker timePicker;

    /**
     * One flag per weekday row, at the same index as the adapter's rows; the activity changes it
     * in place and then asks the adapter to redraw.
     */
    private boolean[] selectedDays;

    private CheckBox selectAllBox;

    private ImageView confirmButton;

    private WeekDayAdapter adapter;

    private RestartTimeInfo restartInfo;

    private LinearLayout selectAllLayout;

    public static void start(Context context) {
        context.startActivity(new Intent(context, RestartTimeSettingActivity.class));
    }

    /**
     * Picks the toast text in three steps: the code "-2" always gives error__2, a code
     * ErrorMessageUtil knows gives its mapped resource, and anything else falls back to
     * setting_fail.
     */
    private void showResultToast(String resultCode) {
        int messageId = "-2".equals(resultCode)
                ? R.string.error__2
                : ErrorMessageUtil.hasErrorCode(this, resultCode)
                ? ErrorMessageUtil.getErrorResId(this, resultCode)
                : R.string.setting_fail;
        ToastUtil.show(this, getString(messageId));
    }

    /**
     * viewModel is assigned only here, so init must reach this call before a confirm click can
     * save.
     */
    private void observeViewModel() {
        viewModel = new ViewModelProvider(this).get(RestartTimeViewModel.class);
        viewModel.getLoadingState().observe(this, this::onLoadingChanged);
        viewModel.getSaveFinished().observe(this, this::onSaveFinished);
        viewModel.getErrorCode().observe(this, this::showResultToast);
    }

    private void initViews() {
        findViewById(R.id.iv_top_left).setOnClickListener(this::onBackClicked);
        ((TextView)findViewById(R.id.iv_top_title)).setText(R.string.restart_time);
        confirmButton = findViewById(R.id.iv_top_right);
        confirmButton.setVisibility(View.VISIBLE);
        confirmButton.setImageResource(R.drawable.ic_confirm);

        timePicker = findViewById(R.id.restart_time);
        timePicker.setTime(restartInfo.getTime());

        selectAllLayout = findViewById(R.id.all_select_layout);
        selectAllBox = findViewById(R.id.all_select);
        RecyclerView weekDayList = findViewById(R.id.week_day_list);

        selectAllBox.setChecked(isAllSelected());
        adapter = new WeekDayAdapter(this, selectedDays);
        weekDayList.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean o() {
                return false;
            }
        });
        weekDayList.setAdapter(adapter);

    }

    /**
     * Stops at the first false flag; an empty array counts as all selected.
     */
    private boolean isAllSelected() {
        boolean isAll = true;

        for (boolean selectedDay : selectedDays) {
            if (!selectedDay) {
                isAll = false;
                break;
            }
        }

        return isAll;
    }

    /**
     * An empty array gives false, which blocks saving in onConfirmClicked.
     */
    private boolean hasSelectedDay() {
        boolean hasSelect = false;
        for (boolean selectedDay : selectedDays) {
            if (selectedDay) {
                hasSelect = true;
                break;
            }
        }
        return hasSelect;
    }

    private void onLoadingChanged(Boolean isLoading) {
        if (isLoading) {
            showWaitingScreen();
        } else {
            dismissWaitingScreen();
        }
    }

    /**
     * The emitted value is not read; any emission notifies RestartSettingNotifier and then closes
     * the page.
     */
    private void onSaveFinished(Boolean unused) {
        RestartSettingNotifier.notifySettingSaved();
        finish();
    }

    private void onBackClicked(View ignore) {
        finish();
    }

    /**
     * Redraws only the changed row and re-derives the box, e.g. unchecking one day of an all-true
     * array unchecks select-all.
     */
    private void onDayChecked(int index, boolean isChecked) {
        selectedDays[index] = isChecked;
        adapter.notifyItemChanged(index);
        selectAllBox.setChecked(isAllSelected());
    }

    private void onSelectAllClicked(View ignore) {
        // The box is flipped first and its new state is then copied to every day, so one click
        // sets all days together; the whole list is redrawn because every row may change.
        selectAllBox.setChecked(!selectAllBox.isChecked());

        for (int i = 0; i < selectedDays.length; i++) {
            selectedDays[i] = selectAllBox.isChecked();
        }

        adapter.notifyDataSetChanged();
    }

    private void onConfirmClicked(View ignore) {
        // With no day chosen only a toast appears and nothing reaches the view model.
        if (!hasSelectedDay()) {
            ToastUtil.show(this, getString(R.string.select_one_at_lest));
            return;
        }

        viewModel.saveRestartTime(timePicker.getTime(), selectedDays);
    }

    private void setListeners() {
        adapter.setOnDayCheckedListener(this::onDayChecked);
        selectAllLayout.setOnClickListener(this::onSelectAllClicked);
        confirmButton.setOnClickListener(this::onConfirmClicked);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_restart_time;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Both values must be loaded before initViews reads the time and builds the adapter from
        // the array, and setListeners needs the adapter and views that initViews creates.
        selectedDays = settingsProvider.getSelectedDays();
        restartInfo = settingsProvider.getRestartTime();
        initViews();
        setListeners();
        observeViewModel();
    }

    @Override
    protected void setStatusBar(int color, boolean hideStatusBar, boolean lightStatusBar) {
        // The requested color is ignored and white is always used.
        super.setStatusBar(R.color.white, hideStatusBar, lightStatusBar);
    }
}
