/*
 * Drives a screen where a signed-in user either sets a first password or changes an existing one,
 * chosen by the per-account hasNoPassword flag that initView reads. init binds the views, wires
 * the listeners, loads the password-rule prompt from the cloud feature query and enables submit
 * only while every visible field has text. Submit goes to trySetPassword or submitModifyPassword.
 * Each rejects a new password equal to the account name or its reverse, a mismatched confirmation
 * or one failing the complexity check before calling the SDK. A change the server says needs a
 * fresh login logs the user out and shows a dialog, and the forgot-password link checks the bound
 * phone, email and registration types before routing.
 */
package com.huawei.netopen.homenetwork.setting.activity;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.netopen.common.contract.CommonCallbackUtil;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.globalconf.BaseApplication;
import com.huawei.netopen.common.globalconf.BuildConfigHelper;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.common.utils.app.AppIdUtil;
import com.huawei.netopen.common.utils.app.AreaUtil;
import com.huawei.netopen.common.utils.app.IntentUtil;
import com.huawei.netopen.common.utils.app.LogoutUtil;
import com.huawei.netopen.common.utils.app.TextUtil;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.utils.common.CloudFeatureUtil;
import com.huawei.netopen.common.utils.common.ErrorCode;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.common.utils.security.PasswordComplexCheck;
import com.huawei.netopen.common.utils.security.SafeCleanPwdUtil;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.system.pojo.GetCloudFeatureParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.account.ModifyPasswordParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.account.ModifyPasswordResult;
import com.huawei.netopen.module.mysetting.activity.BaseModifyPasswordActivity;

import java.util.Arrays;
import java.util.Map;
import java.util.function.Consumer;

import com.huawei.netopen.mobile.sdk.BaseResult;

public class ModifyPasswordV2Activity extends BaseModifyPasswordActivity {
    private static final String CLASS_NAME = ModifyPasswordV2Activity.class.getName();

    /**
     * Sent as the "skipType" extra so the next screen opens in its find-password mode.
     */
    private static final String FIND_PASSWORD = "findPassword";

    /**
     * Key looked up in the cloud feature map; its value is tested with contains, so a value
     * holding both "1" and "2" counts as supporting phone and email registration.
     */
    public static final String REGISTER_TYPE_KEY = "registerType";

    public static final String REGISTER_TYPE_PHONE = "1";

    public static final String REGISTER_TYPE_EMAIL = "2";

    /**
     * 4000 ms, so after a successful change that needs re-login the alarm opens the login screen
     * about four seconds later unless the dialog is confirmed first.
     */
    private static final long ALARM_DELAY_MS = 4000;

    private TextView titleText;

    private ImageView backButton;

    private TextView forgetPasswordButton;

    private LinearLayout oldPasswordLayout;

    private TextView passwordTipText;

    private Button submitButton;

    /**
     * True when the account has no password yet; it picks the title, hides the old-password row,
     * changes the submit-enable rule and routes submit to trySetPassword.
     */
    private boolean hasNoPassword;

    private AppCommonDialog loginDialog;

    /**
     * Taken from the "password_expired" extra; when true the back button logs out and returns to
     * login instead of only closing this screen.
     */
    private boolean passwordExpired;

    /**
     * Set-password path: hides the keyboard, then checks the account-name rule, the confirmation
     * match and complexity in that order, and stops at the first that fails.
     */
    private void trySetPassword() {
        InputMethodManager imm = (InputMethodManager) getSystemService(
                Context.INPUT_METHOD_SERVICE);
        View v = getCurrentFocus();
        if (v != null) {
            imm.hideSoftInputFromWindow(v.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }

        String userName = AppSharedPreferences.getString("userAccount");
        char[] newPwd = mEtModifyPwNewPw.getInputText()
                .toCharArray();

        // Blocks the account name and its reverse, e.g. account "abc123" rejects "abc123" and
        // "321cba" but allows "abc1234"; the rule is skipped when no account name is stored.
        if (!StringUtils.isBlank(userName) && (Arrays.equals(newPwd, userName.toCharArray()) || Arrays.equals(newPwd, new StringBuffer(userName).reverse().toString().toCharArray()))) {
            ToastUtil.show(this, com.huawei.netopen.common.R.string.register_pwd_contains_account);
            SafeCleanPwdUtil.clearPwdChars(newPwd);
            return;
        }

        // The strings are read again from both fields; the complexity check runs only once they
        // match, so a mismatch shows error_twopw without a complexity message.
        if (TextUtils.equals(mEtModifyPwNewPw.getInputText(),
                mEtPsdAgain.getInputText())) {
            if (PasswordComplexCheck.checkPsdComplexValid(newPwd, this)) {
                // setPassword turns the chars into a String for the request before the array is
                // wiped on the next line.
                setPassword(newPwd);
                SafeCleanPwdUtil.clearPwdChars(newPwd);
            }
        } else {
            ToastUtil.show(this, com.huawei.netopen.common.R.string.error_twopw);
        }
    }

    /**
     * 前往找回密码页面
     */
    private void goToFindPassword() {
        // Registration types are fetched first; on a failed query the callback gets null, which
        // leaves both support flags false.
        fetchRegisterTypes(registerType -> {
            String email = AppSharedPreferences.getString("email");
            boolean isSupportEmailLogin = registerType != null && registerType.get(REGISTER_TYPE_KEY) != null
                    && registerType.get(REGISTER_TYPE_KEY).contains(REGISTER_TYPE_EMAIL);
            boolean isSupportPhoneLogin = registerType != null && registerType.get(REGISTER_TYPE_KEY) != null
                    && registerType.get(REGISTER_TYPE_KEY).contains(REGISTER_TYPE_PHONE)
                    && BuildConfigHelper.isSupportPhone();

            // A bound phone or email goes straight to the find-password screen, whatever the
            // registration types say.
            if (!StringUtils.isBlank(mPhone) || !StringUtils.isBlank(email)) {
                Intent intent = new Intent(ModifyPasswordV2Activity.this, ModifyPasswordHomeV2Activity.class);
                intent.putExtra("skipType", FIND_PASSWORD);
                startActivity(intent);
                return;
            }
            // For this one app id the stored SMS-login flag replaces the phone-support result
            // computed above.
            if (AppIdUtil.isMozambiqueKayaNet()) {
                isSupportPhoneLogin = AppSharedPreferences.getBoolean("isSupportSmsLogin",
                        false);
            }
            // Both types supported or neither gives the combined not-bound message; exactly one
            // gives that type's message, e.g. a value of "2" alone is email-only and shows
            // error_not_bound_email.
            if (isSupportEmailLogin && isSupportPhoneLogin || (!isSupportEmailLogin && !isSupportPhoneLogin)) {
                ToastUtil.show(ModifyPasswordV2Activity.this,
                        getString(com.huawei.netopen.common.R.string.error_not_bound_phone_and_email));
                return;
            }
            if (isSupportEmailLogin) {
                ToastUtil.show(ModifyPasswordV2Activity.this,
                        getString(com.huawei.netopen.module.mysetting.R.string.error_not_bound_email));
                return;
            }
            ToastUtil.show(ModifyPasswordV2Activity.this,
                    getString(com.huawei.netopen.module.mysetting.R.string.error_not_bound_phone));
        });
    }

    /**
     * The waiting screen opened here is closed only inside the query callback, together with
     * setting the rule prompt.
     */
    private void loadPasswordTip() {
        showWaitingScreen();
        PasswordComplexCheck.queryCloudFeature(this, (prompt, config) -> {
            passwordTipText.setText(prompt);
            dismissWaitingScreen();
        });
    }

    /**
     * Turns the callback-based cloud feature query into a single Consumer call, closing the
     * waiting screen on both paths; on an exception the consumer gets null, so callers must accept
     * a null map, and the error is logged after the consumer runs.
     */
    private void fetchRegisterTypes(Consumer<Map<String, String>> callback) {
        showWaitingScreen();
        CloudFeatureUtil.callbackFeatureWithoutLogin(new GetCloudFeatureParam(),
                new Callback<Map<String, String>>() {
                    @Override
                    public void handle(Map<String, String> data) {
                        dismissWaitingScreen();
                        if (callback != null) {
                            callback.accept(data);
                        }
                    }

                    @Override
                    public void exception(ActionException que) {
                        dismissWaitingScreen();
                        if (callback != null) {
                            callback.accept(null);
                        }
                        Logger.error(CLASS_NAME, "getCloudFeature", que);
                    }
                });
    }

    /**
     * 重新登录dialog
     *
     * @param isModifyPasswordSuccess Modify Password Success
     */
    private void showReLoginDialog(boolean isModifyPasswordSuccess) {
        Intent intent = new Intent(this, IntentUtil.getLoginActivity());
        // NEW_TASK with CLEAR_TASK makes the login screen replace the whole task, because the
        // session is ended below.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("isOpenLoginPage", true);

        AlarmManager mgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // From Android 12 a PendingIntent must state its mutability, so FLAG_IMMUTABLE is used
        // there; older versions use FLAG_CANCEL_CURRENT so a new intent replaces any earlier one
        // with request code 0.
        int intentFlag = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) ? PendingIntent.FLAG_IMMUTABLE
                : PendingIntent.FLAG_CANCEL_CURRENT;
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, intentFlag);

        int idOne;
        int idTwo;

        // Only a successful change schedules the delayed login launch; a failed one only picks the
        // other pair of messages and schedules nothing.
        if (isModifyPasswordSuccess) {
            idOne = com.huawei.netopen.module.mysetting.R.string.auto_login_text_one;
            idTwo = com.huawei.netopen.module.mysetting.R.string.auto_login_text_two;
            mgr.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + ALARM_DELAY_MS, pendingIntent);
        } else {
            idOne = com.huawei.netopen.module.mysetting.R.string.auto_login_text_three;
            idTwo = com.huawei.netopen.module.mysetting.R.string.auto_login_text_four;
        }
        // Logout happens before the dialog appears, whatever the result, so the user is signed out
        // even if the dialog is never confirmed.
        LogoutUtil.getInstance().logOut(this);
        BaseApplication.getInstance().setShowInvalidDialog(false);

        loginDialog = DialogUtil.getDialogWithoutNegative(this,
                getString(idOne),
                getString(idTwo),
                getString(com.huawei.netopen.common.R.string.confirm), new AppCommonDialog.OnClickResultCallback() {
                    @Override
                    public void confirm() {
                        // Confirming after success cancels the pending alarm and opens login at
                        // once, so the login screen is not opened a second time when the alarm
                        // fires; after a failure confirm does nothing further here.
                        if (isModifyPasswordSuccess) {
                            mgr.cancel(pendingIntent);
                            startActivity(intent);
                        }
                    }
                });
        loginDialog.show();
    }

    /**
     * Entry point for callers; pwdExpired is read back in init as passwordExpired.
     */
    public static void start(Context context, boolean pwdExpired) {
        Intent intent = new Intent(context, ModifyPasswordV2Activity.class);
        intent.putExtra("password_expired", pwdExpired);
        context.startActivity(intent);
    }

    /**
     * 修改密码
     *
     * @param oldPwd 旧密码
     * @param newPwd 新密码
     */
    private void modifyPassword(final char[] oldPwd, final char[] newPwd) {
        // Change-password request: both passwords are converted to Strings, and the account gets
        // the area prefix via AreaUtil.combineArea when AreaUtil.isAddArea is true.
        showWaitingScreen();
        ModifyPasswordParam param = new ModifyPasswordParam();
        param.setOldPassword(String.valueOf(oldPwd));
        param.setPassword(String.valueOf(newPwd));
        String userName = AppSharedPreferences.getString("userAccount");
        if (AreaUtil.isAddArea()) {
            param.setAccount(AreaUtil.combineArea(areaId, userName));
        } else {
            param.setAccount(userName);
        }
        ModuleFactory.getSDKService()
                .modifyPassword(param, new Callback<ModifyPasswordResult>() {
                    @Override
                    public void handle(ModifyPasswordResult data) {

                        dismissWaitingScreen();
                        // The input fields are cleared on every server response, before branching
                        // on whether a new login is required.
                        clearPsdEditText();
                        // When re-login is required the success flag decides between the
                        // auto-relaunch dialog and the failure dialog; otherwise the change is
                        // done and the screen closes.
                        if (data.isNeedLogin()) {
                            showReLoginDialog(data.isSuccess());
                        } else {
                            ToastUtil.show(ModifyPasswordV2Activity.this,
                                    com.huawei.netopen.module.mysetting.R.string.modify_succeed);
                            dismissWaitingScreen();
                            finish();
                        }
                    }

                    @Override
                    public void exception(ActionException que) {
                        // On an error the inputs stay filled, so the user can correct and
                        // resubmit; ErrorCode.modifyFailed turns the exception into user feedback.
                        dismissWaitingScreen();
                        Logger.error(CLASS_NAME, "modifyPassword", que);
                        ErrorCode.modifyFailed(ModifyPasswordV2Activity.this, que);
                    }
                });
    }

    /**
     * 设置密码
     *
     * @param pwd 新密码
     */
    private void setPassword(final char[] pwd) {
        // First-password request; it sends only the new password, with no old password or account.
        showWaitingScreen();
        ModifyPasswordParam param = new ModifyPasswordParam();
        param.setPassword(String.valueOf(pwd));
        ModuleFactory.getSDKService().setPassword(param, new Callback<BaseResult>() {
            @Override
            public void handle(BaseResult data) {
                dismissWaitingScreen();
                // Clearing the account-scoped hasNoPassword flag makes this screen open in modify
                // mode next time.
                AppSharedPreferences.setBoolean(
                        AppSharedPreferences.getAccountKey("hasNoPassword"),
                        false);
                ToastUtil.show(ModifyPasswordV2Activity.this, com.huawei.netopen.common.R.string.setting_succeed);
                finish();
            }

            @Override
            public void exception(ActionException que) {
                dismissWaitingScreen();
                Logger.error(CLASS_NAME, "setPassword", que);
                ErrorCode.modifyFailed(ModifyPasswordV2Activity.this, que);
            }
        });
    }

    /**
     * Change-password path: hides the keyboard, then requires a non-empty old password before the
     * account-name, confirmation and complexity checks, stopping at the first failure.
     */
    private void submitModifyPassword() {
        InputMethodManager imm = (InputMethodManager) getSystemService(
                Context.INPUT_METHOD_SERVICE);
        View v = getCurrentFocus();
        if (v != null) {
            imm.hideSoftInputFromWindow(v.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }

        char[] oldPwd = mEtModifyPwOldPsw.getInputText()
                .toCharArray();
        if (SafeCleanPwdUtil.isEmpty(oldPwd)) {
            ToastUtil.show(this, com.huawei.netopen.common.R.string.pw_cannot_empty);
            return;
        }

        String userName = AppSharedPreferences.getString("userAccount");
        char[] newPwd = mEtModifyPwNewPw.getInputText()
                .toCharArray();

        // Same account-name and reversed-name rule as trySetPassword; both arrays are wiped before
        // returning.
        if (!StringUtils.isBlank(userName) && (Arrays.equals(newPwd, userName.toCharArray()) || Arrays.equals(newPwd, new StringBuffer(userName).reverse().toString().toCharArray()))) {
            ToastUtil.show(this, com.huawei.netopen.common.R.string.register_pwd_contains_account);
            SafeCleanPwdUtil.clearPwdChars(oldPwd);
            SafeCleanPwdUtil.clearPwdChars(newPwd);
            return;
        }

        if (!TextUtils.equals(mEtModifyPwNewPw.getInputText(),
                mEtPsdAgain.getInputText())) {
            ToastUtil.show(this, com.huawei.netopen.common.R.string.error_twopw);
            return;
        }

        if (PasswordComplexCheck.checkPsdComplexValid(newPwd, this)) {
            modifyPassword(oldPwd, newPwd);
            // Safe to wipe straight after the call because modifyPassword has already copied both
            // arrays into Strings in the request.
            SafeCleanPwdUtil.clearPwdChars(newPwd);
            SafeCleanPwdUtil.clearPwdChars(oldPwd);
        }
    }

    /**
     * Called after a server response so no typed password stays in the fields.
     */
    private void clearPsdEditText() {
        mEtModifyPwOldPsw.setText("");
        mEtModifyPwNewPw.setText("");
        mEtPsdAgain.setText("");
    }

    @Override
    protected int getLayoutId() {
        return com.huawei.netopen.homenetwork.R.layout.activity_modify_password_v2;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // bindViews runs before initView, and initView must run before the title and watcher below
        // because it sets hasNoPassword.
        bindViews();

        initView();
        setListener();

        loadPasswordTip();

        passwordExpired = getIntent().getBooleanExtra("password_expired", false);

        titleText.setText(getResources().getString(
                hasNoPassword ? com.huawei.netopen.module.deviceinstall.R.string.set_pw
                        : com.huawei.netopen.module.mysetting.R.string.modify_password_v2));

        // One watcher is shared by all three fields, so any edit re-evaluates the whole rule: set
        // mode needs new and confirm text, modify mode also needs the old password.
        TextUtil.CommonTextWatcher submitButtonTextWatcher = new TextUtil.CommonTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (hasNoPassword) {
                    submitButton.setEnabled(!TextUtils.isEmpty(mEtModifyPwNewPw.getText()
                            .toString()) && !TextUtils.isEmpty(mEtPsdAgain.getText()
                            .toString()));
                } else {
                    submitButton.setEnabled(!TextUtils.isEmpty(mEtModifyPwOldPsw.getText()
                            .toString()) && !TextUtils.isEmpty(mEtModifyPwNewPw.getText()
                            .toString()) && !TextUtils.isEmpty(mEtPsdAgain.getText()
                            .toString()));
                }
            }
        };
        mEtModifyPwOldPsw.addTextChangedListener(submitButtonTextWatcher);
        mEtModifyPwNewPw.addTextChangedListener(submitButtonTextWatcher);
        mEtPsdAgain.addTextChangedListener(submitButtonTextWatcher);
    }

    @Override
    protected void setStatusBar(int barColorResId, boolean fontIconDark, boolean topPadding) {
        // The requested colour and icon flag are ignored; the bar is always gray with dark icons,
        // and only the padding choice is passed through.
        super.setStatusBar(com.huawei.netopen.homenetwork.R.color.bg_gray_new, true, topPadding);
    }


    private void initView() {
        // The key is scoped to the current account, so each account keeps its own no-password
        // state.
        hasNoPassword = AppSharedPreferences.isBoolean(
                AppSharedPreferences.getAccountKey("hasNoPassword"));

        titleText = findViewById(com.huawei.netopen.homenetwork.R.id.tv_top_title_v2);
        titleText.setText(hasNoPassword ? getString(com.huawei.netopen.module.deviceinstall.R.string.set_pw)
                : getString(com.huawei.netopen.module.mysetting.R.string.modify_password_v2));
        backButton = findViewById(com.huawei.netopen.homenetwork.R.id.iv_top_left_v2);

        forgetPasswordButton = findViewById(com.huawei.netopen.homenetwork.R.id.forget_password_button_v2);
        // For this one app id the link shows when SMS login or email is supported, even in set
        // mode; otherwise it is hidden in set mode and shown only when phone or email is
        // supported.
        if (AppIdUtil.isMozambiqueKayaNet()) {
            forgetPasswordButton.setVisibility((AppSharedPreferences.getBoolean(
                            "isSupportSmsLogin", false) || BaseApplication.getInstance()
                            .isAppSupportEmail()) ? View.VISIBLE : View.GONE);
        } else {
            forgetPasswordButton.setVisibility(
                    (!hasNoPassword && (BuildConfigHelper.isSupportPhone() || BaseApplication.getInstance()
                            .isAppSupportEmail()))
                            ? View.VISIBLE
                            : View.GONE);
        }

        oldPasswordLayout = findViewById(com.huawei.netopen.homenetwork.R.id.ll_old_password_v2);
        // Set mode has no old password to enter, so the row is hidden and the watcher ignores that
        // field.
        oldPasswordLayout.setVisibility(hasNoPassword ? View.GONE : View.VISIBLE);

        passwordTipText = findViewById(com.huawei.netopen.homenetwork.R.id.tv_modify_password_tip_v2);

        submitButton = findViewById(com.huawei.netopen.homenetwork.R.id.btn_submit_v2);
    }

    private void setListener() {
        // An expired password must not leave the user on the session, so back logs out and returns
        // to login instead of simply finishing.
        backButton.setOnClickListener(v -> {
            if (passwordExpired) {
                LogoutUtil.getInstance().logOut(ModifyPasswordV2Activity.this);
                IntentUtil.startLoginActivitySingleTask(ModifyPasswordV2Activity.this);
            } else {
                finish();
            }
        });

        forgetPasswordButton.setOnClickListener(v -> goToFindPassword());

        // The mode flag read in initView decides which submit path runs.
        submitButton.setOnClickListener(v -> {
            if (hasNoPassword) {
                trySetPassword();
            } else {
                submitModifyPassword();
            }
        });
    }

}
