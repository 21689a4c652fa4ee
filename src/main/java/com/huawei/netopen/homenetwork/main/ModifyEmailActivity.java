/*
 * Lets the user type a new email address, checks its format, and requests a bind verification code
 * for it. On success it opens VerifyNewEmailActivity with the address, the returned session id and
 * skipType. init wires the views and listeners first, then reads skipType from the intent and the
 * stored "email" preference. Those two values choose between a change-email layout, which shows
 * the old address, and a bind-email layout. skipType is shared by that choice, by the back
 * handling and by the bundle passed forward. With forcible binding on and skipType "main_activity"
 * or "BindEmail", back needs two presses and then exits the app instead of finishing this screen.
 */
package com.huawei.netopen.homenetwork.main;

import com.huawei.netopen.module.mysetting.activity.VerifyNewEmailActivity;
import com.huawei.netopen.common.globalconf.BuildConfigHelper;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.netopen.R;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.utils.security.SecurityUtils;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.common.utils.app.TextUtil;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.homenetwork.common.utils.NavigationUtil;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.user.pojo.AcctRole;
import com.huawei.netopen.mobile.sdk.service.user.pojo.account.BindType;
import com.huawei.netopen.mobile.sdk.service.user.pojo.verifycode.VerifyCode;
import com.huawei.netopen.mobile.sdk.service.user.pojo.verifycode.VerifyCodeForBindParam;
import com.huawei.netopen.common.activity.SecureBaseActivity;
import com.huawei.netopen.common.utils.app.AreaUtil;
import com.huawei.netopen.module.core.utils.ErrorMessageUtil;
import com.huawei.netopen.module.core.utils.RoleUtil;
import com.huawei.uikit.phone.hwbutton.widget.HwButton;

import unnamed.AppManager;
import unnamed.PreferenceStore;

public class ModifyEmailActivity extends SecureBaseActivity {
    private static final String LOG_TAG = ModifyEmailActivity.class.getSimpleName();

    /**
     * Milliseconds allowed between two back presses for the second one to exit the app.
     */
    private static final int EXIT_CLICK_INTERVAL = 2000;

    /**
     * Set from the intent in updateEmailView and stays null without an intent or extra.
     * TextUtils.equals never matches null, so null leads to the change-email layout and to a plain
     * finish on back.
     */
    private String skipType;

    /**
     * Starts at 0, so the first press always shows the toast: now minus 0 is far above 2000.
     */
    private long lastBackPressTime;

    private ImageView topLeftIcon;

    private TextView titleView;

    private HwButton getVerifyCodeButton;

    private EditText newEmailInput;

    private ImageView clearImage;

    private TextView noticeView;

    private TextView bindNoticeView;

    /**
     * Sets enabled and selected together so both states follow the text field.
     */
    private void setVerifyButtonEnabled(boolean isEnabled) {
        getVerifyCodeButton.setEnabled(isEnabled);
        getVerifyCodeButton.setSelected(isEnabled);
    }

    /**
     * Example: presses at 10000 and 11500 differ by 1500, so the second press exits. Every press
     * stores its time, so presses at 10000, 12500 and 15000 only toast, because each gap exceeds
     * 2000.
     */
    private void handleBackExit() {
        long timeNow = System.currentTimeMillis();
        if (timeNow - lastBackPressTime > EXIT_CLICK_INTERVAL) {
            ToastUtil.show(this, getString(R.string.one_more_click_exit));
        } else {
            AppManager.getInstance().finishAllActivities(this);
            NavigationUtil.exitApp(this);
        }
        lastBackPressTime = timeNow;
    }

    /**
     * Must run after bindViews, because it writes into the bound title and notice views.
     */
    private void updateEmailView() {
        Intent intent = this.getIntent();
        if (intent != null) {
            skipType = intent.getStringExtra("skipType");
        }

        String email = PreferenceStore.getString("email");
        // Change mode needs both an entry point other than the main activity and a non-empty
        // stored email. Example: skipType null with a stored address gives change mode, while
        // skipType "main_activity" always gives bind mode.
        if (!TextUtils.equals(skipType, "main_activity") && !StringUtils.isEmpty(email)) {
            titleView.setText(R.string.change_email);
            bindNoticeView.setVisibility(View.GONE);

            String safeOldEmail = SecurityUtils.safeEmail(email);
            noticeView.setText(getString(R.string.change_email_tips) + safeOldEmail);
            noticeView.setVisibility(View.VISIBLE);
        } else {
            titleView.setText(R.string.bind_email);
            bindNoticeView.setVisibility(View.VISIBLE);
            noticeView.setVisibility(View.GONE);
        }
    }

    private void bindViews() {
        topLeftIcon = findViewById(R.id.iv_top_left);
        titleView = findViewById(R.id.iv_top_title);
        getVerifyCodeButton = findViewById(R.id.modify_btnGetVerifyCode);
        newEmailInput = findViewById(R.id.modify_edtNewEmail);
        setVerifyButtonEnabled(false);
        noticeView = findViewById(R.id.modify_notice);
        clearImage = findViewById(R.id.modify_imgClear);
        bindNoticeView = findViewById(R.id.bind_notice);
    }

    private void onTopLeftClick(View v) {
        // Same condition as the back-key branch in onKeyDown; the two must stay in step.
        if (BuildConfigHelper.isForcibleBindingPhone() && (TextUtils.equals(skipType, "main_activity")
                || TextUtils.equals(skipType, "BindEmail"))) {
            handleBackExit();
        } else {
            finish();
        }
    }

    private void onGetVerifyCodeClick(View v) {
        requestVerifyCode();
    }

    private void onClearClick(View v) {
        newEmailInput.setText("");
    }

    /**
     * Checks emptiness first, then format; each failure shows its own toast and sends no request.
     */
    private void requestVerifyCode() {
        String email = newEmailInput.getText().toString();
        if (StringUtils.isEmpty(email)) {
            ToastUtil.show(ModifyEmailActivity.this, R.string.hintEmailName);
            return;
        }
        if (!email.matches("^[A-Za-z0-9_\\.-]+@[a-zA-Z0-9_-]+(\\.[a-zA-Z0-9_-]+)+$")) {
            ToastUtil.show(ModifyEmailActivity.this, R.string.enter_the_correct_email);
            return;
        }
        VerifyCodeForBindParam param = new VerifyCodeForBindParam();
        param.setBindType(BindType.EMAIL);
        param.setAccount(email);
        param.setAcctRole(RoleUtil.isBusinessAccount() ? AcctRole.ACCT_ROLE_BUSINESS : AcctRole.ACCT_ROLE_FAMILY);
        // Asynchronous; the address and skipType are captured by the callback below.
        ModuleFactory.getUserSDKService().getVerifyCodeForBind(param, new Callback<VerifyCode>() {
            @Override
            public void handle(VerifyCode verifyCode) {
                // A null result closes nothing and shows no toast; the user stays on this screen.
                if (verifyCode != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("new_email", email);
                    bundle.putString("SessionId", verifyCode.getSessionId());
                    // Forwards skipType so the next screen sees the same entry mode.
                    bundle.putString("skipType", skipType);
                    NavigationUtil.startActivityWithBundle(ModifyEmailActivity.this, VerifyNewEmailActivity.class, bundle);
                }
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(LOG_TAG, "getVerifyCodeForBind failed ", e);
                // Maps the SDK error code to a user-facing message.
                ToastUtil.show(ModifyEmailActivity.this, ErrorMessageUtil.getErrorMessage(e.getErrorCode()));
            }
        });
    }

    private void setListeners() {
        topLeftIcon.setOnClickListener(this::onTopLeftClick);

        getVerifyCodeButton.setOnClickListener(this::onGetVerifyCodeClick);

        clearImage.setOnClickListener(this::onClearClick);

        newEmailInput.addTextChangedListener(new TextUtil.CommonTextWatcher() {
            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
                // Button and clear icon turn on together while the field holds text and off when
                // it is emptied.
                setVerifyButtonEnabled(!TextUtils.isEmpty(text));
                clearImage.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
            }
        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_email;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // bindViews must come first, since both later steps use the fields it assigns.
        bindViews();
        setListeners();
        updateEmailView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes back in forced-binding mode; any other key or mode gets the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (BuildConfigHelper.isForcibleBindingPhone() && (TextUtils.equals(skipType, "main_activity")
                    || TextUtils.equals(skipType, "BindEmail"))) {
                handleBackExit();
                return true;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
