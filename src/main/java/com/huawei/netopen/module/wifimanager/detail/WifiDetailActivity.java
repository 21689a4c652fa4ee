/*
 * Edits one Wi-Fi network (SSID), or creates a new one from defaults when the launching intent
 * carries no WifiInfo. Each view writes its edit straight into wifiInfo, or into privateInfo for
 * the VLAN and IP pool section, and then calls modeManager.updateMode. Parcel copies taken at
 * start give infoDiffer a baseline to compare against. Saving, back and the mode display go
 * through WifiDetailModeManager, while the view model reports outcomes as LiveData that this class
 * turns into toasts, acceleration sync and finish(). initViews must run before initData, because
 * the VLAN load in initData uses the view model created during view binding.
 */
package com.huawei.netopen.module.wifimanager.detail;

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
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.lifecycle.ViewModelProvider;

import com.huawei.netopen.common.activity.SecureBaseActivity;
import com.huawei.netopen.common.constants.StringConstants;
import com.huawei.netopen.common.contract.CommonCallbackUtil;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.dataservice.FeatureCapability;
import com.huawei.netopen.common.sdk.entry.ShowDialogParameter;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.AppMessageDialog;
import com.huawei.netopen.common.ui.dialog.ChoiceDialog;
import com.huawei.netopen.common.ui.dialog.InputDialog;
import com.huawei.netopen.common.ui.view.EditTextWithClear;
import com.huawei.netopen.common.ui.view.EditTextWithRangeNumber;
import com.huawei.netopen.common.utils.app.AppIdUtil;
import com.huawei.netopen.common.utils.app.DeviceUtil;
import com.huawei.netopen.common.utils.app.LoginUtil;
import com.huawei.netopen.common.utils.app.TextUtil;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.utils.app.WifiUtil;
import com.huawei.netopen.common.utils.common.ErrorCode;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.common.utils.security.SecurityViewHelper;
import com.huawei.netopen.common.utils.tools.KeyboardUtil;
import com.huawei.netopen.common.utils.tools.WifiHelper;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.view.OnClickListenerDelegate;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.privatenetwork.DHCPServer;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.privatenetwork.PrivateNetworkWiFiInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.privatenetwork.VlanInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.privatenetwork.VlanInterfaceInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.vlan.PortVlanInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.EncryptMode;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.RadioType;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.WifiInfo;
import com.huawei.netopen.module.wifimanager.R;
import com.huawei.netopen.module.wifimanager.detail.view.SettingItemSelectorView;
import com.huawei.netopen.module.wifimanager.entity.IpPoolCheckResult;
import com.huawei.netopen.module.wifimanager.entity.IpPoolParseResult;

import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;

import lombok.NonNull;
import unnamed.DualBandWifiViewModel;
import unnamed.EncryptModeHelper;
import unnamed.IpPoolUtil;
import unnamed.ParsedLong;
import unnamed.SsidAccelerateManager;
import unnamed.VlanInfoManager;
import unnamed.WifiSettingViewModel;

public class WifiDetailActivity extends SecureBaseActivity {

    /**
     * 日志
     */
    private static final String TAG = WifiDetailActivity.class.getName();

    /**
     * Preset speed-limit value, stored in wifiInfo exactly as written: 10 * 1024 = 10240.
     * showSpeedLimitDialog compares the current speed against it to preselect the 10Mbps item.
     */
    private static final int SPEED_LIMIT_10M = 10 * 1024;

    /**
     * Second preset, 30 * 1024 = 30720, paired with SPEED_TEXT_30M at index 2 of the speed dialog.
     */
    private static final int SPEED_LIMIT_30M = 30 * 1024;

    /**
     * Returned by findSpeedIndex when no entry equals the target, and passed on to the choice
     * dialog as the preselected index.
     */
    private static final int NO_SELECTION = -1;

    /**
     * Prefixed to dialog sub-content lines that describe a required input.
     */
    private static final String REQUIRED_PREFIX = "* ";

    private static final String EXTRA_WIFI_INFO = "wifiInfo";

    private static final String EXTRA_DISABLE_DELETE = "disableDelete";

    /**
     * Enable value written into privateInfo for the create-mode defaults. It differs from the
     * "TRUE"/"FALSE" strings that fillPrivateInfo writes.
     */
    private static final String ENABLED_FLAG = "1";

    /**
     * Upper bound of the private-network VLAN dialog. It is separate from the 1..4094 range used
     * by the per-SSID VLAN field.
     */
    private static final int VLAN_ID_LIMIT = 4000;

    /**
     * Four digits cover every value up to VLAN_ID_LIMIT.
     */
    private static final int VLAN_ID_MAX_LENGTH = 4;

    /**
     * Package-visible hint text. When the password field gains focus while its hint equals this
     * mask, the original hint and hint colour are restored.
     */
    static final String PASSWORD_MASK = "••••••";

    private static final String SPEED_TEXT_10M = "10Mbps";

    /**
     * Boolean fields are written as these strings by fillPrivateInfo, together with FALSE_TEXT.
     */
    private static final String TRUE_TEXT = "TRUE";

    /**
     * Digit limit of the custom speed input. The largest accepted value, 10240, has five digits.
     */
    private static final int SPEED_INPUT_MAX_LENGTH = 5;

    private static final String SPEED_TEXT_30M = "30Mbps";

    private static final String FALSE_TEXT = "FALSE";

    /**
     * Advertisement value written into privateInfo for the create-mode defaults.
     */
    private static final String SSID_ADVERTISE_ENABLED = "1";


    /**
     * Issues the per-SSID acceleration query and the enable, disable and modify requests. Every
     * call here identifies the network by its SSID name.
     */
    private final SsidAccelerateManager ssidAccelerateManager = new SsidAccelerateManager();

    private ImageView leftIcon;

    TextView titleView;

    ImageView rightIcon;

    private SwitchCompat enableSwitch;

    EditTextWithClear ssidInput;

    private LinearLayout ssidTipLayout;

    LinearLayout passwordLayout;

    EditTextWithClear passwordInput;

    private CheckBox passwordEyeCheckBox;

    private LinearLayout passwordTipLayout;

    LinearLayout radioTypeLayout;

    TextView radioTypeText;

    private SwitchCompat hideSsidSwitch;

    private TextView bandwidthText;

    private LinearLayout bandwidthLayout;

    private TextView signalModeText;

    private LinearLayout signalModeLayout;

    private SwitchCompat vlanSwitch;

    private LinearLayout vlanTipLayout;

    private EditTextWithRangeNumber vlanIdInput;

    private TextView vlanTipText;

    SettingItemSelectorView encryptSelector;

    private LinearLayout maxUserLayout;

    private TextView maxUserText;

    private LinearLayout speedLimitLayout;

    private LinearLayout downloadSpeedLayout;

    private LinearLayout uploadSpeedLayout;

    private TextView downSpeedText;

    private TextView upSpeedText;

    private LinearLayout vlanLayout;

    private RelativeLayout maintenanceTipLayout;

    private LinearLayout accelerateLayout;

    private SwitchCompat accelerateSwitch;

    private LinearLayout vlanAddressPoolLayout;

    private LinearLayout vlanClickableLayout;

    private TextView vlanIdText;

    private TextView ipPoolText;

    private SwitchCompat vlanEnableSwitch;

    /**
     * True when no WifiInfo came with the intent. It is set once in initData, picks the create
     * versus setting messages, and gates the acceleration paths.
     */
    private boolean isCreateMode;

    /**
     * Computed only by updateAccelerateVisibility. It stays false whenever AppIdUtil.isWeFttr() is
     * false, which turns off every acceleration path below.
     */
    private boolean accelerateSupported;

    /**
     * Acceleration state read from the server in queryAccelerateStatus. accelerateChanged compares
     * the switch against this value.
     */
    private boolean initialAccelerate;

    /**
     * Mask, interface IP and DHCP range of the VLAN address pool currently shown. buildVlanInfo
     * and ensureDhcpServer read it, so it must be set before either of them runs.
     */
    private IpPoolParseResult ipPoolResult;

    /**
     * Pool typed by the user while the VLAN id already has port VLAN info. It is held here until
     * the conflict dialog is confirmed.
     */
    private IpPoolParseResult pendingPoolResult;

    WifiSettingViewModel viewModel;

    /**
     * Parcel copy of wifiInfo taken in initData and never edited afterwards. syncAccelerate reads
     * the starting SSID from it.
     */
    WifiInfo originalWifiInfo;

    /**
     * Live model edited by the views. Each listener writes into it before calling
     * modeManager.updateMode.
     */
    WifiInfo wifiInfo;

    String gatewayMac;

    /**
     * Private-network model for the VLAN section. It is replaced by the queried result in edit
     * mode or by defaults in create mode, and updateVlanPool replaces its VlanInfo.
     */
    PrivateNetworkWiFiInfo privateInfo = new PrivateNetworkWiFiInfo();

    /**
     * Parcel copy of privateInfo handed to infoDiffer as the old side. It stays as the empty
     * field-initialised object if the VLAN query returns null.
     */
    PrivateNetworkWiFiInfo originalPrivateInfo = new PrivateNetworkWiFiInfo();

    WifiDetailModeManager modeManager;

    /**
     * Built in initData from the two WifiInfo objects. loadVlanPool later gives it the
     * private-info pair. hasChanges and isSsidChanged drive the accelerate switch and
     * syncAccelerate.
     */
    WifiInfoDiffer infoDiffer;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wifi_detail;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The order of these steps matters. Views and the view model come first. Data comes next,
        // because it needs the view model and creates modeManager. Then come the bindings that
        // call modeManager, then the mode display, and finally the observers. bindBasicViews also
        // sets accelerateSupported, which queryAccelerateStatus reads.
        setSwipeBackEnable(false);
        initViews();
        initData();
        bindBasicViews();
        modeManager.showMode();
        initViewModel();
    }

    @Override
    public void onBackPressed() {
        // Back, whether the hardware key or the title bar's left icon, is handed to the mode
        // manager instead of closing the screen directly.
        modeManager.exitMode();
    }

    private void initViewModel() {

        // The waiting overlay covers the screen while any view-model request is running.
        viewModel.getLoading().observe(this, isLoading -> {
            if (isLoading) {
                showWaitingScreen();
            } else {
                dismissWaitingScreen();
            }
        });

        // After a successful create, acceleration is enabled for the new SSID only when
        // shouldAccelerate holds. The screen finishes right away without waiting for that
        // request's result.
        viewModel.getAddSsidSuccess().observe(this, success -> {
            ToastUtil.show(this, getString(com.huawei.netopen.common.R.string.create_succeed));
            DualBandWifiViewModel.notifyWifiChanged();
            if (shouldAccelerate()) {
                ssidAccelerateManager.enableSsid(wifiInfo.getSsid(), new CommonCallbackUtil.CommonCallback<>());
            }
            finish();
        });
        viewModel.getAddSsidError().observe(this, code -> handleError(code));

        // A successful save refreshes the shared Wi-Fi list, pushes any acceleration change, then
        // closes the screen.
        viewModel.getGlobalSuccess().observe(this, success -> {
            DualBandWifiViewModel.notifyWifiChanged();
            syncAccelerate();
            showSuccessAndFinish();
        });
        viewModel.getGlobalError().observe(this, code -> handleError(code));

        viewModel.getDeleteSsidSuccess().observe(this, success -> {
            DualBandWifiViewModel.notifyWifiChanged();
            disableAccelerateIfNeeded();
            showSuccessAndFinish();
        });
        // Outside the Wefttr app with VLAN configuration support, only code "-36" counts as a
        // failed delete, and any other code is handled exactly like a success. In the VLAN build
        // the code is mapped through ErrorCode, falling back to delete_failed.
        viewModel.getDeleteSsidError().observe(this, code -> {
            if (!AppIdUtil.isWefttrApp() || !FeatureCapability.getInstance().isSupportConfigureVlan()) {
                if ("-36".equals(code)) {
                    ToastUtil.show(this, getString(com.huawei.netopen.common.R.string.delete_failed));
                    return;
                }
                DualBandWifiViewModel.notifyWifiChanged();
                disableAccelerateIfNeeded();
                showSuccessAndFinish();
                return;
            }

            ToastUtil.show(this, getString(ErrorCode.isErrorCodeExist(this, code) ? ErrorCode.getErrorResId(this, code)
                    : com.huawei.netopen.common.R.string.delete_failed));
        });

        // Stored in the package-visible gatewayMac field. loadGatewayMac then starts the request.
        viewModel.getGatewayMac().observe(this, mac -> gatewayMac = mac);

        viewModel.loadGatewayMac();

        // Runs last so that accelerateSupported and isCreateMode are already set.
        queryAccelerateStatus();
    }

    private void handleError(String code) {
        // A null or empty code shows the generic create_failed or setting_fail message, depending
        // on isCreateMode.
        if (StringUtils.isEmpty(code)) {
            ToastUtil.show(this,
                    getString(isCreateMode ? com.huawei.netopen.common.R.string.create_failed
                            : com.huawei.netopen.common.R.string.setting_fail));
            return;
        }

        int messageResId;
        // Known codes get their own message, for example "-33" shows ssid_name_repeat_tip. Any
        // other code falls back to the generic create or setting failure.
        switch (code) {
            case "-5":messageResId = com.huawei.netopen.common.R.string.add_ssid_limit_tip;break;
            case "-33":messageResId = com.huawei.netopen.common.R.string.ssid_name_repeat_tip;break;
            case "2900001":messageResId = com.huawei.netopen.common.R.string.error__4;break;

            // Code "-340" is handled as a partial success. The list is refreshed, acceleration is
            // synced, and the screen closes with error__340 instead of staying open.
            case "-340":
                DualBandWifiViewModel.notifyWifiChanged();
                syncAccelerate();
                ToastUtil.show(this, getString(com.huawei.netopen.common.R.string.error__340));
                finish();
                return;

            // setVlanError also keeps the Wi-Fi changes: refresh, acceleration sync, a
            // VLAN-failure toast, then finish.
            case "setVlanError":
                DualBandWifiViewModel.notifyWifiChanged();
                syncAccelerate();
                ToastUtil.show(this, getString(R.string.vlan_config_failed_tip));
                finish();
                return;

            default:
                messageResId = isCreateMode ? com.huawei.netopen.common.R.string.create_failed
                        : com.huawei.netopen.common.R.string.setting_fail;
                break;
        }

        ToastUtil.show(this, getString(messageResId));
    }

    private void initViews() {
        // Only looks up views here. Their values are filled later by bindBasicViews, once wifiInfo
        // exists.
        bindTopBarViews();
        bindGeneralSettingViews();
        bindVlanViewIds();
    }

    private void bindTopBarViews() {
        leftIcon = findViewById(com.huawei.netopen.common.R.id.iv_top_left);
        titleView = findViewById(com.huawei.netopen.common.R.id.iv_top_title);
        rightIcon = findViewById(com.huawei.netopen.common.R.id.iv_top_right);
    }

    private void bindGeneralSettingViews() {
        enableSwitch = findViewById(R.id.hs_enable);
        ssidInput = findViewById(R.id.et_ssid_name);
        ssidInput.setPadding(0, 0, 0, 0);
        ssidTipLayout = findViewById(R.id.ll_username_tip);
        passwordLayout = findViewById(R.id.ll_wifi_pazz);
        passwordInput = findViewById(R.id.et_wifi_pazz);
        passwordInput.setPadding(0, 0, 0, 0);
        // The password starts masked. The eye checkbox swaps this transformation method later.
        passwordInput.getMyEditText().setTransformationMethod(PasswordTransformationMethod.getInstance());
        SecurityViewHelper.applySecurityEditText(passwordInput.getEdtInput());
        passwordEyeCheckBox = findViewById(R.id.cb_password_eye);
        passwordTipLayout = findViewById(R.id.ll_password_tip);
        radioTypeLayout = findViewById(R.id.ll_radio_type);
        radioTypeText = findViewById(com.huawei.netopen.common.R.id.tv_radio_type);
        hideSsidSwitch = findViewById(R.id.hs_wifi_hide);
        bandwidthText = findViewById(R.id.tv_bandwidth);
        bandwidthLayout = findViewById(R.id.ll_bandwidth);
        signalModeText = findViewById(R.id.tv_wifi_signal_mode);
        signalModeLayout = findViewById(R.id.ll_wifi_signal_mode);
        vlanSwitch = findViewById(R.id.hs_vlan_id);
        vlanTipLayout = findViewById(R.id.ll_vlan_tip);
        vlanIdInput = findViewById(R.id.et_vlan_id);
        vlanIdInput.setPadding(0, 0, 0, 0);
        vlanTipText = findViewById(R.id.tv_vlan_tip);
        encryptSelector = findViewById(R.id.encrypt);
        maxUserLayout = findViewById(R.id.ll_max_user);
        maxUserText = findViewById(R.id.tv_max_user);
        speedLimitLayout = findViewById(R.id.ll_speed_limit);
        downloadSpeedLayout = findViewById(R.id.ll_download_limit_speed);
        uploadSpeedLayout = findViewById(R.id.ll_upload_limit_speed);
        downSpeedText = findViewById(R.id.tv_limit_speed);
        upSpeedText = findViewById(R.id.tv_upload_limit_speed);
        maintenanceTipLayout = findViewById(R.id.rl_change_wifi_tip);
        accelerateLayout = findViewById(R.id.ll_accelerate_wifi);
        accelerateSwitch = findViewById(R.id.accelerate_enable);
    }

    private void bindVlanViewIds() {
        vlanLayout = findViewById(R.id.ll_vlan_wifi);
        vlanAddressPoolLayout = findViewById(R.id.ll_wifi_address_pool);

        vlanEnableSwitch = findViewById(R.id.vlan_enable);
        vlanIdText = findViewById(R.id.tv_vlan_id);
        vlanClickableLayout = findViewById(R.id.ll_vlan_clickable);
        // The VLAN row starts disabled. It is enabled only when the VLAN switch turns on or a
        // configured VLAN is loaded.
        vlanClickableLayout.setEnabled(false);

        ipPoolText = findViewById(R.id.tv_ip_address_pool);

        // The view model is created during view binding, because loadVlanPool in initData queries
        // it before initViewModel runs.
        viewModel = new ViewModelProvider(this).get(WifiSettingViewModel.class);
        bindVlanEnableSwitch();
    }

    private void initData() {
        final Intent intent = getIntent();
        boolean disableDelete = false;
        if (intent != null) {
            // The WifiInfo extra is present when editing. disableDelete defaults to false when it
            // is absent.
            wifiInfo = (WifiInfo) intent.getParcelableExtra(EXTRA_WIFI_INFO);
            disableDelete = intent.getBooleanExtra(EXTRA_DISABLE_DELETE, false);
        }

        // A missing WifiInfo means create mode. The defaults are enabled, advertised, 5 GHz, and
        // mixed WPA2/WPA PSK.
        if (wifiInfo == null) {
            wifiInfo = new WifiInfo();
            wifiInfo.setEnable(true);
            wifiInfo.setSsidAdvertisementEnabled(true);
            wifiInfo.setRadioType(RadioType.G5);
            wifiInfo.setEncrypt(EncryptMode.MIXD_WPA2_WPA_PSK);

            // Radio type and encryption are set first, because getBandwidthArrayRes and
            // getModeArrayRes choose their arrays from them. The last entry of each array becomes
            // the default width and standard.
            final String[] bandwidthValues = getResources().getStringArray(getBandwidthArrayRes());
            final String[] signalModeValues = getResources().getStringArray(getModeArrayRes());
            wifiInfo.setFrequencyWidth(WifiUtil.bandWidthTranslation(bandwidthValues[bandwidthValues.length - 1]));
            wifiInfo.setStandard(WifiUtil.getWifiMode(signalModeValues[signalModeValues.length - 1]));
            isCreateMode = true;
        }

        // The copy is taken after the defaults are applied, so in create mode the baseline is the
        // default network rather than an empty one.
        originalWifiInfo = copyWifiInfo(wifiInfo);
        infoDiffer = new WifiInfoDiffer(originalWifiInfo, wifiInfo);
        modeManager = new WifiDetailModeManager(this, isCreateMode, disableDelete);

        // Runs after modeManager and infoDiffer exist, because it hands the private-info pair to
        // infoDiffer.
        loadVlanPool();
    }

    private void bindBasicViews() {
        // Each binder fills its view from wifiInfo and installs listeners.
        // updateAccelerateVisibility runs here so that accelerateSupported is set before
        // queryAccelerateStatus and the save paths read it.
        bindTopBar();
        bindEnableSwitch();
        bindSsidInput();
        bindPasswordInput();
        bindHiddenSsidSwitch();
        bindVlanSettings();
        bindRadioTypeSection();
        bindEncryptSelector();
        bindBandwidthSelector();
        bindSignalModeSelector();
        bindSpeedAndMaxUsers();
        bindMaintenanceTip();
        updateAccelerateVisibility();
        bindAccelerateSwitch();
        setupVlanClicks();
    }

    private void bindTopBar() {
        leftIcon.setOnClickListener(v -> onBackPressed());
        // Save hides the keyboard first, then lets the mode manager decide what saving means in
        // the current mode.
        rightIcon.setOnClickListener(v -> {
            KeyboardUtil.hideKeyboard(v);
            modeManager.saveMode();
        });
    }

    /**
     * The title bar's action: hides the keyboard, then saves through the current mode.
     */
    void onActionClick() {
        KeyboardUtil.hideKeyboard(rightIcon);
        modeManager.saveMode();
    }

    private void bindEnableSwitch() {
        enableSwitch.setChecked(wifiInfo.isEnable());
        enableSwitch.setOnClickListener(v -> {
            // The switch's new state goes into wifiInfo, then the mode is re-evaluated.
            final boolean enabled = enableSwitch.isChecked();
            wifiInfo.setEnable(enabled);
            modeManager.updateMode();
        });
    }

    private void bindSsidInput() {
        ssidInput.setText(wifiInfo.getSsid());
        ssidInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Consumes an Enter key event. Other editor actions return false and keep their
                // default handling.
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    return true;
                }

                return false;
            }
        });
        // Drops any insertion that contains an emoji. It also drops any insertion that would push
        // the whole SSID over 32 bytes in the default charset. Example: with 30 bytes present, a
        // 3-byte character gives 33 and is rejected, while a 2-byte one gives 32 and passes.
        ssidInput.setFilters(new InputFilter[] {(source, start, end, dest, dstart, dend) -> {
            final Matcher matcher = StringConstants.EMOJI.matcher(source);
            if (matcher.find()) {
                return "";
            }
            // Builds the text as it would look after the edit: the part before the replaced range,
            // then the new source, then the rest.
            final String resultText =
                dest.subSequence(0, dstart).toString() + source + dest.subSequence(dend, dest.length());
            final int length = resultText.getBytes(Charset.defaultCharset()).length;
            return length > 32 ? "" : source;
        }});
        ssidInput.addTextChangedListener(new TextUtil.CommonTextWatcher() {

            // Set once the text has been at least 32 characters long. From then on, any longer
            // text is cut back to 32 characters.
            private boolean reachedLimit;

            @Override
            public void afterTextChanged(Editable s) {
                // Counts characters, not bytes. A 35-character text after the limit was reached
                // loses its last 3 characters, and the view is told its new length.
                if (reachedLimit && s.length() > 32) {
                    ssidInput.getEditableText().delete(32, s.length());
                    ssidInput.setLength(32);
                }

                if (s.length() >= 32) {
                    reachedLimit = true;
                }

                // Every change, including a trimmed one, is copied into wifiInfo and the mode is
                // re-evaluated.
                wifiInfo.setSsid(ssidInput.getInputText());
                modeManager.updateMode();
            }
        });

        // The SSID rule tip is visible only while the field has focus.
        ssidInput.setOnFocusChangeListener((v, hasFocus) -> ssidTipLayout.setVisibility(hasFocus ? View.VISIBLE : View.GONE));
    }

    private void bindPasswordInput() {
        // The existing password is prefilled, and the original hint and hint colour are captured
        // here so that focus can restore them later.
        passwordInput.setText(wifiInfo.getPassword());
        final CharSequence passwordHint = passwordInput.getHint();
        final ColorStateList passwordHintColor = passwordInput.getHintTextColors();
        // Open networks have no password, so the field is hidden from the start.
        if (wifiInfo.getEncrypt() == EncryptMode.OPEN) {
            passwordLayout.setVisibility(View.GONE);
        }
        passwordInput.setOnFocusChangeListener((v, hasFocus) -> {
            passwordTipLayout.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
            // Restores the captured hint and colour when the field gains focus while its hint
            // shows PASSWORD_MASK.
            if (hasFocus && TextUtils.equals(PASSWORD_MASK, passwordInput.getHint())) {
                passwordInput.setHint(passwordHint);
                passwordInput.setHintTextColor(passwordHintColor);
            }

            // Focus on a non-empty field shows the eye toggle. The text watcher hides it again
            // when the field becomes empty.
            if (hasFocus && !TextUtils.isEmpty(passwordInput.getText())) {
                passwordEyeCheckBox.setVisibility(View.VISIBLE);
            }
        });
        passwordInput.addTextChangedListener(new TextUtil.CommonTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                passwordEyeCheckBox.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
                wifiInfo.setPassword(passwordInput.getInputText());
                modeManager.updateMode();
            }
        });
        // The watcher was attached after setText, so the eye is hidden explicitly here. It appears
        // later on focus or on typing.
        passwordEyeCheckBox.setVisibility(View.GONE);
        passwordEyeCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                passwordInput.getMyEditText().setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                passwordInput.getMyEditText().setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            // Moves the cursor to the end of the text after the transformation method is swapped.
            passwordInput.getMyEditText().setSelection(passwordInput.getInputText().length());
        });
    }

    private void bindHiddenSsidSwitch() {
        // The switch shows the inverse of advertisement: checked means hidden.
        hideSsidSwitch.setChecked(!wifiInfo.isSsidAdvertisementEnabled());
        hideSsidSwitch.setOnClickListener(v -> {
            final boolean hidden = hideSsidSwitch.isChecked();
            wifiInfo.setSsidAdvertisementEnabled(!hidden);
            modeManager.updateMode();
        });
    }

    private void bindVlanSettings() {
        // The per-SSID VLAN row is visible only when the capability reports SSID VLAN support.
        findViewById(R.id.ll_vlan_id).setVisibility(FeatureCapability.getInstance().isSupportSsidVlan() ? View.VISIBLE : View.GONE);
        final String vlanIdText = wifiInfo.getVlanId();
        vlanTipText.setText(getString(com.huawei.netopen.common.R.string.please_input_number_range_tip, 1, 4094));
        // An empty or "0" VLAN id means no VLAN. The switch is off and the input is hidden but
        // preset to "1", so turning the switch on writes 1 until the user edits it.
        if (TextUtils.isEmpty(vlanIdText) || "0".equals(vlanIdText)) {
            vlanSwitch.setChecked(false);
            vlanIdInput.setText("1");
            vlanIdInput.setVisibility(View.GONE);
            vlanTipLayout.setVisibility(View.GONE);
        } else {
            vlanSwitch.setChecked(true);
            vlanIdInput.setText(vlanIdText);
            vlanIdInput.setVisibility(View.VISIBLE);
        }

        vlanIdInput.setOnFocusChangeListener((v, hasFocus) -> vlanTipLayout.setVisibility(hasFocus ? View.VISIBLE : View.GONE));
        vlanIdInput.setRange(1, 4094);
        vlanIdInput.setAutoShowOutOfRangeToast(com.huawei.netopen.common.R.string.please_input_number_range_toast);
        // Every edit is copied into wifiInfo, even while out of range. checkVlanInput does the
        // final range check.
        vlanIdInput.addTextChangedListener(new TextUtil.CommonTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                wifiInfo.setVlanId(vlanIdInput.getInputText());
                modeManager.updateMode();
            }
        });

        // Switching on writes the current field text and opens the keyboard. Switching off stores
        // "0", the same value that meant no VLAN on load.
        vlanSwitch.setOnClickListener(v -> {
            if (vlanSwitch.isChecked()) {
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
            modeManager.updateMode();
        });
    }

    /**
     * Validates the per-SSID VLAN field. When the switch is off it stores "0" and passes. When it
     * is on, the text must be non-empty and parse to 1..4094, otherwise a toast is shown and false
     * is returned.
     */
    boolean checkVlanInput() {
        if (!vlanSwitch.isChecked()) {
            wifiInfo.setVlanId("0");
            return true;
        }

        final String vlanText = vlanIdInput.getInputText();
        if (TextUtils.isEmpty(vlanText)) {
            ToastUtil.show(this, getString(com.huawei.netopen.common.R.string.please_input_vlan));
            return false;
        }

        final ParsedLong vlanNumber = ParsedLong.parseInt(vlanText);
        if (!vlanNumber.isValid() || vlanNumber.isOutsideRange(1, 4094)) {
            ToastUtil.show(this, getString(com.huawei.netopen.common.R.string.please_input_number_range_toast, 1, 4094));
            return false;
        }

        // The parsed number, not the raw text, is written back to both the field and wifiInfo
        // through String.valueOf.
        final int vlanId = (int) vlanNumber.getValue();
        vlanIdInput.setText(String.valueOf(vlanId));
        wifiInfo.setVlanId(String.valueOf(vlanId));
        return true;
    }

    private void bindRadioTypeSection() {
        // Shows the radio type's raw value. showRadioTypeDialog later replaces it with a localized
        // label.
        radioTypeText.setText(wifiInfo.getRadioType().getValue());
    }

    private void bindEncryptSelector() {
        // The helper is built from wifiInfo and captured by the listener below, so its index
        // follows the selector across choices.
        final EncryptModeHelper encryptHelper = new EncryptModeHelper(wifiInfo);
        encryptSelector.setTitle(encryptHelper.getTitle(this));
        encryptSelector.setValueList(encryptHelper.getValueList());
        encryptSelector.setValueList(encryptHelper.formatValueList(encryptHelper.getValueList()));
        encryptSelector.setValueIndex(encryptHelper.getValueIndex());
        encryptSelector.setDialogTitle(encryptHelper.getDialogTitle(this));
        // A new index is applied only when confirmRiskyEncrypt calls back. For risky modes that
        // happens only after the user confirms, so cancelling leaves the selector, the helper and
        // wifiInfo unchanged.
        encryptSelector.setValueIndexChangedListener(index ->
                confirmRiskyEncrypt(encryptHelper.getEncryptModeAt(index), new CommonCallbackUtil.CommonCallback<Boolean>() {
                    @Override
                    public void handle(Boolean confirmed) {
                        encryptSelector.setValueIndex(index);
                        encryptHelper.setValueIndex(index);
                        wifiInfo.setEncrypt(encryptHelper.getEncryptMode());
                        // Choosing OPEN clears the stored password and hides its field. Any other
                        // mode shows the field again.
                        if (encryptHelper.getEncryptMode() == EncryptMode.OPEN) {
                            wifiInfo.setPassword(null);
                            passwordLayout.setVisibility(View.GONE);
                        } else {
                            passwordLayout.setVisibility(View.VISIBLE);
                        }
                        modeManager.updateMode();
                    }
                }));
    }

    private void bindBandwidthSelector() {
        // The stored width is translated for display. The row is hidden without Wi-Fi support or
        // when AppIdUtil.isWeFttr() holds.
        bandwidthText.setText(WifiUtil.bandWidthTranslation(wifiInfo.getFrequencyWidth()));
        bandwidthLayout.setOnClickListener(v -> showBandwidthDialog());
        if (!DeviceUtil.isSupportWifi() || AppIdUtil.isWeFttr()) {
            bandwidthLayout.setVisibility(View.GONE);
        }
    }

    private void bindSignalModeSelector() {
        // The text comes from the standard, the band and the stored isSupportWifi6 flag.
        // showSignalModeDialog uses the same call to find its preselected entry, so the two must
        // stay consistent.
        signalModeText.setText(WifiUtil.changeModeToAll(wifiInfo.getStandard(),
                wifiInfo.getRadioType().getValue(), AppSharedPreferences.isBoolean("isSupportWifi6")));
        signalModeLayout.setOnClickListener(v -> showSignalModeDialog());
        if (!DeviceUtil.isSupportWifi()) {
            signalModeLayout.setVisibility(View.GONE);
        }
    }

    private void bindSpeedAndMaxUsers() {
        final String maxUsers = wifiInfo.getMaxUsers();
        // An unset or "0" limit shows the capability maximum, or 64 when the capability reports 0.
        // The same rule sets the upper bound in showMaxUserDialog.
        if (TextUtils.isEmpty(maxUsers) || "0".equals(maxUsers)) {
            maxUserText.setText(FeatureCapability.getInstance().getSupportFttrMaxUser() == 0 ? String.valueOf(64)
                : String.valueOf(FeatureCapability.getInstance().getSupportFttrMaxUser()));
        } else {
            maxUserText.setText(maxUsers);
        }
        maxUserLayout.setOnClickListener(v -> showMaxUserDialog());
        // Max users is shown only on BPON devices.
        maxUserLayout.setVisibility(DeviceUtil.isBponDevice() ? View.VISIBLE : View.GONE);

        // A speed of zero or less displays as no limit. Positive values are formatted by
        // WifiHelper.
        if (wifiInfo.getDownSpeed() <= 0) {
            downSpeedText.setText(com.huawei.netopen.common.R.string.limit_nolimit);
        } else {
            downSpeedText.setText(WifiHelper.buildLimitSpeedString(wifiInfo.getDownSpeed()));
        }

        if (wifiInfo.getUpSpeed() <= 0) {
            upSpeedText.setText(com.huawei.netopen.common.R.string.limit_nolimit);
        } else {
            upSpeedText.setText(WifiHelper.buildLimitSpeedString(wifiInfo.getUpSpeed()));
        }

        speedLimitLayout.setVisibility(FeatureCapability.getInstance().isSupportSsidSpeedLimit() ? View.VISIBLE : View.GONE);
        // The speed rows get an arrow and open the preset dialog only in the assistant app with
        // speed-limit support. Elsewhere they only display the values.
        if (FeatureCapability.getInstance().isSupportSsidSpeedLimit() && AppIdUtil.isWeFttrAssistant()) {
            downSpeedText.setCompoundDrawablesWithIntrinsicBounds(0, 0, com.huawei.netopen.common.R.drawable.ic_arrow_in_right, 0);
            upSpeedText.setCompoundDrawablesWithIntrinsicBounds(0, 0, com.huawei.netopen.common.R.drawable.ic_arrow_in_right, 0);
            downloadSpeedLayout.setOnClickListener(v -> showSpeedLimitDialog(false));
            uploadSpeedLayout.setOnClickListener(v -> showSpeedLimitDialog(true));
        }

        // The whole custom group is hidden when neither of its two sections is visible.
        if (maxUserLayout.getVisibility() != View.VISIBLE && speedLimitLayout.getVisibility() != View.VISIBLE) {
            findViewById(R.id.ll_custom_group).setVisibility(View.GONE);
        }
    }

    private void bindMaintenanceTip() {
        maintenanceTipLayout.setVisibility(AppIdUtil.isMaintenance() ? View.VISIBLE : View.GONE);
    }

    private void updateAccelerateVisibility() {
        // Outside WeFttr, accelerateSupported keeps its false default. Otherwise it needs a 5 GHz
        // SSID, device support and cloud support. It is recomputed when the band changes.
        if (!AppIdUtil.isWeFttr() || wifiInfo == null) {
            return;
        }

        accelerateSupported = wifiInfo.getRadioType() == RadioType.G5
                && FeatureCapability.getInstance().isSupportWiFiAccelerateDevice()
                && isAccelerateCloudSupported();
        accelerateLayout.setVisibility(accelerateSupported ? View.VISIBLE : View.GONE);
    }

    private void bindAccelerateSwitch() {
        // While other settings differ from the baseline, or in create mode, toggling only flips
        // the switch, which shouldAccelerate or syncAccelerate read later. With no other changes,
        // leaving the initial state calls enterMode, and returning to it calls saveInput.
        accelerateSwitch.setOnClickListener(v -> {
            final boolean currentState = accelerateSwitch.isChecked();
            if (infoDiffer.hasChanges() || isCreateMode) {
                return;
            }

            if (initialAccelerate != currentState) {
                modeManager.enterMode();
            } else {
                modeManager.saveInput();
            }
        });
    }

    private void setupVlanClicks() {
        // The VLAN section and its two clickable rows exist only in the Wefttr app with VLAN
        // configuration support, the same condition that gates loadVlanPool.
        if (AppIdUtil.isWefttrApp() && FeatureCapability.getInstance().isSupportConfigureVlan()) {
            vlanLayout.setVisibility(View.VISIBLE);
            vlanClickableLayout.setOnClickListener(v -> showVlanDialog());
            vlanAddressPoolLayout.setOnClickListener(new OnClickListenerDelegate(v -> showIpPoolDialog()));
        }
    }

    private void loadVlanPool() {
        if (!AppIdUtil.isWefttrApp() || !FeatureCapability.getInstance().isSupportConfigureVlan()) {
            return;
        }

        // Create mode makes no query. The defaults mirror the new-network defaults from initData,
        // and a copy becomes the baseline for infoDiffer.
        if (isCreateMode) {
            privateInfo = new PrivateNetworkWiFiInfo();
            privateInfo.setEnable(ENABLED_FLAG);
            privateInfo.setSsidAdvertisementEnabled(SSID_ADVERTISE_ENABLED);
            privateInfo.setBand(RadioType.G5.getValue());
            privateInfo.setEncryptionMode("MIXED-WPAPSK2");
            privateInfo.setStandard(wifiInfo.getStandard());
            originalPrivateInfo = copyPrivateInfo(privateInfo);
            infoDiffer.setOldPrivateInfo(originalPrivateInfo);
            infoDiffer.setNewPrivateInfo(privateInfo);
            return;
        }

        // In edit mode the observer is attached before queryVlanDetail runs, and the first result
        // dismisses the waiting screen shown here.
        showWaitingScreen();
        viewModel.getVlanDetail().observe(this, result -> {
            dismissWaitingScreen();
            // A null result keeps the field-initialised objects, and infoDiffer gets no
            // private-info pair.
            if (result == null) {
                return;
            }

            privateInfo = result;
            originalPrivateInfo = copyPrivateInfo(result);
            infoDiffer.setOldPrivateInfo(originalPrivateInfo);
            infoDiffer.setNewPrivateInfo(privateInfo);
            final VlanInfo vlanInfo = privateInfo.getVlanInfo();
            if (vlanInfo == null) {
                return;
            }
            // Only a positive VLAN id fills the section. Otherwise the section keeps its
            // unconfigured state.
            final int vlanId = vlanInfo.getVlanId();
            if (vlanId <= 0) {
                return;
            }

            vlanLayout.setVisibility(View.VISIBLE);
            vlanAddressPoolLayout.setVisibility(View.VISIBLE);
            vlanIdText.setVisibility(View.VISIBLE);
            vlanIdText.setText(String.valueOf(vlanId));
            vlanEnableSwitch.setChecked(true);
            vlanClickableLayout.setEnabled(true);
            final String interfaceIp = vlanInfo.getInterfaceInfo().getIp();
            final DHCPServer dhcpServer = vlanInfo.getInterfaceInfo().getDhcpServer();
            // The pool is shown as the interface IP plus the prefix length that
            // IpPoolUtil.getMaskLength derives from the DHCP mask.
            ipPoolResult = new IpPoolParseResult(dhcpServer.getMask(), vlanInfo.getInterfaceInfo().getIp(),
                dhcpServer.getStartIp(),
                dhcpServer.getEndIp());
            ipPoolText.setText(interfaceIp + "/" + IpPoolUtil.getMaskLength(vlanInfo.getInterfaceInfo().getDhcpServer().getMask()));
        });

        viewModel.queryVlanDetail(String.valueOf(wifiInfo.getSsidIndex()));
    }

    private void bindVlanEnableSwitch() {
        // Switching on enables the row and either asks for an id, when none is shown, or rebuilds
        // the pool for the id still shown. Switching off clears the id, the pool text,
        // ipPoolResult and the VlanInfo held in privateInfo.
        vlanEnableSwitch.setOnClickListener(v -> {
            if (vlanEnableSwitch.isChecked()) {
                vlanClickableLayout.setEnabled(true);
                vlanIdText.setVisibility(View.VISIBLE);
                vlanAddressPoolLayout.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(vlanIdText.getText())) {
                    showVlanDialog();
                } else {
                    updateVlanPool(vlanIdText.getText().toString());
                }
            } else {
                vlanClickableLayout.setEnabled(false);
                vlanIdText.setText("");
                vlanIdText.setVisibility(View.GONE);
                ipPoolText.setText("");
                ipPoolResult = null;
                vlanAddressPoolLayout.setVisibility(View.GONE);
                privateInfo.setVlanInfo(null);
            }
            modeManager.updateMode();
        });
    }

    private void showVlanDialog() {
        new InputDialog.InputDialogBuilder(this)
                .setOnClickInputCheckCallback(new AppCommonDialog.OnClickInputCheckCallback() {
                    @Override
                    public boolean confirm(String inputTxt) {
                        // Empty input shows input_not_blank and returns false to reject it.
                        if (TextUtils.isEmpty(inputTxt)) {
                            ToastUtil.show(WifiDetailActivity.this, getString(com.huawei.netopen.common.R.string.input_not_blank));
                            return false;
                        }

                        // Only parseability is checked here. The 1..VLAN_ID_LIMIT range is given
                        // to the builder through setRange and setAutoShowOutOfRangeToast.
                        if (!ParsedLong.parseInt(inputTxt.trim()).isValid()) {
                            ToastUtil.show(WifiDetailActivity.this,
                                    String.format(getString(com.huawei.netopen.common.R.string.please_input_number_range_toast), 1,
                                            VLAN_ID_LIMIT));
                            return false;
                        }

                        // The input text is shown and passed to updateVlanPool, which derives the
                        // pool from it.
                        vlanIdText.setText(inputTxt);
                        updateVlanPool(inputTxt);
                        modeManager.updateMode();
                        return true;
                    }

                    @Override
                    public boolean cancel() {
                        // Cancelling while no id is shown turns the switch back off, so it does
                        // not stay checked without a VLAN id.
                        if (TextUtils.isEmpty(vlanIdText.getText())) {
                            vlanEnableSwitch.setChecked(false);
                        }
                        return true;
                    }
                })
                .setInputText(vlanIdText.getText().toString())
                .setSubContentText(
                        REQUIRED_PREFIX + getString(com.huawei.netopen.common.R.string.please_input_number_range_tip, 1, VLAN_ID_LIMIT))
                .setRange(1, VLAN_ID_LIMIT)
                .setAutoShowOutOfRangeToast(com.huawei.netopen.common.R.string.please_input_number_range_toast)
                .setHintText(getString(com.huawei.netopen.common.R.string.limit_value_only_num))
                .setInputType(InputType.TYPE_CLASS_NUMBER)
                .setMaxLength(VLAN_ID_MAX_LENGTH)
                .setTitle(com.huawei.netopen.common.R.string.vlan)
                .setPositive(getString(com.huawei.netopen.common.R.string.confirm))
                .setNegative(getString(com.huawei.netopen.common.R.string.cancel))
                .setCancelable(true)
                .build()
                .show();
    }

    private void updateVlanPool(String vlanIdInput) {
        final String ipSegment = "192.168." + StringUtils.stringToInt(vlanIdInput) % 256 + ".1";
        ipPoolText.setText(ipSegment + "/" + "24");
        // If a port VLAN with the same id already has an interface IP, its pool and mask replace
        // the default.
        final PortVlanInfo portVlanInfo = VlanInfoManager.getInstance().getPortVlanInfo(vlanIdInput);
        if (portVlanInfo != null && portVlanInfo.getInterfaceInfo() != null && !StringUtils.isEmpty(
                portVlanInfo.getInterfaceInfo().getIp())) {
            ipPoolResult = new IpPoolParseResult(portVlanInfo.getInterfaceInfo().getDhcpServer().getMask(),
                    portVlanInfo.getInterfaceInfo().getIp(), portVlanInfo.getInterfaceInfo().getDhcpServer().getStartIp(),
                    portVlanInfo.getInterfaceInfo().getDhcpServer().getEndIp());
            ipPoolText.setText(
                    portVlanInfo.getInterfaceInfo().getIp() + "/" + IpPoolUtil.getMaskLength(portVlanInfo.getInterfaceInfo().getDhcpServer().getMask()));
        } else {
            // Otherwise the default text is checked and parsed by IpPoolUtil. An illegal result
            // leaves an empty IpPoolParseResult rather than null, so buildVlanInfo can still read
            // it.
            final IpPoolCheckResult checkResult = IpPoolUtil.checkIpPool(ipPoolText.getText().toString());
            if (checkResult.isLegal()) {
                ipPoolResult = IpPoolUtil.parseIpPool(checkResult.getIp(), checkResult.getMask());
            } else {
                ipPoolResult = new IpPoolParseResult();
            }
        }

        // Runs after ipPoolResult is set, because buildVlanInfo copies its values. The new
        // VlanInfo replaces any earlier one in privateInfo.
        final VlanInfo vlanInfo = buildVlanInfo(vlanIdInput);
        privateInfo.setVlanInfo(vlanInfo);
    }

    private void showIpPoolDialog() {
        // The current pool text is prefilled only when it checks as legal. Otherwise the field
        // starts empty under the required-input line.
        final IpPoolCheckResult checkResult = IpPoolUtil.checkIpPool(ipPoolText.getText().toString());
        new InputDialog.InputDialogBuilder(this)
            .setOnClickInputCheckCallback(new IpPoolInputCallback())
            .setValidator(text -> {
                final InputDialog.SubContentText contentText = new InputDialog.SubContentText();
                final IpPoolCheckResult result = IpPoolUtil.checkIpPool(text.toString());
                if (!result.isLegal()) {
                    contentText.setTitle(REQUIRED_PREFIX + getString(R.string.ip_address_input_tip));
                    return contentText;
                }

                contentText.setText(buildPoolTip(result.isLegal()).toString());
                return contentText;
            })
            .setInputText(checkResult.isLegal() ? ipPoolText.getText().toString() : "")
            .setSubContentText(checkResult.isLegal() ? getString(R.string.ip_address_dialog_tip0)
                    : REQUIRED_PREFIX + getString(R.string.ip_address_input_tip))
            .setInstructText(buildPoolTip(checkResult.isLegal()))
            .setTitle(R.string.ip_address_pool)
            .setPositive(getString(com.huawei.netopen.common.R.string.confirm))
            .setNegative(getString(com.huawei.netopen.common.R.string.cancel))
            .setCancelable(true)
            .build()
            .show();
    }

    private CharSequence buildPoolTip(boolean legal) {
        // Returns an empty string when no pool exists yet or the text is illegal. Otherwise it
        // returns tip1 with the mask followed by tip2 with the start and end addresses.
        if (ipPoolResult == null || !legal) {
            return "";
        }

        return String.format(getString(R.string.ip_address_dialog_tip1), ipPoolResult.getMask())
                + String.format(getString(R.string.ip_address_dialog_tip2), ipPoolResult.getStartIp(), ipPoolResult.getEndIp());
    }

    private class IpPoolInputCallback extends AppCommonDialog.OnClickInputCheckCallback {
        @Override
        public boolean confirm(String ipAddress) {
            if (TextUtils.isEmpty(ipAddress)) {
                ToastUtil.show(WifiDetailActivity.this, getString(com.huawei.netopen.common.R.string.input_not_blank));
                return false;
            }

            // The trimmed text is checked, and an illegal pool is rejected with a toast.
            final IpPoolCheckResult checkResult = IpPoolUtil.checkIpPool(ipAddress.trim());
            if (!checkResult.isLegal()) {
                ToastUtil.show(WifiDetailActivity.this, getString(R.string.ip_address_illegal_tip));
                return false;
            }

            // When the shown VLAN id already has port VLAN info, a second dialog asks the user to
            // confirm the conflict. This dialog still accepts, and the change waits in
            // pendingPoolResult.
            final PortVlanInfo existingInfo = VlanInfoManager.getInstance().getPortVlanInfo(vlanIdText.getText().toString());
            if (existingInfo != null) {
                showConflictDialog(checkResult);
                return true;
            }

            // Without a conflict the pool is applied at once: first the text, then ipPoolResult,
            // then the DHCP range inside the VlanInfo held in privateInfo.
            ipPoolText.setText(checkResult.getIp() + "/" + checkResult.getMask());
            ipPoolResult = IpPoolUtil.parseIpPool(checkResult.getIp(), checkResult.getMask());
            final VlanInfo vlanInfo = privateInfo.getVlanInfo();
            // Returns false when privateInfo holds no VlanInfo to write into. By then the text and
            // ipPoolResult above are already updated.
            if (vlanInfo == null) {
                return false;
            }

            // ensureDhcpServer also copies the interface IP and mask from ipPoolResult, so it must
            // come after the parse above.
            final DHCPServer dhcpServer = ensureDhcpServer(vlanInfo);
            dhcpServer.setMask(ipPoolResult.getMask());
            dhcpServer.setStartIp(ipPoolResult.getStartIp());
            dhcpServer.setEndIp(ipPoolResult.getEndIp());
            modeManager.updateMode();
            return true;
        }

        @Override
        public boolean cancel() {
            return true;
        }

        private void showConflictDialog(IpPoolCheckResult checkResult) {
            // Parsed now but applied only in confirm below, so cancelling leaves ipPoolResult as
            // it was.
            pendingPoolResult = IpPoolUtil.parseIpPool(checkResult.getIp(), checkResult.getMask());
            final ShowDialogParameter param = new ShowDialogParameter();
            param.setTitle(getString(com.huawei.netopen.common.R.string.notice));
            param.setMsg(String.format(getString(R.string.vlan_pool_conflict_tip), vlanIdText.getText().toString()));
            param.setStrYes(getString(com.huawei.netopen.common.R.string.confirm));
            param.setStrNo(getString(com.huawei.netopen.common.R.string.cancel));
            AppMessageDialog.showMessageDialog(WifiDetailActivity.this, param, new AppCommonDialog.OnClickResultCallback() {
                @Override
                public void confirm() {
                    // Confirming moves the pending pool into ipPoolResult and applies it the same
                    // way as the path without a conflict. The label shows the prefix length.
                    ipPoolResult = pendingPoolResult;
                    ipPoolText.setText(ipPoolResult.getInterfaceIp() + "/" + IpPoolUtil.getMaskLength(ipPoolResult.getMask()));
                    final VlanInfo vlanInfo = privateInfo.getVlanInfo();
                    if (vlanInfo == null) {
                        return;
                    }

                    final DHCPServer dhcpServer = ensureDhcpServer(vlanInfo);
                    dhcpServer.setMask(ipPoolResult.getMask());
                    dhcpServer.setStartIp(ipPoolResult.getStartIp());
                    dhcpServer.setEndIp(ipPoolResult.getEndIp());
                    modeManager.updateMode();
                }

                @Override
                public void cancel() {
                    // Cancelling reopens the pool dialog so that a different range can be entered.
                    super.cancel();
                    showIpPoolDialog();
                }
            });
        }
    }

    protected void fillPrivateInfo(@NonNull PrivateNetworkWiFiInfo privateNetworkWiFiInfo, @NonNull WifiInfo wifiInfo) {
        privateNetworkWiFiInfo.setSsidIndex(String.valueOf(wifiInfo.getSsidIndex()));
        privateNetworkWiFiInfo.setSsidName(wifiInfo.getSsid());
        privateNetworkWiFiInfo.setBand(wifiInfo.getRadioType().getValue());
        privateNetworkWiFiInfo.setEnable(wifiInfo.isEnable() ? TRUE_TEXT : FALSE_TEXT);
        privateNetworkWiFiInfo.setEncryptionMode(toEncryptString(wifiInfo));
        privateNetworkWiFiInfo.setPassword(wifiInfo.getPassword());
        privateNetworkWiFiInfo.setSsidAdvertisementEnabled(wifiInfo.isSsidAdvertisementEnabled() ? TRUE_TEXT : FALSE_TEXT);
        privateNetworkWiFiInfo.setStandard(wifiInfo.getStandard());
        privateNetworkWiFiInfo.setMaxUsers(wifiInfo.getMaxUsers());
        privateNetworkWiFiInfo.setUpSpeed(wifiInfo.getUpSpeed());
        privateNetworkWiFiInfo.setDownSpeed(wifiInfo.getDownSpeed());
    }

    private PrivateNetworkWiFiInfo copyPrivateInfo(PrivateNetworkWiFiInfo source) {
        // Deep copy through a Parcel round trip. It writes, rewinds to position 0 so that reading
        // starts at the beginning, reads through CREATOR, then recycles the parcel. A null source
        // returns null.
        if (source == null) {
            return null;
        }
        Parcel parcel = Parcel.obtain();
        source.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        PrivateNetworkWiFiInfo copy = PrivateNetworkWiFiInfo.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return copy;
    }

    /**
     * Same Parcel round trip for WifiInfo. Unlike copyPrivateInfo it has no null check, so the
     * source must be non-null.
     */
    private WifiInfo copyWifiInfo(WifiInfo source) {
        Parcel parcel = Parcel.obtain();
        source.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        WifiInfo copy = WifiInfo.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return copy;
    }

    /**
     * Maps the enum to the string stored in PrivateNetworkWiFiInfo, for example MIXD_WPA2_WPA_PSK
     * to "MIXED-WPAPSK2", the string the create-mode defaults use. Any unmapped value gives an
     * empty string.
     */
    private String toEncryptString(WifiInfo wifiInfo) {
        final EncryptMode encrypt = wifiInfo.getEncrypt();
        switch (encrypt) {
            case OPEN:return "OPEN";
            case SHARED:return "WEP";
            case WPA_PSK:return "WPAPSK";
            case WPA_PSK2:return "WPAPSK2";
            case MIXD_WPA2_WPA_PSK:return "MIXED-WPAPSK2";
            case WPA_ENTERPRISE:return "WPA-Enterprise";
            case WPA2_ENTERPRISE:return "WPA2-Enterprise";
            case WPA_WPA2_ENTERPRISE:return "WPA-WPA2-Enterprise";
            case WPA_SAE3:return "WPASAE3";
            case MIXED_WPA_SAE3:return "MIXED-WPASAE3";
            case WPA3_ENTERPRISE:return "WPA3-Enterprise";
            case WPA2_WPA3_ENTERPRISE:return "WPA2-WPA3-Enterprise";
            default:return "";
        }
    }

    /**
     * Returns the DHCP server of the VlanInfo, creating the interface info and server when they
     * are missing. It always overwrites the interface IP and subnet mask from ipPoolResult, which
     * must therefore be non-null.
     */
    @NonNull
    private DHCPServer ensureDhcpServer(VlanInfo vlanInfo) {
        VlanInterfaceInfo interfaceInfo = vlanInfo.getInterfaceInfo();
        if (interfaceInfo == null) {
            interfaceInfo = new VlanInterfaceInfo();
            vlanInfo.setInterfaceInfo(interfaceInfo);
        }

        interfaceInfo.setIp(ipPoolResult.getInterfaceIp());
        interfaceInfo.setSubnetMask(ipPoolResult.getMask());
        DHCPServer dhcpServer = interfaceInfo.getDhcpServer();
        if (dhcpServer == null) {
            dhcpServer = new DHCPServer();
            interfaceInfo.setDhcpServer(dhcpServer);
        }
        return dhcpServer;
    }

    /**
     * Builds a new VlanInfo from the id text and ipPoolResult, with DHCP status 1, lease time 0,
     * and the pool's mask, start and end addresses.
     */
    @NonNull
    private VlanInfo buildVlanInfo(String vlanIdInput) {
        final VlanInfo vlanInfo = new VlanInfo();
        vlanInfo.setVlanId(StringUtils.stringToInt(vlanIdInput));
        final VlanInterfaceInfo interfaceInfo = new VlanInterfaceInfo();
        interfaceInfo.setIp(ipPoolResult.getInterfaceIp());
        interfaceInfo.setDhcpStatus(1);
        interfaceInfo.setSubnetMask(ipPoolResult.getMask());
        final DHCPServer dhcpServer = new DHCPServer();
        dhcpServer.setMask(ipPoolResult.getMask());
        dhcpServer.setStartIp(ipPoolResult.getStartIp());
        dhcpServer.setEndIp(ipPoolResult.getEndIp());
        dhcpServer.setDhcpLeaseTime(0L);
        interfaceInfo.setDhcpServer(dhcpServer);
        vlanInfo.setInterfaceInfo(interfaceInfo);
        return vlanInfo;
    }

    /**
     * Lets the user pick 2.4 or 5 GHz. preIndex is -1 when the current type is neither.
     */
    void showRadioTypeDialog() {
        final String[] radioTypeTexts = {getString(com.huawei.netopen.common.R.string.wifi_24g), getString(com.huawei.netopen.common.R.string.wifi_5g)};
        final RadioType[] radioTypes = {RadioType.G2P4, RadioType.G5};
        final int preIndex = Arrays.asList(radioTypes).indexOf(wifiInfo.getRadioType());
        new ChoiceDialog.ChoiceBuilder(this)
                .setChoiceClickCallback(new AppCommonDialog.OnChoiceClickCallback() {
                    @Override
                    public void cancel() {
                    }

                    @Override
                    public void confirm(int index) {
                        if (index < 0) {
                            return;
                        }
                        if (index < radioTypeTexts.length) {
                            radioTypeText.setText(radioTypeTexts[index]);
                        }
                        // The band is set before the arrays are read, because both array choosers
                        // depend on it. The standard is set before the bandwidth array is read,
                        // because that choice also depends on the standard. Both fall back to the
                        // last entry of their arrays.
                        if (index < radioTypes.length) {
                            wifiInfo.setRadioType(radioTypes[index]);
                            final String[] modes = getResources().getStringArray(getModeArrayRes());
                            wifiInfo.setStandard(WifiUtil.getWifiMode(modes[modes.length - 1]));
                            signalModeText.setText(modes[modes.length - 1]);
                            final String[] bandwidths = getResources().getStringArray(getBandwidthArrayRes());
                            wifiInfo.setFrequencyWidth(WifiUtil.bandWidthTranslation(bandwidths[bandwidths.length - 1]));
                            bandwidthText.setText(WifiUtil.bandWidthTranslation(wifiInfo.getFrequencyWidth()));
                            // A band change can turn acceleration support on or off.
                            updateAccelerateVisibility();
                        }
                        modeManager.updateMode();
                    }
                })
                .setItems(radioTypeTexts, preIndex)
                .setConfirmOnSelect(true)
                .setTitle(com.huawei.netopen.common.R.string.channel_frequency_band)
                .setNegative(getString(com.huawei.netopen.common.R.string.cancel))
                .setCancelable(true)
                .build()
                .show();
    }

    private void showBandwidthDialog() {
        // Lists the widths for the current band and standard. preIndex is the position of the
        // translated current width, or -1 when it is absent.
        final String[] bindwidths = getResources().getStringArray(getBandwidthArrayRes());
        final List<String> bindwidthList = Arrays.asList(bindwidths);
        String selectedBandwidth = WifiUtil.bandWidthTranslation(wifiInfo.getFrequencyWidth());
        final int preIndex = bindwidthList.indexOf(selectedBandwidth);
        new ChoiceDialog.ChoiceBuilder(this)
                .setChoiceClickCallback(new AppCommonDialog.OnChoiceClickCallback() {
                    @Override
                    public void confirm(int index) {
                        // The array is looked up again at confirm time. Nothing between opening
                        // and confirming changes the band or standard, so it is the same list.
                        bandwidthText.setText(getResources().getStringArray(getBandwidthArrayRes())[index]);
                        wifiInfo.setFrequencyWidth(
                                WifiUtil.bandWidthTranslation(getResources().getStringArray(getBandwidthArrayRes())[index]));
                        modeManager.updateMode();
                    }
                })
                .setItems(bindwidths, preIndex)
                .setConfirmOnSelect(true)
                .setTitle(com.huawei.netopen.common.R.string.bandwidth)
                .setNegative(getString(com.huawei.netopen.common.R.string.cancel))
                .setCancelable(true)
                .build()
                .show();
    }

    private void showSignalModeDialog() {
        final String[] modes = getResources().getStringArray(getModeArrayRes());
        final List<String> modeList = Arrays.asList(modes);
        String selectedMode = WifiUtil.changeModeToAll(wifiInfo.getStandard(),
                wifiInfo.getRadioType().getValue(), AppSharedPreferences.isBoolean("isSupportWifi6"));
        final int preIndex = modeList.indexOf(selectedMode);
        new ChoiceDialog.ChoiceBuilder(this)
                .setChoiceClickCallback(new AppCommonDialog.OnChoiceClickCallback() {
                    @Override
                    public void confirm(int index) {
                        signalModeText.setText(getResources().getStringArray(getModeArrayRes())[index]);
                        wifiInfo.setStandard(WifiUtil.getWifiMode(getResources().getStringArray(getModeArrayRes())[index]));
                        // A new standard can change the width list. If the current width is not in
                        // the new list, the list's last entry replaces it.
                        final List<String> bindwidthList = Arrays.asList(getResources().getStringArray(getBandwidthArrayRes()));
                        if (!bindwidthList.contains(WifiUtil.bandWidthTranslation(wifiInfo.getFrequencyWidth()))) {
                            bandwidthText.setText(bindwidthList.get(bindwidthList.size() - 1));
                            wifiInfo.setFrequencyWidth(WifiUtil.bandWidthTranslation(bindwidthList.get(bindwidthList.size() - 1)));
                        }
                        modeManager.updateMode();
                    }
                })
                .setItems(modes, preIndex)
                .setConfirmOnSelect(true)
                .setTitle(com.huawei.netopen.common.R.string.wifi_signal_mode)
                .setNegative(getString(com.huawei.netopen.common.R.string.cancel))
                .setCancelable(true)
                .build()
                .show();
    }

    /**
     * 2.4 GHz widths for devices other than Wefttr or BPON. 11bg has its own list, and every other
     * standard shares one list.
     */
    private int get2g4BandwidthArrayRes() {
        if (StringUtils.equalsIgnoreCase("11bg", wifiInfo.getStandard())) {
            return com.huawei.netopen.common.R.array.wifi_bindwidth_2_4_11bg;
        }
        return com.huawei.netopen.common.R.array.wifi_bindwidth_2_4_other;
    }

    /**
     * 5 GHz widths chosen by standard, compared case-insensitively. Any standard not matched here
     * uses the 11n list.
     */
    private int get5gBandwidthArrayRes() {
        if (StringUtils.equalsIgnoreCase("11a", wifiInfo.getStandard())) {
            return com.huawei.netopen.common.R.array.wifi_bindwidth_5_11a;
        }

        if (StringUtils.equalsIgnoreCase("11ac", wifiInfo.getStandard())) {
            return com.huawei.netopen.common.R.array.wifi_bindwidth_5_11anac;
        }
        if (StringUtils.equalsIgnoreCase("11ax", wifiInfo.getStandard())) {
            return com.huawei.netopen.common.R.array.wifi6_bindwidth_5_11ax;
        }
        if (StringUtils.equalsIgnoreCase("11be", wifiInfo.getStandard())) {
            return com.huawei.netopen.common.R.array.wifi7_bindwidth_5_11be;
        }
        return com.huawei.netopen.common.R.array.wifi_bindwidth_5_11n;
    }

    /**
     * With the Wi-Fi 6 flag, 11ac uses the 11ax width list. Every other standard follows
     * get5gBandwidthArrayRes.
     */
    private int getWifi6BandwidthArrayRes() {
        if (StringUtils.equalsIgnoreCase("11ac", wifiInfo.getStandard())) {
            return com.huawei.netopen.common.R.array.wifi6_bindwidth_5_11ax;
        }
        return get5gBandwidthArrayRes();
    }

    /**
     * Mode lists for encrypted networks on devices other than Wefttr or BPON, where the Wi-Fi 7
     * flag takes precedence over Wi-Fi 6. Under either flag, mixed WPA2/WPA PSK gets the same
     * lists as open networks and other modes get the WPAPSK or plain 5 GHz lists. Without either
     * flag the encryption mode is not consulted.
     */
    private int getSupportedModeArrayRes() {
        EncryptMode encryptMode = wifiInfo.getEncrypt();
        RadioType radioType = wifiInfo.getRadioType();
        if (AppSharedPreferences.isBoolean("isSupportWifi7")) {
            if (encryptMode == EncryptMode.MIXD_WPA2_WPA_PSK) {
                if (radioType == RadioType.G2P4) {
                    return com.huawei.netopen.common.R.array.wifi7_mode_2_4;
                }
                return com.huawei.netopen.common.R.array.wifi7_mode_5_OPEN;
            }
            if (radioType == RadioType.G2P4) {
                return com.huawei.netopen.common.R.array.wifi7_mode_2_4_WPAPSK;
            }
            return com.huawei.netopen.common.R.array.wifi7_mode_5;
        }
        if (AppSharedPreferences.isBoolean("isSupportWifi6")) {
            if (encryptMode == EncryptMode.MIXD_WPA2_WPA_PSK) {
                if (radioType == RadioType.G2P4) {
                    return com.huawei.netopen.common.R.array.wifi6_mode_2_4;
                }
                return com.huawei.netopen.common.R.array.wifi6_mode_5_OPEN;
            }
            if (radioType == RadioType.G2P4) {
                return com.huawei.netopen.common.R.array.wifi6_mode_2_4_WPAPSK;
            }
            return com.huawei.netopen.common.R.array.wifi6_mode_5;
        }
        if (radioType == RadioType.G2P4) {
            return com.huawei.netopen.common.R.array.wifi_mode_2_4_WPAPSK;
        }
        return com.huawei.netopen.common.R.array.wifi_mode_5;
    }

    /**
     * Wefttr or BPON devices use the _866 lists. Other devices use the lists chosen by band,
     * standard and the Wi-Fi 6 flag.
     */
    private int getBandwidthArrayRes() {
        if (DeviceUtil.isWefttrOrBponDevice()) {
            return getWefttrBandwidthArrayRes();
        }
        return getDefaultBandwidthArrayRes();
    }

    /**
     * On 2.4 GHz, 11b, 11g and 11bg share one list. On 5 GHz, 11a and 11na each have their own
     * list and every other standard shares one.
     */
    private int getWefttrBandwidthArrayRes() {
        if (wifiInfo.getRadioType() == RadioType.G2P4) {
            if (StringUtils.equalsIgnoreCase("11b", wifiInfo.getStandard()) || StringUtils.equalsIgnoreCase("11g",
                    wifiInfo.getStandard()) || StringUtils.equalsIgnoreCase("11bg", wifiInfo.getStandard())) {
                return com.huawei.netopen.common.R.array.wifi_bindwidth_2_4_11bg_866;
            } else {
                return com.huawei.netopen.common.R.array.wifi_bindwidth_2_4_other_866;
            }
        } else {
            if (StringUtils.equalsIgnoreCase("11a", wifiInfo.getStandard())) {
                return com.huawei.netopen.common.R.array.wifi_bindwidth_5_11a_866;
            } else if (StringUtils.equalsIgnoreCase("11na", wifiInfo.getStandard())) {
                return com.huawei.netopen.common.R.array.wifi_bindwidth_5_11an_866;
            } else {
                return com.huawei.netopen.common.R.array.wifi_bindwidth_5_other_866;
            }
        }
    }

    private int getDefaultBandwidthArrayRes() {
        if (wifiInfo.getRadioType() == RadioType.G2P4) {
            return get2g4BandwidthArrayRes();
        }

        if (AppSharedPreferences.isBoolean("isSupportWifi6")) {
            return getWifi6BandwidthArrayRes();
        }
        return get5gBandwidthArrayRes();
    }

    /**
     * Wefttr and BPON devices choose only by the Wi-Fi 7 flag and the band, ignoring encryption.
     * Other devices send encrypted networks to getSupportedModeArrayRes, and choose for open
     * networks by Wi-Fi 7, then Wi-Fi 6, then the plain lists.
     */
    private int getModeArrayRes() {
        final RadioType radioType = wifiInfo.getRadioType();
        if (DeviceUtil.isWefttrOrBponDevice()) {
            if (AppSharedPreferences.isBoolean("isSupportWifi7")) {
                if (radioType == RadioType.G2P4) {
                    return com.huawei.netopen.common.R.array.wifi7_mode_2_4_866;
                } else {
                    return com.huawei.netopen.common.R.array.wifi7_mode_5_866;
                }
            }
            if (radioType == RadioType.G2P4) {
                return com.huawei.netopen.common.R.array.wifi6_mode_2_4_866;
            } else {
                return com.huawei.netopen.common.R.array.wifi6_mode_5_866;
            }
        } else {
            if (wifiInfo.getEncrypt() != EncryptMode.OPEN) {
                return getSupportedModeArrayRes();
            }

            if (AppSharedPreferences.isBoolean("isSupportWifi7")) {
                if (radioType == RadioType.G2P4) {
                    return com.huawei.netopen.common.R.array.wifi7_mode_2_4;
                } else {
                    return com.huawei.netopen.common.R.array.wifi7_mode_5_OPEN;
                }
            }

            if (AppSharedPreferences.isBoolean("isSupportWifi6")) {
                if (radioType == RadioType.G2P4) {
                    return com.huawei.netopen.common.R.array.wifi6_mode_2_4;
                } else {
                    return com.huawei.netopen.common.R.array.wifi6_mode_5_OPEN;
                }
            } else {
                if (radioType == RadioType.G2P4) {
                    return com.huawei.netopen.common.R.array.wifi_mode_2_4;
                } else {
                    return com.huawei.netopen.common.R.array.wifi_mode_5_OPEN;
                }
            }
        }
    }

    /**
     * Non-risky modes call back at once with true. Risky ones show a warning whose confirm calls
     * back with true. Cancel never calls back, so the caller's change is not applied.
     */
    private void confirmRiskyEncrypt(EncryptMode encryptMode, Callback<Boolean> callback) {
        if (!EncryptModeHelper.isRiskyMode(EncryptModeHelper.toModeKey(encryptMode))) {
            callback.handle(true);
            return;
        }

        new AppMessageDialog.Builder(this)
                .setMessage(getString(R.string.encryption_mode_open_risky_tips))
                .setTitle(com.huawei.netopen.common.R.string.notice)
                .setPositive(com.huawei.netopen.common.R.string.confirm)
                .setNegative(com.huawei.netopen.common.R.string.cancel)
                .addOnClickResultCallback(new AppCommonDialog.OnClickResultCallback() {
                    @Override
                    public void confirm() {
                        callback.handle(true);
                    }
                })
                .build()
                .show();
    }

    private void showMaxUserDialog() {
        // The upper bound is the capability value, or 64 when it is 0. The maximum input length is
        // its digit count, so 64 allows 2 digits and 128 allows 3.
        final int max = FeatureCapability.getInstance().getSupportFttrMaxUser() == 0 ? 64
            : FeatureCapability.getInstance().getSupportFttrMaxUser();

        new InputDialog.InputDialogBuilder(this)
                .setOnClickInputCheckCallback(new AppCommonDialog.OnClickInputCheckCallback() {
                    @Override
                    public boolean cancel() {
                        return true;
                    }

                    @Override
                    public boolean confirm(String content) {
                        // Input must be non-empty and parse to 1..max. The accepted number is
                        // stored as text in both the label and wifiInfo.
                        final ParsedLong result = ParsedLong.parseInt(content);
                        if (TextUtils.isEmpty(content)) {
                            ToastUtil.show(WifiDetailActivity.this, getString(com.huawei.netopen.common.R.string.input_not_blank));
                            return false;
                        }
                        if (!result.isValid() || result.isOutsideRange(1, max)) {
                            ToastUtil.show(WifiDetailActivity.this,
                                    getString(com.huawei.netopen.common.R.string.please_input_number_range_toast, 1, max));
                            return false;
                        }
                        final int maxUser = (int) result.getValue();
                        maxUserText.setText(String.valueOf(maxUser));
                        wifiInfo.setMaxUsers(String.valueOf(maxUser));
                        modeManager.updateMode();
                        return true;
                    }
                })
                .setInputText(maxUserText.getText().toString())
                .setRange(1, max)
                .setAutoShowOutOfRangeToast(com.huawei.netopen.common.R.string.please_input_number_range_toast)
                .setSubContentText(REQUIRED_PREFIX + getString(com.huawei.netopen.common.R.string.please_input_number_range_tip, 1, max))
                .setHintText(getResources().getString(com.huawei.netopen.common.R.string.limit_value_only_num))
                .setInputType(InputType.TYPE_CLASS_NUMBER)
                .setMaxLength(String.valueOf(max).length())
                .setTitle(com.huawei.netopen.common.R.string.limit_the_number_of_connections)
                .setPositive(getString(com.huawei.netopen.common.R.string.confirm))
                .setNegative(getString(com.huawei.netopen.common.R.string.cancel))
                .setCancelable(true)
                .build()
                .show();
    }

    private void showSpeedLimitDialog(final boolean isUpload) {
        // Four choices: no limit (0), the two presets, and custom. The custom slot holds the
        // current speed itself, so findSpeedIndex stops at index 3 at the latest. A speed of 0
        // selects no limit, 10240 selects 10Mbps, and any other value, such as 5120, selects
        // custom with its formatted speed as subtitle.
        final String[] speedLabels = {
                getString(com.huawei.netopen.common.R.string.limit_nolimit), SPEED_TEXT_10M, SPEED_TEXT_30M, getString(com.huawei.netopen.common.R.string.custom)
        };
        final long customSpeed = isUpload ? wifiInfo.getUpSpeed() : wifiInfo.getDownSpeed();
        final long[] speedValues = {0L, SPEED_LIMIT_10M, SPEED_LIMIT_30M, customSpeed};
        final int preIndex = findSpeedIndex(speedValues, customSpeed);
        final String[] subTitles = {null, null, null, null};
        if (preIndex == 3) {
            subTitles[preIndex] = WifiHelper.buildLimitSpeedString(customSpeed);
        }

        new ChoiceDialog.ChoiceBuilder(this)
                .setChoiceClickCallback(new AppCommonDialog.OnChoiceClickCallback() {
                    @Override
                    public void confirm(int index) {
                        // Custom opens the number dialog instead of applying a value. The other
                        // choices write their label and value directly.
                        if (index == 3) {
                            showCustomSpeedDialog(isUpload);
                            return;
                        }
                        applySpeedLimit(isUpload, speedLabels[index], speedValues[index]);
                        modeManager.updateMode();
                    }
                })
                .setItems(speedLabels, preIndex)
                .setSubTitles(subTitles)
                .setConfirmOnSelect(true)
                .setTitle(isUpload ? com.huawei.netopen.common.R.string.upload_speed_limit : com.huawei.netopen.common.R.string.downspeed_limited)
                .setNegative(getString(com.huawei.netopen.common.R.string.cancel))
                .setCancelable(true)
                .build()
                .show();
    }

    /**
     * Linear search that returns the first equal index, or NO_SELECTION when nothing matches.
     */
    private int findSpeedIndex(long[] speeds, long target) {
        for (int i = 0; i < speeds.length; i++) {
            if (target == speeds[i]) {
                return i;
            }
        }
        return NO_SELECTION;
    }

    /**
     * Writes the label and value for the chosen direction. The caller calls updateMode afterwards.
     */
    private void applySpeedLimit(boolean isUpload, String speedText, long valueBytes) {
        if (isUpload) {
            upSpeedText.setText(speedText);
            wifiInfo.setUpSpeed(valueBytes);
        } else {
            downSpeedText.setText(speedText);
            wifiInfo.setDownSpeed(valueBytes);
        }
    }

    private void showCustomSpeedDialog(final boolean isUpload) {
        new InputDialog.InputDialogBuilder(this)
                .setOnClickInputCheckCallback(new AppCommonDialog.OnClickInputCheckCallback() {
                    @Override
                    public boolean cancel() {
                        return true;
                    }

                    @Override
                    public boolean confirm(String content) {
                        // Input is trimmed and parsed as a long. Empty or unparsable input shows
                        // input_not_blank.
                        final String trimmed = content.trim();
                        final ParsedLong result = ParsedLong.parseLong(trimmed);
                        if (TextUtils.isEmpty(trimmed) || !result.isValid()) {
                            ToastUtil.show(WifiDetailActivity.this, getString(com.huawei.netopen.common.R.string.input_not_blank));
                            return false;
                        }

                        final long speedValue = result.getValue();
                        // Accepts 1..10240 in the input's unit, then multiplies by 1024 before
                        // storing. For example, 5 becomes 5120 and the largest value, 10240,
                        // becomes 10485760.
                        if (speedValue < 1) {
                            ToastUtil.show(WifiDetailActivity.this,
                                    getString(com.huawei.netopen.common.R.string.please_input_number_range_toast, 1, 10 * 1024));
                            return false;
                        }
                        if (speedValue > 10 * 1024) {
                            ToastUtil.show(WifiDetailActivity.this, getString(com.huawei.netopen.common.R.string.limit_max_tip, 10 * 1024));
                            return false;
                        }

                        final long speedBytes = speedValue * 1024;
                        if (isUpload) {
                            upSpeedText.setText(WifiHelper.buildLimitSpeedString(speedBytes));
                            wifiInfo.setUpSpeed(speedBytes);
                        } else {
                            downSpeedText.setText(WifiHelper.buildLimitSpeedString(speedBytes));
                            wifiInfo.setDownSpeed(speedBytes);
                        }
                        modeManager.updateMode();
                        return true;
                    }
                })
                .setSubContentText(REQUIRED_PREFIX + getString(R.string.limit_value_custom_tip, 1, 10 * 1024))
                .setRange(1, 10 * 1024)
                .setHintText(getResources().getString(com.huawei.netopen.common.R.string.limit_value_only_num))
                .setInputType(InputType.TYPE_CLASS_NUMBER)
                .setMaxLength(SPEED_INPUT_MAX_LENGTH)
                .setInputText(formatSpeedInput(isUpload))
                .setTitle(com.huawei.netopen.common.R.string.custom)
                .setPositive(getString(com.huawei.netopen.common.R.string.confirm))
                .setNegative(getString(com.huawei.netopen.common.R.string.cancel))
                .setCancelable(true)
                .build()
                .show();
    }

    /**
     * Prefills the custom dialog with the stored speed divided by 1024 using integer division, so
     * 5120 gives "5" and 0 gives an empty field.
     */
    private String formatSpeedInput(boolean isUpload) {
        if (isUpload) {
            return wifiInfo.getUpSpeed() == 0 ? "" : String.valueOf(wifiInfo.getUpSpeed() / 1024);
        }
        return wifiInfo.getDownSpeed() == 0 ? "" : String.valueOf(wifiInfo.getDownSpeed() / 1024);
    }

    /**
     * Acceleration is enabled after a create only for WeFttr with support, in create mode, on 5
     * GHz, and with the switch checked.
     */
    private boolean shouldAccelerate() {
        return AppIdUtil.isWeFttr() && accelerateSupported && wifiInfo != null && isCreateMode
            && wifiInfo.getRadioType() == RadioType.G5 && accelerateSwitch.isChecked();
    }

    private void showSuccessAndFinish() {
        ToastUtil.show(this, getString(com.huawei.netopen.common.R.string.setting_succeed));
        finish();
    }

    private void queryAccelerateStatus() {
        // Runs in edit mode only. It reads the server state once to set both the switch and
        // initialAccelerate. On failure, initialAccelerate keeps its false default.
        if (!AppIdUtil.isWeFttr() || !accelerateSupported || isCreateMode || wifiInfo.getRadioType() != RadioType.G5) {
            return;
        }

        showWaitingScreen();
        ssidAccelerateManager.querySsidEnabled(wifiInfo.getSsid(), new Callback<Boolean>() {
            @Override
            public void handle(Boolean enabled) {
                accelerateSwitch.setChecked(enabled);
                initialAccelerate = enabled;
                dismissWaitingScreen();
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(TAG, "init querySsidAccelerateEnableStatus failed", e);
                dismissWaitingScreen();
            }
        });
    }

    private void syncAccelerate() {
        if (!AppIdUtil.isWeFttr() || !accelerateSupported) {
            return;
        }

        // If only acceleration changed, the switch state is sent for the current SSID. If settings
        // changed and the SSID was renamed on 5 GHz, the old and new names go to the manager with
        // the change flag and the state. Any other settings change leaves acceleration alone.
        if (!infoDiffer.hasChanges() && accelerateChanged()) {
            if (accelerateSwitch.isChecked()) {
                ssidAccelerateManager.enableSsid(wifiInfo.getSsid(), new CommonCallbackUtil.CommonCallback<>());
            } else {
                ssidAccelerateManager.disableSsid(wifiInfo.getSsid(), new CommonCallbackUtil.CommonCallback<>());
            }
            return;
        }

        if (infoDiffer.isSsidChanged() && wifiInfo.getRadioType() == RadioType.G5) {
            final String oldSsid = originalWifiInfo.getSsid();
            final String newSsid = wifiInfo.getSsid();
            final boolean enabled = accelerateSwitch.isChecked();
            ssidAccelerateManager.modifySsidAccelerate(accelerateChanged(), enabled, oldSsid, newSsid);
        }
    }

    protected boolean accelerateChanged() {
        // True when the switch no longer matches the state read at start.
        return initialAccelerate != accelerateSwitch.isChecked();
    }

    private void disableAccelerateIfNeeded() {
        // After a delete on a supported 5 GHz network, acceleration is disabled for that SSID
        // name.
        if (!AppIdUtil.isWeFttr() || !accelerateSupported || wifiInfo == null || wifiInfo.getRadioType() != RadioType.G5) {
            return;
        }

        ssidAccelerateManager.disableSsid(wifiInfo.getSsid(), new CommonCallbackUtil.CommonCallback<>());
    }

    private boolean isAccelerateCloudSupported() {
        // Local login never supports cloud acceleration. Otherwise the stored flag decides, and it
        // is false when absent.
        if (LoginUtil.isLocalLogin()) {
            return false;
        }
        return AppSharedPreferences.getBoolean("supportWiFiAccelerateCloud", false);
    }

    public static void start(Activity context, WifiInfo wifiInfo, boolean disableDelete) {
        // A null wifiInfo opens the screen in create mode. disableDelete is read back in initData
        // and passed to WifiDetailModeManager.
        final Intent intent = new Intent(context, WifiDetailActivity.class);
        intent.putExtra(EXTRA_WIFI_INFO, wifiInfo);
        intent.putExtra(EXTRA_DISABLE_DELETE, disableDelete);
        context.startActivity(intent);
    }
}
