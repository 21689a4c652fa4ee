/*
 * Download-center tab of the file manager: shows the operation records and a repeatedly polled
 * listing of the download folder, plus a progress bar for offline downloads. The folder id comes
 * from user config and may still be 0; the DOWNLOAD_FOLDER_ID_CHANGE listener rebinds the records
 * observer and starts the cyclic query once it is known. recordObserver and recentObserver are
 * created in onCreate and passed to LiveData in loadData and in that listener. A timer polls
 * download counts while the "unfinishDownloadTsk" flag is set; it is started in onCreate and
 * onResume and stopped in onPause and by the close button.
 */
package com.huawei.fttr.module.nas.ui.downloadcenter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.lifecycle.LiveData;

import com.huawei.fttr.module.nas.NasUtil.FileManageUtil;
import com.huawei.fttr.module.nas.R;
import com.huawei.fttr.module.nas.addOn.cloudDiskOfflineDownLoad.OfflineDownloadCloudPluginUtil;
import com.huawei.fttr.module.nas.model.EventId;
import com.huawei.fttr.module.nas.model.database.DbSyncController;
import com.huawei.fttr.module.nas.model.database.entity.FileInfo;
import com.huawei.fttr.module.nas.model.nasreport.NasUsedReportModel;
import com.huawei.fttr.module.nas.ui.CyclicqueryTask;
import com.huawei.fttr.module.nas.ui.filemanage.FileManageFragment;
import com.huawei.fttr.module.nas.ui.photomanage.MainPageWithDownloadCenterActivity;
import com.huawei.fttr.module.nas.ui.photomanage.NasFileManageActivity;
import com.huawei.fttr.module.nas.ui.search.SearchMediaFileActivity;
import com.huawei.fttr.module.nas.ui.taskcenter.TransferCenterActivity;

import java.beans.PropertyChangeListener;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import com.huawei.fttr.module.nas.ui.share.GroupFileListAdapter;
import unnamed.LogUtils;
import unnamed.EventBus;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import unnamed.PreferenceStore;
import unnamed.NasThreadUtil;

/**
 * 下载中心fragment
 */
public class DownloadCenterFragment extends FileManageFragment
{

    public static final String TAG = "DownloadCenterFragment";

    /**
     * With the 2000 ms timer period, three idle ticks in a row span about four to six seconds
     * before the bar is hidden.
     */
    public static final int MAX_IDLE_CHECKS = 3;

    /**
     * Every tenth tick with downloads still running triggers a database sync, roughly every 20
     * seconds.
     */
    public static final int MAX_ACTIVE_CHECKS = 10;

    /**
     * Used to ignore add clicks within 2000 ms of the last accepted click.
     */
    public long lastClickTime = 0;

    /**
     * Counts consecutive ticks with nothing downloading; an active tick resets it, and the ==
     * check means the hide-and-sync step fires once per idle run.
     */
    public int idleCheckCount;

    public int activeCheckCount;

    /**
     * Null whenever no timer runs; startPolling checks it so onCreate followed by onResume does
     * not start a second timer.
     */
    public Timer pollTimer;

    /**
     * At most one per view; onDestroyView nulls it so the next view creates its own.
     */
    public CyclicqueryTask<List<FileInfo>> cyclicQuery = null;

    /**
     * Registered in observeSelectionState and unregistered in onDestroy with the same instance.
     */
    public PropertyChangeListener folderIdListener;

    public Observer<List<FileInfo>> recentObserver;

    public Observer<List<FileInfo>> recordObserver;

    @Override
    public void onAddClick()
    {
        long currentTime = System.currentTimeMillis();
        // Example: clicks at t and t+1500 ms open the login dialog once; a click at t+2500 ms is
        // accepted again.
        if (currentTime - lastClickTime > 2000) {
            lastClickTime = currentTime;
            NasUsedReportModel.recordNasUsed("folder_fttrbox_download_click");
            OfflineDownloadCloudPluginUtil.loginWithLoadingDialog(mActivity, true);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // 查询是否有未完成的下载任务
        startPolling();
        observeSelectionState();
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // The query is bound to the view's lifecycle, so the next view starts its own.
        cyclicQuery = null;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        EventBus.getInstance().unregister(EventId.DOWNLOAD_FOLDER_ID_CHANGE, folderIdListener);
        OfflineDownloadCloudPluginUtil.clearDisposables();
    }

    @Override
    public void onPause()
    {
        super.onPause();
        if (pollTimer != null) {
            pollTimer.cancel();
            pollTimer = null;
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        startPolling();
    }

    private void observeSelectionState()
    {
        recordObserver = fileInfoList -> {
            List<FileInfo> result = limitRecentFiles(fileInfoList);
            // The trimmed record list goes to updateContent with arguments that differ from the
            // polled listing's.
            this.updateContent(result, 0, 4);
        };

        recentObserver = fileInfoList -> {
            // The first-use hint appears only for an empty listing while the preference is unset
            // or true, and assumes the host activity is MainPageWithDownloadCenterActivity.
            if (fileInfoList.isEmpty() && PreferenceStore.getAppConfig().getBoolean("firstUseBaiDuDownload",
                    true) && getActivity() != null && !getActivity().isDestroyed()) {
                ((MainPageWithDownloadCenterActivity) getActivity()).setFirstUseHintVisible(true);
            }
            this.updateContent(fileInfoList, 1, 4);
        };
        folderIdListener = event ->
            NasThreadUtil.runOnMainThread(() -> {
                // The id is re-read on each event; 0 means the folder is not known yet, so nothing
                // is bound.
                long folderId = PreferenceStore.getUserConfig().getLong("download_center_folder");
                if (folderId == 0) {
                    LogUtils.logInfo(TAG, "download center folder id is 0L");
                    return;
                }
                // Without a view, getViewLifecycleOwner would throw, so events arriving between
                // views are dropped.
                if (getView() == null) {
                    return;
                }
                if (recordObserver != null) {
                    LiveData<List<FileInfo>> dm = mFileViewModel.observeOperationRecordsByParent(folderId);
                    // Removing first lets the observer be attached again under the current view's
                    // lifecycle owner.
                    dm.removeObserver(recordObserver);
                    dm.observe(getViewLifecycleOwner(), recordObserver);
                }
                // One cyclic query is created per view; whichever of this listener and loadData
                // (once the id is known) runs first fixes its folder id.
                if (recentObserver != null && cyclicQuery == null) {
                    cyclicQuery = new CyclicqueryTask<>();
                    cyclicQuery.startPolling(
                            TAG, getViewLifecycleOwner(), recentObserver,
                            () -> mFileViewModel.loadMyFileList(folderId,0,false, "modifyTime"));
                }
            }
        );
        EventBus.getInstance().register(EventId.DOWNLOAD_FOLDER_ID_CHANGE, folderIdListener);
    }

    public final void startPolling()
    {
        // Polls only while an unfinished-download flag is stored; the flag is cleared after the
        // idle threshold or by the close button.
        boolean hasUnfinishTask = PreferenceStore.getUserConfig().getBoolean("unfinishDownloadTsk", false);
        if (hasUnfinishTask && pollTimer == null) {
            pollTimer = new Timer();
            pollTimer.schedule(new TimerTask() {
                @Override
                public void run()
                {
                    // Runs on the timer thread; the counts are then read and the views updated on
                    // the main thread.
                    OfflineDownloadCloudPluginUtil.refreshGlobalInfo(6, 5);
                    NasThreadUtil.runOnMainThread(() -> {
                        int finishProgress = OfflineDownloadCloudPluginUtil.getDownloadedNum();
                        int remainProgress = OfflineDownloadCloudPluginUtil.getDownloadingNum();
                        // Example: three ticks in a row with 0 remaining hide the bar, sync the
                        // database and clear the flag, so the next startPolling call starts no
                        // timer.
                        if (remainProgress == 0) {
                            idleCheckCount++;
                            if (idleCheckCount == MAX_IDLE_CHECKS) {
                                mBinding.progressLayout.setVisibility(View.GONE);
                                DbSyncController.getInstance().updateDate();
                                PreferenceStore.getUserConfig().putBoolean("unfinishDownloadTsk", false);
                            }
                        } else {
                            idleCheckCount = 0;
                            activeCheckCount++;
                            if (activeCheckCount == MAX_ACTIVE_CHECKS) {
                                DbSyncController.getInstance().updateDate();
                                activeCheckCount = 0;
                            }
                            // Progress is redrawn only on active ticks; idle ticks leave the last
                            // values shown.
                            updateProgress(finishProgress, remainProgress);
                        }
                    });
                }
            }, 0, 2000);
        }
    }

    @Override
    public void createShareAdapter()
        {
            mShareAdapter = new GroupFileListAdapter(getActivity(), false, this);
            mShareAdapter.setupRecycler(mBinding.recyclerView);
            mShareAdapter.setSpanSize(FileManageUtil.getInstance().getPersonalDisplayType());
        }

    @Override
    public void initViews()
    {
        super.initViews();
        // These buttons live in the host activity's layout, so they are looked up there rather
        // than in the fragment view.
        mShareButton = mActivity.findViewById(R.id.tv_share_download_file);
        mCopyButton = mActivity.findViewById(R.id.tv_copy_download_file);
        mMoveButton = mActivity.findViewById(R.id.tv_move_download_file);
        mDeleteButton = mActivity.findViewById(R.id.tv_delete_download_file);
        mMoreButton = mActivity.findViewById(R.id.tv_more_download_file);

        // Starts the progress text at 0 and 0 until the first poll reports counts.
        mBinding.progressText.setText(String.format(Locale.ENGLISH, getString(R.string.nas_task_progress), 0, 0));
    }

    @Override
    public void loadData()
    {
        // 添加观察者到 ViewModel
        long dId = PreferenceStore.getUserConfig().getLong("download_center_folder");
        // Bound even when the id is 0; the folder-id listener rebinds this observer once a real id
        // arrives.
        mFileViewModel.observeOperationRecordsByParent(dId).observe(getViewLifecycleOwner(), recordObserver);

        // Creates the cyclic query only for a known id and only if the folder-id listener has not
        // already done so for this view.
        if (cyclicQuery == null && dId != 0) {
            cyclicQuery = new CyclicqueryTask<>();
            cyclicQuery.startPolling(
                    TAG, getViewLifecycleOwner(), recentObserver,
                    () -> mFileViewModel.loadMyFileList(dId,0,false, "modifyTime"));
        }

        // Message 1000 ends the pull-to-refresh animation; returning false leaves the message
        // unhandled by this callback.
        mUiHandler = new Handler(Looper.getMainLooper(), message -> {
            if (message.what == 1000) {
                mBinding.refreshLayout.finishRefresh();
            }
            return false;
        });
    }

    @Override
    public void openSearchPage()
    {
        // Search is scoped to the download-center folder, which may still be 0.
        long folderId = PreferenceStore.getUserConfig().getLong("download_center_folder");
        SearchMediaFileActivity.launchWithParent(getContext(), false, 1, folderId);
    }

    @Override
    public void setupClickListeners()
    {
        super.setupClickListeners();
        // Closing hides the bar and clears the flag, so a later onResume does not restart polling.
        mBinding.progressClose.setOnClickListener(view -> {
                    mBinding.progressLayout.setVisibility(View.GONE);
                    PreferenceStore.getUserConfig().putBoolean("unfinishDownloadTsk", false);
                    if (pollTimer != null) {
                        pollTimer.cancel();
                        pollTimer = null;
                    }
                });
        mBinding.progressLayout.setOnClickListener(view -> TransferCenterActivity.start(mActivity, 5));
    }

    /**
     * Reports this tab's empty and edit state to the host, which must be a NasFileManageActivity.
     */
    @Override
    public void updateActivityTitle()
    {
        ((NasFileManageActivity) getActivity()).onDataChanged(4,
                mIsContentEmpty, mIsEditMode);
    }

    /**
     * The add button is hidden while the list is in edit mode.
     */
    public boolean isAddButtonGone()
    {
        return mIsEditMode;
    }

    public final void updateProgress(int curNum, int remainNum)
    {
        // A count of -1 or a detached fragment skips the update. Example: 3 finished and 2
        // remaining set max 5, progress 3.
        if (curNum != -1 && remainNum != -1 && isAdded() && getActivity() != null) {
            mBinding.progressLayout.setVisibility(View.VISIBLE);
            mBinding.progressIcon.setImageResource(R.drawable.ic_upload_photo);
            mBinding.progressText.setText(String.format(
                        Locale.ENGLISH, getString(R.string.nas_task_progress), curNum,
                        remainNum));
            mBinding.progressBar.setMax(curNum + remainNum);
            mBinding.progressBar.setProgress(curNum);
            LogUtils.logVerbose(TAG, "download: " + "finish: " + curNum + ", remain:" + remainNum);
        }
    }
}
