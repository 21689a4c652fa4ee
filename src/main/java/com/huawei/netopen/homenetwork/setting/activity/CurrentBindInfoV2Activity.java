/*
 * Shows the phone number or email bound to the account, chosen by the "skipType" extra, in masked
 * form, and routes the modify button to the right next screen. The views must be found in initView
 * before initData fills them and wires the listeners. Under SMS login with a stored phone,
 * changing the phone needs identity checks first. An account with no password is first sent to set
 * one. A stored email likewise goes through AuthenticateV2Activity; otherwise the modify screen
 * opens directly.
 */
package com.huawei.netopen.homenetwork.setting.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorRes;

import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.common.utils.app.AreaUtil;
import com.huawei.netopen.common.utils.security.SecurityUtils;
import com.huawei.netopen.common.utils.tools.StringUtils;
import com.huawei.netopen.homenetwork.R;
import com.huawei.netopen.module.mysetting.activity.AuthenticateV2Activity;

public class CurrentBindInfoV2Activity extends UIActivity {


    private ImageView backButton;

    private TextView titleView;

    private ImageView bindTypeIcon;

    private TextView bindValueView;

    private TextView bindTypeView;

    private Button modifyButton;

    private String skipType;

    private String phone;

    private String email;

    private void initData() {
        skipType = getIntent().getStringExtra("skipType");
        phone = AppSharedPreferences.getString("phone");
        email = AppSharedPreferences.getString("email");

        // Any skipType other than "BindPhone", including a missing extra, is shown as the email
        // case.
        if ("BindPhone".equals(skipType)) {
            titleView.setText(R.string.phone);
            bindTypeIcon.setImageResource(R.drawable.ic_phone);
            bindTypeView.setText(R.string.phone);
            // Splits the stored phone into area id and number, masks only the number, and joins
            // them again for display.
            bindValueView.setText(AreaUtil.combineArea(AreaUtil.getAreaId(phone),
                    SecurityUtils.safePhone(AreaUtil.getPhone(phone))));
        } else {
            titleView.setText(com.huawei.netopen.common.R.string.email);
            bindTypeIcon.setImageResource(R.drawable.ic_email);
            bindTypeView.setText(com.huawei.netopen.common.R.string.email);
            bindValueView.setText(SecurityUtils.safeEmail(email));
        }
        modifyButton.setOnClickListener(v -> {
            // The phone and SMS flag are read again at click time, so changes made on screens
            // opened from here apply on the next tap.
            String phoneNum = AppSharedPreferences.getString("phone");
            boolean isSupportSmsLogin = AppSharedPreferences.getBoolean("isSupportSmsLogin", false);
            if (isSupportSmsLogin && !StringUtils.isEmpty(phoneNum) && "BindPhone".equals(skipType)) {
                // The "hasNoPassword" flag is looked up under the key from getAccountKey; when
                // set, the user is asked to set a password instead of being authenticated.
                if (AppSharedPreferences.isBoolean(AppSharedPreferences.getAccountKey("hasNoPassword"))) {
                    showSetPasswordDialog();
                } else {
                    Intent intent = new Intent(CurrentBindInfoV2Activity.this, AuthenticateV2Activity.class);
                    intent.putExtra("isAuthChangePhone", true);
                    startActivity(intent);
                }
            } else if ("BindEmail".equals(skipType) && !StringUtils.isEmpty(email)) {
                Intent intent = new Intent(CurrentBindInfoV2Activity.this, AuthenticateV2Activity.class);
                intent.putExtra("isAuthChangeEmail", true);
                startActivity(intent);
            } else {
                // Reached when the authentication branches don't apply; skipType is passed on so
                // the modify screen knows which case it serves.
                Intent modifyIntent;
                if ("BindPhone".equals(skipType)) {
                    modifyIntent = new Intent(this, ModifyPhoneV2Activity.class);
                } else {
                    modifyIntent = new Intent(this, ModifyEmailV2Activity.class);
                }
                modifyIntent.putExtra("skipType", skipType);
                startActivity(modifyIntent);
            }
        });

        backButton.setOnClickListener(v -> finish());
    }

    private void initView() {
        titleView = findViewById(R.id.tv_top_title_v2);
        backButton = findViewById(R.id.iv_top_left_v2);
        bindTypeIcon = findViewById(R.id.iv_bind_type);
        bindValueView = findViewById(R.id.tv_current_bind_info);
        bindTypeView = findViewById(R.id.tv_bind_type);
        modifyButton = findViewById(R.id.btn_modify_v2);
    }

    /**
     * The confirm action opens ModifyPasswordV2Activity with false; cancelling just closes the
     * dialog.
     */
    private void showSetPasswordDialog() {
        DialogUtil.showGoToSetPasswordDialog(this, getString(com.huawei.netopen.common.R.string.notice),
                getString(com.huawei.netopen.common.R.string.change_phone_number_set_password_tip),
                getString(com.huawei.netopen.common.R.string.cancel),
                () -> ModifyPasswordV2Activity.start(CurrentBindInfoV2Activity.this, false));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_current_bind_info_v2;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initView();
        initData();
    }

    /**
     * Always uses bg_gray_new with dark status-bar text, ignoring the color and text shade passed
     * in.
     */
    @Override
    protected void setStatusBar(@ColorRes int color, boolean isTextColorDark, boolean isPlaceholderStatusBar) {
        super.setStatusBar(R.color.bg_gray_new, true, this.isPlaceholderStatusBar);
    }
}
