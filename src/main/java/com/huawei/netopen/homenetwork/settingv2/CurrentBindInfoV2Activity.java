/*
 * Shows the user's current bound phone number or email address in masked form and opens the page
 * to change it. The "skipType" extra decides the mode: "BindPhone" shows the phone, and any other
 * value, or none, shows the email. The same test picks ModifyPhoneV2Activity or
 * ModifyEmailV2Activity, and skipType is passed on unchanged. initViews must run before initData,
 * which writes to the views it looks up.
 */
package com.huawei.netopen.homenetwork.settingv2;

import com.huawei.netopen.homenetwork.setting.activity.ModifyPhoneV2Activity;
import com.huawei.netopen.homenetwork.setting.activity.ModifyEmailV2Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.netopen.R;
import com.huawei.netopen.common.utils.security.SecurityUtils;
import com.huawei.netopen.common.utils.app.AreaUtil;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.uikit.phone.hwbutton.widget.HwButton;

import unnamed.PreferenceStore;

/**
 * 当前手机登录/邮箱登录页面V2
 */
public class CurrentBindInfoV2Activity extends UIActivity{


    private ImageView backButton;

    private TextView titleView;

    private ImageView bindTypeIcon;

    private TextView currentBindInfoView;

    private TextView bindTypeView;

    private HwButton modifyButton;

    private String skipType; // 从哪个页面过来的限制

    private String phone;

    private String email;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_current_bind_info_v2;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initViews();
        initData();
    }

    @Override
    protected void setStatusBar(int color, boolean dark, boolean adjustPadding) {
        super.setStatusBar(R.color.bg_gray_new, true, isPlaceholderStatusBar);
    }

    /**
     * Both stored values are read, but only the one matching skipType is shown.
     */
    private void initData() {
        Intent intent = getIntent();
        skipType = intent.getStringExtra("skipType");
        phone = PreferenceStore.getString("phone");
        email = PreferenceStore.getString("email");
        if ("BindPhone".equals(skipType)) {
            // 修改绑定手机
            titleView.setText(R.string.phone);
            bindTypeIcon.setImageResource(R.drawable.ic_phone);
            bindTypeView.setText(R.string.phone);
            // The stored phone includes its area code; AreaUtil splits it so only the number part
            // is masked, and then recombines it with the area id.
            String phoneNumberNoAreaCode = AreaUtil.getPhone(phone);
            String text = AreaUtil.combineArea(AreaUtil.getAreaId(phone),
                    SecurityUtils.safePhone(phoneNumberNoAreaCode));
            currentBindInfoView.setText(text);
        } else {
            // 修改绑定邮箱
            titleView.setText(R.string.email);
            bindTypeIcon.setImageResource(R.drawable.ic_email);
            bindTypeView.setText(R.string.email);
            currentBindInfoView.setText(SecurityUtils.safeEmail(email));
        }
        // Listeners are attached here, after skipType is known, because openModifyPage reads it.
        modifyButton.setOnClickListener(this::openModifyPage);
        backButton.setOnClickListener(this::onBackClick);
    }


    private void initViews() {
        titleView = findViewById(R.id.tv_top_title_v2);
        backButton = findViewById(R.id.iv_top_left_v2);
        bindTypeIcon = findViewById(R.id.iv_bind_type);
        currentBindInfoView = findViewById(R.id.tv_current_bind_info);
        bindTypeView = findViewById(R.id.tv_bind_type);
        modifyButton = findViewById(R.id.btn_modify_v2);
    }

    private void openModifyPage(View view) {
        Intent intent;
        // Repeats the initData test, so the page opened always matches the value shown.
        if ("BindPhone".equals(skipType)) {
            intent = new Intent(this, ModifyPhoneV2Activity.class);
        } else {
            intent = new Intent(this, ModifyEmailV2Activity.class);
        }
        intent.putExtra("skipType", skipType);
        startActivity(intent);
    }

    private void onBackClick(View view) {
        finish();
    }
}
