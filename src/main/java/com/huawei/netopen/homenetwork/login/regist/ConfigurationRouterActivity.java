/*
 * Lets the user choose how the gateway reaches the internet (PPPoE dialing, DHCP, or a static IP),
 * writes that choice to the gateway and then waits for it to take effect. On start it fetches the
 * current WAN settings through the SDK service for the gateway whose MAC is stored under
 * "last_cloud_mac", fills the form and selects the matching mode. The three mode check boxes
 * behave as one radio group, and each selection shows or collapses the dial and static IP field
 * lists. Next validates the chosen mode's fields, builds an InternetWanInfo from the form and
 * saves it. After a successful save a timer re-fetches the WAN info, and the first fetch that
 * returns data while that timer is live opens the Wi-Fi setup screen.
 */
package com.huawei.netopen.homenetwork.login.regist;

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
import com.huawei.netopen.common.utils.app.TextUtil;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.module.registeredusers.activity.OnlySettingWifiActivity;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.GatewayAddressingType;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.GatewayConnectionType;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wan.InternetWanInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wan.SetInternetWanInfoResult;
import com.huawei.netopen.common.activity.SecureBaseActivity;
import com.huawei.netopen.module.core.utils.ErrorMessageUtil;

import unnamed.PreferenceStore;

public class ConfigurationRouterActivity extends SecureBaseActivity implements View.OnClickListener {
    private static final String TAG = ConfigurationRouterActivity.class.getSimpleName();

    // 轮询调用wan信息接口的总时长和间隔
    private static final long TIMEOUT_MILLIS = 30000, TICK_INTERVAL_MILLIS = 5000;

    /**
     * Polling timer for the post-save connection check. It is non-null only from
     * startConnectionCheck until a fetch returns data, the countdown finishes, or the activity is
     * destroyed, and showWanInfo uses that non-null state to decide whether to move on to Wi-Fi
     * setup.
     */
    private CountDownTimer waitTimer;

    /**
     * WAN name taken from the last successful fetch and sent back unchanged in every save, so the
     * gateway can tell which WAN to update. It stays null if no fetch has returned data yet.
     */
    private String wanName;

    private ImageView backButton;
    private TextView description;
    //dial section
    private View dialLine;
    private TextView dialLabel;
    private CheckBox dialCheckBox;
    private LinearLayout dialList;
    private EditText accountInput;
    private ImageView accountClear;
    private EditText passwordInput;
    private ImageView previewPasswordButton;
    //auto dial section
    private TextView autoDialLabel;
    private CheckBox autoCheckBox;
    //ip section
    private View ipLine;
    private TextView ipLabel;
    private CheckBox ipCheckBox;
    private LinearLayout ipList;
    private EditText ipAddressInput;
    private ImageView ipClear;
    private EditText subnetInput;
    private ImageView subnetClear;
    private EditText gatewayInput;
    private ImageView gatewayClear;
    private EditText dnsInput;
    private ImageView dnsClear;
    private EditText backupDnsInput;
    private ImageView backupDnsClear;
    private TextView preButton;
    private TextView nextButton;

    /**
     * True while the password field is masked; togglePasswordVisibility flips it after applying
     * the opposite transformation.
     */
    private boolean passwordHidden = true;

    /**
     * When the field is masked it switches to plain text and marks the eye button selected; when
     * it is plain it masks again and clears the selection. The flag is flipped only after both
     * calls because they read its old value.
     */
    private void togglePasswordVisibility() {
        passwordInput.setTransformationMethod(passwordHidden ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
        previewPasswordButton.setSelected(passwordHidden);
        passwordHidden = !passwordHidden;
        // Moves the caret to the end of the text so it stays after the last character once the
        // transformation has been swapped.
        passwordInput.setSelection(passwordInput.getText().toString()
                .length());
    }

    /**
     * Builds the request from whichever mode box is checked, tested in the order dial, DHCP,
     * static IP, so only the first checked one counts. Only that mode's fields are copied,
     * trimmed. For example, " user1 " in the account field is sent as "user1". If no box is
     * checked, only the WAN name is set.
     */
    private InternetWanInfo buildWanInfo() {
        InternetWanInfo wanInfo = new InternetWanInfo();
        if (dialCheckBox.isChecked()) {
            wanInfo.setConnectionType(GatewayConnectionType.PPPOE_ROUTED);
            wanInfo.setPppoeUsername(accountInput.getText()
                    .toString()
                    .trim());
            wanInfo.setPppoePassword(passwordInput.getText()
                    .toString()
                    .trim());
        } else if (autoCheckBox.isChecked()) {
            wanInfo.setConnectionType(GatewayConnectionType.IP_ROUTED);
            wanInfo.setAddressingType(GatewayAddressingType.DHCP);
        } else if (ipCheckBox.isChecked()) {
            wanInfo.setConnectionType(GatewayConnectionType.IP_ROUTED);
            wanInfo.setAddressingType(GatewayAddressingType.STATIC);
            wanInfo.setGateWay(gatewayInput.getText()
                    .toString()
                    .trim());
            wanInfo.setIpAddress(ipAddressInput.getText()
                    .toString()
                    .trim());
            wanInfo.setSubNetMask(subnetInput.getText()
                    .toString()
                    .trim());
            wanInfo.setDns1(dnsInput.getText()
                    .toString()
                    .trim());
            wanInfo.setDns2(backupDnsInput.getText()
                    .toString()
                    .trim());
        }
        wanInfo.setWanName(wanName);
        return wanInfo;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_configuration_router;
    }

    @Override
    protected void init(Bundle arg0) {
        setSwipeBackEnable(false);
        // Views must be bound before setupListeners attaches listeners to them, and the fetch
        // comes last so its callback finds every field ready.
        bindViews();
        setupListeners();
        // init wan info
        loadWanInfo();
    }

    private void bindViews() {
        backButton = findViewById(R.id.iv_top_leftbutton);
        description = findViewById(R.id.tv_description);
        //dial section
        dialLine = findViewById(R.id.line_dial);
        dialLabel = findViewById(R.id.tv_dial);
        dialCheckBox = findViewById(R.id.cb_dial);
        dialList = findViewById(R.id.ll_dial_list);
        accountInput = findViewById(R.id.et_broadband_account);
        accountClear = findViewById(R.id.iv_account_clear);
        passwordInput = findViewById(R.id.et_broadband_pw);
        previewPasswordButton = findViewById(R.id.iv_preview_pw);
        //auto dial section
        autoDialLabel = findViewById(R.id.tv_auto);
        autoCheckBox = findViewById(R.id.cb_auto);
        //ip section
        ipLine = findViewById(R.id.line_ip);
        ipLabel = findViewById(R.id.tv_ip);
        ipCheckBox = findViewById(R.id.cb_ip);
        ipList = findViewById(R.id.ll_ip_list);
        ipAddressInput = findViewById(R.id.et_ip_adress);
        ipClear = findViewById(R.id.iv_ip_clear);
        subnetInput = findViewById(R.id.et_son_net);
        subnetClear = findViewById(R.id.iv_son_net_clear);
        gatewayInput = findViewById(R.id.et_gateway);
        gatewayClear = findViewById(R.id.iv_gateway_clear);
        dnsInput = findViewById(R.id.et_dns_service);
        dnsClear = findViewById(R.id.iv_dns_clear);
        backupDnsInput = findViewById(R.id.et_back_up__adress);
        backupDnsClear = findViewById(R.id.iv_back_up_dns_clear);
        preButton = findViewById(R.id.tv_pre);
        nextButton = findViewById(R.id.tv_next);
    }

    private void setupListeners() {
        setClickListeners();
        addAccountTextWatchers();
        addDnsTextWatchers();
    }

    private void setClickListeners() {
        backButton.setOnClickListener(this);
        dialLabel.setOnClickListener(this);
        // The mode boxes use their own handlers instead of onClick. A CheckBox has already toggled
        // its checked state when the click listener runs, so each handler sees the new state.
        dialCheckBox.setOnClickListener(this::onDialModeSelected);
        accountClear.setOnClickListener(this);
        previewPasswordButton.setOnClickListener(this);
        autoDialLabel.setOnClickListener(this);
        autoCheckBox.setOnClickListener(this::onAutoModeSelected);
        ipLabel.setOnClickListener(this);
        ipCheckBox.setOnClickListener(this::onIpModeSelected);
        ipClear.setOnClickListener(this);
        subnetClear.setOnClickListener(this);
        gatewayClear.setOnClickListener(this);
        dnsClear.setOnClickListener(this);
        backupDnsClear.setOnClickListener(this);
        preButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        // Applies the initial masking: passwordHidden starts true, so the field opens with
        // PasswordTransformationMethod.
        passwordInput.setTransformationMethod(!passwordHidden ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
    }

    /**
     * Makes the dial box exclusive: checking it unchecks the other two, expands the dial fields
     * and collapses the static IP fields.
     */
    private void onDialModeSelected(View unusedView) {
        if (dialCheckBox.isChecked()) {
            autoCheckBox.setChecked(false);
            ipCheckBox.setChecked(false);
            //dial section
            setDialSectionVisible(false);
            //ip section
            setIpSectionVisible(true);
        } else {
            // Tapping the already-checked box would leave no mode selected, so it is checked
            // again. The same pattern in the DHCP and static IP handlers keeps exactly one mode
            // selected once a user has picked one.
            dialCheckBox.setChecked(true);
        }
    }

    private void onAutoModeSelected(View unusedView) {
        if (autoCheckBox.isChecked()) {
            dialCheckBox.setChecked(false);
            ipCheckBox.setChecked(false);
            //dial section
            setDialSectionVisible(true);
            //ip section
            setIpSectionVisible(true);
        } else {
            autoCheckBox.setChecked(true);
        }
    }

    private void onIpModeSelected(View unusedView) {
        if (ipCheckBox.isChecked()) {
            dialCheckBox.setChecked(false);
            autoCheckBox.setChecked(false);
            //dial section
            setDialSectionVisible(true);
            //ip section
            setIpSectionVisible(false);
        } else {
            ipCheckBox.setChecked(true);
        }
    }

    /**
     * The argument works in reverse of the list: true collapses the dial field list and shows its
     * divider line, and false expands the list and hides the line. That is why the dial handler
     * passes false.
     */
    private void setDialSectionVisible(boolean shouldDial) {
        if (shouldDial) {
            dialList.setVisibility(View.GONE);
            dialLine.setVisibility(View.VISIBLE);
        } else {
            dialList.setVisibility(View.VISIBLE);
            dialLine.setVisibility(View.GONE);
        }
    }

    /**
     * Same convention as the dial section: true collapses the static IP field list behind its
     * divider line, and false expands it.
     */
    private void setIpSectionVisible(boolean shouldIp) {
        if (shouldIp) {
            ipList.setVisibility(View.GONE);
            ipLine.setVisibility(View.VISIBLE);
        } else {
            ipList.setVisibility(View.VISIBLE);
            ipLine.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the waiting screen and asks the gateway for its WAN settings. Both callbacks dismiss
     * the screen first. It runs once from init and again on every tick of the connection check
     * timer.
     */
    private void loadWanInfo() {
        showWaitingScreen();
        // The gateway is identified by the MAC stored under this preference key; saveWanInfo reads
        // the same key.
        final String cloudMac = PreferenceStore.getString("last_cloud_mac");
        ModuleFactory.getSDKService()
                .getInternetWanInfo(cloudMac, false, new Callback<InternetWanInfo>() {
                    @Override
                    public void handle(InternetWanInfo internetWanInfo) {
                        Logger.debug(TAG, "getInternetWanInfo success");
                        dismissWaitingScreen();
                        // A null result leaves the form and description unchanged.
                        if (null == internetWanInfo) {
                            return;
                        }
                        // Only the exact status "Connected" counts as online and keeps the
                        // previous button, which skips straight to Wi-Fi setup. Any other status,
                        // including null, hides that button.
                        if ("Connected".equals(internetWanInfo.getConnectionStatus())) {
                            description.setText(getString(R.string.register_network_normal));
                            preButton.setVisibility(View.VISIBLE);
                        } else {
                            description.setText(getString(R.string.register_network_disconnected));
                            preButton.setVisibility(View.GONE);
                        }
                        // Stored before showWanInfo so that a later buildWanInfo sends the name of
                        // the WAN just read.
                        wanName = internetWanInfo.getWanName();
                        showWanInfo(internetWanInfo);
                    }

                    @Override
                    public void exception(ActionException exception) {
                        dismissWaitingScreen();
                        // A failure defaults the form to PPPoE dialing when no mode is selected.
                        // The known error codes below also hide the previous button and explain
                        // the cause.
                        if (!autoCheckBox.isChecked() && !ipCheckBox.isChecked()) {
                            dialCheckBox.setChecked(true);
                        }
                        if ("HomeGatewayService.KernelPlugin.HG_NO_INTERNET_WAN".equals(exception.getErrorCode())) {
                            preButton.setVisibility(View.GONE);
                            description.setText(getString(R.string.go_to_web_config_gateway));
                        } else if ("HomeGatewayService.KernelPlugin.HG_MUTI_INTERNET_WAN".equals(exception.getErrorCode())) {
                            preButton.setVisibility(View.GONE);
                            description.setText(getString(R.string.gateway_has_no_port));
                        } else if ("HomeGatewayService.KernelPlugin.UNKNOWN".equals(exception.getErrorCode())) {
                            preButton.setVisibility(View.GONE);
                            description.setText(getString(R.string.query_failed_try_again));
                        } else {
                            // For any other error code the description and previous button keep
                            // their current state; only the default dial selection above has been
                            // applied.
                            return;
                        }
                    }
                });
    }

    /**
     * Matches the connection and addressing types as exact strings. For example, "IP_Routed" with
     * "Static" checks the IP box and expands its list. If no pair matches, no box changes.
     */
    private void showWanInfo(InternetWanInfo wanInfo) {
        if ("PPPoE_Routed".equals(wanInfo.getGatewayConnectionType())) {
            //dial section
            dialCheckBox.setChecked(true);
            dialLine.setVisibility(View.GONE);
            dialList.setVisibility(View.VISIBLE);
            //ip section
            ipList.setVisibility(View.GONE);
            ipLine.setVisibility(View.VISIBLE);
        } else if ("IP_Routed".equals(wanInfo.getGatewayConnectionType()) && "DHCP".equals(wanInfo.getGatewayAddressingType())) {
            //dial section
            autoCheckBox.setChecked(true);
            dialLine.setVisibility(View.VISIBLE);
            dialList.setVisibility(View.GONE);
            //ip section
            ipList.setVisibility(View.GONE);
            ipLine.setVisibility(View.VISIBLE);
        } else if ("IP_Routed".equals(wanInfo.getGatewayConnectionType()) && "Static".equals(wanInfo.getGatewayAddressingType())) {
            //dial section
            ipCheckBox.setChecked(true);
            dialLine.setVisibility(View.VISIBLE);
            dialList.setVisibility(View.GONE);
            //ip section
            ipList.setVisibility(View.VISIBLE);
            ipLine.setVisibility(View.GONE);
        }
        // All seven fields are filled whatever the mode, so switching modes later still shows the
        // gateway's stored values. Each setText also fires that field's text watcher and updates
        // its clear or preview button.
        accountInput.setText(wanInfo.getPppoeUsername());
        passwordInput.setText(wanInfo.getPppoePassword());
        gatewayInput.setText(wanInfo.getGateWay());
        ipAddressInput.setText(wanInfo.getIpAddress());
        subnetInput.setText(wanInfo.getSubNetMask());
        dnsInput.setText(wanInfo.getDns1());
        backupDnsInput.setText(wanInfo.getDns2());
        // A live timer means this fetch is a poll after a successful save. Any returned data ends
        // the check, even when the status is not "Connected": the timer is cancelled and cleared,
        // and Wi-Fi setup opens.
        if (waitTimer != null) {
            waitTimer.cancel();
            waitTimer = null;
            dismissWaitingScreen();
            startActivity(new Intent(ConfigurationRouterActivity.this, OnlySettingWifiActivity.class));
        }
    }

    /**
     * Starts polling after a successful save. It first sets the description to the checking
     * message, which a returned poll then replaces with the connection status text.
     */
    private void startConnectionCheck() {
        description.setText(getString(R.string.set_success_checking_network_status));
        // While a timer is already running, a second successful save only updates the text and
        // does not start another countdown.
        if (null == waitTimer) {
            // With 30000 ms total and a 5000 ms interval, the timer ticks roughly every five
            // seconds, so there are at most about six fetches before onFinish.
            waitTimer = new CountDownTimer(TIMEOUT_MILLIS, TICK_INTERVAL_MILLIS) {
                @Override
                public void onTick(long l) {
                    //轮询wan口信息
                    loadWanInfo();
                }

                @Override
                public void onFinish() {
                    // Clearing the reference at the end lets a later save start a new check. It
                    // also means a fetch that returns after this no longer opens Wi-Fi setup.
                    if (waitTimer != null) {
                        waitTimer = null;
                    }
                }
            };
            waitTimer.start();
        }
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the clicked view's id. The clear icons empty their own field. Any id not
        // listed falls through with no action.
        int viewId = view.getId();
        if (viewId == R.id.iv_top_leftbutton) {
            finish();
        } else if (viewId == R.id.iv_account_clear) {
            accountInput.setText("");
        } else if (viewId == R.id.iv_preview_pw) {
            togglePasswordVisibility();
        } else if (viewId == R.id.iv_ip_clear) {
            ipAddressInput.setText("");
        } else if (viewId == R.id.iv_son_net_clear) {
            subnetInput.setText("");
        } else if (viewId == R.id.iv_gateway_clear) {
            gatewayInput.setText("");
        } else if (viewId == R.id.iv_dns_clear) {
            dnsInput.setText("");
        } else if (viewId == R.id.iv_back_up_dns_clear) {
            backupDnsInput.setText("");
        } else if (viewId == R.id.tv_pre) {
            // Opens Wi-Fi setup without saving anything; this button is visible only after a fetch
            // reported "Connected".
            startActivity(new Intent(ConfigurationRouterActivity.this, OnlySettingWifiActivity.class));
        } else if (viewId == R.id.tv_next) {
            validateAndSubmit();
        }
    }

    /**
     * Checks required fields in order and stops at the first empty one with a single toast. Text
     * is trimmed first, so "   " counts as empty. DNS fields are optional, and DHCP mode needs no
     * input.
     */
    private void validateAndSubmit() {
        // 如果宽带拨号选择中，判断宽带账号和密码是否为空
        // 如果IP选择中，判断IP地址、子网掩码和网关地址是否为空
        if (dialCheckBox.isChecked()) {
            if (TextUtils.isEmpty(accountInput.getText()
                    .toString()
                    .trim())) {
                ToastUtil.show(ConfigurationRouterActivity.this, getString(R.string.register_broadband_account_cannot_empty));
                return;
            } else if (TextUtils.isEmpty(passwordInput.getText()
                    .toString()
                    .trim())) {
                ToastUtil.show(ConfigurationRouterActivity.this, getString(R.string.register_broadband_password_cannot_empty));
                return;
            }
        }
        // Checked separately from the dial branch, but because the boxes are exclusive at most one
        // of the two blocks applies.
        if (ipCheckBox.isChecked()) {
            if (TextUtils.isEmpty(ipAddressInput.getText()
                    .toString()
                    .trim())) {
                ToastUtil.show(ConfigurationRouterActivity.this, getString(R.string.register_IP_address_cannot_empty));
                return;
            } else if (TextUtils.isEmpty(subnetInput.getText()
                    .toString()
                    .trim())) {
                ToastUtil.show(ConfigurationRouterActivity.this, getString(R.string.register_subnet_mask_cannot_empty));
                return;
            } else if (TextUtils.isEmpty(gatewayInput.getText()
                    .toString()
                    .trim())) {
                ToastUtil.show(ConfigurationRouterActivity.this, getString(R.string.register_default_gateway_cannot_empty));
                return;
            }
        }
        // Reached only when every required field for the checked mode has text.
        saveWanInfo();
    }

    /**
     * Sends the form to the same gateway that loadWanInfo reads from, behind the waiting screen.
     */
    private void saveWanInfo() {
        showWaitingScreen();
        final String cloudMac = PreferenceStore.getString("last_cloud_mac");
        ModuleFactory.getSDKService()
                .setInternetWanInfo(cloudMac, false, buildWanInfo(), new Callback<SetInternetWanInfoResult>() {

                    @Override
                    public void handle(SetInternetWanInfoResult setInternetWanInfoResult) {
                        Logger.debug(TAG, "setInternetWanInfo success");
                        dismissWaitingScreen();
                        // A result that is not successful only dismisses the waiting screen, with
                        // no message, and no connection check starts.
                        if (setInternetWanInfoResult.isSuccess()) {
                            startConnectionCheck();
                        }
                    }

                    @Override
                    public void exception(ActionException exception) {
                        Logger.error(TAG, exception.toString());
                        dismissWaitingScreen();
                        // The error code is mapped to a user-facing message; the form keeps its
                        // input so the user can retry.
                        ToastUtil.show(ConfigurationRouterActivity.this, ErrorMessageUtil.getErrorMessage(exception.getErrorCode()));
                    }
                });
    }

    /**
     * Each watcher shows its field's helper icon only while the trimmed text is non-empty. For
     * example, typing "a" shows the account clear icon, and deleting it hides it again.
     */
    private void addAccountTextWatchers() {

        accountInput.addTextChangedListener(new TextUtil.CommonTextWatcher() {
            @Override
            public void afterTextChanged(Editable arg0) {
                accountClear.setVisibility(TextUtils.isEmpty(accountInput.getText()
                        .toString()
                        .trim()) ? View.GONE : View.VISIBLE);
            }
        });
        passwordInput.addTextChangedListener(new TextUtil.CommonTextWatcher() {
            @Override
            public void afterTextChanged(Editable arg0) {
                // The preview button hides while the password is empty or only spaces, so
                // visibility can be toggled only when there is something to show.
                previewPasswordButton.setVisibility(TextUtils.isEmpty(passwordInput.getText()
                        .toString()
                        .trim()) ? View.GONE : View.VISIBLE);
            }
        });
        ipAddressInput.addTextChangedListener(new TextUtil.CommonTextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                ipClear.setVisibility(TextUtils.isEmpty(ipAddressInput.getText()
                        .toString()
                        .trim()) ? View.GONE : View.VISIBLE);
            }
        });
        gatewayInput.addTextChangedListener(new TextUtil.CommonTextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                gatewayClear.setVisibility(TextUtils.isEmpty(gatewayInput.getText()
                        .toString()
                        .trim()) ? View.GONE : View.VISIBLE);
            }
        });
        ipAddressInput.addTextChangedListener(new TextUtil.CommonTextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                ipClear.setVisibility(TextUtils.isEmpty(ipAddressInput.getText()
                        .toString()
                        .trim()) ? View.GONE : View.VISIBLE);
            }
        });
        subnetInput.addTextChangedListener(new TextUtil.CommonTextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                subnetClear.setVisibility(TextUtils.isEmpty(subnetInput.getText()
                        .toString()
                        .trim()) ? View.GONE : View.VISIBLE);
            }
        });
    }

    /**
     * Same rule for the two DNS fields: each clear icon is visible only while its trimmed field
     * has text.
     */
    private void addDnsTextWatchers() {
        dnsInput.addTextChangedListener(new TextUtil.CommonTextWatcher() {
            @Override
            public void afterTextChanged(Editable arg0) {
                dnsClear.setVisibility(TextUtils.isEmpty(dnsInput.getText()
                        .toString()
                        .trim()) ? View.GONE : View.VISIBLE);
            }
        });

        backupDnsInput.addTextChangedListener(new TextUtil.CommonTextWatcher() {
            @Override
            public void afterTextChanged(Editable arg0) {
                backupDnsClear.setVisibility(TextUtils.isEmpty(backupDnsInput.getText()
                        .toString()
                        .trim()) ? View.GONE : View.VISIBLE);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancels polling before teardown so no further tick calls loadWanInfo or opens a screen
        // from a destroyed activity.
        if (waitTimer != null) {
            waitTimer.cancel();
            waitTimer = null;
        }
        super.onDestroy();
    }

    @Override
    protected void setStatusBar(int color, boolean statusBarDark, boolean light) {
        // Ignores the requested color and dark flag, always using the theme color with a non-dark
        // bar, and passes only the light flag through.
        super.setStatusBar(R.color.theme_color, false, light);
    }

}
