/*
 * Lets the user create or edit a guest Wi-Fi network by entering its SSID, choosing whether it
 * needs a password, and picking how long it lasts. initView prefills the form from intent extras
 * and from the SSID last saved for the current family. The chosen duration is kept in durationType
 * and, for a custom length, in customDurationMinutes. Save checks the inputs and asks for
 * confirmation. loadGuestWifiInfo then sets controllerService and cloudMac and fetches the current
 * guest configuration, and only after that does saveGuestWifiInfo build and send the new one. On
 * success it stores the SSID and finishes with RESULT_OK.
 */
package com.huawei.netopen.homenetwork.ont.guestnetwork;

import com.huawei.netopen.common.sdk.ModuleFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.linkhome.R;
import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.homenetwork.common.activity.UIActivity;
import unnamed.CallbackLogger;
import unnamed.PreferenceStore;
import com.huawei.netopen.homenetwork.common.utils.DialogUtils;
import com.huawei.netopen.homenetwork.common.utils.DurationListener;
import com.huawei.netopen.homenetwork.common.utils.EditTextUtil;
import com.huawei.netopen.module.core.utils.ErrorMessageUtil;
import unnamed.StringUtils2;
import com.huawei.netopen.homenetwork.common.utils.SystemUtils;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.homenetwork.common.view.DurationDialog;
import com.huawei.netopen.homenetwork.common.view.EditTextWithClear;
import com.huawei.netopen.homenetwork.common.view.SwitchButton;
import com.huawei.netopen.homenetwork.common.view.dialog.ConfirmCallback;
import com.huawei.netopen.homenetwork.login.CopyDisabledCallback;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import unnamed.ControllerProvider;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.EncryptMode;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.GuestWifiInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.RadioType;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.SetGuestWifiInfoResult;

/**
 * 创建/修改访客网络
 */

public class GuestNetworkCreateActivity extends UIActivity implements View.OnClickListener, DurationListener {
    /**
     * Duration codes kept in durationType. saveGuestWifiInfo turns them into minutes (5 hours to
     * 300, 24 hours to 1440, forever to 0, custom to customDurationMinutes), and initView maps
     * those minute values back to codes.
     */
    public static final int DURATION_5_HOURS = 1;
    public static final int DURATION_CUSTOM = 2;
    public static final int DURATION_24_HOURS = 3;
    public static final int DURATION_FOREVER = 4;
    /**
     * initView reads these extras by the same literal strings, so the keys and the literals must
     * stay in step.
     */
    public static final String SSID_INDEX_KEY = "ssid_index";
    public static final String SSID_INDEX_5G_KEY = "ssid_index_5g";
    /**
     * Created the first time showDurationDialog runs and reused after that, so later openings keep
     * the same dialog instance.
     */
    DurationDialog durationDialog;
    private static final String TAG = "GuestNetworkCreateActivity";
    private TextView titleView;
    private TextView timeView;
    private SwitchButton passwordSwitch;
    private EditTextWithClear ssidEdit;
    private LinearLayout passwordPanel;
    private EditTextWithClear passwordEdit;
    private CheckBox showPasswordCheck;
    private TextView fiveHoursView;
    private TextView customDurationView;
    private TextView oneDayView;
    private TextView foreverView;
    private LinearLayout passwordTipPanel;
    /**
     * The selected duration code. initView sets it in every branch of its switch, and
     * playEnterAnimation highlights the view that matches it.
     */
    private int durationType;
    /**
     * Replaced by the intent extra in initView, and again by the fetched configuration's index in
     * saveGuestWifiInfo when one is returned.
     */
    private int ssidIndex = 2;
    /**
     * Starts at 0 here, but initView overwrites it with the intent extra, which defaults to 8 when
     * absent.
     */
    private int ssidIndex5G = 0;
    /**
     * Set in loadGuestWifiInfo before saveGuestWifiInfo runs, and saveGuestWifiInfo fetches it
     * again if it is still null.
     */
    private ControllerProvider controllerService;
    /**
     * Read from the "last_cloud_mac" preference in loadGuestWifiInfo and passed to both the get
     * and the set SDK calls.
     */
    private String cloudMac;
    /**
     * Scopes the stored SSID under the key "guest_network_ssid_" + familyId, so each family
     * prefills its own last guest SSID.
     */
    private String familyId;
    /**
     * A custom duration in minutes, coming either from the intent extra or from the duration
     * dialog. saveGuestWifiInfo sends it only when durationType is DURATION_CUSTOM.
     */
    private int customDurationMinutes;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guest_network_create;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setImmersiveMode(false);
        // Binds every view field and listener, so it must run before any line below touches
        // timeView, ssidEdit or the password views.
        restartApp();
        familyId = BaseSharedPreferences.getString("familyID");
        ssidIndex = getIntent().getIntExtra("ssid_index", 2);
        ssidIndex5G = getIntent().getIntExtra("ssid_index_5g", 8);
        String ssid = PreferenceStore.getString("guest_network_ssid_" + familyId);
        // The duration in minutes, or -1 when the extra is missing, which falls into the custom
        // branch and hides the time label.
        int duration = getIntent().getIntExtra("duration", -1);
        ssidEdit.setText(ssid);
        // 0 selects forever, 300 selects five hours and 1440 selects a day. Any other value is
        // treated as a custom duration.
        switch (duration) {
            case 0:
                durationType = GuestNetworkCreateActivity.DURATION_FOREVER;
                timeView.setText(getString(R.string.visitor_network_all));
                break;
            case 300:
                durationType = GuestNetworkCreateActivity.DURATION_5_HOURS;
                timeView.setText(getString(R.string.visitor_network_5_hours));
                break;
            case 1440:
                durationType = GuestNetworkCreateActivity.DURATION_24_HOURS;
                timeView.setText(getString(R.string.visitor_network_24_hours));
                break;
            default:
                durationType = GuestNetworkCreateActivity.DURATION_CUSTOM;
                // A negative value hides timeView, and onConfirmAndSave treats a hidden label as
                // "no duration chosen" and blocks saving.
                if (duration >= 0) {
                    customDurationMinutes = duration;
                    StringBuffer text = new StringBuffer();
                    // Whole days plus leftover whole hours, with leftover minutes dropped. For
                    // example, 1500 minutes gives day = 1 and hour = 60 / 60 = 1, so the label
                    // reads 1 day and 1 hour.
                    if (duration >= 1440) {
                        int day = duration / (24 * 60);
                        int hour = duration % (24 * 60) / 60;
                        text.append(day).append(getString(day <= 1 ? R.string.day : R.string.days));
                        if (hour > 0) {
                            text.append(hour).append(getString(hour <= 1 ? R.string.hour : R.string.hours));
                        }
                    } else {
                        // Below one day only whole hours are shown. For example, 90 minutes shows
                        // 1 hour, and 30 minutes shows 0 with the singular hour string.
                        int hour = duration / 60;
                        text.append(hour).append(getString(hour <= 1 ? R.string.hour : R.string.hours));
                    }
                    timeView.setText(text);
                } else {
                    timeView.setVisibility(View.GONE);
                }
                break;
        }
        playEnterAnimation();
        // The switch is the inverse of this flag. Checked means an open network, which is how
        // saveGuestWifiInfo and onConfirmAndSave read it, so encrypted input shows the password
        // panel and leaves the switch unchecked.
        boolean pwdVisibility = getIntent().getBooleanExtra("is_encrypty", false);
        onConfClick(pwdVisibility);
        passwordSwitch.setChecked(!pwdVisibility);
        String password = getIntent().getStringExtra("pass_word");
        if (!TextUtils.isEmpty(password)) {
            passwordEdit.setText(password);
        }

    }

    /**
     * Builds a fresh GuestWifiInfo from the form and sends it. The fetched configuration passed in
     * is used only to pick up the SSID indexes, and may be null.
     */
    private void saveGuestWifiInfo(GuestWifiInfo guestWifiInfo) {
        final String ssid = ssidEdit.getInputText();
        final String password = passwordEdit.getInputText();
        if (null == controllerService) {
            controllerService = ModuleFactory.getSDKService();
        }
        GuestWifiInfo guestWifiInfo1 = new GuestWifiInfo();
        guestWifiInfo1.setSsid(ssid);
        // A checked switch sends an open network with no password. Otherwise the typed password is
        // sent with mixed WPA2/WPA PSK.
        if (passwordSwitch.isChecked()) {
            guestWifiInfo1.setEncrypt(EncryptMode.OPEN);
        } else {
            guestWifiInfo1.setPassword(password);
            guestWifiInfo1.setEncrypt(EncryptMode.MIXD_WPA2_WPA_PSK);
        }
        // Any other code leaves the duration unset on the request. Every value that initView and
        // the dialog assign is covered here.
        switch (durationType) {
            case DURATION_5_HOURS:
                guestWifiInfo1.setDuration(300);
                break;
            case DURATION_CUSTOM:
                guestWifiInfo1.setDuration(customDurationMinutes);
                break;
            case DURATION_24_HOURS:
                guestWifiInfo1.setDuration(24 * 60);
                break;
            case DURATION_FOREVER:
                guestWifiInfo1.setDuration(0);
                break;
            default:
                break;
        }
        guestWifiInfo1.setEnabled(true);
        // When the router returns a configuration, its indexes replace the intent values, and the
        // request is pinned to 2.4G on that index.
        if (null != guestWifiInfo) {
            ssidIndex = guestWifiInfo.getSsidIndex();
            ssidIndex5G = guestWifiInfo.getSsidIndex5G();
            CallbackLogger.debug(TAG, "setGuestWifiInfo:isRaidoTypeEnable=" + guestWifiInfo.isRaidoTypeEnable());
            guestWifiInfo.setRaidoTypeEnable(false);
            // 访客网络用2.4G方式开启
            guestWifiInfo1.setRadioType(RadioType.G2P4);
            guestWifiInfo1.setSsidIndex(ssidIndex);
        }
        guestWifiInfo1.setRaidoTypeEnable(false);
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("wifi=").append(ssid).append(" ")
                .append("isRaidoTypeEnable=").append(guestWifiInfo1.isRaidoTypeEnable()).append(" ")
                .append("EncryptMode=").append(guestWifiInfo1.getEncrypt()).append(" ")
                .append("Index=").append(guestWifiInfo1.getSsidIndex()).append(" ")
                .append("Index5G=").append(guestWifiInfo1.getSsidIndex5G()).append(" ")
                .append("RadioType=").append(guestWifiInfo1.getRadioType() == null ? "null" : guestWifiInfo1.getRadioType().getValue()).append(" ");
        CallbackLogger.debug(TAG, "setGuestWifiInfo:" + stringBuilder.toString());
        Log.i(TAG, "setGuestWifiInfo:" + stringBuilder.toString());
        // On success, the SSID is saved so initView can prefill it next time, and the screen
        // closes with RESULT_OK. On failure, a toast is shown. Both paths and the error path end
        // the loading indicator that loadGuestWifiInfo showed.
        controllerService.setGuestWifiInfo(cloudMac, guestWifiInfo1, new Callback<SetGuestWifiInfoResult>() {
            @Override
            public void handle(SetGuestWifiInfoResult o) {
                CallbackLogger.debug(TAG, "setGuestWifiInfo:isSuccess=" + o.isSuccess());
                if (o.isSuccess()) {
                    PreferenceStore.putString("guest_network_ssid_" + familyId, ssid);
                    setResult(RESULT_OK);
                    finish();
                } else {
                    ToastUtil.show(GuestNetworkCreateActivity.this, getResources().getString(R.string.create_guest_network_failed));
                }
                hideLoading();
            }

            @Override
            public void exception(ActionException e) {
                CallbackLogger.error(TAG, "setGuestWifiInfo:errorCode=" + e.getErrorCode() + "  ErrorMessage=" + e.getErrorMessage());
                CallbackLogger.printException(TAG, "setGuestWifiInfo:", e);
                hideLoading();
                ToastUtil.show(GuestNetworkCreateActivity.this, ErrorMessageUtil.getErrorMessage(e.getErrorCode()));
            }
        });
    }

    /**
     * The password field and its hint panel are always shown or hidden together.
     */
    private void onConfClick(boolean pwdVisibility) {
        int pwdvisibility = pwdVisibility ? View.VISIBLE : View.GONE;
        passwordPanel.setVisibility(pwdvisibility);
        passwordTipPanel.setVisibility(pwdvisibility);
    }

    /**
     * Each preset sets durationType and its label and makes timeView visible, which is the
     * condition onConfirmAndSave checks before saving.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_create_guest_choose_five_hours:
                timeView.setVisibility(View.VISIBLE);
                durationType = DURATION_5_HOURS;
                timeView.setText(getString(R.string.visitor_network_5_hours));
                break;
            case R.id.tv_create_guest_choose_custom:
                // durationType switches to custom and the label text changes only when the dialog
                // reports a value in onDurationParsed.
                showDurationDialog();
                break;
            case R.id.tv_create_guest_choose_one_day:
                timeView.setVisibility(View.VISIBLE);
                durationType = DURATION_24_HOURS;
                timeView.setText(getString(R.string.visitor_network_24_hours));
                break;
            case R.id.tv_create_guest_choose_forever:
                timeView.setVisibility(View.VISIBLE);
                durationType = DURATION_FOREVER;
                timeView.setText(getString(R.string.visitor_network_all));
                break;
            default:
                break;
        }
        // Repaints the duration buttons so only the current durationType is highlighted.
        playEnterAnimation();
    }

    /**
     * The selected duration view gets the theme color with white text, and the other three get the
     * fixed unselected colors.
     */
    private void playEnterAnimation() {
        int color = getResources().getColor(R.color.theme_color);
        fiveHoursView.setBackgroundColor(durationType == DURATION_5_HOURS ? color : 0xFFDDDDDD);
        fiveHoursView.setTextColor(durationType == DURATION_5_HOURS ? Color.WHITE : 0x7f000000);
        customDurationView.setBackgroundColor(durationType == DURATION_CUSTOM ? color : 0xFFDDDDDD);
        customDurationView.setTextColor(durationType == DURATION_CUSTOM ? Color.WHITE : 0x7f000000);
        oneDayView.setBackgroundColor(durationType == DURATION_24_HOURS ? color : 0xFFDDDDDD);
        oneDayView.setTextColor(durationType == DURATION_24_HOURS ? Color.WHITE : 0x7f000000);
        foreverView.setBackgroundColor(durationType == DURATION_FOREVER ? color : 0xFFDDDDDD);
        foreverView.setTextColor(durationType == DURATION_FOREVER ? Color.WHITE : 0x7f000000);
    }

    /**
     * Clears the highlight from all four duration views. The duration dialog triggers it through
     * resetDurationStyles and onDurationParsed.
     */
    private void playExitAnimation() {
        fiveHoursView.setBackgroundColor(0xFFDDDDDD);
        fiveHoursView.setTextColor(0x7f000000);
        customDurationView.setBackgroundColor(0xFFDDDDDD);
        customDurationView.setTextColor(0x7f000000);
        oneDayView.setBackgroundColor(0xFFDDDDDD);
        oneDayView.setTextColor(0x7f000000);
        foreverView.setBackgroundColor(0xFFDDDDDD);
        foreverView.setTextColor(0x7f000000);
    }

    /**
     * Binds the views, turns the shared top bar into a back button plus a Save text button,
     * disables the copy/paste menu on both inputs, masks the password by default, and hooks up the
     * duration, switch and show-password listeners.
     */
    private void restartApp() {
        timeView = findViewById(R.id.tv_time);
        findViewById(R.id.iv_top_white_rightfirstbutton).setVisibility(View.GONE);
        findViewById(R.id.iv_top_white_leftbutton).setOnClickListener(v -> onBackClicked(v));
        TextView saveView = findViewById(R.id.tv_topwhite_righttext);
        saveView.setVisibility(View.VISIBLE);
        saveView.setText(getResources().getString(R.string.save));
        saveView.setTextColor(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? getResources().getColor(R.color.text_blue, null) : getResources().getColor(R.color.text_blue));
        saveView.setOnClickListener(v -> onSaveClicked(v));
        passwordSwitch = findViewById(R.id.switch_create_guest_network_is_with_password);
        ssidEdit = findViewById(R.id.edit_create_guest_network_ssid);
        passwordPanel = findViewById(R.id.ll_create_guest_network_panel);
        passwordEdit = findViewById(R.id.edit_create_guest_network_password);
        showPasswordCheck = findViewById(R.id.cb_create_guest_network_show_password);
        fiveHoursView = findViewById(R.id.tv_create_guest_choose_five_hours);
        customDurationView = findViewById(R.id.tv_create_guest_choose_custom);
        oneDayView = findViewById(R.id.tv_create_guest_choose_one_day);
        foreverView = findViewById(R.id.tv_create_guest_choose_forever);
        passwordTipPanel = findViewById(R.id.ll_create_guest_network_passwords_tip);
        titleView = findViewById(R.id.tv_topwhite_centertitle);
        titleView.setText(R.string.setting);
        titleView.setVisibility(View.VISIBLE);
        ssidEdit.setCustomSelectionActionModeCallback(new CopyDisabledCallback());
        passwordEdit.setCustomSelectionActionModeCallback(new CopyDisabledCallback());
        EditTextUtil.applyInputFilter((passwordEdit.getEdtInput()));
        titleView.setTextColor(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? getResources().getColor(R.color.black, null) : getResources().getColor(R.color.black));
        fiveHoursView.setOnClickListener(this);
        customDurationView.setOnClickListener(this);
        oneDayView.setOnClickListener(this);
        foreverView.setOnClickListener(this);
        passwordSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> onPasswordSwitchChanged(buttonView, isChecked));
        passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        showPasswordCheck.setOnCheckedChangeListener((buttonView, isChecked) -> togglePasswordVisibility(buttonView, isChecked));
    }

    /**
     * The listener is set again each time before showing, so results always come back to this
     * activity. Tapping outside does not dismiss the dialog.
     */
    private void showDurationDialog() {
        if (durationDialog == null) {
            durationDialog = new DurationDialog(this).builder().cancelable(true).canceledOnTouchOutside(false);
        }
        durationDialog.setDurationListener(this);
        durationDialog.showDialog();
    }

    private void onSaveClicked(View v) {
        onConfirmAndSave();
    }

    /**
     * Hides the keyboard, then validates in order: SSID present and 6 to 32 characters, a password
     * of 8 to 63 characters unless the network is open, and a visible duration label. The first
     * failure shows a toast and stops. For example, a 5-character SSID is rejected before the
     * password is checked.
     */
    private void onConfirmAndSave() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        final String ssid = ssidEdit.getInputText();
        final String password = passwordEdit.getInputText();
        if (TextUtils.isEmpty(ssid)) {
            ToastUtil.show(this, R.string.netwokvisitor_name_is_null);
            return;
        }
        if (ssid.length() > 32 || ssid.length() < 6) {
            ToastUtil.show(this, R.string.account_length_limit);
            return;
        }
        if (!passwordSwitch.isChecked()) {
            if (TextUtils.isEmpty(password)) {
                ToastUtil.show(this, R.string.password_cannot_empty);
                return;
            }
            if (password.length() < 8 || password.length() > 63) {
                ToastUtil.show(this, R.string.netwokvisitor_psd_rule);
                return;
            }
        }
        if (timeView.getVisibility() == View.GONE) {
            ToastUtil.show(this, R.string.select_time);
            return;
        }
        StringBuffer msg = new StringBuffer();
        msg.append(getString(R.string.save_register));
        DialogUtils.showConfirmDialog(this, getString(R.string.notice), msg.toString(), new ConfirmCallback() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onConfirm() {
                // The fetch-then-save chain starts only when SystemUtils.isActionBlocked reports
                // false.
                if (!SystemUtils.isActionBlocked(GuestNetworkCreateActivity.this)) {
                    loadGuestWifiInfo();
                }
            }
        });
    }

    /**
     * Removes leading '0' characters, and keeps "0" when the string is all zeros. For example,
     * "007" breaks at index 2 and returns "7", while "000" never breaks, so start stays 0 and it
     * returns "0". Callers must pass a non-empty string; onDurationParsed checks that first.
     */
    private String stripLeadingZeros(String str) {
        char ch[] = str.toCharArray();
        int start = 0;
        for (int i = 0; i < ch.length; i++) {
            if ('0' != ch[i]) {
                start = i;
                break;
            }
        }
        if (0 == start && ch[start] == '0') {
            return "0";
        }
        return str.substring(start, ch.length);
    }

    @Override
    public void resetDurationStyles() {
        playExitAnimation();
    }

    /**
     * hourOrDay 1 means the dialog value is in hours, and any other value means days. A value of
     * zero hides timeView, which blocks saving until another duration is chosen.
     */
    @Override
    public void onDurationParsed(int hourOrDay, String hourOrdate) {
        playExitAnimation();
        if (StringUtils2.isEmpty(hourOrdate)) {
            return;
        }
        String numPart = stripLeadingZeros(hourOrdate);
        if (Integer.parseInt(numPart) == 0) {
            timeView.setVisibility(View.GONE);
            return;
        }
        timeView.setVisibility(View.VISIBLE);
        durationType = DURATION_CUSTOM;
        String durationString = null;
        // Converts the hours to minutes and labels them as days plus hours. For example, "030"
        // becomes "30", which is 1800 minutes, and since 30 >= 24 the label is 1 day and 6 hours.
        if (hourOrDay == 1) {
            try {
                customDurationMinutes = Integer.parseInt(numPart) * 60;
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            if (Integer.parseInt(numPart) >= 24) {
                durationString = Integer.parseInt(numPart) / 24 + getString(R.string.day);
                if (Integer.parseInt(numPart) % 24 > 0) {
                    durationString +=
                            Integer.parseInt(numPart) % 24 + getString(Integer.parseInt(numPart) % 24 <= 1 ? R.string.hour : R.string.hours);
                }
            } else {
                durationString = numPart + getString(Integer.parseInt(numPart) <= 1 ? R.string.hour : R.string.hours);

            }
        } else {
            // Converts the days to minutes. For example, "2" gives 2 * 60 * 24 = 2880 minutes,
            // shown with the plural day string.
            try {
                customDurationMinutes = Integer.parseInt(numPart) * 60 * 24;
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            durationString = numPart + getString(Integer.parseInt(numPart) <= 1 ? R.string.day : R.string.days);
        }
        timeView.setText(durationString);
    }

    /**
     * A checked switch means an open network, so the password panel and its hint are hidden.
     */
    private void onPasswordSwitchChanged(SwitchButton button, boolean checked) {
        onConfClick(!checked);
    }

    /**
     * A checked box shows the password as plain text, and an unchecked box masks it again.
     */
    private void togglePasswordVisibility(CompoundButton buttonView, boolean isChecked) {
        passwordEdit.setTransformationMethod(isChecked ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
    }

    /**
     * Closes the screen without sending anything and without setting a result.
     */
    private void onBackClicked(View v) {
        finish();
    }

    /**
     * Shows the loading indicator and fetches the current guest configuration, then hands off to
     * saveGuestWifiInfo. If the fetch fails, the indicator is hidden here and an error toast is
     * shown.
     */
    private void loadGuestWifiInfo() {
        showLoading();
        controllerService = ModuleFactory.getSDKService();
        cloudMac = PreferenceStore.getString("last_cloud_mac");
        controllerService.getGuestWifiInfo(cloudMac, new Callback<GuestWifiInfo>() {
            @Override
            public void handle(final GuestWifiInfo guestWifiInfo) {
                // Both branches call saveGuestWifiInfo. A null result only means the indexes from
                // the intent are kept.
                if (null != guestWifiInfo) {
                    saveGuestWifiInfo(guestWifiInfo);
                } else {
                    saveGuestWifiInfo(null);
                }
            }

            @Override
            public void exception(ActionException e) {
                CallbackLogger.error(TAG, e.getErrorMessage());
                hideLoading();
                ToastUtil.show(GuestNetworkCreateActivity.this, ErrorMessageUtil.getErrorMessage(e.getErrorCode()));
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hides the loading indicator in case the activity is destroyed while a request is still
        // pending.
        hideLoading();
    }
}
