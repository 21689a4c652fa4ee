/*
 * Shows and edits the MLO (multi-link) settings of the gateway whose MAC is cached under "mac": an
 * on/off switch, an SSID and a password. init wires the views, starts the asynchronous getMloInfo
 * query and registers listeners; the query callback fills currentState, snapshots SSID and
 * password into originalState and calls applyState to fill the screen. A switch tap or the confirm
 * button goes through validateAndApply, an optional check that the phone is on the gateway's
 * Wi-Fi, showSwitchConfirmDialog and saveMloSettings, which calls setMloInfo. A cancel, a refused
 * check or a failed save puts the switch and the stored enable flag back together.
 */
package com.huawei.netopen.module.wifimanager.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.huawei.netopen.common.activity.SecureBaseActivity;
import com.huawei.netopen.common.constants.StringConstants;
import com.huawei.netopen.common.contract.CommonCallbackUtil;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.dataservice.OntService;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.common.ui.view.EditTextWithClear;
import com.huawei.netopen.common.utils.app.ActivityUtil;
import com.huawei.netopen.common.utils.app.AppIdUtil;
import com.huawei.netopen.common.utils.app.TextUtil;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.utils.common.ErrorCode;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.common.utils.security.PasswordComplexCheck;
import com.huawei.netopen.common.utils.security.SafeCleanPwdUtil;
import com.huawei.netopen.common.utils.security.SecurityViewHelper;
import com.huawei.netopen.common.utils.tools.KeyboardUtil;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.SystemInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.MloSwitchState;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.RadioType;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wlan.GetWlanHardwareSwitchParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wlan.WlanHardwareSwitchInfo;
import com.huawei.netopen.module.wifimanager.R;

import java.nio.charset.StandardCharsets;
import java.util.List;

import unnamed.CustomToastUtils;

public class MloConfigSettingActivity extends SecureBaseActivity {
    /**
     * Enable values stored in MloSwitchState and compared against it; the switch maps checked to
     * "1" and unchecked to "0".
     */
    private static final String ENABLED_FLAG = "1";

    private static final String DISABLED_FLAG = "0";

    /**
     * Fallback mode value sent by resolveMode when the device reported no mode and the gateway
     * bands include neither the second 5G radio nor 6G.
     */
    private static final String MODE_11_BE_PREFIX = "10";

    /**
     * Fallback mode value sent by resolveMode when the device reported no mode but the gateway
     * bands include the second 5G radio or 6G.
     */
    private static final String MODE_9 = "9";

    /**
     * Base of every band string built by resolveBandInfo; the second 5G or 6G value may be
     * appended after a comma.
     */
    private static final String BAND_2G_5G = "2G,5G";

    private static final String logTag = MloConfigSettingActivity.class.getName();

    private ImageView backButton;

    private ImageView confirmButton;

    private SwitchCompat mloSwitch;

    private EditTextWithClear ssidInput;

    private EditTextWithClear passwordInput;

    private ImageView passwordPreview;

    /**
     * Snapshot of the SSID and password last read or saved; the text watchers compare the inputs
     * with it to show or hide the confirm button.
     */
    private MloSwitchState originalState;

    /**
     * Working copy edited by the switch and both inputs; stays null until the getMloInfo callback
     * runs.
     */
    private MloSwitchState currentState;

    /**
     * True when getMloInfo returned null; then the inputs stay editable whatever the switch shows,
     * and a switch tap also validates and sends SSID, password and mode.
     */
    private boolean stateQueryFailed;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, MloConfigSettingActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mlo_config_setting;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initView();
        queryMloState();
        initListener();
        // The query callback writes into this snapshot, so it has to exist before that callback
        // runs.
        originalState = new MloSwitchState();
    }

    @Override
    protected void setStatusBar(int barColor, boolean colorDeep, boolean bIsDark) {
        // Ignores the passed arguments and always applies the gray bar with dark content.
        super.setStatusBar(com.huawei.netopen.common.R.color.bg_gray, true, true);
    }

    private void initListener() {
        backButton.setOnClickListener(view -> finish());
        // Confirm is a full save (applyingSwitch false), so the SSID and password checks always
        // run.
        confirmButton.setOnClickListener(view -> {
            KeyboardUtil.hideKeyboard(view);
            validateAndApply(false, stateQueryFailed);
        });

        // The click arrives after the switch has already flipped, so isChecked is the new state;
        // before the state has loaded the flip is undone and nothing is sent.
        mloSwitch.setOnClickListener(view -> {
            boolean enabled = mloSwitch.isChecked();
            if (currentState == null) {
                mloSwitch.setChecked(!mloSwitch.isChecked());
                return;
            }
            currentState.setEnable(enabled ? ENABLED_FLAG : DISABLED_FLAG);
            setInputsEnabled(enabled || stateQueryFailed);
            // A plain toggle sends only the enable flag; after a failed query the field values are
            // validated and sent with it.
            validateAndApply(true, stateQueryFailed);
        });

        setupSsidInput();

        passwordInput.addTextChangedListener(new TextUtil.CommonTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String newText = s.toString();
                // Spaces are stripped; setText runs this watcher again with the clean text, and
                // the cursor goes back to where the edit began, e.g. typing a space after "abc"
                // leaves "abc" with the cursor at 3.
                if (s.toString().contains(" ")) {
                    newText = s.toString().replaceAll(" ", "");
                    passwordInput.setText(newText);
                    passwordInput.setSelection(start);
                }
                // The confirm button is hidden only while both password and SSID match the
                // snapshot.
                confirmButton.setVisibility(StringUtils.equals(newText, originalState.getPassword())
                        && StringUtils.equals(ssidInput.getInputText(), originalState.getSsid()) ? View.GONE : View.VISIBLE);
                currentState.setPassword(newText);
            }
        });

        passwordPreview.setOnClickListener(view -> {
            // A selected icon means the password is shown in plain text; each tap swaps the
            // transformation and moves the cursor to the end of the trimmed text.
            boolean isSelected = view.isSelected();
            passwordInput.setTransformationMethod(isSelected ? PasswordTransformationMethod.getInstance() : HideReturnsTransformationMethod.getInstance());
            view.setSelected(!isSelected);
            passwordInput.setSelection(passwordInput.getText().toString().trim().length());
        });
    }

    private void setupSsidInput() {
        ssidInput.addTextChangedListener(new TextUtil.CommonTextWatcher() {
            private boolean tooLong;

            @Override
            public void afterTextChanged(Editable s) {
                tooLong = s.length() >= 32;
                confirmButton.setVisibility(StringUtils.equals(ssidInput.getInputText(), originalState.getSsid())
                        && StringUtils.equals(passwordInput.getInputText(), originalState.getPassword()) ? View.GONE : View.VISIBLE);
                // Keeps currentState in step with every edit, including text set from applyState
                // or after a save.
                currentState.setSsid(ssidInput.getInputText());
            }
        });
        // Rejects emoji and any input that would make the SSID longer than 32 UTF-8 bytes
        ssidInput.setFilters(new InputFilter[]{(source, start, end, dest, dstart, dend) -> {
            if (StringConstants.EMOJI.matcher(source).find()) {
                return "";
            }
            // Builds the text as it would read after the edit: the part before dstart, the
            // inserted source, then the part after dend.
            String result = (dest.subSequence(0, dstart) + String.valueOf(source) + dest.subSequence(dend, dest.length()));
            // The whole insertion is dropped, not trimmed; e.g. a 31-byte SSID plus "é" (2 bytes
            // in UTF-8) makes 33 bytes and is refused.
            return result.getBytes(StandardCharsets.UTF_8).length > 32 ? "" : source;
        }});
    }

    /**
     * Undoes a toggle that validation refused: the switch and the stored enable flag go back together.
     */
    private void revertRefusedToggle(boolean applyingSwitch) {
        if (applyingSwitch) {
            mloSwitch.setChecked(!mloSwitch.isChecked());
            currentState.setEnable(mloSwitch.isChecked() ? ENABLED_FLAG : DISABLED_FLAG);
        }
    }

    /**
     * The field checks run for a confirm, or for a toggle after a failed query, in this order:
     * SSID present, SSID 1 to 32 UTF-8 bytes, password present, password 8 to 64 characters; the
     * first failure shows its message and stops.
     */
    private void validateAndApply(boolean applyingSwitch, boolean useOriginal) {
        if (!applyingSwitch || useOriginal) {
            if ((TextUtils.isEmpty(currentState.getSsid()))) {
                ToastUtil.show(this, com.huawei.netopen.common.R.string.wifi_setting_ssid_cannot_empty);
                // A toggle is undone; a confirm leaves the switch as it is.
                revertRefusedToggle(applyingSwitch);
                return;
            }

            int ssidByteLength = currentState.getSsid().getBytes(StandardCharsets.UTF_8).length;
            if (ssidByteLength < 1 || ssidByteLength > 32) {
                ToastUtil.show(this, com.huawei.netopen.common.R.string.wifi_setting_ssid_tip);
                revertRefusedToggle(applyingSwitch);
                return;
            }

            if (TextUtils.isEmpty(currentState.getPassword())) {
                ToastUtil.show(this, com.huawei.netopen.common.R.string.enter_wifi_password);
                revertRefusedToggle(applyingSwitch);
                return;
            }

            // Password length is counted in Java chars, not bytes, unlike the SSID.
            if (currentState.getPassword().length() < 8 || currentState.getPassword().length() > 64) {
                ToastUtil.show(this, com.huawei.netopen.common.R.string.netwokvisitor_psd_rule);
                revertRefusedToggle(applyingSwitch);
                return;
            }
        }
        // For maintenance app builds the dialog opens only when the phone is on the gateway's
        // Wi-Fi; otherwise a toggle is undone and a warning toast is shown.
        if (AppIdUtil.isMaintenance()) {
            ActivityUtil.isConnectOntWifi(this, new CommonCallbackUtil.CommonCallback<Boolean>() {
                @Override
                public void handle(Boolean isConnected) {
                    if (isConnected) {
                        showSwitchConfirmDialog(applyingSwitch, useOriginal);
                    } else {
                        if (applyingSwitch) {
                            // oldChecked is the enable flag after the tap; e.g. turning MLO on
                            // gives "1", so the switch goes back off, the flag becomes "0" and the
                            // inputs stay enabled only if the query had failed.
                            boolean oldChecked = StringUtils.equals(currentState.getEnable(), ENABLED_FLAG);
                            mloSwitch.setChecked(!oldChecked);
                            currentState.setEnable(oldChecked ? DISABLED_FLAG : ENABLED_FLAG);
                            setInputsEnabled(useOriginal || !oldChecked);
                        }
                        CustomToastUtils.showToast(MloConfigSettingActivity.this,
                                getString(com.huawei.netopen.common.R.string.claro_wifi_mac_not_match_tip));
                    }
                }
            });
        } else {
            showSwitchConfirmDialog(applyingSwitch, useOriginal);
        }
    }

    /**
     * Loads the current MLO state behind a waiting screen before the user can act on it.
     */
    private void queryMloState() {
        showWaitingScreen();
        ModuleFactory.getSDKService().getMloInfo(AppSharedPreferences.getString("mac"), new Callback<MloSwitchState>() {
            @Override
            public void handle(MloSwitchState mloStateResult) {
                dismissWaitingScreen();
                if (mloStateResult == null) {
                    Logger.debug(logTag, "queryMloState getMloInfo mloStateResult is null");
                    // A null result becomes a blank state with stateQueryFailed set, so the fields
                    // stay editable and are validated and sent on the next action.
                    currentState = new MloSwitchState();
                    stateQueryFailed = true;
                } else {
                    currentState = mloStateResult;
                    stateQueryFailed = false;
                }
                // Null SSID or password becomes "" in the snapshot, so an empty input counts as
                // unchanged and the confirm button stays hidden.
                originalState.setSsid(currentState.getSsid() == null ? "" : currentState.getSsid());
                originalState.setPassword(currentState.getPassword() != null ? currentState.getPassword() : "");
                applyState(currentState);
            }

            @Override
            public void exception(ActionException e) {
                // On an error a blank state is kept and applyState is not called, so the switch
                // and fields are not filled from the device.
                dismissWaitingScreen();
                currentState = new MloSwitchState();
                stateQueryFailed = false;
                Logger.error(logTag, "getMloInfo Fail to queryMloState. %s", e);
                ToastUtil.show(MloConfigSettingActivity.this, ErrorCode.getErrorMsg(e.getErrorCode()));
            }
        });
    }

    /**
     * Runs only when MLO is reported enabled; the switch is checked unless at least one radio
     * reports its hardware switch off, so a null or empty list or an error leaves it on.
     */
    private void queryWlanHardwareSwitch() {
        GetWlanHardwareSwitchParam getWlanHardwareSwitchParam = new GetWlanHardwareSwitchParam();
        getWlanHardwareSwitchParam.setRadioType(RadioType.ALL);
        final String mac = AppSharedPreferences.getString("mac");
        showWaitingScreen();
        ModuleFactory.getSDKService().getWlanHardwareSwitch(mac, getWlanHardwareSwitchParam, new Callback<List<WlanHardwareSwitchInfo>>() {
            @Override
            public void handle(List<WlanHardwareSwitchInfo> switches) {
                boolean mloEnabled = true;
                if (switches != null) {
                    for (WlanHardwareSwitchInfo info : switches) {
                        if (!info.isEnable()) {
                            mloEnabled = false;
                            break;
                        }
                    }
                }
                mloSwitch.setChecked(mloEnabled);
                dismissWaitingScreen();
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(logTag, "queryWlanHardwareState ActionException ", e);
                mloSwitch.setChecked(true);
                dismissWaitingScreen();
            }
        });
    }

    /**
     * The switch is set asynchronously when MLO is on, while the fields are filled at once;
     * setText fires the watchers, which copy the text back into currentState and update the
     * confirm button.
     */
    private void applyState(MloSwitchState mloState) {
        boolean enabled = StringUtils.equals(mloState.getEnable(), ENABLED_FLAG);
        if (enabled) {
            queryWlanHardwareSwitch();
        } else {
            mloSwitch.setChecked(false);
        }

        ssidInput.setText(mloState.getSsid());
        passwordInput.setText(mloState.getPassword());
        setInputsEnabled(stateQueryFailed || StringUtils.equals(mloState.getEnable(), ENABLED_FLAG));
    }

    private void showSwitchConfirmDialog(boolean applyingSwitch, boolean useOriginal) {
        // The complexity warning applies only when SSID and password will be sent, and appears
        // when the password equals the SSID or fails the common complexity check; it is prefixed
        // to the MLO tip and does not block confirming.
        boolean checkComplex = (!applyingSwitch || useOriginal) &&
                (StringUtils.equals(currentState.getSsid(), currentState.getPassword()) || !PasswordComplexCheck.checkCommonComplexValid(SafeCleanPwdUtil.toChars(currentState.getPassword())));
        String tip = (checkComplex ? getString(com.huawei.netopen.common.R.string.checked_pw_complex) + "\n\n" : "") +
                getString(R.string.wifi_mlo_switch_tip);
        DialogUtil.showYesOrNoCommonDialog(MloConfigSettingActivity.this,
                getString(com.huawei.netopen.common.R.string.notice),
                tip,
                new AppCommonDialog.OnClickResultCallback() {
                    @Override
                    public void cancel() {
                        // Cancelling a toggle flips the switch and enable flag back and makes the
                        // inputs follow the restored switch.
                        if (applyingSwitch) {
                            boolean oldChecked = StringUtils.equals(currentState.getEnable(), ENABLED_FLAG);
                            mloSwitch.setChecked(!oldChecked);
                            currentState.setEnable(oldChecked ? DISABLED_FLAG : ENABLED_FLAG);
                            setInputsEnabled(mloSwitch.isChecked());
                        }
                    }

                    @Override
                    public void confirm() {
                        saveMloSettings(applyingSwitch, useOriginal);
                    }
                });
    }

    /**
     * Band precedence: the device's own band info; else the cached "wifi_mlo_connect_type" when
     * system info or its bands are missing; else "2G,5G" plus the second 5G value if present,
     * checked before 6G, plus the 6G value, or nothing more.
     */
    private String resolveBandInfo() {
        if (!StringUtils.isEmpty(currentState.getBandInfo())) {
            return currentState.getBandInfo();
        }

        SystemInfo systemInfo = OntService.getInstance().getSystemInfo();
        if (systemInfo == null || systemInfo.getWiFiBands() == null) {
            return AppSharedPreferences.getString("wifi_mlo_connect_type");
        }

        String bandInfo = systemInfo.getWiFiBands();
        if (bandInfo.contains(RadioType.G5_2.getValue())) {
            return BAND_2G_5G.concat(",").concat(RadioType.G5_2.getValue());
        } else if (bandInfo.contains(RadioType.G6.getValue())) {
            return BAND_2G_5G.concat(",").concat(RadioType.G6.getValue());
        }
        return BAND_2G_5G;
    }

    /**
     * The device's mode wins when present; otherwise the fallback depends on whether the gateway
     * bands contain the second 5G or 6G value.
     */
    private String resolveMode() {
        if (StringUtils.isEmpty(currentState.getMode())) {
            SystemInfo systemInfo = OntService.getInstance().getSystemInfo();
            if (systemInfo != null && systemInfo.getWiFiBands() != null && (systemInfo.getWiFiBands().contains(RadioType.G5_2.getValue())
                    || systemInfo.getWiFiBands().contains(RadioType.G6.getValue()))) {
                return MODE_9;
            } else {
                return MODE_11_BE_PREFIX;
            }
        }
        return currentState.getMode();
    }

    /**
     * Builds a fresh request with instance "1" and enable "1" as defaults when currentState lacks
     * them; a plain toggle sends only instance, enable and band, while a confirm or a toggle after
     * a failed query also sends SSID, password and mode.
     */
    private void saveMloSettings(boolean applyingSwitch, boolean useOriginal) {
        MloSwitchState mloSwitchState = new MloSwitchState();
        mloSwitchState.setInst(StringUtils.isEmpty(currentState.getInst()) ? "1" : currentState.getInst());
        mloSwitchState.setEnable(!StringUtils.isEmpty(currentState.getEnable()) ? currentState.getEnable() : ENABLED_FLAG);
        mloSwitchState.setBandInfo(resolveBandInfo());
        if (!applyingSwitch || useOriginal) {
            mloSwitchState.setSsid(currentState.getSsid());
            mloSwitchState.setPassword(currentState.getPassword());
            mloSwitchState.setMode(resolveMode());
        }
        showWaitingScreen();
        ModuleFactory.getSDKService().setMloInfo(AppSharedPreferences.getString("mac"), mloSwitchState, new Callback<Boolean>() {
            @Override
            public void handle(Boolean result) {
                dismissWaitingScreen();
                ToastUtil.show(MloConfigSettingActivity.this, com.huawei.netopen.common.R.string.setting_succeed);
                // After a plain toggle the inputs go back to the snapshot, dropping unsaved edits;
                // otherwise the sent values become both currentState and the snapshot, and
                // clearing stateQueryFailed makes later toggles send the enable flag only.
                if (applyingSwitch && !useOriginal) {
                    ssidInput.setText(originalState.getSsid());
                    passwordInput.setText(originalState.getPassword());
                } else {
                    currentState.setSsid(mloSwitchState.getSsid());
                    currentState.setPassword(mloSwitchState.getPassword());
                    originalState.setSsid(mloSwitchState.getSsid());
                    originalState.setPassword(mloSwitchState.getPassword());
                    stateQueryFailed = false;
                }
                confirmButton.setVisibility(View.GONE);
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(logTag, "setMloStateInfo Fail to setMloInfo. %s", e);
                dismissWaitingScreen();
                // Error code "-206" gets the duplicate-SSID message; any other code uses the
                // shared error text.
                if (TextUtils.equals(e.getErrorCode(), "-206")) {
                    ToastUtil.show(MloConfigSettingActivity.this, com.huawei.netopen.common.R.string.ssid_name_repeat_tip);
                } else {
                    ToastUtil.show(MloConfigSettingActivity.this, ErrorCode.getErrorMsg(e.getErrorCode()));
                }
                if (applyingSwitch) {
                    // originalEnabled is the flag that was sent; the switch and flag are set to
                    // its opposite and the inputs follow, e.g. a failed "1" leaves the switch off,
                    // the flag "0" and the inputs disabled.
                    boolean originalEnabled = StringUtils.equals(mloSwitchState.getEnable(), ENABLED_FLAG);
                    mloSwitch.setChecked(!originalEnabled);
                    currentState.setEnable(originalEnabled ? DISABLED_FLAG : ENABLED_FLAG);
                    setInputsEnabled(!originalEnabled);
                }
            }
        });
    }

    /**
     * Disabling also grays the text and the preview icon, so the fields read as locked.
     */
    private void setInputsEnabled(boolean enabled) {
        ssidInput.setEnabled(enabled);
        ssidInput.setTextColor(getColor(enabled ? com.huawei.netopen.common.R.color.text_black_v3
                : com.huawei.netopen.common.R.color.text_gray_v3));
        passwordInput.setEnabled(enabled);
        passwordInput.setTextColor(getColor(enabled ? com.huawei.netopen.common.R.color.text_black_v3
                : com.huawei.netopen.common.R.color.text_gray_v3));
        passwordPreview.setEnabled(enabled);
    }

    /**
     * Binds the shared top bar (back, title, confirm icon) and the page views; the password starts
     * masked, and a 6G-specific background is used when the gateway bands include the 6G value.
     */
    private void initView() {
        backButton = findViewById(com.huawei.netopen.common.R.id.iv_top_left);
        TextView titleText = findViewById(com.huawei.netopen.common.R.id.iv_top_title);
        titleText.setText(R.string.mlo_config_page_title);
        confirmButton = findViewById(com.huawei.netopen.common.R.id.iv_top_right);
        confirmButton.setImageResource(com.huawei.netopen.common.R.drawable.ic_public_confirms);
        mloSwitch = findViewById(R.id.switch_wifi_setting);
        ssidInput = findViewById(R.id.et_ssid_name);
        passwordInput = findViewById(R.id.et_pazzword);
        passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        SecurityViewHelper.applySecurityEditText(passwordInput);
        passwordPreview = findViewById(R.id.iv_preview_pw);
        TextView tipsText = findViewById(R.id.tv_pwd_tips);
        tipsText.setText(TextUtil.getHtmlString(getString(com.huawei.netopen.common.R.string.wifi_password_rules)));
        TextView mloTip = findViewById(R.id.tv_mlo_tip);
        mloTip.setText(TextUtil.getHtmlString(getString(R.string.mlo_config_device_tip)));

        SystemInfo systemInfo = OntService.getInstance().getSystemInfo();
        if (systemInfo != null && systemInfo.getWiFiBands() != null
                && systemInfo.getWiFiBands().contains(RadioType.G6.getValue())) {
            ImageView backgroundImage = findViewById(R.id.im_mlo_config_bg);
            backgroundImage.setImageResource(R.drawable.bg_mlo_config_6g);
        }
    }
}
