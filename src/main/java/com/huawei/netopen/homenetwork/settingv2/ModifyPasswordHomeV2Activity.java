/*
 * Shows the ways a signed-in user can change or recover the password, chosen from the stored phone
 * number, the stored email address and whether the platform supports email. init binds the views,
 * then refreshVerificationView reads those values plus the intent's "skipType" extra to decide
 * which options and which title are visible, then click listeners are attached. The phone and
 * email values cached during the refresh are reused by the click handlers. Those handlers either
 * open the imported ModifyPasswordV2Activity or start FindPasswordV2Activity with extras naming
 * the phone or email route.
 */
package com.huawei.netopen.homenetwork.settingv2;

import com.huawei.netopen.homenetwork.setting.activity.ModifyPasswordV2Activity;
import com.huawei.netopen.homenetwork.setting.activity.FindPasswordV2Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.netopen.R;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.globalconf.BaseApplication;
import com.huawei.netopen.module.core.activity.UIActivity;

import unnamed.PreferenceStore;

/**
 * 根据手机和邮箱的已注册信息展示修改密码方式
 */
public class ModifyPasswordHomeV2Activity extends UIActivity {
    /**
     * Used both as the PreferenceStore key for the bound phone and as the findPassageType value
     * sent to FindPasswordV2Activity; EMAIL_TYPE plays the same two roles for email.
     */
    private static final String PHONE_TYPE = "phone";
    
    private static final String EMAIL_TYPE = "email";
    
    private static final String SKIP_TYPE_FIND_PASSWORD = "findPassword";
    
    private static final String FIND_PASSAGE_TYPE_KEY = "findPassageType";
    
    private TextView titleView;
    
    private ImageView backView;
    
    private LinearLayout oldPasswordVerificationLayout;
    
    private LinearLayout smsVerificationLayout;
    
    private LinearLayout emailVerificationLayout;
    
    private View emailLine;
    
    /**
     * Read from BaseApplication in refreshVerificationView and forwarded unchanged as the
     * "SupportEmail" extra.
     */
    private boolean emailSupported;

    /**
     * Stays null when the intent carries no "skipType" extra, which selects the modify-password
     * layout.
     */
    private String skipType;

    private String phoneNumber;
    
    private String emailAddress;
    
    
    /**
     * Fills the cached phone, email and support fields and sets visibility from them, so it must
     * run after bindViews.
     */
    private void refreshVerificationView() {
        phoneNumber = PreferenceStore.getString(PHONE_TYPE);
        emailAddress = PreferenceStore.getString(EMAIL_TYPE);
        emailSupported = BaseApplication.getInstance().isPlatformSupportEmail();
        // The email option and its divider need both platform support and a non-blank address,
        // e.g. support true with an empty address gives GONE for both.
        emailVerificationLayout.setVisibility(emailSupported && !StringUtils.isBlank(emailAddress) ? View.VISIBLE : View.GONE);
        emailLine.setVisibility(emailSupported && !StringUtils.isBlank(emailAddress) ? View.VISIBLE : View.GONE);
        // The SMS option depends only on a non-blank stored phone number.
        smsVerificationLayout.setVisibility(!StringUtils.isBlank(phoneNumber) ? View.VISIBLE : View.GONE);
        if (null != getIntent()) {
            skipType = getIntent().getStringExtra("skipType");
        }
        // "findPassword" hides the old-password route because recovery assumes the old password is
        // unknown, and switches the title to the retrieve text.
        if (SKIP_TYPE_FIND_PASSWORD.equals(skipType)) {
            oldPasswordVerificationLayout.setVisibility(View.GONE);
            titleView.setText(R.string.retrieving_pw);
        } else {
            oldPasswordVerificationLayout.setVisibility(View.VISIBLE);
            titleView.setText(getResources().getString(R.string.modify_password_v2));
        }
        
    }
    
    private void bindViews() {
        titleView = findViewById(R.id.tv_top_title_v2);
        backView = findViewById(R.id.iv_top_left_v2);
        smsVerificationLayout = findViewById(R.id.ll_sms_verification);
        emailVerificationLayout = findViewById(R.id.ll_email_verification);
        oldPasswordVerificationLayout = findViewById(R.id.ll_old_password_verification);
        emailLine = findViewById(R.id.line_email);
    }
    
    private void onBackClick(View view) {
        finish();
    }
    
    private void onOldPasswordClick(View view) {
       startActivity(new Intent(this, ModifyPasswordV2Activity.class));
    }
    
    private void onPhoneFindClick(View view) {
        // 跳转到 手机号初始化密码页
        if (StringUtils.isBlank(phoneNumber)) {
            ToastUtil.show(this, getString(R.string.error_not_bound_phone));
            return;
        }
        Intent intent = new Intent(this, FindPasswordV2Activity.class);
        // Marks the request as coming from a logged-in user on the find-password route, with the
        // phone channel selected.
        intent.putExtra("SupportEmail", emailSupported);
        intent.putExtra("isLogin", true);
        intent.putExtra(FIND_PASSAGE_TYPE_KEY, PHONE_TYPE);
        intent.putExtra("skipTypeV2", SKIP_TYPE_FIND_PASSWORD);
        startActivity(intent);
    }
    
    private void onEmailFindClick(View view) {
        // Same guard as the phone path, using the cached email address.
        if (StringUtils.isBlank(emailAddress)) {
            ToastUtil.show(this, getString(R.string.error_not_bound_email));
            return;
        }
        Intent intent = new Intent(this, FindPasswordV2Activity.class);
        intent.putExtra("SupportEmail", emailSupported);
        intent.putExtra("isLogin", true);
        intent.putExtra(FIND_PASSAGE_TYPE_KEY, EMAIL_TYPE);
        intent.putExtra("skipTypeV2", SKIP_TYPE_FIND_PASSWORD);
        startActivity(intent);
    }
    
    
    private void setClickListeners() {
        backView.setOnClickListener(this::onBackClick);
        oldPasswordVerificationLayout.setOnClickListener(this::onOldPasswordClick);
        smsVerificationLayout.setOnClickListener(this::onPhoneFindClick);
        emailVerificationLayout.setOnClickListener(this::onEmailFindClick);
    }
    
    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_password_home_v2;
    }
    
    @Override
    protected void init(Bundle savedInstanceState) {
        // Binding must come first; refreshing or attaching listeners before it would dereference
        // null view fields.
        bindViews();
        refreshVerificationView();
        setClickListeners();
    }

    @Override
    protected void setStatusBar(int color, boolean isDefaultBar, boolean isDarkMode) {
        // Ignores the color and default-bar arguments and always applies the gray background with
        // the default bar.
        super.setStatusBar(R.color.bg_gray_new, true, isDarkMode);
    }
}
