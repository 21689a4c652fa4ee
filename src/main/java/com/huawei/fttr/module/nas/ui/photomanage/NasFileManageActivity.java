/*
 * Extends the download-center index page: the setting title selects tab 5, and app-bar offset
 * changes turn pull-to-refresh on the sub-fragments on or off.
 */
package com.huawei.fttr.module.nas.ui.photomanage;

import android.view.View;

/**
 * nas文件页面
 */
public class NasFileManageActivity extends MainPageWithDownloadCenterActivity {
    public static final int FILE_MANAGE_TAB_INDEX = 5;

    @Override
    public void bindClickListeners() {
        super.bindClickListeners();

        // Rebinds the setting title so that a tap selects tab 5 unless edit mode is on.
        binding.settingTitle.setOnClickListener(view -> onFileManageClick(view));

        binding.appBar.addOnOffsetChangedListener((com.google.android.material.appbar.AppBarLayout.OnOffsetChangedListener) (appBarLayout, i) -> {
            // Offset 0 means the app bar is fully expanded, which enables refresh. Any negative
            // offset, such as -40 once collapsing starts, disables it.
            boolean refreshStatus = i >= 0;
            refreshSubFragments(refreshStatus);
        });
    }

    private void onFileManageClick(View view) {
        if (!isEditMode) {
            selectTab(FILE_MANAGE_TAB_INDEX);
        }
    }
}
