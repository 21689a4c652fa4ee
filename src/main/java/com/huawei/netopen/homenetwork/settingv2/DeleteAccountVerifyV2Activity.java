/*
 * Offers the ways to verify the user before account deregistration. initViews reads the stored
 * phone and email and hides the SMS and email rows and their separator lines, leaving the password
 * row, which opens AuthenticateV2Activity. The SMS and email handlers refuse a blank stored value
 * with a toast. Otherwise they open VerifyCodeV2Activity with skipType "BindPhone" or "BindEmail".
 */
package com.huawei.netopen.homenetwork.settingv2;

import com.huawei.netopen.module.mysetting.activity.AuthenticateV2Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.netopen.R;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.module.core.activity.UIActivity;

import unnamed.PreferenceStore;

/**
 * 账号注销校验页面v2
 */
public class DeleteAccountVerifyV2Activity extends UIActivity{

    private TextView titleView;

    private ImageView backButton;

    private LinearLayout smsVerifyLayout;

    private LinearLayout emailVerifyLayout;

    private View emailLine;

    private LinearLayout pwdVerifyLayout;

    private View pwdLine;

    /**
     * phone and email are read once in initViews and are not refreshed when the page resumes.
     */
    private String phone;

    private String email;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_delete_account_verify_v2;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Must come first, because the listener calls below use the fields it assigns.
        initViews();
        titleView.setText(R.string.account_unregist);
        backButton.setOnClickListener(this::onBackClick);
        pwdVerifyLayout.setOnClickListener(this::openAuthenticate);
        smsVerifyLayout.setOnClickListener(this::onSmsVerifyClick);
        emailVerifyLayout.setOnClickListener(this::onEmailVerifyClick);
    }


    @Override
    protected void setStatusBar(int color, boolean dark, boolean adjustPadding) {
        super.setStatusBar(R.color.bg_gray_new, true, isPlaceholderStatusBar);
    }

    private void initViews() {
        phone = PreferenceStore.getString("phone");
        email = PreferenceStore.getString("email");
        titleView = findViewById(R.id.tv_top_title_v2);
        backButton = findViewById(R.id.iv_top_left_v2);
        smsVerifyLayout = findViewById(R.id.ll_sms_verify);
        // The SMS and email rows get click listeners in init but are set to GONE here, so only the
        // password row can be tapped.
        smsVerifyLayout.setVisibility(View.GONE);
        pwdLine = findViewById(R.id.line_pwd);
        pwdLine.setVisibility(View.GONE);
        pwdVerifyLayout = findViewById(R.id.ll_pwd_verify);
        emailVerifyLayout = findViewById(R.id.ll_email_verify);
        emailLine = findViewById(R.id.line_email);
        emailVerifyLayout.setVisibility(View.GONE);
        emailLine.setVisibility(View.GONE);

    }

    private void onBackClick(View view) {
        finish();
    }

    private void openAuthenticate(View view) {
        Intent intent = new Intent(this, AuthenticateV2Activity.class);
        startActivity(intent);
    }


    private void onSmsVerifyClick(View view) {
        // Without a bound phone no code can be sent, so a toast is shown and the verification page
        // is not opened.
        if(StringUtils.isBlank(phone)){
            ToastUtil.show(DeleteAccountVerifyV2Activity.this,getString(R.string.error_not_bound_phone));
            return;
        }
        Intent intent = new Intent(DeleteAccountVerifyV2Activity.this, VerifyCodeV2Activity.class);
        // The "BindPhone" skipType tells VerifyCodeV2Activity to verify by phone; the email
        // handler passes "BindEmail".
        intent.putExtra("skipType", "BindPhone");
        startActivity(intent);
    }

    private void onEmailVerifyClick(View view) {
        if(StringUtils.isBlank(email)){
            ToastUtil.show(DeleteAccountVerifyV2Activity.this,getString(R.string.error_not_bound_email));
            return;
        }
        Intent intent = new Intent(DeleteAccountVerifyV2Activity.this, VerifyCodeV2Activity.class);
        intent.putExtra("skipType", "BindEmail");
        startActivity(intent);
    }

}
