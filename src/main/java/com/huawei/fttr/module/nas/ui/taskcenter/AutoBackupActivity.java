/*
 * Shows the unfinished backup tasks of one task type, read from the "uiModel" extra, with a
 * foldable list, a counted header and a tap-to-restart label (tvOpDesc). onCreate creates the
 * adapter in initRecyclerView before observeViewModel registers the observers that submit pages to
 * it. Three LiveData streams drive the screen: paged unfinished tasks go to the adapter, a count
 * sets backupCount and the header text, and a state sets backupState. Both backupCount and
 * backupState decide whether tvOpDesc is visible, so whichever callback runs last settles it. Page
 * updates stop while the list is dragged or settling and resume when it goes idle.
 */
package com.huawei.fttr.module.nas.ui.taskcenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.fttr.module.nas.NasUtil.scroll.ScrollController;
import com.huawei.fttr.module.nas.NasUtil.scroll.ScrollControllerBuilder;
import com.huawei.fttr.module.nas.R;
import com.huawei.fttr.module.nas.network.NetworkReceiver;
import com.huawei.fttr.module.nas.ui.BaseActivity;
import com.huawei.fttr.module.nas.ui.setting.autobackup.BackupSettingActivity;
import com.huawei.fttr.module.nas.viewmodel.TaskViewModel;

import unnamed.ActivityAutoBackupBinding;
import unnamed.StorageDialogUtil;
import unnamed.NasCommonDialog;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import unnamed.PhotoBackupViewModel;
import unnamed.StatusBarUtil;
import unnamed.TabLayoutHelper;
import unnamed.TransferClient;
import unnamed.TransferTaskAdapter;

public class AutoBackupActivity extends BaseActivity {
    public ActivityAutoBackupBinding binding;
    public TaskViewModel viewModel;
    public TransferTaskAdapter adapter;
    public int taskType; // 3：照片，4：文件
    /**
     * True only while the list is idle; the page observer added by the scroll listener drops pages
     * while this is false.
     */
    public boolean autoLoadEnabled = true;
    //折叠标识
    public boolean folded;
    //上传中任务数
    public int backupCount;
    //备份按钮状态
    public int backupState;
    /**
     * Built lazily, once, the first time the count goes above 50; it is kept after that.
     */
    public ScrollController scrollController;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColor(this, R.color.nasTextNormalColor);
        binding = ActivityAutoBackupBinding.inflate(LayoutInflater.from(this), null, false);
        viewModel = new ViewModelProvider(this).get(TaskViewModel.class);
        // Defaults to 3 when the extra is absent, so the photo title and photo mobile-data check
        // apply.
        taskType = getIntent().getIntExtra("uiModel", 3);
        folded = true;
        setContentView(binding.getRoot());
        initRecyclerView();
        observeViewModel();
        initClickListeners();
    }

    public static void start(Context context, int uiModel) {
        Intent intent = new Intent(context, AutoBackupActivity.class);
        intent.putExtra("uiModel", uiModel);
        context.startActivity(intent);
    }

    private void onBackClick(View view) { this.finish(); }

    private void onFoldClick(View view) {
        if (folded) {
            binding.rvBackupList.setVisibility(View.GONE);
            binding.ivFoldStatus.setImageResource(R.drawable.ic_nas_arrow_right);
        } else {
            binding.rvBackupList.setVisibility(View.VISIBLE);
            binding.ivFoldStatus.setImageResource(R.drawable.ic_default_unfolding);
        }
        folded = !folded;
    }

    private void onBackupButtonClick(View view) {
        // 未允许使用移动数据备份时先提示去设置
        if (NetworkReceiver.getNetworkType() == 1) {
            // && binds tighter than ||, so this reads (type 3 and photo setting off) or (type 4
            // and file setting off); any other type never sees the dialog.
            if (taskType == 3 && !PhotoBackupViewModel.isPhotoAutoBackupMobileNetwork()
                    || (taskType == 4 && !PhotoBackupViewModel.isFileAutoBackupMobileNetwork())) {
                showMobileDataDialog();
                return;
            }
        }
        // The label is hidden at once after restarting; a later state or count callback can show
        // it again.
        TransferClient.getInstance().restartTasks(taskType);
        //隐藏备份按钮
        binding.tvOpDesc.setVisibility(View.GONE);
    }

    private void observeViewModel() {
        // This first observer submits every page unconditionally; the scroll listener's
        // removeObservers drops it on the first drag.
        viewModel.getUnfinishedPage(taskType).observe(this, unfinishedTasks -> {
            adapter.submitData(getLifecycle(), unfinishedTasks);
        });
        //观察正在上传的总数
        viewModel.observeFinishedCountByType(taskType).observe(this, it -> {
            onBackupCountChanged(it);
        });
        //观察页面备份按钮状态
        viewModel.observeCountByType(taskType).observe(this, it -> {
            onBackupStateChanged(it);
        });
    }

    private void onBackupCountChanged(Integer count) {
        //初始化备份列表数量
        backupCount = count;
        //更新camara list数目
        updateBackingUpText(backupCount);
        //备份列表大于50项时启用快速滚动，否则隐藏滚动条
        if (backupCount > 50) {
            // The null check keeps a second controller from being attached on later counts above
            // 50.
            if (scrollController == null) {
                scrollController = new ScrollControllerBuilder(binding.rvBackupList)
                        .useDefaultStyle()
                        .build();
            }
        } else {
            binding.rvBackupList.setVerticalScrollBarEnabled(false);
        }
    }

    private void onBackupStateChanged(Integer state) {
        backupState = state;
        // For example, state 0 with 5 tasks shows the label; state 0 with 0 tasks, or any other
        // state, hides it.
        if (state == 0 && backupCount != 0) {
            binding.tvOpDesc.setVisibility(View.VISIBLE);
        } else {
            binding.tvOpDesc.setVisibility(View.GONE);
        }
    }

    private void initRecyclerView() {
        adapter = new TransferTaskAdapter(true, this);
        binding.ivTopTitle.setText(taskType == 3 ? R.string.nas_auto_backup_photo
                : R.string.nas_auto_backup_file);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        binding.rvBackupList.setLayoutManager(layoutManager);
        // A null animator stops RecyclerView from animating item changes on each submitted page.
        binding.rvBackupList.setItemAnimator(null);
        binding.rvBackupList.setAdapter(adapter);

        binding.rvBackupList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        autoLoadEnabled = true;
                        // removeObservers on drag drops every observer this activity added to the
                        // returned LiveData, so each idle period adds back one observer.
                        viewModel.getUnfinishedPage(taskType).observe(AutoBackupActivity.this, unfinishedTasks -> {
                            if (autoLoadEnabled) {
                                adapter.submitData(getLifecycle(), unfinishedTasks);
                            }
                        });
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        autoLoadEnabled = false;
                        viewModel.getUnfinishedPage(taskType).removeObservers(AutoBackupActivity.this);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        TabLayoutHelper.applyTextStyle(binding.ivTopTitle);

    }

    private void initClickListeners() {
        binding.ivTopLeft.setOnClickListener(this::onBackClick);
        binding.ivTitle.setOnClickListener(this::onFoldClick);
        binding.tvOpDesc.setOnClickListener(this::onBackupButtonClick);
    }

    public final void showMobileDataDialog() {
        // Only confirm does anything here: it opens BackupSettingActivity; cancel just closes the
        // dialog.
        StorageDialogUtil.showConfirmDialog(this, getString(R.string.auto_back_mobile_data_start_title),
                getString(R.string.auto_back_mobile_data_start_note),
                R.string.open_backup, R.string.nas_cancel, new NasCommonDialog.OnClickResultCallback() {
                    @Override
                    public void onConfirm() {
                        Intent intent = new Intent(AutoBackupActivity.this, BackupSettingActivity.class);
                        AutoBackupActivity.this.startActivity(intent);
                    }
                });
    }

    /**
     * For a count of 7 the header reads the backing_up text followed by "(7)".
     */
    public final void updateBackingUpText(int count) {
        String content = getString(R.string.backing_up) + "(" + count + ")";
        binding.tvTaskTitle.setText(content);
        // Reads the field, not the parameter; onBackupCountChanged sets the field first so both
        // match. A nonzero count with a state other than 0 leaves visibility unchanged.
        if (backupCount == 0) {
            binding.tvOpDesc.setVisibility(View.GONE);
        } else if (backupState == 0) {
            binding.tvOpDesc.setVisibility(View.VISIBLE);
        }
    }
}
