/*
 * Edits the Wi-Fi SSID and password on top of the shared password-settings base. Title-bar clicks
 * go through onClick: the right icon validates and saves, while the left icon and the hardware
 * back key first hand the SSID text back to the caller as an OK result. A checkbox toggles whether
 * the password is shown in plain text.
 */
package com.huawei.netopen.module.wifimanager.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;

import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.utils.security.SafeCleanPwdUtil;
import com.huawei.netopen.common.utils.tools.KeyboardUtil;

public class SettingPazzwordActivity extends AbsSettingPazzwordActivity {

    private void initListener() {
        topLeftIcon.setOnClickListener(this);
        topRightIcon.setOnClickListener(this);
        showPasswordCheckBox.setOnCheckedChangeListener((compoundButton, _isChecked) -> {
            // When the box is checked the characters are shown; when it is unchecked they are
            // masked.
            passwordInput.getMyEditText().setTransformationMethod(_isChecked
                    ? HideReturnsTransformationMethod.getInstance()
                    : PasswordTransformationMethod.getInstance());
            passwordInput.getMyEditText()
                    .setSelection(passwordInput.getInputText().length()); // 为了使光标保持在原来的位置,
            // 不会跳到第一位
        });
    }

    private void savePassword() {
        final String ssid = ssidInput.getInputText();
        // The password is kept as a char array so it can be wiped after use.
        final char[] password = passwordInput.getInputText().toCharArray();
        if (checkSsidAndPassword(ssid, password)) {
            final String wGatewayMac = AppSharedPreferences.getString("last_cloud_mac");
            // A save is made silent only when the connected gateway MAC equals the stored
            // "last_cloud_mac" and either sphyStatus is on or sphyMode equals the SSID index being
            // edited.
            if (connectedMac != null && connectedMac.equals(wGatewayMac) && (sphyStatus || sphyMode == ssidIndex)) {
                silentSave = true;
            }
            // The last argument is true only for a non-empty password.
            saveWifiSettings(ssid, password, password != null && password.length != 0);
        }
        // The array is wiped whether or not validation passed.
        SafeCleanPwdUtil.clearPwdChars(password);
    }

    @Override
    protected int getLayoutId() {
        return com.huawei.netopen.module.wifimanager.R.layout.activity_setting_password;
    }

    @Override
    protected void init(final Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // Set after super.init so this value replaces whatever the base set; with zero, the left
        // icon closes the screen.
        settingMode = 0;
        initListener();
    }

    @Override
    public void onClick(final View v) {
        final int vId = v.getId();
        if (com.huawei.netopen.common.R.id.iv_top_left == vId) { // 头部左右按钮的处理
            if (ssidInputText != null) { // 点击返回时也需要返回SSID值
                onSettingsSaved();
            }
            // Any other mode leaves the screen open after the result has been set.
            if (settingMode == 0) {
                finish();
                return;
            }

        } else if (com.huawei.netopen.common.R.id.iv_top_right == vId) {
            KeyboardUtil.hideKeyboard(v);
            savePassword();
        }
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) { // 监听返回键
            // The result is set before super handles the key, so it is already in place when the
            // default back handling runs.
            if (ssidInputText != null) { // 点击返回时也需要返回SSID值
                onSettingsSaved();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onSettingsSaved() {
        // The caller receives RESULT_OK with the SSID under "ssidName"; WifiInfoNewActivity
        // reloads its Wi-Fi data on that result.
        final Intent intent = new Intent();
        intent.putExtra("ssidName", ssidInputText);
        setResult(RESULT_OK, intent);
    }
}
