/*
 * Lets the user type or scan a device serial number and submit it to the maintenance service's
 * updateSubnet call. init assigns the views first and then attaches listeners, so the listeners
 * can use the fields. The scan icon opens the scanner only after the camera permission check
 * accepts, and onActivityResult writes the scanned number into the input field. On success the
 * screen returns RESULT_OK and closes. On failure it shows the error message and stays open so the
 * user can retry.
 */
package com.huawei.netopen.module.tools.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.huawei.netopen.common.activity.UIActivity;
import com.huawei.netopen.common.dataservice.PermissionPresenter;
import com.huawei.netopen.common.sdk.ModuleFactory;
import com.huawei.netopen.common.ui.view.EditTextWithClear;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.common.utils.common.ErrorCode;
import com.huawei.netopen.common.utils.tools.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.maintenancepojo.UpdateSubnetResult;
import com.huawei.netopen.module.tools.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 输入或扫描SN以更新子网
 *
 */
public class UpdateSubnetActivity extends UIActivity {
    
    /**
     * Tags the scanner launch so that onActivityResult accepts only results coming back from this
     * request.
     */
    private static final int SCAN_REQUEST_CODE = 0x65;
    
    /**
     * Extra key under which the scanner result is read back into the input field.
     */
    private static final String SCAN_SN_KEY = "scan_sn";
    
    private EditTextWithClear snInput;
    
    private FrameLayout backLayout;
    
    private ImageView snScanIcon;
    
    private Button confirmButton;
    
    /**
     * Needs initView to have run first, because every field used here is assigned there.
     */
    private void initListener() {
        backLayout.setOnClickListener(view -> {
            // 关闭当前活动页
            this.setResult(Activity.RESULT_CANCELED);
            this.finish();
        });
        // sn扫描按钮
        snScanIcon.setOnClickListener(view -> openSnScanner());
        // 确认按钮
        confirmButton.setOnClickListener(view -> submitSn());
    }
    
    private void initView() {
        // sn输入
        snInput = findViewById(R.id.sn);
        // 返回按钮
        backLayout = findViewById(R.id.fl_back);
        // sn扫描按钮
        snScanIcon = findViewById(R.id.iv_sn);
        // 确认按钮
        confirmButton = findViewById(R.id.confirm);
    }
    
    private void openSnScanner() {
        // The scanner is started only from accept; no other path to ScanMacAndSnActivity is shown
        // here.
        PermissionPresenter.getInstance().checkCameraPermission(this, new PermissionPresenter.CommonPermissionCallback() {
            @Override
            public void accept() {
                Intent intent = new Intent(UpdateSubnetActivity.this, ScanMacAndSnActivity.class);
                // Asks the scanner to read a serial number, which is the same mode string as
                // SCAN_SN_KEY.
                intent.putExtra("scanType", "scan_sn");
                startActivityForResult(intent, SCAN_REQUEST_CODE);
            }
        });
    }
    
    private void submitSn() {
        // Trimming turns whitespace-only input such as "  " into "", which the empty check below
        // rejects without sending any request.
        String serialNum = snInput.getText().toString().trim();
        // 判断sn是否为空
        if (TextUtils.isEmpty(serialNum)) {
            ToastUtil.show(this, getString(com.huawei.netopen.common.R.string.sn_not_empty));
            return;
        }
        // The waiting screen covers the asynchronous call, and both callbacks dismiss it before
        // doing anything else.
        showWaitingScreen();
        ModuleFactory.getMaintenanceSDKService()
                .updateSubnet(serialNum, new Callback<UpdateSubnetResult>() {
                    @Override
                    public void handle(UpdateSubnetResult updateSubnetResult) {
                        dismissWaitingScreen();
                        // 完成当前页面
                        setResult(Activity.RESULT_OK);
                        finish();
                    }
                    
                    @Override
                    public void exception(ActionException e) {
                        dismissWaitingScreen();
                        Logger.error("UpdateWhiteListActivity", e.getErrorCode());
                        // The activity stays open with the entered serial number kept, so the user
                        // can correct it and confirm again.
                        ToastUtil.show(UpdateSubnetActivity.this, ErrorCode.getErrorMsg(e.getErrorCode()));
                    }
                });
    }
    
    @Override
    protected int getLayoutId() {
        return R.layout.activity_update_white_list_subnet;
    }
    
    @Override
    protected void init(Bundle savedInstanceState) {
        initView();
        initListener();
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All three checks must pass. A cancelled scan, or a result from another request code,
        // leaves the current input untouched.
        if (data != null && Activity.RESULT_OK == resultCode && SCAN_REQUEST_CODE == requestCode) {
            // Replaces whatever the user had typed with the scanned value.
            snInput.setText(data.getStringExtra(SCAN_SN_KEY));
        }
    }
    
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Hands the permission result to the presenter that issued the camera check in
        // openSnScanner.
        PermissionPresenter.getInstance().onRequestPermissionsResult(requestCode, permissions, this);
    }
    
}
