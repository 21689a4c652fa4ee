/*
 * Shows and edits the user's push notification switches: one main switch plus up to four optional
 * sub-switches, each gated by build flags, cached preferences or account state. On init the views
 * are bound, listeners attached, the enabled state set from the message push provider, and the
 * switch values queried from the user SDK service. The answers fill the boolean flags and redraw
 * the switches. A click sends the inverse of that switch's flag, flips the flag only when the
 * server accepts, and then redraws that switch from its flag. The flags are the shared state
 * between the query, change and redraw paths, and the switches always follow them.
 */
package com.huawei.netopen.module.messagepush.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.alibaba.fastjson2.JSONObject;
import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.constants.ModuleName;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.dataservice.FeatureCapability;
import com.huawei.netopen.common.globalconf.BuildConfigHelper;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.common.utils.app.AppIdUtil;
import com.huawei.netopen.common.utils.app.LoginUtil;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.utils.common.CloudFeatureUtil;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.common.PushSwitchInfo;
import com.huawei.netopen.support.ModuleManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import com.huawei.netopen.mobile.sdk.BaseResult;
import com.huawei.netopen.common.utils.tools.Logger;
import unnamed.MessagePushProvider;

/**
 * 通知设置
 **/
public class MessageNotifyActivity extends UIActivity implements View.OnClickListener {
    private static final String TAG = MessageNotifyActivity.class.getSimpleName();

    /**
     * Config names sent to and returned by the push switch service; the main switch and the VIP
     * names carry "1"/"0" values, while the other three carry ON/OFF.
     */
    private static final String KEY_MAIN_SWITCH = "MSG_NOTIFY_MAIN_SWITCH";

    private static final String KEY_HOME_CARE_ALARM = "AppCareAlarmPolicy";

    private static final String KEY_VIP_EXPERIENCE = "EXPERIENCE_ASSURANCE_POTENTIAL_CUSTOMER";

    private static final String KEY_MONITOR_STORE_MOTION = "NOTIFY_WIFI_RADAR_MOVEMENT_DETECT";

    private static final String KEY_CSI_ALARM = "APP_CSI_ALARM_POLICY";

    private static final String VALUE_ON = "ON";

    private static final String VALUE_OFF = "OFF";

    /** User state value that allows the family care notification. */
    private static final int USER_STATE_FAMILY_CARE = 3;

    /**
     * Looked up once per activity instance; the null checks below treat a missing provider as
     * notifications being unsupported.
     */
    private final MessagePushProvider messagePushProvider = (MessagePushProvider) ModuleManager.getInstance()
            .getProvider(ModuleName.MESSAGE_PUSH.getModuleName());

    private Context context;

    /**
     * Despite the names, each of these flags is true when the server reports the switch as on ("1"
     * or ON), and the switch is drawn checked when its flag is true.
     */
    private boolean mainSwitchOff; // 通知 开关

    private boolean vipExperienceOff; //终端体验护航

    private boolean homeCareAlarmOff; //安家护航

    private boolean monitorStoreMotionOff; //Wi-Fi 雷达 - 卖场移动侦测

    private boolean motionDetectionOff; //Wi-Fi 雷达- 家居移动侦测

    private SwitchCompat mainSwitch; // 是否接收消息

    /**
     * Set from the provider in initView and again in onResume; it gates every switch and the hint
     * layout.
     */
    private boolean notifyEnabled;

    private SwitchCompat vipSwitch;//终端体验护航 开关

    private SwitchCompat monitorStoreSwitch; //Wi-Fi 雷达 - 卖场移动侦测

    private SwitchCompat homeCareSwitch;//安家护航 开关

    private SwitchCompat motionDetectionSwitch;//Wi-Fi 雷达-家居移动侦测

    private ImageView helpIcon;

    private TextView titleText;

    private LinearLayout needOpenNotifyLayout;

    private TextView settingNotifyText;

    private TextView messageContentText;

    private ConstraintLayout subNotifySwitchLayout;

    private TextView vipStatusText;

    private TextView monitorStoreStatusText;

    private ConstraintLayout monitorStoreNotificationLayout;

    private Group vipNotificationGroup;

    private Group homeCareNotificationGroup;

    private TextView homeCareStatusText;

    private TextView motionDetectionStatusText;

    private Group motionDetectionNotificationGroup;

    private TextView subTitleText;

    private ActivityResultLauncher<String> notificationPermissionLauncher;

    /**
     * The permission launcher is registered in the constructor so that it exists before the
     * activity starts, as the activity result API requires.
     */
    public MessageNotifyActivity() {
        // 注册权限回调
        notificationPermissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(),
                isGranted -> {
                    if (isGranted) {
                        Logger.info(TAG, "Permission is granted");
                        return;
                    }
                    // On denial the hint tells the user to change the permission in settings, and
                    // the link that would ask again is hidden.
                    messageContentText.setText(com.huawei.netopen.common.R.string.need_to_setting_by_user);
                    settingNotifyText.setVisibility(View.GONE);
                    Logger.info(TAG, "Permission is not granted");
                });
    }

    private boolean isAppCareSupported() {
        return false;
    }

    /**
     * 上报终端体验护航的开关
     *
     * @return boolean
     */
    private boolean isVipExperienceSupported() {
        // Both the build flag and the cached "support10GE" preference must be true.
        return BuildConfigHelper.isSupportVipExperience() && AppSharedPreferences.isBoolean("support10GE");
    }

    private static void openAppNotificationSettings(Context context) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        // NEW_TASK is added because the caller passes the application context, which cannot start
        // an activity without it.
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /**
     * Called first with an empty list, which asks for every switch; both callbacks use the list's
     * emptiness to tell this first query from the fallback that asks only for the main switch.
     */
    private void queryPushSwitches(List<String> configNames) {
        JSONObject object = new JSONObject();
        object.put("configNameList", configNames);
        ModuleFactory.getUserSDKService()
                .queryPushSwitch(object, new Callback<List<PushSwitchInfo>>() {

                    @Override
                    public void handle(List<PushSwitchInfo> data) {
                        // 首次查询返回空列表时，单独查询MSG_NOTIFY_MAIN_SWITCH
                        if (data.isEmpty() && configNames.isEmpty()) {
                            Logger.info(TAG, "queryPushSwitch is empty");
                            queryPushSwitches(Collections.singletonList(KEY_MAIN_SWITCH));
                            return;
                        }
                        Logger.info(TAG, "success to queryPushSwitch");
                        // hasRequestedNames is true only for the fallback answer, and that keeps
                        // the sub-switch area hidden.
                        applyPushSwitchInfo(data, !configNames.isEmpty());
                    }

                    @Override
                    public void exception(ActionException e) {
                        Logger.error(TAG, "failed to queryPushSwitch: %s", e.toString());
                        // Error codes -2 and -3 skip the fallback; any other failure of the first
                        // query retries with the main switch only, and a failed fallback is only
                        // logged.
                        if (!TextUtils.equals(e.getErrorCode(), "-2") && !TextUtils.equals(e.getErrorCode(), "-3")
                                && configNames.isEmpty()) {
                            queryPushSwitches(Collections.singletonList(KEY_MAIN_SWITCH));
                        }
                    }
                });
    }

    /**
     * Builds the value to send, which is the inverse of the state last loaded: a main switch
     * loaded as "1" sets mainSwitchOff true, so "0" is sent; home care loaded as ON sends OFF. An
     * unknown name gives null.
     */
    private String buildConfigValue(String configName) {
        String configValue = null;
        if (KEY_MAIN_SWITCH.equals(configName)) {
            configValue = mainSwitchOff ? "0" : "1";
        } else if (KEY_HOME_CARE_ALARM.equals(configName)) {
            configValue = homeCareAlarmOff ? VALUE_OFF : VALUE_ON;
        } else if (KEY_VIP_EXPERIENCE.equals(configName)) {
            configValue = vipExperienceOff ? "0" : "1";
        } else if (KEY_MONITOR_STORE_MOTION.equals(configName)) {
            configValue = monitorStoreMotionOff ? VALUE_OFF : VALUE_ON;
        } else if (KEY_CSI_ALARM.equals(configName)) {
            configValue = motionDetectionOff ? VALUE_OFF : VALUE_ON;
        }
        return configValue;
    }

    /**
     * Redraws one switch from its flag. The click has already flipped the SwitchCompat, so after a
     * failure this puts it back to the stored state. It also closes the waiting screen opened by
     * changePushSwitch.
     */
    private void updateSwitchView(String configName) {
        if (KEY_MAIN_SWITCH.equals(configName)) {
            mainSwitch.setChecked(mainSwitchOff);
            // Sub-switches appear only while the main switch is on and at least one sub-feature is
            // supported; each row then follows its own support check.
            subNotifySwitchLayout.setVisibility(isAnySubSwitchSupported() && mainSwitchOff ? View.VISIBLE : View.GONE);
            homeCareNotificationGroup.setVisibility(isFamilyCareSupported() ? View.VISIBLE : View.GONE);
            vipNotificationGroup.setVisibility(isVipExperienceSupported() ? View.VISIBLE : View.GONE);
            monitorStoreNotificationLayout.setVisibility(isAppCareSupported() ? View.VISIBLE : View.GONE);
            motionDetectionNotificationGroup.setVisibility(isMotionDetectionSupported() ? View.VISIBLE : View.GONE);
        } else if (KEY_HOME_CARE_ALARM.equals(configName)) {
            homeCareSwitch.setChecked(homeCareAlarmOff);
            homeCareStatusText.setText(homeCareAlarmOff ? com.huawei.netopen.common.R.string.notify_switch_on
                    : com.huawei.netopen.common.R.string.notify_switch_off);
        } else if (KEY_VIP_EXPERIENCE.equals(configName)) {
            vipSwitch.setChecked(vipExperienceOff);
            vipStatusText.setText(vipExperienceOff ? com.huawei.netopen.common.R.string.notify_switch_on
                    : com.huawei.netopen.common.R.string.notify_switch_off);
        } else if (KEY_MONITOR_STORE_MOTION.equals(configName)) {
            monitorStoreSwitch.setChecked(monitorStoreMotionOff);
            monitorStoreStatusText.setText(monitorStoreMotionOff ? com.huawei.netopen.common.R.string.notify_switch_on
                    : com.huawei.netopen.common.R.string.notify_switch_off);
        } else if (KEY_CSI_ALARM.equals(configName)) {
            motionDetectionSwitch.setChecked(motionDetectionOff);
            motionDetectionStatusText.setText(motionDetectionOff ? com.huawei.netopen.common.R.string.notify_switch_on
                    : com.huawei.netopen.common.R.string.notify_switch_off);
        }
        dismissWaitingScreen();
    }

    /**
     * Without notification support every switch is disabled and the layout asking the user to
     * enable notifications is shown.
     */
    private void updateEnabledState() {
        needOpenNotifyLayout.setVisibility(notifyEnabled ? View.GONE : View.VISIBLE);
        mainSwitch.setEnabled(notifyEnabled);
        vipSwitch.setEnabled(notifyEnabled);
        monitorStoreSwitch.setEnabled(notifyEnabled);
        homeCareSwitch.setEnabled(notifyEnabled);
        motionDetectionSwitch.setEnabled(notifyEnabled);
    }

    private void showNotificationPermissionDialog() {
        DialogUtil.showDialogWithRefuse(this, getString(com.huawei.netopen.common.R.string.notice),
                getString(com.huawei.netopen.common.R.string.agree),
                getString(com.huawei.netopen.module.messagepush.R.string.apply_for_notification_permission),
                new AppCommonDialog.OnClickResultCallback() {
                    @Override
                    public void confirm() {
                        // The runtime permission request starts only after the user agrees in the
                        // app's own dialog; its result reaches the callback registered in the
                        // constructor.
                        notificationPermissionLauncher.launch("android.permission.POST_NOTIFICATIONS");
                    }
                });
    }

    private void onNotifySettingClick() {
        // POST_NOTIFICATIONS became a runtime permission in Android 13 (TIRAMISU); older versions
        // open the app's system notification settings instead.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            // 拉起系统弹框之前首先 弹一个对话框，同意之后 再次拉起 权限 弹框
            showNotificationPermissionDialog();
        } else {
            openAppNotificationSettings(context);
        }
    }

    /**
     * The back icon closes the page and the help icon opens the help page; every switch and the
     * settings link go through onClick.
     */
    private void initListener() {
        findViewById(com.huawei.netopen.common.R.id.iv_top_left).setOnClickListener(v -> this.finish());
        helpIcon.setOnClickListener(v -> startActivity(new Intent(this, MessageNotifyHelpActivity.class)));
        mainSwitch.setOnClickListener(this);
        settingNotifyText.setOnClickListener(this);
        vipSwitch.setOnClickListener(this);
        monitorStoreSwitch.setOnClickListener(this);
        homeCareSwitch.setOnClickListener(this);
        motionDetectionSwitch.setOnClickListener(this);
    }

    /**
     * initListener and updateEnabledState use views bound here, including the motion detection
     * switch bound near the end, so this must run first; the switches start from the flags'
     * default false until the query answers.
     */
    private void initView() {
        titleText = findViewById(com.huawei.netopen.common.R.id.iv_top_title);
        helpIcon = findViewById(com.huawei.netopen.common.R.id.iv_top_right);
        helpIcon.setVisibility(View.VISIBLE);
        helpIcon.setImageResource(com.huawei.netopen.module.messagepush.R.drawable.ic_notify_help);
        mainSwitch = findViewById(com.huawei.netopen.module.messagepush.R.id.bt_message_status);
        subNotifySwitchLayout = findViewById(com.huawei.netopen.module.messagepush.R.id.sub_notify_switch);
        vipSwitch = findViewById(com.huawei.netopen.module.messagepush.R.id.vip_switch);
        homeCareSwitch = findViewById(com.huawei.netopen.module.messagepush.R.id.home_care_switch);
        monitorStoreSwitch = findViewById(com.huawei.netopen.module.messagepush.R.id.monitor_store_switch);
        needOpenNotifyLayout = findViewById(com.huawei.netopen.module.messagepush.R.id.ll_need_open_notify);
        settingNotifyText = findViewById(com.huawei.netopen.module.messagepush.R.id.tv_setting_notify);
        messageContentText = findViewById(com.huawei.netopen.module.messagepush.R.id.tv_message_content);
        homeCareStatusText = findViewById(com.huawei.netopen.module.messagepush.R.id.home_care_status);
        vipStatusText = findViewById(com.huawei.netopen.module.messagepush.R.id.vip_status);
        monitorStoreStatusText = findViewById(com.huawei.netopen.module.messagepush.R.id.monitor_store_status);
        monitorStoreNotificationLayout = findViewById(
                com.huawei.netopen.module.messagepush.R.id.monitor_store_notification);
        vipNotificationGroup = findViewById(com.huawei.netopen.module.messagepush.R.id.group_vip_notification);
        homeCareNotificationGroup = findViewById(
                com.huawei.netopen.module.messagepush.R.id.group_home_care_notification);
        subTitleText = findViewById(com.huawei.netopen.module.messagepush.R.id.sub_title);
        titleText.setText(com.huawei.netopen.common.R.string.message_notify);
        // The close-notification text has a format slot that is filled with the app name.
        messageContentText.setText(
                String.format(Locale.ROOT, getString(com.huawei.netopen.common.R.string.close_notify_content),
                        getString(com.huawei.netopen.common.R.string.app_name)));
        subTitleText.setText(AppIdUtil.isWefttrApp() ? com.huawei.netopen.common.R.string.enterprise_network
                : com.huawei.netopen.common.R.string.register_network_good);
        mainSwitch.setChecked(mainSwitchOff);
        vipSwitch.setChecked(vipExperienceOff);
        homeCareSwitch.setChecked(homeCareAlarmOff);
        monitorStoreSwitch.setChecked(monitorStoreMotionOff);
        notifyEnabled = messagePushProvider != null && messagePushProvider.isSupported();
        motionDetectionStatusText = findViewById(com.huawei.netopen.module.messagepush.R.id.motion_detection_status);
        motionDetectionSwitch = findViewById(com.huawei.netopen.module.messagepush.R.id.motion_detection_switch);
        motionDetectionSwitch.setChecked(motionDetectionOff);
        motionDetectionNotificationGroup = findViewById(
                com.huawei.netopen.module.messagepush.R.id.group_motion_detection_notification);
    }

    /**
     * The waiting screen opened here is closed by updateSwitchView in both callbacks.
     */
    private void changePushSwitch(String configName) {
        showWaitingScreen();
        JSONObject object = new JSONObject();
        object.put("configValue", buildConfigValue(configName));
        object.put("configName", configName);
        ModuleFactory.getUserSDKService().changePushSwitch(object, new Callback<BaseResult>() {

            @Override
            public void handle(BaseResult data) {
                // A null result counts as failure, so the flag stays unchanged and
                // updateSwitchView redraws the switch from it.
                if (data != null) {
                    Logger.info(TAG, "success to changePushStatus");
                    ToastUtil.show(context, context.getString(com.huawei.netopen.common.R.string.setting_succeed));
                    // The flag flips only after the server accepts, so it keeps matching the
                    // server's value for the next change.
                    toggleLocalSwitchState(configName);
                } else {
                    ToastUtil.show(context, context.getString(com.huawei.netopen.common.R.string.setting_fail));
                }
                updateSwitchView(configName);
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(TAG, "failed to changePushStatus", e);
                ToastUtil.show(context, context.getString(com.huawei.netopen.common.R.string.setting_fail));
                updateSwitchView(configName);
            }
        });
    }

    /**
     * Flips the flag for one config name; an unknown name changes nothing.
     */
    private void toggleLocalSwitchState(String configName) {
        if (KEY_MAIN_SWITCH.equals(configName)) {
            mainSwitchOff = !mainSwitchOff;
        } else if (KEY_HOME_CARE_ALARM.equals(configName)) {
            homeCareAlarmOff = !homeCareAlarmOff;
        } else if (KEY_VIP_EXPERIENCE.equals(configName)) {
            vipExperienceOff = !vipExperienceOff;
        } else if (KEY_MONITOR_STORE_MOTION.equals(configName)) {
            monitorStoreMotionOff = !monitorStoreMotionOff;
        } else if (KEY_CSI_ALARM.equals(configName)) {
            motionDetectionOff = !motionDetectionOff;
        }
    }

    /**
     * Each entry sets its flag from the server value ("1" for main and VIP, ON for the rest) and
     * redraws its switch and status text; unknown names are ignored, and flags missing from the
     * list keep their value.
     */
    private void applyPushSwitchInfo(List<PushSwitchInfo> data, boolean hasRequestedNames) {
        for (PushSwitchInfo pushSwitchInfo : data) {
            if (KEY_MAIN_SWITCH.equals(pushSwitchInfo.getConfigName())) {
                mainSwitchOff = "1".equals(pushSwitchInfo.getConfigValue());
                mainSwitch.setChecked(mainSwitchOff);
            } else if (KEY_HOME_CARE_ALARM.equals(pushSwitchInfo.getConfigName())) {
                homeCareAlarmOff = VALUE_ON.equals(pushSwitchInfo.getConfigValue());
                homeCareSwitch.setChecked(homeCareAlarmOff);
                homeCareStatusText.setText(homeCareAlarmOff ? com.huawei.netopen.common.R.string.notify_switch_on
                        : com.huawei.netopen.common.R.string.notify_switch_off);
            } else if (KEY_VIP_EXPERIENCE.equals(pushSwitchInfo.getConfigName())) {
                vipExperienceOff = "1".equals(pushSwitchInfo.getConfigValue());
                vipSwitch.setChecked(vipExperienceOff);
                vipStatusText.setText(vipExperienceOff ? com.huawei.netopen.common.R.string.notify_switch_on
                        : com.huawei.netopen.common.R.string.notify_switch_off);
            } else if (KEY_MONITOR_STORE_MOTION.equals(pushSwitchInfo.getConfigName())) {
                monitorStoreMotionOff = VALUE_ON.equals(pushSwitchInfo.getConfigValue());
                monitorStoreSwitch.setChecked(monitorStoreMotionOff);
                monitorStoreStatusText.setText(
                        monitorStoreMotionOff ? com.huawei.netopen.common.R.string.notify_switch_on
                                : com.huawei.netopen.common.R.string.notify_switch_off);
            } else if (KEY_CSI_ALARM.equals(pushSwitchInfo.getConfigName())) {
                motionDetectionOff = VALUE_ON.equals(pushSwitchInfo.getConfigValue());
                motionDetectionSwitch.setChecked(motionDetectionOff);
                motionDetectionStatusText.setText(
                        motionDetectionOff ? com.huawei.netopen.common.R.string.notify_switch_on
                                : com.huawei.netopen.common.R.string.notify_switch_off);
            }
        }

        updateSubViewVisibility(data, hasRequestedNames);
    }

    private void updateSubViewVisibility(List<PushSwitchInfo> data, boolean hasRequestedNames) {
        // For example, a fallback answer with the main switch at "1" gives hasRequestedNames true,
        // so the area stays hidden even though the main switch is on.
        boolean showSubSwitchLayout = isAnySubSwitchSupported() && mainSwitchOff && !hasRequestedNames;
        if (!showSubSwitchLayout) {
            subNotifySwitchLayout.setVisibility(View.GONE);
            return;
        }

        homeCareNotificationGroup.setVisibility(isFamilyCareSupported() ? View.VISIBLE : View.GONE);
        vipNotificationGroup.setVisibility(isVipExperienceSupported() ? View.VISIBLE : View.GONE);
        monitorStoreNotificationLayout.setVisibility(isAppCareSupported() ? View.VISIBLE : View.GONE);
        subNotifySwitchLayout.setVisibility(View.VISIBLE);
        motionDetectionNotificationGroup.setVisibility(isMotionDetectionSupported() ? View.VISIBLE : View.GONE);
    }

    /**
     * Family care needs all five checks: the build flag, user state 3, cloud support for the
     * policy command, the remote or H5 plugin check and the sense-acceptance capability.
     */
    private boolean isFamilyCareSupported() {
        boolean isRemoteOrH5IsSupport = ModuleFactory.getHomeModule().isRemoteOrH5IsSupport("PLUGIN_KEY_FAMILY_CARE", "PLUGIN_KEY_FAMILY_CARE");
        boolean isUserSupport = LoginUtil.getInstance().getUserState() == USER_STATE_FAMILY_CARE;
        return BuildConfigHelper.isSupportFamilyCare() && isUserSupport
                && CloudFeatureUtil.isCloudSupportCmd("GET_FAMILY_CARE_POLICY") && isRemoteOrH5IsSupport
                && FeatureCapability.getInstance()
                .isSupportFeatureCapability("SUPPORT_SENSE_ACCEPTANCE");
    }

    private boolean isMotionDetectionSupported() {
        // Needs both the build flag and the cached SUPPORT_NCE_MOTION_DETECT preference.
        return BuildConfigHelper.isSupportMotionDetection() && AppSharedPreferences.isBoolean(
                "SUPPORT_NCE_MOTION_DETECT");
    }

    private boolean isAnySubSwitchSupported() {
        return isVipExperienceSupported() || isFamilyCareSupported() || isAppCareSupported()
                || isMotionDetectionSupported();
    }

    @Override
    protected int getLayoutId() {
        return com.huawei.netopen.module.messagepush.R.layout.activity_message_notify_detail;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The application context is stored for toasts and for opening system settings, which is
        // why that intent needs NEW_TASK.
        this.context = getApplicationContext();
        initView();
        initListener();
        updateEnabledState();
        // An empty list starts the full query, with its single main-switch fallback.
        queryPushSwitches(new ArrayList<>());
    }

    @Override
    public void onClick(View v) {
        // Maps each switch to its config name; the settings link starts the permission or settings
        // flow instead.
        int id = v.getId();
        if (id == com.huawei.netopen.module.messagepush.R.id.bt_message_status) {
            changePushSwitch(KEY_MAIN_SWITCH);
        } else if (id == com.huawei.netopen.module.messagepush.R.id.tv_setting_notify) {
            onNotifySettingClick();
        } else if (id == com.huawei.netopen.module.messagepush.R.id.vip_switch) {
            changePushSwitch(KEY_VIP_EXPERIENCE);
        } else if (id == com.huawei.netopen.module.messagepush.R.id.home_care_switch) {
            changePushSwitch(KEY_HOME_CARE_ALARM);
        } else if (id == com.huawei.netopen.module.messagepush.R.id.monitor_store_switch) {
            changePushSwitch(KEY_MONITOR_STORE_MOTION);
        } else if (id == com.huawei.netopen.module.messagepush.R.id.motion_detection_switch) {
            changePushSwitch(KEY_CSI_ALARM);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Recomputed on each resume, not only in init, so the enabled state follows the provider
        // whenever the page returns to the foreground.
        notifyEnabled = messagePushProvider != null && messagePushProvider.isSupported();
        updateEnabledState();
    }

    @Override
    protected void setStatusBar(int statusResId, boolean needChangeFont, boolean blackFont) {
        // Ignores the caller's color and font-change flag, always using the gray background with a
        // font change; only blackFont passes through.
        super.setStatusBar(com.huawei.netopen.common.R.color.activity_gray_bg_v3, true, blackFont);
    }
}
