/*
 * Hosts one MoreCompletedTaskFragment for the item, cloud and task type that start passes in as
 * intent extras. onCreate builds the binding and an activity-scoped TransferCenterViewModel. The
 * fragment fetches that view model from the same provider, so both share one edit-mode LiveData.
 * The activity swaps its normal and edit title bars when edit mode changes, and its cancel button
 * sets it back to false.
 */
package com.huawei.fttr.module.nas.addOn.cloudDiskOfflineDownLoad.taskCenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.huawei.fttr.module.nas.R;
import com.huawei.fttr.module.nas.ui.BaseActivity;

import unnamed.MoreCloudTaskBinding;
import androidx.annotation.Nullable;
import unnamed.StatusBarUtil;
import unnamed.TransferCenterViewModel;

public class MoreCloudTaskActivity extends BaseActivity {
    public MoreCloudTaskBinding binding;
    public TransferCenterViewModel viewModel;

    private void onBackClick(View v) {
        finish();
    }

    private void onEditCancelClick(View v) {
        viewModel.getEditMode().setValue(false); // 取消退出编辑
    }

    private void setupListeners() {
        binding.backButton.setOnClickListener(this::onBackClick);

        // With the activity as owner, the bars follow edit-mode changes made inside the fragment,
        // such as a long press on a list item.
        viewModel.getEditMode().observe(this, this::updateEditVisibility);

        binding.editCancelButton.setOnClickListener(this::onEditCancelClick);
    }

    public static void start(Context context, int itemType, int cloudType, int taskType) {
        Intent intent = new Intent(context, MoreCloudTaskActivity.class);
        intent.putExtra("itemType", itemType);
        intent.putExtra("cloudType", cloudType);
        intent.putExtra("taskType", taskType);
        context.startActivity(intent);
    }

    /**
     * 根据是否编辑模式切换显示
     */
    public final void updateEditVisibility(boolean editing) {
        binding.editBar.setVisibility(editing ? View.VISIBLE : View.GONE);
        binding.normalBar.setVisibility(editing ? View.GONE : View.VISIBLE);
    }

    /**
     * Picks one of four title strings for cloudType 6 or 1 with dataType 1 or 2. Any other pair
     * leaves the title text as the layout sets it. onCreate passes itemType as dataType.
     */
    public final void setTitleByCloudType(int cloudType, int dataType) {
        if (cloudType == 6) {
            if (dataType == 1) {
                binding.titleText.setText(R.string.nas_tab_cloud_baidu_download);
            } else if (dataType == 2) {
                binding.titleText.setText(R.string.nas_tab_cloud_baidu_upload);
            }
        } else if (cloudType == 1) {
            if (dataType == 1) {
                binding.titleText.setText(R.string.nas_tab_cloud_wo_download);
            } else if (dataType == 2) {
                binding.titleText.setText(R.string.nas_tab_cloud_wo_upload);
            }
        }
    }

    /**
     * 显示Fragment
     */
    public final void showFragment(Fragment fragment) {
        FragmentTransaction tx = getSupportFragmentManager().beginTransaction();
        tx.add(R.id.fragment_container, fragment);
        tx.commit();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColor(this, R.color.nas_bg_linkhome_start);
        binding = MoreCloudTaskBinding.inflate(LayoutInflater.from(this), null, false);
        viewModel = new ViewModelProvider(this).get(TransferCenterViewModel.class);

        int itemType = getIntent().getIntExtra("itemType", 0);
        int cloudType = getIntent().getIntExtra("cloudType", 0);
        int taskType = getIntent().getIntExtra("taskType", 0);
        setContentView(binding.getRoot());
        // A missing taskType extra reads as 0, so the screen closes at once without adding a
        // fragment or listeners.
        if (taskType == 0) {
            finish();
            return;
        }

        // Only on first creation: after re-creation the fragment manager restores the existing
        // fragment, and adding another would stack a second copy in the container.
        if (savedInstanceState == null) {
            Fragment defaultFragment = MoreCompletedTaskFragment.newInstance(itemType, cloudType, taskType);
            showFragment(defaultFragment);
        }
        setupListeners();
        setTitleByCloudType(cloudType, itemType);
    }
}
