/*
 * Shows one page of apps per app type in a ViewPager, with a horizontal title strip above it, and
 * saves the choices for the device whose mac comes in the intent. init builds the views first,
 * then binds the activity-scoped AppControlViewModel, then the listeners, because the observers
 * write to titleAdapter and viewPager. loadApps starts the load, and the page fragments read its
 * result from the same ViewModel instance. On confirm, each page's list is gathered by type and
 * passed to saveApps. The result, the loading state and any error code come back as toasts and a
 * waiting screen.
 */
package com.huawei.netopen.homenetwork.controlv2.internetaccess.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.huawei.netopen.R;
import com.huawei.netopen.common.utils.app.ToastUtil;
import com.huawei.netopen.module.core.activity.UIActivity;
import com.huawei.netopen.module.core.utils.ErrorMessageUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AppCatalog;
import unnamed.AppItem;
import unnamed.AppTitleAdapter;

public class AppControlActivity extends UIActivity {
    private AppControlPagerAdapter pagerAdapter;

    private AppTitleAdapter titleAdapter;

    private RecyclerView titleList;

    private ViewPager viewPager;

    private ImageView backButton;

    private ImageView confirmButton;

    private AppControlViewModel viewModel;

    private String mac;

    /**
     * Number of type pages, taken from the intent. It bounds both the pager adapter and
     * collectSelectedApps, so it must not exceed the size of AppCatalog.APP_TYPES.
     */
    private int typeCount;

    private int currentIndex;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_app_control;
    }

    @Override
    protected void setStatusBar(int bgId, boolean is2Dark, boolean lightMode) {
        super.setStatusBar(R.color.gray_background_v3, is2Dark, lightMode);
    }

    /**
     * Index i is paired with AppCatalog.APP_TYPES.get(i), the same type the pager adapter gave
     * fragment i. A page whose getSelectedApps returns null, because its view was never created,
     * leaves its type out of the map. The lists hold every row of a page with its checked flag,
     * not only the checked rows.
     */
    private Map<String, List<AppItem>> collectSelectedApps() {
        Map<String, List<AppItem>> result = new HashMap<>();
        for (int i = 0; i < typeCount; ++i) {
            AppControlListFragment fragment = (AppControlListFragment) pagerAdapter.y(i);
            List<AppItem> selectedApps = fragment.getSelectedApps();
            if (selectedApps != null) {
                String appType = AppCatalog.APP_TYPES.get(i);
                result.put(appType, selectedApps);
            }
        }
        return result;
    }

    private void initViews() {
        Intent intent = getIntent();
        // A missing typeCount extra gives 0 pages and an empty pager. A missing currentIndex opens
        // the first page.
        typeCount = intent.getIntExtra("typeCount", 0);
        currentIndex = intent.getIntExtra("currentIndex", 0);

        backButton = findViewById(R.id.iv_top_left);
        ((TextView) findViewById(R.id.iv_top_title)).setText(R.string.select_control_app);
        confirmButton = findViewById(R.id.iv_top_right);
        confirmButton.setImageResource(R.drawable.ic_confirm);
        confirmButton.setVisibility(View.VISIBLE);

        titleList = findViewById(R.id.app_title_list);
        viewPager = findViewById(R.id.app_control_vp);

        titleAdapter = new AppTitleAdapter(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.j3(RecyclerView.HORIZONTAL);
        titleList.setLayoutManager(linearLayoutManager);
        titleList.setAdapter(titleAdapter);

        pagerAdapter = new AppControlPagerAdapter(getSupportFragmentManager(), typeCount);
        viewPager.setAdapter(pagerAdapter);
        // This runs before bindListeners adds the page-change listener, so the initial jump does
        // not go through it. The strip's first highlight comes from updateTitleList reading
        // getCurrentItem.
        viewPager.setCurrentItem(currentIndex);
    }

    private void observeViewModel() {
        Intent intent = getIntent();
        // Kept in a field so that saveApps uses the same mac as the load.
        mac = intent.getStringExtra("mac");

        // Scoped to this activity, so the page fragments, which ask with requireActivity(), get
        // this same instance.
        ViewModelProvider provider = new ViewModelProvider(this);
        viewModel = provider.get(AppControlViewModel.class);

        viewModel.getAppTypes().observe(this, this::updateTitleList);
        viewModel.getSaveResult().observe(this, this::showSettingResult);
        viewModel.getLoading().observe(this, this::toggleWaitingScreen);
        viewModel.getErrorCode().observe(this, this::showError);

        // Loading starts only once all four observers are in place.
        viewModel.loadApps(mac);
    }

    /**
     * Each new type list highlights the page the pager currently shows, so the strip stays on the
     * same index as the pager.
     */
    private void updateTitleList(List appTypes) {
        titleAdapter.setData(appTypes, viewPager.getCurrentItem());
    }

    private void showSettingResult(Boolean result) {
        int resId = result ? R.string.setting_succeed : R.string.setting_fail;
        ToastUtil.show(this, getString(resId));
    }

    private void toggleWaitingScreen(Boolean loading) {
        if (loading) {
            showWaitingScreen();
        } else {
            dismissWaitingScreen();
        }
    }

    private void showError(String errorCode) {
        ToastUtil.show(this, ErrorMessageUtil.getErrorMessage(errorCode));
    }

    private void onBackClicked(View view) {
        finish();
    }

    private void onConfirmClicked(View view) {
        Map<String, List<AppItem>> selectedApps = collectSelectedApps();
        viewModel.saveApps(mac, selectedApps);
    }

    /**
     * Tapping a title moves the pager. When the index differs from the current page, the page
     * change then runs onPageSelected, which repeats the highlight and scroll for the same index.
     */
    private void selectPage(int index) {
        titleAdapter.setSelected(index);
        titleList.smoothScrollToPosition(index);
        viewPager.setCurrentItem(index);
    }

    private void bindListeners() {
        backButton.setOnClickListener(this::onBackClicked);
        confirmButton.setOnClickListener(this::onConfirmClicked);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Keeps the strip in step when the page changes, whether by swipe or by
                // selectPage.
                titleAdapter.setSelected(position);
                titleList.smoothScrollToPosition(position);
                viewPager.setCurrentItem(position);
            }
        });
        titleAdapter.setOnItemClickListener(this::selectPage);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Order matters: the observers and listeners set up in the next two calls use the views
        // and adapters created here.
        initViews();
        observeViewModel();
        bindListeners();
    }

    private static class AppControlPagerAdapter extends FragmentPagerAdapter {
        private final List<AppControlListFragment> fragments = new ArrayList<>();

        /**
         * One fragment per type index, 0 to typeCount - 1. The list entries are replaced with the
         * instances the pager actually shows, so collectSelectedApps reads those instances.
         */
        public AppControlPagerAdapter(@NonNull FragmentManager fm, int typeCount) {
            super(fm);
            for (int i = 0; i < typeCount; i++) {
                fragments.add(new AppControlListFragment(AppCatalog.APP_TYPES.get(i)));
            }
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            AppControlListFragment fragment =
                (AppControlListFragment) super.instantiateItem(container, position);
            // Without this swap, after the activity is recreated the list would still hold the
            // constructor instances, which have no view. collectSelectedApps would then get null
            // from them.
            fragments.set(position, fragment);
            return fragment;
        }
    }
}
