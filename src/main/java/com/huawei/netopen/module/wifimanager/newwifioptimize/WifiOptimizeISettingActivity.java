/*
 * Shows one access point radio's settings (enable, transmit power, channel mode, channel,
 * bandwidth, signal mode) from a WlanRadioInfo passed in the launch intent, and lets the user
 * change them. Two copies of state are kept: apInfo holds the last known values that the screen
 * shows, and pendingParam holds the full parameter set that is sent. Every edit goes through a
 * picker dialog, then confirmChannelChange asks for confirmation, and only after that does a
 * CompleteCallback write one field into pendingParam and call applyPendingParam. On success apInfo
 * is updated from pendingParam and the views are redrawn; a channel of 0 means auto and triggers a
 * read-back of the real channel, while a failure rebuilds pendingParam from apInfo. init must load
 * views and apInfo before building pendingParam and wiring listeners.
 */
package com.huawei.netopen.module.wifimanager.newwifioptimize;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.huawei.netopen.common.R;
import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.ChoiceDialog;
import com.huawei.netopen.common.ui.dialog.InputDialog;
import com.huawei.netopen.common.ui.dialog.ScrollbarDialog;
import com.huawei.netopen.common.utils.app.DeviceUtil;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.utils.app.WifiUtil;
import com.huawei.netopen.common.utils.common.ErrorCode;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wlan.GetWlanRadioInfoParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wlan.SetWlanRadioInfoParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wlan.SetWlanRadioInfoResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wlan.SetWlanRadioType;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wlan.WlanRadioInfo;

import java.util.Arrays;

import unnamed.WifiSettingHelper;

/**
 * 信道优化管理模块，通过获取sdk提供接口，实现设备本地信道设置
 *
 */
public class WifiOptimizeISettingActivity extends UIActivity {
    private static final String TAG = WifiOptimizeISettingActivity.class.getSimpleName();

    /**
     * Value stored into radioBandIndex for a 2.4G radio; other methods test radioBandIndex against
     * the literal 1 for 2.4G, so the two must stay equal.
     */
    private static int index2G4 = 1;

    private TextView deviceNameView;

    private TextView frequencyBandView;

    private SwitchCompat enableSwitch;

    private TextView transmitPowerView;

    private TextView channelModeView;

    private TextView channelView;

    private TextView bandwidthView;

    private TextView signalModeView;

    private ImageView leftButton;

    private LinearLayout bandwidthLayout;

    private LinearLayout channelLayout;

    private LinearLayout transmitPowerLayout;

    /**
     * Set only by refreshViews, to index2G4 for "2.4G" or WifiUtil.get5gIndex() otherwise; picks
     * the channel and bandwidth option arrays, so dialogs depend on refreshViews having run.
     */
    private int radioBandIndex;

    /**
     * Last known radio state as shown on screen; package-visible so ToggleCompleteAction can read
     * it. It is replaced from the intent by initData and patched field by field after a successful
     * set.
     */
    WlanRadioInfo apInfo;

    /**
     * Complete parameter set sent on every apply; each edit changes one field and keeps the rest,
     * and a channel of 0 stands for auto channel.
     */
    SetWlanRadioInfoParam pendingParam;

    /**
     * The radio info travels as a parcelable extra under "apInfo", the same key initData reads;
     * the caller gets a result for request code 1.
     */
    public static void start(Activity activity, WlanRadioInfo apInfo) {
        Intent intent = new Intent(activity, WifiOptimizeISettingActivity.class);
        intent.putExtra("apInfo", apInfo);
        activity.startActivityForResult(intent, 1);
    }

    /**
     * Any standard contained in WifiSettingHelper.LEGACY_STANDARDS gets the 11bg option list;
     * every other standard gets the wider list.
     */
    private int get24GBandwidthArray() {
        if (WifiSettingHelper.LEGACY_STANDARDS.contains(apInfo.getStandard())) {
            return R.array.wifi_bindwidth_2_4_11bg;
        }
        return R.array.wifi_bindwidth_2_4_other;
    }

    /**
     * Matches the standard case-insensitively, checking 11a, 11ac, 11ax and 11be in turn; a
     * standard matching none of them falls through to the 11n list.
     */
    private int get5GBandwidthArray() {
        if (StringUtils.equalsIgnoreCase("11a", apInfo.getStandard())) {
            return R.array.wifi_bindwidth_5_11a;
        }
        if (StringUtils.equalsIgnoreCase("11ac", apInfo.getStandard())) {
            return R.array.wifi_bindwidth_5_11anac;
        }
        if (StringUtils.equalsIgnoreCase("11ax", apInfo.getStandard())) {
            return R.array.wifi6_bindwidth_5_11ax;
        }
        if (StringUtils.equalsIgnoreCase("11be", apInfo.getStandard())) {
            return R.array.wifi7_bindwidth_5_11be;
        }
        return R.array.wifi_bindwidth_5_11n;
    }

    /**
     * Used when the "isSupportWifi6" preference is set: 11ac returns the 11anac list here, and
     * every other standard is resolved by get5GBandwidthArray.
     */
    private int get5GBandwidthArrayWifi6() {
        if (StringUtils.equalsIgnoreCase("11ac", apInfo.getStandard())) {
            return R.array.wifi_bindwidth_5_11anac;
        }
        return get5GBandwidthArray();
    }

    /**
     * Starts from the static channel list and, for a 5G radio only, appends the channels from the
     * first entry of channelsInUseList, a comma-separated string. For example, a static list of 3
     * items and "149,153" gives 5 options, with "149" and "153" last; entries are not
     * deduplicated. For 2.4G, or when that entry is null, the static list is returned unchanged.
     */
    private String[] buildChannelOptions(int arrayResId) {
        // 静态定义信道选择选项
        String[] allowedChannel = getResources().getStringArray(arrayResId);
        // 从网关信道选项获取当前信道
        String channelsInUseStr = apInfo.getChannelsInUseList().get(0);

        if (radioBandIndex == WifiUtil.get5gIndex() && channelsInUseStr != null) {
            // 全局定义信道字符串转数组
            String[] channelsInUse = channelsInUseStr.split(",");
            int originalLen = allowedChannel.length;
            int newLen = channelsInUse.length;
            // String.split drops trailing empty strings, so "," yields zero elements, while ""
            // yields one empty element; both cases would otherwise add nothing useful or a blank
            // option, so neither is appended.
            if (newLen > 0 && (newLen != 1 || !("").equals(channelsInUse[0]))) {
                // copyOf pads the grown array with nulls, which arraycopy then overwrites with the
                // in-use channels.
                allowedChannel = Arrays.copyOf(allowedChannel, originalLen + newLen);
                System.arraycopy(channelsInUse, 0, allowedChannel, originalLen, newLen);
            }
        }

        return allowedChannel;
    }

    /**
     * 当选择项需要二次确认时，在用户确认后，执行CompleteCallback.onComplete回调
     *
     * @param callback
     *            回调函数对象
     */
    private void confirmChannelChange(final CompleteCallback callback) {
        // Every edit path goes through this prompt. Confirm runs the callback, which applies the
        // change. Cancel calls initData, which reloads apInfo from the launch intent and redraws.
        // That redraw also resets the enable switch, whose checked state a click has already
        // flipped.
        String msg = getString(R.string.channel_optimize_tip);
        new ChoiceDialog.ChoiceBuilder(this).setChoiceClickCallback(new AppCommonDialog.OnChoiceClickCallback() {

            @Override
            public void cancel() {
                initData();
            }

            @Override
            public void confirm(int which) {
                callback.onComplete();
            }
        }).setMessage(msg).setTitle(R.string.notice).setPositive(R.string.confirm).setNegative(R.string.cancel).build()
                .show();
    }

    /**
     * 显示发射功率的自定义输入弹窗，并添加校验 发射功率范围：1-100
     *
     * @param currentValue
     *            当前值
     */
    private void showCustomPowerDialog(final String currentValue) {
        // The input dialog accepts digits only, at most 3 characters, checked against the range 1
        // to 100. The percent sign is shown as a suffix, so the value sent carries no "%". Both
        // callbacks return true, which lets the dialog close either way.
        new InputDialog.InputDialogBuilder(this).setOnClickInputCheckCallback(
                new AppCommonDialog.OnClickInputCheckCallback() {

            @Override
            public boolean confirm(final String customPowerValue) {
                // currentValue is apInfo's stored power without "%"; entering the same number
                // sends nothing.
                if (!currentValue.equals(customPowerValue)) {
                    confirmChannelChange(new CompleteCallback() {

                        @Override
                        public void onComplete() {
                            pendingParam.setTransmitPower(customPowerValue);
                            applyPendingParam();
                        }
                    });
                }
                return true;
            }

            @Override
            public boolean cancel() {
                return true;
            }
        }).setRange(1, 100).setHintText(getResources().getString(R.string.limit_value_only_num)).setLastText("%")
                .setInputType(InputType.TYPE_CLASS_NUMBER).setMaxLength(3).setTitle(R.string.custom)
                .setPositive(getString(R.string.confirm)).setNegative(getString(R.string.cancel)).setCancelable(true)
                .build().show();
    }

    /**
     * 获取当前信道，如果是自动，则为"自动"
     *
     * @return 信道号或者"自动"
     */
    private String getCurrentChannelText() {
        String channelText;
        // In auto mode the label text is returned so it can match the auto entry of the channel
        // options when showChannelDialog preselects a row.
        if (apInfo.isAutoChannelEnable()) {
            channelText = getResources().getString(R.string.auto);
        } else {
            channelText = Integer.toString(apInfo.getChannel());
        }

        return channelText;
    }

    /**
     * 转换为整型，如果channel为自动，则返回0
     *
     * @param channel
     *            string类型，整型信道号或者"自动"
     * @return int类型，信道号或者0
     */
    private int parseChannel(String channel) {
        // The inverse of getCurrentChannelText: the auto label becomes 0, the value pendingParam
        // uses for auto, and "36" becomes 36. Any other text must be a decimal integer, otherwise
        // Integer.valueOf throws NumberFormatException.
        String autoText = getResources().getString(R.string.auto);
        if (channel.equals(autoText)) {
            return 0;
        } else {
            return Integer.valueOf(channel);
        }
    }

    /**
     * 获取当前带宽可选项的arrayId
     *
     */
    private int getBandwidthArrayId() {
        // The device check from DeviceUtil decides between the device-specific option lists and
        // the default ones.
        if (DeviceUtil.isWefftrOrBponDevice()) {
            return getBandwidthArrayForWefftr();
        } else {
            return getBandwidthArrayDefault();
        }
    }

    /**
     * WEFFTR或BPON设备 获取当前带宽可选项的arrayId
     *
     */
    private int getBandwidthArrayForWefftr() {
        // Here 1 is the 2.4G band index (index2G4); any other index takes the 5G branch.
        if (radioBandIndex == 1) {
            if (StringUtils.equalsIgnoreCase("11b", apInfo.getStandard())
                    || StringUtils.equalsIgnoreCase("11g", apInfo.getStandard())
                    || StringUtils.equalsIgnoreCase("11bg", apInfo.getStandard())) {
                return R.array.wifi_bindwidth_2_4_11bg_866;
            }
            return R.array.wifi_bindwidth_2_4_other_866;
        } else {
            if (StringUtils.equalsIgnoreCase("11a", apInfo.getStandard())) {
                return R.array.wifi_bindwidth_5_11a_866;
            }
            if (StringUtils.equalsIgnoreCase("11na", apInfo.getStandard())) {
                return R.array.wifi_bindwidth_5_11an_866;
            }
            return R.array.wifi_bindwidth_5_other_866;
        }
    }

    /**
     * 默认 获取当前带宽可选项的arrayId
     *
     */
    private int getBandwidthArrayDefault() {
        // For 5G, the stored "isSupportWifi6" preference decides which mapping is used.
        if (radioBandIndex == 1) {
            return get24GBandwidthArray();
        }
        if (AppSharedPreferences.isBoolean("isSupportWifi6")) {
            return get5GBandwidthArrayWifi6();
        }
        return get5GBandwidthArray();
    }

    /**
     * Rebuilds pendingParam as a copy of apInfo, discarding any unsent edit; it runs at start-up
     * and after a failed set. If apInfo is null it leaves a new, empty parameter object.
     */
    private void initPendingParam() {
        pendingParam = new SetWlanRadioInfoParam();
        if (apInfo == null) {
            return;
        }
        pendingParam.setMac(apInfo.getMac());
        // The radio types are compared by their value strings; anything other than the 2.4G value
        // is sent as 5G.
        if (apInfo.getWlanRadioType().getValue().equals(SetWlanRadioType.G2P4.getValue())) {
            pendingParam.setWlanRadioType(SetWlanRadioType.G2P4);
        } else {
            pendingParam.setWlanRadioType(SetWlanRadioType.G5);
        }
        // Auto channel is expressed as channel 0 rather than by a separate flag.
        pendingParam.setEnable(apInfo.isEnable());
        pendingParam.setStandard(apInfo.getStandard());
        pendingParam.setChannel(apInfo.isAutoChannelEnable() ? 0 : apInfo.getChannel());
        pendingParam.setTransmitPower(apInfo.getTransmitPower());
        pendingParam.setFrequencyWidth(apInfo.getFrequencyWidth());
    }

    private void refreshViews() {
        if (apInfo == null) {
            return;
        }
        // Does nothing when apInfo is null, for example when the intent carried no radio info.
        deviceNameView.setText(apInfo.getDevName());
        frequencyBandView.setText(apInfo.getWlanRadioType().getValue());
        enableSwitch.setChecked(apInfo.isEnable());
        // Power is stored without a percent sign and shown with one, which showTransmitPowerDialog
        // relies on when matching options.
        transmitPowerView.setText(apInfo.getTransmitPower().concat("%"));
        int channelModeStringRes = apInfo.isAutoChannelEnable() ? R.string.auto : R.string.wifi_channel_manual;
        channelModeView.setText(channelModeStringRes);
        // The numeric channel is shown even in auto mode; the mode view beside it shows the auto
        // label.
        channelView.setText(Integer.toString(apInfo.getChannel()));
        bandwidthView.setText(WifiUtil.bandWidthTranslation(apInfo.getFrequencyWidth()));

        // Only the exact text "2.4G" selects the 2.4G index; any other radio type is treated as
        // 5G.
        if (apInfo.getRadioType().equals("2.4G")) {
            radioBandIndex = index2G4;
        } else {
            radioBandIndex = WifiUtil.get5gIndex();
        }

        signalModeView.setText(WifiUtil.changeModeToAll(apInfo.getStandard(), apInfo.getRadioType(),
                AppSharedPreferences.isBoolean("isSupportWifi6")));
    }

    /**
     * After switching to auto, the gateway chooses the channel, so it is read back to show the
     * real number. pendingParam keeps 0, so later edits leave the channel to the gateway.
     */
    private void refreshChannelFromServer() {
        // Queries the same radio, by MAC and radio type, and uses only the first returned entry.
        GetWlanRadioInfoParam getWlanRadioInfoParam = new GetWlanRadioInfoParam();
        getWlanRadioInfoParam.setMac(apInfo.getMac());
        getWlanRadioInfoParam.setRadioType(apInfo.getWlanRadioType());
        ModuleFactory.getSDKService().getWlanRadioInfo(AppSharedPreferences.getString("mac"), getWlanRadioInfoParam,
                new Callback<SetWlanRadioInfoParam>() {

                    @Override
                    public void handle(SetWlanRadioInfoParam param) {
                        // On an empty result the channel in apInfo stays as it was, but the views
                        // are still redrawn and the waiting screen opened by applyPendingParam is
                        // closed.
                        if (param.getWlanRadioInfos() == null || param.getWlanRadioInfos().isEmpty()) {
                            refreshViews();
                            dismissWaitingScreen();
                            Logger.error(TAG, "getWlanRadioInfo failed in reset channel, "
                                    + "return success but data is empty");
                            return;
                        }
                        WlanRadioInfo wlanRadioInfo = param.getWlanRadioInfos().get(0);
                        apInfo.setChannel(wlanRadioInfo.getChannel());
                        // When called from applyPendingParam, auto mode has just been set, so
                        // pendingParam keeps 0 and only apInfo gets the real number.
                        pendingParam.setChannel(apInfo.isAutoChannelEnable() ? 0 : wlanRadioInfo.getChannel());
                        refreshViews();
                        dismissWaitingScreen();
                    }

                    @Override
                    public void exception(ActionException e) {
                        // A failed read-back still closes the waiting screen and redraws with the
                        // channel apInfo already had.
                        refreshViews();
                        dismissWaitingScreen();
                        Logger.error(TAG, "getWlanRadioInfo failed in reset channel, ", e);
                    }
                });
    }

    private void showBandwidthDialog() {
        String currentBandwidth = apInfo.getFrequencyWidth();
        // The stored width is translated to its display text to find the preselected row; if it is
        // not in the list, indexOf gives -1.
        int currentIndex = Arrays.asList(getResources().getStringArray(getBandwidthArrayId()))
                .indexOf(WifiUtil.bandWidthTranslation(currentBandwidth));
        new ChoiceDialog.ChoiceBuilder(this).setChoiceClickCallback(new AppCommonDialog.OnChoiceClickCallback() {

            @Override
            public void confirm(int which) {
                // The array is fetched again because radioBandIndex or the standard may pick a
                // different resource; an out-of-range index is ignored.
                String[] bandWidthArray = getResources().getStringArray(getBandwidthArrayId());
                if (bandWidthArray == null || which < 0 || which >= bandWidthArray.length) {
                    return;
                }
                // The chosen display text is translated back to the stored form before comparing,
                // so picking the current width sends nothing.
                final String newBandwidth = WifiUtil.bandWidthTranslation(bandWidthArray[which]);
                if (!apInfo.getFrequencyWidth().equals(newBandwidth)) {
                    confirmChannelChange(new CompleteCallback() {

                        @Override
                        public void onComplete() {
                            pendingParam.setFrequencyWidth(newBandwidth);
                            applyPendingParam();
                        }
                    });
                }
            }
        }).setItems(getResources().getStringArray(getBandwidthArrayId()), currentIndex).setConfirmOnSelect(true)
                .setTitle(R.string.bandwidth).setNegative(getString(R.string.cancel)).setCancelable(true).build()
                .show();
    }

    private void showChannelDialog() {
        String[] channelLists = getChannelOptions();
        // The current channel text, a number or the auto label, picks the preselected row; -1 if
        // absent.
        int currentIndex = Arrays.asList(channelLists).indexOf(getCurrentChannelText());
        new ScrollbarDialog.ScrollbarDialogBuilder(this)
                .setChoiceClickCallback(new AppCommonDialog.OnChoiceClickCallback() {
                    @Override
                    public void confirm(int which) {
                        if (which < 0 || which >= channelLists.length) {
                            return;
                        }
                        String newChannel = channelLists[which];
                        final int channelToSet = parseChannel(newChannel);
                        boolean setAutoChannel = newChannel.equals(getResources().getString(R.string.auto));
                        // A change is either a switch between auto and manual, or a different
                        // manual number. For example, with auto on and channel 6, picking "6"
                        // still prompts and sets manual channel 6, while picking auto again does
                        // nothing.
                        if (setAutoChannel != apInfo.isAutoChannelEnable()
                                || (!setAutoChannel && channelToSet != apInfo.getChannel())) {
                            confirmChannelChange(new CompleteCallback() {

                                @Override
                                public void onComplete() {
                                    pendingParam.setChannel(channelToSet);
                                    applyPendingParam();
                                }
                            });
                        }
                    }
                })
                .setItems(channelLists, currentIndex)
                .setConfirmOnSelect(true)
                .setTitle(R.string.wifi_channel)
                .setNegative(getString(R.string.cancel))
                .setCancelable(true)
                .build()
                .show();
    }

    /**
     * Sends the whole pendingParam for the gateway MAC stored under "mac" in preferences. It is
     * package-visible and final so ToggleCompleteAction can call it. The waiting screen shown here
     * is closed in each outcome, on the auto branch only after the read-back finishes.
     */
    final void applyPendingParam() {
        showWaitingScreen();
        ModuleFactory.getSDKService().setWlanRadioInfo(AppSharedPreferences.getString("mac"), pendingParam,
                new Callback<SetWlanRadioInfoResult>() {

                    @Override
                    public void handle(final SetWlanRadioInfoResult result) {
                        ToastUtil.show(WifiOptimizeISettingActivity.this, R.string.setting_succeed);
                        // Only the fields sent are copied back; the device name, standard and
                        // radio type in apInfo are left as they were.
                        apInfo.setTransmitPower(pendingParam.getTransmitPower());
                        apInfo.setFrequencyWidth(pendingParam.getFrequencyWidth());
                        apInfo.setEnable(pendingParam.isEnable());

                        // Channel 0 means auto, so the real channel is unknown until
                        // refreshChannelFromServer asks the gateway.
                        if (pendingParam.getChannel() == 0) {
                            // 信道设置为自动情况下，等待服务器更新
                            apInfo.setAutoChannelEnable(true);
                            refreshChannelFromServer();
                        } else {
                            dismissWaitingScreen();
                            apInfo.setAutoChannelEnable(false);
                            apInfo.setChannel(pendingParam.getChannel());
                            refreshViews();
                        }
                    }

                    @Override
                    public void exception(final ActionException exception) {
                        Logger.error(TAG, "setWlanRadio failed, ", exception);
                        // The failed edit is dropped from pendingParam, so the next change does
                        // not resend it; refreshViews then puts the controls back to apInfo's
                        // values.
                        initPendingParam();
                        dismissWaitingScreen();
                        ToastUtil.show(WifiOptimizeISettingActivity.this, ErrorCode.getErrorMsg(exception.getErrorCode()));
                        refreshViews();
                    }
                });
    }

    private void initData() {
        // apInfo may be null here; refreshViews and initPendingParam then return early.
        apInfo = getIntent().getParcelableExtra("apInfo");
        refreshViews();
    }

    private void initView() {
        // The views come from two resource classes: the common one for the title bar and the
        // module one for the setting rows.
        leftButton = findViewById(R.id.iv_top_left);
        TextView title = findViewById(R.id.iv_top_title);
        title.setText(R.string.wifi_configuration_details);
        deviceNameView = findViewById(R.id.tv_device_name);
        frequencyBandView = findViewById(com.huawei.netopen.module.wifimanager.R.id.tv_channel_frequency_band);
        enableSwitch = findViewById(com.huawei.netopen.module.wifimanager.R.id.hs_connection_activation);
        transmitPowerView = findViewById(com.huawei.netopen.module.wifimanager.R.id.tv_wifi_scenario_transmitpower);
        channelModeView = findViewById(com.huawei.netopen.module.wifimanager.R.id.tv_channel_selection_mode);
        channelView = findViewById(com.huawei.netopen.module.wifimanager.R.id.tv_channel);
        bandwidthView = findViewById(com.huawei.netopen.module.wifimanager.R.id.tv_bandwidth);
        signalModeView = findViewById(com.huawei.netopen.module.wifimanager.R.id.tv_signal_mode);
        bandwidthLayout = findViewById(com.huawei.netopen.module.wifimanager.R.id.ll_bandwidth);
        channelLayout = findViewById(com.huawei.netopen.module.wifimanager.R.id.ll_channel);
        transmitPowerLayout = findViewById(com.huawei.netopen.module.wifimanager.R.id.ll_wifi_scenario_transmitpower);
    }

    private void setListener() {
        leftButton.setOnClickListener(v -> finish());
        transmitPowerLayout.setOnClickListener(v -> showTransmitPowerDialog());
        bandwidthLayout.setOnClickListener(v -> showBandwidthDialog());
        channelLayout.setOnClickListener(v -> showChannelDialog());
        enableSwitch.setOnClickListener(v -> {
            // By the time the click listener runs, isChecked already holds the new state, which
            // becomes the value ToggleCompleteAction sends.
            boolean toggleTo = enableSwitch.isChecked();
            confirmChannelChange(new ToggleCompleteAction(this, toggleTo));
        });
    }

    /**
     * 获取当前频段信道可选项
     *
     * @return 信道可选项数组
     */
    public String[] getChannelOptions() {
        // A band index of 1 selects the 2.4G list; any other index selects the 5G list, which
        // buildChannelOptions extends with channels in use.
        return buildChannelOptions(
                radioBandIndex == 1 ? R.array.wifi_channal_2_4 : R.array.wifi_channal_5);
    }

    public void showTransmitPowerDialog() {
        // The fixed power list gets an extra last row, the custom option, which opens the input
        // dialog.
        String[] powerArray = getResources().getStringArray(R.array.wifi_transmit_power);
        final String[] powerOptions = Arrays.copyOf(powerArray, powerArray.length + 1);
        powerOptions[powerOptions.length - 1] = getString(R.string.custom);
        // The stored power gets "%" added to match the option text. A stored value with no
        // matching entry, such as "37" when the list has no "37%", preselects the custom row
        // instead.
        int currentIndex = Arrays.asList(powerOptions).indexOf(apInfo.getTransmitPower().concat("%"));
        int currentOption = currentIndex;
        if (currentIndex < 0) {
            currentOption = powerOptions.length - 1;
        }
        new ChoiceDialog.ChoiceBuilder(this).setChoiceClickCallback(new AppCommonDialog.OnChoiceClickCallback() {

            @Override
            public void confirm(int which) {
                if (which < 0 || which >= powerOptions.length) {
                    return;
                }
                // The "%" is stripped so the option can be compared with, and stored like,
                // apInfo's power.
                final String newPower = powerOptions[which].replace("%", "");
                if (which == powerOptions.length - 1) {
                    showCustomPowerDialog(apInfo.getTransmitPower());
                    return;
                }
                if (!apInfo.getTransmitPower().equals(newPower)) {
                    confirmChannelChange(new CompleteCallback() {

                        @Override
                        public void onComplete() {
                            pendingParam.setTransmitPower(newPower);
                            applyPendingParam();
                        }
                    });
                }
            }
        }).setItems(powerOptions, currentOption).setConfirmOnSelect(true)
                .setTitle(R.string.wifi_scenario_transmitpower).setNegative(getString(R.string.cancel))
                .setCancelable(true).build().show();
    }

    @Override
    protected int getLayoutId() {
        return com.huawei.netopen.module.wifimanager.R.layout.activity_ap_setting;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The order matters: the views must exist before initData redraws them, and pendingParam
        // is built from the apInfo that initData loads.
        initView();
        initData();
        initPendingParam();
        setListener();
    }

    /**
     * 用户确认修改后执行的回调
     */
    public interface CompleteCallback {
        void onComplete();
    }

    @Override
    protected void setStatusBar(int color, boolean isDarkIcons, boolean checked) {
        // The color argument is ignored and replaced by a fixed gray, while the other two flags
        // are passed through.
        super.setStatusBar(R.color.gray_background_v3, isDarkIcons, checked);
    }
}
