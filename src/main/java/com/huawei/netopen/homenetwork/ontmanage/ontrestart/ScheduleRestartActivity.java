/*
 * Shows and edits the gateway's scheduled restart and offers an immediate reboot. init reads the
 * stored mac, builds the views and calls getScheduledRestart, whose result fills scheduleInfo, the
 * switch, the time text and the day list, and sets needsSetup. A pressed switch either saves at
 * once or, while no usable schedule exists, opens a bottom dialog where a time and weekdays are
 * chosen; confirming it writes the sorted days into scheduleInfo and saves. saveSchedule reads the
 * time back from timeText, so the displayed text is what gets sent. The reboot button asks for
 * confirmation and then calls reboot.
 */
package com.huawei.netopen.homenetwork.ontmanage.ontrestart;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.netopen.R;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.CustomViewDialog;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.common.ui.view.refresh.RefreshScrollView;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.view.time.HourAndMinutePicker;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.BaseResult;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.RebootResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.ScheduledRestartInfo;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.module.core.utils.ErrorMessageUtil;
import com.huawei.netopen.module.core.utils.RoleUtil;
import com.huawei.uikit.hwbutton.widget.HwButton;
import com.huawei.uikit.hwswitch.widget.HwSwitch;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import unnamed.PreferenceStore;
import unnamed.ScheduleRestartContract;
import unnamed.ScheduleRestartPresenter;

/**
 * Description:自动重启页面
 */

public class ScheduleRestartActivity extends UIActivity {
    private static final String TAG = ScheduleRestartActivity.class.getSimpleName();

    private static final String SUNDAY = "Sunday";

    private static final String MONDAY = "Monday";

    private static final String TUESDAY = "Tuesday";

    private static final String WEDNESDAY = "Wednesday";

    private static final String THURSDAY = "Thursday";

    private static final String FRIDAY = "Friday";

    private static final String SATURDAY = "Saturday";

    /**
     * Sunday-first order: its indices choose the day box in refreshDayViews and set the order of
     * saved days, so this list and the dialog's box array must keep the same order.
     */
    private static final List<String> WEEK_DAYS = Collections.unmodifiableList(
            Arrays.asList(SUNDAY, MONDAY, TUESDAY, WEDNESDAY, THURSDAY, FRIDAY, SATURDAY));

    /**
     * Values written to the schedule's enable field; showRestartInfo treats only 1 as switched on.
     */
    private static final int ENABLED = 1;

    private static final int DISABLED = 0;

    /**
     * Both force values are sent unchanged with every save by saveSchedule.
     */
    private static final int FORCE_FLOW = 10;

    private static final int FORCE_ACTIVE = 1;

    private HwButton nextButton;

    private LinearLayout settingLayout;

    private TextView timeText;

    private HwSwitch enableSwitch;

    private RefreshScrollView refreshLayout;

    private CustomViewDialog timeDialog;

    /**
     * Null until the first load returns; after a load, successful or not, it is non-null, and
     * onTimeDialogConfirm creates one if it is still missing.
     */
    private ScheduledRestartInfo scheduleInfo;

    /**
     * Read once in init from the "mac" preference and used for loading; saveSchedule reads that
     * preference again itself.
     */
    private String macAddress;

    /**
     * True when the server returned no schedule or one lacking a day or a time. The switch then opens
     * the time dialog instead of saving an incomplete schedule.
     */
    private boolean needsSetup;

    private ScheduleRestartContract.Presenter presenter;

    private TextView dayText;

    private void onBackClicked(View view) {
        finish();
    }

    /**
     * Each day handler only forwards its day name to toggleDay; the clicked view is not used.
     */
    private void onFridayClicked(TextView[] viewList, List selectedDays, View ignore) {
        toggleDay(viewList, selectedDays, FRIDAY);
    }

    private void onSaturdayClicked(TextView[] dayViews, List selectedDays, View ignore) {
        toggleDay(dayViews, selectedDays, SATURDAY);
    }

    /**
     * Runs when the dialog's positive button is pressed. With no day chosen it shows a toast and
     * returns before the dismiss, leaving the dialog up. Otherwise the days are sorted into
     * WEEK_DAYS order and stored comma-joined, e.g. picking Friday then Monday stores
     * "Monday,Friday".
     */
    private void onTimeDialogConfirm(List selectedDays, HourAndMinutePicker devicePicker) {
        if (!validateSelection(selectedDays)) {
            return;
        }
        // timeText has to be set before saveSchedule, which takes the time from this text, not
        // from the picker.
        timeText.setText(devicePicker.getTime());
        Collections.sort(selectedDays, (d1, d2) -> WEEK_DAYS.indexOf(d1) - WEEK_DAYS.indexOf(d2));
        String selectDays = String.join(",", selectedDays);
        dayText.setText(formatDayNames(selectDays));
        if (null == scheduleInfo) {
            scheduleInfo = new ScheduledRestartInfo();
        }
        scheduleInfo.setDay(selectDays);
        // Clearing needsSetup lets later switch presses save directly instead of reopening this
        // dialog.
        needsSetup = false;
        settingLayout.setVisibility(View.VISIBLE);
        saveSchedule();
        timeDialog.dismiss();
    }

    private void onSundayClicked(TextView[] dayViews, List selectedDays, View ignore) {
        toggleDay(dayViews, selectedDays, SUNDAY);
    }

    private void onMondayClicked(TextView[] dayViews, List selectedDays, View ignore) {
        toggleDay(dayViews, selectedDays, MONDAY);
    }

    private void onTuesdayClicked(TextView[] dayViews, List selectedDays, View ignore) {
        toggleDay(dayViews, selectedDays, TUESDAY);
    }

    private void onWednesdayClicked(TextView[] dayViews, List selectedDays, View ignore) {
        toggleDay(dayViews, selectedDays, WEDNESDAY);
    }

    private void onThursdayClicked(TextView[] dayViews, List selectedDays, View ignore) {
        toggleDay(dayViews, selectedDays, THURSDAY);
    }

    private void setSwitchChecked(boolean isChecked) {
        enableSwitch.setChecked(isChecked);
    }

    /**
     * Setting the switch here does not cause a save, because onSwitchChanged ignores changes not
     * made by a press.
     */
    private void showRestartInfo(final ScheduledRestartInfo info) {
        setSwitchChecked(info.getEnable() == ENABLED);
        timeText.setText(info.getTime());
        dayText.setText(formatDayNames(info.getDay()));
    }

    /**
     * Copies the switch state and displayed time into scheduleInfo and adds the fixed force values
     * before sending. scheduleInfo must be non-null; onSwitchChanged opens the dialog instead of
     * calling this while it is null, and onTimeDialogConfirm creates it.
     */
    private void saveSchedule() {
        scheduleInfo.setEnable(enableSwitch.isChecked() ? ENABLED : DISABLED);
        scheduleInfo.setTime(timeText.getText().toString());
        scheduleInfo.setForceActive(FORCE_ACTIVE);
        scheduleInfo.setForceFlow(FORCE_FLOW);

        ModuleFactory.getSDKService().setScheduledRestart(PreferenceStore.getString("mac"), scheduleInfo,
                new Callback<BaseResult>() {
            @Override
            public void handle(BaseResult result) {
                // After any reply the views are redrawn from the local scheduleInfo, so they show
                // what was sent; a failed result adds only a log line and a toast.
                showRestartInfo(scheduleInfo);
                if (!result.isSuccess()) {
                    Logger.error(TAG, "setScheduledRestart failed");
                    ToastUtil.show(ScheduleRestartActivity.this, getString(R.string.operate_failed));
                }
            }

            @Override
            public void exception(ActionException actionException) {
                // On an exception the views are left as they are and the error code is turned into
                // toast text.
                Logger.error(TAG, "set scheduled restart failed: %s", actionException.getErrorMessage());
                ToastUtil.show(ScheduleRestartActivity.this,
                        ErrorMessageUtil.getErrorMessage(actionException.getErrorCode()));
            }
        });
    }

    /**
     * The reboot runs only from the confirm button of this dialog.
     */
    private void confirmReboot() {
        DialogUtil.showCommonDialog(this, getString(R.string.restart), getString(R.string.ont_restart_tip),
                new AppCommonDialog.OnClickResultCallback() {
                    @Override
                    public void confirm() {
                        rebootDevice();
                    }
                });
    }

    private void showTimeSelectorDialog() {
        // A new list is made on each opening, so picks from an earlier opening that was never
        // confirmed are not carried over. The same list is shared by all seven day handlers and
        // the confirm handler.
        List<String> selectedDays = new ArrayList<>();

        View dialogContent = LayoutInflater.from(this).inflate(R.layout.activity_time_selector, null);

        HourAndMinutePicker devicePicker = dialogContent.findViewById(R.id.setting_time);

        TextView sundayBox = dialogContent.findViewById(R.id.sun_box);
        TextView mondayBox = dialogContent.findViewById(R.id.mon_box);
        TextView tuesdayBox = dialogContent.findViewById(R.id.tue_box);
        TextView wednesdayBox = dialogContent.findViewById(R.id.wed_box);
        TextView thursdayBox = dialogContent.findViewById(R.id.thu_box);
        TextView fridayBox = dialogContent.findViewById(R.id.fri_box);
        TextView saturdayBox = dialogContent.findViewById(R.id.sat_box);

        // Indexed by WEEK_DAYS position in refreshDayViews, so the order must stay Sunday to
        // Saturday.
        TextView[] dayBoxes = {sundayBox, mondayBox, tuesdayBox, wednesdayBox, thursdayBox, fridayBox, saturdayBox};

        // The picker time and the days are prefilled only when a schedule with a non-empty day
        // string exists; otherwise the picker keeps its own starting time and no day is marked.
        if (null != scheduleInfo && !StringUtils.isEmpty(scheduleInfo.getDay())) {
            devicePicker.setTime(scheduleInfo.getTime());
            selectedDays.addAll(Arrays.asList(scheduleInfo.getDay().split(",")));
        }
        refreshDayViews(selectedDays, dayBoxes);

        sundayBox.setOnClickListener(view -> onSundayClicked(dayBoxes, selectedDays, view));

        mondayBox.setOnClickListener(view -> onMondayClicked(dayBoxes, selectedDays, view));

        tuesdayBox.setOnClickListener(view -> onTuesdayClicked(dayBoxes, selectedDays, view));

        wednesdayBox.setOnClickListener(view -> onWednesdayClicked(dayBoxes, selectedDays, view));

        thursdayBox.setOnClickListener(view -> onThursdayClicked(dayBoxes, selectedDays, view));

        fridayBox.setOnClickListener(view -> onFridayClicked(dayBoxes, selectedDays, view));

        saturdayBox.setOnClickListener(view -> onSaturdayClicked(dayBoxes, selectedDays, view));

        timeDialog = new CustomViewDialog.Builder(this).setTitle(R.string.starting_time)
                .setCustomView(dialogContent)
                .setGravity(Gravity.BOTTOM)
                .setDialogDismissFlag(false)
                .setTitleGravity(Gravity.START)
                .setPositiveText(getString(R.string.confirm))
                .setPositiveClinkListener(() -> onTimeDialogConfirm(selectedDays, devicePicker))
                .setNegativeText(getString(R.string.cancel))
                .build();
        timeDialog.show();
    }

    /**
     * Adds the day if absent or removes it if present, then repaints all seven boxes.
     */
    private void toggleDay(TextView[] dayViews, List<String> selectedDays, String day) {
        if (selectedDays.contains(day)) {
            selectedDays.remove(day);
        } else {
            selectedDays.add(day);
        }

        refreshDayViews(selectedDays, dayViews);
    }

    /**
     * Repaints in two passes: every box goes gray, then each listed day is highlighted at its
     * WEEK_DAYS index. Names not in WEEK_DAYS are skipped, so they never index past the seven
     * boxes.
     */
    private void refreshDayViews(List<String> selectedDays, TextView[] dayBoxes) {
        for (TextView textView : dayBoxes) {
            textView.setBackground(getDrawable(R.drawable.bg_gray_card));
            textView.setTextColor(getColor(R.color.text_gray_v3));
        }

        for (String day : selectedDays) {
            if (WEEK_DAYS.contains(day)) {
                dayBoxes[WEEK_DAYS.indexOf(day)].setBackground(getDrawable(R.drawable.week_select_status));
                dayBoxes[WEEK_DAYS.indexOf(day)].setTextColor(getColor(R.color.theme_orange_v3));
            }
        }
    }

    /**
     * Null or empty input gives an empty string. Each comma-separated name becomes its short
     * string resource plus a space, e.g. "Sunday,Wednesday" gives the sun text, a space and the
     * wed text. An unknown name adds only its space, and trim removes spaces just at the ends.
     */
    private String formatDayNames(String selectDays) {
        if (TextUtils.isEmpty(selectDays)) {
            return "";
        }
        String[] dayStrings = selectDays.split(",");
        StringBuilder modifyDay = new StringBuilder();
        for (String string : dayStrings) {
            switch (string) {
                case SUNDAY:
                    modifyDay.append(getResources().getString(R.string.sun));
                    break;
                case MONDAY:
                    modifyDay.append(getResources().getString(R.string.mon));
                    break;
                case TUESDAY:
                    modifyDay.append(getResources().getString(R.string.tue));
                    break;
                case WEDNESDAY:
                    modifyDay.append(getResources().getString(R.string.wed));
                    break;
                case THURSDAY:
                    modifyDay.append(getResources().getString(R.string.thu));
                    break;
                case FRIDAY:
                    modifyDay.append(getResources().getString(R.string.fri));
                    break;
                case SATURDAY:
                    modifyDay.append(getResources().getString(R.string.sat));
                    break;
                default:
                    break;
            }
            modifyDay.append(" ");
        }
        return modifyDay.toString().trim();
    }

    /**
     * isRefresh picks the progress indicator: a pull-to-refresh uses the refresh view's own
     * indicator, a first load the waiting screen, and both the result and the exception path end
     * the one that was started.
     */
    private void loadSchedule(final boolean isRefresh) {
        if (!isRefresh) {
            showWaitingScreen();
        }
        ModuleFactory.getSDKService().getScheduledRestart(macAddress, new Callback<ScheduledRestartInfo>() {
            @Override
            public void handle(ScheduledRestartInfo info) {
                // No schedule hides the time row and leaves an empty object, which makes a later
                // switch press open the dialog.
                if (null == info) {
                    settingLayout.setVisibility(View.GONE);
                    scheduleInfo = new ScheduledRestartInfo();
                } else {
                    settingLayout.setVisibility(View.VISIBLE);
                    scheduleInfo = info;
                }
                showRestartInfo(scheduleInfo);
                // A null result also sets needsSetup.
                needsSetup = null == info || StringUtils.isEmpty(info.getDay()) || StringUtils.isEmpty(info.getTime());
                if (isRefresh) {
                    refreshLayout.onRefreshComplete();
                } else {
                    dismissWaitingScreen();
                }
            }

            @Override
            public void exception(ActionException actionException) {
                Logger.error(TAG, "getScheduledRestart exception", actionException.toString());
                // On failure scheduleInfo becomes an empty object and the switch is turned off,
                // while needsSetup and the time row keep their previous state.
                scheduleInfo = new ScheduledRestartInfo();
                setSwitchChecked(false);
                if (isRefresh) {
                    refreshLayout.onRefreshComplete();
                } else {
                    dismissWaitingScreen();
                }
            }
        });
    }

    /**
     * Must run after initViews, which finds every view these listeners are attached to.
     */
    private void bindListeners() {
        enableSwitch.setOnCheckedChangeListener(this::onSwitchChanged);
        settingLayout.setOnClickListener(this::onTimeRowClicked);
        refreshLayout.setOnRefreshListener(TAG, this::onRefresh);
        nextButton.setOnClickListener(this::onRebootClicked);
    }

    private void initViews() {
        findViewById(R.id.iv_top_left).setOnClickListener(this::onBackClicked);
        TextView titleText = findViewById(R.id.iv_top_title);
        titleText.setGravity(RoleUtil.isStartTitleGravity() ? Gravity.START : Gravity.CENTER);
        titleText.setText(R.string.restart);

        View restartRoot = LayoutInflater.from(this).inflate(R.layout.layout_schedule_restart, null);

        settingLayout = restartRoot.findViewById(R.id.ll_restart_setting);
        timeText = restartRoot.findViewById(R.id.setting_time);
        dayText = restartRoot.findViewById(R.id.tv_week_day);

        enableSwitch = restartRoot.findViewById(R.id.restart_master);

        nextButton = restartRoot.findViewById(R.id.tv_next);

        refreshLayout = findViewById(R.id.rv_refresh);
        refreshLayout.addChildView(restartRoot);
    }

    private boolean validateSelection(List selectedDays) {
        if (selectedDays.isEmpty()) {
            ToastUtil.show(this, R.string.select_one_at_lest);
            return false;
        }
        return true;
    }

    private void onSwitchChanged(CompoundButton ignore, boolean isChecked) {
        // isPressed filters out changes made by setChecked in showRestartInfo and loadSchedule, so
        // only a user's press can save or open the dialog.
        if (!ignore.isPressed()) {
            return;
        }

        // Without a usable schedule the dialog opens instead of a save; the switch keeps its new
        // state, and the save after confirm sends it.
        if (null == scheduleInfo || needsSetup) {
            showTimeSelectorDialog();
        } else {
            saveSchedule();
        }
    }

    private void onTimeRowClicked(View ignore) {
        showTimeSelectorDialog();
    }

    private void onRefresh() {
        loadSchedule(true);
    }

    private void onRebootClicked(View ignore) {
        confirmReboot();
    }

    public void rebootDevice() {
        // Uses the "last_cloud_mac" preference rather than the "mac" one used for the schedule;
        // either outcome only shows a toast.
        ModuleFactory.getSDKService().reboot(PreferenceStore.getString("last_cloud_mac"), new Callback<RebootResult>() {
            @Override
            public void handle(RebootResult rebootResult) {
                if (rebootResult.isSuccess()) {
                    ToastUtil.show(ScheduleRestartActivity.this, getString(R.string.catmanager_ont_restart_success));
                } else {
                    ToastUtil.show(ScheduleRestartActivity.this, getString(R.string.catmanager_ont_restart_fail));
                }
            }

            @Override
            public void exception(ActionException e) {
                ToastUtil.show(ScheduleRestartActivity.this, ErrorMessageUtil.getErrorMessage(e.getErrorCode()));
                Logger.error(TAG, e.toString());
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_schedule_restart;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The mac must be read before loadSchedule uses it, and initViews must create the views
        // before the load callback and the listeners touch them.
        macAddress = PreferenceStore.getString("mac");
        presenter = new ScheduleRestartPresenter();
        initViews();
        loadSchedule(false);
        bindListeners();
    }

    @Override
    protected void setStatusBar(int color, boolean hideStatusBar, boolean lightStatusBar) {
        // White is always passed on, whatever color was requested.
        super.setStatusBar(R.color.white, hideStatusBar, lightStatusBar);
    }
}
