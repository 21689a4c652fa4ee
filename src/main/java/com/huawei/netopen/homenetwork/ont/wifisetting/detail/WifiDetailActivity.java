/*
 * Drives a screen for creating or editing one Wi-Fi network. It reads a WifiInfo from the
 * launching Intent, or builds a default one when none is passed, and keeps an untouched copy next
 * to the working one. Each editing input writes into the working WifiInfo and then calls
 * controller.onWifiInfoChanged(); save, back handling and initial setup are handed to a
 * WifiSettingController. A WifiDetailViewModel reports loading, create, setting and delete
 * outcomes, which become toasts, dialogs or finishing the activity. Bandwidth and signal-mode
 * choices come from string-array resources picked by radio type, standard, encryption and
 * capability flags, and changing one choice can reset dependent ones.
 */
package com.huawei.netopen.homenetwork.ont.wifisetting.detail;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Parcel;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.lifecycle.ViewModelProvider;

import com.huawei.netopen.R;
import com.huawei.netopen.common.utils.security.SecurityViewHelper;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.AppInputDialog;
import com.huawei.netopen.common.ui.dialog.AppItemDialog;
import com.huawei.netopen.common.ui.dialog.CustomViewDialog;
import com.huawei.netopen.common.ui.view.EditTextWithClear;
import com.huawei.netopen.common.ui.view.EditTextWithRangeNumber;
import com.huawei.netopen.homenetwork.common.view.SwitchButton;
import com.huawei.netopen.common.utils.tools.KeyboardUtil;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.common.utils.app.TextUtil;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.homenetwork.ont.wifisetting.detail.view.SettingItemSelectorView;
import com.huawei.netopen.homenetwork.ont.wifisetting.NumberValidator;
import com.huawei.netopen.homenetwork.ont.wifisetting.SpeedFormatter;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.EncryptMode;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.RadioType;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.WifiInfo;
import com.huawei.netopen.common.activity.SecureBaseActivity;
import com.huawei.netopen.module.core.feature.FeatureCapability;
import com.huawei.netopen.module.core.utils.RoleUtil;
import com.huawei.netopen.module.core.utils.ErrorMessageUtil;
import com.huawei.netopen.module.core.utils.DeviceMacUtil;

import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;

import unnamed.EncryptModeSetting;
import unnamed.DeviceCapability;
import unnamed.PreferenceStore;
import unnamed.WifiDetailViewModel;
import unnamed.WifiListRefresher;
import com.huawei.netopen.common.constants.StringConstants;

/**
 * Wi-Fi设置-编辑Wi-Fi界面
 *
 */
public class WifiDetailActivity extends SecureBaseActivity {
    /**
     * Intent extra key for the Parcelable WifiInfo to edit. When the extra is missing or null,
     * readIntentData switches to create mode.
     */
    private static final String EXTRA_WIFI_INFO = "wifiInfo";

    /**
     * Intent extra key for a boolean that is passed to the controller. It is read with a default
     * of false.
     */
    private static final String EXTRA_DISABLE_DELETE = "disableDelete";

    private static final int STATE_IDLE = 0;

    private static final int STATE_SAVING = 2;

    private static final int STATE_DONE = 3;

    /**
     * VLAN ID placed in the hidden input when the network has no VLAN (empty or "0"). Turning the
     * switch on then starts from a value inside 1..4094.
     */
    private static final String DEFAULT_VLAN_ID = "1";

    /**
     * Compared with the password field's hint on focus. When the hint equals this text, the hint
     * and colour saved in setupPasswordInput are put back.
     */
    final static String PASSWORD_MASK = "••••••";

    // 顶部
    private ImageView topLeftImage;

    TextView titleText;

    /**
     * Tapping this image hides the keyboard and calls controller.save().
     */
    ImageView topRightImage;

    // 启用
    private SwitchButton enableSwitch;

    // 用户名
    EditTextWithClear ssidInput;

    /**
     * Visible only while the SSID input has focus.
     */
    private LinearLayout usernameTipLayout;

    // 密码
    LinearLayout passwordLayout;

    /**
     * Each text change is copied into wifiInfo as the password.
     */
    EditTextWithClear passwordInput;

    /**
     * Visible only while the password input has focus.
     */
    private LinearLayout passwordTipLayout;

    /**
     * Switches the password between masked and plain display. It stays hidden while the field is
     * empty.
     */
    private CheckBox passwordEyeCheck;

    // 频段
    LinearLayout radioTypeLayout;

    /**
     * initViews fills this with the radio type's enum value. showRadioTypeDialog replaces it with
     * the localized option label.
     */
    TextView radioTypeText;

    // 隐藏SSID
    private SwitchButton hideSsidSwitch;

    // 编辑-信道带宽
    private LinearLayout bandwidthLayout;

    private TextView bandwidthText;

    // 编辑-Wi-Fi信号模式
    private LinearLayout signalModeLayout;

    private TextView signalModeText;

    /**
     * This row, the two speed rows and their labels form one group whose container is hidden when
     * none of the three rows is visible.
     */
    private LinearLayout maxUserLayout;

    private TextView maxUserText;

    private LinearLayout limitSpeedLayout;

    private LinearLayout uploadLimitSpeedLayout;

    private TextView limitSpeedText;

    private TextView uploadLimitSpeedText;

    // VLAN ID
    private SwitchButton vlanSwitch;

    /**
     * Range tip for the VLAN ID. It shows while the input has focus or right after the switch is
     * turned on.
     */
    private LinearLayout vlanTipLayout;

    /**
     * Limited to 1..4094 in setupVlanInput, and checked again in validateVlanId.
     */
    private EditTextWithRangeNumber vlanIdInput;

    private TextView vlanTip;

    // 编辑- 加密模式
    private SettingItemSelectorView encryptSelector;

    /**
     * Working copy that every edit handler writes into. It is never replaced after readIntentData.
     */
    WifiInfo wifiInfo;

    /**
     * Snapshot taken by a Parcel round-trip before any user edit. It is handed, together with
     * wifiInfo, to SettingsHolder.
     */
    WifiInfo originalWifiInfo;

    SettingsHolder settingsHolder;

    WifiSettingController controller;

    /**
     * Created in observeViewModel, which init runs after controller.initialize(), so it is null
     * before that point.
     */
    WifiDetailViewModel viewModel;

    /**
     * Last error message pushed by the view model; nothing in this class displays it.
     */
    String errorMessage;

    /**
     * Opens the screen for a result with request code 1001. Passing a null wifiInfo makes the
     * screen create a new network instead of editing one.
     */
    public static void start(final Activity activity, final WifiInfo wifiInfo, final boolean disableDelete) {
        Intent intent = new Intent(activity, WifiDetailActivity.class);
        intent.putExtra(EXTRA_WIFI_INFO, wifiInfo);
        intent.putExtra(EXTRA_DISABLE_DELETE, disableDelete);
        activity.startActivityForResult(intent, 1001);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wifi_detail;
    }

    @Override
    protected void init(final Bundle savedInstanceState) {
        setSwipeBackEnable(false);
        // readIntentData must come first, because bindViews and initViews read wifiInfo and the
        // option arrays depend on it, and the controller is built there before
        // controller.initialize() runs. observeViewModel comes last, so loadData starts only after
        // the views are bound and filled.
        readIntentData();
        bindViews();
        initViews();
        controller.initialize();
        observeViewModel();
    }

    /**
     * Decides between edit mode (a WifiInfo was passed) and create mode. It builds the original
     * snapshot, the SettingsHolder and the controller from that result.
     */
    private void readIntentData() {
        boolean isNewWifi = false;
        boolean disableDelete = false;
        Intent intent = getIntent();
        if (intent != null) {
            wifiInfo = intent.getParcelableExtra(EXTRA_WIFI_INFO);
            disableDelete = intent.getBooleanExtra(EXTRA_DISABLE_DELETE, false);
        }

        // Create-mode defaults: enabled, SSID advertised, 5 GHz, and mixed WPA2/WPA PSK. Bandwidth
        // and signal mode both take the last entry of their option arrays. The bandwidth array is
        // looked up before setStandard runs, so it is chosen while the standard is still unset.
        if (wifiInfo == null) {
            isNewWifi = true;
            wifiInfo = new WifiInfo();
            wifiInfo.setEnable(true);
            wifiInfo.setSsidAdvertisementEnabled(true);
            wifiInfo.setRadioType(RadioType.G5);
            wifiInfo.setEncrypt(EncryptMode.MIXD_WPA2_WPA_PSK);
            int bandwidthLen = getResources().getStringArray(getBandwidthOptions()).length;
            int signMode = getResources().getStringArray(getSignalModeOptions()).length;
            wifiInfo.setFrequencyWidth(
                DeviceMacUtil.convertFrequencyWidth(
                    getResources().getStringArray(getBandwidthOptions())[bandwidthLen - 1]));
            wifiInfo.setStandard(
                DeviceMacUtil.getStandardValue(
                    getResources().getStringArray(getSignalModeOptions())[signMode - 1]));
        }
        // The copy is taken after any defaults are applied, so in create mode the original already
        // holds the default values.
        originalWifiInfo = copyWifiInfo(wifiInfo);
        settingsHolder = new SettingsHolder(originalWifiInfo, wifiInfo);
        controller = new WifiSettingController(this, isNewWifi, disableDelete);
    }

    /**
     * Deep-copies a WifiInfo by writing it to a Parcel and reading it back through
     * WifiInfo.CREATOR. Later edits to one object then leave the other unchanged.
     */
    private WifiInfo copyWifiInfo(final WifiInfo wifiInfo) {

        Parcel parcel = Parcel.obtain();
        wifiInfo.writeToParcel(parcel, 0);

        // Reset the data position.
        parcel.setDataPosition(0);

        // Reading starts from the position reset above; without that reset the read would begin at
        // the end of the written data.
        WifiInfo newWifiInfo = WifiInfo.CREATOR.createFromParcel(parcel);

        // The parcel goes back to the pool and must not be touched after this.
        parcel.recycle();

        return newWifiInfo;
    }

    /**
     * Each observer turns one outcome into UI. loadData is called only after every observer is
     * attached.
     */
    private void observeViewModel() {
        viewModel = new ViewModelProvider(this).get(WifiDetailViewModel.class);
        viewModel.getLoadingState().observe(this, this::onLoadingChanged);
        viewModel.getCreateSucceeded().observe(this, this::onCreateSucceeded);
        viewModel.getCreateFailed().observe(this, this::onCreateFailed);
        viewModel.getSettingSucceeded().observe(this, this::onSettingSucceeded);
        viewModel.getSettingFailed().observe(this, this::onSettingFailed);
        viewModel.getDeleteSucceeded().observe(this, this::onDeleteSucceeded);
        viewModel.getDeleteFailed().observe(this, this::onDeleteFailed);
        viewModel.getErrorMessage().observe(this, this::setErrorMessage);
        viewModel.loadData();
    }

    /**
     * Unboxes the Boolean, so a null emission would throw here.
     */
    private void onLoadingChanged(Boolean loading) {
        if (loading) {
            showWaitingScreen();
        } else {
            dismissWaitingScreen();
        }
    }

    /**
     * Create success shows a toast, refreshes the Wi-Fi list and finishes without calling
     * setResult, unlike finishWithSuccess.
     */
    private void onCreateSucceeded(Boolean result) {
        ToastUtil.show(this, getString(R.string.create_succeed));
        WifiListRefresher.refresh();
        finish();
    }

    private void onCreateFailed(String errorCode) {
        showCreateError(errorCode);
    }

    /**
     * The activity stays open until the user confirms the tip dialog, which finishes with result
     * 2001.
     */
    private void onSettingSucceeded(Boolean result) {
        WifiListRefresher.refresh();
        showConnectWifiTipDialog(R.string.setting_succeed);
    }

    private void onSettingFailed(String errorCode) {
        showSettingError(errorCode);
    }

    private void onDeleteSucceeded(Boolean result) {
        WifiListRefresher.refresh();
        showConnectWifiTipDialog(R.string.delete_success);
    }

    /**
     * Shows the message mapped to the error code when ErrorMessageUtil knows it, otherwise the
     * generic delete_failed text.
     */
    private void onDeleteFailed(String errorCode) {
        ToastUtil.show(this, getString(ErrorMessageUtil.hasErrorMessage(this, errorCode)
            ? ErrorMessageUtil.getErrorMessageId(this, errorCode)
            : R.string.delete_failed));
    }

    private void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    /**
     * Padding is zeroed on the three custom inputs. The password field starts masked, and its
     * inner edit text gets the security helper.
     */
    private void bindViews() {
        topLeftImage = findViewById(R.id.iv_top_left);
        titleText = findViewById(R.id.iv_top_title);
        topRightImage = findViewById(R.id.iv_top_right);
        enableSwitch = findViewById(R.id.hs_enable);
        ssidInput = findViewById(R.id.et_ssid_name);
        ssidInput.setPadding(0, 0, 0, 0);
        usernameTipLayout = findViewById(R.id.ll_username_tip);
        passwordLayout = findViewById(R.id.ll_wifi_pazz);
        passwordInput = findViewById(R.id.et_wifi_pazz);
        passwordInput.setPadding(0, 0, 0, 0);
        passwordInput.getMyEditText().setTransformationMethod(PasswordTransformationMethod.getInstance());
        SecurityViewHelper.applySecurityEditText(passwordInput.getEdtInput());
        passwordEyeCheck = findViewById(R.id.cb_password_eye);
        passwordTipLayout = findViewById(R.id.ll_password_tip);
        radioTypeLayout = findViewById(R.id.ll_radio_type);
        radioTypeText = findViewById(R.id.tv_radio_type);
        hideSsidSwitch = findViewById(R.id.hs_wifi_hide);
        bandwidthText = findViewById(R.id.tv_bandwidth);
        bandwidthLayout = findViewById(R.id.ll_bandwidth);
        signalModeText = findViewById(R.id.tv_wifi_signal_mode);
        signalModeLayout = findViewById(R.id.ll_wifi_signal_mode);
        vlanSwitch = findViewById(R.id.hs_vlan_id);
        vlanTipLayout = findViewById(R.id.ll_vlan_tip);
        vlanIdInput = findViewById(R.id.et_vlan_id);
        vlanIdInput.setPadding(0, 0, 0, 0);
        vlanTip = findViewById(R.id.tv_vlan_tip);
        encryptSelector = findViewById(R.id.encrypt);
        maxUserLayout = findViewById(R.id.ll_max_user);
        maxUserText = findViewById(R.id.tv_max_user);
        limitSpeedLayout = findViewById(R.id.ll_limit_speed);
        uploadLimitSpeedLayout = findViewById(R.id.ll_upload_limit_speed);
        limitSpeedText = findViewById(R.id.tv_limit_speed);
        uploadLimitSpeedText = findViewById(R.id.tv_upload_limit_speed);
    }

    private void initViews() {
        setupTopBarListeners();
        // Each switch is set to its starting value before its listener is attached, so filling the
        // form does not fire onWifiInfoChanged.
        enableSwitch.setChecked(wifiInfo.isEnable());
        enableSwitch.setOnCheckedChangeListener(this::onEnableChanged);
        setupSsidInput();
        setupPasswordInput();
        // The switch means hidden, so it shows the inverse of the stored advertisement flag.
        hideSsidSwitch.setChecked(!wifiInfo.isSsidAdvertisementEnabled());
        hideSsidSwitch.setOnCheckedChangeListener(this::onHideSsidChanged);
        setupVlanInput();
        radioTypeText.setText(wifiInfo.getRadioType().getValue());
        setupEncryptSelector();
        // convertFrequencyWidth turns between the stored and displayed bandwidth forms; this class
        // uses it in both directions.
        bandwidthText.setText(DeviceMacUtil.convertFrequencyWidth(wifiInfo.getFrequencyWidth()));
        bandwidthLayout.setOnClickListener(this::onBandwidthClick);
        signalModeText.setText(DeviceMacUtil.getSignalModeName(wifiInfo.getStandard(),
            wifiInfo.getRadioType().getValue(), PreferenceStore.getBoolean("isSupportWifi6")));
        signalModeLayout.setOnClickListener(this::onSignalModeClick);
        // Bandwidth is hidden when radio settings are unsupported or the role is restricted.
        // Signal mode is hidden only in the first case.
        if (!DeviceCapability.isRadioSettingSupported() || RoleUtil.isRestrictedRole()) {
            bandwidthLayout.setVisibility(View.GONE);
        }
        if (!DeviceCapability.isRadioSettingSupported()) {
            signalModeLayout.setVisibility(View.GONE);
        }
        refreshMaxUserAndSpeed();
    }

    private void setupTopBarListeners() {
        topLeftImage.setOnClickListener(this::onTopLeftClick);
        topRightImage.setOnClickListener(this::onTopRightClick);
    }

    private void onTopLeftClick(final View v) {
        onBackPressed();
    }

    /**
     * The keyboard is hidden before saving so it does not stay over any dialog or toast that
     * follows.
     */
    private void onTopRightClick(final View v) {
        KeyboardUtil.hideKeyboard(v);
        controller.save();
    }

    /**
     * The default finish is not called here; whether the screen closes is left to
     * controller.handleBack().
     */
    @Override
    public void onBackPressed() {
        controller.handleBack();
    }

    private void onEnableChanged(final SwitchButton enableButton, final boolean isChecked) {
        wifiInfo.setEnable(isChecked);
        controller.onWifiInfoChanged();
    }

    private void onBandwidthClick(final View v) {
        showBandwidthDialog();
    }

    private void onSignalModeClick(final View v) {
        showSignalModeDialog();
    }

    private void setupVlanInput() {
        // The VLAN row is shown only when isFeatureDisabled() returns true, and hidden otherwise.
        findViewById(R.id.ll_vlan_id).setVisibility(
            FeatureCapability.getInstance().isFeatureDisabled() ? View.VISIBLE : View.GONE);
        String vlanId = wifiInfo.getVlanId();
        vlanTip.setText(
            getString(R.string.please_input_number_range_tip, Integer.valueOf(1), Integer.valueOf(4094)));
        // Empty and "0" both mean no VLAN. For example, "0" leaves the switch off and puts "1"
        // into the hidden input.
        if (TextUtils.isEmpty(vlanId) || "0".equals(vlanId)) {
            vlanSwitch.setChecked(false);
            // This text is set before the watcher below is added, so the default "1" is not
            // written into wifiInfo during setup.
            vlanIdInput.setText(DEFAULT_VLAN_ID);
            vlanIdInput.setVisibility(View.GONE);
            vlanTipLayout.setVisibility(View.GONE);
        } else {
            vlanSwitch.setChecked(true);
            vlanIdInput.setText(vlanId);
            vlanIdInput.setVisibility(View.VISIBLE);
        }

        vlanIdInput.setOnFocusChangeListener(this::onVlanFocusChanged);
        vlanIdInput.setRange(1, 4094);
        vlanIdInput.setAutoShowOutOfRangeToast(R.string.please_input_number_range_toast);
        // Every change to the VLAN text is written to wifiInfo, and the controller is notified.
        vlanIdInput.addTextChangedListener(new TextUtil.CommonTextWatcher() {

            @Override
            public void afterTextChanged(final Editable editable) {
                super.afterTextChanged(editable);
                wifiInfo.setVlanId(vlanIdInput.getInputText());
                controller.onWifiInfoChanged();
            }
        });
        vlanSwitch.setOnCheckedChangeListener(this::onVlanSwitchChanged);
    }

    private void onVlanFocusChanged(final View v, final boolean hasFocus) {
        vlanTipLayout.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
    }

    /**
     * Turning the switch on adopts whatever the input currently holds, for example the default
     * "1". Turning it off writes "0", the same value that setup treats as no VLAN.
     */
    private void onVlanSwitchChanged(final SwitchButton sb, final boolean isChecked) {
        if (isChecked) {
            wifiInfo.setVlanId(vlanIdInput.getInputText());
            vlanIdInput.setVisibility(View.VISIBLE);
            vlanTipLayout.setVisibility(View.VISIBLE);
            KeyboardUtil.delayShowKeyboard(vlanIdInput);
        } else {
            wifiInfo.setVlanId("0");
            vlanIdInput.setVisibility(View.GONE);
            vlanTipLayout.setVisibility(View.GONE);
            KeyboardUtil.hideKeyboard(vlanIdInput);
        }
        controller.onWifiInfoChanged();
    }

    /**
     * The selector and its listener share one EncryptModeSetting built from wifiInfo, so the index
     * the selector reports is applied to that same object.
     */
    private void setupEncryptSelector() {
        EncryptModeSetting encryptSetting = new EncryptModeSetting(wifiInfo);
        encryptSelector.setTitle(encryptSetting.getTitle(this));
        encryptSelector.setValueList(encryptSetting.getValueList());
        encryptSelector.setValueIndex(encryptSetting.getValueIndex());
        encryptSelector.setDialogTitle(encryptSetting.getDialogTitle(this));
        encryptSelector.setValueIndexChangedListener(
            index -> onEncryptSelected(encryptSetting, index));
    }

    /**
     * Choosing OPEN clears the stored password to null and hides the password row; any other mode
     * shows the row. The text already in passwordInput is left as it is.
     */
    private void onEncryptSelected(final EncryptModeSetting encryptSetting, final Integer index) {
        encryptSetting.setValueIndex(index);
        wifiInfo.setEncrypt(encryptSetting.getEncryptMode());
        if (encryptSetting.getEncryptMode() == EncryptMode.OPEN) {
            wifiInfo.setPassword(null);
        }
        passwordLayout.setVisibility(
            encryptSetting.getEncryptMode() == EncryptMode.OPEN ? View.GONE : View.VISIBLE);
        controller.onWifiInfoChanged();
    }

    private void setupSsidInput() {
        ssidInput.setText(wifiInfo.getSsid());
        ssidInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(final TextView tv, final int actionId,
                final KeyEvent event) {
                // Returns true only for an Enter key event, which consumes it. IME actions that
                // arrive with a null event return false and get default handling.
                return event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
            }

        });
        // Any insertion that contains an emoji is dropped. Otherwise the text that would result is
        // measured in bytes of the default charset, and the insertion is accepted only up to 32
        // bytes. For example, typing "d" into "abc" gives "abcd" (4 bytes), which is kept. Under
        // UTF-8, a character that takes 3 bytes counts three times toward the limit.
        ssidInput.setFilters(new InputFilter[] {(source, start, end, dest, dstart,
            dend) -> {
            Matcher matcher = StringConstants.EMOJI.matcher(source);
            if (matcher.find()) {
                // Returning an empty string rejects the whole inserted chunk, not just the
                // offending part.
                return "";
            }

            String insert = dest.subSequence(0, dstart).toString() + source +
                dest.subSequence(dend, dest.length());

            // Returning source keeps the insertion unchanged.
            return insert.getBytes(Charset.defaultCharset()).length <= 32 ? source
                : "";
        }});

        ssidInput.addTextChangedListener(new TextUtil.CommonTextWatcher() {

            // Set once the text reaches 32 characters and never cleared afterwards.
            private boolean lengthExceeded;

            @Override
            public void afterTextChanged(final Editable editable) {
                // After the flag is set, any text longer than 32 characters is cut back to its
                // first 32.
                if (lengthExceeded && editable.length() > 32) {
                    ssidInput.getEditableText().delete(32, editable.length());
                    ssidInput.setLength(32);
                }
                if (editable.length() >= 32) {
                    lengthExceeded = true;
                }
                // The SSID in wifiInfo is rewritten on every change, including after a trim.
                wifiInfo.setSsid(ssidInput.getInputText());
                controller.onWifiInfoChanged();
            }
        });
        ssidInput.setOnFocusChangeListener((v, hasFocus) -> onSsidFocusChanged(v, hasFocus));
    }

    private void onSsidFocusChanged(final View v, final boolean hasFocus) {
        usernameTipLayout.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
    }

    /**
     * The hint and hint colour are captured before any listener runs, so the focus handler can
     * restore the originals later.
     */
    private void setupPasswordInput() {
        CharSequence oldHint = passwordInput.getHint();
        ColorStateList oldHintColor = passwordInput.getHintTextColors();

        if (wifiInfo.getEncrypt() == EncryptMode.OPEN) {
            passwordLayout.setVisibility(View.GONE);
        }
        passwordInput.setOnFocusChangeListener(
            (v, hasFocus) -> onPasswordFocusChanged(oldHint, oldHintColor, v, hasFocus));

        passwordInput.addTextChangedListener(new TextUtil.CommonTextWatcher() {

            @Override
            public void afterTextChanged(final Editable editable) {
                super.afterTextChanged(editable);
                // The eye checkbox is shown only while the field holds text.
                passwordEyeCheck.setVisibility(TextUtils.isEmpty(editable) ? View.GONE : View.VISIBLE);
                wifiInfo.setPassword(passwordInput.getInputText());
                controller.onWifiInfoChanged();
            }
        });

        // The eye starts hidden whatever the initial content; it appears on the first text change
        // or on focus with text present.
        passwordEyeCheck.setVisibility(View.GONE);
        passwordEyeCheck.setOnCheckedChangeListener(this::onPasswordVisibilityChanged);
    }

    /**
     * Losing focus hides only the tip; the eye keeps its visibility. On focus, a hint equal to
     * PASSWORD_MASK is swapped back to the saved hint and colour, and the eye is shown if the
     * field has text.
     */
    private void onPasswordFocusChanged(final CharSequence oldHint, final ColorStateList oldHintColor,
        final View v, final boolean hasFocus) {
        passwordTipLayout.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
        if (hasFocus && TextUtils.equals(PASSWORD_MASK, passwordInput.getHint())) {
            passwordInput.setHint(oldHint);
            passwordInput.setHintTextColor(oldHintColor);
        }

        if (hasFocus && !TextUtils.isEmpty(passwordInput.getText())) {
            passwordEyeCheck.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Changing the transformation method resets the cursor, so the selection is moved back to the
     * end of the text.
     */
    private void onPasswordVisibilityChanged(final CompoundButton eyeButton, final boolean isChecked) {
        passwordInput.getMyEditText()
            .setTransformationMethod(
                isChecked ? HideReturnsTransformationMethod.getInstance()
                    : PasswordTransformationMethod.getInstance());
        passwordInput.getMyEditText().setSelection(passwordInput.getInputText().length());
    }

    private void onHideSsidChanged(final SwitchButton sb, final boolean isChecked) {
        wifiInfo.setSsidAdvertisementEnabled(!isChecked);
        controller.onWifiInfoChanged();
    }

    /**
     * An empty or "0" max-users value shows the cap instead: 128 when isSupportWifi7 is true,
     * otherwise 64. The cap is displayed only and not written into wifiInfo.
     */
    private void refreshMaxUserAndSpeed() {
        String maxUser = wifiInfo.getMaxUsers();
        if (TextUtils.isEmpty(maxUser) || "0".equals(maxUser)) {
            maxUserText.setText(String.valueOf(
                PreferenceStore.getBoolean("isSupportWifi7", false)
                    ? 128
                    : 64));
        } else {
            maxUserText.setText(maxUser);
        }
        maxUserLayout.setOnClickListener(this::onMaxUserClick);

        maxUserLayout.setVisibility(DeviceCapability.isMaxUserSupported() ? View.VISIBLE : View.GONE);

        // A speed of 0 or below is shown as no limit; a positive value goes through
        // SpeedFormatter.
        if (wifiInfo.getDownSpeed() <= 0) {
            limitSpeedText.setText(R.string.limit_nolimit);
        } else {
            limitSpeedText.setText(SpeedFormatter.format(wifiInfo.getDownSpeed()));
        }
        if (wifiInfo.getUpSpeed() <= 0) {
            uploadLimitSpeedText.setText(R.string.limit_nolimit);
        } else {
            uploadLimitSpeedText.setText(SpeedFormatter.format(wifiInfo.getUpSpeed()));
        }

        limitSpeedLayout
            .setVisibility(FeatureCapability.getInstance().isSsidSpeedLimitSupported() ? View.VISIBLE
                : View.GONE);
        uploadLimitSpeedLayout
            .setVisibility(FeatureCapability.getInstance().isSsidSpeedLimitSupported() ? View.VISIBLE
                : View.GONE);
        // The group container is hidden only when all three rows are hidden. Nothing here makes it
        // visible again.
        if (maxUserLayout.getVisibility() != View.VISIBLE
            && limitSpeedLayout.getVisibility() != View.VISIBLE
            && uploadLimitSpeedLayout.getVisibility() != View.VISIBLE) {
            findViewById(R.id.ll_custom_group).setVisibility(View.GONE);
        }
    }

    private void onMaxUserClick(final View v) {
        showMaxUserInputDialog();
    }

    // 限制最大用户数
    private void showMaxUserInputDialog() {
        // The digit limit follows the cap: 3 digits for 128 and 2 digits for 64.
        int maxLength = PreferenceStore.getBoolean("isSupportWifi7", false) ? 3 : 2;
        AppInputDialog.Builder builder = new AppInputDialog.Builder(WifiDetailActivity.this);
        int maxUser;
        if (PreferenceStore.getBoolean("isSupportWifi7", false)) {
            maxUser = 128;
        } else {
            maxUser = 64;
        }
        // Returning false from confirm keeps the dialog open. Empty input is reported first, then
        // any non-number or value outside 1..maxUser. For example, without Wi-Fi 7, "65" shows the
        // 1..64 toast, while "12" is displayed and stored as "12".
        AppInputDialog dialog = builder.addOnInputCheckClickCallback(
            new AppCommonDialog.OnClickInputCheckCallback() {
                @Override
                public boolean cancel() {
                    return true;
                }

                @Override
                public boolean confirm(String input) {
                    NumberValidator validator = NumberValidator.parse(input);
                    // 判断是否为空
                    if (TextUtils.isEmpty(input)) {
                        ToastUtil.show(WifiDetailActivity.this, getString(R.string.input_not_blank));
                        return false;
                    }
                    // 判断是否超出范围
                    if (!validator.isNumber() || validator.isOutOfRange(1, maxUser)) {
                        ToastUtil.show(WifiDetailActivity.this,
                            getString(R.string.please_input_number_range_toast, Integer.valueOf(1),
                                Integer.valueOf(maxUser)));
                        return false;
                    }
                    // The range check above bounds the value to 1..maxUser, so the cast to int
                    // loses nothing.
                    int value = (int) validator.getValue();
                    maxUserText.setText(String.valueOf(value));
                    wifiInfo.setMaxUsers(String.valueOf(value));
                    controller.onWifiInfoChanged();
                    return true;
                }
            }).setEditValue(maxUserText.getText().toString())
            .setNumberRange(1, maxUser)
            .setAutoShowOutOfRangeToast(R.string.please_input_number_range_toast)
            .setSubContentText("* " + getString(R.string.please_input_number_range_tip,
                Integer.valueOf(1), Integer.valueOf(maxUser)))
            .setHintText(getResources().getString(R.string.limit_value_only_num))
            .setInputType(InputType.TYPE_CLASS_NUMBER)
            .setMaxLen(maxLength)
            .setTitle(R.string.limit_the_number_of_connections)
            .setPositive(getString(R.string.confirm))
            .setNegative(getString(R.string.cancel))
            .setCancelable(true)
            .build();
        dialog.show();
    }

    /**
     * "-33" is checked before the ErrorMessageUtil lookup, so it always gets the
     * ssid_name_repeat_tip text. Unknown codes fall back to setting_fail.
     */
    private void showSettingError(final String errorCode) {
        String errorStr;
        if ("-33".equals(errorCode)) {
            errorStr = getString(R.string.ssid_name_repeat_tip);
        } else if (ErrorMessageUtil.hasErrorMessage(this, errorCode)) {
            errorStr = getString(ErrorMessageUtil.getErrorMessageId(this, errorCode));
        } else {
            errorStr = getString(R.string.setting_fail);
        }
        ToastUtil.show(this, errorStr);
    }

    // 设置成功、删除成功后的连接Wi-Fi提示
    private void showConnectWifiTipDialog(@StringRes final int titleId) {
        // Only the positive button leads to finishWithSuccess. Cancelling the dialog leaves the
        // screen open.
        new CustomViewDialog.Builder(this).setTitle(titleId)
            .setMessage(R.string.connect_current_wifi_tips)
            .setGravity(Gravity.BOTTOM)
            .setTitleGravity(Gravity.START)
            .setPositiveText(R.string.confirm)
            .setCancelable(true)
            .setPositiveClinkListener(this::finishWithSuccess)
            .setCancelable(true)
            .build()
            .show();
    }

    private void finishWithSuccess() {
        // Result code 2001 goes back to the activity that started this screen through start().
        setResult(2001);
        finish();
    }

    // 创建失败提示
    private void showCreateError(final String errorCode) {
        // Checks in order: "-5" gives add_ssid_limit_tip, "-33" gives ssid_name_repeat_tip, then
        // any message ErrorMessageUtil knows, and otherwise create_failed.
        ToastUtil.show(this, getString("-5".equals(errorCode)
                ? R.string.add_ssid_limit_tip
                : "-33".equals(errorCode)
                    ? R.string.ssid_name_repeat_tip
                    : ErrorMessageUtil.hasErrorMessage(this, errorCode)
                        ? ErrorMessageUtil.getErrorMessageId(this, errorCode)
                        : R.string.create_failed));
    }

    // 编辑-信道带宽弹窗
    private void showBandwidthDialog() {
        // Preselects the current bandwidth label in the option list. indexOf gives -1 when the
        // current value is not one of the options.
        int checkable = Arrays.asList(getResources().getStringArray(getBandwidthOptions()))
            .indexOf(DeviceMacUtil.convertFrequencyWidth(wifiInfo.getFrequencyWidth()));
        new AppItemDialog.Builder(this).addOnChoiceClickCallback(new AppCommonDialog.OnChoiceClickCallback() {

            @Override
            public void confirm(final int which) {
                bandwidthText.setText(
                    getResources().getStringArray(getBandwidthOptions())[which]);
                // The chosen label is converted back into the stored bandwidth form.
                wifiInfo.setFrequencyWidth(
                    DeviceMacUtil.convertFrequencyWidth(
                        getResources().getStringArray(getBandwidthOptions())[which]));
                controller.onWifiInfoChanged();
            }
        })
            .setSingleChoiceItems(getResources().getStringArray(getBandwidthOptions()),
                checkable)
            .setChoiceAsConfirm(true)
            .setTitle(R.string.bandwidth)
            .setNegative(getString(R.string.cancel))
            .setCancelable(true)
            .build()
            .show();
    }

    // 编辑-Wi-Fi信号模式弹窗
    private void showSignalModeDialog() {
        // The signal-mode list and its preselected index depend on radio type, the isSupportWifi6
        // flag and, on non-866 devices, the encryption mode.
        int checkable = Arrays.asList(getResources().getStringArray(getSignalModeOptions()))
            .indexOf(DeviceMacUtil.getSignalModeName(wifiInfo.getStandard(), wifiInfo.getRadioType().getValue(),
                PreferenceStore.getBoolean("isSupportWifi6")));
        new AppItemDialog.Builder(this).addOnChoiceClickCallback(new AppCommonDialog.OnChoiceClickCallback() {

            @Override
            public void confirm(final int which) {
                signalModeText.setText(
                    getResources().getStringArray(getSignalModeOptions())[which]);
                wifiInfo.setStandard(
                    DeviceMacUtil.getStandardValue(
                        getResources().getStringArray(getSignalModeOptions())[which]));
                // The bandwidth array is looked up after setStandard, so it reflects the new
                // standard. If the current bandwidth is not in that list, it is reset to the
                // list's last entry. For example, moving a non-866 5 GHz network to "11a" switches
                // to the 11a bandwidth list.
                List<String> bandwidths = Arrays.asList(
                    getResources().getStringArray(getBandwidthOptions()));
                if (!bandwidths.contains(DeviceMacUtil.convertFrequencyWidth(wifiInfo.getFrequencyWidth()))) {
                    bandwidthText.setText(bandwidths.get(bandwidths.size() - 1));
                    wifiInfo.setFrequencyWidth(
                        DeviceMacUtil.convertFrequencyWidth(bandwidths.get(bandwidths.size() - 1)));
                }
                controller.onWifiInfoChanged();
            }
        })
            .setSingleChoiceItems(getResources().getStringArray(getSignalModeOptions()), checkable)
            .setChoiceAsConfirm(true)
            .setTitle(R.string.wifi_signal_mode)
            .setNegative(getString(R.string.cancel))
            .setCancelable(true)
            .build()
            .show();
    }

    /**
     * With the switch off, stores "0" and passes. With it on, an empty value, a non-number or a
     * value outside 1..4094 shows a toast and fails. Otherwise the parsed number is written back
     * in plain decimal to both the input and wifiInfo, for example a parsed value of 7 becomes
     * "7".
     */
    boolean validateVlanId() {
        if (!vlanSwitch.isChecked()) {
            wifiInfo.setVlanId("0");
            return true;
        }
        String vlanId = vlanIdInput.getInputText();
        if (TextUtils.isEmpty(vlanId)) {
            ToastUtil.show(this, getString(R.string.please_input_vlan));
            return false;
        }
        NumberValidator validator = NumberValidator.parse(vlanId);
        if (!validator.isNumber() || validator.isOutOfRange(1, 4094)) {
            ToastUtil.show(this, getString(R.string.please_input_number_range_toast, Integer.valueOf(1),
                Integer.valueOf(4094)));
            return false;
        }

        int vlanIdValue = (int) validator.getValue();

        vlanIdInput.setText(String.valueOf(vlanIdValue));
        wifiInfo.setVlanId(String.valueOf(vlanIdValue));
        return true;
    }

    /**
     * 获取信道带宽选项
     *
     * @return 选项
     */
    private int getBandwidthOptions() {
        // 866-series devices choose bandwidths by standard only. Other devices also take the
        // isSupportWifi6 flag into account for 5 GHz.
        if (DeviceCapability.is866Series()) {
            return getBandwidthOptionsStandardBased();
        } else {
            return getBandwidthOptionsForDevice();
        }
    }

    private int getBandwidthOptionsStandardBased() {
        // Standards are compared case-insensitively. On 2.4 GHz, "11b", "11g" and "11bg" share one
        // array and every other standard uses the other. On 5 GHz, "11a" and "11na" have their own
        // arrays.
        if (wifiInfo.getRadioType() == RadioType.G2P4) {
            return (StringUtils.equalsIgnoreCase("11b", wifiInfo.getStandard())
                || StringUtils.equalsIgnoreCase("11g", wifiInfo.getStandard())
                || StringUtils.equalsIgnoreCase("11bg", wifiInfo.getStandard()))
                    ? R.array.wifi_bindwidth_2_4_11bg_866
                    : R.array.wifi_bindwidth_2_4_other_866;
        } else {
            if (StringUtils.equalsIgnoreCase("11a", wifiInfo.getStandard())) {
                return R.array.wifi_bindwidth_5_11a_866;
            } else if (StringUtils.equalsIgnoreCase("11na", wifiInfo.getStandard())) {
                return R.array.wifi_bindwidth_5_11an_866;
            } else {
                return R.array.wifi_bindwidth_5_other_866;
            }
        }
    }

    private int getBandwidthOptionsForDevice() {
        // Any radio type other than G2P4 is handled as 5 GHz.
        if (wifiInfo.getRadioType() == RadioType.G2P4) {
            return getBandwidthOptions24G();
        } else { // 5G
            if (PreferenceStore.getBoolean("isSupportWifi6")) {
                // wifi6的带宽和wifi5的不一样，单独处理
                return getBandwidthOptions6G();
            }
            return getBandwidthOptions5G();
        }
    }

    /**
     * 获取信号模式选项
     *
     * @return 选项
     */
    private int getSignalModeOptions() {
        // The checks run in a fixed order. 866-series devices look only at the isSupportWifi7 flag
        // and the radio type. Other devices with any encryption except OPEN go to
        // getSecurityModeOptions, and OPEN networks pick by the Wi-Fi 7 flag, then the Wi-Fi 6
        // flag, then the base list.
        RadioType radioType = wifiInfo.getRadioType();
        // 针对个别无线模式选项，需要根据加密方式进行区分显示
        if (DeviceCapability.is866Series()) {
            if (PreferenceStore.getBoolean("isSupportWifi7")) {
                return radioType == RadioType.G2P4
                    ? R.array.wifi7_mode_2_4_866
                    : R.array.wifi7_mode_5_866;
            }
            return radioType == RadioType.G2P4
                ? R.array.wifi6_mode_2_4_866
                : R.array.wifi6_mode_5_866;
        }
        if (wifiInfo.getEncrypt() != EncryptMode.OPEN) {
            return getSecurityModeOptions();
        }
        if (PreferenceStore.getBoolean("isSupportWifi7")) {
            return radioType == RadioType.G2P4
                ? R.array.wifi7_mode_2_4
                : R.array.wifi7_mode_5_OPEN;
        }
        if (PreferenceStore.getBoolean("isSupportWifi6")) {
            return radioType == RadioType.G2P4
                ? R.array.wifi6_mode_2_4
                : R.array.wifi6_mode_5_OPEN;
        } else {
            return radioType == RadioType.G2P4
                ? R.array.wifi_mode_2_4
                : R.array.wifi_mode_5_OPEN;
        }
    }

    /**
     * 根据加密方式获取信号模式的选项
     *
     * @return 选项
     */
    private int getSecurityModeOptions() {
        // MIXD_WPA2_WPA_PSK reuses the same arrays as an open network, while other encryption
        // modes get the WPAPSK or plain arrays. Without the Wi-Fi 6 and Wi-Fi 7 flags, the
        // encryption mode does not change the result. For example, mixed WPA2/WPA on 5 GHz with
        // the Wi-Fi 6 flag gives wifi6_mode_5_OPEN.
        RadioType radioType = wifiInfo.getRadioType();
        if (PreferenceStore.getBoolean("isSupportWifi7")) {
            if (wifiInfo.getEncrypt() == EncryptMode.MIXD_WPA2_WPA_PSK) {
                return radioType == RadioType.G2P4
                    ? R.array.wifi7_mode_2_4
                    : R.array.wifi7_mode_5_OPEN;
            } else {
                return radioType == RadioType.G2P4
                    ? R.array.wifi7_mode_2_4_WPAPSK
                    : R.array.wifi7_mode_5;
            }
        }

        if (PreferenceStore.getBoolean("isSupportWifi6")) {
            if (wifiInfo.getEncrypt() == EncryptMode.MIXD_WPA2_WPA_PSK) {
                return radioType == RadioType.G2P4
                    ? R.array.wifi6_mode_2_4
                    : R.array.wifi6_mode_5_OPEN;
            } else {
                return radioType == RadioType.G2P4
                    ? R.array.wifi6_mode_2_4_WPAPSK
                    : R.array.wifi6_mode_5;
            }
        } else { // wifi5
            return radioType == RadioType.G2P4
                ? R.array.wifi_mode_2_4_WPAPSK
                : R.array.wifi_mode_5;
        }
    }

    private int getBandwidthOptions24G() {
        // Only "11bg" has its own 2.4 GHz list; every other standard, including null, uses the
        // other list.
        if (StringUtils.equalsIgnoreCase("11bg", wifiInfo.getStandard())) {
            return R.array.wifi_bindwidth_2_4_11bg;
        }
        return R.array.wifi_bindwidth_2_4_other;
    }

    /**
     * "11a", "11ac", "11ax" and "11be" have their own lists; any other standard falls to the 11n
     * list.
     */
    private int getBandwidthOptions5G() {
        if (StringUtils.equalsIgnoreCase("11a", wifiInfo.getStandard())) {
            return R.array.wifi_bindwidth_5_11a;
        } else if (StringUtils.equalsIgnoreCase("11ac", wifiInfo.getStandard())) {
            return R.array.wifi_bindwidth_5_11anac;
        } else if (StringUtils.equalsIgnoreCase("11ax", wifiInfo.getStandard())) {
            return R.array.wifi6_bindwidth_5_11ax;
        } else if (StringUtils.equalsIgnoreCase("11be", wifiInfo.getStandard())) {
            return R.array.wifi7_bindwidth_5_11be;
        } else {
            return R.array.wifi_bindwidth_5_11n;
        }
    }

    private int getBandwidthOptions6G() {
        // With the Wi-Fi 6 flag set, "11ac" uses the 11ax list; every other standard follows the 5
        // GHz rules.
        if (StringUtils.equalsIgnoreCase("11ac", wifiInfo.getStandard())) {
            return R.array.wifi6_bindwidth_5_11ax;
        }
        return getBandwidthOptions5G();
    }

    void showRadioTypeDialog() {
        String radio24g = getString(R.string.wifi_24g);
        String radio5g = getString(R.string.wifi_5g);
        // The options and radioTypes arrays are parallel, so each label and its radio type share
        // an index.
        String[] options = {radio24g, radio5g};
        RadioType[] radioTypes = {RadioType.G2P4, RadioType.G5};
        List<RadioType> radioTypeList = Arrays.asList(radioTypes);
        // indexOf gives -1 when the current radio type is neither G2P4 nor G5.
        int checkable = radioTypeList.indexOf(wifiInfo.getRadioType());
        new AppItemDialog.Builder(this)
            .addOnChoiceClickCallback(new AppCommonDialog.OnChoiceClickCallback() {

                @Override
                public void cancel() {
                }

                @Override
                public void confirm(final int which) {
                    // The bounds checks skip updates for an out-of-range index such as -1, and
                    // onWifiInfoChanged runs only for a non-negative index.
                    if (which >= 0 && which < options.length) {
                        radioTypeText.setText(options[which]);
                    }
                    if (which >= 0 && which < radioTypes.length) {
                        // The order matters. The radio type is set first because the signal-mode
                        // array depends on it. The standard is then reset to the last signal mode,
                        // because the bandwidth array depends on the standard, and the bandwidth
                        // is reset to the last entry of that array.
                        wifiInfo.setRadioType(radioTypes[which]);
                        String[] signalModeOptions = getResources().getStringArray(getSignalModeOptions());
                        wifiInfo.setStandard(
                            DeviceMacUtil.getStandardValue(signalModeOptions[signalModeOptions.length - 1]));
                        signalModeText.setText(signalModeOptions[signalModeOptions.length - 1]);

                        String[] bandwidthOptions = getResources().getStringArray(getBandwidthOptions());
                        wifiInfo.setFrequencyWidth(
                            DeviceMacUtil.convertFrequencyWidth(bandwidthOptions[bandwidthOptions.length - 1]));
                        // The label is produced by converting the stored bandwidth back to display
                        // form, not by using the option string directly.
                        bandwidthText.setText(
                            DeviceMacUtil.convertFrequencyWidth(wifiInfo.getFrequencyWidth()));
                    }
                    if (which >= 0) {
                        controller.onWifiInfoChanged();
                    }
                }
            })
            .setSingleChoiceItems(options, checkable)
            .setChoiceAsConfirm(true)
            .setTitle(R.string.channel_frequency_band)
            .setNegative(getString(R.string.cancel))
            .setCancelable(true)
            .build()
            .show();
    }
}
