/*
 * Two-step screen that first sets the gateway's web login password and then lets the user edit the
 * SSID and password of each Wi-Fi band. Every request goes to the gateway whose id is stored under
 * the "mac" preference key. init builds the views, wires the listeners and loads the Wi-Fi data.
 * Each loaded band gets one WifiLayout, and when the feature is supported a second request later
 * fills in the band passwords. The inStepOne flag decides what Skip and Next do in each step.
 * Saving sends one setWifiInfo request per layout, and saveCounters tracks them so the outcome is
 * reported once, after the last answer.
 */
package com.huawei.netopen.homenetwork.home.ui;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.netopen.common.activity.SecureBaseActivity;
import com.huawei.netopen.common.datacache.AppSharedPreferences;
import com.huawei.netopen.common.dataservice.FeatureCapability;
import com.huawei.netopen.common.dataservice.SdkCacheCaller;
import com.huawei.netopen.common.entity.WifiData;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.common.ui.view.EditTextWithClear;
import com.huawei.netopen.common.utils.app.WifiUtil;
import com.huawei.netopen.common.utils.common.ErrorCode;
import com.huawei.netopen.common.utils.security.PasswordComplexCheck;
import com.huawei.netopen.common.utils.security.SafeCleanPwdUtil;
import com.huawei.netopen.common.utils.security.SecurityViewHelper;
import com.huawei.netopen.common.utils.tools.DataProcessUtil;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.view.OnClickListenerDelegate;
import com.huawei.netopen.homenetwork.R;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.SetWebUserPasswordParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.gateway.SetWebUserPasswordResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.EncryptMode;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.RadioType;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.SetWifiInfoResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.WiFiInfoAll;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.WifiInfo;
import com.huawei.netopen.module.wifimanager.view.NewWifiInfo;
import com.huawei.netopen.module.wifimanager.view.WifiType;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.CustomToastUtils;
import unnamed.WifiInfoManager;

/**
 * 热点设置页面
 */
public class NetworkSettingDialogActivity extends SecureBaseActivity {
    private static final String LOG_TAG = "NetworkSettingDialogActivity";

    /**
     * The length bounds are inclusive and apply to both the web password and the Wi-Fi passwords;
     * a 7-character password is rejected and a 63-character one is accepted.
     */
    private static final int MIN_PASSWORD_LENGTH = 8;

    private static final int MAX_PASSWORD_LENGTH = 63;

    /**
     * The SSID limit counts UTF-8 bytes, not characters, so 11 characters that take three bytes
     * each (33 bytes) are rejected.
     */
    private static final int MAX_SSID_BYTES = 32;

    private ImageView cancelIcon;

    private TextView tipView;

    private View step1View;

    private View step2View;

    private Button skipButton;

    private Button nextButton;

    private EditTextWithClear webPasswordEdit;

    private CheckBox showPasswordCheckBox;

    private ViewGroup wifiListContainer;

    /**
     * The layouts are kept in display order, and this list drives password filling, change
     * detection, validation and saving.
     */
    private final List<WifiLayout> wifiLayouts = new ArrayList<>();

    /**
     * The band data is kept so the later password request can update it and pass it on to the
     * layouts; wifi6gInfo is built even when no third layout is shown.
     */
    private NewWifiInfo wifi24gInfo;

    private NewWifiInfo wifi5gInfo;

    private NewWifiInfo wifi6gInfo;

    /**
     * This is true until showFinishStep runs, and nothing sets it back.
     */
    private boolean inStepOne = true;

    /**
     * Index 0 counts save requests still waiting for an answer and index 1 counts failures that
     * are not ignored; a new array is created on each confirmed save.
     */
    private int[] saveCounters;

    /**
     * This holds the error code of the last counted failure to answer, so when several bands fail,
     * only one message is shown.
     */
    private String saveErrorCode;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_network_setting_dialog;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initView();
        initListener();
        loadWifiData();
    }

    private void initView() {
        cancelIcon = findViewById(R.id.icon_cancel);
        tipView = findViewById(R.id.tip);
        // The tip is formatted with the Next button's label so the text names the button;
        // showFinishStep reformats it with the finish label.
        tipView.setText(String.format(Locale.ROOT, getString(R.string.network_setting_tip),
                getString(com.huawei.netopen.common.R.string.next)));
        step1View = findViewById(R.id.step_1);
        step2View = findViewById(R.id.step_2);
        skipButton = findViewById(R.id.button_skip);
        nextButton = findViewById(R.id.button_next);
        nextButton.setText(com.huawei.netopen.common.R.string.next);

        initWifiListView();
        initPasswordView();
    }

    private void initWifiListView() {
        wifiListContainer = findViewById(R.id.ll_wifi_list);
    }

    private void initPasswordView() {
        webPasswordEdit = findViewById(R.id.et_web_password);
        showPasswordCheckBox = findViewById(R.id.cb_web_password);
        // The input starts masked; initPasswordToggle switches between masked and plain text.
        webPasswordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        webPasswordEdit.getMyEditText().setTransformationMethod(PasswordTransformationMethod.getInstance());
        SecurityViewHelper.applySecurityEditText(webPasswordEdit.getEdtInput());
    }

    private void initListener() {
        // Cancel closes the screen in either step without saving anything.
        cancelIcon.setOnClickListener(view -> finish());
        // In step one, Skip moves to step two without setting the web password; in step two it
        // closes the screen.
        skipButton.setOnClickListener(new OnClickListenerDelegate(view -> {
            if (inStepOne) {
                showFinishStep();
            } else {
                finish();
            }
        }));
        nextButton.setOnClickListener(new OnClickListenerDelegate(view -> {
            if (inStepOne) {
                submitWebPassword();
            } else {
                confirmWifiSave();
            }
        }));

        initPasswordToggle();
    }

    private void initPasswordToggle() {
        showPasswordCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Changing the transformation method resets the cursor, so the next line moves it back
            // to the end of the text.
            webPasswordEdit.getMyEditText().setTransformationMethod(isChecked ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
            webPasswordEdit.getMyEditText().setSelection(webPasswordEdit.getInputText().length());
            webPasswordEdit.requestFocus();
            showPasswordCheckBox.setSelected(isChecked);
        });
    }

    private void loadWifiData() {
        showWaitingScreen();
        WifiInfoManager.getInstance().request(AppSharedPreferences.getString("mac"), new SdkCacheCaller.CallbackAdapter<WiFiInfoAll>(LOG_TAG) {
            @Override
            public void handle(WiFiInfoAll data, boolean sessionExpired, boolean isRefreshDone) {
                // The waiting screen shown before the request is dismissed on both the data and
                // the exception path.
                dismissWaitingScreen();
                if (data != null) {
                    // The passwords are requested only after the layouts exist, so
                    // applyWifiPasswords has layouts to fill.
                    setupWifiInfos(DataProcessUtil.processWifiInfo(data));
                    loadWifiPassword();
                } else {
                    CustomToastUtils.showToast(NetworkSettingDialogActivity.this, getString(com.huawei.netopen.common.R.string.get_data_fail));
                }
            }

            @Override
            public void exception(ActionException actionException) {
                Logger.error(LOG_TAG, "queryWifiData failed", actionException);
                dismissWaitingScreen();
                CustomToastUtils.showToast(NetworkSettingDialogActivity.this, getString(com.huawei.netopen.common.R.string.get_data_fail));
            }
        }, true);
    }

    private void setupWifiInfos(WifiData wifiData) {
        wifi24gInfo = new NewWifiInfo(wifiData.getWifiInfo24g());
        wifi5gInfo = new NewWifiInfo(wifiData.getWifiInfo5g());
        wifi6gInfo = new NewWifiInfo(wifiData.getWifiInfo6g());

        addWifiLayout(wifi24gInfo, WifiType.TWO_FOUR_G);
        addWifiLayout(wifi5gInfo, WifiType.FIVE_G);

        // A third layout is added only when the third band reports a non-empty radio type; a value
        // equal to RadioType.G6 gives SIX_G, and any other value gives FIVE_TWO_G.
        if (wifi6gInfo.getNewRadioType() != null && !TextUtils.isEmpty(wifi6gInfo.getNewRadioType())) {
            WifiType six6Type = RadioType.G6.getValue().equals(wifi6gInfo.getNewRadioType()) ? WifiType.SIX_G : WifiType.FIVE_TWO_G;
            addWifiLayout(wifi6gInfo, six6Type);
        }

    }

    private void addWifiLayout(NewWifiInfo wifiInfo, WifiType wifiType) {
        WifiLayout wifiLayout = new WifiLayout(this);
        wifiLayout.setWifiInfo(wifiInfo, wifiType);
        wifiListContainer.addView(wifiLayout);
        // The view and the list entry are added together, so the list order matches the screen
        // order.
        wifiLayouts.add(wifiLayout);
    }

    private void loadWifiPassword() {
        // Without this capability the layouts keep whatever password came with the first data; a
        // failed password request is only logged.
        if (!FeatureCapability.getInstance().isSupportWatchSsidPwd()) {
            Logger.info(LOG_TAG, "not support get wifi password");
            return;
        }

        ModuleFactory.getSDKService().getWiFiPwd(AppSharedPreferences.getString("mac"),
                new Callback<WiFiInfoAll>() {
                    @Override
                    public void handle(WiFiInfoAll wiFiInfoAll) {
                        applyWifiPasswords(wiFiInfoAll);
                    }

                    @Override
                    public void exception(ActionException actionException) {
                        Logger.error(LOG_TAG, "queryWifiPwd failed", actionException);
                    }
                });
    }

    private void applyWifiPasswords(WiFiInfoAll wiFiInfoAll) {
        wifi24gInfo.updatePasswordFromList(wiFiInfoAll);
        wifi5gInfo.updatePasswordFromList(wiFiInfoAll);
        wifi6gInfo.updatePasswordFromList(wiFiInfoAll);

        for (WifiLayout wifiLayout : wifiLayouts) {
            WifiType wifiType = wifiLayout.getWifiType();
            if (WifiType.TWO_FOUR_G.equals(wifiType)) {
                wifiLayout.setPassword(wifi24gInfo);
            } else if (WifiType.FIVE_G.equals(wifiType)) {
                wifiLayout.setPassword(wifi5gInfo);
            } else {
                wifiLayout.setPassword(wifi6gInfo);
            }
        }
    }

    private void submitWebPassword() {
        // The input is trimmed, so leading and trailing spaces are not part of the password; the
        // finally block clears these chars on every return path.
        char[] passwordChars = webPasswordEdit.getText().toString().trim().toCharArray();
        try {
            if (SafeCleanPwdUtil.isEmpty(passwordChars)) {
                CustomToastUtils.showToast(this, getString(com.huawei.netopen.common.R.string.pw_cannot_empty));
                return;
            }
            // The checks run in a fixed order (empty, then length, then complexity), and only the
            // first one that fails shows its toast.
            if (passwordChars.length < MIN_PASSWORD_LENGTH || passwordChars.length > MAX_PASSWORD_LENGTH) {
                CustomToastUtils.showToast(this, getString(com.huawei.netopen.common.R.string.netwokvisitor_psd_rule));
                return;
            }
            if (!PasswordComplexCheck.checkPldtPwdComplexValid(passwordChars)) {
                CustomToastUtils.showToast(this, getString(com.huawei.netopen.common.R.string.error__37));
                return;
            }

            SetWebUserPasswordParam param = new SetWebUserPasswordParam();
            // String.valueOf builds a new String from the chars, so clearing passwordChars in
            // finally, which runs before the async answer, does not empty the request.
            param.setPassword(String.valueOf(passwordChars));
            showWaitingScreen();
            ModuleFactory.getSDKService().setWebUserPassword(AppSharedPreferences.getString("mac"), true, param,
                    new Callback<SetWebUserPasswordResult>() {
                        @Override
                        public void handle(SetWebUserPasswordResult result) {
                            dismissWaitingScreen();
                            // A null or unsuccessful result keeps the user in step one so they can
                            // retry; step two opens only after a success.
                            if (result == null || !result.isSuccess()) {
                                CustomToastUtils.showToast(NetworkSettingDialogActivity.this, getString(com.huawei.netopen.common.R.string.operate_failed));
                                return;
                            }
                            CustomToastUtils.showToast(NetworkSettingDialogActivity.this, getString(com.huawei.netopen.common.R.string.setting_succeed));
                            showFinishStep();
                        }

                        @Override
                        public void exception(ActionException actionException) {
                            dismissWaitingScreen();
                            Logger.error(LOG_TAG, "setWebUserPassword failed", actionException);
                            CustomToastUtils.showToast(NetworkSettingDialogActivity.this, ErrorCode.getErrorMsg(actionException.getErrorCode()));
                        }
                    });
        } finally {
            SafeCleanPwdUtil.clearPwdChars(passwordChars);
        }
    }

    private void showFinishStep() {
        step1View.setVisibility(View.GONE);
        step2View.setVisibility(View.VISIBLE);
        // The tip now names the finish button, matching the new label set on the Next button.
        tipView.setText(String.format(Locale.ROOT, getString(R.string.network_setting_tip),
                getString(com.huawei.netopen.common.R.string.finish)));
        nextButton.setText(com.huawei.netopen.common.R.string.finish);
        inStepOne = false;
    }

    private void confirmWifiSave() {
        // When no band was edited, the screen closes without validation, a dialog or any request.
        if (!hasWifiChanges()) {
            finish();
            return;
        }
        // Validation runs before the confirmation dialog, so invalid input never reaches the
        // dialog.
        if (!validateWifiInputs()) {
            return;
        }
        DialogUtil.showYesOrNoCommonDialog(this, getString(com.huawei.netopen.common.R.string.notice), getString(com.huawei.netopen.common.R.string.wifi_setting_tip), new AppCommonDialog.OnClickResultCallback() {
            @Override
            public void confirm() {
                // The counters are reset before the first request goes out; with three layouts
                // this starts at {3, 0}, and each answer decrements index 0.
                saveCounters = new int[]{wifiLayouts.size(), 0};
                saveErrorCode = null;
                showWaitingScreen();
                // Every layout is saved, including bands whose input did not change.
                for (WifiLayout wifiLayout : wifiLayouts) {
                    saveWifiLayout(wifiLayout);
                }
            }
        });
    }

    private boolean hasWifiChanges() {
        for (WifiLayout wifiLayout : wifiLayouts) {
            WifiInfo oldWifiInfo = wifiLayout.getWifiInfo();
            // The edited values are compared with the WifiInfo each layout holds; TextUtils.equals
            // treats two nulls as equal, and one differing band is enough to save all bands.
            if (!TextUtils.equals(wifiLayout.getInputPassword(), oldWifiInfo.getPassword())
                    || !TextUtils.equals(wifiLayout.getInputSsid(), oldWifiInfo.getSsid())) {
                return true;
            }
        }
        return false;
    }

    private boolean validateWifiInputs() {
        for (WifiLayout wifiLayout : wifiLayouts) {
            String ssid = wifiLayout.getInputSsid();
            char[] passwordChars = wifiLayout.getInputPassword().toCharArray();
            try {
                if (TextUtils.isEmpty(ssid)) {
                    CustomToastUtils.showToast(this, getString(com.huawei.netopen.common.R.string.wifi_setting_ssid_cannot_empty));
                    return false;
                }
                if (ssid.getBytes(StandardCharsets.UTF_8).length > MAX_SSID_BYTES) {
                    CustomToastUtils.showToast(this, getString(com.huawei.netopen.common.R.string.wifi_setting_ssid_tip));
                    return false;
                }
                // Wi-Fi passwords are checked without trimming and without the complexity rule
                // used in step one.
                if (SafeCleanPwdUtil.isEmpty(passwordChars)) {
                    CustomToastUtils.showToast(this, getString(com.huawei.netopen.common.R.string.pw_cannot_empty));
                    return false;
                }
                if (passwordChars.length < MIN_PASSWORD_LENGTH || passwordChars.length > MAX_PASSWORD_LENGTH) {
                    CustomToastUtils.showToast(this, getString(com.huawei.netopen.common.R.string.netwokvisitor_psd_rule));
                    return false;
                }
            } finally {
                SafeCleanPwdUtil.clearPwdChars(passwordChars);
            }
        }
        return true;
    }

    private void saveWifiLayout(WifiLayout wifiLayout) {
        WifiInfo newWifiInfo = new NewWifiInfo(wifiLayout.getWifiInfo());
        // An open network is switched to mixed WPA/WPA2 PSK, because validation has already
        // required a non-empty password.
        if (EncryptMode.OPEN.equals(newWifiInfo.getEncrypt())) {
            newWifiInfo.setEncrypt(EncryptMode.MIXD_WPA2_WPA_PSK);
        }
        newWifiInfo.setSsid(wifiLayout.getInputSsid());
        newWifiInfo.setPassword(wifiLayout.getInputPassword());
        // The filtered info is what gets sent, while the SSID index is read from the unfiltered
        // object.
        WifiInfo filteredWifiInfo = WifiUtil.filterField(newWifiInfo);

        ModuleFactory.getSDKService().setWifiInfo(AppSharedPreferences.getString("mac"),
                newWifiInfo.getSsidIndex(),
                filteredWifiInfo, new Callback<SetWifiInfoResult>() {
                    @Override
                    public void handle(SetWifiInfoResult setWifiInfoResult) {
                        saveCounters[0]--;
                        onWifiSaveFinished();
                    }

                    @Override
                    public void exception(ActionException actionException) {
                        Logger.error(LOG_TAG, "setWifiInfo failed", actionException);
                        saveCounters[0]--;
                        // Errors "-2" and "-3" still count as answered but are not counted as
                        // failures, so on their own they end in the success path.
                        boolean isIgnoredError = TextUtils.equals("-2", actionException.getErrorCode())
                                || TextUtils.equals("-3", actionException.getErrorCode());
                        if (!isIgnoredError) {
                            saveCounters[1]++;
                            saveErrorCode = actionException.getErrorCode();
                        }
                        onWifiSaveFinished();
                    }
                });
    }

    private void onWifiSaveFinished() {
        // This returns until the last answer arrives; starting from {3, 0}, the first two answers
        // leave 2 and then 1, and only the third reaches the code below.
        if (saveCounters[0] > 0) {
            return;
        }
        dismissWaitingScreen();
        // Any counted failure shows the message for saveErrorCode and keeps the screen open;
        // otherwise a success toast appears and the screen closes.
        if (saveCounters[1] > 0) {
            CustomToastUtils.showToast(this, ErrorCode.getErrorMsg(saveErrorCode));
            return;
        }
        CustomToastUtils.showToast(this, getString(com.huawei.netopen.common.R.string.setting_succeed));
        finish();
    }
}
