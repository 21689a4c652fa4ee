/*
 * Lets a signed-in user change their password. Submitting runs local checks in order before any
 * request is sent: the old password is not empty, the new one differs from the account and its
 * reverse, both new entries match, and the complexity rules pass. The request then goes through
 * one of two SDK services. On a reply the screen either finishes with a toast or shows a dialog;
 * for a successful change that needs a new login, the login screen is also scheduled to reopen
 * after four seconds through AlarmManager. Rule tips load from cloud features at start, and the
 * forgot-password link checks the registration type and the bound phone or email before opening
 * recovery.
 */
package com.huawei.netopen.module.mysetting.activity;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.contract.CommonCallbackUtil;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.common.utils.app.AppIdUtil;
import com.huawei.netopen.common.utils.app.AreaUtil;
import com.huawei.netopen.common.utils.app.IntentUtil;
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
import com.huawei.netopen.module.mysetting.R;

import java.util.Arrays;
import java.util.Map;
import java.util.function.Consumer;

/**
 * 修改密码
 *
 */
public class ModifyPasswordActivity extends BaseModifyPasswordActivity {
    private static final String TAG = ModifyPasswordActivity.class.getCanonicalName();

    /**
     * Key into the cloud feature map. Its value is matched with contains against the two type
     * codes below, so a value holding both codes marks both phone and email registration.
     */
    public static final String REGISTER_TYPE_KEY = "registerType";

    public static final String REGISTER_TYPE_PHONE = "1";

    public static final String REGISTER_TYPE_EMAIL = "2";

    /**
     * Time from a successful change until the alarm opens the login screen.
     */
    private static final long AUTO_LOGIN_DELAY_MILLIS = 4000;

    /**
     * Extra read when the server replies: when true, the auto-login dialog is shown even if the
     * server did not ask for a new login.
     */
    private static final String RE_LOGIN_KEY = "isReLogin";

    /**
     * Kept in a field so onDestroy can dismiss a dialog that is still showing.
     */
    private AppCommonDialog dialog;

    private Button submitButton;

    private TextView tipTextView;

    /**
     * Checks run in a fixed order and the first failure returns early. Only when every check
     * passes is a request sent.
     */
    private void attemptModifyPassword() {
        // 隐藏输入法
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // getCurrentFocus can return null, and then hiding the keyboard is skipped.
        View view = getCurrentFocus();
        if (view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }

        // 原密码和新密码的字符数组
        char[] oldPwd = mEtModifyPwOldPsw.getInputText().toCharArray();
        // An empty old password clears all three fields, not only the old one.
        if (SafeCleanPwdUtil.isEmpty(oldPwd)) {
            ToastUtil.show(this, com.huawei.netopen.common.R.string.pw_cannot_empty);
            clearPsdEditText();
            return;
        }

        String account = AppSharedPreferences.getString("userAccount");
        char[] newPwd = mEtModifyPwNewPw.getInputText().toCharArray();

        // Only an exact match with the account or its reverse is rejected. For account "abc123",
        // "abc123" and "321cba" are refused, but "xabc123" is not. A blank account skips this
        // check.
        if (!StringUtils.isBlank(account) && (Arrays.equals(newPwd, account.toCharArray())
                || Arrays.equals(newPwd, new StringBuffer(account).reverse().toString().toCharArray()))) {
            // 新密码包含账号, 错误，并清空输入框里的密码
            ToastUtil.show(this, com.huawei.netopen.common.R.string.register_pwd_contains_account);
            // Both char arrays are overwritten before returning, so the plain passwords do not
            // stay in memory.
            SafeCleanPwdUtil.clearPwdChars(oldPwd);
            SafeCleanPwdUtil.clearPwdChars(newPwd);
            clearPsdEditText();
            return;
        }

        // 先进行新密码和再次输入新密码是否一致
        if (!TextUtils.equals(mEtModifyPwNewPw.getInputText(), mEtPsdAgain.getInputText())) {
            ToastUtil.show(this, com.huawei.netopen.common.R.string.error_twopw);
            return;
        }

        // The complexity check receives this Context. When it fails, the three fields are cleared.
        if (PasswordComplexCheck.checkPsdComplexValid(newPwd, this)) {
            // String.valueOf copies the characters into the request parameters, so wiping the
            // arrays right after this call does not change what is sent.
            sendModifyPasswordRequest(oldPwd, newPwd);
            SafeCleanPwdUtil.clearPwdChars(newPwd);
            SafeCleanPwdUtil.clearPwdChars(oldPwd);
        } else {
            clearPsdEditText();
        }
    }

    /**
     * Starts this screen. isReLogin is stored under RE_LOGIN_KEY and later forces the auto-login
     * dialog.
     */
    public static void actionStart(Context context, boolean isReLogin) {
        Intent intent = new Intent(context, ModifyPasswordActivity.class);
        intent.putExtra(RE_LOGIN_KEY, isReLogin);
        context.startActivity(intent);
    }

    private void clearPsdEditText() {
        mEtModifyPwOldPsw.setText("");
        mEtModifyPwNewPw.setText("");
        mEtPsdAgain.setText("");
    }

    /**
     * Fetches the registration type first. If neither mPhone nor a saved email is set, a toast
     * names what is missing: both types or neither type give the combined message, only email
     * gives the email message, and only phone gives the phone message. If either one is bound, the
     * recovery screen opens.
     */
    private void onForgetPasswordClicked() {
        fetchRegisterType(map -> {
            String email = AppSharedPreferences.getString("email");
            // A failed fetch passes a null map, so both flags are false and the combined "not
            // bound" message is shown.
            boolean isRegisterTypeEmail = map != null && map.get(REGISTER_TYPE_KEY) != null && map.get(REGISTER_TYPE_KEY).contains(REGISTER_TYPE_EMAIL);
            boolean isRegisterTypePhone = map != null && map.get(REGISTER_TYPE_KEY) != null && map.get(REGISTER_TYPE_KEY).contains(REGISTER_TYPE_PHONE);
            if (StringUtils.isBlank(mPhone) && StringUtils.isBlank(email)) {
                if (isRegisterTypeEmail && isRegisterTypePhone || !isRegisterTypeEmail && !isRegisterTypePhone) {
                    ToastUtil.show(ModifyPasswordActivity.this, getString(com.huawei.netopen.common.R.string.error_not_bound_phone_and_email));
                } else if (isRegisterTypeEmail) {
                    ToastUtil.show(ModifyPasswordActivity.this, getString(R.string.error_not_bound_email));
                } else {
                    ToastUtil.show(ModifyPasswordActivity.this, getString(R.string.error_not_bound_phone));
                }
            } else {
                Intent intent = new Intent(ModifyPasswordActivity.this, FindPasswordActivity.class);
                // Recovery is told that email is supported only when a non-blank email is saved.
                intent.putExtra("SupportEmail", !StringUtils.isBlank(email));
                intent.putExtra("isLogin", true);
                startActivity(intent);
            }
        });
    }

    /**
     * The waiting screen stays up until the tips arrive. The rules argument of the callback is not
     * used here.
     */
    private void loadPasswordRules() {
        showWaitingScreen();
        PasswordComplexCheck.queryCloudFeature(this, (tips, rules) -> {
            tipTextView.setText(tips);
            dismissWaitingScreen();
        });
    }

    /**
     * The waiting screen is dismissed on both outcomes before the callback runs. On failure the
     * callback gets null instead of a map.
     */
    private void fetchRegisterType(Consumer<Map<String, String>> callback) {
        showWaitingScreen();
        GetCloudFeatureParam param = new GetCloudFeatureParam();
        CloudFeatureUtil.callbackFeatureWithoutLogin(param, new Callback<Map<String, String>>() {
            @Override
            public void handle(Map<String, String> result) {
                dismissWaitingScreen();
                if (null != callback) {
                    callback.accept(result);
                }
            }

            @Override
            public void exception(ActionException e) {
                dismissWaitingScreen();
                if (null != callback) {
                    callback.accept(null);
                }
            }
        });
    }

    /**
     * isSuccess picks the dialog texts and decides whether the login screen is scheduled to
     * reopen.
     */
    private void showAutoLoginDialog(boolean isSuccess) {

        Intent intent = new Intent(ModifyPasswordActivity.this, IntentUtil.getLoginActivity());
        // CLEAR_TASK together with NEW_TASK makes the login screen replace the whole existing
        // task.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);

        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        // FLAG_IMMUTABLE is used from Android 12 (S) on, and FLAG_CANCEL_CURRENT on older
        // versions, always with request code 0.
        PendingIntent restartIntent = PendingIntent.getActivity(ModifyPasswordActivity.this, 0, intent,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_CANCEL_CURRENT);

        int tv1;
        int tv2;

        if (isSuccess) {
            tv1 = R.string.auto_login_text_one;
            tv2 = R.string.auto_login_text_two;
            // RTC_WAKEUP fires at wall-clock now plus 4000 ms, whether or not the user confirms
            // the dialog.
            alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + AUTO_LOGIN_DELAY_MILLIS, restartIntent);
        } else {
            // On failure no alarm is set and the confirm button starts nothing.
            tv1 = R.string.auto_login_text_three;
            tv2 = R.string.auto_login_text_four;
        }

        dialog = DialogUtil.getDialogWithoutNegative(ModifyPasswordActivity.this, getString(tv1),
            getString(tv2), getString(com.huawei.netopen.common.R.string.confirm), new AppCommonDialog.OnClickResultCallback() {
                @Override
                public void confirm() {
                    // Confirming cancels the pending alarm before starting the login screen
                    // directly, so it does not open twice.
                    if (isSuccess) {
                        alarmManager.cancel(restartIntent);
                        ModifyPasswordActivity.this.startActivity(intent);
                    }
                }
            });
        dialog.show();
    }

    /**
     * The account sent is the saved userAccount, combined with areaId when areas are in use.
     */
    private void sendModifyPasswordRequest(char[] oldPwd, char[] newPwd) {
        showWaitingScreen();

        ModifyPasswordParam param = new ModifyPasswordParam();
        param.setOldPassword(String.valueOf(oldPwd));
        param.setPassword(String.valueOf(newPwd));

        String account = AppSharedPreferences.getString("userAccount");
        // The account is sent bare in the maintenance app or when no area is added. Otherwise
        // combineArea joins it with the areaId from the base class.
        if (AppIdUtil.isMaintenance() || !AreaUtil.isAddArea()) {
            param.setAccount(account);
        } else {
            param.setAccount(AreaUtil.combineArea(areaId, account));
        }

        Callback<ModifyPasswordResult> modifyPasswordCallback = new Callback<ModifyPasswordResult>() {
            @Override
            public void handle(ModifyPasswordResult result) {
                // This flag is set for every reply that reaches handle, before isSuccess is looked
                // at.
                AppSharedPreferences.setBoolean("remote_account_change_pwd", true);
                ModifyPasswordActivity.this.dismissWaitingScreen();
                clearPsdEditText();
                // Either the server's needLogin flag or the isReLogin extra leads to the dialog,
                // and isSuccess then decides its texts and the alarm. Otherwise the screen
                // finishes with a success toast.
                if (result.isNeedLogin() || getIntent().getBooleanExtra(RE_LOGIN_KEY, false)) {
                    showAutoLoginDialog(result.isSuccess());
                } else {
                    ToastUtil.show(ModifyPasswordActivity.this, R.string.modify_succeed);
                    finish();
                }
            }

            @Override
            public void exception(ActionException e) {
                ModifyPasswordActivity.this.dismissWaitingScreen();
                clearPsdEditText();
                Logger.error(TAG, "modifyPassword", e);
                // ErrorCode.modifyFailed turns the exception into the message shown to the user.
                // The fields were cleared just before.
                ErrorCode.modifyFailed(ModifyPasswordActivity.this, e);
            }
        };

        // The maintenance SDK is used only when both are true: this is the maintenance app and the
        // screen was opened with isFromLogin. Every other case uses the normal SDK service.
        if (AppIdUtil.isMaintenance() && getIntent().getBooleanExtra("isFromLogin", false)) {
            ModuleFactory.getMaintenanceSDKService().modifyPassword(param, modifyPasswordCallback);
        } else {
            ModuleFactory.getSDKService().modifyPassword(param, modifyPasswordCallback);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_password;
    }

    /**
     * Views are bound first because every later step uses them. Loading the password rules starts
     * before the submit button is wired.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        bindViews();
        TextView titleView = findViewById(com.huawei.netopen.common.R.id.iv_top_title);
        titleView.setText(getResources().getString(com.huawei.netopen.common.R.string.modify_password));
        titleView.setTextColor(getColor(com.huawei.netopen.common.R.color.black));
        findViewById(com.huawei.netopen.common.R.id.iv_top_left).setOnClickListener(view -> finish());

        tipTextView = findViewById(R.id.tv_modify_password_tip);
        loadPasswordRules();
        submitButton = findViewById(R.id.btn_submit);
        submitButton.setOnClickListener(view -> attemptModifyPassword());

        TextUtil.CommonTextWatcher commonTextWatcher = new TextUtil.CommonTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // Submit is enabled only while all three fields hold at least 6 characters (length
                // > 5). A field with "abcde" keeps the button disabled.
                boolean isSubmittable = mEtModifyPwOldPsw.getText().toString().length() > 5
                        && mEtModifyPwNewPw.getText().toString().length() > 5
                        && mEtPsdAgain.getText().toString().length() > 5;
                submitButton.setEnabled(isSubmittable);

                // 提示语使用变色效果，不显示Error效果
                tipTextView.setTextColor(PasswordComplexCheck.checkPsdComplexValid(editable.toString().toCharArray())
                    ? getColor(com.huawei.netopen.common.R.color.text_gray_v3) : Color.RED);
            }
        };

        // The same watcher instance is shared by all three fields, so the tip colour reflects
        // whichever field changed last, including the old password field.
        mEtModifyPwOldPsw.addTextChangedListener(commonTextWatcher);
        mEtModifyPwNewPw.addTextChangedListener(commonTextWatcher);
        mEtPsdAgain.addTextChangedListener(commonTextWatcher);
        TextView forgetPasswordButton = findViewById(R.id.forget_password_button);
        forgetPasswordButton.setOnClickListener(view -> onForgetPasswordClicked());
        // The maintenance app hides the forgot-password link.
        if (AppIdUtil.isMaintenance()) {
            forgetPasswordButton.setVisibility(View.GONE);
        }
    }

    /**
     * A dialog or waiting screen still showing is closed before super.onDestroy. The activity is
     * then removed from UIActivity's list.
     */
    @Override
    protected void onDestroy() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        dismissWaitingScreen();
        super.onDestroy();
        UIActivity.removeActivity(this);
    }

    /**
     * Clears the fields each time the screen leaves the foreground, so a returning user must type
     * the passwords again.
     */
    @Override
    protected void onStop() {
        super.onStop();
        clearPsdEditText();
    }
}
