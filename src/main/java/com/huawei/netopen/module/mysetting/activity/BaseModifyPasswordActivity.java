/*
 * Shared setup for password change screens. bindViews finds the old, new and confirm password
 * fields and their eye icons, masks all three, sets password input types, and applies the security
 * helper and a custom selection callback to each. It wires each icon to show or hide its field's
 * text and loads the stored phone and area id, falling back to "+86" for the area id. bindViews
 * uses findViewById, so it must be called after the layout is set. The old and new toggles track
 * state in booleans, while the confirm toggle reads the icon's selected state.
 */
package com.huawei.netopen.module.mysetting.activity;

import android.text.InputType;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;
import android.widget.ImageView;

import com.huawei.netopen.common.activity.SecureBaseActivity;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.ui.view.EditTextActionModeCallback;
import com.huawei.netopen.common.ui.view.EditTextWithClear;
import com.huawei.netopen.common.utils.security.SecurityViewHelper;
import com.huawei.netopen.module.mysetting.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class BaseModifyPasswordActivity extends SecureBaseActivity
{
    private static final String TAG = "com.huawei.netopen.module.mysetting.activity.BaseModifyPasswordActivity";
    
    private static final List<String> ERROR_CODE;
    
    protected String mPhone;
    
    protected EditTextWithClear mEtPsdAgain;
    
    protected ImageView mIvPreviewAgain;
    
    protected EditTextWithClear mEtModifyPwOldPsw;
    
    private ImageView mIvModifyPwOldPw;
    
    protected EditTextWithClear mEtModifyPwNewPw;
    
    private ImageView mIvModifyPwNewPw;
    
    protected String areaId;
    
    /**
     * Both flags start false, matching the masked state bindViews sets, so the first tap on an eye
     * icon reveals the text.
     */
    private boolean isShowOldPw;
    
    private boolean isShowNewPsw;
    
    static
    {
        ERROR_CODE = new ArrayList<>(
            Arrays.asList("user.user.upper.letter", "user.user.lower.letter", "user.user.digit",
                "user.user.value_policy_violation_special_char_count", "user.user.value_policy_violation_length",
                "user.user.value_policy_violation_length", "user.user.value_policy_violation_alphabet"));
    }
    
    /**
     * The icon's selected state doubles as visibility, with selected meaning shown: a tap on a
     * selected icon masks the text and clears the selection, and a tap on an unselected one does
     * the reverse. The cursor is then put back at the end of the text.
     */
    private void clickPwVisible(ImageView imageView, EditText et)
    {
        boolean seleted = imageView.isSelected();
        if (seleted)
        {
            et.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        else
        {
            et.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
        imageView.setSelected(!seleted);
        et.setSelection(et.getText().length());
    }
    
    protected void bindViews()
    {
        mEtModifyPwOldPsw = findViewById(R.id.et_modify_password_old_psw);
        mIvModifyPwOldPw = findViewById(R.id.iv_modify_password_old_pwd);
        mEtModifyPwNewPw = findViewById(R.id.et_modify_password_new_psw);
        mIvModifyPwNewPw = findViewById(R.id.iv_modify_password_new_pwd);
        
        mEtModifyPwOldPsw.setCustomSelectionActionModeCallback(new EditTextActionModeCallback());
        mEtModifyPwNewPw.setCustomSelectionActionModeCallback(new EditTextActionModeCallback());
        
        mEtModifyPwNewPw.setTransformationMethod(PasswordTransformationMethod.getInstance());
        mEtModifyPwOldPsw.setTransformationMethod(PasswordTransformationMethod.getInstance());
        
        // The password variation combined with TYPE_CLASS_TEXT tells the input method that this is
        // a password field.
        mEtModifyPwOldPsw.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        SecurityViewHelper.applySecurityEditText(mEtModifyPwOldPsw);
        
        mEtModifyPwNewPw.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        SecurityViewHelper.applySecurityEditText(mEtModifyPwNewPw);
        
        mIvModifyPwOldPw.setOnClickListener(v ->
        {
            isShowOldPw = !isShowOldPw;
            mIvModifyPwOldPw.setSelected(isShowOldPw);
            mEtModifyPwOldPsw.setTransformationMethod(
                isShowOldPw ? HideReturnsTransformationMethod.getInstance()
                    : PasswordTransformationMethod.getInstance());
            // Focus and cursor move to the end, so typing continues after the existing text once
            // the display changes.
            mEtModifyPwOldPsw.requestFocus();
            mEtModifyPwOldPsw.setSelection(mEtModifyPwOldPsw.getText().length());
        });
        
        mIvModifyPwNewPw.setOnClickListener(v ->
        {
            isShowNewPsw = !isShowNewPsw;
            mIvModifyPwNewPw.setSelected(isShowNewPsw);
            mEtModifyPwNewPw.setTransformationMethod(
                isShowNewPsw ? HideReturnsTransformationMethod.getInstance()
                    : PasswordTransformationMethod.getInstance());
            mEtModifyPwNewPw.requestFocus();
            mEtModifyPwNewPw.setSelection(mEtModifyPwNewPw.getText().length());
        });
        
        // phone and area_id are read once here; a missing or empty area id becomes "+86".
        mPhone = AppSharedPreferences.getString("phone");
        areaId = AppSharedPreferences.getString("area_id");
        if (TextUtils.isEmpty(areaId))
        {
            areaId = "+86";
        }
        
        mEtPsdAgain = findViewById(R.id.et_pw_confirm);
        mIvPreviewAgain = findViewById(R.id.iv_preview_pw_again);
        
        mEtPsdAgain.setCustomSelectionActionModeCallback(new EditTextActionModeCallback());
        mEtPsdAgain.setTransformationMethod(PasswordTransformationMethod.getInstance());
        
        SecurityViewHelper.applySecurityEditText(mEtPsdAgain);
        mEtPsdAgain.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        // The confirm field uses clickPwVisible instead of a boolean, so its visibility state
        // lives only in the icon's selection.
        mIvPreviewAgain.setOnClickListener(v -> clickPwVisible(mIvPreviewAgain, mEtPsdAgain));
    }
}
