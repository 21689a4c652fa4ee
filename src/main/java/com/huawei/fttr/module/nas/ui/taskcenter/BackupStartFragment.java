/*
 * Shows a backup overview with a photo row and a file row, each giving done/total counts, a
 * progress bar, a wait hint and entries into AutoBackupActivity (type 3 or 4) or
 * BackupSettingActivity. The two enabled flags are read from PhotoBackupViewModel when the view is
 * created and re-read in onResume; when either changes, the row views, observers and progress are
 * redrawn. Four count LiveData feed the done and total fields, and the update progress methods
 * turn them into text, a percentage and the no_task state. A Timer runs from view creation until
 * onDestroyView and every 2000 ms posts the wait hints to the main thread. The hints read the
 * status text the progress methods wrote, so a row showing no_task gets no hint. A double-backup
 * section is shown and filled asynchronously when PhotoBackupViewModel reports double backup.
 */
package com.huawei.fttr.module.nas.ui.taskcenter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.huawei.fttr.module.nas.NasUtil.linkhomeUtil.ICommonLinkHomeService;
import com.huawei.fttr.module.nas.NasUtil.linkhomeUtil.NasActionException;
import com.huawei.fttr.module.nas.R;
import com.huawei.fttr.module.nas.model.nasreport.NasUsedReportModel;
import com.huawei.fttr.module.nas.network.NetworkReceiver;
import com.huawei.fttr.module.nas.ui.setting.autobackup.BackupSettingActivity;
import com.huawei.fttr.module.nas.viewmodel.TaskViewModel;

import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.CloudDiskApi;
import unnamed.FragmentBackupStartBinding;
import unnamed.LogUtils;
import unnamed.NasSettingsApi;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import unnamed.PhotoBackupViewModel;
import unnamed.NasThreadUtil;

public class BackupStartFragment extends Fragment {
    public static final String TAG = "BackupStartFragment";

    public static final long REFRESH_INTERVAL_MS = 2000L; // 2秒刷新一次

    public FragmentBackupStartBinding binding;

    public TaskViewModel viewModel;

    /**
     * Cached enabled switches; observers, row views and hints all branch on these, so they change
     * only together with a call to updateSettingViews and observeViewModel.
     */
    public boolean fileBackupEnabled;
    public boolean photoBackupEnabled;

    /**
     * Last done and total counts received from the view model; they stay 0 until the first
     * emission.
     */
    public int photoTotal;
    public int photoDone;

    public int fileTotal;
    public int fileDone;
    /**
     * Null whenever no timer is running; onDestroyView cancels it and resets it to null.
     */
    public Timer refreshTimer;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.binding = FragmentBackupStartBinding.inflate(inflater, container, false);
        this.viewModel = new ViewModelProvider(this).get(TaskViewModel.class);
        // The flags are read before initClickListeners and observeViewModel because both branch on
        // them.
        this.fileBackupEnabled = PhotoBackupViewModel.isFileAutoBackup();
        this.photoBackupEnabled = PhotoBackupViewModel.isPhotoAutoBackupEnabled();
        // 更新双备份状态
        refreshAutoBackupStatus();
        // 更新界面显示、初始化监听事件和UI视图
        initClickListeners();
        // 更新数据
        observeViewModel();
        // 启动定时刷新
        startRefreshTimer();
        return binding.getRoot();
    }

    public final void refreshAutoBackupStatus() {
        // When double backup is not reported, the double-backup views are left as inflated.
        if (PhotoBackupViewModel.isWhetherDoubleBackup()) {
            binding.doubleBackupTitle.setVisibility(View.VISIBLE);
            binding.doubleBackupEntry.setVisibility(View.VISIBLE);
            NasSettingsApi.getAutoFilesState(new ICommonLinkHomeService.Callback<Boolean>() {
                @Override
                public void handle(Boolean isAutomaticBackup) {
                    // View changes are posted to the main thread before touching the binding.
                    NasThreadUtil.runOnMainThread(() -> {
                        // The entry is clickable and the on view shown only when automatic backup
                        // is reported true; otherwise the off view and the settings link are
                        // shown.
                        binding.doubleBackupEntry.setEnabled(isAutomaticBackup);
                        binding.doubleBackupOffView.setVisibility(isAutomaticBackup ? View.GONE : View.VISIBLE);
                        binding.doubleBackupOnView.setVisibility(isAutomaticBackup ? View.VISIBLE : View.GONE);
                        binding.tvDoubleBackupSetting.setVisibility(isAutomaticBackup ? View.GONE : View.VISIBLE);
                        binding.doubleBackupEntry.setOnClickListener(v -> CloudDiskApi.openCloudDiskWeb(getContext()));
                    });
                }

                @Override
                public void exception(NasActionException e) {
                    // On failure the result is only logged and the double-backup views keep their
                    // previous state.
                    LogUtils.logInfo("DoubleBackup", "isAutomaticBackup failed" + e);
                }
            });
            // Runs on each onResume as well, replacing the previous listener.
            binding.tvDoubleBackupSetting.setOnClickListener(v -> BackupSettingActivity.start(getContext()));
        }
    }

    public final void observeViewModel() {
        if (photoBackupEnabled) {
            // Observers use the view lifecycle, so they are removed when the view is destroyed.
            viewModel.getTypeThreeLiveCount().observe(getViewLifecycleOwner(), its -> {
                // A repeated nonzero value is skipped, but 0 always redraws: done 5 then 5 again
                // is skipped, while 0 then 0 redraws and shows no_task.
                if (its != 0 && its == photoDone) return;
                photoDone = its;
                updatePhotoProgress();
            });
            viewModel.getTypeThreeCount().observe(getViewLifecycleOwner(), its -> {
                if (its != 0 && its == photoTotal) return;
                photoTotal = its;
                updatePhotoProgress();
            });
        } else {
            // Disabling removes every observer this view lifecycle has on both photo count
            // streams.
            viewModel.getTypeThreeLiveCount().removeObservers(getViewLifecycleOwner());
            viewModel.getTypeThreeCount().removeObservers(getViewLifecycleOwner());
        }

        if (fileBackupEnabled) {
            viewModel.getTypeFourLiveCount().observe(getViewLifecycleOwner(), its -> {
                if(its != 0 && its == fileDone) return;
                fileDone = its;
                updateFileProgress();
            });
            viewModel.getTypeFourCount().observe(getViewLifecycleOwner(), its -> {
                if(its != 0 && its == fileTotal) return;
                fileTotal = its;
                updateFileProgress();
            });
        } else {
            viewModel.getTypeFourLiveCount().removeObservers(getViewLifecycleOwner());
            viewModel.getTypeFourCount().removeObservers(getViewLifecycleOwner());
        }
    }

    public final void updateSettingViews() {
        // Status text is set here only when disabled; when enabled the progress methods write it.
        if (!photoBackupEnabled) binding.tvPhotoStatus.setText(R.string.not_open_backup);
        binding.photoBackupItem.setClickable(photoBackupEnabled);
        binding.tvPhotoOpenBackup.setVisibility(photoBackupEnabled ? View.GONE : View.VISIBLE);
        binding.photoIndicator.setVisibility(photoBackupEnabled ? View.VISIBLE : View.GONE);
        binding.photoProgressBar.setVisibility(photoBackupEnabled ? View.VISIBLE : View.GONE);

        if (!fileBackupEnabled) binding.tvFileStatus.setText(R.string.not_open_backup);
        binding.fileBackupItem.setClickable(fileBackupEnabled);
        binding.tvFileOpenBackup.setVisibility(fileBackupEnabled ? View.GONE : View.VISIBLE);
        binding.fileIndicator.setVisibility(fileBackupEnabled ? View.VISIBLE : View.GONE);
        binding.fileProgressBar.setVisibility(fileBackupEnabled ? View.VISIBLE : View.GONE);
    }

    public final void initClickListeners() {
        binding.tvPhotoOpenBackup.setVisibility(photoBackupEnabled ? View.GONE : View.VISIBLE);
        binding.tvFileOpenBackup.setVisibility(fileBackupEnabled ? View.GONE : View.VISIBLE);

        binding.photoBackupItem.setOnClickListener(it -> AutoBackupActivity.start(getActivity(), 3));
        binding.tvPhotoOpenBackup.setOnClickListener(it -> {
            NasUsedReportModel.recordNasUsed("fttrbox_gallery_backup_click");
            BackupSettingActivity.start(getContext());
        });
        binding.fileBackupItem.setOnClickListener(it -> {
            NasUsedReportModel.recordNasUsed("fttrbox_file_backup_click");
            AutoBackupActivity.start(getActivity(), 4);
        });
        binding.tvFileOpenBackup.setOnClickListener(it -> BackupSettingActivity.start(getContext()));

        binding.helpEntry.setOnClickListener(view -> {
            NasUsedReportModel.recordNasUsed("fttrbox_help_click");
            QuickLoadHelpActivity.start(getActivity());
        });
        // Runs before any count arrives, so an enabled row starts at 0/0, which gives 100 percent
        // and shows no_task.
        updateSettingViews();
        if (photoBackupEnabled) updatePhotoProgress();
        if (fileBackupEnabled) updateFileProgress();
    }

    public final void startRefreshTimer() {
        // The null check keeps a second timer from starting; the fields are reset only by
        // onDestroyView.
        if (refreshTimer == null) {
            refreshTimer = new Timer();
            // Delay 0 makes the first refresh run immediately, then every 2000 ms on the timer's
            // own thread.
            refreshTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // 先判断是否附属着 Activity，如果是则在主线程执行更新
                    if (!BackupStartFragment.this.isAdded() || BackupStartFragment.this.isDetached()
                            || BackupStartFragment.this.getActivity() == null) return;

                    NasThreadUtil.runOnMainThread(() -> {
                        if (BackupStartFragment.this.photoBackupEnabled) {
                            // 设置照片内容
                            String photoContent = BackupStartFragment.this.getPhotoWaitText();
                            binding.tvPhotoWaitWifi.setText(photoContent);
                        } else {
                            // A disabled row always gets an empty hint, clearing any earlier wait
                            // text.
                            binding.tvPhotoWaitWifi.setText("");
                        }
                        if (BackupStartFragment.this.fileBackupEnabled) {
                            // 设置文件内容
                            String fileContent = BackupStartFragment.this.getFileWaitText();
                            binding.tvFileWaitWifi.setText(fileContent);
                        } else {
                            binding.tvFileWaitWifi.setText("");
                        }
                    });
                }
            }, 0, REFRESH_INTERVAL_MS);
        }
    }

    public final String getFileWaitText() {
        String fileContent = "";
        if (getActivity() == null || getActivity().isDestroyed() || !isAdded()) {
            LogUtils.logInfo(TAG, "getActivity == null or getActivity().isDestroyed()");
            return fileContent;
        }
        // 这里判断一下，如果该任务显示无任务，则不显示等待WiFi提示
        if (getString(R.string.no_task).equals(binding.tvFileStatus.getText().toString())) return fileContent;

        // The hint is set only for network type 1 with the file mobile-data setting off; any other
        // case returns the empty string, which clears the hint.
        if (NetworkReceiver.getNetworkType() == 1) {
            // 未允许使用移动数据备份时提示等待WiFi
            if (!PhotoBackupViewModel.isFileAutoBackupMobileNetwork() && getActivity() != null && isAdded()) {
                fileContent = getActivity().getString(R.string.nas_wait_wifi);
            }
        }
        return fileContent;
    }

    public final String getPhotoWaitText() {
        String photoContent = "";
        if (getActivity() == null || getActivity().isDestroyed() || !isAdded()) {
            LogUtils.logInfo(TAG, "getActivity == null or getActivity().isDestroyed()");
            return photoContent;
        }
        // 这里判断一下，如果该任务显示无任务，则不显示等待WiFi提示
        if (getString(R.string.no_task).equals(binding.tvPhotoStatus.getText().toString())) return photoContent;

        // Same rule as the file hint, using the photo mobile-data setting.
        if (NetworkReceiver.getNetworkType() == 1) {
            // 未允许使用移动数据备份时提示等待WiFi
            if (!PhotoBackupViewModel.isPhotoAutoBackupMobileNetwork() && getActivity() != null && isAdded()) {
                photoContent = getActivity().getString(R.string.nas_wait_wifi);
            }
        }
        return photoContent;
    }

    public final void updateFileProgress() {
        // The child_file_count text is joined with itself around "/" and formatted with fileDone
        // then fileTotal; Locale.ENGLISH fixes number formatting regardless of the device locale.
        String content = String.format(Locale.ENGLISH, getString(R.string.child_file_count)
                + "/" + getString(R.string.child_file_count), fileDone, fileTotal);
        binding.tvFileStatus.setText(content);

        // Integer percent: done 3 of 7 gives 300 / 7 = 42; total 0 is treated as 100. Only exactly
        // 100 takes the no_task branch, so 199 of 200 gives 99 and still shows the bar.
        int process = fileTotal == 0 ? 100 : fileDone * 100 / fileTotal;
        if (process != 100) {
            binding.fileProgressBar.setVisibility(View.VISIBLE);
            binding.fileIndicator.setVisibility(View.VISIBLE);
            binding.fileProgressBar.setProgress(process);
            binding.fileBackupItem.setClickable(true);
        } else {
            // Overwrites the count text just set, hides the bar and indicator and disables the row
            // tap.
            binding.tvFileStatus.setText(getString(R.string.no_task));
            binding.fileProgressBar.setVisibility(View.GONE);
            binding.fileIndicator.setVisibility(View.GONE);
            binding.fileBackupItem.setClickable(false);
        }
    }

    public final void updatePhotoProgress() {
        String content = String.format(Locale.ENGLISH, getString(R.string.child_file_count)
                + "/" + getString(R.string.child_file_count), photoDone, photoTotal);
        binding.tvPhotoStatus.setText(content);
        // Same arithmetic as the file row: photo done 1 of 4 gives 25.
        int process = photoTotal == 0 ? 100 : photoDone * 100 / photoTotal;
        if (process != 100) {
            binding.photoProgressBar.setVisibility(View.VISIBLE);
            binding.photoIndicator.setVisibility(View.VISIBLE);
            binding.photoProgressBar.setProgress(process);
            binding.photoBackupItem.setClickable(true);
        } else {
            binding.tvPhotoStatus.setText(getString(R.string.no_task));
            binding.photoProgressBar.setVisibility(View.GONE);
            binding.photoIndicator.setVisibility(View.GONE);
            binding.photoBackupItem.setClickable(false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling here and nulling the field lets the next onCreateView start a fresh timer.
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // 更新双备份状态
        refreshAutoBackupStatus();
        // 备份开关发生变化时更新UI
        boolean photoAutoBackupEnable = PhotoBackupViewModel.isPhotoAutoBackupEnabled();
        boolean fileAutoBackupEnable = PhotoBackupViewModel.isFileAutoBackup();
        // Compares the current settings against the cached flags; nothing is redrawn when neither
        // changed.
        boolean isPhotoChangeState = photoAutoBackupEnable != photoBackupEnabled;
        boolean isFileChangeState = fileAutoBackupEnable != fileBackupEnabled;
        if (isPhotoChangeState || isFileChangeState) {
            photoBackupEnabled = photoAutoBackupEnable;
            fileBackupEnabled = fileAutoBackupEnable;
            updateSettingViews();
            observeViewModel();
            // Progress is redrawn only for a row that just turned on, using the counts kept in the
            // fields.
            if (isPhotoChangeState && photoBackupEnabled) updatePhotoProgress();
            if (isFileChangeState && fileBackupEnabled) updateFileProgress();
        }
    }
}
