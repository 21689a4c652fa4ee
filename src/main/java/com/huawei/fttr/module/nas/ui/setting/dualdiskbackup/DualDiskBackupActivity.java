/*
 * Screen for turning dual-disk backup on or off. onCreate gets the DualDiskBackupViewModel.
 * observeSsdCount then shows the backup section only when more than one SSD is online.
 * observeBackupState asks the view model for backup info and mirrors each reported status on the
 * switch. A tap on the switch locks it and calls startBackup or stopBackup, and the switch unlocks
 * only when the next status arrives.
 */
package com.huawei.fttr.module.nas.ui.setting.dualdiskbackup;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import androidx.lifecycle.ViewModelProvider;

import com.huawei.fttr.module.nas.R;
import com.huawei.fttr.module.nas.ui.BaseActivity;
import com.huawei.fttr.module.nas.viewmodel.DualDiskBackupViewModel;

import unnamed.ActivityDualDiskBackupBinding;
import unnamed.DeviceInfoModel;
import unnamed.StorageDialogUtil;
import androidx.annotation.Nullable;
import unnamed.StatusBarUtil;
import unnamed.NasToastUtil;

public class DualDiskBackupActivity extends BaseActivity {
    public ActivityDualDiskBackupBinding binding;

    public DualDiskBackupViewModel viewModel;

    /**
     * Latest online SSD count. It stays 0 until the first non-null value arrives, so earlier taps
     * get the one-SSD error.
     */
    public int ssdCount;

    private void onBackClick(View v) {
        finish();
    }

    /**
     * The dialog's own button dismisses it, and the isShowing check makes a repeat tap do nothing.
     */
    private void onHelpClick(View v) {
        Dialog dialog = StorageDialogUtil.showCustomDialog(this, R.layout.dual_disk_help_view);
        Window window = dialog.getWindow();
        View button = window.findViewById(R.id.tv_known);
        button.setOnClickListener(v1 -> {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        });
    }

    /**
     * A Switch flips its checked state before the click listener runs, so after this reset
     * isChecked holds the state from before the tap.
     */
    private void onBackupSwitchClick(View v) {
        // 强制复位，后面会根据结果判断
        binding.dualDiskBackupSwitch.setChecked(!binding.dualDiskBackupSwitch.isChecked());
        // With one SSD or none, the tap is refused and the switch keeps its previous state.
        if (ssdCount > 1) {
            // Turning clickable off makes this guard drop further taps until the status observer
            // enables the switch again.
            if (binding.dualDiskBackupSwitch.isClickable()) {
                binding.dualDiskBackupSwitch.setClickable(false);
                // Switch was off: with an existing backup, stopBackup gets 1 and false, otherwise
                // startBackup runs. Switch was on: stopBackup gets 0 and true.
                if (!binding.dualDiskBackupSwitch.isChecked()) {
                    if (viewModel.hasBackup()) {
                        viewModel.stopBackup(1, viewModel.getBackupId(), false);
                    } else {
                        viewModel.startBackup();
                    }
                } else {
                    viewModel.stopBackup(0, viewModel.getBackupId(), true);
                }
            }
        } else {
            NasToastUtil.showToast(R.string.nas_dual_disk_backup_one_ssd_error);
        }
    }

    private void bindClickListeners() {
        binding.ivTopLeft.setOnClickListener(this::onBackClick);
        binding.dualDiskHelp.setOnClickListener(this::onHelpClick);
        binding.dualDiskBackupSwitch.setOnClickListener(this::onBackupSwitchClick);
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, DualDiskBackupActivity.class);
        context.startActivity(intent);
    }

    public final void observeSsdCount() {
        DeviceInfoModel.getInstance().getOnlineSsdCountData().observe(this, count -> {
            if (count != null) {
                ssdCount = count;
                // E.g. a count of 2 shows the backup section and hides the warning, while 1 or 0
                // does the opposite; null values are skipped.
                binding.dualDiskBackup.setVisibility(ssdCount > 1 ? View.VISIBLE : View.GONE);
                binding.warnLayout.setVisibility(ssdCount > 1 ? View.GONE : View.VISIBLE);
            }
        });
    }

    public final void observeBackupState() {
        viewModel.queryBackupInfo(this);
        // The switch mirrors backup status from the first query on.
        // Each status update re-enables the switch and sets it to the reported value.
        viewModel.getBackupStatus().observe(this, result -> {
            binding.dualDiskBackupSwitch.setClickable(true);
            binding.dualDiskBackupSwitch.setChecked(result);
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColor(this, R.color.nasTextNormalColor);
        viewModel = new ViewModelProvider(this).get(DualDiskBackupViewModel.class);
        binding = ActivityDualDiskBackupBinding.inflate(LayoutInflater.from(this), null,
            false);
        setContentView(binding.getRoot());
        observeSsdCount();
        observeBackupState();
        bindClickListeners();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the view model's subscriptions when the activity is destroyed.
        viewModel.clearDisposables();
    }
}
