/*
 * Reads the gateway's internet WAN settings through the SDK service, lets the user pick one of
 * three modes (PPPoE dial-up, DHCP or static IP) and writes the chosen settings back. init binds
 * the views, registers listeners and then calls queryWanInfo; its result fills the form through
 * showWanInfo and stores wanName for later saves. The Next button runs validateInputs and then
 * saveWanInfo, which builds an InternetWanInfo from the checked mode and, on success, starts a
 * CountDownTimer that repeatedly re-queries the WAN. While that timer field is set, the next
 * successful query cancels it and opens OnlySettingWifiActivity, so checkTimer is the state shared
 * between saving, querying and teardown.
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
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.utils.app.TextUtil;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.utils.common.ErrorCode;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.GatewayAddressingType;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.GatewayConnectionType;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wan.InternetWanInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wan.SetInternetWanInfoResult;

/**
 * This activity allows the user to configure the router's WAN information
 * including dial‑up, automatic IP distribution and static IP settings. After
 * saving the configuration it will poll the gateway every 5 seconds to verify
 * that the network is connected.
 */
public class ConfigurationRouterActivity extends SecureBaseActivity implements View.OnClickListener {

    private static final String TAG = ConfigurationRouterActivity.class.getSimpleName();

    /** 等待网络连接成功的总时长（毫秒）。 */
    private static final long COUNTDOWN_MILLIS = 30000;

    /** 每次网络状态查询轮询的间隔（毫秒）。 */
    private static final long TICK_INTERVAL_MILLIS = 5000;

    /**
     * Views are bound in initViews. Each clear button empties its paired EditText in onClick, and
     * the text watchers show it only while the trimmed text of its field is non-empty.
     */
    private EditText accountEdit;
    private ImageView accountClearButton;
    private EditText passwordEdit;
    private ImageView passwordPreviewButton;
    private CheckBox autoCheckBox;
    private CheckBox ipCheckBox;
    private LinearLayout ipLayout;
    private EditText ipAddressEdit;
    private ImageView ipClearButton;
    private EditText subnetMaskEdit;
    private ImageView subnetClearButton;
    private EditText gatewayEdit;
    private ImageView gatewayClearButton;
    private EditText dnsEdit;
    private ImageView dnsClearButton;
    private EditText backupDnsEdit;
    private ImageView backupDnsClearButton;
    private TextView prevButton;
    private TextView nextButton;
    private TextView dialText;
    private TextView autoText;
    private TextView ipText;
    private View dialDivider;
    private TextView statusText;
    private CheckBox dialCheckBox;
    private LinearLayout dialLayout;
    private ImageView backButton;

    /** 标记密码是否处于隐藏状态。 */
    private boolean passwordHidden = true;

    /** 用于监控网络连接状态的计时器。 */
    private CountDownTimer checkTimer;

    /** 当前选中的 WAN 名称，从网关数据中读取。 */
    private String wanName;

    /**
     * 根据用户选择的模式和输入字段创建一个网络 WAN 配置对象。
     *
     * @return 填充好的 {@link InternetWanInfo} 实例。
     */
    private InternetWanInfo buildInternetWanInfo() {
        // The modes are tested in the order dial, auto, static, and the first checked box wins. If
        // no box is checked, only the WAN name is set on the result.
        InternetWanInfo wanInfo = new InternetWanInfo();
        if (dialCheckBox.isChecked()) {
            // 拨号上网
            wanInfo.setConnectionType(GatewayConnectionType.PPPOE_ROUTED);
            // Only the PPPoE account and password are sent in dial mode. Any static IP values
            // still in the form are left out, and the text is trimmed before sending.
            wanInfo.setPppoeUsername(accountEdit.getText().toString().trim());
            wanInfo.setPppoePassword(passwordEdit.getText().toString().trim());
        } else if (autoCheckBox.isChecked()) {
            // 自动获取 IP
            wanInfo.setConnectionType(GatewayConnectionType.IP_ROUTED);
            // DHCP mode sends no address fields, so the gateway gets only the connection type, the
            // addressing type and the WAN name.
            wanInfo.setAddressingType(GatewayAddressingType.DHCP);
        } else if (ipCheckBox.isChecked()) {
            // 固定 IP
            wanInfo.setConnectionType(GatewayConnectionType.IP_ROUTED);
            wanInfo.setAddressingType(GatewayAddressingType.STATIC);
            // In static mode both DNS fields are sent even when empty, because validateInputs does
            // not require them.
            wanInfo.setGateWay(gatewayEdit.getText().toString().trim());
            wanInfo.setIpAddress(ipAddressEdit.getText().toString().trim());
            wanInfo.setSubNetMask(subnetMaskEdit.getText().toString().trim());
            wanInfo.setDns1(dnsEdit.getText().toString().trim());
            wanInfo.setDns2(backupDnsEdit.getText().toString().trim());
        }
        // wanName comes from the last successful query and is still null if no query has
        // succeeded, for example when the first query failed.
        wanInfo.setWanName(wanName);
        return wanInfo;
    }

    /**
     * 更新界面，使用已保存的 WAN 信息进行填充。如果正在轮询网络状态，则进入下一个页面。
     *
     * @param internetWanInfo 从服务器获取的 WAN 信息
     */
    private void showWanInfo(InternetWanInfo internetWanInfo) {
        // 根据返回的连接类型设置初始勾选状态
        if ("PPPoE_Routed".equals(internetWanInfo.getGatewayConnectionType())) {
            // 拨号模式
            dialCheckBox.setChecked(true);
            // The divider is hidden whenever the dial layout is shown, the same pairing
            // setDialModeVisibility uses. The strings compared here are the gateway's own values,
            // and any other combination leaves the checkboxes and layouts as they were.
            dialDivider.setVisibility(View.GONE);
            dialLayout.setVisibility(View.VISIBLE);
            ipLayout.setVisibility(View.GONE);
        } else if ("IP_Routed".equals(internetWanInfo.getGatewayConnectionType())
            && "DHCP".equals(internetWanInfo.getGatewayAddressingType())) {
            // 自动获取 IP 模式
            autoCheckBox.setChecked(true);
            dialDivider.setVisibility(View.VISIBLE);
            dialLayout.setVisibility(View.GONE);
            ipLayout.setVisibility(View.GONE);
        } else if ("IP_Routed".equals(internetWanInfo.getGatewayConnectionType())
            && "Static".equals(internetWanInfo.getGatewayAddressingType())) {
            // 固定 IP 模式
            ipCheckBox.setChecked(true);
            dialDivider.setVisibility(View.VISIBLE);
            dialLayout.setVisibility(View.GONE);
            ipLayout.setVisibility(View.VISIBLE);
        }
        // 将字段填入相应的输入框中
        accountEdit.setText(internetWanInfo.getPppoeUsername());
        // Every field is filled whatever the mode, so switching modes afterwards shows the values
        // the gateway last reported.
        passwordEdit.setText(internetWanInfo.getPppoePassword());
        gatewayEdit.setText(internetWanInfo.getGateWay());
        ipAddressEdit.setText(internetWanInfo.getIpAddress());
        subnetMaskEdit.setText(internetWanInfo.getSubNetMask());
        dnsEdit.setText(internetWanInfo.getDns1());
        backupDnsEdit.setText(internetWanInfo.getDns2());
        // 如果倒计时仍然存在则取消计时并进入下一个页面
        if (null != checkTimer) {
            // checkTimer is only non-null while polling after a save, so the first query from init
            // never navigates. During polling, any non-null result ends the wait here, whatever
            // its connection status. Setting the field to null lets a later save create a new
            // timer.
            checkTimer.cancel();
            checkTimer = null;
            dismissWaitingScreen();
            startActivity(new Intent(this, OnlySettingWifiActivity.class));
        }
    }

    /**
     * 根据所选模式校验输入字段的有效性。无效的输入会提示错误；否则继续保存配置。
     */
    private void validateInputs() {
        // Checks run field by field. The first empty one shows its toast and returns without
        // saving. For example, in dial mode with account "user" and a blank password, only the
        // password toast appears. Auto mode has no required fields.
        if (dialCheckBox.isChecked()) {
            // 校验宽带账号和密码
            if (TextUtils.isEmpty(accountEdit.getText().toString().trim())) {
                ToastUtil.show(this,
                    getString(com.huawei.netopen.common.R.string.register_broadband_account_cannot_empty));
                return;
            }
            if (TextUtils.isEmpty(passwordEdit.getText().toString().trim())) {
                ToastUtil.show(this,
                    getString(com.huawei.netopen.common.R.string.register_broadband_password_cannot_empty));
                return;
            }
        }
        // Only the IP address, subnet mask and gateway are required in static mode. Both DNS
        // fields may be left empty.
        if (ipCheckBox.isChecked()) {
            // 校验固定 IP 相关字段
            if (TextUtils.isEmpty(ipAddressEdit.getText().toString().trim())) {
                ToastUtil.show(this, getString(com.huawei.netopen.common.R.string.register_IP_address_cannot_empty));
                return;
            }
            if (TextUtils.isEmpty(subnetMaskEdit.getText().toString().trim())) {
                ToastUtil.show(this, getString(com.huawei.netopen.common.R.string.register_subnet_mask_cannot_empty));
                return;
            }
            if (TextUtils.isEmpty(gatewayEdit.getText().toString().trim())) {
                ToastUtil.show(this,
                    getString(com.huawei.netopen.common.R.string.register_default_gateway_cannot_empty));
                return;
            }
        }
        // Reached only when every required field of the checked mode is non-empty.
        saveWanInfo();
    }

    /**
     * 从网关查询当前的 WAN 配置及其连接状态，并将其显示在界面上。
     */
    private void queryWanInfo() {
        // The waiting screen is dismissed in both callbacks, so every query path closes it.
        showWaitingScreen();
        // The gateway is identified by the MAC stored under this preference key. saveWanInfo reads
        // the same key, so both calls address the same device.
        String mac = AppSharedPreferences.getString("last_cloud_mac");
        ModuleFactory.getSDKService()
            .getInternetWanInfo(mac, false, new Callback<InternetWanInfo>() {
                @Override
                public void handle(InternetWanInfo internetWanInfo) {
                    Logger.debug(TAG, "getInternetWanInfo success");
                    dismissWaitingScreen();
                    // A null result only closes the waiting screen. The status text, the form and
                    // wanName stay unchanged.
                    if (null == internetWanInfo) {
                        return;
                    }
                    // 根据连接状态展示状态文本和按钮可见性
                    if ("Connected".equals(internetWanInfo.getConnectionStatus())) {
                        // The previous button is shown only for a connected WAN, giving the user a
                        // way to move on without saving.
                        statusText.setText(getString(com.huawei.netopen.common.R.string.register_network_normal));
                        prevButton.setVisibility(View.VISIBLE);
                    } else {
                        statusText.setText(
                            getString(com.huawei.netopen.common.R.string.register_network_disconnected));
                        prevButton.setVisibility(View.GONE);
                    }
                    wanName = internetWanInfo.getWanName();
                    // wanName is stored first so that a save made after this query carries the
                    // name the gateway reported.
                    showWanInfo(internetWanInfo);
                }

                @Override
                public void exception(ActionException e) {
                    dismissWaitingScreen();
                    // Dial mode is checked on a failure when no mode is selected yet. Error codes
                    // not listed below leave the status text as it was.
                    if (!autoCheckBox.isChecked() && !ipCheckBox.isChecked()) {
                        dialCheckBox.setChecked(true);
                    }
                    // 根据不同的错误原因提供更具体的提示
                    if ("HomeGatewayService.KernelPlugin.HG_NO_INTERNET_WAN".equals(e.getErrorCode())) {
                        // 未检测到可配置的 WAN 口
                        prevButton.setVisibility(View.GONE);
                        // Every handled error code hides the previous button, so the user cannot
                        // skip ahead while the WAN state is unknown.
                        statusText.setText(getString(
                            com.huawei.netopen.module.registeredusers.R.string.go_to_web_config_gateway));
                    } else if ("HomeGatewayService.KernelPlugin.HG_MUTI_INTERNET_WAN".equals(e.getErrorCode())) {
                        prevButton.setVisibility(View.GONE);
                        statusText.setText(getString(
                            com.huawei.netopen.module.registeredusers.R.string.gateway_has_no_port));
                    } else if ("HomeGatewayService.KernelPlugin.UNKNOWN".equals(e.getErrorCode())) {
                        prevButton.setVisibility(View.GONE);
                        // The UNKNOWN code shows a retry message. Polling calls this method again
                        // on the next tick, and each tick replaces the status text.
                        statusText.setText(getString(com.huawei.netopen.common.R.string.query_failed_try_again));
                    }
                }
            });
    }

    /**
     * 将当前选择的 WAN 配置保存到网关。成功后开始轮询以验证网络状态。
     */
    private void saveWanInfo() {
        showWaitingScreen();
        String mac = AppSharedPreferences.getString("last_cloud_mac");
        // The payload is built from the mode that is checked at the moment of saving, not from the
        // mode the gateway reported.
        InternetWanInfo internetWanInfo = buildInternetWanInfo();
        ModuleFactory.getSDKService()
            .setInternetWanInfo(mac, false, internetWanInfo, new Callback<SetInternetWanInfoResult>() {
                @Override
                public void handle(SetInternetWanInfoResult setInternetWanInfoResult) {
                    Logger.debug(TAG, "setInternetWanInfo success");
                    dismissWaitingScreen();
                    // A result that is not a success only dismisses the waiting screen, shows no
                    // message and starts no polling.
                    if (setInternetWanInfoResult.isSuccess()) {
                        // 设置成功后开始轮询以发现网络状态变更
                        waitForNetworkCheck();
                    }
                }

                @Override
                public void exception(ActionException e) {
                    Logger.error(TAG, e.toString());
                    dismissWaitingScreen();
                    // The SDK error code is mapped to a user message by ErrorCode.getErrorMsg and
                    // shown as a toast.
                    ToastUtil.show(ConfigurationRouterActivity.this, ErrorCode.getErrorMsg(e.getErrorCode()));
                }
            });
    }

    /**
     * 分别为主、备 DNS 字段设置文本监听器，在有输入时显示清除按钮。
     */
    private void addDnsTextWatchers() {
        dnsEdit.addTextChangedListener(new TextUtil.CommonTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Whitespace-only input counts as empty, so the clear button stays hidden for it.
                dnsClearButton.setVisibility(TextUtils.isEmpty(dnsEdit.getText().toString().trim())
                    ? View.GONE
                    : View.VISIBLE);
            }
        });
        backupDnsEdit.addTextChangedListener(new TextUtil.CommonTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                backupDnsClearButton.setVisibility(TextUtils.isEmpty(backupDnsEdit.getText().toString().trim())
                    ? View.GONE
                    : View.VISIBLE);
            }
        });
    }

    /**
     * 为账号和 IP 数据字段注册文本监听器，根据输入控制清除/预览按钮的显隐。
     */
    private void addAccountTextWatchers() {
        // The account, password, IP address, gateway and subnet fields each toggle their own
        // button, using the same trimmed-empty rule as the DNS watchers.
        accountEdit.addTextChangedListener(new TextUtil.CommonTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                accountClearButton.setVisibility(TextUtils.isEmpty(accountEdit.getText().toString().trim())
                    ? View.GONE
                    : View.VISIBLE);
            }
        });
        passwordEdit.addTextChangedListener(new TextUtil.CommonTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // For the password field the toggled button is the preview icon. Clearing the
                // password therefore hides the show/hide control as well.
                passwordPreviewButton.setVisibility(TextUtils.isEmpty(passwordEdit.getText().toString().trim())
                    ? View.GONE
                    : View.VISIBLE);
            }
        });
        ipAddressEdit.addTextChangedListener(new TextUtil.CommonTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                ipClearButton.setVisibility(TextUtils.isEmpty(ipAddressEdit.getText().toString().trim())
                    ? View.GONE
                    : View.VISIBLE);
            }
        });
        gatewayEdit.addTextChangedListener(new TextUtil.CommonTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                gatewayClearButton.setVisibility(TextUtils.isEmpty(gatewayEdit.getText().toString().trim())
                    ? View.GONE
                    : View.VISIBLE);
            }
        });
        ipAddressEdit.addTextChangedListener(new TextUtil.CommonTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                ipClearButton.setVisibility(TextUtils.isEmpty(ipAddressEdit.getText().toString().trim())
                    ? View.GONE
                    : View.VISIBLE);
            }
        });
        subnetMaskEdit.addTextChangedListener(new TextUtil.CommonTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                subnetClearButton.setVisibility(TextUtils.isEmpty(subnetMaskEdit.getText().toString().trim())
                    ? View.GONE
                    : View.VISIBLE);
            }
        });
    }

    /**
     * 开始对网络连接的状态进行轮询，使用指定的时长和间隔，直到连接成功或计时结束。
     */
    private void waitForNetworkCheck() {
        // The status text is reset on every successful save, even when a timer from an earlier
        // save is still running.
        statusText.setText(getString(
            com.huawei.netopen.module.registeredusers.R.string.set_success_checking_network_status));
        // The null check keeps a second save during polling from starting another timer. The
        // running one keeps its remaining time.
        if (null == checkTimer) {
            // With 30000 ms total and 5000 ms intervals, onTick fires at the start and then about
            // every 5 s, so queryWanInfo runs about six times before onFinish.
            checkTimer = new CountDownTimer(COUNTDOWN_MILLIS, TICK_INTERVAL_MILLIS) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // 定期进行网络状态查询
                    queryWanInfo();
                }

                @Override
                public void onFinish() {
                    if (null != checkTimer) {
                        // Clearing the field on expiry lets a later successful save start a fresh
                        // timer. No navigation happens on expiry, so the user stays on this screen
                        // with the last status shown.
                        checkTimer = null;
                    }
                }
            };
            // The first tick follows immediately, so the first status query goes out right after a
            // successful save.
            checkTimer.start();
        }
    }

    /**
     * 控制拨号输入区域和分隔线的显隐：隐藏拨号区域时显示分隔线，反之亦然。
     */
    private void setDialModeVisibility(boolean isHidden) {
        // true hides the dial inputs and shows the divider, and false does the reverse, so exactly
        // one of the two is visible.
        if (isHidden) {
            dialLayout.setVisibility(View.GONE);
            dialDivider.setVisibility(View.VISIBLE);
        } else {
            dialLayout.setVisibility(View.VISIBLE);
            dialDivider.setVisibility(View.GONE);
        }
    }

    /**
     * 控制固定 IP 字段的显隐。
     */
    private void setIpModeVisibility(boolean isHidden) {
        // true hides the static IP inputs and false shows them. The dial layout is not touched
        // here.
        if (isHidden) {
            ipLayout.setVisibility(View.GONE);
        } else {
            ipLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 绑定所有视图并缓存引用。
     */
    private void initViews() {
        // Must run before setListeners and queryWanInfo, which use these fields.
        backButton = findViewById(com.huawei.netopen.module.registeredusers.R.id.iv_top_leftbutton);
        dialText = findViewById(com.huawei.netopen.module.registeredusers.R.id.tv_dial);
        dialCheckBox = findViewById(com.huawei.netopen.module.registeredusers.R.id.cb_dial);
        statusText = findViewById(com.huawei.netopen.module.registeredusers.R.id.tv_description);
        dialDivider = findViewById(com.huawei.netopen.module.registeredusers.R.id.line_dial);
        dialLayout = findViewById(com.huawei.netopen.module.registeredusers.R.id.ll_dial_list);
        accountEdit = findViewById(com.huawei.netopen.module.registeredusers.R.id.et_broadband_account);
        accountClearButton = findViewById(com.huawei.netopen.module.registeredusers.R.id.iv_account_clear);
        passwordEdit = findViewById(com.huawei.netopen.module.registeredusers.R.id.et_broadband_pw);
        passwordPreviewButton = findViewById(com.huawei.netopen.module.registeredusers.R.id.iv_preview_pw);
        autoText = findViewById(com.huawei.netopen.module.registeredusers.R.id.tv_auto);
        autoCheckBox = findViewById(com.huawei.netopen.module.registeredusers.R.id.cb_auto);
        ipText = findViewById(com.huawei.netopen.module.registeredusers.R.id.tv_ip);
        ipCheckBox = findViewById(com.huawei.netopen.module.registeredusers.R.id.cb_ip);
        ipLayout = findViewById(com.huawei.netopen.module.registeredusers.R.id.ll_ip_list);
        ipAddressEdit = findViewById(com.huawei.netopen.module.registeredusers.R.id.et_ip_adress);
        ipClearButton = findViewById(com.huawei.netopen.module.registeredusers.R.id.iv_ip_clear);
        subnetMaskEdit = findViewById(com.huawei.netopen.module.registeredusers.R.id.et_son_net);
        subnetClearButton = findViewById(com.huawei.netopen.module.registeredusers.R.id.iv_son_net_clear);
        gatewayEdit = findViewById(com.huawei.netopen.module.registeredusers.R.id.et_gateway);
        gatewayClearButton = findViewById(com.huawei.netopen.module.registeredusers.R.id.iv_gateway_clear);
        dnsEdit = findViewById(com.huawei.netopen.module.registeredusers.R.id.et_dns_service);
        dnsClearButton = findViewById(com.huawei.netopen.module.registeredusers.R.id.iv_dns_clear);
        backupDnsEdit = findViewById(com.huawei.netopen.module.registeredusers.R.id.et_back_up__adress);
        backupDnsClearButton = findViewById(com.huawei.netopen.module.registeredusers.R.id.iv_back_up_dns_clear);
        prevButton = findViewById(com.huawei.netopen.module.registeredusers.R.id.tv_pre);
        nextButton = findViewById(com.huawei.netopen.module.registeredusers.R.id.tv_next);
    }

    /**
     * 注册界面监听器。
     */
    private void setListeners() {
        // Click listeners are set first and the text watchers after them, all on views bound by
        // initViews.
        setViewsListeners();
        addAccountTextWatchers();
        addDnsTextWatchers();
    }

    /**
     * 为所有可点击视图注册点击和切换事件监听器。
     */
    private void setViewsListeners() {
        backButton.setOnClickListener(this);
        dialText.setOnClickListener(this);
        accountClearButton.setOnClickListener(this);
        passwordPreviewButton.setOnClickListener(this);
        autoText.setOnClickListener(this);
        ipText.setOnClickListener(this);
        ipClearButton.setOnClickListener(this);
        subnetClearButton.setOnClickListener(this);
        gatewayClearButton.setOnClickListener(this);
        dnsClearButton.setOnClickListener(this);
        backupDnsClearButton.setOnClickListener(this);
        prevButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        // The three checkboxes act as a radio group. Checking one unchecks the other two and
        // switches the visible input layouts. Clicking an already checked box unchecks it before
        // this lambda runs, so the else branch checks it again.
        dialCheckBox.setOnClickListener(view -> {
            if (dialCheckBox.isChecked()) {
                autoCheckBox.setChecked(false);
                ipCheckBox.setChecked(false);
                setDialModeVisibility(false);
                setIpModeVisibility(true);
            } else {
                // 不允许取消选中，以确保有模式被选择
                dialCheckBox.setChecked(true);
            }
        });
        autoCheckBox.setOnClickListener(view -> {
            if (autoCheckBox.isChecked()) {
                dialCheckBox.setChecked(false);
                ipCheckBox.setChecked(false);
                setDialModeVisibility(true);
                setIpModeVisibility(true);
            } else {
                // Same rule as for dial: the auto box cannot be cleared by clicking it again.
                autoCheckBox.setChecked(true);
            }
        });
        ipCheckBox.setOnClickListener(view -> {
            if (ipCheckBox.isChecked()) {
                dialCheckBox.setChecked(false);
                autoCheckBox.setChecked(false);
                setDialModeVisibility(true);
                setIpModeVisibility(false);
            } else {
                // Same rule as for the other two boxes: the static IP box cannot be cleared by
                // clicking it again.
                ipCheckBox.setChecked(true);
            }
        });
        // 根据当前状态设置密码输入框的显示方式
        if (!passwordHidden) {
            // passwordHidden starts as true, so at init the password field is masked. The
            // plain-text branch applies only if the flag was changed earlier.
            passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

    @Override
    protected int getLayoutId() {
        return com.huawei.netopen.module.registeredusers.R.layout.activity_configuration_router;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Swipe-back is turned off, so the back button in the top bar is the on-screen way to
        // leave.
        setSwipeBackEnable(false);
        initViews();
        setListeners();
        // The query runs last, after the watchers exist, so the text it fills in also updates the
        // clear and preview buttons.
        queryWanInfo();
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        // The top-left button only finishes the activity. It does not cancel a running timer;
        // onDestroy does that.
        if (viewId == com.huawei.netopen.module.registeredusers.R.id.iv_top_leftbutton) {
            finish();
        } else if (viewId == com.huawei.netopen.module.registeredusers.R.id.iv_account_clear) {
            accountEdit.setText("");
        } else if (viewId == com.huawei.netopen.module.registeredusers.R.id.iv_preview_pw) {
            togglePasswordVisibility();
        } else if (viewId == com.huawei.netopen.module.registeredusers.R.id.iv_ip_clear) {
            ipAddressEdit.setText("");
        } else if (viewId == com.huawei.netopen.module.registeredusers.R.id.iv_son_net_clear) {
            subnetMaskEdit.setText("");
        } else if (viewId == com.huawei.netopen.module.registeredusers.R.id.iv_gateway_clear) {
            gatewayEdit.setText("");
        } else if (viewId == com.huawei.netopen.module.registeredusers.R.id.iv_dns_clear) {
            dnsEdit.setText("");
        } else if (viewId == com.huawei.netopen.module.registeredusers.R.id.iv_back_up_dns_clear) {
            backupDnsEdit.setText("");
        } else if (viewId == com.huawei.netopen.module.registeredusers.R.id.tv_pre) {
            // Opens the next screen without saving, the same target showWanInfo opens when polling
            // ends.
            startActivity(new Intent(this, OnlySettingWifiActivity.class));
        } else if (viewId == com.huawei.netopen.module.registeredusers.R.id.tv_next) {
            // Saving goes through validation, so an invalid form never reaches saveWanInfo.
            validateInputs();
        }
    }

    /**
     * 切换密码显示模式并更新预览图标。
     */
    private void togglePasswordVisibility() {
        // 切换输入框的显示/隐藏状态
        if (passwordHidden) {
            // passwordHidden still holds the state before the toggle. true means the field is
            // masked now and is switched to plain text.
            passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // The icon is selected while the password is shown, because it takes the pre-toggle value:
        // hidden becomes shown, so the icon is selected.
        passwordPreviewButton.setSelected(passwordHidden);
        // The flag is flipped last, so both branches above read the state before the click.
        passwordHidden = !passwordHidden;
        // 光标移动到末尾
        passwordEdit.setSelection(passwordEdit.getText().toString().length());
    }

    @Override
    protected void onDestroy() {
        // Cancelling here stops pending ticks, so queryWanInfo is not called after the activity is
        // destroyed.
        if (null != checkTimer) {
            checkTimer.cancel();
            checkTimer = null;
        }
        super.onDestroy();
    }

    @Override
    protected void setStatusBar(int resId, boolean darkTheme, boolean fitsSystemWindows) {
        // The passed colour and dark-theme flag are ignored. The status bar always gets the common
        // theme colour with a light theme, and only fitsSystemWindows is passed through.
        super.setStatusBar(com.huawei.netopen.common.R.color.theme_color, false, fitsSystemWindows);
    }
}
