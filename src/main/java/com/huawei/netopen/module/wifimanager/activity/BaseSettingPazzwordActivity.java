/*
 * Base screen for editing one Wi-Fi SSID and password. init first runs initView to bind the views,
 * then initData, which fills those views from the Intent, and finally reads sphyMode; initData
 * would fail if run before initView. The protected fields hold the state that subclasses and the
 * save logic read and overwrite. The check methods stop at the first rule that fails, show a toast
 * for it and return false.
 */
package com.huawei.netopen.module.wifimanager.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.netopen.common.activity.SecureBaseActivity;
import com.huawei.netopen.common.constants.StringConstants;
import com.huawei.netopen.common.ui.view.EditTextWithClear;
import com.huawei.netopen.common.utils.app.TextUtil;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.utils.security.SafeCleanPwdUtil;
import com.huawei.netopen.common.utils.security.SecurityViewHelper;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.EncryptMode;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.WifiInfo;
import com.huawei.netopen.module.wifimanager.view.WiFiInfoView;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import unnamed.WifiSettingHelper;

public abstract class BaseSettingPazzwordActivity extends SecureBaseActivity implements View.OnClickListener {
    /**
     * Serves as a byte limit in the SSID input filter and as a character limit in checkSsid.
     */
    private static final int SSID_MAX_LENGTH = 32;

    /**
     * Password bounds are inclusive and counted in chars: 8 to 64.
     */
    private static final int PASSWORD_MIN_LENGTH = 8;

    private static final int PASSWORD_MAX_LENGTH = 64;

    /**
     * Intent extra for the SSID index; it defaults to 1, which selects the 2.4G label.
     */
    private static final String KEY_CURRENT_SSID_INDEX = "ssidIndex";

    protected ImageView topRightIcon;

    protected EditTextWithClear ssidInput;

    protected EditTextWithClear passwordInput;

    /**
     * Read from the Intent as a Parcelable, so it may be null; initData checks for that before
     * reading the password.
     */
    protected WifiInfo wifiInfo;

    protected String ssid;

    protected int ssidIndex;

    protected String encryptionMode;

    protected boolean sphyStatus;

    protected boolean supportSphy;

    protected String connectedMac;

    /**
     * Channel index from WifiSettingHelper; it is compared with ssidIndex when deciding on a
     * silent save.
     */
    protected int sphyMode;

    private TextView wifiTypeText;

    protected ImageView topLeftIcon;

    protected CheckBox showPasswordCheckBox;

    /**
     * Starts empty; the save logic treats an empty list as nothing to send.
     */
    protected List<WiFiInfoView> wifiInfoViews = new ArrayList<>();

    /**
     * At 0, a successful non-silent save closes the screen.
     */
    protected int settingMode = 0;


    /**
     * When the Intent is missing or lacks extras, the booleans stay false, ssidIndex becomes 1 and
     * the strings are null.
     */
    private void initData() {
        Intent intent = getIntent();

        if (null != intent) {
            connectedMac = intent.getStringExtra("connectedMac");
            supportSphy = intent.getBooleanExtra("isSupportSphy", false);
            sphyStatus = intent.getBooleanExtra("sphyStatus", false);
            wifiInfo = intent.getParcelableExtra("wifiInfo");
            ssid = intent.getStringExtra("ssid");
            ssidIndex = intent.getIntExtra(KEY_CURRENT_SSID_INDEX, 1);
            encryptionMode = intent.getStringExtra("encryptionMode");
        }

        // The sphy label needs both support and status; otherwise index 1 shows 2.4G and any other
        // index shows 5G.
        if (supportSphy && sphyStatus) {
            wifiTypeText.setText(com.huawei.netopen.common.R.string.my_allow_wifi);
        } else {
            wifiTypeText.setText(ssidIndex == 1 ? com.huawei.netopen.common.R.string.wifi_24g : com.huawei.netopen.common.R.string.wifi_5g);
        }

        // The password field is prefilled only when a non-empty stored password exists.
        if (wifiInfo != null && !TextUtils.isEmpty(wifiInfo.getPassword())) {
            passwordInput.setText(wifiInfo.getPassword());
        }

        ssidInput.setText(ssid);
    }

    private void initView() {
        topLeftIcon = findViewById(com.huawei.netopen.common.R.id.iv_top_left);
        topRightIcon = findViewById(com.huawei.netopen.common.R.id.iv_top_right);
        topRightIcon.setImageResource(com.huawei.netopen.common.R.drawable.ic_public_confirms);
        topRightIcon.setVisibility(View.VISIBLE);

        ((TextView) findViewById(com.huawei.netopen.common.R.id.iv_top_title)).setText(com.huawei.netopen.common.R.string.setting_wifi_name_and_passwd);
        ssidInput = findViewById(com.huawei.netopen.module.wifimanager.R.id.etwc_ssid);
        showPasswordCheckBox = findViewById(com.huawei.netopen.module.wifimanager.R.id.cb_pwd_eye);
        wifiTypeText = findViewById(com.huawei.netopen.module.wifimanager.R.id.tv_wifi_type);

        passwordInput = findViewById(com.huawei.netopen.module.wifimanager.R.id.etwc_password);
        passwordInput.setInputType(129);
        passwordInput.getMyEditText().setTransformationMethod(PasswordTransformationMethod.getInstance());

        ssidInput.setPadding(0, 0, 0, 0);
        passwordInput.setPadding(0, 0, 0, 0);

        SecurityViewHelper.applySecurityEditText(passwordInput.getEdtInput());

        TextView tips = findViewById(com.huawei.netopen.module.wifimanager.R.id.tv_pwd_tips);

        tips.setText(TextUtil.getHtmlString(getString(com.huawei.netopen.common.R.string.wifi_password_rules)));
        CharSequence temp = tips.getText();
        SpannableString spannableStringBuilder = new SpannableString(temp);
        // Colours only the first character of the rendered rules text.
        spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#e54545")), 0, 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tips.setText(spannableStringBuilder);

        ssidInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Consumes only Enter key events. IME actions with a null event still get their
                // default handling.
                return event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
            }
        });

        // Reject emoji and keep the SSID within 32 bytes
        ssidInput.setFilters(new InputFilter[] {(source, start, end, dest, dstart, dend) -> {
            // An inserted chunk containing emoji is dropped whole.
            if (StringConstants.EMOJI.matcher(source)
                .find()) {
                return "";
            }
            // Builds the text as it would be after the edit and rejects the insertion if that text
            // exceeds 32 bytes. On Android the default charset is UTF-8, so 10 CJK characters use
            // 30 bytes and an eleventh (33 bytes) is refused.
            return ((dest.subSequence(0, dstart)
                .toString() + source + dest.subSequence(dend, dest.length())).getBytes(Charset.defaultCharset()).length > SSID_MAX_LENGTH) ? "" : source;
        }});
    }

    @Override
    protected int getLayoutId() {
        return com.huawei.netopen.module.wifimanager.R.layout.activity_setting_password;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initView();
        initData();
        sphyMode = WifiSettingHelper.getCurrentChannelIndex(this);
    }

    /**
     * Checks run in order: empty SSID, empty password, SSID of 1 to 32 chars, then password of 8
     * to 64 chars. For example, "abc" with a 7-char password fails on the password-rule toast.
     */
    protected boolean checkSsidAndPassword(String ssid, char[] password) {
        if (TextUtils.isEmpty(ssid)) {
            ToastUtil.show(this, getString(com.huawei.netopen.common.R.string.wifi_setting_ssid_cannot_empty));
            return false;
        } else if (SafeCleanPwdUtil.isEmpty(password)) {
            ToastUtil.show(this, getString(com.huawei.netopen.common.R.string.pw_cannot_empty));
            return false;
        }
        if (ssid.length() >= 1 && ssid.length() <= 32) {
            if (password.length >= PASSWORD_MIN_LENGTH && password.length <= PASSWORD_MAX_LENGTH) {
                return true;
            } else {
                ToastUtil.show(this, getString(com.huawei.netopen.common.R.string.netwokvisitor_psd_rule));
            }
        } else {
            ToastUtil.show(this, getString(com.huawei.netopen.common.R.string.wifi_setting_ssid_tip));
        }
        return false;
    }

    /**
     * Open mode only requires a non-empty SSID, and the password is not checked; every other mode
     * uses the full check.
     */
    protected boolean checkSsidAndPasswordForMode(String ssid, char[] password, EncryptMode encryptMode) {
        if (encryptMode == EncryptMode.OPEN) {
            if (TextUtils.isEmpty(ssid)) {
                ToastUtil.show(this, getString(com.huawei.netopen.common.R.string.wifi_setting_ssid_cannot_empty));
                return false;
            }
            return true;
        } else {
            return checkSsidAndPassword(ssid, password);
        }
    }

    /**
     * Open mode accepts any password, including null.
     */
    protected boolean checkPasswordForMode(char[] password, EncryptMode encryptMode) {
        if (encryptMode == EncryptMode.OPEN) {
            return true;
        }

        if (SafeCleanPwdUtil.isEmpty(password)) {
            ToastUtil.show(this, getString(com.huawei.netopen.common.R.string.pw_cannot_empty));
            return false;
        }

        if (password.length >= PASSWORD_MIN_LENGTH && password.length <= PASSWORD_MAX_LENGTH) {
            return true;
        } else {
            ToastUtil.show(this, getString(com.huawei.netopen.common.R.string.netwokvisitor_psd_rule));
        }
        return false;
    }

    /**
     * Counts chars, not bytes, so this limit can be looser than the input filter for multibyte
     * text.
     */
    protected boolean checkSsid(String ssid) {
        if (TextUtils.isEmpty(ssid)) {
            ToastUtil.show(this, getString(com.huawei.netopen.common.R.string.wifi_setting_ssid_cannot_empty));
            return false;
        }

        if (ssid.isEmpty() || ssid.length() > SSID_MAX_LENGTH) {
            ToastUtil.show(this, getString(com.huawei.netopen.common.R.string.wifi_setting_ssid_tip));
            return false;
        }
        return true;
    }
}
