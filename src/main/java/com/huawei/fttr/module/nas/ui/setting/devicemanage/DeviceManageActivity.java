/*
 * Settings screen linking to the operation log, personal-data deletion and full deletion screens,
 * which shows a storage-state tip when no VPN is active. onCreate inflates the layout and calls
 * refreshVpnState. That method either hides the local-only note and tip, or loads the storage
 * state on a background thread and applies it on the main thread. onCreate then binds the click
 * handlers. Both deletion entries first call ExceptionTipUtil.handleExceptionTip and open their
 * screen only when it returns false.
 */
package com.huawei.fttr.module.nas.ui.setting.devicemanage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.huawei.fttr.module.nas.NasUtil.ExceptionTipUtil;
import com.huawei.fttr.module.nas.R;
import com.huawei.fttr.module.nas.model.nasreport.NasUsedReportModel;
import com.huawei.fttr.module.nas.ui.BaseActivity;
import com.huawei.fttr.module.nas.ui.setting.operationlog.OperationLogActivity;
import com.huawei.fttr.module.nas.ui.vpn.VpnServer;

import unnamed.ActivityDeviceManageBinding;
import unnamed.NasPathProvider;
import androidx.annotation.Nullable;
import unnamed.OntAbilityModel;
import unnamed.ProcessUtil;
import unnamed.StatusBarUtil;
import unnamed.TabLayoutHelper;
import unnamed.NasThreadUtil;

public class DeviceManageActivity extends BaseActivity {
    public ActivityDeviceManageBinding binding;

    /**
     * Read once when the activity object is built, then passed to the storage query.
     */
    public final String currentUserId = NasPathProvider.getInstance().getAccountPath();

    /**
     * Written on a background thread by loadStorageState and read on the main thread; 0 shows the
     * tip, and any other value hides it.
     */
    public int storageState;

    private void bindClickListeners() {
        binding.ivBack.setOnClickListener(this::onBackClick);
        binding.layoutOperationLog.setOnClickListener(this::onOperationLogClick);
        // The personal deletion row is hidden in the default version, though its listener is still
        // bound below.
        if (OntAbilityModel.getInstance().isDefaultVersion()) {
            binding.layoutDeletePersonal.setVisibility(View.GONE);
        }
        binding.layoutDeletePersonal.setOnClickListener(this::onDeletePersonalClick);
        binding.layoutDeleteAll.setOnClickListener(this::onDeleteAllClick);
    }

    private void onDeleteAllClick(View v) {
        if (ExceptionTipUtil.handleExceptionTip(this)) {
            return;
        }
        DeleteAllActivity.start(this);
    }

    private void onBackClick(View v) {
        finish();
    }

    private void onOperationLogClick(View v) {
        NasUsedReportModel.recordNasUsed("fttrbox_operation_log_click");
        OperationLogActivity.start(this);
    }

    private void onDeletePersonalClick(View v) {
        if (ExceptionTipUtil.handleExceptionTip(this)) {
            return;
        }
        DeletePersonalActivity.start(this);
    }

    private void refreshVpnState() {
        TabLayoutHelper.adjust(binding.titleBar);
        // The local-only note shows only while no VPN is active; with a VPN, the tip is hidden and
        // no storage query runs.
        binding.layoutLocalOnly.setVisibility(VpnServer.getInstance().isVpnActive() ? View.GONE : View.VISIBLE);
        if (VpnServer.getInstance().isVpnActive()) {
            binding.ivStateTip.setVisibility(View.INVISIBLE);
        } else {
            NasThreadUtil.runInBackground(this::loadStorageState);
        }
    }

    private void updateStorageVisibility() {
        if (storageState == 0) {
            binding.ivStateTip.setVisibility(View.VISIBLE);
        } else {
            binding.ivStateTip.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Queries off the main thread, then posts updateStorageVisibility back to the main thread,
     * where views may be touched.
     */
    private void loadStorageState() {
        storageState = ProcessUtil.getInstance().queryState(currentUserId);
        NasThreadUtil.runOnMainThread(this::updateStorageVisibility);
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, DeviceManageActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColor(this, R.color.nasTextNormalColor);
        StatusBarUtil.setStatusBarLightMode(this, !StatusBarUtil.isDarkMode(this));
        binding = ActivityDeviceManageBinding.inflate(LayoutInflater.from(this), null, false);
        setContentView(binding.getRoot());
        refreshVpnState();
        bindClickListeners();
    }
}
