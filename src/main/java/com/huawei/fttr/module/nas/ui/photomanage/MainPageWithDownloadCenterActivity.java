/*
 * Adds a download-center tab at index 4 to the index page, shown only while the
 * "baiduDownloadSupport" preference is true. The flag is read before super.onCreate, so it is
 * already set when the overridden setup hooks run. The backup-support LiveData can switch the flag
 * on at runtime. When it does, the value is saved and the pager is rebuilt with six fragments in
 * tab order. Back presses go first to the current fragment when it is a BackHandler, then to the
 * default handling or launchLinkHome depending on AP/host mode.
 */
package com.huawei.fttr.module.nas.ui.photomanage;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.huawei.fttr.module.nas.ui.albummanage.BackHandler;
import com.huawei.fttr.module.nas.ui.downloadcenter.DownloadCenterFragment;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApModeChecker;
import unnamed.LogUtils;
import androidx.annotation.Nullable;
import unnamed.OntAbilityModel;
import unnamed.PreferenceStore;

/**
 * 文件同步主页
 */
public class MainPageWithDownloadCenterActivity extends CommonIndexPageActivity {
    public static final String TAG = "MainPageWithDownloadCenterActivity";
    public static final int DOWNLOAD_CENTER_TAB_INDEX = 4;

    /**
     * Starts empty and is filled only by the backup-support observer; onBackPressed and
     * saveFragments consult it.
     */
    public List<Fragment> fragmentList = new ArrayList<>();
    public boolean downloadSupported;

    public DownloadCenterFragment downloadCenterFragment;

    @Override
    public void onAddClick() {
        super.onAddClick();
        // Only the download-center tab forwards the add click, and only when its fragment is
        // attached.
        switch (currentIndex) {
            case DOWNLOAD_CENTER_TAB_INDEX:
                if (downloadCenterFragment == null || !downloadCenterFragment.isAdded()) {
                    LogUtils.logInfo(TAG, "addClick error ! fileManageFragment is empty = " + (downloadCenterFragment == null));
                    return;
                }
                downloadCenterFragment.onAddClick();
                break;
            default:
        }
    }

    @Override
    public void bindTabClicks() {
        super.bindTabClicks();

        binding.downloadTitle.setOnClickListener(v -> {
            // Tab taps are ignored while edit mode is on.
            if (!isEditMode) {
                selectTab(DOWNLOAD_CENTER_TAB_INDEX);
            }
        });
    }

    @Override
    public void createFragments() {
        super.createFragments();
        downloadCenterFragment = new DownloadCenterFragment();
        if (downloadSupported) {
            // Inserts before the last fragment, so the list must already hold at least one. With
            // five base fragments, the download page lands at index 4 (DOWNLOAD_CENTER_TAB_INDEX)
            // and the former last page moves to 5.
            fragments.add(fragments.size() - 1, downloadCenterFragment);
        }
    }

    @Override
    public void setupTabs() {
        if (downloadSupported) {
            binding.flDownload.setVisibility(View.VISIBLE);
            binding.downloadShareMargin.setVisibility(View.VISIBLE);
            // The indicator frames are listed in pager order, so flDownload sits at position 4.
            binding.ptiPagerIndicatorLine.bindViewPager(
                    binding.fileViewPager,
                    binding.flPhoto,
                    binding.flAlbum,
                    binding.flFile,
                    binding.flMovie,
                    binding.flDownload,
                    binding.flSetting
            );
        } else {
            super.setupTabs();
        }
    }

    @Override
    public void updateTabSelection(int index) {
        if (downloadSupported) {
            // Six titles and icons in tab order; index 4 is the download tab.
            updateTabStyles(index,
                    new TextView[]{binding.photoTitle, binding.albumTitle, binding.fileTitle,
                            binding.movieTitle, binding.downloadTitle, binding.settingTitle},
                    new ImageView[]{binding.photoSelect, binding.albumSelect, binding.fileSelect,
                            binding.movieSelect, binding.downloadSelect, binding.settingSelect});
        } else {
            super.updateTabSelection(index);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Read before super.onCreate so the flag is set before any base setup runs.
        downloadSupported = PreferenceStore.getInstance().getBoolean("baiduDownloadSupport");
        super.onCreate(savedInstanceState);
        if (downloadSupported) {
            // 支持下载时显示下载中心入口
            binding.flDownload.setVisibility(View.VISIBLE);
            binding.downloadShareMargin.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        fragmentList = null;
    }

    @Override
    public void onBackPressed() {
        // Uses the default back handling until the observer has built fragmentList, or when the
        // current page index is not below the size of fragments.
        if (fragmentList.size() == 0 || binding.fileViewPager.getCurrentItem() >= fragments.size()) {
            super.onBackPressed();
            return;
        }

        Fragment fragment = fragmentList.get(binding.fileViewPager.getCurrentItem());
        // A BackHandler fragment that returns true consumes the press.
        if (fragment instanceof BackHandler && ((BackHandler) fragment).handleBackPress()) {
            return;
        }

        // In AP or host mode the press goes to the default handling; otherwise launchLinkHome runs
        // instead.
        if (ApModeChecker.isApMode() || ApModeChecker.isHostMode()) {
            super.onBackPressed();
        } else {
            launchLinkHome();
        }
    }
    @Override
    public void updateBottomBar() {
        super.updateBottomBar();

        LogUtils.logVerbose(TAG, "tab index = " + currentIndex);

        // On the download tab, the download fragment decides whether the add button is hidden; an
        // unattached fragment leaves the base result unchanged.
        if (currentIndex == DOWNLOAD_CENTER_TAB_INDEX) {
            if (downloadCenterFragment == null || !downloadCenterFragment.isAdded()) {
                return;
            }
            setAddButtonGone(downloadCenterFragment.isAddButtonGone());
        }
    }

    @Override
    public void restoreFragments(Bundle savedInstanceState) {
        super.restoreFragments(savedInstanceState);
        // Restores the fragment only when downloads are supported and there is saved state.
        // Otherwise it keeps the instance that createFragments made.
        if (!downloadSupported || savedInstanceState == null) {
            return;
        }
        downloadCenterFragment =
                (DownloadCenterFragment) getSupportFragmentManager().getFragment(savedInstanceState, "DownloadCenterFragment");
    }

    @Override
    public void saveFragments(Bundle outState) {
        super.saveFragments(outState);
        // The fragment is saved only once it is part of the rebuilt fragmentList.
        if (downloadCenterFragment == null || !fragmentList.contains(downloadCenterFragment)) {
            return;
        }
        getSupportFragmentManager().putFragment(outState, "DownloadCenterFragment", downloadCenterFragment);
    }

    @Override
    public void initListeners() {
        super.initListeners();
        // Acts only when the value changes. A switch to false updates the flag and preference
        // only; the views stay as they are.
        OntAbilityModel.getInstance().getBackupSupportLiveData().observe(this, backupSupport -> {
            if (downloadSupported != backupSupport) {
                downloadSupported = backupSupport;
                PreferenceStore.getInstance().putBoolean("baiduDownloadSupport", backupSupport);
                if (downloadSupported) {
                    binding.flDownload.setVisibility(View.VISIBLE);
                    binding.downloadShareMargin.setVisibility(View.VISIBLE);
                    // Builds a new list in tab order with the download page at index 4, then
                    // rebuilds the pager and tabs.
                    fragmentList = new ArrayList<>();
                    fragmentList.add(imgManageFragment);
                    fragmentList.add(albumFragment);
                    fragmentList.add(fileManageFragment);
                    fragmentList.add(mediaFileShareFragment);
                    fragmentList.add(downloadCenterFragment);
                    fragmentList.add(appServiceFragment);
                    setupPager(fragmentList);
                    selectDownloadCenterTab();
                    setupTabs();
                }
            }
        });
    }

    /**
     * After the download page is inserted at 4, a currentIndex of 4 becomes 5, which is where the
     * page that was at 4 now sits. Other indices are kept and reselected.
     */
    public final void selectDownloadCenterTab() {
        if (currentIndex == DOWNLOAD_CENTER_TAB_INDEX) {
            currentIndex++;
        }
        updateTabSelection(currentIndex);
        selectTab(currentIndex);
    }

    @Override
    public void refreshSubFragments(boolean enable) {
        super.refreshSubFragments(enable);

        if (!downloadSupported) {
            return;
        }

        // Refresh is toggled only on an attached download fragment, and only while downloads are
        // supported.
        if (downloadCenterFragment != null && downloadCenterFragment.isAdded()) {
            downloadCenterFragment.getRefreshLayout().setRefresh(enable);
        }
    }
}
