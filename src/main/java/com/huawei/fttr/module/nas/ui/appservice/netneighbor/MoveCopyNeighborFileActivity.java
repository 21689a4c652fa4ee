/*
 * Lets the user pick a destination folder on a network neighbor share, then moves or copies the
 * files held in the static selectedFiles list into it. launch fills that list and passes the
 * operation type and device serial through the intent; onCreate reads them, seeds pathStack with
 * one root entry and builds the views. The last pathStack entry is always the current folder: item
 * clicks push, and route clicks and back pop. Every change goes through updatePathView, which asks
 * NetNeighborModel to reload and redraws from its file cache, keyed by ssdSn plus SMB path. Event
 * bus listeners redraw after moves and add newly created folders, and confirm renames name clashes
 * (after the user agrees) before the move or copy runs.
 */
package com.huawei.fttr.module.nas.ui.appservice.netneighbor;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import unnamed.RomUtil;
import com.huawei.fttr.module.nas.R;
import com.huawei.fttr.module.nas.model.EventId;
import com.huawei.fttr.module.nas.model.NasFile;
import com.huawei.fttr.module.nas.model.NetNeighborModel;
import com.huawei.fttr.module.nas.model.entity.SmbMoveInfoEntity;
import com.huawei.fttr.module.nas.model.transfer.TransferModel;
import com.huawei.fttr.module.nas.ui.BaseActivity;
import com.huawei.fttr.module.nas.ui.albummanage.MoveFileDialog;
import com.huawei.fttr.module.nas.ui.filemanage.FileRouteAdapter;

import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import unnamed.DeviceInfoModel;
import unnamed.StorageDialogUtil;
import unnamed.EventBus;
import unnamed.FileNameUtil;
import unnamed.FileViewUtil;
import unnamed.HomeStorageFileCopier;
import unnamed.LogUtils;
import unnamed.MoveCopyNeighborFileBinding;
import unnamed.NasCommonDialog;
import unnamed.NeighborFileHelper;
import androidx.annotation.Nullable;
import unnamed.SizeFormatter;
import unnamed.StatusBarUtil;
import unnamed.ExtendedStringUtils;
import unnamed.TabLayoutHelper;
import unnamed.NasThreadUtil;
import unnamed.ThumbnailLoadUtil;
import unnamed.NasToastUtil;
import unnamed.AccountManager;

/**
 * 邻居的移到
 */
public class MoveCopyNeighborFileActivity extends BaseActivity implements FileRouteAdapter.OnRouteClickListener {
    public static final String TAG = MoveCopyNeighborFileActivity.class.getSimpleName();

    public static final String OPERATE_TYPE_KEY = "operate_type";

    public static final String IS_FROM_MEDIA_KEY = "isFromMedia";

    /**
     * Shared between the static launch call and the activity instance: launch clears and refills
     * it before starting the activity, and onCreate and every operation read it. confirmMove
     * renames these entries in place, so new names travel into the move or copy.
     */
    public static final List<NasFile> selectedFiles = new ArrayList<>();

    public MoveCopyNeighborFileBinding binding;

    /**
     * Breadcrumb from the root to the current folder; the last element is the target folder. Many
     * methods index size() - 1, so it must not be empty while they run, and navigateBack finishes
     * the page once it empties.
     */
    public List<NasFile> pathStack;

    public NetNeighborFileAdapter neighborAdapter;

    public FileRouteAdapter fileAdapter;

    public Dialog loadingDialog;


    /**
     * Device serial from the intent; it is null when launch got an empty list with a type other
     * than 6. It is reset to "" at an empty-serial root and then taken from the first clicked
     * item. It prefixes every file cache key.
     */
    public String ssdSn;
    /**
     * 5 takes the move path in performMove and sets the "move to" label; any other value takes the
     * copy path.
     */
    public int operateType;

    /**
     * SMB paths of the selection, built once in onCreate; excludeSelected uses it to hide the
     * selected items from the folder listing.
     */
    public Set<String> selectedSmbPaths;

    public String deviceName;

    /**
     * True when any selected item is a folder; this hides the size row and forces the default
     * folder preview icon.
     */
    public boolean containsFolder;

    /**
     * Kept in fields so onDestroy can unregister the same listener instances it registered.
     */
    public PropertyChangeListener moveEventListener;

    public PropertyChangeListener createFolderListener;
    public boolean isFromMedia;

    /**
     * 在标题栏的后退按钮手动调用
     *
     * @param view view
     */
    private void onBackClick(View view) {
        finish();
    }

    /**
     * 在标题栏的确定按钮手动调用
     *
     * @param view view
     */
    private void onConfirmClick(View view) {
        confirmMove();
    }

    /**
     * 执行一次确认操作
     */
    public final void confirmMove() {
        // The current folder (last crumb) is the destination.
        String smbPath = pathStack.get(pathStack.size() - 1).getSmbPath();
        // 判断是否需要覆盖弹窗提醒
        long cover = selectedFiles.stream().filter(file -> NetNeighborModel.getInstance().hasFileNamed(ssdSn, smbPath, file.getFileName())).count();
        if (cover == 0) {
            performMove();
        } else {
            StorageDialogUtil.showConfirmDialog(this,
                    getString(R.string.moving_file_confirm_title), getString(R.string.moving_file_confirm_message),
                    R.string.file_move, getColor(R.color.nas_dialog_pos_button),
                    R.string.nas_cancel, getColor(R.color.nas_text_little_black_color),
                    new NasCommonDialog.OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            // Only clashing files are renamed. Each gets a name that is unique
                            // against the cached names of the destination, and an empty name set
                            // is used when the cache has no entry or an empty list for ssdSn +
                            // smbPath.
                            selectedFiles.forEach(file -> {
                                if (NetNeighborModel.getInstance().hasFileNamed(ssdSn, smbPath, file.getFileName())) {
                                    List<String> fileNameList = new ArrayList<>();
                                    List<NasFile> fileList = NetNeighborModel.getInstance().getFileCache().get(ssdSn + smbPath);
                                    if (fileList != null && !fileList.isEmpty()) {
                                        fileNameList = fileList.stream().map(NasFile::getFileName).collect(Collectors.toList());
                                    }
                                    file.setFileName(FileNameUtil.getUniqueName(file.getFileName(), new HashSet<>(fileNameList), file.isFolder()));
                                }
                            });
                            performMove();
                        }
                    });
        }
    }

    /**
     * 执行移动或复制操作
     */
    public final void performMove() {
        // An empty selection shows a tip toast and starts nothing.
        if (selectedFiles.isEmpty()) {
            NasToastUtil.showToast(R.string.secret_move_out_tip);
            return;
        }
        if (operateType == 5) {
            transferFiles(selectedFiles);
        } else {
            copyFiles(selectedFiles);
        }
    }

    /**
     * 移动文件
     *
     * @param fromList 所选的文件/文件夹
     */
    public final void transferFiles(List<NasFile> fromList) {
        // Progress dialog for the move; it is updated from each summary the observer receives.
        MoveFileDialog moveFileDialog = new MoveFileDialog(true, operateType, true);
        moveFileDialog.showMoveDialog(this, R.string.moving_file);
        List<NasFile> pathStacks = this.pathStack;
        String path = pathStacks.get(pathStacks.size() - 1).getSmbPath();
        // For each successful summary, posts SMB_MOVE_FILE with the destination and finished
        // files. The page closes only when finishCount equals totalCount, so 3 of 5 done keeps it
        // open for further updates.
        TransferModel.getInstance().moveFilesToDir(fromList, path, true).observe(this, summary -> {
            moveFileDialog.updateProgress(summary, this, false, operateType);
            if (summary != null && summary.isSuccess()) {
                EventBus.getInstance().post(EventId.SMB_MOVE_FILE, new SmbMoveInfoEntity(path, summary.getFinishFileList()));
                // 所有待移动文件完成时关闭页面
                if (summary.finishCount == summary.totalCount) {
                    finish();
                }
            }
        });
    }

    /**
     * 复制文件
     *
     * @param fromList 所选的文件/文件夹
     */
    public final void copyFiles(List<NasFile> fromList) {
        // The copy dialogs always use type 6, whatever operateType is.
        MoveFileDialog moveFileDialog = new MoveFileDialog(true, 6);
        moveFileDialog.setBatchShow(true);
        // The copier callback is posted to the UI thread before it touches dialogs. When the
        // transfer finishes, the progress dialog is dismissed and a new result dialog is shown,
        // and then the progress update still runs with the final summary.
        HomeStorageFileCopier copier = new HomeStorageFileCopier(this.isFromMedia, true, transferSummary -> NasThreadUtil.runOnUiThread(() -> {
            if (transferSummary.isFinished()) {
                moveFileDialog.dismissDialog();
                MoveFileDialog showFileDialog = new MoveFileDialog(true, 6);
                showFileDialog.showFromOtherPage(this);
            }
            moveFileDialog.updateProgress(transferSummary, this, false, 6);
        }));
        // 包含当前用户的文件时先弹窗选择复制方式
        int currentUserId = AccountManager.getInstance().getCurrentUserId();
        if (fromList.stream().anyMatch(file -> file.getOwnerId() == currentUserId)) {
            StorageDialogUtil.showCopyOptionDialog(this, result -> {
                switch (result) {
                    case 0:
                        moveFileDialog.showMoveDialog(this, R.string.copying_file_tip);
                        copier.copyFromHomeStorage(fromList, ssdSn, pathStack.get(pathStack.size() - 1).getSmbPath(),
                                0, false);
                        break;
                    case 1:
                        moveFileDialog.showMoveDialog(this, R.string.copying_file_tip);
                        copier.copyFromHomeStorage(fromList, ssdSn, pathStack.get(pathStack.size() - 1).getSmbPath(),
                                0, true);
                        break;
                    default:
                        break;
                }
            });
        } else {
            moveFileDialog.showMoveDialog(this, R.string.copying_file_tip);
            copier.copyFromHomeStorage(fromList, ssdSn, pathStack.get(pathStack.size() - 1).getSmbPath(),
                    0, false);
        }
    }

    /**
     * 在标题栏的新建文件夹按钮手动调用
     *
     * @param view view
     */
    private void onOpenFolderClick(View view) {
        // Creates the folder inside the current folder; the new folder arrives later through the
        // SMB_CREATE_FOLDER listener.
        NeighborFileHelper.showCreateFolderDialog(this,
                pathStack.get(pathStack.size() - 1).getSmbPath(), ssdSn);
    }

    /**
     * @param context     上下文
     * @param fromList    所选的文件/文件夹地址
     * @param operateType 操作模式
     */
    public static void start(Context context, List<? extends NasFile> fromList, int operateType) {
        // Same as launch with isFromMedia false.
        launch(context, fromList, operateType, false);
    }

    @Override
    public void onItemClick(int position) {
        // Tapping the current (last) crumb does nothing. Otherwise everything after the tapped
        // crumb is dropped: for [root, A, B, C] and position 1, [B, C] is removed, leaving [root,
        // A], and the route then scrolls to the new last crumb.
        if (position != pathStack.size() - 1) {
            List<NasFile> subList = pathStack.subList(position + 1, pathStack.size());
            pathStack.removeAll(subList);
            updatePathView();
            binding.rvRoute.scrollToPosition(pathStack.size() - 1);
        }
    }

    private void updatePreviewImage() {
        // An empty selection falls through to the default icon. Otherwise only the first file
        // decides the preview.
        if (!containsFolder && !selectedFiles.isEmpty() && selectedFiles.get(0).isVideoOrImage()) {
            ThumbnailLoadUtil.loadPictureThumbnailFirst(this, binding.ivPreview, selectedFiles.get(0));
        } else if (!containsFolder && !selectedFiles.isEmpty()) {
            binding.ivPreview.setImageResource(ThumbnailLoadUtil.getIconResource(selectedFiles.get(0)));
        } else {
            binding.ivPreview.setImageResource(R.drawable.ic_default_empty_folder);
        }
    }

    /**
     * @param context     上下文
     * @param fromList    所选的文件/文件夹地址
     * @param operateType 操作模式
     * @param isFromMedia 是否从媒体页面进入
     */
    public static void launch(Context context, List<? extends NasFile> fromList, int operateType, boolean isFromMedia) {
        Intent intent = new Intent(context, MoveCopyNeighborFileActivity.class);
        // Cleared first so that files from an earlier launch do not remain in the shared list.
        selectedFiles.clear();
        selectedFiles.addAll(fromList);
        intent.putExtra(OPERATE_TYPE_KEY, operateType);
        // Type 6 passes an empty serial, so onCreate roots the stack at a neighbor entry with an
        // empty serial, and the confirm button stays hidden until a device folder is entered.
        if (operateType == 6) {
            intent.putExtra("SSD_SN", "");
        } else {
            // 没有选择任何文件时不传ssdSn
            if (!fromList.isEmpty()) {
                // The serial comes from the first selected file only.
                intent.putExtra("SSD_SN", fromList.get(0).getUsableSsdSn());
            }
        }
        intent.putExtra(IS_FROM_MEDIA_KEY, isFromMedia);
        context.startActivity(intent);
    }

    private void refreshNeighborData() {
        // Draws whatever the cache already holds for the current folder, then forces the model to
        // reload that folder.
        loadNeighborList();
        // 强制刷新当前目录数据
        NetNeighborModel.getInstance().loadFiles(ssdSn, pathStack.get(pathStack.size() - 1).getSmbPath(), true);
    }

    private void registerListeners() {
        // A move event redraws the list from the cache without a reload.
        moveEventListener = event -> loadNeighborList();
        EventBus.getInstance().register(EventId.UPDATE_NEIGHBOR_MOVE, moveEventListener);
        // Appends the new folder to the adapter's current list, writes that list back to the cache
        // under the current key, and shows it after removing duplicates, so the folder appears
        // without a reload.
        createFolderListener = event -> NasThreadUtil.runOnUiThread(() -> {
            // 通过SMB创建文件夹后刷新当前页面数据
            List<NasFile> fileList = neighborAdapter.getFiles();
            fileList.add((NasFile) event.getNewValue());
            Map<String, List<NasFile>> neighborMap = NetNeighborModel.getInstance().getFileCache();
            neighborMap.put(ssdSn + pathStack.get(pathStack.size() - 1).getSmbPath(), fileList);
            neighborAdapter.setPlaceholderShown(false);
            neighborAdapter.setFiles(fileList.stream().distinct().collect(Collectors.toList()));
        });
        EventBus.getInstance().register(EventId.SMB_CREATE_FOLDER, createFolderListener);
    }

    private void bindListeners() {
        // 标题栏的后退按钮
        binding.ivBack.setOnClickListener(this::onBackClick);
        // Opening a folder: at an empty-serial root, the clicked item's serial is adopted so that
        // later cache keys and the destination belong to that device. The loading state blocks
        // folder clicks until loadNeighborList finds data for the new key.
        neighborAdapter.setOnItemClickListener(file -> {
            // 将文件地址加入到地址列表
            if (ssdSn.isEmpty()) {
                ssdSn = file.getSsdSn();
            }
            showLoading();
            pathStack.add(file);
            updatePathView();
        });
        // 在标题栏的新建文件夹按钮
        binding.btnNewFolder.setOnClickListener(this::onOpenFolderClick);
        // 在标题栏的确认按钮
        binding.btnConfirm.setOnClickListener(this::onConfirmClick);
    }

    // 初始化界面view
    private void initViews() {
        updatePreviewImage();
        binding.tvCurrentFolder.setText(pathStack.get(pathStack.size() - 1).getFileName());
        binding.tvOperateType.setText(operateType == 5 ? R.string.file_move_to : R.string.file_add_to);
        // Without a serial there is no device to write to, so confirm and new folder are hidden.
        if (ssdSn == null || ssdSn.isEmpty()) {
            binding.btnConfirm.setVisibility(View.GONE);
            binding.btnNewFolder.setVisibility(View.GONE);
        }
        // 显示所选文件的数量
        binding.tvSelectedCount.setText(String.format(Locale.ENGLISH, getString(R.string.selected_item_count), selectedFiles.size()));
        // 设置文件/文件夹的大小显示
        if (containsFolder) {
            binding.layoutFileSize.setVisibility(View.GONE);
        } else {
            binding.layoutFileSize.setVisibility(View.VISIBLE);
            // The total of getFileSize over all selected files, shown only when no folder is
            // selected.
            binding.tvFileSize.setText(SizeFormatter.formatSize(selectedFiles.stream().mapToLong(NasFile::getFileSize).sum()));
        }
        // 文件列表适配
        neighborAdapter = new NetNeighborFileAdapter(this);
        neighborAdapter.setShowDotMenu(false);
        neighborAdapter.setSupportLongClick(false);
        neighborAdapter.attachLayoutManager(binding.rvFileList);
        binding.rvFileList.setAdapter(neighborAdapter);
        // 文件地址适配
        fileAdapter = new FileRouteAdapter(pathStack, this, false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        binding.rvRoute.setLayoutManager(layoutManager);
        fileAdapter.setNeighbor(true);
        binding.rvRoute.setAdapter(fileAdapter);
        fileAdapter.setFiles(pathStack);
        TabLayoutHelper.applyTitleStyle(binding.tvTitle);
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColor(this, R.color.nasTextNormalColor);
        binding = MoveCopyNeighborFileBinding.inflate(LayoutInflater.from(this), null, false);
        setContentView(binding.getRoot());

        final NetNeighborModel.NetNeighborInfo netNeighborInfo = NetNeighborModel.getInstance().getNeighborInfo();
        // 禁用状态
        if (netNeighborInfo == null || netNeighborInfo.getEnabled() != 1) {
            NasToastUtil.showLongToast(String.format(Locale.getDefault(), getString(R.string.disable_neighbor_tip),
                    getString(RomUtil.getAppNameResId())));
            finish();
            return;
        }
        final Intent intent = getIntent();
        // A missing extra is treated as type 5, the move path.
        operateType = intent.getIntExtra(OPERATE_TYPE_KEY, 5);
        ssdSn = intent.getStringExtra("SSD_SN");
        isFromMedia = intent.getBooleanExtra(IS_FROM_MEDIA_KEY, false);
        // The device name labels the root crumb in the non-6 case.
        deviceName = DeviceInfoModel.getInstance().getSsdIp(ssdSn);
        pathStack = new ArrayList<>();
        if (operateType == 6) {
            // 快捷添加到邻居空间相册选择文件夹，根目录设置为neighbor
            NasFile file = FileViewUtil.createRootFile(ExtendedStringUtils.getStringResource(R.string.nas_internet_neibor), "");
            pathStack.add(file);
        } else {
            // 根目录显示NAS名称
            NasFile file = FileViewUtil.createRootFile(deviceName, ssdSn);
            pathStack.add(file);
        }
        // Computed once from the static list, so later changes to the list do not update these two
        // values.
        selectedSmbPaths = selectedFiles.stream().map(NasFile::getSmbPath).collect(Collectors.toSet());
        containsFolder = selectedFiles.stream().anyMatch(NasFile::isFolder);
        // Order matters: initViews creates neighborAdapter, which the listeners,
        // refreshNeighborData and bindListeners all use.
        initViews();
        registerListeners();
        refreshNeighborData();
        bindListeners();
    }

    @Override
    public void onBackPressed() {
        navigateBack();
    }

    public final void navigateBack() {
        // Back first leaves edit mode. Otherwise it pops the current folder, and popping the only
        // root entry closes the page.
        if (neighborAdapter.isEditMode()) {
            neighborAdapter.exitEditMode();
        } else {
            pathStack.remove(pathStack.size() - 1);
            if (pathStack.isEmpty()) {
                finish();
            } else {
                updatePathView();
            }
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getInstance().unregister(EventId.UPDATE_NEIGHBOR_MOVE, moveEventListener);
        EventBus.getInstance().unregister(EventId.SMB_CREATE_FOLDER, createFolderListener);
        // Besides its own two listeners, this drops every SMB_MOVE_BACK listener.
        EventBus.getInstance().removeAll(EventId.SMB_MOVE_BACK);
        super.onDestroy();
    }

    public final void updatePathView() {
        // 根目录时，隐藏创建文件夹按钮和路由确认按钮
        if (pathStack.size() == 1 && pathStack.get(0).getSsdSn().isEmpty()) {
            ssdSn = "";
            binding.btnConfirm.setVisibility(View.GONE);
            binding.btnNewFolder.setVisibility(View.GONE);
        } else {
            binding.btnConfirm.setVisibility(View.VISIBLE);
            binding.btnNewFolder.setVisibility(View.VISIBLE);
        }
        refreshNeighborData();
        fileAdapter.setFiles(pathStack);
    }

    /**
     * 加载file列表
     */
    public final void loadNeighborList() {
        // Runs on the UI thread. It stops silently when the stack is empty, and logs and stops
        // when the cache is empty. When the current key has no entry, the loading dialog stays up
        // until a later call finds data.
        NasThreadUtil.runOnUiThread(() -> {
            Map<String, List<NasFile>> neighborMap = NetNeighborModel.getInstance().getFileCache();
            if (pathStack.size() < 1) {
                return;
            }
            if (neighborMap == null || neighborMap.isEmpty()) {
                LogUtils.warn(TAG, "neighborMap is null");
                return;
            }
            List<NasFile> fileList = neighborMap.get(ssdSn + pathStack.get(pathStack.size() - 1).getSmbPath());
            if (fileList != null) {
                hideLoading();
                binding.tvCurrentFolder.setText(pathStack.get(pathStack.size() - 1).getFileName());
                // An empty folder shows the placeholder instead of rows.
                if (fileList.isEmpty()) {
                    neighborAdapter.setPlaceholderShown(true);
                    neighborAdapter.setFiles(Collections.emptyList());
                    return;
                }
                neighborAdapter.setPlaceholderShown(false);
                neighborAdapter.setFiles(excludeSelected(fileList));
            }
        });
    }


    /**
     * 显示加载控件
     */
    public final void showLoading() {
        // Folder clicks are disabled at once, before the dialog shows, so that taps during loading
        // do not push more folders.
        neighborAdapter.setFolderClickEnable(false);
        NasThreadUtil.runOnUiThread(() -> {
            // A new dialog is created on each call, and the field keeps only the latest, which
            // hideLoading dismisses.
            loadingDialog = StorageDialogUtil.createLoadingDialog(this, getString(R.string.nas_loading), false);
            loadingDialog.show();
        });
    }

    /**
     * 隐藏加载控件
     */
    public final void hideLoading() {
        neighborAdapter.setFolderClickEnable(true);
        NasThreadUtil.runOnUiThread(() -> {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * @param fileList 列表
     * @return 返回排除所选文件的列表
     */
    public final List<NasFile> excludeSelected(List<NasFile> fileList) {
        // Null or empty input gives an immutable empty list. Otherwise selected paths are removed
        // and duplicates dropped by equals, keeping the order of first appearance.
        return fileList == null || fileList.isEmpty() ? Collections.emptyList() : fileList
                .stream()
                .filter(file -> !selectedSmbPaths.contains(file.getSmbPath()))
                .distinct()
                .collect(Collectors.toList());
    }
}
