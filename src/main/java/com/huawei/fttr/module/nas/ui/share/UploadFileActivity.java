/*
 * Lets the user browse local external storage, select files and upload them into a target storage
 * folder, or, through a spinner, pick from files the local database already lists. The path stack
 * drives both the breadcrumb bar and the directory listing: every push or pop goes through
 * refreshPathList, which lists the top directory on a background thread and hands the result to
 * the selection adapter. Uploading runs confirmShare, then a path-length filter, then
 * dispatchUpload, then an optional target-folder check in prepareFiles, and finally startUpload.
 * That last step shows a progress dialog and starts a FolderUploadModel task. The dialog is closed
 * by the model callback, or by an ADD_UPLOAD_TASK event whose value equals taskUuid.
 */
package com.huawei.fttr.module.nas.ui.share;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.activity.result.ActivityResult;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.huawei.fttr.module.nas.NasUtil.ConstUtil;
import com.huawei.fttr.module.nas.NasUtil.ExceptionTipUtil;
import com.huawei.fttr.module.nas.NasUtil.permissions.PermissionUtils;
import com.huawei.fttr.module.nas.NasUtil.scroll.ScrollControllerBuilder;
import com.huawei.fttr.module.nas.R;
import com.huawei.fttr.module.nas.model.EventId;
import com.huawei.fttr.module.nas.model.NasFile;
import com.huawei.fttr.module.nas.model.database.entity.FileInfo;
import com.huawei.fttr.module.nas.model.entity.UploadFile;
import com.huawei.fttr.module.nas.model.nasRepo.FileManageModel;
import com.huawei.fttr.module.nas.model.nasreport.NasUsedReportModel;
import com.huawei.fttr.module.nas.model.paging.NasModule;
import com.huawei.fttr.module.nas.ui.BaseActivity;
import com.huawei.fttr.module.nas.ui.albummanage.MoveFileDialog;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;

import unnamed.AccountManager;
import unnamed.DensityUtil;
import unnamed.StorageDialogUtil;
import unnamed.EventBus;
import unnamed.FileManageRepo;
import unnamed.StorageFileUtils;
import unnamed.FolderUploadModel;
import unnamed.LogUtils;
import unnamed.NasCommonDialog;
import unnamed.NasUploadFileBinding;
import androidx.annotation.Nullable;
import unnamed.OntAbilityModel;
import unnamed.PathAdapter;
import unnamed.SelectionManager;
import unnamed.SimpleClickListener;
import unnamed.StatusBarUtil;
import unnamed.TabLayoutHelper;
import unnamed.NasThreadUtil;
import unnamed.NasToastUtil;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.activity.result.ActivityResultLauncher;

/**
 * 家庭存储-文件上传 共享文件上传权限 页面
 */
public class UploadFileActivity extends BaseActivity implements PathAdapter.PathClickListener {
    public static final String TAG = "UploadFileActivity";
    /**
     * intent key 上级文件夹id
     */
    public static final String EXTRA_FILE_ID = "file_id";

    /**
     * intent key 上级文件夹名称
     */
    public static final String EXTRA_FILE_NAME = "file_name";

    /**
     * 是否保密上传文件
     */
    public static final String EXTRA_SECRET_FILE = "secret_file";

    /**
     * Position 0 browses local storage through pathStack; any other position shows the
     * database-backed folderFiles list instead.
     */
    public static final int DEFAULT_SPINNER_POSITION = 0;

    /**
     * Both dropdown offsets are in dp and are converted with DensityUtil.dp2px in initSpinner.
     */
    public static final int DROPDOWN_VERTICAL_OFFSET_DP = 35;

    public static final int DROPDOWN_HORIZONTAL_OFFSET_DP = -10;

    /**
     * Bottom entry of pathStack, pushed in onCreate; handleBack and onPathClick never remove it.
     */
    public final String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath();

    /**
     * A new dialog is created and shown on every loadLocalFiles call and dismissed in
     * onLocalFilesLoaded.
     */
    public Dialog loadingDialog;

    public NasUploadFileBinding binding;

    /**
     * Flipped by the select-all button, and recomputed in onSelectionChanged as "selected count
     * equals item count".
     */
    public boolean selectAllChecked; // 是否全选

    public PathAdapter pathAdapter;

    public String fileName;

    /**
     * 本地当前操作目录路径栈集合
     */
    public final List<String> pathStack = new ArrayList<>();

    /**
     * Holds a ConstUtil.UploadFileType value, PERSON_FILE by default, and is replaced when a
     * location is picked in onFileSelected.
     */
    public int uploadType;// 用来存储从上一个页面传过来的转存权限类型

    /**
     * Sent with the upload; copied from uploadType for neighbor and secret entry, recomputed on
     * each spinner change, and compared with SHARE_FILE_FROM_HOME_STORAGE by isFromHomeStorage.
     */
    public int fromHomeStorageType;// 用来兼容从家庭存储跳转到选择转存位置页的情况

    public boolean isSecret;// 是否保密上传文件

    /**
     * Passed to the upload only when non-null and non-empty.
     */
    public String sn; // ssd设备Sn

    //for spinner
    public int spinnerPosition = DEFAULT_SPINNER_POSITION;

    public FileSelectAdapter fileSelectAdapter;

    /**
     * Null until observeFiles gets its first emission; shown in the list while spinnerPosition is
     * not 0.
     */
    public List<NasFile> folderFiles; // 家庭存储中的文件

    /**
     * Target parent folder; prepareFiles treats values of 0 or below as the root, and getTitleText
     * gives -1 and -2 their own titles.
     */
    public long fileId;

    public PropertyChangeListener eventListener;

    /**
     * ID of the running upload task; ADD_UPLOAD_TASK events carrying any other value are ignored.
     */
    public String taskUuid;

    /**
     * Non-null while an upload is in progress, which makes startUpload return early so a second
     * task is not started.
     */
    public MoveFileDialog moveFileDialog;

    /**
     * Holds the queryFileInfo subscription; cleared in onDestroy so its callbacks stop reaching a
     * destroyed page.
     */
    public CompositeDisposable disposables = new CompositeDisposable();



    /**
     * Opens SelectUploadLocationActivity; the chosen folder comes back through onFileSelected.
     */
    public final ActivityResultLauncher<Intent> fileSelectLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), this::onFileSelected);

    public final ActivityResultLauncher<Intent> permissionLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), result -> {
                if (result.getResultCode() == Activity.RESULT_OK) {
                    Intent intent = result.getData();
                    // Only an OK result that carries an explicit false "hasPermission" closes the
                    // page; a missing Intent or any other result code leaves it open.
                    if (intent != null && !intent.getBooleanExtra("hasPermission", false)) {
                        finish();
                    }
                }
            });

    /**
     * launch UploadFileActivity
     *
     * @param context context 上下文A
     * @param fileId id
     * @param fileName name
     * @param uploadType uploadType
     * @param secretFile isSecretFile
     * @param sn ssd 信息
     */
    public static void launch(Context context, long fileId, String fileName, ConstUtil.UploadFileType uploadType,
                              boolean secretFile, String sn) {
        Intent intent = new Intent(context, UploadFileActivity.class);
        intent.putExtra(EXTRA_FILE_ID, fileId);
        intent.putExtra(EXTRA_FILE_NAME, fileName);
        // Stored as the int value, which onCreate reads back with PERSON_FILE as the default.
        intent.putExtra("uploadType", uploadType.getValue());
        intent.putExtra(EXTRA_SECRET_FILE, secretFile);
        if (sn != null) {
            intent.putExtra("SSD_SN", sn);
        }
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColor(this, R.color.nasTextNormalColor);
        binding = NasUploadFileBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // A missing extra gives 0, which prepareFiles treats as the root folder.
        fileId = getIntent().getLongExtra(EXTRA_FILE_ID, 0L);
        fileName = getIntent().getStringExtra(EXTRA_FILE_NAME);
        isSecret = getIntent().getBooleanExtra(EXTRA_SECRET_FILE, false);
        sn = getIntent().getStringExtra("SSD_SN");
        uploadType = getIntent().getIntExtra("uploadType", ConstUtil.UploadFileType.PERSON_FILE.getValue());
        // Pushed before initViews so the PathAdapter and the first refreshPathList start from a
        // non-empty stack.
        pathStack.add(rootPath);
        // Order matters: initViews creates both adapters, which initData (refreshPathList) and
        // initListeners (LiveData observers) use.
        initViews();
        initData();
        registerEvent();
        initListeners();
    }


    private void initViews() {
        binding.tvUploadPath.setText(getTitleText());

        // Orange marks the two types whose location row is clickable in initListeners.
        boolean isCommonFile = isPersonFile() || isShareFile();
        binding.tvUploadPath.setTextColor(getColor(isCommonFile
                ? R.color.nas_theme_orange_v3
                : R.color.nas_text_black_v3));
        // The adapter gets the same pathStack list; refreshPathList also calls updatePaths after
        // each change.
        pathAdapter = new PathAdapter(pathStack, this);
        binding.rvAddress.setAdapter(pathAdapter);
        binding.rvAddress.setLayoutManager(
                new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        fileSelectAdapter = new FileSelectAdapter();
        binding.rvFileList.setAdapter(fileSelectAdapter);
        binding.rvFileList.setLayoutManager(new LinearLayoutManager(this));
        // 关闭RecyclerView的动画，避免状态切换时的闪烁
        ((SimpleItemAnimator) binding.rvFileList.getItemAnimator()).setSupportsChangeAnimations(false);
        // Setting the change duration to 0 as well keeps item updates from animating when a
        // checkbox toggles.
        binding.rvFileList.getItemAnimator().setChangeDuration(0);
        // 添加优化的滚动控制器
        new ScrollControllerBuilder(binding.rvFileList).useDefaultStyle().build();
        initSpinner();
        // 沉浸式适配
        TabLayoutHelper.adaptImmersive(binding.tvUploadTitle);
    }

    private void onBackClick(View v) {
        handleBack();
    }

    /**
     * Back is handled in priority order: close the upload dialog, then leave selection mode, then
     * pop one directory, and finish only at the root.
     */
    private void handleBack() {
        if (moveFileDialog != null && moveFileDialog.isShowing()) {
            moveFileDialog.dismissDialog();
            moveFileDialog = null;
            // Clearing the ID makes a later completion event for the dismissed task match nothing.
            taskUuid = null;
            return;
        }

        if (fileSelectAdapter.isSelectionMode()) {
            fileSelectAdapter.exitSelectionMode();
            return;
        }

        // Example: [root, root/DCIM] pops to [root] and relists it; with only [root] the page
        // finishes.
        if (pathStack.size() > 1) {
            pathStack.remove(pathStack.size() - 1);
            refreshPathList();
        } else {
            finish();
        }
    }

    private void initData() {
        refreshPathList();
        observeFiles();
        // Neighbor and secret-box entries share the home-storage display style, so their type is
        // reused as fromHomeStorageType.
        if (isNeighborFile() || isSecretFile()) {
            // 从网上邻居和保险箱进入的情况与展示样式一样
            fromHomeStorageType = uploadType;
        }
        // The permission result returns to permissionLauncher, which may close the page.
        PermissionUtils.checkAndLaunch(20, permissionLauncher);
    }

    private void initListeners() {
        binding.ivBack.setOnClickListener(this::onBackClick);
        binding.ivSelectAll.setOnClickListener(this::onSelectAllClick);
        binding.llUploadLocation.setOnClickListener(new SimpleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Only person and share uploads let the user change the target location.
                if (!isPersonFile() && !isShareFile()) {
                    // 不是个人及共享文件的上传则不支持选择上传位置
                    return;
                }
                fileSelectLauncher.launch(new Intent(UploadFileActivity.this, SelectUploadLocationActivity.class));
            }
        });

        binding.tvComplete.setOnClickListener(this::onUploadClick);
        // 观察选择模式状态，更新UI
        fileSelectAdapter.getSelectionModeLiveData().observe(this, b -> {
            // The breadcrumb is dimmed, but onPathClick ignores taps during selection mode anyway.
            binding.rvAddress.setAlpha(b ? 0.5f : 1.0f); // 选择模式下路径栏半透明
            binding.ivSelectAll.setVisibility(b ? View.VISIBLE : View.GONE);
            // Leaving selection mode resets the title to a count of 0.
            if (!b) {
                updateSelectedCount(0);
            }
        });
        // 观察选择列表变化，更新UI
        fileSelectAdapter.getFileListLiveData().observe(this, this::onSelectionChanged);

        fileSelectAdapter.setOnFolderClickListener((position, file) -> {
            // Keeps each path at most once in the stack, so a repeated folder click does not push
            // a duplicate.
            if (pathStack.contains(file.originPath)) {
                return;
            }
            pathStack.add(file.originPath);
            refreshPathList();
        });
    }

    private void onUploadClick(View v) {
        // 存在异常提示时不继续上传
        if (ExceptionTipUtil.handleExceptionTip(this)) {
            return;
        }
        // The usage report below still runs when confirmShare returns early, for example on an
        // empty selection.
        confirmShare();
        if (isShareFile()) {
            // 点击共享文件-上传按钮,进行埋点
            NasUsedReportModel.recordNasUsed("ShareFileAdd");
        }
    }

    /**
     * Requires at least one selected file, then at least one within the path-length limit;
     * otherwise a toast is shown and nothing is uploaded.
     */
    private void confirmShare() {
        List<NasFile> filesToUpload = SelectionManager.getSelectedFiles(fileSelectAdapter.getFiles());
        if (filesToUpload.isEmpty()) {
            NasToastUtil.showToastRes(R.string.select_share_tip);
            return;
        }

        // Example: 5 selected with 3 within the limit gives a size mismatch below, so a confirm
        // dialog appears and confirming uploads only those 3.
        List<NasFile> result = SelectionManager.filterValidLengthFiles(fileSelectAdapter.getFiles());
        if (result.isEmpty()) {
            NasToastUtil.showToastRes(R.string.select_too_long_tip);
            return;
        }

        // Each file of a secret upload is flagged before dispatch so the flag travels with it.
        if (isSecret) {
            for (NasFile item : result) {
                item.isSecret = true;
            }
        }

        if (result.size() != filesToUpload.size()) {
            // 部分文件超过了路径长度限制
            StorageDialogUtil.showConfirmDialog(UploadFileActivity.this,
                    getString(R.string.select_too_long_title),
                    getString(R.string.select_too_long_message),
                    R.string.confirm,
                    R.string.nas_cancel,
                    new NasCommonDialog.OnClickResultCallback() {
                        @Override
                        public void onConfirm() {
                            dispatchUpload(result);
                        }
                    });
            return;
        }
        dispatchUpload(result);
    }

    private void dispatchUpload(List<NasFile> selectList) {
        // 网上邻居或家庭存储来源直接上传，否则先校验目标文件夹是否已被删除
        if (isNeighborFile() || isFromHomeStorage()) {
            startUpload(selectList);
        } else {
            prepareFiles(selectList);
        }
    }

    private void onSelectAllClick(View view) {
        // Toggles all items at once; onSelectionChanged later keeps the flag in sync with manual
        // selection.
        selectAllChecked = !this.selectAllChecked;
        fileSelectAdapter.selectAll(selectAllChecked);
        binding.ivSelectAll.setImageResource(selectAllChecked
                ? R.drawable.ic_select_all_filled
                : R.drawable.ic_public_selectall);
    }

    /**
     * Sets isShared on each file (1 for share uploads, 0 otherwise) and starts the upload only if
     * the target folder still exists.
     */
    public final void prepareFiles(List<NasFile> nasFiles) {
        // Zero or negative IDs mean the root folder, which has no database record to check.
        if (fileId <= 0) {
            // 云盘跟目录
            nasFiles.forEach(file -> file.isShared = isShareFile() ? 1 : 0);
            // Both success paths hand startUpload to the main thread because it creates and shows
            // a dialog.
            NasThreadUtil.postToMain(() -> startUpload(nasFiles));
            return;
        }

        FileManageRepo.queryFileInfo(fileId).subscribe(new SingleObserver<FileInfo>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onSuccess(@NonNull FileInfo fileInfo) {
                // A returned fid of 0 is treated as status 2; any non-zero status counts as
                // deleted. Example: fid 0 gives 2, so the status is stored and a toast is shown
                // instead of uploading.
                int deleteStatus = fileInfo.getFid() == 0 ? 2 : fileInfo.isDeleted;
                if (deleteStatus == 0) {
                    nasFiles.forEach(file -> file.isShared = isShareFile() ? 1 : 0);
                    NasThreadUtil.postToMain(() -> startUpload(nasFiles));
                    return;
                }
                // 目标文件夹已经被删除，则需更新文件信息的删除状态
                FileManageModel.getInstance().updateDeleteStatus(fileId, deleteStatus);
                NasToastUtil.showToast(getString(R.string.target_folder_deleted));
            }

            @Override
            public void onError(@NonNull Throwable e) {
                NasToastUtil.showErrorToast(e);
                LogUtils.logErrorThrowable(TAG, "fileGetInfo error", e);
            }
        });
    }

    /**
     * Each call shows the progress dialog, queues an UploadFile built from the current target
     * fields, and starts a FolderUploadModel task keyed by a fresh taskUuid.
     */
    public final void startUpload(List<NasFile> nasFiles) {
        if (moveFileDialog != null) {
            //正在上传，拦截
            return;
        }

        FolderUploadModel uploadModel = new FolderUploadModel();
        // Turned off by the cancel button before the page closes.
        uploadModel.setAddTask(true);

        // 初始化任务UUID
        taskUuid = java.util.UUID.randomUUID().toString();

        // 初始化上传弹窗
        moveFileDialog = new MoveFileDialog(true, 11);
        moveFileDialog.showMoveDialog(this, R.string.uploading);
        // Cancel saves the current ID before resetUploadTask replaces it, so listeners are told
        // which task ended; Boolean.TRUE is posted when the ID is empty.
        moveFileDialog.setCancelClickListener(v -> {
            uploadModel.setAddTask(false);
            String cancelledUuid = taskUuid;
            resetUploadTask();
            finish();
            // 发通知上传任务结束
            EventBus.getInstance().post(EventId.ADD_UPLOAD_TASK, TextUtils.isEmpty(cancelledUuid) ? Boolean.TRUE : cancelledUuid);
        });

        // 获取需要上传的文件
        UploadFile file = new UploadFile();
        // fileId, uploadType, fromHomeStorageType and fileName are read now, so a location picked
        // later does not affect this task.
        file.setParentId(fileId);
        file.setFileType(uploadType); // 云盘文件类型
        file.setFromHomeStorageFileType(fromHomeStorageType); // 从家庭存储跳转过来的文件类型
        file.setUploadPath(fileName); // 云盘文件路径
        file.setNasFileList(nasFiles);
        // This UUID belongs to the queued file and is separate from taskUuid, which keys the task
        // and its completion event.
        file.setUuid(java.util.UUID.randomUUID().toString());
        if (sn != null && !sn.isEmpty()) {
            file.setSn(sn);
        }
        // 将上传文件添加到上传队列
        FolderUploadModel.saveUploadFile(file);
        // On any error code the dialog is closed on the UI thread, but the page stays open.
        uploadModel.callback = errorCode -> {
            // 上传结束，关闭弹窗
            runOnUiThread(this::resetUploadTask);
        };
        uploadModel.start(taskUuid, file);
    }

    /**
     * Closes the page only when the posted ID equals the current taskUuid.
     */
    private void onAddUploadTask(PropertyChangeEvent event) {
        String uuid = (String) event.getNewValue();
        if (TextUtils.isEmpty(taskUuid) || !taskUuid.equals(uuid)) {
            return;
        }
        resetUploadTask();
        finish();
    }

    /**
     * Neighbor titles use the path, or the neighbor label when it is empty. Other uploads without
     * a name use labels for -1, -2 or the secret box. Named paths show their last ">" segment,
     * swapped for a resource string when mapped.
     */
    public final String getTitleText() {
        if (isNeighborFile()) {
            if (TextUtils.isEmpty(fileName)) {
                return getString(R.string.nas_internet_neibor);
            }
            // Only the first character is removed, e.g. "/share" becomes "share".
            return fileName.contains("/") ? fileName.substring(1) : fileName;
        }
        if (TextUtils.isEmpty(fileName)) {
            // -2 maps to the shared-file label and -1 to the storage-file label.
            if (fileId == -1 || fileId == -2) {
                return getString(fileId == -2 ? R.string.shared_file : R.string.nas_file);
            }

            return isSecretFile() ? getString(R.string.nas_secret_box) : fileName;
        }

        // Example: "A>B>Photos" gives "Photos"; a name with no ">" is kept whole because
        // lastIndexOf returns -1.
        String folderName = fileName.substring(fileName.lastIndexOf(">") + 1);
        Integer resId = FileManageModel.getInstance().getFolderNameResMap().get(folderName);
        return resId != null ? getString(resId) : folderName;
    }

    /**
     * Secret uploads always map to SECRET_FILE_FROM_HOME_STORAGE; otherwise spinner position 0
     * keeps uploadType and any other position selects SHARE_FILE_FROM_HOME_STORAGE.
     */
    public final int computeUploadType() {
        if (uploadType == ConstUtil.UploadFileType.SECRET_FILE.getValue()) {
            return ConstUtil.UploadFileType.SECRET_FILE_FROM_HOME_STORAGE.getValue();
        }
        return spinnerPosition == 0 ? uploadType : ConstUtil.UploadFileType.SHARE_FILE_FROM_HOME_STORAGE.getValue();
    }

    public final boolean isFromHomeStorage() {
        return fromHomeStorageType == ConstUtil.UploadFileType.SHARE_FILE_FROM_HOME_STORAGE.getValue();
    }

    public final boolean isNeighborFile() {
        return uploadType == ConstUtil.UploadFileType.NEIGHBOR_FILE.getValue();
    }

    public final boolean isPersonFile() {
        return uploadType == ConstUtil.UploadFileType.PERSON_FILE.getValue();
    }

    public final boolean isSecretFile() {
        return uploadType == ConstUtil.UploadFileType.SECRET_FILE.getValue();
    }

    public final boolean isShareFile() {
        return uploadType == ConstUtil.UploadFileType.SHARE_FILE.getValue();
    }

    /**
     * Syncs the breadcrumb, scrolls to its last crumb, lists the top directory and resets the
     * selected count.
     */
    public final void refreshPathList() {
        if (pathStack == null || pathStack.isEmpty()) {
            LogUtils.logInfo(TAG, "mRouts isEmpty");
            return;
        }

        pathAdapter.updatePaths(pathStack);
        binding.rvAddress.scrollToPosition(pathStack.size() - 1);
        loadLocalFiles(pathStack.get(pathStack.size() - 1));
        updateSelectedCount(0);
    }

    private void loadLocalFiles(String path) {
        // A new dialog is created on each call and assigned to the field, which onLocalFilesLoaded
        // dismisses.
        loadingDialog = StorageDialogUtil.createLoadingDialog(this, getString(R.string.nas_loading));
        loadingDialog.show();

        NasThreadUtil.runInBackground(() -> {
            // Hidden entries are skipped; listFiles returns null when the path is not a readable
            // directory, which the check below turns into an empty list.
            File[] files = new File(path).listFiles(file -> !file.isHidden());
            List<File> fileList;
            if (files != null && files.length > 0) {
                fileList = new ArrayList<>(Arrays.asList(files));
            } else {
                fileList = new ArrayList<>();
            }
            // Listings of 1000 or more entries skip sorting and keep the order listFiles returned.
            if (fileList.size() < 1000) {
                sortFiles(fileList);
            }

            // Results go back to the UI thread because the adapter, views and dialog may only be
            // touched there.
            runOnUiThread(() -> onLocalFilesLoaded(fileList));
        });
    }

    public final void onLocalFilesLoaded(List<File> fileList) {
        fileSelectAdapter.setFileList(toNasFiles(fileList));
        // The empty view follows the raw listing, so a folder holding only skipped files shows an
        // empty list without the empty view.
        binding.rlEmpty.setVisibility(fileList.isEmpty() ? View.VISIBLE : View.GONE);
        loadingDialog.dismiss();
    }

    /**
     * Sorts folders first, then by name with String.compareTo, which is case-sensitive: "Zed"
     * sorts before "apple".
     */
    public final void sortFiles(List<File> fileList) {
        fileList.sort((a, b) -> {
            if (a.isDirectory() && !b.isDirectory()) {
                return -1;
            }
            if (!a.isDirectory() && b.isDirectory()) {
                return 1;
            }
            return a.getName().compareTo(b.getName());
        });
    }

    public final List<NasFile> toNasFiles(List<File> fileList) {
        if (fileList.isEmpty()) {
            return Collections.emptyList();
        }

        List<NasFile> result = new ArrayList<>();
        for (File file : fileList) {
            // Skips empty regular files and ".temp" files; empty directories are kept, e.g. an
            // empty "Music" folder still appears.
            if ((file.length() == 0 && !file.isDirectory()) || (file.isFile() && file.getName().endsWith(".temp"))) {
                continue;
            }

            NasFile nasFile = new NasFile();
            try {
                // Files whose canonical path cannot be resolved are logged and left out of the
                // list.
                nasFile.originPath = file.getCanonicalPath();
            } catch (IOException e) {
                LogUtils.logErrorThrowable(TAG, "getCanonicalPath error: ", e);
                continue;
            }

            nasFile.setLocal(true);
            nasFile.fileName = file.getName();
            nasFile.modifyTime = file.lastModified();
            // Folders get type 4; other files are typed by StorageFileUtils from the filled-in
            // name and path.
            nasFile.fileType = file.isDirectory() ? 4 : StorageFileUtils.getNasFileType(nasFile);
            result.add(nasFile);
        }
        return result;
    }

    private void onFileSelected(ActivityResult result) {
        // Updates the target folder and title only when a folder was picked; cancelling keeps the
        // current target.
        if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
            fileId = result.getData().getLongExtra("file_id", 0);
            fileName = result.getData().getStringExtra("file_name");
            uploadType = result.getData().getIntExtra("uploadType",
                    ConstUtil.UploadFileType.PERSON_FILE.getValue());
            binding.tvUploadPath.setText(getTitleText());
        }
    }

    /**
     * Spinner items come from the upload_share_file array; each change of position switches
     * between the local listing and the database list.
     */
    private void initSpinner() {
        // 创建 ArrayAdapter
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
                this, R.array.upload_share_file,
                R.layout.upload_spinner_title);

        // 设置下拉菜单样式
        adapter.setDropDownViewResource(R.layout.upload_dropdown_item);

        // 将 adapter 设置到 Spinner 上
        binding.spinnerFile.setAdapter(adapter);

        // 设置下拉菜单的偏移量
        binding.spinnerFile.setDropDownVerticalOffset(DensityUtil.dp2px(DROPDOWN_VERTICAL_OFFSET_DP));
        binding.spinnerFile.setDropDownHorizontalOffset(DensityUtil.dp2px(DROPDOWN_HORIZONTAL_OFFSET_DP));

        binding.spinnerFile.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Re-selecting the current position does nothing, so an initial selection at
                // position 0 does not reload the listing.
                if (spinnerPosition != position) {
                    spinnerPosition = position;
                    fileSelectAdapter.setFileList(new ArrayList<>());
                    if (spinnerPosition == 0) {
                        //展示家庭存储内的文件，定位初始路径
                        refreshPathList();
                        binding.rvAddress.setVisibility(View.VISIBLE);
                        binding.llFile.setVisibility(View.GONE);
                    } else {
                        //清空初始路径的除了第一级外的子集
                        if (pathStack.size() > 1) {
                            // The stack is trimmed back to the root so that returning to position
                            // 0 lists the root directory.
                            pathStack.removeAll(
                                    pathStack.subList(1, pathStack.size()));
                        }
                        //展示可上传的列表
                        fileSelectAdapter.setFileList(new ArrayList<>());
                        fileSelectAdapter.setFileList(folderFiles);
                        binding.rvAddress.setVisibility(View.GONE);
                        binding.llFile.setVisibility(View.VISIBLE);
                    }
                    // Both branches end by recomputing the home-storage type and clearing the
                    // select-all state for the new list.
                    fromHomeStorageType = computeUploadType();
                    selectAllChecked = false;
                    binding.ivSelectAll.setImageResource(R.drawable.ic_public_selectall);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // 个人文件和共享文件不需要头部
        if (isPersonFile() || isShareFile()) {
            // Person and share uploads hide the spinner and keep the local listing at position 0.
            binding.spinnerFile.setVisibility(View.GONE);
        }

        // 默认版本不需要头部
        if (OntAbilityModel.getInstance().isDefaultVersion()) {
            binding.spinnerFile.setVisibility(View.GONE);
            binding.albumSpinneFileText.setVisibility(View.VISIBLE);
        }
    }

    private void registerEvent() {
        // 监听通知后关闭进度
        eventListener = this::onAddUploadTask;
        // The listener is kept in a field so onDestroy can remove the same instance.
        EventBus.getInstance().addListener(EventId.ADD_UPLOAD_TASK, eventListener);
    }

    /**
     * Builds folderFiles from the user's file records, leaving out folders, deleted records and
     * anything under a deleted folder.
     */
    public final void observeFiles() {
        NasModule.getInstance().getAppDatabase().fileInfoDao().getMyFileList(AccountManager.getInstance().getUserId(), false)
                .observe(this, fileList -> {
                    if (fileList == null || fileList.isEmpty()) {
                        folderFiles = Collections.emptyList();
                    } else {
                        Set<Long> excludeParentIds = new HashSet<>();
                        List<NasFile> viewFileList = new ArrayList<>();
                        for (FileInfo fileInfo : fileList) {
                            if (fileInfo.isFolder()) {
                                // A deleted folder, or one under an excluded folder, adds its own
                                // fid, so exclusion spreads downward. It only reaches entries
                                // listed after their parent: folder 7 deleted, then subfolder 9 in
                                // 7, excludes files in both 7 and 9.
                                if (fileInfo.isDeleted != 0 || excludeParentIds.contains(fileInfo.getParentId())) {
                                    excludeParentIds.add(fileInfo.getFid());
                                }
                                continue;
                            }
                            if (!excludeParentIds.contains(fileInfo.getParentId()) && fileInfo.isDeleted == 0) {
                                viewFileList.add(fileInfo);
                            }
                        }
                        // Folders are never added, so the list holds files only.
                        folderFiles = viewFileList;
                    }

                    // The list on screen is refreshed only in database mode; position 0 keeps
                    // showing the local listing.
                    if (spinnerPosition != 0) {
                        fileSelectAdapter.setFileList(folderFiles);
                    }
                });
    }

    /**
     * Outside selection mode the title and select-all icon are left as they are.
     */
    private void onSelectionChanged(List<NasFile> list) {
        if (!fileSelectAdapter.isSelectionMode()) {
            return;
        }

        updateSelectedCount(list.size());
        selectAllChecked = list.size() == fileSelectAdapter.getItemCount();
        binding.ivSelectAll.setImageResource(selectAllChecked
                ? R.drawable.ic_select_all_filled
                : R.drawable.ic_public_selectall);
    }

    /**
     * Locale.ENGLISH keeps the count digits in ASCII whatever the device locale.
     */
    public final void updateSelectedCount(int count) {
        binding.tvUploadTitle.setText(String.format(
                Locale.ENGLISH, getString(R.string.selected_file_count), count));
    }

    /**
     * A fresh random ID, rather than null, makes completion events for the old task match nothing
     * while the next upload still gets a new ID.
     */
    public final void resetUploadTask() {
        if (moveFileDialog != null && moveFileDialog.isShowing()) {
            moveFileDialog.dismissDialog();
        }

        moveFileDialog = null;
        taskUuid = java.util.UUID.randomUUID().toString();
    }

    /**
     * Cuts the stack back to the tapped crumb, e.g. tapping index 0 of [root, A, B] leaves [root]
     * and relists it.
     */
    @Override
    public void onPathClick(int position) {
        if (fileSelectAdapter.isSelectionMode()) {
            return;
        }

        // Tapping the last crumb would reload the same directory, so it is ignored.
        if (position != pathStack.size() - 1) {
            List<String> result = pathStack.subList(position + 1, pathStack.size());
            pathStack.removeAll(result);
            refreshPathList();
        }
    }

    @Override
    public void onBackPressed() {
        handleBack();
    }

    @Override
    public void onDestroy() {
        disposables.clear();
        // Clears the upload-file list that startUpload filled through
        // FolderUploadModel.saveUploadFile.
        FolderUploadModel.getUploadFiles().clear();
        super.onDestroy();
        EventBus.getInstance().removeListener(EventId.ADD_UPLOAD_TASK, eventListener);
        resetUploadTask();
    }
}
