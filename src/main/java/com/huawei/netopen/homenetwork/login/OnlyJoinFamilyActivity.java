/*
 * Screen where the user joins an existing family on a gateway, entering gateway admin credentials
 * only when the intent asks for them. Two intent flags pick the mode: supportNoVerifyBindOnt drops
 * all credentials, and pwdAuth hides the account field so only a password is sent. A bind click
 * runs validateInput. If that passes, joinFamily builds a JoinFamilyParam from the extras, stored
 * preferences and the inputs, and sends it to the SDK. Success opens the home screen. Any failure
 * shows a toast and calls showBindFailTips, which swaps the description for failure tips and shows
 * a local-login link.
 */
package com.huawei.netopen.homenetwork.login;

import unnamed.CallbackLogger;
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
import com.huawei.netopen.homenetwork.common.utils.AppUiHelper;
import com.huawei.netopen.module.home.activity.OntInstallGuidActivity;
import com.huawei.netopen.homenetwork.home.HomeNavigator;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.JoinFamilyParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.family.JoinFamilyResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.account.UserNameTpye;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.module.core.utils.RestUtil;
import com.huawei.netopen.module.core.utils.RoleUtil;
import com.huawei.netopen.module.core.utils.ErrorMessageUtil;
import com.huawei.uikit.hwbutton.widget.HwButton;

import java.util.Locale;

import unnamed.PreferenceStore;

public class OnlyJoinFamilyActivity extends UIActivity implements View.OnClickListener {
    private static final String TAG = OnlyJoinFamilyActivity.class.getSimpleName();

    private ImageView backIcon, eyeIcon;

    private TextView guidText, descriptionText;

    private HwButton bindButton;

    private EditTextWithClear accountInput, passwordInput;

    /**
     * createUserAccount fills the placeholder in the description tip. familyId goes into the join
     * request and is logged on success.
     */
    private String createUserAccount, familyId;

    /**
     * Both flags default to false when the extra is absent, which means the admin account and the
     * password are both required.
     */
    private boolean supportNoVerifyBindOnt, pwdAuth;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_only_joinfamily;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Order matters here. initViews reads pwdAuth and createUserAccount, so the extras must be
        // read first. bindListeners uses the view fields that initViews assigns.
        readIntentExtras();
        initViews();
        bindListeners();
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        supportNoVerifyBindOnt = intent.getBooleanExtra("isSupportNoVerifyBindOnt", false);
        pwdAuth = intent.getBooleanExtra("isPwdAuth", false);
        familyId = intent.getStringExtra("familyID");
        createUserAccount = intent.getStringExtra("createUserAccount");
    }

    /**
     * Credentials are added only when supportNoVerifyBindOnt is false. For example, with
     * supportNoVerifyBindOnt false and pwdAuth true, only the password is set. With
     * supportNoVerifyBindOnt true, neither is set. Inputs are trimmed, so " admin " is sent as
     * "admin". Account, nickname and MAC come from preferences, not from this screen.
     */
    private JoinFamilyParam buildJoinFamilyParam() {
        JoinFamilyParam joinFamilyParam = new JoinFamilyParam();
        joinFamilyParam.setFamilyId(familyId);
        joinFamilyParam.setAccount(PreferenceStore.getString("userAccount"));
        joinFamilyParam.setNickName(PreferenceStore.getString("nickName"));
        joinFamilyParam.setUserNameTpye(getUserNameType());
        if (!supportNoVerifyBindOnt) {
            if (!pwdAuth) {
                joinFamilyParam.setGatewayAdminAccount(accountInput.getText().toString().trim());
            }
            joinFamilyParam.setGatewayAdminPassword(passwordInput.getText().toString().trim());
        }
        joinFamilyParam.setDeviceMac(PreferenceStore.getString("LOCAL_ONT_MAC"));
        return joinFamilyParam;
    }

    /**
     * Returns the first constant whose getValue equals the string that RestUtil derives from the
     * stored account. If no constant matches, it falls back to PHONE_NUMBER.
     */
    private UserNameTpye getUserNameType() {
        String userNameType = RestUtil.getUserNameType(PreferenceStore.getString("userAccount"));
        for (UserNameTpye nameTpye : UserNameTpye.values()) {
            if (nameTpye.getValue().equals(userNameType)) {
                return nameTpye;
            }
        }
        return UserNameTpye.PHONE_NUMBER;
    }

    private void initViews() {
        final TextView title = findViewById(R.id.iv_top_title);
        title.setText(R.string.home_ont_bind);
        // The title alignment follows RoleUtil: start-aligned or centred.
        title.setGravity(RoleUtil.isTitleStartAligned() ? Gravity.START : Gravity.CENTER);
        backIcon = findViewById(R.id.iv_top_left);
        accountInput = findViewById(R.id.et_ont_account);
        passwordInput = findViewById(R.id.et_ont_password);
        bindButton = findViewById(R.id.button_bind);
        eyeIcon = findViewById(R.id.iv_eye);
        guidText = findViewById(R.id.tv_guid);
        descriptionText = (TextView) findViewById(R.id.tv_description);
        // Locale.ENGLISH keeps the formatting independent of the device locale while the creator
        // account is inserted into the tip.
        descriptionText.setText(String.format(Locale.ENGLISH, getString(R.string.ont_has_bind_tip), createUserAccount));
        // In password-only mode the account field and its divider line are hidden. validateInput
        // and buildJoinFamilyParam skip the account in the same mode, so the three stay
        // consistent.
        accountInput.setVisibility(pwdAuth ? View.GONE : View.VISIBLE);
        findViewById(R.id.line_account).setVisibility(pwdAuth ? View.GONE : View.VISIBLE);
        // Masks the password and applies the security helper to the inner EditText. It also
        // attaches a custom callback for the field's text-selection action mode.
        passwordInput.setInputType(
                InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        SecurityViewHelper.applySecurityEditText(passwordInput.getEdtInput());
        passwordInput.setCustomSelectionActionModeCallback(new EditTextActionModeCallback());
    }

    /**
     * At most one error is reported, and the account is checked first. If both fields are empty
     * and pwdAuth is false, only the admin-account message appears. When supportNoVerifyBindOnt is
     * true, validation always passes. errorMsgID is read only when validated is false, and in that
     * case a branch has always set it.
     */
    private boolean validateInput() {
        int errorMsgID = 0;
        boolean validated = true;
        if (!supportNoVerifyBindOnt && !pwdAuth
                && TextUtils.isEmpty(accountInput.getText().toString().trim())) {
            errorMsgID = R.string.input_admin_account;
            validated = false;
        } else if (!supportNoVerifyBindOnt
                && TextUtils.isEmpty(passwordInput.getText().toString().trim())) {
            errorMsgID = R.string.connect_no_password;
            validated = false;
        }
        if (!validated) {
            ToastUtil.show(this, errorMsgID);
            showBindFailTips();
        }
        return validated;
    }

    private void joinFamily() {
        // The waiting screen is shown before the asynchronous call. Both callback paths dismiss it
        // before doing anything else.
        showWaitingScreen();
        CallbackLogger.debug(TAG, "bindGateway");
        ModuleFactory.getUserSDKService().joinFamily(buildJoinFamilyParam(), new Callback<JoinFamilyResult>() {
            @Override
            public void handle(JoinFamilyResult result) {
                dismissWaitingScreen();
                // On success, direct-entry roles go straight home. Other roles enter home with the
                // stored local gateway MAC.
                if (result.isSuccess()) {
                    Logger.info(TAG, "joinFamily: %s",familyId);
                    if (RoleUtil.isDirectHomeEntry()) {
                        HomeNavigator.enterHome(OnlyJoinFamilyActivity.this, true);
                    } else {
                        HomeNavigator.enterHomeWithMac(OnlyJoinFamilyActivity.this,
                                PreferenceStore.getString("LOCAL_ONT_MAC"));
                    }
                } else {
                    ToastUtil.show(OnlyJoinFamilyActivity.this, R.string.operate_failed);
                    showBindFailTips();
                }
            }

            @Override
            public void exception(ActionException e) {
                dismissWaitingScreen();
                Logger.error(TAG, "joinFamily exception ", e);
                // Codes "-1" and "1" show a wrong-credentials toast, using the password-only
                // wording when pwdAuth is set. For "-97", the error message is placed between the
                // lock prefix and the seconds suffix, so a message of "30" reads prefix + "30" +
                // suffix. Any other code is looked up through ErrorMessageUtil.
                if (StringUtils.equals("-1", e.getErrorCode())
                        || StringUtils.equals("1", e.getErrorCode())) {
                    ToastUtil.show(OnlyJoinFamilyActivity.this,
                            pwdAuth ? R.string.wrong_pw
                                    : R.string.account_pw_wrong);
                } else if (StringUtils.equals("-97", e.getErrorCode())) {
                    String prefix =
                            getString(R.string.account_locked_remain_lock_time);
                    String suffix =
                            getResources().getString(R.string.second);
                    ToastUtil.show(OnlyJoinFamilyActivity.this,
                            prefix + e.getErrorMessage() + suffix);
                } else {
                    ToastUtil.show(OnlyJoinFamilyActivity.this,
                            ErrorMessageUtil.getErrorMessage(e.getErrorCode()));
                }
                // Every exception path, including the lock case, ends by switching to the failure
                // tips.
                showBindFailTips();
            }
        });
    }

    /**
     * The guide receives the password-only flag and a "from" marker of "query_password".
     */
    private void openGuideActivity() {
        Intent guideIntent = new Intent(this, OntInstallGuidActivity.class);
        guideIntent.putExtra("isPwdAuth", pwdAuth);
        guideIntent.putExtra("from", "query_password");
        startActivity(guideIntent);
    }

    private void onHelpClick(View v) {
        AppUiHelper.startLocalLogin(this);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        // All four clickable views registered in bindListeners route through this switch. A bind
        // click stops without a request when validation fails.
        switch (view.getId()) {
            case R.id.iv_top_left: {
                finish();
                break;
            }
            case R.id.button_bind: {
                if (!validateInput()) {
                    return;
                }
                joinFamily();
                break;
            }
            case R.id.iv_eye: {
                // The new visibility is the opposite of the eye's current selected state. The
                // cursor is then placed after the last character once the transformation has
                // changed.
                togglePasswordVisibility(!eyeIcon.isSelected());
                passwordInput.setSelection(passwordInput.getText().length());
                break;
            }
            case R.id.tv_guid: {
                openGuideActivity();
                break;
            }
            default:
                break;
        }
    }

    private void bindListeners() {
        bindButton.setOnClickListener(this);
        backIcon.setOnClickListener(this);
        eyeIcon.setOnClickListener(this);
        guidText.setOnClickListener(this);
        // The bind button is enabled, with the matching background, only while the password text
        // is non-empty. Before the first edit, its state comes from the layout.
        passwordInput.addTextChangedListener(new TextUtil.CommonTextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                bindButton.setBackgroundResource(TextUtils.isEmpty(s)
                        ? R.drawable.common_hwbutton_disable_color_v3
                        : R.drawable.common_hwbutton_background_v3);
                bindButton.setEnabled(!TextUtils.isEmpty(s));
            }
        });
    }

    /**
     * visible=true shows plain text. The eye's selected state mirrors the choice, so the next tap
     * reverses it.
     */
    private void togglePasswordVisibility(boolean visible) {
        passwordInput.setTransformationMethod(
                visible ? HideReturnsTransformationMethod.getInstance()
                        : PasswordTransformationMethod.getInstance());
        eyeIcon.setSelected(visible);
    }

    /**
     * Called on validation failure and on both failure paths of the join callback. Each call sets
     * the help link's listener again, replacing the previous one.
     */
    private void showBindFailTips() {
        descriptionText.setText(R.string.bind_fail_tips);
        findViewById(R.id.local_login_arrow).setVisibility(View.VISIBLE);
        TextView help = findViewById(R.id.local_login);
        help.setVisibility(View.VISIBLE);
        help.setOnClickListener(v -> onHelpClick(v));
    }

}
