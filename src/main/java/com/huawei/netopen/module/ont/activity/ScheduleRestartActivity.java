/*
 * Shows and edits a gateway's weekly scheduled restart, and offers an immediate restart. On start
 * it reads the gateway identifier from shared preferences, builds the views, fetches the schedule
 * through the SDK service, and shows it in a switch, a time label and a weekday label. The
 * restartInfo field is the shared model: the fetch replaces it, the edit dialog writes the chosen
 * days into it, and setScheduledRestart copies the switch and time label into it before sending.
 * Days travel as comma-separated English day names ordered Sunday to Saturday and are displayed as
 * localized short names.
 */
package com.huawei.netopen.module.ont.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.CustomViewDialog;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.common.ui.view.refresh.RefreshScrollView;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.utils.common.ErrorCode;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.view.time.HourAndMinutePicker;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.RebootResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.ScheduledRestartInfo;
import com.huawei.netopen.module.ont.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import com.huawei.netopen.mobile.sdk.BaseResult;

public class ScheduleRestartActivity extends UIActivity {

    private static final String TAG = "ScheduleRestartActivity";

    /**
     * Day names serve both as the format of the schedule's day field and as lookup keys into
     * WEEK_NAME_ARRAY.
     */
    private static final String SUNDAY = "Sunday";

    private static final String MONDAY = "Monday";

    private static final String TUESDAY = "Tuesday";

    private static final String WEDNESDAY = "Wednesday";

    private static final String THURSDAY = "Thursday";

    private static final String FRIDAY = "Friday";

    private static final String SATURDAY = "Saturday";

    /**
     * Fixed values sent with every save; setScheduledRestart overwrites whatever the fetched
     * schedule held with these.
     */
    private static final int DEFAULT_FORCE_FLOW = 10;

    private static final int DEFAULT_FORCE_ACTIVE = 1;

    /**
     * Written to the schedule's enable field; setRestartInfo treats only 1 as switched on.
     */
    private static final int ENABLE = 1;

    private static final int DISABLE = 0;

    private SwitchCompat restartSwitch;

    private String mac;

    private RefreshScrollView mRefreshView;

    private Button mRestartBtn;

    private TextView restartTime;

    private TextView restartWeekDay;

    /**
     * Holds the most recently opened edit dialog so setClinkListener can dismiss it after a valid
     * confirm; each showEditPeriodDialog call replaces it.
     */
    private CustomViewDialog builder;

    private boolean isRestartInit;

    private LinearLayout lLRestartLayout;

    /**
     * Working copy of the schedule; both fetch callbacks set it to a non-null object, so it is
     * null only before the first callback runs.
     */
    private ScheduledRestartInfo restartInfo;

    /**
     * Index order matches weekBox slots 0 to 6 in showEditPeriodDialog and is the sort order of
     * saved days.
     */
    private static final List<String> WEEK_NAME_ARRAY = Collections.unmodifiableList(
            Arrays.asList(SUNDAY, MONDAY, TUESDAY, WEDNESDAY, THURSDAY, FRIDAY, SATURDAY));

    /**
     * Resets all seven boxes to the gray style first, then highlights the box at each selected
     * name's index, so a deselected day loses its highlight. Names not in WEEK_NAME_ARRAY are
     * skipped rather than causing an index error.
     */
    private void fillWeekBox(List<String> checkIds, TextView[] weekBox) {
        for (TextView textView : weekBox) {
            textView.setBackground(getDrawable(com.huawei.netopen.common.R.drawable.bg_gray_card));
            textView.setTextColor(getColor(com.huawei.netopen.common.R.color.text_gray_v3));
        }
        for (String id : checkIds) {
            if (WEEK_NAME_ARRAY.contains(id)) {
                weekBox[WEEK_NAME_ARRAY.indexOf(id)]
                        .setBackground(getDrawable(com.huawei.netopen.common.R.drawable.week_select_status));
                weekBox[WEEK_NAME_ARRAY.indexOf(id)]
                        .setTextColor(getColor(com.huawei.netopen.common.R.color.theme_orange_v3));
            }
        }
    }

    /**
     * Maps each comma-separated name to its localized short string and joins them with spaces,
     * e.g. "Monday,Friday" becomes the mon and fri strings separated by one space. Null or empty
     * input yields "". An unrecognized name adds only the separator space.
     */
    private String getWeekStr(String scheduledDay) {
        if (TextUtils.isEmpty(scheduledDay)) {
            return "";
        }
        String[] weekArray = scheduledDay.split(",");
        StringBuilder weekStrBuilder = new StringBuilder();
        for (String day : weekArray) {
            switch (day) {
                case SUNDAY:
                    weekStrBuilder.append(getResources().getString(com.huawei.netopen.common.R.string.sun));
                    break;
                case MONDAY:
                    weekStrBuilder.append(getResources().getString(com.huawei.netopen.common.R.string.mon));
                    break;
                case TUESDAY:
                    weekStrBuilder.append(getResources().getString(com.huawei.netopen.common.R.string.tue));
                    break;
                case WEDNESDAY:
                    weekStrBuilder.append(getResources().getString(com.huawei.netopen.common.R.string.wed));
                    break;
                case THURSDAY:
                    weekStrBuilder.append(getResources().getString(com.huawei.netopen.common.R.string.thu));
                    break;
                case FRIDAY:
                    weekStrBuilder.append(getResources().getString(com.huawei.netopen.common.R.string.fri));
                    break;
                case SATURDAY:
                    weekStrBuilder.append(getResources().getString(com.huawei.netopen.common.R.string.sat));
                    break;
                default:
                    break;
            }
            weekStrBuilder.append(" ");
        }
        // trim drops the space appended after the last day.
        return weekStrBuilder.toString().trim();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_schedule_restart;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        mac = AppSharedPreferences.getString("mac");
        initViews();
        initData(false);
        initListener();
    }

    /**
     * A pull refresh already shows the scroll view's own indicator, so the waiting screen is used
     * only for the first load; each callback closes whichever indicator was opened.
     */
    private void initData(final boolean isPullRefresh) {
        if (!isPullRefresh) {
            showWaitingScreen();
        }
        ModuleFactory.getSDKService().getScheduledRestart(mac, new Callback<ScheduledRestartInfo>() {
            @Override
            public void handle(ScheduledRestartInfo data) {
                // With no schedule the settings row is hidden, and an empty info object is kept so
                // a later edit has something to fill.
                if (data == null) {
                    lLRestartLayout.setVisibility(View.GONE);
                    restartInfo = new ScheduledRestartInfo();
                } else {
                    lLRestartLayout.setVisibility(View.VISIBLE);
                    restartInfo = data;
                }
                setRestartInfo(restartInfo);
                // True when no schedule exists or it has no day or no time. A switch tap then
                // opens the editor instead of saving an incomplete schedule.
                isRestartInit =
                        data == null || StringUtils.isEmpty(data.getDay()) || StringUtils.isEmpty(data.getTime());
                if (isPullRefresh) {
                    mRefreshView.onRefreshComplete();
                } else {
                    dismissWaitingScreen();
                }

            }

            @Override
            public void exception(ActionException e) {
                // On failure the model is reset and the switch is forced off, but the time and day
                // labels keep their previous text.
                Logger.error(TAG, "getScheduledRestart exception", e.toString());
                restartInfo = new ScheduledRestartInfo();
                refreshRestartView(false);
                if (isPullRefresh) {
                    mRefreshView.onRefreshComplete();
                } else {
                    dismissWaitingScreen();
                }
            }
        });
    }

    private void initListener() {
        // Switch taps either save the new state or, with no complete schedule yet, open the editor
        // instead.
        restartSwitch.setOnClickListener(view -> {
            // Only react to taps by the user, not to programmatic state changes
            if (!view.isPressed()) {
                return;
            }
            // restartInfo is null only if the switch is tapped before the first fetch returns.
            if (ScheduleRestartActivity.this.restartInfo == null || isRestartInit) {
                showEditPeriodDialog();
            } else {
                // The switch has already toggled when its click listener runs, so
                // setScheduledRestart reads and sends the new checked state.
                setScheduledRestart();
            }
        });
        lLRestartLayout.setOnClickListener(view -> showEditPeriodDialog());
        // Pull to refresh reloads the schedule without the waiting screen.
        mRefreshView.setOnRefreshListener(TAG, () -> initData(true));
        mRestartBtn.setOnClickListener(v -> {
            showConfirmRestartDialog();
        });
    }

    private void initViews() {
        ((ImageView) findViewById(com.huawei.netopen.common.R.id.iv_top_left)).setOnClickListener(view -> finish());
        ((TextView) findViewById(com.huawei.netopen.common.R.id.iv_top_title)).setText(
                com.huawei.netopen.module.ont.R.string.restart);
        LayoutInflater inflater = LayoutInflater.from(this);
        // The settings content is inflated separately and added into the refresh scroll view, so
        // it scrolls with the pull-to-refresh gesture.
        View contentView = inflater.inflate(R.layout.layout_schedule_restart, null);
        lLRestartLayout = contentView.findViewById(R.id.ll_restart_setting);
        restartTime = contentView.findViewById(R.id.setting_time);
        restartWeekDay = contentView.findViewById(R.id.tv_week_day);
        restartSwitch = contentView.findViewById(R.id.restart_master);
        mRestartBtn = contentView.findViewById(R.id.tv_next);
        mRefreshView = findViewById(R.id.rv_refresh);
        mRefreshView.addChildView(contentView);
    }

    /**
     * An empty day selection shows a toast and returns false, which stops the save.
     */
    private boolean isValid(List<String> weeks) {
        if (weeks.isEmpty()) {
            ToastUtil.show(this, com.huawei.netopen.common.R.string.select_one_at_lest);
            return false;
        }
        return true;
    }

    private void refreshRestartView(boolean isEnable) {
        restartSwitch.setChecked(isEnable);
    }

    /**
     * Confirm handler of the edit dialog. The chosen time goes into the label, not the model;
     * setScheduledRestart later reads it back from the label. On invalid input it returns before
     * dismissing, leaving the dialog open so the user can pick a day.
     */
    private void setClinkListener(HourAndMinutePicker hourAndMinutePicker, List<String> weeks) {
        if (!isValid(weeks)) {
            return;
        }
        restartTime.setText(hourAndMinutePicker.getTime());
        // Sorts by WEEK_NAME_ARRAY index, e.g. [Friday, Monday] becomes "Monday,Friday"; a name
        // not in the list has index -1 and sorts first.
        Collections.sort(weeks, (o1, o2) -> WEEK_NAME_ARRAY.indexOf(o1) - WEEK_NAME_ARRAY.indexOf(o2));
        String weekProcessed = String.join(",", weeks);
        restartWeekDay.setText(getWeekStr(weekProcessed));
        if (restartInfo == null) {
            restartInfo = new ScheduledRestartInfo();
        }
        // Only the days are stored here; time, enable and the force values are filled in by
        // setScheduledRestart.
        restartInfo.setDay(weekProcessed);
        // Cleared so that later switch taps save directly instead of reopening the editor.
        isRestartInit = false;
        lLRestartLayout.setVisibility(View.VISIBLE);
        setScheduledRestart();
        builder.dismiss();
    }

    /**
     * Copies the model into the UI: enable equal to 1 checks the switch, any other value unchecks
     * it.
     */
    private void setRestartInfo(ScheduledRestartInfo restartInfo) {
        refreshRestartView(restartInfo.getEnable() == 1);
        restartTime.setText(restartInfo.getTime());
        restartWeekDay.setText(getWeekStr(restartInfo.getDay()));
    }

    /**
     * Builds the request from the current UI state, so the switch and time label must already show
     * the desired values before this runs. It reads the same "mac" preference key as init.
     */
    private void setScheduledRestart() {
        restartInfo.setEnable(restartSwitch.isChecked() ? ENABLE : DISABLE);
        restartInfo.setTime(restartTime.getText().toString());
        restartInfo.setForceActive(DEFAULT_FORCE_ACTIVE);
        restartInfo.setForceFlow(DEFAULT_FORCE_FLOW);
        String cloudName = AppSharedPreferences.getString("mac");
        ModuleFactory.getSDKService().setScheduledRestart(cloudName, restartInfo, new Callback<BaseResult>() {
            @Override
            public void handle(BaseResult data) {
                // Re-renders from the local copy whether or not the save succeeded, so the labels
                // show the attempted schedule even when a failure toast follows.
                setRestartInfo(restartInfo);
                if (!data.isSuccess()) {
                    Logger.error(TAG, "setScheduledRestart failed");
                }
                ToastUtil.show(ScheduleRestartActivity.this,
                        getString(data.isSuccess() ? com.huawei.netopen.common.R.string.setting_succeed
                                : com.huawei.netopen.common.R.string.setting_fail));
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(TAG, "set scheduled restart failed: %s", e.getErrorMessage());
                ToastUtil.show(ScheduleRestartActivity.this, ErrorCode.getErrorMsg(e.getErrorCode()));
            }
        });
    }

    /**
     * The reboot is sent only from the confirm button of this dialog.
     */
    private void showConfirmRestartDialog() {
        DialogUtil.showCommonDialog(this, getString(R.string.restart),
                getString(R.string.ont_restart_tip), new AppCommonDialog.OnClickResultCallback() {
                    @Override
                    public void confirm() {
                        restart();
                    }
                });
    }

    /**
     * Builds a fresh dialog on every call. selectWeeks is a local list shared by the seven box
     * handlers and the confirm handler, so toggles made in the dialog reach the save. The saved
     * time and days are preloaded only when the stored day field is non-empty.
     */
    private void showEditPeriodDialog() {
        // Slot i holds the box for WEEK_NAME_ARRAY entry i; fillWeekBox depends on this order.
        TextView[] weekBox = new TextView[7];
        View contentView = LayoutInflater.from(this).inflate(R.layout.activity_time_selector, null);
        HourAndMinutePicker timePicker = contentView.findViewById(R.id.setting_time);
        weekBox[0] = contentView.findViewById(R.id.sun_box);
        weekBox[1] = contentView.findViewById(R.id.mon_box);
        weekBox[2] = contentView.findViewById(R.id.tue_box);
        weekBox[3] = contentView.findViewById(R.id.wed_box);
        weekBox[4] = contentView.findViewById(R.id.thu_box);
        weekBox[5] = contentView.findViewById(R.id.fri_box);
        weekBox[6] = contentView.findViewById(R.id.sat_box);
        List<String> selectWeeks = new ArrayList<>();
        if (restartInfo != null && !StringUtils.isEmpty(restartInfo.getDay())) {
            timePicker.setTime(restartInfo.getTime());
            selectWeeks.addAll(Arrays.asList(restartInfo.getDay().split(",")));
        }
        fillWeekBox(selectWeeks, weekBox);
        weekBox[0].setOnClickListener(v -> updateWeekLayout(weekBox, selectWeeks, SUNDAY));
        weekBox[1].setOnClickListener(v -> updateWeekLayout(weekBox, selectWeeks, MONDAY));
        weekBox[2].setOnClickListener(v -> updateWeekLayout(weekBox, selectWeeks, TUESDAY));
        weekBox[3].setOnClickListener(v -> updateWeekLayout(weekBox, selectWeeks, WEDNESDAY));
        weekBox[4].setOnClickListener(v -> updateWeekLayout(weekBox, selectWeeks, THURSDAY));
        weekBox[5].setOnClickListener(v -> updateWeekLayout(weekBox, selectWeeks, FRIDAY));
        weekBox[6].setOnClickListener(v -> updateWeekLayout(weekBox, selectWeeks, SATURDAY));
        builder = new CustomViewDialog.Builder(ScheduleRestartActivity.this)
                .setTitle(R.string.starting_time)
                .setCustomView(contentView)
                .setGravity(android.view.Gravity.BOTTOM)
                .setDialogDismissFlag(false)
                .setTitleGravity(android.view.Gravity.START)
                .setPositiveText(getString(com.huawei.netopen.common.R.string.confirm))
                .setPositiveClinkListener(() -> setClinkListener(timePicker, selectWeeks))
                .setNegativeText(getString(com.huawei.netopen.common.R.string.cancel))
                .build();
        builder.show();
    }

    /**
     * Toggles the day's membership, e.g. [Monday] becomes [] after tapping Monday and [Monday,
     * Friday] after tapping Friday, then redraws every box.
     */
    private void updateWeekLayout(TextView[] weekBox, List<String> ids, String id) {
        if (ids.contains(id)) {
            ids.remove(id);
        } else {
            ids.add(id);
        }
        fillWeekBox(ids, weekBox);
    }

    @Override
    protected void setStatusBar(int color, boolean darkIcon, boolean fullScreen) {
        super.setStatusBar(com.huawei.netopen.module.ont.R.color.white, darkIcon, fullScreen);
    }

    /**
     * Reads the "last_cloud_mac" preference key, not the "mac" key the schedule calls use, and
     * reports success or failure by toast; an exception also shows the mapped error message and is
     * logged.
     */
    public void restart() {
        String cloudId = AppSharedPreferences.getString("last_cloud_mac");
        ModuleFactory.getSDKService().reboot(cloudId, new Callback<RebootResult>() {
            @Override
            public void handle(RebootResult data) {
                if (data.isSuccess()) {
                    ToastUtil.show(ScheduleRestartActivity.this,
                            getString(R.string.catmanager_ont_restart_success));
                } else {
                    ToastUtil.show(ScheduleRestartActivity.this, getString(R.string.catmanager_ont_restart_fail));
                }
            }

            @Override
            public void exception(ActionException e) {
                ToastUtil.show(ScheduleRestartActivity.this, ErrorCode.getErrorMsg(e.getErrorCode()));
                Logger.error(TAG, e.toString());
            }
        });
    }

}
