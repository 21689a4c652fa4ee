/*
 * Saves a Wi‑Fi name and password for one band of a gateway, then deals with the phone losing the
 * connection that the change may cause. prepareWifiSettings reads the first WiFiInfoView,
 * validates it and sets connectedToCloudDevice when the stored cloud MAC matches. It then calls
 * saveWifiWithOptionalConfirm, which may ask the user before buildWifiParams packs a map for
 * applyWifiSettings. A success, or a disconnect-like error, with the flag set leads to
 * checkSearchedGateway. If the same gateway is not found again, Android below 10 gets a countdown
 * timer that repeatedly calls autoConnectWifi, and later versions are sent to the system Wi‑Fi
 * settings.
 */
package com.huawei.netopen.homenetwork.ont.wifisetting;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.CountDownTimer;

import com.huawei.netopen.R;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.utils.security.SafeCleanPwdUtil;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.homenetwork.common.utils.PasswordUtil;
import com.huawei.netopen.homenetwork.ont.wifisetting.view.WiFiInfoView;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.EncryptMode;
import com.huawei.netopen.mobile.sdk.service.user.pojo.common.SearchedUserGateway;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.module.core.utils.CallbackUtil;
import com.huawei.netopen.module.core.utils.ErrorMessageUtil;
import com.huawei.netopen.module.core.utils.DeviceMacUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.PreferenceStore;
import unnamed.AppModeHelper;
import unnamed.WifiSettingManager;
import unnamed.BackgroundTaskManager;

/**
 * 创建以及修改wifi的页面
 */
public abstract class AbsSettingPazzwordActivity extends BaseSettingPazzwordActivity {
    /**
     * Spacing of onTick calls, so with the 15 s timeout autoConnectWifi runs about every 2 s until
     * onFinish gives up.
     */
    private static final long RECONNECT_TICK_INTERVAL_MS = 2000L;

    /**
     * Turned into a message through ErrorMessageUtil; this code and the "-3" one send an error to
     * the gateway check instead of a toast while connectedToCloudDevice is set.
     */
    private static final String ERROR_CODE_NEGATIVE_TWO = "-2";

    private static final String ERROR_CODE_NEGATIVE_THREE = "-3";

    private static final int INVALID_NETWORK_ID = -1;

    private static final String KEY_SSID_NAME = "ssidName";

    private static final String KEY_SSID_INDEX2 = "ssidIndex";

    /**
     * onError shows any message containing this text, even when neither the cloud flag nor local
     * mode applies.
     */
    private static final String EMERGENCY_NUMBER = "911";

    private static final long RECONNECT_TIMEOUT_MS = 15000L;

    private static final String TAG = SettingPazzwordActivity.class.getName();

    /**
     * Set by prepareWifiSettings; applyWifiSettings reads it once and resets it to false in both
     * success and error.
     */
    protected boolean connectedToCloudDevice;

    /**
     * SSID typed by the user, captured when the change is applied; autoConnectWifi checks the live
     * connection against it.
     */
    protected String pendingSsidInput;

    /**
     * Makes the first timer tick skip the is-connected check and go straight to adding the
     * network; startReconnectTimer sets it back to true.
     */
    private boolean isFirstConnectAttempt = true;

    /**
     * 重连wifi
     */
    private void autoConnectWifi() {
        // On Android 10 and later no network is added from here; the timer stops and the user is
        // asked to reconnect by hand.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (reconnectTimer != null) {
                reconnectTimer.cancel();
                reconnectTimer = null;
            }
            dismissReconnectDialog();
            showManualReconnectDialog();
            return;
        }
        // The manager is created lazily, and Wi‑Fi is switched on only at that first creation.
        if (wifiManager == null) {
            wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            wifiManager.setWifiEnabled(true);
        }
        // Without wifiInfo the tick is skipped and isFirstConnectAttempt stays unchanged, so the
        // next tick still counts as the first.
        if (wifiInfo == null) {
            return;
        }
        // From the second tick on, being connected to the new SSID ends the retry loop and counts
        // as completion.
        if (!isFirstConnectAttempt && isConnectedToSsid(pendingSsidInput)) {
            if (reconnectTimer != null) {
                reconnectTimer.cancel();
                reconnectTimer = null;
            }
            dismissReconnectDialog();
            onSettingComplete();
            if (pageMode == 0) {
                finish();
            }
        } else {
            int netId = wifiManager.addNetwork(createWifiConfiguration(ssidEdit.getInputText(), passwordEdit.getInputText()));
            boolean flag = wifiManager.enableNetwork(netId, true);
            Logger.info(TAG, "autoConnectWifi, success=%s", flag);
            // addNetwork returns -1 on failure, so retrying stops and the manual-reconnect dialog
            // is shown.
            if (netId == INVALID_NETWORK_ID) {
                if (reconnectTimer != null) {
                    reconnectTimer.cancel();
                    reconnectTimer = null;
                }
                dismissReconnectDialog();
                showManualReconnectDialog();
            }
        }
        isFirstConnectAttempt = false;
    }

    /**
     * An OPEN mode is replaced by the mixed WPA2/WPA-PSK index, and a null or empty password is
     * sent as an empty char array rather than null.
     */
    private void buildWifiParams(String ssidName, char[] pwd) {
        if (EncryptMode.createEncryptMode(encryptionMode) == EncryptMode.OPEN) {
            encryptionMode = EncryptMode.MIXD_WPA2_WPA_PSK.getIndex();
        }
        Map<String, Object> objMap = new HashMap<>();
        objMap.put(KEY_SSID_NAME, ssidName);
        if (pwd != null && pwd.length != 0) {
            objMap.put("password", pwd);
        } else {
            objMap.put("password", new char[0]);
        }
        objMap.put("encryptionMode", encryptionMode);
        objMap.put(KEY_SSID_INDEX2, ssidIndex);
        objMap.put("isSupportSphy", supportSphy);
        objMap.put("sphyStatus", sphyStatus);
        applyWifiSettings(objMap);
    }

    /**
     * 检查云设备
     */
    private void checkSearchedGateway() {
        // Only the first gateway found is compared with connectedMac. A match counts as
        // completion; an empty list, another MAC, a null connectedMac or an exception all lead to
        // showReconnectPrompt.
        BackgroundTaskManager.getInstance().searchUserGateways(AbsSettingPazzwordActivity.this,
            new CallbackUtil.ResultCallback<List<SearchedUserGateway>>() {
                @Override
                public void handle(List<SearchedUserGateway> searchedGateways) {
                    if (searchedGateways != null && !searchedGateways.isEmpty() && connectedMac != null
                        && connectedMac.equals(searchedGateways.get(0).getDeviceMac())) {
                        onSettingComplete();
                        if (pageMode == 0) {
                            finish();
                        }
                        return;
                    }
                    showReconnectPrompt();
                }

                @Override
                public void exception(ActionException e) {
                    showReconnectPrompt();
                }
            });
    }

    /**
     * Below Android 10 the tip dialog and the automatic retry timer start; from 10 on, only a jump
     * to system Wi‑Fi settings is offered.
     */
    private void showReconnectPrompt() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            showReconnectTipDialog();
            startReconnectTimer();
        } else {
            showJumpToWifiSettingsDialog();
        }
    }

    private void applyWifiSettings(Map<String, Object> wifiSettings) {
        WifiSettingManager.getInstance()
            .modifyWifiInfo(this, wifiInfo, wifiSettings,
                new WifiSettingManager.WifiOperationCallback() {
                    @Override
                    public void onSuccess(WifiData wifiData) {
                        if (wifiData != null) {
                            // ssidIndex 1 takes the 2.4 GHz result; any other value takes the 5
                            // GHz one.
                            ssid = ssidIndex == 1
                                ? wifiData.getWifiInfo24g().getSsid()
                                : wifiData.getWifiInfo5g().getSsid();
                        }
                        // With the flag set in local mode nothing follows but the success toast;
                        // in cloud mode the gateway is searched again before completion.
                        if (connectedToCloudDevice) {
                            if (!AppModeHelper.isLocalMode()) {
                                pendingSsidInput = ssidEdit.getInputText();
                                checkSearchedGateway();
                            }
                        } else {
                            pendingSsidInput = ssidEdit.getInputText();
                            onSettingComplete();
                            if (pageMode == 0) {
                                finish();
                            }
                        }
                        connectedToCloudDevice = false;
                        ToastUtil.show(UIActivity.getLastActivity(),
                            getString(R.string.setting_succeed));
                    }

                    @Override
                    public void onError(String errorMsg) {
                        // Other errors are toasted only in the listed cases and otherwise dropped
                        // silently.
                        if ((ErrorMessageUtil.getErrorMessage(ERROR_CODE_NEGATIVE_TWO).equals(errorMsg)
                            || ErrorMessageUtil.getErrorMessage(ERROR_CODE_NEGATIVE_THREE).equals(errorMsg))
                            && connectedToCloudDevice) {
                            pendingSsidInput = ssidEdit.getInputText();
                            checkSearchedGateway();
                        } else if (connectedToCloudDevice || AppModeHelper.isLocalMode()
                            || errorMsg.contains(EMERGENCY_NUMBER)) {
                            ToastUtil.show(UIActivity.getLastActivity(), errorMsg);
                        }
                        connectedToCloudDevice = false;
                    }
                });
    }

    /**
     * 倒计时器开始重连wifi
     */
    private void startReconnectTimer() {
        isFirstConnectAttempt = true;
        // An existing timer is left running, so repeated prompts never stack timers.
        if (reconnectTimer == null) {
            reconnectTimer = new CountDownTimer(RECONNECT_TIMEOUT_MS, RECONNECT_TICK_INTERVAL_MS) {
                @Override
                public void onFinish() {
                    // Clearing the field lets a later startReconnectTimer create a fresh timer.
                    if (reconnectTimer != null) {
                        reconnectTimer = null;
                    }
                    dismissReconnectDialog();
                    showManualReconnectDialog();
                }

                @Override
                public void onTick(long millisUntilFinished) {
                    autoConnectWifi();
                }
            };
            reconnectTimer.start();
        }
    }

    protected void prepareWifiSettings(boolean canClean) {
        // With no views there is nothing to save, so the page completes at once.
        if (wiFiInfoViews.isEmpty()) {
            onSettingComplete();
            return;
        }
        // Only the first view is used; a wifi type value of 1 gives ssidIndex 1, anything else
        // DeviceMacUtil's default index.
        ssidIndex =
            wiFiInfoViews.get(0).getmWifiType().getValue() == 1 ? 1 : DeviceMacUtil.getDefaultSsidIndex();
        wifiInfo = wiFiInfoViews.get(0).getmWifiInfo();
        ssid = wiFiInfoViews.get(0).getmWifiInfo().getSsid();
        encryptionMode = wiFiInfoViews.get(0).getmWifiInfo().getEncrypt().getIndex();
        ssidEdit = wiFiInfoViews.get(0).getSetWifiName();
        passwordEdit = wiFiInfoViews.get(0).getSetWifiPwd();
        // Values come from the view's cached copies; the password is kept as a char array so it
        // can be wiped on every exit path.
        char[] pwd = wiFiInfoViews.get(0).getmWifiInfo().getCachedPassword().toCharArray();
        String ssidValue = wiFiInfoViews.get(0).getmWifiInfo().getCachedSsid();
        // Password checks run only for a non-empty password, so an empty one passes validation.
        if (!validateInput(ssidValue, pwd, pwd != null && pwd.length != 0)) {
            SafeCleanPwdUtil.clearPwdChars(pwd);
            return;
        }
        String lastCloudMac = PreferenceStore.getString("last_cloud_mac");
        // Example: connectedMac equal to last_cloud_mac, sphyStatus false, wifiType 1 and
        // ssidIndex 1 set the flag; with ssidIndex 2 it stays as it was.
        if (connectedMac != null
            && connectedMac.equals(lastCloudMac)
            && (sphyStatus || wifiType == ssidIndex)) {
            connectedToCloudDevice = true;
        }
        // The confirm dialog is asked for only when a password is present and canClean is true.
        saveWifiWithOptionalConfirm(ssidValue, pwd, pwd != null && pwd.length != 0 && canClean);
        // Wiped right after the call even while a confirm dialog may still be open, which is why
        // saveWifiWithOptionalConfirm works on its own copy.
        SafeCleanPwdUtil.clearPwdChars(pwd);
    }

    protected abstract void onSettingComplete();

    @SuppressWarnings({"avoidinnerclasses", "operatorwrap"})
    protected void saveWifiWithOptionalConfirm(String ssidName, char[] pwd, boolean shouldWarnComplexity) {
        if (!shouldWarnComplexity) {
            buildWifiParams(ssidName, pwd);
            SafeCleanPwdUtil.clearPwdChars(pwd);
            return;
        }
        // The copy outlives this call, because the caller wipes pwd as soon as this method returns
        // while the dialog is still waiting.
        char[] pwdCopy = SafeCleanPwdUtil.cloneChars(pwd);
        StringBuilder message = new StringBuilder();
        // The weak-password warning is added when the password equals the SSID or fails
        // PasswordUtil.isComplexPassword; the general tip is always included.
        if (Arrays.equals(ssidName.toCharArray(), pwdCopy) || !PasswordUtil.isComplexPassword(pwdCopy)) {
            message.append(getString(R.string.checked_pw_complex)).append("\n\n");
        }
        message.append(getString(R.string.wifi_setting_tip));
        DialogUtil.showYesOrNoCommonDialog(this, getString(R.string.notice), message.toString(),
            new AppCommonDialog.OnClickResultCallback() {
                @Override
                public void cancel() {
                    // On cancel nothing is sent; each view's cached password is reset to its typed
                    // text, or to the stored password when the field is blank.
                    SafeCleanPwdUtil.clearPwdChars(pwdCopy);
                    for (WiFiInfoView view : wiFiInfoViews) {
                        String inputText = view.getSetWifiPwd().getInputText();
                        NewWifiInfo wifiInfo = view.getmWifiInfo();
                        if (StringUtils.isBlank(inputText)) {
                            inputText = view.getmWifiInfo().getPassword();
                        }
                        wifiInfo.setCachedPassword(inputText);
                    }
                }

                @Override
                public void confirm() {
                    // On confirm the copy is sent and then wiped.
                    buildWifiParams(ssidName, pwdCopy);
                    SafeCleanPwdUtil.clearPwdChars(pwdCopy);
                }
            });
    }
}
