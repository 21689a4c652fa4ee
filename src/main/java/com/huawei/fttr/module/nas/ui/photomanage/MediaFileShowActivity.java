/*
 * Shows a list of media files one per page in a swipeable pager, with top and bottom control bars
 * that act on the file at currentPosition. Those actions are delete, download, share, favourite,
 * upload, a "more" menu of album and copy actions, and casting to a TV found by a device search.
 * Every launcher writes the list into the static stagedNasList and puts mode flags in the Intent.
 * onCreate reads them, builds the pager, binds the buttons and registers event-bus listeners,
 * which onDestroy unregisters. currentPosition is the shared cursor: page selection, removals and
 * screening-position events move it, and nearly every action reads nasList at that index. The
 * flags isNeighbor, isFromFile and isRemote choose which delete, download, share and menu paths
 * run.
 */
package com.huawei.fttr.module.nas.ui.photomanage;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.huawei.fttr.module.nas.R;
import com.huawei.fttr.module.nas.NasUtil.ExceptionTipUtil;
import com.huawei.fttr.module.nas.NasUtil.linkhomeUtil.LinkHomeServiceHelper;
import com.huawei.fttr.module.nas.NasUtil.permissions.PermissionUtils;
import com.huawei.fttr.module.nas.dlna.DLNAService;
import com.huawei.fttr.module.nas.dlna.cybergarage.upnp.Device;
import com.huawei.fttr.module.nas.dlna.cybergarage.upnp.DeviceList;
import com.huawei.fttr.module.nas.model.EventId;
import com.huawei.fttr.module.nas.model.NasFile;
import com.huawei.fttr.module.nas.model.NetNeighborModel;
import com.huawei.fttr.module.nas.model.database.entity.FileInfo;
import com.huawei.fttr.module.nas.model.nasreport.NasUsedReportModel;
import com.huawei.fttr.module.nas.model.paging.NasModule;
import com.huawei.fttr.module.nas.model.transfer.TransferModel;
import com.huawei.fttr.module.nas.ui.BaseActivity;
import com.huawei.fttr.module.nas.ui.albummanage.AddToPersonalAlbumActivity;
import com.huawei.fttr.module.nas.ui.albummanage.MoveFileDialog;
import com.huawei.fttr.module.nas.ui.appservice.netneighbor.MoveCopyNeighborFileActivity;
import com.huawei.fttr.module.nas.ui.downloadaddress.SystemFileAddressActivity;
import com.huawei.fttr.module.nas.ui.filemanage.FileCopyMoveActivity;
import com.huawei.fttr.module.nas.ui.filemanage.MediaAddToAlbumActivity;
import com.huawei.fttr.module.nas.ui.setting.UserGuideContentActivity;
import com.huawei.fttr.module.nas.ui.share.ShareAlbumShowActivity;
import com.huawei.fttr.module.nas.ui.vpn.VpnServer;
import com.huawei.fttr.module.nas.viewmodel.FileViewModel;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.AccountManager;
import unnamed.ApModeChecker;
import unnamed.FileCopyOptions;
import unnamed.LocalizedDateUtil;
import unnamed.DeleteOperation;
import unnamed.DeviceInfoModel;
import unnamed.DeviceListAdapter;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.core.view.WindowInsetsCompat;
import unnamed.StorageDialogUtil;
import unnamed.DisplayCutoutHelper;
import unnamed.EventBus;
import unnamed.FavorHelper;
import unnamed.FileDetailHelper;
import unnamed.FileViewUtil;
import unnamed.AlbumUtil;
import unnamed.LocalMediaRepository;
import unnamed.LogUtils;
import unnamed.MediaActivityBinding;
import unnamed.MediaItemViewHolder;
import unnamed.NasCommonDialog;
import unnamed.NasDialogUtil;
import unnamed.NasFileViewModel;
import unnamed.NasPathProvider;
import unnamed.NeighborFileHelper;
import unnamed.OntAbilityModel;
import unnamed.PreferenceStore;
import unnamed.SearchHelper;
import unnamed.SimpleClickListener;
import unnamed.StatusBarUtil;
import unnamed.BaseStringUtils;
import unnamed.TabLayoutHelper;
import unnamed.NasThreadUtil;
import unnamed.NasToastUtil;
import unnamed.TransferManager;

/**
 * Activity whose pages, buttons and dialogs all work on the entry of nasList at currentPosition.
 */
public class MediaFileShowActivity extends BaseActivity {
    /**
     * Used as the log tag. isActivityOnTop also checks that the top activity's class name contains
     * it, so renaming it changes that check.
     */
    public static final String TAG;

    /**
     * Intent extra keys, read once in onCreate; an absent extra gives 0, 0L or false there.
     */
    public static final String EXTRA_ALBUM_ID = "albumId";

    public static final String EXTRA_IS_FROM_FILE = "isFromFile";

    public static final String EXTRA_POSITION = "position";

    public static final String EXTRA_IS_NEIGHBOR = "isNeighbor";

    public static final String EXTRA_GALLERY_TYPE = "gallery_type";

    public static final String EXTRA_REMOTE = "remote";

    public static final String EXTRA_IS_FROM_SHARE = "isFromShare";

    /**
     * updateTopBarVisibility shows the TV button only when the stored preference string equals
     * exactly this value.
     */
    public static final String TV_SHOW_SUPPORTED = "1";

    /**
     * Delay after which the search timer in showScreenMirrorDialog gives up and shows the
     * no-device dialog; 10000 ms is ten seconds.
     */
    public static final Integer SEARCH_TIMEOUT_MS;

    /**
     * Static hand-off list that each launcher sets before startActivity. onCreate assigns this
     * same reference to nasList when it is non-empty, so removals through nasList also change this
     * list. The view holders, connectMirror and the upload button read it directly.
     */
    public static List<? extends NasFile> stagedNasList;

    // 当前显示的位置
    public int currentPosition;

    // 底部导航栏高度
    public int bottomInset;

    // 是否为远程视图
    public boolean isRemote;

    // 相册ID
    public long albumId;

    /**
     * Holder of the visible page, looked up after layout by selectedPosition. It is null until the
     * first posted lookup runs, and while it is null onPageScrollStateChanged skips resetting the
     * bars.
     */
    public MediaItemViewHolder currentViewHolder;

    /**
     * Fed every touch from dispatchTouchEvent, so initGestureDetector must run in onCreate before
     * any touch arrives.
     */
    public GestureDetector gestureDetector;

    // 上一次触摸点的y坐标
    public float touchY;

    // 当前文件是否可下载
    public boolean canDownload;

    /**
     * Hides and shows the status and navigation bars together with the control bars.
     */
    public WindowInsetsControllerCompat systemBarHelper;

    /**
     * Listener fields keep the exact instances registered on the event bus, so onDestroy can
     * unregister those same objects.
     */
    public PropertyChangeListener removeFromAlbumListener;

    public PropertyChangeListener addDownloadTaskListener;

    public PropertyChangeListener tvDeviceChangeListener;

    public PropertyChangeListener screeningMirrorPlayListener;

    public PropertyChangeListener screeningPositionListener;

    /**
     * Last page reported by onPageSelected and used to look up currentViewHolder. showPositionInfo
     * copies the same index into currentPosition.
     */
    public int selectedPosition;

    /**
     * Neighbor mode uses deletion by SMB path, an address picker for download, a detail-only
     * "more" action and an always-enabled delete button.
     */
    public boolean isNeighbor;

    // 是否来自分享相册
    public boolean isFromShare;

    // 是否来自文件
    public boolean isFromFile;

    /**
     * Created anew by each showScreenMirrorDialog call and null before the first one.
     * dismissMirrorDialog and the no-device buttons call stopSearch on it.
     */
    public SearchHelper searchHelper;

    /**
     * Replaced on every connectMirror call with a service bound to the chosen device.
     */
    public DLNAService dlnaService;

    /**
     * Device-search dialog. If one exists when a new search opens, it is dismissed first.
     */
    public Dialog mirrorDialog;

    /**
     * Created on first use and shown again on later connections.
     */
    public Dialog deviceConnectingDialog;

    /**
     * Created on first use and shown again on later timeouts or empty results.
     */
    public Dialog noDeviceDialog;

    /**
     * One-shot timeout of the device search. It is cancelled when a device list arrives, when the
     * user cancels, when the search reopens and in onDestroy.
     */
    public Timer searchTimer;

    /**
     * Created in onCreate only in file mode; deleteCurrentFile, which uses it, is only reached in
     * that mode.
     */
    public FileViewModel fileViewModel;

    /**
     * Read from EXTRA_GALLERY_TYPE, which only startWithGalleryType sets; updateRemoveFromAlbum
     * passes it to AlbumUtil.canModifyAlbum.
     */
    public int galleryType;

    /**
     * Created in initViewPager and handed to the upload helper in bindUploadButton.
     */
    public Dialog loadingDialog;

    /**
     * Records which action asked for permission code 30: 1 from delete, 4 from download.
     * onPermissionResult resumes the download when it reads 4 with code 30.
     */
    public int pendingRequestCode;

    /**
     * "More" menu entries, looked up again each time showMoreDialog builds a new dialog and null
     * before the first one.
     */
    public TextView renamePhotoView;

    public TextView addToNetworkView;

    public TextView addAlbumView;

    public TextView addShareAlbumView;

    public TextView addToFileView;

    public TextView removeFromAlbumView;

    public MediaActivityBinding binding;

    /**
     * Anonymous adapter from initAdapter whose item count follows nasList.
     */
    public RecyclerView.Adapter pagerAdapter;

    public NasFileViewModel mediaViewModel;

    /**
     * List shown by the pager. It starts as an empty mutable list and onCreate replaces it with
     * stagedNasList when that is not empty.
     */
    public List<? extends NasFile> nasList = new ArrayList<>();

    /**
     * Cleared in onDestroy together with the shared containers of the transfer, delete and DLNA
     * helpers.
     */
    public CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Registered from the constructor, because an AndroidX result launcher must be registered
     * before the activity reaches STARTED.
     */
    public final ActivityResultLauncher<Intent> permissionLauncher;

    static {
        TAG = "MediaFileShowActivity";
        SEARCH_TIMEOUT_MS = 10000;
        // Starts empty, so the size log and isEmpty check in onCreate work even when no launcher
        // has staged a list.
        stagedNasList = Collections.EMPTY_LIST;
    }

    /**
     * Dispatches the delete tap by mode: neighbor and file modes confirm deletion directly, and
     * the default mode first goes through the permission check.
     */
    private void onDeleteClick(View view) {
        // Usage is recorded before any mode check, choosing the image or video event id from the
        // current file.
        String reportId = nasList.get(currentPosition).isImage() ? "photo_fttrbox_delete_click" : "video_fttrbox_delete_click";
        NasUsedReportModel.recordNasUsed(reportId);

        if (isNeighbor) {
            deleteCurrentFromNas();
            return;
        }

        if (isFromFile) {
            deleteCurrentFile();
            return;
        }

        // Marks the delete request, then runs the delete dialog at once when checkAndLaunch
        // returns true. Otherwise any continuation comes through onPermissionResult.
        pendingRequestCode = 1;
        if (PermissionUtils.checkAndLaunch(30, permissionLauncher)) {
            performFileAction();
        }
    }

    /**
     * Deletes the current file in file mode after confirmation. The list items must be FileInfo
     * instances here, or the cast fails.
     */
    public final void deleteCurrentFile() {
        // A true return from handleExceptionTip stops here, before any dialog opens.
        if (ExceptionTipUtil.handleExceptionTip(this)) {
            return;
        }
        // The file and its single-item list are captured before the dialog, so confirmation acts
        // on the file that was shown when delete was tapped.
        NasFile nasFile = nasList.get(currentPosition);
        List<FileInfo> files = Collections.singletonList((FileInfo) nasFile);

        StorageDialogUtil.showConfirmDialog(
                this,
                getString(R.string.delete_file_confirm_title),
                getString(R.string.delete_media_confirm_message),
                R.string.nas_delete,
                getColor(R.color.nas_dialog_pos_button),
                R.string.nas_cancel,
                getColor(R.color.nas_text_little_black_color),
                new NasCommonDialog.OnClickResultCallback() {
                    @Override
                    public void onConfirm() {
                        MoveFileDialog dialog = new MoveFileDialog(true, 1);
                        dialog.showMoveDialog(MediaFileShowActivity.this, R.string.file_deleting);
                        dialog.setFinishActivity(false);

                        // 调用接口删除文件
                        fileViewModel.getTransferSummary(files).observe(MediaFileShowActivity.this, transferSummary -> {
                            if (transferSummary.isSuccess()) {
                                dialog.dismissDialog();
                                // With one file, totalCount 1 and failCount 1 means the deletion
                                // failed, so a toast shows and the page stays; failCount 0 removes
                                // the page.
                                if (transferSummary.totalCount == transferSummary.failCount) {
                                    LogUtils.logInfo(TAG, "person file delete fail");
                                    NasToastUtil.showToast(R.string.delete_failed);
                                    return;
                                }
                                removeNasFile(nasFile, currentPosition);
                            }
                        });
                    }
                });
    }

    /**
     * Confirms and then deletes the current neighbor file, removes its page and tells the neighbor
     * model and other listeners.
     */
    public final void deleteCurrentFromNas() {
        if (ExceptionTipUtil.handleExceptionTip(this)) {
            return;
        }

        Resources resources = getResources();
        StorageDialogUtil.showConfirmDialog(this, resources.getString(R.string.delete_confirm_title),
                resources.getString(R.string.delete_confirm_message), new NasCommonDialog.OnClickResultCallback() {
                    @Override
                    public void onConfirm() {
                        NasFile nasFile = nasList.get(currentPosition);

                        // Parent directory from the SMB path: "share/photos/a.jpg" has its last
                        // slash at index 12, giving "share/photos". A path with no slash gives "".
                        int workDirIndex = nasFile.getSmbPath().lastIndexOf("/");
                        String workDir = workDirIndex != -1 ? nasFile.getSmbPath().substring(0, workDirIndex) : "";

                        TransferModel.getInstance()
                                .checkFilesAvailable(Collections.singletonList(nasFile))
                                .observe(MediaFileShowActivity.this, summary -> {
                                    // Only a summary with zero failures removes the page and
                                    // updates the neighbor model; any failure leaves the page and
                                    // shows a toast.
                                    if (summary.failCount == 0L) {
                                        removeNasFile(nasFile, currentPosition);
                                        List<NasFile> fileList = new ArrayList<>();
                                        fileList.add(nasFile);
                                        NetNeighborModel.getInstance().updateFiles(
                                                nasFile.getUsableSsdSn(), workDir, "", fileList, 4);
                                        // Broadcasts SMB_MOVE_BACK so other screens registered for
                                        // that id can react to the removal.
                                        EventBus.getDefault().post(EventId.SMB_MOVE_BACK);
                                        return;
                                    }
                                    NasToastUtil.showToast(R.string.delete_failed);
                                });
                    }
                });
    }

    /**
     * Starts the download in a way that depends on the mode; it is reached through downloadFile
     * after the checks there.
     */
    public final void downloadCurrent() {
        if (isNeighbor) {
            // Neighbor downloads go through an address picker and are not gated by canDownload, so
            // the button stays at full alpha.
            NeighborFileHelper.openFileAddressPicker(this, Collections.singletonList((NasFile) nasList.get(currentPosition)));
            binding.downloadButton.setAlpha(1.0f);
            canDownload = true;
            return;
        }

        // File mode hands the single current file to the system address picker without changing
        // the button state.
        if (isFromFile) {
            // Passes only the current file.
            SystemFileAddressActivity.launch(this, Collections.singletonList((NasFile) nasList.get(currentPosition)), false);
            return;
        }

        // The default mode dims the button and clears canDownload before the transfer, so another
        // tap gets the cannot-download toast in downloadFile. Only showPositionInfo or the delete
        // listener's value 2 restores it.
        binding.downloadButton.setAlpha(0.5f);
        canDownload = false;
        mediaViewModel.transferFile(currentPosition, nasList);
    }

    /**
     * Uses the top bar's visibility as the only record of whether the controls are shown.
     */
    public final void toggleControls() {
        if (binding.topLayout.getVisibility() == View.VISIBLE) {
            hideControls();
            return;
        }
        showControls();
    }

    public final void hideControls() {
        systemBarHelper.hide(WindowInsetsCompat.Type.statusBars());
        systemBarHelper.hide(WindowInsetsCompat.Type.navigationBars());
        binding.bottomLayout.setVisibility(View.GONE);
        binding.topLayout.setVisibility(View.GONE);
    }

    /**
     * Fills the search dialog with the devices found. It posts to the main thread because the
     * device event may be delivered on another thread.
     */
    public final void showDeviceList(List<Device> deviceList) {
        NasThreadUtil.runOnMainThread(() -> {
            Dialog dialog = mirrorDialog;
            // Does nothing when no search dialog exists.
            if (dialog != null) {
                Window dialogWindow = dialog.getWindow();
                dialogWindow.findViewById(R.id.tv_device_searching).setVisibility(View.GONE);
                ListView lv = dialogWindow.findViewById(R.id.tv_device_select_items);
                lv.setVisibility(View.VISIBLE);
                // Names and devices are kept in parallel arrays with the same index, so
                // adapter.getDevice(position) maps the tapped row back to its device.
                Device[] deviceArray = new Device[deviceList.size()];
                String[] nameList = new String[deviceList.size()];
                for (int index = 0; index < deviceList.size(); index++) {
                    deviceArray[index] = deviceList.get(index);
                    nameList[index] = deviceList.get(index).getFriendlyName();
                }
                DeviceListAdapter adapter = new DeviceListAdapter(this, R.layout.nas_tv_device_item,
                        R.id.tv_device_name, nameList, deviceArray);
                lv.setOnItemClickListener((parent, itemView, position, id) -> {
                    // Dismissing first also stops the device search before the connection starts.
                    dismissMirrorDialog(mirrorDialog);
                    connectMirror(adapter.getDevice(position));
                });
                lv.setAdapter(adapter);
            }
        });
    }

    /**
     * Runs on the main thread via registerEventListeners. A true new value removes the current
     * page; false shows a tip instead.
     */
    private void onRemoveFromAlbumEvent(PropertyChangeEvent event) {
        if ((Boolean) event.getNewValue()) {
            removeNasFile(nasList.get(currentPosition), currentPosition);
            return;
        }
        NasToastUtil.showToast(R.string.local_nas_first_tip);
    }

    /**
     * Opens the "more" actions for the current file, but only when the list is non-empty and the
     * index is in range.
     */
    private void onMoreClick(View v) {
        List<? extends NasFile> list = nasList;
        if (list != null && list.size() > 0 && currentPosition < nasList.size()) {
            NasFile nasFile = nasList.get(currentPosition);
            String reportId = nasFile.isImage() ? "photo_fttrbox_more_click" : "video_fttrbox_more_click";
            NasUsedReportModel.recordNasUsed(reportId);

            // Neighbor mode skips the menu and opens the detail view directly.
            if (isNeighbor) {
                new FileDetailHelper(this).showMediaDetail(nasFile, isFromShare);
                return;
            }

            showMoreDialog(isFromFile);
        }
    }

    /**
     * true gives gradient overlays with a visible mask and white text and icons; false gives
     * opaque light grey bars with dark text and icons.
     */
    private void updateBarStyle(boolean isTransparent) {
        if (isTransparent) {
            binding.topLayout.setBackgroundResource(R.drawable.bg_gradient_aplha_top_to_bottom);
            binding.bottomLayout.setBackgroundResource(R.drawable.bg_gradient_aplha_bottom_to_top);
            binding.gradientMask.setVisibility(View.VISIBLE);
            binding.dateText.setTextColor(Color.parseColor("#FFFFFF"));
            binding.timeText.setTextColor(Color.parseColor("#FFFFFF"));
            binding.backButton.setImageResource(R.drawable.icon_back_white);
            binding.tvButton.setImageResource(R.drawable.nas_dlna_tv_white);
            return;
        }
        binding.gradientMask.setVisibility(View.GONE);
        binding.topLayout.setBackgroundColor(Color.parseColor("#F5F5F5"));
        binding.bottomLayout.setBackgroundColor(Color.parseColor("#F5F5F5"));
        binding.dateText.setTextColor(Color.parseColor("#000000"));
        binding.timeText.setTextColor(Color.parseColor("#4E4E4E"));
        binding.backButton.setImageResource(R.drawable.nas_ic_public_back);
        binding.tvButton.setImageResource(R.drawable.nas_dlna_tv);
    }

    /**
     * Registers the permission launcher while the activity is being constructed; its result goes
     * to onPermissionResult.
     */
    public MediaFileShowActivity() {
        permissionLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> onPermissionResult(result));
    }

    /**
     * Stages the list and sets the share flag when the caller is ShareAlbumShowActivity. The
     * caller adds any other extras and starts the activity; with no position extra, onCreate opens
     * at index 0.
     */
    public static Intent createIntent(Context context, List<? extends NasFile> nasList) {
        Intent intent = new Intent(context, MediaFileShowActivity.class);
        stagedNasList = nasList;
        if (context instanceof ShareAlbumShowActivity) {
            intent.putExtra(EXTRA_IS_FROM_SHARE, true);
        }
        return intent;
    }

    public static List<? extends NasFile> getStagedNasList() {
        return stagedNasList;
    }

    /**
     * Always opens in remote, non-neighbor, share mode at the given position, staging the list
     * before the start.
     */
    public static void startFromShareAlbum(Context context, int position, List<? extends NasFile> nasList, long albumId) {
        Intent intent = new Intent(context, MediaFileShowActivity.class);
        intent.putExtra(EXTRA_POSITION, position);
        intent.putExtra(EXTRA_REMOTE, true);
        intent.putExtra(EXTRA_ALBUM_ID, albumId);
        intent.putExtra(EXTRA_IS_NEIGHBOR, false);
        intent.putExtra(EXTRA_IS_FROM_SHARE, true);
        stagedNasList = nasList;
        context.startActivity(intent);
    }

    /**
     * Binds the inset listener and every control-bar button; called from onCreate after
     * initViewPager.
     */
    private void initListeners() {
        setupInsetsListener();
        bindDownloadButton();
        binding.deleteButton.setOnClickListener(v -> onDeleteClick(v));
        bindShareButton();
        binding.moreButton.setOnClickListener(v -> onMoreClick(v));
        binding.backButton.setOnClickListener(v -> {
            // In landscape the first back tap only switches to portrait; leaving the screen takes
            // a tap in portrait.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                return;
            }
            onBackPressed();
        });
        bindTvAndFavorButtons();
        bindUploadButton();
    }

    /**
     * Convenience overload with albumId 0 and neighbor mode off.
     */
    public static void start(Context context, int position, boolean isRemote, List<? extends NasFile> nasList) {
        start(context, position, isRemote, nasList, 0L, false);
    }

    private void registerEventListeners() {
        // Each handler re-posts to the main thread, so UI changes run there whatever thread posts
        // the event.
        removeFromAlbumListener = event -> NasThreadUtil.runOnMainThread(() -> onRemoveFromAlbumEvent(event));
        EventBus.getDefault().register(EventId.REMOVE_FROM_ALBUM, removeFromAlbumListener);

        addDownloadTaskListener = event -> NasThreadUtil.runOnMainThread(
                () -> new MoveFileDialog(false, 4).showFromOtherPage(this));
        EventBus.getDefault().register(EventId.ADD_DOWNLOAD_TASK, addDownloadTaskListener);
    }

    public static void start(Context context, int position, boolean isRemote, List<? extends NasFile> nasList,
            long albumId) {
        start(context, position, isRemote, nasList, albumId, false);
    }

    /**
     * Goes through createIntent, so the share flag follows the caller type. It is the only
     * launcher here that sets EXTRA_GALLERY_TYPE; the others leave galleryType at 0.
     */
    public static void startWithGalleryType(Context context, int position, boolean isRemote,
            List<? extends NasFile> nasList, long albumId, int galleryType) {
        Intent intent = createIntent(context, nasList);
        intent.putExtra(EXTRA_POSITION, position);
        intent.putExtra(EXTRA_REMOTE, isRemote);
        intent.putExtra(EXTRA_ALBUM_ID, albumId);
        intent.putExtra(EXTRA_IS_NEIGHBOR, false);
        intent.putExtra(EXTRA_GALLERY_TYPE, galleryType);
        context.startActivity(intent);
    }

    /**
     * Full launcher: writes the extras, stages the list and sets the share flag when called from
     * ShareAlbumShowActivity.
     */
    public static void start(Context context, int position, boolean isRemote, List<? extends NasFile> nasList,
            long albumId, boolean isNeighbor) {
        Intent intent = new Intent(context, MediaFileShowActivity.class);
        intent.putExtra(EXTRA_POSITION, position);
        intent.putExtra(EXTRA_REMOTE, isRemote);
        intent.putExtra(EXTRA_ALBUM_ID, albumId);
        intent.putExtra(EXTRA_IS_NEIGHBOR, isNeighbor);
        stagedNasList = nasList;
        if (context instanceof ShareAlbumShowActivity) {
            intent.putExtra(EXTRA_IS_FROM_SHARE, true);
        }
        context.startActivity(intent);
    }

    /**
     * Builds the pager. nasList must already be set, because the adapter count reads it.
     */
    private void initViewPager() {
        loadingDialog = NasDialogUtil.createLoadingDialog(this, getString(R.string.nas_connecting));
        updateTopBarVisibility();
        initAdapter();
        // ViewPager2 keeps three pages bound on each side of the current one.
        binding.viewPager.setOffscreenPageLimit(3);
        binding.viewPager.setAdapter(pagerAdapter);

        // 注册viewPage切换的回调函数
        binding.viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                if (currentViewHolder != null) {
                    updateBarStyle(false);
                    showControls();
                }
                if (nasList != null && nasList.size() != 0) {
                    // The first child of a ViewPager2 is its internal RecyclerView. The posted
                    // lookup runs after layout, so the holder for the new page is found.
                    RecyclerView recyclerView = (RecyclerView) binding.viewPager.getChildAt(0);
                    recyclerView.post(() -> currentViewHolder =
                            (MediaItemViewHolder) recyclerView.findViewHolderForAdapterPosition(selectedPosition));
                    return;
                }
                LogUtils.logVerbose("Nas_UI", "onPageSelected empty list finish");
                // An empty list leaves nothing to show, so the screen closes.
                MediaFileShowActivity.this.finish();
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                LogUtils.logDebug("NAS_UI", "onPageSelected mNasList.size() =" + stagedNasList.size());
                selectedPosition = position;
                showPositionInfo(selectedPosition);
                checkFileAvailability(selectedPosition);
            }
        });
        // First holder lookup for the starting page, since no page change callback has fired yet.
        RecyclerView recyclerView = (RecyclerView) binding.viewPager.getChildAt(0);
        recyclerView.post(() -> currentViewHolder =
                (MediaItemViewHolder) recyclerView.findViewHolderForAdapterPosition(selectedPosition));
    }

    /**
     * Removes the file by object equality, so the list must be mutable. The page index given is
     * the one notified to the adapter.
     */
    private void removeNasFile(NasFile nasFile, int position) {
        nasList.remove(nasFile);
        pagerAdapter.notifyItemRemoved(position);
        // Closes the screen when the last file is gone. Otherwise the same index now shows the
        // next file; removing index 2 of 5 makes the old index 3 appear at index 2.
        if (nasList.isEmpty()) {
            finish();
            return;
        }
        showPositionInfo(position);
        checkFileAvailability(position);
    }

    /**
     * Opens in remote file mode; with no position extra it starts at index 0.
     */
    public static void startFromFile(Context context, List<? extends NasFile> nasList) {
        Intent intent = new Intent(context, MediaFileShowActivity.class);
        intent.putExtra(EXTRA_REMOTE, true);
        intent.putExtra(EXTRA_IS_FROM_FILE, true);
        stagedNasList = nasList;
        context.startActivity(intent);
    }

    /**
     * The returned data carries hasPermission and a request code. A missing code falls back to 20
     * and so to sharing.
     */
    private void onPermissionResult(ActivityResult result) {
        if (result.getResultCode() == RESULT_OK && result.getData() != null) {
            boolean hasPermission = result.getData().getBooleanExtra("hasPermission", false);
            int code = result.getData().getIntExtra("code", 20);
            LogUtils.logVerbose(TAG, "hasPermission:" + hasPermission);
            if (hasPermission) {
                if (code == 20) {
                    shareCurrentFile();
                    return;
                }
                // Code 30 resumes the download only when the download button made the request.
                if (code == 30 && pendingRequestCode == 4) {
                    downloadFile();
                }
            }
        }
    }

    /**
     * Records usage first, then stops on an exception tip or when a non-neighbor file is not
     * downloadable.
     */
    private void downloadFile() {
        String reportId = nasList.get(currentPosition).isImage() ? "photo_fttrbox_download_click" : "video_fttrbox_download_click";
        NasUsedReportModel.recordNasUsed(reportId);
        if (ExceptionTipUtil.handleExceptionTip(this)) {
            return;
        }
        if (!canDownload && !isNeighbor) {
            NasToastUtil.showToast(R.string.cannot_download);
            return;
        }
        downloadCurrent();
    }

    /**
     * Jumps to currentPosition without animation, then rebinds every page. Used at start and when
     * a screening position event arrives.
     */
    private void refreshAdapter() {
        binding.viewPager.setCurrentItem(currentPosition, false);
        pagerAdapter.notifyDataSetChanged();
    }

    /**
     * Updates the icon optimistically before the server call, then reverts it on failure.
     */
    private void toggleFavor() {
        List<? extends NasFile> list = nasList;
        if (list != null && list.size() > 0 && currentPosition < nasList.size()) {
            NasFile nasFile = nasList.get(currentPosition);
            String reportId = nasFile.isImage() ? "photo_fttrbox_collect_click" : "video_fttrbox_collect_click";
            NasUsedReportModel.recordNasUsed(reportId);
            boolean isFavor = !nasFile.isFavor();
            updateFavorIcon(isFavor);
            FavorHelper.setFavor(nasFile, isFavor, resultCode -> {
                // Result 0 means success and needs no UI change.
                if (resultCode.intValue() == 0) {
                    return;
                }
                NasThreadUtil.runOnMainThread(() -> {
                    // 操作失败，恢复收藏图标
                    if (nasList.size() > currentPosition && nasFile.getFid() == nasList.get(currentPosition).getFid()) {
                        updateFavorIcon(!isFavor);
                    }
                    // Result 10 shows a busy toast; any other non-zero result shows the generic
                    // failure toast.
                    if (resultCode.intValue() == 10) {
                        NasToastUtil.showToast(R.string.nas_system_busy_failed);
                        return;
                    }
                    NasToastUtil.showToast(R.string.nas_operate_failed);
                });
            });
        }
    }

    /**
     * Pads the bars by the system insets and stores the bottom inset that onConfigurationChanged
     * uses in landscape. The insets are returned unchanged.
     */
    private void setupInsetsListener() {
        getWindow().getDecorView().setOnApplyWindowInsetsListener((view, insets) -> {
            int systemWindowInsetBottom = insets.getSystemWindowInsetBottom();
            int systemWindowInsetTop = insets.getSystemWindowInsetTop();
            bottomInset = systemWindowInsetBottom;
            binding.topLayout.setPadding(0, systemWindowInsetTop, 0, 0);
            binding.bottomLayout.setPadding(0, 0, 0, systemWindowInsetBottom);
            return insets;
        });
    }

    /**
     * Refreshes date, time and button states for one page. currentPosition is set before the
     * validity check, so even an out-of-range index is stored.
     */
    private void showPositionInfo(int position) {
        currentPosition = position;
        if (!isValidPosition(position)) {
            return;
        }

        NasFile nasFile = nasList.get(position);
        long modifyTime = nasFile.getModifyTime();
        binding.dateText.post(() -> binding.dateText.setText(LocalizedDateUtil.formatDate(modifyTime)));
        // A modify time of 0 shows a blank time instead of a formatted one.
        binding.timeText.post(() -> binding.timeText.setText(modifyTime == 0L ? "" : LocalizedDateUtil.formatTime(modifyTime)));
        // Reset to true for each page, then updateDownloadState may clear it for a file that
        // already has a local copy.
        canDownload = true;
        updateDownloadState(nasFile);
        if (!canDownload && !isNeighbor) {
            binding.downloadButton.setAlpha(0.5f);
        } else {
            binding.downloadButton.setAlpha(1.0f);
        }
        // Outside AP mode, files with fileType 2 get a dimmed, disabled share button.
        if (!ApModeChecker.isApMode()) {
            binding.shareButton.setAlpha(nasFile.fileType == 2 ? 0.5f : 1.0f);
            binding.shareButton.setEnabled(nasFile.fileType != 2);
        }
        // Neighbor files always get an enabled delete button and skip the owner, favour and upload
        // updates below.
        if (isNeighbor) {
            enableDeleteButton();
            return;
        }
        if (!isFromFile) {
            binding.favorButton.setVisibility(View.VISIBLE);
        }
        // Delete is enabled only for files owned by the signed-in user.
        boolean isOwner = nasFile.ownerId == AccountManager.getInstance().getUserId();
        binding.deleteButton.setAlpha(isOwner ? 1.0f : 0.5f);
        binding.deleteButton.setEnabled(isOwner);
        // uploadState 1 hides and disables the TV button for this page.
        if (nasFile.uploadState == 1) {
            binding.tvButton.setVisibility(View.INVISIBLE);
            binding.tvButton.setEnabled(false);
        }
        if (!isFromFile) {
            updateFavorIcon(nasFile.isFavor());
            updateFavorAndUpload(nasFile);
        }
    }

    /**
     * Builds a new "more" dialog on each call. The isFromFile parameter shadows the field of the
     * same name.
     */
    public final void showMoreDialog(boolean isFromFile) {
        Dialog dialog = NasDialogUtil.createDialogFromLayout(this, R.layout.media_more_dialog);
        if (dialog.getWindow() == null) {
            LogUtils.logInfo(TAG, "showMoreDialog getWindow = null");
            return;
        }

        renamePhotoView = dialog.getWindow().findViewById(R.id.rename_photo);
        addAlbumView = dialog.getWindow().findViewById(R.id.add_album);
        addToFileView = dialog.getWindow().findViewById(R.id.add_to_file);
        addToNetworkView = dialog.getWindow().findViewById(R.id.add_to_network);
        addShareAlbumView = dialog.getWindow().findViewById(R.id.add_share_album);
        removeFromAlbumView = dialog.getWindow().findViewById(R.id.remove_from_album);
        TextView fileAddToDisk = dialog.getWindow().findViewById(R.id.file_add_net_disk);
        View addDiskLine = dialog.getWindow().findViewById(R.id.add_disk_line);

        // ensureOkTooPerate is true only for a non-empty list with currentPosition in range;
        // isOwner and isUploading are false whenever it is false.
        boolean ensureOkTooPerate = nasList != null && nasList.size() > 0 && currentPosition < nasList.size();
        boolean isOwner = ensureOkTooPerate && nasList.get(currentPosition).ownerId == AccountManager.getInstance().getUserId();
        boolean isUploading = ensureOkTooPerate && nasList.get(currentPosition).uploadState == 1;

        if (OntAbilityModel.getInstance().isDefaultVersion()) {
            addToFileView.setVisibility(View.GONE);
            addToNetworkView.setVisibility(View.GONE);
        }

        // The add-to-disk entry and its divider are hidden in every mode.
        addDiskLine.setVisibility(View.GONE);
        fileAddToDisk.setVisibility(View.GONE);

        // File mode hides the album and rename entries and binds the remaining actions with
        // isFromFile true.
        if (isFromFile) {
            // 来自文件,隐藏相册等功能
            hideMoreDialogItems(fileAddToDisk, addDiskLine, dialog);
            bindMoreDialogActions(dialog, ensureOkTooPerate, isUploading, true);
            return;
        }

        if (nasList != null && currentPosition < nasList.size()) {
            updateMoreMenuState(isOwner, isUploading);
            updateRemoveFromAlbum(isOwner);
        }

        bindMoreDialogActions(dialog, ensureOkTooPerate, isUploading, false);
    }

    /**
     * Also stops the device search, so searchHelper must already exist.
     */
    public final void dismissMirrorDialog(Dialog dialog) {
        dialog.dismiss();
        searchHelper.stopSearch();
    }

    /**
     * Sets both the icon above the text and the label, so they always agree.
     */
    public final void updateFavorIcon(boolean isFavor) {
        if (isFavor) {
            binding.favorButton.setCompoundDrawablesWithIntrinsicBounds(null,
                    getDrawable(R.drawable.ic_is_favor), null, null);
            binding.favorButton.setText(R.string.nas_is_favor);
            return;
        }
        binding.favorButton.setCompoundDrawablesWithIntrinsicBounds(null,
                getDrawable(R.drawable.ic_not_favor), null, null);
        binding.favorButton.setText(R.string.nas_favor);
    }

    /**
     * Copies the current file into a new FileInfo and opens the copy/move screen; with no valid
     * file the tap only closes the dialog.
     */
    public final void bindAddToFile(Dialog dialog, boolean ensureOkToOperate) {
        addToFileView.setOnClickListener(v -> {
            if (ensureOkToOperate) {
                List<FileInfo> selectedBeans = buildSelectedFileList();
                FileCopyMoveActivity.start(this, new FileCopyOptions(selectedBeans, 6, false, false, true));
            }
            dialog.dismiss();
        });
    }

    /**
     * Three cases: a gallery type that cannot be modified, or albumId 0, hides the entry; an owner
     * in an album with albumId above 0 gets it enabled; any other case dims and disables it, such
     * as a non-owner in album 5.
     */
    public final void updateRemoveFromAlbum(boolean isOwner) {
        if (!AlbumUtil.canModifyAlbum(galleryType)) {
            removeFromAlbumView.setVisibility(View.GONE);
            return;
        }
        if (isOwner && albumId > 0) {
            removeFromAlbumView.setAlpha(1.0f);
            removeFromAlbumView.setEnabled(true);
        } else if (albumId == 0) {
            removeFromAlbumView.setVisibility(View.GONE);
        } else {
            removeFromAlbumView.setAlpha(0.5f);
            removeFromAlbumView.setEnabled(false);
        }
    }

    /**
     * Passes the negated mode flag to the neighbor copy screen; with no valid file the tap only
     * closes the dialog.
     */
    public final void bindAddToNetwork(Dialog dialog, boolean ensureOkToOperate, boolean isFromFile) {
        addToNetworkView.setOnClickListener(v -> {
            if (!ensureOkToOperate) {
                dialog.dismiss();
                return;
            }

            MoveCopyNeighborFileActivity.launch(this, buildSelectedFileList(), 6, !isFromFile);

            dialog.dismiss();
        });
    }

    /**
     * Each handler reads currentPosition when tapped. Every handler closes the dialog whether or
     * not the action ran.
     */
    public final void bindMoreDialogActions(Dialog dialog, boolean ensureOkTooperate, boolean isUploading, boolean isFromFile) {
        // The remove handler is attached only inside an album and when the file is not uploading.
        if (albumId != 0 && !isUploading) {
            removeFromAlbumView.setOnClickListener(v -> {
                if (ensureOkTooperate) {
                    removeFromAlbum();
                }
                dialog.dismiss();
            });
        }

        renamePhotoView.setOnClickListener(v -> {
            FileViewUtil.showFileOperations(this, nasList.get(currentPosition), this);
            dialog.dismiss();
        });

        addAlbumView.setOnClickListener(v -> {
            NasFile nasFile = nasList.get(currentPosition);
            String reportId = nasFile.isImage() ? "photo_fttrbox_add_album_click" : "video_fttrbox_add_album_click";
            NasUsedReportModel.recordNasUsed(reportId);
            if (ensureOkTooperate) {
                List<NasFile> selectedItems = new ArrayList<>();
                selectedItems.add(nasFile);
                AddToPersonalAlbumActivity.start(this, selectedItems);
            }
            dialog.dismiss();
        });

        addShareAlbumView.setOnClickListener(v -> {
            NasFile nasFile = nasList.get(currentPosition);
            String reportId = nasFile.isImage() ? "photo_fttrbox_add_sharedalbum_click" : "video_fttrbox_add_sharedalbum_click";
            NasUsedReportModel.recordNasUsed(reportId);
            if (ensureOkTooperate) {
                List<NasFile> selectedItems = new ArrayList<>();
                selectedItems.add(nasFile);
                MediaAddToAlbumActivity.start(this, true, selectedItems);
            }
            dialog.dismiss();
        });

        bindAddToFile(dialog, ensureOkTooperate);
        bindAddToNetwork(dialog, ensureOkTooperate, isFromFile);

        dialog.getWindow().findViewById(R.id.media_detail).setOnClickListener(v -> {
            NasFile nasFile = nasList.get(currentPosition);
            String reportId = nasFile.isImage() ? "photo_fttrbox_detail_click" : "video_fttrbox_detail_click";
            NasUsedReportModel.recordNasUsed(reportId);
            if (ensureOkTooperate) {
                new FileDetailHelper(this).showMediaDetail(nasFile, isFromShare);
            }
            dialog.dismiss();
        });
    }

    /**
     * Creates the pager adapter; counts and binds come from nasList.
     */
    public final void initAdapter() {
        pagerAdapter = new RecyclerView.Adapter() {
            @Override
            public int getItemCount() {
                return nasList == null ? 0 : nasList.size();
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                // Guards the index in case the list shrank before the bind ran.
                if (position < nasList.size()) {
                    NasFile nasFile = nasList.get(position);
                    ((MediaItemViewHolder) holder).bind(nasFile);
                }
            }

            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(MediaFileShowActivity.this)
                        .inflate(R.layout.media_item_layout, parent, false);
                // Each holder gets the currentPosition at creation time and the staged list, plus
                // a callback that lets it turn pager swiping on or off.
                MediaItemViewHolder viewHolder = new MediaItemViewHolder(view,
                        currentPosition, stagedNasList, MediaFileShowActivity.this, MediaFileShowActivity.this);
                viewHolder.setInputEnabledListener(enabled -> binding.viewPager.setUserInputEnabled(enabled));
                return viewHolder;
            }
        };
    }

    /**
     * Builds the casting listeners. The device-change listener is only registered when the TV
     * button is tapped; the other two are registered here.
     */
    public final void registerMirrorListeners() {
        tvDeviceChangeListener = event -> {
            // A result cancels the timeout so the no-device dialog does not follow; an empty list
            // shows that dialog instead.
            if (searchTimer != null) {
                searchTimer.cancel();
            }

            DeviceList nvs = (DeviceList) event.getNewValue();
            if (nvs.size() == 0) {
                showNoDeviceDialog();
            } else {
                showDeviceList(nvs);
            }
        };

        screeningMirrorPlayListener = event -> {
            if (deviceConnectingDialog != null) {
                deviceConnectingDialog.dismiss();
            }

            // A play result is ignored unless this screen is on top.
            if (!isActivityOnTop()) {
                return;
            }

            // On success, opens the control screen by class name with the current position; on
            // failure, shows a toast on the main thread.
            if ((Boolean) event.getNewValue()) {
                Intent intent = new Intent();
                intent.setClassName(getPackageName(), "com.huawei.fttr.module.nas.ui.photomanage.screeningmirror.ScreeningMirrorControlActivity");
                intent.putExtra(EXTRA_POSITION, currentPosition);
                startActivity(intent);
            } else {
                NasThreadUtil.runOnMainThread(() ->
                        NasToastUtil.showToastText(getString(R.string.nas_screening_mirror_failed)));
            }
        };

        EventBus.getDefault().register(EventId.SCREENING_MIRROR_PLAY, screeningMirrorPlayListener);

        screeningPositionListener = event -> {
            // Adopts the position sent by the control screen, then jumps the pager there on the
            // main thread.
            currentPosition = (Integer) event.getNewValue();
            NasThreadUtil.runOnMainThread(() -> refreshAdapter());
        };

        EventBus.getDefault().register(EventId.SCREENING_CHANGE_POSITION, screeningPositionListener);
    }

    /**
     * Hides the album, rename and add-to-file entries with their dividers, leaving the network
     * copy and detail entries.
     */
    public final void hideMoreDialogItems(TextView fileAddToDisk, View addDiskLine, Dialog dialog) {
        renamePhotoView.setVisibility(View.GONE);
        addAlbumView.setVisibility(View.GONE);
        addToFileView.setVisibility(View.GONE);
        addShareAlbumView.setVisibility(View.GONE);
        removeFromAlbumView.setVisibility(View.GONE);
        dialog.getWindow().findViewById(R.id.rename_photo_line).setVisibility(View.GONE);
        dialog.getWindow().findViewById(R.id.add_album_line).setVisibility(View.GONE);
        dialog.getWindow().findViewById(R.id.add_share_album_line).setVisibility(View.GONE);
        dialog.getWindow().findViewById(R.id.add_album_line).setVisibility(View.GONE);
        dialog.getWindow().findViewById(R.id.add_album_line).setVisibility(View.GONE);
        dialog.getWindow().findViewById(R.id.add_to_file_line).setVisibility(View.GONE);
        dialog.getWindow().findViewById(R.id.remove_from_album_line).setVisibility(View.GONE);
    }

    /**
     * Reads the top activity of the most recent task and compares its class name with TAG.
     */
    public final boolean isActivityOnTop() {
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> taskInfos = am.getRunningTasks(1);
        String topActivityClass = taskInfos.get(0).topActivity.getClassName();
        return topActivityClass.contains(TAG);
    }

    /**
     * Shows a connecting dialog and starts playing the current file on the chosen device; it does
     * nothing if the activity is going away.
     */
    public final void connectMirror(Device device) {
        if (isDestroyed() || isFinishing()) {
            return;
        }

        // The dialog is created on first use and reshown later; if creation returns null, no
        // connection starts.
        if (deviceConnectingDialog == null) {
            deviceConnectingDialog = NasDialogUtil.createDialogFromLayout(
                    this, R.layout.nas_screening_connecting);
            if (deviceConnectingDialog == null) {
                return;
            }
        } else {
            deviceConnectingDialog.show();
        }

        Window dialogWindow = deviceConnectingDialog.getWindow();
        TextView textView = dialogWindow.findViewById(R.id.tv_device_connecting);
        textView.setText(String.format(Locale.ROOT,
                getString(R.string.nas_screening_mirror_connecting), device.getFriendlyName()));
        dialogWindow.findViewById(R.id.cancel_tv_device_search).setOnClickListener(v ->
            dismissMirrorDialog(deviceConnectingDialog)
        );

        dlnaService = DLNAService.createInstance(device);
        // Plays from stagedNasList at currentPosition, so that list must match what the pager
        // shows.
        dlnaService.playFile(stagedNasList.get(currentPosition), true);
    }

    /**
     * Album entries need ownership or copy-with-add support and no upload in progress. Rename
     * needs ownership and no upload. File and network copies only need no upload. For example, a
     * non-owner with copy support and no upload gets the album entries enabled but rename
     * disabled.
     */
    public final void updateMoreMenuState(boolean isOwner, boolean isUploading) {
        boolean isCopyWithAdd = OntAbilityModel.getInstance().isCopyWithAddSupported();
        if (isOwner || isCopyWithAdd) {
            addAlbumView.setAlpha(isUploading ? 0.5f : 1.0f);
            addAlbumView.setEnabled(!isUploading);
            addShareAlbumView.setAlpha(isUploading ? 0.5f : 1.0f);
            addShareAlbumView.setEnabled(!isUploading);
        } else {
            addAlbumView.setAlpha(0.5f);
            addAlbumView.setEnabled(false);
            addShareAlbumView.setAlpha(0.5f);
            addShareAlbumView.setEnabled(false);
        }

        renamePhotoView.setAlpha(isOwner && !isUploading ? 1.0f : 0.5f);
        renamePhotoView.setEnabled(isOwner && !isUploading);

        addToFileView.setAlpha(isUploading ? 0.5f : 1.0f);
        addToFileView.setEnabled(!isUploading);

        addToNetworkView.setAlpha(isUploading ? 0.5f : 1.0f);
        addToNetworkView.setEnabled(!isUploading);
    }

    /**
     * Shares a single-item list through the view model's selection helper.
     */
    public final void shareNasFile(NasFile nasFile) {
        List<NasFile> selected = new ArrayList<>();
        selected.add(nasFile);
        mediaViewModel.getSelection().shareFiles(selected, this);
    }

    /**
     * The detector sees every touch first, but its result is ignored, so the pager and page views
     * still get every event.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        gestureDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    /**
     * True when the list is non-empty and the index is below its size; each failing case is
     * logged.
     */
    public final boolean isValidPosition(int position) {
        if (nasList == null || nasList.isEmpty()) {
            LogUtils.logInfo(TAG, "realNasList is empty");
            return false;
        }

        if (position >= nasList.size()) {
            LogUtils.logInfo(TAG, "position is out of bound, position is " + position +
                    ", realNasList length is " + nasList.size());
            return false;
        }

        return true;
    }

    /**
     * An unavailable storage device takes priority; the expansion warning only shows when the
     * device is available.
     */
    public final void checkFileAvailability(int pageIndex) {
        if (isValidPosition(pageIndex)) {
            NasFile nasFile = nasList.get(pageIndex);
            if (DeviceInfoModel.getInstance().isFileSsdUnavailable(nasFile)) {
                NasToastUtil.showToast(R.string.nas_display_exception);
                return;
            }

            boolean isExpanding = DeviceInfoModel.getInstance().isStorageExpanding();
            if (isExpanding) {
                NasToastUtil.showToast(R.string.storage_expansion_in_progress_suggest);
            }
        }
    }

    /**
     * Favour is enabled only for owners with no upload in progress. Non-owners always see the
     * not-favoured icon and label, overriding what updateFavorIcon set just before.
     */
    public final void updateFavorAndUpload(NasFile nasFile) {
        boolean isOwner = nasFile.ownerId == AccountManager.getInstance().getUserId();
        boolean isUploading = nasFile.uploadState == 1;

        binding.favorButton.setAlpha(isOwner && !isUploading ? 1.0f : 0.5f);
        binding.favorButton.setEnabled(isOwner && !isUploading);
        if (!isOwner) {
            binding.favorButton.setCompoundDrawablesWithIntrinsicBounds(null,
                    getDrawable(R.drawable.ic_not_favor), null, null);
            binding.favorButton.setText(R.string.nas_favor);
        }

        // Upload is dimmed and disabled while uploadState is 1.
        binding.uploadButton.setAlpha(!isUploading ? 1.0f : 0.5f);
        binding.uploadButton.setEnabled(!isUploading);
    }

    /**
     * Records usage, then uploads the current entry of stagedNasList using the loading dialog.
     */
    public final void bindUploadButton() {
        binding.uploadButton.setOnClickListener(v -> {
            String reportId = nasList.get(currentPosition).isImage() ? "photo_fttrbox_upload_click" : "video_fttrbox_upload_click";
            NasUsedReportModel.recordNasUsed(reportId);

            LinkHomeServiceHelper.getInstance().uploadMediaToDisk(this, loadingDialog,
                    Collections.singletonList((NasFile) stagedNasList.get(currentPosition)));
        });
    }

    /**
     * Only the single-tap callback acts; every callback returns false, so no gesture is consumed.
     */
    public final void initGestureDetector() {
        gestureDetector = new GestureDetector(this, new GestureDetector.OnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Stores where the touch started, for the single-tap check below.
                touchY = e.getY();
                return false;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) { }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                return false;
            }

            @Override
            public void onShowPress(MotionEvent e) { }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // 单击位置在顶部栏与底部栏之间时切换控制栏显示
                if (touchY < binding.bottomLayout.getTop() && touchY > binding.topLayout.getBottom()) {
                    toggleControls();
                }
                return false;
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape pads the right edge by the stored bottomInset; portrait clears all padding.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            binding.contentLayout.setPadding(0, 0, bottomInset, 0);
            return;
        }
        binding.contentLayout.setPadding(0, 0, 0, 0);
    }

    /**
     * Order matters: extras and the list are read before initViewPager builds the adapter.
     * refreshAdapter then jumps to the start page before showPositionInfo fills its controls.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = MediaActivityBinding.inflate(LayoutInflater.from(this), null, false);

        // 屏幕不锁屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(binding.getRoot());
        systemBarHelper = new WindowInsetsControllerCompat(getWindow(), getWindow().getDecorView());

        // The view model is scoped to this activity, so it survives configuration changes.
        mediaViewModel = new ViewModelProvider(this).get(NasFileViewModel.class);

        currentPosition = getIntent().getIntExtra(EXTRA_POSITION, 0);
        isRemote = getIntent().getBooleanExtra(EXTRA_REMOTE, false);
        albumId = getIntent().getLongExtra(EXTRA_ALBUM_ID, 0L);
        isNeighbor = getIntent().getBooleanExtra(EXTRA_IS_NEIGHBOR, false);
        isFromShare = getIntent().getBooleanExtra(EXTRA_IS_FROM_SHARE, false);
        isFromFile = getIntent().getBooleanExtra(EXTRA_IS_FROM_FILE, false);
        galleryType = getIntent().getIntExtra(EXTRA_GALLERY_TYPE, 0);

        TabLayoutHelper.setup(binding.statusBarView);
        LogUtils.logVerbose(TAG, "onCreate position:" + currentPosition + "onCreate" + " mNasList.size() =" + stagedNasList.size());
        // An empty staged list leaves nasList empty, so the pager has no items.
        if (!stagedNasList.isEmpty()) {
            nasList = stagedNasList;
        }

        // The file view model is only needed for deleteCurrentFile in file mode.
        if (isFromFile) {
            fileViewModel = new ViewModelProvider(this).get(FileViewModel.class);
        }

        initViewPager();
        initListeners();
        initGestureDetector();
        registerEventListeners();
        registerMirrorListeners();
        refreshAdapter();
        StatusBarUtil.setLightStatusBar(this, false);
        StatusBarUtil.setStatusBarTranslucent(this);

        // On API 28 and later, sets the window's display cutout mode and then applies the
        // attributes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            DisplayCutoutHelper.setLayoutInDisplayCutoutMode(lp, 1);
            getWindow().setAttributes(lp);
        }

        showPositionInfo(currentPosition);
        checkFileAvailability(currentPosition);
    }

    /**
     * Stops pending work, removes the inset listener, cancels the search timeout and unregisters
     * every event listener before the superclass call.
     */
    @Override
    public void onDestroy() {
        disposables.clear();
        // These shared containers belong to other helpers, so clearing them also cancels work
        // those helpers still have pending.
        TransferManager.getDisposables().clear();
        DeleteOperation.disposables.clear();
        DLNAService.getDisposables().clear();

        getWindow().getDecorView().setOnApplyWindowInsetsListener(null);

        if (searchTimer != null) {
            searchTimer.cancel();
        }
        EventBus.getDefault().unregister(EventId.REMOVE_FROM_ALBUM, removeFromAlbumListener);
        EventBus.getDefault().unregister(EventId.TV_DEVICE_CHANGE, tvDeviceChangeListener);
        EventBus.getDefault().unregister(EventId.SCREENING_MIRROR_PLAY, screeningMirrorPlayListener);
        EventBus.getDefault().unregister(EventId.SCREENING_CHANGE_POSITION, screeningPositionListener);
        EventBus.getDefault().unregister(EventId.ADD_DOWNLOAD_TASK, addDownloadTaskListener);
        super.onDestroy();
    }

    /**
     * Each TV tap opens a fresh search and registers for device-change events.
     */
    public final void bindTvAndFavorButtons() {
        binding.tvButton.setOnClickListener(v -> {
            showScreenMirrorDialog();
            EventBus.getDefault().register(EventId.TV_DEVICE_CHANGE, tvDeviceChangeListener);
        });

        binding.favorButton.setOnClickListener(v -> {
            // An exception tip cancels the favour change.
            if (ExceptionTipUtil.handleExceptionTip(this)) {
                return;
            }
            toggleFavor();
        });
    }

    /**
     * Sharing uses permission code 20; a true checkAndLaunch shares at once, otherwise
     * onPermissionResult resumes it.
     */
    public final void bindShareButton() {
        binding.shareButton.setOnClickListener(new SimpleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (PermissionUtils.checkAndLaunch(20, permissionLauncher)) {
                    shareCurrentFile();
                }
            }
        });
    }

    public final void bindDownloadButton() {
        binding.downloadButton.setOnClickListener(v -> {
            // On API 30 and later the download skips the permission check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                downloadFile();
                return;
            }

            // Marks the request as a download so onPermissionResult resumes the right action.
            pendingRequestCode = 4;
            if (PermissionUtils.checkAndLaunch(30, permissionLauncher)) {
                downloadFile();
            }
        });
    }

    public final void showControls() {
        systemBarHelper.show(WindowInsetsCompat.Type.statusBars());
        systemBarHelper.show(WindowInsetsCompat.Type.navigationBars());
        binding.topLayout.setVisibility(View.VISIBLE);
        binding.bottomLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Only files with an origin path are checked; such a file is not downloadable when a local
     * copy already exists.
     */
    public final void updateDownloadState(NasFile nasFile) {
        if (nasFile.getOriginPath() != null) {
            canDownload = !LocalMediaRepository.getInstance().hasLocalCopy(nasFile);
        }
    }

    /**
     * Sets the initial bar padding and controls from preferences; the insets listener later
     * replaces these heights.
     */
    public final void updateTopBarVisibility() {
        binding.topLayout.setPadding(0, StatusBarUtil.getStatusBarHeight(), 0, 0);

        bottomInset = StatusBarUtil.getNavigationBarHeight();

        if (isRemote) {
            binding.bottomLayout.setVisibility(View.VISIBLE);
            // The TV-support flag is stored per device under a key built from the MAC, the cached
            // version and a fixed suffix; only the masked key is logged.
            String key = PreferenceStore.getInstance().getString(
                    NasPathProvider.getInstance().getMac() + OntAbilityModel.getCachedVersion() + "tvShowSupport");
            LogUtils.logVerbose(TAG, "key is " + BaseStringUtils.maskFilePath(
                    NasPathProvider.getInstance().getMac() + OntAbilityModel.getCachedVersion() +
                            "tvShowSupport") + ", enable is " + key);
            boolean enabled = TV_SHOW_SUPPORTED.equals(key);
            // The TV button needs the flag, non-neighbor mode and no active VPN.
            if (enabled && !isNeighbor && !VpnServer.getInstance().isVpnActive()) {
                binding.tvButton.setVisibility(View.VISIBLE);
                binding.tvButton.setEnabled(true);
            }
        }

        // Without access to the cloud disk the upload button is removed; neighbor mode keeps its
        // space but hides it.
        if (!PreferenceStore.getInstance().getBoolean("isAccessUnionCloudDisk")) {
            binding.uploadButton.setVisibility(View.GONE);
        } else if (!isNeighbor) {
            binding.uploadButton.setVisibility(View.VISIBLE);
        } else {
            binding.uploadButton.setVisibility(View.INVISIBLE);
        }

        // The button is enabled exactly when it is visible.
        binding.uploadButton.setEnabled(binding.uploadButton.getVisibility() == View.VISIBLE);
    }

    /**
     * Shows the delete dialog for the current file. The file and index are captured now, so the
     * listener removes the right page even after a swipe.
     */
    public final void performFileAction() {
        DeleteOperation operation = new DeleteOperation();
        NasFile nasFile = nasList.get(currentPosition);
        int curIndex = currentPosition;
        operation.setListener(value -> {
            // Value 1 removes the page and value 2 makes the file downloadable again; every value,
            // these included, gets a toast.
            if (value == 1) {
                removeNasFile(nasFile, curIndex);
            } else if (value == 2) {
                canDownload = true;
                binding.downloadButton.setAlpha(1.0f);
            }
            NasToastUtil.showByCode(value);
        });
        operation.showDeleteDialogForFile(this, nasFile, this);
    }

    /**
     * Runs from the timer thread as well as from the device event, so the work is posted to the
     * main thread.
     */
    public final void showNoDeviceDialog() {
        NasThreadUtil.runOnMainThread(() -> {
            // The search dialog is closed before any return.
            mirrorDialog.dismiss();
            if (isDestroyed() || isFinishing()) {
                return;
            }

            // A dialog that already exists is reshown as it is, keeping the handlers attached when
            // it was first built.
            if (noDeviceDialog != null) {
                noDeviceDialog.show();
                return;
            }

            noDeviceDialog = NasDialogUtil.createDialogFromLayout(this,
                    R.layout.nas_screening_nodevice);
            if (noDeviceDialog == null) {
                return;
            }

            Window dialogWindow = noDeviceDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.findViewById(R.id.nas_negative_btn).setOnClickListener(v -> {
                    noDeviceDialog.dismiss();
                    searchHelper.stopSearch();
                });

                dialogWindow.findViewById(R.id.nas_positive_btn).setOnClickListener(v -> {
                    // Retry opens a fresh search dialog with a new timeout.
                    noDeviceDialog.dismiss();
                    showScreenMirrorDialog();
                });

                dialogWindow.findViewById(R.id.bt_user_guide).setOnClickListener(v -> {
                    noDeviceDialog.dismiss();
                    searchHelper.stopSearch();
                    Intent intent = new Intent(this, UserGuideContentActivity.class);
                    intent.putExtra("pageId", 13);
                    startActivity(intent);
                });
            }
        });
    }

    /**
     * Confirms, then asks the transfer manager to remove the current file from albumId while a
     * progress dialog shows. The page itself is removed by onRemoveFromAlbumEvent.
     */
    public final void removeFromAlbum() {
        StorageDialogUtil.showConfirmDialog(this, null,
                getString(R.string.remove_from_album_des), true,
                R.string.move_out, getColor(R.color.nas_dialog_pos_button),
                R.string.nas_cancel, getColor(R.color.nas_black),
                new NasCommonDialog.OnClickResultCallback() {
                    @Override
                    public void onConfirm() {
                        MoveFileDialog dialog = new MoveFileDialog(true, 1);
                        dialog.showMoveDialog(MediaFileShowActivity.this, R.string.nas_moving_out);
                        dialog.setFinishActivity(false);
                        TransferManager.removeFromAlbum(nasList.get(currentPosition).getFid(), albumId, dialog);
                        // DYNAMIC_CHANGE is posted right after the removal request, without
                        // waiting for its result.
                        EventBus.getDefault().post(EventId.DYNAMIC_CHANGE);
                    }
                });
    }

    /**
     * Closes any open search and starts a new one, with a dialog and a ten-second timeout.
     */
    public final void showScreenMirrorDialog() {
        if (mirrorDialog != null) {
            dismissMirrorDialog(mirrorDialog);
            searchTimer.cancel();
        }

        // The search starts before the dialog is created, so it runs even if dialog creation
        // returns null.
        searchHelper = new SearchHelper();
        searchHelper.startSearch();

        mirrorDialog = NasDialogUtil.createDialogFromLayout(this, R.layout.nas_screen_mirroring);
        if (mirrorDialog != null) {
            searchTimer = new Timer();
            // The timer task runs on the Timer's own thread, which is why showNoDeviceDialog posts
            // to the main thread.
            searchTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    showNoDeviceDialog();
                }
            }, SEARCH_TIMEOUT_MS.intValue());

            Window dialogWindow = mirrorDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.findViewById(R.id.cancel_tv_device_search).setOnClickListener(v -> {
                    dismissMirrorDialog(mirrorDialog);
                    searchTimer.cancel();
                });
            }
        }
    }

    /**
     * Shares the current file after checking the index and the file type.
     */
    public final void shareCurrentFile() {
        if (nasList == null || nasList.size() <= 0 || currentPosition >= nasList.size()) {
            return;
        }
        String reportId = nasList.get(currentPosition).isImage() ?
                "photo_fttrbox_share_click" : "video_fttrbox_share_click";
        NasUsedReportModel.recordNasUsed(reportId);
        // Outside AP mode, fileType 2 cannot be shared and shows a tip instead.
        if (!ApModeChecker.isApMode() && nasList.get(currentPosition).fileType == 2) {
            NasToastUtil.showToast(R.string.share_type_tip);
            return;
        }

        // File mode loads a fresh record by fid on a background thread and shares it on the UI
        // thread; if no record is found, nothing happens.
        if (isFromFile) {
            NasThreadUtil.runOnBackground(() -> {
                NasFile nasFile = NasModule.getInstance().getAppDatabase().fileInfoDao().getFileInfoByFid(nasList.get(currentPosition).fid);
                if (nasFile != null) {
                    runOnUiThread(() -> shareNasFile(nasFile));
                }
            });
        } else {
            shareNasFile(nasList.get(currentPosition));
        }
    }

    public final void enableDeleteButton() {
        binding.deleteButton.setAlpha(1.0f);
        binding.deleteButton.setEnabled(true);
    }

    /**
     * Builds a new FileInfo with seven fields copied from the current file: owner, names, fid,
     * size, type and origin path. All other fields keep their defaults.
     */
    public final List<FileInfo> buildSelectedFileList() {
        List<FileInfo> selectedFileList = new ArrayList<>();
        FileInfo fileInfo = new FileInfo();
        fileInfo.setOwnerId(nasList.get(currentPosition).getOwnerId());
        fileInfo.setFileName(nasList.get(currentPosition).getFileName());
        fileInfo.setFid(nasList.get(currentPosition).getFid());
        fileInfo.setFileSize(nasList.get(currentPosition).getFileSize());
        fileInfo.setFileType(nasList.get(currentPosition).getFileType());
        fileInfo.setRealName(nasList.get(currentPosition).getRealName());
        fileInfo.setOriginPath(nasList.get(currentPosition).getOriginPath());
        selectedFileList.add(fileInfo);
        return selectedFileList;
    }
}
