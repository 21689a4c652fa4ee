/*
 * Saves a new SSID and password for the first Wi-Fi entry in wifiInfoViews. startSaveWifi copies
 * that entry's values into the inherited fields and validates them. It then passes them to
 * saveWifiSettings, which sends them at once or after a yes/no dialog. applyWifiSettings builds
 * the request map, and sendSettingRequest hands it to WifiSettingsRepository. The repository
 * callbacks show toasts, update ssid and ssidInputText, and reset silentSave, which startSaveWifi
 * sets just before. Subclasses implement onSettingsSaved, and password char arrays are wiped once
 * they have been handed on.
 */
package com.huawei.netopen.module.wifimanager.activity;

import android.text.TextUtils;

import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.entity.WifiData;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.common.utils.app.LoginUtil;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.utils.common.ErrorCode;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.common.utils.security.PasswordComplexCheck;
import com.huawei.netopen.common.utils.security.SafeCleanPwdUtil;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.EncryptMode;
import com.huawei.netopen.module.wifimanager.view.NewWifiInfo;
import com.huawei.netopen.module.wifimanager.view.WiFiInfoView;
import com.huawei.netopen.module.wifimanager.view.WifiType;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import unnamed.WifiSettingsRepository;

public abstract class AbsSettingPazzwordActivity extends BaseSettingPazzwordActivity {
    /**
     * Map key for the SSID, shared with subclasses; the password, mode and sphy entries use inline
     * keys.
     */
    protected static final String SSID_NAME_KEY = "ssidName";

    protected static final String SSID_INDEX_KEY2 = "ssidIndex";

    /**
     * The conflict and sphy codes are compared through ErrorCode.getErrorMsg, because onError
     * receives message text rather than raw codes.
     */
    private static final String ERROR_CODE_SSID_CONFLICT = "-2";

    private static final String ERROR_CODE_PASSWORD_CONFLICT = "-3";

    private static final String ERROR_CODE_SPHY_FAILED = "-14";

    /**
     * Matched with contains on the received text, so any message embedding this code counts.
     */
    private static final String ERROR_CODE_SESSION_INVALID = "911";

    /**
     * True when the phone is on the same gateway as the last cloud login; a successful save then
     * keeps the page open, and both callbacks reset the flag.
     */
    protected boolean silentSave;

    protected String ssidInputText;

    private boolean initialized = true;


    /**
     * A null or empty password is sent as a new zero-length array, so the "password" entry is
     * always a char array.
     */
    private void applyWifiSettings(String ssid, char[] password) {
        Map<String, Object> settings = new HashMap<>();
        settings.put(SSID_NAME_KEY, ssid);
        if (password == null || password.length == 0) {
            settings.put("password", new char[0]);
        } else {
            settings.put("password", password);
        }
        settings.put("encryptionMode", encryptionMode);
        settings.put(SSID_INDEX_KEY2, ssidIndex);
        settings.put("isSupportSphy", supportSphy);
        settings.put("sphyStatus", sphyStatus);
        sendSettingRequest(settings);
    }

    private void sendSettingRequest(Map<String, Object> settings) {
        WifiSettingsRepository.getInstance().setWifiPassword(this, wifiInfo, settings, new WifiSettingsRepository.WifiDataCallback() {
            @Override
            public void onError(String errorCode) {
                // An SSID or password conflict during a silent save remembers the typed SSID and
                // toasts the mapped message. Other errors are toasted only during a silent save,
                // on local login, for a session code or for the sphy failure; otherwise nothing is
                // shown.
                if ((ErrorCode.getErrorMsg(ERROR_CODE_SSID_CONFLICT).equals(errorCode) || ErrorCode.getErrorMsg(ERROR_CODE_PASSWORD_CONFLICT).equals(errorCode))
                        && silentSave) {
                    ssidInputText = ssidInput.getInputText();
                    ToastUtil.show(UIActivity.getLastActivity(), ErrorCode.getErrorMsg(errorCode));
                } else if (silentSave || LoginUtil.isLocalLogin() || errorCode.contains(ERROR_CODE_SESSION_INVALID)
                        || TextUtils.equals(ErrorCode.getErrorMsg(ERROR_CODE_SPHY_FAILED), errorCode)) {
                    ToastUtil.show(UIActivity.getLastActivity(), errorCode);
                }
                silentSave = false;

            }

            @Override
            public void onSuccess(WifiData wifiData) {
                // ssidIndex 1 reads the 2.4G SSID and any other index reads the 5G one.
                if (wifiData != null) {
                    if (ssidIndex == 1) {
                        ssid = wifiData.getWifiInfo24g().getSsid();
                    } else {
                        ssid = wifiData.getWifiInfo5g().getSsid();
                    }
                }
                // A silent save stays on the page and only refreshes ssidInputText when not on
                // local login. A normal save notifies the subclass and closes the page when
                // settingMode is 0.
                if (silentSave) {
                    if (!LoginUtil.isLocalLogin()) {
                        ssidInputText = ssidInput.getInputText();
                    }
                } else {
                    ssidInputText = ssidInput.getInputText();
                    onSettingsSaved();
                    if (settingMode == 0) {
                        finish();
                    }
                }
                silentSave = false;
                ToastUtil.show(UIActivity.getLastActivity(), getString(com.huawei.netopen.common.R.string.setting_succeed));
            }
        });
    }

    protected abstract void onSettingsSaved();

    /**
     * In the dialog path the password is cloned first, because startSaveWifi wipes its own array
     * as soon as this method returns, while the dialog is still open.
     */
    protected void saveWifiSettings(final String ssid, final char[] password, boolean isNeedCheckDialog) {
        if (!isNeedCheckDialog) {
            applyWifiSettings(ssid, password);
            SafeCleanPwdUtil.clearPwdChars(password);
            return;
        }
        String dialogMsg = "";

        final char[] chars1 = SafeCleanPwdUtil.cloneChars(password);

        // The complexity warning applies only to encrypted modes. For example, SSID "home1234"
        // with password "home1234" gets the warning placed before the general tip.
        if (!encryptionMode.equals(EncryptMode.OPEN.getIndex())) {
            if (Arrays.equals(ssid.toCharArray(), chars1) || !PasswordComplexCheck.checkCommonComplexValid(chars1)) {
                dialogMsg += getString(com.huawei.netopen.common.R.string.checked_pw_complex) + "\n\n";
            }
        }
        dialogMsg += getString(com.huawei.netopen.common.R.string.wifi_setting_tip);

        DialogUtil.showYesOrNoCommonDialog(this, getString(com.huawei.netopen.common.R.string.notice), dialogMsg, new AppCommonDialog.OnClickResultCallback() {
            @Override
            public void cancel() {
                // Cancel wipes the clone and writes each view's typed password back as its local
                // password, keeping the stored one when the field is blank.
                SafeCleanPwdUtil.clearPwdChars(chars1);
                for (WiFiInfoView t : wifiInfoViews) {
                    String pwdStr = t.getSetWifiPwd().getInputText();
                    NewWifiInfo wifiInfo = t.getmWifiInfo();
                    if (StringUtils.isBlank(pwdStr)) {
                        pwdStr = t.getmWifiInfo().getPassword();
                    }
                    wifiInfo.setLocalPassword(pwdStr);
                }
            }

            @Override
            public void confirm() {
                applyWifiSettings(ssid, chars1);
                SafeCleanPwdUtil.clearPwdChars(chars1);
            }
        });
    }

    /**
     * With no views there is nothing to send, so the subclass is simply told the save finished.
     * Otherwise only the first view is used, and a 2.4G view always gets ssidIndex 1.
     */
    protected void startSaveWifi(boolean needConfirm) {
        if (wifiInfoViews.isEmpty()) {
            onSettingsSaved();
            return;
        }
        WiFiInfoView wiFiInfoView = wifiInfoViews.get(0);

        ssidIndex = wiFiInfoView.getmWifiType() == WifiType.TWO_FOUR_G ? 1 : wiFiInfoView.getmWifiInfo().getSsidIndex();
        wifiInfo = wiFiInfoView.getmWifiInfo();
        ssid = wiFiInfoView.getmWifiInfo().getSsid();
        encryptionMode = wiFiInfoView.getmWifiInfo().getEncryptMode().getIndex();
        ssidInput = wiFiInfoView.getSetWifiName();
        passwordInput = wiFiInfoView.getSetWifiPwd();
        String wifiName = wiFiInfoView.getmWifiInfo().getLocalSsid();
        char[] wifiPwd = wiFiInfoView.getmWifiInfo().getLocalPassword().toCharArray();
        EncryptMode encryptMode = wiFiInfoView.getmWifiInfo().getEncryptMode();
        // If validation fails nothing is sent, but the password copy below is still wiped.
        if (checkSsidAndPasswordForMode(wifiName, wifiPwd, encryptMode)) {

            // Connected to the same gateway as the cloud login: save without leaving the page
            String cloudLocalMac = AppSharedPreferences.getString("last_cloud_mac");
            if (null != connectedMac && connectedMac.equals(cloudLocalMac)
                    && (sphyStatus || sphyMode == ssidIndex)) {
                silentSave = true;
            }

            // Open networks always get the confirmation dialog. Encrypted ones skip it when the
            // password is empty or needConfirm is false; for example, WPA with needConfirm false
            // sends directly.
            boolean isNeedCheckDialog = true;
            if (encryptMode == EncryptMode.OPEN) {
                isNeedCheckDialog = true;
            } else {
                if (wifiPwd.length == 0 || !needConfirm) {
                    isNeedCheckDialog = false;
                }
            }
            saveWifiSettings(wifiName, wifiPwd, isNeedCheckDialog);
        }
        // Wipes the array made by toCharArray above; saveWifiSettings has already sent it or
        // cloned it.
        SafeCleanPwdUtil.clearPwdChars(wifiPwd);
    }
}
