/*
 * Collects one device's MAC, alias, serial number and, depending on the chosen authentication
 * mode, its LOID, check code or password, then submits them as a one-entry DeviceName list through
 * the maintenance SDK service. init shows or hides the auth-mode title and tip from a stored flag,
 * initViews binds the widgets and one shared text watcher, and initData pre-fills the MAC from the
 * launching intent. Every text change runs updateFinishButtonState, which truncates over-long
 * fields and enables the finish button only when the fields required by authModeValue are filled.
 * The scan icons open ScanMacAndSnActivity, whose result onActivityResult writes back into the MAC
 * or SN field. A successful submit closes this screen and ScanCodeInputActivity after a short
 * delay.
 */
package com.huawei.netopen.module.tools.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.ChoiceDialog;
import com.huawei.netopen.common.utils.app.ReportAppFunctionUtil;
import com.huawei.netopen.common.utils.app.TextUtil;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.utils.common.ErrorCode;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.DeviceName;
import com.huawei.netopen.module.tools.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.huawei.netopen.mobile.sdk.BaseResult;
import androidx.annotation.Nullable;

/**
 * 预录设备信息：录入MAC、别名、SN及认证信息后提交
 */
public class ScanCodeResultActivity extends UIActivity implements View.OnClickListener {
    private static final String TAG = ScanCodeResultActivity.class.getSimpleName();

    /**
     * onActivityResult checks only for this code and treats any other OK result as an SN scan.
     */
    private static final int REQUEST_CODE_SCAN_MAC = 100;

    private static final int REQUEST_CODE_SCAN_SN = 101;

    /**
     * Sent as the "scanType" extra; the scanner puts its result under that same value, so
     * onActivityResult reads the result back with this key.
     */
    private static final String SCAN_SN_KEY = "scan_sn";

    private static final String SCAN_MAC_KEY = "scan_mac";

    private static final String SCAN_TYPE_KEY = "scanType";

    private static final String IS_FINISH_KEY = "isFinish";

    /**
     * done() waits this long, then cancels any toast and closes both screens.
     */
    private static final int FINISH_DELAY_MILLIS = 500;

    /**
     * 17 is the colon form of a MAC: 12 hex digits plus 5 colons, as in "AA:BB:CC:DD:EE:FF".
     */
    private static final int MAC_MAX_LENGTH = 17;

    private static final int ALIAS_MAX_LENGTH = 32;

    private static final int LOID_MAX_LENGTH = 24;

    private static final int PASSWORD_MAX_LENGTH = 36;

    private static final int CHECK_CODE_MAX_LENGTH = 12;

    private static final int SN_MAX_LENGTH = 32;

    /**
     * The four AUTH_MODE_* values are positions in authModeOptions and also the authMode sent in
     * DeviceName, so their order must match the list built in initViews.
     */
    private static final int AUTH_MODE_TIP = 0;

    private static final int AUTH_MODE_LOID = 1;

    private static final int AUTH_MODE_LOID_CHECK = 2;

    private static final int AUTH_MODE_PASS = 3;

    /**
     * Characters the alias input filter refuses: angle and square brackets, parentheses, slash,
     * backslash, double quote, dot, asterisk, pipe, colon, ampersand and newline.
     */
    private static final Pattern SPECIAL_CHARS_PATTERN = Pattern.compile("[<>\\[\\]()/\\\\\".*|:&\\n]");

    private EditText macEditText;

    private EditText aliasEditText;

    private EditText loidEditText;

    private EditText checkCodeEditText;

    private EditText snEditText;

    private EditText passwordEditText;

    private TextView authModeText;

    private Button finishButton;

    private ImageView scanMacImage;

    private ImageView scanSnImage;

    private ImageView viewPasswordImage;

    private LinearLayout authModeLayout;

    private LinearLayout loidLayout;

    private LinearLayout checkCodeLayout;

    private LinearLayout passwordLayout;

    private LinearLayout snLayout;

    private View loidDivider;

    private View checkCodeDivider;

    private View passwordDivider;

    private View snDivider;

    /**
     * Dialog labels in AUTH_MODE_* order; built once in initViews.
     */
    private List<String> authModeOptions;

    /**
     * Item preselected when the auth-mode dialog reopens.
     */
    private int authModeIndex;

    /**
     * Drives the required-field check and is submitted as the auth mode; updateAuthModeViews sets
     * it to the same value as authModeIndex. Both start at 0, the tip mode.
     */
    private int authModeValue;

    /**
     * new Handler() binds to the calling thread's looper, so the close runs on that thread once
     * FINISH_DELAY_MILLIS has passed.
     */
    private void done() {
        new Handler().postDelayed(() -> {
            ScanCodeInputActivity.finishActivity();
            ToastUtil.cancel();
            finish();
        }, FINISH_DELAY_MILLIS);
    }

    /**
     * With no extras the MAC field stays empty. Setting the text fires the text watcher, which
     * refreshes the finish button.
     */
    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (null == bundle) {
            return;
        }
        String scanMac = bundle.getString("scanMac");
        macEditText.setText(scanMac);
    }

    /**
     * Must run before initData, which writes into macEditText.
     */
    private void initViews() {
        TextView tvTopTitle = findViewById(R.id.iv_top_title);
        tvTopTitle.setText(R.string.scan_code_input);
        findViewById(R.id.btn_finish).setOnClickListener(this);
        findViewById(R.id.iv_top_left).setOnClickListener(view -> finish());

        macEditText = findViewById(R.id.et_mac);
        snEditText = findViewById(R.id.et_sn);
        snLayout = findViewById(R.id.ll_sn);
        aliasEditText = findViewById(R.id.et_alias);
        authModeText = findViewById(R.id.tv_authMode);
        authModeLayout = findViewById(R.id.ll_authMode);
        authModeLayout.setOnClickListener(this);
        loidEditText = findViewById(R.id.et_loid);
        checkCodeEditText = findViewById(R.id.et_checkCode);
        passwordEditText = findViewById(R.id.et_password);
        loidLayout = findViewById(R.id.ll_loid);
        checkCodeLayout = findViewById(R.id.ll_checkcode);
        passwordLayout = findViewById(R.id.ll_password);
        loidDivider = findViewById(R.id.hl_loid);
        checkCodeDivider = findViewById(R.id.hl_checkcode);
        passwordDivider = findViewById(R.id.hl_password);
        snDivider = findViewById(R.id.hl_sn);
        finishButton = findViewById(R.id.btn_finish);

        scanMacImage = findViewById(R.id.img_scan_mac);
        scanSnImage = findViewById(R.id.img_scan_sn);
        scanMacImage.setOnClickListener(this);
        scanSnImage.setOnClickListener(this);

        viewPasswordImage = findViewById(R.id.iv_view_psd);
        viewPasswordImage.setOnClickListener(this);
        // Applies the initial masking from the eye icon's selected state; unselected means the
        // password is hidden.
        setPasswordVisible(viewPasswordImage.isSelected());

        // One watcher is shared by all six fields, so any edit re-runs the length limits and the
        // button check.
        TextUtil.CommonTextWatcher textWatcher = new TextUtil.CommonTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                updateFinishButtonState();
            }
        };
        aliasEditText.addTextChangedListener(textWatcher);
        macEditText.addTextChangedListener(textWatcher);
        loidEditText.addTextChangedListener(textWatcher);
        checkCodeEditText.addTextChangedListener(textWatcher);
        snEditText.addTextChangedListener(textWatcher);
        passwordEditText.addTextChangedListener(textWatcher);

        // The order here defines the AUTH_MODE_* indices.
        authModeOptions = Collections.unmodifiableList(
                Arrays.asList(getString(R.string.auth_mode_tip), getString(R.string.auth_mode_loid),
                        getString(R.string.auth_mode_loid_check), getString(R.string.auth_mode_pass)));

        // Rejects the whole inserted chunk when it holds any special character: pasting "a<b"
        // inserts nothing, while "ab" is kept. Returning "" drops the text.
        InputFilter filter = (source, start, end, dest, dstart, dend) -> {
            Matcher matcher = SPECIAL_CHARS_PATTERN.matcher(source);
            return matcher.find() ? "" : source;
        };
        // This replaces the alias field's filter array, so its length is held only by
        // limitEditTextLength.
        aliasEditText.setFilters(new InputFilter[]{filter});
    }

    /**
     * Accepts 12 bare hex digits, as in "001122aabbcc", or six colon-separated pairs;
     * "00-11-22-AA-BB-CC" fails. A failure also shows the incorrect-MAC toast.
     */
    private boolean isValidMac(String mac) {
        boolean isLegaMac =
                Pattern.matches("^([0-9a-fA-F]{12})|([0-9a-fA-F]{2}(:[0-9a-fA-F]{2}){5})$", mac);
        if (!isLegaMac) {
            ToastUtil.show(this, R.string.incorrect_mac);
            return false;
        }
        return true;
    }

    /**
     * Runs when a dialog item is confirmed. which must be 0 to 3, since authModeOptions.get throws
     * for any other index.
     */
    private void updateAuthModeViews(int which, View view) {
        authModeIndex = which;
        authModeText.setText(authModeOptions.get(which));
        authModeValue = which;
        // Clearing the credential fields means a hidden field never carries a value from a
        // previous mode. Each setText also fires the watcher.
        loidEditText.setText("");
        passwordEditText.setText("");
        checkCodeEditText.setText("");
        updateFinishButtonState();
        switch (authModeIndex) {
            // Tip mode hides the SN row and every credential row. LOID mode shows SN and LOID,
            // LOID_CHECK adds the check code, and PASS shows SN and password.
            case AUTH_MODE_TIP:
                snLayout.setVisibility(View.GONE);
                loidLayout.setVisibility(View.GONE);
                checkCodeLayout.setVisibility(View.GONE);
                passwordLayout.setVisibility(View.GONE);
                loidDivider.setVisibility(View.GONE);
                checkCodeDivider.setVisibility(View.GONE);
                passwordDivider.setVisibility(View.GONE);
                snDivider.setVisibility(View.GONE);
                return;
            case AUTH_MODE_LOID:
                snLayout.setVisibility(View.VISIBLE);
                loidLayout.setVisibility(View.VISIBLE);
                checkCodeLayout.setVisibility(View.GONE);
                passwordLayout.setVisibility(View.GONE);
                loidDivider.setVisibility(View.VISIBLE);
                checkCodeDivider.setVisibility(View.GONE);
                passwordDivider.setVisibility(View.GONE);
                snDivider.setVisibility(View.VISIBLE);
                return;
            case AUTH_MODE_LOID_CHECK:
                snLayout.setVisibility(View.VISIBLE);
                loidLayout.setVisibility(View.VISIBLE);
                checkCodeLayout.setVisibility(View.VISIBLE);
                passwordLayout.setVisibility(View.GONE);
                loidDivider.setVisibility(View.VISIBLE);
                checkCodeDivider.setVisibility(View.VISIBLE);
                passwordDivider.setVisibility(View.GONE);
                snDivider.setVisibility(View.VISIBLE);
                return;
            case AUTH_MODE_PASS:
                snLayout.setVisibility(View.VISIBLE);
                loidLayout.setVisibility(View.GONE);
                checkCodeLayout.setVisibility(View.GONE);
                passwordLayout.setVisibility(View.VISIBLE);
                loidDivider.setVisibility(View.GONE);
                checkCodeDivider.setVisibility(View.GONE);
                passwordDivider.setVisibility(View.VISIBLE);
                snDivider.setVisibility(View.VISIBLE);
                return;
            default:
                return;
        }
    }

    /**
     * Truncation runs first, so the checks see the cut text. When a field is cut, its setText
     * fires the watcher again; that second pass finds it within the limit.
     */
    private void updateFinishButtonState() {
        limitEditTextLength(macEditText, MAC_MAX_LENGTH);
        limitEditTextLength(aliasEditText, ALIAS_MAX_LENGTH);
        limitEditTextLength(loidEditText, LOID_MAX_LENGTH);
        limitEditTextLength(checkCodeEditText, CHECK_CODE_MAX_LENGTH);
        limitEditTextLength(snEditText, SN_MAX_LENGTH);
        limitEditTextLength(passwordEditText, PASSWORD_MAX_LENGTH);
        boolean checkResult = false;
        // MAC, alias and SN are required in every mode except the tip mode.
        boolean isAllRequiredInputNonEmpty = !TextUtils.isEmpty(macEditText.getText().toString().trim())
                && !TextUtils.isEmpty(aliasEditText.getText().toString().trim()) && !TextUtils
                .isEmpty(snEditText.getText().toString().trim());
        switch (authModeValue) {
            // The tip mode needs only MAC and alias, since the SN row is hidden there.
            case AUTH_MODE_TIP:
                checkResult = !TextUtils.isEmpty(macEditText.getText().toString().trim())
                        && !TextUtils.isEmpty(aliasEditText.getText().toString().trim());
                break;
            case AUTH_MODE_LOID:
                checkResult = isAllRequiredInputNonEmpty && !TextUtils.isEmpty(loidEditText.getText()
                        .toString()
                        .trim());
                break;
            case AUTH_MODE_LOID_CHECK:
                checkResult = isAllRequiredInputNonEmpty && !TextUtils.isEmpty(loidEditText.getText()
                        .toString()
                        .trim()) && !TextUtils.isEmpty(checkCodeEditText.getText().toString().trim());
                break;
            case AUTH_MODE_PASS:
                checkResult = isAllRequiredInputNonEmpty && !TextUtils.isEmpty(passwordEditText.getText()
                        .toString()
                        .trim());
                break;
            // An unexpected mode leaves checkResult false, so the button stays disabled.
            default:
                Logger.error(TAG, "unknown authModeValue");
                break;
        }
        finishButton.setEnabled(checkResult);
    }

    /**
     * Both callback paths dismiss the waiting screen that submit showed. Only a successful result
     * calls done() to close the screens.
     */
    private void setDeviceName(final List<DeviceName> deviceNames, final UIActivity activity) {
        ModuleFactory.getMaintenanceSDKService().setDeviceNameList(deviceNames, new Callback<BaseResult>() {
            @Override
            public void handle(BaseResult baseResult) {
                activity.dismissWaitingScreen();
                if (baseResult.isSuccess()) {
                    ToastUtil.show(activity.getApplicationContext(), com.huawei.netopen.common.R.string.operate_sucess);
                    done();
                } else {
                    ToastUtil.show(activity.getApplicationContext(), com.huawei.netopen.common.R.string.operate_failed);
                }
            }

            @Override
            public void exception(ActionException actionException) {
                activity.dismissWaitingScreen();
                Logger.error(TAG, "set device name", actionException);
                // Error code "304" shows the device-already-managed message; any other code is
                // mapped to text by ErrorCode.
                if (TextUtils.equals("304", actionException.getErrorCode())) {
                    ToastUtil.show(activity.getApplicationContext(), com.huawei.netopen.module.tools.R.string.device_managed);
                } else {
                    ToastUtil.show(activity.getApplicationContext(), ErrorCode.getErrorMsg(actionException.getErrorCode()));
                }
            }
        });
    }

    /**
     * true shows plain text through HideReturnsTransformationMethod, false masks it. The icon's
     * selected state is kept equal to this flag, and onClick toggles from it.
     */
    private void setPasswordVisible(boolean selected) {
        TransformationMethod transformationMethod =
                selected ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance();
        passwordEditText.setTransformationMethod(transformationMethod);
        viewPasswordImage.setSelected(selected);
    }

    /**
     * Usage is recorded before validation, so failed attempts are counted too.
     */
    private void submit() {
        ReportAppFunctionUtil.cacheUsedFunctionInfo("scanCode");
        String mac = macEditText.getText().toString().trim();
        // An invalid MAC stops here after isValidMac shows its toast. An empty alias returns
        // silently.
        if (!isValidMac(mac)) {
            return;
        }

        String alias = aliasEditText.getText().toString().trim();
        if (TextUtils.isEmpty(alias)) {
            return;
        }
        String sn = snEditText.getText().toString().trim();
        String loid = loidEditText.getText().toString().trim();
        String password = passwordEditText.getText().toString().trim();
        int authMode = authModeValue;
        String checkCode = checkCodeEditText.getText().toString().trim();

        List<DeviceName> deviceNames = new ArrayList<>();
        DeviceName deviceName = new DeviceName();
        // Locale.ROOT upper-casing gives "AA:BB:CC:DD:EE:FF" from "aa:bb:cc:dd:ee:ff" on any
        // device locale.
        deviceName.setMac(mac.toUpperCase(Locale.ROOT));
        deviceName.setAlias(alias);
        deviceName.setSn(sn);
        deviceName.setLoid(loid);
        deviceName.setPassword(password);
        deviceName.setAuthMode(authMode);
        deviceName.setCheckCode(checkCode);
        deviceNames.add(deviceName);

        // The waiting screen stays up until setDeviceName's callback dismisses it.
        showWaitingScreen();
        setDeviceName(deviceNames, this);
    }

    /**
     * Cancel does nothing, so the mode and fields stay unchanged; confirm routes the chosen index
     * to updateAuthModeViews.
     */
    private void showAuthModeDialog(View view) {
        new ChoiceDialog.ChoiceBuilder(this)
                .setChoiceClickCallback(new AppCommonDialog.OnChoiceClickCallback() {
                    @Override
                    public void cancel() {
                    }

                    @Override
                    public void confirm(int which) {
                        updateAuthModeViews(which, view);
                    }
                })
                .setItems(authModeOptions.toArray(new String[authModeOptions.size()]), authModeIndex)
                .setConfirmOnSelect(true)
                .setTitle(R.string.authentication_mode)
                .setNegative(getString(com.huawei.netopen.common.R.string.cancel))
                .setCancelable(true)
                .build()
                .show();
    }

    /**
     * The length is measured after trimming, and the trimmed text is written back. For example, a
     * 40-character alias keeps its first 32 characters, the cursor moves to position 32, and a
     * toast shows the limit between two text parts.
     */
    private void limitEditTextLength(EditText edit, int maxLength) {
        if (edit.getText().toString().trim().length() > maxLength) {
            edit.setText(edit.getText().toString().trim().subSequence(0, maxLength));
            edit.setSelection(maxLength);
            ToastUtil.show(this, getString(R.string.text_digits_limit) + maxLength
                    + getString(R.string.text_digits_limit_tip));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scan_code_result;
    }

    /**
     * The "supportPreRecordDeviceV2" flag only toggles the auth-mode title and tip views; the
     * auth-mode row itself is still bound in initViews.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        LinearLayout authTitleView = findViewById(R.id.authentication_mode_title);
        LinearLayout authTipView = findViewById(R.id.authentication_mode_tip);
        final boolean isShow = AppSharedPreferences.isBoolean("supportPreRecordDeviceV2");
        authTitleView.setVisibility(isShow ? View.VISIBLE : View.GONE);
        authTipView.setVisibility(isShow ? View.VISIBLE : View.GONE);
        initViews();
        initData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled scans and results without data leave both fields unchanged.
        if (null == data || resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_CODE_SCAN_MAC) {
            macEditText.setText(data.getStringExtra(SCAN_MAC_KEY));
            macEditText.requestFocus();
            // The cursor goes to the end of the scanned text so typing continues after it.
            macEditText.setSelection(macEditText.getText().length());
        } else {
            snEditText.setText(data.getStringExtra(SCAN_SN_KEY));
            snEditText.requestFocus();
            snEditText.setSelection(snEditText.getText().length());
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_finish) {
            submit();
        } else if (view.getId() == R.id.ll_authMode) {
            showAuthModeDialog(view);
        } else if (view.getId() == R.id.iv_view_psd) {
            // Toggles from the icon's current state and then moves the cursor to the end of the
            // password.
            setPasswordVisible(!viewPasswordImage.isSelected());
            passwordEditText.setSelection(passwordEditText.getText().length());
        } else if (view.getId() == R.id.img_scan_mac) {
            Intent intent = new Intent(this, ScanMacAndSnActivity.class);
            intent.putExtra(SCAN_TYPE_KEY, SCAN_MAC_KEY);
            // Both scan icons launch the same scanner activity; only the scan type and request
            // code differ.
            intent.putExtra(IS_FINISH_KEY, true);
            startActivityForResult(intent, REQUEST_CODE_SCAN_MAC);
        } else if (view.getId() == R.id.img_scan_sn) {
            Intent intent = new Intent(this, ScanMacAndSnActivity.class);
            intent.putExtra(SCAN_TYPE_KEY, SCAN_SN_KEY);
            intent.putExtra(IS_FINISH_KEY, true);
            startActivityForResult(intent, REQUEST_CODE_SCAN_SN);
        }
    }

    @Override
    protected void setStatusBar(int color, boolean isTransparent, boolean isSetTitlePadding) {
        // The color argument is ignored; the status bar is always the gray activity background.
        super.setStatusBar(com.huawei.netopen.common.R.color.bg_activity_gray, isTransparent, isSetTitlePadding);
    }
}
