/*
 * Shows the settings of one WLAN radio, passed in as an intent extra, and lets the user change its
 * enable state, transmit power, bandwidth and channel through dialogs. Every change goes through
 * the confirmThenApply dialog. Only after the user confirms is the value written into setParam and
 * sent by saveSettings. On success, radioInfo is updated to match setParam and the views are
 * redrawn; choosing automatic channel also triggers a fresh read of the radio. radioInfo is what
 * is displayed and compared against, setParam is the pending request, and radioType, set by
 * refreshViews, decides which bandwidth and channel lists are offered.
 */
package com.huawei.netopen.homenetwork.ont.wifisetting.newwifioptimize;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.netopen.R;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.AppInputDialog;
import com.huawei.netopen.common.ui.dialog.AppItemDialog;
import com.huawei.netopen.common.ui.dialog.AppMaxHeightItemDialog;
import com.huawei.netopen.homenetwork.common.view.SwitchButton;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wlan.GetWlanRadioInfoParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wlan.SetWlanRadioInfoParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wlan.SetWlanRadioInfoResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wlan.SetWlanRadioType;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wlan.WlanRadioInfo;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.module.core.utils.ErrorMessageUtil;
import com.huawei.netopen.module.core.utils.DeviceMacUtil;

import java.util.Arrays;

import unnamed.DeviceCapability;
import unnamed.PreferenceStore;

public class WifiOptimizeISettingActivity extends UIActivity {
    private static final String LOG_TAG = WifiOptimizeISettingActivity.class.getSimpleName();

    /**
     * Value stored in radioType for a 2.4G radio; the other band value comes from
     * DeviceMacUtil.getBand5G().
     */
    private static int BAND_2G4 = 1;

    private ImageView backButton;

    private TextView deviceNameText;

    private TextView channelFrequencyBandText;

    private SwitchButton connectionSwitch;

    private TextView transmitPowerText;

    private TextView channelModeText;

    private TextView channelText;

    private TextView bandwidthText;

    private TextView signalModeText;

    private LinearLayout transmitPowerLayout;

    private LinearLayout channelLayout;

    private LinearLayout bandwidthLayout;

    /**
     * Radio state as last known to this screen: loaded from the intent, then patched after each
     * successful save. The dialogs compare a selection against it to decide whether anything
     * changed.
     */
    private WlanRadioInfo radioInfo;

    /**
     * Request sent to the SDK on each save. It is rebuilt from radioInfo when a save fails, so a
     * rejected value is not carried into the next request.
     */
    private SetWlanRadioInfoParam setParam;

    /**
     * Stays 0 until refreshViews first runs, then holds BAND_2G4 or the 5G band value.
     */
    private int radioType;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ap_setting;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Views must be bound before readIntentInfo, because it calls refreshViews, which writes
        // into them. Listeners are attached last, once radioInfo and setParam exist.
        bindViews();
        readIntentInfo();
        fillSetParamFromInfo();
        bindListeners();
    }

    private void bindViews() {
        backButton = findViewById(R.id.iv_top_left);
        ((TextView) findViewById(R.id.iv_top_title)).setText(R.string.wifi_configuration_details);
        deviceNameText = findViewById(R.id.tv_device_name);
        channelFrequencyBandText = findViewById(R.id.tv_channel_frequency_band);
        connectionSwitch = findViewById(R.id.hs_connection_activation);

        transmitPowerText = findViewById(R.id.tv_wifi_scenario_transmitpower);
        channelModeText = findViewById(R.id.tv_channel_selection_mode);
        channelText = findViewById(R.id.tv_channel);
        bandwidthText = findViewById(R.id.tv_bandwidth);
        signalModeText = findViewById(R.id.tv_signal_mode);

        bandwidthLayout = findViewById(R.id.ll_bandwidth);
        channelLayout = findViewById(R.id.ll_channel);
        transmitPowerLayout = findViewById(R.id.ll_wifi_scenario_transmitpower);
    }

    private void readIntentInfo() {
        // The key must match the one used in start().
        radioInfo = getIntent().getParcelableExtra("apInfo");
        refreshViews();
    }

    private void fillSetParamFromInfo() {
        // setParam is created even when radioInfo is missing, so it is never null once init has
        // run.
        setParam = new SetWlanRadioInfoParam();
        if (radioInfo == null) {
            return;
        }
        setParam.setMac(radioInfo.getMac());
        // A radio whose type value equals G2P4 is sent as G2P4; any other type is sent as G5.
        setParam.setWlanRadioType(radioInfo.getWlanRadioType().getValue().equals(SetWlanRadioType.G2P4.getValue()) ? SetWlanRadioType.G2P4 : SetWlanRadioType.G5);
        setParam.setEnable(radioInfo.isEnable());
        setParam.setStandard(radioInfo.getStandard());
        // Automatic channel is encoded as channel 0, the same convention parseChannel and
        // saveSettings use.
        setParam.setChannel(radioInfo.isAutoChannelEnable() ? 0 : radioInfo.getChannel());
        setParam.setTransmitPower(radioInfo.getTransmitPower());
        setParam.setFrequencyWidth(radioInfo.getFrequencyWidth());
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onTransmitPowerClick(View view) {
        showTransmitPowerDialog();
    }

    public void showTransmitPowerDialog() {
        Resources resources = getResources();
        // Copies the configured percentage labels into an array one slot longer, so the last slot
        // can hold the custom entry. For example, 3 labels give 4 options, and index 3 is custom.
        String[] transmitPowerOptions = Arrays.copyOf(resources.getStringArray(R.array.wifi_transmit_power),
                resources.getStringArray(R.array.wifi_transmit_power).length + 1);
        transmitPowerOptions[transmitPowerOptions.length - 1] = getString(R.string.custom);
        // The stored power has no unit, so "60" becomes "60%" to match a label. A value not in the
        // list preselects the custom entry.
        int checkedTransmitPowerIndex = Arrays.asList(transmitPowerOptions).indexOf(radioInfo.getTransmitPower().concat("%"));
        if (checkedTransmitPowerIndex < 0) {
            checkedTransmitPowerIndex = transmitPowerOptions.length - 1;
        }
        new AppItemDialog.Builder(this).addOnChoiceClickCallback(new AppCommonDialog.OnChoiceClickCallback() {
            @Override
            public void confirm(int position) {
                if (position < 0 || position >= transmitPowerOptions.length) {
                    return;
                }
                // The "%" is stripped so the value is sent as a bare number, matching the stored
                // format.
                String power = transmitPowerOptions[position].replace("%", "");
                // The custom entry does not carry a value itself. It opens the numeric input
                // dialog, prefilled with the current power.
                if (position == transmitPowerOptions.length - 1) {
                    showCustomTransmitPowerDialog(radioInfo.getTransmitPower());
                    return;
                }
                // Picking the current power does nothing. Any other value is applied only after
                // the confirmation dialog.
                if (!radioInfo.getTransmitPower().equals(power)) {
                    confirmThenApply(new WifiOptimizeISettingActivity.CompletionCallback() {
                        @Override
                        public void onComplete() {
                            setParam.setTransmitPower(power);
                            saveSettings();
                        }
                    });
                }
            }
        }).setSingleChoiceItems(transmitPowerOptions, checkedTransmitPowerIndex).setChoiceAsConfirm(true)
                .setTitle(R.string.wifi_scenario_transmitpower).setNegative(getString(R.string.cancel)).setCancelable(true).build().show();
    }

    private void onBandwidthClick(View view) {
        showBandwidthDialog();
    }

    /**
     * A device capability flag picks between the legacy bandwidth lists and the current ones. Both
     * sets also depend on radioType and the radio's standard.
     */
    private int getBandwidthArrayRes() {
        if (DeviceCapability.isLegacyBandwidthDevice()) {
            return getLegacyBandwidthArrayRes();
        } else {
            return getBandwidthResId();
        }
    }

    private int getLegacyBandwidthArrayRes() {
        // Legacy lists: a 2.4G radio on 11b, 11g or 11bg gets one list and every other 2.4G
        // standard another. A 5G radio is split into 11a, 11na and the rest.
        if (radioType == BAND_2G4) {
            if (StringUtils.equalsIgnoreCase("11b", radioInfo.getStandard()) || StringUtils.equalsIgnoreCase("11g", radioInfo.getStandard())
                    || StringUtils.equalsIgnoreCase("11bg", radioInfo.getStandard())) {
                return R.array.wifi_bindwidth_2_4_11bg_866;
            }
            return R.array.wifi_bindwidth_2_4_other_866;
        } else {
            if (StringUtils.equalsIgnoreCase("11a", radioInfo.getStandard())) {
                return R.array.wifi_bindwidth_5_11a_866;
            } else if (StringUtils.equalsIgnoreCase("11na", radioInfo.getStandard())) {
                return R.array.wifi_bindwidth_5_11an_866;
            } else {
                return R.array.wifi_bindwidth_5_other_866;
            }
        }
    }

    private int getBandwidthResId() {
        if (radioType == BAND_2G4) {
            return getBandwidthArrayRes2G4();
        } else if (PreferenceStore.getBoolean("isSupportWifi6")) {
            return getBandwidthArrayResWifi6();
        } else {
            return getBandwidthArrayRes5G();
        }
    }

    private int getBandwidthArrayRes2G4() {
        // Only "11bg", in any letter case, gets the restricted 2.4G list.
        if (StringUtils.equalsIgnoreCase("11bg", radioInfo.getStandard())) {
            return R.array.wifi_bindwidth_2_4_11bg;
        } else {
            return R.array.wifi_bindwidth_2_4_other;
        }
    }

    private int getBandwidthArrayRes5G() {
        // Matches are case-insensitive. Any standard not named here, for example "11n", falls
        // through to the 11n list.
        if (StringUtils.equalsIgnoreCase("11a", radioInfo.getStandard())) {
            return R.array.wifi_bindwidth_5_11a;
        } else if (StringUtils.equalsIgnoreCase("11ac", radioInfo.getStandard())) {
            return R.array.wifi_bindwidth_5_11anac;
        } else if (StringUtils.equalsIgnoreCase("11ax", radioInfo.getStandard())) {
            return R.array.wifi6_bindwidth_5_11ax;
        } else if (StringUtils.equalsIgnoreCase("11be", radioInfo.getStandard())) {
            return R.array.wifi7_bindwidth_5_11be;
        } else {
            return R.array.wifi_bindwidth_5_11n;
        }
    }

    private int getBandwidthArrayResWifi6() {
        // 11ac maps to the 11a/n/ac list here. Every other standard is resolved by
        // getBandwidthArrayRes5G.
        if (StringUtils.equalsIgnoreCase("11ac", radioInfo.getStandard())) {
            return R.array.wifi_bindwidth_5_11anac;
        } else {
            return getBandwidthArrayRes5G();
        }
    }

    private void showBandwidthDialog() {
        // The stored width is converted to its display form before it is searched for in the list.
        // If no label matches, indexOf gives -1.
        int checkedIndex = Arrays.asList(getResources().getStringArray(getBandwidthArrayRes()))
                .indexOf(DeviceMacUtil.convertFrequencyWidth(radioInfo.getFrequencyWidth()));

        new AppItemDialog.Builder(this).addOnChoiceClickCallback(new AppCommonDialog.OnChoiceClickCallback() {
            @Override
            public void confirm(int position) {
                // The list is read again at click time from the same radioType-based resource, so
                // position indexes the same labels the dialog showed.
                String[] bandwidthArray = getResources().getStringArray(getBandwidthArrayRes());
                if (bandwidthArray == null || position < 0 || position >= bandwidthArray.length) {
                    return;
                }
                // The chosen label is passed through convertFrequencyWidth before it is compared
                // with the stored width and saved.
                String bandwidth = DeviceMacUtil.convertFrequencyWidth(bandwidthArray[position]);
                if (!radioInfo.getFrequencyWidth().equals(bandwidth)) {
                    confirmThenApply(new WifiOptimizeISettingActivity.CompletionCallback() {
                        @Override
                        public void onComplete() {
                            setParam.setFrequencyWidth(bandwidth);
                            saveSettings();
                        }
                    });
                }
            }
        }).setSingleChoiceItems(getResources().getStringArray(getBandwidthArrayRes()), checkedIndex).setChoiceAsConfirm(true)
                .setTitle(R.string.bandwidth).setNegative(getString(R.string.cancel)).setCancelable(true).build().show();
    }

    private void onChannelClick(View view) {
        showChannelDialog();
    }

    private void showChannelDialog() {
        String[] channelOptions = getChannelOptions();
        // The current label is either the localized auto string or the channel number as text,
        // matching the option labels.
        int checkedChannelOption = Arrays.asList(channelOptions).indexOf(getCurrentChannelLabel());

        new AppMaxHeightItemDialog.Builder(this).addOnChoiceClickCallback(new AppCommonDialog.OnChoiceClickCallback() {
            @Override
            public void confirm(int index) {
                if (index < 0 || index >= channelOptions.length) {
                    return;
                }
                String channelString = channelOptions[index];
                int channel = parseChannel(channelString);
                // Automatic mode is recognized only by an exact match with the localized auto
                // string, the same test parseChannel uses to return 0.
                Boolean isAutomatic = channelString.equals(getResources().getString(R.string.auto));
                // A change counts if the mode flips between auto and manual, or if a manual
                // channel differs. For example, with auto on, picking "6" applies channel 6.
                // Picking auto while auto is already on does nothing.
                if (isAutomatic != radioInfo.isAutoChannelEnable() || (!isAutomatic && channel != radioInfo.getChannel())) {
                    confirmThenApply(new WifiOptimizeISettingActivity.CompletionCallback() {
                        @Override
                        public void onComplete() {
                            setParam.setChannel(channel);
                            saveSettings();
                        }
                    });
                }
            }
        }).setSingleChoiceItems(channelOptions, checkedChannelOption).setChoiceAsConfirm(true)
                .setTitle(R.string.wifi_channel).setNegative(getString(R.string.cancel)).setCancelable(true).build().show();
    }

    private String getCurrentChannelLabel() {
        if (radioInfo.isAutoChannelEnable()) {
            return getResources().getString(R.string.auto);
        } else {
            return Integer.toString(radioInfo.getChannel());
        }
    }

    // Channel 0 stands for automatic channel selection
    private int parseChannel(String channelString) {
        if (channelString.equals(getResources().getString(R.string.auto))) {
            return 0;
        } else {
            // Every label other than the auto string must be a decimal number. Integer.valueOf
            // throws NumberFormatException otherwise.
            return Integer.valueOf(channelString);
        }
    }

    private void bindListeners() {
        backButton.setOnClickListener(this::onBackClick);
        transmitPowerLayout.setOnClickListener(this::onTransmitPowerClick);
        bandwidthLayout.setOnClickListener(this::onBandwidthClick);
        channelLayout.setOnClickListener(this::onChannelClick);
        connectionSwitch.setOnCheckedChangeListener(this::onEnableChanged);
    }

    private void onEnableChanged(SwitchButton button, boolean enabled) {
        // Toggling the switch always opens the confirmation dialog, without comparing against the
        // current state.
        confirmThenApply(new WifiOptimizeISettingActivity.CompletionCallback() {
            @Override
            public void onComplete() {
                setParam.setEnable(enabled);
                // While the radio is in auto mode, the channel is forced to 0 so that turning the
                // radio on or off keeps automatic selection.
                setParam.setChannel(radioInfo.isAutoChannelEnable() ? 0 : setParam.getChannel());
                saveSettings();
            }
        });
    }

    private void saveSettings() {
        // The waiting screen is dismissed on every path: on failure, on a manual-channel success,
        // or when refreshChannelFromServer finishes.
        showWaitingScreen();
        // The SDK call is addressed by the stored "mac" preference, which is separate from the
        // radio MAC carried inside setParam.
        ModuleFactory.getSDKService().setWlanRadioInfo(PreferenceStore.getString("mac"), setParam, new Callback<SetWlanRadioInfoResult>() {
            @Override
            public void handle(SetWlanRadioInfoResult data) {
                ToastUtil.show(WifiOptimizeISettingActivity.this, R.string.setting_succeed);
                // Copying setParam into radioInfo makes later dialogs compare against the values
                // just saved.
                radioInfo.setTransmitPower(setParam.getTransmitPower());
                radioInfo.setFrequencyWidth(setParam.getFrequencyWidth());
                radioInfo.setEnable(setParam.isEnable());
                // With channel 0 the device chooses the channel itself, so the actual number is
                // fetched before the waiting screen is closed.
                if (setParam.getChannel() == 0) {
                    radioInfo.setAutoChannelEnable(true);
                    refreshChannelFromServer();
                } else {
                    dismissWaitingScreen();
                    radioInfo.setAutoChannelEnable(false);
                    radioInfo.setChannel(setParam.getChannel());
                    refreshViews();
                }
            }

            @Override
            public void exception(ActionException exception) {
                Logger.error(LOG_TAG, "setWlanRadio failed, ", exception);
                // Resets setParam to the last known good state, discarding the change that was
                // rejected.
                fillSetParamFromInfo();
                dismissWaitingScreen();
                ToastUtil.show(WifiOptimizeISettingActivity.this, ErrorMessageUtil.getErrorMessage(exception.getErrorCode()));
            }
        });
    }

    private void refreshViews() {
        if (radioInfo == null) {
            return;
        }
        deviceNameText.setText(radioInfo.getDevName());
        channelFrequencyBandText.setText(radioInfo.getWlanRadioType().getValue());
        connectionSwitch.setChecked(radioInfo.isEnable());
        transmitPowerText.setText(radioInfo.getTransmitPower().concat("%"));
        int channelMode = radioInfo.isAutoChannelEnable() ? R.string.auto : R.string.wifi_channel_manual;
        channelModeText.setText(channelMode);
        // The channel number is shown in both modes. In auto mode it is the value last read from
        // the device.
        channelText.setText(Integer.toString(radioInfo.getChannel()));
        bandwidthText.setText(DeviceMacUtil.convertFrequencyWidth(radioInfo.getFrequencyWidth()));
        // radioType is recomputed on every refresh from the radio type text: "2.4G" gives
        // BAND_2G4, and anything else gives the 5G band value.
        radioType = radioInfo.getRadioType().equals("2.4G") ? BAND_2G4 : DeviceMacUtil.getBand5G();
        signalModeText.setText(DeviceMacUtil.getStandardDisplayName(radioInfo.getStandard(), radioInfo.getRadioType(), PreferenceStore.getBoolean("isSupportWifi6")));
    }

    private void refreshChannelFromServer() {
        GetWlanRadioInfoParam param = new GetWlanRadioInfoParam();
        param.setMac(radioInfo.getMac());
        param.setRadioType(radioInfo.getWlanRadioType());
        ModuleFactory.getSDKService().getWlanRadioInfo(PreferenceStore.getString("mac"), param, new Callback<SetWlanRadioInfoParam>() {
            @Override
            public void handle(SetWlanRadioInfoParam data) {
                // Only the first returned radio entry is used, and only its channel is copied.
                if (data.getWlanRadioInfos() != null && !data.getWlanRadioInfos().isEmpty()) {
                    WlanRadioInfo radioInfo = data.getWlanRadioInfos().get(0);
                    // The local variable shadows the field, so the outer instance is named
                    // explicitly to update the screen's own state.
                    WifiOptimizeISettingActivity.this.radioInfo.setChannel(radioInfo.getChannel());
                    // setParam keeps channel 0 while auto mode is on, so the next save of another
                    // setting does not pin the fetched channel.
                    setParam.setChannel(WifiOptimizeISettingActivity.this.radioInfo.isAutoChannelEnable() ? 0 : radioInfo.getChannel());
                } else {
                    Logger.error(LOG_TAG, "getWlanRadioInfo failed in reset channel, return success but data is empty");
                }
                refreshViews();
                dismissWaitingScreen();
            }

            @Override
            public void exception(ActionException exception) {
                // The views are still redrawn on failure, because saveSettings has already copied
                // the saved values into radioInfo.
                refreshViews();
                dismissWaitingScreen();
                Logger.error(LOG_TAG, "getWlanRadioInfo failed in reset channel, ", exception);
            }
        });

    }

    public static void start(Activity activity, WlanRadioInfo radioInfo) {
        Intent intent = new Intent(activity, WifiOptimizeISettingActivity.class);
        intent.putExtra("apInfo", radioInfo);
        // The radio is passed under the same "apInfo" key that readIntentInfo reads, with request
        // code 1.
        activity.startActivityForResult(intent, 1);
    }

    public String[] getChannelOptions() {
        int arrayResId;

        // The base list depends only on radioType: one array for 2.4G and another for every other
        // band.
        if (radioType == BAND_2G4) {
            arrayResId = R.array.wifi_channal_2_4;
        } else {
            arrayResId = R.array.wifi_channal_5;
        }

        return getChannelOptionsInUse(arrayResId);
    }

    private String[] getChannelOptionsInUse(int arrayResId) {
        String[] channelOptions = getResources().getStringArray(arrayResId);
        // The first element of the in-use list holds a comma-separated string of channel labels.
        String channelInUseString = radioInfo.getChannelsInUseList().get(0);
        // Extra channels are appended only for a 5G radio with a non-null in-use string. Otherwise
        // the base list is returned unchanged.
        if (radioType != DeviceMacUtil.getBand5G() || channelInUseString == null) {
            return channelOptions;
        }
        String[] channelOptionsInUse = channelInUseString.split(",");
        int channelArrayLength = channelOptions.length;
        int channelInUseArrayLength = channelOptionsInUse.length;
        // Splitting an empty string yields a single empty element, which is skipped. Otherwise the
        // in-use labels are appended after the base ones without removing duplicates. For example,
        // 3 base labels plus "149,153" give 5 options.
        if (channelInUseArrayLength > 0 && (channelInUseArrayLength != 1 || !"".equals(channelOptionsInUse[0]))) {
            channelOptions = Arrays.copyOf(channelOptions, channelArrayLength + channelInUseArrayLength);
            System.arraycopy(channelOptionsInUse, 0, channelOptions, channelArrayLength, channelInUseArrayLength);
        }
        return channelOptions;
    }

    /**
     * Shared gate for every setting change: the callback runs only when the user confirms.
     * Cancelling calls readIntentInfo, which redraws the views from the intent extra and leaves
     * setParam untouched.
     */
    private void confirmThenApply(final CompletionCallback callback) {
        String msg = getString(R.string.channel_optimize_tip);
        new AppItemDialog.Builder(this).addOnChoiceClickCallback(new AppCommonDialog.OnChoiceClickCallback() {
            @Override
            public void confirm(int position) {
                callback.onComplete();
            }

            @Override
            public void cancel() {
                readIntentInfo();
            }
        }).setMessage(msg).setTitle(R.string.notice).setPositive(R.string.confirm)
                .setNegative(R.string.cancel).build().show();
    }

    /**
     * The input dialog limits entry to numbers from 1 to 100, at most three digits, with a "%"
     * suffix shown. The text entered is sent as the transmit power unless it equals the current
     * value.
     */
    private void showCustomTransmitPowerDialog(final String currentPower) {
        new AppInputDialog.Builder(this).addOnInputCheckClickCallback(new AppCommonDialog.OnClickInputCheckCallback() {
            @Override
            public boolean confirm(final String s) {
                if (!currentPower.equals(s)) {
                    confirmThenApply(new WifiOptimizeISettingActivity.CompletionCallback() {
                        @Override
                        public void onComplete() {
                            setParam.setTransmitPower(s);
                            saveSettings();
                        }
                    });
                }
                return true;
            }

            @Override
            public boolean cancel() {
                return true;
            }
        }).setNumberRange(1, 100).setHintText(getResources().getString(R.string.limit_value_only_num)).setEditEndLastText("%").setInputType(InputType.TYPE_CLASS_NUMBER).setMaxLen(3)
                .setTitle(R.string.custom).setPositive(getString(R.string.confirm)).setNegative(getString(R.string.cancel)).setCancelable(true)
                .build().show();
    }

    /**
     * Holds the step to run after the user confirms. Each implementation here writes one field
     * into setParam and then calls saveSettings.
     */
    public interface CompletionCallback {
        void onComplete();
    }
}
