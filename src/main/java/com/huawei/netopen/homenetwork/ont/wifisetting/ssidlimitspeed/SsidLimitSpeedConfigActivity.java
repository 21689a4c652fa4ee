/*
 * Edits the upload and download limit for one SSID, typed in units of 1024 of the stored value and
 * saved through the view model. init reads the WifiInfo and add flag from the intent, sets the
 * starting limits and fills the inputs. It then asks the SDK for guest Wi-Fi details to decide the
 * allowed input range. Saving writes the converted speeds into the WifiInfo and calls
 * updateWifiLimit, and a successful result returns to SsidLimitSpeedActivity. Leaving by the
 * toolbar or system back first compares the inputs with the starting limits and asks whether to
 * save.
 */
package com.huawei.netopen.homenetwork.ont.wifisetting.ssidlimitspeed;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.huawei.netopen.R;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.common.ui.view.EditTextWithRangeNumber;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.common.utils.app.ToastUtil;
import unnamed.CustomToastUtils;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.GuestWifiInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.wifi.WifiInfo;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.module.core.utils.ErrorMessageUtil;

import unnamed.WifiLimitSpeedViewModel;
import java.util.Locale;

import unnamed.PreferenceStore;

/**
 * The type Ssid limit speed config activity.
 *
 */
public class SsidLimitSpeedConfigActivity extends UIActivity {
    private static final String TAG = SsidLimitSpeedConfigActivity.class.getName();

    /**
     * Stored speeds are this many times the typed value: typing 2048 stores 2097152, and a stored
     * 2097152 shows as 2048.
     */
    private static final long KILOBYTE = 1024;

    private WifiInfo wifiInfo;

    /**
     * Kept in stored units, not typed ones; 0 means no limit and leaves the input empty.
     */
    private long uploadLimit;

    private long downloadLimit;

    /**
     * Becomes true only when the guest lookup succeeds and an index matches; otherwise it stays
     * false and the wider range applies.
     */
    private boolean isGuestSsid;

    private WifiLimitSpeedViewModel viewModel;

    /*
     * UI Widgets
     */
    private ImageView backButton;

    private ImageView confirmButton;

    private EditTextWithRangeNumber uploadInput;

    private EditTextWithRangeNumber downloadInput;

    private void confirmExit() {
        if (hasChanges()) {
            DialogUtil.showCommonDialog(this, R.string.modify, R.string.save_modified_info_tip, new AppCommonDialog.OnClickResultCallback() {
                @Override
                public void cancel() {
                    // Calls the superclass back handling directly, because this class's
                    // onBackPressed would run confirmExit and reopen this dialog.
                    SsidLimitSpeedConfigActivity.super.onBackPressed();
                }

                @Override
                public void confirm() {
                    // The screen stays open while saving and closes only when onSaveResult
                    // receives success.
                    saveSpeedLimit();
                }
            });
        } else {
            super.onBackPressed();
        }
    }

    private void bindListeners() {
        backButton.setOnClickListener(this::onBackButtonClicked);
        confirmButton.setOnClickListener(this::onConfirmClicked);
    }

    private void loadGuestWifiInfo() {
        showWaitingScreen();
        String mac = PreferenceStore.get("mac");
        ModuleFactory.getSDKService().getGuestWifiInfo(mac, new Callback<GuestWifiInfo>() {
            @Override
            public void handle(GuestWifiInfo guestWifiInfo) {
                dismissWaitingScreen();
                // The SSID counts as guest when its index equals either guest index, the plain one
                // or the 5G one.
                isGuestSsid = wifiInfo != null && (guestWifiInfo.getSsidIndex() == wifiInfo.getSsidIndex()
                        || guestWifiInfo.getSsidIndex5G() == wifiInfo.getSsidIndex());
                applyRangeLimits();
            }

            @Override
            public void exception(ActionException e) {
                dismissWaitingScreen();
                Logger.error(TAG, "Failed to set the guest_wifi rate limit %s.", e.toString());
                // On failure isGuestSsid stays false, so the range 1 to 10240 applies. Either way,
                // the input ranges are set only once this lookup finishes.
                applyRangeLimits();
            }
        });
    }

    private void applyRangeLimits() {
        // Guest SSIDs allow a lower maximum speed
        int maxSpeed = isGuestSsid ? 4094 : 10240;
        uploadInput.setRange(1, maxSpeed);
        uploadInput.setAutoShowOutOfRangeToast(R.string.please_input_number_range_toast);

        downloadInput.setRange(1, maxSpeed);
        downloadInput.setAutoShowOutOfRangeToast(R.string.please_input_number_range_toast);

        // Locale.ROOT keeps the formatted numbers in plain digits whatever the device locale; a
        // guest SSID gets 1 and 4094 here.
        uploadInput.setHint(String.format(Locale.ROOT, getString(R.string.please_input_number_range_toast), 1, maxSpeed));
        downloadInput.setHint(String.format(Locale.ROOT, getString(R.string.please_input_number_range_toast), 1, maxSpeed));
    }

    private void initViews() {
        backButton = findViewById(R.id.iv_top_left);
        TextView title = findViewById(R.id.iv_top_title);
        title.setText(R.string.speed_limit_title);
        TextView apName = findViewById(R.id.ap_name_title);

        TextView apNameContent = findViewById(R.id.ap_name_display);
        // The separate name display is hidden, and the SSID name is written into ap_name_title
        // instead.
        apNameContent.setVisibility(View.GONE);
        confirmButton = findViewById(R.id.iv_top_right);
        confirmButton.setImageResource(R.drawable.ic_confirm);
        confirmButton.setVisibility(View.VISIBLE);

        uploadInput = findViewById(R.id.upload_input);
        downloadInput = findViewById(R.id.download_input);

        if (uploadLimit > 0) {
            // Integer division drops any remainder: a stored 1500 shows as 1.
            uploadInput.setText(String.valueOf(uploadLimit / KILOBYTE));
        }

        if (downloadLimit > 0) {
            downloadInput.setText(String.valueOf(downloadLimit / KILOBYTE));
        }

        if (wifiInfo != null) {
            apName.setText(wifiInfo.getSsid());
        }
    }

    private void initViewModel() {
        viewModel = new ViewModelProvider(this).get(WifiLimitSpeedViewModel.class);
        viewModel.getLoadingLiveData().observe(this, this::showLoading);
        viewModel.getSaveSuccessLiveData().observe(this, this::onSaveResult);
        viewModel.getErrorCodeLiveData().observe(this, this::showError);
    }

    private boolean hasChanges() {
        String uploadInputText = uploadInput.getInputText();
        String downloadInputText = downloadInput.getInputText();

        long perviousUpload = uploadLimit / KILOBYTE;
        // Empty or unparsable input counts as 0, as in saveSpeedLimit. Example: a stored 1500
        // gives 1, so typing 1 is no change; a stored 0 with an empty field is also unchanged.
        int currentUpload = TextUtils.isEmpty(uploadInputText) ? 0 : StringUtils.stringToInt(uploadInputText, 0);
        boolean uploadChanged = perviousUpload != currentUpload;

        long perviousDownload = downloadLimit / KILOBYTE;
        int currentDownload = TextUtils.isEmpty(downloadInputText) ? 0 : StringUtils.stringToInt(downloadInputText, 0);
        boolean downloadChanged = perviousDownload != currentDownload;

        return uploadChanged || downloadChanged;
    }

    private void showLoading(Boolean ifLoading) {
        if (ifLoading) {
            showWaitingScreen();
        } else {
            dismissWaitingScreen();
        }
    }

    private void onSaveResult(Boolean result) {
        if (result) {
            Intent intent = new Intent(this, SsidLimitSpeedActivity.class);
            // CLEAR_TOP brings an existing SsidLimitSpeedActivity forward and removes the screens
            // above it, such as SelectSsidActivity; finish also closes this one.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
        // The toast appears for both outcomes; on failure the screen stays open for another try.
        ToastUtil.show(this, result ? R.string.setting_succeed : R.string.setting_fail);
    }

    private void showError(String errorCode) {
        CustomToastUtils.showToastWithOffset(this, ErrorMessageUtil.getMessage(errorCode), false);
    }

    private void onBackButtonClicked(View contentView) {
        confirmExit();
    }

    private void onConfirmClicked(View view) {
        saveSpeedLimit();
    }

    private void saveSpeedLimit() {
        // Without a WifiInfo from the intent, nothing is saved.
        if (wifiInfo != null) {
            String uploadInputText = uploadInput.getInputText();
            String downloadInputText = downloadInput.getInputText();
            uploadLimit = TextUtils.isEmpty(uploadInputText) ? 0 : StringUtils.stringToInt(uploadInputText, 0);
            downloadLimit = TextUtils.isEmpty(downloadInputText) ? 0 : StringUtils.stringToInt(downloadInputText, 0);
            // uploadLimit and downloadLimit now hold the stored units, so a later hasChanges
            // compares against what was just sent.
            uploadLimit *= KILOBYTE;
            downloadLimit *= KILOBYTE;
            // toSave is the same object as wifiInfo, so the WifiInfo read from the intent is
            // changed in place.
            WifiInfo toSave = wifiInfo;
            toSave.setUpSpeed(uploadLimit);
            toSave.setDownSpeed(downloadLimit);
            viewModel.updateWifiLimit(toSave, false);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_limit_speed_config;
    }

    @Override
    protected void init(Bundle bundle) {
        Intent intent = getIntent();
        boolean addSsid = intent.getBooleanExtra("addSsid", false);
        wifiInfo = intent.getParcelableExtra("wifiInfo");
        // In add mode both limits start at 0 even if the WifiInfo carries speeds, which leaves
        // both inputs empty.
        if (addSsid) {
            uploadLimit = 0;
            downloadLimit = 0;
        } else {
            if (wifiInfo != null) {
                uploadLimit = wifiInfo.getUpSpeed();
                downloadLimit = wifiInfo.getDownSpeed();
            }
        }
        // The limits must be set before initViews, which prefills from them. loadGuestWifiInfo
        // runs last because its callbacks set ranges on the inputs.
        initViews();
        initViewModel();
        bindListeners();
        loadGuestWifiInfo();
    }

    @Override
    public void onBackPressed() {
        // System back goes through the same unsaved-changes check as the toolbar back button.
        confirmExit();
    }

}
