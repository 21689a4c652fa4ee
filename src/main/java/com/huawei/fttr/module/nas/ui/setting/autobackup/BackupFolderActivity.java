/*
 * Manages the folders chosen for automatic backup. The folder list comes from the
 * AutoBackupManager singleton's LiveData and goes into BackupFolderAdapter. The adapter's
 * selection-mode and selected-item LiveData drive which toolbar is shown, the selected count and
 * the select-all icon. Adding a folder opens SelectFolderActivity, and the toolbar add button
 * enforces the folder limit first. Deleting a folder asks for confirmation before the manager
 * removes the selected entities.
 */
package com.huawei.fttr.module.nas.ui.setting.autobackup;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.huawei.fttr.module.nas.R;
import com.huawei.fttr.module.nas.model.database.entity.BackupFolderEntity;
import com.huawei.fttr.module.nas.ui.BaseActivity;

import java.util.List;
import java.util.stream.Collectors;

import unnamed.AutoBackupManager;
import unnamed.BackupFolderBinding;
import unnamed.StorageDialogUtil;
import unnamed.NasCommonDialog;
import androidx.annotation.Nullable;
import unnamed.StatusBarUtil;
import unnamed.TabLayoutHelper;
import unnamed.NasToastUtil;

/**
 * 功能描述: 自动备份：备份文件夹
 */
public class BackupFolderActivity extends BaseActivity {
    public AutoBackupManager viewModel;
    public BackupFolderAdapter adapter;
    public BackupFolderBinding binding;
    /**
     * Mirrors whether every row is selected. updateSelectedCount sets it and onSelectAllClick
     * flips it.
     */
    public boolean allSelected;
    /**
     * The toolbar add button is refused once the current list holds this many folders.
     */
    public static final Integer MAX_FOLDER_COUNT = 5; // 自动备份最大文件夹数目

    /**
     * 用于外界启动本activity
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, BackupFolderActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // While the list is in selection mode, back leaves that mode and keeps the activity open.
        // Otherwise the normal back handling runs.
        if (adapter != null && Boolean.TRUE.equals(adapter.getSelectionModeLiveData().getValue())) {
            adapter.exitSelectionMode();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = BackupFolderBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // initViews must run first, because it creates the adapter and assigns viewModel, and both
        // observeData and initListeners use them.
        initViews();
        observeData();
        initListeners();
    }

    private void initViews() {
        StatusBarUtil.setStatusBarColor(this, R.color.nasTextNormalColor);
        StatusBarUtil.setLightStatusBar(this, !StatusBarUtil.isDarkMode(this));
        adapter = new BackupFolderAdapter();
        binding.folderRecyclerView.setAdapter(adapter);
        binding.folderRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // 让 RecyclerView 的 动画关闭
        ((SimpleItemAnimator) binding.folderRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        binding.folderRecyclerView.getItemAnimator().setChangeDuration(0L);
        // Assigned here, before observeData subscribes to the manager's entity LiveData.
        viewModel = AutoBackupManager.getInstance();
        TabLayoutHelper.setup(binding.titleBar);
    }

    private void updateSelectedCount(List<BackupFolderEntity> selectedItems) {
        // Example: 3 rows with 3 selected sets allSelected to true, and 2 selected sets it to
        // false. An empty list with nothing selected also counts as all selected.
        allSelected = selectedItems.size() == adapter.getItemCount();
        binding.selectAllImage.setImageResource(allSelected ? R.drawable.ic_select_all_filled :
            R.drawable.ic_public_selectall);
        binding.selectedCountText.setText(
            String.format(getString(R.string.selected_item_count), selectedItems.size()));
    }

    private void observeData() {
        adapter.getSelectedEntitiesLiveData().observe(this, this::updateSelectedCount);
        // Each change of mode swaps the two toolbars and resets the shown count to 0. The delete
        // button appears only in selection mode. The add button appears only outside selection
        // mode, and only when the adapter holds at least one folder.
        adapter.getSelectionModeLiveData().observe(this, isSelectionMode -> {
            toggleEmptyView(isSelectionMode);
            binding.selectedCountText.setText(String.format(getString(R.string.selected_item_count), 0));
            // 非选择模式下隐藏删除按钮
            binding.deleteButton.setVisibility(isSelectionMode ? View.VISIBLE : View.GONE);
            boolean showAdd = !isSelectionMode && adapter.getEntities() != null && !adapter.getEntities().isEmpty();
            binding.addButton.setVisibility(showAdd ? View.VISIBLE : View.GONE);
        });
        // Each new folder list from the manager replaces the adapter's data and updates the empty
        // state.
        viewModel.getEntitiesLiveData().observe(this, this::updateFolderList);
    }

    private void initListeners() {
        // 新增文件夹
        adapter.setOnAddClickListener(() -> SelectFolderActivity.start(this));
        binding.backButton.setOnClickListener(this::onBackClick);
        binding.cancelButton.setOnClickListener(this::onCancelClick);
        binding.selectButton.setOnClickListener(this::onClearSelectionClick);
        binding.selectAllImage.setOnClickListener(this::onSelectAllClick);
        binding.addButton.setOnClickListener(this::onAddClick);
        binding.deleteButton.setOnClickListener(this::onDeleteClick);
    }

    public final void updateFolderList(List<BackupFolderEntity> entities) {
        adapter.setEntities(entities);
        // A null list counts as empty.
        updateEmptyState(entities == null || entities.isEmpty());
    }

    /**
     * 根据是否处于选择模式切换两组视图的显示状态。
     *
     * @param selectionMode 是否当前处于多选模式
     */
    public final void toggleEmptyView(boolean selectionMode) {
        binding.selectionLayout.setVisibility(selectionMode ? View.VISIBLE : View.GONE);
        binding.normalLayout.setVisibility(selectionMode ? View.GONE : View.VISIBLE);
    }

    public final void deleteSelectedFolders() {
        // Selection is read from each entity's isSelected flag, not from the adapter's
        // selected-items LiveData.
        List<BackupFolderEntity> selected = adapter.getEntities()
            .stream()
            .filter(BackupFolderEntity::isSelected)
            .collect(Collectors.toList());
        // With nothing selected, only a toast appears and no dialog is shown.
        if (selected.isEmpty()) {
            NasToastUtil.show(R.string.nas_delete_tip);
            return;
        }

        StorageDialogUtil.showConfirm(this,
            getString(R.string.auto_backup_folder_delete_title),
            getString(R.string.auto_backup_folder_delete_desc),
            R.string.nas_delete,
            getColor(R.color.nas_dialog_pos_button),
            R.string.nas_cancel,
            getColor(R.color.nas_text_little_black_color),
            new NasCommonDialog.OnClickResultCallback() {
                @Override
                public void onConfirm() {
                    // Deletes the list captured when delete was tapped, then shows a success toast
                    // right after the call.
                    viewModel.deleteFolders(selected);
                    NasToastUtil.show(R.string.delete_success);
                }
            });
    }

    private void onBackClick(View view) {
        // 返回上一个页面
        finish();
    }

    private void onCancelClick(View view) {
        // 退出选择模式
        adapter.exitSelectionMode();
    }

    private void onSelectAllClick(View view) {
        // Example: if every row is selected, allSelected is true, so a tap flips it to false and
        // clears the selection.
        allSelected = !allSelected;
        adapter.selectAll(allSelected);
    }

    private void onAddClick(View view) {
        final List<BackupFolderEntity> entities = adapter.getEntities();
        // Example: with 5 folders a toast refuses the add, and with 4 the picker opens. A null
        // list goes straight to the picker.
        if (entities != null && entities.size() >= MAX_FOLDER_COUNT) {
            NasToastUtil.show(R.string.auto_backup_over_max_num);
            return;
        }
        // 新增文件夹
        SelectFolderActivity.start(this);
    }

    private void onDeleteClick(View view) {
        deleteSelectedFolders();
    }

    private void onClearSelectionClick(View view) {
        // Enters selection mode with -1 as the position argument.
        adapter.enterSelectionMode(-1);
    }

    public final void updateEmptyState(boolean empty) {
        // An empty list swaps the title string, shows the empty layout and hides the select and
        // add buttons.
        binding.titleText.setText(getString(empty ? R.string.my_phone : R.string.auto_backup_folder_setting));
        binding.emptyLayout.setVisibility(empty ? View.VISIBLE : View.GONE);
        binding.selectButton.setVisibility(empty ? View.GONE : View.VISIBLE);
        binding.addButton.setVisibility(empty ? View.GONE : View.VISIBLE);
    }
}
