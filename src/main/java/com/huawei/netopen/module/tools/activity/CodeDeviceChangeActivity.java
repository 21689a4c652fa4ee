/*
 * Shows and edits one scanned network device, then saves it or deletes it through the maintenance
 * SDK service. The intent supplies the device and, optionally, an uplink ONT, and the presence of
 * that uplink switches the whole screen between AP mode and gateway mode. In AP mode it shows the
 * authentication-mode row and uses a separate type-history key, and it sends the uplink MAC and
 * SN; gateway mode sends the subnet id path instead. Every text change re-runs the finish-button
 * check, and a successful save or delete finishes with a result code that tells the caller which
 * mode was used. init must build the views and auth-mode labels before loading data, and attach
 * watchers and filters last.
 */
package com.huawei.netopen.module.tools.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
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
import com.huawei.netopen.common.ui.dialog.DialogUtil;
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

import unnamed.HttpConnector;
import com.huawei.netopen.mobile.sdk.BaseResult;
import unnamed.JsonConverter;
import androidx.annotation.Nullable;
import unnamed.SubnetSession;

public class CodeDeviceChangeActivity extends UIActivity implements View.OnClickListener {
    /**
     * Intent key for the CodeDevice being edited; its fields prefill the form and its MAC is the
     * one deleted.
     */
    public static final String EXTRA_DEVICE_ITEM = "deviceItem";

    /**
     * Intent key for the uplink ONT; when it is present the screen treats the device as an AP
     * behind that ONT.
     */
    public static final String EXTRA_UPLINK_ONT = "uplinkOnt";

    private static final String TAG = "CodeDeviceChangeActivity";

    /**
     * Request code for the SN scan screen, matched in onActivityResult.
     */
    private static final int REQUEST_SCAN_SN = 101;

    private static final String EXTRA_IS_FINISH = "isFinish";

    private static final String EXTRA_SCAN_TYPE = "scanType";

    private static final String EXTRA_SCAN_SN = "scan_sn";

    /**
     * Used by the alias input filter: any inserted chunk holding one of < > [ ] ( ) / \ " . * | :
     * & or a newline is dropped whole.
     */
    private static final Pattern INVALID_CHARS_PATTERN = Pattern.compile("[<>\\[\\]()/\\\\\".*|:&\\n]");

    /**
     * Used by the gateway-type input filter with find(), so an inserted chunk is kept only when it
     * starts with a letter, digit, underscore or hyphen.
     */
    private static final Pattern VALID_GATEWAY_TYPE_PATTERN = Pattern.compile("^[A-Za-z0-9_-]{1,32}");

    /**
     * Result code set after a gateway-mode save or delete; RESULT_AP_DONE is used instead when an
     * uplink ONT is present.
     */
    private static final int RESULT_DONE = 103;

    private static final int RESULT_AP_DONE = 104;

    private static final int DONE_DELAY_MILLIS = 500;

    private static final int MAX_ALIAS_LENGTH = 32;

    private static final int MAX_SN_LENGTH = 32;

    private static final int MAX_LOID_LENGTH = 24;

    private static final int CHECK_CODE_MAX_LENGTH = 12;

    private static final int MAX_REGISTER_ID_LENGTH = 36;

    private static final int MAX_GATEWAY_TYPE_LENGTH = 32;

    /**
     * Cap on remembered gateway types; the oldest entry is dropped once an 11th is added.
     */
    private static final int MAX_HISTORY_SIZE = 10;

    private static final String UNKNOWN_AUTH_MODE_MSG = "unknown authModeValue";

    /**
     * Index into authModes, from 0 to 3; it is set only by selectAuthMode and is sent as-is as the
     * auth mode.
     */
    private int authMode;

    /**
     * Recently used gateway types, oldest first, newest last; loaded in initData from the
     * preference key for the current mode.
     */
    private List<String> history;

    /**
     * Null in gateway mode; non-null selects AP mode for validation, saving, deleting and the
     * result code.
     */
    private CodeDevice uplinkOnt;

    private CodeDevice device;

    private ImageView topLeftIcon;

    private ImageView topRightIcon;

    private EditText gatewayTypeEdit;

    private ImageView gatewayTypeIcon;

    private EditText aliasEdit;

    private EditText gatewayMacEdit;

    private TextView macText;

    private RelativeLayout uplinkLayout;

    private TextView uplinkText;

    private RelativeLayout authModeRowLayout;

    private TextView authModeText;

    private RelativeLayout authModeLayout;

    private RelativeLayout loidLayout;

    private EditText loidEdit;

    private RelativeLayout checkCodeLayout;

    private EditText checkCodeEdit;

    private RelativeLayout registerIdLayout;

    private EditText registerIdEdit;

    private RelativeLayout snLayout;

    private EditText snEdit;

    private ImageView snScanIcon;

    private Button finishButton;

    /**
     * Display labels for the four auth modes, built in initViews; list positions are the auth-mode
     * values.
     */
    private List<String> authModes;




    @Override
    protected int getLayoutId() {
        return R.layout.activity_confirm_code_info;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Pan mode moves the window so the focused field stays above the keyboard instead of
        // resizing the form.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // initViews must run first because initData reads authModes and the views that initViews
        // looks up.
        initViews();
        initData();
        // Listeners are attached after the form is prefilled, so filters do not apply to the
        // loaded values and watchers do not fire for them.
        initListener();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled scan or a result with no data leaves the SN field unchanged.
        if (data == null || resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_SCAN_SN) {
            // Fills the SN from the scanner, then puts the caret at its end so the user can keep
            // typing.
            setTextIfPresent(snEdit, data.getStringExtra(EXTRA_SCAN_SN));
            snEdit.requestFocus();
            snEdit.setSelection(snEdit.getText().length());
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_top_left) {
            this.finish();

        } else if (view.getId() == R.id.img_gateway_type) {
            showHistoryDialog();

        } else if (view.getId() == R.id.rl_authentication_mode) {
            showAuthModeDialog(view);

        } else if (view.getId() == R.id.img_gateway_sn) {
            Intent intent = new Intent(this, ScanMacAndSnActivity.class);
            // Asks the scan screen for an SN and flags it to finish itself after one result, which
            // returns through REQUEST_SCAN_SN.
            intent.putExtra(EXTRA_SCAN_TYPE, EXTRA_SCAN_SN);
            intent.putExtra(EXTRA_IS_FINISH, true);
            startActivityForResult(intent, REQUEST_SCAN_SN);

        } else if (view.getId() == R.id.btn_finish) {
            submitDeviceInfo();
        }
    }

    /**
     * Stores the chosen mode, shows its label and re-checks the button before showing only the
     * fields that mode needs; for example, position 2 shows LOID, check code and SN and hides
     * register id.
     */
    private void selectAuthMode(int position) {
        authMode = position;
        authModeText.setText(authModes.get(position));
        refreshFinishButton();
        // auth modes are indexes into authModes: 0 tip, 1 LOID, 2 LOID + check code, 3 register id
        switch (authMode) {
            case 2:
                loidLayout.setVisibility(View.VISIBLE);
                checkCodeLayout.setVisibility(View.VISIBLE);
                registerIdLayout.setVisibility(View.GONE);
                snLayout.setVisibility(View.VISIBLE);
                break;
            case 1:
                loidLayout.setVisibility(View.VISIBLE);
                checkCodeLayout.setVisibility(View.GONE);
                registerIdLayout.setVisibility(View.GONE);
                snLayout.setVisibility(View.VISIBLE);
                break;
            case 3:
                loidLayout.setVisibility(View.GONE);
                checkCodeLayout.setVisibility(View.GONE);
                registerIdLayout.setVisibility(View.VISIBLE);
                snLayout.setVisibility(View.VISIBLE);
                break;
            case 0:
                loidLayout.setVisibility(View.GONE);
                checkCodeLayout.setVisibility(View.GONE);
                registerIdLayout.setVisibility(View.GONE);
                snLayout.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Decides whether Finish is enabled. It first cuts over-long fields, and because setText
     * inside limitInputLength fires the text watcher again, that nested call sees text within the
     * limit and does not loop.
     */
    private void refreshFinishButton() {
        limitInputLength(aliasEdit, MAX_ALIAS_LENGTH);
        limitInputLength(gatewayTypeEdit, MAX_GATEWAY_TYPE_LENGTH);
        // Starts from the isAnyEmptyValue check on the trimmed type and alias; in gateway mode
        // this is the whole rule, because the auth-mode fields are only checked in AP mode.
        boolean isFinishEnable = !HttpConnector
                .isAnyEmptyValue(gatewayTypeEdit.getText().toString().trim(), aliasEdit.getText().toString().trim());
        if (uplinkOnt != null) {
            limitInputLength(snEdit, MAX_SN_LENGTH);
            limitInputLength(loidEdit, MAX_LOID_LENGTH);
            limitInputLength(checkCodeEdit, CHECK_CODE_MAX_LENGTH);
            limitInputLength(registerIdEdit, MAX_REGISTER_ID_LENGTH);
            // In AP mode each auth mode adds its own required fields; for example, mode 3 with an
            // empty register id disables the button even when type, alias and SN are filled.
            switch (authMode) {
                case 2:
                    if (isFinishEnable && !TextUtils.isEmpty(loidEdit.getText().toString().trim()) && !TextUtils
                            .isEmpty(checkCodeEdit.getText().toString().trim()) && !TextUtils
                            .isEmpty(snEdit.getText().toString().trim())) {
                        isFinishEnable = true;
                    } else {
                        isFinishEnable = false;
                    }
                    break;
                case 1:
                    if (isFinishEnable && !TextUtils.isEmpty(loidEdit.getText().toString().trim()) && !TextUtils
                            .isEmpty(snEdit.getText().toString().trim())) {
                        isFinishEnable = true;
                    } else {
                        isFinishEnable = false;
                    }
                    break;
                case 3:
                    if (isFinishEnable && !TextUtils.isEmpty(registerIdEdit.getText().toString().trim()) && !TextUtils
                            .isEmpty(snEdit.getText().toString().trim())) {
                        isFinishEnable = true;
                    } else {
                        isFinishEnable = false;
                    }
                    break;
                // Leaves the type-and-alias result unchanged.
                case 0:
                    // no extra fields are required for the tip mode
                    break;
                default:
                    // An index outside 0 to 3 logs and keeps the button disabled.
                    Logger.error(TAG, UNKNOWN_AUTH_MODE_MSG);
                    isFinishEnable = false;
                    break;
            }
        }
        finishButton.setEnabled(isFinishEnable);
    }

    /**
     * Null values are skipped so a missing field on the device never clears what is already typed.
     */
    private void setTextIfPresent(EditText view, String value) {
        if (value != null) {
            view.setText(value);
        }
    }

    /**
     * Runs when Finish is pressed: it checks the MAC, alias and type, updates the type history,
     * builds the request and hands it to saveDevice.
     */
    private void submitDeviceInfo() {
        ReportAppFunctionUtil.cacheUsedFunctionInfo("scanCode");
        String macPlain = macText.getText().toString().trim();

        // isValidMac shows its own toast when the MAC fails.
        if (!isValidMac(macPlain)) {
            return;
        }

        // The alias is sent untrimmed, while the other text fields are trimmed.
        String alias = aliasEdit.getText().toString();
        if (TextUtils.isEmpty(alias)) {
            return;
        }

        // LOID, register id, check code and SN are read whether or not their rows are visible, so
        // hidden fields still send whatever text they hold.
        String gatewaySn = snEdit.getText().toString().trim();
        String loid = loidEdit.getText().toString().trim();
        String registerId = registerIdEdit.getText().toString().trim();
        int authModeValue = authMode;
        String checkCode = checkCodeEdit.getText().toString().trim();
        String type = gatewayTypeEdit.getText().toString().trim();
        if (TextUtils.isEmpty(type)) {
            return;
        }
        // Moves the type to the newest end. For example, [A, B, C] with type B becomes [A, C, B],
        // and a repeated type never creates a duplicate.
        if (history.contains(type)) {
            history.remove(history.indexOf(type));
        }
        history.add(type);
        // At most one entry is added per call, so removing index 0 once keeps the list at 10.
        if (history.size() > MAX_HISTORY_SIZE) {
            history.remove(0);
        }
        // AP and gateway histories are stored under separate keys as a JSON array, so each mode
        // suggests only its own types.
        if (uplinkOnt != null) {
            AppSharedPreferences.setString("scan_code_history_type_ap", JSON.toJSONString(history));
        } else {
            AppSharedPreferences.setString("scan_code_history_type", JSON.toJSONString(history));
        }
        CodeDeviceName deviceName = new CodeDeviceName();
        // Sends the MAC as upper-case hex with no colons, so "aa:bb:cc:dd:ee:ff" becomes
        // "AABBCCDDEEFF".
        deviceName.setMac(macPlain.toUpperCase(Locale.ROOT).replace(":", ""));
        deviceName.setAlias(alias);
        deviceName.setLoid(loid);
        deviceName.setRegisterId(registerId);
        deviceName.setAuthMode(authModeValue);
        deviceName.setCheckCode(checkCode);
        deviceName.setDeviceModel(type);
        // An AP is linked to its uplink ONT by MAC and carries an SN. A gateway instead carries
        // the current subnet id path from SubnetSession.
        if (uplinkOnt != null) {
            deviceName.setUplinkMac(uplinkOnt.getMac());
            deviceName.setSn(gatewaySn);
        } else {
            deviceName.setSubnetIdPath(SubnetSession.getInstance().getSubnetIdPath());
        }
        saveDevice(deviceName, this);
    }

    /**
     * Asks for confirmation with a tip that matches the mode, then deletes the intent's device by
     * its colon-free MAC with type "AP" or "ONT".
     */
    private void confirmDelete() {
        int tipId = uplinkOnt == null ? R.string.delete_ont_device_tip
                : com.huawei.netopen.common.R.string.delete_device_tip;
        DialogUtil.showCommonDialog(CodeDeviceChangeActivity.this, com.huawei.netopen.common.R.string.notice, tipId,
                new AppCommonDialog.OnClickResultCallback() {
                    @Override
                    public void confirm() {
                        if (uplinkOnt != null) {
                            deleteDevice(device.getMac().replace(":", ""), "AP");
                        } else {
                            deleteDevice(device.getMac().replace(":", ""), "ONT");
                        }
                    }

                    @Override
                    public void cancel() {
                    }
                });
    }

    private void showAuthModeDialog(View authModeLayout) {
        ChoiceDialog.ChoiceBuilder choiceBuilder = new ChoiceDialog.ChoiceBuilder(CodeDeviceChangeActivity.this)
                .setChoiceClickCallback(new AppCommonDialog.OnChoiceClickCallback() {
                    @Override
                    public void cancel() {
                    }

                    @Override
                    public void confirm(int position) {
                        selectAuthMode(position);
                    }
                });
        // Preselects the current mode and applies a choice as soon as it is tapped, through
        // selectAuthMode.
        choiceBuilder.setItems(authModes.toArray(new String[authModes.size()]), authMode).setConfirmOnSelect(true)
                .setTitle(R.string.authentication_mode)
                .setNegative(getString(com.huawei.netopen.common.R.string.cancel)).setCancelable(true)
                .build().show();
    }

    /**
     * Lists the stored types; since the newest is last, the preselected index 0 is the oldest
     * entry. A tap copies that type into the type field, which the text watcher then re-checks.
     */
    private void showHistoryDialog() {
        ChoiceDialog.ChoiceBuilder choiceBuilder = new ChoiceDialog.ChoiceBuilder(CodeDeviceChangeActivity.this)
                .setChoiceClickCallback(new AppCommonDialog.OnChoiceClickCallback() {
                    @Override
                    public void cancel() {
                    }

                    @Override
                    public void confirm(int position) {
                        setTextIfPresent(gatewayTypeEdit, history.get(position));
                    }
                });
        choiceBuilder.setItems(history.toArray(new String[history.size()]), 0).setConfirmOnSelect(true)
                .setTitle(R.string.choose_type).setNegative(getString(com.huawei.netopen.common.R.string.cancel))
                .setCancelable(true).build()
                .show();
    }

    /**
     * Truncates to limitLength characters, moves the caret to the end and shows a toast built from
     * two strings around the number. For example, a 25-character LOID with limit 24 keeps its
     * first 24 characters.
     */
    private void limitInputLength(EditText editText, int limitLength) {
        if (editText.getText().toString().length() > limitLength) {
            editText.setText(editText.getText().toString().subSequence(0, limitLength));
            editText.setSelection(limitLength);
            ToastUtil.show(this, getString(R.string.text_digits_limit) + limitLength + getString(
                    R.string.text_digits_limit_tip));
        }
    }

    /**
     * Shows a waiting screen until the SDK calls back; either callback dismisses it first. The
     * activity argument only supplies the application context for toasts.
     */
    private void saveDevice(CodeDeviceName deviceName, UIActivity activity) {
        showWaitingScreen();
        ModuleFactory.getMaintenanceSDKService().setCodeDevice(deviceName, new Callback<BaseResult>() {
            @Override
            public void handle(BaseResult baseResult) {
                dismissWaitingScreen();
                // Only a successful result closes the screen; a failed result leaves the form open
                // for another try.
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
                // Error code "304" gets its own message; any other code is turned into text by
                // ErrorCode.getErrorMsg.
                if (TextUtils.equals("304", e.getErrorCode())) {
                    ToastUtil.show(activity.getApplicationContext(), R.string.device_managed);
                } else {
                    ToastUtil.show(activity.getApplicationContext(), ErrorCode.getErrorMsg(e.getErrorCode()));
                }
            }
        });
    }

    /**
     * Waits DONE_DELAY_MILLIS (500 ms), then cancels any toast, sets RESULT_AP_DONE (104) in AP
     * mode or RESULT_DONE (103) otherwise, and finishes.
     */
    private void done() {
        new Handler().postDelayed(() -> {
            ToastUtil.cancel();
            Intent intent = new Intent();
            if (uplinkOnt != null) {
                setResult(RESULT_AP_DONE, intent);
            } else {
                setResult(RESULT_DONE, intent);
            }
            finish();
        }, DONE_DELAY_MILLIS);
    }

    private void initData() {
        device = getIntent().getParcelableExtra(EXTRA_DEVICE_ITEM);
        uplinkOnt = getIntent().getParcelableExtra(EXTRA_UPLINK_ONT);

        // Without a device the form starts empty and no auth mode is applied.
        if (device != null) {
            if (device.getMac() != null) {
                // A null MAC leaves the MAC label blank, which then fails isValidMac on submit.
                macText.setText(MacFormatter.formatMacAddress(device.getMac()));
            }
            setTextIfPresent(gatewayTypeEdit, device.getGatewayType());
            setTextIfPresent(aliasEdit, device.getAlias());
            setTextIfPresent(loidEdit, device.getLoid());
            setTextIfPresent(checkCodeEdit, device.getCheckCode());
            setTextIfPresent(registerIdEdit, device.getRegisterId());
            setTextIfPresent(snEdit, device.getSn());
            // Only auth modes 0 to 3 are applied; any other stored value leaves the mode at 0 and
            // the field rows as laid out.
            if (device.getAuthMode() >= 0 && device.getAuthMode()
                    <= authModes.size() - 1) {
                authModeText.setText(authModes.get(device.getAuthMode()));
                selectAuthMode(device.getAuthMode());
            }
        }
        // AP mode shows the uplink ONT's alias; gateway mode hides the whole auth-mode row.
        if (uplinkOnt != null) {
            uplinkLayout.setVisibility(View.VISIBLE);
            uplinkText.setText(uplinkOnt.getAlias());
            history = new ArrayList<>(
                    JsonConverter.parseList(AppSharedPreferences.getString("scan_code_history_type_ap"),
                            String.class));
        } else {
            authModeRowLayout.setVisibility(View.GONE);
            history = new ArrayList<>(JsonConverter.parseList(
                    AppSharedPreferences.getString("scan_code_history_type"), String.class));
        }
        // With no saved types there is nothing to pick, so the history button is hidden.
        if (history.size() == 0) {
            gatewayTypeIcon.setVisibility(View.GONE);
        }
    }

    private void initListener() {
        // One shared watcher re-checks the Finish button after any edit in the six inputs.
        TextUtil.CommonTextWatcher commonTextWatcher = new TextUtil.CommonTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                refreshFinishButton();
            }
        };
        aliasEdit.addTextChangedListener(commonTextWatcher);
        loidEdit.addTextChangedListener(commonTextWatcher);
        gatewayTypeEdit.addTextChangedListener(commonTextWatcher);
        checkCodeEdit.addTextChangedListener(commonTextWatcher);
        registerIdEdit.addTextChangedListener(commonTextWatcher);
        snEdit.addTextChangedListener(commonTextWatcher);
        // Filters replace any existing filters on these fields. A rejected chunk returns "" so
        // nothing is inserted, and a deletion passes an empty source, for which returning "" keeps
        // the deletion.
        gatewayTypeEdit.setFilters(new InputFilter[] {(source, start, end, dest, dstart, dend) -> {
            Matcher matcher = VALID_GATEWAY_TYPE_PATTERN.matcher(source);
            if (!matcher.find()) {
                return "";
            }
            return source;
        }});
        aliasEdit.setFilters(new InputFilter[] {(source, start, end, dest, dstart, dend) -> INVALID_CHARS_PATTERN
                .matcher(source).find() ? "" : source});
        // Gives the alias keyboard a Done action while keeping plain text input.
        aliasEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
        aliasEdit.setRawInputType(InputType.TYPE_CLASS_TEXT);
    }

    private void initViews() {
        topLeftIcon = findViewById(R.id.iv_top_left);
        topRightIcon = findViewById(R.id.iv_top_right);
        // The top-right icon is the delete action, so it is shown and opens confirmDelete.
        topRightIcon.setVisibility(View.VISIBLE);
        topRightIcon.setOnClickListener(view -> confirmDelete());
        TextView topTitle = findViewById(R.id.iv_top_title);
        topTitle.setText(R.string.device_info);
        gatewayTypeEdit = findViewById(R.id.et_gateway_type);
        gatewayTypeIcon = findViewById(R.id.img_gateway_type);
        aliasEdit = findViewById(R.id.et_gateway_name);
        gatewayMacEdit = findViewById(R.id.et_gateway_mac);
        // The MAC is shown read-only: the editable MAC field and its scan icon are hidden and the
        // text label is shown.
        gatewayMacEdit.setVisibility(View.GONE);
        macText = findViewById(R.id.tv_gateway_mac);
        macText.setVisibility(View.VISIBLE);
        View macIcon = findViewById(R.id.img_gateway_mac);
        macIcon.setVisibility(View.GONE);
        uplinkLayout = findViewById(R.id.rl_gateway_uplink);
        uplinkText = findViewById(R.id.tv_gateway_uplink);
        authModeText = findViewById(R.id.tv_authentication_mode);
        authModeRowLayout = findViewById(R.id.rl_gateway_authentication_mode);
        authModeLayout = findViewById(R.id.rl_authentication_mode);
        loidLayout = findViewById(R.id.rl_gateway_LOID);
        loidEdit = findViewById(R.id.et_gateway_LOID);
        checkCodeLayout = findViewById(R.id.rl_gateway_checkcode);
        checkCodeEdit = findViewById(R.id.et_gateway_checkcode);
        registerIdLayout = findViewById(R.id.rl_gateway_register_id);
        registerIdEdit = findViewById(R.id.et_gateway_register_id);
        snLayout = findViewById(R.id.rl_gateway_sn);
        snEdit = findViewById(R.id.et_gateway_sn);
        snScanIcon = findViewById(R.id.img_gateway_sn);
        finishButton = findViewById(R.id.btn_finish);
        topLeftIcon.setOnClickListener(this);
        gatewayTypeIcon.setOnClickListener(this);
        authModeLayout.setOnClickListener(this);
        snScanIcon.setOnClickListener(this);
        finishButton.setOnClickListener(this);

        // The order of these labels defines the auth-mode values 0 to 3 used by selectAuthMode,
        // refreshFinishButton and the request.
        authModes = Collections.unmodifiableList(Arrays
                .asList(getString(R.string.auth_mode_tip), getString(R.string.auth_mode_loid),
                        getString(R.string.auth_mode_loid_check), getString(R.string.register_id)));
    }

    private boolean isValidMac(String macPlain) {
        // Pattern.matches needs the whole string to fit, so "AABBCCDDEEFF" and "aa:bb:cc:dd:ee:ff"
        // pass and "AA-BB-CC-DD-EE-FF" fails with a toast.
        if (!Pattern.matches("^([0-9a-fA-F]{12})|([0-9a-fA-F]{2}(:[0-9a-fA-F]{2}){5})$", macPlain)) {
            ToastUtil.show(this, R.string.incorrect_mac);
            return false;
        }
        return true;
    }

    /**
     * Shows a waiting screen, then deletes the device by MAC and type through the SDK; the
     * callbacks mirror saveDevice. On success done() returns the same result codes as a save.
     */
    private void deleteDevice(String deviceMac, String deviceType) {
        showWaitingScreen();
        ModuleFactory.getMaintenanceSDKService().deleteCodeDevice(deviceMac, deviceType, new Callback<BaseResult>() {
            @Override
            public void handle(BaseResult baseResult) {
                dismissWaitingScreen();
                if (baseResult.isSuccess()) {
                    ToastUtil.show(getApplicationContext(), com.huawei.netopen.common.R.string.operate_sucess);
                    done();
                } else {
                    ToastUtil.show(getApplicationContext(), com.huawei.netopen.common.R.string.operate_failed);
                }
            }

            @Override
            public void exception(ActionException e) {
                dismissWaitingScreen();
                Logger.error(TAG, "delete device name", e);
                if (TextUtils.equals("304", e.getErrorCode())) {
                    ToastUtil.show(getApplicationContext(), R.string.device_managed);
                } else {
                    ToastUtil.show(getApplicationContext(), ErrorCode.getErrorMsg(e.getErrorCode()));
                }
            }
        });
    }
}
