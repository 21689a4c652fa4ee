/*
 * Screen for binding or changing the account email. It checks the entered address, asks the user
 * service to send a verification code and, on success, opens VerifyNewEmailActivity with the
 * address, session id and skipType. init runs initView, setListener and initData in that order,
 * because the later steps use the views found first. When isForcibleBindingPhone is true and
 * skipType is "main_activity" or "BindEmail", both the back key and the top-left button need a
 * double press, which then logs out and returns to the login screen.
 */
package com.huawei.netopen.module.mysetting.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.netopen.common.activity.SecureBaseActivity;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.globalconf.BuildConfigHelper;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.utils.app.IntentUtil;
import com.huawei.netopen.common.utils.app.LogoutUtil;
import com.huawei.netopen.common.utils.app.PluginLanguageUtil;
import com.huawei.netopen.common.utils.app.TextUtil;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.utils.common.ErrorCode;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.common.utils.security.SecurityUtils;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.user.pojo.account.BindType;
import com.huawei.netopen.mobile.sdk.service.user.pojo.verifycode.VerifyCode;
import com.huawei.netopen.mobile.sdk.service.user.pojo.verifycode.VerifyCodeForBindParam;
import com.huawei.netopen.module.mysetting.R;

public class ModifyEmailActivity extends SecureBaseActivity {
    private static final String TAG = "ModifyEmailActivity";

    /**
     * Longest gap in ms between two back presses that still makes exitOnDoubleBack log out.
     */
    private static final int EXIT_INTERVAL_MS = 2000;

    private ImageView backButton;

    private ImageView clearImage;

    private EditText emailEdit;

    private TextView noticeView;

    private TextView bindNoticeView;

    private TextView titleView;

    private Button getCodeButton;

    /**
     * Comes from the "skipType" extra; it chooses the title wording and the back behaviour, and is
     * passed on to VerifyNewEmailActivity.
     */
    private String skipType;

    /**
     * Time of the previous back press, 0 until the first one, so the first press always only shows
     * the toast.
     */
    private long lastBackPressTime;

    private void btnEnable(boolean enable) {
        getCodeButton.setEnabled(enable);
        getCodeButton.setSelected(enable);
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            skipType = intent.getStringExtra("skipType");
        }
        String email = AppSharedPreferences.getString("email");
        // Uses the bind wording when skipType is "main_activity" or no email is stored; otherwise
        // it uses the change wording with the current email masked.
        if (TextUtils.equals(skipType, "main_activity") || StringUtils.isEmpty(email)) {
            titleView.setText(R.string.bind_email);
            bindNoticeView.setVisibility(View.VISIBLE);
            noticeView.setVisibility(View.GONE);
        } else {
            titleView.setText(R.string.change_email);
            bindNoticeView.setVisibility(View.GONE);
            String safeEmail = SecurityUtils.safeEmail(email);
            noticeView.setText(getString(R.string.change_email_tips) + safeEmail);
            noticeView.setVisibility(View.VISIBLE);
        }
    }

    private void initView() {
        backButton = findViewById(com.huawei.netopen.common.R.id.iv_top_left);
        titleView = findViewById(com.huawei.netopen.common.R.id.iv_top_title);
        getCodeButton = findViewById(R.id.modify_btnGetVerifyCode);
        emailEdit = findViewById(R.id.modify_edtNewEmail);
        // Starts disabled; the text watcher enables it once the field holds any text.
        btnEnable(false);
        noticeView = (TextView) (findViewById(R.id.modify_notice));
        clearImage = findViewById(R.id.modify_imgClear);
        bindNoticeView = findViewById(R.id.bind_notice);
    }

    private void exitOnDoubleBack() {
        long currentTime = System.currentTimeMillis();
        // Example: presses at 10000 and 11500 ms are 1500 apart, so the second logs out; a gap
        // over 2000 only shows the toast again. The timestamp is updated on every press.
        if (currentTime - lastBackPressTime > EXIT_INTERVAL_MS) {
            ToastUtil.show(this, getString(R.string.one_more_click_exit));
        } else {
            LogoutUtil.getInstance().logOut(this);
            IntentUtil.startLoginActivitySingleTask(this);
        }
        lastBackPressTime = currentTime;
    }

    private void requestVerifyCode() {
        final String email = emailEdit.getText().toString();
        // Empty input shows a hint toast and sends no request.
        if (StringUtils.isEmpty(email)) {
            ToastUtil.show(this, com.huawei.netopen.common.R.string.hintEmailName);
            return;
        }
        // 验证邮箱
        String regex = "^[A-Za-z0-9_\\.-]+@[a-zA-Z0-9_-]+(\\.[a-zA-Z0-9_-]+)+$";
        if (!email.matches(regex)) {
            ToastUtil.show(this, R.string.enter_the_correct_email);
            return;
        }
        VerifyCodeForBindParam param = new VerifyCodeForBindParam();
        param.setBindType(BindType.EMAIL);
        param.setAccount(email);
        param.setLanguage(PluginLanguageUtil.getPluginLanguageKeyValue());
        ModuleFactory.getUserSDKService().getVerifyCodeForBind(param, new Callback<VerifyCode>() {
            @Override
            public void handle(VerifyCode verifyCode) {
                // A null result leaves the user on this screen with no message.
                if (verifyCode != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("new_email", email);
                    bundle.putString("SessionId", verifyCode.getSessionId());
                    bundle.putString("skipType", skipType);
                    IntentUtil.goActivity(ModifyEmailActivity.this, VerifyNewEmailActivity.class, bundle);
                }
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(TAG, "getVerifyCodeForBind failed ", e);
                // The toast text is derived from the exception by ErrorCode.getVerifyCodeErrorMsg.
                ToastUtil.show(ModifyEmailActivity.this, ErrorCode.getVerifyCodeErrorMsg(e));
            }
        });
    }

    /**
     * 按键监听
     *
     * @param keyCode 按键值
     * @param event   事件
     * @return 是否拦截
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back behaves normally unless isForcibleBindingPhone is true and skipType is
            // "main_activity" or "BindEmail"; in that case the key is consumed and
            // exitOnDoubleBack decides what happens.
            if (!BuildConfigHelper.isForcibleBindingPhone() || !(
                    TextUtils.equals(skipType, "main_activity") || TextUtils.equals(skipType,
                            "BindEmail"))) {
                return super.onKeyDown(keyCode, event);
            }
            exitOnDoubleBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void setListener() {
        backButton.setOnClickListener(view -> {
            // Uses the same condition as onKeyDown, so the on-screen back button matches the
            // system back key.
            if (BuildConfigHelper.isForcibleBindingPhone() && (
                    TextUtils.equals(skipType, "main_activity") || TextUtils.equals(skipType,
                            "BindEmail"))) {
                exitOnDoubleBack();
            } else {
                finish();
            }
        });

        getCodeButton.setOnClickListener(view -> requestVerifyCode());

        clearImage.setOnClickListener(v -> emailEdit.setText(""));

        emailEdit.addTextChangedListener(new TextUtil.CommonTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only emptiness is checked here; the address format is checked on click in
                // requestVerifyCode.
                btnEnable(!TextUtils.isEmpty(s));
                clearImage.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_email;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initView();
        setListener();
        // Runs last because it writes to titleView and the notice views that initView assigns.
        initData();

    }
}
