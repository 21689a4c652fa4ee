/*
 * Collects a phone number and area code for sign-up, asks the user SDK service for a registration
 * verify code, and on success opens VerifyCodeActivity with the session id, phone number, MAC and
 * area id. The area code starts from preferences or a default, and the user can change it through
 * an area selector whose result comes back in onActivityResult. The areaId and mac fields are
 * shared state: every later send reads whatever the last selection or lookup stored. init must
 * call initViews before bindListeners, since the listeners attach to views that initViews looks
 * up.
 */
package com.huawei.netopen.homenetwork.login.regist;

import com.huawei.netopen.module.registeredusers.activity.VerifyCodeActivity;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.netopen.R;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.common.ui.view.EditTextActionModeCallback;
import com.huawei.netopen.common.ui.view.EditTextWithClear;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.common.utils.app.TextUtil;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.homenetwork.common.utils.NavigationUtil;
import com.huawei.netopen.common.utils.app.RegionDataUtil;
import com.huawei.netopen.homenetwork.main.entity.AreaEntity;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.user.pojo.AccountType;
import com.huawei.netopen.mobile.sdk.service.user.pojo.verifycode.GetVerifyCodeParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.verifycode.VerifyCode;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.common.utils.app.AreaUtil;
import com.huawei.netopen.module.core.utils.ErrorMessageUtil;

import unnamed.PreferenceStore;

public class RegisterByPhoneActivity extends UIActivity implements
        View.OnClickListener {
    /**
     * 返回图标
     */
    private ImageView backImage;

    /**
     * 注册按钮
     */
    private TextView registerButton;

    /**
     * 电话号码输入框
     */
    private EditTextWithClear phoneInput;

    /**
     * 最大电话号码长度
     */
    private static final int MAX_PHONE_LENGTH = 11;

    /**
     * 短信验证码ID参数
     */
    public static final String EXTRA_SESSION_ID = "sessionID";

    /**
     * 手机号参数
     */
    public static final String EXTRA_PHONE_NO = "phoneNo";

    /**
     * MAC地址
     */
    public static final String EXTRA_MAC = "MAC";

    /**
     * 区域号
     */
    private String areaId;

    /**
     * MAC地址
     */
    private String mac;

    private static final String TAG = RegisterByPhoneActivity.class.getName();

    private TextView areaNumText;

    /**
     * 设置监听器
     */
    private void bindListeners() {
        backImage.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        // The area text opens the selector through a method reference, while back and register go
        // through the shared onClick dispatch on view id.
        areaNumText.setOnClickListener(this::openAreaSelector);
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        backImage = findViewById(R.id.iv_back);
        phoneInput = findViewById(R.id.etwc_phone);
        // The same constant also caps the accepted length in isValidPhone, so the input limit and
        // the validation bound stay equal.
        phoneInput.setLength(MAX_PHONE_LENGTH);
        registerButton = findViewById(R.id.btn_register);
        areaNumText = findViewById(R.id.register_txtAreaNum);

        // A stored area id is used exactly as saved, with no "+" added; only the default branch
        // below adds the prefix.
        areaId = PreferenceStore.getString("area_id");
        if (TextUtils.isEmpty(areaId)) {
            areaId = AreaUtil.getDefAreaId();
            // Example: if getDefAreaId returns "86", areaId becomes "+86"; if it returns empty,
            // the literal "+86" is used.
            areaId = TextUtils.isEmpty(areaId) ? "+86" :
                    "+" + areaId;
        }
        // The label shows the code and its area name separated by a space, and openAreaSelector
        // passes this whole text back to the selector.
        areaNumText.setText(areaId + " " + AreaUtil.getArea(areaId));
        phoneInput.setCustomSelectionActionModeCallback(new EditTextActionModeCallback());

        phoneInput.addTextChangedListener(new TextUtil.CommonTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                String input = editable.toString();
                // This only shows a toast. The input is not changed, and registration is not
                // blocked by a leading zero.
                if (input.startsWith("0")) {
                    ToastUtil.show(RegisterByPhoneActivity.this,
                            R.string.phone_can_not_start_zero);
                }
            }
        });
    }

    /**
     * 启动地区选择界面
     */
    private void openAreaSelector(View view) {
        NavigationUtil.startSelectArea(this, areaNumText.getText().toString());
    }

    /**
     * 设置状态栏
     */
    @Override
    protected void setStatusBar(int color, boolean stats, boolean isText) {
        super.setStatusBar(R.color.theme_color, false, isText);
    }

    /**
     * 获取布局ID
     *
     * @return 布局ID
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_register_by_phone;
    }

    /**
     * 初始化数据及监听器
     *
     * @param savedInstanceState 保存的实例
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        // 设置滑动退出无效
        setSwipeBackEnable(false);
        // The MAC may be absent from the intent; sendVerifyCode then fills it from preferences on
        // first use.
        mac = getIntent().getStringExtra(EXTRA_MAC);
        initViews();
        bindListeners();
    }

    /**
     * 获取地区
     *
     * @param requestCode 请求码
     * @param resultCode  结果码
     * @param data        返回数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result with request code 49 and non-null data is handled; anything else
        // leaves the current area unchanged.
        if (resultCode == Activity.RESULT_OK && requestCode == 49 && data != null) {
            AreaEntity areaEntity = data.getParcelableExtra("selected_area_result");
            if (areaEntity != null) {
                // areaId now holds the selector's code, which later feeds the account combination
                // and the extra passed to VerifyCodeActivity.
                areaId = areaEntity.getAreaCode();
                areaNumText.setText(areaEntity.getAreaCode() + " " + areaEntity.getAreaName());
            }
        }
    }

    /**
     * 点击视图时的监听
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.btn_register) {
            onRegisterClick();
        }
    }

    /**
     * Activity 销毁方法回调
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hides a waiting screen that may still be showing if the activity closes before the SDK
        // callback arrives.
        dismissWaitingScreen();
    }

    /**
     * 注册点击触发事件
     */
    private void onRegisterClick() {
        // Spaces are stripped before validation, so "138 0013 8000" becomes "13800138000" (11
        // digits) and passes the length check.
        String phoneNo = phoneInput.getInputText().replaceAll(" ", "");
        if (isValidPhone(phoneNo)) {
            sendVerifyCode(phoneNo);
        }
    }

    /**
     * 发送验证码
     *
     * @param phoneNo 电话号码
     */
    private void sendVerifyCode(final String phoneNo) {
        showWaitingScreen();
        GetVerifyCodeParam param = new GetVerifyCodeParam();
        // When area prefixing is enabled, the account is the combination of areaId and the number;
        // otherwise it is the bare number.
        if (AreaUtil.isAddArea()) {
            param.setAccount(AreaUtil.combineArea(areaId, phoneNo));
        } else {
            param.setAccount(phoneNo);
        }
        param.setAccountType(AccountType.PHONE);
        // The fallback runs only while mac is empty, and it writes into the field, so later sends
        // reuse the value read here.
        if (TextUtils.isEmpty(mac)) {
            mac = PreferenceStore.getString("LOCAL_ONT_MAC");
            // The MAC used for this registration is also recorded under "last_cloud_mac", whether
            // or not the request succeeds.
            PreferenceStore.putString("last_cloud_mac", mac);
        }
        param.setMac(mac);
        ModuleFactory.getUserSDKService().getVerifyCodeForRegister(param,
                new Callback<VerifyCode>() {
                    @Override
                    public void handle(VerifyCode verifyCode) {
                        // The waiting screen is dismissed in both the success and the error
                        // callback, so it is cleared on either outcome.
                        dismissWaitingScreen();
                        Intent intent = new Intent(RegisterByPhoneActivity
                                .this, VerifyCodeActivity.class);
                        intent.putExtra(EXTRA_SESSION_ID, verifyCode.getSessionId());
                        intent.putExtra(EXTRA_PHONE_NO,
                                phoneNo);
                        intent.putExtra(EXTRA_MAC, mac);
                        // The area id travels under the literal key "area_id", the same key used
                        // to read the stored area id in initViews.
                        intent.putExtra("area_id", areaId);
                        startActivity(intent);
                    }

                    @Override
                    public void exception(ActionException e) {
                        // On failure the error code is turned into a user message and shown in a
                        // dialog with only a confirm button, and the user stays on this screen to
                        // retry.
                        Logger.error(TAG, "getVerifyCodeForRegister failed, exception = %s", e.toString());
                        DialogUtil.showDialogWithoutNegative(RegisterByPhoneActivity.this,
                                getString(R.string.coziest_tip),
                                ErrorMessageUtil.getErrorMessage(e.getErrorCode()),
                                getString(R.string.confirm),
                                null);
                        dismissWaitingScreen();
                    }
                });
    }

    /**
     * 判断电话号码格式
     *
     * @param phoneNo 电话号码
     * @return 是否是电话号码格式
     */
    private boolean isValidPhone(String phoneNo) {
        if (StringUtils.isEmpty(phoneNo)) {
            ToastUtil.show(this, R.string.error_phonenumber_empty);
            return false;
        }

        // This extra format check applies only when the current areaId satisfies areaIdIs973;
        // other areas skip it.
        if (RegionDataUtil.areaIdIs973(areaId) && !RegionDataUtil.isPhoneNuber973(phoneNo)) {
            ToastUtil.show(this, R.string.phone_check_invalid);
            return false;
        }

        // Numbers of length 0 or 1, or longer than 11, are rejected here without a toast. Example:
        // "5" returns false and nothing is sent.
        if (phoneNo.length() <= 1 || phoneNo.length() > MAX_PHONE_LENGTH) {
            return false;
        }

        return true;
    }
}
