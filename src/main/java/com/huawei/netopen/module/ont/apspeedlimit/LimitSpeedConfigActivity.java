/*
 * Edits one upload and download limit applied to every AP passed in the launching intent. init
 * reads the extras first, because initView uses them to prefill the inputs and list the AP names.
 * It then binds a view model owned by this activity and attaches the listeners. Confirming, or
 * agreeing to save in the back dialog, builds one LocalConfigEntity per AP with the same rates and
 * saves it through the view model. A successful save returns to ApSpeedLimitActivity at position
 * 1.
 */
package com.huawei.netopen.module.ont.apspeedlimit;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.ui.dialog.AppCommonDialog;
import com.huawei.netopen.common.ui.dialog.DialogUtil;
import com.huawei.netopen.common.ui.view.EditTextWithRangeNumber;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.utils.common.ErrorCode;
import com.huawei.netopen.common.utils.common.StringUtils;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.device.LanDevice;
import com.huawei.netopen.module.ont.R;
import com.huawei.netopen.module.ont.apspeedlimit.model.LocalConfigEntity;

import java.util.ArrayList;
import java.util.List;

import unnamed.CustomToastUtils;

/**
 * LimitSpeedConfigActivity
 *
 */
public class LimitSpeedConfigActivity extends UIActivity {

    /**
     * top back
     */
    private ImageView leftBack;

    /**
     * device to alter rate
     */
    private ArrayList<LanDevice> apList;

    /**
     * speed input of upload
     */
    private EditTextWithRangeNumber uploadInput;

    /**
     * speed input of download
     */
    private EditTextWithRangeNumber downloadInput;

    /**
     * Add or alter
     */
    private boolean isAddDevice;

    /**
     * current upload rate
     */
    private int currentUpSpeed;

    /**
     * current download rate
     */
    private int currentDownSpeed;

    /**
     * rightConfirm
     */
    private ImageView rightConfirm;

    /**
     * viewModel
     */
    private ApSpeedLimitViewModel viewModel;

    /**
     * initEdittextConfig
     */
    private void initEdittextConfig() {
        // Same 1..10240 bounds as the global form. The hints use the range message formatted with
        // those bounds.
        uploadInput.setRange(1, 10240);
        uploadInput.setAutoShowOutOfRangeToast(com.huawei.netopen.common.R.string.please_input_number_range_toast);
        uploadInput.setAutoShowLargeThanEndToast(com.huawei.netopen.common.R.string.limit_max_tip);
        downloadInput.setRange(1, 10240);
        downloadInput.setAutoShowOutOfRangeToast(com.huawei.netopen.common.R.string.please_input_number_range_toast);
        downloadInput.setAutoShowLargeThanEndToast(com.huawei.netopen.common.R.string.limit_max_tip);
        uploadInput.setHint(String.format(getString(com.huawei.netopen.common.R.string.please_input_number_range_toast), 1, 10240));
        downloadInput.setHint(String.format(getString(com.huawei.netopen.common.R.string.please_input_number_range_toast), 1, 10240));
    }

    /**
     * initView
     */
    private void initView() {
        leftBack = findViewById(com.huawei.netopen.common.R.id.iv_top_left);
        TextView apNames = findViewById(R.id.ap_name_display);
        TextView titleText = findViewById(com.huawei.netopen.common.R.id.iv_top_title);
        titleText.setText(com.huawei.netopen.common.R.string.speed_limit_title);
        rightConfirm = findViewById(com.huawei.netopen.common.R.id.iv_top_right);
        rightConfirm.setImageResource(com.huawei.netopen.common.R.drawable.ic_confirm);
        rightConfirm.setVisibility(View.VISIBLE);
        uploadInput = findViewById(R.id.upload_input);
        downloadInput = findViewById(R.id.download_input);
        initEdittextConfig();
        // With no APs, the inputs stay empty and the name label keeps its layout text.
        if (apList == null || apList.isEmpty()) {
            return;
        }
        // Values are prefilled when editing, or when adding exactly one AP. Adding several starts
        // with blank inputs, and zero speeds also stay blank.
        if (!isAddDevice || apList.size() == 1) {
            if (currentUpSpeed > 0) {
                uploadInput.setText(String.valueOf(currentUpSpeed));
            }
            if (currentDownSpeed > 0) {
                downloadInput.setText(String.valueOf(currentDownSpeed));
            }
        }
        StringBuilder apNameDisplay = new StringBuilder();
        // Names are joined with ";", falling back to the device type when a name is empty.
        // Example: "Hall" plus an unnamed AP of type "X" displays "Hall;X".
        for (int i = 0; i < apList.size(); i++) {
            LanDevice lanDevice = apList.get(i);
            apNameDisplay.append(TextUtils.isEmpty(lanDevice.getName()) ? lanDevice.getApDeviceType() : lanDevice.getName());
            if (i < apList.size() - 1) {
                apNameDisplay.append(";");
            }
        }
        apNames.setText(apNameDisplay.toString());
    }

    private void initViewModel() {
        //Init view-model
        viewModel = new ViewModelProvider(this).get(ApSpeedLimitViewModel.class);

        viewModel.getLoadingLiveData().observe(this, aBoolean -> {
            if (aBoolean) {
                showWaitingScreen();
            } else {
                dismissWaitingScreen();
            }
        });

        viewModel.getSaveResultLiveData().observe(this, aBoolean -> {
            // CLEAR_TOP brings back an existing ApSpeedLimitActivity in the task and removes the
            // activities above it, this one included. The toast reports either outcome.
            if (aBoolean) {
                Intent intent = new Intent(LimitSpeedConfigActivity.this, ApSpeedLimitActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("position", 1);
                startActivity(intent);
            }
            ToastUtil.show(LimitSpeedConfigActivity.this, aBoolean ? com.huawei.netopen.common.R.string.setting_succeed : com.huawei.netopen.common.R.string.setting_fail);
        });

        viewModel.getSetConfigFailed().observe(this, s ->
                CustomToastUtils.showToastWithOffset(LimitSpeedConfigActivity.this, ErrorCode.getErrorMsg(s), false));
    }

    /**
     * Compares against the intent's speeds, or the last values sent. Blank counts as 0. Example:
     * extra upSpeed 0 with an empty field is unchanged; extra 50 with "60" is changed.
     */
    private boolean isModifyApSpeedInfo() {
        String upSpeed = uploadInput.getInputText();
        String downSpeed = downloadInput.getInputText();
        boolean isModifyUploadSpeed = currentUpSpeed != (TextUtils.isEmpty(upSpeed) ? 0 : StringUtils.stringToInt(upSpeed, 0));
        boolean isModifyDownloadSpeed = currentDownSpeed != (TextUtils.isEmpty(downSpeed) ? 0 : StringUtils.stringToInt(downSpeed, 0));
        return isModifyUploadSpeed || isModifyDownloadSpeed;
    }

    private void saveLimitSpeed() {
        String upSpeed = uploadInput.getInputText();
        String downSpeed = downloadInput.getInputText();
        // The cache is updated before the request returns, so a later back press sees no changes
        // and leaves without asking, even if the save failed.
        currentUpSpeed = TextUtils.isEmpty(upSpeed) ? 0 : StringUtils.stringToInt(upSpeed, 0);
        currentDownSpeed = TextUtils.isEmpty(downSpeed) ? 0 : StringUtils.stringToInt(downSpeed, 0);
        List<LocalConfigEntity> alterDeviceList = new ArrayList<>();
        // Every listed AP gets the same rates.
        for (LanDevice ap : apList) {
            LocalConfigEntity configEntity = new LocalConfigEntity();
            configEntity.setApDevice(ap);
            configEntity.setUpRate(currentUpSpeed);
            configEntity.setDownRate(currentDownSpeed);
            alterDeviceList.add(configEntity);
        }
        // The addDevice flag from the intent is passed on unchanged, and the view model shows the
        // waiting screen until the result event.
        viewModel.saveLimitSpeedConfig(alterDeviceList, isAddDevice);
    }

    private void setLeftBackListener() {
        // Asks only when the inputs differ from the cached speeds. Cancel leaves without saving,
        // and confirm saves and stays until the result arrives.
        if (isModifyApSpeedInfo()) {
            DialogUtil.showCommonDialog(LimitSpeedConfigActivity.this, com.huawei.netopen.common.R.string.notice, com.huawei.netopen.common.R.string.save_modified_info_tip,
                    new AppCommonDialog.OnClickResultCallback() {
                        @Override
                        public void cancel() {
                            // Calls the superclass directly, because this class's own
                            // onBackPressed would run the check and open the dialog again.
                            LimitSpeedConfigActivity.super.onBackPressed();
                        }

                        @Override
                        public void confirm() {
                            saveLimitSpeed();
                        }
                    });
        } else {
            LimitSpeedConfigActivity.super.onBackPressed();
        }
    }

    private void setListener() {
        leftBack.setOnClickListener(v -> setLeftBackListener());
        rightConfirm.setOnClickListener(v -> saveLimitSpeed());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_limit_speed_config;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Missing extras default to adding and 0 speeds. apList is read as a serialized ArrayList
        // and may be null.
        isAddDevice = getIntent().getBooleanExtra("addDevice", false);
        currentUpSpeed = getIntent().getIntExtra("upSpeed", 0);
        currentDownSpeed = getIntent().getIntExtra("downSpeed", 0);
        apList = (ArrayList<LanDevice>) getIntent().getSerializableExtra("apList");
        initView();
        initViewModel();
        setListener();
    }

    @Override
    public void onBackPressed() {
        // The system back key goes through the same unsaved-change check as the top-left arrow.
        this.setLeftBackListener();
    }

    @Override
    protected void setStatusBar(int color, boolean dark, boolean isNeedFit) {
        // Ignores the requested color and always uses the gray background.
        super.setStatusBar(com.huawei.netopen.common.R.color.gray_background_v3, dark, isNeedFit);
    }
}
