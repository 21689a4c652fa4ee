/*
 * Lets the user set the gateway's Wi-Fi name and password, and optionally the gateway web password
 * in the same step, either during first-time gateway setup or as a later Wi-Fi change. init
 * records the register step, wires views and listeners, then asks for GPS and location access so
 * the current SSID can be prefilled. The app-wide gateway config status decides the mode: PENDING
 * loads band data without login, any other value loads it with login, and both paths fill
 * wifiInfoAll, wifiInfo24 and wifiInfo5. Both apply paths return silently while wifiInfoAll is
 * null. Completing validates input, picks the band record matching the phone's current connection,
 * and sends either a combined web-password-and-Wi-Fi request or a Wi-Fi-only request, opening the
 * success screen on success; skip routes on without sending.
 */
package com.huawei.netopen.module.registeredusers.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.netopen.common.activity.SecureBaseActivity;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.dataservice.PermissionPresenter;
import com.huawei.netopen.common.globalconf.BaseApplication;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.AppMessageDialog;
import com.huawei.netopen.common.utils.app.ActivityUtil;
import com.huawei.netopen.common.utils.app.BaseNetworkUtils;
import com.huawei.netopen.common.utils.app.RestUtil;
import com.huawei.netopen.common.utils.app.TextUtil;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.utils.app.WifiUtil;
import com.huawei.netopen.common.utils.common.ErrorCode;
import com.huawei.netopen.common.utils.security.PasswordComplexCheck;
import com.huawei.netopen.common.utils.security.SafeCleanPwdUtil;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.utils.tools.WifiHelper;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.GatewayConfigStatus;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.SetGatewayConfigStatusParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.SetGatewayConfigStatusResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.DualbandCombineStatus;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.EncryptMode;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.SetWifiInfoResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.WebPwdAndWifiInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.WebPwdAndWifiInfoResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.WiFiInfoAll;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.WifiInfo;
import com.huawei.netopen.module.registeredusers.R;
import com.huawei.netopen.module.registeredusers.utils.RegisterLoginUtil;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import unnamed.CompositeRule;
import unnamed.DigitRule;
import unnamed.ExcludedCharRule;
import unnamed.LengthRangeValidator;
import unnamed.LowercaseRule;
import unnamed.MinimumCharacterRule;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import unnamed.PasswordChecker;
import unnamed.SpecialCharacterRule;
import unnamed.Validator;

public class OnlySettingWifiVtActivity extends SecureBaseActivity {

    /**
     * Intent extra key under which the modified WifiInfo is handed to the success screen by every
     * success path.
     */
    public static final String WIFI_INFO_EXTRA = "wifiInfo";

    /**
     * Passed to checkGps; onActivityResult matches it to decide whether to read the SSID once the
     * user returns from the GPS settings.
     */
    public static final int GPS_REQUEST_CODE = 49;

    /**
     * Error code that the combined request and the Wi-Fi-only request both treat as success,
     * opening the success screen instead of showing a failure toast.
     */
    private static final String ERROR_CODE_SKIP_SUCCESS = "-3";

    /**
     * Only checked in the combined request path, where it selects the check-Wi-Fi message instead
     * of the generic failure text.
     */
    private static final String ERROR_CODE_PASSWORD_FAILED = "-6";

    /**
     * Treated like ERROR_CODE_SKIP_SUCCESS by the combined request only; the Wi-Fi-only path shows
     * a failure toast for it.
     */
    private static final String ERROR_CODE_TIMEOUT_FALLBACK = "911";

    /**
     * Compared against the trimmed SSID length, so a 33-character name is rejected while 32
     * passes.
     */
    private static final int MAX_SSID_LENGTH = 32;

    /**
     * Inclusive upper bound for the Wi-Fi password; also passed to the length validator in
     * checkWifiPwdRule.
     */
    private static final int MAX_PASSWORD_LENGTH = 16;

    /**
     * Inclusive lower bound: a 7-character Wi-Fi password is rejected, 8 is accepted.
     */
    private static final int MIN_PASSWORD_LENGTH = 8;

    private static final String TAG = OnlySettingWifiVtActivity.class.getSimpleName();

    /**
     * Applied to the complete button after a load failure; every later successful load callback
     * resets the alpha to 1.
     */
    private static final float DISABLED_ALPHA = 0.5f;

    /**
     * Inclusive web password range 6..16 checked in validateAndApplySettings before
     * checkWifiPwdRule, which passes its own 8..16 bounds to a length validator.
     */
    private static final int MIN_WEB_PASSWORD_LENGTH = 6;

    private static final int MAX_WEB_PASSWORD_LENGTH = 16;

    private ImageView previewWifiPwdIcon;

    private TextView skipView;

    private TextView completeView;

    /**
     * Stays null until a load callback finds a non-empty Wi-Fi list.
     */
    private WiFiInfoAll wifiInfoAll;

    private ImageView backButton;

    /**
     * Lazily read from the LOCAL_ONT_MAC preference whenever it is still empty before a load or
     * combined send.
     */
    private String gatewayMac;

    /**
     * Entry whose SSID index is 1; may stay null if the gateway list has no such entry.
     */
    private WifiInfo wifiInfo24;

    /**
     * Entry whose SSID index equals WifiUtil.get5gIndex of the list; may stay null.
     */
    private WifiInfo wifiInfo5;

    private CheckBox useAsWebPwdCheckBox;

    private RelativeLayout webPwdLayout;

    private EditText webPwdEdit;

    private ImageView previewWebPwdIcon;

    private TextView webPwdRuleView;

    private TextView wifiPwdRuleView;

    private RelativeLayout wifiNameLayout;

    private EditText wifiNameEdit;

    private EditText wifiPwdEdit;

    private ImageView clearWifiNameIcon;

    /**
     * Value handed to getTransformationMethod on the next preview tap, then inverted, so
     * successive taps alternate between two states.
     */
    private boolean wifiPwdVisible = true;

    /**
     * Same alternating flag as wifiPwdVisible, for the web password field.
     */
    private boolean webPwdVisible = true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_only_setting_wifi;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Swipe-back is turned off.
        setSwipeBackEnable(false);
        // The register step is saved as wifi_setting only when no gateway config status is set.
        if( TextUtils.isEmpty( BaseApplication.getInstance().getGatewayConfigStatus() ) ) {
            AppSharedPreferences.setString(RestUtil.Params.getRegisterStepKey(), "wifi_setting");
        }
        initViews();
        setListeners();

        // The SSID row stays hidden until the GPS check accepts and the current SSID has been
        // written into the field.
        wifiNameLayout.setVisibility(View.GONE);
        BaseNetworkUtils.checkGps(this, GPS_REQUEST_CODE, new PermissionPresenter.PermissionResult() {
            @Override
            public void accept() {
                wifiNameEdit.setText(WifiHelper.getFormatWifiSsid(OnlySettingWifiVtActivity.this));
                wifiNameLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void refused() {
                wifiNameLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Runs after the user returns from the GPS settings with GPS on; request code 0 is used, and
     * the result comes back through onRequestPermissionsResult.
     */
    private void requestLocationForSsid() {
        PermissionPresenter.getInstance().checkLocationPermission(this, 0, new PermissionPresenter.PermissionResult() {
            @Override
            public void accept() {
                wifiNameEdit.setText(WifiHelper.getFormatWifiSsid(OnlySettingWifiVtActivity.this));
                wifiNameLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void refused() {
                wifiNameLayout.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, @Nullable Intent result) {
        super.onActivityResult(requestCode, resultCode, result);
        // Other request codes are only passed to the superclass.
        if (requestCode == GPS_REQUEST_CODE) {
            if (BaseNetworkUtils.isGpsOpen(this)) {
                requestLocationForSsid();
            } else {
                wifiNameLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void setStatusBar(int bgColorId, boolean textColorIsBlack, boolean statusIconIsBlack) {
        // Ignores the given background color and text flag, always using the gray background with
        // textColorIsBlack false; only the icon flag is forwarded.
        super.setStatusBar(com.huawei.netopen.common.R.color.gray_background_v3, false, statusIconIsBlack);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Forwards to the presenter, which is expected to call the accept or refused callback
        // registered in checkLocationPermission.
        PermissionPresenter.getInstance().onRequestPermissionsResult(requestCode, permissions, this);
    }

    private void initViews() {
        wifiNameLayout = findViewById(R.id.rl_wifi_name);

        webPwdLayout = findViewById(R.id.rl_web_pw);
        webPwdEdit = findViewById(R.id.et_web_pw);
        previewWebPwdIcon = findViewById(R.id.iv_preview_web_pw);
        wifiNameEdit = findViewById(R.id.et_wifi_name);
        wifiPwdEdit = findViewById(R.id.et_wifi_pazz);
        webPwdRuleView = findViewById(R.id.tv_web_pw_rule);
        wifiPwdRuleView = findViewById(R.id.tv_wifi_pw_rule);

        backButton = findViewById(com.huawei.netopen.common.R.id.iv_top_left);
        clearWifiNameIcon = findViewById(R.id.iv_clear);
        previewWifiPwdIcon = findViewById(R.id.iv_preview_pw);

        skipView = findViewById(R.id.tv_skip);
        completeView = findViewById(R.id.tv_completed);
        useAsWebPwdCheckBox = findViewById(R.id.cb_use_as_web);

        TextView title = findViewById(com.huawei.netopen.common.R.id.iv_top_title);
        // PENDING marks a new install: the checkbox starts unchecked and visible and the web
        // password row is shown; in any other status the checkbox is hidden and unchecked, so
        // validateAndApplySettings never takes the reuse branch.
        if (GatewayConfigStatus.PENDING.getValue().equals(BaseApplication.getInstance().getGatewayConfigStatus())) {
            // 新安装
            title.setText(com.huawei.netopen.common.R.string.setting_wifi_name_and_passwd);
            useAsWebPwdCheckBox.setChecked(false);
            useAsWebPwdCheckBox.setVisibility(View.VISIBLE);
            // 显示网关或WiFi密码提示
            showWebPwdRule();
        } else {
            // WiFi设置
            TextView descriptionView = findViewById(R.id.tv_description);
            title.setText(com.huawei.netopen.common.R.string.wifi_setting);
            descriptionView.setText(R.string.register_change_wifi_set_tip);
            useAsWebPwdCheckBox.setVisibility(View.GONE);
            useAsWebPwdCheckBox.setChecked(false);
            wifiPwdRuleView.setText(com.huawei.netopen.common.R.string.web_and_wifi_pw_rul);
        }

        // 加载WiFi信息
        loadWifiInfoForConfigStatus();
    }

    /**
     * Also called by the retry dialog, so a retry repeats whichever load matches the current
     * status.
     */
    private void loadWifiInfoForConfigStatus() {
        if (GatewayConfigStatus.PENDING.getValue().equals(BaseApplication.getInstance().getGatewayConfigStatus())) {
            loadWifiInfoWithoutLogin();
        } else {
            loadWifiInfo();
        }
    }

    private void setListeners() {
        // Consumes only hardware Enter key events; IME actions arrive with a null event and return
        // false, keeping default handling.
        wifiNameEdit.setOnEditorActionListener(
                (v, actionId, event) -> event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER);
        wifiNameEdit.addTextChangedListener(new TextUtil.CommonTextWatcher() {
            @Override
            public void afterTextChanged(final Editable s) {
                // Uses the trimmed text, so a name of only spaces hides the clear icon.
                if (TextUtils.isEmpty(wifiNameEdit.getText().toString().trim())) {
                    clearWifiNameIcon.setVisibility(View.GONE);
                } else {
                    clearWifiNameIcon.setVisibility(View.VISIBLE);
                }
            }
        });
        clearWifiNameIcon.setOnClickListener(view -> wifiNameEdit.setText(""));
        wifiPwdEdit.addTextChangedListener(new TextUtil.CommonTextWatcher() {
            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
                // Strips every space. Calling setText fires this watcher again, but the new text
                // has no spaces, so it stops there. The cursor goes to where the edit began:
                // typing a space after "abc" gives "abc" with the cursor at 3.
                if (s.toString().contains(" ")) {
                    String str = s.toString().replaceAll(" ", "");
                    wifiPwdEdit.setText(str);
                    wifiPwdEdit.setSelection(start);
                }
            }
        });
        webPwdEdit.addTextChangedListener(new TextUtil.CommonTextWatcher() {
            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
                // Same space stripping as for the Wi-Fi password field.
                if (s.toString().contains(" ")) {
                    String str = s.toString().replaceAll(" ", "");
                    webPwdEdit.setText(str);
                    webPwdEdit.setSelection(start);
                }
            }
        });
        setupWebPwdPreviewToggle();
        // Checked means the Wi-Fi password doubles as the web password, so the separate web
        // password row and its rule are hidden.
        useAsWebPwdCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if(isChecked) {
                hideWebPwdFields();
            } else {
                showWebPwdRule();
            }
        });
        setupWifiPwdPreviewToggle();
        backButton.setOnClickListener(v -> finish());
        setupSkipButton();
        completeView.setOnClickListener(v -> submitWifiSettings());
    }

    private void submitWifiSettings() {
        // The SSID is validated and sent in trimmed form.
        String ssid = wifiNameEdit.getText().toString().trim();
        if (TextUtils.isEmpty(ssid)) {
            ToastUtil.show(OnlySettingWifiVtActivity.this, com.huawei.netopen.common.R.string.wifi_setting_ssid_cannot_empty);
            return;
        } else if (ssid.length() > MAX_SSID_LENGTH) {
            ToastUtil.show(OnlySettingWifiVtActivity.this, com.huawei.netopen.common.R.string.mws_wifinameoverlength);
            return;
        }

        // The password is also trimmed, so the length check counts characters without leading or
        // trailing whitespace; e.g. " 1234567 " counts as 7 and is rejected.
        char[] wifiPwd = wifiPwdEdit.getText().toString().trim().toCharArray();
        if (SafeCleanPwdUtil.isEmpty(wifiPwd)) {
            ToastUtil.show(OnlySettingWifiVtActivity.this, com.huawei.netopen.common.R.string.pw_cannot_empty);
            return;
        } else if (wifiPwd.length < MIN_PASSWORD_LENGTH || wifiPwd.length > MAX_PASSWORD_LENGTH) {
            ToastUtil.show(OnlySettingWifiVtActivity.this, R.string.morefind_modifi_ontwifisetlength);
            return;
        }

        validateAndApplySettings(ssid, wifiPwd);
        // The apply methods turn the chars into a String before this runs, so wiping the array
        // does not change what is sent.
        SafeCleanPwdUtil.clearPwdChars(wifiPwd);
    }

    private void validateAndApplySettings(String ssid, char[] wifiPwd) {
        // In reuse mode the Wi-Fi password must pass the complexity check; the toast text has any
        // "*" removed before showing.
        if (useAsWebPwdCheckBox.isChecked()) {
            if (!PasswordComplexCheck.checkPsdComplexValid(wifiPwd)) {
                ToastUtil.show(this,
                        getString(com.huawei.netopen.common.R.string.set_webpsw_as_wifipsw).replace("*", ""));
                return;
            }

            // The app-wide user-web-password flag is set to false before the combined request,
            // which uses the Wi-Fi password for both fields.
            BaseApplication.getInstance().setUserWebPassword(false);
            applyWebPwdAndWifi(ssid, wifiPwd, wifiPwd);
        } else {
            char[] webPwd = webPwdEdit.getText().toString().trim().toCharArray();
            // A non-empty config status means a combined request with a separate web password; an
            // empty status sends a Wi-Fi-only request and ignores the web password field.
            if (!TextUtils.isEmpty(BaseApplication.getInstance().getGatewayConfigStatus())) {
                if (SafeCleanPwdUtil.isEmpty(webPwd)) {
                    ToastUtil.show(OnlySettingWifiVtActivity.this, com.huawei.netopen.common.R.string.pw_cannot_empty);
                    return;
                } else if (webPwd.length < MIN_WEB_PASSWORD_LENGTH || webPwd.length > MAX_WEB_PASSWORD_LENGTH) {
                    ToastUtil.show(OnlySettingWifiVtActivity.this, R.string.newpw_tip);
                    return;
                } else if (!checkWifiPwdRule(webPwd)) {
                    ToastUtil.show(OnlySettingWifiVtActivity.this, R.string.register_wifi_pw_rule);
                    return;
                }
                BaseApplication.getInstance().setUserWebPassword(false);
                applyWebPwdAndWifi(ssid, wifiPwd, webPwd);
            } else {
                applyWifiSettings(ssid, wifiPwd);
            }
            // Runs after either send path has copied the chars.
            SafeCleanPwdUtil.clearPwdChars(webPwd);
        }
    }

    private void setupSkipButton() {
        skipView.setOnClickListener(view -> {
            // Together with the next check, the flag is set to false when the checkbox is checked
            // or a config status exists, so only an empty status with the box unchecked can leave
            // it as it was.
            if(useAsWebPwdCheckBox.isChecked()) {
                BaseApplication.getInstance().setUserWebPassword(false);
            }
            if(!TextUtils.isEmpty(BaseApplication.getInstance().getGatewayConfigStatus()) && !useAsWebPwdCheckBox.isChecked()) {
                BaseApplication.getInstance().setUserWebPassword(false);
            }
            // A pending web password setup takes priority over every other skip target.
            if(BaseApplication.getInstance().isShouldSetUserWebPassword()) {
                startActivity(new Intent(OnlySettingWifiVtActivity.this, SetUserWebPasswordVtActivity.class));
                return;
            }
            // With a config status: local-login or register flows finish the gateway config first;
            // otherwise the registration status check screen opens.
            if(!TextUtils.isEmpty( BaseApplication.getInstance().getGatewayConfigStatus()) ) {
                if( BaseApplication.getInstance().isGoLocalLogin() || BaseApplication.getInstance().isGoRegister() ) {
                    completeGatewayConfig();
                } else {
                    Intent intent = new Intent(OnlySettingWifiVtActivity.this, CheckGatewayRegisterStatusVtActivity.class);
                    startActivity(intent);
                }
                return;
            }
            // Reached only when no config status is set.
            ModuleFactory.getHomeModule().goToFamilyNetworkStatusActivity(OnlySettingWifiVtActivity.this);
        });
    }

    private void applyWebPwdAndWifi(final String ssid, char[] apWifiPwd, char[] webPwd) {
        // No band data loaded yet, so nothing is sent and no feedback is shown.
        if (wifiInfoAll == null) {
            return;
        }
        if( TextUtils.isEmpty( gatewayMac ) ) {
            gatewayMac = AppSharedPreferences.getString( "LOCAL_ONT_MAC" );
        }
        WebPwdAndWifiInfo webPwdAndWifiInfo = new WebPwdAndWifiInfo();
        // The config status is marked DONE inside the same request that carries the passwords.
        webPwdAndWifiInfo.setGatewayConfigStatus(GatewayConfigStatus.DONE);
        webPwdAndWifiInfo.setWebPassword(String.valueOf(webPwd));
        WifiInfo wifiInfo;
        // Picks the record for the band the phone is connected to: a 5 GHz connection edits
        // wifiInfo5, anything else edits wifiInfo24.
        boolean isLan2g = !WifiUtil.is5gConnectType(this);
        if (isLan2g) {
            //2.4g
            wifiInfo = wifiInfo24;
        } else {
            //5g
            wifiInfo = wifiInfo5;
        }
        // Dual-band combining is switched on only when the gateway reports support for it.
        if (wifiInfoAll.isSupportDualbandCombine()) {
            wifiInfo.setDualbandCombine(DualbandCombineStatus.DUALBAND_COMBINE_ON);
        }
        wifiInfo.setEncrypt(EncryptMode.MIXD_WPA2_WPA_PSK);
        // Must be computed before setSsid overwrites the stored name; reversing the two lines
        // would always yield true.
        boolean onlyResetPassword = ssid.equals(wifiInfo.getSsid());
        wifiInfo.setSsid(ssid);
        wifiInfo.setPassword(String.valueOf(apWifiPwd));
        webPwdAndWifiInfo.setWifiInfo(wifiInfo);
        webPwdAndWifiInfo.setSsidIndex(wifiInfo.getSsidIndex());
        // Both callbacks of sendWebPwdAndWifiInfo dismiss this screen.
        showWaitingScreen();
        sendWebPwdAndWifiInfo(webPwdAndWifiInfo, wifiInfo, onlyResetPassword);
    }

    private void sendWebPwdAndWifiInfo(final WebPwdAndWifiInfo webPwdAndWifiInfo, final WifiInfo wifiInfo, final boolean onlyResetPassword) {
        // The WifiInfo passed along is the same object already mutated with the new SSID and
        // password, and it is forwarded to the success screen.
        ModuleFactory.getSDKService().setWebpwdAndWifiInfo(gatewayMac, false, webPwdAndWifiInfo, new Callback<WebPwdAndWifiInfoResult>() {
            @Override
            public void handle(WebPwdAndWifiInfoResult webPwAndWifiInfoResult) {
                dismissWaitingScreen();

                if (webPwAndWifiInfoResult.isSuccess()) {
                    Intent intentDetail = new Intent(OnlySettingWifiVtActivity.this,
                            OnlySettingWifiSuccessVtActivity.class);
                    intentDetail.putExtra("onlyResetPassword", onlyResetPassword);
                    intentDetail.putExtra(WIFI_INFO_EXTRA, wifiInfo);
                    startActivity(intentDetail);
                } else {
                    Logger.warn(TAG, "setWebpwdAndWifiInfo webPwAndWifiInfoResult.isSuccess false");
                    ToastUtil.show(OnlySettingWifiVtActivity.this, getString(com.huawei.netopen.common.R.string.set_fail));
                }
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(TAG, "setWebpwdAndWifiInfo", e);
                dismissWaitingScreen();
                // "-3" and "911" both lead to the success screen; "-6" gets the check-Wi-Fi
                // message; any other code gets the generic failure toast.
                if (!(e.getErrorCode().equals(ERROR_CODE_SKIP_SUCCESS) || e.getErrorCode().equals(ERROR_CODE_TIMEOUT_FALLBACK))) {
                    if (TextUtils.equals(e.getErrorCode(), ERROR_CODE_PASSWORD_FAILED)) {
                        ToastUtil.show(OnlySettingWifiVtActivity.this,
                                getString(R.string.wifi_setting_fail_check_wifi));
                    } else {
                        ToastUtil.show(OnlySettingWifiVtActivity.this, getString(com.huawei.netopen.common.R.string.set_fail));
                    }
                } else {
                    Intent intentDetail = new Intent(OnlySettingWifiVtActivity.this,
                            OnlySettingWifiSuccessVtActivity.class);
                    intentDetail.putExtra("onlyResetPassword", onlyResetPassword);
                    intentDetail.putExtra(WIFI_INFO_EXTRA, wifiInfo);
                    startActivity(intentDetail);
                }
            }
        });
    }

    /**
     * Reached from skip only in local-login or register flows; it sets the config status to DONE
     * without changing Wi-Fi.
     */
    private void completeGatewayConfig() {
        showWaitingScreen();
        String ontMac = AppSharedPreferences.getString( "LOCAL_ONT_MAC" );
        SetGatewayConfigStatusParam setGatewayConfigStatusParam = new SetGatewayConfigStatusParam();
        setGatewayConfigStatusParam.setConfigStatus(GatewayConfigStatus.DONE);
        ModuleFactory.getSDKService().setGatewayConfigStatus(ontMac, false, setGatewayConfigStatusParam,
                new Callback<SetGatewayConfigStatusResult>() {
                    @Override
                    public void handle(final SetGatewayConfigStatusResult setGatewayConfigStatusResult) {
                        dismissWaitingScreen();
                        if (setGatewayConfigStatusResult.isSuccess()) {
                            // The DONE status is stored app-wide before navigating, so later
                            // screens see a finished config.
                            BaseApplication.getInstance().setGateWayConfigStatus(GatewayConfigStatus.DONE.getValue());
                            if( BaseApplication.getInstance().isGoRegister()) {
                                Intent intent = new Intent(OnlySettingWifiVtActivity.this, RegisterByUserNameActivity.class);
                                startActivity(intent);
                            } else {
                                ActivityUtil.localLogin(OnlySettingWifiVtActivity.this);
                            }
                        } else {
                            // An unsuccessful result, as opposed to an exception, sends the user
                            // to the registration status check.
                            Intent intent = new Intent(OnlySettingWifiVtActivity.this, CheckGatewayRegisterStatusVtActivity.class);
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void exception(final ActionException e) {
                        dismissWaitingScreen();
                        // Exceptions only show a mapped error message and keep the user on this
                        // screen.
                        ToastUtil.show(OnlySettingWifiVtActivity.this, ErrorCode.getErrorMsg(e.getErrorCode()));
                        Logger.error(TAG, e.toString());
                    }
                });
    }

    /**
     * Used in PENDING status, when the app has no login session for the gateway.
     */
    private void loadWifiInfoWithoutLogin() {
        if( TextUtils.isEmpty( gatewayMac ) ) {
            gatewayMac = AppSharedPreferences.getString( "LOCAL_ONT_MAC" );
        }
        showWaitingScreen();
        ModuleFactory.getSDKService().getWiFiInfoAllWithoutLogin(gatewayMac, new Callback<WiFiInfoAll>() {
            @Override
            public void handle(final WiFiInfoAll wiFiInfoAll) {
                // The complete button alpha is restored at the start of every successful callback,
                // even when the data turns out empty.
                completeView.setAlpha(1f);
                // A null result or list leaves all band fields unchanged, so a later complete tap
                // does nothing.
                if (wiFiInfoAll == null || wiFiInfoAll.getWifiInfoList() == null) {
                    dismissWaitingScreen();
                    return;
                }
                for (WifiInfo info : wiFiInfoAll.getWifiInfoList()) {
                    // Assigned inside the loop, so an empty list also leaves wifiInfoAll null.
                    wifiInfoAll = wiFiInfoAll;
                    // Index 1 is checked first, so an entry with index 1 always becomes wifiInfo24
                    // even if get5gIndex also returned 1.
                    if (info.getSsidIndex() == 1) {
                        wifiInfo24 = info;
                    } else if (info.getSsidIndex() == WifiUtil.get5gIndex(wiFiInfoAll.getWifiInfoList())) {
                        wifiInfo5 = info;
                    }
                }
                // Skip is hidden when every band that was found is OPEN; if neither band was
                // found, skip stays visible.
                if (wifiInfo24 != null && wifiInfo5 != null) {
                    if (wifiInfo24.getEncrypt() == EncryptMode.OPEN && wifiInfo5.getEncrypt() == EncryptMode.OPEN) {
                        skipView.setVisibility(View.GONE);
                    }
                } else if (wifiInfo24 != null) {
                    if (wifiInfo24.getEncrypt() == EncryptMode.OPEN) {
                        skipView.setVisibility(View.GONE);
                    }
                } else if (wifiInfo5 != null) {
                    if (wifiInfo5.getEncrypt() == EncryptMode.OPEN) {
                        skipView.setVisibility(View.GONE);
                    }
                }
                dismissWaitingScreen();
            }

            @Override
            public void exception(final ActionException e) {
                Logger.error(TAG, e.toString());
                dismissWaitingScreen();
                // A failed load disables the complete button and offers a retry.
                showRetryDialog();
            }
        });
    }

    /**
     * Same handling as loadWifiInfoWithoutLogin, but uses the logged-in SDK call; chosen for any
     * status other than PENDING.
     */
    private void loadWifiInfo() {
        if( TextUtils.isEmpty( gatewayMac ) ) {
            gatewayMac = AppSharedPreferences.getString( "LOCAL_ONT_MAC" );
        }
        showWaitingScreen();
        ModuleFactory.getSDKService().getWiFiInfoAll(gatewayMac, new Callback<WiFiInfoAll>() {
            @Override
            public void handle(final WiFiInfoAll wiFiInfoAll) {
                completeView.setAlpha(1f);
                if (wiFiInfoAll == null || wiFiInfoAll.getWifiInfoList() == null) {
                    dismissWaitingScreen();
                    return;
                }
                for (WifiInfo info : wiFiInfoAll.getWifiInfoList()) {
                    wifiInfoAll = wiFiInfoAll;
                    if (info.getSsidIndex() == 1) {
                        wifiInfo24 = info;
                    } else if (info.getSsidIndex() == WifiUtil.get5gIndex(wiFiInfoAll.getWifiInfoList())) {
                        wifiInfo5 = info;
                    }
                }
                if (wifiInfo24 != null && wifiInfo5 != null) {
                    if (wifiInfo24.getEncrypt() == EncryptMode.OPEN && wifiInfo5.getEncrypt() == EncryptMode.OPEN) {
                        skipView.setVisibility(View.GONE);
                    }
                } else if (wifiInfo24 != null) {
                    if (wifiInfo24.getEncrypt() == EncryptMode.OPEN) {
                        skipView.setVisibility(View.GONE);
                    }
                } else if (wifiInfo5 != null) {
                    if (wifiInfo5.getEncrypt() == EncryptMode.OPEN) {
                        skipView.setVisibility(View.GONE);
                    }
                }
                dismissWaitingScreen();
            }

            @Override
            public void exception(final ActionException e) {
                Logger.error(TAG, e.toString());
                dismissWaitingScreen();
                // As with the no-login load, a failure disables complete and offers a retry.
                showRetryDialog();
            }
        });
    }

    private void showRetryDialog() {
        // The button is dimmed and made unclickable so no send can run without band data.
        completeView.setAlpha(DISABLED_ALPHA);
        completeView.setClickable(false);
        new AppMessageDialog.Builder(OnlySettingWifiVtActivity.this)
                .setMessage(getString(R.string.set_wifi_failed_title))
                .setPositive(com.huawei.netopen.common.R.string.try_agin)
                .setNegative(getString(com.huawei.netopen.common.R.string.cancel))
                .addOnClickResultCallback(new AppCommonDialog.OnClickResultCallback() {
                    @Override
                    public void confirm() {
                        // Confirm restores clicking; the alpha comes back only when the reload
                        // callback succeeds.
                        completeView.setClickable(true);
                        loadWifiInfoForConfigStatus();
                    }
                }).build().show();
    }


    /**
     * Shown when the web password is entered separately: the Wi-Fi rule text switches to the
     * combined web and Wi-Fi rule.
     */
    private void showWebPwdRule() {
        webPwdLayout.setVisibility(View.VISIBLE);
        webPwdRuleView.setVisibility(View.VISIBLE);
        wifiPwdRuleView.setText(com.huawei.netopen.common.R.string.web_and_wifi_pw_rul);
    }

    private void hideWebPwdFields() {
        webPwdLayout.setVisibility(View.GONE);
        webPwdRuleView.setVisibility(View.GONE);
        // In reuse mode the rule text explains that the Wi-Fi password also becomes the web
        // password.
        wifiPwdRuleView.setText(com.huawei.netopen.common.R.string.set_webpsw_as_wifipsw);
    }

    private void setupWebPwdPreviewToggle() {
        previewWebPwdIcon.setOnClickListener(view -> {
            // Applies the current flag, mirrors it into the icon's selected state, then inverts it
            // for the next tap.
            webPwdEdit.setTransformationMethod(RegisterLoginUtil.getTransformationMethod(webPwdVisible));
            previewWebPwdIcon.setSelected(webPwdVisible);
            webPwdVisible = !webPwdVisible;
            // Puts the cursor back at the end of the text after the display mode changes.
            webPwdEdit.setSelection(webPwdEdit.getText().toString().length());
        });
    }

    private void setupWifiPwdPreviewToggle() {
        previewWifiPwdIcon.setOnClickListener(view -> {
            wifiPwdEdit.setTransformationMethod(RegisterLoginUtil.getTransformationMethod(wifiPwdVisible));
            previewWifiPwdIcon.setSelected(wifiPwdVisible);
            wifiPwdVisible = !wifiPwdVisible;
            wifiPwdEdit.setSelection(wifiPwdEdit.getText().toString().length());
        });
    }

    /**
     * Used when no config status is set: only the Wi-Fi record is sent, with no web password and
     * no config status change.
     */
    private void applyWifiSettings(final String ssid, char[] wifiPwd) {
        if (wifiInfoAll == null) {
            return;
        }
        // Same band choice as applyWebPwdAndWifi: a 5 GHz connection edits wifiInfo5, otherwise
        // wifiInfo24.
        boolean isLan2g = !WifiUtil.is5gConnectType(this);
        WifiInfo wifiInfo;
        if (isLan2g) {
            //2.4g
            wifiInfo = wifiInfo24;
        } else {
            //5g
            wifiInfo = wifiInfo5;
        }
        if (wifiInfoAll.isSupportDualbandCombine()) {
            wifiInfo.setDualbandCombine(DualbandCombineStatus.DUALBAND_COMBINE_ON);
        }
        wifiInfo.setEncrypt(EncryptMode.MIXD_WPA2_WPA_PSK);
        showWaitingScreen();

        // Compared before setSsid, so true means the SSID is unchanged and only the password
        // differs.
        boolean onlyResetPassword = ssid.equals(wifiInfo.getSsid());
        wifiInfo.setSsid(ssid);
        wifiInfo.setPassword(String.valueOf(wifiPwd));
        // The record passes through WifiUtil.filterField before sending, while the unfiltered
        // object goes to the success screen.
        ModuleFactory.getSDKService().setWifiInfo(gatewayMac, wifiInfo.getSsidIndex(), WifiUtil.filterField(wifiInfo), new Callback<SetWifiInfoResult>() {
            @Override
            public void handle(SetWifiInfoResult setWifiInfoResult) {
                dismissWaitingScreen();

                if (setWifiInfoResult.isSuccess()) {
                    Intent intentDetail = new Intent(OnlySettingWifiVtActivity.this,
                            OnlySettingWifiSuccessVtActivity.class);
                    intentDetail.putExtra("onlyResetPassword", onlyResetPassword);
                    intentDetail.putExtra(WIFI_INFO_EXTRA, wifiInfo);
                    startActivity(intentDetail);
                } else {
                    Logger.warn(TAG, "setWifiInfo setWifiInfoResult.isSuccess false");
                    ToastUtil.show(OnlySettingWifiVtActivity.this, getString(com.huawei.netopen.common.R.string.set_fail));
                }
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(TAG, "setWifiInfo", e);
                dismissWaitingScreen();
                // Only "-3" counts as success here; "911" and "-6" get the generic failure toast,
                // unlike in the combined path.
                if (e.getErrorCode().equals(ERROR_CODE_SKIP_SUCCESS)) {
                    Intent intentDetail = new Intent(OnlySettingWifiVtActivity.this,
                            OnlySettingWifiSuccessVtActivity.class);
                    intentDetail.putExtra("onlyResetPassword", onlyResetPassword);
                    intentDetail.putExtra(WIFI_INFO_EXTRA, wifiInfo);
                    startActivity(intentDetail);
                } else {
                    ToastUtil.show(OnlySettingWifiVtActivity.this, getString(com.huawei.netopen.common.R.string.set_fail));
                }
            }
        });
    }

    // Requires a valid length, no tab or line breaks, and at least 3 of the 4 character classes
    private boolean checkWifiPwdRule(char[] psw) {
        // A new validator list and checker are built on every call; the list holds the length
        // validator, the excluded-character rule and the composite rule.
        List<Validator> validatorList = new ArrayList<>();
        validatorList.add(new LengthRangeValidator(MIN_PASSWORD_LENGTH, MAX_PASSWORD_LENGTH));
        validatorList.add(new ExcludedCharRule(new char[]{'\t', '\r', '\n'}));

        CompositeRule enhancedRule = new CompositeRule();
        // Each of the four character rules is built with a count of BigInteger.ONE.intValue(),
        // which is 1.
        enhancedRule.addRule(new DigitRule(BigInteger.ONE.intValue()));
        enhancedRule.addRule(new LowercaseRule(BigInteger.ONE.intValue()));
        enhancedRule.addRule(new MinimumCharacterRule(BigInteger.ONE.intValue()));
        enhancedRule.addRule(new SpecialCharacterRule(BigInteger.ONE.intValue()));
        // With four rules added, a setting of 3 tolerates one unmet class.
        enhancedRule.setMinimumSatisfied(3);
        validatorList.add(enhancedRule);

        // The char array is checked directly, without first being turned into a String.
        return new PasswordChecker(validatorList).check(psw).isValid();
    }
}
