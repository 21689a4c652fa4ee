/*
 * Lets the user bind a phone number or replace the bound one. It requests a verification code for
 * the typed number and, on success, passes the number, area code, session id and skipType to
 * VerifyNewPhoneActivity. init builds views, then listeners, then data. The title and notice
 * switch between bind and change mode based on skipType and the saved phone. The area code
 * defaults to "+86" and can be changed through the area list, whose result returns with request
 * code 49. With forcible binding on and skipType "main_activity" or "BindPhone", leaving by back
 * needs two presses within two seconds, then logs out and opens the login screen.
 */
package com.huawei.netopen.module.mysetting.activity;

import android.app.Activity;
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
import com.huawei.netopen.common.entity.AreaEntity;
import com.huawei.netopen.common.globalconf.BuildConfigHelper;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.utils.app.AreaUtil;
import com.huawei.netopen.common.utils.app.IntentUtil;
import com.huawei.netopen.common.utils.app.LogoutUtil;
import com.huawei.netopen.common.utils.app.PluginLanguageUtil;
import com.huawei.netopen.common.utils.app.RegionDataUtil;
import com.huawei.netopen.common.utils.app.TextUtil;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.utils.common.ErrorCode;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.common.utils.security.SecurityUtils;
import com.huawei.netopen.common.utils.tools.KeyboardUtil;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.user.pojo.account.BindType;
import com.huawei.netopen.mobile.sdk.service.user.pojo.verifycode.VerifyCode;
import com.huawei.netopen.mobile.sdk.service.user.pojo.verifycode.VerifyCodeForBindParam;
import com.huawei.netopen.module.mysetting.R;
import com.huawei.netopen.module.mysetting.utils.VerifyCodeUtil;

import java.util.Locale;

/**
 * 修改手机号
 *
 */
public class ModifyPhoneActivity extends SecureBaseActivity {
    private static final String TAG = ModifyPhoneActivity.class.getSimpleName();

    /**
     * Accepted lengths run from 2 to 11 characters, as checked in requestVerifyCode.
     */
    private static final int MAX_PHONE_LENGTH = 11;

    /**
     * Window of 2000 ms in which a second back press counts as confirmation.
     */
    private static final int DOUBLE_BACK_INTERVAL_MILLIS = 2 * 1000;

    private EditText newPhoneEditText;

    private TextView areaNumTextView;

    private Button getVerifyCodeButton;

    private String areaId;

    private TextView changeNoticeText;

    private TextView bindNoticeText;

    private ImageView clearImageView;

    private ImageView backImageView;

    private TextView titleTextView;

    /**
     * Read from the intent. It decides the title mode and the back behaviour, and it is forwarded
     * to the next screen.
     */
    private String skipType;

    /**
     * Starts at 0, so the first press always falls outside the window and only shows the toast.
     */
    private long lastBackPressTime;

    /**
     * Enabled and selected are always set together, so the selected look of the button matches
     * whether it can be clicked.
     */
    private void btnEnable(boolean enable) {
        if (enable) {
            getVerifyCodeButton.setEnabled(true);
            getVerifyCodeButton.setSelected(true);
        } else {
            getVerifyCodeButton.setEnabled(false);
            getVerifyCodeButton.setSelected(false);
        }
    }

    /**
     * "main_activity" forces bind mode even when a phone is saved.
     */
    private void initData() {
        Intent intent = getIntent();
        if (null != intent) {
            skipType = intent.getStringExtra("skipType");
        }

        String phone = AppSharedPreferences.getString("phone");
        if (TextUtils.equals(skipType, "main_activity") || StringUtils.isEmpty(phone)) {
            titleTextView.setText(R.string.bind_phone);
            bindNoticeText.setVisibility(View.VISIBLE);
            changeNoticeText.setVisibility(View.GONE);
        } else {
            titleTextView.setText(R.string.change_phone_number);
            bindNoticeText.setVisibility(View.GONE);
            // The current phone is masked by safePhone before being put into the notice.
            // Formatting uses the English locale.
            changeNoticeText.setText(String.format(Locale.ENGLISH, getString(R.string.change_phone_number_tips),
                    SecurityUtils.safePhone(phone)));
            changeNoticeText.setVisibility(View.VISIBLE);
        }

        // An empty saved area_id falls back to "+86".
        areaId = AppSharedPreferences.getString("area_id");
        if (TextUtils.isEmpty(areaId)) {
            areaId = "+86";
        }

        areaNumTextView.setText(areaId);
    }

    private void initView() {
        backImageView = findViewById(com.huawei.netopen.common.R.id.iv_top_left);
        titleTextView = findViewById(com.huawei.netopen.common.R.id.iv_top_title);

        areaNumTextView = findViewById(R.id.modify_txtAreaNum);
        getVerifyCodeButton = findViewById(R.id.modify_btnGetVerifyCode);
        newPhoneEditText = findViewById(R.id.modify_edtNewPhoneNum);
        // The keyboard is shown after a delay rather than right away.
        KeyboardUtil.delayShowKeyboard(newPhoneEditText);

        // The button starts disabled; the text watcher enables it once the number field has text.
        btnEnable(false);
        bindNoticeText = findViewById(R.id.bind_notice);
        changeNoticeText = findViewById(R.id.modify_notice);
        clearImageView = findViewById(R.id.modify_imgClear);
    }

    /**
     * Example: the first press at 10000 ms with the last press at 0 gives 10000 > 2000, so a toast
     * is shown. A second press at 11500 ms gives 1500, which is not over 2000, so the user is
     * logged out. The time is updated on every press, so each press restarts the window.
     */
    private void handleBackExit() {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastBackPressTime > DOUBLE_BACK_INTERVAL_MILLIS) {
            ToastUtil.show(this, getString(R.string.one_more_click_exit));
        } else {
            LogoutUtil.getInstance().logOut(this);
            IntentUtil.startLoginActivitySingleTask(this);
        }
        lastBackPressTime = currentTime;
    }

    private void setListener() {
        // The top back button follows the same forced-binding rule as the back key in onKeyDown.
        backImageView.setOnClickListener(view -> {
            if (BuildConfigHelper.isForcibleBindingPhone() &&
                (TextUtils.equals(skipType, "main_activity") || TextUtils.equals(skipType, "BindPhone"))) {
                handleBackExit();
                return;
            }
            finish();
        });

        // The current area text is passed so the area list can start from it.
        areaNumTextView.setOnClickListener(
            view -> IntentUtil.goAreaListActivityWithTwoPara(this, areaNumTextView.getText().toString()));

        getVerifyCodeButton.setOnClickListener(view -> requestVerifyCode());

        clearImageView.setOnClickListener(view -> newPhoneEditText.setText(""));

        newPhoneEditText.addTextChangedListener(new TextUtil.CommonTextWatcher() {
            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
                // The button and the clear icon both follow whether the field is empty.
                btnEnable(!TextUtils.isEmpty(text));
                clearImageView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
            }
        });
    }

    /**
     * Checks run in order: an empty number, the format for area 973, the length, and then
     * throttling of fast clicks.
     */
    private void requestVerifyCode() {
        String phone = newPhoneEditText.getText().toString();
        if (StringUtils.isEmpty(phone)) {
            ToastUtil.show(this, com.huawei.netopen.common.R.string.phone_input_tip);
            return;
        }
        // The extra format check applies only when areaIdIs973 is true for the current area.
        if (RegionDataUtil.areaIdIs973(areaId) && !RegionDataUtil.isPhoneNuber973(phone)) {
            ToastUtil.show(this, com.huawei.netopen.common.R.string.phone_check_invalid);
            return;
        }
        // Rejects 0 or 1 characters and anything over 11. A 12-digit number is refused.
        if (phone.length() > MAX_PHONE_LENGTH || phone.length() <= 1) {
            ToastUtil.show(this, com.huawei.netopen.common.R.string.phone_check_invalid);
            return;
        }
        // Throttles repeat requests. The last click time is only updated after a code arrives, and
        // it is reset to 0 on failure so a retry is not blocked.
        if (VerifyCodeUtil.isFastClickRequestVerficatioin()) {
            ToastUtil.show(this, com.huawei.netopen.common.R.string.error_1002);
            return;
        }
        VerifyCodeForBindParam param = new VerifyCodeForBindParam();
        param.setBindType(BindType.PHONE);
        // The account is combined with areaId only when areas are in use; otherwise the bare
        // number is sent.
        if (AreaUtil.isAddArea()) {
            param.setAccount(AreaUtil.combineArea(areaId, phone));
        } else {
            param.setAccount(phone);
        }
        param.setLanguage(PluginLanguageUtil.getPluginLanguageKeyValue());
        showWaitingScreen();
        ModuleFactory.getUserSDKService().getVerifyCodeForBind(param, new Callback<VerifyCode>() {
            @Override
            public void handle(VerifyCode verifyCode) {
                dismissWaitingScreen();
                // A null result only removes the waiting screen and leaves the user on this
                // screen.
                if (verifyCode != null) {
                    VerifyCodeUtil.updateLastClickTime();
                    Bundle bundle = new Bundle();
                    bundle.putString("new_phone", phone);
                    bundle.putString("area_id", areaId);
                    bundle.putString("SessionId", verifyCode.getSessionId());
                    bundle.putString("skipType", skipType);
                    IntentUtil.goActivity(ModifyPhoneActivity.this, VerifyNewPhoneActivity.class, bundle);
                }
            }

            @Override
            public void exception(ActionException e) {
                // Resets the throttle time so the user can request a code again right away.
                VerifyCodeUtil.updateLastClickTime(0);
                dismissWaitingScreen();
                Logger.error(TAG, "getVerifyCodeForBind failed:%s", e);
                ToastUtil.show(getApplicationContext(), ErrorCode.getVerifyCodeErrorMsg(e));
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_phone;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initView();
        setListener();
        initData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply with request code 49 is handled. areaId changes only if the
        // selected area is present in the result.
        if (resultCode == Activity.RESULT_OK && requestCode == 49) {
            if (data != null) {
                AreaEntity areaEntity = data.getParcelableExtra("selected_area_result");
                if (areaEntity != null) {
                    areaId = areaEntity.getAreaId();
                    areaNumTextView.setText(areaId);
                }
            }
        }
    }

    /**
     * In the forced-binding case the back key is consumed and handled by handleBackExit. Every
     * other key, and back in normal mode, goes to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (BuildConfigHelper.isForcibleBindingPhone() && (TextUtils.equals(skipType, "main_activity")
                || TextUtils.equals(skipType, "BindPhone"))) {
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
