/*
 * Lets the user view and change how the gateway reaches the internet: PPPoE dial-up, automatic
 * DHCP or a static IP. init finds the views, binds the listeners, then asks the SDK service for
 * the current WAN settings of the gateway whose cloud id is stored under "last_cloud_mac". The
 * result checks one of three radio buttons, fills the input fields and supplies the WAN name that
 * the later save sends back. The three radios work as one group: each handler unchecks the other
 * two and shows only its own input section. Confirm runs validateAndSave, which checks the chosen
 * mode's inputs before saveWanInfo sends them and, on success, records that the network is
 * configured and moves on to the next screen. Without a local login the page only shows the loaded
 * values.
 */
package com.huawei.netopen.homenetwork.ont.wifisetting;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.netopen.R;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.utils.security.SecurityViewHelper;
import com.huawei.netopen.common.ui.view.EditTextWithClear;
import com.huawei.netopen.common.utils.common.IpUtils;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.homenetwork.linkhomeui.LinkHomeNetworkActivity;
import com.huawei.netopen.homenetwork.main.MainActivity;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.GatewayAddressingType;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.GatewayConnectionType;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wan.InternetWanInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wan.SetInternetWanInfoResult;
import com.huawei.netopen.common.activity.SecureBaseActivity;
import com.huawei.netopen.common.utils.app.AreaUtil;
import com.huawei.netopen.module.core.utils.ErrorMessageUtil;
import com.huawei.netopen.module.core.utils.RoleUtil;
import com.huawei.uikit.hwradiobutton.widget.HwRadioButton;

import unnamed.AppModeHelper;
import unnamed.PreferenceStore;

public class NetworkConfigActivity extends SecureBaseActivity implements View.OnClickListener {

    private static final String LOG_TAG = NetworkConfigActivity.class.getSimpleName();

    private ImageView backButton;
    private ImageView confirmButton;
    private TextView dialLabel;
    private HwRadioButton dialRadio;
    private View dialLine;
    private LinearLayout dialListLayout;
    private EditTextWithClear broadbandAccountInput;
    private EditTextWithClear broadbandPasswordInput;
    private CheckBox previewPasswordCheck;
    private TextView autoLabel;
    private HwRadioButton autoRadio;
    private TextView ipLabel;
    private View ipLine;
    private HwRadioButton ipRadio;
    private LinearLayout ipListLayout;
    private EditTextWithClear ipAddressInput;
    private EditTextWithClear subnetMaskInput;
    private EditTextWithClear gatewayInput;
    private EditTextWithClear dnsInput;
    private EditTextWithClear backupDnsInput;
    private TextView disableNetworkLink;
    /**
     * Tracks whether the broadband password is masked; it starts true to match the
     * PasswordTransformationMethod set at the end of initViews, and onClick flips it on each
     * preview tap.
     */
    private boolean passwordHidden = true;
    /**
     * Name of the WAN returned by loadWanInfo, sent back unchanged by saveWanInfo; it stays null
     * if loading failed or returned null.
     */
    private String wanName;

    private void openDisableNetworkActivity() {
        Intent intent = new Intent(this, DisableNetwrokConfigActivity.class);
        startActivity(intent);
    }

    /**
     * Looks up every widget and sets the page up for the login mode; it must run before
     * bindClickListeners and loadWanInfo, which both use the fields assigned here.
     */
    private void initViews() {
        backButton = findViewById(R.id.iv_top_left);
        TextView title = findViewById(R.id.iv_top_title);
        title.setText(R.string.register_network_settings);
        confirmButton = findViewById(R.id.iv_top_right);
        confirmButton.setVisibility(View.VISIBLE);
        confirmButton.setImageResource(R.drawable.ic_confirm);
        dialLabel = findViewById(R.id.tv_dial);
        dialRadio = findViewById(R.id.cb_dial);
        dialLine = findViewById(R.id.line_dial);
        dialListLayout = findViewById(R.id.ll_dial_list);
        LinearLayout pwLayout = findViewById(R.id.ll_dial_pwd);
        View pwLine = findViewById(R.id.line_dial_pwd);
        broadbandAccountInput = findViewById(R.id.et_broadband_account);
        broadbandPasswordInput = findViewById(R.id.et_broadband_password);
        previewPasswordCheck = findViewById(R.id.iv_preview_pw);
        autoLabel = findViewById(R.id.tv_auto);
        autoRadio = findViewById(R.id.cb_auto);
        ipLabel = findViewById(R.id.tv_ip);
        ipLine = findViewById(R.id.line_ip);
        ipRadio = findViewById(R.id.cb_ip);
        ipListLayout = findViewById(R.id.ll_ip_list);
        ipAddressInput = findViewById(R.id.et_ip_adress);
        subnetMaskInput = findViewById(R.id.et_son_net);
        gatewayInput = findViewById(R.id.et_gateway);
        dnsInput = findViewById(R.id.et_dns_service);
        backupDnsInput = findViewById(R.id.et_back_up__adress);
        TextView textView = findViewById(R.id.tv_description);
        disableNetworkLink = findViewById(R.id.disable_net_cfg);
        disableNetworkLink.setText(getResources().getString(R.string.help_can_not_network_setting));
        // A local login gets the password row and the confirm button; otherwise both are hidden
        // and the three mode radios are disabled, so the values loaded later can only be viewed.
        if (AppModeHelper.isLocalLogin()) {
            confirmButton.setVisibility(View.VISIBLE);
            pwLayout.setVisibility(View.VISIBLE);
            pwLine.setVisibility(View.VISIBLE);
        } else {
            // remote mode: parameters are shown read-only
            pwLayout.setVisibility(View.GONE);
            pwLine.setVisibility(View.GONE);

            confirmButton.setVisibility(View.GONE);
            textView.setText(R.string.register_remote_parameters);
            autoRadio.setEnabled(false);
            dialRadio.setEnabled(false);
            ipRadio.setEnabled(false);
        }
        SecurityViewHelper.applySecurityEditText(broadbandPasswordInput.getEdtInput());
        // The password starts masked, which is the state passwordHidden = true describes.
        broadbandPasswordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
    }

    /**
     * Handler for the dial-up radio; the view argument is unused and the radio's own checked state
     * decides. When checked it clears the other two radios, shows the dial section and hides the
     * IP section, so exactly one mode stays selected; otherwise it re-checks the radio so the
     * group never ends up with no mode.
     */
    private void onDialModeSelected(View view) {
        if (dialRadio.isChecked()) {
            autoRadio.setChecked(false);
            ipRadio.setChecked(false);
            setDialSectionVisible(false);
            setIpSectionVisible(true);
        } else {
            dialRadio.setChecked(true);
        }
    }

    /**
     * The flag means hidden, not visible: true hides the account list and shows the divider line,
     * false does the opposite; for example onDialModeSelected passes false to open the dial
     * section.
     */
    private void setDialSectionVisible(boolean gone) {
        if (gone) {
            dialListLayout.setVisibility(View.GONE);
            dialLine.setVisibility(View.VISIBLE);
        } else {
            dialListLayout.setVisibility(View.VISIBLE);
            dialLine.setVisibility(View.GONE);
        }
    }

    /**
     * Same inverted flag as setDialSectionVisible, for the static IP fields: true hides them and
     * shows the divider, false shows them and hides the divider.
     */
    private void setIpSectionVisible(boolean gone) {
        if (gone) {
            ipListLayout.setVisibility(View.GONE);
            ipLine.setVisibility(View.VISIBLE);
        } else {
            ipListLayout.setVisibility(View.VISIBLE);
            ipLine.setVisibility(View.GONE);
        }
    }


    /**
     * DHCP needs no input, so selecting it clears the other radios and hides both the dial and the
     * IP sections; an unchecked state is reverted as in onDialModeSelected.
     */
    private void onAutoModeSelected(View view) {
        if (autoRadio.isChecked()) {
            dialRadio.setChecked(false);
            ipRadio.setChecked(false);
            setDialSectionVisible(true);
            setIpSectionVisible(true);
        } else {
            autoRadio.setChecked(true);
        }
    }

    /**
     * Selecting static IP clears the other radios, hides the dial section and opens the IP fields;
     * an unchecked state is reverted.
     */
    private void onIpModeSelected(View view) {
        if (ipRadio.isChecked()) {
            dialRadio.setChecked(false);
            autoRadio.setChecked(false);
            setDialSectionVisible(true);
            setIpSectionVisible(false);
        } else {
            ipRadio.setChecked(true);
        }
    }

    /**
     * Checks the radio matching the gateway's connection and addressing type, compared as text,
     * and sets the same section visibility the mode handlers would. A pair matching none of the
     * three branches, for example IP_Routed with another addressing type, checks no radio and
     * leaves the sections as laid out.
     */
    private void showWanInfo(final InternetWanInfo result) {
        if ("PPPoE_Routed".equals(result.getGatewayConnectionType())) {
            dialRadio.setChecked(true);
            dialLine.setVisibility(View.GONE);
            dialListLayout.setVisibility(View.VISIBLE);
            ipListLayout.setVisibility(View.GONE);
            ipLine.setVisibility(View.VISIBLE);
        } else if ("IP_Routed".equals(result.getGatewayConnectionType())
                && "DHCP".equals(result.getGatewayAddressingType())) {
            autoRadio.setChecked(true);
            dialLine.setVisibility(View.VISIBLE);
            dialListLayout.setVisibility(View.GONE);
            ipListLayout.setVisibility(View.GONE);
            ipLine.setVisibility(View.VISIBLE);
        } else if ("IP_Routed".equals(result.getGatewayConnectionType())
                && "Static".equals(result.getGatewayAddressingType())) {
            ipRadio.setChecked(true);
            dialLine.setVisibility(View.VISIBLE);
            dialListLayout.setVisibility(View.GONE);
            ipListLayout.setVisibility(View.VISIBLE);
            ipLine.setVisibility(View.GONE);
        }

        // All fields are filled whatever the mode, so switching modes afterwards shows the
        // gateway's stored values instead of empty inputs.
        broadbandAccountInput.setText(result.getPppoeUsername());
        broadbandPasswordInput.setText(result.getPppoePassword());

        gatewayInput.setText(result.getGateWay());
        ipAddressInput.setText(result.getIpAddress());
        subnetMaskInput.setText(result.getSubNetMask());
        dnsInput.setText(result.getDns1());
        backupDnsInput.setText(result.getDns2());
    }

    /**
     * Checks only the inputs of the selected mode and stops at the first problem with a toast,
     * without saving; DHCP mode has nothing to check and goes straight to saveWanInfo.
     */
    private void validateAndSave() {
        if (dialRadio.isChecked()) {
            //拨号连接
            if (TextUtils.isEmpty(broadbandAccountInput.getText().toString().trim())) {
                ToastUtil.show(this, getString(R.string.register_broadband_account_cannot_empty));
                return;
            }

            // The password is checked untrimmed, so a value of only spaces counts as entered,
            // while the account must contain non-space text.
            if (TextUtils.isEmpty(broadbandPasswordInput.getInputText())) {
                ToastUtil.show(this, getString(R.string.register_broadband_password_cannot_empty));
                return;
            }
        }
        if (ipRadio.isChecked()) {
            //静态连接
            String ipAddress = ipAddressInput.getText().toString().trim();
            if (TextUtils.isEmpty(ipAddress)) {
                ToastUtil.show(this, getString(R.string.register_IP_address_cannot_empty));
                return;
            }

            // The address may be IPv4 or IPv6; the subnet mask and gateway below are only checked
            // for being non-empty, and both DNS fields are optional.
            if (!IpUtils.checkIpV4(ipAddress) && !IpUtils.checkIpV6(ipAddress)) {
                ToastUtil.show(this, getString(R.string.ip_incorrect_format));
                return;
            }
            if (TextUtils.isEmpty(subnetMaskInput.getText().toString().trim())) {
                ToastUtil.show(this, getString(R.string.register_subnet_mask_cannot_empty));
                return;
            }
            if (TextUtils.isEmpty(gatewayInput.getText().toString().trim())) {
                ToastUtil.show(this, getString(R.string.register_default_gateway_cannot_empty));
                return;
            }
        }
        saveWanInfo();
    }

    /**
     * Reads the current WAN settings of the gateway identified by the stored cloud id; the waiting
     * screen shown here is dismissed in both callbacks.
     */
    private void loadWanInfo() {
        showWaitingScreen();
        String cloudId = PreferenceStore.getString("last_cloud_mac");
        ModuleFactory.getSDKService().getInternetWanInfo(cloudId, true, new Callback<InternetWanInfo>() {
            @Override
            public void handle(InternetWanInfo result) {
                Logger.error(LOG_TAG, "getInternetWanInfo success");
                dismissWaitingScreen();
                // A null result leaves the radios and fields as laid out and wanName null.
                if (result == null) {
                    return;
                }
                // Kept so the later save addresses the same WAN.
                wanName = result.getWanName();
                showWanInfo(result);
            }

            @Override
            public void exception(ActionException e) {
                dismissWaitingScreen();
                ToastUtil.show(NetworkConfigActivity.this, ErrorMessageUtil.getErrorMessage(e.getErrorCode()));
            }
        });
    }

    /**
     * Builds a fresh InternetWanInfo holding only the fields of the checked mode, leaving the
     * others unset, and sends it for the stored cloud id; if no radio is checked only the WAN name
     * is set.
     */
    private void saveWanInfo() {
        InternetWanInfo wanInfo = new InternetWanInfo();
        if (dialRadio.isChecked()) {
            wanInfo.setConnectionType(GatewayConnectionType.PPPOE_ROUTED);
            wanInfo.setPppoeUsername(broadbandAccountInput.getText().toString().trim());
            wanInfo.setPppoePassword(broadbandPasswordInput.getInputText());
        } else if (autoRadio.isChecked()) {
            //自动连接，DHCP
            wanInfo.setConnectionType(GatewayConnectionType.IP_ROUTED);
            wanInfo.setAddressingType(GatewayAddressingType.DHCP);
        } else if (ipRadio.isChecked()) {
            //静态连接
            wanInfo.setConnectionType(GatewayConnectionType.IP_ROUTED);
            wanInfo.setAddressingType(GatewayAddressingType.STATIC);
            wanInfo.setGateWay(gatewayInput.getText().toString().trim());
            wanInfo.setIpAddress(ipAddressInput.getText().toString().trim());
            wanInfo.setSubNetMask(subnetMaskInput.getText().toString().trim());
            wanInfo.setDns1(dnsInput.getText().toString().trim());
            wanInfo.setDns2(backupDnsInput.getText().toString().trim());
        }

        wanInfo.setWanName(wanName);
        String cloudId = PreferenceStore.getString("last_cloud_mac");
        showWaitingScreen();
        ModuleFactory.getSDKService().setInternetWanInfo(
                cloudId, true, wanInfo, new Callback<SetInternetWanInfoResult>() {
                    @Override
                    public void handle(SetInternetWanInfoResult setInternetWanInfoResult) {
                        dismissWaitingScreen();
                        // An unsuccessful result only dismisses the waiting screen, leaving the
                        // user on this page with no message.
                        if (setInternetWanInfoResult.isSuccess()) {
                            Intent intent;
                            // Home administrators in areas where LinkHomeNetworkActivity is
                            // supported continue there; everyone else goes to MainActivity.
                            if (AreaUtil.isLinkHomeSupported() && RoleUtil.isHomeAdmin()) {
                                intent = new Intent(NetworkConfigActivity.this, LinkHomeNetworkActivity.class);
                            } else {
                                intent = new Intent(NetworkConfigActivity.this, MainActivity.class);
                            }
                            // The configured flag is stored before leaving, whichever screen comes
                            // next.
                            AppModeHelper.setNetworkConfigured(true);
                            // CLEAR_TOP with SINGLE_TOP reuses an existing instance of the target
                            // in the task, finishing the activities above it, this one included,
                            // instead of stacking a new copy.
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void exception(ActionException e) {
                        dismissWaitingScreen();
                        Logger.error(LOG_TAG, e.toString());
                        ToastUtil.show(NetworkConfigActivity.this, ErrorMessageUtil.getErrorMessage(e.getErrorCode()));
                    }
                });
    }

    /**
     * Labels, toolbar buttons and the disable link all go through onClick; the radios get their
     * own handlers only for a local login, matching initViews, which disables them otherwise.
     */
    private void bindClickListeners() {
        backButton.setOnClickListener(this);
        dialLabel.setOnClickListener(this);
        previewPasswordCheck.setOnClickListener(this);
        autoLabel.setOnClickListener(this);
        ipLabel.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        disableNetworkLink.setOnClickListener(this);
        if (AppModeHelper.isLocalLogin()) {
            dialRadio.setOnClickListener(this::onDialModeSelected);
            autoRadio.setOnClickListener(this::onAutoModeSelected);
            ipRadio.setOnClickListener(this::onIpModeSelected);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_network_config;
    }

    /**
     * The order matters: views must be found before listeners are bound and before the
     * asynchronous load writes into them.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        initViews();
        bindClickListeners();
        loadWanInfo();
    }

    /**
     * Dispatches on view id; the three mode labels only act for a local login, mirroring the
     * disabled radios in remote mode.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_top_left) {
            finish();
        } else if (id == R.id.iv_preview_pw) {
            // Toggles the password between masked and plain text: while hidden it switches to
            // HideReturnsTransformationMethod and marks the preview check selected, then the flag
            // flips and the cursor is put back at the end of the text.
            if (passwordHidden) {
                broadbandPasswordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                broadbandPasswordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            previewPasswordCheck.setSelected(passwordHidden);
            passwordHidden = !passwordHidden;
            broadbandPasswordInput.setSelection(broadbandPasswordInput.getText().length());
        } else if (id == R.id.iv_top_right) {
            validateAndSave();
        } else if (id == R.id.disable_net_cfg) {
            openDisableNetworkActivity();
        } else if (id == R.id.tv_dial && AppModeHelper.isLocalLogin()) {
            // Checking the radio first makes onDialModeSelected take its checked branch, so
            // tapping the label acts like tapping the radio; the auto and IP labels below work the
            // same way.
            dialRadio.setChecked(true);
            onDialModeSelected(dialRadio);
        } else if (id == R.id.tv_auto && AppModeHelper.isLocalLogin()) {
            autoRadio.setChecked(true);
            onAutoModeSelected(autoRadio);
        } else if (id == R.id.tv_ip && AppModeHelper.isLocalLogin()) {
            ipRadio.setChecked(true);
            onIpModeSelected(ipRadio);
        }
    }
}
