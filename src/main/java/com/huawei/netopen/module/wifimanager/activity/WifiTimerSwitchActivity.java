/*
 * Loads, edits and saves the scheduled Wi-Fi on/off timer. On init the views are bound and two SDK
 * queries start: one records whether the 2.4 GHz or 5 GHz radio is enabled, and the other fills
 * the switch and the open/close pickers and keeps those loaded values as a baseline. Saving first
 * checks that the two times differ. It may ask for confirmation when the timer is on and a radio
 * is enabled, then converts the times with the device's time-zone offset and hands them to the
 * repository, whose callback closes the screen on success. Back, by key or title button, offers to
 * save when the fields differ from the baseline.
 */
package com.huawei.netopen.module.wifimanager.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.dataservice.SystemInfoManager;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.utils.tools.DateUtil;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.view.time.HourAndMinutePicker;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.RadioType;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.WifiTimer;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wlan.GetWlanHardwareSwitchParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wlan.WlanHardwareSwitchInfo;
import com.huawei.netopen.module.wifimanager.R;

import java.util.List;
import java.util.Locale;

import unnamed.WifiSettingsRepository;

/**
 * 定时开关
 */
public class WifiTimerSwitchActivity extends UIActivity implements View.OnClickListener {

    private static final String TAG = "WifiTimerSwitchActivity";

    /**
     * Passed to DateUtil.formatTime as the default start time; DEFAULT_END_TIME plays the same
     * role for the close time.
     */
    private static final String DEFAULT_START_TIME = "07:00";

    private static final String DEFAULT_END_TIME = "23:00";

    private SwitchCompat timerSwitch;

    private HourAndMinutePicker closeTimePicker;

    private HourAndMinutePicker openTimePicker;

    private Button saveButton;

    /**
     * Values as loaded from the device. The back handler compares against these to detect unsaved
     * edits.
     */
    private boolean initialEnabled;

    /**
     * Loaded open and close times in picker format. Both stay null until the timer query succeeds,
     * and while either is empty the back handler never asks to save.
     */
    private String startTime;

    private String endTime;

    /**
     * True when the hardware query reported the 2.4 GHz or 5 GHz radio as enabled. It stays false
     * if that query fails or returns null, and saving then skips the duration confirmation.
     */
    private boolean radioEnabled;

    private void initView() {

        timerSwitch = findViewById(R.id.sb_wifi_timer);

        findViewById(com.huawei.netopen.common.R.id.iv_top_right).setVisibility(View.INVISIBLE);
        ((TextView) findViewById(com.huawei.netopen.common.R.id.iv_top_title))
                .setText(com.huawei.netopen.common.R.string.wifi_time_switch);
        ((ImageView) findViewById(com.huawei.netopen.common.R.id.iv_top_left)).setOnClickListener(this);
        closeTimePicker = findViewById(R.id.wifi_close_time);

        openTimePicker = findViewById(R.id.wifi_open_time);

        saveButton = findViewById(R.id.btn_save);
        // The save button runs the same validation as the back dialog's confirm action.
        saveButton.setOnClickListener(v -> onSaveClick());
    }

    /**
     * 跳转到定时开关界面
     *
     * @param activity fromActivity
     */
    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, WifiTimerSwitchActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wifi_timer_switch;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initView();
        initPresenter();
    }

    private void initPresenter() {
        // The two queries are started back to back and this code waits for neither. radioEnabled
        // keeps its last value, false at first, until the hardware reply arrives.
        queryHardwareSwitch();
        queryWifiTimer();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == com.huawei.netopen.common.R.id.iv_top_left) {
            setLeftBackListener();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only back is consumed here and triggers the unsaved-changes check. Other keys are passed
        // on to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setLeftBackListener();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void setStatusBar(int color, boolean isTransparent, boolean isChangeTitle) {
        // Ignores the requested color and always passes the gray background, keeping the other two
        // flags.
        super.setStatusBar(com.huawei.netopen.common.R.color.gray_background_v3, isTransparent, isChangeTitle);
    }

    private static String formatRemainingTime(Context context, String closeTime) {
        // diff is treated as milliseconds. For example, 9,000,000 ms gives hour = 9,000,000 /
        // 3,600,000 = 2 and minute = (9,000,000 % 3,600,000) / 60,000 = 30, and these fill the two
        // placeholders of the string resource.
        long diff = DateUtil.getDiffTime(closeTime);
        long hour = diff / (60 * 60 * 1000);
        long minute = diff % (60 * 60 * 1000) / (60 * 1000);
        // Locale.ROOT keeps the formatting independent of the user's locale.
        Locale locale = Locale.ROOT;
        String timeFormat = context.getString(com.huawei.netopen.common.R.string.wifi_timer_change_end_time);

        return String.format(locale, timeFormat, String.valueOf(hour), String.valueOf(minute));
    }

    private String getTimeTipMessage() {
        // When the pickers fail isDurationTime, the tip states the time left until the close time.
        // Otherwise the fixed open-time tip is shown.
        if (!DateUtil.isDurationTime(closeTimePicker.getTime(), openTimePicker.getTime())) {
            return formatRemainingTime(this, closeTimePicker.getTime());
        } else {
            return getString(com.huawei.netopen.common.R.string.wifi_timer_open_tip);
        }
    }

    private void setLeftBackListener() {
        // A change counts only after a successful load (both baseline times non-empty) and when
        // the switch or either picker differs from the baseline. For example, loaded 07:00 with
        // the open picker now at 08:00 triggers the prompt.
        boolean timerInfoChanged = !TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime) && (initialEnabled != timerSwitch.isChecked() || !TextUtils.equals(startTime, openTimePicker.getTime()) || !TextUtils.equals(endTime, closeTimePicker.getTime()));
        if (timerInfoChanged) {
            DialogUtil.showCommonDialog(this, com.huawei.netopen.common.R.string.notice, com.huawei.netopen.common.R.string.save_modified_info_tip, new AppCommonDialog.OnClickResultCallback() {
                @Override
                public void cancel() {
                    // Declining discards the edits and closes at once. Confirming runs the normal
                    // save, which closes the screen only after the save succeeds.
                    finish();
                }

                @Override
                public void confirm() {
                    onSaveClick();
                }
            });
        } else {
            finish();
        }
    }

    // 查询是否有开启无线信号
    private void queryHardwareSwitch() {
        GetWlanHardwareSwitchParam getWlanHardwareSwitchParam = new GetWlanHardwareSwitchParam();
        getWlanHardwareSwitchParam.setRadioType(RadioType.ALL);
        // The gateway identifier comes from the "last_cloud_mac" preference, while the timer query
        // reads "mac".
        String sn = AppSharedPreferences.getString("last_cloud_mac");
        ModuleFactory.getSDKService().getWlanHardwareSwitch(sn, getWlanHardwareSwitchParam, new Callback<List<WlanHardwareSwitchInfo>>() {
            @Override
            public void handle(List<WlanHardwareSwitchInfo> wlanHardwareSwitchInfoList) {
                if (wlanHardwareSwitchInfoList != null) {
                    boolean a = false;
                    boolean b = false;
                    // Only 2.4 GHz and 5 GHz entries are read. If a band appears more than once
                    // the last entry wins, and a band missing from the list counts as disabled.
                    for (WlanHardwareSwitchInfo info : wlanHardwareSwitchInfoList) {
                        if (info.getRadioType() == RadioType.G2P4) {
                            a = info.isEnable();
                        } else if (info.getRadioType() == RadioType.G5) {
                            b = info.isEnable();
                        }
                    }
                    radioEnabled = a || b;
                }
            }

            @Override
            public void exception(ActionException e) {
                // On failure only a log is written and radioEnabled is left unchanged.
                Logger.debug(TAG, "queryWifiInfo ActionException ", e);
            }
        });
    }

    private void queryWifiTimer() {
        // Controls stay disabled until the query answers, so nothing can be edited or saved before
        // the baseline is known. Both callback paths enable them again, including after a failure.
        setControlsEnabled(false);
        String mac = AppSharedPreferences.getString("mac");
        ModuleFactory.getSDKService().getWifiTimer(mac, new Callback<WifiTimer>() {
            @Override
            public void handle(WifiTimer timer) {
                if (timer != null) {
                    showTimer(timer);
                } else {
                    // A null timer leaves the baseline empty, so back will close without
                    // prompting.
                    ToastUtil.show(WifiTimerSwitchActivity.this, getString(com.huawei.netopen.common.R.string.query_failed_try_again));
                }
                setControlsEnabled(true);
            }

            @Override
            public void exception(ActionException e) {
                ToastUtil.show(WifiTimerSwitchActivity.this, getString(com.huawei.netopen.common.R.string.query_failed_try_again));
                Logger.debug(TAG, e.toString());
                setControlsEnabled(true);
            }
        });
    }

    private void showTimer(WifiTimer timer) {
        timerSwitch.setChecked(timer.isEnabled());
        // The baseline is read back from the switch right after setting it, so the back check
        // starts out equal.
        initialEnabled = timerSwitch.isChecked();
        String timeZoneOffset = SystemInfoManager.getInstance().getTimeZoneOffset();
        // The same formatted string is stored as the baseline and set on the picker, so the later
        // comparisons in setLeftBackListener start out equal.
        endTime = DateUtil.formatTime(timer.getEndTime(), DEFAULT_END_TIME, timeZoneOffset);
        closeTimePicker.setTime(endTime);
        startTime = DateUtil.formatTime(timer.getStartTime(), DEFAULT_START_TIME, timeZoneOffset);
        openTimePicker.setTime(startTime);
    }

    private void setControlsEnabled(boolean enable) {
        timerSwitch.setEnabled(enable);

        closeTimePicker.setEnabled(enable);

        openTimePicker.setEnabled(enable);

        saveButton.setEnabled(enable);
    }

    private void onSaveClick() {
        // Equal open and close times are rejected before any prompt or request is made.
        if (TextUtils.equals(closeTimePicker.getTime(), openTimePicker.getTime())) {
            ToastUtil.show(this, com.huawei.netopen.common.R.string.time_can_not_same);
        } else if (timerSwitch.isChecked() && radioEnabled && !isTimerDurationValid()) {
            DialogUtil.showCommonDialog(this, getString(com.huawei.netopen.common.R.string.notice), getTimeTipMessage(), new AppCommonDialog.OnClickResultCallback() {
                @Override
                public void confirm() {
                    submitTimer();
                }
            });
        } else {
            submitTimer();
        }

    }

    private void submitTimer() {
        String timeZoneOffset = SystemInfoManager.getInstance().getTimeZoneOffset();
        // Picker times are converted with the current time-zone offset before sending.
        // SaveResultCallback reports the outcome and closes the screen on success.
        WifiSettingsRepository.getInstance().setWifiTimer(this, timerSwitch.isChecked(), DateUtil.formatZoneTime(openTimePicker.getTime(), timeZoneOffset), DateUtil.formatZoneTime(closeTimePicker.getTime(), timeZoneOffset), new SaveResultCallback(this));
    }

    private boolean isTimerDurationValid() {
        // This passes only if the edited interval satisfies isDurationTime.
        return DateUtil.isDurationTime(closeTimePicker.getTime(), openTimePicker.getTime());
    }
}
