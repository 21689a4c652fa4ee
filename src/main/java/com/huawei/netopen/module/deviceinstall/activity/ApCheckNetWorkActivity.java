/*
 * Checks an access point's wireless state and guides the user through turning radios on and
 * setting a mixed WPA2/WPA password, until at least one band is both enabled and using an accepted
 * encryption mode; only then is the button to the WPS step enabled. Each resume clears the cached
 * state and fetches every SSID for the MAC stored under "mac", and parseWifiInfo turns that list
 * into enabled/encryption flags plus the SSID entries that still need changes. Changes go through
 * applyWifiSetting, which targets the cached 5G entry first and the 2.4G entry otherwise, while
 * pendingWifiType records which kind of change is in flight so the async result knows what
 * succeeded. After a successful 5G change, a delayed handler message can apply the same kind of
 * change to the 2.4G entry. Password arrays are cloned before crossing an async boundary and
 * handed to clearPwdChars after use.
 */
package com.huawei.netopen.module.deviceinstall.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.common.utils.app.AppIdUtil;
import com.huawei.netopen.common.utils.app.TextUtil;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.utils.app.WifiUtil;
import com.huawei.netopen.common.utils.common.ErrorCode;
import com.huawei.netopen.common.utils.security.PasswordComplexCheck;
import com.huawei.netopen.common.utils.security.SafeCleanPwdUtil;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.EncryptMode;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.RadioType;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.SetWiFiRadioSwtichResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.SetWifiInfoResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.WiFiInfoAll;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.WifiInfo;
import com.huawei.netopen.module.deviceinstall.R;

import java.util.List;

/**
 * 检查AP当前无线状态，如未开启无线需开启，如不满足条件需设置无线
 *
 */
public class ApCheckNetWorkActivity extends UIActivity {
    private static final String TAG = "ApCheckNetWorkActivity";
    /**
     * Same value as View.GONE; the two are used interchangeably for hiding views.
     */
    private static final int GONE_VISIBILITY = 8;

    /**
     * Message code for the delayed follow-up that applies the pending kind of change to the 2.4G
     * SSID.
     */
    private static final int MSG_SET_PASSWORD = 0x31;

    /**
     * Exclusive upper bound: showDialog accepts lengths 8 through 63, so a 64-character entry is
     * rejected.
     */
    private static final int MAX_PASSWORD_LENGTH = 64;

    /**
     * Values stored in pendingWifiType and passed as wifiFlag; 0 means no change is in flight.
     */
    private static final int SET_PASSWORD_TYPE = 1;

    private static final int ENABLE_WIFI_TYPE = 2;

    /**
     * SSID index treated as the 2.4G network everywhere; the 5G index comes from
     * WifiUtil.get5gIndex() instead.
     */
    private static final int FIRST_SSID_INDEX = 1;

    /**
     * Delay before the chained 2.4G step runs after a 5G change succeeds.
     */
    private static final int MESSAGE_DELAY_MS = 2000;

    private TextView txtWifi2G;

    private TextView txtWifi5G;

    private TextView txtStartWifi;

    private TextView txtWifiState;

    private TextView txtWifiPwd;

    private TextView txtSetPwd;

    private LinearLayout pwdSettingLayout;

    private LinearLayout wifiLayout;

    private LinearLayout psdLayout;

    private Button startButton;

    private ImageView wifiIcon;

    private ImageView modeIcon;

    private Animation rotateAnimation;

    /**
     * 第一个wifi信息
     */
    private WifiInfo wifiInfo2G;

    /**
     * Last non-null fetch result; startWifi reads its hardware-switch strings and does nothing
     * while this is null.
     */
    private WiFiInfoAll wifiInfoAll;

    private WifiInfo wifiInfo5G;

    /**
     * Device MAC read from shared preferences in initData and passed to every SDK call.
     */
    private String macAddress;

    /**
     * wifi加密方式是否匹配
     */
    private boolean wifi5GEncryptOk;

    private boolean wifi2GEncryptOk;

    /**
     * wifi是否已开启
     */
    private boolean wifi5GEnabled;

    /**
     * wifi是否已开启
     */
    private boolean wifi2GEnabled;

    /**
     * True when at least one band is both enabled and using an accepted encryption mode;
     * recomputed after each parse and each successful change.
     */
    private boolean allWifiReady;

    /**
     * Kind of change currently being pushed (SET_PASSWORD_TYPE, ENABLE_WIFI_TYPE or 0). The push
     * callback and the delayed handler read it when they run, not when the request was sent, so a
     * later applyWifiSetting call changes what they do.
     */
    private int pendingWifiType;

    /**
     * Built with the no-argument Handler constructor, so its messages run on the looper of the
     * thread that created the activity; onDestroy removes anything still queued.
     */
    private final Handler passwordHandler = new PasswordMessageHandler();

    /**
     * Result path for a successful enable. Enabling the 5G SSID also queues MSG_SET_PASSWORD with
     * no payload; because pendingWifiType is still ENABLE_WIFI_TYPE when it fires two seconds
     * later, the handler then enables the 2.4G entry. The password row stays visible until some
     * band is ready.
     */
    private void onWifiSetSuccess(int ssidIndex) {
        if (ssidIndex == FIRST_SSID_INDEX) {
            wifi2GEnabled = true;
        }
        if (ssidIndex == WifiUtil.get5gIndex()) {
            wifi5GEnabled = true;
            passwordHandler.sendEmptyMessageDelayed(MSG_SET_PASSWORD, MESSAGE_DELAY_MS);
        }
        allWifiReady = (wifi2GEncryptOk && wifi2GEnabled) || (wifi5GEncryptOk && wifi5GEnabled);
        updateWifiState(true, wifi2GEnabled, wifi5GEnabled);
        updateEncryptState(!allWifiReady, !allWifiReady);
    }

    /**
     * Result path for a successful password change. The encryption row counts as matched once any
     * band is enabled, whichever SSID received the password.
     */
    private void onPasswordSet(int ssidIndex, char[] password) {
        if (ssidIndex == FIRST_SSID_INDEX) {
            wifi2GEncryptOk = true;
        }
        if (ssidIndex == WifiUtil.get5gIndex()) {
            wifi5GEncryptOk = true;
        }
        allWifiReady = (wifi2GEncryptOk && wifi2GEnabled) || (wifi5GEncryptOk && wifi5GEnabled);
        updateEncryptState(!(wifi2GEnabled || wifi5GEnabled), !(wifi2GEnabled || wifi5GEnabled));
        // Only a 5G success can reach this with the 2.4G flag still false, so the 2.4G entry then
        // gets the same password after the delay; a 2.4G success sets the flag and ends the chain.
        if (!wifi2GEncryptOk) {
            Message msg = Message.obtain();
            msg.what = MSG_SET_PASSWORD;
            // The caller's array is handed to clearPwdChars right after this returns, so the
            // message carries its own clone.
            msg.obj = password == null ? null : password.clone();
            passwordHandler.sendMessageDelayed(msg, MESSAGE_DELAY_MS);
        }
    }

    /**
     * Both status icons spin with the shared rotate animation while a fetch runs and switch to the
     * pass icon when it ends.
     */
    private void showRefreshing(boolean isShow) {
        if (isShow) {
            wifiIcon.setImageResource(R.drawable.ic_check_refresh);
            wifiIcon.startAnimation(rotateAnimation);
            modeIcon.setImageResource(R.drawable.ic_check_refresh);
            modeIcon.startAnimation(rotateAnimation);
        } else {
            wifiIcon.clearAnimation();
            wifiIcon.setImageResource(R.drawable.public_pass_icon);
            modeIcon.clearAnimation();
            modeIcon.setImageResource(R.drawable.public_pass_icon);
        }
    }

    /**
     * Re-enables the start button before leaving for the WPS step.
     */
    private void goToStartWps() {
        setStartEnabled(true);
        Intent startWpsIntent = new Intent(this, StartApWpsActivity.class);
        startActivity(startWpsIntent);
    }

    /**
     * Wires the dialog's password field: the clear icon shows only while text is present, and the
     * eye icon toggles between plain and masked text, using the field's selected state as the
     * toggle flag.
     */
    private void bindPasswordEditor(final EditText passwordText, final ImageView clearIcon,
            final ImageView visibilityIcon) {
        passwordText.addTextChangedListener(new TextUtil.CommonTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                clearIcon.setVisibility(TextUtils.isEmpty(s) ? GONE_VISIBILITY : View.VISIBLE);
            }
        });
        clearIcon.setOnClickListener(v -> passwordText.setText(""));
        visibilityIcon.setOnClickListener(v -> {
            boolean visible = passwordText.isSelected();
            passwordText.setTransformationMethod(
                    visible ? PasswordTransformationMethod.getInstance()
                            : HideReturnsTransformationMethod.getInstance());
            passwordText.setSelected(!visible);
            visibilityIcon.setSelected(!visible);
            // Keeps the cursor at the end of the text after the display mode switches.
            passwordText.setSelection(passwordText.getText().length());
        });
    }

    /**
     * Disables the start button and shows the spinners, then asks the SDK for every SSID of the
     * device. Success resets all five flags before parsing, because parseWifiInfo only ever sets
     * the encryption flags to true and would otherwise keep stale values.
     */
    private void loadWifiInfo() {
        showRefreshing(true);
        startButton.setEnabled(false);
        final com.huawei.netopen.mobile.sdk.Callback<WiFiInfoAll> callback = new com.huawei.netopen.mobile.sdk.Callback<WiFiInfoAll>() {
            @Override
            public void handle(WiFiInfoAll info) {
                wifi2GEnabled = false;
                wifi5GEnabled = false;
                allWifiReady = false;
                wifi5GEncryptOk = false;
                wifi2GEncryptOk = false;
                // A null result or null list hides the Wi-Fi section and leaves wifiInfoAll
                // unchanged.
                if (info == null || info.getWifiInfoList() == null) {
                    setWifiViewsVisible(false);
                } else {
                    wifiInfoAll = info;
                    parseWifiInfo(wifiInfoAll);
                    setWifiViewsVisible(true);
                    updateWifiState(wifi2GEnabled || wifi5GEnabled, wifi2GEnabled, wifi5GEnabled);
                    // With no band enabled, both rows ask for action; otherwise they follow
                    // allWifiReady.
                    if (wifi2GEnabled || wifi5GEnabled) {
                        updateEncryptState(!allWifiReady, !allWifiReady);
                    } else {
                        updateEncryptState(true, true);
                    }
                    // The WPS step becomes reachable only when some band is enabled with an
                    // accepted encryption mode.
                    setStartEnabled(
                            (wifi2GEnabled || wifi5GEnabled) && allWifiReady);
                }
                showRefreshing(false);
            }

            @Override
            public void exception(ActionException e) {
                // On failure the error is shown as a toast, the section is hidden and the start
                // button is disabled.
                ToastUtil.show(ApCheckNetWorkActivity.this,
                        ErrorCode.getErrorMsg(e.getErrorCode()));
                Logger.error(ApCheckNetWorkActivity.TAG, "getWiFiInfoAll: error=%s",
                        e.getErrorCode());
                showRefreshing(false);
                setWifiViewsVisible(false);
                setStartEnabled(false);
            }
        };

        ModuleFactory.getSDKService().getWiFiInfoAll(macAddress, callback);
    }

    /**
     * Stores an entry as the pending 2.4G or 5G target according to its SSID index; entries with
     * any other index are ignored. A later call for the same index replaces the earlier entry.
     */
    private void cacheWifiInfo(WifiInfo info, int ssidIndex) {
        if (info.getSsidIndex() == FIRST_SSID_INDEX) {
            wifiInfo2G = info;
        } else if (info.getSsidIndex() == ssidIndex) {
            wifiInfo5G = info;
        }
    }

    /**
     * Pushes a change to the cached 2.4G entry, if there is one. A password change rewrites the
     * password and switches encryption to mixed WPA2/WPA PSK; an enable is skipped when 2.4G is
     * already on. Any other flag does nothing.
     */
    private void applyWifi2G(int wifiFlag, char[] password) {
        if (wifiInfo2G != null) {
            if (wifiFlag == SET_PASSWORD_TYPE) {
                wifiInfo2G.setPassword(String.valueOf(password));
                wifiInfo2G.setEncrypt(EncryptMode.MIXD_WPA2_WPA_PSK);
                pushWifiInfo(FIRST_SSID_INDEX, wifiInfo2G, password);
                pendingWifiType = SET_PASSWORD_TYPE;
            } else if (wifiFlag == ENABLE_WIFI_TYPE && !wifi2GEnabled) {
                wifiInfo2G.setEnable(true);
                pushWifiInfo(FIRST_SSID_INDEX, wifiInfo2G, null);
                pendingWifiType = ENABLE_WIFI_TYPE;
            }
        }
    }

    /**
     * 5G counterpart of applyWifi2G, without the null check; applyWifiSetting calls it only when
     * wifiInfo5G is set.
     */
    private void applyWifi5G(int wifiFlag, char[] password) {
        if (wifiFlag == SET_PASSWORD_TYPE) {
            wifiInfo5G.setPassword(String.valueOf(password));
            wifiInfo5G.setEncrypt(EncryptMode.MIXD_WPA2_WPA_PSK);
            pushWifiInfo(WifiUtil.get5gIndex(), wifiInfo5G, password);
            pendingWifiType = SET_PASSWORD_TYPE;
        } else if (wifiFlag == ENABLE_WIFI_TYPE && !wifi5GEnabled) {
            wifiInfo5G.setEnable(true);
            pushWifiInfo(WifiUtil.get5gIndex(), wifiInfo5G, null);
            pendingWifiType = ENABLE_WIFI_TYPE;
        }
    }

    /**
     * Shows the waiting screen and sends one SSID's settings through the SDK. On success the
     * callback routes to onPasswordSet or onWifiSetSuccess according to pendingWifiType and
     * re-evaluates the start button; on failure it only shows the error. The waiting screen is
     * dismissed on both paths.
     */
    private void pushWifiInfo(int ssidIndex, WifiInfo wifiInfo, char[] password) {
        showWaitingScreen();
        // Cloned because callers hand their own array to clearPwdChars as soon as this method
        // returns, before the result arrives.
        final char[] passwordCopy = password == null ? null : password.clone();
        WifiInfo wifiInfo1 = WifiUtil.filterField(wifiInfo);
        final com.huawei.netopen.mobile.sdk.Callback<SetWifiInfoResult> callback = new com.huawei.netopen.mobile.sdk.Callback<SetWifiInfoResult>() {
            @Override
            public void handle(SetWifiInfoResult setWifiInfoResult) {
                Logger.error(ApCheckNetWorkActivity.TAG,
                        "setWiFiInfo:setWifiInfoResult=%s", setWifiInfoResult.isSuccess());
                if (setWifiInfoResult.isSuccess()) {
                    switch (pendingWifiType) {
                        case SET_PASSWORD_TYPE:
                            onPasswordSet(ssidIndex, passwordCopy);
                            break;
                        case ENABLE_WIFI_TYPE:
                            onWifiSetSuccess(ssidIndex);
                            break;
                        default:
                            break;
                    }
                    // Runs only on success, so a failed push leaves the button as it was.
                    setStartEnabled(
                            (wifi2GEnabled || wifi5GEnabled) && allWifiReady);
                }
                dismissWaitingScreen();
                // The clone is handed to clearPwdChars whether or not the change succeeded.
                SafeCleanPwdUtil.clearPwdChars(passwordCopy);
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(ApCheckNetWorkActivity.TAG, "setWiFiInfo:", e);
                SafeCleanPwdUtil.clearPwdChars(passwordCopy);
                ToastUtil.show(ApCheckNetWorkActivity.this,
                        ErrorCode.getErrorMsg(e.getErrorCode()));
                dismissWaitingScreen();
            }
        };

        ModuleFactory.getSDKService().setWifiInfo(macAddress, ssidIndex, wifiInfo1, callback);
    }

    // 无线状态设置：wifiFlag：0：无设置 1：设置密码 2：设置启动wifi
    private void applyWifiSetting(int wifiFlag, char[] password) {
        // Reset so that, when the chosen apply method sends nothing (for example because the band
        // is already enabled), pendingWifiType stays 0 and any result still in flight takes the
        // default branch.
        pendingWifiType = 0;
        Logger.info(TAG, "setWiFiInfo:wifiType=%s", wifiFlag);
        // Only one SSID is targeted per call. The cached 5G entry wins whenever it exists; the
        // 2.4G entry is reached otherwise, or later through the delayed handler message.
        if (wifiInfo5G != null) {
            applyWifi5G(wifiFlag, password);
        } else {
            applyWifi2G(wifiFlag, password);
        }
    }

    /**
     * Walks the fetched list once. An SSID counts as enabled only when its radio's hardware-switch
     * string equals "true" and the entry itself is enabled. An entry is cached as a target for
     * later changes when it is disabled, when its encryption is not one of the four accepted
     * modes, or when its password is empty.
     */
    private void parseWifiInfo(final WiFiInfoAll wifiInfoAll) {
        List<WifiInfo> wifiInfoList = wifiInfoAll.getWifiInfoList();
        boolean try2gEnable =
                TextUtils.equals("true", wifiInfoAll.getGet2P4GHardwareSwitch());
        boolean try5gEnable =
                TextUtils.equals("true", wifiInfoAll.getGet5GHardwareSwitch());
        // 获取5Gwifi索引
        int index5g = WifiUtil.get5gIndex();
        for (WifiInfo wifiInfo : wifiInfoList) {
            // 查看是否已经启用
            if (wifiInfo.getSsidIndex() == FIRST_SSID_INDEX) {
                // A disabled 2.4G entry becomes the target for startWifi.
                wifi2GEnabled = try2gEnable && wifiInfo.isEnable();
                if (!wifi2GEnabled) {
                    wifiInfo2G = wifiInfo;
                }
            } else if (wifiInfo.getSsidIndex() == index5g) {
                wifi5GEnabled = try5gEnable && wifiInfo.isEnable();
                if (!wifi5GEnabled) {
                    wifiInfo5G = wifiInfo;
                }
            }
            // 判断wifi加密格式是否为现要求
            EncryptMode encryptMode = wifiInfo.getEncrypt();
            // Accepted modes are WPA2 PSK, mixed WPA2/WPA PSK and the two SAE3 modes; any other
            // mode marks the entry for a password change.
            if ((encryptMode == EncryptMode.WPA_PSK2)
                    || (encryptMode == EncryptMode.MIXD_WPA2_WPA_PSK)
                    || (encryptMode == EncryptMode.WPA_SAE3)
                    || (encryptMode == EncryptMode.MIXED_WPA_SAE3)) {
                if (wifiInfo.getSsidIndex() == FIRST_SSID_INDEX) {
                    wifi2GEncryptOk = true;
                } else if (wifiInfo.getSsidIndex() == index5g) {
                    wifi5GEncryptOk = true;
                }
            } else {
                cacheWifiInfo(wifiInfo, index5g);
            }
            // 所有无线列表是否满足条件
            allWifiReady = (wifi2GEncryptOk && wifi2GEnabled) || (wifi5GEncryptOk && wifi5GEnabled);
            // 密码为空时也作为待设置对象
            if (TextUtils.isEmpty(wifiInfo.getPassword())) {
                // An accepted encryption mode with an empty password still needs a password.
                cacheWifiInfo(wifiInfo, index5g);
            }
        }
    }

    /**
     * Used when neither radio switch reads "true". It switches on the 5G radio, then, only after
     * that succeeds, the 2.4G radio, and then enables the cached SSID. A false result at either
     * stage only dismisses the waiting screen; an exception also shows the error.
     */
    private void enableBothRadios() {
        ModuleFactory.getSDKService().setWifiHardwareSwitch(macAddress, RadioType.G5.getValue(),
                true, new com.huawei.netopen.mobile.sdk.Callback<SetWiFiRadioSwtichResult>() {
                    @Override
                    public void handle(SetWiFiRadioSwtichResult wiFiRadioSwtichResult) {
                        Logger.info(TAG, "setWifiSwitch:setWiFiRadioSwitchResult=%s",
                                wiFiRadioSwtichResult.isSuccess());
                        if (wiFiRadioSwtichResult.isSuccess()) {
                            ModuleFactory.getSDKService().setWifiHardwareSwitch(macAddress,
                                    RadioType.G2P4.getValue(), true,
                                    new com.huawei.netopen.mobile.sdk.Callback<SetWiFiRadioSwtichResult>() {
                                        @Override
                                        public void handle(
                                                SetWiFiRadioSwtichResult radioSwtichResult) {
                                            Logger.info(TAG,
                                                    "setWifiSwitch:setWiFiRadioSwitchResult=%s",
                                                    radioSwtichResult.isSuccess());
                                            if (radioSwtichResult.isSuccess()) {
                                                applyWifiSetting(ENABLE_WIFI_TYPE, null);
                                            } else {
                                                dismissWaitingScreen();
                                            }
                                        }

                                        @Override
                                        public void exception(ActionException e) {
                                            Logger.error(TAG, "setWifiSwitch:", e);
                                            ToastUtil.show(ApCheckNetWorkActivity.this,
                                                    ErrorCode.getErrorMsg(e.getErrorCode()));
                                            dismissWaitingScreen();
                                        }
                                    });
                        } else {
                            dismissWaitingScreen();
                        }
                    }

                    @Override
                    public void exception(ActionException e) {
                        Logger.error(TAG, "setWifiSwitch:", e);
                        ToastUtil.show(ApCheckNetWorkActivity.this,
                                ErrorCode.getErrorMsg(e.getErrorCode()));
                        dismissWaitingScreen();
                    }
                });
    }

    /**
     * The hidden state keeps the space of the status rows (INVISIBLE) but removes the password row
     * and the start button (GONE).
     */
    private void setWifiViewsVisible(boolean visible) {
        if (visible) {
            wifiLayout.setVisibility(View.VISIBLE);
            psdLayout.setVisibility(View.VISIBLE);
            pwdSettingLayout.setVisibility(View.VISIBLE);
            startButton.setVisibility(View.VISIBLE);
        } else {
            wifiLayout.setVisibility(View.INVISIBLE);
            psdLayout.setVisibility(View.INVISIBLE);
            pwdSettingLayout.setVisibility(View.GONE);
            startButton.setVisibility(View.GONE);
        }
    }

    /**
     * The selected state mirrors the enabled state, so both always change together.
     */
    private void setStartEnabled(boolean enabled) {
        startButton.setEnabled(enabled);
        startButton.setSelected(enabled);
    }

    private static void showPasswordComplexDialog(Context context,
            AppCommonDialog.OnClickResultCallback callback) {
        DialogUtil.showCommonDialog(context,
                context.getString(com.huawei.netopen.common.R.string.notice),
                context.getString(com.huawei.netopen.common.R.string.checked_pw_complex), callback);
    }

    /**
     * The weak-password warning is answered after showDialog has cleared its input, so this keeps
     * a clone. Confirming sends the password anyway, and either answer hands the clone to
     * clearPwdChars.
     */
    private void showWeakPasswordDialog(char[] password) {
        final char[] passwordCopy = password == null ? null : password.clone();
        showPasswordComplexDialog(this, new AppCommonDialog.OnClickResultCallback() {
            @Override
            public void cancel() {
                // 清除
                SafeCleanPwdUtil.clearPwdChars(passwordCopy);
            }

            @Override
            public void confirm() {
                applyWifiSetting(SET_PASSWORD_TYPE, passwordCopy);
                SafeCleanPwdUtil.clearPwdChars(passwordCopy);
            }
        });
    }

    /**
     * needSetPwd false shows the match text and tick icon and hides the set-password link; true
     * shows the mismatch text and the link. The row is hidden only when both flags are false.
     */
    private void updateEncryptState(boolean needSetPwd, boolean needEnableWifi) {
        if (!needSetPwd) {
            txtWifiPwd.setText(R.string.ap_install_check_wifi_encrypt_match);
            modeIcon.setVisibility(View.VISIBLE);
            txtSetPwd.setVisibility(View.GONE);
        } else {
            txtWifiPwd.setText(R.string.ap_install_check_wifi_encrypt_notmatch);
            modeIcon.setVisibility(GONE_VISIBILITY);
            txtSetPwd.setVisibility(View.VISIBLE);
        }
        pwdSettingLayout
                .setVisibility(needSetPwd || needEnableWifi ? View.VISIBLE : GONE_VISIBILITY);
    }

    /**
     * needStartWifi true reports Wi-Fi as on and shows a 2.4G or 5G label for each enabled flag;
     * false reports it as off, hides both labels and shows the start-Wi-Fi link.
     */
    private void updateWifiState(boolean needStartWifi, boolean wifi1Enabled,
            boolean wifi2Enabled) {
        if (needStartWifi) {
            txtWifiState.setText(R.string.ap_install_check_wifi_enable);
            txtStartWifi.setVisibility(GONE_VISIBILITY);
            wifiIcon.setVisibility(View.VISIBLE);
            if (wifi1Enabled) {
                txtWifi2G.setVisibility(View.VISIBLE);
            } else {
                txtWifi2G.setVisibility(GONE_VISIBILITY);
            }
            if (wifi2Enabled) {
                txtWifi5G.setVisibility(View.VISIBLE);
            } else {
                txtWifi5G.setVisibility(GONE_VISIBILITY);
            }
        } else {
            txtWifiState.setText(R.string.ap_install_wifi_disable);
            txtWifi2G.setVisibility(GONE_VISIBILITY);
            txtWifi5G.setVisibility(GONE_VISIBILITY);
            txtStartWifi.setVisibility(View.VISIBLE);
            wifiIcon.setVisibility(GONE_VISIBILITY);
        }
    }

    /**
     * Uses the hardware-switch strings to choose which radio switch to flip before enabling SSIDs.
     * Does nothing until a fetch has stored wifiInfoAll.
     */
    private void startWifi() {
        if (wifiInfoAll != null) {
            boolean try2gEnable =
                    TextUtils.equals("true", wifiInfoAll.getGet2P4GHardwareSwitch());
            boolean try5gEnable =
                    TextUtils.equals("true", wifiInfoAll.getGet5GHardwareSwitch());
            RadioType radioType;
            if (try2gEnable || try5gEnable) {
                // Worked cases: both "true" gives null, so no radio is touched and only the SSID
                // enable is sent; only 2.4G "true" gives G5; only 5G "true" gives G2P4; neither
                // gives ALL.
                radioType = try2gEnable ? null : RadioType.G2P4;
                radioType = try5gEnable ? radioType : RadioType.G5;
            } else {
                radioType = RadioType.ALL;
            }
            if (radioType == RadioType.ALL) {
                showWaitingScreen();
                enableBothRadios();
            } else if (radioType == RadioType.G2P4 || radioType == RadioType.G5) {
                showWaitingScreen();
                ModuleFactory.getSDKService().setWifiHardwareSwitch(macAddress,
                        radioType.getValue(), true,
                        new com.huawei.netopen.mobile.sdk.Callback<SetWiFiRadioSwtichResult>() {
                            @Override
                            public void handle(SetWiFiRadioSwtichResult rst) {
                                if (rst.isSuccess()) {
                                    applyWifiSetting(ENABLE_WIFI_TYPE, null);
                                } else {
                                    dismissWaitingScreen();
                                    ToastUtil.show(ApCheckNetWorkActivity.this,
                                            com.huawei.netopen.common.R.string.operate_failed);
                                }
                            }

                            @Override
                            public void exception(ActionException e) {
                                Logger.error(TAG, "startWiFi:", e);
                                ToastUtil.show(ApCheckNetWorkActivity.this,
                                        ErrorCode.getErrorMsg(e.getErrorCode()));
                                dismissWaitingScreen();
                            }
                        });
            } else {
                // Both radios are already on, so only the SSID enable is needed.
                applyWifiSetting(ENABLE_WIFI_TYPE, null);
            }
        }
    }

    /**
     * Reads the target MAC and shows the all-enabled, all-matched state until a fetch result
     * updates the views.
     */
    private void initData() {
        macAddress = AppSharedPreferences.getString("mac");
        updateWifiState(true, true, true);
        updateEncryptState(false, false);
    }

    /**
     * Looks up the views the other methods use and starts with the start button disabled.
     */
    private void initView() {
        findViewById(com.huawei.netopen.common.R.id.iv_top_left).setOnClickListener(v -> finish());
        ((TextView) findViewById(com.huawei.netopen.common.R.id.iv_top_title))
                .setText(com.huawei.netopen.common.R.string.ap_install);
        txtWifi2G = findViewById(R.id.Check_txtWiFi2_4G);
        txtWifi5G = findViewById(R.id.Check_txtWiFi5G);
        txtStartWifi = findViewById(R.id.Check_txtStartWiFi);
        txtWifiState = findViewById(R.id.Check_txtWifiState);
        txtWifiPwd = findViewById(R.id.Check_txtWifiPwd);
        txtSetPwd = findViewById(R.id.Check_txtSetPwd);
        pwdSettingLayout = findViewById(R.id.ll_setting_wifi_pwd);
        startButton = findViewById(R.id.Check_btnStart);
        wifiIcon = findViewById(R.id.Check_imgWiFiNormal);
        modeIcon = findViewById(R.id.Check_imgModeNormal);
        wifiLayout = findViewById(R.id.ap_layout_wifi);
        psdLayout = findViewById(R.id.ap_layout_psd);
        setStartEnabled(false);
        rotateAnimation = AnimationUtils.loadAnimation(this,
                com.huawei.netopen.common.R.anim.version_update_rotate);
    }

    private void setListeners() {
        txtStartWifi.setOnClickListener(v -> ApCheckNetWorkActivity.this.startWifi());
        txtSetPwd.setOnClickListener(v -> showDialog());
        startButton.setOnClickListener(v -> ApCheckNetWorkActivity.this.goToStartWps());
    }

    /**
     * Asks for a new Wi-Fi password, with rule text chosen by the app-id check. Confirm rejects
     * empty input and lengths outside 8 to 63 with a toast and keeps the dialog open. Otherwise it
     * closes the dialog and either warns about a weak password or applies the password directly.
     */
    private void showDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.dailog_input_pw, null);
        final ImageView imgDel = view.findViewById(R.id.iv_cancel);
        final ImageView imgView = view.findViewById(R.id.dialog_pw_view);
        EditText etPw = view.findViewById(R.id.edit_pw_txt);
        TextView txtPwdRule = view.findViewById(R.id.pw_text_tip);
        txtPwdRule.setText(AppIdUtil.isPldtConsumerApp()
                ? com.huawei.netopen.common.R.string.pldt_wifi_password_rule
                : com.huawei.netopen.common.R.string.netwokvisitor_psd_rule);
        bindPasswordEditor(etPw, imgDel, imgView);
        DialogUtil.showCustomizationDialog(ApCheckNetWorkActivity.this, view, R.string.set_pw, true,
                dialog -> {
                    char[] passwordInput = etPw.getText().toString().toCharArray();
                    if (SafeCleanPwdUtil.isEmpty(passwordInput)) {
                        ToastUtil.show(ApCheckNetWorkActivity.this,
                                getString(com.huawei.netopen.common.R.string.pw_cannot_empty));
                    } else if (passwordInput.length < 8 || passwordInput.length >= MAX_PASSWORD_LENGTH) {
                        ToastUtil.show(ApCheckNetWorkActivity.this,
                                getString(com.huawei.netopen.common.R.string.wifi_password_tips));
                    } else {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        // 检查密码复杂度是否符合相关规范
                        if (!PasswordComplexCheck.checkCommonComplexValid(passwordInput)) {
                            showWeakPasswordDialog(passwordInput);
                        } else {
                            applyWifiSetting(SET_PASSWORD_TYPE, passwordInput);
                        }
                    }
                    // Handed to clearPwdChars on every path; the weak-password dialog and
                    // pushWifiInfo work on their own clones.
                    SafeCleanPwdUtil.clearPwdChars(passwordInput);
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_check_net_work;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Order matters: setListeners and initData use the views that initView looks up.
        initView();
        setListeners();
        initData();
    }

    @Override
    protected void onDestroy() {
        // Drops any queued 2.4G follow-up so it cannot push settings after the activity is gone.
        passwordHandler.removeCallbacksAndMessages(null);
        dismissWaitingScreen();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every return to the screen discards the cached targets and flags and fetches fresh
        // state.
        wifiInfo2G = null;
        wifiInfo5G = null;
        wifiInfoAll = null;
        allWifiReady = false;
        wifi2GEnabled = false;
        wifi5GEnabled = false;
        loadWifiInfo();
    }

    /**
     * Runs the chained 2.4G step. The kind of change comes from pendingWifiType at delivery time,
     * and the password from the message payload (null for an enable), which is then handed to
     * clearPwdChars. If pendingWifiType is 0 by then, applyWifi2G does nothing.
     */
    private class PasswordMessageHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_SET_PASSWORD) {
                char[] pw = (char[]) msg.obj;
                applyWifi2G(pendingWifiType, pw);
                SafeCleanPwdUtil.clearPwdChars(pw);
            }
            super.handleMessage(msg);
        }
    }
}
