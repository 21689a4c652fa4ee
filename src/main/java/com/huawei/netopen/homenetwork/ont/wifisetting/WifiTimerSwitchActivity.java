/*
 * Edits a Wi-Fi timer made of an enabled flag, a close time and an open time. On start two
 * requests go out back to back: one reads whether the 2.4 GHz or 5 GHz radio is on into
 * `wlanEnabled`, and the other reads the stored timer. The timer's times are converted to the
 * local time zone for the pickers. All controls stay disabled until the timer reply arrives.
 * Toggling the switch or pressing save writes the flag and both converted times back through
 * `WifiSettingManager`. When a radio is on, a confirm dialog with a tip can come first.
 */
package com.huawei.netopen.homenetwork.ont.wifisetting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.netopen.R;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.homenetwork.common.view.SwitchButton;
import com.huawei.netopen.common.utils.DateUtil;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.view.time.HourAndMinutePicker;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wlan.GetWlanHardwareSwitchParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.RadioType;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.WifiTimer;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wlan.WlanHardwareSwitchInfo;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.uikit.hwbutton.widget.HwButton;

import java.util.List;
import java.util.Locale;

import unnamed.TimeZoneHelper;
import unnamed.PreferenceStore;
import unnamed.WifiSettingManager;

/**
 * 页面功能描述：wifi闹钟
 *
 */
public class WifiTimerSwitchActivity extends UIActivity implements View.OnClickListener {
    private static final String TAG = WifiTimerSwitchActivity.class.getSimpleName();

    /**
     * `DEFAULT_START_TIME` is the fallback for the open picker and `DEFAULT_END_TIME` is the
     * fallback for the close picker; `showWifiTimer` passes them this way.
     */
    private static final String DEFAULT_START_TIME = "23:00";

    private static final String DEFAULT_END_TIME = "07:00";

    private SwitchButton wifiSwitch;

    private HourAndMinutePicker closeTimePicker;

    private HourAndMinutePicker openTimePicker;

    private HwButton saveButton;

    /**
     * This is the flag `saveWifiTimer` sends. It is set from the query reply, the switch handler
     * and the enable dialog's confirm.
     */
    private boolean timerEnabled;

    /**
     * It stays false until the radio query replies, and keeps its previous value on a null list or
     * an error. A switch toggle made before the reply therefore skips the enable dialog.
     */
    private boolean wlanEnabled;

    /**
     * 首页跳转时入口
     *
     * @param activity
     */
    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, WifiTimerSwitchActivity.class);
        activity.startActivity(intent);
    }

    /**
     * `getDiffTime` returns milliseconds, which are split into whole hours and the remaining
     * minutes. For example, 5,400,000 ms gives 1 hour and 30 minutes.
     */
    private static String buildEndTimeTip(Context context, String closeTime) {
        long diffTime = DateUtil.getDiffTime(closeTime);
        long diffHours = diffTime / 3600000L;
        long diffMinutes = (diffTime % 3600000L) / 60000L;

        // `Locale.ROOT` keeps the number formatting independent of the device locale. Both values
        // are passed as strings into the two format slots of the tip resource.
        return String.format(Locale.ROOT, context.getString(R.string.wifi_timer_change_end_time), String.valueOf(diffHours),

            String.valueOf(diffMinutes));
    }

    private void queryWlanSwitch() {
        // 查询WiFi状态
        GetWlanHardwareSwitchParam param = new GetWlanHardwareSwitchParam();
        // `RadioType.ALL` asks for every radio in one call, and the handler below picks out the
        // bands.
        param.setRadioType(RadioType.ALL);
        // This query reads the MAC saved under "last_cloud_mac", while the timer query reads the
        // one under "mac".
        String mac = PreferenceStore.getValue("last_cloud_mac");
        ModuleFactory.getSDKService().getWlanHardwareSwitch(mac, param, new Callback<List<WlanHardwareSwitchInfo>>() {
            @Override
            public void handle(final List<WlanHardwareSwitchInfo> list) {
                if (null != list) {
                    boolean enableG2P4 = false;
                    boolean enableG5 = false;
                    for (WlanHardwareSwitchInfo item : list) {
                        // Radio types other than `G2P4` and `G5` are ignored. If a band appears
                        // twice, the later entry wins.
                        if (item.getRadioType() == RadioType.G2P4) {
                            enableG2P4 = item.isEnable();
                        } else if (item.getRadioType() == RadioType.G5) {
                            enableG5 = item.isEnable();
                        }
                    }

                    // `wlanEnabled` is true when either band is enabled, so a single active radio
                    // is enough to trigger the confirm dialogs.
                    wlanEnabled = enableG2P4 || enableG5;
                }
            }

            @Override
            public void exception(ActionException e) {
                Logger.debug(TAG, "queryWifiInfo ActionException ", e);
            }
        });
    }

    private void queryWifiTimer() {
        // Controls stay disabled until the timer is read, so nothing can be saved before the
        // pickers hold the device values.
        setControlsEnabled(false);
        String mac = PreferenceStore.getValue("mac");
        ModuleFactory.getSDKService().getWifiTimer(mac, new Callback<WifiTimer>() {
            @Override
            public void handle(final WifiTimer wifiTimer) {
                if (null != wifiTimer) {
                    showWifiTimer(wifiTimer);
                } else {
                    ToastUtil.show(WifiTimerSwitchActivity.this, getString(R.string.query_failed_try_again));
                }
                // The controls are re-enabled on both the success and null paths, and again in
                // `exception`, so the screen never stays locked.
                setControlsEnabled(true);
            }

            @Override
            public void exception(final ActionException e) {
                ToastUtil.show(WifiTimerSwitchActivity.this, getString(R.string.query_failed_try_again));
                Logger.debug(TAG, e.toString());
                setControlsEnabled(true);
            }
        });
    }

    private void showWifiTimer(final WifiTimer wifiTimer) {
        // 设置定时开关
        timerEnabled = wifiTimer.isEnabled();
        wifiSwitch.setChecked(timerEnabled);

        // 设置关闭时间
        String timeZoneId = TimeZoneHelper.getInstance().getTimeZoneId();
        // The device's end time fills the close picker and its start time fills the open picker.
        // Both are converted with the same zone ID that `saveWifiTimer` uses on the way back.
        closeTimePicker.setTime(DateUtil.formatTime(wifiTimer.getEndTime(), DEFAULT_END_TIME, timeZoneId));

        // 设置打开时间
        openTimePicker.setTime(DateUtil.formatTime(wifiTimer.getStartTime(), DEFAULT_START_TIME, timeZoneId));
    }

    private void setControlsEnabled(boolean enabled) {
        wifiSwitch.setEnabled(enabled);
        closeTimePicker.setEnabled(enabled);
        openTimePicker.setEnabled(enabled);
        saveButton.setEnabled(enabled);
    }

    private void validateAndSave() {
        // Identical close and open strings are rejected before anything is sent.
        if (TextUtils.equals(closeTimePicker.getTime(), openTimePicker.getTime())) {
            ToastUtil.show(this, R.string.time_can_not_same);
        } else {
            // The tip dialog appears only when the timer is on, a radio is on, and the duration
            // check fails. In every other case the save goes straight through.
            if (timerEnabled && wlanEnabled && !isDurationValid()) {
                DialogUtil.showCommonDialog(this, getString(R.string.notice), getCloseTipText(),
                    new AppCommonDialog.OnClickResultCallback() {
                        @Override
                        public void confirm() {
                            saveWifiTimer();
                        }
                    });
            } else {
                saveWifiTimer();
            }
        }
    }

    private void saveWifiTimer() {
        // 时间按时区转换
        String timeZoneId = TimeZoneHelper.getInstance().getTimeZoneId();
        // The open time is passed ahead of the close time, mirroring the start/end mapping in
        // `showWifiTimer`.
        WifiSettingManager.getInstance().setWifiTimer(this, timerEnabled, DateUtil.formatZoneTime(openTimePicker.getTime(), timeZoneId),
            DateUtil.formatZoneTime(closeTimePicker.getTime(), timeZoneId), new WifiSettingManager.WifiOperationCallback() {
                @Override
                public void onFailure(String message) {
                    // On failure the switch is shown as the opposite of the value just sent, while
                    // `timerEnabled` keeps the sent value.
                    wifiSwitch.setChecked(!timerEnabled);
                    ToastUtil.show(WifiTimerSwitchActivity.this, message);
                }

                @Override
                public void onSuccess(WifiData data) {
                    ToastUtil.show(WifiTimerSwitchActivity.this, getString(R.string.operate_sucess));
                    wifiSwitch.setChecked(timerEnabled);
                }
            });
    }

    private void showEnableConfirm() {
        AppCommonDialog.OnClickResultCallback resultCallback = new AppCommonDialog.OnClickResultCallback() {
            @Override
            public void confirm() {
                // 保存定时开关
                timerEnabled = true;
                saveWifiTimer();
            }

            @Override
            public void cancel() {
                wifiSwitch.setChecked(false);
            }
        };
        DialogUtil.showCommonDialog(this, getString(R.string.notice), getEnableTipText(), resultCallback);
    }

    private boolean isDurationValid() {
        // 修改后，开始到结束
        // True only when the picked pair, passed as close then open, satisfies isDurationTime.
        return DateUtil.isDurationTime(closeTimePicker.getTime(), openTimePicker.getTime());
    }

    private String getEnableTipText() {
        // When the duration check passes this shows the fixed open tip. Otherwise it shows the
        // time-based tip built from the close time.
        return DateUtil.isDurationTime(closeTimePicker.getTime(), openTimePicker.getTime()) ? getString(R.string.wifi_timer_open_tip)
            : buildEndTimeTip(this, closeTimePicker.getTime());
    }

    private String getCloseTipText() {
        // `validateAndSave` reaches this only after `isDurationValid` returned false. With
        // unchanged pickers and the same `isDurationTime` result, it takes the `buildEndTimeTip`
        // branch.
        return DateUtil.isDurationTime(closeTimePicker.getTime(), openTimePicker.getTime()) ? getString(R.string.wifi_timer_open_tip)
            : buildEndTimeTip(this, closeTimePicker.getTime());
    }

    private void initData() {
        // 查询Wifi当前状态
        queryWlanSwitch();

        // The two queries run independently, and their replies may arrive in either order.
        queryWifiTimer();
    }

    @Override
    public void onClick(View v) {
        // This shared listener handles only the back icon; the switch and the save button use
        // their own method references.
        if (v.getId() == R.id.iv_top_left) {
            finish();
        }
    }

    private void initViews() {
        wifiSwitch = findViewById(R.id.sb_wifi_timer);
        findViewById(R.id.iv_top_right).setVisibility(View.INVISIBLE);
        TextView title = findViewById(R.id.iv_top_title);
        title.setText(R.string.wifi_time_switch);
        ImageView imageView = findViewById(R.id.iv_top_left);
        imageView.setOnClickListener(this);
        wifiSwitch.setOnCheckedChangeListener(this::onSwitchChanged);

        closeTimePicker = findViewById(R.id.wifi_close_time);
        openTimePicker = findViewById(R.id.wifi_open_time);

        saveButton = findViewById(R.id.btn_save);
        saveButton.setOnClickListener(this::onSaveClick);
    }

    private void onSwitchChanged(SwitchButton buttonView, boolean isChecked) {
        // 如果打开Wi-Fi定时开关，给用户弹框提示
        if (isChecked) {
            // When a radio is on, the dialog decides, and the `return` prevents an immediate save.
            // With the radios off, enabling saves straight away.
            if (wlanEnabled) {
                showEnableConfirm();
                return;
            } else {
                timerEnabled = true;
            }
        } else {
            // 保存定时开关
            timerEnabled = false;
        }

        // Unchecking always saves immediately without any dialog.
        saveWifiTimer();
    }

    private void onSaveClick(View view) {
        validateAndSave();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wifi_timer_switch;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initViews();
        initData();
    }

    @Override
    protected void setStatusBar(int colorId, boolean needFontBlack, boolean needStamp) {
        // The passed `colorId` is replaced, so this screen always gets the gray background colour.
        super.setStatusBar(R.color.gray_background_v3, needFontBlack, needStamp);
    }
}
