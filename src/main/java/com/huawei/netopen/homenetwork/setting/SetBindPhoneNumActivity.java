/*
 * Screen that binds or changes the user's phone number, or binds an email, in a mode chosen from
 * intent extras. initView picks the mode, then fixScreenOrientation sets up labels, the area code,
 * listeners and the presenter for that mode. The get-code button checks the address, starts a
 * 60-second countdown and asks the presenter for a code; the presenter calls back
 * onGetVerifyCodeSuccess, which stores the session id, or onRequestFailed. The confirm button
 * needs that session id, so a code must be requested before binding can pass checkInput.
 * onConfClick then saves the new value to preferences and closes the screen, going to the account
 * safety page in the phone modes.
 */
package com.huawei.netopen.homenetwork.setting;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.linkhome.R;
import com.huawei.netopen.common.util.StringUtils;
import com.huawei.netopen.homenetwork.common.activity.UIActivity;
import unnamed.PreferenceStore;
import com.huawei.netopen.homenetwork.common.enums.ActiveSkipType;
import com.huawei.netopen.homenetwork.common.utils.ActivityNavigator;
import com.huawei.netopen.module.core.utils.ErrorMessageUtil;
import com.huawei.netopen.homenetwork.common.utils.PhoneUtils;
import unnamed.StringUtils2;
import com.huawei.netopen.homenetwork.common.utils.SystemUtils;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.homenetwork.common.view.EditTextWithClear;
import com.huawei.netopen.module.login.activity.AreaListActivity;
import com.huawei.netopen.homenetwork.main.entity.AreaEntity;
import com.huawei.netopen.homenetwork.setting.contract.bindphone.BindPhonePresenter;
import com.huawei.netopen.homenetwork.setting.contract.bindphone.BindPhoneView;
import com.huawei.netopen.homenetwork.setting.presenter.BindPhonePresenterImpl;
import com.huawei.netopen.homenetwork.setting.family.FamiliAccountSafetyActivity;
import com.huawei.netopen.mobile.sdk.service.user.pojo.verifycode.VerifyCode;

/**
 * Class is set bind phone info
 */
public class SetBindPhoneNumActivity extends UIActivity implements View.OnClickListener, BindPhoneView {
    private static final String CHANGE_PHONE_TYPE = "ChangePhone";

    private static final String BIND_PHONE_TYPE = "BindPhone";

    private static final String BIND_EMAIL_TYPE = "BIND_EMAIL";

    /**
     * Mode for checkInput that also requires a typed code and a stored session id;
     * CHECK_PHONE_ONLY checks only the address.
     */
    private static final int CHECK_VERIFY_CODE = 1;

    private static final int CHECK_PHONE_ONLY = 2;

    /**
     * Mode string that drives every branch below; it comes from the "From" extra, replaced by
     * "skipType" when that extra is present.
     */
    private String fromType;

    /**
     * Null until onGetVerifyCodeSuccess runs; checkInput in CHECK_VERIFY_CODE mode rejects binding
     * while it is empty.
     */
    private String sessionId;

    private TextView areaCodeView;

    private EditTextWithClear verifyCodeInput;

    private EditTextWithClear phoneInput;

    private Button getCodeButton;

    private Button sureButton;

    /**
     * A new timer is made on each code request; onDestroy cancels the current one.
     */
    private VerifyCodeTimer verifyCodeTimer;

    private BindPhonePresenter presenter;

    private int titleResId;

    private TextView bindNotice2;

    private TextView bindNotice3;

    /**
     * Area code sent with both presenter calls; it starts from preferences or a default and is
     * replaced by the area picker result.
     */
    private String areaId;

    private boolean fromRegister;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // "skipType" takes precedence over "From" when both are set.
        fromType = getIntent().getStringExtra("From");
        String skipType = getIntent().getStringExtra("skipType");
        if (skipType != null) {
            fromType = skipType;
        }
        String fromSkipType = getIntent().getStringExtra("fromSkipType");
        // True only when the caller passed the register screen's skip type; it hides back
        // navigation and shows the exit text.
        fromRegister = !StringUtils.isEmpty(fromSkipType)
                && ActiveSkipType.REGISTER_ACTIVITY.getValue().equals(fromSkipType);
        // fixScreenOrientation reads fromType and fromRegister, so both must be set before this
        // call.
        fixScreenOrientation();
    }

    private void goToSafetyPage() {
        final Intent intent = new Intent();
        intent.setClass(SetBindPhoneNumActivity.this, FamiliAccountSafetyActivity.class);
        // CLEAR_TOP reuses an existing safety page and removes the activities above it, and this
        // screen then finishes.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    private void fixScreenOrientation() {
        final TextView titleTextView = (TextView) this.findViewById(R.id.topdefault_centertitle);

        final ImageView backImageView = (ImageView) this.findViewById(R.id.topdefault_leftbutton);
        verifyCodeInput = (EditTextWithClear) this.findViewById(R.id.bindphonenum_verifycode);
        phoneInput = (EditTextWithClear) this.findViewById(R.id.bindphonenum_phone);
        getCodeButton = (Button) this.findViewById(R.id.bindphonenum_getcode);
        sureButton = (Button) this.findViewById(R.id.bindphonenum_sure);
        final TextView bindernotice = (TextView) this.findViewById(R.id.bindphonenum_notice);
        // 提示信息
        phoneInput.getEdtInput().setHint(R.string.phone_input_tip);
        phoneInput.getEdtInput().setInputType(InputType.TYPE_CLASS_NUMBER);
        verifyCodeInput.getEdtInput().setHint(R.string.family_bind_phone_inputcode_tip);

        // Three modes: changing a phone, binding an email (text input, email hints, separate tip
        // view) and plain phone binding.
        if (CHANGE_PHONE_TYPE.equals(fromType)) {
            bindernotice.setText(R.string.bindnewphone_notice);
            titleResId = R.string.modify_bind_phone;
        } else if (BIND_EMAIL_TYPE.equals(fromType)) {
            this.findViewById(R.id.bind_email_tip).setVisibility(View.VISIBLE);
            bindernotice.setVisibility(View.GONE);
            // The email title depends on whether an email is already stored, choosing between
            // "bind" and "change".
            titleResId = StringUtils2.isEmpty(PreferenceStore.get("email")) ? R.string.bind_email : R.string.change_email;
            phoneInput.setHint(R.string.hintEmailName);
            phoneInput.setInputType(InputType.TYPE_CLASS_TEXT);
            // 设置email输入框的相关数据
            verifyCodeInput.setInputType(InputType.TYPE_CLASS_TEXT);
            verifyCodeInput.getEdtInput().setHint(R.string.register_verify);
        } else {
            // In the register flow the back arrow is hidden, so leaving goes through the exit text
            // or the back key.
            if (fromRegister) {
                backImageView.setVisibility(View.GONE);
            } else {
                bindernotice.setText(R.string.bindphone_notice);
            }
            titleResId = R.string.bind_phone;
        }

        final TextView exitText = (TextView) this.findViewById(R.id.topdefault_righttext);
        exitText.setVisibility(View.GONE);
        if (fromRegister) {
            exitText.setVisibility(View.VISIBLE);
            exitText.setText(R.string.exit);
            exitText.setOnClickListener(this::onExitClicked);
        }

        areaCodeView = (TextView) findViewById(R.id.tv_area_code);
        // Area code falls back in order: "phone_area_id", then "area_id", then the PhoneUtils
        // default.
        areaId = PreferenceStore.get("phone_area_id");
        if (TextUtils.isEmpty(areaId)) {
            areaId = PreferenceStore.get("area_id");
        }
        if (TextUtils.isEmpty(areaId)) {
            areaId = PhoneUtils.getDefaultAreaCode();
        }
        areaCodeView.setText(areaId);

        // Hide the area code when it is empty or when binding an email
        if (StringUtils2.isEmpty(areaCodeView.getText().toString().trim()) || BIND_EMAIL_TYPE.equals(fromType)) {
            areaCodeView.setVisibility(View.GONE);
        }

        titleTextView.setText(titleResId);
        backImageView.setOnClickListener(this);
        sureButton.setOnClickListener(this);
        getCodeButton.setOnClickListener(this);
        presenter = new BindPhonePresenterImpl(this);
        bindNotice2 = ((TextView) findViewById(R.id.bindphonenum_notice2));
        bindNotice3 = ((TextView) findViewById(R.id.bindphonenum_notice3));
        // Only when opened from main_activity or account_activity is the area code tappable with
        // an arrow, the extra notices shown and the confirm button started disabled and gray;
        // otherwise the area view is disabled, so its click listener below never fires.
        if (TextUtils.equals("main_activity", fromType)
            || TextUtils.equals("account_activity", fromType)) {
            bindNotice2.setVisibility(View.VISIBLE);
            bindNotice3.setVisibility(View.VISIBLE);
            bindernotice.setText(R.string.widget_text_after_binding_enable);
            Drawable rightIcon;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                rightIcon = getResources().getDrawable(R.drawable.arrow_direct, null);
            } else {
                rightIcon = getResources().getDrawable(R.drawable.arrow_direct);
            }

            // setCompoundDrawables does not size the drawable itself, so bounds must be set or the
            // arrow would not be drawn.
            rightIcon.setBounds(0, 0, rightIcon.getMinimumWidth(), rightIcon.getMinimumHeight());
            areaCodeView.setCompoundDrawables(null, null, rightIcon, null);
            areaCodeView.setEnabled(true);
            sureButton.setEnabled(false);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                sureButton.setBackgroundColor(getColor(R.color.gray_color));
            } else {
                sureButton.setBackgroundColor(getResources().getColor(R.color.gray_color));
            }
        } else {
            bindNotice2.setVisibility(View.GONE);
            bindNotice3.setVisibility(View.GONE);
            areaCodeView.setCompoundDrawables(null, null, null, null);
            areaCodeView.setEnabled(false);
        }
        areaCodeView.setOnClickListener(this::chooseArea);

        // Both watchers apply the same rule: confirm is enabled only when both fields are
        // non-empty. Each checks its own new text against the other field's current text, e.g. a
        // code typed while the phone is empty keeps it gray until a digit is entered.
        verifyCodeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (!TextUtils.isEmpty(charSequence)
                    && !TextUtils.isEmpty(phoneInput.getInputText())) {
                    sureButton.setEnabled(true);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        sureButton.setBackgroundColor(getColor(R.color.theme_color));
                    } else {
                        sureButton.setBackgroundColor(getResources().getColor(R.color.theme_color));
                    }
                } else {
                    sureButton.setEnabled(false);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        sureButton.setBackgroundColor(getColor(R.color.gray_color));
                    } else {
                        sureButton.setBackgroundColor(getResources().getColor(R.color.gray_color));
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (!TextUtils.isEmpty(charSequence)
                    && !TextUtils.isEmpty(verifyCodeInput.getInputText())) {
                    sureButton.setEnabled(true);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        sureButton.setBackgroundColor(getColor(R.color.theme_color));
                    } else {
                        sureButton.setBackgroundColor(getResources().getColor(R.color.theme_color));
                    }
                } else {
                    sureButton.setEnabled(false);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        sureButton.setBackgroundColor(getColor(R.color.gray_color));
                    } else {
                        sureButton.setBackgroundColor(getResources().getColor(R.color.gray_color));
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    /**
     * The exit text follows the same path as the back arrow and back key.
     */
    private void onExitClicked(View view) {
        playEnterAnimation();
    }

    /**
     * Opens the area list with the current label as the default choice; the result returns to
     * onActivityResult under request code 49.
     */
    private void chooseArea(View view) {
        String selectedArea = areaCodeView.getText().toString();
        ActivityNavigator.startActivityForResult(this, AreaListActivity.class, 49, "selected_area_default",
            selectedArea);
    }

    /**
     * In the register flow leaving logs the user out; otherwise it only closes this screen.
     */
    private void playEnterAnimation() {
        if (fromRegister) {
            logout(this);
        } else {
            finish();
        }
    }

    /**
     * Requests a code: validates only the phone or email, then disables the button and starts a
     * countdown of 60000 ms ticking every 1000 ms, so the button is usable again after about 60
     * seconds.
     */
    private void playExitAnimation() {
        String desNum = phoneInput.getInputText();
        if (!checkInput(desNum, "", CHECK_PHONE_ONLY)) {
            return;
        }
        getCodeButton.setClickable(false);
        getCodeButton.setTextColor(getResources().getColor(R.color.prompt));
        verifyCodeTimer = new VerifyCodeTimer(60000, 1000);
        verifyCodeTimer.start();
        // No code is requested when binding an email while verification is disabled
        if (!(SystemUtils.isVerifyDisabled(this) && BIND_EMAIL_TYPE.equals(fromType))) {
            presenter.getVerifyCode(desNum, areaId);
        }
    }

    /**
     * Confirms the binding: needs a valid address, a non-empty code and a session id from an
     * earlier code request.
     */
    private void restartApp() {
        String desNum = phoneInput.getInputText();
        String smsCode = verifyCodeInput.getInputText();
        if (!checkInput(desNum, smsCode, CHECK_VERIFY_CODE)) {
            return;
        }
        // No binding request when binding an email while verification is disabled
        if (SystemUtils.isVerifyDisabled(this) && BIND_EMAIL_TYPE.equals(fromType)) {
            return;
        }
        presenter.bindPhone(desNum, smsCode, sessionId, areaId);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            playEnterAnimation();
        }
        return false;
    }

    /**
     * Shows a toast and returns false on the first failing rule, so only one message appears per
     * attempt.
     */
    private boolean checkInput(String desNum, String smsCode, int type) {
        if (BIND_EMAIL_TYPE.equals(fromType)) {
            if (StringUtils2.isEmpty(desNum) || !desNum.matches("(\\w-*\\.*)+@(\\w-?)+(\\.\\w{2,})+")) {
                ToastUtil.show(SetBindPhoneNumActivity.this, R.string.enter_the_correct_email);
                return false;
            }
        } else if (desNum.isEmpty() || desNum.length() > 11) {
            ToastUtil.show(this, R.string.phone_check_invalid);
            return false;
        }
        switch (type) {
            case CHECK_VERIFY_CODE:
                if (StringUtils2.isEmpty(smsCode)) {
                    // Prompt the user for input
                    // 请输入验证码
                    ToastUtil.show(this, R.string.change_pwd_enter_verify_code);
                    return false;
                } else if (StringUtils2.isEmpty(sessionId)) {
                    // A verify code must be requested first
                    ToastUtil.show(this, R.string.please_require_verifyCode_first);
                    return false;
                }
                break;
            case CHECK_PHONE_ONLY:
            default:
                break;
        }

        return true;
    }

    /**
     * Routes clicks from the back arrow, get-code button and confirm button registered in
     * fixScreenOrientation; the exit text uses its own listener.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Go back
            case R.id.topdefault_leftbutton:
                playEnterAnimation();
                break;
            case R.id.bindphonenum_getcode:
                playExitAnimation();
                break;
            case R.id.bindphonenum_sure:
                restartApp();
                break;
            case R.id.topdefault_rightbutton:
                logout(this);
                break;
            default:
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops ticks from updating the button after the screen is gone.
        if (verifyCodeTimer != null) {
            verifyCodeTimer.cancel();
        }
    }

    @Override
    public void onGetVerifyCodeSuccess(VerifyCode verifyCode) {
        // A later code request overwrites this id, so binding always uses the newest session.
        sessionId = verifyCode.getSessionId();
    }

    @Override
    public void onRequestFailed(String errorCode, String errorDesc) {
        // Prefers the server's description and falls back to the message mapped from the error
        // code when the description is empty.
        String errorMessage = errorDesc.isEmpty() ? ErrorMessageUtil.getErrorMessage(errorCode) : errorDesc;
        ToastUtil.show(getApplicationContext(), errorMessage);
    }

    @Override
    public void onConfClick(boolean result) {
        // true means the bind succeeded; false shows a generic failure toast and keeps the screen
        // open.
        if (result) {
            ToastUtil.show(SetBindPhoneNumActivity.this, R.string.bindphone_success);
            if (BIND_EMAIL_TYPE.equals(fromType)) {
                PreferenceStore.put("email", phoneInput.getInputText());
            } else {
                // When the stored account equals the old phone, the account is replaced as well,
                // so it keeps matching the new number.
                if (PreferenceStore.get("phone").equals(PreferenceStore.get("account"))) {
                    PreferenceStore.put("account", phoneInput.getInputText());
                }
                PreferenceStore.put("phone", phoneInput.getInputText());
            }
            // Only the change-phone and bind-phone modes go on to the safety page; other modes
            // just close.
            if (CHANGE_PHONE_TYPE.equals(fromType) || BIND_PHONE_TYPE.equals(fromType)) {
                goToSafetyPage();
            }
            finish();
        } else {
            ToastUtil.show(SetBindPhoneNumActivity.this, R.string.get_data_fail);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bindphonenum;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 49 must match the value used in chooseArea.
        if (resultCode == Activity.RESULT_OK && requestCode == 49) {
            if (data != null) {
                AreaEntity area = data.getParcelableExtra("selected_area_result");
                if (area != null) {
                    // areaId keeps only the code for requests, while the label shows code and
                    // name, e.g. "86 China".
                    areaId = area.getAreaCode();
                    areaCodeView.setText(area.getAreaCode() + " " + area.getAreaName());
                }
            }
        }
    }

    @Override
    protected void applyStatusBar(int statusColor, boolean shouldSpacePad, boolean lightColor) {
        // Ignores the requested color and padding, always using the theme color with no padding,
        // and passes lightColor through.
        super.applyStatusBar(R.color.theme_color, false, lightColor);
    }

    /**
     * Inner countdown that keeps the get-code button locked and labelled with the seconds left
     * until it finishes.
     */
    private class VerifyCodeTimer extends CountDownTimer {
        VerifyCodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the fraction, e.g. 59400 ms left shows "(59)".
            getCodeButton.setText(getString(R.string.change_pwd_get_verify_code) + "(" + millisUntilFinished / 1000 + ")");
        }

        @Override
        public void onFinish() {
            // Makes the button clickable again and restores its normal color and label after the
            // 60 seconds.
            getCodeButton.setClickable(true);
            getCodeButton.setTextColor(getResources().getColor(R.color.password_cancel));
            getCodeButton.setText(getResources().getString(R.string.change_pwd_get_verify_code));
        }
    }
}
