/*
 * Lets the user pick items either from local home storage (tab 0) or from a second tab of NAS
 * items, then routes the selection to one of several paths: an album upload, a secret-box upload,
 * an upload to a network neighbor, a copy from home storage, or a move into the target folder. The
 * intent extras read in onCreate fix uploadType, and switching the spinner tab recomputes
 * sourceUploadType; together the two pick the branch in startUpload. Before writing into a folder,
 * several paths load the names already there and rename clashing files with
 * FileNameUtil.getUniqueName, sometimes after a confirm dialog. currentFolderPath, fed by
 * UploadDataShare, decides the target folder, and finishAndRefresh closes the screen on the main
 * thread.
 */
package com.huawei.fttr.module.nas.ui.share;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import androidx.activity.result.ActivityResult;
import androidx.lifecycle.ViewModelProvider;

import com.huawei.fttr.module.nas.R;
import com.huawei.fttr.module.nas.NasUtil.ConstUtil;
import com.huawei.fttr.module.nas.NasUtil.ExceptionTipUtil;
import com.huawei.fttr.module.nas.NasUtil.permissions.PermissionUtils;
import com.huawei.fttr.module.nas.NasUtil.scroll.ScrollControllerBuilder;
import com.huawei.fttr.module.nas.model.EventId;
import com.huawei.fttr.module.nas.model.NasFile;
import com.huawei.fttr.module.nas.model.NetNeighborModel;
import com.huawei.fttr.module.nas.model.database.entity.AlbumEntity;
import com.huawei.fttr.module.nas.model.database.entity.FileInfo;
import com.huawei.fttr.module.nas.model.nasRepo.FileManageModel;
import com.huawei.fttr.module.nas.model.paging.NasModule;
import com.huawei.fttr.module.nas.ui.BaseActivity;
import com.huawei.fttr.module.nas.ui.photomanage.UploadConfirmActivity;
import com.huawei.fttr.module.nas.viewmodel.UploadDataShare;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.stream.Collectors;

import unnamed.AccountManager;
import unnamed.AlbumApi;
import unnamed.ApModeChecker;
import unnamed.DensityUtil;
import unnamed.StorageDialogUtil;
import unnamed.EventBus;
import unnamed.FileManageRepo;
import unnamed.FileNameUtil;
import unnamed.FileViewUtil;
import unnamed.HomeStorageFileCopier;
import unnamed.LocalMediaRepository;
import unnamed.LogQueryService;
import unnamed.LogUtils;
import unnamed.MediaDataUtil;
import unnamed.MediaUploadRepo;
import unnamed.NasDialogUtil;
import unnamed.NasFileUtils;
import unnamed.NasFileViewModel;
import unnamed.NasPreloadPermission;
import unnamed.OntAbilityModel;
import unnamed.PhotoItemTouchListener;
import unnamed.ProgressListener;
import unnamed.SelectionManager;
import unnamed.StatusBarUtil;
import unnamed.TabLayoutHelper;
import unnamed.NasThreadUtil;
import unnamed.NasToastUtil;
import unnamed.TransferClient;
import unnamed.UploadShareFileBinding;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.activity.result.ActivityResultLauncher;

public class UploadShareFileActivity extends BaseActivity {

    /**
     * Intent extra keys shared by the start helpers and onCreate; "uploadType" and "SSD_SN" are
     * passed as inline literals instead.
     */
    public static final String ALBUM_ID_EXTRA = "albumId";
    public static final String ALBUM_NAME_EXTRA = "albumName";
    public static final String SECRET_FILE_EXTRA = "secret_file";
    /**
     * Spinner dropdown offsets in dp, converted to pixels in setupSpinner.
     */
    private static final int DROPDOWN_VERTICAL_OFFSET_DP = 35;
    private static final int DROPDOWN_HORIZONTAL_OFFSET_DP = -10;
    private static final String TAG = "UploadShareFileActivity";
    /**
     * Request code for UploadConfirmActivity; onActivityResult reloads the list only for this code
     * with RESULT_OK.
     */
    private static final int REQUEST_CODE_UPLOAD_CONFIRM = 22;
    private static final int UPLOAD_TYPE_DEFAULT = 0;
    /**
     * Step size handed to the drag-select touch listener in initViews.
     */
    private static final int PAGE_SIZE = 60;

    /**
     * Home storage 文件列表
     */
    private List<NasFile> homeStorageFiles;
    /**
     * tab 文件列表
     */
    private List<NasFile> tabFiles;

    /**
     * Target album or folder id from the intent, 0 when absent. checkTargetFolderThenUpload skips
     * the server check for values of 0 or less, and getCurrentFolderId falls back to it.
     */
    public long albumId;
    public String albumName;
    /**
     * Launch mode from the intent, defaulting to SHARE_PHOTO; unlike sourceUploadType, it never
     * changes after onCreate.
     */
    private int uploadType;
    /**
     * Spinner position: 0 shows homeStorageFiles, and any other position shows tabFiles.
     */
    private int currentTab = 0;
    /**
     * Collects the Rx subscriptions made here so that onDestroy can cancel them all at once.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    public UploadShareFileBinding binding;
    // 主存储列表
    private MoveShareFileAdapter selectAdapter;
    /**
     * Mirrors the select-all icon state. It is reset when the tab changes, and on back press while
     * tasks are pending.
     */
    private boolean allSelected;
    public UploadDataShare uploadDataShare;
    private NasFileViewModel fileListViewModel;
    private Dialog loadingDialog;
    /**
     * Read from SECRET_FILE_EXTRA; when true, onUploadButtonClick marks each uploadable file
     * isSecret.
     */
    private boolean secretUpload;
    /**
     * Breadcrumb of folders pushed by UploadDataShare. The last entry is the upload target; null
     * or empty means albumId itself.
     */
    private List<FileInfo> currentFolderPath;
    public String ssdSn;
    /**
     * Built lazily by getOrCreateUploadHelper and reused after that.
     */
    private HomeStorageFileCopier uploadHelper;
    /**
     * Set from uploadType in onCreate only for photo and shared types, then recomputed by
     * computeUploadType on each tab switch. startUpload and the helper only compare it against the
     * two FROM_HOME_STORAGE values.
     */
    private int sourceUploadType;
    /**
     * Kept as a field so that onDestroy can unregister the same instance that onCreate registered.
     */
    private PropertyChangeListener uploadTaskListener;
    /**
     * Registered as a field initializer because AndroidX requires result launchers to be
     * registered before the activity reaches STARTED.
     */
    private final ActivityResultLauncher<Intent> permissionLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            this::onPermissionResult
    );

    private static String getTag() {
        return TAG;
    }

    /**
     * Packs the album id and name, the type's int value and the secret flag into extras that
     * onCreate reads back.
     */
    public static void startUploadActivity(Context context, long albumId, String albumName, ConstUtil.UploadFileType type, boolean secretFile) {
        Intent intent = new Intent(context, UploadShareFileActivity.class);
        intent.putExtra(ALBUM_ID_EXTRA, albumId);
        intent.putExtra(ALBUM_NAME_EXTRA, albumName);
        intent.putExtra("uploadType", type.getValue());
        intent.putExtra(SECRET_FILE_EXTRA, secretFile);
        context.startActivity(intent);
    }

    /**
     * Same as startUploadActivity, but adds SSD_SN only when sn is non-null; otherwise onCreate
     * reads ssdSn as null.
     */
    public static void startUploadActivityWithSn(Context context, long albumId, String albumName, ConstUtil.UploadFileType type, boolean secretFile, String sn) {
        Intent intent = new Intent(context, UploadShareFileActivity.class);
        intent.putExtra(ALBUM_ID_EXTRA, albumId);
        intent.putExtra(ALBUM_NAME_EXTRA, albumName);
        intent.putExtra("uploadType", type.getValue());
        intent.putExtra(SECRET_FILE_EXTRA, secretFile);
        if (sn != null) {
            intent.putExtra("SSD_SN", sn);
        }
        context.startActivity(intent);
    }

    public static void startSecretPhotoUpload(Context context, long albumId, String albumName, boolean isSecret) {
        startUploadActivity(context, albumId, albumName, ConstUtil.UploadFileType.SHARE_PHOTO, isSecret);
    }

    public static void startPhotoUpload(Context context, long albumId, String albumName) {
        startUploadActivity(context, albumId, albumName, ConstUtil.UploadFileType.SHARE_PHOTO, false);
    }

    /**
     * Flips the select-all state: the icon and the adapter follow the new value first, and
     * allSelected stores it last.
     */
    private void onSelectAllClick(View v) {
        boolean isSelectAll = !allSelected;
        ImageView imageView = binding.selectAllButton;
        imageView.setImageResource(isSelectAll ? R.drawable.ic_select_all_filled : R.drawable.ic_public_selectall);
        selectAdapter.selectAll(isSelectAll);
        allSelected = isSelectAll;
    }

    /**
     * Validates in two steps: is anything selected, then which files are uploadable. With 5
     * selected and 3 uploadable, a confirm dialog appears and its ConfirmSelectionAction uploads
     * just those 3. With 5 of 5 uploadable, the upload starts at once. With 0 uploadable, only a
     * toast is shown.
     */
    private void onUploadButtonClick(View v) {
        // A true result means the tip helper has already dealt with the state, so nothing is
        // uploaded.
        if (ExceptionTipUtil.handleExceptionTip(this)) {
            return;
        }
        List<NasFile> selectList = SelectionManager.getSelectedFiles(getCurrentList());
        if (selectList.isEmpty()) {
            NasToastUtil.show(R.string.select_share_tip);
            return;
        }

        List<NasFile> selectLongList = SelectionManager.getUploadableFiles(getCurrentList());
        if (selectLongList.isEmpty()) {
            NasToastUtil.show(isSharePhoto() ? R.string.select_too_long_medium : R.string.select_too_long_tip);
            return;
        }
        // The flag is set on the uploadable subset before any dialog opens, so both the direct
        // path and the confirmed path carry it.
        if (secretUpload) {
            for (NasFile nasFile : selectLongList) {
                nasFile.isSecret = true;
            }
        }

        if (selectLongList.size() != selectList.size()) {
            StorageDialogUtil.showConfirmDialog(this, getString(R.string.select_too_long_title),
                    isSharePhoto() ? getString(R.string.select_not_long_medium) : getString(R.string.select_too_long_message),
                    R.string.confirm, R.string.nas_cancel, new ConfirmSelectionAction(this, selectLongList)
            );
            return;
        }

        // Disabled to block repeated taps; dismissLoadingDialog re-enables it on the album and
        // folder check paths.
        binding.uploadButton.setEnabled(false);
        startUpload(selectLongList);
    }

    /**
     * Called from the upload button and from ConfirmSelectionAction. An empty list only logs.
     * Home-storage sources are copied, neighbor types upload to the neighbor, and every other type
     * goes to dispatchUpload.
     */
    void startUpload(List<NasFile> selectList) {
        if (selectList.isEmpty()) {
            LogUtils.logInfo(TAG, "select upload file list is empty");
            return;
        }

        // sourceUploadType, not uploadType, picks the copy branch, so the choice follows the tab
        // selected in the spinner.
        if (isSharePhotoFromHomeStorage() || isShareFileFromHomeStorage()) {
            if (isSecretType()) {
                NasThreadUtil.runInBackground(() -> {
                    // 分享文件根据路径查询当前选择的文件夹
                    // 需要异步处理，因为需要查询当前文件夹下的已存在文件
                    FileInfo fileInfo = currentFolderInfo();
                    // currentFolderInfo falls back to a placeholder built from albumId when no
                    // breadcrumb is set; its fid keys the query for names already in the target
                    // folder.
                    Set<String> existFileInfo = new HashSet<>(NasModule.getInstance().getAppDatabase().fileInfoDao().getFileNameList(fileInfo.getFid(), 0));
                    confirmCopyFiles(selectList, existFileInfo);
                });
            } else {
                // The non-secret copy skips the name check and copies straight into
                // getCurrentFolderId() after prepareFiles.
                FileViewUtil.prepareFiles(selectList);
                getOrCreateUploadHelper().copyFromHomeStorage(selectList, ssdSn, albumName, getCurrentFolderId(), false);
                // Posted as soon as the copy starts; the helper's own callback closes the screen
                // once it reports copied files.
                EventBus.getInstance().post(EventId.CLICK_OPERATION_BTN, true);
            }
            // 复制的场景不需要记录上传任务
        } else if (isNeighborPhoto() || isNeighborFile()) {
            // uploadNeighborFiles works on a background thread, so the screen closes and the event
            // posts without waiting for it.
            uploadNeighborFiles(selectList);
            finishAndRefresh();
            EventBus.getInstance().post(EventId.ADD_UPLOAD_TASK, true);
        } else {
            dispatchUpload(selectList);
        }
    }

    /**
     * SHARE_PHOTO goes straight to the album. SECRET_PHOTO first looks for name clashes in the
     * target folder. Every other type verifies that the target folder still exists.
     */
    private void dispatchUpload(List<NasFile> selectList) {
        if (isSharePhoto()) {
            uploadToAlbum(selectList);
            return;
        }
        if (isSecretPhoto()) {
            // 分享文件根据路径查询当前选择的文件夹
            // 需要异步处理，因为需要查询当前文件夹下的已存在文件
            NasThreadUtil.runInBackground(() -> {
                FileInfo fileInfo = currentFolderInfo();
                Set<String> existFileInfo = new HashSet<>(NasModule.getInstance().getAppDatabase().fileInfoDao().getFileNameList(fileInfo.getFid(), 0));
                uploadToAlbumWithConflicts(selectList, existFileInfo);
            });
            return;
        }
        checkTargetFolderThenUpload(selectList);
    }

    /**
     * When albumId is 0 or less, the upload proceeds with no server check. Otherwise the folder is
     * queried: a deletion status of 0 allows the upload, and any other status is stored locally
     * while the upload is dropped with a toast.
     */
    private void checkTargetFolderThenUpload(List<NasFile> selectList) {
        if (albumId <= 0) {
            markSharedAndUpload(selectList);
        } else {
            FileManageRepo.queryFileInfo(albumId).subscribe(new SingleObserver<FileInfo>() {
                @Override
                public void onSubscribe(@NonNull Disposable d) {
                    disposables.add(d);
                }

                @Override
                public void onSuccess(@NonNull FileInfo fileInfo) {
                    NasThreadUtil.runOnMain(() -> {
                        // A returned fid of 0 forces status 2, so that reply is handled like a
                        // deleted folder and nothing is uploaded.
                        int deletedStatus = fileInfo.getFid() == 0 ? 2 : fileInfo.isDeleted;
                        if (deletedStatus == 0) {
                            markSharedAndUpload(selectList);
                            return;
                        }
                        // The status update runs in the background, while the toast and the dialog
                        // dismissal stay on the main thread.
                        NasThreadUtil.runInBackground(() -> FileManageModel.getInstance().updateDeleteStatus(albumId, deletedStatus));
                        NasToastUtil.showText(getString(R.string.target_folder_deleted));
                        dismissLoadingDialog();

                    });
                }

                @Override
                public void onError(@NonNull Throwable e) {
                    NasToastUtil.showError(e);
                    // The dismissal is posted to main because the error callback may arrive on
                    // another thread.
                    NasThreadUtil.runOnMain(() -> dismissLoadingDialog());
                    LogUtils.logInfoThrowable(getTag(), "fileGetInfo error", e);
                }
            });
        }
    }

    private boolean isSharePhotoFromHomeStorage() {
        return sourceUploadType == ConstUtil.UploadFileType.SHARE_PHOTO_FROM_HOME_STORAGE.getValue();
    }

    private boolean isShareFileFromHomeStorage() {
        return sourceUploadType == ConstUtil.UploadFileType.SHARE_FILE_FROM_HOME_STORAGE.getValue();
    }

    private boolean isNeighborFile() {
        return uploadType == ConstUtil.UploadFileType.NEIGHBOR_FILE.getValue();
    }

    private boolean isNeighborPhoto() {
        return uploadType == ConstUtil.UploadFileType.NEIGHBOR_PHOTO.getValue();
    }

    private boolean isPersonFile() {
        return uploadType == ConstUtil.UploadFileType.PERSON_FILE.getValue();
    }

    private boolean isSharePhoto() {
        return uploadType == ConstUtil.UploadFileType.SHARE_PHOTO.getValue();
    }

    private boolean isSecretPhoto() {
        return uploadType == ConstUtil.UploadFileType.SECRET_PHOTO.getValue();
    }

    private boolean isShareFile() {
        return uploadType == ConstUtil.UploadFileType.SHARE_FILE.getValue();
    }

    /**
     * Types for which onCreate seeds sourceUploadType from uploadType. PERSON_FILE and SECRET_FILE
     * are not among them, so for those types it keeps its default of 0 until the tab changes.
     */
    private boolean isPhotoOrSharedType() {
        return isSharePhoto() || isNeighborPhoto() || isShareFile() || isNeighborFile() || isSecretPhoto();
    }

    /**
     * True for both secret photos and secret files; it selects coffer folders, secret transfer
     * flags and the secret title.
     */
    private boolean isSecretType() {
        return uploadType == ConstUtil.UploadFileType.SECRET_PHOTO.getValue() || uploadType == ConstUtil.UploadFileType.SECRET_FILE.getValue();
    }

    /**
     * Shows the loading dialog, then confirms the album still exists before uploading with the
     * description text. A returned album id of 0 posts DELETE_ALBUM, deletes the local album data
     * and shows a toast. A null entity stops after the dialog is dismissed.
     */
    private void uploadToAlbum(List<NasFile> selectList) {
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        AlbumApi.getAlbumInfo(albumId).subscribe(new SingleObserver<AlbumEntity>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onSuccess(@NonNull AlbumEntity albumEntity) {
                // 直接上传到相册
                NasThreadUtil.runOnMain(() -> {
                    dismissLoadingDialog();
                    if (albumEntity != null) {
                        if (albumEntity.getAlbumId() != 0L) {
                            uploadDataShare.uploadToAlbum(selectList, albumId, albumName, true, binding.descriptionInput.getText().toString());
                            // ADD_UPLOAD_TASK fires only when at least one origin path is unknown
                            // to LocalMediaRepository; otherwise a toast reports that nothing was
                            // added.
                            if (hasUnbackedFiles(selectList)) {
                                EventBus.getInstance().post(EventId.ADD_UPLOAD_TASK, true);
                            } else {
                                NasToastUtil.show(R.string.nas_add_transfer_no_unbackup_tips);
                            }
                            finishAndRefresh();
                        } else {
                            EventBus.getInstance().post(EventId.DELETE_ALBUM, MediaDataUtil.createTaskResult(true, albumId, 0L));
                            NasThreadUtil.runInBackground(() -> MediaDataUtil.deleteAlbumData(albumId));
                            NasToastUtil.showText(getString(R.string.target_album_deleted));
                        }
                    }
                });
            }

            @Override
            public void onError(@NonNull Throwable e) {
                NasToastUtil.showError(e);
                NasThreadUtil.runOnMain(() -> dismissLoadingDialog());
                LogUtils.logInfoThrowable(getTag(), "albumGetInfo error", e);
            }
        });
    }

    /**
     * Entered on a background thread with the target folder's existing names; the album lookup
     * only gates the flow. If any name clashes, e.g. 1 of 3, the upload confirm dialog is shown;
     * with no clash, all files upload at once. A null album entity ends the request with no
     * further action.
     */
    private void uploadToAlbumWithConflicts(List<NasFile> selectList, Set<String> existFileInfo) {
        AlbumApi.getAlbumInfo(albumId).subscribe(new SingleObserver<AlbumEntity>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onSuccess(@NonNull AlbumEntity albumEntity) {
                if (albumEntity != null) {
                    NasThreadUtil.runOnMain(() -> {
                        long count = 0;
                        if (existFileInfo != null && !existFileInfo.isEmpty()) {
                            count = selectList.stream().filter(f -> existFileInfo.contains(f.getFileName())).count();
                        }
                        // 照片加密要判断是否重名
                        if (count != 0) {
                            showUploadConfirm(selectList, existFileInfo);
                        } else {
                            uploadDataShare.uploadUnBackedFilesToAlbum(selectList, albumId);
                            finishAndRefresh();
                            EventBus.getInstance().post(EventId.ADD_UPLOAD_TASK, true);
                        }
                    });
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                LogUtils.logInfoThrowable(getTag(), "albumGetInfo error", e);
                NasToastUtil.showError(e);
            }
        });
    }

    /**
     * Marks files as shared only in SHARE_FILE mode and hands the transfer to
     * dispatchSelectedFiles in the background. The event or toast and finishAndRefresh happen
     * right away, without waiting for that work.
     */
    private void markSharedAndUpload(List<NasFile> selectList) {
        selectList.forEach(file -> {
            if (uploadType == ConstUtil.UploadFileType.SHARE_FILE.getValue()) {
                file.isShared = 1;
            } else {
                file.isShared = 0;
            }
        });
        // 分享文件根据路径查询当前选择的文件夹
        // 需要异步处理，因为需要查询当前文件夹下的已存在文件
        dispatchSelectedFiles(selectList);
        if (hasUnbackedFiles(selectList)) {
            EventBus.getInstance().post(EventId.ADD_UPLOAD_TASK, true);
        } else {
            NasToastUtil.show(R.string.nas_add_transfer_no_unbackup_tips);
        }
        finishAndRefresh();
    }

    private void bindClickListeners() {
        binding.uploadButton.setOnClickListener(this::onUploadButtonClick);
        binding.selectAllButton.setOnClickListener(this::onSelectAllClick);
    }

    /**
     * Rebuilds homeStorageFiles from the map values on every emission. The adapter is refreshed
     * only while tab 0 is shown; the spinner handler loads the list when the user switches back.
     */
    private void observeHomeStorage() {
        LocalMediaRepository.getInstance().getLocalMediaLiveData().observe(this, mediaMap -> {
            homeStorageFiles = new ArrayList<>(mediaMap.values());
            if (currentTab == 0) {
                NasThreadUtil.runOnMain(() -> selectAdapter.setFileListByOriginPath(homeStorageFiles));
            }
        });
    }

    private void observeSelection() {
        // The selected-count text tracks the task count kept in UploadDataShare.
        uploadDataShare.getTaskCountLiveData().observe(this, integer -> {
            binding.selectedCountText.setText(String.format(Locale.ENGLISH,
                    getString(R.string.nas_selected_upload_items_count), integer));
        });

        // A non-empty breadcrumb retitles the screen. A null or empty one still replaces
        // currentFolderPath, so the target falls back to albumId.
        uploadDataShare.getFileInfosLiveData().observe(this, fileInfo -> {
            currentFolderPath = fileInfo;
            if (!(fileInfo == null || fileInfo.isEmpty())) {
                binding.titleText.setText(getTitleText());
            }
        });

        // Unlike onBackPressed, this button always finishes; it only clears the selection first
        // when uploading tasks exist.
        binding.backButton.setOnClickListener(v -> {
            if (uploadDataShare.hasUploadingTasks()) {
                selectAdapter.clearSelection(true);
            }
            finish();
        });

        // Shares the whole list and the tapped position through UploadDataShare for
        // UploadConfirmActivity; onActivityResult then reloads the adapter from that same
        // LiveData.
        selectAdapter.setOnItemClickListener(((position, list) -> {
            uploadDataShare.getNasFilesLiveData().setValue(list);
            uploadDataShare.setPosition(position);
            startActivityForResult(new Intent(this, UploadConfirmActivity.class), REQUEST_CODE_UPLOAD_CONFIRM);
        }));
    }

    private void loadFileList() {
        if (isSharePhoto() || isNeighborPhoto() || isSecretPhoto()) {
            // Photo types take their NAS list from the view model query; empty or null results
            // become an empty list, so tabFiles is not null after the first emission.
            fileListViewModel.queryFiles().observe(this, files -> {
                if (files != null && !files.isEmpty()) {
                    tabFiles = files;
                } else {
                    tabFiles = Collections.emptyList();
                }
                if (currentTab != 0) {
                    selectAdapter.setFileListByFid(tabFiles);
                }
            });
        } else {
            NasModule.getInstance().getAppDatabase().fileInfoDao().getMyFileList(AccountManager.getInstance().getUserId(), false)
                    .observe(this, files -> {
                        if (files != null && !files.isEmpty()) {
                            List<NasFile> fileList = new ArrayList<>();
                            Set<Long> folderIds = new HashSet<>();
                            // A single pass drops deleted folders and everything below them. A
                            // folder joins folderIds when it is deleted or its parent is already
                            // there, and a file is kept only when it is not deleted and its parent
                            // is not in folderIds. Parents must come before children in the query
                            // order: deleted folder 5, then subfolder 7 under 5, then a file in 7
                            // are all left out. Folders themselves are never listed.
                            for (FileInfo fileInfo : files) {
                                if (fileInfo.isFolder()) {
                                    if (fileInfo.isDeleted != 0 || folderIds.contains(fileInfo.getParentId())) {
                                        folderIds.add(fileInfo.getFid());
                                    }
                                } else {
                                    if (!folderIds.contains(fileInfo.getParentId()) && fileInfo.isDeleted == 0) {
                                        fileList.add(fileInfo);
                                    }
                                }
                            }
                            tabFiles = fileList;
                        } else {
                            tabFiles = Collections.emptyList();
                        }
                        // The list goes to the adapter only while the NAS tab is showing;
                        // otherwise it waits in tabFiles for a tab switch.
                        if (currentTab != 0) {
                            selectAdapter.setFileListByFid(tabFiles);
                        }
                    });
        }
    }

    /**
     * For tab 0 this returns homeStorageFiles, which stays null until storage permission is
     * granted and the first media emission arrives.
     */
    private List<NasFile> getCurrentList() {
        return currentTab == 0 ? homeStorageFiles : tabFiles;
    }

    private void setupSpinner() {
        if (shouldShowSpinner()) {
            ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
                    getSpinnerArrayRes(), R.layout.upload_spinner_title);
            adapter.setDropDownViewResource(R.layout.upload_dropdown_item);
            binding.typeSpinner.setAdapter(adapter);
            // The dp offsets become pixels here so the dropdown sits at the same visual spot on
            // any screen density.
            binding.typeSpinner.setDropDownVerticalOffset(DensityUtil.dp2px(DROPDOWN_VERTICAL_OFFSET_DP));
            binding.typeSpinner.setDropDownHorizontalOffset(DensityUtil.dp2px(DROPDOWN_HORIZONTAL_OFFSET_DP));
            binding.typeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Choosing the same position again does nothing. A real switch clears the
                    // selection, loads the other list by fid or by origin path, recomputes
                    // sourceUploadType and resets the select-all icon.
                    if (currentTab != position) {
                        currentTab = position;
                        selectAdapter.clearSelection(true);
                        if (currentTab != 0) {
                            selectAdapter.setFileListByFid(getCurrentList());
                        } else {
                            selectAdapter.setFileListByOriginPath(getCurrentList());
                        }
                        sourceUploadType = computeUploadType();
                        allSelected = false;
                        binding.selectAllButton.setImageResource(R.drawable.ic_public_selectall);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        }
    }

    /**
     * Has a side effect: on the default version it shows the fixed title label and hides the
     * spinner, so currentTab stays 0 for the whole session.
     */
    private boolean shouldShowSpinner() {
        if (OntAbilityModel.getInstance().isDefaultVersion()) {
            binding.titleLabel.setVisibility(View.VISIBLE);
            binding.typeSpinner.setVisibility(View.GONE);
            return false;
        } else {
            return true;
        }
    }

    private int getSpinnerArrayRes() {
        if (isSharePhoto() || isNeighborPhoto() || isSecretPhoto()) {
            return R.array.upload_share_photo;
        } else {
            return R.array.upload_share_file;
        }
    }

    @Override
    public void onCreate(@androidx.annotation.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColor(this, R.color.nasTextNormalColor);
        binding = UploadShareFileBinding.inflate(LayoutInflater.from(this), null, false);
        setContentView(binding.getRoot());
        // Any ADD_UPLOAD_TASK post finishes this screen, including the posts this activity makes
        // itself.
        uploadTaskListener = event -> finish();
        EventBus.getInstance().register(EventId.ADD_UPLOAD_TASK, uploadTaskListener);
        albumId = getIntent().getLongExtra(ALBUM_ID_EXTRA, 0);
        secretUpload = getIntent().getBooleanExtra(SECRET_FILE_EXTRA, false);
        albumName = getIntent().getStringExtra(ALBUM_NAME_EXTRA);
        uploadType = getIntent().getIntExtra("uploadType",
                ConstUtil.UploadFileType.SHARE_PHOTO.getValue());
        ssdSn = getIntent().getStringExtra("SSD_SN");
        if (isPhotoOrSharedType()) {
            sourceUploadType = uploadType;
        }
        uploadDataShare = UploadDataShare.getInstance();
        uploadDataShare.setShareEnabled(true);
        fileListViewModel = new ViewModelProvider(this).get(NasFileViewModel.class);
        initViews();
        requestPermissionsAndLoad();
        observeSelection();
        bindClickListeners();

    }

    private void initViews() {
        // Created once and reused: uploadToAlbum shows it and dismissLoadingDialog hides it.
        loadingDialog = NasDialogUtil.showMessageDialogFull(this, getString(R.string.nas_connecting), true);
        binding.selectedCountText.setText(
                String.format(Locale.ENGLISH, getString(R.string.selected_item_count), 0)
        );
        binding.descriptionInput.setVisibility(isSharePhoto() ? View.VISIBLE : View.GONE);
        binding.descriptionDivider.setVisibility(isSharePhoto() ? View.VISIBLE : View.GONE);
        binding.titleText.setText(getTitleText());
        // Photo, secret and neighbor types get a black title; the rest get an orange one.
        boolean isPhoto = isSharePhoto() || isSecretType() || isNeighborPhoto() || isNeighborFile();
        binding.titleText.setTextColor(getColor(isPhoto ? R.color.nas_text_black_v3 : R.color.nas_theme_orange_v3));
        binding.descriptionInput.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                binding.descriptionDivider.setBackgroundColor(getColor(R.color.nas_gray));
            } else {
                binding.descriptionDivider.setBackgroundColor(getColor(R.color.horizontal_divider_line));
            }
        });
        PhotoItemTouchListener scrollListener = createScrollListener();
        selectAdapter = new MoveShareFileAdapter(this, new SelectionManager());
        selectAdapter.attachTouchListener(scrollListener, binding.recyclerView);
        scrollListener.setStepSize(PAGE_SIZE);
        // Photo types pass false to setupRecyclerView and set file type 0; all other types pass
        // true and set file type 2.
        boolean isFileType = isSharePhoto() || isNeighborPhoto() || isSecretPhoto();
        selectAdapter.setupRecyclerView(binding.recyclerView, !isFileType);
        new ScrollControllerBuilder(binding.recyclerView).useDefaultStyle().build();
        binding.recyclerView.setAdapter(selectAdapter);
        // 0 为照片列表，2 为文件列表
        selectAdapter.setFileType(isSharePhoto() || isNeighborPhoto() || isSecretPhoto()
                ? 0 : 2);
        setupSpinner();
        TabLayoutHelper.applyStyle(binding.selectedCountText);
    }

    /**
     * Maps the current tab to the source type used by startUpload. NEIGHBOR_PHOTO on tab 1 gives
     * SHARE_PHOTO_FROM_HOME_STORAGE, so the selection is copied instead of sent to the neighbor.
     * SHARE_PHOTO and SECRET_FILE keep uploadType on every tab. Other types keep uploadType on tab
     * 0 and become SHARE_FILE_FROM_HOME_STORAGE on any other tab.
     */
    private int computeUploadType() {
        if (isNeighborPhoto() || isSecretPhoto()) {
            return currentTab == 0 ? uploadType : ConstUtil.UploadFileType.SHARE_PHOTO_FROM_HOME_STORAGE.getValue();
        }
        if (isSharePhoto() || uploadType == ConstUtil.UploadFileType.SECRET_FILE.getValue()) {
            return uploadType;
        }
        return currentTab == 0 ? uploadType : ConstUtil.UploadFileType.SHARE_FILE_FROM_HOME_STORAGE.getValue();
    }

    private PhotoItemTouchListener createScrollListener() {
        return new PhotoItemTouchListener(new PhotoItemTouchListener.SelectListener() {
            @Override
            public void onRangeSelected(int progress, int maxProgress) {
                // The range is inclusive and each index is toggled, so a drag over 3..6 flips four
                // items and turns already-selected ones off.
                for (int i = progress; i <= maxProgress; i++) {
                    selectAdapter.toggleSelection(i);
                }
            }

            @Override
            public void onItemSelected(int progress) {
                selectAdapter.toggleSelection(progress);
            }
        });
    }

    /**
     * Runs on a background thread: tab 0 uploads local files into the target folder, and any other
     * tab moves the chosen NAS items there.
     */
    private void dispatchSelectedFiles(List<NasFile> selectList) {
        // 需要异步处理，因为需要查询当前文件夹下的已存在文件
        NasThreadUtil.runInBackground(() -> {
            if (currentTab == 0) {
                // 当前选择的是主存储
                uploadLocalFiles(selectList);
            } else {
                moveOrCopyFiles(selectList);
            }
        });
    }

    /**
     * Called on a background thread. If any name clashes, a copy confirm dialog is posted to main
     * and its action renames the files and copies them. With no clash, the copy starts directly
     * from this thread.
     */
    private void confirmCopyFiles(List<NasFile> selectList, Set<String> existFileInfo) {
        long count = 0;
        if (existFileInfo != null && !existFileInfo.isEmpty()) {
            count = selectList.stream().filter(f -> existFileInfo.contains(f.getFileName())).count();
        }
        // 照片加密要判断是否重名
        if (count != 0) {
            NasThreadUtil.runOnMain(() -> StorageDialogUtil.showColorConfirmDialog(this, getString(R.string.copying_file_confirm_title),
                    getString(R.string.copying_file_confirm_message),
                    R.string.file_copy, getColor(R.color.nas_dialog_pos_button),
                    R.string.nas_cancel, getColor(R.color.nas_text_little_black_color),
                    new CopyConflictConfirmAction(this, selectList, existFileInfo)));
        } else {
            getOrCreateUploadHelper().copyFromHomeStorage(selectList, ssdSn, albumName, getCurrentFolderId(), false);
        }
    }

    /**
     * Runs on a background thread. Only clashing names are renamed, each checked against the
     * folder's existing names, so if "a.jpg" exists only that entry gets a unique name. Secret
     * types move into a coffer placeholder built from albumId; other types move to the resolved
     * folder. Both outcomes close the screen and post CLICK_OPERATION_BTN.
     */
    private void moveOrCopyFiles(List<NasFile> selectList) {
        FileInfo fileInfo = currentFolderInfo();
        Set<String> existFileInfo = new HashSet<>(NasModule.getInstance().getAppDatabase().fileInfoDao().getFileNameList(fileInfo.getFid(), 0));
        long count = 0;
        if (!existFileInfo.isEmpty()) {
            count = selectList.stream().filter(f -> existFileInfo.contains(f.getFileName())).count();
        }
        // 普通文件夹和照片加密要判断是否重名
        if (count != 0) {
            // map keeps the same NasFile objects, renaming them in place, so selectFiles and
            // selectList hold the same items.
            List<NasFile> selectFiles = selectList.stream().map(nasFile -> {
                if (existFileInfo.contains(nasFile.getFileName())) {
                    nasFile.setFileName(FileNameUtil.getUniqueName(nasFile.getFileName(), existFileInfo, nasFile.isFolder()));
                }
                return nasFile;
            }).collect(Collectors.toList());
            if (isSecretType()) {
                FileManageModel.getInstance().moveFile(selectFiles, createCurrentFolderInfo(), true);
            } else {
                FileManageModel.getInstance().moveFileToShare(selectFiles, fileInfo);
            }
        } else {
            if (isSecretType()) {
                FileManageModel.getInstance().moveFile(selectList, createCurrentFolderInfo(), true);
            } else {
                FileManageModel.getInstance().moveFileToShare(selectList, fileInfo);
            }
        }
        finishAndRefresh();
        EventBus.getInstance().post(EventId.CLICK_OPERATION_BTN, true);
    }

    /**
     * The folder the path ends in, or the album's own folder while the path is unset or empty.
     */
    private FileInfo currentFolderInfo() {
        return currentFolderPath == null || currentFolderPath.isEmpty() ? createCurrentFolderInfo() : currentFolderPath.get(currentFolderPath.size() - 1);
    }

    /**
     * Builds a placeholder folder for albumId. Secret types get coffer true and 0 as the second
     * argument. Other types get coffer false, with 0 for PERSON_FILE and 1 otherwise.
     */
    private FileInfo createCurrentFolderInfo() {
        FileInfo fileInfo;
        if (isSecretType()) {
            fileInfo = new FileInfo((int) albumId, 0, "");
            fileInfo.setCoffer(true);
        } else {
            fileInfo = new FileInfo((int) albumId, !isPersonFile() ? 1 : 0, "");
            fileInfo.setCoffer(false);
        }
        return fileInfo;
    }

    /**
     * Posted to main because the caller runs on a background thread; the confirm action renames
     * the files, uploads them and closes the screen.
     */
    private void showUploadConfirm(List<NasFile> selectList, Set<String> existFileInfo) {
        NasThreadUtil.runOnMain(() -> StorageDialogUtil.showColorConfirmDialog(this, getString(R.string.uploading_file_confirm_title),
                getString(R.string.uploading_file_confirm_message),
                R.string.nas_upload, getColor(R.color.nas_dialog_pos_button),
                R.string.nas_cancel, getColor(R.color.nas_text_little_black_color),
                new UploadConflictConfirmAction(this, selectList, existFileInfo)));
    }

    /**
     * Posts to main, so background callers can use it. finish only schedules teardown, so clearing
     * the selection right after it still reaches a live adapter.
     */
    public final void finishAndRefresh() {
        NasThreadUtil.runOnMain(() -> {
            finish();
            selectAdapter.clearSelection(true);
        });
    }

    /**
     * Also re-enables the upload button, so failure paths that call it let the user try again.
     */
    private void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        binding.uploadButton.setEnabled(true);
    }

    /**
     * Neighbor types drop albumName's first character, or show the neighbor label when it is
     * empty. SHARE_PHOTO shows albumName as is. With no breadcrumb, the text after the last '>' is
     * looked up in the folder-name map: "x>Photos" gives the key "Photos", and a name with no '>'
     * is used whole because lastIndexOf returns -1. A one-entry breadcrumb shows the shared-file
     * title for fid -2 and the file title otherwise; deeper paths show the last folder's display
     * name.
     */
    private String getTitleText() {
        if (isNeighborPhoto() || isNeighborFile()) {
            if (TextUtils.isEmpty(albumName)) {
                return getString(R.string.nas_internet_neibor);
            } else {
                return albumName.substring(1);
            }
        }
        if (isSharePhoto()) {
            return albumName;
        }
        if (currentFolderPath == null) {
            if (!TextUtils.isEmpty(albumName)) {
                String folderKey = albumName.substring(albumName.lastIndexOf(">") + 1);
                return FileManageModel.getInstance().getFolderNameResMap().containsKey(folderKey) ?
                        getString(FileManageModel.getInstance().getFolderNameResMap().get(folderKey)) : folderKey;
            }
            return isSecretType() ? getString(R.string.nas_secret_box) : getString(uploadType == ConstUtil.UploadFileType.SHARE_FILE.getValue() ? R.string.shared_file : R.string.nas_file);
        }
        if (currentFolderPath.size() == 1) {
            return getString(currentFolderPath.get(0).getFid() == -2L ? R.string.shared_file : R.string.nas_file);
        }
        return currentFolderPath.get(currentFolderPath.size() - 1).getDisplayName();
    }

    @androidx.annotation.NonNull
    public final HomeStorageFileCopier getOrCreateUploadHelper() {
        if (uploadHelper != null) {
            return uploadHelper;
        } else {
            uploadHelper = new HomeStorageFileCopier(isSharePhoto() || isSharePhotoFromHomeStorage() || isSecretPhoto(),
                    isNeighborPhoto() || isNeighborFile(),
                    copiedFiles -> finishAndRefresh());
            return uploadHelper;
        }
    }

    /**
     * When checkAndLaunch returns true, home storage is observed at once; otherwise only
     * onPermissionResult can start it. The NAS list loads in either case.
     */
    private void requestPermissionsAndLoad() {
        if (PermissionUtils.checkAndLaunch(10, permissionLauncher)) {
            observeHomeStorage();
        }
        loadFileList();
    }

    private void onPermissionResult(ActivityResult result) {
        // Only an OK result with data is handled. A false hasPermission finishes the screen, while
        // a cancelled or empty result leaves it open with no home-storage list.
        if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
            boolean allGranted = result.getData().getBooleanExtra("hasPermission", false);

            LogUtils.logVerbose(getTag(), "hasPermission:" + allGranted);
            if (allGranted) {
                if (selectAdapter != null) {
                    observeHomeStorage();
                }
            } else {
                finish();
            }
        }
    }

    /**
     * Same fallback as currentFolderInfo: albumId when there is no breadcrumb, otherwise the fid
     * of the last folder.
     */
    public final long getCurrentFolderId() {
        return currentFolderPath == null || currentFolderPath.isEmpty() ? albumId : currentFolderPath.get(currentFolderPath.size() - 1).getFid();
    }

    @Override
    @androidx.annotation.RequiresApi(api = Build.VERSION_CODES.R)
    public void onActivityResult(int requestCode, int resultCode, @androidx.annotation.Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads the adapter from the shared list, using the loader that matches the current tab.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_UPLOAD_CONFIRM) {
            if (selectAdapter != null) {
                if (currentTab != 0) {
                    selectAdapter.setFileListByFid(uploadDataShare.getNasFilesLiveData().getValue());
                } else {
                    selectAdapter.setFileListByOriginPath(uploadDataShare.getNasFilesLiveData().getValue());
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // While uploading tasks exist, back only clears the selection and resets select-all, and
        // the screen stays open. Otherwise the shared selected set is emptied and the screen
        // closes.
        if (uploadDataShare.hasUploadingTasks()) {
            selectAdapter.clearSelection(true);
            allSelected = false;
            binding.selectAllButton.setImageResource(R.drawable.ic_public_selectall);
        } else {
            uploadDataShare.selectedNasFiles.clear();
            finish();
        }
    }

    @Override
    public void onDestroy() {
        // Cancels this screen's and UploadDataShare's subscriptions, unregisters the same listener
        // instance and resets the shared singleton so the next launch does not see this session's
        // state.
        disposables.clear();
        UploadDataShare.getDisposables().clear();
        EventBus.getInstance().unregister(EventId.ADD_UPLOAD_TASK, uploadTaskListener);
        uploadDataShare.reset();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only in AP mode with storage permission; refreshIfEmpty lets the repository refill the
        // media map that observeHomeStorage listens to.
        if (ApModeChecker.isApMode() && NasPreloadPermission.getInstance().hasStoragePermission()) {
            LocalMediaRepository.getInstance().refreshIfEmpty();
        }
    }

    private boolean hasUnbackedFiles(List<NasFile> selectedNasFiles) {
        // True when any file's origin path is unknown to LocalMediaRepository; an empty list gives
        // false.
        return selectedNasFiles.stream().anyMatch(nasFile -> !LocalMediaRepository.getInstance().isLocalPathKnown(nasFile.getOriginPath()));
    }

    /**
     * Runs on a background thread from dispatchSelectedFiles. Every name goes through
     * getUniqueName and is then added to the set, so two selected files both named "a.jpg" get
     * distinct names.
     */
    private void uploadLocalFiles(List<NasFile> selectList) {
        // 已存在的文件名可能存在冲突
        Set<String> existFileInfo = new HashSet<>(NasModule.getInstance().getAppDatabase().fileInfoDao().getFileNameList(getCurrentFolderId(), 0));
        // 上传文件前，需要更新上传文件的文件名（不区分文件夹/文件）
        // 和已存在的文件名对比是否重复，如果重复则更新文件名
        for (NasFile nasFile : selectList) {
            String newFileName = FileNameUtil.getUniqueName(nasFile.fileName, existFileInfo, false);
            existFileInfo.add(newFileName);
            nasFile.setFileName(newFileName);
        }
        // The screen closes and the event posts before the upload-info request, so its outcome is
        // shown only through toasts.
        finishAndRefresh();
        EventBus.getInstance().post(EventId.ADD_UPLOAD_TASK, true);
        if (selectList.isEmpty()) {
            LogUtils.logVerbose(TAG, "select upload file list is empty");
            return;
        }
        MediaUploadRepo.getInstance().getUploadInfos(selectList)
                .subscribe(new SingleObserver<String>() {
                    @Override
                    public void onSubscribe(@androidx.annotation.NonNull Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onSuccess(@androidx.annotation.NonNull String code) {
                        // The result code picks the path: "12" tries a split batch upload and
                        // stops with a disk-space toast if that returns false, "-2" stops with the
                        // offline toast, and any other code uploads directly.
                        if ("12".equals(code)) {
                            if (!MediaUploadRepo.getInstance()
                                    .uploadInSeparateBatches(selectList)) {
                                NasToastUtil.show(R.string.disk_space_not_enough);
                                return;
                            }
                        } else if ("-2".equals(code)) {
                            NasToastUtil.show(R.string.net_status_tip_offline);
                            return;
                        }
                        TransferClient.getInstance()
                                .uploadToDirectory(selectList, getCurrentFolderId(), isSecretType(), true);
                        // After the transfer starts, an operation log is added with 8 as the first
                        // argument in secret mode and 0 otherwise, plus counts of type 0 and type
                        // 1 files. A failure is only logged.
                        Disposable addLogDisposable = LogQueryService.getInstance()
                                .addFileOperationLog(isSecretType() ? 8 : 0, NasFileUtils.countByType(selectList, 0),
                                        NasFileUtils.countByType(selectList, 1))
                                .subscribe(rspCode -> {
                                    if (!rspCode.isSuccess()) {
                                        LogUtils.logInfoFormat(getTag(), "addFileOperationLog failed, errorCode is ",
                                                rspCode.errorCode);
                                    }
                                }, error -> LogUtils.logInfoThrowable(getTag(), "addFileOperationLog failed,", error));
                        disposables.add(addLogDisposable);
                    }

                    @Override
                    public void onError(@androidx.annotation.NonNull Throwable e) {
                        // Any failure of the info request is reported with the offline toast, and
                        // no transfer starts.
                        NasToastUtil.show(R.string.net_status_tip_offline);
                        LogUtils.logInfoThrowable(getTag(), "uploadLocal getUploadInfos error,", e);
                    }
                });
    }


    private void uploadNeighborFiles(List<NasFile> selectFile) {
        // Runs on a background thread: it dedupes names against the neighbor's current file names,
        // stamps ssdSn on each file and uploads to albumName with 2 as the second argument.
        NasThreadUtil.runInBackground(() -> {
            //邻居上行去重
            List<String> neighorFilrNameList = NetNeighborModel.getInstance().getFileNames();
            Set<String> existName = new HashSet<>(neighorFilrNameList);
            for (NasFile nasFile : selectFile) {
                String newFileName = FileNameUtil.getUniqueName(nasFile.fileName, existName, false);
                existName.add(newFileName);
                nasFile.setFileName(newFileName);
                nasFile.ssdSn = ssdSn;
            }
            TransferClient.getInstance().uploadFilesTo(selectFile, 2, albumName);
        });
    }
}
