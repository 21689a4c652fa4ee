/*
 * Lets the user set the gateway's Wi-Fi name and password, and optionally a web login password,
 * during gateway setup or afterwards. init writes a register step when no config status is known
 * and builds the views. It then asks for location access so the phone's current SSID can prefill
 * the name field, and loads all Wi-Fi info from the gateway: without login while the status is
 * PENDING, with login otherwise. handleWifiInfoAll stores the result and picks the 2.4G and 5G
 * entries into fields. The save methods read those fields, choose the band the phone is on, send
 * Wi-Fi alone or Wi-Fi plus web password, and open the success screen. The skip path routes by
 * flags held in BaseApplication. Loading must finish before saving, because both save methods
 * return silently while wifiInfoAll is still null.
 */
package com.huawei.netopen.homenetwork.login;

import com.huawei.netopen.module.home.activity.FamilyNetworkStatusActivity;
import unnamed.WifiSettingHelper;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.huawei.netopen.R;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.utils.security.SafeCleanPwdUtil;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.AppMessageDialog;
import com.huawei.netopen.common.utils.app.TextUtil;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.globalconf.BaseApplication;
import com.huawei.netopen.homenetwork.common.utils.AppUiHelper;
import com.huawei.netopen.homenetwork.common.utils.NavigationUtil;
import com.huawei.netopen.homenetwork.common.utils.PasswordUtil;
import com.huawei.netopen.module.registeredusers.activity.CheckGatewayRegisterStatusActivity;
import com.huawei.netopen.module.registeredusers.activity.SetUserWebPasswordActivity;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.DualbandCombineStatus;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.EncryptMode;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.GatewayConfigStatus;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.SetGatewayConfigStatusParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.SetGatewayConfigStatusResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.SetWifiInfoResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.WebPwdAndWifiInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.WebPwdAndWifiInfoResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.WiFiInfoAll;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.WifiInfo;
import com.huawei.netopen.common.activity.SecureBaseActivity;
import com.huawei.netopen.module.core.utils.DeviceMacUtil;
import com.huawei.netopen.module.core.utils.ErrorMessageUtil;
import com.huawei.netopen.module.core.utils.LocationHelper;
import com.huawei.netopen.module.core.utils.RestUtil;

import java.util.List;

import com.huawei.netopen.common.dataservice.PermissionPresenter;
import unnamed.PreferenceStore;

public class OnlySettingWifiActivity extends SecureBaseActivity {
    /**
     * Intent extra key under which the edited WifiInfo is handed to
     * OnlySettingWifiSuccessActivity, next to the boolean extra "onlyResetPassword".
     */
    public static final String WIFI_INFO_KEY = "wifiInfo";

    /**
     * Lower bound for a separately typed web password. Its upper bound reuses MAX_WIFI_PWD_LENGTH,
     * so a web password must be 6 to 16 chars.
     */
    private static final int MIN_WEB_PWD_LENGTH = 6;

    /**
     * Together with MAX_WIFI_PWD_LENGTH this gives an inclusive range of 8 to 16 chars for the
     * Wi-Fi password, checked in validateInput; 7 or 17 chars are rejected.
     */
    private static final int MIN_WIFI_PWD_LENGTH = 8;

    private static final int MAX_WIFI_PWD_LENGTH = 16;

    /**
     * Passed to replaceAll as a regex; a single space has no special regex meaning, so only
     * literal spaces are stripped.
     */
    private static final String SPACE = " ";

    /**
     * Alpha for the complete button while loading has failed; the load callbacks set it back to
     * 1.0.
     */
    private static final float DISABLED_ALPHA = .5F;

    private static final String TAG = OnlySettingWifiActivity.class.getSimpleName();

    /**
     * Assigned only inside the loop of handleWifiInfoAll, so an empty list leaves it null. Both
     * save methods do nothing while it is null.
     */
    private WiFiInfoAll wifiInfoAll;

    private RelativeLayout wifiNameLayout;

    private EditText wifiNameEdit;

    private EditText wifiPwdEdit;

    private ImageView clearNameIcon;

    private ImageView previewPwdIcon;

    private TextView skipView;

    private TextView completedView;

    private ImageView cancelIcon;

    /**
     * 2.4G entry (ssid index 1) picked by handleWifiInfoAll; the save methods edit this object in
     * place.
     */
    private WifiInfo wifi24gInfo;

    /**
     * 5G entry, matched through DeviceMacUtil.get5gSsidIndex; also edited in place when saving.
     */
    private WifiInfo wifi5gInfo;

    private CheckBox useAsWebPwdCheck;

    private RelativeLayout webPwdLayout;

    private EditText webPwdEdit;

    private ImageView previewWebPwdIcon;

    private TextView webPwdRuleView;

    private TextView wifiPwdRuleView;

    /**
     * True means the next tap on the preview icon shows the Wi-Fi password as plain text; the
     * toggle flips it each time.
     */
    private boolean wifiPwdVisible = true;

    /**
     * Same meaning as wifiPwdVisible, for the web password field.
     */
    private boolean webPwdVisible = true;

    /**
     * Read once when the activity is constructed; every SDK call in this class addresses the
     * gateway by this MAC.
     */
    private final String localOntMac = PreferenceStore.getString("LOCAL_ONT_MAC");

    @Override
    protected int getLayoutId() {
        return R.layout.activity_only_setting_wifi;
    }

    /**
     * Order matters: views must be found before the watchers and listeners are bound to them. The
     * name row stays hidden until location permission is granted, because the prefilled SSID
     * depends on it.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        setSwipeBackEnable(false);
        // The register step is recorded only when the app holds no gateway config status at all.
        if (TextUtils.isEmpty(BaseApplication.getInstance().getGatewayConfigStatus())) {
            PreferenceStore.putString(RestUtil.SettingKeys.getRegisterStepKey(), "wifi_setting");
        }
        initViews();
        bindTextWatchers();
        bindClickListeners();

        wifiNameLayout.setVisibility(View.GONE);
        // Request code 49 is matched again in onActivityResult, which rechecks permission when the
        // user comes back with location enabled.
        LocationHelper.requestLocation(this, 49, new PermissionPresenter.CommonPermissionCallback() {
            @Override
            public void accept() {
                wifiNameEdit.setText(WifiSettingHelper.getCurrentSsid(OnlySettingWifiActivity.this));
                wifiNameLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void refused() {
                wifiNameLayout.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 49 is the code given to LocationHelper.requestLocation in init. If location is still off
        // on return, the name row stays hidden.
        if (requestCode == 49) {
            if (LocationHelper.isLocationEnabled(this)) {
                requestLocationAndFillWifiName();
            } else {
                wifiNameLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Results are handed to PermissionPresenter, which invokes the accept or refused callback
        // registered by the request.
        PermissionPresenter.getInstance().onRequestPermissionsResult(requestCode, permissions, this);
    }

    @Override
    protected void setStatusBar(int color, boolean isFullScreen, boolean textColorDark) {
        // Ignores the requested color and full-screen flag: this screen always uses the theme
        // color in non-full-screen mode, and keeps only the text-color choice.
        super.setStatusBar(R.color.theme_color, false, textColorDark);
    }

    private void initViews() {
        wifiNameLayout = (RelativeLayout) findViewById(R.id.rl_wifi_name);
        webPwdLayout = (RelativeLayout) findViewById(R.id.rl_web_pw);
        webPwdEdit = (EditText) findViewById(R.id.et_web_pw);
        previewWebPwdIcon = (ImageView) findViewById(R.id.iv_preview_web_pw);
        wifiNameEdit = (EditText) findViewById(R.id.et_wifi_name);
        wifiPwdEdit = (EditText) findViewById(R.id.et_wifi_pazz);
        webPwdRuleView = (TextView) findViewById(R.id.tv_web_pw_rule);
        wifiPwdRuleView = (TextView) findViewById(R.id.tv_wifi_pw_rule);
        cancelIcon = (ImageView) findViewById(R.id.iv_cancel);
        clearNameIcon = (ImageView) findViewById(R.id.iv_clear);
        previewPwdIcon = (ImageView) findViewById(R.id.iv_preview_pw);
        skipView = (TextView) findViewById(R.id.tv_skip);
        completedView = (TextView) findViewById(R.id.tv_completed);
        useAsWebPwdCheck = (CheckBox) findViewById(R.id.cb_use_as_web);
        TextView title = (TextView) findViewById(R.id.tv_title);
        TextView tvDescription = (TextView) findViewById(R.id.tv_description);

        // PENDING status shows the "use as web password" box unchecked, together with the separate
        // web password field and its rule. Any other status retitles the screen, hides the box and
        // keeps it unchecked, so saving never takes the shared-password path.
        if (GatewayConfigStatus.PENDING.getValue().equals(BaseApplication.getInstance().getGatewayConfigStatus())) {
            useAsWebPwdCheck.setChecked(false);
            useAsWebPwdCheck.setVisibility(View.VISIBLE);
            showWebPwdRule();
        } else {
            title.setText(R.string.wifi_setting);
            tvDescription.setText(R.string.register_change_wifi_set_tip);
            useAsWebPwdCheck.setVisibility(View.GONE);
            useAsWebPwdCheck.setChecked(false);
            wifiPwdRuleView.setText(R.string.web_and_wifi_pw_rul);
        }

        // Loading starts here, at the end of view setup, so the complete button and skip entry
        // already exist when the callbacks touch them.
        loadWifiInfoForStatus();
    }

    private void loadWifiInfoForStatus() {
        // In PENDING status the gateway is queried through the no-login variant; in all other
        // states through the logged-in call.
        if (GatewayConfigStatus.PENDING.getValue().equals(BaseApplication.getInstance().getGatewayConfigStatus())) {
            loadWifiInfoWithoutLogin();
        } else {
            loadWifiInfo();
        }
    }

    private void bindClickListeners() {
        clearNameIcon.setOnClickListener(v -> onClearNameClick(v));
        previewWebPwdIcon.setOnClickListener(v -> onWebPwdPreviewClick(v));
        useAsWebPwdCheck.setOnCheckedChangeListener((v, isChecked) -> onUseAsWebPwdChanged(v, isChecked));
        previewPwdIcon.setOnClickListener(v -> onWifiPwdPreviewClick(v));
        cancelIcon.setOnClickListener(v -> onCancelClick(v));
        skipView.setOnClickListener(v -> onSkipClick(v));
        completedView.setOnClickListener(v -> onCompleteClick(v));
    }

    private void bindTextWatchers() {
        wifiNameEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Consumes editor actions that arrive with an Enter key event. Actions with a null
                // event, such as IME action buttons, return false and fall through to default
                // handling.
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    return true;
                }
                return false;
            }
        });
        wifiNameEdit.addTextChangedListener(new TextUtil.CommonTextWatcher() {
            @Override
            public void afterTextChanged(Editable ssid) {
                // The name is trimmed, so a name made only of spaces also hides the clear icon.
                String wifiName = wifiNameEdit.getText().toString().trim();
                if (TextUtils.isEmpty(wifiName)) {
                    clearNameIcon.setVisibility(View.GONE);
                } else {
                    clearNameIcon.setVisibility(View.VISIBLE);
                }
            }
        });
        wifiPwdEdit.addTextChangedListener(new TextUtil.CommonTextWatcher() {
            @Override
            public void onTextChanged(CharSequence pwdStr, int start, int before, int count) {
                // Any space in the Wi-Fi password is removed and the text reset. setText fires
                // this watcher again, but the second pass finds no space and stops. Since earlier
                // text never holds spaces, the stripped length is at least start, so
                // setSelection(start) stays in range. Example: typing a space after "abc" (start
                // 3) leaves "abc" with the cursor at 3.
                if (pwdStr.toString().contains(SPACE)) {
                    String pwdReplaceSpace = pwdStr.toString().replaceAll(SPACE, "");
                    wifiPwdEdit.setText(pwdReplaceSpace);
                    wifiPwdEdit.setSelection(start);
                }
            }
        });
        webPwdEdit.addTextChangedListener(new TextUtil.CommonTextWatcher() {
            @Override
            public void onTextChanged(CharSequence pwdStr, int start, int before, int count) {
                // Same space stripping as the Wi-Fi password field, applied to the web password.
                if (pwdStr.toString().contains(SPACE)) {
                    String pwdReplaceSpace = pwdStr.toString().replaceAll(SPACE, "");
                    webPwdEdit.setText(pwdReplaceSpace);
                    webPwdEdit.setSelection(start);
                }
            }
        });
    }

    private void onClearNameClick(View v) {
        // Emptying the field triggers the name watcher, which hides the clear icon again.
        wifiNameEdit.setText("");
    }

    private void onWifiPwdPreviewClick(View v) {
        togglePwdVisibility();
    }

    private void onWebPwdPreviewClick(View v) {
        toggleWebPwdVisibility();
    }

    /**
     * Checked means the Wi-Fi password also serves as the web password, so the separate web field
     * and its rule are hidden and the Wi-Fi rule text changes.
     */
    private void onUseAsWebPwdChanged(CompoundButton v, boolean isChecked) {
        if (isChecked) {
            hideWebPwdRule();
        } else {
            showWebPwdRule();
        }
    }

    private void onCancelClick(View v) {
        finish();
    }

    /**
     * Sets the web password flag first, then routes by it. Checked box: flag false. Config status
     * non-empty with the box unchecked: flag true. Config status empty with the box unchecked: the
     * flag keeps its previous value.
     */
    private void onSkipClick(View v) {
        if (useAsWebPwdCheck.isChecked()) {
            BaseApplication.getInstance().setUserWebPassword(false);
        }

        if (!TextUtils.isEmpty(BaseApplication.getInstance().getGatewayConfigStatus()) && !useAsWebPwdCheck.isChecked()) {
            BaseApplication.getInstance().setUserWebPassword(true);
        }

        Intent activity;
        // Example: status present, box unchecked, so the flag was just set true and the web
        // password screen opens. With the box checked, the flag is false, and direct or local
        // config mode marks the gateway DONE instead of starting an activity.
        if (BaseApplication.getInstance().isShouldSetUserWebPassword()) {
            activity = new Intent(this, SetUserWebPasswordActivity.class);
        } else if (!TextUtils.isEmpty(BaseApplication.getInstance().getGatewayConfigStatus())) {
            if (BaseApplication.getInstance().isDirectConfigMode()
                    || BaseApplication.getInstance().isLocalConfigMode()) {
                setConfigStatusDone();
                return;
            } else {
                activity = new Intent(this, CheckGatewayRegisterStatusActivity.class);
            }
        } else {
            activity = new Intent(this, FamilyNetworkStatusActivity.class);
        }
        startActivity(activity);
    }

    private void onCompleteClick(View v) {
        // The SSID is trimmed but the password is not; spaces are already stripped by the watcher.
        String ssid = wifiNameEdit.getText().toString().trim();
        char[] pwd = wifiPwdEdit.getText().toString().toCharArray();
        if (validateInput(ssid, pwd)) {
            saveWifiSettings(ssid, pwd);
        }
    }

    /**
     * Checks run in order and the first failure picks the toast: empty SSID, SSID over 32 chars,
     * empty password, then password length outside 8 to 16. Example: SSID "Home" with a 7-char
     * password reaches the length branch, the array is wiped, and the length tip is shown.
     */
    private boolean validateInput(String ssid, char[] pwd) {
        int tip;
        if (TextUtils.isEmpty(ssid)) {
            tip = R.string.wifi_setting_ssid_cannot_empty;
        } else if (ssid.length() > 32) {
            tip = R.string.mws_wifinameoverlength;
        } else if (SafeCleanPwdUtil.isEmpty(pwd)) {
            tip = R.string.pw_cannot_empty;
        } else if (pwd.length < MIN_WIFI_PWD_LENGTH || pwd.length > MAX_WIFI_PWD_LENGTH) {
            SafeCleanPwdUtil.clearPwdChars(pwd);
            tip = R.string.morefind_modifi_ontwifisetlength;
        } else {
            return true;
        }
        ToastUtil.show(OnlySettingWifiActivity.this, tip);
        return false;
    }

    /**
     * Three paths. Box checked: the Wi-Fi password must pass PasswordUtil.isValidPassword and is
     * sent as both passwords. Box unchecked with a known config status: the web password must be
     * non-empty, 6 to 16 chars and valid before both are sent. Box unchecked with no config
     * status: only Wi-Fi is set. Both send methods turn the arrays into Strings before their async
     * call, so wiping the arrays afterwards does not change what is sent.
     */
    private void saveWifiSettings(String ssid, char[] wifiPwd) {
        if (useAsWebPwdCheck.isChecked()) {
            if (!PasswordUtil.isValidPassword(wifiPwd)) {
                // The shared-password rule text is reused as the toast with every "*" removed.
                ToastUtil.show(OnlySettingWifiActivity.this, getString(R.string.set_webpsw_as_wifipsw).replace("*", ""));
            } else {
                BaseApplication.getInstance().setUserWebPassword(false);
                setWebPwdAndWifi(ssid, wifiPwd, wifiPwd);
            }
        } else {
            char[] webPwd = webPwdEdit.getText().toString().toCharArray();
            if (!TextUtils.isEmpty(BaseApplication.getInstance().getGatewayConfigStatus())) {
                int tip;
                if (SafeCleanPwdUtil.isEmpty(webPwd)) {
                    tip = R.string.pw_cannot_empty;
                    ToastUtil.show(OnlySettingWifiActivity.this, tip);
                    return;
                }

                // A web password failing this length check wipes both arrays before returning; the
                // later clear calls are skipped by the return.
                if (webPwd.length < MIN_WEB_PWD_LENGTH || webPwd.length > MAX_WIFI_PWD_LENGTH) {
                    SafeCleanPwdUtil.clearPwdChars(wifiPwd);
                    SafeCleanPwdUtil.clearPwdChars(webPwd);
                    tip = R.string.newpw_tip;
                    ToastUtil.show(OnlySettingWifiActivity.this, tip);
                    return;
                }

                if (!PasswordUtil.isValidPassword(webPwd)) {
                    SafeCleanPwdUtil.clearPwdChars(wifiPwd);
                    SafeCleanPwdUtil.clearPwdChars(webPwd);
                    tip = R.string.register_wifi_pw_rule;
                    ToastUtil.show(OnlySettingWifiActivity.this, tip);
                    return;
                }
                // The flag is cleared before sending, so the skip path and later screens do not
                // ask for a web password again.
                BaseApplication.getInstance().setUserWebPassword(false);
                setWebPwdAndWifi(ssid, wifiPwd, webPwd);
            } else {
                setWifiInfo(ssid, wifiPwd);
            }
            // Runs after setWebPwdAndWifi or setWifiInfo has returned, which happens before their
            // async callbacks fire.
            SafeCleanPwdUtil.clearPwdChars(webPwd);
        }
        SafeCleanPwdUtil.clearPwdChars(wifiPwd);
    }

    private void loadWifiInfoWithoutLogin() {
        showWaitingScreen();
        ModuleFactory.getSDKService().getWiFiInfoAllWithoutLogin(localOntMac, new Callback<WiFiInfoAll>() {
            @Override
            public void handle(WiFiInfoAll wiFiInfoAll) {
                // Restores full opacity in case an earlier failure dimmed the button. Clickability
                // is restored only by the retry dialog's confirm.
                completedView.setAlpha(1.0f);
                dismissWaitingScreen();
                handleWifiInfoAll(wiFiInfoAll);
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(TAG, e.toString());
                dismissWaitingScreen();
                // A failed load dims and disables the complete button and offers a retry through
                // the dialog.
                showSetWifiFailedDialog();
            }
        });
    }

    private void loadWifiInfo() {
        showWaitingScreen();
        ModuleFactory.getSDKService().getWiFiInfoAll(localOntMac, new Callback<WiFiInfoAll>() {
            @Override
            public void handle(WiFiInfoAll wiFiInfoAll) {
                // Same handling as the no-login load; only the SDK entry point differs.
                completedView.setAlpha(1.0f);
                dismissWaitingScreen();
                handleWifiInfoAll(wiFiInfoAll);
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(TAG, e.toString());
                dismissWaitingScreen();
                showSetWifiFailedDialog();
            }
        });
    }

    /**
     * Ignores a null result or list, leaving earlier fields untouched. Entries with ssid index 1
     * become the 2.4G entry and the entry matching DeviceMacUtil.get5gSsidIndex becomes the 5G
     * entry; others are skipped. If several match, the last wins. The band fields are not reset
     * first, so a reload whose list lacks a band keeps the earlier entry.
     */
    private void handleWifiInfoAll(WiFiInfoAll wiFiInfoAll) {
        if (wiFiInfoAll == null || wiFiInfoAll.getWifiInfoList() == null) {
            return;
        }
        List<WifiInfo> wifiInfos = wiFiInfoAll.getWifiInfoList();
        for (WifiInfo wifiInfo : wifiInfos) {
            wifiInfoAll = wiFiInfoAll;
            if (wifiInfo.getSsidIndex() == 1) {
                wifi24gInfo = wifiInfo;
            } else if (wifiInfo.getSsidIndex() == DeviceMacUtil.get5gSsidIndex(wifiInfos)) {
                wifi5gInfo = wifiInfo;
            }
        }

        // the skip entry is hidden only when every known band is open
        if (wifi24gInfo != null && wifi5gInfo != null) {
            if (wifi24gInfo.getEncrypt() != EncryptMode.OPEN || wifi5gInfo.getEncrypt() != EncryptMode.OPEN) {
                return;
            }
        } else if (wifi24gInfo != null) {
            if (wifi24gInfo.getEncrypt() != EncryptMode.OPEN) {
                return;
            }
        } else if (wifi5gInfo == null) {
            Logger.info(TAG, "wifiInfo24G is null and wifiInfo5G is null");
            return;
        } else if (wifi5gInfo.getEncrypt() != EncryptMode.OPEN) {
            return;
        }
        skipView.setVisibility(View.GONE);
    }

    /**
     * Packs DONE status and the web password into a WebPwdAndWifiInfo, then edits the entry of the
     * band the phone is connected to. Dual-band combine is turned on when supported, encryption is
     * set to mixed WPA2/WPA PSK, and the new SSID and password are written in.
     */
    private void setWebPwdAndWifi(String ssid, char[] pwd, char[] webPwd) {
        if (wifiInfoAll == null) {
            return;
        }
        WebPwdAndWifiInfo webPwdAndWifiInfo = new WebPwdAndWifiInfo();
        webPwdAndWifiInfo.setGatewayConfigStatus(GatewayConfigStatus.DONE);
        webPwdAndWifiInfo.setWebPassword(String.valueOf(webPwd));
        WifiInfo currentWifiInfo;

        // Band choice follows the phone's current connection. If the matching entry was never
        // loaded, the user sees a failure toast and nothing is sent.
        if (DeviceMacUtil.isConnected5g(OnlySettingWifiActivity.this)) {
            currentWifiInfo = wifi5gInfo;
        } else {
            currentWifiInfo = wifi24gInfo;
        }
        if (currentWifiInfo == null) {
            ToastUtil.show(OnlySettingWifiActivity.this, getString(R.string.set_fail));
            return;
        }
        if (wifiInfoAll.isSupportDualbandCombine()) {
            currentWifiInfo.setDualbandCombine(DualbandCombineStatus.DUALBAND_COMBINE_ON);
        }
        currentWifiInfo.setEncrypt(EncryptMode.MIXD_WPA2_WPA_PSK);
        // The old SSID and the onlyResetPassword flag must be taken before setSsid overwrites the
        // name. Example: typing the same name "Home" yields true, so the success screen knows only
        // the password changed.
        final String previousSsid = currentWifiInfo.getSsid();
        boolean onlyResetPassword = ssid.equals(currentWifiInfo.getSsid());
        currentWifiInfo.setSsid(ssid);
        currentWifiInfo.setPassword(String.valueOf(pwd));
        webPwdAndWifiInfo.setWifiInfo(currentWifiInfo);
        webPwdAndWifiInfo.setSsidIndex(currentWifiInfo.getSsidIndex());
        showWaitingScreen();
        ModuleFactory.getSDKService().setWebpwdAndWifiInfo(localOntMac, false, webPwdAndWifiInfo,
                new Callback<WebPwdAndWifiInfoResult>() {
                    @Override
                    public void handle(WebPwdAndWifiInfoResult obj) {
                        dismissWaitingScreen();
                        // On success the success screen gets the edited entry. On failure the
                        // cached entry's SSID is put back; its password and encryption stay as
                        // edited.
                        if (obj.isSuccess()) {
                            Intent intent = new Intent(OnlySettingWifiActivity.this, OnlySettingWifiSuccessActivity.class);
                            intent.putExtra("onlyResetPassword", onlyResetPassword);
                            intent.putExtra(WIFI_INFO_KEY, currentWifiInfo);
                            startActivity(intent);
                        } else {
                            currentWifiInfo.setSsid(previousSsid);
                            ToastUtil.show(OnlySettingWifiActivity.this, getString(R.string.set_fail));
                        }
                    }

                    @Override
                    public void exception(ActionException e) {
                        dismissWaitingScreen();
                        // error code -3 is treated like a successful setting
                        if ("-3".equals(e.getErrorCode())) {
                            Intent intent = new Intent(OnlySettingWifiActivity.this, OnlySettingWifiSuccessActivity.class);
                            intent.putExtra("onlyResetPassword", onlyResetPassword);
                            intent.putExtra(WIFI_INFO_KEY, currentWifiInfo);
                            startActivity(intent);
                        } else {
                            currentWifiInfo.setSsid(previousSsid);
                            ToastUtil.show(OnlySettingWifiActivity.this, getString(R.string.set_fail));
                        }
                    }
                });
    }

    /**
     * Same band choice and in-place edit as setWebPwdAndWifi, but only the Wi-Fi settings are
     * sent. The band's ssid index goes along so the gateway knows which entry to update.
     */
    private void setWifiInfo(String ssid, char[] pwd) {
        if (wifiInfoAll == null) {
            return;
        }
        WifiInfo currentWifiInfo;
        if (DeviceMacUtil.isConnected5g(OnlySettingWifiActivity.this)) {
            currentWifiInfo = wifi5gInfo;
        } else {
            currentWifiInfo = wifi24gInfo;
        }
        if (currentWifiInfo == null) {
            ToastUtil.show(OnlySettingWifiActivity.this, getString(R.string.set_fail));
            return;
        }
        if (wifiInfoAll.isSupportDualbandCombine()) {
            currentWifiInfo.setDualbandCombine(DualbandCombineStatus.DUALBAND_COMBINE_ON);
        }
        currentWifiInfo.setEncrypt(EncryptMode.MIXD_WPA2_WPA_PSK);
        final String previousSsid = currentWifiInfo.getSsid();
        // Computed before setSsid below, for the same reason as in setWebPwdAndWifi.
        boolean onlyResetPassword = ssid.equals(currentWifiInfo.getSsid());
        showWaitingScreen();
        currentWifiInfo.setSsid(ssid);
        currentWifiInfo.setPassword(String.valueOf(pwd));
        // The converted object is what the SDK sends, while the edited currentWifiInfo is what
        // reaches the success screen or gets its SSID reverted.
        WifiInfo wifiInfo = DeviceMacUtil.convertWifiInfo(currentWifiInfo);
        ModuleFactory.getSDKService().setWifiInfo(localOntMac, currentWifiInfo.getSsidIndex(),
                wifiInfo, new Callback<SetWifiInfoResult>() {
                    @Override
                    public void handle(SetWifiInfoResult result) {
                        dismissWaitingScreen();
                        if (result.isSuccess()) {
                            Intent intent = new Intent(OnlySettingWifiActivity.this, OnlySettingWifiSuccessActivity.class);
                            intent.putExtra("onlyResetPassword", onlyResetPassword);
                            intent.putExtra(WIFI_INFO_KEY, currentWifiInfo);
                            startActivity(intent);
                        } else {
                            currentWifiInfo.setSsid(previousSsid);
                            ToastUtil.show(OnlySettingWifiActivity.this, getString(R.string.set_fail));
                        }
                    }

                    @Override
                    public void exception(ActionException e) {
                        dismissWaitingScreen();
                        // error code -3 is treated like a successful setting
                        if ("-3".equals(e.getErrorCode())) {
                            Intent intent = new Intent(OnlySettingWifiActivity.this, OnlySettingWifiSuccessActivity.class);
                            intent.putExtra("onlyResetPassword", onlyResetPassword);
                            intent.putExtra(WIFI_INFO_KEY, currentWifiInfo);
                            startActivity(intent);
                        } else {
                            currentWifiInfo.setSsid(previousSsid);
                            ToastUtil.show(OnlySettingWifiActivity.this, getString(R.string.set_fail));
                        }
                    }
                });
    }

    /**
     * Marks the gateway config status DONE. On success the app-wide status is updated too, and
     * local config mode opens the local main page while other modes open the normal main page. A
     * result that is not a success sends the user to the register status check; an exception shows
     * a message mapped from its error code.
     */
    private void setConfigStatusDone() {
        showWaitingScreen();
        SetGatewayConfigStatusParam configStatusParam = new SetGatewayConfigStatusParam();
        configStatusParam.setConfigStatus(GatewayConfigStatus.DONE);
        ModuleFactory.getSDKService().setGatewayConfigStatus(localOntMac, false, configStatusParam,
                new Callback<SetGatewayConfigStatusResult>() {
                    @Override
                    public void handle(SetGatewayConfigStatusResult result) {
                        dismissWaitingScreen();
                        if (result.isSuccess()) {
                            BaseApplication.getInstance().setGateWayConfigStatus(GatewayConfigStatus.DONE.getValue());
                            if (BaseApplication.getInstance().isLocalConfigMode()) {
                                NavigationUtil.startLocalMainPage(OnlySettingWifiActivity.this);
                            } else {
                                AppUiHelper.startMainPage(OnlySettingWifiActivity.this);
                            }
                        } else {
                            Intent to = new Intent(OnlySettingWifiActivity.this, CheckGatewayRegisterStatusActivity.class);
                            startActivity(to);
                        }
                    }

                    @Override
                    public void exception(ActionException e) {
                        dismissWaitingScreen();
                        ToastUtil.show(OnlySettingWifiActivity.this, ErrorMessageUtil.getErrorMessage(e.getErrorCode()));
                        Logger.error(TAG, e.toString());
                    }
                });
    }

    /**
     * Dims and disables the complete button until the data is reloaded. Confirm re-enables it and
     * repeats the same status-dependent load; cancel leaves it disabled.
     */
    private void showSetWifiFailedDialog() {
        completedView.setAlpha(DISABLED_ALPHA);
        completedView.setClickable(false);
        new AppMessageDialog.Builder(this).setMessage(getString(R.string.set_wifi_failed_title)).
                setPositive(R.string.try_agin).setNegative(R.string.cancel).
                addOnClickResultCallback(new AppCommonDialog.OnClickResultCallback() {
                    @Override
                    public void confirm() {
                        completedView.setClickable(true);
                        loadWifiInfoForStatus();
                    }
                }).build().show();
    }

    /**
     * Shows the separate web password field and its rule; the Wi-Fi rule text switches to the
     * combined web-and-Wi-Fi rule.
     */
    private void showWebPwdRule() {
        webPwdLayout.setVisibility(View.VISIBLE);
        webPwdRuleView.setVisibility(View.VISIBLE);
        wifiPwdRuleView.setText(R.string.web_and_wifi_pw_rul);
    }

    /**
     * Hides the web password field and rule when the Wi-Fi password doubles as the web password,
     * and shows the shared-password rule instead.
     */
    private void hideWebPwdRule() {
        webPwdLayout.setVisibility(View.GONE);
        webPwdRuleView.setVisibility(View.GONE);
        wifiPwdRuleView.setText(R.string.set_webpsw_as_wifipsw);
    }

    /**
     * Called on return from location settings; request code 0 distinguishes it from the initial
     * request 49. Both outcomes show or hide the name row just like the callback in init.
     */
    private void requestLocationAndFillWifiName() {
        PermissionPresenter.getInstance().checkLocationPermission(this, 0, new PermissionPresenter.CommonPermissionCallback() {
            @Override
            public void accept() {
                wifiNameEdit.setText(WifiSettingHelper.getCurrentSsid(OnlySettingWifiActivity.this));
                wifiNameLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void refused() {
                wifiNameLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Example: the first tap (flag true) shows plain text, selects the icon and sets the flag
     * false; the second tap masks again. The cursor is moved to the end after each switch.
     */
    private void togglePwdVisibility() {
        if (wifiPwdVisible) {
            wifiPwdEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            wifiPwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }

        previewPwdIcon.setSelected(wifiPwdVisible);
        wifiPwdVisible = !wifiPwdVisible;
        wifiPwdEdit.setSelection(wifiPwdEdit.getText().length());
    }

    /**
     * Same toggle as togglePwdVisibility, applied to the web password field, its icon and
     * webPwdVisible.
     */
    private void toggleWebPwdVisibility() {
        if (webPwdVisible) {
            webPwdEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            webPwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }

        previewWebPwdIcon.setSelected(webPwdVisible);
        webPwdVisible = !webPwdVisible;
        webPwdEdit.setSelection(webPwdEdit.getText().length());
    }
}
