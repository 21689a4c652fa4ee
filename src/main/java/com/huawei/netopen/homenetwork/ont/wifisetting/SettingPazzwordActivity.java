/*
 * Wi-Fi password page built on AbsSettingPazzwordActivity. It wires the back and confirm buttons
 * and the password visibility toggle, then validates and saves the SSID and password. When
 * pendingSsidInput is set, both the top-left button and the back key hand it back to the caller as
 * the activity result.
 */
package com.huawei.netopen.homenetwork.ont.wifisetting;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;

import com.huawei.netopen.R;
import com.huawei.netopen.common.utils.security.SafeCleanPwdUtil;
import com.huawei.netopen.common.utils.tools.KeyboardUtil;

import unnamed.AccountHelper;
import unnamed.PreferenceStore;

/**
 * wifi密码设置
 */
public class SettingPazzwordActivity extends AbsSettingPazzwordActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting_password;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // With pageMode 0, the top-left button finishes the page in onClick.
        pageMode = 0;
        bindListeners();
    }

    private void bindListeners() {
        backButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        pwdEyeCheckBox.setOnCheckedChangeListener(this::onPasswordVisibilityChanged);
    }

    private void onPasswordVisibilityChanged(CompoundButton buttonView, boolean isChecked) {
        // Swaps the transformation to match the checkbox state, then puts the cursor after the
        // last character.
        passwordEdit.getMyEditText().setTransformationMethod(AccountHelper.getTransformationMethod(isChecked));
        passwordEdit.getMyEditText().setSelection(passwordEdit.getInputText().length());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_top_left) {
            if (pendingSsidInput != null) {
                onSettingComplete();
            }

            if (pageMode == 0) {
                finish();
            }
        } else if (id == R.id.iv_top_right) {
            KeyboardUtil.hideKeyboard(v);

            savePassword();
        }
    }

    private void savePassword() {
        String ssidName = ssidEdit.getInputText();
        // The password is copied into a char array that clearPwdChars wipes at the end, whether or
        // not validation passed.
        char[] password = passwordEdit.getInputText().toCharArray();
        if (validateInput(ssidName, password, false)) {
            String cloudDeviceMac = PreferenceStore.getString("last_cloud_mac");
            // Sets connectedToCloudDevice when the connected MAC equals the stored cloud MAC and
            // either sphyStatus is set or wifiType equals ssidIndex.
            if ((connectedMac != null && connectedMac.equals(cloudDeviceMac))
                && (sphyStatus || wifiType == ssidIndex)) {
                connectedToCloudDevice = true;
            }

            // The last argument is true only for a non-empty password.
            saveWifiWithOptionalConfirm(ssidName, password, password != null && password.length != 0);
        }
        SafeCleanPwdUtil.clearPwdChars(password);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Records the result before the superclass handles the key.
        if (keyCode == KeyEvent.KEYCODE_BACK && pendingSsidInput != null) {
            onSettingComplete();
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onSettingComplete() {
        Intent result = new Intent();
        result.putExtra("ssidName", pendingSsidInput);
        setResult(RESULT_OK, result);
    }
}
