package com.huawei.fttr.module.nas.ui.photomanage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.viewpager2.widget.ViewPager2;

import com.huawei.fttr.module.nas.NasUtil.linkhomeUtil.LinkHomeServiceHelper;
import com.huawei.fttr.module.nas.R;
import com.huawei.fttr.module.nas.model.paging.NasModule;
import com.huawei.fttr.module.nas.ui.MainActivity;
import com.huawei.fttr.module.nas.ui.albummanage.AlbumFragment;
import com.huawei.fttr.module.nas.ui.albummanage.BackHandler;
import com.huawei.fttr.module.nas.ui.appservice.AppServiceFragment;
import com.huawei.fttr.module.nas.ui.filemanage.FileManageFragment;
import com.huawei.fttr.module.nas.ui.setting.SettingsActivity;
import com.huawei.fttr.module.nas.ui.share.MediaFileShareFragment;
import com.huawei.fttr.module.nas.ui.taskcenter.TransferCenterActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.FileSyncBinding;
import unnamed.LogUtils;
import unnamed.PagerFragmentAdapter;

/**
 * Index page of the storage module: a pager with the photo, album, file, share and service tabs,
 * the title bar with the device state, and the add button of the current tab. The fragments
 * report their empty and edit states back through onDataChanged.
 */
public class CommonIndexPageActivity extends MainActivity {
    public static final String TAG = "CommonIndexPageActivity";

    public static final String KEY_PAGE_FLAG = "pageFlag";

    public static final String KEY_OPEN_BY_NFC = "isOpenByNFC";

    public static final int PHOTO_TAB_INDEX = 0;

    public static final int ALBUM_TAB_INDEX = 1;

    public static final int FILE_TAB_INDEX = 2;

    public static final int SHARE_TAB_INDEX = 3;

    /**
     * True while an index page is in the foreground.
     */
    public static volatile boolean activeState;

    /**
     * Posted when the photo list has to show its empty view.
     */
    public static final MutableLiveData<Boolean> EMPTY_STATE = new MutableLiveData<>();

    public FileSyncBinding binding;

    public int currentIndex;

    public boolean isEditMode;

    public boolean isOpenByNfc;

    public boolean showingGuide;

    public List<Fragment> fragments = new ArrayList<>();

    public ImgManageFragment imgManageFragment;

    public AlbumFragment albumFragment;

    public FileManageFragment fileManageFragment;

    public MediaFileShareFragment mediaFileShareFragment;

    public AppServiceFragment appServiceFragment;

    public PagerFragmentAdapter pagerAdapter;

    /**
     * Opens the index page on the given tab.
     */
    public static void startWithPageFlag(Context context, int pageFlag, boolean isOpenByNfc) {
        Intent intent = new Intent(context, NasFileManageActivity.class);
        intent.putExtra(KEY_PAGE_FLAG, pageFlag);
        intent.putExtra(KEY_OPEN_BY_NFC, isOpenByNfc);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Brings the index page (already in the stack or new) to the front on the given tab.
     */
    public static void startAtFragment(Context context, int index) {
        Intent intent = new Intent(context, NasFileManageActivity.class);
        intent.putExtra(KEY_PAGE_FLAG, index);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static boolean isActiveState() {
        return activeState;
    }

    public static LiveData<Boolean> getEmptyStateLiveData() {
        return EMPTY_STATE;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = FileSyncBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        currentIndex = getIntent().getIntExtra(KEY_PAGE_FLAG, PHOTO_TAB_INDEX);
        isOpenByNfc = getIntent().getBooleanExtra(KEY_OPEN_BY_NFC, false);
        createFragments();
        restoreFragments(savedInstanceState);
        setupPager(fragments);
        setupTabs();
        bindTabClicks();
        bindClickListeners();
        initListeners();
        if (currentIndex < 0 || currentIndex >= fragments.size()) {
            currentIndex = PHOTO_TAB_INDEX;
        }
        selectTab(currentIndex);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        int index = intent.getIntExtra(KEY_PAGE_FLAG, currentIndex);
        if (index >= 0 && index < fragments.size()) {
            selectTab(index);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        activeState = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        activeState = false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        saveFragments(outState);
    }

    /**
     * Creates the base tabs in pager order.
     */
    public void createFragments() {
        fragments = new ArrayList<>();
        imgManageFragment = new ImgManageFragment();
        albumFragment = new AlbumFragment();
        fileManageFragment = new FileManageFragment();
        mediaFileShareFragment = new MediaFileShareFragment();
        appServiceFragment = new AppServiceFragment();
        fragments.add(imgManageFragment);
        fragments.add(albumFragment);
        fragments.add(fileManageFragment);
        fragments.add(mediaFileShareFragment);
        fragments.add(appServiceFragment);
    }

    /**
     * After a restart the pager gets back the fragment instances the manager kept; the lists are
     * rebuilt from them.
     */
    public void restoreFragments(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return;
        }
        imgManageFragment = restoreFragment(savedInstanceState, "ImgManageFragment", imgManageFragment);
        albumFragment = restoreFragment(savedInstanceState, "AlbumFragment", albumFragment);
        fileManageFragment = restoreFragment(savedInstanceState, "FileManageFragment", fileManageFragment);
        mediaFileShareFragment =
                restoreFragment(savedInstanceState, "MediaFileShareFragment", mediaFileShareFragment);
        appServiceFragment = restoreFragment(savedInstanceState, "AppServiceFragment", appServiceFragment);
        List<Fragment> restored = new ArrayList<>();
        for (Fragment fragment : fragments) {
            restored.add(pickRestored(fragment));
        }
        fragments = restored;
    }

    @SuppressWarnings("unchecked")
    public final <T extends Fragment> T restoreFragment(Bundle state, String key, T fallback) {
        Fragment fragment = getSupportFragmentManager().getFragment(state, key);
        return fragment == null ? fallback : (T) fragment;
    }

    public final Fragment pickRestored(Fragment fragment) {
        if (fragment instanceof ImgManageFragment) {
            return imgManageFragment;
        } else if (fragment instanceof AlbumFragment) {
            return albumFragment;
        } else if (fragment instanceof MediaFileShareFragment) {
            return mediaFileShareFragment;
        } else if (fragment instanceof AppServiceFragment) {
            return appServiceFragment;
        } else if (fragment != null && fragment.getClass() == FileManageFragment.class) {
            return fileManageFragment;
        }
        return fragment;
    }

    public void saveFragments(Bundle outState) {
        putFragment(outState, "ImgManageFragment", imgManageFragment);
        putFragment(outState, "AlbumFragment", albumFragment);
        putFragment(outState, "FileManageFragment", fileManageFragment);
        putFragment(outState, "MediaFileShareFragment", mediaFileShareFragment);
        putFragment(outState, "AppServiceFragment", appServiceFragment);
    }

    public final void putFragment(Bundle outState, String key, Fragment fragment) {
        // Only fragments the manager holds can be saved.
        if (fragment != null && fragment.isAdded()) {
            getSupportFragmentManager().putFragment(outState, key, fragment);
        }
    }

    public void setupPager(List<Fragment> fragmentList) {
        pagerAdapter = new PagerFragmentAdapter(this, fragmentList);
        binding.fileViewPager.setAdapter(pagerAdapter);
        binding.fileViewPager.setOffscreenPageLimit(fragmentList.size());
        // Pages are changed by the tabs only.
        binding.fileViewPager.setUserInputEnabled(false);
    }

    /**
     * Binds the tab containers to the indicator in pager order.
     */
    public void setupTabs() {
        binding.ptiPagerIndicatorLine.bindViewPager(binding.fileViewPager, binding.flPhoto, binding.flAlbum,
                binding.flFile, binding.flMovie, binding.flSetting);
    }

    public void bindTabClicks() {
        bindTab(binding.photoTitle, PHOTO_TAB_INDEX);
        bindTab(binding.albumTitle, ALBUM_TAB_INDEX);
        bindTab(binding.fileTitle, FILE_TAB_INDEX);
        bindTab(binding.movieTitle, SHARE_TAB_INDEX);
    }

    public final void bindTab(View tab, int index) {
        tab.setOnClickListener(v -> {
            // Tabs do not switch while a list is in edit mode or a guide is shown.
            if (!isEditMode && !showingGuide) {
                selectTab(index);
            }
        });
    }

    public void bindClickListeners() {
        binding.addAll.setOnClickListener(v -> onAddClick());
        binding.taskFrame.setOnClickListener(v -> TransferCenterActivity.start(this, 0));
        binding.setFrame.setOnClickListener(v -> SettingsActivity.start(this));
        binding.backFrame.setOnClickListener(v -> onBackPressed());
    }

    public void initListeners() {
        binding.fileViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                currentIndex = position;
                updateTabSelection(position);
                updateBottomBar();
            }
        });
    }

    public void selectTab(int index) {
        if (index < 0 || pagerAdapter == null) {
            LogUtils.logInfo(TAG, "selectTab out of range: " + index);
            return;
        }
        // As the pager does, an index past the last page selects the last page (the Settings tab's index
        // counts the download page, which only some storages have).
        currentIndex = Math.min(index, pagerAdapter.getItemCount() - 1);
        binding.fileViewPager.setCurrentItem(currentIndex, false);
        updateTabSelection(currentIndex);
        updateBottomBar();
    }

    public void updateTabSelection(int index) {
        updateTabStyles(index,
                new TextView[]{binding.photoTitle, binding.albumTitle, binding.fileTitle, binding.movieTitle,
                        binding.settingTitle},
                new ImageView[]{binding.photoSelect, binding.albumSelect, binding.fileSelect, binding.movieSelect,
                        binding.settingSelect});
    }

    /**
     * The tab at index gets the selected style; the others the normal one.
     */
    public void updateTabStyles(int index, TextView[] titles, ImageView[] marks) {
        for (int i = 0; i < titles.length; i++) {
            boolean selected = i == index;
            titles[i].setSelected(selected);
            titles[i].setTextColor(getColor(selected ? R.color.nas_black : R.color.nas_gray));
            if (i < marks.length) {
                marks[i].setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
            }
        }
        binding.ptiPagerIndicatorLine.setPosition(index);
    }

    /**
     * The add button belongs to the current tab; it is hidden in edit mode, where the current
     * tab's bar of actions on the selected items shows (the tabs' fragments listen to its buttons).
     */
    public void updateBottomBar() {
        setAddButtonGone(isEditMode || currentIndex >= fragments.size() - 1);
        View[] bars = {binding.bottomBarPhoto, null, binding.bottomBarFile, binding.bottomBarShareFile,
                binding.bottomBarDownloadFile};
        for (int i = 0; i < bars.length; i++) {
            if (bars[i] != null) {
                bars[i].setVisibility(isEditMode && i == currentIndex ? View.VISIBLE : View.GONE);
            }
        }
    }

    public void setAddButtonGone(boolean gone) {
        binding.addAll.setVisibility(gone ? View.GONE : View.VISIBLE);
    }

    public void onAddClick() {
        if (currentIndex >= fragments.size()) {
            return;
        }
        Fragment fragment = fragments.get(currentIndex);
        if (fragment == null || !fragment.isAdded()) {
            LogUtils.logInfo(TAG, "addClick: fragment not attached, index = " + currentIndex);
            return;
        }
        if (fragment instanceof ImgManageFragment) {
            ((ImgManageFragment) fragment).onAddClick();
        } else if (fragment instanceof AlbumFragment) {
            ((AlbumFragment) fragment).onAddAlbumClick();
        } else if (fragment.getClass() == FileManageFragment.class) {
            ((FileManageFragment) fragment).onAddClick();
        } else if (fragment instanceof MediaFileShareFragment) {
            MediaFileShareFragment shareFragment = (MediaFileShareFragment) fragment;
            if (shareFragment.getMode() == 0) {
                shareFragment.onAddAlbumClick();
            } else {
                shareFragment.onAddFileClick();
            }
        }
    }

    /**
     * A tab fragment reports whether its list is empty and whether it is in edit mode. Only the
     * current tab changes the page.
     */
    public void onDataChanged(int viewFlag, boolean isEmpty, boolean editMode) {
        if (viewFlag != currentIndex) {
            return;
        }
        isEditMode = editMode;
        binding.titleBar.setVisibility(editMode ? View.INVISIBLE : View.VISIBLE);
        binding.selectTopBar.setVisibility(editMode ? View.VISIBLE : View.GONE);
        binding.llBar.setVisibility(editMode ? View.GONE : View.VISIBLE);
        updateBottomBar();
    }

    public void updateTabState(int viewFlag, boolean isEmpty, boolean editMode) {
        onDataChanged(viewFlag, isEmpty, editMode);
    }

    public void setShowingGuide(boolean showing) {
        showingGuide = showing;
        refreshP6Visibility();
    }

    /**
     * The mask over the page is shown while a guide is shown.
     */
    public void refreshP6Visibility() {
        binding.emptyMaskOverly.setVisibility(showingGuide ? View.VISIBLE : View.GONE);
    }

    public View getTopBarView() {
        return binding.titleBar;
    }

    public void setFirstUseHintVisible(boolean visible) {
        binding.viewUnreadDot.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Reloads the page state after a setting changed.
     */
    public void refreshPage() {
        refreshP6Visibility();
        updateTabSelection(currentIndex);
        updateBottomBar();
    }

    /**
     * Enables pull-to-refresh of the tabs, for example only while the app bar is expanded.
     */
    public void refreshSubFragments(boolean enable) {
        if (imgManageFragment != null && imgManageFragment.isAdded()
                && imgManageFragment.getRefreshLayout() != null) {
            imgManageFragment.getRefreshLayout().setRefresh(enable);
        }
        if (albumFragment != null && albumFragment.isAdded()) {
            albumFragment.getRefreshLayout().setRefresh(enable);
        }
        if (mediaFileShareFragment != null && mediaFileShareFragment.isAdded()
                && mediaFileShareFragment.getRefreshLayout() != null) {
            mediaFileShareFragment.getRefreshLayout().setRefresh(enable);
        }
        if (fileManageFragment != null && fileManageFragment.isAdded()
                && fileManageFragment.getRefreshLayout() != null) {
            fileManageFragment.getRefreshLayout().setRefresh(enable);
        }
    }

    @Override
    public void updateTitleBar(String title, int alertVisibility, String alertText, int level) {
        if (binding == null) {
            return;
        }
        if (!TextUtils.isEmpty(title)) {
            binding.ivTopTitle.setText(title);
        }
        binding.llDevStatus.setVisibility(alertVisibility);
        binding.tvDevStatus.setText(alertText);
    }

    @Override
    public void onBackPressed() {
        if (currentIndex < fragments.size()) {
            Fragment fragment = fragments.get(currentIndex);
            if (fragment instanceof BackHandler && fragment.isAdded()
                    && ((BackHandler) fragment).handleBackPress()) {
                return;
            }
        }
        super.onBackPressed();
    }

    /**
     * Returns to the main page of the home app, in a new task when it is not running.
     */
    public void launchLinkHome() {
        String mainAddress = LinkHomeServiceHelper.getInstance().getLinkHomeMainAddress();
        if (TextUtils.isEmpty(mainAddress)) {
            super.onBackPressed();
            return;
        }
        Intent intent = new Intent();
        List<String> activityList = LinkHomeServiceHelper.getInstance().getLinkHomeActivityList();
        if (activityList == null || !activityList.contains(mainAddress)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        intent.setClassName(NasModule.getInstance().getAppContext().getPackageName(), mainAddress);
        startActivity(intent);
        finish();
    }

    @Override
    public void onDestroy() {
        activeState = false;
        super.onDestroy();
    }
}
