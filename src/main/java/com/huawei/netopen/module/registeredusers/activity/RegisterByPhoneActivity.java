/*
 * Collects a phone number and area code, checks them, and asks the user SDK service for a
 * registration verify code, then opens VerifyCodeActivity with the session id, number, MAC and
 * area id. The area code comes from the "area_id" preference, or else the build default prefixed
 * with "+", or else "+86". The user can change it through the area list screen, whose result
 * arrives in onActivityResult. The MAC comes from the launching intent or, if that is empty when a
 * code is requested, from the stored local ONT MAC. A waiting screen covers the asynchronous
 * request and is dismissed in both callbacks and on destroy.
 */
package com.huawei.netopen.module.registeredusers.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.entity.AreaEntity;
import com.huawei.netopen.common.globalconf.BuildConfigHelper;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.common.ui.view.EditTextActionModeCallback;
import com.huawei.netopen.common.ui.view.EditTextWithClear;
import com.huawei.netopen.common.utils.app.AreaUtil;
import com.huawei.netopen.common.utils.app.IntentUtil;
import com.huawei.netopen.common.utils.app.PluginLanguageUtil;
import com.huawei.netopen.common.utils.app.RegionDataUtil;
import com.huawei.netopen.common.utils.app.TextUtil;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.utils.common.ErrorCode;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.user.pojo.AccountType;
import com.huawei.netopen.mobile.sdk.service.user.pojo.verifycode.GetVerifyCodeParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.verifycode.VerifyCode;
import com.huawei.netopen.module.registeredusers.R;

/**
 * 手机注册界面
 */
public class RegisterByPhoneActivity extends UIActivity implements View.OnClickListener
{
    /**
     * The full class name serves as the log tag.
     */
    private static final String TAG = RegisterByPhoneActivity.class.getName();
    
    /**
     * sessionID
     */
    public static final String EXTRA_SESSION_ID = "sessionID";
    
    /**
     * phoneNo
     */
    public static final String EXTRA_PHONE_NO = "phoneNo";
    
    /**
     * mac
     */
    public static final String EXTRA_MAC = "MAC";
    
    /**
     * Used both as the input field limit and as the upper bound in isValidPhone.
     */
    private static final int MAX_PHONE_LENGTH = 11;
    
    private EditTextWithClear phoneInput;
    
    private TextView registerButton;
    
    // 区号
    private TextView areaNumView;
    
    private ImageView backView;
    
    /**
     * Area code as shown to the user, for example "+86"; it is joined with the number when
     * AreaUtil.isAddArea is true.
     */
    private String areaId;
    
    /**
     * Null or empty until the intent supplies it or requestVerifyCode falls back to the stored
     * MAC.
     */
    private String mac;
    
    private void initListener()
    {
        backView.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        areaNumView.setOnClickListener(
            view -> IntentUtil.goAreaListActivity(RegisterByPhoneActivity.this, areaNumView.getText().toString()));
    }
    
    private void initView()
    {
        backView = findViewById(R.id.iv_back);
        phoneInput = findViewById(R.id.etwc_phone);
        phoneInput.setLength(MAX_PHONE_LENGTH);
        registerButton = findViewById(R.id.btn_register);
        areaNumView = findViewById(R.id.register_txtAreaNum);
        // A stored value is used as is; only the build default gets a "+" prefix, so a default of
        // 86 becomes "+86".
        areaId = AppSharedPreferences.getString("area_id");
        if (TextUtils.isEmpty(areaId))
        {
            areaId = BuildConfigHelper.getDefAreadId();
            if (TextUtils.isEmpty(areaId))
            {
                areaId = "+86";
            }
            else
            {
                areaId = "+" + areaId;
            }
        }
        // The label joins the code and its area name with a space, for example "+86" followed by
        // the name AreaUtil returns.
        areaNumView.setText(areaId + " " + AreaUtil.getArea(areaId));
        phoneInput.setCustomSelectionActionModeCallback(new EditTextActionModeCallback());
        phoneInput.addTextChangedListener(new TextUtil.CommonTextWatcher()
        {
            @Override
            public void afterTextChanged(Editable input)
            {
                // Only a warning is shown; validation still accepts a number starting with zero.
                if (input.toString().startsWith("0"))
                {
                    ToastUtil.show(RegisterByPhoneActivity.this, R.string.phone_can_not_start_zero);
                }
            }
        });
    }
    
    private void onRegisterClicked()
    {
        // Spaces are removed first, so "138 0013 8000" becomes the 11-digit "13800138000".
        String phone = phoneInput.getInputText().replaceAll(" ", "");
        if (isValidPhone(phone))
        {
            requestVerifyCode(phone);
        }
    }
    
    private void requestVerifyCode(final String phoneNumber)
    {
        showWaitingScreen();
        GetVerifyCodeParam getVerifyCodeParam = new GetVerifyCodeParam();
        // With area prefixing on, the account sent is the area code combined with the number;
        // otherwise the bare number.
        if (AreaUtil.isAddArea())
        {
            getVerifyCodeParam.setAccount(AreaUtil.combineArea(areaId, phoneNumber));
        }
        else
        {
            getVerifyCodeParam.setAccount(phoneNumber);
        }
        getVerifyCodeParam.setAccountType(AccountType.PHONE);
        
        // The fallback MAC is also saved as "last_cloud_mac" and kept in the field, so later
        // requests reuse it.
        if (TextUtils.isEmpty(mac))
        {
            mac = AppSharedPreferences.getString("LOCAL_ONT_MAC");
            AppSharedPreferences.setString("last_cloud_mac", mac);
        }
        getVerifyCodeParam.setMac(mac);
        getVerifyCodeParam.setLanguage(PluginLanguageUtil.getPluginLanguageKeyValue());
        ModuleFactory.getUserSDKService()
            .getVerifyCodeForRegister(getVerifyCodeParam, new Callback<VerifyCode>()
            {
                @Override
                public void handle(VerifyCode verifyCode)
                {
                    dismissWaitingScreen();
                    // The session id from the response is handed to the next screen along with the
                    // same number, MAC and area id used in the request.
                    Intent intent = new Intent(RegisterByPhoneActivity.this, VerifyCodeActivity.class);
                    intent.putExtra(EXTRA_SESSION_ID, verifyCode.getSessionId());
                    intent.putExtra(EXTRA_PHONE_NO, phoneNumber);
                    intent.putExtra(EXTRA_MAC, mac);
                    intent.putExtra("area_id", areaId);
                    startActivity(intent);
                }
                
                @Override
                public void exception(ActionException e)
                {
                    Logger.error(RegisterByPhoneActivity.TAG, "getVerifyCodeForRegister failed, exception = %s", e.toString());
                    // The message shown is the text ErrorCode maps from the SDK error code, in a
                    // dialog with only a confirm button.
                    DialogUtil.showDialogWithoutNegative(RegisterByPhoneActivity.this,
                        getString(com.huawei.netopen.common.R.string.coziest_tip),
                        ErrorCode.getErrorMsg(e.getErrorCode()),
                        getString(com.huawei.netopen.common.R.string.confirm),
                        null);
                    dismissWaitingScreen();
                }
            });
    }
    
    private boolean isValidPhone(final String phone)
    {
        // Empty input and a failed 973 format check each show a toast and return false.
        if (StringUtils.isEmpty(phone))
        {
            ToastUtil.show(this, R.string.error_phonenumber_empty);
            return false;
        }
        // 973区号需校验号码格式
        if (RegionDataUtil.areaIdIs973(areaId) && !RegionDataUtil.isPhoneNuber973(phone))
        {
            ToastUtil.show(this, com.huawei.netopen.common.R.string.phone_check_invalid);
            return false;
        }
        // Lengths outside 2 to 11 are rejected without a message, for example a 12-digit number or
        // a single digit.
        return 1 < phone.length() && phone.length() <= MAX_PHONE_LENGTH;
    }
    
    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_register_by_phone;
    }
    
    @Override
    protected void init(Bundle savedInstanceState)
    {
        setSwipeBackEnable(false);
        // Null when the launcher passed no MAC, which triggers the fallback in requestVerifyCode.
        mac = getIntent().getStringExtra(EXTRA_MAC);
        initView();
        initListener();
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, so the area code stays unchanged.
        if (resultCode == RESULT_OK)
        {
            switch (requestCode)
            {
                case 49:
                    if (null != data)
                    {
                        // The chosen area replaces both areaId and the label text; a missing extra
                        // or entity leaves them as they were.
                        AreaEntity areaEntity = data.getParcelableExtra("selected_area_result");
                        if (null != areaEntity)
                        {
                            areaId = areaEntity.getAreaId();
                            areaNumView.setText(areaEntity.getAreaId()
                                + " "
                                + areaEntity.getAreaName());
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }
    
    @Override
    public void onClick(View view)
    {
        // Only back and register use this listener; the area label has its own lambda.
        int viewId = view.getId();
        if (viewId == R.id.iv_back)
        {
            finish();
        }
        else if (viewId == R.id.btn_register)
        {
            onRegisterClicked();
        }
    }
    
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Dismissing here keeps the waiting overlay from outliving the activity if it is destroyed
        // during a request.
        dismissWaitingScreen();
    }
    
    @Override
    protected void setStatusBar(int color, boolean isDark, boolean usePadding)
    {
        // The requested color and dark flag are replaced by the theme color and a non-dark bar.
        super.setStatusBar(com.huawei.netopen.common.R.color.theme_color, false, usePadding);
    }
}
