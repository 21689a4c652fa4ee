/*
 * Collects and submits a device found by scanning. The user fills or scans a MAC, picks a model
 * type from history or types it, names the device and, when an uplink device is passed in, chooses
 * an auth mode and fills its LOID, check code, register ID and SN fields. init runs initViews,
 * which also attaches the text watchers and input filters, and then initData, which loads the type
 * history and resets the auth mode. Every text change runs updateSubmitButton, which trims
 * over-long fields and enables the finish button only when the fields the current mode needs are
 * filled. submit validates the MAC, saves the type history, builds a CodeDeviceName and sends it
 * through the maintenance SDK, closing the screen shortly after a success.
 */
package com.huawei.netopen.module.tools.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson2.JSON;
import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.ChoiceDialog;
import com.huawei.netopen.common.ui.view.EditTextWithClear;
import com.huawei.netopen.common.utils.app.ReportAppFunctionUtil;
import com.huawei.netopen.common.utils.app.TextUtil;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.utils.common.ErrorCode;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.utils.tools.MacFormatter;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.CodeDeviceName;
import com.huawei.netopen.module.tools.R;
import com.huawei.netopen.module.tools.entry.CodeDevice;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.huawei.netopen.mobile.sdk.BaseResult;
import unnamed.HttpConnector;
import unnamed.JsonParser;
import androidx.annotation.Nullable;
import unnamed.SubnetSession;

/**
 * 扫码后，信息确认界面
 */
public class ConfirmCodeInfoActivity extends UIActivity implements View.OnClickListener {
    /**
     * 上行设备
     */
    public static final String EXTRA_UPLINK_ONT = "uplinkOnt";

    private static final String EXTRA_IS_FINISH = "isFinish";

    /**
     * The scan type values are also the result extra keys that onActivityResult reads back, so
     * SCAN_TYPE_MAC both requests a MAC scan and names the returned MAC.
     */
    private static final String EXTRA_SCAN_TYPE = "scanType";

    private static final String SCAN_TYPE_MAC = "scan_mac";

    private static final String SCAN_TYPE_SN = "scan_sn";

    private static final int REQUEST_CODE_SCAN_MAC = 100;

    private static final int REQUEST_CODE_SCAN_SN = 101;

    /**
     * 最多保留10条，输入type历史
     */
    private static final int MAX_HISTORY_SIZE = 10;

    /**
     * Character limits enforced by limitTextLength; 17 fits a colon-separated MAC such as
     * AA:BB:CC:DD:EE:FF, which is 12 hex digits plus 5 colons.
     */
    private static final int MAX_MAC_LENGTH = 17;

    private static final int MAX_LOID_LENGTH = 24;

    private static final int MAX_CHECK_CODE_LENGTH = 12;

    private static final int MAX_REGISTER_ID_LENGTH = 36;

    private static final int MAX_TYPE_LENGTH = 32;

    private static final int MAX_NAME_LENGTH = 32;

    private static final int MAX_SN_LENGTH = 32;

    private static final String TAG = "ConfirmCodeInfoActivity";

    /**
     * 非法字符 <>[]()/\".*|:&换行
     */
    private static final Pattern INVALID_NAME_CHARS_PATTERN = Pattern.compile("[<>\\[\\]()/\\\\\".*|:&\\n]");

    /**
     * 合法的type
     */
    private static final Pattern VALID_TYPE_PATTERN = Pattern.compile("^[A-Za-z0-9_-]{1,32}");

    /**
     * The success toast stays up for this many milliseconds before done cancels it and finishes
     * the screen.
     */
    private static final int FINISH_DELAY_MILLIS = 500;

    private ImageView topLeftImage;

    private EditText macEdit;

    private ImageView macScanImage;

    private EditText typeEdit;

    private ImageView typeSelectImage;

    private EditTextWithClear aliasEdit;

    private RelativeLayout uplinkLayout;

    private TextView uplinkText;

    private TextView authModeText;

    private RelativeLayout authModeLayoutHeader;

    private RelativeLayout authModeLayout;

    private RelativeLayout loidLayout;

    private EditText loidEdit;

    private RelativeLayout checkCodeLayout;

    private EditText checkCodeEdit;

    private RelativeLayout registerIdLayout;

    private EditText registerIdEdit;

    private RelativeLayout snLayout;

    private EditText snEdit;

    private ImageView snScanImage;

    private Button finishButton;

    /**
     * Index into authModeOptions, 0 to 3, assigned only in setAuthMode.
     */
    private int authMode;

    private List<String> authModeOptions;

    /**
     * 记录输入过的type
     */
    private List<String> typeHistory;

    /**
     * Uplink device from EXTRA_UPLINK_ONT. When it is non-null, the screen shows the uplink row,
     * uses the separate type history key, requires the auth fields and sends the uplink MAC and
     * SN.
     */
    private CodeDevice uplinkDevice;

    /**
     * Posts the close to the main thread's handler, so it runs after the delay even though the
     * success toast was just shown.
     */
    private void done() {
        new Handler().postDelayed(() -> {
            ToastUtil.cancel();

            finish();
        }, FINISH_DELAY_MILLIS);
    }

    /**
     * Reads an optional pre-scanned MAC and the uplink device, then chooses the history key and
     * the auth section's visibility by whether an uplink is present.
     */
    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String mac = bundle.getString("scanMac");
            if (mac != null) {
                macEdit.setText(MacFormatter.formatMacAddress(mac));
            }

            uplinkDevice = bundle.getParcelable(EXTRA_UPLINK_ONT);
        }

        if (uplinkDevice != null) {
            uplinkLayout.setVisibility(View.VISIBLE);
            uplinkText.setText(uplinkDevice.getAlias());
            // Wrapped in a new ArrayList so submit can add and remove entries; each case has its
            // own preferences key, so AP and gateway histories are kept apart.
            typeHistory = new ArrayList<>(JsonParser.fromJsonList(AppSharedPreferences.getString("scan_code_history_type_ap"),
                String.class));
        } else {
            // Without an uplink the whole auth mode section is hidden, and updateSubmitButton
            // skips the auth field checks.
            authModeLayoutHeader.setVisibility(View.GONE);
            typeHistory = new ArrayList<>(JsonParser.fromJsonList(AppSharedPreferences.getString("scan_code_history_type"),
                String.class));
        }
        // With no saved types there is nothing to pick, so the history picker icon is hidden.
        if (typeHistory.size() == 0) {
            typeSelectImage.setVisibility(View.GONE);
        }

        // Starts in mode 0, which hides the auth fields, clears them and refreshes the button
        // state.
        setAuthMode(0);
    }

    private void initListener() {
        TextUtil.CommonTextWatcher textWatcher = new TextUtil.CommonTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                updateSubmitButton();
            }
        };

        macEdit.addTextChangedListener(textWatcher);
        aliasEdit.addTextChangedListener(textWatcher);
        typeEdit.addTextChangedListener(textWatcher);
        loidEdit.addTextChangedListener(textWatcher);
        checkCodeEdit.addTextChangedListener(textWatcher);
        registerIdEdit.addTextChangedListener(textWatcher);
        snEdit.addTextChangedListener(textWatcher);

        // Keeps an inserted chunk only when it begins with a letter, digit, underscore or hyphen:
        // typing "A" is kept, while typing "#" inserts nothing. A deletion passes an empty source,
        // and returning "" then still lets the deletion happen.
        typeEdit.setFilters(new InputFilter[] {(source, start, end, dest, dstart, dend) -> {
            Matcher emoji = VALID_TYPE_PATTERN.matcher(source);
            if (!emoji.find()) {
                return "";
            }
            return source;
        }});

        // Drops the whole inserted chunk if it contains any listed forbidden character, e.g.
        // pasting "a/b" inserts nothing.
        aliasEdit.setFilters(new InputFilter[] {(source, start, end, dest, dstart, dend) -> {
            Matcher emoji = INVALID_NAME_CHARS_PATTERN.matcher(source);
            if (emoji.find()) {
                return "";
            }
            return source;
        }});

        // 防止别名包含换行符
        aliasEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
        // Class text without a multi-line flag, paired with the done action, makes the Enter key
        // end editing.
        aliasEdit.setRawInputType(InputType.TYPE_CLASS_TEXT);
    }

    private void initViews() {
        topLeftImage = findViewById(R.id.iv_top_left);
        TextView title = findViewById(R.id.iv_top_title);
        title.setText(R.string.device_info);

        macEdit = findViewById(R.id.et_gateway_mac);
        macScanImage = findViewById(R.id.img_gateway_mac);
        typeEdit = findViewById(R.id.et_gateway_type);
        typeSelectImage = findViewById(R.id.img_gateway_type);
        aliasEdit = findViewById(R.id.et_gateway_name);
        uplinkLayout = findViewById(R.id.rl_gateway_uplink);
        uplinkText = findViewById(R.id.tv_gateway_uplink);
        authModeText = findViewById(R.id.tv_authentication_mode);
        authModeLayoutHeader = findViewById(R.id.rl_gateway_authentication_mode);
        authModeLayout = findViewById((R.id.rl_authentication_mode));
        loidLayout = findViewById(R.id.rl_gateway_LOID);
        loidEdit = findViewById(R.id.et_gateway_LOID);
        checkCodeLayout = findViewById(R.id.rl_gateway_checkcode);
        checkCodeEdit = findViewById(R.id.et_gateway_checkcode);
        registerIdLayout = findViewById(R.id.rl_gateway_register_id);
        registerIdEdit = findViewById(R.id.et_gateway_register_id);
        snLayout = findViewById(R.id.rl_gateway_sn);
        snEdit = findViewById(R.id.et_gateway_sn);
        snScanImage = findViewById(R.id.img_gateway_sn);
        finishButton = findViewById(R.id.btn_finish);
        topLeftImage.setOnClickListener(this);
        macScanImage.setOnClickListener(this);
        typeSelectImage.setOnClickListener(this);
        authModeLayout.setOnClickListener(this);
        snScanImage.setOnClickListener(this);
        finishButton.setOnClickListener(this);
        // List order must match setAuthMode's cases, because the dialog position is used directly
        // as the mode.
        authModeOptions = Collections.unmodifiableList(Arrays.asList(getString(R.string.auth_mode_tip),
            getString(R.string.auth_mode_loid), getString(R.string.auth_mode_loid_check), getString(R.string.register_id)));

        // Listeners are attached here, before initData, so text set by initData and setAuthMode
        // already triggers updateSubmitButton.
        initListener();
    }

    /**
     * Pattern.matches needs the whole string to match one form: twelve hex digits such as
     * a1b2c3d4e5f6, or six colon-separated pairs such as A1:B2:C3:D4:E5:F6. Anything else shows a
     * toast and returns false.
     */
    private boolean isValidMac(String mac) {
        String pattern = "^([0-9a-fA-F]{12})|([0-9a-fA-F]{2}(:[0-9a-fA-F]{2}){5})$";

        if (!Pattern.matches(pattern, mac)) {
            ToastUtil.show(this, R.string.incorrect_mac);
            return false;
        }
        return true;
    }

    /**
     * Switches the auth mode, clears the mode-specific fields, rechecks the button and shows only
     * the rows that the mode needs.
     */
    private void setAuthMode(int value) {
        authMode = value;
        authModeText.setText(authModeOptions.get(authMode));

        // authMode is already updated, so the watcher runs fired by these clears check the new
        // mode. SN is not cleared and survives mode changes.
        loidEdit.setText("");
        registerIdEdit.setText("");
        checkCodeEdit.setText("");

        updateSubmitButton();

        // Values outside 0 to 3 cannot reach this switch, because authModeOptions.get above would
        // already have thrown.
        switch (authMode) {
            case 0:
                loidLayout.setVisibility(View.GONE);
                checkCodeLayout.setVisibility(View.GONE);
                registerIdLayout.setVisibility(View.GONE);
                snLayout.setVisibility(View.GONE);
                break;
            case 1:
                loidLayout.setVisibility(View.VISIBLE);
                checkCodeLayout.setVisibility(View.GONE);
                registerIdLayout.setVisibility(View.GONE);
                snLayout.setVisibility(View.VISIBLE);
                break;
            case 2:
                loidLayout.setVisibility(View.VISIBLE);
                checkCodeLayout.setVisibility(View.VISIBLE);
                registerIdLayout.setVisibility(View.GONE);
                snLayout.setVisibility(View.VISIBLE);
                break;
            case 3:
                loidLayout.setVisibility(View.GONE);
                checkCodeLayout.setVisibility(View.GONE);
                registerIdLayout.setVisibility(View.VISIBLE);
                snLayout.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Runs after every text change, and also directly from setAuthMode, to keep the finish button
     * in step with the current fields.
     */
    private void updateSubmitButton() {
        limitTextLength(macEdit, MAX_MAC_LENGTH);
        limitTextLength(typeEdit, MAX_TYPE_LENGTH);
        limitTextLength(aliasEdit, MAX_NAME_LENGTH);
        // Trimmed MAC, type and alias form the base requirement in both the AP and non-AP cases.
        boolean isAnyEmpty = HttpConnector.isAnyEmptyValue(macEdit.getText().toString().trim(), typeEdit.getText().toString().trim(),
            aliasEdit.getText().toString().trim());

        boolean isSubmitEnabled = !isAnyEmpty;

        // Auth fields count only with an uplink device. Mode 1 needs LOID and SN, mode 2 also the
        // check code, mode 3 register ID and SN, mode 0 adds nothing, and an unknown mode disables
        // the button.
        if (uplinkDevice != null) {
            limitTextLength(snEdit, MAX_SN_LENGTH);
            limitTextLength(loidEdit, MAX_LOID_LENGTH);
            limitTextLength(checkCodeEdit, MAX_CHECK_CODE_LENGTH);
            limitTextLength(registerIdEdit, MAX_REGISTER_ID_LENGTH);
            switch (authMode) {
                case 1:
                    if (isAnyEmpty || TextUtils.isEmpty(loidEdit.getText().toString().trim())
                        || TextUtils.isEmpty(snEdit.getText().toString().trim())) {
                        isSubmitEnabled = false;
                    }
                    break;
                case 2:
                    if (isAnyEmpty || TextUtils.isEmpty(loidEdit.getText().toString().trim())
                        || TextUtils.isEmpty(checkCodeEdit.getText().toString().trim())
                        || TextUtils.isEmpty(snEdit.getText().toString().trim())) {
                        isSubmitEnabled = false;
                    }
                    break;
                case 3:
                    if (isAnyEmpty || TextUtils.isEmpty(registerIdEdit.getText().toString().trim())
                        || TextUtils.isEmpty(snEdit.getText().toString().trim())) {
                        isSubmitEnabled = false;
                    }
                    break;
                case 0:
                    break;
                default:
                    Logger.error(TAG, "unknown authModeValue");
                    isSubmitEnabled = false;
                    break;
            }
        }

        finishButton.setEnabled(isSubmitEnabled);
    }

    /**
     * Shows the waiting screen until the SDK answers. Each callback path dismisses it and reports
     * the outcome through a toast on the application context.
     */
    private void submitDevice(CodeDeviceName codeDevice, final UIActivity activity) {
        showWaitingScreen();
        ModuleFactory.getMaintenanceSDKService().setCodeDevice(codeDevice, new Callback<BaseResult>() {
            @Override
            public void handle(BaseResult baseResult) {
                dismissWaitingScreen();

                if (baseResult.isSuccess()) {
                    ToastUtil.show(activity.getApplicationContext(), com.huawei.netopen.common.R.string.operate_sucess);
                    done();
                } else {
                    ToastUtil.show(activity.getApplicationContext(), com.huawei.netopen.common.R.string.operate_failed);
                }

            }

            @Override
            public void exception(ActionException e) {
                dismissWaitingScreen();
                Logger.error(TAG, "set device name", e);
                // Error code "304" gets its own message; other codes are mapped through ErrorCode.
                if (TextUtils.equals("304", e.getErrorCode())) {
                    ToastUtil.show(activity.getApplicationContext(), R.string.device_managed);
                } else {
                    ToastUtil.show(activity.getApplicationContext(), ErrorCode.getErrorMsg(e.getErrorCode()));
                }

            }
        });
    }

    /**
     * Runs the final checks, records the type and builds the request; an invalid MAC or an empty
     * alias or type stops it before anything is saved.
     */
    private void submit() {

        ReportAppFunctionUtil.cacheUsedFunctionInfo("scanCode");

        String mac = macEdit.getText().toString().trim();

        if (!isValidMac(mac)) {
            return;
        }

        // The alias is sent untrimmed, although the button check has already required the trimmed
        // alias to be non-blank.
        String alias = aliasEdit.getText().toString();

        if (TextUtils.isEmpty(alias)) {
            return;
        }

        String sn = snEdit.getText().toString().trim();

        String loid = loidEdit.getText().toString().trim();

        String registerId = registerIdEdit.getText().toString().trim();

        int tmpAuthMode = authMode;

        String checkCode = checkCodeEdit.getText().toString().trim();

        String type = typeEdit.getText().toString().trim();

        if (TextUtils.isEmpty(type)) {
            return;
        }

        // Moving a repeated type to the end keeps entries unique and puts the newest last: history
        // [a, b, c] with type b becomes [a, c, b].
        if (typeHistory.contains(type)) {

            int index = typeHistory.indexOf(type);

            typeHistory.remove(index);
        }

        // 记录type历史记录
        typeHistory.add(type);
        // With 10 entries already stored, adding an 11th pushes the list over MAX_HISTORY_SIZE,
        // and index 0 is dropped.
        if (typeHistory.size() > MAX_HISTORY_SIZE) {
            // 删除最早的一条记录
            typeHistory.remove(0);
        }

        // History is saved before the request is sent, so it is kept even when the submission
        // fails.
        if (uplinkDevice != null) {
            AppSharedPreferences.setString("scan_code_history_type_ap", JSON.toJSONString(typeHistory));
        } else {
            AppSharedPreferences.setString("scan_code_history_type", JSON.toJSONString(typeHistory));
        }

        // 创建设备，并设置别名
        CodeDeviceName codeDevice = new CodeDeviceName();

        // The MAC is sent uppercase without colons, so aa:bb:cc:dd:ee:ff becomes AABBCCDDEEFF.
        codeDevice.setMac(mac.toUpperCase(Locale.ROOT)
            .replace(":", ""));

        codeDevice.setAlias(alias);

        codeDevice.setLoid(loid);

        codeDevice.setRegisterId(registerId);

        codeDevice.setAuthMode(tmpAuthMode);

        codeDevice.setCheckCode(checkCode);

        codeDevice.setDeviceModel(type);

        // The AP case sends the uplink MAC and SN; otherwise the device is placed under the
        // current subnet path instead.
        if (uplinkDevice != null) // ap
        {
            codeDevice.setUplinkMac(uplinkDevice.getMac());
            codeDevice.setSn(sn);
        } else {
            codeDevice.setSubnetIdPath(SubnetSession.getInstance().getSubnetIdPath());
        }

        submitDevice(codeDevice, this);

    }

    /**
     * Lists the four modes with the current one preselected. Picking an item confirms at once, and
     * its position becomes the new mode through setAuthMode.
     */
    private void showAuthModeDialog(View view) {
        new ChoiceDialog.ChoiceBuilder(this).setChoiceClickCallback(new AppCommonDialog.OnChoiceClickCallback() {
            @Override
            public void confirm(int position) {
                setAuthMode(position);
            }

            @Override
            public void cancel() {
            }
        })
            .setItems(authModeOptions.toArray(new String[authModeOptions.size()]), authMode)
            .setConfirmOnSelect(true)
            .setTitle(R.string.authentication_mode)
            .setNegative(getString(com.huawei.netopen.common.R.string.cancel))
            .setCancelable(true)
            .build()
            .show();

    }

    /**
     * Offers the saved types in stored order, oldest first, with the first one preselected;
     * picking one fills typeEdit and so re-runs the button check.
     */
    private void showTypeHistoryDialog() {

        new ChoiceDialog.ChoiceBuilder(this).setChoiceClickCallback(new AppCommonDialog.OnChoiceClickCallback() {
            @Override
            public void confirm(int position) {
                typeEdit.setText(typeHistory.get(position));
            }

            @Override
            public void cancel() {
            }
        })
            .setItems(typeHistory.toArray(new String[typeHistory.size()]), 0)
            .setConfirmOnSelect(true)
            .setTitle(R.string.choose_type)
            .setNegative(getString(com.huawei.netopen.common.R.string.cancel))
            .setCancelable(true)
            .build()
            .show();
    }

    /**
     * Cuts the text to limit characters, moves the cursor to the end and shows a toast with the
     * limit: 18 characters pasted into the MAC field keep the first 17. The setText fires the
     * watcher again and re-enters updateSubmitButton, but that pass finds the text at the limit
     * and changes nothing.
     */
    private void limitTextLength(EditText editText, int limit) {
        if (editText.getText()
            .toString()
            .length() > limit) {

            editText.setText(editText.getText()
                .toString()
                .subSequence(0, limit));
            editText.setSelection(limit);
            ToastUtil.show(this,
                getString(R.string.text_digits_limit) + limit + getString(R.string.text_digits_limit_tip));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_confirm_code_info;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // initViews must come first: initData writes to views and calls setAuthMode, which reads
        // authModeOptions.
        initViews();

        initData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Results without data are ignored, whatever their result code.
        if (data == null) {
            return;
        }

        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_SCAN_MAC) {

                macEdit.setText(MacFormatter.formatMacAddress(data.getStringExtra(SCAN_TYPE_MAC)));
                macEdit.requestFocus();
                macEdit.setSelection(macEdit.getText()
                    .length());
            } else {
                // Any request code other than REQUEST_CODE_SCAN_MAC is treated as an SN scan.
                snEdit.setText(data.getStringExtra(SCAN_TYPE_SN));
                snEdit.requestFocus();
                snEdit.setSelection(snEdit.getText()
                    .length());
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_top_left) {
            finish();
        } else if (view.getId() == R.id.img_gateway_mac) {
            // Tells the scanner which value to scan; its result comes back through
            // onActivityResult under REQUEST_CODE_SCAN_MAC.
            Intent intent = new Intent(this, ScanMacAndSnActivity.class);
            intent.putExtra(EXTRA_SCAN_TYPE, SCAN_TYPE_MAC);
            intent.putExtra(EXTRA_IS_FINISH, true);
            startActivityForResult(intent, REQUEST_CODE_SCAN_MAC);
        } else if (view.getId() == R.id.img_gateway_type) {
            showTypeHistoryDialog();
        } else if (view.getId() == R.id.rl_authentication_mode) {
            showAuthModeDialog(view);
        } else if (view.getId() == R.id.img_gateway_sn) {
            Intent intent = new Intent(this, ScanMacAndSnActivity.class);
            intent.putExtra(EXTRA_SCAN_TYPE, SCAN_TYPE_SN);
            intent.putExtra(EXTRA_IS_FINISH, true);
            startActivityForResult(intent, REQUEST_CODE_SCAN_SN);
        } else if (view.getId() == R.id.btn_finish) {
            submit();
        }
    }
}
