/*
 * Shows the local photos and videos that can be released, lets the user choose which categories
 * and files to delete, and deletes them. Local media is loaded into the shared
 * SpaceReleaseDataShare, on a worker thread on first entry or whenever the permission-gated media
 * LiveData emits. categorizeFiles then marks every file selected, splits images from other files
 * into map entries 1 and 2, and refreshUi binds each section from that map. Edit buttons hand one
 * type's content to SelectReleaseFileActivity, and its RESULT_OK makes this page re-read the map.
 * The release button confirms, deletes the checked sections' files and finishes after a delay;
 * onDestroy clears selection flags and resets the shared state.
 */
package com.huawei.fttr.module.nas.ui.appservice.spacerelease;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import androidx.activity.result.ActivityResult;

import com.huawei.fttr.module.nas.NasUtil.FileManageUtil;
import com.huawei.fttr.module.nas.NasUtil.permissions.PermissionUtils;
import com.huawei.fttr.module.nas.R;
import com.huawei.fttr.module.nas.model.NasFile;
import com.huawei.fttr.module.nas.model.entity.SpaceReleaseContent;
import com.huawei.fttr.module.nas.model.nasreport.NasUsedReportModel;
import com.huawei.fttr.module.nas.model.transfer.TransferModel;
import com.huawei.fttr.module.nas.ui.BaseActivity;
import com.huawei.fttr.module.nas.ui.albummanage.MoveFileDialog;
import com.huawei.fttr.module.nas.ui.share.GridLayoutMgr;
import com.huawei.fttr.module.nas.viewmodel.SpaceReleaseDataShare;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;

import androidx.activity.result.contract.ActivityResultContracts;
import androidx.activity.result.ActivityResultLauncher;
import unnamed.AppDialog;
import unnamed.LocalizedDateUtil;
import unnamed.FileNameUtil;
import unnamed.LocalMediaRepository;
import unnamed.LogUtils;
import androidx.annotation.Nullable;
import unnamed.PreferenceStore;
import unnamed.SelectionManager;
import unnamed.SizeFormatter;
import unnamed.StatusBarUtil;
import unnamed.TabLayoutHelper;
import unnamed.NasThreadUtil;
import unnamed.NasToastUtil;
import unnamed.ReleasePreviewAdapter;
import unnamed.SpaceReleaseManageBinding;

/**
 * 本地空间清理页面
 * 展示可释放的照片和视频，支持删除已选文件
 */
public class SpaceReleaseManageActivity extends BaseActivity {
    public static final String TAG = "SpaceReleaseManageActivity";

    /**
     * A RESULT_OK for this code reloads through loadData; REQUEST_CODE_SELECT instead rebinds from
     * the map.
     */
    public static final int REQUEST_CODE_REFRESH = 1000;
    public static final int REQUEST_CODE_SELECT = 2000;

    /**
     * photoSize, videoSize and the SelectCount fields hold the totals stored in each map entry.
     * photoSelectedSize, photoCount and their video counterparts hold what is shown, counted and
     * deleted, narrowed to older selected files when the remain-month switch is on.
     */
    public long photoSize;
    public long videoSize;
    public int photoSelectCount;
    public int videoSelectCount;
    public long photoSelectedSize;
    public int photoCount;
    public long videoSelectedSize;
    public int videoCount;
    public SpaceReleaseManageBinding binding;
    public ReleasePreviewAdapter photoAdapter;
    public ReleasePreviewAdapter videoAdapter;

    /**
     * Registered in a field initializer, so the launcher exists before the activity starts, as
     * androidx requires; results go to onPermissionActivityResult.
     */
    public final ActivityResultLauncher<Intent> permissionLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            this::onPermissionActivityResult);

    public SpaceReleaseDataShare dataShare;
    /**
     * allFiles and videoFiles are each type's full list from the map. photoFiles and
     * videoFilesSelected are the lists the delete step takes: the same full lists, or their older
     * selected files when the switch is on.
     */
    public List<NasFile> allFiles;
    public List<NasFile> photoFiles;
    public List<NasFile> videoFiles;
    public List<NasFile> videoFilesSelected;

    /**
     * Columns in both preview grids.
     */
    public static final int GRID_SPAN_COUNT = 4;


    /**
     * There are three entry paths. Before any query, media is loaded on a worker thread and shown
     * with the queried flag set. When the data share asks for a second show, the stored files are
     * shown again without setting that flag, and the request is cleared. Otherwise the existing
     * map is rebound.
     */
    private void loadData() {
        photoFiles = new ArrayList<>();
        videoFilesSelected = new ArrayList<>();
        if (!dataShare.isQueryReleaseInfo()) {
            NasThreadUtil.execute(() -> {
                dataShare.setSecondShowSpaceManage(false);
                loadLocalFiles();
                // The list is shown on the main thread: views may only be touched there.
                NasThreadUtil.runOnMain(() -> showFiles(dataShare.getSelectedFiles(), true));
            });
        } else if (dataShare.isSecondShowSpaceManage()) {
            showFiles(dataShare.getSelectedFiles(), false);
            dataShare.setSecondShowSpaceManage(false);
        } else {
            refreshUi();
        }
    }

    private void onBackClick(View view) {
        finish();
    }

    /**
     * Records the event, recomputes the release button from both checkbox states and stores the
     * photo checkbox for bindPhotoSection to restore.
     */
    private void onPhotoSelectClick(View view) {
        NasUsedReportModel.recordNasUsed("fttrbox_photo_select_click");
        updateReleaseButton(getSelectedSize());
        PreferenceStore.getInstance().putBoolean("IS_PHOTO_ALL_SELECTED", binding.photoCheckBox.isChecked());
    }

    /**
     * Video counterpart of onPhotoSelectClick, storing the video checkbox state.
     */
    private void onVideoSelectClick(View view) {
        NasUsedReportModel.recordNasUsed("fttrbox_video_select_click");
        updateReleaseButton(getSelectedSize());
        PreferenceStore.getInstance().putBoolean("IS_VIDEO_ALL_SELECTED", binding.videoCheckBox.isChecked());
    }

    private void onPhotoEditClick(View view) {
        NasUsedReportModel.recordNasUsed("fttrbox_photo_edit_click");
        // Passes every photo of the map entry, not the narrowed photoFiles, so the select page can
        // show both age groups. postValue delivers on the main thread later, and the select page
        // receives this latest value once it observes.
        dataShare.getReleaseContentLiveData()
                .postValue(new SpaceReleaseContent(1, photoSize,
                        photoSelectCount, allFiles));
        dataShare.selectFiles(allFiles);
        openSelectPage();
    }

    private void onVideoEditClick(View view) {
        NasUsedReportModel.recordNasUsed("fttrbox_video_edit_click");
        // Same hand-off as onPhotoEditClick, with type 2 and the full video list.
        dataShare.getReleaseContentLiveData()
                .postValue(new SpaceReleaseContent(2, videoSize,
                        videoSelectCount, videoFiles));
        dataShare.selectFiles(videoFiles);
        openSelectPage();
    }

    private void onConfirmClick(View view) {
        showConfirmDialog();
    }

    private void onPermissionActivityResult(ActivityResult result) {
        // Only a RESULT_OK carrying data reaches onPermissionResult, and a missing hasPermission
        // extra counts as false.
        if (result.getResultCode() == RESULT_OK && result.getData() != null) {
            onPermissionResult(result.getData().getBooleanExtra("hasPermission", false));
        }
    }

    public final int getSelectedCount() {
        // Adds each type's shown count only when its checkbox is checked: photos checked with 5
        // and videos unchecked with 3 give 5.
        return countIfChecked(binding.photoCheckBox.isChecked(), photoCount)
                + countIfChecked(binding.videoCheckBox.isChecked(), videoCount);
    }

    public final int countIfChecked(boolean selected, int count) {
        return selected ? count : 0;
    }

    /**
     * Same rule for sizes: a checked photo section of 10 MB plus an unchecked video section gives
     * 10 MB.
     */
    public final long getSelectedSize() {
        return sizeIfChecked(binding.photoCheckBox.isChecked(), photoSelectedSize)
                + sizeIfChecked(binding.videoCheckBox.isChecked(), videoSelectedSize);
    }

    public final long sizeIfChecked(boolean selected, long size) {
        return selected ? size : 0;
    }

    private void initLists() {
        // Each grid gets its own layout manager, which is also passed to its adapter, because a
        // layout manager can serve only one RecyclerView.
        GridLayoutMgr photoLayoutMgr = new GridLayoutMgr(this, GRID_SPAN_COUNT);
        GridLayoutMgr videoLayoutMgr = new GridLayoutMgr(this, GRID_SPAN_COUNT);
        photoAdapter = new ReleasePreviewAdapter(this, photoLayoutMgr);
        videoAdapter = new ReleasePreviewAdapter(this, videoLayoutMgr);

        binding.photoRecyclerView.setLayoutManager(photoLayoutMgr);
        binding.photoRecyclerView.setAdapter(photoAdapter);
        binding.videoRecyclerView.setLayoutManager(videoLayoutMgr);
        binding.videoRecyclerView.setAdapter(videoAdapter);
        binding.backButton.setOnClickListener(this::onBackClick);
        TabLayoutHelper.applyTextStyle(binding.titleText);
    }

    /**
     * Setting the queried flag makes later loadData calls skip the load. A null or empty list
     * shows the empty view and returns before any preference is written. Otherwise both
     * all-selected flags are cleared and remain-month is turned on before categorizing.
     */
    public final void showFiles(List<NasFile> selectedFiles, boolean isQueryReleaseInfo) {
        if (isQueryReleaseInfo) {
            dataShare.setQueryReleaseInfo(true);
        }
        boolean isFilesEmpty = selectedFiles == null || selectedFiles.isEmpty();
        binding.emptyView.setVisibility(isFilesEmpty ? View.VISIBLE : View.GONE);
        binding.contentLayout.setVisibility(isFilesEmpty ? View.GONE : View.VISIBLE);
        if (isFilesEmpty) {
            LogUtils.logInfo(TAG, "file list is empty");
            return;
        }

        PreferenceStore.getInstance().putBoolean("IS_PHOTO_ALL_SELECTED", false);
        PreferenceStore.getInstance().putBoolean("IS_VIDEO_ALL_SELECTED", false);
        PreferenceStore.getInstance().putBoolean("IS_REMAIN_MONTH_SELECTED", true);

        categorizeFiles(selectedFiles);
    }

    public final void updateReleaseButton(long size) {
        // A zero size greys out and disables the button. The text recomputes count and size from
        // the checkboxes rather than using the argument.
        boolean isReleaseBtnGray = (size == 0);
        binding.releaseButton.setAlpha(isReleaseBtnGray ? 0.29f : 1f);
        binding.releaseButton.setEnabled(!isReleaseBtnGray);

        binding.releaseButton.setText(String.format(Locale.ENGLISH, getString(R.string.speace_release_text),
                getSelectedCount(), SizeFormatter.formatSize(getSelectedSize())));
    }

    private void bindListeners() {
        binding.photoCheckBox.setOnClickListener(this::onPhotoSelectClick);
        binding.videoCheckBox.setOnClickListener(this::onVideoSelectClick);
        binding.photoEditButton.setOnClickListener(this::onPhotoEditClick);
        binding.videoEditButton.setOnClickListener(this::onVideoEditClick);
        // categorizeFiles reselects every file and rebuilds both map entries, so selections edited
        // on the select page are replaced. postState then triggers that page's state observer.
        binding.remainMonthSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            PreferenceStore.getInstance().putBoolean("IS_REMAIN_MONTH_SELECTED", isChecked);
            categorizeFiles(dataShare.getSelectedFiles());
            dataShare.postState(isChecked);
        });
        binding.releaseButton.setOnClickListener(this::onConfirmClick);
    }

    /**
     * start SpaceReleaseManageActivity
     *
     * @param context context
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, SpaceReleaseManageActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColor(this, R.color.nas_textNormalColor);
        binding = SpaceReleaseManageBinding.inflate(LayoutInflater.from(this), null, false);
        setContentView(binding.getRoot());
        dataShare = SpaceReleaseDataShare.getInstance();
        // Counts are still 0 here because nothing has been bound yet.
        binding.releaseButton.setText(String.format(Locale.ENGLISH, getString(R.string.speace_release_text),
                photoSelectCount + videoSelectCount, SizeFormatter.formatSize(0L)));
        initLists();
        loadData();
        bindListeners();
        // Runs the permission check keyed to Build.VERSION_CODES.R; any result comes back through
        // permissionLauncher.
        PermissionUtils.checkAndLaunch(Build.VERSION_CODES.R, permissionLauncher);
    }

    @Override
    public void onDestroy() {
        FileManageUtil.getDisposables().clear();
        super.onDestroy();
        // Clears the selection flag on every shared file before the data share is reset.
        List<NasFile> selectedFiles = dataShare.getSelectedFiles();
        for (NasFile file: selectedFiles) {
            file.setSelected(false);
        }
        dataShare.reset();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.logInfo(TAG, "requestCode: " + requestCode);
        // Only RESULT_OK is handled. A select-page result rebinds from the map, and a refresh
        // result reloads through loadData.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_REFRESH) {
                loadData();
            } else if (requestCode == REQUEST_CODE_SELECT) {
                refreshUi();
            }
        }
    }

    public final void refreshUi() {
        Map<Integer, SpaceReleaseContent> releaseContentMap = dataShare.getReleaseContentMap();
        // A null or empty map hides both sections and shows the empty view, leaving the release
        // button as it was.
        if (releaseContentMap == null || releaseContentMap.isEmpty()) {
            binding.photoSection.setVisibility(View.GONE);
            binding.videoSection.setVisibility(View.GONE);
            binding.emptyView.setVisibility(View.VISIBLE);
            return;
        }
        bindPhotoSection(releaseContentMap);
        bindVideoSection(releaseContentMap);
        updateReleaseButton(getSelectedSize());
    }

    public final void bindPhotoSection(Map<Integer, SpaceReleaseContent> releaseContentMap) {
        SpaceReleaseContent photoContent = releaseContentMap.get(1);
        // The section is hidden when entry 1 is absent, null or has no files. The fields are reset
        // first so a hidden section contributes zero to the button totals.
        boolean isPhotoEmpty = !releaseContentMap.containsKey(1)
                || photoContent == null || photoContent.getFileList().isEmpty();
        binding.photoSection.setVisibility(isPhotoEmpty ? View.GONE : View.VISIBLE);
        photoSize = 0L;
        photoSelectCount = 0;
        allFiles = new ArrayList<>();
        photoFiles = new ArrayList<>();
        photoSelectedSize = 0L;
        photoCount = 0;
        if (!isPhotoEmpty) {
            photoSize = photoContent.getSelectFileSize();
            allFiles = photoContent.getFileList();
            photoSelectCount = photoContent.getSelectCount();
            photoFiles = allFiles;
            photoSelectedSize = photoSize;
            photoCount = photoSelectCount;
            // With the switch on, only files older than thirty days that pass filterSelected are
            // kept, and count and size are recomputed from them. For example, an old 2 MB photo
            // and a recent 3 MB photo give a count of 1 and 2 MB.
            if (binding.remainMonthSwitch.isChecked()) {
                photoFiles = allFiles.stream()
                        .filter(file -> file.getModifyTime() < LocalizedDateUtil.thirtyDaysAgoMillis())
                        .collect(Collectors.toList());
                photoFiles = SelectionManager.filterSelected(photoFiles);
                photoCount = photoFiles.size();
                photoSelectedSize = 0;
                for (NasFile file : photoFiles) {
                    photoSelectedSize += file.getFileSize();
                }
            }
            // A section whose shown count is 0 shows its own empty view instead of the grid.
            binding.photoEmptyView.setVisibility(photoCount == 0 ? View.VISIBLE : View.GONE);
            binding.photoListLayout.setVisibility(photoCount == 0 ? View.GONE : View.VISIBLE);
            binding.photoSizeText.setText(String.format(Locale.ENGLISH, getString(R.string.nas_count), photoCount)
                    + SizeFormatter.formatSize(photoSelectedSize));
            // Restores the state stored by onPhotoSelectClick or by the select page's confirm.
            binding.photoCheckBox.setChecked(PreferenceStore.getInstance().getBoolean("IS_PHOTO_ALL_SELECTED"));

            photoAdapter.setData(SelectionManager.filterSelected(photoFiles));
        }
    }

    public final void bindVideoSection(Map<Integer, SpaceReleaseContent> releaseContentMap) {
        SpaceReleaseContent videoContent = releaseContentMap.get(2);
        // Mirrors bindPhotoSection for map entry 2, filling videoFiles and videoFilesSelected.
        boolean isVideoEmpty = !releaseContentMap.containsKey(2)
                || videoContent == null || videoContent.getFileList().isEmpty();
        binding.videoSection.setVisibility(isVideoEmpty ? View.GONE : View.VISIBLE);
        videoSize = 0L;
        videoSelectCount = 0;
        videoFiles = new ArrayList<>();
        videoFilesSelected = new ArrayList<>();
        videoSelectedSize = 0L;
        videoCount = 0;
        if (!isVideoEmpty) {
            videoSize = videoContent.getSelectFileSize();
            videoFiles = videoContent.getFileList();
            videoSelectCount = videoContent.getSelectCount();
            videoFilesSelected = videoFiles;
            videoSelectedSize = videoSize;
            videoCount = videoSelectCount;
            // Same older-than-thirty-days narrowing as the photo section, with count and size
            // recomputed.
            if (binding.remainMonthSwitch.isChecked()) {
                videoFilesSelected = videoFiles.stream()
                        .filter(file -> file.getModifyTime() < LocalizedDateUtil.thirtyDaysAgoMillis())
                        .collect(Collectors.toList());
                videoFilesSelected = SelectionManager.filterSelected(videoFilesSelected);
                videoCount = videoFilesSelected.size();
                videoSelectedSize = 0;
                for (NasFile file : videoFilesSelected) {
                    videoSelectedSize += file.getFileSize();
                }
            }
            binding.videoEmptyView.setVisibility(videoCount == 0 ? View.VISIBLE : View.GONE);
            binding.videoListLayout.setVisibility(videoCount == 0 ? View.GONE : View.VISIBLE);
            binding.videoSizeText.setText(String.format(Locale.ENGLISH, getString(R.string.nas_count), videoCount)
                    + SizeFormatter.formatSize(videoSelectedSize));
            binding.videoCheckBox.setChecked(PreferenceStore.getInstance().getBoolean("IS_VIDEO_ALL_SELECTED"));

            videoAdapter.setData(SelectionManager.filterSelected(videoFilesSelected));
        }
    }

    public final void openSelectPage() {
        // REQUEST_CODE_SELECT routes the select page's RESULT_OK to refreshUi.
        startActivityForResult(new Intent(this, SelectReleaseFileActivity.class), REQUEST_CODE_SELECT);
    }

    public final void loadLocalFiles() {
        // With no local media the data share's file list is left unchanged, and the caller still
        // shows whatever it holds.
        if (!LocalMediaRepository.getInstance().hasLocalMedia()) {
            LogUtils.logInfo(TAG, "local data is empty");
            return;
        }

        List<NasFile> mediaList = LocalMediaRepository.getInstance().getBothPathFiles();
        LogUtils.logVerbose(TAG, "release list size is " + mediaList.size());
        // Sorted before storing, so categorizeFiles keeps this order within each type.
        FileNameUtil.sortFiles(mediaList);
        dataShare.setSelectedFiles(mediaList);
    }

    public final void onPermissionResult(boolean hasPermission) {
        LogUtils.logVerbose(TAG, "hasPermission:"  + hasPermission);
        if (hasPermission) {
            // Each emission of the media LiveData reloads and re-categorizes, which resets
            // selections and preferences through showFiles. A denied permission closes the page.
            LocalMediaRepository.getInstance().getLocalMediaLiveData().observe(this, localMediaMap -> {
                loadLocalFiles();
                showFiles(dataShare.getSelectedFiles(), true);
            });
        } else {
            finish();
        }
    }

    /**
     * Marks every file selected, then splits by isImage, so anything that is not an image goes to
     * the video entry. Each call installs a new SelectionManager and a fresh map, replacing
     * earlier edits, and then rebinds.
     */
    public final void categorizeFiles(List<NasFile> selectedFiles) {
        List<NasFile> photos = new ArrayList<>();
        List<NasFile> videos = new ArrayList<>();
        // These locals shadow the fields of the same name; the fields are filled later by the bind
        // methods from the map.
        long photoSize = 0L;
        long videoSize = 0L;

        for (NasFile file : selectedFiles) {
            // 全选
            file.setSelected(true);
            if (file.isImage()) {
                photoSize += file.getFileSize();
                photos.add(file);
            } else {
                videoSize += file.getFileSize();
                videos.add(file);
            }
        }

        SelectionManager fileSelector = new SelectionManager();
        dataShare.setFileSelector(fileSelector);

        Map<Integer, SpaceReleaseContent> spaceReleaseContentMap = new HashMap<>();
        spaceReleaseContentMap.put(1,
                new SpaceReleaseContent(1, photoSize, photos));
        spaceReleaseContentMap.put(2,
                new SpaceReleaseContent(2, videoSize, videos));

        dataShare.setReleaseContentMap(spaceReleaseContentMap);

        refreshUi();
    }

    public final void showConfirmDialog() {
        NasUsedReportModel.recordNasUsed("fttrbox_release_confirm_click");
        new AppDialog.Builder(this)
                .setTitle(R.string.release_file_tip)
                .setGravity(Gravity.BOTTOM)
                .setMessage(R.string.release_file_msg)
                .setTitleGravity(Gravity.START)
                .setPositiveText(R.string.nas_delete)
                .setPositiveTextColor(R.color.nas_red)
                .setNegativeTextColor(R.color.nas_black)
                .setCancelable(true)
                .setNegativeText(R.string.nas_cancel)
                .setConfirmCallback(dialog -> {
                    // Dismisses the dialog, then disables the button so a second delete cannot be
                    // started from it while this one runs.
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    binding.releaseButton.setAlpha(0.29f);
                    binding.releaseButton.setEnabled(false);
                    deleteSelectedFiles();
                })
                .setCancelable(false)
                .create()
                .show();
    }

    /**
     * Collects the shown list of each checked section, filters it through
     * SelectionManager.filterSelected and deletes it, reporting progress in a dialog and on the
     * button.
     */
    public final void deleteSelectedFiles() {
        List<NasFile> selectedFiles = new ArrayList<>(); // 要删除的文件
        if (binding.photoCheckBox.isChecked()) {
            selectedFiles.addAll(photoFiles);
        }

        if (binding.videoCheckBox.isChecked()) {
            selectedFiles.addAll(videoFilesSelected);
        }

        List<NasFile> files = SelectionManager.filterSelected(selectedFiles);

        // 显示删除进度
        MoveFileDialog progressDialog = new MoveFileDialog(true,
                1, true);
        progressDialog.showMoveDialog(this, R.string.file_deleting);
        progressDialog.setFinishActivity(false);
        // The observer can fire more than once; each emission updates the dialog and the
        // finished-of-total text on the button.
        TransferModel.getInstance().deleteLocalFilesLive(files).observe(this, finalResult -> {
            progressDialog.updateProgress(finalResult, this, false, 1);
            binding.releaseButton.setText(getString(R.string.space_release_progress,
                    finalResult.finishCount, finalResult.totalCount));
            // On success the deleted size is stored and the finished files are removed from the
            // shared list. After 3000 ms a toast with the total size is shown and the page
            // finishes, unless it is already finishing or destroyed.
            if (finalResult.isSuccess()) {
                dataShare.setDeletingFileSize(finalResult.totalSize);
                dataShare.removeFiles(finalResult.finishFileList);
                new Handler().postDelayed(() -> {
                    if (isFinishing() || isDestroyed()) {
                        return;
                    }
                    String toastTip = getString(R.string.delete_success)
                            + String.format(Locale.ENGLISH,
                            getString(R.string.delete_success_file_size),
                            SizeFormatter.formatSize(finalResult.totalSize));
                    NasToastUtil.showMessage(toastTip);
                    finish();
                }, 3000);
            }
        });
    }
}
