/*
 * Shows the screen where the user enters a verification code before changing the bound phone
 * number or email address. On init it looks up the views, then picks the title, masked contact and
 * input hint from the intent's skipType extra and the stored phone and email values, and makes the
 * back arrow close the screen.
 */
package com.huawei.netopen.homenetwork.settingv2;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.netopen.R;
import com.huawei.netopen.common.utils.security.SecurityUtils;
import com.huawei.netopen.common.ui.view.EditTextWithClear;
import com.huawei.netopen.common.activity.SecureBaseActivity;
import com.huawei.uikit.phone.hwbutton.widget.HwButton;

import unnamed.PreferenceStore;

public class VerifyCodeV2Activity extends SecureBaseActivity {
    private ImageView backButton;

    private TextView titleText;

    private TextView bindInfoText;

    private EditTextWithClear verifyCodeEdit;

    private TextView getCodeText;

    private HwButton submitButton;

    private String skipType;

    private String email;

    private String phone;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_verifycode_v2;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Views must be bound first because initViewContent and setListeners write to these
        // fields.
        findViews();
        initViewContent();
        setListeners();
    }

    @Override
    protected void setStatusBar(int statusBarColorId, boolean isBlackText, boolean isPlaceholderStatusBar) {
        // The incoming colour and text-colour arguments are ignored: the gray background with dark
        // text is always used, along with the inherited placeholder flag rather than the passed
        // one.
        super.setStatusBar(R.color.bg_gray_new, true, this.isPlaceholderStatusBar);
    }

    private void initViewContent() {
        this.skipType = getIntent().getStringExtra("skipType");
        this.phone = PreferenceStore.getString("phone");
        this.email = PreferenceStore.getString("email");
        // Only the exact value "BindPhone" selects the phone variant; any other value, including a
        // missing extra, falls through to the email variant.
        if ("BindPhone".equals(this.skipType)) {
            this.titleText.setText(R.string.modify_phone_v2);
            // The stored number is passed through SecurityUtils.safePhone before display, so the
            // raw stored value is not put on screen directly.
            this.bindInfoText.setText(SecurityUtils.safePhone(this.phone));
            this.verifyCodeEdit.setHint(R.string.sms_verification_code);
        } else {
            this.titleText.setText(R.string.modify_email_v2);
            this.bindInfoText.setText(SecurityUtils.safeEmail(this.email));
            this.verifyCodeEdit.setHint(R.string.email_verification_code);
        }

    }

    private void findViews() {
        this.titleText = this.findViewById(R.id.tv_top_title_v2);
        this.backButton = this.findViewById(R.id.iv_top_left_v2);
        this.bindInfoText = this.findViewById(R.id.tv_bind_info);
        this.verifyCodeEdit = this.findViewById(R.id.et_verification_code);
        this.getCodeText = this.findViewById(R.id.tv_get_verify_code);
        this.submitButton = this.findViewById(R.id.btn_submit_v2);
    }

    private void setListeners() {
        this.backButton.setOnClickListener(this::onBackClick);
    }

    private void onBackClick(View view) {
        this.finish();
    }
}
