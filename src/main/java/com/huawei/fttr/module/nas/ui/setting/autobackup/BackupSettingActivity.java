/*
 * Shows and edits the automatic backup settings, with switches for photo, folder, background and
 * mobile-data backup. The switches are loaded from PhotoBackupViewModel's static flags in onCreate
 * and loaded again on each resume. Each user toggle writes its flag back and asks the shared view
 * model to reschedule the matching backup work. Turning photo or folder backup on first goes
 * through PermissionUtils.checkAndLaunch with code 10 or 20, and results that come back through
 * permissionLauncher are finished in onPermissionResult. Turning either off, or turning mobile
 * data on, opens a confirmation dialog whose callbacks revert or keep the switch. In double-backup
 * mode a cloud-disk section is added; its login switch is disabled while a plugin status query, an
 * auto-upload request or the status timer is pending, and their callbacks re-enable it on the main
 * thread.
 */
package com.huawei.fttr.module.nas.ui.setting.autobackup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;

import com.huawei.fttr.module.nas.NasUtil.ExceptionTipUtil;
import com.huawei.fttr.module.nas.NasUtil.http.BaseResponse;
import com.huawei.fttr.module.nas.NasUtil.linkhomeUtil.ICommonLinkHomeService;
import com.huawei.fttr.module.nas.NasUtil.linkhomeUtil.NasActionException;
import com.huawei.fttr.module.nas.NasUtil.permissions.PermissionUtils;
import com.huawei.fttr.module.nas.R;
import com.huawei.fttr.module.nas.model.nasreport.NasUsedReportModel;
import com.huawei.fttr.module.nas.network.NetWorkManager;
import com.huawei.fttr.module.nas.ui.BaseActivity;
import com.huawei.fttr.module.nas.ui.photomanage.CommonIndexPageActivity;

import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;

import unnamed.ActivityPageLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.activity.result.ActivityResultLauncher;
import unnamed.ApModeChecker;
import unnamed.BackupSettingBinding;
import unnamed.CloudDiskApi;
import unnamed.StorageDialogUtil;
import unnamed.DisposableManager;
import unnamed.LogUtils;
import unnamed.NasCommonDialog;
import unnamed.NasDialogUtil;
import unnamed.NasSettingsApi;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import unnamed.PhotoBackupViewModel;
import unnamed.PreferenceStore;
import unnamed.StatusBarUtil;
import unnamed.TabLayoutHelper;
import unnamed.NasThreadUtil;
import unnamed.NasToastUtil;
import unnamed.TransferClient;

/**
 * 备份设置
 */
@SuppressLint("UseSwitchCompatOrMaterialCode")
public class BackupSettingActivity extends BaseActivity {

    public static final String TAG = BackupSettingActivity.class.getSimpleName();

    /**
     * Query type passed to both NasSettingsApi.getPluginStatus calls in this class.
     */
    public static final int PLUGIN_QUERY_TYPE = 2;

    /**
     * Tick length for the login status timer; onTick is empty, so only the total duration decides
     * when the state query runs.
     */
    public long tickInterval = 1000;

    /**
     * Delay in milliseconds between each double-backup resume and the auto-files state query.
     */
    public long countDownDuration = 3000;

    /**
     * Value sent to CloudDiskApi.setAutoUpload when a plugin status query returns true.
     */
    public int backupType = 1;

    /**
     * Value sent to CloudDiskApi.setAutoUpload when the user unchecks the login cloud-disk switch.
     */
    public int uploadFlag = 0;

    /**
     * The switch fields are copied from the binding in onCreate and must be set before any
     * listener runs; the dialog listener classes in this package read photoMobileDataSwitch and
     * folderMobileDataSwitch through them.
     */
    public Switch cameraSwitch;

    public Switch photoMobileDataSwitch;

    public Switch folderSwitch;

    public Switch folderMobileDataSwitch;

    public Switch pcBackupSwitch;

    public Switch cloudDiskSwitch;

    public Switch loginCloudDiskSwitch;

    public Button backupDialogButton;

    /**
     * Shared instance used for instance calls; the settings flags themselves are read and written
     * through the class's static methods.
     */
    public PhotoBackupViewModel backupManager = PhotoBackupViewModel.getInstance();

    /**
     * Pending login status timer; it is replaced on each start and cancelled in onDestroy, so its
     * query cannot run after the screen is destroyed.
     */
    public CountDownTimer countDownTimer;

    public BackupSettingBinding binding;

    /**
     * Registered during construction, as the activity result API requires before the activity
     * starts; every result is handed to onPermissionResult.
     */
    public final ActivityResultLauncher<Intent> permissionLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            this::onPermissionResult);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarUtil.setStatusBarColor(this, R.color.nasTextNormalColor);
        // Dark status bar text is used only outside dark mode.
        StatusBarUtil.setStatusBarDarkText(this, !StatusBarUtil.isDarkMode(this));

        binding = BackupSettingBinding.inflate(LayoutInflater.from(this), null, false);
        setContentView(binding.getRoot());
        cameraSwitch = binding.cameraSwitch;
        photoMobileDataSwitch = binding.photoMobileDataSwitch;
        folderSwitch = binding.folderSwitch;
        folderMobileDataSwitch = binding.folderMobileDataSwitch;
        pcBackupSwitch = binding.pcBackupSwitch;
        cloudDiskSwitch = binding.cloudDiskSwitch;
        loginCloudDiskSwitch = binding.loginCloudDiskSwitch;
        backupDialogButton = binding.backupDialogButton;
        // Only a caller that sets isFromBackupDialog gets the button that opens the photo index
        // page.
        boolean isFromBackupDialog = getIntent().getBooleanExtra("isFromBackupDialog", false);
        if (isFromBackupDialog) {
            backupDialogButton.setVisibility(View.VISIBLE);
        }

        NasUsedReportModel.recordNasUsed("AutoBackupSetting");

        // Each dependent row follows its switch: the album and photo mobile-data rows show only
        // while photo backup is on, and the folder rows only while folder backup is on.
        cameraSwitch.setChecked(PhotoBackupViewModel.isPhotoAutoBackupEnabled());
        binding.backupAlbumLayout.setVisibility(cameraSwitch.isChecked() ? View.VISIBLE : View.GONE);
        binding.photoMobileDataLayout.setVisibility(cameraSwitch.isChecked() ? View.VISIBLE : View.GONE);
        folderSwitch.setChecked(PhotoBackupViewModel.isFileAutoBackup());
        binding.folderMobileDataLayout.setVisibility(folderSwitch.isChecked() ? View.VISIBLE : View.GONE);
        binding.backupFolderLayout.setVisibility(folderSwitch.isChecked() ? View.VISIBLE : View.GONE);
        pcBackupSwitch.setChecked(PhotoBackupViewModel.isBackupInBackground());
        photoMobileDataSwitch.setChecked(PhotoBackupViewModel.isPhotoAutoBackupMobileNetwork());
        folderMobileDataSwitch.setChecked(PhotoBackupViewModel.isFileAutoBackupMobileNetwork());
        if (ApModeChecker.isApMode()) {
            binding.goToCloudDiskText.setText(getString(R.string.nas_go_to_tianyi_backup));
        }
        TabLayoutHelper.init(binding.tabLayout);
        // The cloud-disk views and their listeners are set up only in double-backup mode.
        if (PhotoBackupViewModel.isWhetherDoubleBackup()) {
            initCloudDiskSection();
        }

        backupManager.refreshPhotosIfPermitted();

        // Listeners are bound after the initial setChecked calls; a click listener does not fire
        // on a programmatic setChecked, so this setup writes no flags back.
        bindClickListeners();
    }

    private void bindClickListeners() {
        binding.backButton.setOnClickListener(this::onBackClick);
        cameraSwitch.setOnClickListener(this::onCameraSwitchClick);
        folderSwitch.setOnClickListener(this::onFolderMobileClick);
        bindPhotoMobileDataListener();
        bindFolderMobileDataListener();
        pcBackupSwitch.setOnClickListener(this::onPcSwitchClick);
        binding.backupAlbumLayout.setOnClickListener(this::openBackupAlbum);
        binding.backupFolderLayout.setOnClickListener(this::openBackupFolder);
        binding.backupPermissionLayout.setOnClickListener(this::openBackupPermission);
        backupDialogButton.setOnClickListener(this::openPhotoIndex);
    }

    /**
     * When ExceptionTipUtil reports a problem, the switch is forced off and nothing is stored or
     * scheduled.
     */
    private void onCameraSwitchClick(View v) {
        if (ExceptionTipUtil.handleExceptionTip(this)) {
            cameraSwitch.setChecked(false);
            return;
        }
        onPhotoSwitchClick();
    }

    private void onFolderMobileClick(View v) {
        if (ExceptionTipUtil.handleExceptionTip(this)) {
            folderSwitch.setChecked(false);
            return;
        }
        onFolderSwitchClick();
    }

    private void onPcSwitchClick(View v) {
        if (ExceptionTipUtil.handleExceptionTip(this)) {
            pcBackupSwitch.setChecked(false);
            return;
        }
        // The background flag is written directly, with no permission step and no dialog.
        PhotoBackupViewModel.setBackupInBackground(pcBackupSwitch.isChecked());
    }

    private void openBackupAlbum(View v) {
        BackupAlbumActivity.start(this);
    }

    private void openBackupFolder(View v) {
        BackupFolderActivity.start(this);
    }

    private void openBackupPermission(View v) {
        BackupPermissionActivity.start(this);
    }

    private void openPhotoIndex(View v) {
        CommonIndexPageActivity.startAtFragment(this, 0);
    }

    private void onBackClick(View v) {
        finish();
    }

    /**
     * Runs after the click has already toggled the switch, so isChecked is the new state. Off
     * hands the decision to the close dialog. On asks checkAndLaunch with code 10: true applies
     * photo backup now; false applies nothing here, and a later result carrying code 10 is
     * finished in onPermissionResult.
     */
    public final void onPhotoSwitchClick() {
        if (!cameraSwitch.isChecked()) {
            showPhotoCloseDialog();
            return;
        }
        if (PermissionUtils.checkAndLaunch(10, permissionLauncher)) {
            applyCameraBackup(cameraSwitch.isChecked());
        }
    }

    // 点击文件自动备份开关
    public final void onFolderSwitchClick() {
        // Same flow as the photo switch, using permission code 20 and folder backup.
        if (folderSwitch.isChecked()) {
            if (PermissionUtils.checkAndLaunch(20, permissionLauncher)) {
                applyFolderBackup(folderSwitch.isChecked());
            }
            return;
        }
        // Cancel turns the switch back on. Confirm applies the off state, which hides the folder
        // rows, and unchecks the folder mobile-data switch.
        StorageDialogUtil.showConfirmDialog(this,
                getString(R.string.auto_backup_folder_close_title),
                getString(R.string.auto_backup_folder_close_desc),
                false,
                R.string.auto_backup_close_confirm,
                getColor(R.color.nas_dialog_pos_button),
                R.string.auto_backup_close_cancle,
                getColor(R.color.nas_black),
                new NasCommonDialog.OnClickResultCallback() {
                    @Override
                    public void onCancel() {
                        folderSwitch.setChecked(true);
                    }

                    @Override
                    public void onConfirm() {
                        applyFolderBackup(folderSwitch.isChecked());
                        folderMobileDataSwitch.setChecked(false);
                    }
                });
    }

    public final void bindPhotoMobileDataListener() {
        photoMobileDataSwitch.setOnClickListener(view -> {
            // The flag is written before the dialog opens, so it is already on while the dialog is
            // shown; PhotoMobileDataDialogListener clears it on cancel and restarts type 3 tasks
            // on confirm.
            PhotoBackupViewModel.setPhotoAutoBackupMobileNetwork(photoMobileDataSwitch.isChecked());
            if (photoMobileDataSwitch.isChecked()) {
                StorageDialogUtil.showConfirmDialog(this,
                        getString(R.string.auto_back_mobile_data_access_title),
                        getString(R.string.auto_back_mobile_data_access_photo_desc),
                        false,
                        R.string.auto_backup_open_confirm,
                        getColor(R.color.nas_dialog_pos_button),
                        R.string.auto_backup_open_cancle,
                        getColor(R.color.nas_black),
                        new PhotoMobileDataDialogListener(this));
            } else {
                NetWorkManager networkManager = NetWorkManager.getInstance();
                // Turning photo mobile data off reruns type 3 transfer tasks only when the network
                // state equals 1.
                if (networkManager.getCurrentNetworkState() == 1) {
                    TransferClient.getInstance().runTasksAsync(3);
                }
            }
        });
    }

    public final void bindFolderMobileDataListener() {
        folderMobileDataSwitch.setOnClickListener(view -> {
            // The flag is written before the dialog opens; FolderMobileDataDialogListener clears
            // it on cancel and restarts type 4 tasks on confirm.
            PhotoBackupViewModel.setFileAutoBackupMobileNetwork(folderMobileDataSwitch.isChecked());
            if (folderMobileDataSwitch.isChecked()) {
                StorageDialogUtil.showConfirmDialog(this,
                        getString(R.string.auto_back_mobile_data_access_title),
                        getString(R.string.auto_back_mobile_data_access_folder_desc),
                        false,
                        R.string.auto_backup_open_confirm,
                        getColor(R.color.nas_dialog_pos_button),
                        R.string.auto_backup_open_cancle,
                        getColor(R.color.nas_black),
                        new FolderMobileDataDialogListener(this));
            } else {
                NetWorkManager networkManager = NetWorkManager.getInstance();
                // Turning folder mobile data off reruns type 4 transfer tasks only when the
                // network state equals 1.
                if (networkManager.getCurrentNetworkState() == 1) {
                    TransferClient.getInstance().runTasksAsync(4);
                }
            }
        });
    }

    private void onPermissionResult(ActivityResult result) {
        // Results without RESULT_OK or without data change nothing, and the switch keeps whatever
        // state the click gave it.
        if (result.getResultCode() != Activity.RESULT_OK || result.getData() == null) {
            return;
        }
        boolean hasPermission = result.getData().getBooleanExtra("hasPermission", false);
        // A missing code defaults to 10, so such a result is handled as a photo result. Example:
        // code 20 with hasPermission false unchecks the folder switch and applies folder backup
        // off, while code 10 with true refreshes photos and applies the camera switch's current
        // state.
        int code = result.getData().getIntExtra("code", 10);
        LogUtils.logVerbose(TAG, "hasPermission:" + hasPermission + ",code:" + code);
        if (code == 10) {
            if (hasPermission) {
                PhotoBackupViewModel.getInstance().refreshPhotosIfPermitted();
            } else {
                cameraSwitch.setChecked(false);
            }
            applyCameraBackup(cameraSwitch.isChecked());
        } else {
            if (!hasPermission) {
                folderSwitch.setChecked(false);
            }
            applyFolderBackup(folderSwitch.isChecked());
        }
    }

    public static boolean isAnyBackupEnabled() {
        // In double-backup mode, home-storage auto backup being off gives false whatever the other
        // flags say. Otherwise the result is true when photo or folder auto backup is on. Example:
        // double backup on, home storage off and photo on gives false.
        if (PhotoBackupViewModel.isWhetherDoubleBackup() && !PhotoBackupViewModel.isHomeStorageAutoBackup()) {
            return false;
        }
        return PhotoBackupViewModel.isPhotoAutoBackupEnabled() || PhotoBackupViewModel.isFileAutoBackup();
    }

    public final void showPhotoCloseDialog() {
        // Cancel turns the camera switch back on. Confirm applies photo backup off, which hides
        // its rows, and unchecks the photo mobile-data switch.
        StorageDialogUtil.showConfirmDialog(this,
                getString(R.string.auto_backup_close_title),
                getString(R.string.auto_backup_close_desc),
                false,
                R.string.auto_backup_close_confirm,
                getColor(R.color.nas_dialog_pos_button),
                R.string.auto_backup_close_cancle,
                getColor(R.color.nas_black),
                new NasCommonDialog.OnClickResultCallback() {
                    @Override
                    public void onCancel() {
                        cameraSwitch.setChecked(true);
                    }

                    @Override
                    public void onConfirm() {
                        applyCameraBackup(cameraSwitch.isChecked());
                        photoMobileDataSwitch.setChecked(false);
                    }
                });
    }

    @Override
    public void finish() {
        PreferenceStore preferenceStore = PreferenceStore.getInstance();
        boolean hasOpenedDialog = preferenceStore.getBoolean("HAS_OPEN_BGBACKUP_DIALOG");
        // Since && binds tighter than ||, the screen closes when both switches are off or when the
        // dialog has already been shown once. Otherwise the background-backup dialog is shown
        // instead of finishing and the preference is set, so the next finish call closes the
        // screen.
        if (!cameraSwitch.isChecked() && !folderSwitch.isChecked() || hasOpenedDialog) {
            super.finish();
            return;
        }
        NasDialogUtil.showImagePagerDialog(this, R.layout.nas_open_background_backup);
        preferenceStore.putBoolean("HAS_OPEN_BGBACKUP_DIALOG", true);
    }

    /**
     * Hides or shows the folder rows, writes the flag, then asks the shared view model to schedule
     * file backup.
     */
    public final void applyFolderBackup(boolean checked) {
        binding.folderMobileDataLayout.setVisibility(checked ? View.VISIBLE : View.GONE);
        binding.backupFolderLayout.setVisibility(checked ? View.VISIBLE : View.GONE);
        PhotoBackupViewModel.setFileAutoBackup(checked);
        PhotoBackupViewModel.getInstance().scheduleFileBackup();
    }

    public final void applyCameraBackup(boolean checked) {
        // Photo changes made by the user on this screen always pass true, so
        // enableCameraAutoBackup is called as well.
        applyBackupState(checked, true);
    }

    /**
     * enableCameraAutoBackup is called only when isUploadCameraStatus is true. onResume reaches
     * this through applyLoginState with false, so re-applying the stored state skips that call;
     * the cloud-disk switch listener passes true.
     */
    public final void applyBackupState(boolean checked, boolean isUploadCameraStatus) {
        binding.backupAlbumLayout.setVisibility(checked ? View.VISIBLE : View.GONE);
        binding.photoMobileDataLayout.setVisibility(checked ? View.VISIBLE : View.GONE);
        PhotoBackupViewModel.setPhotoAutoBackup(checked);
        if (isUploadCameraStatus) {
            backupManager.enableCameraAutoBackup(checked);
        }
        PhotoBackupViewModel.getInstance().schedulePhotoBackup();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the timer so its onFinish query cannot run after destruction.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();

        // When a stored flag is off but its switch is still on, the running work is stopped before
        // the off state is applied. For photo backup that means cancelling photo tasks and pausing
        // type 3. For folder backup it means notifying the change and pausing type 4.
        boolean enabled = PhotoBackupViewModel.isPhotoAutoBackupEnabled();
        if (!enabled && cameraSwitch.isChecked()) {
            PhotoBackupViewModel.getInstance().cancelAllPhotoBackupTasks();
            TransferClient.getInstance().pauseTasks(3);
            applyCameraBackup(false);
        }
        cameraSwitch.setChecked(enabled);
        binding.backupAlbumLayout.setVisibility(cameraSwitch.isChecked() ? View.VISIBLE : View.GONE);
        binding.photoMobileDataLayout.setVisibility(cameraSwitch.isChecked() ? View.VISIBLE : View.GONE);
        boolean isEnabled = PhotoBackupViewModel.isFileAutoBackup();
        if (!isEnabled && folderSwitch.isChecked()) {
            PhotoBackupViewModel.getInstance().notifyBackupChanged();
            TransferClient.getInstance().pauseTasks(4);
            applyFolderBackup(false);
        }
        folderSwitch.setChecked(isEnabled);
        binding.folderMobileDataLayout.setVisibility(folderSwitch.isChecked() ? View.VISIBLE : View.GONE);
        binding.backupFolderLayout.setVisibility(folderSwitch.isChecked() ? View.VISIBLE : View.GONE);

        if (PhotoBackupViewModel.isWhetherDoubleBackup()) {
            // A return from the login page (flag set by showLoginCloudDiskDialog) is handled once:
            // the flag is cleared before the query, so later resumes skip it.
            if (PhotoBackupViewModel.isWhetherReturnToLogin()) {
                PhotoBackupViewModel.setWhetherReturnToLogin(false);
                NasSettingsApi.getPluginStatus(new ICommonLinkHomeService.Callback<Boolean>() {
                    @Override
                    public void handle(Boolean data) {
                        // backupType is sent only when the plugin status is true. Errors are
                        // ignored.
                        if (Boolean.TRUE.equals(data)) {
                            updateMgtAutoUpload(backupType);
                        }
                    }

                    @Override
                    public void exception(NasActionException e) {
                        // 忽略获取插件状态异常回调
                    }
                }, PLUGIN_QUERY_TYPE);
            }
            // Runs on every double-backup resume: restarts the status timer, then re-applies
            // backup state from the home-storage flag without calling enableCameraAutoBackup.
            startLoginStatusTimer(countDownDuration);
            applyLoginState(PhotoBackupViewModel.isHomeStorageAutoBackup(), false);
        }
    }

    public final void initCloudDiskSection() {
        showCloudDiskViews();
        cloudDiskSwitch.setChecked(PhotoBackupViewModel.isHomeStorageAutoBackup());
        binding.cloudDiskDetailLayout.setVisibility(
                PhotoBackupViewModel.isHomeStorageAutoBackup() ? View.VISIBLE : View.GONE);
        // The switch is disabled and a processing toast shown before any request; every path in
        // checkLoginBackupError and updateMgtAutoUpload enables it again. Checking it checks the
        // plugin status first, and unchecking it sends uploadFlag.
        loginCloudDiskSwitch.setOnClickListener(view -> {
            boolean checked = loginCloudDiskSwitch.isChecked();
            NasThreadUtil.runOnMainThread(() -> {
                loginCloudDiskSwitch.setEnabled(false);
                NasToastUtil.showToast(getString((R.string.nas_operator_processing)));
            });
            if (checked) {
                checkLoginBackupError();
            } else {
                updateMgtAutoUpload(uploadFlag);
            }
        });

        binding.goToCloudDiskText.setOnClickListener(view -> CloudDiskApi.openCloudDiskWeb(this));
        // This listener is attached after the initial setChecked, so setting up the section
        // neither writes the flag nor calls applyLoginState.
        cloudDiskSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            PhotoBackupViewModel.setHomeStorageAutoBackup(cloudDiskSwitch.isChecked());
            binding.cloudDiskDetailLayout.setVisibility(cloudDiskSwitch.isChecked() ? View.VISIBLE : View.GONE);
            applyLoginState(isChecked, true);
        });
    }

    public final void showCloudDiskViews() {
        binding.cloudDiskTitle.setVisibility(View.VISIBLE);
        binding.cloudDiskLayout.setVisibility(View.VISIBLE);
        binding.loginCloudDiskTitle.setVisibility(View.VISIBLE);
        binding.loginCloudDiskLayout.setVisibility(View.VISIBLE);
        binding.goToCloudDiskText.setVisibility(View.VISIBLE);
    }

    /**
     * When enabled, re-applies the stored photo, folder and background flags to the switches and
     * schedulers. When disabled, it cancels photo tasks, notifies the change and pauses type 4
     * tasks, leaving switches and stored flags as they were.
     */
    public final void applyLoginState(boolean enabled, boolean isUpLoadCameraStatus) {
        if (enabled) {
            cameraSwitch.setChecked(PhotoBackupViewModel.isPhotoAutoBackupEnabled());
            applyBackupState(PhotoBackupViewModel.isPhotoAutoBackupEnabled(), isUpLoadCameraStatus);
            folderSwitch.setChecked(PhotoBackupViewModel.isFileAutoBackup());
            applyFolderBackup(PhotoBackupViewModel.isFileAutoBackup());
            pcBackupSwitch.setChecked(PhotoBackupViewModel.isBackupInBackground());
            PhotoBackupViewModel.setBackupInBackground(PhotoBackupViewModel.isBackupInBackground());
        } else {
            backupManager.cancelAllPhotoBackupTasks();
            backupManager.notifyBackupChanged();
            TransferClient.getInstance().pauseTasks(4);
        }
    }

    private void showLoginCloudDiskDialog() {
        // Reuses the PC authorize layout with its arrow and progress text hidden, showing only the
        // tip text.
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_pc_authorize, null);
        ImageView ivArrow = view.findViewById(R.id.pc_data_migration_imageView);
        TextView tvStatus = view.findViewById(R.id.pc_data_migration_move_tip);
        TextView tvDescribe = view.findViewById(R.id.pc_data_migration_move_progress);
        ivArrow.setVisibility(View.GONE);
        tvDescribe.setVisibility(View.GONE);
        tvStatus.setVisibility(View.VISIBLE);
        tvStatus.setText(R.string.turn_on_login_cloud_disk);
        // The dialog opens only if the switch is still checked. The first callback unchecks it;
        // the second opens the page through ActivityPageLauncher and sets the return-to-login flag
        // that onResume consumes.
        if (loginCloudDiskSwitch.isChecked()) {
            NasDialogUtil.buildDialogWithNegativeAndPositive(this, view, R.string.login_cloud_disk, R.string.nas_cancel,
                    false, () -> loginCloudDiskSwitch.setChecked(false),
                    () -> {
                        ActivityPageLauncher.getInstance().openPage(this, true);
                        PhotoBackupViewModel.setWhetherReturnToLogin(true);
                    }).show();
        }
    }

    /**
     * Plugin status true sends backupType through updateMgtAutoUpload, whose callbacks enable the
     * switch again. False shows the login dialog on the main thread and enables the switch. An
     * error shows a failure toast, enables the switch and logs the exception.
     */
    public final void checkLoginBackupError() {
        NasSettingsApi.getPluginStatus(new ICommonLinkHomeService.Callback<Boolean>() {
            @Override
            public void handle(Boolean isLoginBackupError) {
                if (isLoginBackupError) {
                    updateMgtAutoUpload(backupType);
                } else {
                    NasThreadUtil.runOnMainThread(() -> showLoginDialog());
                }
            }

            @Override
            public void exception(NasActionException e) {
                NasThreadUtil.runOnMainThread(() -> showErrorAndEnable());
                LogUtils.logInfoThrowable(TAG, "isLoginBackupError failed", e);
            }

            private void showErrorAndEnable() {
                NasToastUtil.showToast(BackupSettingActivity.this.getString(R.string.nas_operator_processing_failed));
                loginCloudDiskSwitch.setEnabled(true);
            }

            private void showLoginDialog() {
                BackupSettingActivity.this.showLoginCloudDiskDialog();
                loginCloudDiskSwitch.setEnabled(true);
            }
        }, PLUGIN_QUERY_TYPE);
    }

    private void startLoginStatusTimer(long millisInFuture) {
        // Only one timer is pending at a time; any earlier one is cancelled before the new one
        // starts.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        loginCloudDiskSwitch.setEnabled(false);
        // With the defaults, 3000 ms pass with 1000 ms ticks that do nothing, then onFinish
        // queries the auto-files state.
        countDownTimer = new CountDownTimer(millisInFuture, tickInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                NasSettingsApi.getAutoFilesState(new ICommonLinkHomeService.Callback<Boolean>() {
                    @Override
                    public void handle(Boolean isAutomaticBackup) {
                        NasThreadUtil.runOnMainThread(() -> applyLoginStatus(isAutomaticBackup));
                    }

                    @Override
                    public void exception(NasActionException e) {
                        NasThreadUtil.runOnMainThread(() -> enableLoginSwitch());
                        LogUtils.logInfoThrowable(TAG, "getPluginStatus failed, errorCode is ", e);
                    }

                    private void enableLoginSwitch() {
                        loginCloudDiskSwitch.setEnabled(true);
                    }

                    private void applyLoginStatus(Boolean isAutomaticBackup) {
                        loginCloudDiskSwitch.setEnabled(true);
                        // setChecked does not fire the switch's click listener, so showing the
                        // queried state sends no upload request.
                        loginCloudDiskSwitch.setChecked(isAutomaticBackup);
                    }
                });
            }
        }.start();
    }

    /**
     * The parameter hides the uploadFlag field; callers pass either backupType or that field.
     */
    private void updateMgtAutoUpload(int uploadFlag) {
        CloudDiskApi.setAutoUpload(uploadFlag).subscribe(new SingleObserver<BaseResponse>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                // Each subscription is registered with DisposableManager.
                DisposableManager.getInstance().add(d);
            }

            @Override
            public void onSuccess(@NonNull BaseResponse response) {
                NasThreadUtil.runOnMainThread(() -> {
                    // A response that is not successful only adds a toast; success and failure
                    // both enable the switch again on the main thread.
                    if (!response.isSuccess()) {
                        NasToastUtil.showToastById(R.string.setting_cloud_disk_faild);
                    }
                    loginCloudDiskSwitch.setEnabled(true);
                });
            }

            @Override
            public void onError(@NonNull Throwable e) {
                NasThreadUtil.runOnMainThread(() -> {
                    NasToastUtil.showToastById(R.string.nas_operator_processing_failed);
                    LogUtils.logInfoThrowable(TAG, "setMgtAutoUpload failed: ", e);
                    loginCloudDiskSwitch.setEnabled(true);
                });
            }
        });
    }

    /**
     * 拉起手机手机备份设置页
     *
     * @param context 上下文
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, BackupSettingActivity.class));
    }
}
