/*
 * Runs the second step of setting up an access point. The user enters a Wi-Fi name and password
 * and, unless the sync box is checked, a separate web password. The AP is then switched to a
 * DHCP-routed WAN and sent the new web password and Wi-Fi settings. Control runs from the confirm
 * click to a gateway search, then setInternetWanInfo2, submitWifiSettings and
 * setWebPwdAndWifiInfo, each started from the previous callback. After the AP answers, the user is
 * sent to the system Wi-Fi settings, and on return a timer polls gateway search until the same AP
 * reports DONE, which opens step three. The cached Wi-Fi and WAN info, the progress dialog, the
 * timer and its countdown, and two flags are shared through fields.
 */
package com.huawei.netopen.module.apconfig.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.netopen.common.contract.CommonCallbackUtil;
import com.huawei.netopen.common.globalconf.BaseApplication;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.ui.view.EditTextWithClear;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.utils.app.WifiUtil;
import com.huawei.netopen.common.utils.common.ErrorCode;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.common.utils.security.SecurityViewHelper;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.GatewayAddressingType;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.GatewayConfigStatus;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.GatewayConnectionType;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wan.InternetWanInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wan.SetInternetWanInfoResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.DualbandCombineStatus;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.EncryptMode;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.RadioType;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.WebPwdAndWifiInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.WebPwdAndWifiInfoResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.WiFiInfoAll;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.WifiInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.common.SearchedUserGateway;
import com.huawei.netopen.module.apconfig.R;

import java.util.List;
import java.util.stream.Collectors;

import unnamed.ApConfigUtil;
import androidx.annotation.Nullable;
import unnamed.PasswordValidator;

/**
 * Submission reads the Wi-Fi entries loaded by initData; if the entry for the current band was
 * never found, submitWifiSettings reports failure instead of sending.
 */
public class ApConfigStep2Activity extends ApConfigBaseActivity {
    private static final String TAG = ApConfigStep2Activity.class.getSimpleName();

    /**
     * Length limits passed to PasswordValidator: 6 to 16 for the web password, and 8 to 16 for the
     * Wi-Fi password when it also becomes the web password.
     */
    private static final int MIN_WEB_PASSWORD_LENGTH = 6;

    private static final int MIN_WIFI_PASSWORD_LENGTH = 8;

    private static final int MAX_PASSWORD_LENGTH = 16;

    /**
     * Delay between the AP answering the settings request and the Wi-Fi settings prompt appearing.
     */
    private static final int POST_DELAY_MS = 5 * 1000;

    /**
     * A 30-second timer ticking every 3 seconds gives about ten ticks, but DETECT_RETRY_COUNT lets
     * searchGateway run on only six of them; the remaining ticks pass without searching until
     * onFinish prompts again.
     */
    private static final int DETECT_TIMEOUT_MS = 30 * 1000;

    private static final int DETECT_INTERVAL_MS = 3 * 1000;

    private static final int DETECT_RETRY_COUNT = 6;

    /**
     * 是否检测网络连接
     */
    private boolean waitingWifiSettingsResult;

    /**
     * Comes from the AP_INFO extra, may be replaced by a DONE result from a detection poll, and is
     * handed on to step three.
     */
    private SearchedUserGateway apGateway;

    /**
     * Set only when setWebpwdAndWifiInfo reports success; passed to step three as apWebPd.
     */
    private String webPassword;

    /**
     * Kept for its dual-band-combine support flag, which submitWifiSettings reads.
     */
    private WiFiInfoAll wifiInfoAll;

    /**
     * Entry with SSID index 1; used when the phone is not on 5 GHz, and the source of the
     * prefilled name and password.
     */
    private WifiInfo wifi24gInfo;

    /**
     * Entry whose SSID index equals WifiUtil.get5gIndex over the list; used when
     * WifiUtil.is5gConnectType reports 5 GHz.
     */
    private WifiInfo wifi5gInfo;

    private CountDownTimer detectTimer;

    /**
     * Searches left in the current detection round; searchGateway does nothing at zero or below,
     * and onFinish forces it to zero.
     */
    private int detectCountdown;

    /**
     * Set once the AP has accepted the web password and Wi-Fi request, or the request ended with
     * an exception.
     */
    private boolean dialogShown;

    private Button confirmButton;

    /**
     * Assigned together with progressDialog, and both are nulled together in onDestroy, so
     * progressHelper is non-null whenever progressDialog is.
     */
    private ApProcessDialog.ProcessDialogBuilder progressHelper;

    private BaseDialog progressDialog;

    private EditTextWithClear wifiNameInput;

    private CheckBox previewWifiPwdCheckBox;

    private TextView webPwdTips;

    private LinearLayout webConfigLayout;

    private CheckBox syncWebWifiCheckBox;

    private EditTextWithClear webPwdInput;

    private CheckBox previewWebPwdCheckBox;

    /**
     * Cached by the initial query; only its WAN name is copied into the request
     * setInternetWanInfo2 sends.
     */
    private InternetWanInfo internetWanInfo;

    private WifiInfo targetWifiInfo;

    private EditTextWithClear wifiPwdInput;

    @Override
    public int getLayoutId() {
        return R.layout.activity_ap_init_config;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        initView();
        initListener();
        initData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.info(TAG, "onActivityResult resultCode: %s", resultCode);
        Logger.info(TAG, "isDetectWiFiConnective: %s", waitingWifiSettingsResult);
        if (waitingWifiSettingsResult) {
            waitingWifiSettingsResult = false;
            startWifiDetection();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.info(TAG, "onDestroy");
        if (null != progressHelper) {
            progressHelper = null;
            progressDialog = null;
        }
        cancelTimer();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initView() {
        confirmButton = findViewById(R.id.btn_confirm);
        ((TextView) findViewById(com.huawei.netopen.common.R.id.tv_top_title_v2)).setText(R.string.telmex_guide_title);
        wifiNameInput = findViewById(R.id.ap_wifi_name);
        wifiPwdInput = findViewById(R.id.ap_wifi_pwd);
        // Starts masked; the preview checkbox below switches between the masking and plain
        // transformations.
        wifiPwdInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        SecurityViewHelper.applySecurityEditText(wifiPwdInput);
        previewWifiPwdCheckBox = findViewById(R.id.cb_preview_ap_pw);
        previewWifiPwdCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            wifiPwdInput.getMyEditText()
                    .setTransformationMethod(isChecked ? HideReturnsTransformationMethod.getInstance() :
                            PasswordTransformationMethod.getInstance());
            // Puts the cursor back at the end of the text after the transformation changes, and
            // keeps focus on the field.
            wifiPwdInput.getMyEditText().setSelection(wifiPwdInput.getInputText().length());
            wifiPwdInput.requestFocus();
            previewWifiPwdCheckBox.setSelected(isChecked);
        });
        webPwdTips = findViewById(R.id.tv_wifi_pwd_tips);
        // The same tip the sync checkbox shows when checked, with asterisks stripped.
        webPwdTips.setText(getString(com.huawei.netopen.common.R.string.set_webpsw_as_wifipsw).replace("*", ""));
        webConfigLayout = findViewById(R.id.ll_ap_web_config);
        syncWebWifiCheckBox = findViewById(R.id.cb_sync_web_wifi);
        webPwdInput = findViewById(R.id.ap_web_wifi_pwd);
        webPwdInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        SecurityViewHelper.applySecurityEditText(webPwdInput);
        previewWebPwdCheckBox = findViewById(R.id.cb_preview_ap_web_pw);
        previewWebPwdCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            webPwdInput.getMyEditText()
                    .setTransformationMethod(isChecked ? HideReturnsTransformationMethod.getInstance() :
                            PasswordTransformationMethod.getInstance());
            webPwdInput.getMyEditText().setSelection(webPwdInput.getInputText().length());
            webPwdInput.requestFocus();
            previewWebPwdCheckBox.setSelected(isChecked);
        });
    }

    private void initListener() {
        findViewById(com.huawei.netopen.common.R.id.iv_top_left_v2).setOnClickListener(v -> {
            finish();
        });
        syncWebWifiCheckBox.setOnClickListener(v -> {
            // Checked means the Wi-Fi password doubles as the web password, so the web password
            // block is hidden. The tip switches between the two rule strings, stripped of
            // asterisks as in initView.
            webConfigLayout.setVisibility(syncWebWifiCheckBox.isChecked() ? View.GONE : View.VISIBLE);
            webPwdTips.setText(
                    this.getString(syncWebWifiCheckBox.isChecked() ? com.huawei.netopen.common.R.string.set_webpsw_as_wifipsw :
                            com.huawei.netopen.common.R.string.web_and_wifi_pw_rul).replace("*", ""));
        });
        confirmButton.setOnClickListener(v -> onConfirmClicked());
    }

    private void initData() {
        apGateway = getIntent().getParcelableExtra("AP_INFO");
        // A PENDING AP is read without login, and the form is prefilled from its 2.4 GHz entry.
        // Any other status uses the logged-in query, which fills the band entries but leaves the
        // inputs empty.
        if (GatewayConfigStatus.PENDING.getValue().equals(apGateway.getInitConfigStatus())) {
            queryWifiInfoAllWithoutLogin();
        } else {
            queryWifiInfoAll();
        }
        // Runs alongside the Wi-Fi query with submit=false, so its result is only cached for later
        // submission.
        queryInternetWanInfo(false);
    }

    /**
     * One detection poll. Only the first gateway returned is examined. It must report DONE and
     * share apGateway's MAC; otherwise the next tick tries again.
     */
    private void searchGateway() {
        if (detectCountdown <= 0) {
            return;
        }
        Logger.info(TAG, "start searchGateway");
        ModuleFactory.getSDKService().searchGateway(new Callback<List<SearchedUserGateway>>() {
            @Override
            public void handle(List<SearchedUserGateway> gateways) {
                Logger.info(TAG, "searchGateway success");
                if (gateways == null || gateways.isEmpty()) {
                    return;
                }
                SearchedUserGateway gatewayTmp = gateways.get(0);
                if (!StringUtils.equals(gatewayTmp.getInitConfigStatus(), GatewayConfigStatus.DONE.getValue()) ||
                        !StringUtils.equals(gatewayTmp.getDeviceMac(), apGateway.getDeviceMac())) {
                    return;
                }
                // The searched entry replaces apGateway so step three receives the DONE record.
                apGateway = gatewayTmp;
                startStep3();
            }

            @Override
            public void exception(ActionException e) {
                // An error does not cancel the timer; later ticks keep searching until the
                // countdown runs out.
                dismissWaitingScreen();
                Logger.error(TAG, "searchGateway exception: %s, %s", e.getErrorCode(), e.getErrorMessage());
            }
        });
    }

    private void startStep3() {
        // Search callbacks can arrive after the screen has closed; nothing is started in that
        // case.
        if (isFinishing() || isDestroyed()) {
            Logger.info(TAG, "activity isFinishing or isDestroyed");
            return;
        }
        dismissProgressDialog();
        // Cancelling the timer stops later ticks from reaching here again, and disabling confirm
        // blocks another submission while the screen finishes.
        cancelTimer();
        confirmButton.setEnabled(false);
        Intent intent = new Intent(ApConfigStep2Activity.this, ApConfigStep3Activity.class);
        // After the exception path of setWebpwdAndWifiInfo, webPassword was never assigned, so it
        // may be null here.
        intent.putExtra("apWebPd", webPassword);
        intent.putExtra("AP_INFO", apGateway);
        startActivity(intent);
        finish();
    }

    private void cancelTimer() {
        if (detectTimer != null) {
            detectTimer.cancel();
            detectTimer = null;
        }
    }

    private void onConfirmClicked() {
        // validateInputs returns true when an input is invalid and has already shown its toast, so
        // true means stop.
        if (validateInputs()) {
            return;
        }
        searchGatewayAndShowDialog(true);
    }

    private void updateProgressMessage(String content) {
        // Only a visible dialog is updated; once dismissed or never created, the message is
        // dropped.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressHelper.setProcessDesc(content);
        }
    }

    /**
     * Called only from onActivityResult. Each call resets the countdown and starts a new 30-second
     * timer.
     */
    private void startWifiDetection() {
        updateProgressMessage(getString(R.string.wifi_connective_detecting));
        detectCountdown = DETECT_RETRY_COUNT;
        detectTimer = new CountDownTimer(DETECT_TIMEOUT_MS, DETECT_INTERVAL_MS) {
            @Override
            public void onTick(long millisUntilFinished) {
                Logger.info(TAG, "onTick");
                searchGateway();
                // The decrement follows the search, so countdown values 6 down to 1 search and the
                // tick that finds 0 does not.
                detectCountdown--;
            }

            @Override
            public void onFinish() {
                // The round ended without a DONE gateway, so the user is prompted again; returning
                // from settings starts another round.
                detectCountdown = 0;
                Logger.error(TAG, "check wifi connective after 12s failed.");
                openWifiSettings();
            }
        };
        detectTimer.start();
    }

    /**
     * Logged-in read of the AP's Wi-Fi entries. Unlike the login-free variant, it leaves the
     * inputs untouched and sets wifiInfoAll only when the list has at least one entry.
     */
    private void queryWifiInfoAll() {
        showWaitingScreen();
        Logger.info(TAG, "start getWiFiInfoAll");
        ModuleFactory.getSDKService().getWiFiInfoAll(apGateway.getDeviceMac(), new Callback<WiFiInfoAll>() {
            @Override
            public void handle(WiFiInfoAll wiFiInfoAll) {
                dismissWaitingScreen();
                Logger.info(TAG, "getWiFiInfoAll success");
                if (wiFiInfoAll == null || wiFiInfoAll.getWifiInfoList() == null) {
                    return;
                }
                for (WifiInfo wiFiInfo : wiFiInfoAll.getWifiInfoList()) {
                    wifiInfoAll = wiFiInfoAll;
                    // SSID index 1 is taken as the 2.4 GHz entry; the 5 GHz index is recomputed
                    // from the whole list on every iteration.
                    if (wiFiInfo.getSsidIndex() == 1) {
                        wifi24gInfo = wiFiInfo;
                    } else if (wiFiInfo.getSsidIndex() == WifiUtil.get5gIndex(wiFiInfoAll.getWifiInfoList())) {
                        wifi5gInfo = wiFiInfo;
                    }
                }
            }

            @Override
            public void exception(ActionException e) {
                dismissWaitingScreen();
                Logger.error(TAG, "getWiFiInfoAll exception: %s", e.toString());
            }
        });
    }

    /**
     * With submit=false the result is only cached. With submit=true the call came from
     * setInternetWanInfo2 finding no cache, and success calls it again. That call now passes the
     * null check, so no loop forms.
     */
    private void queryInternetWanInfo(boolean submit) {
        Logger.info(TAG, "start getInternetWanInfo");
        ModuleFactory.getSDKService().getInternetWanInfo(apGateway.getDeviceMac(), false, new Callback<InternetWanInfo>() {
            @Override
            public void handle(InternetWanInfo internetWanInfo) {
                if (internetWanInfo == null) {
                    Logger.error(TAG, "getInternetWanInfo result is null");
                    dismissProgressDialog();
                    return;
                }
                Logger.info(TAG, "getInternetWanInfo success");
                ApConfigStep2Activity.this.internetWanInfo = internetWanInfo;
                if (submit) {
                    setInternetWanInfo2();
                }
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(TAG, "queryInternetWanInfo exception: %s", e.toString());
                // Errors are toasted in both modes, but the dialog is dismissed only when a
                // submission is waiting on it.
                ToastUtil.show(ApConfigStep2Activity.this, ErrorCode.getErrorMsg(e.getErrorCode()));
                if (submit) {
                    dismissProgressDialog();
                }
            }
        });
    }

    /**
     * Used while the AP is still PENDING. wifiInfoAll is stored before the checks, so a null or
     * empty result still replaces it.
     */
    private void queryWifiInfoAllWithoutLogin() {
        showWaitingScreen();
        Logger.info(TAG, "start getWiFiInfoAllWithoutLogin");
        ModuleFactory.getSDKService().getWiFiInfoAllWithoutLogin(apGateway.getDeviceMac(), new Callback<WiFiInfoAll>() {
            @Override
            public void handle(WiFiInfoAll wiFiInfoAll) {
                dismissWaitingScreen();
                Logger.info(TAG, "getWiFiInfoAllWithoutLogin success");
                wifiInfoAll = wiFiInfoAll;
                if (wiFiInfoAll == null || wiFiInfoAll.getWifiInfoList() == null || wiFiInfoAll.getWifiInfoList().isEmpty()) {
                    Logger.error(TAG, "getWiFiInfoAllWithoutLogin wifi info is empty");
                    return;
                }
                // The G2P4 filter only gates what follows. Without any 2.4 GHz radio entry,
                // nothing is selected or prefilled, although entries are then picked by SSID
                // index, not radio type.
                List<WifiInfo> wifiList24G = wiFiInfoAll.getWifiInfoList()
                        .stream()
                        .filter(wifiInfo -> wifiInfo.getRadioType() == RadioType.G2P4)
                        .collect(Collectors.toList());
                if (wifiList24G == null || wifiList24G.isEmpty()) {
                    Logger.error(TAG, "wifiList24G info is empty");
                    return;
                }
                for (WifiInfo wiFiInfo : wiFiInfoAll.getWifiInfoList()) {
                    if (wiFiInfo.getSsidIndex() == 1) {
                        wifi24gInfo = wiFiInfo;
                    } else if (wiFiInfo.getSsidIndex() == WifiUtil.get5gIndex(wiFiInfoAll.getWifiInfoList())) {
                        wifi5gInfo = wiFiInfo;
                    }
                }
                // Prefills the form with the 2.4 GHz entry's current name and password.
                if (wifi24gInfo != null) {
                    wifiNameInput.setText(wifi24gInfo.getSsid());
                    wifiPwdInput.setText(wifi24gInfo.getPassword());
                }
            }

            @Override
            public void exception(ActionException e) {
                dismissWaitingScreen();
                Logger.error(TAG, "queryWifiAllWithoutLogin exception: %s", e.toString());
            }
        });
    }

    private void searchGatewayAndShowDialog(boolean isShowDialog) {
        Logger.info(TAG, "start searchGateway");
        ModuleFactory.getSDKService().searchGateway(new Callback<List<SearchedUserGateway>>() {
            @Override
            public void handle(List<SearchedUserGateway> gateways) {
                Logger.info(TAG, "searchGateway success");
                // Both the waiting screen and any earlier progress dialog are dismissed first, so
                // each submission starts with a newly built dialog.
                dismissWaitingScreen();
                dismissProgressDialog();
                if (gateways != null && !gateways.isEmpty()) {
                    SearchedUserGateway gateway = gateways.get(0);
                    // The status checked is the stored apGateway's, not the searched one. An AP
                    // that is already DONE never triggers a submission: confirm moves on if the
                    // first result has the same MAC and otherwise does nothing.
                    if (StringUtils.equals(apGateway.getInitConfigStatus(), GatewayConfigStatus.DONE.getValue())) {
                        if (StringUtils.equals(gateway.getDeviceMac(), apGateway.getDeviceMac())) {
                            startStep3();
                        }
                        return;
                    }
                }
                // A new progress dialog and a submission happen only on a user-triggered call, and
                // only before the AP has accepted a previous submission or failed it with an
                // exception.
                if (!(isShowDialog && !dialogShown)) {
                    return;
                }
                progressHelper = new ApProcessDialog.ProcessDialogBuilder(ApConfigStep2Activity.this);
                progressDialog = progressHelper.create();
                // The dialog cannot be cancelled; it stays up through the WAN and Wi-Fi requests
                // and detection, and is closed by a failure or startStep3.
                progressDialog.setCancelable(false);
                progressDialog.show();
                setInternetWanInfo2();
            }

            @Override
            public void exception(ActionException e) {
                dismissWaitingScreen();
                dismissProgressDialog();
                Logger.error(TAG, "searchGateway exception: %s, %s", e.getErrorCode(), e.getErrorMessage());
                ToastUtil.show(ApConfigStep2Activity.this, ErrorCode.getErrorMsg(e.getErrorCode()));
            }
        });
    }

    /**
     * Switches the AP's WAN to IP-routed DHCP. Only connection type, addressing type and the
     * cached WAN name are set on the new request object.
     */
    private void setInternetWanInfo2() {
        if (internetWanInfo == null) {
            // With no cached WAN info, it is fetched first; queryInternetWanInfo(true) calls back
            // here on success.
            queryInternetWanInfo(true);
            return;
        }
        InternetWanInfo newInternetWanInfo = new InternetWanInfo();
        newInternetWanInfo.setConnectionType(GatewayConnectionType.IP_ROUTED);
        newInternetWanInfo.setAddressingType(GatewayAddressingType.DHCP);
        newInternetWanInfo.setWanName(internetWanInfo.getWanName());
        Logger.info(TAG, "start setInternetWanInfo");
        ModuleFactory.getSDKService()
                .setInternetWanInfo(apGateway.getDeviceMac(), false, newInternetWanInfo, new Callback<SetInternetWanInfoResult>() {
                    @Override
                    public void handle(SetInternetWanInfoResult result) {
                        dismissWaitingScreen();
                        Logger.info(TAG, "setInternetWanInfo result=%s", result.isSuccess());
                        // Wi-Fi settings are sent only after the WAN change succeeds; a false
                        // result closes the dialog without a toast.
                        if (result.isSuccess()) {
                            submitWifiSettings();
                        } else {
                            dismissProgressDialog();
                        }
                    }

                    @Override
                    public void exception(ActionException e) {
                        dismissWaitingScreen();
                        dismissProgressDialog();
                        Logger.error(TAG, "setInternetWanInfo:errorCode=%s, errorMsg=%s", e.getErrorCode(), e.getErrorMessage());
                        ToastUtil.show(ApConfigStep2Activity.this, ErrorCode.getErrorMsg(e.getErrorCode()));
                    }
                });
    }

    private void submitWifiSettings() {
        WebPwdAndWifiInfo webPwdAndWifiInfo = new WebPwdAndWifiInfo();
        webPwdAndWifiInfo.setGatewayConfigStatus(GatewayConfigStatus.DONE);
        // When sync is checked the web password is read from the Wi-Fi password field, matching
        // validateInputs, which then checks only that field.
        EditTextWithClear pwdView = syncWebWifiCheckBox.isChecked() ? wifiPwdInput : webPwdInput;
        webPwdAndWifiInfo.setWebPassword(String.valueOf(pwdView.getInputText()));

        // The cached entry for the band that WifiUtil.is5gConnectType reports is changed in place
        // and sent.
        WifiInfo wifiInfo = WifiUtil.is5gConnectType(this) ? wifi5gInfo : wifi24gInfo;
        if (wifiInfo == null) {
            Logger.error(TAG, "wifi info of current band is null");
            ToastUtil.show(ApConfigStep2Activity.this, getString(com.huawei.netopen.common.R.string.set_fail));
            dismissProgressDialog();
            return;
        }
        // Dual-band combine is switched on only when the AP reports support; otherwise the entry's
        // own value is kept.
        if (wifiInfoAll != null && wifiInfoAll.isSupportDualbandCombine()) {
            wifiInfo.setDualbandCombine(DualbandCombineStatus.DUALBAND_COMBINE_ON);
        }
        // Encryption is set to WPA_PSK2 whatever the entry held before.
        wifiInfo.setEncrypt(EncryptMode.WPA_PSK2);
        wifiInfo.setSsid(wifiNameInput.getInputText());
        wifiInfo.setPassword(String.valueOf(wifiPwdInput.getInputText()));
        webPwdAndWifiInfo.setWifiInfo(wifiInfo);
        webPwdAndWifiInfo.setSsidIndex(wifiInfo.getSsidIndex());

        setWebPwdAndWifiInfo(webPwdAndWifiInfo, wifiInfo);
    }

    private void setWebPwdAndWifiInfo(WebPwdAndWifiInfo webPwdAndWifiInfo, WifiInfo wifiInfo) {
        targetWifiInfo = wifiInfo;
        // The web password is stored in the ApConfigUtil instance before the request, so it is set
        // there even if the request fails.
        ApConfigUtil.getInstance().setAdminPassword(webPwdAndWifiInfo.getWebPassword());
        Logger.info(TAG, "start setWebpwdAndWifiInfo");
        ModuleFactory.getSDKService().setWebpwdAndWifiInfo(apGateway.getDeviceMac(), false, webPwdAndWifiInfo, new Callback<WebPwdAndWifiInfoResult>() {
            @Override
            public void handle(WebPwdAndWifiInfoResult result) {
                // Once the AP has accepted the settings, a later confirm click will not build
                // another dialog or resubmit the settings.
                Logger.info(TAG, "setWebpwdAndWifiInfo result=%s", result.isSuccess());
                // On success, the password is kept for step three and the settings prompt follows
                // POST_DELAY_MS later while the progress dialog stays up.
                if (result.isSuccess()) {
                    dialogShown = true;
                    webPassword = webPwdAndWifiInfo.getWebPassword();
                    postOpenWifiSettings();
                } else {
                    ToastUtil.show(ApConfigStep2Activity.this, getString(com.huawei.netopen.common.R.string.set_fail));
                    dismissProgressDialog();
                }
            }

            @Override
            public void exception(ActionException e) {
                // An exception follows the success path except that webPassword is not stored.
                dialogShown = true;
                Logger.error(TAG, "setWebpwdAndWifiInfo exception: ", e);
                postOpenWifiSettings();
            }
        });
    }

    private void openWifiSettings() {
        // This runs from a delayed post or from the timer's onFinish, possibly after the screen
        // has closed.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        ApWifiErrorDialog.WifiErrorDialogBuilder wifiErrorDialogBuilder = new ApWifiErrorDialog.WifiErrorDialogBuilder(this);
        wifiErrorDialogBuilder.setCallback(new CommonCallbackUtil.CommonCallback<Boolean>() {
            @Override
            public void handle(Boolean isCancel) {
                // Whatever Boolean the dialog passes, a settings result is now awaited and the
                // system Wi-Fi settings are opened with request code 1212.
                waitingWifiSettingsResult = true;
                Intent intent = new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS);
                try {
                    startActivityForResult(intent, 1212);
                } catch (ActivityNotFoundException e) {
                    // Without a settings activity the flag stays set, so the next activity result
                    // of any kind starts detection.
                    Logger.error(TAG, "ActivityNotFoundException");
                }
            }
        }).create().show();
    }

    private void postOpenWifiSettings() {
        // Posted on the application's handler, so destroying the activity does not remove it;
        // openWifiSettings checks that itself.
        BaseApplication.getInstance().getHandler().postDelayed(this::openWifiSettings, POST_DELAY_MS);
    }

    private void dismissProgressDialog() {
        // References are kept after dismissing, which is why updateProgressMessage checks
        // isShowing rather than null.
        if (progressDialog != null) progressDialog.dismiss();
    }

    /**
     * Returns true at the first failing rule, after showing its toast; false means every rule
     * passed.
     */
    private boolean validateInputs() {
        if (wifiNameInput.getInputText().length() == 0) {
            ToastUtil.show(this, com.huawei.netopen.common.R.string.wifi_setting_ssid_cannot_empty);
            wifiNameInput.requestFocus();
            return true;
        } else if (wifiNameInput.getInputText().length() > 32) {
            ToastUtil.show(this, com.huawei.netopen.common.R.string.mws_wifinameoverlength);
            return true;
        } else if (syncWebWifiCheckBox.isChecked() &&
                !PasswordValidator.isValidPassword(wifiPwdInput.getInputText(), MIN_WIFI_PASSWORD_LENGTH, MAX_PASSWORD_LENGTH)) {
            ToastUtil.show(this, com.huawei.netopen.common.R.string.set_webpsw_as_wifipsw);
            wifiPwdInput.requestFocus();
            return true;
        } else if (!syncWebWifiCheckBox.isChecked()) {
            // With sync unchecked, the Wi-Fi password is checked here only for its minimum length;
            // a 7-character password fails.
            if (wifiPwdInput.getInputText().length() < MIN_WIFI_PASSWORD_LENGTH) {
                ToastUtil.show(this, com.huawei.netopen.common.R.string.web_and_wifi_pw_rul);
                wifiPwdInput.requestFocus();
                return true;
            }
            // The separate web password must pass PasswordValidator for 6 to 16 characters.
            if (!PasswordValidator.isValidPassword(webPwdInput.getInputText(), MIN_WEB_PASSWORD_LENGTH, MAX_PASSWORD_LENGTH)) {
                webPwdInput.requestFocus();
                ToastUtil.show(this, getString(com.huawei.netopen.common.R.string.web_pwd_rule));
                return true;
            }
        }
        return false;
    }
}
