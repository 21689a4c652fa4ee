/*
 * Shows the operation records of the download-center folder, reusing the record screen's layout.
 * initViews wires the adapter and pull-to-refresh to loadRecords. loadRecords observes the records
 * for the stored folder id and filters them with excludeExisting before display. Edit mode toggles
 * the edit bar, icon and title.
 */
package com.huawei.fttr.module.nas.ui.downloadcenter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.huawei.fttr.module.nas.R;
import com.huawei.fttr.module.nas.ui.filemanage.DownloadFileAdapter;
import com.huawei.fttr.module.nas.ui.filemanage.FileOperateRecordActivity;
import com.huawei.fttr.module.nas.ui.views.refresh.NasHeaderView;
import com.huawei.fttr.module.nas.viewmodel.FileViewModel;

import java.util.Locale;

import unnamed.PreferenceStore;
import unnamed.TabLayoutHelper;

/**
 * 最近操作活动
 */
public class RecentOpenRecordActivity extends FileOperateRecordActivity
{

    public static final String TAG = "RecentOpenRecordActivity";

    public static void launch(final Context context)
    {
        Intent intent = new Intent(context, RecentOpenRecordActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initViews()
    {
        binding.fadedView.setAlpha(0.29f);
        binding.refreshLayout.setHeaderView(new NasHeaderView(this));

        adapter = new DownloadFileAdapter(this, false, true, 11);
        adapter.setupLayoutManager(binding.recyclerView);
        binding.recyclerView.setAdapter(adapter);
        // Each pull-to-refresh calls loadRecords again, which adds another observer tied to this
        // activity.
        binding.refreshLayout.setOnRefreshListener(TAG, this::loadRecords);
        TabLayoutHelper.applyTitleStyle(binding.titleText);
    }

    @Override
    public void loadRecords()
    {
        ViewModelProvider provider = new ViewModelProvider(this);
        FileViewModel fileViewModel = provider.get(FileViewModel.class);
        long mark = PreferenceStore.getUserConfig().getLong("download_center_folder");
        fileViewModel.observeOperationRecordsByParent(mark).observe(this, result -> {
            // Any emission ends the refresh animation, including one from a previously added
            // observer.
            binding.refreshLayout.finishRefresh();
            adapter.setFiles(FileViewModel.excludeExisting(result));
        });
    }

    @Override
    public void observeSelectionMode()
    {
        adapter.getEditModeLiveData().observe(this, editMode -> {
            binding.editBar.setVisibility(editMode ? View.VISIBLE : View.GONE);
            binding.selectAllIcon.setImageResource(editMode ? R.drawable.ic_public_selectall : R.drawable.ic_select_lined);
            // Entering edit mode shows a selected count of 0; leaving restores the recent-open
            // title.
            binding.titleText.setText(editMode ?
                    String.format(Locale.ENGLISH, getString(R.string.selected_item_count), 0) :
                    getString(R.string.nas_recent_open));
        });
    }
}
