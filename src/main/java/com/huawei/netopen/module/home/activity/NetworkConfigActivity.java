/*
 * Lets the user view and change the gateway's internet WAN setup in one of three modes: PPPoE
 * dial-up, DHCP auto, or static IP. init builds the views and wires the listeners, then
 * loadWanInfo fetches the current settings through the SDK service for the device id stored under
 * the "last_cloud_mac" preference, and showWanInfo checks the matching radio and fills the fields.
 * Tapping the top-right confirm icon runs validateAndSave, which checks the fields of the checked
 * mode and then calls saveWanInfo. saveWanInfo sends a new InternetWanInfo carrying the wanName
 * captured during loading, and a successful result closes the screen. With a remote login the mode
 * radios are disabled and the confirm icon is hidden, so the settings are read-only.
 */
package com.huawei.netopen.module.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.huawei.netopen.common.activity.SecureBaseActivity;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.ui.view.EditTextWithClear;
import com.huawei.netopen.common.utils.app.LoginUtil;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.utils.common.ErrorCode;
import com.huawei.netopen.common.utils.common.IpUtils;
import com.huawei.netopen.common.utils.security.SecurityViewHelper;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.GatewayAddressingType;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.GatewayConnectionType;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wan.InternetWanInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wan.SetInternetWanInfoResult;

import unnamed.CustomToastUtils;

/**
 * Implements OnClickListener itself, so onClick dispatches by view id for the back icon, confirm
 * icon, password toggle, disable-config link and the three mode labels.
 */
public class NetworkConfigActivity extends SecureBaseActivity implements View.OnClickListener {

    private static final String TAG = "NetworkConfigActivity";

    private ImageView ivTopLeft;

    private ImageView ivTopRight;

    /**
     * cbDial, cbAuto and cbIp are kept mutually exclusive by the listeners in setViewsListeners,
     * which uncheck the other two when one is clicked.
     */
    private RadioButton cbDial;

    /**
     * Holds the PPPoE account and password rows; it is visible only in dial mode, and lineDial is
     * shown in its place otherwise.
     */
    private LinearLayout llDialList;

    private EditTextWithClear etBroadbandAccount;

    private EditTextWithClear etBroadbandPassword;

    private CheckBox cbPreviewPassword;

    private RadioButton cbAuto;

    private RadioButton cbIp;

    /**
     * Holds the static IP, mask, gateway and DNS fields; it is visible only in fixed-IP mode, and
     * lineIp is shown in its place otherwise.
     */
    private LinearLayout llIpList;

    private EditTextWithClear etIpAddress;

    private EditTextWithClear etSubnetMask;

    private EditTextWithClear etGateway;

    private EditTextWithClear etDns;

    private EditTextWithClear etBackupDns;

    private TextView tvDial;

    private TextView tvAuto;

    private TextView tvIp;

    private TextView tvDisableNetConfig;

    private View lineDial;

    private View lineIp;

    /**
     * Starts true to match the PasswordTransformationMethod set at the end of initViews, and each
     * tap on the preview toggle flips it.
     */
    private boolean isPasswordHidden = true;

    /**
     * Set from the last successful load and copied into the object that saveWanInfo sends; it
     * stays null if loading failed or returned null.
     */
    private String wanName;

    /**
     * Looks up every view and sets the login-dependent visibility; it must run before
     * setViewsListeners and loadWanInfo, which use these fields.
     */
    private void initViews() {
        this.ivTopLeft = this.findViewById(com.huawei.netopen.module.home.R.id.iv_top_left);

        ((TextView) this.findViewById(com.huawei.netopen.module.home.R.id.iv_top_title))
            .setText(com.huawei.netopen.common.R.string.register_network_settings);

        this.ivTopRight = this.findViewById(com.huawei.netopen.common.R.id.iv_top_right);
        // Made visible here, then set again by the login check below, which hides it for remote
        // logins.
        this.ivTopRight.setVisibility(View.VISIBLE);
        this.ivTopRight.setImageResource(com.huawei.netopen.common.R.drawable.ic_confirm);

        this.tvDial = this.findViewById(com.huawei.netopen.module.home.R.id.tv_dial);
        this.cbDial = this.findViewById(com.huawei.netopen.module.home.R.id.cb_dial);

        this.lineDial = this.findViewById(com.huawei.netopen.module.home.R.id.line_dial);
        this.llDialList = this.findViewById(com.huawei.netopen.module.home.R.id.ll_dial_list);

        final LinearLayout dialPwdLayout =
            this.findViewById(com.huawei.netopen.module.home.R.id.ll_dial_pwd);
        final View dialPwdLine = this.findViewById(com.huawei.netopen.module.home.R.id.line_dial_pwd);

        this.etBroadbandAccount =
            this.findViewById(com.huawei.netopen.module.home.R.id.et_broadband_account);
        this.etBroadbandPassword =
            this.findViewById(com.huawei.netopen.module.home.R.id.et_broadband_password);
        this.cbPreviewPassword = this.findViewById(com.huawei.netopen.module.home.R.id.iv_preview_pw);
        this.tvAuto = this.findViewById(com.huawei.netopen.module.home.R.id.tv_auto);
        this.cbAuto = this.findViewById(com.huawei.netopen.module.home.R.id.cb_auto);

        this.tvIp = this.findViewById(com.huawei.netopen.module.home.R.id.tv_ip);
        this.lineIp = this.findViewById(com.huawei.netopen.module.home.R.id.line_ip);
        this.cbIp = this.findViewById(com.huawei.netopen.module.home.R.id.cb_ip);
        this.llIpList = this.findViewById(com.huawei.netopen.module.home.R.id.ll_ip_list);
        this.etIpAddress = this.findViewById(com.huawei.netopen.module.home.R.id.et_ip_adress);
        this.etSubnetMask = this.findViewById(com.huawei.netopen.module.home.R.id.et_son_net);
        this.etGateway = this.findViewById(com.huawei.netopen.module.home.R.id.et_gateway);
        this.etDns = this.findViewById(com.huawei.netopen.module.home.R.id.et_dns_service);
        this.etBackupDns =
            this.findViewById(com.huawei.netopen.module.home.R.id.et_back_up__adress);

        // 本地登录网络设置可以修改，远程登录不可以修改
        final TextView descriptionTextView =
            this.findViewById(com.huawei.netopen.module.home.R.id.tv_description);
        this.tvDisableNetConfig = this.findViewById(com.huawei.netopen.module.home.R.id.disable_net_cfg);
        this.tvDisableNetConfig.setText(
            this.getResources().getString(com.huawei.netopen.common.R.string.help_can_not_network_setting));
        // A remote login hides the password row and the confirm icon and disables the three mode
        // radios, so nothing can be saved from this screen.
        if (LoginUtil.isLocalLogin()) {
            this.ivTopRight.setVisibility(View.VISIBLE);
            dialPwdLayout.setVisibility(View.VISIBLE);
            dialPwdLine.setVisibility(View.VISIBLE);
        }
        else {
            dialPwdLayout.setVisibility(View.GONE);
            dialPwdLine.setVisibility(View.GONE);
            this.ivTopRight.setVisibility(View.GONE);
            descriptionTextView.setText(com.huawei.netopen.common.R.string.register_remote_parameters);
            this.cbAuto.setEnabled(false);
            this.cbDial.setEnabled(false);
            this.cbIp.setEnabled(false);
        }
        SecurityViewHelper.applySecurityEditText(this.etBroadbandPassword.getEdtInput());
        // Starts masked, in step with isPasswordHidden being true.
        this.etBroadbandPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
    }

    /**
     * Opened from the tvDisableNetConfig link, whose text comes from help_can_not_network_setting.
     */
    private void startDisableNetworkActivity() {
        this.startActivity(new Intent(this, DisableNetwrokConfigActivity.class));
    }

    /**
     * Maps the type strings to a mode: "PPPoE_Routed" is dial, "IP_Routed" with "DHCP" is auto,
     * and "IP_Routed" with "Static" is fixed IP. Any other combination checks no radio and leaves
     * the sections as laid out. All text fields are filled either way, so switching modes later
     * shows the device's stored values.
     */
    private void showWanInfo(final InternetWanInfo internetWanInfo) {
        if ("PPPoE_Routed".equals(internetWanInfo.getGatewayConnectionType())) {
            // 拨号方式
            this.cbDial.setChecked(true);
            // Dial mode: the account list replaces its divider and the IP list collapses to its
            // divider, the same layout as showDialList(false) plus showIpList(true).
            this.lineDial.setVisibility(View.GONE);
            this.llDialList.setVisibility(View.VISIBLE);
            this.llIpList.setVisibility(View.GONE);
            this.lineIp.setVisibility(View.VISIBLE);
        }
        else if ("IP_Routed".equals(internetWanInfo.getGatewayConnectionType())
            && "DHCP".equals(internetWanInfo.getGatewayAddressingType())) {
            // 自动获取
            this.cbAuto.setChecked(true);
            // Auto mode needs no input, so both lists collapse to their dividers.
            this.lineDial.setVisibility(View.VISIBLE);
            this.llDialList.setVisibility(View.GONE);
            this.llIpList.setVisibility(View.GONE);
            this.lineIp.setVisibility(View.VISIBLE);
        }
        else if ("IP_Routed".equals(internetWanInfo.getGatewayConnectionType())
            && "Static".equals(internetWanInfo.getGatewayAddressingType())) {
            // 固定IP
            this.cbIp.setChecked(true);
            // Fixed-IP mode: the IP list opens and the dial list collapses.
            this.lineDial.setVisibility(View.VISIBLE);
            this.llDialList.setVisibility(View.GONE);
            this.llIpList.setVisibility(View.VISIBLE);
            this.lineIp.setVisibility(View.GONE);
        }
        this.etBroadbandAccount.setText(internetWanInfo.getPppoeUsername());
        this.etBroadbandPassword.setText(internetWanInfo.getPppoePassword());
        this.etGateway.setText(internetWanInfo.getGateWay());
        this.etIpAddress.setText(internetWanInfo.getIpAddress());
        this.etSubnetMask.setText(internetWanInfo.getSubNetMask());
        this.etDns.setText(internetWanInfo.getDns1());
        this.etBackupDns.setText(internetWanInfo.getDns2());
    }

    /**
     * Checks only the fields of the checked mode and stops at the first failure with a toast; auto
     * mode has no checks and goes straight to saveWanInfo. For fixed IP, the address must pass the
     * IPv4 or the IPv6 check, the mask and gateway only need to be non-empty, and the two DNS
     * fields are not checked.
     */
    private void validateAndSave() {
        String input;
        if (true == this.cbDial.isChecked()) {
            input = this.etBroadbandAccount.getText().toString().trim();
            if (TextUtils.isEmpty(input)) {
                ToastUtil.show(this,
                    this.getString(com.huawei.netopen.common.R.string.register_broadband_account_cannot_empty));
                return;
            }

            // The password comes from getInputText and is not trimmed here, while the account
            // above is trimmed, so an account made only of spaces is rejected.
            if (TextUtils.isEmpty(this.etBroadbandPassword.getInputText())) {
                ToastUtil.show(this,
                    this.getString(com.huawei.netopen.common.R.string.register_broadband_password_cannot_empty));
                return;
            }
        }
        if (true == this.cbIp.isChecked()) {
            input = this.etIpAddress.getText().toString().trim();
            if (TextUtils.isEmpty(input)) {
                ToastUtil.show(this,
                    this.getString(com.huawei.netopen.common.R.string.register_IP_address_cannot_empty));
                return;
            }

            if (!IpUtils.checkIpV4(input) && !IpUtils.checkIpV6(input)) {
                ToastUtil.show(this, this.getString(com.huawei.netopen.common.R.string.ip_incorrect_format));
                return;
            }

            input = this.etSubnetMask.getText().toString().trim();
            if (TextUtils.isEmpty(input)) {
                ToastUtil.show(this,
                    this.getString(com.huawei.netopen.common.R.string.register_subnet_mask_cannot_empty));
                return;
            }

            input = this.etGateway.getText().toString().trim();
            if (TextUtils.isEmpty(input)) {
                ToastUtil.show(this,
                    this.getString(com.huawei.netopen.common.R.string.register_default_gateway_cannot_empty));
                return;
            }

        }
        this.saveWanInfo();
    }

    @Override
    protected int getLayoutId() {
        return com.huawei.netopen.module.home.R.layout.activity_network_config;
    }

    /**
     * Order matters: views first, then the listeners that reference them, then the asynchronous
     * load that fills them.
     */
    @Override
    protected void init(final Bundle savedInstanceState) {
        this.initViews();
        this.setViewsListeners();
        this.loadWanInfo();
    }

    private void loadWanInfo() {
        // Both callbacks dismiss this waiting screen.
        this.showWaitingScreen();

        // saveWanInfo reads the same preference key, so load and save address one device.
        final String cloudDeviceSN = AppSharedPreferences.getString("last_cloud_mac");
        ModuleFactory.getSDKService().getInternetWanInfo(cloudDeviceSN, true, new Callback<InternetWanInfo>() {
            @Override
            public void handle(final InternetWanInfo internetWanInfo) {
                Logger.error(TAG, "getInternetWanInfo success");
                dismissWaitingScreen();

                // A null result leaves the fields empty and wanName unset; the waiting screen is
                // already gone at this point.
                if (null == internetWanInfo) {
                    return;
                }

                NetworkConfigActivity.this.wanName = internetWanInfo.getWanName();
                NetworkConfigActivity.this.showWanInfo(internetWanInfo);
            }

            @Override
            public void exception(ActionException exception) {
                NetworkConfigActivity.this.dismissWaitingScreen();
                // Error code "-1" shows the wan_status_abnormal message; any other code is turned
                // into text by ErrorCode.getErrorMsg.
                if (TextUtils.equals("-1", exception.getErrorCode())) {
                    CustomToastUtils.showToast(NetworkConfigActivity.this,
                        getString(com.huawei.netopen.module.home.R.string.wan_status_abnormal));
                }
                else {
                    CustomToastUtils.showToast(NetworkConfigActivity.this, ErrorCode.getErrorMsg(exception.getErrorCode()));
                }
            }
        });
    }

    /**
     * The shared onClick handles the icons, the link and the labels. The radios get their own
     * listeners only for a local login, so after a remote login their labels do nothing.
     */
    private void setViewsListeners() {
        this.ivTopLeft.setOnClickListener(this);
        this.tvDial.setOnClickListener(this);
        this.cbPreviewPassword.setOnClickListener(this);
        this.tvAuto.setOnClickListener(this);
        this.tvIp.setOnClickListener(this);
        this.ivTopRight.setOnClickListener(this);
        this.tvDisableNetConfig.setOnClickListener(this);
        if (LoginUtil.isLocalLogin()) {
            // Each radio listener runs after the click has toggled the button. If the button is
            // now checked, the other two are cleared and the sections are laid out for that mode;
            // if it reports unchecked, it is checked again, so the current mode can't be cleared
            // by tapping it.
            this.cbDial.setOnClickListener(v -> {
                if (NetworkConfigActivity.this.cbDial.isChecked()) {
                    NetworkConfigActivity.this.cbAuto.setChecked(false);
                    NetworkConfigActivity.this.cbIp.setChecked(false);
                    // showDialList and showIpList take true to collapse, so here the dial list
                    // opens and the IP list collapses.
                    NetworkConfigActivity.this.showDialList(false);
                    NetworkConfigActivity.this.showIpList(true);
                }
                else {
                    NetworkConfigActivity.this.cbDial.setChecked(true);
                }
            });

            this.cbAuto.setOnClickListener(v -> {
                if (NetworkConfigActivity.this.cbAuto.isChecked()) {
                    NetworkConfigActivity.this.cbDial.setChecked(false);
                    NetworkConfigActivity.this.cbIp.setChecked(false);
                    NetworkConfigActivity.this.showDialList(true);
                    // Auto mode collapses both lists.
                    NetworkConfigActivity.this.showIpList(true);
                }
                else {
                    NetworkConfigActivity.this.cbAuto.setChecked(true);
                }
            });

            this.cbIp.setOnClickListener(v -> {
                if (NetworkConfigActivity.this.cbIp.isChecked()) {
                    NetworkConfigActivity.this.cbDial.setChecked(false);
                    NetworkConfigActivity.this.cbAuto.setChecked(false);
                    // Fixed IP collapses the dial list and opens the IP list.
                    NetworkConfigActivity.this.showDialList(true);
                    NetworkConfigActivity.this.showIpList(false);

                }
                else {
                    NetworkConfigActivity.this.cbIp.setChecked(true);
                }
            });
        }
    }

    /**
     * Builds a fresh InternetWanInfo that holds only the checked mode's fields. For example, in
     * auto mode only IP_ROUTED, DHCP and wanName are set, and PPPoE or static values still in the
     * text boxes are not sent.
     */
    private void saveWanInfo() {
        final InternetWanInfo internetWanInfo = new InternetWanInfo();
        if (true == this.cbDial.isChecked()) {
            internetWanInfo.setConnectionType(GatewayConnectionType.PPPOE_ROUTED);
            internetWanInfo.setPppoeUsername(this.etBroadbandAccount.getText().toString().trim());
            internetWanInfo.setPppoePassword(this.etBroadbandPassword.getInputText());
        }
        else if (true == this.cbAuto.isChecked()) {
            internetWanInfo.setConnectionType(GatewayConnectionType.IP_ROUTED);
            internetWanInfo.setAddressingType(GatewayAddressingType.DHCP);
        }
        else if (true == this.cbIp.isChecked()) {
            internetWanInfo.setConnectionType(GatewayConnectionType.IP_ROUTED);
            internetWanInfo.setAddressingType(GatewayAddressingType.STATIC);
            // Values are trimmed; the DNS fields may be sent empty, since validation skips them.
            internetWanInfo.setGateWay(this.etGateway.getText().toString().trim());
            internetWanInfo.setIpAddress(this.etIpAddress.getText().toString().trim());
            internetWanInfo.setSubNetMask(this.etSubnetMask.getText().toString().trim());
            internetWanInfo.setDns1(this.etDns.getText().toString().trim());
            internetWanInfo.setDns2(this.etBackupDns.getText().toString().trim());
        }

        // Tells the service which WAN to update; it is null if no load succeeded.
        internetWanInfo.setWanName(this.wanName);

        final String cloudDeviceSN = AppSharedPreferences.getString("last_cloud_mac");
        this.showWaitingScreen();
        ModuleFactory.getSDKService().setInternetWanInfo(cloudDeviceSN, true, internetWanInfo,
            new Callback<SetInternetWanInfoResult>() {
                @Override
                public void handle(SetInternetWanInfoResult setInternetWanInfoResult) {
                    dismissWaitingScreen();
                    // Only a success result closes the screen; otherwise the waiting screen goes
                    // away and the form stays as entered, with no message.
                    if (setInternetWanInfoResult.isSuccess()) {
                        finish();
                    }
                }

                @Override
                public void exception(ActionException exception) {
                    dismissWaitingScreen();
                    Logger.error(TAG, exception.toString());
                    ToastUtil.show(NetworkConfigActivity.this, ErrorCode.getErrorMsg(exception.getErrorCode()));
                }
            });
    }

    /**
     * true collapses the dial list to its divider line; false expands the list and hides the
     * divider.
     */
    private void showDialList(boolean isShow) {
        if (isShow) {
            this.llDialList.setVisibility(View.GONE);
            this.lineDial.setVisibility(View.VISIBLE);
        }
        else {
            this.llDialList.setVisibility(View.VISIBLE);
            this.lineDial.setVisibility(View.GONE);
        }
    }

    /**
     * Same inverted sense as showDialList: true collapses the IP list to lineIp, and false expands
     * it.
     */
    private void showIpList(boolean isShow) {
        if (isShow) {
            this.llIpList.setVisibility(View.GONE);
            this.lineIp.setVisibility(View.VISIBLE);
        }
        else {
            this.llIpList.setVisibility(View.VISIBLE);
            this.lineIp.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == com.huawei.netopen.module.home.R.id.iv_top_left) {
            this.finish();
        }
        else if (id == com.huawei.netopen.module.home.R.id.iv_preview_pw) {
            // Swaps between plain and masked text and marks the toggle selected while the password
            // is visible, then flips the flag. The cursor is then put back at the end of the text.
            if (isPasswordHidden) {
                // 显示
                etBroadbandPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            }
            else {
                etBroadbandPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }

            cbPreviewPassword.setSelected(isPasswordHidden);
            isPasswordHidden = !isPasswordHidden;
            etBroadbandPassword.setSelection(etBroadbandPassword.getText().length());
        }
        else if (id == com.huawei.netopen.common.R.id.iv_top_right) {
            // Saving happens only when every validation check passes.
            this.validateAndSave();
        }
        else if (id == com.huawei.netopen.module.home.R.id.disable_net_cfg) {
            this.startDisableNetworkActivity();
        }
        else if (id == com.huawei.netopen.module.home.R.id.tv_dial && LoginUtil.isLocalLogin()) {
            // Labels act as extra click targets for their radios. Checking the radio first makes
            // callOnClick take the checked branch of its listener, which clears the other radios
            // and updates the sections. Remote logins skip this.
            this.cbDial.setChecked(true);
            this.cbDial.callOnClick();
        }
        else if (id == com.huawei.netopen.module.home.R.id.tv_auto && LoginUtil.isLocalLogin()) {
            this.cbAuto.setChecked(true);
            this.cbAuto.callOnClick();
        }
        else if (id == com.huawei.netopen.module.home.R.id.tv_ip && LoginUtil.isLocalLogin()) {
            this.cbIp.setChecked(true);
            this.cbIp.callOnClick();
        }
    }
}
