/*
 * Lets a signed-in user change the password by entering the old password, a new one and a
 * confirmation. init prepares the base input fields, binds the header and buttons, loads the
 * password-rule tip and enables submit only when all three inputs are long enough. On submit,
 * validateAndSubmit checks the inputs and submitModifyPassword sends them through the SDK service;
 * depending on the result, the screen either closes with a toast or shows a dialog that can
 * schedule a relaunch of the launch activity. The forget-password link fetches cloud features and
 * opens the recovery chooser only when a phone or email is bound. passwordExpired, read from the
 * intent, changes what back does.
 */
package com.huawei.netopen.homenetwork.settingv2;

import com.huawei.netopen.common.utils.security.PasswordComplexCheck;
import com.huawei.netopen.homenetwork.setting.activity.ModifyPasswordHomeV2Activity;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.netopen.R;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.utils.security.SafeCleanPwdUtil;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.common.utils.app.TextUtil;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.utils.app.AreaUtil;
import com.huawei.netopen.homenetwork.common.utils.CloudFeatureUtil;
import com.huawei.netopen.homenetwork.common.utils.NavigationUtil;
import com.huawei.netopen.homenetwork.common.utils.PasswordUtil;
import com.huawei.netopen.homenetwork.ont.systemsetting.BaseModifyPasswordActivity;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.system.pojo.GetCloudFeatureParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.account.ModifyPasswordParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.account.ModifyPasswordResult;
import com.huawei.netopen.module.core.utils.CallbackUtil;
import com.huawei.uikit.phone.hwbutton.widget.HwButton;

import java.util.Arrays;
import java.util.Map;

import unnamed.AppManager;
import unnamed.PreferenceStore;

/**
 * 修改密码页
 */
public class ModifyPasswordV2Activity extends BaseModifyPasswordActivity {
    /**
     * Sent as the "skipType" extra so the chooser opens in recovery mode.
     */
    private static final String FIND_PASSWORD_SKIP_TYPE = "findPassword";
    
    /**
     * 注册方式key
     */
    public static final String REGISTER_TYPE_KEY = "registerType";
    
    /**
     * 支持手机号
     */
    public static final String REGISTER_TYPE_PHONE = "1";
    
    /**
     * 支持邮箱
     */
    public static final String REGISTER_TYPE_EMAIL = "2";

    /**
     * After a relogin-required change the launch activity is relaunched this many milliseconds
     * later, i.e. four seconds, unless the user confirms first.
     */
    private static final long AUTO_LOGIN_DELAY_MS = 4000;
    
    private static final String TAG10 = ModifyPasswordV2Activity.class.getName();
    
    private AppCommonDialog dialog;

    private TextView titleView;

    private ImageView backView;

    private TextView forgetPasswordButton;

    private LinearLayout oldPasswordLayout;

    private TextView tipView;

    private HwButton submitButton;
    
    /**
     * Read from the "password_expired" intent extra in init, defaulting to false.
     */
    private boolean passwordExpired;
    
    private void onBackClick(View view) {
        // With an expired password, back clears every activity and goes to login instead of
        // returning to the previous screen.
        if (passwordExpired) {
            AppManager.getInstance().finishAllActivities(this);
            NavigationUtil.toLogin(this);
        } else {
            finish();
        }
    }
    
    private void onForgetPasswordClick(View view) {
        // 校验绑定信息后跳转到HomeV2页面
        checkBindingAndOpenHome();
    }
    
    private void onSubmitClick(View view) {
        validateAndSubmit();
    }
    
    /**
     * The waiting screen stays up until showTipText receives the rule text and dismisses it.
     */
    private void loadTipText() {
        showWaitingScreen();
        PasswordComplexCheck.queryCloudFeature(this, this::showTipText);
    }
    
    /**
     * Fetches cloud features without a login session and hides the waiting screen on both outcomes
     * before calling the optional callback.
     */
    private void fetchCloudFeature(CallbackUtil.ResultCallback<Map<String, String>> callback) {
        showWaitingScreen();
        GetCloudFeatureParam param = new GetCloudFeatureParam();
        CloudFeatureUtil.fetchCloudFeatureWithoutLogin(param, new Callback<Map<String, String>>() {
            @Override
            public void handle(Map<String, String> result) {
                dismissWaitingScreen();
                if (null != callback) {
                    callback.handle(result);
                }
            }

            @Override
            public void exception(ActionException exception) {
                dismissWaitingScreen();
                if (null != callback) {
                    // Failure is reported as a null map, which checkBindingAndOpenHome treats as
                    // no supported registration type.
                    callback.handle(null);
                }
                Logger.error(TAG10, "getCloudFeature", exception);
            }
        });

    }
    
    private void setClickListeners() {
        backView.setOnClickListener(this::onBackClick);
        forgetPasswordButton.setOnClickListener(this::onForgetPasswordClick);
        submitButton.setOnClickListener(this::onSubmitClick);
    }

    /**
     * needLogin true schedules a relaunch of the launch activity on a fresh task and shows the
     * relogin texts; false shows the other texts and confirm does nothing.
     */
    private void showAutoLoginDialog(boolean needLogin) {
        Intent intent = new Intent(this, NavigationUtil.getLaunchActivityClass());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        AlarmManager alarmManager =
                (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        int flags = PendingIntent.FLAG_CANCEL_CURRENT;
        // Android 12 (API 31) and later require an explicit mutability flag, so FLAG_IMMUTABLE
        // replaces FLAG_CANCEL_CURRENT there.
        if (Build.VERSION.SDK_INT >= 31) {
            flags = PendingIntent.FLAG_IMMUTABLE;
        }
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, flags);
        int title;
        int content;
        if (needLogin) {
            title = R.string.auto_login_text_one;
            content = R.string.auto_login_text_two;
            // RTC_WAKEUP fires at wall-clock now plus 4000 ms even if the device is asleep, so the
            // relaunch happens even if the dialog is never confirmed.
            alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + AUTO_LOGIN_DELAY_MS,
                    pendingIntent);
        } else {
            title = R.string.auto_login_text_three;
            content = R.string.auto_login_text_four;
        }
        dialog = DialogUtil
                .getDialogWithoutNegative(this, getString(title), getString(content),
                        getString(R.string.confirm), new AppCommonDialog.OnClickResultCallback() {
                            @Override
                            public void confirm() {
                                if (needLogin) {
                                    // Confirming cancels the pending alarm before starting the
                                    // same intent right away, so the launch activity does not open
                                    // twice.
                                    alarmManager.cancel(pendingIntent);
                                    startActivity(intent);
                                }
                            }
                        });
        dialog.show();
    }
    
    /**
     * Both char arrays are turned into Strings before the asynchronous call, so clearing the
     * arrays afterwards does not change the request.
     */
    private void submitModifyPassword(char[] oldPasswordHEX, char[] newPasswordHEX) {
        showWaitingScreen();

        ModifyPasswordParam modifyPasswordParam = new ModifyPasswordParam();
        modifyPasswordParam.setOldPassword(String.valueOf(oldPasswordHEX));
        modifyPasswordParam.setPassword(String.valueOf(newPasswordHEX));
        
        String userAccount = PreferenceStore.getString("userAccount");
        
        // In area mode the account sent to the server is the stored account combined with areaId;
        // otherwise the stored account is sent as is.
        if (AreaUtil.isAddArea()) {
            modifyPasswordParam.setAccount(AreaUtil.combineArea(areaId, userAccount));
        } else {
            modifyPasswordParam.setAccount(userAccount);
        }
        Callback<ModifyPasswordResult> callback = new Callback<ModifyPasswordResult>() {
            @Override
            public void handle(ModifyPasswordResult result) {
                dismissWaitingScreen();
                clearInputs();
                // Inputs are cleared on every success; isNeedLogin decides between the auto-login
                // dialog, whose mode comes from isSuccess, and a toast followed by closing.
                if (result.isNeedLogin()) {
                    showAutoLoginDialog(result.isSuccess());
                } else {
                    ToastUtil.show(ModifyPasswordV2Activity.this, R.string.modify_succeed);
                    dismissWaitingScreen();
                    finish();
                }
            }
            
            @Override
            public void exception(ActionException e) {
                dismissWaitingScreen();
                Logger.error(TAG10, "modifyPassword", e);
                // Error codes are handled by the base activity's handleErrorCode.
                handleErrorCode(e);
            }
        };
        ModuleFactory.getSDKService().modifyPassword(modifyPasswordParam, callback);
    }
    
    /**
     * Hides the keyboard, then rejects in order: an empty old password, a new password equal to
     * the account or to the account reversed, and a confirmation mismatch; only input that passes
     * PasswordUtil's rule check is submitted.
     */
    private void validateAndSubmit() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View currentFocus = getCurrentFocus();
        if (currentFocus != null) {
            imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        char[] oldPasswordHEX = oldPasswordEdit.getInputText().toCharArray();
        if (SafeCleanPwdUtil.isEmpty(oldPasswordHEX)) {
            ToastUtil.show(this, R.string.pw_cannot_empty);
            return;
        }
        String userAccount = PreferenceStore.getString("userAccount");
        char[] newPasswordHEX = newPasswordEdit.getInputText().toCharArray();
        // For account "user1", the new passwords "user1" and "1resu" are both rejected; a blank
        // account skips this check.
        if (!StringUtils.isBlank(userAccount) && (Arrays.equals(newPasswordHEX, userAccount.toCharArray())
                || Arrays.equals(newPasswordHEX, new StringBuffer(userAccount).reverse().toString().toCharArray()))) {
            ToastUtil.show(this, R.string.register_pwd_contains_account);
            SafeCleanPwdUtil.clearPwdChars(oldPasswordHEX);
            SafeCleanPwdUtil.clearPwdChars(newPasswordHEX);
            return;
        }
        // The comparison uses the live field texts, not the char arrays.
        if (!TextUtils.equals(newPasswordEdit.getInputText(), confirmPasswordEdit.getInputText())) {
            ToastUtil.show(this, R.string.error_twopw);
            return;
        }
        // Arrays are wiped right after submitModifyPassword returns, since the request already
        // holds its own String copies.
        if (PasswordUtil.checkPasswordRule(newPasswordHEX, this)) {
            submitModifyPassword(oldPasswordHEX,newPasswordHEX);
            SafeCleanPwdUtil.clearPwdChars(newPasswordHEX);
            SafeCleanPwdUtil.clearPwdChars(oldPasswordHEX);
        }
    }

    private void clearInputs() {
        oldPasswordEdit.setText("");
        newPasswordEdit.setText("");
        confirmPasswordEdit.setText("");
    }

    /**
     * The recovery chooser opens when either a phone or an email is stored; otherwise the toast
     * names the missing binding based on the registration types the cloud supports.
     */
    private void checkBindingAndOpenHome() {
        fetchCloudFeature(new CallbackUtil.ResultCallback<Map<String, String>>() {
            @Override
            public void handle(Map<String,String> result) {
                String email = PreferenceStore.getString("email");
                boolean isSupportedEmail = false;
                boolean isSupportedPhone = false;
                if (null != result && null != result.get(REGISTER_TYPE_KEY)) {
                    isSupportedEmail = result.get(REGISTER_TYPE_KEY).contains(REGISTER_TYPE_EMAIL);
                    isSupportedPhone = result.get(REGISTER_TYPE_KEY).contains(REGISTER_TYPE_PHONE);
                }
                // phone comes from the base activity and email from PreferenceStore; either one
                // being non-blank is enough.
                if (!StringUtils.isBlank(phone) || !StringUtils.isBlank(email)) {
                    Intent intent = new Intent(ModifyPasswordV2Activity.this,ModifyPasswordHomeV2Activity.class);
                    intent.putExtra("skipType", FIND_PASSWORD_SKIP_TYPE);
                    startActivity(intent);
                } else {
                    int tipRes = R.string.error_not_bound_phone_and_email;
                    // A specific message is shown only when exactly one type is supported; for
                    // example "1" gives the phone message, while "1,2" or a null result gives the
                    // combined one.
                    if (isSupportedEmail != isSupportedPhone) {
                        tipRes = isSupportedEmail ? R.string.error_not_bound_email: R.string.error_not_bound_phone;
                    }
                    ToastUtil.show(ModifyPasswordV2Activity.this, getString(tipRes));
                }
            }
        });
    }

    private void bindViews() {
        titleView = (TextView) findViewById(R.id.tv_top_title_v2);
        backView = (ImageView) findViewById(R.id.iv_top_left_v2);
        forgetPasswordButton = (TextView) findViewById(R.id.forget_password_button_v2);
        oldPasswordLayout = (LinearLayout) findViewById(R.id.ll_old_password_v2);
        tipView = (TextView) findViewById(R.id.tv_modify_password_tip_v2);
        submitButton = (HwButton) findViewById(R.id.btn_submit_v2);
    }
    
    /**
     * Only the first argument is displayed; this callback also ends the waiting screen started in
     * loadTipText.
     */
    private void showTipText(String text, String errorTip) {
        tipView.setText(text);
        dismissWaitingScreen();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_password_v2;
    }
    
    @Override
    protected void init(Bundle savedInstanceState) {
        // initViews runs first so the base password fields exist before the text watcher is
        // attached to them below.
        initViews();
        bindViews();
        setClickListeners();
        loadTipText();
        passwordExpired = getIntent().getBooleanExtra("password_expired", false);
        titleView.setText(getResources().getString(R.string.modify_password_v2));
        TextUtil.CommonTextWatcher textWatcher = new TextUtil.CommonTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Each field needs at least 6 characters, e.g. "abc123" counts but "abc12" keeps
                // submit disabled; the full rules are checked only on submit.
                submitButton.setEnabled(oldPasswordEdit.getText().toString().length() > 5
                        && newPasswordEdit.getText().toString().length() > 5 && confirmPasswordEdit.getText().toString().length() > 5);
            }
        };
        
        oldPasswordEdit.addTextChangedListener(textWatcher);
        newPasswordEdit.addTextChangedListener(textWatcher);
        confirmPasswordEdit.addTextChangedListener(textWatcher);
    }

    @Override
    protected void setStatusBar(int color, boolean isDefaultBar,boolean isDarkMode) {
        // Always applies the gray background and default bar, whatever color and default-bar
        // values are passed in.
        super.setStatusBar(R.color.bg_gray_new,true, isDarkMode);
    }
}
