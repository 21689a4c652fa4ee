/*
 * Lets the user pick how the home gateway reaches the internet (dial-up account, automatic
 * addressing, or static IP), pre-filled from the gateway's current WAN settings. init wires the
 * views and listeners, then queryWanInfo fetches the WAN record through the SDK and showWanInfo
 * selects the matching option and fills the fields. The next button runs validateAndSave, which
 * checks only the fields of the chosen option and then has saveWanInfo send the new record. After
 * a successful save a countdown timer keeps re-running queryWanInfo, and the first successful
 * re-query opens the Wi-Fi setup screen; the shared countDownTimer field is what tells showWanInfo
 * that a save is pending.
 */
package com.huawei.netopen.homenetwork.versiontwo;

import com.huawei.netopen.module.registeredusers.activity.OnlySettingWifiVtActivity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.netopen.R;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.utils.common.IpUtils;
import com.huawei.netopen.common.utils.app.TextUtil;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.globalconf.BaseApplication;
import com.huawei.netopen.homenetwork.common.utils.NavigationUtil;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.GatewayAddressingType;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.GatewayConnectionType;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wan.InternetWanInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wan.SetInternetWanInfoResult;
import com.huawei.netopen.common.activity.SecureBaseActivity;
import com.huawei.netopen.module.core.utils.ErrorMessageUtil;

import unnamed.PreferenceStore;

public class ConfigurationRouterVtActivity extends SecureBaseActivity implements View.OnClickListener {

    /**
     * Log tag used by both SDK callbacks.
     */
    private static final String TAG = ConfigurationRouterVtActivity.class.getSimpleName();

    /**
     * Total length of the post-save status check; with the 5000 ms tick this allows up to about
     * six WAN re-queries.
     */
    private static final long WAIT_TIMEOUT_MS = 30000L;

    private static final long TICK_INTERVAL_MS = 5000L;

    private ImageView backButton;

    private TextView description;

    private CheckBox dialCheckBox;

    private LinearLayout dialList;

    private EditText broadbandAccount;

    private ImageView accountClear;

    private EditText broadbandPassword;

    private ImageView passwordPreview;

    private CheckBox autoCheckBox;

    private CheckBox ipCheckBox;

    private LinearLayout ipList;

    private EditText ipAddress;

    private ImageView ipClear;

    private EditText subnetMask;

    private ImageView subnetClear;

    private EditText gateway;

    private ImageView gatewayClear;

    private EditText dnsServer;

    private ImageView dnsClear;

    private EditText backupDns;

    private ImageView backupDnsClear;

    private TextView preButton;

    private TextView nextButton;

    /**
     * Name of the WAN connection from the last successful query; saveWanInfo sends it back so the
     * gateway can match the connection being changed, and it stays null if no query has succeeded.
     */
    private String wanName;

    private View dialLine;

    /**
     * Non-null only between a successful save and either the first successful re-query or the end
     * of the timeout; showWanInfo reads this to decide whether to move on to Wi-Fi setup.
     */
    private CountDownTimer countDownTimer;

    /**
     * Starts true, so the password field opens masked; each tap on the preview icon flips it.
     */
    private boolean passwordHidden = true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_configuration_router;
    }

    @Override
    protected void setStatusBar(int color, boolean isTranslucent, boolean dark) {
        // The requested color and translucency are ignored: this screen always uses the gray
        // background and an opaque bar, and only the dark flag is passed through.
        super.setStatusBar(R.color.gray_background_v3, false, dark);
    }

    @Override
    protected void onDestroy() {
        // Cancelling here stops further ticks, so queryWanInfo is not called on an activity that
        // is being destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setSwipeBackEnable(false);
        // Views must be looked up first because the listeners and watchers set up next dereference
        // these fields, and the query is sent last so its callback finds every view ready.
        initViews();
        initListeners();
        queryWanInfo();
    }

    private void initViews() {
        backButton = findViewById(R.id.iv_top_left);
        TextView titleTextView = findViewById(R.id.iv_top_title);
        titleTextView.setText(R.string.register_network_settings);
        dialCheckBox = findViewById(R.id.cb_dial);
        description = findViewById(R.id.tv_description);
        dialLine = findViewById(R.id.line_dial);
        dialList = findViewById(R.id.ll_dial_list);
        broadbandAccount = findViewById(R.id.et_broadband_account);
        accountClear = findViewById(R.id.iv_account_clear);
        broadbandPassword = findViewById(R.id.et_broadband_pw);
        passwordPreview = findViewById(R.id.iv_preview_pw);
        autoCheckBox = findViewById(R.id.cb_auto);
        ipCheckBox = findViewById(R.id.cb_ip);
        ipList = findViewById(R.id.ll_ip_list);
        ipAddress = findViewById(R.id.et_ip_adress);
        ipClear = findViewById(R.id.iv_ip_clear);
        subnetMask = findViewById(R.id.et_son_net);
        subnetClear = findViewById(R.id.iv_son_net_clear);
        gateway = findViewById(R.id.et_gateway);
        gatewayClear = findViewById(R.id.iv_gateway_clear);
        dnsServer = findViewById(R.id.et_dns_service);
        dnsClear = findViewById(R.id.iv_dns_clear);
        backupDns = findViewById(R.id.et_back_up__adress);
        backupDnsClear = findViewById(R.id.iv_back_up_dns_clear);
        preButton = findViewById(R.id.tv_pre);
        nextButton = findViewById(R.id.tv_next);
    }

    private void initListeners() {
        backButton.setOnClickListener(v -> onBackClick(v));
        accountClear.setOnClickListener(v -> onAccountClearClick(v));
        passwordPreview.setOnClickListener(this);
        ipClear.setOnClickListener(this);
        subnetClear.setOnClickListener(this);
        gatewayClear.setOnClickListener(this);
        dnsClear.setOnClickListener(this);
        backupDnsClear.setOnClickListener(this);
        preButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        dialCheckBox.setOnClickListener(v -> onDialCheckClick(v));
        autoCheckBox.setOnClickListener(v -> onAutoCheckClick(v));
        ipCheckBox.setOnClickListener(v -> onIpCheckClick(v));
        initAccountAndPasswordWatchers();
        initIpFieldWatchers();
    }

    private void onBackClick(View v) {
        // In mobile mode the shared navigation helper decides where back goes; otherwise the
        // activity just closes.
        if (BaseApplication.getInstance().isMobileMode()) {
            NavigationUtil.navigateBack(this);
        } else {
            finish();
        }
    }

    private void onAccountClearClick(View v) {
        broadbandAccount.setText("");
    }

    /**
     * The three check boxes act as one radio group: checking one unchecks the other two, and
     * tapping the checked box re-checks it, so exactly one stays selected after a tap. Dial-up
     * shows the account list and hides the IP list.
     */
    private void onDialCheckClick(View v) {
        if (dialCheckBox.isChecked()) {
            autoCheckBox.setChecked(false);
            ipCheckBox.setChecked(false);
            setDialListVisible(false);
            setIpListVisible(true);
        } else {
            dialCheckBox.setChecked(true);
        }
    }

    /**
     * Automatic addressing needs no input, so both the account list and the IP list are hidden and
     * only the divider line is shown.
     */
    private void onAutoCheckClick(View v) {
        if (autoCheckBox.isChecked()) {
            dialCheckBox.setChecked(false);
            ipCheckBox.setChecked(false);
            setDialListVisible(true);
            setIpListVisible(true);
        } else {
            autoCheckBox.setChecked(true);
        }
    }

    /**
     * Static IP hides the account list and shows the IP fields.
     */
    private void onIpCheckClick(View v) {
        if (ipCheckBox.isChecked()) {
            dialCheckBox.setChecked(false);
            autoCheckBox.setChecked(false);
            setDialListVisible(true);
            setIpListVisible(false);
        } else {
            ipCheckBox.setChecked(true);
        }
    }

    /**
     * Passing true hides the IP list and false shows it; the check box handlers rely on this
     * meaning.
     */
    private void setIpListVisible(boolean visible) {
        ipList.setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    /**
     * Passing true hides the account list and shows the divider line in its place; false shows the
     * list and hides the line.
     */
    private void setDialListVisible(boolean visible) {
        if (visible) {
            dialList.setVisibility(View.GONE);
            dialLine.setVisibility(View.VISIBLE);
        } else {
            dialList.setVisibility(View.VISIBLE);
            dialLine.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        int vid = v.getId();
        if (vid == R.id.iv_preview_pw) {
            // When the password is hidden the first tap shows plain text and marks the icon
            // selected; the flag is flipped afterwards so the next tap reverses both.
            broadbandPassword.setTransformationMethod(passwordHidden ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
            passwordPreview.setSelected(passwordHidden);
            passwordHidden = !passwordHidden;
            // Changing the transformation method moves the cursor, so it is put back at the end of
            // the text.
            broadbandPassword.setSelection(broadbandPassword.getText().length());
        } else if (vid == R.id.iv_ip_clear) {
            ipAddress.setText("");
        } else if (vid == R.id.iv_son_net_clear) {
            subnetMask.setText("");
        } else if (vid == R.id.iv_gateway_clear) {
            gateway.setText("");
        } else if (vid == R.id.iv_dns_clear) {
            dnsServer.setText("");
        } else if (vid == R.id.iv_back_up_dns_clear) {
            backupDns.setText("");
        } else if (vid == R.id.tv_pre) {
            // Goes to Wi-Fi setup without saving anything; this button is shown only when the last
            // query reported a connected WAN.
            startActivity(new Intent(this, OnlySettingWifiVtActivity.class));
        } else if (vid == R.id.tv_next) {
            validateAndSave();
        }
    }

    /**
     * Also called on every tick of the post-save timer, so each call shows its own waiting screen
     * and each callback dismisses it.
     */
    private void queryWanInfo() {
        showWaitingScreen();
        // The gateway is addressed by the MAC stored in preferences under this key; saveWanInfo
        // reads the same key.
        String mac = PreferenceStore.getString("LOCAL_ONT_MAC");
        ModuleFactory.getSDKService().getInternetWanInfo(mac, false, new Callback<InternetWanInfo>() {
            @Override
            public void handle(InternetWanInfo internetWanInfo) {
                Logger.debug(TAG, "getInternetWanInfo success");
                dismissWaitingScreen();
                // A null record leaves the screen unchanged and skips showWanInfo, so a pending
                // post-save timer keeps running.
                if (internetWanInfo == null) {
                    return;
                }
                // Only the exact status string "Connected" counts as online; any other value shows
                // the disconnected text and hides the previous button.
                if ("Connected".equals(internetWanInfo.getConnectionStatus())) {
                    description.setText(getString(R.string.register_network_normal));
                    preButton.setVisibility(View.VISIBLE);
                } else {
                    description.setText(getString(R.string.register_network_disconnected));
                    preButton.setVisibility(View.GONE);
                }
                wanName = internetWanInfo.getWanName();
                showWanInfo(internetWanInfo);
            }

            @Override
            public void exception(ActionException e) {
                dismissWaitingScreen();
                // On failure the dial-up option is selected when no option is selected yet. Error
                // codes not listed below leave the description text unchanged.
                if (!autoCheckBox.isChecked() && !ipCheckBox.isChecked()) {
                    dialCheckBox.setChecked(true);
                }
                Logger.error(TAG, e.toString());
                // Each known error code hides the previous button and shows its own guidance text;
                // the comparison is on the full error code string.
                if ("HomeGatewayService.KernelPlugin.HG_NO_INTERNET_WAN".equals(e.getErrorCode())) {
                    preButton.setVisibility(View.GONE);
                    description.setText(getString(R.string.go_to_web_config_gateway));
                } else if ("HomeGatewayService.KernelPlugin.HG_MUTI_INTERNET_WAN".equals(e.getErrorCode())) {
                    preButton.setVisibility(View.GONE);
                    description.setText(getString(R.string.gateway_has_no_port));
                } else if ("HomeGatewayService.KernelPlugin.UNKNOWN".equals(e.getErrorCode())) {
                    preButton.setVisibility(View.GONE);
                    description.setText(getString(R.string.query_failed_try_again));
                }
            }
        });
    }

    /**
     * Sets the check boxes and visibility directly, matching what the tap handlers would produce
     * for each option. A connection type or addressing type outside these three pairs leaves the
     * check boxes untouched but still fills the fields.
     */
    private void showWanInfo(InternetWanInfo internetWanInfo) {
        if ("PPPoE_Routed".equals(internetWanInfo.getGatewayConnectionType())) {
            dialCheckBox.setChecked(true);
            dialLine.setVisibility(View.GONE);
            dialList.setVisibility(View.VISIBLE);
            ipList.setVisibility(View.GONE);
        } else if ("IP_Routed".equals(internetWanInfo.getGatewayConnectionType()) && "DHCP".equals(internetWanInfo.getGatewayAddressingType())) {
            autoCheckBox.setChecked(true);
            dialLine.setVisibility(View.VISIBLE);
            dialList.setVisibility(View.GONE);
            ipList.setVisibility(View.GONE);
        } else if ("IP_Routed".equals(internetWanInfo.getGatewayConnectionType()) && "Static".equals(internetWanInfo.getGatewayAddressingType())) {
            ipCheckBox.setChecked(true);
            dialLine.setVisibility(View.VISIBLE);
            dialList.setVisibility(View.GONE);
            ipList.setVisibility(View.VISIBLE);
        }
        // Filling the fields fires the text watchers, so each clear or preview icon appears only
        // for fields that received non-blank text.
        broadbandAccount.setText(internetWanInfo.getPppoeUsername());
        broadbandPassword.setText(internetWanInfo.getPppoePassword());
        gateway.setText(internetWanInfo.getGateWay());
        ipAddress.setText(internetWanInfo.getIpAddress());
        subnetMask.setText(internetWanInfo.getSubNetMask());
        dnsServer.setText(internetWanInfo.getDns1());
        backupDns.setText(internetWanInfo.getDns2());
        // A running timer means the WAN was just saved; a successful re-query moves on to the Wi-Fi setup
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
            dismissWaitingScreen();
            startActivity(new Intent(this, OnlySettingWifiVtActivity.class));
        }
    }

    private void initAccountAndPasswordWatchers() {
        // Each watcher trims before testing, so a field holding only spaces keeps its clear icon
        // hidden.
        broadbandAccount.addTextChangedListener(new TextUtil.CommonTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                boolean accountEmpty = TextUtils.isEmpty(broadbandAccount.getText().toString().trim());
                accountClear.setVisibility(accountEmpty ? View.GONE : View.VISIBLE);
            }
        });
        broadbandPassword.addTextChangedListener(new TextUtil.CommonTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                boolean passwordEmpty = TextUtils.isEmpty(broadbandPassword.getText().toString().trim());
                passwordPreview.setVisibility(passwordEmpty ? View.GONE : View.VISIBLE);
            }
        });
        // Applied once at setup; with passwordHidden still true this masks the password until the
        // preview icon is tapped.
        broadbandPassword.setTransformationMethod(
                !passwordHidden ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
    }

    /**
     * Same pattern as the account watchers: each IP field shows its clear icon only while it holds
     * non-blank text.
     */
    private void initIpFieldWatchers() {
        ipAddress.addTextChangedListener(new TextUtil.CommonTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                boolean ipEmpty = TextUtils.isEmpty(ipAddress.getText().toString().trim());
                ipClear.setVisibility(ipEmpty ? View.GONE : View.VISIBLE);
            }
        });
        gateway.addTextChangedListener(new TextUtil.CommonTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                boolean gatewayEmpty = TextUtils.isEmpty(gateway.getText().toString().trim());
                gatewayClear.setVisibility(gatewayEmpty ? View.GONE : View.VISIBLE);
            }
        });
        subnetMask.addTextChangedListener(new TextUtil.CommonTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                boolean subnetEmpty = TextUtils.isEmpty(subnetMask.getText().toString().trim());
                subnetClear.setVisibility(subnetEmpty ? View.GONE : View.VISIBLE);
            }
        });
        dnsServer.addTextChangedListener(new TextUtil.CommonTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                boolean dnsEmpty = TextUtils.isEmpty(dnsServer.getText().toString().trim());
                dnsClear.setVisibility(dnsEmpty ? View.GONE : View.VISIBLE);
            }
        });
        backupDns.addTextChangedListener(new TextUtil.CommonTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                boolean backupDnsEmpty = TextUtils.isEmpty(backupDns.getText().toString().trim());
                backupDnsClear.setVisibility(backupDnsEmpty ? View.GONE : View.VISIBLE);
            }
        });
    }

    /**
     * Checks run in screen order and stop at the first failure with a toast, so only one message
     * shows at a time. Automatic addressing has no checks and saves straight away.
     */
    private void validateAndSave() {
        if (dialCheckBox.isChecked()) {
            if (TextUtils.isEmpty(broadbandAccount.getText().toString().trim())) {
                ToastUtil.show(this, getString(R.string.register_broadband_account_cannot_empty));
                return;
            }
            if (TextUtils.isEmpty(broadbandPassword.getText().toString().trim())) {
                ToastUtil.show(this, getString(R.string.register_broadband_password_cannot_empty));
                return;
            }
        }
        if (ipCheckBox.isChecked()) {
            String ipTxt = ipAddress.getText().toString().trim();
            if (TextUtils.isEmpty(ipTxt)) {
                ToastUtil.show(this, getString(R.string.register_IP_address_cannot_empty));
                return;
            }
            // The IP address and the subnet mask go through the same format check from IpUtils.
            if (!IpUtils.isMaskOrIp(ipTxt)) {
                ToastUtil.show(this, getString(R.string.register_invalid_ip_address));
                return;
            }
            String maskTxt = subnetMask.getText().toString().trim();
            if (TextUtils.isEmpty(maskTxt)) {
                ToastUtil.show(this, getString(R.string.register_subnet_mask_cannot_empty));
                return;
            }
            if (!IpUtils.isMaskOrIp(maskTxt)) {
                ToastUtil.show(this, getString(R.string.register_invalid_subnet_mask));
                // An invalid mask is also cleared from the field, unlike an invalid IP address,
                // which is left in place for editing.
                subnetMask.setText("");
                return;
            }
            // The gateway is only checked for being non-blank, and the two DNS fields are not
            // checked at all.
            if (TextUtils.isEmpty(gateway.getText().toString().trim())) {
                ToastUtil.show(this, getString(R.string.register_default_gateway_cannot_empty));
                return;
            }
        }
        saveWanInfo();
    }

    /**
     * Builds a new record holding only the fields of the selected option, all trimmed; for
     * example, in dial-up mode only the connection type, account and password are set. The if-else
     * order means dial-up wins if more than one box were checked.
     */
    private void saveWanInfo() {
        InternetWanInfo internetWanInfo = new InternetWanInfo();
        if (dialCheckBox.isChecked()) {
            internetWanInfo.setConnectionType(GatewayConnectionType.PPPOE_ROUTED);
            internetWanInfo.setPppoeUsername(broadbandAccount.getText().toString().trim());
            internetWanInfo.setPppoePassword(broadbandPassword.getText().toString().trim());
        } else if (autoCheckBox.isChecked()) {
            internetWanInfo.setConnectionType(GatewayConnectionType.IP_ROUTED);
            internetWanInfo.setAddressingType(GatewayAddressingType.DHCP);
        } else if (ipCheckBox.isChecked()) {
            internetWanInfo.setConnectionType(GatewayConnectionType.IP_ROUTED);
            internetWanInfo.setAddressingType(GatewayAddressingType.STATIC);
            internetWanInfo.setGateWay(gateway.getText().toString().trim());
            internetWanInfo.setIpAddress(ipAddress.getText().toString().trim());
            internetWanInfo.setSubNetMask(subnetMask.getText().toString().trim());
            internetWanInfo.setDns1(dnsServer.getText().toString().trim());
            internetWanInfo.setDns2(backupDns.getText().toString().trim());
        }
        internetWanInfo.setWanName(wanName);
        showWaitingScreen();
        String homeGatewayMac = PreferenceStore.getString("LOCAL_ONT_MAC");
        ModuleFactory.getSDKService().setInternetWanInfo(homeGatewayMac, false, internetWanInfo, new Callback<SetInternetWanInfoResult>() {
            @Override
            public void handle(SetInternetWanInfoResult setInternetWanInfo) {
                dismissWaitingScreen();
                // Only a success result starts the status check; a result that is not a success
                // just removes the waiting screen with no message.
                if (setInternetWanInfo.isSuccess()) {
                    startNetworkCheckCountdown();
                }
            }

            @Override
            public void exception(ActionException e) {
                dismissWaitingScreen();
                Logger.error(TAG, "setInternetWanInfo:errorCode=%s, errorMsg=%s", e.getErrorCode(), e.getErrorMessage());
                // The error code is turned into a user-facing message by the shared error utility.
                ToastUtil.show(ConfigurationRouterVtActivity.this, ErrorMessageUtil.getErrorMessage(e.getErrorCode()));
            }
        });
    }

    private void startNetworkCheckCountdown() {
        // The description text changes on every successful save, even if a countdown is already
        // running.
        description.setText(getString(R.string.set_success_checking_network_status));
        // The null check stops a second save from starting a second timer while one is already
        // counting down.
        if (countDownTimer == null) {
            // Re-query the WAN status on every tick until the timeout
            countDownTimer = new CountDownTimer(WAIT_TIMEOUT_MS, TICK_INTERVAL_MS) {
                // Clearing the field at timeout means a later successful query no longer jumps to
                // Wi-Fi setup; the user stays on this screen.
                @Override
                public void onFinish() {
                    if (countDownTimer != null) {
                        countDownTimer = null;
                    }
                }

                @Override
                public void onTick(long l) {
                    queryWanInfo();
                }
            };
            countDownTimer.start();
        }
    }
}
