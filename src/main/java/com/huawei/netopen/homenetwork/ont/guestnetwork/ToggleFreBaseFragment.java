/*
 * Drives the guest Wi-Fi screen for one radio type and SSID index. It reads the guest settings
 * through the SDK and shows them in editable fields, and it turns the network on or off. It also
 * saves SSID, password and open-time changes, and lists visitor devices with type icons. Control
 * starts in initView, whose query callback fills the shared guestWifiInfo and enabledState, then
 * redraws through updateUiAfterLoad. A save passes through saveWithConfirm, a confirm dialog, a
 * fresh read in loadGuestWifiInfoFromCloud and then onGuestWifiInfoLoaded, which merges the input
 * into a new object before writing it. While the view lives, a handler message repeats every ten
 * seconds and reloads visitors when enabledState is enabled.
 */
package com.huawei.netopen.homenetwork.ont.guestnetwork;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.netopen.R;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.utils.security.SafeCleanPwdUtil;
import com.huawei.netopen.common.utils.security.SecurityViewHelper;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.common.ui.dialog.TwoOptInputDialog;
import com.huawei.netopen.common.ui.view.EditTextActionModeCallback;
import com.huawei.netopen.common.ui.view.EditTextWithClear;
import com.huawei.netopen.common.ui.view.refresh.RefreshListView;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.common.utils.app.TextUtil;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.globalconf.BaseApplication;
import com.huawei.netopen.common.utils.security.PasswordComplexCheck;
import com.huawei.netopen.homenetwork.common.view.OptionPopup;
import com.huawei.netopen.homenetwork.ont.guestnetwork.VisitorData.VisitorDevice;
import com.huawei.netopen.homenetwork.setting.fragment.BaseFragment;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.DeviceTypeInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.EncryptMode;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.GetGuestWifiInfoParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.GuestWifiInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.RadioType;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.SetGuestWifiInfoResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.WiFiInfoAll;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.WifiInfo;
import com.huawei.netopen.module.core.feature.FeatureCapability;
import com.huawei.netopen.module.core.utils.ErrorMessageUtil;
import com.huawei.uikit.hwswitch.widget.HwSwitch;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;

import com.huawei.netopen.common.dataservice.DeviceTypeManager;
import com.huawei.netopen.common.constants.StringConstants;
import unnamed.PreferenceStore;

/**
 * Serves as its own click listener for the open-time row and as the callback of both the open-time
 * popup and the custom-time dialog, so notice receives selections from both.
 */
public class ToggleFreBaseFragment extends BaseFragment implements View.OnClickListener, TwoOptInputDialog.Callback {

    /**
     * Joined with familyId to form the preference key under which onGuestWifiInfoLoaded stores the
     * SSID after a successful save.
     */
    public static final String SSID_PREF_KEY_PREFIX = "guest_network_ssid_";

    public static final int SSID_MODE_DEFAULT = 0;

    public static final int SSID_MODE_NORMAL = 1;

    public static final int SSID_MODE_DISABLED = 3;

    public static final String DEFAULT_SSID_2G = "Guest_WiFi";

    public static final String DEFAULT_SSID_5G = "Guest_WiFi_5G";

    private static final String TAG = ToggleFreBaseFragment.class.getName();

    /**
     * Shown in the password field in place of an empty password; while it is the field's text,
     * validation and saving treat the password as unchanged.
     */
    private static final String MASKED_PASSWORD = "******";

    /**
     * Period of the self-rescheduling visitor refresh in refreshHandler.
     */
    private static final long REFRESH_INTERVAL_MS = 10 * 1000L;

    private static final int MSG_PERIODIC_REFRESH = 100;

    /**
     * Zero means an unlimited open time; the same value also serves as the off value of
     * enabledState and as the floor that remaining time is clamped to.
     */
    private static final int DURATION_UNLIMITED = 0;

    // option positions of the open time popup
    private static final int DURATION_TYPE_OTHER = 2;

    private static final int DURATION_TYPE_5_HOURS = 3;

    private static final int DURATION_TYPE_1_DAY = 4;

    private static final int DURATION_TYPE_UNLIMITED = 5;

    /**
     * Choosing this position does not save by itself; notice opens the custom-time dialog, whose
     * answer arrives later at position 1 or 2.
     */
    private static final int DURATION_TYPE_CUSTOM = 6;

    /**
     * Open times are kept in minutes, so five hours is 300 and one day is 1440; getDurationOption
     * matches the stored duration against exactly these values.
     */
    private static final int DURATION_5_HOURS_MINUTES = 5 * 60;

    private static final int DURATION_1_DAY_MINUTES = 1440;

    /**
     * Used both as seconds per minute and as minutes per hour, in the countdown and when turning
     * minute values into seconds.
     */
    private static final int MINUTE_DIVISOR = 60;

    /**
     * enabledState value for an enabled guest network; any other value, in practice 0, counts as
     * off.
     */
    private static final int STATE_ENABLED = 1;

    /**
     * Checked in bytes by the SSID input filter and in characters by validateInput, so multi-byte
     * SSIDs are held to the stricter byte count while typing.
     */
    private static final int MAX_SSID_BYTES = 32;

    /**
     * validateInput accepts passwords of 8 to 63 characters inclusive.
     */
    private static final int MAX_PASSWORD_LENGTH = 63;

    private static final int MIN_PASSWORD_LENGTH = 8;

    /**
     * When getRemainSec returns this, the remaining time is derived from getRemaining in minutes
     * instead; startCountDown also treats it as no countdown.
     */
    private static final int NO_VALUE = -1;

    /**
     * At most three digits can be typed, so at most 999 hours or days; 999 * 1440 = 1,438,560
     * minutes stays far from int overflow.
     */
    private static final int CUSTOM_TIME_MAX_DIGITS = 3;

    /**
     * saveMode after applyInputToInfo has prepared a save.
     */
    private static final int SAVE_MODE_DEFAULT = 0;

    /**
     * Value set by the constructor and after a successful write.
     */
    private static final int SAVE_MODE_NORMAL = 1;

    /**
     * Set when the user turns the password switch off on an encrypted network; cancelling that
     * confirm dialog turns the switch back on.
     */
    private static final int SAVE_MODE_CANCELLABLE = 2;

    // only the open duration is saved
    private static final int SAVE_MODE_CUSTOM = 3;

    /**
     * Values held in durationOption after an open-time choice; getDurationSeconds turns them back
     * into minutes. They differ from the popup positions above, so the two sets must not be mixed.
     */
    private static final int DURATION_MENU_5_HOURS = 17;

    private static final int DURATION_MENU_CUSTOM = 18;

    private static final int DURATION_MENU_1_DAY = 19;

    private static final int DURATION_MENU_UNLIMITED = 20;

    private TextView ssidLabel;

    private TextView passwordLabel;

    private LinearLayout usernameTipLayout;

    private LinearLayout passwordPanel;

    private LinearLayout passwordTipLayout;

    private LinearLayout openTimeLayout;

    private EditTextWithClear ssidEdit;

    private EditTextWithClear passwordEdit;

    private HwSwitch guestNetworkSwitch;

    private HwSwitch passwordSwitch;

    private CheckBox showPasswordCheckBox;

    /**
     * Built once in showOpenTimeMenu and reused afterwards.
     */
    private OptionPopup openTimePopup;

    /**
     * Host activity set through newInstance; it must be set before initView, which hands it to the
     * adapter and calls its waiting-screen and confirm-button methods.
     */
    private NetworkVisitorShowActivity activity;

    /**
     * Kept as fields so setTextWithoutWatcher can detach and reattach the exact watcher instances.
     */
    private TextUtil.CommonTextWatcher ssidWatcher;

    private TextUtil.CommonTextWatcher passwordWatcher;

    /**
     * Read from preferences in initView; it becomes part of the SSID preference key.
     */
    private String familyId;

    // in minutes
    private int customDuration;

    /**
     * STATE_ENABLED when the last read or write left the guest network on, 0 otherwise; it gates
     * the periodic refresh, decides what unchecking the switch does and picks the branch of both
     * UI update methods.
     */
    private int enabledState;

    // in minutes
    private int durationMinutes;

    /**
     * Created lazily by the first refreshVisitors with the SSID of that moment and kept
     * afterwards.
     */
    private VisitorDataLoader visitorDataLoader;

    private RefreshListView deviceListView;

    private TextView deviceCountText;

    private TextView remainTimeText;

    /**
     * Backing list shared with visitorAdapter; it is cleared and refilled in place so the adapter
     * keeps the same list object.
     */
    private List<VisitorDevice> visitorList;

    private VisitorAdapter visitorAdapter;

    /**
     * Set through newInstance; it decides which guest SSID is written and which visitors stay in
     * the list.
     */
    private RadioType radioType;

    private int ssidIndex;

    /**
     * Replaced at each countdown start; both UI update methods cancel the previous one first.
     */
    private CountDownTimer countDownTimer;

    /**
     * Shared snapshot of the guest settings; null until the first answer to queryGuestWifiInfo,
     * which is why onClick ignores clicks before then.
     */
    private GuestWifiInfo guestWifiInfo;

    private View staListLine;

    private TextView openTimeLabel;

    /**
     * Built once and reused.
     */
    private TwoOptInputDialog customTimeDialog;

    /**
     * Controller MAC stored by loadGuestWifiInfoFromCloud; onGuestWifiInfoLoaded and
     * checkSsidDuplicate read it, so they depend on that method having run first.
     */
    private String cloudMac;

    /**
     * True until the first visitor load or a successful enable; the first of those starts the
     * periodic refresh.
     */
    private boolean firstLoad;

    /**
     * Set after the first guest info answer; before it, password switch changes never save.
     */
    private boolean infoLoaded;

    /**
     * Selects what applyInputToInfo writes and whether validateInput checks the fields;
     * applyInputToInfo resets it to SAVE_MODE_DEFAULT.
     */
    private int saveMode;
    /**
     * One of the DURATION_MENU values, or 0 before any choice, which getDurationSeconds treats as
     * unlimited.
     */
    private int durationOption;
    /**
     * When false, setTextWithoutWatcher leaves an empty password empty instead of showing
     * MASKED_PASSWORD; it is switched off around each deliberate clearing of the mask.
     */
    private boolean passwordWatchEnabled;
    /**
     * When true, the password watcher ignores the next text change instead of showing the confirm
     * button; it starts true and is set again whenever the show-password box toggles.
     */
    private boolean skipNextPasswordWatch;
    /**
     * Each MSG_PERIODIC_REFRESH message reloads visitors only while enabled, then posts the next
     * one regardless, so the loop keeps running while off; onDestroyView and
     * applyCloseGuestNetwork remove pending messages to stop it.
     */
    @SuppressLint("HandlerLeak")
    private final Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_PERIODIC_REFRESH) {
                if (enabledState == STATE_ENABLED) {
                    // No waiting screen for background refreshes, and the loader is forced to
                    // fetch anew.
                    refreshVisitors(false, true);
                }
                if (refreshHandler != null) {
                    refreshHandler.sendEmptyMessageDelayed(MSG_PERIODIC_REFRESH, REFRESH_INTERVAL_MS);
                }
            }
        }
    };

    /**
     * Defaults: saves start in normal mode, the duration is unknown, the first visitor load will
     * start the refresh loop, and the first password change is ignored.
     */
    public ToggleFreBaseFragment() {
        saveMode = SAVE_MODE_NORMAL;
        durationMinutes = NO_VALUE;
        firstLoad = true;
        skipNextPasswordWatch = true;
        passwordWatchEnabled = true;
    }

    /**
     * The setters must run before the fragment's view is created, because initView and the first
     * query use the activity, radio type and SSID index.
     */
    public static ToggleFreBaseFragment newInstance(NetworkVisitorShowActivity activity, RadioType radioType, int ssidIndex) {
        ToggleFreBaseFragment fragment = new ToggleFreBaseFragment();
        fragment.setActivity(activity);
        fragment.setRadioType(radioType);
        fragment.setSsidIndex(ssidIndex);
        return fragment;
    }

    private void onGuestNetworkSwitch(CompoundButton buttonView, boolean isChecked) {
        onGuestSwitchChecked(isChecked);
    }

    /**
     * The panel always follows the switch; the isPressed and infoLoaded checks limit the rest to
     * changes made while the switch is being pressed, after the first info load.
     */
    private void onPasswordSwitch(CompoundButton buttonView, boolean isChecked) {
        setPasswordPanelVisible(isChecked);
        if (!buttonView.isPressed() || !infoLoaded) {
            return;
        }
        if (isChecked) {
            // Turning the password on does not save: it shows the confirm button and removes the
            // mask so a new password can be typed, with passwordWatchEnabled off so the empty text
            // is not masked again.
            activity.setConfirmVisibility(View.VISIBLE);
            passwordWatchEnabled = false;
            if (ToggleFreBaseFragment.MASKED_PASSWORD.equals(passwordEdit.getInputText())) {
                setTextWithoutWatcher(passwordEdit, "", false);
            }
            passwordWatchEnabled = true;
            return;
        }
        // Turning the password off on an encrypted network asks for confirmation and then saves in
        // cancellable mode; on an open network nothing is saved.
        EncryptMode encryptMode = guestWifiInfo.getEncrypt();
        if (encryptMode != EncryptMode.OPEN && guestWifiInfo.getEncrypt() != EncryptMode.OPEN) {
            saveMode = ToggleFreBaseFragment.SAVE_MODE_CANCELLABLE;
            saveWithConfirm();
        }
    }

    /**
     * Writes the current info back with enabled false. With per-index support the SSID index is
     * set; otherwise radio-type enable is cleared. Success sets enabledState to 0, redraws and
     * stops the pending refresh; failures only toast, without changing the switch.
     */
    private void applyCloseGuestNetwork() {
        activity.showWaitingScreen();
        String cloudMac = PreferenceStore.getString("last_cloud_mac");
        guestWifiInfo.setEnabled(false);
        if (FeatureCapability.getInstance().isGuestSsidIndexSupported()) {
            guestWifiInfo.setSsidIndex(ssidIndex);
        } else {
            guestWifiInfo.setRaidoTypeEnable(false);
        }

        guestWifiInfo.setRadioType(radioType);
        ModuleFactory.getSDKService().setGuestWifiInfo(cloudMac, guestWifiInfo,
                new com.huawei.netopen.mobile.sdk.Callback<SetGuestWifiInfoResult>() {
                    public void handle(SetGuestWifiInfoResult data) {
                        if (data.isSuccess()) {
                            ToggleFreBaseFragment.this.enabledState = DURATION_UNLIMITED;
                            ToggleFreBaseFragment.this.updateUiAfterLoad();
                            if (refreshHandler.hasMessages(MSG_PERIODIC_REFRESH)) {
                                refreshHandler.removeMessages(MSG_PERIODIC_REFRESH);
                            }
                        } else {
                            ToastUtil.show(activity, getResources().getString(R.string.guest_network_close_failed));
                        }
                        ToggleFreBaseFragment.this.activity.dismissWaitingScreen();
                    }

                    public void exception(ActionException e) {
                        ToggleFreBaseFragment.this.activity.dismissWaitingScreen();
                        ToastUtil.show(activity, getResources().getString(R.string.net_conn_failed));
                    }
                });
    }

    /**
     * Compares the radio type built from the visitor's raw value with this fragment's radioType.
     */
    private boolean isRadioTypeMismatch(VisitorDevice visitor) {
        RadioType deviceRadioType = RadioType.createRadioType(visitor.getRadioTypeValue());
        return deviceRadioType != radioType;
    }

    /**
     * A null answer becomes a disabled placeholder for this SSID index with an empty SSID, so
     * later code can read guestWifiInfo without null checks.
     */
    private void setGuestWifiInfoOrDefault(GuestWifiInfo guestWifiInfo) {
        if (guestWifiInfo != null) {
            this.guestWifiInfo = guestWifiInfo;
        } else {
            this.guestWifiInfo = new GuestWifiInfo();
            this.guestWifiInfo.setSsidIndex(ssidIndex);
            this.guestWifiInfo.setEnabled(false);
            this.guestWifiInfo.setSsid("");
        }
    }

    /**
     * Maps the stored duration in minutes to the popup position to preselect: 0 gives 5
     * (unlimited), 300 gives 3, 1440 gives 4, and anything else, such as 180, gives 2.
     */
    private int getDurationOption() {
        int duration = guestWifiInfo.getDuration();
        switch (duration) {
            case DURATION_UNLIMITED:
                return DURATION_TYPE_UNLIMITED;
            case DURATION_5_HOURS_MINUTES:
                return DURATION_TYPE_5_HOURS;
            case DURATION_1_DAY_MINUTES:
                return DURATION_TYPE_1_DAY;
            default:
                return DURATION_TYPE_OTHER;
        }
    }

    /**
     * Starts from the local SSID, password and encryption, and takes both remaining time and
     * duration from the freshly read remote remaining value clamped at 0, so -1 becomes 0.
     * applyInputToInfo then overlays the user's input. Without per-index support the remote SSID
     * index is reused, and radio-type enable is set false on the remote copy before being copied,
     * so the saved object carries false too.
     */
    private GuestWifiInfo buildGuestWifiInfoForSave(GuestWifiInfo remoteInfo) {
        GuestWifiInfo updateInfo = new GuestWifiInfo();
        updateInfo.setSsid(guestWifiInfo.getSsid());
        updateInfo.setPassword(guestWifiInfo.getPassword());
        updateInfo.setEncrypt(guestWifiInfo.getEncrypt());
        updateInfo.setRemaining(Math.max(remoteInfo.getRemaining(), DURATION_UNLIMITED));
        updateInfo.setDuration(Math.max(remoteInfo.getRemaining(), DURATION_UNLIMITED));
        applyInputToInfo(updateInfo);
        int ssidIndexForSave;
        if (FeatureCapability.getInstance().isGuestSsidIndexSupported()) {
            ssidIndexForSave = ssidIndex;
        } else {
            remoteInfo.setRaidoTypeEnable(false);
            ssidIndexForSave = remoteInfo.getSsidIndex();
        }

        updateInfo.setSsidIndex(ssidIndexForSave);
        updateInfo.setRadioType(radioType);
        updateInfo.setRaidoTypeEnable(remoteInfo.isRaidoTypeEnable());
        logSetGuestWifiInfo(updateInfo);
        return updateInfo;
    }

    /**
     * Runs when a save fails with error code "-1". It reads every Wi-Fi network of the controller
     * and shows the duplicate-name tip if any has the SSID now typed; otherwise it shows the
     * message for the original error. Both outcomes hide the waiting screen.
     */
    private void checkSsidDuplicate(ActionException e) {
        ModuleFactory.getSDKService().getWiFiInfoAll(cloudMac, new com.huawei.netopen.mobile.sdk.Callback<WiFiInfoAll>() {
            public void handle(WiFiInfoAll wiFiInfoAll) {
                String wifiSSid = ToggleFreBaseFragment.this.ssidEdit.getInputText();
                boolean duplicated = false;
                if (wiFiInfoAll.getWifiInfoList() != null && !wiFiInfoAll.getWifiInfoList().isEmpty()) {
                    for (WifiInfo info : wiFiInfoAll.getWifiInfoList()) {
                        if (wifiSSid.equals(info.getSsid())) {
                            duplicated = true;
                        }
                    }
                }

                ToggleFreBaseFragment.this.activity.dismissWaitingScreen();
                ToastUtil.show(activity, duplicated ? getString(R.string.ssid_name_repeat_tip)
                        : ErrorMessageUtil.getErrorMessage(e.getErrorCode()));
            }

            // Here e is the lookup's own failure, so its error code is the one shown.
            public void exception(ActionException e) {
                Logger.error(TAG, e.toString());
                ToggleFreBaseFragment.this.activity.dismissWaitingScreen();
                ToastUtil.show(activity, ErrorMessageUtil.getErrorMessage(e.getErrorCode()));
            }
        });
    }

    /**
     * Turns durationOption back into the minutes to store: 300, the custom value, 1440 or 0. Any
     * other option, including the initial 0, means unlimited.
     */
    private int getDurationSeconds() {
        switch (durationOption) {
            case DURATION_MENU_5_HOURS:
                return DURATION_5_HOURS_MINUTES;
            case DURATION_MENU_CUSTOM:
                return customDuration;
            case DURATION_MENU_1_DAY:
                return DURATION_1_DAY_MINUTES;
            default:
                return DURATION_UNLIMITED;
        }
    }

    /**
     * With per-index support, visitors on another radio type are removed from the passed list
     * itself before it is copied. The count is formatted with Locale.ENGLISH so its digits stay
     * ASCII, and device types are then fetched for the new list.
     */
    private void updateVisitorList(List<VisitorDevice> devices) {
        if (FeatureCapability.getInstance().isGuestSsidIndexSupported() && !devices.isEmpty()) {
            devices.removeIf(visitor -> isRadioTypeMismatch(visitor));
        }

        visitorList.clear();
        visitorList.addAll(devices);
        deviceCountText.setText(String.format(Locale.ENGLISH, "%d", visitorList.size()));
        visitorAdapter.updateRadioType(radioType);
        loadDeviceTypes(visitorList);
    }

    /**
     * Switches between plain and hidden text and keeps the cursor at the end of the input.
     */
    private void onShowPasswordChanged(CompoundButton buttonView, boolean isChecked) {
        passwordEdit.setTransformationMethod(isChecked ? HideReturnsTransformationMethod.getInstance()
                : PasswordTransformationMethod.getInstance());
        passwordEdit.getMyEditText().setSelection(passwordEdit.getInputText().length());
        skipNextPasswordWatch = true;
    }

    /**
     * The SSID tip is shown only while the field has focus.
     */
    private void onSsidFocusChanged(View v, boolean hasFocus) {
        usernameTipLayout.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
    }

    /**
     * Focusing a masked field empties it so a fresh password can be typed, and shows the
     * show-password box, which stays hidden while the mask is displayed.
     */
    private void onPasswordFocusChanged(View v, boolean hasFocus) {
        if (hasFocus) {
            passwordTipLayout.setVisibility(View.VISIBLE);
            if (ToggleFreBaseFragment.MASKED_PASSWORD.equals(passwordEdit.getInputText())) {
                passwordWatchEnabled = false;
                setTextWithoutWatcher(passwordEdit, "", false);
                showPasswordCheckBox.setVisibility(View.VISIBLE);
                passwordWatchEnabled = true;
            }
        } else {
            passwordTipLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Indexes the type results by MAC, where a repeated MAC keeps its last entry, and sets the
     * icon of each matching visitor; visitors without a result keep their current icon. The list
     * is redrawn once at the end.
     */
    private void fillDeviceTypes(List<DeviceTypeInfo> deviceTypes, List<VisitorDevice> devices) {
        Map<String, DeviceTypeInfo> typeMap = new HashMap<>();
        for (DeviceTypeInfo deviceType : deviceTypes) {
            typeMap.put(deviceType.getMac(), deviceType);
        }

        for (VisitorDevice device : devices) {
            DeviceTypeInfo deviceType = typeMap.get(device.getMac());
            if (deviceType == null) {
                continue;
            }
            device.setDeviceType(DeviceTypeManager.getInstance().getIconResId(deviceType));
        }
        visitorAdapter.notifyDataSetChanged();
    }

    /**
     * Returns true when the input is rejected, after a toast; false lets the save go on.
     * Custom-duration saves skip all checks. The SSID must be 1 to 32 characters. The password is
     * then accepted when the switch is off, when it is still the mask, or when it has 8 to 63
     * characters; an empty or wrongly sized password is rejected, so a 7-character password shows
     * the password rule toast.
     */
    private boolean validateInput() {
        String ssid;
        if (saveMode == SAVE_MODE_CUSTOM) {
            return false;
        }
        ssid = ssidEdit.getInputText();
        int messageRes;
        if (TextUtils.isEmpty(ssid)) {
            messageRes = R.string.netwokvisitor_name_is_null;
        } else if (ssid.length() <= MAX_SSID_BYTES && ssid.length() >= 1) {
            char[] passwordChars = passwordEdit.getInputText().toCharArray();
            if (!passwordSwitch.isChecked()) {
                // On the accepting paths the copied password chars are wiped before returning.
                SafeCleanPwdUtil.clearPwdChars(passwordChars);
                return false;
            }
            if (Arrays.equals(MASKED_PASSWORD.toCharArray(), passwordChars)) {
                SafeCleanPwdUtil.clearPwdChars(passwordChars);
                return false;
            }
            if (SafeCleanPwdUtil.isEmpty(passwordChars)) {
                messageRes = R.string.pw_cannot_empty;
            } else {
                if (passwordChars.length >= MIN_PASSWORD_LENGTH && passwordChars.length <= MAX_PASSWORD_LENGTH) {
                    SafeCleanPwdUtil.clearPwdChars(passwordChars);
                    return false;
                }
                SafeCleanPwdUtil.clearPwdChars(passwordChars);
                messageRes = R.string.netwokvisitor_psd_rule;
            }
        } else {
            messageRes = R.string.wifi_setting_ssid_tip;
        }

        ToastUtil.show(activity, messageRes);
        return true;
    }

    private void logSetGuestWifiInfo(GuestWifiInfo guestWifiInfo) {
        new StringBuilder().append("wifi=").append(ssidEdit.getInputText()).append(' ').append("isRadioTypeEnable=")
                .append(guestWifiInfo.isRaidoTypeEnable()).append(' ').append("EncryptMode=")
                .append(guestWifiInfo.getEncrypt()).append(' ').append("Index=")
                .append(guestWifiInfo.getSsidIndex()).append(' ').append("Index5G=")
                .append(guestWifiInfo.getSsidIndex5G()).append(' ').append("RadioType=")
                .append(guestWifiInfo.getRadioType() == null ? "null" : guestWifiInfo.getRadioType().getValue())
                .append(' ').toString();
        Logger.info(TAG, "setGuestWifiInfo");
    }

    /**
     * Reads the current device settings right before a save and stores the controller MAC that the
     * write and the duplicate check reuse; GuestWifiInfoCallback passes the answer to
     * onGuestWifiInfoLoaded.
     */
    private void loadGuestWifiInfoFromCloud() {
        activity.showWaitingScreen();
        cloudMac = PreferenceStore.getString("last_cloud_mac");
        if (FeatureCapability.getInstance().isGuestSsidIndexSupported()) {
            GetGuestWifiInfoParam param = new GetGuestWifiInfoParam();
            param.setSsidIndex(ssidIndex);
            ModuleFactory.getSDKService().getGuestWifiInfo(cloudMac, param, new GuestWifiInfoCallback());
        } else {
            ModuleFactory.getSDKService().getGuestWifiInfo(cloudMac, new GuestWifiInfoCallback());
        }
    }

    /**
     * Loads visitors for this radio type. The first successful load starts the periodic refresh,
     * and a failure empties the list. Both paths reset the pull-to-refresh header.
     */
    private void refreshVisitors(boolean showLoading, boolean forceReload) {
        if (visitorDataLoader == null) {
            visitorDataLoader = new VisitorDataLoader(guestWifiInfo.getSsid());
        }

        if (showLoading) {
            activity.showWaitingScreen();
        }
        visitorDataLoader.load(radioType, forceReload, new com.huawei.netopen.mobile.sdk.Callback<List<VisitorDevice>>() {
            public void handle(List<VisitorDevice> data) {
                ToggleFreBaseFragment.this.updateVisitorList(data);
                ToggleFreBaseFragment.this.activity.dismissWaitingScreen();
                if (ToggleFreBaseFragment.this.firstLoad) {
                    ToggleFreBaseFragment.this.firstLoad = false;
                    ToggleFreBaseFragment.this.refreshHandler.sendEmptyMessage(MSG_PERIODIC_REFRESH);
                }
                ToggleFreBaseFragment.this.deviceListView.resetHeader();
            }

            public void exception(ActionException e) {
                ToggleFreBaseFragment.this.updateVisitorList(new ArrayList<>());
                ToggleFreBaseFragment.this.activity.dismissWaitingScreen();
                ToggleFreBaseFragment.this.deviceListView.resetHeader();
            }
        });
    }

    private static final int REQUEST_CODE_REFRESH = 3;

    /**
     * A successful result for request code 3 reloads the guest settings.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_REFRESH && resultCode == Activity.RESULT_OK) {
            queryGuestWifiInfo();
        }
    }

    @Override
    protected void initData() {
        Logger.info(TAG, "initData");
    }

    /**
     * Order matters here: setupEditors sets the initial switch states before bindListeners
     * attaches their listeners, so those calls do not run the switch handlers. The adapter shares
     * visitorList, and queryGuestWifiInfo runs last, once every view and familyId are ready.
     */
    @Override
    protected void initView(View view) {
        openTimeLayout = view.findViewById(R.id.set_wifi_open_time);
        passwordTipLayout = view.findViewById(R.id.ll_create_guest_network_passwords_tip);
        usernameTipLayout = view.findViewById(R.id.ll_create_guest_network_username_tip);
        staListLine = view.findViewById(R.id.v_sta_list_line);
        openTimeLabel = view.findViewById(R.id.tv_open_time_word);

        usernameTipLayout.setVisibility(View.GONE);
        passwordTipLayout.setVisibility(View.GONE);
        ssidLabel = view.findViewById(R.id.tv_guest_wifi_ssid);
        passwordLabel = view.findViewById(R.id.tv_guest_wifi_password);
        guestNetworkSwitch = view.findViewById(R.id.open_guest_network);
        passwordSwitch = view.findViewById(R.id.switch_create_guest_network_is_with_password);
        ssidEdit = view.findViewById(R.id.edit_create_guest_network_ssid);
        passwordPanel = view.findViewById(R.id.ll_create_guest_network_panel);
        passwordEdit = view.findViewById(R.id.edit_create_guest_network_password);
        remainTimeText = view.findViewById(R.id.tv_time);
        showPasswordCheckBox = view.findViewById(R.id.cb_create_guest_network_show_password);
        ssidEdit.setImageSrc(R.drawable.ic_close_circle);
        passwordEdit.setImageSrc(R.drawable.ic_close_circle);

        setupEditors();
        bindListeners();

        visitorList = new ArrayList<>();
        View headView = LayoutInflater.from(getContext()).inflate(R.layout.toggle_fre_device_list_header, null);

        deviceCountText = headView.findViewById(R.id.tv_connect_device_num);
        deviceListView = view.findViewById(R.id.lv_network_visitor_show_devicelist);
        deviceListView.addHeaderView(headView);
        deviceListView.setOnRefreshListener(new RefreshListView.OnListRefreshListener() {
            @Override
            public void onDownPullRefresh() {
                // Pull-to-refresh runs the periodic step at once and restarts its cycle, so the
                // next automatic refresh comes ten seconds later.
                refreshHandler.removeMessages(MSG_PERIODIC_REFRESH);
                refreshHandler.sendEmptyMessage(MSG_PERIODIC_REFRESH);
            }

            @Override
            public void onUpLoadingMore() {
            }
        });
        visitorAdapter = new VisitorAdapter(visitorList, activity);
        deviceListView.setAdapter(visitorAdapter);

        familyId = PreferenceStore.getString("familyID");
        queryGuestWifiInfo();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_base_toggle;
    }

    /**
     * Reads the guest settings with the SSID index when per-index support exists, otherwise
     * without it; GuestWifiStateCallback applies the answer to the screen.
     */
    private void queryGuestWifiInfo() {
        activity.showWaitingScreen();
        String mac = PreferenceStore.getString("last_cloud_mac");
        if (FeatureCapability.getInstance().isGuestSsidIndexSupported()) {
            GetGuestWifiInfoParam param = new GetGuestWifiInfoParam();
            param.setSsidIndex(ssidIndex);
            ModuleFactory.getSDKService().getGuestWifiInfo(mac, param, new GuestWifiStateCallback());
        } else {
            ModuleFactory.getSDKService().getGuestWifiInfo(mac, new GuestWifiStateCallback());
        }

    }

    /**
     * Writes the merged info to the controller MAC stored by loadGuestWifiInfoFromCloud. On
     * success it stores the SSID under the family's key and queries again so the screen shows what
     * the device now holds. A reported failure toasts, and an exception with code "-1" goes to the
     * duplicate check, which hides the waiting screen itself.
     */
    private void onGuestWifiInfoLoaded(GuestWifiInfo guestWifiInfo) {
        GuestWifiInfo updateInfo = buildGuestWifiInfoForSave(guestWifiInfo);
        ModuleFactory.getSDKService().setGuestWifiInfo(cloudMac, updateInfo,
                new com.huawei.netopen.mobile.sdk.Callback<SetGuestWifiInfoResult>() {
            public void handle(SetGuestWifiInfoResult result) {
                if (result.isSuccess()) {
                    saveMode = SAVE_MODE_NORMAL;
                    PreferenceStore.putString(ToggleFreBaseFragment.SSID_PREF_KEY_PREFIX + familyId,
                            ssidEdit.getInputText());
                    queryGuestWifiInfo();
                } else {
                    ToastUtil.show(activity, R.string.create_guest_network_failed);
                }

                ToggleFreBaseFragment.this.activity.dismissWaitingScreen();
            }

            public void exception(ActionException e) {
                Logger.error(TAG, "setGuestWifiInfo:errorCode=%s", e.toString());
                if (e.getErrorCode().equals("-1")) {
                    checkSsidDuplicate(e);
                } else {
                    ToggleFreBaseFragment.this.activity.dismissWaitingScreen();
                    ToastUtil.show(activity, ErrorMessageUtil.getErrorMessage(e.getErrorCode()));
                }

            }
        });
    }

    private void bindFocusListeners() {
        ssidEdit.setOnFocusChangeListener((v, hasFocus) -> onSsidFocusChanged(v, hasFocus));
        passwordEdit.setOnFocusChangeListener((v, hasFocus) -> onPasswordFocusChanged(v, hasFocus));
    }

    /**
     * Detaches the watcher chosen by the ssid flag, so callers must pass true only for ssidEdit.
     * Null text leaves the field untouched. An empty password becomes MASKED_PASSWORD, with the
     * show-password box hidden, unless passwordWatchEnabled is false.
     */
    private void setTextWithoutWatcher(EditTextWithClear view, String text, boolean ssid) {
        view.removeTextChangedListener(ssid ? ssidWatcher : passwordWatcher);
        if (text != null) {
            view.setText(text);
            if (passwordEdit.equals(view) && "".equals(text) && passwordWatchEnabled) {
                passwordEdit.setText(MASKED_PASSWORD);
                showPasswordCheckBox.setVisibility(View.GONE);
            }
        }

        view.addTextChangedListener(ssid ? ssidWatcher : passwordWatcher);
    }

    /**
     * In custom mode only the duration is copied. Otherwise the SSID is copied, and a password
     * switch that is off makes the network open. A typed password sets WPA/WPA2 mixed mode, while
     * the unchanged mask keeps the password and encryption already in target. It then hides tips
     * and the confirm button, marks the network enabled and resets saveMode, so each mode serves a
     * single save.
     */
    private void applyInputToInfo(GuestWifiInfo target) {
        Logger.info(TAG, "setGuestWifiInfoByCase: %d.", saveMode);
        if (saveMode == SAVE_MODE_CUSTOM) {
            target.setDuration(getDurationSeconds());
        } else {
            target.setSsid(ssidEdit.getInputText());
            if (!passwordSwitch.isChecked()) {
                target.setEncrypt(EncryptMode.OPEN);
            } else if (!MASKED_PASSWORD.equals(passwordEdit.getInputText())) {
                target.setPassword(passwordEdit.getInputText());
                target.setEncrypt(EncryptMode.MIXD_WPA2_WPA_PSK);
            }
        }

        usernameTipLayout.setVisibility(View.GONE);
        passwordTipLayout.setVisibility(View.GONE);
        activity.setConfirmVisibility(View.GONE);
        ssidEdit.clearFocus();
        passwordEdit.clearFocus();
        target.setEnabled(true);
        saveMode = SAVE_MODE_DEFAULT;
    }

    /**
     * SSID edits show the confirm button; password edits do too unless skipNextPasswordWatch
     * swallows the change.
     */
    private void bindListeners() {
        guestNetworkSwitch.setOnCheckedChangeListener((v, checked) -> onGuestNetworkSwitch(v, checked));
        passwordSwitch.setOnCheckedChangeListener((v, checked) -> onPasswordSwitch(v, checked));
        ssidWatcher = new TextUtil.CommonTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                activity.setConfirmVisibility(View.VISIBLE);
            }
        };

        passwordWatcher = new TextUtil.CommonTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (skipNextPasswordWatch) {
                    skipNextPasswordWatch = false;
                    return;
                }
                activity.setConfirmVisibility(View.VISIBLE);
            }
        };

        ssidEdit.addTextChangedListener(ssidWatcher);
        passwordEdit.addTextChangedListener(passwordWatcher);
        bindFocusListeners();
    }

    /**
     * Collects the visitors' MACs, even when there are none, and asks the type manager in one
     * batch; both result paths end in fillDeviceTypes with the original list.
     */
    private void loadDeviceTypes(List<VisitorDevice> devices) {
        List<String> macs = new ArrayList<>();
        if (devices != null && !devices.isEmpty()) {
            for (VisitorDevice device : devices) {
                macs.add(device.getMac());
            }
        }

        String controllerMac = PreferenceStore.getString("last_cloud_mac");
        DeviceTypeManager.getInstance().batchRequest(controllerMac, macs, new DeviceTypeManager.BatchCallback() {
            public void handle(List<DeviceTypeInfo> deviceTypes) {
                fillDeviceTypes(deviceTypes, devices);
            }

            public void exception(ActionException e, List<DeviceTypeInfo> deviceTypes, List<String> macList) {
                // the type manager rejects an empty MAC list with no types at all
                fillDeviceTypes(deviceTypes == null ? new ArrayList<>() : deviceTypes, devices);
                Logger.error(TAG, e.toString());
            }
        });
    }

    /**
     * Sets up copy menus and hidden password input and starts with the password panel hidden, the
     * password switch off and the guest switch on, before any switch listener is attached.
     */
    private void setupEditors() {
        ssidEdit.setCustomSelectionActionModeCallback(new EditTextActionModeCallback());
        passwordEdit.setCustomSelectionActionModeCallback(new EditTextActionModeCallback());
        SecurityViewHelper.applySecurityEditText(passwordEdit.getEdtInput());
        passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        showPasswordCheckBox.setOnCheckedChangeListener((v, checked) -> onShowPasswordChanged(v, checked));

        passwordPanel.setVisibility(View.GONE);
        passwordSwitch.setChecked(false);
        guestNetworkSwitch.setChecked(true);
        ssidEdit.setPadding(0, 0, 0, 0);
        passwordEdit.setPadding(0, 0, 0, 0);

        openTimeLayout.setOnClickListener(this);
        // reject forbidden characters and SSIDs longer than 32 bytes
        ssidEdit.setFilters(new InputFilter[]{(source, start, end, dest, dstart, dend) -> {
            // Any match of the emoji pattern in the inserted text drops the whole insertion.
            Matcher matcher = StringConstants.EMOJI.matcher(source);
            if (matcher.find()) {
                return "";
            }
            // The filter rebuilds the text as it would be after the edit and measures it in bytes
            // of the default charset. With UTF-8, ten CJK characters take 30 bytes and an eleventh
            // would make 33, so it is refused, while 32 ASCII letters fit.
            String ssid = dest.subSequence(0, dstart).toString() + source
                    + dest.subSequence(dend, dest.length());
            int size = ssid.getBytes(Charset.defaultCharset()).length;
            if (size > MAX_SSID_BYTES) {
                return "";
            }
            return source;
        }});
    }

    /**
     * Enables or greys out the editing controls. Disabling also hides the tips, the visitor list,
     * the password panel and the confirm button; enabling shows the list and lets the panel follow
     * the password switch.
     */
    private void setControlsEnabled(boolean enabled) {
        passwordSwitch.setEnabled(enabled);
        openTimeLayout.setEnabled(enabled);
        ssidEdit.setEnabled(enabled);
        passwordEdit.setEnabled(enabled);
        ssidLabel.setTextColor(activity.getColor(enabled ? R.color.text_gray_v3 : R.color.text_black_40_v3));
        passwordLabel
                .setTextColor(activity.getColor(enabled ? R.color.text_gray_v3 : R.color.text_black_40_v3));

        if (enabled) {
            staListLine.setVisibility(View.VISIBLE);
            deviceListView.setVisibility(View.VISIBLE);
            openTimeLabel.setTextColor(Color.BLACK);
            remainTimeText.setTextColor(activity.getColor(R.color.text_gray_v3));
            ssidEdit.setTextColor(Color.BLACK);
            passwordEdit.setTextColor(Color.BLACK);
            passwordPanel.setVisibility(passwordSwitch.isChecked() ? View.VISIBLE : View.GONE);
        } else {
            passwordTipLayout.setVisibility(View.GONE);
            usernameTipLayout.setVisibility(View.GONE);
            staListLine.setVisibility(View.GONE);
            deviceListView.setVisibility(View.GONE);
            passwordPanel.setVisibility(View.GONE);
            activity.setConfirmVisibility(View.GONE);
            openTimeLabel.setTextColor(activity.getColor(R.color.btn_border_gray_v3));
            remainTimeText.setTextColor(activity.getColor(R.color.btn_border_gray_v3));
            ssidEdit.setTextColor(activity.getColor(R.color.btn_border_gray_v3));
        }

    }

    /**
     * Checking fills in the default SSID for the radio type, with open encryption, when the SSID
     * is empty. It then enables at once for any radio type but G5, and asks for confirmation on
     * G5, where cancelling unchecks the switch again. Unchecking closes the network on the device
     * only when it is enabled; otherwise it just greys out the controls.
     */
    private void onGuestSwitchChecked(boolean isChecked) {
        if (isChecked) {
            if (guestWifiInfo.getSsid().equals("")) {
                guestWifiInfo.setSsid(radioType == RadioType.G5 ? DEFAULT_SSID_5G : DEFAULT_SSID_2G);
                guestWifiInfo.setEncrypt(EncryptMode.OPEN);
            }

            if (radioType != RadioType.G5) {
                enableGuestNetwork();
                return;
            }

            DialogUtil.showCommonDialog(activity, getString(R.string.notice), getString(R.string.save_register),
                    new AppCommonDialog.OnClickResultCallback() {
                        public void cancel() {
                            guestNetworkSwitch.setChecked(false);
                        }

                        public void confirm() {
                            enableGuestNetwork();
                        }
                    });
        } else {
            if (enabledState == STATE_ENABLED) {
                applyCloseGuestNetwork();
                return;
            }

            setControlsEnabled(false);
        }
    }

    /**
     * Sends the current info as enabled, with unlimited duration and remaining time. On success it
     * updates enabledState, redraws and starts the refresh loop, clearing firstLoad so a later
     * visitor load does not post a second message. On failure or exception it unchecks the switch,
     * which runs the switch listener again.
     */
    private void enableGuestNetwork() {
        activity.showWaitingScreen();
        String cloudMac = PreferenceStore.getString("last_cloud_mac");
        guestWifiInfo.setEnabled(true);
        guestWifiInfo.setRaidoTypeEnable(activity.has5GNetwork());
        guestWifiInfo.setRadioType(radioType);
        if (activity.has5GNetwork()) {
            guestWifiInfo.setSsidIndex(ssidIndex);
        }

        guestWifiInfo.setDuration(DURATION_UNLIMITED);
        guestWifiInfo.setRemaining(DURATION_UNLIMITED);
        guestWifiInfo.setRemainSec(DURATION_UNLIMITED);
        ModuleFactory.getSDKService().setGuestWifiInfo(cloudMac, guestWifiInfo,
                new com.huawei.netopen.mobile.sdk.Callback<SetGuestWifiInfoResult>() {
                    public void handle(SetGuestWifiInfoResult data) {
                        if (data.isSuccess()) {
                            ToggleFreBaseFragment.this.enabledState = STATE_ENABLED;
                            ToggleFreBaseFragment.this.updateUiForEnabledState();
                            ToggleFreBaseFragment.this.firstLoad = false;
                            ToggleFreBaseFragment.this.refreshHandler.sendEmptyMessage(MSG_PERIODIC_REFRESH);
                        } else {
                            ToggleFreBaseFragment.this.guestNetworkSwitch.setChecked(false);
                            ToastUtil.show(activity, R.string.create_guest_network_failed);
                        }

                        ToggleFreBaseFragment.this.activity.dismissWaitingScreen();
                    }

                    public void exception(ActionException e) {
                        ToggleFreBaseFragment.this.activity.dismissWaitingScreen();
                        ToggleFreBaseFragment.this.guestNetworkSwitch.setChecked(false);
                        ToastUtil.show(activity, getResources().getString(R.string.net_conn_failed));
                    }
                });
    }

    /**
     * Takes seconds, while 0 (unlimited) and -1 (unknown) only log. Each tick shows the rest as
     * days, hours and minutes: 90,061 s gives 1501 minutes, leaving 1 minute and 25 hours, which
     * gives 1 hour and 1 day. Singular words are used for 1 and also for 0 minutes, and 0 hours
     * are left out.
     */
    private void startCountDown(int remainTime) {
        if (remainTime != DURATION_UNLIMITED && remainTime != NO_VALUE) {
            countDownTimer = new CountDownTimer(remainTime * 1000L, 1000L) {
                public void onTick(long millisUntilFinished) {
                    long totalMinutes = (millisUntilFinished / 1000L) / MINUTE_DIVISOR;
                    long minutes = totalMinutes % MINUTE_DIVISOR;
                    String minuteText = String.valueOf(minutes) + BaseApplication.getInstance()
                            .getString(minutes > 1 ? R.string.minutes : R.string.minute);

                    long totalHours = totalMinutes / MINUTE_DIVISOR;
                    long hours = totalHours % 24;
                    String hourText;
                    if (hours > 1) {
                        hourText = String.valueOf(hours) + BaseApplication.getInstance().getString(
                                R.string.hours);
                    } else if (hours == 0) {
                        hourText = "";
                    } else {
                        hourText = String.valueOf(hours) + BaseApplication.getInstance().getString(
                                R.string.hour);
                    }

                    long days = totalHours / 24;
                    if (days >= 1) {
                        String dayText = String.valueOf(days) + BaseApplication.getInstance().getString(
                                days > 1 ? R.string.days : R.string.day);
                        remainTimeText.setText(dayText + hourText + minuteText);
                    } else {
                        remainTimeText.setText(hourText + minuteText);
                    }

                }

                public void onFinish() {
                    remainTimeText.setText(R.string.minute + 0);
                }
            };
            countDownTimer.start();
            return;
        }

        Logger.info(TAG, "remain seconds:%d", remainTime);
    }

    /**
     * Redraw used after enabling. It cancels the running countdown. When enabled, it counts down
     * from durationMinutes * 60 seconds unless the remaining time is 0, then shows the SSID and
     * encryption; otherwise it greys out the controls and empties the visitor list.
     */
    private void updateUiForEnabledState() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        ssidEdit.clearFocus();
        passwordEdit.clearFocus();
        if (enabledState == STATE_ENABLED) {
            setControlsEnabled(true);
            deviceCountText.setVisibility(View.VISIBLE);
            // Without seconds (-1), minutes are converted: 90 remaining minutes give 5400 seconds.
            int remainSeconds = guestWifiInfo.getRemainSec();
            if (remainSeconds == NO_VALUE) {
                remainSeconds = guestWifiInfo.getRemaining() * MINUTE_DIVISOR;
            }

            durationMinutes = guestWifiInfo.getDuration();
            if (remainSeconds != DURATION_UNLIMITED) {
                startCountDown(durationMinutes * MINUTE_DIVISOR);
            } else {
                remainTimeText.setText(getResources().getString(R.string.visitor_network_all));
            }

            if (guestWifiInfo.getSsid() != null) {
                setTextWithoutWatcher(ssidEdit, guestWifiInfo.getSsid(), true);
            }

            EncryptMode encryptMode = guestWifiInfo.getEncrypt();
            if (encryptMode != null) {
                applyEncryptMode(encryptMode);
            }
        } else {
            setControlsEnabled(false);
            remainTimeText.setText(getResources().getString(R.string.visitor_network_all));
            visitorList.clear();
            deviceCountText.setText(String.format(Locale.ENGLISH, "%d", visitorList.size()));
            visitorAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Redraw after reading or closing. Unlike updateUiForEnabledState, it supplies the default
     * SSID when none is set, always writes the SSID, and counts down from the remaining seconds.
     * When off, it also unchecks the guest switch.
     */
    private void updateUiAfterLoad() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        ssidEdit.clearFocus();
        passwordEdit.clearFocus();
        if (TextUtils.isEmpty(guestWifiInfo.getSsid())) {
            guestWifiInfo.setSsid(radioType == RadioType.G5 ? DEFAULT_SSID_5G : DEFAULT_SSID_2G);
        }

        setTextWithoutWatcher(ssidEdit, guestWifiInfo.getSsid(), true);
        if (enabledState == STATE_ENABLED) {
            setControlsEnabled(true);
            deviceCountText.setVisibility(View.VISIBLE);
            int remainSeconds = guestWifiInfo.getRemainSec();
            if (remainSeconds == NO_VALUE) {
                remainSeconds = guestWifiInfo.getRemaining() * MINUTE_DIVISOR;
            }

            durationMinutes = guestWifiInfo.getDuration();
            if (remainSeconds != DURATION_UNLIMITED) {
                startCountDown(remainSeconds);
            } else {
                remainTimeText.setText(activity.getString(R.string.visitor_network_all));
            }

            EncryptMode encryptMode = guestWifiInfo.getEncrypt();
            if (encryptMode != null) {
                applyEncryptMode(encryptMode);
            }
        } else {
            setControlsEnabled(false);
            guestNetworkSwitch.setChecked(false);
            remainTimeText.setText(getResources().getString(R.string.visitor_network_all));
            visitorList.clear();
            deviceCountText.setText(String.format(Locale.ENGLISH, "%d", visitorList.size()));
            visitorAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Open mode turns the password switch and panel off. Any other mode turns them on and shows
     * the stored password, or the mask when that password is empty.
     */
    private void applyEncryptMode(EncryptMode encryptMode) {
        if (encryptMode == EncryptMode.OPEN) {
            passwordSwitch.setChecked(false);
            setPasswordPanelVisible(false);
        } else {
            passwordSwitch.setChecked(true);
            setPasswordPanelVisible(true);
            setTextWithoutWatcher(passwordEdit, guestWifiInfo.getPassword(), false);
        }
    }

    private void setPasswordPanelVisible(boolean visible) {
        passwordPanel.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * A null mode leaves the switch as it is.
     */
    private void setPasswordSwitchFromMode(EncryptMode encryptMode) {
        if (encryptMode != null) {
            passwordSwitch.setChecked(encryptMode != EncryptMode.OPEN);
        }
    }

    /**
     * Built on first use with the preselection taken from the duration at that time; later calls
     * reuse the same popup.
     */
    private void showOpenTimeMenu() {
        if (openTimePopup == null) {
            int durationType = getDurationOption();
            openTimePopup = new OptionPopup(activity, durationType).init().setCancelable(true)
                    .setCanceledOnTouchOutside(false);
        }

        openTimePopup.setCallback(this);
        openTimePopup.show();
    }

    /**
     * Built on first use with a choice of hours or days and at most three digits, then reused.
     */
    private void showCustomTimeDialog() {
        if (customTimeDialog == null) {
            customTimeDialog = TwoOptInputDialog.build(activity)
                    .setTitle(getString(R.string.custom))
                    .setOptionText(getString(R.string.hour), getString(R.string.day))
                    .setEditBoxTip(getString(R.string.limit_value_only_num), CUSTOM_TIME_MAX_DIGITS)
                    .setCancelable(true)
                    .setCanceledOnTouchOutside(false);
        }

        customTimeDialog.setCallback(this);
        customTimeDialog.show();
    }

    /**
     * Removing all handler messages ends the refresh loop, and cancelling the countdown stops it
     * writing into the view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (refreshHandler != null) {
            refreshHandler.removeCallbacksAndMessages(null);
        }

        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        activity.dismissWaitingScreen();
    }

    @Override
    public void cancel() {
    }

    public void setActivity(NetworkVisitorShowActivity activity) {
        this.activity = activity;
    }

    public void setRadioType(RadioType radioType) {
        this.radioType = radioType;
    }

    public void setSsidIndex(int ssidIndex) {
        this.ssidIndex = ssidIndex;
    }

    /**
     * The popup and the custom dialog both land here. Dialog input is converted to minutes: "3"
     * hours gives 180 and "2" days gives 2880, while blank, 0 or non-numeric text returns false.
     * Popup position 6 only opens the dialog. Other positions set durationOption, and every
     * position except 6 then saves in custom mode through saveWithConfirm.
     */
    @Override
    public boolean notice(int position, String value) {
        // positions 1 and 2 come from the custom time dialog (hours / days)
        if (position <= 2) {
            try {
                if (!StringUtils.isBlank(value) && Integer.parseInt(value) != 0) {
                    int durationValue = Integer.parseInt(value);
                    if (position == 1) {
                        customDuration = durationValue * MINUTE_DIVISOR;
                    } else {
                        customDuration = durationValue * DURATION_1_DAY_MINUTES;
                    }
                } else {
                    ToastUtil.show(activity, R.string.input_not_blank);
                    return false;
                }
            } catch (NumberFormatException exception) {
                Logger.error(TAG, "NumberFormatException");
                return false;
            }

            // durationOption is DURATION_MENU_CUSTOM from the earlier position-6 choice, so
            // customDuration is the value saved.
            saveMode = SAVE_MODE_CUSTOM;
            saveWithConfirm();
            return true;
        }


        switch (position) {
            case DURATION_TYPE_5_HOURS:
                durationOption = DURATION_MENU_5_HOURS;
                break;
            case DURATION_TYPE_CUSTOM:
                durationOption = DURATION_MENU_CUSTOM;
                openTimePopup.dismiss();
                showCustomTimeDialog();
                return true;
            case DURATION_TYPE_1_DAY:
                durationOption = DURATION_MENU_1_DAY;
                break;
            case DURATION_TYPE_UNLIMITED:
                durationOption = DURATION_MENU_UNLIMITED;
                break;
            default:
                break;
        }

        saveMode = SAVE_MODE_CUSTOM;
        saveWithConfirm();
        return true;

    }

    /**
     * Ignored until guest info has been read; only the open-time row opens the menu.
     */
    @Override
    public void onClick(View v) {
        if (guestWifiInfo == null) {
            Logger.info(TAG, "mGuestWifiInfo == null");
            return;
        }

        if (v.getId() != R.id.set_wifi_open_time) {
            return;
        }
        showOpenTimeMenu();
    }

    /**
     * Stops if validateInput rejected the input. The confirm text starts with a complexity warning
     * when the password switch is on outside custom mode and the password equals the SSID or fails
     * the common complexity check. Confirming reads fresh settings and saves, while cancelling
     * restores the password switch only in cancellable mode.
     */
    public void saveWithConfirm() {
        if (validateInput()) {
            return;
        }

        String ssid = ssidEdit.getInputText();
        char[] passwordChars = passwordEdit.getInputText().toCharArray();
        String message = getString(R.string.save_register);
        if (passwordSwitch.isChecked() && saveMode != SAVE_MODE_CUSTOM
                && (Arrays.equals(passwordChars, ssid.toCharArray()) || !PasswordComplexCheck.checkCommonComplexValid(passwordChars))) {
            message = getString(R.string.checked_pw_complex) + "\n\n" + message;
        }

        SafeCleanPwdUtil.clearPwdChars(passwordChars);
        DialogUtil.showCommonDialog(activity, getString(R.string.notice), message, new AppCommonDialog.OnClickResultCallback() {
            public void cancel() {
                if (saveMode == SAVE_MODE_CANCELLABLE) {
                    saveMode = SAVE_MODE_DEFAULT;
                    passwordSwitch.setChecked(true);
                }
            }

            public void confirm() {
                loadGuestWifiInfoFromCloud();
            }
        });
    }

    /**
     * Applies a read of the guest settings. Answers arriving after the activity is destroyed are
     * dropped. Enabled info sets state 1 and loads visitors with the waiting screen, while
     * disabled info sets 0.
     */
    private class GuestWifiStateCallback implements com.huawei.netopen.mobile.sdk.Callback<GuestWifiInfo> {

        @Override
        public void handle(GuestWifiInfo data) {
            if (activity.isDestroyed()) {
                return;
            }

            setGuestWifiInfoOrDefault(data);
            if (guestWifiInfo.isEnabled()) {
                enabledState = STATE_ENABLED;
                guestWifiInfo = data;
                refreshVisitors(true, false);
            } else {
                enabledState = DURATION_UNLIMITED;
            }

            updateUiAfterLoad();
            // Only the first answer sets the password switch from the encryption mode; infoLoaded
            // then becomes true, so later switch presses can save.
            if (!infoLoaded) {
                EncryptMode encryptMode = guestWifiInfo.getEncrypt();
                setPasswordSwitchFromMode(encryptMode);
                passwordPanel.setVisibility(
                        guestWifiInfo.isEnabled() && passwordSwitch.isChecked() ? View.VISIBLE : View.GONE);
            }

            activity.dismissWaitingScreen();
            infoLoaded = true;
        }

        /**
         * On failure the screen shows a disabled network with the default SSID for this radio
         * type. The error toast appears only without per-index support, and infoLoaded is still
         * set.
         */
        public void exception(ActionException e) {
            Logger.error(TAG, "getGuestWifiInfo exception: %s, message: %s", e.getErrorCode(), e.getErrorMessage());
            enabledState = DURATION_UNLIMITED;
            guestWifiInfo = new GuestWifiInfo();
            guestWifiInfo.setSsidIndex(ssidIndex);
            guestWifiInfo.setEnabled(false);
            guestWifiInfo.setSsid(radioType == RadioType.G5 ? DEFAULT_SSID_5G : DEFAULT_SSID_2G);
            ssidEdit.setText(guestWifiInfo.getSsid());
            if (!FeatureCapability.getInstance().isGuestSsidIndexSupported()) {
                ToastUtil.show(activity, ErrorMessageUtil.getErrorMessage(e.getErrorCode()));
            }

            updateUiAfterLoad();
            activity.dismissWaitingScreen();
            infoLoaded = true;
        }
    }

    /**
     * Used only by the pre-save read: success continues the save in onGuestWifiInfoLoaded, and
     * failure ends it with a toast.
     */
    private class GuestWifiInfoCallback implements com.huawei.netopen.mobile.sdk.Callback<GuestWifiInfo> {

        @Override
        public void handle(GuestWifiInfo info) {
            onGuestWifiInfoLoaded(info);
        }

        @Override
        public void exception(ActionException e) {
            Logger.error(TAG, e.getErrorMessage());
            activity.dismissWaitingScreen();
            ToastUtil.show(activity, ErrorMessageUtil.getErrorMessage(e.getErrorCode()));
        }
    }

}
