/*
 * Shows a paged, selectable grid of NAS media for the list type given in its arguments, with
 * sorting, pull-to-refresh, an upload progress banner and bottom actions for download, share,
 * favorite, delete and a More menu. onCreate reads the arguments into listType, galleryType,
 * albumId and sortKey. onCreateView builds the PagingNasAdapter and wires views and listeners.
 * onViewCreated, onResume, sortBy and onOpFilesLoaded then submit paged data from the
 * activity-scoped ImgViewModel to that adapter. Beside the paged data, loadFiles keeps a full list
 * in files that is queried again whenever a DAO count changes; selection events from the adapter
 * are applied to that list, and its selected entries drive the bottom-bar button states and the
 * batch actions. EventBus listeners are registered in onCreateView, onViewCreated and onResume and
 * unregistered in onDestroyView and onPause, while upload counts from TransferClient flow into
 * uploadStatus, which is saved to SharedPreferences on destroy.
 */
package com.huawei.fttr.module.nas.ui.photomanage;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.huawei.fttr.module.nas.R;
import com.huawei.fttr.module.nas.NasUtil.ExceptionTipUtil;
import com.huawei.fttr.module.nas.NasUtil.FileManageUtil;
import com.huawei.fttr.module.nas.NasUtil.UiUtil.TextViewDrawable;
import com.huawei.fttr.module.nas.NasUtil.linkhomeUtil.LinkHomeServiceHelper;
import com.huawei.fttr.module.nas.NasUtil.permissions.PermissionUtils;
import com.huawei.fttr.module.nas.NasUtil.scroll.ScrollController;
import com.huawei.fttr.module.nas.NasUtil.scroll.ScrollControllerBuilder;
import com.huawei.fttr.module.nas.model.EventId;
import com.huawei.fttr.module.nas.model.NasFile;
import com.huawei.fttr.module.nas.model.MediaOpModel;
import com.huawei.fttr.module.nas.model.database.DbSyncController;
import com.huawei.fttr.module.nas.model.database.entity.AlbumEntity;
import com.huawei.fttr.module.nas.model.database.entity.FileInfo;
import com.huawei.fttr.module.nas.model.entity.DynamicsInfoEntity;
import com.huawei.fttr.module.nas.model.entity.OpFile;
import com.huawei.fttr.module.nas.model.entity.OpInfo;
import com.huawei.fttr.module.nas.model.nasreport.NasUsedReportModel;
import com.huawei.fttr.module.nas.model.paging.NasModule;
import com.huawei.fttr.module.nas.ui.albummanage.AddToPersonalAlbumActivity;
import com.huawei.fttr.module.nas.ui.albummanage.BackHandler;
import com.huawei.fttr.module.nas.ui.albummanage.BottomStatusUpdateListener;
import com.huawei.fttr.module.nas.ui.albummanage.MoveFileDialog;
import com.huawei.fttr.module.nas.ui.appservice.netneighbor.MoveCopyNeighborFileActivity;
import com.huawei.fttr.module.nas.ui.filemanage.FileCopyMoveActivity;
import com.huawei.fttr.module.nas.ui.filemanage.MediaAddToAlbumActivity;
import com.huawei.fttr.module.nas.ui.groupRecyclerview.decoration.DecorRecyclerView;
import com.huawei.fttr.module.nas.ui.search.SearchMediaFileActivity;
import com.huawei.fttr.module.nas.ui.taskcenter.TransferCenterActivity;
import com.huawei.fttr.module.nas.ui.views.refresh.NasHeaderView;
import com.huawei.fttr.module.nas.ui.views.refresh.NasRefreshLayout;
import com.huawei.fttr.module.nas.viewmodel.ImgViewModel;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

import unnamed.AccountManager;
import unnamed.AlbumUtil;
import unnamed.ApModeChecker;
import unnamed.BaseAlbumViewModel;
import unnamed.FileCopyOptions;
import unnamed.LocalizedDateUtil;
import unnamed.DbTaskScheduler;
import unnamed.DeleteOperation;
import unnamed.DeviceInfoModel;
import unnamed.StorageDialogUtil;
import unnamed.EventBus;
import unnamed.FavorHelper;
import unnamed.FileDetailHelper;
import unnamed.FileNameUtil;
import unnamed.FileViewUtil;
import com.huawei.fttr.module.nas.ui.photomanage.FragmentPhotoBinding;
import unnamed.LocalMediaRepository;
import unnamed.LogUtils;
import unnamed.NasDialogUtil;
import unnamed.NasDynamicManager;
import unnamed.NasFileDao;
import unnamed.OntAbilityModel;
import unnamed.OperationApi;
import unnamed.PagingNasAdapter;
import unnamed.PhotoItemTouchListener;
import unnamed.NasListItem;
import unnamed.SelectionEvent;
import unnamed.ShareDynamicsAdapter;
import unnamed.PreferenceStore;
import unnamed.ExtendedStringUtils;
import unnamed.NasThreadUtil;
import unnamed.NasToastUtil;
import unnamed.TransferManager;
import unnamed.TransferClient;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import androidx.paging.CombinedLoadStates;
import kotlin.jvm.functions.Function1;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.activity.result.ActivityResultLauncher;
import androidx.paging.LoadState;
import androidx.lifecycle.LifecycleOwner;

/**
 * BackHandler lets the host route back presses here, and handleBackPress clears the select-all
 * state and leaves select mode. MoveOutCallback and RefreshRunnable read hostActivity, albumId and
 * adapter straight from these public fields.
 */
public class ImgManageFragment extends Fragment implements BackHandler {

    public static final String LOG_TAG = ImgManageFragment.class.getSimpleName();

    /**
     * Name of the private SharedPreferences file that holds IS_VISIBLE, IS_RUNNING_UPLOAD_END and
     * UPLOAD_SUM; saveUploadPrefs writes it and restoreUploadState reads it back.
     */
    public static final String UPLOAD_PREFS_NAME = "UPLOAD_WINDOW";
    /**
     * Used twice: as the delay before scrolling to the top after a sort reload, and as the delay
     * before RefreshRunnable exits select mode after a delete.
     */
    public static final long SCROLL_DELAY_MS = 500L;
    /**
     * Serves both as the Message.what code and as the delay in milliseconds. onPullRefresh sends a
     * message with this what after 3000 ms, and the handler built in onCreate ends the refresh
     * animation only for that what.
     */
    public static final int REFRESH_MESSAGE_DELAY_MS = 3000;
    /**
     * When the count passed to onSelectionCountChanged goes above 200, a ScrollController is built
     * for the grid.
     */
    public static final int SCROLL_THRESHOLD = 200;
    /**
     * Taken once, when the fragment is constructed, from the NasModule database. It supplies the
     * count LiveData in getLiveCount and, when ApModeChecker.check() passes on list type 0, the
     * recent and uploaded file lists for the adapter.
     */
    public NasFileDao nasFileDao = NasModule.getInstance().getAppDatabase().getNasFileDao();

    /**
     * Built at most once per view by onSelectionCountChanged and reset to null in setupRecycler.
     */
    public ScrollController scrollHelper;
    /**
     * Created in onCreate, then emptied and set to null in onDestroyView; onPullRefresh checks for
     * null, so a refresh after that posts nothing.
     */
    public Handler handler;
    /**
     * Set in onAttach and cleared in onDestroy. initViews looks up the host's select bar, title
     * bar and bottom bar views through it, and several dialogs use it as their context.
     */
    public FragmentActivity hostActivity;
    /**
     * Time in ms of the last accepted pull refresh. 0 means none yet, which lets the first refresh
     * skip the 10-second throttle.
     */
    public long lastLoadTime;
    /**
     * Read from key_list_type, default 0. It picks the sort key and the count query in
     * getLiveCount, and it decides whether the upload banner and search entry are used (0 only).
     * It also decides which bottom bar the update methods touch: the host activity's views for 0,
     * the fragment's own binding views otherwise.
     */
    public int listType;
    /**
     * Stays -1 unless listType is 4, 5 or 6, in which case it comes from key_album_id. While it is
     * -1, the sort type is read from sortKey instead of the per-album store.
     */
    public long albumId;
    /**
     * Full, non-paged list loaded by loadFiles. The selection flags live on these NasFile objects,
     * and getSelectedFiles, getSelectedFids, applySelectionEvent and updateCanDownload all scan
     * it. Each reload replaces it as a whole, and earlier selections are carried over by fid.
     */
    public List<NasFile> files = new ArrayList<>();
    /**
     * Obtained from ViewModelProvider on the host activity, so the instance is scoped to that
     * activity rather than to this fragment.
     */
    public ImgViewModel viewModel;
    /**
     * Recomputed by updateCanDownload: true when at least one selected file has no local copy. It
     * gates onDownloadSelected and sets the download button alpha.
     */
    public boolean canDownload;
    /**
     * Only refreshed when galleryType is 10. For listType 5 it is an extra condition for enabling
     * delete.
     */
    public boolean ownSelected;
    /**
     * True when every entry in files is selected. onSelectAllClick flips it and onSelectionChanged
     * recomputes it; loadFiles uses it to select every reloaded entry.
     */
    public boolean allSelected;
    /**
     * Follows the adapter's select-all LiveData in observeEditMode and SelectionEvent types 4 and
     * 5. loadFiles restores selections only while it is true.
     */
    public boolean inEditMode;
    /**
     * Set when the user closes the upload banner. The upload observers then still record counts
     * but skip banner updates, until syncTaskCountListener reports new tasks and clears the flag.
     */
    public boolean uploadWindowHidden = false;
    /**
     * Preference key of the sort type while albumId is -1: the stored "mac" value followed by a
     * suffix chosen by listType.
     */
    public String sortKey;
    /**
     * Created by restoreUploadState, which runs only for listType 0, through initUploadListener.
     */
    public UploadState uploadStatus;
    /**
     * Read from gallery_type, default 0. 10 is the value isOwnerGallery tests, and 0 turns on the
     * media count line in initViews.
     */
    public int galleryType;
    /**
     * Fids of the files that belong to opId. Each loadOpFiles call builds the list anew;
     * countFilesByIds and loadPagedDataByFids read it.
     */
    public List<Long> opFileIds;
    /**
     * Read from key_op_id. When it is 0, observeOpList skips every dynamics entry.
     */
    public long opId;
    /**
     * True when the last count passed to onSelectionCountChanged was 0. For listType 0 it is
     * reported to the host's tab state.
     */
    public boolean listEmpty;

    /**
     * 排序方式改变后，数据加载完成时是否需要滚动到顶部
     */
    public boolean needRefresh = false;

    /**
     * Set through onAlbumBirthdaySet. It makes the next observeData call reload even when the date
     * cache did not change, and is then cleared.
     */
    public boolean birthdayChanged;

    /**
     * 管理本页面的RxJava异步操作
     */
    public final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * 权限申请通过后要执行的操作：1 删除，4 下载
     */
    public int permissionRequestCode;
    /**
     * Created first in onCreateView, since everything wired after it uses it; refreshAdapter and
     * handleBackPress check for the null it holds before then.
     */
    public PagingNasAdapter<NasListItem> adapter;
    public FragmentPhotoBinding binding;
    /**
     * Created by NasDialogUtil.showMessageDialog in initViews and later passed to
     * uploadMediaToDisk by the net-disk action.
     */
    public Dialog loadingDialog;
    /**
     * 分页数据更新完成的监听
     */
    public Function0<Unit> pagesUpdatedListener;
    /**
     * 上传任务数变化监听
     */
    public PropertyChangeListener syncTaskCountListener;
    /**
     * Assigned in bindActionViews, registered in onResume and unregistered in onPause.
     */
    public PropertyChangeListener photoLoadResultListener;
    /**
     * Assigned and registered in onViewCreated, unregistered in onDestroyView. It stays null for
     * listType 5, because onViewCreated returns early for that type.
     */
    public PropertyChangeListener smbInfoMapListener;
    /**
     * Non-null only while a host page has taken over the bottom actions through setEditMode. Each
     * update method then mirrors its state to it, and observeEditMode keeps the fragment's own
     * bottom layout hidden.
     */
    public BottomStatusUpdateListener bottomStatusListener;
    public EmptyStateListener emptyStateListener;

    /**
     * 滚动到顶部监听
     */
    public PropertyChangeListener scrollTopListener;
    /**
     * 添加下载任务监听
     */
    public PropertyChangeListener downloadTaskListener;

    /**
     * 加载状态监听：排序改变后数据加载完成时滚动到顶部
     */
    public final Function1<CombinedLoadStates, Unit> loadStateListener = new Function1<CombinedLoadStates, Unit>() {
        @Override
        public Unit invoke(CombinedLoadStates combinedLoadStates) {
            // Acts only when a refresh load has settled after sortBy set needRefresh. The scroll
            // to position 0 is posted SCROLL_DELAY_MS later, and the flag is cleared so ordinary
            // reloads keep the scroll position.
            if (combinedLoadStates.getRefresh() instanceof LoadState.NotLoading && needRefresh) {
                binding.recyclerView.postDelayed(
                    () -> binding.recyclerView.scrollToPosition(0), SCROLL_DELAY_MS);
                needRefresh = false;
            }
            return null;
        }
    };
    public TextView selectCountView;
    public ImageView backView;
    public ImageView selectAllView;
    public View selectTopBar;
    public View titleBar;
    public View bottomBar;
    public TextViewDrawable downloadView;
    public TextViewDrawable shareView;
    public TextViewDrawable favoriteView;
    public TextViewDrawable deleteView;
    public TextViewDrawable moreView;

    /**
     * Registered in a field initializer, so the launcher exists before the fragment is created, as
     * registerForActivityResult requires. Results go to onPermissionResult.
     */
    public final ActivityResultLauncher<Intent> permissionLauncher = registerForActivityResult(
        new ActivityResultContracts.StartActivityForResult(), this::onPermissionResult);

    /**
     * Reacts only to RESULT_OK with data and hasPermission true. A missing code extra defaults to
     * 10, which shares the current selection. Code 30 replays the download only when
     * permissionRequestCode is 4, so a delete that waited for permission (code 1) is not run here.
     */
    private void onPermissionResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
            final Intent data = result.getData();
            boolean hasPermission = data.getBooleanExtra("hasPermission", false);
            int code = data.getIntExtra("code", 10);
            LogUtils.logVerbose(LOG_TAG, "hasPermission:" + hasPermission);
            if (!hasPermission) {
                return;
            }
            if (code == 10) {
                viewModel.getStorage().shareFiles(getSelectedFiles(), getContext());
            } else if (code == 30 && permissionRequestCode == 4) {
                onDownloadSelected();
            }
        }
    }

    /**
     * 空状态监听器
     */
    public interface EmptyStateListener {
        void onEmptyStateChanged(boolean isEmpty);
    }

    /**
     * Drag-selection callbacks for the grid. Starting a drag calls setHorizontalRefresh(true,
     * false) on the refresh layout and selects the start item. Ending it calls
     * setHorizontalRefresh(false, isGridAtTop()). onRangeSelected clicks every position in the
     * range inclusively, so a range from 3 to 6 selects 4 items through adapter.onItemClick.
     */
    private PhotoItemTouchListener createPagingHelper() {
        return new PhotoItemTouchListener(new PhotoItemTouchListener.SelectListener() {

            @Override
            public void onSelectEnd(int end) {
                binding.refreshLayout.setHorizontalRefresh(false, isGridAtTop());
            }

            @Override
            public void onRangeSelected(int startPosition, int endPosition) {
                for (int i = startPosition; i <= endPosition; i++) {
                    adapter.onItemClick(i, true);
                }
            }

            @Override
            public void onItemSelected(int start) {
                binding.refreshLayout.setHorizontalRefresh(true, false);
                adapter.onItemClick(start, true);
            }
        });
    }

    /**
     * 恢复上传状态
     */
    public final void restoreUploadState() {
        // Missing keys fall back to hidden, run ended and a sum of 0, so a first launch shows no
        // banner. The banner is revealed only when the saved state was visible and listType is 0;
        // binding must already be inflated, which holds because this runs from initViews.
        uploadStatus = new UploadState();
        SharedPreferences prefs = getContext().getSharedPreferences(UPLOAD_PREFS_NAME, Context.MODE_PRIVATE);
        uploadStatus.setVisible(prefs.getBoolean("IS_VISIBLE", false));
        uploadStatus.setRunningUploadEnd(prefs.getBoolean("IS_RUNNING_UPLOAD_END", true));
        uploadStatus.setUploadSum(prefs.getInt("UPLOAD_SUM", 0));

        if (uploadStatus.isVisible() && listType == 0) {
            binding.uploadLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 保存上传窗口状态
     */
    public final void saveUploadPrefs() {
        // Called from onDestroy for listType 0 only, so the banner state survives into the next
        // instance of this screen.
        Context context = getContext();
        SharedPreferences prefs = context.getSharedPreferences(UPLOAD_PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("IS_VISIBLE", uploadStatus.isVisible());
        editor.putBoolean("IS_RUNNING_UPLOAD_END", uploadStatus.isRunningUploadEnd());
        // The sum is saved only while a run is still going. For example, a finished run with sum
        // 12 is stored as 0, so the next run counts only its own tasks.
        editor.putInt("UPLOAD_SUM", uploadStatus.isRunningUploadEnd() ? 0 : uploadStatus.getUploadSum());
        editor.apply();
    }

    /**
     * 上传结束后更新上传状态
     * @param pauseSize 上传暂停数
     * @param failSize 上传失败数
     */
    public final void updateUploadStatus(int pauseSize, int failSize) {
        // Called when no upload is running. The banner is made visible first, then one of three
        // outcomes follows: paused tasks, finished with failures, or finished cleanly.
        if (binding.uploadLayout.getVisibility() == View.GONE) {
            binding.uploadLayout.setVisibility(View.VISIBLE);
            uploadStatus.setVisible(true);
        }
        // Paused tasks: progress shows the tasks that are not paused. For example, sum 10 with 3
        // paused gives 7 of 10. The early return keeps the sum, so resuming continues the same
        // count.
        if (pauseSize > 0) {
            if (uploadStatus.isVisible() && binding.uploadLayout.getVisibility() == View.GONE) {
                binding.uploadLayout.setVisibility(View.VISIBLE);
            }
            binding.ivUploadStatus.setImageResource(R.drawable.ic_upload_pause);
            binding.tvUploadStatus.setText(getString(R.string.upload_pause_des, pauseSize));
            binding.uploadProgress.setMax(uploadStatus.getUploadSum());
            binding.uploadProgress.setProgress(uploadStatus.getUploadSum() - pauseSize);
            return;
        } else if (failSize == 0) {
            // No pauses and no failures: the text is reset to 0 and 0 and the banner is hidden.
            binding.tvUploadStatus.setText(
                String.format(Locale.ENGLISH, getString(R.string.nas_upload_progress), 0, 0));
            binding.uploadLayout.setVisibility(View.GONE); // 上传完成，隐藏上传窗口
            uploadStatus.setVisible(false);
        } else {
            // Failures only: the bar's maximum is the sum minus pauses (pauseSize is 0 on this
            // path) and the progress is 0, next to the failure count text.
            binding.uploadProgress.setMax(uploadStatus.getUploadSum() - pauseSize); // 进度条设置最大值
            binding.uploadProgress.setProgress(0);
            binding.ivUploadStatus.setImageResource(R.drawable.ic_failed);
            binding.tvUploadStatus.setText(
                String.format(Locale.ENGLISH, getString(R.string.upload_over_with_fail), failSize));
        }
        // Reached only after the clean and failed outcomes. A zero sum makes the next
        // updateUploadProgress take the total afresh.
        uploadStatus.setUploadSum(0);
    }

    /**
     * 上传进行中时更新上传进度
     */
    public final synchronized void updateUploadProgress() {
        // Synchronized because the three upload observers all call it. The counts come from
        // uploadStatus, which those observers fill before calling.
        int pauseData = uploadStatus.getPauseUploadData();
        int errData = uploadStatus.getErrorUploadData();
        int thisTimeUploadCount = uploadStatus.getRunUploadData();
        if (binding.uploadLayout.getVisibility() == View.GONE) {
            binding.uploadLayout.setVisibility(View.VISIBLE);
            uploadStatus.setVisible(true);
        }

        binding.ivUploadStatus.setImageResource(R.drawable.ic_upload_photo);
        if (uploadStatus.getUploadSum() == 0) {
            // The total is fixed on the first call of a run as pause plus error plus running. If
            // syncTaskCountListener already added to the sum, that value is kept instead.
            uploadStatus.setUploadSum(pauseData + errData + thisTimeUploadCount);
        }
        // Finished tasks are whatever is left of the total. For example, total 10 with 1 paused, 0
        // failed and 4 running gives 5 finished, and the text shows 5 and 4.
        int thisTimeFinishCount = uploadStatus.getUploadSum() - pauseData - errData - thisTimeUploadCount;
        binding.uploadProgress.setMax(uploadStatus.getUploadSum());
        binding.uploadProgress.setProgress(thisTimeFinishCount);
        binding.tvUploadStatus.setText(String.format(Locale.ENGLISH, getString(R.string.nas_upload_progress),
                                               thisTimeFinishCount, thisTimeUploadCount));
        LogUtils.logVerbose(LOG_TAG, "uploading: thisTimeFinishCount: " + thisTimeFinishCount + ", pause:"
                                         + pauseData + ", error:" + errData + ", run:" + thisTimeUploadCount);
    }

    /**
     * 列表是否滑动到顶部
     * @return true：第一个可见项为列表首项 false：不在顶部
     */
    public boolean isGridAtTop() {
        // Returns false for any layout manager that is not a GridLayoutManager. onScrolled uses
        // the result to allow pull-to-refresh only at the top.
        final RecyclerView.LayoutManager layoutManager = binding.recyclerView.getLayoutManager();
        return layoutManager instanceof GridLayoutManager
                   && (((GridLayoutManager) layoutManager).findFirstVisibleItemPosition() == 0);
    }

    /**
     * 列表是否为空
     * @return true：为空 false：不为空
     */
    public boolean isListEmpty() {
        return listEmpty;
    }

    /**
     * 是否选中了自己的文件
     */
    public boolean isOwnSelected() {
        return ownSelected;
    }

    public void setEmptyStateListener(EmptyStateListener listener) {
        this.emptyStateListener = listener;
    }

    /**
     * 通知空状态改变
     */
    public final void notifyEmptyState(boolean isEmpty) {
        if (emptyStateListener != null) {
            emptyStateListener.onEmptyStateChanged(isEmpty);
        }
    }

    /**
     * 设置选择框当前选中数量
     */
    public void setSelectCountText(String text) {
        // Writes to the host activity's count view, when it exists, and to the page that took over
        // the bottom actions, if any.
        if (selectCountView != null) {
            selectCountView.setText(text);
        }
        if (bottomStatusListener != null) {
            bottomStatusListener.onTitleChanged(text);
        }
    }

    /**
     * 退出选择模式
     */
    public void refreshAdapter() {
        // Does nothing before onCreateView has created the adapter; otherwise it leaves select
        // mode.
        if (adapter == null) {
            return;
        }
        adapter.exitSelectMode();
    }

    /**
     * Detaches the two observers that observeEditState attaches on each onResume. Without this,
     * every resume would stack another pair of observers.
     */
    private void removeLiveDataObservers() {
        LifecycleOwner lifecycleOwner = getViewLifecycleOwner();
        adapter.getSelectAllState().removeObservers(lifecycleOwner);
        adapter.getSelectEvent().removeObservers(lifecycleOwner);
    }

    /**
     * Returns what adapter.cancelSelectMode() reports, so the host can tell whether the back press
     * was used here. Returns false before the adapter exists.
     */
    @Override
    public boolean handleBackPress() {
        if (adapter == null) {
            return false;
        }
        setSelectAllState(false);
        allSelected = false;
        return adapter.cancelSelectMode();
    }

    /**
     * 观察得到分页数据
     */
    public final void observeData() {
        // Runs on every onResume and pull refresh, but reloads only when
        // LocalizedDateUtil.refreshDateCache() returns true or an album birthday was changed.
        if (!LocalizedDateUtil.refreshDateCache() && !birthdayChanged) {
            return;
        }
        viewModel.loadPagedData(getSortType(), listType, getViewLifecycleOwner())
            .observe(getViewLifecycleOwner(),
                pagingData -> adapter.submitData(getLifecycle(), pagingData));
        // Cleared only after a reload, so a birthday change forces exactly one reload.
        birthdayChanged = false;
    }

    /**
     * Opens the upload page with an AlbumEntity named after the nas_photo string.
     */
    public void onAddClick() {
        NasUsedReportModel.recordNasUsed("PHOTO_fttrbox_add_click");
        AlbumEntity details = new AlbumEntity(getString(R.string.nas_photo));
        UploadPersonalFileActivity.start(hostActivity, details);
    }

    /**
     * Sets up the one-shot first-page callback, the AP-mode recent and uploaded file observers for
     * listType 0, and the download-task dialog listener, which onResume registers.
     */
    @SuppressLint("StringFormatMatches")
    private void initObservers() {
        pagesUpdatedListener = new Function0<Unit>() {

            @Override
            public Unit invoke() {
                LogUtils.logVerbose(LOG_TAG, "initData observe server ui finish :" + listType);
                // The callback removes itself on the first page update, so the work below happens
                // once per view.
                adapter.removeOnPagesUpdatedListener(this);
                // For listType 1 this undoes the setUpdateDisabled(true) done in onViewCreated.
                // For listType 0 it resumes transfers and scheduled DB tasks only after the grid
                // first has data.
                if (listType == 1) {
                    MediaOpModel.getInstance().setUpdateDisabled(false);
                } else if (listType == 0) { // 同步数据
                    TransferClient.getInstance().resumeAll();
                    DbTaskScheduler.getInstance().startScheduledTasks();
                }
                return null;
            }
        };
        adapter.addOnPagesUpdatedListener(pagesUpdatedListener); // 数据更新后的回调

        // These observers feed the adapter only when ApModeChecker.check() passes and this is list
        // type 0.
        if (ApModeChecker.check() && listType == 0) {
            nasFileDao.observeRecentFiles(AccountManager.getInstance().getUserId())
                .observe(getViewLifecycleOwner(), list -> adapter.setRecentFiles(list));
            nasFileDao.observeUploadedFiles(AccountManager.getInstance().getUserId())
                .observe(getViewLifecycleOwner(), list -> adapter.setAllFiles(list));
        }

        // 添加下载任务
        downloadTaskListener = event -> NasThreadUtil.runOnUi(() -> {
            // The EventBus callback may arrive off the main thread, so the dialog is built inside
            // runOnUi.
            MoveFileDialog moveFileDialog = new MoveFileDialog(false, 4);
            moveFileDialog.showFromOtherPage(getActivity());
        });
    }

    @Override
    public void onAttach(@androidx.annotation.NonNull Context context) {
        super.onAttach(context);
        // Assumes the host is a FragmentActivity; any other Context fails the cast.
        hostActivity = (FragmentActivity) context;
    }

    @Override
    public void onCreate(@androidx.annotation.Nullable Bundle savedInstanceState) {
        LogUtils.logVerbose(LOG_TAG, "ImgManageFragment onCreate");
        super.onCreate(savedInstanceState);
        // The ViewModel must exist before readArguments, which writes the album id, gallery type
        // and birthday into it.
        this.viewModel = new ViewModelProvider(hostActivity).get(ImgViewModel.class);
        readArguments();
        // Handler for the delayed refresh-end message sent by onPullRefresh; other message codes
        // pass through untouched.
        this.handler = new Handler(msg -> {
            if (msg.what == REFRESH_MESSAGE_DELAY_MS) {
                binding.refreshLayout.finishRefresh();
            }
            return false;
        });
    }

    @Override
    @androidx.annotation.Nullable
    public View onCreateView(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup container,
                             @androidx.annotation.Nullable Bundle savedInstanceState) {
        // The order matters: the adapter must exist before the touch and load-state listeners and
        // before initOpArguments, which sets its header.
        binding = FragmentPhotoBinding.inflate(inflater, container, false);

        // 1. 统一初始化 adapter
        adapter = new PagingNasAdapter<>(getActivity(), binding.recyclerView, listType, albumId, galleryType);

        // 2. 安装分页监听 & 进度处理器
        adapter.setTouchListener(binding.recyclerView, createPagingHelper());
        // loadStateListener carries out the scroll to the top after a sort change; onDestroyView
        // removes it.
        adapter.addLoadStateListener(loadStateListener);

        // 3. 初始化业务及 UI
        initOpArguments();
        initViews();
        // After these calls, syncTaskCountListener is set only for listType 0, by
        // initUploadListener in initViews. For other types the registration that follows passes
        // null.
        initObservers();

        // 4. 注册全局事件
        EventBus.getInstance().register(EventId.SYNC_TASK_COUNT, syncTaskCountListener);

        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        // 释放RxJava资源 start
        TransferManager.getDisposables().clear();
        // clear() disposes every pending subscription in these CompositeDisposables but leaves
        // each one usable. The first four are held by other classes, so leaving this screen also
        // cancels their pending work.
        DbSyncController.getDisposables().clear();
        DeleteOperation.disposables.clear();
        FileManageUtil.getDisposables().clear();
        disposables.clear();
        // 释放RxJava资源 end

        super.onDestroy();
        // Saved after super.onDestroy() but before the references below are dropped; uploadStatus
        // exists only for listType 0.
        if (listType == 0) {
            saveUploadPrefs();
        }
        // Drops the references into the host activity's view tree taken in onAttach and initViews.
        this.hostActivity = null;
        selectTopBar = null;
        backView = null;
        selectAllView = null;
        selectCountView = null;
        titleBar = null;
        bottomBar = null;
        // Called last; it leaves select mode on the adapter if one was created.
        refreshAdapter();
    }

    @Override
    public void onDestroyView() {
        // Undoes the registrations of onCreateView and onViewCreated in reverse: adapter
        // listeners, the paused media updates, EventBus listeners, pending handler messages and
        // the adapter itself.
        super.onDestroyView();
        // 1. 移除加载状态监听
        adapter.removeLoadStateListener(loadStateListener);
        // 2. 恢复媒体更新
        if (listType == 1) {
            // For listType 1 this restores media updates even if the first-page callback never
            // fired.
            MediaOpModel.getInstance().setUpdateDisabled(false);
        }
        // 3. 移除分页更新监听
        if (pagesUpdatedListener != null && adapter != null) {
            // Removed here as well, because the one-shot callback only removes itself once a page
            // arrives.
            adapter.removeOnPagesUpdatedListener(pagesUpdatedListener);
        }
        EventBus.getInstance().unregister(EventId.SYNC_TASK_COUNT, syncTaskCountListener);
        // Matches the registration in onViewCreated; for listType 5 this field was never assigned.
        EventBus.getInstance().unregister(EventId.SMB_INFO_MAP_UPDATE, smbInfoMapListener);
        // 4. 清掉消息队列
        if (handler != null) {
            // Passing null removes every pending message and callback, including a refresh-end
            // message not yet delivered.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        // 5. 解绑适配器
        binding.recyclerView.setAdapter(null);
    }

    @Override
    public void onPause() {
        // Mirrors onResume: the edit-state observers and the three EventBus listeners are detached
        // while the page is not in front.
        super.onPause();
        removeLiveDataObservers();
        // 滑动到顶部监听
        EventBus.getInstance().unregister(EventId.SCROLL_T0_T0P, scrollTopListener);
        // 照片加载结果监听
        EventBus.getInstance().unregister(EventId.PHOTO_LOAD_RESULT, photoLoadResultListener);
        // 下载监听
        EventBus.getInstance().unregister(EventId.ADD_DOWNLOAD_TASK, downloadTaskListener);
    }

    @Override
    public void onResume() {
        // Adds back what onPause removed, then lets observeData decide whether the paged data
        // needs reloading.
        super.onResume();
        observeEditState();
        // 滑动到顶部监听
        EventBus.getInstance().register(EventId.SCROLL_T0_T0P, scrollTopListener);
        // 照片加载结果监听
        EventBus.getInstance().register(EventId.PHOTO_LOAD_RESULT, photoLoadResultListener);
        // 下载监听
        EventBus.getInstance().register(EventId.ADD_DOWNLOAD_TASK, downloadTaskListener);
        // 按需重新加载分页数据
        observeData();
    }

    private void observeEditState() {
        // Attaches the select-all and select-event observers; removeLiveDataObservers detaches
        // both in onPause.
        LifecycleOwner lifecycleOwner = getViewLifecycleOwner();
        observeEditMode(lifecycleOwner);
        adapter.getSelectEvent().observe(lifecycleOwner, this::onSelectionChanged);

        // The host's select-all and back views may be missing, in which case no click handling is
        // set up.
        if (selectAllView != null && backView != null) {
            selectAllView.setOnClickListener(v -> onSelectAllClick());
            backView.setOnClickListener(v -> onBackClick());
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // For listType 1, media updates stay disabled until the first page arrives (initObservers)
        // or the view is destroyed.
        if (listType == 1) {
            MediaOpModel.getInstance().setUpdateDisabled(true);
        }
        LifecycleOwner lifecycleOwner = getViewLifecycleOwner();

        // The listType 5 grid is filled by onOpFilesLoaded after the op's file ids are fetched, so
        // no paged load or SMB listener is set up here.
        if (listType == 5) {
            // 动态文件列表由initOpArguments加载，隐藏底部数量
            binding.tvMediaCount.setVisibility(View.GONE);
            return;
        }
        // Each emission also ends a running pull-refresh animation before handing the page to the
        // adapter.
        viewModel.loadPagedData(getSortType(), listType, lifecycleOwner)
            .observe(lifecycleOwner, pagingData -> {
                LogUtils.logVerbose(LOG_TAG, "mViewModel.getNasData speed");

                // 结束刷新
                binding.refreshLayout.finishRefresh();

                // 提交数据到适配器
                adapter.submitData(getLifecycle(), pagingData);
            });

        // SMB信息更新时刷新列表
        smbInfoMapListener = event -> {
            // The redraw runs only when the RecyclerView is idle (scroll state 0) and not in a
            // layout pass; any other event is dropped.
            if (!binding.recyclerView.isComputingLayout() && binding.recyclerView.getScrollState() == 0) {
                NasThreadUtil.runOnUi(() -> adapter.notifyDataSetChanged());
            }
        };
        EventBus.getInstance().register(EventId.SMB_INFO_MAP_UPDATE, smbInfoMapListener);

    }

    public final void readArguments() {
        final String arg = "mac";
        // sortKey gets its default even when there are no arguments, so getSortType always has a
        // key.
        final String macPrefix = PreferenceStore.getCommon().getString(arg);
        sortKey = macPrefix + "imgSortBy";
        if (getArguments() == null) {
            LogUtils.logInfo(LOG_TAG, "getSourceType getArguments is null");
            return;
        }
        // Without arguments, listType and galleryType keep their default of 0 and albumId its
        // initial 0, because the early return comes before the -1 assignment.
        listType = getArguments().getInt("key_list_type", 0);
        galleryType = getArguments().getInt("gallery_type", 0);
        albumId = -1;
        // 1, 2 and 3 only change the sort key suffix. 4, 5 and 6 read the album id and pass it
        // with the gallery type to the ViewModel. Any other value, including 0, keeps the
        // imgSortBy key.
        switch (listType) {
            case 1:
                sortKey = macPrefix + "albumPhotoSortBy";
                break;
            case 2: //视频全部
                sortKey = macPrefix + "albumVideoSortBy";
                break;
            case 3:
                sortKey = macPrefix + "albumFavorSortBy";
                break;
            case 4:
            case 5:
            case 6:
                // Only listType 6 also reads key_baby_album_birth; a missing value yields 0.
                if (listType == 6) {
                    long birthDay = getArguments().getLong("key_baby_album_birth");
                    viewModel.setBirthDay(birthDay);
                }
                albumId = getArguments().getLong("key_album_id", -1L);
                viewModel.setAlbumId(albumId);
                viewModel.setGalleryType(galleryType);
                break;
            default:
                LogUtils.logInfo(LOG_TAG, "getSourceType mListSrcType abnormal " + listType);
                break;
        }
        LogUtils.logVerbose(LOG_TAG,
            "mListSrcType=" + listType + ", mAlbumId=" + albumId + ", canModifyAlbum="
                + AlbumUtil.canModifyAlbum(galleryType));
    }

    public final void initOpArguments() {
        // Only the op list (listType 5) carries these extra arguments.
        if (getArguments() == null || listType != 5) {
            return;
        }
        opId = getArguments().getLong("key_op_id", 0L);
        final long opCount = getArguments().getLong("key_op_count", 0L);
        final String opDescription = getArguments().getString("key_op_opDescription", "");
        final String userName = getArguments().getString("key_op_userName", "");
        final String uploadCount = getArguments().getString("key_op_uploadCount", "");
        // Header texts go to the adapter before loading starts. observeOpList refreshes them
        // whenever the dynamics LiveData emits a matching entry.
        adapter.setHeaderInfo(opDescription, userName, uploadCount);
        loadOpFiles(opCount);
        observeOpList();
    }

    /**
     * 相册生日变更后，下次恢复页面时重新加载数据
     */
    public void onAlbumBirthdaySet(boolean changed, long birthDay) {
        // Only records the change. The reload happens in observeData on the next onResume or pull
        // refresh.
        birthdayChanged = changed;
        viewModel.setBirthDay(birthDay);
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        // 初始化选择栏控件
        selectTopBar = this.hostActivity.findViewById(R.id.select_top_bar);
        // These controls belong to the host activity's layout, so any of them may be null when the
        // host lacks it. That is why later code checks them before use.
        backView = this.hostActivity.findViewById(R.id.iv_back);
        selectAllView = this.hostActivity.findViewById(R.id.iv_select_all);
        selectCountView = this.hostActivity.findViewById(R.id.tv_select_count);
        titleBar = this.hostActivity.findViewById(R.id.title_bar);
        bottomBar = this.hostActivity.findViewById(R.id.ll_bar);
        // 底部功能栏初始化
        downloadView = this.hostActivity.findViewById(R.id.tv_download_photo);
        shareView = this.hostActivity.findViewById(R.id.tv_share_photo);
        favoriteView = this.hostActivity.findViewById(R.id.tv_favorite_photo);
        deleteView = this.hostActivity.findViewById(R.id.tv_delete_photo);
        moreView = this.hostActivity.findViewById(R.id.tv_more_photo);

        // setupRecycler also starts loadFiles for every type except 5.
        setupRecycler();

        bindActionViews();

        // Upload state is restored and observed only on list type 0.
        if (listType == 0) { // 上传相关监听
            initUploadListener();
            observeUploadStatus();
        }
        // Media counts and the backup tip are shown only for galleryType 0.
        if (galleryType == 0) {
            // 观察计数
            observeCounts();
            binding.tvMediaCount.setVisibility(View.VISIBLE);
        }
        // 连接中提示框
        loadingDialog = NasDialogUtil.showMessageDialog(getActivity(), getString(R.string.nas_connecting));

        // 仅listType为0时显示搜索入口
        binding.searchView.setVisibility(listType != 0 ? View.GONE : View.VISIBLE);

        // 监听空页面显示状态
        CommonIndexPageActivity.getEmptyStateLiveData().observe(getViewLifecycleOwner(), this::updateEmptyView);
    }

    private void setupRecycler() {
        // The adapter reports a click on its sort header here, which opens the sort dialog.
        adapter.setItemClickListener(v -> {
            NasUsedReportModel.recordNasUsed("photo_fttrbox_sort_click");
            showSortDialog();
        });
        // listType 5 waits for the op file ids; onOpFilesLoaded calls loadFiles once they arrive.
        if (listType != 5) {
            loadFiles();
        }
        // Cleared so onSelectionCountChanged builds a new ScrollController for this view.
        this.scrollHelper = null;
        binding.recyclerView.setAdapter(adapter);
        binding.refreshLayout.setHeaderView(new NasHeaderView(hostActivity));
        // Pull-to-refresh goes through onPullRefresh, which throttles it and reloads.
        binding.refreshLayout.setOnRefreshListener(LOG_TAG, this::onPullRefresh);
        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@androidx.annotation.NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Glide image loading pauses while the list is dragged (1) or settling (2) and
                // resumes when idle (0). This is skipped once the activity is gone or finishing.
                if (getActivity() != null && !getActivity().isDestroyed()
                        && !getActivity().isFinishing()) {
                    if (newState == 0) {
                        if (getActivity() != null) {
                            Glide.with(getActivity()).resumeRequests();
                            return;
                        }
                    } else if ((newState == 1 || newState == 2) && getActivity() != null) {
                        Glide.with(getActivity()).pauseRequests();
                    }
                    return;
                }
                LogUtils.logInfo(LOG_TAG, "activity is null");
            }

            @Override
            public void onScrolled(@androidx.annotation.NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Pull-to-refresh is allowed only while the first grid item is visible.
                binding.refreshLayout.setRefresh(isGridAtTop());
            }
        });
    }

    private void bindActionViews() {
        bindBottomActions();
        setupActionListeners();

        // Hiding the banner also stops its progress updates until syncTaskCountListener reports
        // new uploads.
        binding.ivCloseUpload.setOnClickListener(v -> {
            binding.uploadLayout.setVisibility(View.GONE);
            uploadStatus.setVisible(false);
            uploadWindowHidden = true;
        });

        binding.searchView.setOnClickListener(v -> {
            NasUsedReportModel.recordNasUsed("fttrbox_search_click");
            // Search is ignored while the adapter's select-all state reports select mode.
            if (adapter.getSelectAllState().getValue()) {
                return;
            }
            SearchMediaFileActivity.launch(getContext(), true, 1);
        });

        binding.tvFavorite.setOnClickListener(v -> {
            NasUsedReportModel.recordNasUsed("batch_fttrbox_collect_click");
            // A pending exception tip takes priority over the favorite action.
            if (ExceptionTipUtil.handleExceptionTip(getContext())) {
                return;
            }
            onFavorClick();
        });

        // 照片加载结果回调
        photoLoadResultListener = event -> NasThreadUtil.runOnUi(() -> {
            // Runs on the UI thread. It shows the expansion toast while storage is expanding and
            // always ends the refresh animation.
            if (DeviceInfoModel.getInstance().isStorageExpanding()) {
                NasToastUtil.show(R.string.storage_expansion_in_progress_toast);
            }
            binding.refreshLayout.finishRefresh();
        });

        // 回到顶部
        scrollTopListener = event -> {
            // The event value says whether the photo page is shown. listType 1 scrolls up when it
            // is true and listType 0 when it is false; an empty grid is ignored.
            if (adapter.getItemCount() == 0) {
                return;
            }
            boolean isInPhotoPage = (boolean) event.getNewValue();
            if (listType == 1 && isInPhotoPage) {
                binding.recyclerView.scrollToPosition(0);
            }
            if (listType == 0 && !isInPhotoPage) {
                binding.recyclerView.scrollToPosition(0);
            }
        };

        // 关闭备份中断提示，不再提示
        binding.ivCloseBackupTip.setOnClickListener(
            v -> {
                // Both buttons set BACKUP_INTERRUPT_TIP, which makes observeCounts stop showing
                // the backup tip.
                PreferenceStore.getInstance().putBoolean("BACKUP_INTERRUPT_TIP", true);
                binding.backupTipLayout.setVisibility(View.GONE);
        });

        // 打开后台备份引导
        binding.tvOpenBackup.setOnClickListener(
            v -> {
                // Besides stopping the tip, this opens the background backup guide pager.
                PreferenceStore.getInstance().putBoolean("BACKUP_INTERRUPT_TIP", true);
                NasDialogUtil.showImagePagerDialog(hostActivity,
                    R.layout.nas_open_background_backup);
            });
    }

    public final void initUploadListener() {
        // Must run before the observers in observeUploadStatus, which use the uploadStatus created
        // here.
        restoreUploadState();
        syncTaskCountListener = event -> {
            int uploadData = (int) event.getNewValue();
            // A count of 0 is ignored. Other values are added to the total, for example 3 new
            // tasks on top of 5 give a sum of 8.
            if (uploadData == 0) {
                return;
            }
            LogUtils.logVerbose(LOG_TAG, "start upload, uploadData = " + uploadData);
            uploadStatus.setUploadSum(uploadStatus.getUploadSum() + uploadData);
            // Banner changes are posted to the UI thread. The flags reopen the banner and mark a
            // run as in progress, even if the user had closed it.
            hostActivity.runOnUiThread(() -> {
                if (listType == 0) {
                    binding.uploadLayout.setVisibility(
                        View.VISIBLE);
                } else {
                    binding.uploadLayout.setVisibility(View.GONE);
                }
                uploadStatus.setVisible(true);
                uploadStatus.setRunningUploadEnd(false);
                uploadWindowHidden = false;
            });
        };
    }

    public final void updateDownloadButtonState() {
        // Like every update method below, this writes to the fragment's own bar when listType is
        // not 0 (and mirrors to bottomStatusListener), and to the host's views for 0.
        if (listType != 0) {
            binding.tvDownload.setAlpha(canDownload ? 1.0f : 0.5f);
            if (bottomStatusListener != null) {
                bottomStatusListener.onEditableChanged(canDownload);
            }
        } else {
            downloadView.setAlpha(canDownload ? 1.0f : 0.5f);
        }
    }

    public final void updateDownloadButton() {
        // Dims the download button right after a download starts, whatever canDownload says.
        if (listType != 0) {
            binding.tvDownload.setAlpha(0.5f);
            if (bottomStatusListener != null) {
                bottomStatusListener.onProgressChanged(0.5f);
            }
        } else {
            downloadView.setAlpha(0.5f);
        }
    }

    public void disableFavorButton() {
        // Resets the favorite button to its "not favored" look. The host bar is dimmed to 0.29,
        // the fragment's own bar to 0.5.
        if (listType != 0) {
            binding.tvFavorite.setEnabled(false);
            binding.tvFavorite.setCompoundDrawablesWithIntrinsicBounds(null,
                hostActivity.getDrawable(R.drawable.ic_not_favor),
                null, null);
            binding.tvFavorite.setText(R.string.nas_favor);
            binding.tvFavorite.setAlpha(0.5f);
            if (bottomStatusListener != null) {
                bottomStatusListener.onSelectionCleared();
            }
        } else {
            favoriteView.setEnabled(false);
            favoriteView.setCompoundDrawablesWithIntrinsicBounds(null,
                hostActivity.getDrawable(R.drawable.ic_not_favor), null, null);
            favoriteView.setText(R.string.nas_favor);
            favoriteView.setAlpha(0.29f);
        }
    }

    public void updateShareButton(boolean shouldDisable) {
        // shouldDisable dims the button to 0.5 and disables it; false restores full opacity.
        if (listType != 0) {
            binding.tvShare.setAlpha(shouldDisable ? 0.5f : 1);
            binding.tvShare.setEnabled(!shouldDisable);
            if (bottomStatusListener != null) {
                bottomStatusListener.onEnabledChanged(shouldDisable);
            }
        } else {
            shareView.setAlpha(shouldDisable ? 0.5f : 1);
            shareView.setEnabled(!shouldDisable);
        }
    }

    public void updateDeleteButton(boolean shouldDisable) {
        // On the op list, delete also needs ownSelected. For example, selecting only other users'
        // files there leaves delete disabled.
        boolean deleteEnable = !shouldDisable;
        // listType为5时仅选中了自己的文件才可删除
        if (listType == 5) {
            deleteEnable = !shouldDisable && ownSelected;
        }
        if (listType != 0) {
            binding.tvDelete.setAlpha(deleteEnable ? 1 : 0.5f);
            binding.tvDelete.setEnabled(deleteEnable);
            if (bottomStatusListener != null) {
                // The listener gets the raw shouldDisable value, without the ownSelected rule
                // applied above.
                bottomStatusListener.onLoadingChanged(shouldDisable);
            }
        } else {
            deleteView.setAlpha(deleteEnable ? 1 : 0.5f);
            deleteView.setEnabled(deleteEnable);
        }
    }

    public void updateFavorButton(boolean favor) {
        // Enables the favorite button, with its icon and text matching the file's current favor
        // flag.
        if (listType != 0) {
            binding.tvFavorite.setEnabled(true);
            binding.tvFavorite.setAlpha(1);
            binding.tvFavorite.setCompoundDrawablesWithIntrinsicBounds(null,
                hostActivity.getDrawable(
                    favor ? R.drawable.ic_is_favor : R.drawable.ic_not_favor),
                null, null);
            binding.tvFavorite.setText(favor ? R.string.nas_is_favor : R.string.nas_favor);
            if (bottomStatusListener != null) {
                bottomStatusListener.onSelectModeChanged(favor);
            }
        } else {
            favoriteView.setEnabled(true);
            favoriteView.setAlpha(1);
            favoriteView.setCompoundDrawablesWithIntrinsicBounds(null,
                hostActivity.getDrawable(
                    favor ? R.drawable.ic_is_favor : R.drawable.ic_not_favor),
                null, null);
            favoriteView.setText(favor ? R.string.nas_is_favor : R.string.nas_favor);
        }
    }

    public void updateMoveButton(boolean shouldDisable) {
        // Drives the More button, which opens the menu built in onMoreClick.
        if (listType != 0) {
            binding.tvMore.setAlpha(shouldDisable ? 0.5f : 1);
            binding.tvMore.setEnabled(!shouldDisable);
            if (bottomStatusListener != null) {
                bottomStatusListener.onVisibilityChanged(shouldDisable);
            }
        } else {
            moreView.setAlpha(shouldDisable ? 0.5f : 1);
            moreView.setEnabled(!shouldDisable);
        }
    }

    public final void updateDeleteState(int selectedCount) {
        // Delete is disabled only when nothing is selected, before the listType 5 ownership rule
        // in updateDeleteButton.
        updateDeleteButton(selectedCount == 0);
    }

    public final void updateFavoriteState(int selectedCount) {
        // Favorite is offered only for exactly one selected file whose uploadState is not 1 and
        // whose owner is the current user. Any other count or file disables it.
        if (selectedCount == 1) {
            NasFile nasFile = getSelectedFiles().get(0);
            if (nasFile == null) {
                return;
            }
            // 自己照片才开放‘收藏’操作
            if (nasFile.uploadState == 1
                    || nasFile.getOwnerId() != AccountManager.getInstance().getUserId()) {
                disableFavorButton();
            } else {
                updateFavorButton(nasFile.isFavor);
            }
        } else {
            disableFavorButton();
        }
    }

    public final void updateFavorState(int selectedCount) {
        // Despite the name, this drives the share button. Nothing selected disables it.
        boolean disable = selectedCount == 0;
        if (!ApModeChecker.check()) {
            // Outside AP mode, any selected file with fileType 2 also disables sharing.
            boolean isSelectMediaFileEmpty = files.stream()
                .anyMatch(f -> f.isSelected && f.fileType == 2);
            disable |= isSelectMediaFileEmpty;
        }
        updateShareButton(disable);
    }

    public final void updateMoreState(int selectedCount) {
        updateMoveButton(selectedCount == 0);
    }

    /**
     * 全选或取消全选
     */
    public void onSelectAllClick() {
        // Toggles from the current allSelected, updates the icon and the adapter, then stores the
        // new flag.
        boolean selectFlag = !allSelected;
        setSelectAllState(selectFlag);
        adapter.selectAll(selectFlag);
        allSelected = selectFlag;
    }

    /**
     * Hides the selection bar of the host screen, if it has one.
     */
    public void hideSelectTopBar() {
        if (selectTopBar != null) {
            selectTopBar.setVisibility(View.GONE);
        }
    }

    public void onBackClick() {
        // Leaves select mode and hides the host's select bar, like the end of a download.
        exitEditMode();
        if (selectTopBar != null) {
            selectTopBar.setVisibility(View.GONE);
        }
    }

    public void setEditMode(boolean inEditMode, BottomStatusUpdateListener listener) {
        // Only non-zero list types hand their bar over. Entering edit mode hides the fragment's
        // bar and routes state to the caller's listener; leaving edit mode restores the bar and
        // drops the listener.
        if (listType != 0) {
            binding.bottomLayout.setVisibility(inEditMode ? View.GONE : View.VISIBLE);
            this.bottomStatusListener = inEditMode ? listener : null;
        }
    }

    public void setSelectAllState(boolean isAllSelected) {
        // The icon is updated only when the host has a select-all view; the listener is told in
        // any case.
        if (selectAllView != null) {
            selectAllView.setImageResource(isAllSelected
                                               ? R.drawable.ic_select_all_filled
                                               : R.drawable.ic_public_selectall);
        }
        if (bottomStatusListener != null) {
            bottomStatusListener.onAllSelectedChanged(isAllSelected);
        }
    }

    public NasRefreshLayout getRefreshLayout() {
        // Returns null before the view is inflated.
        return binding == null ? null : binding.refreshLayout;
    }

    public DecorRecyclerView getRecyclerView() {
        return binding.recyclerView;
    }

    public void setExpanded(Boolean isExpanded) {
        // Ignored until onCreateView has created the adapter.
        if (adapter != null) {
            adapter.setFooterExpanded(isExpanded);
        }
    }

    public void onFavorClick() {
        // Only a single selected file can be toggled. An empty selection is logged, and more than
        // one file returns silently.
        List<NasFile> favoriteList = getSelectedFiles();
        if (favoriteList.isEmpty()) {
            LogUtils.logTrace(LOG_TAG, "empty favor list");
            return;
        }
        if (favoriteList.size() != 1) {
            return;
        }
        final boolean isFavor = !favoriteList.get(0).isFavor;
        // Flips the favor flag of that file. Result code 0 shows the success toast, 10 the busy
        // toast, and any other code the failure toast.
        FavorHelper.setFavor(favoriteList.get(0), isFavor, code -> {
            if (code == 0) {
                NasToastUtil.show(R.string.nas_operate_success);
            } else if (code == 10) {
                NasToastUtil.show(R.string.nas_system_busy_failed);
            } else {
                NasToastUtil.show(R.string.nas_operate_failed);
            }
        });
        // Select mode ends right away, without waiting for the callback.
        adapter.exitSelectMode();
    }

    public void onDeleteClick() {
        // An empty selection only shows a toast.
        List<NasFile> fileList = getSelectedFiles();
        if (fileList.isEmpty()) {
            NasToastUtil.show(R.string.select_share_tip);
            return;
        }
        // Records the pending action as delete. When checkAndLaunch returns false the method stops
        // here, and onPermissionResult does not run the delete later.
        permissionRequestCode = 1;
        if (!PermissionUtils.checkAndLaunch(30, permissionLauncher)) {
            return;
        }
        // 该类型相册只能删除自己的文件
        List<NasFile> selectedFiles = fileList;
        // For gallery type 10, the list passed to the delete dialog keeps only the current user's
        // files.
        if (galleryType == 10) {
            selectedFiles = selectedFiles.stream()
                                .filter(nasFile -> nasFile.ownerId == AccountManager.getInstance().getUserId())
                                .collect(
                                    Collectors.toList());
        }
        DeleteOperation deleteOperation = new DeleteOperation();
        deleteOperation.setListener(code -> {
            // Only result codes 1, 2 and 3 refresh and show a toast; every other code is dropped
            // silently.
            if (code != 1 && code != 2 && code != 3) {
                return;
            }

            // RefreshRunnable leaves select mode SCROLL_DELAY_MS later on the handler of the
            // calling thread.
            new Handler().postDelayed(new RefreshRunnable(this), SCROLL_DELAY_MS);

            NasToastUtil.showByCode(code);
        });
        // The dialog receives the view lifecycle owner, so the view must still exist when delete
        // is tapped.
        deleteOperation.showDeleteDialog(getContext(), selectedFiles, getViewLifecycleOwner());
    }

    public void onDownloadSelected() {
        // Called from onDownloadClick and from onPermissionResult; it needs a non-empty selection
        // and canDownload.
        List<NasFile> downloadList = getSelectedFiles();
        if (downloadList.isEmpty()) {
            NasToastUtil.show(R.string.select_share_tip);
            return;
        }

        if (!canDownload) {
            NasToastUtil.show(R.string.cannot_download);
            return;
        }
        // The button is dimmed, the files are queued with TransferClient, and select mode ends
        // along with the host's select bar.
        updateDownloadButton();
        TransferClient.getInstance().downloadFiles(downloadList);
        exitEditMode();
        if (selectTopBar != null) {
            selectTopBar.setVisibility(View.GONE);
        }
    }

    public final LiveData<Integer> getLiveCount(int ownerId) {
        // Chooses the count source from the list type, in this order: favorites for 3, file type 2
        // for 2, album counts for album views, op fids for 5. Everything else, including 0 and 1,
        // counts files by deleted state 0 for the owner.
        if (listType == 3) {
            return nasFileDao.observeFavoriteCount(ownerId);
        }
        if (listType == 2) {
            return nasFileDao.observeCountByType(ownerId, 2);
        }
        // Album views with a non-zero gallery type other than 10 use observeAiAlbumCount, with
        // albumId cast to int; the others use observeAlbumCount.
        if (isAlbumView()) {
            if (galleryType != 0 && !isOwnerGallery()) {
                return nasFileDao.observeAiAlbumCount((int) albumId);
            }
            return nasFileDao.observeAlbumCount(albumId);
        }
        if (listType == 5) {
            return nasFileDao.countFilesByIds(opFileIds);
        }
        return nasFileDao.observeCountByDeletedState(0, ownerId);
    }

    /**
     * 文件数量变化时重新查询文件列表，并保持编辑模式下的选中状态
     */
    public final void loadFiles() {
        // Each new count value loads the full file list on a background thread and then updates
        // state on the UI thread. The count is also what reaches onSelectionCountChanged.
        getLiveCount(AccountManager.getInstance().getUserId()).observe(
            ImgManageFragment.this.getViewLifecycleOwner(), currentCount -> {
                NasThreadUtil.runOnBackground(() -> {
                    List<NasFile> loadedList = this.viewModel.loadAllNasFiles(
                        listType, currentCount, 0);
                    // A null or empty result becomes an empty list, so later code never sees null.
                    final List<NasFile> longImageList = loadedList == null || loadedList.size() <= 0 ? new ArrayList<>()
                                        : loadedList;
                    NasThreadUtil.runOnUi(() -> {
                        // In edit mode, selections carry over. With allSelected every new entry is
                        // selected; otherwise matching fids are selected again. For example, old
                        // selections {7, 9} against a new list with 7 and 12 keep only 7 selected.
                        if (inEditMode) {
                            if (allSelected) {
                                for (NasFile nasFile : longImageList) {
                                    nasFile.setSelected(true);
                                }
                            } else if (files != null && files.size() > 0) {
                                Set<Long> selectedFids = new HashSet<>();
                                for (NasFile nasFile : files) {
                                    if (nasFile.isSelected) {
                                        selectedFids.add(nasFile.fid);
                                    }
                                }
                                for (NasFile nasFile : longImageList) {
                                    if (selectedFids.contains(nasFile.fid)) {
                                        nasFile.setSelected(true);
                                    }
                                }
                            }
                        }
                        // The swap happens on the UI thread, where every other reader of files
                        // runs.
                        files = longImageList;
                        if (inEditMode) {
                            // A synthetic type 5 event recounts the selection and refreshes the
                            // buttons for the new list. If the list became empty, select mode is
                            // left instead.
                            if (!longImageList.isEmpty()) {
                                SelectionEvent entity = new SelectionEvent();
                                entity.type = 5;
                                onSelectionChanged(entity);
                            } else {
                                NasThreadUtil.runOnUi(() -> adapter.exitSelectMode());
                            }
                        }
                        // The argument is the count from getLiveCount, which also decides the
                        // empty view.
                        onSelectionCountChanged(currentCount);
                    });
                });
            });
    }

    public final void loadOpFiles(long opCount) {
        // Shows a loading dialog that onOpFilesLoaded dismisses at the first paged emission.
        final Dialog loadingDialog = StorageDialogUtil.createLoadingDialog(
            this.hostActivity, this.hostActivity.getString(R.string.nas_loading));
        loadingDialog.show();
        // 加载文件id列表
        opFileIds = new ArrayList<>();
        // FileViewUtil.splitQueryStarts turns the op's file count into start offsets; each offset
        // is queried with a page size of 800.
        final List<Integer> list = FileViewUtil.splitQueryStarts(opCount);
        final AtomicInteger index = new AtomicInteger(0);
        // concatMap runs the queries one after another. A failed query becomes an empty list, so
        // the later pages still run.
        final Disposable disposable = Observable.fromIterable(list)
                                          .concatMap(start -> OperationApi.getInstance()
                                                                  .queryFileList(opId, start,
                                                                      800)
                                                                  .toObservable()
                                                                  .onErrorReturn(e -> {
                                                                      LogUtils.logInfoThrowable(LOG_TAG,
                                                                          "queryOpFileList error, ", e);
                                                                      return new ArrayList<>();
                                                                  }))
                                          .subscribe(
                                              opFileList -> {
                                                  // Every page counts toward index, empty or not, so
                                                  // onOpFilesLoaded fires once the last start offset
                                                  // is done.
                                                  index.incrementAndGet();
                                                  if (opFileList == null || opFileList.isEmpty()) {
                                                      LogUtils.logInfo(LOG_TAG, "opFileList is Empty");
                                                      onOpFilesLoaded(index.get(), list.size(), loadingDialog);
                                                      return;
                                                  }
                                                  opFileIds.addAll(
                                                      opFileList.stream().map(OpFile::getFid).collect(
                                                          Collectors.toList()));
                                                  onOpFilesLoaded(index.get(), list.size(), loadingDialog);
                                              },
                                              e -> {
                                                  // The error path also counts a page, so a stream
                                                  // error still reaches the final check.
                                                  LogUtils.logInfoThrowable(LOG_TAG,
                                                      "queryOpFileList error, ", e);
                                                  index.incrementAndGet();
                                                  onOpFilesLoaded(index.get(), list.size(), loadingDialog);
                                              });
        // Held in disposables, which onDestroy clears.
        disposables.add(disposable);
    }

    public final void onOpFilesLoaded(int index, int size, Dialog loadingDialog) {
        // Acts only when index equals the number of start offsets, that is, after the last page.
        if (index != size) {
            return;
        }
        NasThreadUtil.runOnUi(() -> {
            // Passes sort type 0 with the collected fids. The loading dialog is dismissed on the
            // first emission and checked with isShowing, so later emissions do nothing to it.
            viewModel.loadPagedDataByFids(0, listType, getViewLifecycleOwner(), opFileIds)
                .observe(getViewLifecycleOwner(), pagingData -> {
                    LogUtils.logVerbose(LOG_TAG, "mViewModel.getNasData initDynamicData");
                    binding.refreshLayout.finishRefresh();
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    // 提交数据到适配器
                    adapter.submitData(getLifecycle(), pagingData);
                });
            // Runs loadFiles now that opFileIds is filled; getLiveCount uses those ids for
            // listType 5.
            loadFiles();
        });
    }

    public final void observeOpList() {
        // Each emission of the dynamics list is searched for entries with this opId.
        LiveData<List<DynamicsInfoEntity>> liveData = NasDynamicManager.getInstance().getDynamicsLiveData();

        liveData.observe(
            ImgManageFragment.this.getViewLifecycleOwner(), dynamics -> {
                // 查找当前OpId对应的动态信息
                for (DynamicsInfoEntity dynamicsInfoEntity : dynamics) {
                    final OpInfo opInfo = dynamicsInfoEntity.getOpInfo();
                    // An opId of 0 matches nothing, so the header is never updated for it.
                    if (opId == 0 || opId != opInfo.getOpId()) {
                        continue;
                    }
                    // 更新头部信息并重新加载文件
                    adapter.setUserName(ExtendedStringUtils.maskPhoneNumber(dynamicsInfoEntity.getOpInfo().getUserName()));
                    adapter.setUploadCount(ShareDynamicsAdapter.buildUploadCountText(dynamicsInfoEntity));
                    // Each matching entry updates the header and runs loadOpFiles again with
                    // picture plus video count, for example 12 + 3 = 15.
                    final long totalCount = opInfo.getPicCount() + opInfo.getVideoCount(); // 图片与视频总数
                    loadOpFiles(totalCount);
                }
            });
    }

    public void onMoreClick() {
        // Builds the More menu for the selection; an empty selection only shows a toast.
        List<NasFile> moveList = getSelectedFiles();
        if (moveList.isEmpty()) {
            NasToastUtil.show(R.string.select_share_tip);
            return;
        }
        // uploadedFiles keeps entries with uploadState 0. myFiles narrows those to the current
        // user.
        List<NasFile> uploadedFiles = moveList.stream()
                                          .filter(
                                              nasFile -> nasFile.getUploadState() == 0)
                                          .collect(
                                              Collectors.toList());
        List<NasFile> myFiles = uploadedFiles.stream()
                                    .filter(
                                        nasFile -> nasFile.getOwnerId() == AccountManager.getInstance().getUserId())
                                    .collect(
                                        Collectors.toList());

        // Every setup call below configures one row of this bottom dialog, based on these lists.
        Dialog dialog = StorageDialogUtil.createBottomDialog(getContext(),
            R.layout.media_more_dialog, R.drawable.bg_main_card);

        setupNetDisk(dialog, uploadedFiles);
        setupRename(dialog, moveList, myFiles);
        setupAddAlbumOption(dialog, uploadedFiles, myFiles);
        setupAddToFile(dialog, uploadedFiles);
        setupAddToNetwork(dialog, uploadedFiles);
        setupRemoveFromAlbum(dialog, myFiles);
        setupMediaDetail(dialog, moveList);
    }

    public final void setupNetDisk(Dialog dialog, List<NasFile> uploadedFiles) {
        // The net-disk row appears only in AP mode with isAccessUnionCloudDisk enabled; otherwise
        // the row and its divider are hidden.
        TextView fileAddNetDisk = dialog.getWindow().findViewById(R.id.file_add_net_disk);
        View addDiskLine = dialog.getWindow().findViewById(R.id.add_disk_line);
        boolean isAccessUnionCloudDisk = ApModeChecker.check()
                                             && PreferenceStore.getInstance().isEnabled("isAccessUnionCloudDisk");
        if (!isAccessUnionCloudDisk) {
            fileAddNetDisk.setVisibility(View.GONE);
            addDiskLine.setVisibility(View.GONE);
            return;
        }
        fileAddNetDisk.setVisibility(View.VISIBLE);
        addDiskLine.setVisibility(View.VISIBLE);
        // Disabled when no selected file has uploadState 0.
        boolean isFileEmpty = uploadedFiles.isEmpty();
        fileAddNetDisk.setAlpha(isFileEmpty ? 0.5f : 1.0f);
        fileAddNetDisk.setEnabled(!isFileEmpty);
        // More than 500 uploaded files shows a warning and keeps the dialog open; otherwise the
        // upload starts, select mode ends and the dialog closes.
        fileAddNetDisk.setOnClickListener(v -> {
            // 一次最多上传500个文件
            if (uploadedFiles.size() > 500) {
                NasToastUtil.show(R.string.upload_cloud_too_many_file_warn);
                return;
            }
            NasUsedReportModel.recordNasUsed("batch_fttrbox_upload_click");
            LinkHomeServiceHelper.getInstance()
                .uploadMediaToDisk(getContext(), loadingDialog, uploadedFiles);
            exitEditMode();
            dialog.dismiss();
        });
    }

    public final void setupRename(Dialog dialog, List<NasFile> fileList, List<NasFile> myFiles) {
        // Rename needs exactly one selected file, and it must be the user's own uploaded file.
        boolean enabled = fileList.size() == 1 && myFiles.size() == 1;
        final TextView renameView = dialog.getWindow().findViewById(R.id.rename_photo);
        renameView.setEnabled(enabled);
        renameView.setAlpha(enabled ? 1.0f : 0.5f);
        renameView.setOnClickListener(v -> {
            // Uses myFiles rather than the selection; the enabled check above makes both hold the
            // same single file.
            final List<NasFile> nasFiles = myFiles;
            FileViewUtil.showRenameDialog(getContext(), nasFiles.get(0),
                getViewLifecycleOwner());
            exitEditMode();
            dialog.dismiss();
        });
    }

    public final void setupAddAlbumOption(Dialog dialog, List<NasFile> uploadedFiles, List<NasFile> myFiles) {
        // Without copy-source ability, or before the ability check finishes, only the user's own
        // uploaded files can be added to albums.
        if (!OntAbilityModel.getInstance().isCopySrcSupported() || !OntAbilityModel.getInstance().isAbilityFinished()) {
            uploadedFiles = myFiles;
        }
        boolean isFileEmpty = uploadedFiles.isEmpty();
        // Both album rows act on this one list, so they are enabled and disabled together.
        final List<NasFile> files = uploadedFiles;
        boolean isEnabled = !isFileEmpty;
        TextView addToPersonalAlbum = dialog.getWindow().findViewById(R.id.add_album);
        addToPersonalAlbum.setEnabled(isEnabled);
        addToPersonalAlbum.setAlpha(isFileEmpty ? 0.5f : 1.0f);
        addToPersonalAlbum.setOnClickListener(v -> {
            NasUsedReportModel.recordNasUsed("batch_fttrbox_add_album_click");
            AddToPersonalAlbumActivity.start(getContext(), files);
            exitEditMode();
            dialog.dismiss();
        });
        TextView addToCommonAlbum = dialog.getWindow().findViewById(R.id.add_share_album);
        addToCommonAlbum.setEnabled(isEnabled);
        addToCommonAlbum.setAlpha(isFileEmpty ? 0.5f : 1.0f);
        addToCommonAlbum.setOnClickListener(v -> {
            NasUsedReportModel.recordNasUsed("batch_fttrbox_add_sharedalbum_click");
            final List<NasFile> nasFiles = files;
            MediaAddToAlbumActivity.start(getContext(), true, nasFiles);
            exitEditMode();
            dialog.dismiss();
        });
    }

    public final void setupAddToFile(Dialog dialog, List<NasFile> files) {
        final TextView addToFileView = dialog.getWindow().findViewById(R.id.add_to_file);
        // Hidden entirely on the default version; otherwise enabled only when uploaded files are
        // selected.
        if (OntAbilityModel.getInstance().isDefaultVersion()) {
            addToFileView.setVisibility(View.GONE);
        } else {
            boolean enabled = !files.isEmpty();
            addToFileView.setEnabled(enabled);
            addToFileView.setAlpha(enabled ? 1.0f : 0.5f);
            addToFileView.setOnClickListener(v -> {
                List<FileInfo> selectedFiles = FileNameUtil.toFileInfoList(files);
                final FileCopyOptions detail = new FileCopyOptions(selectedFiles, 6,
                    false,
                    false, true);
                FileCopyMoveActivity.start(getContext(), detail);
                exitEditMode();
                dialog.dismiss();
            });
        }
    }

    public final void setupAddToNetwork(Dialog dialog, List<NasFile> fileList) {
        final TextView addToNetworkView = dialog.getWindow().findViewById(R.id.add_to_network);
        // Follows the same rules as the add-to-file row, but opens the network neighbor copy page.
        if (OntAbilityModel.getInstance().isDefaultVersion()) {
            addToNetworkView.setVisibility(View.GONE);
        } else {
            boolean enabled = !fileList.isEmpty();
            final List<NasFile> finalFileList = fileList;
            addToNetworkView.setEnabled(enabled);
            addToNetworkView.setAlpha(enabled ? 1.0f : 0.5f);
            addToNetworkView.setOnClickListener(v -> {
                List<FileInfo> selectedFiles = FileNameUtil.toFileInfoList(finalFileList);
                MoveCopyNeighborFileActivity.launch(
                    getContext(), selectedFiles, 6, true);
                exitEditMode();
                dialog.dismiss();
            });
        }
    }

    public final boolean canRemoveFromAlbum() {
        // True only on album-type lists (4, 5 and 6) whose gallery type allows changes and whose
        // album id is positive.
        return (listType == 4
                    || listType == 6
                    || listType == 5)
                   && AlbumUtil.canModifyAlbum(galleryType)
                   && albumId > 0;
    }

    public final void setupRemoveFromAlbum(Dialog dialog, List<NasFile> myFiles) {
        final TextView removeFromAlbumView = dialog.getWindow().findViewById(R.id.remove_from_album);
        // The row shows only when canRemoveFromAlbum() holds, and it is enabled only for the
        // user's own uploaded files.
        if (canRemoveFromAlbum()) {
            removeFromAlbumView.setVisibility(View.VISIBLE);
            final List<NasFile> removeFiles = myFiles;
            boolean enabled = !myFiles.isEmpty();
            removeFromAlbumView.setEnabled(enabled);
            removeFromAlbumView.setAlpha(enabled ? 1.0f : 0.5f);
            removeFromAlbumView.setOnClickListener(v -> {
                // Removal waits for the confirm dialog; MoveOutCallback receives the list captured
                // here.
                StorageDialogUtil
                    .showConfirmDialog( hostActivity, null,
                        getString(R.string.remove_from_album_des), true, R.string.move_out,
                        hostActivity.getColor(R.color.nas_dialog_pos_button),
                        R.string.nas_cancel,
                        hostActivity.getColor(R.color.nas_black),
                        new MoveOutCallback(this, removeFiles));
                dialog.dismiss();
                // Select mode ends as soon as the confirm dialog opens; the captured list is not
                // changed by that.
                adapter.exitSelectMode();
            });
        } else {
            removeFromAlbumView.setVisibility(View.GONE);
        }
    }

    public final void setupMediaDetail(Dialog dialog, List<NasFile> moveList) {
        final TextView mediaDetailView = dialog.getWindow().findViewById(R.id.media_detail);
        // onMoreClick already rejects an empty selection, so moveList holds at least one file
        // here.
        mediaDetailView.setOnClickListener(v -> {
            NasUsedReportModel.recordNasUsed("batch_fttrbox_detail_click");
            dialog.dismiss();
            final FileDetailHelper fileDetailHelper = new FileDetailHelper(getContext());
            // Several files get a combined detail view, while one file gets the media detail view
            // with the owner-gallery flag.
            if (moveList.size() > 1) {
                fileDetailHelper.showMultiFileDetail(moveList);
            } else {
                final List<NasFile> selectedFiles = moveList;
                fileDetailHelper.showMediaDetail(selectedFiles.get(0), isOwnerGallery());
            }
        });
    }

    public final boolean isBabyAlbum() {
        // Used by observeEditMode to keep the fragment's bottom bar hidden.
        return listType == 4 && galleryType == 10;
    }

    public final boolean isOwnerGallery() {
        return galleryType == 10;
    }

    public final boolean isAlbumView() {
        // && binds tighter than ||, so this reads (listType 4 with an album id) or listType 6.
        return listType == 4 && albumId != -1 || listType == 6;
    }

    public final boolean isAlbumPage() {
        return listType == 4 || listType == 6;
    }

    /**
     * 底部操作
     */
    private void bindBottomActions() {
        // Listeners for the fragment's own bottom bar, used when listType is not 0. Download and
        // favorite check ExceptionTipUtil first.
        binding.tvDownload.setOnClickListener(v -> {
            NasUsedReportModel.recordNasUsed("batch_fttrbox_download_click");
            if (ExceptionTipUtil.handleExceptionTip(getContext())) {
                return;
            }
            onDownloadClick();
        });

        binding.tvDelete.setOnClickListener(v -> {
            NasUsedReportModel.recordNasUsed("batch_fttrbox_delete_click");
            onDeleteClick();
        });

        binding.tvMore.setOnClickListener(v -> {
            NasUsedReportModel.recordNasUsed("batch_fttrbox_more_click");
            onMoreClick();
        });

        binding.tvShare.setOnClickListener(v -> onShareClick());

        // Taps on the upload banner open the transfer center unless an exception tip is shown
        // instead.
        binding.uploadLayout.setOnClickListener(v -> {
            // 配置有异常时进行提示
            if (ExceptionTipUtil.handleExceptionTip(getContext())) {
                return;
            }
            // 跳转传输中心
            TransferCenterActivity.start(hostActivity, 1);
        });
    }

    /**
     * 页面底部功能栏操作
     */
    public final void setupActionListeners() {
        // Listeners for the host activity's bar, used for listType 0. Any view the host lacks is
        // skipped, and these actions do not run the ExceptionTipUtil check.
        if (downloadView != null) {
            downloadView.setOnClickListener(v -> {
                NasUsedReportModel.recordNasUsed("batch_fttrbox_download_click");
                onDownloadClick();
            });
        }
        if (shareView != null) {
            shareView.setOnClickListener(v -> onShareClick());
        }
        if (deleteView != null) {
            deleteView.setOnClickListener(v -> {
                NasUsedReportModel.recordNasUsed("batch_fttrbox_delete_click");
                onDeleteClick();
            });
        }
        if (favoriteView != null) {
            favoriteView.setOnClickListener(v -> {
                NasUsedReportModel.recordNasUsed("batch_fttrbox_collect_click");
                onFavorClick();
            });
        }
        if (moreView != null) {
            moreView.setOnClickListener(v -> {
                NasUsedReportModel.recordNasUsed("batch_fttrbox_more_click");
                onMoreClick();
            });
        }
    }

    public final void onDownloadClick() {
        // On Android 11 and above, download needs no permission check. Below that, code 4 is
        // recorded so onPermissionResult can run the download once permission is granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            onDownloadSelected();
        } else {
            permissionRequestCode = 4;
            if (!PermissionUtils.checkAndLaunch(30, permissionLauncher)) {
                return;
            }
            onDownloadSelected();
        }
    }

    public void onShareClick() {
        // FileViewUtil.canShare decides first. When checkAndLaunch does not pass at once,
        // onPermissionResult shares after the grant.
        final List<NasFile> fileList = getSelectedFiles();
        if (!FileViewUtil.canShare(fileList)) {
            return;
        }
        NasUsedReportModel.recordNasUsed("file_batch_fttrbox_share_click");
        if (PermissionUtils.checkAndLaunch(10,
            permissionLauncher)) {
            viewModel.getStorage().shareFiles(fileList, hostActivity);
        }
    }

    /**
     * 下拉刷新，10秒内重复刷新直接结束
     */
    public final void onPullRefresh() {
        // Refreshes at most once per 10 s. For example, a last refresh at 1000 and now 9000 differ
        // by 8000, so the spinner is ended at once.
        long currentTimeMillis = System.currentTimeMillis();
        LogUtils.logVerbose(LOG_TAG, "startLoadtime:" + (currentTimeMillis - lastLoadTime));
        if (lastLoadTime != 0L && currentTimeMillis - lastLoadTime <= 10000L) {
            binding.refreshLayout.finishRefresh();
            return;
        }
        lastLoadTime = currentTimeMillis;
        // Schedules the forced end of the spinner 3000 ms from now, in case no load result ends it
        // first.
        Message message = new Message();
        message.what = REFRESH_MESSAGE_DELAY_MS;
        if (handler != null) {
            handler.sendMessageDelayed(message, REFRESH_MESSAGE_DELAY_MS);
        }
        // Updates the sync date and redraws the grid, then lets observeData decide whether the
        // paged data is loaded again.
        DbSyncController.getInstance().updateDate();
        adapter.notifyDataSetChanged();
        observeData();
    }

    /**
     * 设置上传任务数监听
     * @param lifecycleOwner 生命周期容器
     */
    public final void observeUploadCount(LifecycleOwner lifecycleOwner) {
        // 运行中的上传数
        TransferClient.getInstance()
            .getLiveRunningMediaCount()
            .observe(lifecycleOwner,
                currentCount -> {
                    // Tracks running uploads. Reaching 0 marks the run ended and shows its final
                    // status, while a non-zero count marks it running and shows progress. While
                    // the banner is hidden, only the counts are kept.
                    uploadStatus.setRunUploadData(currentCount);
                    // 结束或者进行中
                    if (currentCount == 0) {
                        uploadStatus.setRunningUploadEnd(true);
                        if (!uploadWindowHidden) {
                            updateUploadStatus(uploadStatus.getPauseUploadData(),
                                uploadStatus.getErrorUploadData());
                        }
                    } else {
                        if (uploadStatus.isRunningUploadEnd()) {
                            uploadStatus.setRunningUploadEnd(false);
                        }
                        if (!uploadWindowHidden) {
                            updateUploadProgress();
                        }
                    }
                });
    }

    /**
     * 设置上传暂停数监听
     * @param lifecycleOwner 生命周期容器
     */
    public final void observeUploadPaused(LifecycleOwner lifecycleOwner) {
        TransferClient.getInstance()
            .getLiveMediaCount(2)
            .observe(lifecycleOwner,
                currentCount -> {
                    // 暂停
                    uploadStatus.setPauseUploadData(currentCount);
                    // Paused count 2 from TransferClient. When no upload is running this shows the
                    // end state with the new pause count, otherwise the running progress.
                    if (!uploadWindowHidden) {
                        if (uploadStatus.isRunningUploadEnd()) {
                            updateUploadStatus(currentCount, uploadStatus.getErrorUploadData());
                        } else {
                            // 运行进行中
                            updateUploadProgress();
                        }
                    }
                });
    }

    /**
     * 设置上传失败数监听
     * @param lifecycleOwner 生命周期容器
     */
    public final void observeUploadFailed(LifecycleOwner lifecycleOwner) {
        TransferClient.getInstance()
            .getLiveMediaCount(3)
            .observe(lifecycleOwner,
                currentCount -> {
                    uploadStatus.setErrorUploadData(currentCount);
                    // Failed count 3 follows the same end or progress split as the pause observer.
                    if (!uploadWindowHidden) {
                        // 没有进行中的上传时，更新结束状态
                        if (uploadStatus.isRunningUploadEnd()) {
                            updateUploadStatus(uploadStatus.getPauseUploadData(), currentCount);
                        } else {
                            // 进行中的更新
                            updateUploadProgress();
                        }
                    }
                });
    }

    /**
     * 上传状态
     */
    public final void observeUploadStatus() {
        // All three observers use the view lifecycle, so they stop with the view.
        LifecycleOwner lifecycleOwner = getViewLifecycleOwner();
        observeUploadCount(lifecycleOwner);
        observeUploadPaused(lifecycleOwner);
        observeUploadFailed(lifecycleOwner);
    }

    // 观察计数
    public final void observeCounts() {
        // Each counter keeps the latest value of the other LiveData, so each observer can format
        // the combined text.
        AtomicInteger picCount = new AtomicInteger();
        AtomicInteger videoCount = new AtomicInteger();
        final LifecycleOwner lifecycleOwner = getViewLifecycleOwner();
        // List type 2 shows only the video count, so no photo observer is added for it.
        if (listType != 2) {
            viewModel.observePhotoCount(lifecycleOwner, listType)
                .observe(lifecycleOwner,
                    count -> {
                        picCount.set(count);
                        binding.tvMediaCount.setText(String.format(Locale.ENGLISH,
                            getString(R.string.media_count), count, videoCount.get()));
                    });
        }
        viewModel.observeVideoCount(lifecycleOwner, listType)
            .observe(lifecycleOwner, count -> {
                videoCount.set(count);
                // For example, 40 photos and 5 videos show media_count filled with 40 and 5.
                if (listType == 2) {
                    binding.tvMediaCount.setText(String.format(Locale.ENGLISH,
                        getString(R.string.video_count), count));
                } else {
                    binding.tvMediaCount.setText(String.format(Locale.ENGLISH,
                        getString(R.string.media_count), picCount.get(), count));
                }
            });

        // 备份中断提示
        viewModel.observeBackupTaskCount(lifecycleOwner)
            .observe(lifecycleOwner,
                (Integer count) -> {
                    // Nothing happens on album pages, with no backup tasks, or after the tip was
                    // closed through BACKUP_INTERRUPT_TIP.
                    final boolean isEdit = PreferenceStore.getInstance().getBoolean("BACKUP_INTERRUPT_TIP");
                    if (isAlbumPage() || count == 0
                            || isEdit || count <= 0) {
                        return;
                    }
                    // The tip is shown when no time was recorded or when less than 7 days
                    // (604800000 ms) have passed since then. For example, a first showing on day 0
                    // lets it show through day 6, but not from day 7 on.
                    long last = PreferenceStore.getInstance().getLong("BACKUP_INTERRUPT_TIP_TIME");
                    // 未记录过提示时间，或与记录时间之差小于7天时提示
                    if (last != 0 && System.currentTimeMillis() - last
                                         >= 604800000L) {
                        return;
                    }
                    binding.backupTipLayout.setVisibility(View.VISIBLE);
                    // Only the first showing records the time, so the 7 days count from then.
                    if (last == 0) {
                        PreferenceStore.getInstance().putLong("BACKUP_INTERRUPT_TIP_TIME", System.currentTimeMillis());
                    }
                });
    }

    /**
     * 监听编辑模式变化
     */
    public final void observeEditMode(LifecycleOwner lifecycleOwner) {
        // Here the adapter's select-all state acts as the on/off flag of select mode. Each change
        // updates the refresh layout, the EventBus listeners, the title and bottom bars, and
        // inEditMode.
        adapter.getSelectAllState().observe(lifecycleOwner, selectState -> {
            binding.refreshLayout.setEditState(selectState);
            EventBus.getInstance().post(EventId.EDIT_MODE_CHANGE, selectState);

            binding.refreshLayout.setEditState(selectState);
            if (titleBar != null) {
                titleBar.setVisibility(selectState ? View.INVISIBLE : View.VISIBLE);
            }
            inEditMode = selectState;
            // For list types other than 0, the own bottom bar shows only in select mode and only
            // while no page holds bottomStatusListener. For 0, the host's tab state is updated
            // instead.
            if (listType != 0) {
                // A page that took the bar over in the post above (setEditMode) keeps this one
                // hidden.
                binding.bottomLayout.setVisibility(
                    selectState && bottomStatusListener == null ? View.VISIBLE : View.GONE);
            } else if (getActivity() != null) {
                ((NasFileManageActivity) getActivity()).updateTabState(0, listEmpty, inEditMode);
            }

            // Gallery type 10 on listType 4 never shows the fragment's bottom bar.
            if (isBabyAlbum()) {
                binding.bottomLayout.setVisibility(View.GONE);
            }
            // The host's select bar shows in select mode outside album pages. When the gallery
            // type cannot be modified it shows in select mode unless galleryType is 2, even on
            // album pages.
            if (selectTopBar != null) {
                selectTopBar.setVisibility(selectState && !isAlbumPage() ? View.VISIBLE : View.GONE);
                if (!AlbumUtil.canModifyAlbum(galleryType)) {
                    selectTopBar.setVisibility(
                        !selectState || galleryType == 2 ? View.GONE : View.VISIBLE);
                }
            }
            // The host's bars are dimmed to 0.29 while selecting, so they read as inactive behind
            // the selection UI.
            if (bottomBar != null) {
                bottomBar.setAlpha(selectState ? 0.29f : 1.0f);
            }
            if (titleBar != null) {
                titleBar.setAlpha(selectState ? 0.29f : 1.0f);
            }
        });
    }

    /**
     * Clears the select-all icon and flag even when the adapter does not exist yet.
     */
    private void exitEditMode() {
        setSelectAllState(false);
        allSelected = false;
        if (adapter == null) {
            return;
        }
        adapter.exitSelectMode();
    }

    /**
     * 更新空view
     * @param show 是否展示
     */
    private void updateEmptyView(boolean show) {
        // Shows the empty page, or hides it and shows the list, and tells emptyStateListener
        // either way.
        if (show) {
            binding.emptyLayout.setVisibility(View.VISIBLE);

            final ImageView imgView = binding.emptyLayout.findViewById(R.id.background_drawable);
            imgView.setImageResource(R.drawable.personal_photo_empty_drawable);

            final TextView levelOneTitle = binding.emptyLayout.findViewById(R.id.level_one_title);
            levelOneTitle.setText(R.string.photo_level1_title);
            final TextView levelTwoTitle = binding.emptyLayout.findViewById(R.id.level_two_title);
            levelTwoTitle.setText(R.string.album_level2_title);

            boolean uploadMask = PreferenceStore.getInstance().isEnabled("uploadMask");
            // When uploadMask is not enabled, the method returns here after notifying the
            // listener, so the album event and the visibility updates below are skipped.
            if (!uploadMask) {
                notifyEmptyState(true);
                return;
            }
            // The upload button opens the same upload page as onAddClick.
            binding.emptyLayout.findViewById(R.id.upload_btn).setOnClickListener(v -> {
                NasUsedReportModel.recordNasUsed("photo_fttrbox_firstadd_click");
                AlbumEntity details = new AlbumEntity(getString(R.string.nas_photo));
                UploadPersonalFileActivity.start(this.hostActivity, details);
            });
        } else {
            binding.refreshLayout.setVisibility(View.VISIBLE);
            notifyEmptyState(false);
        }
        // Album pages also post ALBUM_SHOW_EMPTY with the same flag.
        if (isAlbumPage()) {
            EventBus.getInstance().post(EventId.ALBUM_SHOW_EMPTY, show);
        }
        // The empty layout appears only for listType 0; on other types an empty result just hides
        // the grid.
        binding.emptyLayout.setVisibility(show && listType == 0 ? View.VISIBLE : View.GONE);
        binding.recyclerView.setVisibility(show ? View.GONE : View.VISIBLE);
        // The count line is left alone for gallery type 10.
        if (galleryType != 10) {
            binding.tvMediaCount.setVisibility(show ? View.GONE : View.VISIBLE);
        }
    }

    public final void showSortDialog() {
        final Dialog dailySheetDialog
            = NasDialogUtil.createDialogFromLayout(this.hostActivity, R.layout.dailog_sort_model);
        // Nothing is shown when the layout could not be turned into a dialog.
        if (dailySheetDialog == null) {
            return;
        }
        final Window window = dailySheetDialog.getWindow();
        final WindowManager.LayoutParams attributesParams = window.getAttributes();
        // Widens the dialog window to match the parent and gives it rounded top corners.
        attributesParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(attributesParams);
        window.setBackgroundDrawableResource(R.drawable.nas_bg_dialog_white_top_corner);

        dailySheetDialog.findViewById(R.id.iv_top_close)
            .setOnClickListener((view) -> dailySheetDialog.dismiss());

        // 按上传时间排序
        dailySheetDialog.findViewById(R.id.tv_sort_upload).setOnClickListener(view -> {
            NasUsedReportModel.recordNasUsed("photo_fttrbox_sort_uploadtime_click");
            // 1 sorts by upload time. The icons are refreshed before the dialog closes.
            sortBy(1);
            updateSortIcons(dailySheetDialog);
            dailySheetDialog.dismiss();
        });

        // 按拍摄时间排序
        dailySheetDialog.findViewById(R.id.tv_sort_take).setOnClickListener(view -> {
            NasUsedReportModel.recordNasUsed("fttrbox_sort_shottime_click");
            // 0 sorts by shooting time.
            sortBy(0);
            updateSortIcons(dailySheetDialog);
            dailySheetDialog.dismiss();
        });

        // Marks the current sort type when the dialog opens.
        updateSortIcons(dailySheetDialog);
    }

    public final int getSortType() {
        // Albums keep their own sort type under the album id; every other list reads the
        // preference under sortKey.
        return albumId != -1
                   ? BaseAlbumViewModel.getSortType(String.valueOf(albumId))
                   : PreferenceStore.getInstance().getInt(sortKey);
    }

    public final void updateSortIcons(Dialog dailySheetDialog) {
        if (dailySheetDialog == null) {
            return;
        }
        // 更新拍摄时间排序的选中状态
        int sortType = getSortType();
        final ImageView ivTakeChecked = dailySheetDialog.findViewById(R.id.iv_sort_take);
        final ImageView ivUploadChecked = dailySheetDialog.findViewById(R.id.iv_sort_upload);
        // Only 0 marks shooting time; every other value marks upload time.
        ivTakeChecked.setVisibility(
            sortType == 0 ? View.VISIBLE : View.GONE);

        // 更新上传时间排序的选中状态
        ivUploadChecked.setVisibility(
            sortType != 0 ? View.VISIBLE : View.GONE);
    }

    public final void sortBy(int sortType) {
        // Choosing the current sort type does nothing.
        final int curType = this.getSortType();
        if (curType == sortType) {
            return;
        }
        // The choice is stored where getSortType reads it, so the checkmarks and later loads
        // agree.
        if (albumId != -1) {
            BaseAlbumViewModel.saveSortType(String.valueOf(albumId), sortType);
        } else {
            PreferenceStore.getInstance().putInt(sortKey, sortType);
        }

        // Must be set before the reload, so loadStateListener scrolls to the top once the new
        // order loads.
        needRefresh = true;

        viewModel.loadPagedData(sortType, listType, getViewLifecycleOwner())
            .observe(getViewLifecycleOwner(),
                pagingData -> adapter.submitData(getLifecycle(), pagingData));
    }

    public final List<NasFile> getSelectedFiles() {
        // Returns a new list in the order of files; it is empty when nothing is selected.
        List<NasFile> selectNodes = new ArrayList<>();
        for (int i = 0; i < files.size(); i++) {
            if (files.get(i).isSelected) {
                selectNodes.add(files.get(i));
            }
        }
        return selectNodes;
    }

    public final Set<Long> getSelectedFids() {
        // The adapter uses these fids in setSelection to mark items.
        Set<Long> selectedFids = new HashSet<>();
        for (int i = 0; i < files.size(); i++) {
            if (files.get(i).isSelected) {
                selectedFids.add(files.get(i).fid);
            }
        }
        return selectedFids;
    }

    public final int applySelectionEvent(SelectionEvent entity) {
        // Applies one adapter selection event to files and returns the number of selected files.
        // Type 1 toggles the first entry with the fid, 2 a date group, 3 all entries, 4 clears all
        // and leaves edit mode, and 5 enters edit mode without changes.
        if (entity.type == 1) {
            for (int i = 0; i < files.size(); ++i) {
                if (files.get(i).fid == entity.fid) {
                    files.get(i).isSelected = entity.selected;
                    break;
                }
            }
        } else if (entity.type == 2) {
            // Each file's group time under the current sort type is formatted and compared with
            // the event label, so a group matches only under the sort that built it.
            int sortType = getSortType();
            for (int i = 0; i < files.size(); ++i) {
                if (LocalizedDateUtil.formatDate(FileViewUtil.getGroupTime(files.get(i), sortType)).equals(entity.label)) {
                    files.get(i).isSelected = entity.selected;
                }
            }
        } else if (entity.type == 3) {
            for (int i = 0; i < files.size(); ++i) {
                files.get(i).isSelected = entity.selected;
            }
        } else if (entity.type == 4) {
            // Clearing returns 0 at once and skips the count below.
            for (int i = 0; i < files.size(); ++i) {
                files.get(i).isSelected = false;
            }
            inEditMode = false;
            return 0;
        } else if (entity.type == 5) {
            // Marks edit mode on; loadFiles sends this type after a reload to recount.
            inEditMode = true;
        }

        // 处理完事件后统计选中数量
        int selectedCount = 0;
        // For example, 10 files with 4 selected return 4 after any of types 1 to 3 or 5.
        for (int i = 0; i < files.size(); ++i) {
            if (files.get(i).isSelected) {
                ++selectedCount;
            }
        }
        return selectedCount;
    }

    public final boolean hasSelectedOwnFiles() {
        // Stops at the first selected file owned by the current user.
        for (int i = 0; i < files.size(); ++i) {
            if (files.get(i).isSelected && files.get(i).ownerId == AccountManager.getInstance().getUserId()) {
                return true;
            }
        }
        return false;
    }

    public final void onSelectionChanged(SelectionEvent value) {
        // Called by the adapter's select event and by loadFiles. Selection flags change on the
        // calling thread, and the UI updates are posted to the main thread.
        int selectCount = applySelectionEvent(value);
        // ownSelected is recomputed only for gallery type 10 and keeps its last value otherwise.
        if (galleryType == 10) {
            ownSelected = hasSelectedOwnFiles();
        }

        // Must run before the posted block, which reads canDownload for the download button.
        updateCanDownload();

        NasThreadUtil.runOnUi(
            () -> {
                // 更新底部状态
                updateDownloadButtonState();

                // For example, 12 files with 12 selected set allSelected true, which turns on the
                // select-all icon.
                allSelected = files.size() == selectCount;

                // 更新标题
                setSelectCountText(
                    String.format(ImgManageFragment.this.getString(R.string.selected_item_count),
                        selectCount));

                // 更新选中状态
                setSelectAllState(allSelected);

                // 更新adapter选中状态
                adapter.setSelection(getSelectedFids(), allSelected, true);

                // 根据选中数量更新按钮状态
                updateFavoriteState(selectCount);
                // Delete, share and More need at least one selected file; favorite needs exactly
                // one, as described in updateFavoriteState.
                updateDeleteState(selectCount);
                updateFavorState(selectCount);
                updateMoreState(selectCount);
            });
    }

    public final void updateCanDownload() {
        // Starts false and turns true at the first selected file without a local copy.
        canDownload = false;
        for (NasFile file : files) {
            if (file.isSelected
                    && !LocalMediaRepository.getInstance().hasLocalCopy(file)) {
                canDownload = true;
                break;
            }
        }
    }

    public final void onSelectionCountChanged(int currentSelectCount) {
        // Updates the scroll controller, the empty flag, the host's tab state, the empty view and
        // the adapter's selection for the count from loadFiles.
        NasThreadUtil.runOnUi(
            () -> {
                // 更新滚动助手
                if (currentSelectCount > SCROLL_THRESHOLD && scrollHelper == null) {
                    // Built once, the first time the count goes above 200, for example at 201.
                    scrollHelper
                        = new ScrollControllerBuilder(binding.recyclerView)
                              .useDefaultStyle()
                              .build();
                } else {
                    // In every other case, including when a controller already exists, the plain
                    // vertical scroll bar is turned off.
                    binding.recyclerView.setVerticalScrollBarEnabled(false);
                }

                // 更新列表状态
                listEmpty = (currentSelectCount == 0);
                // 告知 activity 列表是否为空及编辑状态
                if (getActivity() != null && listType == 0) {
                    ((NasFileManageActivity) getActivity()).updateTabState(0, listEmpty, inEditMode);
                }

                // 更新空视图显示
                updateEmptyView(currentSelectCount == 0);

                // 更新adapter选中状态
                adapter.setSelection(getSelectedFids(), allSelected, false);
            });
    }

}
