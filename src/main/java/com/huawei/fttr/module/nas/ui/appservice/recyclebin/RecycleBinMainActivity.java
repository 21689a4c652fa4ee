/*
 * Hosts the photo and file recycle-bin fragments as two pages of a ViewPager2 with a TabLayout
 * over it. Both fragments are created with the activity and kept in a list that the pager adapter
 * hands out by position; saved state stores them and restore puts the restored instances back into
 * the fields and the list. Selecting a tab clears selection on the other page, an edit-mode event
 * from the EventBus locks paging and dims the tabs, and back presses go first to the current
 * page's BackHandler.
 */
package com.huawei.fttr.module.nas.ui.appservice.recyclebin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.huawei.fttr.module.nas.R;
import com.huawei.fttr.module.nas.model.EventId;
import com.huawei.fttr.module.nas.ui.BaseActivity;
import com.huawei.fttr.module.nas.ui.albummanage.BackHandler;

import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityRecycleBinMainBinding;
import unnamed.EventBus;
import unnamed.LogUtils;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import unnamed.StatusBarUtil;
import unnamed.ExtendedStringUtils;
import unnamed.TabLayoutHelper;

public class RecycleBinMainActivity extends BaseActivity {

    public static final String TAG = "RecycleBinMainActivity";

    public static final int FIRST_TAB_INDEX = 0;

    public static final float DISABLED_ALPHA = 0.29f;

    public ActivityRecycleBinMainBinding binding;

    public ViewPager2 viewPager;

    public TabLayout tabLayout;

    public RecycleBinPagerAdapter pagerAdapter;

    /**
     * Created at construction, and replaced in restoreFragments when state is restored.
     */
    public RecycleBinPhotoFragment photoFragment = new RecycleBinPhotoFragment();

    public RecycleBinFileFragment fileFragment = new RecycleBinFileFragment();

    /**
     * Resolved once at construction; index 0 is the photo page and index 1 the file page, matching
     * the fragment list.
     */
    public final String[] tabTitles = {
        ExtendedStringUtils.getStringResource(R.string.nas_photo),
        ExtendedStringUtils.getStringResource(R.string.nas_file)};

    /**
     * Field initializers run in order, so photoFragment and fileFragment are already set when this
     * list is filled.
     */
    public final List<Fragment> fragments = new ArrayList<Fragment>() {
        {
            add(photoFragment);
            add(fileFragment);
        }
    };

    public boolean editMode;

    public PropertyChangeListener editModeListener;

    public static void start(final Context context) {
        Intent intent = new Intent(context, RecycleBinMainActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColor(this, R.color.nasTextNormalColor);
        StatusBarUtil.setStatusBarDarkFont(this, !StatusBarUtil.isDarkMode(this));
        binding = ActivityRecycleBinMainBinding.inflate(LayoutInflater.from(this), null, false);
        setContentView(binding.getRoot());
        TabLayoutHelper.setupTitleBar(binding.titleBar);
        setupViewPager();
        bindListeners();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the listener registered in bindListeners, so the bus stops calling into this
        // destroyed activity.
        EventBus.getInstance().unregister(EventId.EDIT_MODE_CHANGE, editModeListener);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        saveFragments(outState);
    }

    @Override
    public void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        restoreFragments(savedInstanceState);
    }

    private void saveFragments(Bundle outState) {
        getSupportFragmentManager().putFragment(outState,
            "RecycleBinPhotoFragment",
            photoFragment);
        getSupportFragmentManager().putFragment(outState,
            "RecycleBinFileFragment",
            fileFragment);
    }

    private void restoreFragments(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // The fields and the list both get the restored instances, so the tab listener and
            // onBackPressed act on the fragments the manager actually holds.
            photoFragment = (RecycleBinPhotoFragment) getSupportFragmentManager().getFragment(savedInstanceState,
                "RecycleBinPhotoFragment");
            fileFragment = (RecycleBinFileFragment) getSupportFragmentManager().getFragment(savedInstanceState,
                "RecycleBinFileFragment");
            fragments.set(FIRST_TAB_INDEX, photoFragment);
            fragments.set(FIRST_TAB_INDEX + 1, fileFragment);
        }
    }

    public final void setupViewPager() {
        viewPager = binding.viewPager;
        pagerAdapter = new RecycleBinPagerAdapter(this);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(FIRST_TAB_INDEX);
        // The limit equals the page count of 2, so both fragments stay alive while the other page
        // is shown.
        viewPager.setOffscreenPageLimit(fragments.size());
        tabLayout = binding.tabLayout;
        // A null ripple color turns off the touch ripple on the tabs.
        tabLayout.setTabRippleColor(null);
        TabLayoutMediator tabLayoutMediator = new TabLayoutMediator(tabLayout, viewPager, (tab, position) -> {
            // Positions outside the title array are only logged, leaving that tab without text.
            if (position >= FIRST_TAB_INDEX && position < tabTitles.length) {
                tab.setText(tabTitles[position]);
            } else {
                LogUtils.logInfo(TAG, "initViewPager position is error, position = " + position);
            }
        });
        tabLayoutMediator.attach();
    }

    private void bindListeners() {
        binding.backButton.setOnClickListener(this::onBackClick);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Pages are told apart by tab text: landing on the photo tab clears the file
                // fragment's selection, and any other tab cancels the photo fragment's selection.
                if (tabTitles[FIRST_TAB_INDEX].equals(String.valueOf(tab.getText()))) {
                    fileFragment.clearSelection();
                } else {
                    photoFragment.cancelSelection();
                }
            }
        });
        editModeListener = event -> {
            // The new value is unboxed, so a null or non-Boolean event value throws here. In edit
            // mode, swiping between pages is off and the tabs drop to alpha 0.29.
            this.editMode = (boolean) event.getNewValue();
            viewPager.setUserInputEnabled(!this.editMode);
            tabLayout.setAlpha(this.editMode ? DISABLED_ALPHA : 1.0f);
        };
        EventBus.getInstance().register(EventId.EDIT_MODE_CHANGE, editModeListener);
    }

    private void onBackClick(View view) {
        finish();
    }

    @Override
    public void onBackPressed() {
        // The current pager position indexes the fragment list, so the page on screen gets the
        // first chance to consume back.
        int currentItem = viewPager.getCurrentItem();
        Fragment currentFragment = fragments.get(currentItem);
        if (currentFragment instanceof BackHandler) {
            if (((BackHandler) currentFragment).handleBackPress()) {
                return;
            }
        }
        super.onBackPressed();
    }

    /**
     * Returns the pre-built instances from the list instead of creating new ones, so the fields
     * above point at the fragments actually shown.
     */
    public class RecycleBinPagerAdapter extends FragmentStateAdapter {

        public RecycleBinPagerAdapter(@NonNull FragmentActivity fm) {
            super(fm);
        }

        @Override
        public int getItemCount() {
            return fragments.size();
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            return fragments.get(position);
        }
    }
}
