/*
 * Lets the user choose how the gateway reaches the internet: PPPoE dialing with an account and
 * password, automatic addressing by DHCP, or a static IP with mask, gateway and DNS. initView
 * first binds the views, then wires the listeners, then asks the SDK controller for the current
 * WAN settings of the gateway whose id is stored under "last_cloud_mac" and fills the form from
 * the reply. The three mode check boxes behave as one choice: each handler unticks the other two
 * and shows only the matching field group. The next button checks the fields for the chosen mode
 * and sends a new InternetWanInfo, tagged with the loaded wanName, back through the controller. On
 * a successful result it opens MainActivity with the user marked as logged in.
 */
package com.huawei.netopen.homenetwork.ont.wifisetting;

import com.huawei.netopen.common.sdk.ModuleFactory;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.huawei.linkhome.R;
import com.huawei.netopen.homenetwork.common.activity.UIActivity;
import com.huawei.netopen.common.globalconf.BaseApplication;
import unnamed.CallbackLogger;
import unnamed.PreferenceStore;
import com.huawei.netopen.homenetwork.common.utils.ContextUtils;
import com.huawei.netopen.module.core.utils.ErrorMessageUtil;
import com.huawei.netopen.homenetwork.common.utils.IpAddressUtils;
import com.huawei.netopen.homenetwork.common.utils.SystemUtils;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.homenetwork.main.MainActivity;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import unnamed.ControllerProvider;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.GatewayAddressingType;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.GatewayConnectionType;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wan.InternetWanInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wan.SetInternetWanInfoResult;

/**
 * 网络设置页面
 */

public class NetwrokConfigActivity extends UIActivity implements View.OnClickListener // NOSONAR
{
    /**
     * 拨号checkbox
     */
    private CheckBox dialCheckBox;

    /**
     * 拨号list
     */
    private LinearLayout dialListLayout;

    /**
     * 宽带账号
     */
    private EditText broadbandAccountInput;

    /**
     * 清除账号
     */
    private ImageView accountClearButton;

    /**
     * 宽带密码
     */
    private EditText broadbandPasswordInput;

    /**
     * 预览密码
     */
    private ImageView passwordPreviewButton;

    /**
     * 宽带自动
     */
    private CheckBox autoCheckBox;

    /**
     * 宽带固定ipcheckbox
     */
    private CheckBox ipCheckBox;

    /**
     * 固定ip list
     */
    private LinearLayout ipListLayout;

    /**
     * ip地址
     */
    private EditText ipAddressInput;

    /**
     * 清除ip地址
     */
    private ImageView ipClearButton;

    /**
     * 子网掩码
     */
    private EditText subnetMaskInput;

    /**
     * 清除子网
     */
    private ImageView subnetClearButton;

    /**
     * 默认网关
     */
    private EditText gatewayInput;

    /**
     * 清除网关
     */
    private ImageView gatewayClearButton;

    /**
     * dns服务地址
     */
    private EditText dnsInput;

    /**
     * 清除dns
     */
    private ImageView dnsClearButton;

    /**
     * 备用dns服务地址
     */
    private EditText backupDnsInput;

    /**
     * 备用dns
     */
    private ImageView backupDnsClearButton;

    /**
     * 下一步按钮
     */
    private TextView nextButton;

    /**
     * 拨号方式
     */
    private TextView dialTextView;

    /**
     * 自动获取ip
     */
    private TextView autoTextView;

    /**
     * 固定ip方式
     */
    private TextView ipTextView;

    /**
     * 拨号方式横线
     */
    private View dialLine;

    /**
     * ip方式横线
     */
    private View ipLine;

    /**
     * 描述
     */
    private TextView descriptionView;

    /**
     * ip 输入框
     */
    private TextInputLayout ipAddressLayout;

    /**
     * ip 输入框（阿拉伯语）
     */
    private TextInputLayout ipAddressArLayout;

    /**
     * 返回按钮
     */
    private ImageView leftButton;

    /**
     * 保存使用
     */
    private String wanName;

    /**
     * 控制层
     */
    private ControllerProvider controllerService;

    /**
     * simpleClassName
     */
    private final String simpleClassName=getClass().getSimpleName();

    /**
     * 密码是否隐藏
     */
    private boolean passwordHidden=true;

    /**
     * IP开关回调
     *
     * @param view view
     */
    private void onIpClick(View view)
    {
        // Android toggles the box before this click handler runs, so a checked box here means the
        // user has just picked static IP. The other two boxes are unticked, the dial fields
        // collapse and the IP fields expand.
        if (ipCheckBox.isChecked())
        {
            dialCheckBox.setChecked(false);
            autoCheckBox.setChecked(false);
            onConfClick(true);
            setIpModeVisible(false);
        }
        else
        {
            // A tap on a box that was already checked unticks it, so it is ticked again here and
            // the static mode cannot be cleared by a second tap.
            ipCheckBox.setChecked(true);
        }
    }

    /**
     * 设置数据
     * @param internetWanInfo 数据
     */
    private void showWanInfo(InternetWanInfo internetWanInfo)
    {
        // The mode comes from the string forms of the two types. "PPPoE_Routed" selects dialing,
        // "IP_Routed" with "DHCP" selects automatic, and "IP_Routed" with "Static" selects fixed
        // IP. Only the matching box is ticked and the others are not touched. Any other
        // combination ticks no box and leaves the field groups as they were.
        if ("PPPoE_Routed".equals(internetWanInfo.getGatewayConnectionType()))
        {
            dialCheckBox.setChecked(true);
            dialLine.setVisibility(View.GONE);
            dialListLayout.setVisibility(View.VISIBLE);
            ipListLayout.setVisibility(View.GONE);
            ipLine.setVisibility(View.VISIBLE);
        }
        else if ("IP_Routed".equals(internetWanInfo.getGatewayConnectionType()) && "DHCP".equals(
                internetWanInfo.getGatewayAddressingType()))
        {
            autoCheckBox.setChecked(true);
            dialLine.setVisibility(View.VISIBLE);
            dialListLayout.setVisibility(View.GONE);
            ipListLayout.setVisibility(View.GONE);
            ipLine.setVisibility(View.VISIBLE);
        }
        else if ("IP_Routed".equals(internetWanInfo.getGatewayConnectionType()) && "Static".equals(
                internetWanInfo.getGatewayAddressingType()))
        {
            ipCheckBox.setChecked(true);
            dialLine.setVisibility(View.VISIBLE);
            dialListLayout.setVisibility(View.GONE);
            ipListLayout.setVisibility(View.VISIBLE);
            ipLine.setVisibility(View.GONE);
        }
        // Every text field is filled whatever the mode. If the user switches mode later, the
        // fields already hold the values the gateway reported, for example an IP address reported
        // by a PPPoE gateway.
        broadbandAccountInput.setText(internetWanInfo.getPppoeUsername());
        broadbandPasswordInput.setText(internetWanInfo.getPppoePassword());
        gatewayInput.setText(internetWanInfo.getGateWay());
        ipAddressInput.setText(internetWanInfo.getIpAddress());
        subnetMaskInput.setText(internetWanInfo.getSubNetMask());
        dnsInput.setText(internetWanInfo.getDns1());
        backupDnsInput.setText(internetWanInfo.getDns2());
    }

    /**
     * 设置拨号组件是否可见
     * @param isGone 是否隐藏
     */
    private void onConfClick(boolean isGone){
        // The separator line shows while the dial list is hidden and hides while the list is
        // shown, so one of the two fills that slot.
        if(isGone){
            dialListLayout.setVisibility(View.GONE);
            dialLine.setVisibility(View.VISIBLE);
        }
        else {
            dialListLayout.setVisibility(View.VISIBLE);
            dialLine.setVisibility(View.GONE);
        }

    }

    /**
     * 自动获取IPcheckbox默认选中方法
     * @param view view
     */
    private void onAutoClick(View view){
        // Same pattern as the static IP handler. A fresh tick selects DHCP and collapses both
        // field groups, because automatic addressing needs no input.
        if(autoCheckBox.isChecked()){
            dialCheckBox.setChecked(false);
            ipCheckBox.setChecked(false);
            onConfClick(true);
            setIpModeVisible(true);
        }
        else {
            // Ticks the box again when the user tapped the mode that was already selected, so the
            // choice cannot be cleared.
            autoCheckBox.setChecked(true);
        }
    }

    /**
     * 拨号方式checkbox默认选中方法
     * @param view view
     */
    private void onPppoeClick(View view){
        // Selecting dialing expands the account and password group and collapses the static IP
        // group.
        if(dialCheckBox.isChecked()){
            autoCheckBox.setChecked(false);
            ipCheckBox.setChecked(false);
            onConfClick(false);
            setIpModeVisible(true);
        }
        else {
            dialCheckBox.setChecked(true);
        }
    }

    /**
     * 设置IP组件是否可见
     * @param isGone 是否隐藏
     */
    private void setIpModeVisible(boolean isGone){
        // Does for the static IP group and its separator line what onConfClick does for the dial
        // group.
        if(isGone){
            ipListLayout.setVisibility(View.GONE);
            ipLine.setVisibility(View.VISIBLE);
        }
        else {
            ipListLayout.setVisibility(View.VISIBLE);
            ipLine.setVisibility(View.GONE);
        }

    }

    /**
     * 初始化组件
     */
    private void fixScreenOrientation() {
        // Binds every view. It must run before the listener wiring and the data load, because both
        // dereference these fields.
        leftButton = findViewById(R.id.iv_top_leftbutton);
        dialTextView = findViewById(R.id.tv_dial);
        dialCheckBox = findViewById(R.id.cb_dial);
        dialLine = findViewById(R.id.line_dial);
        dialListLayout = findViewById(R.id.ll_dial_list);
        broadbandAccountInput = findViewById(R.id.et_broadband_account);
        accountClearButton = findViewById(R.id.iv_account_clear);
        broadbandPasswordInput = findViewById(R.id.et_broadband__password);
        passwordPreviewButton = findViewById(R.id.iv_preview_password);
        autoTextView = findViewById(R.id.tv_auto);
        autoCheckBox = findViewById(R.id.cb_auto);
        ipTextView = findViewById(R.id.tv_ip);
        ipLine = findViewById(R.id.line_ip);
        ipCheckBox = findViewById(R.id.cb_ip);
        ipListLayout = findViewById(R.id.ll_ip_list);
        ipClearButton = findViewById(R.id.iv_ip_clear);
        subnetMaskInput = findViewById(R.id.et_son_net);
        subnetClearButton = findViewById(R.id.iv_son_net_clear);
        gatewayInput = findViewById(R.id.et_gateway);
        gatewayClearButton = findViewById(R.id.iv_gateway_clear);
        dnsInput = findViewById(R.id.et_dns_service);
        dnsClearButton = findViewById(R.id.iv_dns_clear);
        backupDnsInput = findViewById(R.id.et_back_up__adress);
        backupDnsClearButton = findViewById(R.id.iv_back_up_dns_clear);
        nextButton = findViewById(R.id.tv_next);
        descriptionView = findViewById(R.id.tv_description);
        ipAddressLayout = findViewById(R.id.tl_ip_adress);
        ipAddressArLayout = findViewById(R.id.tl_ip_adress_ar);
        int id;
        // There are two IP input layouts. In Arabic the second layout is shown instead of the
        // default one, and ipAddressInput is bound to the EditText of whichever layout is visible.
        // The watchers and the save code therefore read the field the user actually sees.
        if(ContextUtils.isArabic()){
            ipAddressLayout.setVisibility(View.GONE);
            ipAddressArLayout.setVisibility(View.VISIBLE);
            id = R.id.et_ip_adress_ar;
        }
        else {
            ipAddressLayout.setVisibility(View.VISIBLE);
            ipAddressArLayout.setVisibility(View.GONE);
            id = R.id.et_ip_adress;
        }
        ipAddressInput = findViewById(id);
        // With remote parameter setting off, the screen can only be viewed. Next is hidden, the
        // description shows the register_remote_parameters text and the three mode boxes are
        // disabled.
        if (SystemUtils.isRemoteParamsEnabled()) {
            nextButton.setVisibility(View.VISIBLE);
        } else {
            nextButton.setVisibility(View.GONE);
            descriptionView.setText(R.string.register_remote_parameters);
            autoCheckBox.setEnabled(false);
            dialCheckBox.setEnabled(false);
            ipCheckBox.setEnabled(false);
        }
    }

    /**
     * 初始化组件事件
     */
    private void playEnterAnimation() {
        // Every plain button and label is routed to onClick in this class.
        leftButton.setOnClickListener(this);
        dialTextView.setOnClickListener(this);
        accountClearButton.setOnClickListener(this);
        passwordPreviewButton.setOnClickListener(this);
        autoTextView.setOnClickListener(this);
        ipTextView.setOnClickListener(this);
        ipClearButton.setOnClickListener(this);
        subnetClearButton.setOnClickListener(this);
        gatewayClearButton.setOnClickListener(this);
        dnsClearButton.setOnClickListener(this);
        backupDnsClearButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        // The mode box handlers are attached only when remote parameters are enabled, the same
        // condition under which the boxes stay enabled.
        if (SystemUtils.isRemoteParamsEnabled()) {
            dialCheckBox.setOnClickListener(view -> onPppoeClick(view));
            autoCheckBox.setOnClickListener(view -> onAutoClick(view));
            ipCheckBox.setOnClickListener(view -> onIpClick(view));

        }
        // Each watcher shows its clear or preview icon only when the trimmed text is non-empty. A
        // field holding only spaces, such as "  ", keeps its icon hidden.
        broadbandAccountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                accountClearButton.setVisibility(TextUtils.isEmpty(broadbandAccountInput.getText().toString().trim())? View.GONE:View.VISIBLE);
            }
        });
        broadbandPasswordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                passwordPreviewButton.setVisibility(TextUtils.isEmpty(broadbandPasswordInput.getText().toString().trim())? View.GONE:View.VISIBLE);
            }
        });
        // The password starts masked because passwordHidden starts true.
        // PasswordTransformationMethod masks the text and HideReturnsTransformationMethod shows it
        // in plain form.
        broadbandPasswordInput.setTransformationMethod(!passwordHidden?HideReturnsTransformationMethod.getInstance():PasswordTransformationMethod.getInstance());
        ipAddressInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                ipClearButton.setVisibility(TextUtils.isEmpty(ipAddressInput.getText().toString().trim())? View.GONE:View.VISIBLE);
            }
        });
        // The gateway field follows the same rule: its clear icon appears only for non-blank text.
        gatewayInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                gatewayClearButton.setVisibility(TextUtils.isEmpty(gatewayInput.getText().toString().trim())? View.GONE:View.VISIBLE);
            }
        });
        ipAddressInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                ipClearButton.setVisibility(TextUtils.isEmpty(ipAddressInput.getText().toString().trim())? View.GONE:View.VISIBLE);
            }
        });

        subnetMaskInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                subnetClearButton.setVisibility(TextUtils.isEmpty(subnetMaskInput.getText().toString().trim())? View.GONE:View.VISIBLE);
            }
        });
        dnsInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                dnsClearButton.setVisibility(TextUtils.isEmpty(dnsInput.getText().toString().trim())? View.GONE:View.VISIBLE);
            }
        });
        backupDnsInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                backupDnsClearButton.setVisibility(TextUtils.isEmpty(backupDnsInput.getText().toString().trim())? View.GONE:View.VISIBLE);
            }
        });
    }

    /**
     * 初始化组件数据
     */
    private void playExitAnimation()
    {
        // Gets the SDK controller the first time it is needed. saveWanInfo does the same check, so
        // either method may run first.
        if(controllerService==null) {
            controllerService = ModuleFactory.getSDKService();
        }
        showLoading();
        // The gateway id is read from preferences under "last_cloud_mac". The save uses the same
        // key, so load and save target the same device.
        String cloudId=PreferenceStore.getString("last_cloud_mac");
        controllerService.getInternetWanInfo(cloudId,true,new Callback<InternetWanInfo>() {

            @Override
            public void handle(InternetWanInfo internetWanInfo) {
                Log.e("jdoe","getInternetWanInfo success");
                hideLoading();
                // A null result only hides the spinner. The form stays empty and wanName stays
                // null.
                if(null==internetWanInfo){
                    return;
                }
                // wanName is kept so that the save request names the same WAN connection that was
                // loaded.
                wanName=internetWanInfo.getWanName();
                showWanInfo(internetWanInfo);
            }

            @Override
            public void exception(ActionException actionException) {
                hideLoading();
                // On failure, dialing is ticked as the default mode. Only the box changes; the
                // visibility of the field groups is not changed here.
                dialCheckBox.setChecked(true);
            }
        });
    }

    /**
     * 点击下一步按钮
     */
    private void restartApp() {
        // Checks run in order and stop at the first problem, which is shown in a single toast. For
        // dialing, an empty trimmed account is reported before the password is looked at.
        int messageId;
        if (dialCheckBox.isChecked()) {
            if (TextUtils.isEmpty(broadbandAccountInput.getText().toString().trim())) {
                messageId = R.string.register_broadband_account_cannot_empty;
                ToastUtil.show(this, getString(messageId));
                return;
            }
            if (TextUtils.isEmpty(broadbandPasswordInput.getText().toString().trim())) {
                messageId = R.string.register_broadband_password_cannot_empty;
                ToastUtil.show(this, getString(messageId));
                return;
            }
        }
        // The static IP checks run in order: empty address, an address that is neither IPv4 nor
        // IPv6 text, empty mask, then empty gateway. The mask and gateway are only checked for
        // emptiness. The two DNS fields are not checked at all.
        if (ipCheckBox.isChecked()) {
            String ipAddress = ipAddressInput.getText().toString().trim();
            if (TextUtils.isEmpty(ipAddress)) {
                messageId = R.string.register_IP_address_cannot_empty;
            }
            else if(!IpAddressUtils.isIpv4Address(ipAddress)&&!IpAddressUtils.isIpv6Address(ipAddress)) {
                messageId = R.string.ip_incorrect_format;
            }
            else if (TextUtils.isEmpty(subnetMaskInput.getText().toString().trim())) {
                messageId = R.string.register_subnet_mask_cannot_empty;
            }
            else if (TextUtils.isEmpty(gatewayInput.getText().toString().trim())) {
                messageId = R.string.register_default_gateway_cannot_empty;
            }
            else {
                // The save starts here only when every static check has passed. Every failed check
                // falls through to the single toast below.
                saveWanInfo();
                return;
            }
            ToastUtil.show(this, getString(messageId));
        }
        else {
            // Dialing and automatic modes reach this branch, and the dialing fields have already
            // been checked above.
            saveWanInfo();
        }
    }

    /**
     * 保存配置信息
     */
    private void saveWanInfo(){
        // Gets the controller the same way as the load.
        if(null==controllerService) {
            controllerService = ModuleFactory.getSDKService();
        }
        String cloudId =PreferenceStore.getString("last_cloud_mac");
        InternetWanInfo internetWanInfo =new InternetWanInfo();
        // Only the fields of the selected mode are set. Dialing sends its type plus the trimmed
        // account and password. Automatic sends IP_Routed with DHCP. Static also sends the
        // address, mask, gateway and both DNS values, which may be empty strings. If no box is
        // ticked, none of these are set.
        if(dialCheckBox.isChecked()){
            internetWanInfo.setConnectionType(GatewayConnectionType.PPPoE_Routed);
            internetWanInfo.setPppoeUsername(broadbandAccountInput.getText().toString().trim());
            internetWanInfo.setPppoePassword(broadbandPasswordInput.getText().toString().trim());
        }
        else if(autoCheckBox.isChecked()) {
            internetWanInfo.setConnectionType(GatewayConnectionType.IP_Routed);
            internetWanInfo.setAddressingType(GatewayAddressingType.DHCP);
        }
        else if(ipCheckBox.isChecked()) {
            internetWanInfo.setConnectionType(GatewayConnectionType.IP_Routed);
            internetWanInfo.setAddressingType(GatewayAddressingType.Static);
            internetWanInfo.setGateWay(gatewayInput.getText().toString().trim());
            internetWanInfo.setIpAddress(ipAddressInput.getText().toString().trim());
            internetWanInfo.setSubNetMask(subnetMaskInput.getText().toString().trim());
            internetWanInfo.setDns1(dnsInput.getText().toString().trim());
            internetWanInfo.setDns2(backupDnsInput.getText().toString().trim());
        }
        // wanName is null when the first load failed or returned null.
        internetWanInfo.setWanName(wanName);
        showLoading();
        controllerService.setInternetWanInfo(cloudId, true, internetWanInfo, new Callback<SetInternetWanInfoResult>() {
            @Override
            public void handle(SetInternetWanInfoResult jsonObject) {
                Log.e("jdoe","setInternetWanInfo success");
                hideLoading();
                // A result that is not a success only hides the spinner. On success the user is
                // marked logged in and MainActivity is brought forward. Together, CLEAR_TOP and
                // SINGLE_TOP close the activities above an existing MainActivity and reuse that
                // instance instead of creating a new one.
                if (jsonObject.isSuccess()) {
                    Intent intent = new Intent(NetwrokConfigActivity.this, MainActivity.class);
                    SystemUtils.setLoggedIn(BaseApplication.getInstance(),true);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                }
            }

            @Override
            public void exception(ActionException actionException) {
                hideLoading();
                // The failure is logged under this class's simple name, and the user sees the
                // message that ErrorMessageUtil maps from the SDK error code.
                CallbackLogger.error(simpleClassName, actionException.toString());
                ToastUtil.show(NetwrokConfigActivity.this,ErrorMessageUtil.getMessage(actionException.getErrorCode()));
            }
        });
    }

    @Override
    protected void initView(Bundle savedInstanceState)
    {
            // The order matters. Views must be bound before listeners are attached, and both must
            // happen before the asynchronous load, whose callbacks write into the views.
            fixScreenOrientation();
            playEnterAnimation();
            playExitAnimation();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_network_config;
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the id of the clicked view.
        int id = v.getId();
        if ( id == R.id.iv_top_leftbutton) {

            finish();
        } else if (id == R.id.iv_account_clear) {
            broadbandAccountInput.setText("");
        } else if (id == R.id.iv_preview_password) {
            // Example with passwordHidden true: the text switches to plain form, the icon is
            // marked selected and the flag becomes false. The next tap reverses all three.
            broadbandPasswordInput.setTransformationMethod(passwordHidden?HideReturnsTransformationMethod.getInstance():PasswordTransformationMethod.getInstance());
            passwordPreviewButton.setSelected(passwordHidden);
            passwordHidden=!passwordHidden;
            // Puts the cursor back after the last character once the transformation method has
            // changed.
            broadbandPasswordInput.setSelection(broadbandPasswordInput.getText().toString().length());
        } else if (id == R.id.iv_ip_clear) {
            ipAddressInput.setText("");
        } else if (id == R.id.iv_son_net_clear) {
            subnetMaskInput.setText("");
        } else if (id == R.id.iv_gateway_clear) {
            gatewayInput.setText("");
        } else if (id == R.id.iv_dns_clear) {
            dnsInput.setText("");
        } else if (id == R.id.iv_back_up_dns_clear) {
            backupDnsInput.setText("");
        } else if (id == R.id.tv_next) {
            // Checks the fields and saves; see restartApp.
            restartApp();

        }
    }

}
