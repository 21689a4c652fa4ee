/*
 * Tracks whether the app is in the foreground and reacts to every start and stop of the observed
 * lifecycle. onStart marks the app as foreground, cancels the VPN alarm, registers the network
 * callback, either restarts transfers or clears the backup connected status, and flags every start
 * after the first as a return from background. onStop does the reverse and, in VPN access mode,
 * saves the leave time and the VPN state in PreferenceStore. The next onStart reads those values
 * through showBackgroundChangeTipIfNeeded to decide on a toast, then clears them. The static flags
 * are shared across the whole process.
 */
package com.huawei.fttr.module.nas.ui;

import com.huawei.fttr.module.nas.NasUtil.linkhomeUtil.BackupService;
import com.huawei.fttr.module.nas.R;
import com.huawei.fttr.module.nas.model.entity.AssociateCacheTable;
import com.huawei.fttr.module.nas.model.paging.NasModule;
import com.huawei.fttr.module.nas.network.NetWorkManager;
import com.huawei.fttr.module.nas.ui.vpn.VpnServer;

import unnamed.LogUtils;
import unnamed.NasToastUtil;
import unnamed.NasThreadUtil;
import androidx.annotation.NonNull;
import unnamed.TransferClient;
import unnamed.ApModeChecker;
import androidx.lifecycle.DefaultLifecycleObserver;
import unnamed.PhotoBackupViewModel;
import unnamed.NceRequestModel;
import unnamed.AccountManager;
import androidx.lifecycle.LifecycleOwner;
import unnamed.PreferenceStore;

/**
 * 监控app的前后台
 */
public class BackgroundMonitor implements DefaultLifecycleObserver {
    public static final String TAG = BackgroundMonitor.class.getSimpleName();
    public static final int ALBUM_COUNT_THRESHOLD = 3000;
    /**
     * Static and process-wide: onStart and onStop write it, and isInForeground reads it.
     */
    public static boolean inForeground = true;
    /**
     * Set on each start after the first, and reset only by consumeResumedFromBackground or by the
     * first start.
     */
    public static boolean resumedFromBackground;
    /**
     * This is an instance field, so first-start detection assumes one observer instance is kept
     * across all starts.
     */
    public boolean firstStart = true;

    /**
     * 获取应用是否处于前台
     *
     * @return boolean
     */
    public static boolean isInForeground() {
        return inForeground;
    }

    /**
     * 获取应用是否触发切前台的逻辑
     *
     * @return boolean
     */
    public static boolean consumeResumedFromBackground() {
        // Read-and-reset, so only one caller sees true per return to the foreground; after a
        // second onStart the first call returns true and the next returns false.
        boolean resumed = resumedFromBackground;
        resumedFromBackground = false;
        return resumed;
    }

    public final void clearBackgroundState() {
        // Resets both keys so that a later start cannot reuse a stale leave time or VPN state.
        PreferenceStore.getInstance().putLong("ENTER_BACKGROUND_TIME", 0L);
        PreferenceStore.getInstance().putBoolean("LAST_IS_REMOTE_ACCESS", false);
    }

    public final void showBackgroundChangeTipIfNeeded() {
        // The tip only applies if the VPN was active when the app last went to the background.
        if (!PreferenceStore.getInstance().getBoolean("LAST_IS_REMOTE_ACCESS")) {
            LogUtils.logVerbose(TAG, "isRemoteAccess is false");
            return;
        }

        long enterBackgroundTime = PreferenceStore.getInstance().getLong("ENTER_BACKGROUND_TIME");
        // For example, leaving at t and returning at t+8000 ms gives 8000 <= 10000, so no tip;
        // returning at t+15000 ms continues to the album check.
        if (System.currentTimeMillis() - enterBackgroundTime <= 10 * 1000) {
            LogUtils.logVerbose(TAG, "interval less than ten second");
            return;
        }

        // The database count runs on a worker thread, and the toast is shown from there.
        NasThreadUtil.runOnWorkerThread(() -> {
            long albumCount = NasModule.getInstance()
                                       .getAppDatabase()
                                       .getAssociateCacheTableDao()
                                       .getAssociationTypeCount(
                                           AssociateCacheTable.TableType.ALBUM_TABLE,
                                           AccountManager.getInstance().getAccountId());
            // Exactly 3000 album associations for the current account still skips the toast; 3001
            // shows it.
            if (albumCount <= ALBUM_COUNT_THRESHOLD) {
                LogUtils.logVerbose(TAG, "association count not enough");
                return;
            }
            NasToastUtil.showToast(R.string.nas_Backgroun_change_front_tip);
        });
    }

    @Override
    public void onStart(@NonNull LifecycleOwner owner) {
        inForeground = true;
        LogUtils.logVerbose(TAG, "app is front");
        VpnServer.getInstance().cancelAlarm();
        NetWorkManager.getInstance().registerCallback();
        if (ApModeChecker.isVpnAccessMode()) {
            TransferClient.getInstance().restartAllTasks();
        } else if (PhotoBackupViewModel.isPhotoAutoBackupEnabled() || PhotoBackupViewModel.isFileAutoBackup()) {
            BackupService.clearConnectedStatus();
        }
        // The first start after creation is app launch, not a return from background.
        if (firstStart) {
            firstStart = false;
            resumedFromBackground = false;
        } else {
            resumedFromBackground = true;
        }
        // Only a VPN-mode return shows the tip, and the preferences are read synchronously before
        // clearBackgroundState erases them.
        if (resumedFromBackground && ApModeChecker.isVpnAccessMode()) {
            showBackgroundChangeTipIfNeeded();
            clearBackgroundState();
        }
        if (ApModeChecker.isLocalAccessMode() || ApModeChecker.isVpnAccessMode()) {
            NceRequestModel.getInstance().checkAndReportUsage();
        }
    }

    @Override
    public void onStop(@NonNull LifecycleOwner owner) {
        inForeground = false;
        LogUtils.logVerbose(TAG, "app is background");
        NetWorkManager.getInstance().unregisterCallback();
        if (ApModeChecker.isVpnAccessMode()) {
            PreferenceStore.getInstance().putLong("ENTER_BACKGROUND_TIME", System.currentTimeMillis());
            PreferenceStore.getInstance().putBoolean("LAST_IS_REMOTE_ACCESS", VpnServer.getInstance().isVpnActive());

            if (VpnServer.getInstance().isVpnActive()) {
                TransferClient.getInstance().resumeAllTasks();
            }
            // The alarm scheduled here is cancelled by the next onStart.
            VpnServer.getInstance().scheduleAlarm();
        } else if ((PhotoBackupViewModel.isPhotoAutoBackupEnabled() || PhotoBackupViewModel.isFileAutoBackup()) &&
                !PhotoBackupViewModel.isBackupInBackground()) {
            BackupService.syncConnectedStatus();
        }
    }
}
