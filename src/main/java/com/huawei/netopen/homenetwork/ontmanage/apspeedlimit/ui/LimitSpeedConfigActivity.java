/*
 * Lets the user set one upload and one download limit, each 1 to 10240, for the access points
 * passed in through the intent, then hands those limits to SpeedLimitViewModel for saving. init
 * reads the intent extras before building the views so the inputs can be prefilled, then registers
 * the view model observers and the click listeners. The waiting state, the save result and error
 * codes come back through LiveData observers. On success the list screen is brought back with
 * CLEAR_TOP. The back button and system back both go through confirmExit, which asks before
 * leaving with unsaved edits.
 */
package com.huawei.netopen.homenetwork.ontmanage.apspeedlimit.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.huawei.netopen.R;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.common.ui.view.EditTextWithRangeNumber;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.homenetwork.common.utils.ErrorDialogUtil;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.LanDevice;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.module.core.utils.ErrorMessageUtil;

import java.util.ArrayList;
import java.util.List;

import unnamed.DeviceSpeedLimit;

public class LimitSpeedConfigActivity extends UIActivity {
    private ImageView backButton;
    private EditTextWithRangeNumber uploadInput;
    private EditTextWithRangeNumber downloadInput;
    private ImageView confirmButton;
    private SpeedLimitViewModel viewModel;
    private boolean addDevice;
    private int upSpeed;
    private int downSpeed;
    private ArrayList<LanDevice> apList;

    /**
     * Both inputs share the range 1 to 10240. The same format string serves as the out-of-range
     * toast and, filled with the min and max, as the hint.
     */
    private void setupRangeInputs() {
        Integer minValue = 1;
        Integer maxValue = 10240;

        uploadInput.setRange(minValue, maxValue);
        uploadInput.setAutoShowOutOfRangeToast(R.string.please_input_number_range_toast);
        downloadInput.setRange(minValue, maxValue);
        downloadInput.setAutoShowOutOfRangeToast(R.string.please_input_number_range_toast);

        uploadInput.setHint(String.format(getString(R.string.please_input_number_range_toast), minValue, maxValue));
        downloadInput.setHint(String.format(getString(R.string.please_input_number_range_toast), minValue, maxValue));
    }

    private void initViews() {
        backButton = findViewById(R.id.iv_top_left);
        TextView apNameView = findViewById(R.id.ap_name_display);
        TextView titleView = findViewById(R.id.iv_top_title);

        titleView.setText(R.string.speed_limit_title);
        confirmButton = findViewById(R.id.iv_top_right);
        confirmButton.setImageResource(R.drawable.ic_confirm);
        confirmButton.setVisibility(View.VISIBLE);

        uploadInput = findViewById(R.id.upload_input);
        downloadInput = findViewById(R.id.download_input);
        setupRangeInputs();

        if (apList != null && !apList.isEmpty()) {
            // Existing speeds are shown when editing, or when a single AP is being added
            if (!addDevice || apList.size() == 1) {
                // A speed of 0 is taken as "not set", so the field stays empty and shows the hint
                // instead of "0".
                if (upSpeed > 0) {
                    uploadInput.setText(String.valueOf(upSpeed));
                }
                if (downSpeed > 0) {
                    downloadInput.setText(String.valueOf(downSpeed));
                }
            }
            // Builds text such as "AP1;AP2" for two devices, with no trailing separator. A device
            // with an empty name is shown by its AP device type.
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < apList.size(); i++) {
                LanDevice device = apList.get(i);
                builder.append(TextUtils.isEmpty(device.getName()) ? device.getApDeviceType() : device.getName());
                if (i < apList.size() - 1) {
                    builder.append(";");
                }
            }
            apNameView.setText(builder.toString());
        }
    }

    private void initViewModel() {
        viewModel = new ViewModelProvider(this).get(SpeedLimitViewModel.class);
        viewModel.getWaitingState().observe(this, this::onWaitingChanged);
        viewModel.getSaveResult().observe(this, this::onSaveResult);
        viewModel.getErrorCode().observe(this, this::onErrorMessage);
    }

    /**
     * Empty or unparsable text counts as 0, the same value a missing intent extra gives, so a
     * field that started and stays empty is not a change. Example: started 0/0, user typed 50 for
     * upload, so upChanged is true.
     */
    private boolean isSpeedChanged() {
        String uploadText = uploadInput.getInputText();
        String downloadText = downloadInput.getInputText();

        int upSpeedNew = TextUtils.isEmpty(uploadText) ? 0 : StringUtils.stringToInt(uploadText, 0);
        int downSpeedNew = TextUtils.isEmpty(downloadText) ? 0 : StringUtils.stringToInt(downloadText, 0);

        boolean upChanged = upSpeed != upSpeedNew;
        boolean downChanged = downSpeed != downSpeedNew;
        return upChanged || downChanged;
    }

    private void onWaitingChanged(Boolean waiting) {
        if (waiting) {
            showWaitingScreen();
        } else {
            dismissWaitingScreen();
        }
    }

    /**
     * On success the list activity is restarted with CLEAR_TOP, which removes this screen from the
     * stack above it. The toast is shown for both outcomes.
     */
    private void onSaveResult(Boolean success) {
        if (success) {
            Intent intent = new Intent(this, ApSpeedLimitActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("position", 1);
            startActivity(intent);
        }
        ToastUtil.show(this, success ? R.string.setting_succeed : R.string.setting_fail);
    }

    private void onErrorMessage(String message) {
        ErrorDialogUtil.showErrorDialog(this,
                ErrorMessageUtil.getErrorMessage(message), false);
    }

    private void onBackClick(View view) {
        confirmExit();
    }

    private void onConfirmClick(View view) {
        saveSpeedLimit();
    }

    /**
     * The parsed values overwrite upSpeed and downSpeed, so a later isSpeedChanged compares
     * against what was last sent. Every AP in apList gets the same pair, and an empty field sends
     * 0. addDevice tells the view model whether these are new entries or edits.
     */
    private void saveSpeedLimit() {
        String uploadText = uploadInput.getInputText();
        String downloadText = downloadInput.getInputText();
        upSpeed = TextUtils.isEmpty(uploadText) ? 0 : StringUtils.stringToInt(uploadText, 0);
        downSpeed = TextUtils.isEmpty(downloadText) ? 0 : StringUtils.stringToInt(downloadText, 0);
        List<DeviceSpeedLimit> speedLimits = new ArrayList<>();
        for (LanDevice lanDevice : apList) {
            DeviceSpeedLimit deviceSpeedLimit = new DeviceSpeedLimit();
            deviceSpeedLimit.setLanDevice(lanDevice);
            deviceSpeedLimit.setUpSpeed(upSpeed);
            deviceSpeedLimit.setDownSpeed(downSpeed);
            speedLimits.add(deviceSpeedLimit);
        }
        viewModel.setSpeedLimits(speedLimits, addDevice);
    }

    /**
     * Cancel leaves without saving. Confirm saves and stays on the screen until onSaveResult
     * reacts.
     */
    private void confirmExit() {
        if (isSpeedChanged()) {
            DialogUtil.showCommonDialog(this,
                    R.string.modify,
                    R.string.save_modified_info_tip,
                    new AppCommonDialog.OnClickResultCallback() {
                        @Override
                        public void cancel() {
                            // Calls the superclass directly because this class's onBackPressed
                            // would route back into confirmExit and show the dialog again.
                            LimitSpeedConfigActivity.super.onBackPressed();
                        }

                        @Override
                        public void confirm() {
                            saveSpeedLimit();
                        }
                    });
        } else {
            super.onBackPressed();
        }
    }

    private void bindClickListeners() {
        backButton.setOnClickListener(this::onBackClick);

        confirmButton.setOnClickListener(this::onConfirmClick);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_limit_speed_config;
    }

    /**
     * The extras must be read before initViews, which uses apList, addDevice and both speeds to
     * prefill the screen. Missing extras default to editing mode and speeds of 0.
     */
    @Override
    protected void init(Bundle bundle) {
        addDevice = getIntent().getBooleanExtra("addDevice", false);
        upSpeed = getIntent().getIntExtra("upSpeed", 0);
        downSpeed = getIntent().getIntExtra("downSpeed", 0);
        apList = (ArrayList<LanDevice>) getIntent().getSerializableExtra("apList");
        initViews();
        initViewModel();
        bindClickListeners();
    }

    /**
     * Routes system back through the same unsaved-change check as the back button.
     */
    @Override
    public void onBackPressed() {
        confirmExit();
    }
}
