/*
 * Lets the user pick a destination folder and then copies or moves the files held in the static
 * SELECTED_FILES list. start() fills that list and puts the mode flags in the intent. onCreate
 * seeds a one-entry folder path, builds one FileCopyMoveFragment tab per space and observes the
 * view model, whose file list replaces the path and the title. Pressing confirm runs a chain:
 * verifyTargetFolder checks that the destination still exists, checkAndMove rejects a move into
 * the same folder, and checkSameNameFiles counts name clashes off the main thread.
 * dispatchSameNameCheck then either asks before renaming clashes or transfers at once, sending
 * moves through transferFiles and copies through transferCopyFiles.
 */
package com.huawei.fttr.module.nas.ui.filemanage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayoutMediator;
import com.huawei.fttr.module.nas.NasUtil.ExceptionTipUtil;
import com.huawei.fttr.module.nas.NasUtil.FileManageUtil;
import com.huawei.fttr.module.nas.R;
import com.huawei.fttr.module.nas.model.paging.NasModule;
import com.huawei.fttr.module.nas.model.NasFile;
import com.huawei.fttr.module.nas.model.database.entity.FileInfo;
import com.huawei.fttr.module.nas.model.nasRepo.FileManageModel;
import com.huawei.fttr.module.nas.ui.BaseActivity;
import com.huawei.fttr.module.nas.ui.albummanage.MoveFileDialog;
import com.huawei.fttr.module.nas.ui.share.FileCopyMoveFragment;
import com.huawei.fttr.module.nas.viewmodel.FileCopyMoveViewModel;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.HashSet;
import java.util.Set;
import java.util.stream.Collectors;

import unnamed.FileCopyMoveBinding;
import unnamed.FileCopyOptions;
import unnamed.FileManageRepo;
import unnamed.FileNameUtil;
import unnamed.LogUtils;
import unnamed.MediaDataUtil;
import unnamed.NasCommonDialog;
import androidx.annotation.Nullable;
import unnamed.OntAbilityModel;
import unnamed.PagerFragmentAdapter;
import unnamed.SimpleClickListener;
import unnamed.SizeFormatter;
import unnamed.StatusBarUtil;
import unnamed.TabLayoutHelper;
import unnamed.NasThreadUtil;
import unnamed.ThumbnailLoadUtil;
import unnamed.NasToastUtil;
import unnamed.StorageDialogUtil;

/**
 * 复制移动文件页面
 *
 */
public class FileCopyMoveActivity extends BaseActivity {

    public static final String TAG = "FileCopyMoveActivity";

    /**
     * Delete-state value 1. verifyTargetFolder treats any non-zero state, this one included, as a
     * deleted target.
     */
    public static final int DELETE_STATE_DELETED = 1;

    /**
     * Delete-state value 2, the same number verifyTargetFolder assigns when the folder query
     * returns fid 0.
     */
    public static final int DELETE_STATE_NOT_EXIST = 2;

    /**
     * Static hand-off list of the files being copied or moved. start() clears and refills it
     * before launching, and onDestroy clears it when the page finishes. onCreate, the dialogs and
     * the transfers all read it, so it must be filled before the activity is created.
     */
    public static final List<FileInfo> SELECTED_FILES = new ArrayList<>();

    /**
     * Intent extra keys that start() writes and that onCreate and initViews read back.
     */
    public static final String KEY_OPERATE_TYPE = "operate_type";
    public static final String KEY_IS_SHARE = "isShare";
    public static final String KEY_IS_SECRET = "isSecret";
    public static final String KEY_IS_FROM_PHOTO = "isFromPhoto";

    /**
     * Holds the folder-query subscription from verifyTargetFolder and is cleared in onDestroy, so
     * a late query result is not delivered to a destroyed page.
     */
    public CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * 6 selects copy and any other value selects move; initViews defaults it to 5 when the intent
     * lacks the extra.
     */
    public int operateType;
    public boolean isShare;
    public boolean isSecret;
    public boolean isFromPhoto;
    public FileCopyMoveBinding binding;
    public FileCopyMoveViewModel viewModel;
    /**
     * Tab pages in the same order as the ViewPager positions, so the current item index picks the
     * page that gets back presses and activity results.
     */
    public List<Fragment> fragmentList;
    /**
     * Folder path from the root to the current destination. The last element is always taken as
     * the target, so the list must never be empty; onCreate seeds it with one root entry.
     */
    public List<FileInfo> pathList;
    /**
     * Fids of the selected files, handed to every tab page.
     */
    public List<Long> selectedFileIds;
    /**
     * True when any selected entry is a folder; it hides the size row, switches to the folder icon
     * and, in share mode, drops the My files tab.
     */
    public boolean containsFolder;

    /**
     * Observer target for the view model's list: the list object itself becomes the new path, and
     * the title follows its last entry.
     */
    private void updateFileList(List<FileInfo> files) {
        pathList = files;
        updateTitle();
    }

    private void onCloseClick(View view) {
        finish();
    }

    /**
     * The new folder is created inside the current destination, the last path entry.
     */
    private void onOpenFolderClick(View view) {
        FileManageUtil.showCreateFolderDialog(this, pathList.get(pathList.size() - 1));
    }

    private void checkAndMove() {
        // A fresh dialog per confirm press, shared by every step that follows so progress and
        // failures show in one place.
        MoveFileDialog moveFileDialog = new MoveFileDialog(true, operateType);
        boolean isCopyFile = operateType == 6;
        FileInfo targetFileInfo = pathList.get(pathList.size() - 1);
        // && binds tighter than ||, so this is true when isShare differs from the target's public
        // flag. Example: opened from My files (isShare false) and navigated into a public shared
        // folder gives true.
        if (!isShare && targetFileInfo.isPublicFile() || (isShare && !targetFileInfo.isPublicFile())) {
            moveFileDialog.setBatchShow(true);
        } else {
            moveFileDialog.setBatchShow(false);
        }
        // 检查目标路径是否与原路径相同
        if (SELECTED_FILES != null && !SELECTED_FILES.isEmpty()
                && SELECTED_FILES.get(0).getParentId() == targetFileInfo.getFid() && !isCopyFile) {
            moveFileDialog.showMoveDialog(this, R.string.moving_file_failed);
            moveFileDialog.showFailure(R.string.moving_file_failed, R.string.operate_file_path_same);
            return;
        }
        checkSameNameFiles(targetFileInfo, moveFileDialog, isCopyFile);
    }

    /**
     * Needs at least one selected file when none is a folder, because the icon then comes from the
     * first entry.
     */
    private void updateFolderIcon() {
        // 初始化图标
        if (!containsFolder) {
            binding.fileIcon.setImageResource(ThumbnailLoadUtil.getIconResource(SELECTED_FILES.get(0)));
        } else {
            binding.fileIcon.setImageResource(R.drawable.ic_default_empty_folder);
        }
    }

    /**
     * Runs when confirm is pressed. If handleExceptionTip returns true nothing else happens;
     * otherwise the target is checked before any transfer starts.
     */
    private void verifyTargetFolder() {
        FileInfo targetFileInfo = pathList.get(pathList.size() - 1);
        if (ExceptionTipUtil.handleExceptionTip(this)) {
            return;
        }
        // Fids of zero or less are the locally built roots (-1, -2, -3), which need no server
        // query.
        if (targetFileInfo.getFid() <= 0L) {
            checkAndMove();
            return;
        }
        FileManageRepo.queryFileInfo(targetFileInfo.fid)
                .subscribe(new SingleObserver<FileInfo>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // 统一管理订阅，页面销毁时解除
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onSuccess(@NonNull FileInfo fileInfo) {
                        NasThreadUtil.runOnMainThread(() -> {
                            // A result with fid 0 counts as a missing folder (state 2); otherwise
                            // the server's isDeleted flag is used, and only 0 lets the transfer
                            // continue.
                            int deleteState = fileInfo.getFid() == 0L
                                ? 2 : fileInfo.isDeleted;
                            if (deleteState == 0) {
                                checkAndMove();
                            } else {
                                NasToastUtil.showToast(getString(R.string.target_folder_deleted));
                                // The deleted or missing state is recorded for the target in the
                                // background after the toast, and no transfer runs.
                                NasThreadUtil.runOnBackground(
                                    () -> FileManageModel.getInstance().applyDeleteState(targetFileInfo, deleteState));
                            }
                        });
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // On a query failure the page only shows a toast and logs; no transfer is
                        // attempted.
                        NasToastUtil.showErrorToast(e);
                        LogUtils.logInfoThrowable(TAG, "fileGetInfo error", e);
                    }
                });
    }

    /**
     * Called after initViews, so the first title comes from the seeded root entry until the view
     * model publishes a list.
     */
    private void initViewModel() {
        viewModel = new ViewModelProvider(this).get(FileCopyMoveViewModel.class);
        final Observer<List<FileInfo>> fileListObserver = this::updateFileList;
        viewModel.getFileList().observe(this, fileListObserver);
    }

    /**
     * Reads operateType before anything that depends on copy versus move, then fills the header,
     * labels and tabs.
     */
    private void initViews() {
        // 操作类型
        Intent intent = getIntent();
        operateType = intent.getIntExtra(KEY_OPERATE_TYPE, 5);
        // 初始化图标
        updateFolderIcon();
        // Locale.ENGLISH keeps the count formatted with ASCII digits whatever the device locale.
        binding.selectedCountText.setText(
                String.format(
                        Locale.ENGLISH,
                        getString(R.string.selected_item_count),
                        SELECTED_FILES.size()));
        // 所选文件总大小
        if (containsFolder) {
            binding.fileSizeLayout.setVisibility(View.GONE);
        } else {
            binding.fileSizeLayout.setVisibility(View.VISIBLE);
            // The sizes of all selected files are summed, e.g. 1024 and 2048 give 3072 for the
            // formatter. This is skipped when a folder is selected.
            binding.fileSizeText.setText(SizeFormatter.formatSize(SELECTED_FILES.stream()
                .mapToLong(FileInfo::getFileSize)
                .sum()));
        }
        updateTitle();
        boolean isCopyFile = operateType == 6;
        binding.operateToText.setText(getString(isCopyFile ? R.string.file_copy_to : R.string.file_move_to));
        binding.operateText.setText(getString(isCopyFile ? R.string.file_copy : R.string.file_move));
        // Secret mode has one tab only, so the tab strip is hidden.
        binding.tabLayout.setVisibility(isSecret ? View.GONE : View.VISIBLE);
        setupTabs();
        TabLayoutHelper.applyStyle(binding.topLayout);
    }

    private void setListeners() {
        // 关闭按钮
        binding.closeButton.setOnClickListener(this::onCloseClick);
        // 创建文件夹按钮
        binding.createFolderButton.setOnClickListener(this::onOpenFolderClick);
        // Sets the view model's operation result to true only while the second page is shown, and
        // to false on any other page.
        binding.viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                viewModel.getOperationResult().setValue(position == 1);
            }
        });
        // 确定文件操作按钮(复制和剪切)
        binding.confirmButton.setOnClickListener(new SimpleClickListener() {
            @Override
            public void onSingleClick(View v) {
                verifyTargetFolder();
            }
        });
    }

    /**
     * 使用TabLayoutMediator进行Tab与ViewPager绑定；Tab设置相关样式
     */
    private void setupTabs() {
        // Clears fragments already held by the fragment manager before new pages are built, so
        // pages from an earlier run are not shown beside the new ones.
        MediaDataUtil.removeAllFragments(getSupportFragmentManager());
        List<String> tabTitles = new ArrayList<>();
        fragmentList = new ArrayList<>();
        if (isSecret) {
            // 保险柜内只展示保险柜页签
            FileInfo secretDir = new FileInfo(-3, 0, "");
            secretDir.setCoffer(true);
            tabTitles.add(getString(R.string.nas_secret_box));
            fragmentList.add(new FileCopyMoveFragment(secretDir, selectedFileIds, isFromPhoto, isSecret));
        } else {
            // The My files tab is left out only when sharing a selection that contains a folder,
            // so shared space is then the only tab.
            if (!isShare || !containsFolder) {
                FileInfo commonDir = new FileInfo(-1, 0, "");
                tabTitles.add(getString(R.string.my_file));
                fragmentList.add(new FileCopyMoveFragment(commonDir, selectedFileIds, isFromPhoto));
            }
            FileInfo shareDir = new FileInfo(-2, 1, "");
            tabTitles.add(getString(R.string.shared_file));
            fragmentList.add(new FileCopyMoveFragment(shareDir, selectedFileIds, isFromPhoto));
        }
        ViewPager2 viewPager = binding.viewPager;
        // The pages are made fresh each time, so the pager keeps no saved state that would name
        // the fragments removed above.
        viewPager.setSaveEnabled(false);
        PagerFragmentAdapter adapter = new PagerFragmentAdapter(this, fragmentList);
        viewPager.setAdapter(adapter);
        // 联动TabLayout和ViewPager2
        new TabLayoutMediator(binding.tabLayout, viewPager, (tab, position) -> {
            // 设置tab名
            tab.setText(tabTitles.get(position));
        }).attach();
        // 去除Tab点击波纹
        binding.tabLayout.setTabRippleColor(null);
        // 如果是传到共享，跳到共享空间
        if (isShare) {
            // ViewPager2 clamps the index to the page count, so when sharing with a folder (one
            // tab only) this lands on page 0.
            viewPager.setCurrentItem(1);
        } else {
            // 默认跳转至我的文件
            viewPager.setCurrentItem(0);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColor(this, R.color.nasTextNormalColor);
        binding = FileCopyMoveBinding.inflate(LayoutInflater.from(this), null, false);
        setContentView(binding.getRoot());
        Intent intent = getIntent();
        isShare = intent.getBooleanExtra(KEY_IS_SHARE, false);
        isSecret = intent.getBooleanExtra(KEY_IS_SECRET, false);
        isFromPhoto = intent.getBooleanExtra(KEY_IS_FROM_PHOTO, false);
        pathList = new ArrayList<FileInfo>();
        // 添加当前默认路径到缓冲区
        FileInfo defaultDir = new FileInfo(
                isSecret ? -3 :
                    isShare ? -2 : -1,
                isShare ? 1 : 0,
                "");
        if (isSecret) {
            defaultDir.setCoffer(true);
        }
        pathList.add(defaultDir);
        selectedFileIds = new ArrayList<>();
        // With an empty selection the ids list stays empty instead of being built from the stream.
        if (!SELECTED_FILES.isEmpty()) {
            selectedFileIds = SELECTED_FILES.stream().map(FileInfo::getFid).collect(Collectors.toList());
        }
        containsFolder = SELECTED_FILES.stream().anyMatch(NasFile::isFolder);
        initViews();
        initViewModel();
        setListeners();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        compositeDisposable.clear();
        // Also clears the subscriptions held by FileManageUtil, such as those started from its
        // create-folder dialog.
        FileManageUtil.getDisposables().clear();
        super.onDestroy();
        // Clears the shared list once the page finishes, so the next start() begins empty; a page
        // made again after a configuration change still reads it.
        if (isFinishing()) {
            SELECTED_FILES.clear();
        }
    }

    /**
     * Reads from the local database the names already in the target folder, then counts how many
     * selected names appear among them. Example: the target holds a.txt and b.txt and the
     * selection holds a.txt and c.txt, giving a count of 1. Names are matched exactly by the
     * HashSet. The result goes back to the main thread for dispatchSameNameCheck.
     */
    public final void checkSameNameFiles(FileInfo targetFileInfo, MoveFileDialog moveFileDialog, boolean isCopyFile) {
        NasThreadUtil.runOnBackground(() -> {
            Set<String> sameNameSet = new HashSet<>(NasModule.getInstance().getAppDatabase().fileInfoDao()
                    .getFileNameList(targetFileInfo.getFid(), 0));
            long sameNameFileCount = 0;
            if (!sameNameSet.isEmpty()) {
                // 计算同名文件个数用于判断是否弹窗提示
                sameNameFileCount = SELECTED_FILES.stream()
                        .filter(item -> sameNameSet.contains(item.getFileName())).count();
            }
            long finalSameNameFileCount = sameNameFileCount;
            NasThreadUtil.runOnMainThread(
                    () -> dispatchSameNameCheck(
                            finalSameNameFileCount,
                            targetFileInfo,
                            moveFileDialog,
                            isCopyFile,
                            sameNameSet));
        });
    }

    /**
     * Picks one of four routes. A move or a copy with clashes opens a confirm dialog; without
     * clashes the progress dialog opens and the transfer starts at once.
     */
    public final void dispatchSameNameCheck(long sameNameFileCount, FileInfo targetFileInfo,
            MoveFileDialog moveFileDialog, boolean isCopyFile, Set<String> sameNameSet) {
        if (!isCopyFile) {
            // 存在同名文件弹窗提示,否则直接移动
            if (sameNameFileCount != 0) {
                confirmMoveAndTransfer(targetFileInfo, moveFileDialog, isCopyFile, sameNameSet);
            } else {
                moveFileDialog.showMoveDialog(this, R.string.moving_file);
                transferFiles(SELECTED_FILES, targetFileInfo, moveFileDialog);
            }
        } else {
            // 存在同名文件弹窗提示,否则直接复制
            if (sameNameFileCount != 0) {
                confirmCopyAndTransfer(targetFileInfo, moveFileDialog, sameNameSet);
            } else {
                moveFileDialog.showMoveDialog(this, R.string.copying_file_tip);
                transferCopyFiles(SELECTED_FILES, targetFileInfo, moveFileDialog);
            }
        }
    }

    /**
     * Asks before moving when names clash. On confirm, clashing entries are renamed and the move
     * runs with the renamed list.
     */
    public final void confirmMoveAndTransfer(FileInfo targetFileInfo, MoveFileDialog moveFileDialog,
            boolean isCopyFile, Set<String> sameNameSet) {
        // 存在同名文件时,进入确认框
        StorageDialogUtil.showConfirmDialog(this,
                getString(R.string.moving_file_confirm_title),
                getString(R.string.moving_file_confirm_message),
                R.string.file_move,
                getColor(R.color.nas_dialog_pos_button),
                R.string.nas_cancel,
                getColor(R.color.nas_text_little_black_color),
                new NasCommonDialog.OnClickResultCallback() {

                    // Renames the FileInfo object in place and returns that same object, so the
                    // entries in SELECTED_FILES themselves carry the new names afterwards.
                    private FileInfo renameIfDuplicate(Set<String> sameNameSet, FileInfo fileInfo) {
                        if (sameNameSet.contains(fileInfo.getFileName())) {
                            boolean isDir = fileInfo.isFolder();
                            // 设置新文件名
                            fileInfo.setFileName(
                                FileNameUtil.generateUniqueName(fileInfo.getFileName(), sameNameSet, isDir));
                        }
                        return fileInfo;
                    }

                    @Override
                    public void onPositiveClick() {
                        // 显示进度条
                        if (SELECTED_FILES.size() > 1) {
                            moveFileDialog.showMoveDialog(FileCopyMoveActivity.this,
                                isCopyFile ? R.string.copying_file_tip : R.string.moving_file);
                        }
                        // 处理需要重命名的对象，设置新的文件名
                        List<FileInfo> sFileInfoList = SELECTED_FILES.stream().map(fileInfo -> {
                            return renameIfDuplicate(sameNameSet, fileInfo);
                        }).collect(Collectors.toList());
                        // 批量移动接口
                        transferFiles(sFileInfoList, targetFileInfo, moveFileDialog);
                    }
                });
    }

    /**
     * Devices without async-task support always move directly. Otherwise the model reports whether
     * the selection holds a large folder, which sends the move through the task-group route
     * instead.
     */
    public void transferFiles(List<FileInfo> sFileInfoList, FileInfo targetFileInfo,
            MoveFileDialog moveFileDialog) {
        if (!OntAbilityModel.getInstance().isAsyncTaskSupported()) {
            performTransfer(sFileInfoList, targetFileInfo, moveFileDialog);
            return;
        }
        FileManageModel.getInstance().checkLargeFolder(sFileInfoList).observe(this, isContainLargeFolder -> {
            if (isContainLargeFolder) {
                checkTaskGroupAndTransfer(sFileInfoList, targetFileInfo, moveFileDialog);
            } else {
                performTransfer(sFileInfoList, targetFileInfo, moveFileDialog);
            }
        });
    }

    /**
     * Moves through the model and observes the results with this page's lifecycle, then picks the
     * dialog feedback by count and error.
     */
    public final void performTransfer(List<FileInfo> sFileInfoList, FileInfo targetFileInfo,
            MoveFileDialog moveFileDialog) {
        FileManageModel.getInstance().moveFile(sFileInfoList, targetFileInfo, false).observe(this, fileOpeResult -> {
            if (!isShare && targetFileInfo.isPublicFile() || (isShare && !targetFileInfo.isPublicFile())) {
                moveFileDialog.setBatchShow(true);
            } else {
                moveFileDialog.setBatchShow(false);
            }
            // 批量操作
            if (fileOpeResult.errorDes == null) {
                if (fileOpeResult.totalCount > 1L) {
                    if (fileOpeResult.failCount == fileOpeResult.totalCount) {
                        moveFileDialog.updateProgress(fileOpeResult, this, false, operateType);
                        return;
                    } else {
                        moveFileDialog.updateProgress(fileOpeResult, this, false, operateType);
                    }
                } else {
                    // 单个失败也需要弹窗提示
                    if (fileOpeResult.failCount == fileOpeResult.totalCount) {
                        moveFileDialog.showMoveDialog(FileCopyMoveActivity.this, R.string.moving_file);
                        moveFileDialog.updateProgress(fileOpeResult, this, false, operateType);
                        return;
                    }
                }
                // A successful batch only shows a toast, leaving the progress dialog to the user.
                // A successful single move closes the page as well. Example: totalCount 1 and
                // failCount 0 skip every dialog and reach finish() if isSuccess holds.
                if (fileOpeResult.isSuccess()) {
                    if (fileOpeResult.totalCount > 1L) {
                        NasToastUtil.showToastRes(R.string.move_success);
                    } else {
                        finish();
                        NasToastUtil.showToastRes(R.string.move_success);
                    }
                }
            } else {
                moveFileDialog.showMoveDialog(FileCopyMoveActivity.this, R.string.moving_file);
                moveFileDialog.updateProgress(fileOpeResult, this, false, operateType);
            }
        });
    }

    public final void checkTaskGroupAndTransfer(List<FileInfo> sFileInfoList, FileInfo targetFileInfo,
            MoveFileDialog moveFileDialog) {
        // Hiding the progress dialog shows the batch note and stops the model's retries, while the
        // task keeps its group route.
        moveFileDialog.setHideClickListener(view -> {
            moveFileDialog.showBatchNoteDialog(FileCopyMoveActivity.this);
            FileManageModel.getInstance().stopRetries();
        });
        if (OntAbilityModel.getInstance().isGetGroupIdSupported()) {
            // A group id of 0 falls back to the ungrouped route.
            FileManageModel.getInstance().getGroupTaskId().observe(FileCopyMoveActivity.this, groupId -> {
                if (groupId != 0) {
                    transferWithTaskGroup(sFileInfoList, targetFileInfo, groupId, moveFileDialog);
                } else {
                    transferWithoutGroup(sFileInfoList, targetFileInfo, moveFileDialog);
                }
            });
        } else {
            transferWithoutGroup(sFileInfoList, targetFileInfo, moveFileDialog);
        }
    }

    public final void transferWithTaskGroup(List<FileInfo> sFileInfoList, FileInfo targetFileInfo, long groupId,
            MoveFileDialog moveFileDialog) {
        // The operation type passed here and to the progress update is the literal 5, the default
        // of operateType, and not the field itself.
        FileManageModel.getInstance().submitFileOperation(sFileInfoList, targetFileInfo, groupId,
            5).observe(this, fileOpeResult -> {
                moveFileDialog.updateProgress(fileOpeResult, this, false, 5);
                if (fileOpeResult.isSuccess()) {
                    moveFileDialog.dismissDialog();
                }
            });
    }

    /**
     * Runs the move through the model's ungrouped call with operation type 5 and closes the dialog
     * once the result reports success.
     */
    public final void transferWithoutGroup(List<FileInfo> sFileInfoList, FileInfo targetFileInfo,
            MoveFileDialog moveFileDialog) {
        FileManageModel.getInstance().deleteFilesWithoutGroup(sFileInfoList, targetFileInfo, 5)
                .observe(this, fileOpeResult -> {
                    moveFileDialog.updateProgress(fileOpeResult, FileCopyMoveActivity.this, false, 5);
                    if (fileOpeResult.isSuccess()) {
                        moveFileDialog.dismissDialog();
                    }
                });
    }
    /**
     * Copy results always use batch display. Progress updates only for more than one file or on
     * error, and any successful copy closes the page whatever the count.
     */
    public final void transferCopyFiles(List<FileInfo> sFileInfoList, FileInfo targetFileInfo,
            MoveFileDialog moveFileDialog) {
        FileManageModel.getInstance().copyFile(sFileInfoList, targetFileInfo).observe(this, fileOpeResult -> {
            moveFileDialog.setBatchShow(true);
            // 批量操作
            if (fileOpeResult.errorDes == null) {
                moveFileDialog.setBatchShow(true);
                if (fileOpeResult.totalCount > 1L) {
                    moveFileDialog.updateProgress(fileOpeResult, FileCopyMoveActivity.this, false, operateType);
                }
                if (fileOpeResult.isSuccess()) {
                    finish();
                }
            } else {
                moveFileDialog.updateProgress(fileOpeResult, FileCopyMoveActivity.this, false, operateType);
            }
        });
    }

    /**
     * The copy counterpart of confirmMoveAndTransfer: the same in-place renaming of clashing
     * names, then transferCopyFiles.
     */
    public final void confirmCopyAndTransfer(FileInfo targetFileInfo, MoveFileDialog moveFileDialog,
            Set<String> sameNameSet) {
        // 存在同名文件时,进入确认框
        StorageDialogUtil.showConfirmDialog(
                this,
                getString(R.string.copying_file_confirm_title),
                getString(R.string.copying_file_confirm_message),
                R.string.file_copy,
                getColor(R.color.nas_dialog_pos_button),
                R.string.nas_cancel,
                getColor(R.color.nas_text_little_black_color),
                new NasCommonDialog.OnClickResultCallback() {

                    private FileInfo renameIfDuplicate(Set<String> sameNameSet, FileInfo fileInfo) {
                        if (sameNameSet.contains(fileInfo.getFileName())) {
                            boolean isDir = fileInfo.isFolder();
                            // 设置新文件名
                            fileInfo.setFileName(
                                FileNameUtil.generateUniqueName(fileInfo.getFileName(), sameNameSet, isDir));
                        }
                        return fileInfo;
                    }

                    @Override
                    public void onPositiveClick() {
                        // 显示进度条
                        if (SELECTED_FILES.size() > 1) {
                            moveFileDialog.showMoveDialog(FileCopyMoveActivity.this, R.string.copying_file_tip);
                        }
                        // 处理需要重命名的对象，设置新的文件名
                        List<FileInfo> sFileInfoList = SELECTED_FILES.stream().map(fileInfo -> {
                            return renameIfDuplicate(sameNameSet, fileInfo);
                        }).collect(Collectors.toList());
                        transferCopyFiles(sFileInfoList, targetFileInfo, moveFileDialog);
                    }
                });
    }

    /**
     * The static list is cleared and refilled before startActivity, so onCreate of the new page
     * reads this selection and not an earlier one.
     */
    public static void start(final Context context, FileCopyOptions options) {
        Intent intent = new Intent(context, FileCopyMoveActivity.class);
        SELECTED_FILES.clear();
        SELECTED_FILES.addAll(options.getFileList());
        intent.putExtra(KEY_OPERATE_TYPE, options.getOperateType());
        intent.putExtra(KEY_IS_SHARE, options.isShare());
        intent.putExtra(KEY_IS_SECRET, options.isSecret());
        intent.putExtra(KEY_IS_FROM_PHOTO, options.isFromPhoto());
        context.startActivity(intent);
    }

    /**
     * Root entries have empty names and are told apart by fid: -3 shows the secret box label, -2
     * the shared label, and any other fid the My files label. A named folder shows its display
     * name.
     */
    public final void updateTitle() {
        final NasFile targetFileInfo = pathList.get(pathList.size() - 1);
        if (TextUtils.isEmpty(targetFileInfo.getFileName())) {
            if (targetFileInfo.getFid() == -3L) {
                binding.currentFolderText.setText(R.string.nas_secret_box);
            } else {
                binding.currentFolderText.setText(
                    targetFileInfo.getFid() == -2L
                        ? R.string.shared_file
                        : R.string.my_file);
            }
        } else {
            binding.currentFolderText.setText(targetFileInfo.getDisplayName());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 将结果转交给当前页签的Fragment
        if (requestCode == 105) {
            int itemIndex = binding.viewPager.getCurrentItem();
            if (!fragmentList.isEmpty() && fragmentList.size() > itemIndex) {
                FileCopyMoveFragment fileCopyMoveFragment = (FileCopyMoveFragment) fragmentList.get(itemIndex);
                if (fileCopyMoveFragment != null) {
                    fileCopyMoveFragment.onActivityResult(requestCode, resultCode, data);
                }
            } else {
                LogUtils.logInfo(TAG, "itemIndex over limit");
            }
        }
    }

    /**
     * super is not called, so back presses never finish the page here; the current tab's fragment
     * decides what happens.
     */
    @Override
    public void onBackPressed() {
        int itemIndex = binding.viewPager.getCurrentItem();
        if (!fragmentList.isEmpty() && fragmentList.size() > itemIndex) {
            FileCopyMoveFragment fileCopyMoveFragment = (FileCopyMoveFragment) fragmentList.get(itemIndex);
            fileCopyMoveFragment.handleBackPress();
        } else {
            LogUtils.logInfo(TAG, "itemIndex over limit");
        }
    }
}
