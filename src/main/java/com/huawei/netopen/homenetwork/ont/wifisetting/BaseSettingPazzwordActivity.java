/*
 * Provides the shared screen for editing a Wi‑Fi name and password and the helpers its subclass
 * uses while reconnecting. init lays out the views, fills them from the launching intent, then
 * reads wifiType; readIntentExtras writes into views that initViews creates, so that order is
 * required. The SSID field filters input while it is typed, and validateInput checks the finished
 * values. createWifiConfiguration, isConnectedToSsid and the reconnect dialogs serve the
 * subclass's retry flow. Protected fields hold state the subclass reads and changes: the selected
 * band, encryption mode, retry timer and the list of WiFiInfoView entries.
 */
package com.huawei.netopen.homenetwork.ont.wifisetting;

import android.content.Intent;
import android.graphics.Color;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.netopen.R;
import com.huawei.netopen.common.sdk.entry.ShowDialogParameter;
import com.huawei.netopen.common.utils.security.SafeCleanPwdUtil;
import com.huawei.netopen.common.utils.security.SecurityViewHelper;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.AppMessageDialog;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.common.ui.view.EditTextWithClear;
import com.huawei.netopen.common.utils.app.TextUtil;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.homenetwork.common.utils.NavigationUtil;
import com.huawei.netopen.homenetwork.ont.wifisetting.view.WiFiInfoView;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.WifiInfo;
import com.huawei.netopen.common.activity.SecureBaseActivity;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;

import com.huawei.netopen.common.constants.StringConstants;

/**
 * 基本的页面展示
 */
public abstract class BaseSettingPazzwordActivity extends SecureBaseActivity implements View.OnClickListener {
    /**
     * ssid最大长度
     */
    private static final int MAX_SSID_LENGTH = 32;

    /**
     * 密码最少长度
     */
    private static final int MIN_PASSWORD_LENGTH = 8;

    /**
     * 密码最大长度
     */
    private static final int MAX_PASSWORD_LENGTH = 64;

    private static final String KEY_SSID_INDEX = "ssidIndex";

    /**
     * Android wraps SSIDs and PSKs in double quotes; this is used both to add and to strip them.
     */
    private static final String QUOTE = "\"";

    protected ImageView backButton;

    protected CheckBox pwdEyeCheckBox;

    protected ImageView confirmButton;

    protected EditTextWithClear ssidEdit;

    protected EditTextWithClear passwordEdit;

    /**
     * Gateway Wi‑Fi data from the intent; the subclass may replace it with the first view's data.
     */
    protected WifiInfo wifiInfo;

    protected String ssid;

    /**
     * 1 selects the 2.4 GHz label, other values the 5 GHz one; defaults to 1 when the intent lacks
     * it.
     */
    protected int ssidIndex;

    /**
     * Index string of the encryption mode, parsed by EncryptMode.createEncryptMode in the
     * subclass.
     */
    protected String encryptionMode;

    protected boolean sphyStatus;

    protected boolean supportSphy;

    protected String connectedMac;

    /**
     * Shared with the subclass and the tip dialog; null means no retry loop is running.
     */
    protected CountDownTimer reconnectTimer;

    protected WifiManager wifiManager;

    protected int wifiType;

    protected List<WiFiInfoView> wiFiInfoViews = new ArrayList<>();

    /**
     * 0 makes the subclass finish the page once the setting completes.
     */
    protected int pageMode = 0;

    private TextView wifiTypeView;

    /**
     * Built once and reused, so the tip never shows twice at the same time.
     */
    private AppCommonDialog reconnectDialog;

    private void readIntentExtras() {
        Intent intentData = getIntent();
        // With no intent the fields keep their defaults, but the label and text fields are still
        // filled.
        if (intentData != null) {
            connectedMac = intentData.getStringExtra("connectedMac");
            supportSphy = intentData.getBooleanExtra("isSupportSphy", false);
            sphyStatus = intentData.getBooleanExtra("sphyStatus", false);
            wifiInfo = intentData.getParcelableExtra("wifiInfo");
            ssid = intentData.getStringExtra("ssid");
            ssidIndex = intentData.getIntExtra("ssidIndex", 1);
            encryptionMode = intentData.getStringExtra("encryptionMode");
        }
        // Example: supportSphy and sphyStatus both true give the combined label whatever ssidIndex
        // is; otherwise ssidIndex 1 shows 2.4 GHz and 2 shows 5 GHz.
        wifiTypeView.setText(supportSphy && sphyStatus
            ? R.string.my_allow_wifi
            : ssidIndex == 1 ? R.string.wifi_24g : R.string.wifi_5g);
        // An empty stored password leaves the field untouched.
        if (wifiInfo != null && !TextUtils.isEmpty(wifiInfo.getPassword())) {
            passwordEdit.setText(wifiInfo.getPassword());
        }
        ssidEdit.setText(ssid);
    }

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.iv_top_left);
        confirmButton = (ImageView) findViewById(R.id.iv_top_right);
        confirmButton.setImageResource(R.drawable.ic_public_confirms);
        confirmButton.setVisibility(View.VISIBLE);
        TextView topTitleTxt = (TextView) findViewById(R.id.iv_top_title);
        topTitleTxt.setText(R.string.setting_wifi_name_and_passwd);
        ssidEdit = (EditTextWithClear) findViewById(R.id.etwc_ssid);
        pwdEyeCheckBox = (CheckBox) findViewById(R.id.cb_pwd_eye);
        wifiTypeView = (TextView) findViewById(R.id.tv_wifi_type);
        passwordEdit = (EditTextWithClear) findViewById(R.id.etwc_password);
        // Input type and transformation are both set so the password is masked by default.
        passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        passwordEdit.getMyEditText().setTransformationMethod(PasswordTransformationMethod.getInstance());
        ssidEdit.setPadding(0, 0, 0, 0);
        passwordEdit.setPadding(0, 0, 0, 0);
        SecurityViewHelper.applySecurityEditText(passwordEdit.getEdtInput());
        TextView textView = (TextView) findViewById(R.id.tv_pwd_tips);
        textView.setText(TextUtil.getHtmlString(getString(R.string.wifi_password_rules)));
        CharSequence test = textView.getText();
        Spannable spannableTextView = new SpannableString(test);
        // Only the first character of the rendered tip turns red; the tip must not be empty, or
        // setSpan throws.
        spannableTextView.setSpan(new ForegroundColorSpan(Color.parseColor("#e54545")), 0, 1,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableTextView);
        // Returns true only for an Enter key event, consuming it; everything else falls back to
        // default handling.
        ssidEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // IME actions deliver no key event
                return keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER;
            }
        });
        ssidEdit.setFilters(new InputFilter[]{
            (source, start, end, dest, dstart, dend) -> {
                // Any emoji in the inserted chunk rejects the whole chunk.
                Matcher emojiMatcher = StringConstants.EMOJI.matcher(source);
                if (emojiMatcher.find()) {
                    return "";
                }
                String destTxt = dest.toString();
                // Builds the text as it would look after the edit by replacing dest[dstart, dend)
                // with source.
                String resultingTxt = destTxt.substring(0, dstart) + source
                    + destTxt.substring(dend, destTxt.length());
                // The limit counts bytes in the default charset (UTF-8 on Android), not
                // characters: with 30 bytes typed, one 3-byte CJK character makes 33 and is
                // refused, while two ASCII letters make 32 and pass.
                int lenUt8 = resultingTxt.getBytes(Charset.defaultCharset()).length;
                if (lenUt8 > MAX_SSID_LENGTH) {
                    return "";
                }
                return source;
            }
        });
    }

    protected void dismissReconnectDialog() {
        if (reconnectDialog != null && reconnectDialog.isShowing()) {
            reconnectDialog.dismiss();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting_password;
    }

    /**
     * Reads the live connection from wifiManager, which must already be set.
     */
    public boolean isConnectedToSsid(String ssid) {
        android.net.wifi.WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        if (wifiInfo == null) {
            return false;
        }
        // Association, authentication, handshake and completed states all count, so a connection
        // still forming to the right SSID is accepted.
        switch (wifiInfo.getSupplicantState()) {
            case FOUR_WAY_HANDSHAKE:
            case GROUP_HANDSHAKE:
            case COMPLETED:
            case AUTHENTICATING:
            case ASSOCIATING:
            case ASSOCIATED:
                // The platform returns the SSID in quotes; they are removed before comparing with
                // the plain name.
                if (wifiInfo.getSSID().replace(QUOTE, "").equals(ssid)) {
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initViews();
        readIntentExtras();
        wifiType = SpeedFormatter.getWifiType(this);
    }

    /**
     * Builds a WPA-PSK profile for addNetwork: both values are wrapped in quotes, hiddenSSID lets
     * a non-broadcast name be found, and TKIP and CCMP are allowed as both pairwise and group
     * ciphers.
     */
    protected WifiConfiguration createWifiConfiguration(String ssid, String pwd) {
        WifiConfiguration wc = new WifiConfiguration();
        // Clearing the bit sets first leaves only the options set below.
        wc.allowedKeyManagement.clear();
        wc.allowedAuthAlgorithms.clear();
        wc.allowedPairwiseCiphers.clear();
        wc.allowedGroupCiphers.clear();
        wc.allowedProtocols.clear();
        wc.SSID = QUOTE + ssid + QUOTE;
        wc.preSharedKey = QUOTE + pwd + QUOTE;
        wc.hiddenSSID = true;
        wc.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
        wc.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
        wc.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
        wc.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
        wc.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
        wc.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
        wc.status = WifiConfiguration.Status.ENABLED;
        return wc;
    }

    protected void showReconnectTipDialog() {
        // Built on first use; its single button is labeled cancel but reports confirm, which stops
        // the retry timer.
        if (reconnectDialog == null) {
            ShowDialogParameter builder = new ShowDialogParameter();
            builder.setStrNo(null);
            reconnectDialog = new AppMessageDialog.Builder(this)
                .setMessage(getString(R.string.wifi_re_connect_tip))
                .setTitle(getString(R.string.notice))
                .setPositive(getString(R.string.cancel))
                .addOnClickResultCallback(new AppCommonDialog.OnClickResultCallback() {
                    @Override
                    public void cancel() {
                    }

                    @Override
                    public void confirm() {
                        if (reconnectTimer != null) {
                            reconnectTimer.cancel();
                            reconnectTimer = null;
                        }
                    }
                })
                .build();
        }
        // Shown only when not already visible, so repeated calls do not stack it.
        if (!reconnectDialog.isShowing()) {
            reconnectDialog.show();
        }
    }

    protected void showJumpToWifiSettingsDialog() {
        DialogUtil.showCommonDialog(this, getString(R.string.notice),
            getString(R.string.wifi_connect_jump_tip), new AppCommonDialog.OnClickResultCallback() {
                @Override
                public void confirm() {
                    NavigationUtil.gotoWifiSettings(BaseSettingPazzwordActivity.this);
                }
            });
    }

    /**
     * Same action as showJumpToWifiSettingsDialog, opening the system Wi‑Fi settings on confirm;
     * only the message differs.
     */
    protected void showManualReconnectDialog() {
        DialogUtil.showCommonDialog(this, getString(R.string.notice),
            getString(R.string.wifi_re_connect_hand_tip), new AppCommonDialog.OnClickResultCallback() {
                @Override
                public void confirm() {
                    NavigationUtil.gotoWifiSettings(BaseSettingPazzwordActivity.this);
                }
            });
    }

    protected boolean validateInput(String ssid, char[] password, boolean pwdNotEmpty) {
        // Checks run in a fixed order and only the first failure is shown as a toast; pwdNotEmpty
        // false skips every password check.
        int invalid = 0;
        if (TextUtils.isEmpty(ssid)) {
            invalid = R.string.wifi_setting_ssid_cannot_empty;
        } else if (pwdNotEmpty && SafeCleanPwdUtil.isEmpty(password)) {
            invalid = R.string.pw_cannot_empty;
        } else {
            // Counts characters while the input filter counts bytes, so 11 CJK characters (33
            // UTF-8 bytes) pass here.
            if (!(ssid.length() >= 1 && ssid.length() <= MAX_SSID_LENGTH)) {
                invalid = R.string.length_incorrect;
            } else if (pwdNotEmpty && !(password.length >= MIN_PASSWORD_LENGTH
                && password.length <= MAX_PASSWORD_LENGTH)) {
                // Example: a 7-character password gives wifi_password_tips; lengths 8 to 64 pass.
                invalid = R.string.wifi_password_tips;
            } else {
                return true;
            }
        }
        ToastUtil.show(this, getString(invalid));
        return false;
    }
}
