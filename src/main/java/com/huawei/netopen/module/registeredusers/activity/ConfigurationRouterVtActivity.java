/*
 * Reads the gateway's internet WAN settings, lets the user choose exactly one access mode (PPPoE
 * dial-up, DHCP automatic or static IP), then validates and writes the new settings back to the
 * gateway. init finds the views, wires the listeners and calls queryWanInfo, whose success
 * callback fills the form through showWanInfo. The next button runs validateInputs, then
 * submitWanInfo, and a successful save runs startNetworkCheck. That check starts statusTimer,
 * which calls queryWanInfo on each tick. While statusTimer is set, the first successful query
 * cancels it and opens the Wi-Fi setup screen. wanName from the last query is sent back with each
 * save.
 */
package com.huawei.netopen.module.registeredusers.activity;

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

import com.huawei.netopen.common.activity.SecureBaseActivity;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.globalconf.BaseApplication;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.utils.app.IntentUtil;
import com.huawei.netopen.common.utils.app.TextUtil;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.utils.common.ErrorCode;
import com.huawei.netopen.common.utils.common.IpUtils;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.GatewayAddressingType;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.GatewayConnectionType;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wan.InternetWanInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wan.SetInternetWanInfoResult;
import com.huawei.netopen.module.registeredusers.R;

/**
 * Serves as the click listener for the clear icons, the password preview icon and the pre and next
 * buttons, dispatching them by view id in onClick. The back button and the three mode boxes use
 * lambdas instead.
 */
public class ConfigurationRouterVtActivity extends SecureBaseActivity implements View.OnClickListener {
    private static final String TAG = ConfigurationRouterVtActivity.class.getSimpleName();

    /**
     * Length of the post-save polling window. With the 5 second interval below, the timer queries
     * the gateway about six times before onFinish runs.
     */
    private static final long WAN_CHECK_TIMEOUT_MS = 30_000L;

    private static final long WAN_CHECK_INTERVAL_MS = 5_000L;

    /**
     * True means the PPPoE password is masked. onClick flips it each time the preview icon is
     * tapped, and initPasswordFields applies its starting value, so the field starts masked.
     */
    private boolean isPasswordHidden = true;

    private ImageView topLeftButton;

    private CheckBox dialCheckBox;

    private CheckBox autoCheckBox;

    private CheckBox staticIpCheckBox;

    private TextView statusText;

    private View dialDivider;

    private LinearLayout dialListLayout;

    private LinearLayout staticIpLayout;

    private EditText broadbandAccountEdit;

    private EditText broadbandPasswordEdit;

    private EditText ipAddressEdit;

    private EditText subnetMaskEdit;

    private EditText gatewayEdit;

    private EditText dnsEdit;

    private EditText backupDnsEdit;

    private TextView preButton;

    private TextView nextButton;

    private ImageView accountClearIcon;

    private ImageView ipClearIcon;

    private ImageView subnetClearIcon;

    private ImageView gatewayClearIcon;

    private ImageView dnsClearIcon;

    private ImageView backupDnsClearIcon;

    private ImageView passwordPreviewIcon;

    /**
     * Taken from the last successful query and copied into every submitted InternetWanInfo. It
     * stays null if no query has succeeded yet.
     */
    private String wanName;

    /**
     * Non-null only while a post-save connection check runs. showWanInfo treats it as the signal
     * to move on, and onFinish, showWanInfo and onDestroy reset it to null.
     */
    private CountDownTimer statusTimer;

    /**
     * Maps the gateway's connection-type and addressing-type strings to one checked box and the
     * matching panels. "PPPoE_Routed" shows the dial panel, "IP_Routed" with "DHCP" shows only the
     * divider, and "IP_Routed" with "Static" shows the divider and the static IP panel. Any other
     * combination leaves the boxes and panels as they were.
     */
    private void showWanInfo(InternetWanInfo internetWanInfo) {
        if ("PPPoE_Routed".equals(internetWanInfo.getGatewayConnectionType())) {
            dialCheckBox.setChecked(true);
            dialDivider.setVisibility(View.GONE);
            dialListLayout.setVisibility(View.VISIBLE);
            staticIpLayout.setVisibility(View.GONE);
        } else if ("IP_Routed".equals(internetWanInfo.getGatewayConnectionType())
                && "DHCP".equals(internetWanInfo.getGatewayAddressingType())) {
            autoCheckBox.setChecked(true);
            dialDivider.setVisibility(View.VISIBLE);
            dialListLayout.setVisibility(View.GONE);
            staticIpLayout.setVisibility(View.GONE);
        } else if ("IP_Routed".equals(internetWanInfo.getGatewayConnectionType())
                && "Static".equals(internetWanInfo.getGatewayAddressingType())) {
            staticIpCheckBox.setChecked(true);
            dialDivider.setVisibility(View.VISIBLE);
            dialListLayout.setVisibility(View.GONE);
            staticIpLayout.setVisibility(View.VISIBLE);
        }

        // Every field is filled whatever the mode, so switching modes afterwards shows the values
        // the gateway already holds.
        broadbandAccountEdit.setText(internetWanInfo.getPppoeUsername());
        broadbandPasswordEdit.setText(internetWanInfo.getPppoePassword());

        gatewayEdit.setText(internetWanInfo.getGateWay());
        ipAddressEdit.setText(internetWanInfo.getIpAddress());
        subnetMaskEdit.setText(internetWanInfo.getSubNetMask());
        dnsEdit.setText(internetWanInfo.getDns1());
        backupDnsEdit.setText(internetWanInfo.getDns2());

        // A set timer means this reply came from the post-save check. The first successful reply
        // ends the check and opens the Wi-Fi step, whether or not the status was "Connected".
        if (statusTimer != null) {
            statusTimer.cancel();
            statusTimer = null;
            dismissWaitingScreen();
            startActivity(new Intent(this, OnlySettingWifiVtActivity.class));
        }
    }

    /**
     * Shows the waiting screen and asks the SDK for the WAN info of the gateway whose MAC is
     * stored under "LOCAL_ONT_MAC". It runs once from init and again on every timer tick.
     */
    private void queryWanInfo() {
        showWaitingScreen();
        String localMac = AppSharedPreferences.getString("LOCAL_ONT_MAC");
        ModuleFactory.getSDKService().getInternetWanInfo(localMac, false, new Callback<InternetWanInfo>() {
            @Override
            public void handle(InternetWanInfo internetWanInfo) {
                Logger.debug(TAG, "getInternetWanInfo success");
                dismissWaitingScreen();
                // A null reply leaves the status text, the form and any running check unchanged.
                // The waiting screen is already dismissed at this point.
                if (internetWanInfo == null) {
                    return;
                }
                // The pre button, which skips straight to Wi-Fi setup, appears only when the
                // gateway reports "Connected". Any other status hides it.
                if ("Connected".equals(internetWanInfo.getConnectionStatus())) {
                    statusText.setText(getString(com.huawei.netopen.common.R.string.register_network_normal));
                    preButton.setVisibility(View.VISIBLE);
                } else {
                    statusText.setText(getString(com.huawei.netopen.common.R.string.register_network_disconnected));
                    preButton.setVisibility(View.GONE);
                }
                // Stored before showWanInfo runs, which may leave this screen, so that a later
                // save targets the same WAN.
                wanName = internetWanInfo.getWanName();
                showWanInfo(internetWanInfo);
            }

            @Override
            public void exception(ActionException exception) {
                dismissWaitingScreen();
                // Falls back to PPPoE only when no other mode is selected, so that exactly one mode
                // is selected. Error codes not listed below keep the previous status text.
                if (!autoCheckBox.isChecked() && !staticIpCheckBox.isChecked()) {
                    dialCheckBox.setChecked(true);
                }
                Logger.error(TAG, exception.toString());
                // Each recognised error code hides the pre button and shows its own message.
                if ("HomeGatewayService.KernelPlugin.HG_NO_INTERNET_WAN".equals(exception.getErrorCode())) {
                    preButton.setVisibility(View.GONE);
                    statusText.setText(getString(R.string.go_to_web_config_gateway));
                } else if ("HomeGatewayService.KernelPlugin.HG_MUTI_INTERNET_WAN".equals(exception.getErrorCode())) {
                    preButton.setVisibility(View.GONE);
                    statusText.setText(getString(R.string.gateway_has_no_port));
                } else if ("HomeGatewayService.KernelPlugin.UNKNOWN".equals(exception.getErrorCode())) {
                    preButton.setVisibility(View.GONE);
                    statusText.setText(getString(com.huawei.netopen.common.R.string.query_failed_try_again));
                }
            }
        });
    }

    /**
     * Each watcher shows its icon only when the trimmed text is non-empty, so a field holding "  "
     * hides the icon. The password transformation is then set from isPasswordHidden.
     */
    private void initPasswordFields() {
        broadbandAccountEdit.addTextChangedListener(new TextUtil.CommonTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                boolean isUsernameEmpty = TextUtils.isEmpty(broadbandAccountEdit.getText().toString().trim());
                accountClearIcon.setVisibility(isUsernameEmpty ? View.GONE : View.VISIBLE);
            }
        });
        broadbandPasswordEdit.addTextChangedListener(new TextUtil.CommonTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                boolean isPasswordEmpty = TextUtils.isEmpty(broadbandPasswordEdit.getText().toString().trim());
                passwordPreviewIcon.setVisibility(isPasswordEmpty ? View.GONE : View.VISIBLE);
            }
        });
        if (!isPasswordHidden) {
            broadbandPasswordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            broadbandPasswordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

    /**
     * Builds the request from whichever box is checked and sets only that mode's fields. For
     * example, DHCP sends just the connection type, the addressing type and wanName. It is reached
     * only through validateInputs.
     */
    private void submitWanInfo() {
        InternetWanInfo internetWanInfo = new InternetWanInfo();
        if (dialCheckBox.isChecked()) {
            internetWanInfo.setConnectionType(GatewayConnectionType.PPPOE_ROUTED);
            internetWanInfo.setPppoeUsername(broadbandAccountEdit.getText().toString().trim());
            internetWanInfo.setPppoePassword(broadbandPasswordEdit.getText().toString().trim());
        } else if (autoCheckBox.isChecked()) {
            internetWanInfo.setConnectionType(GatewayConnectionType.IP_ROUTED);
            internetWanInfo.setAddressingType(GatewayAddressingType.DHCP);
        } else if (staticIpCheckBox.isChecked()) {
            internetWanInfo.setConnectionType(GatewayConnectionType.IP_ROUTED);
            internetWanInfo.setAddressingType(GatewayAddressingType.STATIC);
            internetWanInfo.setGateWay(gatewayEdit.getText().toString().trim());
            internetWanInfo.setIpAddress(ipAddressEdit.getText().toString().trim());
            internetWanInfo.setSubNetMask(subnetMaskEdit.getText().toString().trim());
            internetWanInfo.setDns1(dnsEdit.getText().toString().trim());
            internetWanInfo.setDns2(backupDnsEdit.getText().toString().trim());
        }
        // This is still null when no query has succeeded, and it is sent as is.
        internetWanInfo.setWanName(wanName);

        showWaitingScreen();
        String localMac = AppSharedPreferences.getString("LOCAL_ONT_MAC");
        ModuleFactory.getSDKService().setInternetWanInfo(localMac, false, internetWanInfo,
                new Callback<SetInternetWanInfoResult>() {
                    @Override
                    public void handle(SetInternetWanInfoResult setInternetWanInfoResult) {
                        dismissWaitingScreen();
                        // A result with isSuccess false dismisses the waiting screen without
                        // starting the check or showing a message.
                        if (setInternetWanInfoResult.isSuccess()) {
                            startNetworkCheck();
                        }
                    }

                    @Override
                    public void exception(ActionException exception) {
                        dismissWaitingScreen();
                        Logger.error(TAG, "setInternetWanInfo:errorCode=%s, errorMsg=%s", exception.getErrorCode(),
                                exception.getErrorMessage());
                        // ErrorCode.getErrorMsg turns the SDK error code into the text shown in
                        // the toast.
                        ToastUtil.show(ConfigurationRouterVtActivity.this, ErrorCode.getErrorMsg(exception.getErrorCode()));
                    }
                });
    }

    /**
     * Applies the same trimmed-emptiness rule as the account field to the five static IP fields.
     * Each field drives its own clear icon.
     */
    private void setupIpTextWatchers() {
        ipAddressEdit.addTextChangedListener(new TextUtil.CommonTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                boolean ipEmpty = TextUtils.isEmpty(ipAddressEdit.getText().toString().trim());
                ipClearIcon.setVisibility(ipEmpty ? View.GONE : View.VISIBLE);
            }
        });
        gatewayEdit.addTextChangedListener(new TextUtil.CommonTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                boolean gatewayEmpty = TextUtils.isEmpty(gatewayEdit.getText().toString().trim());
                gatewayClearIcon.setVisibility(gatewayEmpty ? View.GONE : View.VISIBLE);
            }
        });
        subnetMaskEdit.addTextChangedListener(new TextUtil.CommonTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                boolean subnetEmpty = TextUtils.isEmpty(subnetMaskEdit.getText().toString().trim());
                subnetClearIcon.setVisibility(subnetEmpty ? View.GONE : View.VISIBLE);
            }
        });
        dnsEdit.addTextChangedListener(new TextUtil.CommonTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                boolean dnsEmpty = TextUtils.isEmpty(dnsEdit.getText().toString().trim());
                dnsClearIcon.setVisibility(dnsEmpty ? View.GONE : View.VISIBLE);
            }
        });
        backupDnsEdit.addTextChangedListener(new TextUtil.CommonTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                boolean backupDnsEmpty = TextUtils.isEmpty(backupDnsEdit.getText().toString().trim());
                backupDnsClearIcon.setVisibility(backupDnsEmpty ? View.GONE : View.VISIBLE);
            }
        });
    }

    /**
     * Runs the checks in order and stops at the first failure with a toast. Only when all checks
     * pass does it call submitWanInfo. DHCP mode has no checks, and the DNS fields are never
     * checked.
     */
    private void validateInputs() {
        if (dialCheckBox.isChecked()) {
            if (TextUtils.isEmpty(broadbandAccountEdit.getText().toString().trim())) {
                ToastUtil.show(this, getString(com.huawei.netopen.common.R.string.register_broadband_account_cannot_empty));
                return;
            }
            if (TextUtils.isEmpty(broadbandPasswordEdit.getText().toString().trim())) {
                ToastUtil.show(this, getString(com.huawei.netopen.common.R.string.register_broadband_password_cannot_empty));
                return;
            }
        }

        if (staticIpCheckBox.isChecked()) {
            String ipAddress = ipAddressEdit.getText().toString().trim();
            if (TextUtils.isEmpty(ipAddress)) {
                ToastUtil.show(this, getString(com.huawei.netopen.common.R.string.register_IP_address_cannot_empty));
                return;
            }
            // The same isMaskOrIp check is applied to both the address and the mask. An invalid
            // address is left in the field.
            if (!IpUtils.isMaskOrIp(ipAddress)) {
                ToastUtil.show(this, getString(R.string.register_invalid_ip_address));
                return;
            }
            String subnetMask = subnetMaskEdit.getText().toString().trim();
            if (TextUtils.isEmpty(subnetMask)) {
                ToastUtil.show(this, getString(com.huawei.netopen.common.R.string.register_subnet_mask_cannot_empty));
                return;
            }

            // Unlike an invalid address, an invalid mask is also cleared from its field.
            if (!IpUtils.isMaskOrIp(subnetMask)) {
                ToastUtil.show(this, getString(R.string.register_invalid_subnet_mask));
                subnetMaskEdit.setText("");
                return;
            }
            // The gateway is only checked for emptiness, not for its format.
            if (TextUtils.isEmpty(gatewayEdit.getText().toString().trim())) {
                ToastUtil.show(this, getString(com.huawei.netopen.common.R.string.register_default_gateway_cannot_empty));
                return;
            }
        }
        submitWanInfo();
    }

    /**
     * Sets the checking message and starts a timer only if none is running, so repeated saves
     * during a check do not stack timers.
     */
    private void startNetworkCheck() {
        statusText.setText(getString(R.string.set_success_checking_network_status));
        if (statusTimer == null) {
            // CountDownTimer calls onTick once right after start and then about every 5 seconds.
            // Each tick calls queryWanInfo, which shows the waiting screen again.
            statusTimer = new CountDownTimer(WAN_CHECK_TIMEOUT_MS, WAN_CHECK_INTERVAL_MS) {
                @Override
                public void onTick(long millisUntilFinished) {
                    queryWanInfo();
                }

                @Override
                public void onFinish() {
                    // Clearing the reference lets a later save start a new check. If no query
                    // succeeds within the window, the user stays on this screen. When showWanInfo
                    // cancels the timer first, onFinish does not run.
                    if (statusTimer != null) {
                        statusTimer = null;
                    }
                }
            };
            statusTimer.start();
        }
    }

    /**
     * A true argument hides the PPPoE panel and shows the divider, and false does the reverse.
     * Callers pass false to show the dial panel.
     */
    private void toggleDialVisibility(boolean isChecked) {
        if (isChecked) {
            dialListLayout.setVisibility(View.GONE);
            dialDivider.setVisibility(View.VISIBLE);
        } else {
            dialListLayout.setVisibility(View.VISIBLE);
            dialDivider.setVisibility(View.GONE);
        }
    }

    /**
     * A true argument hides the static IP panel, and false shows it.
     */
    private void toggleStaticIpVisibility(boolean isChecked) {
        if (isChecked) {
            staticIpLayout.setVisibility(View.GONE);
        } else {
            staticIpLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_configuration_router;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setSwipeBackEnable(false);

        initViews();
        setViewsListeners();
        queryWanInfo();
    }

    private void initViews() {
        topLeftButton = findViewById(com.huawei.netopen.common.R.id.iv_top_left);
        TextView topTitle = findViewById(com.huawei.netopen.common.R.id.iv_top_title);
        topTitle.setText(com.huawei.netopen.common.R.string.register_network_settings);

        dialCheckBox = findViewById(R.id.cb_dial);
        statusText = findViewById(R.id.tv_description);
        dialDivider = findViewById(R.id.line_dial);
        dialListLayout = findViewById(R.id.ll_dial_list);
        broadbandAccountEdit = findViewById(R.id.et_broadband_account);
        accountClearIcon = findViewById(R.id.iv_account_clear);
        broadbandPasswordEdit = findViewById(R.id.et_broadband_pw);
        passwordPreviewIcon = findViewById(R.id.iv_preview_pw);

        autoCheckBox = findViewById(R.id.cb_auto);

        staticIpCheckBox = findViewById(R.id.cb_ip);
        staticIpLayout = findViewById(R.id.ll_ip_list);
        ipAddressEdit = findViewById(R.id.et_ip_adress);
        ipClearIcon = findViewById(R.id.iv_ip_clear);
        subnetMaskEdit = findViewById(R.id.et_son_net);
        subnetClearIcon = findViewById(R.id.iv_son_net_clear);
        gatewayEdit = findViewById(R.id.et_gateway);
        gatewayClearIcon = findViewById(R.id.iv_gateway_clear);
        dnsEdit = findViewById(R.id.et_dns_service);
        dnsClearIcon = findViewById(R.id.iv_dns_clear);
        backupDnsEdit = findViewById(R.id.et_back_up__adress);
        backupDnsClearIcon = findViewById(R.id.iv_back_up_dns_clear);

        preButton = findViewById(R.id.tv_pre);
        nextButton = findViewById(R.id.tv_next);
    }

    private void setViewsListeners() {
        topLeftButton.setOnClickListener(v -> {
            // When isGoLocalLogin is true, back opens the login screen as a single task. Otherwise
            // it just closes this screen.
            if (BaseApplication.getInstance().isGoLocalLogin()) {
                IntentUtil.startLoginActivitySingleTask(ConfigurationRouterVtActivity.this);
            } else {
                finish();
            }
        });

        accountClearIcon.setOnClickListener(v -> broadbandAccountEdit.setText(""));
        passwordPreviewIcon.setOnClickListener(this);
        ipClearIcon.setOnClickListener(this);
        subnetClearIcon.setOnClickListener(this);
        gatewayClearIcon.setOnClickListener(this);
        dnsClearIcon.setOnClickListener(this);
        backupDnsClearIcon.setOnClickListener(this);
        preButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);

        // A CheckBox toggles itself before its click listener runs. Tapping an already checked box
        // therefore lands in the else branch, which checks it again, so exactly one mode stays
        // selected. For example, tapping auto while dial is checked checks auto, clears dial and
        // static, hides both panels and shows the divider.
        dialCheckBox.setOnClickListener(v -> {
            if (dialCheckBox.isChecked()) {
                autoCheckBox.setChecked(false);
                staticIpCheckBox.setChecked(false);
                toggleDialVisibility(false);
                toggleStaticIpVisibility(true);
            } else {
                dialCheckBox.setChecked(true);
            }
        });
        autoCheckBox.setOnClickListener(v -> {
            if (autoCheckBox.isChecked()) {
                dialCheckBox.setChecked(false);
                staticIpCheckBox.setChecked(false);
                toggleDialVisibility(true);
                toggleStaticIpVisibility(true);
            } else {
                autoCheckBox.setChecked(true);
            }
        });
        staticIpCheckBox.setOnClickListener(v -> {
            if (staticIpCheckBox.isChecked()) {
                dialCheckBox.setChecked(false);
                autoCheckBox.setChecked(false);
                toggleDialVisibility(true);
                toggleStaticIpVisibility(false);
            } else {
                staticIpCheckBox.setChecked(true);
            }
        });
        initPasswordFields();
        setupIpTextWatchers();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();

        if (id == R.id.iv_preview_pw) {
            // If the password is hidden, it is shown as plain text, and the icon's selected state
            // marks it as visible. The flag then flips, and the cursor is moved back to the end of
            // the text.
            if (isPasswordHidden) {
                broadbandPasswordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                broadbandPasswordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            passwordPreviewIcon.setSelected(isPasswordHidden);
            isPasswordHidden = !isPasswordHidden;
            broadbandPasswordEdit.setSelection(broadbandPasswordEdit.getText().length());
        } else if (id == R.id.iv_ip_clear) {
            ipAddressEdit.setText("");
        } else if (id == R.id.iv_son_net_clear) {
            subnetMaskEdit.setText("");
        } else if (id == R.id.iv_gateway_clear) {
            gatewayEdit.setText("");
        } else if (id == R.id.iv_dns_clear) {
            dnsEdit.setText("");
        } else if (id == R.id.iv_back_up_dns_clear) {
            backupDnsEdit.setText("");
        } else if (id == R.id.tv_pre) {
            // Goes to Wi-Fi setup without saving anything.
            startActivity(new Intent(ConfigurationRouterVtActivity.this, OnlySettingWifiVtActivity.class));
        } else if (id == R.id.tv_next) {
            validateInputs();
        }
    }

    @Override
    protected void onDestroy() {
        if (statusTimer != null) {
            statusTimer.cancel();
            statusTimer = null;
        }
        super.onDestroy();
    }

    @Override
    protected void setStatusBar(int drawable, boolean isFullScreen, boolean llAdnStatusSame) {
        // Ignores the drawable and isFullScreen arguments and always uses the gray background in
        // non-fullscreen mode.
        super.setStatusBar(com.huawei.netopen.common.R.color.gray_background_v3, false, llAdnStatusSame);
    }
}
