/*
 * Walks an access-point install screen through checking a gateway's Wi-Fi: each resume fetches all
 * SSID records through the SDK, parseWifiInfoAll derives which bands are on and already use an
 * accepted WPA mode, and the view is updated from those flags. The user can turn radios and SSIDs
 * on (startWifi, setSwitch) or set a password (dialog in initData); both go through doSetPassword,
 * which writes the 5G record first and then, on success, posts a delayed message that makes
 * wifiIsSetHandler repeat the step on 2.4G. The shared flags and cached WifiInfo records carry
 * state between these callbacks, and wifiTypeFlag decides which success handler runs. The start
 * button stays disabled until a band is on and isAllSetPwd holds, then opens device type
 * selection.
 */
package com.huawei.netopen.homenetwork.main;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.netopen.R;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.utils.security.SafeCleanPwdUtil;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.common.utils.app.TextUtil;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.homenetwork.common.utils.PasswordUtil;
import com.huawei.netopen.module.deviceinstall.activity.ChooseInstallDeviceType;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.EncryptMode;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.RadioType;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.SetWiFiRadioSwtichResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.SetWifiInfoResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.SystemInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.WiFiInfoAll;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.WifiInfo;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.module.core.utils.ErrorMessageUtil;
import com.huawei.netopen.module.core.utils.DeviceMacUtil;
import com.huawei.uikit.hwbutton.widget.HwButton;

import java.util.List;

import unnamed.ActionCallbackHandler;
import unnamed.PreferenceStore;
import unnamed.TimeZoneHelper;

public class ApCheckNetWorkActivity extends UIActivity {
    // 密码最大长度
    private static final int MAX_PASSWORD_LENGTH = 64;
    // 密码最小长度
    private static final int MIN_PASSWORD_LENGTH = 8;

    private static final String TAG = ApCheckNetWorkActivity.class.getSimpleName();

    /**
     * Values for doSetPassword's flag and for wifiTypeFlag: going by the code, WIFI_TYPE_24G
     * selects writing a password with mixed WPA2/WPA encryption, and WIFI_TYPE_5G selects turning
     * a disabled SSID on; each may act on either band.
     */
    private static final int WIFI_TYPE_24G = 1;
    private static final int WIFI_TYPE_5G = 2;
    private static final int WIFI_TYPE_ALL = 1;

    /**
     * Wait between finishing the 5G write and starting the matching 2.4G write through
     * wifiIsSetHandler.
     */
    private static final int DELAY_MILLIS = 2000;
    /**
     * True only when the 5G hardware switch reads "true" and the 5G SSID is enabled; cleared on
     * every resume and every refresh.
     */
    private boolean enabled5G;

    private boolean enabled24G;

    private String deviceMac;

    private TextView txtWiFi24G;

    private TextView txtWiFi5G;

    private TextView txtStartWiFi;

    private TextView txtWiFiState;

    private TextView txtWifiPwd;

    private TextView txtSetPwd;

    private LinearLayout llWiFiPwd;

    private HwButton btnStart;

    private ImageView imgWifiNormal;

    private Animation anim;

    private ImageView imgModeNormal;

    private LinearLayout layoutWifi;

    private LinearLayout layoutPsd;

    /**
     * Last non-null result of getWiFiInfoAll; startWifi does nothing while this is null.
     */
    private WiFiInfoAll wifiInfoAll;

    /**
     * 5G record that still needs work (disabled, another encryption, or empty password); null
     * means there is nothing to write on 5G, so doSetPassword goes straight to 2.4G.
     */
    private WifiInfo wifiInfo5G;

    private WifiInfo wifiInfo24G;

    /**
     * Set when the band's SSID already uses an accepted WPA mode or a password write to it
     * succeeded.
     */
    private boolean isMixedEncrypt24GPwd;

    private boolean isMixedEncrypt5GPwd;

    /**
     * True when at least one enabled band has an accepted encryption; with a band on, it gates the
     * start button.
     */
    private boolean isAllSetPwd;

    /**
     * msg.obj carries a cloned password for the 2.4G write, or null when the message only has to
     * turn 2.4G on.
     */
    private static final int MSG_WIFI_PASSWORD_SAVED = 49;

    private final Handler wifiIsSetHandler = new WifiIsSetHandler();

    /**
     * 0 means no write is pending; the setWifiInfo callback and the delayed handler read it when
     * they run, not when they were scheduled.
     */
    private int wifiTypeFlag;

    /**
     * true shows both status icons spinning while a fetch runs; false stops them and shows the
     * pass icon.
     */
    private void setRefresh(boolean state) {
        if (state) {
            imgWifiNormal.setImageResource(R.drawable.ic_check_refresh);
            imgWifiNormal.startAnimation(anim);
            imgModeNormal.setImageResource(R.drawable.ic_check_refresh);
            imgModeNormal.startAnimation(anim);
        } else {
            imgWifiNormal.clearAnimation();
            imgWifiNormal.setImageResource(R.drawable.public_pass_icon);

            imgModeNormal.clearAnimation();
            imgModeNormal.setImageResource(R.drawable.public_pass_icon);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_check_net_work;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Views must be bound before listeners are set, and initState reads deviceMac, which every
        // SDK call needs.
        initView();
        initData();
        initState();
    }

    /**
     * The caller's array is wiped once setWifiInfo's callback returns, so the delayed message
     * holds its own clone, which the handler wipes after use.
     */
    private void sendWifiMsgHandler(char[] passwordArr) {
        // 保存密码成功
        Message message = Message.obtain();
        message.what = MSG_WIFI_PASSWORD_SAVED;
        message.obj = passwordArr == null ? null : passwordArr.clone();
        wifiIsSetHandler.sendMessageDelayed(message, DELAY_MILLIS);
    }

    /**
     * Runs doSetPassword24G with the current wifiTypeFlag: after a 5G password write the flag is
     * WIFI_TYPE_24G and the password goes to 2.4G; after a 5G enable the flag is WIFI_TYPE_5G, obj
     * is null and 2.4G is turned on.
     */
    private class WifiIsSetHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_WIFI_PASSWORD_SAVED:
                    char[] passwordArr = (char[]) msg.obj;
                    doSetPassword24G(wifiTypeFlag, passwordArr);
                    SafeCleanPwdUtil.clearPwdChars(passwordArr);
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    }

    /**
     * Returns true when the password is rejected, so callers go on only on false; a length of 8 or
     * 63 passes, 7 or 64 shows the rules toast.
     */
    private boolean addSpecialLengthValidator(EditText editText, char[] password) {
        if (password.length < MIN_PASSWORD_LENGTH || password.length >= MAX_PASSWORD_LENGTH) {
            ToastUtil.show(this, getString(R.string.wifi_password_tips));
            return true;
        }
        return false;
    }

    @Override
    protected void onResume() {
        // Drops the cached records and flags so the refresh rebuilds them from the gateway's
        // current state; the encryption flags are reset in the fetch callback instead.
        super.onResume();
        wifiInfo5G = null;
        wifiInfo24G = null;
        wifiInfoAll = null;

        isAllSetPwd = false;

        enabled24G = false;
        enabled5G = false;

        refreshWifiInfo();
    }

    private void refreshWifiInfo() {
        setRefresh(true);
        // The button stays disabled until the result is known, so it cannot be used with stale
        // flags.
        btnStart.setEnabled(false);
        ModuleFactory.getSDKService().getWiFiInfoAll(deviceMac, new Callback<WiFiInfoAll>() {
            @Override
            public void handle(WiFiInfoAll wiFiInfoAll) {
                // parseWifiInfoAll only ever sets the encryption flags to true, so all derived
                // flags are cleared before each parse.
                enabled24G = false;
                enabled5G = false;
                isAllSetPwd = false;

                isMixedEncrypt5GPwd = false;
                isMixedEncrypt24GPwd = false;
                // A null result or a null list counts as no data and hides the check rows.
                if (wiFiInfoAll != null && wiFiInfoAll.getWifiInfoList() != null) {
                    wifiInfoAll = wiFiInfoAll;
                    parseWifiInfoAll(wifiInfoAll);
                    // setViewVisible copies llWiFiPwd's VISIBLE state onto the button before
                    // updateEncryptState may hide that row, so the button stays visible.
                    setViewVisible(true);
                    updateWifiState(enabled24G || enabled5G, enabled24G, enabled5G);
                    // With a band on, the password row follows isAllSetPwd; with no band on, the
                    // mismatch text and row are both shown.
                    if (enabled24G || enabled5G) {
                        updateEncryptState(!isAllSetPwd, !isAllSetPwd);
                    } else {
                        updateEncryptState(true, true);
                    }
                    // Example: 2.4G on with WPA_PSK2 and 5G off gives enabled24G and isAllSetPwd
                    // true, so the button is enabled.
                    setBtnStartEnable((enabled24G || enabled5G) && isAllSetPwd);
                } else {
                    setViewVisible(false);
                }
                setRefresh(false);
            }

            @Override
            public void exception(ActionException e) {
                // On failure the rows are hidden and the button disabled; the user has to resume
                // the screen to retry.
                ToastUtil.show(ApCheckNetWorkActivity.this, ErrorMessageUtil.getErrorMessage(e.getErrorCode()));
                Logger.error(TAG, "getWiFiInfoAll: error=%s", e.getErrorCode());
                setRefresh(false);
                setViewVisible(false);
                setBtnStartEnable(false);
            }
        });
    }

    private void initData() {
        txtStartWiFi.setOnClickListener(v -> startWifi());

        txtSetPwd.setOnClickListener(v -> {
            View view = LayoutInflater.from(ApCheckNetWorkActivity.this)
                    .inflate(R.layout.dailog_input_pw, null);
            ImageView imgViewCancel = view.findViewById(R.id.iv_cancel);
            ImageView dialogEyeImg = view.findViewById(R.id.dialog_pw_view);
            EditText editText = view.findViewById(R.id.edit_pw_txt);
            TextView passwordTipTxt = view.findViewById(R.id.pw_text_tip);
            // From Android N the flags overload is used; older releases only have the one-argument
            // form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                passwordTipTxt.setText(
                        Html.fromHtml(getString(R.string.wifi_password_rules), Html.FROM_HTML_MODE_LEGACY));
            } else {
                passwordTipTxt.setText(Html.fromHtml(getString(R.string.wifi_password_rules)));
            }

            editText.addTextChangedListener(new TextUtil.CommonTextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // The clear icon shows only while the field has text.
                    int visibility = TextUtils.isEmpty(s)
                            ? View.GONE
                            : View.VISIBLE;
                    imgViewCancel.setVisibility(visibility);
                }
            });

            imgViewCancel.setOnClickListener(view12 -> editText.setText(""));
            dialogEyeImg.setOnClickListener(view1 -> {
                // The field's selected state tracks whether the password is shown as plain text,
                // and the eye icon mirrors it.
                boolean select = editText.isSelected();
                editText.setTransformationMethod(select
                        ? PasswordTransformationMethod.getInstance()
                        : HideReturnsTransformationMethod.getInstance());
                editText.setSelected(!select);
                dialogEyeImg.setSelected(!select);
                // Switching the transformation method can move the cursor, so it is put back at
                // the end of the text.
                editText.setSelection(editText.getText()
                        .length());
            });

            DialogUtil.showCustomizationDialog(ApCheckNetWorkActivity.this, view, R.string.set_pw, true, argView -> {
                char[] passwordArr = editText.getText()
                        .toString()
                        .toCharArray();
                if (SafeCleanPwdUtil.isEmpty(passwordArr)) {
                    ToastUtil.show(ApCheckNetWorkActivity.this, getString(R.string.pw_cannot_empty));
                } else if (!addSpecialLengthValidator(editText, passwordArr)) {
                    if (argView != null && argView.isShowing()) {
                        argView.dismiss();
                    }
                    // Both paths pass WIFI_TYPE_24G, which starts the password write (5G first if
                    // a 5G record is cached).
                    if (PasswordUtil.isPasswordComplex(passwordArr)) {
                        doSetPassword(WIFI_TYPE_24G, passwordArr);
                    } else {
                        // passwordArr is wiped at the end of this click handler, so the dialog
                        // callbacks hold a separate clone, and each of them wipes it.
                        char[] copyPwd = (passwordArr == null)
                                ? null
                                : passwordArr.clone();
                        showPasswordComplexityDialog(ApCheckNetWorkActivity.this,
                                new AppCommonDialog.OnClickResultCallback() {
                                    @Override
                                    public void cancel() {
                                        SafeCleanPwdUtil.clearPwdChars(copyPwd);
                                    }

                                    @Override
                                    public void confirm() {
                                        doSetPassword(WIFI_TYPE_24G, copyPwd);
                                        SafeCleanPwdUtil.clearPwdChars(copyPwd);
                                    }
                                });
                    }
                }
                // setWifiInfo keeps its own clone, so the array can be wiped here once the call
                // has returned.
                SafeCleanPwdUtil.clearPwdChars(passwordArr);
            });
        });

        btnStart.setOnClickListener(v -> {
            // Disabled first so repeated taps do not start more than one lookup.
            setBtnStartEnable(false);
            SystemInfo systemInfo = TimeZoneHelper.getInstance().getCachedSystemInfo();

            if (systemInfo != null) {
                setBtnStartEnable(true);
                // An okc capability of "1" is passed as true; any other value, or a missing
                // SystemInfo, gives false.
                ChooseInstallDeviceType.launch(this, TextUtils.equals("1", systemInfo.getOkcCapability()));
            } else {
                // No cached SystemInfo, so it is fetched for this device before launching.
                TimeZoneHelper.getInstance().getSystemInfo(deviceMac,
                        new ActionCallbackHandler.ResultCallback<SystemInfo>(TAG) {
                    @Override
                    public void handleResult(SystemInfo systemInfo, boolean isReturnedByLocalData,
                            boolean isReturnedByRemoteData) {
                        setBtnStartEnable(true);
                        boolean r = systemInfo != null && TextUtils.equals("1", systemInfo.getOkcCapability());
                        ChooseInstallDeviceType.launch(ApCheckNetWorkActivity.this, r);
                    }

                    @Override
                    public void exception(ActionException e) {
                        Logger.error(TAG, "getSystemInfo:error=%s", e.getErrorCode());
                        ToastUtil.show(ApCheckNetWorkActivity.this,
                                ErrorMessageUtil.getErrorMessage(e.getErrorCode()));
                        setBtnStartEnable(true);
                        // On error the next screen still opens, with the capability treated as
                        // false.
                        ChooseInstallDeviceType.launch(ApCheckNetWorkActivity.this, false);
                    }
                });
            }
        });
    }

    /**
     * Writes the 5G record first when one is cached; otherwise it hands the same flag to
     * doSetPassword24G. The 2.4G half after a 5G write is started later by a success handler
     * through wifiIsSetHandler.
     */
    private void doSetPassword(final int flag, char[] passwordArr) {
        // Cleared so that a call that sends nothing leaves no stale flag for a later callback.
        wifiTypeFlag = 0;
        Logger.info(TAG, "setWiFiInfo:mWifiInfo5G=%s, wifiType=%s", wifiInfo5G, flag);
        if (wifiInfo5G != null) {
            if (flag == WIFI_TYPE_24G) {
                wifiInfo5G.setPassword(String.valueOf(passwordArr));
                wifiInfo5G.setEncrypt(EncryptMode.MIXD_WPA2_WPA_PSK);
                setWifiInfo(DeviceMacUtil.get5GSsidIndex(), wifiInfo5G, passwordArr);
                // setWifiInfo's callback dispatches on this flag, so it leads to
                // onWifi24GSetSuccess.
                wifiTypeFlag = WIFI_TYPE_24G;
            } else if (flag == WIFI_TYPE_5G) {
                // Only a disabled 5G SSID is switched on; if it is already on, nothing is sent and
                // the flag stays 0.
                if (!enabled5G) {
                    wifiInfo5G.setEnable(true);
                    setWifiInfo(DeviceMacUtil.get5GSsidIndex(), wifiInfo5G, null);
                    wifiTypeFlag = WIFI_TYPE_5G;
                }
            }
        } else {
            doSetPassword24G(flag, passwordArr);
        }
    }

    /**
     * Applies the flag to the 2.4G SSID at index 1; with no cached 2.4G record nothing is sent.
     */
    private void doSetPassword24G(int flag, char[] passwordArr) {
        if (flag == WIFI_TYPE_24G) {
            if (wifiInfo24G != null) {
                wifiInfo24G.setPassword(String.valueOf(passwordArr));
                wifiInfo24G.setEncrypt(EncryptMode.MIXD_WPA2_WPA_PSK);
                // The password write on 2.4G always targets SSID index 1.
                setWifiInfo(1, wifiInfo24G, passwordArr);
                wifiTypeFlag = WIFI_TYPE_24G;
            }
        } else if (flag == WIFI_TYPE_5G) {
            if (wifiInfo24G != null) {
                // Only a disabled 2.4G SSID is turned on; the record is sent with no password.
                if (!enabled24G) {
                    wifiInfo24G.setEnable(true);
                    setWifiInfo(1, wifiInfo24G, null);
                    wifiTypeFlag = WIFI_TYPE_5G;
                }
            }
        }
    }

    /**
     * Shows the waiting screen, sends the converted record for the given SSID index, and on
     * success routes by wifiTypeFlag; the waiting screen is dismissed on every outcome of the
     * callback.
     */
    private void setWifiInfo(final int wifiSsid, WifiInfo wifiInfo, char[] passwordArr) {
        showWaitingScreen();
        Logger.info(TAG, "setWifiInfo:wifiSsid=%s", wifiSsid);
        // The caller may wipe its array as soon as this returns, so the callback works on its own
        // clone and wipes it when done.
        char[] copyPwd = (passwordArr == null)
                ? null
                : passwordArr.clone();
        ModuleFactory.getSDKService()
                .setWifiInfo(deviceMac, wifiSsid, DeviceMacUtil.convertWifiInfo(wifiInfo),
                        new Callback<SetWifiInfoResult>() {
                    @Override
                    public void handle(SetWifiInfoResult setWifiInfoResult) {
                        Logger.error(TAG, "setWiFiInfo:setWifiInfoResult=%s", setWifiInfoResult.isSuccess());
                        if (setWifiInfoResult.isSuccess()) {
                            // wifiTypeFlag is read when the result arrives, so it reflects the
                            // latest doSetPassword or doSetPassword24G call.
                            switch (wifiTypeFlag) {
                                case WIFI_TYPE_24G:
                                    onWifi24GSetSuccess(wifiSsid, copyPwd);
                                    break;
                                case WIFI_TYPE_5G:
                                    onWifi5GSetSuccess(wifiSsid);
                                    break;
                                default:
                                    break;
                            }
                            // The start button is re-evaluated from the flags the success handler
                            // has just updated.
                            setBtnStartEnable(((enabled24G || enabled5G) && isAllSetPwd));
                        }
                        dismissWaitingScreen();
                        // Wiped after the success handler runs, so anything queued from it must
                        // hold its own copy (see sendWifiMsgHandler).
                        SafeCleanPwdUtil.clearPwdChars(copyPwd);
                    }

                    @Override
                    public void exception(ActionException exception) {
                        Logger.error(TAG, "setWiFiInfo:", exception);
                        SafeCleanPwdUtil.clearPwdChars(copyPwd);
                        ToastUtil.show(ApCheckNetWorkActivity.this,
                                ErrorMessageUtil.getErrorMessage(exception.getErrorCode()));
                        dismissWaitingScreen();
                    }
                });
    }

    /**
     * Example: a write to the 5G index sets isMixedEncrypt5GPwd only, so isMixedEncrypt24GPwd is
     * still false and the same password is queued for 2.4G; a later write to index 1 sets the 2.4G
     * flag and the chain stops.
     */
    private void onWifi24GSetSuccess(int wifiSsid, char[] passwordArr) {
        if (wifiSsid == 1) {
            isMixedEncrypt24GPwd = true;
        }
        if (wifiSsid == DeviceMacUtil.get5GSsidIndex()) {
            isMixedEncrypt5GPwd = true;
        }
        // Same rule as in parseWifiInfoAll: one enabled band with an accepted encryption is
        // enough.
        isAllSetPwd = (isMixedEncrypt24GPwd && enabled24G) || (isMixedEncrypt5GPwd && enabled5G);
        if (enabled24G || enabled5G) {
            updateEncryptState(false, false);
        } else {
            updateEncryptState(true, true);
        }
        if (!isMixedEncrypt24GPwd) {
            sendWifiMsgHandler(passwordArr);
        }
    }

    /**
     * Marks the band whose SSID index was just enabled and redraws the Wi-Fi and password rows.
     */
    private void onWifi5GSetSuccess(int wifiSsid) {
        if (wifiSsid == 1) {
            enabled24G = true;
        }

        if (wifiSsid == DeviceMacUtil.get5GSsidIndex()) {
            enabled5G = true;
            // The empty message has a null obj, so the handler calls doSetPassword24G with
            // WIFI_TYPE_5G and null, which turns on 2.4G if it is off.
            wifiIsSetHandler.sendEmptyMessageDelayed(MSG_WIFI_PASSWORD_SAVED, DELAY_MILLIS);
        }
        isAllSetPwd = (isMixedEncrypt24GPwd && enabled24G) || (isMixedEncrypt5GPwd && enabled5G);

        updateWifiState(true, enabled24G, enabled5G);
        updateEncryptState(!isAllSetPwd, !isAllSetPwd);
    }

    /**
     * Enabled and selected are kept in step so the button's look matches whether it accepts taps.
     */
    private void setBtnStartEnable(boolean state) {
        btnStart.setEnabled(state);
        btnStart.setSelected(state);
    }

    /**
     * Fills the band flags and cached records from one fetched list; SSID index 1 is 2.4G and the
     * index from DeviceMacUtil is 5G, and entries with any other index change only isAllSetPwd.
     */
    private void parseWifiInfoAll(WiFiInfoAll wifiInfoAll) {
        List<WifiInfo> list = wifiInfoAll.getWifiInfoList();
        // The switch values are strings; only the exact text "true" counts as on.
        boolean get2p4GHardwareSwitch = TextUtils.equals("true", wifiInfoAll.getGet2P4GHardwareSwitch());
        boolean get5GHardwareSwitch = TextUtils.equals("true", wifiInfoAll.getGet5GHardwareSwitch());
        int n = DeviceMacUtil.get5GSsidIndex();
        for (WifiInfo wifiInfo : list) {
            if (wifiInfo.getSsidIndex() == 1) {
                // A band counts as on only when both its hardware switch and its SSID are on; a
                // disabled band's record is kept so it can be turned on later.
                enabled24G = get2p4GHardwareSwitch && wifiInfo.isEnable();
                if (!enabled24G) {
                    // 获取一个未开启的信号
                    wifiInfo24G = wifiInfo;
                }
            } else if (wifiInfo.getSsidIndex() == n) {
                enabled5G = get5GHardwareSwitch && wifiInfo.isEnable();
                if (!enabled5G) {
                    wifiInfo5G = wifiInfo;
                }

            }
            // The encryption is compared by enum constant name against the accepted modes.
            String encrypt = wifiInfo.getEncrypt()
                    .name();
            if (TextUtils.equals("MIXD_WPA2_WPA_PSK", encrypt) || TextUtils.equals("WPA_PSK2", encrypt)
                    || TextUtils.equals("MIXED-WPAPSK2", encrypt)) {
                if (wifiInfo.getSsidIndex() == 1) {
                    isMixedEncrypt24GPwd = true;
                } else if (wifiInfo.getSsidIndex() == n) {
                    isMixedEncrypt5GPwd = true;
                }
            } else {
                // Any other encryption keeps the record so a password write can replace it.
                cacheWifiInfo(wifiInfo, n);
            }

            // Recomputed on every entry, so the value after the loop reflects all entries.
            isAllSetPwd = (isMixedEncrypt24GPwd && enabled24G) || (isMixedEncrypt5GPwd && enabled5G);

            // An empty password also marks the record for rewriting, even under an accepted
            // encryption.
            if (TextUtils.isEmpty(wifiInfo.getPassword())) {
                cacheWifiInfo(wifiInfo, n);
            }
        }
    }

    /**
     * Keeps the record for the band its SSID index belongs to; other indices are ignored.
     */
    private void cacheWifiInfo(WifiInfo wifiInfo, int n) {
        if (wifiInfo.getSsidIndex() == 1) {
            wifiInfo24G = wifiInfo;
        } else if (wifiInfo.getSsidIndex() == n) {
            wifiInfo5G = wifiInfo;
        }
    }

    /**
     * With Wi-Fi on, each band label follows its own flag and the start-Wi-Fi link is hidden; with
     * Wi-Fi off, both labels are hidden and the link is shown.
     */
    private void updateWifiState(boolean checkSwWiFiEnable, boolean check24G, boolean check5G) {
        if (checkSwWiFiEnable) {
            txtWiFiState.setText(R.string.ap_install_check_wifi_enable);
            txtStartWiFi.setVisibility(View.GONE);
            imgWifiNormal.setVisibility(View.VISIBLE);
            if (check24G) {
                txtWiFi24G.setVisibility(View.VISIBLE);
            } else {
                txtWiFi24G.setVisibility(View.GONE);
            }
            if (check5G) {
                txtWiFi5G.setVisibility(View.VISIBLE);
            } else {
                txtWiFi5G.setVisibility(View.GONE);
            }
        } else {
            txtWiFiState.setText(R.string.ap_install_wifi_disable);
            txtWiFi24G.setVisibility(View.GONE);
            txtWiFi5G.setVisibility(View.GONE);
            txtStartWiFi.setVisibility(View.VISIBLE);
            imgWifiNormal.setVisibility(View.GONE);
        }
    }

    /**
     * encrypt true shows the mismatch text and the set-password link; the password row is hidden
     * only when both arguments are false.
     */
    private void updateEncryptState(boolean encrypt, boolean isAClean) {
        if (encrypt) {
            txtWifiPwd.setText(R.string.ap_install_check_wifi_encrypt_notmatch);
            imgModeNormal.setVisibility(View.GONE);
            txtSetPwd.setVisibility(View.VISIBLE);
        } else {
            txtWifiPwd.setText(R.string.ap_install_check_wifi_encrypt_match);
            imgModeNormal.setVisibility(View.VISIBLE);
            txtSetPwd.setVisibility(View.GONE);
        }

        if ((encrypt || isAClean)) {
            llWiFiPwd.setVisibility(View.VISIBLE);
        } else {
            llWiFiPwd.setVisibility(View.GONE);
        }
    }

    private void setViewVisible(boolean visible) {
        if (visible) {
            layoutWifi.setVisibility(View.VISIBLE);
            layoutPsd.setVisibility(View.VISIBLE);
            llWiFiPwd.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the layout's space so the screen does not jump between refreshes.
            layoutWifi.setVisibility(View.INVISIBLE);
            layoutPsd.setVisibility(View.INVISIBLE);
            llWiFiPwd.setVisibility(View.GONE);
        }
        // The start button always takes the password row's visibility as it is at this point.
        btnStart.setVisibility(llWiFiPwd.getVisibility());
    }

    private void startWifi() {
        // Without a fetched result there is no switch state to act on.
        if (wifiInfoAll == null) {
            return;
        }
        boolean get2p4GHardwareSwitch = TextUtils.equals("true", wifiInfoAll.getGet2P4GHardwareSwitch());
        boolean get5GHardwareSwitch = TextUtils.equals("true", wifiInfoAll.getGet5GHardwareSwitch());

        RadioType radioType = null;
        // Both switches off gives ALL; exactly one off gives that band; both on leaves radioType
        // null and skips to turning SSIDs on.
        if (!get2p4GHardwareSwitch && !get5GHardwareSwitch) {
            radioType = RadioType.ALL;
        } else {
            if (!get2p4GHardwareSwitch) {
                radioType = RadioType.G2P4;
            }
            if (!get5GHardwareSwitch) {
                radioType = RadioType.G5;
            }
        }

        if (radioType == RadioType.ALL) {
            // setSwitch's callbacks each end by dismissing this waiting screen or by starting a
            // write that dismisses its own.
            showWaitingScreen();
            setSwitch();
        } else if (radioType == RadioType.G2P4 || radioType == RadioType.G5) {
            ModuleFactory.getSDKService()
                    .setWifiHardwareSwitch(deviceMac, radioType.getValue(), true,
                            new Callback<SetWiFiRadioSwtichResult>() {
                        @Override
                        public void handle(SetWiFiRadioSwtichResult setWiFiRadioSwitchResult) {
                            if (setWiFiRadioSwitchResult.isSuccess()) {
                                // After the one radio is on, the same SSID-enable chain as in
                                // setSwitch runs.
                                doSetPassword(WIFI_TYPE_5G, null);
                            }
                        }

                        @Override
                        public void exception(ActionException e) {
                            Logger.error(TAG, "startWiFi:", e);
                            ToastUtil.show(ApCheckNetWorkActivity.this,
                                    ErrorMessageUtil.getErrorMessage(e.getErrorCode()));
                            dismissWaitingScreen();
                        }
                    });
        } else {
            // Both radios are already on, so only disabled SSIDs need turning on.
            doSetPassword(WIFI_TYPE_5G, null);
        }
    }

    // 先开启5G射频，成功后再开启2.4G射频
    private void setSwitch() {
        // The 2.4G radio is requested only after the 5G request reports success; any failure or
        // error dismisses the waiting screen and stops the chain.
        ModuleFactory.getSDKService()
                .setWifiHardwareSwitch(deviceMac, RadioType.G5.getValue(), true,
                        new Callback<SetWiFiRadioSwtichResult>() {
                    @Override
                    public void handle(SetWiFiRadioSwtichResult setWiFiRadioSwitchResult) {
                        Logger.info(TAG, "setWifiSwitch:setWiFiRadioSwitchResult=%s",
                                setWiFiRadioSwitchResult.isSuccess());
                        if (setWiFiRadioSwitchResult.isSuccess()) {
                            ModuleFactory.getSDKService()
                                    .setWifiHardwareSwitch(deviceMac, RadioType.G2P4.getValue(), true,
                                            new Callback<SetWiFiRadioSwtichResult>() {
                                        @Override
                                        public void handle(SetWiFiRadioSwtichResult radioSwitchResult) {
                                            Logger.info(TAG, "setWifiSwitch:setWiFiRadioSwitchResult=%s",
                                                    radioSwitchResult.isSuccess());
                                            if (radioSwitchResult.isSuccess()) {
                                                // Both radios are on, so the SSID-enable chain
                                                // starts with 5G, and 2.4G follows through
                                                // wifiIsSetHandler.
                                                doSetPassword(WIFI_TYPE_5G, null);
                                            } else {
                                                dismissWaitingScreen();
                                            }
                                        }

                                        @Override
                                        public void exception(ActionException e) {
                                            Logger.error(TAG, "setWifiSwitch:", e);
                                            ToastUtil.show(ApCheckNetWorkActivity.this,
                                                    ErrorMessageUtil.getErrorMessage(e.getErrorCode()));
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
                                ErrorMessageUtil.getErrorMessage(e.getErrorCode()));
                        dismissWaitingScreen();
                    }
                });
    }

    private void initState() {
        // Every SDK call in this screen is addressed to this MAC.
        deviceMac = PreferenceStore.getString("mac");

        // Starts with the ready state shown; onResume's refresh replaces it with real data.
        updateWifiState(true, true, true);
        updateEncryptState(false, false);
    }

    private void initView() {
        findViewById(R.id.iv_top_left).setOnClickListener(this::closeActivity);
        ((TextView) findViewById(R.id.iv_top_title)).setText(R.string.ap_install);
        txtWiFi24G = findViewById(R.id.Check_txtWiFi2_4G);
        txtWiFi5G = findViewById(R.id.Check_txtWiFi5G);
        txtStartWiFi = findViewById(R.id.Check_txtStartWiFi);
        txtWiFiState = findViewById(R.id.Check_txtWifiState);
        txtWifiPwd = findViewById(R.id.Check_txtWifiPwd);
        txtSetPwd = findViewById(R.id.Check_txtSetPwd);
        llWiFiPwd = findViewById(R.id.ll_setting_wifi_pwd);
        btnStart = findViewById(R.id.Check_btnStart);
        imgWifiNormal = findViewById(R.id.Check_imgWiFiNormal);
        imgModeNormal = findViewById(R.id.Check_imgModeNormal);
        layoutWifi = findViewById(R.id.ap_layout_wifi);
        layoutPsd = findViewById(R.id.ap_layout_psd);
        // Disabled until a refresh proves a band is on and isAllSetPwd holds.
        setBtnStartEnable(false);
        // One animation is shared by both status icons in setRefresh.
        anim = AnimationUtils.loadAnimation(this, R.anim.version_update_rotate);
    }

    /**
     * Takes a View so it can be used as a click listener method reference.
     */
    private void closeActivity(View view) {
        finish();
    }

    /**
     * confirm or cancel on this dialog decides whether a non-complex password is still written.
     */
    private static void showPasswordComplexityDialog(Context context, AppCommonDialog.OnClickResultCallback callback) {
        DialogUtil.showCommonDialog(context, context.getString(R.string.notice),
                context.getString(R.string.checked_pw_complex), callback);
    }

    @Override
    protected void onDestroy() {
        // Removing pending messages stops a queued 2.4G write from running after the screen is
        // gone.
        wifiIsSetHandler.removeCallbacksAndMessages(null);
        dismissWaitingScreen();
        super.onDestroy();
    }
}
