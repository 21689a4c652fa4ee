/*
 * Runs one setup screen where the user sets the gateway's Wi-Fi name and password, and can also
 * set its web password. init calls initViews, which picks one of two modes by comparing the app's
 * stored serial number with GatewayConfigStatus.PENDING. It then loads the gateway's Wi-Fi list
 * into firstWifiInfo, secondWifiInfo and wifiInfoAll. A Complete tap runs submitWifiSetting, then
 * checkAndSaveWifiSetting, which sends either a combined web-password-and-Wi-Fi request or a
 * Wi-Fi-only request, and a success result opens the success page. Skip goes through onSkipClick
 * instead. Submitting does nothing until a load has stored wifiInfoAll.
 */
package com.huawei.netopen.homenetwork.versiontwo;

import com.huawei.netopen.module.registeredusers.activity.OnlySettingWifiSuccessVtActivity;
import com.huawei.netopen.module.registeredusers.activity.SetUserWebPasswordVtActivity;
import com.huawei.netopen.module.registeredusers.activity.CheckGatewayRegisterStatusVtActivity;
import unnamed.WifiSettingHelper;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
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
import com.huawei.netopen.homenetwork.common.utils.PasswordUtil;
import com.huawei.netopen.module.home.activity.FamilyNetworkStatusActivity;
import com.huawei.netopen.module.registeredusers.activity.RegisterByUserNameActivity;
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

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import unnamed.AccountHelper;
import unnamed.CharacterCategoryRule;
import unnamed.DefaultPasswordRule;
import unnamed.DigitRule;
import unnamed.IllegalCharacterRule;
import unnamed.LowercaseRule;
import unnamed.PasswordRule;
import unnamed.PasswordValidator;
import com.huawei.netopen.common.dataservice.PermissionPresenter;
import unnamed.PreferenceStore;
import unnamed.SpecialCharacterRule;
import unnamed.UppercaseRule;

public class OnlySettingWifiVtActivity extends SecureBaseActivity {
    /**
     * Extra key under which the changed WifiInfo is put on the intent for
     * OnlySettingWifiSuccessVtActivity. It is public, so other classes can use the same key.
     */
    public static final String WIFI_INFO_KEY = "wifiInfo";

    /**
     * Request code passed to LocationHelper.checkLocationPermission in init. onActivityResult
     * matches it to decide whether to refill the Wi-Fi name.
     */
    public static final int REQUEST_CODE_LOCATION = 0x31;

    /**
     * Compared with ActionException.getErrorCode() in both save callbacks; this code opens the
     * success page as if the save had worked.
     */
    private static final String ERROR_CODE_WIFI_SAVED = "-3";

    /**
     * When the combined save fails with this code, a specific "check Wi-Fi" toast is shown instead
     * of the generic failure toast.
     */
    private static final String ERROR_CODE_CHECK_WIFI = "-6";

    /**
     * Only the combined save in setWebPwdAndWifiInfo treats this code like success; setWifiInfo3
     * shows the generic failure toast for it.
     */
    private static final String ERROR_CODE_SUCCESS_TIMEOUT = "911";

    /**
     * Counted in Java chars after trim, not bytes. A 32-character name passes and a 33-character
     * one gets the over-length toast.
     */
    private static final int MAX_SSID_LENGTH = 32;

    /**
     * Inclusive upper bound for the trimmed Wi-Fi password. A 16-character password passes and 17
     * is rejected.
     */
    private static final int MAX_WIFI_PASSWORD_LENGTH = 16;

    /**
     * Inclusive lower bound. An 8-character password passes and 7 shows the length toast.
     */
    private static final int MIN_WIFI_PASSWORD_LENGTH = 8;

    /**
     * Alpha for the Complete button while the failure dialog has disabled it. Each successful load
     * callback sets it back to 1.
     */
    private static final float DISABLED_ALPHA = 0.5f;

    /**
     * Inclusive bounds for a separate web password, checked only when the check box is off and the
     * serial number is non-empty. Lengths 6 to 16 pass.
     */
    private static final int MIN_WEB_PASSWORD_LENGTH = 6;

    private static final int MAX_WEB_PASSWORD_LENGTH = 16;

    private static final String TAG = OnlySettingWifiVtActivity.class.getSimpleName();

    /**
     * The list entry whose SSID index equals DeviceMacUtil.getSecondarySsidIndex. It stays null if
     * the loaded list has no such entry.
     */
    private WifiInfo secondWifiInfo;

    /**
     * The list entry with SSID index 1. Both save paths pick this one unless
     * DeviceMacUtil.isSecondaryBandSelected says otherwise.
     */
    private WifiInfo firstWifiInfo;

    /**
     * Last loaded result. It stays null until a load returns a non-null list, and both save
     * methods return early while it is null.
     */
    private WiFiInfoAll wifiInfoAll;

    /**
     * Filled lazily from the "LOCAL_ONT_MAC" preference whenever it is empty. setGatewayConfigDone
     * reads that preference itself instead.
     */
    private String gatewayMac;

    private EditText wifiNameEdit;

    private ImageView clearWifiNameView;

    private EditText wifiPwdEdit;

    private CheckBox useAsWebPwCheck;

    private TextView wifiPwRuleView;

    private ImageView topLeftBackView;

    private ImageView webPwPreview;

    private ImageView wifiPwPreview;

    private EditText webPwEdit;

    private RelativeLayout webPwLayout;

    private RelativeLayout wifiNameLayout;

    private TextView webPwRuleView;

    private TextView skipView;

    private TextView completeView;

    /**
     * Starts true. Each preview click passes the current value to getPasswordTransformation and
     * then flips it, so the first click uses true and the second uses false.
     */
    private boolean wifiPwdVisible = true;

    private boolean webPwdVisible = true;

    /**
     * When checked, the Wi-Fi password doubles as the web password, so the separate web password
     * row and its rule are hidden.
     */
    private void onUseAsWebPwChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            hideWebPwRule();
        } else {
            showWebPwRule();
        }
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onCompleteClick(View v) {
        submitWifiSetting();
    }

    /**
     * Swapping the transformation method can move the cursor, so the last step puts it back at the
     * end of the text.
     */
    private void onWebPwPreviewClick(View view) {
        webPwEdit.setTransformationMethod(AccountHelper.getPasswordTransformation(webPwdVisible));
        webPwPreview.setSelected(webPwdVisible);
        webPwdVisible = !webPwdVisible;
        webPwEdit.setSelection(webPwEdit.getText().toString().length());
    }

    private void onWifiPwPreviewClick(View view) {
        wifiPwdEdit.setTransformationMethod(AccountHelper.getPasswordTransformation(wifiPwdVisible));
        wifiPwPreview.setSelected(wifiPwdVisible);
        wifiPwdVisible = !wifiPwdVisible;
        wifiPwdEdit.setSelection(wifiPwdEdit.getText().toString().length());
    }

    /**
     * With a non-empty serial number, one of the first two checks always clears the guided flag,
     * whatever the check box state. So SetUserWebPasswordVtActivity opens only when the serial
     * number is empty and the flag was already set. Example: serial non-empty and the app bound
     * leads to setGatewayConfigDone. Serial non-empty and neither mobile mode nor bound opens
     * CheckGatewayRegisterStatusVtActivity. Empty serial with the flag off opens
     * FamilyNetworkStatusActivity.
     */
    private void onSkipClick(View view) {
        if (useAsWebPwCheck.isChecked()) {
            BaseApplication.getInstance().setGuided(false);
        }
        if (!TextUtils.isEmpty(BaseApplication.getInstance().getSerialNumber()) && !useAsWebPwCheck.isChecked()) {
            BaseApplication.getInstance().setGuided(false);
        }

        Intent intent;
        if (BaseApplication.getInstance().isGuided()) {
            intent = new Intent(this, SetUserWebPasswordVtActivity.class);
        } else {
            if (!TextUtils.isEmpty(BaseApplication.getInstance().getSerialNumber())) {
                if (BaseApplication.getInstance().isMobileMode() || BaseApplication.getInstance().isBound()) {
                    setGatewayConfigDone();
                    return;
                }
                intent = new Intent(this, CheckGatewayRegisterStatusVtActivity.class);
            } else {
                intent = new Intent(this, FamilyNetworkStatusActivity.class);
            }
        }
        startActivity(intent);
    }

    /**
     * Used when the serial number equals the PENDING value; only the SDK call differs from
     * loadWifiInfo. Entries with neither index 1 nor the secondary index are ignored. The Complete
     * button's alpha is restored in every handle call, even when the result or its list is null.
     */
    private void loadWifiInfoWithoutLogin() {
        if (TextUtils.isEmpty(gatewayMac)) {
            gatewayMac = PreferenceStore.getString("LOCAL_ONT_MAC");
        }
        showWaitingScreen();
        ModuleFactory.getSDKService().getWiFiInfoAllWithoutLogin(gatewayMac, new Callback<WiFiInfoAll>() {
            @Override
            public void handle(WiFiInfoAll wiFiInfoAll) {
                completeView.setAlpha(1);
                if (wiFiInfoAll != null && wiFiInfoAll.getWifiInfoList() != null) {
                    List<WifiInfo> wifiInfoList = wiFiInfoAll.getWifiInfoList();
                    for (WifiInfo wifiInfo : wifiInfoList) {
                        wifiInfoAll = wiFiInfoAll;
                        if (wifiInfo.getSsidIndex() == 1) {
                            firstWifiInfo = wifiInfo;
                        } else if (wifiInfo.getSsidIndex()
                                == DeviceMacUtil.getSecondarySsidIndex(wiFiInfoAll.getWifiInfoList())) {
                            secondWifiInfo = wifiInfo;
                        }
                    }
                    // Hide the skip button when the relevant Wi-Fi is open
                    if (null == firstWifiInfo || null == secondWifiInfo) {
                        // If only one band was found, skip is hidden when that band is open. If
                        // both were found, it is hidden only when both are open. Example: first
                        // OPEN and second not OPEN leaves skip visible. Nothing here makes skip
                        // visible again.
                        if ((null != firstWifiInfo && firstWifiInfo.getEncrypt() == EncryptMode.OPEN)
                                || (null != secondWifiInfo && secondWifiInfo.getEncrypt() == EncryptMode.OPEN))
                            skipView.setVisibility(View.GONE);
                    } else if (firstWifiInfo.getEncrypt() == EncryptMode.OPEN
                            && secondWifiInfo.getEncrypt() == EncryptMode.OPEN) {
                        skipView.setVisibility(View.GONE);
                    }
                }
                dismissWaitingScreen();
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(TAG, e.toString());
                // The dialog dims and disables Complete. Its retry reloads through
                // loadWifiInfoForConfigStatus.
                dismissWaitingScreen();
                showSetWifiFailedDialog();
            }
        });
    }

    /**
     * Logged-in variant used once the serial number no longer equals the PENDING value. The result
     * handling matches loadWifiInfoWithoutLogin line for line.
     */
    private void loadWifiInfo() {
        if (TextUtils.isEmpty(gatewayMac)) {
            gatewayMac = PreferenceStore.getString("LOCAL_ONT_MAC");
        }
        showWaitingScreen();
        ModuleFactory.getSDKService().getWiFiInfoAll(gatewayMac, new Callback<WiFiInfoAll>() {
            @Override
            public void handle(WiFiInfoAll wiFiInfoAll) {
                completeView.setAlpha(1);
                if (wiFiInfoAll != null && wiFiInfoAll.getWifiInfoList() != null) {
                    List<WifiInfo> wifiInfoList = wiFiInfoAll.getWifiInfoList();
                    for (WifiInfo wifiInfo : wifiInfoList) {
                        wifiInfoAll = wiFiInfoAll;
                        if (wifiInfo.getSsidIndex() == 1) {
                            firstWifiInfo = wifiInfo;
                        } else if (wifiInfo.getSsidIndex()
                                == DeviceMacUtil.getSecondarySsidIndex(wiFiInfoAll.getWifiInfoList())) {
                            secondWifiInfo = wifiInfo;
                        }
                    }
                    // Hide the skip button when the relevant Wi-Fi is open
                    if (null == firstWifiInfo || null == secondWifiInfo) {
                        if ((null != firstWifiInfo && firstWifiInfo.getEncrypt() == EncryptMode.OPEN)
                                || (null != secondWifiInfo && secondWifiInfo.getEncrypt() == EncryptMode.OPEN))
                            skipView.setVisibility(View.GONE);
                    } else if (firstWifiInfo.getEncrypt() == EncryptMode.OPEN
                            && secondWifiInfo.getEncrypt() == EncryptMode.OPEN) {
                        skipView.setVisibility(View.GONE);
                    }
                }
                dismissWaitingScreen();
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
     * Marks the gateway configuration as DONE without saving any Wi-Fi values. A successful result
     * goes to RegisterByUserNameActivity when bound, otherwise to AppUiHelper.startNextPage. An
     * unsuccessful result opens CheckGatewayRegisterStatusVtActivity. An exception only shows a
     * toast and leaves the user on this screen.
     */
    private void setGatewayConfigDone() {
        showWaitingScreen();
        // This local reads the preference directly and shadows the gatewayMac field, so the field
        // is not filled here.
        String gatewayMac = PreferenceStore.getString("LOCAL_ONT_MAC");
        SetGatewayConfigStatusParam setGatewayConfigStatusParam = new SetGatewayConfigStatusParam();
        setGatewayConfigStatusParam.setConfigStatus(GatewayConfigStatus.DONE);
        ModuleFactory.getSDKService().setGatewayConfigStatus(gatewayMac, false, setGatewayConfigStatusParam,
                new Callback<SetGatewayConfigStatusResult>() {
                    @Override
                    public void handle(SetGatewayConfigStatusResult setGatewayConfigStatusResult) {
                        dismissWaitingScreen();
                        if (setGatewayConfigStatusResult.isSuccess()) {
                            // The serial number holds a config status value. After this, the
                            // PENDING comparisons in initViews and loadWifiInfoForConfigStatus
                            // take the logged-in branch.
                            BaseApplication.getInstance().setSerialNumber(GatewayConfigStatus.DONE.getValue());
                            if (BaseApplication.getInstance().isBound()) {
                                Intent intent = new Intent(OnlySettingWifiVtActivity.this,
                                        RegisterByUserNameActivity.class);
                                startActivity(intent);
                            } else {
                                AppUiHelper.startNextPage(OnlySettingWifiVtActivity.this);
                            }
                        } else {
                            Intent intent = new Intent(OnlySettingWifiVtActivity.this,
                                    CheckGatewayRegisterStatusVtActivity.class);
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void exception(ActionException actionException) {
                        dismissWaitingScreen();
                        ToastUtil.show(OnlySettingWifiVtActivity.this,
                                ErrorMessageUtil.getErrorMessage(actionException.getErrorCode()));
                        Logger.error(TAG, actionException.toString());
                    }
                });
    }

    /**
     * Must run after initViews, because every listener here is attached to a field that initViews
     * assigns.
     */
    private void initListeners() {
        wifiNameEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                // IME actions that come without a KeyEvent return false and get default handling.
                // Only key events with the Enter key code are reported as handled.
                return event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
            }
        });
        wifiNameEdit.addTextChangedListener(new TextUtil.CommonTextWatcher() {

            public void afterTextChanged(Editable editable) {
                // Trim means a name made only of spaces, such as "   ", also hides the clear icon.
                if (TextUtils.isEmpty(wifiNameEdit.getText().toString().trim())) {
                    clearWifiNameView.setVisibility(View.GONE);
                } else {
                    clearWifiNameView.setVisibility(View.VISIBLE);
                }
            }
        });

        clearWifiNameView.setOnClickListener(v -> onClearWifiNameClick(v));

        wifiPwdEdit.addTextChangedListener(new TextUtil.CommonTextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                // Spaces are removed as they are typed or pasted. setText fires this watcher
                // again, but the new text has no spaces, so it stops there. Example: typing a
                // space after "abc" gives start index 3, and the text becomes "abc" with the
                // cursor at 3.
                if (charSequence.toString().contains(" ")) {
                    String s = charSequence.toString().replaceAll(" ", "");
                    wifiPwdEdit.setText(s);
                    wifiPwdEdit.setSelection(i);
                }
            }
        });

        webPwEdit.addTextChangedListener(new TextUtil.CommonTextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                // Same space stripping as the Wi-Fi password field, for the web password.
                if (charSequence.toString().contains(" ")) {
                    String s = charSequence.toString().replaceAll(" ", "");
                    webPwEdit.setText(s);
                    webPwEdit.setSelection(i);
                }
            }
        });

        initWebPwPreviewListener();

        // Toggling the box only changes visibility and rule text; checkAndSaveWifiSetting reads
        // isChecked when the user submits.
        useAsWebPwCheck.setOnCheckedChangeListener((buttonView, isChecked) -> onUseAsWebPwChanged(buttonView, isChecked));

        initWifiPwPreviewListener();

        topLeftBackView.setOnClickListener(v -> onBackClick(v));

        initSkipListener();

        completeView.setOnClickListener(v -> onCompleteClick(v));
    }

    private void initWebPwPreviewListener() {
        webPwPreview.setOnClickListener(v -> onWebPwPreviewClick(v));
    }

    private void initWifiPwPreviewListener() {
        wifiPwPreview.setOnClickListener(v -> onWifiPwPreviewClick(v));
    }

    private void initSkipListener() {
        skipView.setOnClickListener(v -> onSkipClick(v));
    }

    /**
     * Sends the combined request. The caller has already shown the waiting screen, and both
     * callbacks dismiss it. A success result, or error "-3" or "911", opens the success page with
     * onlyResetPassword and the changed wifiInfo. Error "-6" shows the check-Wi-Fi toast. Any
     * other outcome shows the generic failure toast.
     */
    private void setWebPwdAndWifiInfo(WebPwdAndWifiInfo webPwdAndWifiInfo, WifiInfo wifiInfo, boolean onlyResetPassword) {
        ModuleFactory.getSDKService().setWebpwdAndWifiInfo(gatewayMac, false, webPwdAndWifiInfo,
                new Callback<WebPwdAndWifiInfoResult>() {
                    @Override
                    public void handle(WebPwdAndWifiInfoResult webPwdAndWifiInfoResult) {
                        dismissWaitingScreen();
                        if (webPwdAndWifiInfoResult.isSuccess()) {
                            Intent intent = new Intent(OnlySettingWifiVtActivity.this,
                                    OnlySettingWifiSuccessVtActivity.class);
                            intent.putExtra("onlyResetPassword", onlyResetPassword);
                            intent.putExtra(WIFI_INFO_KEY, wifiInfo);
                            startActivity(intent);
                        } else {
                            Logger.warn(TAG, "setWebpwdAndWifiInfo webPwAndWifiInfoResult.isSuccess false");
                            ToastUtil.show(OnlySettingWifiVtActivity.this, getString(R.string.set_fail));
                        }
                    }

                    @Override
                    public void exception(ActionException e) {
                        Logger.error(TAG, "setWebpwdAndWifiInfo", e);
                        dismissWaitingScreen();
                        if (e.getErrorCode().equals(ERROR_CODE_WIFI_SAVED)
                                || e.getErrorCode().equals(ERROR_CODE_SUCCESS_TIMEOUT)) {
                            Intent intent = new Intent(OnlySettingWifiVtActivity.this,
                                    OnlySettingWifiSuccessVtActivity.class);
                            intent.putExtra("onlyResetPassword", onlyResetPassword);
                            intent.putExtra(WIFI_INFO_KEY, wifiInfo);
                            startActivity(intent);
                        } else {
                            if (TextUtils.equals(e.getErrorCode(), ERROR_CODE_CHECK_WIFI)) {
                                ToastUtil.show(OnlySettingWifiVtActivity.this,
                                        getString(R.string.wifi_setting_fail_check_wifi));
                            } else {
                                ToastUtil.show(OnlySettingWifiVtActivity.this, getString(R.string.set_fail));
                            }
                        }
                    }
                });
    }

    /**
     * Builds a payload with status DONE and edits the loaded WifiInfo object in place, so
     * firstWifiInfo or secondWifiInfo carries the new values afterwards. The encryption is always
     * set to MIXD_WPA2_WPA_PSK, so an open network is submitted as encrypted.
     */
    private void saveWebPwdAndWifi(String wifiName, char[] wifiPazz, char[] webPwCharArr) {
        if (wifiInfoAll == null) {
            return;
        }

        if (TextUtils.isEmpty(gatewayMac)) {
            gatewayMac = PreferenceStore.getString("LOCAL_ONT_MAC");
        }
        WebPwdAndWifiInfo webPwdAndWifiInfo = new WebPwdAndWifiInfo();
        webPwdAndWifiInfo.setGatewayConfigStatus(GatewayConfigStatus.DONE);
        // String.valueOf copies the chars. When the caller clears webPwCharArr after this method
        // returns, the payload is not affected.
        webPwdAndWifiInfo.setWebPassword(String.valueOf(webPwCharArr));
        WifiInfo wifiInfo = DeviceMacUtil.isSecondaryBandSelected(this) ? secondWifiInfo : firstWifiInfo;
        if (wifiInfoAll.isSupportDualbandCombine()) {
            wifiInfo.setDualbandCombine(DualbandCombineStatus.DUALBAND_COMBINE_ON);
        }
        wifiInfo.setEncrypt(EncryptMode.MIXD_WPA2_WPA_PSK);
        // Compared before setSsid overwrites the name. Example: loaded SSID "Home" and entered
        // "Home" gives true; "Home2" gives false.
        boolean onlyResetPassword = wifiName.equals(wifiInfo.getSsid());
        wifiInfo.setSsid(wifiName);
        wifiInfo.setPassword(String.valueOf(wifiPazz));
        webPwdAndWifiInfo.setWifiInfo(wifiInfo);
        // The SSID index is taken from the chosen WifiInfo, so the request targets the same band
        // the user is editing.
        webPwdAndWifiInfo.setSsidIndex(wifiInfo.getSsidIndex());
        showWaitingScreen();
        setWebPwdAndWifiInfo(webPwdAndWifiInfo, wifiInfo, onlyResetPassword);
    }

    /**
     * Three outcomes. If the box is checked, the Wi-Fi password must pass
     * PasswordUtil.isValidWebPassword and is sent as both passwords. If it is unchecked and the
     * serial number is non-empty, the web password must be non-empty, 6 to 16 chars, and pass
     * checkPasswordRule. If the serial number is empty, only Wi-Fi is set, through setWifiInfo3.
     */
    private void checkAndSaveWifiSetting(String wifiName, char[] wifiPwdCharArr) {
        if (useAsWebPwCheck.isChecked()) {
            if (!PasswordUtil.isValidWebPassword(wifiPwdCharArr)) {
                // Reuses the check box's rule text with every "*" removed as the error message.
                ToastUtil.show(this, getString(R.string.set_webpsw_as_wifipsw).replace("*", ""));
                return;
            }
            // The guided flag is cleared before the request is sent, so it stays cleared even if
            // the save later fails.
            BaseApplication.getInstance().setGuided(false);
            saveWebPwdAndWifi(wifiName, wifiPwdCharArr, wifiPwdCharArr);
        } else {
            char[] webPwCharArr = webPwEdit.getText().toString().trim().toCharArray();
            if (!TextUtils.isEmpty(BaseApplication.getInstance().getSerialNumber())) {
                if (SafeCleanPwdUtil.isEmpty(webPwCharArr)) {
                    ToastUtil.show(this, R.string.pw_cannot_empty);
                    return;
                }
                if (webPwCharArr.length < MIN_WEB_PASSWORD_LENGTH || webPwCharArr.length > MAX_WEB_PASSWORD_LENGTH) {
                    ToastUtil.show(this, R.string.newpw_tip);
                    return;
                }
                if (!checkPasswordRule(webPwCharArr)) {
                    ToastUtil.show(this, R.string.register_wifi_pw_rule);
                    return;
                }
                BaseApplication.getInstance().setGuided(false);
                saveWebPwdAndWifi(wifiName, wifiPwdCharArr, webPwCharArr);
            } else {
                setWifiInfo3(wifiName, wifiPwdCharArr);
            }
            // Runs after both the web-password branch and the Wi-Fi-only branch, and also after
            // the early returns skip it. The request has already copied the chars by this point.
            SafeCleanPwdUtil.clearPwdChars(webPwCharArr);
        }
    }

    /**
     * Checks run in order: empty name, name length, empty password, password length. The first
     * failure shows its toast and stops. Name and passwords are trimmed, so surrounding spaces
     * never count towards a limit.
     */
    private void submitWifiSetting() {
        String wifiName = wifiNameEdit.getText().toString().trim();
        if (TextUtils.isEmpty(wifiName)) {
            ToastUtil.show(this, R.string.wifi_setting_ssid_cannot_empty);
            return;
        } else if (wifiName.length() > MAX_SSID_LENGTH) {
            ToastUtil.show(this, R.string.mws_wifinameoverlength);
            return;
        } else {
            char[] wifiPwdCharArr = wifiPwdEdit.getText().toString().trim().toCharArray();
            if (SafeCleanPwdUtil.isEmpty(wifiPwdCharArr)) {
                ToastUtil.show(this, R.string.pw_cannot_empty);
            } else if (wifiPwdCharArr.length < MIN_WIFI_PASSWORD_LENGTH
                    || wifiPwdCharArr.length > MAX_WIFI_PASSWORD_LENGTH) {
                ToastUtil.show(this, R.string.morefind_modifi_ontwifisetlength);
            } else {
                checkAndSaveWifiSetting(wifiName, wifiPwdCharArr);
                // The Wi-Fi password array is cleared only on this path, after
                // checkAndSaveWifiSetting has copied it into the request.
                SafeCleanPwdUtil.clearPwdChars(wifiPwdCharArr);
            }
        }
    }

    /**
     * Dims and disables the complete button so an unloaded WifiInfo cannot be submitted. Only "try
     * again" re-enables it, and it reloads through the same call as the first load.
     */
    private void showSetWifiFailedDialog() {
        completeView.setAlpha(DISABLED_ALPHA);
        completeView.setClickable(false);
        new AppMessageDialog.Builder(this)
                .setMessage(getString(R.string.set_wifi_failed_title))
                .setPositive(R.string.try_agin)
                .setNegative(getString(R.string.cancel))
                .addOnClickResultCallback(new AppCommonDialog.OnClickResultCallback() {
                    @Override
                    public void confirm() {
                        completeView.setClickable(true);
                        // The alpha goes back to 1 only when the reload's handle callback runs;
                        // clickable is restored here straight away.
                        loadWifiInfoForConfigStatus();
                    }
                }).build().show();
    }

    /**
     * Switches the Wi-Fi rule text to the combined rule shown when the web password is entered
     * separately.
     */
    private void showWebPwRule() {
        webPwLayout.setVisibility(View.VISIBLE);
        webPwRuleView.setVisibility(View.VISIBLE);
        wifiPwRuleView.setText(R.string.web_and_wifi_pw_rul);
    }

    /**
     * Called from onActivityResult once location services are on. It asks PermissionPresenter for
     * location permission with request code 0, and fills the name with the phone's current SSID
     * only when the permission is accepted.
     */
    private void fillWifiNameFromDevice() {
        PermissionPresenter.getInstance().checkLocationPermission(OnlySettingWifiVtActivity.this, 0,
                new PermissionPresenter.CommonPermissionCallback() {

            @Override
            public void accept() {
                wifiNameEdit.setText(WifiSettingHelper.getCurrentSsid(OnlySettingWifiVtActivity.this));
                wifiNameLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void refused() {
                wifiNameLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Wi-Fi-only save, used when the serial number is empty. It chooses and edits the band the
     * same way as saveWebPwdAndWifi. The request carries the result of
     * DeviceMacUtil.prepareWifiInfo, while the success page receives the edited wifiInfo itself.
     */
    private void setWifiInfo3(String wifiName, char[] wifiPazzCharArr) {
        if (wifiInfoAll == null) {
            return;
        }

        WifiInfo wifiInfo = DeviceMacUtil.isSecondaryBandSelected(this) ? secondWifiInfo : firstWifiInfo;
        if (wifiInfoAll.isSupportDualbandCombine()) {
            wifiInfo.setDualbandCombine(DualbandCombineStatus.DUALBAND_COMBINE_ON);
        }
        wifiInfo.setEncrypt(EncryptMode.MIXD_WPA2_WPA_PSK);
        showWaitingScreen();
        // Taken before setSsid, so true means only the password is being changed.
        boolean onlyResetPassword = wifiName.equals(wifiInfo.getSsid());
        wifiInfo.setSsid(wifiName);
        wifiInfo.setPassword(String.valueOf(wifiPazzCharArr));
        WifiInfo submitWifiInfo = DeviceMacUtil.prepareWifiInfo(wifiInfo);
        ModuleFactory.getSDKService().setWifiInfo(gatewayMac, wifiInfo.getSsidIndex(), submitWifiInfo,
                new Callback<SetWifiInfoResult>() {
                    @Override
                    public void handle(SetWifiInfoResult setWifiInfoResult) {
                        dismissWaitingScreen();
                        if (setWifiInfoResult.isSuccess()) {
                            Intent intent = new Intent(OnlySettingWifiVtActivity.this,
                                    OnlySettingWifiSuccessVtActivity.class);
                            intent.putExtra("onlyResetPassword", onlyResetPassword);
                            intent.putExtra(WIFI_INFO_KEY, wifiInfo);
                            startActivity(intent);
                        } else {
                            Logger.warn(TAG, "setWifiInfo setWifiInfoResult.isSuccess false");
                            ToastUtil.show(OnlySettingWifiVtActivity.this, getString(R.string.set_fail));
                        }
                    }

                    @Override
                    public void exception(ActionException e) {
                        Logger.error(TAG, "setWifiInfo", e);
                        dismissWaitingScreen();
                        // Only "-3" counts as saved here. "911" and "-6" fall through to the
                        // generic failure toast.
                        if (e.getErrorCode().equals(ERROR_CODE_WIFI_SAVED)) {
                            Intent intent = new Intent(OnlySettingWifiVtActivity.this,
                                    OnlySettingWifiSuccessVtActivity.class);
                            intent.putExtra("onlyResetPassword", onlyResetPassword);
                            intent.putExtra(WIFI_INFO_KEY, wifiInfo);
                            startActivity(intent);
                        } else {
                            ToastUtil.show(OnlySettingWifiVtActivity.this, getString(R.string.set_fail));
                        }
                    }
                });
    }

    /**
     * Shows the rule text that says the Wi-Fi password will also be used as the web password.
     */
    private void hideWebPwRule() {
        webPwLayout.setVisibility(View.GONE);
        webPwRuleView.setVisibility(View.GONE);
        wifiPwRuleView.setText(R.string.set_webpsw_as_wifipsw);
    }

    /**
     * The PENDING mode shows the check box and the web password row. The other mode hides and
     * unchecks the box, sets the combined rule text and leaves the web password row as the layout
     * defines it. Because the box is unchecked in that mode, a non-empty serial number makes a
     * valid web password required on submit.
     */
    private void initViews() {
        wifiNameLayout = (RelativeLayout) findViewById(R.id.rl_wifi_name);
        webPwLayout = (RelativeLayout) findViewById(R.id.rl_web_pw);
        webPwEdit = (EditText) findViewById(R.id.et_web_pw);
        webPwPreview = (ImageView) findViewById(R.id.iv_preview_web_pw);
        wifiNameEdit = (EditText) findViewById(R.id.et_wifi_name);
        wifiPwdEdit = (EditText) findViewById(R.id.et_wifi_pazz);
        webPwRuleView = (TextView) findViewById(R.id.tv_web_pw_rule);
        wifiPwRuleView = (TextView) findViewById(R.id.tv_wifi_pw_rule);
        topLeftBackView = (ImageView) findViewById(R.id.iv_top_left);
        clearWifiNameView = (ImageView) findViewById(R.id.iv_clear);
        wifiPwPreview = (ImageView) findViewById(R.id.iv_preview_pw);
        skipView = (TextView) findViewById(R.id.tv_skip);
        completeView = (TextView) findViewById(R.id.tv_completed);
        useAsWebPwCheck = (CheckBox) findViewById(R.id.cb_use_as_web);

        TextView tvTitle = (TextView) findViewById(R.id.iv_top_title);
        if (GatewayConfigStatus.PENDING.getValue().equals(BaseApplication.getInstance().getSerialNumber())) {
            tvTitle.setText(R.string.setting_wifi_name_and_passwd);
            // initListeners has not run yet, so setChecked fires no listener. That is why
            // showWebPwRule is called explicitly on the next lines.
            useAsWebPwCheck.setChecked(false);
            useAsWebPwCheck.setVisibility(View.VISIBLE);
            showWebPwRule();
        } else {
            TextView tvContent = (TextView) findViewById(R.id.tv_description);
            tvTitle.setText(R.string.wifi_setting);
            tvContent.setText(R.string.register_change_wifi_set_tip);
            useAsWebPwCheck.setVisibility(View.GONE);
            useAsWebPwCheck.setChecked(false);
            wifiPwRuleView.setText(R.string.web_and_wifi_pw_rul);
        }

        // 加载WiFi信息
        loadWifiInfoForConfigStatus();
    }

    /**
     * Chooses the load by the same PENDING comparison as initViews. The failure dialog's retry
     * calls this too, so a retry uses the same SDK call as the first load.
     */
    private void loadWifiInfoForConfigStatus() {
        if (GatewayConfigStatus.PENDING.getValue().equals(BaseApplication.getInstance().getSerialNumber())) {
            loadWifiInfoWithoutLogin();
        } else {
            loadWifiInfo();
        }
    }

    /**
     * password rule check
     *
     * @param wifiPwdCharArr
     * @return bool
     */
    private boolean checkPasswordRule(char[] wifiPwdCharArr) {
        // A password passes only if the validator accepts all three rules: DefaultPasswordRule; no
        // tab, carriage return or line feed; and at least three of the four categories, each
        // needing one character (BigInteger.ONE.intValue() is 1). Example: "abcdef12" has only
        // lowercase and digits, two categories, so it fails. "Abcdef12" meets three.
        List<PasswordRule> rules = new ArrayList();
        rules.add(new DefaultPasswordRule());
        rules.add(new IllegalCharacterRule(new char[] { '\t', '\r', '\n' }));
        CharacterCategoryRule categoryRule = new CharacterCategoryRule();
        categoryRule.addRule(new UppercaseRule(BigInteger.ONE.intValue()));
        categoryRule.addRule(new LowercaseRule(BigInteger.ONE.intValue()));
        categoryRule.addRule(new DigitRule(BigInteger.ONE.intValue()));
        categoryRule.addRule(new SpecialCharacterRule(BigInteger.ONE.intValue()));
        categoryRule.setMinCategories(3);
        rules.add(categoryRule);
        PasswordValidator passwordValidator = new PasswordValidator(rules);
        return passwordValidator.validate(wifiPwdCharArr).isValid();
    }

    private void onClearWifiNameClick(View v) {
        wifiNameEdit.setText("");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_only_setting_wifi;
    }

    /**
     * Runs initViews before initListeners because the listeners need the view fields. The Wi-Fi
     * name row is hidden until the location check accepts.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        setSwipeBackEnable(false);
        if (TextUtils.isEmpty(BaseApplication.getInstance().getSerialNumber())) {
            // Saves "wifi_setting" as the registration step only when the serial number is empty.
            PreferenceStore.putString(RestUtil.SettingKeys.getRegisterStepKey(), "wifi_setting");
        }

        initViews();
        initListeners();

        wifiNameLayout.setVisibility(View.GONE);
        // If the user has to turn location on, the outcome arrives in onActivityResult under
        // REQUEST_CODE_LOCATION rather than through this callback.
        LocationHelper.checkLocationPermission(this, REQUEST_CODE_LOCATION,
                new PermissionPresenter.CommonPermissionCallback() {

            @Override
            public void accept() {
                wifiNameEdit.setText(WifiSettingHelper.getCurrentSsid(OnlySettingWifiVtActivity.this));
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

        if (requestCode == REQUEST_CODE_LOCATION) {
            if (LocationHelper.isLocationEnabled(this)) {
                fillWifiNameFromDevice();
            } else {
                wifiNameLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
            @NonNull int[] grantResults) {
        // grantResults is not forwarded; PermissionPresenter receives only the request code, the
        // permission names and this activity.
        PermissionPresenter.getInstance().onRequestPermissionsResult(requestCode, permissions, this);
    }

    @Override
    protected void setStatusBar(int color, boolean isLightStatusBar, boolean needTransparent) {
        // Ignores the color and light-status-bar arguments and always uses the gray background
        // color with a non-light status bar, keeping only needTransparent.
        super.setStatusBar(R.color.gray_background_v3, false, needTransparent);
    }
}
