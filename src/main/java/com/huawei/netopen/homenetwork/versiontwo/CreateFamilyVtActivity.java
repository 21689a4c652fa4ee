/*
 * Binds the gateway whose MAC is stored under LOCAL_ONT_MAC to the signed-in account, using its
 * admin password and, unless the launching intent sets isPwdAuth, an admin account. init reads the
 * intent extra, builds the views and then wires the listeners, and the bind button is enabled only
 * while the password field has text. A bind click builds a device name, then bindWithPassword
 * checks the input and either calls bindGateway directly or, under isWeFttr, first queries the
 * family list to choose between the full and the simple bind. Success opens the home screen, and
 * every failure path ends in showBindFailure, which reveals a panel with a local-login link.
 */
package com.huawei.netopen.homenetwork.versiontwo;

import com.huawei.netopen.common.utils.app.FamilyUtil;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.netopen.R;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.utils.security.SafeCleanPwdUtil;
import com.huawei.netopen.common.utils.security.SecurityViewHelper;
import com.huawei.netopen.common.ui.view.EditTextActionModeCallback;
import com.huawei.netopen.common.ui.view.EditTextWithClear;
import com.huawei.netopen.common.utils.app.TextUtil;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.homenetwork.common.utils.AppUiHelper;
import com.huawei.netopen.module.home.activity.OntInstallGuidActivity;
import com.huawei.netopen.homenetwork.home.HomeNavigator;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.BindGatewayParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.BindGatewayResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.FamilyInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.SimpleBindGatewayParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.SimpleBindGatewayResult;
import com.huawei.netopen.common.activity.SecureBaseActivity;
import com.huawei.netopen.module.core.utils.RoleUtil;
import com.huawei.netopen.module.core.utils.ErrorMessageUtil;
import com.huawei.uikit.hwbutton.widget.HwButton;

import java.util.List;

import unnamed.PreferenceStore;
import unnamed.AppModeHelper;

/**
 * 光猫加入家庭组
 *
 */
public class CreateFamilyVtActivity extends SecureBaseActivity implements View.OnClickListener {
    private static final String LOG_TAG = CreateFamilyVtActivity.class.getSimpleName();

    /**
     * Read from the launching intent's isPwdAuth extra, default false; when true the account field
     * is hidden, account validation is skipped and wrong-password errors use wrong_pw instead of
     * account_pw_wrong.
     */
    private boolean isPwdAuth;

    private HwButton bindButton;

    private EditTextWithClear accountEdit;

    private EditTextWithClear passwordEdit;

    private ImageView eyeIcon;

    private TextView guidText;

    /**
     * Hidden by initViews and made visible only by showBindFailure; once shown it stays visible
     * for later attempts on this screen.
     */
    private LinearLayout deviceStatusLayout;

    private ImageView backIcon;

    /**
     * Checks the input, fills a BindGatewayParam and starts the bind. The account is required only
     * when isPwdAuth is false; an empty account or password shows a toast plus the failure panel
     * and returns before the waiting screen appears, so those paths need no dismissal. The
     * password goes into the param as a new String, so the caller can wipe pwdArray as soon as
     * this returns even though the bind finishes asynchronously.
     */
    private void bindWithPassword(String deviceName, char[] pwdArray) {
        final BindGatewayParam bindGatewayParam = new BindGatewayParam();
        bindGatewayParam.setGatewayNickName(FamilyUtil.getCreateFamilyName(deviceName));
        if (!isPwdAuth) {
            String account = accountEdit.getText().toString().trim();
            if (TextUtils.isEmpty(account)) {
                ToastUtil.show(this, R.string.input_admin_account);
                showBindFailure();
                return;
            }
            bindGatewayParam.setGatewayAdminAccount(account);
        }
        if (SafeCleanPwdUtil.isEmpty(pwdArray)) {
            ToastUtil.show(this, R.string.connect_no_password);
            showBindFailure();
            return;
        }
        bindGatewayParam.setGatewayAdminPassword(String.valueOf(pwdArray));
        // The gateway search in OnlyConnectErrorVtActivity writes this key when it finds a gateway
        // with a non-blank MAC.
        bindGatewayParam.setDeviceMac(PreferenceStore.getString("LOCAL_ONT_MAC"));
        // Every callback path below must dismiss this waiting screen, including paths through
        // simpleBindGateway.
        showWaitingScreen();
        // Under isWeFttr a null or empty family list leads to the full bind, and any entries lead
        // to the simple bind; the waiting screen stays up through this query and is dismissed by
        // whichever bind callback finishes.
        if (RoleUtil.isWeFttr()) {
            ModuleFactory.getUserSDKService().queryFamilyInfoList(new Callback<List<FamilyInfo>>() {
                @Override
                public void handle(List<FamilyInfo> familyInfoList) {
                    if (familyInfoList == null || familyInfoList.isEmpty()) {
                        doBindGateway(bindGatewayParam);
                    } else {
                        simpleBindGateway(bindGatewayParam);
                    }
                }

                @Override
                public void exception(ActionException e) {
                    dismissWaitingScreen();
                    Logger.error(LOG_TAG, "WeFttr bindGateway queryFamilyInfoList: %s", e.toString());
                    ToastUtil.show(CreateFamilyVtActivity.this, ErrorMessageUtil.getErrorMessage(e.getErrorCode()));
                    showBindFailure();
                }
            });
        } else {
            doBindGateway(bindGatewayParam);
        }
    }

    /**
     * Calls the SDK bind and dismisses the waiting screen first on both outcomes. A result
     * reporting success goes to navigateAfterBind with the returned device id; a non-success
     * result shows a generic create-family error toast and the failure panel.
     */
    private void doBindGateway(BindGatewayParam bindGatewayParam) {
        ModuleFactory.getUserSDKService().bindGateway(bindGatewayParam, new Callback<BindGatewayResult>() {
            @Override
            public void handle(BindGatewayResult bindGatewayResult) {
                dismissWaitingScreen();
                if (bindGatewayResult.isSuccess()) {
                    navigateAfterBind(bindGatewayResult.getDeviceId());
                } else {
                    ToastUtil.show(CreateFamilyVtActivity.this, R.string.huawei_ont_create_family_error);
                    showBindFailure();
                }
            }

            @Override
            public void exception(ActionException e) {
                dismissWaitingScreen();
                Logger.error(LOG_TAG, "bindFamily bindGateway exception", e);
                handleBindError(e);
            }
        });
    }

    /**
     * Opens home only if AppModeHelper resolves gateway info for the new device id; a null lookup
     * shows the failure panel with no toast. Under isWeFttr the general home opens, otherwise home
     * for that device.
     */
    private void navigateAfterBind(String deviceId) {
        if (AppModeHelper.getGatewayInfo(deviceId) == null) {
            showBindFailure();
        } else if (RoleUtil.isWeFttr()) {
            HomeNavigator.openHome(this, true);
        } else {
            HomeNavigator.openHomeForDevice(this, deviceId);
        }
    }

    /**
     * Maps an SDK error code to a toast in two steps: the first switch turns the code string into
     * an index, -1 when unlisted, and the second picks the message. For example code "080" becomes
     * index 4 and shows error_null_family. Codes "094" and "251" get indexes 9 and 10, which have
     * no branch below, so they take the default path like unlisted codes. Whatever the code, the
     * failure panel is shown at the end.
     */
    private void handleBindError(ActionException e) {
        int nErrorMsgId = -1;
        switch (e.getErrorCode()) {
            case "030":
                nErrorMsgId = 0;
                break;
            case "014":
                nErrorMsgId = 1;
                break;
            case "070":
                nErrorMsgId = 2;
                break;
            case "079":
                nErrorMsgId = 3;
                break;
            case "080":
                nErrorMsgId = 4;
                break;
            case "016":
                nErrorMsgId = 5;
                break;
            case "1":
                nErrorMsgId = 6;
                break;
            case "-1":
                nErrorMsgId = 7;
                break;
            case "-97":
                nErrorMsgId = 8;
                break;
            case "094":
                nErrorMsgId = 9;
                break;
            case "251":
                nErrorMsgId = 10;
                break;
            default:
                break;
        }
        switch (nErrorMsgId) {
            case 0:
                ToastUtil.show(this, R.string.ont_bind_by_this_account);
                break;
            case 1:
                ToastUtil.show(this, R.string.family_already_bind_ont);
                break;
            case 2:
                ToastUtil.show(this, R.string.pppoe_acount_error);
                break;
            case 3:
                ToastUtil.show(this, R.string.invalid_family_id);
                break;
            case 4:
                ToastUtil.show(this, R.string.error_null_family);
                break;
            case 5:
                ToastUtil.show(this, R.string.invalid_mac);
                break;
            // Codes "1" and "-1" both land here; the text depends on isPwdAuth because in that
            // mode the user entered no account.
            case 6:
            case 7:
                int pwdError = isPwdAuth ? R.string.wrong_pw : R.string.account_pw_wrong;
                ToastUtil.show(this, pwdError);
                break;
            // The lock message is concatenated from the lock-time prefix, the exception's message
            // text and the seconds suffix.
            case 8:
                String errorText = getString(R.string.account_locked_remain_lock_time) + e.getErrorMessage() +
                        getResources().getString(R.string.second);
                ToastUtil.show(this, errorText);
                break;
            // Unlisted codes are logged and shown through ErrorMessageUtil's lookup by code.
            default:
                Logger.error(LOG_TAG, e.getErrorCode());
                ToastUtil.show(this, ErrorMessageUtil.getErrorMessage(e.getErrorCode()));
                break;
        }

        showBindFailure();
    }

    /**
     * Looks up the views and applies the mode-dependent layout; it reads isPwdAuth, so
     * readIntentExtras must run first. The account field and its divider line are hidden in
     * password-only mode.
     */
    private void initViews() {
        TextView topTitle = findViewById(R.id.iv_top_title);
        topTitle.setText(R.string.home_ont_bind);
        topTitle.setGravity(RoleUtil.isTitleAlignStart() ? Gravity.START : Gravity.CENTER);
        backIcon = findViewById(R.id.iv_top_left);
        accountEdit = findViewById(R.id.et_ont_account);
        passwordEdit = findViewById(R.id.et_ont_password);
        bindButton = findViewById(R.id.button_bind);
        eyeIcon = findViewById(R.id.iv_eye);
        guidText = findViewById(R.id.tv_guid);
        deviceStatusLayout = findViewById(R.id.ll_dev_status);
        deviceStatusLayout.setVisibility(View.GONE);
        accountEdit.setVisibility(isPwdAuth ? View.GONE : View.VISIBLE);
        findViewById(R.id.line_account).setVisibility(isPwdAuth ? View.GONE : View.VISIBLE);
        // Adding the two flags equals OR-ing them because they occupy different bits, giving a
        // masked text field.
        passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT + InputType.TYPE_TEXT_VARIATION_PASSWORD);
        SecurityViewHelper.applySecurityEditText(passwordEdit.getEdtInput());
        passwordEdit.setCustomSelectionActionModeCallback(new EditTextActionModeCallback());
    }

    private void openGuideActivity() {
        Intent intent = new Intent(this, OntInstallGuidActivity.class);
        intent.putExtra("isPwdAuth", isPwdAuth);
        intent.putExtra("from", "query_password");
        startActivity(intent);
    }

    private void onLocalLoginClick(View view) {
        AppUiHelper.openLocalLogin(this);
    }

    private void readIntentExtras() {
        isPwdAuth = getIntent().getBooleanExtra("isPwdAuth", false);
    }

    private void bindListeners() {
        bindButton.setOnClickListener(this);
        backIcon.setOnClickListener(this);
        eyeIcon.setOnClickListener(this);
        guidText.setOnClickListener(this);
        // The bind button tracks the password field: empty text disables it and swaps in the
        // disabled background, any text enables it again.
        passwordEdit.addTextChangedListener(new TextUtil.CommonTextWatcher() {
            @Override
            public void onTextChanged(CharSequence content, int start, int before, int count) {
                bindButton.setBackgroundResource(TextUtils.isEmpty(content) ? R.drawable.common_hwbutton_disable_color_v3 : R.drawable.common_hwbutton_background_v3);
                bindButton.setEnabled(!TextUtils.isEmpty(content));
            }
        });
    }

    /**
     * true shows the password as plain text, false masks it; the eye icon's selected state mirrors
     * the choice and is what onClick reads to toggle.
     */
    private void togglePasswordVisibility(boolean isShow) {
        passwordEdit.setTransformationMethod(isShow ? HideReturnsTransformationMethod.getInstance()
                : PasswordTransformationMethod.getInstance());
        eyeIcon.setSelected(isShow);
    }

    /**
     * Shows the status panel with the bind-failure text and the local-login link; calling it again
     * only re-sets the same views and listener.
     */
    private void showBindFailure() {
        deviceStatusLayout.setVisibility(View.VISIBLE);

        TextView descriptionTv = findViewById(R.id.tv_description);
        descriptionTv.setText(R.string.bind_fail_tips);

        View localLoginArrow = findViewById(R.id.local_login_arrow);
        localLoginArrow.setVisibility(View.VISIBLE);
        TextView localLogin = findViewById(R.id.local_login);
        localLogin.setVisibility(View.VISIBLE);
        localLogin.setOnClickListener(this::onLocalLoginClick);
    }

    /**
     * Used under isWeFttr when the family list has entries; it copies MAC, admin account and
     * password from the full param but not the nickname. Any success result opens home without
     * being inspected, and errors go through the same handleBindError mapping.
     */
    private void simpleBindGateway(BindGatewayParam bindGatewayParam) {
        SimpleBindGatewayParam simpleBindGatewayParam = new SimpleBindGatewayParam();
        simpleBindGatewayParam.setDeviceMac(bindGatewayParam.getDeviceMac());
        simpleBindGatewayParam.setGatewayAdminAccount(bindGatewayParam.getGatewayAdminAccount());
        simpleBindGatewayParam.setGatewayAdminPassword(bindGatewayParam.getGatewayAdminPassword());
        ModuleFactory.getUserSDKService().simpleBindGateway(simpleBindGatewayParam, new Callback<SimpleBindGatewayResult>() {
            @Override
            public void handle(SimpleBindGatewayResult result) {
                dismissWaitingScreen();
                HomeNavigator.openHome(CreateFamilyVtActivity.this, true);
            }

            @Override
            public void exception(ActionException e) {
                dismissWaitingScreen();
                Logger.error(LOG_TAG, "simpleBindGateway exception", e);
                handleBindError(e);
            }
        });
    }

    /**
     * Order matters: isPwdAuth must be read before initViews uses it, and the views must exist
     * before bindListeners attaches to them.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        setSwipeBackEnable(false);
        readIntentExtras();
        initViews();
        bindListeners();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_only_joinfamily;
    }

    /**
     * Builds the device name from the stored account plus the last four characters of the stored
     * MAC; an empty MAC or one shorter than four characters leaves just the account. For example
     * account "user1" and MAC "001122334455" give "user1-4455". The password chars are cleared
     * once bindWithPassword returns.
     */
    private void onBindClick() {
        String userName = PreferenceStore.getString("userAccount");
        String bindDevMac = PreferenceStore.getString("LOCAL_ONT_MAC");
        String deviceName = !TextUtils.isEmpty(bindDevMac) && bindDevMac.length() >= 4 ?
                userName + "-" + bindDevMac.substring(bindDevMac.length() - 4) : userName;
        char[] bindPwdArray = passwordEdit.getInputText().toCharArray();
        bindWithPassword(deviceName, bindPwdArray);
        SafeCleanPwdUtil.clearPwdChars(bindPwdArray);
    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View view) {
        int viewId = view.getId();
        switch (viewId) {
            case R.id.iv_top_left:
                finish();
                break;

            case R.id.button_bind:
                onBindClick();
                break;

            case R.id.iv_eye:
                // The eye icon's selected flag holds the current visibility, so its inverse is the
                // new state; the cursor is then moved to the end of the text.
                boolean isShow = !eyeIcon.isSelected();
                togglePasswordVisibility(isShow);
                passwordEdit.setSelection(passwordEdit.getText().length());
                break;

            case R.id.tv_guid:
                openGuideActivity();
                break;

            default:
                break;
        }
    }
}
