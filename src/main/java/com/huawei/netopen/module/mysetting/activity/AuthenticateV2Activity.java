/*
 * Asks the signed-in user to re-enter their password and checks it through the user SDK before a
 * sensitive action. Intent extras pick the mode: change phone, change email, or, when neither is
 * set, account deletion. The mode drives the title, the bind type sent and where a success leads.
 * init must find views first, because initData and setListener use them. The password is copied
 * into a char array that both SDK callbacks wipe once they are done with it.
 */
package com.huawei.netopen.module.mysetting.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.netopen.common.activity.SecureBaseActivity;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.ui.view.EditTextActionModeCallback;
import com.huawei.netopen.common.ui.view.EditTextWithClear;
import com.huawei.netopen.common.utils.app.TextUtil;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.utils.common.ErrorCode;
import com.huawei.netopen.common.utils.security.SafeCleanPwdUtil;
import com.huawei.netopen.common.utils.security.SecurityViewHelper;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.user.pojo.account.BindType;
import com.huawei.netopen.mobile.sdk.service.user.pojo.verifycode.VerifyPasswordParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.verifycode.VerifyPasswordResult;
import com.huawei.netopen.module.mysetting.R;

/**
 * V2版本 认证
 *
 */
public class AuthenticateV2Activity extends SecureBaseActivity {
    /**
     * Boolean extra; when true, the title, bind type and success route all target changing the
     * phone number.
     */
    public static final String IS_AUTH_CHANGE_PHONE = "isAuthChangePhone";

    public static final String IS_AUTH_CHANGE_EMAIL = "isAuthChangeEmail";

    /**
     * Extra key under which the AES-encrypted password is passed to DeleteAccountV2Activity.
     */
    public static final String PASS = "PASS";

    private static final String TAG = AuthenticateV2Activity.class.getCanonicalName();

    private TextView mTopTitle;

    private ImageView mImgLeft;

    private EditTextWithClear mEtVerifyPwd;

    private ImageView mImgModifyPwd;

    private Button mBtnSubmit;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_authenticate_v2;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Order matters: initView's btnEnable(false) and the later steps all need the views it
        // looks up.
        initView();
        initData();
        setListener();
    }

    private void initView() {
        mTopTitle = findViewById(com.huawei.netopen.common.R.id.tv_top_title_v2);
        mImgLeft = findViewById(com.huawei.netopen.common.R.id.iv_top_left_v2);
        mEtVerifyPwd = findViewById(R.id.et_verify_pwd);
        mImgModifyPwd = findViewById(R.id.iv_modify_password);
        mBtnSubmit = findViewById(R.id.btn_submit_v2);
        btnEnable(false);
    }

    private void initData() {
        // The phone extra wins over the email extra. With neither set, the title is the
        // account-unregister text.
        mTopTitle.setText(getIntent().getBooleanExtra(IS_AUTH_CHANGE_PHONE, false)
                ? R.string.change_phone_number
                : (getIntent().getBooleanExtra(IS_AUTH_CHANGE_EMAIL, false)
                ? R.string.change_email
                : R.string.account_unregist));

        // Class text combined with the password variation makes the field start masked.
        mEtVerifyPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        mEtVerifyPwd.setCustomSelectionActionModeCallback(new EditTextActionModeCallback());
        SecurityViewHelper.applySecurityEditText(mEtVerifyPwd.getEdtInput());
    }

    private void setListener() {
        mImgLeft.setOnClickListener(v -> AuthenticateV2Activity.this.finish());
        mImgModifyPwd.setOnClickListener((View.OnClickListener) v -> {
            clickPwVisible(mImgModifyPwd, mEtVerifyPwd);
        });
        mBtnSubmit.setOnClickListener((View.OnClickListener) v -> {
            pwdAuthenticate();
        });
        mEtVerifyPwd.addTextChangedListener(new TextUtil.CommonTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Any non-empty text, even whitespace, enables submit. Clearing the field disables
                // it again.
                btnEnable(!s.toString().isEmpty());
            }
        });
    }

    @Override
    protected void setStatusBar(int colorId, boolean isNeedWhiteColor, boolean isTranslucent) {
        // Ignores the colorId and isNeedWhiteColor arguments and always uses bg_gray_new with
        // true.
        super.setStatusBar(com.huawei.netopen.common.R.color.bg_gray_new, true, isTranslucent);
    }

    /**
     * Selected means the password is currently shown. Tapping re-masks it, or reveals it when
     * unselected, then flips the state and puts the cursor at the end of the text.
     */
    private void clickPwVisible(ImageView imageView, EditText passwordEt) {
        boolean selected = imageView.isSelected();
        if (selected) {
            passwordEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            passwordEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
        imageView.setSelected(!selected);
        passwordEt.setSelection(passwordEt.getText().length());
    }

    private void btnEnable(boolean enable) {
        // Enabled and selected are always set together.
        mBtnSubmit.setEnabled(enable);
        mBtnSubmit.setSelected(enable);
    }

    /**
     * 校验密码
     */
    private void pwdAuthenticate() {
        // Hides the soft keyboard only when some view has focus to supply a window token.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        View view = getCurrentFocus();
        if (view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        // Kept as a char array so both callbacks can wipe it once they have used it.
        final char[] currentPwd = mEtVerifyPwd.getInputText().toCharArray();
        VerifyPasswordParam verifyPasswordParam = new VerifyPasswordParam();
        verifyPasswordParam.setPassword(String.valueOf(currentPwd));
        // If both extras were true, EMAIL is set last and sent, while the title and routing follow
        // PHONE. With neither, no bind type is set.
        if (getIntent().getBooleanExtra(IS_AUTH_CHANGE_PHONE, false)) {
            verifyPasswordParam.setBindType(BindType.PHONE);
        }
        if (getIntent().getBooleanExtra(IS_AUTH_CHANGE_EMAIL, false)) {
            verifyPasswordParam.setBindType(BindType.EMAIL);
        }
        verifyPasswordParam.setRegisterAccount(AppSharedPreferences.getString("account"));
        // Both callbacks dismiss this waiting screen.
        showWaitingScreen();
        ModuleFactory.getUserSDKService().verifyPassword(verifyPasswordParam, new Callback<VerifyPasswordResult>() {
            @Override
            public void handle(VerifyPasswordResult verifyPasswordResult) {
                if (verifyPasswordResult.isSuccess()) {
                    ToastUtil.show(AuthenticateV2Activity.this,
                            AuthenticateV2Activity.this.getString(R.string.password_verification_tip));
                    // The success route follows the same priority as the title: phone, then email,
                    // otherwise account deletion.
                    if (getIntent().getBooleanExtra(IS_AUTH_CHANGE_PHONE, false)) {
                        // 跳转修改手机号页面
                        ModuleFactory.getMySettingModule().gotoModifyPhoneActivity(AuthenticateV2Activity.this,
                                new Bundle());
                    } else if (getIntent().getBooleanExtra(IS_AUTH_CHANGE_EMAIL, false)) {
                        // 跳转修改邮箱页面
                        ModuleFactory.getMySettingModule().gotoModifyEmailActivity(AuthenticateV2Activity.this,
                                new Bundle());
                    } else {
                        Intent intent = new Intent(AuthenticateV2Activity.this, DeleteAccountV2Activity.class);
                        // Encryption reads currentPwd here, before clearPwdChars wipes it at the
                        // end of this callback.
                        intent.putExtra(PASS, ModuleFactory.getSDKService().getAesUtils()
                                .encrypt(String.valueOf(currentPwd)));
                        startActivity(intent);
                    }
                } else {
                    // A rejected password shows only a generic failure toast, and the user stays
                    // on the screen.
                    ToastUtil.show(AuthenticateV2Activity.this, com.huawei.netopen.common.R.string.operate_failed);
                }
                // 清除现在密码
                SafeCleanPwdUtil.clearPwdChars(currentPwd);
                dismissWaitingScreen();
            }

            @Override
            public void exception(ActionException e) {
                // On an SDK error, the error code is turned into a user-facing message after the
                // password is wiped.
                Logger.error(TAG, "authenticate failed, ", e);
                // 清除现在密码
                SafeCleanPwdUtil.clearPwdChars(currentPwd);
                ToastUtil.show(AuthenticateV2Activity.this, ErrorCode.getErrorMsg(e.getErrorCode()));
                dismissWaitingScreen();
            }
        });
    }
}
