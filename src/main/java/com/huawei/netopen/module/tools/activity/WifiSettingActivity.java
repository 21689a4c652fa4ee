/*
 * Collects a Wi-Fi SSID and password, either typed in or taken from a scanned code, checks them,
 * and after the user confirms sends them to the current device as SSID index 1 with mixed
 * WPA2/WPA-PSK and dual-band combine on. Whether that SDK call succeeds or fails, a Timer-driven
 * loop asks WiFiControl to join the new network. The network callback either reports a connection,
 * which opens device discovery, or reports unavailability, which schedules another try five
 * seconds later. Tries stop after sixty seconds from confirmation, and then the failure screen
 * opens. retryTimer and connectStartTime are shared by the confirm, retry and teardown paths, and
 * a null timer means no loop is running.
 */
package com.huawei.netopen.module.tools.activity;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.netopen.common.activity.SecureBaseActivity;
import com.huawei.netopen.common.constants.StringConstants;
import com.huawei.netopen.common.globalconf.BaseApplication;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.common.ui.view.EditTextWithClear;
import com.huawei.netopen.common.utils.app.IntentUtil;
import com.huawei.netopen.common.utils.app.TextUtil;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.common.utils.security.PasswordComplexCheck;
import com.huawei.netopen.common.utils.security.SafeCleanPwdUtil;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.DualbandCombineStatus;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.EncryptMode;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.SetWifiInfoResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.WifiInfo;
import com.huawei.netopen.module.tools.R;
import com.huawei.netopen.module.tools.util.WiFiControl;

import java.util.Timer;
import java.util.TimerTask;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import unnamed.SensitiveLogger;

public class WifiSettingActivity extends SecureBaseActivity {

    private static final String TAG = WifiSettingActivity.class.getSimpleName();
    /**
     * Matched in onActivityResult to tell a returning scan from other results.
     */
    public static final int REQUEST_CODE_SCAN = 100;
    protected static final String REQUEST_SCAN_CODE_EXTRA = "REQUEST_SCAN_CODE";


    /**
     * Sent both inside the WifiInfo and as the setWifiInfo argument, so the two always agree.
     */
    private static final int SSID_INDEX = 1;
    /**
     * 60s
     */
    private static final long CONNECT_TIMEOUT_MS = 60 * 1000;

    /**
     * 5s
     */
    private static final long RETRY_DELAY_MS = 5 * 1000;
    private static final int MAX_SSID_LENGTH = 32;
    /**
     * The password length must be between 8 and 64 inclusive, counted after trimming.
     */
    private static final int MIN_PASSWORD_LENGTH = 8;
    private static final int MAX_PASSWORD_LENGTH = 64;

    private static final int DUAL_BAND_MODE = 2;


    private EditTextWithClear ssidEdit;

    private EditTextWithClear passwordEdit;

    private CheckBox passwordEyeCheckBox;

    private LinearLayout scanLayout;

    private CheckBox oldOffCheckBox;

    private Button nextButton;

    private Button skipButton;

    /**
     * Filled either by parseBarcode or by onNextClicked, and read later on the timer thread when a
     * join is tried.
     */
    private String ssid;

    private String password;

    /**
     * Created only on dialog confirm; scheduleWifiRetry does nothing while it is null, so setting
     * it to null stops the loop.
     */
    private Timer retryTimer;

    /**
     * Uptime taken at confirm, so the sixty-second limit includes the time the SDK call takes.
     */
    private long connectStartTime;

    /**
     * One instance is built in initData and passed to every join attempt.
     */
    private ConnectivityManager.NetworkCallback networkCallback;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_business_begin_wifi_setting;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initView();
        initData();
        initListener();
    }

    private InputFilter createEmojiFilter() {
        // If the inserted text contains any emoji match, the whole insertion is dropped, not only
        // the emoji; otherwise the source is kept unchanged.
        return (source, start, end, dest, dstart, dend) -> StringConstants.EMOJI.matcher(source).find() ? "" : source;
    }

    private void initView() {
        findViewById(R.id.iv_top_left).setOnClickListener(view -> finish());

        TextView titleView = findViewById(R.id.iv_top_title);
        titleView.setText(com.huawei.netopen.common.R.string.wifi_setting);

        ssidEdit = findViewById(R.id.et_ssid);
        passwordEdit = findViewById(R.id.et_pazzword);
        passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        passwordEdit.applySecurityEditText();
        TextView passwordText = findViewById(R.id.tv_pwd_tips);
        passwordText.setText(TextUtil.getHtmlString(getString(com.huawei.netopen.common.R.string.wifi_password_rules)));
        passwordEyeCheckBox = findViewById(R.id.cb_password_eye);
        scanLayout = findViewById(R.id.ll_scan);
        oldOffCheckBox = findViewById(R.id.cb_old_off);
        nextButton = findViewById(R.id.btn_next);
        skipButton = findViewById(R.id.btn_skip);
    }

    private void initData() {
        // onAvailable ends the loop through onWifiConnected; onUnavailable asks for another try
        // after RETRY_DELAY_MS.
        networkCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(@NonNull Network network) {
                onWifiConnected();
            }

            @Override
            public void onUnavailable() {
                SensitiveLogger.warn(TAG, "Network onUnavailable");
                scheduleWifiRetry(RETRY_DELAY_MS);
            }
        };
    }

    private void initListener() {
        ssidEdit.addTextChangedListener(new TextUtil.CommonTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // Any change that leaves more than 32 characters is cut back to 32.
                if (editable.length() > MAX_SSID_LENGTH) {
                    ssidEdit.getEditableText().delete(MAX_SSID_LENGTH, editable.length());
                    ssidEdit.setLength(MAX_SSID_LENGTH);
                }
            }
        });
        passwordEyeCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            passwordEdit.setTransformationMethod(getTransformationMethod(isChecked));
            // Puts the caret at the trimmed length, so for "abcd " (five characters) it lands
            // before the trailing space.
            passwordEdit.setSelection(passwordEdit.getText().toString().trim().length());
        });

        scanLayout.setOnClickListener(view -> {
            Intent intent = new Intent(this, ScanGatewayActivity.class);
            intent.putExtra(REQUEST_SCAN_CODE_EXTRA, true);
            startActivityForResult(intent, REQUEST_CODE_SCAN);
        });

        oldOffCheckBox.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            // Next is enabled only while the box is checked; the selected state is flipped on
            // every change to follow it.
            oldOffCheckBox.setSelected(!oldOffCheckBox.isSelected());
            nextButton.setEnabled(isChecked);

        });

        nextButton.setOnClickListener(view -> onNextClicked());
        skipButton.setOnClickListener(view -> {
            // Goes to discovery without sending any settings.
            IntentUtil.goActivity(this, DiscoverDeviceActivity.class);

        });

        // setFilters replaces any filters already on the field with the emoji filter alone.
        ssidEdit.setFilters(new InputFilter[] { createEmojiFilter() });
    }

    private TransformationMethod getTransformationMethod(boolean isChecked) {
        return isChecked ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_SCAN) {
            // A cancelled scan or missing data is only logged, and the fields are left as they
            // were.
            if (resultCode != RESULT_OK || data == null) {
                SensitiveLogger.errorFormat(TAG, "onActivityResult REQUEST_CODE_SCAN error, resultCode= %s",
                        resultCode);
                return;
            }

            String barcode = data.getStringExtra("barcode_info");
            parseBarcode(barcode);
        }
    }

    /**
     * Splits on ";" and takes the text after "S:" and "P:"; a later field with the same prefix
     * overwrites an earlier one. For example, "S:home;P:abcd1234" gives SSID home and password
     * abcd1234. Both prefixes are needed, and the values are neither trimmed nor length-checked
     * here.
     */
    private void parseBarcode(String barcodeInfo) {
        if (StringUtils.isEmpty(barcodeInfo)) {
            SensitiveLogger.debug(TAG, "barcodeInfo is empty");
            return;
        }

        String scanSsid = null;
        String scanPasswords = null;
        String[] info = barcodeInfo.split(";");
        for (String i : info) {
            if (i.startsWith("S:")) {
                scanSsid = i.substring(2);
            }

            if (i.startsWith("P:")) {
                scanPasswords = i.substring(2);
            }
        }

        if (scanSsid == null || scanPasswords == null) {
            SensitiveLogger.errorFormat(TAG, "parseBarcode error, scanSsid : %s", scanSsid);
            return;
        }

        ssid = scanSsid;
        password = scanPasswords;

        ssidEdit.setText(ssid);
        passwordEdit.setText(password);

        // After a scan the user must tick the old-off box before Next is enabled again.
        oldOffCheckBox.setVisibility(View.VISIBLE);
        nextButton.setEnabled(false);
    }


    private void onNextClicked() {
        // The trimmed field text replaces any scanned values, so validation always checks what is
        // on screen.
        ssid = ssidEdit.getText().toString().trim();
        password = passwordEdit.getText().toString().trim();
        if (!validateInput()) {
            return;
        }

        showConfirmDialog();
    }


    /**
     * Cancelling and clearing the timer makes any later onUnavailable call a no-op; the activity
     * itself stays open under discovery.
     */
    private void onWifiConnected() {
        dismissWaitingScreen();
        if (retryTimer != null) {
            retryTimer.cancel();
            retryTimer = null;
        }
        startActivity(new Intent(this, DiscoverDeviceActivity.class));
    }


    /**
     * Returns at once when no loop is running. Otherwise, for example, with confirmation at uptime
     * 1,000 and a check at 62,001, the elapsed 61,001 exceeds 60,000, so the loop stops and the
     * failure screen opens. Below the limit, one join try is scheduled after the delay.
     */
    private void scheduleWifiRetry(long delay) {
        if (retryTimer == null) {
            return;
        }

        if (SystemClock.uptimeMillis() - connectStartTime > CONNECT_TIMEOUT_MS) {
            retryTimer.cancel();
            retryTimer = null;
            startActivity(new Intent(this, FailedBusinessBeginActivity.class));
            return;
        }
        retryTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                showWaitingScreen();
                WiFiControl.getInstance(WifiSettingActivity.this)
                        .connectToNetwork(ssid, password.toCharArray(), WiFiControl.WifiCapability.WIFI_CIPHER_WPA,
                                networkCallback, null);
            }
        }, delay);
    }

    /**
     * Checks run in this order and stop at the first failure with its own toast; for example, a
     * seven-character password fails the length rule.
     */
    protected boolean validateInput() {
        if (TextUtils.isEmpty(ssid)) {
            ToastUtil.show(this, getString(com.huawei.netopen.common.R.string.wifi_setting_ssid_cannot_empty));
            return false;
        }

        if (TextUtils.isEmpty(password)) {
            ToastUtil.show(this, getString(com.huawei.netopen.common.R.string.pw_cannot_empty));
            return false;
        }

        int pValue = password.length();
        if (pValue < MIN_PASSWORD_LENGTH || pValue > MAX_PASSWORD_LENGTH) {
            ToastUtil.show(this, getString(com.huawei.netopen.common.R.string.wifi_password_tips));
            return false;
        }
        return true;
    }

    private void showConfirmDialog() {
        StringBuilder sb = new StringBuilder();
        // The complexity warning is added when the password equals the SSID or fails the common
        // complexity check, but the user can still confirm.
        if (ssid.equals(password)
                || !PasswordComplexCheck.checkCommonComplexValid(SafeCleanPwdUtil.toChars(password))) {
            sb.append(getString(com.huawei.netopen.common.R.string.checked_pw_complex)).append("\n\n");
        }
        sb.append(getString(com.huawei.netopen.common.R.string.wifi_setting_tip));
        DialogUtil.showCommonDialog(WifiSettingActivity.this, getString(com.huawei.netopen.common.R.string.notice),
                sb.toString(),

                new AppCommonDialog.OnClickResultCallback() {
                    @Override
                    public void confirm() {
                        // The timer and start time must be set before sendWifiSettings, because
                        // its callback calls scheduleWifiRetry, which returns at once while the
                        // timer is null.
                        retryTimer = new Timer();
                        connectStartTime = SystemClock.uptimeMillis();
                        sendWifiSettings();
                    }
                });

    }
    /**
     * Both callbacks dismiss the waiting screen and start the join loop with no delay, so the
     * phone tries the new network even when the SDK reports an exception.
     */
    private void sendWifiSettings() {
        String deviceId = BaseApplication.getInstance().getCurrentDeviceId();
        WifiInfo wifiInfoRequestData = new WifiInfo();
        wifiInfoRequestData.setSsidIndex(SSID_INDEX);
        wifiInfoRequestData.setSsid(ssid);
        wifiInfoRequestData.setPassword(password);
        wifiInfoRequestData.setEncrypt(EncryptMode.MIXD_WPA2_WPA_PSK);
        wifiInfoRequestData.setEnable(true);
        wifiInfoRequestData.setSsidAdvertisementEnabled(true);
        wifiInfoRequestData.setDualbandCombine(DualbandCombineStatus.DUALBAND_COMBINE_ON);

        showWaitingScreen();
        ModuleFactory.getSDKService()
                .setWifiInfo(deviceId, SSID_INDEX, wifiInfoRequestData, new Callback<SetWifiInfoResult>() {
                    @Override
                    public void handle(SetWifiInfoResult result) {
                        dismissWaitingScreen();
                        scheduleWifiRetry(0);
                    }

                    @Override
                    public void exception(ActionException e) {
                        dismissWaitingScreen();
                        scheduleWifiRetry(0);
                    }
                });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any scheduled join try from running after the activity is gone.
        if (retryTimer != null) {
            retryTimer.cancel();
            retryTimer = null;
        }
    }
}
