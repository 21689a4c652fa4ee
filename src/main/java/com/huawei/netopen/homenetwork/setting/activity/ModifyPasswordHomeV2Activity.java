/*
 * Shows a menu of ways to change the account password: by the old password, by SMS code, or by
 * email code. initData reads the stored phone and email and shows the SMS row only when the build
 * supports phones and a phone is stored. It shows the email row only when the app supports email
 * and an email is stored. A "findPassword" skipType hides the old-password row and switches the
 * title. Selecting SMS or email opens FindPasswordV2Activity in logged-in mode with the chosen
 * channel.
 */
package com.huawei.netopen.homenetwork.setting.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.globalconf.BaseApplication;
import com.huawei.netopen.common.globalconf.BuildConfigHelper;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.homenetwork.R;

/**
 * 修改密码
 */
public class ModifyPasswordHomeV2Activity extends UIActivity {
    private static final String PHONE_KEY = "phone";

    private static final String EMAIL_KEY = "email";

    /**
     * Extra key telling FindPasswordV2Activity which channel to verify through, "phone" or
     * "email".
     */
    private static final String FIND_PASSAGE_TYPE_KEY = "findPassageType";

    /**
     * Compared with the incoming skipType and also sent as skipTypeV2 to FindPasswordV2Activity.
     */
    private static final String SKIP_TYPE_FIND_PASSWORD = "findPassword";

    private TextView titleText;

    private ImageView backIcon;

    private LinearLayout smsVerificationLayout;

    private LinearLayout emailVerificationLayout;

    private LinearLayout oldPasswordLayout;

    private View emailLine;

    private View phoneLine;

    private String skipType;

    private String phone;

    private String email;

    /**
     * Cached in initData so both the email row's visibility and the SupportEmail extra use the
     * same value.
     */
    private boolean supportEmail;

    private void initData() {
        phone = AppSharedPreferences.getString(PHONE_KEY);
        email = AppSharedPreferences.getString(EMAIL_KEY);
        supportEmail = BaseApplication.getInstance().isAppSupportEmail();
        // Each row and its divider line use the same condition, so a divider never shows without
        // its row.
        emailVerificationLayout.setVisibility(supportEmail && !StringUtils.isBlank(email) ?
                View.VISIBLE : View.GONE);
        emailLine.setVisibility(supportEmail && !StringUtils.isBlank(email) ?
                View.VISIBLE : View.GONE);
        smsVerificationLayout.setVisibility(BuildConfigHelper.isSupportPhone() && !StringUtils.isBlank(phone) ?
                View.VISIBLE : View.GONE);
        phoneLine.setVisibility(BuildConfigHelper.isSupportPhone() && !StringUtils.isBlank(phone) ?
                View.VISIBLE : View.GONE);
        // skipType is read after the visibility setup; it affects only the old-password row and
        // the title.
        if (getIntent() != null) {
            skipType = getIntent().getStringExtra("skipType");
        }
        if (SKIP_TYPE_FIND_PASSWORD.equals(skipType)) {
            oldPasswordLayout.setVisibility(View.GONE);
            titleText.setText(com.huawei.netopen.module.mysetting.R.string.retrieving_pw);
        } else {
            oldPasswordLayout.setVisibility(View.VISIBLE);
            titleText.setText(getResources().getString(com.huawei.netopen.module.mysetting.R.string.modify_password_v2));
        }
    }

    private void initView() {
        titleText = findViewById(R.id.tv_top_title_v2);
        backIcon = findViewById(R.id.iv_top_left_v2);
        smsVerificationLayout = findViewById(R.id.ll_sms_verification);
        emailVerificationLayout = findViewById(R.id.ll_email_verification);
        oldPasswordLayout = findViewById(R.id.ll_old_password_verification);
        emailLine = findViewById(R.id.line_email);
        phoneLine = findViewById(R.id.line_phone);
    }

    private void setListener() {
        backIcon.setOnClickListener(v -> finish());
        // 跳转到旧密码验证修改密码
        oldPasswordLayout.setOnClickListener(v -> startActivity(new Intent(this, ModifyPasswordV2Activity.class)));
        // 跳转修改密码：短信验证
        smsVerificationLayout.setOnClickListener(v -> {
            // Same blank check used for visibility in initData, so a blank phone shows the
            // not-bound message instead of opening the next screen.
            if (StringUtils.isBlank(phone)) {
                ToastUtil.show(this, getString(com.huawei.netopen.module.mysetting.R.string.error_not_bound_phone));
                return;
            }
            Intent intent = new Intent(this, FindPasswordV2Activity.class);
            // Passes on the email-support flag so the next screen does not need to look it up
            // again.
            intent.putExtra("SupportEmail", supportEmail);
            // 已登录通过短信验证修改密码,true
            intent.putExtra("isLogin", true);
            intent.putExtra(FIND_PASSAGE_TYPE_KEY, "phone");
            intent.putExtra("skipTypeV2", SKIP_TYPE_FIND_PASSWORD);
            startActivity(intent);
        });
        // 跳转到修改密码：邮箱验证码验证
        emailVerificationLayout.setOnClickListener(v -> {
            // With a blank stored email this shows the not-bound message and the screen is not
            // opened.
            if (StringUtils.isBlank(email)) {
                ToastUtil.show(this, getString(com.huawei.netopen.module.mysetting.R.string.error_not_bound_email));
                return;
            }
            Intent intent = new Intent(this, FindPasswordV2Activity.class);
            intent.putExtra("SupportEmail", supportEmail);
            // 已登录通过邮箱验证码修改密码时为true
            intent.putExtra("isLogin", true);
            intent.putExtra(FIND_PASSAGE_TYPE_KEY, "email");
            intent.putExtra("skipTypeV2", SKIP_TYPE_FIND_PASSWORD);
            startActivity(intent);
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_password_home_v2;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Views are bound before initData and setListener, which use them.
        initView();
        initData();
        setListener();
    }

    @Override
    protected void setStatusBar(int colorID, boolean isWhite, boolean isTextBlack) {
        // Always uses the gray background with the white flag set, whatever the caller passes.
        super.setStatusBar(R.color.bg_gray_new, true, isTextBlack);
    }
}
