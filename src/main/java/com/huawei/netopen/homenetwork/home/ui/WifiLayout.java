/*
 * Shows SSID and password fields for one Wi-Fi band and reads back what the user typed.
 * setWifiInfo stores the NewWifiInfo and type, titles the SSID field with the band name and fills
 * both fields; setPassword later copies a new password into that same stored object. The input
 * rules are installed once, at construction. Emojis are rejected in both fields, the password is
 * limited to 63 characters and masked unless the checkbox is checked, and the SSID is limited to
 * 32 bytes in UTF-8. The text watchers are attached only while their field has focus.
 */
package com.huawei.netopen.homenetwork.home.ui;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.netopen.common.constants.StringConstants;
import com.huawei.netopen.common.ui.view.EditTextWithClear;
import com.huawei.netopen.common.utils.app.TextUtil;
import com.huawei.netopen.common.utils.security.SecurityViewHelper;
import com.huawei.netopen.homenetwork.R;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.RadioType;
import com.huawei.netopen.module.wifimanager.view.NewWifiInfo;
import com.huawei.netopen.module.wifimanager.view.WifiType;

import java.nio.charset.StandardCharsets;
import java.util.Locale;

import androidx.annotation.NonNull;

/**
 * WIFI设置View
 */
public class WifiLayout extends LinearLayout {
    private static final int MAX_PASSWORD_LENGTH = 63;

    /**
     * Returning an empty string drops the whole inserted chunk when any emoji is found in it, so a
     * paste containing one emoji inserts nothing; otherwise the text passes unchanged.
     */
    private static final InputFilter EMOJI_FILTER = (sequence, start, end, spanned, dstart, dend) ->
            StringConstants.EMOJI.matcher(sequence).find() ? "" : sequence;

    private final Context context;

    private TextView ssidTitle;

    private EditTextWithClear ssidInput;

    private EditTextWithClear passwordInput;

    private CheckBox showPasswordCheckBox;

    private NewWifiInfo wifiInfo;

    private WifiType wifiType;

    /**
     * 构造函数
     *
     * @param context context
     */
    public WifiLayout(@NonNull Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    /**
     * Formats the band name from RadioType into the wifi_ssid string using Locale.ROOT. A type
     * outside the four handled bands gives an empty title.
     */
    private String buildSsidTitle(WifiType wifiType) {
        String frequency;
        switch (wifiType) {
            case FIVE_G:
                frequency = RadioType.G5.getValue();
                break;
            case TWO_FOUR_G:
                frequency = RadioType.G2P4.getValue();
                break;
            case FIVE_TWO_G:
                frequency = RadioType.G5_2.getValue();
                break;
            case SIX_G:
                frequency = RadioType.G6.getValue();
                break;
            default:
                return "";
        }
        return String.format(Locale.ROOT, context.getString(R.string.wifi_ssid), frequency);
    }

    private void initPasswordInput() {
        passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        passwordInput.getMyEditText().setTransformationMethod(PasswordTransformationMethod.getInstance());
        // The length limit counts UTF-16 chars, unlike the SSID filter, which counts bytes.
        passwordInput.setFilters(new InputFilter[]{EMOJI_FILTER, new InputFilter.LengthFilter(MAX_PASSWORD_LENGTH)});
        SecurityViewHelper.applySecurityEditText(passwordInput.getEdtInput());
        // After switching between masked and plain text, the cursor is placed at the end of the
        // password and focus is returned to the field.
        showPasswordCheckBox.setOnCheckedChangeListener((button, checked) -> {
            passwordInput.getMyEditText().setTransformationMethod(checked ? HideReturnsTransformationMethod.getInstance()
                    : PasswordTransformationMethod.getInstance());
            passwordInput.getMyEditText().setSelection(passwordInput.getInputText().length());
            passwordInput.requestFocus();
        });
        TextWatcher watcher = new TextUtil.CommonTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                super.afterTextChanged(editable);
                // The show-password checkbox is hidden while the password is empty.
                showPasswordCheckBox.setVisibility(TextUtils.isEmpty(editable.toString()) ? View.GONE : View.VISIBLE);
            }
        };

        // The watcher is attached only while the field has focus, so text set from code while it
        // is unfocused does not update the checkbox; setPassword sets the checkbox visibility
        // itself.
        passwordInput.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                passwordInput.addTextChangedListener(watcher);
            } else {
                passwordInput.removeTextChangedListener(watcher);
            }
        });
    }

    private void initSsidInput() {
        TextWatcher watcher = new TextUtil.CommonTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                super.afterTextChanged(editable);
                // Counts UTF-16 chars, not bytes: text longer than 32 chars is cut to its first 32
                // and the cursor is placed at the end.
                if (editable.length() > 32) {
                    ssidInput.setText(editable.subSequence(0, 32));
                    Selection.setSelection(ssidInput.getText(), 32);
                }
            }
        };

        ssidInput.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                ssidInput.addTextChangedListener(watcher);
            } else {
                ssidInput.removeTextChangedListener(watcher);
            }
        });
        // 限制 SSID 的 UTF-8 字节长度不超过 32
        ssidInput.setFilters(new InputFilter[]{EMOJI_FILTER, (sequence, start, end, spanned, dstart, dend) -> ((spanned.subSequence(0, dstart).toString()
                + sequence
                + spanned.subSequence(dend, spanned.length())).getBytes(StandardCharsets.UTF_8).length > 32)
                ? "" : sequence});
    }

    private void initViews() {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_wifi, this);
        ssidTitle = view.findViewById(R.id.wifi_ssid);
        ssidInput = view.findViewById(R.id.et_wifi_ssid);
        passwordInput = view.findViewById(R.id.et_wifi_password);
        showPasswordCheckBox = view.findViewById(R.id.cb_wifi_password);
        initSsidInput();
        initPasswordInput();
    }

    public String getInputPassword() {
        return passwordInput.getInputText();
    }

    public String getInputSsid() {
        return ssidInput.getInputText();
    }

    /**
     * 获取当前配置的 WIFI 信息
     *
     * @return the wifiInfo
     */
    public NewWifiInfo getWifiInfo() {
        return wifiInfo;
    }

    /**
     * 获取当前配置的 WIFI 类型
     *
     * @return WifiType
     */
    public WifiType getWifiType() {
        return wifiType;
    }

    /**
     * 设置密码
     *
     * @param wifiInfo 实体
     */
    public void setPassword(NewWifiInfo wifiInfo) {
        // setWifiInfo must have run first, because the password is written into the stored object
        // rather than replacing it. The checkbox is shown here directly because the focus-bound
        // watcher may not be attached.
        this.wifiInfo.setPassword(wifiInfo.getPassword());
        if (!TextUtils.isEmpty(wifiInfo.getPassword())) {
            passwordInput.setText(wifiInfo.getPassword());
            showPasswordCheckBox.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置配置实体
     *
     * @param wifiInfo wifiInfo
     * @param type  type
     */
    public void setWifiInfo(NewWifiInfo wifiInfo, WifiType type) {
        // The object is kept by reference, so getWifiInfo returns this same instance and
        // setPassword later changes it. The checkbox visibility is not changed here.
        this.wifiInfo = wifiInfo;
        this.wifiType = type;
        ssidTitle.setText(buildSsidTitle(type));
        ssidInput.setText(wifiInfo.getSsid());
        passwordInput.setText(wifiInfo.getPassword());
    }
}
