/*
 * Lets the user replace the gateway bound to a device by entering gateway admin credentials and
 * sending them through the user SDK service. The launching intent supplies isPwdAuth, which hides
 * the account field and its divider and makes the request password-only, and deviceId, the target
 * of the replace call. init reads those extras, stores the context, finds the views and then
 * attaches listeners; the listeners use fields that initViews fills, so that order matters. The
 * bind button validates input, builds a ReplaceGatewayParam with the gateway MAC from
 * PreferenceStore and shows a waiting screen. A result leads to navigation home, and an error code
 * leads to a matching toast.
 */
package com.huawei.netopen.homenetwork.versiontwo;

import android.annotation.SuppressLint;
import android.content.Context;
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
import com.huawei.netopen.common.utils.security.SecurityViewHelper;
import com.huawei.netopen.common.ui.view.EditTextActionModeCallback;
import com.huawei.netopen.common.ui.view.EditTextWithClear;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.common.utils.app.TextUtil;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.module.home.activity.OntInstallGuidActivity;
import com.huawei.netopen.homenetwork.home.HomeNavigator;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.ReplaceGatewayParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.ReplaceGatewayResult;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.module.core.utils.RoleUtil;
import com.huawei.netopen.module.core.utils.ErrorMessageUtil;
import com.huawei.uikit.hwbutton.widget.HwButton;

import unnamed.PreferenceStore;

public class ReplaceGatewayActivity extends UIActivity implements View.OnClickListener {
    private static final String TAG = ReplaceGatewayActivity.class.getSimpleName();
    private EditTextWithClear accountInput;
    private EditTextWithClear passwordInput;
    private HwButton bindButton;
    private ImageView eyeIcon;
    private ImageView leftIcon;
    private TextView guideText;
    /**
     * True means only the password is collected and sent; false, the default when the extra is
     * missing, also requires the admin account.
     */
    private boolean isPwdAuth;
    private String deviceId;
    /**
     * Set to this in init and used inside the SDK callbacks for toasts, and cast back to
     * UIActivity for navigation.
     */
    private Context context;

    private void readIntentExtras() {
        Intent intent = getIntent();
        isPwdAuth = intent.getBooleanExtra("isPwdAuth", false);
        deviceId = intent.getStringExtra("deviceId");
    }

    private void initViews() {
        TextView titleView = findViewById(R.id.iv_top_title);
        titleView.setText(R.string.ont_replace_title);
        titleView.setGravity(RoleUtil.isStartGravityTitle() ? Gravity.START : Gravity.CENTER);
        leftIcon = findViewById(R.id.iv_top_left);
        accountInput = findViewById(R.id.et_ont_account);
        passwordInput = findViewById(R.id.et_ont_password);
        bindButton = findViewById(R.id.button_bind);
        bindButton.setText(R.string.replace_ont_button);
        eyeIcon = findViewById(R.id.iv_eye);
        guideText = findViewById(R.id.tv_guid);
        LinearLayout neighborDevicesLayout = findViewById(R.id.ll_dev_status);
        neighborDevicesLayout.setVisibility(View.GONE);
        // The account field and its divider line are hidden together in password-only mode.
        accountInput.setVisibility(isPwdAuth ? View.GONE : View.VISIBLE);
        findViewById(R.id.line_account).setVisibility(isPwdAuth ? View.GONE : View.VISIBLE);
        // Starts as a masked text password; the eye icon's selected state, false by default,
        // tracks whether the text is revealed.
        passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        SecurityViewHelper.applySecurityEditText(passwordInput.getEdtInput());
        passwordInput.setCustomSelectionActionModeCallback(new EditTextActionModeCallback());
    }

    private void openInstallGuide() {
        Intent intent = new Intent(this, OntInstallGuidActivity.class);
        intent.putExtra("isPwdAuth", isPwdAuth);
        intent.putExtra("from", "query_password");
        startActivity(intent);
    }

    private void bindGateway() {
        // The account check is skipped in password-only mode, and an account made only of spaces
        // counts as empty because of trim; the password is checked untrimmed.
        if (!isPwdAuth && TextUtils.isEmpty(accountInput.getText().toString().trim())) {
            ToastUtil.show(this, R.string.input_admin_account);
            return;
        }
        if (TextUtils.isEmpty(passwordInput.getInputText())) {
            ToastUtil.show(this, R.string.connect_no_password);
            return;
        }
        ReplaceGatewayParam replaceGatewayParam = new ReplaceGatewayParam();
        // The MAC comes from the stored LOCAL_ONT_MAC preference rather than the intent, and is
        // passed again to goHomeWithGateway on success.
        String deviceMac = PreferenceStore.getString("LOCAL_ONT_MAC");
        replaceGatewayParam.setDeviceMac(deviceMac);
        if (!isPwdAuth) {
            replaceGatewayParam.setGatewayAdminAccount(accountInput.getText().toString().trim());
        }
        replaceGatewayParam.setGatewayAdminPassword(passwordInput.getInputText());
        // Shown before the asynchronous call; both the result and the exception callback dismiss
        // it.
        showWaitingScreen();
        ModuleFactory.getUserSDKService().replaceGateway(deviceId, replaceGatewayParam, new Callback<ReplaceGatewayResult>() {
            @Override
            public void handle(ReplaceGatewayResult result) {
                // isSuccess() is only logged here; the toast and navigation below do not depend on
                // it.
                Logger.debug(TAG, "replaceGateway:isSuccess= %s", String.valueOf(result.isSuccess()));
                dismissWaitingScreen();
                ToastUtil.show(context, context.getResources().getString(R.string.ont_replace_success));
                // RoleUtil picks the destination: a direct home jump, or home with the replaced
                // gateway's MAC selected.
                if (RoleUtil.isDirectHomeJump()) {
                    HomeNavigator.goHome(ReplaceGatewayActivity.this, true);
                } else {
                    HomeNavigator.goHomeWithGateway((UIActivity) context, deviceMac);
                }
            }

            @Override
            public void exception(ActionException actionException) {
                Logger.error(TAG, "replaceGateway exception", actionException);
                dismissWaitingScreen();
                // Codes "-1" and "1" give a wrong-password toast, worded for password only or for
                // account and password depending on isPwdAuth.
                if (StringUtils.equals("-1", actionException.getErrorCode()) || StringUtils.equals("1", actionException.getErrorCode())) {
                    ToastUtil.show(context, isPwdAuth ? R.string.wrong_pw : R.string.account_pw_wrong);
                } else if (StringUtils.equals("-97", actionException.getErrorCode())) {
                    // The error message is placed between the locked tip and the seconds unit, so
                    // a message of "30" yields tip + "30" + unit.
                    String accountLockedTip = getString(R.string.account_locked_remain_lock_time);
                    String secondUint = getResources().getString(R.string.second);
                    ToastUtil.show(context, accountLockedTip + actionException.getErrorMessage() + secondUint);
                } else {
                    // Any other code is turned into text by ErrorMessageUtil.
                    ToastUtil.show(context, ErrorMessageUtil.getErrorMessage(actionException.getErrorCode()));
                }
            }
        });
    }

    private void bindListeners() {
        bindButton.setOnClickListener(this);
        leftIcon.setOnClickListener(this);
        eyeIcon.setOnClickListener(this);
        guideText.setOnClickListener(this);
        // Only password text changes enable and restyle the button, so an empty account is still
        // caught inside bindGateway.
        passwordInput.addTextChangedListener(new TextUtil.CommonTextWatcher() {
            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
                bindButton.setBackgroundResource(TextUtils.isEmpty(text) ? R.drawable.common_hwbutton_disable_color_v3
                        : R.drawable.common_hwbutton_background_v3);
                bindButton.setEnabled(!TextUtils.isEmpty(text));
            }
        });
    }

    /**
     * true reveals the text with HideReturnsTransformationMethod and false masks it; the eye's
     * selected state records the mode, and onClick inverts it.
     */
    private void togglePasswordVisibility(boolean isShow) {
        passwordInput.setTransformationMethod(isShow ? HideReturnsTransformationMethod.getInstance()
                : PasswordTransformationMethod.getInstance());
        eyeIcon.setSelected(isShow);
    }

    @Override
    protected int getLayoutId() {
        // Reuses the join-family layout; initViews retitles it, relabels the button and hides the
        // device status section.
        return R.layout.activity_only_joinfamily;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        readIntentExtras();
        // Assigned before any click can start a request, so the callbacks never read a null
        // context.
        context = this;
        initViews();
        bindListeners();
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_top_left) {
            finish();
        } else if (id == R.id.button_bind) {
            bindGateway();
        } else if (id == R.id.iv_eye) {
            togglePasswordVisibility(!eyeIcon.isSelected());
            // Keeps the cursor at the end of the text after the transformation method changes.
            passwordInput.setSelection(passwordInput.getText().length());
        } else if (id == R.id.tv_guid) {
            openInstallGuide();
        }
    }
}
