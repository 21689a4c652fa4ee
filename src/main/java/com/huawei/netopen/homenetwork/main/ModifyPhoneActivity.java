/*
 * Lets the user enter a new phone number under an area code and request a bind verification code
 * for it. On success it opens VerifyNewPhoneActivity with the number, the area id, the session id
 * and skipType. The area code starts from the stored "area_id" preference, or "+86" when that is
 * empty. A RESULT_OK from the area picker started in onAreaCodeClick replaces it. Before sending,
 * requestVerifyCode rejects an empty number, a number failing the 973-region check, a length
 * outside 2 to 11, and clicks inside the VerifyCodeUtil throttle window. Back handling matches the
 * email screen, with "BindPhone" in place of "BindEmail".
 */
package com.huawei.netopen.homenetwork.main;

import com.huawei.netopen.common.globalconf.BuildConfigHelper;
import android.app.Activity;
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
import com.huawei.netopen.common.utils.tools.KeyboardUtil;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.common.utils.app.TextUtil;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.module.mysetting.utils.VerifyCodeUtil;
import com.huawei.netopen.homenetwork.common.utils.NavigationUtil;
import com.huawei.netopen.common.utils.app.RegionDataUtil;
import com.huawei.netopen.homenetwork.main.entity.AreaEntity;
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

import java.util.Locale;

import unnamed.AppManager;
import unnamed.PreferenceStore;

/**
 * 修改手机号码页面
 **/

public class ModifyPhoneActivity extends SecureBaseActivity {
    private static final String LOG_TAG = ModifyPhoneActivity.class.getSimpleName();

    /**
     * Together with the "length <= 1" rejection, accepted lengths are 2 through 11.
     */
    private static final int MAX_PHONE_LENGTH = 11;

    private static final int EXIT_CLICK_INTERVAL = 2000;

    private String skipType;

    /**
     * Shared by the label, the 973 validation, the account string and the forwarded bundle. The
     * picker result can overwrite it after init.
     */
    private String areaId;

    private long lastBackPressTime;

    private ImageView topLeftIcon;

    private TextView titleView;

    private TextView areaCodeView;

    private HwButton getVerifyCodeButton;

    private EditText newPhoneInput;

    private TextView noticeView;

    private TextView bindNoticeView;

    private ImageView clearImage;

    private void setVerifyButtonEnabled(boolean isEnabled) {
        getVerifyCodeButton.setEnabled(isEnabled);
        getVerifyCodeButton.setSelected(isEnabled);
    }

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

    private void updatePhoneView() {
        Intent intent = this.getIntent();
        if (intent != null) {
            skipType = intent.getStringExtra("skipType");
        }
        String phone = PreferenceStore.getString("phone");
        // Example: skipType null with stored phone "13800000000" gives change mode, and the tip
        // shows SecurityUtils.safePhone of that number.
        if (!TextUtils.equals(skipType, "main_activity") && !StringUtils.isEmpty(phone)) {
            titleView.setText(R.string.change_phone_number);
            bindNoticeView.setVisibility(View.GONE);

            String safeOldPhone = SecurityUtils.safePhone(phone);
            // Locale.ENGLISH fixes how the format template is filled, whatever the device locale.
            noticeView.setText(String.format(Locale.ENGLISH, getString(R.string.change_phone_number_tips), safeOldPhone));
            noticeView.setVisibility(View.VISIBLE);
        } else {
            titleView.setText(R.string.bind_phone);
            bindNoticeView.setVisibility(View.VISIBLE);
            noticeView.setVisibility(View.GONE);
        }

        areaId = PreferenceStore.getString("area_id");
        // The stored value wins when non-empty; otherwise "+86" is used and shown.
        if (TextUtils.isEmpty(areaId)) {
            areaId = "+86";
        }
        areaCodeView.setText(areaId);
    }

    private void bindViews() {
        topLeftIcon = findViewById(R.id.iv_top_left);
        titleView = findViewById(R.id.iv_top_title);
        areaCodeView = findViewById(R.id.modify_txtAreaNum);
        getVerifyCodeButton = findViewById(R.id.modify_btnGetVerifyCode);
        newPhoneInput = findViewById(R.id.modify_edtNewPhoneNum);

        KeyboardUtil.delayShowKeyboard(newPhoneInput);

        // The button stays off until the text watcher sees input.
        setVerifyButtonEnabled(false);
        bindNoticeView = findViewById(R.id.bind_notice);
        noticeView = findViewById(R.id.modify_notice);
        clearImage = findViewById(R.id.modify_imgClear);
    }

    private void onTopLeftClick(View v) {
        // Must match the back-key condition in onKeyDown.
        if (BuildConfigHelper.isForcibleBindingPhone() && (TextUtils.equals(skipType, "main_activity") || TextUtils.equals(skipType, "BindPhone"))) {
            handleBackExit();
        } else {
            finish();
        }
    }

    private void onAreaCodeClick(View v) {
        // Passes the shown code to the picker; its choice comes back through onActivityResult.
        NavigationUtil.startSelectArea(this, areaCodeView.getText().toString());
    }

    private void onGetVerifyCodeClick(View v) {
        requestVerifyCode();
    }

    private void onClearClick(View v) {
        newPhoneInput.setText("");
    }

    private void requestVerifyCode() {
        String phone = newPhoneInput.getText().toString();
        if (StringUtils.isEmpty(phone)) {
            ToastUtil.show(ModifyPhoneActivity.this, R.string.phone_input_tip);
            return;
        }
        // The region-specific check applies only when areaId is the 973 code. The generic length
        // check below still runs after it.
        if (RegionDataUtil.areaIdIs973(areaId) && !RegionDataUtil.isPhoneNuber973(phone)) {
            ToastUtil.show(ModifyPhoneActivity.this, R.string.phone_check_invalid);
            return;
        }
        // Examples: "1" (length 1) and "123456789012" (length 12) are rejected, and "13800000000"
        // (length 11) passes.
        if (phone.length() > MAX_PHONE_LENGTH || phone.length() <= 1) {
            ToastUtil.show(ModifyPhoneActivity.this, R.string.phone_check_invalid);
            return;
        }
        // Runs after input validation, so invalid input shows its own error without touching the
        // throttle.
        if (VerifyCodeUtil.isFastClickRequestVerficatioin()) {
            ToastUtil.show(this, R.string.error_1002);
            return;
        }
        VerifyCodeForBindParam param = new VerifyCodeForBindParam();
        param.setBindType(BindType.PHONE);

        // AreaUtil.isAddArea decides whether the account sent carries the area id via combineArea.
        // The bundle below still gets the bare number and areaId separately.
        if (AreaUtil.isAddArea()) {
            param.setAccount(AreaUtil.combineArea(areaId, phone));
        } else {
            param.setAccount(phone);
        }
        param.setAcctRole(RoleUtil.isBusinessAccount() ? AcctRole.ACCT_ROLE_BUSINESS : AcctRole.ACCT_ROLE_FAMILY);
        // Both callbacks dismiss this waiting screen, including the null-result path.
        showWaitingScreen();
        ModuleFactory.getUserSDKService().getVerifyCodeForBind(param, new Callback<VerifyCode>() {
            @Override
            public void handle(VerifyCode verifyCode) {
                dismissWaitingScreen();
                if (verifyCode != null) {
                    // The click time is recorded only when a code object comes back.
                    VerifyCodeUtil.updateLastClickTime();
                    Bundle bundle = new Bundle();
                    bundle.putString("new_phone", phone);
                    bundle.putString("area_id", areaId);
                    bundle.putString("SessionId", verifyCode.getSessionId());
                    bundle.putString("skipType", skipType);
                    NavigationUtil.startActivityWithBundle(ModifyPhoneActivity.this, VerifyNewPhoneActivity.class, bundle);
                }
            }

            @Override
            public void exception(ActionException e) {
                // Failure stores 0L as the last click time, where success calls
                // updateLastClickTime with no argument.
                VerifyCodeUtil.updateLastClickTime(0L);
                dismissWaitingScreen();
                Logger.error(LOG_TAG, "getVerifyCodeForBind failed:%s", e);
                // Uses the application context for the toast.
                ToastUtil.show(ModifyPhoneActivity.this.getApplicationContext(), ErrorMessageUtil.getErrorMessage(e.getErrorCode()));
            }
        });
    }

    private void setListeners() {
        topLeftIcon.setOnClickListener(this::onTopLeftClick);

        areaCodeView.setOnClickListener(this::onAreaCodeClick);

        getVerifyCodeButton.setOnClickListener(this::onGetVerifyCodeClick);

        clearImage.setOnClickListener(this::onClearClick);

        newPhoneInput.addTextChangedListener(new TextUtil.CommonTextWatcher() {
            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
                setVerifyButtonEnabled(!TextUtils.isEmpty(text));
                clearImage.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_phone;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        bindViews();
        setListeners();
        updatePhoneView();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 49: request code of the area selection page
        if (resultCode == Activity.RESULT_OK && requestCode == 49 && data != null) {
            AreaEntity areaEntity = data.getParcelableExtra("selected_area_result");
            // A null entity leaves the previous areaId and label unchanged.
            if (areaEntity != null) {
                areaId = areaEntity.getAreaCode();
                areaCodeView.setText(areaId);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Consumes back only in forced-binding mode from the main or BindPhone entry; all else
            // gets default handling.
            if (BuildConfigHelper.isForcibleBindingPhone() && (TextUtils.equals(skipType, "main_activity") || TextUtils.equals(skipType, "BindPhone"))) {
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
