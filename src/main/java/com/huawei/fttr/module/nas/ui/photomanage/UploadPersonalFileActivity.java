/*
 * Lets the user pick local photos and videos, grouped by bucket, and send the chosen ones to the
 * album passed in the launching intent. The `onCreate` method reads the intent extras, builds the
 * grid adapter and registers observers. Once the repository's grouped LiveData fills
 * `nasFilesByAlbum`, `updateData` picks the list for the current bucket and hands it to the
 * adapter; when the backup switch is on, that list is cut down to files not yet backed up. The
 * confirm button runs `checkAndUpload`, then `uploadToAlbum` and finally `addFilesToAlbum`, which
 * starts the transfer and closes the screen. Selection counts and the list handed to the preview
 * screen live in the `UploadDataShare` singleton, which `onDestroy` resets.
 */
package com.huawei.fttr.module.nas.ui.photomanage;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;

import androidx.activity.result.ActivityResult;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.fttr.module.nas.R;
import com.huawei.fttr.module.nas.NasUtil.ExceptionTipUtil;
import com.huawei.fttr.module.nas.NasUtil.http.HttpConfigurator;
import com.huawei.fttr.module.nas.NasUtil.permissions.PermissionUtils;
import com.huawei.fttr.module.nas.NasUtil.scroll.ScrollControllerBuilder;
import com.huawei.fttr.module.nas.model.EventId;
import com.huawei.fttr.module.nas.model.NasFile;
import com.huawei.fttr.module.nas.model.database.entity.AlbumEntity;
import com.huawei.fttr.module.nas.model.database.entity.UploadAlbumEntity;
import com.huawei.fttr.module.nas.model.nasreport.NasUsedReportModel;
import com.huawei.fttr.module.nas.ui.BaseActivity;
import com.huawei.fttr.module.nas.ui.views.CustomSpinner;
import com.huawei.fttr.module.nas.viewmodel.UploadDataShare;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import unnamed.AlbumApi;
import unnamed.ApModeChecker;
import unnamed.LocalizedDateUtil;
import unnamed.StorageDialogUtil;
import unnamed.EventBus;
import unnamed.LocalMediaRepository;
import unnamed.LogUtils;
import unnamed.MediaDataUtil;
import unnamed.MediaUploadLayoutBinding;
import unnamed.NasCommonDialog;
import unnamed.NasDialogUtil;
import unnamed.NasPreloadPermission;
import unnamed.PhotoBackupViewModel;
import unnamed.PhotoItemTouchListener;
import unnamed.ProgressListener;
import unnamed.SelectionManager;
import unnamed.SimpleClickListener;
import unnamed.StatusBarUtil;
import unnamed.TabLayoutHelper;
import unnamed.NasThreadUtil;
import unnamed.NasToastUtil;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.activity.result.ActivityResultLauncher;

/**
 * UploadPersonalFileActivity 类
 * 主要实现选择本地文件添加上传的入口
 */
public class UploadPersonalFileActivity extends BaseActivity {
    /**
     * Log tag used by every `LogUtils` call in this activity.
     */
    private static final String TAG = "UploadPersonalFileActivity";

    /**
     * Request code for the preview screen; `onActivityResult` reloads the grid only for this code
     * together with `RESULT_OK`.
     */
    private static final int REQUEST_CODE_CONFIRM = 11;

    /**
     * Maps raw bucket keys to localized labels; `getDisplayName` reads it forward and
     * `findBucketKey` reads it in reverse, so the spinner can show labels while lookups use keys.
     */
    private Map<String, String> bucketDisplayNames = new HashMap<>();

    /**
     * Height of the album picker sheet in dp, converted to pixels in `showAlbumDialog`.
     */
    private static final int DIALOG_HEIGHT_DP = 615;

    /**
     * Time the confirm button stays disabled after a tap, so a fast second tap cannot start a
     * second upload.
     */
    private static final int CLICK_DELAY_MS = 1000;

    private MediaUploadLayoutBinding binding;

    private UploadAlbumListAdapter albumListAdapter;

    private ArrayAdapter spinnerAdapter;

    private PhotoManageAdapter fileAdapter;

    private Dialog albumDialog;

    private AlbumEntity albumEntity;

    private UploadDataShare uploadDataShare;

    /**
     * Size of the list last given to the adapter, or 0 when that list was empty; the task-count
     * observer compares against it to decide whether everything is selected.
     */
    private int totalItemCount;

    /**
     * Holds the shown label of the bucket, not its key; it is set to an empty string when an
     * upload album is chosen, so later key lookups find no local group.
     */
    private String currentAlbum;

    /**
     * Read from the intent and defaults to 0; `returnToIndexPage` navigates only when it is 100.
     */
    private int pageFlag;

    /**
     * Bucket key to files, filled only by the repository observer; it stays null until the first
     * non-null emission.
     */
    private Map<String, List<NasFile>> nasFilesByAlbum;

    /**
     * Mirrors the select-all icon, and is changed both by the user's tap and by the task-count
     * observer.
     */
    private boolean selectAllChecked;

    /**
     * Starts true, and the switch listener acts only when the reported state differs from it, so a
     * callback repeating the same state causes no reload.
     */
    private boolean autoBackupEnabled = true;

    /**
     * Holds subscriptions from the album-info request and is cleared in `onDestroy`, so a late
     * reply is dropped.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void onCreate(@androidx.annotation.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Steps run in a fixed order: `initViews` wires the adapter before data can arrive, and
        // `initBucketNames` fills the label map before `getDisplayName` below reads it.
        HttpConfigurator.configure(false);
        LocalizedDateUtil.refreshDateCache();
        StatusBarUtil.setStatusBarColor(this, R.color.nasTextNormalColor);
        getWindow().setNavigationBarColor(getColor(R.color.nasTextNormalColor));
        binding = MediaUploadLayoutBinding.inflate(LayoutInflater.from(this), null, false);
        setContentView(binding.getRoot());
        Intent intent = getIntent();
        // A null album hides the backup switch in `initViews` and makes `uploadToAlbum` stop with
        // an error log.
        albumEntity = intent.getParcelableExtra("albumEntity");
        pageFlag = intent.getIntExtra("pageFlag", 0);
        uploadDataShare = UploadDataShare.getInstance();
        uploadDataShare.setShareEnabled(false);
        fileAdapter = new PhotoManageAdapter(this);
        // The touch helper turns taps and drag ranges into `toggleItemSelection` calls on the same
        // adapter.
        fileAdapter.attachTouchListener(createSelectionHelper(), binding.rvBackup);
        initViews();
        initBucketNames();
        // A video-only album starts on the video bucket and hides the spinner, so no other bucket
        // can be picked; any other case starts on all photos.
        if (albumEntity != null && albumEntity.isAllVideoAlbum()) {
            currentAlbum = getDisplayName("\0LOCAL_VIDEO_NASFILE");
            binding.albumSpinner.setVisibility(View.GONE);
        } else {
            currentAlbum = getDisplayName("\0LOCAL_ALL_PHOTO_NASFILE");
        }
        setListeners();
        // The backup guide dialog is shown only when the caller asked for it and
        // `showAutoBackupDialogIfNeeded` finds auto backup off.
        if (intent.getBooleanExtra("needShowAutoBackupDialog", false)) {
            showAutoBackupDialogIfNeeded();
        }
    }

    @Override
    public void onDestroy() {
        // Tears down in order: subscriptions first, so no callback touches the adapter after it is
        // detached, then the shared singleton is reset so the next launch starts empty.
        disposables.clear();
        UploadDataShare.getDisposables().clear();
        fileAdapter.clearSelection();
        fileAdapter.detachActivity();
        uploadDataShare.reset();
        LocalMediaRepository.getInstance().clearTypeUpdateFlag();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // While uploads are running, back only clears the selection and the screen stays open;
        // otherwise it may navigate to the index page and then closes.
        if (uploadDataShare.hasUploadingTasks()) {
            fileAdapter.clearSelection();
        } else {
            returnToIndexPage();
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Asks the repository to reload only in AP mode with storage permission already granted.
        if (ApModeChecker.isApMode() && NasPreloadPermission.getInstance().hasStoragePermission()) {
            LocalMediaRepository.getInstance().refreshIfEmpty();
        }
    }

    private void setupDebouncedClick() {
        binding.confirmButton.setOnClickListener(new SimpleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The button is disabled before `checkAndUpload` and re-enabled 1000 ms later on
                // the main thread, whichever path the upload check takes.
                binding.confirmButton.setEnabled(false);
                checkAndUpload();
                new Handler().postDelayed(() -> binding.confirmButton.setEnabled(true), CLICK_DELAY_MS);
            }
        });
    }

    /**
     * Registered as a field initializer because result launchers must be registered before the
     * activity is started.
     */
    private final ActivityResultLauncher<Intent> permissionLauncher =
            registerForActivityResult(
                    new ActivityResultContracts.StartActivityForResult(),
                    this::onPermissionResult);

    @Override
    @androidx.annotation.RequiresApi(api = Build.VERSION_CODES.R)
    public void onActivityResult(int requestCode, int resultCode, @androidx.annotation.Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The preview screen works on the shared LiveData list set just before it was launched, so
        // on success the grid is reloaded from that list to pick up its changes.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_CONFIRM) {
            if (fileAdapter != null) {
                fileAdapter.setFiles(uploadDataShare.getNasFilesLiveData().getValue());
            }
        }
    }

    private void onPermissionResult(ActivityResult result) {
        // Closes the screen only for an OK result that carries data with `hasPermission` false; a
        // cancelled result or one without data leaves it open.
        if (result.getResultCode() == Activity.RESULT_OK) {
            if (result.getData() != null) {
                boolean hasPermission = result.getData().getBooleanExtra("hasPermission", false);
                LogUtils.info(TAG, "hasPermission:" + hasPermission);
                if (!hasPermission) {
                    finish();
                }
            }
        }
    }

    /**
     * Clears the flag, the icon and the adapter's selection together, so the three stay in step
     * after a switch toggle.
     */
    private void resetSelection() {
        selectAllChecked = false;
        binding.ivSelectAll.setImageResource(R.drawable.ic_public_selectall);
        fileAdapter.selectAll(false);
    }

    private void initBucketNames() {
        // Observers are registered before loading starts; LiveData delivers only once the activity
        // is started, by which time the label map below is filled.
        observeData();
        PhotoBackupViewModel.getInstance().loadAlbums();
        PermissionUtils.checkAndLaunch(10, permissionLauncher);
        bucketDisplayNames.put("\0LOCAL_ALL_PHOTO_NASFILE", getString(R.string.all_photo));
        bucketDisplayNames.put("\0LOCAL_VIDEO_NASFILE", getString(R.string.nas_video));
        bucketDisplayNames.put("Camera", getString(R.string.album_camera));
        bucketDisplayNames.put("Download", getString(R.string.album_download));
        bucketDisplayNames.put("Screen recordings", getString(R.string.album_screenrecord));
        bucketDisplayNames.put("Screenshots", getString(R.string.album_screenshot));
    }

    private void initViews() {
        RecyclerView recyclerView = binding.rvBackup;
        // Tapping to full screen copies the adapter's current list into the shared LiveData and
        // stores the position; `UploadConfirmActivity` is then launched with
        // `REQUEST_CODE_CONFIRM`.
        fileAdapter.setFullScreenListener(position -> {
            uploadDataShare.getNasFilesLiveData().setValue(fileAdapter.getFileList());
            uploadDataShare.setPosition(position);
            startActivityForResult(new Intent(this, UploadConfirmActivity.class), REQUEST_CODE_CONFIRM);
        });

        new ScrollControllerBuilder(binding.rvBackup)
                .useDefaultStyle().build();
        fileAdapter.setupRecyclerView(recyclerView, albumEntity != null);
        recyclerView.setAdapter(fileAdapter);
        String albumName = albumEntity != null ? albumEntity.getAlbumName() : null;
        binding.tvAlbumName.setText(albumName);
        // Without a target album the backup switch is hidden and the adapter is told to hide
        // unbacked items.
        if (albumEntity == null) {
            binding.backupSwitch.setVisibility(View.GONE);
            fileAdapter.setHideUnbackup(true);
        }
        TabLayoutHelper.applyStyle(binding.tvSelectCount);
    }

    private void observeData() {
        LocalMediaRepository.getInstance().getTypeGroupedLiveData()
                .observe(this, nasFiles -> {
                    // Null emissions are ignored, so the last good map and grid stay in place.
                    if (nasFiles != null) {
                        nasFilesByAlbum = nasFiles;
                        updateData();
                    }
                });
        uploadDataShare.getTaskCountLiveData()
                .observe(this, nums -> {
                    binding.tvSelectCount.setText(String.format(
                            getString(R.string.nas_selected_upload_items_count), nums));
                    // With no items loaded the flag keeps its previous value; with 5 items and
                    // nums 5 it becomes true, and with nums 4 it becomes false.
                    if (totalItemCount != 0) {
                        selectAllChecked = nums == totalItemCount;
                    }
                    binding.ivSelectAll.setImageResource(
                            selectAllChecked ? R.drawable.ic_select_all_filled : R.drawable.ic_public_selectall);
                });
    }

    /**
     * Only an album launch shows the switch, so without an album the whole bucket is always
     * listed.
     */
    private boolean isAutoBackupEnabled() {
        if (albumEntity != null) {
            return binding.backupSwitch.isChecked();
        }
        return false;
    }

    private void setListeners() {
        binding.ivBack.setOnClickListener(this::onCancelClick);
        // 防抖
        setupDebouncedClick();
        binding.ivSelectAll.setOnClickListener(this::onSelectAllClick);
        // A real change clears the selection, reloads the bucket with or without backed-up files,
        // and records a usage event.
        binding.backupSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (autoBackupEnabled != isChecked) {  // 仅在状态变化时刷新UI
                autoBackupEnabled = isChecked;
                fileAdapter.clearSelection();
                resetSelection();
                updateData();
                NasUsedReportModel.recordNasUsed("fttrbox_add_backupswitch_click");
            }
        });
    }

    private void setupSpinnerListener() {
        binding.albumSpinner.setSpinnerEventsListener(new CustomSpinner.SpinnerEventsListener() {
            @Override
            public void onSpinnerOpened() {
                showAlbumDialog();
            }

            @Override
            public void onSpinnerClosed() {
            }
        });
    }

    private void showAlbumDialog() {
        // Returns early so a second spinner open cannot stack another sheet on a visible one.
        if (albumDialog != null && albumDialog.isShowing()) {
            return;
        }
        albumDialog = NasDialogUtil.createBottomDialogFromLayout(this, R.layout.nas_select_album_list_dialog, true);
        if (albumDialog != null) {
            Window window = albumDialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawableResource(R.drawable.nas_bg_dialog_white_top_corner);
                // The fixed dp height becomes pixels through display density; at density 3.0, 615
                // dp gives 1845 px.
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, DIALOG_HEIGHT_DP, getResources().getDisplayMetrics()));
                window.findViewById(R.id.close_album).setOnClickListener(v -> dismissAlbumDialog());
                window.findViewById(R.id.iv_close).setOnClickListener(v -> dismissAlbumDialog());
                RecyclerView recyclerView = window.findViewById(R.id.rc_album_list);
                recyclerView.setLayoutManager(new LinearLayoutManager(this));
                // The album adapter is created once and reused across openings, starting with the
                // all-photos entry of type 11 selected; `loadAlbumList` refreshes its contents on
                // each opening.
                if (albumListAdapter == null) {
                    albumListAdapter = new UploadAlbumListAdapter(this);
                    albumListAdapter.setOnAlbumClickListener(entity -> {
                        dismissAlbumDialog();
                        onAlbumSelected(entity);
                    });
                    albumListAdapter.setSelectedAlbum(new UploadAlbumEntity(getString(R.string.all_photo), 11));
                }
                recyclerView.setAdapter(albumListAdapter);
                loadAlbumList();
            }
        }
    }

    private void dismissAlbumDialog() {
        albumDialog.dismiss();
        // Both close buttons and an album tap come here, so the adapter's reset always follows the
        // dismiss.
        albumListAdapter.reset();
    }

    private PhotoItemTouchListener createSelectionHelper() {
        return new PhotoItemTouchListener(
                new PhotoItemTouchListener.SelectListener() {
                    @Override
                    public void onItemSelected(int position) {
                        fileAdapter.toggleItemSelection(position);
                    }

                    @Override
                    public void onRangeSelected(int start, int end) {
                        // The range is inclusive and each item is toggled, so items already
                        // selected in it become unselected; start 2 and end 4 toggle positions 2,
                        // 3 and 4.
                        for (int i = start; i <= end; i++) {
                            fileAdapter.toggleItemSelection(i);
                        }
                    }
                }
        );
    }

    private void returnToIndexPage() {
        // Only a launch with `pageFlag` 100 goes back to the index page at fragment 0; other
        // values just let `finish` close this screen.
        if (pageFlag == 100) {
            CommonIndexPageActivity.startAtFragment(this, 0);
        }
    }

    private void onCancelClick(View v) {
        // Unlike back, cancel always leaves, and only clears the selection first when uploads are
        // running.
        if (uploadDataShare.hasUploadingTasks()) {
            fileAdapter.clearSelection();
        }
        returnToIndexPage();
        finish();
    }

    private void updateData() {
        // If the selected album in the picker has type 2, the refresh is skipped and the grid
        // keeps what `onAlbumSelected` put there.
        if (albumListAdapter != null) {
            UploadAlbumEntity entity = albumListAdapter.getSelectedAlbum();
            if (entity != null) {
                if (entity.getAlbumType() == 2) {
                    LogUtils.info(TAG, "current is baby album and user select ai album to upload");
                    return;
                }
            }
        }

        List<NasFile> currentNasFiles;
        if (isAutoBackupEnabled()) {
            // 只取当前相簿中未备份的数据
            currentNasFiles = getFilesForAlbum(currentAlbum);
        } else {
            // 取当前相簿的全部数据
            String bucket = findBucketKey(currentAlbum);
            // The switch-off branch looks the key up directly; an unknown label falls back to
            // itself as the key and yields an empty list if absent.
            if (nasFilesByAlbum != null && nasFilesByAlbum.containsKey(bucket)) {
                currentNasFiles = nasFilesByAlbum.get(bucket);
            } else {
                currentNasFiles = Collections.emptyList();
            }
        }
        // `totalItemCount` tracks the list size so select-all can be detected; an empty or null
        // list sets it to 0 and logs an error.
        if (currentNasFiles != null && !currentNasFiles.isEmpty()) {
            this.totalItemCount = currentNasFiles.size();
        } else {
            totalItemCount = 0;
            LogUtils.error(TAG, "updateData error emptyData mCurrentAlbum:" + currentAlbum
                    + " isUnbackup:" + isAutoBackupEnabled());
        }
        LogUtils.info(TAG, "updateData mCurrentAlbum:" + currentAlbum + " isUnbackup:" + isAutoBackupEnabled());
        fileAdapter.setFiles(currentNasFiles);
        // Called on every refresh, but `setupAlbumSpinner` builds the spinner only once.
        setupAlbumSpinner();
    }

    private void onSelectAllClick(View v) {
        // Flips the local flag and pushes it to the adapter, whose task count then flows back
        // through the observer in `observeData`.
        selectAllChecked = !selectAllChecked;
        binding.ivSelectAll.setImageResource(
                selectAllChecked ? R.drawable.ic_select_all_filled : R.drawable.ic_public_selectall);
        fileAdapter.selectAll(selectAllChecked);
    }

    private void setupAlbumSpinner() {
        // Skipped for video-only albums, whose spinner is hidden, and once an adapter exists,
        // since `onAlbumSelected` replaces the adapter afterwards.
        if ((albumEntity != null && albumEntity.isAllVideoAlbum()) || spinnerAdapter != null) {
            return;
        }
        // The spinner holds a single item, the current label, because choosing happens in the
        // bottom sheet opened by the listener.
        List<String> spinnerItems = Arrays.asList(currentAlbum);
        this.spinnerAdapter = new ArrayAdapter<>(this, R.layout.upload_spinner_title, spinnerItems);
        this.spinnerAdapter.setDropDownViewResource(R.layout.upload_dropdown_item);
        binding.albumSpinner.setAdapter(spinnerAdapter);
        binding.albumSpinner.setOpenMode(1);
        setupSpinnerListener();
    }

    /**
     * This overload sets no `pageFlag`, so it reads as 0 and closing never navigates to the index
     * page.
     */
    public static void start(Context context, AlbumEntity albumEntity) {
        Intent intent = new Intent(context, UploadPersonalFileActivity.class);
        intent.putExtra("albumEntity", albumEntity);
        context.startActivity(intent);
    }

    public static void start(Context context, AlbumEntity albumEntity, int pageFlag) {
        Intent intent = new Intent(context, UploadPersonalFileActivity.class);
        intent.putExtra("albumEntity", albumEntity);
        intent.putExtra("pageFlag", pageFlag);
        context.startActivity(intent);
    }

    private void checkAndUpload() {
        NasUsedReportModel.recordNasUsed("fttrbox_add_confirm_click");
        List<NasFile> selected = SelectionManager.getSelectedFiles(fileAdapter.getFileList());
        // The exception-tip check runs after the selection is read but before any empty check, and
        // ends the attempt when it reports a problem.
        if (ExceptionTipUtil.handleExceptionTip(this)) {
            return;
        }
        if (selected.isEmpty()) {
            NasToastUtil.show(R.string.select_share_tip);
            return;
        }
        // When only some selected files pass `filterUploadable`, a confirm dialog must be accepted
        // before the remainder is uploaded; when none pass, a toast is shown and nothing is
        // uploaded.
        List<NasFile> filteredList = SelectionManager.filterUploadable(selected);
        if (filteredList.isEmpty()) {
            NasToastUtil.show(R.string.select_too_long_medium);
            return;
        }
        if (filteredList.size() != selected.size()) {
            StorageDialogUtil.showConfirmDialog(this, getString(R.string.select_too_long_title),
                    getString(R.string.select_not_long_medium), R.string.confirm, R.string.nas_cancel,
                    new NasCommonDialog.OnClickResultCallback() {
                        @Override
                        public void onConfirm() {
                            uploadFiles(filteredList);
                        }
                    });
            return;
        }
        uploadFiles(filteredList);
    }

    private void uploadFiles(List<NasFile> filteredList) {
        uploadToAlbum(filteredList);
    }

    // 根据相簿显示名查询本地数据并过滤出未备份的数据
    private List<NasFile> getFilesForAlbum(String album) {
        // A null label or a map not yet loaded gives an empty list; otherwise files whose origin
        // path the repository already knows are dropped, so 10 files with 3 known paths leave 7.
        if (album == null || nasFilesByAlbum == null) {
            return Collections.emptyList();
        }
        String bucket = findBucketKey(album);
        List<NasFile> rawFiles = nasFilesByAlbum.get(bucket);
        if (rawFiles == null) {
            return Collections.emptyList();
        }
        return rawFiles.stream()
                .filter(file -> !LocalMediaRepository.getInstance().isLocalPathKnown(file.originPath))
                .collect(Collectors.toList());
    }

    private String getDisplayName(String originalName) {
        // Unknown keys come back unchanged, so `Camera` shows its localized label while `Pictures`
        // shows as `Pictures`.
        return bucketDisplayNames.getOrDefault(originalName, originalName);
    }

    private String findBucketKey(String displayName) {
        String key = displayName;
        // Reverse lookup by label; the first matching entry in hash order wins, and with no match
        // the label itself is used as the key.
        for (Map.Entry<String, String> entry : bucketDisplayNames.entrySet()) {
            if (displayName.equals(entry.getValue())) {
                key = entry.getKey();
                break;
            }
        }
        return key;
    }

    private void onAlbumSelected(UploadAlbumEntity selected) {
        // Rebuilds the spinner with the chosen name, and hides the switch for type 2 while keeping
        // its layout space.
        List<String> spinnerItems = Arrays.asList(selected.getAlbumName());
        spinnerAdapter = new ArrayAdapter<>(this, R.layout.upload_spinner_title, spinnerItems);
        binding.albumSpinner.setAdapter(spinnerAdapter);
        binding.backupSwitch.setVisibility(selected.getAlbumType() == 2
                ? View.INVISIBLE : View.VISIBLE);
        // 切换相册时清除之前的选择状态
        fileAdapter.clearSelection();
        // Type 11 entries come from local buckets, so the label is stored and the normal refresh
        // applies the switch filter; other types show their own file list directly.
        if (selected.getAlbumType() == 11) {
            currentAlbum = selected.getAlbumName();
            updateData();
        } else {
            currentAlbum = "";
            fileAdapter.setFiles(selected.getNasFiles());
        }
        // The picker's selection is updated after the grid has been refilled.
        albumListAdapter.setSelectedAlbum(selected);
    }

    private void addFilesToAlbum(List<NasFile> filteredList) {
        // For album id 0, when none of the files needs syncing, the screen closes with a success
        // toast and no upload is queued.
        if (!hasPendingUploads(filteredList) && albumEntity.getAlbumId() == 0) {
            finish();
            NasToastUtil.show(R.string.add_transfer_success_new);
            return;
        }
        // Queues the transfer through the shared singleton, then clears the selection so the task
        // count drops back.
        uploadDataShare.uploadToAlbum(filteredList, albumEntity.getAlbumId(),
                albumEntity.getAlbumName(), false, "");
        fileAdapter.clearSelection();
        // 存在未备份的文件时返回成功结果，否则提示没有可备份的文件
        if (filteredList.stream().anyMatch(item -> !LocalMediaRepository.getInstance().
                isLocalPathKnown(item.getOriginPath()))) {
            setResult(RESULT_OK, new Intent());
        } else {
            NasToastUtil.show(R.string.nas_add_transfer_no_unbackup_tips);
        }
        returnToIndexPage();
        finish();
    }

    private boolean hasPendingUploads(List<NasFile> selected) {
        return UploadDataShare.filterNotSynced(selected).size() > 0;
    }

    private void uploadToAlbum(List<NasFile> filteredList) {
        AlbumEntity albumEntity = this.albumEntity;
        if (albumEntity == null) {
            LogUtils.error(TAG, "upload file album data is null");
            return;
        }
        // Album id 0 skips the server check; other ids are first confirmed through
        // `AlbumApi.getAlbumInfo`.
        if (albumEntity.getAlbumId() == 0) {
            addFilesToAlbum(filteredList);
            return;
        }
        AlbumApi.getAlbumInfo(albumEntity.getAlbumId())
                .subscribe(new SingleObserver<AlbumEntity>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onSuccess(@NonNull AlbumEntity getAlbumEntity) {
                        if (getAlbumEntity != null) {
                            // The reply is moved to the main thread before it touches views or
                            // finishes the activity.
                            NasThreadUtil.runOnMain(() -> {
                                // An id of 0 from the server means the target album is gone: a
                                // delete event is posted, local album data is removed in the
                                // background, and the user is told.
                                if (getAlbumEntity.getAlbumId() != 0) {
                                    addFilesToAlbum(filteredList);
                                } else {
                                    // 提醒用户相册已被删除
                                    EventBus.getInstance().post(EventId.DELETE_ALBUM,
                                            MediaDataUtil.createTaskResult(true,
                                                    UploadPersonalFileActivity.this.albumEntity.getAlbumId(), 0L));
                                    NasThreadUtil.runInBackground(() -> MediaDataUtil.deleteAlbumData(
                                            UploadPersonalFileActivity.this.albumEntity.getAlbumId()));
                                    NasToastUtil.showText(getString(R.string.target_album_deleted));
                                }
                            });
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // A failed lookup uploads nothing and shows the error as a toast.
                        LogUtils.exception(TAG, "albumGetInfo error", e);
                        NasToastUtil.showError(e);
                    }
                });
    }

    private void loadAlbumList() {
        // Local buckets are always listed; upload albums are fetched only when the target album
        // has type 1, and are otherwise set to empty.
        albumListAdapter.setLocalAlbums(buildAlbumEntities());
        if (albumEntity == null || albumEntity.getAlbumType() != 1) {
            albumListAdapter.setUploadAlbums(Collections.emptyList());
            return;
        }
        NasThreadUtil.runInBackground(() -> {
            // Upload albums are read off the main thread, then handed to the adapter on the main
            // thread.
            List<UploadAlbumEntity> entities = uploadDataShare.getUploadAlbums();
            NasThreadUtil.runOnMain(() -> albumListAdapter.setUploadAlbums(entities));
        });
    }

    private List<UploadAlbumEntity> buildAlbumEntities() {
        List<UploadAlbumEntity> entities = new ArrayList<>();
        // Builds one type-11 entry per bucket with its file count, and marks it current when its
        // label equals `currentAlbum`.
        for (Map.Entry<String, List<NasFile>> entry : nasFilesByAlbum.entrySet()) {
            boolean isCurrent = getDisplayName(entry.getKey()).equals(currentAlbum);
            entities.add(new UploadAlbumEntity(
                    entry.getValue(),
                    getDisplayName(entry.getKey()),
                    entry.getValue().size(),
                    isCurrent,
                    11));
        }
        return entities;
    }

    private void showAutoBackupDialogIfNeeded() {
        // This can run from `onCreate`, so a finishing or destroyed activity only logs and shows
        // nothing.
        if (isDestroyed() || isFinishing()) {
            LogUtils.error(TAG, "activity is destroyed");
            return;
        }
        // The guide dialog appears only when photo auto backup is off.
        boolean isBackupIng = PhotoBackupViewModel.isPhotoAutoBackupEnabled();
        if (isBackupIng) {
            return;
        }
        showAutoBackupDialog();
    }

    private void showAutoBackupDialog() {
        NasDialogUtil.showBackupGuideDialog(this, R.layout.nas_auto_backup_dialog);
    }
}
